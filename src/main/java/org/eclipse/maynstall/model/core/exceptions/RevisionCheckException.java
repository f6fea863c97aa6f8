/*
 * PersistException subtype with a message-only constructor, so any PersistException handler also
 * catches it.
 */
package org.eclipse.maynstall.model.core.exceptions;

public class RevisionCheckException extends PersistException
{
	private static final long serialVersionUID = 1L;

	public RevisionCheckException(String message)
	{
		super(message);
	}
}
