/*
 * Routes every model-context operation to a provider chosen by the object's class and declared in
 * the Eclipse extension registry. findModelContext tries names recorded from earlier results, then
 * the per-instance class cache, then a scan of the modelObjectSet extension point followed by a
 * lookup of the modelContext element with the matching Id; providers are created lazily and
 * receive the settings, listeners and description stored on the facade. Static maps cache
 * configuration elements across all facades, while instance maps hold providers by context id, so
 * several classes can share one provider. Broadcast operations loop only over providers created so
 * far. resolveClass loads classes by name through OSGi PackageAdmin, caching loaders per package.
 */
package org.eclipse.maynstall.model.core.internal;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;
import org.eclipse.maynstall.model.core.Activator;
import org.eclipse.maynstall.model.core.CriteriaDepth;
import org.eclipse.maynstall.model.core.Depth;
import org.eclipse.maynstall.model.core.ExecuteResult;
import org.eclipse.maynstall.model.core.IModelContext;
import org.eclipse.maynstall.model.core.IModelContextChangeListener;
import org.eclipse.maynstall.model.core.IModelContextMeta;
import org.eclipse.maynstall.model.core.IModelContextPopulateListener;
import org.eclipse.maynstall.model.core.IModelContextProvider;
import org.eclipse.maynstall.model.core.ModelContext;
import org.eclipse.maynstall.model.core.ModelContextChangeEvent;
import org.eclipse.maynstall.model.core.ModelContextChangeEvent.ModelObjectChange;
import org.eclipse.maynstall.model.core.SearchCriteria;
import org.eclipse.maynstall.model.core.exceptions.ModelContextException;
import org.osgi.framework.Bundle;
import org.osgi.service.packageadmin.ExportedPackage;
import org.osgi.service.packageadmin.PackageAdmin;

public class ModelContextFacade extends ModelContext
{
	/**
	 * Lookup record for one model class: its modelObjectSet child element, its modelContext
	 * element, the context id and the class; createModelContext rewrites contextId from the
	 * context element's "Id" attribute.
	 */
	class CacheKey
	{
		IConfigurationElement m_modelClassConfig;
		IConfigurationElement m_modelContextConfig;
		String contextId;
		Class clazz;
	}
	/**
	 * Re-fires each provider change event with the context given at construction as source
	 * (createModelContext passes the facade), copying both change arrays and passing false.
	 */
	class ModelContextChangeListener implements IModelContextChangeListener
	{
		private final IModelContext m_context;
		public ModelContextChangeListener(IModelContext context)
		{
			m_context = context;
		}
		public void modelChanged(ModelContextChangeEvent event)
		{
			fireModelContextChanged(new ModelContextChangeEvent(m_context,
			        event.changes, event.persistedChanges), false);
		}
	}

    /**
     * Static and shared by all facades: class name to the first modelObjectSet child whose "class"
     * attribute matched; only successful scans are stored.
     */
    static final Map<String, IConfigurationElement> s_classToCEs = new Hashtable<String, IConfigurationElement>();
    /**
     * Static cache keyed "epName::attribute::value" holding the first matching element; misses are
     * not stored, so an unmatched key rescans the registry every time.
     */
    static final Map<String, IConfigurationElement> s_matchesInEPs = new Hashtable<String, IConfigurationElement>();

    /**
     * Class name to CacheKey, written only after a provider was created for that class.
     */
    final Map<String, CacheKey> m_classToCacheKey = new Hashtable<String, CacheKey>();
	/**
	 * One provider per context id; classes whose elements resolve to the same Id share the
	 * instance.
	 */
	final Map<String, IModelContextProvider> m_contextIDToModelContext = new Hashtable<String, IModelContextProvider>();
	/**
	 * Runtime class name of a returned object to the type name it was requested as, filled by
	 * checkIfSameClassName.
	 */
	final Map<String, String> m_enhancedToRegular = new Hashtable<String, String>();

    private final ModelContextMetaFacade m_meta;
	/**
	 * Stored settings are pushed to existing providers by the setters and applied to new ones in
	 * createModelContext.
	 */
	private boolean m_onDemandLoading = true;
	private boolean m_nonBlocking;
	private Depth m_depth;
	private boolean m_receiveEventsFromOtherContexts;
	
	private final boolean m_managed;

