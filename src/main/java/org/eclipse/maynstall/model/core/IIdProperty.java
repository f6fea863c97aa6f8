package org.eclipse.maynstall.model.core;

/**
 * Descriptor of a property that is also being used as an object ID.
 *
 */
public interface IIdProperty extends IProperty {

	/**
	 * @return <code>true</code> if the ID is composite.
	 */
	boolean isComposite();

	/**
	 * Access a sub-property of the ID property if it is a composite ID.
	 * @param name The name of the sub-property.
	 * @return The property meta object of the specified property.
	 */
	IProperty getProperty(String name);
}
