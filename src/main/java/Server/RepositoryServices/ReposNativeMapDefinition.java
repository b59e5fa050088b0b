package Server.RepositoryServices;

import PrineVel.Base64;
import PrineVel.BaseRunTimes.BaseRunTimeManager;
import PrineVel.BaseRunTimes.RunTimeEntityException;
import PrineVel.CxConstant;
import PrineVel.CxContext;
import PrineVel.CxVector;
import PrineVel.CxVersion;
import PrineVel.EngineGlobals;
import PrineVel.Exceptions.CxEngineObjectNotFound;
import PrineVel.Exceptions.CxVersionFormatException;
import PrineVel.Exceptions.InterchangeExceptions;
import PrineVel.Exceptions.PersistentSessionException;
import PrineVel.Exceptions.ReposEntityNotFoundException;
import PrineVel.Exceptions.RepositoryException;
import PrineVel.PersistentServices.PersistentSession;
import PrineVel.ZipIO;
import PrineVel.CxMsgFormat;

import Model.ModelConstant;
import Model.ModelDLMMethod;

import Server.Engine;
import Server.MapMetaData;
import Server.metadata.components.Compilable;
import Server.metadata.components.CwRunnable;

import JallaLin.XMLProcessorFactoryException;
import JallaLin.XMLReposEntities.XMLDLMProcessor;
import JallaLin.XMLReposEntities.XMLDLMPropertyProcessor;

import com.ibm.btools.entity.CWTypeLibrary.PropAttribute;
import com.ibm.btools.entity.CWTypeLibrary.mapProperty;
import com.ibm.btools.entity.CWTypeLibrary.state;
import com.ibm.btools.entity.NativeMap.NativeMap;
import com.ibm.btools.entity.NativeMap2.NativeMap2;
import com.ibm.btools.orion.NoNameSpaceXmlSerializer;
import com.ibm.btools.orion.XmlEntity;
import com.ibm.btools.orion.XmlSerializer;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.util.EmptyStackException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.SortedMap;
import java.util.Stack;
import java.util.StringTokenizer;
import java.util.TreeMap;
import java.util.Vector;

import org.xml.sax.SAXException;

// This class maintains a single native map's definition.
// It implements the interfaces Compilable, ReposStorable, MapMetaData,
// ModelConstant and CwRunnable.
//
// A definition is identified by the map's "name" and "version".
//
// The generated Java source of a map is compiled from the directory
//
//    <user home>/<CxConstant.DLM_CLASS_DIRECTORY>/<package path>/<mapname>.java
//
// where the package is the DLM class path, or "NativeMaps" when the class path is empty.

public class ReposNativeMapDefinition extends ReposEntityWithProperties implements ReposStorable, MapMetaData, ModelConstant, Compilable, CwRunnable {

	private static final String copyright = "(C) Copyright Example Vendor 1997, 2003.";
	// Stored status of the map: ACTIVE, INACTIVE or UNKNOWN.
	// getStatus and setStatus translate it to and from the compile status codes.
	private int status = UNKNOWN;

	/*
	 * Placeholder used for the DLM name and method while no DLM is
	 * associated with the map.
	 */
	private static final String m_dummyName = new String("_CW_UnKNOWN_");

	private String dlmName = m_dummyName;
	private CxVersion dlmVersion = new CxVersion(0, 0, 0);
	private boolean isFrozenVersion = false;
	private String dlmMethod = m_dummyName;

	// whether the map definitions out-of-sync/populated/compiled
	private static final int OUT_OF_SYNC = 0;
	private static final int POPULATED = 1;
	private static final int COMPILED = 2;
	private int m_inSync = OUT_OF_SYNC;

	// if this map is associated with any connector(s) this Vector records
	// bound connector names until the they are written in the write method
	// to "AssociatedMaps" attribute of connectors
	private Vector boundConns = null;

	// Private member that specifies whether this is a new object
	private boolean m_isNewObject = false;

	private static final java.lang.String REPOSITORY_VERSION_NUMBER = "4.2.0";

	protected final static java.lang.String MY_TABLE_NAME = "CxReposNativeMaps";

	// Structure versions of the map definition in the repository.
	// Definitions below STRUCTURE_VERSION_4_0_0 have no XML document.
	private final static String STRUCTURE_VERSION_3_0_0 = "1.0.0";

	private final static String STRUCTURE_VERSION_4_0_0 = "2.0.0";
	private final static String STRUCTURE_VERSION_4_2_0 = "4.2.0";
	public final static String CURRENT_STRUCTURE_VERSION = STRUCTURE_VERSION_4_2_0;

	private CxVersion m_structureVersion;
	private String NAME_RETRIEVAL;
	private String NAME_RETRIEVAL_ACCESSOR;
	private String RETRIEVE_BY_NAME_ONLY;
	private String RETRIEVE_BY_NAME_ONLY_ACCESSOR;
	public final String DATA_VALIDATION_LEVEL = "DATA_VALIDATION_LEVEL";
	public final String FAIL_ON_INVALID_DATA = "FAIL_ON_INVALID_DATA";
	public final String MAPPING_DIRECTION = "MAPPING_DIRECTION";
	public final String IMPLICIT_DB_TRANSACTION = "ImplicitDBTransactionBracketing";
	public final String RT_ENTITY_POOL_SIZE = "RT_ENTITY_POOL_SIZE";
	public final String INSTANCE_REUSE = "INSTANCE_REUSE";
	public final String PROPERTY_VALUES = "PropertyValues";
	public final String SYSTEM_PROPERTIES = "SystemProperty";
	public final String IMPORTS = "Imports";
	private boolean overWrite = false;
	private boolean overWrite2 = false;
	public final String PROPVALS[] = { DATA_VALIDATION_LEVEL, FAIL_ON_INVALID_DATA, RT_ENTITY_POOL_SIZE, INSTANCE_REUSE, MAPPING_DIRECTION };

	private ReposDLM theMapDlm;

	// Values for Status
	public final static int ACTIVE = 0;
	public final static int INACTIVE = 1;
	public final static int UNKNOWN = 2;

	private String m_xmlDoc = null;
	private boolean m_xmlWritten = false;
	private boolean m_newXMLBlob = true;
	private boolean m_preXML = false;
	private boolean m_populated = false;
	public final static int COMPRESSED_CONTENT = 1;
	private int m_xmlCompressed;

	private String updateSyncQuery;
	private String updateStateQuery;

	// Maps object pooling.
	// the following separator, key, and collection are used to
	// make sure that each native map definition is instantiated only once
	private final static String MAP_KEY_DELIMITER = "\u0004";
	private static HashMap m_objectPool = new HashMap();
	private static boolean m_objectPoolLoaded = false;

	//constants for the CxVector of error strings
	private final static int ERRORPARMS_VECTOR_LENGTH = 4;
	private final static String ERRORPARMS_ELEMENT_STRING = "native map definition";

	private SortedMap mKeyedErrors = new TreeMap();
	private boolean compileSucceeded = true;
	private static final String DISPLAY_NAME = "NativeMap";
	private final static String COMPILE_ERROR_KEY = "error  ";

	static Class collaborationClass;
	static Class connectorClass;
	static Class nativeMapClass;
	static Class busObjSpecificationClass;

	/**
	 * Factory method for creating new instances of ReposNativeMapDefinition.
	 * Loads the pool of definitions first and fails if a definition with the
	 * given name and version already exists.
	 */
	public static ReposNativeMapDefinition createInstance(String name, String version) throws RepositoryException {

		String mapKey = getMapKey(name, version);
		synchronized (m_objectPool) {
			if (!m_objectPoolLoaded)
				retrieveAll();
			validateUniqueInstance(m_objectPool, mapKey, name, "Native Map Definition");
			return new ReposNativeMapDefinition(name, version);
		}
	}

	/**
	 * Finder method. It will search in the internal pool first. If one is not
	 * found, we will make a call to the repository to retrieve the ReposNativeMapDefinition
	 * with the matching parameters.
	 */
	public final static ReposNativeMapDefinition findInstance(String name, String version) throws RepositoryException {

		String mapKey = getMapKey(name, version);
		synchronized (m_objectPool) {
			if (!m_objectPoolLoaded)
				retrieveAll();
			ReposNativeMapDefinition map = (ReposNativeMapDefinition) m_objectPool.get(mapKey);
			if (map == null) {
				map = new ReposNativeMapDefinition().retrieve(name, version);
				m_objectPool.put(mapKey, map);
			}
			return map;
		}
	}

	public final static Enumeration retrieveAll() throws RepositoryException {

		return new ReposNativeMapDefinition().retrieve();
	}

	private static String getMapKey(String name, String version) throws RepositoryException {

		if (name == null) {
			throw new RepositoryException(CxContext.msgs.generateMsg(2500, CxMsgFormat.XRD_ERROR));
		}
		return new StringBuffer().append(name).append(MAP_KEY_DELIMITER).append(version).toString();
	}

	private static void validateUniqueInstance(Map map, String key, String name, String typeName) throws RepositoryException {
		if (map.containsKey(key)) {
			throw new RepositoryException(CxContext.msgs.generateMsg(2107, CxMsgFormat.XRD_ERROR, "", typeName, name));

		}
	}

	private void init() {
		setReposObjType(19);
		try {
			setStructureVersion(CURRENT_STRUCTURE_VERSION);
		} catch (RepositoryException e) {
		}
		initAccessors();
		initSpecialAccessors();
	}

	public ReposNativeMapDefinition() {
		super();
		init();
	}

	public ReposNativeMapDefinition(String name) {
		this();
		if (isTraceEnabled(5))
			printTrace("Create new native map definition " + name);
		m_isNewObject = true;
		setNewXMLBlob(true);
		setEntityName(name);
	}

	
	private ReposNativeMapDefinition(String myName, String version) throws RepositoryException {

		this(myName);
		try {
			entityVersion = new CxVersion(version);
		} catch (CxVersionFormatException e) {
			throw new RepositoryException(e.getExceptionObject());
		}
	}

	private ReposNativeMapDefinition(CxVector v) throws RepositoryException {

		this();
		mapFromVector(v);
	}
	/**
	 * @see Compilable#getComponentName
	 */
	public String getComponentName() {
		return getEntityName();
	}

	/**
	 * @see Compilable#getComponentType
	 */
	public String getComponentType() {
		return DISPLAY_NAME;
	}
	public final void initAccessors() {

		myTableName = MY_TABLE_NAME;
		RETRIEVE = "NMRet";
		PREDICATE_RETRIEVE = "NMPredRet";
		RETRIEVE_ACCESSOR = "select * from CxReposNativeMaps";
		RETRIEVE_ACCESSOR_WITH_PREDICATE = "select * from CxReposNativeMaps where name = ? and version = ?";
		writeQuery = "insert into CxReposNativeMaps values (?, ?, ?, ?, ?, ?, ?, ?, ?)";
		updateQuery = "update CxReposNativeMaps set status = ?, dlmName = ?, dlmVersion = ?, dlmMethod = ?, isFrozenVersion = ?, structureVersion = ?, inSync = ? where name = ? and version = ?";
		deleteQuery = "delete from CxReposNativeMaps where name = ? and version = ?";
		updateSyncQuery = "update CxReposNativeMaps set inSync = ? where name = ? and version = ?";
		updateStateQuery = "update CxReposNativeMaps set status = ? where name = ? and version = ?";

	}
	public final void initSpecialAccessors() {
		NAME_RETRIEVAL = "NMName";
		NAME_RETRIEVAL_ACCESSOR = "select name, version, structureVersion from CxReposNativeMaps";
		RETRIEVE_BY_NAME_ONLY = "RetriveByNameOnly";
		RETRIEVE_BY_NAME_ONLY_ACCESSOR = "select * from CxReposNativeMaps where name = ? ";

	}

