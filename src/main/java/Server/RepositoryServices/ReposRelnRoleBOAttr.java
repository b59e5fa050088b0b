/*
 * Stores one business object attribute of a relationship role in the CxReposRoleBOAttrs table,
 * keyed by attribute name, owning role, owning relationship and that relationship's version,
 * together with the runtime column name, type and length to use for it. Rows come from the
 * database through session.doService into mapFromVector, and go back out through mapToVector into
 * the insert, update and delete statements set up by initAccessors. write uses the isNewObject
 * flag to choose between insert and update, and the setters raise the inherited dirty flag that
 * update checks before it rewrites the row. Before a write, initializeAndSetDefaultsPriorToWrite
 * can build a column name from the dotted attribute path. Given a business object definition name
 * and a runtime DBMS id, it can also derive a column type and length from the attribute's
 * specification, and validateSchemaInfo then checks that the column data is complete.
 */
package Server.RepositoryServices;

import PrineVel.CxObjectAttrType;
import PrineVel.CxVector;
import PrineVel.CxVersion;
import PrineVel.Exceptions.CxVersionFormatException;
import PrineVel.Exceptions.InterchangeExceptions;
import PrineVel.Exceptions.PersistentSessionException;
import PrineVel.Exceptions.ReposEntityNotFoundException;
import PrineVel.Exceptions.RepositoryException;
import PrineVel.PersistentServices.CxSqlNull;
import PrineVel.PersistentServices.PersistentSession;
import PrineVel.CxMsgFormat;

import com.ibm.btools.entity.Relationship.attribute;
import com.ibm.btools.orion.XmlEntity;

import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

//---------------------------------------------------------------------------------------------
//|
//| Class ReposRelnRoleBOAttr
//|
//| This class represents a Business Object attribute specification for the
//| role in a Business Object relationship definition.
//---------------------------------------------------------------------------------------------

public
class ReposRelnRoleBOAttr extends ReposEntityWithProperties implements ReposStorable
{
    //---------------
    // C O N S T A N T S
    //---------------
    private static final  String  copyright = "(C) Copyright Example Vendor 1997, 2003.";

    //---------------
    // V A R I A B L E S
    //---------------

    private String  owningRole,owningReln;
    /**
     * With the entity name, owningRole and owningReln, this version forms the four-part key used
     * in every where clause and in the unique RoleBOAttrIndex; mapToVector and delete call
     * toString on it, so it must be non-null before either runs.
     */
    private CxVersion  owningRelnVersion;
    /**
     * Copied to and from the integer status column without being interpreted anywhere in this
     * class.
     */
    private int status;
    private  boolean      isKey = false;     // Booleans should be converted to/from char(6) when writing to the database
    /**
     * Null and empty both count as unset: getRuntimeColumnName and
     * initializeAndSetDefaultsPriorToWrite replace them with the name built from the attribute
     * path, and a null column read from the database arrives here as an empty string.
     */
    private String runTimeColumnName;
    /**
     * Null or empty marks the type as unset; initializeAndSetDefaultsPriorToWrite fills it from
     * the attribute specification, but only when busObjDefName is set.
     */
    private String runTimeColumnType;
    /**
     * COLUMN_INFO_UNSPECIFIED_LENGTH (-1) means no length: it is written as SQL null, a null
     * column reads back as it, and validateSchemaInfo rejects it; a freshly built object starts at
     * 0.
     */
    private  int        runTimeColumnLength;

    /**
     * Replaced by each call of the session-less retrieve, and the Enumeration that call returns
     * walks this vector.
     */
    private Vector retrievalVector;

    /**
     * Chooses insert or update in write; only the public naming constructor sets it, and a
     * successful insert clears it, so a second write becomes an update.
     */
    private boolean isNewObject = false;

    /**
     * createSchema records this in the version table, and upgrade compares the stored version
     * against it and then stamps this value.
     */
    private static final    String  REPOSITORY_VERSION_NUMBER = "4.2.0";

    //-------------
    // C O N S T A N T S
    //------------
    private static final String  MY_TABLE_NAME = "CxReposRoleBOAttrs";
    
    /**
     * Upper bound that validateSchemaInfo enforces on the length of the runtime column name.
     */
    public static final int MAX_COLUMN_NAME_SIZE = 30;
    
    public static final int COLUMN_INFO_FIXED_LENGTH = 0;
    /**
     * Value of runTimeColumnLength that means no length was given; mapToVector writes it as SQL
     * null.
     */
    public static final int COLUMN_INFO_UNSPECIFIED_LENGTH = -1;

    /**
     * setDefaultColumnInfo compares these type names case-insensitively with the attribute
     * specification's type to choose a column type.
     */
    private static final String BOOLSTRING = "Boolean";
    private static final String INTSTRING = "Integer";
    private static final String FLTSTRING = "Float";
    private static final String DOUBSTRING = "Double";
    private static final String STRSTRING = "String";
    private static final String DATESTRING = "Date";

	/**
	 * DBMS id used when deriving and checking column types; the setters accept only 3, 1 and 5,
	 * the ids they map from "Oracle", "SqlServer" and "DB2", and the field stays 0 until one of
	 * them is called.
	 */
	private int runTimeDBMS;

    /**
     * When non-null, lets initializeAndSetDefaultsPriorToWrite look up the attribute specification
     * under this definition name; it is not part of the stored row, so setting it does not mark
     * the entity dirty.
     */
    private String busObjDefName;
    /**
     * Not part of the stored row; getBusObjDefVersion reports LATESTVERSION while this is null.
     */
    private CxVersion busObjDefVersion;
 
    /**
     * Not part of the stored row, so its setter leaves the dirty flag alone.
     */
    private int parameterIndex;

    /**
     * getDefaultRuntimeColumnName puts this between path segments; it is public and not final, so
     * changing it alters every name derived after the change.
     */
    public static String COLUMN_NAME_FIELD_SEPARATOR = "_";

    /**
     * setDefaultColumnInfo starts from this length, and only its String and Boolean branches
     * replace it.
     */
    public static final int COLUMN_LENGTH_DEFAULT_VALUE = 0;
    /**
     * Empty-string marker; it is also the value a null column name is read as and the starting
     * value for the derived column name.
     */
    public static final String COLUMN_TYPE_DEFAULT_VALUE = "";

    //---------------
    //|  Constructor
    //---------------

    public ReposRelnRoleBOAttr()
    {
        // Base-class setup runs first; the calls below then add the type code and the SQL for this
        // table.
        super();
        // Sets the repository object type code before the accessors are set up; every constructor
        // path goes through here.
        setReposObjType(18);
        // Installs the table name, service names and SQL strings that the persistence methods
        // read, so they exist before any write, update or delete.
        initAccessors();
        initSpecialAccessors();
    }

