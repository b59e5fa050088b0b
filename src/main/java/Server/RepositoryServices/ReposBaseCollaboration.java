/*
 * Stores collaboration and collaboration-template records in the CxReposCollabs table and keeps
 * their business object references, scenarios and properties in memory as hashtables. Name lookups
 * run through two named queries: initSpecialAccessors fills in their keys and SQL, and
 * registerSpecialAccessors then registers them on a session, so the two must run in that order.
 * Children are loaded through ReposBusinessObjectReference and ReposScenario loaders, and a delete
 * removes the children, the properties, the schedule entries and then the row itself in one
 * transaction. Schema creation builds the table for the configured DBMS and records a repository
 * version, and upgrade widens columns when the stored version is older. An instanceof check on the
 * runtime subclass picks the isTemplate text flag and the wording of each message.
 */
package Server.RepositoryServices;

import Collaboration.CollaborationGroup;

import PrineVel.CxContext;
import PrineVel.CxVector;
import PrineVel.CxVersion;
import PrineVel.Exceptions.CxVersionFormatException;
import PrineVel.Exceptions.InterchangeExceptions;
import PrineVel.Exceptions.PersistentSessionException;
import PrineVel.Exceptions.ReposEntityNotFoundException;
import PrineVel.Exceptions.RepositoryException;
import PrineVel.PersistentServices.PersistentSession;
import PrineVel.Range;
import PrineVel.SystemManagement.DomainMember;
import PrineVel.CxMsgFormat;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Shared base for collaborations and collaboration templates. The isTemplate column holds the text
 * "true" or "false" rather than a boolean, and each method derives it from the runtime subclass.
 */
public class ReposBaseCollaboration extends ReposEntityWithProperties {

    private final static	String		copyright =
		"(C) Copyright Example Vendor 1997, 2003.";

    /**
     * Column-backed attributes of one collaboration row. Each setter below also sets the inherited
     * dirty flag.
     */
    protected	String		    description;
    protected	String		    installDate;
    protected	int		        maxTranLevel;
    protected	String		    creationTime;
    protected	String		    lastModified;
    protected	String		    startExecutionTime;
    protected	String		    endExecutionTime;
    protected	String		    recurrenceFactor;
    protected	String		    packageName;
    protected	String		    parent;
    protected	int		        traceLevel;
	
	/**
	 * m_inSync is a small bit set. Zero means out of sync, bit 0x1 means populated and bit 0x2
	 * means compiled. Both bits can be set together, for example 0x1 | 0x2 = 0x3.
	 */
	private static final int OUT_OF_SYNC        = 0x0;
	private static final int POPULATED          = 0x1;
	private static final int COMPILED           = 0x2;
	protected	int		        m_inSync;
    protected	String		    messageRecipient;
    /**
     * Held as a parsed CxVersion. setParentVersion leaves it unchanged when given null or an
     * unparseable string.
     */
    protected	CxVersion	    parentVersion;
    protected   boolean         isDelegatedTransaction;
	
	protected	boolean		    hasDescBeenEscaped = false;
    /**
     * When true, writeScenarios also copies each scenario's model under this entity's name after
     * updating it.
     */
    private     boolean         isClone = false;

    /**
     * Version written to the ReposVersion entry named CxReposCollaborations. createSchema and
     * upgrade compare the stored entry against this value.
     */
    protected	final static String    REPOSITORY_VERSION_NUMBER = "4.2.0";
    protected	final static String    MY_TABLE_NAME	= "CxReposCollabs";
    protected   final static String    REPOS_DEFAULT_TRAN_DELEGATION   = "false";

    /**
     * Named-query keys and their SQL. They stay null until initSpecialAccessors assigns them, and
     * registerSpecialAccessors passes them to a session.
     */
    private     String      NAME_RETRIEVAL;
    private     String      NAME_RETRIEVAL_ACCESSOR;
    protected	String		NAME_RETRIEVAL_ON_TEMPLATENAME;
    protected	String      NAME_RETRIEVAL_ON_TEMPLATENAME_ACCESSOR;

    /**
     * Business object references keyed by each reference's getBusObjRefHashKey. The field is null
     * until something is loaded or added, and delete(boolean) sets it back to null.
     */
    protected   Hashtable   businessObjects;
    /**
     * Scenarios keyed by scenario entity name. The field is null until loadScenarios or
     * addScenario runs.
     */
    protected   Hashtable   scenarios;

    /**
     * Structure version labels. New instances report CURRENT_STRUCTURE_VERSION through
     * m_structureVersion.
     */
    protected   final static String     STRUCTURE_VERSION_3_0_0     = "1.0.0";
    protected   final static String     STRUCTURE_VERSION_4_0_0     = "2.0.0";
    protected   final static String     STRUCTURE_VERSION_4_2_0     = "4.2.0";
    protected   final static String     CURRENT_STRUCTURE_VERSION   = STRUCTURE_VERSION_4_2_0;
    /**
     * Stays null if the constant fails to parse, in which case getStructureVersion falls back to
     * the superclass value.
     */
    protected   CxVersion               m_structureVersion;
	
    /**
     * Sets delegated transactions by default, the table name, and a message prefix that depends on
     * whether this is a template. A CxVersionFormatException from the fixed constant is ignored,
     * which leaves m_structureVersion null.
     */
    public		ReposBaseCollaboration () {
        isDelegatedTransaction = true;
        myTableName = MY_TABLE_NAME;
        msgPrefix = (this instanceof ReposCollaborationTemplate) ? ReposCollaborationTemplate.CT_MESSAGE_PREFIX : "Collaboration";
        try {
            m_structureVersion = new CxVersion(CURRENT_STRUCTURE_VERSION);
        } catch (CxVersionFormatException e) {
        }
    }

    /**
     * Runs the no-argument constructor first for its defaults, then records the entity name.
     */
    public		ReposBaseCollaboration (String name) {
        this();
        myTableName = MY_TABLE_NAME;
        setEntityName(name);
    }

    /**
     * Registers nothing at this level. The name queries are set up by initSpecialAccessors
     * instead.
     */
    public void initAccessors() {
    }

    /**
     * Must run before registerSpecialAccessors, because until then all four query fields are null
     * and would be passed to the session as null.
     */
    public void		initSpecialAccessors() {
        NAME_RETRIEVAL =   "CollabRetrieveName";
        // Binds one parameter, the isTemplate flag as text. Each returned row holds name, version,
        // structureVersion and description in that order, which is the order getAllNames
        // documents.
        NAME_RETRIEVAL_ACCESSOR =  
            "select name, version, structureVersion, description from CxReposCollabs where isTemplate = ?";
        NAME_RETRIEVAL_ON_TEMPLATENAME =   "CollabRetrieveNameOnTemplate";
        // Binds the template name first and the isTemplate flag second. Each row holds name then
        // description.
        NAME_RETRIEVAL_ON_TEMPLATENAME_ACCESSOR =
            "select name, description from CxReposCollabs where fromTemplate = ? and isTemplate = ?";
    }

    /**
     * Registers both named queries on the given session. Any session failure becomes a fatal
     * RepositoryException whose arguments are this class name and the session's message.
     */
    public void		registerSpecialAccessors (PersistentSession session) throws RepositoryException {
        try {
            session.registerAccessor(NAME_RETRIEVAL, NAME_RETRIEVAL_ACCESSOR);
            session.registerAccessor(NAME_RETRIEVAL_ON_TEMPLATENAME, NAME_RETRIEVAL_ON_TEMPLATENAME_ACCESSOR);
        }
        catch (PersistentSessionException e) {
            CxVector	V = new CxVector(2);
            V.addElement("ReposBaseCollaboration");
            V.addElement(e.getMessage());

            throw new RepositoryException(msg.generateMsg(2004, CxMsgFormat.XRD_FATAL, V));
        }
    }

    /**
     * Returns null at this level rather than an enumeration.
     */
    public Enumeration	retrieve () throws RepositoryException
    {
        return null;
    }

