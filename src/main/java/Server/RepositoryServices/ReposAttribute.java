/*
 * Stores and reads the attributes of a property in the CxReposAttributes table, one row per
 * attribute. Each row is keyed by owner id, owner type, property name and attribute name. New
 * attributes are flagged so that write inserts them, while loaded ones are updated only after a
 * setter has marked them dirty; write and update forward to each other on that flag. Values of the
 * encrypted type are encrypted on set and decrypted on get with the repository's DBInstallId, and
 * stay plain when no such id exists. Three extra queries registered by registerSpecialAccessors
 * find owners and attribute names, and createSchema builds the table, its unique index and a
 * version entry.
 */
package Server.RepositoryServices;

import PrineVel.CxContext;
import PrineVel.CxEncryptJavaInterface;
import PrineVel.CxVector;
import PrineVel.Exceptions.EncryptionException;
import PrineVel.Exceptions.InterchangeExceptions;
import PrineVel.Exceptions.PersistentSessionException;
import PrineVel.Exceptions.ReposEntityNotFoundException;
import PrineVel.Exceptions.RepositoryException;
import PrineVel.PersistentServices.PersistentSession;
import PrineVel.CxMsgFormat;

import com.ibm.btools.entity.CWTypeLibrary.simpleProperty;

import java.math.BigDecimal;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Class for accessing the attributes of a property in the repository. Each attribute row
 * belongs to one property of one owner (collaboration, connector, map...), named by id, idType
 * and propertyName.
 * @see Server.RepositoryServices.ReposProperty
 */

public class ReposAttribute extends RepositoryEntity {
    private static final String copyright = "(C) Copyright Sample Vendor 1997, 2003.";

    //Member variables
    private String key;
    /**
     * Owner type; with key and propertyName it names the owning property, and these three plus the
     * entity name form the row key.
     */
    private int keyType;
    private String propertyName;
    private int attrType;
    private String attributeValue;
    private int ordinalPosition;
    private String description;
    /**
     * True until a row has been inserted: write inserts while it is set and updates once it is
     * cleared.
     */
    private boolean isNewObject = false;
    /**
     * Set once delete(session, attrName) has run; update then skips this attribute.
     */
    private boolean softDeleted = false;

    // Constants
    private static final String REPOSITORY_VERSION_NUMBER = "4.2.0";
    private static final String MY_TABLE_NAME = "CxReposAttributes";
    // attribute data type whose value is kept encrypted with the DBInstallId
    public static final int ENCRYPTED_TYPE = 8;

    /**
     * Names under which the three special queries are registered with a session and later run by
     * retrieveColumn.
     */
    private static final String OWNER_RETRIEVE = "Attributes OwnerRetrieve";
    private static final String OWNER_VALUE_RETRIEVE = "Attributes OwnerValueRetrieve";
    private static final String NAME_RETRIEVE = "Attributes NameRetrieve";
    private String ownerRetrieveQuery;
    private String ownerValueRetrieveQuery;
    private String nameRetrieveQuery;

    // Constructor, used to register the accessors and for the owner queries
    public ReposAttribute() {
        // Every other constructor chains here, so each instance has its type and all its query
        // strings set.
        super();
        setReposObjType(REPOS_ATTRIBUTES);
        initAccessors();
        initSpecialAccessors();
    }

    /**
     * Constructor used to reconstruct attributes from repository.
     * @param msgPrefix Message prefix to be used for this attribute.
     */
    public ReposAttribute(String msgPrefix) {
        this();
        this.msgPrefix = msgPrefix;
    }

    /**
     * Construct a new attribute of a property.
     * @param session session used to encrypt the value of an encrypted attribute, may be null
     */
    public ReposAttribute(PersistentSession session, String key, int keyType, String propertyName,
                          String attrName, int attrType, String attrValue, String msgPrefix)
        throws RepositoryException {
        this(session, key, keyType, propertyName, attrName, attrType, attrValue, 0, msgPrefix);
    }

