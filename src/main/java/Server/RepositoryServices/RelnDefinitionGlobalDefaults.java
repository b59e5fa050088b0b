package Server.RepositoryServices;

import PrineVel.CxContext;
import PrineVel.CxEncryptJavaInterface;
import PrineVel.CxExceptionObject;
import PrineVel.Exceptions.EncryptionException;
import PrineVel.Exceptions.PersistentSessionException;
import PrineVel.Exceptions.ReposEntityNotFoundException;
import PrineVel.Exceptions.RepositoryException;
import PrineVel.PersistentServices.ConnectionCache;
import PrineVel.PersistentServices.ConnectionCacheException;
import PrineVel.PersistentServices.PersistentSession;
import PrineVel.CxMsgFormat;

/**
 * This class is a driver to write, update and retrieve global defaults to/from
 * the repository. It is a helper class that acts as a RelnDefinition
 */

public class RelnDefinitionGlobalDefaults {

	private final static String copyright = "(C) Copyright Example Software 1997, 2003.";
	public final static String GLOBAL_DEFAULTS_REL_DEF_NAME = "System Global Defaults";
	public final static String GLOBAL_DEFAULTS_REL_DEF_VERSION = "1.0.0";
	private ReposRelnDefinition helper;

	/*
	 * Create a new, but empty, RelnDefinitionGlobalDefaults object @param createIfNotExists if createIfNotExists is true and there is no
	 * global default set in the repository, then a new empty object is created (but not saved to the database).
	 * 
	 * @exception RepositoryException fails to get the global defaults from the database
	 */

	public RelnDefinitionGlobalDefaults(boolean createIfNotExists) throws RepositoryException {
		// No session is given, so the lookup goes by name and version.
		this(null, createIfNotExists);
	}

	/*
	 * Create a new, but empty, RelnDefinitionGlobalDefaults object @param pSession the current persistent session or null @param createIfNotExists
	 * if createIfNotExists is true and there is no global default set in the repository, then a new empty object is created (but not saved to the
	 * database). If false then no defaults object is held.
	 * 
	 * @exception RepositoryException fails to get the global defaults from the database
	 */
	public RelnDefinitionGlobalDefaults(PersistentSession pSession, boolean createIfNotExists) throws RepositoryException {
		// The lookup uses name and version without a session, but only the name when a session is
		// given.
		ReposRelnDefinition newHelper = new ReposRelnDefinition();
		try {
			if (pSession == null) {
				helper = newHelper.retrieve(RelnDefinitionGlobalDefaults.GLOBAL_DEFAULTS_REL_DEF_NAME, RelnDefinitionGlobalDefaults.GLOBAL_DEFAULTS_REL_DEF_VERSION);
			} else {
				helper = newHelper.retrieve(pSession, RelnDefinitionGlobalDefaults.GLOBAL_DEFAULTS_REL_DEF_NAME);
			}
		} catch (ReposEntityNotFoundException rce) {
			// When the record is absent and createIfNotExists is false, helper stays null. In that
			// case isGlobalDefaultExists returns false, and every other accessor here dereferences
			// null.
			if (createIfNotExists) {
				// The new definition exists only in memory until save or write is called.
				helper = new ReposRelnDefinition(RelnDefinitionGlobalDefaults.GLOBAL_DEFAULTS_REL_DEF_NAME, RelnDefinitionGlobalDefaults.GLOBAL_DEFAULTS_REL_DEF_VERSION);
			}
		} catch (PersistentSessionException rce) {
			// Session failures are rethrown as RepositoryException, so callers only handle a
			// single exception type.
			throw new RepositoryException(rce.getExceptionObject()); // Exception Mapping
		}
	}

	/*
	 * Create a new, but empty, RelnDefinitionGlobalDefaults object. If there is no defaults set in the database then one is created (but not saved to
	 * the DB).
	 * 
	 * @exception RepositoryException if cant get defaults from DB
	 */

	public RelnDefinitionGlobalDefaults() throws RepositoryException {
		// Defaults to creating an empty, unsaved object when the record is missing.
		this(true);
	}

