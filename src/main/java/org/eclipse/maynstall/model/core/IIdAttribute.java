package org.eclipse.maynstall.model.core;

import java.util.Map;

/**
 * Descriptor for an IAttribute that is also being used as an object ID.
 *
 */
public interface IIdAttribute extends IAttribute, IIdProperty {

	/**
	 * Convert the ID to a map.
	 * @return A map of property names to values.
	 */
	Map<String, Object> convertToMap();

	/**
	 * @param name The name of a sub-property of the ID.
	 * @return The attribute with the specified name.
	 */
	IAttribute getProperty(String name);
}
