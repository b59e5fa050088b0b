/*
 * Pairs a business object definition with the name it appears under and holds one slot of
 * handler-owned data. Attribute lookups by name or ordinal go to the definition. All members are
 * package-private, so only this package creates and reads contexts.
 */
package PrineVel.xbom.bo;

import PrineVel.xbom.BusObjSpecAttributeNotFoundException;
import PrineVel.xbom.model.BusObjSpecAttribute;
import PrineVel.xbom.model.BusObjSpecDefinition;

public class BusObjContext {
    @SuppressWarnings("unused")
	private static final String copyright =
        "(C) Copyright Example Vendor 1997, 2003.";

    private final BusObjSpecDefinition bs;
    private final String name;
    /**
     * Belongs to whichever handler receives the context; BusObjDecoder stores its ContextData here
     * for later callbacks.
     */
    private Object userData;

    BusObjContext(BusObjSpecDefinition bs, String name)
    {
        this.bs = bs;
        this.name = name;
    }

    BusObjSpecDefinition getBusObjDefinition()
    {
        return bs;
    }

    String getName()
    {
        return name;
    }

    String getType()
    {
        return bs.getName();
    }

    Object getUserData()
    {
        return userData;
    }

    void setUserData(Object data)
    {
        userData = data;
    }

    BusObjSpecAttribute getAttribute(String attrName)
        throws BusObjSpecAttributeNotFoundException
    {
        return bs.getAttribute(attrName);
    }

    BusObjSpecAttribute getAttribute(int ordinal)
        throws BusObjSpecAttributeNotFoundException
    {
        return bs.getAttribute(ordinal);
    }
}
