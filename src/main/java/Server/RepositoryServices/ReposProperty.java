package Server.RepositoryServices;

import PrineVel.CxContext;
import PrineVel.CxVector;
import PrineVel.CxVersion;
import PrineVel.Exceptions.InterchangeExceptions;
import PrineVel.Exceptions.PersistentSessionException;
import PrineVel.Exceptions.ReposEntityNotFoundException;
import PrineVel.Exceptions.RepositoryException;
import PrineVel.PersistentServices.PersistentSession;
import PrineVel.CxMsgFormat;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.NoSuchElementException;

/**
 * Class for accessing collaboration property entity in repository.
 * @see Server.RepositoryServices.ReposAttribute
 */

public class ReposProperty extends RepositoryEntity {
        private static final String copyright = "(C) Copyright Sample Vendor 1997, 2003.";

    //Member variables
    private int numAttributes;
    private int keyType;
    private CxVector retrievalVector;
    private CxVector orderingVector;
    private String key;
    private boolean isNewObject = false;
    private boolean reorderAttributes = false;

    // Constants
    private static final String NONE  = "<None>";
    private static final String REPOSITORY_VERSION_NUMBER = "4.2.0";
    private static final String OLD_REPOSITORY_VERSION = "2.0.0";
    private static final String MY_TABLE_NAME = "CxReposProperties";
    public static final int PROPERTY_DOC = 1; // doc type id for properties documents
    /**
     * Hashtable to hold the attributes relating to this property.
     * @see Server.RepositoryServices.ReposAttribute
     */
    private Hashtable attributes;

    // Constructor
    public ReposProperty() {
        initAccessors();
    }

    /**
     * Constructor used to reconstruct property from repository.
     * @param msgPrefix Message prefix to be used for this property.
     */
    public ReposProperty(String msgPrefix) {
        super();
        setReposObjType(7);
        this.msgPrefix = msgPrefix;
        initAccessors();
    }

    /**
     * Construct an instance of this class.
     * @param key <code>String</code> name of parent collaboration
     * @param newName <code>String</code> name of new property
     * @param newKeyType <code>int</code> key type
     * @param msgPrefix <code>String</code> to use for error messages
     */
    public ReposProperty(String key, String newName, int newKeyType, String msgPrefix) {
        super();
        if (isTraceEnabled(5)) {
            printTrace("Creating property " + newName + " for " + key);
        }
        setReposObjType(7);
        isNewObject = true;
        setEntityName(newName);
        this.key = key;
        keyType = newKeyType;
        this.msgPrefix = msgPrefix;
        initAccessors();
    }//ReposProperty(String, String, int, String)
/**
 * Build property from a vector.
 * @param in Vector of a property record.
 * @param msgPrefix Prefix of error message to be used for this property
 */
    public ReposProperty(CxVector in, String msgPrefix) throws RepositoryException {
        super();
        setReposObjType(7);
        this.msgPrefix = msgPrefix;
        initAccessors();
        mapFromVector(in);
    }

    /**
     * Initializes the queries used for accessing collaboration properties
     * in the underlying repository.
     */
    public final void initAccessors() {
        myTableName = MY_TABLE_NAME;
        RETRIEVE = "Properties Retrieve";
        PREDICATE_RETRIEVE = "Properties PredRetrieve";
        RETRIEVE_ACCESSOR = "select * from "+MY_TABLE_NAME+" where id = ? and idType = ?";
        RETRIEVE_ACCESSOR_WITH_PREDICATE = "select * from "+MY_TABLE_NAME+" where id = ? and idType = ?";
        writeQuery = "insert into " + MY_TABLE_NAME + " values(?, ?, ?, ?)";
        updateQuery = "update " + MY_TABLE_NAME + " set numAttributes = ? " +
                            "where id = ? and idType = ? and propertyName = ?";
        deleteQuery = "delete from " + MY_TABLE_NAME +
                            " where id = ? and idType = ? and propertyName = ?";
    }//initAccessors()

    public void initSpecialAccessors() { }

    public void registerSpecialAccessors(PersistentSession session)
        throws RepositoryException {
    }//registerSpecialAccessors(PersistentSession)

    /**
     * Implements loading property for a given collaboration.
     * @param id <code>String</code> name of the collaboration
     * @param idType <code>int</code> reprsenting the collaboration type
     * @param propertyList <code>Hashtable</code> reference to a <code>propertyList</code> to
     * populate with the properties for this collaboration.
     * @throws RepositoryException
     * @see Server.RepositoryServices.RepositoryEntity#load(String, int, Hashtable)
     * @see #load(PersistentSession, String, int, Hashtable)
     */
    public final void load(String id, int idType, Hashtable propertyList)
               throws RepositoryException {
        load(null, id, idType, propertyList);
    }
    /**
     * Implements loading property for a given collaboration.
     * @param session <code>PersistentSession</code> repository access object.
     * @param id <code>String</code> name of the collaboration
     * @param idType <code>int</code> reprsenting the collaboration type
     * @param propertyList <code>Hashtable</code> reference to a <code>propertyList</code> to
     * populate with the properties for this collaboration.
     * @throws RepositoryException
     * @see Server.RepositoryServices.RepositoryEntity#load(String, int, Hashtable)
     * @see #load(String, int, Hashtable)
     */
    public final void load(PersistentSession session, String id, int idType, Hashtable propertyList)
    throws RepositoryException {
        boolean closeSession = false;
        ReposProperty tmpComp;
        CxVector errorVec;
        CxVector vToSend = new CxVector();

        vToSend.addElement(id);
        vToSend.addElement(new Integer(idType));

        if (isTraceEnabled())
            printTrace("Loading properties " + " for " + id + "...");

        // A session is opened here only when the caller gave none, and only that self-opened
        // session is released in finally.
        if(session == null)
          closeSession = true;

        // Get a connection and populate the property object.
        if(closeSession)
            session = getConnection();
        try {
           session.doService(RETRIEVE, vToSend);

           while (session.hasMoreElements()) {
              tmpComp = new ReposProperty((CxVector) session.nextElement(), msgPrefix);
              if (isTraceEnabled()) {
                 printTrace(tmpComp.getEntityName());
              }
              // Hashtable.put returns the previous value. A non-null result means the repository
              // returned two rows with the same property name for this id, which is reported as an
              // error. The duplicate has already replaced the first entry by then.
              if (propertyList.put(tmpComp.getEntityName(), tmpComp) != null) {
                 // a property with that name already exists
                 errorVec = new CxVector(4);
                 errorVec.addElement(msgPrefix + ": ");
                 errorVec.addElement("Property \"");
                 errorVec.addElement(tmpComp.getEntityName() + "\"");
                 throw new RepositoryException(msg.generateMsg(
                                               2103, CxMsgFormat.XRD_ERROR,
                                               errorVec));
              }
           }
           // Attributes are loaded only after every property row has been read, so the RETRIEVE
           // result set on the shared session is fully consumed before each nested attribute query
           // runs on it. This loop also walks every entry in propertyList, including any that were
           // there before the call.
           Enumeration e = propertyList.elements();
           while (e.hasMoreElements()) {
              tmpComp = (ReposProperty) e.nextElement();
              tmpComp.loadAttributes(session, id, tmpComp.getEntityName());
           }
        }//try
        catch (Exception ex) {
            // Repository exceptions keep their original message object. Any other exception is
            // wrapped with its text.
            if (ex instanceof InterchangeExceptions) {
                throw new RepositoryException(((InterchangeExceptions) ex).getExceptionObject());
            }
            errorVec = new CxVector(3);
            errorVec.addElement(msgPrefix + ": ");
            errorVec.addElement("properties");
            errorVec.addElement(ex.toString());
            throw new RepositoryException(msg.generateMsg(2113, CxMsgFormat.XRD_ERROR, errorVec));
        }//catch block
        finally {
            if (closeSession)
                session.release();
        }//finally
    }//load(PersistentSession, String, int, Hashtable)

