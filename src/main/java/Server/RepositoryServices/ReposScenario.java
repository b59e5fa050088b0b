/*
 * Maps a scenario, identified by an owner key and a name, to rows of the CxReposScenarios table
 * and back, and carries a ModelScenario loaded from its content bytes. Rows arrive as CxVector
 * values in column order key, name, version, description. mapFromVector fills the fields from such
 * a row, and mapToVector builds the five insert parameters in the same order. load and the two
 * retrieve methods run the retrieval accessors, build one ReposScenario per row, then load that
 * entity's properties and model. write and update delegate to each other on isNewObject, so a new
 * entity is inserted and an existing one is updated only when dirty. createSchema and upgrade
 * choose DDL by the configured DBMS and keep the table's version record in step through
 * ReposVersion.
 */
package Server.RepositoryServices;

import PrineVel.CxContext;
import PrineVel.CxVector;
import PrineVel.CxVersion;
import PrineVel.Exceptions.CxVersionFormatException;
import PrineVel.Exceptions.DuplicateAccessorException;
import PrineVel.Exceptions.InterchangeExceptions;
import PrineVel.Exceptions.PersistentSessionException;
import PrineVel.Exceptions.ReposEntityNotFoundException;
import PrineVel.Exceptions.RepositoryException;
import PrineVel.PersistentServices.CxSqlNull;
import PrineVel.PersistentServices.PersistentSession;
import PrineVel.CxMsgFormat;

import Model.ModelScenario;

import com.ibm.btools.entity.Collaboration.scenario;
import com.ibm.btools.orion.XmlEntity;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * This class maps the in-memory image of CxReposScenario entity to the persistent rep for the scenario entity. 
 */

public class ReposScenario extends ReposEntityWithProperties {
    private static final String copyright = "(C) Copyright Example Vendor 1997, 2003."; //$NON-NLS-1$
    
    /**
     * Owner object key, stored in the id column; together with the entity name it forms the (id,
     * name) pair that the unique index, updateQuery and deleteQuery use to find a row.
     */
    private String key;
    private String description;
    /**
     * Bytes handed to the model by loadModelScenario; mapFromVector sets this to null for every
     * row read from the table, and neither insert nor update stores it.
     */
    private byte[] content;
    
    /**
     * Selects insert over update in write and update; set by the creating constructor and by
     * changeOwnerShip, and cleared only after an insert has succeeded.
     */
    private boolean isNewObject = false;
    private boolean blobExists = false;
    private boolean blobAlreadyWritten = false;
    
    /**
     * Table version this code expects; createSchema rewrites the stored record when it differs,
     * and upgrade alters the table when the stored string compares lower, e.g.
     * "4.1.0".compareTo("4.2.0") is negative.
     */
    private static final String REPOSITORY_VERSION_NUMBER = "4.2.0"; //$NON-NLS-1$
    private static final String MY_TABLE_NAME = "CxReposScenarios"; //$NON-NLS-1$
    private static final String MY_BLOB_NAME = "ScenarioContent"; //$NON-NLS-1$
    
    /**
     * Static, so every instance shares it; each call to initSpecialAccessors assigns the same
     * value again, and getAllNames runs the service of this name.
     */
    private static String NAME_RETRIEVAL;
    private static String NAME_RETRIEVAL_ACCESSOR;
    /**
     * Guards the in-place quote escaping done by update and mapToVector, so that a second write
     * does not escape text that was already escaped; setDescription resets it.
     */
    private boolean hasDescBeenEscaped = false;
    
    /**
     * Null until loadModelScenario, createEmptyModelScenario or copyModel creates it; delete
     * touches the model only when it is non-null.
     */
    private ModelScenario model; 

    /**
     * Constructor
     */
    public ReposScenario() {
        // Only the query strings are set here; the object type and the special accessors are left
        // as they are.
        initAccessors();
    }

    /**
     * Constructor
     */
    public ReposScenario(String msgPrefix) {
        super();
        // The same type code is passed to each property's changeOwnerShip in transferProperties.
        setReposObjType(12);
        this.msgPrefix = msgPrefix;
        initAccessors();
        initSpecialAccessors();
    }

    /**
     * Constructor - used to create new entities
     */
    public ReposScenario(String key, String name, String msgPrefix) {
        super();
        if (isTraceEnabled(5))
            printTrace("Scenario " + name + " for object " + key + " created");

        setReposObjType(12);
        // A new entity must be inserted on its first write, because no row exists yet that the
        // update query could match.
        isNewObject = true;

        setEntityName(name);
        this.key = key;
        this.msgPrefix = msgPrefix;
        
        initAccessors();
        initSpecialAccessors();
    }
    
    /**
     * Constructor used to create entity from persistent data
     */
    public ReposScenario(CxVector vector, String msgPrefix) throws RepositoryException {
        setReposObjType(12);
        // msgPrefix is assigned before mapFromVector because that method's error message includes
        // it.
        this.msgPrefix = msgPrefix;
        initAccessors();
        initSpecialAccessors();
        mapFromVector(vector);
    }
    