    //------------
    //|  Constructor
    //|
    //| This constructor represents a role business object attribute for a new object
    //-----------
    public ReposRelnRoleBOAttr(String aName, String owningRole, String owningReln, CxVersion owningRelnVersion,
        String pre)
    {
        // Runs the no-argument constructor first so the SQL strings exist before the owner fields
        // are filled in.
        this();
    this.owningRole = owningRole;
    this.owningReln = owningReln;
    this.owningRelnVersion = owningRelnVersion;
    // Marking the object as new makes its first write insert a row instead of updating one.
    isNewObject = true;
    if(isTraceEnabled(5)) printTrace("Create new repository role BOAttr " + aName );
        setEntityName(aName);
    // msgPrefix starts the error messages for this entity, and the retrieve methods use it to
    // build the property prefixes they pass to loadProperties.
    this.msgPrefix = pre;
    }
    

    //---------- construct an instance of this class from a data set row vector ----
    private ReposRelnRoleBOAttr(CxVector data) throws RepositoryException
    {
        // Used only by the retrieve methods, which build one instance per result row.
        this();
        // mapFromVector reads by position, so the row's column order must match the create table
        // statement.
        mapFromVector(data);
    }

    //---------- initialize static accessors
        public final void initAccessors()
    {
    // Assigned on every construction; the SQL strings below are built from the same constant.
    myTableName = MY_TABLE_NAME;
        // RETRIEVE and PREDICATE_RETRIEVE are the service names that retrieve passes to doService;
        // the first takes the three owner values and the second takes the attribute name followed
        // by those three.
        RETRIEVE = "RoleBOAttr";
    PREDICATE_RETRIEVE = "RoleBOAttrPredRet";

    // Three placeholders in the order owningRole, owningReln, owningRelnVersion, the same order in
    // which both set-returning retrieve methods build their vectors.
    RETRIEVE_ACCESSOR =
            "select * from "
        +MY_TABLE_NAME
        +" where owningRole = ? and owningReln = ? and owningRelnVersion = ?";

    // Same key order as deleteQuery and as the vector built by the single-object retrieve: the
    // name first, then the three owner values.
    RETRIEVE_ACCESSOR_WITH_PREDICATE=
            "select * from "
        +MY_TABLE_NAME
        +" where name = ? and owningRole = ? and owningReln = ? and owningRelnVersion = ?";

    // Nine placeholders, filled in table column order by mapToVector: name, owningRole,
    // owningReln, owningRelnVersion, status, isKey, columnName, columnType, columnLength.
    writeQuery=
            "insert into "+MY_TABLE_NAME
        +" values (?, ?, ?, ?, ?, ?, ?, ?, ?)";

    // The five changeable columns come first and the four key values last, which is why update
    // moves the key values in the mapToVector output to the end before running this.
    updateQuery=
            "update "+MY_TABLE_NAME+
            " set status = ?, isKey = ?, columnName = ?, columnType = ?, columnLength = ? where name = ? "
        +"and owningRole = ? and owningReln = ? and owningRelnVersion = ?";

    // Needs exactly the four key values in this order, as delete builds them.
    deleteQuery=
            "delete from "+MY_TABLE_NAME
        +" where name = ? and owningRole = ? and owningReln = ? and owningRelnVersion = ?";
    };

    //----------------------------------------------------------
    // this method can be overriden by classes extending ReposEntity to register accessors for
    // special datatypes, such as blobs
    //----------------------------------------------------------
    public void initSpecialAccessors() {}

    //----------------------------------------------------------
    // this method can be overriden by classes extending ReposEntity to register accessors for
    // special datatypes, such as blobs
    //----------------------------------------------------------
    public void registerSpecialAccessors(PersistentSession session){};

    //---------------------------------------------------------------------------------------------
    //| Create This Repository Object's Table
    //---------------------------------------------------------------------------------------------
    public final void createSchema(PersistentSession session) throws RepositoryException
    {
        if (isTraceEnabled(6)) printTrace("Create schema for " + MY_TABLE_NAME);

        // Each supported DBMS gets its own DDL: the SQL Server family uses nvarchar columns and a
        // clustered index, Oracle a plain unique index, Informix a cluster index, and DB2 a
        // clustered index with reverse scans; any other configured DBMS fails with message 2139
        // before the version table is touched.
        if ((getConfiguredDbms() == REPOS_DB_SQL_SERVER) || (getConfiguredDbms() == REPOS_DB_SQL_ANYWHERE))
        {
            try
            {
                session.executeImmediate("create table " +MY_TABLE_NAME+ " (name nvarchar(80)"
     + "not null, owningRole nvarchar(80)not null, owningReln nvarchar(80)not null, owningRelnVersion "
    + "nvarchar(30) not null, status integer, isKey nvarchar(6) null, columnName nvarchar(80)" +
    "null, columnType nvarchar(80)null, columnLength integer null)");
                // The unique index on the four key columns makes an insert fail if a row with the
                // same name, role, relationship and version already exists.
                session.executeImmediate("create unique clustered index RoleBOAttrIndex on "
                                             +MY_TABLE_NAME+"(name, owningRole, owningReln, owningRelnVersion)");
            }
            catch (InterchangeExceptions ex)
            {
                // An error from either DDL statement is rewrapped, and the version bookkeeping
                // below does not run.
                throw new RepositoryException(ex.getExceptionObject());
            }
        }

        else if (getConfiguredDbms() == REPOS_DB_ORACLE)
        {
            try
            {
                session.executeImmediate("create table " +MY_TABLE_NAME+ " (name varchar(80)"
     + "not null, owningRole varchar(80)not null, owningReln varchar(80)not null, owningRelnVersion "
    + "varchar(30) not null, status integer, isKey varchar(6) null, columnName varchar(80)" +
    "null, columnType varchar(80)null, columnLength integer null)");
                session.executeImmediate("create unique index RoleBOAttrIndex on "
                                             +MY_TABLE_NAME+"(name, owningRole, owningReln, owningRelnVersion)");
            }
            catch (InterchangeExceptions ex)
            {
                throw new RepositoryException(ex.getExceptionObject());
            }
        }

        else if (getConfiguredDbms() == REPOS_DB_INFORMIX)
        {
            try
            {
                session.executeImmediate("create table " +MY_TABLE_NAME+ " (name varchar(80)"
     + "not null, owningRole varchar(80)not null, owningReln varchar(80)not null, owningRelnVersion "
    + "varchar(30) not null, status integer, isKey varchar(6) null, columnName varchar(80)" +
    "null, columnType varchar(80)null, columnLength integer null)");
                session.executeImmediate("create unique cluster index RoleBOAttrIndex on "
                                             +MY_TABLE_NAME+"(name, owningRole, owningReln, owningRelnVersion)");
            }
            catch (InterchangeExceptions ex)
            {
                throw new RepositoryException(ex.getExceptionObject());
            }
        }

        else if (getConfiguredDbms() == REPOS_DB_DB2)
        {
            try
            {
                session.executeImmediate("create table " +MY_TABLE_NAME+ " (name varchar(80)"
     + "not null, owningRole varchar(80)not null, owningReln varchar(80)not null, owningRelnVersion "
    + "varchar(30) not null, status integer, isKey varchar(6) , columnName varchar(80)" +
    ", columnType varchar(80), columnLength integer)");
                session.executeImmediate("create unique index RoleBOAttrIndex on "
                                             +MY_TABLE_NAME+"(name, owningRole, owningReln, owningRelnVersion)"+
                                             " cluster allow reverse scans");
            }
            catch (InterchangeExceptions ex)
            {
                throw new RepositoryException(ex.getExceptionObject());
            }

        }

        else
            throw new RepositoryException(msg.generateMsg(2139, CxMsgFormat.XRD_ERROR));
 
        // Once the table exists, the version table is brought in line with
        // REPOSITORY_VERSION_NUMBER through a version entity registered on the same session.
        ReposVersion versionEntity = new ReposVersion(MY_TABLE_NAME, this.REPOSITORY_VERSION_NUMBER);
        versionEntity.registerAccessors(session);
        try
        {
            ReposVersion entityVersion = versionEntity.retrieve(session, MY_TABLE_NAME);

            // A nonzero comparison covers any stored version that differs, older or newer, and
            // that entry is replaced by the current one.
            if (entityVersion.getVersion().compareTo(REPOSITORY_VERSION_NUMBER) != 0)
            {
                entityVersion.delete(session);      // Remove any history
                versionEntity.write(session);      // Add new version entry
            }
        }
        catch (ReposEntityNotFoundException e2)
        {
            // No version row exists yet, as on a first install, so the current version is
            // recorded.
            versionEntity.write(session);
        }
    }


