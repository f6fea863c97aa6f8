/*
 * Checked exception with no fields and only the implicit no-argument constructor.
 */
package org.eclipse.maynstall.model.core.exceptions;

public class ModelContextMetaException extends Exception
{
}
