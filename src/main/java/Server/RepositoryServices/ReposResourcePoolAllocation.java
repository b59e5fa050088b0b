/*
 * Maps rows of one repository table to objects of this class and back. Each row holds a resource
 * pool allocation: a four-column key of resource name, owner name, owner type and resource class
 * name, plus a minimum and a maximum value. Rows move in and out as six-element vectors in column
 * order, through mapToVector for writes and mapFromVector for reads. update inserts a new object
 * through write, and updates a stored one only after a setter has marked it dirty. delete removes
 * an object by its key. createSchema builds the table and records its version, and upgrade
 * rebuilds the table through a temporary copy when the stored version is older than 4.1.1.
 */
package Server.RepositoryServices;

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

/**
 * The entity name is the four key strings joined with no separator: "cpu", "agentA", "C" and
 * "Pool" give "cpuagentACPool". It appears in traces and in every error message built here.
 */
public class ReposResourcePoolAllocation extends RepositoryEntity
{
    private static final String copyright = "(C) Copyright Example Vendor 1997, 2003.";

    private String resourceName;
    private String ownerName;
    private String ownerType;
    private String resourceClassName;
    private int    minAllocValue;
    private int    maxAllocValue;
    /**
     * The six-argument constructor sets this to true and write clears it. Objects built from a
     * vector keep the default false. update reads it to choose between INSERT and UPDATE.
     */
    private boolean isNewObject;

    /**
     * createSchema stores this version and upgrade compares against it. upgrade also writes it
     * back once it has finished.
     */
    private static final String REPOSITORY_VERSION_NUMBER = "4.2.0";
    private static final String MY_TABLE_NAME = "CxReposResourcePoolAllocation";
    private static final String MY_IDX_NAME = "ResrcePoolAllocIdx";


// The following queries are used during upgrade. Retrieve all ResourcePoolAllocation entries where the resource class name is
// greater than 450 characters.

	  private static final String GREATER_SIZE_SQL="for MS SQL select all those rows with resouceclassname greater than 450 in size";
	  /**
	   * These constants are accessor names, not SQL. registerSpecialAccessors binds each name to
	   * the SQL text in the matching protected field below, and upgrade and the copy method run
	   * them by name through session.doService.
	   */
	  private static final String GREATER_SIZE_ORA_DB2="for Oracle /DB2 select all those rows with resouceclassname greater than 450 in size";
	  private static final String WRITE_TEMP_TABLE_REPOSRESOURCEPOOL="insert into temp table of reposresourcepool";
	  private static final String RETRIEVE_TEMP_TABLE_REPOSRESOURCEPOOL="retrieve from temp table of reposresourcepool";
	  private static final String WRITE_TABLE_REPOSRESOURCEPOOL="insert into table of reposresourcepool";




	  /**
	   * initSpecialAccessors fills these from myTableName. greaterSizeSql uses len() and
	   * greterSizeOraDb2 uses length(); the DBMS test in upgrade picks between them.
	   */
	  protected String greaterSizeSql;
	  protected String greterSizeOraDb2;
	  protected String writeTempTableReposResourcePool;
	  protected String retrieveTempTableReposResourcePool;
	  protected String writeTableReposResourcePool;

    /** Default Constructor
     *
     */
    public ReposResourcePoolAllocation()
        {
	    super();
	    // initAccessors must run before initSpecialAccessors, because the latter builds its SQL
	    // from myTableName. Every constructor keeps this order.
	    initAccessors();
	    initSpecialAccessors();
        }


    /** Constructor
     *
     */
    public ReposResourcePoolAllocation(String msgPrefix)
        {
	    super();
	    setReposObjType(26);
            // msgPrefix begins the error messages that write, update, delete and mapFromVector
            // build.
            this.msgPrefix = msgPrefix;
	    initAccessors();
	    initSpecialAccessors();
        }


