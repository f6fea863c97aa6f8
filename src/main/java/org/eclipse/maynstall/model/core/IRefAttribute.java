package org.eclipse.maynstall.model.core;

/**
 * A property of an object that is a reference to
 * another model object.
 *
 */
public interface IRefAttribute
extends IAttribute, IRefProperty {
}
