package Server.RepositoryServices;

import PrineVel.CxConstant;
import PrineVel.CxVector;
import PrineVel.CxVersion;
import PrineVel.Exceptions.InterchangeExceptions;
import PrineVel.Exceptions.PersistentSessionException;
import PrineVel.Exceptions.RepositoryException;
import PrineVel.PersistentServices.PersistentSession;
import PrineVel.CxMsgFormat;

import java.sql.ResultSet;
import java.util.Enumeration;
import java.util.Vector;

/** Purpose: represent a resource class in the repository database along with its tag
 *           Also implements CRUD to the resource class table in the repository.
 */

public class ReposResourceClass extends RepositoryEntity implements CxConstant
{
private static final String copyright =
"(C) Copyright Sample Vendor Ltd 1997, 2003.";

    public static final String RESOURCE_CLASS_PREFIX_CONNECTION_POOL = "_CP_" ;

    /* DBMS column type of the class name */
    public static final String REPOS_DBMS_RESOURCE_CLASS_NAME_ATTRIBUTE = "varchar(1024)"  ;

// attributes of persistance
    /* resource class name */
    private String resourceClassName ;
    /* tag associated */
    private String resourceTag ;
	/* if this is a new object?? */
	private boolean isNewObject ;
// constants / defaults
    // change this if the version of the component changes significantly
    private static final String REPOSITORY_VERSION_NUMBER = "4.2.0"  ;

    /* Name of this table */
    private static final String MY_TABLE_NAME = "CxReposResourceClasses"  ;
    /* Name of this table's primary index */
    private static final String MY_PRIMARY_IDX_NAME = "ResourceClassIndex"  ;
    /* Name of this table's secondary indexes */
    private static final String MY_SECONDARY_IDX_NAME = "ResourceClassId2"  ;

    /* Keys for different entries in Persistance */
    private static final String GREATER_SIZE_CLASSNAME_SQL = "for MS SQL select all those rows with resouceclassname greater than 450 in size for the ResourceClass"  ;
	private static final String GREATER_SIZE_CLASSNAME_ORA_DB2 = "for Oracle /DB2 select all those rows with resouceclassname greater than 450 in size for the ResourceClass"  ;
	private static final String GREATER_SIZE_TAG_SQL =  "for MS SQL select all those rows with resouceTag greater than 450 in size" ;
	private static final String GREATER_SIZE_TAG_ORA_DB2 = "for Oracle /DB2 select all those rows with resourceTag greater than 450 in size"  ;
	private static final String WRITE_TEMP_TABLE =  "insert into temp table of ReposResourceClass"  ;
	private static final String RETRIEVE_TEMP_TABLE = "retrieve from temp table of ReposResourceClass"  ;
	private static final String WRITE_TABLE = "insert into table of ReposResourceClass"  ;

	/* SQL statements for the special accessors */
	protected String greaterSizeClassNameSql ;
    protected String greterSizeClassNameOraDb2 ;
	protected String greaterSizeTagSql ;
	protected String greterSizeTagOraDb2 ;
	protected String writeTempTable ;
	protected String retrieveTempTable ;
	protected String writeTable ;



    // ---- CONSTRUCTORS ----
    /** Constructor
    Purpose: empty constructor.
    Parms:   none
    Return:  none
    */
    public ReposResourceClass()
    {
        setReposObjType(25);
        initAccessors() ;
        initSpecialAccessors() ;
    }

    /** Constructor
    Purpose: constructor that takes the message prefix. Takes msgPrefix
    Parms:   message prefix
    Return:  none
    */
    public ReposResourceClass(String msgPrefix)
    {
        setReposObjType(25);
        this.msgPrefix = msgPrefix ;
        initAccessors() ;
        initSpecialAccessors() ;
    }

    /** Constructor
    Purpose: Constructor for a new resource class with its tag
    Parms:   resourceClassName, resourceTag
    Return:  none
    */
    public ReposResourceClass(String resourceClassName, String resourceTag)
    {
        setReposObjType(25);
        // Only this constructor marks the object as new. The others describe rows that already
        // exist, so update on them goes to the update path.
        isNewObject = true ;
        setEntityName( resourceClassName ) ;
        this.resourceClassName = resourceClassName ;
        this.resourceTag = resourceTag ;
        initAccessors() ;
        initSpecialAccessors() ;
        if ( isTraceEnabled( 5 ) )
            printTrace( "Resource Class" + this.resourceClassName + " with tag " + this.resourceTag + " constructed" ) ;
    }

