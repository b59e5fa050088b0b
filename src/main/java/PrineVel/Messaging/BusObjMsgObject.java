package PrineVel.Messaging;

import PrineVel.BusinessObject;
import PrineVel.CxContext;
import PrineVel.DelimBasedStringMessage;
import PrineVel.EventSequencing.EventSequencingDestination;
import PrineVel.EventSequencing.SequencedElement;
import PrineVel.Exceptions.BusObjSpecNameNotFoundException;
import PrineVel.Exceptions.CxObjectInvalidAttrException;
import PrineVel.Exceptions.SerializationVersionFormatException;
import PrineVel.ReturnStatusDescriptor;
import PrineVel.StringMessage;
import PrineVel.WIPServices.WIPKey;
import PrineVel.WIPServices.WIPObject;
import PrineVel.CxMsgFormat;

public class BusObjMsgObject extends MsgObject implements WIPObject, SequencedElement
{
	private static final String copyright = "(C) Copyright Example Vendor 1997, 2003.";

	private WIPKey wipkey;
	private MsgCookieContext cookieContext;
	private ReturnStatusDescriptor rtnObj;
	private int wipObjectStatus;
	private String wipObjectMessage;
	private String tag;
	private EventSequencingDestination eventSequencingDestination;
	private BusinessObject lockObject;
	private String bomoString; 
	private BusinessObject eventBo = null;
	private boolean isTranBO;
	private int status = 1000;
	private Object node;

	/**
	 * Constructor
	 */
	public BusObjMsgObject()
	{
	}

	/**
	 * Constructor
	 * @param wipkey
	 */
	public BusObjMsgObject(WIPKey wipkey)
	{
		super();
		this.wipkey = wipkey;
	}

	public BusObjMsgObject(Object msg, String cookie)
	{
		this(msg, cookie, null);
	}

	public BusObjMsgObject(BusinessObject eventBo, String cookie)
	{
	    this(eventBo.toStringMessage().toString(), cookie, null);	    
	    this.eventBo = eventBo;
	}
	
	public BusObjMsgObject(Object msg, String cookie, String tag)
	{
		super(msg, cookie);
		this.tag = tag;
		this.rtnObj = null;
		this.wipObjectStatus = 1;
		this.wipObjectMessage = null;
		this.status = status;
		this.cookieContext = new MsgCookieContext(cookie);
	}
	/**
	 * constructs a bus object msg object from a string message.
	 *
	 */
	public BusObjMsgObject(StringMessage bsoronlymsg)
			throws SerializationVersionFormatException
	{
		super(bsoronlymsg);
		String isTranBO = bsoronlymsg.nextToken();
		this.isTranBO = (new Boolean(isTranBO )).booleanValue();
		try
		{
			String status = bsoronlymsg.nextToken();
			this.status = (new Integer( status )).intValue();
		}
		catch (NumberFormatException e)
		{
			throw new SerializationVersionFormatException( CxContext.msgs.generateMsg( 202, CxMsgFormat.XRD_ERROR ) );
		}
		String stringVal = bsoronlymsg.nextToken();
		if ( stringVal.equalsIgnoreCase( "null" )) this.rtnObj = null;
		else this.rtnObj = new ReturnStatusDescriptor( bsoronlymsg );
		stringVal = bsoronlymsg.nextToken();
		if (stringVal == null || stringVal.equals( "null" )) this.tag = null;
		else this.tag = stringVal;
		this.wipObjectStatus = 1;
		this.wipObjectMessage = null;
		this.bomoString = bsoronlymsg.toString();
	}

	/**
	 * constructs a bus object msg object from a string message.
	 *
	 */
	public BusObjMsgObject(DelimBasedStringMessage bsoronlymsg)
	{
		super(bsoronlymsg );
		String isTranBO = bsoronlymsg.nextToken();
		this.isTranBO = (new Boolean(isTranBO )).booleanValue();
		String status = bsoronlymsg.nextToken();
		this.status = (new Integer( status )).intValue();
		String stringVal = bsoronlymsg.nextToken();
		if ( stringVal.equalsIgnoreCase( "null" )) this.rtnObj = null;
		else {
			try { this.rtnObj = new ReturnStatusDescriptor( new StringMessage( stringVal )); }
			catch (SerializationVersionFormatException sfe)
			{;}
		}
		stringVal = bsoronlymsg.nextToken();
		if (stringVal == null || stringVal.equals( "null" )) this.tag = null;
		else this.tag = stringVal;
		this.wipObjectStatus = 1;
		this.wipObjectMessage = null;
		this.bomoString = bsoronlymsg.toString();
	}

