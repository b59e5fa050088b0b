/*
 * Maps rows of the CxReposBenchBO table to and from objects. Each row records a business object
 * assigned to a benchmark component, with an optional collaboration and port, a size and a verb
 * list. Every constructor builds the SQL text and accessor names into fields through initAccessors
 * and initSpecialAccessors, and registerSpecialAccessors must register those names on a session
 * before doService can run them. Rows travel as an eight-element vector (name, benchmark,
 * component, type, collaboration, port, size, verb) whose order matches the table's columns, and
 * the same fields also convert to a delimited string and to an XML entity. The newObject flag
 * makes write choose between insert and update, and lets delete skip objects that were never
 * stored.
 */
package Server.RepositoryServices;

import PrineVel.CxContext;
import PrineVel.CxExceptionObject;
import PrineVel.CxVector;
import PrineVel.CxVersion;
import PrineVel.Exceptions.InterchangeExceptions;
import PrineVel.Exceptions.PersistentSessionException;
import PrineVel.Exceptions.ReposEntityNotFoundException;
import PrineVel.Exceptions.RepositoryException;
import PrineVel.PersistentServices.PersistentSession;
import PrineVel.CxMsgFormat;

import PrideTia.BMBOProperty;

import com.ibm.btools.entity.Benchmark.benchVerb;
import com.ibm.btools.entity.Benchmark.businessObject;
import com.ibm.btools.orion.XmlEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * One instance stands for one table row, and it also serves as the entry point for queries and
 * bulk operations over the whole table. Those bulk methods return or write fresh instances rather
 * than the caller.
 */
public class ReposBenchBusObj extends RepositoryEntity implements Serializable  
{

	/**
	 * Leaves every field null or zero and newObject false, so a later write through this instance
	 * would run an update rather than an insert.
	 */
	public ReposBenchBusObj() {
		super();
		setReposObjType(32);
	     	initAccessors();
      		initSpecialAccessors();
			
	}

	private static final String copyright      = "(C) Copyright Example Corporation 1997, 2003.";
   
   /**
    * Together with componentName, componentType and busObjName, this benchmark name forms the key
    * that the update and row-delete statements match on.
    */
   protected String benchmarkName;
   protected String componentName;
   protected int componentType;
   protected String busObjName;
   protected String verb;
   protected String collaborationName;
   protected String portName;
   protected int sizeInBytes;
   
   private static final String REPOSITORY_VERSION_NUMBER = "4.2.0";
   private static final String MY_TABLE_NAME = "CxReposBenchBO";
   
   // for serializable classes
   static final long serialVersionUID = 1234554321;

   /**
    * True only for objects that are not yet in the table. Write inserts while it is true and
    * updates after it turns false, and both delete methods return without touching the database
    * while it is true.
    */
   private boolean newObject = false;

   /**
    * Each pair of fields below holds an accessor name and the SQL that registerSpecialAccessors
    * binds to it. Callers pass the name to doService, and the parameter vector must follow the
    * order of the question marks.
    */
   protected String NAME_RETRIEVAL;
   protected String NAME_RETRIEVAL_ACCESSOR;
   protected String COMPONENTNAME_RETRIEVAL;
   protected String COMPONENTNAME_RETRIEVAL_ACCESSOR;
   protected String BENCHCOMP_RETRIEVAL;
   protected String BENCHCOMP_RETRIEVAL_ACCESSOR;
   protected String BENCH_RETRIEVAL;
   protected String BENCH_RETRIEVAL_ACCESSOR;
   protected String BENCHCOMPBO_RETRIEVAL;
   protected String BENCHCOMPBO_RETRIEVAL_ACCESSOR;
   protected String BENCHBO_ROW_DELETE;
   protected String BENCHBO_ROW_DELETE_ACCESSOR;
   protected String BENCHBO_ROW_DELETE_WITH_COLLAB;
   protected String BENCHBO_ROW_DELETE_WITH_COLLAB_ACCESSOR;
   protected String BENCHMARK_BO_DELETE;
   protected String BENCHMARK_BO_DELETE_ACCESSOR;
   protected String REPOS_DELETE_ALL;
   protected String REPOS_DELETE_ALL_ACCESSOR;
   protected String REPOS_UPDATE;
   protected String REPOS_UPDATE_ACCESSOR;

   /**
    * DELIMITER separates key=value pairs in toString and deStringifyObject, and END_OF_OBJ marks
    * the end of the string. The fields are public and not final, so changing them changes the
    * format that both methods use.
    */
   public static String DELIMITER     = "&";
   public static String END_OF_OBJ    = "!";  

   /**
    * Builds an object that is meant to be inserted: newObject is set, so its first write runs
    * writeQuery. Collaboration, port, size and verb stay unset until their setters or
    * mapFromVector fill them.
    */
   public ReposBenchBusObj(String busObjName, String benchmarkName, String componentName, int componentType) {
	super();
	this.benchmarkName = benchmarkName;
	this.componentName = componentName;
	this.componentType = componentType;
	this.busObjName = busObjName;
        initAccessors();
        initSpecialAccessors();
        setEntityName(busObjName);
        setReposObjType(32);
	newObject = true;
   }
 
   /**
    * Builds an object from a row returned by a session, so newObject stays false and a later write
    * updates that row.
    */
   public ReposBenchBusObj(CxVector mappableData) throws RepositoryException
   {
        //
        // Call superclass
        //
        super();

	//
	// Setup object for persistent service
	//
	setReposObjType(32);
      	initAccessors();
      	initSpecialAccessors();
	try {
		// Any failure while mapping, such as a short vector or a value of the wrong type, is
		// wrapped as a fatal RepositoryException with message 2001.
		mapFromVector(mappableData);
	} catch (Exception e) {
		throw new RepositoryException(msg.generateMsg(2001,CxMsgFormat.XRD_FATAL,e.getMessage()));
	} // end try-catch
	
	
        // The entity name can only be set after mapping, because busObjName comes from the first
        // vector element.
        setEntityName(busObjName);
        setReposObjType(32);

   }
   