    //return a vector of vectors
    //vector1.firstElement = name
    //vector1.secondElement = version
    //vector1.thirdElement = structureVersion
    //vector1.fourthElement = description
    public CxVector getAllNames () throws RepositoryException {
        Enumeration	rtnV = null;
        CxVector collabStubs = new CxVector(1);
        CxVector retval = new CxVector();

        // Runs NAME_RETRIEVAL with the isTemplate flag taken from the subclass and keeps every row
        // vector unchanged. The session is released on both the success path and the failure path.
        // An empty result yields an empty vector, not null.
        PersistentSession session = getConnection();
        try {
            if (this instanceof ReposCollaborationTemplate) {
                collabStubs.addElement("true");
            } else {
                collabStubs.addElement("false");
            }

            session.doService(NAME_RETRIEVAL, collabStubs);

            while (session.hasMoreElements()) {
                retval.addElement((CxVector)session.nextElement());
            }
            //now release the session
            session.release();
            return retval;
        }
        catch (Exception anyException) {
            //Don't let this one get missed
            //Need to release the session since it didn't go out of scope
            session.release();
            CxVector	V = new CxVector(2);
            V.addElement("Collaborations");
            // For InterchangeExceptions only the message is reported. For any other exception
            // toString is used, which keeps the exception class name in front of its message.
            if (anyException instanceof InterchangeExceptions) {
                V.addElement(anyException.getMessage());
            }
            else {
                V.addElement(anyException.toString());
            }
            throw new RepositoryException(msg.generateMsg(2100, CxMsgFormat.XRD_ERROR, V));
        }
    }

    //return either null or the first matching row
    //vector.firstElement = name
    //vector.secondElement = description
    public CxVector getInfo(String fromTemplate)
        throws RepositoryException
    {
        Enumeration	rtnV = null;
        CxVector    collabStubs = new CxVector(2);
        CxVector    retval = null;

        // Uses the same pattern with two parameters: fromTemplate, then the isTemplate flag.
        PersistentSession session = getConnection();
        try {
            collabStubs.addElement(fromTemplate);
            if (this instanceof ReposCollaborationTemplate) {
                collabStubs.addElement("true");
            } else {
                collabStubs.addElement("false");
            }

            session.doService(NAME_RETRIEVAL_ON_TEMPLATENAME, collabStubs);

            // Only the first row is read. When several rows match, the rest are ignored, and when
            // none match the method returns null.
            if (session.hasMoreElements()) {
                retval = (CxVector)session.nextElement();
            }
            //Kill the session as soon as possible.
            session.release();
        }
        catch (Exception anyException) {
            session.release();
            CxVector	V = new CxVector(2);
            V.addElement("Collaborations");
            if (anyException instanceof InterchangeExceptions) {
                V.addElement(anyException.getMessage());
            }
            else {
                V.addElement(anyException.toString());
            }
            throw new RepositoryException(msg.generateMsg(2100, CxMsgFormat.XRD_ERROR, V));
        }

        return retval;
    }

    //return an enumeration of the names
    public Enumeration getAllNamesOnly () throws RepositoryException {
        Enumeration	rtnV = null;
        CxVector    collabStubs = new CxVector(1);
        CxVector    retVect = new CxVector();

        // Runs the same query as getAllNames but returns the names only, as an enumeration.
        PersistentSession session = getConnection();        
        try {
            if (this instanceof ReposCollaborationTemplate) {
                collabStubs.addElement("true");
            } else {
                collabStubs.addElement("false");
            }

            session.doService(NAME_RETRIEVAL, collabStubs);

            while (session.hasMoreElements()) {
                CxVector v = (CxVector)session.nextElement();
                // Column 0 of each row is the name. Version, structureVersion and description are
                // dropped.
                retVect.addElement(v.firstElement());
            }

            session.release();
            return retVect.elements();
        }
        catch (InterchangeExceptions anyException) {
            // Both catch blocks release the session before throwing message 2100. They differ only
            // in using getMessage here and toString in the general case.
            session.release();
            CxVector	V = new CxVector(2);
            V.addElement("Collaborations");
            V.addElement(anyException.getMessage());

            throw new RepositoryException(msg.generateMsg(2100, CxMsgFormat.XRD_ERROR, V));
        }
        catch (Exception anyException) {
            // Do not let this one slip through the cracks.
            session.release();
            CxVector	V = new CxVector(2);
            V.addElement("Collaborations");
            V.addElement(anyException.toString());

            throw new RepositoryException(msg.generateMsg(2100, CxMsgFormat.XRD_ERROR, V));
        }
    }

    /**
     * Replaces businessObjects with a new empty table before the load. Any references that were
     * added in memory but never written are therefore discarded.
     */
    private	ReposBusinessObjectReference	loadBusObjRefsSetup()
        throws	    RepositoryException
    {
        businessObjects = new Hashtable(REPOS_DEFAULT_HASH_TABLE_SIZE);

        String  prefix;

        // Any subclass other than ReposCollaboration gets template wording, for example
        // Collaboration template "Orders". Unlike the prefixes used further down, this one has no
        // trailing colon.
        if (this instanceof ReposCollaboration) { 
            prefix = "Collaboration ";
        } else {
            prefix = "Collaboration template ";
        }
        
        String  msgPrefix = prefix.concat(new StringBuffer().append("\"")
            .append(getEntityName()).append("\"").toString());

        // Create the template object so that we can call it's load method
        return new ReposBusinessObjectReference(msgPrefix);
    }

    /**
     * Fills businessObjects for this entity name through the loader's overload that takes no
     * session.
     */
    protected void	loadBusObjReferences()
        throws	    RepositoryException
    {
        loadBusObjRefsSetup().load(getEntityName(), businessObjects);
    }

    /**
     * Same load, but the caller's session is passed through to the loader. A
     * PersistentSessionException from that session reaches the caller unwrapped.
     */
    protected void	loadBusObjReferences(PersistentSession session)
        throws	    RepositoryException, PersistentSessionException
    {
        loadBusObjRefsSetup().load(session, getEntityName(), businessObjects);
    }

    /**
     * Loads the scenarios with their properties and no caller session.
     */
    protected void loadScenarios ()
        throws      RepositoryException
    {
        loadScenarios(null, true);
    }

    /**
     * Loads without a caller session and lets the caller decide whether scenario properties are
     * loaded too.
     */
    protected void loadScenarios (boolean loadWithProperties)
        throws      RepositoryException
    {
        loadScenarios(null, loadWithProperties);
    }

    protected void loadScenarios (PersistentSession session)
        throws      RepositoryException
    {
        loadScenarios(session, true);
    }

    /**
     * Resets scenarios to an empty table, so any scenarios held only in memory are lost, and then
     * lets ReposScenario.load fill it. The session may be null when one of the overloads above
     * calls this.
     */
    protected void loadScenarios (PersistentSession session,
            boolean loadWithProperties)
        throws      RepositoryException
    {
        scenarios = new Hashtable(REPOS_DEFAULT_HASH_TABLE_SIZE);

        String  prefix;

        if (this instanceof ReposCollaboration) { 
            prefix = "Collaboration ";
        } else {
            prefix = "Collaboration template ";
        }
        
        String  msgPrefix = prefix.concat(new StringBuffer().append("\"")
            .append(getEntityName()).append("\"").toString());

        ReposScenario		collabScenario;

        collabScenario = new ReposScenario(msgPrefix);

        collabScenario.load(session, getEntityName(), scenarios,
                loadWithProperties);
    }

    /**
     * Does nothing at this level.
     */
    protected	void	update (PersistentSession session) throws RepositoryException {
    }

    public	void	delete () throws RepositoryException {
        delete(true);
    }

