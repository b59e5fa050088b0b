/*
 * Deploys a package of repository components into the server and then brings the new components to
 * life at runtime. process first reads the table of contents into a referential integrity
 * analysis, validates the package and rejects duplicates that are active or in use. It then
 * inserts every entry through deploy inside one persistent-session transaction and commits. Each
 * insert leaves a DeployRecord in a DeployRecordHolder, grouped by type id. After the commit those
 * records drive updateRuntime, which loads, compiles and starts the components. Failures are
 * written to the execution report and followed by ServiceFailedException, and the session is
 * always released, rolling back any open transaction.
 */
package Server.metadata.management;

import PrineVel.ConstantDispenser;
import PrineVel.CxConfig;
import PrineVel.CxConstant;
import PrineVel.CxContext;
import PrineVel.CxExceptionObject;
import PrineVel.CxHashMap;
import PrineVel.CxVector;
import PrineVel.EngineGlobals;
import PrineVel.Exceptions.CxEngineObjectNotFound;
import PrineVel.Exceptions.InterchangeExceptions;
import PrineVel.Exceptions.PersistentSessionException;
import PrineVel.Exceptions.RepositoryException;
import PrineVel.PersistentServices.PersistentSession;
import PrineVel.SystemManagement.DomainMember;
import PrineVel.SystemManagement.DomainStateManager;
import PrineVel.metadata.client.ConstantMaps;
import PrineVel.metadata.client.ErrorMessages;
import PrineVel.metadata.client.MMSConstants;
import PrineVel.metadata.client.ProcessingInstructions;
import PrineVel.metadata.model.Artifact;
import PrineVel.metadata.model.ComponentInfo;
import PrineVel.xbom.BusObjDocumentException;
import PrineVel.CxMsgFormat;

import Server.Engine;
import Server.RepositoryServices.RelnDefinitionGlobalDefaults;
import Server.RepositoryServices.ReposBenchMark;
import Server.RepositoryServices.ReposBusObjSpecification;
import Server.RepositoryServices.ReposCollaboration;
import Server.RepositoryServices.ReposCollaborationTemplate;
import Server.RepositoryServices.ReposConnector;
import Server.RepositoryServices.ReposDBConnectionPoolManager;
import Server.RepositoryServices.ReposMapDependency;
import Server.RepositoryServices.ReposNativeMapDefinition;
import Server.RepositoryServices.ReposRelnDefinition;
import Server.RepositoryServices.ReposScheduleEntry;
import Server.RepositoryServices.RepositoryEntity;
import Server.metadata.Messages;
import Server.metadata.XmlZipEntry;
import Server.metadata.analysis.ReferentialIntegrityAnalysis;
import Server.metadata.components.Compilable;
import Server.metadata.components.ComponentInSetInfo;
import Server.metadata.components.ComponentSet;
import Server.metadata.components.CwRunnable;

import com.ibm.btools.entity.Benchmark.Benchmark;
import com.ibm.btools.entity.CWTypeLibrary.TypeConstants;
import com.ibm.btools.entity.CWTypeLibrary.property;
import com.ibm.btools.entity.Collaboration.Collaboration_2;
import com.ibm.btools.entity.Connector.ContainerConfig;
import com.ibm.btools.entity.ObjectProperties.ObjectProperties;
import com.ibm.btools.entity.ObjectProperties.object;
import com.ibm.btools.entity.Relationship.Relationship;
import com.ibm.btools.entity.RepositoryAPI.RepositorySummary;
import com.ibm.btools.entity.Schedule.Schedule;
import com.ibm.btools.orion.SerializationException;
import com.ibm.btools.orion.XmlEntity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.TreeSet;

final class ContentDeployer extends DeploymentManager implements Messages, ErrorMessages, DeploymentContentTypes, MMSConstants, TypeConstants {

    private static final String copyright = "(C) Copyright Example Corporation 1997, 2003.";

    /** Home directory of the user running the process */
    private static final String 	m_userHome 			= System.getProperty("user.home") + File.separator;
    /**
     * Turns numeric component type ids into the type names used for repository cache lookups and
     * for deployment warnings.
     */
    private static final ConstantDispenser 	m_typeDispenser		= ConstantMaps.deployTypeDispenser;
    /**
     * Turns numeric type ids into the descriptive names used in log and error messages about
     * inserts and duplicates.
     */
    private static final ConstantDispenser 	m_typeDescriptions	= ConstantMaps.deployTypeDescriptions;

    /** The engine */
    private final Engine 		    m_engine;
    /**
     * Read once at construction. In design mode, compilation and full analysis run only when the
     * processing instructions ask for them, and a package without a dependency graph is accepted.
     */
    private final boolean		    m_isDesignMode;

    /** Set when a deployed component requires a server reboot. */
    private boolean 			    m_requiresReboot;

    /** Our persistent session. */
    private PersistentSession	    m_ps;

    /** Holds all objects/documents that need to bubble out to the runtime components */
    private final DeployRecordHolder	m_deployRecords		= new DeployRecordHolder();

    /**
     * Built by processTableOfContents from the package's repository summary. It stays null when
     * the package has no summary, and the duplicate and dependency checks then skip their work.
     */
    private ReferentialIntegrityAnalysis ria;

    /**
     * Collects the records of this deployment by component type id, keeping insertion order within
     * each type. The runtime update therefore handles components of a type in the order they were
     * deployed.
     */
    final class DeployRecordHolder {
	private final Map m_records 	= new CxHashMap();

	/**
	 * Creates the list for a type on its first record. Equal records are not merged, so the same
	 * component added twice appears twice.
	 */
	final void add(int type, DeployRecord record) {
	    Integer key = new Integer(type);
	    List temp = (List)m_records.get(key);
	    if (temp == null) {
		temp = new ArrayList();
		m_records.put(key, temp);
	    }
	    temp.add(record);
	}

	/**
	 * Never returns null: a type with no records yields an empty list. The view is read-only, so
	 * callers cannot change the holder's lists through it.
	 */
	final List get(int type) {
	    List result = (List)m_records.get(new Integer(type));
	    if (result == null) {
		result = Collections.EMPTY_LIST;
	    }
	    return Collections.unmodifiableList(result);
	}
    }

    /**
     * Pairs a deployed entry with the repository object the runtime update works on and an action
     * code. activateComponents starts only records whose action is 0.
     */
    final class DeployRecord extends XmlZipEntry 	{
	private final RepositoryEntity impl;
	private final int deployAction;

	/**
	 * Owner name and type are written to the inherited fields directly. The name set by the super
	 * constructor is checked afterwards and must not be null.
	 */
	public DeployRecord(String name, int type, String ownerName, int ownerType, RepositoryEntity impl, int deployAction) {
	    super(name, type);
	    this.m_ownerName  = ownerName;
	    this.m_ownerType  = ownerType;
	    this.impl         = impl;
	    this.deployAction = deployAction;
	    if (m_name == null) {
		throw new IllegalArgumentException("null name specified");
	    }
	}

	/**
	 * Copies name, type, owner name and owner type from the package entry, so a record identifies
	 * the same component as the entry it came from.
	 */
	public DeployRecord(XmlZipEntry entry, RepositoryEntity impl, int deployAction) {
	    this(entry.getComponentName(), entry.getType(), entry.getOwnerName(), entry.getOwnerType(), impl, deployAction);
	}

