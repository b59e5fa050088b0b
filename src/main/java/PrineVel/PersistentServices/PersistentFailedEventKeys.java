/*
 * Stores and reads the application-specific keys of failed events in a four-column table
 * (connectorName, queueIndex, keyName, keyValue). Each key gets its own row, and schema creation
 * puts a unique index on the first three columns. The constructors and initAccessors fill in the
 * inherited table name, service names and SQL strings that the inherited session services run;
 * initAccessorsForOldTable points the same names at the old table while rows are migrated. For
 * schema work, createSchema builds the table, optionally after the checkUpgrade constructor has
 * recorded whether an old table exists, and upgrade brings older recorded versions forward. At run
 * time, write replaces an event's keys, delete removes them, and retrieve and getNumKeys read them
 * over their own connection.
 */
package PrineVel.PersistentServices;

import PrineVel.CxAttrNameValueString;
import PrineVel.CxContext;
import PrineVel.CxStringBuffer;
import PrineVel.CxVector;
import PrineVel.CxVersion;
import PrineVel.EngineGlobals;
import PrineVel.EngineInterface;
import PrineVel.Exceptions.InterchangeExceptions;
import PrineVel.Exceptions.PersistentFailedEventKeysException;
import PrineVel.Exceptions.PersistentSessionException;
import PrineVel.WIPServices.WIPKey;
import PrineVel.CxMsgFormat;

import Server.RepositoryServices.ReposVersion;
import Server.SubmissionServices.SubmissionManager;

import java.util.Iterator;

public class PersistentFailedEventKeys extends TemporaryPersistentEntity
{
    private static final String copyright = "(C) Copyright Example Software Inc. 1997, 2003.";

    private String connectorName = null;
    /**
     * Goes at the start of run-time error messages. It is set only by the prefix constructor; with
     * the other constructors it stays null, and string concatenation then makes messages start
     * with "null:".
     */
    private String msgPrefix;
    private int queueIndex = 0;
    /**
     * Set only by checkIfOldTableExistsForUpgrade and read by createSchema. Old rows are migrated
     * only when the checkUpgrade constructor ran before createSchema on the same instance.
     */
    private boolean oldTableExists = false;

    private static final String OLD_FAILED_EVENT_KEYS_TABLE_NAME = "CxReposFailedEventKeys";
    public static final String FAILED_EVENT_KEYS_TABLE_NAME = "CxFailedEventKeys";
    /**
     * Written as the version entry when the table is created, and the target version that upgrade
     * moves older tables to.
     */
    private static final String FAILED_EVENT_KEYS_TABLE_VERSION_NUMBER = "4.2.0";
    /**
     * Column type for keyName and keyValue on the two DBMSs of the first createSchema branch;
     * alterSQLTableSchema converts older tables to the same type.
     */
    private static final String REPOS_DBMS_LONG_NAME_ATTRIBUTE_SQL_SERVER = "nvarchar(255)";

    public PersistentFailedEventKeys()
    {
        this.initAccessors(true);
    }

    public PersistentFailedEventKeys(boolean checkUpgrade) throws PersistentFailedEventKeysException
    {
        // Passing true sets only the table name and service names; the SQL accessor strings are
        // left as they were until initAccessors() or initAccessors(false) runs.
        this.initAccessors(true);

        if (checkUpgrade == true)
        {
            // The result is kept in oldTableExists so that a later createSchema call knows whether
            // to migrate rows.
            checkIfOldTableExistsForUpgrade();
        }
    }

    public PersistentFailedEventKeys(String prefix)
        throws PersistentFailedEventKeysException
    {
        msgPrefix = prefix;
        this.initAccessors(true);
    }

	public void initAccessors()
	{
		// The no-argument form fills in the full set of SQL strings.
		this.initAccessors(false);
	}

