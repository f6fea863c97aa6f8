/*
 * Checks how the context picks a provider from the registry contribution. create reaches the
 * provider configured as first, which gets the context in init, and an element's own modelContext
 * wins over the sets while a blank one falls back to them. Unlisted and unmapped classes raise
 * ModelContextException, and an unmanaged context passes false to init.
 */
package org.eclipse.maynstall.model.core;

import static org.eclipse.maynstall.model.core.TestProvider.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.eclipse.maynstall.model.core.exceptions.ModelContextException;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Finding the provider that the extension registry names for a model class.
 */
public class ModelContextTest {

	@BeforeClass
	public static void registry() throws Exception {
		TestRegistry.init();
	}

	@Test
	public void createReachesTheProviderTheContributionNames() throws Exception {
		ModelContext context = ModelContext.createModelContext();
		Object model = context.create(TestModel.class);
		TestProvider provider = TestProvider.s_last;
		// init is the provider's first recorded call, with true as optimizeIO for a context from
		// createModelContext.
		assertEquals(call("init", true), provider.m_calls.get(0));
		assertEquals(call("create", TestModel.class), provider.last());
		assertSame(TestModel.Impl.class, model.getClass());
		assertSame(context, provider.m_context);
		assertEquals("first", provider.m_config.getAttribute("Id"));
	}

	@Test
	public void aClassElementsOwnModelContextWinsAndABlankOneFallsBackToTheSets() throws Exception {
		ModelContext context = ModelContext.createModelContext();
		context.get(TestModel.Own.class, 1);
		assertEquals("second", TestProvider.s_last.m_config.getAttribute("Id"));
		context.get(TestModel.class, 1);
		TestProvider first = TestProvider.s_last;
		context.get(TestModel.Blank.class, 1);
		// The provider that served TestModel also serves Blank, instead of a new one being
		// created.
		assertSame(first, TestProvider.s_last);
		assertEquals("first", first.m_config.getAttribute("Id"));
	}

	@Test
	public void unlistedAndUnmappedClassesEndInModelContextException() {
		ModelContext context = ModelContext.createModelContext();
		// String has no mapping at all, while Unmapped maps to the Id none, which no modelContext
		// element carries; the two messages tell the cases apart.
		assertEquals("Unable to find a Model Object Mapping for java.lang.String",
				assertThrows(ModelContextException.class, () -> context.get(String.class, 1)).getMessage());
		assertEquals("Unable to find a Model Context that maps to none",
				assertThrows(ModelContextException.class, () -> context.get(TestModel.Unmapped.class, 1)).getMessage());
	}

	@Test
	public void anUnmanagedContextHandsItsFlagToTheProvider() throws Exception {
		ModelContext unmanaged = ModelContext.createUnManagedModelContext();
		assertFalse(unmanaged.isContextManaged());
		assertTrue(ModelContext.createModelContext().isContextManaged());
		unmanaged.get(TestModel.class, 1);
		assertSame(unmanaged, TestProvider.s_last.m_context);
		assertEquals(call("init", false), TestProvider.s_last.m_calls.get(0));
	}
}
