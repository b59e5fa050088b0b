/*
 * Sends business objects from a collaboration to consumers and does the bookkeeping for each send:
 * it checks the data, traces it, records it in a monitor tree, and picks either a blocking
 * ConsumeSync call or a Consume call that answers later through a callback. Both send methods
 * first record the LLBP service call context and then call _send, which reports whether the
 * consume ran synchronously. Only a synchronous result makes the five-argument send queue the
 * continuation context itself. The eight-argument send wraps this in a transaction step when a
 * transaction context exists and the consumer is a BusObjManager, and may first fetch the response
 * object's state with a Retrieve. In an LLBP, connector sends outside access flow go through
 * LLBPConsume, which queues the continuation, tells the collaboration to exit and stops the
 * transaction step from being ended.
 */
package Collaboration.ServiceCall;

import Collaboration.BaseCollaboration;
import Collaboration.BusObj;
import Collaboration.CollaborationException;
import Collaboration.CollaborationManager;
import Collaboration.ContinuationContext;
import Collaboration.LLBP.LLBPBusObjConsumer;
import Collaboration.LLBP.LLBPServiceCallContext;
import Collaboration.RequestCallback;

import Connector.BusObjManager;

import PrineVel.BusObjConsumer;
import PrineVel.BusObjSpec;
import PrineVel.BusinessObject;
import PrineVel.CxContext;
import PrineVel.CxVector;
import PrineVel.CxExceptionObject;
import PrineVel.CxMsgFormat;
import PrineVel.DeliveryItem;
import PrineVel.Exceptions.InterchangeExceptions;
import PrineVel.Exceptions.MapFailureException;
import PrineVel.Exceptions.TransactionServicesException;
import PrineVel.FlowExecContext;
import PrineVel.SystemManagement.GroupMonitor;
import PrineVel.SystemManagement.LongMonitor;
import PrineVel.SystemManagement.StringMonitor;

import Server.TransactionServices.TransactionContext;

/**
 * Base class for the service call handlers.
 */
public abstract class ServiceCallHandler
{
   //==========================================================================
   // 	Constants
   //==========================================================================

   private static final String copyright = "(C) Copyright Sample Vendor 1997, 2003.";

   //==========================================================================
   // 	Variables
   //==========================================================================

   /**
    * m_collab: Contains a reference to BaseCollaboration.
    */
   protected final BaseCollaboration m_collab;

   /**
    * m_cmgr: The collaboration manager of the collaboration.
    */
   protected final CollaborationManager m_cmgr;

   /**
    * m_event: The event.
    */
   protected final BusinessObject m_event;

   /**
    * m_transactionContext: The transaction context.
    */
   protected final TransactionContext m_transactionContext;

   /**
    * m_llbp: Indicates whether the collaboration is running in an LLBP
    */
   protected final boolean m_llbp;

   /**
    * m_svcCtx The LLBP service call context (LLBP only)
    */
   protected LLBPServiceCallContext m_svcCtx;

   /**
    * m_llbpConsume: Set once a consume has been done through the LLBP (LLBP only)
    */
   private boolean m_llbpConsume;

   /**
    * m_waitedSend: Requests are always sent synchronously
    * (transactional and not in an LLBP).
    */
   private final boolean m_waitedSend;

   /**
    * Verb used to retrieve the current state of the response object.
    */
   private static final String VERB_RETRIEVE = "Retrieve";

   //==========================================================================
   // 	Constructor
   //==========================================================================

   protected ServiceCallHandler(BaseCollaboration collab, 
                                BusinessObject event, 
                                boolean llbp, 
                                TransactionContext context)
   {
      m_collab = collab;
      m_cmgr = m_collab.getCollaborationManager();
      m_event = event;
      m_transactionContext = context;
      // LLBP mode is turned off while the collaboration is in rollback, so sends made during
      // rollback take the normal path even when llbp is true.
      m_llbp = llbp && !m_collab.inRollback();

      // With a transaction context and LLBP off, every send is forced synchronous. With a context
      // and LLBP on, or with no context, this is false and _send chooses per call.
      m_waitedSend = (context != null) && !m_llbp;
   }

   //==========================================================================
   // 	Methods
   //==========================================================================

