package Server.RepositoryServices;

import PrineVel.CxVector;
import PrineVel.CxVersion;
import PrineVel.Exceptions.InterchangeExceptions;
import PrineVel.Exceptions.PersistentSessionException;
import PrineVel.Exceptions.RepositoryException;
import PrineVel.PersistentServices.PersistentSession;
import PrineVel.ResourceManagement.ResourceAllocationInfo;
import PrineVel.ResourceManagement.ResourceInfo;
import PrineVel.CxMsgFormat;

import java.util.Enumeration;
import java.util.Vector;

/**
 * This class defines a resource object stored in the repository.
 * <p>
 * Corresponds to CxReposResources
 */

public class ReposResource extends RepositoryEntity {

  //-------------------------------------------------------
  // Variable definitions
  //-------------------------------------------------------

  /** Copyright */
  private static final String copyright =
    "(C) Copyright Example Vendor 1997, 2003.";

  private String RESOURCE_VALUE_RETRIEVAL;
  private String RESOURCE_VALUE_RETRIEVAL_ACCESSOR;

  private String RESOURCES_FOR_OWNER_RETRIEVAL;
  private String RESOURCES_FOR_OWNER_RETRIEVAL_ACCESSOR;

  /** Resource */
  private String resourceName;

  /** Owner's name */
  private String ownerName;

  /** Owner's type */
  private String ownerType;

  /** Value of resource */
  private int resourceValue;

  /** Status of resource */
  private int status;

  /** Repository version number */
  private static final String REPOSITORY_VERSION_NUMBER = "4.2.0";

  private static final String MY_TABLE_NAME = "CxReposResources";
  private static final String MY_IDX_NAME   = "ResourceIndex";

  /** flag to check if this is a new object */
  private boolean isNewObject;

  private ReposResourcePoolAllocation[] allocArray;

    //-------------------------------------------------------
  // Constructor
  //-------------------------------------------------------
  /**
   * Creates a ReposResource object representing an empty vector for the repository entity.
   */
  public ReposResource() {
    // Every constructor sets the object type and both statement groups, so
    // registerSpecialAccessors can use the names at any time.
    setReposObjType(23);
    initAccessors();
    initSpecialAccessors();
  } //end ReposResource


  /**
   * Creates a ReposResource object representing an empty vector for the repository entity.
   * This allows us to have a custom chunk appended to our log messages
   *
   * @param prefix  the prefix to append to our log messages
   */
  public ReposResource(String prefix) {
    setReposObjType(23);
    msgPrefix = prefix;
    initAccessors();
    initSpecialAccessors();
  } //end ReposResource


  /**
   * Creates a ReposResource object from a resourceName, ownerName, and ownerType.
   *
   * @param   resourceName Resource
   * @param   ownerName Owner's name
   * @param   ownerType Owner's type
   */
   public ReposResource(String resourceName, String ownerName, String ownerType) {
     // The value defaults to 0, which makes the resource a flag in validateResourceAllocations.
     this(resourceName, ownerName, ownerType, 0);
   } //end ReposResource


  /**
   * Creates a ReposResource object from a resourceName, ownerName, and ownerType.
   *
   * @param   resourceName Resource
   * @param   ownerName Owner's name
   * @param   ownerType Owner's type
   * @param   resourceValue Value of resource
   */
   public ReposResource(String resourceName, String ownerName, String ownerType, int resourceValue) {
     setReposObjType(23);
     isNewObject = true;
     setEntityName(resourceName);
     this.resourceName = resourceName;
     this.ownerName = ownerName;
     this.ownerType = ownerType;
     this.resourceValue = resourceValue;

     initAccessors();
     initSpecialAccessors();

     //debugging code
     if (isTraceEnabled(5)) {
       printTrace("Resource " + this.resourceName + "," + this.resourceValue +
                  " for owner " + this.ownerName + ", " + this.ownerType + " constructed");
     }
   } //end ReposResource


  /**
   * Creates an ReposResource object from a CxVector.
   *
   * @param   vector the CxVector containing the resource information
   * @exception   RepositoryException (RepositoryException)
   */
   public ReposResource(CxVector vector) throws RepositoryException {
     setReposObjType(23);
     initAccessors();
     initSpecialAccessors();
     // A row built this way leaves isNewObject false, so update issues an update instead of an
     // insert.
     mapFromVector(vector);
   } //end ReposResource


  //-------------------------------------------------------
  // Set sql statements
  //-------------------------------------------------------

  /**
   * Initializes protected variables used SQL statements.
   */
  public final void initAccessors() {
    myTableName = "CxReposResources";

    RETRIEVE = "Resources Retrieve";
    PREDICATE_RETRIEVE = "Resources PredRetrieve";
    RETRIEVE_ACCESSOR = "select * from CxReposResources";
    RETRIEVE_ACCESSOR_WITH_PREDICATE =
      "select * from CxReposResources" +
      " where resourceName = ? and ownerName = ? and ownerType = ?";
    // Value and status are updated for the row matching the three key columns.
    updateQuery =
      "update CxReposResources set " +
      "value = ?, status = ? " +
      " where resourceName = ? and ownerName = ? and ownerType = ? ";
    // The five placeholders take values by position in mapToVector order: name, owner, type,
    // value, status.
    writeQuery = "insert into CxReposResources values (?, ?, ?, ?, ?)";
    deleteQuery =
      "delete from CxReposResources" +
      " where resourceName = ? and ownerName = ? and ownerType = ? ";

  } //end initAccessors