	public final RepositoryEntity getImpl() {
	    return impl;
	}

	public final int getDeployAction() {
	    return deployAction;
	}

	/**
	 * Compares only owner type and component name, not component type or impl. So a native map
	 * (type 2) and its implementation (type 16) with the same name and owner type are equal. This
	 * is what lets validateImpls pair them and lets insertObjectsProperties find a BO record with
	 * a bare search record.
	 */
	public boolean equals(Object object) {
	    if (object == this) {
		return true;
	    } else if (!(object instanceof DeployRecord)) {
		return false;
	    } else {
		DeployRecord entry = (DeployRecord)object;
		return m_ownerType==entry.getOwnerType() && m_name.equals(entry.getComponentName());
	    }
	}
    }

    /**
     * Takes persistent session 2 from the engine. The session is held until release, which process
     * calls in its finally block.
     */
    public ContentDeployer(		
	    DeployContentReader reader,
	    ProcessingInstructions instructions,
	    ExecutionReport report)
    throws InterchangeExceptions {
	super(reader, instructions, report);
	m_engine = EngineGlobals.getEngine();
	m_isDesignMode = m_engine.isDesignMode();
	m_ps = m_engine.getPersistentSession(2);
    }

    /**
     *  Updates the runtime components of the engine of any new artifacts that are part of 
     *  the deployment request.
     */
    private final void updateRuntime() {
	// The order below matters: definitions and relationships are loaded and maps and templates
	// compiled before collaborations get domain members, and activation comes last so nothing
	// starts before its parts exist.
	CxContext.log.logMsg(CxContext.msgs.generateMsg(2787, CxMsgFormat.XRD_INFO));

	// update runtime components here
	loadBODefinitions();                              // Business Objects
	loadRelationships();                              // Relationships
	loadConnectors();                                 // Connectors
	compile(2);                                       // Native maps
	compile(8);                                       // Collaboration templates
	loadCollaborations();                             // Collaboration Definitions
	// Starts only records whose action is 0, that is components that were configured to run and
	// were stored stopped during the transaction.
	activateComponents();
    }

    /**
     * Starts deployed relationships, native maps and collaborations whose deploy action is 0. A
     * failed start becomes a deployment warning and does not stop the others.
     */
    private void activateComponents() {
	// Type ids 5, 2 and 6 are relationship, native map and collaboration in the dispatch of
	// tryToInsert. Relationships start first.
	int[] types = {5, 2, 6};
	for (int i=0; i<types.length; i++) {
	    int type = types[i];
	    Iterator iter = m_deployRecords.get(type).iterator();
	    while (iter.hasNext()) {
		DeployRecord deployRecord = (DeployRecord)iter.next();
		if (deployRecord.getDeployAction() == 0) {
		    // Assumes the impl of every record of these types implements CwRunnable.
		    CwRunnable entity = (CwRunnable)deployRecord.getImpl();
		    try {
			entity.start();
		    } catch (InterchangeExceptions e) {
			logComponentError(deployRecord.getComponentName(), type, e.getExceptionObject());
		    }
		}
	    }
	}
    }

    private void logRuntimeSuccess() {
	CxContext.log.logMsg(CxContext.msgs.generateMsg(2793, CxMsgFormat.XRD_INFO));
    }

    // Load Business Object definitions of deployed BOs
    private final void loadBODefinitions() {
	// Each BO record was stored by insertBO with its repository object. updateBOSpecDir(false) is
	// applied to each one in turn.
	Iterator iter = m_deployRecords.get(0).iterator();
	while (iter.hasNext()) {
	    DeployRecord deployRecord = (DeployRecord)iter.next();
	    ReposBusObjSpecification entity = (ReposBusObjSpecification)deployRecord.getImpl();
	    try {
		entity.updateBOSpecDir(false); // put bos in runtime dir
	    } catch (InterchangeExceptions e) {
		// A failure is logged as a warning against type 0, and the remaining business objects are
		// still processed.
		logComponentError(entity.getEntityName(), 0, e.getExceptionObject());
	    }
	}
    }

    // Initialize the relationships that have been deployed.
    // All relationships deployed are new, since the old one 
    // were deleted during insertion to database.
    private final void loadRelationships() {
	List relationshipRecords = m_deployRecords.get(5); 
	if (relationshipRecords.isEmpty()) {
	    return;
	}
	// When the instructions exclude all relationships, none of the deployed relationships are
	// written again here.
	if (super.pi.doNotCreateRelationshipsForAll()) {
	    return;
	}
	// Runs after the commit, so a bad schema list fails the request even though the repository
	// already holds the new components.
	List schemaDoNotCreate = getSafeDoNotCreateSchema();
	Iterator iter = relationshipRecords.iterator();
	while (iter.hasNext()) {
	    DeployRecord deployRecord = (DeployRecord)iter.next();
	    ReposRelnDefinition entity = (ReposRelnDefinition)deployRecord.getImpl();
	    try {
		if (schemaDoNotCreate.contains(entity.getEntityName())) {
		    continue;
		}
		// The relationship was already inserted during the transaction, so it is marked as not new
		// before it is written a second time.
		entity.setIsNewObject(false);
		entity.write(true);
	    } catch (RepositoryException e) {
		logComponentError(entity.getEntityName(), 5, e.getExceptionObject());
	    }
	}
    }

    /**
     * Turns an IllegalArgumentException from the instructions into report error 2789 followed by
     * ServiceFailedException.
     */
    private List getSafeDoNotCreateSchema() {
	try {
	    return super.pi.doNotCreateRelationshipSchema();
	} catch (IllegalArgumentException e) {
	    super.report.setError(2789);
	    throw new ServiceFailedException();
	}
    }

    /**
     * Compiles every deployed component of one type (2 is native maps, 8 is collaboration
     * templates). A compile failure only adds a warning for that component.
     */
    private final void compile(int typeId) {
	if (!shouldCompile()) {
	    return;
	}
	Iterator iter = m_deployRecords.get(typeId).iterator();
	while (iter.hasNext()) {
	    DeployRecord record = (DeployRecord)iter.next();
	    RepositoryEntity entity = record.getImpl();
	    try {
		entity.compile();
		// Compile messages become a single warning per component unless the instructions say to
		// ignore compile warnings.
		if (!super.pi.shouldIgnoreCompileWarnings()) {
		    logCompileWarnings((Compilable)entity, typeId);
		}
	    } catch (InterchangeExceptions e) {
		logComponentError(entity.getComponentName(), typeId, e.getExceptionObject());
	    } 
	}
    }

    /**
     * Joins all compile messages with no separator between them. A warning is logged only when at
     * least one message exists, so an empty enumeration produces nothing.
     */
    private void logCompileWarnings(Compilable compilable, int typeId) {
	StringBuffer message = new StringBuffer();
	boolean foundWarning = false;
	for (Enumeration e = compilable.getCompileMessages(); e.hasMoreElements(); ) {
	    message.append(e.nextElement());
	    foundWarning = true;
	}
	if (foundWarning) {
	    logComponentError(compilable.getComponentName(), typeId, message.toString());
	}
    }