   /**
    * Indicates if we are currently running in an LLBP
    */
   protected boolean isLLBP()
   {
      return m_llbp;
   }

   /**
    * This method sends the main bus obj data to the specified consumer.
    * The continuation context is queued when the send was synchronous.
    * @param consumer - the business object consumer
    * @param data - the main bus obj data.
    * @param verb - the specified verb (Reason for sending event).
    * @param cc - the continuation context
    * @param timeout - the timeout value.
    */
   protected void send(BusObjConsumer consumer, 
                       BusObj data, 
                       String verb, 
                       ContinuationContext cc, 
                       int timeout) 
         throws CollaborationException
   {
      // Outside an LLBP this does nothing. Inside one it creates m_svcCtx only if none exists yet.
      setServiceCallContext(consumer, data, verb, cc, timeout);
      // Passing false lets _send choose the mode. The result tells whether ConsumeSync has already
      // completed.
      boolean sync = _send(consumer, data, verb, cc, timeout, false);

      // A synchronous send has finished by this point, so its continuation is queued here. An
      // asynchronous send hands cc to a RequestCallback, or, in an LLBP, to LLBPConsume, which
      // queues it itself.
      if (sync) {
         m_collab._enqueueCC(cc);
      }
   }

   /**
    * Send a business object to a consumer, within a transaction step if needed
    * @param consumer - the business object consumer
    * @param inData - the main data.
    * @param inVerb - the specified verb (Reason for sending event).
    * @param respConsumer - the business object consumer for the response
    * @param respData - the response data for the send bus obj
    * @param respVerb - the response verb for the send bus obj
    * @param cc - the continuation context
    * @param timeout - the timeout value.
    * @return busObj
    */
   protected BusObj send(BusObjConsumer consumer, 
                         BusObj inData, 
                         String inVerb, 
                         BusObjConsumer respConsumer,
                         BusObj respData,
                         String respVerb, 
                         ContinuationContext cc, 
                         int timeout)
         throws CollaborationException
   {
      // The response consumer, data and verb are recorded as well. When this call creates
      // m_svcCtx, the nested five-argument send below keeps this fuller context.
      setServiceCallContext(consumer, inData, inVerb, respConsumer, respData, respVerb, cc, timeout);

      // Sending, and the verb change in getBusObjContent, act on this duplicate rather than on
      // inData. The duplicate is returned unless a transaction step replaces it.
      BusObj data = inData.duplicate();

      boolean inTransactionStep = false;
      if ((m_transactionContext != null) && (consumer instanceof BusObjManager))
      {
         // If the caller passes one object as both request and response, the response side gets
         // its own duplicate. beginTransactionStep then sets respVerb on that duplicate and not on
         // inData.
         BusObj duplicateRespData = (respData == inData) ? respData.duplicate() : respData;
         // After this call, data is a new BusObj around the transaction object from the
         // transaction context, so that object is what gets sent and returned.
         data = beginTransactionStep(consumer, data, inVerb, respConsumer, duplicateRespData, respVerb, cc, timeout);
         inTransactionStep = true;
      }

      // The five-argument send runs _send and queues cc if the consume was synchronous.
      send(consumer, data, inVerb, cc, timeout);

      // endTransactionStep still checks m_llbpConsume, so the step stays open when this send went
      // through LLBPConsume.
      if (inTransactionStep) {
         endTransactionStep();
      }

      return data;
   }