	// To make the resolveClass method efficient
	private final Map<String, Class> m_classCache = new Hashtable<String, Class>();
	/**
	 * Package name to the class loader of the first class resolved from it, so later classes of
	 * that package load through it directly.
	 */
	private final Map<String, ClassLoader> m_pkgClassloaderCache = new Hashtable<String, ClassLoader>();
	/**
	 * Stays null until setDescription; new providers receive it only when it is non-null.
	 */
	private String description;
	/**
	 * Kept so that providers created later are also given every listener.
	 */
	private final Set<IModelContextPopulateListener> m_populateListeners = new HashSet<IModelContextPopulateListener>();

    /**
     * The managed flag is passed to each provider's init and cannot change afterwards.
     */
    public ModelContextFacade(boolean managed)
    {
		m_managed = managed;
        m_meta = new ModelContextMetaFacade(this);
    }

    /**
     * Existing providers get the listener now; later ones get it from m_populateListeners on
     * creation.
     */
    public void addModelPopulateListener(IModelContextPopulateListener listener)
    {
		m_populateListeners.add(listener);
		for (IModelContextProvider modelContext : m_contextIDToModelContext
		        .values())
			modelContext.addModelPopulateListener(listener);
	}

    /**
     * The runtime class of the result is recorded so later calls with the object reach the same
     * provider.
     */
    public <T> T create(Class<T> clazz) throws Exception
    {
		T returnValue = findModelContext(clazz).create(clazz);
		checkIfSameClassName(clazz, returnValue);
		return returnValue;
	}

	/**
	 * Example: asking for a.IFoo and receiving an instance of a.FooImpl records "a.FooImpl" to
	 * "a.IFoo", which findModelContextInCache later uses. A null result, a same-named result or an
	 * already recorded name changes nothing, so a first mapping is never overwritten.
	 */
	private <T> void checkIfSameClassName(Class<T> clazz, Object returnValue)
    {
		if (returnValue == null)
			return;
		if (!returnValue.getClass().getName().equals(clazz.getName())
		        && !m_enhancedToRegular.containsKey(returnValue.getClass().getName()))
			m_enhancedToRegular.put(returnValue.getClass().getName(), clazz.getName());
	}

	/**
	 * Routed by the runtime class of obj, which may be an enhanced name recorded earlier.
	 */
	public void delete(Object obj) throws Exception
    {
		findModelContext(obj.getClass()).delete(obj);
	}

	public <T> T get(Class<T> interfaceClass, Object key) throws Exception
    {
		T returnValue = findModelContext(interfaceClass).get(interfaceClass, key);
		checkIfSameClassName(interfaceClass, returnValue);
        return returnValue;
	}

	public <T> T get(Class<T> interfaceClass, Object key, CriteriaDepth depth) throws Exception
    {
		T returnValue = findModelContext(interfaceClass).get(interfaceClass, key, depth);
		checkIfSameClassName(interfaceClass, returnValue);
        return returnValue;
	}

	public <T> T get(Class<T> interfaceClass, Object key, Depth depth) throws Exception
    {
		T returnValue = findModelContext(interfaceClass).get(interfaceClass, key, depth);
		checkIfSameClassName(interfaceClass, returnValue);
        return returnValue;
	}

    public IModelContextMeta getMeta()
    {
        return m_meta;
    }

    /**
     * False when no provider has been created yet.
     */
    public boolean isDirty()
    {
		for (IModelContext modelContext : m_contextIDToModelContext.values())
			if (modelContext.isDirty())
				return true;
		return false;
	}

	/**
	 * True if any provider is non-blocking, else the stored setting, which each new provider
	 * receives.
	 */
	public boolean isNonBlocking()
    {
		for (IModelContext modelContext : m_contextIDToModelContext.values())
			if (modelContext.isNonBlocking())
				return true;
		return m_nonBlocking;
	}

	/**
	 * True if any provider loads on demand, else the stored setting, which defaults to on.
	 */
	public boolean isOnDemandLoading()
    {
		for (IModelContext modelContext : m_contextIDToModelContext.values())
			if (modelContext.isOnDemandLoading())
				return true;
		return m_onDemandLoading;
	}

	/**
	 * Lookup or provider failures are rethrown unchecked with the class name, since the signature
	 * declares no checked exceptions.
	 */
	public Object join(Object clone, Depth depth)
    {
		try
        {
			return findModelContext(clone.getClass()).join(clone, depth);
		}
		catch (Exception ex)
        {
			throw new RuntimeException("Error joining the model context for the class " + clone.getClass().getName(), ex);
		}
	}