	public final void registerSpecialAccessors(PersistentSession session) throws RepositoryException {
		try {
			session.registerAccessor(NAME_RETRIEVAL, NAME_RETRIEVAL_ACCESSOR);
			session.registerAccessor(RETRIEVE_BY_NAME_ONLY, RETRIEVE_BY_NAME_ONLY_ACCESSOR);
		} catch (PersistentSessionException e) {
			throw new RepositoryException(e.getExceptionObject());
		}

	}
	public final void createSchema(PersistentSession session) throws RepositoryException {

		if (isTraceEnabled(6))
			printTrace("Create schema for " + MY_TABLE_NAME);

		if (getConfiguredDbms() == REPOS_DB_ORACLE) {
			try {
				session.executeImmediate("create table CxReposNativeMaps (name varchar(80)not null, "
						+ "version varchar(30) not null, status integer,  dlmName varchar(80)not null, "
						+ "dlmVersion varchar(30) not null, dlmMethod varchar(80)not null, "
						+ "isFrozenVersion varchar(6) not null, " + "structureVersion varchar(30)not null, " + "inSync int null)");

				session.executeImmediate("create unique index NMIndex on CxReposNativeMaps(name, version)");
			} catch (InterchangeExceptions e) {
				throw new RepositoryException(e.getExceptionObject());
			}
		}

		else if (getConfiguredDbms() == REPOS_DB_DB2) {
			try {

				session.executeImmediate("create table CxReposNativeMaps(name varchar(80)not null, "
						+ "version varchar(30) not null, status integer , dlmName varchar(80)not null, "
						+ "dlmVersion varchar(30) not null, dlmMethod varchar(80)not null, "
						+ "isFrozenVersion varchar(6) not null, " + "structureVersion varchar(30)not null, " + "inSync int )");
				session.executeImmediate("create unique index NMIndex on CxReposNativeMaps(name, version) cluster allow reverse scans");
			} catch (InterchangeExceptions e) {
				throw new RepositoryException(msg.generateMsg(2006, CxMsgFormat.XRD_FATAL, e.getMessage()));
			}
		}
		else if ((getConfiguredDbms() == REPOS_DB_SQL_SERVER) || (getConfiguredDbms() == REPOS_DB_SQL_ANYWHERE)) {
			try {
				session.executeImmediate("create table CxReposNativeMaps (name nvarchar(80)not null,"
						+ " version nvarchar(30) not null, status integer,  dlmName nvarchar(80)not null, "
						+ "dlmVersion nvarchar(30) not null, dlmMethod nvarchar(80)not null, "
						+ "isFrozenVersion nvarchar(6) not null, " + "structureVersion nvarchar(30)not null, " + "inSync int null)");

				session.executeImmediate("create unique clustered index NMIndex on CxReposNativeMaps(name, version)");
			} catch (InterchangeExceptions e) {
				throw new RepositoryException(e.getExceptionObject());
			}

		}
		else if (getConfiguredDbms() == REPOS_DB_INFORMIX) {
			try {
				session.executeImmediate("create table CxReposNativeMaps (name varchar(80)not null, "
						+ "version varchar(30) not null, status integer,  dlmName varchar(80)not null, "
						+ "dlmVersion varchar(30) not null, dlmMethod varchar(80)not null, "
						+ "isFrozenVersion varchar(6) not null, " + "structureVersion varchar(30)not null, " + "inSync integer )");
				session.executeImmediate("create unique cluster index NMIndex on CxReposNativeMaps(name, version)");
			} catch (InterchangeExceptions e) {
				throw new RepositoryException(e.getExceptionObject());
			}
		}

		else
			throw new RepositoryException(msg.generateMsg(2139, CxMsgFormat.XRD_ERROR));

		// update version schema after the table has been created.
		ReposVersion version = new ReposVersion(MY_TABLE_NAME, REPOSITORY_VERSION_NUMBER);

		version.registerAccessors(session);
		try {
			ReposVersion theVersion = version.retrieve(session, MY_TABLE_NAME);
			// update the latest version to the version repository if different.
			if (theVersion.getVersion().compareTo(REPOSITORY_VERSION_NUMBER) != 0) {
				theVersion.delete(session);
				version.write(session);
			}

		} catch (ReposEntityNotFoundException e) {
			version.write(session);
		}
	}

	/**
	 * Only retrieves the xml blob
	 */
	private final String retrieveXML() throws RepositoryException {
		return retrieveXML(null);
	}
	private final String retrieveXML(PersistentSession session) throws RepositoryException {

		ReposBlob blob = new ReposBlob("Map", getEntityName());
		if (session == null)
			blob.retrieveIt();
		else
			blob.retrieve(session);
		if (blob.getDataType() == 0)
			throw new RepositoryException(msg.generateMsg(2243, CxMsgFormat.XRD_ERROR, "Map definition"));

		m_xmlCompressed = blob.getClientFlags();
		byte[] bytes = blob.getBlob();

		if (bytes == null || bytes.length == 0) {
			throw new RepositoryException(CxContext.msgs.generateMsg(70, CxMsgFormat.XRD_ERROR, getEntityName()));
		}
		String xmlDoc = null;
		try {
			xmlDoc = new String(bytes, "UTF8");
		} catch (Exception e) {
		}

		setXMLWritten(true);
		setNewXMLBlob(false);
		return xmlDoc;
	}

	protected final Enumeration retrieve() throws RepositoryException {

		if (isTraceEnabled(1))
			printTrace("Retrieving all repository native maps definitions...");

		Enumeration enumOfAll;
		PersistentSession sess = null;
		try {
			synchronized (m_objectPool) {
				if (!m_objectPoolLoaded) {

					sess = getConnection();
					sess.doService(RETRIEVE, null);
					while (sess.hasMoreElements()) {
						CxVector v = (CxVector) sess.nextElement();

						String mapKey = getMapKey(v.elementAt(0).toString(), v.elementAt(1).toString());
						ReposNativeMapDefinition map = new ReposNativeMapDefinition(v);
						if (isTraceEnabled(1))
							printTrace(map.getEntityName());
						map.loadProperties("Native map definition " + '\"' + map.getEntityName() + '\"', map.getEntityName());

						if (!map.dlmName.equals(m_dummyName)) {
							map.theMapDlm = (new ReposDLM("Native Map " + map.getEntityName()).retrieve(map.dlmName, map.dlmVersion.toString(),
									map.isPreXML()));
						}
						m_objectPool.put(mapKey, map);
					}
					m_objectPoolLoaded = true;
				}
				CxVector natMapList = new CxVector();
				for (Iterator i = m_objectPool.values().iterator(); i.hasNext();)
					natMapList.addElement(i.next());
				enumOfAll = natMapList.elements();
			}
		} catch (Exception e) {
			if (e instanceof RepositoryException)
				throw (RepositoryException) e;
			throw new RepositoryException(msg.generateMsg(2113, CxMsgFormat.XRD_ERROR, "native map definitions"));
		} finally {
			if (sess != null) {
				sess.release();
				sess = null;
			}
		}
		return enumOfAll;
	}

	private final ReposNativeMapDefinition retrieve(String name, String version) throws RepositoryException {

		if (isTraceEnabled(1))
			printTrace("Retrieving repository native map definition " + name);

		PersistentSession sess = getConnection();
		try {
			CxVector params = new CxVector(2);
			params.addElement(name);
			params.addElement(version);
			sess.doService(PREDICATE_RETRIEVE, params);
			if (sess.hasMoreElements()) {
				ReposNativeMapDefinition map = new ReposNativeMapDefinition((CxVector) sess.nextElement());
				map.loadProperties("Native map definition " + '\"' + map.getEntityName() + '\"', map.getEntityName());

				if (sess.hasMoreElements())
					throw new RepositoryException(msg.generateMsg(2103, CxMsgFormat.XRD_ERROR, "", version + "native map definition ", name));

				boolean isPreXML = map.isPreXML();
				if (!isPreXML)
					map.retrieveXML();

				// add the associated dlm to the map.
				if (!map.dlmName.equals(m_dummyName))
					map.theMapDlm = (new ReposDLM("Native Map " + map.getEntityName()).retrieve(map.dlmName, map.dlmVersion.toString(), isPreXML));
				return map;
			} else {
				throw new ReposEntityNotFoundException(msg.generateMsg(2102, CxMsgFormat.XRD_ERROR, "", version + " native map definition ", name));
			}

		} catch (PersistentSessionException e) {
			throw new RepositoryException(msg.generateMsg(2111, CxMsgFormat.XRD_ERROR, "", version + " native map definition ", name, e.getMessage()));
		} catch (Exception e) {
			if (e instanceof RepositoryException)
				throw (RepositoryException) e;
			else {
				CxVector params = new CxVector(ERRORPARMS_VECTOR_LENGTH);
				params.addElement("");
				params.addElement(version + " " + ERRORPARMS_ELEMENT_STRING + " ");
				params.addElement(name);
				if (e instanceof InterchangeExceptions)
					params.addElement(e.getMessage());
				else
					params.addElement(e.toString());
				throw new RepositoryException(msg.generateMsg(2111, CxMsgFormat.XRD_ERROR, params));
			}
		} finally {
			if (sess != null) {
				sess.release();
				sess = null;
			}
		}
	}

	public final ReposNativeMapDefinition retrieve(String name) throws RepositoryException {

		PersistentSession sess = getConnection();
		try {
			return retrieve(name, sess);
		} catch (Exception e) {
			if (e instanceof RepositoryException)
				throw (RepositoryException) e;
			else {
				CxVector params = new CxVector(4);
				params.addElement("");
				params.addElement(" native map definition ");
				params.addElement(name);
				if (e instanceof InterchangeExceptions)
					params.addElement(e.getMessage());
				else
					params.addElement(e.toString());
				throw new RepositoryException(msg.generateMsg(2111, CxMsgFormat.XRD_ERROR, params));
			}
		} finally {
			if (sess != null) {
				sess.release();
				sess = null;
			}
		}
	}

	public final ReposNativeMapDefinition retrieve(String name, PersistentSession sess) throws RepositoryException, PersistentSessionException {
		if (isTraceEnabled(1))
			printTrace("Retrieving repository native map definition " + name);

		CxVector params = new CxVector(2);
		params.addElement(name);

		// Retrieving by name only may return several versions;
		// the highest version is kept (the later row wins on equal versions).

		sess.doService(RETRIEVE_BY_NAME_ONLY, params);
		ReposNativeMapDefinition map = null;
		CxVersion version = new CxVersion(0, 0, 0);
		while (sess.hasMoreElements()) {
			ReposNativeMapDefinition aMap = new ReposNativeMapDefinition((CxVector) sess.nextElement());
			if (aMap.getEntityVersion().compareTo(version) >= 0) {
				map = aMap;
				version = aMap.getEntityVersion();
			}
		}
		if (map == null) {
			throw new ReposEntityNotFoundException(msg.generateMsg(2102, CxMsgFormat.XRD_ERROR, "", " native map definition ", name));
		}

		map.loadProperties(sess, "Native map definition " + '\"' + map.getEntityName() + '\"', map.getEntityName());
		boolean isPreXML = map.isPreXML();
		if (!isPreXML)
			map.retrieveXML(sess);
		if (!map.dlmName.equals(m_dummyName))
			map.theMapDlm =
				(new ReposDLM("Native Map " + map.getEntityName())).retrieve(map.dlmName, map.dlmVersion.toString(), isPreXML, sess);
		return map;
	}

