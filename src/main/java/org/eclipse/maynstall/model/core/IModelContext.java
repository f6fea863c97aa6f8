package org.eclipse.maynstall.model.core;

import org.eclipse.maynstall.model.core.exceptions.PersistException;

/**
 * A domain model context holds the state of a set of domain model objects.
 * Changes to domain model objects are communicated through model context
 * change events.
 */
public interface IModelContext {

	/**
	 * ModelContext keeps its listeners in a set, so adding the same listener twice still gives
	 * one notification per event.
	 */
	void addModelChangeListener(IModelContextChangeListener modelChangeListener);
	void addModelPopulateListener(IModelContextPopulateListener modelPopulateListener);

	<T> T create(Class<T> type) throws Exception;

	void delete(Object object) throws Exception;

	void removeFromContext(Object model);

	<T> ExecuteResult execute(Class<T> type,
			String executor, String ...args) throws Exception;

	<T> T get(Class<T> referenceClass, Object identifier)
			throws Exception;

	<T> T get(Class<T> referenceClass, Object identifier,
			CriteriaDepth depth) throws Exception;

	<T> T get(Class<T> referenceClass, Object identifier,
			Depth depth) throws Exception;

	IModelContextMeta getMeta();

	boolean isDirty();
	boolean isNonBlocking();
	boolean isOnDemandLoading();

	/**
	 * The returned object may differ from the one passed in, so use the return value.
	 */
	Object join(Object model, Depth depth) throws Exception;

	void persist() throws PersistException, Exception;

	/**
	 * Returns the populated object, which callers should use in place of the initial one.
	 */
	Object populate(Object initial, Depth depth, boolean forced) throws Exception;

	void refresh(ModelContextChangeEvent.ModelObjectChange[] changes) throws Exception;

	void removeModelChangeListener(IModelContextChangeListener modelChangeListener);
	void removeModelPopulateListener(IModelContextPopulateListener modelPopulateListener);

	void reset();

	Class resolveClass(String interfaceClassName)
			throws ClassNotFoundException;
	<T> Object[] search(SearchCriteria<T> criteria) throws Exception;

	void setDefaultDepth(Depth depth);
	void setNonBlocking(boolean nonBlocking);
	void setOnDemandLoading(boolean enabled);
	/**
	 * When disabled, this context is skipped when another context broadcasts changes through
	 * ModelContext.fireModelContextChanged.
	 */
	void setReceiveEventsFromOtherContexts(boolean enabled);
	boolean isReceivingEventsFromOtherContexts();

	/**
	 * @param clazz The type of the objects to search for.
	 * @return A search criteria instance that you can setup to start a
	 * search.
	 */
	<T> SearchCriteria<T> createSearchCriteria(Class<T> clazz);

	void dispose();
	void rollback();

	/**
	 * @return <code>true</code> if the context is managed.
	 */
	boolean isContextManaged();

	void forgetAttributes(Object model) throws Exception;
	void forgetSets(Object model, String ...setNames) throws Exception;
	void forgetObject(Object model) throws Exception;

	void setBypassPopulateTriggers(Class clazz, boolean enabled)
			throws Exception;
	void setDescription(String description);

}
