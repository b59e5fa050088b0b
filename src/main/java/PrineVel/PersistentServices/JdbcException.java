/*
 * Turns JDBC SQLExceptions into the engine's CxExceptionObject. getExceptionMsg flattens an
 * SQLException and its chain of next exceptions into one string. getException builds a catalog
 * message by index and category, appends that string when an exception is given, and returns the
 * exception object of an InterchangeExceptions built from it.
 */
package PrineVel.PersistentServices;

import PrineVel.CxContext;
import PrineVel.CxExceptionObject;
import PrineVel.CxVector;
import PrineVel.Exceptions.InterchangeExceptions;

import java.sql.SQLException;

/**
 * Builds Persistence Service exception objects from JDBC exceptions.
 **/
 public class JdbcException {
   private static final String copyright = "(C) Copyright Acme 1997, 2003.";

	/**
	 * Each exception in the chain adds one "(SQLState [state]:message DB specific error:code)"
	 * group. The result starts with one space, and a null argument returns just that space.
	 */
	public static String getExceptionMsg (SQLException theMsg) {
		SQLException ex = theMsg;
		String theExceptionMsg = " ";
		if (ex != null) {
			int dbErrCode = ex.getErrorCode();
		    while (ex != null)  {
		        theExceptionMsg = theExceptionMsg.concat("(SQLState ["
		                        + ex.getSQLState() + "]:"
		                        + ex.getMessage() + "DB specific error:"
		                        + ex.getErrorCode() + ")");
		        ex = ex.getNextException();
		    }

   		}
		return theExceptionMsg;
	}

    /**
     * Wraps the single context string as a one-element message-argument vector and delegates.
     */
    public static CxExceptionObject getException(Exception e, int category, int msgIndex, String messageContext) {
	   CxVector msgVec = new CxVector(1);
	   msgVec.addElement(messageContext);
	   return getException(msgVec, e, category, msgIndex);
   }

    public static CxExceptionObject getException(CxVector msgVec, Exception e, int category, int msgIndex) {
       if (e != null) {
			String theExceptionMsg = "";
		    // A non-null e must be an SQLException, or this cast throws ClassCastException.
		    theExceptionMsg = getExceptionMsg((SQLException)e);
		    try {
	     	     // The exception is thrown and caught at once only to return its exception object.
	     	     throw new InterchangeExceptions(CxContext.msgs.generateMsg(msgIndex, category, msgVec, theExceptionMsg));
		    } catch (InterchangeExceptions ce) {
   	    		return ce.getExceptionObject();
       		}
		} else {
	       try {
		     // With no exception, the message is built from the arguments alone and no JDBC text
		     // is added.
		     throw new InterchangeExceptions(CxContext.msgs.generateMsg(msgIndex, category, msgVec));
		   } catch (InterchangeExceptions ce) {
   	    		return ce.getExceptionObject();
  		   }
		}
	}

   
}
