/*
 * Maps each row of the CxReposDLMParmRefs table, one row per parameter of a DLM method, to an
 * object and back, and creates, upgrades and queries that table. Reading starts in load, which
 * runs the RETRIEVE service for one DLM name, version, method and usage. It turns each returned
 * row into an object through the private row constructor and mapFromVector, and stores the objects
 * keyed by parameter variable name. Writing goes through write, which inserts via mapToVector
 * while isNewObject is set and otherwise calls update; update runs only when a setter has set the
 * inherited dirty flag. The SQL strings are held in fields filled by initAccessors, and the two
 * lookup methods also need initSpecialAccessors and registerSpecialAccessors to have run on the
 * session first.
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

import java.util.Enumeration;
import java.util.Hashtable;

public class ReposDLMParmReference extends ReposEntityWithProperties implements ReposStorable {
    private final static String copyright =
	"(C) Copyright Example Vendor 1997, 2003.";

    //--------------
    // Attributes
    //--------------

    private String dlmName;
    /**
     * Persisted as its toString form and parsed back with new CxVersion in mapFromVector, so that
     * string form must parse again or loading fails with a version format error.
     */
    private CxVersion dlmVersion;
    private String dlmMethod;
    /**
     * Position of the parameter within its method; together with dlmName, dlmVersion, dlmMethod
     * and parmUsage it forms the key that the update and delete statements match on.
     */
    private int seqNo;
    /**
     * Holds PARM_USAGE_INPUT or PARM_USAGE_OUTPUT; a null column loads as 0, and every message
     * labels any value other than 1 as "output".
     */
    private int parmUsage; // input vs. output
    /**
     * Stored as the text "true" or "false" in a six-character column and parsed back with new
     * Boolean(String).
     */
    private boolean isBOArray = false;
    private String parmObjType; // business obj name
    /**
     * Chooses between insert and update in write; the parameterized constructor sets it and a
     * successful insert clears it, so a second write of the same object updates.
     */
    private boolean isNewObject = false;
    private String parmVersionReq; // object version required
    /**
     * Loaded as 0 when the column is null.
     */
    private int parmStatus;

    //--------------
    // Constants
    //--------------

    // Static version handling
    private final static String REPOSITORY_VERSION_NUMBER = "4.2.0";
    /**
     * Also used as the key of this table's entry in the repository version table, read and written
     * by createSchema and upgrade.
     */
    private final static String MY_TABLE_NAME = "CxReposDLMParmRefs";

    // Usage constants
    public final static int PARM_USAGE_INPUT = 1;
    public final static int PARM_USAGE_OUTPUT = 2;
    public final static int PARM_USAGE_ALL = -1;

    //--------------
    // Special Accessors and Query Strings:
    //--------------

    // Service names and statements to retrieve name of DLM given business obj type:
    private String DLM_NAME_RETRIEVAL;
    /**
     * Stays null unless initSpecialAccessors runs, which only the no-argument constructor does.
     */
    private String DLM_NAME_RETRIEVAL_ACCESSOR;

    // Service names and statements to retrieve the business obj types of all Parms for specified DLM:
    private String GET_DEPENDENT_BO_NAMES;
    private String GET_DEPENDENT_BO_NAMES_ACCESSOR;

//---------------------------------------------------------------------------
// Empty constructor.
//---------------------------------------------------------------------------
public ReposDLMParmReference() {
  // initAccessors must run first because initSpecialAccessors builds its statements from
  // myTableName, which initAccessors sets.
  initAccessors();
  initSpecialAccessors();
}

//---------------------------------------------------------------------------
// Partially specified constructor to be used for retrieval.
//---------------------------------------------------------------------------
public ReposDLMParmReference(String msgPrefix) {
  // This constructor does not call initSpecialAccessors, so objects built this way, and the ones
  // built from it, have null lookup service names.
  setReposObjType(22);
  setEntityName("Helper ReposDLMParmReference obj");
  // With a null prefix the default becomes "Helper ReposDLMParmReference obj: ", built from the
  // placeholder entity name set just above.
  if (msgPrefix == null)
    this.msgPrefix =  getEntityName() + ": ";
  else
    this.msgPrefix = msgPrefix;
  initAccessors();
}

//---------------------------------------------------------------------------
// Parameterized constructor for use when creating an object to be written to
// the repository. The object is marked as new, so write() inserts it.
//---------------------------------------------------------------------------
public ReposDLMParmReference(String entityName,
			     String dlmName,
			     CxVersion dlmVersion,
			     String dlmMethod,
			     String msgPrefix) {
  // Chaining sets the object type and message prefix first; the entity name set next replaces the
  // placeholder and becomes the parameter variable name.
  this(msgPrefix);
  setEntityName(entityName);
  isNewObject = true;
  // seqNo, parmUsage, parmObjType, parmVersionReq and parmStatus keep their defaults (0, 0, null,
  // null, 0) until their setters are called, so they must be set before write; a usage of 0 is
  // neither input nor output.
  this.dlmName = dlmName;
  this.dlmMethod = dlmMethod;
  this.dlmVersion = dlmVersion;
  if (isTraceEnabled(2))
    printTrace("DLM Parameter reference created: " + getEntityName() + ", " +
	       dlmMethod);
} // end PARAMETERIZED CONSTRUCTOR

