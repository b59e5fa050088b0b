package Connector;

import PrineVel.Connectors.ConnStatus;
import PrineVel.CxContext;
import PrineVel.CxExceptionObject;
import PrineVel.CxVector;
import PrineVel.SystemManagement.MemberStatus;
import PrineVel.CxMsgFormat;

import Server.RepositoryServices.ReposConnector;

/**
 * The domain state of a connector controller: the status of the controller,
 * of its agent and of the application, and the controller's member in the
 * domain state manager, which carries its monitors.
 *
 * @see BusObjManager
 */
public class BOMDomainState {

  private static final String copyright = "(C) Copyright Example Corporation 1997, 2003.";

  // the controller's identity in the domain state manager
  public ConnectorMonitorHandler myControllerIdentity;

  private ReposConnector connectorConfig;

  /**
   * The three statuses are kept apart; the member's status sent to the domain state manager comes
   * from the arguments below, not from them.
   */
  private ConnStatus controllerStatus = new ConnStatus();
  private ConnStatus agentStatus = new ConnStatus();
  private ConnStatus applicationStatus = new ConnStatus();

  /**
   * Each construction adds another member to the process-wide domain state manager, so one
   * instance should exist per controller.
   */
  public BOMDomainState(ReposConnector connectorConfig, BusObjManager bom) {
    this.connectorConfig = connectorConfig;
    myControllerIdentity = new ConnectorMonitorHandler(bom);
    CxContext.domainStateManager.addMember(myControllerIdentity);
  }

  public String getApplicationName() {
    return connectorConfig.getApplicationName();
  }

  public void setControllerStatus(int status) {
    controllerStatus.setStatus(status);
  }

  public int getControllerStatus() {
    return controllerStatus.getStatus();
  }

  public ConnStatus getStatusOfController() {
    return controllerStatus;
  }

  public ConnStatus getStatusOfAgent() {
    return agentStatus;
  }

  public void setAgentStatus(int status) {
    agentStatus.setStatus(status);
  }

  public void setApplicationStatus(int status) {
    applicationStatus.setStatus(status);
  }

  /**
   * The domain state that stands for a controller status: the connector
   * states and the domain states share their codes.
   */
  public int getDomainStatusForConn(int status) {
    // An identity mapping, because the connector states and the domain states share their codes.
    return status;
  }

  /**
   * Records the domain state of the controller, with its message.
   */
  public void setDomainState(int state, CxExceptionObject eobj, CxExceptionObject extRef) {
    // eobj wins over extRef; when both are null, the status carries no message.
    myControllerIdentity.update(new MemberStatus(state, (eobj != null) ? eobj : extRef));
  }

  public void setDomainState(int domainState, int controllerDomainState, int connectorDomainState,
                             CxVector exceptions) {
    // domainState is used as the message number and connectorDomainState as the member's status.
    myControllerIdentity.update(new MemberStatus(connectorDomainState, stateMessage(domainState, exceptions)));
  }

  /**
   * Records the status of the agent, and the domain state with its message.
   */
  public void setAgentDomainState(int state, CxExceptionObject eobj) {
    agentStatus.setStatus(state);
    // Only the agent status and the message change; the member keeps its current status.
    myControllerIdentity.update(new MemberStatus(myControllerIdentity.getStatus(), eobj));
  }

  public void setAgentDomainState(int domainState, int agentDomainState, int connectorDomainState,
                                  CxVector exceptions) {
    // The agent status takes agentDomainState, while the member's status takes
    // connectorDomainState.
    agentStatus.setStatus(agentDomainState);
    myControllerIdentity.update(new MemberStatus(connectorDomainState, stateMessage(domainState, exceptions)));
  }

  public void setAppDomainState(int domainState, int applicationDomainState, int connectorDomainState,
                                CxVector exceptions) {
    // As for the agent, the application status and the member's status are set from separate
    // arguments.
    applicationStatus.setStatus(applicationDomainState);
    myControllerIdentity.update(new MemberStatus(connectorDomainState, stateMessage(domainState, exceptions)));
  }

  /**
   * The message of a state change: its number, with the error data as its parameters.
   */
  private CxExceptionObject stateMessage(int msgNum, CxVector errorData) {
    // Always generated at info severity, with errorData as the message's parameters.
    return CxContext.msgs.generateMsg(msgNum, CxMsgFormat.XRD_INFO, errorData);
  }
}
