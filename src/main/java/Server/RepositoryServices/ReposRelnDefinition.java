package Server.RepositoryServices;

import PrineVel.CxConfig;
import PrineVel.CxConfigException;
import PrineVel.CxContext;
import PrineVel.CxEncryptJavaInterface;
import PrineVel.CxExceptionObject;
import PrineVel.CxStringBuffer;
import PrineVel.CxVector;
import PrineVel.CxVersion;
import PrineVel.EngineGlobals;
import PrineVel.EventSequencing.EventSequencingDestination;
import PrineVel.Exceptions.CxVersionFormatException;
import PrineVel.Exceptions.DuplicateAccessorException;
import PrineVel.Exceptions.EncryptionException;
import PrineVel.Exceptions.InterchangeExceptions;
import PrineVel.Exceptions.MetaDataNotFoundException;
import PrineVel.Exceptions.PersistentSessionException;
import PrineVel.Exceptions.ReposEntityNotFoundException;
import PrineVel.Exceptions.RepositoryException;
import PrineVel.PersistentServices.ConnectionCache;
import PrineVel.PersistentServices.ConnectionCacheException;
import PrineVel.PersistentServices.CxSqlNull;
import PrineVel.PersistentServices.PersistentSession;
import PrineVel.PersistentServices.StoredProcedureOutParam;
import PrineVel.SystemManagement.CommonSystemManagement;
import PrineVel.SystemManagement.DomainMember;
import PrineVel.SystemManagement.MemberStatus;
import PrineVel.CxMsgFormat;

import Server.metadata.components.CwRunnable;

import com.ibm.btools.entity.CWTypeLibrary.baseComponent;
import com.ibm.btools.entity.CWTypeLibrary.configuration;
import com.ibm.btools.entity.CWTypeLibrary.property;
import com.ibm.btools.entity.ObjectProperties.ObjectProperties;
import com.ibm.btools.entity.ObjectProperties.object;
import com.ibm.btools.entity.Relationship.Relationship;
import com.ibm.btools.entity.Relationship.relationshipConfig;
import com.ibm.btools.entity.Relationship.role;
import com.ibm.btools.orion.XmlEntity;
import com.ibm.btools.orion.XmlObject;
import com.ibm.btools.orion.XmlSerializer;

import java.io.StringWriter;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * The Relationship and its jdbc parameters definition class.
 * <P>
 * The system global default relationship attributes can be specified in the
 * <i>ReposRelnDefinition</i> object with the
 * <i>entityName</i> element equal to "System Global Defaults". The
 * following relationship attributes can be defaulted:<ul>
 * <li><i>dbms</i></li>
 * <li><i>dbmsPassword</i></li>
 * <li><i>dbmsURL</i></li>
 * <li><i>dbmsLogin</i></li>
 * </ul>
 *
 * @see RepositoryEntity
 * @see Server.RepositoryServices.ReposStorable
 * @see ReposRelnRole
 */
public class ReposRelnDefinition extends ReposEntityWithProperties implements ReposStorable, EventSequencingDestination, CwRunnable {

	private static final String copyright = "(C) Copyright Example Vendor 1997, 2003.";


	/** The structure version of the relationship repository. */
	private CxVersion structureVersion;
	/** The state of the relationship definition. */
	private int status;
	/** The relationship type. */
	private String relationshipType;
	/** The URL of the DBMS server hosting the runtime data. */
	private String dbmsURL;
	/**
	 * The DBMS server hosting the runtime data.
	 * The DBMS types defined are:<ul>
	 * <li><i>Oracle</i></li>
	 * <li><i>SqlServer</i></li>
	 * <li><i>Informix</i></li>
	 * <li><i>SQLAnywhere</i></li>
	 * <li><i>DB2</i></li>
	 * </ul>
	 */
	private String dbms;
	/**
	 * The name used to connect to the DBMS
	 */
	private String dbmsLogin;
	/**
	 * The password used to connect to the DBMS
	 */
	private String dbmsPassword;
	/** The global defaults applying to all relationship definition objects. */
	private RelnDefinitionGlobalDefaults globalDefaults;
	/** Vector of all relationship definitions retrieved. */
	private Vector retrievalVector;
	/** Flag which indicates that this object is a frozen version. */
	private boolean isFrozenVersion = false;
	/** Flag to indicate if this is a new object or reloaded from database */
	private boolean isNewObject = false;

	/** The version of the <i>CxReposRelns</i> table. */
	private static final String REPOSITORY_VERSION_NUMBER = "4.2.0";

	/** The name of the repository table storing relationship definitions. */
	protected static final String MY_TABLE_NAME = "CxReposRelns";
        private static final String IDENTITY_TABLE = "CxReposSequence";

		private String DBInstallID = null;

	/** The maximum length of an entity name. */
	private static final int MAX_NAME_SIZE = 8;

	private Date lastStartDate = new Date();

	/** The number of active uses of this relationship definition */
	private int inUseCount = 0;

	/**
	 * The string prepended to runtime component names for this relationship
	 * definition.
	 */
	public static final String REL_HEADER = "Relationship ";


		// DBMS configuration property names..
		public static final String DBMS_USER_NAME_CONFIG_PROP = "USER_NAME";
		public static final String DBMS_PASSWORD_CONFIG_PROP = "PASSWORD";

		/** These are values that can be assigned to Integer Dbms*/
		public static final int INVALID_DBMS_TYPE = -1;

		/** These are values that can be assigned to dbms*/
		public static final String  RELN_DBMS_TYPE_ORACLE = "Oracle";
		public static final String  RELN_DBMS_TYPE_SQL_SERVER = "SqlServer";
		public static final String  RELN_DBMS_TYPE_INFORMIX = "Informix";
		public static final String  RELN_DBMS_TYPE_SQL_ANYWHERE = "SQLAnywhere";
		public static final String  RELN_DBMS_TYPE_DB2 = "DB2";



// relationship structure versions..

		public static final String STRUCTURE_VERSION_2_0_3 = "1.0.0";
		public static final String STRUCTURE_VERSION_2_1_0 = "1.0.1";
		public static final String STRUCTURE_VERSION_3_0_1 = "1.0.2";
		public static final String CURRENT_STRUCTURE_VERSION = STRUCTURE_VERSION_3_0_1;



	/** The prefix of the logical delete sequence */
	public final static String LOGICAL_DELETE_SEQUENCE_BEG = "CxDelSeq_";

	public String LOGICAL_DELETE_SEQUENCE_NAME;

	// Status bit definitions
	/** The relationship schema is compatible with the given
	    system version and is not undergoing modification.
	    This is required to become active */
		public static final int STATUS_RUNTIME_SCHEMA_COMPATIBLE = 0x0001;


	// Active state bit definitions
		public static final int STATUS_ACTIVE_STATE = 0x0002;		 // Relationship is active
		public static final int STATUS_DE_ACTIVE_STATE = 0x0004;	  // Relationship is InActive
		public static final int STATUS_PAUSE_STATE  = 0x0008;	 // Relationship is Paused
		public static final int STATUS_UNAVAILABLE_STATE = 0x0010;	// Relationship is unavailable

		public static final int STATE_MASK = 0x001E;		// used to mask the state bits

	// Static and cached bit definitions
		public static final int STATUS_STATIC = 0x0020;		// relationship is static
		public static final int STATUS_CACHED = 0x0040;		// relationship is cached



	// -----
	// -- SQL Tags for predicate retrievals.
	// -----
	/** Retrieval SQL tag for relationship repository access and definition repository access.
	    This tag retrieves all relationship definition names. */
	private String NAME_RETRIEVAL;
	private String NAME_RETRIEVAL_ACCESSOR;
	private String RETRIEV_BY_NAME_ONLY;
	private String RETRIEV_BY_NAME_ONLY_ACCESSOR;

		//  These are return codes from the participantsExists method
		//	Validates whether all the role's BOs exists or not
		public static final int ALL_PARTICIPANTS_PRESENT = 0;
		public static final int SOME_PARTICIPANTS_MISSING = 1;
		public static final int ALL_PARTICIPANTS_MISSING = 2;


	// -----
	// -- SQL Tags for runtime access.
	// -----
	/** Retrieval SQL tag for runtime access. This tag retrieves a unique id
	    from each relationship instance. */
	public String ID_GENERATOR;
	public String ID_GENERATOR_ACCESSOR;
	public static final int ID_GENERATOR_SPROC_ID_INDEX = 1;

	/** A Hashtable  of relationship roles belonging to this relationship definition. */
	private Hashtable roles;

	public static final String RELN_TYPE_IDENTITY = "Identity";
	public static final String RELN_TYPE_NON_IDENTITY = "NonIdentity";
        public static final String lineSeparator = "\n";

	private String updateStateQuery;
	private String updateDbmsMetaInfoDbmsUrlQuery;
	private String updateDbmsMetaInfoDbmsTypeQuery;
	private String updateDbmsMetaInfoDbmsLoginNameQuery;
	private String updateDbmsMetaInfoDbmsLoginPasswordQuery;
	private String updatePasswordQuery;
	private String updateDbmsURLQuery;
	private String updateStructureVersionQuery;

        private boolean poolInitialized = false;

		private boolean cachedCipherInstance = true;
	/** Cache the CxEncryptJavaInterface instance */
		private CxEncryptJavaInterface cachedEncrypthelper;
	/** The total number of roles in xml for a relationship */
	private int totalNumberOfRoles = 0;

	/** No-arg constructor */
	public ReposRelnDefinition() {
		init();
	}

	/**
	 * Class initializer.
	 */
	private void init() {
		setReposObjType(16);
		msgPrefix = "Relationship definition";
		initAccessors();
		initSpecialAccessors();
		setState(ReposRelnDefinition.STATUS_DE_ACTIVE_STATE);
		try
			{
				cachedEncrypthelper = new CxEncryptJavaInterface(this.cachedCipherInstance);
			}catch (EncryptionException e)
				 {
					CxContext.log.logMsg(e.getMessage());
				 }
	}


	/**
	 * Constructor.
	 *
	 * @param name a String specifying the relationship name.
	 * @param version a CxVersion-string specifying the relationship version.
	 * @throws RepositoryException if there are any repository related problems.
	 */
	public ReposRelnDefinition(String name, String version) throws RepositoryException {
		this();
		if (isTraceEnabled(5))
			printTrace("Create new repository relationship definition " + name + ", " + version);

		isNewObject = true;

		setRelationshipDefinitionName(name);
		try
			{
				// CURRENT_STRUCTURE_VERSION is a fixed, valid string, so this catch is never
				// reached.
				structureVersion = new CxVersion(CURRENT_STRUCTURE_VERSION);
			}
		catch (CxVersionFormatException e)
			{
			}
		try
			{
				entityVersion = new CxVersion(version);
			}
		catch (CxVersionFormatException e)
			{
				throw new RepositoryException(e.getExceptionObject());
			}

			// The global-defaults object itself gets no defaults, since it is their source.
			if (!isGlobalDefault())
				setGlobalDefaults(new RelnDefinitionGlobalDefaults());

			initRelationshipSpecificAccessors();
	}

	/**
	 * Constructor.
	 *
	 * @param vector
	 * @throws RepositoryException
	 */
	private ReposRelnDefinition(CxVector vector) throws RepositoryException {
		this();
		mapFromVector(vector);

		initRelationshipSpecificAccessors();
	}


	/** Map from relnDef obj's state to relnDomainStates */
	public final int mapState2DomainState()
		{
			// Any state other than active, deactivated or paused, for example unavailable, maps to
			// 11.
			int state = 11;

			switch (getState())
				{
					case ReposRelnDefinition.STATUS_ACTIVE_STATE:
						state = 4;
						break;
					case ReposRelnDefinition.STATUS_DE_ACTIVE_STATE:
						state = 6;
						break;
					case ReposRelnDefinition.STATUS_PAUSE_STATE:
						state = 8;
						break;
					default:
						break;
				}

			return state;
		}


	//-------------------------------------------------------------------------
	// pattern Describeable
	//-------------------------------------------------------------------------
	public String toXml()
	{
		Relationship gen = new Relationship();

		((XmlEntity)((baseComponent)(Object)gen).header.name).setValue(getEntityName());
		((XmlEntity)((baseComponent)(Object)gen).header.version).setValue(getEntityVersion().toString());

		// If no install ID is stored, the header field stays unset and serialisation continues.
		String INSTALLID = null;
		try {
			ReposSysInfo info = (new ReposSysInfo()).retrieve("DBInstallId");
			INSTALLID = info.getValue();
			((XmlEntity)((baseComponent)(Object)gen).header.installID).setValue(INSTALLID);
		} catch (RepositoryException e) {
			// no-op
		}

		fillConfiguration(gen);


		for(Enumeration els = getAllRoles(); els.hasMoreElements();) {
			role r = ((ReposRelnRole)els.nextElement()).toXml();
			gen.role.add(r);
		}

		XmlSerializer ser = new XmlSerializer();
		StringWriter writer = new StringWriter(2048);
		ser.serialize(gen, writer);

		return writer.toString();
	}


	public void initFromXml(PersistentSession conn, Relationship gen)
					throws RepositoryException
	{
		// init resets the type, accessors and state to deactivated before the XML fields are
		// applied.
		init();

		//
		// Fill the properties from the gen
		//
		((XmlObject)gen).initializeBranch(
			new String[] {"header","name"});
		((XmlObject)gen).initializeBranch(
			new String[] {"header","installID"});
		((XmlObject)gen).initializeBranch(
			new String[] {"header","version"});

		setRelationshipDefinitionName(((XmlEntity)((baseComponent)(Object)gen).header.name).getValue());

		String defInstallID = ((XmlEntity)((baseComponent)(Object)gen).header.installID).getValue();

		try {
			entityVersion = new CxVersion(((XmlEntity)((baseComponent)(Object)gen).header.version).getValue());
			// XML input always gets the current structure version, whatever produced it.
			structureVersion = new CxVersion(CURRENT_STRUCTURE_VERSION);
		} catch (CxVersionFormatException e) {
			throw new RepositoryException(e.getExceptionObject());
		}

		initRelationshipSpecificAccessors();

		if (isTraceEnabled(5))
			printTrace("Create new repository relationship definition ["+getName()+"]");

		isNewObject = true;

		// starting with xml, we need to set these fields up

		// create relation config
		if (gen.configuration != null) {
			populateRelnConfig(conn, gen.configuration, defInstallID);
		}

		// create roles
		if (gen.role != null) {
			// The count sets the initial size of the roles table created by addRole.
			totalNumberOfRoles = gen.role.size();
			for(Enumeration els = gen.role.elements(); els.hasMoreElements();) {
				role r = (role)els.nextElement();
				addRole(new ReposRelnRole(r, getEntityName(), getEntityVersion()));
			}
		}
	}

	// fill in relationship config...
	private void fillConfiguration(Relationship gen) {
		// STATE

		switch (getState()) {
			case ReposRelnDefinition.STATUS_ACTIVE_STATE:
				((configuration)(Object)gen.configuration).state.setValue("active");
				break;
			case ReposRelnDefinition.STATUS_DE_ACTIVE_STATE:
				((configuration)(Object)gen.configuration).state.setValue("inactive");
				break;
			case ReposRelnDefinition.STATUS_PAUSE_STATE:
				((configuration)(Object)gen.configuration).state.setValue("paused");
				break;
		case ReposRelnDefinition.STATUS_UNAVAILABLE_STATE:
				((configuration)(Object)gen.configuration).state.setValue("unknown");
				break;
		default:
				break;
		}

		// IDENTITY ?
		if (relationshipType.equals(RELN_TYPE_IDENTITY))
			((XmlEntity) gen.configuration.isIdentity).setBoolValue(true);
		else
			((XmlEntity) gen.configuration.isIdentity).setBoolValue(false);

		// CACHED ISSTATIC
		((XmlEntity) gen.configuration.isCached).setBoolValue(getIsCached());
		((XmlEntity) gen.configuration.isStatic).setBoolValue(getIsStatic());

		// DATABASE
		gen.configuration.initializeScalar(new String[] {"database"});

		((XmlEntity) gen.configuration.database.jdbcUrl).setValue(this.getDbmsURL());
		String type = dbmsIntTypeToStringType(this.getDBMS()).toLowerCase();
		gen.configuration.database.setType(type);
		((XmlEntity) gen.configuration.database.login).setValue(this.getDbmsLoginName());
		// The password is exported in its stored, encrypted form and flagged as encrypted.
		// initFromXml uses the exported install ID to decrypt it.
		gen.configuration.database.setPassword(this.getDbmsPassword(true), true);
	}

