/*
 * Stores DLM definitions as rows of one database table, each row holding a name and version plus
 * owner type, description, dates, trace level, frozen and compiled flags, class path and parent
 * name and version; an in-memory map holds the DLM's methods. Constructors fill in the SQL text
 * for retrieve, insert, update and delete, and the methods run that SQL through service names
 * registered on a session. Retrieval turns each result row into a ReposDLM through mapFromVector,
 * then loads its properties and methods. write() inserts a new object and otherwise hands off to
 * update(); both save properties and methods first, then send the fields as a 12-value vector
 * built by mapToVector. createSchema builds the table for the configured database product and
 * records a schema version, and upgrade rebuilds the table through a temporary copy when the
 * recorded version is older.
 */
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

import Model.ModelDLMMethod;

import java.sql.ResultSet;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Each instance is both one DLM record and the gateway for reading and writing DLM rows; the
 * message-prefix constructors give it repository object type 20.
 */
public class ReposDLM extends ReposEntityWithProperties
implements ReposStorable, RunTimeMetaData
{
	private static final String	copyright = 
	"(C) Copyright Example Software Group 1997, 2003.";
	/**
	 * Chooses between insert and update in write(). It is true after the name-and-version
	 * constructor or setIsNewObject(true), and is cleared once an insert succeeds.
	 */
	private boolean isNewObject = false;

  protected String description;
  protected int ownerType;
  protected String creationDate;            // time stamp of creation
  protected String lastModified;            // date last updated
  protected boolean isFrozen;               // cannot be modified
  protected boolean isCompiled;
  protected int traceLevel;
  protected String dlmClassPath;
  protected String parentName;
  /**
   * Stored only when parentName is also set; otherwise mapToVector writes SQL null for it.
   */
  protected CxVersion parentVersion;

  /**
   * Schema version recorded under the key CxReposDLMs by createSchema and upgrade; upgrade
   * rebuilds the table only when the recorded version is below 4.1.1.
   */
  private static final String REPOSITORY_VERSION_NUMBER = "4.2.0";

  // SQL table names
  protected static final String MY_TABLE_NAME  = "CxReposDLM";
  /**
   * Unique index on (name, version), so there is at most one row per DLM version; retrieve reports
   * more than one matching row as an error.
   */
  protected static final String MY_INDEX_NAME  = "DLMIndex";

  // SQL statements
  // Queries for special case retrievals
  private String NAME_RETRIEVAL, NAME_RETRIEVAL_ACCESSOR;
  /**
   * Service names and their SQL texts; initSpecialAccessors sets them and registerSpecialAccessors
   * binds them to a session.
   */
  private String LATEST_VERSION_RETRIEVAL, LATEST_VERSION_RETRIEVAL_ACCESSOR;

  /**
   * Set once mapToVector has passed description through escapeQuotes, so writing the same object
   * twice does not escape its quotes again.
   */
  private boolean hasDescBeenEscaped = false;

  /**
   * Service names under which registerSpecialAccessors binds the temporary-table and main-table
   * SQL that copyReposDLMTable runs.
   */
  private static final String WRITE_TEMP_TABLE = "insert into temp table";
  private static final String RETRIEVE_TEMP_TABLE = "retrieve from temp table";
  private static final String WRITE_TABLE = "insert into table";

  /**
   * Insert into CxReposDLM_Temp, the temporary table upgrade uses while it rebuilds the main
   * table.
   */
  protected String writeTempTable;

  protected String retrieveTempTable;

  protected String writeTable;

  /**
   * Methods of this DLM keyed by method name. It stays null until loadMethods with a session or
   * addDLMMethod creates it, and every lookup method treats null as not found.
   */
  private Hashtable methods;

  /**
   * Sets only the main SQL texts; the special accessors are not initialised, so call
   * initSpecialAccessors before registerSpecialAccessors when an object is built this way.
   */
  public ReposDLM()
  {
    super();
    initAccessors();
  }

  /**
   * A null msgPrefix falls back to the fixed text ReposDLM: , which then goes into the vectors of
   * error messages.
   */
  public ReposDLM(String msgPrefix)
  {
    super();

    myTableName = MY_TABLE_NAME;

    if(msgPrefix == null)
      msgPrefix = "ReposDLM: ";
    this.msgPrefix = msgPrefix;

    this.setReposObjType(20);

    initAccessors();
    initSpecialAccessors();
  }

  /**
   * Builds a new, unsaved DLM, so its first write() inserts a row rather than updating one.
   */
  public ReposDLM(String name, String version, String msgPrefix)
  throws RepositoryException
  {
    this(msgPrefix);

    // this(msgPrefix) changed only the field, so the parameter is still null here and the prefix
    // is taken from the name instead; for example, the name Orders gives Orders: .
    if(msgPrefix == null)
    {
      if(name == null)
        msgPrefix = "ReposDLM: ";
      else
        msgPrefix = name + ": ";
    }

    setEntityName(name);

    isNewObject = true;

    this.msgPrefix = msgPrefix;

    // Convert to CxVersion and assign
    try
    {
      // A version string that CxVersion cannot parse is rethrown as RepositoryException carrying
      // the parse error's exception object.
      this.setEntityVersion(new CxVersion(version));
    }
    catch(CxVersionFormatException e)
    {
      throw new RepositoryException(e.getExceptionObject());
    }
  }

  /**
   * Builds a DLM from one result row of the retrieve queries. The placeholder name only supplies
   * the default prefix, Helper DLM: ; mapFromVector then replaces it with the stored name.
   * isNewObject stays false, so write() on such an object updates.
   */
  public ReposDLM(CxVector v, String msgPrefix)
  throws RepositoryException
  {
    super();

    setEntityName("Helper DLM");

    if(msgPrefix == null)
      msgPrefix = this.getEntityName() + ": ";
    this.msgPrefix = msgPrefix;

    this.setReposObjType(20);

    initAccessors();
    initSpecialAccessors();

    mapFromVector(v);
  }

  /**
   * Creates the DLM table and its unique (name, version) index using DDL chosen by the configured
   * DBMS, then records the schema version. The column order must match writeQuery and
   * copyReposDLMTable, which insert by position. Any other DBMS throws message 2139 before
   * anything is created.
   */
  public void createSchema(PersistentSession ps)
  throws RepositoryException
  {
    if(this.isTraceEnabled(6))
      printTrace("Creating schema for CxReposDLM");

    // SQL Server and SQL Anywhere use nvarchar columns and a clustered unique index. The two flags
    // are six-character text columns defaulting to the string false, which is room enough for true
    // or false.
    if (getConfiguredDbms() == REPOS_DB_SQL_SERVER || getConfiguredDbms() == REPOS_DB_SQL_ANYWHERE)
    {
      try
      {
        ps.executeImmediate(
            "create table " + MY_TABLE_NAME + 
            "(name nvarchar(80)not null, " + 
            "version nvarchar(30) not null, " +
            "ownerType int, " +
            "description nvarchar(255) null, " +
            "creationDate nvarchar(30) null, " +
            "lastModified nvarchar(30) null, " +          
            "traceLevel int, " +                  
            "isFrozen nvarchar(6) default '" + 
            Boolean.FALSE.toString() + "', " +                                
            "isCompiled nvarchar(6) default '" + 
            Boolean.FALSE.toString() + "', " +                                                
            "dlmClassPath nvarchar(255) null, " +
            "parentName nvarchar(80)null, " +          
            "parentVersion nvarchar(30) null)");

        ps.executeImmediate("create unique clustered index " + MY_INDEX_NAME +
            " on " + MY_TABLE_NAME + "(name, version)");
      }
      catch(InterchangeExceptions ie)
      {
        // A DDL failure is reported as fatal message 2006 with the driver's message.
        throw new RepositoryException(msg.generateMsg(2006,
            CxMsgFormat.XRD_FATAL, ie.getMessage()));
      }     
    }
    else if(getConfiguredDbms() == REPOS_DB_ORACLE)
    {
      try
      {
        ps.executeImmediate(
            "create table " + MY_TABLE_NAME + 
            "(name varchar(80)not null, " + 
            "version varchar(30) not null, " +
            "ownerType int, " +          
            "description varchar(255) null, " +
            "creationDate varchar(30) null, " +
            "lastModified varchar(30) null, " +          
            "traceLevel int, " +                            
            "isFrozen varchar(6) default '" + 
            Boolean.FALSE.toString() + "', " +                                          
            "isCompiled varchar(6) default '" + 
            Boolean.FALSE.toString() + "', " +                                                          
            "dlmClassPath varchar(255) null, " +
            "parentName varchar(80)null, " +          
            "parentVersion varchar(30) null)");

        ps.executeImmediate("create unique index " + MY_INDEX_NAME +
            " on " + MY_TABLE_NAME + "(name, version)");
      }
      catch(InterchangeExceptions ie)
      {
        throw new RepositoryException(msg.generateMsg(2006,
            CxMsgFormat.XRD_FATAL, ie.getMessage()));
      }     
    }
    else if(getConfiguredDbms() == REPOS_DB_DB2)
    {
      try
      {
        ps.executeImmediate(
            "create table " + MY_TABLE_NAME + 
            "(name varchar(80)not null, " + 
            "version varchar(30) not null, " +
            "ownerType int, " +          
            "description varchar(255), " +
            "creationDate varchar(30), " +
            "lastModified varchar(30), " +          
            "traceLevel int, " +                            
            "isFrozen varchar(6) default '" + 
            Boolean.FALSE.toString() + "', " +
            "isCompiled varchar(6) default '" + 
            Boolean.FALSE.toString() + "', " +                                                                        
            "dlmClassPath varchar(255), " +
            "parentName varchar(80), " +          
            "parentVersion varchar(30))");

        // DB2 takes the clustering and reverse-scan options on the index itself.
        ps.executeImmediate("create unique index " + MY_INDEX_NAME +
                            " on " + MY_TABLE_NAME + "(name, version) cluster allow reverse scans");
      }
      catch(InterchangeExceptions ie)
      {
        throw new RepositoryException(msg.generateMsg(2006,
            CxMsgFormat.XRD_FATAL, ie.getMessage()));
      }     
    }
    else if(getConfiguredDbms() == REPOS_DB_INFORMIX)
    {
      try
      {
        ps.executeImmediate(
            "create table " + MY_TABLE_NAME + 
            "(name varchar(80)not null, " + 
            "version varchar(30) not null, " +
            "ownerType int, " +          
            "description varchar(255) null, " +
            "creationDate varchar(30) null, " +
            "lastModified varchar(30) null, " +          
            "traceLevel int, " +                            
            "isFrozen varchar(6) default '" + 
            Boolean.FALSE.toString() + "', " +
            "isCompiled varchar(6) default '" + 
            Boolean.FALSE.toString() + "', " +
            "dlmClassPath varchar(255) null, " +
            "parentName varchar(80)null, " +          
            "parentVersion varchar(30) null)");

        // Informix spells the clustered unique index as unique cluster index.
        ps.executeImmediate("create unique cluster index " + MY_INDEX_NAME +
            " on " + MY_TABLE_NAME + "(name, version)");
      }
      catch(InterchangeExceptions ie)
      {
        throw new RepositoryException(msg.generateMsg(2006,
            CxMsgFormat.XRD_FATAL, ie.getMessage()));
      }     
    }
    else
    {
      // Throw exception for unsupported DBMS choice
      throw new RepositoryException( msg.generateMsg(
          2139, CxMsgFormat.XRD_FATAL));
    }
    // Records the schema version. An existing record with a different version text is deleted and
    // rewritten, a missing record is written, and a matching record is left alone.
    ReposVersion version = new ReposVersion("CxReposDLMs", REPOSITORY_VERSION_NUMBER);
    version.registerAccessors(ps);

    try
    {
      ReposVersion gotVersion = version.retrieve(ps, "CxReposDLMs");
      if (gotVersion.getVersion().compareTo(REPOSITORY_VERSION_NUMBER) != 0)
      {
        gotVersion.delete(ps);
        version.write(ps);
      }
    }
    catch (ReposEntityNotFoundException refne)
    {
      // Not found means no version row exists yet, as on a fresh repository.
      version.write(ps);
    }
  }

  /**
   * Fills the SQL texts for the inherited services. The select column order is the order
   * mapFromVector reads in. The insert has 12 placeholders in table column order. The update puts
   * name and version last, which is why update() moves them to the end of the vector.
   */
  public final void initAccessors()
  {
    myTableName  = MY_TABLE_NAME;
    RETRIEVE = "DLMs Retrieve";
    PREDICATE_RETRIEVE = "DLMs PredRetrieve";
    RETRIEVE_ACCESSOR = "select name, version, ownerType, " +
                        "description, creationDate, lastModified, " +
                        "traceLevel, isFrozen, isCompiled, dlmClassPath, " +
                        "parentName, parentVersion from CxReposDLM";
    RETRIEVE_ACCESSOR_WITH_PREDICATE = "select name, version, ownerType, " +
                        "description, creationDate, lastModified, " +
                        "traceLevel, isFrozen, isCompiled, dlmClassPath, " +
                        "parentName, parentVersion from CxReposDLM " +
                        "where name = ? and version = ?";
    updateQuery = "update CxReposDLM set ownerType = ?, description = ?, " +
                  "creationDate = ?, lastModified = ?, traceLevel = ?, " +
                  "isFrozen = ?, isCompiled = ?, dlmClassPath = ?, parentName = ?, " +
                  "parentVersion = ? where name = ? and version = ?";
    writeQuery = "insert into CxReposDLM values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
    deleteQuery = "delete from CxReposDLM where name = ? and version = ?";
  }

  /**
   * The latest-version query takes the name twice, once for the subquery and once for the outer
   * filter. The temp-table texts mirror the main ones for CxReposDLM_Temp.
   */
  public void initSpecialAccessors()
  {
    NAME_RETRIEVAL = "DLMRetrieveName";
    NAME_RETRIEVAL_ACCESSOR = "select name, version from CxReposDLM";

    LATEST_VERSION_RETRIEVAL = "DLMRetrieveLatest";
    LATEST_VERSION_RETRIEVAL_ACCESSOR = "select name, version, " +
                                        "ownerType, description, creationDate, " +
                                        "lastModified, traceLevel, isFrozen, " +
                                        "isCompiled, dlmClassPath, parentName, parentVersion " +
                                        "from CxReposDLM where version = " +
                                        "(select max(version) from CxReposDLM where name = ?) " +
                                        "and name = ?";

    // Same text as writeQuery, kept under its own service name so copyReposDLMTable can write back
    // into the main table.
    writeTable = "insert into CxReposDLM values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

    writeTempTable = "insert into CxReposDLM_Temp values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

    retrieveTempTable = "select name, version, ownerType, " +
                        "description, creationDate, lastModified, " +
                        "traceLevel, isFrozen, isCompiled, dlmClassPath, " +
                        "parentName, parentVersion from CxReposDLM_Temp";
  }

  /**
   * Binds the special service names to their SQL on the session; this must run before a lookup by
   * name, getAllNames or copyReposDLMTable. Any failure is rethrown as fatal message 2004 with the
   * session's error text.
   */
  public void registerSpecialAccessors(PersistentSession ps)
  throws RepositoryException
  {
    try
    {
      ps.registerAccessor(NAME_RETRIEVAL, NAME_RETRIEVAL_ACCESSOR);
      ps.registerAccessor(LATEST_VERSION_RETRIEVAL, 
                          LATEST_VERSION_RETRIEVAL_ACCESSOR);
      ps.registerAccessor(WRITE_TEMP_TABLE, writeTempTable);
      ps.registerAccessor(RETRIEVE_TEMP_TABLE, retrieveTempTable);
      ps.registerAccessor(WRITE_TABLE, writeTable);
    }
    catch(PersistentSessionException pse)
    {
      CxVector cxv = new CxVector(2);
      cxv.addElement("ReposBaseDLM");
      cxv.addElement(pse.getMessage());

      throw new RepositoryException(msg.generateMsg(2004,
          CxMsgFormat.XRD_FATAL,
          cxv));
    }
  }

  public final Enumeration retrieve()
  throws RepositoryException
  {
    return retrieve(false);
  }

  /**
   * Returns every DLM row as a ReposDLM object with its properties loaded. The connection is
   * released on success and on every error path. RepositoryException passes through unchanged, and
   * other failures become message 2113.
   */
  public final Enumeration retrieve(boolean loadEverything)
  throws RepositoryException
  {
    if(this.isTraceEnabled(1))
      printTrace("Retrieving all DLMs... ");

    PersistentSession ps = getConnection();
    try
    {
      ps.doService(RETRIEVE);
      CxVector	objects = new CxVector();

      ReposDLM aDLM;
      String name;

      while ( ps.hasMoreElements() )
      {
        // Each row vector goes through the row constructor, which maps the columns by position.
        aDLM = new ReposDLM((CxVector)ps.nextElement(), msgPrefix);
        name = new String(aDLM.getEntityName());

        if(this.isTraceEnabled(1))
          printTrace(name);

        // Properties are loaded for each DLM under its stored name.
        aDLM.loadProperties(msgPrefix, name);
        aDLM.loadMethods(loadEverything);

        objects.addElement(aDLM);
      }

      ps.release();
      // The enumeration runs over a vector that is already filled, so it stays usable after the
      // connection is released.
      return objects.elements();
    }
    catch(RepositoryException re)
    {
      ps.release();
      throw re;
    }
    catch(Exception e)
    {
      ps.release();

      // The message vector holds an empty first field, the prefix, the cause message, and a detail
      // taken from InterchangeExceptions or from toString.
      CxVector v = new CxVector(3);
      v.addElement("");
      v.addElement(msgPrefix);
      v.addElement(e.getMessage());

      if(e instanceof InterchangeExceptions)
        v.addElement(((InterchangeExceptions)e).getMessage());
      else
        v.addElement(e.toString());

      throw new RepositoryException(msg.generateMsg(
          2113,
          CxMsgFormat.XRD_ERROR,
          v)); 
    }
  }

  /**
   * Looks up one DLM without loading everything.
   */
  public final ReposDLM retrieve(String dlmName, String version) 
  throws RepositoryException
  {
    return retrieve(dlmName, version, false);
  }

  /**
   * Opens a connection for one lookup and releases it in finally, whether the lookup succeeds or
   * fails. Failures other than RepositoryException, such as session errors, become message 2111
   * naming the DLM.
   */
  public final ReposDLM retrieve(String dlmName, String version, boolean loadEverything) 
  throws RepositoryException
  {
    PersistentSession ps = getConnection();

    try
    {
      return retrieve(dlmName, version, loadEverything, ps);
    }
    catch(RepositoryException re)
    {
      throw re;
    }
    catch(Exception e)
    {
      CxVector v = new CxVector(4);
      v.addElement("");
      v.addElement(msgPrefix);
      v.addElement(dlmName);

      if(e instanceof InterchangeExceptions)
        v.addElement(((InterchangeExceptions)e).getMessage());
      else
        v.addElement(e.toString());

      throw new RepositoryException(msg.generateMsg(
          2111,
          CxMsgFormat.XRD_ERROR,
          v)); 
    }
    finally
    {
      if(ps != null)
        ps.release();
    }
  }

  /**
   * Runs the lookup on the caller's session, which it neither opens nor releases. Exactly one row
   * must match: no row throws ReposEntityNotFoundException with message 2102, and more than one
   * throws message 2103. Properties and methods are then loaded through the same session.
   */
  public final ReposDLM retrieve(String dlm, String version, boolean loadEverything, PersistentSession ps) 
  throws RepositoryException, PersistentSessionException
  {
    ReposDLM theOne;

    CxVector params = new CxVector(2);

    if(this.isTraceEnabled(1))
      printTrace("Retrieving DLM " + version + " " + dlm);

    // A null version or the wildcard "*.*.*" selects the newest version. The stored versions are
    // compared as versions, not as text, which would put 1.9.0 after 1.10.0; a name with no stored
    // version is looked up under the wildcard, which matches no row.
    if((version == null) || version.equals("*.*.*"))
    {
      String latest = null;

      ps.doService(NAME_RETRIEVAL);
      try
      {
        // Scans every name and version row and keeps the greatest version stored for this name;
        // for example, rows A 1.0.0, B 3.0.0 and A 2.1.0 leave latest at 2.1.0 when looking up A.
        while(ps.hasMoreElements())
        {
          CxVector row = (CxVector)ps.nextElement();
          if(dlm.equals(row.elementAt(0)) &&
             (latest == null || new CxVersion((String)row.elementAt(1)).compareTo(latest) > 0))
            latest = (String)row.elementAt(1);
        }
      }
      catch(CxVersionFormatException e)
      {
        // A stored version that CxVersion cannot parse aborts the lookup.
        throw new RepositoryException(e.getExceptionObject());
      }
      params.addElement(dlm);
      params.addElement(latest == null ? "*.*.*" : latest);

      ps.doService(PREDICATE_RETRIEVE, params);
    }
    else
    {
      params.addElement(dlm);
      params.addElement(version);

      ps.doService(PREDICATE_RETRIEVE, params);
    }

    // When no row matches, the not-found message names the DLM, not the version.
    if(!ps.hasMoreElements())
    {
      CxVector v = new CxVector(3);
      v.addElement("");
      v.addElement("DLM");
      v.addElement(dlm);

      throw new ReposEntityNotFoundException(msg.generateMsg(
          2102,
          CxMsgFormat.XRD_ERROR,
          v));
    }

    theOne = new ReposDLM((CxVector)ps.nextElement(), msgPrefix);

    if(ps.hasMoreElements())
    {
      // More than one row matched the name and version
      CxVector v = new CxVector(3);
      v.addElement("DLM");
      v.addElement(dlm);

      throw new RepositoryException(msg.generateMsg(
          2103,
          CxMsgFormat.XRD_ERROR,
          v));      
    }

    // Properties and methods are read through the caller's session, not through a new connection.
    theOne.loadProperties(ps, msgPrefix, theOne.getEntityName());
    theOne.loadMethods(ps, loadEverything);

    return theOne;
  }

  /**
   * Lists the name column of every DLM row, so a name appears once per stored version; for
   * example, two versions of A give A twice. Any failure releases the connection and becomes
   * message 2100.
   */
  public CxVector getAllNames() throws RepositoryException
  {    
    CxVector params = new CxVector(1);
    CxVector dlms = new CxVector();

    PersistentSession ps = getConnection();

    try
    {
      ps.doService(NAME_RETRIEVAL);
      while(ps.hasMoreElements())
      {
        dlms.addElement(((CxVector)ps.nextElement()).firstElement());
      }

      ps.release();
      return dlms;
    }
    catch(Exception e)
    {
      ps.release();
      CxVector v = new CxVector(2);

      v.addElement("CxReposDLM");

      if(e instanceof InterchangeExceptions)
        v.addElement(((InterchangeExceptions)e).getMessage());
      else
        v.addElement(e.toString());

      throw new RepositoryException(msg.generateMsg(
          2100,
          CxMsgFormat.XRD_ERROR,
          v)); 
    }

  }

  /**
   * Rewrites an existing DLM row. A frozen DLM is refused with message 2172 before anything is
   * written. Properties and methods are written even when the DLM's own fields are unchanged; only
   * the row update is skipped when dirty is false.
   */
  public final void update(PersistentSession ps)
  throws RepositoryException
  {
    // Check to see if the DLM Repository has been frozen.
    if(isFrozen)
    {
      CxVector v = new CxVector(1);

      v.addElement(this.getEntityName());

      throw new RepositoryException(msg.generateMsg(2172, 
          CxMsgFormat.XRD_ERROR, 
          v)); 
    }
    try
    {
      this.writeAllProperties(ps);
      this.writeMethods(ps);

      if(this.isTraceEnabled(2))
        printTrace("Writing DLM " + this.getEntityName());

      // Abort the update (writing) if no changes were made
      if(!dirty)
        return;

      // mapToVector gives name, version, then the ten other columns, but the update text wants
      // those ten first and name and version last. Moving name and then version to the end turns
      // [n, v, o, d, ...] into [o, d, ..., n, v].
      CxVector fields = mapToVector();
      String name = (String)fields.firstElement();
      fields.removeElementAt(0); // take off name
      fields.addElement(name);   // and add to fields vector at end

      String version = (String)fields.firstElement();
      fields.removeElementAt(0); // take off version
      fields.addElement(version); // and add to fields vector at end

      if(this.isTraceEnabled(3))
        printTrace("Updating DLM " + getEntityName());

      // Zero rows changed means no row has this name and version, which is reported as message
      // 2114.
      ps.executeImmediate(updateQuery, fields);
      if(ps.getUpdateCount() <= 0)
      {
        // If update statement executed successfully, but no rows altered,
        // display appropriate message.
        //
        CxVector cxv = new CxVector(3);
        cxv.addElement("");
        cxv.addElement("");
        cxv.addElement(msgPrefix);

        throw new RepositoryException(msg.generateMsg(2114,
            CxMsgFormat.XRD_ERROR, cxv));
      }
    }
    catch(RepositoryException re)
    {
      throw re;
    }
    catch(Exception e)
    {
      // Failures other than RepositoryException become message 2116.
      CxVector v = new CxVector(4);
      v.addElement("");
      v.addElement("");
      v.addElement(msgPrefix);

      if(e instanceof InterchangeExceptions)
        v.addElement(((InterchangeExceptions)e).getMessage());
      else
        v.addElement(e.toString());

      throw new RepositoryException(msg.generateMsg(
          2116,
          CxMsgFormat.XRD_ERROR,
          v)); 
    }
  }

  /**
   * Brings an older DLM table up to the current schema version on its own connection, which is
   * released in finally. Below 4.1.1 on SQL Server or SQL Anywhere, it copies all rows to
   * CxReposDLM_Temp, drops and recreates the main table, and copies the rows back. In every case
   * the stored version record is then set to 4.2.0.
   */
  public void upgrade()
  throws RepositoryException
  {
    PersistentSession ps = null;
    ReposVersion checker = null;
    
    try
    {

      checker = new ReposVersion();
      // Reads the recorded schema version before taking this method's own connection.
      checker = checker.retrieve("CxReposDLMs");


      ps = getConnection();

      if (checker.getVersion().compareTo ("4.1.1") < 0)
      {
          // Starts a transaction unless one is already open, so the table rebuild and the version
          // update commit together.
          if (!ps.inTransaction())
            ps.beginWork();
            
            // Create Temp table
        	  
         if(getConfiguredDbms() == REPOS_DB_SQL_SERVER || getConfiguredDbms() == REPOS_DB_SQL_ANYWHERE)
         {
        	 ps.executeImmediate(
                     "create table " + ReposDLM.MY_TABLE_NAME + "_Temp" + 
                     "(name nvarchar(80)not null, " + 
                     "version nvarchar(30) not null, " +
                     "ownerType int, " +
                     "description nvarchar(255) null, " +
                     "creationDate nvarchar(30) null, " +
                     "lastModified nvarchar(30) null, " +          
                     "traceLevel int, " +                  
                     "isFrozen nvarchar(6) default '" + 
                     Boolean.FALSE.toString() + "', " +                                
                     "isCompiled nvarchar(6) default '" + 
                     Boolean.FALSE.toString() + "', " +                                                
                     "dlmClassPath nvarchar(255) null, " +
                     "parentName nvarchar(80)null, " +          
                     "parentVersion nvarchar(30) null)");

                 ps.executeImmediate("create unique clustered index " + ReposDLM.MY_INDEX_NAME +
                     " on " + ReposDLM.MY_TABLE_NAME + "_Temp" + "(name, version)");
                 
                 // The rows must be copied out before the drop, because dropping the table removes
                 // its data and its index.
                 copyReposDLMTable(ReposDLM.MY_TABLE_NAME, ReposDLM.MY_TABLE_NAME + "_Temp", ps);
                 ps.executeImmediate(" drop table "+ ReposDLM.MY_TABLE_NAME);
                 
                 // Create Reposdlm table
                 
                 ps.executeImmediate(
                         "create table " + ReposDLM.MY_TABLE_NAME + 
                         "(name nvarchar(80)not null, " + 
                         "version nvarchar(30) not null, " +
                         "ownerType int, " +
                         "description nvarchar(255) null, " +
                         "creationDate nvarchar(30) null, " +
                         "lastModified nvarchar(30) null, " +          
                         "traceLevel int, " +                  
                         "isFrozen nvarchar(6) default '" + 
                         Boolean.FALSE.toString() + "', " +                                
                         "isCompiled nvarchar(6) default '" + 
                         Boolean.FALSE.toString() + "', " +                                                
                         "dlmClassPath nvarchar(255) null, " +
                         "parentName nvarchar(80)null, " +          
                         "parentVersion nvarchar(30) null)");

                 ps.executeImmediate("create unique clustered index " + ReposDLM.MY_INDEX_NAME +
                     " on " + ReposDLM.MY_TABLE_NAME + "(name, version)");
                 
                 // Copies the rows back into the recreated table, then removes the temporary
                 // table.
                 copyReposDLMTable(ReposDLM.MY_TABLE_NAME + "_Temp", ReposDLM.MY_TABLE_NAME, ps);
                 ps.executeImmediate(" drop table "+ ReposDLM.MY_TABLE_NAME + "_Temp");
         }
      }
      // The recorded version moves to the current number even when no rebuild was needed.
      checker.setEntityVersion(new CxVersion (REPOSITORY_VERSION_NUMBER));
      checker.update(ps);
      if (ps.inTransaction())
        ps.commit();
    }
    catch(InterchangeExceptions e)
    {
      // Session and version errors are rethrown carrying their exception object.
      throw new RepositoryException(e.getExceptionObject());
    }
    finally
    {
      if (ps != null)
      {
        ps.release();
        ps = null;
      }
    }
  }
  /**
   * Copies every row from one DLM table to the other on the given session. The source query and
   * the write service are picked by the names CxReposDLM and CxReposDLM_Temp. Each row is read
   * from the JDBC result set by column name. Any failure becomes fatal message 2006.
   */
  public void copyReposDLMTable (String fromTable, String toTable, PersistentSession ps)
    throws RepositoryException
  {
    ResultSet rs = null;    
    
    try 
    {
	    if (fromTable.equals("CxReposDLM"))
	      ps.doService(RETRIEVE);
	    else if (fromTable.equals("CxReposDLM_Temp"))
		  ps.doService(RETRIEVE_TEMP_TABLE, new CxVector());
    
	    // Rows are read directly from the session's result set rather than through nextElement.
	    rs = ps.getResultSet();	    
	    while (rs.next())
	    {
	      // Get values from the resultset
	      String name = rs.getString("name");
	      String version = rs.getString("version");
	      // JDBC getInt returns 0 for an SQL null, so a null ownerType or traceLevel is copied as
	      // 0.
	      int ownerType = rs.getInt("ownerType");
	      String description =rs.getString("description");
	      String creationDate = rs.getString("creationDate");
	      String lastModified = rs.getString("lastModified");
	      int traceLevel = rs.getInt("traceLevel");
	      String isFrozen = rs.getString("isFrozen");
	      String isCompiled = rs.getString("isCompiled");
	      String dlmClassPath = rs.getString("dlmClassPath");
	      String parentName = rs.getString("parentName");
	      String parentVersion = rs.getString("parentVersion");
	      
	      // Marker used in place of a null text column so that the insert binds an SQL null; one
	      // instance serves every null column in the row.
	      CxSqlNull cxn = new CxSqlNull (5);
	      // Populate the vector
	      CxVector fields = new CxVector ();
	      fields.addElement(name);
	      fields.addElement(version);
	      fields.addElement(new Integer(ownerType));
	      if (description != null)
	    	  fields.addElement(description);
	      else
			  fields.addElement(cxn);
	      if (creationDate != null)
	    	  fields.addElement(creationDate);
	      else
	    	  fields.addElement(cxn);
	      if (lastModified != null)
	    	  fields.addElement(lastModified);
	      else
	    	  fields.addElement(cxn);
	      fields.addElement(new Integer(traceLevel));
	      fields.addElement(isFrozen);
	      fields.addElement(isCompiled);
	      if (dlmClassPath != null)
	    	  fields.addElement(dlmClassPath);
	      else
	    	  fields.addElement(cxn);
	      if (parentName != null)
	    	  fields.addElement(parentName);
	      else
	    	  fields.addElement(cxn);
	      if (parentVersion != null)
	    	  fields.addElement(parentVersion);
	      else
	    	  fields.addElement(cxn);
	      // Only these two target names write anything.
	      if (toTable.equals("CxReposDLM_Temp"))
	    	  ps.doService(WRITE_TEMP_TABLE, fields);
	      if (toTable.equals(ReposDLM.MY_TABLE_NAME))
	    	  ps.doService(WRITE_TABLE, fields);       
	    }	    
    }	 
    catch (Exception e)
    {
      throw new RepositoryException (msg.generateMsg(2006, CxMsgFormat.XRD_FATAL, e.getMessage()));
    }
  }

  /**
   * Inserts a new DLM, or hands off to update() for one already stored. Properties and methods are
   * written before the row. isNewObject is cleared only after the insert succeeds, so the next
   * write goes to update(). Other failures become message 2118.
   */
  public final void write(PersistentSession ps)
  throws RepositoryException
  {
    if(!isNewObject)
    {
      this.update(ps);
      return;
    }
    try
    {
      this.writeAllProperties(ps);
      this.writeMethods(ps);

      if(this.isTraceEnabled(2))
        printTrace("Writing DLM " + this.getEntityName());

      ps.executeImmediate(writeQuery, mapToVector());

      isNewObject = false;
    }
    catch(RepositoryException re)
    {
      throw re;
    }
    catch(Exception e)
    {
      CxVector v = new CxVector(5);
      v.addElement("");
      v.addElement("");
      v.addElement(msgPrefix);

      if(e instanceof InterchangeExceptions)
        v.addElement(((InterchangeExceptions)e).getMessage());
      else
        v.addElement(e.toString());

      throw new RepositoryException(msg.generateMsg(
          2118,
          CxMsgFormat.XRD_ERROR,
          v)); 
    }
  }

  /**
   * Fills the fields from one row in select column order: name, version, ownerType, description,
   * creationDate, lastModified, traceLevel, isFrozen, isCompiled, dlmClassPath, parentName,
   * parentVersion. The index i advances once per column. Reading past the end of the row is
   * reported as fatal message 2001, naming the DLM or ReposDLM.
   */
  private final void mapFromVector(CxVector v)
  throws RepositoryException
  {
    int i = 0;

    try
    {
      setEntityName((String)v.elementAt(i++));

      try
      {
        // Assigns the field directly rather than through setEntityVersion.
        entityVersion = new CxVersion((String)v.elementAt(i++));
      }
      catch(CxVersionFormatException e)
      {
        throw new RepositoryException(e.getExceptionObject());
      }

      ownerType = ((Integer)v.elementAt(i++)).intValue();

      // A null text column becomes an empty string, and i still moves past it so the later columns
      // stay aligned.
      if(v.elementAt(i) != null)
        description = (String)v.elementAt(i++);
      else
      {
        description = "";
        i++;
      }

      if(v.elementAt(i) != null)
        creationDate = (String)v.elementAt(i++);
      else
      {
        creationDate = "";
        i++;
      }

      if(v.elementAt(i) != null)
        lastModified = (String)v.elementAt(i++);
      else
      {
        lastModified = "";
        i++;
      }

      traceLevel = ((Integer)v.elementAt(i++)).intValue();

      if(v.elementAt(i) != null)
      {        
        // new Boolean(String) is true only for the text true, in any case; any other text gives
        // false.
        Boolean isFrozenBoolean = new Boolean((String)v.elementAt(i++));
        if(isFrozenBoolean == null)
          isFrozen = false;
        else
          isFrozen = isFrozenBoolean.booleanValue();
      }
      
      if(v.elementAt(i) != null)
      {
        // Should get back a string representation of a boolean value
        Boolean isCompiledBoolean = new Boolean((String)v.elementAt(i++));
        if(isCompiledBoolean == null)
          isCompiled = false;
        else
          isCompiled = isCompiledBoolean.booleanValue();
      }

      if(v.elementAt(i) != null)
        dlmClassPath = (String)v.elementAt(i++);
      else
      {
        dlmClassPath = "";
        i++;
      }

      if(v.elementAt(i) != null)
        parentName = (String)v.elementAt(i++);
      else
      {
        parentName = "";
        i++;
      }

      try
      {
        if(v.elementAt(i) != null)
          parentVersion = new CxVersion((String)v.elementAt(i++));
        else
        {
          // A null parent version still yields a CxVersion object, built from null.
          parentVersion = new CxVersion((String)null);
          i++;
        }
      }
      catch(CxVersionFormatException e)
      {
        throw new RepositoryException(e.getExceptionObject());
      }
    }
    catch(ArrayIndexOutOfBoundsException e)
    {
      CxVector cxv = new CxVector(2);

      if(this.getEntityName() == null)
        cxv.addElement("ReposDLM");
      else
        cxv.addElement(this.getEntityName());

      throw new RepositoryException(msg.generateMsg(2001,
          CxMsgFormat.XRD_FATAL,
          cxv));
    }
  }

  /**
   * Builds the 12 insert values in table column order after validateObjectAttributes has passed.
   * Null or empty text fields go in as the CxSqlNull marker, so an empty description is stored as
   * SQL null and read back by mapFromVector as an empty string.
   */
  private final CxVector mapToVector()
  throws RepositoryException
  {
    CxVector v = new CxVector();

    validateObjectAttributes();

    CxSqlNull cxn = new CxSqlNull (5);
    
    v.addElement(getEntityName());
    v.addElement(this.getEntityVersion().toString());
    v.addElement(new Integer(this.getOwnerType()));
    
    // Escape special characters in description
    if(description != null && !hasDescBeenEscaped)
    {
      // The description is escaped in place, once per object.
      description = escapeQuotes(description);
      hasDescBeenEscaped = true;
    }
      
    v.addElement((description != null) && !description.equals("") ?
        description : cxn);
        
    v.addElement((creationDate != null) && !creationDate.equals("") ?
        creationDate : cxn);
    v.addElement((lastModified != null) && !lastModified.equals("") ?
        lastModified : cxn);
    
    v.addElement(new Integer(this.getTraceLevel()));
    // The flags are stored as the text true or false, which mapFromVector parses back.
    v.addElement(String.valueOf(this.isFrozen));
    v.addElement(String.valueOf(this.isCompiled));
    v.addElement(this.getClassPath() == null ? cxn : this.getClassPath());
    v.addElement(
        (this.getParentName() == null) ? cxn : this.getParentName());
    // The parent version is stored only together with a parent name; a version with no name is
    // written as null.
    v.addElement((this.getParentName() == null || this.getParentVersion() == null) ?
        cxn : this.getParentVersion().toString());

    return v;
  }

  /**
   * Before any SQL runs, rejects a name longer than the 80-character name column with message
   * 2154, and a missing version with message 2123.
   */
  private void validateObjectAttributes() throws RepositoryException
  {    
    if(getEntityName().length() > 80)
    {
      CxVector v = new CxVector(4);
      v.addElement("");
      v.addElement("DLM");
      v.addElement(getEntityName());
      v.addElement(String.valueOf(80));

      throw new RepositoryException(msg.generateMsg(
          2154,
          CxMsgFormat.XRD_ERROR,
          v)); 
    }

    if(this.entityVersion == null)
    {
      CxVector cxv = new CxVector(2);
      cxv.addElement("DLMs: ");
      cxv.addElement("DLM");
      cxv.addElement(getEntityName());

      throw new RepositoryException(
          msg.generateMsg(2123,
              CxMsgFormat.XRD_ERROR,
              cxv));
    }
  }

  protected void loadMethods() throws RepositoryException
  {
    loadMethods(false);
  }

  protected void loadMethods(boolean loadEverything) throws RepositoryException
  {
    return;
  }

  /**
   * Replaces the methods map with a new one and has ReposDLMMethod fill it with this DLM's methods
   * for its name and version, through the caller's session. Methods added earlier with
   * addDLMMethod drop out of the map.
   */
  protected void loadMethods(PersistentSession ps, boolean loadEverything) throws RepositoryException, PersistentSessionException
  {
    methods = new Hashtable(RepositoryEntity.REPOS_DEFAULT_HASH_TABLE_SIZE);
    ReposDLMMethod methodRepos = new ReposDLMMethod(msgPrefix);

    methodRepos.load(ps, this.getEntityName(), getEntityVersion(), methods, loadEverything);
  }

  // Deletes all of a DLM's properties and methods as well as the DLM itself
  public void delete(PersistentSession ps)
  throws RepositoryException
  {
    // Holds the name and version, the two parameters of deleteQuery.
    CxVector fields = new CxVector(2);

    if(this.isTraceEnabled(4))
      this.printTrace("Deleting DLM " + getEntityName());

    try
    {
      // Properties and methods go first; only the methods in the map are deleted, and none if the
      // map was never loaded.
      deleteAllProperties(ps);
      deleteAllDLMMethods(ps);

      fields.addElement(getEntityName());
      fields.addElement(getEntityVersion().toString());

      ps.executeImmediate(deleteQuery, fields);

      // No row removed means no DLM has this name and version, which is reported as message 2137.
      if(ps.getUpdateCount() <= 0)
      {
        // If delete statement executed successfully, but no rows altered,
        //   display appropriate message
        //
        CxVector v = new CxVector(3);

        v.addElement("");
        v.addElement(msgPrefix);

        throw new RepositoryException(msg.generateMsg(2137,
            CxMsgFormat.XRD_ERROR,
            v));
      }

      // Clears the loaded properties once the row is gone.
      properties = null;

      return;
    }
    catch(RepositoryException re)
    {
      throw re;
    }
    catch(Exception e)
    {
      // Failures other than RepositoryException become message 2117.
      CxVector v = new CxVector(4);
      v.addElement("");
      v.addElement("");
      v.addElement(msgPrefix);

      if(e instanceof InterchangeExceptions)
        v.addElement(((InterchangeExceptions)e).getMessage());
      else
        v.addElement(e.toString());

      throw new RepositoryException(msg.generateMsg(
          2117,
          CxMsgFormat.XRD_ERROR,
          v)); 
    }
  }

  // Deletes every row of the DLM table; methods and properties are not touched
  public void deleteAll(PersistentSession ps) 
  throws RepositoryException
  {
    if(this.isTraceEnabled(4))
      printTrace("Deleting all DLMs");
    try
    {
      // One statement clears the whole table; a failure becomes message 2117 with DLMs and the
      // cause.
      ps.executeImmediate("delete from " + MY_TABLE_NAME);
    }
    catch(Exception e)
    {
      if(e instanceof InterchangeExceptions)
        throw new RepositoryException(msg.generateMsg(
            2117,
            CxMsgFormat.XRD_ERROR,
            "DLMs", 
            ((InterchangeExceptions)e).getMessage())); 
      else
        throw new RepositoryException(msg.generateMsg(
            2117,
            CxMsgFormat.XRD_ERROR,
            "DLMs", 
            e.toString())); 
    }
  }


  /**
   * Looks the method up without its properties.
   */
  public ModelDLMMethod getModelDLMMethod(String method)
  throws RepositoryException
  {
    return getModelDLMMethod(method, false);
  }

  /**
   * With no map yet, returns an empty enumeration rather than null.
   */
  public Enumeration getAllDLMMethods() 
  {
    if (methods == null)
      return new CxVector(1).elements();
    return methods.elements();
  }    

  /**
   * Writes every method in the map on the given session; nothing happens before a map exists.
   */
  protected void writeMethods(PersistentSession ps)
  throws RepositoryException
  {
    if(methods == null)
      return;

    ReposDLMMethod method;
    // The loop's update step writes the method the body has just taken, so each element is written
    // once, right after it is fetched.
    for(Enumeration e = methods.elements(); e.hasMoreElements(); method.write(ps))
      method = (ReposDLMMethod)e.nextElement();

  }

  /**
   * Finds the named method in the map and asks it for an empty model object. A missing map or name
   * throws ReposEntityNotFoundException with message 2102.
   */
  public ModelDLMMethod createEmptyModelDLMMethod(String methodName) throws RepositoryException
  {
    if(methods == null)
    {
      throw new ReposEntityNotFoundException(msg.generateMsg(2102,
          CxMsgFormat.XRD_ERROR,
          getEntityName() + ": ", "method", methodName));    
    }

    ReposDLMMethod theMethod = (ReposDLMMethod)methods.get(methodName);
    if(theMethod == null)
    {
      throw new ReposEntityNotFoundException(msg.generateMsg(2102,
          CxMsgFormat.XRD_ERROR,
          getEntityName() + ": ", "method", methodName));    
    }

    return theMethod.createEmptyModelDLMMethod();
  }


  /**
   * Same lookup as createEmptyModelDLMMethod; getProperties is passed on to
   * ReposDLMMethod.getModelDLMMethod.
   */
  public ModelDLMMethod getModelDLMMethod(String method, boolean getProperties)
  throws RepositoryException
  {
    if(methods == null)
    {
      throw new ReposEntityNotFoundException(msg.generateMsg(2102,
          CxMsgFormat.XRD_ERROR,
          getEntityName() + ": ", "method", method));    
    }

    ReposDLMMethod theMethod = (ReposDLMMethod)methods.get(method);
    if(theMethod == null)
    {
      throw new ReposEntityNotFoundException(msg.generateMsg(2102,
          CxMsgFormat.XRD_ERROR,
          getEntityName() + ": ", "method", method));    
    }

    return theMethod.getModelDLMMethod(getProperties);
  }

  /**
   * Creates a method bound to this DLM's name and version text but does not add it to the map;
   * addDLMMethod must be called before writeMethods will save it.
   */
  public ReposDLMMethod createEmptyDLMMethod(String methodName)
  throws RepositoryException
  {
    return new ReposDLMMethod(methodName, this.getEntityName(), this.getEntityVersion().toString(), msgPrefix);
  }

  /**
   * Keys the map by the method's entity name and creates the map on first use. A name already
   * present throws message 2107 and leaves the existing entry in place.
   */
  public void addDLMMethod(ReposDLMMethod method) throws RepositoryException
  {
    if(methods == null)
      methods = new Hashtable(RepositoryEntity.REPOS_DEFAULT_HASH_TABLE_SIZE);

    if(methods.containsKey(method.getEntityName()))
    {
      throw new RepositoryException(msg.generateMsg(2107,
          CxMsgFormat.XRD_ERROR,
          getEntityName() + ": ", "method", method.getEntityName()));    
    }

    methods.put(method.getEntityName(), method);
  }

  /**
   * Removes the named method from the map, then deletes it from the store on the given session. A
   * missing map or name throws message 2109. The map entry is already gone when the store delete
   * runs, so after a failed delete the method stays out of the map.
   */
  public void deleteDLMMethod(PersistentSession ps, String name) throws RepositoryException
  {
    if(methods == null)
    {
      throw new ReposEntityNotFoundException(msg.generateMsg(2109,
          CxMsgFormat.XRD_ERROR,
          getEntityName() + ": ", "method", name));    
    }

    ReposDLMMethod theMethod = (ReposDLMMethod)methods.remove(name);
    if(theMethod == null)
    {
      throw new ReposEntityNotFoundException(msg.generateMsg(2109,
          CxMsgFormat.XRD_ERROR,
          getEntityName() + ": ", "method", name));    
    }

    try
    {
      theMethod.delete(ps);
    }
    catch(RepositoryException re)
    {
      throw re;
    }
    catch(Exception e)
    {
      theMethod = null;
      CxVector v = new CxVector(4);
      v.addElement(msgPrefix);
      v.addElement("method");
      v.addElement(name);
      v.addElement(e.toString());
      // Failures other than RepositoryException become message 2117 naming the method.
      throw new RepositoryException(msg.generateMsg(
          2117,
          CxMsgFormat.XRD_ERROR,
          v)); 
    }

    return;
  }

  /**
   * Deletes each mapped method from the store and stops at the first failure; the map keeps its
   * entries.
   */
  public void deleteAllDLMMethods(PersistentSession ps) throws RepositoryException
  {
    if(methods == null)
      return;

    Enumeration e = methods.elements();

    while(e.hasMoreElements())
    {
      ReposDLMMethod currentMethod = (ReposDLMMethod)e.nextElement();
      try
      {
        currentMethod.delete(ps);
      }
      catch(RepositoryException re)
      {
        throw re;
      }
    }

    return;
  }

  /**
   * Sets the name and version on an existing object without changing isNewObject or dirty.
   */
  public void setupDLM(String dlmName, String version) throws RepositoryException
  {
    setEntityName(dlmName);

    // Convert to CxVersion and assign
    try
    {
      this.setEntityVersion(new CxVersion(version));
    }
    catch(CxVersionFormatException e)
    {
      throw new RepositoryException(e.getExceptionObject());
    }
    return;
  }

  /**
   * @return Returns the isNewObject.
   */
  public final boolean getIsNewObject() {
    return isNewObject;
  }
  /**
   * @param isNewObjectIn The isNewObject to set.
   */
  public final void setIsNewObject(boolean isNewObjectIn) {
    isNewObject = isNewObjectIn;
  }

  // Getter and setter methods
  public String getDescription()
  {
    // A null description reads as an empty string.
    if(description == null)
      return "";

    return description;
  }

  public void setDescription(String desc)
  {
    // Each setter marks the object dirty, which is what lets update() write the row.
    description = desc;
    dirty = true;
    return;
  }

  public int getOwnerType()
  {
    return ownerType;
  }

  public void setOwnerType(int owner)
  {
    ownerType = owner;
    dirty = true;
    return;
  }

  public String getInstallDate()
  {
    return creationDate;
  }

  /**
   * The install date and the creation date are the same field.
   */
  public void setInstallDate(String date)
  {
    creationDate = date;
    dirty = true;
    return;
  }

  public String getCreationDate()
  {
    return creationDate;
  }

  public void setCreationDate(String date)
  {
    creationDate = date;
    dirty = true;
    return;
  }

  public String getLastModified()
  {
    return lastModified;
  }

  public void setLastModified(String lastMod)
  {
    lastModified = lastMod;
    dirty = true;
    return;
  }

  public int getTraceLevel()
  {
    return traceLevel;
  }

  public void setTraceLevel(int tl)
  {
    traceLevel = tl;
    dirty = true;
    return;
  }

  public boolean getIsFrozen()
  {
    return isFrozen;
  }

  public void setIsFrozen(boolean frozen)
  {
    isFrozen = frozen;
    dirty = true;
    return;
  }

  public boolean getIsCompiled()
  {
    return isCompiled;
  }

  public void setIsCompiled(boolean compiled)
  {
    isCompiled = compiled;
    dirty = true;
    return;
  }

  public String getClassPath()
  {
    return dlmClassPath;
  }

  public void setClassPath(String path)
  {
    dlmClassPath = path;
    dirty = true;
    return;
  }

  public void setParentName(String parent)
  {
    parentName = parent;
    dirty = true;
    return;
  }

  public String getParentName()
  {
    return parentName;
  }

  public CxVersion getParentVersion()
  {
    return parentVersion;
  }

  public void setParentVersion(CxVersion version)
  {
    parentVersion = version;
    dirty = true;
    return;
  }

  /**
   * Same lookup as getModelDLMMethod, but returns the ReposDLMMethod itself.
   */
  public ReposDLMMethod getDLMMethod(String entityName) throws RepositoryException
  {
    if(methods == null)
    {
      throw new ReposEntityNotFoundException(msg.generateMsg(2102,
          CxMsgFormat.XRD_ERROR,
          getEntityName() + ": ", "method", entityName));    
    }

    ReposDLMMethod theMethod = (ReposDLMMethod)methods.get(entityName);
    if(theMethod == null)
    {
      throw new ReposEntityNotFoundException(msg.generateMsg(2102,
          CxMsgFormat.XRD_ERROR,
          getEntityName() + ": ", "method", entityName));    
    }
    return theMethod;
  }
}
