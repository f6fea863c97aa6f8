package org.eclipse.maynstall.model.core;

/**
 * Converts values of a data type to and from strings.
 */
public interface IDataTypeHandler {

	/**
	 * Convert a value to a string.
	 * @param value The value to convert.
	 * @return The converted value.
	 */
	String handle(Object value);

	/**
	 * Restore the value.
	 * @param value The result of an earlier <i>handle(Object)</i> call.
	 * @param clazz The class of the object being restored.
	 * @return The restored value.
	 */
	Object handle(String value, Class<?> clazz);
}
