/*
 * Reads and deletes persisted WIP entries in the "CxWIPObjects" store, keyed by a WIPKey's
 * connector name and queue index. delete removes the stored object, and also the failed-event key
 * record when the key references one. readBusObj loads a business object directly. When the key
 * carries a message context, readBusObj instead reads the stored context, has the session's
 * message driver read the message, and parses it into a BusinessObject. Persistence and parse
 * failures become fatal WIPExceptions naming the connector and index, while a dangling context
 * surfaces as WIPDanglingMessageContextException.
 */
package PrineVel.WIPServices;

import PrineVel.BusinessObject;
import PrineVel.CxContext;
import PrineVel.CxMsgFormat;
import PrineVel.CxVector;
import PrineVel.DelimBasedStringMessage;
import PrineVel.Exceptions.InterchangeExceptions;
import PrineVel.Exceptions.MsgDrvException;
import PrineVel.Exceptions.PersistentBusinessObjectException;
import PrineVel.Exceptions.PersistentFailedEventKeysException;
import PrineVel.Exceptions.SerializationVersionFormatException;
import PrineVel.Messaging.DataCommSession;
import PrineVel.Messaging.MsgDanglingMessageContextException;
import PrineVel.PersistentServices.PersistentBusinessObject;
import PrineVel.PersistentServices.PersistentFailedEventKeys;
import PrineVel.PersistentServices.PersistentSession;
import PrineVel.StringMessage;

class PersistentWIP implements WIPObjectHandler
{
	private static final String
	copyright = "(C) Copyright IBM Corporation 1997, 2003.";

	public PersistentWIP() {
	}
    
	
	public void delete(WIPObject wipObject, PersistentSession dbSession)
	  	throws WIPException
	{
		PersistentBusinessObject	persBusObj;
		boolean						adapterBusObj;
		WIPKey						key;
		
		// Delete the Business Object
		persBusObj = new PersistentBusinessObject("CxWIPObjects");
		// Passed to deletePersistentObject: false for a MsgContext, true for any other WIPObject.
		adapterBusObj = (wipObject instanceof MsgContext) ? false : true;
		
		// Delete the WIP Obj
		key = wipObject.getWIPKey();
		try
		{
			persBusObj.deletePersistentObject(dbSession, key.getConnectorName(), key.getIndex(), adapterBusObj);

			// Delete from FailedEvent table
			if (key.getFailedKeyReferenced() == true) {
				try	{
					new PersistentFailedEventKeys("Delete Failed Event Keys: ").delete(dbSession, key);
				} 
				catch (PersistentFailedEventKeysException pe){
					CxContext.log.logMsg(pe.getMessage());
				}	
			}
		}
		catch (PersistentBusinessObjectException pe)
		{
			Integer qIndex = new Integer(key.getIndex());
			CxVector params = CxMsgFormat.createParamList(key.getConnectorName(), qIndex.toString() );
			throw new WIPException(CxContext.msgs.generateMsg(1709, CxMsgFormat.XRD_FATAL,
																	params, pe.getMessage()));
		}
	}

    
	public Object readBusObj(WIPKey key) throws WIPException
	{
		PersistentBusinessObject	persBusObj = null;
		
		persBusObj = new PersistentBusinessObject("CxWIPObjects");	// Same as the one used to create WIPTran entry.
		CxVector params = new CxVector(1);
		
		Object retVal = null;
    
		try
		{
			// The bomo flag comes from the key; BOMEventReader sets it for status 12 records.
			retVal = persBusObj.getThisBusObj(key.getConnectorName(), key.getIndex(), key.isBomo());
		}
		catch (PersistentBusinessObjectException pe)
		{
			Integer qIndex = new Integer(key.getIndex());
			params = CxMsgFormat.createParamList(key.getConnectorName(), qIndex.toString() );
			throw new WIPException(CxContext.msgs.generateMsg(1710, CxMsgFormat.XRD_FATAL, params, pe.getMessage()));
		}

		return (retVal);
	}