  /**
   * Initializes the SQL statements specific to resources.
   */
  public void initSpecialAccessors() {
    RESOURCE_VALUE_RETRIEVAL = "Resource Value Retrieval";
    RESOURCE_VALUE_RETRIEVAL_ACCESSOR = "select value from CxReposResources" +
        " where resourceName = ? and ownerName = ? and ownerType = ? ";

    RESOURCES_FOR_OWNER_RETRIEVAL = "Resources For Owner Retrieval";
    RESOURCES_FOR_OWNER_RETRIEVAL_ACCESSOR = "select * from CxReposResources" +
        " where ownerName = ? and ownerType = ? ";


  } //end initSpecialAccessors


  /**
   * Registers services specific to the resources module with the
   * given PersistentSession object.
   *
   * @param   connection (PersistentSession)
   * @exception   RepositoryException (RepositoryException)
   */
  public void registerSpecialAccessors(PersistentSession connection)
    throws RepositoryException {
    try {
      connection.registerAccessor(RESOURCE_VALUE_RETRIEVAL,
                                  RESOURCE_VALUE_RETRIEVAL_ACCESSOR);
      connection.registerAccessor(RESOURCES_FOR_OWNER_RETRIEVAL,
                                  RESOURCES_FOR_OWNER_RETRIEVAL_ACCESSOR);
    }
    catch (PersistentSessionException pse) {
      throw new RepositoryException(pse.getExceptionObject());
    }
  } //end registerSpecialAccessors


  //-------------------------------------------------------
  // Schema methods
  //-------------------------------------------------------

  /**
   * Creates table and index for this entity in the database.
   * This procedure is table-specific.
   * @exception   RepositoryException (RepositoryException)
   */
  public final void createSchema(PersistentSession connection)
    throws RepositoryException {
    //debugging code
    if (isTraceEnabled(6)) {
      printTrace("Creating schema for table " + MY_TABLE_NAME);
    }

    try {
      // Code 1 gets nvarchar columns and every other code gets varchar. Column order must match
      // mapToVector and mapFromVector, since the insert has no column list.
      if (getConfiguredDbms() == REPOS_DB_SQL_SERVER) {
        connection.executeImmediate (
        "create table " + MY_TABLE_NAME + " " +
        " (resourceName nvarchar(160) not null, " +
          "ownerName nvarchar(160) not null, " +
          "ownerType nvarchar(80) not null, " +
          "value integer not null, " +
          "status integer not null)");
      }
      else {
        connection.executeImmediate (
        "create table " + MY_TABLE_NAME + " " +
        " (resourceName varchar(160) not null, " +
          "ownerName varchar(160) not null, " +
          "ownerType varchar(80) not null, " +
          "value integer not null, " +
          "status integer not null)");
      }
      // the index syntax depends on the configured DBMS
      if ((getConfiguredDbms() == REPOS_DB_SQL_SERVER) || (getConfiguredDbms() == REPOS_DB_SQL_ANYWHERE)) {
        connection.executeImmediate ("create unique clustered index " +
                                     MY_IDX_NAME +
                                     " on " + MY_TABLE_NAME +
                                     "(resourceName, ownerName, ownerType)");
      }
      else if (getConfiguredDbms() == REPOS_DB_ORACLE) {
        connection.executeImmediate ("create unique index " +
                                     MY_IDX_NAME +
                                     " on " + MY_TABLE_NAME +
                                     "(resourceName, ownerName, ownerType)");
      }
      else if (getConfiguredDbms() == REPOS_DB_INFORMIX) {
        connection.executeImmediate ("create unique cluster index " +
                                     MY_IDX_NAME +
                                     " on " + MY_TABLE_NAME +
                                     "(resourceName, ownerName, ownerType)");
      }
      else if (getConfiguredDbms() == REPOS_DB_DB2) {
        connection.executeImmediate ("create unique index " +
                                     MY_IDX_NAME +
                                     " on " + MY_TABLE_NAME +
                                     "(resourceName, ownerName, ownerType) cluster " +
                                     "allow reverse scans");
      }
      else {
        // An unknown DBMS code fails after the table is already created, so the table exists
        // without its index or version row.
        throw new RepositoryException(msg.generateMsg(2139, CxMsgFormat.XRD_ERROR));
      }

      //Insert the current version as the REPOSITORY_VERSION_NUMBER
      insertVersion(connection, MY_TABLE_NAME, REPOSITORY_VERSION_NUMBER);
    } //end try
    catch (InterchangeExceptions e) {
      throw new RepositoryException(msg.generateMsg(2006, CxMsgFormat.XRD_FATAL, e.getMessage()));
    } //end catch
  } //end createSchema



