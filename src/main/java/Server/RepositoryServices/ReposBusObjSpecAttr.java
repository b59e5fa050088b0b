/*
 * Stores one attribute row of a business object specification and answers queries over the
 * attribute table that links specifications to the object types they contain. The constructors
 * validate their input and mark caller-built attributes as new. Rows read by load go through
 * mapFromVector and start as existing records. write either inserts the row built by mapToVector
 * or delegates to update, which writes only when a setter has marked the object dirty.
 * initAccessors and initSpecialAccessors fill the SQL text used by the session calls, and
 * createSchema and upgrade keep the table and its version record at REPOSITORY_VERSION_NUMBER.
 */
package Server.RepositoryServices;

import PrineVel.CxContext;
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
import PrineVel.xbom.model.BusObjSpecAttribute;
import PrineVel.CxMsgFormat;

import java.math.BigDecimal;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Set;
import java.util.Vector;

/**
 * Repository entity for a single attribute of a business object
 * specification, stored in the <code>CxReposBOSpecAttrs</code> table.
 */

public class ReposBusObjSpecAttr extends RepositoryEntity
{
    /* Variables ------------------------------------------------------------*/
    private final static String copyright =
                "(C) Copyright IBM Corporation 1997, 2003.";

    /**
     * Id of the owning specification. It is written to the id column, bound second in update and
     * bound first in delete.
     */
    private String             key;
    /**
     * Attribute type name. mapToVector rejects null, and for a non-object type it also requires
     * CxObjectAttrType.isSupportedType to accept the name.
     */
    private String             type;
    /**
     * Position within the specification. load's query sorts rows by this column, and load records
     * it per attribute name in the caller's positions table.
     */
    private int                ordinalPosition;
    /**
     * Version of the referenced object type, written to the version column. mapToVector requires
     * it for object types and writes SQL null when a simple type has none.
     */
    private CxVersion          objectRefVersion;
    /**
     * Kept as text, either a number or "n" in any case. After mapFromVector an empty string stands
     * for a null column.
     */
    private String             cardinality;
    private int                maxLength;
    private boolean            isKey = false;
    private boolean            isForeignKey = false;
    private boolean            isRequired = false;
    private boolean            isRequiredServerBound = false;
    private String             defaultValue;
    private String             relationshipType;
    /**
     * After mapToVector has run, this may hold the quote-escaped form.
     * hasAppSpecificInfoBeenEscaped records which form is held.
     */
    private String             appSpecificInfo;
    private String             comments;  

    /**
     * Decides between insert and update in write. It is true only for caller-built attributes or
     * after setIsNewObject(true), and becomes false after a successful insert.
     */
    private boolean isNewObject = false;
    
	/**
	 * Version written into the version record by createSchema, and the target that upgrade
	 * migrates older tables to.
	 */
	private static final String REPOSITORY_VERSION_NUMBER = "4.2.0";

    private final static String MY_TABLE_NAME = "CxReposBOSpecAttrs";
    
    /**
     * Stops escapeQuotes from being applied twice when mapToVector runs more than once on the same
     * object. setAppSpecificInfo clears it.
     */
    private boolean hasAppSpecificInfoBeenEscaped = false;

    // specific accessor names and statements
    private String SUPERBO_NAME_RETRIEVAL;
    /**
     * Statement for SUPERBO_NAME_RETRIEVAL. It returns the ids of specifications that have any
     * attribute of the given type.
     */
    private String SUPERBO_NAME_RETRIEVAL_ACCESSOR;
    private String SUBBO_NAME_RETRIEVAL;
    /**
     * Statement for SUBBO_NAME_RETRIEVAL. It returns the distinct types with a non-null version
     * among one specification's attributes.
     */
    private String SUBBO_NAME_RETRIEVAL_ACCESSOR;
    private String SUBBO_NAME_DELETE;
    /**
     * Statement for SUBBO_NAME_DELETE. It removes every attribute row of one specification id.
     */
    private String SUBBO_NAME_DELETE_ACCESSOR;

    /* Methods---------------------------------------------------------------*/

    public ReposBusObjSpecAttr()
    {

       super();
       // Fills both the standard and the special statement strings, so an object made here can
       // register all of its accessors.
       initAccessors();
       initSpecialAccessors();

    }

    public ReposBusObjSpecAttr(String msgPrefix)
    {
        // Unlike the no-argument constructor, this one leaves the special statement strings unset.
        // initSpecialAccessors must run before registerSpecialAccessors is used on such an object.
        setReposObjType(5);
        this.msgPrefix = msgPrefix;
        initAccessors();
    }

    public ReposBusObjSpecAttr( String msgPrefix,
                                String key,
                                String name,
                                int ordinalPosition )
        throws RepositoryException
    {
        this(msgPrefix);

        // A caller-built attribute has no row yet, so the first write inserts instead of updating.
        isNewObject = true;
        this.key = key;
        setEntityName( name );

        if( isTraceEnabled(5) )
        {
            printTrace("New busobjspec attribute created: "
                 + name + ", "
                 + ordinalPosition + ", "
                 + key);
        }

        // Zero is accepted and only a negative position is rejected. Message 2133 carries the
        // prefix, the position and the name, and the exception stops construction before the
        // position is assigned.
        if (ordinalPosition < 0)
        {
             CxVector initErrVec = new CxVector(4);
             initErrVec.addElement(msgPrefix + ": ");
             initErrVec.addElement(new Integer(ordinalPosition));
             initErrVec.addElement(name);
             throw new RepositoryException (msg.generateMsg
                        (2133,CxMsgFormat.XRD_ERROR,
                        initErrVec));
         }
         
        this.ordinalPosition = ordinalPosition;
    }

    public ReposBusObjSpecAttr( String msgPrefix,
                                String key,
                                String name,
                                String type,
                                int ordinalPosition,
                                boolean isKey )
        throws RepositoryException
    {
        this(msgPrefix,key,name,ordinalPosition);

        if( isTraceEnabled(5) )
        {
            printTrace("New busobjspec attribute created: "
                 + name + ", "
                 + ordinalPosition + ", "
                 + key + ", "
                 + isKey);
        }

        // only supported attribute types are accepted
        if( !CxObjectAttrType.isSupportedType(type))
        {
            // This check runs after the chained constructor, so a negative position is reported
            // before an unsupported type. Message 2143 carries the prefix, the name and the type.
            throw new RepositoryException(
                    msg.generateMsg(2143,CxMsgFormat.XRD_ERROR,
                       msgPrefix,
                       name,
                       type));
        }

        this.type = type;

        // The type is assigned only after it passed the supported-type check above. isKey follows,
        // so a rejected type leaves neither field set.
        this.isKey = isKey;
    }
    
    public ReposBusObjSpecAttr( String msgPrefix,
                                String key,
                                String name,
                                String type,
                                int ordinalPosition,
                                boolean isKey,
                                boolean isRequired )
        throws RepositoryException
    {
        this(msgPrefix,key,name,type,ordinalPosition, isKey);

        if( isTraceEnabled(5) )
        {
            printTrace("New busobjspec attribute created: "
                 + name + ", "
                 + ordinalPosition + ", "
                 + key + ", "
                 + isRequired);
        }

        // Position and type were already checked by the chained constructors. This step only adds
        // the required flag.
        this.isRequired = isRequired;

    }
    
    public ReposBusObjSpecAttr( String msgPrefix,
                                String key,
                                String name,
                                String type,
                                int ordinalPosition,
                                boolean isKey,
                                boolean isRequired,
                                String strAppSpecInfo )
        throws RepositoryException
    {
        this(msgPrefix,key,name,type,ordinalPosition, isKey, isRequired);

        
        // Stored exactly as given. Quotes are escaped later, once, when mapToVector builds the
        // row.
        this.appSpecificInfo = strAppSpecInfo;

    }

