package org.eclipse.maynstall.model.core;

/**
 * Handles any errors for background population of field values.
 */
public interface IBackgroundPopulateErrorHandler {

	/**
	 * Process the error.
	 * @param object The object that is in an error state.
	 * @param throwable Why the populate request failed.
	 */
	void populateError(Object object, Throwable throwable);
}