//---------------------------------------------------------------------------
// MapFromVector constructor
// Used internally. Creates an instance of DLMParmReference and calls
// mapFromVector to populate it.
// Creates an instance from a vector. JUST MAPPING...
//---------------------------------------------------------------------------
private ReposDLMParmReference(CxVector row, String msgPrefix)
  throws RepositoryException {

  // No entity name is set here because mapFromVector takes it from the fifth column of the row.
  setReposObjType(22);
  if (msgPrefix == null)
    this.msgPrefix = "ReposDLMParmRef: ";
  else
    this.msgPrefix = msgPrefix;
  initAccessors();
  mapFromVector(row);
} // end MAP-FROM-VECTOR CONSTRUCTOR

//---------------------------------------------------------------------------
// Initializes all instance-specific accessors that can be hard-coded.
//---------------------------------------------------------------------------
public final void initAccessors() {
  // initialize the statements used by the methods in this class

  myTableName = ReposDLMParmReference.MY_TABLE_NAME;
  RETRIEVE = "DLMParmRef Retrieve";
  PREDICATE_RETRIEVE = "DLMParmRef PredRetrieve";
  // Selects every parameter row of one method for one usage; the four placeholders take, in order,
  // the name, version string, method and usage that load passes.
  RETRIEVE_ACCESSOR =
    "select * " +
    "from " + myTableName + " " +
    "where dlmName = ? and " +
    "dlmVersion = ? and " +
    "dlmMethod = ? and " +
    "parmUsage = ?";
  // Adds seqNo to the retrieve condition so that at most one row, the full key, matches.
  RETRIEVE_ACCESSOR_WITH_PREDICATE =
    "select * " +
    "from " + myTableName + " " +
    "where dlmName = ? and " +
    "dlmVersion = ? and " +
    "dlmMethod = ? and " +
    "parmUsage = ? and " +
    "seqNo = ?";

  // Only parmVarName and the four descriptive columns can change; the five key columns are taken
  // from the object's current fields, so changing a key field through its setter makes update
  // match the row that has the new key.
  updateQuery =
    "update " + myTableName + " " +
    "set parmVarName = ?, " +
    "isBOArray = ?, " +
    "parmObjType = ?, " +
    "parmVersionReq = ?, " +
    "parmStatus = ? " +
    "where dlmName = ? and " +
    "dlmVersion = ? and " +
    "dlmMethod = ? and " +
    "parmUsage = ? and " +
    "seqNo = ?";

  deleteQuery =
    "delete from " + myTableName + " " +
    "where dlmName = ? and " +
    "dlmVersion = ? and " +
    "dlmMethod = ? and " +
    "parmUsage = ? and " +
    "seqNo = ?";

  // Ten positional values in table column order, so the vector from mapToVector must keep that
  // exact order.
  writeQuery = "insert into " + myTableName + " values "+
		 "(?, " +
		 "?, " +
		 "?, " +
		 "?, " +
		 "?, " +
		 "?, " +
		 "?, " +
		 "?, " +
		 "?, " +
		 "?)";

} // end public final void initAccessors()

//---------------------------------------------------------------------------
// Initializes the accessors for the DLM-by-parm and parm-by-DLM lookups.
//---------------------------------------------------------------------------

public void initSpecialAccessors() {
  DLM_NAME_RETRIEVAL = "DLMRetrieveNameGivenParmObj";
  // Finds every DLM that has a parameter of the given business object type; one result row per
  // matching parameter.
  DLM_NAME_RETRIEVAL_ACCESSOR =
    "select dlmName " +
    "from " + myTableName + " " +
    "where parmObjType = ?";

  GET_DEPENDENT_BO_NAMES = "GetDependentBONames";
  // distinct collapses repeated parameter types of one DLM into a single name.
  GET_DEPENDENT_BO_NAMES_ACCESSOR =
    "select distinct parmObjType " +
    "from " + myTableName + " " +
    "where dlmName = ?";
}

//---------------------------------------------------------------------------
// This method defines any non-standard accessors.
// That is, any that are not defined in initAccessors().
//---------------------------------------------------------------------------

public void registerSpecialAccessors(PersistentSession session) throws RepositoryException {

  try {

    // Both names are registered on the given session only, and the lookup methods later run these
    // statements by these names through doService.
    session.registerAccessor(DLM_NAME_RETRIEVAL, DLM_NAME_RETRIEVAL_ACCESSOR);
    session.registerAccessor(GET_DEPENDENT_BO_NAMES, GET_DEPENDENT_BO_NAMES_ACCESSOR);

  } catch (PersistentSessionException pe) {
    CxVector args = new CxVector(2);
    args.addElement("ReposDLMParmReference");
    args.addElement(pe.getMessage());
    // A registration failure is reported as a fatal message that carries the class name and the
    // session's error text.
    throw new RepositoryException(msg.generateMsg(2004, CxMsgFormat.XRD_FATAL, args));
  }
}

