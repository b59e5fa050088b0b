/*
 * Maps one row of the CxReposProjElements table (project id, name, element type, id, parent id,
 * description) onto a RepositoryEntity subclass and back. Constructors fill the fields and
 * initAccessors installs the SQL strings the session runs. write validates and escapes the fields
 * through mapToVector and inserts the row; for an object already persisted it first deletes the
 * old row, because no update query is defined. retrieve and retrieveIt run the registered retrieve
 * services and rebuild objects through mapFromVector. The m_isNewObject flag, shared by write,
 * delete and mapFromVector, records whether a stored row is believed to exist. createSchema and
 * upgrade build or alter the table and its unique index and record the table's version through
 * ReposVersion.
 */
package Server.RepositoryServices;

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
 * Java wrapper for the table CxReposProjElements in the repository.
 */
public class ReposProjElement extends RepositoryEntity
{
    private static final String copyright =
        "(C) Copyright Sample Vendor 1997, 2003.";
    /**
     * Project id, name and element type are the table's first three columns and together make up
     * its unique index.
     */
    private String 		m_projId = null;
    private String 		m_elementName = null;
    private String 		m_elementType = null;
    /**
     * Stays 0 unless a constructor or setter assigns it, because Java zero-initialises int fields.
     */
    private int    		m_elementId;
    private int    		m_parentElementId;
    private String 		m_description= null;
    /**
     * Becomes true the first time mapToVector escapes the description, so later writes of the same
     * object reuse the escaped text rather than escaping it again.
     */
    private boolean		m_hasDescBeenEscaped = false;
	/**
	 * True while no stored row is known for this object; write deletes an old row only when it is
	 * false, and delete runs SQL only when it is false.
	 */
	private boolean m_isNewObject;
    private static final String MY_TABLE_NAME   = "CxReposProjElements";
    /**
     * Recorded in ReposVersion by createSchema and upgrade, and compared as a string against the
     * stored version.
     */
    private static final String REPOSITORY_VERSION_NUMBER = "4.2.0";    

    public ReposProjElement()
    {
        super();
        setReposObjType(28);
        initAccessors();
        // Every constructor chains here, so each object starts as unpersisted; mapFromVector
        // clears the flag for objects built from a retrieved row.
        m_isNewObject = true;
    }

    /**
     * Starts a new, unpersisted element for the given project; name, type and description stay
     * null and both ids stay 0 until set.
     */
    public ReposProjElement(String projectId)
    {
        this();
            //Initialize variables for a new Project Element
        if(isTraceEnabled(5)) {
            printTrace("Create new project element definition with project ID: " + projectId);
        }
        setProjectId(projectId);
    }

    /**
     * Used only by retrieve to turn one result row into an object; mapFromVector marks the object
     * as persisted.
     */
    private ReposProjElement(CxVector projElem) 
		throws RepositoryException
    {
        this();
            //Create ReposProjElements object from the CxVector
        mapFromVector(projElem);
    }

    public ReposProjElement(String elementName, String elementType, String projectId)
    {
        this(projectId);
        setElementName(elementName);
        // setElementName has already copied the name into the entity name, so this sets the same
        // value again.
        setEntityName(elementName);
        setElementType(elementType);
    }
    
    /**
     * The other constructors leave elementId and parentElementId at 0; this one assigns both.
     */
    public ReposProjElement(String elementName, String elementType, String projectId, int elementId, int parentElementId)
    {
        this(elementName, elementType, projectId);
        setElementId(elementId);
        setParentElementId(parentElementId);
    }    

