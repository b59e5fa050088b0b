package PrineVel.Dtp;

import Collaboration.BusObj;

/**
 * The context of one map run: the connector the map runs for, the
 * initiator (the kind of request that started it, such as
 * "SUBSCRIPTION_DELIVERY") and the request business object as it was
 * before mapping.
 */
public class MapExeContext implements Cloneable
{
    private static final String copyright =
        "(C) Copyright Example Corporation 1997, 2003.";

    private String connName = null;
    private String initiator = null;
    private BusObj originalRequestBO = null;

    public void setConnName(String connName)
    {
        this.connName = connName;
    }

    public String getConnName()
    {
        return connName;
    }

    public void setInitiator(String initiator)
    {
        this.initiator = initiator;
    }

    public String getInitiator()
    {
        return initiator;
    }

    public void setOriginalRequestBO(BusObj originalRequestBO)
    {
        this.originalRequestBO = originalRequestBO;
    }

    public BusObj getOriginalRequestBO()
    {
        return originalRequestBO;
    }

    /**
     * A copy that a map may change without touching this context.
     */
    public MapExeContext copyOf()
    {
        try
        {
            // The copy is shallow: setters on it leave this context alone, but both share the same
            // originalRequestBO object.
            return (MapExeContext) clone();
        }
        catch (CloneNotSupportedException e)
        {
            // Object.clone throws this only for a class that is not Cloneable, and this one is.
            return null;
        }
    }
}
