/*
 * Stores named version entries in a two-column table of name and version, and upgrades the master
 * entry. Every constructor runs initAccessors, which fills the inherited query fields with this
 * table's SQL, so later calls depend on it. createSchema builds the table and a unique index on
 * name for the configured database, registers accessors, then writes the master entry. The
 * retrieve methods run the registered services and turn each returned row vector into an entry
 * through mapFromVector; write goes the other way through mapToVector. upgrade reads the master
 * entry and, when it is below the master number, changes the schema and then stores the new
 * number.
 */
package Server.RepositoryServices;

import PrineVel.CxContext;
import PrineVel.CxExceptionObject;
import PrineVel.CxVector;
import PrineVel.CxVersion;
import PrineVel.Exceptions.CxVersionFormatException;
import PrineVel.Exceptions.DuplicateAccessorException;
import PrineVel.Exceptions.InterchangeExceptions;
import PrineVel.Exceptions.PersistentSessionException;
import PrineVel.Exceptions.ReposEntityNotFoundException;
import PrineVel.Exceptions.RepositoryException;
import PrineVel.PersistentServices.PersistentSession;
import PrineVel.CxMsgFormat;

import java.util.Enumeration;

public class ReposVersion extends RepositoryEntity
{
    /**
     * Copyright notice
     */
    private static final String copyright =
    "(C) Copyright Sample Vendor 1997, 2003.";


    /**
     * Version entry names
     */
    protected static final String REPOS_MASTER_VERSION                 = "Master";
    protected static final String REPOS_COLLABORATIONS_VERSION         = "CxReposCollaborations";
    protected static final String REPOS_CONNECTORS_VERSION             = "CxReposConnectors";
    protected static final String REPOS_BUSOBJ_SPEC_VERSION            = "CxReposBusinessObjectSpecs";
    protected static final String REPOS_BUSOBJ_SPEC_ATTR_VERSION       = "CxReposBusObjSpecAttrs";
    protected static final String REPOS_BUSOBJREFS_VERSION             = "CxReposBusinessObjectReferences";
    protected static final String REPOS_PROPERTIES_VERSION             = "CxReposProperties";
    protected static final String REPOS_ATTRIBUTES_VERSION             = "CxReposAttributes";
    protected static final String REPOS_VERBS_VERSION                  = "CxReposVerbs";
    protected static final String REPOS_MERC_MAPPING_VERSION           = "CxReposMercMaps";
    protected static final String REPOS_SPECATTRIBUTES_VERSION    	   = "CxReposSpecAttributes";
    protected static final String REPOS_SCENARIOS_VERSION              = "CxReposScenarios";
    protected static final String REPOS_BLOBS_VERSION                  = "CxReposBlobs";
    protected static final String REPOS_DEPENDENCY_VERSION             = "CxReposDependency";
    protected static final String REPOS_SYSINFO_VERSION                = "CxReposSysInfo";

    protected static final String REPOS_SCHEDULE_VERSION               = "CxReposSchedule";

    protected static final String REPOS_RELNS_VERSION                  = "CxReposRelns";
    protected static final String REPOS_RELN_ROLES_VERSION             = "CxReposRelnRoles";
    protected static final String REPOS_RELN_ROLE_BOATTR_VERSION       = "CxReposRoleBOAttrs";

    protected static final String REPOS_NATIVE_MAPS_VERSION            = "CxReposNativeMaps";
    protected static final String REPOS_DLMS_VERSION                   = "CxReposDLMs";
    protected static final String REPOS_DLMMETHODS_VERSION             = "CxReposDLMMethods";
    protected static final String REPOS_DLMPARMREFS_VERSION            = "CxReposDLMParmRefs";
    protected static final String REPOS_ASSOCIATED_MAPS                = "CxReposAssociatedMaps";

    protected static final String REPOS_BENCHMARK_VERSION              = "CxReposBenchmark";
    protected static final String REPOS_BENCH_COMPONENT_VERSION        = "CxReposBMComp";
    protected static final String REPOS_BENCHBUSOBJ_VERSION            = "CxReposBenchBO";

    protected static final String REPOS_RESOURCE                       = "CxReposResources";
    protected static final String REPOS_RESOURCE_CLASS                 = "CxReposResourceClasses";
    protected static final String REPOS_RESOURCE_POOL_ALLOCATION       = "CxReposResourcePoolAllocation";

