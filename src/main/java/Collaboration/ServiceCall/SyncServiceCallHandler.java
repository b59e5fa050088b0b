package Collaboration.ServiceCall;

import Collaboration.BaseCollaboration;
import Collaboration.BusObj;
import Collaboration.CollaborationException;
import Collaboration.ContinuationContext;

import PrineVel.BusObjConsumer;
import PrineVel.BusinessObject;
import PrineVel.DeliveryItem;
import PrineVel.Exceptions.InterchangeExceptions;

import Server.TransactionServices.TransactionContext;

/**
 *  The synchronous service call handler.
 */
public class SyncServiceCallHandler extends ServiceCallHandler
{
   //==========================================================================
   // 	Constants
   //==========================================================================

   private static final String copyright = "(C) Copyright Sample Vendor 1997, 2003.";

   //==========================================================================
   // 	Constructor
   //==========================================================================

   public SyncServiceCallHandler(BaseCollaboration collab, 
                                 BusinessObject event, 
                                 boolean llbp, 
                                 TransactionContext context)
   {
      // A synchronous handler still sends asynchronously unless there is a transaction context
      // outside the LLBP, or an access flow that is not going to a connector.
      super(collab, event, llbp, context);
   }

   //==========================================================================
   // 	Methods
   //==========================================================================

   /**
    * This method sends the collaboration business object data.
    * @param consumer - the business object consumer
    * @param data - the data to be sent.
    * @param verb - the verb for the data.
    * @param cc - the continuation context
    * @param timeout - the timeout value.
    */
   public void send(BusObjConsumer consumer, 
                    BusObj data, 
                    String verb, 
                    ContinuationContext cc, 
                    int timeout) 
         throws CollaborationException
   {
      super.send(consumer, data, verb, cc, timeout);
   }

   /**
    * Sends a bus obj, within a transaction step if needed.
    * @param consumer - the business object consumer
    * @param inData - the data to be sent.
    * @param inVerb - the verb for inData.
    * @param sentConsumer - the business object consumer for the response
    * @param sentData - the response data
    * @param sentVerb - the verb for sentData
    * @param cc - the continuation context
    * @param timeout - the timeout value.
    * @return the bus obj that was sent
    */
   public BusObj send(BusObjConsumer consumer, 
                      BusObj inData, 
                      String inVerb, 
                      BusObjConsumer sentConsumer, 
                      BusObj sentData, 
                      String sentVerb, 
                      ContinuationContext cc, 
                      int timeout) 
         throws CollaborationException
   {
      return super.send(consumer, inData, inVerb, sentConsumer, sentData, sentVerb, 
                        cc, timeout);
   }

   protected void LLBPConsume(DeliveryItem item) throws InterchangeExceptions
   {
      // The item is marked as an asynchronous request before the shared LLBP consume hands it off
      // and makes the collaboration exit.
      item.setAsyncRequest();
      super.LLBPConsume(item);
   }
}
