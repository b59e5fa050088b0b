/*
 * Persists one role of a relationship definition version in a table keyed by role name, owning
 * relationship and that relationship's version, together with the role's business object
 * attributes held as ReposRelnRoleBOAttr objects. A role is built empty, from its XML element, or
 * from a table row through retrieve, which also loads the stored attributes. Writing an existing
 * role deletes its row and attribute rows before inserting them again, and delete removes both.
 * initializeAndSetDefaultsPriorToWrite fills default runtime table and procedure names and passes
 * the runtime DBMS on to the attributes. createRuntimeTables builds the role's instance table from
 * the attributes' column data. Two extra accessors map business object names to relationship names
 * and back.
 */
package Server.RepositoryServices;

import PrineVel.CxVector;
import PrineVel.CxVersion;
import PrineVel.Exceptions.CxVersionFormatException;
import PrineVel.Exceptions.InterchangeExceptions;
import PrineVel.Exceptions.PersistentSessionException;
import PrineVel.Exceptions.ReposEntityNotFoundException;
import PrineVel.Exceptions.RepositoryException;
import PrineVel.PersistentServices.PersistentSession;
import PrineVel.CxMsgFormat;

import com.ibm.btools.entity.Relationship.attribute;
import com.ibm.btools.entity.Relationship.role;
import com.ibm.btools.orion.XmlEntity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

//---------------------------------------------------------------------------------------------
//|
//| Class ReposRelnRole
//|
//| A role of a relationship definition: the business object that takes part in the
//| relationship, its key attributes (ReposRelnRoleBOAttr) and the runtime table that holds the
//| role's instance data.
//---------------------------------------------------------------------------------------------

public
class ReposRelnRole extends RepositoryEntity
{
    private static final  String  copyright = "(C) Copyright Example Vendor 1997, 2003.";

    private static final String MY_TABLE_NAME = "CxReposRelnRoles";
    private static final String REPOSITORY_VERSION_NUMBER = "4.2.0";

    /**
     * Accessor names for the lookups between relationships and business objects;
     * registerSpecialAccessors binds them to the queries built in initSpecialAccessors.
     */
    private static final String OWNER_FOR_BUSOBJ = "RelnRole OwnerForBusObj";
    private static final String BUSOBJ_FOR_OWNER = "RelnRole BusObjForOwner";
    private String ownerForBusObjQuery;
    private String busObjForOwnerQuery;

    // suffixes of the default runtime table and procedure names
    private static final String RUNTIME_TABLE_SUFFIX = "_RT";
    private static final String RUNTIME_SPROC_SUFFIX = "_RS";

    /**
     * With the entity name, owningReln and owningRelnVersion form the table's unique key and the
     * parameters of the delete and predicate queries.
     */
    private String owningReln;
    private CxVersion owningRelnVersion;
    private String busObjDefName;
    private String roleType = "";
    /**
     * Runtime table and procedure names and their owners; an empty owner leaves the name
     * unqualified in the getFullyFormed methods.
     */
    private String runTimeTableName;
    private String runTimeTableOwner;
    private String runTimeSprocName;
    private String runTimeSprocOwner;
    /**
     * Set through setRuntimeDBMS and handed to each attribute before it fills its defaults; it
     * stays 0 if never set.
     */
    private int runTimeDBMS;
    private String logicalDeleteSeqName;
    /**
     * True for roles built by the public constructors and false for roles read from rows. write
     * deletes stored rows first only when it is false, then clears it.
     */
    private boolean isNewObject = false;

    // the business object attributes of this role
    private Vector boAttrs = new Vector();

    /**
     * The other constructors chain here to get the object type and query strings.
     */
    public ReposRelnRole()
    {
        super();
        setReposObjType(REPOS_RELATIONSHIP_ROLE);
        initAccessors();
        initSpecialAccessors();
    }

    /**
     * A new, empty role of a relationship definition.
     */
    public ReposRelnRole(String roleName, String owningReln, CxVersion owningRelnVersion, String pre)
    {
        this();
        setEntityName(roleName);
        this.owningReln = owningReln;
        this.owningRelnVersion = owningRelnVersion;
        // msgPrefix names this role's context in messages; the XML constructor passes the
        // relationship name in quotes.
        msgPrefix = pre;
        isNewObject = true;
    }

