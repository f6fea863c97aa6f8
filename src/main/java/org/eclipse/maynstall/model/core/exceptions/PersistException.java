/*
 * Checked exception with a fixed serialVersionUID that carries a message and optional cause;
 * RevisionCheckException extends it.
 */
package org.eclipse.maynstall.model.core.exceptions;

public class PersistException extends Exception
{
    private static final long serialVersionUID = -1153549986277933004L;

    public PersistException(String message)
    {
        super(message);
    }

    public PersistException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
