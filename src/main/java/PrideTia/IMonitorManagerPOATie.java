/*
 * Lets an object that implements IMonitorManagerOperations serve requests without subclassing the
 * skeleton. The POA dispatch in the parent calls these methods, and each forwards unchanged to the
 * current delegate, so results and ICwServerException pass straight through. A POA may be given at
 * construction; otherwise the servant's default POA is used.
 */
package PrideTia;

import org.omg.PortableServer.POA;

public class IMonitorManagerPOATie extends IMonitorManagerPOA
{

  /**
   * Receives every forwarded call. It is not checked for null, so a tie built or reset with null
   * throws NullPointerException on the first request.
   */
  private IMonitorManagerOperations _delegate;

  /**
   * Optional; stays null when the one-argument constructor is used.
   */
  private POA _poa;
  public IMonitorManagerPOATie(IMonitorManagerOperations delegate)
  {
    this._delegate = delegate;
  }
  public IMonitorManagerPOATie(IMonitorManagerOperations delegate, POA poa)
  {
    this._delegate = delegate;
    this._poa = poa;
  }
  public PrideTia.IMonitorManagerOperations _delegate()
  {
    return this._delegate;
  }
  /**
   * Replaces the target at run time; requests dispatched after this go to the new delegate.
   */
  public void _delegate(IMonitorManagerOperations delegate)
  {
    this._delegate = delegate;
  }
  /**
   * Prefers the POA given at construction and otherwise falls back to the servant's inherited
   * default.
   */
  public POA _default_POA()
  {
    if (_poa != null)
    {
      return _poa;
    }
    else
    {
      return super._default_POA();
    }
  }

  //  basic set of monitors
  public MonitorValue[] IpollMonitors (String server, String prefix, RequiredMonitorNames props[]) throws ICwServerException
  {
    // Argument arrays are passed as received, so the delegate sees the same RequiredMonitorNames
    // array the skeleton decoded.
    return _delegate.IpollMonitors(server, prefix, props);
  }

  public MonitorNamesTree IgetAllMonitorNames ()
  {
    // No exception clause, matching the interface.
    return _delegate.IgetAllMonitorNames();
  }

  public boolean IsetPersistenceSchedule (int persistenceObjectType, String id1, String id2, int schedMinutes) throws ICwServerException
  {
    return _delegate.IsetPersistenceSchedule(persistenceObjectType, id1, id2, schedMinutes);
  }

  public int IgetPersistenceSchedule (int persistenceObjectType, String id1, String id2) throws ICwServerException
  {
    return _delegate.IgetPersistenceSchedule(persistenceObjectType, id1, id2);
  }

  public boolean IsetStateMonitoring (int persistenceObjectType, String id1, String id2, String stateData) throws ICwServerException
  {
    return _delegate.IsetStateMonitoring(persistenceObjectType, id1, id2, stateData);
  }

  public String IgetStateMonitoring (int persistenceObjectType, String id1, String id2) throws ICwServerException
  {
    return _delegate.IgetStateMonitoring(persistenceObjectType, id1, id2);
  }

  // statistical packages
  public boolean IresetStatistics (int persistenceObjectType, String id1, String id2) throws ICwServerException
  {
    return _delegate.IresetStatistics(persistenceObjectType, id1, id2);
  }

  public boolean IdeleteStatisticsForDuration (DateDef fromDate, DateDef toDate) throws ICwServerException
  {
    return _delegate.IdeleteStatisticsForDuration(fromDate, toDate);
  }

  // statechange log
  public boolean IdeleteStateChangeLogForDuration (DateDef fromDate, DateDef toDate) throws ICwServerException
  {
    return _delegate.IdeleteStateChangeLogForDuration(fromDate, toDate);
  }

  public PersistentMonitors[] IpollPersistentStatistics (int persistenceObjectType, String id1, String id2, RequiredMonitorNames props[], DateDef fromDate, DateDef toDate) throws ICwServerException
  {
    // Forwards all six arguments in the same order the skeleton decoded them.
    return _delegate.IpollPersistentStatistics(persistenceObjectType, id1, id2, props, fromDate, toDate);
  }

  public StateChangeValues[] IgetStateChangeLog (int persistenceObjectType, String id1, String id2, DateDef fromDate, DateDef toDate) throws ICwServerException
  {
    return _delegate.IgetStateChangeLog(persistenceObjectType, id1, id2, fromDate, toDate);
  }

  // generic XML request processor
  public String IsysMonProcessXMLRequest (String reqData) throws ICwServerException
  {
    // Forwards the XML request string unchanged; parsing and the reply text are left to the
    // delegate.
    return _delegate.IsysMonProcessXMLRequest(reqData);
  }

}
