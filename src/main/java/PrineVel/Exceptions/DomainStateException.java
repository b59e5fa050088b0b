package PrineVel.Exceptions;

import PrineVel.CxExceptionObject;

public class DomainStateException extends InterchangeExceptions {

	private static final String copyright = "(C) Copyright IBM Corporation 1997, 2003.";


   /** Creates a new instance with the given CxExceptionObject.
    * @param object CxExceptionObject that contains all the details about this exception.
    */
  public DomainStateException(CxExceptionObject object) {
		super(object);
  }
}
