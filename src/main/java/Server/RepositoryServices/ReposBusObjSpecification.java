package Server.RepositoryServices;

import PrineVel.BusObjSpec;
import PrineVel.BusObjSpecDirectory;
import PrineVel.BusObjVerb;
import PrineVel.CxContext;
import PrineVel.CxObjectAttr;
import PrineVel.CxObjectAttrType;
import PrineVel.CxVector;
import PrineVel.CxVersion;
import PrineVel.Exceptions.BusObjDuplicateSpecNameException;
import PrineVel.Exceptions.BusObjSpecNameNotFoundException;
import PrineVel.Exceptions.CxObjectInvalidAttrException;
import PrineVel.Exceptions.CxObjectNoSuchAttributeException;
import PrineVel.Exceptions.CxVersionFormatException;
import PrineVel.Exceptions.DuplicateAccessorException;
import PrineVel.Exceptions.InterchangeExceptions;
import PrineVel.Exceptions.PersistentSessionException;
import PrineVel.Exceptions.ReposEntityNotFoundException;
import PrineVel.Exceptions.RepositoryException;
import PrineVel.PersistentServices.CxSqlNull;
import PrineVel.PersistentServices.PersistentSession;
import PrineVel.dom.DOMException;
import PrineVel.xbom.BusObjDocumentException;
import PrineVel.xbom.bx.BusObjSpecXMLReader;
import PrineVel.xbom.bx.BusObjSpecXMLWriter;
import PrineVel.xbom.model.BusObjSchema;
import PrineVel.xbom.model.BusObjSpecAttribute;
import PrineVel.xbom.model.BusObjSpecDefinition;
import PrineVel.xbom.model.BusObjSpecVerb;
import PrineVel.CxMsgFormat;

import com.ibm.btools.entity.CWTypeLibrary.property;
import com.ibm.btools.entity.ObjectProperties.ObjectProperties;
import com.ibm.btools.entity.ObjectProperties.object;
import com.ibm.btools.orion.XmlEntity;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;

/**
 * A ReposBusObjSpecification (Business Object Definition) is the definition
 * of a business object in the repository.  ReposBusObjSpecifications are
 * composed of attributes.  ReposBusObjSpecifications' attributes
 * (ReposBusObjSpecAttrs) hold their name, type (the type of the attribute
 * i.e. simple or object), and max length (for simple type attributes).
 */
public class ReposBusObjSpecification extends ReposEntityWithProperties
{
    // Static member variables

    private static final String copyright = "(C) Copyright Example Corporation 1997, 2003."; 
    
    /**
    * True if this BOSpec was just created and doesn't exist in the database
    * yet.
    */
    private boolean isNewObject = false;

    /**
    * An tool-specific text information associated
    * with this BO.
    */
    private String appSpecificInfo;

    /**
    * Changes to the ordinal position of a attribute may need to be reflected
    * throughout the spec, so we keep track of any changes done to the
    * ordinal position of the attributes, and treat the spec as if it were
    * dirty if any changes are done.
    */
    private boolean reorderAttributes = false;
   
    /**
    * The version of the Repository that is currently supported.
    * This is the version that is stored in the system table
    * and it will be used to compare it with the Repository version
    * number when upgrading.
    */
    private static final String REPOSITORY_VERSION_NUMBER = "4.2.0";

    /**
    * The name of the database table to use for storing busobjspecs.
    */
    protected static final String MY_TABLE_NAME = "CxReposBusObjSpecs";

    /**
    * The message prefix for BOD attribute messages.
    */
    public static final String BOD_MESSAGE_PREFIX = "Business Object Definition";
    public static String BASE_BUSINESS_OBJECT = "BaseBusinessObject";

    /**
    * The version of the BaseBusinessObject
    */
    public static final String BASE_BUSINESS_OBJECT_VERSION_NUMBER = "1.0.0";

    /**
    * The name of the ObjectEventId Attribute.  This attribute is required to 
    * exist at the root of every BusObjSpec.
    */
    public static final String EventIDAttrName = "ObjectEventId";

    public static final String BO_SPEC_PROP = "BO_SPEC_PROPERTY";
    public static final String FLOW_TRACE_LEVEL_ATTRIBUTE = "flowTraceLevel";

    private static final String PROPERTY_INHERITANCE = "INHERITANCE";
    private static final String ATTR_PARENT_CLASS = "PARENTCLASS";
    private static final String ATTR_PARENT_KEY = "PARENTKEY";
    private static final String ATTR_MY_KEY = "MYKEY";

    // Instance Member Variables

    /**
    * An accessor used to retrieve the name of all repository specifications.
    */
    private String NAME_RETRIEVAL;
    private String NAME_RETRIEVAL_ACCESSOR;
    /**
    * An accessor used to determine if the given name already has an
    * ReposBusObjSpecification associated with it
    */
    private String NAME_EXISTS;
    private String NAME_EXISTS_ACCESSOR;

    /**
    * The verbs supported by this business object specification.
    */
    private Verblist supportedVerbs;

    /**
    * The list of the attributes associated with this specification.
    */
    private Vector attributes;

    /**
    * The attribute positions hashed with the attribute name as a key to allow
    * for quick lookup of an attribute based on name.
    */
    private Hashtable attrsHash;

    /**
    * Once an appSpecificInfo has been escaped, it can't be again when
    * saved later.
    */
    private boolean hasAppSpecificInfoBeenEscaped = false;

    // Constructors

    /**
    * Creates an empty ReposBusObjSpecification
    * with the repository type already set properly.
    */
    public ReposBusObjSpecification()
    {
        super();

        // Type code 4 identifies business object specs to the repository base class.
        setReposObjType( 4 );
        msgPrefix = BOD_MESSAGE_PREFIX;
        initAccessors();
        initSpecialAccessors();
    }

    /**
    * Constructor used the create a new specification
    * @param name the name of the new ReposBusObjSpecification
    */
    public ReposBusObjSpecification( String name )
    {
        this();

        if ( isTraceEnabled(5) )
        {
            printTrace( "Creating new specification " + name );
        }

        setReposObjType( 4 );
        // The spec is new until write() inserts it, which makes write() choose insert over update.
        isNewObject = true;

        setEntityName( name );
    }

    /**
    * Constructor for a given BusObjSpecDefinition specification.
    *
    * @param   def   the given BusObjSpecDefinition specification
    */
    private ReposBusObjSpecification(BusObjSpecDefinition def)
        throws CxVersionFormatException, RepositoryException
    {
        this(def.getName());

        // The version text comes from the definition. A malformed version throws
        // CxVersionFormatException.
        setEntityVersion(new CxVersion(def.getVersion()));

        setAppSpecificInfo(def.getAppSpecInfo());

        Iterator iterator = def.getAttributes().iterator();

        while (iterator.hasNext())
        {
            BusObjSpecAttribute attr = (BusObjSpecAttribute) iterator.next();

            // Attributes are added in definition order through the private helper, which keeps
            // each attribute's own ordinal.
            addAttribute(attr);
        }

        iterator = def.getVerbs().iterator();

        while (iterator.hasNext())
        {
            BusObjSpecVerb verb = (BusObjSpecVerb) iterator.next();

            addVerb(verb);
        }
    }

    /**
    * Constructor for vector rtnd by connection srv.
    * @param charParms the values of a CxVector
    */
    private ReposBusObjSpecification( CxVector charParms ) throws RepositoryException 
    {
        this(); 

        setReposObjType( 4 );

        // mapFromVector() fills the name, version and info from a database row.
        mapFromVector(charParms);
    }

    // Instance Methods

    /**
    * Initialize the instance variables accessed by the accessors used
    * by the ReposBusObjSpecification
    */
    public final void initAccessors()
    {
        // Give the table representation of the entity a name
        myTableName     = MY_TABLE_NAME;

        RETRIEVE        = "BusObjSpec Retrieve";

        PREDICATE_RETRIEVE  = "BusObjSpec PredRetrieve";

        RETRIEVE_ACCESSOR   = "select * from CxReposBusObjSpecs";
        // The column order here must match what mapFromVector() reads.
        RETRIEVE_ACCESSOR_WITH_PREDICATE  = "select name, version, appSpecificInfo from CxReposBusObjSpecs where name = ?";
        // The three placeholders follow the column order produced by mapToVector(): name, version,
        // info.
        writeQuery          = "insert into CxReposBusObjSpecs values (?, ?, ?)";
        // The parameter order here is version, info, name, and updateRow() builds its vector in
        // that order.
        updateQuery         = "update CxReposBusObjSpecs set version = ?, appSpecificInfo = ? where name = ?";
        deleteQuery         = "delete from CxReposBusObjSpecs where name = ?";
    }

    /**
    * Initialize the string representation of the accessors that will
    * be registered with the Persistent Manager to be used by the
    * ReposBusObjSpecification.
    */
    public void initSpecialAccessors()
    {
        NAME_RETRIEVAL							= "SpecRetrieveName";
        NAME_RETRIEVAL_ACCESSOR			= "select name from CxReposBusObjSpecs";
        NAME_EXISTS							= "SpecNE";
        NAME_EXISTS_ACCESSOR				= "select name from CxReposBusObjSpecs where name = ?";
    }

    /**
    * Instructs the Persistent Manager to register the special accessors
    * for the ReposBusObjSpecification.
    * @param pSessionObj the sessionObj that is associated with the Persistent Manager
    *        that registration is to be done with
    */
    public final void registerSpecialAccessors( PersistentSession pSessionObj )
        throws RepositoryException
    {
        try
        {
            // Retrieve All Spec Records
            pSessionObj.registerAccessor( NAME_RETRIEVAL, NAME_RETRIEVAL_ACCESSOR );

            // Check Spec by Name
            pSessionObj.registerAccessor( NAME_EXISTS, NAME_EXISTS_ACCESSOR );
        }
        catch ( PersistentSessionException pse )
        {
            CxVector msgParms = new CxVector( 2 );
            msgParms.addElement( "Business Object Specifications" );
            msgParms.addElement( pse.getMessage() );

            // The thrown message names the component and carries the session's message.
            throw new RepositoryException( msg.generateMsg( 2004, CxMsgFormat.XRD_FATAL, msgParms ) );
        }
    }

    /**
    * Instructs the Persistent Manager to create the schema for the tables used by
    * the ReposBusObjSpecification, (depending on the configured DBMS).
    * @param pSessionObj the sessionObj that is associated with the Persistent Manager
    *        that creation of the schema is to be done with
    */
    public final void createSchema( PersistentSession pSessionObj )
        throws RepositoryException
    {
        // Each supported DBMS code gets its own DDL, because column types and clustered-index
        // syntax differ between them. Codes 1 and 2 use nvarchar, and 3, 4 and 5 use varchar.
        if ( isTraceEnabled(6) )
        {
            printTrace( "Creating schema for " + MY_TABLE_NAME );
        }

        // we need to create the table using data types compatible
        // with the type of server we're dealing with.
        if ( getConfiguredDbms() == REPOS_DB_SQL_SERVER ||
            getConfiguredDbms() == REPOS_DB_SQL_ANYWHERE )
        {
            try
            {
                pSessionObj.executeImmediate(
                        "create table CxReposBusObjSpecs (" +
                        "name nvarchar(80)not null, " +
                        "version nvarchar(30) not null, " +
                        "appSpecificInfo nvarchar(1000) null)");

                pSessionObj.executeImmediate(
                        "create unique clustered index BusObjIndex on "+
                        "CxReposBusObjSpecs(name)" );
            }
            catch ( InterchangeExceptions ie )
            {
                throw new RepositoryException( msg.generateMsg( 2006, CxMsgFormat.XRD_FATAL, ie.getMessage() ) );
            }
        }
        else if ( getConfiguredDbms() == REPOS_DB_ORACLE )
        {
            try
            {
                pSessionObj.executeImmediate(
                        "create table CxReposBusObjSpecs (" +
                        "name varchar(80)not null, " +
                        "version varchar(30) not null, " +
                        "appSpecificInfo varchar(1000) null)");

                pSessionObj.executeImmediate( "create unique index BusObjIndex on " + "CxReposBusObjSpecs(name)" );
            }
            catch ( InterchangeExceptions ie )
            {
                throw new RepositoryException(
                        msg.generateMsg( 2006, CxMsgFormat.XRD_FATAL, ie.getMessage() ) );
            }
        }
        else if ( getConfiguredDbms() == REPOS_DB_DB2 )
        {
            try
            {
                pSessionObj.executeImmediate(
                        "create table CxReposBusObjSpecs (" +
                        "name varchar(80)not null, " +
                        "version varchar(30) not null, " +
                        "appSpecificInfo varchar(1000))" );

                pSessionObj.executeImmediate(
                        "create unique index BusObjIndex on "+
                        "CxReposBusObjSpecs(name) cluster allow reverse scans" );

            }
            catch ( InterchangeExceptions ie )
            {
                throw new RepositoryException(
                        msg.generateMsg( 2006, CxMsgFormat.XRD_FATAL, ie.getMessage() ) );
            }
        }
        else if ( getConfiguredDbms() == REPOS_DB_INFORMIX )
        {
            try
            {
                pSessionObj.executeImmediate(
                        "create table CxReposBusObjSpecs (" +
                        "name varchar(80)not null, " +
                        "version varchar(30) not null, " +
                        "appSpecificInfo varchar(1000) null)");

                pSessionObj.executeImmediate(
                        "create unique cluster index BusObjIndex on "+
                        "CxReposBusObjSpecs(name)" );
            }
            catch (InterchangeExceptions ie)
            {
                throw new RepositoryException(
                        msg.generateMsg( 2006, CxMsgFormat.XRD_FATAL, ie.getMessage() ) );
            }
        }
        else
        {
            // An unknown DBMS code is rejected before any version bookkeeping is done.
            throw new RepositoryException(
                    msg.generateMsg( 2139, CxMsgFormat.XRD_ERROR ) );
        }

        // assign a version to this table
        ReposVersion version = new ReposVersion( "CxReposBusinessObjectSpecs",
                REPOSITORY_VERSION_NUMBER );

        version.registerAccessors( pSessionObj );

        try
        {
            // try to retrieve and if it succeeds and is out of date, then
            // delete it and write a new version that is current.

            ReposVersion obj =
                version.retrieve( pSessionObj, "CxReposBusinessObjectSpecs" );

            // The version row is replaced only when it differs from the current number. An equal
            // version leaves it untouched, and a missing row is written fresh in the catch below.
            if ( obj.getVersion().compareTo( REPOSITORY_VERSION_NUMBER ) != 0 )
            {
                obj.delete( pSessionObj );

                version.write( pSessionObj );
            }
        }
        catch ( ReposEntityNotFoundException rns )
        {
            version.write( pSessionObj );
        }
    }