   /**
   * This constructor builds a ReposBenchBusObj from a string representation (of its member elements).
   */
      public ReposBenchBusObj(String stringifiedObject) throws RepositoryException
   {
        //
        // Call superclass
        //
        super();

	//
	// Setup object for persistent service
	//
	setReposObjType(32);
      	// The accessor fields must exist before deStringifyObject runs, so this object can be
      	// written or deleted later. Only the six fields present in the string are restored.
      	initAccessors();
      	initSpecialAccessors();
        try {
		this.deStringifyObject(stringifiedObject);
	} catch (Exception ex) {
		CxExceptionObject eObj = CxContext.msgs.generateMsg(45005,CxMsgFormat.XRD_ERROR,ex.getMessage());
		throw new RepositoryException(eObj);
	} // end try-catch

   }
   /**
    * Sets the table name, the accessor names and the basic queries of this entity.
    **/
   public final void initAccessors() {
     // The insert statement binds eight values in column order, so the vector from mapToVector can
     // be passed to it unchanged.
     myTableName = MY_TABLE_NAME;

     RETRIEVE = "BenchBO Retrieve";
     PREDICATE_RETRIEVE = "BenchBO PredicateRetrieve";

     RETRIEVE_ACCESSOR = "select * from " + MY_TABLE_NAME;
     // The predicate order here is benchmark, component, type, then business object name. This
     // differs from BENCHCOMPBO_RETRIEVAL_ACCESSOR, which puts the name first.
     RETRIEVE_ACCESSOR_WITH_PREDICATE = "select * from " + MY_TABLE_NAME + " where " + "benchmarkName = ?" + " and benchComponentName = ?" + " and benchComponentType = ?" + " and benchBusObjName = ? " + " ";
     writeQuery = "insert into " + MY_TABLE_NAME + " values (?, ?, ?, ?, ?, ?,?,?)";
     // Parameter order is port, size, verb, then the key columns (name, benchmark, component,
     // type) and the collaboration. Write rearranges its vector to match this order.
     updateQuery = "update " + MY_TABLE_NAME + " set " + "portName = ?" + " , " + "sizeInBytes = ?" + " , " + "verb = ?" + " where " + "benchBusObjName = ?" + " and " + "benchmarkName = ?" + " and " + "benchComponentName = ?" + " and " + "benchComponentType = ?" + " and " + "collaborationName = ?" + " ";
     // Matches on the business object name alone, so it removes that name's rows in every
     // benchmark and component.
     deleteQuery = "delete from " + MY_TABLE_NAME + " where " + "benchBusObjName = ?" + " ";
   }

   public final void initSpecialAccessors() {
     NAME_RETRIEVAL = "BenchBO NameRetrieve";
     // Selects rows by business object name only; retrieve(String) uses it.
     NAME_RETRIEVAL_ACCESSOR =  "select * from " + MY_TABLE_NAME + " where " + "benchBusObjName = ?" + " ";

     COMPONENTNAME_RETRIEVAL = "BenchBusObjByComponent Retrieve";
     COMPONENTNAME_RETRIEVAL_ACCESSOR = " select * from " + MY_TABLE_NAME + 
								" where " + " benchComponentName = ?" + " and benchComponentType = ?" + " ";
 
     BENCHCOMP_RETRIEVAL = "BenchComp Retrieve";
     // Takes benchmark, component name and component type, in that order; the protected retrieve
     // that takes a session uses it.
     BENCHCOMP_RETRIEVAL_ACCESSOR = " select * from  " + MY_TABLE_NAME + 
							" where " + " benchmarkName = ?" + " and benchComponentName = ?" + " and benchComponentType = ?" + " ";

  
     BENCH_RETRIEVAL = "Bench Retrieve";
     BENCH_RETRIEVAL_ACCESSOR = " select * from " + MY_TABLE_NAME +
								" where " + "benchmarkName = ?" + " ";

     BENCHCOMPBO_RETRIEVAL = "BenchmarkCompBOName Retrieval";
     // Takes name, benchmark, component and type, in that order. The four-argument retrieve builds
     // its vector in that order.
     BENCHCOMPBO_RETRIEVAL_ACCESSOR = " select * from " + MY_TABLE_NAME + 
				" where " + "benchBusObjName = ? " + " and benchmarkName = ?" + " and benchComponentName = ?" + " and benchComponentType = ?" + " ";
   

     BENCHBO_ROW_DELETE = "BenchBO RowDelete"; 
     // Takes the same four key values as BENCHBO_ROW_DELETE_ACCESSOR's WHERE clause. Both delete
     // methods and the four-argument deleteAll use it when no collaboration and port are given.
     BENCHBO_ROW_DELETE_ACCESSOR = " delete from " + MY_TABLE_NAME +
							" where " + "benchBusObjName = ?" + " and benchmarkName = ?" + " and benchComponentName = ?" + " and benchComponentType = ?" + "  ";

     BENCHBO_ROW_DELETE_WITH_COLLAB = "BenchBOWithCollab RowDelete "; 
     // Adds collaborationName and portName to the four key values, for six parameters in all. The
     // delete methods use it only when both values are non-null.
     BENCHBO_ROW_DELETE_WITH_COLLAB_ACCESSOR = " delete from " + MY_TABLE_NAME +
							" where " + "benchBusObjName = ?" + " and benchmarkName = ?" + " and benchComponentName = ?" + " and benchComponentType = ?" + " and collaborationName = ?" + " and portName = ?" + " ";


    
     BENCHMARK_BO_DELETE = "BenchmarkBO Delete";
     // Removes every row of one benchmark; deleteAll(String, PersistentSession) runs it.
     BENCHMARK_BO_DELETE_ACCESSOR = " delete from " + MY_TABLE_NAME +
				" where " + "benchmarkName = ?" + " ";

     REPOS_DELETE_ALL          = "DeleteEntireTable";
     REPOS_DELETE_ALL_ACCESSOR = "delete from " + MY_TABLE_NAME;

     REPOS_UPDATE = "UpdateWhenCollabIsNUll";
    // Used by write when collaborationName is null. An equality test against a null parameter
    // matches no row, so this statement tests the column with IS NULL and binds only six values.
    REPOS_UPDATE_ACCESSOR = "update " + MY_TABLE_NAME + " set " + " sizeInBytes = ?" + " , " + "verb = ?" + " where " + "benchBusObjName = ?" + " and " + "benchmarkName = ?" + " and " + "benchComponentName = ?" + " and " + "benchComponentType = ?" + " and " + "collaborationName is null ";


   }

