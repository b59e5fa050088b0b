package PrineVel.WIPServices;

import PrineVel.CxContext;
import PrineVel.CxVector;
import PrineVel.Exceptions.MethodNotImplementedException;
import PrineVel.CxMsgFormat;

/**
 * WIP object that wraps the stored message-context bytes; a message is read back through these
 * bytes rather than as a business object.
 */
public class MsgContext implements WIPObject 
{
	private static final String
	copyright = "(C) Copyright IBM Corporation 1997, 2003.";

	/**** Private Variables ****/
	/** 
	 * messageContext holds the header to analyze and construct outgoing messages
	 */
    	protected byte[] msgContext;
    	
	/**
	 * wipKey of the current runtime or recovery entry
	 */
   	 private WIPKey wipKey;

	/**	
	 * 	Digits used to represent a byte[] as a hex string
	 */

	private static final char [] hexChars = {'0','1','2','3','4','5','6','7','8','9','A','B','C','D','E','F'};

	/**
	 * Set to 1 by both constructors; callers change it with setWIPObjectStatus.
	 */
	private int  wipObjectStatus;

	private String wipObjectMessage;


	/**
	 * MsgContext constructor.
	 * @param - incomingMsgContext - header being referenced for the message
	 */
	public MsgContext(byte[] incomingMsgContext)
	{
		msgContext = incomingMsgContext;
		wipObjectStatus = 1;
		wipObjectMessage = null;
	}
	
	public MsgContext(byte[] incomingMsgContext, WIPKey key)
	{
		msgContext = incomingMsgContext;
		wipKey = key;
		wipObjectStatus = 1;
		wipObjectMessage = null;
	}

	/**
	 * This method sets the key for this object
	 * @param - theKey(WIPKey) - key for getting the fields in this object
	 * @return - void.
	 */
	public void setWIPKey(WIPKey theKey){		
		wipKey = theKey;

		return;
	}

	/**
	 * This method can be used to get the key for the WIPObject
	 * @param - void.
	 * @return - WIPKey - key for accessing the fields in this object.
	 */
	public WIPKey getWIPKey(){
		return(wipKey);
	}


	public Object getWIPObject() {
		return this;
	}


	/**
	 *	Returns an object that can be persisted/deserialized and will later recreate
	 *	the WIP object that was passed in.
	 **/
	public Object getPersistentWIPObject() {
		// The object itself is what gets persisted, since it already holds the raw context bytes.
		return this;
	}


	public void setUUID(String uuid) {
		// UUIDs are not kept for message contexts, so this call is ignored and getUUID always
		// returns null.
		return;
	}


	public String getUUID() {
		return null;
	}
 

	/**
	 *	Returns the passed-in byte[] in a Hex representation.
	 */
	private static String convertToHexString(byte[] theByteArray)
	{
		int index, intValue;
		String hexString;

		
		hexString = new String();

		// Each byte becomes exactly two characters, so the result is twice as long as the array;
		// an empty array gives "" and a null array throws NullPointerException.
		for (index = 0; index < theByteArray.length; index++)
		{
			// The high nibble is taken first. For example, byte 0x3C gives "3" and then "C", and a
			// negative byte such as -1 gives "FF" because of the mask.
			intValue = (theByteArray[index] & 0xF0) / 0x10;
			hexString = hexString + hexChars[intValue];


			intValue = (theByteArray[index] & 0x0F);
			hexString = hexString + hexChars[intValue];
		}
	

		return (hexString);
	}


	public String getMsgContextAsHexString(){
		String msgContextHex;

		msgContextHex=convertToHexString(msgContext);

		return msgContextHex; 
	}


	public static String getMsgContextAsHexString(byte [] bytes){
		String msgContextHex;

		msgContextHex=convertToHexString(bytes);

		return msgContextHex; 
	}

	/**
	 * This method is used to access the msg Context in this
	 * @param - void.
	 * @return byte[] - msgContext
	 */
	public byte[] getMsgContext(){

		return msgContext;
	}

	/**
	 * The setWIPObjectStatus method can be used to set the
	 * status of the entire wipobject (i.e WIPTran, Eventtran,
	 * IncomingBusObject, MsgContext etc) after an attempted
	 * operation on a WIPObject. An example would be:
	 *
	 *
		WIPEntryEx mqObject = null;
		wipKey = ((BusObjMsgObject) busObjMsgObject).getWIPKey();
		mqObject = (WIPEntryEx) de_onRequest.getWIPObject(wipKey);
		..do some operation on WIPObject. If success, set status to success. If failure or exception
		set status to failure and set message. Do the same for the TransObj.
	 * @param wipObjectStatus - The status of the WIPObject after an attempted operation
	 * @return void.
	 */
	public void setWIPObjectStatus(int wipObjectStatus){

		this.wipObjectStatus = wipObjectStatus;
	}

	/**
	 * The getWIPObjectStatus method is used to get WIPObject status setby the setWIPObjectStatus method.
	 * See the example above for setWIPObjectStatus method
	 * @param void.
	 * @return int current status of associated WIPObject
	 */
	public int getWIPObjectStatus(){

		return wipObjectStatus;
	}

	/**
	 * The setWIPObjectMessage can be used to set the message(in case or failure or exception) after
	 * an attempted operation on WIPObject
	 * See the example above for delivering message
	 * @param - message(String) - message set by setWIPObjectMessage
	 * @return void.
	 */
	public void setWIPObjectMessage(String message){

		wipObjectMessage = message;
	}

	/**
	 * The getWIPObjectMessage can be used to get the message (in case or failure or exception) after
	 * an attempted operation on WIPObject
	 * See the example above for delivering message
	 * @param  void.
	 * @return String message set by setWIPObjectMessage method
	 */
	public String getWIPObjectMessage(){

		return wipObjectMessage;
	}

	/**
	 * Message contexts have no queue handle, so both the getter and the setter always throw.
	 */
	public Object getWIPQHandle() throws MethodNotImplementedException {
		CxVector params = new CxVector(1);
		params.addElement("MsgContext");
		throw new MethodNotImplementedException(CxContext.msgs.generateMsg(200, CxMsgFormat.XRD_INT_ERROR,  params));
	}
	
	public void setWIPQHandle(Object queHandle) throws MethodNotImplementedException {
		CxVector params = new CxVector(1);
		params.addElement("MsgContext");
		throw new MethodNotImplementedException(CxContext.msgs.generateMsg(201, CxMsgFormat.XRD_INT_ERROR,  params));
	}

}
