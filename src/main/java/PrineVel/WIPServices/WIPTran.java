package PrineVel.WIPServices;

import PrineVel.BusinessObject;
import PrineVel.CxConfig;
import PrineVel.CxContext;
import PrineVel.CxHashMap;
import PrineVel.CxStringBuffer;
import PrineVel.CxVector;
import PrineVel.DeliveryItem;
import PrineVel.EngineGlobals;
import PrineVel.Exceptions.InterchangeExceptions;
import PrineVel.Exceptions.PersistentBusObjStateException;
import PrineVel.Exceptions.PersistentSessionException;
import PrineVel.Exceptions.PersistentSessionTransientException;
import PrineVel.Messaging.DataCommSession;
import PrineVel.PersistentServices.PersistentBusObjState;
import PrineVel.PersistentServices.PersistentSession;
import PrineVel.Tracing.TraceObject;
import PrineVel.CxMsgFormat;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.Random;

/**
 * Represents a WIPTran object used to do the WIP work on recoverable objects
 */
public class WIPTran 
{
  private final static String copyright = "(C) Copyright Sample Vendor 1997, 2003.";
  private boolean inTransaction = false;
  private TraceObject      myTrace;
  private boolean wipEnabled;
  private String m_traceMsg;

  public CxVector workQueue = new CxVector(5);

  public final static int DEQUEUE              = 1;
  public final static int ENQUEUE              = 2;
  public final static int UPDATE               = 3;
  public final static int STATE_WORK           = 1;
  public final static int PERSISTENT_OBJECT_WORK = 2;

  /**
   * Creates the WIPTran class.  
   */
  public WIPTran()
  {
    this.wipEnabled = EngineGlobals.getWIPEnabled();
    this.myTrace = CxContext.trace.getMyTraceObject("EVENT_MANAGEMENT");
  }

    /**
     * This method starts a persistent transaction and a WIP transaction
     *
     * @throws PersistentSessionException if the persistent session could not begin work
     * @throws WIPException if previous WIP transaction not committed or rolled back
     */
  public void beginWIPTran(PersistentSession thePersistentSolution)
    throws  WIPException, PersistentSessionException
  {

    // The persistent session's work is begun before the WIP flag is checked, so if a WIP
    // transaction is already open the exception leaves that session begun and the caller must roll
    // it back.
    thePersistentSolution.beginWork();
    beginWIPTran();
  }
    /**
     * This method starts a WIP transaction
     * @throws WIPException if previous WIP transaction not committed or rolled back
     */
  public void beginWIPTran()
    throws WIPException
  {
    // Transactions do not nest; a second begin before commit or rollback is refused rather than
    // silently merging two batches of work.
    if(true == inTransaction){
      throw new WIPException(CxContext.msgs.generateMsg(1706,CxMsgFormat.XRD_INT_FATAL));
    }
    // Any items left from an earlier, abandoned use of this object are dropped so they cannot be
    // committed with the new transaction.
    workQueue.removeAllElements();
    inTransaction = true;
  }

    /**
     * Enqueue work to the persistent queue and update the persistent state
     * @param    aPersistentQueue Persistent queue into which BO is enqueued
     * @param    theWIPObj  WIP object being enqueued
     * @throws WIPException
     */
  public void enqueue (WIPQueueable aPersistentQueue, WIPObject theWIPObj)
    throws WIPException
  {
    if (wipEnabled){
      if(null != aPersistentQueue){
        // The state reference count is raised only when WIP is enabled and a real queue is given;
        // the no-queue overload leaves the count untouched.
        theWIPObj.getWIPKey().incStateRefCount();
      }
    }
    // The cast accepts only WIPQueue implementations; any other WIPQueueable throws
    // ClassCastException here before any work is recorded.
    doWork(STATE_WORK, (WIPQueue) aPersistentQueue, theWIPObj, ENQUEUE);
  }

    public void enqueue(WIPObject theWIPObj)
                    throws WIPException
    {
      enqueue(null, theWIPObj);
    }

