/*
 * Presents one metadata view over several model contexts held by a ModelContextFacade. Every
 * per-entity call looks up the context responsible for the entity's runtime class through the
 * facade, then forwards the same arguments to that context's own meta object and returns its
 * result or exception unchanged. getAllChanges instead walks every registered context and merges
 * their change lists. The facade passed to the constructor is the only state, and it is shared
 * with the facade that created this object.
 */
package org.eclipse.maynstall.model.core.internal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.eclipse.maynstall.model.core.IClassMeta;
import org.eclipse.maynstall.model.core.IModelChangeInspector;
import org.eclipse.maynstall.model.core.IModelContext;
import org.eclipse.maynstall.model.core.IModelContextMeta;
import org.eclipse.maynstall.model.core.IObjectMeta;
import org.eclipse.maynstall.model.core.exceptions.AttributeException;
import org.eclipse.maynstall.model.core.exceptions.AttributeStateException;
import org.eclipse.maynstall.model.core.exceptions.ModelContextException;
import org.eclipse.maynstall.model.core.exceptions.ModelContextMetaException;
import org.eclipse.maynstall.model.core.exceptions.ModelObjectMetaException;

public class ModelContextMetaFacade implements IModelContextMeta {

	/**
	 * Package-visible so this class and the facade share one reference; getAllChanges reads the
	 * facade's context map directly through it.
	 */
	ModelContextFacade m_facade;

	public ModelContextMetaFacade(ModelContextFacade facade) {
		super();
		m_facade = facade;
	}

	@Override
	public IModelChangeInspector[] getAllChanges() {
		List<IModelChangeInspector> changes = new ArrayList<IModelChangeInspector>();
		// Changes are gathered in the map's iteration order; for example, contexts holding 2 and 3
		// changes give a 5-element array with the first context's entries first.
		for (IModelContext context : m_facade.m_contextIDToModelContext.values()) {
			Collections.addAll(changes, context.getMeta().getAllChanges());
		}
		// With no registered contexts the loop does nothing and an empty array is returned.
		return changes.toArray(new IModelChangeInspector[changes.size()]);
	}

	@Override
	public Object getAttribute(Object a_entity, String a_attribute)
			throws Exception {
		// The context is chosen by the entity's runtime class, so a subclass instance is routed by
		// its own class; a null entity fails with NullPointerException at getClass before any
		// lookup.
		return m_facade.findModelContext(a_entity.getClass()).getMeta()
				.getAttribute(a_entity, a_attribute);
	}

	@Override
	public String[] getAvailableAttributes(Object a_entity) throws Exception {
		return m_facade.findModelContext(a_entity.getClass()).getMeta()
				.getAvailableAttributes(a_entity);
	}

	@Override
	public IModelChangeInspector getChanges(Object a_entity) throws Exception {
		return m_facade.findModelContext(a_entity.getClass()).getMeta()
				.getChanges(a_entity);
	}

	@Override
	public Set getCollection(Object a_entity, String a_collection)
			throws Exception {
		return m_facade.findModelContext(a_entity.getClass()).getMeta()
				.getCollection(a_entity, a_collection);
	}

	@Override
	public String[] getCollectionNames(Object a_entity) throws Exception {
		return m_facade.findModelContext(a_entity.getClass()).getMeta()
				.getCollectionNames(a_entity);
	}

	@Override
	public String[] getReferenceNames(Object a_entity) throws Exception {
		return m_facade.findModelContext(a_entity.getClass()).getMeta()
				.getReferenceNames(a_entity);
	}

	@Override
	public boolean hasAllData(Object o) throws Exception {
		return m_facade.findModelContext(o.getClass()).getMeta().hasAllData(o);
	}

	@Override
	public boolean hasData(Object o) throws Exception {
		return m_facade.findModelContext(o.getClass()).getMeta().hasData(o);
	}

	@Override
	public boolean isModifiable(Object a_entity) throws ModelContextException,
			ModelContextMetaException {
		return m_facade.findModelContext(a_entity.getClass()).getMeta()
				.isModifiable(a_entity);
	}

	@Override
	public Object getId(Object a_entity) throws ModelContextException,
			ModelContextMetaException, ModelObjectMetaException,
			AttributeException {
		return m_facade.findModelContext(a_entity.getClass()).getMeta()
				.getId(a_entity);
	}

	@Override
	public IObjectMeta getModelObjectMeta(Object a_entity)
			throws ModelContextMetaException, ModelContextException {
		return m_facade.findModelContext(a_entity.getClass()).getMeta()
				.getModelObjectMeta(a_entity);
	}

	@Override
	public void setId(Object a_entity, Object a_key)
			throws AttributeStateException, ModelContextException,
			ModelContextMetaException, ModelObjectMetaException,
			AttributeException {
		m_facade.findModelContext(a_entity.getClass()).getMeta()
				.setId(a_entity, a_key);
	}

	@Override
	public IClassMeta getClassMeta(Class<?> a_class) throws ModelContextException {
		// Takes a Class rather than an instance, so no getClass call is needed before the lookup.
		return m_facade.findModelContext(a_class).getMeta().getClassMeta(a_class);
	}

	@Override
	public IModelContext getContext() {
		// Returns the combined facade, not the inner context that would serve any given entity.
		return m_facade;
	}
}
