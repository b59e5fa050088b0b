package PrineVel.CwDBConnection;

import PrineVel.CxContext;
import PrineVel.CxVector;
import PrineVel.Exceptions.InterchangeExceptions;
import PrineVel.Exceptions.PersistentSessionException;
import PrineVel.PersistentServices.PersistentSession;
import PrineVel.PersistentServices.StoredProcedureParam;
import PrineVel.Tracing.TraceObject;
import PrineVel.CxMsgFormat;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

/**
 * A logical connection taken from a pool: it wraps one persistent session and holds one owner
 * reference on the pool info until _release() runs.
 */
public class CwDBConnection implements CwDBConstants
{
    private static final String copyright = 
        "(C) Copyright Acme Software Ltd. 1997, 2003.";

    /**
     * The subsystem name for tracing:
     * A trace subsystem of "USER_DB_CONNECTION" will cause both the setup
     * and the logical connection within a pool to trace their activities
     * at UserDefinedDBConnection data object setup and connection pool
     * acquisition time.
     */
    private static final String SUBSYSTEM_NAME = "USER_DB_CONNECTION";
    /**
     * Dummy pool name prefix:
     * This is for special trace messageing, as we don't want to trace
     * for non assiciated (yet) connection pools.
     */
    private static final String DUMMY_POOL_PREFIX = "DUMMY-";

    /**
     * Persistent session context associated with this logical pool connection.
     */
    private PersistentSession m_ps;

    /**
     * Pool information associated with this logical pool connection.
     */
    private CwDBConnectionPoolInfo m_poolInfo;
    // The name of the connection pool associated with "m_poolInfo".
    private String m_poolName;

    // A string identifying associated connection owner (for trace and debug).
    private String m_ownerName;

    /**
     * A flag indicating whether conventional transaction bracketing
     * or implicit transaction bracketing should be in effect.
     * "implicitTransactionBracketing = true" indicates that
     * implicit transaction bracketing should be in effect.
     */
    private boolean m_implicitTransactionBracketing;

    /**
     * The logical connection has moved to the next result row
     * while processing “hasMoreRows”
     */
    private boolean m_cursorMovedAhead;
    
    // Trace object for this connection.
    private static TraceObject m_traceObject;
    // The message trace additional information.
    private String m_traceMsgInfo;

    /**
     * Constructor of a logical connection.
     * @param ps 
     *        The persistent session used as the basis
     *        for the logical connection.
     * @param poolInfo
     *        The physical connection pool information from which this
     *        connection is acquired from.
     * @param ownerName
     *        A string identifying who is holding this connection.
     * @param implicitTransactionBracketing
     *        If this connection should begin a new transaction?
     * @exception  CwDBConnectionException
     *             An error occured in getting connection
     *             or beginning a transaction.
     **/
    public CwDBConnection(
        PersistentSession ps,
        CwDBConnectionPoolInfo poolInfo,
        String ownerName,
        boolean implicitTransactionBracketing)
        throws CwDBConnectionException
    {
        // Every field is set before beginTransaction(). That call checks m_ps and m_poolInfo
        // through checkConnectionStatus() and traces with the pool and owner names.
        m_ps = ps;
        m_ownerName = ownerName;
        
        m_poolName = poolInfo.getPoolName();
        m_poolInfo = poolInfo;
        // Each constructed connection adds one reference under ownerName. _release() drops it
        // through m_poolInfo.release(ownerName).
        m_poolInfo.addRef(ownerName);

        // Start a new transaction so that the connection associated
        // with this logical pool connection is inside a transaction.
        if (implicitTransactionBracketing)
        {
            // m_implicitTransactionBracketing is still false at this point, so
            // checkTransactionStatus() lets this implicit begin through.
            try
            {
                beginTransaction();
            }
            catch (CwDBConnectionException e)
            {
                // No connection object is returned, so drop the reference added above.
                m_poolInfo.release(ownerName);
                throw e;
            }
        }

        // This is set only after the implicit begin. From here on, under implicit bracketing,
        // explicit begin, commit and rollback calls all throw 37011.
        m_implicitTransactionBracketing =
            implicitTransactionBracketing;
    }