    public ReposBusObjSpecAttr( String msgPrefix,
                                String key,
                                String name,
                                String type,
                                int ordinalPosition,
                                boolean isKey,
                                boolean isRequired,
                                String strAppSpecInfo, 
                                boolean isForeignKey )
        throws RepositoryException
    {
        this(msgPrefix,key,name,type,ordinalPosition, isKey, isRequired, strAppSpecInfo);

        
        // Set after the chained constructor has already stored the application-specific info.
        this.isForeignKey = isForeignKey;

    }

    
    public ReposBusObjSpecAttr( String msgPrefix,
                                String key,
                                String name,
                                String type,
                                int ordinalPosition,
                                boolean isKey,
                                boolean isRequired,
                                String strAppSpecInfo, 
                                boolean isForeignKey,
                                boolean isRequiredServerBound)
        throws RepositoryException
    {
        // Chains to the eight-argument constructor, not the nine-argument one, so isForeignKey is
        // assigned directly here, followed by isRequiredServerBound.
        this(msgPrefix,key,name,type,ordinalPosition, isKey, isRequired, strAppSpecInfo);

        
        this.isForeignKey = isForeignKey;

        this.isRequiredServerBound = isRequiredServerBound;
    }


    // Builds an attribute from a row returned by the repository retrieve.
    private ReposBusObjSpecAttr( String msgPrefix, CxVector vals )
        throws RepositoryException
    {
        // This constructor does not set isNewObject, so an attribute read from the table is
        // updated, not inserted, when it is written.
        this(msgPrefix);

        // Fills every column field from the row. A short row or a bad version string ends in
        // message 2002.
        mapFromVector( vals );
    }

    public final void initAccessors()
    {
        // myTableName must be assigned first, because the update, write and delete queries below
        // are built by concatenating it.
        myTableName = MY_TABLE_NAME;

        RETRIEVE                      = "ObjSpecAttrRetrieve";
        PREDICATE_RETRIEVE            = "ObjSpecAttrPredRetrieve";
        // Rows come back sorted by position, so load appends attributes to the caller's vector in
        // ordinal order.
        RETRIEVE_ACCESSOR             = "select * from " +
                                        MY_TABLE_NAME +
                                        " where id = ? "+
                                        "order by position";
        RETRIEVE_ACCESSOR_WITH_PREDICATE = "select * from " +
                                           MY_TABLE_NAME +
                                           " where name = ? " +
                                           "and id = ? "+
                                           "order by position";

        // The thirteen set columns follow mapToVector's order after its first two entries. update
        // moves name and id to the end to fill the two trailing placeholders.
        updateQuery = "update " + myTableName
                      + " set type = ?, "
                      + "version = ?, "
                      + "cardinality = ?, "
                      + "position = ?, "
                      + "isKey = ?, "
                      + "isForeignKey = ?, "
                      + "isRequired = ?, "
                      + "appSpecificInfo = ?, "
                      + "maxLength = ?, "
                      + "relationshipType = ?, "
                      + "defaultValue = ?, "
                      + "isRequiredServerBound = ?, "
                      + "comments = ? "
                      + "where id = ? and name = ?";

        // Fifteen placeholders, one per column, in table order: name, id, type, version,
        // cardinality, position, isKey, isForeignKey, isRequired, appSpecificInfo, maxLength,
        // relationshipType, defaultValue, isRequiredServerBound, comments. mapToVector produces
        // exactly this sequence.
        writeQuery = "insert into " + myTableName + " values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

        // delete binds the key first and the attribute name second.
        deleteQuery = "delete from " + myTableName + " where id = ?"
                      + " and name = ?";
    }

    public void initSpecialAccessors()
    {
        // initialize special accessor names and statements
        SUPERBO_NAME_RETRIEVAL = "SuperBORetrieveName";
        // Given an object type name, this yields the ids of specifications whose attributes use
        // that type. It returns one row per matching attribute, so the same id can repeat.
        SUPERBO_NAME_RETRIEVAL_ACCESSOR
                               = "select id from CxReposBOSpecAttrs where" +
                                 " type = ?";

        SUBBO_NAME_RETRIEVAL = "SubBORetrieveName";
        // mapToVector demands a version for every object-typed attribute. The non-null filter
        // therefore returns the contained object types, plus any simple-typed attribute that had a
        // version set.
        SUBBO_NAME_RETRIEVAL_ACCESSOR
                               = "select distinct type from CxReposBOSpecAttrs" +
                                 " where id = ? and version is not null";

        SUBBO_NAME_DELETE      = "SubBODeleteName";
        // Removes all attribute rows of a specification by id, regardless of name.
        SUBBO_NAME_DELETE_ACCESSOR
                               = "delete from CxReposBOSpecAttrs where"+
                                 " id = ?";
    }

    /**
     * Must run after initSpecialAccessors has filled the statement strings, and before the
     * retrieveSuperBOs and retrieveSubBOs calls that use these names on a session.
     */
    public void registerSpecialAccessors( PersistentSession newSession)
        throws RepositoryException
    {
        try {
            newSession.registerAccessor(SUPERBO_NAME_RETRIEVAL,
                                        SUPERBO_NAME_RETRIEVAL_ACCESSOR);

            newSession.registerAccessor(SUBBO_NAME_RETRIEVAL,
                                        SUBBO_NAME_RETRIEVAL_ACCESSOR);

            newSession.registerAccessor(SUBBO_NAME_DELETE,
                                        SUBBO_NAME_DELETE_ACCESSOR);
        } catch (PersistentSessionException e)
        {
             // A failure in any of the three registrations becomes fatal message 2004, naming this
             // class and the session's message. Registrations after the failing one are skipped.
             CxVector iex = new CxVector(2);
             iex.addElement("ReposBusObjSpecAttr");
             iex.addElement(e.getMessage());

             throw new RepositoryException(
                 msg.generateMsg(2004,CxMsgFormat.XRD_FATAL,iex));
        }
    }
    
