package PrineVel.Exceptions;

import PrineVel.CxExceptionObject;

/**
 * This is thrown when a specific repository object cannot be found.
 */
public class ReposEntityNotFoundException extends RepositoryException {
	/**
	 * This is a RepositoryException, so handlers for general repository errors also catch a
	 * missing entity.
	 */
	static private final String copyright = "(C) Copyright Examplesoft 1997, 2003.";

	public ReposEntityNotFoundException(CxExceptionObject cxExceptionObj) {
		super (cxExceptionObj);
	}
}
