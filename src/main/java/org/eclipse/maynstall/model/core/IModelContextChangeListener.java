package org.eclipse.maynstall.model.core;

/**
 * A listener that receives notifications of changes made to the domain models.
 */
public interface IModelContextChangeListener {

	/**
	 * Called when the model context reports a change to domain model objects.
	 * @param event A <code>ModelContextChangeEvent</code> describing the
	 * changes.
	 */
	void modelChanged(ModelContextChangeEvent event);

}