    /**
     * Constructor
     *
     * @param res ReposResourcePoolAllocation to be copied into this object
     */
    public ReposResourcePoolAllocation(ReposResourcePoolAllocation res)
        {
            this(res.resourceName, res.ownerName, res.ownerType, res.resourceClassName,
                 res.minAllocValue, res.maxAllocValue);
            // The six-argument constructor has just set isNewObject to true, so this line must
            // come after it to carry over the source's flag. A copy of a retrieved object is
            // therefore updated rather than inserted.
            isNewObject = res.getIsNewObject();
        }


    /** Constructor
     *
     * @param rName resource name
     * @param oName owner name
     * @param oType owner type
     * @param rCName resource class name
     * @param miAV minimum allocation value
     * @param maAV maximum allocation value
     */
    public ReposResourcePoolAllocation(String rName, String oName, String oType,
                                       String rCName, int miAV, int maAV)
        {
            super();
            if (isTraceEnabled(5))
                printTrace("Resource Pool Allocation entry "+rName+","
                           +miAV+","
                           +maAV+" for owner "+oName+", "+oType+" created");
            setReposObjType(26);
            // A newly built object has no row yet, so its first update goes through write as an
            // INSERT.
            isNewObject = true;
            setEntityName(rName+oName+oType+rCName);
            resourceName = rName;
            ownerName = oName;
            ownerType = oType;
            resourceClassName = rCName;
            minAllocValue = miAV;
            maxAllocValue = maAV;
            initAccessors();
	    initSpecialAccessors();
        }


    /** constructor
     *
     */
    public ReposResourcePoolAllocation(CxVector vect)
        throws RepositoryException
        {
	    super();
	    setReposObjType(26);
	    initAccessors();
	    initSpecialAccessors();
            // isNewObject stays false here, so rows read by the retrieve methods are issued an
            // UPDATE, not an INSERT, when passed to update.
            mapFromVector(vect);
        }


    /**
     * Placeholder order is fixed. writeQuery takes the six columns in table order, as mapToVector
     * yields them. updateQuery takes the two values and then the four key columns. deleteQuery
     * takes the four key columns alone. RETRIEVE and PREDICATE_RETRIEVE are the names handed to
     * session.doService, while RETRIEVE_ACCESSOR and its predicate form hold the SQL text.
     */
    public final void initAccessors()
        {
            myTableName = MY_TABLE_NAME;
            RETRIEVE = "Resource Pool Allocation Retrieve";
            PREDICATE_RETRIEVE = "Resource Pool Alocation PredRetrieve";
            RETRIEVE_ACCESSOR = "select * from " + myTableName;
            // The predicate filters on three key columns only. One resource and owner can
            // therefore match several rows that differ in resource class name.
            RETRIEVE_ACCESSOR_WITH_PREDICATE = RETRIEVE_ACCESSOR + " where resourceName = ? and ownerName = ? and ownerType = ?";
            updateQuery = "update " + myTableName + " set minAllocValue = ? , maxAllocValue = ? " +
                " where resourceName = ? " +" and ownerName = ? and ownerType = ? and resourceClassName = ? ";
            writeQuery = "insert into " + myTableName + " values (?, ?, ?, ?, ?, ?)";
            deleteQuery = "delete from " + myTableName + " where resourceName = ? " +
                            " and ownerName = ? and ownerType = ? and resourceClassName = ? ";
        }



    public void initSpecialAccessors()
        {
	    greaterSizeSql ="select * from " +myTableName +" where len(resourceClassName) > 450";
	    greterSizeOraDb2 ="select * from " +myTableName +" where length(resourceClassName) > 450";
	    writeTableReposResourcePool="insert into " +myTableName +" values (?, ?, ?, ?, ?, ?)";
	    writeTempTableReposResourcePool = "insert into CxPoolAlloc_Temp values (?, ?, ?, ?, ?, ?)";
	    retrieveTempTableReposResourcePool="select resourceName , ownerName ,ownerType ,resourceClassName ,minAllocValue ,maxAllocValue from CxPoolAlloc_Temp";
	}


