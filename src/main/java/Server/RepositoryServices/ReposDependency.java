package Server.RepositoryServices;

import PrineVel.CxContext;
import PrineVel.CxVector;
import PrineVel.CxVersion;
import PrineVel.Exceptions.InterchangeExceptions;
import PrineVel.Exceptions.PersistentSessionException;
import PrineVel.Exceptions.ReposEntityNotFoundException;
import PrineVel.Exceptions.RepositoryException;
import PrineVel.PersistentServices.CxSqlNull;
import PrineVel.PersistentServices.PersistentSession;
import PrineVel.CxMsgFormat;

import java.util.Enumeration;

/**
 * The ReposDependency class is used for retrieving, creating,
 * and deleting dependency records in the CxReposDependency
 * table of the repository database.
 * Each record links a parent and a child by their types and names,
 * together with a status value.
 */

public class ReposDependency extends RepositoryEntity
{
    private static final String copyright = "(C) Copyright Example Vendor 1997, 2003."  ;

    private String  parentType  ;
    private String  parentName  ;

    private String  childType   ; // data member to hold the child type
    private String  childName   ; // data member to hold the child name

    private int status = 0 ;


    /**
     * The dbms type is relevant to handling raw sql command text issues.
     */
    private static int theConfiguredDbms ;

    private static final String MY_TABLE_NAME = "CxReposDependency" ;

    /**
     * Extra versioning for the dependency entity.
     *
     */
    private static final CxVersion REPOS_DEPENDENCY_VERSION_NUMBER = new CxVersion( 4, 2, 0);


    //SQL Service Accessor Names
    private static final String WRITE  = "DependencyWrite" ;
    private static final String DELETE = "DependencyDelete" ;

    // Error Messages
    private static final int KEY_ERROR       = 2231 ;
    private static final int NO_PARENT_TYPE  = 2232 ;
    private static final int NO_PARENT_NAME  = 2233 ;
    private static final int WRITE_ERROR     = 2235 ;
    protected static final int UNEXPECTED_ERROR = 2236 ;
    public static final int ROW_NOT_FOUND   = 2237;
    private static final int RETRIEVE_ERROR  = 2238 ;
    private static final int DELETE_ERROR    = 2239 ;

    private static final int NO_RESULTS_ERROR = 2300 ;
    private static final int IS_EMPTY_ERROR = 2301 ;


    private static String PREDICATE_RETRIEVE_PARENT ;
    private static String PREDICATE_IS_EMPTY ;


    private static String RETRIEVE_ACCESSOR_WITH_PREDICATE_PARENT ;
    private static String RETRIEVE_ACCESSOR_IS_EMPTY ;


    public ReposDependency()
    {
        // The dbms value is stored in a static field, so each new instance overwrites it for every
        // instance; createSchema branches on it.
        theConfiguredDbms = getConfiguredDbms();
        // The object type number is set here for every instance, including those built while
        // reading result rows.
        setReposObjType ( 29 );
        initAccessors();
    }

    public ReposDependency(String aParentType) throws RepositoryException
    {
        // Delegating to the no-argument constructor keeps the dbms lookup and accessor setup ahead
        // of the parent checks.
        this();
        setParentType( aParentType );
    }

    public ReposDependency(String aParentType, String aParentName) throws RepositoryException
    {
        this(aParentType);
        setParentName( aParentName );
    }

    public final void initAccessors()
    {
        // The base class reads the table name and the retrieve accessor names from these fields,
        // so they are set on every construction rather than once.
        myTableName = MY_TABLE_NAME;
        RETRIEVE = "DependencyRetrieve" ;
        PREDICATE_RETRIEVE = "DependencyRetrieve" ;
        RETRIEVE_ACCESSOR =
                "select childType, childName, status from " + myTableName + " where parentType = ? and parentName = ?" ;
        RETRIEVE_ACCESSOR_WITH_PREDICATE =
                "select childType, childName, status from " + myTableName + " where parentType = ? and parentName = ?" ;
    }

