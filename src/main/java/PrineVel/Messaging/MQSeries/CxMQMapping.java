package PrineVel.Messaging.MQSeries;

import PrineVel.CxContext;
import PrineVel.CxVector;
import PrineVel.CxVersion;
import PrineVel.DelimBasedStringMessage;
import PrineVel.Exceptions.CxVersionFormatException;
import PrineVel.Exceptions.MsgDrvException;
import PrineVel.Exceptions.SerializationVersionFormatException;
import PrineVel.Messaging.BusObjMsgObject;
import PrineVel.Messaging.CxMsgHeader;
import PrineVel.Messaging.MessageMapping;
import PrineVel.Messaging.MsgObject;
import PrineVel.Messaging.TransactionBusObjMsgObject;
import PrineVel.Messaging.UntypedMsgObject;
import PrineVel.ReturnStatusDescriptor;
import PrineVel.StringMessage;
import PrineVel.CxMsgFormat;

import com.ibm.mq.MQC;
import com.ibm.mq.MQMessage;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

public class CxMQMapping implements MessageMapping {
    private static final String copyright =
         "(C) Copyright IBM Corporation 1997, 2003.";

    // Current message format: return status followed by UTF-8 content
    public static final CxVersion CURR_MESSAGE_VERSION = new CxVersion(1,1,2);
    // Previous message format: return status followed by two-byte characters
    public static final CxVersion OLD_MESSAGE_VERSION = new CxVersion(1,1,1); 
    // Oldest message format: content written as a plain string, no return status on the wire
    public static final CxVersion RETSTAT_AND_BYTE_VERSION = new CxVersion(1,1,0);  
    public Object mapToMsg(BusObjMsgObject msgObj) throws MsgDrvException {
	    MQMessage msg = new MQMessage();
	    if(msgObj.getMagicId().equals("SubscriptionDelivery")) {
            msg.persistence  = MQC.MQPER_PERSISTENT;
        }
	    
	    String text = (String) msgObj.getMsg();
	    StringMessage txtParse = new StringMessage(text);
	    String bType = null, bName = null;
	    CxVersion bVersion = null;
	    try{
	        bType = txtParse.nextToken();
	        txtParse.nextToken();
	        bName = txtParse.nextToken();
	        try{
	            bVersion = new CxVersion(txtParse.nextToken());
	        }
	        catch(CxVersionFormatException ce){
	            bVersion = null;
	        }
	    }catch(SerializationVersionFormatException se){
	        throw new MsgDrvException(se.getExceptionObject());
	    }
	    if (msgObj instanceof TransactionBusObjMsgObject) {
	        CxMQMsgHeader header = new CxMQMsgHeader(3,CURR_MESSAGE_VERSION,bName, bVersion,msgObj.getMagicId());
		    putHeader(msg, header);
            try {
                putTypedData(msgObj, msg, header);
            }
            catch(IOException ioe) {
                throw new MsgDrvException(CxContext.msgs.generateMsg(9014, CxMsgFormat.XRD_INT_ERROR, ioe.toString()));
            }
	    }
	    else {
	        if( !bType.equals("BusinessObject") ) {
	            CxVector params = new CxVector(2);
	            params.addElement(bType);
	            params.addElement("TIB/RV");
                throw new  MsgDrvException(CxContext.msgs.generateMsg(9017, CxMsgFormat.XRD_ERROR, params));
	        }
            CxMQMsgHeader header = new CxMQMsgHeader(2,CURR_MESSAGE_VERSION,bName, bVersion,msgObj.getMagicId());

            putHeader(msg, header);
            try {
                putTypedData(msgObj, msg, header);
            }
            catch(IOException ioe) {
                throw new MsgDrvException(CxContext.msgs.generateMsg(9014, CxMsgFormat.XRD_INT_ERROR, ioe.toString()));
            }
	    }
        return msg;
        
    }
    public Object mapToMsg(UntypedMsgObject msgObj) throws MsgDrvException {
	    MQMessage msg = new MQMessage();
        CxVersion noversion = new CxVersion(0,0,0);
        CxMQMsgHeader header = new CxMQMsgHeader(1,CURR_MESSAGE_VERSION,msgObj.getName(),noversion, msgObj.getMagicId());
        putHeader(msg, header);
        try {
            msg.writeUTF((String)msgObj.getMsg());
        }
        catch(IOException ioe) {
            CxVector params = new CxVector(3);
            params.addElement(msgObj.getName());
            params.addElement("MQSERIES");
            params.addElement((String)msgObj.getMsg());
            params.addElement(ioe.toString());
            throw new  MsgDrvException(CxContext.msgs.generateMsg(9018, CxMsgFormat.XRD_ERROR, params));
        }
	return msg;
    }
    public int getMsgType(Object aMsg) throws MsgDrvException {
	CxMsgHeader headerTest = getHeader((MQMessage) aMsg);
    // Business object, untyped and transaction messages are accepted.
    if( headerTest.type != 2  && 
        headerTest.type != 1 &&
        headerTest.type != 3) {
            throw new  MsgDrvException(CxContext.msgs.generateMsg(9010, CxMsgFormat.XRD_INT_ERROR, Integer.toString(headerTest.type)));
	}
	return headerTest.type;
    }
    public UntypedMsgObject mapToUntypedMsg(Object aMsg, CxMsgHeader aHeader) throws MsgDrvException {
	MQMessage msg  = (MQMessage) aMsg;
	UntypedMsgObject theMsgObj = null;
	String sContent = null;
	try {
	    sContent = msg.readUTF();
	    theMsgObj = new UntypedMsgObject(sContent, aHeader.id, aHeader.name);
	} catch (IOException ioex) {
        CxVector params = new CxVector(2);
        params.addElement(aHeader.name);
        params.addElement("MQSERIES");
        params.addElement(ioex.toString());
        throw new  MsgDrvException(CxContext.msgs.generateMsg(9012, CxMsgFormat.XRD_INT_ERROR, params));
	}


	return theMsgObj;
    }
    public MsgObject mapToTypedMsg(Object aMsg, CxMsgHeader aHeader) throws MsgDrvException {
	MQMessage msg  = (MQMessage) aMsg;
    CxMQMsgHeader theHeader = (CxMQMsgHeader) aHeader;
    int contentType = 0;
    boolean readStringBytes = (theHeader.formatVersion.compareTo(CxMQMapping.RETSTAT_AND_BYTE_VERSION) <= 0);
    
    String sContent = null;
    ReturnStatusDescriptor retObj = null;
    try {
            if( aHeader.type == 2) {
                if(theHeader.formatVersion.compareTo(CxMQMapping.RETSTAT_AND_BYTE_VERSION) == 0) {
                    retObj = new ReturnStatusDescriptor();
                }else if(theHeader.formatVersion.compareTo(CxMQMapping.OLD_MESSAGE_VERSION) == 0){
                    String tmp = msg.readUTF();
                    try{
                        retObj = new ReturnStatusDescriptor(new StringMessage(tmp));
                    }catch(SerializationVersionFormatException se){
                        retObj = new ReturnStatusDescriptor(new DelimBasedStringMessage(tmp, "\u0004"));
                    }
                }else if(theHeader.formatVersion.compareTo(CxMQMapping.CURR_MESSAGE_VERSION) == 0) {
                    String tmp = msg.readUTF();
                    try{
                        retObj = new ReturnStatusDescriptor(new StringMessage(tmp));
                    }catch(SerializationVersionFormatException se){
                        retObj = new ReturnStatusDescriptor(new DelimBasedStringMessage(tmp, "\u0004"));
                    }
                }
            }
            if(theHeader.formatVersion.compareTo(CxMQMapping.RETSTAT_AND_BYTE_VERSION) == 0) {
                sContent = msg.readString(msg.getDataLength());
            }else if(theHeader.formatVersion.compareTo(CxMQMapping.OLD_MESSAGE_VERSION) == 0){
                byte[] contentStream = new byte[msg.getDataLength()];
                msg.readFully(contentStream);
                sContent = getStringFromStream(contentStream);
            }
            else {
                byte[] contentStream = new byte[msg.getDataLength()];
                msg.readFully(contentStream);
                sContent = getStringFromStreamUsingJava(contentStream);
            }
            
	}catch(IOException ie){
            throw new MsgDrvException(CxContext.msgs.generateMsg(9019, CxMsgFormat.XRD_INT_ERROR, "MQSERIES", ie.toString()));
        }
	    BusObjMsgObject theMsgObj = null;
	    if( aHeader.type == 2) {
	        theMsgObj = new BusObjMsgObject(sContent, aHeader.id);
	        theMsgObj.setReturnObj(retObj);
	    }
        else if ((aHeader.type == 3)) {
	        theMsgObj = new TransactionBusObjMsgObject(sContent, aHeader.id);
	    }
	    else {
	        throw new  MsgDrvException(CxContext.msgs.generateMsg(9010, CxMsgFormat.XRD_INT_ERROR, Integer.toString(aHeader.type)));
	    }
        return theMsgObj;
    }