    /**
     * Registers the five upgrade queries with the given session under the names above. Upgrade and
     * copy code can then run them with session.doService. The first registration failure stops the
     * rest and becomes a fatal RepositoryException.
     */
    public void registerSpecialAccessors(PersistentSession session)
	throws RepositoryException
    {
	try {
	    session.registerAccessor(GREATER_SIZE_SQL,greaterSizeSql);
	    session.registerAccessor(GREATER_SIZE_ORA_DB2,greterSizeOraDb2);
	    session.registerAccessor(WRITE_TEMP_TABLE_REPOSRESOURCEPOOL,writeTempTableReposResourcePool);
	    session.registerAccessor(RETRIEVE_TEMP_TABLE_REPOSRESOURCEPOOL,retrieveTempTableReposResourcePool);
	    session.registerAccessor(WRITE_TABLE_REPOSRESOURCEPOOL,writeTableReposResourcePool);
	}
	catch(PersistentSessionException e)
		{
			// The two message parameters are the class name and the session's error text.
			CxVector v=new CxVector(2);
			v.addElement("ReposResourcePoolAllocation");
			v.addElement(e.getMessage());
			throw new RepositoryException(msg.generateMsg(2004,CxMsgFormat.XRD_FATAL,v));
		}


       }


    /**
     * Creates the table with its columns in the same order as mapToVector and writeQuery, since
     * writeQuery inserts positionally without naming columns. The version is recorded only after
     * CREATE TABLE succeeds. A failure in either step becomes a fatal RepositoryException.
     */
    public final void createSchema(PersistentSession session)
        throws RepositoryException
        {
            if (isTraceEnabled(6))
                printTrace("Creating schema for table "+MY_TABLE_NAME);
	    try
	    {
		// Only SQL Server gets nvarchar columns. Every other configured DBMS gets varchar with the
		// same widths.
		if(getConfiguredDbms() == REPOS_DB_SQL_SERVER)
		    session.executeImmediate("create table " + MY_TABLE_NAME +
					 " (resourceName nvarchar(160)not null, ownerName nvarchar(160) not null"+
					 ", ownerType nvarchar(80) not null, resourceClassName nvarchar(450) not null"+
					 ", minAllocValue integer not null, maxAllocValue integer not null)");
		else
		    session.executeImmediate("create table " + MY_TABLE_NAME +
					 " (resourceName varchar(160)not null, ownerName varchar(160) not null"+
					 ", ownerType varchar(80) not null, resourceClassName varchar(450) not null"+
					 ", minAllocValue integer not null, maxAllocValue integer not null)");
	    insertVersion(session,MY_TABLE_NAME,REPOSITORY_VERSION_NUMBER);
            }
	  catch(InterchangeExceptions miE)
		{
		    throw new RepositoryException(msg.generateMsg(2006,CxMsgFormat.XRD_FATAL,miE.getMessage()));
		}
    }