	public void initAccessors(boolean forCreateSchema)
	{
		myTableName = FAILED_EVENT_KEYS_TABLE_NAME;
		
		WRITE = "FEKWrite";
		UPDATE = "FEKUpdate";
		RETRIEVE = "FEKRetrieve";
		DELETE = "FEKDelete";
		PREDICATE_RETRIEVE = "FEKPredRetrieve";

		// Returning early suits schema creation, because createSchema runs its DDL directly
		// through executeImmediate rather than through these accessors.
		if (forCreateSchema)
		{
			return;
		}
		else
		{
			RETRIEVE_ACCESSOR = "select * from " + FAILED_EVENT_KEYS_TABLE_NAME;
		// Selects only keyName and keyValue, so each predicate row has two elements;
		// mapToCxAttrNameValueString relies on that order.
		RETRIEVE_ACCESSOR_WITH_PREDICATE =
			"select " +
			"keyName, " +
			"keyValue " +
			"from " + FAILED_EVENT_KEYS_TABLE_NAME + " where " +
			"connectorName = ? and " +
			"queueIndex = ?";

		DELETE_ACCESSOR =
			"delete from " + FAILED_EVENT_KEYS_TABLE_NAME + " where " +
			"connectorName = ? and " +
			"queueIndex = ?";

			UPDATE_ACCESSOR = "select * from " + FAILED_EVENT_KEYS_TABLE_NAME;
		// The four placeholders take the row order built in write(session, WIPKey): connectorName,
		// queueIndex, keyName, keyValue.
		WRITE_ACCESSOR =
			"insert into " + FAILED_EVENT_KEYS_TABLE_NAME + " values (?, ?, ?, ?)";
	}
	}

	public void initAccessorsForOldTable()
	{
		// Keeps the same service names and swaps only the table. Rows read through RETRIEVE during
		// migration therefore come from the old table, until initAccessors switches back.
		myTableName = OLD_FAILED_EVENT_KEYS_TABLE_NAME;
		
		WRITE = "FEKWrite";
		UPDATE = "FEKUpdate";
		RETRIEVE = "FEKRetrieve";
		DELETE = "FEKDelete";
		PREDICATE_RETRIEVE = "FEKPredRetrieve";
		RETRIEVE_ACCESSOR = "select * from " + OLD_FAILED_EVENT_KEYS_TABLE_NAME;
		RETRIEVE_ACCESSOR_WITH_PREDICATE =
			"select " +
			"keyName, " +
			"keyValue " +
			"from " + OLD_FAILED_EVENT_KEYS_TABLE_NAME + " where " +
			"connectorName = ? and " +
			"queueIndex = ?";

		DELETE_ACCESSOR =
			"delete from " + OLD_FAILED_EVENT_KEYS_TABLE_NAME + " where " +
			"connectorName = ? and " +
			"queueIndex = ?";

		UPDATE_ACCESSOR = "select * from " + OLD_FAILED_EVENT_KEYS_TABLE_NAME;
		WRITE_ACCESSOR =
			"insert into " + OLD_FAILED_EVENT_KEYS_TABLE_NAME + " values (?, ?, ?, ?)";
	}

	/**
	 * @throws	PersistentFailedEventKeysException  Mainly for old installation upgrade
	 */
	private void checkIfOldTableExistsForUpgrade()
		throws PersistentFailedEventKeysException
	{
		PersistentSession tmpSession = null;

		try
		{
			// look for the table of an old installation
			tmpSession = EngineGlobals.getPersistentSession(2);
			
			// The flag is overwritten on each call, so a second check after the old table has been
			// dropped resets it to false.
			if (tmpSession.existsTable(null, OLD_FAILED_EVENT_KEYS_TABLE_NAME) == true)
			{
				oldTableExists = true;
			}
			else
			{
				oldTableExists = false;
			}
		}
		catch (InterchangeExceptions e)
		{
			// Released here as well as at the end, so the borrowed session is returned on both the
			// failing path and the normal path.
			if (tmpSession != null)
			{
				tmpSession.release();
			}

			CxVector vec = new CxVector(2);
			vec.addElement(myTableName); // index
			vec.addElement(e.getMessage());

			throw new PersistentFailedEventKeysException(
				msg.generateMsg(2164,
				CxMsgFormat.XRD_FATAL,
				vec));
		}

		tmpSession.release();
	}
	