    /**
     * A new role built from its XML form.
     */
    public ReposRelnRole(role r, String owningReln, CxVersion owningRelnVersion)
    {
        this(((XmlEntity) r.name).getValue(), owningReln, owningRelnVersion,
             "Relationship definition \"" + owningReln + "\"");
        busObjDefName = ((XmlEntity) r.businessObject).getValue();
        // Each attribute's message prefix extends the role's prefix with the role name.
        for (Iterator i = r.attribute.iterator(); i.hasNext();) {
            ReposRelnRoleBOAttr attr = new ReposRelnRoleBOAttr(((XmlEntity) ((attribute) i.next()).name).getValue(),
                getEntityName(), owningReln, owningRelnVersion, msgPrefix + " role " + getEntityName());
            boAttrs.addElement(attr);
        }
        // This second pass walks the XML attributes again alongside boAttrs and relies on both
        // being in the same order. Each attribute object thus gets the business object name and
        // the settings of the XML attribute it was built from.
        Iterator i = r.attribute.iterator();
        for (Enumeration e = boAttrs.elements(); e.hasMoreElements();) {
            ReposRelnRoleBOAttr attr = (ReposRelnRoleBOAttr) e.nextElement();
            attr.setBusObjDefName(busObjDefName);
            attr.setAttributesFromAttribtes((attribute) i.next());
        }
    }

    /**
     * Used by retrieve for each row; isNewObject stays false, so a later write first deletes the
     * stored rows.
     */
    private ReposRelnRole(CxVector data) throws RepositoryException
    {
        this();
        mapFromVector(data);
    }

    /**
     * The insert's nine placeholders match the nine columns created in createSchema and the nine
     * values from mapToVector; RETRIEVE lists every role of one relationship version.
     */
    public final void initAccessors()
    {
        myTableName = MY_TABLE_NAME;
        RETRIEVE = "RelnRole";
        PREDICATE_RETRIEVE = "RelnRolePredRet";
        RETRIEVE_ACCESSOR = "select * from " + MY_TABLE_NAME + " where owningReln = ? and owningRelnVersion = ?";
        RETRIEVE_ACCESSOR_WITH_PREDICATE = "select * from " + MY_TABLE_NAME +
            " where name = ? and owningReln = ? and owningRelnVersion = ?";
        writeQuery = "insert into " + MY_TABLE_NAME + " values (?, ?, ?, ?, ?, ?, ?, ?, ?)";
        deleteQuery = "delete from " + MY_TABLE_NAME + " where name = ? and owningReln = ? and owningRelnVersion = ?";
    }

    public void initSpecialAccessors()
    {
        // Distinct values, so a relationship with several roles on the same business object is
        // listed once.
        ownerForBusObjQuery = "select distinct owningReln from " + MY_TABLE_NAME + " where busObjDefName = ?";
        busObjForOwnerQuery = "select distinct busObjDefName from " + MY_TABLE_NAME + " where owningReln = ?";
    }

    public void registerSpecialAccessors(PersistentSession session) throws RepositoryException
    {
        try {
            session.registerAccessor(OWNER_FOR_BUSOBJ, ownerForBusObjQuery);
            session.registerAccessor(BUSOBJ_FOR_OWNER, busObjForOwnerQuery);
        } catch (PersistentSessionException pse) {
            throw new RepositoryException(msg.generateMsg(2004, CxMsgFormat.XRD_ERROR, getMyTableName(), pse.getMessage()));
        }
    }

    public final void createSchema(PersistentSession session) throws RepositoryException
    {
        if (isTraceEnabled(6)) printTrace("Create schema for " + MY_TABLE_NAME);
        String str = "varchar";
        // Uses nvarchar on SQL Server and SQL Anywhere and varchar elsewhere; configured DBMS
        // values below 3 stop with message 2139 before any DDL runs.
        if ((getConfiguredDbms() == REPOS_DB_SQL_SERVER) || (getConfiguredDbms() == REPOS_DB_SQL_ANYWHERE))
            str = "nvarchar";
        else if (getConfiguredDbms() < 3)
            throw new RepositoryException(msg.generateMsg(2139, CxMsgFormat.XRD_ERROR));
        try {
            session.executeImmediate("create table " + MY_TABLE_NAME + " (name " + str + "(80) not null, " +
                "owningReln " + str + "(80) not null, owningRelnVersion " + str + "(30) not null, " +
                "busObjDefName " + str + "(80), roleType " + str + "(80), runTimeTableName " + str + "(80), " +
                "runTimeTableOwner " + str + "(80), runTimeSprocName " + str + "(80), runTimeSprocOwner " + str + "(80))");
            // The unique index makes a second insert of the same role name, relationship and
            // version fail, which is why write deletes an existing role before inserting it.
            session.executeImmediate("create unique index RelnRoleIndex on " + MY_TABLE_NAME +
                "(name, owningReln, owningRelnVersion)");
        } catch (InterchangeExceptions ex) {
            throw new RepositoryException(ex.getExceptionObject());
        }
        ReposVersion versionEntity = new ReposVersion(MY_TABLE_NAME, REPOSITORY_VERSION_NUMBER);
        versionEntity.registerAccessors(session);
        // A stored version row with a different version string is deleted and replaced, a missing
        // one is written, and a matching one is left alone.
        try {
            ReposVersion entityVersion = versionEntity.retrieve(session, MY_TABLE_NAME);
            if (entityVersion.getVersion().compareTo(REPOSITORY_VERSION_NUMBER) != 0) {
                entityVersion.delete(session);
                versionEntity.write(session);
            }
        } catch (ReposEntityNotFoundException e) {
            versionEntity.write(session);
        }
    }

