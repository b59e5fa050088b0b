/*
 * Stores benchmark definitions as rows of the CxReposBenchMark table and keeps one benchmark in
 * memory: its name, type and status fields, a property table matched by name ignoring case, and
 * its components held in a SubEntityWrapper with a status code for each entry. Rows and objects
 * convert through mapFromVector and mapToVector, which share one fixed 13-column order. The
 * retrieve methods first build benchmarks from rows and then load each one's components. Calls
 * such as addComponent, removeComponent, addBO and addProperty change only memory until benchSave
 * checks the benchmark, writes or deletes each component by its status, and inserts or updates the
 * benchmark row in one transaction. The class also creates and upgrades the table schema and
 * converts a benchmark to and from its XML entity form.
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
import PrideTia.BMComponent;

import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

public class ReposBenchMark extends RepositoryEntity implements ReposStorable {
private static final String copyright = "(C) Copyright Example Vendor 1997, 2003.";

protected static final String MY_TABLE_NAME = "CxReposBenchMark";
/**
 * Holds the benchmark's components, each with a status code. In the shown code 2 marks a component
 * added in memory, 1 one that removeComponent can mark for delete or that addComponent restores, 3
 * one that benchSave deletes, and 0 one skipped when counting participants or adding business
 * objects. The field is null until a component is loaded or added, and most component methods
 * return early on null.
 */
private SubEntityWrapper componentWrapper;
/**
 * Service name for a lookup by bmName; its SQL is held in the next field, and
 * registerSpecialAccessors pairs the two on a session.
 */
private String BENCHNAME_RETRIEVAL;
private String BENCHNAME_RETRIEVAL_ACCESSOR;
/**
 * Service name and SQL for deleting one benchmark row by name; deleteBenchmark(session) runs it
 * through doService.
 */
private String BENCHMARK_PREDICATE_DELETE;
private String BENCHMARK_PREDICATE_DELETE_ACCESSOR;
/**
 * Schema version kept in the version entity keyed CxReposBenchmark. createSchema and upgrade
 * compare the stored version with it as strings.
 */
private static final String REPOSITORY_VERSION_NUMBER = "4.2.0";
/**
 * True when the next write must insert rather than update. The name constructor and initFromXml
 * set it, and write clears it after its statement succeeds.
 */
private boolean newObject=false;

/**
 * String name/value pairs. addProperty and getBenchProperty match names ignoring case, and
 * mapToVector reads the known names into their table columns.
 */
private Hashtable benchProperties;

protected String benchMarkName;
/**
 * 0 means enabled and 1 disabled, as setStatus enforces and toXml reads.
 */
protected int benchStatus;
protected String benchMarkType;
protected int traceLevel;
protected int numParticipants;
protected int numSampleProviders;


/**
 * Copied once from the Server trace object by setupTracing. Constructors trace when it is above 1
 * and addProperty when it is above 4.
 */