   /**
    * Must run on a session before any method calls doService with these names, including write
    * when the collaboration is null. A registration failure is reported as fatal message 2004,
    * naming this class and the cause.
    */
   public void registerSpecialAccessors( PersistentSession session) throws RepositoryException {
	try {
		session.registerAccessor(NAME_RETRIEVAL, NAME_RETRIEVAL_ACCESSOR);
		session.registerAccessor(COMPONENTNAME_RETRIEVAL, COMPONENTNAME_RETRIEVAL_ACCESSOR);
		session.registerAccessor(BENCHCOMP_RETRIEVAL, BENCHCOMP_RETRIEVAL_ACCESSOR);
		session.registerAccessor(BENCHCOMPBO_RETRIEVAL, BENCHCOMPBO_RETRIEVAL_ACCESSOR);
		session.registerAccessor(BENCH_RETRIEVAL, BENCH_RETRIEVAL_ACCESSOR);

		session.registerAccessor(BENCHBO_ROW_DELETE, BENCHBO_ROW_DELETE_ACCESSOR); 
		session.registerAccessor(BENCHBO_ROW_DELETE_WITH_COLLAB, BENCHBO_ROW_DELETE_WITH_COLLAB_ACCESSOR); 
		session.registerAccessor(BENCHMARK_BO_DELETE, BENCHMARK_BO_DELETE_ACCESSOR); 
		session.registerAccessor(REPOS_DELETE_ALL, REPOS_DELETE_ALL_ACCESSOR);
		session.registerAccessor(REPOS_UPDATE, REPOS_UPDATE_ACCESSOR);         		
        } catch (PersistentSessionException p) {
		Vector subs = new Vector(2);
		subs.addElement("ReposBenchBusObj");
		subs.addElement(p.getMessage());
		throw new RepositoryException(msg.generateMsg(2004,CxMsgFormat.XRD_FATAL,subs));
	} // end try-catch
   }

   /**
   * Creates my table in the repository database.
   * @param mySession session that is connected to a repository database.
   * @throws RepositoryException if the table cannot be created or the dbms is not supported
   */
   public final void createSchema(PersistentSession mySession) throws RepositoryException
   {
	// The table layouts in the branches below differ only in column types and nullability. Column
	// order is the same in all of them, because the positional insert depends on it.
	if (isTraceEnabled(5)) printTrace("Create schema for "+MY_TABLE_NAME);
	// Each branch creates the table and an index on (benchBusObjName, benchmarkName), which
	// matches the leading predicates of the name-based queries. Any other configured DBMS fails
	// with message 2139 before anything is created or versioned.
	if (
   	    getConfiguredDbms() == REPOS_DB_ORACLE
	){
           try {
               mySession.executeImmediate("create table " + MY_TABLE_NAME + 
                                          " (benchBusObjName varchar(80)not null, " +
                                          "benchmarkName varchar(80)not null, " +
                                          "benchComponentName varchar(80)null, " +
                                          "benchComponentType  int null, " +
					  "collaborationName varchar(80), " +
					  "portName varchar(80), " +
					  "sizeInBytes integer, " +
					  "verb varchar(25) )");

               mySession.executeImmediate("create index bmbusobjindex "+
                                          "on " + MY_TABLE_NAME + "(benchBusObjName, benchmarkName)");

           } catch (InterchangeExceptions e) {
               throw new RepositoryException(msg.generateMsg(2006,CxMsgFormat.XRD_FATAL,e.getMessage()));
           } //end try-catch

       } else if(
          getConfiguredDbms() == REPOS_DB_DB2
        ) {
           try { 
               mySession.executeImmediate("create table " + MY_TABLE_NAME + "(benchBusObjName varchar(80)not null, " +
                                          "benchmarkName varchar(80)not null, " +
                                          "benchComponentName varchar(80), " +
                                          "benchComponentType int , " +
					  "collaborationName varchar(80), " +
					  "portName varchar(80), " +
					  "sizeInBytes integer , "+
					  "verb varchar(25) )");

               mySession.executeImmediate("create index bmbusobjindex "+
                                          "on " + MY_TABLE_NAME + "(benchBusObjName, benchmarkName)");
           } catch (InterchangeExceptions e) {
               throw new RepositoryException(msg.generateMsg(2006,CxMsgFormat.XRD_FATAL,e.getMessage()));
           } //end try-catch

       } else if(getConfiguredDbms() == REPOS_DB_INFORMIX) {
           try {
               mySession.executeImmediate("create table " + MY_TABLE_NAME + " (benchBusObjName varchar(80)not null, " +
                                          "benchmarkName varchar(80)not null," +
                                          "benchComponentName varchar(80)null, " +
                                          "benchComponentType int null," +
					  "collaborationName varchar(80), " +
					  "portName varchar(80), "+
					  "sizeInBytes integer, " +
					  "verb varchar(25) )");

               mySession.executeImmediate("create index bmbusobjindex "+
                                          "on " + MY_TABLE_NAME + "(benchBusObjName, benchmarkName)");

           } catch (InterchangeExceptions e) {
               throw new RepositoryException(msg.generateMsg(2006,CxMsgFormat.XRD_FATAL,e.getMessage()));
           } //end try-catch
       } else if(
            getConfiguredDbms() == REPOS_DB_SQL_SERVER || getConfiguredDbms() == REPOS_DB_SQL_ANYWHERE
       ) {
           try {
               // This branch declares the text columns as nvarchar. The SQL Server path of upgrade
               // converts older tables to this same form.
               mySession.executeImmediate("create table " + MY_TABLE_NAME + " ("+
                                          "benchBusObjName nvarchar(80)not null, " +
                                          "benchmarkName nvarchar(80)not null, " +
                                          "benchComponentName nvarchar(80)null, " +
                                          "benchComponentType int null," +
					  "collaborationName nvarchar(80), " +
					  "portName nvarchar(80)" + " ," +
					  "sizeInBytes int, " +
					  "verb nvarchar(25) )");
               mySession.executeImmediate("create index bmbusobjIndex "+
                                          "on " + MY_TABLE_NAME + "(benchBusObjName, benchmarkName)");

           } catch (InterchangeExceptions e) {
               throw new RepositoryException(msg.generateMsg(2006,CxMsgFormat.XRD_FATAL,e.getMessage()));
          } //end try-catch

      } else {
          // not one of the supported dbms's
    	 throw new RepositoryException(msg.generateMsg(2139,CxMsgFormat.XRD_ERROR));
      }
        
          // Register this entity's version number in the ReposVersion table
	  ReposVersion versionEntity = new ReposVersion(MY_TABLE_NAME,REPOSITORY_VERSION_NUMBER);
          // After the table exists, the version row is made to read REPOSITORY_VERSION_NUMBER. A
          // row with any other version is deleted and rewritten, and a missing row is written
          // fresh.
          versionEntity.registerAccessors(mySession);
	  try {
		ReposVersion obj = versionEntity.retrieve(mySession,MY_TABLE_NAME);
		// compareTo returning non-zero means any difference counts, whether older or newer.
		// Upgrade, by contrast, only acts on older versions.
		if (obj.getVersion().compareTo(REPOSITORY_VERSION_NUMBER) != 0) {
			obj.delete(mySession);
			versionEntity.write(mySession);
		}
	  } catch (ReposEntityNotFoundException e) {
		  versionEntity.write(mySession);
	  }
    }

