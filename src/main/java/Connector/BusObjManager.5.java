package Connector;
import PrineVel.BenchMark.BenchParticipant;
import PrineVel.BusObjConsumer;
import PrineVel.BusObjPublisher;
import PrineVel.BusinessObject;
import PrineVel.CxConfig;
import PrineVel.CxContext;
import PrineVel.CxExceptionObject;
import PrineVel.CxExecutionContext;
import PrineVel.DeliveryItem;
import PrineVel.Dtp.DtpMapService;
import PrineVel.EngineGlobals;
import PrineVel.EventSequencing.EventSequencingDestination;
import PrineVel.EventSequencing.IQClient;
import PrineVel.EventSequencing.InstanceQueue;
import PrineVel.Exceptions.BusObjSpecNameNotFoundException;
import PrineVel.Exceptions.CxObjectInvalidAttrException;
import PrineVel.Exceptions.InterchangeExceptions;
import PrineVel.Exceptions.MapFailureException;
import PrineVel.Exceptions.MapNotFoundException;
import PrineVel.Exceptions.PersistentSessionException;
import PrineVel.Exceptions.SubNoSuchSubscriberException;
import PrineVel.FlowExecContext;
import PrineVel.Messaging.BusObjMsgObject;
import PrineVel.Messaging.DataCommSession;
import PrineVel.Messaging.MsgCookieContext;
import PrineVel.PerformanceServices.CwPerfObjectFactory;
import PrineVel.PersistentServices.PersistentBusObjState;
import PrineVel.PersistentServices.PersistentSession;
import PrineVel.Scheduling.SchedulerCallback;
import PrineVel.SubmissionClientInterface;
import PrineVel.Subscription;
import PrineVel.SubscriptionItem;
import PrineVel.SystemManagement.MonitorConstants;
import PrineVel.ThreadingServices.MaxQueueDepthException;
import PrineVel.ThreadingServices.ThreadCallback;
import PrineVel.ThreadingServices.ThreadPool;
import PrineVel.WIPServices.WIPException;
import PrineVel.WIPServices.WIPKey;
import PrineVel.WIPServices.WIPTran;
import PrineVel.WIPServices.WIPUtility;
import FlowControl.FCSStateListener;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class BusObjManager implements BusObjConsumer, BusObjPublisher, AgentProxyConsumer, SubmissionClientInterface, IQClient, Controller, SchedulerCallback, MonitorConstants, EventSequencingDestination, BenchParticipant, FCSStateListener
{

  private String connectorName;

  protected ConnStatistics theStats;

  private ControllerEndConfig connEndConfig;

  private CxExecutionContext defaultCtx;

  private InstanceQueue instanceQueue; // Instance Queue object from PrineVel

  private ThreadPool threadPool;

  private ReceiveInboundManager rcvMgr;
  
  protected boolean bench_botm;

  private double benchNumObjectsProcessed;

  private boolean benchMappingRequired;


  /**
   * This method maps the BO to its generic business object and delivers
   * the mapped BO to the subscribers of the generic business object.
   * @param tran WIPTran
   * @param applBO BusinessObject
   * @param item DeliveryItem
   * @return boolean indicating if any subscribers were found
   * @throws InterchangeExceptions InterchangeExceptions
   */
  private boolean deliverToGenericBOSubscribers(WIPTran tran, BusinessObject applBO, DeliveryItem item) throws InterchangeExceptions
  {
    BusinessObject bo;
    boolean traceFlag = connEndConfig.isTraceEnabled();
    boolean dumpObjFlag = connEndConfig.isTraceEnabled(3);

    if (traceFlag)
      trace("deliverToGenericBOSubscribers");

    String[] genBONameArr = DtpMapService.getDestBONames(applBO.getName(), defaultCtx);
    if (genBONameArr == null)
    {
      if (traceFlag)
        trace("Unable to determine generic business object names associated with the application specific business object " + applBO.getName());
      return false;
    }

    boolean subscribersFlag = false;
    // Subscribers are checked before mapping, so no mapping happens when no generic business
    // object is subscribed.
    for (int i = 0; i < genBONameArr.length; i++)
    {
      Subscription sub = getSubscription(genBONameArr[i]);
      if (sub != null && sub.subscriptionCount() > 0)
      {
        subscribersFlag = true;
        break;
      }
    }

    if (!subscribersFlag)
    {
      if (traceFlag)
        trace("Unable to determine native Subscribers for bo: " + applBO.getName());
      return false;
    }

    if (dumpObjFlag)
      trace("Before Mapping " + applBO.dump());
    // Try and map the content
    try
    {
      bo = mapBO(item, applBO, null, "SUBSCRIPTION_DELIVERY");
    }
    catch (MapNotFoundException notFnd)
    {
      // Both mapping failures close the subscription delivery timestamp before logging or
      // rethrowing.
      CxContext.finishTimeStamping(this.getName(), "MappingServiceTimeonsubscriptiondelivery", true, 1);
      // Mapping not found
      logMsg(CxContext.msgs.generateMsg(80203, 5, applBO.getName()));
      return false;
    }
    catch (InterchangeExceptions ice)
    {
      CxContext.finishTimeStamping(this.getName(), "MappingServiceTimeonsubscriptiondelivery", true, 1);
      throw new MapFailureException(ice.getExceptionObject());
    }

    // In bench mode the mapped object is only counted and reported as delivered, and nothing is
    // enqueued.
    if (bench_botm)
    {
      benchNumObjectsProcessed++;
      return true;
    }

    DeliveryItem tDi = new DeliveryItem(this, bo, 4, item.getWIPKey());
    tDi.setExceptionMsg(item.getExceptionMsg());
    SubscriptionItem tmpSub = new SubscriptionItem(null, applBO);
    tmpSub.setSubject(bo);
    Subscription subs = getSubscription(bo.getName());

    if (subs == null || subs.subscriptionCount() <= 0)
    {
      logMsg(CxContext.msgs.generateMsg(80204, 5, bo.getName()));
      return false;
    }

    if (dumpObjFlag)
      trace("After mapping " + bo.dump());

    // Post this item to each subscriber
    return postBOSubscribers(tran, getSubscription(bo.getName()).getSubscriptionItemList(tmpSub), bo, tDi);
  }


  /**
   * This method posts the business object to each subscriber
   * @param tran WIPTran
   * @param subscribers Enumeration
   * @param bo BusinessObject
   * @param item DeliveryItem
   * @throws WIPException WIPException
   * @return boolean indicating success
   */
  private boolean postBOSubscribers(WIPTran tran, Enumeration subscribers, BusinessObject bo, DeliveryItem item) throws WIPException
  {

    if (!subscribers.hasMoreElements())
      return false;

    // Do this once for each subscriber
    int reccnt = 0;
    while (subscribers.hasMoreElements())
    {
      DeliveryItem tmpItem;
      SubscriptionItem subItem = (SubscriptionItem) subscribers.nextElement();
      if (connEndConfig.isTraceEnabled())
        trace("Delivering Business Object: " + bo.getName() + " to " + subItem.getSubscriber().getName());

      theStats.totalSubDevToCollabs++;

      // The first subscriber gets the delivery item itself, every other subscriber a clone of it
      // The first subscriber gets the delivery item itself and every later subscriber gets a
      // clone. The originator name is set on the context before that item or clone is enqueued.
      if (++reccnt == 1)
      {
        tmpItem = item;
      }
      else
      {
        tmpItem = (DeliveryItem) item.clone();
        // a clone shares the flow context of the item, so it gets its own copy
        tmpItem.setFlowExecContext(new FlowExecContext(item.getFlowExecContext()));
      }

      FlowExecContext ctx = tmpItem.getFlowExecContext();
      String collabName = subItem.getSubscriber().getName();
      ctx.setOriginatorCollabName(collabName);

      if (ctx.getperfTraceLevel() > 0)
      {
        // tag the performance object of this event with the collaboration name
        CwPerfObjectFactory.getInstance().getHandleToMyObjectPool(ctx.getObjectEventId()).setBusinessProcessName(collabName);
      }

      tran.enqueue(subItem.getWIPQ(), tmpItem);
    }

    return true;
  }


  /**
   * This method handles the delivery of a subscription business object.<p>
   * The business object is posted to the subscribers of the application specific
   * business object and of its generic business objects, and the receive inbound
   * events are collected; all of it is committed in one WIP transaction.
   * Afterwards the collected response items are delivered.
   * @param dType Delivery type (subscription or response)
   * @param tmpBO BusinessObject
   * @param item DeliveryItem
   * @param busObjMsgObj BusObjMsgObject
   * @param isRequeued indicates the msg has been requeued
   * @throws InterchangeExceptions InterchangeExceptions
   */
  private void deliverSubscription(String dType, BusinessObject tmpBO, DeliveryItem item, BusObjMsgObject busObjMsgObj, boolean isRequeued) throws InterchangeExceptions
  {

    if (connEndConfig.isTraceEnabled())
      trace("Received SubscriptionDelivery BusinessObject BusObjName: " + tmpBO.getName());

    theStats.totalSubDevFromConnector++;
    
    this.updateEventsMonitor(tmpBO);
    
    if (bench_botm && !benchMappingRequired)
    {
      benchNumObjectsProcessed++;
      return;
    }    
    List responseDeliveryItems = null;
    PersistentSession ptsession = null;
    WIPTran tran = new WIPTran();
    boolean iishutdownimmed = false;
    try
    {
      ptsession = EngineGlobals.getPersistentSession(0);
      tran.beginWIPTran(ptsession);

      // A requeued object is dequeued through a rebuilt delivery item. Otherwise the message is
      // dequeued only when its key carries no message context.
      if (isRequeued)
        tran.dequeue(new DeliveryItem(this, tmpBO, 4, item.getWIPKey()));
      else if (busObjMsgObj.getWIPKey().getMsgContext() == null)
        tran.dequeue(busObjMsgObj);

      //look for subscribers based on the user bus obj and on the generic bus objs
      boolean appSpecificDelivered = deliverToAppSpecificBOSubscribers(tran, tmpBO, item);
      boolean genericDelivered = deliverToGenericBOSubscribers(tran, tmpBO, item);
      boolean noSubscribers = !appSpecificDelivered && !genericDelivered;
      //the event needs to be delivered if subscribers exist
      //or receive inbound events were found for it.
      responseDeliveryItems = rcvMgr.deliverReceiveInboundEvents(tran, ptsession, tmpBO, item);
      // Delivery goes ahead if any subscriber was posted to or any receive inbound event matched.
      // Otherwise the event is rejected below.
      boolean shouldDelivery = ((responseDeliveryItems != null) && (!responseDeliveryItems.isEmpty())) || !noSubscribers;
       
      if (shouldDelivery)
      {
        // When only receive inbound events match, no subscriber dequeues the message, so it is
        // deleted within this transaction.
        if (!isRequeued && noSubscribers)
          tran.delete(busObjMsgObj);

        if (!isRequeued)
          if (dType != null && dType.equals("SubscriptionDelivery"))
          {
            // At trace level 6661 or higher, a non-requeued subscription delivery throws a
            // MapFailureException to simulate a connector failure. The transaction is then rolled
            // back.
            if (CxContext.trace.getMyTraceObject(connectorName, "ConnectorController").getLevel() >= 6661)
            {
              throw new MapFailureException("Testing for connector failure 6661");
            }
          }          
        if(isRequeued)
        {
          checkResubmitAllowed(item, tran.getWIPQueues());
        }
        
        //The transaction is committed according to the number of deadlock retry
        //configured in the configuration file.
        int deadlockRetryCount = CxConfig.getDeadlockRetryCount();
        int deadlockRetryInterval = CxConfig.getDeadlockRetryInterval();
        int deadlockTryCount = 0;
        Random random = new Random(System.currentTimeMillis());
        // Retries run only for deadlocks. With a retry count of 3, up to three deadlocks are
        // retried after a pause, and the fourth is logged and rethrown. A count of 0 rethrows the
        // first deadlock.
        while (true)
        {
          try
          {
            // apply all of the above to the database
            tran.executeWIPTran(ptsession);
            tran.commitWIPTran(ptsession);
          }
          // catch any exceptions and log the error
          catch(WIPException wipe)
          {
            try
            {
              ptsession.rollback();
            }
            catch (Throwable rollbackError)
            {
              throw wipe;
            }
            PersistentSessionException pse = wipe.getPersistentSessionExceptionObject();
            if(pse != null && pse.isThisADeadlockException())
            {
              if((deadlockTryCount == deadlockRetryCount) || (deadlockRetryCount == 0))
              {
                CxContext.log.logMsg(CxContext.msgs.generateMsg(5532, 7, wipe.getMessage()));
                throw wipe;
              }
              deadlockTryCount++;
              //Calculate the sleep time.
              int sleepTime = random.nextInt(deadlockRetryInterval);
              CxContext.log.logMsg(CxContext.msgs.generateMsg(5533, 5, wipe.getMessage()));
              CxContext.log.logMsg("Sleeping for : " + (sleepTime * 1000) + " ms");
              //Sleep for some time.
              try
              {
                Thread.currentThread().sleep(sleepTime * 1000);
              }
              catch (InterruptedException ite) {}
            }
            else
              throw wipe;
            if (deadlockTryCount <= deadlockRetryCount)
              continue;
          }
          // Clearing tran after a successful commit stops the finally block from rolling back the
          // committed work.
          tran = null;
          break;
        }
      }
      else
      {
        if (connEndConfig.isTraceEnabled())
          trace("Delivering Business Object failed: unsubscribed event " + tmpBO.getName());
        throw new SubNoSuchSubscriberException(CxContext.msgs.generateMsg(14014, 6, tmpBO.getName()));
      }
    }
    catch (WIPException we)
    {
      // A WIP failure makes the finally block shut the engine down immediately, after the session
      // has been released.
      iishutdownimmed = true;
      logMsg(CxContext.msgs.generateMsg(14301, 7, we.getMessage()));
    }
    catch (MapFailureException mfe)
    {
      logMsg(CxContext.msgs.generateMsg(15013, 7, mfe.getMessage()));
      throw mfe;
    }
    finally
    {
      // This runs whenever the transaction was not committed, including when
      // SubNoSuchSubscriberException or MapFailureException leaves the method.
      if (tran != null)
        try
        {
          tran.rollbackWIPTran(ptsession);
        }
        catch (PersistentSessionException pe)
        {
          logMsg(pe.toString());
        }
      if (ptsession != null)
      {
        ptsession.release();
        ptsession = null;
      }
      if (iishutdownimmed)
      {
        EngineGlobals.getEngine().IshutdownImmediate();
      }
    }
    
    //deliver the responses of the receive inbound events
    if(responseDeliveryItems != null)
    {      
      for(Iterator it = responseDeliveryItems.iterator(); it.hasNext(); )
      {
        DeliveryItem tmpItem = (DeliveryItem)it.next();
        //set the bus obj that was received as a request
        tmpItem.setContent(tmpBO);
        try
        {
          deliverResponseBusinessObject("ConsumeAsyncRequest" + tmpItem.getUUID(), tmpItem);      
        }
        catch(InterchangeExceptions iex)
        {
          CxExceptionObject message = CxContext.msgs.generateMsg(14328, 6, getName(), tmpItem.getUUID(), iex.toString());
          logMsg(message);
        }
      }          
    }
  }

  public int deliverBusObj(BusObjMsgObject busObjMsgObj)
  {
    int rc = 0;
    if (connEndConfig.isTraceEnabled())
    {
      trace( "deliverBusObj");
    }

    String dType = busObjMsgObj.getMagicId();
    boolean isRequeued = busObjMsgObj.isRecoveredObj();

    boolean isAsyncResponse = false;
    boolean isSubscription = false;
    
    if (dType != null)
    {
      // Async responses carry "ConsumeAsyncRequest" followed by the delivery item UUID. For
      // "ConsumeAsyncRequestABC" the substring below yields "ABC".
      if (dType.startsWith ("ConsumeAsyncRequest"))
      {
        isAsyncResponse = true;
      }
      else if (dType.equals("SubscriptionDelivery"))
      {
        isSubscription = true;
      }
      else
      {
        isSubscription = false;
      }
    }
    else
    {
      // With no magic id, only an empty element, meaning a recovered placeholder, counts as a
      // subscription. Anything else goes to actualDeliverBusObj.
      if (busObjMsgObj.isEmptyElement())
      {
        isSubscription = true;
      }
    }
    
    //if response try and set status from current to response arrived
    // if fails log error
    if (isAsyncResponse)
    {
      PersistentBusObjState pstPIP = new PersistentBusObjState();
      MsgCookieContext mcc = new MsgCookieContext(dType);
      String intDelvItemUUID = dType.substring("ConsumeAsyncRequest".length());              
      try
      {        
        //the response arrival is not set for a requeued object
        if (!isRequeued
            && !pstPIP.setWorkflowResponseArrival(mcc.getUUID(), mcc.getCollabName(), mcc.getScenarioName(), mcc.getScenarioState()))
        {
          rc = -1;
        }
      }
      catch(InterchangeExceptions iex)
      {
        logMsg(iex.getExceptionObject());
        rc = -1;
      }
      
      // When the arrival cannot be recorded, the event is written to the failed event tables and
      // -1 is returned without delivering.
      if(rc == -1)
      {
        CxExceptionObject errObj = CxContext.msgs.generateMsg(38004, 6, intDelvItemUUID);
        logMsg(errObj);        
        try
        {
          WIPUtility.writeFailedEventToTables(busObjMsgObj.getWIPKey(), errObj.getMsg(), connectorName);
        } 
        catch (WIPException e)
        {
          logMsg(e.getExceptionObject());
        }
        return rc;
      }
    }

    if (isSubscription)
    {
      // For transport type 1, delivery waits for the configured listener time before sequencing.
      if (getDeliveryTransportType() == 1)
      {
        //is listener defined
        long listenerTime = EngineGlobals.getListenerTime();
        if (listenerTime > 0)
        {
          CxContext.log.logMsg(CxContext.msgs.generateMsg(190, 5, "IIOP Listener", Integer.valueOf((int) listenerTime).toString()));
          try
          {                                          
            Thread.sleep(listenerTime);            
          }
          catch (InterruptedException e2)
          {
            Thread.currentThread().setPriority(Thread.NORM_PRIORITY);
          }
        }
      }
      // A true result means the instance queue took the message behind an earlier instance. Only a
      // false result dispatches it here.
      if (! enqueueOnIQAsync(busObjMsgObj))
      {
        doWorkForDeliveryOfEvents(busObjMsgObj);
      }
    }
    else//is asyncreq
    {
      if (isAsyncResponse)
      {
        if (! enqueueOnIQAsync(busObjMsgObj))
        {
          doWorkForDeliveryOfEvents(busObjMsgObj);
        }
      }
      else
      {
        rc = actualDeliverBusObj(busObjMsgObj);
      }
    }
    busObjMsgObj = null;
    return rc;
  }

  private boolean enqueueOnIQAsync(BusObjMsgObject busObjMsgObj)
  {
    boolean eventSequencingRequired = false;
    boolean traceEnabled = connEndConfig.isTraceEnabled();
    // The manager is set as the sequencing destination before sequencing, so a message the queue
    // holds back can later be handed back to this manager.
    busObjMsgObj.setEventSequencingDestination(this);
    try
    {
      // The conversion is done only to name the object in the trace, and an empty element has no
      // content to convert.
      if (traceEnabled && !busObjMsgObj.isEmptyElement())
      {
        BusinessObject businessObject = busObjMsgObj.convertMsgObjtoBO();
        trace("Connector:" + connectorName + ". enqueueOnIQAsync: Sequencing business object" + businessObject.getName());
      }      
    }
    catch (BusObjSpecNameNotFoundException e)
    {
      logMsg(CxContext.msgs.generateMsg(63, 6, e.getMessage()).getFormattedMsg(), 6);
    }
    catch (CxObjectInvalidAttrException e)
    {
      logMsg(e.getMessage());
    }
    if (connEndConfig.EVENT_SEQUENCING_ENABLED)
    {
      try
      {
        // If sequencing throws, the result stays false, so the event is delivered without
        // sequencing.
        eventSequencingRequired = instanceQueue.sequenceRequest(busObjMsgObj, false);
      }
      catch (InterchangeExceptions e)
      {
        //ignored
      }
    }
    else
    {
      eventSequencingRequired = false;
    }
    
    
    if (traceEnabled)
    {
      if (eventSequencingRequired)
      {
        String dbgMessage =
          "Connector:" + connectorName + ". enqueueOnIQAsync: "
            + "event delivery must block on an identical prior instance of the "
            + "business object being processed.";      
        trace(dbgMessage);
      }
      else
      {
        String dbgMessage =
          "Connector:" + connectorName + ". enqueueOnIQAsync: "
            + "event delivery can proceed without blocking since"
            + " there are no prior instances of the business object being processed.";
        trace(dbgMessage);
      }
    }
    return eventSequencingRequired;
  }

  /**
   * Delivers the message on a thread of the thread pool; an empty element
   * is restored from its persistent store first.
   * @param busObjMsgObj BusObjMsgObject
   */
  private void doWorkForDeliveryOfEvents(final BusObjMsgObject busObjMsgObj)
  {
    // If the pool's queue is full, the MaxQueueDepthException is logged, the event is written to
    // the failed event tables and this call does not deliver the message.
    try
    {
      threadPool.callFromOtherThread(
        new ThreadCallback()
        {
          public void callback()
          {
            BusObjMsgObject snapshot = busObjMsgObj;
            // An empty element is restored from its persistent store before delivery. If nothing
            // can be restored, the event is dropped here.
            if(busObjMsgObj.isEmptyElement())
            {
              snapshot = restoreRecoveredBO(busObjMsgObj);
              if(snapshot == null)
                return;
            }            
            BusObjManager.this.actualDeliverBusObj(snapshot);
          }
        }
      );
    }
    catch (MaxQueueDepthException e2)
    {
      logMsg(e2.getMessage());
      try
      {
        WIPUtility.writeFailedEventToTables(busObjMsgObj.getWIPKey(), e2.getMessage(), connectorName);
      }
      catch (WIPException wex)
      {
        logMsg(wex.getExceptionObject());
      }
    }
  }
  
  
  public BusObjMsgObject restoreRecoveredBO(BusObjMsgObject busObjMsgObj)
  {
    BusObjMsgObject tmpBusObjMsgObj = null;
    WIPKey key = busObjMsgObj.getWIPKey();
    DataCommSession session = key.getSessionHdl();
    BusObjMsgObject newBusObjMsgObj = null;
    try
    {
      // With a message context, the stored WIP object is read. If it holds no business object,
      // null is returned and nothing is delivered.
      if(key.getMsgContext() != null)
      {
        newBusObjMsgObj = (BusObjMsgObject)session.readThisWIPObject(key.getMsgContext());
        if(newBusObjMsgObj != null && newBusObjMsgObj.getBusinessObject() == null)
        {
          busObjMsgObj = null;
          tmpBusObjMsgObj = null;
          return null;
        }
      }
      else
      {
        newBusObjMsgObj = readBusObjMsgObject(busObjMsgObj);
      }
      
      if(newBusObjMsgObj != null)
      {
        // The restored message takes over the key of the placeholder it replaces.
        newBusObjMsgObj.setWIPKey(key);
      }
    }
    catch(Exception e)
    {
      // Any failure while restoring is written to the failed event tables and null is returned.
      String errString = e.getMessage();
      newBusObjMsgObj = null;
      try
      {
        WIPUtility.writeFailedEventToTables( key, errString, connectorName);
      }
      catch (WIPException wex)
      {
        CxContext.log.logMsg(wex.getMessage());
      }
    }
    tmpBusObjMsgObj = null;
    busObjMsgObj = null;
    return newBusObjMsgObj;
  }
  
  
  
}