    /**
     * Reads the table's stored version and, when it is below 4.1.1, checks for resource class
     * names over 450 characters. If none exist, it copies the rows into CxPoolAlloc_Temp, drops
     * and recreates the table, copies the rows back and drops the temporary table. It then records
     * the current version and commits. Every exit releases the connection.
     */
    public void upgrade()
	throws RepositoryException {
	PersistentSession session=null;
	// The version is read before any connection is taken. A failure here leaves the method without
	// wrapping and with nothing to release.
	ReposVersion versionInfo=(new ReposVersion()).retrieve(this.MY_TABLE_NAME); //check the version
	CxVersion version=versionInfo.getVersion();

	    try {
		session=getConnection();

		// Versions compare as ordered values. A stored 4.1.5 passes this test but fails the next
		// one, so it skips the rebuild and only has its version row rewritten below. A stored
		// 4.0.0 passes both tests and goes through the full rebuild.
		if(version.compareTo(this.REPOSITORY_VERSION_NUMBER)<0) {

		    //there is no need for upgrade if the current version is higher
		    if(version.compareTo("4.1.1")<0) {		//existing table structure

			//retrieve all tuples which have resource class length > 450

			if(!session.inTransaction())
			session.beginWork();

			// SQL Server and SQL Anywhere get the len() query, and every other DBMS gets length().
			if(this.getConfiguredDbms()==REPOS_DB_SQL_SERVER ||
			   this.getConfiguredDbms()==REPOS_DB_SQL_ANYWHERE)
			    session.doService(this.GREATER_SIZE_SQL);
			else
			    session.doService(this.GREATER_SIZE_ORA_DB2);
			ResultSet	resultSet = session.getResultSet();

			int count=0;
			// Names build up as " " plus " name" per row. Rows "p1" and "p2" give "  p1 p2" and
			// count 2, and both appear in the abort message.
			String resName=" ";                         //resource names with >450 size RCN

			while(resultSet.next()) {                   //collect the offending rows
			    resName=resName+" "+resultSet.getString("resourceName");
			    count++;

			//need to throw an exception with the names of tuples whose..
			//..resource class name is greater than 450.
			}

			// Any such row aborts before any table is created or dropped, so the original table
			// stays as it was.
			if(count>0) {
			    throw new RepositoryException(msg.generateMsg(2260,CxMsgFormat.XRD_FATAL,this.MY_TABLE_NAME,
									  "following "+count+" "+"tuples with resourceName"
									  +resName+
									  " have resourceClassName more than 450 characters."
									  +" As this is not supported in the current version,"
									  +" this table can't be upgraded"));

			}

			//else we need to go ahead with the upgradation
			//1. Create a temp table with increased length
			    if(this.getConfiguredDbms()==REPOS_DB_SQL_SERVER)
				session.executeImmediate("create table CxPoolAlloc_Temp (resourceName nvarchar(160)not null, ownerName nvarchar(160) not null"+
							 ", ownerType nvarchar(80) not null, resourceClassName nvarchar(450) not null"+
							 ", minAllocValue integer not null, maxAllocValue integer not null)");
			    else
				session.executeImmediate("create table CxPoolAlloc_Temp (resourceName varchar(160)not null, ownerName varchar(160) not null"+
							 ", ownerType varchar(80) not null, resourceClassName varchar(450) not null"+
							 ", minAllocValue integer not null, maxAllocValue integer not null)");

			//2. Retrieve from current table entries into temp table
			copyReposResourcePoolAllocationTable(this.MY_TABLE_NAME, "CxPoolAlloc_Temp", session);
			//drop table
			session.executeImmediate(" drop table "+this.MY_TABLE_NAME);

			//3. Create table with increased length

			if(this.getConfiguredDbms()==REPOS_DB_SQL_SERVER)
			session.executeImmediate("create table " + this.MY_TABLE_NAME +
						 " (resourceName nvarchar(160)not null, ownerName nvarchar(160) not null"+
						 ", ownerType nvarchar(80) not null, resourceClassName nvarchar(450) not null"+
						 ", minAllocValue integer not null, maxAllocValue integer not null)");
		else
			session.executeImmediate("create table " + this.MY_TABLE_NAME +
						 " (resourceName varchar(160)not null, ownerName varchar(160) not null"+
						 ", ownerType varchar(80) not null, resourceClassName varchar(450) not null"+
						 ", minAllocValue integer not null, maxAllocValue integer not null)");

			//4. copy from temp table into the new table
			copyReposResourcePoolAllocationTable("CxPoolAlloc_Temp", this.MY_TABLE_NAME, session);
			//5. drop temp table
			session.executeImmediate(" drop table CxPoolAlloc_Temp");

		}
		}
			// This runs for every stored version that reaches this point, not only for rebuilt
			// tables. Afterwards the version row holds REPOSITORY_VERSION_NUMBER.
			versionInfo.setEntityVersion(new CxVersion(REPOSITORY_VERSION_NUMBER));
			versionInfo.update(session); //update the repos version table

		// beginWork is called only in the rebuild branch, so commit runs only when some
		// transaction is open on this session.
		if(session.inTransaction())
		    (session).commit();
	    }
	    catch(InterchangeExceptions miE) {
		// Interchange failures keep their original exception object. Any other exception below is
		// reported by its message alone.
		throw new RepositoryException(miE.getExceptionObject());
	    }
	    catch(Exception e) {
		CxVector v = new CxVector(4);
		v.addElement(e.getMessage());
		throw new RepositoryException(msg.generateMsg(2135,CxMsgFormat.XRD_ERROR,v));
	    }
	    finally {
		// The connection is released on success and on every failure path.
		if(session!=null) {
		    session.release();
		    session=null;
		}
	    }
    }


