package PrineVel.PersistentServices;

import PrineVel.CxContext;
import PrineVel.CxVector;
import PrineVel.CxVersion;
import PrineVel.Exceptions.InterchangeExceptions;
import PrineVel.Exceptions.PersistentWorkflowContextException;
import PrineVel.Exceptions.TempPersistentEntityException;
import PrineVel.CxMsgFormat;

import java.io.InputStream;
import java.sql.ResultSet;
import java.sql.Timestamp;

/** 
 *  Provides persistent services on to the workflow context associated with 
 *  an event.
 * <P>
 * This class extends the {@link PrineVel.PersistentServices.TemporaryPersistentEntity TemporaryPersistentEntity}
 * class.
 * It provides basic CRUD services on workflow context table. 
 */
public class PersistentWorkflowContext extends TemporaryPersistentEntity {

    private static final String copyright = "(C) Copyright Sample Vendor 1997, 2003.";

    // the name of workflow context table
    public final static String WORKFLOW_CONTEXT_TABLE_NAME = "CxWorkflowContext";

    // the workflow context table index
    public final static String WORKFLOW_CONTEXT_TABLE_INDEX = "CxWorkflowContextI";

    // the workflow context table version
    public final static String WORKFLOW_CONTEXT_TABLE_VERSION_NUMBER = "4.1.0";

    /**
    * The unique ID for the event.
    */
    private final String m_uuid;

    /**
     * The connector name where the event is from.
     */
    private String m_connectorName;

    /**
     * The queue index where the event in WIP table is in.
     */
    private int m_wipQueueIndex;

    /**
     * The timestamp of event's submit time.
     */
    private Timestamp m_submitTime;

    /**
    * The engine rule execution timeout.
    */
    private int m_timeout;

    /**
    * Create a workflow context object to performance persistent services on
    * the workflow context table. 
    */
    public PersistentWorkflowContext() {
        // Delegates with a null key, so write, update, retrieve and delete made through this
        // instance bind a null UUID.
        this(null);
    }

    /**
    * Create a workflow context object with a primary key value to performance
    * persistent services on the workflow context table.
    */
    public PersistentWorkflowContext(String uuid) {
        // set up the table and accessor names only
        initAccessors(true);

        this.m_uuid = uuid;
    }

    /** Method used to initialize specific accessors for this class
     * <P>
     * This method is inherited from TemporaryPersistentEntity. It is used
     * to define the various accessors used by the persistent
     * services on the workflow context table. 
     */
    public void initAccessors() {
        // setup all accessors
        initAccessors(false);
    }

    /**
     * Sets the table and accessor names; the accessor statements are only
     * built when <CODE>skipAccessors</CODE> is false.
     */
    public void initAccessors(boolean skipAccessors) {

        // set name of table we are working with
        myTableName = PersistentWorkflowContext.WORKFLOW_CONTEXT_TABLE_NAME;

        // set names of accessors
        RETRIEVE = "WFCTXRetrieve";
        // These accessor names are the keys the session uses in doService. They must match the
        // names under which the statements below are registered.
        PREDICATE_RETRIEVE = "WFCTXPredRetrieve";
        DELETE = "WFCTXDelete";
        UPDATE = "WFCTXUpdate";
        WRITE = "WFCTXWrite";

        // The names above are always assigned, even when the statement text is skipped. That keeps
        // doService keys valid on instances that never build SQL.
        if (skipAccessors)
            return;

        // set select statement for this accessor
        RETRIEVE_ACCESSOR =
            new StringBuffer()
                .append(
                    "select UUID, ConnectorName, WIPQueueIndex, SubmitTime, Timeout, WorkflowContext from ")
                .append(myTableName)
                .toString();

        // set predicate select statement
        RETRIEVE_ACCESSOR_WITH_PREDICATE =
            new StringBuffer()
                .append(
                    "select ConnectorName, WIPQueueIndex, SubmitTime, Timeout, WorkflowContext from ")
                .append(myTableName)
                .append(" where UUID = ?")
                .toString();

        // set delete statement
        DELETE_ACCESSOR =
            new StringBuffer()
                .append("delete from ")
                .append(myTableName)
                .append(" where UUID = ?")
                .toString();

        // set write statement
        WRITE_ACCESSOR =
            new StringBuffer()
                .append("insert into ")
                .append(myTableName)
                .append(" values (?, ?, ?, ?, ?, ?)")
                .toString();

        // set update statement
        UPDATE_ACCESSOR =
            new StringBuffer()
                .append("update ")
                .append(myTableName)
                .append(
                    " set SubmitTime = ?, Timeout = ?, WorkflowContext = ? where UUID = ?")
                .toString();
    }

