package Server.RepositoryServices;

import PrineVel.CxContext;
import PrineVel.CxEncryptJavaInterface;
import PrineVel.CxVector;
import PrineVel.CxVersion;
import PrineVel.Exceptions.EncryptionException;
import PrineVel.Exceptions.InterchangeExceptions;
import PrineVel.Exceptions.PersistentSessionException;
import PrineVel.Exceptions.ReposEntityNotFoundException;
import PrineVel.Exceptions.RepositoryException;
import PrineVel.PersistentServices.PersistentSession;
import PrineVel.CxMsgFormat;

import java.util.Enumeration;

/**
 * The Repository System Information class.  This class represents the system
 * global information that is stored in the repository, i.e. the Installation
 * ID for the installed Interchange System.
 */

public class ReposSysInfo extends ReposEntityWithProperties {

  /**
   * Row store for system-wide name/value pairs, one row per name, including the DBInstallId key
   * and the admin password.
   */
  private static final String copyright =
    "(C) Copyright Acme Software 1997, 2003.";

    private String value;
    private boolean  isNewObject;

    /**
     * Compared as a string against the stored table version, so ordering is lexicographic:
     * "10.0.0" sorts before "4.2.0".
     */
    private static final String REPOSITORY_VERSION_NUMBER = "4.2.0";
    private static final String MY_TABLE_NAME = "CxReposSysInfo";


    /**
     * Constructs an empty instance of the Repository System Information class.
     * In addition, reposObjType and Table name is set.
     */

    public ReposSysInfo() {
	// Every constructor sets object type 14 and runs initAccessors so the SQL strings exist before
	// any retrieve or write.
	setReposObjType(14);
	initAccessors();
    }


    /**
     * Constructs an empty instance of the Repository System Information class.
     * In addition, reposObjType and Table name is set.
     * Used to call generic retrieval methods.
     * @param msgPrefix a String message prefix 
     */

    public ReposSysInfo(String msgPrefix) {
	setReposObjType(14);
	this.msgPrefix = msgPrefix;
	initAccessors();
    }


    /**
     * Constructs an instance of the Repository System Information class
     * with the specified entity name and value.
     * @param name the entity name for this sysinfo
     * @param value the value of the entity
     * @param msgPrefix a String message prefix
    */

    public ReposSysInfo(String name, String value, String msgPrefix) {
	if (isTraceEnabled(5)) {
	    printTrace("Creating sysinfo " + name + ", " + value);
	}
	setReposObjType(14);
	// Only this constructor marks the object new, so only objects built here are inserted by
	// write; retrieved ones are updated instead.
	isNewObject = true;
	setEntityName(name);
	this.value = value;
	this.msgPrefix = msgPrefix;
	initAccessors();
    }


    /**
     * Constructs an instance of the Repository System Information class
     * from a vector.
     * @param blob a vector from which to construct the object
     * @param msgPrefix a String message prefix
     * @throws RepositoryException
     */

    public ReposSysInfo(CxVector blob, String msgPrefix)
    throws RepositoryException {
	setReposObjType(14);
	this.msgPrefix = msgPrefix;
	initAccessors();
	// initAccessors must run first so myTableName is set for the error text mapFromVector may
	// produce.
	mapFromVector(blob);
    }


    public final void initAccessors() {
 	myTableName = MY_TABLE_NAME;
       	RETRIEVE = "Sysinfo Retrieve";
        PREDICATE_RETRIEVE = "Sysinfo PredRetrieve";
	RETRIEVE_ACCESSOR = 
	    "select * from " + MY_TABLE_NAME;
	// The unique index on name lets a predicate lookup return at most one row; retrieve(session,
	// name) treats a second row as an error.
	RETRIEVE_ACCESSOR_WITH_PREDICATE = 
	    "select * from " + MY_TABLE_NAME + 
	    " where name" + 
	    " = ?";
        updateQuery = 
            "update " + MY_TABLE_NAME + " set value" +
            " = ? where name = ?";
	// Positional insert: mapToVector must keep the column order name, value.
	writeQuery = "insert into " + MY_TABLE_NAME + " values (?, ?)";
	deleteQuery = 
	    "delete from " + MY_TABLE_NAME + " where " + 
	    "name = ?";
    }