    public final void initSpecialAccessors()
    {
        // Insert statement and the two special retrievals; they only take effect once
        // registerSpecialAccessors hands them to a session, so this must run before that call.
        writeQuery =
                "insert into " + myTableName + " (parentType, parentName, childType, childName, status) values (?, ?, ?, ?, ?) " ;
        deleteQuery = "delete from " + myTableName + " where parentType = ? and parentName = ?" ;

        PREDICATE_RETRIEVE_PARENT = "DependencyParentRetrieve" ;
        RETRIEVE_ACCESSOR_WITH_PREDICATE_PARENT =
                "select parentType, parentName, status from " + myTableName + " where childType = ? and childName = ?" ;

        PREDICATE_IS_EMPTY =  "DependencyIsEmpty" ;
        RETRIEVE_ACCESSOR_IS_EMPTY =
                "select count(*) from " + myTableName ;
    }

    /**
     * Register the special accessors for this table.
     * @param aPs the supporting session
     */
    public final void registerSpecialAccessors(PersistentSession aPs) throws RepositoryException
    {
        try
        {
            // The accessor names registered here are the ones doService looks up later, so WRITE,
            // DELETE, the parent retrieval and the count must all be registered before write,
            // delete, retrieveParents or isEmpty run on this session.
            aPs.registerAccessor( WRITE,  writeQuery );
            aPs.registerAccessor( DELETE, deleteQuery );

            aPs.registerAccessor( PREDICATE_RETRIEVE_PARENT, RETRIEVE_ACCESSOR_WITH_PREDICATE_PARENT );
            aPs.registerAccessor( PREDICATE_IS_EMPTY, RETRIEVE_ACCESSOR_IS_EMPTY );
         }
        catch ( PersistentSessionException pse )
        {
            // The failure is reported with the class name and the session message, in that order,
            // as the two message parameters.
            String infoString[] = { "ReposDependency", pse.getMessage() } ;
            CxVector parms = new CxVector( infoString.length );
            for ( int i = 0 ; i < infoString.length ; ++i )
            {
                parms.add( infoString[ i ] );
            } // end for
            throw new RepositoryException( msg.generateMsg( 2004, CxMsgFormat.XRD_FATAL, parms ) );
        } // end catch
    } // registerSpecialAccessors


    /**
     * sets the parent type
     * @param aParentType the parent type, neither null nor empty
     */
    public void setParentType( String aParentType ) throws RepositoryException
    {
        // An empty string is refused as well as null, since parent type and name make up the key
        // used by retrieve and delete.
        if ( aParentType == null || aParentType.length() == 0 )
        {  // complain & throw
            throw new RepositoryException( msg.generateMsg( NO_PARENT_TYPE, CxMsgFormat.XRD_ERROR ) );
        }
        parentType = aParentType;
    } // setParentType

    /**
     * gets the parentType
     * @return Parent Type - String
     */
    public String getParentType()
    {
        return parentType;
    } // getParentType


    /**
     * sets the parent name
     * @param aParentName the parent name, neither null nor empty
     */
    public void setParentName( String aParentName ) throws RepositoryException
    {
        // Same rule as the parent type: null or empty is refused before the field changes, so a
        // failed call leaves the old name in place.
        if ( aParentName == null || aParentName.length() == 0 )
        {  // complain & throw
            throw new RepositoryException( msg.generateMsg( NO_PARENT_NAME, CxMsgFormat.XRD_ERROR ) );
        }

        parentName = aParentName;
    } // setParentName

    /**
     * gets the parent name
     * @return data type String
     */
    public String getParentName()
    {
        return parentName;
    } // getParentName

    /**
     * sets the parent type and parent name
     * @param aParentType the parent type
     * @param aParentName the parent name
     */
    public void setParent( String aParentType, String aParentName )
            throws RepositoryException
    {
        // The type is set first; if it is rejected the name is not touched, but if the name is
        // rejected the new type has already been stored.
        setParentType( aParentType );
        setParentName( aParentName );

    } // setParent

    /**
     * sets the Child Type and ChildName
     * @param aChildType the child type
     * @param aChildName the child name
     */
    public void setChild( String aChildType, String aChildName )
    {
        setChildType( aChildType );
        setChildName( aChildName );

    } // setChild