    /**
     * The roles of a relationship definition version, with their business object attributes.
     */
    public final Vector retrieve(PersistentSession session, String owningReln, String owningRelnVersion)
        throws RepositoryException, PersistentSessionException
    {
        // Both key values are passed as strings, matching how mapToVector stores the version.
        CxVector data = new CxVector(2);
        data.addElement(owningReln);
        data.addElement(owningRelnVersion);
        Vector roles = new Vector();
        session.doService(RETRIEVE, data);
        // Every role row is read before any attribute query runs, so the session's role result is
        // used up before the same session serves the attribute lookups.
        while (session.hasMoreElements())
            roles.addElement(new ReposRelnRole((CxVector) session.nextElement()));
        for (Enumeration e = roles.elements(); e.hasMoreElements();) {
            ReposRelnRole r = (ReposRelnRole) e.nextElement();
            // Replaces each role's attribute list with the attributes stored under the same role
            // name, relationship and version.
            r.boAttrs = new ReposRelnRoleBOAttr().retrieve(session, r.getEntityName(), owningReln, owningRelnVersion);
        }
        return roles;
    }

    public final void write(PersistentSession session) throws RepositoryException
    {
        if (isTraceEnabled(2)) printTrace("Writing role " + getEntityName());
        // An existing role is deleted first so the insert does not collide with the unique index
        // and its old attribute rows are removed too.
        if (!isNewObject) {
            delete(session);
        }
        try {
            session.executeImmediate(writeQuery, mapToVector());
        } catch (InterchangeExceptions ex) {
            throw new RepositoryException(ex.getExceptionObject());
        }
        for (Enumeration e = boAttrs.elements(); e.hasMoreElements();) {
            ReposRelnRoleBOAttr attr = (ReposRelnRoleBOAttr) e.nextElement();
            // Attributes are written as new because, for an existing role, delete has already
            // removed their rows.
            attr.isNewObject(true);
            attr.write(session);
        }
        // Any later write of this object takes the delete-then-insert path.
        isNewObject = false;
    }

    /**
     * Deletes the role row and the rows of its business object attributes.
     */
    public final void delete(PersistentSession session) throws RepositoryException
    {
        // The same three key values serve both statements, with the role name matching owningRole
        // in the attribute table.
        CxVector data = new CxVector(3);
        data.addElement(getEntityName());
        data.addElement(owningReln);
        data.addElement(getOwningRelnVersion().toString());
        try {
            session.executeImmediate(deleteQuery, data);
            session.executeImmediate("delete from CxReposRoleBOAttrs where owningRole = ? and owningReln = ? and owningRelnVersion = ?", data);
        } catch (InterchangeExceptions ex) {
            throw new RepositoryException(ex.getExceptionObject());
        }
    }

    public final void deleteAll(PersistentSession session) throws RepositoryException
    {
        try {
            session.executeImmediate("delete from " + MY_TABLE_NAME);
        } catch (InterchangeExceptions ex) {
            throw new RepositoryException(ex.getExceptionObject());
        }
    }

    /**
     * Fills in the default runtime names and the defaults of the attributes before a write.
     */
    public final void initializeAndSetDefaultsPriorToWrite(PersistentSession session) throws RepositoryException
    {
        // Fills only names that are null or empty. For relationship Customer and role SrcRole the
        // defaults are Customer_SrcRole_RT and Customer_SrcRole_RS.
        String base = owningReln + "_" + getEntityName();
        if (runTimeTableName == null || runTimeTableName.length() == 0)
            runTimeTableName = base + RUNTIME_TABLE_SUFFIX;
        if (runTimeSprocName == null || runTimeSprocName.length() == 0)
            runTimeSprocName = base + RUNTIME_SPROC_SUFFIX;
        for (Enumeration e = boAttrs.elements(); e.hasMoreElements();) {
            ReposRelnRoleBOAttr attr = (ReposRelnRoleBOAttr) e.nextElement();
            // Each attribute gets the value setRuntimeDBMS last stored before it computes its own
            // defaults.
            attr.setRuntimeDBMS(runTimeDBMS);
            attr.initializeAndSetDefaultsPriorToWrite(session);
        }
    }

