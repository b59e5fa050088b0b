/*
 * RunTimeEntityException subtype built from a plain string or from a CxExceptionObject.
 */
package PrineVel.Exceptions;

import PrineVel.BaseRunTimes.RunTimeEntityException;
import PrineVel.CxExceptionObject;

public class RegisterWithMapServiceFailedException extends RunTimeEntityException
{
	private final static String copyright = "(C) Copyright Sample Vendor 1997, 2003.";
    public RegisterWithMapServiceFailedException(String msg) 
    {
        super(msg);
    }
    
    /**
     * Passes the fixed label "MapException" to the parent along with the object.
     */
    public RegisterWithMapServiceFailedException(CxExceptionObject msg) 
    {
        super("MapException", msg);
    }
}