    /**
     * @param aChildType the child type
     */
    public void setChildType( String aChildType )
    {
        // Child fields take any value, including null; checkWriteParameters rejects null children
        // only at write time.
        childType = aChildType;
    } // setChildType

    /**
     * @return data type String
     */
    public String getChildType()
    {
        return childType;
    } // getChildType

    /**
     * sets the Child Name
     * @param aChildName the child name
     */
    public void setChildName( String aChildName )
    {
        childName = aChildName;
    } // setChildName

    /**
     * gets the Child Name
     * @return data type String
     */
    public String getChildName()
    {
        return childName;
    } // getChildName


    public void setStatus( int aStatus )
    {
        status = aStatus;
    }

    public int getStatus( )
    {
        return status;
    }
    
    public final void createSchema(PersistentSession aPs)
            throws RepositoryException
    {

        if( isTraceEnabled( 6 ) )
            printTrace( "Creating schema for table " + myTableName );
        // Dbms 1 gets nvarchar columns and the other accepted values get varchar; any other value
        // is refused before any table is created.
        if( theConfiguredDbms == REPOS_DB_SQL_SERVER )
        {
            try
            {
                aPs.executeImmediate( "create table " + MY_TABLE_NAME + " (parentType nvarchar(80) not null, " 
                        + "parentName nvarchar(80) not null, childType nvarchar(80) not null, childName nvarchar(80) not null, status integer not null)");
                // The unique index spans parent and child, so writing the same parent and child
                // pair twice fails on the second insert, while one parent may have many children.
                aPs.executeImmediate( "create unique index " + "DependencyIndex" + " on " + myTableName + " (parentType, parentName, childType, childName)" );
                
            }// try
            catch( InterchangeExceptions ies )
            {
                throw new RepositoryException( msg.generateMsg( 2006, CxMsgFormat.XRD_FATAL, ies.getMessage() ) );
            }// catch
        }// if
        else if(  theConfiguredDbms == REPOS_DB_ORACLE  || theConfiguredDbms == REPOS_DB_DB2  )
        {
            try
            {
                aPs.executeImmediate( "create table " + MY_TABLE_NAME + " (parentType  varchar(80) not null, parentName  varchar(80) not null, " 
            			+ "childType varchar(80) not null, childName varchar(80) not null, status integer not null)");
            	aPs.executeImmediate( "create unique index " + "DependencyIndex" + " on " + myTableName + " (parentType, parentName, childType, childName)" );
            } // try
            catch( InterchangeExceptions ies )
            {
                throw new RepositoryException( msg.generateMsg( 2006, CxMsgFormat.XRD_FATAL, ies.getMessage() ) );
            } // catch
        }// else if
        else
        {
            throw new RepositoryException( msg.generateMsg( 2139, CxMsgFormat.XRD_ERROR ) );
        }
        // Reached only when the table and index were created, because every failure path above
        // throws.
        updateVersion(aPs);
 
    }//createSchema()

    
    
