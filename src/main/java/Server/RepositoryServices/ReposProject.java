package Server.RepositoryServices;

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

import JallaLin.XMLReposEntities.XMLProjectProcessor;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;

/**
This class stores a project definition in the repository.  A project
definition describes a group of elements; the elements are kept both in
an XML blob and as separate element rows.
<p>An element is uniquely defined in a project by the combination
of that element's name and type.  Element IDs are assigned within a
project definition.
@see RepositoryEntity
*/

public class ReposProject extends RepositoryEntity {
	@SuppressWarnings("unused")
	private final static String copyright =
		"(C) Copyright Sample Software Ltd 1997, 2003.";
			
	//Member Variables
	private String                  m_name;
	private CxVersion        		m_structureVersion;
	private int                     m_status;
	private int                     m_clientFlags;
	private Date                    m_timeStamp;
	private String                  m_description;
    private boolean 				m_hasDescBeenEscaped = false;
    private ArrayList m_elements;
    @SuppressWarnings("unused")
	private boolean m_isNewObject;
	
	//Accessor strings
    private String NAME_RETRIEVAL;
    private String NAME_RETRIEVAL_ACCESSOR;
	private final static String MY_TABLE_NAME = "CxReposProjects";
	
	private final static String REPOSITORY_VERSION_NUMBER = "4.2.0";
	
	// The XML structure version that describes how the contents of the
	// BLOB are structured.
	private final static String STRUCTURE_VERSION_4_0_0 = "1.0.0"; // used up to 4.0.0
	private final static String CURRENT_STRUCTURE_VERSION = "1.0.0"; // used currently
	
    /**
    * The repository entity blob.  This is an XML document describing
    * the elements that are part of the project definition.
    */
    private String m_blobContent;	//Contains the blob itself, OR null if no blob
	private boolean m_blobWritten;
	private boolean m_newBlob;
	private boolean m_blobPopulated;
	
	//
	// creation methods =============================================================================================
	//
	/**
	This method creates an empty ReposProject.
	*/
	public ReposProject() {
		super();
		// 27 is the repository object type code for projects, kept as given.
		this.setReposObjType(27);
		this.initAccessors();
		this.initSpecialAccessors();
		m_elements = new ArrayList();
		m_timeStamp = new Date(System.currentTimeMillis());
		setIsNewObject(true);
		setNewBlob(true);
		try {
			m_structureVersion = new CxVersion(CURRENT_STRUCTURE_VERSION);
		} catch (CxVersionFormatException e) {
			//this shouldn't happen, versions should be valid
		}
		
	}
	/** 
	This constructor will create a ReposProject and populate it with the values
	contained in the CxVector parameter.
	@param v A CxVector containing the values in the following order:
	<p> The name of the project
	<br> The structure version
	<br> The status
	<br> The client flags
	<br> The timestamp
	<br> The description
	*/
	public ReposProject(CxVector v) throws RepositoryException {
		this();
		mapFromVector(v);
	}
	
	/**
	This constructor will create a ReposProject with the given name.
	@param projName The name of this ReposProject
	*/
	public ReposProject(String projName){
		this();
		if (isTraceEnabled(5)) {
			printTrace("Create new repository project definition " + projName);
		}
		
	 	setProjectName(projName);
	 	// A project built from a name has no blob to parse, so it must not be populated over its
	 	// empty element list.
	 	m_blobPopulated = true;
	 	
	}
	
