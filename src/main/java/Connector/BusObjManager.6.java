/*
 * Receives business objects from the transport as message objects, turns them into delivery items
 * and routes them: the magic id "SubscriptionDelivery" sends the object to subscribed
 * collaborations, and any other id is treated as a cookie matched against the pending-request list
 * for responses and acknowledgements. Failed subscription deliveries are marked with WIP status 2
 * and a message, then deleted from the WIP queue. Event recovery waits on a counter of subscribers
 * still in recovery, guarded by a shared lock object. Targeted delivery to a single receiver,
 * per-receiver mapping and reads from the WIP store make up the rest.
 */
package Connector;
import PrineVel.BenchMark.BenchParticipant;
import PrineVel.BusObjConsumer;
import PrineVel.BusObjPublisher;
import PrineVel.BusinessObject;
import PrineVel.CxContext;
import PrineVel.CxExecutionContext;
import PrineVel.DeliveryItem;
import PrineVel.Dtp.DtpMapService;
import PrineVel.EngineGlobals;
import PrineVel.EventSequencing.EventSequencingDestination;
import PrineVel.EventSequencing.IQClient;
import PrineVel.EventSequencing.InstanceQueue;
import PrineVel.Exceptions.BusObjSpecNameNotFoundException;
import PrineVel.Exceptions.CxMissingIDException;
import PrineVel.Exceptions.CxObjectInvalidAttrException;
import PrineVel.Exceptions.FlowExecContextException;
import PrineVel.Exceptions.InterchangeExceptions;
import PrineVel.Exceptions.MapFailureException;
import PrineVel.Exceptions.MapNotFoundException;
import PrineVel.Exceptions.SubNoSuchSubscriberException;
import PrineVel.Exceptions.SubmissionClientException;
import PrineVel.Exceptions.TransportException;
import PrineVel.Exceptions.VerbNotSetOnBusinessObject;
import PrineVel.FlowExecContext;
import PrineVel.Messaging.BusObjMsgObject;
import PrineVel.Messaging.MsgCookieContext;
import PrineVel.Messaging.ServerTransportManager;
import PrineVel.PerformanceServices.CwPerfObjectFactory;
import PrineVel.ReturnStatusDescriptor;
import PrineVel.Scheduling.SchedulerCallback;
import PrineVel.SubmissionClientInterface;
import PrineVel.Subscription;
import PrineVel.SubscriptionItem;
import PrineVel.SystemManagement.MonitorConstants;
import PrineVel.WIPServices.WIPDanglingMessageContextException;
import PrineVel.WIPServices.WIPException;
import PrineVel.WIPServices.WIPKey;
import PrineVel.WIPServices.WIPObject;
import PrineVel.WIPServices.WIPQueue;
import PrineVel.WIPServices.WIPTran;
import FlowControl.FCSStateListener;
import java.util.Enumeration;
import java.util.Hashtable;

