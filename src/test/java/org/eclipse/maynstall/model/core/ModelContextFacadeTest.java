package org.eclipse.maynstall.model.core;

import static org.eclipse.maynstall.model.core.TestProvider.call;
import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Calls that the context routes to its providers.
 */
public class ModelContextFacadeTest {

	@BeforeClass
	public static void registry() throws Exception {
		TestRegistry.init();
	}

	private static List<Object> lastCalls(TestProvider provider, int count) {
		return new ArrayList<Object>(provider.m_calls.subList(provider.m_calls.size() - count, provider.m_calls.size()));
	}

	@Test
	public void contextWideCallsReachEveryProvider() throws Exception {
		ModelContext context = ModelContext.createModelContext();
		context.get(TestModel.class, 1);
		TestProvider first = TestProvider.s_last;
		context.get(TestModel.Own.class, 1);
		TestProvider second = TestProvider.s_last;
		context.persist();
		context.rollback();
		context.reset();
		context.dispose();
		for (TestProvider provider : List.of(first, second))
			assertEquals(List.of(call("persist"), call("rollback"), call("reset"), call("dispose")), lastCalls(provider, 4));
	}

	@Test
	public void populateHandsOnItsFlag() throws Exception {
		ModelContext context = ModelContext.createModelContext();
		Object model = context.create(TestModel.class);
		context.populate(model, Depth.Lazy, true);
		context.populate(model, Depth.Lazy, false);
		assertEquals(List.of(call("populate", model, Depth.Lazy, true), call("populate", model, Depth.Lazy, false)),
				lastCalls(TestProvider.s_last, 2));
	}

	@Test
	public void aPopulateListenerAddedBeforeAnyProviderHearsUntilRemoved() throws Exception {
		ModelContext context = ModelContext.createModelContext();
		List<ModelContextPopulateEvent> populated = new ArrayList<ModelContextPopulateEvent>();
		IModelContextPopulateListener listener = populated::add;
		context.addModelPopulateListener(listener);
		Object model = context.create(TestModel.class);
		context.populate(model, Depth.Lazy, false);
		context.removeModelPopulateListener(listener);
		context.populate(model, Depth.Lazy, false);
		assertEquals(1, populated.size());
		assertEquals(Set.of(model), populated.get(0).objects);
	}
}
