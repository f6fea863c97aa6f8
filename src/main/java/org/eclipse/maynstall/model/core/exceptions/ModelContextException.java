/*
 * Checked exception raised when no provider mapping can be found for a class or a provider cannot
 * be created.
 */
package org.eclipse.maynstall.model.core.exceptions;

public class ModelContextException extends Exception
{
    public ModelContextException(String message)
    {
        super(message);
    }

    public ModelContextException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