    /**
     * Initialize the repository accessors.
     */
    public final void initAccessors() {
        // Assigns inherited fields that the accessor registration and the write, update and delete
        // methods read, so a constructor must run this before any of them.
        myTableName = MY_TABLE_NAME;
        RETRIEVE = "Scenario Retrieve"; //$NON-NLS-1$
        PREDICATE_RETRIEVE = "Scenario PredRetrieve"; //$NON-NLS-1$
        // RETRIEVE binds only the owner key and returns every scenario of that owner.
        RETRIEVE_ACCESSOR = "select * from " + MY_TABLE_NAME + " where id = ?"; //$NON-NLS-1$ //$NON-NLS-2$
        // The predicate binds name first and id second, which is why retrieve(key, name) adds name
        // before key.
        RETRIEVE_ACCESSOR_WITH_PREDICATE = "select * from " + MY_TABLE_NAME + " where name = ? and id = ?"; //$NON-NLS-1$ //$NON-NLS-2$
        // Parameter order is description, content, id, name; update builds its vector in exactly
        // this order.
        updateQuery = "update " + MY_TABLE_NAME + " set description = ?, content = ? where id = ? and name = ?"; //$NON-NLS-1$ //$NON-NLS-2$
        // Relies on the column order id, name, version, description, content created by
        // createSchema; mapToVector supplies the five values in that order.
        writeQuery = "insert into " + myTableName + " values (?, ?, ?, ?, ?)"; //$NON-NLS-1$ //$NON-NLS-2$
        // Binds key then entity name, the order delete uses.
        deleteQuery = "delete from " + MY_TABLE_NAME + " where id = ? and name = ?"; //$NON-NLS-1$ //$NON-NLS-2$
    }

    /**
     * Initialize special accessors.
     */
    public final void initSpecialAccessors() {
        // --- initialize NAME_RETRIEVAL
        NAME_RETRIEVAL = "ScenRetrieveName"; //$NON-NLS-1$
        // --- initalize the query for NAME_RETRIEVAL
        NAME_RETRIEVAL_ACCESSOR = "select name from " + MY_TABLE_NAME; //$NON-NLS-1$
    }

    /**
     * Register special accessors. Nothing to register.
     */
    public void registerSpecialAccessors(PersistentSession conn) throws RepositoryException {
    }

    /**
     * Create schema
     */
    public final void createSchema(PersistentSession conn) throws RepositoryException {
        // Level 5 is the trace level also used by the constructors.
        if (isTraceEnabled(5))
            printTrace("Creating schema for table " + MY_TABLE_NAME); //$NON-NLS-1$
        
        // Each supported DBMS gets its own DDL: nvarchar and a clustered index for SQL Server and
        // SQL Anywhere, plain varchar for the others. The unique index on (id, name) makes that
        // pair the row identity that update and delete rely on. An unsupported DBMS fails with
        // 2139 before any version record is touched.
        if (getConfiguredDbms() == REPOS_DB_SQL_SERVER || getConfiguredDbms() == REPOS_DB_SQL_ANYWHERE) {
            try {
                conn.executeImmediate("create table " + MY_TABLE_NAME //$NON-NLS-1$
                    + " (id nvarchar(160)not null, name nvarchar(160)not null, version nvarchar(30) not null, description nvarchar(255) null, content nvarchar(255) null)"); //$NON-NLS-1$
                conn.executeImmediate("create unique clustered index ScenarioIndex" //$NON-NLS-1$
                    + " on " + MY_TABLE_NAME + "(id, name)"); //$NON-NLS-1$ //$NON-NLS-2$
            } catch (InterchangeExceptions e) {
                // Any DDL failure is rethrown as fatal, and the version record below is then not
                // written.
                throw new RepositoryException(msg.generateMsg(2006, CxMsgFormat.XRD_FATAL, e.getMessage()));
            }
        } else if (getConfiguredDbms() == REPOS_DB_ORACLE) {
            try {
                conn.executeImmediate("create table " + MY_TABLE_NAME //$NON-NLS-1$
                    + " (id varchar(160)not null, name varchar(160)not null, version varchar(30) not null, description varchar(255) null, content varchar(255) null)"); //$NON-NLS-1$
                conn.executeImmediate("create unique index ScenarioIndex" //$NON-NLS-1$
                    + " on " + MY_TABLE_NAME + "(id, name)"); //$NON-NLS-1$ //$NON-NLS-2$
            } catch (InterchangeExceptions e) {
                throw new RepositoryException(msg.generateMsg(2006, CxMsgFormat.XRD_FATAL, e.getMessage()));
            }
        } else if (getConfiguredDbms() == REPOS_DB_DB2) {
            try {
                conn.executeImmediate("create table " + MY_TABLE_NAME //$NON-NLS-1$
                    + " (id varchar(160)not null, name varchar(160)not null, version varchar(30) not null, description varchar(255) , content varchar(255))"); //$NON-NLS-1$
                conn.executeImmediate("create unique index ScenarioIndex" //$NON-NLS-1$
                    + " on " + MY_TABLE_NAME + "(id, name) cluster allow reverse scans"); //$NON-NLS-1$ //$NON-NLS-2$
            } catch (InterchangeExceptions e) {
                throw new RepositoryException(msg.generateMsg(2006, CxMsgFormat.XRD_FATAL, e.getMessage()));
            }
        } else if (getConfiguredDbms() == REPOS_DB_INFORMIX) {
            try {
                conn.executeImmediate("create table " + MY_TABLE_NAME //$NON-NLS-1$
                    + " (id varchar(160)not null, name varchar(160)not null, version varchar(30) not null, description varchar(255) null, content varchar(255) null)"); //$NON-NLS-1$
                conn.executeImmediate("create unique cluster index ScenarioIndex" //$NON-NLS-1$
                    + " on " + MY_TABLE_NAME + "(id, name)"); //$NON-NLS-1$ //$NON-NLS-2$
            } catch (InterchangeExceptions e) {
                throw new RepositoryException(msg.generateMsg(2006, CxMsgFormat.XRD_FATAL, e.getMessage()));
            }
        } else 
            throw new RepositoryException(msg.generateMsg(2139, CxMsgFormat.XRD_ERROR));

        // Create a version entity, register its accessors and record the table version.
        ReposVersion version = (new ReposVersion(MY_TABLE_NAME, REPOSITORY_VERSION_NUMBER));
        // The version entity's accessors must be registered on this session before it can
        // retrieve, delete or write.
        version.registerAccessors(conn);
        try {
            // Keeps exactly one version record: a stored value that differs is deleted and
            // replaced, a missing one is written fresh, and a matching one is left alone. After
            // this block the record holds REPOSITORY_VERSION_NUMBER.
            ReposVersion temp = version.retrieve(conn, MY_TABLE_NAME);
            if(temp.getVersion().compareTo(REPOSITORY_VERSION_NUMBER) != 0){
                temp.delete(conn);
                version.write(conn);
            }
        } catch (ReposEntityNotFoundException e) {
            version.write(conn);
        }
    }