    /** Constructor
    Purpose: Constructor from Vector data
    Parms:   vector representing all columns
    Return:  none
    */
    public ReposResourceClass(CxVector vData) throws RepositoryException
    {
        setReposObjType(25);
        initAccessors() ;
        initSpecialAccessors() ;
        // Accessors are set up first so the object is usable even if mapping fails part way.
        mapFromVector(vData) ;
    }

    // --------------

    /** Method: initAccessors
    Purpose: initialize the access strings prepared
    Parms:   none
    Return:  none
    */
    final public void initAccessors()
    {
        myTableName = ReposResourceClass.MY_TABLE_NAME ;
        RETRIEVE  = "Resource Classes Retrieve" ;
        PREDICATE_RETRIEVE  = "Resource Classes PredRetrieve" ;

        RETRIEVE_ACCESSOR  = "select * from " + ReposResourceClass.MY_TABLE_NAME ;

        // Matches by exact name; the unique index on resourceClassName allows at most one row.
        RETRIEVE_ACCESSOR_WITH_PREDICATE = "select * from " + ReposResourceClass.MY_TABLE_NAME + " where resourceClassName = ? " ;
        updateQuery = "update " + ReposResourceClass.MY_TABLE_NAME +
                      " set resourceTag = ? " + " where resourceClassName = ? " ;
        // The values are positional: the class name first, then the tag, the same order that
        // mapToVector produces.
        writeQuery = "insert into " + ReposResourceClass.MY_TABLE_NAME + " values (?, ?)" ;
        deleteQuery = "delete from " + ReposResourceClass.MY_TABLE_NAME +
                      " where resourceClassName = ? " ;
    }

    /** Method: initSpecialAssessors
    Purpose: Method for initializaing special assessors
    Parms:   none
    Return:  none
    */
    public void initSpecialAccessors()
    {

    // len() is used for DBMS types 1 and 2 and length() for all others. Each pair differs only in
    // that function name.
    greaterSizeClassNameSql = "select * from " + ReposResourceClass.MY_TABLE_NAME + " where len(resourceClassName) > 450"  ;
		greterSizeClassNameOraDb2 = "select * from " + ReposResourceClass.MY_TABLE_NAME + " where length(resourceClassName) > 450"  ;
		greaterSizeTagSql = "select * from " + ReposResourceClass.MY_TABLE_NAME + " where len(resourceTag) > 450"  ;
		greterSizeTagOraDb2 = "select * from " + ReposResourceClass.MY_TABLE_NAME + " where length(resourceTag) > 450"  ;
		writeTable = "insert into "+ ReposResourceClass.MY_TABLE_NAME + " values (?, ?)" ;
		// The temp table has the same two columns in the same order as the main table, so rows map
		// one to one.
		writeTempTable = "insert into "+ ReposResourceClass.MY_TABLE_NAME + "_Temp values (?, ?)" ;
		retrieveTempTable = "select resourceClassName , resourceTag from "+ReposResourceClass.MY_TABLE_NAME + "_Temp" ;
    }

    /** Method: registerSpecialAssessors
    Purpose: register the special accessors required
    Parms:   persistent session for this session
    Return:  none
    */
    public void registerSpecialAccessors(PersistentSession session) throws RepositoryException
    { try
    { session.registerAccessor(GREATER_SIZE_CLASSNAME_SQL,greaterSizeClassNameSql) ;
		session.registerAccessor(GREATER_SIZE_CLASSNAME_ORA_DB2,greterSizeClassNameOraDb2) ;
		session.registerAccessor(GREATER_SIZE_TAG_SQL,greaterSizeTagSql) ;
		session.registerAccessor(GREATER_SIZE_TAG_ORA_DB2,greterSizeTagOraDb2) ;
		session.registerAccessor(WRITE_TEMP_TABLE,writeTempTable) ;
		session.registerAccessor(RETRIEVE_TEMP_TABLE,retrieveTempTable)   ;
		session.registerAccessor(WRITE_TABLE,writeTable)   ;

    } catch (PersistentSessionException e)
    { CxVector vMsgParms = new CxVector(2) ;
			vMsgParms.addElement("ReposResourcePoolAllocation") ;
			vMsgParms.addElement( e.getMessage() );
			throw new RepositoryException( msg.generateMsg( 2004, CxMsgFormat.XRD_FATAL, vMsgParms)) ;
		}
    }