    /**
     * Outside design mode compilation always happens. In design mode it happens only when the
     * package asks for it.
     */
    private boolean shouldCompile() {
	return !m_isDesignMode || super.pi.shouldCompilePackage();
    }

    /**
     * Creates the domain members of all the new connectors.
     */
    private final void loadConnectors() {	
	// Type 1 is connectors. Any exception from createDomainMember is not caught here.
	Iterator iter = m_deployRecords.get(1).iterator();
	while (iter.hasNext()) {
	    DeployRecord record = (DeployRecord)iter.next();
	    ReposConnector entity = (ReposConnector)record.getImpl();
	    entity.createDomainMember();
	}
    }

    /**
     * Initializes all the new collaboration definitions
     */
    private final void loadCollaborations() {	
	Iterator iter = m_deployRecords.get(6).iterator();
	while (iter.hasNext()) {
	    DeployRecord deployRecord = (DeployRecord)iter.next();
	    ReposCollaboration entity = (ReposCollaboration)deployRecord.getImpl();
	    String entityName = entity.getEntityName();

	    try {
		// Registers the collaboration's domain identity with the domain state manager. On failure
		// only this collaboration gets a warning.
		CxContext.domainStateManager.addMember(entity.createDomainIdentity());
	    } catch (InterchangeExceptions e) {
		logComponentError(entityName, 6, e.getExceptionObject());
	    }
	}
    }

    /**
     * Checks that native maps (2) match their implementations (16) and collaboration templates (8)
     * match theirs (18). Both checks run before the result is judged, so every mismatch is
     * reported. This runs before the commit, so a failure leaves the transaction open for release
     * to roll back.
     */
    private void validateCompilableComponents() {
	boolean compilablePackageError = validateImpls(
		m_deployRecords.get(2), m_deployRecords.get(16));

	boolean compilableCollaborationError = validateImpls(
		m_deployRecords.get(8), m_deployRecords.get(18));
	if (!compilablePackageError && !compilableCollaborationError) {
	    return;
	} else {
	    super.report.setError(2791);
	    throw new ServiceFailedException();
	}
    }

    /**
     * Returns true when either list holds a record with no equal record in the other. Each such
     * record is logged: 2784 for a definition without an implementation, 2785 for an
     * implementation without a definition. For example, with maps A and B but only A's
     * implementation, B is logged with 2784 and the result is true.
     */
    private final boolean validateImpls(List impls, List compilableImpls) {
	boolean retval = false;
	if (impls != null) {
	    for (Iterator i = impls.iterator(); i.hasNext(); ) {
		DeployRecord deployRecord = (DeployRecord)i.next();
		if (compilableImpls==null || !compilableImpls.contains(deployRecord)) {
		    retval = true;
		    logComponentError(deployRecord.getComponentName(), deployRecord.getType(),
			    CxContext.msgs.generateMsg(2784, CxMsgFormat.XRD_ERROR, deployRecord.getComponentType(), deployRecord.getComponentName()));
		}
	    }
	}
	if (compilableImpls != null) {
	    // With no definitions at all, every implementation is unmatched.
	    if (impls == null) {
		for (Iterator i = compilableImpls.iterator(); i.hasNext(); ) {
		    DeployRecord deployRecord = (DeployRecord)i.next();
		    retval = true;
		    logComponentError(deployRecord.getComponentName(), deployRecord.getType(),
			    CxContext.msgs.generateMsg(2785, CxMsgFormat.XRD_ERROR, 
				    deployRecord.getComponentType(), deployRecord.getComponentName()));
		}
	    }
	    else {
		for (Iterator i = compilableImpls.iterator(); i.hasNext(); ) {
		    DeployRecord deployRecord = (DeployRecord)i.next();
		    if (!impls.contains(deployRecord)) {
			retval = true;
			logComponentError(deployRecord.getComponentName(), deployRecord.getType(),
				CxContext.msgs.generateMsg(2785, CxMsgFormat.XRD_ERROR, 
					deployRecord.getComponentType(), deployRecord.getComponentName()));
		    }
		}
	    }
	}
	return retval;
    }

    /** Reports errors related to deploying components as deployment warnings; repository summaries are skipped */
    private final void logComponentError(String componentName, int componentType, CxExceptionObject e) {
	// Records of type 12, the repository summary, never produce a warning.
	if (componentType!=12) {
	    // Builds the artifact from the type name given by m_typeDispenser and the exception's
	    // message. It is added to the report as a warning, not as an error.
	    Artifact info = new Artifact(componentName, m_typeDispenser.int2type(componentType), "*v", "*v", 2813, e.getMsg());
	    super.report.addComponentDeploymentWarning(info);
	}
    }

    private final void logComponentError(String componentName, int componentType, String msg) {
	// Wraps a plain message in a warning-level exception object, so compile messages and
	// validation text share the same reporting path.
	logComponentError(componentName, componentType, new CxExceptionObject("Error", 0, CxMsgFormat.XRD_WARNING, msg));
    }

    /**
     * Finds the entry's owner in the repository cache by owner name and type name. A cached entry
     * that is not available is treated as absent, so the component is inserted without an
     * overwrite.
     */
    private final ComponentInSetInfo cacheLookup(XmlZipEntry deployEntry) {
	String name = deployEntry.getOwnerName();
	String type = m_typeDispenser.int2type(deployEntry.getOwnerType());
	ComponentInSetInfo repository = super.m_reposCache.lookup(name, type);
	if (repository!=null && !repository.isAvailable()) {
	    return null;
	} else {
	    return repository;
	}
    }

    /**
     * Returns true when overwriting is allowed. When duplicates are ignored it logs the skip and
     * returns false. Otherwise the request fails with error 2107 naming the type and component.
     */
    private boolean shouldOverwriteComponent (XmlZipEntry deployEntry) {
	boolean overwrite;
	String typeName = m_typeDescriptions.int2type(deployEntry.getType());
	if (super.pi.shouldOverwriteComponents()) {
	    overwrite = true;
	} else if (super.pi.shouldIgnoreDuplicateComponents()) {
	    logIgnoringDuplicate(typeName, deployEntry);
	    overwrite = false;
	} else {
	    super.report.setError(2107, "", typeName, deployEntry.getName());
	    throw new ServiceFailedException();
	}
	return overwrite;
    }

    private void logIgnoringDuplicate(String typeName, XmlZipEntry deployEntry) {
	CxContext.log.logMsg(CxContext.msgs.generateMsg(2764, CxMsgFormat.XRD_INFO, typeName, deployEntry.getName()));	
    }