//---------------------------------------------------------------------------
// Create the persistence layer schema for the repository table.
//
// Create table and index for the configured DBMS, then update the version table.
//---------------------------------------------------------------------------
public final void createSchema(PersistentSession session)
  throws RepositoryException {

  if (isTraceEnabled(6))
    printTrace("Creating schema for " + ReposDLMParmReference.MY_TABLE_NAME);

  // Each branch creates the same ten columns with the same widths; SQL Server and SQL Anywhere use
  // nvarchar, and the others use varchar and their own clustered index syntax.
  if (getConfiguredDbms() == REPOS_DB_SQL_SERVER ||
      getConfiguredDbms() == REPOS_DB_SQL_ANYWHERE) {
    try {
      session.executeImmediate("create table " + myTableName + " " +
			       "(dlmName nvarchar(80)not null, " +
			       "dlmVersion nvarchar(30) not null, " +
			       "dlmMethod nvarchar(80)not null, " +
			       " parmUsage int, " +
			       "parmVarName nvarchar(255) not null, " +
			       "seqNo int, " +
			       "isBOArray nvarchar(6), " +
			       "parmObjType nvarchar(80)not null, " +
			       "parmVersionReq nvarchar(30) not null, " +
			       "parmStatus int)");

      // The index covers the five key columns in the same order the update and delete statements
      // match on.
      session.executeImmediate("create clustered index DLMParmRefIndex " +
				"on " + myTableName + "(dlmName, " +
				"dlmVersion, " +
				"dlmMethod, " +
				"parmUsage, " +
				"seqNo)");
    } catch (InterchangeExceptions ieWorkFailed) {
      throw new RepositoryException(msg.generateMsg(2006, CxMsgFormat.XRD_FATAL, ieWorkFailed.getMessage()));
    }

  } else if (getConfiguredDbms() == REPOS_DB_ORACLE) {
    try {
      session.executeImmediate("create table " + myTableName + " " +
			       "(dlmName varchar(80)not null, " +
			       "dlmVersion varchar(30) not null, " +
			       "dlmMethod varchar(80)not null, " +
			       " parmUsage int, " +
			       "parmVarName varchar(255) not null, " +
			       "seqNo int, " +
			       "isBOArray varchar(6), " +
			       "parmObjType varchar(80)not null, " +
			       "parmVersionReq varchar(30) not null, " +
			       "parmStatus int)");

      session.executeImmediate("create index DLMParmRefIndex " +
				"on " + myTableName + "(dlmName, " +
				"dlmVersion, " +
				"dlmMethod, " +
				"parmUsage, " +
				"seqNo)");
    } catch (InterchangeExceptions ieWorkFailed) {
      throw new RepositoryException(msg.generateMsg(2006, CxMsgFormat.XRD_FATAL, ieWorkFailed.getMessage()));
    }

  } else if (getConfiguredDbms() == REPOS_DB_DB2) {
    try {
      session.executeImmediate("create table " + myTableName + " " +
			       "(dlmName varchar(80)not null, " +
			       "dlmVersion varchar(30) not null, " +
			       "dlmMethod varchar(80)not null, " +
			       " parmUsage int, " +
			       "parmVarName varchar(255) not null, " +
			       "seqNo int, " +
			       "isBOArray varchar(6), " +
			       "parmObjType varchar(80)not null, " +
			       "parmVersionReq varchar(30) not null, " +
			       "parmStatus int)");

      session.executeImmediate("create index DLMParmRefIndex " +
				"on " + myTableName + "(dlmName, " +
				"dlmVersion, " +
				"dlmMethod, " +
				"parmUsage, " +
				"seqNo) cluster allow reverse scans");
    } catch (InterchangeExceptions ieWorkFailed) {
      throw new RepositoryException(msg.generateMsg(2006, CxMsgFormat.XRD_FATAL, ieWorkFailed.getMessage()));
    }

  } else if (getConfiguredDbms() == REPOS_DB_INFORMIX) {
    try {
      session.executeImmediate("create table " + myTableName + " " +
			       "(dlmName varchar(80)not null, " +
			       "dlmVersion varchar(30) not null, " +
			       "dlmMethod varchar(80)not null, " +
			       " parmUsage int, " +
			       "parmVarName varchar(255) not null, " +
			       "seqNo int, " +
			       "isBOArray varchar(6), " +
			       "parmObjType varchar(80)not null, " +
			       "parmVersionReq varchar(30) not null, " +
			       "parmStatus int)");

      session.executeImmediate("create cluster index DLMParmRefIndex " +
				"on " + myTableName + "(dlmName, " +
				"dlmVersion, " +
				"dlmMethod, " +
				"parmUsage, " +
				"seqNo)");
    } catch (InterchangeExceptions ieWorkFailed) {
      throw new RepositoryException(msg.generateMsg(2006, CxMsgFormat.XRD_FATAL, ieWorkFailed.getMessage()));
    }

  } else {
    // An unrecognized DBMS throws here, before any table is created or the version table is
    // touched.
    throw new RepositoryException(msg.generateMsg(2139, CxMsgFormat.XRD_ERROR));
  }

    // update the version table
    ReposVersion myRepVer =
      new ReposVersion(ReposDLMParmReference.MY_TABLE_NAME, ReposDLMParmReference.REPOSITORY_VERSION_NUMBER);
    myRepVer.registerAccessors(session);
    try {
      // If a version row exists and differs from 4.2.0, it is replaced; if none exists, the catch
      // below writes one; an equal version is left alone.
      ReposVersion oldVer = myRepVer.retrieve(session, myTableName);
      if (oldVer.getVersion().compareTo(ReposDLMParmReference.REPOSITORY_VERSION_NUMBER) != 0) {
        oldVer.delete(session);
        myRepVer.write(session);
      }
    } catch (ReposEntityNotFoundException repENFE) {
      myRepVer.write(session);
    }
} // end public final void createSchema(PersistentSession session)

