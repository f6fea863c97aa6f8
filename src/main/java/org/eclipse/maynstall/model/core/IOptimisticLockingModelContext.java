package org.eclipse.maynstall.model.core;

/**
 * A model context that supports optimistic locking.
 *
 */
public interface IOptimisticLockingModelContext {

	/**
	 * @return <b>true</b> to check for conflicts.
	 */
	boolean isCheckForRevisionConflicts();

	/**
	 * @param checkForRevisionConflicts <b>true</b> to check
	 * for conflicts.
	 */
	void setCheckForRevisionConflicts(boolean checkForRevisionConflicts);
}