    /**
    * Call this method to ensure that the Base Business Object exists
    * in the repository.
    *
    * @throws RepositoryException   if something goes wrong retrieving/creating
    *    the BO spec
    */
    public final void ensureBaseBusinessObject() throws RepositoryException
    {
        boolean needsWrite = false;

        // The constructor marks this temporary spec as new, so write() inserts it rather than
        // updating it.
        ReposBusObjSpecification tmpBusObjSpec =
            new ReposBusObjSpecification( BASE_BUSINESS_OBJECT );

        try
        {
            // This method only creates the base object when it is missing. An existing one is
            // never modified here.
            tmpBusObjSpec.retrieve( BASE_BUSINESS_OBJECT );
        }
        catch( ReposEntityNotFoundException renfe )
        {
            try
            {
                tmpBusObjSpec.setEntityVersion( new CxVersion(
                    BASE_BUSINESS_OBJECT_VERSION_NUMBER ) );
            }
            catch ( CxVersionFormatException vfe )
            {
                throw new RepositoryException( msg.generateMsg(
                    2006, CxMsgFormat.XRD_FATAL,
                    vfe.getMessage() ) );
            }
            // An empty info is stored as an SQL null.
            tmpBusObjSpec.setAppSpecificInfo( "" );

            // This attribute is required in all Business Objects.
            ReposBusObjSpecAttr attr = new ReposBusObjSpecAttr(
                "ensure BaseBusinessObject", BASE_BUSINESS_OBJECT,
                EventIDAttrName, "String", 0, false );
            // The base object is the only spec allowed to have attributes added directly. It has
            // no key attribute, which write() permits by name.
            tmpBusObjSpec.addAttribute( attr , true);

            // and write out the new Base business object
            tmpBusObjSpec.write();
        }
    }

    /**
    * Retrieve all the specifications from the Repository.
    * @return Enumeration of ReposSpecifications retrieved from the Repository
    * @exception RepositoryException thrown if a problem occurs
    */
    public final Enumeration retrieve() throws RepositoryException
    {
        ReposBusObjSpecification busObjSpec;
        Enumeration specs = null;
        Vector vec = null;
        PersistentSession pSessionObj = null;

        // dumps tracing information when tracing is turned on
        if ( isTraceEnabled() )
        {
            printTrace( "Retrieving all specifications..." );
        }

        pSessionObj = getConnection();

        try
        {
            CxVector parms = null;

            // do the retrieve
            pSessionObj.doService( RETRIEVE, parms );

            // grab the goodness and return it in the form of an enum
            vec = new Vector();
            while ( pSessionObj.hasMoreElements() )
            {
                // Each row is first mapped from the spec columns. Attributes, verbs and properties
                // are then loaded with separate calls that each get their own connection.
                busObjSpec = new ReposBusObjSpecification( (CxVector)pSessionObj.nextElement() );

                // dumps tracing information when tracing is turned on
                if ( isTraceEnabled() )
                {
                    printTrace( busObjSpec.getEntityName() );
                }

                // Load the rest of the bo spec
                busObjSpec.loadAttributes();
                busObjSpec.loadVerbs();

                // Go and grab any properties too
                busObjSpec.loadProperties( "BusinessObjectDefinition \"" + busObjSpec.getEntityName() + "\"",
                            busObjSpec.getEntityName() );

                // Specs are collected in the order the session returns them. No sorting is applied
                // here.
                vec.addElement( busObjSpec );
            }

            // release connection to datastore
            pSessionObj.release();
        }
        catch ( PersistentSessionException pe )
        {
            // release connection to datastore before returning an exception
            CxVector msgParms = new CxVector( 3 );
            pSessionObj.release();

            msgParms.addElement( "business object definitions" );
            msgParms.addElement( pe.getMessage() );

            throw new RepositoryException( msg.generateMsg(
                        2113,
                        CxMsgFormat.XRD_ERROR, msgParms ) );
        }
        catch ( RepositoryException re )
        {
            pSessionObj.release();

            // rethrow the exception to be caught elsewhere
            throw re;
        }
        catch ( Exception e )
        {
            // release connection to datastore before returning an exception
            CxVector msgParms = new CxVector( 3 );
            pSessionObj.release();

            msgParms.addElement( "business object definitions" );

            if ( e instanceof InterchangeExceptions )
            {
                msgParms.addElement( e.getMessage() );
            }
            else
            {
                msgParms.addElement( e.toString() );
            }

            throw new RepositoryException( msg.generateMsg(
                        2113,
                        CxMsgFormat.XRD_ERROR, msgParms ) );
        }

        // return the goods
        return vec.elements();
    }

    /**
    * Retrieve all the attributes of the ReposBusObjSpecification who's name
    * is equal to the one specified to be retrieved from the repository.
    * @param name the name of the BusObjSpecification to retrieve
    * @return the retrieved ReposBusObjSpecification
    * @exception RepositoryException thrown if a problem occurs
    */
    public final ReposBusObjSpecification retrieve( String name )
        throws RepositoryException
    {
        PersistentSession pSessionObj = null;
        ReposBusObjSpecification busObjSpec;

        CxVector msgParms = new CxVector(4);
        msgParms.addElement( "business object definition" );
        msgParms.addElement( name );

        pSessionObj = getConnection();

        // Load it...
        try
        {
            // RepositoryException is rethrown unchanged. That includes
            // ReposEntityNotFoundException, which callers such as ensureBaseBusinessObject() rely
            // on to detect absence.
            busObjSpec = retrieve(pSessionObj, name);
        }
        // catch RepositoryExceptions and rethrow
        catch ( RepositoryException re )
        {
            // rethrow the exception to be caught elsewhere
            throw re;
        }
        catch ( InterchangeExceptions ie )
        {
            msgParms.add( ie.getMessage() );

            throw new RepositoryException( msg.generateMsg(
                        2113,
                        CxMsgFormat.XRD_ERROR, msgParms ) );
        }
        // catch any other exception and translate to a RepositoryException
        catch ( Exception e )
        {
            msgParms.addElement( name );
            msgParms.addElement( e.toString() );

            throw new RepositoryException( msg.generateMsg(
                        2113,
                        CxMsgFormat.XRD_ERROR, msgParms ) );
        }
        finally
        {
            // release connection to datastore
            if ( pSessionObj != null )
            {
                // The connection is released on every path, including success.
                pSessionObj.release();
            }
        }

        return busObjSpec;
    }

    /**
    * Retrieve all the attributes of the ReposBusObjSpecification who's name
    * is equal to the one specified to be retrieved from the repository.
    *
    * @param   pSessionObj the sessionObj that is associated with the Persistent Manager
    *              that the retrieve is to be done with
    * @param   name the name of the BusObjSpecification to retrieve
    *
    * @return  the retrieved ReposBusObjSpecification
    *
    * @throws InterchangeExceptions         if anything goes wrong.
    */
    public final ReposBusObjSpecification retrieve(PersistentSession pSessionObj, String name) throws InterchangeExceptions
    {
        ReposBusObjSpecification returnSpec = null;

        CxVector parms = new CxVector(1);

        // dumps tracing information when tracing is turned on
        if (isTraceEnabled())
        {
            printTrace("Retrieving specification " + name);
        }

        parms.addElement( name );

        // do the retrieve
        pSessionObj.doService( PREDICATE_RETRIEVE, parms );

        // The name is unique in the index, so more than one row means the table is inconsistent.
        // The extra row is read so it does not stay queued on the session before the error is
        // raised.
        if (pSessionObj.hasMoreElements())
        {
            returnSpec = new ReposBusObjSpecification( (CxVector)pSessionObj.nextElement() );

            if (pSessionObj.hasMoreElements())
            {
                CxVector msgParms = new CxVector(3);

                // Get rid of that element so it doesn't stick around
                pSessionObj.nextElement();
                // This release happens on the caller's session before throwing. The public
                // retrieve(String) releases that session again in its finally block.
                pSessionObj.release();

                msgParms.addElement( "business object definition" );
                msgParms.addElement( name );

                // Handle duplicate name error.
                throw new RepositoryException(
                    msg.generateMsg(2103,
                        CxMsgFormat.XRD_ERROR, msgParms));
            }

            // Attributes, verbs and properties are loaded on the same session, so the whole spec
            // is read through one connection.
            returnSpec.loadAttributes(pSessionObj);
            returnSpec.loadVerbs(pSessionObj);

            // Go and grab any properties too
            returnSpec.loadProperties(pSessionObj, "BusinessObjectDefinition \"" +
                returnSpec.getEntityName() + "\"", returnSpec.getEntityName());
        }
        else
        {
            // An empty first parameter fills the message prefix slot, matching the other messages
            // that use code 2102.
            CxVector msgParms = new CxVector(4);
            msgParms.addElement( "" );
            msgParms.addElement( "business object definition" );
            msgParms.addElement( name );

            throw new ReposEntityNotFoundException( msg.generateMsg(2102,
                        CxMsgFormat.XRD_ERROR, msgParms ) );
        }

        // return the goods
        return returnSpec;
    }

    /**
    * Retrieve the names of all the business object specification
    *  in the Repository.
    *
    * @return Enumeration of all the business object specifications in
    *              the repository.
    *
    * @throws RepositoryException
    */
    public final Enumeration getAllNames() throws RepositoryException
    {
        Enumeration nameElements = null;
        PersistentSession pSessionObj = null;
        CxVector msgParms = null;

        CxVector nameVec = new CxVector();

        CxVector parms = null; // no parms for this service
        pSessionObj = getConnection();

        try
        {
            // do the retrieve
            pSessionObj.doService( NAME_RETRIEVAL, parms );

            // grab the goodness and return it in the form of an enum
            while ( pSessionObj.hasMoreElements() )
            {
                // Each row holds a single column, the name.
                nameVec.addElement( ((CxVector)pSessionObj.nextElement()).firstElement() );
            }

            // release connection to datastore
            pSessionObj.release();

            nameElements = nameVec.elements();
        }
        catch ( Exception e )
        {
            // release connection to datastore before returning an exception
            pSessionObj.release();

            msgParms = new CxVector(3);
            msgParms.addElement( "business object speicifcations" );

            if ( e instanceof InterchangeExceptions )
            {
                msgParms.addElement( e.getMessage() );
            }
            else
            {
                msgParms.addElement( e.toString() );
            }

            throw new RepositoryException( msg.generateMsg(
                        2100,
                        CxMsgFormat.XRD_ERROR, msgParms ) );
        }

        return nameElements;
    }

    /**
    * Retrieve all the attributes of this ReposBusObjSpecifications
    * from the Repository.
    * @exception InterchangeExceptions thrown if a problem occurs
    *
    */
    private final void loadAttributes() throws InterchangeExceptions
    {
        loadAttributes(null);
    }

    /**
    * Retrieve all the attributes of this ReposBusObjSpecifications
    * from the Repository.
    *
    * @param pSessionObj the sessionObj that is associated with the Persistent Manager
    *              that the load is to be done with, or null to use a new connection
    *
    * @throws RepositoryException   if the attributes cannot be loaded
    * @throws PersistentSessionException    if a database error occurs
    *
    */
    private final void loadAttributes(PersistentSession pSessionObj)
        throws RepositoryException, PersistentSessionException
    {
        if (attributes == null)
        {
            attributes = new Vector();
            attrsHash =
                new Hashtable(RepositoryEntity.REPOS_DEFAULT_HASH_TABLE_SIZE);
        }

        ReposBusObjSpecAttr attr = new ReposBusObjSpecAttr("BusinessObjectDefinition \"" +
                getEntityName() + "\"");

        if (pSessionObj == null)
        {
            attr.load(getEntityName(), attributes, attrsHash);
        }
        else
        {
            attr.load(pSessionObj, getEntityName(), attributes, attrsHash);
        }
    }

    /**
    * Retrieve all the verbs specified for the ReposBusObjSpecifications
    * from the repository.
    * @exception InterchangeExceptions thrown if a problem occurs
    */
    private final void loadVerbs() throws InterchangeExceptions
    {
        loadVerbs(null);
    }

    /**
    * Retrieve all the verbs specified for the ReposBusObjSpecifications
    * from the repository.
    * @param pSessionObj the sessionObj that is associated with the Persistent Manager
    *              that the load is to be done with, or null to use a new connection
    * @exception InterchangeExceptions thrown if a problem occurs
    *
    */
    private final void loadVerbs(PersistentSession pSessionObj)
        throws InterchangeExceptions
    {
        supportedVerbs = new Verblist("BusinessObjectDefinition \"" +
                getEntityName() + "\"");

        ReposVerb verb = new ReposVerb("BusinessObjectDefinition " + getEntityName());

        if (pSessionObj == null)
        {
            verb.load(getEntityName(), supportedVerbs);
        }
        else
        {
            verb.load(pSessionObj, getEntityName(), supportedVerbs);
        }
    }

    /**
    * Update this object in the Repository.  This includes updating the ReposBusObjSpec's
    * version and updating any values in all it's attributes.
    *
    * @param pSessionObj the sessionObj that is associated with the Persistent Manager
    *        that update is to be done with
    *
    * @exception RepositoryException thrown if a problem occurs
    */
    public final void update( PersistentSession pSessionObj )
        throws RepositoryException
    {
        CxVector parms = new CxVector(4);

        parms.addElement( "" );
        parms.addElement( "business object definition" );
        parms.addElement( getEntityName() );

        boolean success = false;

        try {
            boolean localTransaction = false;

            try
            {
                pSessionObj.beginWork();

                // updateRow() returns true when the spec row changed or was not dirty. False means
                // the named row does not exist.
                if ( updateRow( pSessionObj ) )  // returns true if at least 1 row affected
                    pSessionObj.commit();
                else
                    throw new RepositoryException( msg.generateMsg(
                        2114, CxMsgFormat.XRD_ERROR, parms ) );

                success = true;
            }
            catch ( RepositoryException re )
            {
                throw re;
            }
            catch ( PersistentSessionException pse )
            {
                parms.addElement( pse.getMessage() );
                throw new RepositoryException(
                    msg.generateMsg( 2116,
                                     CxMsgFormat.XRD_FATAL, parms ) );
            }
            finally
            {
                // Any path that did not reach success, including the explicit not-found throw,
                // rolls the transaction back.
                if ( success == false )
                    pSessionObj.rollback();
            }
        }
        catch ( PersistentSessionException pse )
        {
            parms.removeAllElements();
            parms.addElement( pse.getMessage() );

            throw new RepositoryException( msg.generateMsg(
                        2003,
                        CxMsgFormat.XRD_FATAL, parms ) );
        }
    }

