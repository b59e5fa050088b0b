/*
 * Gives CORBA clients a reference to the single IDLController supplied at construction. Each
 * IgetIdlController call registers that controller with OrbObjActivator and narrows the result to
 * IConnController.
 */
package Connector;

import PrineVel.CxContext;
import PrineVel.Exceptions.CorbaActiveObjException;
import PrineVel.Messaging.IIOP.IDLController;

import PrideTia.IConnController;
import PrideTia.IConnControllerHelper;
import PrideTia.IControllerWrapperPOA;

import Server.OrbObjActivator;

/**
 * CORBA wrapper that hands out a registered reference to an IDLController.
 *
 * @see PrineVel.Messaging.IIOP.IDLController
 */
public class IdlControllerWrapper extends IControllerWrapperPOA {

  private static final String copyright = "(C) Copyright Example Corporation 1997, 2003.";
  private IDLController theIdlController;

  public IdlControllerWrapper (IDLController idl) {
    theIdlController = idl;
  } // IdlControllerWrapper

  public IConnController IgetIdlController () {
    IConnController iConn = null;
    try {
      // A CorbaActiveObjException is only logged, and the caller then gets null.
      iConn = IConnControllerHelper.narrow (OrbObjActivator.registerObject (
                                            this.theIdlController));
    } catch (CorbaActiveObjException ex) {
        CxContext.log.logMsg (ex.getMessage ());
    }
    return iConn;
  } // getIdlController

} // IdlControllerWrapper