	/**
	 * Create the schema.
	 */
	public void createSchema(PersistentSession con)
		throws  RepositoryException 
	{
		if (isTraceEnabled(6)) {
			printTrace("Creating schema for " + MY_TABLE_NAME);
		}
		
		// Create the table and index for each DBMS
		if ((getConfiguredDbms() == REPOS_DB_SQL_SERVER) ||
			(getConfiguredDbms() == REPOS_DB_SQL_ANYWHERE)) {
			try {
				con.executeImmediate(
					"create table CxReposProjects " + 
					"(name nvarchar(80)not null, " + 
					"structureVersion nvarchar(30)not null, " + 
					"status integer not null, " + 
					"clientFlags integer not null, " + 
					"timestamp datetime not null, " + 
					"description nvarchar(255)null)");
			
				con.executeImmediate(
					"create unique clustered index CxReposProjects_idx on CxReposProjects(name)");
			} catch (InterchangeExceptions e) {
				throw new RepositoryException(msg.generateMsg(
					2006, CxMsgFormat.XRD_FATAL, e.getMessage()));
			}
		} else if (getConfiguredDbms() == REPOS_DB_ORACLE) { 
			try {
				con.executeImmediate(
					"create table CxReposProjects " + 
					"(name varchar(80)not null, " + 
					"structureVersion varchar(30)not null, " + 
					"status integer not null, " + 
					"clientFlags integer not null, " + 
					"timestamp date not null, " + 
					"description varchar(255)null)");
						
				con.executeImmediate(
					"create unique index CxReposProjects_idx on CxReposProjects(name)");		
			} catch (InterchangeExceptions e) {
				throw new RepositoryException(msg.generateMsg(
					2006, CxMsgFormat.XRD_FATAL, e.getMessage()));
			}
		} else if (getConfiguredDbms() == REPOS_DB_DB2) {
			try {
				con.executeImmediate(
					"create table CxReposProjects " + 
					"(name varchar(80)not null, " + 
					"structureVersion varchar(30)not null, " + 
					"status integer not null, " + 
					"clientFlags integer not null, " + 
					"timestamp timestamp not null, " + 
					"description varchar(255))");

				// The index name differs from the other branches, so existsIndex checks on
				// CxReposProjects_idx do not find it on this DBMS.
				con.executeImmediate(
					"create unique index CxReposProjects_ix on CxReposProjects" 
					+ "(name) cluster allow reverse scans");
			} catch (InterchangeExceptions e) {
				throw new RepositoryException(msg.generateMsg(
					2006, CxMsgFormat.XRD_FATAL, e.getMessage()));
			}
		} else { 
			// Unsupported DBMS
			throw new RepositoryException(msg.generateMsg(2139, CxMsgFormat.XRD_ERROR));
		}
		
		ReposVersion v = new ReposVersion(MY_TABLE_NAME, 
			REPOSITORY_VERSION_NUMBER);
		v.registerAccessors(con);
		try {
			// Does the entity already exist?
			ReposVersion old = v.retrieve(con, MY_TABLE_NAME);
			// An existing version record with the same number is left in place; a differing one is
			// replaced.
			if (old.getVersion().compareTo(REPOSITORY_VERSION_NUMBER) != 0) {
				// It exists, but isn't the same.
				// Delete the old version and write the new one.
				old.delete(con);
				v.write(con);
			}
		} catch (ReposEntityNotFoundException rnfe) {
			// Since it was not found, then proceed as normal
			v.write(con);
		}				
	}	
	
	/**
	 * Simply deletes all projects from the repository. 
	 * @param con The session to use during this method.
	 * @throws RepositoryException The repository was unable to delete
	 * all entities in the repository.
	 */
	public void deleteAll(PersistentSession con)
		throws RepositoryException
	{
		if (isTraceEnabled(4)){
			printTrace("Deleting all projects");
		}

		try {
			con.executeImmediate("delete from " + MY_TABLE_NAME);
			// We must also delete all the blobs!
			ReposBlob blob = new ReposBlob("Project");
			blob.deletebyType(con);
			blob = null;
		} catch (InterchangeExceptions e) {
			throw new RepositoryException(msg.generateMsg(
				2117, CxMsgFormat.XRD_ERROR, "", "projects", e.getMessage()));
		}		
	}


	/**
	This method sets the accessor names used in the class.
	 */
	public void initAccessors() 
	{
		myTableName = "CxReposProjects";
		RETRIEVE = "Projects Retrieve";
		PREDICATE_RETRIEVE = "Project PredRetrieve";
		RETRIEVE_ACCESSOR = "select * from CxReposProjects";
		
	
		RETRIEVE_ACCESSOR_WITH_PREDICATE = "select * from CxReposProjects "+
											"where name = ?";
		
		
		// The six placeholders follow the column order of the table and of mapToVector.
		writeQuery = "insert into CxReposProjects values(?, ?, ?, ?, ?, ?)";
		// No update query exists, so write replaces a project by deleting and inserting.
		updateQuery = null;		
		
		deleteQuery = "delete from CxReposProjects "	+ "where name = ?";
	}
	