    /**
     * @return
     *        Is the connection still associated with a logical connection?
     */
    public boolean isActive()
    {
        // _release() nulls both fields, so either one being null means this connection is
        // released.
        if ((m_ps == null) || (m_poolInfo == null))
        {
            return false;
        }

        return true;
    }
    
    /**
     * Release the logical connection back to the connection pool.
     * The connection must not be in a transaction.
     * @throw CwDBConnectionException
     *        This connection is still in a transaction.
     */
    public void release()
        throws CwDBConnectionException
    {
        // Release this logical connection back to the connection
        // pool it is acquired from.
        if (inTransaction())
        {
            // Release is refused while a transaction is open. The caller must end it first, for
            // example with _endTransaction(), or the pool reference is kept.
            throw new CwDBTransactionException(
                CxContext.msgs.generateMsg(
                    37009,
                    CxMsgFormat.XRD_ERROR,
                    m_ownerName,
                    m_poolName));
        }
        else
        {
            _release();
        }
    }
    
    /**
     * Begin a database transaction.
     * Fails if the connection is already in a transaction.
     **/
    public void beginTransaction()
        throws CwDBConnectionException
    {
        if (isTraceEnabled(5))
        {
            trace("Starting a database transaction for a connection in pool");
        }
    
        // The connection is checked first, so a released connection reports 37010 instead of
        // failing on the null m_ps inside checkTransactionStatus().
        checkConnectionStatus();
        // A new transaction needs no open transaction and explicit bracketing.
        checkTransactionStatus(false);

        try
        {
            m_ps.beginWork();
        }
        catch (InterchangeExceptions e)
        {
            throw new CwDBTransactionException(e.getExceptionObject());
        }
    }

    /**
     * Is this DB connection in a transaction currently?
     * @return
     *        Is the current connection is currently in a transaction.
     **/
    public boolean inTransaction()
    {
        if (m_ps != null)
        {
            // A released connection reports false, so release() on it goes straight to _release(),
            // which then does nothing.
            return m_ps.inTransaction();
        }
        else
        {
            return false;
        }
    }
    
    /**
     * Commit a database transaction.
     * @exception
     *        CwDBConnectionException
     *        CwDBTransactionException
     **/
    public void commit()
        throws CwDBConnectionException
    {
        if (isTraceEnabled(5))
        {
            trace("Committing a database transaction for a connection in pool");
        }

        checkConnectionStatus();
        // Commit needs an open transaction under explicit bracketing.
        checkTransactionStatus(true);

        try
        {
            m_ps.commit();
        }
        catch (InterchangeExceptions e)
        {
            throw new CwDBTransactionException(e.getExceptionObject());
        }
    }

    /**
     * Roll back a database transaction.
     * @exception
     *        CwDBConnectionException
     *        CwDBTransactionException
     **/
    public void rollback()
        throws CwDBConnectionException
    {
        if (isTraceEnabled(5))
        {
            trace("Rolling back a database transaction for a connection in pool");
        }

        checkConnectionStatus();
        // Rollback needs an open transaction under explicit bracketing.
        checkTransactionStatus(true);

        try
        {
            m_ps.rollback();
        }
        catch (InterchangeExceptions e)
        {
            throw new CwDBTransactionException(e.getExceptionObject());
        }
    }

    /**
     * Execute a single SQL statement.
     * @param sql
     *        The SQL statement to be executed.
     * @exception
     *        CwDBConnectionException
     *        CwDBSQLException
     **/
    public void executeSQL(String sql)
        throws CwDBConnectionException
    {
        checkConnectionStatus();

        try
        {
            // No transaction check here: the statement runs under whatever transaction state the
            // session is in.
            m_ps.executeImmediate(sql);
        }
        catch (InterchangeExceptions e)
        {
            throw new CwDBSQLException(e.getExceptionObject());
        }
    }

    /**
     * Execute a single SQL statement.
     * @param sql
     *        The SQL statement to be executed.
     * @param vParameters
     *        The parameter list associated with the SQL statement.
     * @exception
     *        CwDBConnectionException
     *        CwDBSQLException
     **/
    public void executeSQL(String sql, Vector vParameters)
        throws CwDBConnectionException
    {
        checkConnectionStatus();

        try
        {
            m_ps.executeImmediate(sql, vParameters);
        }
        catch (InterchangeExceptions e)
        {
            throw new CwDBSQLException(e.getExceptionObject());
        }
    }

