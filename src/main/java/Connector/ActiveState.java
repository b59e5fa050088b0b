package Connector;

import PrineVel.CxContext;
import PrineVel.Exceptions.IllegalTransitionException;
import PrineVel.Exceptions.InterchangeExceptions;
import PrineVel.Exceptions.TransitionFailureException;
import PrineVel.CxMsgFormat;

/**
 * ActiveState represents the controller
 * state of active.  Legal transations from this
 * state are to PAUSED and INACTIVE.
 */
public class ActiveState extends ConnState {
    private static final String copyright = "(C) Copyright Example Vendor 1997, 2003.";

    /**
     * 6 and 8 are the codes for stop and pause.
     */
    private static final int [] nextStates = {6, 8};

    /**
     * Start the state with a ref to its
     * "parent" BusObjManager.
     *
     * @param bom is the owning BusObjManager
     */
    public ActiveState(BusObjManager bom)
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
	// Only 6 and 8 have an action; any other code that passes validateTransition leaves the state
	// as it is.
	validateTransition(nextState);

	switch(nextState) {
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
     * Go to the InactiveState: messaging is suspended, pending consumes
     * finish and the agent is deactivated.
     * <p>
     * If an Exception is generated, messaging is resumed, the BOM
     * stays active and the error propagates up.
     */
    public void stop()
        throws TransitionFailureException
    {
	try {
	    // Messaging is suspended first so that no new work arrives while pending consumes drain;
	    // the agent is deactivated only after they finish.
	    suspendMessaging();

	    owningBom.waitForPendingConsumes();
	    owningBom.deactivateConnectorAgent();

	    //throws a InterchangeExceptions, which is handled
	    owningBom.getReposConfig().persistStateChange(6);

	    // The new state is set only after the change is persisted, so a persistence failure leaves
	    // the BOM in ActiveState with messaging resumed.
	    InactiveState inactiveState = new InactiveState(owningBom);
	    owningBom.setNewState(inactiveState);

	} catch (Exception e) {
	    resumeMessaging();

	    if (e instanceof InterchangeExceptions)
		throw new TransitionFailureException(((InterchangeExceptions)e).getExceptionObject());
	    else
		throw new TransitionFailureException(CxContext.msgs.generateMsg(14303, CxMsgFormat.XRD_ERROR, owningBom.getName(), e.toString()));
	}
    }////public void stop() throws TransitionFailureException

    /**
     * Go to the PausedState: messaging and the agent are suspended.
     * <p>
     * If an Exception is generated, messaging is resumed, the BOM
     * stays active and the error propagates up.
     */
    public void pause()
        throws TransitionFailureException
    {
	try {
	    suspendMessaging();
	    // Unlike stop, pause does not wait for pending consumes and suspends the agent instead of
	    // deactivating it.
	    owningBom.suspendConnectorAgent();

	    //throws a InterchangeExceptions, which is handled
	    owningBom.getReposConfig().persistStateChange(8);

	    PausedState pausedState = new PausedState(owningBom);
	    owningBom.setNewState(pausedState);

	} catch (Exception e) {
	    resumeMessaging();

	    if (e instanceof InterchangeExceptions)
		throw new TransitionFailureException(((InterchangeExceptions)e).getExceptionObject());
	    else
		throw new TransitionFailureException(CxContext.msgs.generateMsg(14304, CxMsgFormat.XRD_ERROR, owningBom.getName(), e.toString()));
	}
    }////public void pause() throws TransitionFailureException

}////public class ActiveState extends ConnState