  /**
   * Upgrades the CxReposResources table to the current repository version
   * and records that version.
   *
   */
   public void upgrade() throws RepositoryException {

    PersistentSession connection = null;
    ReposVersion   versionRecord = null;

    // The version is read outside the try block, so a failure to read it reaches the caller
    // without the table name message.
    versionRecord = (new ReposVersion()).retrieve(MY_TABLE_NAME);
    CxVersion current = versionRecord.getVersion();
    try {

       connection   = getConnection();
       // A table already at 4.2.0 or newer skips every change, but the version row is still
       // rewritten and committed below.
       if ( current.compareTo(REPOSITORY_VERSION_NUMBER) < 0){

           // Before 4.1.0 the name columns were narrower. DBMS codes 3 and 5 widen them to 160
           // with their own syntax, codes 1, 2 and 4 need no change here, and any other code fails
           // the upgrade.
           if (current.compareTo("4.1.0") < 0) {
             // need to change the size of the ownername and resourcename columns
             if (getConfiguredDbms() == REPOS_DB_ORACLE) {
                      connection.executeImmediate ("alter table " + MY_TABLE_NAME +
                                               " modify resourceName varchar(160)");
                      connection.executeImmediate ("alter table " + MY_TABLE_NAME +
                                               " modify ownerName varchar(160)");
             }
             else if (getConfiguredDbms() == REPOS_DB_DB2) {
                      connection.executeImmediate ("alter table " + MY_TABLE_NAME +
                                               " alter resourceName set data type varchar(160)");
                      connection.executeImmediate ("alter table " + MY_TABLE_NAME +
                                               " alter ownerName set data type varchar(160)");
             }
             else if ((getConfiguredDbms() != REPOS_DB_SQL_SERVER) && (getConfiguredDbms() != REPOS_DB_SQL_ANYWHERE) &&
                      (getConfiguredDbms() != REPOS_DB_INFORMIX)) {
                  throw new RepositoryException(msg.generateMsg(2006, CxMsgFormat.XRD_FATAL, MY_TABLE_NAME));
              }
          }
          // This step applies only to DBMS codes 1 and 2, where the columns become nvarchar to
          // match what createSchema makes for code 1.
          if ((current.compareTo("4.1.1") < 0) &&
              ((getConfiguredDbms() == REPOS_DB_SQL_SERVER) || (getConfiguredDbms() == REPOS_DB_SQL_ANYWHERE)))
          {
              // change the name and type columns to nvarchar and make them not null;
              // the index on these columns is dropped and recreated around the change

              if (!connection.inTransaction()) {
                connection.beginWork();
              }

              // The unique index covers the three columns being altered, so it is dropped before
              // the alters and rebuilt after them.
              if (connection.existsIndex(null, MY_TABLE_NAME, MY_IDX_NAME)) {
                connection.executeImmediate("Drop Index " + MY_TABLE_NAME + "." + MY_IDX_NAME);
              }

             connection.executeImmediate ("alter table " + MY_TABLE_NAME +
                   " alter column resourceName nvarchar(160) not null");
             connection.executeImmediate ("alter table " + MY_TABLE_NAME +
                   " alter column ownerName nvarchar(160) not null");
             connection.executeImmediate ("alter table " + MY_TABLE_NAME +
                   " alter column ownerType nvarchar(80) not null");

              // The index is rebuilt only if it is missing, so a retried upgrade does not fail on
              // an existing index.
              if (!connection.existsIndex(null, MY_TABLE_NAME, MY_IDX_NAME))
              {
                connection.executeImmediate("create unique clustered index " + MY_IDX_NAME +
                  " on " + MY_TABLE_NAME + "(resourceName, ownerName, ownerType)");
              }


          }

        }
        versionRecord.setEntityVersion(new CxVersion(REPOSITORY_VERSION_NUMBER));
        versionRecord.update(connection);
        // A commit runs only if a transaction is open, which is true when step 4.1.1 began one or
        // the version update opened one.
        if (connection.inTransaction()) {
           connection.commit();
        }
    }
    catch (InterchangeExceptions e) {
       throw new RepositoryException(msg.generateMsg(2006, CxMsgFormat.XRD_FATAL, MY_TABLE_NAME));
    }
    finally {
         if (connection != null) {
           connection.release();
           connection = null;
         }
       }
    }


  //-------------------------------------------------------
  // Retrieve objects
  //-------------------------------------------------------

  /**
   * Retrieves all objects from the repository.
   * Returns an enumeration of objects, one for each row retrieved
   * from the database.
   *
   * @return Enumeration
   * @exception   RepositoryException (RepositoryException)
   */
  public final Enumeration retrieve()
    throws RepositoryException {
      return retrieveAsAVector().elements();
    } //end retrieve


  /**
   * Retrieves all objects from the repository.
   * Returns a vector of objects, one for each row retrieved
   * from the database.
   *
   * @return Vector
   * @exception   RepositoryException (RepositoryException)
   */
  public final Vector retrieveAsAVector()
    throws RepositoryException {

    //debugging code
    if (isTraceEnabled()) {
      printTrace("Retrieving all resources... ");
    }

    PersistentSession connection = getConnection();
    try {
      //Do the SQL
      connection.doService(RETRIEVE);

      //Loop through the result set
      Vector v = new Vector();
      while (connection.hasMoreElements()) {
        ReposResource p = new ReposResource((CxVector) connection.nextElement());
        if (isTraceEnabled()) {
          printTrace(p.getEntityName());
        }
        v.addElement(p);
      } //end while
      // Each path releases the connection once, before returning or throwing.
      connection.release();
      return v;
    } //end try
    catch (PersistentSessionException e) {
      connection.release();
      Vector v = new Vector(3);
      v.addElement("");
      v.addElement("all resources");
      v.addElement(e.getMessage());
      throw new RepositoryException(msg.generateMsg(2113, CxMsgFormat.XRD_ERROR, v));
    } //end catch
     catch (RepositoryException e) {
      connection.release();
      throw e;
    } //end catch
    catch (Exception e) {
      connection.release();
      Vector v = new Vector(3);
      v.addElement("");
      v.addElement("all resources");
      if (e instanceof InterchangeExceptions) {
        v.addElement(((InterchangeExceptions) e).getMessage());
      }
      else {
        v.addElement(e.toString());
      }
      throw new RepositoryException(msg.generateMsg(2113, CxMsgFormat.XRD_ERROR, v));
    } //end catch
  } //end retrieveAsAVector