	/**
	 * Retrieves all associated names for this entity.
	 */
	public final static CxVector getAllNames() throws RepositoryException {

		PersistentSession sess = null;
		try {
			ReposNativeMapDefinition map = new ReposNativeMapDefinition();
			sess = map.getConnection();
			return map.getAllNames(sess);
		} catch (Exception e) {
			if (e instanceof RepositoryException)
				throw (RepositoryException) e;
			else {
				String theMessage = "";
				if (e instanceof InterchangeExceptions)
					theMessage = e.getMessage();
				else
					theMessage = e.toString();

				throw new RepositoryException(CxContext.msgs.generateMsg(2100, CxMsgFormat.XRD_ERROR, "native map definitions", theMessage));
			}
		} finally {
			if (sess != null) {
				sess.release();
				sess = null;
			}
		}
	}

	private final CxVector getAllNames(PersistentSession sess) throws RepositoryException {
		CxVector names = new CxVector();
		try {
			sess.doService(NAME_RETRIEVAL, null);
			while (sess.hasMoreElements())
				names.addElement((CxVector) sess.nextElement());
		} catch (Exception e) {
			if (e instanceof RepositoryException)
				throw (RepositoryException) e;
			else {
				String theMessage = "";
				if (e instanceof InterchangeExceptions)
					theMessage = e.getMessage();
				else
					theMessage = e.toString();

				throw new RepositoryException(msg.generateMsg(2100, CxMsgFormat.XRD_ERROR, "native map definitions", theMessage));
			}
		}
		return names;
	}
	private final void mapFromVector(CxVector v) throws RepositoryException {
		int pos = 0;
		try {
			setEntityName((String) v.elementAt(pos++));
			entityVersion = (new CxVersion((String) v.elementAt(pos++)));
			setIsNewObject(false);
			Object o = v.elementAt(pos++);
			if (o instanceof BigDecimal)
				status = ((BigDecimal) o).intValue();
			else
				status = ((Integer) o).intValue();

			dlmName = (String) v.elementAt(pos++);
			dlmVersion = (new CxVersion((String) v.elementAt(pos++)));
			dlmMethod = (String) v.elementAt(pos++);
			Boolean bool = new Boolean((String) v.elementAt(pos++));
			isFrozenVersion = (bool == null) ? false : bool.booleanValue();

			// a missing structure version is read as the oldest structure version
			if (v.elementAt(pos) != null)
				setStructureVersion((String) v.elementAt(pos++));
			else {
				setStructureVersion(STRUCTURE_VERSION_3_0_0);
				++pos;
			}

			if (v.elementAt(pos) != null) {
				Object obj = v.elementAt(pos++);
				if (obj instanceof BigDecimal)
					m_inSync = ((BigDecimal) obj).intValue();
				else
					m_inSync = ((Integer) obj).intValue();
			} else {
				m_inSync = OUT_OF_SYNC;
				++pos;
			}

		} catch (ArrayIndexOutOfBoundsException e) {
			CxVector trace = new CxVector(2);
			if (getEntityName() == null)
				trace.addElement("Native map definition");
			else
				trace.addElement(getEntityName());
			trace.addElement(e.toString());
			throw new RepositoryException(msg.generateMsg(2001, CxMsgFormat.XRD_FATAL, trace));
		} catch (CxVersionFormatException e) {
			CxVector trace = new CxVector(2);
			if (getEntityName() == null)
				trace.addElement("Native map definition");
			else
				trace.addElement(getEntityName());
			trace.addElement(e.getMessage());
			throw new RepositoryException(msg.generateMsg(2001, CxMsgFormat.XRD_FATAL, trace));
		}
	}
	private final CxVector mapToVector() throws RepositoryException {
		CxVector v = new CxVector();
		validateObjectAttributes();
		v.addElement(getEntityName());
		v.addElement(getEntityVersion().toString());

		// an unknown status is stored as inactive
		int theStatus = status;
		if (status == UNKNOWN)
			theStatus = INACTIVE;
		v.addElement(new Integer(theStatus));

		v.addElement(dlmName);
		v.addElement(dlmVersion.toString());
		v.addElement(dlmMethod);
		v.addElement(String.valueOf(isFrozenVersion));
		v.addElement( m_structureVersion == null ? CURRENT_STRUCTURE_VERSION : m_structureVersion.toString());
		int theOwnerType = getSyncValue();
		v.addElement(new Integer(theOwnerType));
		return v;
	}
	private void validateObjectAttributes() throws RepositoryException {
		if (getEntityName().length() > 80) {
			CxVector trace = new CxVector();
			trace.addElement("");
			trace.addElement(getEntityVersion().toString() + " " + ERRORPARMS_ELEMENT_STRING);
			trace.addElement(getEntityName());
			trace.addElement(new Integer(80));
			throw new RepositoryException(msg.generateMsg(2154, CxMsgFormat.XRD_ERROR, trace));
		}
		if (entityVersion == null) {
			throw new RepositoryException(msg.generateMsg(2123, CxMsgFormat.XRD_ERROR, "", ERRORPARMS_ELEMENT_STRING, getEntityName()));
		}

		if (dlmName == null) {
			throw new RepositoryException(msg.generateMsg(2172, CxMsgFormat.XRD_ERROR, getEntityName(), ERRORPARMS_ELEMENT_STRING, "DLM Name"));
		}
		if (dlmVersion == null) {
			throw new RepositoryException(msg.generateMsg(2172, CxMsgFormat.XRD_ERROR, getEntityName(), ERRORPARMS_ELEMENT_STRING, "DLM Version"));
		}
		if (dlmMethod == null) {
			throw new RepositoryException(msg.generateMsg(2172, CxMsgFormat.XRD_ERROR, getEntityName(), ERRORPARMS_ELEMENT_STRING, "DLM Method"));
		}

	}
	/**
	* Writes the pending XML document to the repository, unless it is empty
	* or has already been written.
	*/
	private final void writeXML() throws RepositoryException {
		writeXML(null);
	}
	private final void writeXML(PersistentSession sess) throws RepositoryException {
		if (m_xmlDoc != null && m_xmlDoc.length() == 0)
			return;
		if (m_xmlDoc != null && !isXMLWritten()) {

			ReposBlob blob = new ReposBlob("Map", getEntityName());
			try {
				blob.setBlob(m_xmlDoc.getBytes("UTF8"));
			} catch (Exception e) {
			}
			blob.setClientFlags(m_xmlCompressed);
			if (sess == null) {
				if (m_isNewObject) {
					blob.write();
				} else {
					blob.update();
				}
			} else {
				if (m_isNewObject)
					blob.write(sess);
				else
					blob.update(sess);
			}

			m_xmlDoc = null;
			m_preXML = false;
			setXMLWritten(true);
			setNewXMLBlob(false);
		}
	}
	/**
	 * Updates only the DLM properties of this native map from its XML document.
	 * Without an associated DLM the definition is written and populated instead.
	 */
	public final synchronized void writeProperties() throws RepositoryException {

		// if we got here without having theMapDlm set, just go through normal
		// processing
		if (theMapDlm == null) {
			writeAndPopulate();
			return;

		}

		if (m_isNewObject)
			throw new RepositoryException(CxContext.msgs.generateMsg(70, CxMsgFormat.XRD_ERROR, getEntityName()));

		Hashtable tableCopy = theMapDlm.properties;
		PersistentSession sess = null;

		try {
			sess = getConnection();
			sess.beginWork();

			theMapDlm.deleteAllProperties(sess);
			theMapDlm.properties = null;

			String theXmlMap = m_xmlDoc != null ? m_xmlDoc : retrieveXML(sess);

			// parse the document and process the properties only
			InputStream in = RepositoryEntity.getReposInputStream(theXmlMap, (m_xmlCompressed & ReposNativeMapDefinition.COMPRESSED_CONTENT) == ReposNativeMapDefinition.COMPRESSED_CONTENT);
			RepositoryEntity.parseRepositoryDocument(in, XMLDLMPropertyProcessor.createInstance(this));
			in.close();

			theMapDlm.write(sess);

			writeXML(sess);

			sess.commit();
		} catch (Throwable e) {
			theMapDlm.properties = tableCopy;
			handlePersistentException(sess, e);
		} finally {
			if (sess != null) {
				sess.release();
				sess = null;
			}
		}
	}
	public final synchronized void write() throws RepositoryException {
		if (isTraceEnabled(2))
			printTrace("Writing native map definition " + getEntityName());

		PersistentSession sess = null;
		try {
			sess = getConnection();
			sess.beginWork();

			if (!m_isNewObject)
				update(sess);
			else
				insert(sess, true);

			sess.commit();
		} catch (Exception e) {
			handlePersistentException(sess, e);
		} finally {
			if (sess != null) {
				sess.release();
				sess = null;
			}
		}
	}
	private final void insert(PersistentSession sess, boolean doCheck) throws RepositoryException {
		synchronized (m_objectPool) {
			String mapKey = getMapKey(getMapName(), getVersion());
			if (doCheck)
				validateUniqueInstance(m_objectPool, mapKey, getMapName(), "Native Map Definition");
			try {
				sess.executeImmediate(writeQuery, mapToVector());

				if (!isPreXML())
					writeXML(sess);

				bindConnsActual(sess);

				if (theMapDlm != null)
					theMapDlm.write(sess);

				writeAllProperties(sess);
				setIsNewObject(false);

				m_objectPool.put(mapKey, this);
			} catch (PersistentSessionException e) {
				CxVector params = new CxVector(4);
				params.addElement("");
				params.addElement(ERRORPARMS_ELEMENT_STRING);
				params.addElement(getEntityName());
				params.addElement(e.getMessage());
				throw new RepositoryException(msg.generateMsg(2118, CxMsgFormat.XRD_ERROR, params));
			}
		}

	}
	protected final void update(PersistentSession sess) throws RepositoryException {

		try {
			if (!isPreXML())
				writeXML(sess);
			bindConnsActual(sess);

			writeAllProperties(sess);

			if (theMapDlm != null)
				theMapDlm.write(sess);

			if (!dirty)
				return;

			CxVector v = mapToVector();

			String name = (String) v.firstElement();
			v.removeElementAt(0);
			String version = (String) v.firstElement();
			v.removeElementAt(0);
			v.addElement(name);
			v.addElement(version);
			if (isTraceEnabled(3))
				printTrace("Updating native map definition " + getEntityName());

			sess.executeImmediate(updateQuery, v);

			if (sess.getUpdateCount() <= 0) {
				throw new RepositoryException(msg.generateMsg(2114, CxMsgFormat.XRD_ERROR, "", ERRORPARMS_ELEMENT_STRING + " ", name));
			}
		} catch (Exception e) {
			if (e instanceof RepositoryException)
				throw (RepositoryException) e;
			else {
				if (e instanceof InterchangeExceptions)
					throw new RepositoryException(msg.generateMsg(2117, CxMsgFormat.XRD_ERROR, "", ERRORPARMS_ELEMENT_STRING+ " ", 
						getEntityName(), e.getMessage()));
				else
					throw new RepositoryException(msg.generateMsg(2117, CxMsgFormat.XRD_ERROR, "", ERRORPARMS_ELEMENT_STRING+ " ",
					 getEntityName(), e.toString()));
			}
		}
	}
	protected final void delete() throws RepositoryException {
		PersistentSession sess = null;
		try {
			sess = getConnection();
			sess.beginWork();

			delete(sess, true);

			sess.commit();
		} catch (Exception e) {
			try {
				if (sess.inTransaction())
					sess.rollback();
			} catch (PersistentSessionException e1) {
			}

			if (e instanceof RepositoryException)
				throw (RepositoryException) e;
			else {
				CxVector params = new CxVector(4);
				params.addElement("");
				params.addElement(ERRORPARMS_ELEMENT_STRING);
				params.addElement(getEntityName());
				if (e instanceof InterchangeExceptions)
					params.addElement(e.getMessage());
				else
					params.addElement(e.toString());
				throw new RepositoryException(msg.generateMsg(2117, CxMsgFormat.XRD_ERROR, params));

			}
		} finally {
			if (sess != null) {
				sess.release();
				sess = null;
			}
		}

	}
	/**
	 * Deletes this map definition within the caller's transaction; the caller
	 * handles begin, commit and exceptions.
	 * @param sess the session.
	 * @param removeConnBinding whether the map is also removed from the
	 *        connectors bound to it.
	 */
	public final void delete(PersistentSession sess, boolean removeConnBinding) throws RepositoryException {
		CxVector deleteParms = new CxVector();

		if (isTraceEnabled(4))
			printTrace("Deleting native map definition " + getEntityName());

		String mapKey = getMapKey(getMapName(), getVersion());

		synchronized (m_objectPool) {

			// remove the dependency records of this map
			new ReposMapDependency().deleteDependencies(getEntityName(), sess);

			// the engine may not be available; failures to unload are ignored
			try {
				EngineGlobals.getEngine().unloadMap(dlmName, dlmVersion.toString(), removeConnBinding, sess);
			} catch (Exception e) {
			}

			deleteParms.addElement(getEntityName());
			deleteParms.addElement(getEntityVersion().toString());

			try {
				if (removeConnBinding)
					deleteAssocWithConnectors(sess);

				if (theMapDlm != null)
					theMapDlm.delete(sess);

				deleteAllProperties(sess);
				sess.executeImmediate(deleteQuery, deleteParms);

				if (!isPreXML()) {
					ReposBlob myXmlDoc = new ReposBlob("Map", getEntityName());
					// a map saved without XML has no blob
					try {
						myXmlDoc.delete(sess);
					} catch (RepositoryException e) {
						if (e.getExceptionObject().getMsgNumber() != ReposBlob.ROW_NOT_FOUND)
							throw e;
					}
				}
				m_objectPool.remove(mapKey);

			} catch (Exception e) {
				if (e instanceof RepositoryException)
					throw (RepositoryException) e;
				CxVector params = new CxVector(4);
				params.addElement("");
				params.addElement(ERRORPARMS_ELEMENT_STRING);
				params.addElement(getEntityName());
				if (e instanceof InterchangeExceptions)
					params.addElement(e.getMessage());
				else
					params.addElement(e.toString());
				throw new RepositoryException(msg.generateMsg(2117, CxMsgFormat.XRD_ERROR, params));
			}
		}
	}
	public final void deleteAll(PersistentSession sess) throws RepositoryException {

		if (isTraceEnabled(4))
			printTrace("Deleting all native map definitions");

		try {
			synchronized (m_objectPool) {
				sess.executeImmediate("delete from " + MY_TABLE_NAME);
				ReposBlob theBlobs = new ReposBlob("Map");
				theBlobs.deletebyType(sess);
				theBlobs = null;
				m_objectPool.clear();
			}
		} catch (InterchangeExceptions e) {
			throw new RepositoryException(msg.generateMsg(2142, CxMsgFormat.XRD_ERROR, "native map definitions", e.getMessage()));
		}
	}
	/**
	 * Upgrades the table to the current repository version.
	 * Changes:
	 *     - resets the status of uncompiled maps for versions before 2.1.0.
	 *     - adds the columns "structureVersion" and "inSync" for versions before 4.0.0.
	 *     - converts the columns to nvarchar on DBMS types 1 and 2 for versions before 4.1.1.
	 */
	public final synchronized void upgrade() throws RepositoryException {
		
		CxVector cv = new CxVector();
		PersistentSession sess = null;
		
		try {
			ReposVersion rv = new ReposVersion();
			rv = rv.retrieve(MY_TABLE_NAME);
			
			// obtain current version.
			CxVersion version = rv.getVersion();			
			sess = getConnection();
			
								
			// if current version is < new version then upgrade.
			if (version.compareTo(REPOSITORY_VERSION_NUMBER) < 0) {
				
				if (version.compareTo("2.1.0") < 0)
					upgradeStatus();
				
				if (version.compareTo("4.0.0") < 0) {
					if (!sess.inTransaction())
						sess.beginWork();

					if (!sess.existsColumn(null, MY_TABLE_NAME, "structureVersion")) {
						String query = "alter table " + MY_TABLE_NAME + " add structureVersion varchar(30)null";
						sess.executeImmediate(query);
						// initialise the value to the oldest structure version
						cv.addElement(STRUCTURE_VERSION_3_0_0);
						query = "update " + MY_TABLE_NAME + " set structureVersion = ?";
						sess.executeImmediate(query, cv);

					}
					if (!sess.existsColumn(null, MY_TABLE_NAME, "inSync")) {
						String query = "alter table " + MY_TABLE_NAME + " add inSync int null";
						sess.executeImmediate(query);
					}
				}
				if (version.compareTo("4.1.1") < 0
					&& ((getConfiguredDbms() == REPOS_DB_SQL_SERVER) || (getConfiguredDbms() == REPOS_DB_SQL_ANYWHERE))) {

					if (!sess.inTransaction())
						sess.beginWork();

					if (sess.existsIndex(null, MY_TABLE_NAME, "NMIndex")) {
						sess.executeImmediate ("Drop Index " + MY_TABLE_NAME + ".NMIndex");
					}
					sess.executeImmediate("alter table " + MY_TABLE_NAME + " alter column name nvarchar(80)not null");
					sess.executeImmediate("alter table " + MY_TABLE_NAME + " alter column version nvarchar(30) not null");
					sess.executeImmediate("alter table " + MY_TABLE_NAME + " alter column dlmName nvarchar(80)not null");
					sess.executeImmediate("alter table " + MY_TABLE_NAME + " alter column dlmVersion nvarchar(30) not null");
					sess.executeImmediate("alter table " + MY_TABLE_NAME + " alter column dlmMethod nvarchar(80)not null");
					sess.executeImmediate("alter table " + MY_TABLE_NAME + " alter column isFrozenVersion nvarchar(6) not null");
					sess.executeImmediate("alter table " + MY_TABLE_NAME + " alter column structureVersion nvarchar(30)not null");
					if (!sess.existsIndex(null, MY_TABLE_NAME, "NMIndex")) {
						sess.executeImmediate("create unique clustered index NMIndex on " + MY_TABLE_NAME + "(name, version)");
					}						

				}

			}
			
			// update the latest version to the version repository.
			rv.setEntityVersion(new CxVersion(REPOSITORY_VERSION_NUMBER));
			rv.update(sess);

			if (sess.inTransaction())
				sess.commit();
		} catch (InterchangeExceptions e) {
			throw new RepositoryException(e.getExceptionObject());
		} finally {
			if (sess != null) {
				sess.release();
				sess = null;
			}
		}
	}
	