    /**
     * Dequeue work from the persistent queue and update the persistent state
     * @param    aPersistentQueue Persistent queue from which BO is dequeued
     * @param    theWIPObj WIP object being dequeued
     * @throws WIPException
     */
  public void dequeue (WIPQueueable aPersistentQueue, WIPObject theWIPObj)
    throws WIPException
  {
    doWork(STATE_WORK, (WIPQueue) aPersistentQueue, theWIPObj, DEQUEUE);
  }

  public void dequeue(WIPObject theWIPObj)
    throws WIPException
  {
     dequeue(null, theWIPObj);
  }


  /**
   * Update the WIPObjState in the queue and update the persistent state
   * @param    aPersistentQueue Persistent queue holding the BO
   * @param    theWIPObj WIP object being updated
   * @throws WIPException 
   */
  public void update (WIPQueueable aPersistentQueue, WIPObject theWIPObj) 
    throws WIPException
   {
     doWork(STATE_WORK, (WIPQueue) aPersistentQueue, theWIPObj, UPDATE);
    }

  public void update(WIPObject theWIPObj)
    throws WIPException
  {
    update(null, theWIPObj);
  }

   public void updateWipObject (WIPObject theWIPObj) 
     throws WIPException
   {
     doWork(PERSISTENT_OBJECT_WORK, null, theWIPObj, UPDATE);
   }

  public void save(WIPObject theWIPObj)
    throws WIPException
  {
    doWork(PERSISTENT_OBJECT_WORK, null, theWIPObj, ENQUEUE);
  }

  public void delete(WIPObject theWIPObj)
    throws WIPException
  {
    doWork(PERSISTENT_OBJECT_WORK, null, theWIPObj, DEQUEUE);
  }


  /**
   * Add a work item to the queue
   *
   * @param operationCategory operation category to be performed during commit
   * @param aPersistentQueue Persistent queue to work on
   * @param theWIPObj WIP object being worked on
   * @param operation operation to be performed during commit
   */
  private void doWork(int operationCategory, WIPQueue aPersistentQueue, WIPObject theWIPObj, int operation)
    throws WIPException
  {

    // Inside a transaction the item is only recorded and nothing touches storage until commit;
    // outside one it is written and applied to the queue at once.
    WIPWorkItem workObject = new WIPWorkItem(operation, aPersistentQueue, theWIPObj, operationCategory);
    if (true == inTransaction) {
      workQueue.addElement(workObject);
    }
    else {
      handleWork(workObject);
    }
  }

