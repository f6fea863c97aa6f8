package org.eclipse.maynstall.model.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import org.eclipse.maynstall.model.core.ConstraintFactory.ConstraintType;
import org.junit.Test;

/**
 * The value types that callers and providers hand each other.
 */
public class ValueTypesTest {

	@Test
	public void constraintTypeResolvesLabelsAndNamesAnUnknownInput() {
		assertSame(ConstraintType.NOT_EQUAL, ConstraintType.fromString("not equal"));
		assertEquals("Unknown constraint type NOT_EQUAL",
				assertThrows(IllegalArgumentException.class, () -> ConstraintType.fromString("NOT_EQUAL")).getMessage());
	}
}
