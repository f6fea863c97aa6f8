package org.eclipse.maynstall.model.core;

import org.eclipse.maynstall.model.core.exceptions.ModelObjectMetaException;

/**
 * Reflection of a model class.
 */
public interface IClassMeta {

	/**
	 * @return The return type of a property.
	 * @param name  is a property name.
	 * @throws ModelObjectMetaException
	 */
	Class getPropertyReturnType(String name)
			throws ModelObjectMetaException;

	/**
	 * @param name is a property name of the object described by this
	 * object descriptor.
	 * @return The property definition.
	 * @throws ModelObjectMetaException
	 */
	IProperty getPropertyMeta(String name)
		throws ModelObjectMetaException;

	/**
	 * Get the object identity descriptor.
	 *
	 * @return The identity descriptor.
	 * @throws ModelObjectMetaException
	 */
	IIdProperty getIDMeta()
		throws ModelObjectMetaException;

	/**
	 * @return The class of the object described by this object descriptor.
	 */
	Class getType();

	/**
	 * @return All reference properties associated with the object of this
	 * object descriptor.
	 * @throws ModelObjectMetaException
	 */
	IRefProperty[] getReferences()
			throws ModelObjectMetaException;

	/**
	 * @return All attributes of the object of this object descriptor.
	 * @throws ModelObjectMetaException
	 */
	IProperty[] getAttributes()
		throws ModelObjectMetaException;

	/**
	 * @return All collections of the object of this object descriptor.
	 * @throws ModelObjectMetaException
	 */
	ISetProperty[] getCollections()
		throws ModelObjectMetaException;

	/**
	 * @return All properties of the object of this object descriptor.
	 * @throws ModelObjectMetaException
	 */
	IProperty[] getProperties()
		throws ModelObjectMetaException;
}
