package org.eclipse.maynstall.model.core;

import org.eclipse.maynstall.model.core.exceptions.AttributeException;
import org.eclipse.maynstall.model.core.exceptions.AttributeStateException;
import org.eclipse.maynstall.model.core.exceptions.ModelObjectMetaException;

/**
 * Reflection of an object that also provides more details about the object.
 */
public interface IObjectMeta
extends IClassMeta {

	/**
	 * @param name  is a property name.
	 * @return The property field value.
	 * @throws ModelObjectMetaException
	 * @throws AttributeException
	 */
	Object getProperty(String name)
			throws ModelObjectMetaException, AttributeException;

	/**
	 * @param name  is a property name.
	 * @param value The new value.
	 * @throws ModelObjectMetaException
	 * @throws AttributeStateException
	 * @throws AttributeException
	 */
	void setProperty(String name, Object value)
			throws ModelObjectMetaException, AttributeStateException, AttributeException;

	/**
	 * @param name is an attribute name of the object described by this
	 * object descriptor.
	 * @return The attribute definition.
	 * @throws ModelObjectMetaException
	 */
	IAttribute getPropertyMeta(String name) throws ModelObjectMetaException;

	/**
	 * @return The object ID value.
	 * @throws ModelObjectMetaException
	 * @throws AttributeException
	 */
	Object getId() throws ModelObjectMetaException, AttributeException;

	/**
	 * Get the object identity descriptor.
	 *
	 * @return The identity descriptor.
	 * @throws ModelObjectMetaException
	 */
	IIdAttribute getIDMeta() throws ModelObjectMetaException;

	/**
	 * @param value The new object ID value.
	 * @throws ModelObjectMetaException
	 * @throws AttributeStateException
	 * @throws AttributeException
	 */
	void setId(Object value) throws ModelObjectMetaException, AttributeStateException, AttributeException;

	/**
	 * @return <code>true</code> if the object of this object descriptor is
	 * persisted.
	 */
	boolean isPersisted();

	/**
	 * @return <code>true</code> if the object of this object descriptor is
	 * dirty.
	 */
	boolean isDirty();

	/**
	 * @return <code>true</code> if the object of this object descriptor is
	 * new.
	 */
	boolean isNew();

	/**
	 *
	 * @return <code>true</code> if the object of this object descriptor is
	 * deleted.
	 */
	boolean isDeleted();

	/**
	 * @return <code>true</code> if the object of this object descriptor is
	 * modifiable.
	 */
	boolean isModifiable();

	/**
	 * @return <code>true</code> if the object contains data.
	 */
	boolean hasData();

	/**
	 * @return <code>true</code> if all data is loaded
	 */
	boolean hasAllData();

	/**
	 * @return All references of the object of this object descriptor.
	 * @throws ModelObjectMetaException
	 */
	IRefAttribute[] getReferences()
			throws ModelObjectMetaException;

	/**
	 * @return All attributes of the object of this object descriptor.
	 * @throws ModelObjectMetaException
	 */
	IAttribute[] getAttributes()
			throws ModelObjectMetaException;

	/**
	 * @return All collections of the object of this object descriptor.
	 * @throws ModelObjectMetaException
	 */
	ISetAttribute[] getCollections()
		throws ModelObjectMetaException;

	/**
	 * @return All properties of the object of this object descriptor.
	 * @throws ModelObjectMetaException
	 */
	IAttribute[] getProperties()
		throws ModelObjectMetaException;
}