    /**
     * Flush all pending statements to the database.
     * @exception
     *        CwDBConnectionException
     *        CwDBSQLException
     **/
    public void flush()
        throws CwDBConnectionException
    {
        checkConnectionStatus();

        try
        {
            m_ps.flush();
        }
        catch (InterchangeExceptions e)
        {
            throw new CwDBSQLException(e.getExceptionObject());
        }
    }

    /**
     * Gets the number of rows updated as a result of the
     * previously executed SQL statement.
     * @return
     *        The update row count.
     **/
    public int getUpdateCount()
        throws CwDBConnectionException
    {
        checkConnectionStatus();
        return m_ps.getUpdateCount();
    }

    /**
     * Does the query result have more rows?  If the last SQL 
     * statement (executeSQL(), or executePreparedSQL()) is a 
     * query that can have multiple rows, this method and nextRow()
     * provide an iterator interface to the result set of the query.
     * <code>
     *     executeSQL(query)
     *     while(hasMoreRows)
     *     {
     *       nextRow()
     *     }
     * </code>
     * @return
     *        Does the holding query result have more rows?
     * @exception
     *        CwDBConnectionException
     *        CwDBSQLException
     **/
    public boolean hasMoreRows()
        throws CwDBConnectionException
    {
        checkConnectionStatus();

        try
        {
            // Once hasMoreElements() has reported a row, the flag makes repeated hasMoreRows()
            // calls return true without asking the session again. This lasts until nextRow() takes
            // the row.
            if (m_cursorMovedAhead) {
                return true;
            }
            else if( m_ps.hasMoreElements())
            {
                m_cursorMovedAhead = true;
                return true;
            }
            else
            {
                return false;
            }
        }
        catch (InterchangeExceptions e)
        {
            throw new CwDBSQLException(e.getExceptionObject());
        }
    }

    /**
     * Retrieve the next row from the holding query result.
     * If there is no further row, return null.
     * @return
     *        The next row in the query result (list of result values).
     * @exception
     *        CwDBConnectionException
     *        CwDBSQLException
     **/
    public Vector nextRow()
        throws CwDBConnectionException
    {
        checkConnectionStatus();
        try
        {
            // The flag is cleared before fetching, so the next hasMoreRows() asks the session
            // again.
            if( m_cursorMovedAhead) {
                m_cursorMovedAhead = false;
                return convertBlobResultValues(m_ps.nextRow());
            } else if( m_ps.hasMoreElements()) {
                return convertBlobResultValues(m_ps.nextRow());
            } else {
                // An exhausted result gives null, not an exception.
                return null;
            }
        }
        catch (InterchangeExceptions e)
        {
            throw new CwDBSQLException(e.getExceptionObject());
        }
        catch (IOException e) {
          // An IOException from copying a stream is wrapped with its message only.
          throw new CwDBSQLException(e.getMessage());
        }
    }

    /**
     * Convert any InputStream's to byte[].
     * @param   row - row to convert (a CxVector).
     * @return  Vector - converted row.
     * @throws  IOException thrown while copying stream data.
     */
     private Vector convertBlobResultValues(Object row)
                                         throws IOException {
         // The row must be a CxVector. Each InputStream value is read fully into memory in
         // 1024-byte chunks. For example, a 2500-byte stream is read as 1024 + 1024 + 452 bytes
         // and becomes a byte[2500].
         CxVector vectorResult = (CxVector)row;
         int size = vectorResult.size();

         Vector result = new Vector(size);
         for(int i=0; i<size; i++) {
             Object nxt = vectorResult.get(i);
             if( nxt instanceof InputStream) {
                 InputStream in = (InputStream)nxt;
                 ByteArrayOutputStream bOut = new ByteArrayOutputStream();
                 try {
                     int count=0;
                     byte buf[] = new byte[1024];
                     while( (count = in.read(buf)) != -1) {
                         bOut.write(buf, 0, count);
                     } // end while  - copy data
                 }
                 finally {
                     // In finally, the bytes copied so far are added and both streams are closed
                     // even when a read fails. The IOException still propagates to the caller.
                     result.add(bOut.toByteArray());
                     bOut.close();
                     in.close();
                 } // end try - finally - copy data
             } else {
                 // Values that are not streams are passed through as they are, and column order is
                 // kept.
                 result.add(nxt);
             } // end if - else - InputStream
         } // end for - each value

         return result;
     } // end method - convertBlobResultValues

