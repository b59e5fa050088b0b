/*
 * Declares mappings between message objects and transport messages, which are typed as Object.
 * Business-object and untyped messages map out, and incoming messages map back with a CxMsgHeader,
 * either untyped or typed, once getMsgType has reported their type as an int.
 */
package PrineVel.Messaging;

import PrineVel.Exceptions.MsgDrvException;

/**
 * Maps message objects to and from transport messages.
 */
public abstract interface MessageMapping {
   public static final String copyright =
      "(C) Copyright Sample Software Ltd 1997, 2003.";
   
   public abstract Object mapToMsg(BusObjMsgObject msg)
      throws MsgDrvException;
   public abstract Object mapToMsg(UntypedMsgObject msg)
      throws MsgDrvException;
   public abstract int    getMsgType(Object msg)
      throws MsgDrvException;
   public abstract UntypedMsgObject mapToUntypedMsg(Object msg, CxMsgHeader hdr)
      throws MsgDrvException;
   public abstract MsgObject        mapToTypedMsg(Object msg, CxMsgHeader hdr)
      throws MsgDrvException;
}