    public final void createSchema( PersistentSession newSession )
        throws RepositoryException
    {
        if (isTraceEnabled(6)) {
            printTrace("Creating schema for " + MY_TABLE_NAME);
        }

        // Each supported DBMS value gets the same fifteen columns in the same order. The branches
        // differ only in string types, null syntax and index options, and any other value ends in
        // message 2139.
        if( getConfiguredDbms() == REPOS_DB_SQL_SERVER ||
            getConfiguredDbms() == REPOS_DB_SQL_ANYWHERE )
        {
            try
            {
                newSession.executeImmediate(
                    "create table " + MY_TABLE_NAME
                    + " (name nvarchar(80)not null, "
                    + "id nvarchar(80)not null, "
                    + "type nvarchar(80)not null, "
                    + "version nvarchar(30) null, "
                    + "cardinality nvarchar(10) null, "
                    + "position int, "
                    + "isKey nvarchar(6) not null, "
                    + "isForeignKey nvarchar(6) not null, "
                    + "isRequired nvarchar(6) not null, "
                    + "appSpecificInfo nvarchar(1000) null, "
                    + "maxLength int, "
                    + "relationshipType nvarchar(30) not null, "
                    + "defaultValue nvarchar(255) null, "
                    + "isRequiredServerBound nvarchar(6) not null, "
                    + "comments nvarchar(2000) null"
                    + ")");

                // The unique index on (name, id) allows one row per attribute name within a
                // specification. The second index covers the lookups by id alone.
                newSession.executeImmediate(
                    "create unique clustered index SpecAttrIndex on "
                    + MY_TABLE_NAME + "(name, id)");
                
                newSession.executeImmediate(
                    "create index SpecAttr2Index on "
                    + MY_TABLE_NAME + "(id)");
            }
            catch (InterchangeExceptions e )
            {
                 // Any failure while creating the table or an index becomes fatal message 2006,
                 // and the version record below is not touched.
                 throw new RepositoryException(
                    msg.generateMsg(2006,CxMsgFormat.XRD_FATAL,e.getMessage()));
            }

        }
        else if (getConfiguredDbms() == REPOS_DB_DB2)
        {
            try
            {
                newSession.executeImmediate(
                    "create table " + MY_TABLE_NAME
                    + " (name varchar(80)not null, "
                    + "id varchar(80)not null, "
                    + "type varchar(80)not null, "
                    + "version varchar(30) , "
                    + "cardinality varchar(10) , "
                    + "position int, "
                    + "isKey varchar(6) not null, "
                    + "isForeignKey varchar(6) not null, "
                    + "isRequired varchar(6) not null, "
                    + "appSpecificInfo varchar(1000) , "
                    + "maxLength int, "
                    + "relationshipType varchar(30) not null, "
                    + "defaultValue varchar(255) , "
                    + "isRequiredServerBound varchar(6) not null, "
                    + "comments varchar(2000)"
                    + ")");

                // Same two indexes as the other branches, with this DBMS's clustering and
                // reverse-scan options.
                newSession.executeImmediate(
                    "create unique index SpecAttrIndex on "
                    + MY_TABLE_NAME + "(name, id) cluster allow reverse scans");
                
                newSession.executeImmediate(
                    "create index SpecAttr2Index on "
                    + MY_TABLE_NAME + "(id) allow reverse scans");
            }
            catch (InterchangeExceptions e )
            {
                 throw new RepositoryException(
                    msg.generateMsg(2006,CxMsgFormat.XRD_FATAL,e.getMessage()));
            }
        }
        else if (getConfiguredDbms() == REPOS_DB_ORACLE)
        {
            try
            {
                newSession.executeImmediate(
                    "create table " + MY_TABLE_NAME
                    + " (name varchar(80)not null, "
                    + "id varchar(80)not null, "
                    + "type varchar(80)not null, "
                    + "version varchar(30) null, "
                    + "cardinality varchar(10) null, "
                    + "position int, "
                    + "isKey varchar(6) not null, "
                    + "isForeignKey varchar(6) not null, "
                    + "isRequired varchar(6) not null, "
                    + "appSpecificInfo varchar(1000) null, "
                    + "maxLength int, "
                    + "relationshipType varchar(30) not null, "
                    + "defaultValue varchar(255) null, "
                    + "isRequiredServerBound varchar(6) not null, "
                    + "comments varchar(2000) null"
                    + ")");

                newSession.executeImmediate(
                    "create unique index SpecAttrIndex on "
                    + MY_TABLE_NAME + "(name, id)");
                
                newSession.executeImmediate(
                    "create index SpecAttr2Index on "
                    + MY_TABLE_NAME + "(id)");
            }
            catch (InterchangeExceptions e )
            {
                 throw new RepositoryException(
                    msg.generateMsg(2006,CxMsgFormat.XRD_FATAL,e.getMessage()));
            }
        }
        else
        {
          // This branch creates only the unique (name, id) index, not the separate index on id.
          if( getConfiguredDbms() == REPOS_DB_INFORMIX ) {
            try
            {
                newSession.executeImmediate(
                    "create table " + MY_TABLE_NAME
                    + " (name varchar(80)not null, "
                    + "id varchar(80)not null, "
                    + "type varchar(80)not null, "
                    + "version varchar(30) null, "
                    + "cardinality varchar(10) null, "
                    + "position int, "
                    + "isKey varchar(6) not null, "
                    + "isForeignKey varchar(6) not null, "
                    + "isRequired varchar(6) not null, "
                    + "appSpecificInfo varchar(1000) null, "
                    + "maxLength int, "
                    + "relationshipType varchar(30) not null, "
                    + "defaultValue varchar(255) null, "
                    + "isRequiredServerBound varchar(6) not null, "
                    + "comments varchar(2000) null"
                    + ")");

                newSession.executeImmediate(
                    "create unique cluster index SpecAttrIndex on "
                    + MY_TABLE_NAME + "(name, id)");
            }
            catch (InterchangeExceptions e )
            {
                 throw new RepositoryException(
                    msg.generateMsg(2006,CxMsgFormat.XRD_FATAL,e.getMessage()));
            }
          }
          else {
            // Reached for any configured DBMS without a branch above. No table is created and the
            // version record is not written.
            throw new RepositoryException(
                msg.generateMsg(2139,CxMsgFormat.XRD_ERROR));
          }
        }
        
        // create CxReposVersion for the Repository 
        ReposVersion versionObj = new ReposVersion
             ("CxReposSpecAttributes", REPOSITORY_VERSION_NUMBER );
        
        // create accessors
        versionObj.registerAccessors(newSession);
        
        // The version record is made to match REPOSITORY_VERSION_NUMBER. A missing record is
        // written, a differing one is deleted and rewritten, and a matching one is left alone.
        ReposVersion versionInfo = null;
        try
        {
        	versionInfo = versionObj.retrieve(newSession, "CxReposSpecAttributes");
        	// Any nonzero result, whether the stored version is older or newer, replaces the
        	// record.
        	if (versionInfo.getVersion().compareTo(REPOSITORY_VERSION_NUMBER) != 0)
        	{
        		versionInfo.delete(newSession);
        		versionObj.write(newSession);
        	}
        }
        catch (ReposEntityNotFoundException e)
        {
        	// A record that does not exist yet is reported as ReposEntityNotFoundException and
        	// handled by a plain write.
        	versionObj.write(newSession);
        }
        
	}

    /**
     * Retrieves all attributes for this business object, and places
     * them in the Hashtable and Vector given as arguments. 
     *
     * @param busobjName           business object name
     * @param attrs                attributes
     * @param positions            positions of attributes as numbers
     */
    public final void load(String busobjName, Vector attrs, Hashtable positions)
        throws RepositoryException
    {
        PersistentSession defaultSession;   // local default session
        CxVector initErrVec = new CxVector(4);  // err messaging

        // Message 2135 receives the prefix, the word "attributes", and the failure text that the
        // catch blocks append.
        initErrVec.addElement(msgPrefix + ": ");
        initErrVec.addElement("attributes");

        // This method owns the connection it opens here, unlike the overload, which uses the
        // caller's session.
        defaultSession = getConnection();

        try
        {
           // Any exception from the session-based load, including its duplicate-name error, is
           // rewrapped as message 2135. InterchangeExceptions contribute their message and other
           // exceptions their toString.
           load( defaultSession, busobjName, attrs, positions);
        }
        catch( InterchangeExceptions e )
        {
            initErrVec.addElement(e.getMessage());
            throw new RepositoryException(
                msg.generateMsg(2135,
                                 CxMsgFormat.XRD_ERROR,
                                 initErrVec));
        }
        catch( Exception e )
        {
            initErrVec.addElement(e.toString());
            throw new RepositoryException(
                msg.generateMsg(2135,
                                 CxMsgFormat.XRD_ERROR,
                                 initErrVec));
        }
        finally
        {
            // Released whether the load succeeded or failed.
            if( defaultSession != null ) defaultSession.release();
        }
     }

    /**
     * Appends attributes to the caller's vector and name-to-position pairs to the caller's table,
     * using the given session without releasing it. Both collections are filled in place and not
     * cleared first.
     */
    public final void load( PersistentSession useSession,
                            String busobjName,
                            Vector attrs,
                            Hashtable positions )
        throws RepositoryException, PersistentSessionException
    {
        CxVector attrVec = new CxVector(1);   
        ReposBusObjSpecAttr thisAttr;
        CxVector initErrVec;
        
        // The single value fills the one placeholder of the retrieve statement, which filters on
        // the id column.
        attrVec.addElement(busobjName);
        
        if (isTraceEnabled())
        {
            printTrace("Loading specification attributes for "+busobjName);
        }

        // Runs the retrieve, after which the session is read row by row through hasMoreElements
        // and nextElement.
        useSession.doService(RETRIEVE,attrVec);

        while( useSession.hasMoreElements() )
        {
            // Each row becomes a fresh attribute through the private row constructor, so it counts
            // as an existing record.
            thisAttr = new ReposBusObjSpecAttr(msgPrefix,(CxVector)useSession.nextElement());
            if (isTraceEnabled())
            {
                printTrace(thisAttr.getEntityName());
            }

            // An attribute name that repeats within one load aborts with message 2103. Rows read
            // before the repeat stay in the caller's vector and table.
            if (positions.containsKey(thisAttr.getEntityName()))
            {
                // err we already have one of these!
                // means there was an inconsistency in the DB
                initErrVec = new CxVector(4);
                initErrVec.addElement(msgPrefix + ": ");
                initErrVec.addElement("attribute");
                initErrVec.addElement(thisAttr.getEntityName());

                throw new RepositoryException(
                    msg.generateMsg(2103,CxMsgFormat.XRD_ERROR,
                    initErrVec));

            }

            // Example: rows ("city", position 2) and ("zip", position 3) give positions {city=2,
            // zip=3} and attrs [city, zip] in that order.
            positions.put(thisAttr.getEntityName(),
                          new Integer(thisAttr.getOrdinalPosition()));
            attrs.addElement(thisAttr);
        }
    }