	/**
	 * Initialize the special accessors for this class.
	 */
	public void initSpecialAccessors() {
		NAME_RETRIEVAL = "ProjectRetrieveName";
		NAME_RETRIEVAL_ACCESSOR = "select name from CxReposProjects";
	}
	
	public void registerSpecialAccessors(PersistentSession con) 
		throws RepositoryException
	{
		try {
			con.registerAccessor(
				NAME_RETRIEVAL, NAME_RETRIEVAL_ACCESSOR);
		} catch (PersistentSessionException pse) {
			CxVector params = new CxVector(2);
			params.addElement("ReposProject");
			params.addElement(pse.getMessage());
			throw new RepositoryException(msg.generateMsg(
				2004, CxMsgFormat.XRD_FATAL, params));
		}
	}
	
    /**
     * This method is used to upgrade the ReposProject in the database
     * to the highest version that this code is aware of.
     * @throws RepositoryException The upgrade failed.
     */
    public void upgrade() 
        throws RepositoryException
    {
        PersistentSession con = null;
        
        try {
        
            ReposVersion vers = 
                new ReposVersion().retrieve(MY_TABLE_NAME);
            
            con = getConnection();
			
			// The column change is applied only when the stored version is below 4.1.1; any older
			// version still gets its version record raised to the current number below.
			if((vers.getVersion().compareTo(REPOSITORY_VERSION_NUMBER) < 0) && 
				(vers.getVersion().compareTo("4.1.1") < 0)){
				if ((getConfiguredDbms() == REPOS_DB_SQL_SERVER) ||
					 (getConfiguredDbms() == REPOS_DB_SQL_ANYWHERE)) {
					if(!con.inTransaction()){
						con.beginWork();
					}
					// Switch the character columns to nvarchar, rebuilding the index.
					if (con.existsIndex(null, MY_TABLE_NAME, "CxReposProjects_idx")){
						con.executeImmediate("Drop Index CxReposProjects.CxReposProjects_idx");
					}
					con.executeImmediate("alter table CxReposProjects alter column name " +
							"nvarchar(80)not null");
					con.executeImmediate("alter table CxReposProjects alter column structureVersion " +
							"nvarchar(30)not null");
					con.executeImmediate("alter table CxReposProjects alter column description " +
							"nvarchar( 255)null");
					if (!con.existsIndex(null, MY_TABLE_NAME, "CxReposProjects_idx")) {
						con.executeImmediate(
							"create unique clustered index CxReposProjects_idx on CxReposProjects(name)");
					}
				}
			}

			vers.setEntityVersion(new CxVersion(REPOSITORY_VERSION_NUMBER));
			vers.update(con);
			
            // A transaction is open only if the DBMS branch above started one, so commit is
            // skipped otherwise.
            if (con.inTransaction()) {
                con.commit();
            }
        } catch(InterchangeExceptions e) {
            throw new RepositoryException(e.getExceptionObject());
        } finally {
        	// The connection is released on both success and failure; it is null only when
        	// getConnection was not reached.
        	if (con != null) {
            	con.release();
            	con = null;
        	}
		}
    }

