/*
 * RunTimeEntityException subtype built from a plain string or from a CxExceptionObject, which is
 * passed on together with the fixed label "MapException".
 */
package PrineVel.Exceptions;

import PrineVel.BaseRunTimes.RunTimeEntityException;
import PrineVel.CxExceptionObject;

public class MapNotFoundException extends RunTimeEntityException
{
	private final static String copyright = "(C) Copyright Sample Vendor 1997, 2003.";
    public MapNotFoundException(String msg) 
    {
        super(msg);
    }
    
    public MapNotFoundException(CxExceptionObject msg) 
    {
        super("MapException", msg);
    }
}