    public void initSpecialAccessors() {
    }


    public void registerSpecialAccessors(PersistentSession session)
                throws RepositoryException {
    }


    /**
     * Creates the table and unique name index for the configured DBMS type, then records the
     * schema version; any other DBMS type throws error 2139 before the version row is touched.
     */
    public final void createSchema(PersistentSession session)
    throws RepositoryException {
	if (isTraceEnabled(6)) {
	    printTrace("Creating schema for table " + MY_TABLE_NAME);
	}

	if ((getConfiguredDbms() == REPOS_DB_SQL_SERVER) ||
	    (getConfiguredDbms() == REPOS_DB_SQL_ANYWHERE)) {
	    try {
		session.executeImmediate(
		    "create table " + MY_TABLE_NAME + 
		    " (name nvarchar(80)" + 
		    "not null, value nvarchar(255) null)");
		session.executeImmediate(
		    "create unique clustered index SysinfoIndex on " + 
			MY_TABLE_NAME + "(name)");
	    } catch (InterchangeExceptions exc) {
		throw new RepositoryException(msg.generateMsg(2006,
					      CxMsgFormat.XRD_FATAL,exc.getMessage()));
	    }
	} else if (getConfiguredDbms() == REPOS_DB_ORACLE) {
	    try {
		session.executeImmediate(
		    "create table " + MY_TABLE_NAME + 
		    " (name varchar(80)" + 
		    "not null, value varchar(255) null)");
		session.executeImmediate(
		    "create unique index " +
			"SysinfoIndex on " + 
			MY_TABLE_NAME + "(name)");
	    } catch (InterchangeExceptions exc) {
		throw new RepositoryException(msg.generateMsg(2006,
					      CxMsgFormat.XRD_FATAL,exc.getMessage()));
	    }
	} else if (getConfiguredDbms() == REPOS_DB_DB2) {
	    try {
		session.executeImmediate(
		    "create table " + MY_TABLE_NAME + 
		    " (name varchar(80)" + 
		    "not null, value varchar(255))");
		session.executeImmediate(
		    "create unique index " +
			"SysinfoIndex on " + 
			MY_TABLE_NAME + "(name) cluster allow reverse scans");
	    } catch (InterchangeExceptions exc) {
		throw new RepositoryException(msg.generateMsg(2006,
					      CxMsgFormat.XRD_FATAL,exc.getMessage()));
	    }
	} else if (getConfiguredDbms() == REPOS_DB_INFORMIX) {
	    try {
		session.executeImmediate(
		    "create table " + MY_TABLE_NAME + 
		    " (name varchar(80)" + 
		    "not null, value varchar(255) null)");
		session.executeImmediate(
		    "create unique cluster index " +
			"SysinfoIndex on " + 
			MY_TABLE_NAME + "(name)");
	    } catch (InterchangeExceptions exc) {
		throw new RepositoryException(msg.generateMsg(2006,
					      CxMsgFormat.XRD_FATAL,exc.getMessage()));
	    }
	} else {
	    throw new RepositoryException(msg.generateMsg(2139, 
		CxMsgFormat.XRD_ERROR));
	}

	// The version row is rewritten only when absent or different, so calling this on an existing
	// schema leaves a matching version untouched.
	ReposVersion version = 
	    new ReposVersion(MY_TABLE_NAME, REPOSITORY_VERSION_NUMBER);
	version.registerAccessors(session);

	try {
	    ReposVersion temp = version.retrieve(session, MY_TABLE_NAME);

	    // Delete then write replaces the stored version, since write on a new ReposVersion inserts
	    // rather than updates.
	    if (temp.getVersion().compareTo(REPOSITORY_VERSION_NUMBER) != 0) {
		temp.delete(session);
		version.write(session);
	    }
	} catch (ReposEntityNotFoundException e) {
	    version.write(session);
	}
    }


