package Connector;

import PrideTia.IConnStatisticsPOA;

/**
 * This class is an object bus for
 * {@link Connector.ConnStatistics}.
 * It is a light-wweight wrapper for an instance of
 * {@link Connector.ConnStatistics}.
 *
 * @see Connector.ConnStatistics
 */
public class IdlConnStatistics extends IConnStatisticsPOA {

  private static final String copyright = "(C) Copyright Example Corporation 1997, 2003.";
  /**
   * Each getter reads a field of this object on every call, so values are live rather than a
   * snapshot taken at wrapping.
   */
  private ConnStatistics theStats;

  /**
   * the actual constructor.
   *
   * @param  stats the underlying BOM statistics object
   */
  public IdlConnStatistics (ConnStatistics stats) {
    theStats = stats;
  } // IdlConnStatistics

  /**
   * get the start time of the BOM
   * @return start ime of the BOM
   */
  public long startTime () {
    return theStats.startTime;
  } // startTime

  /**
   * get the last ping time of the BOM
   * @return last ping time of the BOM
   */
  public long lastPingTime () {
    return theStats.lastPingTime;
  } // lastPingTime

  /**
   * get the last ping response time of the BOM
   * @return last ping time response of the BOM
   */
  public long lastPingRespTime () {
    return theStats.lastPingRespTime;
  } // lastPingRespTime

  /**
   * get the total number of sub-deliveries from the connector
   * @return total number of sub-deliveries from the connector
   */
  public int totalSubDevFromConnector () {
    return theStats.totalSubDevFromConnector;
  } // totalSubDevFromConnector

  /**
   * get the  total number of sub-deliveries to collaborations
   * @return  total number of sub-deliveries to collaborations
   */
  public int totalSubDevToCollabs () {
    return theStats.totalSubDevToCollabs;
  } // totalSubDevToCollabs

  /**
   * get the total number of map executions
   * @return total number of map executions
   */
  public int totalMapExecutions () {
    return theStats.totalMapExecutions;
  } // totalMapExecutions

  /**
   * get the total number of map faliures
   * @return total number of map faliures
   */
  public int totalMapFailures () {
    return theStats.totalMapFailures;
  } // totalMapFailures

  /**
   * get the total number of delivery failures
   * @return total number of delivery failures
   */
  public int totalDeliveryFailures () {
    return theStats.totalDeliveryFailures;
  } // totalDeliveryFailures

  /**
   * get  the total number of consumes
   * @return  the total number of consumes
   */
  public int totalConsumes () {
    return theStats.totalConsumes;
  } // totalConsumes

  /**
   * get current consumes pending
   * @return current consumes pending
   */
  public int currentConsumesPending () {
    return theStats.currentConsumesPending;
  } // currentConsumesPending

  /**
   * get theStats.
   *
   * @return theStats
   */
  public ConnStatistics getTheStats () {
    // Returns the wrapped object itself, so the caller can change what remote clients see.
    return this.theStats;
  } // getTheStats

  /**
   * sets theStats
   *
   * @param theStats
   */
  public void setTheStats (ConnStatistics theStats) {
    // Swapping the target changes what an already registered servant reports to every client that
    // holds its reference.
    this.theStats = theStats;
  } // setTheStats

} // class