	protected void populateRelnConfig(PersistentSession conn, relationshipConfig config, String installID) throws RepositoryException {
		if (config.isStatic != null)
			setIsStatic(((XmlEntity) config.isStatic).getBoolValue());

		// The cached flag is read only for static relationships, since setIsCached rejects caching
		// on a non-static one.
		if (getIsStatic() == true && config.isCached != null)
			setIsCached(((XmlEntity) config.isCached).getBoolValue());

		String state = ((XmlEntity)((configuration)(Object)config).state).getValue();
		// Any state text other than the three known words loads as unavailable, which blocks
		// start.
		if (state.equals("active"))
			setState(ReposRelnDefinition.STATUS_ACTIVE_STATE);
		else if (state.equals("inactive"))
			setState(ReposRelnDefinition.STATUS_DE_ACTIVE_STATE);
		else if (state.equals("paused"))
			setState(ReposRelnDefinition.STATUS_PAUSE_STATE);
		else
			setState(ReposRelnDefinition.STATUS_UNAVAILABLE_STATE);

		// IDENTITY ?
		if (config.isIdentity != null)
			setRelationshipType(((XmlEntity) config.isIdentity).getBoolValue() ? RELN_TYPE_IDENTITY : RELN_TYPE_NON_IDENTITY);

		// database
		if (config.database != null) {
			if (config.database.login != null)
				setDbmsLoginName(((XmlEntity) config.database.login).getValue());
			if (config.database.password != null) {
				// An encrypted password is decrypted with the install ID from the XML header, then
				// encrypted again by setDbmsPassword with this repository's install ID.
				if (config.database.password.encrypted != null && ((XmlEntity) config.database.password.encrypted).getBoolValue())
					try {
						setDbmsPassword(conn, new CxEncryptJavaInterface().decrypt(((XmlEntity) config.database.password).getValue(), installID)); // decrypt password
					} catch (EncryptionException e) {
						throw new RepositoryException(e.getExceptionObject());
					}
				else
					setDbmsPassword(conn, ((XmlEntity) config.database.password).getValue());
			}
			// Without a URL in the XML, the effective URL (from defaults or the repository) is
			// stored as this definition's own value.
			if (config.database.jdbcUrl == null)
				setDbmsURL(getDbmsURL()); // copy global default..
			else
				setDbmsURL(((XmlEntity) config.database.jdbcUrl).getValue());


			String dbType = null;
			try {
				dbType = ConnectionCache.getDBTypeFromJdbcConnName(getDbmsURL());
			} catch (ConnectionCacheException e) {
				//nop
			}
			// The type is worked out from the JDBC URL. If that lookup fails, dbType stays null
			// and setDBMS gets -1, which it rejects.
			setDBMS(dbmsStringTypeToIntType(dbType));
		}

	}

	//====================================================================================
	//	Method : initDomainMemberIdentities
	//	This method will be used to create domain member when the relation def is fetched from db and loaded up
	//====================================================================================
	public void initDomainMemberIdentities()
	{
		CxExceptionObject eo = null;
		String name = getEntityName();
		String version = getEntityVersion().toString();
		int state = mapState2DomainState();

		// The index into STATUS_STRINGS comes from mapState2DomainState, so it can only be 4, 6, 8
		// or 11.
		eo = CxContext.msgs.generateMsg(2215, CxMsgFormat.XRD_INFO, name,
			version, CommonSystemManagement.STATUS_STRINGS[state]);
		MemberStatus stat = new MemberStatus(state, eo);
		DomainMember reln = new DomainMember(name, version, 7,
			stat);
		// add member to domain
		CxContext.domainStateManager.addMember(reln);
	}

	//====================================================================================
	//	Method : updateDomainMemberIdentities
	//	This method will be used to update domain member when any status or state change
	//====================================================================================
	private void updateDomainMemberIdentities()
	{
		String name = getEntityName();
		String version = getEntityVersion().toString();
		// update existing member
		DomainMember reln = CxContext.domainStateManager.getMember(name, version, 7);

		// nothing to update if the member is not registered in the domain yet
		if( null == reln)
			return;

		int state = mapState2DomainState();

		CxExceptionObject eo = CxContext.msgs.generateMsg(2214, CxMsgFormat.XRD_INFO,
			name, version, CommonSystemManagement.STATUS_STRINGS[state]);
		reln.update(new MemberStatus(state, eo));
	}


	/**
	 * This method assigns accessors to SQL tags.
	 */
	public final void initAccessors() {
		myTableName = MY_TABLE_NAME;
		RETRIEVE = "RelnRet";
		PREDICATE_RETRIEVE = "RelnPredRet";

		RETRIEVE_ACCESSOR = "select * from CxReposRelns";
		RETRIEVE_ACCESSOR_WITH_PREDICATE = "select * from CxReposRelns where name = ? and contentVersion = ?";
		writeQuery = "insert into CxReposRelns values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
		updateQuery = "update CxReposRelns set structureVersion = ?, status = ?, isFrozenVersion = ?, relnType = ?, dbmsURL = ?, dbms = ?, dbmsLogin = ?, dbmsPassword = ? where name = ? and contentVersion = ?";
		deleteQuery = "delete from CxReposRelns where name = ? and contentVersion = ?";

		updateStateQuery = "update CxReposRelns set status = ? where name = ? and contentVersion = ?";
		updatePasswordQuery = "update CxReposRelns set dbmsPassword = ? where name = ? and contentVersion = ?";
		updateDbmsURLQuery = "update CxReposRelns set dbmsURL = ? where name = ? and contentVersion = ?";
		updateStructureVersionQuery = "update CxReposRelns set structureVersion = ? where name = ? and contentVersion = ?";

		updateDbmsMetaInfoDbmsUrlQuery =
			"update CxReposRelns set dbmsURL = ? where " +
			" status = ? or status = ? and dbmsURL IS NULL ";
		updateDbmsMetaInfoDbmsTypeQuery =
			"update CxReposRelns set dbms = ? where " +
			"status = ? or status = ? and dbms IS NULL" ;

		updateDbmsMetaInfoDbmsLoginNameQuery =
			"update CxReposRelns set dbmsLogin = ? where " +
			"status = ? or status = ? and dbmsLogin IS NULL";

		updateDbmsMetaInfoDbmsLoginPasswordQuery =
			"update CxReposRelns set dbmsPassword = ? where " +
			"status = ? or status = ? and dbmsPassword IS NULL";

	}

	/**
	 * This method assigns accessors to an SQL tag.
	 */
	public final void initSpecialAccessors() {
		NAME_RETRIEVAL = "RRRetName";
		NAME_RETRIEVAL_ACCESSOR = "select name from CxReposRelns";
		RETRIEV_BY_NAME_ONLY = "RetrieveByNameOnly";
		RETRIEV_BY_NAME_ONLY_ACCESSOR = "select * from CxReposRelns where name = ? ";
	}

	/**
	 * This method defines accessors to relationship specific runtime SQL tags.
	 */
	public final void initRelationshipSpecificAccessors() {
		// The suffix ties the accessor name to this definition's name and version.
		String suffix = " for relationship " + getEntityName() + ", " + "version " + getEntityVersion().toString();

		ID_GENERATOR = "Id Generator" + suffix;
	}

	/**
	 * This method registers special accessors with the given
	 * <i>PersistentSession</i> object.
	 *
	 * @param session the given <i>PersistentSession</i> object.
	 * @throws RepositoryException if there are any repository related problems.
	 */
	public final void registerSpecialAccessors(PersistentSession session) throws RepositoryException {
		try {
			session.registerAccessor(NAME_RETRIEVAL, NAME_RETRIEVAL_ACCESSOR);
			session.registerAccessor(RETRIEV_BY_NAME_ONLY, RETRIEV_BY_NAME_ONLY_ACCESSOR);
		} catch (PersistentSessionException e) {
			throw new RepositoryException(e.getExceptionObject());
		}
	}

	/**
	 * This method creates the repository relationship table during repository installation.
	 *
	 * @param session the given <i>PersistentSession</i> object.
	 * @throws RepositoryException if there are any repository related problems.
	 */
	public final void createSchema(PersistentSession session) throws RepositoryException {

		if (isTraceEnabled(6))
			printTrace("Create schema for " + MY_TABLE_NAME);

		 // The types follow dbmsStringTypeToIntType: 1 and 2 get nvarchar columns and a clustered
		 // index, 3 and 4 get varchar, and 5 uses its own index clause. Any other type fails
		 // before a version row is written.
		 if (getConfiguredDbms() == REPOS_DB_SQL_SERVER || getConfiguredDbms() == REPOS_DB_SQL_ANYWHERE) {
			 try {
				session.executeImmediate("create table CxReposRelns (name nvarchar(80)not null, contentVersion nvarchar(30) not null, structureVersion nvarchar(30) not null, status integer, isFrozenVersion nvarchar(6) null, relnType nvarchar(30) null, dbmsURL nvarchar(255) null, dbms nvarchar(30) null, dbmsLogin nvarchar(255) null, dbmsPassword nvarchar(255) null)");
				session.executeImmediate("create unique clustered index RelnIndex on CxReposRelns(name, contentVersion)");
			} catch (InterchangeExceptions e1) {
				 throw new RepositoryException(e1.getExceptionObject());
			}
		 } else if (getConfiguredDbms() == REPOS_DB_ORACLE) {
			 try {
				session.executeImmediate("create table CxReposRelns (name varchar(80)not null, contentVersion varchar(30) not null, structureVersion varchar(30) not null, status integer, isFrozenVersion varchar(6) null, relnType varchar(30) null, dbmsURL varchar(255) null, dbms varchar(30) null, dbmsLogin varchar(255) null, dbmsPassword varchar(255) null)");
				session.executeImmediate("create unique index RelnIndex on CxReposRelns(name, contentVersion)");
			} catch (InterchangeExceptions e1) {
				 throw new RepositoryException(e1.getExceptionObject());
			}
		} else if (getConfiguredDbms() == REPOS_DB_INFORMIX) {
			 try {
				session.executeImmediate("create table CxReposRelns (name varchar(80)not null, contentVersion varchar(30) not null, structureVersion varchar(30) not null, status integer, isFrozenVersion varchar(6) null, relnType varchar(30) null, dbmsURL varchar(255) null, dbms varchar(30) null, dbmsLogin varchar(255) null, dbmsPassword varchar(255) null)");
				session.executeImmediate("create unique cluster index RelnIndex on CxReposRelns(name, contentVersion)");
			} catch (InterchangeExceptions e1) {
				 throw new RepositoryException(e1.getExceptionObject());
			}
					} else if (getConfiguredDbms() == REPOS_DB_DB2) {
							try {
								session.executeImmediate("create table CxReposRelns (name varchar(80)not null, contentVersion varchar(30) not null, structureVersion varchar(30) not null, status integer, isFrozenVersion varchar(6) , relnType varchar(30) , dbmsURL varchar(255) , dbms varchar(30) , dbmsLogin varchar(255) , dbmsPassword varchar(255) )");
								session.executeImmediate("create unique index RelnIndex on CxReposRelns(name, contentVersion) cluster allow reverse scans");
							} catch (InterchangeExceptions e1) {
								throw new RepositoryException(e1.getExceptionObject());
							}
		} else
			throw new RepositoryException(msg.generateMsg(2139, CxMsgFormat.XRD_ERROR));

		// create reposVersion for table.
		ReposVersion reposVer = new ReposVersion(MY_TABLE_NAME, REPOSITORY_VERSION_NUMBER);
		reposVer.registerAccessors(session);
		try {
			ReposVersion oldVer = reposVer.retrieve(session, MY_TABLE_NAME);
			// An existing version row that differs is replaced with REPOSITORY_VERSION_NUMBER. A
			// missing row is written new.
			if (oldVer.getVersion().compareTo(REPOSITORY_VERSION_NUMBER) != 0) {
				// create new version..
				oldVer.delete(session);
				reposVer.write(session);
			}
		} catch (ReposEntityNotFoundException renf) {
			reposVer.write(session);
		}

	}

	/**
	 * Tries to retrieve all relationship definitions from the relationship
	 * repository.
	 *
	 * @return a Enumeration of all relationship definitions found (empty if none found).
	 * @throws RepositoryException if there are any repository related problems.
	 */
	public final Enumeration retrieve() throws RepositoryException {
		PersistentSession session = null;

		if (isTraceEnabled(1))
			printTrace("Retrieving all repository relationship definitions...");

		session = getConnection();
		try {
			// One defaults object is shared by all loaded definitions, so they resolve unset DBMS
			// fields the same way.
			RelnDefinitionGlobalDefaults globalDefaults = new RelnDefinitionGlobalDefaults();

			session.doService(RETRIEVE, null);

			this.retrievalVector = new Vector();

			// This test looks at this object's name, not the row's. If the caller is the
			// global-defaults object, every row is read and skipped.
			while (session.hasMoreElements()) {
				CxVector row = (CxVector) session.nextElement();
				if (isGlobalDefault())
					continue;

				ReposRelnDefinition newInstance = new ReposRelnDefinition(row);
				newInstance.setGlobalDefaults(globalDefaults);

				if (isTraceEnabled(1))
					printTrace(newInstance.getEntityName());

				newInstance.loadRoles();
				newInstance.loadProperties("Relationship definition \"" + getEntityName() + "\"",newInstance.getEntityName());
				retrievalVector.addElement(newInstance);
			}

			session.release();

			return retrievalVector.elements();
		} catch (RepositoryException e) {
			session.release();
			throw e;
		} catch (Exception e) {
			session.release();
			throw new RepositoryException(msg.generateMsg(2113, CxMsgFormat.XRD_ERROR, "relationship definitions"));
		}
	}

	/**
	 * Tries to retrieve the relationship definition with the given <i>name</i>
	 * and <i>version</i> from the relationship definition repository.
	 *
	 * @param name a String specifying the relationship definition name.
	 * @param version a CxVersion-string specifying the relationship definition version.
	 * @return an ReposRelnDefinition object.
	 * @throws RepositoryException if there are any repository related problems or no such instance was found.
	 */
	public final ReposRelnDefinition retrieve(String name, String version) throws RepositoryException {
		PersistentSession session = null;
		CxVector parameters = new CxVector(2);

		parameters.addElement(name);
		parameters.addElement(version);

		if (isTraceEnabled(1))
			printTrace("Retrieving repository relationship definition " + name);

		session = getConnection();
		try {
			session.doService(PREDICATE_RETRIEVE, parameters);
			if (!session.hasMoreElements()) {
				throw new ReposEntityNotFoundException(msg.generateMsg(2102, CxMsgFormat.XRD_ERROR, "", version + " relationship definition ", name));
			}

			ReposRelnDefinition newInstance = new ReposRelnDefinition((CxVector) session.nextElement());
			newInstance.loadRoles();
			newInstance.loadProperties("Relationship definition \"" + getEntityName() + "\"",newInstance.getEntityName());


			// More than one row for the same name and version counts as an error, even though the
			// first row is already loaded.
			if (session.hasMoreElements()) {
				throw new RepositoryException(msg.generateMsg(2103, CxMsgFormat.XRD_ERROR, "", version + "relationship definition ", name));
			}

			session.release();

			return newInstance;
		} catch (PersistentSessionException e) {
			session.release();
			throw new RepositoryException(msg.generateMsg(2111, CxMsgFormat.XRD_ERROR, "", version + " relationship definition ", name, e.getMessage()));
		} catch (RepositoryException e) {
			session.release();
			throw e;
		} catch (Exception e) {
			CxVector extra = new CxVector(4);
			session.release();
			extra.addElement("");
			extra.addElement(version + " relationship definition ");
			extra.addElement(name);

			if (e instanceof InterchangeExceptions)
				extra.addElement(((InterchangeExceptions)e).getMessage());
			else
				extra.addElement(e.toString());

			throw new RepositoryException(msg.generateMsg(2111, CxMsgFormat.XRD_ERROR, extra));
		}
	}

	/**
	 * Tries to retrieve any relationship definition from the definition repository
	 * with the given <i>name</i>. If there are multiple versions of one
	 * definition, the most recent version will be retrieved.
	 *
	 * @param name a String specifying the relationship definition name.
	 * @return a ReposRelnDefinition object.
	 * @throws RepositoryException if there are any repository related problems or none was found.
	 */
	public final ReposRelnDefinition retrieve(String name) throws RepositoryException {
		PersistentSession session = null;

		if (isTraceEnabled(1))
			printTrace("Retrieving repository relationship definition " + name);

		session = getConnection();
		try {
			return retrieve(session, name);
		} catch (RepositoryException e) {
			throw e;
		} catch (Exception e) {
			CxVector extra = new CxVector(4);
			extra.addElement("");
			extra.addElement(" relationship definition ");
			extra.addElement(name);

			if (e instanceof InterchangeExceptions)
				extra.addElement(((InterchangeExceptions)e).getMessage());
			else
				extra.addElement(e.toString());

			throw new RepositoryException(msg.generateMsg(2111, CxMsgFormat.XRD_ERROR, extra));
		} finally {
			if (session != null)
				session.release();
		}
	}

