/*
 * Carries business objects from collaborations to a connector agent and routes the agent's
 * responses back to the requests that caused them. actualConsume checks controller status and
 * agent connectivity, records a flow-status entry, maps the object through DtpMapService when the
 * application end cannot take it directly, registers it in a pending list under a cookie, and
 * posts it. For a synch request it then blocks in synchronizedWait. Responses enter through
 * deliverResponseBusinessObject, which finds the original item by cookie (pending list or LLBP
 * context) and maps the response back to the original object's type. It then copies the result
 * onto the original item and wakes the waiting thread, enqueues the item on the collaboration's
 * WIP queue or acknowledges the source. The waitUntilConnectedSemaphore monitor guards the
 * connectivity flags, and each delivery item's own monitor pairs the wait on the send side with
 * the notify on the response side.
 */
package Connector;
import Collaboration.LLBP.LLBPContextManager;
import PrineVel.BenchMark.BenchParticipant;
import PrineVel.BusObjConsumer;
import PrineVel.BusObjPublisher;
import PrineVel.BusinessObject;
import PrineVel.CxContext;
import PrineVel.DeliveryItem;
import PrineVel.EventSequencing.EventSequencingDestination;
import PrineVel.EventSequencing.IQClient;
import PrineVel.Exceptions.BOMInactiveException;
import PrineVel.Exceptions.BusObjInvalidVerbException;
import PrineVel.Exceptions.BusObjSpecNameNotFoundException;
import PrineVel.Exceptions.CxMissingIDException;
import PrineVel.Exceptions.FlowExecContextException;
import PrineVel.Exceptions.InterchangeExceptions;
import PrineVel.Exceptions.MapFailureException;
import PrineVel.Exceptions.MapNotFoundException;
import PrineVel.Exceptions.ServiceCallUncompletedException;
import PrineVel.Exceptions.VerbNotSetOnBusinessObject;
import PrineVel.FlowExecContext;
import PrineVel.Messaging.MsgCookieContext;
import PrineVel.Scheduling.SchedulerCallback;
import PrineVel.SubmissionClientInterface;
import PrineVel.Subscription;
import PrineVel.SubscriptionItem;
import PrineVel.SystemManagement.MonitorConstants;
import PrineVel.TransactionBusinessObject;
import PrineVel.WIPServices.WIPTran;
import FlowControl.FCSStateListener;

import java.util.Enumeration;