    /**
     * Loads the attributes for this property from the repository.
     * @param session <code>PersistentSession</code> repository access object.
     * @param id <code>String</code> name of the collaboration
     * @param entityName <code>String</code> name of the property
     * @throws RepositoryException
     * @see Server.RepositoryServices.ReposAttribute#load(PersistentSession, String, int, String, Hashtable, CxVector)
     */
    private final void loadAttributes(PersistentSession session, String id,
                                      String entityName)
        throws RepositoryException, PersistentSessionException {
      ReposAttribute tmpAttr = new ReposAttribute(msgPrefix +
                                                  ":" + " Property \"" +
                                                  getEntityName() + "\"");

        // Each load replaces the attribute collections, so a reload drops any unsaved in-memory
        // attributes.
        orderingVector = new CxVector();
        attributes = new Hashtable(REPOS_DEFAULT_HASH_TABLE_SIZE);

        tmpAttr.load(session, id, keyType, entityName, attributes, orderingVector);

        return;
    }
/**
 * Loads the attributes for this property from the repository.
 * @param id <code>String</code> name of the collaboration
 * @param entityName <code>String</code> name of the property
 * @throws RepositoryException
 * @see #loadAttributes(PersistentSession, String, String)
 */
    private final void loadAttributes(String id, String entityName)
        throws RepositoryException, PersistentSessionException {
        loadAttributes(null, id, entityName);
    }

    protected final void write(PersistentSession session)
              throws RepositoryException {
        // A row that already exists is routed to update, and update routes new rows back here, so
        // each one always ends in exactly one path.
        if (!isNewObject) {
            update(session);
            return;
        }//if
        // The attribute rows are written before the property row. If the insert below fails, those
        // attribute writes are still part of the session's work.
        if (attributes != null) {
            Enumeration tmpE = attributes.elements();
            while (tmpE.hasMoreElements()) {
                ((ReposAttribute) tmpE.nextElement()).write(session);
            }//while
        }//if

        try {
            if (isTraceEnabled(2)) {
                printTrace("Writing property " + getEntityName());
            }
            session.executeImmediate(writeQuery, mapToVector());
            // This is cleared only after the insert succeeds, so a failed write can be retried as
            // an insert.
            isNewObject = false;
        }//try
        catch (InterchangeExceptions ex) {
            CxVector errorVec = new CxVector(5);
            errorVec.addElement(msgPrefix + ": ");
            errorVec.addElement("property");
            errorVec.addElement(getEntityName());
            errorVec.addElement(ex.getMessage());
            throw new RepositoryException(msg.generateMsg(
                2118, CxMsgFormat.XRD_ERROR, errorVec));
        }//catch
    }//write(PersistentSession)

/**
 * @see Server.RepositoryServices.RepositoryEntity#createSchema(PersistentSession)
 */
    public final void createSchema(PersistentSession session) throws RepositoryException {
        if (isTraceEnabled(6)) {
            printTrace("Creating schema for " + MY_TABLE_NAME);
        }
        // The DDL differs per configured dbms code. Codes 1 and 2 use nvarchar with a clustered
        // unique index, code 5 adds reverse-scan options, and code 4 creates no prop2Index. Any
        // other code is rejected before the version entry is touched.
        if ((getConfiguredDbms() == REPOS_DB_SQL_SERVER) || (getConfiguredDbms() == REPOS_DB_SQL_ANYWHERE)) {
            try {
                session.executeImmediate("create table " + MY_TABLE_NAME + " (id nvarchar(160) not null, " +
                                   "propertyName nvarchar(80)not null, " +
                                   "idType integer, numAttributes integer)");
                session.executeImmediate("create unique clustered index propIndex on " +
                                MY_TABLE_NAME + "(id, propertyName, idType)");
                session.executeImmediate("create index prop2Index on " + MY_TABLE_NAME +
                                   "(id, idType)");
            } catch (InterchangeExceptions ie) {
                throw new RepositoryException(msg.generateMsg(
                    2006, CxMsgFormat.XRD_FATAL, ie.getMessage()));
            }
        } else if (getConfiguredDbms() == REPOS_DB_DB2) {
            try {
                session.executeImmediate("create table " + MY_TABLE_NAME + " (id varchar(160) not null, " +
                                   "propertyName varchar(80)not null, " +
                                   "idType integer, numAttributes integer)");
                session.executeImmediate("create unique index propIndex on " +
                                MY_TABLE_NAME + "(id, propertyName, idType) cluster allow reverse scans");
                session.executeImmediate("create index prop2Index on " + MY_TABLE_NAME +
                                       "(id, idType) allow reverse scans");
            } catch (InterchangeExceptions ie) {
                throw new RepositoryException(msg.generateMsg(
                    2006, CxMsgFormat.XRD_FATAL, ie.getMessage()));
            }
        } else if (getConfiguredDbms() == REPOS_DB_ORACLE) {
            try {
                session.executeImmediate("create table " + MY_TABLE_NAME + " (id varchar(160) not null, " +
                                   "propertyName varchar(80)not null, " +
                                   "idType integer, numAttributes integer)");
                session.executeImmediate("create unique index propIndex on " +
                                MY_TABLE_NAME + "(id, propertyName, idType)");
                session.executeImmediate("create index prop2Index on " + MY_TABLE_NAME +
                               "(id, idType)");
            } catch (InterchangeExceptions ie) {
                throw new RepositoryException(msg.generateMsg(
                    2006, CxMsgFormat.XRD_FATAL, ie.getMessage()));
            }
        } else if (getConfiguredDbms() == REPOS_DB_INFORMIX) {
            try {
                session.executeImmediate("create table " + MY_TABLE_NAME + " (id varchar(160) not null, " +
                                   "propertyName varchar(80)not null, " +
                                   "idType integer, numAttributes integer)");
                session.executeImmediate("create unique cluster index propIndex on " +
                                MY_TABLE_NAME + "(id, propertyName, idType)");
            } catch (InterchangeExceptions ie) {
                throw new RepositoryException(msg.generateMsg(
                    2006, CxMsgFormat.XRD_FATAL, ie.getMessage()));
            }
        } else {
            throw new RepositoryException(msg.generateMsg(2139, CxMsgFormat.XRD_ERROR));
        }

        // create or refresh the version entry for this table
        ReposVersion tmpVer = new ReposVersion(MY_TABLE_NAME, REPOSITORY_VERSION_NUMBER);
        tmpVer.registerAccessors(session);
        try {
          ReposVersion retVer = tmpVer.retrieve(session, MY_TABLE_NAME);
          // The version row is replaced rather than updated when it differs, and it is written
          // fresh when missing. After schema creation it always reads REPOSITORY_VERSION_NUMBER.
          if (retVer.getVersion().compareTo(REPOSITORY_VERSION_NUMBER) != 0) {
            retVer.delete(session);
                tmpVer.write(session);
          }
        }
        catch (ReposEntityNotFoundException e) {
          tmpVer.write(session);
        }
    }//createSchema()

