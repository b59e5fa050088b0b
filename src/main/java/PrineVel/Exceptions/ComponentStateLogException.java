package PrineVel.Exceptions;

import PrineVel.CxExceptionObject;

/**
 * Thrown if the log the state of the collaboration is not successfully written.
 */
 
public class ComponentStateLogException extends InterchangeExceptions {
 
    private static final String copyright = "(C) Copyright IBM Corporation 1997, 2003.";
 
    /**
     * Only form takes a CxExceptionObject describing the failed state-log write.
     */
    public ComponentStateLogException (CxExceptionObject obj) {
        super(obj);
    }
}