    /*
    * This will actually update the version, the appSpecificInfo,
    * and all of the attributes.
    *
    * @param pSessionObj the sessionObj that is associated with the Persistent Manager
    *                that update is to be done with
    */
    public final boolean updateRow( PersistentSession pSessionObj )
        throws RepositoryException, PersistentSessionException
    {

        CxVector msgParms    = null; // Used by RepositoryExceptions
        CxVector parms       = null; // Used for database parameters

        // BaseBusinessObject can never be updated through this path.
        if (      BASE_BUSINESS_OBJECT.equals( getEntityName() ))
            throw new RepositoryException( msg.generateMsg(
                        2010,
                        CxMsgFormat.XRD_ERROR ) );

        ReposBusObjSpecAttr busObjSpecAttr;
        ReposVerb rpVerb;

        // Update all of the attributes

        boolean existKey = false;

        if (attributes != null)
        {
            Enumeration attrs = attributes.elements();

            while ( attrs.hasMoreElements() )
            {

                busObjSpecAttr = (ReposBusObjSpecAttr)attrs.nextElement();

                if (busObjSpecAttr == null)
                {
                    continue;
                }

                // Each attribute row is written unconditionally, whether or not the spec itself is
                // dirty.
                busObjSpecAttr.write(pSessionObj);

                if (busObjSpecAttr.getIsKey())
                {
                    existKey = true;
                }
            }
        }

        // An update is refused unless at least one attribute is a key, matching the rule for new
        // specs.
        if ( ! existKey )
        {
            throw new RepositoryException(
                    msg.generateMsg(2146,
                                    CxMsgFormat.XRD_ERROR, getEntityName() ) );
        }

        // Update all the verbs
        if ( supportedVerbs != null )
        {
            Enumeration en = supportedVerbs.getEnumerator();

            while ( en.hasMoreElements() )
            {
                rpVerb = (ReposVerb)en.nextElement();

                rpVerb.write(pSessionObj);
            }
        }

        // Update all the "properties" as well
        updateAllProperties( pSessionObj );

        // Write out the updated BusObjSpec
        parms = new CxVector(3);
        parms.addElement( getEntityVersion().toString() );
        // An empty or null info is stored as an SQL null (type code 5). Reading a null column back
        // in mapFromVector() turns it into "" again.
        if ( appSpecificInfo != null && ! appSpecificInfo.equalsIgnoreCase("") )
        {
            // The info is escaped at most once. The flag stops a second save from escaping the
            // already escaped text again, and setAppSpecificInfo() clears it whenever new raw text
            // is set.
            if ( ! hasAppSpecificInfoBeenEscaped )
            {
                appSpecificInfo = escapeQuotes( appSpecificInfo );
                hasAppSpecificInfoBeenEscaped = true;
            }
            parms.addElement( appSpecificInfo );
        }
        else
        {
            parms.addElement( new CxSqlNull( 5 ) );
        }

        parms.addElement( getEntityName() );

        // When only children changed, the spec row is skipped and true is returned, so update()
        // still commits the child writes.
        if (! dirty )
            return true;

        if ( isTraceEnabled(3) )
        {
            printTrace("Updating business object specification " + getEntityName() );
        }

        pSessionObj.executeImmediate(updateQuery, parms);

        // A zero update count means no row has this name. update() turns that into a not-found
        // error and rolls back.
        return pSessionObj.getUpdateCount() > 0;
    }

    /**
    * Delete this business object specification, its attributes, verbs and
    * properties from the database.
    * @exception RepositoryException thrown if a problem occurs
    */
    public final void delete() throws RepositoryException
    {
        PersistentSession pSessionObj = null;

        pSessionObj = getConnection();

        // begin transaction scope
        try
        {
            pSessionObj.beginWork();

            delete(pSessionObj);

            // End of Transaction
            pSessionObj.commit();
            // The connection is released only on success and inside each catch; the release calls
            // are spread across those branches.
            pSessionObj.release ();
        }
        catch ( RepositoryException re )
        {
            try
            {
                // The rollback is conditional because the failure may have happened before
                // beginWork() completed.
                if ( pSessionObj.inTransaction() )
                {
                    pSessionObj.rollback();
                }

                pSessionObj.release ();

                throw re;
            }
            catch ( PersistentSessionException pse )
            {
                CxVector msgParms = new CxVector(2);

                pSessionObj.release ();

                msgParms.addElement( pse.getMessage() );

                throw new RepositoryException( msg.generateMsg(
                            2003,
                            CxMsgFormat.XRD_FATAL, msgParms) );
            }
        }
        catch ( Exception ee )
        {
            try
            {
                CxVector msgParms = new CxVector(4);

                pSessionObj.rollback();
                pSessionObj.release ();

                msgParms.addElement( "business object definition" );
                msgParms.addElement( getEntityName() );

                if ( ee instanceof InterchangeExceptions )
                {
                    msgParms.addElement( ee.getMessage() );
                }
                else
                {
                    msgParms.addElement( ee.toString() );
                }

                throw new RepositoryException( msg.generateMsg(
                            2117,
                            CxMsgFormat.XRD_ERROR, msgParms ) );
            }
            catch ( PersistentSessionException pse )
            {
                CxVector msgParms = new CxVector(2);

                pSessionObj.release ();

                msgParms.addElement( pse.getMessage() );

                throw new RepositoryException( msg.generateMsg(
                            2003,
                            CxMsgFormat.XRD_FATAL, msgParms ) );
            }
        }
    }

    /**
    * Delete this business object specification, its attributes, verbs and
    * properties from the database.
    *
    * @param pSessionObj the sessionObj that is associated with the Persistent Manager
    *              that the delete is to be done with
    *
    * @exception RepositoryException thrown if a problem occurs
    */
    public void delete ( PersistentSession pSessionObj ) throws RepositoryException
    {
        CxVector parms = new CxVector(1);

        ReposVerb rpVerb = null;

        if ( isTraceEnabled(4) )
        {
            printTrace( "Deleting business object specification " + getEntityName() );
        }

        // BaseBusinessObject cannot be deleted. Every delete path checks this before touching the
        // database.
        if ( BASE_BUSINESS_OBJECT.equals( getEntityName() ))
        {
            throw new RepositoryException( msg.generateMsg(
                        2010,
                        CxMsgFormat.XRD_FATAL ) );
        }

        try {
            // check if there are verbs associated with the business
            // object, if there are, go through and delete them
            if ( supportedVerbs != null )
            {
                Enumeration en = supportedVerbs.getEnumerator();

                while ( en.hasMoreElements() )
                {
                    rpVerb = (ReposVerb)en.nextElement();
                    rpVerb.delete( pSessionObj, getEntityName() );
                }
            }

            // check if there are any attributes associated with the business
            // object, if there are, go through and delete them
            if ( attributes != null )
            {
                Enumeration enumAttrs = attributes.elements();

                while ( enumAttrs.hasMoreElements() )
                {
                    ReposBusObjSpecAttr rpAttr = (ReposBusObjSpecAttr)enumAttrs.nextElement();

                    rpAttr.delete( pSessionObj );
                }
            }

            deleteAllProperties( pSessionObj );

            // now delete the business object from the repository
            parms.addElement( getEntityName() );

            // Children are deleted before the spec row itself.
            pSessionObj.executeImmediate( deleteQuery, parms );
        }
        catch (RepositoryException renfe)
        {
            // handle repository exception
            throw renfe;
        }
        catch ( Exception e )
        {
            CxVector pMsgParms = new CxVector(4);
            pMsgParms.addElement( "business object definition" );
            pMsgParms.addElement( getEntityName() );

            if ( e instanceof InterchangeExceptions )
            {
                pMsgParms.addElement( e.getMessage() );
            }
            else
            {
                pMsgParms.addElement( e.toString() );
            }
            throw new RepositoryException(
                msg.generateMsg(2117,
                CxMsgFormat.XRD_ERROR, pMsgParms ) );
        }
    }

    /**
    * Delete this business object specification together with its verbs
    * and their references, its attributes and properties in the database.
    *
    * @exception RepositoryException thrown if a problem occurs
    */
    public final void deleteWithRefs() throws RepositoryException
    {
        boolean successfulDelete = false;
        PersistentSession pSessionObj = null;
        CxVector parms = new CxVector(1);

        if ( isTraceEnabled(4) )
        {
            printTrace( "Deleting business object specification " + getEntityName() );
        }

        if ( BASE_BUSINESS_OBJECT.equals( getEntityName() ))
        {
            throw new RepositoryException( msg.generateMsg(
                        2010,
                        CxMsgFormat.XRD_FATAL) );
        }

        pSessionObj = getConnection();

        try
        {
            // begin transaction scope
            pSessionObj.beginWork();

            // check if there are verbs associated with the business
            // object, if there are, go through and delete them
            if ( supportedVerbs != null )
            {
                Enumeration en = supportedVerbs.getEnumerator();
                ReposVerb rpVerb;

                while ( en.hasMoreElements() )
                {
                    rpVerb = (ReposVerb)en.nextElement();
                    // Unlike delete(), this removes verbs together with whatever references them.
                    rpVerb.deleteWithRefs(pSessionObj);
                }
            }

            // check if there are any attributes associated with the business
            // object, if there are, go through and delete them
            if ( attributes != null )
            {
                Enumeration enumAttrs = attributes.elements();

                while ( enumAttrs.hasMoreElements() )
                {
                    ReposBusObjSpecAttr rpAttr = (ReposBusObjSpecAttr)enumAttrs.nextElement();

                    rpAttr.delete( pSessionObj );
                }
            }

            deleteAllProperties( pSessionObj );

            // now delete the business object from the repository
            parms.addElement( getEntityName() );
            pSessionObj.executeImmediate( deleteQuery, parms );

            // End of Transaction
            pSessionObj.commit();
        }
        catch ( RepositoryException re )
        {
            try
            {
                if ( pSessionObj.inTransaction() )
                {
                    pSessionObj.rollback();
                }
                // handle repository exception
                throw re;
            }
            catch ( PersistentSessionException pse )
            {
                CxVector pMsgParms = new CxVector(2);
                pMsgParms.addElement( pse.getMessage() );

                throw new RepositoryException(
                    msg.generateMsg(2003,
                    CxMsgFormat.XRD_FATAL, pMsgParms ) );
            }
        }
        catch ( Exception ee)
        {
            try
            {
                CxVector pMsgParms = new CxVector(4);

                pSessionObj.rollback();

                pMsgParms.addElement( "business object definition" );
                pMsgParms.addElement( getEntityName() );

                if ( ee instanceof InterchangeExceptions )
                {
                    pMsgParms.addElement( ee.getMessage() );
                }
                else
                {
                    pMsgParms.addElement( ee.toString() );
                }

                throw new RepositoryException(
                    msg.generateMsg(2117,
                    CxMsgFormat.XRD_ERROR, pMsgParms ) );
            }
            catch ( PersistentSessionException pse )
            {
                CxVector pMsgParms = new CxVector(2);
                pMsgParms.addElement( pse.getMessage() );

                throw new RepositoryException(
                    msg.generateMsg(2003,
                    CxMsgFormat.XRD_FATAL, pMsgParms ) );
            }
        }
        finally
        {
            // The single finally block releases the connection on every path.
            pSessionObj.release();
        }
    }

    public final void deleteAll( PersistentSession pSessionObj )
        throws RepositoryException
    {
        try
        {
            String query = "delete from CxReposBusObjSpecs";

            if ( isTraceEnabled(4) )
            {
                printTrace("Deleting all business object specifications");
            }

            try
            {
                // The accessor is registered lazily. A second call finds it already registered,
                // and that exception is deliberately ignored.
                pSessionObj.registerAccessor("SpecdeleteAll", query);
            }
            catch ( DuplicateAccessorException dae )
            {
                /* ignore exception if already registered */
            }

            // This removes every spec row, but only from this table. Attributes, verbs and
            // properties are left alone.
            pSessionObj.doService("SpecdeleteAll", null);
        }
        catch ( InterchangeExceptions ie )
        {
            throw new RepositoryException( msg.generateMsg(
                        2117,
                        CxMsgFormat.XRD_ERROR, "business object definitions",
                        ie.getMessage() ) );
        }
    }

    /**
    * Write this BusObjSpecification to the repository, together with
    * all the BusObjSpecificationAttrs, verbs and properties that are
    * associated to it, in one transaction.  If the write fails, the
    * version, appSpecificInfo, attributes and verbs are restored to what
    * they were prior to the attempted write.
    * @exception RepositoryException thrown if a problem occurs
    */
    public final void write() throws RepositoryException
    {
        // stash the state of the version and appSpecificInfos in case
        // the exception needs to unwind them.

        CxVersion tmpVersion = getEntityVersion();
        // These are references to the current objects, held so the finally block can put them back
        // on failure. Version, info, attributes, hash and verb table are all restored together.
        String tmpAppSpecificInfo = appSpecificInfo;
        Vector tmpAttributes = attributes;
        Hashtable tmpAttrsHash = attrsHash;

        Hashtable tmpVerbsTable = null;

        if ( supportedVerbs != null )
        {
            tmpVerbsTable = supportedVerbs.getVerbs();
        }

        PersistentSession pSessionObj = null;

        try
        {
            pSessionObj = getConnection();

            // begin a transaction
            pSessionObj.beginWork();

            // and write the spec
            write( pSessionObj );

            pSessionObj.commit();
        }
        catch ( InterchangeExceptions ie )
        {
            // rethrow any RepositoryExceptions
            if ( ie instanceof RepositoryException )
                throw (RepositoryException)ie;

            // repackage all other exceptions as repos exceptions.
            throw new RepositoryException( ie.getExceptionObject() );
        }
        finally
        {
            if ( pSessionObj != null )
            {
                try
                {
                    // Still being in a transaction here means commit() was never reached. That is
                    // the signal that the write failed, and the in-memory state is rolled back
                    // with the database.
                    if ( pSessionObj.inTransaction() )
                    {
                        setEntityVersion( tmpVersion );
                        appSpecificInfo = tmpAppSpecificInfo;
                        attributes = tmpAttributes;
                        attrsHash = tmpAttrsHash;

                        if ( supportedVerbs != null )
                        {
                            supportedVerbs.setVerbs( tmpVerbsTable );
                        }

                        pSessionObj.rollback();
                    }
                }
                catch ( PersistentSessionException pse )
                {
                    throw new RepositoryException( msg.generateMsg(
                                2003,
                                CxMsgFormat.XRD_FATAL, pse.getMessage() ) );
                }
                finally
                {
                    // The connection is released in every case, including when rollback itself
                    // throws.
                    pSessionObj.release();
                }
            }
        }
    }

    /**
    * Write this BusObjSpec to the repository, also
    * write all the BusObjSpecAttr that are associated
    * with this BusObjSpec.
    *
    * @param pSessionObj the sessionObj that is associated with the Persistent Manager
    *              that the write is to be done with
    *
    * @exception RepositoryException thrown if a problem occurs
    * @exception PersistentSessionException
    */
    public final void write(PersistentSession pSessionObj)
        throws RepositoryException, PersistentSessionException
    {
        // A pending reorder is applied before anything is written, so each attribute row carries
        // an ordinal equal to its final vector position.
        if ( reorderAttributes )
            reorderAttributes();

        // An existing spec is written through updateRow(), which rewrites its attributes, verbs
        // and properties and updates the spec row only when it is dirty.
        if ( ! isNewObject )
        {
            // do the update and exit the write
            updateRow( pSessionObj );
            return;
        }

        Enumeration enumAttrs;
        ReposBusObjSpecAttr rpAttr;
        ReposVerb rpVerb;
        boolean existKey = false;

        if (attributes != null)
        {
            enumAttrs = attributes.elements();

            while ( enumAttrs.hasMoreElements() )
            {
                rpAttr = (ReposBusObjSpecAttr)enumAttrs.nextElement();
                // Null slots left by padding in addAttribute() are skipped.
                if (rpAttr == null)
                {
                    continue;
                }

                rpAttr.write( pSessionObj );
                if ( rpAttr.getIsKey() )
                {
                    existKey = true;
                }
            }
        }

        // Every spec except BaseBusinessObject must have at least one key attribute. The check
        // runs after the attribute rows are written, so a failure here relies on the caller
        // rolling back the transaction.
        if ( !existKey && !BASE_BUSINESS_OBJECT.equals( getEntityName() ))
        {
            throw new RepositoryException( msg.generateMsg(
                2146,
                CxMsgFormat.XRD_ERROR, getEntityName() ) );
        }

        if ( supportedVerbs != null )
        {
            Enumeration en = supportedVerbs.getEnumerator();

            while ( en.hasMoreElements() )
            {
                rpVerb = (ReposVerb)en.nextElement();
                rpVerb.write(pSessionObj);
            }
        }

        writeAllProperties( pSessionObj );

        // Write out the BusObjSpec
        if ( isTraceEnabled(2) )
        {
            printTrace("Writing business object specification " + getEntityName() );
        }

        // The spec row is inserted last, after its attributes, verbs and properties.
        pSessionObj.executeImmediate(
            writeQuery, mapToVector() );

        // set false at the end, so we know that it was written correctly.
        isNewObject = false;
    }

