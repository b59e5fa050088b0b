package Connector;

import PrineVel.CxContext;
import PrineVel.Exceptions.IllegalTransitionException;
import PrineVel.Exceptions.InterchangeExceptions;
import PrineVel.Exceptions.TransitionFailureException;
import PrineVel.Messaging.ServerTransportManager;
import PrineVel.CxMsgFormat;

/**
 * RecoveringState represents the controller
 * state of Recovering.  Legal transations from this
 * state are to PAUSED, ACTIVE, and INACTIVE.
 */
public class RecoveringState extends ConnState {
    private static final String copyright = "(C) Copyright Example Vendor 1997, 2003.";

    /**
     * 4, 6 and 8 are the codes for start, stop and pause.
     */
    private static final int [] nextStates = {4, 6, 8};

    /**
     * Start the state with a ref to its
     * "parent" BusObjManager.
     *
     * @param bom is the owning BusObjManager
     */
    public RecoveringState(BusObjManager bom)
    {
        super(bom, nextStates);
    }
    
    /**
     * Transition to the desired state.
     *
     * @param nextState is the desired state
     * @exception IllegalTransitionException on invalid next state
     * @exception TransitionFailureException on failing transition
     */
    public void transition(int nextState)
        throws IllegalTransitionException, TransitionFailureException
    {
	validateTransition(nextState);

	switch(nextState) {
	    case 4:
		start();
		break;
	    case 6:
		stop();
		break;
	    case 8:
		pause();
		break;
	    default:
		break;
	}
    }////public void transition(int nextState)


    /**
     * Go to the ActiveState.
     * <p>
     */
    public void start() throws TransitionFailureException 
    {
    	 try {
                	
    		 	//For these steps if any exception occurs and it is captured
   		 	//by the calling thread which will stop the controller
    		 	if (owningBom.getBootStatus())
     		{	
   		  		owningBom.init(1);
   		  		owningBom.setIsBooting( false );

     		  //Try and recover events
                 owningBom.recoverEvents();
                 
                 if (owningBom.getDeliveryTransportType() == 0)
                 {
                 	  owningBom.getMsgDrv().initDone();
                 }
                 
                 ServerTransportManager transportMan = (ServerTransportManager)owningBom.getTransportManager();
           	   transportMan.getClientProxy().initDone(4);
                 
     			if ( !owningBom.canResumeAgent() )
     				owningBom.suspendConnectorAgent();
     		}//if (owningBom.getBootStatus())
     		else 
     		{
     			resumeMessaging();
                    
     			//For these steps if any exception occurs and it is captured
     			//by the calling thread which will stop the controller
     			owningBom.activateConnectorAgent();
     		}//else 
                    
     		//reposConfig persist new state
     		//throws a InterchangeExceptions, which is handled
     		owningBom.getReposConfig().persistStateChange(4);

                		
     		ActiveState activeState = new ActiveState(owningBom);
     		owningBom.setNewState(activeState);
                
    	} catch (Exception e) {
    		// Only a non-booting controller had messaging resumed, so only then is it suspended
    		// again.
    		if (!owningBom.getBootStatus()) {
   				suspendMessaging();
   				owningBom.suspendConnectorAgent();
   		}
            
   		// Every failure leaves the controller in a PausedState, not in RecoveringState.
   		PausedState pausedState = new PausedState(owningBom);
   		owningBom.setNewState(pausedState);
            
        if (e instanceof InterchangeExceptions) {
            throw new TransitionFailureException(((InterchangeExceptions)e).getExceptionObject());
        } else {
            throw new TransitionFailureException(CxContext.msgs.generateMsg(14302, CxMsgFormat.XRD_ERROR, owningBom.getName(), e.toString()));
        }
    }
    }//public void start() throws TransitionFailureException


    /**
     * Go All the way back to quiescent mode, waiting for the real
     * mode to manifest.
     * <p>
     * Must bring the messaging and the queue suspended, or misdirected
     * events might come in.
     * <p>
     * If an Exception is generated, then the messaging and
     * the queue resumed and resuspended , the BOM should 
     * remain in this state,and the error propagates up.
     */
    public void stop() throws TransitionFailureException 
    {
        try {
            //For these steps if any exception occurs and it is captured
            //by the calling thread which will stop the controller        	
        	suspendMessaging();

            if (!owningBom.getBootStatus()) {
                // wait for pending consumes before deactivating the agent
                owningBom.waitForPendingConsumes();
                owningBom.deactivateConnectorAgent();
            }        	
            
         	//reposConfig persist new state
            //throws a InterchangeExceptions, which is handled
            owningBom.getReposConfig().persistStateChange(6);

            InactiveState inactiveState = new InactiveState(owningBom);
            owningBom.setNewState(inactiveState);
        } catch (Exception e) {
            // On failure messaging is resumed and the agent is suspended, which leaves the
            // controller paused.
            resumeMessaging();
            
            if (!owningBom.getBootStatus()) {
                owningBom.suspendConnectorAgent();
            }
            
            PausedState pausedState = new PausedState(owningBom);
            owningBom.setNewState(pausedState);
            
            if (e instanceof InterchangeExceptions) {
                throw new TransitionFailureException(((InterchangeExceptions)e).getExceptionObject());
            } else {
                throw new TransitionFailureException(CxContext.msgs.generateMsg(14303, CxMsgFormat.XRD_ERROR, owningBom.getName(), e.toString()));
            }
        }
    } ////public void stop() throws TransitionFailureException


    /**
     * Go to pause mode.  Only work to be done is to suspend
     * the messaging, then switch to the PausedState.
     *
     * No exception is caught.
     */
    public void pause() throws TransitionFailureException 
    {
    	// Any failure here propagates before the state changes, so the controller stays in this
    	// state.
    	suspendMessaging();

    	PausedState pausedState = new PausedState(owningBom);
    	owningBom.setNewState(pausedState);
    }////public void pause() throws TransitionFailureException

}////public class RecoveringState extends ConnState