    protected static final String REPOS_PROJECTS_VERSION               = "CxReposProjects";
    protected static final String REPOS_PROJELEMENTS_VERSION           = "CxReposProjElements";

    /**
     * Master versioning number
     */
    private static final String REPOS_MASTER_VERSION_NUMBER = "4.2.0";

    /**
     * Old repository version
     */
    private static final String OLD_REPOSITORY_VERSION = "2.0.0";

    /**
     * Local private constants
     */
    private static final String MY_TABLE_NAME = "CxReposVersions";

    /**
     * Constructors
     */
    public ReposVersion() {
        // Name and version are left unset here; only the query strings are filled in, so this form
        // suits calls that need no entry of their own, such as retrieve or deleteAll.
        initAccessors();
    }


    /**
     * The version string is parsed by CxVersion. A string that cannot be parsed does not make
     * construction fail.
     */
    public ReposVersion(String name, String version) {
        if (isTraceEnabled(5)) {
            printTrace(new StringBuffer().append("Created version ").append(name).append(", ").append(version).toString());
        }

        setEntityName(name);
        try {
            setEntityVersion(new CxVersion(version));
        } catch (CxVersionFormatException cvfe) {
            // A version string that cannot be parsed is stored as 0.0.0 instead of throwing, so
            // the entry is still created with its name.
            setEntityVersion(new CxVersion(0, 0, 0));
        }
        initAccessors();
    }


    /**
     * Expects a row of at least two elements, name first and version string second, as the
     * retrieve services return. A shorter row or a bad version string throws RepositoryException
     * from mapFromVector.
     */
    public ReposVersion(CxVector versionVector) throws RepositoryException {
        initAccessors();
        mapFromVector(versionVector);
    }

    /**
     * Initialize query strings
     */

    public final void initAccessors()
    {
        // These inherited fields must be set before any session call, because retrieve, update,
        // delete and write read them, which is why every constructor calls this method.
        myTableName = MY_TABLE_NAME;
        // RETRIEVE and PREDICATE_RETRIEVE are the service names that the retrieve methods pass to
        // doService; the predicate form binds one name parameter.
        RETRIEVE = "Versions Retrieve";
        PREDICATE_RETRIEVE = "Versions PredRetrieve";
        RETRIEVE_ACCESSOR =
            "select * from " + MY_TABLE_NAME;
        RETRIEVE_ACCESSOR_WITH_PREDICATE =
            "select * from " + MY_TABLE_NAME +
            " where name = ?";
        // The placeholders are version first and name second, and update adds its parameters in
        // that same order.
        updateQuery =
             "update " + MY_TABLE_NAME + " set version = ?" +
             " where name = ?";
        // The insert gives no column list, so values must come in table column order, name then
        // version, as mapToVector builds them.
        writeQuery =
            "insert into " + MY_TABLE_NAME + " values (?, ?)";
        // Only the name is bound. A name that matches no row deletes nothing.
        deleteQuery =
            "delete from " + MY_TABLE_NAME +
            " where name = ?";
    } // end of initAccessors method


    /**
     * Version entries need no special accessors.
     */

    public void initSpecialAccessors() { }

    public void registerSpecialAccessors(PersistentSession pSession) throws RepositoryException { }


    /**
     * This method creates a table CxReposVersions and also creates a unique index VersionsIndex on
     * this table. It then registers the accessors and writes the master version entry.
     *
     * @params      pSession The connection to the underlying repository
     *
     * @returns     nothing
     *
     * @throws      RepositoryException if creating schema for table and creating index fails.
     */