  /**
   * Retrieve all resources for a specified owner and type
   *
   * @param   ownerName This is the owner's name
   * @param   ownerTypeName This is the owner's type
   * @return     Vector - List of resources
   * @exception   RepositoryException (RepositoryException)
   */
  public final Vector retrieveResourcesForOwner
         (String ownerName, String ownerTypeName)
    throws RepositoryException {
    Vector v = new Vector(3);
    v.addElement("");
    v.addElement("all resources for owner " + ownerName + ", " + ownerTypeName);

    //debugging code
    if (isTraceEnabled()) {
      printTrace("Retrieving all resources for owner " + ownerName + ", " + ownerTypeName);
    }

    //Do the SQL
    PersistentSession connection = getConnection();
    try {
      CxVector vector = new CxVector(2);
      vector.addElement(ownerName);
      vector.addElement(ownerTypeName);
      connection.doService(RESOURCES_FOR_OWNER_RETRIEVAL, vector);

      Vector resourceList = new Vector();
      while (connection.hasMoreElements()) {
        ReposResource resource = new ReposResource((CxVector) connection.nextElement());
        if (isTraceEnabled()) {
          printTrace(resource.getEntityName());
        }
        resourceList.addElement(resource);
      } //end while
      connection.release();
      return resourceList;
    } //end try
    catch (PersistentSessionException e) {
      connection.release();
      Vector errorArgs = new Vector(3);
      errorArgs.addElement("");
      errorArgs.addElement("all resources for owner " + ownerName + ", " + ownerTypeName);
      errorArgs.addElement(e.getMessage());
      throw new RepositoryException(msg.generateMsg(2113, CxMsgFormat.XRD_ERROR, errorArgs));
    } //end catch
    catch (RepositoryException e) {
      connection.release();
      throw e;
    } //end catch
    catch (Exception e) {
      connection.release();
      Vector errorArgs = new Vector(3);
      errorArgs.addElement("");
      errorArgs.addElement("all resources for owner " + ownerName + ", " + ownerTypeName);
      if (e instanceof InterchangeExceptions) {
        errorArgs.addElement(((InterchangeExceptions) e).getMessage());
      }
      else {
        errorArgs.addElement(e.toString());
      }
      throw new RepositoryException(msg.generateMsg(2113, CxMsgFormat.XRD_ERROR, errorArgs));
    } //end catch
  } //end retrieveResourcesForOwner


  /**
   * Retrieve all resources for a specified owner and type
   * with a provided PersistentSession, so ReposResource objects
   * created can be used to retrieve more information with
   * the user's PersistentSession
   * @param   session the repository PersistentSession object passed in.
   * @param   ownerName This is the owner's name
   * @param   ownerTypeName This is the owner's type
   * @return     Vector - List of resources
   */
  public final Vector retrieveResourcesForOwner
         (PersistentSession session, String ownerName, String ownerTypeName)
         throws RepositoryException, PersistentSessionException {
    CxVector vector = new CxVector(2);
    vector.addElement(ownerName);
    vector.addElement(ownerTypeName);
    session.doService(RESOURCES_FOR_OWNER_RETRIEVAL, vector);

    Vector resourceList = new Vector();
    while (session.hasMoreElements()) {
      ReposResource resource =
          new ReposResource((CxVector) session.nextElement());
      if (isTraceEnabled()) {
        printTrace(resource.getEntityName());
      }
      resourceList.add(resource);
    }

    return resourceList;
  } //end retrieveResourcesForOwner


  /**
   * Check if a resource exists for a specified owner and type
   *
   * @param   connection   The PersistentSession object
   * @return true/false - indicates the existence of the resource
   * @exception   RepositoryException (RepositoryException)
   */
   public final boolean exists(PersistentSession connection) throws RepositoryException {

     CxVector vector;
     boolean exists = false;

     //Do the SQL
     try {
       vector = new CxVector(3);
       vector.addElement(resourceName);
       vector.addElement(ownerName);
       vector.addElement(ownerType);
       connection.doService(PREDICATE_RETRIEVE, vector);

       //Check to see if we have an object
       if (connection.hasMoreElements()) {
         isNewObject = false;
         exists = true;
       } //end if
       return exists;
     } //end try
    catch (Exception e) {
     Vector v = new Vector(3);
     v.addElement("");
     v.addElement("existence of resource " + resourceName + ", " + ownerName + ", " + ownerType);
      if (e instanceof InterchangeExceptions) {
        v.addElement(((InterchangeExceptions) e).getMessage());
      }
      else {
        v.addElement(e.toString());
      }
      throw new RepositoryException(msg.generateMsg(2113, CxMsgFormat.XRD_ERROR, v));
    } //end catch
   }  //end exists()



  /**
   * Check if a resource exists for a specified owner and type
   *
   * @return true/false - indicates the existence of the resource
   * @exception   RepositoryException (RepositoryException)
   */
   public final boolean exists() throws RepositoryException {

     boolean exists = false;

     //debugging code
     if (isTraceEnabled()) {
       printTrace("Checking existence of resource... " + resourceName +
                   ", " + ownerName + ", " + ownerType);
     }

     //Do the SQL
     PersistentSession connection = getConnection();
     // If exists throws, the connection is not released here.
     exists = exists(connection);
     connection.release();
     return exists;

   } //end exists()