    /**
     * Deploys the entry into the repository.
     * Returns false when an existing component is kept instead of being overwritten.
     */
    private final boolean deploy(XmlZipEntry deployEntry) throws InterchangeExceptions {
	int type = deployEntry.getType();

	// A cache hit means the component already exists in the repository, so it is a duplicate of a
	// package entry.
	ComponentInSetInfo cachedEntry = cacheLookup(deployEntry);
	boolean overwrite = false;
	if (cachedEntry != null) {
	    overwrite = shouldOverwriteComponent(deployEntry);
	    if (!overwrite) {
		return false;
	    }
	    // A duplicate that will be overwritten must be neither active nor in use. The active check
	    // runs first, and each failure ends the request.
	    if (reportIsActive(cachedEntry)) {
		super.report.setError(2881);
		throw new ServiceFailedException();
	    }
	    if (reportIsInUse(cachedEntry)) {
		super.report.setError(2840);
		throw new ServiceFailedException();
	    }
	}

	try {
	    // Returns true even for entries that tryToInsert only logs as unsupported, so they count
	    // as new items in process.
	    tryToInsert(deployEntry, overwrite, type);
	    return true;
	} catch (NullPointerException e) {
	    // A NullPointerException during insertion is reported as error 2819, naming the entry's
	    // component type, name and file.
	    super.report.setError(2819, deployEntry.getComponentType(), deployEntry.getComponentName(), deployEntry.getFilename());
	    throw new ServiceFailedException();
	}
    }

    /**
     *  Deploy a single entry from the deployment package file stream.  
     *  Dispatches on the entry's type and invokes the proper method to initialize the repository object in memory.
     */
    private void tryToInsert(XmlZipEntry deployEntry, boolean overwrite, int type) throws InterchangeExceptions {

	// Logged before dispatch, so the log shows which entry was being inserted when an insert
	// fails.
	logInsertMessage(deployEntry, overwrite);

	// Types with no case here, such as 12 and 15, are only logged as unsupported.
	switch(type) {
	case 0: // Business Object
	    insertBO(deployEntry, overwrite);
	    break;

	case 2: // Native map
	    insertMap(deployEntry, overwrite);
	    break;

	case 16: // Native map implementation
	    writeImpl(deployEntry);
	    break;

	case 17: // Native map messages
	    writeMessages(deployEntry);
	    break;

	case 1: // Connector
	    insertConnector(deployEntry, overwrite);
	    break;

	case 7: // DB connection
	    insertDBConnection(deployEntry);
	    break;

	case 6: // Collaboration
	    insertCollaboration(deployEntry, overwrite);
	    break;

	case 8: // Collaboration template
	    insertCollabTemplate(deployEntry, overwrite);
	    break;

	case 18: // Collaboration template implementation
	    writeImpl(deployEntry);
	    break;

	case 5: // Relationship
	    insertRelationship(deployEntry, overwrite);
	    break;

	case 19: // Collaboration template messages
	    writeMessages(deployEntry);
	    break;

	case 9: // Benchmark
	    insertBenchmark(deployEntry, overwrite);
	    break;

	case 11: // System relationship defaults
	    insertSystemRelnDefaults(deployEntry, overwrite);
	    break;

	case 10: // Schedule
	    insertSchedule(deployEntry);
	    break;

	case 13: // Server config
	    insertServerConfig(deployEntry);
	    break;

	case 23: // Object properties
	    insertObjectsProperties(deployEntry);
	    break;

	default:
	    logUnsupportedComponentType(deployEntry);
	}

    }

    private void logUnsupportedComponentType(XmlZipEntry deployEntry) {
	CxContext.log.logMsg(CxContext.msgs.generateMsg(2817, CxMsgFormat.XRD_WARNING, deployEntry.toString()));
    }

    private final void logInsertMessage(XmlZipEntry deployEntry, boolean overwrite) {
	CxExceptionObject msg = null;
	int type = deployEntry.getType();
	// 2790 is logged when replacing an existing component and 2761 for a fresh insert.
	int code = overwrite ? 2790 : 2761;

	// Type 12 logs nothing, 15 logs a fixed message, and implementation and message files (16 to
	// 19) log their file name. Every other type logs the insert or overwrite message with its
	// description and name.
	switch(type) {
	case 12:
	    break;
	case 15:
	    msg = CxContext.msgs.generateMsg(2781, CxMsgFormat.XRD_INFO);
	    break;
	case 16:
	case 17:
	case 18:
	case 19:
	    msg = CxContext.msgs.generateMsg(2782, CxMsgFormat.XRD_INFO, deployEntry.getFilename());
	    break;
	default:
	    msg = CxContext.msgs.generateMsg(code, CxMsgFormat.XRD_INFO, m_typeDescriptions.int2type(type), deployEntry.getName());
	}
	CxContext.log.logMsg(msg);
    }

    /** Write native maps and collaboration template files out to the runtime directory  */
    private final void writeImpl(XmlZipEntry deployEntry) throws InterchangeExceptions {
	// Type 16 files go to the NativeMaps folder under the map class directory. Everything else
	// reaching here, type 18, goes to UserCollaborations under the template class directory.
	int type = deployEntry.getType();
	String dirName;
	if (type ==  16) {
	    dirName = m_userHome + CxConstant.DLM_CLASS_DIRECTORY + File.separator + "NativeMaps";
	}
	else {
	    dirName = m_userHome + CxConstant.COLLAB_T_CLASS_DIRECTORY + File.separator + "UserCollaborations";
	}
	writeFile(deployEntry, dirName);
	// Recorded with no repository object so validateCompilableComponents can match this
	// implementation to its definition. Action 3 means it is never started.
	m_deployRecords.add(type, new DeployRecord(deployEntry, null, 3));
    }

    /** Write native maps and collaboration template localized message files out to the runtime directory  */
    private final void writeMessages(XmlZipEntry deployEntry) throws InterchangeExceptions {
	String dirName;
	// Type 17 is native map messages. Every other type reaching here, 19, is collaboration
	// template messages. Message files are written but not recorded.
	if (deployEntry.getType() ==  17) {
	    dirName = m_userHome + CxConstant.DLM_MSGS_DIRECTORY;
	}
	else {
	    dirName = m_userHome + CxConstant.COLLAB_T_MSGS_DIRECTORY;
	}
	writeFile(deployEntry, dirName);
    }

    /**
     * Replaces the target file with the entry's data, which must be a byte array. An IOException
     * becomes RepositoryException code 4 naming the absolute path.
     */
    private final void writeFile(XmlZipEntry deployEntry, String dirName) throws InterchangeExceptions {
	File out = openFile(resolveInDirectory(dirName, deployEntry.getFilename()).getPath());
	try {
	    byte[] bytes = (byte[])deployEntry.getData();
	    FileOutputStream os = new FileOutputStream(out);
	    os.write(bytes);
	    os.flush();
	    os.close();
	} catch (IOException e) {
	    throw new RepositoryException(CxContext.msgs.generateMsg(4, CxMsgFormat.XRD_ERROR, out.getAbsolutePath(), e.getMessage()));
	}
    }

    /**
     * Rejects a filename whose canonical path lies outside the directory. For example, dirName
     * /h/maps with filename ../x.class resolves to /h/x.class, which does not start with /h/maps/
     * and fails with code 5. Adding the separator to base also rejects a sibling such as
     * /h/maps2/x.
     */
    private final File resolveInDirectory(String dirName, String filename) throws RepositoryException {
	File target = new File(dirName + File.separator + filename);
	try {
	    String base = new File(dirName).getCanonicalPath();
	    if (!target.getCanonicalPath().startsWith(base + File.separator)) {
		throw new RepositoryException(CxContext.msgs.generateMsg(5, CxMsgFormat.XRD_ERROR, target.getAbsolutePath(), "not within " + base));
	    }
	} catch (IOException e) {
	    throw new RepositoryException(CxContext.msgs.generateMsg(5, CxMsgFormat.XRD_ERROR, target.getAbsolutePath(), e.getMessage()));
	}
	return target;
    }