	/**
	 * Tries to retrieve any relationship definition from the definition repository
	 * with the given <i>name</i>. If there are multiple versions of one
	 * definition, the most recent version will be retrieved.
	 *
	 * @param session the open <i>PersistentSession</i> object.
	 * @param name a String specifying the relationship definition name.
	 * @return a ReposRelnDefinition object.
	 * @throws RepositoryException if there are any repository related problems or none was found.
	 * @throws PersistentSessionException if there are any persistent session related problems.
	 */
	public final ReposRelnDefinition retrieve(PersistentSession session, String name) throws RepositoryException, PersistentSessionException {
		ReposRelnDefinition newInstance = null;
		ReposRelnDefinition bestInstance = null;
		CxVersion bestVersion = new CxVersion(0, 0, 0);
		CxVector parameters = new CxVector(1);

		parameters.addElement(name);
		session.doService(RETRIEV_BY_NAME_ONLY, parameters);
		while (session.hasMoreElements()) {
			newInstance = new ReposRelnDefinition((CxVector) session.nextElement());

			// The >= test means the last row among equal versions wins. Starting at 0.0.0 accepts
			// any first row.
			if (newInstance.getEntityVersion().compareTo(bestVersion) >= 0) {
				bestInstance = newInstance;
				bestVersion = newInstance.getEntityVersion();

				// Roles and properties are loaded for each new best row, so earlier, lower
				// versions also pay for a load that is thrown away.
				bestInstance.loadRoles(session);
				bestInstance.loadProperties(session, "Relationship definition \"" + getEntityName() + "\"", newInstance.getEntityName());

			}
		}

		if (bestInstance == null)
			throw new ReposEntityNotFoundException(msg.generateMsg(2102, CxMsgFormat.XRD_ERROR, "", " relationship definition ", name));

		return bestInstance;
	}

	/**
	 * Tries to retrieve all relationship definition names from the
	 * relationship repository.
	 *
	 * @return a Enumeration of all relationship definition names found (empty if none found).
	 * @throws RepositoryException if there are any repository related problems.
	 */
	public final Enumeration getAllNames() throws RepositoryException {
		PersistentSession session = null;
		CxVector names = new CxVector();

		session = getConnection();
		try {
			session.doService(NAME_RETRIEVAL, null);
			while (session.hasMoreElements()) {
				CxVector row = (CxVector) session.nextElement();

				// The global-defaults row is stored in the same table but is left out of the name
				// list.
				if (!isGlobalDefault((String) row.firstElement()))
					names.addElement(row.firstElement());
			}
			session.release();

			return names.elements();
		} catch (InterchangeExceptions e) {
			session.release();
			throw new RepositoryException(msg.generateMsg(2100, CxMsgFormat.XRD_ERROR, "relationship definitions", e.getMessage()));
		} catch (Exception e) {
			session.release();
			throw new RepositoryException(msg.generateMsg(2100, CxMsgFormat.XRD_ERROR, "relationship definitions", e.toString()));
		}
	}

	/**
	 * Instantiates and loads all relationship participants for the
	 * relationship definition. The Hashtable is indexed by role name.
	 *
	 * @throws RepositoryException if there are any repository related problems.
	 * @throws PersistentSessionException if there are any persistent session related problems.
	 */
	private void loadRoles()
		throws RepositoryException, PersistentSessionException
	{
			PersistentSession session = getConnection();
			try {
				loadRoles(session);
			} finally {
				if (session != null) {
					session.release();
				}
			}
	}


	/**
	 * Same as #loadRoles() only that the given session is used for
	 * all database operations.
	 *
	 * @param session open persistent session
	 * @throws RepositoryException if there are any repository related problems.
	 * @throws PersistentSessionException if there are any persistent session related problems.
	 */
	private final void loadRoles(PersistentSession session)
		throws RepositoryException, PersistentSessionException
	{
		if (roles == null)
			roles = new Hashtable(RepositoryEntity.REPOS_DEFAULT_HASH_TABLE_SIZE);

		ReposRelnRole instance = new ReposRelnRole();
		Iterator rolesItr = instance.retrieve(session, this.getEntityName(), this.getEntityVersion().toString()).iterator();
		while ( rolesItr.hasNext() ) {
			instance = (ReposRelnRole)rolesItr.next();
			SubEntityWrapper wrapper = new SubEntityWrapper(instance, 1);
			roles.put(instance.getEntityName(), wrapper);
		}
	}

	/**
	 * This method maps the given <i>CxVector</i> object to this
	 * <i>ReposRelnDefinition</i> object.<br>
	 * The mapping order is:<ul>
	 * <li><i>entityName</i></li>
	 * <li><i>entityVersion</i></li>
	 * <li><i>structureVersion</i></li>
	 * <li><i>status</i></li>
	 * <li><i>isFrozenVersion</i></li>
	 * <li><i>relnType</i></li>
	 * <li><i>dbmsURL</i></li>
	 * <li><i>dbms</i></li>
	 * <li><i>dbmsLogin</i></li>
	 * <li><i>dbmsPassword</i></li>
	 * </ul>
	 *
	 * @param vector the CxVector containing the relationship definition record.
	 * @throws RepositoryException if there are any repository related problems.
	 */
	private final void mapFromVector(CxVector vector) throws RepositoryException {

	// The index moves through the columns in the order of the insert statement, ten of them. A
	// shorter row raises ArrayIndexOutOfBoundsException, which is reported below.
	int i = 0;

		try {

			setEntityName((String)vector.elementAt(i++));
			entityVersion = new CxVersion((String) vector.elementAt(i++));
			structureVersion = new CxVersion((String) vector.elementAt(i++));

			status = ((Integer)vector.elementAt(i++)).intValue();

			// The Boolean is built from the stored text, so only "true" in any case gives true. It
			// is never null, so the false branch is not used.
			Boolean bAux = new Boolean((String) vector.elementAt(i++));
			isFrozenVersion = bAux == null ? false : bAux.booleanValue();

			// Null columns become empty strings here, and isUnspecified treats those as unset, so
			// the defaults still apply. On write they are stored as "", not NULL.
			if (vector.elementAt(i) == null) {
				relationshipType = "";
				i += 1;
			} else
				relationshipType = (String) vector.elementAt(i++);

			if (vector.elementAt(i) == null) {
				dbmsURL = "";
				i +=1;
			} else
				dbmsURL = (String) vector.elementAt(i++);

			if (vector.elementAt(i) == null) {
				dbms = "";
				i +=1;
			} else
				dbms = (String) vector.elementAt(i++);

			if (vector.elementAt(i) == null) {
				dbmsLogin = "";
				i +=1;
			} else
				dbmsLogin = (String) vector.elementAt(i++);

			if (vector.elementAt(i) == null) {
				dbmsPassword = "";
				i +=1;
			} else
				dbmsPassword = (String) vector.elementAt(i++);

		} catch (ArrayIndexOutOfBoundsException e) {
			CxVector extras = new CxVector(2);
			if (getEntityName() == null)
				extras.addElement("Relationship definition");
			else
				extras.addElement(getEntityName());
			extras.addElement(e.toString());
			throw new RepositoryException(msg.generateMsg(2001, CxMsgFormat.XRD_ERROR, extras));
		} catch ( CxVersionFormatException vfe ) {
			CxVector extras = new CxVector(2);
			if ( getEntityName() == null ) {
				extras.addElement("Relationship definition");
			} else {
				extras.addElement(getEntityName());
			}
			extras.addElement(vfe.getMessage());
			throw new RepositoryException(msg.generateMsg(2001,
															CxMsgFormat.XRD_FATAL,
															extras));
		}
	}

	/**
	 * This method maps this <i>ReposRelnDefinition</i> object to a
	 * CxVector and returns it.<br> The mapping order is:<ul>
	 * <li><i>entityName</i></li>
	 * <li><i>entityVersion</i></li>
	 * <li><i>structureVersion</i></li>
	 * <li><i>status</i></li>
	 * <li><i>isFrozenVersion</i></li>
	 * <li><i>relnType</i></li>
	 * <li><i>dbmsURL</i></li>
	 * <li><i>dbms</i></li>
	 * <li><i>dbmsLogin</i></li>
	 * <li><i>dbmsPassword</i></li>
	 * </ul>
	 *
	 * @return a CxVector containing the relationship definition record.
	 * @throws RepositoryException if there are any repository related problems.
	 */
	public final CxVector mapToVector() throws RepositoryException {
		CxVector vector = new CxVector();

		validateObjectAttributes();

		vector.addElement(getEntityName());
		vector.addElement(getEntityVersion().toString());
		vector.addElement(structureVersion.toString());
		vector.addElement(new Integer(status));
		vector.addElement(String.valueOf(isFrozenVersion));

		// Null fields are written as CxSqlNull(5), so the positional insert still gets all ten
		// parameters.
		if (relationshipType == null)
			vector.addElement(new CxSqlNull(5));
		else
			vector.addElement(relationshipType);

		if (dbmsURL == null)
			vector.addElement(new CxSqlNull(5));
		else
			vector.addElement(dbmsURL);

		if (dbms == null)
			vector.addElement(new CxSqlNull(5));
		else
			vector.addElement(dbms);

		if (dbmsLogin == null)
			vector.addElement(new CxSqlNull(5));
		else
			vector.addElement(dbmsLogin);

		if (dbmsPassword == null)
			vector.addElement(new CxSqlNull(5));
		else
			vector.addElement(dbmsPassword);

		return vector;
	}

	/**
	 * This method validates the updateable (or writeable) object data
	 * before they are used/written to the repository.<br>
	 * The following checks are performed:<ul>
	 * <li><i>name</i> length</li>
	 * <li><i>entityVersion</i> non null</li>
	 * <li><i>structureVersion</i> non null</li>
	 * </ul>
	 *
	 * @throws RepositoryException if there are any repository related problems.
	 */
	private void validateObjectAttributes() throws RepositoryException {

		// the repository column holds at most 80 characters
		if (getEntityName().length() > 80) {
			CxVector extras = new CxVector();

			extras.addElement("");
			extras.addElement(getEntityVersion().toString() + " relationship definition");
			extras.addElement(getEntityName());
			extras.addElement(String.valueOf(80));
			throw new RepositoryException(msg.generateMsg(2154, CxMsgFormat.XRD_ERROR, extras));

		}

		if (entityVersion == null) {
			throw new RepositoryException(msg.generateMsg(2123, CxMsgFormat.XRD_ERROR, "", "relationship definition", getEntityName()));
		}

		if (structureVersion == null) {
			throw new RepositoryException(msg.generateMsg(2195, CxMsgFormat.XRD_ERROR, getEntityName()));
		}
	}

	/**
	 *  Calls initializeAndSetDefaultsPriorToWrite(session).
	 *
	 * @throws RepositoryException
	 * @see #initializeAndSetDefaultsPriorToWrite(PersistentSession)
	 */


	private void initializeAndSetDefaultsPriorToWrite() throws RepositoryException {
		PersistentSession session = getConnection();
		try {
			initializeAndSetDefaultsPriorToWrite(session);
		} finally {
			session.release();
		}
	}




	/**
	 * Sets the logical delete sequence name and prepares all roles for writing.
	 *
	 * @throws RepositoryException
	 */

	private void initializeAndSetDefaultsPriorToWrite(PersistentSession conn) throws RepositoryException {

			// This must run before createRunTimeIdentityObjects and registerRuntimeAccessors,
			// which both read LOGICAL_DELETE_SEQUENCE_NAME.
			LOGICAL_DELETE_SEQUENCE_NAME = LOGICAL_DELETE_SEQUENCE_BEG + getRuntimeSequenceName();


			Enumeration rolesEnum = getAllRoles();
			while (rolesEnum.hasMoreElements()) {
				ReposRelnRole r = (ReposRelnRole) rolesEnum.nextElement();

				r.setRuntimeDBMS(getDBMS());
				r.setLogicalDeleteSeqName(LOGICAL_DELETE_SEQUENCE_NAME);

				r.initializeAndSetDefaultsPriorToWrite(conn);
			}

	}



	/**
	 * This method checks the relationship schema information is valid.<br>
	 * The following checks are performed:<ul>
	 * <li>relationship type is correctly specified</li>
	 * <li>a connection to the relationship database can be obtained</li>
	 * <li>name is valid</li>
	 * <li>for each role check its schema information is valid</li>
	 * </ul>
	 *
	 * @throws RepositoryException if there are any repository related problems.
	 * @see #getRelationshipConnection()
	 */
	private void validateSchemaInfo() throws RepositoryException {

		if (relationshipType == null)
			throw new RepositoryException(msg.generateMsg(2193, CxMsgFormat.XRD_ERROR, "", getEntityName(), "Relationship Type"));

		PersistentSession session = null;
		try {
			// A connection is opened only to prove that the relationship database is reachable
			// with the effective settings, and it is released at once.
			session = getRelationshipConnection(true);
			session.release();
		} catch (RepositoryException e) {
			CxVector extras = new CxVector(5);
			extras.addElement(getEntityName());
			extras.addElement(getDbmsURL());
			extras.addElement(getDbmsLoginName());
			extras.addElement(dbmsIntTypeToStringType(getDBMS()));
			extras.addElement(e.getMessage());
			throw new RepositoryException(msg.generateMsg(2007, CxMsgFormat.XRD_ERROR, extras));
		}

		validateName(getEntityName());

		boolean hasRoles = false;
		Enumeration eRoles = getAllRoles();
		while (eRoles.hasMoreElements()) {
			hasRoles = true;
			ReposRelnRole r = (ReposRelnRole) eRoles.nextElement();
			r.validateSchemaInfo();

		}

		// A definition with no roles left fails validation.
		if (!hasRoles)
				throw new RepositoryException(msg.generateMsg(2193, CxMsgFormat.XRD_ERROR, msgPrefix, "Roles"));
	}

	/**
	 *
	 * Creates identity objects -- sequence, table, index and stored procs.
	 *
	 * @return String the full name of the runtime sequence (for SQL Server this is the sequence table).
	 * @throws RepositoryException if there are any repository related problems.
	 */
	public String createRunTimeIdentityObjects(PersistentSession conn) throws RepositoryException {

		if (isTraceEnabled(1)) {
			StringBuffer sb = new StringBuffer();
			sb.append("Creating identity objects for ");
			sb.append(getEntityName());
			printTrace(sb.toString());
		}

		String sequenceFullName = null;


		sequenceFullName = getRuntimeSequenceName();


		try {
			// Type 3 keeps one sequence per relationship version, checked by name in
			// USER_SEQUENCES, plus a procedure that returns nextval. The logical delete sequence
			// is created on its own, even if the id sequence already exists.
			if (conn.getDBType() == 3) {
				PersistentSession session = conn;
				String query;


				// The name is compared in upper case because unquoted identifiers are stored that
				// way in the catalog.
				session.executeImmediate("SELECT SEQUENCE_NAME FROM USER_SEQUENCES WHERE SEQUENCE_NAME = UPPER('" + sequenceFullName + "')", (CxVector) null);

				if (!session.hasMoreElements()) {
					query = "CREATE SEQUENCE " + sequenceFullName;


					if (isTraceEnabled(1))
						printTrace(query);
					session.executeImmediate(query);


					session.executeImmediate("CREATE OR REPLACE PROCEDURE " + getRuntimeSequenceSP() + " (newID OUT NUMBER) as " + lineSeparator +
											 " BEGIN " + lineSeparator +
											 "   select " + getRuntimeSequenceName() + ".nextval into newId from dual;" + lineSeparator +
											 " END;");

				}

				// LOGICAL_DELETE_SEQUENCE_NAME must already be set by
				// initializeAndSetDefaultsPriorToWrite. Otherwise the name checked here would end
				// in "null".
				session.executeImmediate("SELECT SEQUENCE_NAME FROM USER_SEQUENCES WHERE SEQUENCE_NAME = UPPER('" + this.LOGICAL_DELETE_SEQUENCE_NAME + "')", (CxVector) null);
				if (!session.hasMoreElements()) {

					query = "CREATE SEQUENCE " + this.LOGICAL_DELETE_SEQUENCE_NAME;

					if (isTraceEnabled(1))
						printTrace(query);

					session.executeImmediate(query);
				}


			}
			// This is a separate if, not an else, so after type 3 the chain continues with the
			// type 1 branch below.
			if (conn.getDBType() == 5) {
				PersistentSession session = conn;
				String query;
								session.executeImmediate("SELECT SEQNAME FROM SYSCAT.SEQUENCES WHERE SEQNAME = UPPER('" + sequenceFullName + "')", (CxVector) null);

								if (!session.hasMoreElements()) {
									query = "CREATE SEQUENCE " + sequenceFullName;


									if (isTraceEnabled(1))
										printTrace(query);
									session.executeImmediate(query);


									session.executeImmediate("CREATE PROCEDURE " + getRuntimeSequenceSP() + " (OUT newID INT) " + lineSeparator +
																			 "LANGUAGE SQL " + lineSeparator +
																			 "BEGIN " + lineSeparator +
																			 " VALUES (NEXTVAL FOR " + getRuntimeSequenceName() + ") INTO newId;" +"END");

								}
			} else if (conn.getDBType() == 1) {
				// create default sequence as an actual table

				PersistentSession session = conn;
				String query;

				// The table and procedure are created only together, when the table is missing. If
				// the table exists but the procedure does not, the procedure is not created here.
				if (!session.existsTable(null, IDENTITY_TABLE)) {

					query = "CREATE TABLE " + sequenceFullName + " (Name nvarchar(255) " +
							"not null" + ", Value integer " +
							"not null" + ")";

					if (isTraceEnabled(1))
						printTrace(query);
					session.executeImmediate(query);

					session.executeImmediate("CREATE PROCEDURE " + getRuntimeSequenceSP() + " @newID int out" + lineSeparator +
											 " as" + lineSeparator +
											 " begin tran" + lineSeparator +
											 "   update " + getRuntimeSequenceName() + " set value = value + 1" + lineSeparator +
											 "     WHERE name='" + getEntityName() + "'" + lineSeparator +
											 "   select @newID = value from " + getRuntimeSequenceName() + lineSeparator +
											 "     WHERE name='" + getEntityName() + "'" + lineSeparator +
											 " commit tran");

				} // end if create default table

				session.flush();

				if (!session.existsIndex(null, IDENTITY_TABLE, IDENTITY_TABLE)){
					query = "CREATE UNIQUE INDEX " +
							IDENTITY_TABLE +
							" ON " +
							sequenceFullName +
							" (name)";

					if (isTraceEnabled(1))
						printTrace(query);
					session.executeImmediate(query);
				} // end if create index

				session.flush();

				session.executeImmediate(" SELECT name FROM " +
										 sequenceFullName +
										 " WHERE name = " +
										 "'" +
										 getEntityName() +
										 "'");

				// The row is seeded with 1 only if it is missing, so rerunning the DDL does not
				// reset a relationship's counter.
				if (!session.hasMoreElements()) {
					query = " INSERT INTO " + sequenceFullName + " VALUES ( '" + getEntityName() + "', 1)";

					if (isTraceEnabled(1))
						printTrace(query);
					session.executeImmediate(query);
				}

				session.flush();

			}

		}
		catch (PersistentSessionException pse) {
			throw new RepositoryException(pse.getExceptionObject());
		}

		return sequenceFullName;
	}



