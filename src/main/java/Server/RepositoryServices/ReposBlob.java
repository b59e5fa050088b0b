package Server.RepositoryServices;

import PrineVel.CxContext;
import PrineVel.CxVector;
import PrineVel.CxVersion;
import PrineVel.EngineGlobals;
import PrineVel.Exceptions.InterchangeExceptions;
import PrineVel.Exceptions.PersistentSessionException;
import PrineVel.Exceptions.ReposEntityNotFoundException;
import PrineVel.Exceptions.RepositoryException;
import PrineVel.PersistentServices.CxSqlNull;
import PrineVel.PersistentServices.PersistentSession;
import PrineVel.CxMsgFormat;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.Date;

/**
 * The ReposBlob class is the Object equivalent of the 
 * CxReposBlobs table, and is used to save large amounts of component data.
 */
public class ReposBlob extends RepositoryEntity
{
    private static final String copyright =
        "(C) Copyright Example Vendor 1997, 2003.";
    // Flag which identifies that the value of textContent should be
    // used to populate the database.
    public static final int TEXT_DATA = 0;
    
    // Flag that identifies that the value of binaryContent should be
    // used to populate the database
    public static final int BINARY_DATA = 1;
    
    // Some other component will retrieve the data so this
    // class need only store it internally.
    private int clientFlags;
    // Identifies if the textContent variable should be used
    // to populate database.
    private int dataType;
    // Size in bytes of the stored data.
    private int dataSize;
    // The byte[] that contains the information this is to manage.
    private byte[] binaryContent;    
    // The String that contains the information this is to manage.
    private String textContent;
    // Identifies with type of component this blob is stored with.
    private String componentType;
    // Identifies this instance of the blob from others within the same 
    // component type.
    private String id;    
    // Status value stored with the row.
    private int status;
    // Contains the value when the row was last modified
    private Timestamp modificationTime;
    // Contains the time when this blob was created
    private Timestamp creationTime;

    //these are strings that reference component type for blobs
    public static final String BUSINESS_OBJECT = "BusObj";
    public static final String COLLABORATION_OBJECT = "Collaboration";
    public static final String COLLABORATION_TEMPLATE = "CollabTemplate";
    public static final String CONNECTOR = "Connector";
    public static final String CSM = "CSM";
    public static final String MAP = "Map";
    public static final String MAP_TOOL = "Map Tool";
    public static final String PROCESS_DESIGNER ="Process Designer";
    public static final String RELATIONSHIP = "Relationship";
    public static final String PROJECT = "Project";
    
    private static final String[] componentNames = 
    {
     	BUSINESS_OBJECT, COLLABORATION_OBJECT, COLLABORATION_TEMPLATE, 
        CONNECTOR, CSM, MAP, MAP_TOOL, PROCESS_DESIGNER, RELATIONSHIP, 
        PROJECT
    };
    
	// message number used when no rows are found for a SQL statement
	public static final int ROW_NOT_FOUND = 2222;

    //Name of table 
    private static final String MY_TABLE_NAME = "CxReposBlobs";
    
    // the version number of CxReposBlobs
    private static final CxVersion REPOS_BLOB_VERSION_NUMBER = new CxVersion(4, 2, 0);
    
    // Accessor for update
    private static final String UPDATE = "BlobUpd";
    // Accessor for insertion of a object
    private static final String WRITE = "BlobWrt";
    // Accessor for deletion of a object
    private static final String DELETE = "BlobDel";
    
 // name of the accessor to insert into the temporary table.
    private static final String WRITE_TEMP = "BlobTempWrt";
       
    // name of the accessor to retrieve from the temporary table.
    private static final String RETRIEVE_TEMP = "BlobTempRetrieve";
    
    /* Name of the temporary table which will be used to transfer data
     * from and to the CxReposBlobs table during upgrade .
     */   
    private static final String TEMP_TABLE_NAME = "TempCxReposBlobs";
       
    // Configured DBMS type: 1 selects the SQL Server schema,
    // 3 the Oracle schema and 5 the DB2 schema.
    private static int theConfiguredDbms;

  
    /**
     * Creates an instance without giving much information 
     * to the proxy. Thus, much like a an object it usually 
     * is not very useful. You should either update the proxy 
     * with a setXXX method or retrieve a particular object 
     * from the repos.<p>
     */
    public ReposBlob()  
    {
        // theConfiguredDbms is static. Each construction refreshes it, and every instance then
        // uses the latest value.
        theConfiguredDbms = getConfiguredDbms();
        this.setReposObjType(13);
        // Retrieve SQL depends on theConfiguredDbms, so the DBMS must be read before the accessors
        // are built.
        this.initAccessors();
    }

    /**
     * Creates an Object that acts as a proxy to the CxReposBlobs repository 
     * table for the given componentType.
     * @param <code>componentType</code> Indicates who uses this entry in the
     * repository.
     * @throws RepositoryException Thrown when an illegal component is given.
     */
    public ReposBlob(String componentType) throws RepositoryException 
    {
        this();
        this.setComponentType(componentType);
    }


    /**
     * Creates and initializes a ReposBlob associated with the given
     * componentType and id.
     * @param <code>componentType</code> Indicates who uses this entry in the
     * repository.
     * @param <code>id</code> The id of this particular entry for this particular
     * componentType.
     * @throws RepositoryException Thrown when an illegal component is given.
     */   
    public ReposBlob(String componentType, String id) throws RepositoryException 
    {
        this (componentType);
        this.setId(id);
    }


    /**
     * Checks if a componentType has valid settings. If it 
     * fails then an error is thrown.
     *
     * @param          componentType the componentType to be set
     */   
    private void validateComponentType(String componentType) 
        throws RepositoryException 
    {
        if (componentType == null)
        {
            // ComponentType is required
            CxVector parms = new CxVector(1);
            parms.addElement ("NULL");
            throw new RepositoryException(msg.generateMsg(2227, CxMsgFormat.XRD_ERROR, parms));
        }
        
        for (int index=0; index<componentNames.length; index++) 
        {
            if (componentType.equals(componentNames[index])) 
            {
                return;
            }                
        }
        
        // Unknown component type
        CxVector parms = new CxVector(1);
        parms.addElement (componentType);
        throw new RepositoryException(msg.generateMsg(2227, CxMsgFormat.XRD_ERROR, parms));
    }
    
    /** 
     * Initializes the use of Retrieve 
     */
    public final void initAccessors() 
    {
        // Name of our table
        myTableName = MY_TABLE_NAME;
        
        // OPERATION used to retrieve this proxy object
        PREDICATE_RETRIEVE = "Blobs Retrieve";
        RETRIEVE = PREDICATE_RETRIEVE;
        
        // Type 1 schemas have a separate textContent column. Types 3 and 5 keep all content in
        // binaryContent, so their select has one column fewer. For any other type the accessors
        // are left unchanged.
        if (theConfiguredDbms == REPOS_DB_SQL_SERVER) 
        {
            RETRIEVE_ACCESSOR_WITH_PREDICATE = "select " +
                "componentType, " +
                "id, " +
                "dataType, " +
                "dataSize, " +
                "textContent, " +
                "binaryContent, " +
                "status, " +
                "clientFlags, " +
                "modificationTime, " +
                "creationTime " +
                "from " + MY_TABLE_NAME + " " +
                "where " +
                "componentType = ? and " +
                "id = ?";
            
            RETRIEVE_ACCESSOR = "select " +
                "componentType, " +
                "id, " +
                "dataType, " +
                "dataSize, " +
                "textContent, " +
                "binaryContent, " +
                "status, " +
                "clientFlags, " +
                "modificationTime, " +
                "creationTime " +
                "from " + MY_TABLE_NAME + " " +
                "where " +
                "componentType = ? and " +
                "id = ?";        
        }
        else if ((theConfiguredDbms == REPOS_DB_ORACLE) ||
                 (theConfiguredDbms == REPOS_DB_DB2) )
        {
            RETRIEVE_ACCESSOR_WITH_PREDICATE = "select " +
                "componentType, " +
                "id, " +
                "dataType, " +
                "dataSize, " +
                "binaryContent, " +
                "status, " +
                "clientFlags, " +
                "modificationTime, " +
                "creationTime " +
                "from " + MY_TABLE_NAME + " " +
                "where " +
                "componentType = ? and " +
                "id = ?";

            RETRIEVE_ACCESSOR = "select " +
                "componentType, " +
                "id, " +
                "dataType, " +
                "dataSize, " +
                "binaryContent, " +
                "status, " +
                "clientFlags, " +
                "modificationTime, " +
                "creationTime " +
                "from " + MY_TABLE_NAME + " " +
                "where " +
                "componentType = ? and " +
                "id = ?";
        }
    }
    
    
    