   /**
    * This is a helper function for the send() functions. It does all the work
    * except actually queuing the continuation context.
    * @param consumer - the business object consumer
    * @param busObj - the bus obj data.
    * @param verb - the specified verb (Reason for sending event).
    * @param cc - the continuation context
    * @param msgTimeout - the timeout value.
    * @param sync - send synchronous?
    * @return whether the send was synchronous
    */
   protected boolean _send(BusObjConsumer consumer, 
                           BusObj busObj, 
                           String verb,
                           ContinuationContext cc, 
                           int msgTimeout, 
                           boolean sync)
         throws CollaborationException
   {
      // A negative timeout is rejected before anything is traced, monitored or sent. Zero passes
      // this check.
      if (msgTimeout < 0)
      {
         String timeoutParam = Integer.toString(msgTimeout);
         String param6 = m_cmgr.getName();

         CxExceptionObject cxExc = CxContext.msgs.generateMsg(12104, CxMsgFormat.XRD_ERROR, timeoutParam, param6);
         throw new CollaborationException("ConsumerException", cxExc);
      }

      // The event's flow context records this consumer as the destination before the data is
      // checked.
      m_event.getFlowContext().setDestinationConsumer(consumer);

      // Throws for null data or for a consumer that cannot take the data's spec. On success it has
      // already applied the verb.
      BusinessObject product = getBusObjContent(consumer, busObj, verb);

      tracePreSend(consumer, product, cc);
      // The entry is keyed by the flow context's object event id. deleteTheRequestFromMonitor
      // removes it after the consume returns normally.
      addTheRequestToMonitor(consumer, product);

      DeliveryItem item = null;

      try
      {
         boolean accessFlow = checkAccessFlow(product);
         boolean busObjConsumer = (consumer instanceof BusObjManager);

         if (sync == false)
         {
            // Example: sync passed as false, m_waitedSend false, access flow, consumer not a
            // BusObjManager gives a synchronous send. The same case sent to a BusObjManager stays
            // asynchronous. A caller passing true, as the Retrieve in beginTransactionStep does,
            // skips this choice.
            sync = m_waitedSend
                    || (accessFlow && !busObjConsumer);
         }

         if (sync == true)
         {
            // A synchronous item is built with the collaboration manager, not a RequestCallback,
            // because the result is read right after ConsumeSync returns.
            item = new DeliveryItem(m_cmgr, product, m_transactionContext, m_collab);

            consumer.ConsumeSync(item);

            int status = item.getStatus();
            // Any negative status is a failure. getErrorSubType maps the status to the exception
            // subtype, and the message names the object, verb, consumer and the item's exception
            // text.
            if (status <= -1)
            {
               String subtype = BaseCollaboration.getErrorSubType(status);

               String productName = product.getName();
               String verbName = product.getVerb();
               String consumerName = consumer.getName();
               String errorCode = item.getExceptionMsg();

               CxExceptionObject cxExc = CxContext.msgs.generateMsg(11106, CxMsgFormat.XRD_ERROR, productName, verbName,
                                                                    consumerName, errorCode);

               throw new CollaborationException("ConsumerException", subtype, cxExc);
            }
         }
         else
         {
            // The asynchronous item carries a RequestCallback, so the reply can be tied back to cc
            // later.
            item = getDeliveryItem(consumer, busObj, product, cc);

            // if not access flow and sent to a connector, save transit state
            if (!accessFlow && busObjConsumer)
               m_collab._saveTransitState(item);

            // Only connector sends outside access flow use the LLBP path. Other sends made in an
            // LLBP still call consumer.Consume directly.
            if (!accessFlow && m_llbp && busObjConsumer)
            {
               LLBPConsume(item);
            }
            else
            {
               consumer.Consume(item);
            }
         }
      }
      catch (InterchangeExceptions exc)
      {
         // The item, when set, lets its status choose the subtype. A null item falls back to
         // AppUnknown in getServiceCallException.
         throw getServiceCallException(exc, item);
      }

      deleteTheRequestFromMonitor(product);
      tracePostSend(consumer, product);

      // The caller uses this flag to decide whether to queue cc itself.
      return sync;
   }

   /**
    *  Create and return a delivery item with the necessary information.
    */
   protected DeliveryItem getDeliveryItem(BusObjConsumer consumer, 
                                          BusObj busObj,
                                          BusinessObject product, 
                                          ContinuationContext cc)
         throws CollaborationException
   {
      // The callback keeps the BusObj wrapper, not the extracted product, together with cc and the
      // consumer.
      RequestCallback request = 
              new RequestCallback(m_collab, cc, busObj, consumer);

      DeliveryItem item = 
              new DeliveryItem(request, product, m_transactionContext, m_collab);

      // The WIP key comes from the current CxContext flow context. Status comes from the
      // collaboration's start event, and the state owner and UUID come from the collaboration.
      item.setWIPKey(CxContext.getFlowContext().getWIPKey());
      item.setStatus(m_collab.getStartEvent().getStatus());
      item.setStateOwnerName(m_collab.getStateOwnerName());
      item.setUUID(m_collab._getEventUUID());

      return item;
   }

