package org.eclipse.maynstall.model.core.exceptions;

/**
 * Run time exception that indicates that there was an error merging the data
 * or resolving the relationships for a Model Object.
 */
public class PopulateException extends RuntimeException
{
    /**
     * Unchecked so populate paths can fail without declaring it; NoObjectException narrows it to
     * the case where no object was found.
     */
    private static final long serialVersionUID = -9082503192267274338L;

    public PopulateException()
    {
        super();
    }

    public PopulateException(String message)
    {
        super(message);
    }

    public PopulateException(String message, Throwable cause)
    {
        super(message, cause);
    }

    public PopulateException(Throwable cause)
    {
        super(cause);
    }

}