  /**
   * Retrieve the resource's value
   * @exception   RepositoryException (RepositoryException)
   */
  public final void retrieveValue() throws RepositoryException {

    CxVector vector;
    Vector v = null;

    // Cleared before the query, so even when no row is found the object is later treated as
    // stored.
    isNewObject = false;

    //debugging code
    if (isTraceEnabled()) {
       printTrace("Retrieving value for resource " + resourceName + "... ");
     }

    //Do the SQL
    PersistentSession connection = getConnection();
    try {
      vector = new CxVector(3);
      vector.addElement(resourceName);
      vector.addElement(ownerName);
      vector.addElement(ownerType);
      connection.doService(RESOURCE_VALUE_RETRIEVAL, vector);
      if (connection.hasMoreElements()) {
        // The value query returns a single column, taken as an Integer from the first row.
        resourceValue = ((Integer) (((CxVector) connection.nextElement()).firstElement())).intValue();
      } //end if
      else {
        connection.release();
        v = new Vector(2);
        v.addElement("");
        v.addElement("value for resource " + resourceName);
        throw new RepositoryException(msg.generateMsg(2113, CxMsgFormat.XRD_ERROR, v));
      }
      connection.release();
    } //end try
    catch (PersistentSessionException e) {
      connection.release();
      v = new Vector(3);
      v.addElement("");
      v.addElement("value for resource " + resourceName);
      v.addElement(e.getMessage());
      throw new RepositoryException(msg.generateMsg(2113, CxMsgFormat.XRD_ERROR, v));
    } //end catch
    catch (RepositoryException e) {
      connection.release();
      throw e;
    } //end catch
    catch (Exception e) {
      connection.release();
      v = new Vector(3);
      v.addElement("");
      v.addElement("value for resource " + resourceName);
      if (e instanceof InterchangeExceptions) {
        v.addElement(((InterchangeExceptions) e).getMessage());
      }
      else {
        v.addElement(e.toString());
      }
      throw new RepositoryException(msg.generateMsg(2113, CxMsgFormat.XRD_ERROR, v));
    } //end catch
  } //end retrieveValue


  //-------------------------------------------------------
  // Write/update/delete
  //-------------------------------------------------------


  /**
   * Writes object data to the database.
   * Either database level services are invoked or an SQL statement is generated.
   */
  protected final void write(PersistentSession connection) throws RepositoryException {
    int write_threw_error = 0;
    Vector v = null;
    try {
      //debugging code
      if (isTraceEnabled(2)) {
        printTrace("Writing " + getEntityName() + "," + resourceValue);
      }

      // write_threw_error is 1 only when this call opened the transaction, so commit and rollback
      // happen only in that case.
      if (!connection.inTransaction()) {
        connection.beginWork();
        write_threw_error = 1;
      }

      // The insert and the allocation rows share one transaction, so a failure in any allocation
      // rolls back the resource row too when this call opened it.
      connection.executeImmediate(writeQuery, mapToVector());
      // update the values in the ReposResourcePoolAllocation table associated
      // with this instance of ReposResource.
      if (allocArray != null) {
        int length = allocArray.length;
        for (int i = 0; i < length; i++){
          allocArray[i].write(connection);
        }
      }
      if (write_threw_error == 1) {
        connection.commit();
      }
      // Cleared only after a successful write, so a failed insert leaves the object new and a
      // later update retries the insert.
      isNewObject = false;
    } catch (InterchangeExceptions e) {
      try {
        if ((write_threw_error == 1) && (connection.inTransaction())) {
          connection.rollback();
        }
        //Throw representitive error message
        v = new Vector(4);
        v.addElement(msgPrefix + ": ");
        v.addElement("resource");
        v.addElement(getEntityName());
        v.addElement(e.getMessage());

        // This RepositoryException is not a PersistentSessionException, so the inner catch only
        // handles a failure in rollback itself.
        throw new RepositoryException(msg.generateMsg(2118, CxMsgFormat.XRD_ERROR, v));
      } catch (PersistentSessionException pse) {
        throw new RepositoryException(msg.generateMsg(2118, CxMsgFormat.XRD_ERROR, v));
      } //end catch
    } //end catch

  } //end write



  /**
   * Updates object.
   * Either database level services are invoked or an SQL statement is generated.
   */
  public final void update() throws RepositoryException {
    PersistentSession ps = getConnection();
    try {
      update(ps);
    } finally {
      // The session is released whether update returns normally or throws.
      ps.release();
    }
  }


