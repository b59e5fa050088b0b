package PrineVel.Messaging;

import Connector.BusObjManager;

import PrineVel.BusinessObject;
import PrineVel.CxContext;
import PrineVel.CxVector;
import PrineVel.EngineGlobals;
import PrineVel.Exceptions.CxEngineObjectNotFound;
import PrineVel.Exceptions.InterchangeExceptions;
import PrineVel.Exceptions.MsgDrvException;
import PrineVel.Exceptions.PersistentBusinessObjectException;
import PrineVel.Exceptions.PersistentSessionException;
import PrineVel.PersistentServices.PersistentBusObjState;
import PrineVel.PersistentServices.PersistentBusinessObject;
import PrineVel.PersistentServices.PersistentSession;
import PrineVel.WIPServices.BOMEventReader;
import PrineVel.WIPServices.MsgContext;
import PrineVel.WIPServices.WIPException;
import PrineVel.WIPServices.WIPHelper;
import PrineVel.WIPServices.WIPKey;
import PrineVel.WIPServices.WIPObject;
import PrineVel.WIPServices.WIPTran;
import PrineVel.CxMsgFormat;

/**
 * <p>
 * CommonListener is the base class for implementing various Message Drivers. 
 * It handles establishing and maintaining connectivity with the messaging 
 * infrastructure and the receiveing of messages. The Callback here is provided
 * by the connector framework and is of a type ReceiverCallback. As messages arrive
 * the msg driver listener sends them to the callback to be handled.
 * </p>
 */
public class CommonListener
{
  private static final String copyright =
      "(C) Copyright Sample Software Ltd 1997, 2003.";

  /**
   * Receives inbound messages for a connector and, when WIP is enabled, persists them with
   * increasing queue indexes so they can be replayed on recovery.
   */
  protected String connectorName;
  protected boolean wipEnabled;
  protected ReceiverCallback callback;
  protected byte[] lastMsgRead;
  protected DataCommSession parentSessionHdl;
   
  /**
   * <code>wipIndex</code> the index that is generated sequentially for each inbound message from
   * the <code>storeEventPersistently</code> methods.
   */
  protected int wipIndex;
  
  
  /**
  * Stores the callback and session handle and, when WIP is enabled, reads
  * the highest queue index of the connector.
  */
  
  public CommonListener(String connectorName, ReceiverCallback callback,
      DataCommSession sessionHdl) throws MsgDrvException
  {
    this.callback = callback;
    this.connectorName = connectorName;
    this.parentSessionHdl = sessionHdl;
    
    // With WIP enabled the index continues from the highest queue index already stored, so new
    // events do not reuse stored indexes.
    wipEnabled = EngineGlobals.getWIPEnabled() ;
    // Check if recoverability is enabled
    if(wipEnabled)
      {
         try{
            wipIndex = (new PersistentBusinessObject("CxWIPObjects")).getHighestQueueIndex(connectorName);
         }catch(PersistentBusinessObjectException e1){
           throw new MsgDrvException(e1.getExceptionObject());
         }
      }
      
   } // End of constructor
   
   /**
    * Persist an inbound event.
    */
   public
   void storeEventPersistently(WIPObject wipObject, int eventSeqKey)
                              throws MsgDrvException {
      WIPTran wipTran = new WIPTran();
      try{
         int index = nextWipIndex();
         WIPKey wipKey = new WIPKey(connectorName, index, parentSessionHdl);
         wipKey.setEventSeqKey(eventSeqKey);
         wipObject.setWIPKey(wipKey);
         // Enqueue and save happen in one WIP transaction. On WIPException the engine is shut down
         // immediately rather than the exception being rethrown.
         wipTran.beginWIPTran();
         wipTran.enqueue(wipObject);
         wipTran.save(wipObject);
         wipTran.commitWIPTran();
         wipKey = null;
         wipObject = null;
      } catch (WIPException e) {
         // Log the message and bring down the adapter
         CxContext.log.logMsg(CxContext.msgs.generateMsg(9035, CxMsgFormat.XRD_FATAL, connectorName, e.getMessage()));
         EngineGlobals.getEngine().IshutdownImmediate();
      }
   }
   
   
   /**
    * The next WIP index. The counter is read and advanced under the lock so two threads never get
    * the same index. Index runs 1 to 2147483646; after reaching 2147483646 the next index is 1,
    * keeping the increment below Integer.MAX_VALUE.
    */
   private synchronized int nextWipIndex() {
      // Wrap the index before it overflows.
      if (wipIndex == 2147483646) {
         CxContext.log.logMsg(CxContext.msgs.generateMsg(1712, CxMsgFormat.XRD_WARNING, connectorName));
         wipIndex = 0;
      }
      wipIndex = wipIndex + 1;
      return wipIndex;
   }