	/**
	 * Creates the CxFailedEventKeys table and its index for the configured DBMS.
	 * If a table of an old installation exists, its rows are copied into the new
	 * table and the old table is dropped.
	 * @param	session	PersistentSession
	 * @throws	PersistentFailedEventKeysException
	 */
	public void createSchema(PersistentSession session)
		throws PersistentFailedEventKeysException
	{
		PersistentSession tmpSession = null;

		// The log line is written before any DDL, so it appears even when creation later fails.
		CxContext.log.logMsg(CxContext.msgs.generateMsg(
			5029,
				CxMsgFormat.XRD_INFO,
				"event management",
				FAILED_EVENT_KEYS_TABLE_NAME));
		
		try
		{
			if (this.getConfiguredDbms() == TRAN_DB_SQL_SERVER
				|| this.getConfiguredDbms() == TRAN_DB_SQL_ANYWHERE)
			{
				String CREATE_TABLE =
				"create table " +
					FAILED_EVENT_KEYS_TABLE_NAME +
					" (" +
					"connectorName varchar(255), " +
					"queueIndex int, " +
					"keyName " + REPOS_DBMS_LONG_NAME_ATTRIBUTE_SQL_SERVER + ", " +
					"keyValue " + REPOS_DBMS_LONG_NAME_ATTRIBUTE_SQL_SERVER + ")";
				session.executeImmediate(CREATE_TABLE);

				// KeyName is part of this unique index, so each event can hold one key of a given
				// name; a duplicate name for the same connector and queue index fails on insert.
				String INDEX = "create unique clustered" +
					" index FailedEventKeyIndex on " +
					FAILED_EVENT_KEYS_TABLE_NAME +
					"(ConnectorName, QueueIndex, KeyName)";
					
				session.executeImmediate(INDEX);
				
			}
			else if (this.getConfiguredDbms() == TRAN_DB_ORACLE)
			{
				String CREATE_TABLE =
					"create table " +
					FAILED_EVENT_KEYS_TABLE_NAME +
					" (" +
					"connectorName varchar(255), " +
					"queueIndex int, " +
					"keyName varchar(255), " +
					"keyValue varchar(255))";
				session.executeImmediate(CREATE_TABLE);

				String INDEX = "create unique index FailedEventKeyIndex" +
					" on " +
					FAILED_EVENT_KEYS_TABLE_NAME +
					"(connectorName, queueIndex, keyName)";

				session.executeImmediate(INDEX);
			}
			else if (this.getConfiguredDbms() == TRAN_DB_INFORMIX)
			{
				String CREATE_TABLE =
					"create table " +
					FAILED_EVENT_KEYS_TABLE_NAME +
					" (" +
					"connectorName varchar(255), " +
					"queueIndex int, " +
					"keyName varchar(255), " +
					"keyValue varchar(255))";
				session.executeImmediate(CREATE_TABLE);

				String INDEX = "create unique cluster index FailedEventKeyIndex" +
					" on " +
					FAILED_EVENT_KEYS_TABLE_NAME +
					"(connectorName, queueIndex, keyName)";

				session.executeImmediate(INDEX);
			}
			else if (this.getConfiguredDbms() == TRAN_DB_DB2)
			{
				String CREATE_TABLE =
					"create table " +
					FAILED_EVENT_KEYS_TABLE_NAME +
					" (" +
					"connectorName varchar(255), " +
					"queueIndex int, " +
					"keyName varchar(255), " +
					"keyValue varchar(255))";
				session.executeImmediate(CREATE_TABLE);

				// DB2 gets a different index name from the other branches, so index checks that
				// look for FailedEventKeyIndex would not find this one.
				String INDEX = "create unique index FailedEventKeyIdx" +
					" on " +
					FAILED_EVENT_KEYS_TABLE_NAME +
					"(connectorName, queueIndex, keyName) cluster allow reverse scans";
					
				session.executeImmediate(INDEX);
			}
			else
			{
				// An unrecognised DBMS stops before any version entry is written.
				throw new PersistentFailedEventKeysException(msg.
					generateMsg(2139, CxMsgFormat.XRD_ERROR));
			}
			
			// record the version of the new table
			insertVersion(FAILED_EVENT_KEYS_TABLE_NAME, new CxVersion(FAILED_EVENT_KEYS_TABLE_VERSION_NUMBER));

			if (oldTableExists)
			{
			    // get connection to old install, migrate
				tmpSession = EngineGlobals.getPersistentSession(2);
				PersistentSession oldTableSession = null;
				// Switches the accessors to the old table before they are registered and read.
				// Because this also changes myTableName, an error raised after this point names
				// the old table.
				initAccessorsForOldTable();
			
				// use the given session if it can reach the old table, else the migration session
				if (tmpSession.getSessionPool().authenticate(session.getSessionPool()) == true)
				{
					oldTableSession = session;
				}
				else
				{
					oldTableSession = tmpSession;
				}
				CxVector rows = new CxVector();
				// Registering on the chosen session binds the old-table SQL to it before retrieve
				// runs RETRIEVE.
				registerAccessors(oldTableSession, true);
				retrieve(oldTableSession,rows);
				
				// When the same session served the old table, its registered services still point
				// there, so it is switched back to the new table and registered again before any
				// row is written.
				if (session == oldTableSession)
				{
					initAccessors(false);
					registerAccessors(session, true);
				}
				CxVector row = null;
				for (Iterator it = rows.iterator(); it.hasNext();)
				{
					row = (CxVector) it.next();
					// A row read through "select *" has four columns, and the last one is
					// keyValue. A null keyValue is replaced at index 3 with a typed SQL null
					// before the row is rewritten.
					if (row.lastElement() == null)
					{
						row.setElementAt(new CxSqlNull(5), 3);
					}
					write(session, row);
				}
				// drop old table from old user's schema
				oldTableSession.executeImmediate("drop table " +
										OLD_FAILED_EVENT_KEYS_TABLE_NAME);
				// Both the old table and its version entry are removed, so later runs see only the
				// new table's version.
				deleteVersion(OLD_FAILED_EVENT_KEYS_TABLE_NAME);
				rows = null;
				oldTableSession=null;
				tmpSession.release();
			}

		}
		catch (InterchangeExceptions e)
		{
			if (tmpSession != null)
			{
				tmpSession.release();
			}

			CxVector vec = new CxVector(2);
			vec.addElement(myTableName); // index
			vec.addElement(e.getMessage());

			throw new PersistentFailedEventKeysException(
				msg.generateMsg(2164,
				CxMsgFormat.XRD_FATAL,
				vec));
		}
	}