  /**
   * Updates object.
   * Either database level services are invoked or an SQL statement is generated.
   */
  public final void update(PersistentSession connection) throws RepositoryException {
    int update_threw_error = 0;
    if (isNewObject) {
      // A new object is inserted rather than updated, whether or not dirty is set.
      write(connection);
      return;
    }

    // Nothing is written when no setter has run since the last store, and the allocation array is
    // skipped as well.
    if (!dirty) {
      return;
    }

    //debugging code
    if (isTraceEnabled(3)) {
      printTrace("Updating " + getEntityName() + "," + resourceValue);
    }

    Vector vector = new Vector(4);
    Vector v = null;
    vector.addElement(new Integer(resourceValue));
    vector.addElement(new Integer(status));
    vector.addElement(resourceName);
    vector.addElement(ownerName);
    vector.addElement(ownerType);

    //Do the SQL
    try {
        // The flag records that this call opened the transaction, so only this call commits or
        // rolls it back; when the caller already holds a transaction, the caller decides its
        // outcome.
        if (!connection.inTransaction()) {
            connection.beginWork();
            update_threw_error = 1;
        }

        connection.executeImmediate(updateQuery, vector);

        // A count of zero means no row matched the three key columns, so the row was deleted or
        // never written; this is reported as 2114 instead of passing silently.
        if (connection.getUpdateCount() <= 0) {
            try {
                v = new Vector(4);
                if (update_threw_error == 1) {
                    connection.rollback();
                }
                v.addElement(msgPrefix + ": ");
                v.addElement("resource");
                v.addElement(getEntityName());
                // This throw is caught by the RepositoryException handler below, which repeats the
                // rollback check and rethrows the same exception. By then the rollback above has
                // already run, so inTransaction is expected to be false there.
                throw new RepositoryException(msg.generateMsg(2114, CxMsgFormat.XRD_ERROR, v));
            } catch (PersistentSessionException pse) {
                v = new Vector(1);
                v.addElement(pse.getMessage());
                throw new RepositoryException(msg.generateMsg(2003, CxMsgFormat.XRD_FATAL, v));
            }
        }

        // update the values in the ReposResourcePoolAllocation table
        // associated with this instance of ReposResource.
        if (allocArray != null) {
            int length = allocArray.length;
            for (int i = 0; i < length; i++){
                allocArray[i].update(connection);
            }
        }
        if (update_threw_error == 1) {
            connection.commit();
        }
    } catch (RepositoryException re) {
        // A failure during rollback replaces the original error with 2116. At that point v may
        // still hold the 2114 arguments, or may be null if the failure came from the allocation
        // updates.
        try { // needs to be a nested try-catch for what we really want to throw,
            // which is the erro we threw above ...
            if ((update_threw_error == 1) && (connection.inTransaction())) {
                connection.rollback();
            }
            throw re;
        } catch (PersistentSessionException pse) {
            throw new RepositoryException(msg.generateMsg(2116, CxMsgFormat.XRD_ERROR, v));
        }
    } catch (InterchangeExceptions e) {
        try {
            if ((update_threw_error == 1) && (connection.inTransaction())) {
                  connection.rollback();
            }
            v = new Vector(4);
            v.addElement(msgPrefix + ": ");
            v.addElement("resource");
            v.addElement(getEntityName());
            v.addElement(e.getMessage());
            throw new RepositoryException(msg.generateMsg(2116, CxMsgFormat.XRD_ERROR, v));
        } catch (PersistentSessionException pse) {
            throw new RepositoryException(msg.generateMsg(2116, CxMsgFormat.XRD_ERROR, v));
        } //end catch
    } //end catch
  } //end update


  /**
   * Deletes object.
   * Either database level services are invoked or an SQL statement is generated.
   */
  public final void delete(PersistentSession connection) throws RepositoryException {
    //The pool allocations of this resource are deleted before the resource itself.
    Vector v = new Vector(3);
    v.addElement(resourceName);
    v.addElement(ownerName);
    v.addElement(ownerType);
    try {
      //debugging code
      if (isTraceEnabled(4)) {
        printTrace("Deleting " + getEntityName() + "," + resourceValue);
      }

      // When no allocations were set, they are loaded through the same connection so that they are
      // deleted before the resource row.
      if (allocArray == null) {
        Vector vectorOfAllocs = getResourcePoolAllocationsAsAVector(connection);
        int sizeOfAlloc = vectorOfAllocs.size();
        allocArray = new ReposResourcePoolAllocation[sizeOfAlloc];

        // The size is taken from the vector, so an owner with no allocations gives a zero-length
        // array and the loop below does nothing.
        System.arraycopy(vectorOfAllocs.toArray(), 0, allocArray, 0, sizeOfAlloc);
      }
      int length = allocArray.length;
      for (int i = 0; i < length; i++){
        // Allocations go first, and no transaction is opened here, so a failure part way through
        // can leave some allocations deleted; atomicity rests on the caller's transaction.
        allocArray[i].delete(connection);
      }

      //Do the SQL
      connection.executeImmediate(deleteQuery, v);

      //Check that we deleted somthing
      if (connection.getUpdateCount() <= 0) {
        Vector vector = new Vector(4);
        vector.addElement(msgPrefix + ": ");
        vector.addElement("resource");
        vector.addElement(getEntityName());

        throw new RepositoryException(msg.generateMsg(2136, CxMsgFormat.XRD_ERROR, vector));
      } //end if
    } //end try
    catch (InterchangeExceptions e) {
      Vector vector = new Vector(5);
      vector.addElement(msgPrefix + ": ");
      vector.addElement("resource");
      vector.addElement(getEntityName());
      vector.addElement(e.getMessage());

      //Throw an exception
      throw new RepositoryException(msg.generateMsg(2117, CxMsgFormat.XRD_ERROR, vector));
    } //end catch
  } //end delete


  /**
   * Delete all objects.
   */
  public final void deleteAll(PersistentSession connection) throws RepositoryException {
    try {
      //debugging code
      if (isTraceEnabled(4)) {
        printTrace("Deleting all resources.");
      }

      // Only resource rows are removed; allocation rows are not touched here.
      connection.executeImmediate("delete from " + MY_TABLE_NAME);

    } //end try
    catch (InterchangeExceptions e) {
      throw new RepositoryException(msg.generateMsg(2117, CxMsgFormat.XRD_ERROR, "resources", e.getMessage()));
    } //end catch
  } //end deleteAll


  //-------------------------------------------------------
  // Mappings for objects
  //-------------------------------------------------------