    /*************************************************************************************************************************
     * createSchema()
     * creates the schema for the CxReposProjElements table and registers its repository version.
     * @param session PersistentSession object used to create schema.
     * @exception RepositoryException
     ************************************************************************************************************************/
    public void createSchema(PersistentSession session)
        throws RepositoryException
    {
        if(isTraceEnabled(6)) {
            printTrace("Creating schema for " + MY_TABLE_NAME);
        }

        // SQL Server and SQL Anywhere get nvarchar columns; the widths match the limits that
        // validateObjectAttributes checks for name and project id.
        if(getConfiguredDbms() == REPOS_DB_SQL_SERVER || getConfiguredDbms() == REPOS_DB_SQL_ANYWHERE) {
            try {
                session.executeImmediate("create table " + MY_TABLE_NAME + " (projId nvarchar(80)not null, " +
                                        "name nvarchar(80)not null, elementType nvarchar(30)not null, " +
                                        "id integer not null, parentId integer not null, " +
                                        "description nvarchar(255)null)");
                // The unique key is (projId, name, elementType), so one project may hold the same
                // name more than once under different element types.
                session.executeImmediate("create unique index CxReposProjElm_idx on " +
                				"CxReposProjElements(projId, name, elementType)");
            }
            catch(InterchangeExceptions e) {
                throw new RepositoryException(msg.generateMsg(2006, CxMsgFormat.XRD_FATAL, e.getMessage()));
            }
        }
        else if(getConfiguredDbms() == REPOS_DB_ORACLE || getConfiguredDbms() == REPOS_DB_DB2) {
            // Oracle and DB2 get plain varchar columns of the same widths.
            try {
                String varcharSize = "";
                if(getConfiguredDbms() == REPOS_DB_DB2) {
                    varcharSize = "";
                }
                else {
                    // Only Oracle gets an explicit null clause on the description column; for DB2
                    // nothing is appended after the column type.
                    varcharSize = " null ";
                }
                session.executeImmediate("create table " + MY_TABLE_NAME + " (projId varchar(80)not null, " +
                                            "name varchar(80)not null, elementType varchar(30)not null, " +
                                            "id integer not null, parentId integer not null, " +
                                            "description varchar(255)" + varcharSize + ")");
                session.executeImmediate("create unique index CxReposProjElm_idx on " +
                				"CxReposProjElements(projId, name, elementType)");
            }
            catch(InterchangeExceptions e) {
                throw new RepositoryException(msg.generateMsg(2006, CxMsgFormat.XRD_FATAL, e.getMessage()));
            }
        }
        else {
            // Any other configured DBMS raises error 2139 before any table is created and before
            // the version is recorded.
            throw new RepositoryException(msg.generateMsg(2139, CxMsgFormat.XRD_ERROR));
        }

        //Save the Repository version
        ReposVersion version = new ReposVersion(MY_TABLE_NAME, REPOSITORY_VERSION_NUMBER);
        // The version object needs its accessors registered on this session before retrieve and
        // write can use it.
        version.registerAccessors(session);
        try
        {
            // Throws ReposEntityNotFoundException when no version row exists for this table, which
            // the catch below handles by writing one.
            ReposVersion existingVersion = version.retrieve(session, MY_TABLE_NAME);
            //Entry already exists, check if the version matches the current version of REPOSITORY_VERSION_NUMBER
            int i = existingVersion.getVersion().compareTo(REPOSITORY_VERSION_NUMBER);
            // compareTo is a plain string comparison; a stored "4.1.1" against "4.2.0" gives a
            // nonzero result, so the old entry is deleted and the current one written.
            if(i != 0) //The versions are not the same, update the entry with the new version
            {
                existingVersion.delete(session);
                version.write(session);
            }
        }
        catch(ReposEntityNotFoundException e)
        {
            // First schema creation: no version entry exists yet, so the current version is
            // written.
            version.write(session);                    
        }
    }


