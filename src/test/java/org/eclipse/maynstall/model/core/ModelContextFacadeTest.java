/*
 * Checks that the context forwards calls to its providers. Calls about one object or class reach
 * that class's provider with their arguments, settings reach providers made before and after them,
 * context-wide calls reach every provider, and populate listeners attach through the context.
 * TestProvider records each call, so each test compares the tail of its call list, taken with
 * last(n), against lists built by call.
 */
package org.eclipse.maynstall.model.core;

import static org.eclipse.maynstall.model.core.TestProvider.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;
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

	@Test
	public void objectCallsReachTheProviderOfTheReturnedSubclass() throws Exception {
		ModelContext context = ModelContext.createModelContext();
		// create returns a TestModel.Impl, so the later calls that pass model check routing by the
		// object's runtime subclass.
		Object model = context.create(TestModel.class);
		TestProvider provider = TestProvider.s_last;
		CriteriaDepth depth = new CriteriaDepth();
		// Any method but equals answers TestModel.class, so whichever method the context uses to
		// learn the criteria's class, it gets TestModel; equals compares identity so the recorded
		// criteria can match.
		SearchCriteria<TestModel> criteria = (SearchCriteria<TestModel>) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class[] { SearchCriteria.class },
				(proxy, method, args) -> method.getName().equals("equals") ? proxy == args[0] : TestModel.class);
		String[] names = { "a" };
		context.get(TestModel.class, 1);
		context.get(TestModel.class, 2, depth);
		context.get(TestModel.class, 3, Depth.Lazy);
		context.search(criteria);
		context.createSearchCriteria(TestModel.class);
		context.execute(TestModel.class, "run", names);
		context.setBypassPopulateTriggers(TestModel.class, true);
		context.join(model, Depth.Custom);
		context.removeFromContext(model);
		context.forgetAttributes(model);
		context.forgetSets(model, names);
		context.forgetObject(model);
		context.delete(model);
		// Thirteen calls in exactly this order; the names array matches only if the same instance
		// is passed on, since arrays compare by identity inside List equality.
		assertEquals(List.of(call("get", TestModel.class, 1), call("get", TestModel.class, 2, depth),
				call("get", TestModel.class, 3, Depth.Lazy), call("search", criteria),
				call("createSearchCriteria", TestModel.class), call("execute", TestModel.class, "run", names),
				call("setBypassPopulateTriggers", TestModel.class, true), call("join", model, Depth.Custom),
				call("removeFromContext", model), call("forgetAttributes", model), call("forgetSets", model, names),
				call("forgetObject", model), call("delete", model)), provider.last(13));
	}

	@Test
	public void settingsReachProvidersCreatedBeforeAndAfter() throws Exception {
		ModelContext context = ModelContext.createModelContext();
		// These settings come before the context has any provider; the get below creates one,
		// which must still receive all five.
		context.setDefaultDepth(Depth.Lazy);
		context.setNonBlocking(true);
		context.setOnDemandLoading(false);
		context.setReceiveEventsFromOtherContexts(true);
		context.setDescription("before");
		context.get(TestModel.class, 1);
		TestProvider provider = TestProvider.s_last;
		// containsAll rather than an exact list, because init and the get are recorded on the same
		// list as the settings.
		assertTrue(provider.m_calls.containsAll(List.of(call("setDefaultDepth", Depth.Lazy), call("setNonBlocking", true),
				call("setOnDemandLoading", false), call("setReceiveEventsFromOtherContexts", true),
				call("setDescription", "before"))));
		context.setDefaultDepth(Depth.Custom);
		context.setNonBlocking(false);
		context.setOnDemandLoading(true);
		context.setReceiveEventsFromOtherContexts(false);
		context.setDescription("after");
		assertEquals(List.of(call("setDefaultDepth", Depth.Custom), call("setNonBlocking", false),
				call("setOnDemandLoading", true), call("setReceiveEventsFromOtherContexts", false),
				call("setDescription", "after")), provider.last(5));
	}

	@Test
	public void contextWideCallsReachEveryProvider() throws Exception {
		ModelContext context = ModelContext.createModelContext();
		context.get(TestModel.class, 1);
		TestProvider first = TestProvider.s_last;
		// A second mapped class gives a second provider, so the context-wide calls below have two
		// targets.
		context.get(TestModel.Own.class, 1);
		TestProvider second = TestProvider.s_last;
		assertFalse(context.isDirty());
		// Only the second provider is dirty, yet the context must report dirty.
		second.m_dirty = true;
		assertTrue(context.isDirty());
		context.persist();
		context.rollback();
		context.reset();
		context.dispose();
		// Both providers must show all four calls, in this order, as their latest records.
		for (TestProvider provider : List.of(first, second))
			assertEquals(List.of(call("persist"), call("rollback"), call("reset"), call("dispose")), provider.last(4));
	}

	@Test
	public void populateHandsOnItsFlag() throws Exception {
		ModelContext context = ModelContext.createModelContext();
		Object model = context.create(TestModel.class);
		context.populate(model, Depth.Lazy, true);
		context.populate(model, Depth.Lazy, false);
		assertEquals(List.of(call("populate", model, Depth.Lazy, true), call("populate", model, Depth.Lazy, false)),
				TestProvider.s_last.last(2));
	}

	@Test
	public void aPopulateListenerAddedBeforeAnyProviderHearsUntilRemoved() throws Exception {
		ModelContext context = ModelContext.createModelContext();
		List<ModelContextPopulateEvent> populated = new ArrayList<ModelContextPopulateEvent>();
		IModelContextPopulateListener listener = populated::add;
		// Added while the context has no provider; the create below makes one, and the listener
		// must still hear its populate.
		context.addModelPopulateListener(listener);
		Object model = context.create(TestModel.class);
		context.populate(model, Depth.Lazy, false);
		context.removeModelPopulateListener(listener);
		context.populate(model, Depth.Lazy, false);
		// One event, since the second populate comes after removal; it holds just the model,
		// because TestProvider.populate fires with only the initial object.
		assertEquals(1, populated.size());
		assertEquals(Set.of(model), populated.get(0).objects);
	}
}