	/**
	 * Creates the runtime identity objects, tables and stored procedures
	 * for this relationship definition and all its roles.
	 *
	 * @throws RepositoryException if there are any repository related problems.
	 */
	private void doDDL() throws RepositoryException {

		PersistentSession conn = null;
		Enumeration rolesEnum;
		boolean success = true;
		boolean released = false;
		String sequenceFullName = null;

		if (isGlobalDefault())
			return;

		if (isTraceEnabled(1))
			printTrace("Creating run time tables and Stored procedures for " + getEntityName());

		conn = getRelationshipConnection(true);
		try {

			// The success flag is false only while a transaction is open. The catch blocks use it
			// to decide whether a rollback is needed.
			conn.beginWork();success = false;

			sequenceFullName = createRunTimeIdentityObjects(conn);

			conn.commit();success = true;

			// all roles not marked for delete
			if (roles != null) {
				rolesEnum = roles.elements();
				while (rolesEnum.hasMoreElements()) {
					SubEntityWrapper wrapper = (SubEntityWrapper) rolesEnum.nextElement();
					// Status 3 marks a role pending delete, so no runtime tables are created for
					// it.
					if (wrapper.getStatus() == 3) // marked for delete
						continue;
					ReposRelnRole role = getRoleFromTableEntry(wrapper);
					// Each role gets its own transaction. A failure rolls back only that role; the
					// identity objects and the earlier roles stay committed.
					conn.beginWork();success = false;
					role.createRuntimeTables(conn, relationshipType);
					role.createRuntimeStoredProcedures(conn,
										relationshipType,
										getEntityName(),
										sequenceFullName);
					conn.commit();success = true;
				}
			}

			conn.release();released = true;success = true;
			if (isTraceEnabled(1))
				printTrace("Finished creating run time tables and Stored procedures for " + getEntityName());
		}
		catch (RepositoryException re) {
			try {
				if (success == false)
					conn.rollback();

				if (released == false)
					conn.release();

				throw re;
			}
			catch (PersistentSessionException pse) {
				conn.release();
				throw new RepositoryException(msg.generateMsg(2003, CxMsgFormat.XRD_ERROR, pse.getMessage()));
			}
		}
		catch (Exception e) {
			try {
				CxVector extras = new CxVector(4);

				if (success == false)
					conn.rollback();

				if (released == false)
					conn.release();

				extras.addElement("");
				extras.addElement("relationship definition");
				extras.addElement(getEntityName());

				if (e instanceof InterchangeExceptions)
					extras.addElement(((InterchangeExceptions)e).getMessage());
				else
					extras.addElement(e.toString());

				throw new RepositoryException(msg.generateMsg(2118, CxMsgFormat.XRD_ERROR, extras));
			}
			catch (PersistentSessionException pse) {
				if (released == false)
					conn.release();

				throw new RepositoryException(msg.generateMsg(2003, CxMsgFormat.XRD_ERROR, pse.getMessage()));
			}
		}
	}
	/**
	 * Returns state of participants.<p>
	 *
	 * Returns one of the following:
	 * <ul>
	 * <li>All participants exist</li>
	 * <li>Some participants are missing</li>
	 * <li>All participants are missing</li>
	 * </ul>
	 *
	 * Logs a warning for missing participant business objects.
	 * Side effect: removes the roles of "missing" participants from the roles hashtable.
	 */
	private int participantsExists() throws RepositoryException {
		int result = ALL_PARTICIPANTS_PRESENT;
		Enumeration rolesEnum = getAllRoles();
		CxStringBuffer missingBusObjs = new CxStringBuffer();

		while (rolesEnum.hasMoreElements()) {
			ReposRelnRole r = (ReposRelnRole) rolesEnum.nextElement();
			if (!r.existsBusObj()) {
				if (missingBusObjs.length() > 0)
					missingBusObjs.append(", ");
				missingBusObjs.append(r.getBusObjDefName());
				// Each role whose business object is missing is taken out of the roles table. This
				// is a lasting change to the definition in memory, not just a report.
				roles.remove(r.getEntityName());
			}
		}

		if (missingBusObjs.length() > 0) {
			result = SOME_PARTICIPANTS_MISSING;
			CxContext.log.logMsg(msg.generateMsg(2211, CxMsgFormat.XRD_INT_INFO, getEntityName(), missingBusObjs.toString()));
			// This is checked after the removals. All participants count as missing only when no
			// role is left at all.
			if (!getAllRoles().hasMoreElements()) {
				result = ALL_PARTICIPANTS_MISSING;
				CxContext.log.logMsg(msg.generateMsg(2212, CxMsgFormat.XRD_INT_INFO, getEntityName()));
			}
		}
		return result;
	}




	/**
	 * Writes this relationship definition and all its sub-objects.
	 */
	public final void write(boolean performDDL) throws RepositoryException {
		write(performDDL, false);
	}

	public final int write(boolean performDDL, boolean wroteToSrm) throws RepositoryException {
		PersistentSession session = null;
		boolean success = false;

		int missing = 0;

		try {
			session = getConnection();

			session.beginWork();

			missing = this.write(session, performDDL, wroteToSrm);

			session.commit();success = true;

			// A later write of this object takes the update path.
			isNewObject = false;	// set to false after successfully writing

		}
		catch (InterchangeExceptions ie) {
			// Repository errors pass through unchanged; other interchange errors are wrapped with
			// their own detail.
			if (ie instanceof RepositoryException) throw (RepositoryException)ie;
			throw new RepositoryException(ie.getExceptionObject());
		}
		catch (Exception eIgnore) {
			CxVector extras = new CxVector(4);
			extras.addElement("");
			extras.addElement("relationship definition");
			extras.addElement(getEntityName());
			throw new RepositoryException(msg.generateMsg(2118, CxMsgFormat.XRD_ERROR, extras));
		}
		finally {
			try {
				if (success == false)
				{
					if (session != null) {
						session.rollback();
					}
				}
			}
			catch (PersistentSessionException pse) {
				throw new RepositoryException(msg.generateMsg(2003, CxMsgFormat.XRD_FATAL, pse.getMessage()));

			}

			finally{
				if (session != null) { session.release();}
			}
		}
		return missing;
	}


	public final int write(PersistentSession session, boolean performDDL, boolean wroteToSrm) throws RepositoryException, PersistentSessionException {
		int missing = 0;

		initializeAndSetDefaultsPriorToWrite(session);

		if (performDDL)
			validateSchemaInfo();

		if (!isNewObject) {
			update(performDDL, session);
			return missing;
		}

		if (isTraceEnabled(2))
			printTrace("Writing relationship definition " + getEntityName());

		// setup stuff for write...
		status &= ~STATUS_RUNTIME_SCHEMA_COMPATIBLE;
		setState(ReposRelnDefinition.STATUS_UNAVAILABLE_STATE);

		session.executeImmediate(writeQuery, mapToVector());
		writeAllRoles(session);
		writeAllProperties(session);

		if (performDDL) {
			doDDL();
		}
		// at this point, we're ready to activate ...
		status |= STATUS_RUNTIME_SCHEMA_COMPATIBLE;
		setState(ReposRelnDefinition.STATUS_DE_ACTIVE_STATE);
		// update schema info
		if (dbmsURL == null)
			dbmsURL = getDbmsURL();
		if (dbms == null)
			dbms = dbmsIntTypeToStringType(getDBMS());
		if (dbmsLogin == null)
			dbmsLogin = getDbmsLoginName();
		if (dbmsPassword == null)
			dbmsPassword = encryptDbmsPassword(session, getDbmsPassword(false));

		session.executeImmediate(updateQuery, getUpdateVector());
		// A zero update count means the row inserted above was not found by name and
		// contentVersion, and this is reported as an error.
		if (session.getUpdateCount() <= 0)
		{
			throw new RepositoryException(msg.generateMsg(2114, CxMsgFormat.XRD_ERROR, "", "relationship definition ", getEntityName()));
		}

		//Update the Transient data structure
		EngineGlobals.getEngine().updateRelationshipDefinitionTable(this);
		
		//	Create domain member
		initDomainMemberIdentities();

		return missing;
	}


	/**
	 * Updates the relationship definition <i>roles, properties</i> and the
	 * <i>status</i> information, performing data definition if requested.
	 *
	 * @param performDDL if true performs data definition.
	 * @param session the open immediate <i>PersistentSession</i> object.
	 * @throws RepositoryException if there are any repository related problems.
	 * @see #doDDL()
	 */
	public final void update(boolean performDDL, PersistentSession session) throws RepositoryException {
		
		// check if the snapshot is active 
		if( isSnapshotActive() )
		{
			throw new RepositoryException(msg.generateMsg(
                                                                        2009,
                                                                        CxMsgFormat.XRD_ERROR,
                                                                        "updating",
                                                                        getEntityName()
                                                                ));
		}

		try {
			writeAllRoles(session);
			writeAllProperties(session);

			// Both branches run the same statements. The dirty flag only decides which copy runs.
			if (!dirty) {
				// setup stuff for write...
				status &= ~STATUS_RUNTIME_SCHEMA_COMPATIBLE;
				setState(ReposRelnDefinition.STATUS_UNAVAILABLE_STATE);

				if (isTraceEnabled(3))
					printTrace("Updating relationship definition " + getEntityName());

				session.executeImmediate(updateQuery, getUpdateVector());
				if (session.getUpdateCount() <= 0)
				{
					throw new RepositoryException(msg.generateMsg(2114, CxMsgFormat.XRD_ERROR, "", "relationship definition ", getEntityName()));
				}

				if (performDDL) {
					doDDL();
					// at this point, we should be ready to activate ...
					status |= STATUS_RUNTIME_SCHEMA_COMPATIBLE;
					setState(ReposRelnDefinition.STATUS_DE_ACTIVE_STATE);
					session.executeImmediate(updateQuery, getUpdateVector());
					if (session.getUpdateCount() <= 0)
						throw new RepositoryException(msg.generateMsg(2114, CxMsgFormat.XRD_ERROR, "", "relationship definition ", getEntityName()));
				}

				return;
			}

			// setup stuff for write...
			status &= ~STATUS_RUNTIME_SCHEMA_COMPATIBLE;
			setState(ReposRelnDefinition.STATUS_UNAVAILABLE_STATE);

			if (isTraceEnabled(3))
				printTrace("Updating relationship definition " + getEntityName());

			session.executeImmediate(updateQuery, getUpdateVector());
			if (session.getUpdateCount() <= 0)
			{
				throw new RepositoryException(msg.generateMsg(2114, CxMsgFormat.XRD_ERROR, "", "relationship definition ", getEntityName()));
			}

			if (performDDL) {
				doDDL();
				// at this point, we should be ready to activate ...
				status |= STATUS_RUNTIME_SCHEMA_COMPATIBLE;
				setState(ReposRelnDefinition.STATUS_DE_ACTIVE_STATE);
				session.executeImmediate(updateQuery, getUpdateVector());
				if (session.getUpdateCount() <= 0)
				throw new RepositoryException(msg.generateMsg(2114, CxMsgFormat.XRD_ERROR, "", "relationship definition ", getEntityName()));
			}

		}
		catch (RepositoryException re) {
			// The caller's session is rolled back and released here on failure. Callers must not
			// use the session after update throws.
			try {
				session.rollback();
				session.release();
				throw re;
			}
			catch (PersistentSessionException rollbackFailure) {
				session.release();
				throw new RepositoryException(msg.generateMsg(2003, CxMsgFormat.XRD_ERROR, re.getMessage()));
			}
		}
		catch (PersistentSessionException pse) {
			try {
				session.rollback();
				session.release();
				throw new RepositoryException(msg.generateMsg(2117, CxMsgFormat.XRD_ERROR, "", "relationship definition ", getEntityName(), pse.getMessage()));
			}
			catch (PersistentSessionException rollbackFailure) {
				session.release();
				throw new RepositoryException(msg.generateMsg(2003, CxMsgFormat.XRD_ERROR, pse.getMessage()));
			}
		}
	finally {
			// This runs on success and on failure, so the domain member shows whatever state this
			// object holds when update leaves, including the unavailable state set before a failed
			// write.
			updateDomainMemberIdentities();
		}
	}

	/**
	 * Deletes the relationship definition itself, plus all <i>properties</i> and
	 * <i>roles</i>.
	 *
	 * @throws RepositoryException if there are any repository related problems.
	 */
	public final void delete() throws RepositoryException {
		PersistentSession session = null;
		session = getConnection();
		try {

			session.beginWork();

			this.delete(session);

			session.commit();

			session.release();
		} catch (RepositoryException re) {
			try {
				session.rollback();
				session.release();
				throw re;
			} catch (PersistentSessionException pse) {
				session.release();
				throw new RepositoryException(msg.generateMsg(2004, CxMsgFormat.XRD_ERROR, pse.getMessage()));
			}
		} catch (Exception e) {
			try {
				CxVector extras = new CxVector(4);
				session.rollback(); session.release();
				extras.addElement("");
				extras.addElement("relationship definition");
				extras.addElement(getEntityName());

				if (e instanceof InterchangeExceptions)
					extras.addElement(((InterchangeExceptions)e).getMessage());
				else
					extras.addElement(e.toString());

				throw new RepositoryException(msg.generateMsg(2117, CxMsgFormat.XRD_ERROR, extras));
			} catch (PersistentSessionException pse) {
				session.release();
				throw new RepositoryException(msg.generateMsg(2004, CxMsgFormat.XRD_ERROR, pse.getMessage()));
			}
		}
	}


	public final void delete(PersistentSession session) throws RepositoryException {

		CxVector extras = new CxVector();


		// check for snapshot active (if the snapshot is active)
		if (isSnapshotActive()) {
			throw new RepositoryException(msg.generateMsg(
			2009, CxMsgFormat.XRD_ERROR, "dropping", getEntityName()));
		}

		if (isTraceEnabled(4))
			printTrace("Deleting relationship definition " + getEntityName());

		extras.addElement(getEntityName());
		extras.addElement(getEntityVersion().toString());

		try {
			deleteAllProperties(session);
			deleteAllRoles(session);

			session.executeImmediate(deleteQuery, extras);
		} catch (RepositoryException re) {
			throw re;
		} catch (Exception e) {
			CxVector vector = new CxVector(4);
			vector.addElement("");
			vector.addElement("relationship definition");
			vector.addElement(getEntityName());

			if (e instanceof InterchangeExceptions)
				vector.addElement(((InterchangeExceptions)e).getMessage());
			else
				vector.addElement(e.toString());

			throw new RepositoryException(msg.generateMsg(2117, CxMsgFormat.XRD_ERROR, vector));
		}
		// delete domain member
		DomainMember reln = CxContext.domainStateManager.getMember(getEntityName(), getEntityVersion().toString(), 7);
		if(null != reln)
			CxContext.domainStateManager.removeMember(reln);
	}

	/**
	 * Deletes ALL relationship definitions currently stored in the relationship
	 * repository with no regard for multiple versions.
	 *
	 * @param session the given <i>PersistentSession</i> object.
	 * @throws RepositoryException if there are any repository related problems.
	 */
	public final void deleteAll(PersistentSession session) throws RepositoryException {

		if (isTraceEnabled(4))
			printTrace("Deleting all repository relationship definitions");

		try {
			session.executeImmediate("delete from " + MY_TABLE_NAME);
		} catch (InterchangeExceptions e) {
			throw new RepositoryException(msg.generateMsg(2142, CxMsgFormat.XRD_ERROR, "relationship definitions", e.getMessage()));
		}


		//removing relationship definitions from the transient data structure


		EngineGlobals.getEngine().removeRelationshipDefinitionTable();

	}

	//=========================================================================
	// functionality for upgrading
	//=========================================================================
	public void encryptRelnPassword() {
		String password = null;
		try {
			// the stored value, encrypted again by setDbmsPassword
			password = this.getDbmsPassword(true);

			// we will do private query to update password
			this.setDbmsPassword(password);
			this.updatePassword();

		} catch (RepositoryException e) {
			// nop..
		}
	}