    /**
     * Initializes the use of write, delete, and update for this proxy.  
     */
    public void initSpecialAccessors() 
    {
        // The three statements must list their parameters in the order that write, update and
        // delete bind them. Only types 1, 3 and 5 are handled.
        if (theConfiguredDbms == REPOS_DB_SQL_SERVER) 
        {
            updateQuery = "update " + MY_TABLE_NAME + " set " +
                "dataType = ?, " +
                "dataSize = ?, " +
                "textContent = ?, " +
                "binaryContent = ?, " +
                "status = ?, " +
                "clientFlags = ?, " +
                "modificationTime = ? " +
                "where " +
                "componentType = ? and " +
                "id = ?";
                
        writeQuery = "insert into " + MY_TABLE_NAME + " ("         +
            "componentType, id, dataType, dataSize, textContent, " +
            "binaryContent, status, clientFlags, modificationTime, " +
            "creationTime) values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?) ";

        deleteQuery = "delete from " + MY_TABLE_NAME + " where componentType " +
            "= ? and id = ?";
        }
        else if ((theConfiguredDbms == REPOS_DB_ORACLE) ||
                 (theConfiguredDbms == REPOS_DB_DB2) )
        {
            updateQuery = "update " + MY_TABLE_NAME + " set " +
            "dataType = ?, " +
            "dataSize = ?, " +
            "binaryContent = ?, " +
            "status = ?, " +
            "clientFlags = ?, " +
            "modificationTime = ? " +
            "where " +
            "componentType = ? and " +
            "id = ?";
            
            writeQuery = "insert into " + MY_TABLE_NAME + " (" +
            "componentType, id, dataType, dataSize, binaryContent, " +
            "status, clientFlags, modificationTime, creationTime) " +
            "values (?, ?, ?, ?, ?, ?, ?, ?, ?) ";
                                                   
            deleteQuery = "delete from " + MY_TABLE_NAME + " where componentType " +
            "= ? and id = ?";
        }
    }    

    /**
     * Registers the accessors for the Update, Write and Delete operations 
     *
     */
    public void registerSpecialAccessors(PersistentSession s)
        throws RepositoryException 
    {
        try 
        {
            // updateQuery, writeQuery and deleteQuery are set by initSpecialAccessors, which must
            // run before this.
            s.registerAccessor(UPDATE, updateQuery);
            s.registerAccessor(WRITE, writeQuery);
            s.registerAccessor(DELETE, deleteQuery);
        } 
        catch (PersistentSessionException e) 
        {
            CxVector parms = new CxVector(2);
            parms.addElement("ReposBlob");
            parms.addElement(e.getMessage());
            throw new RepositoryException(msg.generateMsg(2004, CxMsgFormat.XRD_FATAL, parms));
        }
    }    
   

    // Functional Accessors     
    /**
     * Sets the text that will be stored in the repository for this
     * entry and sets the data type to TEXT_DATA.
     * @param <code>text</code> The text to store in repository.
     */
    public void setText(String text) 
    {
    	try
    	{
    		// If UTF-8 encoding throws, the exception is swallowed. textContent is then already
    		// set, but dataSize and dataType may be left unchanged.
    		this.textContent = text;
    		//get the actual byte length to store in the repository
    		if (text != null)
    			this.dataSize = text.getBytes("UTF8").length;
    		else
    			this.dataSize = 0;
    		//set the data type to text since this is a String
            this.setDataType(ReposBlob.TEXT_DATA);
    	}
        catch (Exception etemp)
        {
        	//do nothing
        }

    }

    /**
     * Retrieves the text that is in the repository. If
     * The data type was specified as binary then this function
     * will return null.
     * @return The text that is in the repository or null.
     */
    public String getText() 
    {
        return this.textContent;
    }

    /**
     * Sets a blob to be stored in the repository and sets the
     * data type to BINARY_DATA.
     * @param <code>blob</code> The byte[] to store in repository.
     */
    public void setBlob(byte[] blob) 
    {
        // dataSize is the array length; null counts as 0. setDataType also clears textContent.
        this.binaryContent = blob;
        //set the data size that will be stored in the repository
        if (blob != null)
            this.dataSize = blob.length;
        else
            this.dataSize = 0;
        
        //set the data type to binary data since this is a blob
        try
        {
            this.setDataType(ReposBlob.BINARY_DATA);
        }
        catch (Exception etemp)
        {
        	//do nothing
        }
        
    }

    /**
     * Retrieves the blob that is in the repository. If
     * The data type is set to something else than 
     * ReposBlob.BINARY_DATA then null will be returned.
     * @return The blob that is in the repository or null.
     */
    public byte[] getBlob() 
    {
        return this.binaryContent;
    }

    /** 
     *
     * Sets the component type of the entry. An invalid or null
     * type causes an exception.
     *
     * @param          componentType The componentType of the entry.
     */
    public void setComponentType(String componentType) 
        throws RepositoryException 
    {
        validateComponentType(componentType);
        this.componentType = componentType;
    }

    /** 
     *
     * @return         the component type for this object.
     */
    public String getComponentType() 
    {
        return this.componentType;
    }

    /** 
     *
     * Sets the id of the entry.
     *
     * @param          id The id of the entry.
     */
    public void setId(String id) 
    {
        this.id = id;
    }

    /** 
     *
     * @return         the ID for this object.
     */
    public String getId() 
    {
        return this.id;
    }

    /**
     *
     * Sets the data type that the user will be storing in this entry.
     * This is used to dictate what data needs to be written to the
     * repository when write/update is called. If an invalid data type
     * is given then an error is thrown.
     * @param <code>type</code> The type of data to be set.
     * @throws RepositoryException Thrown when the data type is invalid.
     */
    public void setDataType(int type) 
        throws RepositoryException 
    {
        // The two content fields are exclusive: setting one type clears the other field.
        if (type == ReposBlob.TEXT_DATA)
        {
            this.dataType = ReposBlob.TEXT_DATA;
            // Make sure the binary content is removed 
            this.binaryContent = null;
        }
        else if (type == ReposBlob.BINARY_DATA)
        {
            this.dataType = ReposBlob.BINARY_DATA;
            // Make sure there is no text content.
            this.textContent = null;
        }
        else
        {
            // The user has done something wrong.
            // Throw and exception telling them the error.
            CxVector parms = new CxVector(1);
            parms.addElement(Integer.toString(type));
            throw new RepositoryException(msg.generateMsg(2229, CxMsgFormat.XRD_ERROR, parms));
        }
    }

    /**
     *
     * Retrieves the data type that would be used to write the data 
     * to the repository when a write/update is called.
     * @return The dataType see this.setDataType for more clarification.
     */
    public int getDataType()
    {
        return this.dataType;
    }

    /**
     * Sets the clientflags of the entry.
     *
     * @param          flags     the clientFlags of this entry
     */
    public void setClientFlags(int flags) 
    {
        this.clientFlags = flags;
    }

    /**
     * Retrieves the clientflags of the entry.
     *
     * @return          the clientFlags of this entry
     */
    public int getClientFlags() 
    {
        return this.clientFlags;
    }

    /**
     * Get the time that this instance was last modified.
     * @return Date object with time that this instance was last modified
     */
    public Date getModificationTime()
    {
        Date myDate = null;
        // Timestamp.getTime already includes milliseconds, so adding getNanos()/1000000 can count
        // the millisecond part twice. The value is returned exactly as computed.
        if (modificationTime == null) return null;
        long temp = modificationTime.getTime();
        temp += modificationTime.getNanos()/1000000;
        myDate = new Date(temp);
        return myDate;
    }  
    
    /**
     * Get the time that this instance was created in the
     * repository.
     * @return Date object with the time that this instance was created
     */
    public Date getCreationTime()
    {
        Date myDate = null;
        if (creationTime == null) return null;
        long temp = creationTime.getTime();
        temp += creationTime.getNanos()/1000000;
        myDate = new Date(temp);
        return myDate;
    }