    public final void createSchema(PersistentSession pSession) throws RepositoryException
    {
        if (isTraceEnabled(6))
            { printTrace("Creating schema for " + MY_TABLE_NAME ); }

        // The index syntax depends on the configured database type
        if ( getConfiguredDbms() == REPOS_DB_SQL_SERVER || getConfiguredDbms() == REPOS_DB_SQL_ANYWHERE ) {
            try
            {
            	// The SQL Server family uses nvarchar columns, while the other branches use
            	// varchar. The 80-character name width is the same limit that mapToVector checks
            	// before an insert.
            	pSession.executeImmediate(
            	"create table " + MY_TABLE_NAME + "(name nvarchar(80)not null, version nvarchar(30) not null)");
            	// The unique index on name allows at most one row per name, which retrieve(name)
            	// relies on when it treats a second match as an error.
            	pSession.executeImmediate(
                "create unique clustered index " + "VersionsIndex" + " on " + MY_TABLE_NAME + "(name)");
            }
            catch (InterchangeExceptions iEx)
            {
                // A failure in either statement becomes message 2050 carrying the database text.
                // If only the index fails, the table already created is not dropped here.
                throw new RepositoryException(msg.generateMsg(2050, CxMsgFormat.XRD_ERROR, "Versions", iEx.getMessage()));
            }
        }
        else if ( getConfiguredDbms() == REPOS_DB_ORACLE )
        {
            try
            {
            	pSession.executeImmediate(
            	"create table " + MY_TABLE_NAME + "(name varchar(80)not null, version varchar(30) not null)");
            	// Oracle gets a plain unique index with no clustering clause.
            	pSession.executeImmediate(
            	"create unique index " + "VersionsIndex" + " on " + MY_TABLE_NAME + "(name)");

            }
            catch ( InterchangeExceptions iEx )
            {
                throw new RepositoryException(msg.generateMsg(2050, CxMsgFormat.XRD_ERROR, "Versions", iEx.getMessage()));
            }
        }
        else if ( getConfiguredDbms() == REPOS_DB_DB2 )
        {
            try
            {
            	pSession.executeImmediate(
            	"create table " + MY_TABLE_NAME + "(name varchar(80)not null, version varchar(30) not null)");
            	// DB2 gets a unique clustered index that also allows reverse scans.
            	pSession.executeImmediate(
            	"create unique index " + "VersionsIndex" + " on " + MY_TABLE_NAME + "(name) cluster allow reverse scans");

            }
            catch ( InterchangeExceptions iEx )
            {
                throw new RepositoryException(msg.generateMsg(2050, CxMsgFormat.XRD_ERROR, "Versions", iEx.getMessage()));
            }
        }
        else if ( getConfiguredDbms() == REPOS_DB_INFORMIX )
        {
            try
            {
            	pSession.executeImmediate(
            	"create table " + MY_TABLE_NAME + "(name varchar(80)not null, version varchar(30) not null)");
            	// Informix uses its own clause order, unique cluster index.
            	pSession.executeImmediate(
            	"create unique cluster index " + "VersionsIndex" + " on " + MY_TABLE_NAME + "(name)");

            }
            catch ( InterchangeExceptions iEx )
            {
                throw new RepositoryException(msg.generateMsg(2050, CxMsgFormat.XRD_ERROR, "Versions", iEx.getMessage()));
            }
        }
        else
        {
            // Any other configured database type gets error 2139, and no table is created or
            // written.
            throw new RepositoryException(msg.generateMsg(2139, CxMsgFormat.XRD_ERROR));
        }

        // register this here as it is used in the following lines
        ReposVersion versions = new ReposVersion(REPOS_MASTER_VERSION, REPOS_MASTER_VERSION_NUMBER);
        // The master entry is created at REPOS_MASTER_VERSION_NUMBER, the same value upgrade
        // compares against, so a new repository starts at the current level.
        registerAccessors(pSession);
        // The write runs on the caller's session. It fails with 2118 if a master row already
        // exists, because of the unique name index.
        versions.write(pSession);
    }


    /**
     * getVersion method
     *
     * @return  The version of this entry.
     */

    public final CxVersion getVersion() {
        return getEntityVersion();
    }


    /**
     * retrieve method
     *
     * @param   none
     * @return  A collection of RepositoryEntity elements.
     * @throws  RepositoryException
     */