	/** 
	Writes a ReposProject to the repository, overwriting any instance that
	exists with the same name.
	@throws RepositoryException Writing failed.
	*/
	public void write() 				
		throws RepositoryException 
	{
		PersistentSession con = null;
		con = getConnection();
	
		try {
			con.beginWork();
			
			// Any rows stored under this name are removed first and the flags reset; the blob is
			// then inserted rather than updated and the row insert cannot collide with the unique
			// name index.  The element list is kept, since delete clears it.
			ArrayList elements = new ArrayList(m_elements);
			this.setIsNewObject(false);
			delete(con);
			m_elements.addAll(elements);
			this.setIsNewObject(true);
			this.setBlobWritten(false);
			this.setNewBlob(true);
			
			// Fill the elements from the blob contents
			if (!m_blobPopulated) {
				populate();
			}
	
			if (isTraceEnabled(2)) {
				printTrace("Writing project definition " + getEntityName());
			}
			
			// The blob is written before the project row, all inside the transaction begun above,
			// so a later failure rolls both back together.
			writeBlob(con);
	
			// If we're using Oracle, we need to set the date format.	
			if (getConfiguredDbms() == REPOS_DB_ORACLE) {
				con.executeImmediate("alter session set nls_date_format = " + 
					"'YYYY-MM-DD HH24:MI:SS'");
			}

			con.executeImmediate(writeQuery, mapToVector());
			this.writeAllElements(con);
			con.commit();
			con.release();
			this.setIsNewObject(false);
		} catch (RepositoryException e) {
			try {
				if (con.inTransaction())
					con.rollback();
				con.release();
			} catch (PersistentSessionException e2) {
				// The original failure is replaced by a connection error when rollback itself
				// fails.
				con.release();			
			
				throw new RepositoryException(msg.generateMsg(
					2003, CxMsgFormat.XRD_ERROR, e.getMessage()));
			}
			throw e;
		} catch (Exception e) {
			try {
				CxVector v = new CxVector(4);
				if (con.inTransaction())
					con.rollback();
				con.release();
				v.addElement("");
				v.addElement("project definition");
				v.addElement(getEntityName());
				if (e instanceof InterchangeExceptions){
                    v.addElement(e.getMessage());
                } else {
                    v.addElement(e.toString());
                }

				throw new RepositoryException(msg.generateMsg(
					2118, CxMsgFormat.XRD_ERROR, v));
			} catch (PersistentSessionException e2) {
				con.release();
				throw new RepositoryException(
					msg.generateMsg(2003, CxMsgFormat.XRD_ERROR, 
					e.getMessage()));
			}
		}
	}
	
	/**
	This method retrieves a list of all ReposProject names out of the
	repository that exist.
	@return A CxVector containing Strings of the names of the existing ReposProjects.
		 */
	public final CxVector getAllNames()
		throws RepositoryException 
	{
		PersistentSession con = null;
		CxVector names = new CxVector();
		con = getConnection();
	
		try {
			con.doService(NAME_RETRIEVAL,(CxVector)null);
			while(con.hasMoreElements()) {
				names.addElement(((CxVector)con.nextElement()).firstElement());
			}
			con.release();
			
		} catch (Exception e) {
			con.release();
			CxVector v1 = new CxVector(3);
			v1.addElement("Project");
			if (e instanceof InterchangeExceptions){
                v1.addElement(e.getMessage());
            } else {
                v1.addElement(e.toString());
            }

			throw new RepositoryException(msg.generateMsg(
				2100, CxMsgFormat.XRD_ERROR, v1));
		}
	
		return names;
	}	
	
	/**
	This method retrieves all project definitions from the repository.
	@return A Enumeration of ReposProjects.
	 */	
	public final Enumeration retrieve() 
		throws RepositoryException
	{
		PersistentSession con = null;
		if(isTraceEnabled())
			printTrace("Retrieving all project definitions...");
		con = getConnection();
		
		try {
			con.doService(RETRIEVE);
			ReposProject obj = null;
			CxVector v = new CxVector();
			while(con.hasMoreElements()){
				obj = new ReposProject((CxVector)con.nextElement());
				if(isTraceEnabled())
					printTrace(obj.getEntityName());
				// Elements are read from their own rows, so the blob is marked populated without
				// being parsed.
				obj.retrieveAllElements(con);
				obj.setNewBlob(false);
				obj.setBlobWritten(true);
				obj.setIsNewObject(false);
				obj.m_blobPopulated = true;
				v.addElement(obj);
			}
			
			con.release();		
			return v.elements();
		
		} catch (RepositoryException e) {
			con.release();			
			throw e;
		} catch (Exception e){
			CxVector v = new CxVector(2);
			con.release();
			v.addElement("project definitions");
			throw new RepositoryException(msg.generateMsg(
				2113, CxMsgFormat.XRD_ERROR, v));
		}
	}
	
