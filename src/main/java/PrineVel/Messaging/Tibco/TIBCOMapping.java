/*
 * Converts between the framework's message objects and Rendezvous RvMsg messages in both
 * directions. Outbound, mapToMsg writes four header fields through putHeader, then the payload. A
 * business object goes in a field named after the business object, and untyped text goes in DATA.
 * Inbound, getHeader reads those four fields back into a CxMsgHeader. mapToTypedMsg and
 * mapToUntypedMsg then use the header's type and name to find the payload. The writer and reader
 * must therefore agree on field names and on naming the payload field after the header name.
 */
package PrineVel.Messaging.Tibco;

import COM.TIBCO.Rendezvous.RvMsg;

import PrineVel.CxContext;
import PrineVel.CxVector;
import PrineVel.CxVersion;
import PrineVel.Exceptions.CxVersionFormatException;
import PrineVel.Exceptions.MsgDrvException;
import PrineVel.Exceptions.SerializationVersionFormatException;
import PrineVel.Messaging.BusObjMsgObject;
import PrineVel.Messaging.CxMsgHeader;
import PrineVel.Messaging.MessageMapping;
import PrineVel.Messaging.MsgObject;
import PrineVel.Messaging.TransactionBusObjMsgObject;
import PrineVel.Messaging.UntypedMsgObject;
import PrineVel.StringMessage;
import PrineVel.CxMsgFormat;

public class TIBCOMapping implements MessageMapping 
{
    private static final String copyright = "(C) Copyright Sample Systems 1997, 2003.";
    private static final String UNTYPED_MSG_DATA    = "DATA";
    private static final String MESSAGE_VERB = "VERB";
    private static final String HDR_NAME = "MSG_NAME";
    private static final String HDR_ID = "MSG_ID";
    private static final String HDR_TYPE = "MSG_TYPE";
    private static final String HDR_VERSION = "MSG_VERSION";

    private static final String REF_TAG     = "_R";
    private static final String NULL_STR = "";

    /**
     * The payload must be a String, which is cast and tokenised. Its first four tokens are verb,
     * id, business-object name and version. A version that fails to parse becomes null and is sent
     * as an empty string. A tokenising failure is rethrown as MsgDrvException.
     */
    public Object mapToMsg(BusObjMsgObject busObjMsg) throws MsgDrvException 
    {
        RvMsg msg = new RvMsg();
		Object tmpBusObject = busObjMsg.getMsg();
		StringMessage boParser = new StringMessage((String)tmpBusObject);

        int msgType = 2;	// business object
		String boName, actualMsgId, actualMsgVerb;
		CxVersion aVer;
		
		try
		{
			actualMsgVerb = boParser.nextToken();
			actualMsgId = boParser.nextToken();
			boName = boParser.nextToken();

			try
			{
				String temp = boParser.nextToken();
				aVer = new CxVersion(temp);
			}
			catch(CxVersionFormatException cvf)
			{
				aVer = null;
			}
		}
		catch (SerializationVersionFormatException e)
		{
			throw new MsgDrvException(e.getExceptionObject());
		}

        // Transactions become type 3 and skip the verb check. Every other message is type 2 and
        // must carry the verb BusinessObject.
        if (busObjMsg instanceof TransactionBusObjMsgObject) 
		{
            msgType = 3;	// business object transaction
            // The magic id goes in as the header's fourth argument, the position getHeader fills
            // from MSG_ID.
            putHeader(msg, new CxMsgHeader(boName, msgType, aVer, busObjMsg.getMagicId()));
            // append returning false, not an exception, signals a failed field write.
            if(!msg.append(boName, tmpBusObject))
                throw new MsgDrvException(CxContext.msgs.generateMsg(9014, CxMsgFormat.XRD_INT_FATAL));
        } 
		else 
		{
			if(!actualMsgVerb.equals("BusinessObject"))		// Anything that isn't a business object is UNSUPPORTED!
			{
				CxVector replacements = new CxVector(2);
				replacements.addElement(actualMsgVerb);
				replacements.addElement("TIB/RV");
				throw new MsgDrvException(CxContext.msgs.generateMsg(9017, CxMsgFormat.XRD_ERROR, replacements));
			}

            putHeader(msg, new CxMsgHeader(boName, msgType, aVer, busObjMsg.getMagicId()));
            if(!msg.append(boName, tmpBusObject))
                throw new MsgDrvException(CxContext.msgs.generateMsg(9014, CxMsgFormat.XRD_INT_FATAL));

        }
        return msg;
    }

