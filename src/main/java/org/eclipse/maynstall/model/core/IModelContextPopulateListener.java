/*
 * Listener a model context notifies with a populate event.
 */
package org.eclipse.maynstall.model.core;

public interface IModelContextPopulateListener {

	void modelPopulated(ModelContextPopulateEvent event);

}
