package PrineVel.WIPServices;

import PrineVel.BusinessObject;
import PrineVel.CxContext;
import PrineVel.CxExceptionObject;
import PrineVel.CxMsgFormat;
import PrineVel.CxStringBuffer;
import PrineVel.CxVector;
import PrineVel.DeliveryItem;
import PrineVel.EngineGlobals;
import PrineVel.Exceptions.InterchangeExceptions;
import PrineVel.Exceptions.PersistentBusObjStateException;
import PrineVel.Exceptions.PersistentBusinessObjectException;
import PrineVel.Exceptions.PersistentFailedEventKeysException;
import PrineVel.PersistentServices.PersistentBusObjState;
import PrineVel.PersistentServices.PersistentBusinessObject;
import PrineVel.PersistentServices.PersistentFailedEventKeys;
import PrineVel.PersistentServices.PersistentSession;

/**
 * This class is used to store information about queue work being done under
 * a WIP transaction.  Each WIP work item is created when a WIP update is called,
 * such as enqueue, dequeue, delete, or save.
 * The operation and operation category control which persistent storage
 * updates are made.
 */
public class WIPWorkItem {

  private final static String copyright = "(C) Copyright Sample Vendor 1997, 2003.";
  private int operation;
  private WIPQueue     wipQ;
  private WIPObject    wip;
  private int operationCategory;
  private String stateName;
  private WIPKey wipKey;

/**
 * create a new WIP work item give the required information
 *
 * @param operation operation to be performed on the work item
 * @param Q   queue to perform the update on
 * @param obj WIP object to update in queue
 * @param category operation category of the work item
 */
public WIPWorkItem(int operation, WIPQueue Q, WIPObject obj, int category){

  this.operation = operation;
  this.wipQ       = Q;
  this.wip      = obj;
  this.operationCategory = category;
  this.wipKey = obj.getWIPKey();

  // The state name is set only when WIP is enabled; otherwise it stays null, and any state records
  // written would carry a null owner.
  if(true == EngineGlobals.getWIPEnabled()){
    if(null == Q)
    {
      // Without a queue the connector name is used as the state owner.
      stateName = wipKey.getConnectorName();
    }
    else
    {
      stateName = Q.getName();
    }
  }
}