    /**
     * Upgrades the repository database table for this entity if
     * necessary. This method examines the version of the table data
     * against the current version and upgrades the database as needed.
     */
    public void upgrade() throws RepositoryException
    {

        ReposVersion rv;
        String currentVersionData;
        PersistentSession ps = null;

        try
        {
            rv = new  ReposVersion();
            currentVersionData = REPOS_DEPENDENCY_VERSION_NUMBER.toString();

            // upgrade the table only if the stored version
            // is less than the current one
            rv = rv.retrieve ( myTableName );
            // The upgrade runs only when the stored version is lower than the current one; an
            // equal or higher stored version leaves the table unchanged.
            if ( (rv.getVersion().compareTo( currentVersionData )) < 0 )
            {
                ps = getConnection();
                ps.beginWork () ;

                // Column changes are made only for dbms 1; for other databases only the version
                // entry is moved forward.
                if( getConfiguredDbms() == REPOS_DB_SQL_SERVER )
                {
                    //always try to drop the index.
                    if(ps.existsIndex (null, myTableName , "DependencyIndex" ) )
                        ps.executeImmediate ("Drop Index " + myTableName + "." + "DependencyIndex");

                    String alterTableText =
                            "alter table "
                            + myTableName + " alter column parentType nvarchar(80)not null" ;
                    ps.executeImmediate( alterTableText );

                    alterTableText =
                            "alter table "
                            + myTableName + " alter column parentName  nvarchar(80)not null" ;
                    ps.executeImmediate( alterTableText );


                    alterTableText =
                            "alter table "
                            + myTableName + " alter column childType nvarchar(80)not null" ;
                    ps.executeImmediate( alterTableText );

                    alterTableText =
                            "alter table "
                            + myTableName + " alter column childName nvarchar(80)not null" ;
                    ps.executeImmediate( alterTableText );



                    // The index is rebuilt only if it is missing, so a run where the drop did not
                    // happen does not try to create it twice.
                    if(! ps.existsIndex (null, myTableName , "DependencyIndex" ) )
                        ps.executeImmediate ("create unique index " + "DependencyIndex" + " on " + myTableName + " (parentType, parentName, childType, childName)");

                }//end if.

                // The version is written in the same transaction as the column changes, so a
                // failed upgrade rolls back both and is tried again later.
                rv.setEntityVersion(new CxVersion(currentVersionData));
                rv.update(ps);

                ps.commit ();

            }// end if
        } // end try
        catch ( InterchangeExceptions ies )
        {
            try
            {
                // The session may still be null if the failure came before getConnection, such as
                // while reading the stored version.
                if ( ps != null )
                    ps. rollback () ;
            }
            catch ( PersistentSessionException pse )
            {
                throw new RepositoryException( pse.getExceptionObject() );
            }
            throw new RepositoryException( ies.getExceptionObject() );
        } // end catch
        finally
        {
            if ( ps != null )
            {
                try
                {
                    // A transaction still open here means commit was never reached, so it is
                    // rolled back before the session is released.
                    if ( ps.inTransaction() )
                        ps.rollback();
                    ps.release();
                    ps = null;

                }
                catch ( PersistentSessionException pse )
                {
                    throw new RepositoryException( pse.getExceptionObject() );
                }
            }
        } // end finally
        return;
    }//end upgrade()

    /**
     * Updates this table's version information in the repository database.
     * If the stored version differs from the current version it is replaced;
     * if no version entry for this table exists it is added.
     * @param a_ps Previously established persistent database connection
     *        to the interchanges database repository.
     * @exception RepositoryException
     *
     */
    private void updateVersion( PersistentSession a_ps) throws RepositoryException
    {
        String table = this.MY_TABLE_NAME;
        CxVersion currentVersion = this.REPOS_DEPENDENCY_VERSION_NUMBER;

        ReposVersion rv = new ReposVersion( table, (currentVersion.toString()) );
        rv.registerAccessors( a_ps );

        try
        {
            // A stored version that differs in either direction is replaced by deleting and
            // rewriting it; a matching one is left alone.
            CxVersion storedVersion = rv.retrieve( a_ps, table).getVersion();
            if ( storedVersion.compareTo( currentVersion ) != 0 )
            {
                rv.delete( a_ps );
                rv.write( a_ps );
            }
        }
        catch ( RepositoryException re )
        {
            // A missing version entry is normal for a newly created table, so only that case leads
            // to a plain write; other errors go to the caller.
            if ( re instanceof ReposEntityNotFoundException)
            {
                rv.write( a_ps );
            }
            else
            {
                throw re;
            }
        }

        return;
    } //updateVersion(PersistentSession)


    /**
     * Write the current instance to the repository.
     */
    public void write() throws RepositoryException
    {
        PersistentSession ps = getConnection();
        // The flag becomes false only once the transaction has started and returns to true after
        // commit; exceptionHandler does not read it.
        boolean success = true ;
        try
        {
            ps.beginWork();
            success = false;
            write( ps);
            ps.commit();
            success = true ;
            ps.release();
        }
        catch( Exception e )
        {
            exceptionHandler( success, ps, e);
        }

    } //write


    /**
     * Sets the child and writes the instance to the repository.
     * @param childT the child type
     * @param childN the child name
     * @exception RepositoryException
     */
    public void write( String childT, String childN )
            throws RepositoryException
    {
        setChildType( childT );
        setChildName( childN );

        write();
    }//end write( 2 )

