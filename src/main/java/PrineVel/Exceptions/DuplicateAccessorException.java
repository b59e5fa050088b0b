package PrineVel.Exceptions;

import PrineVel.CxExceptionObject;

/**
 * Entity allready exists.
 */
 public class DuplicateAccessorException extends PersistentSessionException
 {


	private static final String copyright = "(C) Copyright IBM Corporation 1997, 2003.";

    /**DuplicateAccessorException- Creates a new instance with the given CxExceptionObject.
    * @param e CxExceptionObject that contains all the details about this exception.
     */
    public       DuplicateAccessorException(CxExceptionObject e)
    {
      super(e);
    }
}
