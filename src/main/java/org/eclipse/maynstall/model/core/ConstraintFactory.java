package org.eclipse.maynstall.model.core;

/**
 * Use a constraint factory to create constraints for search criteria.
 */
public interface ConstraintFactory {

	/**
	 * Equal constraint.
	 * @param name The name of the attribute to compare to <i>value</i>.
	 * @param value The constraint compare value.
	 * @return A Constraint object for the specified input.
	 */
	Constraint eq(String name, Object value);

	/**
	 * Not equal constraint.
	 * @param name The name of the attribute to compare to <i>value</i>.
	 * @param value The constraint compare value.
	 * @return A Constraint object for the specified input.
	 */
	Constraint neq(String name, Object value);

	/**
	 * Less than constraint.
	 * @param name The name of the attribute to compare to <i>value</i>.
	 * @param value The constraint compare value.
	 * @return A Constraint object for the specified input.
	 */
	Constraint lt(String name, Object value);

	/**
	 * Less than or equal to constraint.
	 * @param name The name of the attribute to compare to <i>value</i>.
	 * @param value The constraint compare value.
	 * @return A Constraint object for the specified input.
	 */
	Constraint lteq(String name, Object value);

	/**
	 * Greater than constraint.
	 * @param name The name of the attribute to compare to <i>value</i>.
	 * @param value The constraint compare value.
	 * @return A Constraint object for the specified input.
	 */
	Constraint gt(String name, Object value);

	/**
	 * Greater than or equal to constraint.
	 * @param name The name of the attribute to compare to <i>value</i>.
	 * @param value The constraint compare value.
	 * @return A Constraint object for the specified input.
	 */
	Constraint gteq(String name, Object value);

	/**
	 * Value in a set of values constraint.
	 * @param name The name of the attribute to compare.
	 * @param values If the attributes value is in this set the constraint
	 * is true.
	 * @return A Constraint object for the specified input.
	 */
	Constraint in(String name, Object[] values);

	/**
	 * Value not in a set of values constraint.
	 * @param name The name of the attribute to compare.
	 * @param values If the attributes value is not in this set the constraint
	 * is true.
	 * @return A Constraint object for the specified input.
	 */
	Constraint nin(String name, Object[] values);

	/**
	 * Like constraint.
	 * @param name The name of the attribute to compare to <i>value</i>.
	 * @param value The constraint compare value.
	 * @return A Constraint object for the specified input.
	 */
	Constraint like(String name, Object value);

	/**
	 * Not like constraint.
	 * @param name The name of the attribute to compare to <i>value</i>.
	 * @param value The constraint compare value.
	 * @return A Constraint object for the specified input.
	 */
	Constraint nlike(String name, Object value);

	/**
	 * Equivalent of OR.
	 * @param constraints If one of these sub-constraints is true the
	 * constraint is true.
	 * @return A Constraint object for the specified input.
	 */
	Constraint or(Constraint[] constraints);

	/**
	 * Equivalent of AND.
	 * @param constraints If all of these sub-constraints are true the
	 * constraint is true.
	 * @return A Constraint object for the specified input.
	 */
	Constraint and(Constraint[] constraints);

	/**
	 * Is NULL constraint.
	 * @param name The name of the attribute to check.
	 * @return A Constraint object for the specified input.
	 */
	Constraint isNull(String name);

	/**
	 * Is not NULL constraint.
	 * @param name The name of the attribute to check.
	 * @return A Constraint object for the specified input.
	 */
	Constraint isNotNull(String name);

	/**
	 * Negation of constraints.
	 * @param constraints The sub-constraints to negate.
	 * @return A Constraint object for the specified input.
	 */
	Constraint not(Constraint[] constraints);

	/**
	 * Type of constraint you can use in search criteria.
	 */
	enum ConstraintType {
		/**
		 * Each constant carries the label that toString() returns and fromString() matches, so
		 * renaming a label changes what fromString() accepts.
		 */
		EQUAL("equal"),
		NOT_EQUAL("not equal"),
		LESS_THAN("less than"),
		GREATER_THAN("greater than"),
		GREATER_THAN_EQUAL("greater than or equal to"),
		LESS_THAN_EQUAL("less than or equal to"),
		LIKE("like"),
		NOT_LIKE("not like"),
		IN("in"),
		NOT_IN("not in"),
		NULL("null"),
		NOT_NULL("not null");

		/**
		 * The label is compared with exact, case-sensitive equality.
		 */
		private final String m_label;

		private ConstraintType(String label) {
			m_label = label;
		}

		public String toString() {
			return m_label;
		}

		/**
		 * Matches on the label, not the constant name, so "not equal" resolves to NOT_EQUAL while
		 * "NOT_EQUAL" does not resolve. A null argument never matches, because equals(null) is
		 * false, so it ends in the exception below.
		 */
		public static ConstraintType fromString(String s) {
			for (ConstraintType type : values()) {
				if (type.toString().equals(s)) {
					return type;
				}
			}
			throw new IllegalArgumentException(
					"Unknown constraint type " + s);
		}
	}
}