    public final Enumeration retrieveSuperBOs(String keyID)
        throws RepositoryException {

        CxVector superBOs = null; // nothing yet
        CxVector retVec = new CxVector(1); // filter
        // The given value fills the type placeholder of the statement, so the result lists the
        // specifications that use that type.
        retVec.addElement(keyID);

        if (isTraceEnabled())
        {
            printTrace("Loading Super Dependencies for "+keyID);
        }

        // The session is released on both the success path and the error path below.
        PersistentSession useSession = getConnection();
        superBOs = new CxVector();

        try {
             useSession.doService(SUPERBO_NAME_RETRIEVAL,retVec);

             while (useSession.hasMoreElements())
             {
                 CxVector thisRecord = (CxVector) useSession.nextElement();

                 // Only the first column is kept, which is the id the query selects. Repeated ids
                 // are kept as well.
                 superBOs.addElement(thisRecord.firstElement());

                 if (isTraceEnabled())
                 {
                     printTrace((String) thisRecord.firstElement());
                 }
             }
             useSession.release();
        } catch (Exception e) {
             // error
             useSession.release();
             // Message 2100 carries this class name and the exception's message, and no
             // enumeration is returned.
             CxVector thisEC = new CxVector(3);

             thisEC.addElement("ReposBusObjSpecAttr");
             thisEC.addElement(e.getMessage());

             throw new RepositoryException(msg.generateMsg(2100,CxMsgFormat.XRD_ERROR,thisEC));
        }

        // successful
        return (superBOs.elements());
     }

    /**
     * Retrieves child business object names
     * given the name of the key.
     *
     * @param String keyID        key to filter child names by
     * @return Enumeration        enumeration of Strings
     */
    public final Enumeration retrieveSubBOs(String keyID)
        throws RepositoryException {

        CxVector subBOs = null; // nothing yet
        CxVector retVec = new CxVector(1); // filter
        // The given value fills the id placeholder, so the result lists the object types that
        // specification contains.
        retVec.addElement(keyID);

        if (isTraceEnabled())
        {
            printTrace("Loading child objects for "+keyID);
        }

        // Released on both the success and the error path below.
        PersistentSession useSession = getConnection();
        subBOs = new CxVector();

        try {
             useSession.doService(SUBBO_NAME_RETRIEVAL,retVec);

             while (useSession.hasMoreElements())
             {
                 CxVector thisRecord = (CxVector) useSession.nextElement();

                 // Each value is an attribute type name, and distinct in the query keeps each one
                 // once.
                 subBOs.addElement(thisRecord.firstElement());

                 if (isTraceEnabled())
                 {
                     printTrace((String) thisRecord.firstElement());
                 }
             }
             useSession.release();
        } catch (Exception e) {
             // error
             useSession.release();
             // Failures are reported as message 2100, the same message used by retrieveSuperBOs.
             CxVector thisEC = new CxVector(3);

             thisEC.addElement("ReposBusObjSpecAttr");
             thisEC.addElement(e.getMessage());

             throw new RepositoryException(msg.generateMsg(2100,CxMsgFormat.XRD_ERROR,thisEC));
        }

        // successful
        return (subBOs.elements());
    }

    /**
     * Verifies that all child BOs are found.
     *
     * @return boolean 
     */
    public boolean allChildBOsFound()
    {
       try
       {
           // Loads the specification named by this attribute's type and checks its attributes.
           // Each object-typed attribute recurses into its own type's specification.
           ReposBusObjSpecification rt = new ReposBusObjSpecification();
           rt = rt.retrieve(getType());  
           Enumeration e = rt.getAllSpecAttributes();
           ReposBusObjSpecAttr a; 
           while (e.hasMoreElements())
           {
               a = (ReposBusObjSpecAttr)e.nextElement();
               if( CxObjectAttrType.isObjectType(a.getType()) )
               {
                   // One missing child anywhere in the tree makes the whole result false.
                   if( !a.allChildBOsFound() )
                   {
                       return false;
                   }
               }
           }
      }
      catch( RepositoryException re )
      {
          // A retrieval failure, such as a specification that cannot be found, is returned as
          // false rather than thrown.
          return false;
      }

      return true;
    }

    /* write() ---------------------------------------------------------------*/
    /**
     * Stores itself in the repository after mapping itself to a
     * CxVector and writing the data.
     * 
     * @param PersistentSession session               session to use 
     *
     */
    public final void write( PersistentSession useSession )
        throws RepositoryException
    {
        try {
                // if we're already a record in the database,
                // then we want to update ourselves, not insert
                if( isNewObject != true )
                {
                        // An existing record goes through update, which writes nothing when no
                        // setter has marked the object dirty.
                        update(useSession);
                }
                else
                {
                    if( isTraceEnabled(2) )
                    {
                        printTrace("Writing spec attribute "
                            + getEntityName());
                    }

                    // mapToVector validates the fields before anything is sent. A bad name length,
                    // type, version, cardinality or relationship throws before this insert runs.
                    useSession.executeImmediate(writeQuery,mapToVector());

                    // Cleared only after the insert succeeds, so a failed insert leaves the object
                    // marked new and a retry inserts again.
                    isNewObject = false;
                }
        } catch (InterchangeExceptions e) {
            // Session failures become message 2118, carrying the prefix, the word "attribute", the
            // name and the cause.
            CxVector initErrVec = new CxVector(4);

            initErrVec.addElement(msgPrefix + ": ");
            initErrVec.addElement("attribute");
            initErrVec.addElement(getEntityName());
            initErrVec.addElement(e.getMessage());

            throw new RepositoryException(msg.generateMsg(2118,CxMsgFormat.XRD_ERROR,initErrVec));
        }
     }


    /* use load(..) instead */
    public final Enumeration retrieve() throws RepositoryException {
       return null;
    }

    /* update(session) -------------------------------------------------------*/
    /**
     * Stores itself in the repository after mapping itself to a
     * CxVector.  If the object has not been modified, does not
     * perform any action.
     * 
     *
     */
    public final void update( PersistentSession useSession )
        throws RepositoryException
    {
        if( dirty != true )
        {
            return;  // if we haven't modified the object then don't write it
        }

        // The vector is built and validated exactly as for an insert; only its order changes
        // below.
        CxVector updateVec = mapToVector();

        // switch the name and key position
        String keyName = (String)updateVec.elementAt(0);
        // Example: [name, id, type, version, ..., comments] becomes [type, version, ..., comments,
        // id, name], which matches "where id = ? and name = ?".
        updateVec.removeElementAt(0); // attr name
        String keyVal = (String)updateVec.elementAt(0);
        updateVec.removeElementAt(0); // attr id
        // add them back in at the end
        updateVec.addElement(keyVal);
        updateVec.addElement(keyName);

        try {
            if( isTraceEnabled(3) )
            {
                printTrace("Updating spec attribute " + getEntityName());
            }
            // The bound values follow the update statement's thirteen set columns in order, then
            // the id and name that select the row.
            useSession.executeImmediate(updateQuery,updateVec);

            // if no row was updated, roll back and report the missing entity
            if( useSession.getUpdateCount() <= 0 )
            {
                try {
                    CxVector initErrVec = new CxVector(4);

                    // A rollback is requested before message 2114 reports the missing row. If the
                    // rollback itself fails, fatal message 2003 is raised instead.
                    useSession.rollback();
                    initErrVec.addElement(msgPrefix + ": ");
                    initErrVec.addElement("attribute");
                    initErrVec.addElement(getEntityName());

                    throw new RepositoryException(
                        msg.generateMsg(2114,CxMsgFormat.XRD_ERROR,
                        initErrVec));
                }
                catch (PersistentSessionException e)
                {
                    CxVector initErrVec = new CxVector(1);

                    initErrVec.addElement(e.getMessage());
                    throw new RepositoryException(msg.generateMsg(2003,CxMsgFormat.XRD_FATAL,initErrVec));

                }
            }

        } catch (InterchangeExceptions e) {
            // Failures from the update statement become message 2116, carrying the prefix, the
            // word "attribute", the name and the cause.
            CxVector initErrVec = new CxVector(4);

            initErrVec.addElement(msgPrefix + ": ");
            initErrVec.addElement("attribute");
            initErrVec.addElement(getEntityName());
            initErrVec.addElement(e.getMessage());

            throw new RepositoryException(
                msg.generateMsg(2116,CxMsgFormat.XRD_ERROR,
                initErrVec));
        }

    }