	/**
	 * Returns true only when a DDL change ran. For example, an installed version of 4.1.0 is below
	 * 4.1.1, so on SQL Server the old indexes are replaced; it is also below 4.2.0, so the columns
	 * are altered and the stored version becomes 4.2.0. A table at 4.1.5 skips the first block and
	 * reaches only the second. A missing version gets 4.2.0 inserted, and the method returns
	 * false.
	 */
	public boolean upgrade(PersistentSession session, CxVector primaryKey)
		throws PersistentFailedEventKeysException
	{
		boolean upgraded = false;
		// Prepared up front but used only when the installed version is below 4.2.0, where its
		// stored version is set and saved through session.
		ReposVersion currentVersion = 
			new ReposVersion(FAILED_EVENT_KEYS_TABLE_NAME, FAILED_EVENT_KEYS_TABLE_VERSION_NUMBER);
		
		try
		{
			CxVersion installedVersion = getVersion(FAILED_EVENT_KEYS_TABLE_NAME);
			if ((installedVersion != null) &&
				(installedVersion.compareTo(new CxVersion(4,1,1)) < 0))
			{
				if (getConfiguredDbms() == TRAN_DB_SQL_SERVER)
				{
					if (session.existsIndex(null, FAILED_EVENT_KEYS_TABLE_NAME,
						"FailedEventKeyIndex11"))
					{
						// Each old index is dropped only if present, so rerunning the upgrade on a
						// partly upgraded table does not fail on a missing index.
						session.executeImmediate("drop index " + FAILED_EVENT_KEYS_TABLE_NAME +
							".FailedEventKeyIndex11");
					}
		
					if (session.existsIndex(null, FAILED_EVENT_KEYS_TABLE_NAME,
						"FailedEventKeyIndex12"))
					{
						session.executeImmediate("drop index " + FAILED_EVENT_KEYS_TABLE_NAME +
							".FailedEventKeyIndex12");
					}

					session.executeImmediate("alter table " + FAILED_EVENT_KEYS_TABLE_NAME +
						" alter column ConnectorName varchar(255)");
					
					// Skipping the create when FailedEventKeyIndex already exists keeps the step
					// repeatable after an earlier run.
					if (!session.existsIndex(null, FAILED_EVENT_KEYS_TABLE_NAME,
						"FailedEventKeyIndex"))
					{
						session.executeImmediate("create unique clustered" +
							" index FailedEventKeyIndex on " +
							FAILED_EVENT_KEYS_TABLE_NAME +
							"(ConnectorName, QueueIndex, KeyName)");
					}
					upgraded = true;
				}
			}

			// a table without a version entry (DropRepos drops the entries, not this table) gets
			// the current one; tables older than 4.2.0 get their columns altered and a new entry
			if (installedVersion == null)
				insertVersion(FAILED_EVENT_KEYS_TABLE_NAME, new CxVersion(FAILED_EVENT_KEYS_TABLE_VERSION_NUMBER));
			else if (installedVersion.compareTo(new CxVersion("4.2.0")) < 0)
			{
				// Check for SQL server. alter column size
				int configuredDbms = getConfiguredDbms();
				// alterSQLTableSchema runs only for these two numeric DBMS codes; for the others,
				// only the version entry is updated.
				if (configuredDbms == 1 ||
					configuredDbms == 2)
				{
					alterSQLTableSchema(session);
					upgraded = true;
				}
				// set Version Number 4.2.0 and complete Upgrade
				currentVersion.setEntityVersion(new CxVersion("4.2.0"));
				currentVersion.update(session);
				
			}			
		}
		catch (InterchangeExceptions e)
		{
			// Errors keep the exception object of the failing call instead of building a new
			// message.
			throw new PersistentFailedEventKeysException(e.getExceptionObject());
		}
		return upgraded;
	}