	// This method retrieves the project definition from the repository
	// identified by its project name
	public void retrieveIt()
		throws RepositoryException 
	{
		PersistentSession con = null;
		CxVector params = new CxVector();
		params.addElement(getProjectName());

		// Retrieve the project definition with this name.
	 	if (isTraceEnabled(1)) {
			printTrace("Retrieving repository project definition " + 
				getProjectName());
		}
	
		con = getConnection();		
		try {
			// First the blob
			retrieveBlob(con);
			con.doService(PREDICATE_RETRIEVE, params);
			if (con.hasMoreElements()) {
				mapFromVector((CxVector)con.nextElement());
				retrieveAllElements(con);
				setNewBlob(false);
				setBlobWritten(true);		
				setIsNewObject(false);
				this.m_blobPopulated = true;
				con.release();
			} else {
				throw new ReposEntityNotFoundException(msg.generateMsg(
					2102, CxMsgFormat.XRD_ERROR, 
					"Error: ", " project definition ", getProjectName()));
			}
		} catch (PersistentSessionException e) {
			try {
				if(con.inTransaction()){
					con.rollback();
				}
				con.release();		
			} catch (PersistentSessionException e2){
				// Do nothing.
			}
			throw new RepositoryException(msg.generateMsg(
		  		2111, CxMsgFormat.XRD_ERROR, 
		  		"", " project definition ",
		  		getProjectName(), e.getMessage()));	
		  } catch (RepositoryException e) {
		  	try {
				if(con.inTransaction()){
					con.rollback();
				}
				con.release();		
			} catch (PersistentSessionException e2){
				// Do nothing.
			}
		  	throw e;
		  } catch (Exception e) { 		
			CxVector v = new CxVector(4);
			con.release();
			v.addElement("");
			v.addElement(" project definition ");
			v.addElement(getProjectName());
			if (e instanceof InterchangeExceptions){
                v.addElement(e.getMessage());
            } else {
                v.addElement(e.toString());
            }
			throw new RepositoryException(msg.generateMsg(
		  		2111, CxMsgFormat.XRD_ERROR, v));
		  }
	}
		
	/** 
	This method deletes the ReposProject from the database.
	@throws RepositoryException An error occurred stopping the ReposProject from being
	deleted.
	*/
	public void delete() 
		throws RepositoryException 
	{
		PersistentSession con = null;
		CxVector params = new CxVector();
    
		if (isTraceEnabled(4)) {
			printTrace("Deleting native map definition " + getEntityName());
		}

	
		con = getConnection();

		try {
			con.beginWork();
			// Remove the project along with its blob and elements
			delete(con);
			con.commit();
			con.release();
		} catch (Exception e) {
			try {
				CxVector v = new CxVector(4);
				if(con.inTransaction()){
					con.rollback();
				}
				con.release();
				// Repository errors are rethrown unchanged after rollback; only other exceptions
				// are wrapped.
				if (e instanceof RepositoryException) {
					throw (RepositoryException)e;
				} else {
					v.addElement("");
					v.addElement("Project definition");
					v.addElement(getEntityName());
					if (e instanceof InterchangeExceptions){
                        v.addElement(e.getMessage());
                    } else {
                        v.addElement(e.toString());
                    }

					throw new RepositoryException(msg.generateMsg(
						2117, CxMsgFormat.XRD_ERROR, v));
				}
			} catch (PersistentSessionException e2) {
				con.release();
				throw new RepositoryException(msg.generateMsg(
					2003, CxMsgFormat.XRD_ERROR, e2.getMessage()));
			}
		}
	
  	}	// delete


	// Internal delete used by write() and delete().  Nothing is deleted
	// for an object that has not been written to the database yet.
  	private void delete(PersistentSession con) 
  		throws RepositoryException 
  	{
		CxVector params = new CxVector(1);
    
		// An object never stored has no blob, elements or row, so deleting would only issue
		// needless statements.
		if (getIsNewObject())
			return;
		
		// First, delete the blob.
		ReposBlob blob = new ReposBlob("Project", getEntityName());
		// The blob and elements go before the project row so no blob or element outlives its
		// project within the transaction.  A project constructed under a stored name may find
		// no blob of its own.
		try {
			blob.delete(con);
		} catch (RepositoryException e) {
			if (e.getExceptionObject().getMsgNumber() != ReposBlob.ROW_NOT_FOUND)
				throw e;
		}
	
		// This also clears the in-memory element list, so write keeps a copy and restores it
		// afterwards.
		deleteAllElements(con);
		params.addElement(getEntityName());
		try {
			con.executeImmediate(deleteQuery, params);
		} catch (Exception e) {
			CxVector v = new CxVector(4);			
			v.addElement("");
			v.addElement("project definition");
			v.addElement(getEntityName());
			if (e instanceof InterchangeExceptions)
				v.addElement(e.getMessage());
			else
				v.addElement(e.toString());
			throw new RepositoryException(msg.generateMsg(
				2117, CxMsgFormat.XRD_ERROR, v));
		}
	}	// private delete