  /*
  * Commits all WIP work to the persistent queue and state table.
  * This is a non-transactional version of the commitWIPTran and will manage thier own session and transaction
  */
  public void commitWIPTran() throws WIPException
  {
    PersistentSession persistentSession = null;
    boolean           releaseConnection = false;

    // Start up the persistent connection
    try {
      // The session is obtained once and reused across every retry; only the exit paths that set
      // releaseConnection give it back.
      persistentSession = EngineGlobals.getPersistentSession(0);
    }
    catch (Exception e){
      throw new WIPException (e.getMessage());
    }

    // A retry count of zero means no retries: the first deadlock is thrown straight away.
    int deadlockCount = CxConfig.getDeadlockRetryCount();
    int maxSleepDuration = CxConfig.getDeadlockRetryInterval();
    int count = 0;    
    // Seeding from the clock gives separate engine threads different sleep lengths, so two
    // deadlocked transactions are less likely to retry in lockstep.
    Random generator = new Random( System.currentTimeMillis() );

    // This will continually try to execute sql until we exceed deadlock threshold, or we succeed
    do
    {
      try
      {
        // Start an SQL transaction
        persistentSession.beginWork();

        // Every retry replays the whole work queue from the start, which is possible only because
        // the queue is not cleared until the commit succeeds.
        executeWIPTran(persistentSession);
        commitWIPTran(persistentSession);
        // Set before the return so the finally block releases the session on the success path.
        releaseConnection = true;
        return;
      } catch ( PersistentSessionException e ) {
          try{
            // Work from the failed attempt must be undone before the batch is replayed, or the
            // next attempt would run on top of partial writes.
            persistentSession.rollback();
          } catch (Throwable t1){
            releaseConnection = true;
            throw new WIPException(CxContext.msgs.generateMsg(1704,CxMsgFormat.XRD_INT_FATAL,e.getMessage()));
          }
          if(e.isThisADeadlockException()){
            if ((count == deadlockCount) || (deadlockCount==0)){
              releaseConnection = true;
              throw new WIPException(CxContext.msgs.generateMsg(1704,CxMsgFormat.XRD_INT_FATAL,e.getMessage()));
            }
            // The sleep is a whole number of seconds in the range 0 to maxSleepDuration - 1; with
            // an interval of 5 it is 0, 1000, 2000, 3000 or 4000 ms. An interval of zero makes
            // nextInt throw.
            int val = generator.nextInt(maxSleepDuration);
            count++;
            CxContext.log.logMsg(CxContext.msgs.generateMsg(5533, CxMsgFormat.XRD_INFO, e.getMessage()));
            CxContext.log.logMsg("Sleeping for : " + (val*1000) + " ms");
            try{        
            	Thread.currentThread().sleep(val*1000);
            }catch(InterruptedException ie)
            {       
              //ignore it
            }
          }
          // a connection lost and recovered in the transaction is retried; any other failure is thrown
          else if (!(e instanceof PersistentSessionTransientException)){
            releaseConnection = true;
            throw new WIPException(CxContext.msgs.generateMsg(1704,CxMsgFormat.XRD_INT_FATAL,e.getMessage()));
          }
      } catch ( WIPException we ) {
          // Work items wrap the underlying session exception inside the WIPException, so deadlock
          // detection has to look inside it.
          PersistentSessionException e = we.getPersistentSessionExceptionObject();
          try{
            persistentSession.rollback();
          } catch (Throwable t1){
            releaseConnection = true;
            throw new WIPException(CxContext.msgs.generateMsg(1704,CxMsgFormat.XRD_FATAL,we.getMessage()));
          }
          if((null != e) && (e.isThisADeadlockException())){
            if ((count == deadlockCount) || (deadlockCount==0)){
 
            	releaseConnection = true;
              CxContext.log.logMsg(CxContext.msgs.generateMsg(5532, CxMsgFormat.XRD_FATAL, we.getMessage()));
              throw we;
            }
            count++;
            int val = generator.nextInt(maxSleepDuration);
            CxContext.log.logMsg(CxContext.msgs.generateMsg(5533, CxMsgFormat.XRD_INFO, we.getMessage()));
            CxContext.log.logMsg("Sleeping for : " + (val*1000) + " ms");

            try{
            	Thread.currentThread().sleep(val*1000);
            }catch(InterruptedException ie){
            	//ignore 
            }
          }
          // a connection lost and recovered in the transaction is retried; any other failure is thrown
          else if (!(e instanceof PersistentSessionTransientException)){
            releaseConnection = true;
            throw we;
          }
      } catch (InterchangeExceptions e) {
        String message = e.getMessage();
        try{
          // The session can be null here only if it was released earlier; the transaction check
          // avoids rolling back work that was never begun.
          if (null != persistentSession && persistentSession.inTransaction())
          {
            persistentSession.rollback();
          }
        } catch (PersistentSessionException e2){
          // The rollback failure is put in front of the original message so that neither cause is
          // lost.
          message = e2.getMessage() + message;
        }
        throw new WIPException(CxContext.msgs.generateMsg(1704,CxMsgFormat.XRD_INT_FATAL,message));
      }
      finally{
        if(persistentSession!=null){
            if(releaseConnection==true){
            	persistentSession.release();
            	persistentSession = null;             
            }
        }
      }
    } while (count <=deadlockCount);
  }

