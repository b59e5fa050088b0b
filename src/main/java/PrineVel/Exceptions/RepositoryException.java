package PrineVel.Exceptions;

import PrineVel.CxExceptionObject;

/**
 * This exception type represent exceptions thrown by the repository.
 */
public class RepositoryException extends InterchangeExceptions
{
	/**
	 * This is the parent of ReposEntityNotFoundException; catching this type covers both classes.
	 */
	static private final String copyright = "(C) Copyright Examplesoft 1997, 2003.";

	/**
	 * @param cxExceptionObj A CxExceptionObject object.
	 */
	public RepositoryException(CxExceptionObject cxExceptionObj)
	{
		super (cxExceptionObj);
	}
}