  /**
   * Maps a CxVector to the properties of this repository object
   * @param   v CxVector
   */
  public final void mapFromVector(CxVector v)
    throws RepositoryException {
    int index = 0;

    try {
      // Reads the columns in table order. A row with fewer than five columns raises
      // ArrayIndexOutOfBoundsException, which becomes 2002; a wrong element type raises
      // ClassCastException, which is not caught here.
      resourceName = (String) v.elementAt(index++);
      setEntityName(resourceName);
      ownerName = (String) v.elementAt(index++);
      ownerType = (String) v.elementAt(index++);
      resourceValue = ((Integer) v.elementAt(index++)).intValue();
      status = ((Integer) v.elementAt(index++)).intValue();
    } //end try
    catch (ArrayIndexOutOfBoundsException e) {
      Vector vector = new Vector(1);
      vector.addElement(msgPrefix + ": ");
      if (getEntityName() != null) {
        vector.addElement(getEntityName());
      }
      else {
        vector.addElement("ReposResource");
      }
      throw new RepositoryException(msg.generateMsg(2002, CxMsgFormat.XRD_FATAL, vector));
    } //end catch
  } //end mapFromVector


  /**
   * Maps the properties of this  object to a CxVector
   * @return CxVector
   * @exception   RepositoryException (RepositoryException)
   */
  public final CxVector mapToVector() throws RepositoryException {
    // Element order is the column order the positional insert needs.
    CxVector v = new CxVector(5);
    v.addElement(resourceName);
    v.addElement(ownerName);
    v.addElement(ownerType);
    v.addElement(new Integer(resourceValue));
    v.addElement(new Integer(status));
    return v;
  } //end mapToVector


  //-------------------------------------------------------
  // access methods
  //-------------------------------------------------------

  /**
   * Retrieves the resourceName associated with this object
   * @return      resourceName (String)
   */
  public final String getResourceName() {
    return resourceName;
  } //end getResourceName

  /**
   * Retrieves the ownerName associated with this object
   * @return      ownerName (String)
   */
  public final String getOwnerName() {
    return ownerName;
  } //end getOwnerName

  /**
   * Retrieves the owner type associated with this object
   * @return    ownerType (String)
   */
  public final String getOwnerType() {
    return ownerType;
  } //end getOwnerType


  /**
   * Retrieves the value associated with this object
   * @return    resourceValue (int)
   */
  public int getResourceValue() {
    return resourceValue;
  } //end getResourceValue


  /**
   * Retrieves the status associated with this object
   * @return    status (int)
   */
  public int getStatus() {
    return status;
  } //end getStatus


  /**
   * Sets the resource value for this object.
   *
   * @param   resourceValue (int)
   */
  public void setResourceValue(int resourceValue) {
    this.resourceValue = resourceValue;
    dirty = true;
  } //end setResourceValue


  /**
   * Sets the status for this object.
   *
   * @param   status (int)
   */
  public void setStatus(int status) {
    this.status = status;
    dirty = true;
  } //end setStatus


  /**
   * Retrieves an array of ResourceAllocationInfo objects associated with this object
   * @return      ResourceAllocationInfo[] -- empty if there are none
   */
  public ResourceAllocationInfo[] getResourcePoolAllocations()
    throws RepositoryException {

    // A null session is passed, and what the allocation lookup does with it is left to
    // ReposResourcePoolAllocation.
    Vector vectorOfAllocs = getResourcePoolAllocationsAsAVector(null);
    ResourceAllocationInfo[] list = new ResourceAllocationInfo[vectorOfAllocs.size()];
    Enumeration e = vectorOfAllocs.elements();
    int i = 0;
    while (e.hasMoreElements()) {
      ReposResourcePoolAllocation alloc = (ReposResourcePoolAllocation)e.nextElement();
      String resourceClassName = alloc.getResourceClassName();
      ReposResourceClass repClass = new ReposResourceClass();
      // One class lookup runs per allocation, only to fetch its tag for the result.
      repClass = repClass.retrieve(resourceClassName);
      String resourceTag = repClass.getResourceTag();
      repClass = null;
      list[i++] = new ResourceAllocationInfo(resourceClassName, resourceTag,
                                           alloc.getMinAllocValue(), alloc.getMaxAllocValue());
    }

    return list;
  } //end getResourcePoolAllocations


  /**
   * Retrieves a vector of ReposResourcePoolAllocation objects associated with this object
   * @return      Vector
   */
  public Vector getResourcePoolAllocationsAsAVector(PersistentSession inSession)
    throws RepositoryException {


    Vector list = (new ReposResourcePoolAllocation()).retrieveAsAVector(inSession,
                     resourceName, ownerName, ownerType);
    return list;
  }


  /**
   * Gets all the resource information for a specified owner and type
   *
   * @return   ResourceInfo[] -- empty if there are none
   */
   public static ResourceInfo[] getAllResourceInfoForOwner(String ownerName,
          String ownerType) throws RepositoryException {

     ReposResource rResource = new ReposResource();
     // A lookup that matches no rows yields an empty array, not null.
     Vector accessibilities = rResource.retrieveResourcesForOwner(ownerName, ownerType);
     ResourceInfo[] listToReturn = new ResourceInfo[accessibilities.size()];
     Enumeration e = accessibilities.elements();
     int i = 0;
     while (e.hasMoreElements()) {
       rResource = (ReposResource)e.nextElement();
       listToReturn[i++] = new ResourceInfo(rResource.getResourceName(),
           rResource.getResourceValue(),
           rResource.getResourcePoolAllocations());
     }
     return listToReturn;

   } //end getAllResourceInfoForOwner