    //CANNOT USE THE DEFAULT RETRIEVE()
    public final Enumeration retrieve() throws RepositoryException {
        return null;
    }//retrieve()

    public final void update(PersistentSession session)
               throws RepositoryException {
        ReposAttribute tmpAttr;
        Enumeration e;
        CxVector vToSend, errorVec;

        if (isNewObject) {
            write(session);
            return;
        } else {
            if (attributes != null) {
                if (reorderAttributes && orderingVector != null) {
                    reorderAttributes();
                    reorderAttributes = false;
                }
                e = attributes.elements();
                while (e.hasMoreElements()) {
                    tmpAttr = (ReposAttribute) e.nextElement();
                    tmpAttr.update(session);
                    // Soft-deleted attributes are dropped from the map only after their own update
                    // has run. Their removal is persisted before the in-memory entry disappears.
                    if (tmpAttr.isSoftDeleted()) {
                        attributes.remove(tmpAttr.getAttributeName());
                    }//if
                }//while loop
            }//if
        }//else - not a new object
        // The attributes are flushed above even when this row is unchanged. Only the numAttributes
        // and keyType setters set dirty, so a rename alone does not rewrite the row.
        if (! dirty) return;

        vToSend = new CxVector();
        vToSend.addElement(new Integer(numAttributes));
        vToSend.addElement(key);
        vToSend.addElement(new Integer(keyType));
        vToSend.addElement(getEntityName());
        if (isTraceEnabled(2)) {
            printTrace("Updating property " + getEntityName());
        }
        try {
            session.executeImmediate(updateQuery, vToSend);
            // Zero affected rows means there is no stored row for this key, type and name. The
            // transaction is rolled back before reporting, so earlier attribute updates in it are
            // undone too.
            if (session.getUpdateCount() <= 0) {
                try {
                    errorVec = new CxVector(4);
                    session.rollback();
                    errorVec.addElement(msgPrefix + ": ");
                    errorVec.addElement("property");
                    errorVec.addElement(getEntityName());
                    throw new RepositoryException(msg.generateMsg(
                                                  2114,
                                                  CxMsgFormat.XRD_ERROR, errorVec));
                }//try block
                catch (PersistentSessionException pe) {
                    errorVec = new CxVector(2);
                    errorVec.addElement(pe.getMessage());
                    throw new RepositoryException(msg.generateMsg(
                                                  2003,
                                                  CxMsgFormat.XRD_FATAL,
                                                  errorVec));
                }//catch block
            }//if
            return;
        }//try
        catch (InterchangeExceptions ex) {
            errorVec = new CxVector(5);
            errorVec.addElement(msgPrefix + ": ");
            errorVec.addElement("property");
            errorVec.addElement(getEntityName());
            errorVec.addElement(ex.getMessage());
            throw new RepositoryException(msg.generateMsg(
                                          2116,
                                          CxMsgFormat.XRD_ERROR, errorVec));
        }//catch block
    }//update(PersistentSession)
/**
 * The <code>delete</code> method of <code>ReposProperty</code>
 * deletes a property from the repository.  Not only the property
 * itself but also all its attributes will be deleted.
 */

    public final void delete(PersistentSession session)
               throws RepositoryException {
        CxVector vToSend, errorVec;

        vToSend = new CxVector();
        vToSend.addElement(key);
        vToSend.addElement(new Integer(keyType));
        vToSend.addElement(getEntityName());
        if (isTraceEnabled(4)) {
            printTrace("Deleting property " + getEntityName());
        }
        // This statement (below) will delete all properties with the given name
        // (even if there is more than one with the same name).
        try {
            session.executeImmediate(deleteQuery, vToSend);
        } catch (PersistentSessionException e) {
            errorVec = new CxVector(5);
            errorVec.addElement(msgPrefix + ": ");
            errorVec.addElement("property");
            errorVec.addElement(getEntityName());
            errorVec.addElement(e.getMessage());
            throw new RepositoryException(msg.generateMsg(
                                          2117,
                                          CxMsgFormat.XRD_ERROR, errorVec));
        }//catch block
        // Zero deleted rows means the property was not stored. The transaction is rolled back and
        // ReposEntityNotFoundException is raised before any attribute is touched.
        if (session.getUpdateCount() <= 0) {
            try {
                errorVec = new CxVector(4);
                session.rollback();
                errorVec.addElement(msgPrefix + ": ");
                errorVec.addElement("property");
                errorVec.addElement(getEntityName());

                throw new ReposEntityNotFoundException(msg.generateMsg(
                                         2136,
                                         CxMsgFormat.XRD_ERROR,
                                         errorVec));
            }//try block
            catch (PersistentSessionException pe) {
                errorVec = new CxVector(2);
                errorVec.addElement(pe.getMessage());
                throw new RepositoryException(msg.generateMsg(
                                              2003,
                                              CxMsgFormat.XRD_FATAL,
                                              errorVec));
            }//catch block
        }//if
        // The attribute rows are deleted only after the property row delete succeeded. The
        // in-memory collections are cleared afterwards, but orderingVector is kept.
        if (attributes != null) {
            Enumeration e = attributes.elements();
            while (e.hasMoreElements()) {
                ((ReposAttribute) e.nextElement()).delete(session);
            }//while
            attributes = null;
            numAttributes = 0;
        }//if
    }//delete(PersistentSession)