   /**
    * Persist an inbound event.
    */
   public
   void storeEventPersistently(WIPObject messageObject, WIPObject msgContextObject, int eventSeqKey)
                               throws MsgDrvException {
      WIPTran wipTran = new WIPTran();
      try{
         int index = nextWipIndex();

         // The context object must hold the business object string; its spec name and verb are
         // copied into the key.
         String busobjString = (String)(msgContextObject.getWIPObject());
         WIPKey wipKey = new WIPKey(connectorName, index, messageObject, parentSessionHdl,
                                    BusinessObject.getSpecNameFromBusObjString(busobjString),
                                    BusinessObject.getVerbFromBusObjString(busobjString));
         wipKey.setEventSeqKey(eventSeqKey);

         // Both objects share one key, but only the message object is saved.
         msgContextObject.setWIPKey(wipKey);
         messageObject.setWIPKey(wipKey);
         wipTran.beginWIPTran();
         wipTran.save(messageObject);
         wipTran.commitWIPTran();
         wipKey = null;
         messageObject = null;
         msgContextObject = null;
      } catch (WIPException e) {
         // Log the message and bring down the adapter
         CxContext.log.logMsg(CxContext.msgs.generateMsg(9035, CxMsgFormat.XRD_FATAL, connectorName, e.getMessage()));
         EngineGlobals.getEngine().IshutdownImmediate();
      }
   }
   
   
   /**
    * Persist an inbound event.
    */
   public
   void storeEventPersistently(WIPObject[] messageObjects, WIPObject[] msgContextObjects, int[] eventSeqKeys)
                               throws MsgDrvException {
      WIPTran wipTran = new WIPTran();
      try{
         // Indexes are assigned under the lock, as in the single-event overloads. All arrays must have at least messageObjects.length entries.
         for (int i = 0; i < messageObjects.length; i++){
            int index = nextWipIndex();

            String busobjString = (String)(msgContextObjects[i].getWIPObject());
            WIPKey wipKey = new WIPKey(connectorName, index, messageObjects[i], parentSessionHdl,
                                 BusinessObject.getSpecNameFromBusObjString(busobjString),
                                 BusinessObject.getVerbFromBusObjString(busobjString));
            wipKey.setEventSeqKey(eventSeqKeys[i]);

            msgContextObjects[i].setWIPKey(wipKey);
            messageObjects[i].setWIPKey(wipKey);
         }
         // All events are saved in one transaction after every key is built; any Exception shuts
         // the engine down.
         wipTran.beginWIPTran();
         for (int i = 0; i < messageObjects.length; i++){
            wipTran.save(messageObjects[i]);
         }
         wipTran.commitWIPTran();
         messageObjects = null;
         msgContextObjects = null;
      } catch (Exception e) {
         // Log the message and bring down the adapter
         CxContext.log.logMsg(CxContext.msgs.generateMsg(9035, CxMsgFormat.XRD_FATAL, connectorName, e.getMessage()));
         EngineGlobals.getEngine().IshutdownImmediate();
      }
   }
   
   
   /**
    * <p>On Startup, the cwom sends a message to the driver to indicate that it has been
    * recovered. At this time, the driver is required you to deliver all events that may have 
    * remained unacked in Cw. This Api is the one that will interact with  call back to send
    * the message back to cwom</p>
    */
   public void deliverOutstandingEvents(boolean isEntReturnEvtObj) throws MsgDrvException {
      
      // When true, returns at once and nothing is replayed.
      if(isEntReturnEvtObj) { // outstanding events are not delivered in this case
         return;
      }
		
      PersistentBusinessObject wipHdl = null;
      PersistentSession wipSession = null;
      PersistentBusObjState busObjState = new PersistentBusObjState();
      
      try {
         wipSession = EngineGlobals.getPersistentSession(0);
      } catch (InterchangeExceptions e) {
         throw new MsgDrvException(CxContext.msgs.generateMsg(9036, CxMsgFormat.XRD_FATAL, 
                    connectorName, e.getMessage()));
      }
      
      // Lock entries are the values 2, the connector name and 3, passed to updateWIPState as
      // given.
      CxVector lock = new CxVector(3);
      lock.addElement(new Integer(2));
      lock.addElement(connectorName);
      lock.addElement(new Integer(3));
      
      // Update the WIP state of this connector's events
      try{
         wipSession.beginWork();               
         busObjState.updateWIPState(wipSession, lock, (short) 1);
         wipSession.commit();
      }catch(InterchangeExceptions e){
         // On failure the session is rolled back if still in a transaction and always released
         // before the error is rethrown; rollback failures are ignored.
         try{
            if(wipSession.inTransaction()){
               wipSession.rollback();
            }
         }catch(PersistentSessionException e1){
            // ignore.
         }
         wipSession.release();
         wipSession = null;
         throw new MsgDrvException(CxContext.msgs.generateMsg(9036, CxMsgFormat.XRD_FATAL, 
                                connectorName, e.getMessage()));
      }
      wipSession.release();
      wipSession = null;
      
      // Only in optimized WIP mode is the last read message context located before replay.
      if(EngineGlobals.optimizedWIP){
         // Get the last msg context successfully read from the queue.
         findLastEventInQueue();
      }
      
      deliverEventsToCallback();
   	  
   } // End of deliverOutStanding
   