	public Object readBusObj(WIPKey key, DataCommSession pSession) throws WIPException {
		Object retVal = null;

		// A context on the key, set by BOMEventReader in optimized mode, selects the
		// message-driver path.
		if (key.getMsgContext() != null) {
			retVal = readMsgUsingContext(key, pSession);
		} else {
			retVal = readBusObj(key);
		}

		return retVal;
	}

	private Object readMsgUsingContext(WIPKey key, DataCommSession pSession) throws WIPException {
		DelimBasedStringMessage dbsMessage = null;

		byte[] msgContext;
		MsgContext ctxobj;
		WIPObject incomingMessage = null;
		PersistentBusinessObject	persBusObj = null;
		persBusObj = new PersistentBusinessObject("CxWIPObjects");	// Same as the one used to create WIPTran entry.
		StringMessage sMessage;
		BusinessObject busObj = null;

		try
		{
			// The context is re-read from the store rather than taken from the key; null means a
			// plain business object is stored.
			msgContext = persBusObj.getThisMsgContext(key.getConnectorName(), key.getIndex());

			if (msgContext == null) {
				// This is a Business Object, not Message Object
				return readBusObj(key);
			} else {
				// The context is wrapped without a key, only for the driver's read.
				ctxobj = new MsgContext(msgContext);

				try {
					// read the message object from MsgContext using the message driver
					incomingMessage = pSession.readThisWIPObject(ctxobj);
					// create usable string Message
					sMessage = new StringMessage((String)incomingMessage.getWIPObject(), true);
					// create businessObject from the message
					busObj = new BusinessObject(sMessage);
					// If parsing as a StringMessage raises a version format error, the catch below
					// reparses the same string as a delimiter-based message.
					return busObj;
				} catch (SerializationVersionFormatException svfe) {
					// fall back to the delimiter based message format
					try {
						// create usable string Message
						dbsMessage = new DelimBasedStringMessage((String)incomingMessage.getWIPObject());
						// create businessObject from the message
						busObj = new BusinessObject(dbsMessage);
						return busObj;
					} catch (InterchangeExceptions ce) {
						CxVector params = new CxVector(1);
						Integer qIndex = new Integer(key.getIndex());
						params = CxMsgFormat.createParamList(key.getConnectorName(), qIndex.toString() );
						throw new WIPException(CxContext.msgs.generateMsg(1710, CxMsgFormat.XRD_FATAL, params, ce.getMessage()));
					}
				} catch (MsgDrvException me) {
					// A dangling context gets its own exception type so that callers can tell it
					// apart from generic read failures.
					if (me instanceof MsgDanglingMessageContextException) {
						throw new WIPDanglingMessageContextException(me.getExceptionObject());
					} else {
						// it's something else, so throw generic exception
						CxVector params = new CxVector(1);
						Integer qIndex = new Integer(key.getIndex());
						params = CxMsgFormat.createParamList(key.getConnectorName(), qIndex.toString() );
						throw new WIPException(CxContext.msgs.generateMsg(1710, CxMsgFormat.XRD_FATAL, params, me.getMessage()));
					}
				}
			}
		} catch (InterchangeExceptions ce) {
			// A dangling-context exception reaching this handler is rethrown as is; anything else
			// is wrapped as a fatal WIPException.
			if (ce instanceof WIPDanglingMessageContextException) {
				throw (WIPDanglingMessageContextException) ce;
			} else {
				Integer qIndex = new Integer(key.getIndex());
				CxVector params = CxMsgFormat.createParamList(key.getConnectorName(), qIndex.toString() );
				throw new WIPException(CxContext.msgs.generateMsg(1710, CxMsgFormat.XRD_FATAL, params, ce.getMessage()));
			}
		}
	}



	/**
	 * UUIDs are not kept: setUUID does nothing and getUUID returns null.
	 */
	public void setUUID(String uuid){}
	public String getUUID(){return null;}
}
