/*
 * Converts between message strings and business-object messages, and builds or parses controller
 * command, status and return-descriptor XML. The constructor creates one data handler per
 * recognised MIME type (CwXML, text/CwSizeValue, text/CwDelimited) and stores it in handlers. If
 * any listed type is not one of these, nativeSerialization is set, and both BO conversions then
 * bypass the handlers and use the message objects' own serialization. Handler-based conversions
 * look up the handler by MIME type and throw UnknownMimeTypeException when none is registered. The
 * command, status and return-descriptor conversions accept only the "XML" type and do not use the
 * handlers. Most failures inside a conversion are logged and yield null rather than an exception.
 */
package PrineVel.Messaging;

import JalvoDor.AppEndConfig;

import PrineVel.BusinessObject;
import PrineVel.PrineVelObjectBase;
import PrineVel.CxContext;
import PrineVel.CxHashMap;
import PrineVel.Exceptions.SerializationVersionFormatException;
import PrineVel.Exceptions.UnknownMimeTypeException;
import PrineVel.ReturnStatusDescriptor;
import PrineVel.StringMessage;
import PrineVel.XMLServices.ConnectorUtilities.CwReturnDescriptorCmd;
import PrineVel.CxMsgFormat;

import com.valredor.DataHandlers.DataHandler;
import com.ibm.btools.entity.ConnectorCommand.ConnectorCommand;
import com.ibm.btools.entity.ConnectorStatus.ConnectorStatus;
import com.ibm.btools.orion.XmlEntity;
import com.ibm.btools.orion.XmlObject;
import com.ibm.btools.orion.XmlSerializer;

import java.io.ByteArrayInputStream;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;

public class StandaloneMessageFormatter implements MessageFormatter {
	
    private static final String  copyright = "(C) Copyright IBM Corporation 1997, 2003.";

	public static final String copyrights = 
      "Licensed Material - Property of IBM " +
      "IBM(R) ValreDor(R) Servers(R) Version " + "4.0.1" + ", 5724-C10. " +
      "(C) Copyright IBM Corp. 1997-2002 - All Rights Reserved. " +
      "US Government Users Restricted Rights - Use, duplication or disclosure " +
      "restricted by GSA ADP Schedule Contract with IBM Corp.";

	public static final String CW_XML_TYPE = "CwXML";
	public static final String CW_SIZE_VALUE = "text/CwSizeValue";
	public static final String CW_DELIMITED = "text/CwDelimited";
	
	public static final String CW_XML_DATAHANDLER_CLASSNAME = "com.valredor.DataHandlers.text.cwxml";
	public static final String CW_SIZEVALUE_DATAHANDLER_CLASSNAME = "com.crossowrlds.datahandlers.text.sizevalue";
	public static final String CW_DELIMITED_DATAHANDLER_CLASSNAME = "com.valredor.datahandler.text.delimited";

	/**
	 * Keyed by the constant spelling of each type, not the caller's spelling; a type whose handler
	 * failed to build has no entry.
	 */
	private CxHashMap handlers = null;
	/**
	 * One unrecognised type is enough, e.g. {"CwXML","text/plain"} still registers the CwXML
	 * handler but switches both BO conversions to native serialization.
	 */
	private boolean nativeSerialization = false;
    private String brokerName = null; //needed for loading datahandler messages
	
	
    public StandaloneMessageFormatter(String[] supportedMimeTypes, String brokerName)
    {
    	// Sized by the number of requested types, though only recognised ones are stored.
    	handlers = new CxHashMap(supportedMimeTypes.length);
        this.brokerName = brokerName;
    	for (int i=0; i < supportedMimeTypes.length; i++) {
    		// Matching is case-insensitive, so "cwxml" registers the handler under "CwXML".
    		if (supportedMimeTypes[i].equalsIgnoreCase(CW_XML_TYPE) || 
    			supportedMimeTypes[i].equalsIgnoreCase(CW_SIZE_VALUE) ||
    			supportedMimeTypes[i].equalsIgnoreCase(CW_DELIMITED)) {
    			
    			DataHandler dataHandler = null;
    			
				// Each type has its own handler class, created with the broker name so the handler
				// can load its messages.
				try {
					if (supportedMimeTypes[i].equalsIgnoreCase(CW_XML_TYPE)) {
                        dataHandler = com.valredor.DataHandlers.DataHandler.createHandler(CW_XML_DATAHANDLER_CLASSNAME,null,null, brokerName);	
						handlers.put(CW_XML_TYPE, dataHandler);
					} else {
						if (supportedMimeTypes[i].equalsIgnoreCase(CW_SIZE_VALUE)) {
							dataHandler = com.valredor.DataHandlers.DataHandler.createHandler(CW_SIZEVALUE_DATAHANDLER_CLASSNAME,null,null, brokerName);
							handlers.put(CW_SIZE_VALUE, dataHandler);
						} else {
							if (supportedMimeTypes[i].equalsIgnoreCase(CW_DELIMITED)) {
								dataHandler = com.valredor.DataHandlers.DataHandler.createHandler(CW_DELIMITED_DATAHANDLER_CLASSNAME, null, null, brokerName);
								handlers.put(CW_DELIMITED, dataHandler);
							}
						}
					}
				} catch (Exception se) {
                    // A handler that cannot be built is logged and skipped; later conversions for
                    // that type then throw UnknownMimeTypeException.
                    CxContext.log.logMsg(CxContext.msgs.generateMsg(se.getMessage(), CxMsgFormat.XRD_ERROR));
				}
    		} else {
    			nativeSerialization = true;
    		}
    	}
    }
    
