/*
 * Recovers one controller's persisted work-in-progress events and hands them back to a delivery
 * destination. The constructor chosen fixes the mode: non-optimized mode delivers to a Controller,
 * and optimized mode delivers to a ReceiverCallback and binds a DataCommSession into each
 * recovered key. readPersistedEvents loads records by event id and filters them with no limit.
 * recoverEvents filters a supplied vector and delivers up to the instance queue's max depth
 * between beginQueInit and endQueInit, passing the held-back keys to endQueInit. The depth limit
 * and that bracketing apply only after setInstanceQue has been called.
 */
package PrineVel.WIPServices;

import Connector.Controller;

import PrineVel.CxContext;
import PrineVel.CxVector;
import PrineVel.EventSequencing.IQClient;
import PrineVel.EventSequencing.InstanceQueue;
import PrineVel.Exceptions.PersistentBusObjStateException;
import PrineVel.Messaging.BusObjMsgObject;
import PrineVel.Messaging.DataCommSession;
import PrineVel.Messaging.MsgObject;
import PrineVel.Messaging.ReceiverCallback;
import PrineVel.Messaging.RecoveringBusObjMsgObject;
import PrineVel.PersistentServices.PersistentBusObjState;
import PrineVel.PersistentServices.PersistentBusinessObject;
import PrineVel.RecoveryData;
import PrineVel.CxMsgFormat;

import FlowControl.FCSErrList;
import FlowControl.FCSEventKey;
import FlowControl.FCSEventReader;
import FlowControl.FCSException;
import FlowControl.FCSQueDescriptor;

import java.util.Enumeration;
import java.util.Iterator;

public class BOMEventReader implements FCSEventReader
{
	private static final String
	copyright = "(C) Copyright IBM Corporation 1997, 2003.";
	/**
	 * adapterCount starts at 0 and only rises, so it never equals -1 and no event is held back
	 * under this limit.
	 */
	final private int NO_EVENT_LIMIT = -1;

	Controller				m_NonOptDeliveryDest;
    ReceiverCallback				m_OptDeliveryDest;
	String					m_ControllerName;
	InstanceQueue 			m_InstanceQue;
	/**
	 * Chooses the delivery destination, the load path and which record type the process methods
	 * cast to.
	 */
	boolean					m_OptimizedMode = false;
	/**
	 * Set only by the optimized constructor and passed into every WIPKey built in
	 * processOptimizedEvents.
	 */
	DataCommSession			m_SessionHandle;


	/**
	 * Non-optimized mode: m_OptDeliveryDest and m_SessionHandle stay null.
	 */
	public BOMEventReader(Controller deliveryDest, String controllerName)
	{
		m_NonOptDeliveryDest = deliveryDest;
		m_ControllerName = controllerName;

		m_OptimizedMode = false;
	}


	/**
	 * Optimized mode: m_NonOptDeliveryDest stays null.
	 */
	public BOMEventReader(ReceiverCallback deliveryDest, String controllerName,
						  DataCommSession dcomSession)
	{
		m_OptDeliveryDest = deliveryDest;
		m_ControllerName = controllerName;

		m_OptimizedMode = true;

		m_SessionHandle = dcomSession;
	}


	/**
	 * Until this is called, recoverEvents runs with no depth limit and skips beginQueInit and
	 * endQueInit.
	 */
	public void setInstanceQue(IQClient IQClient)
	{
		m_InstanceQue = IQClient.getInstanceQueue();
	}


	/**
	 *	returns a vector of valid MQObjects, to be enqueued in the retry Q.
	 **/
	public CxVector readPersistedEvents(CxVector inputKeys) throws FCSException 
	{	

		// Only validEvents is returned; the held-back keys that processEvents returns are dropped,
		// and with NO_EVENT_LIMIT there are none.
		CxVector retVal = null, validEvents = new CxVector();
		int i;
    
		// Load the events
		try {
			PersistentBusinessObject	persBusObj = null;
			// Queue indices follow the input order, taken from each key's event id.
			int	[] queIndices = new int[inputKeys.size()];

			for (i = 0; i < queIndices.length; i++)
			{
				queIndices[i] = ((FCSEventKey) inputKeys.get(i)).getEventId();
			}

			// Optimized loads come from the "CxWIPObjects" store and must yield RecoveryData
			// elements; non-optimized loads must yield PersistentBusObjState elements, matching
			// the casts in the process methods.
			if (m_OptimizedMode == true)
			{
				persBusObj = new PersistentBusinessObject("CxWIPObjects");
				retVal = persBusObj.loadEventSet(m_ControllerName, queIndices);
			}
			else
			{
				PersistentBusObjState pbos = new PersistentBusObjState();
				retVal = pbos.loadEventSet(m_ControllerName, queIndices);
			}

			processEvents(retVal, NO_EVENT_LIMIT, validEvents);

		
		} catch (Exception ex) {
			// Any failure here becomes an FCSException carrying the controller name and the
			// cause's message, including a WIPException from processing or a bad cast.
			throw new FCSException(FCSErrList.GetEx.getErr(FCSErrList.FCS_ERROR_17 ,  
																new String[]{m_ControllerName, ex.getMessage()}));
		}

		return (validEvents);
	}