	/*
	 * Indicates whether (true) or not (false) there is a global default set in the repository.
	 */
	public boolean isGlobalDefaultExists() {
		if (helper == null) {
			return false;
		} else {
			return true;
		}
	}

	/*
	 * Set the URL of the database to which the defaults identify a connection.
	 * 
	 * @param dbmsURL a String representing the database connection; null is ignored
	 */
	public void setDbmsURL(String dbmsURL) throws RepositoryException {
		if (dbmsURL != null) helper.setDbmsURL(dbmsURL);
	}

	/*
	 * Return the connection URL of the database as currently is set in the defaults object.
	 */
	public String getDbmsURL() {
		return helper.getDbmsURL();
	}

	/*
	 * Set the login name of the database to which the defaults identify a connection.
	 * 
	 * @param dbmsLoginName a String representing the login name; null is ignored
	 */
	public void setDbmsLoginName(String dbmsLoginName) throws RepositoryException {
		if (dbmsLoginName != null) helper.setDbmsLoginName(dbmsLoginName);
	}

	/*
	 * Return the login name of the database as currently is set in the defaults object.
	 */
	public String getDbmsLoginName() {
		return helper.getDbmsLoginName();
	}

	/*
	 * Set the password for the database to which the defaults identify a connection.
	 * 
	 * @param password a String representing the password; null is ignored
	 */
	public void setDbmsPassword(String password) throws RepositoryException {
		if (password != null) helper.setDbmsPassword(password);
	}

	/*
	 * Set the password for the database to which the defaults identify a connection, using the given session.
	 * 
	 * @param password a String representing the password; null is ignored
	 */
	public void setDbmsPassword(PersistentSession pSession, String password) throws RepositoryException {
		if (password != null) helper.setDbmsPassword(pSession, password);
	}

	/*
	 * Return the password for the database as currently is set in the defaults object.
	 */
	public String getDbmsPassword() {
		// Returns the password in plain form.
		return helper.getDbmsPassword(false);
	}

	/*
	 * Return the password for the database as currently is set in the defaults object.
	 */
	public String getDbmsPassword(boolean fEncrypted) {
		return helper.getDbmsPassword(fEncrypted);
	}

	/*
	 * Set the type of the database to which the defaults identify a connection.
	 * 
	 * @param dbmsType the database type
	 */
	public void setDbmsType(int dbmsType) throws RepositoryException {
		// There is no null guard here because the value is a primitive int.
		helper.setDBMS(dbmsType);
	}

	/*
	 * Return the database type as currently is set in the defaults object.
	 */
	public int getDbmsType() {
		return helper.getDBMS();
	}

	/*
	 * Save the db login info to the database as a RelnDefinition
	 * 
	 * @exception RepositoryException fails to creating the global defaults in the database
	 */

	public void save() throws RepositoryException {
		// Writes the definition through the helper's sessionless write with a false flag.
		helper.write(false);
	}

