package org.eclipse.maynstall.model.core.exceptions;

/**
 * {@link PopulateException} that is thrown when an object cannot be found to
 * retrieve a Model Object is returned
 */
public class NoObjectException extends PopulateException
{
    /**
     * Unchecked like its parent, so callers need not declare it when an object lookup comes back
     * empty.
     */
    public NoObjectException()
    {
        super();
    }

    public NoObjectException(String message)
    {
        super(message);
    }

    public NoObjectException(String message, Throwable cause)
    {
        super(message, cause);
    }

    public NoObjectException(Throwable cause)
    {
        super(cause);
    }

}
