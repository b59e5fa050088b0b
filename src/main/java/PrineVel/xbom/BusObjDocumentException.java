/*
 * Base checked exception for business-object document handling. It carries either a plain message
 * string or an exception object wrapped from the interchange layer.
 */
package PrineVel.xbom;

import PrineVel.CxExceptionObject;
import PrineVel.Exceptions.InterchangeExceptions;

public class BusObjDocumentException extends InterchangeExceptions
{
	
    @SuppressWarnings("unused")
	private static final String copyright =
        "(C) Copyright Example Vendor 1997, 2003.";
	public String errorMessage;

    public BusObjDocumentException(String errorMessage)
    {
        super(errorMessage);
    }

    public BusObjDocumentException(CxExceptionObject exobj)
    {
        super(exobj);
    }
}