	/*
	 * Sets the status to unknown and writes each stored map that has a DLM
	 * that is not compiled.
	 */
	
	private void upgradeStatus() throws RepositoryException{
			
		ReposNativeMapDefinition map = null;
		Enumeration et = new ReposNativeMapDefinition().retrieve();
		while (et.hasMoreElements()) {
			map = (ReposNativeMapDefinition) et.nextElement();
			ReposDLM dlm = map.getDLM(); 
			if (dlm != null) {
				if (!dlm.getIsCompiled()) {
					if (map.status != UNKNOWN) {
						map.status = UNKNOWN;
						map.dirty = true;
						try {
							map.write();
						} catch (RepositoryException re) {
						}
					}
				}
			}
		}
	}
	/**
	 * Adds an empty modeled method with the given name to the map's DLM.
	 */
	public synchronized ModelDLMMethod createEmptyModelDLMMethod(String methodName) throws RepositoryException {
		return theMapDlm.createEmptyModelDLMMethod(methodName);
	}
	/**
	 * Returns the modeled DLM method with the given name, telling the DLM
	 * whether this definition is in the pre-XML format.
	 */
	public synchronized ModelDLMMethod getModelDLMMethod(String methodName) throws RepositoryException {
		boolean isPreXML = (getStructureVersion().compareTo(STRUCTURE_VERSION_4_0_0)< 0);
		
		return theMapDlm.getModelDLMMethod(methodName,isPreXML);
	}
	public final synchronized void setNewXMLBlob(boolean isNew) {
		m_newXMLBlob = isNew;
	}
	private final boolean isXMLBlobNew() {
		return m_newXMLBlob;
	}
	private final void setXMLWritten(boolean isWritten) {
		m_xmlWritten = isWritten;
	}
	private final boolean isXMLWritten() {
		return m_xmlWritten;
	}

	private final void updateSyncState() throws RepositoryException {
		if (m_isNewObject)
			return;

		PersistentSession sess = getConnection();
		try {
			sess.beginWork();
			updateSyncState(sess);
			sess.commit();
		} catch (InterchangeExceptions e) {

			try {
				if (sess.inTransaction())
					sess.rollback();
			} catch (PersistentSessionException e1) {
			}
			if (e instanceof RepositoryException)
				throw (RepositoryException) e;
			throw new RepositoryException(e.getExceptionObject());
		} finally {
			if (sess != null) {
				sess.release();
				sess = null;
			}
		}
	}
	private final void updateSyncState(PersistentSession sess) throws RepositoryException {
		if (m_isNewObject)
			return;

		CxVector vec = new CxVector();
		vec.addElement(new Integer(getSyncValue()));
		vec.addElement(getEntityName());
		vec.addElement(getEntityVersion().toString());

		try {
			sess.executeImmediate(updateSyncQuery, vec);
		} catch (PersistentSessionException e) {
			throw new RepositoryException(e.getExceptionObject());
		}
	}

