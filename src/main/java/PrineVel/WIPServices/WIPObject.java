/*
 * Describes an object tracked in WIP: it carries its WIPKey, a UUID, the object and its persistent
 * form, a numeric status with a text message, and an optional queue handle whose methods may throw
 * MethodNotImplementedException. The status codes below are the values passed to
 * setWIPObjectStatus.
 */
package PrineVel.WIPServices;

import PrineVel.Exceptions.MethodNotImplementedException;

public interface WIPObject
{
	public static final String copyright = "(C) Copyright Example Vendor 1997, 2003.";
    public void setWIPKey(WIPKey wipKey);

    public WIPKey getWIPKey();

    public void setUUID( String uuid );

    public String getUUID();

    public Object getWIPObject();

    public Object getPersistentWIPObject();

    public void setWIPObjectStatus(int status);

    public int getWIPObjectStatus();

    public void setWIPObjectMessage(String msg);
    
    public String getWIPObjectMessage();

    // WIPQHandle need not need implemented by all implementors of
    // the WIPObject interface.
    public Object getWIPQHandle() throws MethodNotImplementedException;

    public void setWIPQHandle( Object qHandle )
    throws MethodNotImplementedException;

	public final int  WIPOBJECT_STATUS_ALL_BUT_FAILED = -1;
    public final int  WIPOBJECT_STATUS_ANY_UNRESOLVED = 0;
    
    /**
     * WIPEventReader counts status 1 as working, skips status 6 during recovery, and writes status
     * 4 when recovery is deferred.
     */
    public final int WIPOBJECT_STATUS_WORKING = 1;
    public final int WIPOBJECT_STATUS_PENDING = 2;
    public final int WIPOBJECT_STATUS_PENDING_RESUBMISSION_INPROGRESS = 3;
    public final int WIPOBJECT_STATUS_DEFERRED_RECOVERY = 4;
    public final int WIPOBJECT_STATUS_DEFERRED_RECOVERY_RESUBMISSION_INPROGRESS = 5;
    public final int WIPOBJECT_STATUS_SVCALL_IN_TRANSIT = 6;
    public final int WIPOBJECT_STATUS_SVCALL_IN_TRANSIT_RUNTIME = 7;
    public final int WIPOBJECT_STATUS_IN_TRANSIT_RESUBMISSION_IN_PROGRESS = 8;
    /**
     * Text for status 6; the next constant is the text that WIPEventReader stores together with
     * status 4.
     */
    public final String WIPOBJECT_STATUS_SVCALL_IN_TRANSIT_MSG = "Service Call In Transit";
    public final String WIPOBJECT_STATUS_DEFERRED_RECOVERY_MSG = "Event marked for Deferred Recovery";
	public final int WIPOBJECT_STATUS_DELIVERY_POSSIBLE_DUPLICATE                                   = 9;
	public final int WIPOBJECT_STATUS_DELIVERY_POSSIBLE_DUPLICATE_RESUBMISSION_IN_PROGRESS   = 10;
	public final int WIPOBJECT_STATUS_SVCALL_WAITING                                                         	= 11;
	public final int WIPOBJECT_STATUS_SVCALL_RESPONSE										 	= 12;
	public final int WIPOBJECT_STATUS_TIMEOUT_PENDING											= 13;
	public final int WIPOBJECT_STATUS_CANCEL_EVENT_PENDING									= 14;
	public final int WIPOBJECT_STATUS_LLBP_IN_TRANSIT											= 15;
    
 }
