/*
 * Identifies one event by its connector (input queue) name and its index within that queue; equals
 * and hashCode use only that pair, so keys with the same pair match whatever else they hold.
 * Alongside the pair it keeps per-event bookkeeping: a synchronized count of state records, a
 * failed-queue flag, the cached message context, business object name and verb, a session handle,
 * a resubmission flag and an event sequence key. The event id asked for by the flow-control
 * interface is the queue index.
 */
package PrineVel.WIPServices;

import PrineVel.Messaging.DataCommSession;

import FlowControl.FCSEventKey;

public class WIPKey implements FCSEventKey {

  private static final String copyright = "(C) Copyright Example Vendor 1997, 2003.";

	private String inputQName;	//  Name of the input queue
	private int index;	        //  index in the input queue
	/**
	 * Reads and writes of this count go through synchronized methods, so concurrent increments and
	 * decrements do not lose updates.
	 */
	private int stateRefCount;
	private boolean failedKeyReferenced;	//  Is this event in FAILED queue
	private MsgContext msgContext;
	private String BusObjName;
	private String BusObjVerb;
	private DataCommSession sessionHdl;
	private boolean m_Resubmitted;
	private boolean bomo;
	private int eventSeqKey;

 
	public WIPKey() {
		super();
	}

	public WIPKey(String connector, int connectorQueueIndex, DataCommSession inSession) {
		super();
		index = connectorQueueIndex;
		inputQName = connector;
		stateRefCount = 0;
		failedKeyReferenced = false;
		msgContext = null;
		sessionHdl = inSession;
	}

	public WIPKey(String connector, int connectorQueueIndex, DataCommSession inSession,
					String BoName, String BoVerb) {
		super();
		index = connectorQueueIndex;
		inputQName = connector;
		stateRefCount = 0;
		failedKeyReferenced = false;
		msgContext = null;
		sessionHdl = inSession;
		BusObjName = BoName;
		BusObjVerb = BoVerb;
	}

	public WIPKey(String connector, int connectorQueueIndex, WIPObject wipObj, DataCommSession inSession) {
		super();
		// The cast requires the passed WIPObject to be a MsgContext, otherwise a
		// ClassCastException is thrown.
		msgContext = (MsgContext) wipObj;
		index = connectorQueueIndex;
		inputQName = connector;
		stateRefCount = 0;
		failedKeyReferenced = false;
		sessionHdl = inSession;
	}

	public WIPKey(String connector, int connectorQueueIndex, WIPObject wipObj, DataCommSession inSession,
					String BoName, String BoVerb) {
		super();
		msgContext = (MsgContext) wipObj;
		index = connectorQueueIndex;
		inputQName = connector;
		stateRefCount = 0;
		failedKeyReferenced = false;
		sessionHdl = inSession;
		BusObjName = BoName;
		BusObjVerb = BoVerb;
	}

	public int hashCode() {
		// Because + binds tighter than <<, the name's hash is shifted left by 8 + index bits, and
		// Java uses only the low five bits of a shift distance; for index 24 the shift is 32,
		// which acts as 0. Keys equal under equals still get the same hash.
		return inputQName.hashCode() << 8 + index;	
   }

	public boolean equals(Object obj) {
		if (obj instanceof WIPKey) {
			WIPKey wo = (WIPKey) obj;
			return (inputQName.equals(wo.inputQName) && ((index == wo.index)));
		}

		return false;
   }

	public int getIndex() {
		return index;
	}

	public String getConnectorName() {
		return inputQName;
	}

	public void setIndex(int connectorQueueIndex) {
		index = connectorQueueIndex;
	}

	public void setConnectorName(String connector) {
		inputQName = connector;
	}

	public synchronized void incStateRefCount() {
		++stateRefCount;
	}

	/**
	 * Returns the count after decrementing, so a caller can test for zero within the same locked
	 * step.
	 */
	public synchronized int decStateRefCount() {
		 return --stateRefCount;
	}

	public synchronized int getStateRefCount() {
		 return stateRefCount;
	}
	public void setEventSeqKey(int eventSeqKey) {
		this.eventSeqKey = eventSeqKey;
	}

	public int getEventSeqKey() {
		return eventSeqKey;
	}

	public synchronized void setStateRefCount(int m_ref) {
		stateRefCount = m_ref;
   }

	public synchronized boolean getFailedKeyReferenced() {
		return failedKeyReferenced;
	}

	public synchronized void setFailedKeyReferenced(int m_fref) {
		// Folds a count into the flag: 3 gives true, and 0 or a negative number gives false.
		if (m_fref > 0) 
			failedKeyReferenced = true;
		else
			failedKeyReferenced = false;
	}

	public DataCommSession getSessionHdl(){
		return sessionHdl;
	}

	public MsgContext getMsgContext() {
		return msgContext;
	}

	
	/**
	 * @param msgContext
	 */
	public void setMsgContext(MsgContext msgContext) {
		this.msgContext = msgContext;
	}
/**
 * @return String
 */
public String getBusObjName() {
	return BusObjName;
}

/**
 * @return String
 */
public String getBusObjVerb() {
	return BusObjVerb;
}

/**
 * @param BusObjectName
 */
public void setBusObjName(String BusObjectName) {
	this.BusObjName = BusObjectName;
}

/**
 * @param Busverb
 */
public void setBusObjVerb(String Busverb) {
	this.BusObjVerb = Busverb;
}

/**
 * 
 * @return boolean
 */
public boolean isBomo() {
	return bomo;
}

/**
 * @param bomo boolean
 */
public void setBomo(boolean bomo) {
	this.bomo = bomo;
}

	public final boolean isReSubmitted() {
		return m_Resubmitted;
	}

	public final void setReSubmitted() {
		m_Resubmitted = true;
	}

	public final void resetReSubmitted() {
		m_Resubmitted = false;
	}

    // FCSEventKey interface implementation
    public final int getEventId() {
       // For WIP EventKey and EventId are one and the same
       return getIndex();
     }

}
