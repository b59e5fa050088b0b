package PrineVel.Exceptions;

import PrineVel.CxExceptionObject;

/**
 * This exception is thrown when the container tries to access an object that does not exist
 * in the configuration.
 */
public class CxEngineObjectNotFound extends InterchangeExceptions {

    private static final String copyright = "(C) Copyright IBM Corporation 1997, 2003.";

    /**
     * Only form takes a CxExceptionObject naming the object that was not found.
     */
    public CxEngineObjectNotFound(CxExceptionObject object) {
        super(object);
    }
}