    /**
     * An existing file is deleted first, and failing to delete it raises code 6. createNewFile
     * then makes an empty file for writeFile to fill.
     */
    private final File openFile(String filename) throws RepositoryException {
	File out = new File(filename);
	if (out.exists()) {
	    boolean status = out.delete();
	    if (!status) {
		throw new RepositoryException(CxContext.msgs.generateMsg(6, CxMsgFormat.XRD_ERROR, out.getAbsolutePath()));
	    }
	}
	try {
	    out.createNewFile();
	} catch (IOException e) {
	    throw new RepositoryException(CxContext.msgs.generateMsg(5, CxMsgFormat.XRD_ERROR, out.getAbsolutePath(), e.getMessage()));
	}
	return out;
    }

    /** XML is the GMD definition. This method populates the Business Object with the GMD information. */
    private final void insertBO(XmlZipEntry deployEntry, boolean overwrite) throws InterchangeExceptions {
	ReposBusObjSpecification repositoryObject = new ReposBusObjSpecification();
	String repositoryObjectName = deployEntry.getName();
	if (overwrite) {				
	    // When overwriting, the stored definition is retrieved and deleted in the same session
	    // before the new one is saved.
	    repositoryObject.retrieve(m_ps, repositoryObjectName).delete(m_ps);
	}				
	try {
	    repositoryObject = repositoryObject.saveBusinessObjectSchema((String)deployEntry.getData(), false, m_ps);
	    // A null result means the schema text could not be saved. It is reported as error 2819
	    // against the entry's file.
	    if (repositoryObject==null) {
		super.report.setError(2819, "Business Object Definition", repositoryObjectName, deployEntry.getFilename());
		throw new ServiceFailedException();
	    }
	    m_deployRecords.add(0, new DeployRecord(deployEntry, repositoryObject, 3));
	} catch (IOException e) {
	    e.printStackTrace();
	    // An IOException becomes an IllegalStateException. That is not among the exceptions
	    // process catches, but process's finally block still releases the session.
	    throw new IllegalStateException();
	}
    }

    private final void insertMap(XmlZipEntry deployEntry, boolean overwrite) throws RepositoryException, PersistentSessionException {
	String repositoryObjectName = deployEntry.getName();
	if (overwrite) {
	    new ReposNativeMapDefinition().retrieve(repositoryObjectName, m_ps).delete(m_ps, true);
	}
	ReposNativeMapDefinition repositoryObject = new ReposNativeMapDefinition(repositoryObjectName);
	repositoryObject.setXMLDoc((String)deployEntry.getData(), false);   
	// The map is left unstarted by default. The action becomes 0 only when the parsed map's status
	// is 4.
	int deployAction = 1;
	ReposMapDependency reposMapDependency = new ReposMapDependency();
	// Dependencies are gathered before parsing and stored only after the map is written, all in
	// the same session.
	Set dependentMaps = getSubmapsFromDeployment(repositoryObjectName);
	try {			
	    repositoryObject.parseDocument(m_ps);
	    if (repositoryObject.getStatus() == 4) {
		// started again after deployment, stored with status 6 until then
		deployAction = 0;
		repositoryObject.setStatus(6);
	    }
	    repositoryObject.writeAndPopulate(m_ps, false);    
	    reposMapDependency.storeDependencies(repositoryObjectName, dependentMaps, m_ps);
	}
	catch(Exception e) {
	    // genRepositoryException always throws, so a failure here skips setSyncOut and no record
	    // is added for the map.
	    genRepositoryException(e, repositoryObjectName, "NativeMap");
	}
	repositoryObject.setSyncOut();
	m_deployRecords.add(2, new DeployRecord(deployEntry, repositoryObject, deployAction));
    }

    //Get direct dependencies that are in the deployment
    private Set getSubmapsFromDeployment(String repositoryObjectName) {
	// Without an analysis, message 2838 is added to the report and the map is stored with no
	// dependencies instead of failing.
	if (ria == null) {
	    Artifact info = new Artifact(repositoryObjectName, "NativeMap");
	    info.setErrorCode(2838);
	    String msg = ExecutionReport.getMessage(2838, CxMsgFormat.XRD_ERROR, repositoryObjectName);
	    super.report.addMessage(info, msg);
	    return Collections.EMPTY_SET;			
	}
	ComponentSet increment = ria.getIncrementSet();
	// The map is expected in the increment set. Names of its direct NativeMap prerequisites go
	// into a TreeSet, so they come back sorted and without repeats.
	ComponentInSetInfo componentInSetInfo = increment.lookup(repositoryObjectName, "NativeMap");
	Set directPreReqs = componentInSetInfo.getDirectPrerequisitesOfType("NativeMap");
	Set dependencyNames = new TreeSet();
	for (Iterator iter = directPreReqs.iterator(); iter.hasNext(); ) {
	    ComponentInSetInfo element = (ComponentInSetInfo)iter.next();
	    dependencyNames.add(element.getComponentName());
	}
	return dependencyNames;
    }

    /**
     * XML is the GCL definition. This method populates the Connector with the 
     * GCL Configuration information.
     */
    private final void insertConnector(XmlZipEntry deployEntry, boolean overwrite) throws InterchangeExceptions {
	String connectorName = deployEntry.getName();

	ReposConnector repositoryObject = new ReposConnector();
	if (overwrite) {
	    repositoryObject.retrieve(m_ps, connectorName).delete(m_ps);
	    // Replacing an existing connector makes the report warn that the server needs a reboot.
	    m_requiresReboot = true;
	}

	repositoryObject.initFromXml((ContainerConfig)deployEntry.getData());
	repositoryObject.write(m_ps);
	m_deployRecords.add(1, new DeployRecord(deployEntry, repositoryObject, 3));
    }

    /** Updates the current server config. */
    private final void insertServerConfig(XmlZipEntry deployEntry) throws InterchangeExceptions {
	CxConfig config = CxContext.config;
	// Without a loaded server config the entry is skipped silently.
	if (config == null) {
	    return;
	}
	config.initFromXml((com.ibm.btools.entity.ConfigFile.ContainerConfig)deployEntry.getData());
    }

    /**
     * XML is the Relationship definition. This method populates the Relationship with the Relationship
     * XML information.
     */
    private final void insertRelationship(XmlZipEntry deployEntry, boolean overwrite) throws InterchangeExceptions {
	// Initialize the Relationship from the XML document
	ReposRelnDefinition repositoryObject = new ReposRelnDefinition();
	if (overwrite) {
	    repositoryObject.retrieve(m_ps, deployEntry.getName()).delete(m_ps);
	}
	repositoryObject.initFromXml(m_ps, (Relationship)deployEntry.getData());
	// The relationship is started after deployment only when its mapped domain state is 4.
	// Otherwise it stays stopped.
	int deployAction = 
	    repositoryObject.mapState2DomainState() == 4 
	    ? 0 : 1;
	repositoryObject.write(m_ps, false, true);

	m_deployRecords.add(5, new DeployRecord(deployEntry, repositoryObject, deployAction));
	// Any deployed relationship, new or overwritten, triggers the reboot warning.
	m_requiresReboot = true;
    }

