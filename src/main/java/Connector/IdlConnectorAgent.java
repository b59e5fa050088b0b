/*
 * Exposes the connector-agent controls of a BusObjManager to CORBA clients by forwarding each call
 * to the manager's agent methods. Iterminate and Irestart first set the manager's auto-restart
 * flag before acting. IgetStatus registers a new IdlConnStatus servant with OrbObjActivator.
 */
package Connector;

import PrineVel.Connectors.ConnStatus;
import PrineVel.CxContext;
import PrineVel.EngineGlobals;
import PrineVel.Exceptions.CorbaActiveObjException;
import PrineVel.Exceptions.InterchangeExceptions;

import PrideTia.IConnStatus;
import PrideTia.IConnStatusHelper;
import PrideTia.IConnectorAgentPOA;
import PrideTia.ICxServerError;

import Server.OrbObjActivator;

/**
 * This class is a wrapper for ConnectorAgent. It exposes
 * ConnectorAgent to remote clients via CORBA (IDL)
 */
public class IdlConnectorAgent extends IConnectorAgentPOA {

  private static final String copyright = "(C) Copyright Example Corporation 1997, 2003.";

  private BusObjManager theBusObjMgr;

  /**
   * constructor
   *
   * @param bom 
   */
  public IdlConnectorAgent (BusObjManager bom) {
    theBusObjMgr = bom;
  } // IdlConnectorAgent

  /**
   * Resolves the manager by name through the engine; a failed lookup becomes ICxServerError with
   * the same message.
   */
  public IdlConnectorAgent (String name) throws ICxServerError {
    try {
      theBusObjMgr = (BusObjManager) EngineGlobals.getEngine().getInterchangeObject(name);
    } catch (InterchangeExceptions ex) {
      throw new ICxServerError (ex.getMessage (), 0);
    }
  } // IdlConnectorAgent

  public void Iactivate () {
    theBusObjMgr.activateConnectorAgent ();
  } // activate

  public void Ideactivate () {
    theBusObjMgr.deactivateConnectorAgent ();
  } // deactivate

  public void Iterminate () {
    // The flag is cleared before terminateConnectorAgent runs; Irestart sets it back to true.
    theBusObjMgr.setAutoRestartAgent (false);
    theBusObjMgr.terminateConnectorAgent ();
  } // terminate

  public void Irestart () 
                       throws ICxServerError {
    try
    {
        // The flag stays true even if restartConnectorAgent then throws InterchangeExceptions,
        // which reaches the client as ICxServerError.
        theBusObjMgr.setAutoRestartAgent (true);
        theBusObjMgr.restartConnectorAgent ();
    }
    catch (InterchangeExceptions ex) {
      throw new ICxServerError (ex.getMessage (), 0);
    } 
  } // restart

  public void Isuspend () {
    theBusObjMgr.suspendConnectorAgent ();
  } // suspend

  public void Iresume () {
    theBusObjMgr.resumeConnectorAgent ();
  } // resume

  public IConnStatus IgetStatus () {
    // Reports the agent's status rather than the manager's. If registration fails, the message is
    // logged and null is returned.
    ConnStatus stat = theBusObjMgr.getAgentStatus ();
    IdlConnStatus iStat = new IdlConnStatus (stat);
    IConnStatus statIntf = null;
    try {
    statIntf = IConnStatusHelper.narrow (OrbObjActivator.registerObject (iStat));
    } catch (CorbaActiveObjException ex) {
      CxContext.log.logMsg(ex.getMessage());
    }
    return statIntf;
  } // getStatus


} // class
