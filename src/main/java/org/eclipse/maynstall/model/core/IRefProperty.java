package org.eclipse.maynstall.model.core;

import java.util.Collection;

/**
 * Reflection of a property in your model objects that
 * is a reference to other model objects.
 */
public interface IRefProperty extends IProperty {

	/**
	 * @return The mapping collection.
	 */
	Collection<?> getMappingCollection();
}
