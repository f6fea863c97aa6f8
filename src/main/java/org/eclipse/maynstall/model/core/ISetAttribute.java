package org.eclipse.maynstall.model.core;

/**
 * A property of an object that is a collection of
 * references to other objects.
 */
public interface ISetAttribute
extends IAttribute, ISetProperty {
}
