package Collaboration;

import PrineVel.BusinessObject;
import PrineVel.DeliveryItem;

/**
 *  These methods are used by the trace library to verify the ports
 *  and connectors used by a collaboration.  They are also used to 
 *  redirect the collaboration method invocations when the collaboration
 *  is in Scenario Test Mode.
 */
public interface TETrace
{  
	public final static String copyright =
	        "(C) Copyright Acme Software 1997, 2003.";

	/**
	 * Shared Home instance, created when the interface is initialised.
	 */
	Home home = new BaseCollaborationHome();

	/**
	 * The $-prefixed methods mirror collaboration calls so they can be traced or redirected in
	 * Scenario Test Mode.
	 */
	BusinessObject $workOnEvent(String inboundVerb,
								 DeliveryItem dlvItem)
		throws CollaborationException;

	void $send(String verb,
				BusObj busObjWrapper,
				String srcName,
				ContinuationContext callbackCC,
				int port)
		throws CollaborationException;


	/**
	 * Synchronous form: it returns the reply object, unlike the void $send.
	 */
	BusObj $send(String verb, 
				BusObj srcBOW, 
				String verbier, 
				String dstConnName, 
				BusObj dstBOW, 
				String outboundVerb,  
				ContinuationContext cc,
				int port)
		throws CollaborationException; 


	void $asyncSend(String verb,
					BusObj busObjWrapper,
					String srcName,
					ContinuationContext callbackCC)
		throws CollaborationException; 


	BusObj $asyncReceive(String verb,
						  BusObj busObjWrapper,
						  String srcName,
						  String[] path,
						  int timout,
						  ContinuationContext callbackCC)
		throws CollaborationException;

        
	/**
	 * Overload naming an explicit destination and outbound verb, with separate incoming and
	 * outgoing objects.
	 */
	void $asyncSend(String verb,
                    BusObj busObjIngoingWrapper,
                    String srcName,
                    String dstName,
                    BusObj busObjOutgoingWrapper,
                    String outboundVerb,
                    ContinuationContext callbackCC)
		throws CollaborationException; 

   	/**
   	 * Maps a collaboration to its TETrace reference and back again.
   	 */
   	interface Home
	{
		TETrace getReference(BaseCollaboration collabObj);
		BaseCollaboration getImplementer(TETrace teTraceRef);
	} //TETrace.Home    
            
} //TETrace interface
