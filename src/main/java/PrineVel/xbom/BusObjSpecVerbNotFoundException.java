/*
 * Signals that a verb name could not be resolved. It puts a fixed message before the name, or
 * wraps an interchange exception object.
 */
package PrineVel.xbom;

import PrineVel.CxExceptionObject;

public class BusObjSpecVerbNotFoundException extends BusObjDocumentException
{
    @SuppressWarnings("unused")
	private static final String copyright =
        "(C) Copyright Example Vendor 1997, 2003.";

    public BusObjSpecVerbNotFoundException(String verbName)
    {
        super("Cannot resolve Business Object Verb " + verbName);
    }

    public BusObjSpecVerbNotFoundException(CxExceptionObject exobj)
    {
        super(exobj);
    }
}