	/* copy the entire TABLE using the
	 * RETRIEVE or RETRIEVE_TEMP_TABLE_REPOSRESOURCEPOOL and the
	 * WRITE_TEMP_TABLE_REPOSRESOURCEPOOL or
	 * WRITE_TABLE_REPOSRESOURCEPOOL accessor
	 */

    public void copyReposResourcePoolAllocationTable(String source, String target,
					PersistentSession session)
	    throws RepositoryException
    {
	// Reads every row of the source table and inserts it into the target, one row per doService
	// call in the session's current transaction. The source and target names select the read and
	// write accessors. Each must be this table's name or CxPoolAlloc_Temp.
	try{
	    // The main table is read with RETRIEVE. The temporary table is read with the registered
	    // temp accessor, which takes no parameters, so it gets an empty vector.
	    if(source.equals(this.MY_TABLE_NAME)) //done for safety as we cant validate 'source' while calling the method
		session.doService(RETRIEVE);
	    else if(source.equals("CxPoolAlloc_Temp"))
		session.doService(RETRIEVE_TEMP_TABLE_REPOSRESOURCEPOOL,new CxVector());

	    // The rows come from the result set of whichever read was just issued on this session.
	    ResultSet resultSet = session.getResultSet();



	    // Each row's values are read into locals before any write runs on the same session.
	    // Columns are read by name, so column order in the source does not matter.
	    while(resultSet.next()) {
		String resName =resultSet.getString("resourceName");
		String ownerName = resultSet.getString("ownerName");
		String ownerType = resultSet.getString("ownerType");
		String resClassName =resultSet.getString("resourceClassName");
		int minAlloc = resultSet.getInt("minAllocValue");
		int  maxAlloc = resultSet.getInt("maxAllocValue");


		// The vector follows the table's column order, because both insert accessors use
		// positional VALUES with six placeholders.
		CxVector cxv = new CxVector();
		cxv.addElement(resName);
		cxv.addElement(ownerName);
		cxv.addElement(ownerType);
		cxv.addElement(resClassName);
		cxv.addElement(new Integer(minAlloc));
		cxv.addElement(new Integer(maxAlloc));

		// A target that matches neither name gets nothing written, although the source is still
		// read in full.
		if(target.equals("CxPoolAlloc_Temp"))
		    session.doService(WRITE_TEMP_TABLE_REPOSRESOURCEPOOL,cxv);

		if(target.equals(this.MY_TABLE_NAME))
		    session.doService(WRITE_TABLE_REPOSRESOURCEPOOL,cxv);

	    }
	}
	catch(Exception e)
	    {
		// Any failure, from SQL or from a missing column, becomes a fatal RepositoryException
		// carrying only its message.
		throw new RepositoryException(msg.generateMsg(2006,CxMsgFormat.XRD_FATAL,e.getMessage()));
	    }
    }


    /** Retrieve all resource pool allocations
     *
     */
    public final Enumeration retrieve()
        throws RepositoryException
        {
            // Reads every row into a vector first, so the whole table is loaded and the connection
            // released before the caller sees the first element.
            return retrieveAsAVector().elements();
        }