    /**
     * Creates the table schema for the configured DBMS and records
     * its version.
     */
    public final void createSchema(PersistentSession s)
        throws RepositoryException 
    {
        if (isTraceEnabled(6))
        {
            printTrace("Creating schema for table " + MY_TABLE_NAME);
        }
        
        if (theConfiguredDbms == REPOS_DB_SQL_SERVER) 
        {
            try
            {
                s.executeImmediate("CREATE TABLE " + MY_TABLE_NAME + " " +
                    "(componentType nvarchar(80) NOT NULL, " + 
                    "id nvarchar(80) NOT NULL, " +
                    "dataType smallint NOT NULL, " +
                    "dataSize int NOT NULL, " +
                    "status int NOT NULL, " +                   
                    "clientFlags int NOT NULL, " +
                    "modificationTime datetime NOT NULL, " +
                    "creationTime datetime NOT NULL, " +
                    "textContent ntext NULL, " +                   
                    "binaryContent image NULL )");
    
                // The unique index on (componentType, id) makes a second write with the same key
                // fail. Callers use update to change existing rows.
                s.executeImmediate("CREATE UNIQUE INDEX IDX_1 on " + MY_TABLE_NAME + " (componentType, id)");        
            }
            catch( InterchangeExceptions iex )
            {
                throw new RepositoryException( msg.generateMsg(2006,CxMsgFormat.XRD_FATAL,iex.getMessage()));
            }
        }
        else if (theConfiguredDbms == REPOS_DB_ORACLE) 
        {
            try 
            {
                s.executeImmediate("CREATE TABLE " + MY_TABLE_NAME + " ("  +
                    "ComponentType varchar2(80) NOT NULL, " + 
                    "Id varchar2(80) NOT NULL, " +
                    "DataType smallint NOT NULL, " +
                    "DataSize number NOT NULL, " +
                    "Status number NOT NULL, " +                   
                    "ClientFlags number NOT NULL, " +
                    "ModificationTime date NOT NULL, " +
                    "CreationTime date NOT NULL, " +
                    "BinaryContent long raw NULL )");
    
                s.executeImmediate("CREATE UNIQUE INDEX IDX_1 on " + MY_TABLE_NAME + " (ComponentType, Id)");        
            }
            catch( InterchangeExceptions iex )
            {
                throw new RepositoryException( msg.generateMsg(2006,CxMsgFormat.XRD_FATAL,iex.getMessage()));
            }
        }
        else if (theConfiguredDbms == REPOS_DB_DB2)
        {
            try 
            {
                s.executeImmediate("CREATE TABLE " + MY_TABLE_NAME + " ("  +
                    "ComponentType varchar(80) NOT NULL, " + 
                    "Id varchar(80) NOT NULL, " +
                    "DataType smallint NOT NULL, " +
                    "DataSize INT NOT NULL, " +
                    "Status INT NOT NULL, " +                   
                    "ClientFlags int NOT NULL, " +
                    "ModificationTime timestamp NOT NULL, " +    
                    "CreationTime timestamp NOT NULL, " +
                    "BinaryContent BLOB(1G))");
    
                s.executeImmediate("CREATE UNIQUE INDEX IDX_1 on " + MY_TABLE_NAME + " (ComponentType, Id)");        
            }
            catch( InterchangeExceptions iex )
            {
                throw new RepositoryException( msg.generateMsg(2006,CxMsgFormat.XRD_FATAL,iex.getMessage()));
            }
        }
        else
        {
            // Only DBMS types 1, 3 and 5 have a schema. Any other type throws before the version
            // is recorded.
            throw new RepositoryException( msg.generateMsg(2139, CxMsgFormat.XRD_ERROR));
        }
        
        // The version row is written only after the table and index exist, so upgrade compares
        // against the real schema.
        updateVersion(s, MY_TABLE_NAME,
                REPOS_BLOB_VERSION_NUMBER);
        
    }  // end of createSchema

    /**
     * Upgrades an existing schema to the current version within
     * its own transaction.
     */
    public final void upgrade() throws RepositoryException 
    {
        PersistentSession session = null;
        boolean isTransactionOpen = true;

        try 
        {
            // isTransactionOpen is set but never read here. Cleanup relies on
            // session.inTransaction instead.
            session = EngineGlobals.getPersistentSession( 2, -1 );
            session.beginWork();
            isTransactionOpen = false;
            upgrade(session);
            session.commit();
            isTransactionOpen = true;
            session.release();
        }
        catch( InterchangeExceptions iex )
        {
            // if there is an error, rollback changes and release
            if(( session != null ) && ( session.inTransaction() ))
            {
                try { session.rollback(); } catch (Exception ignore) {}
            }
            if( session != null ) { try { session.release(); } catch (Exception ignore) {} }

            // Generate new Repository Exception with the table name and the cause
            CxVector parms = new CxVector(2);
            parms.addElement(MY_TABLE_NAME);
            parms.addElement(iex.getMessage());
            throw new RepositoryException(msg.generateMsg(2164, CxMsgFormat.XRD_FATAL, parms));
        }

    }   // end of upgrade()

    /**
     * upgrades an existing table to the latest version
     *
     * 
     */
    public final void upgrade(PersistentSession s)
        throws RepositoryException 
    {
        ReposVersion myVer = new ReposVersion();

        myVer.registerAccessors(s);

        try 
        {
            myVer = myVer.retrieve(s, MY_TABLE_NAME);

            // Only tables older than REPOS_BLOB_VERSION_NUMBER are touched. Before 3.2.0 the table
            // is dropped and created empty, so its data is lost. Before 4.2.0 on type 1 it
            // is rebuilt with the data kept.
            if (myVer.getVersion().compareTo(REPOS_BLOB_VERSION_NUMBER) < 0) 
            {
                // if this is older than version 3.2.0 drop the table
                if (myVer.getVersion().compareTo("3.2.0") < 0)
                {
                    // post message for recreating table
                    CxContext.log.logMsg(CxContext.msgs.generateMsg(
                        97, CxMsgFormat.XRD_INFO, MY_TABLE_NAME));
                    
                    // The drop loses all rows of the old table. Only the log message above records
                    // it.
                    s.executeImmediate("drop table " + MY_TABLE_NAME);
                    
                    //create the table again with the newer table schema
                    createSchema(s);
                }
                
                // tables older than 4.2.0 are rebuilt with the current
                // schema, keeping their data, for DBMS type 1.
                if ((myVer.getVersion().compareTo("4.2.0") < 0) && 
                    (getConfiguredDbms() == REPOS_DB_SQL_SERVER))
                {
                     recreateSQLTableSchema(s);                  
                }
                
                // The version is recorded as current after either path, so a later upgrade call
                // does nothing.
                updateVersion(s, MY_TABLE_NAME, REPOS_BLOB_VERSION_NUMBER);
            }
        }                                  
        catch( InterchangeExceptions iex )
        {
            throw new RepositoryException(iex.getExceptionObject());
        }        
    }  // end of upgrade(PersistentSession s)


    /**
     * Recreate the ReposBlobs table schema.
     * @param s - instance of the PersistentSession.
     * @throws RepositoryException - instance of a RepositoryException
     */   
     private void recreateSQLTableSchema(PersistentSession s) throws RepositoryException
     {
         try
         {                       
             // Rebuild order: copy all rows into the temp table, drop and recreate the real table,
             // copy the rows back, then drop the temp table. If any step fails, the temp table may
             // still hold the data.
             String dropTableQuery = "drop table " + MY_TABLE_NAME;
             String RETRIEVE_TYPEANDID_ACCESSOR = "RetrieveTypeAndID";
             String RETRIEVE_TYPEANDIDFROMTEMP_ACCESSOR = "RetrieveTypeAndIDFromTemp";
             
             //initialize the accessors.
             initializeAccessors(s);
             
             //register the accessor query
             s.registerAccessor(RETRIEVE_TYPEANDID_ACCESSOR,
                 "select id, componentType from " + MY_TABLE_NAME);

             s.registerAccessor(RETRIEVE_TYPEANDIDFROMTEMP_ACCESSOR,
                 "select id, componentType from " + TEMP_TABLE_NAME);

             //execute the query
             s.doService(RETRIEVE_TYPEANDID_ACCESSOR);
 
             //(id, componentType) rows to transfer
             CxVector map = new CxVector();
             
             // The temp table is created only when there are rows. The existsTable check below
             // therefore skips the copy back for an empty table.
             if (s.hasMoreElements())
             {      
                 //create a temporary blob table
                 createTempBlobTable(s);

                 // add the first element of the blob ...
                 map.add(s.nextElement());
                 
                 // ... and transfer the data.
                 transferData(s, MY_TABLE_NAME, TEMP_TABLE_NAME, map);
             }
                
             //drop the table
             s.executeImmediate(dropTableQuery);
             
             //recreate the CxReposBlobs table with new schema.
             createSchema(s);
             
             //check if TempCxReposBlobs schema exists.
             if (s.existsTable(null, TEMP_TABLE_NAME))
             {
               //execute query
                 s.doService(RETRIEVE_TYPEANDIDFROMTEMP_ACCESSOR);
                 
                 //clear the vector
                 map.removeAllElements();
                 
                 // The key list is cleared first so that keys from the first pass are not copied
                 // again.
                 if (s.hasMoreElements())
                 {
                     //add the first record
                     map.add(s.nextElement());
                     
                     //now transfer data
                     transferData(s, TEMP_TABLE_NAME, MY_TABLE_NAME, map);
                 }
                     
                 //drop the temporary table
                 s.executeImmediate("drop table " + TEMP_TABLE_NAME);
             }
         }
         catch (Exception e)
         {
             throw new RepositoryException(msg.generateMsg(2260, CxMsgFormat.XRD_FATAL, MY_TABLE_NAME, e.toString()));    
         }
     }  // end of recreateSQLTableSchema  