protected int systemTraceLevel;
protected String subsystemName;
protected String subsystemType;
    /**
     * Sets up accessors but no name, and newObject stays false. benchProperties stays null here,
     * so the property methods need initFromXml to create the table first.
     */
    public ReposBenchMark() {
	    setReposObjType(30);
	    initAccessors();
	    initSpecialAccessors();
	    setupTracing();
	    if ( systemTraceLevel > 1 )
	       printTrace("creating new ReposBenchMark onject : unnamed ");
    }
    
    /**
     * Creates a benchmark that is not yet stored. newObject is true, so the first write inserts a
     * row, and the property table starts empty.
     */
    public ReposBenchMark(String name){
        setReposObjType(30);
        benchMarkName = name;
        initAccessors();
        initSpecialAccessors();
        setEntityName(name);
        newObject=true;
        benchProperties = new Hashtable();
        setupTracing();
        if ( systemTraceLevel > 1 )
	       printTrace("Creating ReposBenchMark object : " + benchMarkName );
    }
    /**
     * Builds a benchmark from one result row. The property table has to exist before mapFromVector
     * runs, because most columns are stored through addProperty. newObject stays false, so a later
     * write updates the existing row.
     */
    public ReposBenchMark(CxVector v) throws RepositoryException{
    	benchProperties = new Hashtable();
    	initAccessors();
    	initSpecialAccessors();
    	try{
    		mapFromVector(v);
    		setEntityName(benchMarkName);
    		setReposObjType(30);
    	}
    	catch(RepositoryException e){
    	    throw e;
    	}
    	setupTracing();
    }
    
    
	
    
    /**
     * Reads the trace level only here, so later changes to the Server trace level do not reach an
     * object that already exists.
     */
    protected void setupTracing(){
	    systemTraceLevel = CxContext.trace.getMyTraceObject("Server").getLevel();
        subsystemName = "Server";
        subsystemType = "BenchMark";
    }

    /**
     * Sets the inherited table name, the service names and the SQL texts. The insert has 13
     * placeholders in table column order, one for each slot of mapToVector. The update sets 12
     * columns and takes bmName in its where clause, which is why write moves the name to the end.
     * deleteQuery has no where clause.
     */
    public final void initAccessors() {
	myTableName = MY_TABLE_NAME;

	RETRIEVE = "Benchmarks Retrieve";
	PREDICATE_RETRIEVE = "Benchmark PredRetrieve";
	RETRIEVE_ACCESSOR = "select * from " + MY_TABLE_NAME;

	RETRIEVE_ACCESSOR_WITH_PREDICATE = "select * from " + MY_TABLE_NAME +" where bmName = ?";


	writeQuery = "insert into " + myTableName + " values (?,?,?,?,?,?,?,?,?,?,?,?,?)";
	updateQuery = "update " + myTableName + " set " + " bmType = ?, bmStatus = ?, traceLevel = ?, benchTimeInMinutes = ?, benchMinutesTillSteadyState = ?, benchSamples = ?, benchOutputFile = ?, benchNumParticipants = ?, benchCoordinator = ?, benchCoordinatorType = ?, benchObjectMapDirection = ? , benchMapped = ?  where bmName = ?";
	deleteQuery = "delete from "+ myTableName;
	
    }
    
    /**
     * These strings are built from myTableName, so initAccessors must run first; every constructor
     * calls the two in that order.
     */
    public final void initSpecialAccessors(){
        BENCHNAME_RETRIEVAL = "bmNameRetrieve";
        BENCHNAME_RETRIEVAL_ACCESSOR = "select bmName from " + myTableName + " where " + "bmName = ? " ;
        BENCHMARK_PREDICATE_DELETE = "Benchmark PredicateDelete";
        BENCHMARK_PREDICATE_DELETE_ACCESSOR = "delete from " + myTableName + " where " + "bmName = ? " ;
        
    }

    
	/**
	 * deleteBenchmark(session) reaches the predicate delete only by its service name, so that name
	 * must be registered on the session first. A registration failure becomes fatal message 2004,
	 * with this class name and the session's message as inserts.
	 */
	public final void registerSpecialAccessors(PersistentSession session) throws RepositoryException {
	     try {
	         session.registerAccessor(BENCHNAME_RETRIEVAL, BENCHNAME_RETRIEVAL_ACCESSOR);
	         session.registerAccessor(BENCHMARK_PREDICATE_DELETE, BENCHMARK_PREDICATE_DELETE_ACCESSOR);
	        
        } catch (PersistentSessionException e) {
            Vector parms = new Vector(2);
            parms.addElement("ReposBenchMark");
            parms.addElement(e.getMessage());
            throw new RepositoryException(msg.generateMsg(2004, CxMsgFormat.XRD_FATAL, parms));
           }
	}


    /**
     * 
     * createSchema
     */
    public final void createSchema(PersistentSession session) throws RepositoryException {
	    if ( isTraceEnabled(5) )
		   printTrace("Create schema for " + MY_TABLE_NAME);
	    // Each supported DBMS gets its own DDL with the same 13 columns. The first branch uses
	    // nvarchar and nchar types, and the others use varchar and char and differ in index
	    // syntax. Every branch adds a unique index on bmName, so two benchmarks cannot share a
	    // name. Any other configured DBMS fails with 2139 before a version row is touched.
	    if (getConfiguredDbms() == REPOS_DB_SQL_SERVER || getConfiguredDbms() == REPOS_DB_SQL_ANYWHERE) {
            try {
            	session.executeImmediate("create table " + MY_TABLE_NAME + " (bmName nvarchar(80)not null, bmType  nvarchar(80)not null, bmStatus int  , traceLevel int ,benchTimeInMinutes int  , benchMinutesTillSteadyState int , benchSamples int, benchOutputFile nvarchar(255)  , benchNumParticipants int ,benchCoordinator nvarchar(80), benchCoordinatorType int , benchObjectMapDirection nchar(20),benchMapped int)");
                session.executeImmediate("create unique clustered index BenchmarkIndex on " + MY_TABLE_NAME+"(bmName)");
            } catch (Exception e) {
                throw new RepositoryException(msg.generateMsg(2006, CxMsgFormat.XRD_FATAL, e.getMessage()));
            }
           }
	    else if (getConfiguredDbms() == REPOS_DB_ORACLE) {
		    try {
	            session.executeImmediate("create table " + MY_TABLE_NAME + " (bmName varchar(80)not null, bmType  varchar(80)not null, bmStatus int , traceLevel int ,benchTimeInMinutes int  , benchMinutesTillSteadyState int , benchSamples int, benchOutputFile varchar(255)  , benchNumParticipants int ,benchCoordinator varchar(80), benchCoordinatorType int , benchObjectMapDirection char(20),benchMapped int)");
	            session.executeImmediate("create unique  index BenchmarkIndex on " + MY_TABLE_NAME+"(bmName)");
	           }
	        catch (Exception e){
	          throw new RepositoryException(msg.generateMsg(2006, CxMsgFormat.XRD_FATAL, e.getMessage()));        	
	         }
		  }
	    else if (getConfiguredDbms() == REPOS_DB_DB2) {
	        try {
	        	session.executeImmediate("create table " + MY_TABLE_NAME + "(bmName varchar(80)not null, bmType varchar(80)not null, bmStatus int , traceLevel int , benchTimeInMinutes int , benchMinutesTillSteadyState int , benchSamples int, benchOutputFile varchar(255) , benchNumParticipants int , benchCoordinator varchar(80), benchCoordinatorType int , benchObjectMapDirection char(20), benchMapped int)");
	        	session.executeImmediate("create unique index BenchmarkIndex on " + MY_TABLE_NAME+"(bmName) cluster allow reverse scans");
	           }
	        catch (InterchangeExceptions e){
	          throw new RepositoryException(msg.generateMsg(2006, CxMsgFormat.XRD_FATAL, e.getMessage()));        	
	         }
		  }
	    else if( getConfiguredDbms() == REPOS_DB_INFORMIX) {
	       try {
	       session.executeImmediate("create table " + MY_TABLE_NAME + " (bmName varchar(80)not null, bmType  varchar(80)not null, bmStatus int , traceLevel int ,benchTimeInMinutes int  , benchMinutesTillSteadyState int , benchSamples int, benchOutputFile varchar(255)  , benchNumParticipants int ,benchCoordinator varchar(80), benchCoordinatorType int , benchObjectMapDirection char(20),benchMapped int)");
	       session.executeImmediate("create unique cluster index BenchmarkIndex on " + MY_TABLE_NAME+"(bmName)");
	         }
	       catch (Exception e){
	         throw new RepositoryException(msg.generateMsg(2006, CxMsgFormat.XRD_FATAL, e.getMessage()));        	
	        }
	       
	      } 
	    else {
	       throw new RepositoryException(msg.generateMsg(2139, CxMsgFormat.XRD_ERROR));
          }
	    // write the version information
	    ReposVersion version = new ReposVersion("CxReposBenchmark", REPOSITORY_VERSION_NUMBER);
	    // The version entity's accessors are registered on this session before it is read or
	    // written here.
	    version.registerAccessors(session);
        
        // A missing version row is written. A row holding any other version string is deleted and
        // written again, and an equal row is left alone.
        try {
        	ReposVersion version1 = version.retrieve(session, "CxReposBenchmark");
        	if (version1.getVersion().compareTo(REPOSITORY_VERSION_NUMBER) != 0) {
                version1.delete(session);
                version.write(session);
            }
        }
        catch ( ReposEntityNotFoundException e){
        	version.write(session);
        }
    }

    /**
		 * This method upgrades the schema definition in the current database 
		 * to the one defined in this class from a previous release
		 * @throws RepositoryException
		 */
	public void upgrade() throws RepositoryException {
	  PersistentSession session = null;
	  ReposVersion version1 = null;
		   
	  try {
	    // The stored version is read without a session from this method. The comparison is on
	    // strings, so "4.1.0" sorts before "4.2.0" and starts the upgrade, while an equal or later
	    // string does nothing and opens no connection.
	    version1 = new ReposVersion().retrieve("CxReposBenchmark");
	    if (version1.getVersion().compareTo(REPOSITORY_VERSION_NUMBER) < 0) {
	      session = getConnection();
	      session.beginWork();
		    
		  // Only this branch alters columns. For every DBMS the same transaction still raises the
		  // stored version to the current number.
		  if (getConfiguredDbms() == REPOS_DB_SQL_SERVER) {
  		  	// The index on bmName is dropped before bmName's type is altered and is rebuilt
  		  	// afterwards. Existence is checked each time, so these steps work whether or not the
  		  	// index is already present.
  		  	if (session.existsIndex(null, MY_TABLE_NAME, "BenchmarkIndex")) {
				session.executeImmediate("Drop Index " + MY_TABLE_NAME + ".BenchmarkIndex");
		    } 
  		  	session.executeImmediate("alter table " + MY_TABLE_NAME + " alter column bmName nvarchar(80)not null");
  		  	session.executeImmediate("alter table " + MY_TABLE_NAME + " alter column bmType nvarchar(80)not null");
  		  	session.executeImmediate("alter table " + MY_TABLE_NAME + " alter column benchOutputFile  nvarchar(255)");
  		  	session.executeImmediate("alter table " + MY_TABLE_NAME + " alter column benchCoordinator nvarchar(80)");
  		  	session.executeImmediate("alter table " + MY_TABLE_NAME + " alter column benchObjectMapDirection  nchar(20)");
  		  	if (!session.existsIndex(null, MY_TABLE_NAME, "BenchmarkIndex")) {
		       session.executeImmediate("create unique clustered index BenchmarkIndex on " + MY_TABLE_NAME+" (bmName)");
		    } 
		  } 

		  /* update the version number in the database */
		  version1.setEntityVersion(new CxVersion(REPOSITORY_VERSION_NUMBER));
		  version1.update(session);

	      session.commit();
         }
       }
		    catch (InterchangeExceptions e) {
		     try {
		     if (session != null)
		       session.rollback();
            }
                catch ( PersistentSessionException i){
                  throw new RepositoryException(i.getExceptionObject());
                   }
                throw new RepositoryException(e.getExceptionObject());
            }
		   
		    finally {
		     // The session is released on every path. A transaction still open, as after an
		     // exception not caught above, is rolled back first.
		     try {
		    	 if (session != null) {
		    	   if(session.inTransaction()) {
		    	    session.rollback();
		         }
		    	 session.release();
		         session = null;
		    	 }
		      } catch (PersistentSessionException e) {
		       throw new RepositoryException(e.getExceptionObject());
		      }
		      
		    }
		  }
	
    
    
    /**
     * mapFromVector  
     */
    
    public void mapFromVector(CxVector v) throws RepositoryException {
		// Each read post-increments this index, so row column k fills the k-th field below, from
		// bmName at 0 to benchMapped at 12.
		int nextElement = 0;
      /* The elements are read in table column order; don't change the order */
		try {
	    benchMarkName = (String)v.elementAt(nextElement++);
	    if ( isTraceEnabled(5) )
		CxContext.trace.write(subsystemName, "   ", "mapFromVector : added Benchmark Name : " + benchMarkName );


	    benchMarkType = (String)v.elementAt(nextElement++);
	    if ( isTraceEnabled(5) )
		CxContext.trace.write(subsystemName, "   ", " mapFromVector : added benchmark Type  " + benchMarkType  );


	    // A null integer leaves the field at its current value, which is 0 for a fresh object.
	    Integer status = (Integer)v.elementAt(nextElement++);
        if ( status != null) benchStatus = status.intValue();
     if( isTraceEnabled(5) )
		CxContext.trace.write(subsystemName, "   ", "mapFromVector : added benchStatus " + benchStatus );

	    
	    // The trace level is kept both in the field and as the BenchTraceLevel property, and only
	    // the property is written back by mapToVector.
	    Integer trace_Level = (Integer)v.elementAt(nextElement++);
		if ( trace_Level != null) {traceLevel = trace_Level.intValue();  
		Integer trl = new Integer(traceLevel);
		addProperty("BenchTraceLevel",trl.toString());
		}
		if( isTraceEnabled(5) )
		CxContext.trace.write(subsystemName, "   ", "mapFromVector : Added trace level " + traceLevel );
		
	     // Null time columns get defaults stored as decimal strings: 2 here, 1 for minutes till
	     // steady state and 50 samples below.
	     Integer minInMin  = (Integer)v.elementAt(nextElement++);
	    if (minInMin != null) { 
	     	Integer time = new Integer(minInMin.intValue());
	     	addProperty("BenchTimeInMinutes",time.toString());
	     }
	     else {
	     	Integer time = new Integer(2);
	     	addProperty("BenchTimeInMinutes",time.toString());
	     }	
	    
	    if ( isTraceEnabled(5) )
		CxContext.trace.write(subsystemName, "   ", "mapFromVector : added benchTimeInMinutes ");
	
	    	
	    Integer minTillSS = (Integer)v.elementAt(nextElement++);
	    if(minTillSS != null) {
	    	Integer time = new Integer(minTillSS.intValue());
	    	addProperty("BenchMinutesTillSteadyState",time.toString());
	    }
	    else {
	    	Integer time = new Integer(1);
	    	addProperty("BenchMinutesTillSteadyState",time.toString());
	    }
	    
	    if ( isTraceEnabled(5) )
		CxContext.trace.write(subsystemName, "   ", "mapFromVector : added MinutesTillSteadyState ");
	   

	    Integer numSamples = (Integer)v.elementAt(nextElement++);
	    if (numSamples != null) {
	    	Integer time = new Integer(numSamples.intValue());
	    	addProperty("NumSamples", time.toString());
	    }
	    else {
	    	Integer time = new Integer(50);
	    	addProperty("NumSamples", time.toString());
	    }	    
	    
	    if ( isTraceEnabled(5) )
		CxContext.trace.write(subsystemName, "   ", "mapFromVector : added Number of Samples ");
	   
	    // A null string is passed on to addProperty, which then removes any property of that name
	    // instead of storing null.
	    String outputFile = (String)v.elementAt(nextElement++);
	    addProperty("BenchOutputFile", outputFile);
	   
	    if ( isTraceEnabled(5) )
		CxContext.trace.write(subsystemName, "   ", "mapFromVector : Added outputFileName ");
	   
	    // A null participant count or coordinator type adds no property at all, so mapToVector
	    // leaves that slot null.
	    Integer numParticipants  = (Integer)v.elementAt(nextElement++);
	    if( numParticipants!= null)  {
	    	Integer time = new Integer(numParticipants.intValue());
	    	addProperty("BenchNumParticipants", time.toString());
	    }
	    
	    if ( isTraceEnabled(5) )
		CxContext.trace.write(subsystemName, "   ", " mapFromVector :  added numParticipants ");
	   
	   
	    String coord = (String)v.elementAt(nextElement++);
	    addProperty("BenchCoordinator", coord);
	    if ( isTraceEnabled(5) )
		CxContext.trace.write(subsystemName, "   ", "mapFromVector : added coordinator name ");
	   
	    Integer coordType  = (Integer)v.elementAt(nextElement++);
	    if (coordType != null ){
	       Integer time = new Integer (coordType.intValue());
	       addProperty("BenchCoordinatorType", time.toString());
	    }
	    
	    if ( isTraceEnabled(5) )
		CxContext.trace.write(subsystemName, "   ", "mapFromVector : added coordinator type ");
	   
	    String objMapDir  = (String)v.elementAt(nextElement++);
	    addProperty("ObjectMapDirection",objMapDir);
	    if ( isTraceEnabled(5) )
			CxContext.trace.write(subsystemName, "   ", "mapFromVector : added object map direction ");
	       
	    	
        // The last column is read without incrementing. A stored 1 gives BenchMapped "false", and
        // any other value, null included, gives "true". mapToVector reverses this, so a round trip
        // keeps the value.
        Integer bMapped = (Integer)v.elementAt(nextElement);
        if(bMapped != null && (bMapped.intValue()) == 1)
        	addProperty("BenchMapped", "false");
        else
        	addProperty("BenchMapped", "true");
        
        if ( isTraceEnabled(5) )
    	CxContext.trace.write(subsystemName, "   ", "mapFromVector :  added benchMapped ");
	    
	        if ( isTraceEnabled(5) )
		CxContext.trace.write(subsystemName, "   ", "MapfromVector : completed ");
	    
		} // end of try 
		catch(ArrayIndexOutOfBoundsException a) {return;}
   }
 
    
    /**
     * 
     * mapToVector
     */
    
    public Vector mapToVector() throws Exception {
	// The first three slots take name, type and status. After that elementsCopied stays at 3, so
	// each known property lands at 3 plus a fixed offset: trace level 3, time 4, steady state 5,
	// samples 6, output file 7, participants 8, coordinator 9, coordinator type 10, map direction
	// 11 and mapped flag 12.
	int elementsCopied = 0;
	Object[] v1 = new Object[13];
	v1[elementsCopied++] = benchMarkName;
	
	if( isTraceEnabled(5) )
	CxContext.trace.write(subsystemName, "   ", "\n mapToVector : added Benchmark Name ");
	
	v1[elementsCopied++] =  benchMarkType;
	if( isTraceEnabled(5) )
	CxContext.trace.write(benchMarkName, "   ", "\n mapToVector : added Benchmark Type ");
	
	v1[elementsCopied++] =  new Integer(benchStatus);
	if( isTraceEnabled(5) )
	CxContext.trace.write(benchMarkName, "   ", "\n mapToVector : added Benchmark Status ");
	
	// Property names are matched ignoring case, and names outside the ten known ones are skipped.
	// A property that is missing leaves its slot null.
	Enumeration properties = benchProperties.keys();
	try {
	    while(properties.hasMoreElements()){
	        String propName =  (String)properties.nextElement();
	        String value = (String)benchProperties.get(propName);	        
	        if( isTraceEnabled(5) ) 
		    CxContext.trace.write(benchMarkName, "   ", "\n mapToVector : propName : " + propName + " value : " + value );
	        
	        if ( propName.equalsIgnoreCase("BenchCoordinator") ){
	        	v1[elementsCopied + 6] = (String)benchProperties.get(propName);
	        	if( isTraceEnabled(5) ) 
	        	CxContext.trace.write(benchMarkName, "   ", "\n mapToVector : added Coordinator ");
	        	
	        }
	        else  if ( propName.equalsIgnoreCase("BenchCoordinatorType")){
	        	// Integer properties are parsed here. A value such as "abc" throws
	        	// NumberFormatException, and write turns that into a failed save.
	        	v1[elementsCopied + 7] = new Integer(value); 
	        	if( isTraceEnabled(5) ) 
	        	CxContext.trace.write(benchMarkName, "   ", "\n mapToVector : added Coordinator Type ");
	        }
	        else if(propName.equalsIgnoreCase("BenchTimeInMinutes")){
	        	v1[elementsCopied + 1] =  new Integer(value);
	        	if( isTraceEnabled(5) ) 
	        	CxContext.trace.write(benchMarkName, "   ", "\n mapToVector : added Time in Min ");
	        }
	        else if(propName.equalsIgnoreCase("BenchMinutesTillSteadyState")){ 
	        	v1[elementsCopied + 2] =  new Integer(value);
	        	if( isTraceEnabled(5) ) 
	        	CxContext.trace.write(benchMarkName, "   ", "\n mapToVector : added Minutes till steady state");
	        	
	        }
	        else if(propName.equalsIgnoreCase("NumSamples")){ 
	        	v1[elementsCopied + 3] =  new Integer(value);
	        	if( isTraceEnabled(5) ) 
	        	CxContext.trace.write(benchMarkName, "   ", "\n mapToVector : added Num Samples "); 
	        	
	        }
	        else if(propName.equalsIgnoreCase("BenchNumParticipants")){
	        	v1[elementsCopied + 5] =  new Integer(value);
	        	if( isTraceEnabled(5) ) 
	        	CxContext.trace.write(benchMarkName, "   ", "\n mapToVector : added Num Participants ");
	        	
	        }
	        else if(propName.trim().equalsIgnoreCase("ObjectMapDirection")){
	        	v1[elementsCopied + 8] =  value;
	        	if( isTraceEnabled(5) ) 
	        	CxContext.trace.write(benchMarkName, "   ", "\n mapToVector : added Obj Map direction ");
	        	
	        }
	        else if(propName.equalsIgnoreCase("BenchMapped")){
	        	// The flag is stored inverted: "false" becomes 1 and any other value becomes 0.
	        	if(value.equalsIgnoreCase("false"))
	        		v1[elementsCopied + 9] =  new Integer(1);
	        	else
	        		v1[elementsCopied + 9] =  new Integer(0);
	        	
	        	if ( isTraceEnabled(5) )
	    	CxContext.trace.write(benchMarkName, "   ", "\n mapToVector : added BenchMapped ");
	        }
	        else if(propName.equalsIgnoreCase("BenchOutputFile")){
	        	v1[elementsCopied + 4] = value;	 
	        	if( isTraceEnabled(5) ) 
	        	CxContext.trace.write(benchMarkName, "   ", "\n mapToVector : added BenchOutputFile ");
	        	
	        }
	        else if(propName.equalsIgnoreCase("BenchTraceLevel")){
	        	v1[elementsCopied] =  new Integer(value);
	        	if( isTraceEnabled(5) ) 
	        	CxContext.trace.write(benchMarkName, "   ", "\n mapToVector : added Trace Level ");
	        	
	        }
	        
	    }
	    
	   
	// Arrays.asList keeps all 13 positions, nulls included, so the vector always has 13 elements.
	return new Vector(Arrays.asList(v1));
	}
	catch(java.lang.Exception e) { throw e; }
    }

    /**
     * retrieve
     */
     
    public Enumeration retrieve() throws RepositoryException {
        // Same as retrieveAll(), which opens and releases its own connection.
        return retrieveAll();
     }
   
    
    /**
     * The session passed in is released in finally, so the caller cannot use it afterwards.
     * Repository errors are rewrapped as message 2113.
     */
    public Enumeration retrieve(PersistentSession session) throws RepositoryException {
        try {
            return(retrieveAll(session));
        }
        catch (PersistentSessionException e) {
            throw new RepositoryException(e.getExceptionObject());
        }
        catch (RepositoryException e) {
            throw new RepositoryException(msg.generateMsg(2113, CxMsgFormat.XRD_ERROR, "Benchmark ", "Benchmark Definitions", e.getMessage()));
        }
        finally {
            if (session != null) {
                session.release();
            }
        }
    }
    
    /**
     * Opens a connection for this call and releases it on every path. Repository errors are
     * rewrapped as 2113 and session errors as repository errors.
     */
    public Enumeration retrieveAll() throws RepositoryException {
        PersistentSession session = getConnection();
        try {
            return(retrieveAll(session));
        }
        catch (PersistentSessionException e) {
            throw new RepositoryException(e.getExceptionObject());
        }
        catch (RepositoryException e) {
            throw new RepositoryException(msg.generateMsg(2113, CxMsgFormat.XRD_ERROR, "Benchmark ", "Benchmark Definitions", e.getMessage()));
        }
        finally {
            if (session != null) {
                session.release();
            }
        }
    }
    
    /**
     * retrieveAll : returns all the benchmark definitions, with their
     * components loaded, in an enumeration
     */
   
    public Enumeration retrieveAll(PersistentSession session) throws PersistentSessionException, RepositoryException {
	ReposBenchMark benchobj = null;
	CxVector element = null;
	if ( isTraceEnabled(4) )
	   printTrace("Retrieving all repository benchmark definitions...");
	// Runs the unfiltered retrieve and turns each row into a benchmark keyed by entity name. Two
	// rows with the same name would leave only the later one.
	session.doService(RETRIEVE, null);
	Hashtable benchList = new Hashtable();
	while (session.hasMoreElements()) {
      element = (CxVector)session.nextElement();
      benchobj = new ReposBenchMark(element);
      benchList.put(benchobj.getEntityName(),benchobj);
	}
	// Components are loaded only after every benchmark row has been read, so the component queries
	// on this same session start after the benchmark results are used up.
	Enumeration e = benchList.elements();
	while (e.hasMoreElements()) {
        ReposBenchMark bench = (ReposBenchMark)e.nextElement();
        bench.loadComponents(session);
	}
	
	// Benchmarks come back in Hashtable order, not in table order.
	return benchList.elements();
    }
    
    
     /**
     * retrieve code(java.lang.String) 
     */
    
    public ReposBenchMark retrieve(String bmName) throws RepositoryException {
      // Any failure other than a repository error becomes fatal 45030 naming the benchmark.
      // Not-found and duplicate errors pass through unchanged, and the connection is always
      // released.
      PersistentSession session = getConnection();
      try {
         return retrieve(session, bmName);
	  }
	  catch (RepositoryException e) {
   	    throw e;
      }
      catch (Exception e) {
	    throw new RepositoryException(msg.generateMsg(45030, CxMsgFormat.XRD_FATAL, bmName));
      }        
      finally {
        if (session != null) {
          session.release();
	    }
	  }
   }

    /**
     * Exactly one row is expected for the name. A second row raises 2103. No row raises
     * ReposEntityNotFoundException with 2102, which lets callers tell an absent benchmark from
     * other errors.
     */
    public ReposBenchMark retrieve(PersistentSession session, String bmName) throws PersistentSessionException, RepositoryException {
     	if ( isTraceEnabled(4) )
		printTrace("Retrieving information from repository for benchmark : " + bmName);
	    
	    CxVector v = new CxVector();
	    v.addElement(bmName);
	    CxVector element = null;
	    session.doService(PREDICATE_RETRIEVE, v);
	    if (session.hasMoreElements()) {
		  element = (CxVector)session.nextElement();
		  ReposBenchMark bench = new ReposBenchMark(element);
		  // The duplicate check runs before loadComponents issues further queries on the same
		  // session.
		  if (!session.hasMoreElements()) {
	          bench.loadComponents(session);
	          return bench;
		  }
		  CxVector messageInserts = new CxVector(3);
	      messageInserts.addElement("BenchMark");
	      messageInserts.addElement(bmName);
	      throw new RepositoryException(msg.generateMsg(2103, CxMsgFormat.XRD_ERROR, messageInserts));
	    }
        CxVector messageInserts = new CxVector(4);
        messageInserts.addElement("");
        messageInserts.addElement("BenchMark");
        messageInserts.addElement(bmName);
        throw new ReposEntityNotFoundException(msg.generateMsg(2102, CxMsgFormat.XRD_ERROR, messageInserts));
    }
    
    
      
    /**
     * loadComponents
     * the session could be the getConnection
     * 
     */
    
    private void loadComponents() throws RepositoryException {
	// Uses a connection of its own and releases it even when loading fails. Session errors become
	// repository errors.
	PersistentSession session = getConnection();
	try{
	    loadComponents(session);
	}
	catch(PersistentSessionException e ){
	     throw new RepositoryException(e.getExceptionObject());
	    }
	finally{
	        session.release();
	}
    }

    private void loadComponents(PersistentSession session) throws PersistentSessionException, RepositoryException {
	ReposBenchComponent component = null;
	
	if (isTraceEnabled(4))
	    printTrace("Retrieving components belonging to benchmark : " + benchMarkName);
	
	//Adding the retrieved components to the component list
	Enumeration comps = new ReposBenchComponent().retrieve(session,benchMarkName); 
	 
	while(comps.hasMoreElements()){
	    component  = (ReposBenchComponent)comps.nextElement();
	    if(this.componentWrapper ==  null) this.componentWrapper = new SubEntityWrapper(component);
	    else this.componentWrapper.setDelegate(component);
	}

		// Only three component properties are copied up to the benchmark. If no components were
		// found, nothing is copied.
		if(this.componentWrapper == null) return;
		// Copies three properties from the component that getDelegate() returns. Names are matched
		// ignoring case and keep the component's spelling.
		Hashtable props = ((ReposBenchComponent)this.componentWrapper.getDelegate()).getAllProperties();
		Enumeration keys = props.keys();
		while (keys.hasMoreElements()) {
		String	name = (String)keys.nextElement() ;
			if(name.equalsIgnoreCase("AppResponseTimeInMSecs")){
			this.addProperty(name,(String)props.get(name));
			}
			else if(name.equalsIgnoreCase("ConsumeSuccessRate")){
				this.addProperty(name,(String)props.get(name));		
				}
			else if(name.equalsIgnoreCase("NumThreads")){
				this.addProperty(name,(String)props.get(name));		
			}
		}
	   
	}
    
    
    /**
	 * Adds the given components to this Benchmark.
	 */
    
     public void addComponent(BMComponent[] Cxcmp) throws RepositoryException { 
	ReposBenchComponent newComponent = null;
	int cmptype = 0;
	String name = null;
	int appResponseTime;
	boolean wlGen;
	String p = null;
	int length = Cxcmp.length;
	    
	// Each entry is handled on its own, and its IDL type is converted first. IDL types 2, 3 and 4
	// all become component type 3, so an existing type 3 component with the same name is reused
	// for any of them.
	for(int i=0;i<length;i++){
	    name = Cxcmp[i].name;
	    cmptype = convertIdlComponentTypeToReposComponentType(Cxcmp[i].type);
	    wlGen = Cxcmp[i].isWorkGenerator;
	    // The response time comes from this benchmark's own AppResponseTimeInMSecs property, not
	    // from the component. A missing value or text such as "fast" falls back to 50.
	    p = getBenchProperty("AppResponseTimeInMSecs");
	    if(p == null) appResponseTime = 50;
	    else {
	        try {
	            appResponseTime = Integer.parseInt(p);
	        }
	        catch(NumberFormatException e) {appResponseTime = 50; }
	    }	   
     
	       
	    // An existing component with the same name and type is reused. If it was marked for delete
	    // it is restored to status 1, and its properties are still overwritten below.
	    ReposBenchComponent directComponent = getComponent(name,cmptype);
	    if ( directComponent == null){
	       newComponent = new ReposBenchComponent(getEntityName(),name,cmptype);
	    }
	    else newComponent = directComponent;
	    
	 
	    // A new component enters the wrapper with status 2. A reused component keeps its status
	    // unless it is 3, marked for delete; the loop finds it by identity and sets it back to 1.
	    if(componentWrapper == null){
	        componentWrapper = new  SubEntityWrapper(newComponent);
	        componentWrapper.setStatus(2);
	    }
	    else {
	         if ( directComponent == null ){
	             componentWrapper.setDelegate(newComponent);
	             componentWrapper.setStatus(2);
	         }
	         else {
	             for(int j=0;j<componentWrapper.size();j++){
	                 if(componentWrapper.getDelegate(j) == directComponent && componentWrapper.getStatus(j) == 3)
	                     componentWrapper.setStatus(1,j);
	             }
	         }
	         
	    }
	    // These two properties are written on new and reused components alike, replacing earlier
	    // values.
	    newComponent.addProperty("AppResponseTimeInMSecs",new Integer(appResponseTime).toString() );
	    newComponent.addProperty("isWorkloadGenerator",new Boolean(wlGen).toString());
	    
	    
	}
  }
     
     
	/**
	 * Adds the Component to this Benchmark.
	 * 
	 * @param newcmp
	 */
     public void addComponent(ReposBenchComponent newcmp) throws RepositoryException { 
    	 ReposBenchComponent newComponent = null;
    	 String name = null;
 	 	int appResponseTime;
	    boolean wlGen;
	    ReposBenchComponent directComponent = null;
	    String p = null;
    	 // A null argument fails with fatal 45200 before anything changes.
    	 if (newcmp == null)
    	  throw new RepositoryException(CxContext.msgs.generateMsg(45200, CxMsgFormat.XRD_FATAL));
    	 	name = newcmp.getComponentName();
    	 	int cmptype = newcmp.getBenchComponentType();
    	 	directComponent = getComponent(name,cmptype);
    	 		    
    	 	// The response time comes from the passed component's own property and defaults to 50
    	 	// when missing or not numeric. The workload flag comes from its isWorkloadGenerator.
    	 	p = newcmp.getProperty("AppResponseTimeInMSecs");
    	 	wlGen = newcmp.isWorkloadGenerator();
    	 	if(p == null) appResponseTime = 50;
    	    else {
    	        try {
    	            appResponseTime = Integer.parseInt(p);
    	        }
    	        catch(NumberFormatException e) {appResponseTime = 50; }
    	    }
	 	
	 	// A component new to this benchmark is copied into a fresh ReposBenchComponent bound to
	 	// this benchmark's name, with every business object and property of the argument, and the
	 	// argument itself is not stored.
	 	if(directComponent == null){
	 	  newComponent = new ReposBenchComponent(getEntityName(),name,cmptype);
	 	  Iterator IBusobj = ((newcmp).getAllBOs()).iterator();
	 	  while(IBusobj.hasNext())
	 	  	newComponent.addBO((ReposBenchBusObj)IBusobj.next());
	 	  
	 	  Map prop = newcmp.getAllProperties();
	 	  Set keys = prop.keySet();
	 	  Iterator iter  = keys.iterator();
	 	  while(iter.hasNext()){
	 	      String key = (String)iter.next();
	 	      newComponent.addProperty(key,(String)prop.get(key));
	 	  }
	 	}
	 	else newComponent = directComponent;
	 	
	 	// A reused component is not copied from the argument and keeps its current wrapper status.
	 	// Only its response time and workload flag are overwritten below.
	 	if(this.componentWrapper == null){
	 	  this.componentWrapper = new SubEntityWrapper(newComponent);
	 	  this.componentWrapper.setStatus(2);
	 	}
	 	else{
	 		  if ( directComponent == null ){
	 		     this.componentWrapper.setDelegate(newComponent);
	 		     this.componentWrapper.setStatus(2);
	 		  }
	 	}
	 	newComponent.addProperty("AppResponseTimeInMSecs",new Integer(appResponseTime).toString() );
	    newComponent.addProperty("isWorkloadGenerator",new Boolean(wlGen).toString());
	    
    }
    
	
	/**
	 * removeComponents
	 *
	 * @param Cxcomp
	 */
	 
	public void removeComponent(BMComponent[] Cxcomp) {
	    String name = null;
	    int cmptype = 0;
	    ReposBenchComponent component = null;
	    boolean removedCmpt = false;
	    int cacheStatus;
	    int length = Cxcomp.length;
	    int elements = 0;
	   
	    // With no components there is nothing to remove and nothing is logged.
	    if(componentWrapper == null) return;
	    
	    elements = componentWrapper.size();
	     
	    for(int i=0;i<length;i++){
		name = Cxcomp[i].name;
		cmptype = convertIdlComponentTypeToReposComponentType(Cxcomp[i].type);		
		removedCmpt = false;
			
		 // A match needs the name, ignoring case, and the converted type. A status 1 component is
		 // only marked 3, so benchSave deletes its rows. A status 2 component is dropped from the
		 // wrapper. Other statuses stay as they are but still count as found.
		 for(int j=0;j<elements;j++){
		   component  = (ReposBenchComponent) componentWrapper.getDelegate(j);
		   if((component.getComponentName()).equalsIgnoreCase(name)){
		      if(component.getBenchComponentType() == cmptype){
		          cacheStatus = componentWrapper.getStatus(j);
		          if ( cacheStatus == 1 )
		             componentWrapper.setStatus(3,j);
		          else if ( cacheStatus == 2 )
		                  componentWrapper.remove(j);
		          removedCmpt = true;
		          break;
		      }
		    }
		 }
		 /* This flag will indicate if particular component is found  */
		 if ( !removedCmpt ){
		      	CxExceptionObject ceo = CxContext.msgs.generateMsg(45024, CxMsgFormat.XRD_ERROR, getEntityName());
		      	CxContext.log.logMsg(ceo);
		      }
    	   }
 
    }

    
    /**
     * getComponents : to get the list of components that are to be added for
     * a bench
     */
     public Enumeration getComponents() {
	Vector cmps = new Vector();
	ReposBenchComponent component = null;
	int status;
	// Components marked 3 for deletion are left out, and every other status, 0 included, is
	// returned. With no wrapper the enumeration is empty.
	if( componentWrapper == null ) return cmps.elements();
	
	for(int j=0;j<this.componentWrapper.size();j++){
	    component  = (ReposBenchComponent) componentWrapper.getDelegate(j);
	    status = componentWrapper.getStatus(j);
	    if ( status != 3 )	
                 cmps.addElement(component);
	   }
	 
	return(cmps.elements());
	}
     
    
   
    /**
     * getComponent : finds and returns a ReposBenchComponent object for a given
     * componentname and type
     */
     public ReposBenchComponent getComponent(String name,int type) {
	// Returns the first component whose name matches ignoring case and whose type matches exactly,
	// whatever its status, so a component marked for delete is still found. It returns null when
	// there is no match or no wrapper.
	ReposBenchComponent component = null;
	int status = 0;
	String cmptname = null;
	int cmptType = 0;
	
	if( componentWrapper == null ) return null;
	   
	   int comps = componentWrapper.size();
	   for( int i=0;i<comps;i++){
	       component = (ReposBenchComponent)componentWrapper.getDelegate(i);
	       cmptname = component.getComponentName();
	       cmptType = component.getBenchComponentType();
	       if( cmptname.equalsIgnoreCase(name) && (cmptType == type  ))
	           return(component);
	    }
   return null;	   
}
     
     /**
      * Returns the entity name of the first component whose getReposObjType equals type, or null;
      * setBenchCoordinator uses it.
      */
     private String getComponentName(int type){
         String name = null;
         ReposBenchComponent component = null;
         if(componentWrapper == null ) return name;
         for(int i=0;i<this.componentWrapper.size();i++){
             component = (ReposBenchComponent)this.componentWrapper.getDelegate(i);
             if(component.getReposObjType() == type){
                name = component.getEntityName();
                break;
             }
         }
         return name;
     }
     
     
      /**
      * deleteBenchmark : deletes the benchmark  from repository
      */
      
       public void deleteBenchmark() throws RepositoryException{
        PersistentSession session = null;
        boolean success = false;
        // Runs the delete in a transaction of its own: commit and release on success. On failure
        // the session is rolled back and released. A repository error is rethrown as it is, and
        // any other exception becomes fatal 45031.
        try{
          session = getConnection();
          session.beginWork();
          deleteBenchmark(session);
          session.commit();
          success = true;
          session.release();
        }
        catch (RepositoryException e){
            // If session is null because getConnection failed, there is nothing to roll back.
            try{
              if (session != null) {
                session.rollback();
                session.release();
              }
            }
            catch(java.lang.Exception a){
                session.release();
                throw new RepositoryException(msg.generateMsg(45031, CxMsgFormat.XRD_FATAL, a.getMessage()));
            }
            throw e;
         }
        catch (java.lang.Exception e){
            try{
            session.rollback();
            session.release();  
           }
            catch(java.lang.Exception a){
                session.release();
                throw new RepositoryException(msg.generateMsg(45031, CxMsgFormat.XRD_FATAL, a.getMessage()));
            }
            throw new RepositoryException(msg.generateMsg(45031, CxMsgFormat.XRD_FATAL, e.getMessage()));
         }
        
    }
     
    /**
     * deleteBenchmark(session): deletes the benchmark  from repository 
     */
    
    public void deleteBenchmark(PersistentSession session) throws RepositoryException{
	    boolean success = false;
	    CxVector args = new CxVector();
	    args.addElement(this.getEntityName());
	    if(isTraceEnabled(4))
		    printTrace(" \n Deleting benchmark " + this.getEntityName() + " from repository ...");
	    // Deletes within the caller's transaction: first the components, then the business objects
	    // under benchMarkName, then the benchmark row by entity name. The two names are set
	    // together by the constructors and initFromXml. Commit or rollback is up to the caller.
	    try{
	        new ReposBenchComponent().deleteAllInTransaction(this.benchMarkName,session);
	        new ReposBenchBusObj().deleteAll(this.benchMarkName,session);
	        session.doService(BENCHMARK_PREDICATE_DELETE,args);
        }
	    catch(RepositoryException e){
		    throw e;
	    }
	    catch(java.lang.Exception e){
		    throw new RepositoryException(msg.generateMsg(45031, CxMsgFormat.XRD_FATAL, e.getMessage()));
	    }
     
     if ( isTraceEnabled(4) )
         printTrace("Deleted " + getEntityName() + "from repository");
    }
    
    /**
     * deleteAll : to delete all the benchmarks
     */
     
    public void deleteAll(PersistentSession session ) throws RepositoryException {
 	if ( isTraceEnabled(4) ) 
 	printTrace("Deleting all repository benchmark objects");
	 try {
        // deleteQuery has no where clause, so every benchmark row is removed. Component and
        // business object rows are not touched here. A failure gives message 2117.
        session.executeImmediate(deleteQuery);
	 }
	 catch(InterchangeExceptions e){
	     throw new RepositoryException(msg.generateMsg(2117, CxMsgFormat.XRD_ERROR, "benchmarks", e.getMessage()));
	 }
	
    }
    /**
     * setStatus : to set the benchmark status to enabled or disabled
     * note : 0 is enabled and 1 is disabled
     */
     
     public void setStatus(int status) throws RepositoryException{
     // 0 means enabled and 1 disabled. Any other value raises 45032 and leaves the status
     // unchanged.
     if(status!= 0 && status != 1)
	    throw new RepositoryException(msg.generateMsg(45032, CxMsgFormat.XRD_ERROR));
	 else 
	     this.benchStatus = status;
    } 
    public int getStatus(){
	    return this.benchStatus;
    }
    
	  
     /**
      * addProperty : sets a benchmark property; an existing property is matched
      * by name ignoring case, and a null value removes it
     */
    
    public void addProperty(String propName, String value) throws RepositoryException {
	if(systemTraceLevel > 4){
	    CxContext.trace.write(benchMarkName, "   ","\n addProperty : attrName : " + propName);
	    CxContext.trace.write(benchMarkName, "   ","\n addProperty : attrValue : " + value);
	}

	if(propName == null){
	    return;
	}
	// An existing key is matched after trimming and ignoring case, so a stored " NumSamples"
	// matches "numsamples". The key keeps its stored spelling and its value is replaced, or it is
	// removed when value is null. A new name is added only with a non-null value, so passing null
	// for an unknown name does nothing.
	Enumeration e = benchProperties.keys();
	while( e.hasMoreElements() ){
	    String key = (String)e.nextElement();
	    if ( key.trim().equalsIgnoreCase(propName) ){
	       if ( value == null ) benchProperties.remove(key);
	       else benchProperties.put(key,value);
	       return;
	    }
	}
	    
	    if( value != null)   benchProperties.put(propName,value);
	return;
      }
    
    public Hashtable getAllBenchMarkProperties() {
	// Builds a new table, so callers can add or remove entries without changing this benchmark.
	Hashtable properties = new Hashtable();
	Enumeration e = benchProperties.keys();
	while (e.hasMoreElements() ) {
	    String key = (String)e.nextElement();
	    String value = getBenchProperty(key);
	    properties.put(key,value);
	}
	return properties;
    }
    
     public String getBenchProperty(String name){
	String value = null ;
	// Scans the keys linearly, comparing names ignoring case but without trimming. It returns the
	// first match or null, and a null name gives null.
	if(name == null) return null;
	Enumeration e = benchProperties.keys();
	while( e.hasMoreElements() ){
	    String key = (String)e.nextElement();
	    if ( key.equalsIgnoreCase(name) ){
	       value = (String)benchProperties.get(key);
	       break;
	    }
	}
	return value;
    }
     /**
      * setBenchCoordinator : method to set the Benchmark coordinator for every benchmark
     */
     
    private void setBenchCoordinator()throws RepositoryException{
	 String coordinator = null;
	 int coordinatorType = 0;
	 
	// The coordinator depends on the benchmark type. Collaboration and business process benchmarks
	// take the first component of repository type 1, with coordinator type 1. Business object and
	// agent benchmarks take type 3, with coordinator type 3. The two access types take type 1 but
	// leave the coordinator type at 0. A missing coordinator raises 45005 for collaboration and
	// 45006 for the others.
	try {
	  if(this.benchMarkType.equalsIgnoreCase("CollaborationThroughputBenchMark")){
	    coordinator = getComponentName(1);
	    if(coordinator == null) {
	        CxExceptionObject co = msg.generateMsg(45005, CxMsgFormat.XRD_ERROR, this.getEntityName());
	        throw new RepositoryException(co);
	    }
	    coordinatorType = 1;
	   }
	  else if(this.benchMarkType.equalsIgnoreCase("BusinessObjectThroughputBenchMark")){
	    coordinatorType = 3;
	    coordinator = getComponentName(3);
	    if(coordinator == null) {
	        CxExceptionObject co = msg.generateMsg(45006, CxMsgFormat.XRD_ERROR, this.getEntityName(), this.benchMarkType);
	        throw new RepositoryException(co);
	    }
	   }
	  else if(this.benchMarkType.equalsIgnoreCase("BusinessProcessThroughputBenchMark")){
	    coordinatorType = 1;
	    coordinator = getComponentName(1);
	    if(coordinator == null) {
	        CxExceptionObject co = msg.generateMsg(45006, CxMsgFormat.XRD_ERROR, this.getEntityName(), this.benchMarkType);
	        throw new RepositoryException(co);
	    }
	   }
	  else if(this.benchMarkType.equalsIgnoreCase("AgentThroughputBenchMark")){
	    coordinatorType = 3;
	    coordinator = getComponentName(3);
	    if(coordinator == null) {
	        CxExceptionObject co = msg.generateMsg(45006, CxMsgFormat.XRD_ERROR, this.getEntityName(), this.benchMarkType);
	        throw new RepositoryException(co);
	    }
	   }
	  else if(this.benchMarkType.equalsIgnoreCase("AccessResponseTimeBenchMark")||this.benchMarkType.equalsIgnoreCase("AccessThroughputBenchMark")){
	      coordinator = getComponentName(1);
	      if(coordinator == null) {
	        CxExceptionObject co = msg.generateMsg(45006, CxMsgFormat.XRD_ERROR, this.getEntityName(), this.benchMarkType);
	        throw new RepositoryException(co);
	    }
	  }
	    // For a type that matches no branch the coordinator stays null, so addProperty removes any
	    // BenchCoordinator property and BenchCoordinatorType becomes "0".
	    String coord = coordinator ;
	    String Type = new Integer(coordinatorType).toString();
	    addProperty("BenchCoordinator",coord);
	    addProperty("BenchCoordinatorType",Type);
       }
	  catch (RepositoryException e ){
	      throw e;
	  }
    }
	  
    /**
     * deleteProperty : deletes the property given the property name if it exists
     */
     
    public void deleteProperty(String name) throws RepositoryException{
	String value = null;
	value = getBenchProperty(name);
	// A name with no value found by getBenchProperty returns without change.
	if(value == null) return;
	benchProperties.remove(name);
       }
     
     /**
      * setBenchNumParticipants 
      * This method sets the num of participants for the benchmark
      * This means
      * the BenchNumParticipants property is set 
      */
    private void setBenchNumParticipants()throws RepositoryException{
	    ReposBenchComponent component = null;
	    int count=0;
	    try{
	        if(this.componentWrapper == null)
	          throw new RepositoryException(msg.generateMsg(45035, CxMsgFormat.XRD_ERROR, this.benchMarkName));
	        // Counts components whose status is neither 3 nor 0; for statuses 1, 2 and 3 the count
	        // is 2. No wrapper, or a count of 0, raises 45035. The count goes both into
	        // numParticipants and into the BenchNumParticipants property.
	        for (int m=0;m<this.componentWrapper.size();m++){
	    	   component = (ReposBenchComponent) this.componentWrapper.getDelegate(m);
	    	   if(this.componentWrapper.getStatus(m) == 3 ) continue;
	    	   if(this.componentWrapper.getStatus(m) == 0 ) continue;
	    	   count++;
	    	}
	        if(count ==  0) 
		  throw new RepositoryException(msg.generateMsg(45035, CxMsgFormat.XRD_ERROR, this.benchMarkName));
		this.numParticipants = count;
		addProperty("BenchNumParticipants", new Integer(this.numParticipants).toString());
	    }
	    catch (RepositoryException e){
	        throw e;
	    }
	    catch(java.lang.Exception e){
	        throw new RepositoryException(msg.generateMsg(45034, CxMsgFormat.XRD_ERROR, this.benchMarkName, e.getMessage()));
	    }
       } 
      
 
     /**
      * getTracelevel : returns the tracelevel of the benchmark
      */
      
      public int getTracelevel(){
	  int tracelevel = 0;
	  // Reads the BenchTraceLevel property rather than the traceLevel field. A missing or
	  // non-numeric value gives 0.
	  String value = getBenchProperty("BenchTraceLevel");
	  try {
	      if( value != null) 
	          tracelevel = Integer.parseInt(value);
	  }
	  catch (NumberFormatException  e) { tracelevel = 0; }
	  return tracelevel;
      }
      
      
      /**
       * getBenchMarkType : returns the type of the benchmark
       */
      
       public String getBenchMarkType(){
           return benchMarkType;
       }
      
      
    /**
      * setbenchMarkType 
      */
    public void setBenchMarkType(String type) throws RepositoryException {
       // Accepts exactly six type names, compared ignoring case and stored as passed. Anything
       // else raises 45033 and keeps the old type.
       if(type.equalsIgnoreCase("CollaborationThroughputBenchMark") || type.equalsIgnoreCase("BusinessProcessThroughputBenchMark")|| type.equalsIgnoreCase("BusinessObjectThroughputBenchMark") ||type.equalsIgnoreCase("AgentThroughputBenchMark") || type.equalsIgnoreCase("AccessThroughputBenchMark")||type.equalsIgnoreCase("AccessResponseTimeBenchMark") )
	    benchMarkType = type;
       else 
	    throw new RepositoryException(msg.generateMsg(45033, CxMsgFormat.XRD_ERROR));
       
      }
    /**
     * getCoordinator  
     */
     
     public Vector getCoordinator(){
	    Vector coord = new Vector();
	    // These are plain Hashtable lookups, so the exact key spelling is needed. The vector
	    // always has two elements, coordinator name then type string, and either can be null.
	    String coordinator  =   (String)benchProperties.get("BenchCoordinator"); 
	    String coordType   =    (String)benchProperties.get("BenchCoordinatorType");
	    
	    coord.addElement(coordinator);
	    coord.addElement(coordType);
	    
	    return coord;
      }
     
    /**
     * getNumParticipants  
     */
     
    public int getNumParticipants(){
	    // Needs BenchNumParticipants to hold a decimal integer, as setBenchNumParticipants or
	    // mapFromVector leave it. A missing value makes parseInt throw NumberFormatException.
	    String property = (String)benchProperties.get("BenchNumParticipants");
	    return  Integer.parseInt(property);
    }

    /**
     * benchSave  
     */
     
    public void benchSave() throws RepositoryException{
    PersistentSession session = null;
    boolean success = false;
	
    try {
       // The three checks run before a connection is opened, so a benchmark with no counted
       // components, no sample provider or no loaded workload generator fails without touching the
       // database. benchSave(session) repeats them inside the transaction.
       setBenchNumParticipants();
       setBenchSampleProviders();
       verifyBenchProperties();
       session = getConnection();
        session.beginWork();
       benchSave(session);
        session.commit();
        session.release();
        success = true;
      }
    catch(PersistentSessionException e){
           // A session failure rolls back an open transaction, releases the session and is
           // reported as fatal 45033 with the benchmark name. If the rollback fails, 45020 is
           // reported instead.
           if( !success) {
            try {
              if( session.inTransaction())
                session.rollback();
	     }
            catch (PersistentSessionException f){ 
              session.release();
              throw new RepositoryException(msg.generateMsg(45020, CxMsgFormat.XRD_FATAL));
	    }
	}
           session.release();
           throw new RepositoryException(msg.generateMsg(45033, CxMsgFormat.XRD_FATAL, this.getEntityName()));
    }   
    catch(RepositoryException e){
           // Validation errors arrive here with session still null, so nothing is released.
           // Repository errors raised after the connection is opened roll back and release before
           // the original error is rethrown.
           if( !success ) {
             try {
                if( session != null) { 
                   if(session.inTransaction())
                      session.rollback();
                   session.release();
		      	     }
                }catch (PersistentSessionException j){
                     session.release();
                }
           }
              if (session != null)
                 session.release();
           throw e;
     }
}
    /**
     * write(PersistnetSession) 
    */
    protected void write(PersistentSession session)  throws RepositoryException {
	Vector v = null;
	try{
	
	    v = mapToVector();
	    // newObject chooses insert or update. For an update the name moves from the first slot to
	    // the end, so the 12 other values fill the set list in order and bmName fills the where
	    // clause. For example [name, type, status, ...] becomes [type, status, ..., name].
	    if(newObject){
          session.executeImmediate(writeQuery, v);
        }
	    else{
           v.remove(0);
       	  // Adding it as the last element.
       	  v.addElement(benchMarkName);
	      session.executeImmediate(updateQuery, v);
	    }
        // Cleared only after the statement succeeds, so a failed insert is tried again as an
        // insert on the next save.
        newObject=false; 
     }
	catch(Exception ex){
	   // Any failure, a bad number inside mapToVector included, becomes fatal 45033 with the
	   // exception's message.
	   throw new RepositoryException(msg.generateMsg(45033, CxMsgFormat.XRD_FATAL, ex.getMessage()));
    }
	
}
/**
 * getAllBO 
 */
 
 public Vector getAllBO(){
     Vector busobjs = new Vector(); 
     int status = 0;
     // Collects, in wrapper order, the business objects of components with status 1 or 2 only.
     // Components marked 3 or 0 add none.
     if(componentWrapper == null) return busobjs;
     for (int k=0;k<this.componentWrapper.size(); k++){
         ReposBenchComponent component = (ReposBenchComponent)this.componentWrapper.getDelegate(k);
         status = this.componentWrapper.getStatus(k);
	     if ( status == 2 || status == 1){
	         Enumeration  bos = component.getAllBOs().elements();
	         while(bos.hasMoreElements())
	      	   busobjs.addElement((ReposBenchBusObj)bos.nextElement());
	      }
     }
     return busobjs;
}

