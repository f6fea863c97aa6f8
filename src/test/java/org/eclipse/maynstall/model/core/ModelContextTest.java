package org.eclipse.maynstall.model.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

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
		assertEquals(TestProvider.call("create", TestModel.class), provider.last());
		assertSame(TestModel.Impl.class, model.getClass());
		assertSame(context, provider.m_context);
		assertEquals("first", provider.m_config.getAttribute("Id"));
	}
}