    /* delete(session) -------------------------------------------------------*/
    /**
     * Deletes this attribute from the repository using the passed in session.
     * 
     * @param PersistentSession session
     */
    public final void delete( PersistentSession useSession )
        throws RepositoryException
    {
         CxVector deleteVec = new CxVector();
         // The order matches deleteQuery: id first, then name.
         deleteVec.addElement(key);
         // first value is the key, second the attribute name
         deleteVec.addElement(getEntityName());

         if( isTraceEnabled(4) )
         {
             printTrace("Deleting spec attribute "
                 + getEntityName());
         }

        try {
            useSession.executeImmediate(deleteQuery,deleteVec);

            // Zero affected rows means no such attribute exists, which message 2136 reports.
            if( useSession.getUpdateCount() <= 0 ) {
                CxVector initErrVec = new CxVector(4);

                initErrVec.addElement(msgPrefix + ": ");
                initErrVec.addElement("attribute");
                initErrVec.addElement(getEntityName());

                throw new RepositoryException(msg.generateMsg(2136,CxMsgFormat.XRD_ERROR,initErrVec));
            }

        } catch (InterchangeExceptions e) {
            CxVector initErrVec = new CxVector(5);

            initErrVec.addElement(msgPrefix + ": ");
            initErrVec.addElement("attribute");
            initErrVec.addElement(getEntityName());
            initErrVec.addElement(e.getMessage());

            // Session failures during the delete are reported as message 2117.
            throw new RepositoryException(msg.generateMsg(2117,CxMsgFormat.XRD_ERROR,initErrVec));
        }

    }

    /**
     * Delete all specified attributes from the repository.
     *
     * @param session 
     *
     */
    public final void deleteAll(PersistentSession session)
        throws RepositoryException
    {
        try {
            if( isTraceEnabled(4) )
            {
                printTrace("Deleting all spec attributes");
            }
            // Deletes every row of the table, for all specifications, regardless of this object's
            // key.
            session.executeImmediate("delete from "+MY_TABLE_NAME);
        } catch (InterchangeExceptions e) {
            // The same message 2117 used by delete, here naming "attributes" and the cause.
            throw new RepositoryException(
                msg.generateMsg(2117,CxMsgFormat.XRD_ERROR,
                "attributes", e.getMessage()));
        }
    }


    public final void upgrade() throws RepositoryException
    {
        PersistentSession useSession = null;
        // Each flag becomes 1 when its step runs. Any set flag triggers the version record update
        // at the end.
        int performUpgrade = 0;
        int performCommentsUpgrade = 0;
        int performAppSpecificUpgrade = 0;
        // get the CxReposVersion number from repository

        // create CxReposVersion for the Repository 
		ReposVersion versionObj = new ReposVersion();
		
		// retrieve CxReposVersion for the Repository
		versionObj = versionObj.retrieve("CxReposSpecAttributes");
        
        CxVersion versionNumber = versionObj.getVersion();
        
        // The 1.0.1 migration runs only when the stored entity version differs from 4.2.0 and the
        // version reads exactly "1.0.1". Every other older version skips it.
        if(versionObj.getEntityVersion().toString().equals(
        				REPOSITORY_VERSION_NUMBER) == false)
        {
            if (versionNumber.toString().equals
                ("1.0.1"))
            {
            	performUpgrade = 1;
            }
        }
        else
            performUpgrade = 0;

        if (performUpgrade != 0)
        {
            try
            {
                useSession = getConnection();
                // The column is added only if it is missing, so a rerun does not fail on an
                // existing column. REPOS_DB_DB2 has no branch here and adds nothing.
                if (!useSession.existsColumn(null,"CxReposBOSpecAttrs","isRequiredServerBound"))
                { 
                    if( getConfiguredDbms() == REPOS_DB_SQL_SERVER ||
                        getConfiguredDbms() == REPOS_DB_SQL_ANYWHERE )
                    {
                        useSession.executeImmediate(
                               "alter table CxReposBOSpecAttrs "
                               + "add isRequiredServerBound varchar(6) not null default 'false'");
                    }
                    else if (getConfiguredDbms() == REPOS_DB_ORACLE)
                    {
                        useSession.executeImmediate("alter table CxReposBOSpecAttrs " 
                            + "add (isRequiredServerBound varchar(6) default "
                            + defaultValue
                            + ")");
                    }
                    else if (getConfiguredDbms() == REPOS_DB_INFORMIX)
                    {
                        useSession.executeImmediate("alter table CxReposBOSpecAttrs "
                            + "add isRequiredServerBound varchar(6) default "
                            + defaultValue);
                    }
                }
                
                // For REPOS_DB_ORACLE, message 97 is logged and the name, id, type, key, flag and
                // relationship columns are set not null, as createSchema defines them.
                if (getConfiguredDbms() == REPOS_DB_ORACLE)
                {
                    CxContext.log.logMsg(msg.generateMsg(97,CxMsgFormat.XRD_INFO,"CxReposBOSpecAttrs"));
                    useSession.executeImmediate("alter table CxReposBOSpecAttrs modify name not null"); 
                    useSession.executeImmediate("alter table CxReposBOSpecAttrs modify id not null");
                    useSession.executeImmediate("alter table CxReposBOSpecAttrs modify type not null");
                    useSession.executeImmediate("alter table CxReposBOSpecAttrs modify isKey not null");
                    useSession.executeImmediate("alter table CxReposBOSpecAttrs modify isForeignKey not null");
                    useSession.executeImmediate("alter table CxReposBOSpecAttrs modify isRequired not null");
                    useSession.executeImmediate("alter table CxReposBOSpecAttrs modify relationshipType not null");
                }
                
                // CxReposBOSpecAttrs
                if (!useSession.existsIndex( null, "CxReposBOSpecAttrs", "SpecAttr2Index"))
                {
                    // Created only if absent, which gives older tables the index on id that
                    // createSchema adds.
                    useSession.executeImmediate("create index SpecAttr2Index on "
                        + "CxReposBOSpecAttrs(id)");
                }
            }
            catch (InterchangeExceptions e)
            {
                // The session is released before the failure is rethrown, carrying the original
                // exception object.
                if (useSession != null) {useSession.release();}
                throw new RepositoryException(e.getExceptionObject());
            }
        }

         // Example: a stored 3.5.0 gets the comments column if it lacks one, while a stored 4.0.0
         // skips this step. A session opened by the first step is reused.
         if (versionNumber.compareTo("4.0.0") < 0)
        {
            performCommentsUpgrade = 1;
            try
            {
                if (useSession == null)
                    useSession = getConnection();
                if (!useSession.existsColumn(null, "CxReposBOSpecAttrs", "comments"))
                    useSession.executeImmediate("alter table CxReposBOSpecAttrs add comments varchar(2000) null");                       
            }
            catch (InterchangeExceptions e)
            {
                if (useSession != null) {useSession.release();}
                throw new RepositoryException(e.getExceptionObject());
            }
        }
        // Widens appSpecificInfo to 1000 characters for any version below 4.2.0. From 1.0.1 all
        // three steps run, from 4.0.0 only this one, and at 4.2.0 none runs and no connection is
        // opened.
        if (versionNumber.compareTo("4.2.0") < 0)
        {
            performAppSpecificUpgrade = 1;
            try {
                if (useSession == null)
                    useSession = getConnection();
                // For REPOS_DB_SQL_SERVER and REPOS_DB_SQL_ANYWHERE, alterSQLTableSchema rewrites
                // the whole column set. A DBMS value without a branch here releases the session
                // and fails with 2139.
                if( getConfiguredDbms() == REPOS_DB_SQL_SERVER ||
                    getConfiguredDbms() == REPOS_DB_SQL_ANYWHERE )
                    alterSQLTableSchema(useSession);
                else if (getConfiguredDbms() == REPOS_DB_ORACLE)
                    useSession.executeImmediate("alter table CxReposBOSpecAttrs modify (appSpecificInfo varchar(1000))");              
                else if (getConfiguredDbms() == REPOS_DB_DB2)
                    useSession.executeImmediate("alter table CxReposBOSpecAttrs alter column appSpecificInfo set data type varchar(1000)");
                else
                {
                	if (useSession != null) useSession.release();
                    throw new RepositoryException(msg.generateMsg(2139,CxMsgFormat.XRD_ERROR));
                }
                                    
            }
                catch (InterchangeExceptions e)
                {
                if (useSession != null) {useSession.release();}
                throw new RepositoryException(e.getExceptionObject());
            }
        }
        
        // At least one step ran, so useSession was opened by one of them. The version record is
        // set to REPOSITORY_VERSION_NUMBER and the session released.
        if (performUpgrade == 1 || performCommentsUpgrade == 1 || performAppSpecificUpgrade == 1 )
        {
            try
            {
                // update version number of repository
                CxVersion versionObject = 
                			new CxVersion(REPOSITORY_VERSION_NUMBER);
                // The stored record is updated in place with the new version, not deleted and
                // rewritten as in createSchema.
                versionObj.setEntityVersion(versionObject);
				versionObj.update(useSession);
		       useSession.release();
            } 
            catch (InterchangeExceptions e)
            {
                if (useSession != null) {useSession.release();}
                throw new RepositoryException(e.getExceptionObject());
            }
        }
    }