public ReposBenchBusObj getBO(String name)  {
    ReposBenchComponent component = null;
    ReposBenchBusObj busobj = null;
    int status = 0;

    // Searches components of status 1 or 2 in wrapper order and returns the first business object
    // with this name, or null.
    if(this.componentWrapper == null) return busobj;
    int size = this.componentWrapper.size();
    for( int i=0;i<size;i++){
        component = (ReposBenchComponent)componentWrapper.getDelegate(i);
        status = this.componentWrapper.getStatus(i);
	    if ( status == 2 || status == 1){
	        busobj =  component.getBO(name);
	        if(busobj != null) return busobj;
	    }
      }
return busobj;
}


/**
 * convertIdlComponentTypeToReposComponentType
 *
 * @param idlComponentType
 * @return
 */
public static int convertIdlComponentTypeToReposComponentType(int idlComponentType){
    
   int reposComponentType;
    
   // IDL type 1 stays 1; 2, 3 and 4 all become 3; anything else becomes 0. Because the reverse
   // mapping sends 3 to 4, IDL type 2 comes back as 4.
   switch(idlComponentType){
	case 1:{
	    reposComponentType = 1;
	    break;
	}
	case 2:
	case 3:
	case 4:{
	    reposComponentType = 3;
	    break;
	}
	    default:{
	        reposComponentType = 0;
	        break;
	    }
    }
    return reposComponentType;
}

   
  /**
   * convertReposComponentTypeToIdlComponentType
   *
   * @param reposComponentType
   * @return
   */
  public static int convertReposComponentTypeToIdlComponentType(int reposComponentType){
    int idlComponentType;
    // Repository type 1 maps to 1, 3 maps to 4, and every other value maps to 15.
    switch(reposComponentType){
	case 1:{
	    idlComponentType = 1;
	    break;
	   }
	case 3:{
		idlComponentType = 4;
	    break;
	   }
	   default:{
	       idlComponentType = 15;
	       break;
	   }
     }
     return idlComponentType;
   }