public class BusObjManager
    implements BusObjConsumer, BusObjPublisher, AgentProxyConsumer, SubmissionClientInterface, IQClient, Controller, SchedulerCallback, MonitorConstants, EventSequencingDestination, BenchParticipant, FCSStateListener
{

	// Controller state
	
    private String connectorName;
 
    /**
     * Source of the controller status that actualConsume reads first; statuses 6 and 10 reject
     * every consume.
     */
    private BOMDomainState bomDomainState;	    

	/**
	* Statistics recorder.
	*/
    protected ConnStatistics theStats;
 
	   
    /**
     * Supplies the trace switches and the STORE_AND_FORWARD_ENABLED flag that the synchronous
     * connectivity check reads.
     */
    private ControllerEndConfig connEndConfig;
  	 
    /**
     * synchronizedWait waits on the delivery item only when this is 0; with the initial value 1 it
     * returns right after posting and checks the item's status at once.
     */
    public int requestTransport = 1;

    /**
     * Monitor for connectedToAgent and agentAtLeastUpOneTime, so the check in actualConsume and
     * the reset after a failed post see consistent values.
     */
    private Object waitUntilConnectedSemaphore = new Object();

    /**
     * Set to false when an asynchronous post throws ServiceCallUncompletedException.
     */
    private boolean connectedToAgent = false;

    /**
     * A synchronous consume is refused only when this is true and connectedToAgent is false, so
     * requests made before the agent has ever been up are not refused by that check.
     */
    private boolean agentAtLeastUpOneTime = false;

    /**
     * When true and benchMappingRequired is false, deliverToAppSpecificBOSubscribers only counts
     * objects and delivers nothing.
     */
    protected boolean bench_botm;

    /**
     * Counter raised by one for each object skipped in benchmark mode.
     */
    private double benchNumObjectsProcessed;

    private boolean benchMappingRequired;

    
	/**
	 * Accept a consume request and send the business object to the agent,
	 * waiting for the response when synch is set.
	*/
	private void actualConsume(DeliveryItem item, boolean synch) throws InterchangeExceptions
	{
		// Trace flag and controller status are read once and reused for the whole call.
		boolean isTraceEnabled = connEndConfig.isTraceEnabled();
		BusinessObject busObj;
		String busObjName;
		int traceLevel;
		int cStatus = bomDomainState.getControllerStatus();

		// Before throwing, the item gets status -6 and a formatted message so a caller holding the
		// item can read why it failed.
		if ((cStatus == 6) || (cStatus == 10))
		{
			item.setStatus(-6);
			item.setExceptionMsg(CxContext.msgs.generateMsg(14240, 6).getFormattedMsg());
			throw new BOMInactiveException(CxContext.msgs.generateMsg(14109, 6, "Consume"));
		}
		
		// The item's string form is the default cookie; addPendList may return a different one,
		// which is then used for posting and removal.
		String cookie = item.toString();

		// Get the business object to send to the sub.
		if (connEndConfig.getControllerTraceLevel() >= 5)
		{
			// Trace level 5 or more dumps the whole item; a lower enabled level logs only the
			// name, cookie and ObjectEventId.
			trace("Consume called. DeliveryItem: " + item.dump() + ". Cookie: " + cookie + ".");
		}
		else if (isTraceEnabled)
		{
			trace("Consume called. DeliveryItem: " + item.getBusinessObject().getName() + ". Cookie: " + cookie + " with objecteventid " + getObjectEventId(item.getBusinessObject()));
		}

		// item delivery is synchronous
		if (!item.isAsyncSend() && !item.isReceiveInbound())
		{
			// Only items that are neither async-send nor receive-inbound reach this check; when
			// store and forward is enabled they pass even while the agent is down.
			synchronized(waitUntilConnectedSemaphore)
			{
				//  if not connected to agent and connected once before, and store and forward not enabled, fail the request
				if (!connectedToAgent && agentAtLeastUpOneTime && !connEndConfig.STORE_AND_FORWARD_ENABLED) 
				{
					item.setStatus(-6);
					item.setExceptionMsg(CxContext.msgs.generateMsg(14240, 6).getFormattedMsg());
					throw new ServiceCallUncompletedException(CxContext.msgs.generateMsg(14240, 6)); 
				}
			}
		}
		  
		busObj = item.getContent();
		
    // A delivery item without content cannot be routed, so it is rejected as an illegal
    // subscription.
    if (busObj == null)
    {
        throw new IllegalSubscriptionException(CxContext.msgs.generateMsg(14020, 8));
    }

		busObjName = busObj.getName();

		// The trace level comes from the object's own flow context: level 2 writes name, verb and
		// key, and level 3 or more also writes a dump.
		traceLevel = busObj.getFlowContext().getTraceLevel();
		
    if (traceLevel == 2)
    {
        CxContext.trace.write(busObjName, 4, getName(),
                        "Connector Controller sending Business Object " + busObjName + "." + busObj.getVerb() + " (Key(s) " + busObj.getFlowContext().getKey() +
                        ")" + " to the Connector Agent  " + getName(), busObj.getFlowContext().getKey());
    }
    else if (traceLevel >= 3)
    {
        CxContext.trace.write(busObjName, 4, getName(),
                           "Connector Controller sending Business Object " + busObjName + "." + busObj.getVerb() + " (Key(s) " + busObj.getFlowContext().getKey() +
                           ")" + " to the Connector Agent " + getName() + " & Business Object Dump ", busObj.dump());
    }    
    
		// The subscription is looked up by object name; its getAppEndSupports flag decides below
		// whether the object is mapped before sending.
		Subscription pubForCons = getSubscription(busObj.getName());
		
    if (pubForCons == null)
    {
        throw new IllegalSubscriptionException(CxContext.msgs.generateMsg(14014, 6, busObj.getName())); 
		}

		// add FlowExecStatus entry for source ConnectorName    
		boolean addedEntryToFCS = false;
    
    try
    {
        // addedEntryToFCS records that this entry was pushed, so each handled failure and the
        // asynchronous path below pop it again with removeLastFlowExecStatusEntry.
        FlowExecContext liveFCS = busObj.getFlowContext();
        liveFCS.addFlowExecStatusEntry(connectorName, "Connector", "Consume");

        CxContext.setFlowContext(liveFCS);
        addedEntryToFCS = true;
    }
    catch (FlowExecContextException flowEx)
    {
        logMsg(flowEx.getExceptionObject());
        throw flowEx;
    }
	  // An object without an ObjectEventId gets its own string form as the id, which the trace and
	  // error messages read through getObjectEventId.
	  if (busObj.getAttrValue("ObjectEventId") == null)
	  {
		  busObj.setAttrValue("ObjectEventId", busObj.toString());
	  }
        		
		// try to map the bus obj before sending if the response side doesn't support apps specific bo
		BusinessObject mappedBO = null;
		// When the application end does not support the object, it is mapped with operation
		// CONSUME; otherwise mappedBO stays null and finalBO falls back to busObj.
		if (!pubForCons.getAppEndSupports())
		{
			try
			{
         mappedBO = mapBO(item, busObj, null, "CONSUME");
			}
			catch(MapNotFoundException mnfe)
			{
				// A missing map ends the timing, logs, pops the flow entry and rethrows, so
				// nothing is posted.
				CxContext.finishTimeStamping(getName(), "MappingServiceTimeonConsume", true, 1);
				logMsg(CxContext.msgs.generateMsg(16002, 6, busObj.getName(), connectorName));
				if (addedEntryToFCS)
				{
					FlowExecContext liveFCS = busObj.getFlowContext();
					liveFCS.removeLastFlowExecStatusEntry();
					CxContext.setFlowContext(liveFCS);
					addedEntryToFCS = false;
				}           				
				throw mnfe;                                      
			}
			catch (MapFailureException mfe)
			{
				// A failed map also tells the map service about the failed consume; any error from
				// that report is only logged, so the original MapFailureException is the one
				// rethrown.
				CxContext.finishTimeStamping(getName(), "MappingServiceTimeonConsume", true, 1);
				logMsg(mfe.getMessage());
				//  Notify Map with failure status
            
				try
				{
					notifyMapOfConsumeStatus(item.getContent(), -1);
				}
				catch (Exception ex)
				{
					logMsg(ex.getMessage());
				}
				if (addedEntryToFCS)
				{
					FlowExecContext liveFCS = busObj.getFlowContext();
					liveFCS.removeLastFlowExecStatusEntry();
					CxContext.setFlowContext(liveFCS);
					addedEntryToFCS = false;
				}           				
				throw mfe;
			}
			catch (CxMissingIDException cie)
			{
				// Reject the item, leaving only an empty business object with the same name and verb
				BusinessObject rejectedBO = item.getContent();
				// A missing id does not throw: the item gets status -7, its content is replaced by
				// an empty object with the same name and verb, and the method returns without
				// posting.
				item.setStatus(-7);
				try
				{
					item.setContent(new BusinessObject(rejectedBO.getName()));
					item.getContent().setVerb(rejectedBO.getVerb());
				}
				catch (BusObjSpecNameNotFoundException bsnfe)
				{
				}
				if (addedEntryToFCS)
				{
					FlowExecContext liveFCS = busObj.getFlowContext();
					liveFCS.removeLastFlowExecStatusEntry();
                CxContext.setFlowContext(liveFCS);
  				addedEntryToFCS = false;
				}
				
				return;
			}
		}
		
		// Add Item to outstanding request list
		if (!item.isAsyncSend())
		{
		    // Only items that are not async-send and have a source or are synch go on the pending
		    // list, which getOriginalItem later searches by cookie to match the agent's response.
		    if ((item.getSource() != null) || (synch))
		    {
		       // If synchronous processing is desired then add to pending list
			  cookie = addPendList(cookie, item);
			}
		}
    
		// Counted only after the subscription check and mapping have succeeded, just before
		// sending.
		theStats.totalConsumes++;
        // Notify the listeners
		updateRequestsMonitor(item.getBusinessObject());

		BusinessObject finalBO;
		finalBO = (mappedBO != null) ? mappedBO : busObj;
	
		// Synch requests post and block inside synchronizedWait; all others post here and return
		// without waiting for the response.
		if(synch)
		{
			synchronizedWait(item, finalBO, cookie);
		}
		else 
		{
			try
			{
				// A ReceiveInbound item is added as a subscription instead of being posted.
				if (item.isReceiveInbound())
				{
						addRecieveInboundSubscription(item, finalBO);
				}
				else 
				{
					postingBusObj(finalBO, cookie, item.getDeliveryProtocol());
				}
			}
			catch (ServiceCallUncompletedException e)
			{
				// A failed post removes the pending entry, marks the item with status -9 and
				// clears connectedToAgent, so later synchronous consumes fail at the connectivity
				// check once the agent has been up before.
				removePendList(cookie);
				item.setStatus(-9);
				item.setExceptionMsg(CxContext.msgs.generateMsg(14239, 6).getFormattedMsg());
				synchronized (waitUntilConnectedSemaphore)
				{
					connectedToAgent = false;
				}				
				throw e;
			}
			finally
			{
		        // On this asynchronous path the flow entry pushed above is popped whether posting
		        // succeeded or failed.
		        if (addedEntryToFCS)
		        {
          
			        FlowExecContext liveFCS = busObj.getFlowContext();
			        liveFCS.removeLastFlowExecStatusEntry();
			        CxContext.setFlowContext(liveFCS);
			        addedEntryToFCS = false;
		        }
	        }
	    }

		if (traceLevel >= 2)
		{
			CxContext.trace.write(busObjName, 4, getName(),  
				"Connector Controller received response from Connector Agent  " + getName());
		}
		busObj = null;
	}
	
	/**
	* Instruct the connector that it should do the synchronous send
	*
	* param item The DeliveryItem
	* param theBusObj Business object
	*/
	private void synchronizedWait(DeliveryItem item, BusinessObject theBusObj, String cookie)
	throws InterchangeExceptions
	{
		// Send to the Subscriber

		if(connEndConfig.isTraceEnabled()) trace("synchronizedWait");

		try
		{
			// Posting while holding the item's monitor means a response cannot notify before wait
			// is reached, because deliverOriginalItemToSubscriber must take the same monitor to
			// notify.
			synchronized(item)
			{
				try
				{
					// A ReceiveInbound item is added as a subscription instead of being posted.
					if (item.isReceiveInbound())
					{
							addRecieveInboundSubscription(item, theBusObj);
					}
					else 
					{
						postingBusObj(theBusObj, cookie, item.getDeliveryProtocol());
					}
				}
				catch (ServiceCallUncompletedException e)
				{
					removePendList(cookie);
					item.setStatus(-9);
					item.setExceptionMsg(CxContext.msgs.generateMsg(14239, 6).getFormattedMsg());
					throw e;
				}
				// wait releases the item's monitor until the response side calls notify on the
				// same item.
				if (this.requestTransport == 0)
				{
					item.wait();
				}
			}

			// After waking, or at once when no wait was done, status -6 removes the pending entry
			// and throws instead of returning normally.
			if (item.getStatus() == -6)
			{
				// means we did not get a response from subscriber !
				removePendList(cookie);
				throw new ServiceCallUncompletedException(CxContext.msgs.generateMsg(14201, 6, 
					item.getContent().getName(), item.getContent().getVerb(), getObjectEventId(item.getContent())));
			}

		}
		catch (InterruptedException e)
		{
			// An interrupted wait cleans up like a missing response: the pending entry is removed,
			// the status is set to -6 and ServiceCallUncompletedException is thrown.
			removePendList(cookie);
			item.setStatus(-6);
			throw new ServiceCallUncompletedException(CxContext.msgs.generateMsg(14201, 6, 
				item.getContent().getName(), item.getContent().getVerb(), getObjectEventId(item.getContent())));
		}
	}

	/**
	 * Map the incoming Bus obj
	*/
	private BusinessObject mapBO(DeliveryItem item, BusinessObject busObj, String propertyName, String operation) 
	throws MapFailureException, MapNotFoundException, CxMissingIDException, VerbNotSetOnBusinessObject
	{
		boolean isTraceEnabled = connEndConfig.isTraceEnabled();
		BusinessObject mappedBO = null;

		BusinessObject origBO = null;
		
		// origBO stays null when no item is passed, as in the CONSUME_FAILED report from
		// notifyMapOfConsumeStatus.
		if(item != null)
			origBO = item.getContent();
		
		if (connEndConfig.isTraceEnabled() && isTraceEnabled)
		{
			if (busObj != null)            
				trace("Passing the following business object into the map:\n" + busObj.dump());
			else
				trace("The business object being passed into the map is null.");
		}

		// Mapping is bracketed by MonitorMapping start and end calls only when the flow context's
		// perf trace level is above 0.
		if (busObj.getFlowContext().getperfTraceLevel() > 0)
		{
			MonitorMapping(operation, true);
		}
	
		mappedBO = PrineVel.Dtp.DtpMapService.mapBO(connectorName, origBO, busObj, propertyName, operation);
		//
		// if the request is a TransactionBusinessObject, its reference object is mapped as well
		
		if (mappedBO != null) {
			BusinessObject refToMap = null;
			BusinessObject originalRefBO = null;
			
			originalRefBO = origBO;
			

			// For a TransactionBusinessObject the reference object is mapped too; its original
			// counterpart is origBO's reference when origBO is also a transaction, and otherwise
			// origBO itself.
			if (busObj instanceof TransactionBusinessObject) {
			    refToMap = ((TransactionBusinessObject) busObj).getRefBusObj();
			    if (origBO instanceof TransactionBusinessObject)
			        originalRefBO = ((TransactionBusinessObject) origBO).getRefBusObj();
			}

				
			if (refToMap != null) {
			    BusinessObject refMappedBO = PrineVel.Dtp.DtpMapService.mapBO(connectorName, originalRefBO, refToMap, 
								propertyName, operation);
				
                try {
                    if(refMappedBO != null) {
                        // Main and reference results are wrapped in a new
                        // TransactionBusinessObject; if the reference maps to null, the unwrapped
                        // mappedBO is returned.
                        TransactionBusinessObject txBO = new TransactionBusinessObject(mappedBO, refMappedBO);						
                        mappedBO = txBO;
                    }
                }
                catch (Exception e) {
                }
            }
		}				

		if (busObj.getFlowContext().getperfTraceLevel() > 0)
		{
			MonitorMapping(operation, false);
		}
		
		if (isTraceEnabled)
		{
			if (mappedBO != null)
				trace("Getting the following business object from the map:\n" + mappedBO.dump());
			else
				trace("Getting null business object from the map.");
		}			
		return mappedBO;
	}

	/**
	 * Returns without contacting the map when the subscription's application end supports the
	 * object, the same condition under which actualConsume skips mapping.
	 */
	private void notifyMapOfConsumeStatus(BusinessObject busObj, int status)
	throws MapFailureException, MapNotFoundException, CxMissingIDException
	{
		if (getSubscription(busObj.getName()).getAppEndSupports())            
		{
			return;
		}

		// only failed consumes are reported to the map,
		// except for Retrieve and Delete
		if (status == -1)
		{
			String verb = busObj.getVerb();
			if (verb.equalsIgnoreCase("Retrieve") || 
				verb.equalsIgnoreCase("Delete"))
			{
				return;
			}

			// The CONSUME_FAILED mapping result is discarded, and its exceptions are ignored.
			try {mapBO(null, busObj, null, "CONSUME_FAILED");} catch (InterchangeExceptions e) {}
		}
		return;
    }

	/**
	 * A synchronous item wakes the thread blocked in synchronizedWait; an async-response item is
	 * enqueued on the calling collaboration's WIP queue; any other item gets nothing here.
	 */
	private void deliverOriginalItemToSubscriber(DeliveryItem origItem) throws InterchangeExceptions
	{
		// Check if the delivery was meant for synchronous processing

		if (origItem.getSynchronous())
		{
			// Requested delivery to be synchronous.  Let's notify waiting thread.

			synchronized (origItem)
			{
				origItem.notify();
			}
		}
		else if (origItem.isAsyncResponse())
		{
			// Requested delivery to be asynchronous.
			// do an enqueue for now.
	
			origItem.getCallingCollaboration().getCollaborationManager().getWipQ().enqueue(origItem);
		}
	}
	
	/**
	 * Copies the mapped response onto the original request, or hands it to the request's source as
	 * an acknowledgement.
	 */
	private void correlateResponse(DeliveryItem origItem, DeliveryItem dItem)
	throws InterchangeExceptions
	{
		BusinessObject resBO = dItem.getContent();
		String colName = "";
		BusinessObject origBO = origItem.getContent();

		String resBOName = resBO.getName();        
		int traceLevel = origBO.getFlowContext().getTraceLevel();
		
		// colName stays empty for an item without a source and is used only in the trace text.
		if (origItem.getSource() != null)
		{
			colName = origItem.getSource().getName();
		}    

		if (traceLevel == 2)
		{
			CxContext.trace.write(resBOName, 4, getName(), "Connector Controller sending " + resBOName + " to Collaboration " + colName +
								  " and Original BO " + origBO.getName() + "." + origBO.getVerb() + " (Key(s) " + origBO.getFlowContext().getKey() + ")");
		}
		else if (traceLevel >= 3)
		{ 
			CxContext.trace.write(resBOName, 4, getName(), "Connector Controller sending " + resBOName + " to Collaboration " + colName +
								  " and Original BO " + origBO.getName() + "." + origBO.getVerb() + " (Key(s) " + origBO.getFlowContext().getKey() + ")" +
								  " & Business Object Dump ", resBO.dump());
		}

		// For synchronous items the status and content are stored on the original item, where the
		// woken thread in actualConsume reads them.
		if (origItem.getSynchronous())
		{
			
			origItem.setStatus(dItem.getStatus());
			origItem.setContent(resBO);
		}
		else
		{
			origItem.getSource().receiveAcknowledge(dItem);
		}
	}	

	/**
	 * Retrieve the mapped business object
	*/
	private DeliveryItem getMappedItem(DeliveryItem origItem, DeliveryItem dItem) 
	{
		// Converts the agent's response into the type of the original request, substituting an
		// empty error object when mapping fails.
		DeliveryItem deliveryItem = null;
		String origName = origItem.getContent().getName();
		BusinessObject resBO = dItem.getContent();
		boolean isTraceEnabled = connEndConfig.isTraceEnabled();

		// If the response differs from the original
		// Get the mapped response type
		
		String resBOName = resBO.getName();  
		BusinessObject mappedBO = null;
		boolean mappingFailed = false;
		String formattedExceptionToReport = null;
		InterchangeExceptions sie = null;

		// Names are compared case-insensitively, so an original "Customer" with a response
		// "CUSTOMER" returns dItem unchanged, without mapping.
		if (resBOName.equalsIgnoreCase(origName))
		{
			// nothing to be mapped
			return dItem;
		}
		else
		{
			try
			{
				// The response is mapped back using the original object's name as the property
				// name and operation DELIVERBUSOBJ.
				mappedBO = mapBO(origItem, resBO, origName, "DELIVERBUSOBJ");
			}
			catch (MapNotFoundException mnfe)
			{
				CxContext.finishTimeStamping(getName(), "MappingServiceTimeondeliverBusobj", false, 1);

				logMsg(mnfe.getMessage());
				logMsg(CxContext.msgs.generateMsg(14030, 6, resBO.getName(), origName, (origItem.getSource() != null) ? origItem.getSource().getName() : null, null));
				mappedBO = null;
			}
			catch (InterchangeExceptions ex)
			{
				// A MapFailureException is kept so its formatted message goes onto the new item;
				// any other failure is reported with the generic generated message instead.
				if (ex instanceof MapFailureException)
				{
					sie = (MapFailureException)ex;
				}
				CxContext.finishTimeStamping(getName(), "MappingServiceTimeondeliverBusobj", false, 1);

				logMsg(ex.getMessage());
				logMsg(CxContext.msgs.generateMsg(14021, 6, resBOName, origName));
				mappedBO = null;
			}

			if ((mappedBO != null) && (isTraceEnabled))
				trace("Mapped Business Object: " + mappedBO.getName());

			if (connEndConfig.isTraceEnabled(3))
			{
				if (mappedBO != null)
                    trace("AfterMapping: " + mappedBO.dump()); 
				else
					trace("Mapping failed for " + resBO.getName() + " Verb " + resBO.getVerb());
			}
		}

		// if mapping failed, send an empty business object of the original type
		if (mappedBO == null)
		{
			// The fallback is an empty object of the original type carrying the response's verb;
			// if it cannot be built, the new item carries null content.
			mappingFailed = true;
			try
			{
				mappedBO = new BusinessObject(origName);
				mappedBO.setVerb(resBO.getVerb());
			}
			catch (BusObjInvalidVerbException busObjInvalidVerbException)
			{
				// just ignore the exception
				mappedBO = null;
			}
			catch (BusObjSpecNameNotFoundException busObjSpecNameNotFoundException)
			{
				// just ignore the exception
				mappedBO = null;
			}
		}
		
		// now create a new delivery item	
		deliveryItem = new DeliveryItem(this, mappedBO, dItem.getStatus());

		// A failed mapping overrides the agent's status with -1; a successful one keeps the
		// agent's status and exception message.
		if (mappingFailed)
		{
			// prepare the exception with detailed report
			if (mappingFailed)
			{
				
				formattedExceptionToReport = (sie != null) ? sie.getFormattedMessage() : CxContext.msgs.generateMsg(14021, 6, resBOName, origName).getFormattedMsg();
			}
			
			deliveryItem.setExceptionMsg(formattedExceptionToReport);
			
			// set status as error
			deliveryItem.setStatus(-1);
		}
		else
		{
			deliveryItem.setExceptionMsg(dItem.getExceptionMsg());
		}
		
		return deliveryItem;
	}

	/**
	* Deliver the business object resbo to business object publisher
	* given the cookie
	*
	* @param cookie Cookie received from the publisher
	* @param dItem Delivery item that has been received
	*/
	private void deliverResponseBusinessObject(String cookie, DeliveryItem dItem)
	throws InterchangeExceptions
	{
		boolean isTraceEnabled = connEndConfig.isTraceEnabled();
		connEndConfig.isTraceEnabled(3);

		BusinessObject resBO = dItem.getBusinessObject();

		// getOriginalItem also pushes a flow-status entry; it returns null before pushing
		// anything, so returning here leaves no entry to pop.
		DeliveryItem origItem = getOriginalItem(cookie, dItem);

		if (origItem == null)
		{
			if (isTraceEnabled)
				trace("Failed to find the delivery item in the pending list while recieving an non-subscription delivery; item ignored");
			return;
		}

		try
		{            
			// copy the exception so the source can access it
			origItem.setExceptionMsg(dItem.getExceptionMsg());

			// map the incoming deliver item
			DeliveryItem mappedDeliveryItem = getMappedItem(origItem, dItem);
         
			// Correlation must come before delivery, so the woken or enqueued item already holds
			// the mapped status and content.
			correlateResponse(origItem, mappedDeliveryItem);
			deliverOriginalItemToSubscriber(origItem);

		}
		catch (Exception e)
		{
			if (isTraceEnabled)
				trace("Unable to deliver BusinessObject: " + resBO.getName() + ". Discarding response to asynchronous consume." + " Exception: " + e.getMessage());
			// On any exception a synchronous waiter still gets notify with status -1, so it does
			// not keep waiting; asynchronous failures are only traced.
			if (origItem.getSynchronous())
			{
				origItem.setStatus(-1);
				origItem.setExceptionMsg(e.getMessage());
				synchronized (origItem)
				{
					origItem.notify();
				}
			}
		}
		finally
		{
			try
			{
				// remove the flow exec status entry added in getOriginalItem
				FlowExecContext liveFCS = resBO.getFlowContext();
				liveFCS.removeLastFlowExecStatusEntry();
				CxContext.setFlowContext(liveFCS);
			}
			catch(FlowExecContextException flowEx)
			{        
				CxContext.log.logMsg(flowEx.getExceptionObject());
			}
		}
	}
	
	/**
	* Get the delivery item that has called the business object back 
	* @param cookie Cookie received from the publisher
	* @param dItem Delivery item that has been received
	*/
	private DeliveryItem getOriginalItem(String cookie, DeliveryItem dItem)
	throws InterchangeExceptions
	{
		boolean isTraceEnabled = connEndConfig.isTraceEnabled();
		connEndConfig.isTraceEnabled(3);

		BusinessObject resBO = dItem.getContent();
		
		if (isTraceEnabled)
		{
			trace("Received response BusinessObject. BusObjName: " + resBO.getName() +
								 " Cookie: " + cookie);
		}
		DeliveryItem origItem = null;

		// Cookies starting with ConsumeAsyncRequest carry an LLBP context UUID; that context's
		// item is switched to async response so delivery enqueues it instead of calling notify.
		if (cookie.startsWith("ConsumeAsyncRequest"))
		{
			// the UUID of the LLBP context is carried in the cookie
			MsgCookieContext msgCookieContext = new MsgCookieContext(cookie);
            origItem = LLBPContextManager.getInstance().getLLBPContext(msgCookieContext.getUUID());
            origItem.setSynchronous(false);
            origItem.setAsyncResponse();	
		}
		else
		{
			// Removing the entry once found means a second response with the same cookie finds
			// nothing and is ignored by the caller.
			origItem = getPendList(cookie);
			if (origItem != null)
			{
				removePendList(cookie);
			}
		}	

		if (origItem == null)
		{
			return null;
		}

		// set the exception msg of origItem from dItem
		origItem.setExceptionMsg(dItem.getExceptionMsg());

		String origBOName = origItem.getContent().getName();
		BusinessObject origBO = origItem.getContent();
    
		int traceLevel = origBO.getFlowContext().getTraceLevel();
		String resBOName = resBO.getName();                                

		// add FlowContextStatus entry for source: Conn
    try
    {
		// A failure to push the entry is only logged, and the response is still returned for
		// delivery.
		FlowExecContext liveFCS = origItem.getFlowExecContext();
		liveFCS.addFlowExecStatusEntry(connectorName, "Connector", "DeliverBusObj");
		CxContext.setFlowContext(liveFCS);
		resBO.setFlowContext(liveFCS);
	}
    catch(FlowExecContextException flowEx)
    {
        CxContext.log.logMsg(flowEx.getExceptionObject());
    }
    

		if (traceLevel == 2)
		{
			CxContext.trace.write(resBOName, 4, getName(), "Connector Controller recieved " + resBOName + " from Connector Agent " +
								  "and Original BO is " + origBOName + "." + origBO.getVerb() + " (Key(s) " + origBO.getFlowContext().getKey() + ")");
		}
		else if (traceLevel >= 3) 
		{
			CxContext.trace.write(resBOName, 4, getName(), "Connector Controller received " + resBOName + " from Connector Agent "
								  + "and Original BO is  " + origBOName + "." + origBO.getVerb() + " (Key(s) " + origBO.getFlowContext().getKey() + ")"
								  + " and Business Object Dump ", resBO.dump());
		}
    
		return origItem;
	}

	/**
	* Deliver the business object to the subscribers of its subscription.
	*/
	private boolean deliverToAppSpecificBOSubscribers(WIPTran tran, BusinessObject incomingBO, DeliveryItem callingItem)
		throws InterchangeExceptions
	{
		boolean isTraceEnabled = connEndConfig.isTraceEnabled();
		
		// In benchmark mode without required mapping each object only increments the counter and
		// counts as delivered.
		if (bench_botm && !benchMappingRequired)
		{
			benchNumObjectsProcessed += 1;
			return true;		
		}
		
		if (isTraceEnabled)
		{
			trace("deliverToAppSpecificBOSubscribers");
		}			
			
		if (connEndConfig.isTraceEnabled(3))
		{
			trace("Delivering business object tosubscribers " + incomingBO.dump());
		}			

		//Now deliver it to all subscribers
		
		BusinessObject reqObj = incomingBO;
		
			
		// The subscription found by name yields the items that match a SubscriptionItem built from
		// the object, and postBOSubscribers posts to them and supplies the result.
		Subscription sub = getSubscription(reqObj.getName());
	
		Enumeration subscriptions = sub.getSubscriptionItemList(new SubscriptionItem(null, reqObj));
	
		return postBOSubscribers(tran, subscriptions, reqObj, callingItem);	
	}
}