    //---------------------------------------------------------------------------------------------
    //|  Retrieve a set of Repository Role Business Object Attribute objects
    //---------------------------------------------------------------------------------------------

    public final Enumeration retrieve(String owningRole, String owningReln,
        String owningRelnVersion) throws RepositoryException
    {
        ReposRelnRoleBOAttr retrievedEntity;
        if(isTraceEnabled(1))
            printTrace("Retrieving all RoleBOATTRS for role "+owningRole+" in relationship "+owningReln);
        CxVector data = new CxVector(2);
        data.addElement(owningRole);
        data.addElement(owningReln);
        data.addElement(owningRelnVersion);
        // This overload owns its connection: it gets one here and releases it on success and in
        // both catch blocks.
        PersistentSession session = getConnection();
        try
        {
            // Runs the owner query; each returned row is one attribute of the role.
            session.doService(RETRIEVE, data);
            // A new vector is made on each call, so a caller still holding the Enumeration from an
            // earlier call keeps seeing that call's results.
            retrievalVector = new Vector();
            while (session.hasMoreElements())
            {
                retrievedEntity = new ReposRelnRoleBOAttr((CxVector)session.nextElement());
                if(isTraceEnabled(1))
                    printTrace(retrievedEntity.getEntityName());
                // Properties are keyed by a prefix built from this instance's msgPrefix and the
                // row's own name, so the prefix of the calling instance matters.
                retrievedEntity.loadProperties(msgPrefix+" BOAttr "+retrievedEntity.getEntityName(),
                    retrievedEntity.getEntityName());
                retrievalVector.addElement(retrievedEntity);
            }
            session.release();
        }

        catch (RepositoryException e)
        {
            // A RepositoryException is passed on unchanged after the release; any other exception
            // is wrapped below as message 2113.
            session.release();
            throw e;
        }
        catch (Exception e)
        {
            session.release();
            throw new RepositoryException(
            msg.generateMsg(2113,CxMsgFormat.XRD_ERROR, msgPrefix,
            "role business object attribute", e.toString()));
        }
        return retrievalVector.elements();
    }

    /**
     * In this overload the caller owns the session: nothing is released here, and session failures
     * reach the caller as PersistentSessionException.
     */
    public final Vector retrieve(PersistentSession session, String owningRole, String owningReln,
        String owningRelnVersion) throws RepositoryException, PersistentSessionException
    {
        ReposRelnRoleBOAttr retrievedEntity;
        if(isTraceEnabled(1))
            printTrace("Retrieving all RoleBOATTRS for role "+owningRole+" in relationship "+owningReln);
        CxVector attrs = new CxVector();
        Vector retVector = new Vector();
        CxVector data = new CxVector(3);
        data.addElement(owningRole);
        data.addElement(owningReln);
        data.addElement(owningRelnVersion);

        session.doService(RETRIEVE, data);
        // Every row is read into attrs first, and only then does the second loop call
        // loadProperties on the same session, so the row iteration is finished before any property
        // work starts on that session.
        while (session.hasMoreElements())
        {
                // Each row becomes an entity at once; a mapFromVector failure propagates as
                // RepositoryException and releases nothing, because the caller owns the session.
                attrs.add(new ReposRelnRoleBOAttr((CxVector)session.nextElement()));
        }

        Enumeration attrenum = attrs.elements();
        while (attrenum.hasMoreElements())
        {
           retrievedEntity = (ReposRelnRoleBOAttr)attrenum.nextElement();
           if(isTraceEnabled(1))
                 printTrace(retrievedEntity.getEntityName());
           // Unlike the session-less overload, this passes the session on, so property reads use
           // the caller's connection.
           retrievedEntity.loadProperties(session, msgPrefix+" BOAttr "+retrievedEntity.getEntityName(),
                   retrievedEntity.getEntityName());
           retVector.add(retrievedEntity);
        }
       // An empty result gives an empty vector, not an exception.
       return retVector;
    }



    //---------------------------------------------------------------------------------------------
    //|  Retrieve a single Repository Business Object Reln Role Business Object Attr object
    //---------------------------------------------------------------------------------------------

    public final ReposRelnRoleBOAttr retrieve(String name, String owningRole, String owningReln,
        String owningRelnVersion) throws RepositoryException
    {
        ReposRelnRoleBOAttr retrievedEntity=null;
        CxVector     data = new CxVector(4);
        data.addElement(name);
        data.addElement(owningRole);
        data.addElement(owningReln);
        data.addElement(owningRelnVersion);
        if (isTraceEnabled(1)) printTrace("Retrieving repository relationship role " + name);

        PersistentSession session = getConnection();
        try
        {
            // Looks up the row by its full four-part key; because the index is unique, at most one
            // row is expected.
            session.doService(PREDICATE_RETRIEVE, data);

            // No row means the attribute does not exist; the not-found message names the
            // attribute, the role, and the version together with the relationship.
            if (!session.hasMoreElements())
            {
                CxVector  dataset = new CxVector();
                dataset.addElement(msgPrefix);
                dataset.addElement("business object attribute");
                dataset.addElement(name);
                dataset.addElement("role");
                dataset.addElement(owningRelnVersion+" "+owningReln);

                throw new ReposEntityNotFoundException(msg.generateMsg(2101, CxMsgFormat.XRD_ERROR, dataset));
            }
            retrievedEntity = new ReposRelnRoleBOAttr((CxVector)session.nextElement());
            // Properties are loaded before the duplicate check below, so a second row still causes
            // a failure after the first one was fully built.
            retrievedEntity.loadProperties(msgPrefix+" role "+retrievedEntity.getEntityName(),
                retrievedEntity.getEntityName());
            // More than one row means the key was not unique; this is reported as message 2104
            // rather than returning either row.
            if (session.hasMoreElements())
            {
                CxVector  dataset = new CxVector();
                dataset.addElement(msgPrefix);
                dataset.addElement("business object attribute");
                dataset.addElement(name);
                dataset.addElement("role");
                dataset.addElement(owningRelnVersion+" "+owningReln);
                throw new RepositoryException(
                    msg.generateMsg(2104, CxMsgFormat.XRD_ERROR, dataset));
            }
            session.release();
        }
        catch(PersistentSessionException e)
        {
            // This path releases the session, like the other catch blocks.
            session.release();
            throw new RepositoryException(
            msg.generateMsg(2111, CxMsgFormat.XRD_ERROR, msgPrefix,"role business object attribute",
            name, e.getMessage()));
        }
        catch (RepositoryException e)
        {
            session.release();
            throw e;
        }

        catch (Exception e)
        {
            // Any other failure is wrapped as message 2111; an InterchangeExceptions adds only its
            // message, while any other exception adds its full toString, including the class name.
            CxVector  temp = new CxVector(4);
            // The session is released before the message is built, so an error while formatting
            // cannot leave the session held.
            session.release();
            temp.addElement(msgPrefix);
            temp.addElement("role business object attribute");
            temp.addElement(name);
            if (e instanceof InterchangeExceptions)
            {
                temp.addElement(e.getMessage());
            }
            else
            {
                temp.addElement(e.toString());
            }
            throw new RepositoryException(
            msg.generateMsg(2111, CxMsgFormat.XRD_ERROR, temp));
        }

        return retrievedEntity;
    }



