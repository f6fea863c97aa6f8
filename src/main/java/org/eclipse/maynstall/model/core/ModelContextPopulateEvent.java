/*
 * Event carrying the source context and the set of objects it populated.
 */
package org.eclipse.maynstall.model.core;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class ModelContextPopulateEvent {

	public final IModelContext source;
	public final Set objects;

	public ModelContextPopulateEvent(IModelContext source,
			Object[] objects) {
		this.source = source;
		// The HashSet drops duplicate objects, and the unmodifiable wrapper keeps listeners from
		// changing the set.
		this.objects = Collections.unmodifiableSet(
				new HashSet<Object>(Arrays
						.asList(objects)));
	}
}
