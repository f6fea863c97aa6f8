/*
 * Base model context that records every created facade in a shared static list of weak references,
 * so change events can reach other live contexts without keeping them from being collected. Both
 * factory methods register the new facade and start a background cleanup job, which prunes cleared
 * references every five seconds while any remain. Change notification either forwards an event to
 * other contexts that opt in or delivers it to this context's own listeners.
 */
package org.eclipse.maynstall.model.core;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.maynstall.model.core.internal.ModelContextFacade;

/**
 * Base class to create and manage domain model contexts with support
 * for change notification.
 */
public abstract class ModelContext implements IModelContext {

	/**
	 * Delay in milliseconds passed to Job.schedule, so cleanup runs five seconds apart.
	 */
	private static final long CONTEXT_CLEANUP_DELAY = 5000;

	/**
	 * Guarded by synchronizing on the list itself; weak references let a registered context still
	 * be garbage collected.
	 */
	private static List<WeakReference<ModelContextFacade>> s_contexts =
			new LinkedList<WeakReference<ModelContextFacade>>();

	/**
	 * Creates a new managed model context.
	 */
	public static ModelContext createModelContext() {
		ModelContextFacade context = new ModelContextFacade(true);
		synchronized (s_contexts) {
			s_contexts.add(new WeakReference<ModelContextFacade>(context));
		}
		// Schedules the job only when it is not already pending; the job clears this flag when it
		// runs and reschedules itself while references remain.
		if (!referenceCleanupJobScheduled) {
			referenceCleanupJob.schedule(CONTEXT_CLEANUP_DELAY);
			referenceCleanupJobScheduled = true;
		}
		return context;
	}

	/**
	 * Creates a new unmanaged model context.
	 */
	public static ModelContext createUnManagedModelContext() {
		// Same registration as createModelContext; only the flag given to the facade differs.
		ModelContextFacade context = new ModelContextFacade(false);
		synchronized (s_contexts) {
			s_contexts.add(new WeakReference<ModelContextFacade>(context));
		}
		if (!referenceCleanupJobScheduled) {
			referenceCleanupJob.schedule(CONTEXT_CLEANUP_DELAY);
			referenceCleanupJobScheduled = true;
		}
		return context;
	}

	/** Removes cleared context references and reschedules while any remain. */
	private static final Job referenceCleanupJob = new Job("Context cleanup") {
		@Override
		protected IStatus run(IProgressMonitor monitor) {
			// Cleared first so a factory call made during this run can schedule the job again.
			referenceCleanupJobScheduled = false;
			int sizeLeftOver;
			synchronized (s_contexts) {
				for (Iterator<WeakReference<ModelContextFacade>> iterator = s_contexts
						.iterator(); iterator.hasNext();) {
					if (iterator.next().get() == null) {
						iterator.remove();
					}
				}
				// Read inside the lock so the count matches the list just pruned.
				sizeLeftOver = s_contexts.size();
			}
			// Stops once the list is empty; the next factory call restarts the job.
			if (sizeLeftOver > 0) {
				schedule(CONTEXT_CLEANUP_DELAY);
			}
			return Status.OK_STATUS;
		}
	};

	static {
		// Hidden system job at the lowest priority, since it does only background bookkeeping.
		referenceCleanupJob.setSystem(true);
		referenceCleanupJob.setPriority(Job.DECORATE);
		referenceCleanupJob.setUser(false);
	}

	/**
	 * Copy-on-write lets listeners be added or removed during notification without breaking the
	 * loop.
	 */
	private final Set<IModelContextChangeListener> m_modelChangeListeners =
			new CopyOnWriteArraySet<IModelContextChangeListener>();

	@Override
	public void addModelChangeListener(
			IModelContextChangeListener modelChangeListener) {
		m_modelChangeListeners.add(modelChangeListener);
	}

	@Override
	public void removeModelChangeListener(
			IModelContextChangeListener modelChangeListener) {
		m_modelChangeListeners.remove(modelChangeListener);
	}

	/**
	 * Notify listeners that an object has been created.
	 * @param typeId
	 * @param identifier
	 */
	public void notifyOfModelCreation(String typeId,
			Object identifier) {
		notifyOfModelCreation(typeId, identifier, false);
	}

	/**
	 * Notify listeners that an object has been created.
	 * @param typeId
	 * @param identifier
	 * @param persistEvent <code>true</code> if the change was persisted.
	 */
	public void notifyOfModelCreation(String typeId,
			Object identifier,
			boolean persistEvent) {
		// One Create change; this constructor leaves the changed attribute, reference and
		// collection sets empty.
		ModelContextChangeEvent.ModelObjectChange[] changes = new ModelContextChangeEvent.ModelObjectChange[1];
		changes[0] = new ModelContextChangeEvent.ModelObjectChange(
				ModelChangeOperation.Create, typeId, identifier);
		ModelContextChangeEvent event = new ModelContextChangeEvent(
				this, changes, persistEvent);
		fireModelContextChanged(event, false);
	}

	protected void fireModelContextChanged(ModelContextChangeEvent event,
			boolean shouldNotifyOthers) {
		// When true, the event goes to every other live context that accepts external events,
		// skipping the context named as the event source.
		if (shouldNotifyOthers) {
			synchronized (s_contexts) {
				for (WeakReference<ModelContextFacade> contextRef : s_contexts) {
					// Null means the context was collected but not yet pruned by the cleanup job.
					ModelContext context = contextRef.get();
					if (context != null && event.source != context &&
							context.isReceivingEventsFromOtherContexts()) {
						// Passing false delivers the event to that context's listeners without
						// forwarding it again.
						context.fireModelContextChanged(event, false);
					}
				}
			}
		} else {
			for (IModelContextChangeListener listener :
					m_modelChangeListeners) {
				try {
					listener.modelChanged(event);
				} catch (Throwable e) {
					// Failures are printed and skipped so later listeners still receive the event.
					e.printStackTrace();
					// Continue notifying any other listeners.
				}
			}
		}
	}

	/**
	 * Volatile so the job thread's reset is seen by threads calling the factory methods.
	 */
	protected static volatile boolean referenceCleanupJobScheduled = false;

}
