/*
 * Holds the tag, number, type and text of one model message plus an explanation, and renders them
 * as a bracketed one-line string whose type prefix comes from ModelContext.msgs.
 */
package Model;

/**
 * Message details carried by a ModelException.
 */

public class ModelExceptionObject
{
	private static final String copyright = "(C) Copyright Sample Works 1997, 2003.";

	///////////////////////////////////////////////////////
	//
	// Private Data
	//
	///////////////////////////////////////////////////////
	private String msgTag;
	private int msgNumber;
	private int msgType;		// message type
	private String msg;			// message text

	private String expl;

	public ModelExceptionObject(String tag, int number, int msgType, String message)
		{
		msgTag = tag;
		msgNumber = number;
		this.msgType = msgType;
		msg = message;

		// The explanation starts as an empty string rather than null until setExpl replaces it.
		expl = "";
		}

	public String getMsgTag()
		{ return msgTag; }
	public int getMsgNumber()
		{ return msgNumber; }
	public String getMsg()
		{ return msg; }
	public String getFormattedMsg()
		{
		// For number 17 and text "bad uid" this yields "[Type: <prefix>] [MsgID: 17] [Mesg: bad
		// uid] ", ending in a space.
		StringBuffer tmpMsg = new StringBuffer("[Type: ");
		tmpMsg.append(ModelContext.msgs.getMsgPrefix(getMsgType()) );
		tmpMsg.append("] ");

		Integer intVal = new Integer(getMsgNumber());
		tmpMsg.append("[MsgID: ").append(intVal.toString()).append("] ");
		tmpMsg.append("[Mesg: ").append(getMsg()).append("] ");
		return tmpMsg.toString();
		}
	public void setMsg( String s )
		{ msg = s; }
	public int getMsgType()
		{ return msgType; }
	public void setExpl( String e ) { expl = e; }
	public String getExpl() { return expl; }

}
