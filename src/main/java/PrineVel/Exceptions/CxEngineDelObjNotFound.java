package PrineVel.Exceptions;

import PrineVel.CxExceptionObject;

/**
 * This exception is thrown when the container tries to delete an object that does not exist in
 * the configuration.
 */
public class CxEngineDelObjNotFound extends InterchangeExceptions {

    private static final String copyright = "(C) Copyright IBM Corporation 1997, 2003.";

    /**
     * Only form takes a CxExceptionObject naming the object not found for deletion.
     */
    public CxEngineDelObjNotFound(CxExceptionObject object) {
        super(object);
    }
}