    /**
     * Execute a statically prepared SQL with null as the parameters.
     * @param sql
     *        The SQL statement to be executed with a prepared statement
     *        accessor.
     * @exception
     *        CwDBSQLException
     **/
    public void executePreparedSQL(String sql)
        throws CwDBSQLException
    {
        // A null parameter list passes through prepareBlobParameters() as null.
        executePreparedSQL(sql, null);
    }

    /**
     * Execute a statically prepared SQL with the given
     * statement parameter list.
     * @param sql
     *        The SQL statement to be executed with a prepared statement
     *        accessor.
     * @param parameterList
     *        The parameter list associated with the SQL statement.
     * @exception
     *        CwDBSQLException
     **/
    public void executePreparedSQL(
        String sql,
        Vector parameterList)
        throws CwDBSQLException
    {
        try
        {
            checkConnectionStatus();
    
            // The accessor ID is this prefix plus the full SQL text. Each distinct SQL string
            // registers one prepared statement per session, which is then reused. Texts that
            // differ only in whitespace register separately.
            final String PREPARED_STATEMENT_REG_PREFIX =
                "prepared statement accessor ";
            
            // Use the SQL statement as the access identifier.
            String accessorID =
                PREPARED_STATEMENT_REG_PREFIX + sql;
    
            // Register a prepared statement associated with the SQL
            // statement. 
            if (!m_ps.isAccessorRegistered(accessorID))
            {
                m_ps.registerAccessor(accessorID, sql);
            }
    
            // At this point, there is a prepared statement
            // registered for this DB connection.
    
            m_ps.doService(
                accessorID, prepareBlobParameters(parameterList));
                
        }
        catch (InterchangeExceptions e)
        {
            throw new CwDBSQLException(e.getExceptionObject());
        }
    } // end method - executePreparedSQL
  
    /**
     * Convert any byte[] parameters to InpuStrreams.
     * @param vParams - list of parameters to convert.
     */ 
     private CxVector prepareBlobParameters(Vector vParams) {
        // A null list stays null, meaning no parameters.
        if( vParams == null) {
            return null;
        }

        // The copy keeps the caller's vector unchanged while byte[] values are swapped for
        // ByteArrayInputStream.
        CxVector vp = new CxVector(vParams); // for insulation.
        for(int i=vp.size()-1; i>=0; i--) {
            Object p = vp.get(i);
            if( p instanceof byte[] ) {
                vp.set(i, new java.io.ByteArrayInputStream((byte[])p));
            } // end if - blob parameter
        }

        return vp;
    } // end method - prepareBlobParameters
  
    /**
     * Execute an prepared stored procedure with the given
     * statement parameter list.
     * @param spName
     *        The stored procedure name.
     * @param parameterList
     *        The parameter list associated with the stored procedure.
     *        Needs to be a vector of CwDBStoredProcedureParam.
     * @exception
     *        CwDBSQLException
     **/
    public void executeStoredProcedure(
        String spName,
        Vector parameterList)
        throws CwDBSQLException
    {
        // A null vector becomes a null array, which checkStoredProcedureParameters() rejects with
        // 37020.
        executeStoredProcedure(spName,
            (parameterList == null) ?
                null : parameterList.toArray());
    }

