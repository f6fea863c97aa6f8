package org.eclipse.maynstall.model.core;

/**
 * Model classes of the test contribution, each mapped to a provider in its own way.
 */
public class TestModel {

	/** What the test provider's create returns; no modelObjectSet lists it. */
	public static class Impl extends TestModel {
	}

	/** Its element names a modelContext of its own. */
	public static class Own {
	}

	/** Its element's modelContext is blank. */
	public static class Blank {
	}

	/** Mapped to an Id that no modelContext element carries. */
	public static class Unmapped {
	}
}