    /**
     * Sets the child and writes the instance to the repository
     * using the supplied session.
     * This method is primarily for internal use by those
     * objects that have their own sql session going.
     * @param aChildT the child type
     * @param aChildN the child name
     * @param aPs the supporting session
     * @exception RepositoryException
     */
    public void write( String aChildT, String aChildN, PersistentSession aPs )
            throws RepositoryException
    {
        setChildType( aChildT );
        setChildName( aChildN );

        // call the write method
        write( aPs);
    } // write( 3)


    /**
     * The parameters follow the column order of the insert: parent type, parent name, child type,
     * child name, status.
     */
    private CxVector getWriteParams()
    {
        //Get a vector for the write query.
        CxVector aVector = new CxVector ();

        //parent fields
        aVector.addElement( parentType );
        aVector.addElement( parentName );

        //child fields
        if (childType == null )
            aVector.addElement( new CxSqlNull( 5 ) );
        else
            aVector.addElement( childType );

        // A null child is sent as a typed SQL null; write rejects null children first, so this
        // matters only to other callers.
        if (childName == null )
            aVector.addElement( new CxSqlNull( 5 ) );
        else
            aVector.addElement( childName );

        //Status
        aVector.addElement ( new Integer (status) );
      
        return aVector;
    }//end getWriteParams()


    /**
     * This writes the ReposDependency object to the repository.
     * @param aPS the supporting session
     * @exception RepositoryException
     */
    public void write(PersistentSession aPS) throws RepositoryException
    {

        if ( isTraceEnabled( 4 ) )  { printTrace( "Inserting Dependency" ); }

        // All four key fields must be set before the insert, matching the not-null columns.
        checkWriteParameters();
        
        try
        {
            // Parameter conditions should have already been checked
            aPS.doService ( WRITE,
                    getWriteParams() );

        }
        catch ( Exception e )
        {
            // Any failure, including a duplicate key, is reported as a write error with the parent
            // type and name as message parameters.
            rethrowParentException( WRITE_ERROR, e );
        }
    } //write()

    private void rethrowParentException ( int aCode, Exception anException )
            throws RepositoryException
    {
        // The vector has room for three entries: the parent type and name here, and the exception
        // text that rethrowException appends.
        String base[] = { parentType, parentName } ;
        CxVector strings = new CxVector (3)  ;
        for (int i = 0 ; i < base.length ; i++)
        {
            strings.add(base[i] );
        } //end forI
        rethrowException( aCode , strings, anException );
    } // rethrowParentException()

    private void rethrowException
            ( int aCode, CxVector strings, Exception anException )
            throws RepositoryException
    {
        // Interchange exceptions contribute only their message; other exceptions add their class
        // as well, so runtime errors can be told apart.
        if ( anException instanceof InterchangeExceptions )
        {
            strings.add( anException.getMessage() );
        } // end if
        else
        {
            strings.add( anException.toString() + ": " + anException.getMessage() );
        }
        throw new RepositoryException( msg.generateMsg( aCode, CxMsgFormat.XRD_ERROR, strings ) );
    } // end rethrowException

    public boolean isEmpty() throws RepositoryException
    {
        Exception savedException ;
        PersistentSession ps = null;
        try
        {
            ps = getConnection();
            boolean result ;
            // The count query returns one row; a missing row is treated as an error, not as an
            // empty table.
            ps.doService( PREDICATE_IS_EMPTY );
            if (  !  ps.hasMoreElements() )
            {
                 throw new RepositoryException ( msg.generateMsg( NO_RESULTS_ERROR, CxMsgFormat.XRD_ERROR  ));
            }
            //first element..
            CxVector resultVector = (CxVector) ps.nextElement();
            // Any row count other than zero means not empty, for example 3 gives false.
            int thevalue = ((Integer) resultVector.elementAt( 0 ) ).intValue() ;
            if (thevalue == 0 )
                 result = true ;
            else result = false ;
            return result;
        }//end try
        catch ( Exception e)
        {
            //fall through..the release..

           savedException = e;

        }//end catch
        finally
        {
            // The session is released on every path, including the early return with the result.
            if( null != ps )
            {
                ps.release();
               ps = null;
            } // end if
        } //finally   
        // The saved exception is passed on after release, with the table name as the first message
        // parameter.
        if (savedException != null )
        {
           CxVector strings = new CxVector(2);
           strings.add( myTableName );
           rethrowException(IS_EMPTY_ERROR, strings, savedException );           
        }//end if
        //compiler reachability escape.
        return false;

    } //isEmpty
    