    /**
     * initializes the accessors which will be used to recreate the 
     * CxReposBlobs schema.
     * @param session- instance of PersistentSession.
     * @throws RepositoryException - instance of a RepositoryException
     */
    private void initializeAccessors(PersistentSession session) 
        throws RepositoryException
    {
        // These accessors use the ten-column type-1 layout for both the real and the temp table,
        // because the rebuild only runs for DBMS type 1.
        try
        {
             //accessor to insert a record into the CxReposBlobs table.
             session.registerAccessor(WRITE,
                 "insert into " + MY_TABLE_NAME + " (" +
                 "componentType, id, dataType, dataSize, textContent, " +
                 "binaryContent, status, clientFlags, modificationTime, " +
                 "creationTime) values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?) ");

             // Create the Accessor to retrieve all the object information from the 
             // CxReposBlobs
             RETRIEVE_ACCESSOR_WITH_PREDICATE = "select " +
                 "componentType, " +
                 "id, " +
                 "dataType, " +
                 "dataSize, " +
                 "textContent, " +
                 "binaryContent, " +
                 "status, " +
                 "clientFlags, " +
                 "modificationTime, " +
                 "creationTime " +
                 "from " + MY_TABLE_NAME + " " +
                 "where " +
                 "componentType = ? and " +
                 "id = ?";
            
             RETRIEVE_ACCESSOR = "select " +
                 "componentType, " +
                 "id, " +
                 "dataType, " +
                 "dataSize, " +
                 "textContent, " +
                 "binaryContent, " +
                 "status, " +
                 "clientFlags, " +
                 "modificationTime, " +
                 "creationTime " +
                 "from " + MY_TABLE_NAME + " " +
                 "where " +
                 "componentType = ? and " +
                 "id = ?";        

             //create the above accessor.
             session.registerAccessor(RETRIEVE, RETRIEVE_ACCESSOR);

             //register a temporary accessor to insert into the temporary table
             session.registerAccessor(WRITE_TEMP, "insert into " + TEMP_TABLE_NAME + 
                 " (" +       "componentType, id, dataType, dataSize, textContent, " +
                 "binaryContent, status, clientFlags, modificationTime, " +
                 "creationTime) values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?) ");

             //register a temporary accessor to retrieve from the temporary table
             session.registerAccessor(RETRIEVE_TEMP, "select " + "componentType, " + 
                 "id, dataType, dataSize, textContent, binaryContent, status, " +
                 "clientFlags, modificationTime, creationTime from " + 
                 TEMP_TABLE_NAME + " where componentType = ? and id = ?");  
             }
        catch (Exception e)
        {
              CxVector parms = new CxVector(2);
              parms.addElement("ReposBlob");
              parms.addElement(e.getMessage());
              throw new RepositoryException(msg.generateMsg(2004, CxMsgFormat.XRD_FATAL, parms));       
        }
    }  // end of initializeAccessors 

    /** 
     * Create a temporary table which will be used to transfer data from 
     * the CxReposBlobs table during upgrade. 
     * @param s - instance of the PersistentSession
     * @throws RepositoryException - instance of a RepositoryException
     */
    private void createTempBlobTable(PersistentSession s) 
        throws RepositoryException
    {
        try 
        {
            // The temp table copies the type-1 schema, with both content columns, so rows can move
            // without conversion.
            s.executeImmediate("CREATE TABLE " + TEMP_TABLE_NAME + " " +
                "(componentType nvarchar(80) NOT NULL, " + "id nvarchar(80) NOT NULL, " +
                "dataType smallint NOT NULL, dataSize int NOT NULL, " +
                "status int NOT NULL, clientFlags int NOT NULL, " +
                "modificationTime datetime NOT NULL, " +
                "creationTime datetime NOT NULL, " +
                "textContent ntext NULL, binaryContent image NULL )");

            s.executeImmediate("CREATE UNIQUE INDEX IDX_1 on " + TEMP_TABLE_NAME +
                " (componentType, id)");
        }
        catch (Exception e) 
        {
            throw new RepositoryException(msg.generateMsg(2260, CxMsgFormat.XRD_FATAL,
                MY_TABLE_NAME, e.toString()));
        }
    }  // end of createTempBlobTable

    /**
     * Transfer data from source table to destination table.
     * @param s PersistentSession.
     * @param fromTable name of source table.
     * @param toTable name of destination table.
     * @param tempTable list of (id, componentType) pairs to be transfered
     * @throws RepositoryException
     */
    private void transferData(PersistentSession s, String fromTable, String toTable, CxVector tempTable)
        throws RepositoryException
    {
        try
        {
            //transfer the rest of the data.
            while (s.hasMoreElements())    
            {
               tempTable.addElement(s.nextElement());                 
            }

            int theSize = tempTable.size();
            if (theSize > 0)
            {
                for( int i=0 ; i < theSize ; i++ )
                {
                    // Each entry is (id, componentType), in the order of the select, so element 0
                    // is id.
                    CxVector val = (CxVector) tempTable.elementAt(i);
                    // (id, componentType) pair in val
                    retrieveAndInsertIntoDest((String)val.elementAt(0), (String)val.elementAt(1), fromTable, toTable, s);
                }
            }
        }
        catch (Exception e)
        {
            throw new RepositoryException(msg.generateMsg(2260, CxMsgFormat.XRD_FATAL,
                MY_TABLE_NAME, e.toString()));
        }
    }  // end of transferData

    /**
     * Retrieves data from source table and store it in destination table.
     * @param id the id of the ReposBlob registered in the RETRIEVE accessor.
     * @param componentType the componentType of the ReposBlob 
     * registered in the RETRIEVE accessor.
     * @param fromTable name of source table.
     * @param toTable name of destination table.
     */  
     private void retrieveAndInsertIntoDest(String id, String componentType,
         String fromTable, String toTable, PersistentSession theSession)
         throws RepositoryException
     {
        try
        {
            boolean fromTemp = false;
            boolean toTemp = false;

            //check if source table is CxReposBlobs
            if (fromTable.compareToIgnoreCase(MY_TABLE_NAME) == 0)
                fromTemp = false;
            else
                fromTemp = true;
 
            //check if destination table is TempCxReposBlobs
            if (toTable.compareToIgnoreCase(TEMP_TABLE_NAME) == 0)
                toTemp = true;
            else
                toTemp = false;
                
            // The fields are set directly, skipping validateComponentType, so rows with unknown
            // component types can still be copied.
            this.componentType = componentType;
            this.id = id;

            //if the source table is CxReposBlobs then 
            //retrieve the record from CxReposBlobs table.
            if (!fromTemp)
                retrieve(theSession);
             //if the source table is TempCxReposBlobs then 
             //retrieve the record from TempCxReposBlobs table. 
            else
                retrieveFromTempTable(theSession, componentType, this.id);
               
            //if the destination table is the TempCxReposBlobs then
            //insert the received record into the temporary table.    
            if (toTemp)
                insertintoTempTable(theSession);
                
            //if the destination table is the CxReposBlobs then
            //insert the  received record into the CxReposBlobs table.
            else
                write(theSession);                 
        }
        catch (Exception e)
        {
            throw new RepositoryException(msg.generateMsg(2260, CxMsgFormat.XRD_FATAL,
                MY_TABLE_NAME, e.toString()));
        }
    }  // end of retrieveAndInsertIntoDest