    /**
     * Convert in-memory scenario to xml Object
     */
    protected final scenario toXmlObject() {

        // Fills name, version and description; getDescription turns a null description into an
        // empty string, so the XML never receives null there.
        scenario scenarioObject = new scenario();
        
        ((XmlEntity)scenarioObject.name).setValue(getEntityName());
        ((XmlEntity)scenarioObject.version).setValue(getEntityVersion().toString());
        ((XmlEntity)scenarioObject.description).setValue(getDescription());

        // Properties come from the inherited toXmlPropertySet.
        scenarioObject.propertySet = toXmlPropertySet();

        return scenarioObject;
    }

    /**
     * Load repository object from persistent store.
     * @param key repository object key
     * @param entityList Hashtable to write CxReposScenrios into.
     * @exception RepositoryExeption Error loading.
     */
    public final void load(String key, Hashtable entityList) throws RepositoryException {
        // A null session makes the full load open its own connection and release it when done.
        load(null, key, entityList);
    }
    /**
     * Load repository object from persistent store.
     * @param conn repository connection
     * @param key repository object key
     * @param entityList Hashtable to write CxReposScenrios into.
     * @exception RepositoryExeption Error loading.
     */
    public final void load(PersistentSession conn, String key, Hashtable entityList)
    		throws RepositoryException {
        // Loads each entity's model as well as its properties.
        load(conn, key, entityList, true);
    }
    protected final void load(PersistentSession conn, String key, Hashtable entityList, boolean loadBlobs) throws RepositoryException {
        /**
         * note: used to get the name from the column in the record and if that name already appeared in the hashtable,
         * show duplicate name error.
         */
        CxVector retParms;
        RepositoryEntity line;
        // Holds the prefix and the word scenarios; an entity name is added only when a duplicate
        // is found, to complete the 2103 message.
        CxVector vName = new CxVector(3);
        vName.addElement(msgPrefix + ": "); //$NON-NLS-1$
        vName.addElement("scenarios"); //$NON-NLS-1$
        // Only a connection obtained here is released in finally; a session passed in by the
        // caller stays open for the caller.
        boolean clearSession = (conn == null);
        CxVector vKey = new CxVector(1);
        vKey.addElement(key);
        if (isTraceEnabled())
            printTrace("Retrieving scenarios for " + key); //$NON-NLS-1$
        if (clearSession)
            conn = getConnection();
        try {
            // Every row of the owner is mapped through the vector constructor, which can itself
            // throw on a malformed row.
            conn.doService(RETRIEVE, vKey);
            while (conn.hasMoreElements()) {
                retParms = (CxVector) conn.nextElement();
                line = new ReposScenario(retParms, msgPrefix);
                if (isTraceEnabled())
                    printTrace("Loading " + line.getEntityName() + "," + " for object " + key); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                // Names are checked against everything already in entityList, including entries
                // the caller put there before the call. The first duplicate stops the loop, and
                // entities added before it stay in the table. Like every exception in this try, it
                // is caught below and rethrown as 2135.
                if (entityList.containsKey(line.getEntityName())) {
                    vName.addElement(line.getEntityName());
                    throw new RepositoryException(msg.generateMsg(2103, CxMsgFormat.XRD_ERROR, vName));
                }
                entityList.put(line.getEntityName(), line);
            }
            // Allow properties and blobs to share the same connection.
            Enumeration entities = entityList.elements();
            while (entities.hasMoreElements()) {
                ReposScenario scen = (ReposScenario) entities.nextElement();
                // Passing conn lets property loading share the session; loadBlobs takes no
                // session.
                scen.loadProperties(conn, msgPrefix, scen.getEntityName());
                if (loadBlobs)
                    scen.loadBlobs(msgPrefix, scen.getEntityName());

            }
        } catch (InterchangeExceptions e) {
            CxVector v = new CxVector(4);
            v.addElement(msgPrefix + ": "); //$NON-NLS-1$
            v.addElement("scenarios"); //$NON-NLS-1$
            v.addElement(e.getMessage());
            throw new RepositoryException(msg.generateMsg(2135, CxMsgFormat.XRD_ERROR, v));
        } catch (Exception e) {
            CxVector v = new CxVector(4);
            v.addElement(msgPrefix + ": "); //$NON-NLS-1$
            v.addElement("scenarios"); //$NON-NLS-1$
            v.addElement(e.toString());
            throw new RepositoryException(msg.generateMsg(2135, CxMsgFormat.XRD_ERROR, v));
        } finally {
            // Runs after success and after either failure, so a connection this method opened is
            // released in every case.
            if (clearSession)
                conn.release();
        }
    }
    
    /**
     * Both parameters are ignored; the model is loaded from content, which mapFromVector leaves
     * null for rows read from the table.
     */
    private final void loadBlobs(String msgPrefix, String entityName) throws RepositoryException {
    	loadModelScenario();
    }

