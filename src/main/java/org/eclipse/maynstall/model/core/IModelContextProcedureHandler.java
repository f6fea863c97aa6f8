package org.eclipse.maynstall.model.core;

/**
 * Use this to run stored procedures.
 *
 */
public interface IModelContextProcedureHandler {
	<T> ExecuteResult execute(IModelContext context, Class<T> source,
			String executor, String... args) throws Exception;
}