//---------------------------------------------------------------------------
// Loads the Parm references of the given DLM method and usage from the
// "DLMParmRefs" table into the given hashtable, keyed by parameter variable name.
//---------------------------------------------------------------------------
protected final void load(String dlmName,
			  CxVersion dlmVersion,
			  String dlmMethod,
			  int usage,
			  Hashtable result)
  throws RepositoryException {

  PersistentSession session = null;
  try {

    session = getConnection();
    // Delegates to the session overload; this wrapper only owns obtaining and releasing the
    // connection.
    load(dlmName, dlmVersion, dlmMethod, usage, result, session);
  } catch (Exception e) {
    // Every failure, including the duplicate-name error raised by the inner load, is rewrapped
    // here as message 2113 with the inner error text.
    CxVector args = new CxVector(4);
    args.addElement(msgPrefix + ": ");
    args.addElement("DLM Method Parameter references");
    if (e instanceof InterchangeExceptions)
      args.addElement(((InterchangeExceptions)e).getMessage());
    else
      args.addElement(e.toString());
    throw new RepositoryException(msg.generateMsg(2113, CxMsgFormat.XRD_ERROR, args));
  } finally {
    // The session is released whether loading succeeded or failed, but only if getConnection
    // returned one.
    if (session != null)
      session.release();
  }
} // end public final void load (String dlmName, CxVersion dlmVersion, String dlmMethod, int usage, Hashtable result)

/**
 * Uses the caller's session and neither releases it nor catches its errors, so it can run inside a
 * caller's transaction.
 */
protected final void load(String dlmName,
			  CxVersion dlmVersion,
			  String dlmMethod,
			  int usage,
			  Hashtable result,
			  PersistentSession session)
  throws RepositoryException, PersistentSessionException {

  CxVector args = new CxVector(4);

  if (isTraceEnabled(1)) {
    printTrace("Loading DLM parameter references for DLM " +
	       dlmName + ", Method " + dlmMethod);
  }

  args.addElement(dlmName);
  args.addElement(dlmVersion.toString());
  args.addElement(dlmMethod);
  args.addElement(new Integer(usage));
  // The four arguments fill the RETRIEVE_ACCESSOR placeholders in order, and the rows are then
  // pulled from the session by the loop below.
  session.doService(RETRIEVE, args);

  while (session.hasMoreElements()) {

    CxVector row = (CxVector)session.nextElement();
    // Each row gets a fresh object through the private constructor, which inherits this object's
    // message prefix.
    ReposDLMParmReference thisReference = new ReposDLMParmReference(row, msgPrefix);

    if (isTraceEnabled(1))
      printTrace("DLM Parameter reference " + thisReference.getEntityName());

    // Name of reference is the hash key:
    if (result.containsKey(thisReference.getParmRefHashKey())) {
      // A name already present in result is an error even if it came from an earlier call; loading
      // input and then output parameters into one table throws when both usages share a variable
      // name such as "order".
      CxVector msgArgs = new CxVector(4);
      msgArgs.addElement(msgPrefix + ": ");
      msgArgs.addElement("DLM parameter variable name");
      msgArgs.addElement(thisReference.getParmRefHashKey());
      throw new RepositoryException(msg.generateMsg(2103, CxMsgFormat.XRD_ERROR, msgArgs));
    }
    // The stored object has isNewObject false, so writing it later runs an update.
    result.put(thisReference.getParmRefHashKey(), thisReference);
  } // end while

} // end public final void load (String dlmName, CxVersion dlmVersion, String dlmMethod, int usage, Hashtable result, PersistentSession session)

