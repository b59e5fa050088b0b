package Connector;

import PrideTia.IConnControllerApplicationSessionPOA;
import PrideTia.ICxServerError;

/**
 * For CORBA, I am elevating session objects to ORB objects in their own right so that they may be directly manipulated.
 *
 * TestCollabInterface object
 */
public class IdlConnControllerApplicationSession
        extends IConnControllerApplicationSessionPOA {

  private static final String copyright = "(C) Copyright Example Corporation 1997, 2003.";
  /**
   * Fixed at construction; the session keeps using this collaboration even if the manager's test
   * collaboration is replaced later.
   */
  private TestCollabInterface collab;


  /**
   * Constructor: bind the wrapper to a specific TestCollabInterface instance
   */
  IdlConnControllerApplicationSession (BusObjManager theOwningBom) {
    collab = theOwningBom.getTestCollab ();
  } // IdlConnControllerApplicationSession

  public void IsendCommand (String command) throws ICxServerError {

    try {
      // Passing this lets the collaboration tell sessions apart. Any exception reaches the client
      // as ICxServerError with only its message.
      collab.sendCommand (this, command);
    } catch (Exception ex) {
      throw new ICxServerError (ex.getMessage (), 0);
    }
  } // sendCommand

  public String IrecvCommandResult (boolean validateLength) throws ICxServerError {

    try {
      // validateLength is passed through unchanged; its meaning is decided by the collaboration.
      return collab.recvCommandResult (this, validateLength);
    } catch (Exception ex) {
      throw new ICxServerError (ex.getMessage (), 0);
    }
  } // recvCommandResult

  public String IexecuteCommand (String command) throws ICxServerError {



    try {
      // Sends the command and returns its result in a single remote call.
      return collab.executeCommand (this, command);
    } catch (Exception ex) {
      throw new ICxServerError (ex.getMessage (), 0);
    }
  } // executeCommand
} // class IdlConnControllerApplicationSession