    private final void putHeader(Object aMsg, CxMQMsgHeader aHeader) throws MsgDrvException {
	MQMessage msg = (MQMessage) aMsg;
	try {
		msg.writeInt(aHeader.type);
		msg.writeUTF(aHeader.formatVersion.toString());
		msg.writeUTF(aHeader.name);
		msg.writeUTF(aHeader.version == null ? "" : aHeader.version.toString());
		msg.writeUTF(aHeader.id);
	} catch (IOException ioex) {
		throw new MsgDrvException(CxContext.msgs.generateMsg(9015, CxMsgFormat.XRD_INT_ERROR, ioex.toString()));
	}
    }

    private final void putTypedData(BusObjMsgObject msgObj, Object aMsg, CxMQMsgHeader theHeader) throws IOException {
	MQMessage msg = (MQMessage) aMsg;
    int contentType = 0;
    boolean writeStringBytes = (theHeader.formatVersion.compareTo(CxMQMapping.RETSTAT_AND_BYTE_VERSION) <= 0);
    if( theHeader.type == 2  &&
       theHeader.formatVersion.compareTo(CxMQMapping.OLD_MESSAGE_VERSION) >=0 ) {
            String returnObj = msgObj.getReturnObj().toStringMessage().toString();
            msg.writeUTF(returnObj);
    }
    if(theHeader.formatVersion.compareTo(CxMQMapping.RETSTAT_AND_BYTE_VERSION) == 0) {
        msg.writeString((String)msgObj.getMsg());
	}else if(theHeader.formatVersion.compareTo(CxMQMapping.OLD_MESSAGE_VERSION) == 0){
        msg.write(getByteStream((String) msgObj.getMsg()));
    }
    else {
        msg.write(getByteStreamUsingJava((String) msgObj.getMsg()));
    }
    }

