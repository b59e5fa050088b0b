package Connector;

import PrineVel.CxContext;
import PrineVel.Exceptions.IllegalTransitionException;
import PrineVel.Exceptions.InterchangeExceptions;
import PrineVel.Exceptions.TransitionFailureException;
import PrineVel.Messaging.ServerTransportManager;
import PrineVel.CxMsgFormat;

/**
 * This class represents the inactive state of a BusObjManager.
 *
 * @see BusObjManager
 * @see ActiveState
 */
public class InactiveState extends ConnState {

  private static final String copyright = "(C) Copyright Example Corporation 1997, 2003.";

  // allowed next states: started (4) and terminated (6)
  private final static int[] nextStates = {4,
                                           6};

  /**
   * Creates a new inactive state for a BusObjManager.
   *
   * @param  bom  the BusObjManager that's associated with this state
   */
  public InactiveState( BusObjManager bom )
  {
    super(bom, nextStates);
  }

  /**
   * Causes a state change to the indicated state.
   *
   * @param  newState  the state to which this connector is being
   *                   transitioned
   *
   * @exception  IllegalTransitionException  thrown if the transition
   *             isn't legal
   * @exception  TransitionFailureException  encountered a fatal error
   *             while attempting to change state
   */
  public void transition( int newState )
    throws IllegalTransitionException,
           TransitionFailureException
  {
    // ensure that the transition to the new state is legal
    validateTransition(newState);

    // Only state 4 has work here; for 6 nothing happens after the transition is validated.
    switch (newState) {
      case 4:
        start();
        break;
    }
  }

  /**
   * Starts this object management layer.
   *
   * @exception  TransitionFailureException  encountered a fatal error
   *             while attempting to change state
   */
  public void start()
    throws TransitionFailureException
  {
    try {
      // rebuild connector configuration
      owningBom.rebuildConnectorConfig();

      // The first start after boot initialises and recovers events; a later start only resumes
      // messaging and the agent.
      if (owningBom.getBootStatus() == true) {
        // Initialize the subscription processing thread.
        owningBom.init(1);
        owningBom.recoverEvents();
        if (owningBom.getDeliveryTransportType() == 0) {
          // Only transport type 0 uses the message driver, so the other types skip both this call
          // and the resume below.
          owningBom.getMsgDrv().initDone();
        }
        ServerTransportManager transportMgr =
            (ServerTransportManager)owningBom.getTransportManager();
        transportMgr.getClientProxy().initDone(4);
        // The agent is suspended right after start if the manager reports that it cannot be
        // resumed yet.
        if (!owningBom.canResumeAgent()) {
          owningBom.suspendConnectorAgent();
        }
      }
      else {
        if (owningBom.getDeliveryTransportType() == 0) {
          // Resume inbound/outbound message listning queues
          this.resumeMessaging();
        }
        owningBom.activateConnectorAgent();
        owningBom.rebuildAgentConfigProp();
      }
      // persist state change now in case something goes wrong before
      // we get to persist it in the state object constructor
      owningBom.getReposConfig().persistStateChange(4);

      // ready, transition to active state
      ActiveState activeState = new ActiveState(owningBom);
      // This must run last, so a failure in any earlier step leaves the manager inactive.
      owningBom.setNewState(activeState);
    }
    catch( Exception e ) {
      // if anything went wrong, suspend the connector agent and messaging
      // and return to inactive state
      suspendMessaging();
      // The catch undoes a partial start, but the state persisted as 4 is not reverted.
      owningBom.deactivateConnectorAgent();
      InactiveState inactiveState = new InactiveState(owningBom);
      owningBom.setNewState(inactiveState);

      if (e instanceof InterchangeExceptions) {
        InterchangeExceptions ie = (InterchangeExceptions)e;
        // Interchange errors keep their original exception object; any other error is wrapped in
        // message 14302 together with its text.
        throw new TransitionFailureException(ie.getExceptionObject());
      }
      else {
        throw new TransitionFailureException(
            CxContext.msgs.generateMsg(14302, CxMsgFormat.XRD_ERROR, owningBom.getName(), e.toString()));
      }
    }
  }
}
