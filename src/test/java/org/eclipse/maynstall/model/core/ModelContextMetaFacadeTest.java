/*
 * Checks the meta returned by the context. Object and class calls reach the meta of the provider
 * for that class, getAllChanges gathers one inspector from each provider in either order, and
 * getContext returns the context.
 */
package org.eclipse.maynstall.model.core;

import static org.eclipse.maynstall.model.core.TestProvider.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The context's meta: each call reaches the meta of the provider for the object's class.
 */
public class ModelContextMetaFacadeTest {

	@BeforeClass
	public static void registry() throws Exception {
		TestRegistry.init();
	}

	@Test
	public void metaCallsReachTheProvidersMeta() throws Exception {
		ModelContext context = ModelContext.createModelContext();
		Object model = context.create(TestModel.class);
		TestProvider first = TestProvider.s_last;
		context.get(TestModel.Own.class, 1);
		TestProvider second = TestProvider.s_last;
		// Taken after both providers exist; each provider's meta proxy records into that provider,
		// so first.last and second.last show where each call went.
		IModelContextMeta meta = context.getMeta();
		meta.getId(model);
		meta.setId(model, 7);
		meta.getAttribute(model, "name");
		meta.getModelObjectMeta(model);
		meta.getClassMeta(TestModel.class);
		assertEquals(List.of(call("getId", model), call("setId", model, 7), call("getAttribute", model, "name"),
				call("getModelObjectMeta", model), call("getClassMeta", TestModel.class)),
				first.last(5));
		meta.getClassMeta(TestModel.Own.class);
		assertEquals(call("getClassMeta", TestModel.Own.class), second.last());
		IModelChangeInspector[] changes = meta.getAllChanges();
		assertEquals(2, changes.length);
		// Either order is accepted; each provider's meta answers getAllChanges with that
		// provider's own m_change.
		assertTrue(changes[0] == first.m_change && changes[1] == second.m_change
				|| changes[0] == second.m_change && changes[1] == first.m_change);
		assertSame(context, meta.getContext());
	}
}