    /**
     * Gets all of the Repository SysInfo objects.
     * @return an Enumeration of all of ReposSysInfo objects in the repository.
     * @throws RepositoryException
     */

    public final Enumeration retrieve() throws RepositoryException {
 	PersistentSession session = null;
	CxVector wholeList = new CxVector();
	ReposSysInfo sysInfo = null;
	if (isTraceEnabled(1)) {
		printTrace("Loading sysinfo objects");
	}

	session = getConnection();
	try {
	    session.doService(RETRIEVE, null);

	    // Each row becomes its own ReposSysInfo with a fixed "System Info" prefix.
	    while (session.hasMoreElements()) {
		sysInfo = new ReposSysInfo((CxVector)session.nextElement(),
					   "System Info");
		wholeList.addElement(sysInfo);
	    }

	    // Properties load only for the last row read; with zero rows sysInfo is still null and the
	    // NullPointerException lands in the generic catch as error 2113.
	    sysInfo.loadProperties("System Info", sysInfo.getEntityName());
	    session.release();
	    return wholeList.elements();
	} catch (InterchangeExceptions excep) {
	    session.release();
	    throw new RepositoryException(
		    excep.getExceptionObject());
	} catch (Exception excep) {
	    session.release();
	    CxVector stringList = new CxVector(3);
            stringList.addElement("");
            stringList.addElement("interchange system global information");
            stringList.addElement(excep.toString());
	    throw new RepositoryException(msg.generateMsg(
			2113, CxMsgFormat.XRD_ERROR,stringList));
	}
    }

    public final ReposSysInfo retrieve(String name)
	throws RepositoryException, ReposEntityNotFoundException {
	return retrieve(null, name);
    }

    public final ReposSysInfo retrieve(PersistentSession session, 
    String name) throws RepositoryException, ReposEntityNotFoundException {
	boolean release = false;
	CxVector searchSpec = new CxVector(1);

	ReposSysInfo sysInfo = null;

	if (isTraceEnabled(1)) {
	    printTrace("Retrieveing sysinfo " + name);
	}

	// A caller-supplied session is left open; only a session obtained here is released in the
	// finally block.
	if (session == null) {
	    session = getConnection();
	    release = true;
	}

	try {
	    searchSpec.addElement(name);
	    session.doService(PREDICATE_RETRIEVE, searchSpec);

	    // No row for the name raises ReposEntityNotFoundException, which callers such as
	    // createSchema and createDBInstallId use to detect first use.
	    if (!session.hasMoreElements()) {
		CxVector vec = new CxVector(3);
		vec.addElement("");
		vec.addElement("system info for");
		vec.addElement(name);
		throw new ReposEntityNotFoundException(msg.generateMsg(
		    2102,	CxMsgFormat.XRD_ERROR,vec));
	    }

	    sysInfo = new ReposSysInfo((CxVector) session.nextElement(), 
					msgPrefix);

	    // More than one row for a name is reported as error 2103.
	    if (session.hasMoreElements()) {
		CxVector vec = new CxVector(3);
		vec.addElement("system info");
		vec.addElement(name);
		throw new RepositoryException(msg.generateMsg(2103, 
		    CxMsgFormat.XRD_ERROR,vec));
	    }
	    sysInfo.loadProperties(session, "System Info", 
	    	sysInfo.getEntityName());
	} catch (ReposEntityNotFoundException exc) {
	    throw exc;
	}  catch (InterchangeExceptions exc) {
	    CxVector vec = new CxVector(4);
	    vec.addElement("");
	    vec.addElement("blob");
	    vec.addElement(msgPrefix);
	    vec.addElement(exc.getMessage());
	    throw new RepositoryException(msg.generateMsg(2111, 
		CxMsgFormat.XRD_FATAL,vec));
	} catch (Exception exc) {
	    CxVector vec = new CxVector(4);
	    vec.addElement("");
	    vec.addElement("blob");
	    vec.addElement(msgPrefix);
	    vec.addElement(exc.toString());
	    throw new RepositoryException(msg.generateMsg(2111, 
		CxMsgFormat.XRD_FATAL,vec));
	} finally {
	    if (release) {
		session.release();
	    }
	}

	return sysInfo;
    }