    // ---- SCHEMA Creation ----
    /** Method: createSchema
    Purpose: method to create the scehma
    Parms:   persistent session  for this session
    Return:  none
    */
    public final void createSchema( PersistentSession session) throws RepositoryException
    {
        if (isTraceEnabled(6))
            printTrace("Creating schema for table " + MY_TABLE_NAME);
            
        try
        {

        	// DBMS type 1 uses nvarchar and every other type uses varchar. 450 is the common width
        	// used by the upgrade checks and the temp table.
        	if ( getConfiguredDbms( ) == REPOS_DB_SQL_SERVER )
        		session.executeImmediate( "create table " + MY_TABLE_NAME + " (resourceClassName nvarchar(450) not null, resourceTag nvarchar(450) not null)" ) ;
        	else
        		session.executeImmediate( "create table " + MY_TABLE_NAME + " (resourceClassName varchar(450) not null, resourceTag varchar(450) not null)" ) ;



            // add a primary index on resourceClassName column of the table CxReposResourceClasses
            if (getConfiguredDbms( ) == REPOS_DB_SQL_SERVER)
                session.executeImmediate("create unique clustered index " + MY_PRIMARY_IDX_NAME + " on " + MY_TABLE_NAME + "(resourceClassName)" );
            else if (getConfiguredDbms( ) == REPOS_DB_ORACLE)
                session.executeImmediate("create unique index " + MY_PRIMARY_IDX_NAME + " on " + MY_TABLE_NAME + "(resourceClassName)" );
            else if (getConfiguredDbms( ) == REPOS_DB_DB2)
                session.executeImmediate("create unique index " + MY_PRIMARY_IDX_NAME + " on " + MY_TABLE_NAME + "(resourceClassName) cluster allow reverse scans" );
            else if (getConfiguredDbms( ) == REPOS_DB_INFORMIX)
                session.executeImmediate("create unique cluster index " + MY_PRIMARY_IDX_NAME + " on " + MY_TABLE_NAME + "(resourceClassName)" );
            else
                throw new RepositoryException(msg.generateMsg(2139, CxMsgFormat.XRD_ERROR ));

            // The version row is stamped before the internal classes are written, so a failure
            // while seeding still leaves the table marked as current.
            insertVersion( session , MY_TABLE_NAME, REPOSITORY_VERSION_NUMBER) ;
            createInternalResourceClasses( session ) ;
        }
        catch (InterchangeExceptions e)
        { throw new RepositoryException( msg.generateMsg( 2006, CxMsgFormat.XRD_FATAL, e.getMessage() )); }
    }

    /** Method: createInternalResourceClasses
    Purpose: method to create internal resource classes
    Parms:   persistent session  for this session
    Return:  none
    */
    private void createInternalResourceClasses(PersistentSession session) throws RepositoryException
    {
    	try
    	{
    		int i=0 ;
			int count=CxConstant.internalResourceClasses.length ;
			ReposResourceClass reposResourceClass ;
			for ( i=0; i< count; i++ )
			{
				reposResourceClass = new ReposResourceClass( CxConstant.internalResourceClasses[i][0] , CxConstant.internalResourceClasses[i][1] ) ;
				// Each internal class is built with the two-argument constructor, so it is new and
				// update routes it to write. A class that already exists makes schema creation
				// fail.
				reposResourceClass.update(session) ;
			}
	    }
	    catch ( RepositoryException e ) { throw e ; }
	    catch (InterchangeExceptions ie )
	    { throw new RepositoryException( msg.generateMsg( 2006, CxMsgFormat.XRD_FATAL, ie.getMessage() ) ); }
    }
    // --------------------------------


    // ---- UPGRADE Creation ----