	public final void migrationDelete(PersistentSession session,
                         String itemType)
    throws RepositoryException{

        CxVector vToSend, errorVec;

        vToSend = new CxVector();
        vToSend.addElement(key);
        vToSend.addElement(new Integer(keyType));
        vToSend.addElement(getEntityName());
        if (isTraceEnabled(4)) {
            printTrace("Deleting property " + getEntityName());
        }
        // This statement (below) will delete all properties with the given name
        // (even if there is more than one with the same name).
        try {
            session.executeImmediate(deleteQuery, vToSend);
        } catch (PersistentSessionException e) {
            errorVec = new CxVector(5);
            errorVec.addElement(msgPrefix + ": ");
            errorVec.addElement("property");
            errorVec.addElement(getEntityName());
            errorVec.addElement(e.getMessage());
            throw new RepositoryException(msg.generateMsg(
                                          2117,
                                          CxMsgFormat.XRD_ERROR, errorVec));
        }//catch block
        if (session.getUpdateCount() <= 0) {
            try {
                errorVec = new CxVector(4);
                session.rollback();
                errorVec.addElement(msgPrefix + ": ");
                errorVec.addElement("property");
                errorVec.addElement(getEntityName());

                throw new ReposEntityNotFoundException(msg.generateMsg(
                                         2136,
                                         CxMsgFormat.XRD_ERROR,
                                         errorVec));
            }//try block
            catch (PersistentSessionException pe) {
                errorVec = new CxVector(2);
                errorVec.addElement(pe.getMessage());
                throw new RepositoryException(msg.generateMsg(
                                              2003,
                                              CxMsgFormat.XRD_FATAL,
                                              errorVec));
            }//catch block
        }//if
        // Unlike delete(), missing attribute rows are tolerated here.
        if (attributes != null) {
            Enumeration e = attributes.elements();
            while (e.hasMoreElements()) {
                ((ReposAttribute) e.nextElement()).deleteIgnoreNotExist(session);
            }//while
            attributes = null;
            numAttributes = 0;
        }//if

    }//migrationDelete(PersistentSession, String)

/**
 * NOTE: Use with discretion!
 *
 * The <code>deleteAll</code> method of <code>ReposProperty</code>
 * deletes all properties from the properties table.  This does not delete all
 * attributes from the attributes table.
 */
        public final void deleteAll(PersistentSession session)
               throws RepositoryException {
        if (isTraceEnabled(4)) {
            printTrace("Deleting all properties");
        }

        try {
            // This clears only the properties table. Attribute rows remain in place.
            session.executeImmediate("delete from " + MY_TABLE_NAME);
        } catch (InterchangeExceptions e) {
            throw new RepositoryException(msg.generateMsg(
                                            2117,
                                            CxMsgFormat.XRD_ERROR, "properties", e.getMessage()));
        }//catch block
    }//deleteAll

/**
 * The <code>upgrade</code> method of <code>ReposProperty</code>
 * upgrades the properties table to the current repository version
 * and recreates the prop2Index index.
 */
    public final void upgrade() throws RepositoryException {
        PersistentSession session = null;
        ReposVersion version;
        CxVersion newVersion;
        try {
            version = new ReposVersion().retrieve(MY_TABLE_NAME);
            // The version strings are compared as Java strings, lexicographically, not
            // numerically. "10.0.0" would sort before "4.2.0".
            if (version.getVersion().compareTo(REPOSITORY_VERSION_NUMBER) < 0) {
              session = getConnection();
              // Only tables older than OLD_REPOSITORY_VERSION get the not-null changes, and only
              // on dbms code 3.
              if (version.getVersion().compareTo(OLD_REPOSITORY_VERSION) < 0) {
                if (getConfiguredDbms() == REPOS_DB_ORACLE) {
                    CxContext.log.logMsg(msg.generateMsg(97,
                                                  CxMsgFormat.XRD_INFO, MY_TABLE_NAME));
                    session.executeImmediate("alter table " + MY_TABLE_NAME + " modify propertyName not null");
                    session.executeImmediate("alter table " + MY_TABLE_NAME + " modify id not null");
                }//if
              }//if
              // prop2Index is dropped explicitly only for codes 2, 3 and 5. For code 1,
              // alterTableSchema drops it. For other codes an existing index is not dropped, so
              // the create below may fail there.
              if (session.existsIndex(null, MY_TABLE_NAME, "prop2Index")) {
                if ((getConfiguredDbms() == REPOS_DB_ORACLE)||(getConfiguredDbms() == REPOS_DB_DB2)) {
                    session.executeImmediate("drop index prop2Index ");
                } else if (getConfiguredDbms() == REPOS_DB_SQL_ANYWHERE) {
                    session.executeImmediate("Drop Index " + MY_TABLE_NAME + ".prop2Index");
                }
              }
              if (getConfiguredDbms() == REPOS_DB_SQL_SERVER) {
                alterTableSchema(session);
              }
              // The index is always recreated here, after the drop, so that every upgraded table
              // ends with prop2Index on (id, idType).
              session.executeImmediate("create index prop2Index on " + 
                                       MY_TABLE_NAME + "(id, idType)");
              newVersion = new CxVersion(REPOSITORY_VERSION_NUMBER);
              version.setEntityVersion(newVersion);
              version.update(session);
            }
        } catch(InterchangeExceptions ie) {
            throw new RepositoryException(ie.getExceptionObject());
        } finally {
            if (session != null) {
                session.release();
            }
        }//finally block
    }//upgrade