    /**
     * XML is the System Relationship Defaults definition.  This method populates the System Defaults with the Relationship
     * XML information.
     */
    private final void insertSystemRelnDefaults(XmlZipEntry deployEntry, boolean overwrite) throws InterchangeExceptions {
	// Initialize the System Defaults from the XML document
	RelnDefinitionGlobalDefaults repositoryObject = new RelnDefinitionGlobalDefaults(m_ps, true);
	repositoryObject.initFromXml(m_ps, (Relationship)deployEntry.getData());
	repositoryObject.write(m_ps);
	// Only an overwrite of the defaults triggers the reboot warning.
	if (overwrite) {
	    m_requiresReboot = true;
	}
    }

    /**
     * Update the JDBC Connection descriptions.
     */
    private final void insertDBConnection(XmlZipEntry deployEntry) throws InterchangeExceptions {
	ReposDBConnectionPoolManager repositoryObject = ReposDBConnectionPoolManager.getInstance();
	try {
	    // The entry's text goes to the singleton pool manager. Any exception is rethrown as
	    // RepositoryException with the entry's type description and name.
	    repositoryObject.updateDBConnection(m_ps, (String)deployEntry.getData());
	} catch (Exception e) {
	    genRepositoryException(e, deployEntry.getName(), m_typeDescriptions.int2type(deployEntry.getType()));
	} 
    }

    /**
     * XML is the Collaboration definition. This method populates the Collaboration with the Collaboration
     * XML information.
     */
    private final void insertCollaboration(XmlZipEntry deployEntry, boolean overwrite) throws InterchangeExceptions {
	// Initialize the Collaboration from the XML document
	ReposCollaboration repositoryObject = new ReposCollaboration();
	if (overwrite) {
	    repositoryObject.retrieve(m_ps, deployEntry.getName()).delete(m_ps);
	}
	repositoryObject.initFromXml((Collaboration_2)deployEntry.getData());
	// A collaboration stays inactive unless its configuration says ACTIVE.
	int deployAction = 1;
	if ("ACTIVE".equals(repositoryObject.getConfiguredStatus())) {
	    // stored inactive and started after deployment
	    deployAction = 0;
	    repositoryObject.setConfiguredStatus("INACTV");
	}
	repositoryObject.write(m_ps);
	m_deployRecords.add(6, new DeployRecord(deployEntry, repositoryObject, deployAction));
    }

    /**
     * XML is the Collaboration template definition. This method populates the Collaboration template with the Collaboration template
     * XML information.
     */
    private final void insertCollabTemplate(XmlZipEntry deployEntry, boolean overwrite) throws InterchangeExceptions {
	ReposCollaborationTemplate repositoryObject = new ReposCollaborationTemplate();
	String repositoryObjectName = deployEntry.getName();
	if (overwrite) {	
	    repositoryObject.retrieve(m_ps, repositoryObjectName).delete(m_ps);
	    m_requiresReboot = true;
	}
	// The name is set before the XML and populate, and the template is marked new before the
	// write. An existing template was already deleted above when overwriting.
	repositoryObject.setEntityName(repositoryObjectName);
	repositoryObject.setXMLTemplate((String)deployEntry.getData(), false);
	try {
	    repositoryObject.populate(m_ps);
	} 
	catch(RepositoryException e) {
	    // ignored
	} 
	catch(Exception e) {
	    // Any exception other than RepositoryException from populate becomes a
	    // RepositoryException, which stops the insert before the write.
	    genRepositoryException(e, repositoryObjectName, "Colaboration template");
	}
	repositoryObject.setIsNewObject(true);
	repositoryObject.write(m_ps);
	m_deployRecords.add(8, new DeployRecord(deployEntry, repositoryObject, 3));
    }

    /**
     * XML is the Benchmark definition. This method populates the Benchmark with the Benchmark
     * XML information.
     */
    private final void insertBenchmark(XmlZipEntry deployEntry, boolean overwrite) throws InterchangeExceptions {
	// Initialize the Benchmark from the XML document
	ReposBenchMark repositoryObject = new ReposBenchMark();
	if (overwrite) {
	    // When overwriting, the stored benchmark is removed with deleteBenchmark before the new
	    // one is saved.
	    repositoryObject.retrieve(m_ps, deployEntry.getName()).deleteBenchmark(m_ps);
	}

	repositoryObject.initFromXml((Benchmark)deployEntry.getData());
	repositoryObject.benchSave(m_ps);
	// Every deployed benchmark triggers the reboot warning, whether or not it overwrote another.
	m_requiresReboot = true;
    }

    /**
     * XML is the Schedule definition. This method populates the Schedule with the Schedule
     * XML information.
     */
    private final void insertSchedule(XmlZipEntry deployEntry) throws InterchangeExceptions {
	// Replace all schedule entries with the ones from the XML document
	ReposScheduleEntry repositoryObject = new ReposScheduleEntry();		
	// All existing schedule entries are deleted before the package's entries are loaded, so the
	// deployed schedule replaces the old one rather than adding to it. The overwrite flag plays no
	// part.
	repositoryObject.deleteAllTx(m_ps);
	repositoryObject.initFromXml(m_ps, (Schedule)deployEntry.getData());
    }

    /**
     * Combines the server view and the monitor view of a component. Both passive gives 2812,
     * passive in the monitor but running in the server gives 2881, and running in the monitor
     * gives 2783. The server view is always evaluated first, even when the monitor decides the
     * result.
     */
    private int getErrorActive(ComponentInSetInfo reason) throws InterchangeExceptions {
	boolean repoPassive = isPassiveInServer(reason);

	boolean domainMemberPassive = isPassiveInMonitor(reason);
	if (domainMemberPassive) {
	    if (repoPassive) {
		return 2812;
	    } else {
		return 2881;
	    }
	} else {
	    return 2783;
	}
    }

    /**
     * An empty in-use set means the component can be replaced. Otherwise an error 2839 message
     * listing the users of the component is added to the report.
     */
    private boolean reportIsInUse(ComponentInSetInfo reason) {
	Set inUseBy = reason.getSelfAndDependentsInUse();
	if (inUseBy.isEmpty()) {
	    return false;
	} else {
	    Artifact info = new Artifact(reason);
	    info.setErrorCode(2839);
	    super.report.addMessage(info, componentsPrintstring(inUseBy));
	    return true;
	}
    }

    /**
     * Formats components as {Type "Name", Type "Name"}. For example, one connector C and one
     * collaboration K give {Connector "C", Collaboration "K"}, and an empty set gives {}.
     */
    private static String componentsPrintstring(Set componentNameTypePairs) {
	StringBuffer sb = new StringBuffer();
	sb.append('{');
	for (Iterator i = componentNameTypePairs.iterator(); i.hasNext(); ) {
	    ComponentInSetInfo keyPair = (ComponentInSetInfo)i.next();
	    sb.append(keyPair.getComponentType());
	    sb.append(' ');
	    sb.append('"');
	    sb.append(keyPair.getComponentName());
	    sb.append('"');
	    if (i.hasNext()) {
		sb.append(',');
		sb.append(' ');
	    }
	}
	sb.append('}');
	return sb.toString();
    }

