/*
 * Unit tests of small value types. They cover label lookup in ConstraintType, the guard on
 * additions in CriteriaDepth, ExecuteResult in both of its construction modes, and how
 * ModelObjectChange handles null sets. Each test builds a value directly, calls it and checks the
 * result with JUnit assertions; none of them uses the extension registry.
 */
package org.eclipse.maynstall.model.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.maynstall.model.core.ConstraintFactory.ConstraintType;
import org.eclipse.maynstall.model.core.ModelContextChangeEvent.ModelObjectChange;
import org.junit.Test;

/**
 * The value types that callers and providers hand each other.
 */
public class ValueTypesTest {

	@Test
	public void constraintTypeResolvesLabelsAndNamesAnUnknownInput() {
		// fromString matches the readable label "not equal" but rejects the constant name
		// "NOT_EQUAL", and the exception message repeats the rejected input.
		assertSame(ConstraintType.NOT_EQUAL, ConstraintType.fromString("not equal"));
		assertEquals("Unknown constraint type NOT_EQUAL",
				assertThrows(IllegalArgumentException.class, () -> ConstraintType.fromString("NOT_EQUAL")).getMessage());
	}

	@Test
	public void criteriaDepthTakesAddsOnlyWhenCustom() {
		CriteriaDepth depth = new CriteriaDepth();
		// A new CriteriaDepth is not Custom, so each add throws, and the following check confirms
		// that the failed adds stored nothing.
		assertThrows(IllegalArgumentException.class, () -> depth.addAttribute("a"));
		assertThrows(IllegalArgumentException.class, () -> depth.addReference("r", Depth.Lazy));
		assertThrows(IllegalArgumentException.class, () -> depth.addSet("s", Depth.Lazy));
		assertTrue(depth.getAttributes().isEmpty() && depth.getReferences().isEmpty() && depth.getSets().isEmpty());
		// Adds succeed only after the type is switched to Custom; references and sets keep their
		// depth per name in maps.
		depth.setType(Depth.Custom);
		depth.addAttribute("a");
		depth.addReference("r", Depth.Lazy);
		depth.addSet("s", Depth.Custom);
		assertEquals(Set.of("a"), depth.getAttributes());
		assertEquals(Map.of("r", Depth.Lazy), depth.getReferences());
		assertEquals(Map.of("s", Depth.Custom), depth.getSets());
	}

	@Test
	public void serverSideExecuteResultFiltersItsEntries() {
		ExecuteResult result = new ExecuteResult();
		result.addEntry("a", true);
		// "b" is added as not direct under "set", so getDirectObjects returns "a" and "c", while
		// getAllObjects returns all three in insertion order.
		result.addEntries(Set.of("b"), false, "set");
		result.addEntry("c", true, Set.of("set"));
		assertArrayEquals(new Object[] { "a", "c" }, result.getDirectObjects());
		assertArrayEquals(new Object[] { "a", "b", "c" }, result.getAllObjects());
	}

	@Test
	public void clientSideExecuteResultReturnsItsArraysAndRefusesEntries() {
		Object[] direct = { "a" };
		Object[] all = { "a", "b" };
		// Built from ready-made arrays, the result hands back those same array instances and
		// throws IllegalStateException on any add or on getEntries.
		ExecuteResult result = new ExecuteResult(direct, all);
		assertSame(direct, result.getDirectObjects());
		assertSame(all, result.getAllObjects());
		assertThrows(IllegalStateException.class, () -> result.addEntry("c", true));
		assertThrows(IllegalStateException.class, () -> result.addEntry("c", true, Set.of()));
		assertThrows(IllegalStateException.class, () -> result.addEntries(Set.of("c"), true));
		assertThrows(IllegalStateException.class, () -> result.getEntries());
	}

	@Test
	public void aChangeBuiltWithNullSetsHasEmptyOnes() {
		// Passing null for all three change sets produces empty sets rather than nulls, checked
		// through the public fields.
		ModelObjectChange change = new ModelObjectChange(ModelChangeOperation.Update, "t", 1, null, null, null);
		assertEquals(List.of(Set.of(), Set.of(), Set.of()), List.of(change.changedAttrs, change.changedRefs, change.changedCollections));
	}
}
