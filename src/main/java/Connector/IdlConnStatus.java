package Connector;

import PrineVel.Connectors.ConnStatus;

import PrideTia.IConnStatusPOA;

/**
 * This class is an object bus for
 * {@link PrineVel.Connectors.ConnStatus}.
 * It is a light-wweight wrapper for an instance of
 * {@link PrineVel.Connectors.ConnStatus}.
 *
 * @see PrineVel.Connectors.ConnStatus
 */
public class IdlConnStatus extends IConnStatusPOA {

  private static final String copyright = "(C) Copyright Example Corporation 1997, 2003.";
  private ConnStatus theConnStatus;

  /**
   * constructor
   *
   * @param status 
   */
  public IdlConnStatus (ConnStatus status) {
    theConnStatus = status;
  } // IdlConnStatus

  /**
   * @return the wrapped connector's status
   */
  public int Status () {
    // Read from the wrapped status on each call, so the value reflects its current state.
    return theConnStatus.getStatus ();
  } // Status

  /**
   * accessor method to the wrapped status
   *
   * @return the wrapped status
   */
  public ConnStatus getTheConnStatus () {
    // Returns the wrapped object itself.
    return theConnStatus;
  } // getTheConnStatus

  /**
   * accessor method to the wrapped status
   *
   * @param status 
   */
  public void setTheConnStatus (ConnStatus status) {
    theConnStatus = status;
  } // setTheConnStatus

} // class