    /**
     * Retrieves all Dependencies related to the parent information contained
     * in this object..
     *
     * @return Enumeration of ReposDependency objects
     * @exception RepositoryException
     */
    public Enumeration retrieve() throws RepositoryException
    {
        PersistentSession ps = getConnection();
        Enumeration data = null ;

        boolean success = true;
        try
        {
            ps.beginWork();
            success = false;
            data = retrieve( ps);
            ps.commit();
            success = true ;
            ps.release();
        }
        catch( Exception e )
        {
            exceptionHandler( success, ps, e);
        }
        return data;

    } //retrieve()

    /**
     * Rollback and release errors are ignored so the original exception is the one that reaches
     * the caller.
     */
    private void exceptionHandler( boolean aSuccess, PersistentSession aPs, Exception anException )
            throws RepositoryException
    {
        if( aPs != null && aPs.inTransaction() )
        {
            try
            {
                aPs.rollback();
            }
            catch( Exception e )
            {
            }
        }
        if( aPs != null )
        {
            try
            {
                aPs.release();
            }
            catch( Exception e )
            {
            }
        }
        // Repository exceptions are passed on unchanged; session exceptions are wrapped; anything
        // else is reported as unexpected, with the parent type and name.
        if( anException instanceof RepositoryException )
        {
            throw ( RepositoryException) anException;
        }//end if
        else
        if( anException instanceof PersistentSessionException )
        {
            PersistentSessionException pse = ( PersistentSessionException ) anException;
            throw new RepositoryException( pse.getExceptionObject() );
        }//end else if
        else
        {
            throw new RepositoryException( CxContext.msgs.generateMsg ( UNEXPECTED_ERROR, CxMsgFormat.XRD_INT_ERROR, parentType, parentName, anException.getMessage() ) );

        }//end else
    }// exceptionHandler


    /**
     * Sets the parent and retrieves its dependencies.
     *
     * @param aParentType
     * @param aParentName
     * @return Enumeration of ReposDependency objects
     * @exception RepositoryException
     */
    public Enumeration retrieve(String aParentType,
                                String aParentName )
            throws RepositoryException
    {
        setParentType( aParentType );
        setParentName( aParentName );
        return retrieve();
    }//end Retrieve

   
    /**
     * This retrieves the parents of the given child type and name,
     * returning these as "ReposDependency" objects.
     * The child type and name of this instance are set to the given values,
     * and the returned parents will use these same values.
     * A connection is obtained and released by this method.
     */
    public Enumeration retrieveParents(String aChildType, String aChildName )
            throws RepositoryException
    {
        PersistentSession ps = null;


        try
        {
            ps = getConnection();
            // The nested call does not release the session; this method owns it and releases it in
            // the finally block.
            return retrieveParents( aChildType, aChildName, ps);
        }
        finally
        {
            if( ps != null )
            {
                ps.release();
            }
        }

    } //retrieveParents



