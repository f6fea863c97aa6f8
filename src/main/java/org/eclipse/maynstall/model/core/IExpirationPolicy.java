package org.eclipse.maynstall.model.core;

/**
 * Decides whether model objects expire.
 *
 */
public interface IExpirationPolicy {

	/**
	 * Test a model object for expiration.
	 * @param source The model object to test.
	 * @param meta The meta data of the model context.
	 * @return <b>true</b> if the object expires.
	 */
	boolean expire(Object source, IModelContextMeta meta);
}