	/**
	 * Reads database connection settings from a parsed relationship XML into this object. Every
	 * value is pushed through the null-ignoring setters, so an element with no value leaves the
	 * current setting unchanged. Any missing branch shows up as a NullPointerException and is
	 * reported as the same "global defaults not set" error as the explicit check below.
	 */
	public void initFromXml(PersistentSession pSession, com.ibm.btools.entity.Relationship.Relationship theRel) throws RepositoryException {
		try {
			com.ibm.btools.orion.XmlObject xmlObject = (com.ibm.btools.orion.XmlObject) theRel;
			// The installID branch is initialized before it is read further down.
			xmlObject.initializeBranch("header", "installID");
			// Without a configuration or database branch, no connection can be built, so this is
			// rejected before any setter runs.
			if (theRel.configuration == null || theRel.configuration.database == null) {
				// The global defaults record is not set. This is not allowed.
				CxExceptionObject ceo = CxContext.msgs.generateMsg(2215,
						CxMsgFormat.XRD_ERROR, RelnDefinitionGlobalDefaults.GLOBAL_DEFAULTS_REL_DEF_NAME);
				throw new RepositoryException(ceo);
			}
			setDbmsURL(theRel.configuration.database.jdbcUrl.getValue());
			setDbmsLoginName(theRel.configuration.database.login.getValue());

			// The password is encrypted using the installId as a seed. Here we decrypt it so it can be used to make
			// the connection to the database.
			String installID = theRel.header.installID.getValue();
			String pwd;
			// Decryption happens only when an install ID is present and the password element is
			// flagged as encrypted. Otherwise the stored value is used as plain text.
			if (installID != null && theRel.configuration.database.password.encrypted != null && theRel.configuration.database.password.encrypted.getBoolValue()) {
				try {
					CxEncryptJavaInterface encrypt = new CxEncryptJavaInterface();
					pwd = encrypt.decrypt(theRel.configuration.database.password.getValue(), installID);
					setDbmsPassword(pSession, pwd);
				} catch (EncryptionException encEx) {
					throw new RepositoryException(encEx.getExceptionObject()); // Exception Mapping
				}
			} else {
				pwd = theRel.configuration.database.password.getValue();
				setDbmsPassword(pSession, pwd);
			}

			String dbmsType = null;
			try {
				// If the type cannot be derived from the URL, the exception is swallowed and null
				// is passed on to dbmsStringTypeToIntType.
				dbmsType = ConnectionCache.getDBTypeFromJdbcConnName(getDbmsURL());
			} catch (ConnectionCacheException cce) {
			}
			setDbmsType(ReposRelnDefinition.dbmsStringTypeToIntType(dbmsType));
		} catch (NullPointerException npe) {
			// The global defaults record is not set. This is not allowed.
			CxExceptionObject ceo = CxContext.msgs.generateMsg(2215,
					CxMsgFormat.XRD_ERROR, RelnDefinitionGlobalDefaults.GLOBAL_DEFAULTS_REL_DEF_NAME);
			throw new RepositoryException(ceo);
		}
	}

	/*
	 * This method can be used to retrieve the Global Defaults info as an XML string.
	 */
	public java.lang.String toXml() {
		// The header carries the fixed name and version, so the XML identifies the same record
		// that the constructors look up.
		com.ibm.btools.entity.Relationship.Relationship theRel = new com.ibm.btools.entity.Relationship.Relationship();
		((com.ibm.btools.orion.XmlEntity) theRel.header.name).setValue(RelnDefinitionGlobalDefaults.GLOBAL_DEFAULTS_REL_DEF_NAME);
		((com.ibm.btools.orion.XmlEntity) theRel.header.version).setValue(RelnDefinitionGlobalDefaults.GLOBAL_DEFAULTS_REL_DEF_VERSION);
		ReposSysInfo installId = null;
		try {
			// A failure to read the install ID is ignored, and the XML is then written without
			// one.
			installId = new ReposSysInfo().retrieve("DBInstallId");
			theRel.header.installID.setValue(installId.getValue());
		} catch (RepositoryException re) {
		}
		theRel.configuration.initializeScalar("database");
		theRel.configuration.database.jdbcUrl.setValue(getDbmsURL());
		theRel.configuration.database.login.setValue(getDbmsLoginName());
		// The password is written in its stored encrypted form and flagged as encrypted, so
		// initFromXml knows to decrypt it.
		theRel.configuration.database.setPassword(getDbmsPassword(true), true);
		// now serialize it
		com.ibm.btools.orion.XmlSerializer ser = new com.ibm.btools.orion.XmlSerializer();
		// 2048 is only the starting capacity; the writer grows as needed.
		java.io.StringWriter sw = new java.io.StringWriter(2048);
		ser.serialize(theRel, sw);
		return sw.toString();
	}

	/*
	 * Write the rel def to the database through the helper, using the given session.
	 */
	public final int write(PersistentSession pSession) throws RepositoryException, PersistentSessionException {
		// Writes within the caller's session and returns the helper's result unchanged.
		return helper.write(pSession, false, true);
	}

}