    //---------------------------------------------------------------------------------------------
    //|  Map a CxVector row to a Repository Role Business Object Attr Object
    //---------------------------------------------------------------------------------------------

    private final void mapFromVector(CxVector data) throws RepositoryException
    {
        // Reads the row by position in table column order; counter advances on every branch, so
        // each later column stays in step.
        int  counter = 0;
        try
        {
        setEntityName((String)data.elementAt(counter++));  
        owningRole = (String)data.elementAt(counter++);
        owningReln = (String)data.elementAt(counter++);  
        // A malformed version string raises CxVersionFormatException, which is reported below as
        // fatal message 2001.
        owningRelnVersion = new CxVersion((String)data.elementAt(counter++));
        status =  ((Integer)data.elementAt(counter++)).intValue();
        // new Boolean(String) is true only for "true" in any letter case; "false", any other text
        // or null gives false, and the result is unboxed into isKey.
        isKey =  new Boolean((String)data.elementAt(counter++));
            
            // A null name or type column becomes an empty string rather than null, so after a read
            // the getters and the defaulting logic treat it as unset.
            if (data.elementAt(counter) == null)
            {
                runTimeColumnName = COLUMN_TYPE_DEFAULT_VALUE;
                counter++;
            }
            else
                runTimeColumnName = (String)data.elementAt(counter++);

            if (data.elementAt(counter) == null)
            {
                runTimeColumnType = COLUMN_TYPE_DEFAULT_VALUE;;
                counter++;
            }
            else
                runTimeColumnType = (String)data.elementAt(counter++);

            // A null length becomes -1, which mapToVector writes back as SQL null; a row whose
            // columnLength is null therefore reads as -1, and validateSchemaInfo would reject it.
            if (data.elementAt(counter) == null)
            {
                runTimeColumnLength = COLUMN_INFO_UNSPECIFIED_LENGTH;
                counter++;
            }
            else
                runTimeColumnLength = ((Integer)data.elementAt(counter++)).intValue();
        }
        catch(ArrayIndexOutOfBoundsException e)
        {
            // An out-of-range column index ends up here and is reported as message 2001, naming
            // the entity if its name was already read.
            CxVector  dataset;
            dataset = new CxVector(2);
            dataset.addElement("");
            if (getEntityName() == null)
                dataset.addElement("Role business object attribute");
                    else dataset.addElement(getEntityName());
            throw new RepositoryException(msg.generateMsg(2001, CxMsgFormat.XRD_ERROR, dataset));
        }
        catch (CxVersionFormatException e)
        {
            CxVector  dataset;
            dataset = new CxVector(2);
            dataset.addElement("");
            if (getEntityName() == null)
                dataset.addElement("Role business object attribute");
                    else dataset.addElement(getEntityName());
            throw new RepositoryException(msg.generateMsg(2001, CxMsgFormat.XRD_FATAL, dataset));
        }
    }

    private final CxVector mapToVector() throws RepositoryException 
    {
        
        CxVector    data = new CxVector();
        // The name length is checked before anything is added, so an over-long name fails before
        // any SQL is sent.
        validateObjectAttributes();
        // The element order must match both the insert placeholder order and the positions that
        // update moves.
        data.addElement(getEntityName());

        data.addElement(owningRole);
        data.addElement(owningReln);
        data.addElement(owningRelnVersion.toString());
        data.addElement(new Integer(status));
        // String.valueOf(boolean) gives "true" or "false", which fits the six-character isKey
        // column and reads back through the Boolean parse in mapFromVector.
        data.addElement(String.valueOf(isKey)); 

        // A null name or type is passed as CxSqlNull(5) and the -1 length as CxSqlNull(2) instead
        // of as values, while an empty string is passed as ordinary text.
        if (runTimeColumnName == null)
            data.addElement(new CxSqlNull(5));
        else
            data.addElement(runTimeColumnName);

        if (runTimeColumnType == null)
            data.addElement(new CxSqlNull(5));
        else
            data.addElement(runTimeColumnType);

        if (runTimeColumnLength == COLUMN_INFO_UNSPECIFIED_LENGTH)
            data.addElement(new CxSqlNull(2));
        else
            data.addElement(new Integer(runTimeColumnLength));
        
        return data;
    }

    private void validateObjectAttributes() throws RepositoryException
    {
        // Enforces the 80-character width of the name column; getEntityName must be non-null here,
        // or the length call fails.
        if (getEntityName().length() > 80)
        throw new RepositoryException(
            msg.generateMsg(2154, CxMsgFormat.XRD_ERROR, msgPrefix,
                "role business object attribute", getEntityName(), String.valueOf(80)));
    }

    /**
     * Checks run in this order, and the first failure throws: name present, name at most 30
     * characters, type present, then length specified; for example, a 31-character name fails with
     * 2189 even when the type is also missing.
     */
    public void validateSchemaInfo() throws RepositoryException
    {
        if (runTimeColumnName == null)
            throw new RepositoryException(msg.generateMsg(2193, CxMsgFormat.XRD_ERROR, msgPrefix,"runtime column name"));
        else if (runTimeColumnName.length() > MAX_COLUMN_NAME_SIZE)
            throw new RepositoryException(msg.generateMsg(2189, CxMsgFormat.XRD_ERROR, msgPrefix,
                                                          getEntityName(), String.valueOf(MAX_COLUMN_NAME_SIZE)));
        // From here on the type is non-null, so the case-insensitive varchar check that follows is
        // safe to call; when runTimeDBMS is 1 that check changes the field, so validation can
        // alter the stored type.
        if (runTimeColumnType == null)
            throw new RepositoryException(msg.generateMsg(2193, CxMsgFormat.XRD_ERROR, msgPrefix,"runtime column type"));

	//Because nvarchar type columns are used in SQLServer and varchar
	//in others, automatically change to nvarchar if type is varchar
	if (runTimeDBMS == 1 &&
	    runTimeColumnType.equalsIgnoreCase("varchar"))
	    runTimeColumnType = "nvarchar";

	//Column length must be specified
	if (runTimeColumnLength == COLUMN_INFO_UNSPECIFIED_LENGTH)
	    throw new RepositoryException(msg.generateMsg(2192, CxMsgFormat.XRD_ERROR));
    }