    /*************************************************************************************************************************
     * deleteAll()
     * Deletes all project element entries for all projects.  Call this method at your own risk.
     * @param session PersistentSession object used to complete this operation.
     * @exception RepositoryException
     ************************************************************************************************************************/
    public void deleteAll(PersistentSession session)
        throws RepositoryException
    {
        if(isTraceEnabled(4)) {
            printTrace("Deleting all project elements");
        }
        
        try    {
            // Has no where clause, so it removes the elements of every project; it runs in
            // whatever transaction state the caller's session has.
            session.executeImmediate("delete from " + MY_TABLE_NAME);
        }
        catch (InterchangeExceptions e)
        {
            throw new RepositoryException(msg.generateMsg(2117, CxMsgFormat.XRD_ERROR, "", 
                "project elements", e.getMessage()));
        }
    }
    /*************************************************************************************************************************
     * deleteAllElementsForProject()
     * Deletes all project element entries for a project.  Call this method at your own risk.
     * @param session PersistentSession object used to complete this operation.
     * @exception RepositoryException
     ************************************************************************************************************************/
    public void deleteAllElementsForProject(PersistentSession session)
        throws RepositoryException
    {
        if(isTraceEnabled(4)) {
            printTrace("Deleting all project elements");
        }
        
        try    {
            CxVector v = new  CxVector(1);
            v.add(getProjectId());
            // Binds only this object's project id, so rows belonging to other projects are kept.
            session.executeImmediate("delete from " + MY_TABLE_NAME + " WHERE projId = ?" , v);
        }
        catch (InterchangeExceptions e)
        {
            throw new RepositoryException(msg.generateMsg(2117, CxMsgFormat.XRD_ERROR, "", 
                "project elements", e.getMessage()));
        }
    }
    /*************************************************************************************************************************
     * initAccessors()
     *  Sets the table name and the database access queries used to get or put data for this object.
     *  This function is called in this class's constructor, so it is guaranteed to run when the object is instantiated.
     ************************************************************************************************************************/
    public void initAccessors()
    {
            //Set the correct table name
        myTableName = MY_TABLE_NAME;
            //register the custom accessor strings
        RETRIEVE = "Project Element Retrieve";
        // retrieve and retrieveIt pass these service names to session.doService rather than
        // running the SQL strings directly.
        PREDICATE_RETRIEVE = "Project Element PredRetrieve";
        // One placeholder, bound to the project id by retrieve.
        RETRIEVE_ACCESSOR = "select * from " + MY_TABLE_NAME + " where projId = ?";
        // Placeholders in the order name, then projId, which is the order retrieveIt adds its
        // values.
        RETRIEVE_ACCESSOR_WITH_PREDICATE = "select * from " + MY_TABLE_NAME + " where name = ? and projId = ?";
        // Six positional values in column order projId, name, elementType, id, parentId,
        // description; mapToVector builds its vector in exactly this order.
        writeQuery = "insert into " + MY_TABLE_NAME + " values(?, ?, ?, ?, ?, ?)";
        // No update statement is defined, so write replaces a stored row by deleting it and
        // inserting a new one.
        updateQuery = null;
        // Bound by delete with the entity name first and the project id second.
        deleteQuery = "delete from " + MY_TABLE_NAME + " where name = ? and projId = ?";
    }
    /*************************************************************************************************************************
     * upgrade()
     * this function needs to be called to force an upgrade of the repository tables to the current version.
     * @exception RepositoryException
     ************************************************************************************************************************/
    public void upgrade()
        throws RepositoryException
    {
        
        PersistentSession session = null;
        ReposVersion version     = null;
    	try {
    		// Looks the version up by table name without a session argument; the session used for
    		// the schema changes comes from getConnection on the next line.
    		version = (new ReposVersion()).retrieve(MY_TABLE_NAME);
    		session = getConnection();
    		
    		// String comparison decides which tables are altered: for a stored "4.0.0" both tests
    		// are true, so on SQL Server or SQL Anywhere the columns are converted to nvarchar.
    		if (version.getVersion().compareTo("4.2.0") < 0
    			&& version.getVersion().compareTo("4.1.1") < 0
				&& (getConfiguredDbms() == REPOS_DB_SQL_SERVER || getConfiguredDbms() == REPOS_DB_SQL_ANYWHERE))
    		{
		        // Opens a transaction only when none is active; the commit further down also
		        // happens only when a transaction is open.
		        if (!session.inTransaction()) session.beginWork();

		        // The unique index covers projId, name and elementType, so it is dropped before
		        // those columns are altered and then recreated afterwards.
		        if(session.existsIndex(null, MY_TABLE_NAME, "CxReposProjElm_idx")) {
			    	// Uses the table.index form of DROP INDEX, which SQL Server accepts.
			    	session.executeImmediate("Drop Index " +  MY_TABLE_NAME + ".CxReposProjElm_idx");
		        }
		        
		        session.executeImmediate("alter table " + MY_TABLE_NAME + " alter column projId nvarchar(80)not null");
			    session.executeImmediate("alter table " + MY_TABLE_NAME + " alter column name nvarchar(80)not null");
			    session.executeImmediate("alter table " + MY_TABLE_NAME + " alter column elementType nvarchar(30)not null");
			    session.executeImmediate("alter table " + MY_TABLE_NAME + " alter column description nvarchar(255)");
		        
		        // Recreates the index only when it is absent, so the step still works if the drop
		        // above was skipped.
		        if(!session.existsIndex(null, MY_TABLE_NAME, "CxReposProjElm_idx")) {
		        	session.executeImmediate("create unique index CxReposProjElm_idx on " +
	            				"CxReposProjElements(projId, name, elementType)");
		        }
		        
    		}
    		
    		//Set to current version
            version.setEntityVersion(new CxVersion(REPOSITORY_VERSION_NUMBER));
            // Stores the current version for every DBMS, whether or not the column changes ran,
            // using the same session so it falls inside any transaction begun above.
            version.update(session);
			
        	if (session.inTransaction()) session.commit();
    	}
		catch(InterchangeExceptions e)
		{
			// Any InterchangeExceptions raised by retrieve, the statements or the commit is
			// rethrown wrapped as a RepositoryException.
			throw new RepositoryException(e.getExceptionObject());
		} finally {
		    // Releases the connection on success and on failure alike; if the version lookup
		    // failed, no session was obtained and nothing is released.
		    if (session != null) {
		        session.release();
		        session = null;
		    }
		}
    } //end Upgrade

