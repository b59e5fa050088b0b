package PrineVel;

/**
 * CxExceptionObject holds the message tag, number, type, text and
 * explanation that describe an exception.
 * 
 *
 */
public class CxExceptionObject  
{
	private final static String copyright = "(C) Copyright Sample Vendor 1997, 2003.";

	private String msgTag;
	private int msgNumber;
	private int msgType;
	private String msg;
	private String expl;
	/**
	 * constructor
	 */

	public CxExceptionObject(String msgTag , int msgNumber, int msgType, String msg)
	{
		this.msgTag = msgTag;
		this.msgNumber = msgNumber;
		this.msgType = msgType;
		this.msg = msg;
		// expl starts as "" rather than null, so getExpl returns null only after setExpl(null).
		this.expl = "";
	}

	/**
	 * Method getMsgTag()
	 * @return String
	 * getMsgTag() returns the message tag
	 */

	public String getMsgTag()
	{
		return msgTag;
	}

	/**
	 * Method getMsgNumber
	 * getMsgNumber() returns the message number
	 * @return int
	 */

	public int getMsgNumber()
	{
		return msgNumber;
	}
	
	public String getMsg()
	{
		return msg;
	}
/**
	 * Method getFormattedMsg.
	 * getFormattedMsg() returns the formatted message with its type, number
	 * and text.
	 * @return String
	 */
	public String getFormattedMsg()
	{
		// This needs CxContext.msgs to be set. The output looks like "[Type: <prefix>] [MsgID:
		// 13202] [Mesg: text] " and keeps the trailing space.
		CxStringBuffer tmpMsg = new CxStringBuffer("[Type: ");
		tmpMsg.append(CxContext.msgs.getMsgPrefix(getMsgType()));
		tmpMsg.append("] ");
		Integer integerFormat;

		integerFormat = new Integer(getMsgNumber());

		tmpMsg.append("[MsgID: ");
		tmpMsg.append(integerFormat.toString());
		tmpMsg.append("] ");

		tmpMsg.append("[Mesg: ");
		tmpMsg.append(getMsg());
		tmpMsg.append("] ");
		return (tmpMsg.toString());
	}

	/**
	 * setMsg() set the message text.
	 *
	 * @param	msg
	 */
	public void setMsg(String msg)
	{

		this.msg = msg;
		return ;
	}

	/**
	 * Method getMsgType().
	 * @return int
	 */

	public int getMsgType()
	{
		return msgType;
	}
	/**
	 * Method setMsgType(int type)
	 * setMsgType sets the msgType
	 */

	public void setMsgType(int type)
	{
		this.msgType = type;
		return;
	}
	public void setExpl(String expl)
	{
		this.expl = expl;
	}
	public String getExpl()
	{
		return expl;
	}
}