	private void alterSQLTableSchema(PersistentSession session)
		throws PersistentFailedEventKeysException
	{
		try
		{         
			 // KeyValue is not in the index, so it can be altered while the index is still in
			 // place.
			 String alterCmd = "alter table " + FAILED_EVENT_KEYS_TABLE_NAME + " alter column KeyValue nvarchar(255)";
			 session.executeImmediate(alterCmd);
			 // KeyName is part of FailedEventKeyIndex, so the index is dropped before that column
			 // is altered and rebuilt right after.
			 if (session.existsIndex(null, FAILED_EVENT_KEYS_TABLE_NAME, "FailedEventKeyIndex"))
				{
					String dropCmd = "Drop Index " + FAILED_EVENT_KEYS_TABLE_NAME + ".FailedEventKeyIndex";
					session.executeImmediate(dropCmd);
				}			
			alterCmd = "alter table " + FAILED_EVENT_KEYS_TABLE_NAME + " alter column KeyName nvarchar(255)";
			session.executeImmediate(alterCmd);
			// recreate the index on the altered columns
			String IndexCmd = "create unique clustered" +
							" index FailedEventKeyIndex on " +
							FAILED_EVENT_KEYS_TABLE_NAME +
							"(ConnectorName, QueueIndex, KeyName)";
			
			session.executeImmediate(IndexCmd);
		}
		catch (Exception e)
		{
			throw new PersistentFailedEventKeysException(msg.
				generateMsg(2260,
				CxMsgFormat.XRD_FATAL,
				FAILED_EVENT_KEYS_TABLE_NAME,
				e.toString()));
		}
	}
	/**
	 * Helper method for writing a row.
	 *
	 * @param	session	the transaction session
	 * @param	row			a flat vector of column values
	 * @throws	PersistentFailedEventKeysException
	 */
	private void write(PersistentSession session, CxVector row)
		throws PersistentFailedEventKeysException
	{
		try
		{
			// On failure, the row's columns are joined with colons for the message. For example,
			// [conn1, 3, id, 42] becomes "conn1:3:id:42".
			session.doService(WRITE, row);
		}
		catch (PersistentSessionException e)
		{
			CxVector vec = new CxVector(4);
			CxStringBuffer colBuff = new CxStringBuffer();
			vec.add("");
			vec.add("row");

			Iterator cols = row.iterator();

			while (cols.hasNext())
			{
				colBuff.append(cols.next());

				if (cols.hasNext())
				{
					colBuff.append(':');
				}
			}

			vec.add(colBuff.toString());
			vec.add(e.getMessage());

			throw new PersistentFailedEventKeysException(
				msg.generateMsg(2118,
				CxMsgFormat.XRD_ERROR,
				vec));
		}
	}

