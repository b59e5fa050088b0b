/*
 * Signals that a business object definition name could not be resolved. It puts a fixed message
 * before the name, or wraps an interchange exception object.
 */
package PrineVel.xbom;

import PrineVel.CxExceptionObject;

public class BusObjSpecDefinitionNotFoundException extends BusObjDocumentException {
    @SuppressWarnings("unused")
	private static final String copyright =
        "(C) Copyright Example Vendor 1997, 2003.";

    public BusObjSpecDefinitionNotFoundException(String defName)
    {
        super("Cannot resolve Business Object Definition " + defName);
    }

    public BusObjSpecDefinitionNotFoundException(CxExceptionObject exobj)
    {
        super(exobj);
    }
}