    /**
     * Gets all the resource information for a specified owner and type using
     * a provided session.
     *
     * @return   ResourceInfo[] -- empty if there are none
     */
    public static ResourceInfo[] getAllResourceInfoForOwner(String ownerName,
      String ownerType, PersistentSession session) throws RepositoryException {

      ReposResource rResource = new ReposResource();
      Vector accessibilities = null;
      try {
        // The session is the caller's and is not released here, while getResourcePoolAllocations
        // below still runs its own lookups.
        accessibilities =
            rResource.retrieveResourcesForOwner(session, ownerName, ownerType);
      } catch (PersistentSessionException pse) {
        throw new RepositoryException(pse.getExceptionObject());
      }
      ResourceInfo[] listToReturn = new ResourceInfo[accessibilities.size()];
      Enumeration e = accessibilities.elements();
      int i = 0;
      while (e.hasMoreElements()) {
        rResource = (ReposResource) e.nextElement();
        listToReturn[i++] = new ResourceInfo(rResource.getResourceName(),
                                             rResource.getResourceValue(),
                                             rResource.
                                             getResourcePoolAllocations());
      }
      return listToReturn;

    } //end getAllResourceInfoForOwner


  /**
   * Sets all the resource pool allocation information for this resource.
   *
   * @return   none
   */
   public void setResourcePoolAllocations(ReposResourcePoolAllocation [] newAllocArray)
    throws RepositoryException {

       // Validation runs first, so a rejected array leaves allocArray and dirty unchanged.
       validateResourceAllocations(newAllocArray);
       // The array is kept as given, and write, update and delete later act on each of its
       // elements.
       allocArray = newAllocArray;
       dirty = true;
   } //end setResourcePoolAllocations


  /**
   * Validates all ReposResourcePoolAllocation object in the array to make sure that
   * the sum of max allocations is equal to the resources value.
   *
   * @return   none
   */
   private void validateResourceAllocations(ReposResourcePoolAllocation [] newAllocArray)
     throws RepositoryException {

       long sumOfAllocations = 0;
       boolean validResourceClass;
       int maxAlloc;
       int minAlloc;

       // The value is read once before the loop, so setResourceValue must run before
       // setResourcePoolAllocations if the allocations are to be checked against the new value.
       int resourceValue = getResourceValue();
       // An empty array makes no calls here, so with a value above 1 the sum of 0 never matches
       // and 2605 is thrown; with a value of 0 or 1 an empty array is accepted.
       for (ReposResourcePoolAllocation alloc : newAllocArray) {
         // check if this resource class name is valid
         validResourceClass = validResourceClass(alloc.getResourceClassName());
         if (!validResourceClass) {
           throw new RepositoryException(msg.generateMsg(2601, CxMsgFormat.XRD_FATAL,
                                    alloc.getResourceClassName(), getResourceName(),
                                    getOwnerName(), getOwnerType()));
         }
         // get the max alloc
         maxAlloc = alloc.getMaxAllocValue();
         minAlloc = alloc.getMinAllocValue();
         // maxAlloc should be valid if this resource has a value > 1, ie its not just a flag
         if ((resourceValue > 1) && (maxAlloc <= 0)) {
           throw new RepositoryException(msg.generateMsg(2602, CxMsgFormat.XRD_FATAL,
                                         alloc.getResourceClassName(), getResourceName(),
                                         getOwnerName(), getOwnerType()));
         }
         // if valid so far, its max alloc should be less than equal to its value
         if (maxAlloc > resourceValue) {
            throw new RepositoryException(msg.generateMsg(2603, CxMsgFormat.XRD_FATAL,
                                  alloc.getResourceClassName(), getResourceName(),
                                  getOwnerName(), getOwnerType()));
         }
         // if valid so far, its min alloc should be less than equal to its max
         if (minAlloc > maxAlloc) {
           throw new RepositoryException(msg.generateMsg(2604, CxMsgFormat.XRD_FATAL,
                                 alloc.getResourceClassName(), getResourceName(),
                                 getOwnerName(), getOwnerType()));
         }
         // Summed as a long so many large maxAlloc values cannot overflow int before the
         // comparison with resourceValue. Example: three allocations of 40, 35 and 25 sum to 100,
         // which passes only when resourceValue is 100.
         sumOfAllocations += (long)maxAlloc;
       }
       //if we get this far (i.e. for each of the ReposResourcePoolAllocation objects passed in)
       // then the sum of all the max allocs should be equal to value of this resource - ONLY if
       // the resource value is > 1, if its value is 0 or 1 then its just a flag.
       if ((resourceValue > 1) && (sumOfAllocations != (long)resourceValue)) {
         throw new RepositoryException(msg.generateMsg(2605, CxMsgFormat.XRD_FATAL,
                         getResourceName(), getOwnerName(), getOwnerType()));
       }
   } //end validateResourceAllocations



  /**
   * Validates a resource class name against resource classes stored in the database.
   *
   * @return   true if its valid
   */
   private boolean validResourceClass(String resourceClassName) throws RepositoryException {

     ReposResourceClass resClass = new ReposResourceClass();
     resClass = resClass.retrieve(resourceClassName);
     if (resClass == null) {  // the resource class name does not exist in the DB.
       return false;
     }
     else {
       return true;
     }
   } //end validResourceClass

   /**
    * A false value sends update down the update path, where a missing row gives 2114.
    */
   public final boolean getIsNewObject() {
     return isNewObject;
   } //end getIsNewObject


   public final void setIsNewObject(boolean isNewObject) {
     this.isNewObject = isNewObject;
   } //end setIsNewObject

  /**
   * Returns the array that holds all the ReposResourcePoolAllocation objects
   * for this ReposResource.
   *
   */
   public ReposResourcePoolAllocation[] getResourcePoolAllocationsArray(){
     return allocArray;
   }

} //end ReposResource