	/**
	 * Interface to update the status of a native map
	 */
	public final synchronized void updateState() throws RepositoryException {
		if (m_isNewObject)
			return;

		PersistentSession sess = getConnection();
		try {
			sess.beginWork();
			updateState(sess);
			sess.commit();
		} catch (InterchangeExceptions e) {

			try {
				if (sess.inTransaction())
					sess.rollback();
			} catch (PersistentSessionException e1) {
			}
			if (e instanceof RepositoryException)
				throw (RepositoryException) e;
			throw new RepositoryException(e.getExceptionObject());
		} finally {
			if (sess != null) {
				sess.release();
				sess = null;
			}
		}
	}
	/**
	 * Real meat of the updateState
	 */
	private final void updateState(PersistentSession sess) throws RepositoryException {
		if (m_isNewObject)
			return;

		CxVector vec = new CxVector();
		vec.addElement(new Integer(getStatus()));
		vec.addElement(getEntityName());
		vec.addElement(getEntityVersion().toString());

		try {
			sess.executeImmediate(updateStateQuery, vec);
		} catch (PersistentSessionException e) {
			throw new RepositoryException(e.getExceptionObject());
		}

	}
	public synchronized void setXMLDoc(String theXMLString, boolean isCompressed) {
		if (isPreXML()) {
			try {
				m_preXML = true;
				setStructureVersion(STRUCTURE_VERSION_4_0_0);
			} catch (RepositoryException re) {
			}
		}
		m_xmlDoc = (theXMLString == null) ? "" : theXMLString;
		m_populated = false;
		setSyncOut();
		setXMLWritten(false);

		if (isCompressed)
			m_xmlCompressed |= ReposNativeMapDefinition.COMPRESSED_CONTENT;
		else
			m_xmlCompressed &= ~ReposNativeMapDefinition.COMPRESSED_CONTENT;

	}
	
	/**
	 * this function is used by native mappings to retrieve the xml of the 
	 * native mapping. an exception is thrown for structure versions up to 2.0.0.
	 */
	public String toXml() throws RepositoryException {
		if (getStructureVersion().toString().compareTo(STRUCTURE_VERSION_4_0_0) <= 0)
			throw new RepositoryException(CxContext.msgs.generateMsg(2503, CxMsgFormat.XRD_ERROR));
			
		return getXMLDoc(false);
	}
	public synchronized String getXMLDoc(boolean isCompressed) throws RepositoryException {
		String theDoc = (m_xmlDoc == null) ? retrieveXML() : m_xmlDoc;
		// compressed requested and stored compressed: returned as stored
		// compressed requested and stored uncompressed: compress
		// uncompressed requested and stored compressed: uncompress
		// uncompressed requested and stored uncompressed: returned with status

		if (isCompressed && (m_xmlCompressed == COMPRESSED_CONTENT)) {
			return theDoc;
		} else if (isCompressed && (m_xmlCompressed != COMPRESSED_CONTENT)) {

			byte[] bytes;
			if (theDoc == null)
				return theDoc;
			else {
				String useDoc = setStatusInXML(theDoc);
				try {
					bytes = ZipIO.compressData(getEntityName(), useDoc.getBytes("UTF8"));
				} catch (IOException e) {
					return useDoc;
				}

				return Base64.encode(bytes, true);
			}

		} else if (!isCompressed && (m_xmlCompressed == COMPRESSED_CONTENT)) {
			byte[] bytes = Base64.decode(theDoc, false);
			byte[] unCompressedData = null;
			try {
				unCompressedData = ZipIO.unCompress(bytes);
			
			} catch (IOException ioe) {
				return theDoc;
			}
			try {
				return setStatusInXML(new String(unCompressedData, "UTF8"));
			} catch (UnsupportedEncodingException e) {
				return theDoc;
			}
		}
		return setStatusInXML(theDoc);
	}

	/**
	 * When set, the structure version set while populating is kept by
	 * writeAndPopulate.
	 */
	public void setOverwrite(boolean b) {
		overWrite2 = b;
	}
	// status/inSync
	public synchronized int getSyncValue() {
		return m_inSync;
	}

	private boolean isOutOfSync() {
		return (m_inSync == OUT_OF_SYNC);
	}
	public void setSyncOut() {
		m_inSync = OUT_OF_SYNC;
		dirty = true;
	}

	private boolean isPopulated() {
		return ((m_inSync & POPULATED) == POPULATED);
	}
	private void setSyncPopulated() {
		m_inSync |= POPULATED;
	}
	private boolean isCompiled() {
		return ((m_inSync & COMPILED) == COMPILED);
	}
	public void setSyncCompiled() {
		m_inSync |= COMPILED;
		dirty = true;
	}

	/**
	 * write out data to repository and populate model if necessary
	 */
	public final synchronized void writeAndPopulate() throws RepositoryException {
		PersistentSession sess = null;
		boolean definitionBackup = m_isNewObject;
		ReposDLM dlmBackup = theMapDlm;
		Hashtable tableCopyBackup = properties;

		try {
			sess = getConnection();
			sess.beginWork();

			// since the frozen flags will be set to false and
			// we don't want this information to be lost
			if (theMapDlm != null && dlmBackup != null) {
				theMapDlm.setIsFrozen(dlmBackup.getIsFrozen());
				theMapDlm.setIsCompiled(dlmBackup.getIsCompiled());
				theMapDlm.setClassPath(dlmBackup.getClassPath());
			}
			writeAndPopulate(sess, true);
			sess.commit();
		} catch (Exception e) {
			m_isNewObject = definitionBackup;
			theMapDlm = dlmBackup;
			properties = tableCopyBackup;
			setSyncOut();
			handlePersistentException(sess, e);

		} finally {
			if (null != sess) {
				sess.release();
				sess = null;
			}
		}
	}
	/**
	 * Writes the definition and, for XML based maps, populates it from the
	 * XML document.
	 * @param doCompile whether the XML document is parsed again while populating
	 */
	public final synchronized void writeAndPopulate(PersistentSession sess, boolean doCompile) throws Exception{
		if (isPreXML()) {
			if (m_isNewObject)
				insert(sess, true);
			else
				update(sess);

		} else {			
			writeXML(sess);
			
			
			overWrite = false;
			// keep the current structure version unless populate
			// replaced an existing definition or overwriting was requested

			CxVersion m_temp = new CxVersion(this.m_structureVersion.toString());
			populate(sess,doCompile);
			if (!overWrite && !overWrite2) {
				m_structureVersion = m_temp;
			}
			update(sess);
		}
	}
	private final void populate() throws RepositoryException {

		PersistentSession sess = null;
		boolean definitionBackup = m_isNewObject;
		ReposDLM dlmBackup = theMapDlm;
		Hashtable tableCopyBackup = properties;
		try {
			sess = getConnection();

			sess.beginWork();

			// since the frozen flags will be set to false and
			// we don't want this information to be lost
			if (theMapDlm != null && dlmBackup != null) {
				theMapDlm.setIsFrozen(dlmBackup.getIsFrozen());
				theMapDlm.setIsCompiled(dlmBackup.getIsCompiled());
				theMapDlm.setClassPath(dlmBackup.getClassPath());
			}
			populate(sess, false);
			sess.commit();
		} catch (Exception e) {
			m_isNewObject = definitionBackup;
			theMapDlm = dlmBackup;
			properties = tableCopyBackup;
			setSyncOut();
			handlePersistentException(sess, e);
		} finally {
			if (null != sess) {
				sess.release();
				sess = null;
			}
		}
	}
	/**
	 * translate from xml to model elements and repository
	 */
	protected final void populate(PersistentSession sess,boolean reParseTheMap)
		throws
			IOException,
			XMLProcessorFactoryException,
			RepositoryException,
			ClassNotFoundException,
			IllegalAccessException,
			InstantiationException,
			RunTimeEntityException,
			SAXException,
			DependencyAnalysisException {

		if (m_populated)
			return;

		if (!m_isNewObject) {
			delete(sess, false);
			overWrite = true;
			setIsNewObject(true);
		}
		
		ReposDLM theDlmBackup = theMapDlm;
		if (reParseTheMap) {
			// as now metadata might be different
			theMapDlm = null;
			properties = null;
			parseDocument(sess);
			if (theMapDlm != null && theDlmBackup != null) {
				theMapDlm.setIsFrozen(theDlmBackup.getIsFrozen());
				theMapDlm.setIsCompiled(theDlmBackup.getIsCompiled());
				theMapDlm.setClassPath(theDlmBackup.getClassPath());
			}
		}

		setSyncPopulated();
		insert(sess, false);

		saveMsgFileContent();
		m_populated = true;
		if (theMapDlm != null) {
			int level = theMapDlm.getTraceLevel();

			// if the tracing levels are different
			if (theDlmBackup != null && level != theDlmBackup.getTraceLevel()) {
				Engine engine = EngineGlobals.getEngine();
				try {
					BaseRunTimeManager dlmManager = engine.getDlmManager(dlmName);
					if (dlmManager != null) {
						dlmManager.setTraceLevel(level);
					}
				} catch (CxEngineObjectNotFound e) {
				}
			}
		}
	}
	public void parseDocument(PersistentSession sess) 
		throws
			RepositoryException,
			IOException,
			XMLProcessorFactoryException,
			ClassNotFoundException,
			IllegalAccessException,
			InstantiationException,
			SAXException,
			DependencyAnalysisException{
				
		String theXmlMap = m_xmlDoc != null ? m_xmlDoc : retrieveXML(sess);
		InputStream in =
			RepositoryEntity.getReposInputStream(theXmlMap,
				(m_xmlCompressed & ReposNativeMapDefinition.COMPRESSED_CONTENT) == ReposNativeMapDefinition.COMPRESSED_CONTENT);

		// the DLM processor builds the map's DLM from the document
		RepositoryEntity.parseRepositoryDocument(in, XMLDLMProcessor.createInstance(this));
		in.close();

		MapDependencyTraversal mapDepTraversal = new MapDependencyTraversal(this);
		mapDepTraversal.process(new MapDAParser(), sess);

	}
	
	private final void handlePersistentException(PersistentSession sess, Throwable e) throws RepositoryException {

		try {
			if (sess.inTransaction())
				sess.rollback();
		} catch (PersistentSessionException e1) {
		}
		if (e instanceof RepositoryException)
			throw (RepositoryException) e;
		CxVector params = new CxVector(4);
		params.addElement("");
		params.addElement(ERRORPARMS_ELEMENT_STRING);
		params.addElement(getEntityName());
		if (e instanceof InterchangeExceptions)
			params.addElement(e.getMessage());
		else
			params.addElement(e.toString());
		throw new RepositoryException(msg.generateMsg(2118, CxMsgFormat.XRD_ERROR, params));
	}
	private final void handlePersistentException(Throwable e) throws RepositoryException {

		if (e instanceof RepositoryException)
			throw (RepositoryException) e;
		CxVector params = new CxVector(4);
		params.addElement("");
		params.addElement(ERRORPARMS_ELEMENT_STRING);
		params.addElement(getEntityName());
		if (e instanceof InterchangeExceptions)
			params.addElement(e.getMessage());
		else
			params.addElement(e.toString());
		throw new RepositoryException(msg.generateMsg(2118, CxMsgFormat.XRD_ERROR, params));
	}
	/**
	 * Add a TOP-LEVEL message to the message vector, grouped under the key "z".
	 * 
	 * @param item  the item the message belongs to.
	 * @param text  the message text.
	 */
	private void addReturnMessage(String item, int msgCode, String text) {

		addSortedMessage("z", item, msgCode, text);
	}
	/**
	 * Add a message to the message vector under the given key. Messages are
	 * returned grouped by key, in key order.
	 *
	 * Only messages with the code -2 are formatted as "subMsg\tmsgText";
	 * for any other code a null entry is added.
	 *
	 * @param key  the key of the group this message belongs to
	 * @param subMsg  the item the message belongs to
	 * @param msgText  the message text
	 */
	private void addSortedMessage(String key, String subMsg, int msgCode, String msgText) {

		String msg = null;
		if (msgCode == -2) {
			msg = subMsg + '\t' + msgText;
		}

		Vector v = null;
		if (mKeyedErrors.containsKey(key)) {
			v = (Vector) mKeyedErrors.get(key);
		} else {
			v = new Vector();
			mKeyedErrors.put(key, v);
		}

		v.add(msg);
	}
	public Enumeration getCompileMessages() {
		Vector sortedErrorList = new Vector();
		for (Iterator i = mKeyedErrors.entrySet().iterator(); i.hasNext();) {
			Map.Entry entry = (Map.Entry) i.next();
			sortedErrorList.addAll((Vector) entry.getValue());
		}
		return sortedErrorList.elements();
	}
	public boolean getCompileSucceeded() {

		return compileSucceeded;
	}
	/**
	 * Compiles the generated Java code of the map and runs the map
	 * dependency analysis.
	 */
	private boolean compileMap() {

		// compile the java code, resulting in .class file
		compileJava();

		// dependency analysis -- adds messages if it fails
		try {
			MapDependencyTraversal dependencyAnalysis = new MapDependencyTraversal(this);
			dependencyAnalysis.process(new MapDAParser());
			
		} catch (DependencyAnalysisException e) {
			addReturnMessage("NativeMap", -2, "Code generation succeeded.");
			addReturnMessage("NativeMap", -2, " But Map Dependency Analysis FAILED.");
		}

		if (!compileSucceeded) {
			addReturnMessage("NativeMap", -2, "Code generation failed.");
		}

		return compileSucceeded;
	}

