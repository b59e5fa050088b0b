/*
 * Saves and restores LLBP contexts for delivery items. When an item is posted, its context is
 * written as multipart text, GZIP-compressed into a byte buffer, and stored as a persistent
 * workflow context under the item's UUID. The item is then handed to the context's consumer or to
 * the workflow manager. Stored contexts are read back by UUID to rebuild an SWAEventItem for
 * exception activation, recovery consumption and event recovery. The update paths open a session
 * and start either plain work or, when a workflow response record exists, a WIP transaction that
 * deletes that record's WIP object; they commit or roll back through whichever was started. A
 * single instance holds a map of WIP keys, and all access to the map synchronizes on it.
 */
package Collaboration.LLBP;

import Collaboration.BaseCollaboration;
import Collaboration.CollaborationException;
import Collaboration.CollaborationManager;
import Collaboration.ServiceCall.ServiceCallHandler;

import PrineVel.CxContext;
import PrineVel.CxExceptionObject;
import PrineVel.DeliveryItem;
import PrineVel.EngineGlobals;
import PrineVel.Exceptions.InterchangeExceptions;
import PrineVel.Messaging.MsgCookieContext;
import PrineVel.Messaging.RecoveringBusObjMsgObject;
import PrineVel.PersistentServices.PersistentBusObjState;
import PrineVel.PersistentServices.PersistentReceiveInbound;
import PrineVel.PersistentServices.PersistentSession;
import PrineVel.PersistentServices.PersistentWorkflowContext;
import PrineVel.RecoveringDeliveryItem;
import PrineVel.WIPServices.WIPKey;
import PrineVel.WIPServices.WIPQueue;
import PrineVel.WIPServices.WIPTran;
import PrineVel.workflow.WorkflowManager;
import PrineVel.workflow.WorkflowMessage;
import PrineVel.CxMsgFormat;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class LLBPContextManager implements LLBPConstants  {

  private static final String copyright = "(C) Copyright Sample Works 1997, 2003." ;

  /**
   * Single shared instance; the private constructor leaves getInstance as the only way to reach
   * it.
   */
  private static final LLBPContextManager instance = new LLBPContextManager();
  /**
   * Only the starting capacity of the output buffer; it grows past this if a compressed context is
   * larger.
   */
  private static final int DEF_CONTEXT_BUFLEN = 16384;
  
  /**
   * Maps each WIP key to itself, so a lookup with an equal key returns the stored instance that
   * carries the state reference count.
   */
  private final Map wipKeys = new HashMap();

  private LLBPContextManager() {
  }

  public static LLBPContextManager getInstance() {
    return instance;
  }
  
  /**
   * Compresses the context into memory, then persists and dispatches it through sendWorkflow. Any
   * failure, including an InterchangeExceptions raised inside, is rethrown as a new
   * InterchangeExceptions that keeps only the cause's toString text.
   */
  public void postWorkflowMessage (DeliveryItem item, LLBPServiceCallContext ctx,
    boolean newWIP, boolean consumeDirect) throws InterchangeExceptions {
  	item.getUUID();
    try {
      ByteArrayOutputStream bao = new ByteArrayOutputStream(DEF_CONTEXT_BUFLEN);
      GZIPOutputStream gos = new GZIPOutputStream(bao);
      LLBPDependency deps = writeLLBPContext(item, ctx, new OutputStreamWriter(gos));
      // The buffer is copied only after writeLLBPContext has returned and closed its context
      // writer, so the copy holds everything written by then.
      ByteArrayInputStream ins = new ByteArrayInputStream(bao.toByteArray());
      sendWorkflow(item, ctx, deps, ins, newWIP, consumeDirect);
    }
    catch (Exception e) {
      throw new InterchangeExceptions(e.toString());
    }
  }
 
  /**
   * Builds a context writer from the business object schema, writes the multipart content and
   * returns the dependency the writer collected. The writer is closed on every path.
   */
  private LLBPDependency writeLLBPContext(DeliveryItem item, LLBPServiceCallContext ctx, Writer writer)
      throws InterchangeExceptions, IOException {
    LLBPContextWriter ctxWriter = null;
    try {
      ctxWriter = LLBPContextWriter.createInstance(item, ctx, CxContext.getBusObjSchema(), writer);
      if (ctxWriter != null)
        ctxWriter.writeMultipart();
      return ctxWriter.getDependency();
    }
    finally {
      if (ctxWriter != null)
        ctxWriter.close();
    }
  }
    
  /**
   * newWIP/addingNewEntry selects between inserting a new context row and updating an existing
   * one. directConsume selects between synchronous consumption and queuing a cloned item on the
   * workflow manager.
   */
  private void sendWorkflow(DeliveryItem item, LLBPServiceCallContext ctx, LLBPDependency deps,
    InputStream ins, boolean addingNewEntry, boolean directConsume) throws InterchangeExceptions {

    PersistentSession session = null;
    WIPTran wipTxn = null;
    try {
      if (addingNewEntry) {
        addWipKey(item.getWIPKey());
      }
      String uuid = item.getUUID();
      PersistentBusObjState boState = new PersistentBusObjState();
      session = EngineGlobals.getPersistentSession(0);
      // For a new entry the short-circuit skips retrieveWorkflowResponse, so boState stays
      // unfilled. Otherwise an existing response record is deleted in the same WIP transaction
      // that writes the context, so both changes commit or roll back together.
      if (addingNewEntry || (!boState.retrieveWorkflowResponse(session, uuid))) {
        session.beginWork();
      }
      else {
        wipTxn = new WIPTran();
        wipTxn.beginWIPTran(session);
        wipTxn.deleteWIPObject(session, boState.getConnectorName(), boState.getQueueIndex());
      }
      
      WIPKey wipKey = item.getWIPKey();
      String key = wipKey.getConnectorName();
      int idx = wipKey.getIndex();
      String conOwner = item.getStateOwnerName();
      // Direct consumption records an expiration entry from the item's cookie context. Otherwise
      // the state is set to 15, the value deliverRecoveredItem routes to recoveryConsume after a
      // restart.
      if (directConsume) {
	MsgCookieContext mcc = item.getCookieContext();
        boState.setWorkflowExpirationDateTime (session, item.getUUID(), key, idx,
          mcc.getScenarioName(), mcc.getScenarioState(), mcc.getCollabName(),
          conOwner, null, item.isAsyncOutbound());
      }
      else {
        boState.updateStatusByKeys(session, 15, key, idx, uuid, conOwner);
      }

      int timeout = ctx.getTimeout();
      PersistentWorkflowContext wfCtx = new PersistentWorkflowContext(uuid);
      if (addingNewEntry) {
        wfCtx.write(session, key, idx, ins, timeout);
      }
      else {
        wfCtx.update(session, ins, timeout);
      }
      if (directConsume) {
        ctx.getConsumer().Consume(item);
      }
      else {
        // A clone is queued so the workflow manager does not share the caller's item.
        DeliveryItem dup = (DeliveryItem)item.clone();	
        WorkflowMessage wmsg = new WorkflowMessage(new LLBPBusObjConsumer(ctx), dup, ctx.getTimeout(), item.getUUID());
        WorkflowManager.getInstance().process(wmsg);
      }
      if (wipTxn != null) {
        wipTxn.commitWIPTran(session);
      }
      else {
        session.commit();
      }
    }
    catch (InterchangeExceptions e) {
      handleException(session, wipTxn);
      throw ServiceCallHandler.getServiceCallException(e, item);
    }
    catch (Exception e) {
      handleException(session, wipTxn);
      throw new InterchangeExceptions(e.toString());
    }
    finally {
      if (session != null) {
        session.release();
        session = null;
      }  
    }  
  }  

  /**
   * If an equal key is already present, the earlier instance stays as the stored one.
   */
  private void addWipKey(WIPKey key) {
    synchronized (wipKeys) {
      if (!wipKeys.containsKey(key))
        wipKeys.put(key, key);
    }
  }
  
  private void deleteWipKey(WIPKey key) {
    // The reference count is read outside the lock, and the key is removed only when that count is
    // zero.
    if (key.getStateRefCount() == 0) {
      synchronized (wipKeys) {
        wipKeys.remove(key);
      }
    }
  }
	
  /**
   * On a hit, returns the stored instance. On a miss, loads the reference count from persistent
   * state into the given key and stores it. Holding the lock throughout means concurrent callers
   * with equal keys get the same instance.
   */
  public WIPKey getLLBPWipKey(WIPKey key) throws InterchangeExceptions {
    synchronized (wipKeys) {
      WIPKey wipKey = (WIPKey)wipKeys.get(key);  
      if (wipKey != null) {
        return wipKey;
      }
      else {
        PersistentBusObjState boState = new PersistentBusObjState();
        int refCount = boState.getWipRefCount(key.getConnectorName(), key.getIndex());
        key.setStateRefCount(refCount);
        wipKeys.put(key, key);
        return key;
      }  
    }  
  }  
	
  public SWAEventItem getLLBPContext(String uuid) throws InterchangeExceptions  {
    try { 
      PersistentWorkflowContext wfCtx = new PersistentWorkflowContext(uuid);
      return retrieveLLBPContext(wfCtx);
    }
    catch (IOException e) {
      throw new InterchangeExceptions(e.toString());
    }
  }
  
  /**
   * Reverses the write path: the stored stream is gunzipped, decoded and parsed as multipart. Both
   * readers and writers use the platform default charset, so the two sides must agree on it.
   */
  private SWAEventItem retrieveLLBPContext(PersistentWorkflowContext wfCtx)
      throws InterchangeExceptions, IOException {
    PersistentSession session = null;
    LLBPContextReader ctxReader = null;
    try {
      session = EngineGlobals.getPersistentSession(0);
      InputStream ins = wfCtx.retrieve(session);
      GZIPInputStream gis = new GZIPInputStream(ins);
      InputStreamReader r = new InputStreamReader(gis);
      ctxReader = LLBPContextReader.createInstance (CxContext.getBusObjSchema(), r);
      ctxReader.readMultipart();
      return ctxReader.getCollabWorkflow();
    }  
    finally {
      // The session is released before the reader is closed, on success and failure alike.
      if (session != null) {
        session.release();
        session = null;
      }    
      if (ctxReader != null) {
        ctxReader.close();
        ctxReader = null;
      }    
    }  
  }  

  /**
   *  Deletes the item's persisted workflow context and receive-inbound record,
   *  together with the WIP object of a stored workflow response, if any.
   */
  public void deleteLLBPContext(DeliveryItem item) throws InterchangeExceptions {
    PersistentSession session = null;
    WIPTran wipTxn = null;
    try {
      session = EngineGlobals.getPersistentSession(0);
      PersistentBusObjState boState = new PersistentBusObjState();
      String uuid = item.getUUID();
      // Uses the same choice as sendWorkflow: plain work, or a WIP transaction that also deletes a
      // stored response's WIP object.
      if (!boState.retrieveWorkflowResponse(session, uuid)) {
        session.beginWork();
      }
      else {
        wipTxn = new WIPTran();
        wipTxn.beginWIPTran(session);
        wipTxn.deleteWIPObject(session, boState.getConnectorName(), boState.getQueueIndex());
      
      }
      
      PersistentReceiveInbound pRecvInbDeliveryItem = new PersistentReceiveInbound(uuid);
      pRecvInbDeliveryItem.delete (session);
      PersistentWorkflowContext wfCtx = new PersistentWorkflowContext(uuid);
      wfCtx.delete(session);
      
      if (wipTxn != null) {
        wipTxn.commitWIPTran(session);
      }
      else {
        session.commit();
      }
      // Runs only after a successful commit; the key is removed only when its reference count is
      // zero.
      deleteWipKey(item.getWIPKey());
    }  
    catch (InterchangeExceptions e) {
      handleException(session, wipTxn);
      throw e;
    }
    catch (Exception e) {
      handleException(session, wipTxn);
      throw new InterchangeExceptions(e.toString());
    }
    finally {
      if (session != null) {
        session.release();
        session = null;
      }    
    }  
  }
  
  /**
   * Rolls back through the WIP transaction when one was started, otherwise through the session.
   * Does nothing if the failure came before a session was obtained.
   */
  private void handleException(PersistentSession session, WIPTran wipTxn) throws InterchangeExceptions {
    if (session != null) {
      if (wipTxn != null) {
        wipTxn.rollbackWIPTran();
      }
      else {
        session.rollback();
      }
    }
  }

  /**
   * Attaches a collaboration exception to the stored LLBP item and hands it
   * back to its collaboration for processing.
   */
  public void activateWorkflowException (String uuid, String excptClass, int msgNumber)  throws InterchangeExceptions {
    SWAEventItem item = getLLBPContext(uuid);
    BaseCollaboration collab = item.getCallingCollaboration();
    CollaborationManager collabMgr = collab.getCollaborationManager();
    String cmName = collabMgr.getName();
    // The message is built from the given number, the collaboration manager's name and the UUID,
    // and is wrapped in a CollaborationException of the named class.
    CxExceptionObject msg = CxContext.msgs.generateMsg(msgNumber, CxMsgFormat.XRD_ERROR, cmName, uuid);
    CollaborationException emsg = new CollaborationException(excptClass, msg, true);
    item.setExceptionObject (emsg);
  // Acknowledge the exception to the source, then requeue the item for activation.
    item.setAsyncResponse(); 
    item.setStatus(-1);
    item.getSource().receiveAcknowledge (item);
    item.setStatus (1);
    collabMgr.getWipQ().enqueue(item);
  }
  
  /**
   * Rebuilds the item from its stored context and refreshes its cookie context. It restores
   * delivery mode and, for receive-inbound items, matching attributes from the service call
   * context. The restored item itself, not a clone, is then submitted to the workflow manager.
   */
  private void recoveryConsume (String uuid)  throws InterchangeExceptions {
    SWAEventItem llbpItem = getLLBPContext(uuid);
    LLBPServiceCallContext llbpSvcCallCtx = llbpItem.getServiceCallContext();

    llbpItem.updateCookieContext();
    llbpItem.setDeliveryMode(llbpSvcCallCtx.getDeliveryMode());
    if (llbpItem.isReceiveInbound())
      llbpItem.setRecieveInboundMatchingAttributes(llbpSvcCallCtx.getMatchingAttributes());

    WorkflowMessage wmsg = new WorkflowMessage (new LLBPBusObjConsumer(llbpSvcCallCtx),
      llbpItem, llbpSvcCallCtx.getTimeout(), uuid);
    WorkflowManager.getInstance().process(wmsg);
  }

  /**
   *  The item must be determined to be or not to be one of several kinds of persistable
   *  event and dispatched accordingly.
   */
  public void deliverRecoveredItem(RecoveringDeliveryItem recItem, boolean stagingCompleted, WIPQueue wipQ)
      throws InterchangeExceptions {
    String uuid = recItem.getUUID();
    int eventState = recItem.getEventState();   

    // Dispatches on stored event state. State 1 is requeued only when a response record exists and
    // staging is not complete. State 15 resumes consumption. State 13 becomes a TimeoutException
    // with message 38003, and 14 a CancellationException with 38009. Any other state is ignored.
    switch (eventState) {
      case  1 :
        PersistentBusObjState pState = getResponseRecord(recItem);
        if (pState != null && !stagingCompleted)	// if response record
          wipQ.enqueue(recItem);
        break;
      case  15 :
        recoveryConsume (uuid);
        break;
      case  13 :
        activateWorkflowException (uuid, "TimeoutException", 38003);
        break;
      case  14 :
        activateWorkflowException (uuid, "CancellationException", 38009);
        break;
    }
  }
  
  /**
   * Returns false after logging message 38005 when no response record exists. Otherwise, unless
   * staging is complete, redelivers the business object to the connector named in the record.
   */
  private boolean recoveryResponse(RecoveringDeliveryItem recItem, boolean stagingCompleted)
      throws InterchangeExceptions {
    String connectorName;
    
    String uuid = recItem.getUUID();
    PersistentBusObjState boState = new PersistentBusObjState();
    PersistentSession session = null;
    try {
      session = EngineGlobals.getPersistentSession(0);
      if (!boState.retrieveWorkflowResponse(session, uuid)) { // no such record
        CxExceptionObject msg = CxContext.msgs.generateMsg(38005, CxMsgFormat.XRD_INFO, uuid);
        CxContext.log.logMsg(msg);
        return false;
      }
    }
    finally {
      if (session != null) {
        session.release();
        session = null;
      }    
    }
    if (!stagingCompleted) {
      connectorName = boState.getConnectorName();
      // The key is rebuilt from the record's connector name, queue index and event sequence key,
      // and flagged with setBomo(true) for the recovering message.
      WIPKey wipKey = new WIPKey(connectorName, boState.getQueueIndex(), null);
      wipKey.setEventSeqKey(boState.getEventSeqKey());
      wipKey.setBomo(true);
      EngineGlobals.getEngine().getConnector(connectorName).deliverBusObj(new RecoveringBusObjMsgObject(wipKey));
    }
    return true;
  }
  
  /**
   * Returns the filled state object when a response record exists for the UUID. Otherwise it logs
   * 38005 and returns null; the session is released either way.
   */
  private PersistentBusObjState getResponseRecord(RecoveringDeliveryItem recItem)
      throws InterchangeExceptions {
    String uuid = recItem.getUUID();
    PersistentBusObjState boState = new PersistentBusObjState();
    PersistentSession session = null;
    try {
      session = EngineGlobals.getPersistentSession(0);
      if (!boState.retrieveWorkflowResponse(session, uuid)) { // no such record
        CxExceptionObject msg = CxContext.msgs.generateMsg(38005, CxMsgFormat.XRD_INFO, uuid);
        CxContext.log.logMsg(msg);
        return null;
      }
    }
    finally {
      if (session != null) {
        session.release();
        session = null;
      }    
    }
    return boState;
  }
  
  /**
   * Restores the item from its stored context, marks it status 1 and in LLBP recovery, and puts
   * its continuation context back on the calling collaboration's queue.
   */
  private DeliveryItem recoveryEvent(RecoveringDeliveryItem recItem) throws InterchangeExceptions {
    String uuid = recItem.getUUID();
    SWAEventItem item = getLLBPContext(uuid);
    LLBPServiceCallContext ctx = item.getServiceCallContext();
    BaseCollaboration collab = item.getCallingCollaboration();
    collab.getCollaborationManager();

    item.setStatus(1);
    item.setLLBPRecovery (true);
    collab._enqueueCC(ctx.getContinuationContext());
    return item;
  }

  /**
   * With a response record, asks the connector for the original item tied to that response.
   * Without one, rebuilds the item from its stored context. An InterchangeExceptions is logged and
   * null is returned.
   */
  public DeliveryItem recoverDeliveryItem(RecoveringDeliveryItem recItem) {
    DeliveryItem itm = null;

    try {
      PersistentBusObjState boState = getResponseRecord(recItem);
      if (boState == null) // no such record
        itm = recoveryEvent(recItem);
      else {
        String connectorName = boState.getConnectorName();
        WIPKey wipKey = new WIPKey(connectorName, boState.getQueueIndex(), null);
        wipKey.setEventSeqKey(boState.getEventSeqKey());
        wipKey.setBomo(true);
        RecoveringBusObjMsgObject boMsg = new RecoveringBusObjMsgObject(wipKey);
        itm = EngineGlobals.getEngine().getConnector(connectorName).getOriginalItemForLLBPResponse(boMsg);
      }
    }
    catch (InterchangeExceptions e) {
      CxContext.log.logMsg(e);
    }
    return itm;
  }
}