    /**
     * Not supported; always returns null. Use retrieve(String) instead.
     * @return java.util.Enumeration
     * @throws RepositoryException
     */
    public final Enumeration retrieve() throws RepositoryException {
        return null;
    }
    
    /**
     * Retrieve all scenarios of a given owner object from the persistent storage.
     * @param key the owner object key.
     * @return enumeration - a list of all the scenarios of the given owner.
     * @exception RepositoryExeption Error retrieving.
     */
    public final Enumeration retrieve(String key) throws RepositoryException {
        // Collects one fully loaded scenario per row into resp. An owner without scenarios yields
        // an empty enumeration, not null.
        CxVector retParms = null;
        CxVector parms = new CxVector(1);
        Enumeration ret;
        CxVector resp = new CxVector();

        parms.addElement(key);
        if (isTraceEnabled())
            printTrace("Retrieving scenario for " + key); //$NON-NLS-1$
        PersistentSession conn = getConnection();
        try {
            conn.doService(RETRIEVE, parms);
            while (conn.hasMoreElements()) {
                retParms = (CxVector) conn.nextElement();
                RepositoryEntity line = new ReposScenario(retParms, msgPrefix);
                if (isTraceEnabled())
                    printTrace("Retrieving " + line.getEntityName() + "," + " for object " + key); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                // retrieve all the properties
                ((ReposScenario) line).loadProperties(msgPrefix, line.getEntityName());
                ((ReposScenario) line).loadBlobs(msgPrefix, line.getEntityName());
                resp.addElement(line);
            }
            // Released on the success path here and in each catch below, since there is no
            // finally.
            conn.release();
            ret = resp.elements();
            return ret;
        } catch (InterchangeExceptions e) {
            CxVector v = new CxVector(4);
            conn.release();
            v.addElement(msgPrefix + ": "); //$NON-NLS-1$
            v.addElement("scenarios"); //$NON-NLS-1$
            v.addElement(e.getMessage());
            throw new RepositoryException(msg.generateMsg(2135, CxMsgFormat.XRD_ERROR, v));
        } catch (Exception e) {
            CxVector v = new CxVector(4);
            conn.release();
            v.addElement(msgPrefix + ": "); //$NON-NLS-1$
            v.addElement("scenarios"); //$NON-NLS-1$
            v.addElement(e.toString());
            throw new RepositoryException(msg.generateMsg(2135, CxMsgFormat.XRD_ERROR, v));
        }
    }
    
    /**
     * Retrieve repository object from the persistent storage.
     * @param key repository object key
     * @param name the scenario name
     * @return ReposScenario.
     * @exception RepositoryException Error retrieving.
     */
    public final ReposScenario retrieve(String key, String name) throws RepositoryException {
        // Looks up the single row matching both name and owner key, then loads its properties and
        // model.
        CxVector retParms = null;
        CxVector parms = new CxVector(2);
        CxVector v;
        CxVector resp = new CxVector();

        // Name goes before key to match the name = ? and id = ? order of the predicate query.
        parms.addElement(name);
        parms.addElement(key);
        if (isTraceEnabled())
            printTrace("Retrieving scenario " + name + " for " + key); //$NON-NLS-1$ //$NON-NLS-2$
        PersistentSession conn = getConnection();
        try {
            conn.doService(PREDICATE_RETRIEVE, parms);
            // When no row matches, ReposEntityNotFoundException is thrown. Like every exception
            // raised inside this try, it is caught below and rethrown as a RepositoryException
            // with message 2118.
            if (conn.hasMoreElements()) {
                retParms = (CxVector) conn.nextElement();
            } else {
                v = new CxVector(3);
                v.addElement(key);
                v.addElement("scenario"); //$NON-NLS-1$
                v.addElement(name);
                throw new ReposEntityNotFoundException(msg.generateMsg(2102, CxMsgFormat.XRD_ERROR, v));
            }

            RepositoryEntity entity = new ReposScenario(retParms, msgPrefix);
            if (isTraceEnabled())
                printTrace("Retrieving " + entity.getEntityName() + "," + " for object " + key); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

            ((ReposScenario) entity).loadProperties(msgPrefix, entity.getEntityName());
            ((ReposScenario) entity).loadBlobs(msgPrefix, entity.getEntityName());

            // A second row with the same name and key is reported as 2103 after the first one has
            // been fully loaded.
            if (conn.hasMoreElements()) {
                v = new CxVector(3);
                v.addElement("scenario"); //$NON-NLS-1$
                v.addElement(name);
                throw new RepositoryException(msg.generateMsg(2103, CxMsgFormat.XRD_ERROR, v));
            }
            conn.release();

            return (ReposScenario) entity;
        } catch (InterchangeExceptions e) {
            conn.release();
            CxVector vt = new CxVector(4);
            vt.addElement(msgPrefix + ": ");
            vt.addElement("scenario");
            // This inserts the name of the instance retrieve was called on, not the name that was
            // requested.
            vt.addElement(getEntityName());
            vt.addElement(e.getMessage());
            throw new RepositoryException(msg.generateMsg(2118, CxMsgFormat.XRD_ERROR, vt));
        } catch (Exception e) {
            conn.release();
            CxVector va = new CxVector(4);
            va.addElement(msgPrefix + ": ");
            va.addElement("scenario");
            va.addElement(getEntityName());
            va.addElement(e.toString());
            throw new RepositoryException(msg.generateMsg(2118, CxMsgFormat.XRD_ERROR, va));
        }
    }
    
