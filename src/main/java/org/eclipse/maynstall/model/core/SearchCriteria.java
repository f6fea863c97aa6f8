package org.eclipse.maynstall.model.core;

/**
 * Search criteria for objects of a type.
 */
public interface SearchCriteria<T> {

	/**
	 * Add a constraint to the query.
	 * @param constraint The constraint to add.
	 * @return This instance with the constraint added.
	 */
	SearchCriteria<T> addConstraint(Constraint constraint);

	/**
	 * Add one or more constraints to the query.
	 * @param constraints The constraints to add.
	 * @return This instance with the constraints added.
	 */
	SearchCriteria<T> addConstraints(Constraint[] constraints);

	/**
	 * @return <code>true</code> if any constraints have been added.
	 */
	boolean hasConstraints();

	/**
	 * @return The type to search for.
	 */
	Class<T> getType();

	/**
	 * @return A constraint factory to create constraints with.
	 */
	ConstraintFactory getConstraintFactory();

	/**
	 * Writes the criteria's constraints into the given query language object, as
	 * Constraint.toQueryLanguage does for one constraint.
	 */
	Object toQueryLanguage(Object language) throws Exception;

	/**
	 * The reverse of toQueryLanguage, loading this criteria from a query language object.
	 */
	void fromQueryLanguage(Object language) throws Exception;

	/**
	 * Set the depth to load for each object that matches the criteria.
	 * @param criteriaDepth The depth to apply.
	 */
	void setDepth(CriteriaDepth criteriaDepth);
}