    /**
     * Execute an prepared stored procedure with the given
     * statement parameter list.
     * @param spName
     *        The stored procedure name.
     * @param aParameterList
     *        The parameter list associated with the stored procedure.
     *        Needs to be an array of CwDBStoredProcedureParam.
     * @exception
     *        CwDBSQLException
     **/
    public void executeStoredProcedure(
        String spName,
        Object[] aParameterList)
        throws CwDBSQLException
    {
        try
        {
            // The parameters are validated before aParameterList.length is used, so a null array
            // or a non-parameter element fails with a message.
            checkConnectionStatus();
            // Do collateral checking on stored procedure parameters.
            checkStoredProcedureParameters(spName, aParameterList);

            // The stored procedure is called as "{call spName(?,?,?)}"
            // with one placeholder per parameter.
    
            // If the stored procedure is already
            // registered as an accessor, get the access ID.
            // Else, register the SP as an accessor.
            String accessorID = 
                registerStoredProcedureAccessor(
                    spName,
                    aParameterList.length);
    
            // Prepare input/output parameters for service accessor (SA)
            // invocation.

            int numParameters = aParameterList.length;

            // First, populate the input (IN parameters).
            CxVector vInputParameters =
                new CxVector(numParameters);
            // Second, populate the output (OUT, INOUT parameters).
            CxVector vOutputParameters =
                new CxVector();

            // aParamOrder maps each output slot back to its index in aParameterList. For example,
            // with [IN, OUT, INOUT] the inputs are the values at 0 and 2, the outputs sit at
            // positions 2 and 3, and aParamOrder starts {1, 2}.
            int aParamOrder[] = new int[numParameters];
            int outParamCount = 0;
            // Separate the IN, OUT, INOUT parameters in the parameter list.
            for (int i=0; i<numParameters; i++)
            {
                CwDBStoredProcedureParam paramInfo =
                    (CwDBStoredProcedureParam) aParameterList[i];
                int paramType =
                    paramInfo.getParamType();
                if ((paramType == PARAM_IN) ||
                    (paramType == PARAM_INOUT))
                {
                    // Add an IN, INOUT parameter to the input parameter list.
                    vInputParameters.add(paramInfo.getValue());
                }

                // An INOUT parameter goes to both lists. The output entry carries the 1-based
                // placeholder position i+1.
                if ((paramType == PARAM_OUT) ||
                    (paramType == PARAM_INOUT))
                {
                    // Add an OUT, INOUT parameter to the output parameter list.
                    vOutputParameters.add(
                        new StoredProcedureParam(
                            i+1,
                            paramInfo.getDataType(),
                            paramInfo.getValue(),
                            paramInfo.getParamTypeText()));

                    aParamOrder[outParamCount++] = i;
                }
            }

            m_ps.doService(
                accessorID,
                vInputParameters,
                vOutputParameters,
                (CxVector) null);

            // Copy the got parameter values
            // (as needed OUT parameter values)
            // to the given parameter VO objects.
            int numOutParameters = vOutputParameters.size();
            // Values are copied back in output-list order, so this relies on vOutputParameters
            // keeping the order in which it was built.
            for (int i=0; i<numOutParameters; i++)
            {
                ((CwDBStoredProcedureParam) aParameterList[aParamOrder[i]])
                    .setValue(
                        ((StoredProcedureParam)
                            (vOutputParameters.elementAt(i))).getParamValue());
            }
                
        }
        catch (InterchangeExceptions e)
        {
            throw new CwDBSQLException(e.getExceptionObject());
        }
    }
    
    /**
     * Perform some collateral checking to catch problem conditions
     * as early as possible.
     * @param spName
     *        The stored procedure name.
     * @param aParameterList
     *        The parameter list with the size of the array
     *        >= 0, but can't be null.
     * @throw CwDBSQLException
     *        Some error detected for the given stored procedure.
     */
    private void checkStoredProcedureParameters(
        String spName,
        Object[] aParameterList)
        throws CwDBSQLException
    {
        if (aParameterList == null)
        {
            // Can't have a null stored procedure parameter array.
            throw new CwDBSQLException(
                CxContext.msgs.generateMsg(
                    37020,
                    CxMsgFormat.XRD_ERROR,
                    spName));
        }

        // Check the given stored procedure parameters.
        for (int i=0; i<aParameterList.length; i++)
        {
            Object oParamValue = aParameterList[i];
            // Parameter numbers in the messages are 1-based.
            if (!(oParamValue instanceof CwDBStoredProcedureParam))
            {
                throw new CwDBSQLException(
                    CxContext.msgs.generateMsg(
                        37021,
                        CxMsgFormat.XRD_ERROR,
                        spName,
                        Integer.toString(i+1)));
            }
            else
            {
                int paramType =
                    ((CwDBStoredProcedureParam) oParamValue)
                        .getParamType();
                // Only PARAM_IN, PARAM_OUT and PARAM_INOUT are accepted. Any other type is
                // rejected before any SQL runs.
                if ((paramType != PARAM_IN) &&
                    (paramType != PARAM_OUT) &&
                    (paramType != PARAM_INOUT))
                {
                    throw new CwDBSQLException(
                        CxContext.msgs.generateMsg(
                            37022,
                            CxMsgFormat.XRD_ERROR,
                            spName,
                            Integer.toString(i+1)));
                }
            }
        }
    }