//---------------------------------------------------------------------------
// Updates an existing reference record to the repository DB.
//---------------------------------------------------------------------------
public final void update(PersistentSession session)
  throws RepositoryException {

  // check to see if object needs to be updated.  if there are no changes then just return...

  CxVector info = new CxVector();
  // Only setters set dirty, so an object fresh from load is not written again until something
  // changes.
  if (!dirty) {
    return;
  }

  // have to make sure params go into statement in proper order
  info.addElement(this.getEntityName());
  // The first five values fill the set clause and the last five fill the where clause, matching
  // updateQuery's placeholder order.
  info.addElement((new Boolean(isBOArray)).toString());
  info.addElement(parmObjType);
  info.addElement(parmVersionReq);
  info.addElement(new Integer(parmStatus));

  // primary key info at end and in order
  info.addElement(dlmName);
  info.addElement(dlmVersion.toString());
  info.addElement(dlmMethod);
  info.addElement(new Integer(parmUsage));
  info.addElement(new Integer(seqNo));

  // now do the actual update:
  try {

    if (isTraceEnabled(3))
      printTrace("Updating DLM Parameter reference " + getEntityName() +
		 " for DLM " + dlmName + ", method " + dlmMethod);

    // Runs the update on the caller's session without releasing it or controlling its transaction.
    session.executeImmediate(updateQuery, info);

    // Zero rows updated means no row has this key; because this throw is inside the try, the catch
    // below wraps it and the caller sees message 2116 that carries this message's text.
    if (session.getUpdateCount() <= 0) { // successful update = 1 row.  should never happen!
      CxVector args = new CxVector(4);
      args.addElement(msgPrefix + ": ");
      // Example: parmUsage 1 and seqNo 3 give the argument text input parameter "3", and usage 2
      // or 0 gives output parameter "3".
      String usage = (parmUsage == PARM_USAGE_INPUT)
	? "input " : "output ";
      args.addElement(usage + "parameter \"" + seqNo + "\", ");
      args.addElement(parmObjType);
      throw new RepositoryException(msg.generateMsg(2114, CxMsgFormat.XRD_ERROR, args));
    }
  } catch (Exception e) {
    // Any failure, including the zero-row case above, becomes message 2116 naming the parameter,
    // its object type and the underlying error text.
    CxVector args = new CxVector(5);
    args.addElement(msgPrefix + ": ");
    String usage = (parmUsage == PARM_USAGE_INPUT)
      ? "input " : "output ";
    args.addElement(usage + "parameter \"" + seqNo + "\", ");
    args.addElement(parmObjType);
    if (e instanceof InterchangeExceptions)
      args.addElement(((InterchangeExceptions)e).getMessage());
    else
      args.addElement(e.toString());

    throw new RepositoryException(msg.generateMsg(2116, CxMsgFormat.XRD_ERROR, args));
  } // end try catch

} // end public final void update(PersistentSession session)

//---------------------------------------------------------------------------
// Removes a record from the repository for this Parm reference.
//---------------------------------------------------------------------------
public final void delete(PersistentSession session)
  throws RepositoryException {

  CxVector args = new CxVector();
  if (isTraceEnabled(1)) {
    String usage = (parmUsage == PARM_USAGE_INPUT)
      ? "input" : "output";
    printTrace("Deleting DLM " + usage + " Parm ref " + getEntityName() + " for DLM " +
	       dlmName + ", Method " + dlmMethod);
  }

  // The five key values fill deleteQuery's placeholders in the same order as the index columns.
  args.addElement(dlmName);
  args.addElement(dlmVersion.toString());
  args.addElement(dlmMethod);
  args.addElement(new Integer(parmUsage));
  args.addElement(new Integer(seqNo));

  try {

    session.executeImmediate(deleteQuery, args);
  } catch (Exception e) {
    CxVector msgArgs = new CxVector(5);
    String usage =  (parmUsage == PARM_USAGE_INPUT)
      ? "input " : "output ";
    msgArgs.addElement(msgPrefix + ": ");
    msgArgs.addElement(usage + "parameter \"" + seqNo + "\", ");
    msgArgs.addElement(parmObjType);
    if (e instanceof InterchangeExceptions)
      msgArgs.addElement(((InterchangeExceptions)e).getMessage());
    else
      msgArgs.addElement(e.toString());

    throw new RepositoryException(msg.generateMsg(2117, CxMsgFormat.XRD_ERROR, msgArgs));

  } // end try catch
} // end public final void delete(PersistentSession session)

//---------------------------------------------------------------------------
// Deletes all records from the DLM Parms table
//---------------------------------------------------------------------------
public final void deleteAll(PersistentSession session) throws RepositoryException {

  try {

    if (isTraceEnabled(4))
      printTrace("Deleting all DLM Parameters");

    // Removes every row of the table, for every DLM, in a single statement on the caller's
    // session.
    session.executeImmediate("delete from " + myTableName);
  } catch (InterchangeExceptions pe) {
    if (pe instanceof InterchangeExceptions)
      throw new RepositoryException(msg.generateMsg(2117, CxMsgFormat.XRD_ERROR, "DLM Method Parms", pe.getMessage()));
    else
      throw new RepositoryException(msg.generateMsg(2117, CxMsgFormat.XRD_ERROR, "DLM Method Parms", pe.toString()));
  } // end try catch
} // end public final void deleteAll(PersistentSession session)

/**
 * Returns the distinct business object types used as parameters by any version or method of the
 * named DLM.
 */