 /**
  * do the WIP work for the persistent object case in the given session
  *
  */
public void doPersistentWork(PersistentSession persistentSession)
  throws WIPException
{
  if(operationCategory == WIPTran.STATE_WORK){
      PersistentBusObjState state = new PersistentBusObjState();
      state.setStateOwnerName(stateName);
      state.setQueueIndex(wipKey.getIndex());
      state.setConnectorName(wipKey.getConnectorName());
      state.setStatus(wip.getWIPObjectStatus());
      state.setMessage(wip.getWIPObjectMessage());
      state.setUUID(wip.getUUID());
      state.setEventSeqKey(wipKey.getEventSeqKey());

      if(operation == WIPTran.ENQUEUE){
        try{
          state.write(persistentSession);
          int status = wip.getWIPObjectStatus();
          // If the event's status is error or max retry exceeded, write it to recoveryKey
          if(status == 2 || status == 7)
          {
            try{
              // end the session so we don't mix the context of this busObj with other busObjs
              CxContext.endSession();
              PersistentFailedEventKeys feventKeys = new PersistentFailedEventKeys("Write Failed Event Keys : ");
              feventKeys.write(persistentSession,wipKey);
            }catch(PersistentFailedEventKeysException pfek){
              // A failed key write is logged and the state record written above stays in the
              // transaction.
              CxContext.log.logMsg(pfek.getMessage());
            }
          }
        }
        catch(PersistentBusObjStateException pse){
          Integer tmpVal = new Integer(wipKey.getIndex());
          CxVector msgParm = CxMsgFormat.createParamList(stateName,wipKey.getConnectorName(),tmpVal.toString());
          CxExceptionObject ceo = CxContext.msgs.generateMsg(1711,CxMsgFormat.XRD_FATAL,msgParm,pse.getMessage());
          // The session exception is passed on so the commit loop in WIPTran can tell a deadlock
          // and retry.
          throw new WIPException(ceo, pse.getPersistentSessionExceptionObject());
        }
      }else if (operation == WIPTran.DEQUEUE){
        try{
          // end the session so we don't mix the context of this busObj with other busObjs
          CxContext.endSession();
          state.delete(persistentSession);
        }catch(PersistentBusObjStateException pse){
          Integer tmpVal = new Integer(wipKey.getIndex());
          CxVector msgParm = CxMsgFormat.createParamList(stateName,wipKey.getConnectorName(),tmpVal.toString());
          CxExceptionObject ceo = CxContext.msgs.generateMsg(1700,CxMsgFormat.XRD_FATAL,msgParm,pse.getMessage());
          throw new WIPException(ceo, pse.getPersistentSessionExceptionObject());
        }
      }else if(operation == WIPTran.UPDATE){
        try{
          state.update(persistentSession);
          int status = wip.getWIPObjectStatus();
          // If the event has failed and it has not been written to the failed event keys yet then write it
          if((status == 2 || status == 4 || status == 7) && (!wipKey.getFailedKeyReferenced()))
          {
            try{
              // end the session so we don't mix the context of this busObj with other busObjs
              CxContext.endSession();
              PersistentFailedEventKeys feventKeys = new PersistentFailedEventKeys("Write Failed Event Keys : ");
              feventKeys.write(persistentSession,wipKey);
              // Set only after the write succeeds, so a failed key write is tried again on the
              // next update.
              wipKey.setFailedKeyReferenced(1);
            }catch(PersistentFailedEventKeysException pfek){
              CxContext.log.logMsg(pfek.getMessage());
            }
          }
        }
        catch(PersistentBusObjStateException pse){
          Integer tmpVal = new Integer(wipKey.getIndex());
          CxVector msgParm = CxMsgFormat.createParamList(stateName,wipKey.getConnectorName(),tmpVal.toString());
          CxExceptionObject ceo = CxContext.msgs.generateMsg(1715,CxMsgFormat.XRD_FATAL,msgParm,pse.getMessage());
          throw new WIPException(ceo,pse.getPersistentSessionExceptionObject());
        }
      }else{
        throw new WIPException(CxContext.msgs.generateMsg(1701,CxMsgFormat.XRD_INT_FATAL));
      }

      state = null;
  } else { // PERSISTENT_BUSOBJ
    if(operationCategory == WIPTran.PERSISTENT_OBJECT_WORK){
      if(operation == WIPTran.ENQUEUE){
        try{
          PersistentBusinessObject pBO = new PersistentBusinessObject("CxWIPObjects");
          pBO.setKey(wipKey.getConnectorName(), wipKey.getIndex());
          // The type code, table name and key fields must match what the reading code expects in
          // CxWIPObjects.
          pBO.setBusObjType(5);
          pBO.setContent(wip.getPersistentWIPObject());
          pBO.setBusObjName(wipKey.getBusObjName());
          pBO.setBusObjVerb(wipKey.getBusObjVerb());
          pBO.setEventSeqKey(wipKey.getEventSeqKey());
          pBO.write(persistentSession);
          pBO = null;
        }
        catch(PersistentBusinessObjectException pbe){
          CxVector msgParm = CxMsgFormat.createParamList(stateName,wipKey.getConnectorName(),new Integer(wipKey.getIndex()).toString());
          CxExceptionObject ceo = CxContext.msgs.generateMsg(1702,CxMsgFormat.XRD_FATAL,msgParm,pbe.getMessage());
          throw new WIPException(ceo, pbe.getPersistentSessionExceptionObject());
        }
      }else if (operation == WIPTran.DEQUEUE){
        // end the session so we don't mix the context of this busObj with other busObjs
        CxContext.endSession();
        PersistentWIP psWIP = new PersistentWIP();
        psWIP.delete(wip, persistentSession);
        psWIP = null;
      }else if(operation == WIPTran.UPDATE){
        try{
          PersistentBusinessObject pBO = new PersistentBusinessObject("CxWIPObjects");
          pBO.setKey(wipKey.getConnectorName(), wipKey.getIndex());
          // Only DeliveryItem objects have their failed event updated; any other WIP object runs
          // no statement at all.
          if (wip instanceof DeliveryItem)
          {
            BusinessObject bo = (BusinessObject)wip.getWIPObject();
            if (null != bo)
            {
              // The live business object's name and verb take priority over those saved in the
              // key.
              pBO.updateFailedEvent(persistentSession, bo.getName(), bo.getVerb());
            }
            else
            {
              pBO.updateFailedEvent(persistentSession, wipKey.getBusObjName(), wipKey.getBusObjVerb());
            }
          }
          pBO = null;
        }
        catch(PersistentBusinessObjectException pbe){
          CxVector msgParm = CxMsgFormat.createParamList(stateName,wipKey.getConnectorName(),new Integer(wipKey.getIndex()).toString());
          CxExceptionObject ceo = CxContext.msgs.generateMsg(1702,CxMsgFormat.XRD_FATAL,msgParm,pbe.getMessage());
          throw new WIPException(ceo,pbe.getPersistentSessionExceptionObject());
        }
      }else{
        throw new WIPException(CxContext.msgs.generateMsg(1701,CxMsgFormat.XRD_INT_FATAL));
      }
    }else{
      throw new WIPException(CxContext.msgs.generateMsg(1701,CxMsgFormat.XRD_INT_FATAL));
    }
  }
}