   /**
    * <p>This is the method is used during recovery to deliver all events at start-up</p>
    */
   private
   void deliverEventsToCallback() throws MsgDrvException{
      // Collection of stored Msg Contexts
      CxVector mcs = new CxVector();
      
      // Collection of replayer objects
      WIPTran replayer = new WIPTran();
      // connector
      BusObjManager connector = null;

      // Get a handle to the connector subsystem
      try{
         connector = EngineGlobals.getEngine().getConnector(connectorName);
      }catch(CxEngineObjectNotFound e){
         CxVector v = new CxVector(1);
         v.addElement(connectorName);
         throw new MsgDrvException(CxContext.msgs.generateMsg(9036, CxMsgFormat.XRD_FATAL, 
                                v, e.getMessage()));
      }

      // Recovery data for this connector is replayed through the callback, using the connector as
      // the instance queue.
      PersistentBusinessObject persistentHandle = new PersistentBusinessObject("CxWIPObjects");
      CxVector mcContextTracker;
      try{
         mcContextTracker = persistentHandle.getRecoveryData(connectorName);
      }catch(PersistentBusinessObjectException e){
         CxVector v = new CxVector();
         v.addElement(connectorName);
         throw new MsgDrvException(CxContext.msgs.generateMsg(9036, CxMsgFormat.XRD_FATAL, 
                                v, e.getMessage()));
      }

      // Iterate through the store and see what objects need to be replayed and replay them
      BOMEventReader eventReader = new BOMEventReader(callback, connectorName, parentSessionHdl);
      // Set the instance queue used by the Recovery Object
      eventReader.setInstanceQue(connector);

      try{
         eventReader.recoverEvents(mcContextTracker);
      }catch(WIPException e){
         CxVector v = new CxVector();
         v.addElement(connectorName);
         throw new MsgDrvException(CxContext.msgs.generateMsg(9036, CxMsgFormat.XRD_FATAL, 
                                v, e.getMessage()));
      }
   }