    /**
     * Writes this ReposSysInfo to the repository on an open connection.
     * @param session a PersistentSession
     * @throws RepositoryException
     */

    public final void write(PersistentSession session)
	throws RepositoryException {
	PersistentSession ps = session;

	try {
	    // Existing objects go through update, which does nothing unless setValue has marked them
	    // dirty.
	    if (!isNewObject) {
		update(ps);
	    } else {
		if (isTraceEnabled(2)) {
		    printTrace("Writing " + getEntityName() + "," + value);
		}

		ps.executeImmediate(writeQuery, mapToVector());
		// Cleared only after the insert succeeds, so a failed insert is retried as an insert next
		// time.
		isNewObject = false;
	    }
	} catch (InterchangeExceptions excep) {
	    CxVector stringList = new CxVector(4);
	    stringList.addElement(msgPrefix + ": ");
	    stringList.addElement("system info");
	    stringList.addElement(getEntityName());
	    stringList.addElement(excep.getMessage());
	    throw new RepositoryException(msg.generateMsg(2118, 
		CxMsgFormat.XRD_ERROR,stringList));
	} catch (Exception excep) {
	    CxVector stringList = new CxVector(4);
	    stringList.addElement(msgPrefix + ": ");
	    stringList.addElement("system info");
	    stringList.addElement(getEntityName());
	    stringList.addElement(excep.toString());
	    throw new RepositoryException(msg.generateMsg(2118, 
		CxMsgFormat.XRD_ERROR,stringList));
	}
    }


    /**
     * Writes this ReposSysInfo to the repository.
     * @throws RepositoryException
     */

    public final void write() throws RepositoryException {
	PersistentSession ps = null;
	ps = getConnection();

	try {
	    if (!isNewObject) {
		update(ps);
		ps.release();
	    } else {
		if (isTraceEnabled(2)) {
		    printTrace("Writing " + getEntityName() + "," + value);
		}

		ps.executeImmediate(writeQuery, mapToVector());
		isNewObject = false;
		ps.release();
	    }
	} catch (InterchangeExceptions excep) {
	    ps.release();
	    CxVector stringList = new CxVector(4);
	    stringList.addElement(msgPrefix + ": ");
	    stringList.addElement("system info");
	    stringList.addElement(getEntityName());
	    stringList.addElement(excep.getMessage());
	    throw new RepositoryException(msg.generateMsg(2118, 
		CxMsgFormat.XRD_ERROR,stringList));
	} catch (Exception excep) {
	    ps.release();
	    CxVector stringList = new CxVector(4);
	    stringList.addElement(msgPrefix + ": ");
	    stringList.addElement("system info");
	    stringList.addElement(getEntityName());
	    stringList.addElement(excep.toString());
	    throw new RepositoryException(msg.generateMsg(2118, 
		CxMsgFormat.XRD_ERROR,stringList));
	}
    }


    /**
     * Updates this ReposSysInfo in the repository.
     * @param session a PersistentSession
     * @throws RepositoryException
     */

