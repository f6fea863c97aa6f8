/*
 * Subclass of AttributeException with the same two constructors, so any handler for
 * AttributeException also catches it.
 */
package org.eclipse.maynstall.model.core.exceptions;

public class AttributeStateException extends AttributeException
{
    public AttributeStateException(String message, Throwable cause)
    {
        super(message, cause);
    }

    public AttributeStateException(String message)
    {
        super(message);
    }
}