	//=========================================================================
	// functionality for upgrading
	//=========================================================================
	public final void upgrade() throws RepositoryException{
		ReposRelnDefinition currDef = null;
		PersistentSession ps = null;

		ReposVersion repVer = (new ReposVersion()).retrieve(MY_TABLE_NAME);

		try {

			// we are going to all relations and upgrade their version and structureversion
			Enumeration relnEnum = retrieve();
			ps = getConnection();
			// Steps are gated on the stored table version: passwords below "3.1.0", JDBC URLs
			// below "4.0.1" and the nvarchar column change below "4.1.1". Each step runs only when
			// the table is older than REPOSITORY_VERSION_NUMBER.
			if (repVer.getVersion().compareTo(REPOSITORY_VERSION_NUMBER) < 0) {
				// repository is out of date...
				while (relnEnum.hasMoreElements()) {
					currDef = (ReposRelnDefinition) relnEnum.nextElement();
					if (repVer.getVersion().compareTo("3.1.0") < 0) {
						// We need to upgrade the passwords...
						currDef.encryptRelnPassword();
					}// end old version < 3.1.0
					if (repVer.getVersion().compareTo("4.0.1") < 0) {

		// We need to upgrade the dbmsUrl...
		try
			{
				String newUrl =
					CxConfig
						.upgradeJdbcURL(
							currDef.getDbmsURL()
						);

				if(newUrl != null)
					{
						currDef.setDbmsURL( newUrl );
						currDef.updateDbmsURL();
					}
			}
		catch(
			CxConfigException
				e )
			{
				throw new RepositoryException(
					e.getExceptionObject()
				);
			}
					}
					// global defaults are part of the retrieved definitions
					if (!currDef.isGlobalDefault()) {
						// additional upgrade tasks for each instance...
						currDef.upgradeInstance();
					}
				}

				// switch the SQL Server table columns to unicode types
				if (repVer.getVersion().compareTo("4.1.1") < 0
						&& (getConfiguredDbms() == REPOS_DB_SQL_SERVER || getConfiguredDbms() == REPOS_DB_SQL_ANYWHERE)) {
					if (!ps.inTransaction())
						ps.beginWork();
					// The index is dropped before the columns are altered and then rebuilt with
					// the same definition. Both steps check whether the index exists, so a
					// repeated run does not fail on it.
					if (ps.existsIndex(null, "CxReposRelns", "RelnIndex"))
						ps.executeImmediate("Drop Index CxReposRelns.RelnIndex");
					ps.executeImmediate("alter table CxReposRelns alter column name nvarchar(80)not null");
					ps.executeImmediate("alter table CxReposRelns alter column contentVersion nvarchar(30) not null");
					ps.executeImmediate("alter table CxReposRelns alter column structureVersion nvarchar(30) not null");
					ps.executeImmediate("alter table CxReposRelns alter column isFrozenVersion nvarchar(6) null");
					ps.executeImmediate("alter table CxReposRelns alter column relnType nvarchar(30) null");
					ps.executeImmediate("alter table CxReposRelns alter column dbmsURL nvarchar(255) null");
					ps.executeImmediate("alter table CxReposRelns alter column dbms nvarchar(30) null");
					ps.executeImmediate("alter table CxReposRelns alter column dbmsLogin nvarchar(255) null");
					ps.executeImmediate("alter table CxReposRelns alter column dbmsPassword nvarchar(255) null");
					if (!ps.existsIndex(null, "CxReposRelns", "RelnIndex"))
						ps.executeImmediate("create unique clustered index RelnIndex on CxReposRelns(name, contentVersion)");
				}
			} // end repos ver < REPOSITORY_VERSION_NUMBER
			// commit and update repoversion..
			repVer.setEntityVersion(new CxVersion(REPOSITORY_VERSION_NUMBER));
			repVer.update(ps);
			if (ps.inTransaction()) {
				ps.commit();
			}
		}
		catch (InterchangeExceptions ie2) {
			throw new RepositoryException(ie2.getExceptionObject());
		} // end InterchangeException
		finally {
			if (ps != null)
				ps.release();
			ps = null;
		}
	}


	//=========================================================================
	// functionality for upgrading
	//=========================================================================

	public final void upgradeInstance() throws RepositoryException{
		boolean upgradeSucceded = false;
		// Definitions below STRUCTURE_VERSION_2_1_0 get their stored procedures regenerated for
		// every role, including roles marked for delete, before the structure version is bumped.
		if (getStructureVersion().compareTo(STRUCTURE_VERSION_2_1_0) < 0) {

			PersistentSession conn = null;
			Enumeration rolesEnum;
			boolean success = true;
			boolean released = false;

			if (isTraceEnabled(1))
				printTrace("Upgrading stored procedure for " + getEntityName());

			conn = getRelationshipConnection(true);
			try {
				// all roles
				if (roles != null) {
					this.initializeAndSetDefaultsPriorToWrite();
					rolesEnum = roles.elements();
					while (rolesEnum.hasMoreElements()) {
						SubEntityWrapper wrapper = (SubEntityWrapper) rolesEnum.nextElement();
						ReposRelnRole role = getRoleFromTableEntry(wrapper);
						conn.beginWork();success = false;
						role.createRuntimeStoredProcedures(conn,
											relationshipType,
											getEntityName(),
											getRuntimeSequenceName());
						conn.commit();success = true;
					}
				}

				// end for all roles
				conn.release();released = true;success = true;
				if (isTraceEnabled(1))
					printTrace("Finished upgrading Stored procedures for " + getEntityName());
			}
			catch (RepositoryException re) {
				try {
					if (success == false)
						conn.rollback();

					if (released == false)
						conn.release();

					throw re;
				}
				catch (PersistentSessionException pse) {
					conn.release();
					throw new RepositoryException(msg.generateMsg(2003, CxMsgFormat.XRD_ERROR, pse.getMessage()));
				}
			}
			catch (Exception e) {
				try {
					CxVector extras = new CxVector(4);

					if (success == false)
						conn.rollback();

					if (released == false)
						conn.release();

					extras.addElement("");
					extras.addElement("relationship definition");
					extras.addElement(getEntityName());

					if (e instanceof InterchangeExceptions)
						extras.addElement(((InterchangeExceptions)e).getMessage());
					else
						extras.addElement(e.toString());

					throw new RepositoryException(msg.generateMsg(2118, CxMsgFormat.XRD_ERROR, extras));
				}
				catch (PersistentSessionException pse) {
					if (released == false)
						conn.release();

					throw new RepositoryException(msg.generateMsg(2003, CxMsgFormat.XRD_ERROR, pse.getMessage()));
				}
			} // end catch Exception
			upgradeSucceded = true;
		} // end old StructureVersion

		if (upgradeSucceded) {
			if (isTraceEnabled(1))
				printTrace("Upgrading Structure version for " + getEntityName());
			updateStructureVersion();
			if (isTraceEnabled(1))
				printTrace("Finished upgrading Structure version for " + getEntityName());
		}

		 try {
			 // This is checked again after the first bump. updateStructureVersion writes
			 // CURRENT_STRUCTURE_VERSION to the row, but the structureVersion field in memory is
			 // not changed, so this check sees the old value.
			 if ((getStructureVersion().compareTo(
				 new CxVersion(
					 STRUCTURE_VERSION_3_0_1)) < 0)){

						 if (isTraceEnabled(1))
							 printTrace("Upgrading Structure version for " + getEntityName());
						 updateStructureVersion();
						 if (isTraceEnabled(1))
							 printTrace("Finished upgrading Structure version for " + getEntityName());

						 if (isTraceEnabled(1))
							 printTrace("Upgrading Meta DataBase info for Relation " + getEntityName());
						 updateDbmsMetaDataInfo();
						 if (isTraceEnabled(1))
							 printTrace("Upgraded Meta DataBase info for Relation" + getEntityName());

				}
			 } catch (CxVersionFormatException e) {
				 throw new RepositoryException(msg.generateMsg(
					2170, CxMsgFormat.XRD_ERROR, e.getMessage()));

			 }

	}

	/**
	 * Builds the parameter vector for updating one of the dbms meta info fields.
	 *
	 * @return CxVector The vector containing the values for the table
	 * @throws RepositoryException if there are any repository related problems.
	 */

	private final CxVector getUpdateDatabaseMetaInfoVector(String field) throws RepositoryException {

		CxVector vector = new CxVector();
		// field can be access through getXXX methods...
		if (field.equalsIgnoreCase("dbmsUrl"))
			vector.addElement(getDbmsURL());
		else if (field.equalsIgnoreCase("dbms"))
			vector.addElement(dbmsIntTypeToStringType(getDBMS()));
		else if (field.equalsIgnoreCase("DbmsLogin"))
			vector.addElement(getDbmsLoginName());
		else if (field.equalsIgnoreCase("DbmsPassword"))
			vector.addElement(encryptDbmsPassword(getDbmsPassword(false)));
		// These two values fill the two "status = ?" placeholders in the updateDbmsMetaInfo
		// queries. Because AND binds tighter than OR, the IS NULL test applies only to the second
		// status.
		vector.addElement(new Integer(3));
		vector.addElement(new Integer(5));

		return vector;
	}

	private final CxVector getUpdateStructureVersionVector() throws RepositoryException {

		CxVector vector = new CxVector();

		validateObjectAttributes();
		vector.addElement(CURRENT_STRUCTURE_VERSION);
		vector.addElement(getEntityName());
		vector.addElement(getEntityVersion().toString());

		return vector;
	}

	/******************************************************************************
		 Updates the meta dbms info fields
		******************************************************************************/
	private final void updateDbmsMetaDataInfo() throws RepositoryException {
		// The flag is false only while the transaction is open, so a rollback is tried only then.
		boolean transactionStarted = true;
		PersistentSession conn = getConnection();
		try {

			conn.beginWork();transactionStarted = false;

			// update dbms Url
			conn.executeImmediate(updateDbmsMetaInfoDbmsUrlQuery,
								  getUpdateDatabaseMetaInfoVector("DbmsUrl"));

			conn.executeImmediate(updateDbmsMetaInfoDbmsTypeQuery,
								  getUpdateDatabaseMetaInfoVector("Dbms"));

			conn.executeImmediate(updateDbmsMetaInfoDbmsLoginNameQuery,
								  getUpdateDatabaseMetaInfoVector("DbmsLogin"));

			conn.executeImmediate(updateDbmsMetaInfoDbmsLoginPasswordQuery,
								  getUpdateDatabaseMetaInfoVector("DbmsPassword"));

			conn.commit(); transactionStarted = true;

			conn.release();conn = null;
		}
		catch (PersistentSessionException pse) {
			if (transactionStarted == false)
				try {
					conn.rollback();
				}
				catch (PersistentSessionException ignore) {
				}
			conn.release();conn = null;

			throw new RepositoryException(pse.getExceptionObject());
		}
	}

	private final void updateStructureVersion() throws RepositoryException{
		boolean transactionStarted = true;
		PersistentSession conn = getConnection();
		try {

			conn.beginWork();transactionStarted = false;
			conn.executeImmediate(updateStructureVersionQuery, getUpdateStructureVersionVector());
			// With no row updated, the transaction is committed rather than rolled back before the
			// error is thrown, since nothing changed.
			if (conn.getUpdateCount() <= 0)
			{
				conn.commit();
				conn.release();conn = null;
				throw new RepositoryException(msg.generateMsg(2114, CxMsgFormat.XRD_ERROR, "", "relationship definition ", getEntityName()));
			}

			conn.commit();transactionStarted = true;

			conn.release();conn = null;
		}
		catch (PersistentSessionException pse) {
			if (transactionStarted == false)
				try {
					conn.rollback();
				}
				catch (PersistentSessionException ignore) {
				}
			conn.release();conn = null;

			throw new RepositoryException(pse.getExceptionObject());
		}
	}


	/**************************************************************************************
		 Stores the encrypted dbms password of this relationship definition.
	**************************************************************************************/
	private final void updatePassword() throws RepositoryException{
		boolean transactionStarted = true;
		PersistentSession conn = getConnection();
		try {

			conn.beginWork();transactionStarted = false;
			conn.executeImmediate(updatePasswordQuery, getUpdatePasswordVector());
			if (conn.getUpdateCount() <= 0)
			{
				conn.commit();
				conn.release();conn = null;
				throw new RepositoryException(msg.generateMsg(2114, CxMsgFormat.XRD_ERROR, "", "relationship definition ", getEntityName()));
			}

			conn.commit();transactionStarted = true;

			conn.release();conn = null;
		}
		catch (PersistentSessionException pse) {
			if (transactionStarted == false)
				try {
					conn.rollback();
				}
				catch (PersistentSessionException ignore) {
				}
			conn.release();conn = null;

			throw new RepositoryException(pse.getExceptionObject());
	}
	}

	/**************************************************************************************
		 Stores the dbms URL of this relationship definition.
		 **/
	private final void updateDbmsURL() throws RepositoryException{
		boolean transactionStarted = true;
		PersistentSession conn = getConnection();
		try
			{
				conn.beginWork();
				transactionStarted = false;

				conn.executeImmediate(
					updateDbmsURLQuery,
					this.getUpdateDbmsURLVector()
				);

				if(conn.getUpdateCount() <= 0)
					{
						conn.commit();
						conn.release();
						conn = null;

						throw new RepositoryException(
							msg.generateMsg(
								2114,
								CxMsgFormat.XRD_ERROR,
								"",
								"relationship definition ",
								getEntityName()
							)
						);
					}

				conn.commit();
				transactionStarted = true;

				conn.release();
				conn = null;
			}
		catch(
			PersistentSessionException pse )
			{
				if( transactionStarted == false )
					{
						try
							{
								conn.rollback();
							}
						catch(
							PersistentSessionException ignore)
							{
								// no-op
							}
					}

				conn.release();
				conn = null;

				throw new RepositoryException( pse.getExceptionObject() );
			}
	}


	/**
	 * Adds a participant to this relationship definition. The role is added
	 * to the role hashtable with a delta status of INSERTED. The role entity
	 * will be written out only on write of the entire relationship.
	 *
	 * @param relnRole a Server.RepositoryServices.ReposRelnRole object.
	 * @throws RepositoryException if there are any repository related problems.
	 * @see Server.RepositoryServices.ReposRelnRole
	 * @see Server.RepositoryServices.SubEntityWrapper
	 */
	public final void addRole(ReposRelnRole relnRole) throws RepositoryException {
		if (isTraceEnabled(2))
			printTrace("Adding role " + relnRole.getEntityName() + " to " + this.getEntityName());

		SubEntityWrapper wrapper;

		if (roles == null)
			roles = new Hashtable(totalNumberOfRoles);

		wrapper = (SubEntityWrapper) roles.get(relnRole.getEntityName());

		// if the role is there already && it's not to be deleted, then it's a duplicate..
		if (wrapper != null && (wrapper.getStatus() != 3)) {
			throw new RepositoryException(msg.generateMsg(2103, CxMsgFormat.XRD_ERROR, getEntityVersion().toString() + " " + getEntityName() + ": ", "role", relnRole.getEntityName()));
		}

		// if there's relnDef written already, and a role has been deleted...
		if (wrapper != null) {
			wrapper.setDelegate(relnRole);
			wrapper.setStatus(2);
		} else {
			SubEntityWrapper newEntry = new SubEntityWrapper(relnRole, 2);
			roles.put(relnRole.getEntityName(), newEntry);
		}
	}

	/**
	 * <i>deleteRole</i> deletes the relationship role identified by the given
	 * <i>roleName</i>, if such a <i>role</i> exists as part of this
	 * relationship definition.
	 *
	 * @param roleName a String specifying the relationship role name.
	 * @throws RepositoryException if there are any repository related problems.
	 */
	public final void deleteRole(String roleName) throws RepositoryException {

		if (isSnapshotActive()) {
			throw new RepositoryException(msg.generateMsg(
			2009, CxMsgFormat.XRD_ERROR, getEntityName() + "." + roleName));
		}

			if (isTraceEnabled(4))
				printTrace("Deleting role " + roleName + " from " + getEntityName());

		// A definition with no roles loaded reports the role as not found.
		if (roles == null)
			throw new ReposEntityNotFoundException(msg.generateMsg(2109, CxMsgFormat.XRD_ERROR, getEntityVersion().toString() + " " + getEntityName(), "role", roleName));

		SubEntityWrapper wrapper = (SubEntityWrapper) roles.remove(roleName);

		if (wrapper == null) {
			throw new ReposEntityNotFoundException(msg.generateMsg(2109, CxMsgFormat.XRD_ERROR, getEntityVersion().toString() + " " + getEntityName(), "role", roleName));
		}

		// a role inserted in memory only needs no repository delete
		if (wrapper.getStatus() == 2)
			return;

		// this is a role that was already in the repository...
		ReposRelnRole role = getRoleFromTableEntry(wrapper);
		PersistentSession session = getConnection();

		try {

			role.delete(session);
			session.release();
		} catch (Exception e) {
			session.release();
			if (e instanceof InterchangeExceptions)
				throw new RepositoryException(((InterchangeExceptions)e).getExceptionObject());
			else {
				CxVector extras = new CxVector(5);
				extras.addElement("");
				extras.addElement("role");
				extras.addElement("name");
				extras.addElement("relationship definition");
				extras.addElement(getEntityName());
				extras.addElement(e.toString());
				throw new RepositoryException(msg.generateMsg(2120, CxMsgFormat.XRD_ERROR, extras));
			}
		}
	}