	public void upgrade() throws RepositoryException  {
		PersistentSession session = null;
		ReposVersion reposVersion = (new ReposVersion()).retrieve(ReposResourceClass.MY_TABLE_NAME);
		CxVersion currentVersion = reposVersion.getVersion();
		try	{
			int x ;
			session = this.getConnection();			
			// Upgrade runs only for tables older than 4.1.1, since the second test implies the
			// first. A table already at 4.1.1 or later skips the rebuild but still has its version
			// stamp rewritten below.
			if(currentVersion.compareTo(REPOSITORY_VERSION_NUMBER) < 0 && currentVersion.compareTo("4.1.1") < 0 )  {
				if ( ! session.inTransaction() ) 
					session.beginWork() ;
				/* Selecting the records for which the resourceClassName is more that 450 charachters. */
				if ( getConfiguredDbms( ) == REPOS_DB_SQL_SERVER || getConfiguredDbms( ) == REPOS_DB_SQL_ANYWHERE ) 
					session.doService(GREATER_SIZE_CLASSNAME_SQL) ;
				else
					session.doService(GREATER_SIZE_CLASSNAME_ORA_DB2) ;			
				// The same session is reused for the tag check, so this result set must be fully
				// read before the next doService replaces it.
				ResultSet rs = session.getResultSet() ;
				x=0 ;
				String stringX = " ";
		 		while (rs.next()) { 
		 			stringX = stringX  +" " +rs.getString("resourceClassName") ;
		 			x++ ;
	            }
	            // Any name over 450 characters aborts the upgrade before anything is dropped,
	            // because the rebuilt column holds at most 450. The table is left untouched.
	            if ( x > 0 ) {
	            	throw new RepositoryException( msg.generateMsg( 2260, CxMsgFormat.XRD_FATAL, ReposResourceClass.MY_TABLE_NAME ,
						                        "following "+x+" tuples with resourceClassName" + stringX + " have resourceClassName more than 450 characters. As this is not supported in the current version, this table can't be upgraded")) ; 
	            }
		 		/* Selecting the records for which the resourceTag is more that 450 charachters. */
				if ( getConfiguredDbms( ) == REPOS_DB_SQL_SERVER ||  getConfiguredDbms( ) == REPOS_DB_SQL_ANYWHERE ) 
					session.doService(GREATER_SIZE_TAG_SQL) ;
				else
					session.doService(GREATER_SIZE_TAG_ORA_DB2) ;
				
				rs = session.getResultSet() ;
				
				x = 0 ;
				stringX = " ";
		 		while (rs.next()) { 
		 			// The error lists the class names of the offending rows, not their tags, so an
		 			// administrator can find which classes to shorten.
		 			stringX = stringX + " " + rs.getString("resourceClassName") ;
		 			x++ ;
	            }
	            if ( x > 0 ) {
	            	throw new RepositoryException( msg.generateMsg( 2260, CxMsgFormat.XRD_FATAL, ReposResourceClass.MY_TABLE_NAME ,
						                        "following "+x+" tuples with resourceClassName" + stringX + " have resourceTag more than 450 characters. As this is not supported in the current version, this table can't be upgraded")) ; 
	            } 
	            
	            /* creating the resource class name and resource Tag column as nvarchar or varchar */
		 		if ( getConfiguredDbms( ) == REPOS_DB_SQL_SERVER )
        			session.executeImmediate( "create table " + MY_TABLE_NAME + "_Temp" + " (resourceClassName nvarchar(450) not null, resourceTag nvarchar(450) not null)" ) ;
        		else
        			session.executeImmediate( "create table " + MY_TABLE_NAME + "_Temp" + " (resourceClassName varchar(450) not null, resourceTag varchar(450) not null)" ) ;
		 		// Rows are copied out before the drop, so the temp table is the only copy until
		 		// the copy back completes; a failure between the drop and the copy back leaves the
		 		// data only in "_Temp".
		 		this.copyReposResourceClasses(MY_TABLE_NAME, MY_TABLE_NAME + "_Temp", session) ;
		 		session.executeImmediate(" drop table "+ReposResourceClass.MY_TABLE_NAME) ;
		 		
		 		if ( getConfiguredDbms( ) == REPOS_DB_SQL_SERVER )
        			session.executeImmediate( "create table " + MY_TABLE_NAME + " (resourceClassName nvarchar(450) not null, resourceTag nvarchar(450) not null)" ) ;
        		else
        			session.executeImmediate( "create table " + MY_TABLE_NAME + " (resourceClassName varchar(450) not null, resourceTag varchar(450) not null)" ) ;
        		
        		// add a primary index on resourceClassName column of the table CxReposResourceClasses
	            if (getConfiguredDbms( ) == REPOS_DB_SQL_SERVER)
	                session.executeImmediate("create unique clustered index " + MY_PRIMARY_IDX_NAME + " on " + MY_TABLE_NAME + "(resourceClassName)" );
	            else if (getConfiguredDbms( ) == REPOS_DB_ORACLE)
	                session.executeImmediate("create unique index " + MY_PRIMARY_IDX_NAME + " on " + MY_TABLE_NAME + "(resourceClassName)" );
	            else if (getConfiguredDbms( ) == REPOS_DB_DB2)
	                session.executeImmediate("create unique index " + MY_PRIMARY_IDX_NAME + " on " + MY_TABLE_NAME + "(resourceClassName) cluster allow reverse scans" );
	            else if (getConfiguredDbms( ) == REPOS_DB_INFORMIX)
	                session.executeImmediate("create unique cluster index " + MY_PRIMARY_IDX_NAME + " on " + MY_TABLE_NAME + "(resourceClassName)" );
	            
	            
	            // The unique index is already in place when rows are copied back, so a duplicate
	            // resourceClassName in the temp table fails the upgrade at this point. DBMS type 4
	            // gets the same index in this path that createSchema builds for it.
	            this.copyReposResourceClasses(MY_TABLE_NAME + "_Temp", MY_TABLE_NAME, session) ;
		 		session.executeImmediate(" drop table "+ReposResourceClass.MY_TABLE_NAME+"_Temp") ;
			}
			
	        // The version row is written in the same transaction as the rebuild, so a failed
	        // rebuild leaves the old version recorded and the upgrade is retried next time.
	        reposVersion.setEntityVersion( new CxVersion( REPOSITORY_VERSION_NUMBER ) ) ;
			reposVersion.update(session);
			if (session.inTransaction())  session.commit() ;
		} catch (InterchangeExceptions e) {
			// Repository failures keep their original exception object; anything else, such as an
			// SQLException from reading the result set, is wrapped as message 2135.
			throw new RepositoryException(e.getExceptionObject());
		} catch (Exception ex) {
			CxVector vMsgParms = new CxVector(4);
			vMsgParms.addElement(ex.getMessage());
			throw new RepositoryException(msg.generateMsg(2135, CxMsgFormat.XRD_ERROR, vMsgParms)); 
		} finally {
			// The session is always taken by this method and is always released here, whether the
			// upgrade succeeds or fails.
			if (session != null) {
				session.release();
				session = null;
			}
		}
	}
		
