package Connector;

import PrideTia.IConnBOStatisticsPOA;

/**
 * An IDL wrapper for ConnBOStatistics based on IConnBOStatisticsPOA.
 *
 */
public class IdlConnBOStatistics extends IConnBOStatisticsPOA {

  private static final String copyright = "(C) Copyright Example Corporation 1997, 2003.";
  /**
   * Reads go straight to this object's fields, so the values a client sees follow any later
   * changes to it.
   */
  private ConnBOStatistics theConnBOStats;

  /**
   * constructor
   * @param stats 
   */
  public IdlConnBOStatistics (ConnBOStatistics stats) {
    theConnBOStats = stats;
  } // IdlConnBOStatistics

  public String name () {
    return theConnBOStats.name;
  } // name

  public String version () {
    return theConnBOStats.version;
  } // version

  public int totalSubscribers () {
    return theConnBOStats.totalSubscribers;
  } // totalSubscribers

  /**
   * Get theConnBOStats
   * @return theConnBOStats
   */
  public ConnBOStatistics  getTheConnBOStats () {
    return theConnBOStats;
  } // getTheConnBOStats

  /**
   * set theConnBOStats
   */
  public void  setTheConnBOStats (ConnBOStatistics stats) {
    theConnBOStats = stats;
  } // setTheConnBOStats

}// class IdlConnBOStatistics