    /**
     * Construct a new attribute of a property at the given position.
     */
    public ReposAttribute(PersistentSession session, String key, int keyType, String propertyName,
                          String attrName, int attrType, String attrValue, int position,
                          String msgPrefix)
        throws RepositoryException {
        this(msgPrefix);
        if (isTraceEnabled(5)) {
            printTrace("Creating attribute " + attrName + " of property " + propertyName);
        }
        // Marked new so the first write inserts a row instead of updating one.
        isNewObject = true;
        setEntityName(attrName);
        this.key = key;
        this.keyType = keyType;
        this.propertyName = propertyName;
        this.attrType = attrType;
        ordinalPosition = position;
        // Set after attrType because the type decides whether the value is encrypted; the setter
        // also marks the attribute dirty.
        setAttributeValue(session, attrValue);
    }

    /**
     * Rebuilds a loaded attribute from one result row; isNewObject stays false, so a later write
     * updates the existing row.
     */
    private ReposAttribute(CxVector in, String msgPrefix) throws RepositoryException {
        this(msgPrefix);
        mapFromVector(in);
    }

    /**
     * Initializes the queries used for accessing attributes in the underlying repository.
     */
    public final void initAccessors() {
        myTableName = MY_TABLE_NAME;
        RETRIEVE = "Attributes Retrieve";
        PREDICATE_RETRIEVE = "Attributes PredRetrieve";
        // Ordering by ordinalPosition makes load fill orderingVector in position order.
        RETRIEVE_ACCESSOR = "select * from " + MY_TABLE_NAME +
                            " where id = ? and idType = ? and propertyName = ? order by ordinalPosition";
        RETRIEVE_ACCESSOR_WITH_PREDICATE = "select * from " + MY_TABLE_NAME +
                            " where id = ? and idType = ? and propertyName = ? and attributeName = ?";
        // The eight placeholders take mapToVector's order: id, idType, propertyName,
        // attributeName, attrType, attributeValue, ordinalPosition, description, the column order
        // of the table.
        writeQuery = "insert into " + MY_TABLE_NAME + " values(?, ?, ?, ?, ?, ?, ?, ?)";
        // The four set values come first and the four key values last, the order update builds
        // with addKeyTo.
        updateQuery = "update " + MY_TABLE_NAME + " set attrType = ?, attributeValue = ?, " +
                      "ordinalPosition = ?, description = ? " +
                      "where id = ? and idType = ? and propertyName = ? and attributeName = ?";
        deleteQuery = "delete from " + MY_TABLE_NAME +
                      " where id = ? and idType = ? and propertyName = ? and attributeName = ?";
    }//initAccessors()

    public void initSpecialAccessors() {
        ownerRetrieveQuery = "select distinct id from " + MY_TABLE_NAME +
                             " where idType = ? and propertyName = ? and attributeName = ?";
        ownerValueRetrieveQuery = "select distinct id from " + MY_TABLE_NAME +
                             " where idType = ? and propertyName = ? and attributeName = ? and attributeValue = ?";
        nameRetrieveQuery = "select attributeName from " + MY_TABLE_NAME +
                             " where id = ? and idType = ? and propertyName = ?";
    }

    /**
     * Registers the three special queries under their names so retrieveColumn can run them by name
     * through doService on this session.
     */
    public void registerSpecialAccessors(PersistentSession session)
        throws RepositoryException {
        try {
            session.registerAccessor(OWNER_RETRIEVE, ownerRetrieveQuery);
            session.registerAccessor(OWNER_VALUE_RETRIEVE, ownerValueRetrieveQuery);
            session.registerAccessor(NAME_RETRIEVE, nameRetrieveQuery);
        } catch (PersistentSessionException pse) {
            throw new RepositoryException(msg.generateMsg(2004, CxMsgFormat.XRD_ERROR, getMyTableName(),
                                                          pse.getMessage()));
        }
    }//registerSpecialAccessors(PersistentSession)

