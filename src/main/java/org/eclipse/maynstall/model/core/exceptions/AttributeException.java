/*
 * Checked exception that carries a message, optionally with an underlying cause, and adds nothing
 * else.
 */
package org.eclipse.maynstall.model.core.exceptions;

public class AttributeException extends Exception
{
    public AttributeException(String message)
    {
        super(message);
    }

    public AttributeException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