    public final Enumeration retrieve() throws RepositoryException {
        PersistentSession pSession = null;
        RepositoryEntity reposEntity = null;
        Enumeration elements = null;
        CxVector returnVector = new CxVector();
        CxExceptionObject reposTypeString;

        if (isTraceEnabled())
        { printTrace("Retrieving all version entries..."); }

        // The connection is borrowed here and released on both the success path and the failure
        // path below.
        pSession = getConnection();

        try {
            // No parameters are passed, so every row in the table is returned, including the
            // master entry.
            pSession.doService(RETRIEVE, null);
            while (pSession.hasMoreElements()) {
                // Each row becomes a new entry through the vector constructor. One malformed row
                // throws and ends the whole retrieval.
                reposEntity = new ReposVersion((CxVector)pSession.nextElement());
                if (isTraceEnabled())
                    { printTrace(reposEntity.getEntityName()); }
                returnVector.addElement(reposEntity);
                reposEntity = null;
            }
            pSession.release();
            // Rows are copied into returnVector before use, so the returned enumeration does not
            // depend on the released session.
            elements = returnVector.elements();
            return elements;
        } catch (Exception e) {
            // Every failure, including row mapping errors, is reported as the general 2113
            // message, and the cause's own message is not included.
            pSession.release();
            reposTypeString = msg.generateMsg(2113, CxMsgFormat.XRD_ERROR, "versions");
            throw new RepositoryException(reposTypeString);
        }
    } // end of retrieve method


    /**
     * retrieve method (overloaded)
     *
     * @param   name    The system name of the version you are retrieving
     * @return  The requested version
     * @throws  RepositoryException
     */

    public final ReposVersion retrieve(String name) throws RepositoryException {
        PersistentSession pSession = null;
        ReposVersion version = null;
        CxVector parms = new CxVector();
        CxExceptionObject reposTypeString = null;

        if (isTraceEnabled())
        { printTrace("Retrieving version for " + name); }

        // The name is the only bound parameter and fills the single placeholder in the predicate
        // query.
        parms.addElement(name);

        pSession = getConnection();

        try {
            pSession.doService(PREDICATE_RETRIEVE, parms);
            // Exactly one row is expected: no row gives not-found 2102, and a second row gives
            // 2103.
            if (pSession.hasMoreElements()) {
                version = new ReposVersion((CxVector)pSession.nextElement());
            } else {
                pSession.release();
                // The session is set to null after release, so the catch block below does not
                // release it a second time.
                pSession = null;
                reposTypeString = msg.generateMsg(2102, CxMsgFormat.XRD_ERROR, "", "version entry", name);
                // The not-found exception thrown here is caught by the catch below and rewrapped
                // as a RepositoryException with message 2111. Callers therefore get that general
                // exception, as they do for the duplicate case.
                throw new ReposEntityNotFoundException(reposTypeString);
            }
            if (pSession.hasMoreElements()) {
                pSession.release();
                pSession = null;
                reposTypeString = msg.generateMsg(2103, CxMsgFormat.XRD_ERROR, "version entry", name);
                throw new RepositoryException(reposTypeString);
            } else {
                pSession.release();
                return version;
            }
        } catch (Exception e) {
            if (pSession != null) {
                pSession.release();
            }
            // Interchange exceptions contribute their message. Anything else contributes toString,
            // which starts with the exception's class name.
            if (e instanceof InterchangeExceptions) {
                reposTypeString = msg.generateMsg(2111, CxMsgFormat.XRD_ERROR, "", "version entry", name, e.getMessage());
            } else {
                reposTypeString = msg.generateMsg(2111, CxMsgFormat.XRD_ERROR, "", "version entry", name, e.toString());
            }
            throw new RepositoryException(reposTypeString);
        }
    } // end of retrieve method


    /**
     * retrieve method (overloaded)
     *
     * @param   pSession
     * @param   name    The system name of the version you are retrieving
     * @return  The requested version
     * @throws  RepositoryException
     */