    /**
     * This retrieves the parents of the given child type and name,
     * returning these as Dependency objects.
     * The child type and name of this instance are set to the given values,
     * and the returned parents will use these same values.
     */
    public Enumeration retrieveParents(String aChildType,
                                       String aChildName,
                                       PersistentSession aPs)
            throws RepositoryException
    {

        ReposDependency dep;
        CxVector someParameters = new CxVector () ;
        CxVector parentVector = new CxVector();

        try
        {
            // The child is stored on this instance before the query, so a failed query still
            // leaves it changed.
            setChildType(aChildType);
            setChildName(aChildName);

            someParameters.addElement( aChildType );
            someParameters.addElement( aChildName);
            aPs.doService( PREDICATE_RETRIEVE_PARENT, someParameters );

            // build up a vector of the dependencies for this child
            while ( aPs.hasMoreElements() )
            {
                CxVector resultRef = ( CxVector ) ( aPs.nextElement() ) ;
                dep = new ReposDependency();
                dep.setChild(aChildType, aChildName );
                // Each result row holds the parent type, the parent name and the status, in the
                // order of the parent select.
                dep.setParentType( ( String ) resultRef.elementAt( 0 ) );
                dep.setParentName( ( String ) resultRef.elementAt( 1 ) );
                dep.setStatus( ( ( Integer ) resultRef.elementAt( 2 ) ).intValue() );
                parentVector.add(dep);
            } // endwhile
             return parentVector.elements() ;
        } // try

        catch ( Exception anException )
        {
            // The error message uses this instance's parent fields, which this method never sets,
            // so they may be null.
            rethrowParentException( RETRIEVE_ERROR, anException );
            return null;   //compiler requirement only.
        } // end catch()

    }// retrieveParents


    
    /**
     * Retrieves the dependencies of the parent set in this object,
     * using the supplied session.
     * @param aPS the supporting session
     * @return Enumeration of ReposDependency objects
     * @exception RepositoryException
     */
    public Enumeration retrieve( PersistentSession aPS )
            throws RepositoryException
    {
        if ( isTraceEnabled( 4 ) ) { printTrace( "Retrieving ReposDependency" ); }
        // Both parent fields must be set; retrieval and delete by parent are refused otherwise.
        checkParameters();

        ReposDependency dep;
        CxVector someParameters = new CxVector () ;
        CxVector parentVector = new CxVector();
        try
        {
             someParameters.addElement( parentType );
             someParameters.addElement( parentName);
             aPS.doService( RETRIEVE, someParameters );
             // build up a vector of the dependencies
            while ( aPS.hasMoreElements() )
            {
                CxVector resultRef = ( CxVector ) ( aPS.nextElement() ) ;
                // Each result carries the parent of this query, so a row with an empty child is
                // still accepted, because only the parent is checked.
                dep = new ReposDependency(parentType, parentName);
                dep.setChildType( ( String ) resultRef.elementAt( 0 ) );
                dep.setChildName( ( String ) resultRef.elementAt( 1 ) );
                dep.setStatus( ( ( Integer ) resultRef.elementAt( 2 ) ).intValue() );
                parentVector.add(dep);
            } // endwhile
        } // try
        catch ( Exception anException )
        {
            rethrowParentException( RETRIEVE_ERROR, anException );
        } // end catch()
        // After a failure this line is never reached because rethrowParentException always throws;
        // an empty result gives an empty enumeration.
        return parentVector.elements() ;
    }// retrieve(1)

     /**
     * Sets the parent and retrieves its dependencies using the supplied session.
     * This method is primarily for internal use by those
     * objects that have their own sql session going.
     * @param aParentType the parent type
     * @param aParentName the parent name
     * @param aPs the supporting session
     * @return Enumeration of ReposDependency objects
     * @exception RepositoryException
     */
    public Enumeration retrieve(String aParentType, String aParentName, PersistentSession aPs )
            throws RepositoryException
    {

        setParentType( aParentType );
        setParentName( aParentName );
        return retrieve( aPs );  // 1-arg method with supplied ps
    }// retrieve
 

   
     /**
     * Deletes the dependencies of the parent set in this object.
     * @exception RepositoryException
     */
    public void delete() throws RepositoryException
    {
        PersistentSession ps = getConnection();
        boolean success = true;
        try
        {
            ps.beginWork();
            success = false;
            delete( ps);
            ps.commit();
            success = true ;
            ps.release();
        }
        catch( Exception e )
        {
            exceptionHandler( success, ps, e);
        }
    } // delete



    /**
     * Sets the parent and deletes its dependencies.
     * @exception RepositoryException
     */
    public void delete ( String aParentType, String aParentName ) throws RepositoryException
    {
        setParentType( aParentType);
        setParentName( aParentName );
        delete();
    }//delete(2)