   /**
    * Called to perform a consume when running in an LLBP.
    */
   protected void LLBPConsume(DeliveryItem item)
      throws InterchangeExceptions
   {
      // m_svcCtx was set by setServiceCallContext in the first send of this handler. The LLBP
      // consumer is built from it, not from the item's consumer.
      LLBPBusObjConsumer consumer = new LLBPBusObjConsumer(m_svcCtx);
      consumer.Consume(item);

      // The collaboration is marked as having an async request and its continuation is queued. The
      // continuation used is the one stored in m_svcCtx, which can differ from the cc of the
      // current send when several sends share this handler.
      m_collab._setAsyncRequest();

      ContinuationContext cc = m_svcCtx.getContinuationContext();
      m_collab._enqueueCC(cc);

      m_collab._exitNow(true);

      // This flag makes endTransactionStep leave the step open after an LLBP consume.
      m_llbpConsume = true;
   }

   /**
    * Invoked before sending out the data to register the request state.
    */
   private BusObj beginTransactionStep(BusObjConsumer outConsumer, 
                                       BusObj outData, 
                                       String outVerb, 
                                       BusObjConsumer inConsumer, 
                                       BusObj inData, 
                                       String inVerb, 
                                       ContinuationContext cc,
                                       int timeout) 
            throws CollaborationException
   {
      BusObj tranData = outData;

      try {
         // The response verb is set before its content is read and saved with the step.
         inData.setVerb(inVerb);

         BusinessObject outDataProd = outData._getContent();
         BusinessObject inDataProd = inData._getContent();

         BusinessObject respProduct = null;

         // The transaction context decides whether the response object's current state must be
         // fetched first. If so, a copy is sent to the response consumer with Retrieve and
         // sync=true, which forces ConsumeSync, and the fetched content becomes respProduct.
         // Otherwise respProduct stays null when saved.
         if (m_transactionContext.compStateFetchNeeded(inDataProd, 
                                                       inConsumer.getName(), 
                                                       outDataProd, 
                                                       outConsumer.getName()))
         {
            BusObj responseData = inData.duplicate();
            _send(inConsumer, responseData, VERB_RETRIEVE, cc, timeout, true);

            respProduct = responseData.getContent();
         }

         // The transaction object is taken before startStep. saveAllObjects then stores the
         // request, response and fetched state with both consumer names and the next sequence
         // number.
         BusinessObject tranProduct =  m_transactionContext.getTransactionObject(outDataProd, outConsumer.getName()); 

         m_transactionContext.startStep();
         m_transactionContext.saveAllObjects(inDataProd, outDataProd, respProduct,
              outConsumer.getName(), inConsumer.getName(), m_transactionContext.getNextSequenceNumber());

         tranData = new BusObj(tranProduct);
      } catch (TransactionServicesException txe) {
         // Only TransactionServicesException is wrapped, as a TransactionException naming the
         // data, the consumer and the original message. A CollaborationException from the Retrieve
         // send passes through unchanged.
         String errMsg = txe.getMessage();
         CxExceptionObject exception = CxContext.msgs.generateMsg(11100, 
                                                                  CxMsgFormat.XRD_ERROR, 
                                                                  CxMsgFormat.createParamList(outData.getName(), 
                                                                                              outConsumer.getName(), 
                                                                                              errMsg) );
         throw new CollaborationException("TransactionException", exception);

      }

      return tranData;
   }

   /**
    *  Ends a transaction step.
    */
   private void endTransactionStep() throws CollaborationException
   {
      // The step is ended only when a transaction context exists and no LLBP consume has happened
      // on this handler.
      if ((m_transactionContext != null) && !m_llbpConsume) {
         m_transactionContext.endStep();
      }
   }

