package org.eclipse.maynstall.model.core;

import java.util.Set;

import org.eclipse.maynstall.model.core.exceptions.AttributeException;
import org.eclipse.maynstall.model.core.exceptions.AttributeStateException;
import org.eclipse.maynstall.model.core.exceptions.ModelContextException;
import org.eclipse.maynstall.model.core.exceptions.ModelContextMetaException;
import org.eclipse.maynstall.model.core.exceptions.ModelObjectMetaException;

/**
 * Meta data for a specific model context.
 */
public interface IModelContextMeta {

	/**
	 * Returns one inspector per changed model object.
	 */
	IModelChangeInspector[] getAllChanges();

	/**
	 * Get the value of the attribute.
	 * @param model An instance of a model.
	 * @param attributeName Name of an attribute of the model.
	 * @return The attribute value.
	 * @throws Exception
	 */
	Object getAttribute(Object model, String attributeName)
		throws Exception;

	/**
	 * Get a list of all available attributes.
	 * @param model An instance of a model.
	 * @return The names of all available attributes.
	 * @throws Exception
	 */
	String[] getAvailableAttributes(Object model) throws Exception;

	IModelChangeInspector getChanges(Object object)
			throws Exception;

	/**
	 * Get the value of a collection field.
	 * @param instance The object containing the collection field.
	 * @param collectionName The simple name of the field.
	 * @return The collection.
	 * @throws Exception
	 */
	Set getCollection(Object instance, String collectionName)
			throws Exception;

	/**
	 * Get the names of all the collection fields defined in an object.
	 * @param instance The object containing the collections.
	 * @return The collection names.
	 * @throws Exception
	 */
	String[] getCollectionNames(Object instance) throws Exception;

	/**
	 * Get the names of all the reference fields defined in an object.
	 *
	 * @param instance The object containing the references.
	 * @return The reference names.
	 * @throws Exception
	 */
	String[] getReferenceNames(Object instance) throws Exception;

	/**
	 * Check if a model object has all its data loaded.
	 *
	 * @param model The model object to check.
	 * @return <code>true</code> if all data is loaded.
	 * @throws Exception
	 */
	boolean hasAllData(Object model) throws Exception;

	/**
	 * Check whether a model object contains data.
	 * @param model The model object to check.
	 * @return <code>true</code> if the model object contains data.
	 * @throws Exception
	 */
	boolean hasData(Object model) throws Exception;

	/**
	 * These methods use checked meta exceptions, while most other methods here declare a plain
	 * Exception.
	 */
	boolean isModifiable(Object model)
		throws ModelContextException, ModelContextMetaException;

	/**
	 * Declares attribute exceptions because reading the ID goes through attribute getters.
	 */
	Object getId(Object object)
			throws ModelContextException, ModelContextMetaException, ModelObjectMetaException, AttributeException;

	/**
	 * Setting the ID may also fail with AttributeStateException when the ID attribute's state does
	 * not allow writing.
	 */
	void setId(Object model, Object id)
			throws ModelContextException, ModelContextMetaException, ModelObjectMetaException, AttributeStateException, AttributeException;

	/**
	 * Gives per-instance meta with values and dirty state. getClassMeta() gives per-type meta
	 * only.
	 */
	IObjectMeta getModelObjectMeta(Object object)
			throws ModelContextException, ModelContextMetaException;

	/**
	 * Returns meta data for a model type.
	 * @param type the type to describe.
	 * @return the model meta data for the specified type.
	 * @throws ModelContextException
	 */
	IClassMeta getClassMeta(Class<?> type) throws ModelContextException;

	/**
	 * @return The context this meta is associated with.
	 */
	IModelContext getContext();
}
