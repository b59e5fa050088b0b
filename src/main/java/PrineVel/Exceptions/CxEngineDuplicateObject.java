package PrineVel.Exceptions;

import PrineVel.CxExceptionObject;

/**
 * This exception is thrown when the container tries to create an object that already exist 
 * in the configuration.
 */
public class CxEngineDuplicateObject extends InterchangeExceptions {

    private static final String copyright = "(C) Copyright IBM Corporation 1997, 2003.";

    /**
     * Only form takes a CxExceptionObject naming the object that already exists.
     */
    public CxEngineDuplicateObject(CxExceptionObject object) {
        super(object);
    }
}
