/*
 * Decides whether a PersistentSessionException came from a database deadlock. The constructor
 * keeps the exception and reads the database type once from the engine's connection cache.
 * isThisADBDeadlock then compares the exception's SQL state with one shared deadlock SQL state,
 * but only for types 1, 3 and 5.
 */
package PrineVel.PersistentServices;

import PrineVel.EngineGlobals;
import PrineVel.Exceptions.PersistentSessionException;

/**
 * Checks whether a persistent session exception was caused by a database deadlock.
 */
public class DBSpecificDeadlockChecker {

	public static final String copyrights = "Licensed Material - Property of Acme Acme(R)"   
	+ " Bluefield(R) Servers(R) Version 4.1, 5724-C10. (C) Copyright Acme"   
	+ " 1997-2002 - All Rights Reserved. US Government Users Restricted Rights -"   
	+ " Use, duplication ordisclosure restricted by GSA ADP Schedule Contract"   
	+ " with Acme.";   

	public static final int SQL_SERVER_DEADLOCK_CODE = 1205 ;   

	/**
	 * Compared with exact, case-sensitive equals, and only for database types 1, 3 and 5.
	 */
	public static final String DB_SERVER_DEADLOCK_SQLSTATE =    "40001" ;   

	public static final int ORACLE_DEADLOCK_CODE = 48 ;   
	public static final int DB2_DEADLOCK_CODE = -911 ;   

	private int databaseType ;   
	private PersistentSessionException theExceptionObject;   

	public DBSpecificDeadlockChecker (PersistentSessionException thePersistentSessionExceptionObject)   
	{   
		this.theExceptionObject = thePersistentSessionExceptionObject;   
		ConnectionCache lp_connCache =
		EngineGlobals.getEngine().getConnectionCache();   
		// The type is fixed when the checker is built, so the engine and its connection cache must
		// already be set up by then.
		this.databaseType = lp_connCache.getDBType() ;   
	}   
	public boolean isThisADBDeadlock() {   

		// The error code is read, but only the SQL state decides the result.
		int errCode = theExceptionObject.getSQLErrorCode() ;   
		String sqlState = theExceptionObject.getSQLState() ;   

		boolean deadLockPresent = false ;   

		// Only these database types report deadlocks through the SQL state
		switch (databaseType) {   

		case 1 :   
			// A null SQL state leaves the result false.
			if (sqlState != null)   
			{   
				if (sqlState.equals(DB_SERVER_DEADLOCK_SQLSTATE))   
				{   
					deadLockPresent = true ;   
				}   
			} /* End of sqlState != null */   

			break ;   

		case 3 :   

			if (sqlState != null) {   
				if (sqlState.equals(DB_SERVER_DEADLOCK_SQLSTATE))   
				{   
					deadLockPresent = true ;   
				}   
			} /* End of sqlState != null */   

			break ;   

		case 5 :   

			if (sqlState != null) {   
				if (sqlState.equals(DB_SERVER_DEADLOCK_SQLSTATE))   
				{   
					deadLockPresent = true ;   
				}   
			} /* End of sqlState != null */   
			break ;   

		// Any other type reports no deadlock, whatever the SQL state or error code.
		default :   
			deadLockPresent = false ;   
			break ;   
		} /* End of switch databasetype */   
		return deadLockPresent ;   
	} /* End of isThisADBDeadlock */   
}