    /**
     * Loads the attributes of a property, by name into attributeList and by position into
     * orderingVector.
     */
    public final void load(PersistentSession session, String id, int idType, String propName,
                           Hashtable attributeList, CxVector orderingVector)
        throws RepositoryException {
        boolean closeSession = false;
        ReposAttribute tmpAttr;
        CxVector vToSend = new CxVector();

        vToSend.addElement(id);
        vToSend.addElement(new Integer(idType));
        vToSend.addElement(propName);

        if (isTraceEnabled())
            printTrace("Loading attributes of property " + propName + " for " + id + "...");

        // Without a session one is obtained here and released in finally; a caller's own session
        // is left open.
        if (session == null) {
            closeSession = true;
            session = getConnection();
        }
        try {
            session.doService(RETRIEVE, vToSend);
            while (session.hasMoreElements()) {
                // Each row becomes a new attribute sharing this one's message prefix; a repeated
                // name replaces the earlier entry in attributeList, but both stay in
                // orderingVector.
                tmpAttr = new ReposAttribute((CxVector) session.nextElement(), msgPrefix);
                attributeList.put(tmpAttr.getEntityName(), tmpAttr);
                orderingVector.addElement(tmpAttr);
            }
        }
        catch (PersistentSessionException ex) {
            CxVector errorVec = new CxVector(3);
            errorVec.addElement(msgPrefix + ": ");
            errorVec.addElement("attributes");
            errorVec.addElement(ex.getMessage());
            throw new RepositoryException(msg.generateMsg(2113, CxMsgFormat.XRD_ERROR, errorVec));
        }
        finally {
            if (closeSession)
                session.release();
        }
    }//load

    protected final void write(PersistentSession session) throws RepositoryException {
        // An attribute that already has a row is updated instead, and update sends a new one back
        // here, so each call ends on exactly one path.
        if (!isNewObject) {
            update(session);
            return;
        }
        try {
            if (isTraceEnabled(2)) {
                printTrace("Writing attribute " + getEntityName());
            }
            session.executeImmediate(writeQuery, mapToVector());
            // Clearing both flags makes the next update a no-op until a setter changes something.
            isNewObject = false;
            dirty = false;
        }
        catch (InterchangeExceptions ex) {
            throw new RepositoryException(msg.generateMsg(2118, CxMsgFormat.XRD_ERROR,
                                          errorVector(ex.getMessage())));
        }
    }//write(PersistentSession)

    public final void update(PersistentSession session) throws RepositoryException {
        if (isNewObject) {
            write(session);
            return;
        }
        // a soft deleted attribute has no row any more
        if (softDeleted || !dirty)
            return;

        CxVector vToSend = new CxVector();
        vToSend.addElement(new Integer(attrType));
        vToSend.addElement(attributeValue);
        vToSend.addElement(new Integer(ordinalPosition));
        vToSend.addElement(description);
        // Key values go after the set values, matching the where clause of updateQuery.
        addKeyTo(vToSend, getEntityName());
        if (isTraceEnabled(2)) {
            printTrace("Updating attribute " + getEntityName());
        }
        try {
            session.executeImmediate(updateQuery, vToSend);
        }
        catch (InterchangeExceptions ex) {
            throw new RepositoryException(msg.generateMsg(2116, CxMsgFormat.XRD_ERROR,
                                          errorVector(ex.getMessage())));
        }
        // An update that touches no row means the row is gone; this is reported rather than
        // recreating the row.
        if (session.getUpdateCount() <= 0) {
            throw new RepositoryException(msg.generateMsg(2114, CxMsgFormat.XRD_ERROR, errorVector(null)));
        }
        dirty = false;
    }//update(PersistentSession)

    /**
     * Deletes this attribute's row; a missing row is reported.
     */
    public final void delete(PersistentSession session) throws RepositoryException {
        deleteRow(session, getEntityName());
        // A count of zero is raised as ReposEntityNotFoundException, whereas deleteIgnoreNotExist
        // runs the same statement without checking the count.
        if (session.getUpdateCount() <= 0) {
            throw new ReposEntityNotFoundException(msg.generateMsg(2136, CxMsgFormat.XRD_ERROR, errorVector(null)));
        }
    }

    /**
     * Deletes the row of the named attribute of this attribute's property at once and marks this
     * attribute soft deleted, so that the property drops it on its next update.
     */
    public final void delete(PersistentSession session, String attrName) throws RepositoryException {
        // The row removed is the one named attrName within this object's owner and property, which
        // need not be this attribute's own row; the flag is set on this object either way.
        deleteRow(session, attrName);
        softDeleted = true;
    }

    /**
     * Deletes this attribute's row; a missing row is ignored.
     */
    public final void deleteIgnoreNotExist(PersistentSession session) throws RepositoryException {
        deleteRow(session, getEntityName());
    }

    private void deleteRow(PersistentSession session, String attrName) throws RepositoryException {
        CxVector vToSend = new CxVector();
        addKeyTo(vToSend, attrName);
        if (isTraceEnabled(4)) {
            printTrace("Deleting attribute " + attrName);
        }
        try {
            session.executeImmediate(deleteQuery, vToSend);
        } catch (PersistentSessionException e) {
            throw new RepositoryException(msg.generateMsg(2117, CxMsgFormat.XRD_ERROR, errorVector(e.getMessage())));
        }
    }