	/**
	 * Providers run in Hashtable iteration order and the first exception stops the loop, leaving
	 * later providers unpersisted.
	 */
	public void persist() throws Exception
    {
		for (IModelContext next : m_contextIDToModelContext.values())
			next.persist();
	}

	/**
	 * Same unchecked wrapping as join; the class is looked up from the object's runtime class.
	 */
	public Object populate(Object clone, Depth depth, boolean initialPopulate)
    {
		try
        {
			return findModelContext(clone.getClass()).populate(clone, depth, initialPopulate);
		}
		catch (Exception ex)
        {
			throw new RuntimeException("Error populating the object " + clone.getClass().getName(), ex);
		}
	}

	/**
	 * Groups changes by owning provider so each provider gets one refresh call; changes for
	 * unknown classes or classes no provider was found for are dropped.
	 */
	public void refresh(ModelObjectChange[] changes) throws Exception
    {
		Map<IModelContext, Set<ModelObjectChange>> changesPerModelContext = new HashMap<IModelContext, Set<ModelObjectChange>>();
		for (ModelObjectChange change : changes)
        {
			// m_classCache only holds names that went through resolveClass, so changes for types
			// never resolved are skipped here.
			Class clazz = m_classCache.get(change.interfaceClass);
			if (clazz == null)
            {
				// We dont know about this type of model object so we dont care
				// about it
				continue;
			}
			// Only already-known mappings are tried, never the registry; findInCache returns null
			// for classes with no CacheKey.
			IModelContext modelContext = findModelContextInCache(clazz);
			if (modelContext == null)
				modelContext = findInCache(clazz.getName());
			if (modelContext == null)
            {
				// We dont know which modelContext it maps to so we dont care
				// about it
				continue;
			}
			if (!changesPerModelContext.containsKey(modelContext))
				changesPerModelContext.put(modelContext, new HashSet<ModelObjectChange>());
			changesPerModelContext.get(modelContext).add(change);
		}
		// Each provider receives all its changes in one array, whose order follows the HashSet and
		// is unspecified.
		for (IModelContext modelContext : changesPerModelContext.keySet())
        {
			Set<ModelObjectChange> setOfChanges = changesPerModelContext.get(modelContext);
			modelContext.refresh(setOfChanges.toArray(new ModelObjectChange[setOfChanges.size()]));
		}
	}

	public void removeModelPopulateListener(IModelContextPopulateListener listener)
    {
		m_populateListeners.remove(listener);
		for (IModelContextProvider modelContext : m_contextIDToModelContext.values())
			modelContext.removeModelPopulateListener(listener);
    }

	/**
	 * Like persist, rollback and dispose, only providers created so far are reached.
	 */
	public void reset()
    {
		for (IModelContext next : m_contextIDToModelContext.values())
			next.reset();
    }

    /**
     * Loading order is: cached class, cached package loader, exporting bundle, then this class's
     * own loader; the result is cached by the translated name.
     */
    public Class resolveClass(String clazzName) throws ClassNotFoundException
    {
    	// Cache entries are stored under the translated name, so an enhanced name misses here and
    	// is translated on each call.
    	Class clazz = m_classCache.get(clazzName);
    	if (clazz != null)
    	{
    		return clazz;
    	}
    	
		if (m_enhancedToRegular.containsKey(clazzName))
			clazzName = m_enhancedToRegular.get(clazzName);
		
        PackageAdmin pkgAdmin = Activator.getPackageAdmin();
        
        // Example: "a.b.Foo" gives package "a.b"; a name with no dot is rejected as not found.
        int index = clazzName.lastIndexOf("."); //$NON-NLS-1$
        if (index == -1) throw new ClassNotFoundException(clazzName);
        String pkgName = clazzName.substring(0, index);
        
        // get the class loader of this package
        ClassLoader pkgCL = m_pkgClassloaderCache.get(pkgName);
        
        // PackageAdmin is queried even when the package loader is already cached; its answer is
        // then unused.
        ExportedPackage pkg = pkgAdmin.getExportedPackage(pkgName);
        if (pkgCL != null)
        {
            // We already have this packages CL
        	clazz = pkgCL.loadClass(clazzName);
        }
        else if (pkg != null)
        {
        	// The exporting bundle is looked up again by symbolic name, and its absence is
        	// reported as ClassNotFoundException.
        	Bundle b = Platform.getBundle(pkg.getExportingBundle().getSymbolicName());
            if (b == null)
            {
            	// not found! (This only gets run if the package is exported)
            	throw new ClassNotFoundException(clazzName + " (exporting bundle not found)");
            }
            else
            {
            	// This gets run if the package is exported
            	clazz = b.loadClass(clazzName);
            }
        }
        else
        {
        	// Packages not exported by any bundle fall back to the loader that loaded the facade.
        	clazz = getClass().getClassLoader().loadClass(clazzName);
        }
        
        // Cache the classloader
        m_pkgClassloaderCache.put(pkgName, clazz.getClassLoader());
        // The defining loader of the loaded class is cached for its package, which later lookups
        // in that package reuse.
        m_classCache.put(clazzName, clazz);
        
        return clazz;
    }

