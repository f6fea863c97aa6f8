/*
 * Checked exception that carries a message, optionally with a cause, and declares no fields or
 * behaviour.
 */
package org.eclipse.maynstall.model.core.exceptions;

public class ModelObjectMetaException extends Exception
{
    public ModelObjectMetaException(String message, Throwable cause)
    {
        super(message, cause);
    }

    public ModelObjectMetaException(String message)
    {
        super(message);
    }
}