    /**
     * Delegates to each attribute in list order, so the first failure ends the loop with its
     * exception.
     */
    public final void validateSchemaInfo() throws RepositoryException
    {
        for (Enumeration e = boAttrs.elements(); e.hasMoreElements();)
            ((ReposRelnRoleBOAttr) e.nextElement()).validateSchemaInfo();
    }

    /**
     * Creates the runtime table of the role: the instance id, its status and one column per
     * business object attribute.
     */
    public final void createRuntimeTables(PersistentSession session, String relationshipType) throws RepositoryException
    {
        // For owner DBA, table Customer_SrcRole_RT and one attribute with column CUSTID, type
        // varchar and length 20, the statement is: create table DBA.Customer_SrcRole_RT
        // (INSTANCEID integer not null, STATUS integer, CUSTID varchar(20)).
        StringBuffer ddl = new StringBuffer("create table " + getFullyFormedRunTimeTableName() +
                                            " (INSTANCEID integer not null, STATUS integer");
        for (Enumeration e = boAttrs.elements(); e.hasMoreElements();) {
            ReposRelnRoleBOAttr attr = (ReposRelnRoleBOAttr) e.nextElement();
            ddl.append(", ").append(attr.getRuntimeColumnName()).append(' ').append(attr.getRuntimeColumnType());
            // A length of 0 or less leaves the type without parentheses, for types that take no
            // length.
            if (attr.getRuntimeColumnLength() > 0)
                ddl.append('(').append(attr.getRuntimeColumnLength()).append(')');
        }
        ddl.append(')');
        try {
            session.executeImmediate(ddl.toString());
        } catch (InterchangeExceptions ex) {
            throw new RepositoryException(ex.getExceptionObject());
        }
    }

    /**
     * The runtime stored procedures of the role. Nothing in this code base defines their bodies
     * or calls them, so the operation is refused like the base class's unsupported operations.
     */
    public final void createRuntimeStoredProcedures(PersistentSession session, String relationshipType,
                                                    String relnName, String sequenceName)
        throws RepositoryException
    {
        throw new RepositoryException(msg.generateMsg(2005, CxMsgFormat.XRD_ERROR, "createRuntimeStoredProcedures"));
    }

    /**
     * Registers the accessors of the runtime table on the session.
     */
    public final void registerRuntimeAccessors(PersistentSession session, Date lastStartDate) throws RepositoryException
    {
        // The qualified name is used both in the accessor's name and in its query.
        String table = getFullyFormedRunTimeTableName();
        try {
            session.registerAccessor(table + " Retrieve", "select * from " + table + " where INSTANCEID = ?");
        } catch (InterchangeExceptions ex) {
            // already registered
        }
    }

    /**
     * @return the names of the relationships that have a role with the business object
     */
    public final Enumeration retrieveOwnerForBusObj(String busObjName) throws RepositoryException
    {
        return retrieveColumn(OWNER_FOR_BUSOBJ, busObjName);
    }

    /**
     * @return the names of the business objects of the relationship's roles
     */
    public final Enumeration retrieveBusObjForOwner(String relnName) throws RepositoryException
    {
        return retrieveColumn(BUSOBJ_FOR_OWNER, relnName);
    }

    /**
     * Runs a one-parameter accessor on its own connection and collects the first column of every
     * row; the connection is released even when the query fails.
     */
    private Enumeration retrieveColumn(String accessor, String value) throws RepositoryException
    {
        CxVector parms = new CxVector(1);
        parms.addElement(value);
        CxVector names = new CxVector();
        PersistentSession session = getConnection();
        try {
            session.doService(accessor, parms);
            while (session.hasMoreElements())
                names.addElement(((CxVector) session.nextElement()).elementAt(0));
        } catch (PersistentSessionException e) {
            throw new RepositoryException(e.getExceptionObject());
        } finally {
            session.release();
        }
        return names.elements();
    }