	/**
	 * Copies every row of the source table into the target table, one insert per row; only this
	 * class's table and its "_Temp" twin are recognised. An unrecognised source name runs no query
	 * and reads whatever result set the session already holds, and an unrecognised target name
	 * reads rows but writes nothing. Any failure, including a duplicate key in the target,
	 * surfaces as message 2006.
	 */
	public void copyReposResourceClasses (String tableNameL, String tableNameH, PersistentSession session) throws RepositoryException {
 		ResultSet rs = null ;
 		
 		try {
	 		if ( tableNameL.equals(ReposResourceClass.MY_TABLE_NAME) )
	 			session.doService( RETRIEVE  ) ;
	 		else if (tableNameL.equals( ReposResourceClass.MY_TABLE_NAME + "_Temp" ) )
	 			session.doService( RETRIEVE_TEMP_TABLE, new CxVector()  ) ;
			rs = session.getResultSet() ;
		 	while (rs.next()) {
                String resourceClassName = rs.getString("resourceClassName")  ;
 				String resourceTag = rs.getString("resourceTag")   ;
 				
				CxVector vec = new CxVector() ;
				vec.addElement( resourceClassName) ;
				vec.addElement( resourceTag	) ;
				
 				if ( tableNameH.equals(  ReposResourceClass.MY_TABLE_NAME + "_Temp" ) )
 					session.doService( WRITE_TEMP_TABLE  ,  vec) ;
 				if ( tableNameH.equals (ReposResourceClass.MY_TABLE_NAME) )
 					session.doService( WRITE_TABLE, vec ) ;
	 		} // while
	 	}  catch (Exception ex) {
			throw new RepositoryException(msg.generateMsg(2006,CxMsgFormat.XRD_FATAL, ex.getMessage() )) ;
		} 
	} 
	// --------------------------------