    public final void deleteAll(PersistentSession session) throws RepositoryException {
        if (isTraceEnabled(4)) {
            printTrace("Deleting all attributes");
        }
        try {
            // Empties the whole table, for every owner and property, not just this attribute's.
            session.executeImmediate("delete from " + MY_TABLE_NAME);
        } catch (InterchangeExceptions e) {
            throw new RepositoryException(msg.generateMsg(2117, CxMsgFormat.XRD_ERROR, "attributes", e.getMessage()));
        }
    }//deleteAll

    /**
     * @see Server.RepositoryServices.RepositoryEntity#createSchema(PersistentSession)
     */
    public final void createSchema(PersistentSession session) throws RepositoryException {
        if (isTraceEnabled(6)) {
            printTrace("Creating schema for " + MY_TABLE_NAME);
        }
        // Column type and index syntax are chosen per DBMS: SQL Server and SQL Anywhere use
        // nvarchar and a clustered index, Informix a cluster index, DB2 a clustering suffix,
        // Oracle the defaults; any other DBMS is refused before any table is created.
        String str = "varchar";
        String index = "create unique index attrIndex on ";
        String indexEnd = "";
        if ((getConfiguredDbms() == REPOS_DB_SQL_SERVER) || (getConfiguredDbms() == REPOS_DB_SQL_ANYWHERE)) {
            str = "nvarchar";
            index = "create unique clustered index attrIndex on ";
        } else if (getConfiguredDbms() == REPOS_DB_INFORMIX) {
            index = "create unique cluster index attrIndex on ";
        } else if (getConfiguredDbms() == REPOS_DB_DB2) {
            indexEnd = " cluster allow reverse scans";
        } else if (getConfiguredDbms() != REPOS_DB_ORACLE) {
            throw new RepositoryException(msg.generateMsg(2139, CxMsgFormat.XRD_ERROR));
        }
        try {
            session.executeImmediate("create table " + MY_TABLE_NAME + " (id " + str + "(160) not null, " +
                                     "idType integer, propertyName " + str + "(80) not null, " +
                                     "attributeName " + str + "(160) not null, attrType integer, " +
                                     "attributeValue " + str + "(2000), ordinalPosition integer, " +
                                     "description " + str + "(2000))");
            // The unique index on the four key columns allows one row per attribute name of a
            // property, so inserting a duplicate fails.
            session.executeImmediate(index + MY_TABLE_NAME +
                                     "(id, idType, propertyName, attributeName)" + indexEnd);
        } catch (InterchangeExceptions ie) {
            throw new RepositoryException(msg.generateMsg(2006, CxMsgFormat.XRD_FATAL, ie.getMessage()));
        }

        // create or refresh the version entry for this table
        ReposVersion tmpVer = new ReposVersion(MY_TABLE_NAME, REPOSITORY_VERSION_NUMBER);
        tmpVer.registerAccessors(session);
        try {
            ReposVersion retVer = tmpVer.retrieve(session, MY_TABLE_NAME);
            // Any difference in the version strings, older or newer, replaces the entry with this
            // table's version; an equal entry is kept and a missing one is written in the catch
            // below.
            if (retVer.getVersion().compareTo(REPOSITORY_VERSION_NUMBER) != 0) {
                retVer.delete(session);
                tmpVer.write(session);
            }
        }
        catch (ReposEntityNotFoundException e) {
            tmpVer.write(session);
        }
    }//createSchema()

    /**
     * Names of the owners of the given type whose property holds an attribute of that name.
     */
    public final Enumeration getOwnerNames(int idType, String propName, String attrName)
        throws RepositoryException {
        CxVector vToSend = new CxVector();
        vToSend.addElement(new Integer(idType));
        vToSend.addElement(propName);
        vToSend.addElement(attrName);
        // A null session makes retrieveColumn obtain and release its own connection.
        return retrieveColumn(null, OWNER_RETRIEVE, vToSend);
    }

    /**
     * Names of the owners of the given type whose property holds the attribute with that value.
     */
    public final Enumeration getOwnerNames(int idType, String propName, String attrName,
                                           String attrValue)
        throws RepositoryException {
        return getOwnerNames(idType, propName, attrName, attrValue, null);
    }