public final Enumeration retrieveParmObjTypesForDLM(String dlmNameVar)
  throws RepositoryException {

  PersistentSession service = null;

  CxVector params = new CxVector();
  CxVector resultSetVector = new CxVector();
  params.add(dlmNameVar);

  // The connection is obtained before the try, so a failure here propagates directly without the
  // wrapping below.
  service = getConnection();

  try {

    service.doService(GET_DEPENDENT_BO_NAMES, params);
    while (service.hasMoreElements()) {
      // Each result row has one column, so only its first element is kept.
      resultSetVector.addElement(((CxVector)service.nextElement()).firstElement());
    }
    // The session is released before returning; the enumeration walks the local vector, so it can
    // be read after release.
    service.release();

    return resultSetVector.elements();
  } catch (InterchangeExceptions pe) {
    service.release();
    CxVector args = new CxVector(3);
    args.addElement("ReposDLMParmReference");
    args.addElement(pe.getMessage());
    throw new RepositoryException(msg.generateMsg(2100, CxMsgFormat.XRD_ERROR, args));
  } catch (Exception e) {
    service.release();
    CxVector args = new CxVector(3);
    args.addElement("ReposDLMParmReference");
    args.addElement(e.toString());
    throw new RepositoryException(msg.generateMsg(2100, CxMsgFormat.XRD_ERROR, args));
  }
} // end retrieveParmObjTypesForDLM

/**
 * Returns the names of DLMs with a parameter of the given type; without distinct, a DLM with two
 * such parameters appears twice.
 */
public final Enumeration retrieveDLMsForParmObj(String parmNameVar)
  throws RepositoryException {

  PersistentSession service = null;

  CxVector params = new CxVector();
  CxVector resultSetVector = new CxVector();
  params.add(parmNameVar);

  service = getConnection();

  try {

    service.doService(DLM_NAME_RETRIEVAL, params);
    while (service.hasMoreElements()) {
      resultSetVector.addElement(((CxVector)service.nextElement()).firstElement());
    }
    service.release();

    return resultSetVector.elements();
  } catch (InterchangeExceptions pe) {
    service.release();
    CxVector args = new CxVector(3);
    args.addElement("ReposDLMParmReference");
    args.addElement(pe.getMessage());
    throw new RepositoryException(msg.generateMsg(2100, CxMsgFormat.XRD_ERROR, args));
  } catch (Exception e) {
    service.release();
    CxVector args = new CxVector(3);
    args.addElement("ReposDLMParmReference");
    args.addElement(e.toString());
    throw new RepositoryException(msg.generateMsg(2100, CxMsgFormat.XRD_ERROR, args));
  }
} // end retrieveDLMsForParmObj

/**
 * Brings the table and its version record up to 4.2.0, with column changes only for SQL Server and
 * SQL Anywhere tables older than 4.1.1.
 */
public void upgrade() throws RepositoryException {

  PersistentSession session = null;
  ReposVersion oldVersionObj = null;
  CxVersion oldVersion = null;
  ReposVersion newVersionObj = null;

  try {

    // The version record is read before a session is obtained, so a missing record fails here with
    // nothing to release.
    oldVersionObj = new ReposVersion().retrieve(ReposDLMParmReference.MY_TABLE_NAME);
    session = getConnection();

    if (oldVersionObj.getVersion().compareTo(ReposDLMParmReference.REPOSITORY_VERSION_NUMBER) < 0) {
      // Example: a stored version 4.1.0 on SQL Server runs the column changes; 4.1.5 or an Oracle
      // table only gets its version record rewritten.
      if ((oldVersionObj.getVersion().compareTo("4.1.1") < 0) &&
	  (getConfiguredDbms() == REPOS_DB_SQL_SERVER ||
	   getConfiguredDbms() == REPOS_DB_SQL_ANYWHERE)) {

	// A transaction is opened here only when the session is not already in one; the commit at the
	// end runs for either case.
	if (!session.inTransaction())
	  session.beginWork();

	// The index covers three of the columns altered below, so it is dropped first and rebuilt
	// after the alters.
	if (session.existsIndex(null, ReposDLMParmReference.MY_TABLE_NAME, "DLMParmRefIndex"))
	  session.executeImmediate("Drop Index " + ReposDLMParmReference.MY_TABLE_NAME + ".DLMParmRefIndex");

	// Each alter sets the column to the same nvarchar type and width that createSchema uses for
	// these databases.
	session.executeImmediate("alter table " + ReposDLMParmReference.MY_TABLE_NAME +
				 " alter column dlmName nvarchar(80)not null");
	session.executeImmediate("alter table " + ReposDLMParmReference.MY_TABLE_NAME +
				 " alter column dlmVersion nvarchar(30) not null");
	session.executeImmediate("alter table " + ReposDLMParmReference.MY_TABLE_NAME +
				 " alter column dlmMethod nvarchar(80)not null");
	session.executeImmediate("alter table " + ReposDLMParmReference.MY_TABLE_NAME +
				 " alter column parmVarName nvarchar(255) not null");
	session.executeImmediate("alter table " + ReposDLMParmReference.MY_TABLE_NAME +
				 " alter column isBOArray nvarchar(6) ");
	session.executeImmediate("alter table " + ReposDLMParmReference.MY_TABLE_NAME +
				 " alter column parmObjType nvarchar(80)not null");
	session.executeImmediate("alter table " + ReposDLMParmReference.MY_TABLE_NAME +
				 " alter column parmVersionReq nvarchar(30) not null");

	// recreate the clustered index
	if (!session.existsIndex(null, ReposDLMParmReference.MY_TABLE_NAME, "DLMParmRefIndex"))
	  session.executeImmediate("create clustered index DLMParmRefIndex " +
				   "on " + ReposDLMParmReference.MY_TABLE_NAME + "(dlmName, " +
				   "dlmVersion, " +
				   "dlmMethod, " +
				   "parmUsage, " +
				   "seqNo)");

      }
    }
    // Runs for every stored version, including one already at 4.2.0, so the record always ends at
    // 4.2.0.
    oldVersionObj.setEntityVersion(new CxVersion(ReposDLMParmReference.REPOSITORY_VERSION_NUMBER));
    oldVersionObj.update(session);

    if (session.inTransaction())
      session.commit();
  } catch (InterchangeExceptions pe) {
    // Session failures are rethrown with the original exception object; the finally block still
    // releases the session.
    throw new RepositoryException(pe.getExceptionObject());
  } finally {
    if (session != null) {
      session.release();
      session = null;
    }
  }
} // end upgrade