	// - RETRIEVE Methods --
    /** Method: retrieve
    Purpose: retrieve an enumeration of all resource classes
    Parms:   none
    Return:  enum of resource classes <ReposResourceClass>
    */
    final public Enumeration retrieve() throws RepositoryException
    { return retrieve((PersistentSession)null ) ; }

    /** Method: retrieve
    Purpose: retrieve an enumeration of all resource classes
    Parms:   persistent session for this session
    Return:  enum of resource classes <ReposResourceClass>
    */
    final public Enumeration retrieve(PersistentSession session) throws RepositoryException
    {
        boolean closeSession = false ;
        if (isTraceEnabled())
            printTrace("Retrieving all resource classes... " ) ;

        // A connection taken here is released in finally; a session passed in by the caller stays
        // open.
        if(session == null) { session = this.getConnection() ; closeSession = true ; }

        try
        {
            session.doService( RETRIEVE  ) ;
            ReposResourceClass reposResourceClass ;
            Vector vec = new Vector() ;
            while ( session.hasMoreElements() )
            { reposResourceClass = new ReposResourceClass( (CxVector) session.nextElement() ) ;
                if ( isTraceEnabled() ) printTrace( reposResourceClass.getEntityName() ) ;
                vec.addElement(reposResourceClass) ;
            }
            // All rows are read into memory before returning, so the enumeration stays valid after
            // the session is released.
            return vec.elements() ;

        }
        catch (PersistentSessionException e)
        { Vector vMsgParms = new Vector(3) ;
			vMsgParms.addElement("") ;
			vMsgParms.addElement("all resource classes") ;
			vMsgParms.addElement( e.getMessage() );
			throw new RepositoryException( msg.generateMsg( 2113, CxMsgFormat.XRD_ERROR, vMsgParms)) ;
        } catch (Exception ex)
        { Vector vMsgParms = new Vector(3) ;
			vMsgParms.addElement("") ;
			vMsgParms.addElement("all resource classes") ;
			if (ex instanceof InterchangeExceptions)
			 	vMsgParms.addElement(ex.getMessage());
			else
			 	vMsgParms.addElement( ex.toString() );
			throw new RepositoryException( msg.generateMsg( 2113, CxMsgFormat.XRD_ERROR, vMsgParms )) ;
        } finally
        { if(closeSession) session.release() ; }
    }

    /** Method: retrieve
    Purpose: retrieve a specified resource class
    Parms:   resource class name
    Return:  ReposResourceClass otr null
    */
    final public ReposResourceClass retrieve( String rsrc) throws RepositoryException
    { return retrieve( (PersistentSession)null, rsrc) ; }

    /** Method: retrieve
    Purpose: retrieve a specified resource class
    Parms:   persistent session and the resource class name
    Return:  ReposResourceClass or null
    */
    final public ReposResourceClass retrieve(PersistentSession session, String rsrc) throws RepositoryException
    {
        boolean closeSession = false ;
        if (isTraceEnabled())
            printTrace( "Retrieving resource class " + rsrc + "... " ) ;

        if(session == null) { session = this.getConnection() ; closeSession = true ; }

        try
        {
            CxVector parms = new CxVector(1);
            parms.addElement(rsrc) ;
            session.doService( PREDICATE_RETRIEVE, parms ) ;
            ReposResourceClass reposResourceClass = null ;
     		// Only the first row is read; a missing class returns null, not an exception.
     		if ( session.hasMoreElements() )
            { reposResourceClass = new ReposResourceClass( (CxVector) session.nextElement() ) ;
                if ( isTraceEnabled() ) printTrace( reposResourceClass.getEntityName() ) ;
            }
            return reposResourceClass ;

        }
        catch (PersistentSessionException e)
        { Vector vMsgParms = new Vector(3) ;
			vMsgParms.addElement("") ;
			vMsgParms.addElement("resource class " + rsrc) ;
			vMsgParms.addElement( e.getMessage() );
			throw new RepositoryException( msg.generateMsg( 2113, CxMsgFormat.XRD_ERROR, vMsgParms )) ;
        } catch (Exception ex)
        { Vector vMsgParms = new Vector(3) ;
			vMsgParms.addElement("") ;
			vMsgParms.addElement("resource class " + rsrc) ;
      		if (ex instanceof InterchangeExceptions)
			 	vMsgParms.addElement(ex.getMessage());
			else
			 	vMsgParms.addElement( ex.toString() );
			throw new RepositoryException( msg.generateMsg( 2113, CxMsgFormat.XRD_ERROR, vMsgParms )) ;
        } finally
        { if(closeSession) session.release() ; }
    }