   /**
    *  Checks the data can be consumed, sets the verb and returns the content.
    */
   protected BusinessObject getBusObjContent(BusObjConsumer consumer, 
                                             BusObj data, 
                                             String verb) 
         throws CollaborationException
   {
      // Null data is rejected as an OperationException naming the collaboration and the consumer.
      if (data == null)
      {
         String param6 = m_collab.getName();
         String param7 = consumer.getName();

         String subtype = "OperationException";
         CxExceptionObject cxExc = CxContext.msgs.generateMsg(11129, CxMsgFormat.XRD_ERROR, param6, param7);

         throw new CollaborationException(subtype, cxExc);
      }

      BusinessObject product = data._getContent();

      // The consumer is checked against the spec of the content object. A refusal names the
      // consumer, object and verb.
      if (!consumer.canConsume((BusObjSpec) product.getSpecFor()))
      {
         String param5 = consumer.getName();
         String param6 = product.getName();
         String param7 = product.getVerb();

         CxVector message = CxMsgFormat.createParamList(param5, param6, param7);

         String subtype = "OperationException";
         CxExceptionObject cxExc = CxContext.msgs.generateMsg(11023, CxMsgFormat.XRD_ERROR, message);

         throw new CollaborationException(subtype, cxExc);
      }

      // The verb is set only after both checks pass, so rejected data keeps its old verb.
      data._setVerb(verb);

      return product;
   }

   /**
    *  Returns whether this is access flow.
    */
   protected boolean checkAccessFlow(BusinessObject busObj)
   {
      String FlowType = busObj.getFlowContext().getFlowType();
      // The match ignores case, so "access" and "ACCESS" also count as access flow.
      return FlowType.equalsIgnoreCase("Access");
   }

   /**
    * Trace pre-send
    */
   protected void tracePreSend(BusObjConsumer consumer, 
                               BusinessObject product, 
                               ContinuationContext cc)
   {
      FlowExecContext fec = product.getFlowContext();
      int busobjtrace = fec.getTraceLevel();

      boolean traceSysLevel4 = 
              m_cmgr.isCollaborationSystemTraceEnabled(4);

      boolean traceSysLevel5 =
              m_cmgr.isCollaborationSystemTraceEnabled(5);

      // Returns early when the business object trace level is below 2 and neither system trace
      // level 4 nor 5 is on.
      if (busobjtrace < 2 && !traceSysLevel4 && !traceSysLevel5)
         return;

      String prodname = product.getName();
      String prodverb = product.getVerb();
      String eventName = prodname + "." + prodverb;
      String cmgrname = m_cmgr.getName();
      String conname = consumer.getName();

      String message = null;

      if (busobjtrace < 2)
         message = null;
      else
      {
         String messageType = "Sending ";
         String keyMsg = fec.getKey();
         String objectName = " (Key(s) ";
         String destName = " to ";

         message = messageType + eventName + objectName + keyMsg + ") " + destName + conname;
      }

      // Level 2 writes only the message. Higher levels add a dump. For example, level 3 with
      // system level 4 writes the message with a dump and then prints a "Sending Item" line with
      // cc.nextNode.
      if (busobjtrace == 2)
         CxContext.trace.write(prodname, 1, cmgrname, message);
      else if (busobjtrace > 2)
      {
         String dump = message + " & Business Object dump ";
         CxContext.trace.write(prodname, 1, cmgrname, dump, product.dump());
      }

      if (traceSysLevel4)
      {
         String sendItem = "Sending Item: ";
         String destNameMsg = ", DestinationName:";
         String stateMsg = ", State ";

         // cc is read here, so it must be non-null whenever system trace level 4 is on.
         String traceMessage = sendItem + eventName + destNameMsg + conname
                               + stateMsg + cc.nextNode;

         m_cmgr.printTrace(traceMessage);
      }

      if (traceSysLevel5)
      {
         String detailMsg = "Detail for ";
         String dumpMsg = ": ";

         String traceMessage = detailMsg + eventName + dumpMsg + product.dump();
         m_cmgr.printTrace(traceMessage);
      }
   }

   /**
    * Trace post-send
    */
   protected void tracePostSend(BusObjConsumer consumer, BusinessObject product)
   {
      // Only system trace level 4 produces the completion line. Business object trace levels have
      // no effect here.
      if (m_cmgr.isCollaborationSystemTraceEnabled(4))
      {
         String sendComplete = "Send completed for event ";
         String conMsg = " to ";

         String message = sendComplete + product.getName() + "." + 
                            product.getVerb() + conMsg + consumer.getName();

         m_cmgr.printTrace(message);
      }
   }