	/**  
	* This method will upgrade the repository tables for this entity from 
	* their current schema version to the latest form used by the code,
	* and then records the new version in the ReposVersion table.
	*                                          
	* @throws RepositoryException 
	*/
	public void upgrade() throws RepositoryException
	{
		// The session is opened only when an upgrade is needed. Both the catch and the finally
		// block test it for null for that reason.
		PersistentSession mySession = null;
		try {
			// Get the current version of the schema stored in the ReposVersion table.
			ReposVersion myVersion = new ReposVersion();
			// This retrieve takes no session, so the version is read outside the transaction that
			// is opened below.
			myVersion = myVersion.retrieve(MY_TABLE_NAME);

			// Only upgrade if the ReposVersion value is older than REPOSITORY_VERSION_NUMBER
			if (myVersion.getVersion().compareTo(REPOSITORY_VERSION_NUMBER) < 0) {

				// Run the alters in their own transaction
				mySession = getConnection(); 
				mySession.beginWork();
				// Only REPOS_DB_SQL_SERVER gets column changes. For every other DBMS the version
				// row is simply moved to the current number in the same transaction.
				if (getConfiguredDbms() == REPOS_DB_SQL_SERVER)
				{
					// Drop the index, alter the columns to nvarchar and recreate the index
					if (mySession.existsIndex(null, MY_TABLE_NAME, "bmbusobjIndex"))
						mySession.executeImmediate("Drop Index " + MY_TABLE_NAME + ".bmbusobjIndex");
					// The index is dropped first, which the existsIndex check above makes
					// repeatable, because the indexed columns are being altered. The later
					// existsIndex check recreates the index only if it is still absent.
					mySession.executeImmediate("alter table "+MY_TABLE_NAME+" alter column benchBusObjName nvarchar(80)not null");
                                       	mySession.executeImmediate("alter table "+MY_TABLE_NAME+" alter column benchmarkName nvarchar(80)not null");
					// This ALTER adds a NOT NULL constraint on benchComponentName, which
					// createSchema does not declare. Any existing row with a null component makes
					// it fail, and the whole transaction is then rolled back.
					mySession.executeImmediate("alter table " + MY_TABLE_NAME+ " alter column benchComponentName nvarchar(80)not null");
					mySession.executeImmediate("alter table " + MY_TABLE_NAME+ " alter column collaborationName nvarchar(80)");
					mySession.executeImmediate("alter table " + MY_TABLE_NAME+ " alter column portName nvarchar(80)");
					mySession.executeImmediate("alter table " + MY_TABLE_NAME+ " alter column verb  nvarchar(25)");
					if (!mySession.existsIndex(null, MY_TABLE_NAME, "bmbusobjIndex"))
						mySession.executeImmediate("create index bmbusobjIndex on " + MY_TABLE_NAME + " (benchBusObjName, benchmarkName)");
				}

				// Update the ReposVersion table
				CxVersion newPriVersion = new CxVersion(REPOSITORY_VERSION_NUMBER);
				// The version row is updated inside the same transaction as the ALTER statements,
				// so a failure leaves both the schema change and the version number uncommitted
				// together.
				myVersion.setEntityVersion(newPriVersion);
				myVersion.update(mySession);

				mySession.commit();  
			}

		} catch (InterchangeExceptions e) {
			// A failed rollback is reported in place of the original error.
			if (mySession != null) try {mySession.rollback();} catch (PersistentSessionException pse){throw new RepositoryException(pse.getExceptionObject());} 
			throw new RepositoryException(e.getExceptionObject());
		} finally {
			if (mySession != null) {
				try {
					// After a commit the session is no longer in a transaction, so this rolls back
					// only work left open when an exception escaped the try block. The session is
					// then returned to the pool.
					if (mySession.inTransaction()) mySession.rollback();
					mySession.release();   // return connection to pool
					mySession = null;
				} catch (PersistentSessionException pe) {
					throw new RepositoryException(pe.getExceptionObject());
				}
			}
		}

	}
	
	/** mapFromVector maps from the supplied vector into a ReposBenchBusObj object.
	* 
	* @param aVector A vector of values.
	*/
	protected void mapFromVector(CxVector aVector) throws Exception {
		// Reads eight positions in the fixed column order. Positions 3 and 6 must be Integer
		// objects and the rest Strings, or a ClassCastException reaches the caller. Extra elements
		// are ignored.
		int vectorPosition = 0;
		int aVectorSize = aVector.size();
		try {
		        busObjName = (String)aVector.elementAt(vectorPosition++);
			benchmarkName = (String)aVector.elementAt(vectorPosition++);
			componentName = (String)aVector.elementAt(vectorPosition++);
			componentType = ((Integer)aVector.elementAt(vectorPosition++)).intValue();
			collaborationName = (String)aVector.elementAt(vectorPosition++);
			portName = (String)aVector.elementAt(vectorPosition++);
                        sizeInBytes =  ((Integer)aVector.elementAt(vectorPosition++)).intValue();
			verb = (String)aVector.elementAt(vectorPosition++);
		} catch (ArrayIndexOutOfBoundsException e) {
			// An index error from a short vector is rethrown unchanged, and the constructor wraps
			// it.
			throw e;
		} // end try-catch
	}
	