    /**
     * Untyped messages always get type 1 and version 0.0.0. The text payload is cast to String and
     * stored under DATA. If the append fails, the error names the message, the transport, and the
     * text.
     */
    public Object mapToMsg(UntypedMsgObject untypedMsgObj) throws MsgDrvException 
    {
        RvMsg msg = new RvMsg();
		CxVersion aVer = new CxVersion(0,0,0);

        putHeader(msg, new CxMsgHeader(untypedMsgObj.getName(), 1, aVer, untypedMsgObj.getMagicId()));
        if(!msg.append(UNTYPED_MSG_DATA, (String)untypedMsgObj.getMsg()))
		{
			CxVector toAdd = new CxVector(3);
			toAdd.addElement(untypedMsgObj.getName());
			toAdd.addElement("TIB/RV");
			toAdd.addElement((String)untypedMsgObj.getMsg());
            throw new MsgDrvException(CxContext.msgs.generateMsg(9018, CxMsgFormat.XRD_ERROR, toAdd));
		}
        return msg;
    }

    /**
     * Only the header is read; the payload is not touched.
     */
    public int getMsgType(Object o) throws MsgDrvException 
    {
        RvMsg msg = (RvMsg)o;
        CxMsgHeader header = getHeader(o);
        return header.type;
    }

    /**
     * The payload is read from DATA as a String. Id and name come from the already parsed header,
     * so getHeader must run first.
     */
    public UntypedMsgObject mapToUntypedMsg(Object o, CxMsgHeader header) throws MsgDrvException 
    {
        RvMsg msg = (RvMsg)o;

        String data = (String)msg.get(UNTYPED_MSG_DATA);
        return new UntypedMsgObject(data, header.id, header.name);
    }

    /**
     * The payload field is looked up by header.name, matching how mapToMsg named it after the
     * business object. Any type other than 2 or 3 throws, with the type number as text in the
     * error.
     */
    public MsgObject mapToTypedMsg(Object o, CxMsgHeader header) throws MsgDrvException 
	{
        RvMsg msg = (RvMsg)o;
        CxVector excArgs = new CxVector(1);
        MsgObject msgObj = null;

		if (header.type == 2)
		{
            msgObj = new BusObjMsgObject(msg.get(header.name), header.id);
        } 
		else if (header.type == 3)
		{
            msgObj = new TransactionBusObjMsgObject(msg.get(header.name), header.id);
        } 
		else 
		{
            throw new MsgDrvException(CxContext.msgs.generateMsg(9010, CxMsgFormat.XRD_INT_FATAL, new Integer(header.type).toString()));

        }

        return msgObj;
    }

    /**
     * Fields are appended in the order type, name, version, id. Any failed append raises the same
     * error, and fields already added stay in the message.
     */
    private void putHeader(Object o, CxMsgHeader header) throws MsgDrvException {

        RvMsg msg = (RvMsg)o;
        if (!msg.append(HDR_TYPE, header.type))
		{
            throw new MsgDrvException(CxContext.msgs.generateMsg(9015, CxMsgFormat.XRD_INT_FATAL));
		}

        if(!msg.append(HDR_NAME, header.name))
		{
            throw new MsgDrvException(CxContext.msgs.generateMsg(9015, CxMsgFormat.XRD_INT_FATAL));
		}

        // A null header.version is written as an empty string, which getHeader reads back as null.
        if(!msg.append(HDR_VERSION, header.version == null ? NULL_STR : header.version.toString()))
		{
            throw new MsgDrvException(CxContext.msgs.generateMsg(9015, CxMsgFormat.XRD_INT_FATAL));
		}

        if(!msg.append(HDR_ID, header.id))
		{
            throw new MsgDrvException(CxContext.msgs.generateMsg(9015, CxMsgFormat.XRD_INT_FATAL));
		}
    }

    /**
     * Reads the fields putHeader wrote. MSG_TYPE is cast to Integer to match the int that
     * putHeader appended.
     */
    public CxMsgHeader getHeader(Object o) throws MsgDrvException 
	{
        RvMsg msg = (RvMsg)o;

        int type = ((Integer)msg.get(HDR_TYPE)).intValue();
        String name = (String)msg.get(HDR_NAME);
		
		CxVersion msgVersion;

		try
		{
			msgVersion = new CxVersion((String)msg.get(HDR_VERSION));
		}
		catch (CxVersionFormatException e)
		{
			msgVersion = null;
		}

        String id = (String)msg.get(HDR_ID);

        return new CxMsgHeader(name, type, msgVersion, id);
    }
}