	/**    
 	 * Sets the status of this BusObjMsgObject
 	 * @param aStatus
 	 */
	public void setStatus( int aStatus )
	{
		this.status = aStatus;
	}

	/**
	 * Sets the wipkey of this BusObjMsgObject
	 * @param wipkey
	 */
	public void setWIPKey(WIPKey wipkey)
	{
		this.wipkey = wipkey;
	}

	/**
	 * Returns the wipkey of this BusObjMsgObject
	 * @return
	 */
	public WIPKey getWIPKey()
	{
		return wipkey;
	}

	/**
	 * Sets the cookieContext of this BusObjMsgObject
	 * @param cookieContext
	 */
	public void setCookieContext(MsgCookieContext cookieContext)
	{
		this.cookieContext = cookieContext;
	}

	/**
	 * Returns the cookieContext of this BusObjMsgObject
	 * @return
	 */
	public MsgCookieContext getCookieContext()
	{
		return cookieContext;
	}

	/**
	 * Sets the uuid of this BusObjMsgObject
	 * @param uuid
	 */
	public void setUUID(String uuid)
	{
		if (this.cookieContext!=null) cookieContext.setUUID(uuid);
	}

	/**
	 * Returns the uuid of this BusObjMsgObject
	 * @return
	 */
	public String getUUID()
	{
		if(this.cookieContext!=null) return cookieContext.getUUID();
		return null;
	}

	/**
	 * Returns the msg field of this MsgObject
	 * @return
	 */
	public Object getWIPObject()
	{
		return getMsg();
	}

	/**
	 * Returns the the MsgObject as String if executed and the msg field if it is otherwise.
	 * @return
	 */
	public Object getPersistentWIPObject()
	{
		return ((wipObjectStatus == 12) ? bomoString : getWIPObject());
	}

	/**
	 * Sets the return status of this BusObjMsgObject
	 * @param rtnObj
	 */

	public void setReturnObj(ReturnStatusDescriptor rtnObj)
	{
		this.rtnObj = rtnObj;
	}

	/**
	 * Returns the return status of this BusObjMsgObject
	 * @return
	 */
	public ReturnStatusDescriptor getReturnObj()
	{
		return rtnObj;
	}

	/**
	 * Sets the wipObjectStatus of this BusObjMsgObject
	 * @param wipObjectStatus
	 */

	public void setWIPObjectStatus(int wipObjectStatus)
	{
		this.wipObjectStatus = wipObjectStatus;
	}

	/**
	 * Returns the wipObjectStatus of this BusObjMsgObject
	 * @return
	 */
	public int getWIPObjectStatus()
	{
		return this.wipObjectStatus;
	}

	/**
	 * Sets the wipObjectMessage of this BusObjMsgObject
	 * @param wipObjectMessage
	 */
	public void setWIPObjectMessage(String wipObjectMessage)
	{
		this.wipObjectMessage = wipObjectMessage;
	}

	/**
	 * Returns the wipObjectMessage of this BusObjMsgObject
	 * @return
	 */
	public String getWIPObjectMessage()
	{
		return this.wipObjectMessage;
	}

	/**
	 * Converts the msg of this BusObjMsgObject into a business object
	 * @return
	 */
	
	public BusinessObject convertMsgObjtoBO()
		throws BusObjSpecNameNotFoundException,
			CxObjectInvalidAttrException
	{
		StringMessage stringMessage = null;
		DelimBasedStringMessage nStringMessage = null;
		BusinessObject eventBo = null;
		try {
			stringMessage = new StringMessage( (String)getMsg(), true);
			eventBo = new BusinessObject( stringMessage );
		} catch (SerializationVersionFormatException ex) {
			nStringMessage = new DelimBasedStringMessage((String)getMsg(), true );
			eventBo = new BusinessObject(nStringMessage );
		}
		return eventBo;
	}

