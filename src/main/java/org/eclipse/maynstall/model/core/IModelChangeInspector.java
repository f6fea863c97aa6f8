package org.eclipse.maynstall.model.core;

import java.util.List;
import java.util.Set;

/**
 * A model change inspector.
 *
 */
public interface IModelChangeInspector {

	/**
	 * @return The model object that was modified.
	 */
	Object getModelObject();

	/**
	 * @return The operation that affected the model object.
	 */
	ModelChangeOperation getOperation();

	/**
	 * @return An overview of the change.
	 */
	String getOverviewOfChange();

	/**
	 * @return The changes that occurred as a list of summaries.
	 */
	List<String> getSummaryOfChanges();

	/**
	 * @return The names of changed attributes.
	 */
	Set<String> getChangedProperties();

	/**
	 * @return The names of changed references.
	 */
	Set<String> getChangedReferences();
}