    /**
     *  writes Keys for an event
     */
    public void write(PersistentSession session, WIPKey failedEventKey)
        throws PersistentFailedEventKeysException
    {
        String connectorName = failedEventKey.getConnectorName();
        int queueIndex = failedEventKey.getIndex();

        try
        {
            // delete throws when no row was removed, which is the normal case on an event's first
            // write. Ignoring the error lets write replace existing keys and also create them.
            delete(session, failedEventKey);
        }
        catch(PersistentFailedEventKeysException pfeke)
        {
        // ignore
        }

        CxVector keys = null;
        EngineInterface engine = EngineGlobals.getEngine();
        try
        {
            // The keys come from the submission manager, which is obtained from the engine by a
            // cast; each element is read as a CxAttrNameValueString.
            keys = ((SubmissionManager)engine.getSubmissionManager()).getAppSpecificKeysForEvent(failedEventKey);
        }
        catch(InterchangeExceptions e)
        {
            CxVector vec = new CxVector(4);
            vec.addElement(msgPrefix + ":");
            vec.addElement("queueIndex : " + new Integer(queueIndex).toString());
            vec.addElement("connectorName: " + connectorName);
            vec.addElement(e.getMessage());

            throw new PersistentFailedEventKeysException(
            msg.generateMsg(
                2118,
                CxMsgFormat.XRD_ERROR,
                vec));
        }

        int numKeys = keys.size();
        // One row is inserted per key, with the same connector and queue index in every row. If an
        // insert fails, the exception is thrown at once, and rows already written by this call are
        // not removed here.
        for(int i=0; i<numKeys; i++)
        {
            CxVector row = new CxVector();
            row.addElement(connectorName);
            row.addElement(new Integer(queueIndex));
            row.addElement(((CxAttrNameValueString)keys.elementAt(i)).keyName);
            row.addElement(((CxAttrNameValueString)keys.elementAt(i)).keyValue);

            try
            {
                session.doService(WRITE, row);
            }
            catch(PersistentSessionException pse)
            {
                CxVector vec = new CxVector(4);
                vec.addElement(msgPrefix + ":");
                vec.addElement(
                    "KeyName : " + ((CxAttrNameValueString)keys.elementAt(i)).keyName +
                    ", " + "KeyValue : " + ((CxAttrNameValueString)keys.elementAt(i)).keyValue);

                vec.addElement(
                    "queueIndex : " + new Integer(queueIndex).toString() +
                    ", " + "connectorName: " + connectorName);
                // The note added to the message covers the case where the unique index rejects
                // keys that another instance has already written for the same event.
                vec.addElement(pse.getMessage() +
                " (Ignore this exception in the case of multiple instances" +
                " of the same collaboration triggerred by the same incoming event)");

                throw new PersistentFailedEventKeysException(
                msg.generateMsg(
                    2118,
                    CxMsgFormat.XRD_ERROR,
                    vec));
            }
        }
    }