    /**
     * Retrieves a record from the TempCxReposBlobs table.
     * @param s - instance of the PersistentSession.
     * @param theType - the componentType of the ReposBlob 
     * registered in the RETRIEVE accessor.
     * @param ID - the id of the ReposBlob registered in the RETRIEVE accessor.
     * @throws RepositoryException - instance of a repositoryException.
     */
    private void retrieveFromTempTable(PersistentSession s, String theType,
        String ID) throws RepositoryException
    {
        try
        {  
            InputStream is = null;
            CxVector parms = new CxVector();
            ResultSet rs = null;

            parms.addElement(theType);
            parms.addElement(ID);
            
            //perform the retrieve query from the temporary table.
            s.doService(RETRIEVE_TEMP, parms);            
            rs = s.getResultSet();
            
            // A missing temp row leaves the fields from the previous row in place and throws
            // nothing, so that row would be written again under the new key.
            if ((rs != null) && (rs.next())) 
            {
                String myComponentType = rs.getString(1);
                String myID = rs.getString(2);

                // First get the integers
                this.dataType = rs.getInt("dataType");
                this.dataSize = rs.getInt("dataSize");

                this.textContent = null;
                this.binaryContent = null;

                // The temp table always has the full ten-column layout, with binaryContent at 6,
                // so both data types read column 6. Text was written there as UTF-8 bytes by
                // insertintoTempTable.
                if (this.dataType == ReposBlob.TEXT_DATA) 
                {
                    is = rs.getBinaryStream(6);
                }
                else if (this.dataType == ReposBlob.BINARY_DATA) 
                {
                    is = rs.getBinaryStream(6);
                }
                    
                if (is != null)
                {
                    int count = 0;
                    int length = this.dataSize;
                    int current_start_location = 0;
                    this.binaryContent = new byte[this.dataSize];

                    // The loop keeps reading until the stream reports end of data or the dataSize
                    // bytes are filled. A single read may return fewer bytes than asked, so each
                    // pass moves the offset forward and shrinks the remaining length. Example:
                    // with dataSize 10, reads of 6 and then 4 bytes end with length 0. If the
                    // stream holds fewer bytes than dataSize, the rest of the buffer stays
                    // zero-filled.
                    while ((count = is.read(this.binaryContent, current_start_location, 
                        length)) != -1 && length > 0) 
                    {
                        current_start_location += count;
                        length -= count;
                    }

                    if (this.dataType == ReposBlob.TEXT_DATA) 
                    {
                        this.textContent = new String(this.binaryContent,"UTF8");
                        this.binaryContent = null; // Set back to null 
                    }
                }

                this.status = rs.getInt("status");
                this.clientFlags = rs.getInt("clientFlags");
                this.modificationTime = rs.getTimestamp("modificationTime");
                this.creationTime = rs.getTimestamp("creationTime");
      
            }   // end-if we found a record
        }       // end-try 
        catch (Exception e)
        {
            throw new RepositoryException(msg.generateMsg(2260, CxMsgFormat.XRD_FATAL,
                MY_TABLE_NAME, e.toString()));                
        }       // end-catch all other errors
    }  // end of retrieveFromTempTable

    /** 
     * Inserts a record into the TempCxReposBlobs table.
     * @param s - instance of the PersistentSession.
     * @throws RepositoryException - instance of a RepositoryException
     */
    private void insertintoTempTable(PersistentSession s)
        throws RepositoryException
    {        
        CxVector parms = new CxVector();
                       
        parms.addElement(this.componentType);
        parms.addElement(this.id);
        parms.addElement(new Integer(this.dataType));
        parms.addElement(new Integer(this.dataSize));

        try 
        {
            // The temp table always has both content columns, so textContent is always bound as
            // null and the data goes into binaryContent.
            if (this.dataType == BINARY_DATA) 
            {
                parms.addElement(new CxSqlNull(8));
                    
                if (binaryContent != null && binaryContent.length > 0) 
                {
                    parms.addElement(new ByteArrayInputStream(binaryContent));
                }
                else
                {
                    parms.addElement(new CxSqlNull(9));
                }
            }
            else
            {
                if (textContent != null && textContent.length() > 0) 
                {
                    parms.addElement(new CxSqlNull(8));
                    // Text is moved into binaryContent as UTF-8, with dataSize set to the byte
                    // count, so retrieveFromTempTable reads back the right number of bytes.
                    binaryContent = textContent.getBytes("UTF8");
                    dataSize = binaryContent.length;
                    parms.addElement(new ByteArrayInputStream(binaryContent));
                }
                else
                {
                    parms.addElement(new CxSqlNull(8));
                    parms.addElement(new CxSqlNull(9));
                }
            }
            parms.addElement(new Integer(this.status));
            parms.addElement(new Integer(this.clientFlags));
            // The times are set to now on the copy, so rows moved through the temp table lose
            // their original creation and modification times.
            this.creationTime = this.modificationTime = new Timestamp(System.currentTimeMillis());
            parms.addElement(this.creationTime);
            parms.addElement(this.modificationTime);
            s.doService(WRITE_TEMP, parms);
        }
        catch (Exception e) 
        {
            throw new RepositoryException(msg.generateMsg(2260, CxMsgFormat.XRD_FATAL,
                MY_TABLE_NAME, e.toString()));
        }
    }  // end of insertIntotempTable

    /**
     * Manages the ReposVersion object and updates version
     * numbers and table names where appropriate.
     * @param s PersistentSession.
     * @param tableName table name.
     * @param version version number.
     * @throws RepositoryException
     */    
    private void updateVersion(PersistentSession s, String tableName,
        CxVersion version) throws RepositoryException
    {
        ReposVersion myVer = new ReposVersion(tableName, version.toString());

        try
        {
            myVer.registerAccessors(s);
        
            try
            {
                // check to see if this object already has
                // a repository entry
                ReposVersion current = myVer.retrieve(s, tableName);
                // An existing version row is replaced by delete and write only when its version
                // differs.
                if (current.getVersion().compareTo(version) != 0) {                    
                    // update repository
                    myVer.delete(s);
                    myVer.write(s);
                }
                
            } catch (RepositoryException re) {
                //if this is not a reposEntityNotFoundException throw it
                //the record just didn't exist so create a new one
                if (!(re instanceof ReposEntityNotFoundException))
                {
                    throw re;
                }

                // write to repository
                myVer.write(s);
            }
        }
        catch( InterchangeExceptions iex )
        {
            throw new RepositoryException(iex.getExceptionObject());
        }
        
    }  // end of updateVersion


    // CRUD Accessors
    /**
     *
     * Writes the currently set values into the repository.
     * This uses the component type and ID that are set and
     * writes to the repository. The data will be from either
     * binaryContent or textContent depending on what dataType
     * is set to. If the content is null or empty then 
     * a null blob is inserted.
     * @throws RepositoryException Can occur if the connection could
     * not be established with the given persistent session. Can also
     * occur if there was an error writing to the repository.
     * @see PersistentSession
     */
    public void write() throws RepositoryException 
    {
        PersistentSession session = this.getConnection();
        boolean isTransactionOpen = true;
        try 
        {
            session.beginWork();
            // isTransactionOpen is false while work is pending. exceptionHandler itself checks
            // inTransaction to decide whether to roll back.
            isTransactionOpen = false;
            this.write(session);
            session.commit();
            isTransactionOpen = true;
            session.release();
        }
        catch (Exception e)
        {
            this.exceptionHandler(isTransactionOpen, session, e);
        }        
    }

    /**
     * Sets the text and id and writes the data to the repository.
     * @param text The text to write.
     * @param id The ID to set.
     * @throws RepositoryException Can occur if the connection could
     * not be established with the given persistent session. Can also
     * occur if there was an error writing to the repository.
     * @see PersistentSession
     */    
    public void write(String text, String id) throws RepositoryException
    {
        this.setId(id);
        this.setText(text);
        this.write();
    }

    /**
     * Sets the blob and id and writes the data to the repository.
     * @param blob The byte[] to write.
     * @param id The ID to set.
     * @throws RepositoryException Can occur if the connection could
     * not be established with the given persistent session. Can also
     * occur if there was an error writing to the repository.
     * @see PersistentSession
     */    
    public void write(byte[] blob, String id) 
        throws RepositoryException
    {
        this.setId(id);
        this.setBlob(blob);
        this.write();
    }

    /**
     * Sets the text and id and writes the data to the repository
     * using the given persistent session.
     * @param text The text to write.
     * @param id The ID to set.
     * @param session The persistent session to be used.
     * @throws RepositoryException Can occur if there was an error
     * writing to the repository.
     * @see PersistentSession
     */    
    public void write(String text, String id, PersistentSession session) 
        throws RepositoryException
    {
        this.setId(id);
        this.setText(text);
        this.write(session);
    }