    /**
     * Opens its own connection and runs delete(session) inside a single transaction. On failure it
     * rolls back if a transaction is still open, rethrows a RepositoryException unchanged, and
     * wraps any other InterchangeExceptions as message 2117. The finally block releases the
     * session and clears properties and businessObjects even after a failure, so the children must
     * be reloaded before this object is used again.
     */
    public      void    delete(boolean removeAllFromServer)
        throws      RepositoryException
    {
        PersistentSession session = getConnection();
        try
        {
            //Delete everything inside one transaction
            session.beginWork();

            delete(session);

            session.commit();
        }
        catch (InterchangeExceptions anyException) {
            if (session.inTransaction()) {
                try {
                    session.rollback();
                } catch (PersistentSessionException e) {
                    // do nothing
                }
            }
			// Rethrowing a RepositoryException directly keeps its message from being wrapped a
			// second time.
			if (anyException instanceof RepositoryException) {
				throw (RepositoryException)anyException;
			}
			else {
				CxVector	V = new CxVector(4);

				// The first message argument is left empty. Entity kind, entity name and the cause
				// follow it.
				V.addElement("");
				if (this instanceof ReposCollaboration) {
					V.addElement("collaboration");
				} else {
					V.addElement("collaboration template");
				}
				V.addElement(getEntityName());
				V.addElement(anyException.getMessage());

                throw new RepositoryException(msg.generateMsg(2117, CxMsgFormat.XRD_ERROR, V));
			}
		}
		finally
		{
			session.release();
            session = null;
            //Since these can have big chunks of memory, be sure to null them out
            properties = null;
            businessObjects = null;
		}
    }

    /**
     * Deletes in a fixed order: business object references, properties, scenarios, schedule
     * entries, and finally this row, so every child goes before its owner. Everything runs in the
     * caller's session, and delete(boolean) wraps it in one transaction. The domain member is
     * removed only after all the database work succeeds, because any exception leaves the method
     * before that call.
     */
    public	void	delete (PersistentSession session) throws RepositoryException {
        if (isTraceEnabled(4))
            printTrace(new StringBuffer().append("Deleting ")
                .append(getEntityName()).toString());

        try {
            // Delete all the business object references
            if (businessObjects != null) {
                // Skipped when no references were loaded or added, so unloaded references are not
                // deleted through this path.
                Enumeration	busObjects = businessObjects.elements();
                while (busObjects.hasMoreElements()) {
                    ((ReposBusinessObjectReference)busObjects.nextElement()).delete(session);
                }
            }
            // Delete all the properties
            deleteAllProperties(session);

            // Delete all the scenarios
            deleteAllScenarios(session);

            // Delete all schedule entries
            deleteAllSchedules(session);

            // Now delete self
            CxVector    V = new CxVector();
            V.addElement(getEntityName());

            // "false" is used for a ReposCollaboration and "true" for any other subclass.
            if (this instanceof ReposCollaboration) {  //a non-template collab
                V.add("false");
            } else {
                V.add("true");
            }
            
            // deleteQuery is inherited. It receives the name and the flag in that order.
            session.executeImmediate(deleteQuery, V);

            // An update count of zero means no row matched the name and flag, for example an
            // entity that was never written. That case is reported as message 2137 instead of
            // succeeding silently.
            if (session.getUpdateCount() > 0) {
                properties = null;
                businessObjects = null;
            } else {
                CxVector    V2 = new CxVector(3);
                if (this instanceof ReposCollaboration) {
                    V2.addElement("Collaboration ");
                } else {
                    V2.addElement("Collaboration template ");
                }
                V2.addElement(getEntityName());
                throw new RepositoryException(
                    msg.generateMsg(2137, CxMsgFormat.XRD_ERROR, V2));
            }
        } catch (InterchangeExceptions ee) {
            // A RepositoryException, including the 2137 raised just above, is rethrown as it is.
            // Other InterchangeExceptions become message 2117, with the same arguments that
            // delete(boolean) uses.
            if (ee instanceof RepositoryException) {
                throw (RepositoryException)ee;
            } else {
                CxVector V2 = new CxVector(4);

                V2.addElement("");
                if (this instanceof ReposCollaboration) {
                    V2.addElement("collaboration");
                } else {
                    V2.addElement("collaboration template");
                }
                V2.addElement(getEntityName());
                V2.addElement(ee.getMessage());

                throw new RepositoryException(msg.generateMsg(2117, CxMsgFormat.XRD_ERROR, V2));
            }
        }

        // Check for domainmgr object and delete it if it exists.
        deleteDomainMember();
    }//end of delete(PersistentSession)

    /**
     * Looks up the domain state manager member by this entity's name and version text and removes
     * it only if it exists. A missing member is not treated as an error.
     */
    private void    deleteDomainMember () {
    	Object			element = null;
    	Object			childObj = null;
		
		DomainMember	dm = CxContext.domainStateManager.getMember(getEntityName(), getEntityVersion().toString(), 1);
		if (dm != null) {
			CxContext.domainStateManager.removeMember (dm);
		}

    }//end of deleteDomainMember

    /**
     * Removes every row, templates and collaborations alike, and then the blobs stored under type
     * CollabTemplate. It uses the caller's session and does no transaction handling of its own.
     */
    public void    deleteAll (PersistentSession session) throws RepositoryException {
        if (isTraceEnabled(4))
            printTrace("Deleting all collaborations and templates");

        try	{
            session.executeImmediate("delete from CxReposCollabs");
            new ReposBlob("CollabTemplate").deletebyType(session);
        } catch (InterchangeExceptions ee) {
            // This message form passes its two arguments directly instead of as a vector.
            throw new RepositoryException(msg.generateMsg(2117, CxMsgFormat.XRD_ERROR,
                    "collaborations", ee.getMessage()));
        }
    }//end of deleteAll(PersistentSession)

    /**
     * Creates the unique index on (isTemplate, name) only when it is missing, so createSchema and
     * upgrade can both call it on a table that already has it.
     */
    private  void addNewIndices(PersistentSession session)
        throws   RepositoryException
    {
        try
        {
            if (session.existsIndex(null,"CxReposCollabs","CollabIndex2") == false) {
                session.executeImmediate("create unique index CollabIndex2 on CxReposCollabs(isTemplate, name)");
            }
        } catch (PersistentSessionException ee) {
            throw new RepositoryException(msg.generateMsg(2006, CxMsgFormat.XRD_FATAL, ee.getMessage()));
        }
    }

    /**
     * Same check on a connection of its own. The session is released after success or a
     * RepositoryException.
     */
    private	void    addNewIndices ()
        throws      RepositoryException
    {
        PersistentSession session = null;
        try
        {
            session = getConnection();

            addNewIndices(session);

            session.release();
        } catch (RepositoryException re) {
            if (session != null)
                session.release();

            throw re;
        }
    }