    public final void update(PersistentSession session)
    throws RepositoryException {

	// Objects never changed through setValue skip the database round trip.
	if (!dirty)
	    return;

	if (isTraceEnabled(3)) {
	    printTrace("Updating " + getEntityName() + "," + value);
	}

	CxVector parms = new CxVector(1);
	// Parameter order matches updateQuery: new value first, then the name in the where clause.
	parms.addElement(value);
	parms.addElement(getEntityName());

	try {
	    session.executeImmediate(updateQuery, parms);
	    // Zero affected rows means no row carries this name; the session is rolled back and error
	    // 2114 raised.
	    if (session.getUpdateCount() <= 0) {
	        try {
		    CxVector stringList = new CxVector(4);
		    // Roll back to undo the changes made
		    // to this sysinfo object
		    session.rollback();
		    stringList.addElement("");
		    stringList.addElement("system info");
		    stringList.addElement(getEntityName());

		   throw new RepositoryException(msg.generateMsg(
			2114, CxMsgFormat.XRD_ERROR,stringList));
                } catch (PersistentSessionException e) {
		    CxVector cxv = new CxVector(1);
		    cxv.addElement(e.getMessage());
		    throw new RepositoryException(msg.generateMsg(2003, 
			CxMsgFormat.XRD_FATAL,cxv));
                }
            }
	} catch (InterchangeExceptions excep) {
	    CxVector stringList = new CxVector(4);
	    stringList.addElement("");
	    stringList.addElement("system info");
	    stringList.addElement(getEntityName());
	    stringList.addElement(excep.getMessage());
	    throw new RepositoryException(msg.generateMsg(2116, 
		CxMsgFormat.XRD_ERROR,stringList));
	}
    }

    /**
     * delete this repositoryEntity.
     * @throws RepositoryException
     */

    public final void delete() throws RepositoryException {
	PersistentSession session = null;
	CxVector parms = new CxVector(1);
	session = getConnection();
	parms.addElement(getEntityName());
	try {
	    if (isTraceEnabled(4)) {
		printTrace("Deleting " + getEntityName() + "," + value);
	    }
	    session.executeImmediate(deleteQuery, parms);
	    // Zero deleted rows means the name was absent and is reported as error 2136.
	    if (session.getUpdateCount() <= 0) {
		session.release();
		CxVector stringList = new CxVector(4);
		stringList.addElement("");
		stringList.addElement("sysinfo");
		stringList.addElement(getEntityName());
		throw new RepositoryException(msg.generateMsg(2136, 
		    CxMsgFormat.XRD_ERROR,stringList));
            } else {
	        session.release();
            }
	} catch (InterchangeExceptions excep) {
	    session.release();
	    CxVector stringList = new CxVector(5);
	    stringList.addElement("");
	    stringList.addElement("sysinfo");
	    stringList.addElement(getEntityName());
	    stringList.addElement(excep.getMessage());
	    throw new RepositoryException(msg.generateMsg(2117, 
		CxMsgFormat.XRD_ERROR,stringList));
	} catch (Exception excep) {
	    session.release();
	    CxVector stringList = new CxVector(5);
	    stringList.addElement("");
	    stringList.addElement("sysinfo");
	    stringList.addElement(getEntityName());
	    stringList.addElement(excep.toString());
	    throw new RepositoryException(msg.generateMsg(2117, 
		CxMsgFormat.XRD_ERROR,stringList));
	}
    }


    /**
     * Deletes all of the Repository SysInfo objects.
     * @param session a PersistentSession
     * @throws RepositoryException
     */