    /**
     * The <code>alterTableSchema</code> method of <code>ReposProperty</code>
     * alters the repository table schema and rebuilds its indexes.
     */
    private void alterTableSchema(PersistentSession session ) throws RepositoryException {
      // The indexes must be dropped before the columns can be altered, and propIndex is rebuilt
      // afterwards. prop2Index is left for upgrade() to recreate.
      try {
        if (session.existsIndex(null, MY_TABLE_NAME, "propIndex"))
            session.executeImmediate("Drop Index " + MY_TABLE_NAME + ".propIndex");

        if (session.existsIndex(null, MY_TABLE_NAME, "prop2Index"))
            session.executeImmediate("Drop Index "+ MY_TABLE_NAME + ".prop2Index");

        session.executeImmediate("alter table " + MY_TABLE_NAME + " alter column id nvarchar(160)not null");
        session.executeImmediate("alter table " + MY_TABLE_NAME + " alter column propertyName nvarchar(80)not null");

        session.executeImmediate("create unique clustered index propIndex on " +
                            MY_TABLE_NAME + "(id, propertyName, idType)");
      } catch (Exception ie) {
        throw new RepositoryException(msg.generateMsg(2260, CxMsgFormat.XRD_FATAL, MY_TABLE_NAME, ie.toString()));
      }
    }

/**
 * Returns a vector of the property.
 * @return CxVector (with key, entityName, keyType, and numAttributes)
 * @see PrineVel.CxVector
 */
    public final CxVector mapToVector() throws RepositoryException {
        CxVector outVector = new CxVector();
        CxVector errorVec;

        // The element order must match writeQuery's column order and mapFromVector's read order:
        // key, name, keyType, numAttributes.
        outVector.addElement(key);
        // property names are limited to 80 characters
        if(this.getEntityName().length() > 80){
            errorVec = new CxVector(4);
            errorVec.addElement(msgPrefix);
            errorVec.addElement("property");
            errorVec.addElement(getEntityName());
            errorVec.addElement(new Integer(80));
            throw new RepositoryException(msg.generateMsg(2154, CxMsgFormat.XRD_ERROR, errorVec));

        }
        outVector.addElement(getEntityName());
        outVector.addElement(new Integer(keyType));

        outVector.addElement(new Integer(numAttributes));
        return outVector;
    }//mapToVector
	/**
 * Loads properties into memory from a vector.
 * @param inputVector A Vector, presumably from the repository
 */
    public final void mapFromVector(CxVector inputVector)
               throws RepositoryException {
        int i = 0;
        Object otmp;

        try {
            key = (String)inputVector.elementAt(i++);
            setEntityName((String) inputVector.elementAt(i++));

            // Numeric columns may come back as BigDecimal or Integer depending on the driver. Any
            // other type causes a ClassCastException, which is not caught here.
            otmp = inputVector.elementAt(i++);
            if (otmp instanceof BigDecimal)
                keyType = ((BigDecimal)otmp).intValue();
            else
                keyType = ((Integer)otmp).intValue();

            otmp = inputVector.elementAt(i++);
            if (otmp instanceof BigDecimal)
                numAttributes = ((BigDecimal)otmp).intValue();
            else
                numAttributes = ((Integer)otmp).intValue();
        }//try
        catch (ArrayIndexOutOfBoundsException ae) {
            CxVector errorVec = new CxVector(2);
            errorVec.addElement(msgPrefix + ": ");
            errorVec.addElement((getEntityName() == null) ? "ReposProperty" :
                                (getEntityName()));

            throw new RepositoryException(msg.generateMsg(
                                          2001,
                                          CxMsgFormat.XRD_FATAL, errorVec));
        }//catch block
    }//mapFromVector(CxVector)


/**
 * The <code>addAttribute</code> method of <code>ReposProperty</code>
 * adds a new attribute to this property and increments the attribute count.
 * @param attrName <code>String</code>
 * @param attrType <code>int</code>
 * @param attrValue <code>String</code>
 * @param description <code>String</code>
 */
    public final void addAttribute(String attrName, int attrType,
                             String attrValue, String description)
               throws RepositoryException {
        addAttribute(null, attrName, attrType, attrValue, description);
    }

    public final void addAttribute(PersistentSession session,
                                   String attrName,
                                   int attrType,
                                   String attrValue,
                                   String description)
        throws RepositoryException {
        CxVector errorVec;

        if (isTraceEnabled(2)) {
            printTrace("Adding attribute " + attrName + ", " + attrType +
                       ", " + attrValue);
        }//if
        // When both name and value are "<None>", the description is folded into the key. Several
        // such placeholder attributes can then coexist without tripping the duplicate-name check.
        // For example, a description of "x" gives the key "<None>&x".
        if (NONE.equalsIgnoreCase(attrName) && NONE.equalsIgnoreCase(attrValue)) {
            attrName = NONE + '&' + description;
        }//if
        if (attributes == null) {
            attributes = new Hashtable(REPOS_DEFAULT_HASH_TABLE_SIZE);
        }//if
        if (orderingVector == null) {
            orderingVector = new CxVector();
        }//if
        // Attribute names are unique per property and the check is case sensitive. The hashtable
        // and orderingVector must hold the same attributes, so a duplicate is rejected before
        // either is touched.
        if (attributes.containsKey(attrName)) {
            errorVec = new CxVector(5);
            errorVec.addElement(msgPrefix + ": ");
            errorVec.addElement("property");
            errorVec.addElement(getEntityName());
            errorVec.addElement("attribute");
            errorVec.addElement(attrName);
            throw new RepositoryException(msg.generateMsg(
                                          2108,
                                          CxMsgFormat.XRD_ERROR, errorVec));
        }//if

        ReposAttribute tmpAttr = new ReposAttribute(session, key, keyType, getEntityName(),
                                                    attrName, attrType, attrValue,
                                                    msgPrefix + "Property " +
                                                    getEntityName());


        tmpAttr.setDescription(description);
        attributes.put(attrName, tmpAttr);
        orderingVector.addElement(tmpAttr);
        // This goes through the setter so the property is marked dirty, and update() then rewrites
        // numAttributes.
        setNumAttributes(numAttributes + 1);

    }

    public final void addAttribute(String attrName, int attrType, String attrValue)
                              throws RepositoryException {

        addAttribute((PersistentSession)null, attrName, attrType, attrValue);

    }
    public final void addAttribute(PersistentSession session,
                                    String attrName,
                                    int attrType,
                                    String attrValue)
               throws RepositoryException {
        addAttribute(session, attrName, attrType, attrValue, "");
    }//addAttribute(PersistentSession, String, int, String)


    public final void addAttribute(String attrName, String attrValue, int position)
               throws RepositoryException {
        addAttribute((PersistentSession)null, attrName, attrValue, position);
    }//addAttribute(String, String, int)