    /**     
     * Convert the BO to a message string of the given mime type
     * @param theBO         code>BusObjMsgObject</code>
     * @return              message string
     */
    public String convertBOtoString(BusObjMsgObject theBO, String strMimeType) throws UnknownMimeTypeException {
    	String msgTxt = null;

    	// Native mode ignores strMimeType entirely.
    	if (nativeSerialization) {
    		msgTxt = theBO.serialize();
    	} else {
    		//see if we support this mime type
    		if (!handlers.containsKey(strMimeType)) {
    			throw new UnknownMimeTypeException(CxContext.msgs.generateMsg("Unknown MimeType", CxMsgFormat.XRD_ERROR));
    		} else {
    			// The same handler instance is shared by every call for this type.
    			DataHandler dataHandler = (DataHandler)handlers.get(strMimeType);
    			
    			//override XML namespace format, if configured as "short"
    			String nameSpaceFormat = AppEndConfig.getConfig().getConfigProp("XMLNameSpaceFormat");
    			// setOption changes the shared handler, so a "short" namespace setting stays in
    			// effect for later calls too.
    			if ((nameSpaceFormat != null) && nameSpaceFormat.equalsIgnoreCase("short"))  {
    				dataHandler.setOption("XMLNameSpaceFormat", nameSpaceFormat);
    			}

    			ReturnStatusDescriptor rs = theBO.getReturnObj();
    			// With no return descriptor the handler gets null; otherwise the descriptor is
    			// passed so it can be included in the output.
    			if (rs == null) {
    				try {
    					msgTxt = dataHandler.getStringFromBO(theBO.getBusinessObject(),null);
    				} catch (Exception e) {
                        // On a handler error the exception is logged and null is returned, not
                        // thrown.
                        CxContext.log.logMsg(CxContext.msgs.generateMsg(e.getMessage(), CxMsgFormat.XRD_ERROR));
    				}
    			} else {
    				try {
    					msgTxt = dataHandler.getStringFromBO(theBO.getBusinessObject(),rs);
    				} catch (Exception e) {
                        CxContext.log.logMsg(CxContext.msgs.generateMsg(e.getMessage(), CxMsgFormat.XRD_ERROR));
    				}
    			}
    		}
    	}
    	
    	return msgTxt;
    }
    
    
    /**     
     * Convert the string to business object
     * @param msgString       message
     * @return                code>BusObjMsgObject</code>
     */
    public BusObjMsgObject convertStringToBO(String msgString, String strMimeType, boolean bBatch) throws UnknownMimeTypeException {
    	
    	BusObjMsgObject busObjMsg = null;

    	if (nativeSerialization) {
    		try {
				// A string in an unreadable serialization format leaves busObjMsg null.
				busObjMsg = new BusObjMsgObject(new StringMessage(msgString));
			} catch (SerializationVersionFormatException e) {
				// unreadable serialization format: return null
			}
    	} else {
    		//see if we supports this mime type
    		if (!handlers.containsKey(strMimeType)) {
    			throw new UnknownMimeTypeException(CxContext.msgs.generateMsg("Unknown MimeType", CxMsgFormat.XRD_ERROR));
    		} else {  			
    			DataHandler dataHandler = null;
    			
        		try {
                    // A new handler of the same class as the registered one is made for every
                    // parse, so the shared instance is not used here; failure to create it is
                    // reported as an unknown MIME type.
                    dataHandler = com.valredor.DataHandlers.DataHandler.createHandler(((com.valredor.DataHandlers.DataHandler)handlers.get(strMimeType)).getClass().getName(),null,null, brokerName);
    			} catch (Exception e) {
    				// we don't really know what the error is so just throw unknown mimetype
    				throw new UnknownMimeTypeException(CxContext.msgs.generateMsg(e.getMessage(), CxMsgFormat.XRD_ERROR));
    			}

    			PrineVelObjectBase bo = null;

    			// The descriptor is always attached to the result, but only batch parsing hands it
    			// to the handler to fill.
    			ReturnStatusDescriptor rs = new ReturnStatusDescriptor();
    			
    			try {
    				if (bBatch)
    					bo = (BusinessObject) dataHandler.getBO(msgString,rs);
    				else
    					bo = (BusinessObject) dataHandler.getBO(msgString,null);
    			
    				if (bo != null) {
    					// The parsed object is re-serialised to a string message and wrapped with
    					// magic id "ConsumeSync".
    					busObjMsg = new BusObjMsgObject(bo.toStringMessage().toString(),"ConsumeSync");
    					busObjMsg.setReturnObj(rs);
    				
    				}
                } catch (Exception e) {
                    CxContext.log.logMsg(CxContext.msgs.generateMsg(e.getMessage(), CxMsgFormat.XRD_ERROR));
    				}
    			}
    	}
    		
    	return busObjMsg;
    }
    