    /**
     * Write (save) repository object to persistent storage.
     * @exception RepositoryException Error upon write.
     */
    protected final void write(PersistentSession conn) throws RepositoryException {
        // For an existing entity this becomes update, which writes only when dirty; for a new one
        // the row is inserted. The dirty flag is not changed by an insert.
        try {
            if (!isNewObject) {
                update(conn);
                return;
            }
            if (isTraceEnabled(2))
                printTrace("Writing scenario " + getEntityName() + " for object " + key); //$NON-NLS-1$ //$NON-NLS-2$
            conn.executeImmediate(writeQuery, mapToVector());
            // Cleared only after the insert returns, so a failed insert leaves the entity new and
            // a retry inserts again.
            isNewObject = false;
        } catch (RepositoryException entEx) {
            // Caught first so that errors from mapToVector or update, such as an overlong name or
            // a missing version, reach the caller unwrapped.
            throw entEx;
        } catch (InterchangeExceptions iEx) {
            CxVector v = new CxVector(4);
            v.addElement(msgPrefix + ": "); //$NON-NLS-1$
            v.addElement("scenario"); //$NON-NLS-1$
            v.addElement(getEntityName());
            v.addElement(iEx.getMessage());
            throw new RepositoryException(msg.generateMsg(2118, CxMsgFormat.XRD_ERROR, v));
        }
    }

    /**
     * Save object to the repository.
     * @param conn persistent store connection
     * @exception RepositoryException Error during processing.
     */
    public final void update(PersistentSession conn) throws RepositoryException {
        // update and write call each other only under opposite values of isNewObject, so a call
        // makes at most one hop.
        if (isNewObject) {
            write(conn);
            return;
        }
        // dirty is set by the setters below and cleared only after a successful update.
        if (!dirty)
            return; // Nothing changed - nothing to do.
        if (isTraceEnabled(3))
            printTrace("Updating scenario " + getEntityName() + " for object " + key); //$NON-NLS-1$ //$NON-NLS-2$
        CxVector parms = new CxVector();
        // Only null is bound as SQL null here; an empty description is sent as an empty string,
        // whereas mapToVector turns both null and empty into SQL null.
        if (description == null)
            parms.addElement(new CxSqlNull(5));
        else {
            if (!hasDescBeenEscaped) {
                description = escapeQuotes(description);
                hasDescBeenEscaped = true;
            }
            parms.addElement(description); // 1
        }
        // The content column receives a single space; the byte array is never stored in this
        // table.
        parms.addElement(" "); // 2 placeholder for the content
        parms.addElement(key); // 3
        parms.addElement(getEntityName()); // 4
        try {
            conn.executeImmediate(updateQuery, parms);
            // An update count of zero means no row matched (key, name). The session is then rolled
            // back and 2114 is raised; if the rollback itself fails, fatal 2003 is raised instead.
            if (conn.getUpdateCount() <= 0) {
                try {
                    CxVector v4 = new CxVector(4);
                    conn.rollback();
                    v4.addElement(msgPrefix + ": "); //$NON-NLS-1$
                    v4.addElement("scenario"); //$NON-NLS-1$
                    v4.addElement(getEntityName());
                    throw new RepositoryException(msg.generateMsg(2114, CxMsgFormat.XRD_ERROR, v4));
                } catch (PersistentSessionException ex1) {
                    CxVector vt = new CxVector(1);
                    vt.addElement(ex1.getMessage());
                    throw new RepositoryException(msg.generateMsg(2003, CxMsgFormat.XRD_FATAL, vt));
                }
            }
            // Cleared only after a row was actually changed, so a failed update leaves the entity
            // dirty.
            dirty = false;
        } catch (InterchangeExceptions e) {
            CxVector vt = new CxVector(4);
            vt.addElement(msgPrefix + ": "); //$NON-NLS-1$
            vt.addElement("scenario"); //$NON-NLS-1$
            vt.addElement(getEntityName());
            vt.addElement(e.getMessage());
            throw new RepositoryException(msg.generateMsg(2116, CxMsgFormat.XRD_ERROR, vt));
        }
    }

    /**
     * Erase scenario and its model from repository
     * @exception RepositoryException Error during processing.
     */
    public final void delete(PersistentSession conn) throws RepositoryException {
    	// By default the model is deleted along with the row.
    	delete(conn,true);
    }
    public final void delete(PersistentSession conn, boolean deleteBlobs) throws RepositoryException {
        // Key then name, matching the where clause of deleteQuery.
        CxVector parms = new CxVector();

        parms.addElement(key);
        parms.addElement(getEntityName());

        try {
            if (isTraceEnabled(4))
                printTrace("Deleting scenario " + getEntityName() + " for object " + key); //$NON-NLS-1$ //$NON-NLS-2$
            // The model is deleted only when one has been loaded or created and deleteBlobs is
            // set.
            if (model != null)
            	deleteModelScenario(deleteBlobs);
            // The model is removed before the row, so if the row delete then fails, the model is
            // already gone.
            conn.executeImmediate(deleteQuery, parms);
            // A zero update count means no row matched (key, name), and this is reported as 2136.
            if (conn.getUpdateCount() <= 0) {
                CxVector v5 = new CxVector(4);
                v5.addElement(msgPrefix + ": ");
                v5.addElement("scenario");
                v5.addElement(getEntityName());
                throw new RepositoryException(msg.generateMsg(2136, CxMsgFormat.XRD_ERROR, v5));
            }
        } catch (InterchangeExceptions iEx) {
            CxVector v5 = new CxVector(5);
            v5.addElement(msgPrefix + ": "); //$NON-NLS-1$
            v5.addElement("scenario"); //$NON-NLS-1$
            v5.addElement(getEntityName());
            v5.addElement(iEx.getMessage());
            throw new RepositoryException(msg.generateMsg(2117, CxMsgFormat.XRD_ERROR, v5));
        }
    }