	/**
	 * Builds CxReposCollabs with DDL for the configured dialect. SQL Server and SQL Anywhere get
	 * nvarchar columns, the other dialects get varchar, and the unique index on name is clustered
	 * wherever the dialect's syntax allows. An unsupported DBMS fails with message 2139 before
	 * anything is created. After that the composite index is added and the version entry is
	 * written, or replaced if it differs.
	 */
	public	void	createSchema (PersistentSession session) throws RepositoryException {
        ReposVersion	reposVersion = null;

        if (isTraceEnabled(6))
            printTrace("Creating schema for " + MY_TABLE_NAME);
		
		if ((getConfiguredDbms() == REPOS_DB_SQL_SERVER) || (getConfiguredDbms() == REPOS_DB_SQL_ANYWHERE)) {
			try	{
				StringBuffer	sb = new StringBuffer();
                sb.append("create table ").append(MY_TABLE_NAME).append("(");
                sb.append(  "name nvarchar(160)not null, ");
                sb.append(  "isTemplate nvarchar(6) not null, ");
				sb.append(  "version nvarchar(30) not null, ");
				sb.append(  "description nvarchar(255) null, ");
				sb.append(  "configuredStatus nvarchar(6) null, ");
				sb.append(  "installDate nvarchar(30) null, ");
				sb.append(  "creationTime nvarchar(30) null, ");
				sb.append(  "lastModified nvarchar(30) null, ");
				sb.append(  "startExecutionTime nvarchar(30) null, ");
				sb.append(  "endExecutionTime nvarchar(30) null, ");
				sb.append(  "recurrenceFactor nvarchar(255) null, ");
				sb.append(  "maxTranLevel integer null, ");
				sb.append(  "isDelTransaction nvarchar(6) null, ");
				sb.append(  "packageName nvarchar(255) null, ");
				sb.append(  "parent nvarchar(255) null, ");
				sb.append(  "parentVersion nvarchar(30) null, ");
				sb.append(  "fromTemplate nvarchar(255) not null, ");
				sb.append(  "traceLevel int, ");
                sb.append(  "messageRecipient nvarchar(255) null, ");
                // structureVersion is not null, and the third column of each NAME_RETRIEVAL row
                // reads it back.
                sb.append(  "structureVersion nvarchar(30)not null, ");
                sb.append(  "inSync int null)");

				session.executeImmediate(sb.toString());

				// Clustered unique index on name alone, separate from the composite index that
				// addNewIndices adds later.
				session.executeImmediate(	"create unique " +
													"clustered index CollabIndex on CxReposCollabs(name)");
			} catch (InterchangeExceptions ee) {
				throw new RepositoryException(msg.generateMsg(2006, CxMsgFormat.XRD_FATAL,
															  ee.getMessage()));
			}
		}//end of if SQL
        else if (getConfiguredDbms() == REPOS_DB_ORACLE) {
            try {
                StringBuffer sb = new StringBuffer();
                sb.append("create table ").append(MY_TABLE_NAME).append("(");
                sb.append(  "name varchar(160)not null, ");
                sb.append(  "isTemplate varchar(6) not null, ");
                sb.append(  "version varchar(30) not null, ");
                sb.append(  "description varchar(255) null, ");
                sb.append(  "configuredStatus varchar(6) null, ");
                sb.append(  "installDate varchar(30) null, ");
                sb.append(  "creationTime varchar(30) null, ");
                sb.append(  "lastModified varchar(30) null, ");
                sb.append(  "startExecutionTime varchar(30) null, ");
                sb.append(  "endExecutionTime varchar(30) null, ");
                sb.append(  "recurrenceFactor varchar(255) null, ");
                sb.append(  "maxTranLevel integer null, ");
                sb.append(  "isDelTransaction varchar(6) null, ");
                sb.append(  "packageName varchar(255) null");
                sb.append(  ", parent varchar(255) null, ");
                sb.append(  "parentVersion varchar(30) null, ");
                sb.append(  "fromTemplate varchar(255) not null, ");
                sb.append(  "traceLevel int, ");
                sb.append(  "messageRecipient varchar(255) null, ");
                sb.append(  "structureVersion varchar(30)not null, ");
                sb.append(  "inSync int null)");

                session.executeImmediate(sb.toString());

                session.executeImmediate("create unique " +
                    "index CollabIndex on CxReposCollabs(name)");
            } catch (InterchangeExceptions ee) {
                throw new RepositoryException(msg.generateMsg(2006, CxMsgFormat.XRD_FATAL,
                        ee.getMessage()));
            }
        }
        else if (getConfiguredDbms() == REPOS_DB_DB2) {
            try {
                StringBuffer sb = new StringBuffer();
                sb.append("create table ").append(MY_TABLE_NAME).append("(");
                sb.append(  "name varchar(160)not null, ");
                sb.append(  "isTemplate varchar(6) not null, ");
                sb.append(  "version varchar(30) not null, ");
                // DB2 columns leave out the null keyword, because columns are nullable unless they
                // are declared not null.
                sb.append(  "description varchar(255) , ");
                sb.append(  "configuredStatus varchar(6) , ");
                sb.append(  "installDate varchar(30) , ");
                sb.append(  "creationTime varchar(30) , ");
                sb.append(  "lastModified varchar(30) , ");
                sb.append(  "startExecutionTime varchar(30) , ");
                sb.append(  "endExecutionTime varchar(30) , ");
                sb.append(  "recurrenceFactor varchar(255) , ");
                sb.append(  "maxTranLevel integer , ");
                sb.append(  "isDelTransaction varchar(6) , ");
                sb.append(  "packageName varchar(255) ");
                sb.append(  ", parent varchar(255) , ");
                sb.append(  "parentVersion varchar(30) , ");
                sb.append(  "fromTemplate varchar(255) not null, ");
                sb.append(  "traceLevel int, ");
                sb.append(  "messageRecipient varchar(255) , ");
                sb.append(  "structureVersion varchar(30)not null, ");
                sb.append(  "inSync int )");

                session.executeImmediate(sb.toString());

                // DB2's clause asks for a clustering index that can also be scanned in reverse
                // order.
                session.executeImmediate("create unique " +
                    "index CollabIndex on CxReposCollabs(name) cluster allow reverse scans");
            } catch (InterchangeExceptions ee) {
                throw new RepositoryException(msg.generateMsg(2006, CxMsgFormat.XRD_FATAL,
                        ee.getMessage()));
            }
        }
        else if (getConfiguredDbms() == REPOS_DB_INFORMIX) {
            try
            {
                StringBuffer sb = new StringBuffer();
                sb.append("create table ").append(MY_TABLE_NAME).append("(");
                sb.append(  "name varchar(160)not null, ");
                sb.append(  "isTemplate varchar(6) not null, ");
                sb.append(  "version varchar(30) not null, ");
                sb.append(  "description varchar(255) null, ");
                sb.append(  "configuredStatus varchar(6) null, ");
                sb.append(  "installDate varchar(30) null, ");
                sb.append(  "creationTime varchar(30) null, ");
                sb.append(  "lastModified varchar(30) null, ");
                sb.append(  "startExecutionTime varchar(30) null, ");
                sb.append(  "endExecutionTime varchar(30) null, ");
                sb.append(  "recurrenceFactor varchar(255) null, ");
                sb.append(  "maxTranLevel integer null, ");
                sb.append(  "isDelTransaction varchar(6) null, ");
                sb.append(  "packageName varchar(255) null");
                sb.append(  ", parent varchar(255) null, ");
                sb.append(  "parentVersion varchar(30) null, ");
                sb.append(  "fromTemplate varchar(255) not null, ");
                sb.append(  "traceLevel int, ");
                sb.append(  "messageRecipient varchar(255) null, ");
                sb.append(  "structureVersion varchar(30)not null, ");
                sb.append(  "inSync int null)");

                session.executeImmediate(sb.toString());

                // Informix places the cluster keyword before index rather than after unique.
                session.executeImmediate("create unique cluster index CollabIndex " +
                    "on CxReposCollabs(name)");
            }
            catch (InterchangeExceptions ee)
            {
                throw new RepositoryException(msg.generateMsg(2006, CxMsgFormat.XRD_FATAL,
                                                    ee.getMessage()));
            }
        }
		else {		//unsupported database
			throw new RepositoryException(msg.generateMsg(2139, CxMsgFormat.XRD_ERROR));
		}

        // Runs for every supported dialect once the table exists. An unsupported dialect has
        // already thrown by this point.
        addNewIndices(session);

        // The accessors must be registered on this session before the version entry is retrieved
        // or written through it.
        reposVersion = new ReposVersion("CxReposCollaborations", REPOSITORY_VERSION_NUMBER);
        reposVersion.registerAccessors(session);

        // replace the stored version entry if it differs from the current one
		try {
			ReposVersion	cxRV = reposVersion.retrieve(session, "CxReposCollaborations");

			// Any difference, older or newer, deletes the stored entry and rewrites it. For
			// example, a stored 4.0.0 is replaced by 4.2.0.
			if (cxRV.getVersion().compareTo(REPOSITORY_VERSION_NUMBER) != 0) {
				cxRV.delete(session);
				reposVersion.write(session);
			}
		}
		catch(ReposEntityNotFoundException anyException) {
			// must of not been found, write it now.
			reposVersion.write(session);
		}
    }//end of createSchema