    /**
     * Connectors and collaborations are checked through the engine, and one the engine cannot find
     * counts as passive. Relationships are checked through the repository. Every other type counts
     * as passive.
     */
    private boolean isPassiveInServer(ComponentInSetInfo reason) throws InterchangeExceptions {
	String componentType = reason.getComponentType();
	if (componentType.equals("Connector")) {
	    try {
		int status = m_engine.getConnector(reason.getComponentName()).getStatus().getStatus();
		return isStatusPassive(status);
	    } catch (CxEngineObjectNotFound e) {
		return true;
	    }
	} else if (componentType.equals("Relationship")) {
	    return new ReposRelnDefinition().retrieve(m_ps, reason.getComponentName()).isDeActive();
	} else if (componentType.equals("Collaboration")) {
	    try {
		return m_engine.getCollaboration(reason.getComponentName()).isDeActive();
	    } catch (CxEngineObjectNotFound e) {
		return true;
	    }
	} else {
	    return true;
	}
    }

    /**
     * Status values 6, 10 and 11 count as passive. Every other value counts as running.
     */
    private boolean isStatusPassive(int status) {
	switch (status) {
	case 6:
	case 10:
	case 11:
	    return true;
	default:
	    return false;
	}
    }

    /**
     * Looks up the component's domain member by name, stored version and member kind (2 for
     * connectors, 7 for relationships, 1 for collaborations). No member found, including for any
     * other type, counts as passive.
     */
    private boolean isPassiveInMonitor(ComponentInSetInfo reason) throws InterchangeExceptions {
	DomainStateManager domainMgr = CxContext.domainStateManager;
	DomainMember memberExisting = null;
	Object RO = null;
	String componentName = reason.getComponentName();
	String componentType = reason.getComponentType();
	if (componentType.equals("Connector")) {
	    RO = new ReposConnector().retrieve(m_ps, componentName);
	    memberExisting = domainMgr.getMember(componentName, ((ReposConnector)RO).getEntityVersion().toString(), 2);
	}
	if (componentType.equals("Relationship")) {
	    RO = new ReposRelnDefinition().retrieve(m_ps, componentName);
	    memberExisting = domainMgr.getMember(componentName, ((ReposRelnDefinition)RO).getEntityVersion().toString(), 7);
	}
	if (componentType.equals("Collaboration")) {
	    RO = new ReposCollaboration().retrieve(m_ps, componentName);
	    memberExisting = domainMgr.getMember(componentName, ((ReposCollaboration)RO).getEntityVersion().toString(), 1);
	}
	if (memberExisting!=null) {
	    int status = memberExisting.getMemberStatus().status;
	    return isStatusPassive(status);
	} else {
	    return true;
	}
    }

    /**
     * Builds the message details in order: an empty first element, then type, name and the cause's
     * message. This method always throws and never returns normally.
     */
    private final void genRepositoryException(Exception e, String entityName, String entityType) throws RepositoryException {
	CxVector messageDetail = new CxVector(4);
	messageDetail.add("");
	messageDetail.add(entityType);
	messageDetail.add(entityName);
	messageDetail.add(e.getMessage());
	throw new RepositoryException(CxContext.msgs.generateMsg(2118, CxMsgFormat.XRD_ERROR, messageDetail));
    }

    /**
     * Rolls back an open transaction, then releases the session and clears the field, so a second
     * call does nothing. If the rollback fails, the error is logged and the finally block still
     * releases the session.
     */
    private void release() {
	if (m_ps == null) {
	    return;
	}
	try {
	    if (m_ps.inTransaction()) {
		logRollback();
		m_ps.rollback();
	    }
	}
	catch(PersistentSessionException e) {
	    CxContext.log.logMsg(CxContext.msgs.generateMsg(2813, CxMsgFormat.XRD_ERROR, e.getExceptionObject().getMsg()));
	    return;
	} finally {
	    m_ps.release();
	    m_ps = null;
	}		
    }

    private void logRollback() {
	CxContext.log.logMsg(CxContext.msgs.generateMsg(2786, CxMsgFormat.XRD_INFO));
    }

    /**
     * Outside design mode the package is always analysed. In design mode only when validation is
     * requested.
     */
    private boolean shouldAnalyze() {
	return !m_isDesignMode || super.pi.shouldValidate();
    }

    private void processTableOfContents() throws InterchangeExceptions {
	Collection dependencyGraph = null;
	XmlZipEntry entry = super.contents.peek();
	// Only a repository summary in first position is used. It is consumed here so the deploy loop
	// never sees it.
	if (entry.getType() == 12) {
	    RepositorySummary summary = (RepositorySummary)entry.getData();
	    super.contents.next();
	    dependencyGraph = getArtifactsFromSummary(summary);
	}
	// Without a summary, deployment fails outside design mode. In design mode it goes on with no
	// analysis.
	if (dependencyGraph == null) {
	    if (!m_isDesignMode) {
		super.report.setMissingDependencyGraph();
		throw new ServiceFailedException();
	    } 
	} else {
	    ComponentSet increment = ComponentSet.home.newComponentSet(dependencyGraph);
	    // The analysis compares the package's component set against the repository cache.
	    ria = ReferentialIntegrityAnalysis.manager.newAnalysis(super.m_reposCache, increment);
	}
    }

    /**
     * Deploys the contents of the DeploymentPackage into the Holdings Repository.
     * After successfully deploying the package, the runtime components are updated.
     */
    public void process() throws InterchangeExceptions {
	XmlZipEntry currentEntry = null;
	XmlZipEntry objectPropertiesEntry = null;
	// All checks before beginWork leave the repository untouched when they fail.
	processTableOfContents();
	validateDeploymentIfRequired();
	// When duplicates are ignored, duplicates are skipped one by one in deploy instead of being
	// rejected up front.
	if (!super.pi.shouldIgnoreDuplicateComponents()) {
	    failOnActiveOrInUseDuplicates();
	    failOnUnexpectedDuplicates();
	}

	try {
	    m_ps.beginWork();
	    boolean newItems = false;
	    while (super.contents.hasNext()) {
		XmlZipEntry entry = currentEntry = super.contents.next();
		// ObjectProperties.xml is held back until the end because insertObjectsProperties only
		// changes business objects this deployment has already recorded.
		if (entry.getFilename().equals("ObjectProperties.xml")) {
		    objectPropertiesEntry = entry;
		} else {
		    // Becomes true once any entry returns true from deploy. Entries skipped as duplicates
		    // return false.
		    newItems |= deploy(entry);
		}
	    }
	    if (objectPropertiesEntry != null) {
		newItems |= deploy(objectPropertiesEntry);
	    }
	    // Runs inside the transaction, so a mismatch leaves nothing committed.
	    validateCompilableComponents();
	    m_ps.commit();
	    // When every entry was skipped as a duplicate, the runtime is left alone and the report
	    // warns that all components were ignored.
	    if (newItems) {
		logRepositorySuccess();
		updateRuntime();
		logRuntimeSuccess();
		if (m_requiresReboot) {
		    super.report.setWarningServerNeedsReboot();
		}
	    } else {
		super.report.setWarningIgnoredAllComponents();
	    }
	} catch (SerializationException e) {
	    // currentEntry names the entry being handled when parsing or insertion failed. It is null
	    // if the failure comes before the first entry.
	    super.report.setError(2819, currentEntry.getComponentType(), currentEntry.getComponentName(), currentEntry.getFilename());
	    throw new ServiceFailedException();
	} catch (BusObjDocumentException e) {
	    super.report.setError(2819, currentEntry.getComponentType(), currentEntry.getComponentName(), currentEntry.getFilename());
	    throw new ServiceFailedException();
	} catch (InterchangeExceptions e) {
	    super.report.setErrorDeploymentFailed(e.getMessage(), currentEntry.getComponentType(), currentEntry.getComponentName());
	    throw new ServiceFailedException();
	} catch (NoSuchElementException e) {
	    e.printStackTrace();
	    throw new IllegalStateException(e.getMessage());
	} finally {
	    // Runs on success and failure alike. After a commit nothing is left to roll back, so this
	    // only releases the session.
	    release();
	}
    }