    public final ReposVersion retrieve(PersistentSession pSession, String name) throws RepositoryException {
        // Works on a session owned by the caller. When a single row is found, or none, the session
        // is not released here, so the caller must release it.
        ReposVersion version = null;
        CxVector parms = new CxVector();
        CxExceptionObject reposTypeString = null;

        if (isTraceEnabled())
        { printTrace("Retrieving version for " + name); }

        parms.addElement(name);

        try {
            pSession.doService(PREDICATE_RETRIEVE, parms);
            if (pSession.hasMoreElements()) {
                version = new ReposVersion((CxVector)pSession.nextElement());
            } else {
                reposTypeString = msg.generateMsg(2102, CxMsgFormat.XRD_ERROR, "", "version entry", name);
                // No row means the name is unknown. The session stays open for the caller.
                throw new ReposEntityNotFoundException(reposTypeString);
            }
            // A second row with the same name is the one path in this method that releases the
            // caller's session before throwing 2103.
            if (pSession.hasMoreElements()) {
                pSession.release();
                reposTypeString = msg.generateMsg(2103, CxMsgFormat.XRD_ERROR, "version entry", name);
                throw new RepositoryException(reposTypeString);
            } else {
                return version;
            }
        } catch (PersistentSessionException sEx) {
                reposTypeString = msg.generateMsg(2111, CxMsgFormat.XRD_ERROR, "", "version entry", name, sEx.getMessage());
            throw new RepositoryException(reposTypeString);
        }
    } // end of retrieve method



    /**
     * update method
     *
     * @param   pSession
     * @return  none
     * @throws  RepositoryException
     */

    public final void update(PersistentSession pSession) throws RepositoryException {
        CxVector parms = new CxVector();
        CxVector parms2 = null;

        if (isTraceEnabled(3))
        { printTrace("Updating version for " + getEntityName()); }

        // The parameters follow the placeholder order of updateQuery: the version text first, then
        // the name.
        parms.addElement(getEntityVersion().toString());
        parms.addElement(getEntityName());

        try {
            pSession.executeImmediate(updateQuery,parms);
            // An update count of zero means no row has this name. The transaction is rolled back
            // and 2114 is raised, so update never inserts a missing entry; write does that.
            if (pSession.getUpdateCount() <= 0) {
                try {
                    parms2 = new CxVector(3);
                    pSession.rollback();
                    parms2.addElement("version entry");
                    parms2.addElement(getEntityName());
                    throw new RepositoryException(msg.generateMsg(2114, CxMsgFormat.XRD_ERROR, parms2));
                } catch (PersistentSessionException sEx) {
                    parms2 = new CxVector(2);
                    parms2.addElement(sEx.getMessage());
                    throw new RepositoryException(msg.generateMsg(2003, CxMsgFormat.XRD_FATAL, parms2));
                }
            }
        } catch (PersistentSessionException persistEx) {
            // A failure of the update statement becomes 2117 with the entity name and the database
            // message.
            parms2 = new CxVector(4);
            parms2.addElement("version entry");
            parms2.addElement(getEntityName());
            parms2.addElement(persistEx.getMessage());
            throw new RepositoryException(msg.generateMsg(2117, CxMsgFormat.XRD_ERROR, parms2));
        }
    } // end of update method


    /**
     * delete method
     *
     * @param   pSession
     * @return  none
     * @throws  RepositoryException
     */

    public final void delete(PersistentSession pSession) throws RepositoryException {
        CxVector parms = new CxVector();
        CxVector parms2 = null;

        if (isTraceEnabled(4))
        { printTrace("Deleting version for " + getEntityName()); }

        // Deletes by name only. The update count is not checked, so deleting a name that is absent
        // succeeds silently, unlike update.
        parms.addElement(getEntityName());

        try {
            pSession.executeImmediate(deleteQuery,parms);
        } catch (PersistentSessionException persistEx) {
            parms2 = new CxVector(4);
            parms2.addElement("version entry");
            parms2.addElement(getEntityName());
            parms2.addElement(persistEx.getMessage());
            throw new RepositoryException(msg.generateMsg(2117, CxMsgFormat.XRD_ERROR, parms2));
        }
    } // end of delete method

    /**
     * deleteAll method
     *
     * @param   pSession
     * @return  none
     * @throws  RepositoryException
     */

    public final void deleteAll(PersistentSession pSession) throws RepositoryException {
        if (isTraceEnabled(4))
        { printTrace("Deleting all version entries"); }

        try {
            try {
                // The delete-everything accessor is registered on first use. A
                // DuplicateAccessorException from an earlier registration is ignored, so deleteAll
                // can run again.
                pSession.registerAccessor("VersionDelAll", "delete from " + MY_TABLE_NAME);
            }
            catch (DuplicateAccessorException dAcEx) {
                // Accessor already exists, ignore this exception
            }
            // With no predicate, this clears every row, including the master entry that upgrade
            // later looks up.
            pSession.doService("VersionDelAll", null);
        } catch (InterchangeExceptions iEx) {
            throw new RepositoryException(msg.generateMsg(2117, CxMsgFormat.XRD_ERROR, "versions", iEx.getMessage()));
        }
    } // end of deleteAll method