    public final void addAttribute(PersistentSession session, String attrName, String attrValue, int position)
               throws RepositoryException {
        CxVector errorVec;
        Object lastElement = null;

        if (isTraceEnabled(2)) {
            printTrace("Adding attribute " + attrName + ", " + attrValue + ", " + position);
        }
        if (attributes == null) {
            attributes = new Hashtable(REPOS_DEFAULT_HASH_TABLE_SIZE);
        }
        if (orderingVector == null) {
            orderingVector = new CxVector();
        }
        if (position < 0) {        
            errorVec = new CxVector(4);
            errorVec.addElement(msgPrefix + ": ");
            errorVec.addElement(new Integer(position));
            errorVec.addElement(attrName);
            throw new RepositoryException(msg.generateMsg(2133,
                                           CxMsgFormat.XRD_ERROR, errorVec));
        }
        if (attributes.containsKey(attrName) ) {
            errorVec = new CxVector(5);
            errorVec.addElement(msgPrefix + ": ");
            errorVec.addElement("property");
            errorVec.addElement(getEntityName());
            errorVec.addElement("attribute");
            errorVec.addElement(attrName);
            throw new RepositoryException(msg.generateMsg(2108,
                                            CxMsgFormat.XRD_ERROR, errorVec));
        }

        ReposAttribute tmpAttr = new ReposAttribute(session, key, keyType, getEntityName(),
                                                    attrName,
                                                    0, attrValue, position, 
                                                    msgPrefix + "Property " +
                                                    getEntityName());

        // Both collections are updated here: the hashtable for lookup by name, and orderingVector
        // for the ordered view.
        attributes.put(attrName, tmpAttr);	
        setNumAttributes(numAttributes + 1);

          try {
            // An empty vector throws here instead of returning null, so the catch turns that case
            // into a null lastElement.
            lastElement = orderingVector.lastElement();
          } catch (NoSuchElementException nsee) {
              // the vector is empty, so there is nothing to compare the position against
            lastElement = null;
          }
          // A position at or before the current last index shifts existing entries, so stored
          // ordinal positions go stale and reorderAttributes is flagged. A position past the end
          // pads the vector with nulls first. For example, with size 2 and position 5, setSize(5)
          // adds three null slots, and the attribute then lands at index 5.
          if (lastElement != null && position <= orderingVector.indexOf(lastElement)) {
            reorderAttributes = true;
          } else if (position > orderingVector.size()) {
            orderingVector.setSize(position);
          }
          // The insert shifts later elements up by one, so indexes in orderingVector no longer
          // match the ordinal positions that were recorded earlier.
          orderingVector.insertElementAt(tmpAttr,position);
    } //addAttribute(PersistentSession, String, String, int)



/**
 * The <code>deleteAttribute</code> method of <code>ReposProperty</code>
 * deletes a <code>ReposAttribute</code> from the property's attribute
 * Hashtable.
 * @param attrName < code>String</code> name of attribute to delete
 */
    public final void deleteAttribute(String attrName)
               throws RepositoryException {
        PersistentSession session = null;

        session = getConnection();
        try {
            deleteAttribute(attrName, session);
            session.release();
        } catch (RepositoryException e) {
            session.release();
            throw e;
        } //try/catch
    }//deleteAttribute(String)

    public final void deleteAttribute(String attrName, PersistentSession session)
            throws RepositoryException {
        CxVector errorVec;
        ReposAttribute tmpAttr;

        if (isTraceEnabled(4)) {
            printTrace("Deleting attribute " + attrName);
        }
        if (attributes == null) {
            errorVec = new CxVector(5);
            errorVec.addElement(msgPrefix + ": ");
            errorVec.addElement("attribute");
            errorVec.addElement(attrName);
            errorVec.addElement("property");
            errorVec.addElement(getEntityName());
            throw new ReposEntityNotFoundException(msg.generateMsg(
                                                   2106,
                                                   CxMsgFormat.XRD_ERROR, errorVec));
        }//if
        // The entry is removed from the map before the repository delete. If that delete fails,
        // the attribute is gone from the hashtable but is still in orderingVector.
        tmpAttr = (ReposAttribute) attributes.remove(attrName);

        if (tmpAttr == null) {
            errorVec = new CxVector(5);
            errorVec.addElement(msgPrefix + ": ");
            errorVec.addElement("attribute");
            errorVec.addElement(attrName);
            errorVec.addElement("property");
            errorVec.addElement(getEntityName());
            throw new ReposEntityNotFoundException(msg.generateMsg(
                                                   2106,
                                                   CxMsgFormat.XRD_ERROR, errorVec));
        }//if
        try {

            tmpAttr.delete(session);
            // This goes through the setter so the property is marked dirty by this deletion.
            setNumAttributes(numAttributes - 1);

        }//try
        catch (RepositoryException ex) {
              throw ex;
        }//catch block
        catch (Exception e) {
            errorVec = new CxVector(6);
            errorVec.addElement(msgPrefix);
            errorVec.addElement("property");
            errorVec.addElement(getEntityName());
            errorVec.addElement("");
            errorVec.addElement(key);
            errorVec.addElement(e.toString());
            throw new RepositoryException(msg.generateMsg(2120,
                                                          CxMsgFormat.XRD_ERROR, errorVec));
        }//catch(e)
        try {
          // Removing anything other than the last element shifts the positions of later
          // attributes, so a reorder is flagged. This runs before removal so that lastElement
          // still reflects the old state.
          if (!orderingVector.lastElement().equals(tmpAttr)) {
            reorderAttributes = true;
          }
          orderingVector.removeElement(tmpAttr);
        } catch(NoSuchElementException nse) {
          //ignore, the removal operation won't find it anyways
        }
    }//deleteAttribute(String, PersistentSession)

    public final void deleteAttributeIgnoreNotFound(String attrName, PersistentSession session)
            throws RepositoryException {
        CxVector errorVec;
        ReposAttribute tmpAttr;

        if (isTraceEnabled(4)) {
            printTrace("Deleting attribute " + attrName);
        }
        if (attributes == null) {
            errorVec = new CxVector(5);
            errorVec.addElement(msgPrefix + ": ");
            errorVec.addElement("attribute");
            errorVec.addElement(attrName);
            errorVec.addElement("property");
            errorVec.addElement(getEntityName());
            throw new ReposEntityNotFoundException(msg.generateMsg(
                                                   2106,
                                                   CxMsgFormat.XRD_ERROR, errorVec));
        }//if
        // An unknown name is silently ignored: tmpAttr stays null, and the count is left
        // unchanged.
        tmpAttr = (ReposAttribute) attributes.remove(attrName);

        try {
            if (tmpAttr != null) {
                tmpAttr.deleteIgnoreNotExist(session);
                setNumAttributes(numAttributes - 1);
            }//if
        }//try
        catch (ReposEntityNotFoundException e) {
          //ignore if not found
        }//catch block
        catch (RepositoryException ex) {
              throw ex;
        }//catch block
        catch (Exception e) {
            e.printStackTrace();
            errorVec = new CxVector(6);
            errorVec.addElement(msgPrefix);
            errorVec.addElement("property");
            errorVec.addElement(getEntityName());
            errorVec.addElement("");
            errorVec.addElement(key);
            errorVec.addElement(e.toString());
            throw new RepositoryException(msg.generateMsg(2120,
                                                          CxMsgFormat.XRD_ERROR, errorVec));
        }//catch(e)
        try {
            if (!orderingVector.lastElement().equals(tmpAttr)) {
              reorderAttributes = true;
            }
            orderingVector.removeElement(tmpAttr);
        } catch(NoSuchElementException nse) {
            //ignore, the removal operation won't find it anyways
        }
    }//deleteAttributeIgnoreNotFound(String, PersistentSession)


