package org.eclipse.maynstall.model.core;

import org.eclipse.core.runtime.IConfigurationElement;

/**
 * Domain model context provider interface.
 *
 * @see ModelContext
 */
public interface IModelContextProvider extends IModelContext {

	/**
	 * Initializes the model context.
	 *
	 * @param context The context this context provider extends.
	 * @param configElement The configElement of the context provider.
	 * @param optimizeIO Whether to optimize I/O.
	 */
	void init(IModelContext context, IConfigurationElement configElement,
			boolean optimizeIO);
}