    /**
     * Skipped when overwriting is allowed or no analysis exists. Otherwise every duplicate is
     * reported with 2107 before one invalid-content error fails the request.
     */
    private void failOnUnexpectedDuplicates() {
	if (super.pi.shouldOverwriteComponents()) {
	    return;
	}
	if (ria == null) {
	    return;
	}
	Map duplicates = ria.getDuplicates();
	for (Iterator i = duplicates.values().iterator(); i.hasNext(); ) {
	    ComponentInfo dupe = (ComponentInfo)i.next();
	    String msg = ExecutionReport.getMessage(2107, CxMsgFormat.XRD_ERROR, "", dupe.getComponentType(), dupe.getComponentName());
	    Artifact info = new Artifact(dupe);
	    info.setErrorCode(2107);
	    super.report.addMessage(info, msg);
	}				
	if (!duplicates.isEmpty()) {
	    super.report.setErrorInvalidContent();
	    throw new ServiceFailedException();
	}
    }

    /**
     * Every duplicate is checked so that all active or in-use components get reported. Only after
     * the loop does error 2811 fail the request.
     */
    private void failOnActiveOrInUseDuplicates() throws InterchangeExceptions {
	if (ria == null) {
	    return;
	}
	Map duplicates = ria.getDuplicates();
	boolean activeOrInUse = false;
	for (Iterator i = duplicates.values().iterator(); i.hasNext(); ) {
	    ComponentInSetInfo reason = (ComponentInSetInfo)i.next();
	    // in-use check only runs when the component is not active
	    if (reportIsActive(reason) || reportIsInUse(reason)) {
		activeOrInUse = true;
	    }
	}
	if (activeOrInUse) {
	    super.report.setError(2811);
	    throw new ServiceFailedException();
	}
    }

    /**
     * Only 2812, passive in both views, counts as not active. Any other code is added to the
     * report as an error on the component.
     */
    private boolean reportIsActive(ComponentInSetInfo reason) throws InterchangeExceptions {
	int code = getErrorActive(reason);
	if (code == 2812) {
	    return false;
	} else {
	    Artifact info = new Artifact(reason);
	    info.setErrorCode(code);
	    super.report.addError(info);
	    return true;
	}
    }

    /**
     * Full analysis needs a dependency graph and reports at error level. When analysis is not
     * required, an available graph still gets a warning-level check.
     */
    private void validateDeploymentIfRequired() {
	if (shouldAnalyze()) {
	    if (ria == null) {
		super.report.setError(2751);
		throw new ServiceFailedException();						
	    }
	    validateDoNotCreateRelationshipSchema();
	    super.validateDeployment(ria, CxMsgFormat.XRD_ERROR, true);
	} else {
	    if (ria != null) {
		// We have a dependency graph, do a minimal analysis as a sanity check
		super.validateDeployment(ria, CxMsgFormat.XRD_WARNING, false);
	    }
	}
    }			

    /**
     * Every relationship named in the do-not-create list must be in the package. All missing names
     * are reported before error 2843 fails the request.
     */
    private void validateDoNotCreateRelationshipSchema() {
	boolean allValid = true;
	if (super.pi.doNotCreateRelationshipsForAll()) {
	    return;
	}

	ComponentSet increment = ria.getIncrementSet();
	for (Iterator iter = super.pi.doNotCreateRelationshipSchema().iterator(); iter.hasNext(); ) {
	    String relName = (String)iter.next();
	    Artifact relId = new Artifact(relName, "Relationship");
	    if (increment.lookup(relId)==null) {
		String msg = ExecutionReport.getMessage(2842, CxMsgFormat.XRD_ERROR, new String[] {
			relName
		});
		super.report.addMessage(relId, msg);
		allValid = false;
	    }
	}

	if (!allValid) {
	    super.report.setError(2843);
	    throw new ServiceFailedException();				//needs to fail if it is not valid
	}
    }

    private void logRepositorySuccess() {
	CxContext.log.logMsg(CxContext.msgs.generateMsg(2757, CxMsgFormat.XRD_INFO));
    }

    /**
     * Applies properties only to objects of type BusinessObject that name a BO deployed in this
     * package. Objects of any other type and BOs not in the package are skipped.
     */
    private final void insertObjectsProperties(XmlZipEntry deployEntry) throws InterchangeExceptions {
	ObjectProperties objectProperties = (ObjectProperties)deployEntry.getData();
	if (objectProperties.object == null) {
	    return;
	}				
	List busObjRecords = m_deployRecords.get(0);
	Enumeration objs = objectProperties.object.elements();
	while (objs.hasMoreElements()) {
	    object obj = (object)objs.nextElement();
	    if ("BusinessObject".equals(((XmlEntity)obj.type).getValue())) {
		String busObjName = ((XmlEntity)obj.name).getValue();
		// The search record matches a stored BO record on owner type 0 and component name, the
		// only fields DeployRecord.equals compares.
		DeployRecord searchRecord = new DeployRecord(busObjName, 0, busObjName, 0, null, 3);
		if (!busObjRecords.contains(searchRecord)) {
		    continue;
		}
		setBusinessObjectProperties(obj, busObjName);
	    }
	}
    }

    /**
     * Only the flowTraceLevel property is accepted. Any other name fails the whole deployment with
     * 2880 while the transaction is still open, so nothing is committed.
     */
    private void setBusinessObjectProperties(object obj, String busObjName) throws InterchangeExceptions {
	ReposBusObjSpecification repositoryObject = new ReposBusObjSpecification();
	Enumeration properties = obj.property.elements();
	while (properties.hasMoreElements()) {
	    property prop = (property)properties.nextElement();
	    String propName = ((XmlEntity)prop.name).getValue();
	    if (!"flowTraceLevel".equals(propName)) {
		super.report.setError(2880, propName, "Business Object Definition", busObjName);
		throw new ServiceFailedException();
	    }
	    // The property value is read as an int and stored on the named business object through the
	    // session.
	    int flowTraceLevel = ((XmlEntity)prop.value).getIntValue();
	    repositoryObject.setReposBusObjFlowTraceLevel(m_ps, busObjName, flowTraceLevel);
	}
    }
}