    /*************************************************************************************************************************
     * write()
     *  Writes a repository entity object to the repository, deleting the previously persisted entry first.
     *  This method maps the object's class properties into a CxVector and passes it along with writeQuery to the database.
     * @param session PersistentSession object created by the caller function.
     * @see RepositoryEntity
     * @exception RepositoryException
     ************************************************************************************************************************/
    public void write(PersistentSession session)
        throws RepositoryException
    {
        // Records whether this method opened the transaction, so it commits or rolls back only a
        // transaction it owns.
        boolean startedWork = false;
        try
        {
            // Building the row first means a validation failure throws before any stored row is
            // deleted.
            CxVector row = mapToVector();
			if(!m_isNewObject)
			{
				// The delete and the insert share one transaction when the caller has none open,
				// so a failed insert can be rolled back together with the delete.
				if(!session.inTransaction()) {
					session.beginWork();
					startedWork = true;
				}
				delete(session);
				// Once the old row is gone the object counts as unpersisted until the insert
				// succeeds.
				m_isNewObject = true;
			}            
            if(isTraceEnabled(2)) {
                printTrace("Writing project element definition " + getEntityName());
            }
            // Inserts the vector with the six-placeholder writeQuery; for a new object no delete
            // precedes it.
            session.executeImmediate(writeQuery, row);
            if(startedWork) {
                session.commit();
                startedWork = false;
            }
			// Marks the row as stored so a later write or delete acts on it.
			m_isNewObject = false;

        } catch (Exception ex) {
            // Rolling back this method's own transaction restores the deleted row, so the flag is
            // set back to false; when the caller owns the transaction nothing is rolled back here.
            if(startedWork) {
                try {
                    session.rollback();
                    m_isNewObject = false;
                } catch (Exception re) {
                }
            }
            // Message arguments are an empty string, the object kind, the entity name and the
            // failure text, using getMessage for InterchangeExceptions and toString otherwise.
            CxVector v = new CxVector(4);
            v.addElement("");
            v.addElement("project element definition");
            v.addElement(getEntityName());
            if(ex instanceof InterchangeExceptions) {
                v.addElement(ex.getMessage());
            } else {
                v.addElement(ex.toString());
            }
            throw new RepositoryException(msg.generateMsg(2118, CxMsgFormat.XRD_ERROR, v));
        }
    }
    