	/**
	 * gets the directory in which the java files can be compiled.
	 */
	private String getJavaDirName() {

		String theHome = System.getProperty("user.home");
		StringBuffer homebuf = new StringBuffer(theHome);
		String homePath;
		if (homebuf.charAt(homebuf.length() - 1) == File.separatorChar) {
			homePath = theHome;
		} else {
			homePath = theHome + File.separatorChar;
		}

		String docDir = homePath.toString();
		docDir += CxConstant.DLM_CLASS_DIRECTORY;

		String theDLMName = theMapDlm.getClassPath();
		if (theDLMName == null)
			theDLMName = "";
		theDLMName = theDLMName.trim();

		String thePackage = "NativeMaps";
		if (theDLMName.length() > 0) {
			thePackage = theDLMName;
		}

		String className = getEntityName();
		className.replace(' ', '_');
		String theJavaName = thePackage + "." + getEntityName();

		return docDir + File.separatorChar + thePackage.replace('.', File.separatorChar);
	}
	// Runs javac on the generated source of the map and records the errors.
	private void compileJava() {
		if (m_structureVersion.compareTo(STRUCTURE_VERSION_4_2_0) < 0) {
			compileSucceeded = false;
			String myMessage = "The Map " + '\"' + getEntityName() + '\"' + " is in an old format. It cannot be compiled";
			addReturnMessage(COMPILE_ERROR_KEY, -2, myMessage);
			CxContext.log.logMsg(CxContext.msgs.generateMsg(3003, CxMsgFormat.XRD_ERROR, myMessage));
			return;
		}

		String theJavaDirName = getJavaDirName();
		String myJavaFileName = theJavaDirName + File.separatorChar + getEntityName();

		String myJavaName = myJavaFileName + ".java";
		String myClassName = myJavaFileName + ".class";

		Runtime rt = Runtime.getRuntime();

		String theClassPath = System.getProperty("java.class.path");

		String myCompiler = "javac";

		String[] command = { myCompiler, "-encoding", "UTF8", "-deprecation", "-classpath", theClassPath, myJavaName };
		if (isTraceEnabled(3)) {
			StringBuffer sb = new StringBuffer(256);
			for (int i = 0; i < command.length; i++) {
				sb.append(command[i]);
				sb.append(" ");
			}
			printTrace(sb.toString());
		}
		Process proc;
		try {
			proc = rt.exec(command);
		} catch (Exception ex) {
			compileSucceeded = false;
			addReturnMessage(
				"Compilation",
				-2,
				"Failed to create a subprocess to run the Java compiler.  " + ex.toString());
			return;
		}

		try {
			InputStreamReader isr = new InputStreamReader(proc.getErrorStream());
			BufferedReader br = new BufferedReader(isr);

			String errStr, lineStr, errorMsg;
			int index, startIndex, endIndex;

			String partialMessagePrefix = myJavaName + ":";
			String altPartialMessagePrefix = myJavaName + "(";

			while ((errStr = br.readLine()) != null) {
				if (isTraceEnabled(3))
					printTrace(errStr);
				addReturnMessage(COMPILE_ERROR_KEY, -2, errStr);
				compileSucceeded = false;

				if ((index = errStr.indexOf(partialMessagePrefix)) != -1) {
					startIndex = partialMessagePrefix.length();
					endIndex = errStr.indexOf(":", startIndex + 1);
					lineStr = errStr.substring(startIndex, endIndex);
					errorMsg = errStr.substring(endIndex + 2);
				} else if ((index = errStr.indexOf(altPartialMessagePrefix)) != -1) {
					startIndex = altPartialMessagePrefix.length();
					endIndex = errStr.indexOf(")", startIndex + 1);
					lineStr = errStr.substring(startIndex, endIndex);
					errorMsg = errStr.substring(endIndex + 2);
				} else {
					continue;
				}

				handleCompileErrorString(myJavaName, lineStr, errorMsg);
			}
			br.close();
			isr.close();
		} catch (IOException ioex) {
			compileSucceeded = false;
			//fatal error, generate a message
			addReturnMessage("Compilation", -2, "Failed to get Java compile result.");
			return;
		}

		try {
			proc.waitFor();
		} catch (InterruptedException intex) {
			compileSucceeded = false;
			addReturnMessage("Compilation", -2, "The compiling subprocess was interrupted.");
			return;
		}

		//If there were no java compilation errors, check the class file timestamp,
		if (compileSucceeded) {

			File myClassFile = new File(myClassName);
			if (myClassFile == null) {
				compileSucceeded = false;
				addReturnMessage("Compilation", -2, CxContext.msgs.generateMsg(11078, CxMsgFormat.XRD_ERROR).getFormattedMsg());
				return;
			}

			File myJavaFile = new File(myJavaName);
			if (myJavaFile == null) {
				compileSucceeded = false;
				addReturnMessage("Compilation", -2, CxContext.msgs.generateMsg(11079, CxMsgFormat.XRD_ERROR).getFormattedMsg());
				return;
			}

			if (myClassFile.lastModified() < myJavaFile.lastModified()) {
				compileSucceeded = false;
				addReturnMessage("Compilation", -2, CxContext.msgs.generateMsg(11078, CxMsgFormat.XRD_ERROR).getFormattedMsg());
				return;
			}
		}
		return;
	}
	/**
	 * Adds a compile message grouped under the key "z".
	 */
	private void addCompileMessage(String theSubMsg, int msgCode, String msgPrefix) {
		addCompileMessage("z", theSubMsg, msgCode, msgPrefix);
	}
	private void addCompileMessage(String theItem, String theSubMsg, int msgCode, String msgPrefix) {

		compileSucceeded = false;
		String formattedTheSubMsg = "\t" + theSubMsg;
		addSortedMessage(theItem, formattedTheSubMsg, msgCode, msgPrefix);
	}
	private String formatError(String transformName, int javaLine, String errorMsg) {
		return transformName + "\t" + "line " + javaLine + ", " + errorMsg;
	}
	private void handleCompileErrorString(String javaFile, String javaLine, String errorMsg) {

		int compileLineNo = (new Integer(javaLine)).intValue();
		int lineNo = 0;
		int markerPos;
		String line;
		Stack transformMarkers = new Stack();
		Stack transformLineNos = new Stack();

		try {
			File theFile = new File(javaFile);
			InputStreamReader isr = new InputStreamReader(new FileInputStream(theFile));
			BufferedReader br = new BufferedReader(isr);

			while ((line = br.readLine()) != null && ++lineNo < compileLineNo) {
				if ((markerPos = line.indexOf("//**+**+** gencode marker: begin")) > -1) {
					transformMarkers.push(line);
					transformLineNos.push(new Integer(lineNo));
				}
				if ((markerPos = line.indexOf("//**+**+** gencode marker: end")) > -1) {
					try {
						transformMarkers.pop();
						transformLineNos.pop();
					} catch (EmptyStackException e2) {
					}
				}
			}
			br.close();
			isr.close();
		} catch (java.io.IOException ioe) {
			return;
		}

		String transformMarker;
		int transformLineNo;

		try {
			transformMarker = (String) transformMarkers.pop();
			if (transformMarker == null) {
				//could not parse the error message
				compileSucceeded = false;
				addReturnMessage(
					"Compilation",
					-2,
					"Malformed generated code at line " + javaLine + ", " + errorMsg);
				return;
			}
			transformLineNo = ((Integer) transformLineNos.pop()).intValue();
		} catch (EmptyStackException e3) {
			//the given line number is not in any code that was generated by the system
			//unable to parse the message
			compileSucceeded = false;
			addReturnMessage("Compilation", -2, "Malformed generated code at line " + javaLine + ", " + errorMsg);
			return;
		}

		transformMarker = transformMarker.trim();
		StringTokenizer st = new StringTokenizer(transformMarker, " ");

		try {
			// skip the four tokens of the begin marker
			st.nextToken();
			st.nextToken();
			st.nextToken();
			st.nextToken();

			String segType = st.nextToken();
			int relativeLineNo = compileLineNo - transformLineNo;

			if (segType.equals("CODE")) {
				String segment = st.nextToken("\t").trim();
				String theItem = st.nextToken().trim();
				String gencodeMsg = segment + "\t" + theItem + "\t" + st.nextToken(".").trim();
				addCompileMessage(theItem, DISPLAY_NAME, -2, formatError(gencodeMsg, relativeLineNo, errorMsg));
			} else if (segType.equals("USER-IMPORTS")) {
				addCompileMessage("User Import", -2, formatError("", relativeLineNo, errorMsg));
			} else if (segType.equals("USER-DECLARATION-DLM")) {
				addCompileMessage(DISPLAY_NAME, -2, formatError("", relativeLineNo, errorMsg));
			} else if (segType.equals("USER-DECLARATION-METHOD")) {
				addCompileMessage("Method Declaration", -2, formatError("", relativeLineNo, errorMsg));
			} else if (segType.equals("SERVICE-PORT")) {

				String serviceNodeName = st.nextToken("."); //up to the dot, gives the service node name.
				addCompileMessage("Service Node", -2, formatError(serviceNodeName, relativeLineNo, errorMsg));
			} else if (segType.equals("BRANCH")) {
				String item = st.nextToken(".");
				addCompileMessage("Transition Evaluation", -2, formatError(item, relativeLineNo, errorMsg));
			} else {
				compileSucceeded = false;
				addReturnMessage("Compilation", -2, "Internal error at line " + javaLine + ", " + errorMsg);
			}

		} catch (NoSuchElementException e) {
			compileSucceeded = false;
			addReturnMessage(
				"Compilation",
				-2,
				"Internal error: unable to parse code location. Original error at line " + javaLine + ", " + errorMsg);
		}
	}
	public final synchronized Enumeration compile() throws InterchangeExceptions {

		EngineGlobals.getEngine().unloadMap(getMapName(), getVersion(), true);
		setStatus(11);
		if (compileMap()) {
			if (theMapDlm != null) {
				theMapDlm.setIsCompiled(true);
			}

			setStatus(6);
			if (!isPreXML())
				setSyncCompiled();
			write();
		}
		
		return getCompileMessages();
	}
	/**
	* Returns the name of the map this instance represents.
	* 
	* @return name of map
	*/
	public synchronized String getMapName() {
		return getEntityName();
	}
	/**
	* Returns the version of the map this instance represents.
	* 
	* @return version of map
	*/
	public synchronized String getVersion() {
		return getEntityVersion().toString();
	}
	public synchronized String[] getSrcBOs() {
		ReposDLMMethod theTheMapMethod;
		ReposDLMParmReference theTheMapParmReference;
		String[] theBOTypes;

		Enumeration theTheMapMethods = (theMapDlm.getAllDLMMethods());
		theTheMapMethod = (ReposDLMMethod) theTheMapMethods.nextElement(); // There can be only one;

		theBOTypes = new String[theTheMapMethod.getNumInputParms()];

		Enumeration theTheMapParmsEnum = theTheMapMethod.getInputParms();
		while (theTheMapParmsEnum.hasMoreElements()) {
			theTheMapParmReference = (ReposDLMParmReference) theTheMapParmsEnum.nextElement();
			theBOTypes[theTheMapParmReference.getseqNo()] = theTheMapParmReference.getParmObjType();
		}

		return theBOTypes;
	}
	public synchronized String[] getDestBOs() {
		ReposDLMMethod theTheMapMethod;
		ReposDLMParmReference theTheMapParmReference;
		String[] theBOTypes;

		Enumeration theTheMapMethods = (theMapDlm.getAllDLMMethods());
		theTheMapMethod = (ReposDLMMethod) theTheMapMethods.nextElement(); // There can be only one;

		theBOTypes = new String[theTheMapMethod.getNumOutputParms()];

		Enumeration theTheMapParmsEnum = theTheMapMethod.getOutputParms();
		while (theTheMapParmsEnum.hasMoreElements()) {
			theTheMapParmReference = (ReposDLMParmReference) theTheMapParmsEnum.nextElement();
			theBOTypes[theTheMapParmReference.getseqNo()] = theTheMapParmReference.getParmObjType();
		}

		return theBOTypes;
	}
	public final synchronized int getStatus() {

		int theStatus;
		switch (status) {
			case ACTIVE :
				theStatus = 4;
				break;
			case INACTIVE :
				theStatus = 6;
				break;
			case UNKNOWN :
				theStatus = 11;
				break;
			default :
				theStatus = 11;
				break;
		}
		return theStatus;
	}
	public final synchronized void setStatus(int theState) {

		switch (theState) {
			case 4 :
				status = ACTIVE;
				break;
			case 6 :
				status = INACTIVE;
				break;
			case UNKNOWN :
				status = UNKNOWN;
				break;
			default :
				status = UNKNOWN;
				break;
		}
		dirty = true;
	}

