/*
 * Reports an error in the configuration of component state statistics, with its details carried in
 * a CxExceptionObject given to InterchangeExceptions.
 */
package PrineVel.Exceptions;

import PrineVel.CxExceptionObject;

/**
* Thrown for component state statistics configuration errors.
 */
 
public class ComponentStateStatsConfigException extends InterchangeExceptions {
 
    private static final String copyright = "(C) Copyright IBM Corporation 1997, 2003.";
 
    public ComponentStateStatsConfigException (CxExceptionObject obj) {
        super(obj);
    }
}