    /*************************************************************************************************************************
     * retrieve()
     * Retrieves all repository project element objects for this object's project ID.
     * @param session PersistentSession object used for data access.
     * @returns an enumeration of CxReposProjElements
     * @throws RepositoryException
     ************************************************************************************************************************/
    public final Enumeration retrieve(PersistentSession session)
        throws RepositoryException
    {
        
        if(isTraceEnabled(1)) {
            printTrace("Retrieving all repository project elements definitions with project ID " + getProjectId());
        }
        try
        {
            //Strings all go in as bound params to fulfill the part of the vector query where the ? is.
            CxVector v = new CxVector(1);
            v.add(getProjectId());
            // Runs the registered retrieve with the project id; the result rows are then read from
            // the session itself through hasMoreElements and nextElement.
            session.doService(RETRIEVE, v);

            CxVector projElems = new CxVector(); v = null;
            while(session.hasMoreElements()) 
            {
                // Each row becomes a new object through the private constructor, which marks it as
                // persisted.
                RepositoryEntity ree = new ReposProjElement((CxVector)session.nextElement());
                if(isTraceEnabled(1)) {
                    printTrace(ree.getEntityName());
                }
                projElems.addElement(ree);
            }
            // Returns an enumeration over the collected objects, which is empty when the project
            // has no elements; this method does not release the session.
            return projElems.elements();
        }
        catch (Exception e)
        {
            // Any failure, including a bad row rejected by mapFromVector, is reported as error
            // 2113 naming the project id.
            throw new RepositoryException(msg.generateMsg(2113, CxMsgFormat.XRD_ERROR, "", 
                "project elements definitions with project ID " + getProjectId(), e.getMessage()));
        }
    }
    



    /*************************************************************************************************************************
     * retrieveIt()
     *  Retrieves this project element by its name and project ID and releases the session.
     *  @param session PersistentSession object used for data access.
     *  @exception RepositoryException
     ************************************************************************************************************************/
    public void retrieveIt(PersistentSession session)
        throws RepositoryException
    {
        // Values are added as name, then project id, matching the placeholder order of the
        // predicate query.
        CxVector v = new CxVector();
        v.addElement(getElementName());
        v.addElement(getProjectId());
        if(isTraceEnabled(1)) {
            printTrace("Retrieving repository project element definition " + getElementName());
        }
        try
        {
            session.doService(PREDICATE_RETRIEVE, v);
            // An empty result is turned into a not-found error naming the element, which the catch
            // clauses below then handle.
            if(!session.hasMoreElements()) 
            {
                throw new ReposEntityNotFoundException(msg.generateMsg(2102, CxMsgFormat.XRD_ERROR,
                "Error: ", " project definition ", getElementName()));
            }
            // Only the first matching row is read into this object, overwriting every field and
            // marking it persisted.
            this.mapFromVector((CxVector)session.nextElement());
            // The session is released on success, so the caller must not reuse it afterwards.
            session.release(); 
        }
        catch(PersistentSessionException dbe)
        {
            // Rolls back any open transaction and releases the session, ignoring errors from the
            // cleanup itself, before reporting error 2111.
            try
            {
                if(session.inTransaction())
                {
                    session.rollback();
                }
                session.release();
            }
            catch (PersistentSessionException pse)
            {}
            throw new RepositoryException(msg.generateMsg(2111, 
                CxMsgFormat.XRD_ERROR, "", " project element definition ", getElementName(), dbe.getMessage()));
        }
        catch(RepositoryException e)
        {
            // Cleans up the same way but rethrows the original RepositoryException unchanged.
            try
            {
                if(session.inTransaction())
                {
                    session.rollback();
                }
                session.release();
            }
            catch (PersistentSessionException pse)
            {}
            throw e;
        }
        catch(Exception ex)
        {
            CxVector a = new CxVector(4);
            // Releases the session before building error 2111; unlike the clauses above, no
            // rollback is attempted here.
            session.release();
            a.addElement("");
            a.addElement(" project element definition ");
            a.addElement(getElementName());
            if(ex instanceof InterchangeExceptions) 
            {
                a.addElement(ex.getMessage());
            } 
            else 
            {
                a.addElement(ex.toString());
            }
            throw new RepositoryException(msg.generateMsg(2111, CxMsgFormat.XRD_ERROR, a));
        }
    }
    /*************************************************************************************************************************
     * delete()
     * Deletes the repository object from the database. 
     * @param session PersistentSession object used for data access.
     ************************************************************************************************************************/
    public void delete(PersistentSession session)
        throws RepositoryException
    {
        CxVector v = new CxVector(2);
		// For an unpersisted object nothing is executed and no error is raised.
		if(!m_isNewObject) // Only delete objects that have already been persisted
		{
	        // Binds the entity name, which setElementName keeps equal to the element name,
	        // followed by the project id, in deleteQuery's placeholder order.
	        v.addElement(this.getEntityName());
	        v.addElement(this.getProjectId());
	        try
	        {
	            // Removes every row matching name and project id; this method leaves m_isNewObject
	            // unchanged, and write is what resets it.
	            session.executeImmediate(deleteQuery, v);
	        }
	        catch (Exception e)
	        {
	            CxVector error = new CxVector(4);
	            error.addElement("");
	            error.addElement("project element definition"); 
	            error.addElement(getEntityName());
	            if(e instanceof InterchangeExceptions)    {
	                error.addElement(e.getMessage());
	            } else {
	                error.addElement(e.toString());
	            }
	            // Any failure becomes error 2117 with the same four arguments that write uses for
	            // its errors.
	            throw new RepositoryException(msg.generateMsg(2117, CxMsgFormat.XRD_ERROR, error));
	        }
		}
    }

