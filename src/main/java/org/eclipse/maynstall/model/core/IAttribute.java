package org.eclipse.maynstall.model.core;

import org.eclipse.maynstall.model.core.exceptions.AttributeException;
import org.eclipse.maynstall.model.core.exceptions.AttributeStateException;

/**
 * Meta that describes attributes in your model objects.
 */
public interface IAttribute
extends Cloneable, IProperty {

	/**
	 * @return The current state of the attribute.
	 */
	AttributeState getCurrentState();

	/**
	 * Get the value of the attribute.
	 * @return The attribute value.
	 * @throws AttributeException the getter failed.
	 */
	Object getValue() throws AttributeException;

	/**
	 * Set the value of the attribute.
	 * @param value The new value.
	 * @throws AttributeStateException the attribute state denies setting
	 * the field.
	 * @throws AttributeException general exception thrown while setting the
	 * value.
	 */
	void setValue(Object value)
			throws AttributeStateException, AttributeException;

	/**
	 * @return The original version of this attribute.
	 * @throws AttributeException
	 */
	IAttribute getOriginalVersion() throws AttributeException;

	/**
	 * @return true if this attribute is dirty.
	 */
	boolean isDirty();

	/**
	 * @return <code>true</code> if this attribute is implied to be dirty.
	 */
	boolean isImpliedDirty();
}
