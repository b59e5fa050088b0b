package PrineVel.WIPServices;

import PrineVel.CxContext;
import PrineVel.CxExceptionObject;
import PrineVel.CxVector;
import PrineVel.EngineGlobals;
import PrineVel.Exceptions.InterchangeExceptions;
import PrineVel.Exceptions.PersistentFailedEventKeysException;
import PrineVel.Exceptions.PersistentSessionException;
import PrineVel.PersistentServices.PersistentBusObjState;
import PrineVel.PersistentServices.PersistentFailedEventKeys;
import PrineVel.PersistentServices.PersistentSession;
import PrineVel.CxMsgFormat;

/**
 * A static class which can be used to for updating persistent queue
 *
 */
public class WIPUtility
{
  private final static String copyright = "(C) Copyright Sample Vendor 1997, 2003.";

  /**
   * This method is used to create a PersistentBusObjState, set it's attributes
   * and write it to the database.
   *
   * In addition, this method writes the connector name, index of the busObj
   * and its error information to the database in the CxFailedEventKeys table.
   *
   * This method also rollsback the transaction if an error occurred when writing the PersistentBusObjState
   * or the PersistentFailedEvetKeys record.
   *
   * @param theKey wipKey of object that caused exception
   * @param theMessage error message caught when exception occurred
   * @param stateOwner owner of WIP in which object resides
   * @throws WIPException Thrown when no persistent session could be obtained
   */
  public static void writeFailedEventToTables(WIPKey theKey, String theMessage, String stateOwner) throws WIPException
  {
    // Each call writes the failed-state record and its failed-event key in a short transaction of
    // its own.
    PersistentSession persistentSession = null;

    PersistentBusObjState theState = new PersistentBusObjState();
    theState.setStateOwnerName(stateOwner);
    theState.setQueueIndex(theKey.getIndex());
    theState.setConnectorName(theKey.getConnectorName());
    // Status 2 marks the record as failed; the same value sends events to the failed-event keys in
    // WIPWorkItem.
    theState.setStatus(2);
    theState.setMessage(theMessage);

    // lets try to get a session
    try{
      persistentSession = EngineGlobals.getPersistentSession(0);
    }catch(InterchangeExceptions ie){
        CxVector names = new CxVector(1);
        names.addElement(stateOwner);
        throw new WIPException(CxContext.msgs.generateMsg(2000, CxMsgFormat.XRD_FATAL, names, ie.getMessage()));
    }
    try{
      persistentSession.beginWork();
      theState.update(persistentSession);

      try{
        PersistentFailedEventKeys fek = new PersistentFailedEventKeys("Write Failed Event Keys : ");
        // A failure here is only logged, so the state record is still committed without its key
        // row.
        fek.write(persistentSession,theKey);
      }catch(PersistentFailedEventKeysException pfek){
        CxContext.log.logMsg(pfek.getMessage());
      }
      persistentSession.commit();
      // The session is released here on success and in the handler below on failure; a
      // non-Interchange runtime exception would skip both.
      persistentSession.release();
    }catch(InterchangeExceptions ie){
    	try{
    		if(persistentSession.inTransaction()){
    			persistentSession.rollback();
    		}
         }catch(PersistentSessionException pse){
        	 CxContext.log.logMsg(CxContext.msgs.generateMsg(1704,CxMsgFormat.XRD_WARNING,pse.getMessage()+ie.getMessage()));
         }
        // release the connection here
         persistentSession.release();

         CxExceptionObject ceo = CxContext.msgs.generateMsg(1726, CxMsgFormat.XRD_ERROR, ie.getMessage());
         // Write failures are logged rather than thrown, so callers see an exception only when no
         // session could be obtained.
         CxContext.log.logMsg(ceo);
  }
}
}