    /**
     * Fills in only blank fields: a null or whitespace-only column name becomes the name built
     * from the attribute path, and the type and length are derived only when busObjDefName is set
     * and the type is null or whitespace-only; an existing type keeps its length.
     */
    public void initializeAndSetDefaultsPriorToWrite(PersistentSession session) throws RepositoryException
    {
	//Build a default runtime column name
	if ((runTimeColumnName == null) ||
	    (runTimeColumnName.trim().equals(COLUMN_TYPE_DEFAULT_VALUE)))
	{
	    // For example, an entity named Order[2].Line.Qty gets the column name Order_2_Line_Qty.
	    runTimeColumnName = getDefaultRuntimeColumnName();
	}

	//Build default Column type and length information
	if (busObjDefName !=null)
	{
	    if ((runTimeColumnType == null) ||
		(runTimeColumnType.trim().equals(COLUMN_TYPE_DEFAULT_VALUE)))
	    {
		// runTimeDBMS must be set first; with its default of 0, no type branch matches and only
		// the length is reset.
		setDefaultColumnInfo(session);
	    }
	}
    }

    /**
     * Resets the length to 0, resolves the attribute through the business object definitions, then
     * chooses the type and length from the attribute type and runTimeDBMS; a DBMS id other than 3,
     * 1 or 5 leaves the type unchanged.
     */
    private void setDefaultColumnInfo(PersistentSession session) throws RepositoryException
    {
	runTimeColumnLength = COLUMN_LENGTH_DEFAULT_VALUE;
	
	// Throws if the definition or any path segment cannot be resolved, so nothing after this runs
	// for a bad path.
	ReposBusObjSpecAttr attributeType = getAttributeType(session);
        String localBOAttrType = attributeType.getType();  
	int runDBMS = runTimeDBMS;

	// An unsupported attribute type stops the defaulting with message 2182, after the length has
	// already been reset to 0.
	if (!CxObjectAttrType.isSupportedType(localBOAttrType))
        {
            CxVector dataset = new CxVector();

            dataset.addElement(msgPrefix);
            dataset.addElement("attributeType");
	    dataset.addElement(attributeType.getEntityName());

	    throw new RepositoryException(msg.generateMsg(2182, CxMsgFormat.XRD_ERROR, dataset));
	}

        // For a String attribute the length comes from its maximum length; for example, a maximum
        // of 0 or less becomes 255, so on DBMS 3 the column becomes VARCHAR2 with length 255.
        if (localBOAttrType.equalsIgnoreCase(STRSTRING))
	{
	    runTimeColumnLength = attributeType.getMaxLength();

	    if (runTimeColumnLength <= 0) 
		runTimeColumnLength = 255;

	    if (runDBMS == 3)
		runTimeColumnType = "VARCHAR2";
 	    else if (runDBMS == 1)
		runTimeColumnType = "nvarchar";
	    else if (runDBMS == 5)
		runTimeColumnType = "VARCHAR";
	}
        else if (localBOAttrType.equalsIgnoreCase(INTSTRING))
	{
	    // The numeric and date branches set only the type, so those columns keep the reset length
	    // of 0.
	    if (runDBMS == 3)
		runTimeColumnType = "INTEGER";
	    else if (runDBMS == 1)
		runTimeColumnType = "integer";
	    else if (runDBMS == 5)
		runTimeColumnType = "INTEGER";
	}
        else if (localBOAttrType.equalsIgnoreCase(FLTSTRING))
	{
            if (runDBMS == 3)
                runTimeColumnType = "NUMBER";
            else if (runDBMS == 1)
                runTimeColumnType = "float";
            else if (runDBMS == 5)
                runTimeColumnType = "DECIMAL";
	}

        else if (localBOAttrType.equalsIgnoreCase(DOUBSTRING))
        {
            if (runDBMS == 3)
                runTimeColumnType = "NUMBER";
            else if (runDBMS == 1)
                runTimeColumnType = "double";
            else if (runDBMS == 5)
                runTimeColumnType = "double";
        }       

        else if (localBOAttrType.equalsIgnoreCase(BOOLSTRING))
	{
	    // A Boolean gets a six-character text column, wide enough for the "false" that mapToVector
	    // writes.
	    if (runDBMS == 3)
	    {
		runTimeColumnType = "VARCHAR2";
		runTimeColumnLength = 6;
	    }
	    else if (runDBMS == 1)
	    {
		runTimeColumnType = "nvarchar";
		runTimeColumnLength = 6;
	    }
	    else if (runDBMS == 5)
	    {
		runTimeColumnType = "varchar";
		runTimeColumnLength = 6;
	    }
	}
        else if (localBOAttrType.equalsIgnoreCase(DATESTRING))
	{
	    // Date maps to DATE for ids 3 and 1 and to TIMESTAMP for id 5.
	    if ((runDBMS == 3) ||
		(runDBMS == 1))
	    {
		runTimeColumnType = "DATE";
	    }
	    else if (runDBMS == 5)
	    {
		runTimeColumnType = "TIMESTAMP";
	    }
	}
    }

    //---------------------------------------------------------------------------------------------
    //|  Write a Repository Role Business Object Attribute Object
    //---------------------------------------------------------------------------------------------

    public final void write(PersistentSession session) throws RepositoryException
    {
        try
        {
          // An object not built as new, such as one read by retrieve, is sent to update, so write
          // handles both cases.
          if (!isNewObject)
          {
              update(session);
              return;
          }
          if(isTraceEnabled(2))printTrace("Writing role business object attribute "
                +this.getEntityName());
          // mapToVector checks the name length first, so an over-long name throws before the
          // insert.
          CxVector  data = mapToVector();
          session.executeImmediate(writeQuery, data);
          // Properties are written after the row; if the insert throws, no properties are written
          // and isNewObject stays true.
          writeAllProperties(session);
          isNewObject = false;
        }
        catch(PersistentSessionException e)
        {
            throw new RepositoryException(e.getExceptionObject());
        }
    }