    /** Retrieve all resource pool allocations as a Vector
     *
     */
    public final Vector retrieveAsAVector()
        throws RepositoryException
        {
            if (isTraceEnabled())
                printTrace("Retrieving all resource pool allocations... ");
            // This method takes and releases its own connection. Each catch releases it before
            // throwing, because there is no finally block.
            PersistentSession session = getConnection();
            try
                {
                session.doService(RETRIEVE);
                Vector v = new Vector();
                // Each row arrives as a CxVector in column order and is mapped through the vector
                // constructor, so every returned object has isNewObject false.
                while (session.hasMoreElements())
                    {
                    RepositoryEntity entity = new ReposResourcePoolAllocation((CxVector)session.nextElement());
                    if (isTraceEnabled())
                        printTrace(entity.getEntityName());
                    v.addElement(entity);
                    }
                session.release();
                return v;
                }
            catch (PersistentSessionException miE)
                {
                session.release();
                Vector vect = new Vector(3);
                vect.addElement("");
                vect.addElement("all resource pool allocations");
                vect.addElement(miE.getMessage());
                throw new RepositoryException(msg.generateMsg(2113,CxMsgFormat.XRD_ERROR,vect));
                }
            catch (RepositoryException miE)
                {
                // Checked after the session exception, so a repository error from mapping a row
                // passes out unchanged instead of being wrapped again.
                session.release();
                throw miE;
                }
            catch (Exception e)
                {
                session.release();
                Vector vect = new Vector(3);
                vect.addElement("");
                vect.addElement("all resource pool allocations");
                // Interchange exceptions contribute their message, and others contribute
                // toString(), which includes the exception's class name.
                if (e instanceof InterchangeExceptions)
                    vect.addElement(e.getMessage());
                else
                    vect.addElement(e.toString());
                throw new RepositoryException(msg.generateMsg(2113,CxMsgFormat.XRD_ERROR,vect));
                }
        }


    /** Retrieve the resource pool allocations for a resource and owner
     *
     */
    public final Enumeration retrieve(String rName, String oName, String oType)
        throws RepositoryException
        {
            return retrieveAsAVector(rName, oName, oType).elements();
        }


    public final Vector retrieveAsAVector(String rName, String oName, String oType)
        throws RepositoryException
        {
            // A null session tells the next overload to take and release its own connection.
            return retrieveAsAVector(null, rName, oName, oType);
        }


    /** Retrieve the resource pool allocations for a resource and owner as a Vector.
     *  A connection is acquired and released here when no session is passed in.
     */
    public final Vector retrieveAsAVector(PersistentSession session, String rName, String oName, String oType)
        throws RepositoryException
        {
            CxVector v = new CxVector(3);
            v.addElement(rName);
            v.addElement(oName);
            v.addElement(oType);
            if (isTraceEnabled())
                printTrace("Retrieving all resource pool allocations for "+rName+", "+oName+", "+oType+"... ");
            // A session passed in by the caller is used but never released here, so the caller can
            // keep it for later work in the same transaction.
            boolean ownSession = session == null;
            if (ownSession)
                session = getConnection();
            try
                {
                // The three parameters bind in the predicate's order: resource name, owner name,
                // owner type.
                session.doService(PREDICATE_RETRIEVE, v);
                Vector result = new Vector();
                while (session.hasMoreElements())
                    {
                    RepositoryEntity entity = new ReposResourcePoolAllocation((CxVector)session.nextElement());
                    if (isTraceEnabled())
                        printTrace(entity.getEntityName());
                    result.addElement(entity);
                    }
                return result;
                }
            catch (PersistentSessionException miE)
                {
                Vector vect = new Vector(3);
                vect.addElement("");
                vect.addElement("resource pool allocations for "+rName+", "+oName+", "+oType+"... ");
                vect.addElement(miE.getMessage());
                throw new RepositoryException(msg.generateMsg(2113,CxMsgFormat.XRD_ERROR,vect));
                }
            catch (Exception e)
                {
                Vector vect = new Vector(3);
                vect.addElement("");
                vect.addElement("resource pool allocations for "+rName+", "+oName+", "+oType+"... ");
                if (e instanceof InterchangeExceptions)
                    vect.addElement(e.getMessage());
                else
                    vect.addElement(e.toString());
                throw new RepositoryException(msg.generateMsg(2113,CxMsgFormat.XRD_ERROR,vect));
                }
            finally
                {
                // The release runs after the result is built or after the exception is created,
                // but only for a connection taken in this call.
                if (ownSession)
                    session.release();
                }
        }


