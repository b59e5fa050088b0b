package PrineVel.Dtp;

import PrineVel.CxContext;
import PrineVel.CxStringBuffer;
import PrineVel.CxVector;
import PrineVel.Exceptions.DtpConnectionException;
import PrineVel.Exceptions.DuplicateAccessorException;
import PrineVel.Exceptions.InterchangeExceptions;
import PrineVel.Exceptions.PersistentSessionException;
import PrineVel.PersistentServices.PersistentSession;
import PrineVel.PersistentServices.StoredProcedureParam;
import PrineVel.CxMsgFormat;

import java.io.ByteArrayInputStream;
import java.util.Vector;

public class DtpConnection
{
    private static final String copyright =
        "(C) Copyright Example Corporation 1997, 2003.";
    PersistentSession ps = null;

    /**
       Create a DtpConnection with an initialized PersistentSession
       @param ps an initialized persistent session
     */
    public DtpConnection(PersistentSession ps)
    {
        this.ps = ps;
    }


    /**
       Execute dynamic SQL
       @param SQLstatment the sql statement to execute
     */
    public void executeSQL(String SQLstatement)
        throws DtpConnectionException
    {
        try
        {
            ps.executeImmediate(SQLstatement);
        }
        catch (PersistentSessionException e)
        {
            throw new DtpConnectionException(e.getExceptionObject());
        }
    }

    /**
       Execute dynamic SQL
       @param SQLstatment sql statement to execute
       @param parameters InputStream, Reader, or one of the Java primitives
     */
    public void executeSQL(String SQLstatement, Vector parameters)
        throws DtpConnectionException
    {
        try
        {
            ps.executeImmediate(SQLstatement, parameters);
        }
        catch (PersistentSessionException e)
        {
            throw new DtpConnectionException(e.getExceptionObject());
        }
    }


    /**
       Call executePreparedSQL(sql,parms) with a null of params
       @SQLstatement the statement to prepare
     */
    public void executePreparedSQL(String SQLstatement)
        throws DtpConnectionException
    {
        executePreparedSQL(SQLstatement, null);
    }


    /**
       Prepare dynamic SQL and execute
       @param SQLstatment  sql statement to prepare
       @param parameters InputStream, Reader, or one of the Java primitives 
     */
    public void executePreparedSQL(String SQLstatement, Vector parameters)
        throws DtpConnectionException
    {
        try
        {
            // The accessor is keyed by the full SQL text, so each distinct statement is prepared
            // once and reused on later calls in this session.
            String accessorName = "prepared statement accessor " + SQLstatement;
            if (!ps.isAccessorRegistered(accessorName))
            {
                ps.registerAccessor(accessorName, SQLstatement);
            }
            ps.doService(accessorName, prepareBlobParameters(parameters));
        }
        catch (InterchangeExceptions e)
        {
            throw new DtpConnectionException(e.getExceptionObject());
        }
    }

    // This is called only where users might expect to be able to 
    // pass parameters
    private CxVector prepareBlobParameters(Vector v)
    {
        if (v == null)
        {
            return null;
        }
        CxVector cxv = new CxVector(v);
        // Raw byte arrays are replaced with streams on a copy of the vector, so the caller's
        // vector is left unchanged.
        for (int i = cxv.size() - 1; i >= 0; i--)
        {
            Object o = cxv.get(i);
            if (o instanceof byte[])
            {
                cxv.set(i, new ByteArrayInputStream((byte[]) o));
            }
        }
        return cxv;
    }