//---------------------------------------------------------------------------
// Writes a new record to the repository for this Parm Reference.
//---------------------------------------------------------------------------
public final void write(PersistentSession session)
  throws RepositoryException {

  // An existing object goes through update, which does nothing unless dirty is set.
  if (!isNewObject)
    update(session); // updating an existing record

  else {

    try {

      // Inserts all ten columns through the caller's session; isNewObject is cleared only after
      // the insert returns, so a failed insert can be retried as an insert.
      session.executeImmediate(writeQuery, this.mapToVector());
      isNewObject = false;
    } catch (Exception e) {
      CxVector args = new CxVector(5);
      args.addElement(msgPrefix + ": ");
      String usage = (parmUsage == PARM_USAGE_INPUT)
	? "input " : "output ";
      args.addElement(usage + "parameter \"" + seqNo + "\", ");
      args.addElement(parmObjType);
      if (e instanceof InterchangeExceptions)
	args.addElement(((InterchangeExceptions)e).getMessage());
      else
	args.addElement(e.toString());

      throw new RepositoryException(msg.generateMsg(2118, CxMsgFormat.XRD_ERROR, args));

    } // end try catch
  } // end else NEW OBJECT
} // end public final void write(PersistentSession session)

//---------------------------------------------------------------------------
// Maps the object's attributes to a vector so that the DB automatically maps to a record on a write.
//---------------------------------------------------------------------------
private final CxVector mapToVector() throws RepositoryException
{
  // Builds the ten insert values; the order must match both the table's column order and
  // mapFromVector's read order.
  CxVector vect = new CxVector();
  CxSqlNull sqlNull = new CxSqlNull(5);

  vect.addElement(dlmName);
  vect.addElement(dlmVersion.toString());
  vect.addElement(dlmMethod);
  vect.addElement(new Integer(parmUsage));
  // The entity name is the parmVarName column, fifth in the table.
  vect.addElement(this.getEntityName());
  vect.addElement(new Integer(seqNo));
  vect.addElement(new Boolean(isBOArray).toString());
  vect.addElement(parmObjType);
  vect.addElement(parmVersionReq);
  vect.addElement(new Integer(parmStatus));

  return vect;
} // end private final CxVector mapToVector() throws RepositoryException

//---------------------------------------------------------------------------
// Maps a vector (a table row) to the object's attributes.
//---------------------------------------------------------------------------
private final void mapFromVector(CxVector row)
  throws RepositoryException {

  try {

    // Columns are read by position in the order createSchema defines them, because the retrieve
    // statements use select *.
    int col = 0;
    this.dlmName = (String)row.elementAt(col++);

    CxVersion dlmVersionVar = new CxVersion((String)row.elementAt(col++));
    this.dlmVersion = dlmVersionVar;

    this.dlmMethod = (String)row.elementAt(col++);

    Integer parmUsageVar = (Integer)row.elementAt(col++);
    // A null usage becomes 0, which later messages label "output" and which validation rejects.
    this.parmUsage = (parmUsageVar == null) ? 0 : parmUsageVar.intValue();

    this.setEntityName ((String)row.elementAt(col++));

    Integer seqNoVar = (Integer)row.elementAt(col++);
    this.seqNo = (seqNoVar == null) ? 0 : seqNoVar.intValue();

    // new Boolean(String) yields true only for "true" in any case, so null or any other text loads
    // as false.
    Boolean isBoArrayVar = new Boolean((String)row.elementAt(col++));
    this.isBOArray = (isBoArrayVar == null) ? false : isBoArrayVar.booleanValue();

    this.parmObjType = (String)row.elementAt(col++);
    this.parmVersionReq = (String)row.elementAt(col++);

    Integer parmStatusVar = (Integer)row.elementAt(col++);
    this.parmStatus = (parmStatusVar == null) ? 0 : parmStatusVar.intValue();
 } catch (ArrayIndexOutOfBoundsException ioob) {
    // A row with fewer columns than expected, if elementAt signals it this way, is reported as
    // message 2001 naming this class.
    CxVector args = new CxVector(2);
    args.addElement(msgPrefix + ": ");
    args.addElement("ReposDLMParmReference");
    throw new RepositoryException(msg.generateMsg(2001, CxMsgFormat.XRD_ERROR, args));
 } catch (CxVersionFormatException cvfe) {
    // An unparsable dlmVersion string is rethrown carrying the original exception object.
    throw new RepositoryException(cvfe.getExceptionObject());
  }
} // end private final void mapFromVector(CxVector row)