    private void alterSQLTableSchema(PersistentSession useSession) throws RepositoryException
    {
        try
        {
            // Both indexes are dropped first so that the indexed columns can be altered. They are
            // recreated below with the createSchema definitions.
            if (useSession.existsIndex( null, "CxReposBOSpecAttrs", "SpecAttrIndex"))
                useSession.executeImmediate("Drop Index CxReposBOSpecAttrs.SpecAttrIndex");
            
            if (useSession.existsIndex( null, "CxReposBOSpecAttrs", "SpecAttr2Index"))
                useSession.executeImmediate("Drop Index CxReposBOSpecAttrs.SpecAttr2Index");
            
            // Converts every column to the nvarchar type and nullability that createSchema gives
            // these DBMS values, including the widened appSpecificInfo.
            useSession.executeImmediate("alter table CxReposBOSpecAttrs alter column name nvarchar(80)not null");               
            useSession.executeImmediate("alter table CxReposBOSpecAttrs alter column id nvarchar(80)not null");
            useSession.executeImmediate("alter table CxReposBOSpecAttrs alter column type nvarchar(80)not null");
            useSession.executeImmediate("alter table CxReposBOSpecAttrs alter column version nvarchar(30)null");
            useSession.executeImmediate("alter table CxReposBOSpecAttrs alter column cardinality nvarchar(10)null");
            useSession.executeImmediate("alter table CxReposBOSpecAttrs alter column isKey nvarchar(6)not null");
            useSession.executeImmediate("alter table CxReposBOSpecAttrs alter column isForeignKey nvarchar(6)not null");
            useSession.executeImmediate("alter table CxReposBOSpecAttrs alter column isRequired nvarchar(6)not null");
            useSession.executeImmediate("alter table CxReposBOSpecAttrs alter column appSpecificInfo nvarchar(1000)null");
            useSession.executeImmediate("alter table CxReposBOSpecAttrs alter column relationshipType nvarchar(30)not null");
            useSession.executeImmediate("alter table CxReposBOSpecAttrs alter column defaultValue nvarchar(255)null");
            useSession.executeImmediate("alter table CxReposBOSpecAttrs alter column isRequiredServerBound nvarchar(6)not null");
            useSession.executeImmediate("alter table CxReposBOSpecAttrs alter column comments nvarchar(2000)null");           
            
            useSession.executeImmediate(
                "create unique clustered index SpecAttrIndex on "
                + MY_TABLE_NAME + "(name, id)");
            
            useSession.executeImmediate(
                "create index SpecAttr2Index on "
                + MY_TABLE_NAME + "(id)");
        }
        catch (Exception e)
        {
            // Any failure, including one after the indexes were dropped, becomes fatal message
            // 2260 naming the table.
            throw new RepositoryException(msg.generateMsg(2260,CxMsgFormat.XRD_FATAL,
                "CxReposBOSpecAttrs",e.toString()));
        }
    }