    /**
       Call a Stored Procedure
       @param spName the name of the stored procedure to call
       @param params the parameters to be passed to the stored procedure
       @param keepPrepared indicates that the prepared SP should not be released after execution.
     */
    public void execStoredProcedure(String spName, Vector params, boolean keepPrepared)
        throws DtpConnectionException
    {

        CxVector inParams = new CxVector();
        CxVector outParams = new CxVector();
        CxVector outLocations = new CxVector();
        String accessorName = null;
        int int_lastOutParam = 0;
        int int_numParams = params.size();
        CxStringBuffer cxsbProcedure = new CxStringBuffer();
        // Builds a JDBC escape call with one '?' for each parameter. For example, three parameters
        // give "{call sp(?,?,?)}".
        cxsbProcedure.append("{call " + spName + "(");
        if (int_numParams > 0)
        {
            for (int i = 0; i < (int_numParams - 1); i++)
            {
                cxsbProcedure.append("?,");
            }
            cxsbProcedure.append("?)}");
        }
        else
        {
            cxsbProcedure.append(")}");
        }
        accessorName = "accessor " + spName;
        try
        {
            // If the accessor already exists it is reused, which is why a duplicate is ignored.
            // Other failures release any partly prepared statement before throwing.
            ps.registerAccessor(accessorName, cxsbProcedure.toString());
        }
        catch (DuplicateAccessorException e)
        {
        }
        catch (PersistentSessionException e)
        {
            try
            {
                ps.releasePreparedSql(accessorName);
            }
            catch (PersistentSessionException e0)
            {
            }
            throw new DtpConnectionException(CxContext.msgs.generateMsg(16214, CxMsgFormat.XRD_ERROR, spName));
        }
        int[] a_int_OutParamLocations = new int[int_numParams];
        int index=0;

        for (index = 0; index < int_numParams; index++)
        {
            UserStoredProcedureParam obj_StoredProcedureParam = null;
            try
            {
                obj_StoredProcedureParam = 
                    (UserStoredProcedureParam) params.elementAt(index);
            }
            catch (ClassCastException e)
            {
                throw new DtpConnectionException(CxContext.msgs.generateMsg(16215, CxMsgFormat.XRD_ERROR, " Parameter index = " + index));
            }
            // A null entry still takes a '?' slot but adds nothing to inParams or outParams.
            if (obj_StoredProcedureParam != null)
            {
                String str_ParamType = obj_StoredProcedureParam.getParamIOType();
                if (str_ParamType.equalsIgnoreCase("IN")
                    || str_ParamType.equalsIgnoreCase("INOUT"))
                {
                    inParams.addElement(obj_StoredProcedureParam.getParamValue());
                    // This records the position of each IN or INOUT parameter in the call, not of
                    // the output ones.
                    outLocations.addElement(new Integer(index));
                }
                
                if (str_ParamType.equalsIgnoreCase("OUT") 
                    || str_ParamType.equalsIgnoreCase("INOUT"))
                {
                    outParams.addElement(obj_StoredProcedureParam.getContent());
                    // This remembers which entry of params each output slot belongs to, so results
                    // can be written back in the same order.
                    a_int_OutParamLocations[int_lastOutParam] = index;
                    int_lastOutParam++;
                }
                else if (!str_ParamType.equalsIgnoreCase("IN"))
                {
                    // This is reached only for types other than IN, OUT or INOUT; the case is
                    // ignored when comparing.
                    throw new DtpConnectionException(CxContext.msgs.generateMsg(16216, CxMsgFormat.XRD_ERROR, obj_StoredProcedureParam.getParamName(), str_ParamType));
                }        
            }
            // Do not add anything to outParams list.  May need to add
            // worry to log if the param value is empty?
            obj_StoredProcedureParam = null;
        }
        try
        {
            ps.doService(accessorName, inParams, outParams, outLocations);
        }
        catch (PersistentSessionException p)
        {
            throw new DtpConnectionException(p.getExceptionObject());
        }
        try
        {
            int lim = outParams.size();
            for (int i = 0; i < lim; i++)
            {
                ((UserStoredProcedureParam) params.elementAt(a_int_OutParamLocations[i])).setContent((StoredProcedureParam) outParams.elementAt(i));
            }
        }
        catch (Exception e)
        {
            throw new DtpConnectionException(CxContext.msgs.generateMsg(16217, CxMsgFormat.XRD_ERROR, e.toString()));
        }
        // When keepPrepared is false, the statement is released only after a successful run. If an
        // exception is thrown earlier, it stays registered.
        if (!keepPrepared)
        {
            try
            {
                ps.releasePreparedSql(accessorName);
            }
            catch (PersistentSessionException e1)
            {
                throw new DtpConnectionException(CxContext.msgs.generateMsg(16218, CxMsgFormat.XRD_ERROR, spName, e1.toString()));
            }
        }
    }


    /**
       Execute a prepared statement and keeps in prepared to be reused.
       @param spName the name of the stored procedure to call
       @param params the parameters to be passed to the stored procedure
     */
    public void execStoredProcedure(String spName, Vector params)
        throws DtpConnectionException
    {
        // This overload always keeps the statement prepared, so repeated calls with the same name
        // reuse the existing accessor.
        execStoredProcedure(spName, params, true);
    }


    /**
       Get an initialized PersistentSession
       @return  PersistentSession the behind use by this class
     */
    public PersistentSession getPs()
    {
        return ps;
    }


    /**
        Check to see if there are more rows in the result set
       @return boolean true if the result set has more rows, false if it doesn't
     */
    public boolean hasMoreRows()
        throws DtpConnectionException
    {
        try
        {
            return ps.hasMoreElements();
        }
        catch (PersistentSessionException e)
        {
            throw new DtpConnectionException(e.getExceptionObject());
        }
    }


    /**
       get the next CxVector of result sets from the last query
       @returns a Vector holding a single row from the result set
     */
    public Vector nextRow()
        throws DtpConnectionException
    {
        Vector result;
        try
        {
            // Copies the row into a plain Vector. If nextRow returns something other than a
            // CxVector, this throws ClassCastException, which is not wrapped.
            result = new Vector((CxVector) ps.nextRow());
        }
        catch (PersistentSessionException e)
        {
            throw new DtpConnectionException(e.getExceptionObject());
        }
        return result;
    }


    /**
       Begin a manually controled transaction
     */
    public void beginTran()
        throws DtpConnectionException
    {
        try
        {
            ps.beginWork();
        }
        catch (PersistentSessionException e)
        {
            throw new DtpConnectionException(e.getExceptionObject());
        }
    }


    /**
       Commit a manually controled transaction
     */
    public void commit()
        throws DtpConnectionException
    {
        try
        {
            ps.commit();
        }
        catch (PersistentSessionException e)
        {
            throw new DtpConnectionException(e.getExceptionObject());
        }
    }


    /**
       Rollback a manually controled transaction
     */
    public void rollback()
        throws DtpConnectionException
    {
        try
        {
            ps.rollback();
        }
        catch (PersistentSessionException e)
        {
            throw new DtpConnectionException(e.getExceptionObject());
        }
    }


    /**
       Flush any outstanding queries out of persistent session object
     */
    public void flushQuery()
        throws DtpConnectionException
    {
        try
        {
            ps.flush();
        }
        catch (PersistentSessionException e)
        {
            throw new DtpConnectionException(e.getExceptionObject());
        }
    }


    /**
       Get the row update count from the last query
       @return int the row update count
     */
    public int getUpdateCount()
    {
        return ps.getUpdateCount();
    }


    /**
       Are we in transaction
       @return boolean true if in transaction false if not
     */
    public boolean inTransaction()
    {
        return ps.inTransaction();
    }
}