    /**
    * Checks to see if the version of the business objects tables need to be brought
    * up to date with this release.
    * @exception RepositoryException thrown if a problem occurs
    */
    public final void upgrade() throws RepositoryException
    {
        PersistentSession pSessionObj = null;

        try
        {
            // Retrieve the version of the business object tables
            ReposVersion version =
                (new ReposVersion()).retrieve( "CxReposBusinessObjectSpecs" );

            // An upgrade runs only when the stored version is older than
            // REPOSITORY_VERSION_NUMBER. For example, stored "3.1.0" is below "4.2.0" and is
            // upgraded.
            if ( version.getVersion().compareTo( REPOSITORY_VERSION_NUMBER ) < 0 )
            {
                pSessionObj = getConnection();

                // Make the current version match the retrieved version
                if ( version.getVersion().compareTo( "2.0.0" ) < 0 )
                {
                    if ( getConfiguredDbms(  )== REPOS_DB_ORACLE )
                    {
                        // log something worth looking at
                        CxContext.log.logMsg(msg.generateMsg(97,CxMsgFormat.XRD_INFO,MY_TABLE_NAME));

                        pSessionObj.executeImmediate( "alter table CxReposBusObjSpecs modify name not null" );
                        pSessionObj.executeImmediate( "alter table CxReposBusObjSpecs modify version not null" );
                    }
                }
                else
                    if ( getConfiguredDbms() == REPOS_DB_SQL_SERVER ||
                            getConfiguredDbms() == REPOS_DB_SQL_ANYWHERE)
                    {
                        alterSQLTableSchema( pSessionObj );

                    }
                    else if ( getConfiguredDbms() == REPOS_DB_ORACLE )
                    {
                        pSessionObj.executeImmediate(
                            "alter table CxReposBusObjSpecs modify (appSpecificInfo varchar(1000))" );
                    }
                    else if ( getConfiguredDbms() == REPOS_DB_DB2 )
                    {
                        pSessionObj.executeImmediate( "alter table CxReposBusObjSpecs alter column " +
                            "appSpecificInfo set data type varchar(1000)" );
                    }
                    else
                    {
                        // An unsupported DBMS code releases the connection and fails without
                        // advancing the version.
                        if (pSessionObj != null)
                        {
                            pSessionObj.release ();
                        }
                        throw new RepositoryException( msg.generateMsg(
                            2139, CxMsgFormat.XRD_ERROR ) );
                    }

                // Assign the current version to the business object tables in the repository
                version.setEntityVersion( new CxVersion(REPOSITORY_VERSION_NUMBER) );
                // The stored version is advanced only after the schema changes succeed, so a
                // failed upgrade is attempted again on the next start.
                version.update( pSessionObj );

                pSessionObj.release();
            }
        }
        catch ( InterchangeExceptions ie )
        {
            if ( pSessionObj != null )
                pSessionObj.release();

            throw new RepositoryException( ie.getExceptionObject() );
        }
    }

    /**
    * Alter SQL-Server schema for upgrade.
    * It first drops the index BusObjIndex on table CxReposBusObjSpecs,
    * then it alters the schema so that varchar columns will be unicode,
    * then it re-creates the index again.
    *
    * @param pSessionObj
    * @throws RepositoryException for any errors
    */
    private void alterSQLTableSchema( PersistentSession pSessionObj )
        throws RepositoryException
    {
        try
        {
            // On codes 1 and 2 the index is dropped before the column types change, and then
            // re-created afterwards.
            if ( pSessionObj.existsIndex(null, MY_TABLE_NAME, "BusObjIndex" ) )
                pSessionObj.executeImmediate("Drop Index CxReposBusObjSpecs.BusObjIndex");

            pSessionObj.executeImmediate("alter table CxReposBusObjSpecs alter column name nvarchar(80)not null");
            pSessionObj.executeImmediate("alter table CxReposBusObjSpecs alter column version nvarchar(30) not null");
            pSessionObj.executeImmediate("alter table CxReposBusObjSpecs alter column appSpecificInfo nvarchar(1000) null");
            pSessionObj.executeImmediate("create unique clustered index BusObjIndex on CxReposBusObjSpecs(name)");
        }
        catch (Exception e)
        {
            //Throw Repos Exception
            throw new RepositoryException( msg.generateMsg(
                        2260, CxMsgFormat.XRD_FATAL,
                            MY_TABLE_NAME, e.toString() ) );
        }
    }

    /**
    * Check whether a specification name already exists in the repository.
    * @exception RepositoryExceptions thrown if a problem occurs
    */
    public final boolean specExists( String specName ) throws RepositoryException
    {
        CxVector parms = new CxVector(1);
        PersistentSession pSessionObj = getConnection();

        parms.addElement( specName );

        // do the retrieve
        try
        {
            pSessionObj.doService( NAME_EXISTS, parms );

            // Existence is decided by the first row alone. Any remaining rows are flushed so they
            // do not stay queued on the pooled connection.
            if ( pSessionObj.hasMoreElements() )
            {
                pSessionObj.flush();
                pSessionObj.release();
                return true;
            }
            else
            {
                pSessionObj.release();
                return false;
            }
        }
        catch(PersistentSessionException pe)
        {
            pSessionObj.release();
            throw new RepositoryException( pe.getExceptionObject() );
        }
    }

    /**
    * Create specification from a vector of fields obtained from the repository.
    * @param charParms the values of a CxVector
    */
    private final void mapFromVector( CxVector charParms )
        throws RepositoryException
    {
        int i = 0;
        CxVector msgParms = null;

        try
        {
            // Columns are read in table order: name, version, appSpecificInfo. The index advances
            // only on a successful read.
            setEntityName( (String)charParms.elementAt(i++) );

            entityVersion = new CxVersion( (String)charParms.elementAt(i++) );

            // A null third column becomes "", so the info is never null after loading from the
            // database.
            if (charParms.elementAt(i) != null)
            {
                appSpecificInfo = (String)charParms.elementAt(i++);
            }
            else
            {
                appSpecificInfo = "";
            }
        }
        catch( ArrayIndexOutOfBoundsException ae )
        {
            msgParms = new CxVector(2);
            if (getEntityName() == null)
            {
                msgParms.addElement( "ReposBusObjSpecification" );
            }
            else
            {
                msgParms.addElement( getEntityName() );
            }

            throw new RepositoryException( msg.generateMsg( 2001,
                    CxMsgFormat.XRD_FATAL, msgParms ) );
        }
        catch( CxVersionFormatException versionEx )
        {
            msgParms = new CxVector(2);
            if (getEntityName() == null)
            {
                msgParms.addElement( "ReposBusObjSpecification" );
            }
            else
            {
                msgParms.addElement( getEntityName() );
            }

            throw new RepositoryException( msg.generateMsg( 2001,
                    CxMsgFormat.XRD_FATAL, msgParms ) );
        }
    }

    /**
    * Return the fields of the ReposBusObjSpecification as a vector.
    * @return CxVector that holds the fields of the ReposBusObjSpecification
    */
    private final CxVector mapToVector() throws RepositoryException
    {
        CxVector vec = new CxVector();

        CxVector msgParms = null;

        // The limit of 80 matches the name column size declared in createSchema(). A longer name
        // is rejected before the insert is attempted.
        if ( getEntityName().length() > 80 )
        {
            msgParms = new CxVector(4);

            msgParms.addElement("");
            msgParms.addElement( "business object definition" );
            msgParms.addElement( getEntityName() );
            msgParms.addElement( new Integer(80) );

            throw new RepositoryException( msg.generateMsg(
                        2154,
                        CxMsgFormat.XRD_ERROR, msgParms ) );
        }

        vec.addElement( getEntityName() );

        // A spec cannot be inserted without a version, because the version column is declared not
        // null.
        if ( getEntityVersion() == null )
        {
            msgParms = new CxVector(4);
            msgParms.addElement( "Business object definitions:" );
            msgParms.addElement( "Business object definition" );
            msgParms.addElement( getEntityName() );

            throw new RepositoryException( msg.generateMsg(
                        2123,
                        CxMsgFormat.XRD_ERROR, msgParms ) );
        }

        vec.addElement( getEntityVersion().toString() );

        if ( appSpecificInfo != null && ! appSpecificInfo.equalsIgnoreCase("")  )
        {
            if ( ! hasAppSpecificInfoBeenEscaped )
            {
                appSpecificInfo = escapeQuotes( appSpecificInfo );
                hasAppSpecificInfoBeenEscaped = true;
            }
            vec.addElement( appSpecificInfo );
        }
        else
        {
            // An empty info is written as an SQL null, using the same type code as in updateRow().
            vec.addElement( new CxSqlNull( 5 ) );
        }

        return vec; // success
    }

    /**
    * Obtain a running version of a Repository Busines Object Definitions.  In
    * other words, create a BusObj spec from a Repository Busines Object
    * Specification that resides in the Repository, and return the BusObjSpec.
    * @return the newly created BusObjSpec
    * @exception RepositoryException if the BusObjSpec cannot be created
    */
    public final BusObjSpec getBusObjSpec() throws RepositoryException
    {
        if ( isTraceEnabled(6) )
        {
            printTrace( "Creating running business object specification for " +
                    getEntityName() );
        }

        // dumbo vector of verbs
        CxVector dummyVerbVec = new CxVector();

        Enumeration en = getVerbEnumerator();
        ReposVerb rpVerb;

        int index = 0;
        while ( en.hasMoreElements() )
        {
            rpVerb = (ReposVerb)en.nextElement();

            // only the verb name and appSpecificInfo are passed on
            BusObjVerb busObjVerb = new BusObjVerb( rpVerb.getEntityName(),
                                                    rpVerb.getAppSpecificInfo() );
            dummyVerbVec.addElement( busObjVerb );
        }

        BusObjVerb[] dummyVerbs = new BusObjVerb[dummyVerbVec.size()];

        index = 0;
        en = dummyVerbVec.elements();
        while ( en.hasMoreElements() )
        {
            dummyVerbs[index++] = (BusObjVerb)en.nextElement();
        }

        // dumbo vector of attributes
        CxObjectAttr[] specAttrs = new CxObjectAttr[attributes.size()];

        ReposBusObjSpecAttr busAttr;
        Enumeration enumAttrs = attributes.elements();

        index = 0;
        while( enumAttrs.hasMoreElements() )
        {
            busAttr = (ReposBusObjSpecAttr)enumAttrs.nextElement();

            try
            {
                // If it's an object type that isn't of the same name, log
                // when it doesn't map to a spec name.
                if ( CxObjectAttrType.isObjectType( busAttr.getType() ) &&
                     ! busAttr.getType().equals( getEntityName() ) )
                {
                    // An object-typed attribute that names another spec is checked against the
                    // repository. A missing target is logged, not thrown, so the runtime spec is
                    // still built. Self-references are skipped.
                    if ( ! specExists( busAttr.getType() ) )
                    {
                        CxContext.log.logMsg( msg.generateMsg( 2152,
                            CxMsgFormat.XRD_ERROR, "\"" + getEntityName() + "\": ",
                            busAttr.getType(), busAttr.getEntityName() ) );
                    }
                }

                // The index here always matches the attribute's place in the vector.
                specAttrs[index++] = new CxObjectAttr(
                        busAttr.getEntityName(),
                        busAttr.getType(),
                        busAttr.getIsKey(),
                        busAttr.getIsForeignKey(),
                        busAttr.getIsRequired(),
                        busAttr.getAppSpecificInfo(),
                        busAttr.getMaxLength(),
                        busAttr.getDefaultValue(),
                        busAttr.getVersion(),
                        busAttr.getCardinality(),
                        busAttr.getRelationshipType(),
                        busAttr.getIsRequiredServerBound(),
                        busAttr.getComments() );
            }
            catch ( CxObjectInvalidAttrException cave )
            {
                CxVector msgParms = new CxVector(3);

                msgParms.addElement( getEntityName() );
                msgParms.addElement( cave.getMessage() );

                throw new RepositoryException( msg.generateMsg( 2126,
                    CxMsgFormat.XRD_ERROR, msgParms ) );
            }
        }

        CxVersion myVersion = getEntityVersion();
        BusObjSpec newSpec = null;
        try
        {
            newSpec = new BusObjSpec( getEntityName(),
                         myVersion, specAttrs, dummyVerbs, getAppSpecificInfo() );
        }
        catch ( CxObjectInvalidAttrException cave )
        {
            CxVector msgParms = new CxVector(3);

            msgParms.addElement( getEntityName() );
            msgParms.addElement( cave.getMessage() );

            throw new RepositoryException( msg.generateMsg( 2167,
                CxMsgFormat.XRD_ERROR, msgParms ) );
        }
        // Is this plugged in as a parent spec ?  Look for inheritance properties.
        // No inheritance property ?   But I can tell that I am a child bo due to name so make one
        ReposProperty inheritanceProp = null;
        ReposAttribute attr;
        try
        {
            inheritanceProp = getPropertyIgnoreCase( PROPERTY_INHERITANCE );
        }
        catch ( ReposEntityNotFoundException renfe )
        {
            // SPECIAL: unable to find inheritance property, cool enough
        }

        // With no inheritance property, exactly three names (compared case-insensitively) are
        // treated as children of Item keyed on ItemId. A property is then added in memory to
        // describe that relationship.
        if ( inheritanceProp == null )
        {
            if ( isTraceEnabled() )
                printTrace( " checking to see if inheritance was missed ... ");

            String upSpecName = getEntityName().toUpperCase();
            int index1 = 0;

            if ( upSpecName.equals( "ITEMBASIC" ) ||
                 upSpecName.equals( "ITEMPLANNING" ) ||
                 upSpecName.equals( "ITEMORDER" ) )
            {
                if ( isTraceEnabled() )
                {
                    printTrace(" 0 : processing specname : " + getEntityName());
                    printTrace(" 2 : child spec of Item - processing ... ");
                }

                // build one - throw errors below where found
                String parentClassName = ATTR_PARENT_CLASS;
                new ReposAttribute();
                String parentAttrName = "Item";
                String childKeyName = "ItemId";
                String parentKeyName = "ItemId";

                if ( isTraceEnabled() )
                    printTrace(" 3 : adding new property to the spec for inheritance ..." );

                // new reposproperty
                inheritanceProp = new ReposProperty( getEntityName(), PROPERTY_INHERITANCE, getReposObjType(), getMsgPrefix() );
                // The attribute order is MYKEY, PARENTCLASS, PARENTKEY, with positions 0, 1 and 2.
                inheritanceProp.addAttribute( ATTR_MY_KEY, childKeyName, index1++ );
                inheritanceProp.addAttribute( parentClassName, parentAttrName, index1++ );
                inheritanceProp.addAttribute( ATTR_PARENT_KEY, parentKeyName, index1++ );
                addProperty( inheritanceProp );
            }
        }

        if ( inheritanceProp != null )
        {
            // Plugged into parent ?
            ReposBusObjSpecification parentSpec = new ReposBusObjSpecification();
            int attrIndex = 0;
            String attrName = null;
            String attrValue = null;

            try
            {
                attrName = ATTR_PARENT_CLASS;
                attr = inheritanceProp.findAttributeIgnoreCase( ATTR_PARENT_CLASS );
                attrValue = attr.getAttributeValue();

                // Make sure we know about this parent class name in repository
                try
                {
                    // A parent class that is not in the repository is logged, not thrown. The
                    // parent name is still set on the runtime spec, but no identity keys are set.
                    parentSpec = parentSpec.retrieve( attrValue );
                }
                catch ( ReposEntityNotFoundException renfe )
                {
                    CxContext.log.logMsg( msg.generateMsg( 2198,
                            CxMsgFormat.XRD_ERROR, ATTR_PARENT_CLASS, attrValue,
                            getEntityName() ) );

                    parentSpec = null;
                }

                // Hurray, we know about our parent .. maybe, plop this in !
                newSpec.setParentBusObjSpecName( attr.getAttributeValue() );

                // attrName records which inheritance attribute is being looked up. If the lookup
                // fails, the catch below reports that name.
                attrName = ATTR_PARENT_KEY;
                ReposAttribute parentAttr = inheritanceProp.findAttributeIgnoreCase( ATTR_PARENT_KEY );

                attrName = ATTR_MY_KEY;
                ReposAttribute childAttr = inheritanceProp.findAttributeIgnoreCase( ATTR_MY_KEY );

                // Verify that we really have this attribute defined, and its not object type,
                // and that it exists in the parent and is a non-object type.
                try
                {
                    // The child key must be an attribute of this spec and must not be
                    // object-typed.
                    CxObjectAttr newAttr = newSpec.getAttribute( childAttr.getAttributeValue() );
                    if ( newAttr.isObjectType() )
                    {
                        throw new RepositoryException( msg.generateMsg( 2199,
                            CxMsgFormat.XRD_ERROR, ATTR_MY_KEY,newAttr.getName(),getEntityName() ));
                    }
                }
                catch ( CxObjectNoSuchAttributeException coae )
                {
                    throw new RepositoryException( msg.generateMsg( 2198,
                            CxMsgFormat.XRD_ERROR, ATTR_MY_KEY,
                            childAttr.getAttributeValue(), getEntityName() ));
                }
                if ( parentSpec != null )
                {
                    // The parent key must exist, searching up the parent chain through
                    // keyExists(), and must be a simple type.
                    if ( ! parentSpec.keyExists( parentAttr.getAttributeValue(), true ) )
                    {
                        throw new RepositoryException( msg.generateMsg( 2198,
                            CxMsgFormat.XRD_ERROR, ATTR_PARENT_KEY,
                            parentAttr.getAttributeValue(), getEntityName() ));
                    }
                    // Identity comparison keys are set only when the parent spec was actually
                    // found.
                    newSpec.setIdentityComparisonKeys( parentAttr.getAttributeValue(), childAttr.getAttributeValue() );
                }
            }
            catch (ReposEntityNotFoundException renfe)
            {
                // attrName tells which inheritance attribute was missing.
                throw new RepositoryException(msg.generateMsg(2197,
                    CxMsgFormat.XRD_ERROR, getEntityName(), attrName ));
            }
        }

        return newSpec;
    }

