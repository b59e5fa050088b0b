package Collaboration.ServiceCall;

import Collaboration.BaseCollaboration;
import Collaboration.BusObj;
import Collaboration.CollaborationException;
import Collaboration.ContinuationContext;
import Collaboration.LLBP.LLBPBusObjConsumer;

import Connector.BusObjManager;

import PrineVel.BusObjConsumer;
import PrineVel.BusinessObject;
import PrineVel.CxContext;
import PrineVel.DeliveryItem;
import PrineVel.Exceptions.InterchangeExceptions;

import Server.TransactionServices.TransactionContext;

public class OutboundServiceCallHandler extends ServiceCallHandler {
	
	private final static String copyright = "(C) Copyright IBM Corporation 1997, 2003.";

	public OutboundServiceCallHandler(BaseCollaboration collab, BusinessObject event, boolean llbp, TransactionContext transactionContext) {
		super(collab, event, llbp, transactionContext);
	}
	
	/**
	 * Same as the full send with a timeout of 0.
	 */
	public void send(BusObjConsumer consumer, BusObj busObj, String verb, ContinuationContext cc)
	throws CollaborationException {
		
		send(consumer, busObj, verb, cc, 0);
	}
	
	/**
	 * setServiceCallContext must run first, because m_svcCtx is read later to build the LLBP
	 * consumer.
	 */
	public void send(BusObjConsumer consumer, BusObj busObj, String verb, ContinuationContext cc, int timeout)
	throws CollaborationException {
		
		// set up svc call context
		setServiceCallContext(consumer, busObj, verb, cc, timeout);
		
		// if not BOM just send based on base class implementation
		if (!(consumer instanceof BusObjManager)) {
			// The base path is used for consumers that are not a BusObjManager, and the flow
			// context destination is not set.
			super.send(consumer, busObj, verb, cc, timeout);
			return;
		}
		
		// set up flow context
		m_event.getFlowContext().setDestinationConsumer(consumer);
		
		// get bus object associated with consumer and verb
		BusinessObject dest = getBusObjContent(consumer, busObj, verb);
		
		// invoke trace calls
		tracePreSend(consumer, dest, cc);
		
		// Declared outside the try so the error path can use it. It is still null if the failure
		// happens before getDeliveryItem returns.
		DeliveryItem di = null;
		
		try
		{
			// check access/flow event processing
			boolean isPEn = checkAccessFlow(dest);
			
			// get delivery item for this send
			di = getDeliveryItem(consumer, busObj, dest, cc);
			
			// persist transition state unless this is an access/flow event
			if (!isPEn) m_collab._saveTransitState(di);
			
			// deliver synchronously through LLBP unless this is an access/flow event
			if (isPEn || !m_llbp)
				consumer.Consume(di);
			else
			{
				// Uses the context set at the start of this method.
				LLBPBusObjConsumer llbpConsumer = new LLBPBusObjConsumer(m_svcCtx);
				llbpConsumer.ConsumeSync(di);
				
				// request status must be reset to success after
				// successful outbound synchronous processing.
				cc.requestStatus = ContinuationContext.SUCCEED;
			}
		}
		catch (InterchangeExceptions ies)
		{
			// On failure the post-send trace and the continuation enqueue are skipped.
			throw getServiceCallException(ies, di);
		}
		
		// invoke post send trace calls
		tracePostSend(consumer, dest);
		
		// enqueue continuation context
		m_collab._enqueueCC(cc);
	}
	
	/**
	 * Two-consumer send with a timeout of 0.
	 */
	public void send(BusObjConsumer component1, BusObj busObj1, String verb1, BusObjConsumer component2, BusObj busObj2, String verb2, ContinuationContext cc)
		throws CollaborationException {
		
		super.send(component1, busObj1, verb1, component2, busObj2, verb2, cc, 0);
	}	
            	
	protected DeliveryItem getDeliveryItem(BusObjConsumer consumer, BusObj busObj, BusinessObject bodEvent, ContinuationContext cc)
	throws CollaborationException {
		
		if (!(consumer instanceof BusObjManager)) {
			return super.getDeliveryItem(consumer, busObj, bodEvent, cc);
		}
		
		// A BusObjManager item takes the WIP key from the current flow context and the status from
		// the collaboration's start event, and is marked async outbound.
		DeliveryItem di = new DeliveryItem(m_cmgr, bodEvent, m_transactionContext, m_collab);
		
		di.setWIPKey(CxContext.getFlowContext().getWIPKey());
		di.setStatus(m_collab.getStartEvent().getStatus());
		di.setStateOwnerName(m_collab.getStateOwnerName());
		di.setAsyncOutbound();
		
		return di;
	}
}