//---------------------------------------------------------------------------
// Validates object attributes. Throws a repos exception if there is a
// problem with any of the data.
//---------------------------------------------------------------------------
private void validateObjectAttributes() throws RepositoryException {

  CxVector args = null;

  // verify the business object type
  if (parmObjType == null) {
    // A null business object type is rejected first, with a message naming this parameter's
    // variable name.
    throw new RepositoryException(msg.generateMsg(2105, CxMsgFormat.XRD_ERROR, msgPrefix, this.getEntityName()));
  }
  else {
    // 80 matches the width of the parmObjType column, so a longer name is rejected here and not
    // sent to the database.
    if (parmObjType.length() > 80) {
      args = new CxVector(4);
      args.addElement(msgPrefix + ": ");
      args.addElement("DLM Parameter reference: ");
      String usage =
	(parmUsage == PARM_USAGE_INPUT)
	? "input" : "output";
      args.addElement(usage + " param " + seqNo + ", name: " + parmObjType);
      args.addElement(String.valueOf(80));
      throw new RepositoryException(msg.generateMsg(2154, CxMsgFormat.XRD_ERROR, args));
    }
  }
  if (dlmVersion == null) {
    // Each remaining check raises the same message 2185, naming the missing part.
    throw new RepositoryException(msg.generateMsg(2185, CxMsgFormat.XRD_ERROR, (msgPrefix + ": "), "owner (DLM) version number"));
  }
  if (dlmMethod == null) {
    throw new RepositoryException(msg.generateMsg(2185, CxMsgFormat.XRD_ERROR, (msgPrefix + ": "), "owner (DLM) method name"));
  }
  // Only 1 (input) and 2 (output) pass; 0 from a null column and PARM_USAGE_ALL are both rejected.
  if ((parmUsage != PARM_USAGE_INPUT) &&
      (parmUsage != PARM_USAGE_OUTPUT))
    throw new RepositoryException(msg.generateMsg(2185, CxMsgFormat.XRD_ERROR, (msgPrefix + ": "), "parameter usage"));
  if (parmVersionReq == null) {
    throw new RepositoryException(msg.generateMsg(2185, CxMsgFormat.XRD_ERROR, (msgPrefix + ": "), "version of business object"));
  }
}

//---------------------------------------------------------------------------
// Accessor methods.
//---------------------------------------------------------------------------
public final String getDLMName() {

  return dlmName;
}

public final void setDLMName(String dlmName) {

  this.dlmName = dlmName;
  // Every setter except setIsNewObject and setMsgPrefix sets dirty, which is what lets update
  // write the row.
  super.dirty = true;
}

public final CxVersion getDLMVersion() {
  return dlmVersion;
}

public final void setDLMVersion(CxVersion dlmVersion) {
  this.dlmVersion = dlmVersion;
  super.dirty = true;
}

public final String getDLMMethod() {

  return dlmMethod;
}

public final void setDLMMethod(String dlmMethod) {

  this.dlmMethod = dlmMethod;
  super.dirty = true;
}

public final int getseqNo() {

  return seqNo;
}

public final void setseqNo(int seqNo) {

  this.seqNo = seqNo;
  super.dirty = true;
}

public final int getparmUsage() {
  return parmUsage;
}

public final void setParmUsage(int parmUsage) {

  this.parmUsage = parmUsage;
  super.dirty = true;
}

public final String getParmRefHashKey() {

  // The hash key is the entity name, which is also the parameter variable name, so load's result
  // table is keyed by variable name.
  return this.getEntityName();
}

public final String getParmVarName() {

  return this.getEntityName();
}

public final void setParmVarName(String parmVarName) {

  // Renaming is persisted by update because parmVarName is in its set clause and not in its where
  // clause.
  this.setEntityName(parmVarName);
  super.dirty = true;
}

public final boolean getIsBOArray() {
  return isBOArray;
}

public final void setIsBOArray(boolean isBOArray) {

  this.isBOArray = isBOArray;
  super.dirty = true;
}

public final String getParmObjType() {

  return parmObjType;
}

public final void setParmObjType(String boObjType) {

  this.parmObjType = boObjType;
  super.dirty = true;
}

public final String getVersionReq() {

   return parmVersionReq;
}

public final void setVersionReq(String parmVersionReq) {

  this.parmVersionReq = parmVersionReq;
   super.dirty = true;
}

public final int getParmStatus() {
  return parmStatus;
}

public final void setParmStatus(int parmStatus) {

  this.parmStatus = parmStatus;
  super.dirty = true;
}

public final boolean getIsNewObject() {

  return isNewObject;
}

public final void setIsNewObject(boolean isNewObject) {

  // Does not set dirty; it only decides whether the next write inserts or updates.
  this.isNewObject = isNewObject;
}

public final void setMsgPrefix(String prefix) {
  // The prefix starts most error messages; load also passes it to every object it creates from a
  // row.
  this.msgPrefix = prefix;
}

} // end public class ReposDLMParmReference extends ReposEntityWithProperties implements ReposStorable {