    public final Enumeration getOwnerNames(int idType, String propName, String attrName,
                                           String attrValue, PersistentSession session)
        throws RepositoryException {
        CxVector vToSend = new CxVector();
        vToSend.addElement(new Integer(idType));
        vToSend.addElement(propName);
        vToSend.addElement(attrName);
        vToSend.addElement(attrValue);
        // The value is compared as stored, so an encrypted attribute only matches its encrypted
        // form.
        return retrieveColumn(session, OWNER_VALUE_RETRIEVE, vToSend);
    }

    /**
     * Names of the attributes of the owner's property: the components that the owner depends on.
     */
    public final Enumeration getDependedComponentNames(String id, int idType, String propName)
        throws RepositoryException {
        CxVector vToSend = new CxVector();
        vToSend.addElement(id);
        vToSend.addElement(new Integer(idType));
        vToSend.addElement(propName);
        return retrieveColumn(null, NAME_RETRIEVE, vToSend);
    }

    private Enumeration retrieveColumn(PersistentSession session, String accessor, CxVector parms)
        throws RepositoryException {
        // As in load, a connection is obtained and released here only when no session is passed.
        boolean release = (session == null);
        CxVector names = new CxVector();
        if (release)
            session = getConnection();
        try {
            session.doService(accessor, parms);
            while (session.hasMoreElements()) {
                // Each special query selects a single column, so only the first value of each row
                // is kept.
                names.addElement(((CxVector) session.nextElement()).elementAt(0));
            }
        } catch (PersistentSessionException e) {
            throw new RepositoryException(msg.generateMsg(2113, CxMsgFormat.XRD_ERROR, MY_TABLE_NAME, "attributes",
                                                          e.getMessage()));
        } finally {
            if (release)
                session.release();
        }
        // No rows give an empty enumeration rather than null.
        return names.elements();
    }

    /**
     * Marks the attribute new under the new key, so the next write inserts a row there; the row
     * under the old key is not touched by this object.
     */
    public final void changeOwnerShip(String key, int keyType, String propertyName) {
        this.key = key;
        this.keyType = keyType;
        this.propertyName = propertyName;
        isNewObject = true;
    }

    /**
     * Builds the XML form of this attribute; the value stays in its stored form.
     */
    public final simpleProperty toXmlObject() {
        simpleProperty xAttr = new simpleProperty();
        // attrType goes in as its decimal string, e.g. 8 becomes "8", and the value keeps its
        // stored, possibly encrypted, form.
        xAttr.setSimpleProperty(getEntityName(), attributeValue, description,
                                Integer.toString(attrType));
        return xAttr;
    }

    /**
     * The order must match the table columns and writeQuery's placeholders; mapFromVector reads
     * the same order back.
     */
    public final CxVector mapToVector() throws RepositoryException {
        CxVector outVector = new CxVector();
        outVector.addElement(key);
        outVector.addElement(new Integer(keyType));
        outVector.addElement(propertyName);
        outVector.addElement(getEntityName());
        outVector.addElement(new Integer(attrType));
        outVector.addElement(attributeValue);
        outVector.addElement(new Integer(ordinalPosition));
        outVector.addElement(description);
        return outVector;
    }

    public final void mapFromVector(CxVector inputVector) throws RepositoryException {
        int i = 0;
        try {
            // A row shorter than eight values raises the index error handled below, which is
            // reported as fatal.
            key = (String) inputVector.elementAt(i++);
            keyType = toInt(inputVector.elementAt(i++));
            propertyName = (String) inputVector.elementAt(i++);
            setEntityName((String) inputVector.elementAt(i++));
            attrType = toInt(inputVector.elementAt(i++));
            attributeValue = (String) inputVector.elementAt(i++);
            ordinalPosition = toInt(inputVector.elementAt(i++));
            description = (String) inputVector.elementAt(i++);
        }
        catch (ArrayIndexOutOfBoundsException ae) {
            CxVector errorVec = new CxVector(2);
            errorVec.addElement(msgPrefix + ": ");
            errorVec.addElement((getEntityName() == null) ? "ReposAttribute" : getEntityName());
            throw new RepositoryException(msg.generateMsg(2001, CxMsgFormat.XRD_FATAL, errorVec));
        }
    }

