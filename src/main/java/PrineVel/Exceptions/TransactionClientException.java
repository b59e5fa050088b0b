package PrineVel.Exceptions;

import PrineVel.CxExceptionObject;

/**
 * This is the object for exceptions thrown within the Transaction Client during transaction instance
 * management.
 */
public class TransactionClientException extends InterchangeExceptions {
	/**
	 * This is raised by the transaction client while it manages transaction instances.
	 */
	static private final String copyright = "(C) Copyright Examplesoft 1997, 2003.";

   /**
    * Constructor only used internally.
    */
   public TransactionClientException() {
		// The no-argument form carries no exception object.
		super ();
   }

   /**
    * @param exceptionObj A CxExceptionObject object.
    */
   public TransactionClientException(CxExceptionObject exceptionObj) {
		super (exceptionObj);
   }
}
