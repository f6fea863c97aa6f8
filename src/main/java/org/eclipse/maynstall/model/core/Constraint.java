package org.eclipse.maynstall.model.core;

/**
 * A search constraint.
 */
public interface Constraint {

	/**
	 * Add the constraint to a query language object.
	 * @param language The object to hold the query language settings.
	 * @return The query language object with the constraint added.
	 */
	Object toQueryLanguage(Object language);
}