    /**
     * Executes SQL statements which are part of the WIP work
     * @param persistentSession persistent session to work in
     */ 
  public void executeWIPTran (PersistentSession persistentSession)
    throws WIPException
  {
    CxStringBuffer tmpString = null;
    // Cleared first so a trace from an earlier run is never logged with this commit.
    m_traceMsg = null;
    // With WIP disabled no persistent work is done at all, but commit still runs the in-memory
    // queue work.
    if(wipEnabled){
     if (myTrace.isEnabled()) {
          tmpString = new CxStringBuffer();
      }

      Enumeration eo = workQueue.elements();
      while(eo.hasMoreElements()){
        WIPWorkItem wwi = (WIPWorkItem) eo.nextElement();
        if(null != tmpString){
          tmpString.append(wwi.getTrace()).append("\n");
        }
        CxContext.startTimeStamping(null, "WipDataseAccessTime", true, 1);
       // Items are written in the order they were added, so a dequeue recorded before a delete
       // reaches the database in that order.
       wwi.doPersistentWork(persistentSession);
        CxContext.finishTimeStamping(null, "WipDataseAccessTime", true, 1);
      }

     }

    // Keep trace message around until we commit the persistent tran
    if (null != tmpString) {
        // The trace is kept in a field because the commit that logs it is a separate call and may
        // come after several retried executions.
        m_traceMsg = tmpString.toString();
    }

  }

    /**
     * Commit SQL statements which are part of the WIP work
     * @param persistentSession persistent session to commit
      */
  public void commitWIPTran(PersistentSession persistentSession)
      throws PersistentSessionException, WIPException
    {

      //----
      // Log the request for a WIP transaction
      //----
      if (myTrace.isEnabled() && (null != m_traceMsg) ) {
          CxContext.trace.write("EVENT_MANAGEMENT", "   ",
                  "Requesting WIP transaction:\n" + m_traceMsg);
      }

      // The in-memory queues are changed only after the database commit succeeds, so a failed
      // commit leaves them matching the rolled-back storage.
      persistentSession.commit();
      //----
      // Log the completion of the WIP transaction
      //----
      if (myTrace.isEnabled() && (null != m_traceMsg)) {
          CxContext.trace.write("EVENT_MANAGEMENT", "   ",
                  "Completed WIP transaction:\n" + m_traceMsg);
      }

      Enumeration eo = workQueue.elements();
      while(eo.hasMoreElements()){

        WIPWorkItem wwi = (WIPWorkItem)eo.nextElement();
        try {
          wwi.doWIPQueueWork();
        }
        catch (WIPException e){
          // A WIPException leaves the transaction open with its queue intact; other exceptions are
          // only logged and the remaining items still run.
          throw e;
        }
        catch (Exception e)
        {
          CxContext.log.logMsg(e);
        }
      }
      workQueue.removeAllElements();
      inTransaction = false;
      m_traceMsg = null;
  }

     /**
     * Delete WIPObject from the queue and persistent storage
     * @param persistentSession session to talk to datasource with
     * @param connectorName WIPQueue containing WIPObject
     * @param index index in WIPQueue for WIPObject
     *
     */
  public void deleteWIPObject(PersistentSession persistentSession, String connectorName, int index) throws WIPException
  {
    // The key has no event sequence key; only the connector name and index identify the object
    // being deleted.
    WIPKey theWIPKey = new WIPKey(connectorName, index, null);
    DeliveryItem delObj = new DeliveryItem();
    delObj.setWIPKey(theWIPKey);

    // Both items run immediately unless this object is inside a transaction; either way the loop
    // below replays whatever is queued in the caller's session.
    this.dequeue(delObj);
    this.delete(delObj);
    this.executeWIPTran(persistentSession);
  }

  /**
   * rollback a WIP transaction
   *
   */
  public void rollbackWIPTran() throws WIPException
  {
    // Only the in-memory work is discarded; any database work must be rolled back separately, as
    // the overload below does.
    workQueue.removeAllElements();
    inTransaction = false;
  }