    private byte[] getByteStream(String str) {
	byte[] rslt = new byte[str.length() * 2];
	int i = 0;
	int j = 0;
	while (j < rslt.length) {
	    rslt[j++] = (byte) (str.charAt(i) >> 8);
	    rslt[j++] = (byte) str.charAt(i++);
	}
	return rslt;
    }

    private byte[] getByteStreamUsingJava(String str) throws UnsupportedEncodingException
    {
        return str.getBytes("UTF8");
    }
        
    private String getStringFromStreamUsingJava(byte[] stream) throws UnsupportedEncodingException
    {
        return new String(stream,"UTF8");
    }
    private String getStringFromStream(byte[] stream) {
	char[] rslt = new char[stream.length/2];
	int i = 0;
	int j = 0;
	while (j < stream.length) {
		rslt[i++] = (char) ((stream[j++] << 8) + (stream[j++] & 0xFF));
	}
	return new String(rslt);
    }
    final public CxMsgHeader getHeader(Object aMsg) throws MsgDrvException {
	MQMessage msg = (MQMessage) aMsg;
	try {
		int type = msg.readInt();
        String formatVersion = msg.readUTF();
		String name = msg.readUTF();
		String version = msg.readUTF();
		String id = msg.readUTF();
        CxVersion v = null,fv = null;
        try{
            fv = new CxVersion(formatVersion);
            v = new CxVersion(version);
        }
        catch(CxVersionFormatException cve){
            v = null;
        }
		return new CxMQMsgHeader(type,fv,name,v, id);
	} catch (IOException ioex) {
	    throw new MsgDrvException(CxContext.msgs.generateMsg(9016, CxMsgFormat.XRD_INT_ERROR, ioex.toString()));
	}
	
    }
}
