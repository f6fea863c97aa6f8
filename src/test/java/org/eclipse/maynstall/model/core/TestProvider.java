/*
 * Records each call it receives as a list of the method name and its arguments, and points s_last
 * at itself so a test can reach the provider a context just created. create returns a
 * TestModel.Impl and reports it, populate notifies the listeners added through this provider, and
 * getMeta returns a proxy that records into the same list. Tests read the tail of m_calls with
 * last() or last(n) and compare it with lists built by call.
 */
package org.eclipse.maynstall.model.core;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.maynstall.model.core.ModelContextChangeEvent.ModelObjectChange;

/**
 * The provider that the test contribution names: records every call it gets, as a list of the
 * method name and its arguments.
 */
public class TestProvider extends ModelContext implements IModelContextProvider {

	/** The provider that got the last call. */
	static TestProvider s_last;

	/**
	 * Each entry comes from call; calls on this provider's meta proxies land here too.
	 */
	final List<List<Object>> m_calls = new ArrayList<List<Object>>();
	/**
	 * A set, so adding the same listener twice still yields one event per populate.
	 */
	final Set<IModelContextPopulateListener> m_populateListeners = new HashSet<IModelContextPopulateListener>();
	/**
	 * One per provider; the meta proxies return it from getAllChanges, which lets the meta test
	 * tell providers apart.
	 */
	final IModelChangeInspector m_change = proxy(IModelChangeInspector.class);
	/**
	 * Kept from init so tests can check which context created this provider.
	 */
	IModelContext m_context;
	IConfigurationElement m_config;
	/**
	 * Set directly by tests; isDirty just reports it.
	 */
	boolean m_dirty;

	static List<Object> call(Object... call) {
		// Arrays.asList lists compare element by element, so an expected call equals a recorded
		// one when names and arguments are equal, while array arguments still compare by identity.
		return Arrays.asList(call);
	}

	void record(Object... call) {
		m_calls.add(call(call));
		s_last = this;
	}

	List<Object> last() {
		// Throws IndexOutOfBoundsException when nothing has been recorded.
		return m_calls.get(m_calls.size() - 1);
	}

	List<List<Object>> last(int count) {
		// A view of the last count calls in order; a count larger than the list throws.
		return m_calls.subList(m_calls.size() - count, m_calls.size());
	}

	/** Records each call of the proxy and answers false, the provider's changes or null. */
	<T> T proxy(Class<T> type) {
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class[] { type }, (proxy, method, args) -> {
			// The method name first, then the arguments; args is null for a method without
			// parameters, so an empty array stands in.
			List<Object> call = new ArrayList<Object>(call(method.getName()));
			call.addAll(Arrays.asList(args == null ? new Object[0] : args));
			record(call.toArray());
			// A boolean method needs a non-null answer, since null cannot be unboxed to the
			// primitive.
			if (method.getReturnType() == boolean.class) {
				return false;
			}
			// getAllChanges answers an array holding this provider's m_change; any other method
			// returns null.
			return method.getName().equals("getAllChanges") ? new IModelChangeInspector[] { m_change } : null;
		}));
	}

	public void init(IModelContext context, IConfigurationElement configElement, boolean optimizeIO) {
		m_context = context;
		m_config = configElement;
		// Recorded after the fields are set; tests read this entry as m_calls.get(0) to check the
		// optimizeIO flag.
		record("init", optimizeIO);
	}

	public <T> T create(Class<T> type) {
		record("create", type);
		// Always an Impl, whatever type was asked for; the cast to T is unchecked.
		TestModel model = new TestModel.Impl();
		// Reported with the model object itself as identifier, which the events test expects to
		// find in the Create change.
		notifyOfModelCreation(type.getName(), model);
		return (T) model;
	}

	public Object populate(Object initial, Depth depth, boolean forced) {
		record("populate", initial, depth, forced);
		// Each listener gets its own event holding just initial.
		for (IModelContextPopulateListener listener : m_populateListeners)
			listener.modelPopulated(new ModelContextPopulateEvent(this, new Object[] { initial }));
		return initial;
	}

	public void addModelPopulateListener(IModelContextPopulateListener listener) {
		m_populateListeners.add(listener);
	}

	public void removeModelPopulateListener(IModelContextPopulateListener listener) {
		m_populateListeners.remove(listener);
	}

	public IModelContextMeta getMeta() {
		return proxy(IModelContextMeta.class);
	}

	public boolean isDirty() {
		return m_dirty;
	}

	public <T> Object[] search(SearchCriteria<T> criteria) {
		record("search", criteria);
		return new Object[0];
	}

	public void delete(Object object) { record("delete", object); }
	public void removeFromContext(Object model) { record("removeFromContext", model); }
	public <T> ExecuteResult execute(Class<T> type, String executor, String... args) { record("execute", type, executor, args); return null; }
	/**
	 * All three get overloads record under the same name; the number of arguments tells them
	 * apart.
	 */
	public <T> T get(Class<T> type, Object id) { record("get", type, id); return null; }
	public <T> T get(Class<T> type, Object id, CriteriaDepth depth) { record("get", type, id, depth); return null; }
	public <T> T get(Class<T> type, Object id, Depth depth) { record("get", type, id, depth); return null; }
	/**
	 * The boolean getters answer false without recording, so they never appear in m_calls.
	 */
	public boolean isNonBlocking() { return false; }
	public boolean isOnDemandLoading() { return false; }
	public Object join(Object model, Depth depth) { record("join", model, depth); return model; }
	public void persist() { record("persist"); }
	/**
	 * Cast to Object so the array is recorded as one argument and not spread over the varargs.
	 */
	public void refresh(ModelObjectChange[] changes) { record("refresh", (Object) changes); }
	public void reset() { record("reset"); }
	/**
	 * Returns null without recording; the resolve-class test expects the context to find classes
	 * without this method.
	 */
	public Class resolveClass(String name) { return null; }
	public void setDefaultDepth(Depth depth) { record("setDefaultDepth", depth); }
	public void setNonBlocking(boolean nonBlocking) { record("setNonBlocking", nonBlocking); }
	public void setOnDemandLoading(boolean enabled) { record("setOnDemandLoading", enabled); }
	public void setReceiveEventsFromOtherContexts(boolean enabled) { record("setReceiveEventsFromOtherContexts", enabled); }
	public boolean isReceivingEventsFromOtherContexts() { return false; }
	public <T> SearchCriteria<T> createSearchCriteria(Class<T> type) { record("createSearchCriteria", type); return null; }
	public void dispose() { record("dispose"); }
	public void rollback() { record("rollback"); }
	public boolean isContextManaged() { return false; }
	public void forgetAttributes(Object model) { record("forgetAttributes", model); }
	public void forgetSets(Object model, String... setNames) { record("forgetSets", model, setNames); }
	public void forgetObject(Object model) { record("forgetObject", model); }
	public void setBypassPopulateTriggers(Class type, boolean enabled) { record("setBypassPopulateTriggers", type, enabled); }
	public void setDescription(String description) { record("setDescription", description); }
}
