/*
 * Declares the operations an IMonitorManager servant implements. The operations poll live monitors
 * and list monitor names. They also read and set persistence schedules and state monitoring, fetch
 * or delete stored statistics and state-change logs over date ranges, and handle XML requests. The
 * POA skeleton calls these methods, and the tie class forwards them.
 */
package PrideTia;

public interface IMonitorManagerOperations 
{

  //  basic set of monitors
  MonitorValue[] IpollMonitors (String server, String prefix, RequiredMonitorNames props[]) throws ICwServerException;
  /**
   * The only operation without ICwServerException, so the skeleton has no exception-reply path for
   * it.
   */
  MonitorNamesTree IgetAllMonitorNames ();

  /**
   * Each target is addressed by persistenceObjectType plus the two ids id1 and id2; the same
   * triple keys the get, reset and poll operations below.
   */
  boolean IsetPersistenceSchedule (int persistenceObjectType, String id1, String id2, int schedMinutes) throws ICwServerException;
  int IgetPersistenceSchedule (int persistenceObjectType, String id1, String id2) throws ICwServerException;

  boolean IsetStateMonitoring (int persistenceObjectType, String id1, String id2, String stateData) throws ICwServerException;
  String IgetStateMonitoring (int persistenceObjectType, String id1, String id2) throws ICwServerException;

  // statistical packages
  boolean IresetStatistics (int persistenceObjectType, String id1, String id2) throws ICwServerException;
  boolean IdeleteStatisticsForDuration (DateDef fromDate, DateDef toDate) throws ICwServerException;

  // statechange log
  boolean IdeleteStateChangeLogForDuration (DateDef fromDate, DateDef toDate) throws ICwServerException;

  /**
   * Returns the stored values of the named monitors for one target between fromDate and toDate.
   */
  PersistentMonitors[] IpollPersistentStatistics (int persistenceObjectType, String id1, String id2, RequiredMonitorNames props[], DateDef fromDate, DateDef toDate) throws ICwServerException;
  StateChangeValues[] IgetStateChangeLog (int persistenceObjectType, String id1, String id2, DateDef fromDate, DateDef toDate) throws ICwServerException;

  // generic XML request processor
  String IsysMonProcessXMLRequest (String reqData) throws ICwServerException;
} // interface IMonitorManagerOperations
