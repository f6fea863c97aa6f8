package org.eclipse.maynstall.model.core;

/**
 * How much of an object graph should be loaded before returning model objects.
 */
public enum Depth {
	/** Attributes and the IDs of referenced objects. */
	AttributesAndReferenceIDs,
	/** Attributes and referenced objects. */
	AttributesAndReferences,
	/** Attributes, referenced objects and the IDs of set members. */
	AttributesReferencesAndSetIDs,
	/** Attributes, referenced objects and set member objects. */
	AttributesReferencesAndSetObjects,
	/** Use a custom depth. */
	Custom,
	/** Load data lazily. */
	Lazy
}