   /**
    *  Register the request in the monitor tree
    */
   protected void addTheRequestToMonitor(BusObjConsumer consumer, BusinessObject product)
   {
      String id = product.getFlowContext().getObjectEventId();
      // Each lookup returns quietly when its part of the tree is absent, so sends work with no
      // monitoring set up.
      if (id == null)
         return;

      GroupMonitor eventmgr = m_cmgr.getConcurrentEventsMonitor(id);
      if (eventmgr == null)
         return;

      GroupMonitor rootgm = (GroupMonitor) eventmgr.value.get("CollabEventOutstandingRequests");
      if (rootgm == null)
         return;

      GroupMonitor gm = new GroupMonitor(id);
      if (gm == null)
         return;

      // The new group is stored under the event id, replacing any earlier group with that id in
      // the outstanding-requests group.
      rootgm.value.put(id, gm);

      // The start time is in milliseconds from System.currentTimeMillis.
      LongMonitor lm = new LongMonitor("CollabRequestStartTime", System.currentTimeMillis());
      gm.value.put("CollabRequestStartTime", lm);

      StringMonitor sm = new StringMonitor("CollabRequestBusObjName", product.getName());
      gm.value.put("CollabRequestBusObjName", sm);

      sm = new StringMonitor("CollabRequestVerb", product.getVerb());
      gm.value.put("CollabRequestVerb", sm);

      sm = new StringMonitor("CollabRequestDestination", consumer.getName());
      gm.value.put("CollabRequestDestination", sm);

      // Only BusObjManager consumers have an application name to record.
      if (consumer instanceof BusObjManager)
      {
         String AppName = ((BusObjManager) consumer).getApplicationName();
         sm = new StringMonitor("CollabRequestAppName", AppName);
         gm.value.put("CollabRequestAppName", sm);
      }

      sm = new StringMonitor("CollabRequestInstanceId", id);
      gm.value.put("CollabRequestInstanceId", sm);
   }

   /**
    *  Delete the request entry from the monitor tree
    */
   protected void deleteTheRequestFromMonitor(BusinessObject product)
   {
      String id = product.getFlowContext().getObjectEventId();
      if (id == null)
         return;

      GroupMonitor eventmgr = m_cmgr.getConcurrentEventsMonitor(id);
      if (eventmgr == null)
         return;

      // The same event id keys the removal. Missing monitor parts are skipped as when adding.
      GroupMonitor rootgm = (GroupMonitor) eventmgr.value.get("CollabEventOutstandingRequests");
      if (rootgm != null)
         rootgm.value.remove(id);
   }

   protected void setServiceCallContext(BusObjConsumer consumer,
                                        BusObj data,
                                        String verb,
                                        ContinuationContext cc,
                                        int msgTimeout)
         throws CollaborationException
   {
      // The five-argument form records null response consumer, data and verb.
      setServiceCallContext(consumer, data, verb, null, null, null, cc, msgTimeout);
   }

   protected void setServiceCallContext(BusObjConsumer outConsumer, 
                                        BusObj outData, 
                                        String outVerb, 
                                        BusObjConsumer inConsumer, 
                                        BusObj inData, 
                                        String inVerb, 
                                        ContinuationContext cc,
                                        int msgTimeout)
         throws CollaborationException
   {
      // Outside an LLBP no context is kept. Inside, the first call wins and later calls leave
      // m_svcCtx unchanged.
      if (!m_llbp)
         return;

      if (m_svcCtx == null)
         m_svcCtx = new LLBPServiceCallContext(outConsumer, outData, outVerb, inConsumer, inData, inVerb, cc, msgTimeout);
   }

   public static CollaborationException getServiceCallException(InterchangeExceptions ex, DeliveryItem item)
   {
      // A MapFailureException of type AttributeException becomes an AttributeException with
      // subtype AppUnknown. Every other exception becomes a ConsumerException.
      if (ex instanceof MapFailureException &&
              "AttributeException".equals(((MapFailureException) ex).getType()))
      {
         return new CollaborationException("AttributeException",
                               "AppUnknown",
                               ex.getExceptionObject());
      }

      String subType = "AppUnknown";
      if (null != item)
      {
         // The subtype comes from the item's status when an item exists. Otherwise it stays
         // AppUnknown.
         subType = BaseCollaboration.getErrorSubType(item.getStatus());
      }

      return new CollaborationException("ConsumerException",
                            subType,
                            ex.getExceptionObject());
   }

}
