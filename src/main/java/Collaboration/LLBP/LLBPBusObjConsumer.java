/*
 * Wraps a target business-object consumer so that deliveries go through the LLBP workflow instead
 * of going straight to the target. Consume and ConsumeSync both funnel into _consume. It records
 * the item's delivery mode and matching attributes on the shared service-call context, gives the
 * item a UUID and posts it to LLBPContextManager. LLBPBusObjHandler later calls actualConsume to
 * hand the item to the target, and capability and name queries go to the target unchanged.
 */
package Collaboration.LLBP;

import Collaboration.BaseCollaboration;

import PrineVel.BusObjConsumer;
import PrineVel.BusObjSpec;
import PrineVel.DeliveryItem;
import PrineVel.Exceptions.InterchangeExceptions;
import PrineVel.workflow.WorkflowNode;
import PrineVel.workflow.WorkflowUuidGenerator;

import java.util.Enumeration;

public class LLBPBusObjConsumer extends WorkflowNode implements BusObjConsumer, LLBPConstants
{
private static final String copyright =
        "(C) Copyright Acme Software 1997, 2003.";

private final LLBPServiceCallContext	m_svcCtx;
private final BusObjConsumer			m_target;

public LLBPBusObjConsumer(LLBPServiceCallContext svcCtx)
{
	super(3, null);
	m_svcCtx = svcCtx;
	m_target = svcCtx.getConsumer();
}

public boolean canConsume(BusObjSpec spec)
{
	return m_target.canConsume(spec);
}

public boolean canConsume(String verb)
{
	return m_target.canConsume(verb);
}

public void Consume(DeliveryItem deliveryItem) throws InterchangeExceptions
{
	_consume(deliveryItem, false);
}

public void ConsumeSync(DeliveryItem deliveryItem) throws InterchangeExceptions
{
	_consume(deliveryItem, true);
}

/**
 * The context fields set here are overwritten by every delivery, so they describe only the most
 * recent item.
 */
private void _consume(DeliveryItem deliveryItem, boolean isSynch) throws InterchangeExceptions
{
	m_svcCtx.setDeliveryMode(deliveryItem.getDeliveryMode());
	m_svcCtx.setMatchingAttributes(deliveryItem.getRecieveInboundMatchingAttributes());
	BaseCollaboration caller = deliveryItem.getCallingCollaboration();
	String runningScenarioName = (caller != null) ? caller.getRunningScenario() : null;
	int scenarioState = (caller != null) ? caller.getScenarioState() : 0;
	
	boolean isEventBoundary = false;
	// A calling collaboration's event UUID is used first; with no caller, the item's own UUID is
	// used. Only when neither exists is a new UUID made (with _T appended if the caller's manager
	// keeps persistent in-transit state) and the item flagged as an event boundary.
	String currUUID = (caller != null) ? caller._getEventUUID() : deliveryItem.getUUID();
	if (currUUID == null)
	{
		currUUID = WorkflowUuidGenerator.getInstance().nextUuid();
		if (caller != null && caller.getCollaborationManager().isConfiguredForPersistentInTransitState())
			currUUID = currUUID + "_T";
		isEventBoundary = true;
	}
	deliveryItem.setUUID(currUUID);//set cookie's UUID
	deliveryItem.updateCookieContext();
	LLBPContextManager.getInstance().postWorkflowMessage(deliveryItem, m_svcCtx, isEventBoundary, isSynch);
	runningScenarioName = null;
}

public void actualConsume(DeliveryItem deliveryItem) throws InterchangeExceptions
{
	m_target.Consume(deliveryItem);
}

public void receiveAcknowledge(DeliveryItem deliveryItem)
{
}

public Enumeration getConsumableSpecs()
{
	return m_target.getConsumableSpecs();
}

public String getName()
{
    return m_target.getName();
}
}
