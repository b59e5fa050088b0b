package PrineVel.Exceptions;

import PrineVel.CxExceptionObject;

/**
 * This exception type is thrown when there is a problem querying information from the repository.
 */
public class ReposQueryException extends InterchangeExceptions {
	/**
	 * This extends InterchangeExceptions directly, not RepositoryException, so repository catch
	 * blocks do not catch query failures.
	 */
	static private final String copyright = "(C) Copyright Examplesoft 1997, 2003.";

   /**
    * @param exceptionObj A CxExceptionObject object.
    */
   public ReposQueryException(CxExceptionObject exceptionObj) {
		super (exceptionObj);
   }
}
