package PrineVel.WIPServices;

import Connector.BusObjManager;

import PrineVel.CxContext;
import PrineVel.CxExceptionObject;
import PrineVel.CxVector;
import PrineVel.DeliveryItem;
import PrineVel.EngineGlobals;
import PrineVel.EngineInterface;
import PrineVel.Exceptions.CxEngineObjectNotFound;
import PrineVel.Exceptions.InterchangeExceptions;
import PrineVel.Exceptions.PersistentBusinessObjectException;
import PrineVel.Exceptions.PersistentFailedEventKeysException;
import PrineVel.Exceptions.PersistentSessionException;
import PrineVel.Messaging.DataCommSession;
import PrineVel.PersistentServices.PersistentBusObjState;
import PrineVel.PersistentServices.PersistentBusinessObject;
import PrineVel.PersistentServices.PersistentFailedEventKeys;
import PrineVel.PersistentServices.PersistentSession;
import PrineVel.RecoveringDeliveryItem;
import PrineVel.CxMsgFormat;

import FlowControl.FCSErrList;
import FlowControl.FCSEventKey;
import FlowControl.FCSEventReader;
import FlowControl.FCSException;
import FlowControl.FCSQueDescriptor;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Reads persisted WIP event states for one WIPQueue and turns them into delivery items,
 * deferred-recovery marks or held-back keys.
 */
public class  WIPEventReader implements FCSEventReader {
  private static final String copyright = "(C) Copyright Example Vendor 1997, 2003.";

	// When we need to return all events or inexpensively count events
	private final int NO_EVENT_LIMIT = -1;

	// Our Parent Queue
	WIPQueue m_Queue = null;

	public WIPEventReader() {
		super();
	}

	// Save the WIPQueue
	public void setWIPQueue(WIPQueue queue) {
		// Must be set before any read or recovery call, since every path uses m_Queue.
		m_Queue = queue;
	}

	/**
	* Read event from persistent store given an event key.
	* @param keys The keys which are are retrieving the persisted events for.
	* @return Event objects corresponding to the given keys.
	*/
	public CxVector readPersistedEvents(CxVector keys)
	throws FCSException {
		PersistentBusObjState bpo = new PersistentBusObjState();

		CxVector eventStates = null;
		try {
			// Get the persisted events
			int[] eventIds = new int[keys.size()];
			// Keys are cast to FCSEventKey here and to WIPKey below, so any other key type fails
			// the whole read.
			for (int k =0; k < eventIds.length; k++) {
				eventIds[k] = ((FCSEventKey)(keys.get(k))).getEventId();
			}

			eventStates = bpo.loadEventSet(m_Queue.getName(), eventIds);

			CxVector vRet = new CxVector();
			// The caller's keys are mapped by index so processPersistedEvents reuses these
			// instances instead of fetching them from the key coordinator.
			HashMap keysMap = new HashMap();
			Iterator it = keys.iterator();
			while (it.hasNext()) {
				WIPKey key = (WIPKey) it.next();
				keysMap.put(new Integer(key.getIndex()), key);
			}
			// This call is not deferred and has no limit, so every loaded event except in-transit
			// service calls becomes a delivery item in vRet, and no key is held back.
			processPersistedEvents(false, eventStates, keysMap, NO_EVENT_LIMIT, vRet);
			return vRet;
		} catch (Exception e) {
			// Any failure, including a bad cast, becomes FCSException 46017 carrying the queue
			// name and the cause message.
			throw new FCSException( FCSErrList.GetEx.getErr(FCSErrList.FCS_ERROR_17,
				new String[] {m_Queue.getName(), e.getMessage()}));
		}
	}

	/**
	* Enque an event that was persisted in the database.
	* @param eventObject The event object that was reloaded from the persistent
	* store.
	*/
	public void enquePersistedEvent(Object eventObject) {
		try {
			// An item without a UUID goes through a normal enqueue. An item with a UUID must be a
			// RecoveringDeliveryItem; processPersistedEvents copies the persisted UUID onto the
			// items it builds.
			DeliveryItem item = (DeliveryItem) eventObject;
			if (item.getUUID() == null)
				m_Queue.enqueue(item);
			else
				m_Queue.redeliverLLBP((RecoveringDeliveryItem) item);
		} catch (WIPException pe) {
			// The failure is logged rather than thrown, so one bad item does not stop the loop in
			// recoverPersistedEvents.
			CxContext.log.logMsg(pe.getExceptionObject());
		}
	}