    /**
     * Erase all scenario entries.
     * @exception RepositoryException Error during processing.
     */
    public final void deleteAll(PersistentSession conn) throws RepositoryException {
        // Removes every row in the table for all owners; models and properties are not touched
        // here.
        try {
            if (isTraceEnabled(4))
                printTrace("Deleting all scenario entries."); //$NON-NLS-1$
            try {
                // The accessor is registered on this session on first use; a
                // DuplicateAccessorException on later calls is ignored, so the existing
                // registration is reused.
                conn.registerAccessor("ScenDelAll", "delete from " + MY_TABLE_NAME); //$NON-NLS-1$ //$NON-NLS-2$
            } catch (DuplicateAccessorException dae) {
             }
            conn.doService("ScenDelAll", null); //$NON-NLS-1$
        } catch (InterchangeExceptions iEx) {
            throw new RepositoryException(msg.generateMsg(2117, CxMsgFormat.XRD_ERROR, "scenarios", iEx.getMessage())); //$NON-NLS-1$
        }
    }

    /**
     * Get all the relevant names.
     * @return Enumeration of names.
     * @exception RepositoryException Error during processing.
     */
    public final Enumeration getAllNames() throws RepositoryException {
        // Returns the first column, the name, of every row in the table across all owners, so the
        // same name can appear once for each owner that has it. An empty table yields an empty
        // enumeration.
        CxVector retParms = null;
        CxVector resp = new CxVector();
        Enumeration ret;

        PersistentSession conn = getConnection();
        try {
            conn.doService(NAME_RETRIEVAL, null);
            while (conn.hasMoreElements()) {
                retParms = (CxVector) conn.nextElement();
                resp.addElement(retParms.firstElement());
            }
            conn.release();
            ret = resp.elements();
            return ret;
        } catch (InterchangeExceptions e) {
            conn.release();
            CxVector vl = new CxVector(3);
            vl.addElement("Scenarios");
            vl.addElement(e.getMessage());
            throw new RepositoryException(msg.generateMsg(2100, CxMsgFormat.XRD_ERROR, vl));
        } catch (Exception e) {
            conn.release();
            CxVector vl = new CxVector(3);
            vl.addElement("Scenarios");
            vl.addElement(e.toString());
            throw new RepositoryException(msg.generateMsg(2100, CxMsgFormat.XRD_ERROR, vl));
        }

    }

    /**
     * Upgrade the table to the current version from a previously released version.
     */
    public final void upgrade() throws RepositoryException {
        // Does nothing unless the stored version string compares lower than
        // REPOSITORY_VERSION_NUMBER. The connection is opened only when an upgrade is needed.
        ReposVersion tVersion = new ReposVersion();
        PersistentSession conn = null;
        try {
            tVersion = tVersion.retrieve(MY_TABLE_NAME);
            // If current table version is less than current version.
            if (tVersion.getVersion().compareTo(REPOSITORY_VERSION_NUMBER) < 0) {
                conn = getConnection();
                if (getConfiguredDbms() == REPOS_DB_ORACLE) {
                    // Logs an informational message naming the table before the Oracle changes.
                    CxContext.log.logMsg(msg.generateMsg(97, CxMsgFormat.XRD_INFO, MY_TABLE_NAME));
                    try {
                        // A PersistentSessionException from any of these three NOT NULL changes is
                        // ignored and the upgrade continues; failures while widening the name and
                        // id columns below are not ignored.
                        conn.executeImmediate("alter table " + MY_TABLE_NAME + " modify name not null"); //$NON-NLS-1$ //$NON-NLS-2$
                    } catch (PersistentSessionException pse) {
                    }
                    try {
                        conn.executeImmediate("alter table " + MY_TABLE_NAME + " modify id not null"); //$NON-NLS-1$ //$NON-NLS-2$
                    } catch (PersistentSessionException pse) {
                    }
                    try {
                        conn.executeImmediate("alter table " + MY_TABLE_NAME + " modify version not null"); //$NON-NLS-1$ //$NON-NLS-2$
                    } catch (PersistentSessionException pse) {
                    }
                    conn.executeImmediate("alter table " + MY_TABLE_NAME + " modify name varchar(160)"); //$NON-NLS-1$ //$NON-NLS-2$
                    conn.executeImmediate("alter table " + MY_TABLE_NAME + " modify id varchar(160)"); //$NON-NLS-1$ //$NON-NLS-2$
                } else if (getConfiguredDbms() == REPOS_DB_SQL_SERVER || getConfiguredDbms() == REPOS_DB_SQL_ANYWHERE || getConfiguredDbms() == REPOS_DB_INFORMIX) {
                    // SQL Server, SQL Anywhere and Informix share one path that drops and rebuilds
                    // the index.
                    alterSQLTableSchema(conn);
                } else if (getConfiguredDbms() == REPOS_DB_DB2){
                    conn.executeImmediate("alter table " + MY_TABLE_NAME + " alter name set data type varchar(160)"); //$NON-NLS-1$ //$NON-NLS-2$
                    conn.executeImmediate("alter table " + MY_TABLE_NAME + " alter id set data type varchar(160)"); //$NON-NLS-1$ //$NON-NLS-2$
                }else
                    throw new RepositoryException(msg.generateMsg(2006, CxMsgFormat.XRD_FATAL, MY_TABLE_NAME));
                // This has to be done only after updating to a new version.
                tVersion.setEntityVersion(new CxVersion(REPOSITORY_VERSION_NUMBER));
                // Written through the same session as the alterations, so a later run skips the
                // upgrade.
                tVersion.update(conn);
                conn.release();
            }
        } catch (InterchangeExceptions ie) {
            if (conn != null)
                conn.release();
            // Any InterchangeExceptions is turned into a RepositoryException after the connection
            // has been released.
            throw new RepositoryException(ie.getExceptionObject());
        }
    }
    