    /** 
	 * Method used to create the Workflow context table.
	 * @param session a connection on to the persistent store
	 * @exception PersistentWorkflowContextException is thrown for any exception
	 */
    public void createSchema(PersistentSession session)
        throws PersistentWorkflowContextException {

        CxContext.log.logMsg(
            CxContext.msgs.generateMsg(
                5029,
                CxMsgFormat.XRD_INFO,
                "event management",
                "CxWorkflowContext"));

        //do database specific stuff here
        try {
            // Each supported DBMS code gets its own DDL, because the type names differ between
            // them. Any other code throws before insertVersion runs, so no version row is written
            // for it.
            switch (TemporaryPersistentEntity.getConfiguredDbms()) {
                case 1 :
                    {
                        String table_ddl =
                            "create table "
                                + WORKFLOW_CONTEXT_TABLE_NAME
                                + " ("
                                + "UUID nvarchar(80) not null, "
                                + "ConnectorName nvarchar(255) not null, "
                                + "WIPQueueIndex int not null, "
                                + "SubmitTime datetime not null, "
                                + "Timeout int null, "
                                + "WorkflowContext image null)";

                        // this is the table ddl
                        session.executeImmediate(table_ddl);

                        // The unique index on UUID enforces one context row per event. A second
                        // write for the same UUID fails instead of adding a duplicate.
                        String table_index =
                            "create unique clustered index "
                                + WORKFLOW_CONTEXT_TABLE_INDEX
                                + " on "
                                + WORKFLOW_CONTEXT_TABLE_NAME
                                + "("
                                + "UUID)";

                        // this is the table index ddl
                        session.executeImmediate(table_index);
                        break;
                    }
                // This dialect uses varchar, date and long raw in place of nvarchar, datetime and
                // image.
                case 3 :
                    {
                        String table_ddl =
                            "create table "
                                + WORKFLOW_CONTEXT_TABLE_NAME
                                + " ("
                                + "UUID varchar(80) not null, "
                                + "ConnectorName varchar(255) not null, "
                                + "WIPQueueIndex int not null, "
                                + "SubmitTime date not null, "
                                + "Timeout int null, "
                                + "WorkflowContext long raw null)";

                        // this is the table ddl
                        session.executeImmediate(table_ddl);

                        String table_index =
                            "create unique index "
                                + WORKFLOW_CONTEXT_TABLE_INDEX
                                + " on "
                                + WORKFLOW_CONTEXT_TABLE_NAME
                                + "("
                                + "UUID)";

                        // this is the table index ddl
                        session.executeImmediate(table_index);
                        break;
                    }
                // This dialect stores the context in a blob capped at 1G and allows reverse scans
                // on the UUID index.
                case 5 :
                    {
                        String table_ddl =
                            "create table "
                                + WORKFLOW_CONTEXT_TABLE_NAME
                                + " ("
                                + "UUID varchar(80) not null, "
                                + "ConnectorName varchar(255) not null, "
                                + "WIPQueueIndex int not null, "
                                + "SubmitTime timestamp not null, "
                                + "Timeout int default null, "
                                + "WorkflowContext blob(1G))";

                        // this is the table ddl
                        session.executeImmediate(table_ddl);

                        String table_index =
                            "create unique index "
                                + WORKFLOW_CONTEXT_TABLE_INDEX
                                + " on "
                                + WORKFLOW_CONTEXT_TABLE_NAME
                                + "("
                                + "UUID) cluster allow reverse scans";

                        // this is the table index ddl
                        session.executeImmediate(table_index);
                        break;

                    }
                default :
                    throw new PersistentWorkflowContextException(
                        msg.generateMsg(2139, CxMsgFormat.XRD_ERROR));
            }

            // table schema successfully created, insert version to component 
            // table 
            insertVersion(
                WORKFLOW_CONTEXT_TABLE_NAME,
                new CxVersion(WORKFLOW_CONTEXT_TABLE_VERSION_NUMBER));

        } catch (InterchangeExceptions iex) {
            // Store-layer failures are rewrapped into the entity-specific exception type. The
            // original exception object is kept.
            throw new PersistentWorkflowContextException(
                iex.getExceptionObject());
        }
    }