   /**
    * <p>This is the method is used during recovery to find the last event still in the persistent sotrage</p>
    */
   protected void findLastEventInQueue() throws MsgDrvException{
      MsgContext mcon;
      BusObjMsgObject busObject = null;
      MsgObject msgObject;
      byte[] currentMsgContext = null;
      int nextIndex, previousIndex;
      nextIndex = previousIndex = -1;
      BusObjManager connector = null;
      WIPKey key;
      
      // Get a handle to the connector subsystem
      try{
         connector = EngineGlobals.getEngine().getConnector(connectorName);
      }catch(CxEngineObjectNotFound e){
         CxVector v = new CxVector(1);
         v.addElement(connectorName);

         throw new MsgDrvException(CxContext.msgs.generateMsg(9036, CxMsgFormat.XRD_FATAL, 
                                v, e.getMessage()));
      }
      
      
      PersistentBusinessObject persistentHandle = new PersistentBusinessObject("CxWIPObjects");
      do{
         // The first pass asks for the highest index overall; later passes ask for the highest
         // index relative to the previous one.
         previousIndex = nextIndex;
         nextIndex = -1;
         busObject = null;
         msgObject = null;
         try{
            if(previousIndex == -1){
               nextIndex = persistentHandle.getHighestQueueIndex(connectorName);
            }else{
               nextIndex = persistentHandle.getHighestQueueIndex(connectorName, previousIndex);
            }
         }catch(PersistentBusinessObjectException e){
            CxVector v = new CxVector();
            v.addElement(connectorName);

            throw new MsgDrvException(CxContext.msgs.generateMsg(9036, CxMsgFormat.XRD_FATAL, 
                                   v, e.getMessage()));
         }
         if(nextIndex > 0){
            try{
               WIPHelper coordinator = CxContext.getWIPKeyCoordinator();
               // Keys a collaboration is recovering are taken from the coordinator so the same key
               // object is shared.
               if(!coordinator.isBeingRecoveredByCollab(connectorName, nextIndex)){
                  key = new WIPKey(connectorName, nextIndex, parentSessionHdl);
               }else{
                  // the key is being recovered by a collaboration; take it from the coordinator
                  key = coordinator.getWIPKey(connectorName, nextIndex, parentSessionHdl);
               }
            }catch(WIPException e){
               CxVector v = new CxVector();
               v.addElement(connectorName);

               throw new MsgDrvException(CxContext.msgs.generateMsg(9036, CxMsgFormat.XRD_FATAL, 
                                      v, e.getMessage()));
            }
         }else{
            return;
         }
         
         mcon = key.getMsgContext();
         // Loads the stored context when the key has none and attaches it to the key for later
         // use.
         if(mcon == null){
            try{
               currentMsgContext = persistentHandle.getThisMsgContext(connectorName, key.getIndex());
               key.setMsgContext(new MsgContext(currentMsgContext, key));
            }catch(PersistentBusinessObjectException e){
               CxVector v = new CxVector();
               v.addElement(connectorName);

               throw new MsgDrvException(CxContext.msgs.generateMsg(9036, CxMsgFormat.XRD_FATAL, 
                                      v, e.getMessage()));
            }
         }else{
            currentMsgContext = mcon.getMsgContext();
         }

         if(currentMsgContext != null){
            // Read the event and see if it was successfully sent to the callback
            busObject = readThisEvent(currentMsgContext, key);
         }
         
         // With the base readThisEvent always returning null, the loop only ends by returning when
         // indexes run out.
         if(busObject != null){
            lastMsgRead = currentMsgContext;
            break;
         }
      }while(true);
   }
   
   /**
    * <p>Wraps a business object in a BusObjMsgObject for subscription delivery
    * and attaches the WIP key</p>
    */
   private BusObjMsgObject getBusObjMsgObject(BusinessObject busObj, WIPKey cxKey){
      BusObjMsgObject msg;
      
      msg = new BusObjMsgObject(busObj.toStringMessage().toString(), "SubscriptionDelivery");
      
      msg.setWIPKey(cxKey);
      return msg;
   }
      
   /**
    * <p>Reads the event that matches a particular message context. This base
    * implementation reads nothing and returns null.</p>
    */
   public  BusObjMsgObject readThisEvent(byte[] msgContext, WIPKey cxKey) throws MsgDrvException{
      return null;
   }
}