	/**
	 * Produces the same eight-element order that mapFromVector reads and that writeQuery binds, so
	 * the two methods round-trip.
	 */
	protected CxVector mapToVector() {
	        CxVector mappableData = new CxVector();
		mappableData.addElement(busObjName);
		mappableData.addElement(benchmarkName);
		mappableData.addElement(componentName);
		mappableData.addElement(new Integer(componentType));
		mappableData.addElement(collaborationName);
		mappableData.addElement(portName);
		mappableData.addElement(new Integer(sizeInBytes));
		mappableData.addElement(verb);
		return mappableData;		
	}
	
	/**
	 * Stores the verb list as one string, with entries separated by ';' when it comes from
	 * initFromXml. toXmlObject splits on that separator.
	 */
	public void setVerb(String v) throws RepositoryException {
		verb = v;

	}

	public String getVerb() {
		return verb;
	}

	/**
	 * Setting this to null or non-null changes which statement write and delete will run.
	 */
	public void setCollabName(String name) {
		collaborationName= name;
	}

	public String getCollabName() {
		return collaborationName;
        }
    
	public void setPortName(String name) {
		portName = name;
	
	}

      	public String getPortName() {
                return portName;
       	}

	public void setSize(int size) {
		sizeInBytes = size;

	}

	public int getSize() {
		return sizeInBytes;
        }


	/** Writes this object through the given session: new objects are inserted, existing ones updated.
	* Can be used within a unit of work (it won't end your uow/transaction).
	* It does not close the session.
	*/
	protected void write(PersistentSession persistSession) throws RepositoryException {
		// The vector starts in column order: name, benchmark, component, type, collab, port, size,
		// verb.
		CxVector objAsVector = mapToVector();
		try {
			// For an update, the first five elements are dropped, leaving [port, size, verb], and
			// the four key values are appended. For example [BO1, B1, C1, 3, Col, P1, 10, Create]
			// becomes [P1, 10, Create, BO1, B1, C1, 3], which is the parameter order of
			// updateQuery once the collaboration is added.
			if (!newObject) {
				// reorder the values into the parameter order of the update queries
				for  (int index=0;index<5;index++) objAsVector.remove(0);
				objAsVector.addElement(busObjName);
				objAsVector.addElement(benchmarkName);
				objAsVector.addElement(componentName);
				objAsVector.addElement(new Integer(componentType));
				// With a collaboration there are eight values for updateQuery. Without one, the
				// port at the front is dropped, leaving six values in REPOS_UPDATE_ACCESSOR's
				// order: [10, Create, BO1, B1, C1, 3].
				if (collaborationName != null) {
					objAsVector.addElement(collaborationName);
				} else {
					objAsVector.remove(0);
				}
				if (collaborationName != null) {
					persistSession.executeImmediate(updateQuery,objAsVector);
				}else {
					// This runs through the accessor name, so registerSpecialAccessors must
					// already have been called on this session.
					persistSession.doService(REPOS_UPDATE,objAsVector);                      
				}

			} else {  // newObject
				persistSession.executeImmediate(writeQuery,objAsVector);
			}
		} catch (Exception aSQLException) {
			throw new RepositoryException(msg.generateMsg(45017,CxMsgFormat.XRD_FATAL,getEntityName(),aSQLException.getMessage()));
		}
		// Reached only after a successful statement, so a failed insert leaves the object marked
		// new and a retry inserts again.
		newObject = false;
	}                                                                                                                                          