    public void delete ( String aParentType, String aParentName, PersistentSession aPs) throws RepositoryException
    {
        setParentType( aParentType);
        setParentName( aParentName );
        delete( aPs );
    }//delete(3) with supplied

    
    /**
     * This deletes every child row of the parent; deleting a parent with no rows is not an error,
     * since the update count is not checked.
     */
    public void delete(PersistentSession aPS ) throws RepositoryException
    {
        if ( isTraceEnabled( 4 ) ) { printTrace( "Deleting ReposDependency" ); }
        // The error message built below gets its own three-entry vector: parent type, parent name,
        // then the exception text.
        CxVector someInfo = new CxVector( 2 );
        checkParameters();
        try
        {
            someInfo.addElement( parentType );
            someInfo.addElement( parentName );
            // Parameter conditions should have already been checked
            aPS.doService ( DELETE, someInfo );
       } // try
        catch ( Exception anException )
        {
            CxVector strings = new CxVector( 3 );
            strings.addElement(parentType);
            strings.addElement(parentName);
            //It could have been a runtime exception..
            if ( anException instanceof InterchangeExceptions )
            {
                 InterchangeExceptions ies = (InterchangeExceptions) anException;
                 strings.addElement( ies.getMessage() );
            } // end if
            else
            {
                strings.addElement( anException.toString() );
            }
             throw new RepositoryException (msg.generateMsg
                    ( DELETE_ERROR, CxMsgFormat.XRD_ERROR, strings ) ) ;
        }
    }


    public void deleteAll(PersistentSession aPS ) throws RepositoryException
    {

        
        if ( isTraceEnabled( 4 ) ) { printTrace( "Deleting all dependency repository." ); }
        
        try
        {
            // This removes every row in the table regardless of parent and runs on the caller's
            // session, so the caller decides when to commit.
            aPS.executeImmediate( "delete from " + myTableName );
            
        } // try
        catch ( InterchangeExceptions  ex )
        {
            throw new RepositoryException (msg.generateMsg( 2117, CxMsgFormat.XRD_ERROR, "", 
                                                            "dependency", ex.getMessage() ));
        }
        
   
   }    
    
    private void checkParameters() throws RepositoryException
    {
        if ( (parentName == null || parentType == null) )
        {
            CxVector strings = new CxVector(2);
            strings.addElement( parentType );
            strings.addElement( parentName );
            throw new RepositoryException(
                    msg.generateMsg( KEY_ERROR, CxMsgFormat.XRD_ERROR, strings ) );
        } // end if
        return ;
    }// checkParameters

    private void checkWriteParameters() throws RepositoryException
    {
        // Unlike checkParameters, a write also needs both child fields, but the message reports
        // only the parent fields.
        if ( (parentName == null || parentType == null) || (childName == null || childType == null) )
        {
            CxVector strings = new CxVector(2);
            strings.addElement( parentType );
            strings.addElement( parentName );
            throw new RepositoryException(
                    msg.generateMsg( KEY_ERROR, CxMsgFormat.XRD_ERROR, strings ) );
        } // end if
        return ;
    }// checkWriteParameters

    
    private void checkForZeroRows(String aMessage, PersistentSession aPS) throws RepositoryException
    {
        // An update count of zero is reported as row not found, using the parent fields and the
        // given text.
        if ( 0 == aPS.getUpdateCount() )
        {
            CxVector strings = new CxVector(3);
            strings.addElement( parentType );
            strings.addElement( parentName );
            strings.addElement( aMessage );
            throw new RepositoryException(
                    msg.generateMsg( ROW_NOT_FOUND, CxMsgFormat.XRD_ERROR, strings ) );
        } // end
    } //checkForZeroRows


    // toString
    public String toString()
    {
        StringBuffer buff = new StringBuffer();
        buff.append( this.getClass().getName() );
        buff.append( "@" );
        buff.append( Integer.toHexString( this.hashCode() ) );
        buff.append( "\n" );
        buff.append( "parentType: " + parentType + ", ");
        buff.append( " parentName: " + parentName + ", ") ;
        buff.append( " childType: " + childType + ", ") ;
        buff.append( " childName: " + childName + ", ") ;
        buff.append( " status: ") ;
        buff.append( status ) ;
        return buff.toString();
    }//end toString

} //end class