    /*************************************************************************************************************************
     * setElementName()
     * Sets the element name and the entity name.
     ************************************************************************************************************************/
    final public void setElementName(String iVal)
    {
        this.m_elementName = iVal;
        // Keeps the entity name used by delete, trace output and validation in step with the
        // element name.
        setEntityName(m_elementName);
    }


    /*************************************************************************************************************************
     * getElementName()
     ************************************************************************************************************************/
    final public String getElementName()
    {
        return m_elementName;
    }


    /*************************************************************************************************************************
     * setProjectId()
     *  Sets the project Id.
     ************************************************************************************************************************/
    final public void setProjectId(String iVal)
    {
        // Used as the key for retrieve, deleteAllElementsForProject and delete, so it should be
        // set before any of them is called.
        this.m_projId = iVal;    
    }


    /*************************************************************************************************************************
     * getProjectId()
     *  Gets the project Id.
     * Returns:  (String)
     ************************************************************************************************************************/
    final public String getProjectId()
    {
        return m_projId;
    }
    /*************************************************************************************************************************
     * setElementType()
     * Sets the element type.
     ************************************************************************************************************************/
    final public void setElementType(String iVal)
    {
         this.m_elementType = iVal;
    }

    /*************************************************************************************************************************
     * getElementType()
     * Gets the element type.
     * @return m_elementType. 
     ************************************************************************************************************************/
    final public String getElementType()
    {
         return m_elementType;
    }


    /*************************************************************************************************************************
     * setDescription()
     * Sets the element description
     ************************************************************************************************************************/
    final public void setDescription(String iVal)
    {
        this.m_description = iVal;
    }


    /*************************************************************************************************************************
     * getDescription()
     * Gets the element description
     * @return m_description 
     ************************************************************************************************************************/
    final public String getDescription()
    {
        return m_description;
    }


    /*************************************************************************************************************************
     * setElementId()
     * Sets the element id.
     ************************************************************************************************************************/
    final public void setElementId(int iVal)
    {
        this.m_elementId = iVal;
    }


    /*************************************************************************************************************************
     * getElementId()
     * Gets the element id.
     ************************************************************************************************************************/
    final public int getElementId()
    {
        return m_elementId;
    }

    /*************************************************************************************************************************
     * setParentElementId()
     * Sets the parent element Id
     ************************************************************************************************************************/
    final public void setParentElementId(int iVal)
    {
        this.m_parentElementId = iVal;
    }


    /*************************************************************************************************************************
     * getParentElementId()
     * Gets the parent element Id.
     ************************************************************************************************************************/
    final public int getParentElementId()
    {
        return m_parentElementId;
    }