    public final void deleteAll(PersistentSession session)
	throws RepositoryException {

	try {
	    if (isTraceEnabled(4)) {
		printTrace("Deleting all system info entries.");
	    }

	    // After clearing the table the admin row is reinserted with the literal text "null" as its
	    // value, and a fresh DBInstallId is then generated.
	    session.executeImmediate("delete from " + MY_TABLE_NAME);
	    // Recreate the admin entry with a placeholder value.
	    ReposSysInfo sysInfo = new ReposSysInfo("admin",
					"null", "system info");
	    // The admin row and the new install id use their own connections, not the session that ran
	    // the delete.
	    sysInfo.write();
	    createDBInstallId();
	} catch (InterchangeExceptions excep) {
	    CxVector stringList = new CxVector(3);
	    stringList.addElement("");
	    stringList.addElement("repository table contents");
	    stringList.addElement("CxReposSysinfo");
	    stringList.addElement(excep.getMessage());
	    throw new RepositoryException(msg.generateMsg(2117, 
		CxMsgFormat.XRD_ERROR,stringList));
	}
    }

    /**
     * Create The Initial version of the DBInstallID if it has not been created.
     * @param session A Persistent Service session
     */

    public void createDBInstallId(PersistentSession session) {

	ReposSysInfo eInfo;
	String key  = null;

	eInfo = new ReposSysInfo();
	try {
	    // Only a missing row leads to a new key being generated and written.
	    eInfo.retrieve(session, "DBInstallId");
	} catch (ReposEntityNotFoundException excep) {
	    CxEncryptJavaInterface cej = new CxEncryptJavaInterface();

	    try {
		// If key generation fails, nothing is written.
		key = cej.genkey();
	    } catch (EncryptionException exception) {
		CxContext.log.logMsg(exception.getMessage());
		return;
	    }

	    eInfo = new ReposSysInfo("DBInstallId", key,
		"database encryption key");

	    try {
		eInfo.write(session);
		// Apply the global variable
		CxContext.DBInstallID = key;
	    } catch (RepositoryException excep2) {
		CxContext.log.logMsg(excep2.getMessage());
	    }

	    //if we create the DBInstall key then we should also encrypt
	    //the admin password with that key !
	    encryptReposSysPassword(session, null);
	} catch (RepositoryException excep) {
	    CxContext.log.logMsg(excep.getMessage());
	}
    }

    /**
     * Create The Initial version of the DBInstallID if it has not been created.
     */
    public void createDBInstallId() {

	ReposSysInfo eInfo;
	String key  = null;

	eInfo = new ReposSysInfo();
	try {
	    eInfo.retrieve("DBInstallId");
	} catch (ReposEntityNotFoundException excep) {
	    CxEncryptJavaInterface cej = new CxEncryptJavaInterface();

	    try {
		key = cej.genkey();
	    } catch (EncryptionException exception) {
		CxContext.log.logMsg(exception.getMessage());
		return;
	    }

	    eInfo = new ReposSysInfo("DBInstallId", key,
		"database encryption key");

	    try {
		eInfo.write();
		// Apply the global variable
		CxContext.DBInstallID = key;
	    } catch (RepositoryException excep2) {
		CxContext.log.logMsg(excep2.getMessage());
	    }

	    //if we create the DBInstall key then we should also encrypt
	    //the admin password with that key !
	    encryptReposSysPassword(null);
	} catch (RepositoryException excep) {
	    CxContext.log.logMsg(excep.getMessage());
	}
    }


    /**
     * Encrypts the repository admin password.
     * if newPassword is null then the method will attempt to
     * encrypt the currentAdmin password using the current
     * DBInstallID.
     * Otherwise a new DBInstallID is generated and the newPassword
     * is encrypted with it.
     * @param newPassword The unencrypted password or null.
     */