	/**
	* This method is for ease of code.  It will check and see if a specific 
	* element exists in this project.  If so, that element is returned.  If 
	* not, a new element is created, added to the element list, and returned.
	* The element ID's are assigned when this method creates a new element.
	*
	* @param elName a String that indicates the name of the element to be 
	*    retrieved.
	* @param elType a String that indicates the type of the element to be 
	*    retrieved.
	* @return a ReposProjElement, either an existing one or a new instance.
	*    If it be the latter, then its ID is the number of elements plus one
	*    and its parent ID is -1.
	*/
	public final ReposProjElement getElementInstance(String elName, String elType)
	{
		ReposProjElement elem, rval = null;
		int i;
		
		//
		// Search.
		// 
		int size = m_elements.size();
		// The loop stops at the first element whose name and type both match, so a duplicate pair
		// added elsewhere is never returned.
		for(i = 0; (i < size) && (rval == null); i++) {
			elem = (ReposProjElement)m_elements.get(i);
			if(elem.getElementName().equals(elName) && 
			        elem.getElementType().equals(elType)){
			    rval = elem;
			}
		} // for
			
		//
		// If it was not found, create a new one.  It will not be written
		// to the repository at this point.
		//
		if(rval == null) {
			rval = new ReposProjElement(getProjectName());
			rval.setElementName(elName);
			rval.setElementType(elType);
			// New IDs are the list size plus one, e.g. the fourth new element in a three-element
			// project gets ID 4; after removeElement an ID can repeat, since IDs are not checked
			// for uniqueness.
			rval.setElementId(size + 1);
            rval.setParentElementId(-1);
			m_elements.add(rval);    
		}

		return rval;		
	} // getElementInstance
	
	/** 
	* Returns the ReposProjElement at the index indicated.
	* @param index A non-negative int value.
	* @return The ReposProjElement at that index.
	*/
	public final ReposProjElement getElement(int index) { 
		return (ReposProjElement)m_elements.get(index);
	}

    /**
     * Removes the ReposProjElement at the index indicated.
     * @param index A non-negative int value.
     */
    public final void removeElement(int index){
        m_elements.remove(index);
    }
    
	/**
	Counts the number of ReposProjElements that are stored in this ReposProject.
	@return The number of ReposProjElements contained.
	*/
	public final int countElement() { 
		return m_elements.size();
	}

	public final void setProjectName(String projectName) {
		this.m_name = projectName;
		setEntityName(projectName);
	}
		
	public final String getProjectName() {
		return m_name;
	}

	/**
	 * Get the structure version.  This represents how the internal contents 
	 * (i.e. the BLOB data) is laid out.
	 * @return CxVersion The version of the BLOB.
	 */	
	public CxVersion getStructureVersion() {
		return m_structureVersion;
	}
	
	public void setStructureVersion(String structureVersion) 
		throws RepositoryException 
	{
		try {
			m_structureVersion = new CxVersion(structureVersion);
		} catch (CxVersionFormatException v) {
			throw new RepositoryException(v.getExceptionObject());
		}
	}
	
	public final void setTimeStamp(Date timeStamp) {
		this.m_timeStamp = timeStamp;
	}
		
	public final Date getTimeStamp() {
		return m_timeStamp;
	}
	
	public final void setClientFlags(int flags) {
		this.m_clientFlags = flags;
	}
	
	public final int getClientFlags() {
		return m_clientFlags;
	}	

	public final void setDescription(String description) {
		this.m_description = description;	
	}
		
	public final String getDescription() {
		return m_description; 
	}
	
	/**
	 * Set the BLOB content.  This is an XML blob that represents all of the
	 * elements that are a part of the project.
	 * @param blob The XML representation of the contents of the project.
	 */
	public void setBlob(String blob)
	{
		m_blobContent = blob;
		m_blobPopulated = false;
		setBlobWritten(false);
	}
	
	/**
	 * Retrieve the BLOB content.  This is an XML blob that represents all of
	 * the elements that are a part of the project.
	 * @return String containing an XML document.
	 */
	public String getBlob()
	{
		return m_blobContent;
	}
	
