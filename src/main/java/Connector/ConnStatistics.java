package Connector;

/**
 * The statistics of a connector controller, read through IdlConnStatistics.
 *
 * @see IdlConnStatistics
 * @see BusObjManager
 */
public class ConnStatistics {

  private static final String copyright = "(C) Copyright Example Corporation 1997, 2003.";

  /**
   * startTime is in milliseconds since the epoch, as set by setStartTimeNow.
   */
  public long startTime;
  public long lastPingTime;
  public long lastPingRespTime;
  /**
   * The counters are plain int fields without synchronization. Past Integer.MAX_VALUE they wrap to
   * negative values.
   */
  public int totalSubDevFromConnector;
  public int totalSubDevToCollabs;
  public int totalMapExecutions;
  public int totalMapFailures;
  public int totalDeliveryFailures;
  public int totalConsumes;
  public int currentConsumesPending;

  public void setStartTimeNow () {
    startTime = System.currentTimeMillis();
  } // setStartTimeNow

  /**
   * This overwrites the count rather than adding to it.
   */
  public void setCurrentConsumesPending (int pending) {
    currentConsumesPending = pending;
  } // setCurrentConsumesPending

} // class ConnStatistics