	/**
	 * Compares the business object of this BusObjMsgObject with the business 
	 * object of the passed SequencedElement
	 * @param object
	 * @return boolean
	 */
	public boolean IQEquals(SequencedElement object)
	{
		return getLockObject().equals(object.getLockObject(), false, true, true, false);
	}

	/**
	 * Returns the event business object of this BusObjMsgObject
	 * @return
	 */
	public BusinessObject getBusinessObject()
	{
		BusinessObject returnBO = null;
		try
		{
		    if (eventBo != null) returnBO = eventBo;
		    else returnBO = convertMsgObjtoBO();
		}
		catch (BusObjSpecNameNotFoundException e) {}
		catch (CxObjectInvalidAttrException e) {}
        
		return returnBO;
	}

	/**
	 * Returns the lock business object of this BusObjMsgObject
	 * @return
	 */
	public BusinessObject getLockObject()
	{
		return (lockObject != null ? lockObject : getBusinessObject());
	}

	/**
	 * Sets the lock Obect of this BusObjMsgObject
	 * @param object
	 */
	public BusinessObject setLockObject(BusinessObject aBusObj)
	{
		lockObject = aBusObj;
		return (lockObject);
	}
	/**
	 * Sets the lock Obect of this BusObjMsgObject and return it
	 * @param object
	 */
	public BusinessObject setLockObject()
	{
		if (lockObject == null)
		{
			lockObject = (BusinessObject)getBusinessObject().clone();
		}
		return (lockObject);
	}
	/**
	 * Returns the event Sequencing Destination of this BusObjMsgObject
	 * @return
	 */
	public EventSequencingDestination getEventSequencingDestination()
	{
		return eventSequencingDestination;
	}

	/**
	 * Returns the event Sequencing Key of this BusObjMsgObject
	 * @return
	 */
	public int getEventSeqKey()
	{
		return getWIPKey().getEventSeqKey();
	}

	/**
	 * Returns false inicating not an empty element
	 * @return
	 */
	public boolean isEmptyElement()
	{
		return false;
	}

	/**
	 * Sets the event sequencing destination
	 * @param eventSequencingDestination
	 */
	public void setEventSequencingDestination(EventSequencingDestination eventSequencingDestination)
	{
		this.eventSequencingDestination = eventSequencingDestination;
	}
	/**
	 * Returns the tag
	 * @return
	 */
	public String getTag()
	{
		return tag;
	}

	/**
	 * Default to false.
	 * @return
	 */
	public boolean isRecoveredObj()
	{
		return false;
	}
	/**
	 * Serializes fields of this object
	 */
	public String serialize()
	{
		DelimBasedStringMessage msg = new DelimBasedStringMessage();
		msg.setDelimiter( '\u0006' );
		msg.appendField((String)getMsg());
		msg.appendField(getMagicId());
		msg.appendField((new Boolean(this.isTranBO)).toString());
		msg.appendField(Integer.toString(this.status));
		if (this.rtnObj==null)
			msg.appendField( "null" );
		else
			msg.appendField( this.rtnObj.toStringMessage().toString() );
		if (this.tag==null)
			msg.appendField( "null" );
		else
			msg.appendField( this.tag );
		return msg.toString();
	}

	public void setTranObj( boolean trancObj )
	{
		this.isTranBO = trancObj;
	}

	public boolean isTranObj()
	{
		return this.isTranBO;
	}

	public int getStatus()
	{
		return this.status;
	}

	public Object getWIPQHandle()
	{
		return this.node;
	}

	public void  setWIPQHandle( Object obj )
	{
		this.node = obj;
	}
	
	public static BusObjMsgObject convertStringToBO(String str) 
	{
	    BusObjMsgObject boo;
	    try
	    {
	    		StringMessage stringMessage = null;
	    		stringMessage = new StringMessage( str);
	    		boo = new BusObjMsgObject( stringMessage );
	    } 
	    catch (SerializationVersionFormatException e) 
	    {
	    		DelimBasedStringMessage stringMessage = null;
	    		stringMessage = new DelimBasedStringMessage(str );
	    		boo = new BusObjMsgObject( stringMessage );
	    }
	    return boo;
	}
}
