package PrineVel.PersistentServices;

import PrineVel.CxVector;
import PrineVel.Exceptions.InterchangeExceptions;

import IdlTestStubs.ISQLException;
import IdlTestStubs.IconnectionPOA;

import java.util.Enumeration;

/**
 * IdlConnection 
 *
 * This class represents a Connection object in the interchange
 * persistent services.
 *
 */ 
public class IdlConnection extends IconnectionPOA {

	private static final String copyright = "(C) Copyright Acme 1997, 2003.";

	/**
	 * A handle to the actual connection.
	 */
	private PersistentSession theRealConnection;

	/**
	 * The constructor.
	 *
	 */
	public IdlConnection(PersistentSession thePS) {
		theRealConnection = thePS;
	}

	/**
	 * Execute a sql statement.
	 *
	 * @param sql The sql statement.
	 */
	public void IexecuteSQL(String sql) throws ISQLException {
		// Every failure reaches the caller as ISQLException. InterchangeExceptions pass on only
		// their message; anything else passes its toString, which includes the class name.
		try {
			theRealConnection.executeImmediate(sql);
		} catch (Exception ex) {
			if(ex instanceof InterchangeExceptions) {
				throw new ISQLException(((InterchangeExceptions) ex).getMessage());
			} else  {
				throw new ISQLException(ex.toString());
			}
		}
	}
	
	/**
	 * Get the next element.
	 * 
	 */
	public String[] IgetNext() throws ISQLException {
		try {
			int i=0;
			// The element must be a CxVector; any other type ends as an ISQLException through the
			// catch below.
			CxVector cv = (CxVector)theRealConnection.nextElement();
			
			String[] result = new String[cv.size()];
			Enumeration e = cv.elements();
			while (e.hasMoreElements()) {
				Object o = e.nextElement();
				
				
				// Null columns become the text "null", so the returned array never holds a null
				// entry.
				if (o == null) {
					result[i++] = "null";
				}
				else {
					result[i++] = o.toString();
				}				
			}
			
			return result;
		} catch (Exception ex) {
			System.out.println("GETNEXT error");
			if(ex instanceof InterchangeExceptions) {
				throw new ISQLException(((InterchangeExceptions) ex).getMessage());
			} else {
				ex.printStackTrace();
				throw new ISQLException(ex.toString());
			}
		}
	}

	/**
	 * Check for more elements.
	 * 
	 */
	public boolean ImoreElements() throws ISQLException {
		try {
			// A missing session is only printed. The call below then throws NullPointerException,
			// which is reported as ISQLException.
			if (theRealConnection == null) {
				System.out.println("WHAT!!!!!!!!!!!!!!!!");
			}
			return theRealConnection.hasMoreElements();
		} catch (Exception ex) {
			System.out.println("MORE ELEMENTS ERROR");
			if(ex instanceof InterchangeExceptions) {
				throw new ISQLException(((InterchangeExceptions) ex).getMessage());
			} else {
				throw new ISQLException(ex.toString());
			}
		}
	}

	/**
	 * Release the connection.
	 * 
	 */
	public void Irelease() {
		theRealConnection.release();
	}

	/**
	 * Setting the maximum connections is ignored for a single connection.
	 *
	 */
	public void IsetMaxConnections(int maxConns) {
	}
}
