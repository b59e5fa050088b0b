/*
 * Unavailable connector state whose only allowed transition is to state 12, recovering. transition
 * validates the target first; recover then installs a RecoveringState on the owning manager,
 * recovers events, and calls the message driver's initDone when the delivery transport type is 0.
 * Any interchange failure suspends messaging and is rethrown as a TransitionFailureException.
 */
package Connector;

import PrineVel.Exceptions.IllegalTransitionException;
import PrineVel.Exceptions.InterchangeExceptions;
import PrineVel.Exceptions.TransitionFailureException;

/**
 * Connector state from which the only allowed transition is recovery.
 */

public class UnavailableState extends ConnState {

  private static final String copyright =
  "(C) Copyright Sample Vendor 1997, 2003.";

  // the recovering state
  private static final int[] nextStates = {
    12
  };

  public UnavailableState(BusObjManager manager) {

    super(manager, nextStates);
  }

  public void transition(int newState)
    throws IllegalTransitionException, TransitionFailureException {

    this.validateTransition(newState);
    switch(newState){
      case 12:
        this.recover();
    }
  }

  public void recover() throws TransitionFailureException {

    try {
      // The manager already holds the recovering state before recoverEvents runs, so events are
      // recovered under that state.
      this.owningBom.setNewState(
        new RecoveringState(this.owningBom));
      this.owningBom.recoverEvents();
      if(this.owningBom.getDeliveryTransportType() == 0) {

        this.owningBom.getMsgDrv().initDone();
      }
    }
    catch(InterchangeExceptions e) {

      this.suspendMessaging();
      throw new TransitionFailureException(e.getExceptionObject());
    }
  }
}