    /**
     * Sets the blob and id and writes the data to the repository
     * using the given persistent session.
     * @param blob The byte[] to write.
     * @param id The id to set.
     * @param session The persistent session to be used.
     * @throws RepositoryException Can occur if there was an error
     * writing to the repository.
     * @see PersistentSession
     */    
    public void write(byte[] blob, String id, PersistentSession session) 
        throws RepositoryException
    {
        this.setId(id);
        this.setBlob(blob);
        this.write(session);
    }    
    
    
    /**
     * Writes the current data into the repository. 
     * This uses the component type and ID that are set and
     * writes to the repository. The data will be from either
     * binaryContent or textContent depending on what dataType
     * is set to. If the content is null or empty then 
     * a null blob is inserted.
     * @param s The persistent session to be used.
     * @throws RepositoryException Can occur if there was an error
     * writing to the repository.
     * @see PersistentSession
     */
    public void write(PersistentSession s) throws RepositoryException 
    {
        if (isTraceEnabled( 4 ))
        {
            printTrace("Inserting Blob");
        }
        // Make sure we can handle the write before trying to.
        this.checkParameters();
        CxVector parms = new CxVector();

        try
        {
            parms.addElement(this.componentType);
            parms.addElement(this.id);
            parms.addElement(new Integer(this.dataType));
            parms.addElement(new Integer(this.dataSize));

            // Parameter order must match writeQuery. On DBMS type 1 a null textContent comes
            // first, then binaryContent. Types 3 and 5 have no textContent placeholder. An empty
            // or null byte array is bound as a typed SQL null, with code 10 on type 5 and 9
            // otherwise.
            if (this.dataType == ReposBlob.BINARY_DATA)
            {
                if( theConfiguredDbms == REPOS_DB_SQL_SERVER )
                {
                    parms.addElement(new CxSqlNull(8));
                }

                if (binaryContent != null && binaryContent.length > 0) 
                {
                    parms.addElement(new ByteArrayInputStream(binaryContent));
                }
                else
                {
                    if ( theConfiguredDbms == REPOS_DB_DB2)
                    {
                        parms.addElement(new CxSqlNull(10));
                    }
                    else
                    {
                        parms.addElement(new CxSqlNull(9));
                    }
                }
            }
            else
            {
                if (textContent != null && textContent.length() > 0) 
                {
                    if( theConfiguredDbms == REPOS_DB_SQL_SERVER )
                    {
                        parms.addElement(new CxSqlNull(8));
                    }
                    // Text is stored in binaryContent as UTF-8 bytes, and dataSize is reset to
                    // their length. retrieve reads exactly dataSize bytes, so a character count
                    // would cut off multi-byte text. Example: "é" is 1 char but 2 bytes.
                    binaryContent = textContent.getBytes("UTF8");
                    dataSize = binaryContent.length;
                    parms.addElement(new ByteArrayInputStream(binaryContent));
                }
                else
                {
                    // Empty or null text binds nulls for every content column of the schema. Type
                    // 1 needs two, types 3 and 5 one. No other DBMS type adds anything here, which
                    // would shift the later parameters.
                    if (theConfiguredDbms == REPOS_DB_SQL_SERVER) 
                    {
                        parms.addElement(new CxSqlNull(8));
                        parms.addElement(new CxSqlNull(9));
                    }
                    else if (theConfiguredDbms == REPOS_DB_ORACLE) 
                    {
                        parms.addElement(new CxSqlNull(9));
                    }
                    else if (theConfiguredDbms == REPOS_DB_DB2) 
                    {
                        parms.addElement(new CxSqlNull(10));
                    }
                }
            }

            parms.addElement(new Integer(this.status));
            parms.addElement(new Integer(this.clientFlags));
            // Creation and modification times are set to the same instant on insert. update later
            // changes only modificationTime.
            this.creationTime = this.modificationTime = new Timestamp(System.currentTimeMillis());
            parms.addElement(this.creationTime);
            parms.addElement(this.modificationTime);
            s.doService(WRITE, parms);
        }
        catch (Exception e)
        {
            // Create the error vector
            rethrowWriteException(e);
        }
    }  // end of write


    private void rethrowWriteException(Exception e)
        throws RepositoryException
    {
        // Create the error vector
        CxVector parms = new CxVector(3);
        parms.addElement(this.componentType);
        parms.addElement(this.id);

        if (e instanceof InterchangeExceptions) 
        {
            parms.addElement(((InterchangeExceptions) e).getMessage());
        }
        else 
        {
            parms.addElement(e.toString());
        }
        throw new RepositoryException(msg.generateMsg(2223, CxMsgFormat.XRD_ERROR, parms)); 
    }

    
    /**
     * Retrieves the data for the currently set component type and ID
     * from the repository and stores it as an instance variable. If the
     * dataType in the repository was TEXT_DATA the text can be found using
     * getText(). If the dataType in the  repository was BINARY_DATA
     * the blob can be retrieved using getBlob().
     * @throws RepositoryException Can occur if the connection could
     * not be established with the given persistent session. Can also
     * occur if there was an error retrieving from the repository or
     * no matching entry exists.
     * @see PersistentSession
     */
    public void retrieveIt() throws RepositoryException 
    {
        PersistentSession session = this.getConnection();
        boolean isTransactionOpen = true;
        try 
        {
            session.beginWork();
            isTransactionOpen = false;
            this.retrieve(session);
            session.commit();
            isTransactionOpen = true;
            session.release();
        }
        catch (Exception e)
        {
            this.exceptionHandler(isTransactionOpen, session, e);
        }                
    }
    
    /**
     * Rolls back any open transaction and releases the session, ignoring errors from both. It then
     * rethrows RepositoryException unchanged, unwraps session errors, and maps anything else to a
     * generic failure for this componentType and id.
     */
    private void exceptionHandler(boolean isTransactionOpen, PersistentSession session, Exception e) throws RepositoryException
    {
        // if there is an error, rollback changes and release
        if(( session != null ) && ( session.inTransaction() ))
        {
            try { session.rollback(); } catch (Exception ignore) {}
        }
        if( session != null ) { try { session.release(); } catch (Exception ignore) {} }

        // If the error which occurred is a repositoryException
        // then simply rethrow the error.
        if (e instanceof RepositoryException)
        {
            throw (RepositoryException) e;
        }                
        // Wrap session errors in a new Repository Exception
        else if ( e instanceof PersistentSessionException)
        {
            throw new RepositoryException(((PersistentSessionException) e).getExceptionObject());
        }
        else
        {
            throw new RepositoryException(CxContext.msgs.generateMsg(2230,
                CxMsgFormat.XRD_INT_ERROR, this.componentType, this.id));
        }
    }
    
    /**
     * Retrieves the data specified by the ID that is passed.
     * The caller is still responsible for the proper setting
     * of the component type. This uses the component type
     * that is set and the ID that is passed in.
     * The caller
     * of this function will receive an exception if the retrieve
     * does fail.
     * @param id The id of the blob that needs to be retrieved.
     * @throws RepositoryException Can occur if the connection could
     * not be established with the given persistent session. Can also
     * occur if there was an error retrieving from the repository or the
     * user disconnects before all data can be retrieved.
     * @see PersistentSession
     */    
    public void retrieve(String id) throws RepositoryException
    {
        this.setId(id);
        this.retrieveIt();
    }

    
    /**
     * Retrieves the data for the currently set component type and ID
     * from the repository and assigns it to an instance variable. If the
     * dataType in the repository was TEXT_DATA the text can be found using
     * getText(). If the dataType in the  repository was BINARY_DATA
     * the blob can be retrieved using getBlob().
     * @param s The persistent session to be used.
     * @throws RepositoryException Can occur if there was an error
     * retrieving from the repository or no matching entry exists.
     * @see PersistentSession
     */
    public void retrieve(PersistentSession s)
        throws RepositoryException 
    {
        if (isTraceEnabled( 4 ))
        {
            printTrace("Retrieving blob");
        }
        // Make sure we can handle the retrieve before trying to.
        this.checkParameters();
        CxVector parms = new CxVector();
        ResultSet rs = null;
        InputStream is = null;

        try 
        {
            parms.addElement(this.componentType);
            parms.addElement(this.id);
            s.doService(RETRIEVE, parms);            
            rs = s.getResultSet();
            
            // A missing row is thrown inside the try, so the catch below wraps it again through
            // rethrowRetrieveException, which also uses ROW_NOT_FOUND.
            if ((rs == null) || (!rs.next())) 
            {
                CxVector notFoundParms = new CxVector();
                notFoundParms.addElement(this.componentType);
                notFoundParms.addElement(this.id);
                notFoundParms.addElement("RETRIEVE");
                throw new RepositoryException(msg.generateMsg(ROW_NOT_FOUND, CxMsgFormat.XRD_ERROR, notFoundParms));
            }

            String myComponentType = rs.getString(1);
            String myID = rs.getString(2);

            // First get the integers
            this.dataType = rs.getInt("dataType");
            this.dataSize = rs.getInt("dataSize");

            this.textContent = null;
            this.binaryContent = null;

            // The column index depends on the schema. DBMS type 1 selects textContent at 5 and
            // binaryContent at 6. Types 3 and 5 have no textContent column, so binaryContent is at
            // 5. Text on every DBMS is read from binaryContent, because write and update store
            // text as UTF-8 bytes there.
            if (this.dataType == ReposBlob.TEXT_DATA) 
            {
                if( theConfiguredDbms == REPOS_DB_SQL_SERVER )
                {
                    is = rs.getBinaryStream(6);
                }
                else if( (theConfiguredDbms == REPOS_DB_ORACLE) ||
                         (theConfiguredDbms == REPOS_DB_DB2) )
                {
                    is = rs.getBinaryStream(5);
                }
            }
            else if (this.dataType == ReposBlob.BINARY_DATA) 
            {
                if ((theConfiguredDbms == REPOS_DB_ORACLE) ||
                    (theConfiguredDbms == REPOS_DB_DB2))
                {
                    is = rs.getBinaryStream(5);
                }
                else
                {
                    is = rs.getBinaryStream(6);
                }
            }

            if (is != null)
            {
                int count = 0;
                int length = this.dataSize;
                int current_start_location = 0;
                this.binaryContent = new byte[this.dataSize];

                // Same bounded read loop as in the temp-table retrieve. The buffer is sized from
                // the stored dataSize column, not from the stream, so dataSize must match the
                // bytes actually written. write and update set it from the UTF-8 byte length for
                // that reason.
                while ((count = is.read(this.binaryContent, current_start_location, 
                    length)) != -1 && length > 0) 
                {
                    current_start_location += count;
                    length -= count;
                }

                if (this.dataType == ReposBlob.TEXT_DATA) 
                {
                    this.textContent = new String(this.binaryContent,"UTF8");
                    this.binaryContent = null; // Set back to null 
                }
            }

            this.status = rs.getInt("status");
            this.clientFlags = rs.getInt("clientFlags");
            this.modificationTime = rs.getTimestamp("modificationTime");
            // A failure reading creationTime is printed and ignored, so the retrieve still
            // succeeds and creationTime keeps its previous value.
            try
            {
                this.creationTime = rs.getTimestamp("creationTime");
            }
            catch (Exception e)
            {
                System.out.println(e.toString());
            }
        }
        catch (Exception e)
        {
            // Create the error vector
            cleanupRetrieve(is, rs);
            rethrowRetrieveException(e);
        }
        finally
        {
            cleanupRetrieve(is,rs);
        }        
    }  // end of retrieve (PersistentSession)

