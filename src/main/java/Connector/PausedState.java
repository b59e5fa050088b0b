package Connector;

import PrineVel.CxContext;
import PrineVel.Exceptions.IllegalTransitionException;
import PrineVel.Exceptions.InterchangeExceptions;
import PrineVel.Exceptions.TransitionFailureException;
import PrineVel.Messaging.ServerTransportManager;
import PrineVel.CxMsgFormat;

/**
 * PausedState represents the controller
 * state of paused.  Legal transations from this
 * state are to ACTIVE and INACTIVE.
 */
public class PausedState extends ConnState {
    private static final String copyright = "(C) Copyright Example Vendor 1997, 2003.";

    /**
     * 4 and 6 are the target state codes that transition() maps to start and stop.
     */
    private static final int [] nextStates = {4, 6};
	//Transitions to Active or Inactive are valid

    /**
     * Start the state with a ref to its
     * "parent" BusObjManager.
     *
     * @param bom is the owning BusObjManager
     */
    public PausedState(BusObjManager bom)
    {
        super(bom, nextStates);
    }////public PausedState(BusObjManager bom)
    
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
	// Rejects any state not in nextStates before anything is changed.
	validateTransition(nextState);

	switch(nextState) {
	    case 4:
		start();
		break;
	    case 6:
		stop();
		break;
	    default:
		break;
	}
    }////public void transition(int nextState)

    /**
     * Go to the ActiveState.
     * <p>
     *
     * If the BOM is still booting up, do a different method of startup.
     * 
     * If an Exception is generated, then the messaging should be resuspended
     * and the BOM should remain in this state, and the error propagates up.
     */
    public void start()
        throws TransitionFailureException
    {
	// On boot, initialisation and recovery run first. After that the message driver is started,
	// but only for transport type 0.
	try {
	    //Sets to active state. The Boot methods are a different case

	    //For these steps if an exception occurs than captured by the 
            //calling thread and will stop the controller
	    if (owningBom.getBootStatus())
	    {	
		owningBom.init(1);
		owningBom.setIsBooting(false);

		//Try and recover events
		owningBom.recoverEvents();

		if (owningBom.getDeliveryTransportType() == 0)
		    owningBom.getMsgDrv().initDone();

		ServerTransportManager transportMan = 
		    (ServerTransportManager)owningBom.getTransportManager();
		transportMan.getClientProxy().initDone(4);

		// On boot the agent stays suspended unless it is allowed to resume.
		if (!owningBom.canResumeAgent())
		    owningBom.suspendConnectorAgent();
	    }//if (owningBom.getBootStatus())
	    else 
	    {
		resumeMessaging();

		//For these steps if an exception occurs than captured by the 
		//calling thread and will stop the controller
		owningBom.activateConnectorAgent();

	    }//else start should be a singular transition
	
	    //reposConfig persist new state
	    //throws a InterchangeExceptions, which is handled
	    owningBom.getReposConfig().persistStateChange(4);

            ActiveState activeState = new ActiveState(owningBom);
	    owningBom.setNewState(activeState);

	} catch (Exception e) {
	    // Messaging and the agent are rolled back only when not booting, because the boot path
	    // never resumed them.
	    if (!owningBom.getBootStatus()) {
		suspendMessaging();
		owningBom.suspendConnectorAgent();
	    }

	    // Whether it succeeds or fails, the controller ends up in a new PausedState instance.
	    PausedState pausedState = new PausedState(owningBom);
	    owningBom.setNewState(pausedState);

            if (e instanceof InterchangeExceptions)
                throw new TransitionFailureException(((InterchangeExceptions)e).getExceptionObject());
            else
                throw new TransitionFailureException(CxContext.msgs.generateMsg(14302, CxMsgFormat.XRD_ERROR, owningBom.getName(), e.toString()));
	}
    }////public void start() throws TransitionFailureException

    /**
     * Go All the way back to quiescent mode, waiting for the real
     * mode to manifest.
     * <p>
     * If an Exception is generated, then the messaging and
     * the queue resumed and resuspended , the BOM should 
     * remain in this state,and the error propagates up.
     */
    public void stop()
        throws TransitionFailureException
    {
	try {
	    // Messaging is suspended first so that no new events arrive while the agent is being shut
	    // down.
	    suspendMessaging();

	    //this is true only if the controller is not booting
	    if (!owningBom.getBootStatus()) {
		//want this here as you don't want to deactivate the controller until the consume
		//is finished
		owningBom.waitForPendingConsumes();
		owningBom.deactivateConnectorAgent();
	    }

	    //throws a InterchangeExceptions, which is handled
	    owningBom.getReposConfig().persistStateChange(6);
	    
            InactiveState inactiveState = new InactiveState(owningBom);
	    owningBom.setNewState(inactiveState);

	} catch (Exception e) {
	    // On failure messaging is resumed but the agent is suspended again, which matches a paused
	    // controller.
	    resumeMessaging();

	    if (!owningBom.getBootStatus()) 
		owningBom.suspendConnectorAgent();

	    PausedState pausedState = new PausedState(owningBom);
	    owningBom.setNewState(pausedState);

            if (e instanceof InterchangeExceptions)
                throw new TransitionFailureException(((InterchangeExceptions)e).getExceptionObject());
            else
                throw new TransitionFailureException(CxContext.msgs.generateMsg(14303, CxMsgFormat.XRD_ERROR, owningBom.getName(), e.toString()));
	}
    }////public void stop() throws TransitionFailureException

}//public class PausedState extends ConnState