    /**
    * Return true if the given key attribute (field) name exists in
    * this ReposBusObjSpecification.
    * 2 lookups done.  Check if the attribute exists and then check
    * if the attribute is complex or simple.
    * @return true if the key exists in this ReposBusObjSpecification
    */
    private final boolean keyExists( String keyName, boolean checkOwnerBusObjSpecs ) throws RepositoryException
    {
        // Looks the name up in the hash. A missing name either ends the search or continues in the
        // parent class.
        Integer index = (Integer)attrsHash.get( keyName );

        if (index == null)
        {
            // Check inheritance property ...
            if ( !checkOwnerBusObjSpecs )
                return false;

            ReposProperty inheritanceProp = null;
            try
            {
                inheritanceProp = getPropertyIgnoreCase( PROPERTY_INHERITANCE );

                // Parent class property value
                ReposAttribute parentClass = inheritanceProp.findAttributeIgnoreCase( ATTR_PARENT_CLASS );
                // The search recurses through parent classes. Each level retrieves the parent from
                // the repository with a new connection.
                return ( (new ReposBusObjSpecification() ).retrieve( parentClass.getAttributeValue() )).keyExists( keyName, checkOwnerBusObjSpecs);
            }
            catch (ReposEntityNotFoundException renfe)
            {
                // If there is no inheritance property.. no reason to look.
            }

            // Doesn't exist!
            return false;
        }
        else if ( ! ((ReposBusObjSpecAttr)attributes.elementAt(index.intValue())).isSimpleType() )
        {
            // A key that names an object-typed attribute is an error, not a simple "false".
            throw new RepositoryException(msg.generateMsg(2199,
                    CxMsgFormat.XRD_ERROR, ATTR_PARENT_KEY, keyName, getEntityName()));
        }
        else
        {
            return true;
        }
    }

    /**
    * Return an Enumeration of the all the Verbs associated with this
    * ReposBusObjSpecification.
    * @return an Enumeration of all the Verbs associated with this
    * ReposBusObjSpecification.
    */
    public final Enumeration getVerbEnumerator()
    {
        // A spec with no verbs yields an empty enumeration instead of null.
        if ( supportedVerbs == null )
            return (new CxVector(1)).elements();
        else
            return supportedVerbs.getEnumerator();
    }

    /**
    * Create a verb for this repository spec.
    * @param s the name of the verb
    * @return newly created ReposVerb
    * @exception RepositoryException thrown if a problem occurs
    */
    public final ReposVerb createVerb( String s )
        throws RepositoryException
    {
        ReposVerb newVerb = new ReposVerb( s, getEntityName(),
                                           "BusinessObjectDefinition " + getEntityName() );

        return newVerb;
    }

    /**
    * Add a verb to the given business object definition.
    * @param s the name of the verb
    * @exception RepositoryException thrown if a problem occurs
    */
    public final void addVerb( String s ) throws RepositoryException
    {
        // Verbs can never be added to BaseBusinessObject.
        if ( BASE_BUSINESS_OBJECT.equals( getEntityName() ))
        {
            throw new RepositoryException( msg.generateMsg(
                        2010,
                        CxMsgFormat.XRD_ERROR ) );
        }

        if ( isTraceEnabled(2) )
        {
            printTrace( "Adding verb " + s + " to " + getEntityName());
        }

        ReposVerb newVerb = new ReposVerb( s, getEntityName(),
                                           "BusinessObjectDefinition " + getEntityName() );

        // The verb list is created lazily on the first added verb.
        if ( supportedVerbs == null )
        {
            supportedVerbs = new Verblist( "BusinessObjectDefinition " + getEntityName() );
        }

        supportedVerbs.add( newVerb );
    }

    public final void addVerb( ReposVerb rVerb )
        throws RepositoryException
    {
        if ( BASE_BUSINESS_OBJECT.equals( getEntityName() ))
        {
            throw new RepositoryException( msg.generateMsg(
                        2010,
                        CxMsgFormat.XRD_FATAL) );
        }

        if ( isTraceEnabled(2) )
        {
            printTrace( "Adding verb " + rVerb.getEntityName() + " to " + getEntityName());
        }

        if ( supportedVerbs == null )
        {
            supportedVerbs = new Verblist( "BusinessObjectDefinition " + getEntityName() );
        }

        supportedVerbs.add( rVerb );
    }

    /**
    * Delete the verb (if it exists) in its own transaction.
    * @exception RepositoryException thrown if a problem occurs
    */
    public final void deleteVerb( String verbName )
        throws RepositoryException
    {
        PersistentSession pSessionObj = null;
        boolean success = false;

        try
        {
            pSessionObj = getConnection();
            pSessionObj.beginWork();

            deleteVerb( verbName, pSessionObj );

            pSessionObj.commit();
            success = true;
        }
        catch ( InterchangeExceptions ie )
        {
            if ( ie instanceof RepositoryException )
                throw (RepositoryException)ie;

            throw new RepositoryException( ie.getExceptionObject() );
        }
        finally
        {
            try
            {
                if ( !success && pSessionObj != null )
                {
                    pSessionObj.rollback();
                }
            }
            catch ( PersistentSessionException pse )
            {
                CxVector msgParms = new CxVector(2);

                msgParms.addElement( pse.getMessage() );

                throw new RepositoryException( msg.generateMsg(
                    2003,
                    CxMsgFormat.XRD_FATAL, msgParms ) );
            }
            finally
            {
                if ( pSessionObj != null )
                    pSessionObj.release();
            }
        }
    }

    /**
    * Delete the verb (if it exists) using the given session.
    *
    * @param   verbName     the name of the verb to delete
    * @param   pSessionObj  the pSessionObj that is associated with the Persistent Manager
    *                   that the delete is to be done with
    *
    * @throws RepositoryException   if the verb does not exist or cannot be deleted
    */
    public final void deleteVerb( String verbName, PersistentSession pSessionObj)
        throws RepositoryException
    {
        CxVector msgParms = null;

        if ( BASE_BUSINESS_OBJECT.equals( getEntityName() ))
        {
            throw new RepositoryException( msg.generateMsg(
                        2010,
                        CxMsgFormat.XRD_ERROR) );
        }

        // if there are no verbs, throw NotFound exception
        if ( supportedVerbs == null )
        {
            msgParms = new CxVector(5);
            msgParms.addElement( "verb" );
            msgParms.addElement( verbName );
            msgParms.addElement( "business object definition" );
            msgParms.addElement( getEntityName() );

            throw new ReposEntityNotFoundException( msg.generateMsg(
                                                        2106,
                                                        CxMsgFormat.XRD_ERROR, msgParms ) );
        }

        if ( isTraceEnabled(4) )
        {
            printTrace( "Deleting verb " + verbName + " from " + getEntityName());
        }

        // get the verb; a failed lookup is reported as not found.
        ReposVerb targetVerb = null;
        try
        {
            // Any failure during the lookup is reported as not-found.
            targetVerb = supportedVerbs.get( verbName );
        }
        catch (Exception ex)
        {
            msgParms = new CxVector(5);
            msgParms.addElement( "verb" );
            msgParms.addElement( verbName );
            msgParms.addElement( "business object definition" );
            msgParms.addElement( getEntityName() );

            throw new ReposEntityNotFoundException( msg.generateMsg(
                2106,
                CxMsgFormat.XRD_ERROR, msgParms ) );
        }
        // The database row is deleted first, then the verb is removed from the in-memory list.
        targetVerb.delete( pSessionObj, getEntityName() );
        supportedVerbs.delete( verbName, false );
    }

    /**
    * Obtain a reference to the Verb within this Repository Object if it exists.
    * @return ReposVerb handle if it exists within the repository
    * @exception RepositoryException thrown if a problem occurs
    */
    public final ReposVerb getVerb( String verbName )
        throws RepositoryException
    {
        // A spec with no verbs reports not-found for any verb name.
        if ( supportedVerbs == null )
        {
            CxVector msgParms = new CxVector(5);

            msgParms.addElement( msgPrefix + ": " );
            msgParms.addElement( "verb" );
            msgParms.addElement( verbName );
            msgParms.addElement( "business object definition" );
            msgParms.addElement( getEntityName() );

            throw new ReposEntityNotFoundException( msg.generateMsg(
                        2101,
                        CxMsgFormat.XRD_ERROR, msgParms ) );
        }

        return supportedVerbs.get( verbName );
    }

    /**
    * Create a ReposBusObjSpecAttr that is empty and set up properly so that
    * all that must be done is to fill the remaining fields and pass it
    * in with the addAttribute command.
    * @param name the name of the new ReposBusObjSpecAttr that is created
    * @param ordinalPosition the position of this attribute within the list of attributes
    *        for this ReposBusObjSpecification.
    */
    public final ReposBusObjSpecAttr createEmptyAttribute( String name, int ordinalPosition )
        throws RepositoryException
    {
        String pMsgPreFix = BOD_MESSAGE_PREFIX + " \"" + getEntityName() + "\": ";
        // The message prefix ties later attribute errors to this spec's name.
        return new ReposBusObjSpecAttr( pMsgPreFix, getEntityName(), name, ordinalPosition );
    }

    /**
    * Add an attribute to the given specification definition.
    * Note that this is simply a wrapper for the two-argument version of
    * addAttribute, just using allowBaseObject set to false.  This is for
    * normal, non-intrinsic type business object specifications.
    *
    * @param attr the ReposBusObjSpecAttr that is to be added to the Repos-
    *        BusObjSpecification.
    *
    * @see ReposBusObjSpecification#addAttribute(ReposBusObjSpecAttr, boolean)
    */
    public final void addAttribute( ReposBusObjSpecAttr attr )
        throws RepositoryException
    {
        addAttribute( attr, false );
    }

