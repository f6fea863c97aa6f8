package org.eclipse.maynstall.model.core;

/**
 * Reflection of a property in your model objects.
 */
public interface IProperty
extends Cloneable {

	/**
	 * @return The name of the property.
	 */
	String getAttributeName();

	/**
	 * @return The type of the property.
	 */
	Class<?> getType();

	/**
	 * @return <code>true</code> if the property is a reference to another
	 * model object.
	 */
	boolean isReference();

	/**
	 * @return <code>true</code> if the property is a collection of references.
	 */
	boolean isSet();

	/**
	 * @return <code>true</code> if the property is the ID property.
	 */
	boolean isId();
}
