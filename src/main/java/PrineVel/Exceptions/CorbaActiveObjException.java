/*
 * Raised for a CORBA active object problem; it is built only from a plain message string, not from
 * a CxExceptionObject.
 */
package PrineVel.Exceptions;

/**
 * A corba active object exception.
 */
 
public class CorbaActiveObjException extends InterchangeExceptions {
   
    private static final String copyright = "(C) Copyright IBM Corporation 1997, 2003.";
 
    public CorbaActiveObjException(String msg) {
        super(msg);
    }
}