	/**
	 *  deletes entire FailedEventKeys table
	 */
	public final void deleteAll(PersistentSession session)
	throws PersistentFailedEventKeysException
	{
		try
		{
			// Removes every row, for every connector and queue index; the table itself stays in
			// place.
			session.executeImmediate("delete from " + FAILED_EVENT_KEYS_TABLE_NAME);
		}

		catch (InterchangeExceptions e)
		{
			throw new PersistentFailedEventKeysException(msg.generateMsg(2117,
			CxMsgFormat.XRD_ERROR,
			"failed event keys",
			e.getMessage()));
		}
	}


    /**
     *  deletes keys for an event
     */
    public void delete(PersistentSession session, WIPKey failedEventKey)
        throws PersistentFailedEventKeysException
    {
        String connectorName = failedEventKey.getConnectorName();
        int queueIndex = failedEventKey.getIndex();

        PersistentSession tmpSession = null;

        try
        {
            CxVector pred = new CxVector();
            pred.addElement(connectorName);
            pred.addElement(new Integer(queueIndex));
            // The predicate holds connectorName and then queueIndex, in the order of the two
            // placeholders in DELETE_ACCESSOR.
            session.doService(DELETE, pred);
            int count = session.getUpdateCount();
            // A count of zero counts as an error, so deleting keys that do not exist throws. write
            // relies on this and ignores that error.
            if (count <= 0)
            {
                CxVector vec = new CxVector(5);
                vec.addElement(msgPrefix + ":");
                vec.addElement("queueIndex");
                vec.addElement(new Integer(queueIndex).toString());
                vec.addElement("connector");
                vec.addElement(connectorName);

                throw new PersistentFailedEventKeysException(msg.generateMsg(2106,
                CxMsgFormat.XRD_ERROR, vec));
            }
        }
        catch (InterchangeExceptions e)
        {
            CxVector vec = new CxVector(5);
            vec.addElement(msgPrefix + ":");
            vec.addElement("queueIndex");
            vec.addElement(new Integer(queueIndex).toString());
            vec.addElement("connector");
            vec.addElement(connectorName);

            throw new PersistentFailedEventKeysException(msg.generateMsg(2120,
            CxMsgFormat.XRD_ERROR, vec));
        }
    }

	/**
	 * Helper method for retrieving all the rows from the table.
	 *
	 * @param	session	the transaction session
	 * @param	rows	vector which will hold rows returned from
	 *			read service
	 * @throws	PersistentFailedEventKeysException
	 */
	private void retrieve(PersistentSession session, CxVector rows)
		throws PersistentFailedEventKeysException
	{
		try
		{
			// Runs the "select *" accessor currently registered, so during migration it reads the
			// old table's full four-column rows.
			session.doService(RETRIEVE);

			while (session.hasMoreElements())
			{
				CxVector row = null;

				try
				{
					row = (CxVector) session.nextElement();
				}
				catch (InterchangeExceptions e)
				{
					throw new PersistentFailedEventKeysException(e.getExceptionObject());
				}
				// Rows are appended to the caller's vector, which is not cleared first.
				rows.addElement(row);
			}
		}
		catch (PersistentSessionException e)
		{
			throw new PersistentFailedEventKeysException(
				msg.generateMsg( 2112,
				CxMsgFormat.XRD_ERROR, e.getMessage()));
		}
	}