	/**
	 * Populates this object's elements by parsing the blob content.
	 * @throws RepositoryException An error occurred parsing the blob.
	 */
	private final void populate()
		 throws RepositoryException 
	{
		// Parsing happens at most once per blob; setBlob clears the flag so a new blob is parsed
		// again.
		if (m_blobPopulated) return;
		
		// The list is cleared before the null check, so a null blob yields a project with no
		// elements.
		m_elements.clear();
		
		if(m_blobContent == null) return;
		
		try {
			InputStream is = RepositoryEntity.getReposInputStream(
					                        m_blobContent,
                                            false);
			RepositoryEntity.parseRepositoryDocument(is,
	            XMLProjectProcessor.createInstance(this));
	        // The stream is closed only on success; on a parse failure it is left for collection.
	        is.close();
		} catch (Throwable e) {
			CxVector v = new CxVector(1);
			v.addElement("project definitions");
			v.addElement(e.getMessage());
			throw new RepositoryException(msg.generateMsg(
				2244, CxMsgFormat.XRD_FATAL, v));
		}
		
		m_blobPopulated = true;
	}
	
   /**
    * Retrieve the blob from the repository.
    */
   private final void retrieveBlob(PersistentSession con) 
   		throws RepositoryException 
   {
		ReposBlob blob = new ReposBlob("Project", getEntityName());
		blob.retrieve(con);
		// A data type of zero is treated as no stored blob and reported as an error rather than as
		// an empty project.
		if ( blob.getDataType() == 0 ) {
			String s = "project definition";
			throw new RepositoryException(msg.generateMsg(
				2243, CxMsgFormat.XRD_ERROR, s));
		}	
		byte[] b = blob.getBlob();
		try {
			// The blob bytes are stored as UTF-8 and decoded with the same charset that writeBlob
			// uses to encode them.
			if (b != null)
				setBlob(new String(b, "UTF8"));
			else
				setBlob(null);
		} catch (Exception e) {
		}
		setBlobWritten(true);
		setNewBlob(false);
   }
	
   private final void writeBlob(PersistentSession con)
   		throws RepositoryException
   {
	   // Skipping an already written blob avoids writing it twice.
	   if (isBlobWritten()) return;
	   
	   ReposBlob blob = new ReposBlob("Project", getEntityName());
	   byte[] b = null;
	   try {
		   if (m_blobContent != null)
		   	b = m_blobContent.getBytes("UTF8");
	   } catch (Exception e) {
	   			//If we end up here, there's a big coding problem
	   }
	   blob.setBlob(b);
	   // A new blob needs an insert; a blob that was read from the repository is updated in place.
	   if (isBlobNew()) {
		   blob.write(con);
	   } else {
		   blob.update(con);
	   }
	   setBlobWritten(true);
	   setNewBlob(false);
   }
   
   private final void validateObjectAttributes() throws RepositoryException
   {
	String name = getEntityName();
	// The limit of 80 matches the nvarchar(80) and varchar(80) name column created in
	// createSchema.
	if (name == null || name.length() > 80){
		CxVector v = new CxVector();
		v.addElement("");
		v.addElement(getEntityVersion().toString() +
			" project definition");
		v.addElement(name);
		v.addElement(new Integer(80));
		throw new RepositoryException(msg.generateMsg(
			2154, CxMsgFormat.XRD_ERROR, v));
	}
   }
	
	/**
	This method maps a CxVector to a ReposProject.
	@param v A CxVector with the following data elements in the indicated
	order - <br> The name of the project
	<br> The structure version
	<br> The status
	<br> The client flags
	<br> The timestamp
	<br> The description
     @throws RepositoryException The values could not be obtained from
     the CxVector.
	*/
	private final void mapFromVector(CxVector v)
		throws RepositoryException {
		int i = 0;
		try {
			setProjectName((String)v.elementAt(i++));
			m_structureVersion = new CxVersion(((String)v.elementAt(i++)));
			m_status = ((Integer)v.elementAt(i++)).intValue();
			m_clientFlags = ((Integer)v.elementAt(i++)).intValue();
			m_timeStamp = (Date)v.elementAt(i++);
		    // A null description column is mapped to an empty string, so after a read
		    // getDescription never returns null.
		    if (v.elementAt(i) != null) {
				setDescription((String)v.elementAt(i++));		
		    } else {
		        setDescription("");
		        i++;
		    }
		} catch (ArrayIndexOutOfBoundsException e) {
			CxVector params = new CxVector(2);
			if (getEntityName() == null) {
				params.addElement("project definition");
			} else {
				params.addElement("project definition: " + 
					getEntityName());
			}
			params.addElement(e.toString());
			throw new RepositoryException(msg.generateMsg(
		  		2001, CxMsgFormat.XRD_FATAL, params));
		} catch (CxVersionFormatException v2) {
			CxVector params = new CxVector(2);
			if (getEntityName() == null) {
				params.addElement("project definition");
			} else {
				params.addElement("project definition: " + 
					getEntityName());
			}
			params.addElement(v2.getMessage());
			throw new RepositoryException(msg.generateMsg(
		  		2001, CxMsgFormat.XRD_FATAL, params));
		}
	}
	