    /**
    * Add an attribute to the given specification definition.  If the name is
    * already in the list of attributes, a RepositoryException is thrown.
    *
    * @param attr the ReposBusObjSpecAttr that is to be added to the Repos-
    *        BusObjSpecification.
    * @param allowBaseObject if set to false and this specification is the
    *        BaseBusinessObject, a RepositoryException is thrown indicating
    *        that the base object is read-only.
    */
    public final void addAttribute( ReposBusObjSpecAttr attr, boolean allowBaseObject )
        throws RepositoryException
    {
        Object prevAttr = null;
        boolean containsKey = false;
        CxVector msgParms = null;

        // BaseBusinessObject is read-only except for the internal call in
        // ensureBaseBusinessObject(), which passes allowBaseObject = true to add its required
        // event id attribute.
        if ( !allowBaseObject && BASE_BUSINESS_OBJECT.equals( getEntityName() ))
        {
            throw new RepositoryException( msg.generateMsg(
                        2010,
                        CxMsgFormat.XRD_ERROR) );
        }

        if ( isTraceEnabled(2) )
        {
            printTrace( "Adding attribute " + attr.getEntityName()
                    + " to " + getEntityName() );
        }

        // init the vector of attrs
        if ( attributes == null )
        {
            attributes = new Vector();

            attrsHash = new Hashtable(RepositoryEntity.REPOS_DEFAULT_HASH_TABLE_SIZE);
        }

        // A reorder left pending from an earlier change is applied first, so the duplicate check
        // and the index comparison below see current positions.
        if ( reorderAttributes )
        {
            reorderAttributes();
        }

        // Names must be unique within a spec. A duplicate is rejected before anything is changed,
        // so a rejected add leaves both the vector and the hash untouched.
        containsKey = attrsHash.containsKey( attr.getEntityName() );

        if ( containsKey )
        {
            // throw the dup attr error
            msgParms = new CxVector(5);
            msgParms.addElement( "" );
            msgParms.addElement( "Business object definition" );
            msgParms.addElement( getEntityName() );
            msgParms.addElement( "attribute" );
            msgParms.addElement( attr.getEntityName() );

            throw new RepositoryException( msg.generateMsg(
                        2108,
                        CxMsgFormat.XRD_ERROR, msgParms) );
        }
        else
        {
            // The hash maps each attribute name to the ordinal position the attribute claims, not
            // to its current index in the vector. The two agree again only after
            // reorderAttributes() runs, which is why every lookup below first clears a pending
            // reorder.
            attrsHash.put( attr.getEntityName(), new Integer( attr.getOrdinalPosition() ) );
        }

        // If the newattr ordinalPosition is smaller than the last
        // array index then the attributes will need renumbering.  If the
        // ordinal number is larger, then the new space in the array
        // must be added.
        // Normally, the order will be fine.
        try
        {
            // lastElement() throws on an empty vector. prevAttr then stays null and neither
            // reorder nor padding applies, so the first attribute is inserted at its ordinal
            // directly.
            prevAttr = attributes.lastElement();
        }
        catch ( NoSuchElementException nsee )
        {
            // SPECIAL: the attribute list is empty
        }

        // Reordering is needed when the new attribute claims a position at or before the last
        // occupied index. For example, with attributes at 0..3, adding one at ordinal 2 pushes the
        // old 2 and 3 to 3 and 4, so their stored ordinals and hash entries become stale.
        if ( prevAttr != null
                && attr.getOrdinalPosition() <= attributes.indexOf( prevAttr ) )
        {
            reorderAttributes = true;
        }
        else if ( attr.getOrdinalPosition() > attributes.size() )
        {
            // A position past the end is padded with null slots first. For example, with size 2
            // and ordinal 5, setSize(5) adds nulls at 2..4 and the insert lands at 5. The write
            // loops skip these null slots.
            attributes.setSize( attr.getOrdinalPosition() );
        }

        // Add it to the  vector of attributes
        attributes.insertElementAt( attr, attr.getOrdinalPosition() );
    }

    /**
    * Obtain a reference the attribute within this Repository if it exists.
    * @param attrName the name of the attribute
    * @return attribute the ReposBusObjSpecAttr has the given attrName
    * @exception RepositoryException thrown if a problem occurs
    */
    public final ReposBusObjSpecAttr getAttribute( String attrName )
        throws RepositoryException
    {
        ReposBusObjSpecAttr attr = null;
        Integer index = null;
        CxVector msgParms = null;

        if ( attributes == null )
        {
            msgParms = new CxVector(5);
            msgParms.addElement( "attribute" );
            msgParms.addElement( attrName );
            msgParms.addElement( "business object definition" );
            msgParms.addElement( getEntityName() );

            throw new ReposEntityNotFoundException( msg.generateMsg(
                        2106,
                        CxMsgFormat.XRD_ERROR, msgParms ) );
        }
        else if ( reorderAttributes )
        {
            reorderAttributes();
        }

        index = (Integer)attrsHash.get( attrName );

        if ( index == null )
        {
            msgParms = new CxVector(5);
            msgParms.addElement( "attribute" );
            msgParms.addElement( attrName );
            msgParms.addElement( "business object definition" );
            msgParms.addElement( getEntityName() );

            throw new ReposEntityNotFoundException( msg.generateMsg(
                        2106,
                        CxMsgFormat.XRD_ERROR, msgParms ) );
        }
        else
        {
            return (ReposBusObjSpecAttr)attributes.elementAt( index.intValue() );
        }
    }

    /**
    * Remove attribute, if it exists, in the given specification
    * definition.
    *
    * @param attrName the name of the attribute to delete of this
    *        specification
    *
    * @exception RepositoryException thrown if a problem occurs
    */
    public final void deleteAttribute( String attrName )
        throws RepositoryException
    {
        PersistentSession pSessionObj = null;

        try
        {
            pSessionObj = getConnection();
            deleteAttribute( attrName, pSessionObj );
        }
        catch ( RepositoryException re )
        {
            throw re;
        }
        catch ( Exception e )
        {
            CxVector msgParms = new CxVector(5);
            msgParms.addElement( "attribute" );
            msgParms.addElement( attrName );
            msgParms.addElement( "business object definition" );
            msgParms.addElement( getEntityName() );

            if ( e instanceof InterchangeExceptions )
            {
                msgParms.addElement( e.getMessage() );
            }
            else
            {
                msgParms.addElement( e.toString() );
            }

            throw new ReposEntityNotFoundException( msg.generateMsg(
                        2124,
                        CxMsgFormat.XRD_ERROR, msgParms ) );
        }
        finally
        {
            if (pSessionObj != null)
            {
                pSessionObj.release();
            }

        }
    }

    /**
    * Remove attribute, if it exists, in the given specification
    * definition.
    * @param attrName the name of the attribute to delete of this
    *        specification
    * @exception RepositoryException thrown if a problem occurs
    */
    public final void deleteAttribute( String attrName, PersistentSession pSessionObj )
        throws RepositoryException
    {
        CxVector msgParms     = null;
        ReposBusObjSpecAttr curAttr    = null;

        if ( BASE_BUSINESS_OBJECT.equals( getEntityName() ))
        {
            throw new RepositoryException( msg.generateMsg(
                        2010,
                        CxMsgFormat.XRD_FATAL) );
        }

        if ( isTraceEnabled(4) )
        {
            printTrace( "Deleting attribute " + attrName + " from " + getEntityName());
        }

        if ( attributes == null )
        {
            msgParms = new CxVector(5);
            msgParms.addElement( "attribute" );
            msgParms.addElement( attrName );
            msgParms.addElement( "business object definition" );
            msgParms.addElement( getEntityName() );

            throw new ReposEntityNotFoundException( msg.generateMsg(
                        2106,
                        CxMsgFormat.XRD_ERROR, msgParms ) );
        }

        if ( reorderAttributes )
        {
            reorderAttributes();
        }

        // Remove attribute if it is there if not, throw failed to delete
        Integer index = (Integer)attrsHash.remove( attrName );

        if ( index == null )
        {
            msgParms = new CxVector(5);
            msgParms.addElement( "attribute" );
            msgParms.addElement( attrName );
            msgParms.addElement( "business object definition" );
            msgParms.addElement( getEntityName() );

            throw new ReposEntityNotFoundException( msg.generateMsg(
                        2106,
                        CxMsgFormat.XRD_ERROR, msgParms ) );
        }

        // check to see if the end of the vector is being removed, if not
        // then the attributes vector must be renumbered
        Object lastElem = attributes.lastElement();

        // The last element is captured before removal, so the code can tell whether the tail was
        // removed. Removing any other element shifts later attributes down and leaves their stored
        // ordinals stale.
        curAttr = (ReposBusObjSpecAttr)attributes.elementAt( index.intValue() );
        attributes.removeElementAt( index.intValue() );

        if ( ! lastElem.equals( curAttr ) )
        {
            reorderAttributes = true;
        }

        // Delete ordinal position and attribute!
        curAttr.delete( pSessionObj );
    }

    /**
    * Return an Enumeration of the all the Attributes associated with this
    * ReposBusObjSpecification.
    * @return an Enumeration of all the Attributes associated with this
    * ReposBusObjSpecification.
    */
    public final Enumeration getAllSpecAttributes() throws RepositoryException
    {
        // A spec with no attributes yields an empty enumeration instead of null.
        if ( attributes == null )

            return (new CxVector(1)).elements();
        else
            return attributes.elements();
    }

    /**
    * Return the ordinal position of the attribute named attrName
    * @param attrName the name of the attribute who's ordinal position
    *        is being retrieved
    * @return integer that represents the ordinal position of attrName
    */
    public final int getOrdinalPosition( String attrName )
        throws RepositoryException
    {
        Integer index = null;
        CxVector msgParms  = null;

        if ( attributes == null )
        {
            msgParms = new CxVector(5);
            msgParms.addElement( msgPrefix + ": " );
            msgParms.addElement( "attributes" );
            msgParms.addElement( attrName );
            msgParms.addElement( "business object definition" );
            msgParms.addElement( getEntityName() );

            throw new RepositoryException( msg.generateMsg(
                        2101,
                        CxMsgFormat.XRD_ERROR, msgParms ) );
        }

        if ( reorderAttributes )
        {
            reorderAttributes();
        }

        index = (Integer)attrsHash.get( attrName );

        if ( index == null )
        {
            msgParms = new CxVector(5);
            msgParms.addElement( msgPrefix + ": " );
            msgParms.addElement( "attributes" );
            msgParms.addElement( attrName );
            msgParms.addElement( "business object definition" );
            msgParms.addElement( getEntityName() );

            throw new RepositoryException( msg.generateMsg(
                        2101,
                        CxMsgFormat.XRD_ERROR, msgParms ) );
        }
        else
        {
            return index.intValue();
        }
    }

    /**
    * Update the ordinal position of attrName in this specification to be
    * newPosition
    * @param attrName the name of the attribute who's ordinal position
    *        is being updated
    * @param newPosition the new ordinal position of attrName
    */
    public final void updateOrdinalPosition(String attrName, int newPosition)
        throws RepositoryException
    {
        CxVector parms        = null;
        Integer index         = null;
        CxVector msgParms    = null;

        if ( isTraceEnabled(6) )
        {
            printTrace( "Updating ordinal position of attribute " + attrName 
                + " to " + newPosition + " for " + getEntityName());
        }

        if ( attributes == null )
        {
            msgParms = new CxVector(5);
            msgParms.addElement( msgPrefix + ": " );
            msgParms.addElement( "attributes" );
            msgParms.addElement( attrName );
            msgParms.addElement( "business object definition" );
            msgParms.addElement( getEntityName() );

            throw new ReposEntityNotFoundException( msg.generateMsg(
                        2101,
                        CxMsgFormat.XRD_ERROR, msgParms ) );
        }

        if ( reorderAttributes )
        {
            reorderAttributes();
        }

        index = (Integer)attrsHash.get( attrName );

        if ( index == null )
        {
            msgParms = new CxVector(5);
            msgParms.addElement( msgPrefix + ": " );
            msgParms.addElement( "attributes" );
            msgParms.addElement( attrName );
            msgParms.addElement( "business object definition" );
            msgParms.addElement( getEntityName() );

            throw new ReposEntityNotFoundException( msg.generateMsg(
                        2101,
                        CxMsgFormat.XRD_ERROR, msgParms ) );
        }

        // Moving an attribute to its current position is a no-op and does not flag a reorder.
        if ( index.intValue() == newPosition )
        {
            return;
        }

        // The hash is updated and the vector is moved by removing and re-inserting. For example,
        // moving index 1 to 3 in [a,b,c,d] gives [a,c,d,b], which shifts c and d down by one, so a
        // full reorder is flagged.
        attrsHash.remove( attrName );
        attrsHash.put( attrName, new Integer( newPosition ) );

        Object attr = attributes.elementAt( index.intValue() );
        attributes.removeElementAt( index.intValue() );
        attributes.insertElementAt( attr, newPosition );

        reorderAttributes = true;
    }

    /**
    * Return a String that indicates the data type of the specified attribute.
    *
    * @param attrName the name of the attribute of which to return the data type
    *
    * @return the data type of the attribute
    */
    public final String getType(String attrName) throws RepositoryException
    {
        CxVector msgParms = null;
        Integer index     = null;

        if ( attributes == null )
        {
            msgParms = new CxVector(5);
            msgParms.addElement( msgPrefix + ": " );
            msgParms.addElement( "attributes" );
            msgParms.addElement( attrName );
            msgParms.addElement( "business object definition" );
            msgParms.addElement( getEntityName() );

            throw new ReposEntityNotFoundException( msg.generateMsg(
                        2101,
                        CxMsgFormat.XRD_ERROR, msgParms ) );
        }

        // A pending reorder is applied first, so the index held in the hash matches the vector.
        if ( reorderAttributes )
        {
            reorderAttributes();
        }

        index = (Integer)attrsHash.get( attrName );

        if ( index == null )
        {
            msgParms = new CxVector(5);
            msgParms.addElement( msgPrefix + ": " );
            msgParms.addElement( "attributes" );
            msgParms.addElement( attrName );
            msgParms.addElement( "business object definition" );
            msgParms.addElement( getEntityName() );

            throw new ReposEntityNotFoundException( msg.generateMsg(
                        2101,
                        CxMsgFormat.XRD_ERROR, msgParms ) );
        }
        else
        {
            return ((ReposBusObjSpecAttr)attributes.elementAt(index.intValue())).getType();
        }
    }

    /**
    * This will reorder the attributes contained by the BusiObjSpec based on
    * the order in the attributes vector.  It will then set the ordinal position
    * of each attribute based on the index of it's new position within the
    * attributes vector.
    */
    private final void reorderAttributes() throws RepositoryException
    {
        Enumeration en = attributes.elements();
        ReposBusObjSpecAttr attr;

        if ( isTraceEnabled(6) )
        {
            printTrace( "Reordering attributes for " + getEntityName() );
        }

        while ( en.hasMoreElements() )
        {
            attr = (ReposBusObjSpecAttr)en.nextElement();

            // Null slots left by padding in addAttribute() are skipped.
            if ( attr == null )
            {
                continue;
            }

            if ( isTraceEnabled(7) )
            {
                printTrace( "Attribute " + attr.getEntityName() + ": "
                        + "OldPosition = " + attr.getOrdinalPosition()
                        + " NewPosition = " + attributes.indexOf(attr) );
            }

            // The new ordinal is simply the attribute's index in the vector. After this loop,
            // every attribute's stored ordinal and hash entry equal its vector index.
            int newOrdPos = attributes.indexOf(attr),
                    oldOrdPos;

            Integer tmpIndex = (Integer)attrsHash.get( attr.getEntityName() );

            // Every attribute in the vector must have a hash entry. A missing entry means the two
            // structures have diverged, and this is reported rather than silently re-added.
            if ( tmpIndex == null )
            {
                throw new RepositoryException( msg.generateMsg( 2155,
                        CxMsgFormat.XRD_ERROR, getEntityName() ) );
            }

            oldOrdPos = tmpIndex.intValue();

            if ( oldOrdPos != newOrdPos )
            {
                tmpIndex = (Integer)attrsHash.remove( attr.getEntityName() );

                tmpIndex = new Integer( newOrdPos );
                attrsHash.put( attr.getEntityName(), tmpIndex );
            }

            attr.setOrdinalPosition( newOrdPos );
        }

        // The flag is cleared only after every attribute has been renumbered. If an exception is
        // thrown partway through, the flag stays set and the next access retries the renumbering.
        reorderAttributes = false;
    }