	/**
	 * <i>deleteRoleSoft</i> deletes, in memory, the relationship role identified by the
	 * given <i>roleName</i>, if such a <i>role</i> exists as part of this
	 * relationship definition.
	 *
	 * @param roleName a String specifying the relationship role name.
	 * @throws ReposEntityNotFoundException if <i>roleName</i> cannot be found in
	 * in-memory list of roles.
	 */
	public final void deleteRoleSoft(String roleName) throws ReposEntityNotFoundException {

		if (isTraceEnabled(4))
			printTrace("Deleting (in-memory) role " + roleName + " from " + getEntityName());

		if (roles == null)
			throw new ReposEntityNotFoundException(msg.generateMsg(2109, CxMsgFormat.XRD_ERROR, getEntityVersion().toString() + " " + getEntityName(), "role", roleName));

		SubEntityWrapper wrapper = (SubEntityWrapper) roles.get(roleName);
		if (wrapper == null)
			throw new ReposEntityNotFoundException(msg.generateMsg(2109, CxMsgFormat.XRD_ERROR, getEntityVersion().toString() + " " + getEntityName(), "role", roleName));

		// Status 2 marks a role that exists only in memory. Dropping its last delegate or the
		// entry is enough, because nothing is stored yet.
		if (wrapper.getStatus() == 2) {
			if (wrapper.size() > 1)
				// remove the last delegate...
				wrapper.remove(wrapper.size()-1);
			else
				// removes entry altogether
				roles.remove(roleName);
		} else {
			// otherwise if a repository instance exists, mark it for delete
			wrapper.setStatus(3);
		}
	}

	/**
	 * <i>getAllRoles</i> returns an Enumeration of all relationship roles
	 * not marked for delete.
	 *
	 * @return an Enumeration of all relationship roles not marked for delete.
	 */
	public final Enumeration getAllRoles() {
		if (roles == null)
			return (new CxVector(1)).elements();

		Hashtable temp = new Hashtable();
		Enumeration o = roles.elements();
		while (o.hasMoreElements()) {
			SubEntityWrapper wrapper = (SubEntityWrapper) o.nextElement();

			// if it is not a pending delete instance...
			if (wrapper.getStatus() != 3) {
                RepositoryEntity entity = this.getRoleFromTableEntry(wrapper);
				temp.put(entity.getEntityName(), entity);
            }
		}
		return temp.elements();
	}

	/**
	 * Stores all relationship roles in this relationship definition to the
	 * relationship repository.
	 *
	 * @param session the open immediate <i>PersistentSession</i> object.
	 * @throws RepositoryException if there are any repository related problems.
	 * @see Server.RepositoryServices.SubEntityWrapper
	 */
	private final void writeAllRoles(PersistentSession session) throws RepositoryException {
		SubEntityWrapper wrapper;
		ReposRelnRole role;

		if (roles == null)
			return;

		Enumeration rolesEnum = roles.elements();
		while (rolesEnum.hasMoreElements()) {
			wrapper = (SubEntityWrapper) rolesEnum.nextElement();
			int howMany = wrapper.size();
			for (int i = 0; i < howMany; i++) {
				// Index 0 is always read, because a delete either removes element 0 or the whole
				// entry. A write resets the status of element 0 only.
				role = getRoleFromTableEntry(wrapper, 0);
				// manually test for delete marks..
				if (wrapper.getStatus(i) == 3) {
					// we need to actually delete it.
					// remove and that entry altogether
					if (wrapper.size() ==1)
						roles.remove(role.getEntityName());
					else
						// not to lose what's in there...
						wrapper.remove(0);
					role.delete(session);

				} else {
					wrapper.setStatus(1, 0);
					role.write(session);
			 	}
			}

		}
	}

	/**
	 * Deletes all relationship roles in this relationship definition from the
	 * relationship repository.
	 *
	 * @param session the open <i>PersistentSession</i> object.
	 * @throws RepositoryException if there are any repository related problems.
	 * @see Server.RepositoryServices.SubEntityWrapper
	 */
	private final void deleteAllRoles(PersistentSession session) throws RepositoryException {

		if (isSnapshotActive()) {
			throw new RepositoryException(msg.generateMsg(
			2009, CxMsgFormat.XRD_ERROR, getEntityName()));
		}

		SubEntityWrapper wrapper;
		ReposRelnRole role;

		if (roles == null)
			return;

		Enumeration rolesEnum = roles.elements();
		while (rolesEnum.hasMoreElements()) {
			wrapper = (SubEntityWrapper) rolesEnum.nextElement();
			role = getRoleFromTableEntry(wrapper, 0);
			// The role is taken out of the table before its repository delete, so a failed delete
			// still leaves it missing from memory.
			roles.remove(role.getEntityName());

			// A role not yet written needs no repository delete; the loop goes on with the next
			// role.
			if (wrapper.getStatus(0) == 2)
				continue;     // this is a relnDef which wasn't yet written out...
			// otherwise if a repository instance exists
			role.delete(session);
		}
	}

	/**
	 * Tries to find a role corresponding to the given <i>roleName</i> in the
	 * in-memory roles list.
	 * @param roleName
	 * @return the role found
	 * @throws RepositoryException if no such role exists
	 */
	public final ReposRelnRole findRole(String roleName) throws RepositoryException {
		ReposRelnRole foundRole = null;
		SubEntityWrapper subEntity = null;
		if (roles != null) {
			subEntity = (SubEntityWrapper) roles.get(roleName);
			if (subEntity != null && subEntity.getStatus(0) != 3)
				foundRole = getRoleFromTableEntry(subEntity, 0);
		}

		if (foundRole == null)
			throw new RepositoryException(msg.generateMsg(2219,
				CxMsgFormat.XRD_ERROR, roleName, getEntityName()));
		else
			return foundRole;
	}

	/**
	 * Creates a new empty role owned by this relationship definition.
	 * @param roleName
	 * @return the new role
	 */
	public final ReposRelnRole createEmptyRole(String roleName) throws RepositoryException {
		return new ReposRelnRole(roleName, getEntityName(), getEntityVersion(),
			"Relationship definition \"" + getEntityName() + "\"");
	}

	/**
	 * Returns the repository structure version of the relationship repository structure.
	 *
	 * @return a CxVersion object specifying the repository structure version.
	 */
	public final CxVersion getStructureVersion() {
			return structureVersion;
	}

	/**
	 * Sets the repository structure version of the relationship repository
	 * structure to the given structureVersion.
	 *
	 * @param structureVersion a CxVersion object.
	 */
	public final void setStructureVersion(CxVersion structureVersion) {
		this.structureVersion = structureVersion;
		dirty = true;
	}

	/**
	 * Returns the status of the relationship definition. The return type is
	 * an integer value of combined flags.
	 *
	 * @return an integer value holding the status of the relationship.
	 */
	public final int getStatus() {
		return status;
	}

	/**
	 * Sets the status of the relationship definition with the given integer
	 * value of combined flags.
	 *
	 * @param status an integer holds the status of the relationship.
	 */
	public final void setStatus(int status) {
		this.status = status;
		dirty = true;
	}

	/**
	 * <p>Returns the URL of the DBMS server hosting the relationship runtime data.
	 * In case this attribute was not specified, the global default
	 * value <i>dbmsURL</i> is returned if specified, otherwise the repository
	 * JDBC connection name. </p>
	 *
	 * @return a String object specifying the DBMS URL of the relationship data.
	 * @see RelnDefinitionGlobalDefaults
	 */
	public final String getDbmsURL() {
		// The URL is resolved in order: own value, then global default, then the repository's JDBC
		// connection name.
		if (!isUnspecified(this.dbmsURL))
			return dbmsURL;

		if (globalDefaults != null) {
			String dbmsURL = globalDefaults.getDbmsURL();
			if (!isUnspecified(dbmsURL)) {
				return dbmsURL;
			}
		}

		return RepositoryEntity.getJdbcConnectionName(); // should not use this if passed session is not to repository DB
	}

	/**
	 * Sets the DBMS URL of the relationship data to the given <i>dbmsURL</i>.
	 * The value should only identify a valid named DB called by the jdbc
	 * name server.
	 *
	 * @param dbmsURL a String specifying the DB URL.
	 * @throws RepositoryException if there are any repository related problems.
	 */
	public final void setDbmsURL(String dbmsURL) throws RepositoryException {
		// Blank input is stored as null so that the getter falls back to the defaults.
		if (isUnspecified(dbmsURL))
			this.dbmsURL = null;
		else
			this.dbmsURL = dbmsURL;

		dirty = true;

		// mark the connection pools as stale...
		poolInitialized = false;
	}

	/**
	 * Returns true if the <i>dbmsURL</i> was not specified.
	 *
	 * @return a boolean value specifying if the <i>dbmsURL</i> was not specified.
	 */
	public final boolean isDbmsURLFromDefault() {
		return isUnspecified(this.dbmsURL);
	}


	/**
	 * <p>Returns the login name of the DBMS server hosting the relationship runtime data.
	 * In case this attribute was not specified, the global default
	 * value <i>dbmsLogin</i> is returned if specified, otherwise the repository
	 * login name. </p>
	 *
	 * @return a String object specifying the DBMS login of the relationship data.
	 * @see RelnDefinitionGlobalDefaults
	 */
	public final String getDbmsLoginName() {

		if (!isUnspecified(this.dbmsLogin))
			return dbmsLogin;

		if (globalDefaults != null) {
			String dbmsUserId = globalDefaults.getDbmsLoginName();
			if (!isUnspecified(dbmsUserId)) {
				return dbmsUserId;
			}
		}

		// Falls back to the repository config, and if that lookup throws, to CxContext.userId.
		return getRepositoryDbmsLoginName();
	}

	/**
	 * Sets the DBMS login name of the relationship data to the given <i>dbmsLogin</i>.
	 *
	 * @param dbmsLogin a String specifying the DB login.
	 * @throws RepositoryException if there are any repository related problems.
	 */
	public final void setDbmsLoginName(String dbmsLogin) throws RepositoryException {

		if (isUnspecified(dbmsLogin)) {
			this.dbmsLogin = null;
		} else {
			this.dbmsLogin = dbmsLogin;
		}
		dirty = true;

		// force reinitialization of connection pool...
		poolInitialized = false;

	}


	/**
	 * Returns true if the <i>dbmsLogin</i> was not specified.
	 *
	 * @return a boolean value specifying if the <i>dbmsLogin</i> was not specified.
	 */
	public final boolean isDbmsLoginNameFromDefault() {
		return isUnspecified(this.dbmsLogin);
	}



	/**
	 * <p>Returns the relationship DBMS login password.
	 * In case this attribute was not specified, the global default
	 * value <i>dbmsPassword</i> is returned if specified, otherwise the
	 * repository password. </p>
	 *
	 * @param isEncrypted true to return the stored (encrypted) value.
	 * @return a String object specifying the DBMS password of the relationship data.
	 * @see RelnDefinitionGlobalDefaults
	 */
	public final String getDbmsPassword(boolean isEncrypted) {

		if (!isUnspecified(dbmsPassword)) {

			// Only a password stored on this definition is ever encrypted. Values from the global
			// defaults and the repository config are returned as they are, whatever isEncrypted
			// says.
			if (isEncrypted) {
				return dbmsPassword;
			}
			else {
				String pwd = dbmsPassword;

				try {

					// The install ID is looked up once per object and also cached in CxContext for
					// other objects. If the lookup fails, the error is logged and decryption is
					// tried with a null ID.
					if (DBInstallID == null) {

						if (CxContext.DBInstallID == null) {

								ReposSysInfo sys = null;

								try {
										sys = (new ReposSysInfo()).retrieve("DBInstallId");
										CxContext.DBInstallID = sys.getValue();
								}
								catch (RepositoryException repe) {
										CxContext.log.logMsg(repe.getMessage());
								}

						}
						DBInstallID = CxContext.DBInstallID;  
					}


					// The cached helper is shared by threads reading this definition, so each
					// decrypt call holds its lock.
					synchronized(cachedEncrypthelper){
					return cachedEncrypthelper.decrypt(pwd, DBInstallID);
					}
				}
				catch (EncryptionException ee)
				{
						CxContext.log.logMsg(ee.getMessage());
						// If decryption fails, the stored value is returned as it is, so callers
						// may get the encrypted text in place of the password.
						return dbmsPassword;
				}
			}
		}

		if (globalDefaults != null) {
			String dbmsGlobalDefault = globalDefaults.getDbmsPassword();
			if (!isUnspecified(dbmsGlobalDefault)) {
				return dbmsGlobalDefault;
			}
		}

		return getRepositoryDbmsPassword();
	}


	/**
	 * Sets and encrypts the DBMS password.
	 *
	 * @param dbmsPassword the plain password
	 * @exception RepositoryException
	 */
	public final void setDbmsPassword(String dbmsPassword) throws RepositoryException {
		setDbmsPassword(null, dbmsPassword);
	}






	/**
	 * Sets the DBMS password for the given relationship to the given password for
	 * the relationship data. The method allows null as a parameter.
	 *
	 * @param dbmsPassword a String specifying the DB password for the relationship data.
	 * @throws RepositoryException if there are any repository related problems.
	 */

	public final void setDbmsPassword(PersistentSession conn, String dbmsPassword) throws RepositoryException {

		if (isUnspecified(dbmsPassword)) {
			this.dbmsPassword = null;
		} else {
			this.dbmsPassword = encryptDbmsPassword( conn, dbmsPassword);
		}
		dirty = true;

		// force reinitialization of connection pool...
		poolInitialized = false;
	}

	/**
	 * Encrypts the given password.
	 *
	 * @param dbmsPassword the plain password
	 * @return the encrypted password
	 * @exception RepositoryException
	 */

	public final String encryptDbmsPassword(
			String dbmsPassword
	)
			throws RepositoryException {

		return this.encryptDbmsPassword(null, dbmsPassword);
	}

	/**
	 * Encrypt the password, installID from the repository will be used for encryption
	 *
	 * @param session The connection to get the InstallID
	 * @param dbmsPassword A String containing the dbmspassword
	 * @return The encrypted password
	 * @exception RepositoryException if there are any errors
	 */
		public final String encryptDbmsPassword(
				PersistentSession session,
				String dbmsPassword
		)
				throws RepositoryException {

				ReposSysInfo sys = null;
				String result = null;

				// A null or blank password gives null, so the column is written as SQL NULL and
				// the getter falls back to the defaults.
				if( isUnspecified( dbmsPassword ) )
					{
						return null;
					}

				try
					{
							// A fresh install ID is read on each call and stored in DBInstallID.
							// With a null session the ReposSysInfo lookup picks its own
							// connection.
							sys = (new ReposSysInfo()).retrieve(session, "DBInstallId");
							DBInstallID = sys.getValue();

							CxEncryptJavaInterface encrypt = new CxEncryptJavaInterface();

							result = encrypt.encrypt(dbmsPassword, DBInstallID);
					}
				catch (EncryptionException ee)
					{
						CxContext.log.logMsg(ee.getMessage());
						// If encryption fails, the plain password is returned and then stored.
						// Readers that try to decrypt it later fall back to returning it as it is.
						result = dbmsPassword;
					}

			return result;
		}


	/**
	 * Returns true if the <i>dbmsPassword</i> was not specified.
	 *
	 * @return a boolean value specifying if the <i>dbmsPassword</i> was not specified.
	 */
	public final boolean isDbmsPasswordFromDefault() {
		return isUnspecified(dbmsPassword);
	}

	/**
	 * Returns the relationship type for the relationship definition.
	 *
	 * @return a String object specifying the relationship type.
	 * @see #RELN_TYPE_IDENTITY
	 * @see #RELN_TYPE_NON_IDENTITY
	 */
	public final String getRelationshipType() {

		if (relationshipType == null)
			return "";
		else
			return relationshipType;
	}

	/**
	 * Sets the working relationship type to the given relationship type.
	 *
	 * @param relnType a String holding a relationship type.
	 * @throws RepositoryException if there are any repository related problems.
	 */
	public final void setRelationshipType(String relnType) throws RepositoryException {
		// Only the two relationship types are accepted, ignoring case, and the value is stored as
		// given.
		if (!(relnType.equalsIgnoreCase(RELN_TYPE_IDENTITY)) && !(relnType.equalsIgnoreCase(RELN_TYPE_NON_IDENTITY)))
				throw new RepositoryException(msg.generateMsg(2109, CxMsgFormat.XRD_ERROR, "", relnType, getEntityName()));

		dirty = true;
		relationshipType = relnType;
	}