   /**
    * Sorts each property against the whole table, then writes all accepted entries in a single
    * transaction. If any name already belongs to another benchmark, nothing is written at all.
    */
   public void addBenchBusObj(String benchmarkName, BMBOProperty boprop[]) throws RepositoryException{
       boolean succeed = true;
       // A null boprop array fails here with a NullPointerException. That exception is caught
       // below and wrapped as message 45020.
       int size = boprop.length;

       Hashtable bobjs = new Hashtable();
       Hashtable dbBobjs = new Hashtable();
       PersistentSession session = null;
       boolean committed = true;
       try{  
           // Loads every row of the table, not just this benchmark's rows. The map is keyed by
           // business object name, so when a name appears in several rows only one of them is
           // compared.
           Enumeration rEnum = this.retrieve();
           while(rEnum.hasMoreElements()) {
		ReposBenchBusObj rbo = (ReposBenchBusObj)rEnum.nextElement();
                // Duplicate names within boprop also collapse, because bobjs is keyed by name: the
                // last property with a given name is the one written.
                dbBobjs.put(rbo.getEntityName(), rbo);
            }
                   
            for (int i=0; i<size ; i++){
		ReposBenchBusObj rbo = (ReposBenchBusObj)dbBobjs.get(boprop[i].busobj);
                if (rbo != null) { //object already exists, check which benchmark it belong to
		    String rboBenchmarkName = rbo.getBenchmarkName();
		    // A null benchmarkName matches only a stored null benchmark, through the explicit null
		    // check. Any mismatch marks the whole batch as failed, but the loop still continues.
		    if (benchmarkName == null ? rboBenchmarkName != null : !benchmarkName.equals(rboBenchmarkName)) {
		         succeed = false;  //object already exists in a different benchmark
		    }else {
		       String cName =  rbo.getComponentName();
                       int ct = rbo.getBenchComponentType();
		       // A stored row is left untouched only when its component name matches ignoring case
		       // and its type is 3. In every other case a new row object with type 3 is queued.
		       if  (cName.equalsIgnoreCase(boprop[i].componentName) && ct == 3) {
                           //object already exists, same benchmark, same component and same type
                           //we simply skip the object in this case without changing anything
		       } else { //wrong component name and/or type
		       CxVector bobjAsVector = new CxVector();
		       bobjAsVector.addElement(boprop[i].busobj);
		       bobjAsVector.addElement(benchmarkName);
		       bobjAsVector.addElement(boprop[i].componentName);
		       bobjAsVector.addElement(new Integer(3));
		       bobjAsVector.addElement(boprop[i].collaboration);
		       bobjAsVector.addElement(boprop[i].port);
		       bobjAsVector.addElement(new Integer(boprop[i].size));
		       bobjAsVector.addElement(boprop[i].verb);  
		       // The four-argument constructor sets newObject, so write will insert this entry.
		       // mapFromVector then fills in the collaboration, port, size and verb.
		       ReposBenchBusObj bo = new ReposBenchBusObj(boprop[i].busobj, benchmarkName, boprop[i].componentName, 3);
		       bo.mapFromVector(bobjAsVector);
		       bobjs.put(bo.getEntityName(), bo);
		       }
                    }
		} else { //new object, does not exists in DB
		        CxVector bobjAsVector = new CxVector();
			bobjAsVector.addElement(boprop[i].busobj);
			bobjAsVector.addElement(benchmarkName);
			bobjAsVector.addElement(boprop[i].componentName);
			bobjAsVector.addElement(new Integer(3));
			bobjAsVector.addElement(boprop[i].collaboration);
			bobjAsVector.addElement(boprop[i].port);
			bobjAsVector.addElement(new Integer(boprop[i].size));
			bobjAsVector.addElement(boprop[i].verb);
			// Same construction as the branch above: a fresh insert with component type fixed at
			// 3.
			ReposBenchBusObj bo = new ReposBenchBusObj(boprop[i].busobj, benchmarkName, boprop[i].componentName, 3);
			bo.mapFromVector(bobjAsVector);
			bobjs.put(bo.getEntityName(), bo);
		  }
	     }   
        
        //this means at least one existing object belongs to another benchmark,
        //so nothing is written and an exception is thrown instead
        if  (succeed == false) {
                // This exception is raised inside the try block before a session exists, so the
                // catch below rethrows it unchanged through the session == null test.
                throw new RepositoryException(msg.generateMsg(45018,CxMsgFormat.XRD_ERROR, benchmarkName));
	} else {    
        // The write phase opens its own connection. Writing in a transaction means a failure
        // partway through can be rolled back, leaving the table as it was.
        session = getConnection();
	session.beginWork();
        committed = false;
        Enumeration allObjs = bobjs.elements();
        while (allObjs.hasMoreElements()) {
		ReposBenchBusObj bo = (ReposBenchBusObj)allObjs.nextElement();
		bo.write(session);
	}	
        session.commit();
        committed = true;
	session.release();
	} 
    
      } catch (Exception e){
         // Before a connection exists there is nothing to roll back. A RepositoryException, such
         // as message 45018, passes through as it is, and anything else becomes message 45020.
         if (session == null) throw (e instanceof RepositoryException) ? (RepositoryException) e : new RepositoryException(msg.generateMsg(45020, CxMsgFormat.XRD_FATAL, e.getMessage()));
         try{
                // After commit and release there is nothing to undo. Only a failure before commit
                // triggers the rollback, the release and message 45020.
                if (!committed) {
                session.rollback();
	        session.release();
                throw new RepositoryException(msg.generateMsg(45020, CxMsgFormat.XRD_FATAL, e.getMessage()));
                } 
	 } catch (PersistentSessionException p) {
	       // If the rollback itself fails, the session is still released, and the rollback error
	       // is reported instead.
	       session.release();
               throw new RepositoryException(msg.generateMsg(45020, CxMsgFormat.XRD_FATAL, p.getMessage()));
		}      
	  }  
   }
                    
  
   /**
    * Runs the RETRIEVE accessor with no parameters and returns one entity per distinct name, in
    * Hashtable order, which is unspecified. The connection is released in every case.
    */
   public Enumeration retrieve() throws RepositoryException {
	PersistentSession persistSession = getConnection();
	try {
		Hashtable table = new Hashtable();
		persistSession.doService(RETRIEVE, null); 
		while(persistSession.hasMoreElements()) {
			RepositoryEntity entity = new ReposBenchBusObj((CxVector)persistSession.nextElement());
			table.put(entity.getEntityName(),entity);
		}
		return table.elements();
	} catch (Exception aException) {
		// The error message takes this instance's own name, benchmark and component fields, not
		// any values that were queried.
		throw new RepositoryException(msg.generateMsg(45013,CxMsgFormat.XRD_FATAL,busObjName,benchmarkName,componentName, aException.getMessage()));
	} finally {
		persistSession.release();
	}
  }

  /**
   * Uses the caller's session and leaves it open. Session errors propagate as
   * PersistentSessionException, unwrapped.
   */
  protected Enumeration retrieve(PersistentSession session, String benchName, String componentName, int bct) throws RepositoryException, PersistentSessionException {
       
    	Hashtable table = new Hashtable();
	CxVector objAsVector = new CxVector();
        objAsVector.addElement(benchName);
	objAsVector.addElement(componentName);
	objAsVector.addElement(new Integer(bct));
	
        session.doService(BENCHCOMP_RETRIEVAL, objAsVector);
        while(session.hasMoreElements()) {
		RepositoryEntity entity = new ReposBenchBusObj((CxVector)session.nextElement());
		table.put(entity.getEntityName(),entity);
	}
	return table.elements();
  }

  /**
   * Returns the rows with the given name, at most one per entity name because of the name-keyed
   * map. The connection is released even on failure.
   */
  public Enumeration retrieve(String boName) throws RepositoryException {
  	PersistentSession session = getConnection();
        Hashtable table = new Hashtable();
	CxVector objAsVector = new CxVector();
	objAsVector.addElement(boName);
	
	try {
	   session.doService(NAME_RETRIEVAL, objAsVector);
        while(session.hasMoreElements()) {
                RepositoryEntity entity = new ReposBenchBusObj((CxVector)session.nextElement());
                table.put(entity.getEntityName(),entity);
        }
	} catch (Exception anException) {
		throw new RepositoryException(msg.generateMsg(45014,CxMsgFormat.XRD_FATAL,boName, anException.getMessage()));
	}finally {
		session.release();
	}
        return table.elements();
    }
 
    /**
     * Keys the table by the entity object itself instead of its name, so whether equal rows
     * collapse depends on RepositoryEntity's equals and hashCode.
     */
    public Enumeration retrieve(String boName, String benchmarkName, String componentName, int bct) throws RepositoryException {
       
    	PersistentSession session = null;
        Hashtable table = new Hashtable();
	CxVector objAsVector = new CxVector();
	objAsVector.addElement(boName);
	objAsVector.addElement(benchmarkName);
	objAsVector.addElement(componentName);
	objAsVector.addElement(new Integer(bct));
	try {
		session = getConnection();
        	session.doService(BENCHCOMPBO_RETRIEVAL, objAsVector);
        	while(session.hasMoreElements()) {
                	RepositoryEntity entity = new ReposBenchBusObj((CxVector)session.nextElement());
                	table.put(entity,entity);
		}
		session.release();
	} catch (Exception anException) {
		// If getConnection itself fails, session is still null at this point.
		session.release();
		throw new RepositoryException(msg.generateMsg(45013,CxMsgFormat.XRD_FATAL,boName,benchmarkName,componentName, anException.getMessage()));
	
	}
	return table.elements();
  }