    /**
     * A numeric column may arrive as BigDecimal or another Number; a null column reads as 0.
     */
    private static int toInt(Object o) {
        if (o == null)
            return 0;
        if (o instanceof BigDecimal)
            return ((BigDecimal) o).intValue();
        return ((Number) o).intValue();
    }

    private void addKeyTo(CxVector v, String attrName) {
        v.addElement(key);
        v.addElement(new Integer(keyType));
        v.addElement(propertyName);
        v.addElement(attrName);
    }

    /**
     * The message parts are prefix, the word attribute, the name and, only when given, the reason.
     */
    private CxVector errorVector(String reason) {
        CxVector errorVec = new CxVector(5);
        errorVec.addElement(msgPrefix + ": ");
        errorVec.addElement("attribute");
        errorVec.addElement(getEntityName());
        if (reason != null)
            errorVec.addElement(reason);
        return errorVec;
    }

    /**
     * The DBInstallId that encrypts the values of encrypted attributes, or null when the
     * repository has none.
     */
    private String getInstallId(PersistentSession session) throws RepositoryException {
        try {
            // A missing DBInstallId is not an error: null makes values stay plain in both
            // directions.
            return new ReposSysInfo().retrieve(session, "DBInstallId").getValue();
        } catch (ReposEntityNotFoundException e) {
            return null;
        }
    }

    public final String getAttributeName() {
        return getEntityName();
    }

    /**
     * @return the value, decrypted when the attribute is encrypted
     */
    public final String getAttributeValue() {
        return getAttributeValue(true);
    }

    /**
     * @param decrypt false gives an encrypted value in its stored form
     */
    public final String getAttributeValue(boolean decrypt) {
        // Plain attributes, and callers asking for the stored form, get the field unchanged; a
        // decryption failure is logged and gives null.
        if (!decrypt || attrType != ENCRYPTED_TYPE)
            return attributeValue;
        try {
            return getAttributeValue((PersistentSession) null);
        } catch (RepositoryException e) {
            CxContext.log.logMsg(e.getMessage());
            return null;
        }
    }

    public final String getAttributeValue(PersistentSession session) throws RepositoryException {
        // Null values and non-encrypted types return at once, without reading the install id.
        if (attrType != ENCRYPTED_TYPE || attributeValue == null)
            return attributeValue;
        String installId = getInstallId(session);
        if (installId == null)
            return attributeValue;
        try {
            // The same DBInstallId that setAttributeValue encrypts with is used to decrypt.
            return new CxEncryptJavaInterface().decrypt(attributeValue, installId);
        } catch (EncryptionException e) {
            throw new RepositoryException(e.getExceptionObject());
        }
    }

    public final void setAttributeValue(String value) {
        // This form logs a failure instead of throwing; the value is then left unchanged and dirty
        // is not set.
        try {
            setAttributeValue(null, value);
        } catch (RepositoryException e) {
            CxContext.log.logMsg(e.getMessage());
        }
    }

    /**
     * Sets the value, encrypting it when the attribute is encrypted.
     * @param session session to read the DBInstallId with, may be null
     */
    public final void setAttributeValue(PersistentSession session, String value)
        throws RepositoryException {
        String installId;
        // Encrypts only when the type is encrypted, the value is not null and an install id
        // exists; otherwise the plain value is stored.
        if (attrType == ENCRYPTED_TYPE && value != null
            && (installId = getInstallId(session)) != null) {
            try {
                value = new CxEncryptJavaInterface().encrypt(value, installId);
            } catch (EncryptionException e) {
                throw new RepositoryException(e.getExceptionObject());
            }
        }
        attributeValue = value;
        // Dirty is set even when the value is unchanged, so the next update writes the row.
        dirty = true;
    }

    public final int getAttrType() {
        return attrType;
    }

    /**
     * Changing the type does not convert the stored value, so the type must be set before the
     * value for encryption to apply.
     */
    public final void setAttrType(int attrType) {
        this.attrType = attrType;
        dirty = true;
    }

    public final String getDescription() {
        return description;
    }

    public final void setDescription(String description) {
        this.description = description;
        dirty = true;
    }

    public final int getOrdinalPosition() {
        return ordinalPosition;
    }

    public final void setOrdinalPosition(int position) {
        ordinalPosition = position;
        dirty = true;
    }

    public final boolean isSoftDeleted() {
        return softDeleted;
    }
}//ReposAttribute