    /**
     * The provider is chosen by the criteria type, and each result's runtime class is recorded
     * against that type.
     */
    public <T> Object[] search(SearchCriteria<T> criteria) throws ModelContextException, Exception
    {
		Object[] returnValue = findModelContext(criteria.getType()).search(criteria);
		for (Object object : returnValue)
		{
			checkIfSameClassName(criteria.getType(), object);
		}
		return returnValue;
	}

	/**
	 * Stored for future providers; a null depth is stored but createModelContext then leaves a new
	 * provider's own default untouched.
	 */
	public void setDefaultDepth(Depth defaultDepth)
    {
		this.m_depth = defaultDepth;
		for (IModelContextProvider modelContext : m_contextIDToModelContext.values())
			modelContext.setDefaultDepth(defaultDepth);
	}

	public void setNonBlocking(boolean nonBlocking)
    {
		this.m_nonBlocking = nonBlocking;
		for (IModelContextProvider modelContext : m_contextIDToModelContext.values())
			modelContext.setNonBlocking(nonBlocking);
	}

	public void setOnDemandLoading(boolean onDemandLoading)
    {
		this.m_onDemandLoading = onDemandLoading;
		for (IModelContextProvider modelContext : m_contextIDToModelContext.values())
			modelContext.setOnDemandLoading(onDemandLoading);
	}
	
	/**
	 * Only lookup failures are swallowed; unchecked exceptions from the provider still propagate.
	 */
	public void removeFromContext(Object clone)
    {
		try
        {
			findModelContext(clone.getClass()).removeFromContext(clone);
		}
		catch (ModelContextException ex)
        {
			// Dont care if we cant find it.
		}
	}

	public void setReceiveEventsFromOtherContexts(
			boolean receiveEventsFromOtherContexts)
    {
		m_receiveEventsFromOtherContexts = receiveEventsFromOtherContexts;
		for (IModelContextProvider modelContext : m_contextIDToModelContext.values())
			modelContext.setReceiveEventsFromOtherContexts(receiveEventsFromOtherContexts);
	}

	/**
	 * Returns only the stored flag, unlike isNonBlocking and isOnDemandLoading, which also consult
	 * providers.
	 */
	public boolean isReceivingEventsFromOtherContexts() {
		return m_receiveEventsFromOtherContexts;
	}

	/**
	 * A failed provider lookup is rethrown unchecked, since the signature declares no checked
	 * exceptions.
	 */
	public <T> SearchCriteria<T> createSearchCriteria(Class<T> interfaceClass) {
		try
        {
			return findModelContext(interfaceClass).createSearchCriteria(interfaceClass);
		} 
		catch (ModelContextException e) 
		{
			throw new RuntimeException("there was an error locating the ModelContextProvider", e);
		}
	}
	
	public boolean isContextManaged()
	{
		return m_managed;
	}
	
	public void dispose()
	{
		for (IModelContext next : m_contextIDToModelContext.values())
			next.dispose();
	}

	public void rollback()
    {
		for (IModelContext next : m_contextIDToModelContext.values())
			next.rollback();
	}

	/**
	 * Example: a CGLIB proxy class extending Foo and implementing net.sf.cglib.proxy.Factory has
	 * no mapping of its own, so the provider for Foo is used; with no provider from any step a
	 * ModelContextException is thrown.
	 */
	IModelContext findModelContext(Class clazz) throws ModelContextException
    {
		IModelContext modelContext = findModelContextInCache(clazz);
		if (modelContext != null)
			return modelContext;
		
		// Tries the per-instance cache first, then the extension registry, which may create the
		// provider.
		IModelContextProvider modelContextProvider = getProvider(clazz);
        if (modelContextProvider == null)
        {
            // Try to see if this is CGLIB.
            try
            {
                // Loaded by name so the facade works when CGLIB is absent.
                if (Class.forName("net.sf.cglib.proxy.Factory").isAssignableFrom(clazz))
                {
                    // This is a CGLIB object, so lets get the superclass of this class and search for thats class model context provider
                    modelContextProvider = getProvider(clazz.getSuperclass());
                }
            }
            catch (ClassNotFoundException ex)
            {
                // If we are here then we cant find cglib
            }
        }
        if (modelContextProvider == null)
        {
            throw new ModelContextException("Unable to find a Model Object Mapping for " + clazz.getName());
        }
        return modelContextProvider;
	}