    /** 
    * Method used to upgrade the workflow context table.
    * @param session connection on to the persistent store
    * @param v the original version
    * @exception PersistentWorkflowContextException is thrown for any exception
    */
    public boolean upgrade(PersistentSession session, CxVector v)
        throws PersistentWorkflowContextException {
        // Always reports that no upgrade was done, whatever version is passed in.
        return false;
    }

    /** 
     * Method used to retrieve the UUID that we used to construct this object
     * @return a string reference to the UUID
     */
    public String getUUID() {
        return m_uuid;
    }

    /** 
     * Method used to retrieve connector name
     * @return a string reference to connector name
     */
    public String getConnectorName() {
        return m_connectorName;
    }

    /**
     * Method used to retrieve the queue index for the WIP table
     * @return a int which is the queue index of the WIP table
     */
    public int getWipQueueIndex() {
        return m_wipQueueIndex;
    }

    /**
     * Method used to retrieve the submit time 
     * @return a timestamp of the submit time
     */
    public Timestamp getSubmitTime() {
        return m_submitTime;
    }

    /**
     * Method used to retrieve the timeout limit
     * @return a int which is the timeout of engine rule execution
     */
    public int getTimeout() {
        return m_timeout;
    }

    /**
     * Borrows a pooled connection for a single write. The finally block releases it even when the
     * write throws.
     */
    public final void write(
        String connectorName,
        int wipQueueIndex,
        InputStream buffer,
        int timeout)
        throws TempPersistentEntityException {
        PersistentSession session = null;
        try {
            session = getConnection(0);
            write(session, connectorName, wipQueueIndex, buffer, timeout);
        } finally {
            if (session != null) {
                session.release();
                session = null;
            }
        }
    }

    /**
     * Method used to write workflow context into table
     * @param session a PersistentSession object
     * @param connectorName a string which is the connector name
     * @param wipQueueIndex a integer which indicates the wip queue index
     * @param buffer an InputStream object contains the workflow context object
     * @param timeout an integer indicates the engine rule execution timeout
     * @exception PersistentWorkflowContextException is thrown for any problems while accessing the session
     */
    public final void write(
        PersistentSession session,
        String connectorName,
        int wipQueueIndex,
        InputStream buffer,
        int timeout)
        throws PersistentWorkflowContextException {
        try {
            // The in-memory fields are set before the insert. If doService fails, this object
            // still holds the new values even though no row was stored.
            m_wipQueueIndex = wipQueueIndex;
            m_connectorName = connectorName;
            // The submit time is taken from the local clock when write is called, not from the
            // database.
            m_submitTime = new Timestamp(System.currentTimeMillis());
            m_timeout = timeout;

            // parameters of the new workflow context
            CxVector params = new CxVector(6);
            // The elements must keep the column order of WRITE_ACCESSOR, because the insert names
            // no columns.
            params.addElement(m_uuid);
            params.addElement(m_connectorName);
            // Both ints are boxed because CxVector holds objects. Timeout is always written as a
            // number, never as SQL null, even though the column allows null.
            params.addElement(new Integer(m_wipQueueIndex));
            params.addElement(m_submitTime);
            params.addElement(new Integer(m_timeout));
            // The caller still owns the stream. It is handed to the insert and not closed here.
            params.addElement(buffer);

            // let us write this to the persistent store
            session.doService(WRITE, params);

        } catch (InterchangeExceptions e) {
            throw new PersistentWorkflowContextException(
                e.getExceptionObject());
        }
    }

    /**
     * Method used to update workflow context in the table
     * @param buffer an InputStream object contains the workflow context object
     * @param timeout an integer indicates the engine rule execution timeout
     * @exception TempPersistentEntityException is thrown for any problems while accessing the session
     */
    public final void update(InputStream buffer, int timeout)
        throws TempPersistentEntityException {
        // Same acquire-and-release pattern as write: the session is always returned to the pool.
        PersistentSession session = null;

        try {
            session = getConnection(0);
            update(session, buffer, timeout);
        } finally {
            if (session != null) {
                session.release();
                session = null;
            }
        }

    }