    /**     
     * Convert the string to Controller Command
     * @param msgString       message
     * @return                command value
     */
    public String convertStringtoCwCommand(String msgString, String strMimeType) throws UnknownMimeTypeException {
	  
	  // Only "XML" is accepted, compared case-insensitively; the registered handlers play no part.
	  if (!strMimeType.equalsIgnoreCase("XML")) {
		  throw new UnknownMimeTypeException(CxContext.msgs.generateMsg("Unknown MimeType", CxMsgFormat.XRD_ERROR));
	  } else {
		  ConnectorCommand controllerCommand = new ConnectorCommand();
		  
		  XmlSerializer xmlSerializer = new XmlSerializer();
		  ByteArrayInputStream byteArrayMessage = null;
		  try {
			  // The message is encoded as UTF-8 bytes; if that encoding fails the error is logged
			  // and the null stream is still passed on.
			  byteArrayMessage = new ByteArrayInputStream(msgString.getBytes("UTF8"));
		  } catch (UnsupportedEncodingException e) {
			  CxContext.log.logMsg(CxContext.msgs.generateMsg(80304, CxMsgFormat.XRD_ERROR,e.getMessage()));
		  }

		  xmlSerializer.deserialize(byteArrayMessage, controllerCommand);
		  

		  // The command value is read from the deserialised Command entity.
		  return ((XmlEntity)controllerCommand.Command).getValue();
	  }
  }
    
    /**     
     * Convert ControllerStatus to String
     * @param untypedMsg  untyped message holding the status
     * @return msgString
     */
  public String convertCwCommandtoString(UntypedMsgObject untypedMsg, String strMimeType, String intHashCode, String strMsgType) throws UnknownMimeTypeException {
	  
	  String msgString = null;
	  
	  if (!strMimeType.equalsIgnoreCase("XML")) {
		  throw new UnknownMimeTypeException(CxContext.msgs.generateMsg("Unknown MimeType", CxMsgFormat.XRD_ERROR));
	  } else  {

		  ConnectorStatus controllerStatus = new ConnectorStatus();

		  // The message payload must be a String; it becomes the status value.
		  String cwStatusString = (String)untypedMsg.getMsg();
		  ((XmlEntity)controllerStatus.status).setValue(cwStatusString);
		  
          try {
			StringWriter sw = new StringWriter();
			((XmlObject)controllerStatus).toXML(sw);
			// The XML written to the StringWriter is the result; a failure is logged and leaves
			// msgString null.
			msgString = sw.getBuffer().toString();
		} catch (Exception e) {
			CxContext.log.logMsg(CxContext.msgs.generateMsg(80304, CxMsgFormat.XRD_ERROR,e.getMessage()));
		}
		

		  
	  }    
        return msgString;
  }

//serialize an object of CwReturnDescriptor
public String convertCwReturnStatustoString(ReturnStatusDescriptor rStatus,
		String strMimeType) throws UnknownMimeTypeException {

	  if (!strMimeType.equalsIgnoreCase("XML")) {
		  throw new UnknownMimeTypeException(CxContext.msgs.generateMsg("Unknown MimeType", CxMsgFormat.XRD_ERROR));
	  } else  {        
		  CwReturnDescriptorCmd cwReturnDesc = new CwReturnDescriptorCmd();
		  
		  cwReturnDesc.setErrorString(rStatus.getErrorString());
		  // The numeric status is stored as its decimal text, e.g. status 3 becomes "3".
		  cwReturnDesc.setSource(new Integer(rStatus.getStatus()).toString());
	
		  String serializedString = null;
		  try {
			  // A failure to build the content is logged and null is returned.
			  serializedString = cwReturnDesc.getContent();
		  } catch (Exception ex) {
			CxContext.log.logMsg(CxContext.msgs.generateMsg(80304, CxMsgFormat.XRD_ERROR,ex.getMessage()));
		  }
		
		return serializedString;
	  }   
}
}