    //----------------------------------------------------------------------------------------------
    //|  Update a Repository Role Business Object Attribute Object
    //---------------------------------------------------------------------------------------------
    public final void update(PersistentSession session) throws RepositoryException
    {
        try
        {
        // update the properties regardless
        writeAllProperties(session);

        // Every setter of a stored field raises dirty; when it is clear, the row is left alone and
        // no update count is checked.
        if (!dirty)
            return;                  // don't bother updating since nothing has changed

        // Moves the first four elements (name, role, relationship, version) to the end, turning
        // [n, r, rel, v, status, key, col, type, len] into [status, key, col, type, len, n, r,
        // rel, v] to match the placeholder order of updateQuery.
        CxVector data = mapToVector();
        String name = (String)data.firstElement();
        data.removeElementAt(0);
                String orole = (String)data.firstElement();
        data.removeElementAt(0);
                String oreln = (String)data.firstElement();
        data.removeElementAt(0);
        String orelnver = (String)data.firstElement();
        data.removeElementAt(0);
        data.addElement(name);
                data.addElement(orole);
                data.addElement(oreln);
                data.addElement(orelnver);

        if(isTraceEnabled(3))
            printTrace("Updating role business object attribute "+this.getEntityName());
        session.executeImmediate(updateQuery, data);
        // Zero updated rows means no stored row has this key; this is reported as message 2115
        // with the attribute, the role, and the version with the relationship.
        if (session.getUpdateCount() <= 0)
        {
            CxVector  temp = new CxVector();
            temp.addElement(msgPrefix);
            temp.addElement("business object attribute");
            temp.addElement(name);
                    temp.addElement("role");
                    temp.addElement(orelnver+" "+oreln);
            throw new RepositoryException(
            msg.generateMsg(2115, CxMsgFormat.XRD_ERROR, temp));
        }
        }
        catch(PersistentSessionException e)
        {
            throw new RepositoryException(e.getExceptionObject());
        }
    }


    //---------------------------------------------------------------------------------------------
    //|  Delete a Repository Role Business Object Attribute from the Repository
    //---------------------------------------------------------------------------------------------

    public final void delete(PersistentSession session) throws RepositoryException
    {
        // The four key values go in deleteQuery order; owningRelnVersion must be non-null for its
        // toString call.
        CxVector data = new CxVector();
        if(isTraceEnabled(4))printTrace("Deleting relationship definition role"+getEntityName());
        data.addElement(getEntityName());
            data.addElement(owningRole);
            data.addElement(owningReln);
            data.addElement(owningRelnVersion.toString());
        try{
        // Properties are deleted before the row, and a failure in either is wrapped; unlike
        // update, the affected row count is not checked.
        deleteAllProperties(session);
            session.executeImmediate(deleteQuery, data);
        }
        catch(PersistentSessionException e)
        {
            throw new RepositoryException(e.getExceptionObject());
        }
    }
    
 
    //---------------------------------------------------------------------------------------------
    //|  Delete All Role Business Object Attribute from the Repository
    //---------------------------------------------------------------------------------------------

    public final void deleteAll(PersistentSession session) throws RepositoryException
    {
        if(isTraceEnabled(4))printTrace("Deleting all repository role business object attributes");
        try
        {
        // Removes every row of the table whatever its owner; a failure is reported as message
        // 2142.
        session.executeImmediate("delete from " + MY_TABLE_NAME);
        }
        catch (InterchangeExceptions ex)
        {
        throw new RepositoryException(
        msg.generateMsg(2142, CxMsgFormat.XRD_ERROR, "role business object attributes", ex.getMessage()));
        }
    }

    /**
     * Applies column changes to tables recorded before 4.1.1, then stamps the version as 4.2.0; on
     * databases other than SQL Server and SQL Anywhere, only the version stamp changes.
     */
    public final void upgrade() throws RepositoryException
    {
        PersistentSession session = null;
        ReposVersion versionEntity = new ReposVersion();
        // The version row is read before a connection is taken here, so a retrieve failure leaves
        // before the try block with nothing to release.
        versionEntity = versionEntity.retrieve(MY_TABLE_NAME);
        try
        {
            session = getConnection();

            // Both tests must hold: the stored version is below 4.2.0 and below 4.1.1; a table
            // already at 4.1.1 skips the column changes but still gets the new stamp.
            if ( (versionEntity.getVersion().compareTo(REPOSITORY_VERSION_NUMBER) < 0)
            && (versionEntity.getVersion().compareTo("4.1.1") < 0) )
            {
                //Upgrade to 4.1.1
                if ((getConfiguredDbms() == REPOS_DB_SQL_SERVER) || (getConfiguredDbms() == REPOS_DB_SQL_ANYWHERE))
                {
                    // A transaction is started only if none is open, and the commit below runs
                    // only if one is open, so the column changes and the version update commit
                    // together.
                    if (!session.inTransaction())
                        session.beginWork();
                    // The index covers the key columns, so it is dropped before their types are
                    // altered and created again afterwards if it is missing.
                    if (session.existsIndex(null, MY_TABLE_NAME, "RoleBOAttrIndex"))
                        session.executeImmediate("Drop Index " + MY_TABLE_NAME + ".RoleBOAttrIndex");

                    session.executeImmediate("alter table "+MY_TABLE_NAME+" alter column name nvarchar(80)not null");
                    session.executeImmediate("alter table "+MY_TABLE_NAME+" alter column owningRole nvarchar(80)not null");
                    session.executeImmediate("alter table "+MY_TABLE_NAME+" alter column owningReln nvarchar(80)not null");
                    session.executeImmediate("alter table "+MY_TABLE_NAME+" alter column owningRelnVersion nvarchar(30) not null");
                    session.executeImmediate("alter table "+MY_TABLE_NAME+" alter column "
                                             + "isKey nvarchar(6) null");
                    session.executeImmediate("alter table "+MY_TABLE_NAME+" alter column columnName nvarchar(80)null");
                    session.executeImmediate("alter table "+MY_TABLE_NAME+" alter column columnType nvarchar(80)null");                   
                    if (!session.existsIndex(null, MY_TABLE_NAME, "RoleBOAttrIndex"))
                        session.executeImmediate("create unique clustered index RoleBOAttrIndex on "
                                                 +MY_TABLE_NAME+"(name, owningRole, owningReln, "
                                                 + "owningRelnVersion)");
                }      
            }

            //Update the Version
            versionEntity.setEntityVersion(new CxVersion(REPOSITORY_VERSION_NUMBER));
            // Runs whether or not any column change was made, on the same session as the
            // alterations.
            versionEntity.update(session);
            
            if (session.inTransaction())
                session.commit();
        }
        catch (InterchangeExceptions ex)
        {
            throw new RepositoryException(ex.getExceptionObject());
        }
        finally
        {
            // The finally block releases the session on every path, including a failed commit.
            if (session != null)
                session.release();
        }
    }
    
   


    //---------------------------------------------------------------------------------------------
    //|  accessor getOwningRole
    //---------------------------------------------------------------------------------------------

    public final String getOwningRole()
    {
       // A null field reads as an empty string, so this getter never returns null even though the
       // field can be null.
       if (owningRole == null)
          return "";
       return owningRole;
    }


    //--------------------------------------------------------------------------------------------
    //|  accessor setOwningRole
    //--------------------------------------------------------------------------------------------

    public final void setOwningRole(String owningRole)
    {
        // Each setter of a stored field raises dirty so that update knows to rewrite the row.
        this.owningRole = owningRole;
        dirty = true;
    }


    //---------------------------------------------------------------------------------------------
    //|  accessor getOwningReln
    //---------------------------------------------------------------------------------------------

