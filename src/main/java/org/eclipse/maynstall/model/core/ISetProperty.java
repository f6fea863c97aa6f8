package org.eclipse.maynstall.model.core;

/**
 * Reflection of a property in your model objects that
 * is a reference to many model objects.
 */
public interface ISetProperty
extends IProperty {

	/**
	 * @return The name of the property this set is mapped by.
	 */
	String getMappedBy();
	/**
	 * @return The class of the property this set is mapped by.
	 */
	Class<?> getMappedByClass();
	/**
	 * @return <code>true</code> if it is the owning side of a
	 * set relationship.
	 */
	boolean isOwningSide();
	/**
	 * @return <code>true</code> if this is a many-to-many relation.
	 */
	boolean isManyToMany();
}