    /**
     * Method used to update workflow context in the table
     * @param session a PersistentSession object
     * @param buffer an InputStream object contains the workflow context object
     * @param timeout an integer indicates the engine rule execution timeout
     * @exception PersistentWorkflowContextException is thrown for any problems while accessing the session
     */
    public final void update(
        PersistentSession session,
        InputStream buffer,
        int timeout)
        throws PersistentWorkflowContextException {
        try {
            // Each update moves SubmitTime forward to now. ConnectorName and WIPQueueIndex stay as
            // first written.
            m_submitTime = new Timestamp(System.currentTimeMillis());
            m_timeout = timeout;

            // parameters of the new workflow context
            CxVector params = new CxVector(4);
            params.addElement(m_submitTime);
            params.addElement(new Integer(m_timeout));
            params.addElement(buffer); // workflow context
            // The UUID comes last because it binds the WHERE clause of UPDATE_ACCESSOR.
            params.addElement(m_uuid);

            // let us update this from the persistent store
            session.doService(UPDATE, params);

        } catch (InterchangeExceptions e) {
            throw new PersistentWorkflowContextException(
                e.getExceptionObject());
        }
    }

    /**
    * Method used to retrieve some information about the workflow context include
    * the connectorName, WIPQueueIndex, SubmitTime, Timeout, and the inputStream zip and serialize
    * @param session a PersistentSession object
    * @exception PersistentWorkflowContextException is thrown for any problems while retrieve the attributes from 
    *            the session, or when no workflow context exists for the UUID
    */
    public final InputStream retrieve(PersistentSession session)
        throws PersistentWorkflowContextException {
        try {
            // these are the parameters
            CxVector params = new CxVector(1);
            params.addElement(m_uuid);

            // let us retrieve information
            session.doService(PREDICATE_RETRIEVE, params);

            // read each attribute from the result set
            int i = 1;

            // Only the first row is read. Because UUID is unique, at most one row is expected.
            ResultSet rs = session.getResultSet();
            if (rs != null && rs.next()) {
                // The positions match RETRIEVE_ACCESSOR_WITH_PREDICATE: 1 connector, 2 queue
                // index, 3 submit time, 4 timeout, 5 context.
                m_connectorName = rs.getString(i++);
                m_wipQueueIndex = rs.getInt(i++);
                m_submitTime = rs.getTimestamp(i++);
                m_timeout = rs.getInt(i++);

                // The stream comes straight from the live result set. It has to be consumed before
                // the session or result set moves on or is released.
                return rs.getBinaryStream(i);
            }
        } catch (InterchangeExceptions e) {
            throw new PersistentWorkflowContextException(
                e.getExceptionObject());
        } catch (Exception ex) {
            // Any other failure, such as an SQL error while reading columns, is wrapped using only
            // its text.
            throw new PersistentWorkflowContextException(ex.toString());
        }
        // Reached when there is no result set or no row for this UUID, so an unknown UUID is
        // reported as an error rather than returned as null.
        throw new PersistentWorkflowContextException(
            CxContext.msgs.generateMsg(
                38001,
                CxMsgFormat.XRD_ERROR,
                m_uuid));
    }

    /**
     * Method used to delete this workflow context from the table
     * @exception TempPersistentEntityException is thrown for any problems while accessing the session
     */
    public final void delete() throws TempPersistentEntityException {
        PersistentSession session = null;
        try {
            session = getConnection(0);
            delete(session);
        } finally {
            if (session != null) {
                session.release();
                session = null;
            }
        }
    }

    /**
     * Method used to delete this workflow context from the table
     * @param session a PersistentSession object
     * @exception PersistentWorkflowContextException is thrown for any problems while accessing the session
     */
    public final void delete(PersistentSession session)
        throws PersistentWorkflowContextException {
        try {
            CxVector params = new CxVector();
            params.addElement(m_uuid);

            session.doService(DELETE, params);
        } catch (InterchangeExceptions e) {
            throw new PersistentWorkflowContextException(
                e.getExceptionObject());
        }
    }

    /**
     * Deletes every row in the table.
     */
    public final void deleteAll(PersistentSession session)
        throws PersistentWorkflowContextException {
        try {
            // This runs without a WHERE clause and bypasses the accessor map. It removes every
            // event's context, not just this instance's.
            session.executeImmediate(
                "delete from " + PersistentWorkflowContext.WORKFLOW_CONTEXT_TABLE_NAME);
        } catch (InterchangeExceptions e) {
            throw new PersistentWorkflowContextException(
                e.getExceptionObject());
        }

    }
}