/**
 * getBOsByComponent 
 */
 
 public Vector getBOsByComponent(String benchname, String componentname){
	    Vector busObjList = new Vector();
	    ReposBenchComponent component = null;
	    int status = 0;
	    
	    if (this.componentWrapper == null) return busObjList;
	    int size = componentWrapper.size();
	    // Matches the component by entity name, ignoring case, among status 1 or 2 only. It
	    // returns the first match's getAllBOs result, or an empty vector.
	    for(int l=0;l<size; l++){
	        component = (ReposBenchComponent)componentWrapper.getDelegate(l);
	        status = this.componentWrapper.getStatus(l);
	        if( (component.getEntityName()).equalsIgnoreCase(componentname) && 
	          ( status == 2 ||
	          status == 1 ) ){
	                busObjList =  component.getAllBOs();
	                break;
	            }
	    }
	    return busObjList;
	    
 }

  /**
   * getBOsByComponent 
   */
   
  public Vector getBOsByComponent(String benchname, String componentname, int cmptType){
  	 ReposBenchComponent component = null;
  	 Vector busObjList = new Vector();

	 if(this.componentWrapper == null) return busObjList;
	 
	 // getComponent ignores status, so a component marked 3 for delete still returns its business
	 // objects here.
	 component = getComponent(componentname,cmptType);
	 if(component != null)
	    busObjList = component.getAllBOs();
	 return busObjList;
}
  
 /**
  * addBo : adds the business objects list into the appropriate component and 
  * stores it as a part of busObjList	
  */
  
  
       public void addBO(BMBOProperty[] properties) throws RepositoryException{

	    ReposBenchComponent component = null ;
	    BMBOProperty boProp;
	    String cmptname,compName;

	    // Without components there is nowhere to put business objects, so the call fails with
	    // 45124.
	    if( this.componentWrapper == null ) 
		throw new RepositoryException(CxContext.msgs.generateMsg(45124, CxMsgFormat.XRD_ERROR, getEntityName()));
	    
	    // Each component not marked 3 or 0 receives the properties whose componentName matches its
	    // entity name, ignoring case. component.addBO is called even when none match, with an
	    // empty array.
	    for (int j=0;j<this.componentWrapper.size();j++){
	    component = (ReposBenchComponent)this.componentWrapper.getDelegate(j);
	    int status = this.componentWrapper.getStatus(j);
	    if(status == 3 || status == 0) 
	    	continue;
	    cmptname = component.getEntityName();
	    Vector v = new Vector();
	    for(int k=0;k<properties.length;k++){
	        boProp = properties[k];
	        compName = boProp.componentName;
	        // For the two access benchmark types every property is reassigned to the
	        // BenchAccessClient component. The caller's array is changed in place.
	        if(this.benchMarkType.equalsIgnoreCase("AccessResponseTimeBenchMark") || this.benchMarkType.equalsIgnoreCase("AccessThroughputBenchMark"))
	        {
	        	properties[k].componentName = "BenchAccessClient";
	        	compName = "BenchAccessClient";
	        }
	        
	        if( compName.equalsIgnoreCase(cmptname))
	        	v.addElement(boProp);
	    }
	    BMBOProperty[] boArr = (BMBOProperty[])v.toArray(new BMBOProperty[0]);
	    	component.addBO(boArr);
	  }
	    
 }


    