    /**
     * Deletes all the attributes of this property from the repository within a single
     * transaction and clears the in-memory attribute collections.
     */
    public final void deleteAllAttributes() throws RepositoryException {
        Enumeration e;
        PersistentSession tmpConn = null;
        CxVector errorVec;

        if (isTraceEnabled(4)) {
            printTrace("Deleting all attributes for property " + getEntityName());
        }//if
        if (attributes == null) {
            return;
        }//if
        tmpConn = getConnection();
        try {
            e = attributes.elements();
            // All attribute deletes run in one unit of work, so a failure rolls back every delete.
            // The connection is released on both the success and failure paths.
            tmpConn.beginWork();
            while (e.hasMoreElements()) {
                ((ReposAttribute) e.nextElement()).delete(tmpConn);
                // This decrements per deleted attribute. After a rollback the count may already be
                // lower than the number of stored rows.
                numAttributes--;
            }//while
            tmpConn.commit();
            tmpConn.release();
            orderingVector = null;  //re-initialize the vector
            attributes = null;
        }//try
        catch (Exception ex) {
            try {
                tmpConn.rollback();
                tmpConn.release();
                errorVec = new CxVector(4);
                errorVec.addElement(msgPrefix);
                errorVec.addElement("all attributes for property");
                errorVec.addElement(getEntityName());
                if (ex instanceof InterchangeExceptions) {
                    errorVec.addElement(ex.getMessage());
                } else {
                    errorVec.addElement(ex.toString());
                }//if
                throw new RepositoryException(msg.generateMsg(
                                              2117,
                                              CxMsgFormat.XRD_FATAL,
                                              errorVec));
            }//try
            catch (PersistentSessionException ps) {
                tmpConn.release();
                errorVec = new CxVector(2);
                errorVec.addElement(ps.getMessage());
                throw new RepositoryException(msg.generateMsg(
                                              2003,
                                              CxMsgFormat.XRD_FATAL,
                                              errorVec));
            }//catch(ps)
        }//catch(e)
    }//deleteAllAttributes()

    /**
     * The <code>setSafeAttributeValue</code> method of <code>ReposProperty</code>
     * provides a shorthand for writing the value of an attribute to
     * its attributes hashtable.  Checks to see if the attribute exists first.
     * If the attribute doesn't exist, it adds it.
     *
     * @param attrName < code>String</code> name of the attribute to set the value in.
     * @param attrType < code>int</code> in case the attribute doesn't exist and needs to be added.
     * @param attrValue <code>String</code> the value to be set.
     */
    public final void setSafeAttributeValue(String attrName,
                                            int attrType,
                                            String attrValue)
               throws RepositoryException {
        if (attributeExists(attrName)) {
            findAttribute(attrName).setAttributeValue(attrValue);
        } else {
            addAttribute(attrName, attrType, attrValue);
        }//if
    }//setSafeAttributeValue(String, int, String)

    /**
     * The <code>findAttribute</code> method of <code>ReposProperty</code>
     * searches the property's attribute Hashtable for an attribute record with
     * the given name.  If a match is found, the ReposAttribute is returned
     * to the caller.  If no match is found, an exception is thrown.
     * @param attrName < code>String</code> name of attribute to find
     */
    public final ReposAttribute findAttribute(String attrName)
               throws RepositoryException {
          if (attributes == null) {
            throwAttributeNotFound(attrName);
          }
          Object tmpObj = attributes.get(attrName);
          if (tmpObj == null) {
            throwAttributeNotFound(attrName);
          } else {
            return (ReposAttribute) tmpObj;
          }
          // This is unreachable, because throwAttributeNotFound always throws. It exists only to
          // satisfy the compiler.
          return null; //dummy return never reached...
    }//findAttribute()

    public final ReposAttribute findAttributeIgnoreCase(String attrName)
            throws RepositoryException {
      if (attributes == null) {
        throwAttributeNotFound(attrName);
      }
      Enumeration tmpEnum = attributes.elements();
      ReposAttribute tmpAttr = null;
      boolean retrieved = false;
      // This is a linear scan that stops at the first case-insensitive match. Which match wins
      // among case variants follows hashtable order.
      while (!retrieved) {
        if (tmpEnum.hasMoreElements()) {
          tmpAttr = (ReposAttribute)tmpEnum.nextElement();
          if (tmpAttr.getEntityName().equalsIgnoreCase(attrName)) {
            retrieved = true;
          } else {
            tmpAttr = null;
          }
        } else {
          retrieved = true;
        }
      }
      if (tmpAttr == null) {
        throwAttributeNotFound(attrName);
      }
      return tmpAttr;
    }

    private void throwAttributeNotFound(String attrName) throws ReposEntityNotFoundException  {
      CxVector errorVec = new CxVector(5);
      errorVec.addElement(msgPrefix + ": ");
      errorVec.addElement("attribute");
      errorVec.addElement(attrName);
      errorVec.addElement("property");
      errorVec.addElement(getEntityName());
      throw new ReposEntityNotFoundException(msg.generateMsg(
                                             2101,
                                             CxMsgFormat.XRD_ERROR, errorVec));
    }

/**
 * The <code>attributeExists</code> method of <code>ReposProperty</code>
 * searches the property's attributes Hashtable for the given attrName.
 * @param attrName <code>String</code> name of attribute to find
 * @return true if the reposProperty already contains an attribute with the given name
 */
    public boolean attributeExists(String attrName) {
      if (attributes != null) {
        return attributes.containsKey(attrName);
      } else {
        return false;
      }//if
    }

    public final Enumeration getAttrEnumerator(boolean bOrdered) {
        if (bOrdered) {
            if (orderingVector == null) {
              // An empty enumeration is returned instead of null, so callers can iterate without a
              // null check.
              return new CxVector(1).elements();
            } else {
              return orderingVector.elements();
            }
        } else {
            if (attributes == null) {
              return new CxVector(1).elements();
            } else {
              return attributes.elements();
            }
        }
    }

    private final void reorderAttributes() {
      ReposAttribute tmpAttr;

      if(isTraceEnabled(7)) {
        printTrace("Re-ordering attributes");
      }
      Enumeration tmpEnum = orderingVector.elements();
      while(tmpEnum.hasMoreElements()) {
        tmpAttr = (ReposAttribute) tmpEnum.nextElement();
        if (tmpAttr == null) {
          continue;
        }
        if (isTraceEnabled(7)) {
          printTrace("Attribute " + tmpAttr.getEntityName() +
                     ": OldPosition = " + tmpAttr.getOrdinalPosition() +
                     " NewPosition = " + orderingVector.indexOf(tmpAttr));
        }
        // Each attribute's ordinal position is reset to its current vector index. indexOf finds
        // the first equal element, which matters if an attribute appears twice.
        tmpAttr.setOrdinalPosition(orderingVector.indexOf(tmpAttr));
      }
      return;
    }

    public final void changeOwnerShip(String key, int keyType) {
      this.key=key;
      this.keyType = keyType;
      msgPrefix = "Collaboration \"" + key + "\"";
      // Marking the property as new makes the next write insert rows under the new owner instead
      // of updating rows under the old key.
      isNewObject = true;
      if (attributes != null) {
        Enumeration tmpEnum = attributes.elements();
        while(tmpEnum.hasMoreElements()) {
          ((ReposAttribute) tmpEnum.nextElement())
          .changeOwnerShip(key, keyType, this.getEntityName());
        }//while
      }//if
      return;
    }