	public final synchronized void setDLMName(String name) {
		dlmName = name;
	}
	public final synchronized void setDLMMethodName(String name) {
		dlmMethod = name;
	}
	public final synchronized String getDLMMethodName() {

		return dlmMethod;
	}
	public final synchronized String getDLMName() {

		return dlmName;
	}
	public final synchronized String getDLMVersion() {

		return dlmVersion.toString();
	}
	public final synchronized void setDLMVersion(String version) throws RepositoryException {

		try {
			dlmVersion = new CxVersion(version);
			dirty = true;
		} catch (CxVersionFormatException e) {
			throw new RepositoryException(e.getExceptionObject());
		}
	}
	public synchronized void addDLMInfo(ReposDLM theMapDlm) {

		this.theMapDlm = theMapDlm;
	}
	public synchronized ReposDLM createDLMInfo(String name, String version, String methodName) throws RepositoryException {

		theMapDlm = createDLMInfo(name, version);
		dlmMethod = methodName;
		ReposDLMMethod currentDLMMethod = theMapDlm.createEmptyDLMMethod(methodName);
		theMapDlm.addDLMMethod(currentDLMMethod);
		return theMapDlm;
	}
	public synchronized ReposDLM createDLMInfo(String name, String version) throws RepositoryException{

		String mapName = getEntityName();
		theMapDlm = new ReposDLM(mapName, version, "Native Map " + getEntityName());
		theMapDlm.setOwnerType(0);
		dlmName = name;
		dlmVersion = theMapDlm.getEntityVersion();
		return theMapDlm;

	}
	public synchronized ReposDLM getDLM() {

		return theMapDlm;
	}
	protected void setDLM(ReposDLM theMapDlm) {
		this.theMapDlm = theMapDlm;
	}
	public synchronized void deleteDLM() throws RepositoryException {

		if (theMapDlm != null)
			theMapDlm.delete();
	}
	/**
	 * Set frozen flag
	 * @param frozen	Frozen flag
	 */
	public final synchronized void setIsFrozenVersion(boolean frozen) {
		isFrozenVersion = frozen;
	}
	/**
	 * Ask if this version of this entity is frozen
	 * @return frozen flag
	 */
	public final synchronized boolean getIsFrozenVersion() {
		return isFrozenVersion;
	}
	/**
	 * Set as new object so write will do insert.
	 * @param isNew	SetAsNewObject
	 */
	public final synchronized void setIsNewObject(boolean isNew) {
		m_isNewObject = isNew;
	}
	public final synchronized Enumeration getInputParms(String methodName) throws RepositoryException {

		Enumeration parmRefs;
		if (theMapDlm == null)
			parmRefs = (new CxVector(1)).elements();
		else
			parmRefs = theMapDlm.getDLMMethod(methodName).getInputParms();
		return parmRefs;

	}
	public final synchronized Enumeration getOutputParms(String methodName) throws RepositoryException {

		Enumeration parmRefs;
		if (theMapDlm == null)
			parmRefs = (new CxVector(1)).elements();
		else
			parmRefs = theMapDlm.getDLMMethod(methodName).getOutputParms();
		return parmRefs;
	}
	public final synchronized void setNativeMapName(String newName) throws RepositoryException {

		setEntityName(newName);
	}

	/**
	 * Deletes this Map from association attributes of any connector(s) that
	 * bound this map. Will be called by delete()
	 * @param sess PersistentSession
	 */
	public synchronized void deleteAssocWithConnectors(PersistentSession sess) throws RepositoryException {
		try {
			ReposConnector myBoundConn = new ReposConnector();
			String[] boundConns = getBoundConns(sess);
			for (int i = 0; i < boundConns.length; i++) {
				myBoundConn.retrieve(sess, boundConns[i]).deleteAssociatedMap(getMapName(), sess);
			}

		} catch (InterchangeExceptions e) {
			throw new RepositoryException(e.getExceptionObject());
		}
	}

	/**
	 * Returns all connector names this map is bound to.
	 * @param sess PersistentSession
	 * @return String[]
	 */
	public synchronized String[] getBoundConns(PersistentSession sess) throws RepositoryException {

		ReposAttribute theAssociatedMaps = new ReposAttribute();

		Enumeration ownerNames = theAssociatedMaps.getOwnerNames(3, "AssociatedMaps", getEntityName(), "CwMap", sess);
		
		CxVector names = new CxVector();
		while (ownerNames.hasMoreElements()) {
			names.addElement(ownerNames.nextElement());
			
		}

		String[] returnArray = new String[names.size()];
		names.copyInto(returnArray);
		return returnArray;
	}

	/**
	 * Binds the connectors that are passed. The connector names are only kept
	 * until the map definition is written to the repository.
	 * @param theConns String[]
	 */
	public synchronized void bindConns(String[] theConns) throws RepositoryException {
		if (boundConns == null)
			boundConns = new Vector();
		int count = theConns.length;
		for (int i = 0; i < count; i++) {
			boundConns.addElement(theConns[i]);

		}
	}

	/**
	 * Actual implementation of binding connectors to this map. Will be called
	 * by write()
	 * @param sess PersistentSession
	 */
	private void bindConnsActual(PersistentSession sess) throws RepositoryException {

		if (boundConns != null) {
			ReposConnector myConn = new ReposConnector();
			int numConns = boundConns.size();
			for (int i = 0; i < numConns; i++) {
				ReposConnector myBoundConn = myConn.retrieve((String) boundConns.elementAt(i));
				myBoundConn.addAssociatedMapWithDescription(getEntityName(), "CwMap", null);
				myBoundConn.write(sess);
			}
			boundConns = null;
		}
	}

	/**
	* @param m1 a ReposNativeMapDefinition object 
	* @param m2 a ReposNativeMapDefinition object 
	* @param theDirection 0 (inbound) or 1 (outbound) depending on the direction of m1 
	* @return boolean true if m1 and m2 have the same sets of source and destination
	* BO's. false otherwise.
	*/
	public static boolean compareSrcDestBOs(ReposNativeMapDefinition m1, ReposNativeMapDefinition m2, int theDirection) {

		String[] m1BOs = null, m2BOs = null;
		boolean theReturnValue = true;
		if (theDirection == 0) {
			m1BOs = m1.getSrcBOs();
			m2BOs = m2.getDestBOs();
		} else if (theDirection == 1) {
			m1BOs = m1.getDestBOs();
			m2BOs = m2.getSrcBOs();
		}

		if (m1BOs.length != m2BOs.length)
			theReturnValue = false;

		else {
			boolean theMatch = false;
			for (int i = 0; i < m1BOs.length; i++) {
				for (int j = 0; j < m2BOs.length; j++) {
					if (m1BOs[i].equals(m2BOs[j])) {
						theMatch = true;
						break;
					}
				}
				if (!theMatch) {
					theReturnValue = false;
					break;
				}
				theMatch = false;
			}
		}
		return theReturnValue;
	}

	public synchronized boolean isPreXML() {
		return ((m_structureVersion == null) || (m_structureVersion.compareTo(STRUCTURE_VERSION_4_0_0) < 0));
	}
	public synchronized CxVersion getStructureVersion() {
		return m_structureVersion;
	}

	public synchronized void setStructureVersion(String version) throws RepositoryException {

		try {
			m_structureVersion = new CxVersion(version);
		} catch (CxVersionFormatException e) {
			throw new RepositoryException(e.getExceptionObject());
		}
	}

	public final synchronized String getMsgFile() {
		return getMsgFileContent();
	}

	/* Interface Compilable -------------------- */