      /**
       * Inserts this object as a new row through writeQuery. A row with the same key already
       * stored makes the insert fail, unless the table rejects nothing.
       */
      protected final void write(PersistentSession session)
        throws RepositoryException
    {
        try {
            if (isTraceEnabled(2))
                {
                printTrace("Writing "+getEntityName()+","+minAllocValue+","+maxAllocValue);
                }
            session.executeImmediate(writeQuery, mapToVector());
            // Once the row exists, later update calls go down the UPDATE path.
            isNewObject = false;
        } catch (InterchangeExceptions miE) {
                Vector v = new Vector(4);
                v.addElement(msgPrefix+": ");
                v.addElement("resource pool allocation entry:");
                v.addElement(getEntityName());
                v.addElement(miE.getMessage());
                throw new RepositoryException(msg.generateMsg(2118,CxMsgFormat.XRD_ERROR,v));
        }
    }


    /** Update the resource
     *
     */
    public final void update(PersistentSession session)
        throws RepositoryException
        {
            // A new object is inserted whether or not it is dirty.
            if (isNewObject)
                {
                write(session);
                return;
                }
            // Only the two setters in this class set dirty, so an unchanged stored object costs no
            // SQL.
            if (!dirty)
                return;
            if (isTraceEnabled(3))
                printTrace("Updating "+getEntityName()+","
                           +maxAllocValue+", "+minAllocValue);
            // The order must match updateQuery: the two values in SET, then the four key columns
            // in WHERE.
            Vector v = new Vector(4);
            v.addElement(new Integer(minAllocValue));
            v.addElement(new Integer(maxAllocValue));
            v.addElement(resourceName);
            v.addElement(ownerName);
            v.addElement(ownerType);
            v.addElement(resourceClassName);
            try
                {
                session.executeImmediate(updateQuery,v);
                // A zero update count means no row had this key. The session is rolled back, which
                // undoes all its pending work, not just this call, and an error naming the entry
                // is thrown.
                if(session.getUpdateCount() <= 0)
                    {
                    try
                        {
                        Vector vect = new Vector(4);
                        session.rollback();
                        vect.addElement(msgPrefix+": ");
                        vect.addElement("resource pool allocation entry:");
                        vect.addElement(getEntityName());
                        throw new RepositoryException(msg.generateMsg(2114,CxMsgFormat.XRD_ERROR,vect));
                        }
                    catch (PersistentSessionException miE)
                        {
                        Vector temp = new Vector(1);
                        temp.addElement(miE.getMessage());
                        // If the rollback itself fails, that failure is reported as fatal in place
                        // of the missing-row error.
                        throw new RepositoryException(msg.generateMsg(2003,CxMsgFormat.XRD_FATAL,temp));
                        }
                    }
                }
            catch (RepositoryException miE)
                {
                // Rethrown as is, so the missing-row and rollback errors above keep their own
                // messages.
                throw miE;
                }
            catch (InterchangeExceptions miE)
                {
                Vector vect = new Vector(4);
                vect.addElement(msgPrefix+": ");
                vect.addElement("resource pool allocation entry:");
                vect.addElement(getEntityName());
                vect.addElement(miE.getMessage());
                throw new RepositoryException(msg.generateMsg(2116,CxMsgFormat.XRD_ERROR,vect));
                }
        }


    /** Delete the resource
     *
     */
    public void delete(PersistentSession session)
        throws RepositoryException
        {
            // The four key values bind to deleteQuery's placeholders in order. The Vector grows
            // past its initial capacity of three.
            Vector v = new Vector(3);
            v.addElement(resourceName);
            v.addElement(ownerName);
            v.addElement(ownerType);
            v.addElement(resourceClassName);
            try
                {
                if (isTraceEnabled(4))
                    printTrace("Deleting "+getEntityName()+","+minAllocValue+","+maxAllocValue);
                session.executeImmediate(deleteQuery, v);
                // Deleting a key that matches no row is reported as an error, not ignored.
                if(session.getUpdateCount() <= 0)
                    {
                    Vector vect = new Vector(4);
                    vect.addElement(msgPrefix+": ");
                    vect.addElement("resource pool allocation entry:");
                    vect.addElement(getEntityName());
                    throw new RepositoryException(msg.generateMsg(2136,CxMsgFormat.XRD_ERROR,vect));
                    }
                }
            catch (InterchangeExceptions miE)
                {
                Vector vect = new Vector(5);
                vect.addElement(msgPrefix+": ");
                vect.addElement("resource pool allocation entry:");
                vect.addElement(getEntityName());
                vect.addElement(miE.getMessage());
                throw new RepositoryException(msg.generateMsg(2117,CxMsgFormat.XRD_ERROR,vect));
                }
        }


