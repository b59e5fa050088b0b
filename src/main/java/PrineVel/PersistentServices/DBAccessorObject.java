package PrineVel.PersistentServices;

import PrineVel.Exceptions.DBAccessorObjectException;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Date;
import java.util.StringTokenizer;

/**
 * DBAccessorObject -
 *
 * This class holds a Prepared statement/Callable Statement that can be used to execute
 * sql queries or stored procedures.
 */
public class DBAccessorObject {
    private static final String copyright = "(C) Copyright Acme 1997, 2003.";

    /**
     * These are compared with the first whitespace-separated token of the sql, so "{call" matches
     * only when whitespace follows it, as in "{call p(?)}".
     */
    public static final String      SELECT_STRING = "select";
    public static final String      CALL_STRING = "{call";
    public static final String      CALL_STRING_WITH_RETURN = "?";

	/**
	 * The name of the DB Accessor.
	 */
    private String                  name;

	/**
	 * The sql string of the DB Accessor.
	 */
    private String                  accessor;

	/**
	 * A handle to the DB Statement.
	 */
    private PreparedStatement       stmtHandle;

	/**
	 * identifies whether the accessor is an "Update" or a "Select" statement.
	 */
    private boolean                 isUpdate = false;

	/**
	 * Register time of the accessor.  This is used by the calling object
	 * to determine if the accessor needs updating.  Most callers will not
	 * need to use this variable
	 */
	private java.util.Date accessorRegistrationDate = null;

	/**
	 * A handle to the database connection.
	 */
    private Connection			    conHdl;

	/**
	 * identifies whether the accessor is a plain select, update, delete or insert statement.
	 */
    private boolean isStatement = false;

	/**
	 * identifies whether the accessor is a stored procedure.
	 */
    private boolean isStoredProc = false;

	/**
	 * The constructor.
	 *
	 * @param accessorName The name of the sql object.
	 * @param sql The sql string to execute.
	 * @param conHdl A handle to the DB connection.
	 * @param registrationDate The register date and time of the accessor.
	 *
	 */
    public DBAccessorObject(String accessorName , String sql, Connection conHdl, java.util.Date registrationDate) throws DBAccessorObjectException {
		name = accessorName;
		accessor = sql;
		this.conHdl = conHdl;
		stmtHandle = null;
		// A null sql throws NullPointerException, and an empty or blank one throws
		// NoSuchElementException, from the tokenizer inside isUpdate(sql).
		isUpdate = isUpdate(sql);
		setAccessorRegistrationDate(registrationDate);

        StringTokenizer tokenizer = new StringTokenizer(accessor);
        String nextToken = null;

        nextToken = tokenizer.nextToken();

        // Matching is case-insensitive on the first token, so "SELECT *" qualifies but
        // "select*from t" does not. A first token matching neither branch leaves both flags false,
        // and getStmtHandle then returns null.
        if (nextToken.equalsIgnoreCase("select") ||
            nextToken.equalsIgnoreCase("update") ||
            nextToken.equalsIgnoreCase("delete") ||
            nextToken.equalsIgnoreCase("insert")) {
            isStatement = true;
        } else if (nextToken.startsWith("{") ||
                   nextToken.startsWith("?")) {
            isStoredProc = true;
            // Overrides the value from isUpdate(sql): for "{? = call f(?)}" the first token is
            // "{?", which isUpdate(sql) counts as an update.
            isUpdate = false;
        }
    }

	/**
	 * Retrieve the accessor name.
	 *
	 * @return java.lang.String.
	 */
    public String getName() {
        return name;
    }

	/**
	 * Retrieve the sql string.
	 *
	 * @return java.lang.String.
	 */
    public String getAccessor() {
        return accessor;
    }

	/**
	 * Retrieve a handle to the prepared/callable statement
	 *
	 * @return PreparedStatement.
	 */
    public PreparedStatement getStmtHandle() throws SQLException {
		// The statement is prepared once on first use. Later calls return the same handle,
		// including one assigned through setStmtHandle.
		if (stmtHandle != null) {
        	return stmtHandle;
		}
		// Only stored procedures are prepared with prepareCall, so only they yield a
		// CallableStatement.
		if (isStatement) {
			stmtHandle = conHdl.prepareStatement(accessor);
		} else if (isStoredProc) {
			stmtHandle = conHdl.prepareCall(accessor);
		}
        return stmtHandle;
    }

	/**
	 * Retrieve the handle to the prepared/callable statement if it has been prepared.
	 *
	 * @return PreparedStatement, or null if none has been prepared.
	 */
    public PreparedStatement getPreparedStmtHandle() {
        return stmtHandle;
    }

	/**
	 * Assign a handle to the DB statement.
	 *
	 * @param stmtHandle A statment handle.
	 */
    public void setStmtHandle(PreparedStatement stmtHandle) {
        this.stmtHandle = stmtHandle;
    }

	/**
	 * Is this accessor an "Update" statement.
	 *
	 * @return True if "Update", false otherwise.
	 */
    public boolean isUpdate() {
        return isUpdate;
    }

	/**
	 * Is this accessor an "Update" statement.
	 *
	 * @return True if "Update", false otherwise.
	 */
    public static boolean isUpdate(String theAccessor) {

        // Anything whose first token is not "select" or "{call" (ignoring case) counts as an
        // update, including "{?" and "?".
        boolean isUpdate = true;

        StringTokenizer tokenizer = new StringTokenizer(theAccessor);
        String nextToken = null;

        nextToken = tokenizer.nextToken();

        if ((nextToken != null) &&
            (nextToken.equalsIgnoreCase(SELECT_STRING) ||
             nextToken.equalsIgnoreCase(CALL_STRING))) {
            isUpdate = false;
        }
        return isUpdate;
    }

	/**
	 * Is this a stored procedure call
	 *
	 * @return True if this is a SP call, false otherwise.
	 */
    public boolean isStoredProcedureCall() {

		// getStmtHandle prepares a CallableStatement for any accessor starting with "{" or "?".
		// Once that handle exists, this is true even when isCallStatement(accessor) is false, as
		// for "{? = call f(?)}".
		return (((stmtHandle != null) && (stmtHandle instanceof CallableStatement)) ||
                (isCallStatement(accessor)));

    }

	/**
	 * Is this a stored procedure call
	 *
	 * @return True if this is a SP call, false otherwise.
	 */
    public static boolean isCallStatement(String theAccessor) {
        boolean isCallStatement = false;

        StringTokenizer tokenizer = new StringTokenizer(theAccessor);
        String nextToken = null;

        nextToken = tokenizer.nextToken();

        // Only a first token of exactly "{call" or "?" matches, so "{?" and "{call(" do not.
        if ((nextToken != null) &&
            (nextToken.equalsIgnoreCase(DBAccessorObject.CALL_STRING) ||
             nextToken.equalsIgnoreCase(CALL_STRING_WITH_RETURN))) {
            isCallStatement = true;
        }

        return isCallStatement;
    }

	/**
	 * Retrieve the register date and time of this accessor
	 *
	 * @return Date.
	 */
    public java.util.Date getAccessorRegistrationDate() {
        return accessorRegistrationDate;
    }

	/**
	 * Set the register date and time of this accessor.
	 *
	 * @param accessorRegistrationDate The register date and time.
	 */
	public void setAccessorRegistrationDate(java.util.Date accessorRegistrationDate) {
		this.accessorRegistrationDate = accessorRegistrationDate;
	}

}