    /**
     * Register a stored procedure accessor based on
     * the procedure name and its statement parameter count.
     * The SP access ID is
     * "stored procedure accessor " + the procedure name.
     * Return the SP accessor ID accordingly.
     * @param spName
     *        The stored procedure name.
     * @param spParameterCount
     *        The statement parameter count (>=0).
     * @return
     *        The SP accessor ID.
     * @exception
     *        PersistentSessionException
     */
    private String registerStoredProcedureAccessor(
        String spName,
        int spParameterCount)
        throws PersistentSessionException
    {
        // Preparing the SP sql statement for the persistent session.
        StringBuffer sqlSB =
            new StringBuffer();
        // Example: spName "p" with 3 parameters gives "{call p(?,?,?)}", and with 0 parameters
        // gives "{call p()}".
        sqlSB.append("{call ").append(spName).append("(");
        if (spParameterCount > 0)
        {
            for (int i=0, ii=spParameterCount-1; i<ii; i++)
            {
                sqlSB.append("?,");
            }
            
            sqlSB.append("?)}");
        }
        else
        {
            // A stored procedure may take no parameters at all.
            sqlSB.append(")}");
        }
    
        // The ID uses the procedure name only, not the parameter count. Once a name is registered
        // on a session, later calls reuse that first statement whatever their count.
        final String SP_REG_PREFIX =
            "stored procedure accessor ";
        
        // Use the stored procedure name as the accessor ID.
        String accessorID =
            SP_REG_PREFIX + spName;
    
        // Register stored procedure statement if it is not already
        // registered for the PS.
        if (!m_ps.isAccessorRegistered(accessorID))
        {
            m_ps.registerAccessor(accessorID, sqlSB.toString());
        }
    
        // At this point, there is a accessor registered
        // for this stored procedure SP.
    
        return accessorID;
    }

    /**
     * Check the status of the underlying DB connection.
     * If it is closed, throw an exception.
     */
    private void checkConnectionStatus()
        throws CwDBConnectionException
    {
        // Every data and transaction call starts here, so calls after _release() fail with 37010.
        if (!isActive())
        {
            throw new CwDBConnectionException(
                CxContext.msgs.generateMsg(
                    37010,
                    CxMsgFormat.XRD_ERROR,
                    m_ownerName,
                    m_poolName));
        }
    }

    /**
     * Check whether or not the current logical connection is or
     * is not in a transaction.
     * @param inTransaction
     *        Should following this call the current logical connection
     *        should in a transaction?
     * @throw CwDBTransactionException
     */
    private void checkTransactionStatus(boolean inTransaction)
        throws CwDBTransactionException
    {
        // Under implicit bracketing every explicit transaction call is rejected, whatever the
        // argument.
        if (m_implicitTransactionBracketing)
        {
            // Explicit transaction calls are not allowed under
            // implicit transaction bracketing.
            throw new CwDBTransactionException(
                CxContext.msgs.generateMsg(
                    37011,
                    CxMsgFormat.XRD_ERROR,
                    m_ownerName,
                    m_poolName));
        }
        
        // true means an open transaction is required (37012 otherwise), and false means none may
        // be open (37013 otherwise).
        if (inTransaction)
        {
            if (!m_ps.inTransaction())
            {
                throw new CwDBTransactionException(
                    CxContext.msgs.generateMsg(
                            37012,
                            CxMsgFormat.XRD_ERROR,
                            m_ownerName,
                            m_poolName));
            }
        }
        else
        {
            if (m_ps.inTransaction())
            {
                throw new CwDBTransactionException(
                    CxContext.msgs.generateMsg(
                            37013,
                            CxMsgFormat.XRD_ERROR,
                            m_ownerName,
                            m_poolName));
            }
        }
    }