  /**
   * Clears the whole table through the caller's session and leaves commit to the caller.
   */
  public void deleteAll(PersistentSession persistSession) throws RepositoryException {
		if (isTraceEnabled(4)) 
			printTrace("Deleting all repository benchmark business objects");
		try {
			persistSession.doService(REPOS_DELETE_ALL,null);
		} catch (InterchangeExceptions e) {
			throw new RepositoryException(msg.generateMsg(2117,CxMsgFormat.XRD_ERROR,"benchmark business objects",e.getMessage()));
		}
  }

  /**
   * Deletes every row with this name, across all benchmarks, in its own transaction.
   */
  public void deleteAll(String busObjName) throws RepositoryException {
	PersistentSession persistSession = null;
	boolean committed = false;
        CxVector objAsVector = new CxVector();
	objAsVector.addElement(busObjName);
	try {
		persistSession = getConnection();
		persistSession.beginWork();
		persistSession.executeImmediate(deleteQuery, objAsVector);
		persistSession.commit();
		committed = true;
		persistSession.release();
	} catch (Exception e) {
		try {
			// If the rollback fails, the catch below releases the session and reports message
			// 45012 in place of the original error.
			if (committed == false) persistSession.rollback();
			persistSession.release();
			throw new RepositoryException(msg.generateMsg(45011,CxMsgFormat.XRD_FATAL,e.getMessage()));
		} catch (PersistentSessionException p) {
			persistSession.release();
			throw new RepositoryException(msg.generateMsg(45012,CxMsgFormat.XRD_FATAL,p.getMessage(),busObjName));
		}
	}
    }

    /**
     * Runs in the caller's transaction and leaves commit to the caller, but it releases the
     * caller's session when the delete fails.
     */
    public void deleteAll(String benchmarkName, PersistentSession session) throws RepositoryException {
        CxVector objAsVector = new CxVector();
	objAsVector.addElement(benchmarkName);
	try {
	   session.doService(BENCHMARK_BO_DELETE, objAsVector);  //name of the accessor
	} catch(Exception e) {
		session.release();
		throw new RepositoryException(msg.generateMsg(45011,CxMsgFormat.XRD_FATAL,e.getMessage()));		
	}
	
    }
 
    public void deleteAll(String busObjName, String benchmarkName, String componentName, int buobCompType) throws RepositoryException
    {
	PersistentSession session = null;
	CxVector objAsVector = new CxVector();
	objAsVector.addElement(busObjName);
	objAsVector.addElement(benchmarkName);
	objAsVector.addElement(componentName);
	objAsVector.addElement(new Integer(buobCompType));
	try {
		// No beginWork is issued here, so the delete runs on the session without an explicit
		// transaction.
		session = getConnection();
		// BENCHBO_ROW_DELETE takes the four parameters of this vector, in this order.
		session.doService(BENCHBO_ROW_DELETE, objAsVector);
		session.release();
	} catch (Exception e) {
		session.release();
		throw new RepositoryException(msg.generateMsg(45012,CxMsgFormat.XRD_FATAL,e.getMessage(),benchmarkName));
	}
    }
  
    public String getBenchmarkName() {
	return this.benchmarkName;
    }

    public String getBusObjName() {
	return this.busObjName;
    }

    public String getComponentName() {
	return this.componentName;
    }
 
    public int getBenchComponentType() {
	return this.componentType;
    }
  
    /**
     * Uses this object's busObjName together with the given benchmark and component name, and
     * always binds component type 3. The bct argument does not reach the query.
     */
    public void delete(PersistentSession session, String benchName, String cName, int bct, String cname, String pname) throws RepositoryException {
	
	CxVector objAsVector = new CxVector();
        objAsVector.addElement(busObjName);
	objAsVector.addElement(benchName);
	objAsVector.addElement(cName);
	objAsVector.addElement(new Integer(3));
	// The collaboration and port are bound only when both are non-null, which selects the
	// six-parameter delete over the four-parameter one.
	if (cname != null && pname != null) {
		objAsVector.addElement(cname);
		objAsVector.addElement(pname);
	}
		
	// An object that was never written has no row to delete, so the method returns before touching
	// the session.
	if (newObject == true) return;
		
	try {
		if (cname != null && pname != null)
    			session.doService(BENCHBO_ROW_DELETE_WITH_COLLAB, objAsVector);
		else 
	   		session.doService(BENCHBO_ROW_DELETE, objAsVector);
	}catch (Exception e) {
		throw new RepositoryException(msg.generateMsg(45034,CxMsgFormat.XRD_FATAL,e.getMessage()));
	}
	}

   /**
    * Method is used to remove benchBusObj information from repository and database
    * @param session session used for the delete
   */
    public void delete(PersistentSession session) throws RepositoryException {
		// Deletes this object's own row through the caller's session, matching on its four key
		// fields plus its collaboration and port when both are set.
		CxVector objAsVector = new CxVector();
        objAsVector.addElement(busObjName);
		objAsVector.addElement(benchmarkName);
		objAsVector.addElement(componentName);
                objAsVector.addElement(new Integer(componentType));
		if (collaborationName != null && portName != null) {
			objAsVector.addElement(collaborationName);
			objAsVector.addElement(portName);
		}
		if (newObject == true) return;
		try {
			if (collaborationName != null && portName != null)
    				session.doService(BENCHBO_ROW_DELETE_WITH_COLLAB, objAsVector);
			else 
	   			session.doService(BENCHBO_ROW_DELETE, objAsVector);
		} catch (Exception anException) {
			// The original exception's message is not included; the error carries only the
			// business object name.
			throw new RepositoryException(msg.generateMsg(45010,CxMsgFormat.XRD_FATAL,busObjName));
		}
    } 
  
    
    /**
     * Produces key=value pairs joined by DELIMITER and closed by "&!", for example
     * "BenchmarkName=B1&ComponentName=C1&ComponentType=3&BusObjName=BO1&SizeInBytes=10&Verb=Create&!".
     * Collaboration and port are not included. A null field is written as the text "null".
     */
    public String toString() {
	StringBuffer stringified = new StringBuffer(1024);
	stringified.append("BenchmarkName");
	stringified.append("=");
	stringified.append(benchmarkName);
	stringified.append(DELIMITER);
	stringified.append("ComponentName");
	stringified.append("=");
	stringified.append(componentName);
	stringified.append(DELIMITER);
	stringified.append("ComponentType");
	stringified.append("=");
	stringified.append(new Integer(componentType).toString());
	stringified.append(DELIMITER);
	stringified.append("BusObjName");
	stringified.append("=");
	stringified.append(busObjName);
	stringified.append(DELIMITER);
	stringified.append("SizeInBytes");
	stringified.append("=");
	stringified.append(new Integer(sizeInBytes).toString());
	stringified.append(DELIMITER);
	stringified.append("Verb");
	stringified.append("=");
	stringified.append(verb);
	stringified.append(DELIMITER);
	stringified.append(END_OF_OBJ);
	return stringified.toString();
    } 
 