	/**
	 * Returns the DBMS type for relationship to hold any runtime data. In case
	 * no DBMS type was specified, the global default or else the configured
	 * repository DBMS type is returned.
	 */
	public final int getDBMS() {

		int retVal = INVALID_DBMS_TYPE;
		// A DBMS type is resolved in order: own value, then the global default, then the
		// configured repository type. An unrecognised own name also falls through to the
		// configured type.
		if (!isUnspecified(dbms)) {
			retVal = dbmsStringTypeToIntType(dbms);
		} else {
			if (globalDefaults != null) {
				retVal = globalDefaults.getDbmsType();
			}
		}

		// if still not set take the info from the configured DB type
		if (retVal == INVALID_DBMS_TYPE) {
			retVal = getConfiguredDbms(); //retrieve the Configuration information
		}

		return retVal;

	}

	/**
	 * Returns true if the <i>dbmsType</i> was not specified.
	 *
	 * @return a boolean value specifying if the <i>dbmsType</i> was not specified.
	 */
	public final boolean isDbmsTypeFromDefault() {
		return isUnspecified(dbms);
	}

	/**
	 * Maps a DBMS type name to its integer DBMS type.
	 *
	 * @param retVal a String specifying the DBMS type.
	 * @return the integer DBMS type or INVALID_DBMS_TYPE.
	 */

	public static int dbmsStringTypeToIntType(String retVal){

		int iRetval = INVALID_DBMS_TYPE;



		// Names are matched ignoring case. Blank or unknown names give INVALID_DBMS_TYPE (-1).
		if (!isUnspecified(retVal)) {
			if (retVal.equalsIgnoreCase(RELN_DBMS_TYPE_ORACLE)) {
				iRetval = 3;
			} else if (retVal.equalsIgnoreCase(RELN_DBMS_TYPE_SQL_SERVER)) {
				iRetval = 1;
			} else if (retVal.equalsIgnoreCase(RELN_DBMS_TYPE_DB2)) {
				iRetval = 5;
			} else if (retVal.equalsIgnoreCase(RELN_DBMS_TYPE_INFORMIX)) {
				iRetval = 4;
			} else if (retVal.equalsIgnoreCase(RELN_DBMS_TYPE_SQL_ANYWHERE)) {
				iRetval = 2;
			}

		}



		return iRetval;
	}


	private String dbmsIntTypeToStringType(int dbmsType){
		String retVal;
		// Any type other than 2, 3, 4 or 5 maps to "SqlServer", including INVALID_DBMS_TYPE.
		switch (dbmsType ) {
			case 2:
				retVal = RELN_DBMS_TYPE_SQL_ANYWHERE;
				break;
			case 3:
				retVal =  RELN_DBMS_TYPE_ORACLE;
				break;
			case 4:
				retVal =  RELN_DBMS_TYPE_INFORMIX;
				break;
			case 5:
				retVal =  RELN_DBMS_TYPE_DB2;
				break;
			default:
				retVal =  RELN_DBMS_TYPE_SQL_SERVER;
				break;
		}

		return retVal;

	}


	public final void setDBMS(int dbMS) throws RepositoryException{

		// Only types 3, 1 and 5 can be set. Informix and SQLAnywhere are rejected even though the
		// reverse mapping names them.
		if (dbMS == 3) {
			dbms = RELN_DBMS_TYPE_ORACLE;
		} else if (dbMS == 1) {
			dbms = RELN_DBMS_TYPE_SQL_SERVER;
		} else if( dbMS == 5 )
			{
				dbms = RELN_DBMS_TYPE_DB2;
			}
		else {
			throw new RepositoryException(
				msg.generateMsg(
					2174,
					CxMsgFormat.XRD_ERROR,
					String.valueOf( dbMS ),
					getEntityName()
				)
			);
		}

		dirty = true;

		// mark the connection pools as stale...
		poolInitialized = false;
	}

	/**
	 * This method returns the <i>isFrozenVersion</i> flag.
	 *
	 * @return a boolean value specifying the <i>isFrozenVersion</i> flag.
	 */
	public final boolean getIsFrozenVersion() {
		return isFrozenVersion;
	}

	/**
	 * This method sets the <i>isFrozenVersion</i> flag to the given <i>isFrozenVersion</i>.
	 *
	 * @param isFrozenVersion a boolean value specifying the new <i>isFrozenVersion</i> flag.
	 */
	public final void setIsFrozenVersion(boolean isFrozenVersion) {
		this.isFrozenVersion = isFrozenVersion;
		dirty = true;
	}


	// to recognize relnDef objects read out of the repository
	public final void setIsNewObject(boolean isNewObject) {
		this.isNewObject = isNewObject;
	}


	/**
	 * This method assigns the given global defaults object to the relationship definition.
	 *
	 * @param globalDefaults the given global defaults object.
	 */
	public final void setGlobalDefaults(RelnDefinitionGlobalDefaults globalDefaults) {
		this.globalDefaults = globalDefaults;
	}

	/**
	 * This method returns the currently assigned global defaults object.
	 *
	 * @return a <i>RelnDefinitionGlobalDefaults</i> object holding the assigned global defaults.
	 */
	public final RelnDefinitionGlobalDefaults getGlobalDefaults() {
		return globalDefaults;
	}

	/**
	 * Decides if <i>this</i> relationship definition represents the object
	 * containing the global defaults for all relationship definitions.
	 *
	 * @return a boolean value.
	 */
	public boolean isGlobalDefault() {
		return isGlobalDefault(getEntityName());
	}

	/**
	 * Decides if the provided name specifies the entity name of the relationship
	 * definition object containing the global defaults for all relationship definitions.
	 *
	 * @return a boolean value.
	 */
	public static boolean isGlobalDefault(String relName) {
		// Null is never the global default. The name is compared ignoring case.
		return null != relName && relName.equalsIgnoreCase("System Global Defaults");
	}

	/**
	 * This method sets the name for the relationship definition with the given
	 * definition name. The name should only contain letters and digits, start
	 * with a letter and be at most MAX_NAME_SIZE characters long. The
	 * rule does not hold for the global defaults system entity name "System Global Defaults".
	 *
	 * @param relnDefName a String specifying a relationship definition name.
	 * @throws RepositoryException if there are any repository related problems.
	 */
	public final void setRelationshipDefinitionName(String relnDefName) throws RepositoryException {

		validateName(relnDefName);

		setEntityName(relnDefName);

		if (roles != null) {
			Enumeration rolesEnum = roles.elements();
			while (rolesEnum.hasMoreElements()) {
				SubEntityWrapper wrapper = (SubEntityWrapper) rolesEnum.nextElement();
				ReposRelnRole role = getRoleFromTableEntry(wrapper);
				role.setOwnerName(relnDefName);
			}
		}

	}



	private ReposRelnRole getRoleFromTableEntry(Object delegate) {
		return getRoleFromTableEntry((SubEntityWrapper)delegate);
	}

	private ReposRelnRole getRoleFromTableEntry(SubEntityWrapper delegate) {
		// With no index given, the newest delegate, the last one, is used.
		return getRoleFromTableEntry(delegate, delegate.size()-1);
	}

	/**
	 * A null wrapper gives a null role rather than an exception.
	 */
	private ReposRelnRole getRoleFromTableEntry(Object delegate, int tableEntry) {
		return getRoleFromTableEntry((SubEntityWrapper)delegate, tableEntry);
	}

	private ReposRelnRole getRoleFromTableEntry(SubEntityWrapper delegate, int tableEntry) {
		ReposRelnRole rtnVal = null;
		if (delegate != null)
			rtnVal = (ReposRelnRole)delegate.getDelegate(tableEntry);
		return rtnVal;
	}





	/**
	 * Helper method for checking if the passed in String <i>attr</i> is
	 * uninitialized (i.e. it is null).
	 *
	 * @param attr a String containing some attribute value.
	 * @return true if <i>attr</i> is null or blank.
	 */
	private static boolean isUnspecified(String attr) {
		// Whitespace-only text counts as unset, the same as null.
		return attr == null || attr.trim().equalsIgnoreCase("");
	}

	/**
	 * Returns String with repository login user name
	 */
	public static String getRepositoryDbmsLoginName() {

		String dbmsUser;
		try {
			dbmsUser=  CxContext.config.getAttrValue(
							"REPOSITORY",
							DBMS_USER_NAME_CONFIG_PROP);
		} catch (CxConfigException e) {
				dbmsUser = CxContext.userId;
		}
		return dbmsUser;
    }



	/**
	 * Returns String with repository login password
	 */
	public static String getRepositoryDbmsPassword() {
			String dbmsPass;
			try {
				 dbmsPass = CxContext.config.getAttrValue(
					"REPOSITORY",
					DBMS_PASSWORD_CONFIG_PROP);
			} catch (CxConfigException e) {
					dbmsPass = CxContext.password;
			}

		return dbmsPass;
	}


	/**
	 * Obtains a connection to the relationship database for this relationship
	 * definition. <p>Note: This is from the connection pools.</p>
	 *
	 * @param skipRegistration
	 *
	 * @return a PersistentSession object from one the connection pools.
	 * @throws RepositoryException if there are any repository related problems.
	 * @see #getDbmsURL()
	 */
	public PersistentSession getRelationshipConnection(boolean skipRegistration) throws RepositoryException {
		PersistentSession result = this.getRelConnection();

		if (!skipRegistration)
			registerRuntimeAccessors(result);

		return result;
	}

	/**
	 *  Return true if the status is set to
	 *  STATUS_RUNTIME_SCHEMA_COMPATIBLE
	 */
	public boolean hasCompatibleRuntimeSchema() {
		return (status & ReposRelnDefinition.STATUS_RUNTIME_SCHEMA_COMPATIBLE) == ReposRelnDefinition.STATUS_RUNTIME_SCHEMA_COMPATIBLE;
	}

	/**
	 * Obtains a connection to the relationship database for this relationship
	 * definition. <p>Note: Without connection pooling, this immediate
	 * connection has to be closed using session.release() after its use.</p>
	 *
	 * @return a PersistentSession object.
	 * @throws RepositoryException if there are any repository related problems.
	 * @see #getDbmsURL()
	 */
	public PersistentSession getRelationshipConnection() throws RepositoryException {
		return getRelationshipConnection(false);
	}


	/**
	 * Obtains a connection to the relationship database for this relationship
	 * definition. <p>Note: Without connection pooling, this immediate
	 * connection has to be closed using session.release() after its use.</p>
	 *
	 * @return a PersistentSession object.
	 * @throws RepositoryException if there are any repository related problems.
	 * @see #getDbmsURL()
	 */
	public PersistentSession getRelConnection() throws RepositoryException {
		PersistentSession result = null;

		   // The first call opens a connection with the current effective settings and sets up the
		   // pool. Later calls take from the pool until a setter for URL, login, password or type
		   // clears poolInitialized.
		   if (!poolInitialized) {
					   result = getConnection(
								getDbmsURL(),
								getDbmsLoginName(),
								getDbmsPassword(false),
								dbmsIntTypeToStringType(getDBMS())
							);
			poolInitialized=true;
		   } else {
		   		 result = getConnectionFromPool();
		   }
		return result;
	}

	/**
	 * Helper method, to map from from ReposRelnDefinition to a CxVector
	 * use for update a repository.
	 *
	 * @return a Vector containing parameters for the <i>updateQuery</i>.
	 * @throws RepositoryException if there are any repository related problems.
	 */
	private CxVector getUpdateVector() throws RepositoryException {

		CxVector vector = mapToVector();

		// updateQuery puts name and contentVersion last, in its WHERE clause. So the first two
		// elements of the mapToVector order are moved to the end, and the other eight stay in
		// column order.
		String id = (String)vector.firstElement();
		vector.removeElementAt(0);
		String version = (String) vector.firstElement();
		vector.removeElementAt(0);

		vector.addElement(id);
		vector.addElement(version);

		return vector;
	}


	private final CxVector getUpdateStateVector() throws RepositoryException {

		CxVector vector = new CxVector();

		validateObjectAttributes();

		vector.addElement(new Integer(status));
		vector.addElement(getEntityName());
		vector.addElement(getEntityVersion().toString());

		return vector;
	}


	private final CxVector getUpdatePasswordVector() throws RepositoryException {

		CxVector vector = new CxVector();

		validateObjectAttributes();

		vector.addElement(getDbmsPassword(true));
		vector.addElement(getEntityName());
		vector.addElement(getEntityVersion().toString());

		return vector;
	}

	/**************************************************************************************
					This Is the vector used for updating the DbmsURL
		**/
	private final CxVector getUpdateDbmsURLVector() throws RepositoryException{
		CxVector vector = new CxVector();
		 validateObjectAttributes();
		vector.addElement(getDbmsURL());
		vector.addElement(getEntityName());
		vector.addElement(getEntityVersion().toString());
		return vector;
	}


	/**
	 * This method registers the runtime accessors -
	 * after a persistent session connection to the relationship database
	 * has been secured.
	 *
	 * @param session the opened relationship database session.
	 * @throws RepositoryException if there are any repository related problems.
	 */
	private void registerRuntimeAccessors(PersistentSession session) throws RepositoryException {


		// ID_GENERATOR names this definition's own accessor, so each definition registers and
		// checks its own ID procedure.
		if (!runtimeAccessorsAlreadyRegistered(session)) {
			setIdGenAccessors();

			registerRuntimeSQLAccessors( session );
		}

		//
		// now register for all roles & participants any runtime
		// statements and accessors.
		//
		if (roles != null) {
			Enumeration rolesEnum = roles.elements();
			while (rolesEnum.hasMoreElements()) {
				SubEntityWrapper wrapper = (SubEntityWrapper)rolesEnum.nextElement();
				ReposRelnRole r = getRoleFromTableEntry(wrapper);
				r.setRuntimeDBMS(this.getDBMS());
				r.setLogicalDeleteSeqName(this.LOGICAL_DELETE_SEQUENCE_NAME);

				// we do not have runtimeSQLAccessors for the role type == generic
				// so we will not attempt to register the accessors of a null runtime table..
				if (this.relationshipType.equals(RELN_TYPE_IDENTITY) &&
					r.getRoleType().equals("Generic")) {
					continue;
				}

				r.registerRuntimeAccessors(session, lastStartDate);
			}
		}
	}

	/**
	 * Helper method for testing if runtime accessors are already registered
	 * with the given open persistent session object.
	 *
	 * @param session an open persistent session object.
	 * @return true if runtime accessors are already registered, false otherwise.
	 */
	private boolean runtimeAccessorsAlreadyRegistered(PersistentSession session) {
		return session.isAccessorRegistered(ID_GENERATOR);
	}

	/**
	 * This method sets up the accessor to the id generator stored procedure.
	 */
	private void setIdGenAccessors() {
		ID_GENERATOR_ACCESSOR = "{call " + getRuntimeSequenceSP() + " (?) }";
    }

	/**
	 * Helper method for registering runtime accessors with the
	 * given open persistent session object.
	 *
	 * @param session an open persistent session object.
	 */
	private void registerRuntimeSQLAccessors(PersistentSession session) throws RepositoryException{
		// A duplicate registration is ignored, so calling this again with the same session is
		// harmless.
		try {
			session.registerAccessor(ID_GENERATOR, ID_GENERATOR_ACCESSOR);
		} catch (DuplicateAccessorException illegal) {
		} catch (PersistentSessionException e) {
			throw new RepositoryException(e.getExceptionObject());
		}
	}


	/**
	 * This method returns the unique sequence name used to derive all runtime
	 * objects (<i>tables, stored procedures</i>) for a version of a relationship
	 * definition. Since different versions of the relationship can coexist, the
	 * full name of a sequence is the concatenation of the relationship name and
	 * the relationship version (Oracle and DB2); otherwise the shared sequence table name.
	 *
	 * @return a String object specifying the runtime sequence name.
	 */
	private String getRuntimeSequenceName() {
		// The result is the base for the sequence, for the "_SP" procedure and, with
		// LOGICAL_DELETE_SEQUENCE_BEG, for the logical delete sequence. Changing the format
		// orphans runtime objects already created under the old names.
		String vers = null;
		if (getDBMS() != 3 && getDBMS() != 5)
			return IDENTITY_TABLE;

		// The version is split on dots and whitespace and the pieces are joined with underscores.
		// For example, name "Cust" at version "1.0.2" gives "Cust_1_0_2", so each version gets its
		// own sequence and procedure names. Only types 3 and 5 get this per-version name; every
		// other type shares IDENTITY_TABLE.
		StringTokenizer vtok = new StringTokenizer(getEntityVersion().toString(), ". \t\n\r");

		vers = "";
		while (vtok.hasMoreTokens()) {
			vers += vtok.nextToken();
			if (vtok.hasMoreTokens())
				vers += "_";    // to insure version uniqueness
		}
		return getEntityName() + "_" + vers;
}

	private String getRuntimeSequenceSP() {
		return getRuntimeSequenceName() + "_SP";
	}


    public CxVector getIdGenInputVector()
    {
        return (CxVector)null;
    }

    public CxVector getIdGenOutputVector() {
			String dbType;

			// Types 3 and 5 get the upper-case type name; all others get lower case.
			if (getDBMS() == 3 || getDBMS() == 5)
					dbType = "INTEGER";
	    else
					dbType = "integer";

			StoredProcedureOutParam outParam =
				new StoredProcedureOutParam(
					ID_GENERATOR_SPROC_ID_INDEX,
					dbType);

			CxVector vOut = new CxVector( 2 );

			// The size is set to 2 so that index ID_GENERATOR_SPROC_ID_INDEX (1) exists. Slot 0
			// stays null.
			vOut.setSize(2);
			vOut.setElementAt( outParam, ID_GENERATOR_SPROC_ID_INDEX );

			return vOut;
	}