    public final String getOwningReln()
    {
     if (owningReln == null)
        return "";
     return owningReln;
    }


    //--------------------------------------------------------------------------------------------
    //|  accessor setOwningReln
    //--------------------------------------------------------------------------------------------

    public final void setOwningReln(String owningReln)
    {
        this.owningReln = owningReln;
        dirty = true;
    }

    //---------------------------------------------------------------------------------------------
    //|  accessor getOwningRelnVersion
    //---------------------------------------------------------------------------------------------
    public final CxVersion getOwningRelnVersion()
 {
     // A null version is reported as CxVersion.LATESTVERSION, but mapToVector and delete read the
     // field directly and need it non-null.
     if(owningRelnVersion == null)
  return CxVersion.LATESTVERSION;
     return owningRelnVersion;
 }

    //--------------------------------------------------------------------------------------------
    //|  accessor setOwningRelnVersion
    //--------------------------------------------------------------------------------------------

    public final void setOwningRelnVersion(CxVersion owningRelnVersion)
    {
        this.owningRelnVersion = owningRelnVersion;
        dirty = true;
    }     
            
    //---------------------------------------------------------------------------------------------
    //|  accessor getStatus
    //---------------------------------------------------------------------------------------------

    public final int getStatus()
    {
        return status;
    }


    //--------------------------------------------------------------------------------------------
    //|  accessor setStatus
    //--------------------------------------------------------------------------------------------

    public final void setStatus(int status)
    {
        this.status = status;
        dirty = true;
    }


    //---------------------------------------------------------------------------------------------
    //|  accessor getIsKey
    //---------------------------------------------------------------------------------------------

    public final boolean getIsKey()
    {
        return isKey;
    }


    //---------------------------------------------------------------------------------------------
    //|  accessor setIsKey
    //---------------------------------------------------------------------------------------------

    public final void setIsKey(boolean isKey)
    {
        this.isKey = isKey;
        dirty = true;
    }

    //---------------------------------------------------------------------------------------------
    //|  accessor getRuntimeColumnName
    //---------------------------------------------------------------------------------------------

    public final String getRuntimeColumnName()
    {
        // A null or empty name falls back to the derived name without storing it, so the field
        // stays unset until initializeAndSetDefaultsPriorToWrite runs.
        if ((runTimeColumnName == null) ||
	    (runTimeColumnName.equalsIgnoreCase(COLUMN_TYPE_DEFAULT_VALUE)))
	    return getDefaultRuntimeColumnName();
	else
        return runTimeColumnName;
    }

    //--------------------------------------------------------------------------------------------
    //|  accessor set runtime column name
    //--------------------------------------------------------------------------------------------

    public final void setRuntimeColumnName(String runTimeColumnName)
    {
        this.runTimeColumnName = runTimeColumnName;
        dirty = true;
    }

    //---------------------------------------------------------------------------------------------
    //|  accessor getRuntimeColumnType
    //---------------------------------------------------------------------------------------------

    public final String getRuntimeColumnType()
    {
        if (runTimeColumnType == null)
         return COLUMN_TYPE_DEFAULT_VALUE;

        return runTimeColumnType;
    }

    //--------------------------------------------------------------------------------------------
    //|  accessor set runtime column Type
    //--------------------------------------------------------------------------------------------

    public final void setRuntimeColumnType(String runTimeColumnType)
    {
        this.runTimeColumnType = runTimeColumnType;
        dirty = true;
    }

    //---------------------------------------------------------------------------------------------
    //|  accessor get Runtime column length
    //---------------------------------------------------------------------------------------------

    public final int getRuntimeColumnLength()
    {
        return runTimeColumnLength;
    }

    //--------------------------------------------------------------------------------------------
    //|  accessor set runtime length
    //--------------------------------------------------------------------------------------------

    public final void setRuntimeColumnLength(int runTimeColumnLength)
    {
        this.runTimeColumnLength = runTimeColumnLength;
        dirty = true;
    }

    //--------------------------------------------------------------------------------------------
    //|  accessor set runtime DBMS
    //--------------------------------------------------------------------------------------------

    public final void setRuntimeDBMS(int dbmsId) throws RepositoryException
    {
        // Only ids 3, 1 and 5 are accepted; any other id fails with message 2174 and leaves
        // runTimeDBMS unchanged.
        if (dbmsId != 3 && dbmsId != 1 && dbmsId != 5)
        throw new RepositoryException(
            msg.generateMsg(2174,CxMsgFormat.XRD_ERROR,new Integer(dbmsId).toString(),
            getEntityName()));

        runTimeDBMS = dbmsId;
    }

    //--------------------------------------------------------------------------------------------
    //|  accessor set runtime DBMS
    //--------------------------------------------------------------------------------------------

    public final void setRuntimeDBMS(String dbmsId) throws RepositoryException
    {
        // Matching ignores case, so "oracle" and "ORACLE" both give 3; a null dbmsId throws from
        // equalsIgnoreCase before any check.
        if (dbmsId.equalsIgnoreCase("Oracle"))
        runTimeDBMS = 3;
        else if (dbmsId.equalsIgnoreCase("SqlServer"))
        runTimeDBMS = 1;
        else if (dbmsId.equalsIgnoreCase("DB2"))
        runTimeDBMS = 5;
        else
        throw new RepositoryException(msg.generateMsg(2174,CxMsgFormat.XRD_ERROR,dbmsId,getEntityName()));
    }
    //---------------------------------------------------------------------------------------------
    //|  accessor get runtime DBMS
    //---------------------------------------------------------------------------------------------

    public final int getRuntimeDBMS()
    {
        // Returns 0 until one of the setRuntimeDBMS overloads has succeeded.
        return runTimeDBMS;
    }

    //---------------------------------------------------------------------------------------------
    //|  accessor getBusObjDefName
    //---------------------------------------------------------------------------------------------

    public final String getBusObjDefName()
    {
        if (busObjDefName == null)
         return "";

        return busObjDefName;
    }

    //--------------------------------------------------------------------------------------------
    //|  accessor set business object definition name
    //--------------------------------------------------------------------------------------------

    public final void setBusObjDefName(String busObjDefName)
    {
        this.busObjDefName = busObjDefName;
    }

    //---------------------------------------------------------------------------------------------
    //|  accessor getBusObjDefVersion
    //---------------------------------------------------------------------------------------------
    public final CxVersion getBusObjDefVersion()
 {
     if(busObjDefVersion == null)
  return CxVersion.LATESTVERSION;

     return busObjDefVersion;
 }

   //---------------------------------------------------------------------------------------------
    //|  accessor setBusObjDefVersion
    //---------------------------------------------------------------------------------------------
    public final void setBusObjDefVersion(CxVersion busObjDefVersion)
    {
        this.busObjDefVersion = busObjDefVersion;
    }
 
    //---------------------------------------------------------------------------------------------
    //|  accessor getParameterIndex
    //---------------------------------------------------------------------------------------------

    public final int getParameterIndex()
    {
        return parameterIndex;
    }