    /**
     * Parses the format toString writes. Values must not contain '&' or '=', since those
     * characters drive the tokenizer.
     */
    protected void deStringifyObject(String stringified) {
	StringTokenizer objAsTokens = new StringTokenizer(stringified, "=", false);
	String key = null, value = null;
	while(objAsTokens.hasMoreTokens()) {
		// Switching the delimiter to '=' returns the text up to the next '='. After the first
		// pair, that text begins with the '&' left over from the previous value, for example
		// "&ComponentName".
		key = objAsTokens.nextToken("=");
		// When only "&!" is left, no '=' follows, so the token equals DELIMITER + END_OF_OBJ and
		// parsing stops.
		if (key.equals(DELIMITER + END_OF_OBJ)) break;
		// Switching the delimiter to '&' returns the text from the '=' up to the next '&', for
		// example "=B1". The leading '=' is then cut off.
		value = objAsTokens.nextToken(DELIMITER);
		value = value.substring(1);
		// This strips the '&' left over from the previous value, so that key names compare
		// cleanly.
		if (key.startsWith(DELIMITER) || key.startsWith("=")) {
			key = key.substring(1);
		}
		// Keys match case-insensitively. Unknown keys fall through without effect, and the
		// trailing end marker ends the loop above.
		if (key.equalsIgnoreCase("BenchmarkName")) {
			// A value written from a null field comes back as the string "null", not as null.
			benchmarkName= value;
		}else if (key.equalsIgnoreCase("ComponentName")) {
			componentName= value;
                }else if (key.equalsIgnoreCase("ComponentType")) {
                        // A non-numeric value throws NumberFormatException, which the string
                        // constructor wraps as message 45005.
                        componentType = Integer.parseInt(value);
                }else if (key.equalsIgnoreCase("BusObjName")){
			busObjName = value;
                }else if (key.equalsIgnoreCase("SizeInBytes")){
                        sizeInBytes = Integer.parseInt(value);
                }else if (key.equalsIgnoreCase("Verb")){
			verb = value;
               } 
	}
   }
   
	 
  
    /**
     * Converts this object to com.ibm.btools.entity.Benchmark.businessObject
     */
    public businessObject toXmlObject(){
    
   	    ArrayList list = new ArrayList();
    	    String splitted[] = new String[0];
    	    // The verb string is split on ';', so "Create;Update" becomes {"Create", "Update"}. A
    	    // null verb gives an empty array, and empty segments between separators are dropped by
    	    // the tokenizer.
    	    String singleInterface = getVerb();
         
   	    if (singleInterface != null) {	    	
                StringTokenizer st = new StringTokenizer(singleInterface,";");
	     	while(st.hasMoreTokens())
		  {
		     String vt = st.nextToken();		  	
	             list.add(vt);
		  }
		
		String[] mTmp = new String[0];
		splitted = (String[])list.toArray(mTmp);
	  }

	    businessObject mObj = new businessObject();
	    // The size is passed as text. The collaboration and port may be null here.
	    mObj.setBusinessObject(splitted,String.valueOf(getSize()),getCollabName(),getPortName(),getBusObjName());

	  return mObj;
    }

    /**
     * Initializes this object from com.ibm.btools.entity.Benchmark.businessObject
     * 
     * @param mObj com.ibm.btools.entity.Benchmark.businessObject
     */
    public void initFromXml(businessObject mObj) throws RepositoryException
    {	    
	    Object o = mObj;

	    // A null argument is rejected with fatal message 45200 before any field is changed.
	    if(o == null)
            	throw new RepositoryException(CxContext.msgs.generateMsg(45200, CxMsgFormat.XRD_FATAL));
		
	    // The object is marked new, so its next write inserts a row instead of updating one.
	    newObject = true;
	    this.busObjName = ((XmlEntity)mObj.name).getValue();
	    setSize(((XmlEntity)mObj.size).getIntValue());

	    /**
            *If we receive an empty string instead of a null object
            *we explicitly set it to null. 
	    */
	    String col = ((XmlEntity)mObj.collaborationName).getValue();
	    // Empty strings are turned into null because write and delete test the collaboration and
	    // port for null to choose between their query forms.
	    if (col!=null && col.equals("")){
	    this.collaborationName = null;
	    }else {
	    this.collaborationName = col;
	    }

	    String port = ((XmlEntity)mObj.portName).getValue();
	    if (port !=null && port.equals("")){
	    	this.portName = null;
	    } else {
	    	this.portName = port;
	    } 
	
    	benchVerb value = null;    	
	StringBuffer s = new StringBuffer();		
	
	    // Dont use first ';'
	    boolean first = true;
	    // The verbs are joined with ';' and no leading separator, for example "Create" and
	    // "Update" become "Create;Update". This is the form toXmlObject splits back apart. An
	    // empty list gives an empty string rather than null.
	    for(Iterator j = mObj.boverbs.iterator();j.hasNext();)
	    {
  		value = (benchVerb)j.next();
  		String verb = ((XmlEntity)value).getValue();
	    	if(!first)
	    		s.append(";");
	    	else
	    		first = false;
	    	s.append(verb);		    	
	    }

	    // The verb is set last, after all the name, size, collaboration and port fields have been
	    // assigned.
	    setVerb(s.toString());


    }

	
}