    /**
    * Returns the isNewObject instance variable.  True if this object was
    * just created and not found in the database yet.
    * @return boolean isNewObject.
    */
    public final boolean getIsNewObject()
    {
        return this.isNewObject;
    }

    /**
    * Sets the isNewObject instance variable.  True if this object was
    * just created and not found in the database yet.
    * @param newIsNewObject the new value of isNewObject
    */
    public final void setIsNewObject( boolean newIsNewObject )
    {
        this.isNewObject = newIsNewObject;
    }

    /**
    * Set the tool-specific appinformation associated with this format.
    * @param newAppSpecificInfo the new application-specific information
    */
    public final void setAppSpecificInfo( String newAppSpecificInfo )
    {
        // Null is normalised to "", so a spec never holds a null info once this setter has run.
        if ( newAppSpecificInfo == null )
        {
            newAppSpecificInfo = "";
        }

        // Setting the same value leaves the dirty flag and the escape state unchanged.
        if ( newAppSpecificInfo.equals( appSpecificInfo ) )
        {
            return;
        }

        this.appSpecificInfo = newAppSpecificInfo;
        // Marking the spec dirty makes the next updateRow() rewrite the spec row.
        this.dirty = true;
        // The new text is raw, so it must be escaped again on the next save.
        hasAppSpecificInfoBeenEscaped = false;
    }

    /**
    * Returns the appSpecificInfo instance variable.
    * @return String appSpecificInfo.
    */
    public final String getAppSpecificInfo()
    {
        // The stored value may hold escaped quotes after a save. Callers always get the unescaped
        // form.
        if ( hasAppSpecificInfoBeenEscaped )
        {
            return unEscapeQuotes( this.appSpecificInfo );
        }
        else
        {
            return this.appSpecificInfo;
        }
    }

    /**
     * Gets the flow trace level of the given business object.
     *
     * @param boName the name of the business object
     * @return Business object level of tracing.
     */
    public int getReposBusObjFlowTraceLevel(String boName) throws RepositoryException
    {
        String flowTracelevel_value = null;
        ReposProperty prop = null;
        ReposAttribute attr = null;
        int traceLevelValue = 0;

        ReposBusObjSpecification repBObj = new ReposBusObjSpecification(boName);

        try
        {
            // A retrieve failure of any kind leads to a new empty property being built in memory
            // on the unsaved object.
            repBObj = repBObj.retrieve(boName);
            prop = repBObj.getProperty(BO_SPEC_PROP);
        }
        catch( RepositoryException re )
        {
            prop = repBObj.createEmptyProperty( BO_SPEC_PROP, "BusinessObjectDefinition \"" + getEntityName() + "\"" );
            repBObj.addProperty(prop);
        }

        try
        {
            attr = prop.findAttribute( FLOW_TRACE_LEVEL_ATTRIBUTE );
        }
        catch( RepositoryException repe )
        {
            // A missing trace level attribute defaults to "0" and is not persisted here. A stored
            // value must parse as an int.
            prop.addAttribute( FLOW_TRACE_LEVEL_ATTRIBUTE, 0, "0", "" );
            attr = prop.findAttribute( FLOW_TRACE_LEVEL_ATTRIBUTE );
        }
        catch( Exception e )
        {
            CxVector msgParms = new CxVector(2);

            msgParms.addElement( getEntityName() );

            if ( e instanceof InterchangeExceptions )
            {
                msgParms.addElement( e.getMessage() );
            }
            else
            {
                msgParms.addElement( e.toString() );
            }

            throw new RepositoryException(
                CxContext.msgs.generateMsg(37,
                CxMsgFormat.XRD_ERROR, msgParms ) );
        }

        flowTracelevel_value = attr.getAttributeValue();
        // A non-numeric stored value throws NumberFormatException from parseInt.
        traceLevelValue = Integer.parseInt(flowTracelevel_value);

        return traceLevelValue;
    }

    /**
    * This is a routine that sets the tracinglevel for the bizobject and
    * stores in the repostiory.
    */
    public void setReposBusObjFlowTraceLevel(String boName, int level)
            throws RepositoryException
    {
        String tracelevel_value = "0";
        ReposProperty prop = null;
        ReposAttribute attr = null;
        int traceLevelValue = 0;

        ReposBusObjSpecification repBObj = new ReposBusObjSpecification(boName);

        try
        {
            repBObj = repBObj.retrieve(boName);
            prop = repBObj.getProperty(BO_SPEC_PROP);
        }
        catch( RepositoryException re )
        {
            prop = repBObj.createEmptyProperty( BO_SPEC_PROP, "BusinessObjectDefinition \"" + repBObj.getEntityName() + "\"" );
            repBObj.addProperty(prop);
        }

        try
        {
            attr = prop.findAttribute( FLOW_TRACE_LEVEL_ATTRIBUTE );
            // An existing attribute's value is overwritten. A missing one is created with the new
            // level at position 0.
            attr.setAttributeValue(Integer.toString(level));
        }
        catch( RepositoryException repe )
        {
            prop.addAttribute( FLOW_TRACE_LEVEL_ATTRIBUTE, 0, Integer.toString(level), "" );
            attr = prop.findAttribute( FLOW_TRACE_LEVEL_ATTRIBUTE );
        }
        catch( Exception e )
        {
            CxVector msgParms = new CxVector(2);

            msgParms.addElement( repBObj.getEntityName() );

            if ( e instanceof InterchangeExceptions )
            {
                msgParms.addElement( e.getMessage() );
            }
            else
            {
                msgParms.addElement( e.toString() );
            }

            throw new RepositoryException(
                CxContext.msgs.generateMsg(38,
                CxMsgFormat.XRD_ERROR, msgParms ) );
        }

        traceLevelValue = level;

        // The property is updated on its own connection, which is released on both the success and
        // failure paths.
        PersistentSession ps = repBObj.getConnection();
        try
        {
            prop.update(ps);
        }
        catch( RepositoryException re )
        {
            ps.release();

            CxVector msgParms = new CxVector(2);

            msgParms.addElement( this.getEntityName() );

            if ( re instanceof InterchangeExceptions )
            {
                msgParms.addElement( re.getMessage() );
            }
            else
            {
                msgParms.addElement( re.toString() );
            }

            throw new RepositoryException(
                CxContext.msgs.generateMsg(39,
                CxMsgFormat.XRD_ERROR, msgParms ) );
        }

        ps.release();
    }

    /**
    * This is a routine that sets the tracinglevel for the bizobject and
    * stores in the repostiory.
    */
    public void setReposBusObjFlowTraceLevel(PersistentSession ps, String boName, int level)
            throws RepositoryException, InterchangeExceptions
    {
        String tracelevel_value = "0";
        ReposProperty prop = null;
        ReposAttribute attr = null;
        int traceLevelValue = 0;

        ReposBusObjSpecification repBObj = new ReposBusObjSpecification(boName);

        try
        {
            // Only a not-found result creates the property. Other failures pass through to the
            // caller, who owns the session.
            repBObj = repBObj.retrieve(ps, boName);
            prop = repBObj.getProperty(BO_SPEC_PROP);
        }
        catch( ReposEntityNotFoundException nfe )
        {
            prop = repBObj.createEmptyProperty( BO_SPEC_PROP, "BusinessObjectDefinition \"" + repBObj.getEntityName() + "\"" );
            repBObj.addProperty(prop);
        }

        try
        {
            attr = prop.findAttribute( FLOW_TRACE_LEVEL_ATTRIBUTE );
            attr.setAttributeValue(Integer.toString(level));
        }
        catch( ReposEntityNotFoundException repe )
        {
            prop.addAttribute( FLOW_TRACE_LEVEL_ATTRIBUTE, 0, Integer.toString(level), "" );
            attr = prop.findAttribute( FLOW_TRACE_LEVEL_ATTRIBUTE );
        }
        catch( Exception e )
        {
            CxVector msgParms = new CxVector(2);

            msgParms.addElement( repBObj.getEntityName() );

            if ( e instanceof InterchangeExceptions )
                    msgParms.addElement( e.getMessage() );
            else
                    msgParms.addElement( e.toString() );

            throw new RepositoryException(
                CxContext.msgs.generateMsg(38,
                CxMsgFormat.XRD_ERROR, msgParms ) );
        }

        traceLevelValue = level;

        try
        {
            // The caller owns the session and its transaction, so nothing is released or committed
            // here.
            prop.update(ps);
        }
        catch( RepositoryException re )
        {
            CxVector msgParms = new CxVector(2);

            msgParms.addElement( this.getEntityName() );

            if ( re instanceof InterchangeExceptions )
                    msgParms.addElement( re.getMessage() );
            else
                    msgParms.addElement( re.toString() );

            throw new RepositoryException(
                CxContext.msgs.generateMsg(39,
                CxMsgFormat.XRD_ERROR, msgParms ) );
        }


    }


    /**
    * Update the BusObjSpecDir so that any subsequent retrieves of the
    * given ReposBusObjSpecification will get the latest spec.
    *
    * @param delete true if the listed spec is to be removed from the directory
    * @exception RepositoryException if the spec cannot be built
    * @exception BusObjSpecNameNotFoundException if the spec to delete is not in the directory
    */
    public void updateBOSpecDir( boolean delete )
        throws BusObjSpecNameNotFoundException,
               RepositoryException
    {
        BusObjSpecDirectory sd = CxContext.getSpecDir();
        String specName = getEntityName();

        if ( delete )
        {
            try
            {
                sd.delete( specName, getEntityVersion() );
            }
            catch ( BusObjSpecNameNotFoundException dsnnfe )
            {
                CxContext.log.logMsg(
                    CxContext.msgs.generateMsg( 181, CxMsgFormat.XRD_ERROR,
                    specName, "delete" ) );
                throw dsnnfe;
            }
        }
        else
        {
            BusObjSpec bos = null;
            try
            {
                bos = getBusObjSpec();
            }
            catch ( RepositoryException re )
            {
                CxContext.log.logMsg(
                    CxContext.msgs.generateMsg( 182, CxMsgFormat.XRD_ERROR,
                    specName, re.getMessage() ) );
                throw re;
            }

            // If the spec is in the dir, update it, otherwise insert it.
            try
            {
                // Insert is tried first. A duplicate name switches to an update of the entry
                // already in the directory.
                sd.insert( bos );
            }
            catch ( BusObjDuplicateSpecNameException dsne )
            {
                // Just update it.
                BusObjSpec bosOld = sd.find( specName );
                // If the spec disappeared between the failed insert and this find, nothing is
                // updated.
                if ( bosOld != null )
                    sd.update( bosOld, bos );
            }
        }
    }

    /**
    * Get a representation of the business objects in the repository.
    * @return a new schema holding every business object except the base one
    */
    public BusObjSchema getBusObjSchema() throws InterchangeExceptions
    {
        BusObjSchema busObjSchema = new BusObjSchema();
        ReposBusObjSpecification boSpec;
        Enumeration specs = retrieve();

        while ( specs.hasMoreElements() )
        {
            boSpec = (ReposBusObjSpecification)specs.nextElement();
            // BaseBusinessObject is left out of every exported schema.
            if ( ! BASE_BUSINESS_OBJECT.equals(boSpec.getEntityName()) )
            {
                busObjSchema.addBusObjSpecDefinition(boSpec.getBusObjSpecDefinition());
            }
        }

        return busObjSchema;
    }

    /**
    * Get the XML representation of all the objects in the repository.
    * @return a table of XML documents keyed by business object name
    */
    public final Hashtable getAllBusinessObjectSchemas(boolean prettyPrint)
        throws InterchangeExceptions, IOException
    {
        BusObjSchema busObjSchema = getBusObjSchema();

        BusObjSpecXMLWriter writer = new BusObjSpecXMLWriter(busObjSchema);
        Collection c = busObjSchema.getBusObjSpecDefinitionNames();
        Hashtable ht = new Hashtable();
        Iterator iter = c.iterator();
        String name;

        while ( iter.hasNext() )
        {
            name = (String)iter.next();
            if ( ! name.equals(BASE_BUSINESS_OBJECT) )
            {
                // BaseBusinessObject is skipped again here, in case the schema still contains it.
                ht.put( name, getBusObjSchemaDoc(writer, name, prettyPrint) );
            }
        }

        return ht;
    }

    /**
    * Retrieve all business object specifications in the repository except
    * the base business object, as ComponentDescriptors.
    *
    * @return an Enumeration containing ComponentDescriptor Objects.
    * @exception RepositoryException thrown if a problem occurs
    */
    public Enumeration getAllComponentDescriptors() throws RepositoryException
    {
        Vector allComponentDescriptors = new Vector();

        Enumeration specs = retrieve();

        RepositoryEntity retVal;

        while ( specs.hasMoreElements() )
        {
            retVal = (ReposBusObjSpecification)specs.nextElement();

            if ( ! BASE_BUSINESS_OBJECT.equals( retVal.getEntityName() ) )
            {
                allComponentDescriptors.add( retVal );
            }
        }

        return allComponentDescriptors.elements();
    }

    /**
    * Get the XML representation of the business object and any dependencies.
    * @param boName
    * @return Enumeration Containing a the business object schema that was
    *     requested first, followed by any dependencies that it has.
    * @exception InterchangeExceptions
    */
    public final Enumeration getBusinessObjectSchema(String boName,
        boolean prettyPrint) throws InterchangeExceptions, IOException
    {
        BusObjSchema busObjSchema = getBusObjSchema();

        BusObjSpecXMLWriter writer = new BusObjSpecXMLWriter(busObjSchema);
        CxVector c = new CxVector();

        // Add the requested schema first.
        c.add( getBusObjSchemaDoc(writer, boName, prettyPrint) );

        // Add the schema for the dependencies next.
        Set dependencies = busObjSchema.getBusObjDependencies(boName);
        Iterator iter = dependencies.iterator();
        while ( iter.hasNext() )
        {
            c.add( getBusObjSchemaDoc(writer, (String)iter.next(), prettyPrint));
        }

        return c.elements();
    }

    /**
    * Get the text representation of a business object.
    * @param writer a BusObjSpecXMLWriter that contains the current business
    *     objects in the repository
    * @return String containing the schema of the named business object.
    */
    private final String getBusObjSchemaDoc(BusObjSpecXMLWriter writer,
        String name, boolean prettyPrint) throws InterchangeExceptions, IOException
    {
        Writer swriter = new StringWriter();
        // The prettyPrint argument is not used. The writer is always called with fixed flags.
        writer.write(name, swriter, true, true);
        swriter.close();
        return swriter.toString();
    }

