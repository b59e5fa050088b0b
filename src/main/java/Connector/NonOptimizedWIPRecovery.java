package Connector;

import PrineVel.BusinessObject;
import PrineVel.CxContext;
import PrineVel.CxVector;
import PrineVel.EngineGlobals;
import PrineVel.Exceptions.InterchangeExceptions;
import PrineVel.Exceptions.PersistentSessionException;
import PrineVel.Exceptions.TransportException;
import PrineVel.Messaging.BusObjMsgObject;
import PrineVel.PersistentServices.PersistentBusObjState;
import PrineVel.PersistentServices.PersistentSession;
import PrineVel.ReturnStatusDescriptor;
import PrineVel.WIPServices.BOMEventReader;
import PrineVel.WIPServices.WIPException;
import PrineVel.WIPServices.WIPKey;
import PrineVel.WIPServices.WIPTran;
import PrineVel.CxMsgFormat;

/**
  * Realizes the RecoveryProxy interface for a controller
  * and provides NonOptimizedWIPRecovery support
 */

public class NonOptimizedWIPRecovery implements RecoveryProxy

{
  private static final String copyright = "(C) Copyright Example Vendor 1997, 2003.";

  Controller controller;
  String connectorName;

  public NonOptimizedWIPRecovery(Controller co)
  {
    controller = co;
    connectorName = controller.getName();
  }


  /**
   * This method uses NonOptimizedWIPRecovery to recover events from the transport.
   */
  public void recoverEvents() 
    throws TransportException
  {
   CxVector wipStates = null;
   WIPTran wipTran = new WIPTran();

   // Begin WIP consistency check and recovery section
   // Retrieve all WorkInProgress records for this connector

   try 
   {
     wipStates = wipTran.getWIPStates(connectorName);
   } catch (WIPException e)
   {
      throw new TransportException(CxContext.msgs.generateMsg(9036, CxMsgFormat.XRD_FATAL, 
	      connectorName, e.getMessage()) );
   }//WIPException

   // Build the BusinessObjectMessage event reader and initialize the instance queue
   BOMEventReader eventReader = new BOMEventReader(controller, connectorName);
   // Recovered events are queued back on the controller, so the controller must be a
   // BusObjManager.
   eventReader.setInstanceQue((BusObjManager)controller);

   try 
   {
     eventReader.recoverEvents(wipStates);

   } catch (WIPException e) 
   {
     CxVector errArgs = new CxVector();
     errArgs.addElement(connectorName);
     throw new TransportException(CxContext.msgs.generateMsg(9036, CxMsgFormat.XRD_FATAL,
	 errArgs, e.getMessage()));
   }


   //Reset all "InProgress" records for this connector.
   PersistentSession ps = null;
   PersistentBusObjState pBens = new PersistentBusObjState();

   // Get persistent session to perform checks on WIP States
   try
   {
     ps = EngineGlobals.getPersistentSession(0);

   } catch (InterchangeExceptions e)
   {
     throw new TransportException(CxContext.msgs.generateMsg(9036, CxMsgFormat.XRD_FATAL, 
	   connectorName, e.getMessage()));
   }


   // update the WIP delivery states of this connector
   {
   // Arguments are (old state, connector, new state). Two pairs are updated, 2 to 3 and then 9 to
   // 10, inside one transaction.
   CxVector args = new CxVector(3);
   args.addElement(new Integer(2));
   args.addElement(connectorName);
   args.addElement(new Integer(3));

   try	{
     ps.beginWork();
     pBens.updateWIPState(ps, args, (short) 2);
     // second state pair
     args.setElementAt(new Integer(9), 0);
     args.setElementAt(new Integer(10), 2);
     pBens.updateWIPState(ps, args, (short) 2);
     ps.commit();

   } catch (InterchangeExceptions e)
    {

     try{
     // Rollback errors are ignored so that the original error is the one reported; the session is
     // released either way.
     if (ps.inTransaction() ) ps.rollback();

     }catch( PersistentSessionException r)
     {
     }//PersistentSessionException

     ps.release();
     ps = null;
     CxVector rbErrArgs = new CxVector(1);
     rbErrArgs.addElement(connectorName);

     throw new TransportException(CxContext.msgs.generateMsg(1725, CxMsgFormat.XRD_FATAL, rbErrArgs, e.getMessage()));

   }//InterchangeExceptions
 }

   ps.release();
   ps = null;
   wipTran = null;

  }//recoverEvents()

  /**
   * Wraps a business object for subscription delivery and tags it with its WIP key.
   */
  private BusObjMsgObject getBusObjMsgObject(BusinessObject p_bo, WIPKey p_woid)
  {
    BusObjMsgObject bomo =
      new BusObjMsgObject (p_bo.toStringMessage().toString(),
	    "SubscriptionDelivery");
    bomo.setReturnObj(new ReturnStatusDescriptor());
    // unique object identifier 
    bomo.setWIPKey(p_woid);
    return bomo;
  }//getBusObjMsgObject(

}//public class NonOptimizedWIPRecovery