    public final int getKeyType() {
        return keyType;
    }//keyType

    public final void setKeyType(int i_newKeyType) {
      keyType = i_newKeyType;
      // Setting dirty here makes update() rewrite the row.
      dirty = true;
    }//setKeyType()

    public final int getNumAttributes() {
        return numAttributes;
    }//numAttributes

    public final void setNumAttributes(int i_newNumAttributes) {
      numAttributes = i_newNumAttributes;
      dirty = true;
    }//setNumAttributes()

    public final boolean getIsNewObject() {
        return isNewObject;
    }//isNewObject

    public final void setIsNewObject(boolean i_newIsNewObject) {
        isNewObject = i_newIsNewObject;
    }//setIsNewObject()

    public final void setKey(String inKey) {
      key = inKey;
    }
    public final String getKey() {
        return key;
    }//key

    public final void setMsgPrefix(String inPrefix) {
      msgPrefix = inPrefix;
    }

    public final Hashtable getAttributes() {
      return attributes;
    }

    public final void setAttributes(Hashtable atts) {
      // The caller's table becomes the live map, and numAttributes and orderingVector are not
      // adjusted to match it.
      attributes = atts; //careful now...
    }

    /**
     * Loads the XML document asociated with the property name and the doc id.
     * @param collabName <code>String</code> the name of the collaboration.
     * @param name <code>String</code> the name of the property.
     * @return <code>String</code> of the XML doc
     * @throws RepositoryException if anything goes wrong,
     * such as out of memory or parsing.
     * @see Server.RepositoryServices.ReposBlob
     */
    public static final String loadXMLDoc(String collabName, String name) throws RepositoryException {
        return loadXML(collabName, name, PROPERTY_DOC);
    }//loadXMLDoc()

    /**
     * Just a special case of loadXMLDoc(String, String).  Has a
     * PersistentSession object to avoid making new connections.
     * @param collabName String
     * @param name String
     * @param session PersistentSession
     * @throws RepositoryException
     * @return String
     */
    public static final String loadXMLDoc(String collabName, String name,
        PersistentSession session)
        throws RepositoryException {
        return loadXML(collabName, name, session, PROPERTY_DOC);
    }//loadXMLDoc()
/**
 * Loads the XML document asociated with the property name and the doc id.
 * @param collabName the name of the collaboration
 * @param name the name of the property
 * @param docType the document type id
 * @return the XML document, or null if none is stored
 * @throws RepositoryException
 */
    private static final String loadXML(String collabName, String name, int docType)
    throws RepositoryException {
      return loadXML(collabName, name, null, docType);
    }
/**
* Loads the XML document using the given session, or a new connection if the session is null.
* @param collabName the name of the collaboration
* @param name the name of the property
* @param session repository session, may be null
* @param docType the document type id
* @return the XML document, or null if none is stored
* @throws RepositoryException
*/
    private static final String loadXML(String collabName, String name, PersistentSession session, int docType) throws RepositoryException {
      // The blob id is the property name with the document type appended. For example, "Foo" with
      // PROPERTY_DOC 1 gives "Foo1".
      ReposBlob tmpBlob = new ReposBlob(collabName, name + docType);
      if (session==null ) {
        tmpBlob.retrieveIt();
      } else {
        tmpBlob.retrieve(session);
      }

      // A data type of 0 is treated as no stored definition, and is raised as an error rather than
      // returned as null.
      if (tmpBlob.getDataType() == 0) {
         throw new RepositoryException(CxContext.msgs.generateMsg(
         2243, CxMsgFormat.XRD_ERROR, name + "Property definition"));
      }

      String s = null;
      byte[] bytes = tmpBlob.getBlob();
      if (bytes == null || bytes.length == 0) {
         return null;
      }
       try {
          // If the UTF8 charset were unavailable, the failure is only logged and null is returned.
          s = new String(bytes, "UTF8");
       } catch (UnsupportedEncodingException uee) {
          CxContext.log.logMsg(uee.toString());
       }
       return s;
       }

       /**
        * Store the xml document as an XML Blob in the database.
        */
       public static final void storeXMLDoc(String collabName, String id, String xmlDoc, boolean updateBlob) throws RepositoryException {
          storeXML(collabName, id, xmlDoc, PROPERTY_DOC, updateBlob);
       }//storeXMLDoc()

       public static final void storeXMLDoc(String collabName, String id,
                                            String xmlDoc, PersistentSession session,
                                            boolean updateBlob) throws RepositoryException {
          storeXML(collabName, id, xmlDoc, session, PROPERTY_DOC, updateBlob);
       }

       private static final void storeXML(String collabName, String id, String xmlDoc, int docType, boolean updateBlob) throws RepositoryException {
          storeXML(collabName, id, xmlDoc, null, docType, updateBlob);
       }//storeXML()

       /**
        * Saves the xml string as a blob in the repository, either updating an
        * existing blob or writing a new one.
        */
       private static final void storeXML(String collabName, String id, String xmlDoc, PersistentSession session, int docType, boolean updateBlob)
          throws RepositoryException {
          // This must build the same name-plus-type id that loadXML uses, or the stored document
          // could not be found again.
          ReposBlob tmpBlob = new ReposBlob(collabName, id + docType);
          try {
             tmpBlob.setBlob(xmlDoc.getBytes("UTF-8"));
          }
          catch (UnsupportedEncodingException uee) {
             CxContext.log.logMsg(uee);
          }
          if (session == null) {
             if (updateBlob) {
                tmpBlob.update();
             } else {
             tmpBlob.write();
             }
          } else {
             if (updateBlob) {
                tmpBlob.update(session);
             } else {
             tmpBlob.write(session);
             }
          }
       }//storeXML()
/**
 * Deletes the XML document of the given property.
 * @param collabName the name of the collaboration
 * @param id the name of the property
 * @throws RepositoryException
 */
       public static final void deleteXMLDoc(String collabName, String id) throws RepositoryException {
          // The type suffix is appended here, because deleteXML uses the id exactly as given.
          deleteXML(collabName, id + PROPERTY_DOC, null);
       }//deleteXMLDoc

       public static final void deleteXMLDoc(String collabName, String id,  PersistentSession session) throws RepositoryException {
         deleteXML(collabName, id + PROPERTY_DOC, session);
       }//deleteXMLDoc()

       private static final void deleteXML(String collabName, String id, PersistentSession session) throws RepositoryException {
          ReposBlob tmpBlob = new ReposBlob(collabName, id);

          if (session==null) {
              tmpBlob.delete();
          }else{
              tmpBlob.delete(session);
          }
       }//deleteXML
}//ReposProperty