	/**
	This method maps a ReposProject object to a CxVector.
	@return A CxVector.
	*/
	private final CxVector mapToVector()
		throws RepositoryException{
		CxVector v = new CxVector();
		CxSqlNull n = new CxSqlNull(5);
	
		validateObjectAttributes();
		
		v.addElement(getEntityName());
		v.addElement(m_structureVersion.toString());
		v.addElement(new Integer(m_status));
		v.addElement(new Integer(m_clientFlags));
		v.addElement(ReposRelnRole.getDateAsString(getTimeStamp(), getConfiguredDbms()));
		// The description is escaped only once per object; without the flag each repeated write
		// would escape the quotes again and double them.
		if ((this.getDescription() != null) && (!this.m_hasDescBeenEscaped)) {
            this.setDescription(
                escapeQuotes(
                this.getDescription()));
            this.m_hasDescBeenEscaped = true;
        }
        // A null description is sent as a typed SQL null rather than a Java null, so the nullable
        // description column receives NULL.
        v.addElement((getDescription() == null ? n : getDescription()));

		return v;
	}



	/**
	Deletes all elements stored for this project from the repository and
	clears the element list.
	@param con The current connection to use.
	*/
	private final void deleteAllElements(PersistentSession con)
		throws RepositoryException{
		ReposProjElement i = new ReposProjElement(getProjectName());
		i.deleteAllElementsForProject(con);
		m_elements.clear();
	}

    /**
     * Retrieve all of the element names in the project.
     * @return An ArrayList of ArrayLists, the inner lists containing two
     * Strings - the first being the element name and the second being the
     * element type.
     */
    public final ArrayList getElementNames()
    {
        int length = m_elements.size();
        ArrayList rval = new ArrayList(length);
        for (int i = 0; i < length; i++) {
            ReposProjElement elem;
            elem = (ReposProjElement)m_elements.get(i);
            ArrayList pair = new ArrayList(2);
            pair.add(elem.getElementName());
            pair.add(elem.getElementType());
            rval.add(pair);
        }
        return rval;
    }

    final void retrieveAllElements(PersistentSession con)
    	throws RepositoryException
    {
        m_elements.clear();
        ReposProjElement relem;
        Enumeration e;
        e = new ReposProjElement(getProjectName()).retrieve(con);
        while (e.hasMoreElements()) {
            relem = (ReposProjElement)e.nextElement();
            m_elements.add(relem);
        }
    }

	/**
	 * This method writes each of the project's elements to the repository,
	 * replacing the elements stored there before.
	 * @param con The current connection to use.
	 * @throws RepositoryException There was a problem with the repository
	 * attempting to write one of the elements.
	 */
	private final void writeAllElements(PersistentSession con)
		throws RepositoryException
	{
	 	// Delete the existing elements of this project
		new ReposProjElement(getProjectName()).deleteAllElementsForProject(con);
		if(m_elements.isEmpty()){
			return;
		}

		// Store all of the elements
		int size = m_elements.size();
		for(int i = 0; i < size; i++) {
			((ReposProjElement)m_elements.get(i)).write(con);
		}
	}
    
    private final void setBlobWritten(boolean value) {
    	m_blobWritten = value;
    }
   
    private final boolean isBlobWritten() {
    	return m_blobWritten;
    }
    
    private final void setNewBlob(boolean value) {
    	m_newBlob = value;
    }
    
    private final boolean isBlobNew() {
    	return m_newBlob;
    }
	
	private final boolean getIsNewObject(){
		return this.m_isNewObject;	
	}
	
	private final void setIsNewObject(boolean b){
		m_isNewObject = b;	
	}
}