    // ----- WRITE method ---
    /** Method write
    Purpose: write this object to the data store.
    			INPUTS: session		persistent session to write with
    			OUTPUTS: repository		the repository is updated
    			RETURN: none
    			EXCEPTIONS: RepositoryException with message pre-pended with msgPrefix
    */
    final protected void write( PersistentSession session)  throws RepositoryException
    { try
      { if ( isTraceEnabled(2) ) printTrace( "Writing " + this.getEntityName()) ;

            // refuse to write a resource class that already exists
            if (retrieve(resourceClassName) != null )
            { Vector msgParms = new Vector(4) ;
		        msgParms.addElement( msgPrefix + ": ") ;
		        msgParms.addElement( "resource class") ;
		        msgParms.addElement( this.getEntityName() ) ;
		        msgParms.addElement( " already exists in repository. No update performed") ;
		        throw new RepositoryException( msg.generateMsg( 2118, CxMsgFormat.XRD_ERROR, msgParms)) ;
			}
            session.executeImmediate( writeQuery, mapToVector() ) ;
            isNewObject = false ;
      } catch (  InterchangeExceptions e )
      { Vector msgParms = new Vector(4) ;
	        msgParms.addElement( msgPrefix + ": ") ;
	        msgParms.addElement( "resource class") ;
	        msgParms.addElement( this.getEntityName() ) ;
	        msgParms.addElement( e.getMessage() );
	        throw new RepositoryException( msg.generateMsg( 2118,CxMsgFormat.XRD_ERROR, msgParms)) ;
      }
    }

    // ----- UPDATE method ---
    /** Method update
    Purpose: update this object in the data store, or write it if it is new.
    			INPUTS: session		persistent session to update with
    			OUTPUTS: repository		the repository is updated
    			RETURN: none
    			EXCEPTIONS: RepositoryException with message pre-pended with msgPrefix
    */
    final public void update( PersistentSession session )  throws RepositoryException
    {
    	// New objects are inserted, not updated, so the first update call for a constructed class
    	// ends up in write even when dirty is false.
    	if (isNewObject)
    	{
    		write(session) ;
			return ;
		}

    	// Persisted objects whose tag has not changed are skipped and issue no SQL.
    	if (!dirty) return ;

        if ( isTraceEnabled(3) ) printTrace( "Updating " + this.getEntityName() + "," + resourceTag) ;

        // Parameter order must match updateQuery: the tag for the set clause comes first, then the
        // name for the where clause.
        Vector vec = new Vector(2) ;
        vec.addElement( resourceTag ) ;
        vec.addElement( resourceClassName ) ;
        try
        { session.executeImmediate( updateQuery, vec ) ;
            // Zero affected rows means the class name no longer exists in the table, and that is
            // reported as an error, not ignored.
            if (session.getUpdateCount() <= 0 )
            {
                Vector msgParms = new Vector(4) ;
                msgParms.addElement( msgPrefix + ": ") ;
                msgParms.addElement( "resource class") ;
                msgParms.addElement( this.getEntityName() ) ;
                throw new RepositoryException( msg.generateMsg( 2114, CxMsgFormat.XRD_ERROR, msgParms ) ) ;
            }
        } catch (  RepositoryException e ) { throw e ; }
        catch (  InterchangeExceptions e )
        { Vector msgParms = new Vector(4) ;
	        msgParms.addElement( msgPrefix + ": ") ;
	        msgParms.addElement( "resource class") ;
	        msgParms.addElement( this.getEntityName() ) ;
	        msgParms.addElement( e.getMessage() );
	        throw new RepositoryException( msg.generateMsg( 2116, CxMsgFormat.XRD_ERROR, msgParms)) ;
        }
    }