    // get keys for an event
    public void retrieve(CxVector retKeys, String connectorName, int queueIndex)
        throws PersistentFailedEventKeysException
    {
        PersistentSession predicatedSession = null;

        try
        {
            // Takes its own connection instead of a caller's session. Each exit path below
            // releases it, including the two error paths.
            predicatedSession = getConnection(0);
        }

        catch (InterchangeExceptions e)
        {
			throw new PersistentFailedEventKeysException(e.getExceptionObject());
		}

        try
        {
            CxVector pred = new CxVector(2);
            pred.addElement(connectorName);
            pred.addElement(new Integer(queueIndex));

            predicatedSession.doService(PREDICATE_RETRIEVE, pred);

            CxVector row = null;

            while (predicatedSession.hasMoreElements())
            {
                try
                {
                    CxAttrNameValueString keyHolder = new CxAttrNameValueString();
                    row = (CxVector) predicatedSession.nextElement();
                    // A fresh holder is created per row, so each appended element is a separate
                    // key. If a row fails to read, the keys already added stay in retKeys.
                    mapToCxAttrNameValueString(row, keyHolder );
                    retKeys.addElement(keyHolder);
                }

                catch (InterchangeExceptions e)
                {
                    predicatedSession.release();

					throw	new PersistentFailedEventKeysException(e.getExceptionObject());
                }
            }

            predicatedSession.release();
        }

        catch (PersistentSessionException e)
        {
            predicatedSession.release();
            CxVector vec = new CxVector(5);
            vec.addElement(msgPrefix + ":");
            vec.addElement("queueIndex : " +  new Integer(queueIndex).toString() );
            vec.addElement("connectorName");
            vec.addElement(connectorName);
            vec.addElement(e.getMessage());
            throw new PersistentFailedEventKeysException(msg.generateMsg(2112, CxMsgFormat.XRD_ERROR, vec));
        }
    }

    // helper method for above
    private void mapToCxAttrNameValueString(CxVector v,
            CxAttrNameValueString keyHolder )
    {
        /* keyName, value */

        int offset = 0;
        // Reads position 0 as the key name and position 1 as the key value, matching the column
        // order of RETRIEVE_ACCESSOR_WITH_PREDICATE.
        keyHolder.keyName = (String) v.elementAt(offset++);
        keyHolder.keyValue = (String) v.elementAt(offset++);
    }

    // get number of failed Event Keys
	public int getNumKeys(String connectorName, int queueIndex)
	throws PersistentFailedEventKeysException
	{
		    PersistentSession predicatedSession = null;

            CxVector retKeys = new CxVector();
            // The result counts rows from the predicate query without keeping them. For example,
            // three stored keys for the pair give 3, and none gives 0.
            int retrievedKeys = 0;


		try
		{
            predicatedSession = getConnection(0);
		}

		catch (InterchangeExceptions e)
		{
			throw new PersistentFailedEventKeysException(e.getExceptionObject());
		}

		try
		{
			CxVector pred = new CxVector(2);
			pred.addElement(connectorName); // index
			pred.addElement(new Integer(queueIndex));

			predicatedSession.doService(PREDICATE_RETRIEVE, pred);

			while (predicatedSession.hasMoreElements())
			{
                retrievedKeys++;

				try
				{
                	// The row is read only to advance the cursor; its value is discarded.
                	predicatedSession.nextElement();
				}

				catch (InterchangeExceptions e)
				{
					predicatedSession.release();

					throw new PersistentFailedEventKeysException(e.getExceptionObject());
				}
			}

			predicatedSession.release();
		}

		catch (PersistentSessionException e)
		{
			// The connection is released before the error message is built, so a failed query does
			// not keep it.
			predicatedSession.release();
			CxVector vec = new CxVector(5);
			vec.addElement(msgPrefix + ":");
			vec.addElement("queueIndex : " +  new Integer(queueIndex).toString() );
			vec.addElement("connectorName");
			vec.addElement(connectorName);
			vec.addElement(e.getMessage());

			throw new PersistentFailedEventKeysException(msg.generateMsg(2112,
            CxMsgFormat.XRD_ERROR, vec));
		}
        return retrievedKeys;
	}
}