    /**
     * Makes sure the composite index exists, then compares the stored CxReposCollaborations
     * version with REPOSITORY_VERSION_NUMBER, and only an older entry triggers work. For a stored
     * 4.0.0, which is below 4.2.0, the name column is widened to 160 characters with DDL for the
     * dialect and the version entry is updated. A transaction is started here unless the caller
     * already has one open. Failures roll back and report message 2006 with only the table name.
     */
    public  void    upgrade (PersistentSession session) throws RepositoryException {
        ReposVersion    rv;
        CxVersion       version;
        
        addNewIndices(session);
        
        // The version is read without the caller's session, through the retrieve overload that
        // takes only a name.
        rv = new ReposVersion().retrieve("CxReposCollaborations");
        version = rv.getVersion();
        try
        {
            if (version.compareTo(REPOSITORY_VERSION_NUMBER) < 0) {
                if (!session.inTransaction())
                    session.beginWork();
                if (version.compareTo(REPOSITORY_VERSION_NUMBER) < 0)
                {
                    // expanded name to 160 character
                    if (getConfiguredDbms() == REPOS_DB_ORACLE)
                        session.executeImmediate("alter table " + MY_TABLE_NAME + " modify name varchar(160)");
                    // These three dialects share alterSQLTableSchema, which also moves every
                    // character column to a national type.
                    if ((getConfiguredDbms() == REPOS_DB_SQL_SERVER) ||
                        (getConfiguredDbms() == REPOS_DB_SQL_ANYWHERE) ||
                        (getConfiguredDbms() == REPOS_DB_INFORMIX))
                        alterSQLTableSchema(session);
                    if (getConfiguredDbms() == REPOS_DB_DB2 )
                        session.executeImmediate("alter table " + MY_TABLE_NAME + " alter name set data type varchar(160)");
                }

                // The new version entry is written through the same session before the commit.
                rv.setEntityVersion(new CxVersion(REPOSITORY_VERSION_NUMBER));
                rv.update(session);

                if (session.inTransaction())
                    session.commit();

                session.release();
            }
        }
        catch (InterchangeExceptions e)
        {
            // The original failure text is dropped here; only the table name goes into the
            // message. Any open transaction is rolled back on this path.
            if (session.inTransaction()) {
                try {
                    session.rollback();
                } catch (PersistentSessionException pse) {
                    // do nothing
                }
            }
            throw new RepositoryException(msg.generateMsg(2006, CxMsgFormat.XRD_FATAL, MY_TABLE_NAME));
        }
        finally
        {
            // Runs on every path, so the session the caller passed in is released here as well.
            if (session != null)
            {
                session.release();
                session = null;
            }
        }
    }//end of void upgrade (PersistentSession session)

    /**
     * Opens a connection and hands it over; upgrade(session) releases it.
     */
    public void    upgrade () throws RepositoryException {
        PersistentSession session = null;

        session = getConnection();

        upgrade(session);
    }//end of void upgrade ()
    
    private  void    alterSQLTableSchema(PersistentSession session)
        throws   RepositoryException
    {
        // Moves every character column to nvarchar with the same size and nullability rule. Any
        // exception becomes fatal message 2260 with the table name and the cause.
        try {
            // modified all character types to national.
            // The indexes on name have to be removed while name and
            // isTemplate are changed, then they are recreated.
            session.executeImmediate("alter table " + MY_TABLE_NAME +
                " alter column version nvarchar(30)not null");
            session.executeImmediate("alter table " + MY_TABLE_NAME +
                " alter column description nvarchar(255)");
            session.executeImmediate("alter table " + MY_TABLE_NAME +
                " alter column configuredStatus nvarchar(6)");
            session.executeImmediate("alter table " + MY_TABLE_NAME +
                " alter column installDate nvarchar(30)");
            session.executeImmediate("alter table " + MY_TABLE_NAME +
                " alter column creationTime nvarchar(30)");
            session.executeImmediate("alter table " + MY_TABLE_NAME +
                " alter column lastModified nvarchar(30)");
            session.executeImmediate("alter table " + MY_TABLE_NAME +
                " alter column startExecutionTime nvarchar(30)");
            session.executeImmediate("alter table " + MY_TABLE_NAME +
                " alter column endExecutionTime nvarchar(30)");
            session.executeImmediate("alter table " + MY_TABLE_NAME +
                " alter column recurrenceFactor nvarchar(255)");
            session.executeImmediate("alter table " + MY_TABLE_NAME +
                " alter column isDelTransaction nvarchar(6)");
            session.executeImmediate("alter table " + MY_TABLE_NAME +
                " alter column packageName nvarchar(255)");
            session.executeImmediate("alter table " + MY_TABLE_NAME +
                " alter column parent nvarchar(255)");
            session.executeImmediate("alter table " + MY_TABLE_NAME +
                " alter column parentVersion nvarchar(30)");
            session.executeImmediate("alter table " + MY_TABLE_NAME +
                " alter column fromTemplate nvarchar(255)");
            session.executeImmediate("alter table " + MY_TABLE_NAME +
                " alter column messageRecipient nvarchar(255)");
            session.executeImmediate("alter table " + MY_TABLE_NAME +
                " alter column structureVersion nvarchar(30)not null");
			
			// now remove indexes
			if(session.existsIndex(null,"CxReposCollabs","CollabIndex") == true) {
				// Each index is dropped only if it exists, so a partly upgraded table does not
				// make the drop fail.
				session.executeImmediate("Drop Index CxReposCollabs.CollabIndex");
			}
			if(session.existsIndex(null,"CxReposCollabs","CollabIndex2") == true) {
				session.executeImmediate("Drop Index CxReposCollabs.CollabIndex2");
			}
			
            // now change name and isTemplate to nvarchar
            session.executeImmediate("alter table " + MY_TABLE_NAME +
              " alter column name nvarchar(160)not null");
            // isTemplate is also covered by CollabIndex2, which is why both indexes are removed
            // before this alter.
            session.executeImmediate("alter table " + MY_TABLE_NAME +
              " alter column isTemplate nvarchar(6) not null");

			// create index unique clustered
			session.executeImmediate("create unique clustered " +
				"index CollabIndex on CxReposCollabs(name)");
			
            // Recreates the composite index dropped above, so the table ends with the same two
            // unique indexes it had before.
            session.executeImmediate("create unique index CollabIndex2 " +
                "on CxReposCollabs(isTemplate, name)");
        } catch (Exception anyException) {
            throw new RepositoryException(msg.generateMsg(
                2260, CxMsgFormat.XRD_FATAL, MY_TABLE_NAME,
                    anyException.toString()));
        }
    }

    /**
     * Never returns null. An empty enumeration is returned when nothing was loaded or added.
     */
    public	Enumeration	getAllBusinessObjects()
    {
        if (businessObjects == null)
        {
            return (new CxVector(1).elements());
        }
        return businessObjects.elements();
    }//end of getAllBusinessObjects

    /**
     * A reference built from this entity's name and the requested name is used only to compute the
     * hash key that is looked up. A table that was never loaded and a key that is missing both
     * raise ReposEntityNotFoundException with message 2101.
     */
    public	ReposBusinessObjectReference	getSpecificBusinessObject(String busObjName)
        throws	    RepositoryException
    {
        ReposBusinessObjectReference    busObjRef = null;

        if (isTraceEnabled())
            printTrace("Finding business object reference " + busObjName);

        if (businessObjects == null) {
            CxVector    V = new CxVector(5);

            V.addElement("");
            V.addElement("business object reference");
            V.addElement(busObjName);
            if (this instanceof ReposCollaboration) {
				V.addElement("collaboration");
            } else {
				V.addElement("collaboration template");
            }
            V.addElement(getEntityName());

            throw new ReposEntityNotFoundException(msg.generateMsg(2101, CxMsgFormat.XRD_ERROR, V));
        }

        String  msgPrefix, prefix;

        if (this instanceof ReposCollaboration) { 
            prefix = "Collaboration ";
        } else {
            prefix = "Collaboration template ";
        }
        
        // Gives a prefix such as Collaboration "Orders": which, unlike the loader's prefix, ends
        // in a colon.
        msgPrefix = prefix.concat(new StringBuffer().append("\"")
            .append(getEntityName()).append("\": ").toString());

        ReposBusinessObjectReference    template = new ReposBusinessObjectReference(getEntityName(), busObjName, msgPrefix);

        busObjRef = (ReposBusinessObjectReference)businessObjects.get(template.getBusObjRefHashKey());

        if (busObjRef == null)
        {	
            CxVector    V = new CxVector(5);

            V.addElement("");
            V.addElement("business object reference");
            V.addElement(busObjName);
            if (this instanceof ReposCollaboration) {
				V.addElement("collaboration");
            } else {
				V.addElement("collaboration template");
            }
            V.addElement(getEntityName());

            throw new ReposEntityNotFoundException(msg.generateMsg(2101, CxMsgFormat.XRD_ERROR, V));
        }
        return busObjRef;
    }//end of getSpecificBusinessObject