 /**
  * do the WIP work for the persistent object case in a session of its own
  *
  */
public void doPersistentWork()
  throws WIPException
{

  PersistentSession persistentSession = null;
  try{
    persistentSession = EngineGlobals.getPersistentSession(0);
  }catch(InterchangeExceptions ie){
    throw new WIPException (CxContext.msgs.generateMsg(1703,CxMsgFormat.XRD_INT_FATAL,ie.getMessage()));
  }
  try{
    doPersistentWork(persistentSession);
  }
  catch(WIPException e){
    // The session is released on every exit; nothing is committed here, so the persistent work
    // relies on how the session handles commit.
    persistentSession.release();
    throw e;
  }
  persistentSession.release();
  return;
}

/**
 * do the work for the Work in Process (WIP) work queue
 *
 */
public void doWIPQueueWork()
  throws WIPException
{
  // Items created without a queue only touch storage; there is no in-memory queue to change.
  if(null == wipQ){
    return;
  }
  switch (operation){
    case WIPTran.ENQUEUE:
      wipQ.enqueue(wip);
      break;
    case WIPTran.DEQUEUE:
      wipQ.dequeue(wip);
      break;
    case WIPTran.UPDATE:
      // nothing to do for an update
      break;
    default: throw new WIPException(CxContext.msgs.generateMsg(1701,CxMsgFormat.XRD_INT_FATAL));
  }
}

 public WIPKey getWIPKey(){
  return wipKey;
}

  /**
   * Any operation other than ENQUEUE, update included, is described as a delete in the trace.
   */
  public String getTrace(){
  CxStringBuffer str = new CxStringBuffer();

  if(operationCategory == WIPTran.STATE_WORK){
    if(operation == WIPTran.ENQUEUE){
      str.append("Insert state record in CxPBusObjState:");
    }else{
      str.append("Delete state record from CxPBusObjState:");
    }

    str.append("State=").append(stateName).append(",QIndex=").append(new Integer(wipKey.getIndex()).toString());
    str.append(",Connector=").append(wipKey.getConnectorName());
  }else{
    if(operation == WIPTran.ENQUEUE) str.append("Insert BusObj in CxWIPObjects:");
    else str.append("Delete BusObj from CxWIPObjects:");
    str.append("Connector=").append(wipKey.getConnectorName()).append(",QIndex=").append(new Integer(wipKey.getIndex()).toString());
  }
  return str.toString();
}

/**
 * gets the WIPQueue associated with this WIPWorkItem
 */
WIPQueue getWIPQueue(){
  return wipQ;
}

}