	/**
	 * Start reading entries in Persistent Storage. This call is synchronous
	 * and blocks until all events are read and queued for redelivery.
	 * Keys of events beyond the queue's maximum depth are handed to
	 * endQueInit().
	 * @param deferred Whether the events should be redelivered immediately or
	 *                 they should just be marked for deferred recovery.
	 * @param eventStates The persisted event states to recover.
	 * @throws WIPException
	 * @see FCSEventReader
	 */
	public void recoverPersistedEvents(boolean deferred, CxVector eventStates)
	throws  WIPException {

		try {
			// This stays NO_EVENT_LIMIT when the queue has no flow-control descriptor, and then
			// every event is delivered.
			int maxDepth = NO_EVENT_LIMIT;

			FCSQueDescriptor queueDescriptor = (FCSQueDescriptor) m_Queue.getFCSDescriptor();
			if (queueDescriptor != null)
				maxDepth = queueDescriptor.getMaxDepth();

			// Count the number of events we could possibly have outstanding.
			int outstandingEvents = getWorkingEventCount(eventStates);
			// The message is logged only when at least one event has working status.
			if (outstandingEvents > 0) {
			    CxContext.log.logMsg(CxContext.msgs.generateMsg(
					1714, CxMsgFormat.XRD_INFO,
					Integer.toString(outstandingEvents),
					 "collaboration " + m_Queue.getName()));
			}

			// Process the persisted events
			CxVector vEvents = new CxVector();
			// An empty map is passed, so every WIPKey comes from the key coordinator.
			CxVector vEventKeys = processPersistedEvents(deferred, eventStates, new HashMap(), maxDepth, vEvents);

			// Now dump the primed delivery items
			m_Queue.beginQueInit();
			// Items are enqueued only after beginQueInit, and endQueInit then receives the keys
			// held back beyond maxDepth.
			Iterator it = vEvents.iterator();
			while (it.hasNext()) {
				enquePersistedEvent(it.next());
			}
			vEvents.removeAllElements();

			// Hand over the keys of the events beyond the max depth
			m_Queue.endQueInit(vEventKeys);
		} catch (FCSException e) {
			// The flow-control error is rethrown as a WIPException with the same exception object.
			throw new WIPException(e.getExceptionObject());
		}

	} // end recoverPersistedEvents

