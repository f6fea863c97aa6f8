/*
 * Checks how change events travel. A provider's event reaches its context's listeners with the
 * context as source, a throwing listener does not stop the next one, and a removed listener hears
 * nothing. A broadcast reaches only the contexts that receive from others. Each test builds fresh
 * contexts and reaches the provider created behind them through TestProvider.s_last.
 */
package org.eclipse.maynstall.model.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.maynstall.model.core.ModelContextChangeEvent.ModelObjectChange;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Change events: from a provider to the listeners of its context, and from one context to others.
 */
public class ModelContextEventsTest {

	/**
	 * Runs once before any test, since every context below depends on the registry to map
	 * TestModel classes to TestProvider.
	 */
	@BeforeClass
	public static void registry() throws Exception {
		TestRegistry.init();
	}

	@Test
	public void aProvidersEventsReachListenersWithTheContextAsSource() throws Exception {
		ModelContext context = ModelContext.createModelContext();
		List<ModelContextChangeEvent> events = new ArrayList<ModelContextChangeEvent>();
		context.addModelChangeListener(events::add);
		// The first event comes from this create, which TestProvider reports with the model itself
		// as identifier; the fire below adds the second, so two events in all.
		Object model = context.create(TestModel.class);
		ModelObjectChange[] changes = { new ModelObjectChange(ModelChangeOperation.Update, "t", 1) };
		// Fired with the provider as source; the asserts expect the context to put itself in as
		// source while keeping the same changes array and persisted flag.
		TestProvider.s_last.fireModelContextChanged(new ModelContextChangeEvent(TestProvider.s_last, changes, true), false);
		assertEquals(2, events.size());
		ModelObjectChange created = events.get(0).changes[0];
		assertEquals(1, events.get(0).changes.length);
		assertEquals(ModelChangeOperation.Create, created.type);
		assertEquals(TestModel.class.getName(), created.interfaceClass);
		assertSame(model, created.identifier);
		assertSame(context, events.get(1).source);
		assertSame(changes, events.get(1).changes);
		assertTrue(events.get(1).persistedChanges);
	}

	@Test
	public void aListenerThatThrowsDoesNotStopTheNext() throws Exception {
		ModelContext context = ModelContext.createModelContext();
		List<ModelContextChangeEvent> heard = new ArrayList<ModelContextChangeEvent>();
		// Both listeners throw; if the first failure stopped delivery, heard would hold one event
		// instead of two.
		for (int i = 0; i < 2; i++) {
			context.addModelChangeListener(event -> {
				heard.add(event);
				throw new IllegalStateException("a failing listener");
			});
		}
		context.create(TestModel.class);
		assertEquals(2, heard.size());
	}

	@Test
	public void aRemovedListenerGetsNoFurtherEvents() throws Exception {
		ModelContext context = ModelContext.createModelContext();
		List<ModelContextChangeEvent> removed = new ArrayList<ModelContextChangeEvent>();
		List<ModelContextChangeEvent> kept = new ArrayList<ModelContextChangeEvent>();
		IModelContextChangeListener listener = removed::add;
		context.addModelChangeListener(listener);
		context.addModelChangeListener(kept::add);
		context.removeModelChangeListener(listener);
		context.create(TestModel.class);
		assertEquals(0, removed.size());
		assertEquals(1, kept.size());
	}

	@Test
	public void aBroadcastReachesOnlyContextsThatReceiveFromOthers() throws Exception {
		ModelContext receiving = ModelContext.createModelContext();
		receiving.setReceiveEventsFromOtherContexts(true);
		ModelContext deaf = ModelContext.createModelContext();
		List<ModelContextChangeEvent> heard = new ArrayList<ModelContextChangeEvent>();
		List<ModelContextChangeEvent> notHeard = new ArrayList<ModelContextChangeEvent>();
		receiving.addModelChangeListener(heard::add);
		deaf.addModelChangeListener(notHeard::add);
		// A third context's get makes a provider that s_last then points to; its broadcast with
		// true must reach receiving but not deaf.
		ModelContext.createModelContext().get(TestModel.class, 1);
		ModelContextChangeEvent event = new ModelContextChangeEvent(TestProvider.s_last, new ModelObjectChange[0]);
		TestProvider.s_last.fireModelContextChanged(event, true);
		// Expected to add nothing to heard: the assert below allows only the provider's event.
		receiving.fireModelContextChanged(new ModelContextChangeEvent(receiving, new ModelObjectChange[0]), true);
		assertEquals(List.of(event), heard);
		assertEquals(0, notHeard.size());
		assertTrue(receiving.isReceivingEventsFromOtherContexts());
	}
}