	/**********************************************************
		 *
		 *  Checks that the string starts with a letter and
		 *  contains only letters and digits
		 *
		 * @param inString a String to perform check on
		 * @return The validity boolean
		 */
	public static boolean stringIsLettersAndDigitsWithFirstCharacterALetter(String inString) {
		// Null or empty input is rejected before c[0] is read.
		if(inString == null)
			return false;
		if(inString.length() == 0)
			return false;
		char[] c = inString.toCharArray();
		// make sure first char is alphabetic
		if(!Character.isLetter(c[0]))
			return false;
		// if we get here char[0] is alphabetic so now make sure entire string is alpha num
		for(int ii=1; ii < c.length; ii++) {
			if(!Character.isLetterOrDigit(c[ii]))
				return false;
		}
		return true;
	}


	public void validateName(String name) throws RepositoryException {
	// skip global default for manager init...
	if (isGlobalDefault(name))
		return;

	// A valid name starts with a letter, holds only letters and digits and is at most
	// MAX_NAME_SIZE (8) long. For example "Cust01" passes and "1Cust" or "CustomerX" fail.
	if (name == null || !stringIsLettersAndDigitsWithFirstCharacterALetter(name))
		throw new RepositoryException(msg.generateMsg(
			2205,
			CxMsgFormat.XRD_ERROR,
			name));

	else if (name.length() > MAX_NAME_SIZE)
		throw new RepositoryException(msg.generateMsg(
			2206,
			CxMsgFormat.XRD_ERROR,
			name,
			String.valueOf(MAX_NAME_SIZE)));
	}

		// an unset state counts as active
		public int getState(){
				// A status with no state bits reads as active. Code that compares getState() with
				// STATUS_ACTIVE_STATE therefore also matches records whose state bits were never
				// set.
				int retVal = (getStatus() & STATE_MASK);
				if(retVal == 0 ){
					return STATUS_ACTIVE_STATE;
				}
				return retVal;
		}

		public boolean isSnapshotActive(String name) {
		ReposRelnDefinition relDef;
		try {
			relDef = EngineGlobals.getEngine().getRelationship(name);
		} catch (MetaDataNotFoundException e) {
			return false;
		}
		return relDef.isActive();
	}

	public boolean isSnapshotActive() {
		return isSnapshotActive(getEntityName());
	}




	public boolean isActive() {
		int statusState = (getStatus() & STATE_MASK);
		// Active needs both an active (or empty) state and the schema-compatible bit. write and
		// update clear that bit until the DDL has run.
		if ((statusState == STATUS_ACTIVE_STATE || statusState == 0) && hasCompatibleRuntimeSchema())
			return true;
		return false;
	}


	public boolean isDeActive() {
		if ((getStatus() & STATE_MASK) == STATUS_DE_ACTIVE_STATE)
			return true;
		return false;
	}


	public boolean isUnAvailable() {
		if ((getStatus() & STATE_MASK) == STATUS_UNAVAILABLE_STATE)
			return true;
		return false;
	}


	public boolean isPause() {
		if ((getStatus() & STATE_MASK) == STATUS_PAUSE_STATE)
			return true;
		return false;
	}


	public void setState(int state) {
		// A value with no state bits is ignored, so setState(0) or setState(STATUS_STATIC) leaves
		// the current state as it is.
		if ((state & STATE_MASK) == 0)
			return;
		// Only the state bits are cleared. The schema-compatible, static and cached bits in status
		// survive a state change.
		status = status & (~STATE_MASK);    // mask out the active bits
		status |= state;        // stamp some on ...
	}

	public boolean getIsStatic() {
		return ( (status & STATUS_STATIC ) == STATUS_STATIC);
	}

	public void setIsStatic(boolean isstatic) {
		// The static bit is always cleared first, but dirty is set only when the bit is turned on.
		status &= ~STATUS_STATIC;
		if (isstatic) {
			status |= STATUS_STATIC;
			dirty = true;
		}
	}

	public boolean getIsCached() {
		return ( (status & STATUS_CACHED) == STATUS_CACHED);
	}

	public void setIsCached(boolean iscached) throws RepositoryException{
		// The cached bit is cleared before the check, so a rejected request still leaves caching
		// off in memory.
		status &= ~STATUS_CACHED;
		if (iscached)
		{	// only a static relationship can be cached
			if (!getIsStatic())
			{
				throw new RepositoryException(msg.generateMsg(
			2252, CxMsgFormat.XRD_ERROR, getEntityName()));
			}
			status |= STATUS_CACHED;
		}
		dirty = true;

		// Only definitions whose runtime schema is ready write the new status straight to the
		// repository and refresh the engine's copy.
		if(hasCompatibleRuntimeSchema())
		{
			try {
				this.updateStateInfo();
				//Update the Transient data structure
				EngineGlobals.getEngine().updateRelationshipDefinitionTable(this);
			}
			catch(RepositoryException re)
			{
					throw re;
			}
				}


			if(isSnapshotActive() && isActive())
		{
			EngineGlobals.getEngine().updateRelationshipDefinitionTable(this);
		}



	}





	//============================================================
	//=========> CwRunnable
	//============================================================
	public String getName() {
		return REL_HEADER + this.getEntityName();
	}


        public void start() throws RepositoryException {
			PersistentSession rcSession = null;
			PersistentSession session = null;

			int priorState;
						boolean updateDone = true;

			// Starting while the engine's copy is already active does nothing.
			if (this.isSnapshotActive()) {
				return;
			}

			if (this.isUnAvailable()) {
				throw new RepositoryException(msg.generateMsg(2217, CxMsgFormat.XRD_ERROR));
			}



			try
			{
					rcSession = getRelConnection();

				Enumeration enRole = this.getAllRoles();

				while (enRole.hasMoreElements()) {

									ReposRelnRole r = (ReposRelnRole)enRole.nextElement();
									String Type = r.getRoleType();

									//If the relationship type is of Identity and the role Type is generic then no need to Check
									if (this.relationshipType.equals(RELN_TYPE_IDENTITY) &&
										Type.equals("Generic")) {
										// no checking necessary, move on...
										continue;
									}

									String tableName = r.getFullyFormedRunTimeTableName();


									String tableOwner = r.getRunTimeTableOwner();

									String spName = r.getFullyFormedRunTimeSprocName();

									String spOwner = r.getRunTimeSprocOwner();

									if (tableOwner.equals("")) {
										tableOwner = null;
									}

									if (spOwner.equals("")) {
										spOwner = null;
									}

									  // identity, add and delete stored procs  -- or -- a runtime table
									  if (((tableName != null) && (spName != null)))
									  {
											boolean tableExists = rcSession.existsTable(null, tableName);
											boolean spExists = rcSession.existsStoredProcedure(spOwner, spName);
											if(tableExists && spExists) {
											// if table and identity obj exist move on...
												continue;
											}
											else
											{
								throw new RepositoryException(msg.generateMsg(2217, CxMsgFormat.XRD_ERROR));
											}
									  }

									} // end while Loop
				} // End try
			catch (PersistentSessionException pse)
			{
				throw new RepositoryException(pse.getExceptionObject());
						}
						finally
						{
				if (rcSession != null)
				{
					rcSession.release();rcSession = null;
				}
			}
	// end rc check

						session = this.getConnection();

			// The prior state is kept so that a failed state write can restore the object in
			// memory.
			priorState = this.getState();
			this.setState(STATUS_ACTIVE_STATE);
			try
			{
						session.beginWork();updateDone = false;

			session.executeImmediate(this.updateStateQuery, this.getUpdateStateVector());
			if (session.getUpdateCount() <= 0)
			{
								this.setState(priorState);
				session.commit();
								session.release();session = null;

								throw new RepositoryException(msg.generateMsg(2114, CxMsgFormat.XRD_ERROR, "", "relationship definition ", getEntityName()));
			}

						session.commit();
						updateDone = true;
						session.release();session = null;
					}
			catch (PersistentSessionException pse)
			{
					if (updateDone == false)
					{
						try
						{
											this.setState(priorState);
											session.rollback();
							}
						catch(PersistentSessionException ignore)
							{
							}
					}

					session.release();session = null;

					throw new RepositoryException(pse.getExceptionObject() );
			}

			//Update the Transient data structure
			EngineGlobals.getEngine().updateRelationshipDefinitionTable(this);
      	
		updateDomainMemberIdentities();

				// The start time is handed to roles when their runtime accessors are registered.
				lastStartDate = new Date();

	}



	public void stop() throws RepositoryException
	{
		if (!this.isSnapshotActive()) {
			return;
			}

			// The snapshot is deactivated first, so incrementSnapshotUseCount refuses new users.
			// The loop then waits until current users finish.
			this.deactivateSnapshot(getEntityName());
			while (snapshotInUse(getEntityName())) {
			try {
				// The loop polls every 100 ms until snapshotInUse is false.
				Thread.sleep(100);
			} catch (InterruptedException ignore) {
			}
		}

		CxContext.getGlobalInstanceQueue().deleteEntriesOfCaller(this.getSnapshotCopy(getEntityName()), false);


			try {

			this.deactivateOnDiskImage();

		} catch (RepositoryException re) {
			// failed to update on disk, undo the memory change before rethrowing exception
			this.setState(STATUS_ACTIVE_STATE);
			this.activateSnapshot(getEntityName());
			throw re;
		}
		//Update the Transient data structure
			EngineGlobals.getEngine().updateRelationshipDefinitionTable(this);
			
		updateDomainMemberIdentities();
	}


	public static boolean snapshotInUse(String relDefName) {
		boolean rv = false;
		ReposRelnDefinition relDef = getSnapshotCopy(relDefName);
		if (relDef != null) {
			synchronized (relDef) {
				rv = relDef.inUse();
			}
		}
		return rv;
	}




	public static boolean incrementSnapshotUseCount(String relDefName) {
		boolean rv = false;
		ReposRelnDefinition relDef = getSnapshotCopy(relDefName);
		if (relDef != null) {
			synchronized (relDef) {
				// A use is counted only while the snapshot is active, and the caller learns from
				// the return value whether it got one.
				if (relDef.isActive()) {
					relDef.incrementUseCount();
					rv = true;
				}
			}
		}
		return rv;
	}



	public static void decrementSnapshotUseCount(String relDefName) {
		ReposRelnDefinition relDef = getSnapshotCopy(relDefName);
		if (relDef != null) {
			synchronized (relDef) {
				if (relDef.inUse())
					relDef.decrementUseCount();
			}
		}
	}



	public static void clearSnapshotUseCount(String relDefName) {
		ReposRelnDefinition relDef = getSnapshotCopy(relDefName);
		if (relDef != null) {
			synchronized (relDef) {
				relDef.setUseCount(0);
			}
		}
	}




	public static void deactivateSnapshot(String relDefName) {
		ReposRelnDefinition relDef = getSnapshotCopy(relDefName);
		if (relDef != null) {
			synchronized (relDef) {
				relDef.setState(STATUS_DE_ACTIVE_STATE);
			}
		}
	}




	public static void activateSnapshot(String relDefName) {
		ReposRelnDefinition relDef = getSnapshotCopy(relDefName);
		if (relDef != null) {
			synchronized (relDef) {
				relDef.setState(STATUS_ACTIVE_STATE);
			}
		}
	}


	private static ReposRelnDefinition getSnapshotCopy(String relDefName) {
		ReposRelnDefinition relDef = null;
		try {
			relDef = EngineGlobals.getEngine().getRelationship(relDefName);
		} catch (MetaDataNotFoundException e) {
		}

		return relDef;
	}




	protected boolean inUse() {
		// The count alone decides, so users counted before deactivation still keep it in use.
		return inUseCount > 0;
	}


	protected void setUseCount(int count) {
		inUseCount = count;
	}

	protected void incrementUseCount() {
		inUseCount++;
	}

	protected void decrementUseCount() {
		// The count never drops below zero.
		if (inUseCount > 0)
			inUseCount--;
	}

	/**
		 * this method only updates the status, leaving the roles etc.
		 * untouched in the repository
		 *
		 * @exception RepositoryException Description
		 */

	public void deactivateOnDiskImage() throws RepositoryException {
			PersistentSession session = null;
			boolean updateDone = true;

			// The state is stored as deactivated, leaving roles and other columns untouched.
			this.setState(STATUS_DE_ACTIVE_STATE);

			session = this.getConnection();

			try
			{
					session.beginWork();updateDone = false;

			session.executeImmediate(this.updateStateQuery, this.getUpdateStateVector());
			if (session.getUpdateCount() <= 0)
			{
						session.commit();
								session.release();session = null;

								throw new RepositoryException(msg.generateMsg(2114, CxMsgFormat.XRD_ERROR, "", "relationship definition ", getEntityName()));
			}

						session.commit();
						updateDone = true;
						session.release();session = null;
					}
			catch (PersistentSessionException pse)
			{
					if (updateDone == false)
					{
						try
						{
											session.rollback();
							}
						catch(PersistentSessionException ignore)
							{
							}
					}

					session.release();session = null;
					throw new RepositoryException(pse.getExceptionObject() );
			}
	}


	public void updateStateInfo() throws RepositoryException{
			// lets try to update with the new changes plus the state to the actual database
			PersistentSession conn = null;
			boolean updateDone = true;
			conn = this.getConnection();
			try {
				conn.beginWork();
				updateDone = false;
				conn.executeImmediate(updateStateQuery, getUpdateStateVector());
				if (conn.getUpdateCount() <= 0) {
						conn.commit();
							conn.release();conn = null;

							throw new RepositoryException(msg.generateMsg(2114, CxMsgFormat.XRD_ERROR, "", "relationship definition ", getEntityName()));
				}

			conn.commit();
			updateDone = true;
			conn.release();conn = null;
			}
			catch (PersistentSessionException pse)
			{
				if (updateDone == false)
				{
					try
					{
						conn.rollback();
					}
					catch(PersistentSessionException ignore)
					{
					}
				}
				conn.release();conn = null;
									throw new RepositoryException(pse.getExceptionObject() );
			}
		}

	// CwRunnable
	public java.util.Set getDirectDependentKeys() throws RepositoryException {
		return new HashSet();
	}

	public java.util.Set getDirectPrerequisiteKeys() throws RepositoryException {
		java.util.Set preKeys = new HashSet();
		// all business object definitions that relate to this relation
		ReposRelnRole r = new ReposRelnRole();
		// The prerequisites are the business object definitions named by this relationship's
		// roles.
		Enumeration en = r.retrieveBusObjForOwner(getEntityName());
		while (en.hasMoreElements()) {
			String boName = (String) en.nextElement();
			preKeys.add(new ReposComponentKey(ReposBusObjSpecification.class, boName));
		}
		return preKeys;
	}
	public ComponentDescriptor getAComponentDescriptor(String name) throws RepositoryException{
		return this.retrieve(name);
	}




    /**
	 * Use to return property information for all Relations . .
	 * @param returnedProperties receives the property information
	 * @exception RepositoryException
	 */
	public void getAllRelnsProperties(ObjectProperties returnedProperties)
			throws RepositoryException {

		try {
            Enumeration allRelnNames = getAllNames();

            while (allRelnNames.hasMoreElements()) {

                String relnName = (String) allRelnNames.nextElement();
                // This reads the static flag of each named relationship.
                boolean isStatic = retrieve(relnName).getIsStatic();

                //Make the XML Object

					object xmlObject = new object();

					((XmlEntity) xmlObject.name).setValue(relnName);
					((XmlEntity) xmlObject.type).setValue("Relationship");

					property prop = new property();
					((XmlEntity) prop.name).setValue("IsStatic");
					((XmlEntity) prop.value).setBoolValue(isStatic);

					xmlObject.property.add(prop);

					returnedProperties.object.add(xmlObject);
				}
		}catch(RepositoryException e) {
			CxContext.log.logMsg(e.getLocalizedMessage());
			throw e;

		}

	}

	/**
	 * Use to return property information for a Single Relation . .
	 * @param returnedProperties receives the property information
	 * @param RelnName the relationship name
	 * @exception RepositoryException
	 */
	public void getRelnProperties(ObjectProperties returnedProperties,
					String RelnName) throws RepositoryException {


		try {
			ReposRelnDefinition relDef = null;

		relDef = retrieve(RelnName);
			boolean isStatic = relDef.getIsStatic();

			//Make the XML Object

					object xmlObject = new object();

					((XmlEntity) xmlObject.name).setValue(RelnName);
					((XmlEntity) xmlObject.type).setValue("Relationship");

					property prop = new property();
					((XmlEntity) prop.name).setValue("IsStatic");
					((XmlEntity) prop.value).setBoolValue(isStatic);

					xmlObject.property.add(prop);

					returnedProperties.object.add(xmlObject);
				}
		catch(RepositoryException e) {
			CxContext.log.logMsg(e.getLocalizedMessage());
			throw e;



		}
	}




	/**
	 * Returns the component type of a relationship.
	 * @return the component type name
	 */
        public String getComponentType() {
		return "Relationship";
	}
}
