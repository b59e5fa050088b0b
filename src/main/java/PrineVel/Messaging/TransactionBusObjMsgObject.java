/*
 * Business-object message that also holds a WIP key, set and read apart from the payload, which
 * getWIPObject returns via getMsg.
 */
package PrineVel.Messaging;

import PrineVel.WIPServices.WIPKey;

/**
 * Business object message that also carries a WIP key.
 */

public class TransactionBusObjMsgObject extends BusObjMsgObject
{
  private static final String copyright = "(C) Copyright IBM Corporation 1997, 2003.";

    /**
     * Null until setWIPKey is called.
     */
    private WIPKey wipkey;

    public TransactionBusObjMsgObject(Object msg, String magicId)
    {
		super(msg, magicId);
    }

    public void setWIPKey(WIPKey key)
    {
        wipkey = key;
    }

    public WIPKey getWIPKey()
    {
        return wipkey;
    }

    public Object getWIPObject()
    {
		return getMsg();
    }
}