    //--------------------------------------------------------------------------------------------
    //|  accessor setParameterIndex
    //--------------------------------------------------------------------------------------------

    public final void setParameterIndex(int parameterIndex)
    {
        this.parameterIndex = parameterIndex;
    }

    //--------------------------------------------------------------------------------------------
    //|  get the default runtime column name from an attribute spec
    //--------------------------------------------------------------------------------------------

    private String getDefaultRuntimeColumnName()
    {
        // Splits the entity name on '[', ']' and '.' and joins the non-empty pieces with
        // COLUMN_NAME_FIELD_SEPARATOR, so Order[2].Line.Qty becomes Order_2_Line_Qty; a name made
        // only of delimiters gives an empty string.
        String name = getEntityName();

    StringTokenizer st = new StringTokenizer(name, "[].");
    String defName = COLUMN_TYPE_DEFAULT_VALUE;
    while (st.hasMoreTokens())
    {
        String nexttoken = st.nextToken();
        defName = defName+nexttoken;
        if (st.hasMoreTokens())
        defName = defName+ COLUMN_NAME_FIELD_SEPARATOR;
    }
        
    return defName;
    }

    public boolean isNewObject()
    {
        return isNewObject;
    }

    /**
     * Same effect as setIsNewObject; setting it to true makes the next write insert a row.
     */
    public void isNewObject(boolean value)
    {
        isNewObject = value;
    }
    
    /**
     * Follows the dotted entity name through nested business object definitions, starting from
     * busObjDefName and switching to the definition named by each complex attribute's type, and
     * returns the specification of the last segment.
     */
    private ReposBusObjSpecAttr getAttributeType(PersistentSession session) throws RepositoryException
    {
        ReposBusObjSpecAttr attributeType = null;
        String entireName = getEntityName();

	//Retrieve the business object definition
	ReposBusObjSpecification busObjSpecification = new ReposBusObjSpecification();
	ReposBusObjSpecification currentSpecification;
	try { currentSpecification = busObjSpecification.retrieve(session, getBusObjDefName()); }
	catch (InterchangeExceptions ex) {
	    throw new RepositoryException(msg.generateMsg(2152, CxMsgFormat.XRD_ERROR, msgPrefix, busObjDefName, getEntityName()));
	}
    
	// For example, Order[2].Line splits into Order[2] and Line; Order is resolved in the top
	// definition and, if it is complex, its type becomes the definition in which Line is looked
	// up.
	StringTokenizer st = new StringTokenizer(entireName, ".");

	int lastBracketInToken = -1;
	int firstBracketInToken = -1;
	int index = -1;
	String name = "";

	while (st.hasMoreTokens())
	{
           name = st.nextToken();
           // A bracketed segment needs a non-empty name before '[', a ']' after it, and must end
           // in ']'; Order[2] gives the name Order and index 2, while [2] or Order[2]x fails with
           // message 2194.
           if ((lastBracketInToken = name.indexOf("[")) != -1)
           {
          String scope = name.substring(0,lastBracketInToken);
	      if (scope.length() == 0)
            throw new RepositoryException(msg.generateMsg(2194, CxMsgFormat.XRD_ERROR, msgPrefix, "relationship role attribute", getEntityName()));
	      if (((firstBracketInToken = name.indexOf("]")) == -1) ||
            (firstBracketInToken <= lastBracketInToken) ||
            (!name.endsWith("]")))
	          throw new RepositoryException(msg.generateMsg(2194, CxMsgFormat.XRD_ERROR, msgPrefix, "relationship role attribute", getEntityName()));
	      // Non-numeric text inside the brackets throws NumberFormatException, which is not
	      // wrapped here.
	      index = Integer.parseInt(name.substring(lastBracketInToken + 1,firstBracketInToken));
           name = name.substring(0, lastBracketInToken);
           }
           else
              index = -1;

	      try
	      {
            //Get the attribute specification for parse and retrieval
            attributeType = currentSpecification.getAttribute(name);
	      }
	      catch (InterchangeExceptions ex )
	      {
            // A segment name that the current definition cannot resolve is reported as message
            // 2194.
            throw new RepositoryException(msg.generateMsg(2194, CxMsgFormat.XRD_ERROR, msgPrefix, "relationship role attribute", getEntityName()));
	      }
        
	      //If the attribute is complex, get the new element spec
	      if (!attributeType.isSimpleType())
	      {
            // A failure to load the nested definition rewraps the underlying exception object
            // instead of using message 2194.
            try {  currentSpecification = busObjSpecification.retrieve(session, attributeType.getType()); }
            catch (InterchangeExceptions ex) { throw new RepositoryException(ex.getExceptionObject()); }
	      }
	      else
	      {
		// A simple attribute must be the last segment; a path that continues past it fails with
		// 2194.
		if (st.hasMoreTokens())
		    throw new RepositoryException(msg.generateMsg(2194, CxMsgFormat.XRD_ERROR, msgPrefix, "relationship role attribute", getEntityName()));
	      }
	}

	// Covers the case where no segment was resolved, such as a name made only of dots.
	if (attributeType == null)
	    throw new RepositoryException(msg.generateMsg(2194, CxMsgFormat.XRD_ERROR, msgPrefix, "relationship role attribute",
	    getEntityName()));

	return attributeType;
    }

	public void setIsNewObject(boolean value)
	{
		this.isNewObject = value;
	}

    /**---------------------------------------------------------------------------------------------
    *|  Set the bean attributes from Attribute
    *|---------------------------------------------------------------------------------------------
    */
    public void setAttributesFromAttribtes(attribute expatAttributeType)
    {
        // Copies the key flag and the column name, and copies the column length and type only when
        // the XML has a data element; each value goes through a setter and so marks the entity
        // dirty.
        setIsKey(((XmlEntity)expatAttributeType.isKey).getBoolValue());
        setRuntimeColumnName(((XmlEntity)expatAttributeType.column.name).getValue());
        if(expatAttributeType.column.data != null)
        {
            setRuntimeColumnLength(((XmlEntity)expatAttributeType.column.data.length).getIntValue());
            setRuntimeColumnType(((XmlEntity)expatAttributeType.column.data.type).getValue());
        }
    }

    
    /**---------------------------------------------------------------------------------------------
     *|  Build the XML representation of the bean
     *|---------------------------------------------------------------------------------------------
     */
     protected final attribute toXml()
     {
         // Writes the raw runTimeColumnName field, which may be null, rather than the derived name
         // that getRuntimeColumnName would return.
         attribute xmlAttrType = new attribute();
         ((XmlEntity)xmlAttrType.name).setValue(getEntityName());
         ((XmlEntity)xmlAttrType.isKey).setBoolValue(getIsKey());
         ((XmlEntity)xmlAttrType.column.name).setValue( runTimeColumnName);
         // The data child is created here and given an empty type and a length of 0, whatever
         // column type and length are stored.
         xmlAttrType.column.initializeScalar("data");
         ((XmlEntity)xmlAttrType.column.data.type).setValue("");
         ((XmlEntity)xmlAttrType.column.data.length).setIntValue(0);
         return xmlAttrType;
     }
  
    
}
