package PrineVel.Exceptions;

import PrineVel.CxExceptionObject;
import PrineVel.PersistentServices.DBSpecificDeadlockChecker;

import java.sql.SQLException;

/**
 * Carries an SQL error code and SQL state only when built from an SQLException or after
 * setSQLExceptionCodes; otherwise they stay 0 and null.
 */
public class PersistentSessionException extends InterchangeExceptions {
	private final static String copyright = "(C) Copyright Sample Vendor 1997, 2003.";

	int SQLErrorCode;
	String SQLState;

  String errorMessage;
  
  public PersistentSessionException(CxExceptionObject msg)
  {
    super(msg);
  }

	public PersistentSessionException(String msg)  {
		super(msg);
  }
	
	/*
	 * Takes the message, error code and SQL state from the given SQLException.
 	 */
	public PersistentSessionException(SQLException sqle){
		// Only the message text travels to the base class; the SQLException itself is not kept as
		// a cause.
		super(sqle.getMessage());
		SQLErrorCode = sqle.getErrorCode();
		SQLState = sqle.getSQLState();
	}
 	
  /* Method that returns true if this is an Exception that can be identified as a 
   * DeadLock exception for the DataBase being used.
   */
	public boolean isThisADeadlockException(){
		boolean returnVal = false;
		DBSpecificDeadlockChecker dbSpecificDeadlockChecker = new DBSpecificDeadlockChecker(this);
		returnVal = dbSpecificDeadlockChecker.isThisADBDeadlock();
		return returnVal;
	}
	
	/*
	 returns the SQL Exception error code of the original exception.
	 */
	public int getSQLErrorCode(){
		return SQLErrorCode;
	}
	
	/*
 	returns the SQL exception state of the original exception
 	*/
	public String getSQLState(){
		return SQLState;
	}

	/*
	 * Copies the error code and SQL state from the given SQLException, if any.
 	 */
	public void setSQLExceptionCodes(SQLException sqle){
		// A null argument is ignored and keeps the current code and state, rather than resetting
		// them to 0 and null.
		if (sqle != null){
			SQLErrorCode = sqle.getErrorCode();
			SQLState = sqle.getSQLState();
		}
	}
	
	//returns all information about this object
	public String toString(){
	    
		StringBuffer retStr = new StringBuffer();
		
		retStr.append(" PersistentSessionException" + " : " + "\n");
		
		retStr.append(" SQLErrorCode : "+SQLErrorCode + "\n");
		retStr.append("SQLState : "+SQLState + "\n");
		// Goes through getMessage, so it shows the wrapped object's text when one is set.
		retStr.append("Error message : "+ getMessage() +"\n");
		return retStr.toString();
	}


}