	/**
	 *  enqueues the event into the retry Q.
	 **/
	public void enquePersistedEvent(Object importer)
	{
		// When the destination for the current mode is null, the object is dropped without notice;
		// an object that is not a BusObjMsgObject fails the cast.
		if (m_OptimizedMode == false  &&  m_NonOptDeliveryDest != null)
		{
			m_NonOptDeliveryDest.deliverBusObj((BusObjMsgObject) importer);
		}
		else if (m_OptimizedMode == true  &&  m_OptDeliveryDest != null)
		{
    			m_OptDeliveryDest.receiverCallback((BusObjMsgObject) importer);
		}
	}
	
	
	/**
	 *	Operates on each MQObject in the input. Skips processing if event is runtime event or
	 *	an UnresolvedEvent collab. Adds the rest as valid events.
	 **/ 
	public void recoverEvents(CxVector mqObjectsVec) throws WIPException
	{
		try
		{
			CxVector validEvents = null, recoveringEvents;
			Iterator iter;
			// Stays unlimited unless both the instance queue and its descriptor exist.
			int maxDepth = NO_EVENT_LIMIT;

			if (m_InstanceQue != null)
			{
				FCSQueDescriptor queDesc = (FCSQueDescriptor) 
						m_InstanceQue.getFCSDescriptor();

				if (queDesc != null)
				{
					maxDepth = queDesc.getMaxDepth();
				}
			}


			validEvents = new CxVector();

			// For example, with maxDepth 2 and five eligible records, two messages go into
			// validEvents and three keys come back here.
			recoveringEvents = processEvents(mqObjectsVec, maxDepth, validEvents);


			// Place events in Q reinitialization mode.
			if (m_InstanceQue != null)
			{
				// Delivery has to sit between beginQueInit and endQueInit, so this call must come
				// before the loop below.
				m_InstanceQue.beginQueInit();
			}


			// Enqueue the events
			iter = validEvents.iterator();
			while (iter.hasNext() == true)
			{
				Object importer = iter.next();

				enquePersistedEvent(importer);
			}
			validEvents.removeAllElements();
			validEvents = null;


			// Hand the events held back over the depth limit to the queue
			if (m_InstanceQue != null)
			{
				// Receives the keys that were over the depth limit, after every message within the
				// limit has been delivered.
				m_InstanceQue.endQueInit(recoveringEvents);
			}
		}
		catch (FCSException ex)
		{
			// Only FCSException from the queue calls is converted here; a WIPException from
			// processEvents propagates unchanged.
			throw new WIPException(ex.getExceptionObject());
		}
	}


	/**
	 * Both branches fill validEvents with messages to deliver and return the keys held back over
	 * adapterMaxDepth.
	 */
	private CxVector processEvents(CxVector mqObjectsVec, int adapterMaxDepth,
								   CxVector validEvents) 
	  	throws  WIPException
	{
		if (m_OptimizedMode == true)	
		{
			return processOptimizedEvents(mqObjectsVec, adapterMaxDepth, validEvents);
		}
		else
		{
			return processNonOptimizedEvents(mqObjectsVec, adapterMaxDepth, validEvents);
		}
	}


	private CxVector processNonOptimizedEvents(CxVector mqObjectsVec, int adapterMaxDepth,
											   CxVector validEvents) 
	  	throws  WIPException
	{
		int	qIndex, status, adapterCount = 0;
		CxVector recoveringEvents = new CxVector(mqObjectsVec.size());
		PersistentBusObjState pbos;

		new WIPTran();
		Enumeration tranEnum = mqObjectsVec.elements(); 
		while (tranEnum.hasMoreElements() == true)
		{
			// Each element must be a PersistentBusObjState.
			pbos = (PersistentBusObjState) tranEnum.nextElement();

			// Get the QueueIndex
			qIndex = pbos.getQueueIndex();

			status = pbos.getStatus();

			// Records in these statuses are skipped before counting, so they never use up the
			// depth limit.
			if (status == 2  ||
				status == 6  ||
				status == 9  ||
				status == 7)
			{
				// Events in these states are not recovered here.
				continue;
			}

			// The key takes the connector name from the record and carries no session.
			WIPKey eventKeySource = new WIPKey( pbos.getConnectorName(), qIndex, null );

			boolean bomo = false;

			// The bomo flag set here is what PersistentWIP.readBusObj passes on when it later
			// loads the object.
			if (status == 12)
			{
				bomo = true;
			}
			eventKeySource.setBomo(bomo);

			// Equality check: once the count reaches the limit, every later eligible record is
			// held back; a limit of -1 never matches.
			if (adapterCount == adapterMaxDepth)
			{
				recoveringEvents.add(eventKeySource);
			}
			else
			{
				adapterCount += 1;

				// Only delivered keys get the event sequence key; held-back keys do not.
				eventKeySource.setEventSeqKey(pbos.getEventSeqKey());
				MsgObject toCollab = new RecoveringBusObjMsgObject(eventKeySource);
				if ( status == 12 )
				 {
					// The magic id is the fixed prefix followed by the record's UUID.
					toCollab.setMagicId( "ConsumeAsyncRequest"+pbos.getUUID() );
				 }
				validEvents.add(toCollab);
			}
		}

		return (recoveringEvents);
	}