    /**
     * Returns a reference bound to this entity but does not store it. addBusObjReference is needed
     * to hold it, and writeBusObjReferences to persist it.
     */
    public	ReposBusinessObjectReference	createEmptyBusObjRef(String busObjName)
        throws	RepositoryException
    {
        String  prefix;

        if (this instanceof ReposCollaboration) { 
            prefix = "Collaboration ";
        } else {
            prefix = "Collaboration template ";
        }
        
        String  msgPrefix = prefix.concat(new StringBuffer().append("\"")
            .append(getEntityName()).append("\": ").toString());

        return new ReposBusinessObjectReference(getEntityName(), busObjName, msgPrefix);
    }//end of createEmptyBusObjRef

    /**
     * Stores a reference in memory only. A null business object type is rejected with message 2105
     * and a duplicate hash key with message 2108. Otherwise the reference is put under its hash
     * key, and the table is created on first use.
     */
    public	void	addBusObjReference(ReposBusinessObjectReference busObjRef)
        throws	    RepositoryException
    {
        CxVector    V;

        if (isTraceEnabled(2))
            printTrace("Adding business object reference " + 
                busObjRef.getEntityName() + " to " + getEntityName());

        if (busObjRef.getBusObjType() == null) {
			V = new CxVector(4);
			V.addElement(busObjRef.getEntityName());
			if (this instanceof ReposCollaboration) {
				V.addElement("collaboration");
			} else {
				V.addElement("collaboration template");
			}
			V.addElement(getEntityName());

	    	throw new RepositoryException(msg.generateMsg(2105, CxMsgFormat.XRD_ERROR, V));
		}
		
        if (businessObjects == null) {
            businessObjects = new Hashtable(REPOS_DEFAULT_HASH_TABLE_SIZE);
        }

        // Checks for duplicates by hash key, so a second reference that produces the same key is
        // refused rather than replacing the first.
        if (businessObjects.containsKey(busObjRef.getBusObjRefHashKey())) {
            V = new CxVector(4);
			   
            V.addElement("");
			if (this instanceof ReposCollaboration) {
				V.addElement("collaboration");
			} else {
				V.addElement("collaboration template");
			}
			V.addElement(getEntityName());
            V.addElement("business object reference");
            V.addElement(busObjRef.getBusObjName());

            throw new RepositoryException(msg.generateMsg(2108, CxMsgFormat.XRD_ERROR, V));
        }
		
        businessObjects.put(busObjRef.getBusObjRefHashKey(), busObjRef);
    }//end of addBusObjReference

    /**
     * Builds the lookup key from this entity's name and busObjName. The reference is removed from
     * memory before its database rows are deleted on a new connection. If that delete fails, the
     * reference is already gone from businessObjects.
     */
    public	void	deleteBusObjReference(String busObjType, String busObjName)
        throws	    RepositoryException
    {
        ReposBusinessObjectReference    busObjRef;
        String      busObjMeta = null;
        String      busObjType2 = null;
        CxVector    V;

        if (isTraceEnabled(4))
            printTrace("Deleting business object reference " 
                + busObjName + " from " + getEntityName());

        if (businessObjects == null) {
            V = new CxVector(4);
            V.addElement("");
            V.addElement("business object reference");
            V.addElement(busObjName);
            if (this instanceof ReposCollaboration) {
				V.addElement("collaboration");
            } else {
				V.addElement("collaboration template");
            }
            V.addElement(getEntityName());
    		
            throw new ReposEntityNotFoundException(msg.generateMsg(2106, CxMsgFormat.XRD_ERROR, V));
        }

        String  msgPrefix, prefix;

        if (this instanceof ReposCollaboration) { 
            prefix = "Collaboration ";
        } else {
            prefix = "Collaboration template ";
        }
        
        msgPrefix = prefix.concat(new StringBuffer().append("\"")
            .append(getEntityName()).append("\": ").toString());

        ReposBusinessObjectReference    template = new ReposBusinessObjectReference(getEntityName(), busObjName, msgPrefix);

        busObjRef = (ReposBusinessObjectReference)businessObjects.remove(template.getBusObjRefHashKey());

        if (busObjRef == null) {
            V = new CxVector(4);
            V.addElement("");
            V.addElement("business object reference");
            V.addElement(busObjName);
            if (this instanceof ReposCollaboration) {
				V.addElement("collaboration");
            } else {
				V.addElement("collaboration template");
            }
            V.addElement(getEntityName());
    		
            throw new ReposEntityNotFoundException(msg.generateMsg(2106, CxMsgFormat.XRD_ERROR, V));
        }

        // The session is released on success and before each rethrow. Errors other than
        // RepositoryException become message 2120.
        PersistentSession session = getConnection();
        try {
            busObjRef.delete(session);
            session.release();
              
        } catch (RepositoryException re) {
            session.release();
            throw re;
        } catch (Exception anyException) {
            session.release();

            V = new CxVector(4);

            V.addElement("");
            V.addElement("business object reference");
            V.addElement(busObjName);
            if (this instanceof ReposCollaboration) {
				V.addElement("collaboration");
            } else {
				V.addElement("collaboration template");
            }
            V.addElement(getEntityName());

            throw new RepositoryException(msg.generateMsg(2120, CxMsgFormat.XRD_ERROR, V));
        }
    }//end of deleteBusObjReference

	private		void	mapFromVector(CxVector	   V) {
    }
	
	private	CxVector	mapToVector() {
		return null;
	}

    /**
     * Writes each held reference in the caller's session, in hashtable order, which is not fixed.
     * Nothing happens when the table is null.
     */
    protected	void			writeBusObjReferences(PersistentSession session) throws RepositoryException {
        // Write the business object references
        if (businessObjects == null) {
            return;
        }

        Enumeration	busObjects = businessObjects.elements();

        while (busObjects.hasMoreElements()) {
            ((ReposBusinessObjectReference)busObjects.nextElement()).write(session);
        }
    }//end of writeBusObjReferences

    /**
     * Looks the scenario up by its entity name. A table that was never loaded and a missing name
     * both raise message 2102.
     */
    public	ReposScenario			getScenario(String name) throws RepositoryException {
        ReposScenario   scenario;

        if (scenarios == null) {
            throw new ReposEntityNotFoundException(msg.generateMsg(2102, CxMsgFormat.XRD_ERROR,
                new StringBuffer().append(getEntityName()).append(": ").toString(),
                    "scenario",	name));
        }
        scenario = (ReposScenario)scenarios.get(name);

        if (scenario == null) {
            throw new ReposEntityNotFoundException(msg.generateMsg(2102, CxMsgFormat.XRD_ERROR,
                new StringBuffer().append(getEntityName()).append(": ").toString(),
                    "scenario",	name));
        }
        return scenario;
    }//end of getScenario

    /**
     * Never returns null. An empty enumeration is returned when there are no scenarios.
     */
    public	Enumeration				getAllScenarios() {
		CxVector	V = new CxVector(1);
		if (scenarios == null) {
			return V.elements();
		}
		return scenarios.elements();
	}//end of getAllScenarios
	