    /**
     * write method
     *
     * @param   pSession
     * @return  none
     * @throws  RepositoryException
     */

    public final void write(PersistentSession pSession) throws RepositoryException {
        CxVector parms2 = null;

        if (isTraceEnabled(2))
        { printTrace("Writing version for " + getEntityName()); }

        try {
            // mapToVector runs inside this try, so its 2154 name-length error is caught below and
            // reported as 2118 with that exception's text. Writing a name that already exists
            // breaks the unique index and also ends as 2118.
            pSession.executeImmediate(writeQuery, mapToVector());
        } catch (PersistentSessionException pException) {
            parms2 = new CxVector(4);
            parms2.addElement("");
            parms2.addElement("version entry");
            parms2.addElement(getEntityName());
            parms2.addElement(pException.getMessage());
            throw new RepositoryException(msg.generateMsg(2118, CxMsgFormat.XRD_ERROR, parms2));
        } catch (Exception e) {
            parms2 = new CxVector(4);
            parms2.addElement("version entry");
            parms2.addElement(getEntityName());
            parms2.addElement(e.toString());
            throw new RepositoryException(msg.generateMsg(2118, CxMsgFormat.XRD_ERROR, parms2));
        }
    } // end of write method

    /**
     * write method (overloaded)
     *
     * @param   none
     * @return  none
     * @throws  RepositoryException
     */

    public final void write() throws RepositoryException {
        PersistentSession pSession = null;

        if (isTraceEnabled(2)) {
            printTrace("Writing version for " + getEntityName());
        }

        // The method takes its own connection and releases it whether the write succeeds or throws
        // RepositoryException.
        pSession = getConnection();

        try {
            write(pSession);
            pSession.release();
        } catch (RepositoryException rEx) {
            pSession.release();
            throw rEx;
        }
    } // end of write method

    /**
     * upgrade method
     *
     * @param   none
     * @return  none
     * @throws  RepositoryException
     */

    public final void upgrade() throws RepositoryException
    {
        PersistentSession pSession = null;
        ReposVersion reposVersion = null;

        try
        {
            // The one-argument retrieve opens and releases its own connection before the upgrade
            // session is taken. A missing or duplicated master entry ends upgrade with an
            // exception before any schema change.
            reposVersion = retrieve(REPOS_MASTER_VERSION);

            // Get the Repository Version Level...
            if (reposVersion.getVersion().compareTo(REPOS_MASTER_VERSION_NUMBER) < 0)
            {
                // A connection is taken only when the stored master version is below 4.2.0;
                // otherwise upgrade does nothing. For example, a stored 1.5.0 goes through the
                // Oracle step and any SQL Server step, while 3.0.0 skips the Oracle step.
                pSession = getConnection();

                // Only repositories older than 2.0.0 on Oracle get NOT NULL added to both columns,
                // after info message 97 is logged.
                if (reposVersion.getVersion().compareTo(OLD_REPOSITORY_VERSION) < 0)
                {
                    if (getConfiguredDbms() == REPOS_DB_ORACLE)
                    {
                        CxContext.log.logMsg(msg.generateMsg(97, CxMsgFormat.XRD_INFO, MY_TABLE_NAME));
                        pSession.executeImmediate("alter table " + MY_TABLE_NAME + " modify name not null");
                        pSession.executeImmediate("alter table " + MY_TABLE_NAME + " modify version not null");
                    }
                }

                // On SQL Server and SQL Anywhere the columns and index are rebuilt on every
                // upgrade below the master number, not only for repositories older than 2.0.0.
                if ( getConfiguredDbms() == REPOS_DB_SQL_SERVER || getConfiguredDbms() == REPOS_DB_SQL_ANYWHERE )
                {
                    alterTableSchema(pSession);
                }

                // The stored number is raised only after the schema steps succeed. A failure in
                // any step skips this update, so the old number stays and a later upgrade runs the
                // steps again.
                reposVersion.setEntityVersion(new CxVersion(REPOS_MASTER_VERSION_NUMBER));
                // The update runs on the same upgrade session. If the master row has disappeared,
                // the update-count check rolls back and raises 2114.
                reposVersion.update(pSession);

                pSession.release();
            }
        } catch (InterchangeExceptions iEx) {
            if (pSession != null) {
                pSession.release();
            }
            // Session errors are rethrown wrapping their existing exception object, with no new
            // message added.
            throw new RepositoryException(iEx.getExceptionObject());
        }
    } // end of upgrade method