    public final Set getBusObjDescendants(String busObjName)
        throws InterchangeExceptions
    {
        // The result is a sorted set containing the starting name and every object type reachable
        // from it.
        Set depAttrs = new TreeSet(); // in alphabetical order
        depAttrs.add(busObjName);

        ReposBusObjSpecAttr objRefAttr = new ReposBusObjSpecAttr();
        Set descendents = objRefAttr.getChildBusObjTypes(busObjName);

        // The search is breadth-first, level by level. Names already collected are excluded, so
        // cycles end the loop.
        while ( ! descendents.isEmpty() )
        {
            depAttrs.addAll(descendents);
            Set newDescendents = new TreeSet(); // in alphabetical order
            Iterator iter = descendents.iterator();
            while ( iter.hasNext() )
            {
                String boDep = (String) iter.next();
                Set set = objRefAttr.getChildBusObjTypes(boDep);
                Iterator iter2 = set.iterator();
                while ( iter2.hasNext() )
                {
                    String depName = (String)iter2.next();
                    if ( !depAttrs.contains(depName) )
                        newDescendents.add(depName);
                }
            }

            descendents = newDescendents;
        }
        return depAttrs;
    }

    /**
    * Returns the bus object as a BusObjSpecDefinition document
    * which can be used by the BusObjSpecXMLWriter.
    * @return a BusObjSpecDefinition
    */
    public final BusObjSpecDefinition getBusObjSpecDefinition()
        throws InterchangeExceptions
    {
        BusObjSpecDefinition bos =
            new BusObjSpecDefinition(getEntityName(),
                                     getEntityVersion().toString(),
                                     getAppSpecificInfo() );

        Enumeration attrs = getAllSpecAttributes();

        //Iterate through the attributes in this business object.
        //For each attribute in this business object, create a
        //clone BusObjSpecAttribute.
        while ( attrs.hasMoreElements() )
        {
            ReposBusObjSpecAttr inAttr = (ReposBusObjSpecAttr)attrs.nextElement();

           // Attributes are placed by their stored ordinal, so that ordinal should equal the
           // vector index.
           bos.put( inAttr.getOrdinalPosition(),
                    inAttr.getBusObjSpecAttribute() );
        }

        Enumeration verbs = getVerbEnumerator();

        //Iterate through each verb and add its BusObjSpecVerb.
        while (verbs.hasMoreElements())
        {
            ReposVerb verb = (ReposVerb)verbs.nextElement();
            bos.add(verb.getBusObjSpecVerb());
        }

        return bos;
    }

    public final String saveBusinessObjectSchema(
        String xml, boolean throwXMLWarnings)
        throws InterchangeExceptions, IOException, DOMException
    {
        CxVector parms = new CxVector(4);
        parms.addElement("");
        parms.addElement("business object definition");
        parms.addElement(getEntityName());

        String lastSaveSpecName = null;

        PersistentSession ps      = null;

        try
        {
            ps = getConnection();
            ps.beginWork();

            // All definitions in the XML are saved inside one outer transaction. The directory is
            // updated before commit.
            ReposBusObjSpecification spec =
                saveBusinessObjectSchema(xml, throwXMLWarnings, ps);

            spec.updateBOSpecDir(false);
            lastSaveSpecName = spec.getEntityName();

            ps.commit();
        }
        finally
        {
            try
            {
                if (ps != null)
                {
                    // Any path that did not reach commit, including an exception, rolls back.
                    if (ps.inTransaction())
                        ps.rollback();
                    ps.release();
                }
            }
            catch (PersistentSessionException e2)
            {
                parms.removeAllElements();
                parms.addElement(e2.getMessage());

                throw new RepositoryException(
                    msg.generateMsg(2003,
                        CxMsgFormat.XRD_FATAL, parms));
            }
        }

        return lastSaveSpecName;
    }

    public final ReposBusObjSpecification saveBusinessObjectSchema(
        String xml,  boolean throwXMLWarnings, PersistentSession tps)
        throws InterchangeExceptions, IOException, DOMException
    {
        // The spec write goes through the caller's session; this local stays null.
        PersistentSession ps = null;
        BusObjSpecXMLReader reader = new BusObjSpecXMLReader();

        Reader sreader = new StringReader(xml);
        reader.read(sreader);
        sreader.close();

        //Update each of the new business objects into the repository
        Collection c = reader.getBusObjSpecDefinitionNames();
        Iterator iter = c.iterator();
        ReposBusObjSpecification existingSpec = null;
        ReposBusObjSpecification lastSaveSpec = null;

        while ( iter.hasNext() )
        {
            String name = (String)iter.next();

            // XML naming BaseBusinessObject is rejected before anything is written, since that
            // object is read-only.
            if ( BASE_BUSINESS_OBJECT.equals(name) )
                throw new RepositoryException(
                    msg.generateMsg(2010,
                        CxMsgFormat.XRD_FATAL));

            BusObjSpecDefinition spec = reader.getBusObjSpecDefinition(name);

            ReposBusObjSpecification repSpec = null;

            try
            {
                // See if the business object already exists.
                existingSpec = retrieve(tps, name);
                existingSpec.write(spec, tps);
                repSpec = existingSpec;
            }
            catch (ReposEntityNotFoundException e)
            {
                //BO doesn't exist, write out a new one from this spec.
                repSpec = new ReposBusObjSpecification(spec);
                repSpec.write(tps);
            }

            // Only the last definition in the XML is returned, so the caller sees one spec name.
            lastSaveSpec = repSpec;
        }

        return lastSaveSpec;
    }

    /**
    * Write the properties of this business object from the given definition.
    * @param spec the new BusObjSpecDefinition that contains the properties.
    * @param ps the PersistentSession in which all writes will take place.
    *     This is so that the writing of all BusObjSpecDefinitions can take
    *     place inside an outer transaction.
    */
    private final void write(BusObjSpecDefinition spec, PersistentSession ps)
        throws BusObjDocumentException,
               CxVersionFormatException,
               PersistentSessionException,
               RepositoryException
    {
        // The version is changed only when its text differs, so an identical version keeps the
        // same object.
        if (!getEntityVersion().toString().equals(spec.getVersion()))
        {
            setEntityVersion(new CxVersion(spec.getVersion()));
        }

        setAppSpecificInfo(spec.getAppSpecInfo());
        updateAttributes(spec, ps);
        updateVerbs(spec, ps);
        write(ps);
    }

    private final void updateAttributes(BusObjSpecDefinition spec,
        PersistentSession ps)
        throws BusObjDocumentException, RepositoryException
    {
        // Attributes are matched by name. Current ones that the definition lacks are deleted, the
        // others are updated and go back, with the new ones, in the definition's order.
        Hashtable current = new Hashtable();
        Enumeration en = getAllSpecAttributes();

        while (en.hasMoreElements())
        {
            ReposBusObjSpecAttr attr = (ReposBusObjSpecAttr)en.nextElement();

            if (attr != null)
                current.put(attr.getEntityName(), attr);
        }

        // delete unused properties
        for (en = current.elements(); en.hasMoreElements(); )
        {
            ReposBusObjSpecAttr outAttr = (ReposBusObjSpecAttr)en.nextElement();

            if (!spec.hasAttribute(outAttr.getEntityName()))
                deleteAttribute(outAttr.getEntityName(), ps);
        }

        // update the kept properties and add the new ones
        attributes = new Vector();
        attrsHash = new Hashtable(RepositoryEntity.REPOS_DEFAULT_HASH_TABLE_SIZE);
        for (int i=0; i<spec.size(); i++)
        {
            ReposBusObjSpecAttr inAttr =
                (ReposBusObjSpecAttr)current.get(spec.getAttribute(i).getName());

            if (inAttr == null)
            {
                addAttribute( spec.getAttribute(i) );
            }
            else
            {
                inAttr.update( spec.getAttribute(i) );
                addAttribute( inAttr );
            }
        }

        // reorder the attributes
        reorderAttributes();
    }

    private final void updateVerbs(BusObjSpecDefinition def,
        PersistentSession ps) throws BusObjDocumentException, RepositoryException
    {
        if (supportedVerbs == null)
        {
            return;
        }

        // Names of the verbs already present are collected, so the second loop adds only verbs the
        // spec does not have yet.
        Set verbMap = new HashSet();  // temp
        for (Enumeration verbs=supportedVerbs.getVerbs().elements();
            verbs.hasMoreElements(); )
        {
            ReposVerb verb = (ReposVerb)verbs.nextElement();
            String verbName = verb.getEntityName();

            verbMap.add(verbName);

            BusObjSpecVerb verbSpec = def.hasVerb(verbName) ? def.getVerb(verbName) : null;
            // A verb missing from the definition is deleted from the database and from the list.
            if (verbSpec == null)  // verb removed
            {
                deleteVerb(verbName, ps);
            }
            else  // verb exists
            {
                verb.update(verbSpec);
            }
        }

        for (Iterator specVerbs = def.getVerbs().iterator();
            specVerbs.hasNext(); )
        {
            BusObjSpecVerb s = (BusObjSpecVerb)specVerbs.next();

            if (!verbMap.contains(s.getName()))
            {
                addVerb(s);
            }
        }
    }

    private final void addAttribute(BusObjSpecAttribute newAttr)
        throws RepositoryException
    {
        // The new attribute takes the definition's ordinal, then its fields are copied from the
        // definition.
        ReposBusObjSpecAttr attr = createEmptyAttribute(
            newAttr.getName(),newAttr.getOrdinalPosition());
        attr.update(newAttr);
        addAttribute(attr);
    }

    private final void addVerb(BusObjSpecVerb newVerb) throws RepositoryException
    {
        ReposVerb reposVerb = createVerb(newVerb.getName());
        reposVerb.update(newVerb);
        addVerb(reposVerb);
    }

    /**
    * Return a list of ComponentDescriptor objects which are the keys of
    * a pointer list of RepositoryEntity that are about to be deleted BUT which
    * depend on the current ComponentDescriptor.  ie. which are about
    * to be orphaned by the delete of the current ComponentDescriptor.
    *
    * The returned Set had better not be backed onto any RepositoryEntities!
    *
    * @return a non-null Set of pointer list of ComponentDescriptors.
    */
    public Set getDirectDependentKeys() throws RepositoryException
    {
        // The dependents are gathered into one set, so an entity that is found twice is counted
        // once.
        Set retVal = new HashSet();

        // 1: find direct ReposRelnDefinition dependents
        retVal.addAll(RepositoryEntity.
            createComponentDescriptorKeys(ReposRelnDefinition.class,
            (new ReposRelnRole()).retrieveOwnerForBusObj(this.getComponentName()) ) );

        // 2: find direct ReposNativeMapDefinitions dependents
        retVal.addAll(RepositoryEntity.
            createComponentDescriptorKeys(ReposNativeMapDefinition.class,
            (new ReposDLMParmReference()).retrieveDLMsForParmObj(this.getComponentName()) ) );

        // 3: BO sub types that extend this
        retVal.addAll(RepositoryEntity.
            createComponentDescriptorKeys(ReposBusObjSpecification.class,
            (new ReposBusObjSpecAttr()).retrieveSuperBOs(this.getComponentName()) ) );

        // 4: Connectors
        retVal.addAll(RepositoryEntity.
            createComponentDescriptorKeys(ReposConnector.class,
            (new ReposConnector()).getAllConnsForBusObj(this.getComponentName()).elements() ));

        // 5: Collaborations
        RepositoryEntity.addEnumToASet(retVal,
            (new ReposCollaboration()).getAllCollabsForBusObj(this.getComponentName()).elements());

        // 6: BO Ref Template
        RepositoryEntity.addEnumToASet(retVal,
            (new ReposBusinessObjectReference()).retrieveCollabTemps(this.getComponentName()).elements());

        return retVal;
    }

    /**
    * Return a list of ComponentDescriptor objects which are the keys of
    * RepositoryEntities upon which the current RepositoryEntity
    * depends.
    *
    * The returned Set had better not be backed onto any RepositoryEntities!
    *
    * @return a pointer list (Set) of ComponentDescriptors.
    */
    public Set getDirectPrerequisiteKeys() throws RepositoryException
    {
        Set retVal = new HashSet();

        Enumeration ebosEn =
            (new ReposBusObjSpecAttr()).retrieveSubBOs(this.getComponentName());
        Class bosClass = ReposBusObjSpecification.class;

        while ( ebosEn.hasMoreElements() )
        {
            String boName = (String)ebosEn.nextElement();
            // Each object type this spec refers to is a prerequisite, keyed by spec class and
            // name.
            retVal.add( new ReposComponentKey( bosClass, boName ));
        }

        return retVal;
    }

    /**
    * Retrieve the ComponentDescriptor for the business object specification
    * with the given name.
    *
    * This method is currently the same as routine retrieve(boName).
    */
    public ComponentDescriptor getAComponentDescriptor(String boName)
        throws RepositoryException
    {
        return retrieve( boName );
    }

    /**
    * Gets the XML representation of the named business object schema.
    * @param boName the name of the business object
    * @return a new XML document
    */
    public final String getParentBusinessObjectSchema(String boName,
        boolean prettyPrint) throws InterchangeExceptions, IOException
    {
        BusObjSchema busObjSchema = getBusObjSchema();

        BusObjSpecXMLWriter writer = new BusObjSpecXMLWriter(busObjSchema);
        String parentschema = "";

        // Add the requested schema first.
        parentschema = getBusObjSchemaDoc(writer, boName, prettyPrint);

        return parentschema;
    }

    /**
     *
     * Add all configuration properties needed for all the Business Objects in the system. 
     *
     * @param   ob ObjectProperties object.
     * @throws RepositoryException if there is any issue in getting the trace levels for the business objects 
     */
    public void getAllBOsProperties(ObjectProperties ob) throws RepositoryException
    {
        try
        {
            Enumeration BONames = this.getAllNames();
            
            while(BONames.hasMoreElements())
            {
                String boName = (String)BONames.nextElement();               
                // BaseBusinessObject is skipped. Each remaining object triggers its own repository
                // retrieve to read its trace level.
                if(!boName.equals("BaseBusinessObject"))
                {
                    int Tracelevel = this.getReposBusObjFlowTraceLevel(boName);

                    object o = new object();
                    ((XmlEntity) o.name).setValue(boName);
                    ((XmlEntity) o.type).setValue("BusinessObject");

                    property p = new property();
                    ((XmlEntity) p.name).setValue("flowTraceLevel");
                    ((XmlEntity) p.value).setIntValue(Tracelevel);

                    o.property.add(p);
                    ob.object.add(o);
                }
            }
        }
        catch(RepositoryException re)
        {
            CxContext.log.logMsg(re.getLocalizedMessage());
            throw re;
        }
    }

    /**
     *
     * Add configuration properties needed for the given Business Object in the system. 
     *
     * @param   ob ObjectProperties object.
     * @param   boName the name of the business object.
     * @throws RepositoryException if there is any issue in getting the trace levels for the business object 
     */
    public void getBOProperties(ObjectProperties ob,String boName) throws RepositoryException
    {         
        int Tracelevel = 0;

        try
        {
            Tracelevel = this.getReposBusObjFlowTraceLevel(boName);
        }
        catch(RepositoryException re)
        {
            CxContext.log.logMsg(re.getLocalizedMessage());
            throw re;
        }
        
        object o = new object();
        ((XmlEntity) o.name).setValue(boName);
        ((XmlEntity) o.type).setValue("BusinessObject");

        property p = new property();
        ((XmlEntity) p.name).setValue("flowTraceLevel");
        ((XmlEntity) p.value).setIntValue(Tracelevel);

        o.property.add(p);
        ob.object.add(o); 
    }
}