    /**
     *
     * @param persistentSession persistent session to roll back
     * @throws WIPException exception
     * @throws PersistentSessionException exception
     */
  public void rollbackWIPTran(PersistentSession persistentSession) throws WIPException, PersistentSessionException
  {
    if(null!= persistentSession){
      if(persistentSession.inTransaction()){
        // The database is rolled back before the in-memory state is cleared, so a rollback failure
        // leaves the queued items in place for another attempt.
        persistentSession.rollback();
      }
    }
    rollbackWIPTran();
  }

    /**
   * Process the WIP work immediately
   *
   * @param aWorkItem WIP work item being processed
   */
  private void handleWork (WIPWorkItem aWorkItem)
    throws WIPException
  {
    CxContext.startTimeStamping(null, "WipDataseAccessTime", true, 1);
    // Uses a session of its own that is released once the item is written, so immediate work is
    // committed independently of any caller's transaction.
    aWorkItem.doPersistentWork();
    CxContext.finishTimeStamping(null, "WipDataseAccessTime", true, 1);
    // The queue is changed only after the persistent write has returned without throwing.
    aWorkItem.doWIPQueueWork();
  }

    /**
     * Returns state records associated with a given connector name.
     *
     * @param aName the name of the connector that owns the state records
     * @return the vector of state records owned by a connector
     * @throws WIPException exception
     */
  public CxVector getWIPStates (String aName) throws WIPException
  {
    CxVector stateInfo = new CxVector();
    PersistentBusObjState states = new PersistentBusObjState();

    try
    {
      states.loadRecoveryEventsByOwner(stateInfo, aName);
    }
    catch (PersistentBusObjStateException e)
    {
      CxVector paramList = new CxVector(1);
      paramList.addElement(aName);
      throw new WIPException(CxContext.msgs.generateMsg(1708, CxMsgFormat.XRD_FATAL,
                                                        paramList, e.getMessage()));
    }

    return stateInfo;
  }

  /**
   * Returns the business object at the specified index in the specified queue.
   *
   * @param key The key of the business object being requested.
   * @return A business object.
   * @throws WIPException exception
   */
  public BusinessObject getBusinessObject(WIPKey key) throws WIPException{
    return (BusinessObject) getBusObj(key);
  }

  /**
   * Returns the business object at the specified index in the specified queue.
   * @param key The key of the business object being requested.
   * @param ds The Data Communication Session in which the getBusinessObject is operating
   * @return A business object.
   * @throws WIPException exception
   */
  public BusinessObject getBusinessObject(WIPKey key, DataCommSession ds) throws WIPException
  {
    return (BusinessObject)getBusObj(key, ds);
  }

  /*
  * Returns the busObj/lmrEvent identified by the given key.
  *
  * @param key the key of the object being requested
  * @return Object (e.g. BusObj, lmrEvent)..
  */
  public Object getBusObj(WIPKey key) throws WIPException
  {
    return (getBusObj(key, null));
  }

  /*
  * Returns the busObj identified by the given key.
  *
  * @param key the key of the object being requested
  * @param theSession the Datacomm session which we are in
  * @return A business object.
  */
  public Object getBusObj(WIPKey key, DataCommSession theSession) throws WIPException
  {
    PersistentWIP writer = new PersistentWIP();
    return writer.readBusObj(key, theSession);
  }

  /**
   * gets the queues managed by WIPTran
   */
  public CxHashMap getWIPQueues(){

    CxHashMap queues = new CxHashMap();
    // Only items still waiting in an open transaction are seen; a queue used by several items
    // appears once, keyed by name.
    Iterator it = workQueue.iterator();
    while(it.hasNext()){
      WIPWorkItem aWorkItem = (WIPWorkItem)it.next();
      WIPQueue aWIPQueue = aWorkItem.getWIPQueue();
      if(null != aWIPQueue)
        queues.put(aWIPQueue.getName(), aWIPQueue);
    }
    return queues;
  }
}