    /* mapToVector() ------------------------------------------------------*/
    /**
      * Formats the data in this class into a CxVector
      * format such as that used by the service calls in the
      * PersistentSession class.  
      * 
      * @return CxVector formatted vector of column values
      */
      private final CxVector mapToVector() throws RepositoryException
      {
                        
            CxVector outputVector = new CxVector();
            // one row of the attribute table

            boolean isObjectType = CxObjectAttrType.isObjectType(type);
            
			// The limit of 80 matches the width of the name column. A longer name fails with
			// message 2154 before any column is added.
			if (getEntityName().length() > 80)
 			{
 				CxVector initErrVec = new CxVector(4);
 				initErrVec.addElement(msgPrefix);
 	   			initErrVec.addElement("business object definition attribute");
 	   			initErrVec.addElement(getEntityName());
 	   			initErrVec.addElement(new Integer(80));	   				
 				throw new RepositoryException (msg.generateMsg(2154,CxMsgFormat.XRD_ERROR,
 									initErrVec));
 			}

            // first column is the attr name
            outputVector.addElement(getEntityName());

            // second is the busObjDef name
            outputVector.addElement(key);

            // third is the attribute type
            if (type == null)
            {
                // A missing type uses the same message 2143 as an unsupported one.
                throw new RepositoryException(
                    msg.generateMsg(2143,CxMsgFormat.XRD_ERROR,
                    msgPrefix,
                    getEntityName(),
                    type));
            }
            // Object types skip the supported-type check; only simple types must be in
            // CxObjectAttrType's supported set.
            if( !isObjectType )
            {
              if( !CxObjectAttrType.isSupportedType( type ) )
              {
                  throw new RepositoryException(
                      msg.generateMsg(2143,CxMsgFormat.XRD_ERROR,
                      msgPrefix,
                      getEntityName(),
                      type));
              }
            }
            outputVector.addElement(type);

            // fourth is the obj type version, null for simple types
            if( objectRefVersion == null )
            {
                if( isObjectType )
                {
                  // An object-typed attribute cannot be stored without the version of the type it
                  // refers to, which message 2149 reports.
                  throw new RepositoryException(
                      msg.generateMsg(2149,CxMsgFormat.XRD_ERROR,
                      msgPrefix + getEntityName() + ": "));
                }
                else
                {
                    outputVector.addElement (new CxSqlNull(5));
                }
            }
            else
            {
                outputVector.addElement(objectRefVersion.toString());
            }
            // Fifth is the cardinality - numerical value unless its N
            int numcardinality = 1;
            // Example: "n" or "N" counts as 10, "3" counts as 3, and "x" fails with 2156. The text
            // itself is what gets stored.
            if( !(cardinality == null || cardinality.equals("")) )
            {
                outputVector.addElement(cardinality);
                if( cardinality.equalsIgnoreCase("n") )
                {
                    numcardinality = 10;
                }
                else
                {
                    try
                    {
                            numcardinality = (new Integer(cardinality)).intValue();
                    }
                    catch (NumberFormatException nfe)
                    {
                            throw new RepositoryException(
                            msg.generateMsg(2156,CxMsgFormat.XRD_ERROR,
                            msgPrefix + getEntityName() + ": ",
                            getEntityName(),
                            cardinality));
                    }
                }
            }
            else
            {
               // For an empty cardinality, object types store Integer 1 and simple types store SQL
               // null.
               if( !isObjectType )
               {
                   outputVector.addElement(new CxSqlNull(5));
               }
               else
               {
                   outputVector.addElement(new Integer(numcardinality));
               }
            }

            // cardinality for simple types must be 1
            if( !isObjectType && numcardinality > 1 )
            {
                // Simple types allow only a count of 1, so "n" (counted as 10) or "2" on a simple
                // type fails with message 2150.
                throw new RepositoryException(
                         msg.generateMsg(2150,CxMsgFormat.XRD_ERROR,msgPrefix + getEntityName() + ": "));
            }

            // Booleans are stored as "true" or "false" text in the six-character flag columns.
            outputVector.addElement(new Integer(ordinalPosition));

            // write the boolean values as strings
            outputVector.addElement(new Boolean(isKey).toString());

            outputVector.addElement(new Boolean(isForeignKey).toString());

            outputVector.addElement(new Boolean(isRequired).toString());

            if (appSpecificInfo == null || appSpecificInfo.equalsIgnoreCase("") )
            {
                outputVector.addElement(new CxSqlNull(5));
            }
            else
            {
                // Escaping happens at most once per stored value. setAppSpecificInfo resets the
                // flag, so a new value is escaped again.
                if (!hasAppSpecificInfoBeenEscaped){
                    appSpecificInfo = escapeQuotes(appSpecificInfo);
                    hasAppSpecificInfoBeenEscaped  = true;
                }
                outputVector.addElement(appSpecificInfo);
            }

            // maxLength is always written as a number, and zero when it was never set.
            outputVector.addElement(new Integer(maxLength));

            // Only Containment is accepted, in any case. Null is written as "Containment" and any
            // other value fails with message 2151.
            if (relationshipType == null)
            {
                outputVector.addElement("Containment");
            }
            else if (relationshipType.equalsIgnoreCase("Containment"))
            {
                outputVector.addElement(relationshipType);
            }
            else
            {
                throw new RepositoryException(
                    msg.generateMsg(2151,CxMsgFormat.XRD_ERROR,msgPrefix + 
                    "Attribute " + "\"" + getEntityName() +"\"" +
                    ": "));
            }

            // An empty default is written as SQL null, and mapFromVector turns the null back into
            // "".
            if (defaultValue == null || defaultValue.equalsIgnoreCase(""))
            {
                outputVector.addElement (new CxSqlNull(5));
            }
            else
            {
                outputVector.addElement(defaultValue);
            }
            
            //isrequiredserverbound
            outputVector.addElement(new Boolean(isRequiredServerBound).toString());

            if (comments == null || comments.equalsIgnoreCase(""))
            {
                outputVector.addElement (new CxSqlNull(5));
            }
            else
            {
                // Unlike appSpecificInfo, the field is not replaced here; the escaped copy exists
                // only in the vector, so each call escapes the original again.
                outputVector.addElement(escapeQuotes(comments));
            }
            
            return(outputVector);
        }

    /* mapFromVector(..) ---------------------------------------------------*/
    /**
      * Formats the data from input vector into its respective data members
      * 
      * @param CxVector inputVector   row values read from the repository
      */
      private final void mapFromVector(CxVector inputVector)
          throws RepositoryException
      {
          // Columns are read in the table order that mapToVector writes. Each branch advances the
          // index once per column so later reads stay aligned.
          int initVectorPos = 0;

          try
          {
              setEntityName((String)inputVector.elementAt(initVectorPos++));
              key = (String)inputVector.elementAt(initVectorPos++);
              type = (String)inputVector.elementAt(initVectorPos++);

              // A null version leaves objectRefVersion unchanged, which is null for an object
              // built by the row constructor.
              if( inputVector.elementAt(initVectorPos) == null )
              {
                  initVectorPos++;
              } // handle null version
              else
              {
                  objectRefVersion = new CxVersion((String)inputVector.
                                                   elementAt(initVectorPos++));
              }

              // A null cardinality becomes "", which mapToVector treats as absent.
              if( inputVector.elementAt(initVectorPos) == null )
              {
                  cardinality = "";
                  initVectorPos++;
              } // handle null cardinality
              else
              {
                  cardinality = (String)inputVector.elementAt(initVectorPos++);
              }

              // ordinal position can be an integer or bigdecimal
              Object objPos = inputVector.elementAt(initVectorPos++);
              // Numeric columns arrive as BigDecimal or Integer depending on what the session
              // returns, and both are reduced to int. Any other type fails the Integer cast with a
              // ClassCastException, which is not caught here.
              if (objPos instanceof BigDecimal)
              {
                  ordinalPosition = ((BigDecimal)objPos).intValue();
              }
              else
              {
                  ordinalPosition = ((Integer)objPos).intValue();
              }

              // read isKey flag
              isKey = new Boolean((String)inputVector.elementAt(initVectorPos++)).booleanValue();

              // Boolean parsing yields true only for "true" in any case. Any other text, or null,
              // yields false.
              isForeignKey = new Boolean((String)inputVector.elementAt(initVectorPos++)).booleanValue();

              isRequired = new Boolean((String)inputVector.elementAt(initVectorPos++)).booleanValue();

              // A null column is read back as "", which mapToVector writes again as SQL null.
              if( inputVector.elementAt(initVectorPos) == null )
              {
                  appSpecificInfo = "";
                  initVectorPos++;
              } 
              else
              {
                  appSpecificInfo = (String)inputVector.elementAt(initVectorPos++);
              }

              // max length can be an integer or bigdecimal
              Object objMaxLength = inputVector.elementAt(initVectorPos++);
              if (objMaxLength instanceof BigDecimal)
              {
                  maxLength = (((BigDecimal)objMaxLength).intValue());
              }
              else
              {
                  maxLength = ((Integer)objMaxLength).intValue();
              }

              // Stored as read. The column is not null in the table, and mapToVector later accepts
              // only Containment.
              relationshipType = (String) inputVector.elementAt(initVectorPos++);

              if (inputVector.elementAt(initVectorPos) != null)
              {
                  defaultValue = (String)inputVector.elementAt(initVectorPos++);
              }
              else
              {
                  defaultValue = "";
                  initVectorPos++;
              }
              
              // Rows from tables without a value in this column read as false.
              if (inputVector.elementAt(initVectorPos) != null)
              {
                  isRequiredServerBound = new Boolean((String)inputVector.elementAt(initVectorPos++)).booleanValue();
              }
              else
              {
                  isRequiredServerBound = false;
                  initVectorPos++;
              }
              
              // comments is the last column, so the index is not advanced after it.
              if (inputVector.elementAt(initVectorPos)!=null)
                  comments = ((String)inputVector.elementAt(initVectorPos++));
              else
                  comments = "";
              
              
          } 
          catch( ArrayIndexOutOfBoundsException e )
          {
              // Vector.elementAt throws ArrayIndexOutOfBoundsException when the row has fewer than
              // fifteen columns. That becomes fatal message 2002, naming the entity if its name is
              // already set and otherwise the table.
              CxVector thisInit = new CxVector(1);
              thisInit.addElement(msgPrefix + ": ");

              // If entityName is set
              if (getEntityName() != null)
              {
                  thisInit.addElement(getEntityName());
              } // just print the table name
              else
              {
                  thisInit.addElement(MY_TABLE_NAME);
              }

              throw new RepositoryException(
                        msg.generateMsg(2002,CxMsgFormat.XRD_FATAL,thisInit));
          }
          catch (CxVersionFormatException e)
          {
            // An unparsable version string is reported with the same message 2002 as a short row.
            CxVector thisInit = new CxVector(1);
            thisInit.addElement(msgPrefix + ": ");

              // If entityName is set
              if (getEntityName() != null)
              {
                  thisInit.addElement(getEntityName());
              } // just print the table name
              else
              {
                  thisInit.addElement(MY_TABLE_NAME);
              }

              throw new RepositoryException(
                        msg.generateMsg(2002,CxMsgFormat.XRD_FATAL,thisInit));
          }
     }



      // XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX
    //
    // Accessor methods
    //
    // XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX

    public final boolean isSimpleType()
    {
        // The inverse of CxObjectAttrType.isObjectType, so any type that test rejects, supported
        // or not, counts as simple.
        if( CxObjectAttrType.isObjectType( type ) )
        {
            return false;
        }

        return true;
    }

    public final String getType()
    {
        return type;
    }

    public final void setType(String newType)
    {
        // Each setter sets dirty even when the value does not change. update(BusObjSpecAttribute)
        // compares first so that unchanged values do not mark the object.
        dirty = true;
        type = newType;
    }

    public final String getVersion()
    {
        if( objectRefVersion != null ) {
          // The version is returned as text, or null for an attribute with no referenced version.
          return objectRefVersion.toString();
        }
        else return null;
    }

    /**
     * A null version or one that cannot be parsed leaves the current version unchanged.
     */
    public final void setVersion(String newVersion)
    {
        // dirty is set even when the new version is null or cannot be parsed and the stored
        // version stays.
        dirty = true;
        try {
          if( newVersion != null )
              objectRefVersion = new CxVersion(newVersion);
        } catch (CxVersionFormatException e) {}
    }

    public final String getCardinality()
    {
        return cardinality;
    }

    public final void setCardinality(String newCardinality)
    {
        dirty = true;
        cardinality = newCardinality;
    }

    public final int getOrdinalPosition()
    {
        return ordinalPosition;
    }

    public final void setOrdinalPosition(int newPos)
    {
        dirty = true;
        ordinalPosition = newPos;
    }

    public final boolean getIsKey()
    {
        return isKey;
    }

    public final void setIsKey(boolean newVal)
    {
        dirty = true;
        isKey = newVal;
    }
    
    public final boolean getIsRequiredServerBound()
    {
        return isRequiredServerBound;
    }

    public final void setIsRequiredServerBound(boolean newVal)
    {
        dirty = true;
        isRequiredServerBound = newVal;
    }
    
    public final boolean getIsForeignKey()
    {
        return isForeignKey;
    }

    public final void setIsForeignKey(boolean newVal)
    {
        dirty = true;
        isForeignKey = newVal;
    }
    
    public final boolean getIsRequired()
    {
        return isRequired;
    }

    public final void setIsRequired(boolean newVal)
    {
        dirty = true;
        isRequired = newVal;
    }

    public final String getAppSpecificInfo()
    {
        // Returns the caller's original text even after mapToVector has escaped the field in
        // place.
        if (hasAppSpecificInfoBeenEscaped)
            return unEscapeQuotes(appSpecificInfo);
        else                
            return appSpecificInfo;
    }

    public final void setAppSpecificInfo(String String)
    {
        dirty = true;
        appSpecificInfo = String;
        // A new value counts as unescaped, so the next mapToVector escapes it.
        hasAppSpecificInfoBeenEscaped = false;
    }

    public final String getDefaultValue()
    {
        return defaultValue;
    }

    public final void setDefaultValue(String val)
    {
        dirty = true;
        defaultValue = val;
    }

    public final String getComments()
    {
        return comments;   
    }
    
    public final void setComments(String strCmts)
    {
        dirty = true;
        comments = strCmts;
    }
    
    public final int getMaxLength()
    {
        return maxLength;
    }

    public final void setMaxLength(int newVal)
    {
        dirty = true;
        maxLength = newVal;
    }

    public final String getRelationshipType ()
    {
        return relationshipType;
    }

    public final void setRelationshipType (String newVal)
    {
        dirty = true;
        relationshipType = newVal;
    }

    public final void setIsNewObject( boolean nObj )
    {
        // Setting true makes the next write insert a row instead of updating one.
        isNewObject = nObj;
    }

    public final Set getChildBusObjTypes(String key)
        throws InterchangeExceptions
    {
       // The set drops duplicates. Its contents come from retrieveSubBOs, so only types of
       // attributes with a version are included.
       HashSet childTypes = new HashSet();
       Enumeration gcBOTypes = retrieveSubBOs(key);
       while( gcBOTypes.hasMoreElements() )
       {
            childTypes.add( (String)gcBOTypes.nextElement() );
       }     
        
       return childTypes;
    }

    public final BusObjSpecAttribute getBusObjSpecAttribute()
    {
    	// Builds a model object from the current fields in the order the BusObjSpecAttribute
    	// constructor takes them. The version is passed as text, or null when there is none.
    	return new BusObjSpecAttribute(getEntityName(),type,isKey,isForeignKey,isRequired,
        			 appSpecificInfo,maxLength,defaultValue,getVersion(),cardinality,
        			 relationshipType,isRequiredServerBound,comments);

    }
    
    public final void update( BusObjSpecAttribute busObjAttr )
    {
        // Each field is copied only when it differs. The setters used below set dirty, so
        // update(session) writes only if something changed.
        if( !equal(getEntityName(),busObjAttr.getName()) )
        {
            setEntityName(busObjAttr.getName());
        } 
        if( !equal(getType(),busObjAttr.getTypeDesc()) ) 
        {
        	setType(busObjAttr.getTypeDesc());
        }
        if( getIsKey() != busObjAttr.isKey()  ) 
        {
        	setIsKey(busObjAttr.isKey());
        }
        if( getIsForeignKey() != busObjAttr.isForeignKey()  ) 
        {
            setIsForeignKey(busObjAttr.isForeignKey());
        }
        if( getIsRequired() != busObjAttr.isRequired()  ) 
        {
        	setIsRequired(busObjAttr.isRequired());
        }
        // The comparison uses the unescaped getter, so a value that differs only by escaping is
        // not copied again.
        if( !equal(getAppSpecificInfo(),busObjAttr.getAppSpecInfo()) )
        {
        	setAppSpecificInfo(busObjAttr.getAppSpecInfo());
        }
        if( getMaxLength() != busObjAttr.getMaxLength()  ) 
        {
        	setMaxLength(busObjAttr.getMaxLength());
        }
        if( !equal(getDefaultValue(),busObjAttr.getDefaultValue()) )
        {
        	setDefaultValue(busObjAttr.getDefaultValue());
        }
        if( !equal(getVersion(),busObjAttr.getChildBOVersion()) ) 
        {
        	// setVersion ignores a null or unparsable version, so such a value marks the object
        	// dirty without changing the stored version.
        	setVersion(busObjAttr.getChildBOVersion());
        }
        if( !equal(getCardinality(),busObjAttr.getCardinality()) ) 
        {
        	setCardinality(busObjAttr.getCardinality());
        }
        if( !equal(getRelationshipType(),busObjAttr.getRelationship()) ) 
        {
        	setRelationshipType(busObjAttr.getRelationship());
        }
        if( getIsRequiredServerBound() != busObjAttr.isRequiredServerBound()  ) 
        {
        	setIsRequiredServerBound(busObjAttr.isRequiredServerBound());
        }
        if( !equal(getComments(),busObjAttr.getComments()) ) 
        {
        	setComments(busObjAttr.getComments());
        }
        if( getOrdinalPosition() != busObjAttr.getOrdinalPosition()  ) 
        {
        	// Position is copied last. The setter does not repeat the constructor's negative
        	// check, so any int is accepted here.
        	setOrdinalPosition(busObjAttr.getOrdinalPosition());
        }
    }

}
