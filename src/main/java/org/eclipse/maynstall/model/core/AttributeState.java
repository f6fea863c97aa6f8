package org.eclipse.maynstall.model.core;

/**
 * The state a property may be in. Only returned for IAttribute properties.
 *
 */
public class AttributeState {
	/** The property has no value. */
	public boolean missing = false;
	/** The property is writable. */
	public boolean modifiable = true;
	/** The property is required. */
	public boolean required = false;
}