	/**
	 * Lists the names of collaborations created from the given template. The isTemplate flag is
	 * always "false", whatever subclass runs this.
	 */
	public Enumeration	getCollabNamesByTemplate (String hasTemplate)
		throws	    RepositoryException
	{
		Enumeration	    rtnV = null;
		CxVector		collabStubs = new CxVector(2);
        CxVector        stubReturns = new CxVector();

		PersistentSession session = getConnection();
		try
		{
			collabStubs.addElement(hasTemplate);
            //now add the flag for is it a template?
            collabStubs.addElement("false");
			
			session.doService(NAME_RETRIEVAL_ON_TEMPLATENAME, collabStubs);

            while (session.hasMoreElements()) {
                // Column 0 of the template-name query is the name. The description is dropped.
                stubReturns.add(
                    ((CxVector)session.nextElement()).elementAt(0));
            }

            return stubReturns.elements();
		}
		catch (Exception anyException)
		{
			CxVector	V = new CxVector(2);
			V.addElement("Collaborations");
			if (anyException instanceof InterchangeExceptions) {
				V.addElement(anyException.getMessage());
			}
			else {
				V.addElement(anyException.toString());
			}
			throw new RepositoryException(msg.generateMsg(2100, CxMsgFormat.XRD_ERROR, V));
		}
        finally {
			// The finally block releases the session after the return value has been built or the
			// exception has been thrown.
			session.release();
        }
	}

    /**
     * Updates each scenario in the caller's session, in hashtable order. Nothing happens when the
     * table is null.
     */
    protected	void			writeScenarios(PersistentSession session) throws RepositoryException {
        // Write the scenarios
        if (scenarios == null) {
            return;
        }

        ReposScenario	cScenario;
        Enumeration		busObjects = scenarios.elements();

        while (busObjects.hasMoreElements()) {
            cScenario = (ReposScenario)busObjects.nextElement();
            cScenario.update(session);
            
            // For a clone, each scenario's model is copied under this entity's name right after
            // that scenario's update.
            if (isClone) {
                cScenario.copyModel(getEntityName());
            }
        }
    }//end of writeScenarios

    /**
     * Gives a prefix without quotes, such as Collaboration Orders: unlike the quoted form used for
     * references. The scenario is not added to the table.
     */
    public	ReposScenario			createEmptyScenario(String scenarioName)
        throws	    RepositoryException
    {
        String  prefix;

        if (this instanceof ReposCollaboration) { 
            prefix = "Collaboration ";
        } else {
            prefix = "Collaboration template ";
        }
        
        return new ReposScenario(getEntityName(), scenarioName,
            new StringBuffer().append(prefix).append(getEntityName())
            .append(": ").toString());
    }//end of createEmptyScenario

    /**
     * The key is the scenario's entity name, the same key getScenario and deleteScenario use. A
     * duplicate is refused with message 2107 instead of overwriting the existing entry.
     */
    public	void			addScenario(ReposScenario uScenario) throws RepositoryException {
        if (scenarios == null) {
            scenarios = new Hashtable(REPOS_DEFAULT_HASH_TABLE_SIZE);	
        }

        if (scenarios.containsKey(uScenario.getEntityName())) {
            throw new RepositoryException(msg.generateMsg(2107, CxMsgFormat.XRD_ERROR,
                new StringBuffer().append(getEntityName()).append(": ").toString(),
                    "scenario",	uScenario.getEntityName()));
        }

        scenarios.put(uScenario.getEntityName(), uScenario);
    }//end of addScenario

    /**
     * Removes the scenario from memory before deleting it from the database on a new connection. A
     * RepositoryException is rethrown as it is, and any other failure becomes message 2159 with
     * the scenario name, the entity kind, the entity name and the cause.
     */
    public	void			deleteScenario(String scenarioName)
        throws	    RepositoryException
    {
        ReposScenario		cScenario;

        if (scenarios == null) {
            throw new ReposEntityNotFoundException(msg.generateMsg(2109, CxMsgFormat.XRD_ERROR,
                new StringBuffer().append(getEntityName()).append(": ").toString(),
                    "scenario",	scenarioName));
        }

        cScenario = (ReposScenario)scenarios.remove(scenarioName);
        if (cScenario == null) {
            throw new ReposEntityNotFoundException(msg.generateMsg(2109, CxMsgFormat.XRD_ERROR,
                new StringBuffer().append(getEntityName()).append(": ").toString(),
                    "scenario",	scenarioName));
        }

        PersistentSession session = getConnection();
        try {
            cScenario.delete(session);
        } catch (RepositoryException re) {
            session.release();
            throw re;
        } catch (Exception anyException) {
            CxVector V2;
            String	 prefix;
            session.release();

            V2 = new CxVector(4);
            V2.addElement(scenarioName);

            if (this instanceof ReposCollaboration) { 
                prefix = "Collaboration ";
            } else {
                prefix = "Collaboration template ";
            }
            
            V2.addElement(prefix);
            V2.addElement(getEntityName());
            V2.addElement(anyException.toString());

            throw new RepositoryException(msg.generateMsg(2159, CxMsgFormat.XRD_ERROR, V2));
        }
        // Reached only after a successful delete. Each catch path releases the session itself
        // before throwing.
        session.release();
    }//end of deleteScenario

    /**
     * Deletes every held scenario in the caller's session but leaves the in-memory table
     * unchanged.
     */
    public	void			deleteAllScenarios(PersistentSession session)
        throws	    RepositoryException
    {
        if (scenarios == null) {
            return;
        }

        Enumeration	busObjects = scenarios.elements();

        while (busObjects.hasMoreElements()) {
            ((ReposScenario)busObjects.nextElement()).delete(session);
        }
    }//end of deleteAllScenarios

    /**
     * Re-keys every business object reference, scenario and property to entityName, and marks the
     * references and scenarios as new objects. All three tables must be non-null, because each is
     * enumerated directly without a null check. The message prefix is built from the current
     * entity name, not from entityName.
     */
    protected final void	changeEmbeddedObjectOwnership(String entityName)
        throws	    RepositoryException
    {
        ReposBusinessObjectReference	bor;
        ReposScenario		            scenario;
        Enumeration		                props;
        ReposProperty		            property;
        String				            msgPrefix;

        if (this instanceof ReposCollaborationTemplate) {
            msgPrefix = new StringBuffer().append("Collaboration template \"")
                .append(getEntityName()).append("\"").toString();
        } else {
            msgPrefix = new StringBuffer().append("Collaboration \"")
                .append(getEntityName()).append("\"").toString();
        }

        Enumeration	busObjects = getBusinessObjects().elements();

        while (busObjects.hasMoreElements()) {
            bor = (ReposBusinessObjectReference)busObjects.nextElement();

            if (isTraceEnabled(7))
                printTrace(
                    new StringBuffer().append("Changing business object reference ownership on ")
                        .append(bor.getEntityName()).append(" to ")
                        .append(getEntityName()).toString());

            // The reference is flagged as new and re-keyed, and its verbs move to the new owner as
            // well.
            bor.setIsNewObject(true);
            bor.setKey(entityName);
            bor.transferVerbOwnership(entityName);
            
            if (this instanceof ReposCollaborationTemplate) {  //if a template collab
                bor.setMsgPrefix(msgPrefix);
            } else {
                bor.setMsgPrefix(msgPrefix);
            }
        }

        Enumeration	scenarios = getScenarios().elements();

        while (scenarios.hasMoreElements()) {
            scenario = (ReposScenario)scenarios.nextElement();
            if (isTraceEnabled(7))
                printTrace(new StringBuffer()
                    .append("Changing scenario object reference ownership on ")
                        .append(scenario.getEntityName()).append(" to ")
                        .append(entityName).toString());

            // Scenarios are also marked as already having a blob, and their properties are
            // transferred to entityName.
            scenario.setIsNewObject(true);
            scenario.setKey(entityName);
            scenario.setBlobExists(true);
            scenario.transferProperties(entityName);
            scenario.setMsgPrefix(msgPrefix);
        }

        props = getProperties().elements();

        while (props.hasMoreElements()) {
            property = (ReposProperty)props.nextElement();
			if (isTraceEnabled(7))
				printTrace(new StringBuffer()
                    .append("Changing property ownership on ")
                        .append(property.getEntityName()).append(" to ")
                        .append(entityName).toString());

            // The owner code passed depends on the subclass, using the same ReposCollaboration
            // split as the rest of the class.
            if (this instanceof ReposCollaboration) { 
                property.changeOwnerShip(entityName, 1);
            } else {
                property.changeOwnerShip(entityName, 2);
            }
        }
    }//end of changeEmbeddedObjectOwnership

