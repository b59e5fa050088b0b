/*
 * Service call handler that allows only inbound receive calls. receive checks that the call is
 * LLBP and that the consumer is a BusObjManager. It stores the matching attributes and then calls
 * the base send directly. The public send always throws, so receive is the only way to deliver.
 * getDeliveryItem adds the stored matching attributes to each delivery item the base class builds.
 */
package Collaboration.ServiceCall;

import Collaboration.BaseCollaboration;
import Collaboration.BusObj;
import Collaboration.CollaborationException;
import Collaboration.ContinuationContext;

import Connector.BusObjManager;

import PrineVel.BusObjConsumer;
import PrineVel.BusinessObject;
import PrineVel.CxContext;
import PrineVel.DeliveryItem;
import PrineVel.CxMsgFormat;

import Server.TransactionServices.TransactionContext;

public class InboundServiceCallHandler extends ServiceCallHandler {

	private final static String copyright = "(C) Copyright IBM Corporation 1997, 2003.";

	/**
	 * Set by receive and read by getDeliveryItem; it is null until receive has run.
	 */
	private String[] m_matchingAttributes = null;

    public InboundServiceCallHandler(BaseCollaboration collab, BusinessObject event, boolean llbp, TransactionContext transactionContext) {
        super(collab, event, llbp, transactionContext);
    }

    /**
     * For the error message, a non-LLBP call uses id 38008 and an LLBP call with a consumer that
     * is not a BusObjManager uses 38006. The attributes are stored before super.send so that
     * getDeliveryItem can find them, and super.send is used to skip this class's send, which
     * always throws. The same busObj that was passed in is returned.
     */
    public BusObj receive(BusObjConsumer consumer, BusObj busObj, String verb, String[] matchingAttributes, int timeout, ContinuationContext cc)
    throws CollaborationException {
		// error if not LLBP or not BusObjManager
        if (!(isLLBP() && consumer instanceof BusObjManager))
            throw new CollaborationException("ConsumerException", CxContext.msgs.generateMsg(isLLBP() ? 38006 : 38008,
						CxMsgFormat.XRD_ERROR, m_cmgr.getName()));

		// store matching attributes for delivery item
		m_matchingAttributes = matchingAttributes;

		// invoke send implementation
		super.send(consumer, busObj, verb, cc, timeout);

		return busObj;
    }

    public void send(BusObjConsumer consumer, BusObj busObj, String verb, ContinuationContext cc, int timeout)
    throws CollaborationException {
        // A direct send is always rejected; inbound delivery has to go through receive.
        throw new CollaborationException("ConsumerException", CxContext.msgs.generateMsg(38007,
                    CxMsgFormat.XRD_ERROR, busObj.getName(), verb,m_cmgr.getName()));
    }
	
	protected DeliveryItem getDeliveryItem(BusObjConsumer consumer, BusObj busObj, BusinessObject bodEvent, ContinuationContext cc)
	throws CollaborationException {
		
		DeliveryItem di = super.getDeliveryItem(consumer, busObj, bodEvent, cc);
		
		// Attaches the attributes from the last receive call, or null if receive has not been
		// called.
		di.setRecieveInboundMatchingAttributes(m_matchingAttributes);
		
		return di;
	}
}