    /*************************************************************************************************************************
     * validateObjectAttributes()
     * Validates the attributes of the object.
     ************************************************************************************************************************/
    private final void validateObjectAttributes()
        throws RepositoryException
    {
        CxVector v;
        // Checks the entity name, which setElementName keeps equal to the element name.
        String name = getEntityName();
        // A null value or one longer than 80 characters fails; an 81-character name, for example,
        // raises error 2154 with arguments for the version, the object kind, the value and the
        // limit 80.
        if (name == null || name.length() > 80) {
            v = new CxVector();
            v.addElement("");
            v.addElement(getEntityVersion().toString() + " project Element definition"); 
            v.addElement(name);
            v.addElement(new Integer(80));
            throw new RepositoryException(msg.generateMsg(2154, CxMsgFormat.XRD_ERROR, v));
        }

        // The project id gets the same null and 80-character check.
        name = getProjectId();
        if (name == null || name.length() > 80) {
            v = new CxVector();
            v.addElement("");
            v.addElement(getEntityVersion().toString() + " project Element definition"); 
            v.addElement(name);
            v.addElement(new Integer(80));
            throw new RepositoryException(msg.generateMsg(2154, CxMsgFormat.XRD_ERROR, v));
        }

        // The element type is checked against the same limit of 80 characters.
        name = getElementType();
        if (name == null || name.length() > 80) {
            v = new CxVector();
            v.addElement("");
            v.addElement(getEntityVersion().toString() + " project Element definition"); 
            v.addElement(name);
            v.addElement(new Integer(80));
            throw new RepositoryException(msg.generateMsg(2154, CxMsgFormat.XRD_ERROR, v));
        }
    }
    /*************************************************************************************************************************
     * mapFromVector()
     * Maps the data in the vector into Java member variables.
     ************************************************************************************************************************/
    private final void mapFromVector(CxVector proj)
        throws RepositoryException
    {
        int i = 0;
        try
        {
            // Reads the columns by position in table order, as returned by the select * retrieve
            // queries.
            setProjectId((String)proj.elementAt(i++));//projId
            setElementName((String)proj.elementAt(i++));//name
            setElementType((String)proj.elementAt(i++));//elementType
            // Both id columns are read as Integer objects and unboxed.
            setElementId(((Integer)proj.elementAt(i++)).intValue());//elementId
            setParentElementId(((Integer)proj.elementAt(i++)).intValue()); //parentElementId
            // A SQL NULL description becomes an empty string rather than null, so a later write
            // stores an empty string.
            if(proj.elementAt(i) != null) {
                setDescription((String)proj.elementAt(i++)); //description
            } else {
                setDescription("");//make sure we reset the description
                // Advances the index past the description column in this branch as well, so both
                // branches end at the same position.
                ++i;
            }
            // An object built from a row counts as persisted, so a later write deletes this row
            // before inserting.
            m_isNewObject = false;
        }
        catch(ArrayIndexOutOfBoundsException e)  //should never happen but be ready
        {
            // A row shorter than six columns raises a fatal error 2001 that names the element when
            // its name was already read.
            CxVector a = new CxVector(2);
            if(getEntityName() == null) {
                a.addElement("project Element definition");
            } else {
                a.addElement("project Element definition: " + getEntityName());
            }
            a.addElement(e.toString());
            throw new RepositoryException(msg.generateMsg(2001, CxMsgFormat.XRD_FATAL, a));
        }
    }
    /*************************************************************************************************************************
     * mapToVector()
     * Maps the data in the members into a CxVector.
     ************************************************************************************************************************/
    private final CxVector mapToVector()
        throws RepositoryException
    {
        CxVector projElement = new CxVector();
        // Stands in for a SQL NULL value in the description column.
        CxSqlNull nullID = new CxSqlNull(5);
        // Validation runs before the vector is built, so write never sends a row with a missing or
        // overlong key value.
        validateObjectAttributes();//throws exception if any attributes are invalid.

        projElement.addElement(getProjectId());//projId
        projElement.addElement(getElementName());//name
        projElement.addElement(getElementType());//elementType
        projElement.addElement(new Integer(getElementId())); //elementId
        projElement.addElement(new Integer(getParentElementId()));//parentElementId
        //need to escape ' and " characters in variable fields
        if(getDescription() != null && !m_hasDescBeenEscaped) {
            // Escapes quote characters only once per object and stores the escaped text back into
            // the description field.
            setDescription(escapeQuotes(getDescription()));
            m_hasDescBeenEscaped = true;
        }
        // A null description is sent as the SQL null marker; any other value is sent as the
        // escaped text.
        projElement.addElement(getDescription() == null  ? nullID: getDescription());//description
        return projElement;
    }
}
