package Connector;

import PrineVel.CxContext;
import PrineVel.Exceptions.IllegalTransitionException;
import PrineVel.Exceptions.TransitionFailureException;
import PrineVel.Messaging.DataCommSession;
import PrineVel.CxMsgFormat;

/**
 * Base of the states of a BusObjManager. Each state knows its owning
 * BusObjManager and the states it may go to next.
 *
 * @see BusObjManager
 */
public abstract class ConnState {

  private static final String copyright =
  "(C) Copyright Sample Vendor 1997, 2003.";

  // the BusObjManager in this state
  protected BusObjManager owningBom;

  // the legal next states
  private int[] nextStates;

  /**
   * nextStates is stored as given, not copied. An empty array makes every transition illegal.
   */
  public ConnState(BusObjManager bom, int[] nextStates)
  {
    owningBom = bom;
    this.nextStates = nextStates;
  }

  /**
   * Causes a state change to the indicated state.
   */
  public abstract void transition(int newState)
    throws IllegalTransitionException, TransitionFailureException;

  /**
   * Throws if the new state is not one of the legal next states.
   */
  protected void validateTransition(int newState)
    throws IllegalTransitionException
  {
    // This is a linear search, so the order of nextStates does not matter and duplicate entries
    // are harmless.
    for (int i = 0; i < nextStates.length; i++) {
      if (nextStates[i] == newState)
        return;
    }
    // The message gets the manager's name and the rejected state, as a decimal string, as its
    // arguments.
    throw new IllegalTransitionException(
        CxContext.msgs.generateMsg(14301, CxMsgFormat.XRD_ERROR, owningBom.getName(), Integer.toString(newState)));
  }

  /**
   * Suspends the inbound/outbound message listening queues. Only transport
   * type 0 has a messaging session of its own.
   */
  protected void suspendMessaging()
  {
    // For any other transport type, or when no session handle exists, this does nothing.
    if (owningBom.getDeliveryTransportType() == 0) {
      DataCommSession aSession = owningBom.getSessionHdl();
      if (aSession != null)
        aSession.suspendMessaging();
    }
  }

  /**
   * Resumes the inbound/outbound message listening queues.
   */
  protected void resumeMessaging()
  {
    // This uses the same transport and null checks as suspendMessaging, so suspend and resume act
    // on the same session.
    if (owningBom.getDeliveryTransportType() == 0) {
      DataCommSession aSession = owningBom.getSessionHdl();
      if (aSession != null)
        aSession.resumeMessaging();
    }
  }
}
