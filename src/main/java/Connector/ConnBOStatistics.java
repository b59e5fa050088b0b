package Connector;

/**
 * The statistics of one business object of a connector controller, read
 * through IdlConnBOStatistics.
 *
 * @see IdlConnBOStatistics
 * @see BusObjManager
 */
public class ConnBOStatistics {

  private static final String copyright = "(C) Copyright Example Corporation 1997, 2003.";

  /**
   * These public fields are read and written directly, with no checks or locking.
   */
  public String name;
  public String version;
  public int totalSubscribers;

} // class ConnBOStatistics
