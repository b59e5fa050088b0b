/*
 * Keeps benchmark components in the CxReposBMComp table, where each row stores one property of a
 * component, keyed by benchmark name, component name, component type and property name. In memory
 * a component holds its properties in a Hashtable and its business objects in a SubEntityWrapper,
 * where each entry carries a status code. Retrieval groups table rows into components and then
 * calls loadProperties and loadBOs on the same session. Callers then edit the component through
 * addProperty, addBO and removeBO, and write saves business objects according to their status
 * before it rewrites the property rows. The named services used by retrieve, loadProperties,
 * deleteAll and deleteAllInTransaction are the names that registerSpecialAccessors binds to SQL on
 * a session.
 */
package Server.RepositoryServices;

import PrineVel.CxContext;
import PrineVel.CxVector;
import PrineVel.CxVersion;
import PrineVel.Exceptions.InterchangeExceptions;
import PrineVel.Exceptions.PersistentSessionException;
import PrineVel.Exceptions.ReposEntityNotFoundException;
import PrineVel.Exceptions.RepositoryException;
import PrineVel.PersistentServices.PersistentSession;
import PrineVel.CxMsgFormat;

import PrideTia.BMBOProperty;

import com.ibm.btools.entity.Benchmark.benchComponent;
import com.ibm.btools.entity.Benchmark.businessObject;
import com.ibm.btools.entity.CWTypeLibrary.propertySet;
import com.ibm.btools.entity.CWTypeLibrary.simpleProperty;
import com.ibm.btools.orion.XmlEntity;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

public class ReposBenchComponent extends RepositoryEntity {
	
	private static final String copyright =
		"(C) Copyright Sample Vendor 1997, 2003.";
		
	protected String benchmarkName;
	protected String componentName;
	protected int componentType;
	/**
	 * Maps property name to value, and each pair becomes one table row; addProperty matches names
	 * without regard to case, while get and deleteProperty use the exact key.
	 */
	protected Hashtable properties;
	/**
	 * Stays null until a business object is loaded or added, so every method that reads it checks
	 * for null first; statuses seen here are 1 for loaded rows, 2 for entries added in memory and
	 * 3 for entries marked for deletion.
	 */
	protected SubEntityWrapper busObjWrapper;

	/**
	 * Compared as a String with the version stored for this table, by createSchema and upgrade.
	 */
	private static final String REPOSITORY_VERSION_NUMBER = "4.2.0";
	private static final String MY_TABLE_NAME = "CxReposBMComp";

	/**
	 * Only the three-argument constructor sets this to true; write then inserts without deleting
	 * first, and delete returns at once.
	 */
	private boolean newObject;