    /**
     * Changes the non-key columns first, then changes name and id only while ScenarioIndex is
     * absent, and finally recreates the unique clustered index on (id, name). The existence check
     * lets a rerun proceed when the index was already dropped. Any failure along the way becomes
     * fatal 2260.
     */
    private void alterSQLTableSchema(PersistentSession conn) throws RepositoryException {
        try {
            conn.executeImmediate("alter table " + MY_TABLE_NAME + " alter column version nvarchar(30)not null"); //$NON-NLS-1$ //$NON-NLS-2$

            conn.executeImmediate("alter table " + MY_TABLE_NAME + " alter column description nvarchar(255)null"); //$NON-NLS-1$ //$NON-NLS-2$
            
            conn.executeImmediate("alter table " + MY_TABLE_NAME + " alter column content nvarchar(255)null"); //$NON-NLS-1$ //$NON-NLS-2$
            
            if(conn.existsIndex(null, MY_TABLE_NAME, "ScenarioIndex")){
                // Uses the table.index form of DROP INDEX.
                conn.executeImmediate("Drop Index " + MY_TABLE_NAME + "." + "ScenarioIndex"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            }
            
            conn.executeImmediate("alter table " + MY_TABLE_NAME + " alter column name nvarchar(160)not null"); //$NON-NLS-1$ //$NON-NLS-2$
            
            conn.executeImmediate("alter table " + MY_TABLE_NAME + " alter column id nvarchar(160)not null"); //$NON-NLS-1$ //$NON-NLS-2$
            
            conn.executeImmediate("create unique clustered index ScenarioIndex" //$NON-NLS-1$
                + " on " + MY_TABLE_NAME + "(id, name)"); //$NON-NLS-1$ //$NON-NLS-2$
            
        } catch (Exception e) {
            throw new RepositoryException(msg.generateMsg(2260, CxMsgFormat.XRD_FATAL, MY_TABLE_NAME, e.toString()));
        }
    }

    /**
     * Map a result set row to this entity
     * @param v CxVector
     * @throws RepositoryException if table row is not good.
     */
    public final void mapFromVector(CxVector v) throws RepositoryException {
        // vc walks the row by position: key, name, version, then description. For example, the row
        // "K1", "scenA", "4.2.0", null yields key K1, name scenA, version 4.2.0 and an empty
        // description; vc is not advanced past a null description because nothing is read after
        // it.
        int vc = 0;
        CxVector vCause;
        try {
            key = (String) v.elementAt(vc++); // Key
            setEntityName ((String) v.elementAt(vc++)); // Name
            // Version
            try {
                // A malformed version string is rethrown as a RepositoryException carrying the
                // format exception's object.
                entityVersion = new CxVersion((String) v.elementAt(vc++));
            } catch (CxVersionFormatException cve) {
                throw new RepositoryException(cve.getExceptionObject());
            }
            // Description
            if (v.elementAt(vc) != null)
                description = (String) v.elementAt(vc++);
            else
                description = ""; //$NON-NLS-1$
            // Content is not read from the table.
            content = null;
        } catch (ArrayIndexOutOfBoundsException e) {
            // Reached when elementAt raises ArrayIndexOutOfBoundsException because the row is too
            // short; the message names the entity if its name was already read.
            vCause = new CxVector(1);
            vCause.addElement(msgPrefix + ": "); //$NON-NLS-1$
            if (getEntityName() != null)
                vCause.addElement(getEntityName());
            else
                vCause.addElement("ReposScenario"); //$NON-NLS-1$
            throw new RepositoryException(msg.generateMsg(2002, CxMsgFormat.XRD_FATAL, vCause));
        }
    }

    /**
     * Map this entity to a CxVector
     */
    public final CxVector mapToVector() throws RepositoryException {
        // Builds the five insert values: key, name, version, description, content. The name and
        // version are checked before anything is written.
        CxVector retVal = new CxVector();
        retVal.addElement(key); // 1
        // A name of up to 80 characters passes; an 81-character name fails with 2154, which
        // includes the limit.
        if (getEntityName().length() > 80) {
            CxVector vn = new CxVector(4);
            vn.addElement(msgPrefix);
            vn.addElement("scenario");
            vn.addElement(getEntityName());
            vn.addElement(Integer.valueOf(80));
            throw new RepositoryException(msg.generateMsg(2154, CxMsgFormat.XRD_ERROR, vn));
        }
        retVal.addElement(getEntityName()); // 2 //Name
        // Version.
        CxVersion localVersion = getEntityVersion();
        // An entity without a version cannot be inserted, because the version column is declared
        // not null.
        if (localVersion == null) { // Required
            CxVector vx = new CxVector(3);
            vx.addElement(""); //$NON-NLS-1$
            vx.addElement("scenario");
            vx.addElement(getEntityName());
            throw new RepositoryException(msg.generateMsg(2123, CxMsgFormat.XRD_ERROR, vx));
        }
        retVal.addElement(localVersion.toString()); // 3
        // Description
        if (description == null || description.equals(""))//$NON-NLS-1$
            retVal.addElement(new CxSqlNull(5));
        else {
            if (!hasDescBeenEscaped) {
                description = escapeQuotes(description);
                hasDescBeenEscaped = true;
            }
            retVal.addElement(description);
        }
        // The content column is filled with SQL null on every insert.
        retVal.addElement(new CxSqlNull(5)); //content always null
        /** 5 */
        return retVal;
    }

    /**
     * Transfer ownership of all of my properties to another object.
     * @param newKey The key of the new Owner.
     */
    public final void transferProperties(String newKey) {
        // Moves every property to newKey under this entity's type code; the entity's own key is
        // changed separately by changeOwnerShip.
        Enumeration propList;
        ReposProperty prop;
        propList = getAllProperties();
        while (propList.hasMoreElements()) {
            prop = (ReposProperty) propList.nextElement();
            prop.changeOwnerShip(newKey, 12);
        }
    }

    /**
     * Change the owner of the current class by setting the key variable.
     * 
     * @param newKey java.lang.String
     */
    public final void changeOwnerShip(String newKey) {
        key = newKey;
        // Marks the entity new so the next write inserts a row under the new key instead of
        // updating one; the row under the old key is left alone by this method.
        isNewObject = true;
    }
    
    /**
     * Get the byte array content of the scenario.
     * @return byte[] content of scenario.
     */
    public final byte[] getContent() {
        // Returns null for an entity mapped from a table row until setContent is called.
        return content;
    }
    
    /**
     * Set the byte array content of the scenario.
     * @param content byte[]
     */
    public final void setContent(byte[] content) {
        this.content = content;
        // Marks the entity dirty, although update writes only the placeholder for content; the
        // bytes reach the model only through loadModelScenario.
        dirty = true;
    }

    /**
     * get description.
     * @return java.lang.String
     */
    public final String getDescription() {
        // Never returns null: a missing description is returned as an empty string.
        if(description == null){
            return ""; //$NON-NLS-1$
        }else{
            return description;
        }
    }

    /**
     * Set description.
     * @param description java.lang.String
     */
    public final void setDescription(String description) {
        this.description = description;
        // A newly set text has not been escaped yet, so the next write escapes it once.
        hasDescBeenEscaped = false;
        dirty = true;
    }

    /**
     * get version.
     * @return String
     */
    public final String getVersion() { // This method converts CxVersion to String.
        // Returns null when no version has been set or mapped.
        CxVersion localVersion = getEntityVersion();
        if (localVersion == null)
            return null;
        else
            return localVersion.toString();
    }

    /**
     * Set version.
     * @param version java.lang.String
     */
    public final void setVersion(String version) {
        // This method converts String to CxVersion.
        try {
            // A string that CxVersion rejects is ignored and the previous version is kept, but the
            // entity is still marked dirty below.
            setEntityVersion(new CxVersion(version));
        } catch (CxVersionFormatException cve) {
        }
        dirty = true;
    }
    
    public final boolean getIsNewObject(){
        return isNewObject;
    }
    
    public final void setIsNewObject(boolean newObj){
        this.isNewObject = newObj;
    }
    
    public final void setBlobExists(boolean exist){
        this.blobExists = exist;
    }
    
    /**
     * Get message prefix
     */
    public final String getMsgPrefix(){
        return msgPrefix;
    }
    
    /**
     * Set message prefix.
     * @param mPrefix java.lang.String message prefix
     */
    public final void setMsgPrefix(String mPrefix) {
        msgPrefix = mPrefix;
        dirty = true;
    }
    
    /**
     * get key.
     * @return java.lang.String
     */
    public final String getKey() {
        return key;
    }

    /**
     * Set key.
     * @param key java.lang.String
     */
    public final void setKey(String key) {
        // update and delete match rows by key, so after setKey they act on the row stored under
        // the new key; to copy a scenario under another owner, changeOwnerShip forces an insert
        // instead.
        this.key = key;
        dirty = true;
    }
    
    public final ModelScenario createEmptyModelScenario(){
    	// Replaces any existing model with an empty one built from the current key and name, so
    	// both must be set before this is called.
    	model = new ModelScenario(getKey(), getEntityName());
    	return model;
    }
    
    public final ModelScenario getModelScenario() throws RepositoryException{
		// Raises 2160 until a model exists, that is, until the entity has been loaded or retrieved
		// or createEmptyModelScenario or copyModel has run.
		if(model==null)
			throw new RepositoryException(msg.generateMsg(2160, CxMsgFormat.XRD_ERROR));
    	return model;
    }
    
    /**
     * Creates a model if there is none, then loads it from content. A RepositoryException from the
     * load is passed on; any other failure leaves a fresh empty model instead of failing the load.
     */
    private final void loadModelScenario() throws RepositoryException{
		if(model==null)
			createEmptyModelScenario();
    	try{
    		model.load(getContent());
    	}catch(RepositoryException re){
    		throw re;
    	}catch(Exception e){
  			model = createEmptyModelScenario();
    	}
    }
    
    /**
     * Precondition: model is not null, which delete checks before calling; with doDelete false
     * nothing happens.
     */
    private final void deleteModelScenario(boolean doDelete) throws RepositoryException{
		if(doDelete)
			model.delete();
    }
    
    /**
     * Makes sure a model exists, creating an empty one if needed, then copies it to toKey; every
     * failure, including a RepositoryException, is wrapped as 2216 together with the target key.
     */
    protected final void copyModel(String toKey) throws RepositoryException {
		try {
			if (model==null){
				createEmptyModelScenario();
			}
			model.copyTo(toKey);
		} catch (Exception e) {
			throw new RepositoryException(msg.generateMsg(2216, CxMsgFormat.XRD_ERROR, toKey, e.toString()));
		}
	}
}