    /**
     * @return whether the business object of the role is in the repository
     */
    public final boolean existsBusObj()
    {
        // Any exception from the lookup counts as absent, not only a missing business object.
        try {
            new ReposBusObjSpecification().retrieve(getBusObjDefName());
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * @return the date as a date literal of the DBMS, to be passed as a parameter
     */
    public static String getDateAsString(Date date, int dbms)
    {
        // A null date gives null. Oracle gets a day, month-abbreviation, year pattern in the
        // default locale, and other DBMSs get year-month-day with the time.
        if (date == null)
            return null;
        String pattern = (dbms == REPOS_DB_ORACLE) ? "dd-MMM-yyyy" : "yyyy-MM-dd HH:mm:ss";
        return new SimpleDateFormat(pattern).format(date);
    }

    /**
     * Mirrors the XML constructor: the name, the business object and one attribute element per
     * entry of boAttrs, in list order.
     */
    protected final role toXml()
    {
        role r = new role();
        ((XmlEntity) r.name).setValue(getEntityName());
        ((XmlEntity) r.businessObject).setValue(getBusObjDefName());
        for (Enumeration e = boAttrs.elements(); e.hasMoreElements();)
            r.attribute.add(((ReposRelnRoleBOAttr) e.nextElement()).toXml());
        return r;
    }

    private CxVector mapToVector()
    {
        // Values are in table column order because the insert is positional.
        CxVector v = new CxVector(9);
        v.addElement(getEntityName());
        v.addElement(owningReln);
        v.addElement(getOwningRelnVersion().toString());
        v.addElement(busObjDefName);
        v.addElement(roleType);
        v.addElement(runTimeTableName);
        v.addElement(runTimeTableOwner);
        v.addElement(runTimeSprocName);
        v.addElement(runTimeSprocOwner);
        return v;
    }

    private void mapFromVector(CxVector data) throws RepositoryException
    {
        int i = 0;
        // Reads the columns in table order, the same order mapToVector writes them.
        setEntityName((String) data.elementAt(i++));
        owningReln = (String) data.elementAt(i++);
        try {
            // A malformed version string is rethrown as RepositoryException.
            owningRelnVersion = new CxVersion((String) data.elementAt(i++));
        } catch (CxVersionFormatException e) {
            throw new RepositoryException(e.getExceptionObject());
        }
        busObjDefName = (String) data.elementAt(i++);
        roleType = (String) data.elementAt(i++);
        runTimeTableName = (String) data.elementAt(i++);
        runTimeTableOwner = (String) data.elementAt(i++);
        runTimeSprocName = (String) data.elementAt(i++);
        runTimeSprocOwner = (String) data.elementAt(i++);
    }

    /**
     * Attributes hold the relationship name in their own key, so a new owner name is passed to
     * each one.
     */
    public final void setOwnerName(String relnName)
    {
        owningReln = relnName;
        for (Enumeration e = boAttrs.elements(); e.hasMoreElements();)
            ((ReposRelnRoleBOAttr) e.nextElement()).setOwningReln(relnName);
    }

    public final CxVersion getOwningRelnVersion()
    {
        // Null falls back to LATESTVERSION, so building keys in delete and mapToVector never calls
        // toString on null.
        return (owningRelnVersion == null) ? CxVersion.LATESTVERSION : owningRelnVersion;
    }

    public final String getBusObjDefName()
    {
        // Null becomes an empty string so callers can compare or concatenate without checks; the
        // getters below do the same.
        return (busObjDefName == null) ? "" : busObjDefName;
    }

    public final String getRoleType()
    {
        return (roleType == null) ? "" : roleType;
    }

    public final void setRuntimeDBMS(int dbms) throws RepositoryException
    {
        runTimeDBMS = dbms;
    }

    public final void setLogicalDeleteSeqName(String name)
    {
        logicalDeleteSeqName = name;
    }

    public final String getRunTimeTableOwner()
    {
        return (runTimeTableOwner == null) ? "" : runTimeTableOwner;
    }

    public final String getRunTimeSprocOwner()
    {
        return (runTimeSprocOwner == null) ? "" : runTimeSprocOwner;
    }

    public final String getFullyFormedRunTimeTableName()
    {
        // For owner DBA and table Customer_SrcRole_RT this gives DBA.Customer_SrcRole_RT; with no
        // owner it gives just the table name.
        return getRunTimeTableOwner().length() == 0 ? runTimeTableName : runTimeTableOwner + "." + runTimeTableName;
    }

    public final String getFullyFormedRunTimeSprocName()
    {
        return getRunTimeSprocOwner().length() == 0 ? runTimeSprocName : runTimeSprocOwner + "." + runTimeSprocName;
    }
}