    /**
     * End a transaction properly before the logical connection
     * is released.
     * @param commit
     *        Commit or rollback?
     * @return
     *        false if an open transaction was ended under explicit
     *        transaction bracketing, true otherwise.
     * @throw CwDBTransactionException
     */
    public boolean _endTransaction(boolean commit)
        throws CwDBTransactionException
    {
        if (isTraceEnabled(5))
        {
            trace("Ending a database transaction for a connection in pool");
        }

        boolean rc = true;
        
        try
        {
            // After _release() m_ps is null, and true is returned without doing anything.
            if (m_ps != null)
            {
                if (m_ps.inTransaction())
                {
                    if (commit)
                    {
                        m_ps.commit();
                    }
                    else
                    {
                        m_ps.rollback();
                    }

                    // Under explicit bracketing the caller left the
                    // transaction open, so report it.
                    if (!m_implicitTransactionBracketing)
                    {
                        // false tells the caller that, under explicit bracketing, a transaction
                        // was left open and has now been ended here.
                        rc = false;
                    }
                }
            }
        }
        catch (PersistentSessionException e)
        {
            throw new CwDBTransactionException(e.getExceptionObject());
        }

        return rc;
    }
    
    /**
     * Simply put this DB connection back to its pool.
     * In doing so, it drops its pool reference, flushes pending
     * statements and releases the persistent session.
     */
    public void _release()
    {
        if (isTraceEnabled(3))
        {
            trace("Releasing a database connection back to pool");
        }

        // The pool reference is dropped and the field nulled, so repeated _release() calls never
        // release the owner twice.
        if (m_poolInfo != null)
        {
            m_poolInfo.release(m_ownerName);
            m_poolInfo = null;
        }

        if (m_ps != null)
        {
            try
            {
                // A flush failure is ignored so that the session is still released and the field
                // nulled.
                m_ps.flush();
            }
            catch (PersistentSessionException e)
            {
                // Ignore
            }
            m_ps.release();

            m_ps = null;
        }
    }

    /**
     * User defined DB connection set up tracing service.
     * @param cdbcInfo
     *        Map of connection logins to the set of pool names built for each.
     */
    public static void initialize(Map cdbcInfo)
    {
        // The trace object is static, so it is shared by all connections and looked up once.
        if (m_traceObject == null)
        {
            m_traceObject =
                CxContext.trace.getMyTraceObject(SUBSYSTEM_NAME);
        }

        if (m_traceObject != null &&
            m_traceObject.isEnabled())
        {
            CxContext.trace.write(
                SUBSYSTEM_NAME,
                "",
                "Begin user defined database connection setup.");
            // Keys must be CwDBConnectionLogin and values Sets of String pool names, or the casts
            // throw. Nothing is read when tracing is off.
            Iterator it =
                cdbcInfo.keySet().iterator();
            while (it.hasNext())
            {
                CwDBConnectionLogin logon =
                    (CwDBConnectionLogin) it.next();
                CxContext.trace.write(
                    SUBSYSTEM_NAME,
                    "",
                    "Found user database connection: " +
                        logon.getJdbcURL() + '/' + logon.getUsername());
                Iterator itSub =
                    ((Set) cdbcInfo.get(logon)).iterator();
                while (itSub.hasNext())
                {
                    String cName = (String) itSub.next();
                    // indexOf != 0 means the name does not start with DUMMY_POOL_PREFIX.
                    if (cName.indexOf(DUMMY_POOL_PREFIX) != 0)
                    {
                        // Not traceing dummy connection pool.
                        CxContext.trace.write(
                            SUBSYSTEM_NAME,
                            "",
                            "Build database connection pool \"" +
                                cName + '"');
                    }
                }
            }
        }
    }

    /**
     * Is connection pool trace enabled for a given trace level?
     * @param level
     *        Trace level to check for.
     * @return
     *        Is connection pool trace on (allowed)?
     */
    public boolean isTraceEnabled(int level)
    {
        if (m_traceObject != null && m_traceObject.isEnabled(level))
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * Trace connection pool activities.
     * @param message
     *        Trace message
     */
    public void trace(String message)
    {
        if (m_traceObject != null)
        {
            // The suffix is built once, on first trace, from the pool and owner names.
            if (m_traceMsgInfo == null)
            {
                m_traceMsgInfo =
                    " \"" + m_poolName + "\" by \"" + m_ownerName + "\".";
            }
            
            CxContext.trace.write(
                SUBSYSTEM_NAME,
                "",
                message + m_traceMsgInfo);
        }
    }
}