    public void encryptReposSysPassword(String newPassword) {

	ReposSysInfo repInfo = new ReposSysInfo();
	ReposSysInfo eInfo = null;
	ReposSysInfo adminInfo = null;

	String password  = null;
	String adminPass = null;

	CxEncryptJavaInterface cej = new CxEncryptJavaInterface();

	try {
	    eInfo = repInfo.retrieve("DBInstallId");
	    // The current DBInstallId value is the encryption key unless a new password is supplied.
	    password = eInfo.getValue();
	    adminInfo = repInfo.retrieve("admin");

	    if (newPassword == null) {
		// Fetch the current admin password.
		adminPass = adminInfo.getValue();
	    } else {
		// Apply the new password provided
		adminPass = newPassword;
		try {
		    // A new password always gets a freshly generated key, stored once the password is
		    // encrypted and before the admin password is rewritten, so both rows stay paired.
		    password = cej.genkey();
		} catch (EncryptionException excep1) {
		    CxContext.log.logMsg(excep1.getMessage());
		}
	    }

	    try {
		// Encrypts with whichever key is now in password; if genkey failed above, the old key is
		// used.
		adminPass = cej.encrypt(adminPass, password);
		if (!password.equals(eInfo.getValue())) {
		    eInfo.setValue(password);

		    // Set the global install id
		    CxContext.DBInstallID  = password;
		    eInfo.write();
		}
	        adminInfo.setValue(adminPass);
		adminInfo.write();
	    } catch (EncryptionException ex) {
		CxContext.log.logMsg(ex.getMessage());
	    }
	} catch (RepositoryException exc) {
	    CxContext.log.logMsg(exc.getMessage());
	}
    }

    /**
     * Encrypts the repository admin password.
     * if newPassword is null then the method will attempt to
     * encrypt the currentAdmin password using the current
     * DBInstallID.
     * Otherwise a new DBInstallID is generated and the newPassword
     * is encrypted with it.
     * @param session The needed database session.
     * @param newPassword The unencrypted password or null.
     */

    public void encryptReposSysPassword(PersistentSession session,
					String newPassword) {

	ReposSysInfo repInfo = new ReposSysInfo();
	ReposSysInfo eInfo = null;
	ReposSysInfo adminInfo = null;

	String password  = null;
	String adminPass = null;

	CxEncryptJavaInterface cej = new CxEncryptJavaInterface();

	try {
	    eInfo = repInfo.retrieve(session, "DBInstallId");
	    password = eInfo.getValue();
	    adminInfo = repInfo.retrieve(session, "admin");

	    if (newPassword == null) {
		// Fetch the current admin password.
		adminPass = adminInfo.getValue();
	    } else {
		// Apply the new password provided
		adminPass = newPassword;
		try {
		    password = cej.genkey();
		} catch (EncryptionException excep1) {
		    CxContext.log.logMsg(excep1.getMessage());
		}
	    }

	    try {
		adminPass = cej.encrypt(adminPass, password);
		if (!password.equals(eInfo.getValue())) {
		    eInfo.setValue(password);

		    // Set the global install id
		    CxContext.DBInstallID  = password;
		    // The key row is written on its own connection while the admin row uses the caller's
		    // session.
		    eInfo.write();
		}
	        adminInfo.setValue(adminPass);
		adminInfo.write(session);
	    } catch (EncryptionException ex) {
		CxContext.log.logMsg(ex.getMessage());
	    }
	} catch (RepositoryException exc) {
	    CxContext.log.logMsg(exc.getMessage());
	}
    }


    /** 
     * Performs any upgrades that may be necessary following a version
     * mismatch.
     * @throws RepositoryException
     */

