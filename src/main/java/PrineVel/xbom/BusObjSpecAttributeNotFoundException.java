/*
 * Signals that an attribute name could not be resolved against a definition. It puts a fixed
 * message before the name, or wraps an interchange exception object.
 */
package PrineVel.xbom;

import PrineVel.CxExceptionObject;

public class BusObjSpecAttributeNotFoundException extends BusObjDocumentException
{
    @SuppressWarnings("unused")
	private static final String copyright =
        "(C) Copyright Example Vendor 1997, 2003.";

    public BusObjSpecAttributeNotFoundException(String attrName)
    {
        super("Cannot resolve Business Object Attribute " + attrName);
    }

    public BusObjSpecAttributeNotFoundException(CxExceptionObject exobj)
    {
        super(exobj);
    }
}
