/*
 * RunTimeEntityException subtype made from a string, from a CxExceptionObject labelled
 * "MapException", or from another RunTimeEntityException.
 */
package PrineVel.Exceptions;

import PrineVel.BaseRunTimes.RunTimeEntityException;
import PrineVel.CxExceptionObject;

public class MapFailureException extends RunTimeEntityException 
{
	private final static String copyright = "(C) Copyright Sample Vendor 1997, 2003.";
    public MapFailureException( String msg) 
    {
        super( msg);
    }
    
    public MapFailureException(CxExceptionObject msg) 
    {
        super( "MapException",msg);
    }
    
    /**
     * Hands the given RunTimeEntityException to the parent constructor.
     */
    public MapFailureException(RunTimeEntityException e)
    {
      super(e);
    }
}