	/**
	 * Hits only for names recorded by checkIfSameClassName and resolves them through the requested
	 * type's CacheKey; returns null otherwise.
	 */
	private IModelContext findModelContextInCache(Class clazz)
    {
		if (m_enhancedToRegular.containsKey(clazz.getName()))
        {
			String typeName = m_enhancedToRegular.get(clazz.getName());
			CacheKey cacheKey = m_classToCacheKey.get(typeName);
			return m_contextIDToModelContext.get(cacheKey.contextId);
		}
		return null;
	}

	private IModelContextProvider getProvider(Class clazz) throws ModelContextException
    {
		IModelContextProvider modelContextProvider = findInCache(clazz.getName());
		if (modelContextProvider == null)
			modelContextProvider = findInExtensionRegistry(clazz);
		return modelContextProvider;
	}

	/**
	 * Returns null when the class has no CacheKey; otherwise returns the provider for its context
	 * id, creating it if none is registered yet.
	 */
	private IModelContextProvider findInCache(String className) throws ModelContextException
    {
		IModelContextProvider returnValue = null;
		if (m_classToCacheKey.containsKey(className))
        {
			CacheKey result = m_classToCacheKey.get(className);
			// Already cached
			if (m_contextIDToModelContext.containsKey(result.contextId))
            {
				returnValue = m_contextIDToModelContext.get(result.contextId);
			}
			else
            {
				// Not created but config items are cached
				try
                {
					returnValue = createModelContext(result);
				}
				catch (ModelContextException ex)
				{
					throw new ModelContextException("Found cache key... But unable to create Model Context", ex);
				}
			}
		}
		return returnValue;
	}

	/**
	 * contextId is overwritten by the context element's "Id", and a provider already registered
	 * under that id is returned, so classes sharing a context share one instance. The provider is
	 * registered only after creation, init and setup all succeed, so a CoreException leaves
	 * nothing registered.
	 */
	private IModelContextProvider createModelContext(CacheKey result) throws ModelContextException
    {
		result.contextId = result.m_modelContextConfig.getAttribute("Id");
		if (m_contextIDToModelContext.containsKey(result.contextId))
			return m_contextIDToModelContext.get(result.contextId);
		final IModelContextProvider newInstance;
		try
        {
			newInstance = (IModelContextProvider) result.m_modelContextConfig.createExecutableExtension("provider");
            newInstance.init(this, result.m_modelContextConfig, m_managed);
            // Depth is passed only once set, so a new provider keeps its own default until
            // setDefaultDepth is called.
            if (m_depth != null)
                newInstance.setDefaultDepth(m_depth);
            newInstance.setNonBlocking(m_nonBlocking);
            newInstance.setOnDemandLoading(m_onDemandLoading);
            newInstance.setReceiveEventsFromOtherContexts(m_receiveEventsFromOtherContexts);
            for (IModelContextPopulateListener listener : m_populateListeners)
                newInstance.addModelPopulateListener(listener);
			// Forwards the provider's change events to the facade's own listeners, re-sourced to
			// the facade.
			newInstance.addModelChangeListener(new ModelContextChangeListener(this));
		}
		catch (CoreException ex)
		{
			throw new ModelContextException("An Error occured creating a Model Context", ex);
		}
		m_contextIDToModelContext.put(result.contextId, newInstance);
		if (description != null)
		    newInstance.setDescription(description);
		return newInstance;
	}