	public Set getDirectDependentKeys() throws RepositoryException {

		Set returnSet = new HashSet();

		/*
		*  get collaboration keys
		*/

		Enumeration enumDeps = (new ReposAssociatedMaps()).getOwnerNamesByMap(getComponentName(), 1);
		returnSet.addAll(
			RepositoryEntity.createComponentDescriptorKeys(collaborationClass == null ? (collaborationClass = classForName("Server.RepositoryServices.ReposCollaboration")) : collaborationClass, enumDeps));

		/* 
		*  get connector keys
		*/

		enumDeps = (new ReposAttribute()).getOwnerNames(3, "AssociatedMaps", getComponentName());
		returnSet.addAll(RepositoryEntity.createComponentDescriptorKeys(connectorClass == null ? (connectorClass = classForName("Server.RepositoryServices.ReposConnector")) : connectorClass, enumDeps));

		/*
		*  get map keys
		*/

		ReposDependency theDependencies = new ReposDependency();
		String parentType = DISPLAY_NAME;
		enumDeps = theDependencies.retrieveParents(parentType, getComponentName());
		while (enumDeps.hasMoreElements()) {
			ReposDependency theDep = (ReposDependency) enumDeps.nextElement();
			if (parentType.equals(theDep.getChildType())) {
				returnSet.add(new ReposComponentKey(nativeMapClass == null ? (nativeMapClass = classForName("Server.RepositoryServices.ReposNativeMapDefinition")) : nativeMapClass, theDep.getParentName()));
			}
		}

		return returnSet;
	}
	public Set getDirectPrerequisiteKeys() throws RepositoryException {

		Set returnSet = new HashSet();

		/*
		*  get business object keys
		*/

		Enumeration enumDeps = new ReposDLMParmReference().retrieveParmObjTypesForDLM(getComponentName());
		while (enumDeps.hasMoreElements()) {
			String objType = (String) enumDeps.nextElement();
			returnSet.add(new ReposComponentKey(busObjSpecificationClass == null ? (busObjSpecificationClass = classForName("Server.RepositoryServices.ReposBusObjSpecification")) : busObjSpecificationClass, objType));
		}

		/* 
		*  get map keys
		*/

		ReposDependency theDependencies = new ReposDependency();
		String parentType = DISPLAY_NAME;
		enumDeps = theDependencies.retrieve(parentType, getComponentName());
		while (enumDeps.hasMoreElements()) {
			ReposDependency theDep = (ReposDependency) enumDeps.nextElement();
			if (parentType.equals(theDep.getChildType())) { // names of the child NativeMaps
				returnSet.add(new ReposComponentKey(nativeMapClass == null ? (nativeMapClass = classForName("Server.RepositoryServices.ReposNativeMapDefinition")) : nativeMapClass, theDep.getChildName()));
			}
		}

		return returnSet;
	}
	public ComponentDescriptor getAComponentDescriptor(String mapName) throws RepositoryException {
		return retrieve(mapName);
	}
	protected final void updateProperties(String theXmlMap, PersistentSession sess) throws RepositoryException {

		try {
			 populateProps(sess, theXmlMap);
		} catch (Exception e) {
			CxVector params = new CxVector(4);
			params.addElement("");
			params.addElement(ERRORPARMS_ELEMENT_STRING);
			params.addElement(getEntityName());
			if (e instanceof InterchangeExceptions)
				params.addElement(e.getMessage());
			else
				params.addElement(e.toString());
			throw new RepositoryException(msg.generateMsg(2119, CxMsgFormat.XRD_ERROR, params));

		}
	}

	private final ReposProperty toReposProperty(PersistentSession sess,mapProperty p) throws RepositoryException {
		ReposProperty prop = new ReposProperty(getEntityName(), ((XmlEntity) p.Name).getValue(), getReposObjType(), msgPrefix);
		Iterator it = p.Attributes.Attribute.iterator();
		while (it.hasNext()) {
			PropAttribute a = (PropAttribute) it.next();
			int type = ((XmlEntity) a.Type).getIntValue();
			if (type < 0)
				type = 0;
			prop.addAttribute(sess, ((XmlEntity) a.Name).getValue(), type, ((XmlEntity) a.Value).getValue(), ((XmlEntity) a.Desc).getValue());
		}
		return prop;
	}
	private final void populateProps(PersistentSession sess, String theXmlMap) throws XMLProcessorFactoryException, RepositoryException, RunTimeEntityException {
		// only structure version 4.2.0 and later
		
		boolean test = (m_structureVersion != null) && (m_structureVersion.compareTo(STRUCTURE_VERSION_4_2_0) >= 0);
		
		if (test) {

			NativeMap oldMap =new NativeMap();
			NativeMap newMap = new NativeMap();

			String theMap = m_xmlDoc != null ? m_xmlDoc : retrieveXML();
			XmlSerializer reader = new XmlSerializer(); 
			reader.deserialize(new ByteArrayInputStream(getUTF8Bytes(theMap)), newMap);
		
			reader.deserialize(new ByteArrayInputStream(getUTF8Bytes(theXmlMap)), oldMap);
			
			// copy the properties and the trace level of the given document
			// into the stored map and the DLM
			
			transferXmlProperties(oldMap,newMap);
			transferReposProperties(sess,oldMap);					
			// export new map back to xmldoc.
			
			StringWriter stringWriter = new StringWriter();
			XmlSerializer serializer = new NoNameSpaceXmlSerializer();

			serializer.serialize(newMap, stringWriter);
			setXMLDoc(stringWriter.toString(),false);

			// as now populated.
			// reset the flags.
			setIsNewObject(false);
			writeXML(sess);
			theMapDlm.setIsNewObject(false);
			theMapDlm.update(sess);
			
			writeAllProperties(sess);
			m_populated = true;
			setSyncPopulated();
			// pass the new properties to the running map, if any
			String mapKey = getMapKey(getMapName(), getVersion());
			m_objectPool.put(mapKey, this);
			Engine engine = EngineGlobals.getEngine();
			int level = ((XmlEntity) oldMap.DLMInfo.TraceLevel).getIntValue();
			try {
				BaseRunTimeManager dlmManager = engine.getDlmManager(dlmName);
				PropAttribute  attr;
				for (int i=0; i<PROPVALS.length; i++) {
				try {
						attr = findAttribute(PROPERTY_VALUES, PROPVALS[i],oldMap);
						if (attr != null) dlmManager.setProperty(PROPVALS[i], ((XmlEntity) attr.Value).getValue());
					} catch (RunTimeEntityException e1) {
					} 
				}
				attr = findAttribute(SYSTEM_PROPERTIES, IMPLICIT_DB_TRANSACTION,oldMap);
				if (attr != null) {
					dlmManager.setSystemProperty(IMPLICIT_DB_TRANSACTION, ((XmlEntity) attr.Value).getValue());
				}
				dlmManager.setTraceLevel(level);
								
			} catch (CxEngineObjectNotFound e) {
			}

		} else {
			throw new RepositoryException(msg.generateMsg(2795, CxMsgFormat.XRD_ERROR, getEntityName()));
		}

	}
	private void transferReposProperties(PersistentSession sess,NativeMap map) throws RepositoryException {
		
		Iterator it = map.DLMInfo.Properties.Property.iterator();
		mapProperty p;
		while (it.hasNext()) {
			p = (mapProperty) it.next();
			try {
				ReposProperty prop = theMapDlm.getProperty(((XmlEntity) p.Name).getValue());
				Iterator j = p.Attributes.Attribute.iterator();
				while (j.hasNext()) {
					PropAttribute pattr = (PropAttribute) j.next();
					try {
						ReposAttribute attr = prop.findAttribute(((XmlEntity) pattr.Name).getValue());
						attr.setAttributeValue(sess, ((XmlEntity) pattr.Value).getValue());
						int type = ((XmlEntity) pattr.Type).getIntValue();
						attr.setAttrType(type < 0 ? 0 : type);
						attr.setDescription(((XmlEntity) pattr.Desc).getValue());
					} catch (ReposEntityNotFoundException e1) {
						prop.addAttribute(sess, ((XmlEntity) pattr.Name).getValue(), getReposObjType(), ((XmlEntity) pattr.Value).getValue(), ((XmlEntity) pattr.Desc).getValue());					
					}
				}
				
			} catch (ReposEntityNotFoundException e) {
				theMapDlm.addProperty(toReposProperty(sess, p));
			}
		}
		int level = ((XmlEntity) map.DLMInfo.TraceLevel).getIntValue();
		theMapDlm.setTraceLevel(level);
		
	}
	private void transferXmlProperties(NativeMap oldMap,NativeMap newMap) {
		transferMapProperty(PROPERTY_VALUES,oldMap, newMap);
		transferMapProperty(SYSTEM_PROPERTIES,oldMap, newMap);
		
		int level = ((XmlEntity) oldMap.DLMInfo.TraceLevel).getIntValue();
		((XmlEntity) newMap.DLMInfo.TraceLevel).setIntValue(level);
	}
	private void transferMapProperty(String transferProp, NativeMap oldMap,NativeMap newMap) {
		mapProperty oldRep = findProperty(transferProp, oldMap);
		mapProperty newRep = findProperty(transferProp, newMap);
		
		if (newRep != null)
			// drop the new map's own copy of the property.
			newMap.DLMInfo.Properties.Property.remove(newRep);
		
		if (oldRep != null)
			// carry the old map's property over to the new map.
			newMap.DLMInfo.Properties.Property.add(oldRep);
		
	}
	private mapProperty findProperty(String value,NativeMap map) {
		Iterator it = map.DLMInfo.Properties.Property.iterator();
		mapProperty p;
		
		while (it.hasNext()) {
			p = (mapProperty) it.next();
			if (value.equals(((XmlEntity) p.Name).getValue()))
				return p;
		}
		return null;
	}
	
	private PropAttribute findAttribute(String aName,String pName,NativeMap oldMap) {
		Iterator it = oldMap.DLMInfo.Properties.Property.iterator();
		mapProperty p;
		while (it.hasNext()) {
			p = (mapProperty) it.next();
			if (aName.equals(((XmlEntity) p.Name).getValue())) {
				Iterator i = p.Attributes.Attribute.iterator();
				while (i.hasNext()) {
					PropAttribute attr = ((PropAttribute) i.next());
					if (pName.equals(((XmlEntity) attr.Name).getValue()))
						return attr;
				}
			}
		}
		return null;
	}
	/**
	 * 
	 * @param theXmlDoc The xml document to be altered
	 * @return String xml of Map document. 
	 * 
	 */
	public String setStatusInXML(String theXmlDoc) {
	
		if (theXmlDoc == null) return theXmlDoc;

		if (theXmlDoc.length() <=1) return theXmlDoc;
		
		// structure versions before 4.2.0 are returned unchanged
		if ((getStructureVersion().compareTo(STRUCTURE_VERSION_4_2_0) < 0) ) 
			return theXmlDoc;

		NativeMap2 nm2 = new NativeMap2();
		XmlSerializer xmlSer = new XmlSerializer();
		try {
			String theStatus = "active";

			if (status == INACTIVE)
				theStatus = "inactive";
			if (status == UNKNOWN)
				theStatus = "inactive";		
			xmlSer.deserialize(new ByteArrayInputStream(theXmlDoc.getBytes("UTF8")),nm2);
		
			if (((NativeMap) (Object) nm2).ConfigurationState == null)
				((NativeMap) (Object) nm2).ConfigurationState = new state();
			((XmlEntity) ((NativeMap) (Object) nm2).ConfigurationState).setValue(theStatus);
		} catch (UnsupportedEncodingException e) {
			// This should not happen.
			CxContext.log.logMsg(e.getMessage());
		} catch (Exception e) {
			CxContext.log.logMsg(e.getMessage());
		}
		StringWriter str = new StringWriter();
		XmlSerializer serializer = new NoNameSpaceXmlSerializer();
		serializer.serialize(nm2, str);

		return str.toString();		
	}
	
	public void start() throws InterchangeExceptions {
		EngineGlobals.getEngine().loadMap(getComponentName(), getVersion());
	}
	public void stop() throws InterchangeExceptions {
		EngineGlobals.getEngine().unloadMap(getComponentName(), getVersion(), false);
	}
	private static byte[] getUTF8Bytes(String s) {
		try {
			return s.getBytes("UTF8");
		} catch (UnsupportedEncodingException e) {
			return s.getBytes();
		}
	}
	static Class classForName(String className){
		try{
			return Class.forName(className);
		}catch (ClassNotFoundException e){
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
