/*
 * Handles workflow tasks addressed to an LLBPBusObjConsumer. A single shared handler persists the
 * delivery's workflow expiration state and then delivers the item, both inside one
 * persistent-session transaction. If persistence or delivery raises an InterchangeExceptions, the
 * transaction is rolled back and onError asks LLBPContextManager to raise a workflow exception for
 * the item's UUID. The session is released whenever one was obtained.
 */
package Collaboration.LLBP;

import Collaboration.ServiceCall.ServiceCallHandler;

import PrineVel.CxContext;
import PrineVel.DeliveryItem;
import PrineVel.EngineGlobals;
import PrineVel.Exceptions.InterchangeExceptions;
import PrineVel.Messaging.MsgCookieContext;
import PrineVel.PersistentServices.PersistentBusObjState;
import PrineVel.PersistentServices.PersistentSession;
import PrineVel.WIPServices.WIPKey;
import PrineVel.workflow.WorkflowConstants;
import PrineVel.workflow.WorkflowHandler;
import PrineVel.workflow.WorkflowManagerIncorrectDestinationException;
import PrineVel.workflow.WorkflowNode;
import PrineVel.workflow.WorkflowTask;

import java.sql.Timestamp;

public class LLBPBusObjHandler implements WorkflowHandler, WorkflowConstants
{
private static final String copyright =
        "(C) Copyright Acme Software 1997, 2003.";

private static final LLBPBusObjHandler	m_instance = new LLBPBusObjHandler();

private LLBPBusObjHandler()
{
}

public static WorkflowHandler getFactory()
{
	return m_instance;
}

/**
 * Every task gets the same stateless instance, which is why release does nothing.
 */
public WorkflowHandler getInstance(WorkflowTask task)
{
	return m_instance;
}

public void release()
{
}

public String getNodeKey()
{
	return "CxBusObjConsumer";
}

public void process(WorkflowTask task) throws InterchangeExceptions
{//overriding default routing: need to persist before actualConsume.
	WorkflowNode dest = task.getDestination();
	if (!(dest instanceof LLBPBusObjConsumer))
	{//this should never happen
		throw new WorkflowManagerIncorrectDestinationException(dest.toString());
	}
	DeliveryItem deliveryItem = (DeliveryItem) task.getContent();
	MsgCookieContext cookie = deliveryItem.getCookieContext();
	
	// Without a WIP key, the state is stored with an empty connector name and index 0.
	WIPKey wipKey = deliveryItem.getWIPKey();//sub wip should carry proper values
	String srcConnName = (wipKey != null) ? wipKey.getConnectorName() : "";
	int wipIndex = (wipKey != null) ? wipKey.getIndex() : 0;
	
	long timeoutInMinutes = task.getMaxTimeAllowed();
	long currTimeInMilliseconds = System.currentTimeMillis();
	// The task's limit is in minutes, and 0 means no expiry and stores null. For example, 30
	// minutes gives now plus 30 * 60 * 1000 = 1,800,000 ms.
	Timestamp expiryDateTime = (timeoutInMinutes == 0) ? null : new Timestamp(currTimeInMilliseconds + timeoutInMinutes * 60 * 1000);
	
	PersistentSession persistSession = null;
	try
	{
		persistSession = EngineGlobals.getPersistentSession(0);
		persistSession.beginWork();
		PersistentBusObjState persistTask = new PersistentBusObjState();
		String stateOwnerName = deliveryItem.getStateOwnerName();//this should be 'ConsumerName'
		// State is written before actualConsume and committed only after it returns, so a failed
		// delivery leaves no persisted record once it is rolled back.
		persistTask.setWorkflowExpirationDateTime(persistSession, deliveryItem.getUUID()/*uuid*/, srcConnName, wipIndex,
		                                          cookie.getScenarioName(), cookie.getScenarioState(), cookie.getCollabName(),
		                                          stateOwnerName, expiryDateTime, deliveryItem.isAsyncOutbound());
		((LLBPBusObjConsumer)dest).actualConsume(deliveryItem);
		persistSession.commit();
	}
	catch (InterchangeExceptions exc)
	{
		// Only InterchangeExceptions are caught here. Other throwables skip rollback and onError
		// and reach the caller after the finally block releases the session.
		if (persistSession != null)
		{
			if (persistSession.inTransaction())
				persistSession.rollback();
		}
		onError(task, ServiceCallHandler.getServiceCallException(exc, deliveryItem));
	}
	finally
	{
		if (persistSession != null)
		{
			persistSession.release();
			persistSession = null;
		}
	}
}

public void onError(WorkflowTask task, Exception exc)
{
	try
	{
		DeliveryItem deliveryItem = (DeliveryItem) task.getContent();
		LLBPContextManager.getInstance().activateWorkflowException(deliveryItem.getUUID(),
						"ConsumerException", 38011);
	}
	catch (InterchangeExceptions exc2)
	{
		CxContext.log.logMsg(exc2.getExceptionObject());
	}
}
}