    /**
     * Closes the stream and then the result set, ignoring close failures. Setting the parameters
     * to null has no effect outside this method.
     */
    private void cleanupRetrieve(InputStream is, ResultSet rs)
    {
        if ( is != null )
        {
            try
            {
                is.close();
                is = null;
            }
            catch (Exception ignore) { ; } // Cannot do anything... possible that is was already closed.
            catch (Throwable t) { is = null; throw t; }
        }
 
        if ( rs != null )
        {
            try
            {
                rs.close();
                rs = null;
            }
            catch ( Exception ignore) { ; } // Could already be closed.
            catch (Throwable t){rs = null; throw t; } // Failed for a different reason.
        }
    }
    
    /**
     * Simply sets the ID and calls retrieve(PersistentSession s).
     * See retrieve(PersistentSession) for more details.
     * @param id The id to retrieve.
     * @param s The persistent session to be used.
     * @throws RepositoryException Can occur if there was an error
     * retrieving from the repository or no matching entry exists.
     * @see PersistentSession
     */
    public void retrieve(String id, PersistentSession s) 
        throws RepositoryException
    {
        this.setId(id);
        this.retrieve(s);
    }

    
    private void rethrowRetrieveException(Exception e)
        throws RepositoryException
    {
        // Create the error vector
        CxVector parms = new CxVector(3);
        parms.addElement(this.componentType);
        parms.addElement(this.id);

        if (e instanceof InterchangeExceptions) 
        {
            parms.addElement(((InterchangeExceptions) e).getMessage());
        }
        else 
        {
            parms.addElement(e.toString());
        }
        // Every retrieve failure, not only a missing row, is reported with the ROW_NOT_FOUND
        // message.
        throw new RepositoryException(msg.generateMsg(ROW_NOT_FOUND, CxMsgFormat.XRD_ERROR, parms)); 
    }
        
    /**
     * Updates the data currently set the repository with the data that
     * is currently set. See write() for more details.
     * @throws RepositoryException Can occur if the connection could
     * not be established with the given persistent session. Can also
     * occur if there was an error updating the repository or no
     * matching entry exists.
     * @see PersistentSession
     */
    public void update() throws RepositoryException 
    {
        PersistentSession session = this.getConnection();
        boolean isTransactionOpen = true;
        try 
        {                
            session.beginWork();
            isTransactionOpen = false;
            this.update(session);
            session.commit();
            isTransactionOpen = true;
            session.release();
        }
        catch (Exception e)
        {
            this.exceptionHandler(isTransactionOpen, session, e);
        }
    }

    /**
     * Simply sets the text and id and calls update().
     * See update() for more details.
     * @param text The text to be set.
     * @param id The id to be set.
     * @throws RepositoryException Can occur if the connection could
     * not be established with the given persistent session. Can also
     * occur if there was an error updating the repository or no
     * matching entry exists.
     * @see PersistentSession
     */   
    public void update(String text, String id) throws RepositoryException
    {
        this.setId(id);
        this.setText(text);
        this.update();
    }

    /**
     * Simply sets the binaryContent and id and calls update().
     * See update() for more details.
     * @param blob The binary content to be set.
     * @param id The id to be set.
     * @throws RepositoryException Can occur if the connection could
     * not be established with the given persistent session. Can also
     * occur if there was an error updating the repository or no
     * matching entry exists.
     * @see PersistentSession
     */   
    public void update(byte[] blob, String id) throws RepositoryException
    {
        this.setId(id);
        this.setBlob(blob);
        this.update();
    }

    /**
     * Updates the data specified by the ID that is passed.
     * The caller is still responsible for the proper setting
     * of the component type. This uses the component type
     * that is set and the ID that is passed in.
     * @param text The text to be set.
     * @param id The id to be set.
     * @param session The persistent session to be used.
     * @throws RepositoryException Can occur if there was an error
     * updating the repository or no matching entry exists.
     * @see PersistentSession
     */    
    public void update(String text, String id, PersistentSession session) 
        throws RepositoryException
    {
        this.setId(id);
        this.setText(text);
        this.update(session);
    } 

    /**
     * Updates the data specified by the ID that is passed.
     * The caller is still responsible for the proper setting
     * of the component type. This uses the component type
     * that is set and the ID that is passed in.
     * @param blob The binaryContent to be set.
     * @param id The id to be set.
     * @param session The persistent session to be used.
     * @throws RepositoryException Can occur if there was an error
     * updating the repository or no matching entry exists.
     * @see PersistentSession
     */    
    public void update(byte[] blob, String id, PersistentSession session) 
        throws RepositoryException
    {
        this.setId(id);
        this.setBlob(blob);
        this.update(session);
    } 
    
    /**
     * Updates the data currently set the repository with the data that
     * is currently set. See write() for more details.
     * @param s The persistent session to be used.
     * @throws RepositoryException Can occur if there was an error
     * updating the repository or no matching entry exists.
     * @see PersistentSession
     */
    public void update(PersistentSession s)         
        throws RepositoryException 
    {
        if (isTraceEnabled( 4 ))
        {
            printTrace("Updating Blob");
        }
        // Make sure we can handle the update before trying to.
        this.checkParameters();
        CxVector parms = new CxVector();

        try 
        {
            parms.addElement(new Integer(this.dataType));
            parms.addElement(new Integer(this.dataSize));

            // Parameter order must match updateQuery: dataType, dataSize, the content column or
            // columns, status, clientFlags, modificationTime, then the key columns componentType
            // and id.
            if (this.dataType == ReposBlob.BINARY_DATA) 
            {
                if (theConfiguredDbms == REPOS_DB_SQL_SERVER) 
                {
                    parms.addElement(new CxSqlNull(8));
                }

                if (binaryContent != null && binaryContent.length > 0) 
                {
                    parms.addElement(new ByteArrayInputStream(binaryContent));
                }
                else
                {
                    if (theConfiguredDbms == REPOS_DB_DB2) 
                    {
                        parms.addElement(new CxSqlNull(10));
                    }
                    else
                    {
                        parms.addElement(new CxSqlNull(9));
                    }
                }
            }
            else
            {
                if (textContent != null && textContent.length() > 0) 
                {
                    if (theConfiguredDbms == REPOS_DB_SQL_SERVER) 
                    {
                        parms.addElement(new CxSqlNull(8));
                    }
                    // Same as write: text goes into binaryContent as UTF-8, and dataSize must be
                    // the byte length so retrieve reads it fully.
                    binaryContent = textContent.getBytes("UTF8");
                    dataSize = binaryContent.length;
                    parms.addElement(new ByteArrayInputStream(binaryContent));
                }
                else
                {
                    // As in write, an empty text binds one null per content column of the
                    // configured schema.
                    if (theConfiguredDbms == REPOS_DB_SQL_SERVER) 
                    {
                        parms.addElement(new CxSqlNull(8));
                        parms.addElement(new CxSqlNull(9));
                    }
                    else if (theConfiguredDbms == REPOS_DB_ORACLE) 
                    {
                        parms.addElement(new CxSqlNull(9));
                    }
                    else if (theConfiguredDbms == REPOS_DB_DB2) 
                    {
                        parms.addElement(new CxSqlNull(10));
                    }
                }
            }

            parms.addElement(new Integer(this.status));
            parms.addElement(new Integer(this.clientFlags));
            // Only modificationTime changes on update; creationTime in the row is left as it was.
            this.modificationTime = new Timestamp(System.currentTimeMillis());
            parms.addElement(this.modificationTime);
            parms.addElement(this.componentType);
            parms.addElement(this.id);
            s.doService(UPDATE, parms);
        }
        catch (Exception e)
        {
            // Create the error vector
            rethrowUpdateException(e);
        }        
        // A statement that matched no row does not raise an error by itself. Zero updated rows is
        // therefore reported as ROW_NOT_FOUND.
        this.checkForZeroRows("UPDATE",s);
    }  // end of update