    /**
     * Removes the schedule entries that match this entity's name and version text, in the caller's
     * session.
     */
    private void deleteAllSchedules(PersistentSession session)
        throws RepositoryException {
        new ReposScheduleEntry()
            .deleteAll(session,
                       1, 
                       getEntityName(),
                       getEntityVersion().toString());
    }//end of deleteAllSchedules

    //***********************
    //Introspection Accessors
    //***********************

    public	String			getDescription() {
        // Never returns null: an unset description is returned as an empty string.
        if (description == null) {
            return "";
        }
        return description;
    }

    /**
     * Like every setter below, stores the value without validation and marks the entity dirty.
     */
    public	void			setDescription(String unknownStr) {
        description = unknownStr;
        dirty = true;
    }

    public	String			getInstallDate() {
        return installDate;
    }

    public	void			setInstallDate(String unknownStr)
    {
        installDate = unknownStr;
        dirty = true;
    }

    public	int			getMaxTranLevel()
    {
        return maxTranLevel;
    }

    /**
     * No range check is made, so any int is accepted.
     */
    public	void			setMaxTranLevel(int length)
    {
        maxTranLevel = length;
        dirty = true;
    }

    public	String			getCreationTime()
    {
        return creationTime;
    }

    public	void			setCreationTime(String unknownStr)
    {
        creationTime = unknownStr;
        dirty = true;
    }

    public	String			getLastModified()
    {
        return lastModified;
    }

    public	void			setLastModified(String unknownStr)
    {
        lastModified = unknownStr;
        dirty = true;
    }

    public	String			getStartExecutionTime()
    {
        return startExecutionTime;
    }

    public	void			setStartExecutionTime(String unknownStr)
    {
        startExecutionTime = unknownStr;
        dirty = true;
    }

    public	String			getEndExecutionTime()
    {
        return endExecutionTime;
    }

    public	void			setEndExecutionTime(String unknownStr)
    {
        endExecutionTime = unknownStr;
        dirty = true;
    }

    public	String			getRecurrenceFactor()
    {
        return recurrenceFactor;
    }

    public	void			setRecurrenceFactor(String unknownStr)
    {
        recurrenceFactor = unknownStr;
        dirty = true;
    }

	public	boolean			getIsDelegatedTransaction()
	{
		return isDelegatedTransaction;
	}

	public void			setIsDelegatedTransaction(boolean delegate)
	{
		isDelegatedTransaction = delegate;
		dirty = true;
	}

	public	String			getPackageName()
	{
		return packageName;
	}

	public	void			setPackageName(String length)
	{
		packageName = length;
		dirty = true;
	}

	public	String			getParent()
	{
		return parent;
	}

	public	void			setParent(String   parent)
	{
		this.parent = parent;
		dirty = true;
	}

	public	int			getTraceLevel()
	{
		return traceLevel;
	}

	public	void			setTraceLevel(int length)
	{
		traceLevel = length;
		dirty = true;
	}

    /**
     * Returns the raw bit set, for example 3 when the entity is both populated and compiled.
     */
    public  int             getSyncValue() {
        return m_inSync;
    }

	/**
	 * True only when no bits are set at all, not whenever one particular bit is clear.
	 */
	protected	boolean			isOutOfSync()
	{
		return (m_inSync == OUT_OF_SYNC);
	}

	/**
	 * Clears both the populated bit and the compiled bit at once.
	 */
	protected	void		setSyncOut ()
	{
		m_inSync = OUT_OF_SYNC;
		dirty = true;
	}

	/**
	 * Tests bit 0x1 only. For example, m_inSync 3 gives 3 & 1 = 1, so this returns true.
	 */
	protected	boolean		isPopulated()
	{
		return ((m_inSync & POPULATED) == POPULATED);
	}

	/**
	 * OR keeps any compiled bit already set, so 2 becomes 3.
	 */
	protected	void		setSyncPopulated ()
	{
		m_inSync |= POPULATED;
		dirty = true;
	}

	/**
	 * Tests bit 0x2 only. For example, m_inSync 1 gives 1 & 2 = 0, so this returns false.
	 */
	protected	boolean		isCompiled()
	{
		return ((m_inSync & COMPILED) == COMPILED);
	}

	/**
	 * Public, unlike the other sync setters. It sets bit 0x2 and keeps bit 0x1.
	 */
	public	void		    setSyncCompiled ()
	{
		m_inSync |= COMPILED;
		dirty = true;
	}

	public	String			getMessageRecipient()
	{
		return messageRecipient;
	}

	public	void			setMessageRecipient(String unknownStr)
	{
		messageRecipient = unknownStr;
		dirty = true;
	}

	/**
	 * Null when the value was never set or every attempt to set it failed to parse.
	 */
	public	String			getParentVersion()
	{
		if (parentVersion == null) {
			return null;
		}
		return parentVersion.toString();
	}

	/**
	 * Null, or a string that CxVersion cannot parse, leaves both the current value and the dirty
	 * flag unchanged.
	 */
	public	void			setParentVersion(String length)
	{
		try {
			if (length != null) {
				parentVersion = new CxVersion(length);
				dirty = true;
			}
		}
		catch (CxVersionFormatException vfe) {}
	}

    /**
     * These accessors hand out the fields themselves, so a caller's changes act directly on this
     * entity's tables.
     */
    protected	Hashtable	getProperties()
    {
        return properties;
    }

    protected	void		setProperties(Hashtable h)
    {
        properties = h;
    }

    protected	Hashtable	getBusinessObjects()
    {
        return businessObjects;
    }

    protected	void		setBusinessObjects(Hashtable h)
    {
        businessObjects = h;
    }

    protected	Hashtable	getScenarios()
    {
        return scenarios;
    }

    protected	void		setScenarios(Hashtable h)
    {
        scenarios = h;
    }

    /**
     * When set, this flag makes writeScenarios copy scenario models.
     */
    protected   void        setIsClone (boolean val) {
        isClone = val;
    }

    protected   boolean     getIsClone () {
        return isClone;
    }

	/**
	 * Asks the collaboration group for the transaction range under this entity's name.
	 */
	public Range getTranRange() throws RepositoryException {
        // Calculate the group's transaction range from the member one.
		return CollaborationGroup.getGroupTranRange(getEntityName());
	}
	
	/**
	 * Looks up the connector by name and turns its maximum supported level into a range from 0 up
	 * to that level, for example 0 to 2. That range is then combined with this collaboration's
	 * range through Range's two-range constructor.
	 */
	public Range negotiateTranRangeWithConn(String connectorName) throws RepositoryException {

		// get connector
		ReposConnector connector = new ReposConnector().retrieve(connectorName);
		// convert the connector's maximum transaction level to a range
		Range connRange = new Range(0, connector.getMaxTranLevelSupported());

		return new Range(getTranRange(), connRange);
	}
	
	/**
	 * Same combination, but the other side is another collaboration's group range looked up by its
	 * name.
	 */
	public Range negotiateTranRangeWithCollab(String collabName) throws RepositoryException {
		
		// Calculate the group's transaction range from the member one.	
		Range collabRange = CollaborationGroup.getGroupTranRange(collabName);
		return new Range(getTranRange(), collabRange);
	}

    /**
     * Final, so subclasses cannot change what is returned as the message file content.
     */
    public final String	getMsgFile () {
        return getMsgFileContent();
    }

    // No XML representation at this level; returns an empty string.
    public String toXML() throws RepositoryException {
        return "";
    }//end of toXML

    /**
     * Falls back to the superclass value only when the constructor could not parse
     * CURRENT_STRUCTURE_VERSION.
     */
    public CxVersion getStructureVersion() {
        if (m_structureVersion == null) {
            return super.getStructureVersion();
        }
        return m_structureVersion;
    }
}
