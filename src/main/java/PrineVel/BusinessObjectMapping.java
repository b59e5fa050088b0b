/*
 * Declares conversions between business objects and message objects in both directions, plus
 * reading a message's type; every operation may throw MsgDrvException.
 */
package PrineVel;

import PrineVel.Exceptions.MsgDrvException;

public interface BusinessObjectMapping
{

    String copyright = "(C) Copyright IBM Corporation 1997, 2003.";

    Object mapToMsg(BusinessObject BusObj) throws MsgDrvException;

    Object mapToMsg(String aOS_BusObjSpecStr,String aOS_MsgType)
    throws MsgDrvException;

    int getMsgType(Object msgObj)throws MsgDrvException;

    String mapToUntypedMsg(Object msgObject) throws MsgDrvException;

    BusinessObject mapToTypedMsg(Object msgObject) throws MsgDrvException;

}