/**
  * removeBO 
  */

	public void removeBO(BMBOProperty[] properties) throws RepositoryException{
	     
	    ReposBenchComponent component = null;
		BMBOProperty boProp;
	    String cmptname,compName;
	    // With no components it returns without error, unlike addBO.
	    if( this.componentWrapper == null ) return;
	    
	    for (int j=0;j<this.componentWrapper.size();j++) {
	        component = (ReposBenchComponent)this.componentWrapper.getDelegate(j);
	        int status = this.componentWrapper.getStatus(j);
	        if(status ==  3 || status == 0)
	    		continue;
	        cmptname = component.getEntityName();
	        
	        Vector v = new Vector();
	        for(int k=0;k<properties.length;k++){
	            boProp = properties[k];
	            compName = boProp.componentName;
	            if (compName.equalsIgnoreCase(cmptname))
	    	    v.addElement(boProp);
	        }
	        // removeBO on a component runs only when at least one property names that component.
	        if (v.size() > 0){
	    	  BMBOProperty[] boProps = (BMBOProperty[])v.toArray(new BMBOProperty[0]);
	          component.removeBO(boProps);
	        }
	     }    
	    
	   }
	    
	    /**
	     * setBenchSampleProviders 
	     * for AccessResponseTimeBenchMark it sets the benchClient as the sampleProvider 
	     */
	     
	    protected void setBenchSampleProviders()throws RepositoryException {
	        // benchSave calls this only after setBenchNumParticipants, which has already thrown if
	        // the wrapper is null. Marking sets the component property IsSampleProvider to "true"
	        // and does not check status.
	        String sampleProvider = "IsSampleProvider";
	        int component_type = 0;
	        boolean set = false;
	        // The response time benchmark marks only the first component named BenchAccessClient.
	        // The three throughput types listed next mark every component of type 1, and the agent
	        // and business object types every component of type 3. When nothing is marked, an
	        // unknown type included, 45041 is raised.
	        if(this.benchMarkType.equalsIgnoreCase("AccessResponseTimeBenchMark")){
	            String access_client = "BenchAccessClient";
	            ReposBenchComponent comp = null;
	            for(int i=0;i<this.componentWrapper.size();i++){
	                comp = (ReposBenchComponent)this.componentWrapper.getDelegate(i);
	                if((comp.getComponentName()).equalsIgnoreCase(access_client)){
	                    comp.addProperty(sampleProvider,"true");
	                    set = true;
	                    break;
	                }
	            }
	        }
	        else if(this.benchMarkType.equalsIgnoreCase("AccessThroughputBenchMark") || this.benchMarkType.equalsIgnoreCase("CollaborationThroughputBenchMark")||this.benchMarkType.equalsIgnoreCase("BusinessProcessThroughputBenchMark")){
	            ReposBenchComponent comp = null;
	            for(int k=0;k<this.componentWrapper.size();k++){
	                comp = (ReposBenchComponent)this.componentWrapper.getDelegate(k);
	                if(( component_type  =  comp.getBenchComponentType()) == 1){
	                    comp.addProperty(sampleProvider,"true");
	                    set = true;
	                }
	            }
	        }
	        
	        else if (this.benchMarkType.equalsIgnoreCase("AgentThroughputBenchMark") || this.benchMarkType.equalsIgnoreCase("BusinessObjectThroughputBenchMark")){
	            ReposBenchComponent comp = null;
	            for(int l=0;l<this.componentWrapper.size();l++){
	                comp = (ReposBenchComponent)this.componentWrapper.getDelegate(l);
	                if((component_type = comp.getBenchComponentType()) == 3){
	                    comp.addProperty(sampleProvider,"true");
	                    set = true;
	                }
	            }
	        }
	        if(!set){
	            CxExceptionObject co = CxContext.msgs.generateMsg(45041, CxMsgFormat.XRD_ERROR, benchMarkName);
	            throw new RepositoryException(co);
	        }
	       }
	    

            /**
	    * verifyBenchProperties: Super consitency check for Benchmark properties
	    */
	    
	    protected void  verifyBenchProperties() throws RepositoryException{
	        Object value = null; 
	        ReposBenchComponent component = null;
	        String timeInMin = "BenchTimeInMinutes";
	        // A missing duration gets a default of 2: minutes for the run here and minutes till
	        // steady state below. For a null column mapFromVector uses 1 for the steady state
	        // value instead.
	        if((value = this.getBenchProperty(timeInMin))== null)
	            this.addProperty(timeInMin,new Integer(2).toString());
	        
	        String steadyState = "BenchMinutesTillSteadyState";
	        if((value = this.getBenchProperty(steadyState)) == null)
	            this.addProperty(steadyState,new Integer(2).toString());
	        
	        if(this.benchMarkType == null){
	            CxExceptionObject co = CxContext.msgs.generateMsg(46006, CxMsgFormat.XRD_ERROR, "BenchmarkType", this.benchMarkName);
	            throw new RepositoryException(co);
	        }
	        // Passes only if some component, whatever its status, is a workload generator with at
	        // least one business object. A generator without business objects does not count, and
	        // failure raises 45042.
	        boolean workLoadGen = false,busobjs = false;
	        int size = this.componentWrapper.size();
	        for(int j=0;j<size;j++){
	            component = (ReposBenchComponent)this.componentWrapper.getDelegate(j);
	            if(component.isWorkloadGenerator()) {
	                workLoadGen = true;
	                if(component.getAllBOs().size() > 0 ){
	                    busobjs = true;
	                    break;
	                }
	            }
	        }
	        if((!workLoadGen) || (!busobjs)){
	            CxExceptionObject co = CxContext.msgs.generateMsg(45042, CxMsgFormat.XRD_ERROR, this.benchMarkName);
	            throw new RepositoryException(co);
	        }
	        
	       }
	    protected void printTrace(String message) {
	        // Writes through the shared context trace with the names that setupTracing set.
	        CxContext.trace.write(subsystemType, subsystemName, message);
	    }

 	public String toXml() {
    	
    	//set the benchmark overall data
    	com.ibm.btools.entity.Benchmark.Benchmark benchmarkXmlElement = new com.ibm.btools.entity.Benchmark.Benchmark();
    	benchmarkXmlElement.header.setNameElem(this.getEntityName());
    	
    	//set the benchmark config data
    	com.ibm.btools.entity.Benchmark.benchmarkConfig benchConfigXml = new com.ibm.btools.entity.Benchmark.benchmarkConfig();
		String status = null;
		// Status 1 is written as disabled and any other value as enabled. initFromXml reads
		// enabled back as 0 and anything else as 1.
		if (this.getStatus()==1) status = "disabled";
		else status = "enabled";
    	benchConfigXml.setBenchmarkConfig(status,this.getBenchMarkType(),
				new Integer(this.getTracelevel()).toString());
    	benchmarkXmlElement.setBenchmarkConfig(benchConfigXml);
    	
		//set the benchmark properties
    	Hashtable benchProps = this.getAllBenchMarkProperties();
		// Every property becomes a simple property with its name and string value; the two
		// remaining arguments are null.
		Enumeration benchPropEnum = benchProps.keys();
		
		//Set up a list of the properties, to be passed in to benchmarkXmlElement
		Vector propList = new Vector();
		while (benchPropEnum.hasMoreElements()) {
			String key = (String)benchPropEnum.nextElement();
			Object value = benchProps.get(key);
			com.ibm.btools.entity.CWTypeLibrary.simpleProperty prop = new com.ibm.btools.entity.CWTypeLibrary.simpleProperty();
			prop.setSimpleProperty(key, value.toString(), (String)null, (String)null);
			propList.add(prop);
		}
		benchmarkXmlElement.setBenchmarkPropertySet("BenchmarkProperties",propList);
		
		//set the benchmark components
    	for (Enumeration components = this.getComponents(); components.hasMoreElements();) {
			ReposBenchComponent benchComponentBean = (ReposBenchComponent)components.nextElement();
    		benchmarkXmlElement.setComponentElement(benchComponentBean.toXmlObject());
    	}
    	
    	//serialize the whole object and return.
		com.ibm.btools.orion.XmlSerializer serializer = new com.ibm.btools.orion.XmlSerializer();
		// 16384 is only the writer's starting capacity; longer output grows the buffer.
		java.io.StringWriter writer = new java.io.StringWriter(16384);
		serializer.serialize(benchmarkXmlElement, writer);
		return writer.toString();
    }
    
    public void initFromXml(com.ibm.btools.entity.Benchmark.Benchmark benchmarkEntityElement) throws RepositoryException {
    	
		com.ibm.btools.entity.Benchmark.benchmarkConfig benchmarkConfigElement = benchmarkEntityElement.configuration;
    	// Marks the object as new and starts an empty property table, so a later benchSave inserts
    	// rather than updates and no earlier properties remain. Components already in the wrapper
    	// are kept.
    	this.newObject=true;
    	this.benchProperties = new Hashtable();
    	if (benchmarkEntityElement!=null) 
		{
			this.benchMarkName = ((com.ibm.btools.orion.XmlEntity)benchmarkEntityElement.header.name).getValue();
	    	this.setEntityName(this.benchMarkName);
		} 
    	if (benchmarkConfigElement!=null)
      	{
      		// setBenchMarkType rejects an unknown type with 45033, which stops the load with only
      		// part of the fields set.
      		this.setBenchMarkType(((com.ibm.btools.orion.XmlEntity)benchmarkConfigElement.type).getValue());
      		this.traceLevel = ((com.ibm.btools.orion.XmlEntity)benchmarkConfigElement.traceLevel).getIntValue();
      		String dStatus = ((com.ibm.btools.orion.XmlEntity)benchmarkConfigElement.status).getValue();
      		if (dStatus!=null && dStatus.equalsIgnoreCase("enabled")) this.setStatus(0);
      		else this.setStatus(1);
      	}

    	// A missing property set or component list raises fatal 45200 after the fields before it
    	// have already been changed.
    	if (benchmarkEntityElement.propertySet!=null && benchmarkEntityElement.propertySet.property!=null) {
        	for (Iterator pIter = benchmarkEntityElement.propertySet.property.iterator(); pIter.hasNext();) {
    			com.ibm.btools.entity.CWTypeLibrary.simpleProperty prop = (com.ibm.btools.entity.CWTypeLibrary.simpleProperty)pIter.next();
	    		// A property with no value is stored as an empty string, so it is kept rather than
	    		// removed.
	    		this.addProperty(((com.ibm.btools.orion.XmlEntity)prop.name).getValue(), (prop.value == null ? "":((com.ibm.btools.orion.XmlEntity)prop.value).getValue()));
    		}
    	} else throw new RepositoryException(CxContext.msgs.generateMsg(45200, CxMsgFormat.XRD_FATAL));
    	
    	if (benchmarkEntityElement.component!=null) {
        	for (Iterator bIter = benchmarkEntityElement.component.iterator(); bIter.hasNext();) {
    			com.ibm.btools.entity.Benchmark.benchComponent benchmarkComponentElement = (com.ibm.btools.entity.Benchmark.benchComponent)bIter.next();
    			ReposBenchComponent benchmarkComponent = new ReposBenchComponent();
    			// The benchmark name is set on each component before its initFromXml. addComponent
    			// then copies the component into a new one owned by this benchmark with status 2,
    			// unless a component of the same name and type is already present.
    			benchmarkComponent.benchmarkName = this.benchMarkName;
    			benchmarkComponent.initFromXml(benchmarkComponentElement);
    			this.addComponent(benchmarkComponent);
    		}
    	} else throw new RepositoryException(CxContext.msgs.generateMsg(45200, CxMsgFormat.XRD_FATAL));
    	
    	
    }
     
    public void benchSave(PersistentSession session) throws RepositoryException {
        ReposBenchComponent component = null; 
        int status = 0;
        try {
		    setBenchNumParticipants();
		    setBenchSampleProviders();
		    verifyBenchProperties();
		    // Components are saved by status before the benchmark row: 3 is deleted, 1 and 2 are
		    // written, and 0 is left alone. A null wrapper raises 45121.
		    if(componentWrapper !=  null){
		         for( int i=0;i<componentWrapper.size(); i++ ){
				     component = (ReposBenchComponent)componentWrapper.getDelegate(i);
				     status = componentWrapper.getStatus(i);
				     if(status  == 3)
				         component.delete(session);
				     else if(status == 2 ||  status == 1 )
				              component.write(session);
		   }
		  }
          else 
			throw new RepositoryException(msg.generateMsg(45121, CxMsgFormat.XRD_ERROR, this.getEntityName())); 
		    // The benchmark row is written last, so the BenchNumParticipants value set just above
		    // goes into its column.
		    write(session);
	    }
      catch (Exception e){
	     // Every failure, repository errors included, is rewrapped as fatal 45033 with the
	     // benchmark name placed before its message.
	     throw new RepositoryException(msg.generateMsg(45033, CxMsgFormat.XRD_FATAL, (this.getEntityName())+ ": "+ e.getMessage()));
      }	
	
 }

}
