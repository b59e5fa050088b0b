/*
 * RunTimeEntityException subtype built only from a CxExceptionObject, which is passed to the
 * parent with the fixed label "MapException".
 */
package PrineVel.Exceptions;

import PrineVel.BaseRunTimes.RunTimeEntityException;
import PrineVel.CxExceptionObject;

public class NoNeedToCleanUpXrefOnConsumeFailException extends RunTimeEntityException 
{
	private final static String copyright = "(C) Copyright Sample Vendor 1997, 2003.";

    public NoNeedToCleanUpXrefOnConsumeFailException(CxExceptionObject msg) 
    {
        super( "MapException",msg);
    }
}
