/*
 * Kind of change a model object undergoes, as reported in change events.
 */
package org.eclipse.maynstall.model.core;

public enum ModelChangeOperation {
	Create,
	Delete,
	Update
}