    /** Delete All the resource
     *
     */
    public void deleteAll(PersistentSession session)
        throws RepositoryException
        {
            // Removes every row of the table in the caller's session. It does not check the
            // object's own key fields.
            try
                {
                if (isTraceEnabled(4))
                    printTrace("Deleting all resource pool allocations.");
                session.executeImmediate("delete from " + MY_TABLE_NAME);
                }
            catch (InterchangeExceptions miE)
                {
                throw new RepositoryException(msg.generateMsg(2117,CxMsgFormat.XRD_ERROR,"resource pool allocation entry",miE.getMessage()));
                }
        }



    /** map from a CxVector to a ResourcePoolAllocation
     *
     */
    public final void mapFromVector(CxVector vect)
        throws RepositoryException
        {
            // Reads the vector by position: four strings, then two Integers, in column order. An
            // index past the end is reported as a fatal RepositoryException naming the entity. A
            // wrong element type is not caught here.
            try
                {
                int i=0;
                resourceName = (String)vect.elementAt(i++);
                ownerName = (String)vect.elementAt(i++);
                ownerType = (String)vect.elementAt(i++);
                resourceClassName = (String)vect.elementAt(i++);
                // The entity name is set before the two numbers are read. If a short vector fails
                // there, the error message can already name this row.
                setEntityName(resourceName+ownerName+ownerType+resourceClassName);
                minAllocValue = ((Integer) vect.elementAt(i++)).intValue();
                maxAllocValue = ((Integer)vect.elementAt(i++)).intValue();
                }
            catch(ArrayIndexOutOfBoundsException e)
                {
                Vector v = new Vector(1);
                v.addElement(msgPrefix+": ");
                // If the failure came before the name was set, the class name stands in for it in
                // the message.
                if(getEntityName() != null)
                    v.addElement(getEntityName());
                else
                    v.addElement("ReposResourcePoolAllocation");
                throw new RepositoryException(msg.generateMsg(2002,CxMsgFormat.XRD_FATAL,v));
                }
        }


    /** mapToVector
     *
     */
    public final CxVector mapToVector()
        throws RepositoryException
        {
            // The order is the table's column order, which both writeQuery and the vector
            // constructor depend on.
            CxVector vector = new CxVector(6);
            vector.addElement(resourceName);
            vector.addElement(ownerName);
            vector.addElement(ownerType);
            vector.addElement(resourceClassName);
            vector.addElement(new Integer(minAllocValue));
            vector.addElement(new Integer(maxAllocValue));
        return vector;
        }


    // getResourceName.
    public final String getResourceName()
        {
            return(resourceName);
        }


    // getOwnerName.
    public final String getOwnerName()
        {
            return(ownerName);
        }

    // getOwnerType.
    public final String  getOwnerType()
        {
            return(ownerType);
        }

    // getResourceClassName.
    public final String getResourceClassName()
        {
            return(resourceClassName);
        }

    // getMinAllocValue.
    public int getMinAllocValue()
        {
            return(minAllocValue);
        }

    // getMaxAllocValue.
    public int getMaxAllocValue()
        {
            return(maxAllocValue);
        }

    // setMinAllocValue.
    public void setMinAllocValue(int value)
        {
            minAllocValue = value;
            // Marks the object so the next update issues SQL. Only the two values have setters, so
            // the key stays fixed after construction.
            dirty = true;
        }

    /**
     * setMaxAllocValue.
     */
    public void setMaxAllocValue(int value) {

          maxAllocValue = value;
          dirty = true;
    }


    public final boolean getIsNewObject()
        {
        return(isNewObject);
        }



    /**
     * Setting true makes the next update insert a row, and setting false makes it issue an UPDATE
     * against the current key.
     */
    public final void setIsNewObject(boolean b)
        {
            isNewObject=b;
        }
}
