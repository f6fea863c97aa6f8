package org.eclipse.maynstall.model.core;

import static org.junit.Assert.assertEquals;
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

	@BeforeClass
	public static void registry() throws Exception {
		TestRegistry.init();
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
		ModelContext.createModelContext().get(TestModel.class, 1);
		ModelContextChangeEvent event = new ModelContextChangeEvent(TestProvider.s_last, new ModelObjectChange[0]);
		TestProvider.s_last.fireModelContextChanged(event, true);
		assertEquals(List.of(event), heard);
		assertEquals(0, notHeard.size());
		assertTrue(receiving.isReceivingEventsFromOtherContexts());
	}
}