	private CxVector processOptimizedEvents(CxVector keyvec, int adapterMaxDepth,
											CxVector validEvents) 
	  	throws  WIPException
	{
		// Elements must be RecoveryData; one PersistentBusObjState instance serves as the query
		// helper for every record.
		int	qIndex, evtseqkey, adapterCount = 0;
		byte [] msgContext;
		CxVector recoveringEvents = new CxVector(keyvec.size()), vec = null;
		PersistentBusObjState pbos = null;
		MsgObject toCollab;
		boolean runtimeBusObjExists = false;
        
		new WIPTran();
		new PersistentBusinessObject("CxWIPObjects");
		Enumeration tranEnum = keyvec.elements();
		pbos = new PersistentBusObjState();
		RecoveryData recoverObject = null;
		// The coordinator is asked so that events a collaboration is already recovering are
		// skipped.
		WIPHelper handler = CxContext.getWIPKeyCoordinator();

		while (tranEnum.hasMoreElements() == true)
		{
			recoverObject = (RecoveryData) tranEnum.nextElement();

			// Get the QueueIndex
			qIndex = recoverObject.getQueueIndex();
			evtseqkey = recoverObject.getEventSeqKey();
			msgContext = recoverObject.getMsgContext();

			// Check to see if this event is already being recovered by Collaboration
			if (handler.isBeingRecoveredByCollab(m_ControllerName, qIndex) == true) {
				continue;
			}

			// The key uses m_ControllerName rather than a name from the record, and carries the
			// session.
			WIPKey currentEventKey = new WIPKey(m_ControllerName, qIndex, m_SessionHandle );
			// Unlike the non-optimized path, the sequence key is set before the depth check, so
			// held-back keys carry it too.
			currentEventKey.setEventSeqKey(evtseqkey);
        
			try
			{
				// Get all busObjStates for the qIndex
				vec = new CxVector();
				pbos.getStateForConnectorAndQueueIndex(vec, m_ControllerName, currentEventKey.getIndex());
				// More than one state for the index means a runtime object exists; with one or
				// zero states, the unresolved check and then the in-transit check decide.
				if (vec.size() > 1)
				{
					// Collaboration runtime BO exists
					runtimeBusObjExists = true;
				}
				else
				{
					// Check if the current Event(BO) is a runtime or an UnresolvedEvent/InTransitEvent(to the destination
					// collab or from another event/collab).
					runtimeBusObjExists = pbos.isItAnUnresolvedEvent(m_ControllerName, currentEventKey.getIndex());
					if (!runtimeBusObjExists)
						runtimeBusObjExists = pbos.isItAnInTransitRuntimeEvent(m_ControllerName, currentEventKey.getIndex());
				}
			}
			catch (PersistentBusObjStateException pe)
			{
				CxVector params = new CxVector();
				params.addElement(m_ControllerName);
				// A persistence failure aborts the whole pass, leaving validEvents partly filled.
				throw new WIPException(CxContext.msgs.generateMsg(9036,
																	CxMsgFormat.XRD_FATAL,
																	params,  pe.getMessage()));
			}

			// If it is a runtime BO, do not create an adapter state and move forward
			if (runtimeBusObjExists == true)
			{
				// The flag is declared outside the loop, so it must be reset here or the next
				// record would be skipped too.
				runtimeBusObjExists = false;
				continue;
			}

			if (vec.size() == 1)
			{
				PersistentBusObjState ownerState = (PersistentBusObjState)vec.elementAt(0);

				// A single state owned by something other than its connector belongs elsewhere and
				// is skipped; zero states fall through to recovery.
				if ( !ownerState.getStateOwnerName().equals(ownerState.getConnectorName()) )
				{
					continue;
				}
			}
										
			if (adapterCount == adapterMaxDepth)
			{
				recoveringEvents.add(currentEventKey);
			}
			else
			{
				adapterCount += 1;

				// The context bytes are bound to the key so that PersistentWIP.readBusObj(key,
				// session) reads the message through its context.
				if (msgContext != null)
				{
					MsgContext msgContextObj = new MsgContext(msgContext, currentEventKey);
					currentEventKey.setMsgContext(msgContextObj);
				}
				toCollab = new RecoveringBusObjMsgObject(currentEventKey);
				validEvents.add(toCollab);
			}
		}

		return (recoveringEvents);
	}

}