// This class manages the receiving and delivery of Business Objects from
// the application adapter and from the engine
public class BusObjManager implements BusObjConsumer, BusObjPublisher, AgentProxyConsumer,
SubmissionClientInterface, IQClient, Controller, SchedulerCallback, MonitorConstants, EventSequencingDestination, BenchParticipant, FCSStateListener
{
	// Name of the connector for which this is a controller
	private String connectorName;

	/**
	 * Fetched again from srvTransportManager on every recoverEvents call.
	 */
	private RecoveryProxy recoveryProxy;

	/**
	 * Created lazily by recoverEvents when null and reused afterwards.
	 */
	private ServerTransportManager srvTransportManager;

	private String ListenQ;
	/**
	 * Consulted for the trace switch, the controller trace level and the EVENT_SEQUENCING_ENABLED
	 * flag.
	 */
	private ControllerEndConfig connEndConfig;

	// List of subscriptions by connector
	private Hashtable subscriptionList;

	// Stores list of pending responses to business objects. This list
	// is used to refer back to initial request for incoming response
	private Hashtable pendList;

	//Store default user session context
	private CxExecutionContext defaultCtx;

	/**
	 * Counts acknowledgements that deliverAcknowledge absorbed while bench_botm was set.
	 */
	private double benchNumObjectsProcessed;

	/**
	 * When true, deliverAcknowledge counts the acknowledgement and returns 0 before it notifies
	 * the map, wakes a waiting thread or clears the pending entry.
	 */
	protected boolean bench_botm;

	/**
	 * Told by actualDeliverBusObj when a sequenced request finishes; it may hand back the next
	 * message to deliver.
	 */
	private InstanceQueue instanceQueue;

	
	/**
	 * Read and changed only while holding waitForRecoveringSubscribersSemaphore.
	 */
	private int subscribersInRecoveryCount = 0; 
	
	/**
	 * Zero-length array used only as the monitor for the recovery counter and for its wait/notify
	 * handshake.
	 */
	private byte[] waitForRecoveringSubscribersSemaphore = new byte[0];

 /*
   Delivers a business object received from the transport, either to the
   subscribed collaborations or as a response to a pending request.
  */
  
  protected int actualDeliverBusObj(BusObjMsgObject busobjMsgObject)
  {
    // Stays 0 on success and becomes -1 on any failure path.
    int rc=0;
    int status = 4;
	BusinessObject bo = null;
    DeliveryItem resultEntry = null;
    
	// An exact match of "SubscriptionDelivery" picks the subscription path; every other id is
	// handled as a response to a pending request.
	String mid = busobjMsgObject.getMagicId();
    // Returns null when the message cannot be converted into a business object.
    resultEntry = getDeliveryItem(busobjMsgObject); 
    if (resultEntry != null)
    {
		bo = resultEntry.getContent();
    }  
    
    if(bo == null) 
	{      
       // Subscription entries without content get status 2 and message 14204, and are deleted from
       // the WIP queue; errors during that cleanup are swallowed and -1 is still returned.
       if(mid.equals("SubscriptionDelivery"))
	   {
        	try{
              	String msgStr = CxContext.msgs.generateMsg(14204, 8).getFormattedMsg();
                busobjMsgObject.setWIPObjectStatus(2);
                busobjMsgObject.setWIPObjectMessage(msgStr);
                WIPQueue.delete(null, busobjMsgObject);
        	} 
		  	catch (Exception e){} 
        }
        bo = null;
        resultEntry = null;
        return -1;
      }
      // A level above 0 creates a performance pool keyed by the object's event id and starts the
      // "ConnectorTotalServiceTime" timer.
      int perftracelevel = 0;
      boolean timeStampStarted= false;
      try
	  {         
        if(mid.equals("SubscriptionDelivery"))
		{
          perftracelevel = getBOPerftracelevel(bo.getName());
          bo.updateFlowExecContext(getName(), "Connector", "Subscription_Delivery");
          
          if(perftracelevel > 0)
		  {      
            CwPerfObjectFactory.getInstance().createPool(bo.getFlowContext().getObjectEventId());
            bo.getFlowContext().setperfTraceLevel(perftracelevel);
            bo.getFlowContext().setOriginatorConnector(getName());
            CxContext.startTimeStamping(bo.getFlowContext(),
              getName(),"ConnectorTotalServiceTime", true, 1);
          }
         
          // Set whatever the perf level is, so the finally block always pops the status entry
          // added by updateFlowExecContext and unsets the flow context.
          timeStampStarted= true;

          int traceTmp= bo.getFlowContext().getTraceLevel();
	
          // Level 2 traces a one-line summary, level 3 or higher adds the object dump, and lower
          // levels trace nothing.
          if(traceTmp == 2) 
		  {
            CxContext.trace.write(bo.getName(),
              4, getName(),
              "Connector Controller picked up " + bo.getName() + "." +
              bo.getVerb() + " (Key(s) " + bo.getFlowContext().getKey() + ")"
              + " to route to subscribed collaborations ");
          }
          else if(traceTmp >= 3) 
		  {
            CxContext.trace.write(bo.getName(),
              4, getName(),
              "Connector Controller picked up  " + bo.getName() + "." +
              bo.getVerb() + " (Key(s) " + bo.getFlowContext().getKey() + ")"
              + " to route to subscribed collaborations  & Business Object Dump ",
              bo.dump());  
          }

          deliverSubscription(mid, bo, resultEntry, busobjMsgObject, false);
        } 
		else 
		{
          // Any id other than the subscription one is passed, together with the converted item, to
          // the response path.
          deliverResponseBusinessObject(mid, resultEntry);
        }
      } 
	  catch (Exception e) 
	  {
        // Only map failures and missing-subscriber errors are logged here at severity 6; other
        // exceptions are handled only through the status update below.
        if(e instanceof MapFailureException || e instanceof SubNoSuchSubscriberException)
		{
            logMsg( e.toString(), 6 );
        }

        // On the subscription path the failing entry is marked with status 2 and the exception
        // text, its reference count is set to 0 and it is deleted; rc becomes -1 even if this
        // cleanup throws.
        if(mid.equals("SubscriptionDelivery")) 
		{
          WIPObject queueEntry = null;
          if(resultEntry != null)
            queueEntry = resultEntry;
          else
            queueEntry = busobjMsgObject;

          if(connEndConfig.isTraceEnabled())
		  {
            trace("wip key reference count is " + Integer.toString(resultEntry.getWIPKey().getStateRefCount()));
          }
          try 
		  {
            queueEntry.setWIPObjectStatus(2);
			if(e instanceof InterchangeExceptions)
			{
                logMsg(((InterchangeExceptions)e).getMessage());
                queueEntry.setWIPObjectMessage(e.getMessage());
            }
			  else
			{
                queueEntry.setWIPObjectMessage(e.toString());
            }
            resultEntry.getWIPKey().setStateRefCount(0);
            WIPQueue.delete(null, resultEntry);
            rc = -1;
          } 
		  catch (Exception fe) 
		  {
            rc = -1;
          }
        } 
		else 
		{
          try
		  {
            if(connEndConfig.isTraceEnabled())
			{
              trace("Error occurred in controller while processing consume response; notifying consumer of failure. "
                  + "Error:" + e.toString());
            }
            // For synchronous responses the pending request for this cookie gets a status -6
            // response that carries bo and is handed back to its original subscriber, then the
            // pending entry is removed. Ids starting with "ConsumeAsyncRequest" skip all of this.
            if(!mid.startsWith("ConsumeAsyncRequest"))
			{
              DeliveryItem bor2 = getPendList(mid);
              DeliveryItem response = new DeliveryItem(this, bo, -6);
              correlateResponse( bor2, response);
              deliverOriginalItemToSubscriber( bor2 );
              removePendList(mid);
            }
            rc = -1;
          } 
		  catch (Exception ee) 
		  {
            // If notifying the original requester fails too, message 80205 is logged with the
            // first exception's text.
            logMsg(CxContext.msgs.generateMsg(80205,
                                                6, e.toString()));

            rc = -1;
          }
        }
      }
      finally 
	  {
        boolean flowCorrelStarted = false;
		// Sequencing bookkeeping applies only to subscription deliveries and to asynchronous
		// consume requests.
		if((mid.equals("SubscriptionDelivery") || mid.startsWith("ConsumeAsyncRequest")))
			flowCorrelStarted = true;

        if(flowCorrelStarted && connEndConfig.EVENT_SEQUENCING_ENABLED) 
		{
          CxContext.finishTimeStamping(bo.getFlowContext(),
            getName(),"ConnectorTotalServiceTime", true, 1);
          // With event sequencing on, the instance queue is told this request has finished. A
          // non-null result is the next queued message, and it is delivered on this same thread.
          BusObjMsgObject rtn = (BusObjMsgObject)instanceQueue.finishRequest(busobjMsgObject);
          if(rtn != null)
            doWorkForDeliveryOfEvents(rtn);
        }
        
        // True only on the subscription path after updateFlowExecContext ran, so other paths leave
        // the flow context untouched.
        if(timeStampStarted ) 
		{
          bo.getFlowContext().removeLastFlowExecStatusEntry();
          CxContext.unsetFlowContext();
        }         
      }
    
   bo = null;
   resultEntry = null;
   return rc;
  }
  
  /*
   Converts a BusObjMsgObject to a DeliveryItem.
  */
  protected DeliveryItem getDeliveryItem(BusObjMsgObject busobjMsgObject)
  {
    BusinessObject rtnbo = null;
    // Default status 4, kept when the message has no return object.
    int rc = 4;
    DeliveryItem resultEntry = null;
 
    if (connEndConfig.isTraceEnabled())
	{
		trace("actualdeliverBusObj");
	}
	String mid = busobjMsgObject.getMagicId();
    // Conversion exceptions are logged and leave rtnbo null, which triggers the null handling
    // below.
    try {rtnbo = busobjMsgObject.convertMsgObjtoBO();}
	catch (BusObjSpecNameNotFoundException e)
	{
		logMsg(CxContext.msgs.generateMsg(63, 6,
            e.getMessage()).getFormattedMsg());
	}
	catch (CxObjectInvalidAttrException e)
	{
		logMsg(e.getMessage());
		
	}
	if (connEndConfig.isTraceEnabled())
	{
	  // Only non-subscription messages carry a return object worth tracing.
	  if (!mid.equals("SubscriptionDelivery"))
	  {
      	trace("[9543] actualDeliverBusObj" + " status=" 
				 	+ busobjMsgObject.getStatus() + " cookie=" + mid + " rtnObj.status=" 
	  			 	+ busobjMsgObject.getReturnObj().getStatus() + " rtnObj.message=" 
		  			+ busobjMsgObject.getReturnObj().getErrorString());
     }
    }
    
   if(rtnbo == null){    
      // Same cleanup as the caller: a subscription entry that cannot be converted gets status 2
      // and message 14204, is deleted from the WIP queue, and null is returned.
      if(mid.equals("SubscriptionDelivery")){
        try{
          String msgStr = CxContext.msgs.generateMsg(14204,
              8).getFormattedMsg();

          busobjMsgObject.setWIPObjectStatus(2);
          busobjMsgObject.setWIPObjectMessage(msgStr);
          WIPQueue.delete(null, busobjMsgObject);
        } 
        catch (Exception e){}
      }
      return null;
   }
   
   if (busobjMsgObject.getReturnObj() != null)
  	{
	    rc = busobjMsgObject.getReturnObj().getStatus();
	}
	// Both of these statuses are delivered as status 0
	if (rc == 1 || rc == -5)
	{ 
		  // Example: return status 1 or -5 gives 0, status 3 stays 3, and no return object gives
		  // 4.
		  rc = 0;
	} 
    		  	    	  
	// The message's WIP key is carried along so later status updates and deletes act on the same
	// WIP entry.
	resultEntry = new DeliveryItem(this, rtnbo, rc, busobjMsgObject.getWIPKey());
           
   if (busobjMsgObject.getReturnObj() != null)
     resultEntry.setExceptionMsg(busobjMsgObject.getReturnObj().getErrorString());
   
   return resultEntry;
  }
        	
 	/**
 	 * Enqueues the unmapped object, with status 4, on the WIP queue of each subscription item that
 	 * matches the object and whose subscriber is named receiver. A WIPException is logged and ends
 	 * the loop, so later matching items are not enqueued.
 	 */
 	private void specialDeliveryUnmappedBO(String receiver,
		BusinessObject rtnbo, WIPKey key) {
	// Queue the object for the given receiver only.
	if (connEndConfig.isTraceEnabled()) {
		trace("specialDeliveryUnmappedBO");
	}

	DeliveryItem bor = new DeliveryItem(this, rtnbo,
		4, key);

	// A template item with no subscriber, used to select matching entries from the subscription
	// named after the object.
	SubscriptionItem si = new SubscriptionItem(null,
		rtnbo);

	Enumeration items = getSubscription(
		rtnbo.getName()).getSubscriptionItemList(
		si);
	while (items.hasMoreElements()) {

		SubscriptionItem sitem = (SubscriptionItem) items.nextElement();
		if (!sitem.getSubscriber().getName().equals(receiver))
			continue;

		WIPQueue q = sitem.getWIPQ();

		try {
			q.enqueue(bor);
		} catch (WIPException wipe) {
			logMsg(wipe.getMessage());
			return;
		}

	}
}

/**
 * Like the unmapped variant, except that the delivered content, the template's subject and the
 * subscription lookup all use the mapped object's name. The item keeps the original object's WIP
 * key, and the same item instance is enqueued on each matching queue.
 */
private void specialDeliveryMappedBO(String receiver,
		BusinessObject rtnbo, WIPKey key, BusinessObject mappedBO) {
	// Queue the mapped object for the given receiver only.
	if (connEndConfig.isTraceEnabled()) {
		trace("specialDeliveryMappedBO");
	}

	DeliveryItem bor = new DeliveryItem(this, rtnbo,
		4, key);

	bor.setContent(mappedBO);

	SubscriptionItem si = new SubscriptionItem(null,
		rtnbo);
    si.setSubject(mappedBO);
	Enumeration items = getSubscription(
		mappedBO.getName()).getSubscriptionItemList(
		si);
	while (items.hasMoreElements()) {

		SubscriptionItem sitem = (SubscriptionItem) items.nextElement();
		if (!sitem.getSubscriber().getName().equals(receiver))
			continue;

		WIPQueue q = sitem.getWIPQ();

		try {	
			q.enqueue(bor);
		} catch (WIPException wipe) {
			logMsg(wipe.getMessage());
			return;
		}

	}
}

public String getListenQ()
{
  return ListenQ;
}

/**
 * Returns true when the delivery transport type is 0.
 */
public boolean doesDeliveryTransportNeedSessionHdl()
{
  if(getDeliveryTransportType() == 0)
    return true;
  else
    return false;
}

/**
 * Waits until no subscribers are in recovery, then recovers the events
 * through the recovery proxy of the server transport manager.
 */
public void recoverEvents() throws TransportException
{
  // A single wait with no loop: it returns after one notify from decSubscribersInRecovery or after
  // an interruption, which is swallowed. Message 14317 is logged before waiting and 14318 after
  // recovery.
  synchronized(waitForRecoveringSubscribersSemaphore) {
    if(subscribersInRecoveryCount > 0) {
      CxContext.log.logMsg(CxContext.msgs.generateMsg(
        14317, 5, getName()));
      try {
        waitForRecoveringSubscribersSemaphore.wait();
      } catch (InterruptedException ie) {}
    }
  }
  if (srvTransportManager == null)
    srvTransportManager = new ServerTransportManager(this, this, getDeliveryTransportType(), false);

  recoveryProxy = srvTransportManager.getRecoveryProxy();
  recoveryProxy.recoverEvents();

  CxContext.log.logMsg(CxContext.msgs.generateMsg(
    14318, 5, getName()));
}

  /**
   * Increment the number of subscribers in recovery.
   */
  public void incSubscribersInRecovery() {
    synchronized(waitForRecoveringSubscribersSemaphore) {
      subscribersInRecoveryCount += 1;
    }
  }
  
  
  /**
   * Decrement the number of subscribers in recovery.
   */
  public void decSubscribersInRecovery() {
    synchronized(waitForRecoveringSubscribersSemaphore) {
      // The counter never drops below zero, so extra decrements are ignored.
      if (subscribersInRecoveryCount > 0) {
        subscribersInRecoveryCount -= 1;
      }
      if (subscribersInRecoveryCount == 0) {
        // Wakes one waiter whenever the count is zero after the call, including when it was
        // already zero.
        waitForRecoveringSubscribersSemaphore.notify();
      }
    }
  }
  

	/**
	 * Delivers the business object, unmapped and mapped, to the given receiver.
	 */

	public void specialDelivery(String receiver, BusinessObject rtnbo,
		WIPKey key) {
		// The trace line dereferences rtnbo, so it needs a non-null object whenever tracing is on.
		if (connEndConfig.isTraceEnabled()) {
			trace("specialDelivery " + "Receiver: " + receiver
				+ " BOName: " + rtnbo.getName() + " BOVerb: "
				+ rtnbo.getVerb());
		}

		// The unmapped copy is queued first and stays queued even if mapping fails below.
		specialDeliveryUnmappedBO(receiver, rtnbo, key);

		BusinessObject mappedBO=null;
		// Mapping runs with no delivery item and no extra name, in "SUBSCRIPTION_DELIVERY" mode;
		// each mapping exception is logged and ends the call before the mapped copy is queued.
		try {
			// Map the object being delivered.
			mappedBO = mapBO((DeliveryItem) null, rtnbo, (String) null, "SUBSCRIPTION_DELIVERY");

		} catch (MapNotFoundException mnfe) {
			logMsg(mnfe.getMessage());
			return;
		} catch (MapFailureException mfe) {
			logMsg(mfe.getMessage());
			return;
		} catch (CxMissingIDException cmie) {
			logMsg(cmie.getMessage());
			return;
		} catch (VerbNotSetOnBusinessObject vne) {
			logMsg(vne.getMessage());
			return;
		}

		specialDeliveryMappedBO(receiver, rtnbo, key, mappedBO);

	}

/**
 * Posts the business object again.
 */
  public void retryRequest(BusinessObject busobj, String verb, int timeout) throws TransportException
  {
    // TransportException from the post propagates to the caller.
    postingBusObj(busobj,verb,timeout);
  }

/**
 * Deliver the acknowledgment for the business object that a
 * connector sent
 *
 * status - status for the particular business object
 * cookie - key of the pending delivery item
 * rtnObj - return status holding the error text
 */
public int	deliverAcknowledge (String status, String cookie, ReturnStatusDescriptor rtnObj)
{
  if(connEndConfig.isTraceEnabled())
  {
    trace("[9543] deliverAcknowledge" + " status=" + status + " cookie=" + cookie +
                        " rtnObj.status=" + rtnObj.getStatus() + " rtnObj.message=" + rtnObj.getErrorString());
    trace("Received Ack response in lieu of BusObj. Status: " + status
                            + " Cookie: " + cookie);
  }

  DeliveryItem bo_diItem = null;
  DeliveryItem diItem    = null;
  String       bo_string = null;
  String       err_text  = null;

  int          rc        = 0;

  if ( rtnObj != null )
  {
    err_text = rtnObj.getErrorString();
  }

  // The cookie is the key under which the original request was put in the pending list.
  bo_diItem = getPendList(cookie);

  // An unknown cookie is logged with message 80200 and ignored, returning 0.
  if (bo_diItem == null)
  {
    if(connEndConfig.isTraceEnabled())
    {
        trace("Fail to find the delivery item from the pending list while recieving an achnowledgement. "
            + "Ignore the acknowledgement and return.");
    }
    CxContext.log.logMsg(CxContext.msgs.generateMsg(
    	80200, 5, cookie));
	return rc;
  }

  //get the original bo too, so we can set the bo name in the delivered item
  BusinessObject bo = bo_diItem.getContent();
  bo_string = bo.getName();

  // Acknowledgement item carrying the original business object
  diItem = new DeliveryItem(this, (BusinessObject) null, 
	  		4);
  diItem.setContent(bo);

  int messagStatus = -1;
  try{
    // Example: "0" parses to 0. "abc" logs 14106, restores the previous flow context and sets rc
    // to -1, yet processing continues with status -1.
    messagStatus = Integer.parseInt(status);
  } catch (NumberFormatException e) {
    logMsg(CxContext.msgs.generateMsg(14106, 
    			8, status));
    try
    {
      FlowExecContext previousFC = bo_diItem.getFlowExecContext();
      previousFC.removeLastFlowExecStatusEntry();
      CxContext.setFlowContext(previousFC);
    }
    catch(FlowExecContextException fece)
    {
      CxContext.log.logMsg(fece.getExceptionObject());
    }
    rc = -1;
  }

  diItem.setStatus(messagStatus);	

  if(connEndConfig.isTraceEnabled())
  {
    if (bo_diItem.getSource() != null)
    {
      trace("Delivering Acknowledgement for Business Object: " + bo_string
      + " to " + bo_diItem.getSource().getName());
    }
    else
    {
      trace("Delivering Acknowledgement for Business Object: " + bo_string);
    }
  }

  // The application's error text is attached to both the pending item and the acknowledgement.
  bo_diItem.setExceptionMsg(err_text);
  diItem.setExceptionMsg(err_text);

  if (connEndConfig.isTraceEnabled())
  {
    if (err_text != null)
    {
      trace("Connector:" + connectorName + "received message from "
      + "application" + err_text);
    }
  }

  if(bench_botm)
  {
    benchNumObjectsProcessed++;
    return 0;
  }
 
  // Notify the map of the consume status
  try{
    // The map is told the parsed status; a failure sets rc to -1 but the acknowledgement is still
    // delivered.
    notifyMapOfConsumeStatus(bo, messagStatus); 
  }
  catch(InterchangeExceptions e)
  {
    logMsg(e.getMessage());  
    rc = -1;
  }

  // In a synchronous flow the status and content are copied into the pending item and one thread
  // waiting on that item's monitor is woken. Otherwise the source's receiveAcknowledge gets the
  // acknowledgement item.
  if(bo_diItem.getSynchronous())
  {
      bo_diItem.setStatus(diItem.getStatus());
      bo_diItem.setContent(diItem.getContent());

      //this is a synchronous flow, alert the waiting thread
      synchronized(bo_diItem)
      {
        bo_diItem.notify();
      }
    }
    else
    {
      //this is an asynchronous flow, call back the source
      bo_diItem.getSource().receiveAcknowledge(diItem);
    }

    //cleanup the pending queue
    removePendList(cookie);

    // Pops the status entry pushed for this request and reinstates the request's flow context as
    // the current one.
    try
    {
      FlowExecContext previousFC = bo_diItem.getFlowExecContext();
      previousFC.removeLastFlowExecStatusEntry();
      CxContext.setFlowContext(previousFC);
    }
    catch(FlowExecContextException fece)
    {
      logMsg(fece.getExceptionObject());
    }

  return rc;
}

	/**
	 * Only traces the acknowledgement: at controller trace level 5 or higher the whole item is
	 * dumped, otherwise, when tracing is on, the object name and object event id are written.
	 */
	public void receiveAcknowledge(DeliveryItem ackItem){

	if(connEndConfig.getControllerTraceLevel() >= 5)
      trace("Connector" +connectorName + ": receiveAcknowledge called with DeliveryItem: " +
          ackItem.dump());
    else
       if(connEndConfig.isTraceEnabled())
           trace("Connector" + connectorName + ": receiveAcknowledge called with DeliveryItem: " +
            ackItem.getContent().getName()+" with objecteventid "+ getObjectEventId(ackItem.getContent()));
  
  }
  	
 
	/**
	 * Returns the keys of the subscription list.
	 */
	public Enumeration getConsumableSpecs()
	{
		return subscriptionList.keys();
  	}

	/**
	 * Casts whatever the WIP read returns; null comes back when the read fails with anything other
	 * than a dangling-context error.
	 */
	public BusinessObject getBusObj(WIPKey wipKey) throws WIPDanglingMessageContextException
    {
      return (BusinessObject)readBusObj(wipKey);
    }

	/**
	 * Reads the stored object for msgObj's key. A stored message object gets its own status copied
	 * into its return object, a cookie context rebuilt from its magic id and WIP status 12. A
	 * stored business object is re-read and wrapped in a new message built from its string form
	 * and a fresh return status, with the object as lock. Returns null when nothing is read.
	 */
	private BusObjMsgObject readBusObjMsgObject(BusObjMsgObject msgObj) throws WIPDanglingMessageContextException
	{
      WIPKey wipKey = msgObj.getWIPKey();
      BusObjMsgObject result = null;
      Object obj = readBusObj(wipKey);
      if (obj != null)
      {
        if (obj instanceof BusObjMsgObject)
        {
          result = (BusObjMsgObject)obj;
          int status = result.getStatus();
          String mid = result.getMagicId();
          result.getReturnObj().setStatus(status);
          result.setCookieContext(new MsgCookieContext(mid));
          result.setWIPObjectStatus(12);
        }
        else
        {
          BusinessObject bo = (BusinessObject)readBusObj(wipKey);
          String mid = msgObj.getMagicId();
          // Without a cookie the object is treated as a subscription delivery
          if (mid == null || mid.length() == 0)
            mid = "SubscriptionDelivery";
          result = new BusObjMsgObject(bo.toStringMessage().toString(), mid);
          result.setReturnObj(new ReturnStatusDescriptor());
          result.setLockObject(bo);
        }
      }
      return result;
    }

  	/**
  	 * Reads with the key's own session handle. A dangling-context exception is rethrown, any other
  	 * WIPException is traced and turned into null. A missing handle is traced only with optimized
  	 * WIP and delivery transport type 0.
  	 */
  	private Object readBusObj(WIPKey wipKey) throws WIPDanglingMessageContextException 
	{
      try 
      {
        WIPTran w = new WIPTran();
        if( connEndConfig.isTraceEnabled() && (wipKey.getSessionHdl() == null) && 
          EngineGlobals.optimizedWIP && (getDeliveryTransportType()==0))
            trace("Connector:"+connectorName + "getBusObjMsgObject(): key has no session hdl");
        Object obj = w.getBusObj(wipKey,wipKey.getSessionHdl());
        return obj;
      } catch (WIPException wipe) 
	  {
          if(wipe instanceof WIPDanglingMessageContextException)
              throw (WIPDanglingMessageContextException)wipe;
          else {
              if(connEndConfig.isTraceEnabled())
                  trace("Connector:"+connectorName + "fail to get bus obj in getBusObjMsgObject()");
          }
      }
      return null;
    }

	/**
	 * Maps rtnbo for one receiver. A null object gives null, and an object with no destination
	 * names comes back unchanged. Otherwise the first subscription item, across the destination
	 * names, whose subscriber is receiver and whose verb is unset or equal to the object's verb
	 * triggers a mapping, and the mapped object is returned. With no such item the original comes
	 * back. Any exception, mapping ones included, is rethrown as MapFailureException with the same
	 * message.
	 */
	public BusinessObject mapBusObj(String receiver, BusinessObject rtnbo)
    throws MapFailureException 
	{
      try{
        BusinessObject mappedBO = null;
        String[] destbonames = null;
        
        if(rtnbo == null)
            return null;

        destbonames = DtpMapService.getDestBONames(rtnbo.getName(), defaultCtx);

        if((destbonames==null)||(destbonames.length==0))
        {
            return rtnbo;
        }

        for(int i=0; i < destbonames.length; i++)
		{
            Subscription sub = getSubscription(destbonames[i]);
            if(sub != null && sub.subscriptionCount() > 0)
			{
                Enumeration items = sub.getSubscriptionItemList();
                while(items.hasMoreElements())
				{
                    SubscriptionItem sitem = (SubscriptionItem) items.nextElement();
                    if (!sitem.getSubscriber().getName().equals(receiver))
                        continue;
                    if(sitem.getSubjectVerb() != null && 
                    (!rtnbo.getVerb().equals(sitem.getSubjectVerb())))
                        continue;
                    mappedBO = mapBO((DeliveryItem) null, rtnbo, (String) null, "SUBSCRIPTION_DELIVERY");
                    return mappedBO;
                }
            }
        }
        return rtnbo;
    }catch(Exception e)
	{
            trace("Connector:"+connectorName+"fail to map bus obj in mapBusObj()");
            MapFailureException mfe= new MapFailureException(e.getMessage());
            throw mfe;
    }
    }

	/**
	 * Reads the object for the key and maps it for receiver; a null read gives null.
	 */
	public BusinessObject getAndMapBusObj(String receiver, WIPKey key)
		throws WIPDanglingMessageContextException, MapFailureException
	{
		return mapBusObj(receiver, getBusObj(key));
	}
	
	/**
	 * Sets the entry's reference count to 0 and deletes it from the WIP queue, turning a
	 * WIPException into SubmissionClientException.
	 */
	public void dropEvent(WIPObject wipObj)throws SubmissionClientException 
	{
    	try
    	{
      		wipObj.getWIPKey().setStateRefCount(0);
    	  	WIPQueue.delete(null, wipObj);
    	} 
    	catch (WIPException wipe) 
		{ 
      		throw new SubmissionClientException(wipe.getExceptionObject());
    	}
  	}
}