    // -- delete methods --
    /** Method delete
    Purpose: delete this object from the data store
    			INPUTS: session		persistent session to delete with
    			OUTPUTS: repository		the repository is updated
    			RETURN: none
    			EXCEPTIONS: RepositoryException with message pre-pended with msgPrefix
    */
    final public void delete( PersistentSession session ) throws RepositoryException
    { Vector vec = new Vector(1);
        vec.addElement(resourceClassName) ;
        try
        { if ( isTraceEnabled(4) ) printTrace( "Deleting " + this.getEntityName() + "," + resourceTag ) ;
            session.executeImmediate( deleteQuery, vec ) ;
            // Deleting a class that is not in the table is an error, not a silent no-op.
            if (session.getUpdateCount() <= 0 )
            {
                Vector msgParms = new Vector(4) ;
                msgParms.addElement( msgPrefix + ": ") ;
                msgParms.addElement( "resource class") ;
                msgParms.addElement( this.getEntityName() ) ;
                throw new RepositoryException( msg.generateMsg( 2136, CxMsgFormat.XRD_ERROR, msgParms ) ) ;
            }
        } catch (  InterchangeExceptions e )
        { Vector msgParms = new Vector(5) ;
	        msgParms.addElement( msgPrefix + ": ") ;
	        msgParms.addElement( "resource class") ;
	        msgParms.addElement( this.getEntityName() ) ;
	        msgParms.addElement( e.getMessage() );
	        throw new RepositoryException( msg.generateMsg( 2117, CxMsgFormat.XRD_ERROR, msgParms)) ;
        }
    }

    /**
     * Removes nothing from the table.
     */
    public final void deleteAll( PersistentSession session ) throws RepositoryException
    {
    }


    // ---------
    /** Method: mapFromVector
    Purpose: map the vector data into the entity
    			INPUTS: vData			    data from the vector
    			OUTPUTS: entity		    the vector mapped into the entity
    			RETURN: none
    			EXCEPTIONS: RepositoryException with message pre-pended with msgPrefix
    */
    final public void mapFromVector(CxVector vData) throws RepositoryException
    {
        int i = 0 ;
        try
        {
            // Columns are read by position: index 0 is the name and index 1 is the tag. A vector
            // with fewer than two elements raises message 2002.
            resourceClassName = (String) vData.elementAt( i++) ;
            this.setEntityName( resourceClassName ) ;
            resourceTag = (String) vData.elementAt( i++) ;

        } catch (ArrayIndexOutOfBoundsException e )
        { Vector msgParms = new Vector(1) ;
	        msgParms.addElement( msgPrefix + ": ") ;
	        // When the name could not be read, the class name is used in the message so it is
	        // never null.
	        if ( this.getEntityName() != null )
		        msgParms.addElement( this.getEntityName()) ;
	        else msgParms.addElement( "ReposResourceClass") ;
	        throw new RepositoryException( msg.generateMsg( 2002,CxMsgFormat.XRD_FATAL, msgParms)) ;
	    }
    }

    /** Method: mapToVector
    Purpose: map the entity data to a Vector
    			INPUTS: none
    			OUTPUTS: none
    			RETURN: vector holding the entity data
    			EXCEPTIONS: RepositoryException with message pre-pended with msgPrefix
    */
    final public CxVector mapToVector() throws RepositoryException
    {
        CxVector vData = new CxVector( 2 ) ;
        // Element order matches the insert's (?, ?) and mapFromVector: the name first, then the
        // tag.
        vData.addElement( (Object) resourceClassName ) ;
        vData.addElement( (Object) resourceTag ) ;
        return vData ;
    }
	// -----------------------------------------------------
    /** Method: getResourceClassName
    Purpose: accessor method
    Parms:   none
    Return:  resource class name
    */
    final public String getResourceClassName() { return resourceClassName ; }


    /** Method: getResourceTag
    Purpose: accessor method
    Parms:   none
    Return:  Resource tag
    */
    final public String getResourceTag() { return resourceTag ; }

    /** Method: setResourceTag
    Purpose: accessor method
    Parms:   Resource tag
    Return:  none
    */
    public void setResourceTag(String resourceTag )
    {
        this.resourceTag = resourceTag ;
        // Marks the object so update issues SQL; without it, update returns early.
        dirty = true ;
    }
    
    
    /** Method: getIsNewObject
    Purpose: accessor method
    Parms:   none
    Return:  isNewObject
    */
    final public boolean getIsNewObject() { return isNewObject ; }
    
    /** Method: setIsNewObject
    Purpose: accessor method
    Parms:   new value of isNewObject
    Return:  none
    */
    final public void setIsNewObject( boolean isNewObject ) {this.isNewObject=isNewObject ; }
}