    private void rethrowUpdateException(Exception e)
        throws RepositoryException
    {
        // Create the error vector
        CxVector parms = new CxVector(3);
        parms.addElement(this.componentType);
        parms.addElement(this.id);

        if (e instanceof InterchangeExceptions) 
        {
            parms.addElement(((InterchangeExceptions) e).getMessage());
        }
        else 
        {
            parms.addElement(e.toString());
        }
        throw new RepositoryException(msg.generateMsg(2224, CxMsgFormat.XRD_ERROR, parms)); 
    }
    
    /** 
     * Deletes the object from the repository.
     * Uses the currently set component type and id as the search
     * fields when performing the delete. An exception will be thrown
     * if something went wrong with the delete or no row was deleted.
     * @throws RepositoryException thrown when delete fails. If the operation
     * suceeds the no error is thrown.
     */
    public void delete() throws RepositoryException 
    {
        PersistentSession session = this.getConnection();
        boolean isTransactionOpen = true;
        try 
        {
            session.beginWork();
            isTransactionOpen = false;
            this.delete(session);
            session.commit();
            isTransactionOpen = true;
            session.release();
        }
        catch (Exception e)
        {
            this.exceptionHandler(isTransactionOpen, session, e);
        }                        
    }  

    /**
     * Simply sets the ID and calls delete. 
     * See delete() for more details.
     * @param id The id to be set.
     * @throws RepositoryException Can occur if the connection could
     * not be established with the persistent manager. Can also
     * occur if there was an error deleting from the repository or no
     * matching entry exists.
     * @see PersistentSession
     */   
    public void delete(String id) throws RepositoryException
    {
        this.setId(id);
        this.delete();
    }
    
    /**
     * Simply sets the ID and calls delete. 
     * See delete() for more details.
     * @param id The id to be set.
     * @param session The session to use for the delete.
     * @throws RepositoryException Can occur if there was an error
     * deleting from the repository or no matching entry exists.
     * @see PersistentSession
     */   
    public void delete(String id, PersistentSession session) 
        throws RepositoryException
    {
        this.setId(id);
        this.delete(session);
    }
    
    /** 
     * Deletes the object from the repository. Uses
     * the currently set component type and id as the search
     * fields when performing the delete. A RepositoryException will be thrown
     * if something went wrong with the delete or no row was deleted.
     * @param s The PersistentSession to use for the delete.
     * @throws RepositoryException thrown when delete fails. If the operation
     * suceeds the no error is thrown.
     */
    public void delete(PersistentSession s)
       throws RepositoryException 
    {
        if (isTraceEnabled( 4 ))
        {
            printTrace("Deleting Blob");
        }
        CxVector parms = new CxVector(2);

        // Make sure we can handle the delete before trying to.
        this.checkParameters();
                
        try 
        {
            parms.addElement(this.componentType);
            parms.addElement(this.id);
            s.doService(DELETE, parms);                    
        }
        catch (Exception e)
        {
            // Create the error vector
            CxVector myParms = new CxVector(3);
            myParms.addElement(this.componentType);
            myParms.addElement(this.id);

            if (e instanceof InterchangeExceptions) 
            {
                myParms.addElement(((InterchangeExceptions) e).getMessage());
            }
            else 
            {
                myParms.addElement(e.toString());
            }
            throw new RepositoryException(msg.generateMsg(2225, CxMsgFormat.XRD_ERROR, myParms));            
        }
        // The delete succeeds silently when no row matches, so a count of zero is turned into
        // ROW_NOT_FOUND.
        this.checkForZeroRows("DELETE",s);
    }

    /**  
     * Is used to delete all of the entries for this instance 
     * of the Java class from a given repository connection. If
     * these is a problem an exception will be thrown. If the 
     * CxReposBlobs table does not exist then the RepositoryException
     * will be thrown containing the DBMS exception. If the
     * session given is not valid then a RepositoryException will be thrown.
     *
     */
    public void deleteAll( PersistentSession s ) throws RepositoryException
    {
        if (isTraceEnabled( 4 ))
        {
            printTrace("Deleting all ReposBlob repository.");
        }
        
        try
        {
            s.executeImmediate("delete from " + MY_TABLE_NAME);
        } 
        catch (InterchangeExceptions e)
        {
            throw new RepositoryException(msg.generateMsg(2117, CxMsgFormat.XRD_ERROR, "", "ReposBlob", e.getMessage()));               
        }                        
    }
    
    
    /**  
     * Is used to delete all of the entries from the 
     * CxReposBlobs repository connection table
     * whose component type equals the currently set component type.
     * Nothing is done if no component type is set.
     * If these is a problem an exception will be thrown. If the 
     * CxReposBlobs table does not exist then the RepositoryException
     * will be thrown containing the DBMS exception. If the
     * session given is not valid then a RepositoryException will be thrown.
     *
     */
    public void deletebyType( PersistentSession s ) throws RepositoryException
    {
        if (isTraceEnabled( 4 ))
        {
            printTrace("Deleting all blobs of type " + this.componentType);
        }
        
        // With no component type nothing is deleted, and no error is raised.
        if (this.getComponentType() == null) return;
        
        try
        {            
           CxVector parms = new CxVector();
           parms.add(this.getComponentType());
           // The component type is bound as a parameter and not concatenated into the SQL.
           s.executeImmediate("delete from " + MY_TABLE_NAME + " where componentType = ?", parms);
        } 
        catch (Exception e)
        {
            // Create the error vector
            CxVector parms = new CxVector(3);
            parms.addElement(this.componentType);
            parms.addElement("");

            if (e instanceof InterchangeExceptions) 
            {
                parms.addElement(((InterchangeExceptions) e).getMessage());
            }
            else 
            {
                parms.addElement(e.toString());
            }
            throw new RepositoryException(msg.generateMsg(2225, CxMsgFormat.XRD_ERROR, parms));
        }                        
    }

    /** 
     * Checks to make sure that the proxy is set in a way that is can
     * perform the write/delete/update/retrieve methods. If things are
     * not set correctly then an exception is thrown.
     * @throws RepositoryException If id or component type are 
     * null then this error is thrown.
     */
    private void checkParameters()
        throws RepositoryException
    {
        // write, update, retrieve and delete all need both key columns, because the table key is
        // (componentType, id).
        if (this.id == null || this.componentType == null)
        {
            CxVector parms = new CxVector(2);
            parms.addElement(this.componentType);
            parms.addElement(this.id);
            throw new RepositoryException(msg.generateMsg(2226, CxMsgFormat.XRD_ERROR, parms));
        }
    } 

    /**
     * Is used to check if the updateCount in a persistent
     * session is equal to zero. Used by the update and
     * delete methods.
     * @param theOperation is the operation which failed.
     * @param s is the PersistentSession in which to check.
     * @throws RepositoryException will be thrown if the updateCount is zero.
     */
    private void checkForZeroRows( String theOperation,
    		                       PersistentSession s ) 
        throws RepositoryException
    {
        // Reads the count of the last statement on this session, so it must be called right after
        // that statement.
        if (s.getUpdateCount() == 0) 
        {
            CxVector parms = new CxVector(3);
            parms.addElement(this.componentType);
            parms.addElement(this.id);
            parms.addElement(theOperation);
            throw new RepositoryException(msg.generateMsg(ReposBlob.ROW_NOT_FOUND, 
                                                          CxMsgFormat.XRD_ERROR, 
                                                          parms));
        }
    }
}  // end of ReposBlob Class