	/**
	 * Returns null when no modelObjectSet child names the class; this miss is not cached, so later
	 * calls scan again. A class that is declared but whose context Id has no modelContext element
	 * is an error rather than a null result.
	 */
	private IModelContextProvider findInExtensionRegistry(Class clazz)
            throws ModelContextException
    {
        IExtensionRegistry registry = Platform.getExtensionRegistry();

		CacheKey result;
		// On a static cache hit the context id is recomputed the same way as in the scan, using
		// the child's parent element.
		if (s_classToCEs.get(clazz.getName()) == null)
        {
			result = new CacheKey();
			result.clazz = clazz;
			final String EXTENSIONPOINT = "org.eclipse.maynstall.model.core.modelObjectSet";

			IExtensionPoint point = registry.getExtensionPoint(EXTENSIONPOINT);
			loop1: for (IExtension extension : point.getExtensions())
            {
				for (IConfigurationElement config : extension.getConfigurationElements())
                {
					for (IConfigurationElement configChild : config.getChildren())
                    {
						if (configChild.getAttribute("class").equals(clazz.getName()))
                        {
                            s_classToCEs.put(clazz.getName(), configChild);
                            result.m_modelClassConfig = configChild;
                            result.contextId = configChild.getAttribute("modelContext");
                            // A blank or absent "modelContext" on the class element falls back to
                            // the one on its parent element.
                            if (result.contextId == null || result.contextId.trim().length() == 0)
                            {
                                result.contextId = config.getAttribute("modelContext");
                            }
                            // Leaves all three loops at the first match, so the first declaration
                            // found wins.
                            break loop1;
                        }
					}
				}
			}
		}
		else
        {
			result = new CacheKey();
			result.clazz = clazz;
			result.m_modelClassConfig = s_classToCEs.get(clazz.getName());
			result.contextId = result.m_modelClassConfig.getAttribute("modelContext");
			if (result.contextId == null || result.contextId.trim().length() == 0)
            {
				result.contextId = ((IConfigurationElement) result.m_modelClassConfig.getParent()).getAttribute("modelContext");
			}
		}
		// Null tells findModelContext to try the CGLIB superclass or to fail.
		if (result.m_modelClassConfig == null)
			return null;
		result.m_modelContextConfig = findConfigurationElement("org.eclipse.maynstall.model.core.modelContext", "Id", result.contextId);
		if (result.m_modelContextConfig == null)
        {
			throw new ModelContextException("Unable to find a Model Context that maps to " + result.contextId);
		}
		IModelContextProvider modelContextProvider;
		try
        {
			modelContextProvider = createModelContext(result);
		}
		catch (ModelContextException ex)
        {
			throw new ModelContextException("Found extension... But unable to create Model Context", ex);
		}
		// The CacheKey is stored only after a provider exists, so later lookups for this class go
		// through findInCache.
		m_classToCacheKey.put(clazz.getName(), result);
		return modelContextProvider;
	}

	private IConfigurationElement findConfigurationElement(String epName, String attributeName, String valueToMatch)
    {
		// Example key: "org.eclipse.maynstall.model.core.modelContext::Id::ctx1".
		String key = epName + "::" + attributeName + "::" + valueToMatch;
		IConfigurationElement configurationElement = s_matchesInEPs.get(key);
		if (configurationElement != null)
			return configurationElement;

		IExtensionPoint point = Platform.getExtensionRegistry().getExtensionPoint(epName);
		for (IExtension extension : point.getExtensions())
        {
			for (IConfigurationElement config : extension.getConfigurationElements())
            {
				if (config.getAttribute(attributeName).equals(valueToMatch))
                {
					s_matchesInEPs.put(key, config);
					return config;
				}
			}

		}

		return null;
	}
	
	/**
	 * Each forget call is routed by the runtime class of the model object.
	 */
	@Override
	public void forgetAttributes(Object modelObject) throws Exception
	{
		findModelContext(modelObject.getClass()).forgetAttributes(modelObject);
	}
	
	@Override
	public void forgetObject(Object modelObject) throws Exception
	{
		findModelContext(modelObject.getClass()).forgetObject(modelObject);
	}
	
	@Override
	public void forgetSets(Object modelObject, String... setNames)
			throws Exception 
	{
		findModelContext(modelObject.getClass()).forgetSets(modelObject, setNames);
	}

	@Override
	public <T> ExecuteResult execute(Class<T> interfaceClass, String name,
			String... args) throws Exception 
	{
		// Routed by interfaceClass; name and args are passed through unchanged.
		return findModelContext(interfaceClass).execute(interfaceClass, name, args);
	}
	
    @Override
    public void setBypassPopulateTriggers(Class clazz, boolean bypassTriggers) throws Exception
    {
        findModelContext(clazz).setBypassPopulateTriggers(clazz, bypassTriggers);
    }
    
    /**
     * Stored for providers created later and pushed to all existing ones.
     */
    @Override
    public void setDescription(String description) 
    {
    	this.description = description;
    	for (IModelContextProvider modelContext : m_contextIDToModelContext.values())
    		modelContext.setDescription(description);
    }
}