    public final void upgrade() throws RepositoryException {
	ReposVersion upgradeVersion = null;
	ReposVersion repos = new ReposVersion();
	PersistentSession session = null;

	try {
	    // Upgrade steps run only when the stored table version sorts below the current one.
	    upgradeVersion = repos.retrieve(MY_TABLE_NAME);

	    if (upgradeVersion.getVersion().compareTo(
		REPOSITORY_VERSION_NUMBER) < 0) {
		session = getConnection();
		/**
		 * Versions before 4.2.0 on DBMS types 1 and 2:
		 * the name and value columns become nvarchar columns.
		 */

		if (upgradeVersion.getVersion().compareTo("4.2.0") < 0) {
		    if ((getConfiguredDbms() == REPOS_DB_SQL_SERVER) ||
			(getConfiguredDbms() == REPOS_DB_SQL_ANYWHERE)) {
				
			// The column changes run in one transaction, committed at the end only if still open.
			if (!session.inTransaction()) {
                            session.beginWork();
			}
			// The index on name is dropped before altering that column and rebuilt afterwards.
			if (session.existsIndex(null, MY_TABLE_NAME, "SysinfoIndex")) {
			    session.executeImmediate(
				"Drop Index " + MY_TABLE_NAME +
				".SysinfoIndex");
			}
			session.executeImmediate("alter table " + MY_TABLE_NAME + 
			    " alter column name nvarchar(80)not null");
			session.executeImmediate("alter table " + MY_TABLE_NAME +
			    " alter column value nvarchar(255) null");
			if (!session.existsIndex(null, MY_TABLE_NAME, "SysinfoIndex")) {
			    session.executeImmediate(
				"create unique clustered index " +
				    "SysinfoIndex on " + MY_TABLE_NAME + "(name)");
			}
		    }
		}


		/**
		 * Versions before 2.0.0 on DBMS type 3:
		 * the name column is made not null.
		 */
		if (upgradeVersion.getVersion().compareTo("2.0.0") < 0) {
		    if (getConfiguredDbms() == REPOS_DB_ORACLE) {
			CxContext.log.logMsg(msg.generateMsg(
					     97, 
					     CxMsgFormat.XRD_INFO, MY_TABLE_NAME));
			session.executeImmediate("alter table " +
			    MY_TABLE_NAME + " modify name not null");
		    }
		}

		// Older repositories may lack the install id; this creates it and encrypts the admin
		// password if so.
		createDBInstallId(session);

		upgradeVersion.setEntityVersion(
		    new CxVersion(REPOSITORY_VERSION_NUMBER));
		// The version row is raised only after every schema step has succeeded.
		upgradeVersion.update(session);

		if (session.inTransaction())
		    session.commit();

		session.release();
	    }
	} catch (InterchangeExceptions ex) {
	    if (session != null) {
		session.release();
	    }
	    throw new RepositoryException(ex.getExceptionObject());
	}
    }


    /**
     * Maps the CxVector to the Repository SysInfo object.
     * @param vector a vector of the Repository SysInfo parameters
     * @throws RepositoryException
     */

    public final void mapFromVector(CxVector vector)
    throws RepositoryException {
	int i = 0;

	try {
	    setEntityName((String) vector.elementAt(i++));

            // A null value column is read as an empty string; note i advances only in the non-null
            // branch.
            if (vector.elementAt(i) != null) {
		value = (String) vector.elementAt(i++);
            } else {
		value = "";
            }
	} catch (ArrayIndexOutOfBoundsException excep) {
            CxVector stringList = new CxVector(1);
            stringList.addElement(msgPrefix + ": ");
            if (getEntityName() != null) {
                stringList.addElement(getEntityName());
            } else {
                stringList.addElement(MY_TABLE_NAME);
            }
	    throw new RepositoryException(msg.generateMsg(2002,
					      CxMsgFormat.XRD_FATAL,stringList));
	}
    }


    /**
     * Creates a vector from a ReposSysInfo object.
     * @throws RepositoryException
     */

    public final CxVector mapToVector() throws RepositoryException {
	CxVector vector = new CxVector(2);

	vector.addElement(getEntityName());

	// A null value is stored as an empty string, matching what mapFromVector reads back.
	if (value == null) {
	    vector.addElement("");
	} else {
	    vector.addElement(value);
	}

	return vector;
    }


// accessors

    public final String getValue() {
	return value;
    }


    public final void setValue(String value) {
	this.value = value;
	// Marks the object for update; without this, write on an existing object does nothing.
	dirty = true;
    }


    public final boolean getIsNewObject() {
	return isNewObject;
    }


    public final void setIsNewObject(boolean isNewObject) {
	this.isNewObject = isNewObject;
    }
}
