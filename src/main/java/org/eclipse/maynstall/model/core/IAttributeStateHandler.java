package org.eclipse.maynstall.model.core;

/**
 * Populates attribute states.
 */
public interface IAttributeStateHandler {

	/**
	 * Set the state of the attribute.
	 * @param object The attribute whose state is populated.
	 * @param state The state to populate.
	 * @param initState <code>true</code> if the state is being initialized.
	 */
	void populate(
			IAttribute object,
			AttributeState state,
			boolean initState);
}