    private void alterTableSchema(PersistentSession pSession) throws RepositoryException
    {
        ReposVersion reposVersion = new ReposVersion(REPOS_MASTER_VERSION, REPOS_MASTER_VERSION_NUMBER);
        try {
          // The version column is retyped first. The name index is dropped before the name column
          // is altered, because the index is built on that column, and it is then recreated as a
          // unique clustered index.
          pSession.executeImmediate("alter table " + MY_TABLE_NAME + " alter column version nvarchar(30)not null");
          // existsIndex guards the drop, so a table without VersionsIndex does not fail at this
          // step.
          if ( pSession.existsIndex(null, MY_TABLE_NAME, "VersionsIndex"))
            pSession.executeImmediate("Drop Index " + MY_TABLE_NAME + "." + "VersionsIndex");
          pSession.executeImmediate("alter table " + MY_TABLE_NAME + " alter column name nvarchar(80)not null");
          pSession.executeImmediate("create unique clustered index " + "VersionsIndex" + " on " + MY_TABLE_NAME + "(name)");

        } catch (Exception rEx) {
            // Any failure in these statements becomes fatal 2260, naming the table.
            throw new RepositoryException(msg.generateMsg(2260, CxMsgFormat.XRD_FATAL, MY_TABLE_NAME, rEx.toString()));
        }
    }
    /**
     * mapFromVector method
     *
     * @param   theVector CxVector containing parsed object fields
     * @return  nothing returned
     * @throws  RepositoryException
     */

    private final void mapFromVector(CxVector theVector) throws RepositoryException {
        int i = 0;

        try {
            // Fields are read by position with a running index: element 0 is the name, element 1
            // is the version string.
            setEntityName((String)theVector.elementAt(i++));
            setEntityVersion(new CxVersion((String)theVector.elementAt(i++)));
        } catch (ArrayIndexOutOfBoundsException aiob) {
            CxVector args = new CxVector(2);
            // If the name element itself was missing, no name has been set, so the class name
            // "ReposVersion" stands in the message instead.
            if ( getEntityName() == null )
                args.addElement("ReposVersion");
            else
                args.addElement(getEntityName());
                throw new RepositoryException(msg.generateMsg(2001, CxMsgFormat.XRD_FATAL, args));
        } catch (CxVersionFormatException cvfe) {
            CxVector args = new CxVector(2);
            if ( getEntityName() == null )
                args.addElement("ReposVersion");
            else
                args.addElement(getEntityName());
                throw new RepositoryException(msg.generateMsg(2001, CxMsgFormat.XRD_FATAL, args));
        }
    }


    /**
     * mapToVector method
     *
     * @param   none
     * @return  theVector CxVector containing parsed object field
     * @throws  RepositoryException
     */

    private final CxVector mapToVector() throws RepositoryException {
        CxVector theVector = new CxVector();
        CxVector args = null;
        CxExceptionObject reposTypeString = null;

        // Check the value sizes first
        if (getEntityName().length() > 80) {
            // A name longer than 80 characters, the column width, is rejected with 2154 before any
            // insert; 80 characters pass and 81 fail.
            args = new CxVector(4);
            args.addElement("");
            args.addElement("version");
            args.addElement(getEntityName());
            args.addElement(new Integer(80));
            reposTypeString = msg.generateMsg(2154, CxMsgFormat.XRD_ERROR, args);
            throw new RepositoryException(reposTypeString);
        }

        // Create Vector
        theVector.addElement(getEntityName());
        // The version is stored as text through toString, so its stored form is whatever CxVersion
        // prints.
        theVector.addElement(getEntityVersion().toString());
        return theVector;
    } // end of mapToVector method

}
