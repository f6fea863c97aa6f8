/*
 * Keeps the example's persons in a map by id and queues every create and delete as a change until
 * persist. create numbers ids from 1, stores a new PersonImpl, queues a Create change and reports
 * the creation at once. delete removes the entry and queues a Delete change. persist empties the
 * queue into one event marked as persisted, and isDirty reports whether the queue holds anything.
 * init and three setters accept their arguments and ignore them; every other provider method
 * throws UnsupportedOperationException.
 */
package org.eclipse.maynstall.example;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.maynstall.example.model.Person;
import org.eclipse.maynstall.example.model.PersonImpl;
import org.eclipse.maynstall.model.core.CriteriaDepth;
import org.eclipse.maynstall.model.core.Depth;
import org.eclipse.maynstall.model.core.ExecuteResult;
import org.eclipse.maynstall.model.core.IModelContext;
import org.eclipse.maynstall.model.core.IModelContextMeta;
import org.eclipse.maynstall.model.core.IModelContextPopulateListener;
import org.eclipse.maynstall.model.core.IModelContextProvider;
import org.eclipse.maynstall.model.core.ModelChangeOperation;
import org.eclipse.maynstall.model.core.ModelContext;
import org.eclipse.maynstall.model.core.ModelContextChangeEvent;
import org.eclipse.maynstall.model.core.ModelContextChangeEvent.ModelObjectChange;
import org.eclipse.maynstall.model.core.SearchCriteria;

/**
 * The example's own provider, named by its modelContext extension: keeps persons in memory by
 * id. Real providers come from other plug-ins in the same way.
 */
public class InMemoryProvider extends ModelContext implements IModelContextProvider {

	/**
	 * Keyed by the Integer ids that create hands out; get reads from here, so a deleted or
	 * never-created id gives null.
	 */
	private final Map<Object, Person> m_persons = new HashMap<Object, Person>();
	/**
	 * Changes since the last persist, in call order; persist hands them all out together and
	 * clears the list.
	 */
	private final List<ModelObjectChange> m_unpersisted = new ArrayList<ModelObjectChange>();
	/**
	 * Pre-incremented in create, so ids run 1, 2, 3 and a deleted person's id is never handed out
	 * again.
	 */
	private int m_lastId;

	@Override
	public void init(IModelContext context, IConfigurationElement configElement, boolean optimizeIO) {
	}

	@Override
	public <T> T create(Class<T> type) {
		// Always a PersonImpl, whatever type is asked for; type.cast below throws
		// ClassCastException unless type is assignable from PersonImpl.
		Person person = new PersonImpl(++m_lastId);
		m_persons.put(person.getId(), person);
		m_unpersisted.add(new ModelObjectChange(ModelChangeOperation.Create, type.getName(), person.getId()));
		// Reported immediately, while the same Create change also stays queued, so it comes out a
		// second time in the persisted event.
		notifyOfModelCreation(type.getName(), person.getId());
		return type.cast(person);
	}

	@Override
	public <T> T get(Class<T> type, Object identifier) {
		// An unknown id gives null, since type.cast(null) returns null instead of throwing.
		return type.cast(m_persons.get(identifier));
	}

	@Override
	public void delete(Object object) {
		// Anything that is not a Person throws ClassCastException; deleting the same person twice
		// queues two Delete changes.
		Person person = (Person) object;
		m_persons.remove(person.getId());
		m_unpersisted.add(new ModelObjectChange(ModelChangeOperation.Delete, Person.class.getName(), person.getId()));
	}

	@Override
	public void persist() {
		// Copied into an array before the list is cleared, so the event keeps its changes; with
		// nothing queued, an event with an empty array still fires.
		ModelObjectChange[] changes = m_unpersisted.toArray(new ModelObjectChange[m_unpersisted.size()]);
		m_unpersisted.clear();
		// The true in the event marks the changes as persisted; the events test sends an event to
		// other contexts by passing true as the last argument, and this call passes false.
		fireModelContextChanged(new ModelContextChangeEvent(this, changes, true), false);
	}

	@Override
	public boolean isDirty() {
		return !m_unpersisted.isEmpty();
	}

	// The context hands on its settings; a memory store has none to apply.
	@Override
	public void setNonBlocking(boolean nonBlocking) {
	}

	@Override
	public void setOnDemandLoading(boolean enabled) {
	}

	@Override
	public void setReceiveEventsFromOtherContexts(boolean enabled) {
	}

	// The example does not reach the rest.
	@Override
	public void addModelPopulateListener(IModelContextPopulateListener listener) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void removeModelPopulateListener(IModelContextPopulateListener listener) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void removeFromContext(Object model) {
		throw new UnsupportedOperationException();
	}

	@Override
	public <T> ExecuteResult execute(Class<T> type, String executor, String... args) {
		throw new UnsupportedOperationException();
	}

	@Override
	public <T> T get(Class<T> type, Object identifier, CriteriaDepth depth) {
		throw new UnsupportedOperationException();
	}

	@Override
	public <T> T get(Class<T> type, Object identifier, Depth depth) {
		throw new UnsupportedOperationException();
	}

	@Override
	public IModelContextMeta getMeta() {
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean isNonBlocking() {
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean isOnDemandLoading() {
		throw new UnsupportedOperationException();
	}

	@Override
	public Object join(Object model, Depth depth) {
		throw new UnsupportedOperationException();
	}

	@Override
	public Object populate(Object initial, Depth depth, boolean forced) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void refresh(ModelObjectChange[] changes) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void reset() {
		throw new UnsupportedOperationException();
	}

	@Override
	public Class resolveClass(String interfaceClassName) {
		// The resolve-class test expects the context to resolve names through its bundle, and the
		// test provider's resolveClass just returns null.
		throw new UnsupportedOperationException();
	}

	@Override
	public <T> Object[] search(SearchCriteria<T> criteria) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void setDefaultDepth(Depth depth) {
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean isReceivingEventsFromOtherContexts() {
		throw new UnsupportedOperationException();
	}

	@Override
	public <T> SearchCriteria<T> createSearchCriteria(Class<T> type) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void dispose() {
		throw new UnsupportedOperationException();
	}

	@Override
	public void rollback() {
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean isContextManaged() {
		throw new UnsupportedOperationException();
	}

	@Override
	public void forgetAttributes(Object model) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void forgetSets(Object model, String... setNames) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void forgetObject(Object model) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void setBypassPopulateTriggers(Class type, boolean enabled) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void setDescription(String description) {
		throw new UnsupportedOperationException();
	}
}
