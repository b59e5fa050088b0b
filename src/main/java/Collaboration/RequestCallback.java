/*
 * Acts as the reply consumer for a request that a collaboration sends. It holds the calling
 * collaboration, the continuation context to resume, the source business object and the intended
 * destination. Only receiveAcknowledge does work: it fills the continuation context from the reply
 * and queues it back on the caller. The Consume methods ignore items, and canConsume accepts
 * everything.
 */
package Collaboration;

import PrineVel.BusObjConsumer;
import PrineVel.BusObjSpec;
import PrineVel.CxContext;
import PrineVel.CxVector;
import PrineVel.DeliveryItem;
import PrineVel.Exceptions.InterchangeExceptions;
import PrineVel.CxMsgFormat;

import java.util.Enumeration;

public class RequestCallback implements BusObjConsumer
{
private static final String copyright =
        "(C) Copyright Acme Software 1997, 2003.";

private BaseCollaboration	callingCollaboration;
private ContinuationContext	currentCC;
private BusObj				srcBOW;				//source business object wrapper
private BusObjConsumer		destination;		//the business object consumer to whom the 
												//source business object was supposed to be delivered

public RequestCallback(BaseCollaboration callingCollaboration, ContinuationContext currentCC, BusObj srcBOW, BusObjConsumer destination)
{
	this.callingCollaboration = callingCollaboration;
	this.currentCC = currentCC;
	this.srcBOW = srcBOW;
	this.destination = destination;
}

public final boolean canConsume(BusObjSpec spec)
{
	return true;
}

public final boolean canConsume(String verb)
{
	return true;
}

public final void Consume(DeliveryItem item)
	throws InterchangeExceptions
{
}


public final void ConsumeSync(DeliveryItem item)
	throws InterchangeExceptions
{
}

/**
 * Whatever the reply status, the continuation context is enqueued at the end, so the waiting
 * collaboration resumes with either the copied content or a failure.
 */
public final void receiveAcknowledge(DeliveryItem item)
{
	//print reply message
	callingCollaboration.printReplyTrace(item);

	//copy the reply content back to the source business object
	int statusInt = item.getStatus();
	// A status of zero or more counts as success. If copying the reply into the source object
	// throws, the request becomes a ConsumerException failure.
	if (statusInt >= 0)
	{
		currentCC.requestStatus = ContinuationContext.SUCCEED;
		try
		{
			srcBOW._setContent(item.getContent());
		}
		catch (CollaborationException ce)
		{
			currentCC.exceptionType = "ConsumerException";
			currentCC.exceptionMsg = ce.getMessage();
			currentCC.requestStatus = ContinuationContext.FAIL;
		}
	}
	else
	{
		
		currentCC.requestStatus = ContinuationContext.FAIL;
		CollaborationException ce = item.getExceptionObject();
		// When the reply has no exception object, one is built from the source type and verb, the
		// destination name, the numeric status and the reply's message. Its subtype is derived
		// from the status.
		if (ce == null)
		{
			CxVector exceptionMsgParams = new CxVector();
			exceptionMsgParams.add(srcBOW.getType());
			exceptionMsgParams.add(srcBOW.getVerb());
			exceptionMsgParams.add(destination.getName());
			exceptionMsgParams.add(String.valueOf(item.getStatus()));
			exceptionMsgParams.add(item.getExceptionMsg());
			String exceptionMsg = CxContext.msgs.generateMsg(11065, CxMsgFormat.XRD_ERROR, exceptionMsgParams).getMsg();
			currentCC.exceptionObject = new CollaborationException("ConsumerException", BaseCollaboration.getErrorSubType(statusInt),exceptionMsg);
			currentCC.exceptionType = "ConsumerException";
			currentCC.exceptionMsg = currentCC.exceptionObject.getMessage();
		}
		else //the destination is a collaboration, and a collaboration exception has been returned
		{
			currentCC.exceptionType = ce.getType();
			currentCC.exceptionMsg = ce.getMessage();
			currentCC.exceptionObject = ce;
		}
	}
	//Post the callCC to the CC queue for resume delivery
	callingCollaboration._enqueueCC(currentCC);
}

/**
 * Returns null rather than an empty enumeration.
 */
public final Enumeration getConsumableSpecs()
{
	return null;
}

public final String getName()
{
	return callingCollaboration.getName();
}

public final BaseCollaboration getCallingCollaboration()
{
	return callingCollaboration;
}

public final ContinuationContext getCurrCC()
{
	return currentCC;
}

public final BusObj getSourceBO()
{
	return srcBOW;
}

public final BusObjConsumer getDestination()
{
	return destination;
}

}//end RequestCallback