	protected String
	    COMPONENT_NAME_RETRIEVAL,
		COMPONENT_NAME_RETRIEVAL_ACCESSOR,
		BENCHMARK_NAME_RETRIEVAL,
		BENCHMARK_NAME_RETRIEVAL_ACCESSOR,
		PROPERTY_RETRIEVAL,
		PROPERTY_RETRIEVAL_ACCESSOR,
		PROPERTY_NAME_RETRIEVAL,
		PROPERTY_NAME_RETRIEVAL_ACCESSOR,
		BENCHMARK_DELETE,
		BENCHMARK_DELETE_ACCESSOR,
		DELETE_ALL,
		DELETE_ALL_ACCESSOR;
	
public ReposBenchComponent() {
	super();
	initAccessors();
	initSpecialAccessors();
	setReposObjType(31);
	properties = new Hashtable();
}

public ReposBenchComponent(String bmName, String componentName, int componentType) {

	super();
	benchmarkName = bmName;
	this.componentName = componentName;
	this.componentType = componentType;
	newObject = true;
	initAccessors();
	initSpecialAccessors();
	setReposObjType(31);
	setEntityName(this.componentName);
	properties = new Hashtable();
}


/**
 * Builds a component from one table row; properties must exist before mapFromVector, which puts
 * the row's property into it, and the entity name is set only afterwards because componentName
 * comes from the row.
 */
public ReposBenchComponent(CxVector currentElement) {
	super();
	initAccessors();
	initSpecialAccessors();

	properties = new Hashtable();
	mapFromVector(currentElement);
	setReposObjType(31);
	setEntityName(componentName);
}

/*
 *
 *------------------------LOAD_BOS----------------------------
 */
private void loadBOs(PersistentSession session) throws RepositoryException {

	// The first retrieved business object creates the wrapper with status 1 and each later one
	// goes to setDelegate; if nothing is retrieved, the wrapper stays as it was.
	try{
		Enumeration allBOs;
		ReposBenchBusObj bo = new ReposBenchBusObj();
		allBOs = bo.retrieve(session, benchmarkName, componentName, componentType);
		while (allBOs.hasMoreElements()) {
			ReposBenchBusObj current = (ReposBenchBusObj)allBOs.nextElement();
			if (busObjWrapper == null)
				busObjWrapper = new SubEntityWrapper(current, 1);
			else busObjWrapper.setDelegate(current);
		}
	}
	catch (PersistentSessionException e) {
		throw new RepositoryException(e.getExceptionObject());
	}
}

public final void initAccessors() {

	myTableName         = MY_TABLE_NAME;
	RETRIEVE =
		"Components Retrieve";
	PREDICATE_RETRIEVE =
		"BenchComponents PredicateRetrieve";
	RETRIEVE_ACCESSOR =
		"select * from CxReposBMComp";
	RETRIEVE_ACCESSOR_WITH_PREDICATE = 
		"select * from CxReposBMComp " 
		+ "where bmName = ?  ";		
	// The five placeholders follow the table's column order (bmName, benchComponent,
	// componentType, componentProperty, value), which is the order in which mapToVector builds its
	// parameters.
	writeQuery =
		"insert into CxReposBMComp values " +
		"(?,?,?,?,?)";
	updateQuery =
		"update CxReposBMComp " +
		"set value = ?  where bmName = ? and benchComponent = ? " +
		"and componentType = ?  and componentProperty = ?  ";
	// Keyed on component name and type only; the trailing spaces let delete and write append "and
	// bmName = ? " and still form valid SQL, with the benchmark name passed as the third
	// parameter.
	deleteQuery =
		"delete from CxReposBMComp " +
		"where benchComponent = ? " +
		"and componentType = ?  ";
}

public final void initSpecialAccessors() {

	COMPONENT_NAME_RETRIEVAL =
		"BenchComponent NameRetrieve";
	COMPONENT_NAME_RETRIEVAL_ACCESSOR =
		"select * from CxReposBMComp where benchComponent = ? and componentType = ? ";
	BENCHMARK_NAME_RETRIEVAL =
		"BenchmarkName Retrieval";
	// Uses select *, so each row arrives in column order, and mapFromVector reads it by position
	// in that order.
	BENCHMARK_NAME_RETRIEVAL_ACCESSOR =
		" select * from CxReposBMComp where bmName = ? ";
	PROPERTY_NAME_RETRIEVAL =
		"ComponentPropertyName Retrieval";
	PROPERTY_NAME_RETRIEVAL_ACCESSOR =
		" select value from CxReposBMComp where bmName = ? " +
		 "and benchComponent = ? and componentType = ?  " +
		 "and componentProperty = ? ";
	PROPERTY_RETRIEVAL =
		"BenchComponentProperty Retrieval";
	// Returns only the property name and value, which loadProperties reads at index 0 and index 1.
	PROPERTY_RETRIEVAL_ACCESSOR =
		"  select componentProperty, value from CxReposBMComp " +
		"where bmName = ? and benchComponent = ? " +
		"and componentType = ? ";
	BENCHMARK_DELETE =
		"BenchmarkComponent Delete";
	BENCHMARK_DELETE_ACCESSOR =
		" delete from CxReposBMComp where bmName = ? ";
	DELETE_ALL = "RepositoryDelete";
	DELETE_ALL_ACCESSOR = "delete from CxReposBMComp";
	
}

/**
 * Register entity specific accessors
 */
public void registerSpecialAccessors(PersistentSession session) throws RepositoryException{

	// Binds each special name to its SQL on this session; if any registration fails, the class
	// name and the cause are wrapped into one fatal RepositoryException.
	try {
		session.registerAccessor(
			COMPONENT_NAME_RETRIEVAL,
			COMPONENT_NAME_RETRIEVAL_ACCESSOR);
		session.registerAccessor(
			BENCHMARK_NAME_RETRIEVAL,
			BENCHMARK_NAME_RETRIEVAL_ACCESSOR);
		session.registerAccessor(
			PROPERTY_NAME_RETRIEVAL,
			PROPERTY_NAME_RETRIEVAL_ACCESSOR);
		session.registerAccessor(
			PROPERTY_RETRIEVAL,
			PROPERTY_RETRIEVAL_ACCESSOR);
		session.registerAccessor(
			BENCHMARK_DELETE,
			BENCHMARK_DELETE_ACCESSOR);
		session.registerAccessor(
			DELETE_ALL,
			DELETE_ALL_ACCESSOR);
	} catch (PersistentSessionException e){
		Vector msgParms = new Vector(2);
		msgParms.addElement("ReposBenchComponent");
		msgParms.addElement(e.getMessage());
		throw new RepositoryException(
			msg.generateMsg(2004, CxMsgFormat.XRD_FATAL, msgParms));
	}
}

/**
 * Creates the schema for the table that holds this entity.
 */
public final void createSchema(PersistentSession session) throws RepositoryException {

	String query = null;
	if (isTraceEnabled(5))
		printTrace("Create schema for CxReposBMComp");
	// Every branch creates the same five columns and a unique index on the four key columns, so a
	// component can hold a property name only once per benchmark and a second insert of the same
	// key fails; SQL Server and SQL Anywhere use nvarchar, the others varchar.
	if (getConfiguredDbms() == REPOS_DB_SQL_SERVER
		|| getConfiguredDbms() == REPOS_DB_SQL_ANYWHERE)
	{
		try {
			query =
				"create table CxReposBMComp ("
				+ "bmName  nvarchar(80)not null, "
				+ "benchComponent nvarchar(80)not null, "
				+ "componentType int not null, "
				+ "componentProperty nvarchar(80)not null, "
				+ "value nvarchar(80)null)";
			session.executeImmediate(query);
			query =
				"create unique clustered index bmcompIndex on "
					+ "CxReposBMComp(bmName, benchComponent,"
					+ "componentType, componentProperty)";
			session.executeImmediate(query);
		} catch (InterchangeExceptions e) {
			throw new RepositoryException(
				msg.generateMsg(2006, CxMsgFormat.XRD_FATAL, e.getMessage()));
		}
	}
	else if (getConfiguredDbms() == REPOS_DB_ORACLE)
	{
		try {
			query =
				"create table CxReposBMComp ("
				+ "bmName  varchar(80)not null, "
				+ "benchComponent varchar(80)not null, "
				+ "componentType int not null, "
				+ "componentProperty varchar(80)not null, "
				+ "value varchar(80)null)";
			session.executeImmediate(query);
			query =
				"create unique  index bmcompIndex on "
					+ "CxReposBMComp(bmName, benchComponent,"
					+ "componentType, componentProperty)";
			session.executeImmediate(query);
		} catch (InterchangeExceptions e) {
			throw new RepositoryException(
				msg.generateMsg(2006, CxMsgFormat.XRD_FATAL, e.getMessage()));
		}
	}
	else if (getConfiguredDbms() == REPOS_DB_DB2) {
		try {
			query =
				"create table CxReposBMComp("
				+ "bmName varchar(80)not null, "
				+ "benchComponent varchar(80)not null, "
				+ "componentType int not null, "
				+ "componentProperty varchar(80)not null, "
				+ "value varchar(80))";
			session.executeImmediate(query);
			query =
				"create unique index bmcompIndex on "
				+ "CxReposBMComp(bmName, benchComponent,"
					+ "componentType, componentProperty) cluster allow reverse scans";
			session.executeImmediate(query);
		} catch (InterchangeExceptions e) {
			throw new RepositoryException(
				msg.generateMsg(2006, CxMsgFormat.XRD_FATAL, e.getMessage()));
		}
	}
	else if (getConfiguredDbms() == REPOS_DB_INFORMIX) {
		try {
			query =
				"create table CxReposBMComp ("
				+ "bmName  varchar(80)not null, "
				+ "benchComponent varchar(80)not null, "
				+ "componentType int not null, "
				+ "componentProperty varchar(80)not null, "
				+ "value varchar(80)null)";
			session.executeImmediate(query);
			query =
				"create unique cluster index bmcompIndex on "
				+ "CxReposBMComp(bmName, benchComponent,"
				+ "componentType, componentProperty)";
			session.executeImmediate(query);
		} catch (InterchangeExceptions e) {
			throw new RepositoryException(
				msg.generateMsg(2006, CxMsgFormat.XRD_FATAL, e.getMessage()));
		}
	}
	else throw new RepositoryException(msg.generateMsg(2139, CxMsgFormat.XRD_ERROR));
	ReposVersion repositoryVersion = 
		new ReposVersion(MY_TABLE_NAME, REPOSITORY_VERSION_NUMBER);
	repositoryVersion.registerAccessors(session);
	
	 try {
		 // If no version row exists, the current version is written; if a different version is
		 // stored, either older or newer, that row is deleted and replaced.
		 ReposVersion retrievedVersion = repositoryVersion.retrieve(session, MY_TABLE_NAME);
		if (retrievedVersion.getVersion().compareTo(REPOSITORY_VERSION_NUMBER) != 0) {
			retrievedVersion.delete(session);
			repositoryVersion.write(session);
		}
	} catch (ReposEntityNotFoundException e) {
		repositoryVersion.write(session);
	}
	
}

/**
 * Upgrades the table or its schema to the latest version.
 */
public void upgrade() throws RepositoryException{
	
	PersistentSession session = null;
	ReposVersion repositoryVersion = null;
	
	try {
		repositoryVersion = 
			new ReposVersion().retrieve(MY_TABLE_NAME);
		// The String comparison is lexicographic; for example "4.1.0".compareTo("4.2.0") is
		// negative, so the upgrade runs, while an equal or greater stored version skips the whole
		// block.
		if(repositoryVersion.getVersion().compareTo(REPOSITORY_VERSION_NUMBER) < 0){
			session = getConnection();
			session.beginWork();
			// Only SQL Server has its columns widened to nvarchar(80); for other databases only
			// the stored version number is raised.
			if (getConfiguredDbms() == REPOS_DB_SQL_SERVER) {
				// The unique index is dropped before the key columns are altered and is recreated
				// afterwards, and each step first checks whether the index exists, so a repeated
				// run does not fail.
				if (session.existsIndex(null,MY_TABLE_NAME, "bmcompIndex"))
					session.executeImmediate("Drop Index " + MY_TABLE_NAME + ".bmcompIndex");
				session.executeImmediate("alter table " + MY_TABLE_NAME + 
				" alter column bmName nvarchar(80)not null");
				session.executeImmediate("alter table " + MY_TABLE_NAME + 
				" alter column benchComponent nvarchar(80)not null");
				session.executeImmediate("alter table " + MY_TABLE_NAME + 
				" alter column componentProperty nvarchar(80)not null");
				session.executeImmediate("alter table " + MY_TABLE_NAME + 
				" alter column value nvarchar(80)null");
				if (!session.existsIndex(null,MY_TABLE_NAME, "bmcompIndex"))
					session.executeImmediate(
						"create unique clustered index bmcompIndex on "
						+ "CxReposBMComp(bmName, benchComponent,"
						+ "componentType, componentProperty)");
			}
		repositoryVersion.setEntityVersion(new CxVersion(REPOSITORY_VERSION_NUMBER));
		repositoryVersion.update(session);
		// The version update and the column changes are committed together in one transaction.
		session.commit();
		}
	} catch (InterchangeExceptions e){
		try {
			session.rollback();
		} catch (PersistentSessionException e2) {
			throw new RepositoryException(e2.getExceptionObject());
		}
		throw new RepositoryException(e.getExceptionObject());
	} finally {
		if (session != null) {
			try {
				// If work is still open here, for example after a failure during rollback, it is
				// rolled back before the session is released.
				if(session.inTransaction()) session.rollback();
				session.release();
				session = null;
			} catch (PersistentSessionException e) {
				throw new RepositoryException(e.getExceptionObject());
			}
		}
	}
}

protected void mapFromVector(CxVector currentElement) {

	String key, value;
	int i = 0;

	try {
		// Reads the row by position; a shorter vector raises ArrayIndexOutOfBoundsException, which
		// is caught, so the fields after the missing column keep their earlier values.
		benchmarkName = (String) currentElement.elementAt(i++);
		componentName = (String) currentElement.elementAt(i++);
		componentType = ((Integer) currentElement.elementAt(i++)).intValue();

		key = (String) currentElement.elementAt(i++);
		value = (String) currentElement.elementAt(i);

		// A property that already exists is not overwritten, so the first value read for a key
		// stays.
		if ((String) properties.get(key) == null)
				properties.put(key, value);

		}
	catch (ArrayIndexOutOfBoundsException e) {
		// just ignore
	}

}

protected Vector mapToVector(String key) {

	String value;

	// The value is null when the key is absent; the vector still has five elements, in
	// writeQuery's column order.
	Vector v = new Vector();
	v.addElement(benchmarkName);
	v.addElement(componentName);
	v.addElement(new Integer(componentType));

	value = (String) properties.get(key);
	v.addElement(key);
	v.addElement(value);
	return v;
}

private void loadProperties(PersistentSession session) throws RepositoryException {

	// Replaces any properties already held, so the result reflects only the table rows for this
	// benchmark, name and type.
	properties = new Hashtable();
	CxVector parameters = new CxVector();

	parameters.addElement(benchmarkName);
	parameters.addElement(componentName);
	parameters.addElement(new Integer(componentType));

	Object obj = null;
	CxVector aVector;
	String name;
	String value;

	try {
		session.doService(PROPERTY_RETRIEVAL, parameters);
		while (session.hasMoreElements()) {
			aVector = (CxVector) session.nextElement();
			try {
				name = (String) aVector.elementAt(0);
				value = (String) aVector.elementAt(1);
				// Goes through addProperty, so names that differ only in case or in surrounding
				// spaces collapse into one entry, and the last row read wins.
				addProperty(name, value);
			}
			catch (ArrayIndexOutOfBoundsException e) {
				continue;
			}

		}
	}
	catch (Exception e) {
		// Any failure, including an unregistered service, is reported with the component's name
		// and type.
		throw new RepositoryException(msg.generateMsg(45021, CxMsgFormat.XRD_FATAL,
						componentName,
						(new Integer(componentType)).toString(),
						e.getMessage()));
	}
}

public void addProperty(String name, String value) {

	if (name == null)
		return;

	// The search is linear and compares each trimmed key without regard to case; for example, with
	// key " Size" stored, addProperty("size", "10") replaces the value under " Size", and
	// addProperty("size", null) removes that entry.
	Enumeration keys = properties.keys();
	String key;

	while (keys.hasMoreElements()) {
		key = (String) keys.nextElement();
		if (key.trim().equalsIgnoreCase(name)) {
			if (value == null)
				properties.remove(key);
			else properties.put(key, value);
			return;
		}
	}

	// If no key matches and the value is null, the call does nothing; a null name is ignored
	// above.
	if (value != null)
		properties.put(name, value);

}

public void deleteProperty(String name) {

	// Exact-key removal, unlike addProperty; deleteProperty("size") does not remove an entry
	// stored as "Size".
	properties.remove(name);

}

/**
 * Reads the whole table on one connection, which is released in finally whatever the outcome, and
 * returns components of every benchmark.
 */
public Enumeration retrieveAll()
	throws RepositoryException {

	Vector bmcomps = new Vector();
	CxVector parameters = new CxVector();
	Object obj = null;
	CxVector aVector;
	ReposBenchComponent bmComp;
	PersistentSession session = getConnection();

	String lastBMname = null;
	String lastCompName = null;
	String compName;
	String bmName;
	int lastCompType = 0;
	int compType;
	String value;

	try {
		session.doService(RETRIEVE, null);
		while (session.hasMoreElements()) {
			aVector = (CxVector) session.nextElement();
			bmName = (String) aVector.elementAt(0);
			compName = (String) aVector.elementAt(1);
			compType = ((Integer) aVector.elementAt(2)).intValue();

			// A row makes a new component when its benchmark, name or type differs from the
			// previous row. With an empty table the result is empty.
			if (lastBMname == null || !bmName.equalsIgnoreCase(lastBMname)
					|| !compName.equalsIgnoreCase(lastCompName) || compType != lastCompType) {
				value = (String) aVector.elementAt(3);
				// The new component takes only this row's property; the rest come from
				// loadProperties below, which reloads all of them.
				bmcomps.addElement(new ReposBenchComponent(aVector));
				lastBMname = bmName;
				lastCompName = compName;
				lastCompType = compType;
			}
			else if (lastBMname.equalsIgnoreCase(compName)
							&& lastCompType == compType) {}
		}

		//Now load bmcomp properties
		Enumeration e = bmcomps.elements();
		// Properties and business objects are loaded only after the result set has been read
		// fully, because both loops run new queries on the same session.
		while (e.hasMoreElements()) {
			ReposBenchComponent o = (ReposBenchComponent) e.nextElement();
			o.loadProperties(session);
		}
		Iterator i = bmcomps.iterator();
		while (i.hasNext())
		{
			ReposBenchComponent o = (ReposBenchComponent) i.next();
			o.loadBOs(session);
		}
	}
	catch (RepositoryException re) {
		// RepositoryException passes through unchanged, so messages from loadProperties and
		// loadBOs are kept; any other exception is wrapped.
		throw re;
	}
	catch (Exception e) {
		throw new RepositoryException(msg.generateMsg(45029, CxMsgFormat.XRD_FATAL,
						e.getMessage()));
	} finally {
		session.release();
	}
	return bmcomps.elements();
}

/**
 * Opens its own connection and releases it in finally; the enumeration returned holds fully loaded
 * components.
 */
public Enumeration retrieveAll(String benchmark)
	throws RepositoryException {

	Enumeration bmCompList;
	PersistentSession session = getConnection();

	try {
		bmCompList = retrieve(session, benchmark);
	}
	catch (PersistentSessionException e) {
		throw new RepositoryException(e.getExceptionObject());
	}
	catch (Exception e) {
		throw new RepositoryException(
			msg.generateMsg(45021, CxMsgFormat.XRD_FATAL,
				benchmark, e.getMessage()));
	} finally {
		session.release();
	}
	return bmCompList;
}

/*
 *
 * Enumeration ReposBenchComponent.retrieve(PersistentSession session, String bmName)
 * Retrieve all benchmark components corresponding to a benchmark name. Note that unique
 * repository bmcomps are created for connectors and for collaborations. That is in XML,
 * a bmcomp element can be duplicated for each collaboration/connector bindings
 * It returns only unique repository bmcomps
*/
protected Enumeration retrieve(PersistentSession session, String bmName)
	throws PersistentSessionException, RepositoryException {

	Vector bmcomps = new Vector();
	CxVector parameters = new CxVector();
	Object obj = null;
	CxVector aVector;
	String lastBMname = null;
	String lastCompName = null;
	String compName;
	String bmName2;
	int lastCompType = 0;
	int compType;
	String value;

	parameters.addElement(bmName);
	session.doService(BENCHMARK_NAME_RETRIEVAL, parameters);
	while (session.hasMoreElements()) {
		aVector = (CxVector) session.nextElement();
		compName = (String)aVector.elementAt(1);
		compType = ((Integer) aVector.elementAt(2)).intValue();

		// All rows share the benchmark, so rows are grouped by component name (ignoring case) and
		// type, and only adjacent rows merge. For example, the rows (B, C1, 3, a), (B, C1, 3, b),
		// (B, X, 1, p) give two components. A previous type of zero or less always starts a new
		// one.
		if (lastCompName == null ||
				!compName.equalsIgnoreCase(lastCompName) || lastCompType<=0 || compType != lastCompType) {
			bmcomps.addElement(new ReposBenchComponent(aVector));
			lastCompName = compName;
			lastCompType = compType;
		}
	}

	Enumeration j = bmcomps.elements();
	while (j.hasMoreElements()) {
		ReposBenchComponent o = (ReposBenchComponent) j.nextElement();
		o.loadProperties(session);
	}
	Iterator i = bmcomps.iterator();
	while (i.hasNext())
	{
		ReposBenchComponent o = (ReposBenchComponent) i.next();
		o.loadBOs(session);
	}

	return bmcomps.elements();

}

/**
 * Returns the values only; use getAllProperties to get their names too.
 */
public Enumeration retrieveProperties() {
	return (properties.elements());
}

/**
 * Does not change or use this instance; it returns a new unsaved component whose
 * isWorkloadGenerator property is the String "true" or "false", and nothing reaches the table
 * until write is called on it.
 */
public ReposBenchComponent addComponent(String bmName, String name, int type, boolean isWorkloadGenerator)
	throws RepositoryException {

	ReposBenchComponent bmcomp;
	Object obj = null;
	String value = null;

	bmcomp = new ReposBenchComponent(bmName, name, type);
	if (isWorkloadGenerator)
		value = new String("true");
	else value = new String("false");
	bmcomp.addProperty("isWorkloadGenerator", value);
	return bmcomp;
}

public void delete(PersistentSession session) throws RepositoryException {

	CxVector parms = new CxVector();
	parms.addElement(componentName);
	parms.addElement(new Integer(componentType));
	int count = 0;

	// A component that has never been written has no rows, so nothing is deleted, not even its
	// business objects.
	if (newObject)
		return;

	try {		
		if(busObjWrapper != null)
			count = busObjWrapper.size();
		// Every business object in the wrapper is deleted, whatever its status, before the
		// component's rows are.
		for (int i = 0; i < count; i ++) {
			ReposBenchBusObj current = (ReposBenchBusObj)busObjWrapper.getDelegate(i);	
			current.delete(session);
		}
		// Only this benchmark's rows of the component go; its rows under other benchmarks stay.
		parms.addElement(benchmarkName);
		session.executeImmediate(deleteQuery + "and bmName = ? ", parms);
	}
	catch (PersistentSessionException e) {
		throw new RepositoryException(
		msg.generateMsg(45010, CxMsgFormat.XRD_FATAL, getEntityName()));
	}
}

/**
 * Uses its own connection and releases it on each path. Only business objects marked 3 are
 * deleted, and deleteQuery has no benchmark filter, so the component's rows under every benchmark
 * are removed.
 */
public void deleteComponent(String cName, int cType)
	throws RepositoryException {

	PersistentSession session = null;
	CxVector parms = new CxVector();
	parms.addElement(cName);
	parms.addElement(new Integer(cType));
	int count = 0;
	
	try {
		session = 
			getConnection();
		if(busObjWrapper != null)
			count = busObjWrapper.size();
		for (int i = 0; i < count; i ++) {
			ReposBenchBusObj current = (ReposBenchBusObj)busObjWrapper.getDelegate(i);
			int status = busObjWrapper.getStatus(i);
			if (status == 3)
				current.delete(session);
		}
		session.executeImmediate(deleteQuery, parms);
		session.release();
	}
	catch (RepositoryException e) {
		session.release();
		throw e;
	}
	catch (Exception e) {
		session.release();
		throw new RepositoryException(
		msg.generateMsg(45023, CxMsgFormat.XRD_FATAL, cName,
			(new Integer(cType)).toString(),
			e.getMessage()));
	}
}

/**
 * Deletes all objects in the repository pertaining to this entity.
 */
public void deleteAll(PersistentSession session) throws RepositoryException {

	// Removes every row in the table through the DELETE_ALL service, for all benchmarks.
	if (isTraceEnabled(4))
		printTrace("Deleting all repository benchmark component objects");

	try {
		session.doService(DELETE_ALL, null);
	} catch (InterchangeExceptions e) {
		throw new RepositoryException(
			msg.generateMsg(2117, CxMsgFormat.XRD_ERROR,
				"benchmark components", e.getMessage()));
	}
}

/**
 * Deletes all components of the given benchmark within the caller's transaction.
 */
public void deleteAllInTransaction(String bmName, PersistentSession session) throws RepositoryException {
	
	// Neither commits nor releases the session; business objects with status 1 or 3 are deleted,
	// status 2 entries are skipped, and then every row of the named benchmark is removed.
	CxVector parms = new CxVector();
	parms.addElement(bmName);
	int count = 0;

	try {		
		if(busObjWrapper != null)
			count = busObjWrapper.size();
		for (int i = 0; i < count; i ++) {
			ReposBenchBusObj current = (ReposBenchBusObj)busObjWrapper.getDelegate(i);
			int status = busObjWrapper.getStatus(i);
			if (status == 3 || status == 1)
				current.delete(session);
		}
		
		session.doService(BENCHMARK_DELETE, parms);
	} catch (Exception e) {
		throw new RepositoryException(
		msg.generateMsg(45024, CxMsgFormat.XRD_FATAL, bmName,
			e.getMessage()));
	}
}


protected void write(PersistentSession session)
	throws RepositoryException {

	String propertyName;
	Vector v;
	int count = 0;
        		
	try {
		if(busObjWrapper != null)
			count = busObjWrapper.size();
		// Business objects are saved first: status 3 is deleted, status 1 or 2 is written, and any
		// other status is left alone.
		for (int i = 0; i < count; i ++) {
			ReposBenchBusObj current = (ReposBenchBusObj)busObjWrapper.getDelegate(i);
			int status = busObjWrapper.getStatus(i);
			if (status == 3)
				current.delete(session);
			else {
				if (status == 2 ||
						status == 1) {
					current.write(session);
                                }
			}			
		}

		if (newObject) {
			Enumeration e = properties.keys();
			while (e.hasMoreElements()) {
				propertyName = (String) e.nextElement();
				v = mapToVector(propertyName);
				session.executeImmediate(writeQuery, v);
			}
		}
		else {
			// An existing component has its rows for this benchmark deleted and then re-inserted,
			// so properties removed in memory also leave the table; with no properties it ends
			// with no rows.
			Vector parms = new Vector();
			parms.addElement(componentName);
			parms.addElement(new Integer(componentType));
			parms.addElement(benchmarkName);
			session.executeImmediate(deleteQuery + "and bmName = ? ", parms);

			Enumeration e = properties.keys();
			while (e.hasMoreElements()) {
				propertyName = (String) e.nextElement();
				v = mapToVector(propertyName);
				session.executeImmediate(writeQuery, v);
			}
		}
		// Cleared only after every statement succeeds; if an exception occurs the flag keeps its
		// value, so a new object's next write inserts again.
		newObject = false;
	}
	catch (Exception e) {
		throw new RepositoryException(
		msg.generateMsg(
			45025,
			CxMsgFormat.XRD_FATAL,
			componentName,
			(new Integer(componentType)).toString(),
			e.getMessage()));
	}
}

/*
 *
 * get the benchmark name for this benchmark component
 */
public String getBenchmarkName() { return benchmarkName; }
/*
 *
 * get the name of the benchmark component
 */
public String getComponentName() { return componentName; }

public int getBenchComponentType() { return componentType; }

public String getProperty(String propertyName)
{
	return (String)properties.get(propertyName);
}

/**
 * Returns the live table, so changes made to it are what the next write saves.
 */
public Hashtable getAllProperties()
{
	return properties;
}

/**
 * Expects the property to be set, as addComponent does; any value other than "true", ignoring
 * case, gives false.
 */
public boolean isWorkloadGenerator() {
	String isWorkloadGeneratorValue = 
		(String) properties.get("isWorkloadGenerator");
	if (isWorkloadGeneratorValue.equalsIgnoreCase("true"))
		return true;
	else return false;
}

public void addBO(BMBOProperty[] bos) 
	throws RepositoryException {
	
	String busObjName;
	String collabName;
	String portName;
	String verb;
	int size;
	boolean found = false;
	int length;	
	int index;		
	ReposBenchBusObj newBO = null;
	ReposBenchBusObj currentBO = null;
	int currentBOStatus;
	
	// For each entry, the first business object with the same name (ignoring case) and status 1 or
	// 2 is updated. If the collaboration matches, collaboration, port, size and verb are set;
	// otherwise only size and verb change, keeping the stored collaboration and port.
	length = bos.length;
	try {
		for (int i = 0; i < length; i++) {
			busObjName = bos[i].busobj;
			collabName = bos[i].collaboration;
			portName = bos[i].port;
			size = bos[i].size;
			verb = bos[i].verb;

			found = false;
			index = 0;
			if (busObjWrapper != null) {
				while (index < busObjWrapper.size())
				{
					currentBO = (ReposBenchBusObj)busObjWrapper.getDelegate(index);
					currentBOStatus = busObjWrapper.getStatus(index);
					// Entries marked 3 are not matched, so adding back a removed name creates a
					// second entry beside the one that is still due for deletion.
					if (currentBO.getBusObjName().equalsIgnoreCase(busObjName)
						&& (currentBOStatus == 1
								|| currentBOStatus == 2)) {
					// make sure this is the same collaboration
						String currCollabName = currentBO.getCollabName();
						if (currCollabName != null &&
								currCollabName.equalsIgnoreCase(collabName)) {
							currentBO.setCollabName(collabName);
							currentBO.setPortName(portName);
							currentBO.setSize(size);
							currentBO.setVerb(verb);
							found = true;
						}
						else {
							currentBO.setSize(size);
							currentBO.setVerb(verb);
							found = true;
						}				
						break;
					}
					index++;
				}
				if (!found) { 
					// A new object gets this component's benchmark, name and type, and status 2,
					// so the next write inserts it.
					newBO = new ReposBenchBusObj(busObjName, benchmarkName, componentName, componentType);
					newBO.setSize(size);
					newBO.setVerb(verb);
					newBO.setCollabName(collabName);
					newBO.setPortName(portName);					
					busObjWrapper.setDelegate(newBO);
					busObjWrapper.setStatus(2);
				}
			}				
			else {
				newBO = new ReposBenchBusObj(busObjName, benchmarkName, componentName, componentType);
				newBO.setSize(size);
				newBO.setVerb(verb);
				newBO.setCollabName(collabName);
				newBO.setPortName(portName);					
				busObjWrapper = new SubEntityWrapper(newBO, 2);
			}
		}
	}
	catch (RepositoryException re) {
		throw re;
	}
	
}

/**
 * Matches and updates the same way as the array form, but when no match is found it stores the
 * given object itself with status 2, keeping whatever benchmark and component keys the caller set
 * on it.
 */
public void addBO(ReposBenchBusObj newBO) 
	throws RepositoryException {
		
	String busObjName;
	String collabName;
	String portName;
	String verb;
	int size;
	boolean found = false;	
	int index;		
	ReposBenchBusObj currentBO = null;
	int currentBOStatus;
	busObjName = newBO.busObjName;
	collabName = newBO.collaborationName;
	portName = newBO.portName;
	size = newBO.sizeInBytes;
	verb = newBO.verb;
	found = false;
	index = 0;
	if (busObjWrapper != null) {
		while (index < busObjWrapper.size())
		{
			currentBO = (ReposBenchBusObj)busObjWrapper.getDelegate(index);
			currentBOStatus = busObjWrapper.getStatus(index);
			if (currentBO.getBusObjName().equalsIgnoreCase(busObjName)
				&& (currentBOStatus == 1
							|| currentBOStatus == 2)) {
			// make sure this is the same collaboration
				String currCollabName = currentBO.getCollabName();
				if (currCollabName != null &&
						currCollabName.equalsIgnoreCase(collabName)) {
					currentBO.setCollabName(collabName);
					currentBO.setPortName(portName);
					currentBO.setSize(size);
					currentBO.setVerb(verb);
					found = true;
				}
				else {
					currentBO.setSize(size);
					currentBO.setVerb(verb);
					found = true;
				}				
				break;
			}
			index++;
		}
		if (!found) { 			
			busObjWrapper.setDelegate(newBO);
			busObjWrapper.setStatus(2);
		}
	}				
	else {
		busObjWrapper = new SubEntityWrapper(newBO, 2);
	}	
}

public void removeBO(BMBOProperty[] bos) 
	throws RepositoryException {
	
	String busObjName;
	String collabName;
	String portName;
	int length;
	int i;	
	int index;	
	ReposBenchBusObj currentBO = null;
	String currCollabName;
	String currBOName;
	
	length = bos.length;

	if (busObjWrapper == null)
		return;
	
	// For each request only the first entry with the same name (ignoring case) is examined. With a
	// null collaboration it matches any collaboration; otherwise the collaborations must be equal,
	// or nothing is removed. An entry with status 2 is dropped from the wrapper, while any other
	// is marked 3 so that write deletes it.
	for (i = 0; i < length; i++) {
		busObjName = bos[i].busobj;
		collabName = bos[i].collaboration;
		portName = bos[i].port;		
		index = 0;
		while (index < busObjWrapper.size()) {
			currentBO = (ReposBenchBusObj)busObjWrapper.getDelegate(index);
			int currentBOStatus = busObjWrapper.getStatus(index);
			currBOName = currentBO.getBusObjName();
			currCollabName = currentBO.getCollabName();
			if (!busObjName.equalsIgnoreCase(currBOName)) {
				index++;
				continue;
			}
			if (collabName == null) {
				if (currentBOStatus == 2)
					busObjWrapper.remove(index);
				else busObjWrapper.setStatus(3, index);				
			}
			else if (collabName.equalsIgnoreCase(currCollabName)) {
				if (currentBOStatus == 2)
					busObjWrapper.remove(index);
				else busObjWrapper.setStatus(3, index);
			}
			break;
		}
	}
}

/**
 * Returns an empty Vector rather than null when there is no wrapper, and leaves out entries with
 * status 0 or 3.
 */
public Vector getAllBOs() {
	
	Vector bob = new Vector();
	int i = 0;
	ReposBenchBusObj current = null;

	if (busObjWrapper == null)
		return bob;
	
	while (i < busObjWrapper.size()) {
		current = (ReposBenchBusObj)busObjWrapper.getDelegate(i);
		int currentStatus = busObjWrapper.getStatus(i);
		if (currentStatus != 0	
			&& currentStatus != 3)
			bob.addElement(current);
		i++;
	}
	return bob;
}

/**
 * Use this method to get a reference to the ReposBenchBusObj (read only semantics)
 * If the bus obj with the given name is not found or the find status of the bus obj
 * is set for deletion or found as non persistent, null is returned. 
 * @param busObjName The business object's name to search for
 */
public ReposBenchBusObj getBO (String busObjName) {
	int index;
	int busObjCount;
	ReposBenchBusObj busObj = null;
	
	if (busObjWrapper == null)
		return null;
	
	busObjCount = busObjWrapper.size();
	// Returns the first entry whose name matches, ignoring case, and whose status is neither 0 nor
	// 3.
	for (index = 0; index < busObjCount; index++) {
		busObj = (ReposBenchBusObj)busObjWrapper.getDelegate(index);
		int status = busObjWrapper.getStatus(index);
		if (status != 3
			&& status != 0
			&& busObj.getBusObjName().equalsIgnoreCase(busObjName))
			return busObj;
	}
	return null;
}

/**
 * Stores the object with whatever status the caller passes, with no check for duplicates.
 */
protected void setBO (ReposBenchBusObj busObj, int objectStatus) {	
	
	if (busObjWrapper == null)
		busObjWrapper = new SubEntityWrapper(busObj, objectStatus);
	else {
		busObjWrapper.setDelegate(busObj);
		busObjWrapper.setStatus(objectStatus);
	}
}

public benchComponent toXmlObject()
{
	benchComponent bc = null;
	
	String type = null;
	// Type 1 maps to "Collaboration"; type 3 maps to "Connector", except for a component named
	// BenchAccessClient; any other type gives an empty string.
	switch (componentType) {
		case 1 :
			type = "Collaboration";
			break;
		case 3 :
			if (componentName.equalsIgnoreCase("BenchAccessClient"))
			{
				type = "BenchAccessClient";
			}
			else
			{
				type = "Connector";
			}
			break;
		default :
			type = "";
			break;
	}
	
	//Setting properties
	Vector props = new Vector();
	// Properties come out in Hashtable order, not in the order they were added.
	Enumeration keys = properties.keys();
	
	while(keys.hasMoreElements())
	{
		String key = (String)keys.nextElement();
		String value = properties.get(key).toString();
		simpleProperty prop = new simpleProperty();
		prop.setSimpleProperty(key, value, null, null);
		props.add(prop);
	}
	
	bc = new benchComponent();
	bc.setBenchComponent(type, componentName, props);
	// Uses getAllBOs, so business objects marked for deletion are left out of the XML.
	Vector busObjs = getAllBOs();
	if (busObjs != null)
	{
		for (int i = 0; i < busObjs.size(); i++)
		{
			ReposBenchBusObj currBO = (ReposBenchBusObj)busObjs.elementAt(i);
			bc.setBenchBusinessObject(currBO.toXmlObject());
		}
	}
	
	return bc;
}

/**
 * Does not set benchmarkName, so it must be set before this call because each business object
 * copies it. Properties are merged through addProperty into any that already exist, and newObject
 * is left unchanged.
 */
public void initFromXml(benchComponent bc) throws RepositoryException
{
	if (bc == null)
	{
				//Undecipherable XML for a benchmark
		throw new RepositoryException(
		CxContext.msgs.generateMsg(45200, CxMsgFormat.XRD_FATAL));
	}
	
	componentName = 
		((XmlEntity)((propertySet)(Object)bc).name).getValue();
	
	// Both "Connector" and "BenchAccessClient" become type 3; toXmlObject tells them apart again
	// by the component name, and any other type string is rejected.
	if (((XmlEntity)bc.type).getValue().equalsIgnoreCase("Connector") ||
		((XmlEntity)bc.type).getValue().equalsIgnoreCase("BenchAccessClient"))
	{
		componentType = 3;
	}
	else if (((XmlEntity)bc.type).getValue().equalsIgnoreCase("Collaboration"))
	{
		componentType = 1;
	}
	else
	{
				//Undecipherable XML for a benchmark
		throw new RepositoryException(
		CxContext.msgs.generateMsg(45200, CxMsgFormat.XRD_FATAL));
	}
	
	Iterator iter = ((propertySet)(Object)bc).property.iterator();
	
	while (iter.hasNext())
	{
		simpleProperty prop = (simpleProperty)iter.next();
		
		String name = ((XmlEntity)prop.name).getValue();
		String value = ((XmlEntity)prop.value).getValue();

		addProperty(name, value);		
	}
	
	Iterator iterBO = bc.benchBusinessObjects.iterator();
	while (iterBO.hasNext())
	{
		businessObject bo = (businessObject)iterBO.next();
		ReposBenchBusObj bobj = new ReposBenchBusObj();
		bobj.benchmarkName = this.benchmarkName;
		bobj.componentName = this.componentName;
		bobj.componentType = this.componentType;
		bobj.initFromXml(bo);
		// Goes through addBO, so a business object whose name matches an existing entry with
		// status 1 or 2 updates that entry instead of adding a new one.
		addBO(bobj);
	}
}
}