	/**
	 * Walks the states in order. When not deferred, the first maxDepth deliverable events go into
	 * vEvents and the rest come back as keys; for example, maxDepth 3 with 5 events gives 3 items
	 * and 2 keys. When deferred, each event is marked DEFERRED_RECOVERY in the store and nothing
	 * is returned.
	 */
	private CxVector processPersistedEvents(boolean deferred, CxVector eventStates, HashMap wipKeys, int maxDepth, CxVector vEvents)
	throws WIPException {

		// Create the CxVector of Keys associated with Events
		int nCount = eventStates.size();
		// Counts only the items added to vEvents. It starts at 0 and only rises, so a maxDepth of
		// NO_EVENT_LIMIT (-1) never matches, while a maxDepth of 0 holds back every event.
		int deliveryEvents = 0;
		CxVector keysOfPendingEvents = new CxVector(nCount);

		// Handle to the engine
		EngineInterface engine = EngineGlobals.getEngine();

		PersistentWIP pWIP = new PersistentWIP();
		PersistentFailedEventKeys pFailedEventKeys = null;
		PersistentBusinessObject busobj = null;
		PersistentSession pSession = null;
		// One state object is reused for every deferred update, and each field it writes is set
		// again for each event.
		PersistentBusObjState pBusObjState = new PersistentBusObjState();

		Enumeration stateEnum = eventStates.elements();
		while (stateEnum.hasMoreElements()) {
			PersistentBusObjState eventState = (PersistentBusObjState) stateEnum.nextElement();

			// Get the connector
			String connector = eventState.getConnectorName();
			BusObjManager busmgr = null;
			try {
				busmgr = engine.getConnector(connector);
			} catch (CxEngineObjectNotFound cxE) {
				CxVector connectors = new CxVector(1);
				connectors.addElement(connector);
				// A connector lookup failure aborts the whole batch, not just this event.
				throw new WIPException( CxContext.msgs.generateMsg(1705, CxMsgFormat.XRD_INT_FATAL,  cxE.getMessage()));
			}


			if (busmgr ==  null) {
				CxVector connectors = new CxVector(1);
				connectors.addElement(connector);
				throw new WIPException( CxContext.msgs.generateMsg(1705, CxMsgFormat.XRD_INT_FATAL,  ""));
			}

			// enable caching of datacomm session for connectors with no session
			// pooling  + any one of dedup, features off
			DataCommSession dcs = null;
			// In optimized mode a connector whose transport needs a session handle must supply
			// one; otherwise the batch aborts.
			if (EngineGlobals.optimizedWIP) {
				if (busmgr.doesDeliveryTransportNeedSessionHdl()) {
					dcs = busmgr.getSessionHdl();
					if (dcs == null) {
						CxExceptionObject cxE = CxContext.msgs.generateMsg(1720, CxMsgFormat.XRD_ERROR, connector);
						CxContext.log.logMsg(cxE);
						throw new WIPException(cxE);
					}
				}
			}

			// acquire WIPKey instance
			WIPKey wipKey = (WIPKey)wipKeys.get(new Integer(eventState.getQueueIndex()));
			if (wipKey == null) {
				// dcs is kept only if the coordinator creates the key now; an already cached key
				// keeps its own session.
				wipKey = CxContext.getWIPKeyCoordinator().getWIPKey(connector, eventState.getQueueIndex(), dcs);
			}
			if (wipKey == null) {
				CxExceptionObject cxE  = CxContext.msgs.generateMsg(1721, CxMsgFormat.XRD_ERROR, m_Queue.getName());
				CxContext.log.logMsg(cxE);
				throw new WIPException(cxE);
			}
			// The key takes this state's sequence key; deferred marking reads it back from the
			// key.
			wipKey.setEventSeqKey(eventState.getEventSeqKey());

			// cache msg context
			if (EngineGlobals.optimizedWIP) {
				// The message context is loaded once per key, and later states for the same key
				// reuse it.
				if (wipKey.getMsgContext() == null) {
					try {
						busobj = new PersistentBusinessObject("CxWIPObjects");
						byte[] pboMsgContext = busobj.getThisMsgContext(connector, eventState.getQueueIndex());
						MsgContext msgContext = new MsgContext(pboMsgContext,wipKey);
						wipKey.setMsgContext(msgContext);
					} catch (PersistentBusinessObjectException pbE) {
						CxExceptionObject cxE = CxContext.msgs.generateMsg(1722, CxMsgFormat.XRD_ERROR, pbE.getMessage());
						CxContext.log.logMsg(cxE);
						throw new WIPException(cxE);
					}
				}
			}

			// deserialize persistent wrapper if necessary to enable message context cleanup
			boolean needsBOM = false;
			// Deferred and in-transit events are deserialized so a dangling message context is
			// found and removed here.
			if (deferred || (eventState.getStatus() == WIPObject.WIPOBJECT_STATUS_SVCALL_IN_TRANSIT))
				needsBOM = true;
			if (needsBOM) {
				try {
					busmgr.getBusObj(wipKey);
				} catch (WIPDanglingMessageContextException allE) {
					CxExceptionObject cxE = CxContext.msgs.generateMsg(1724, CxMsgFormat.XRD_INFO, m_Queue.getName(), connector, (new Integer(eventState.getQueueIndex())).toString());
					CxContext.log.logMsg(cxE);
					try {
						pSession = EngineGlobals.getPersistentSession(0);	// WIP
					} catch (InterchangeExceptions cxE1) {
						CxContext.log.logMsg(CxContext.msgs.generateMsg(1703, CxMsgFormat.XRD_WARNING, cxE1.getMessage()));
					}

					// With no WIP session the event is skipped and its records stay in the store.
					if (pSession ==  null) {
						continue;
					}

					// Remove the dangling state and message context in one transaction
					PersistentBusinessObject pBusObj = new PersistentBusinessObject("CxWIPObjects");
					try {
						pBusObj.getThisMsgContext(connector, eventState.getQueueIndex());
	  
						// The state and the object are deleted in one transaction; on failure both
						// are rolled back.
						pSession.beginWork();
						eventState.delete(pSession);
						pBusObj.deletePersistentObject(pSession, connector, eventState.getQueueIndex(), false);
						pSession.commit();
					} catch (InterchangeExceptions ign) {
						try {
							if (pSession.inTransaction()) {
								pSession.rollback();
							}
						} catch (PersistentSessionException pse2) {
							CxContext.log.logMsg(CxContext.msgs.generateMsg(1704, CxMsgFormat.XRD_WARNING, pse2.getMessage()+ign.getMessage()));
						}
						// A failed cleanup is only logged, and the event is still skipped.
						CxContext.log.logMsg(CxContext.msgs.generateMsg(1707, CxMsgFormat.XRD_WARNING, connector, (new Integer(eventState.getQueueIndex())).toString()));
					}
					pSession.release();
					continue;
				}
			}

			// skip service calls in transit
			if (eventState.getStatus() == WIPObject.WIPOBJECT_STATUS_SVCALL_IN_TRANSIT)
				continue;

			// following code is for deferred Recovery
			if (deferred) {
				// Mark the event for deferred recovery
				pBusObjState.setStateOwnerName(m_Queue.getName());
				pBusObjState.setQueueIndex(wipKey.getIndex());
				pBusObjState.setConnectorName(wipKey.getConnectorName());
				pBusObjState.setStatus(WIPObject.WIPOBJECT_STATUS_DEFERRED_RECOVERY);
				pBusObjState.setMessage(WIPObject.WIPOBJECT_STATUS_DEFERRED_RECOVERY_MSG);
				pBusObjState.setEventSeqKey(wipKey.getEventSeqKey());

				// Acquire a pSession object
				try {
					// Unlike the dangling-context path, failing to get a session here aborts the
					// whole batch.
					pSession = EngineGlobals.getPersistentSession(0);	// WIP
				} catch (InterchangeExceptions pse) {
					CxVector arguments = new CxVector(1);
					arguments.addElement(m_Queue.getName());
					throw new WIPException( CxContext.msgs.generateMsg(2000, CxMsgFormat.XRD_FATAL, arguments, pse.getMessage()));
				}

				// Update the status back in the database
				try {
					pSession.beginWork();
					pBusObjState.update(pSession);
					try {
						// A failure to write the failed-event key is only logged, and the status
						// update still commits.
						pFailedEventKeys = new PersistentFailedEventKeys("Write Failed Event Keys : ");
						pFailedEventKeys.write(pSession, wipKey);
					} catch (PersistentFailedEventKeysException pfe){
						CxContext.log.logMsg(pfe.getMessage());
					}

					pSession.commit();
					pSession.release();
				} catch (InterchangeExceptions pse) {
					try {
						if (pSession.inTransaction()) {
							pSession.rollback();
						}
					} catch (PersistentSessionException pse2) {
						CxContext.log.logMsg(CxContext.msgs.generateMsg(1704, CxMsgFormat.XRD_WARNING, pse2.getMessage()+pse.getMessage()));
					}
					pSession.release();
					// A failed update is logged, and recovery goes on with the next event.
					CxExceptionObject cxE = CxContext.msgs.generateMsg(1726, CxMsgFormat.XRD_ERROR, pse.getMessage());
					CxContext.log.logMsg(cxE);
				}
			} else if (deliveryEvents == maxDepth) {
				// Record the event key
				keysOfPendingEvents.add(wipKey);
			} else {
				++deliveryEvents;
				// The item keeps the persisted UUID and status; the UUID decides between enqueue
				// and redeliverLLBP.
				RecoveringDeliveryItem di = new RecoveringDeliveryItem(busmgr, null, 4, wipKey);
				// Schedule this for redelivery
				di.setUUID(eventState.getUUID());
				di.setEventState(eventState.getStatus());
				vEvents.add(di);
			}


		}
		return keysOfPendingEvents;
	}


	/**
	 * Return the number of events whose status is "working on".
	 * @return number of working events
	 */
	private int getWorkingEventCount(CxVector v) {
		int count = 0;
		Enumeration stateEnum = v.elements();
		while (stateEnum.hasMoreElements()) {
			PersistentBusObjState state = (PersistentBusObjState) stateEnum.nextElement();
			if (state.getStatus() == WIPObject.WIPOBJECT_STATUS_WORKING) {
				++count;
			}
		}
		return count;
	}

}
