/*
 * Packs selected repository components into a temporary zip archive and returns that file.
 * process() is the only entry point and works in two passes over the same key set. The first pass
 * gathers dependency artifacts into a map, checks them, and writes them to a manifest entry. The
 * second pass writes each component's XML, schema, source and message files through writezipentry,
 * collecting business object and relationship properties into the shared objProperties field along
 * the way. Problems are recorded in the ExecutionReport and end the run with
 * ServiceFailedException, which is unchecked because private methods throw it without declaring
 * it.
 */
package Server.metadata.management;

import PrineVel.ConstantDispenser;
import PrineVel.CxConfig;
import PrineVel.CxConstant;
import PrineVel.CxContext;
import PrineVel.CxExceptionObject;
import PrineVel.CxVersion;
import PrineVel.Exceptions.CxVersionFormatException;
import PrineVel.Exceptions.DeployHaltException;
import PrineVel.Exceptions.InterchangeExceptions;
import PrineVel.Exceptions.RepositoryException;
import PrineVel.Tracing.BaseTrace;
import PrineVel.metadata.client.ConstantMaps;
import PrineVel.metadata.client.ReposAPIConstants;
import PrineVel.metadata.model.Artifact;
import PrineVel.metadata.model.ComponentInfo;
import PrineVel.xbom.BusObjSpecDefinitionNotFoundException;
import PrineVel.CxMsgFormat;

import Server.RepositoryServices.RelnDefinitionGlobalDefaults;
import Server.RepositoryServices.ReposBenchMark;
import Server.RepositoryServices.ReposBusObjSpecification;
import Server.RepositoryServices.ReposCollaboration;
import Server.RepositoryServices.ReposCollaborationTemplate;
import Server.RepositoryServices.ReposConnector;
import Server.RepositoryServices.ReposDBConnectionPoolManager;
import Server.RepositoryServices.ReposNativeMapDefinition;
import Server.RepositoryServices.ReposRelnDefinition;
import Server.RepositoryServices.ReposScheduleEntry;
import Server.metadata.MessageFileFilter;
import Server.metadata.Messages;
import Server.metadata.components.Artifacts;
import Server.metadata.components.ComponentInSetInfo;
import Server.metadata.components.ComponentSet;

import com.ibm.btools.entity.ObjectProperties.ObjectProperties;
import com.ibm.btools.entity.RepositoryAPI.RepositorySummary;
import com.ibm.btools.orion.XmlSerializer;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ComponentExporter extends BaseTrace implements ReposAPIConstants, Messages {
	private static final String copyright = "(C) Copyright Example Vendor 1997, 2003.";

	private static final String TRACE_SUBSYSTEM = "REPOS_EXPORT";

	/**
	 * Turns a component type string into the integer that export() switches on.
	 */
	private ConstantDispenser mTypeDispenser = ConstantMaps.cwTypeDispenser;

	/**
	 * Receives the properties of each exported business object and relationship, and is serialized
	 * into ObjectProperties.xml. It is never cleared, so it keeps growing for the life of this
	 * exporter.
	 */
	private ObjectProperties objProperties = new ObjectProperties();

	/**
	 * ComponentInfo keys chosen for export. process() iterates this set twice, once to build
	 * dependency artifacts and once to write the components.
	 */
	private final Set componentKeys;

	/**
	 * When true, each selected component is exported together with its prerequisites. When false,
	 * only the named component is exported.
	 */
	private final boolean getPrerequisiteComponents;

	/**
	 * Collects per-component error messages and the overall error code. assertNoExportErrors
	 * treats any result in it as a failure.
	 */
	private final ExecutionReport report;

	/**
	 * Lowest structure version accepted for native maps and collaboration templates in
	 * hasSupportedStructureVersion.
	 */
	public static final CxVersion SUPPORTED_STRUCTURE_VERSION;
	static {
		try {
			SUPPORTED_STRUCTURE_VERSION = new CxVersion("4.2.0");
		} catch (CxVersionFormatException e) {
			e.printStackTrace();
			// A constant that cannot be parsed fails class initialization, so no exporter can be
			// built.
			throw new IllegalStateException();
		}
	}

	public ComponentExporter(Set componentKeys, boolean getPrerequisiteComponents,
			ExecutionReport report) {
		super(TRACE_SUBSYSTEM);
		// The export trace directory is set up only at trace level 5. At lower levels traceEntry
		// still runs, but it mirrors nothing unless the base trace reports a directory.
		if (this.isTraceEnabled(5)) {
			StringBuffer tracedir = new StringBuffer();
			tracedir.append(System.getProperty("user.home"));
			tracedir.append(File.separator);
			tracedir.append("repository");
			tracedir.append(File.separator);
			tracedir.append("trace");
			tracedir.append(File.separator);
			tracedir.append("export");
			this.configureTraceDirectory(tracedir.toString());
		}
		this.componentKeys = componentKeys;
		this.getPrerequisiteComponents = getPrerequisiteComponents;
		this.report = report;
	}

	/**
	 * The caller owns the returned file. On failure the report holds an error code and
	 * ServiceFailedException is thrown instead. Zip entries are written in this order: the
	 * dependency manifest first, then the component entries, then ObjectProperties.xml when it
	 * applies.
	 */
	public File process() throws InterchangeExceptions {
		File archive = null;
		ZipOutputStream daZip = null;
		try {
			// Failures here already raise ServiceFailedException, with error 2507 in the report.
			archive = this.createTempExport();
			daZip = new ZipOutputStream(new BufferedOutputStream(
					new FileOutputStream(archive)));
			String componentType;

			// Phase One:
			HashMap componentsToProcess = new HashMap();
			// cset and artifacts describe the repository for dependency lookup. cset is passed to
			// deepExport again in the second pass.
			ComponentSet cset = ComponentSet.home.newRepositoryComponentSet();
			Artifacts artifacts = Artifacts.home.createArtifacts(cset);
			// Each key's failure is recorded separately so that one report can list every bad
			// component. The whole export is then stopped by assertNoExportErrors.
			for (Iterator iter = this.componentKeys.iterator(); iter.hasNext();) {
				ComponentInfo key = (ComponentInfo) iter.next();
				componentType = key.getComponentType();
				try {
					// The type "*t" adds every available artifact, whatever name the key carries.
					if (componentType.compareTo("*t") == 0) {
						this.generateAllDependencyArtifacts(artifacts, componentsToProcess);
					} else if (componentType.equals("ServerConfig")
							|| componentType.equals("SystemRelationshipDefault")
							|| componentType.equals("Schedule")) {
						// No action.
					} else if (this.getPrerequisiteComponents) {
						// For example, selecting name "Order" with type "BusinessObject" stores
						// its artifact under "OrderBusinessObject", plus one entry per available
						// prerequisite. A prerequisite shared by two selections lands on the same
						// key and is listed only once.
						this.generateDeepDependencyArtifacts(key.getComponentName(),
								componentType, cset, artifacts, componentsToProcess);
					} else {
						this.generateDependencyArtifact(key.getComponentName(),
								componentType, cset, artifacts, componentsToProcess);
					}
				} catch (Exception pException) {
					// The exception message goes into the report as error 2837 for this key, and
					// the loop moves on to the next key.
					this.appendErrorToResponse(key, pException.getMessage());
				}
			}
			// Stops the run before anything is written if any key failed in the first pass.
			this.assertNoExportErrors();
			// Version checks run only on artifacts that were collected successfully, so they come
			// after the error check.
			this.assertExportPreconditions(componentsToProcess.values());
			this.writeDependencyArtifacts(componentsToProcess, daZip);

			// In prerequisite mode, components are gathered here by name plus type and written
			// after the loop. A component that is both selected and a prerequisite is therefore
			// exported once.
			HashMap componentInSetsToProcess = new HashMap();
			ReposBusObjSpecification bosSpec = new ReposBusObjSpecification();
			ReposRelnDefinition relnDef = new ReposRelnDefinition();
			// Records that ObjectProperties.xml has already been written by exportall, so the
			// selective properties entry is skipped later.
			boolean exportall = false;
			String componentName;
			for (Iterator iter = this.componentKeys.iterator(); iter.hasNext();) {
				ComponentInfo key = (ComponentInfo) iter.next();
				componentType = key.getComponentType();
				try {
					if (componentType.compareTo("*t") == 0) {
						// export ALLBOs, ALLMAPs, ALLTEMPLATEs,
						// ObjectProperties(ALLBOs/RELNs), ALLSchedules,
						// SysRelnDefaults
					    this.exportall(daZip);
						// Once everything has been exported, any other key that names an already
						// written entry makes putNextEntry throw a duplicate-entry ZipException.
						// That error is reported for that key.
						exportall = true;
					} else if (this.getPrerequisiteComponents) {
						// Only collects components here. The export and the property gathering for
						// them happen in the prerequisite loop below.
						this.deepExport(key.getComponentName(), componentType, cset,
								componentInSetsToProcess);
					} else {
						this.export(key.getComponentName(), componentType, daZip);
						// Properties are gathered after the entry is written. If the lookup then
						// fails, the entry stays in the archive.
						if (componentType.equals("BusinessObject"))
							bosSpec.getBOProperties(objProperties, key
									.getComponentName());
						if (componentType.equals("Relationship"))
							relnDef.getRelnProperties(objProperties, key
									.getComponentName());
					}
				} catch (BusObjSpecDefinitionNotFoundException bsde) {
					// A business object without a specification is only logged. It is not added to
					// the report, so the export carries on and the run can still succeed.
					CxContext.log.logMsg(bsde.toString());
				} catch (Exception pException) {
					this.appendErrorToResponse(key, pException.getMessage());
				}
			}
			// Stops the run if any key failed in the second pass.
			this.assertNoExportErrors();

			if (this.getPrerequisiteComponents) {
				// export prereqs                   
				String compName2 = "";
				String compType2 = "";
				// Exports every collected component. Unlike the selection loop, an exception here
				// is not tied to one key and ends the run through the generic catch with error
				// 2506.
				for (java.util.Iterator iter = componentInSetsToProcess.values()
						.iterator(); iter.hasNext();) {
					ComponentInSetInfo key = (ComponentInSetInfo) iter.next();
					componentName = key.getComponentName();
					componentType = key.getComponentType();
					this.export(componentName, componentType, daZip);
					if ((componentType.equals("BusinessObject"))) {
						bosSpec.getBOProperties(objProperties, componentName);
					}
					if ((componentType.equals("Relationship"))) {
						relnDef.getRelnProperties(objProperties, componentName);
					}
				}
			}
			// After exportall, ObjectProperties.xml already exists, and a second entry with that
			// name would be rejected by the zip stream. The size check keeps the entry out of the
			// archive when no business object or relationship was exported.
			if (exportall == false) {
				// export ObjectProperties
				if (objProperties.object.size() > 0)
					this.exportSelObjProperties(daZip);
			}
			return archive;
		} catch (ServiceFailedException pExportServiceFailedException) {
			// The report already carries the specific error, so the exception is rethrown
			// unchanged rather than overwritten with 2506.
			throw pExportServiceFailedException;
		} catch (Exception pException) {
			// Any other exception becomes error 2506, with its message attached.
			this.report.setError(2506, pException.getMessage());
			throw new ServiceFailedException();
		} finally {
			try {
				// If the temporary file could not be created, daZip is still null. The
				// NullPointerException from close is then caught here and only traced.
				daZip.close();
			} catch (Exception we) {
				this.trace(2, we.toString());
			}
		}
	}

	private void assertNoExportErrors() {
		// This checks the number of results in the report, not just the errors. Any result
		// recorded so far therefore fails the export with error 2508.
		if (this.report.getResults().size() > 0) {
			this.report.setError(2508);
			throw new ServiceFailedException();
		}
	}

	private File createTempExport() {
		StringBuffer downloadTempDirSB = new StringBuffer();
		downloadTempDirSB.append(System.getProperty("user.home"));
		downloadTempDirSB.append(File.separator);
		downloadTempDirSB.append(CxConstant.EXPORT_WORK_DIRECTORY);
		String downloadTempDir = downloadTempDirSB.toString();
		try {
			// Produces a name such as "export_" followed by generated digits and ".jar", inside
			// user.home plus EXPORT_WORK_DIRECTORY. If that directory does not exist,
			// createTempFile throws IOException, which is reported as 2507.
			return File.createTempFile("export_", ".jar", new File(downloadTempDir));
		} catch (IOException e) {
			this.report.setError(2507, e.getLocalizedMessage());
			throw new ServiceFailedException();
		}
	}

	/**
	 * Puts the component and all of its available prerequisites into components, keyed by name
	 * plus type. An unknown component halts with message 2808 and code 2813.
	 */
	private void deepExport(String componentName, String componentType,
			ComponentSet cset, HashMap components) throws Exception {
		ComponentInSetInfo key = cset.lookup(componentName, componentType);
		if (key != null) {
			// The prerequisite names are logged as a single string, each one followed by ", ".
			// With prerequisites A and B this gives "A, B, ".
			Set prereqs = key.getAllAvailablePrerequisites();
			StringBuffer objs = new StringBuffer();
			for (Iterator iter = prereqs.iterator(); iter.hasNext();) {
				ComponentInSetInfo key2 = (ComponentInSetInfo) iter.next();
				objs.append(key2.getComponentName()).append(", ");
			}
			CxContext.log.logMsg(CxContext.msgs.generateMsg(2800, CxMsgFormat.XRD_INFO, componentName,
					componentType, objs.toString()));

			// Putting a key that is already present replaces its value, so repeated prerequisites
			// collapse into one entry.
			components.put(new StringBuffer().append(componentName).append(
					componentType).toString(), key);
			for (Iterator iter2 = prereqs.iterator(); iter2.hasNext();) {
				ComponentInSetInfo key2 = (ComponentInSetInfo) iter2.next();
				components.put(new StringBuffer().append(key2.getComponentName())
						.append(key2.getComponentType()).toString(), key2);
			}
		} else {
			CxExceptionObject cxmsg = CxContext.msgs.generateMsg(2808, CxMsgFormat.XRD_ERROR,
					componentName);
			throw new DeployHaltException(cxmsg, 2813, null);
		}
	}

	/**
	 * Checks every artifact before failing. Each unsupported one is marked 2836 and added to the
	 * report, so a single run names all of them, and then 2508 is set once.
	 */
	private void assertExportPreconditions(Collection artifacts) throws Exception {
		boolean result = false;
		for (Iterator iter = artifacts.iterator(); iter.hasNext();) {
			Artifact artifact = (Artifact) iter.next();
			if (!this.hasSupportedStructureVersion(artifact)) {
				result = true;
				artifact.setErrorCode(2836);
				this.report.addMessage(artifact, CxMsgFormat.XRD_ERROR);
			}
		}
		if (result) {
			this.report.setError(2508);
			throw new ServiceFailedException();
		}
	}

	private boolean hasSupportedStructureVersion(Artifact artifact)
			throws CxVersionFormatException {
		String type = artifact.getType();
		// Only native maps and collaboration templates carry a structure version. Every other type
		// passes without a check.
		if ("NativeMap".equals(type)
				|| "CollaborationTemplate".equals(type)) {
			String strVersion = artifact.getStructureVersion();
			CxVersion version = new CxVersion(strVersion);
			// Passes when the supported version compares as less than or equal to the artifact's
			// version; an artifact at exactly 4.2.0, for example, compares equal and passes. A
			// malformed version string throws CxVersionFormatException out of
			// assertExportPreconditions.
			return SUPPORTED_STRUCTURE_VERSION.compareTo(version) <= 0;
		}
		return true;
	}

	/**
	 * Routes one component to its writer by the integer that mTypeDispenser gives for its type.
	 * Only the cases shown here write anything.
	 */
	private void export(String componentName, String componentType, ZipOutputStream daZip)
			throws Exception {
		int i = mTypeDispenser.type2int(componentType);
		switch (i) {
		case 0:
			this.exportBusinessObject(daZip, componentName);
			break;
		case 6:
			this.exportCollabObject(daZip, componentName);
			break;

		case 8:
			this.exportCollabTemplate(daZip, componentName);
			break;

		case 11:
			// The system relationship defaults, the schedules and the server configuration are
			// single repository-wide entries, so these cases ignore componentName.
			this.exportSystemRelnDefault(daZip);
			break;

		case 1:
			this.exportConnector(daZip, componentName);
			break;

		case 7:
			this.exportDBConnection(daZip, componentName);
			break;

		case 2:
			this.exportMap(daZip, componentName);
			break;

		case 5:
			this.exportRelationship(daZip, componentName);
			break;

		case 10:
			this.exportAllSchedules(daZip);
			break;

		case 9:
			this.exportBenchmark(daZip, componentName);
			break;

		case 13:
			this.exportServerConfig(daZip);
			break;

		// Types with no case here produce no entry and no error. They are only traced.
		default:
			this.trace(3, "... ignored");
			break;

		}

	}

	/**
	 * Writes the whole repository in one call. An exception from any step ends it, and steps that
	 * already ran keep their entries.
	 */
	private void exportall(ZipOutputStream daZip) throws Exception {
		this.exportAllBusinessObjects(daZip);
		this.exportAllMaps(daZip);
		this.exportAllConnectors(daZip);
		this.exportAllCollabTemplates(daZip);
		this.exportAllCollabObjects(daZip);
		this.exportAllRelationships(daZip);
		this.exportAllSchedules(daZip);
		this.exportAllDBConnections(daZip);
		this.exportAllBenchmarks(daZip);
		this.exportSystemRelnDefault(daZip);
		// This runs last because it first adds all business object and relationship properties
		// into objProperties and then serializes the field.
		this.exportAllObjectsProperties(daZip);
	}

	/**
	 * Writes CollaborationTemplate/<name>.cwt from toXML(), then the template's Java source and
	 * message files. A template that is not exportable fails with message 2504 before anything is
	 * written.
	 */
	private void exportCollabTemplate(ZipOutputStream daZip, String componentName)
			throws Exception {
		ReposCollaborationTemplate collabtemp = new ReposCollaborationTemplate();
		collabtemp = collabtemp.retrieve(componentName);
		if (collabtemp.isExportable()) {
			String xmlmodel = collabtemp.toXML();
			String entry_name = "CollaborationTemplate" + "/" + componentName + ".cwt";
			byte[] scratch = xmlmodel.getBytes("UTF8");
			this.writezipentry(daZip, entry_name, scratch);
			this.exportTemplateFiles(daZip, componentName);
		} else {
		    throw new RepositoryException(CxContext.msgs.generateMsg(2504, CxMsgFormat.XRD_ERROR));
		}
	}

	/**
	 * Reads user.home/collaborations/classes/UserCollaborations/<name>.java into
	 * CollaborationTemplate/<name>.java. A missing source file throws FileNotFoundException and
	 * stops this template.
	 */
	private void exportTemplateFiles(ZipOutputStream daZip, String templateName)
			throws Exception {
		String homedir = System.getProperty("user.home");
		StringBuffer temp = new StringBuffer();
		temp.append(homedir).append(File.separator).append("collaborations").append(
				File.separator).append("classes").append(File.separator).append(
				"UserCollaborations").append(File.separator).append(templateName).append(
				".java");
		String srcfile = temp.toString();
		byte[] scratch = this.readfile(srcfile);
		StringBuffer temp1 = new StringBuffer();
		temp1.append("CollaborationTemplate").append("/")
				.append(templateName).append(".java");
		String entry_name = temp1.toString();
		this.writezipentry(daZip, entry_name, scratch);
		// Message files are looked up under user.home plus COLLAB_T_MSGS_DIRECTORY.
		this.exportMessageFiles(templateName, "CollaborationTemplate", daZip, new File(
				homedir, CxConstant.COLLAB_T_MSGS_DIRECTORY));
	}

	private void exportMessageFiles(String templateName, String templateType,
			ZipOutputStream daZip, File msgDir) {

		// Load the message files belonging to the template.
		String[] msgFiles = msgDir.list(new MessageFileFilter(templateName));
		// File.list returns null when the directory does not exist or cannot be read. That is
		// treated as fatal here, unlike a failure on a single file.
		if (msgFiles == null) {
			throw new IllegalStateException("Missing message directory: "
					+ msgDir.getPath());
		}
		for (int j = 0; j < msgFiles.length; j++) {
			StringBuffer fileNameBuffer = new StringBuffer();
			fileNameBuffer.append(templateType).append("/").append(msgFiles[j]);
			String msgFileName = fileNameBuffer.toString();
			File msgFile = new File(msgDir, msgFiles[j]);
			// A file that cannot be read or written is only logged, so the archive can lack it
			// while the report stays clean.
			try {
				byte[] scratch = this.readfile(msgFile.getAbsolutePath());
				this.writezipentry(daZip, msgFileName, scratch);
			} catch (Exception e) {
				CxContext.log.logMsg(e.toString());
			}
		}
	}

	/**
	 * Works in two passes. The first only checks that every template is exportable and throws
	 * error 2505 naming the failures, for example "A, B", before anything is written. The second
	 * writes each template.
	 */
	private void exportAllCollabTemplates(ZipOutputStream daZip) throws Exception {
		Enumeration templateEnum = new ReposCollaborationTemplate().retrieve();
		ArrayList templates = new ArrayList();
		while (templateEnum.hasMoreElements()) {
			templates.add((ReposCollaborationTemplate) templateEnum.nextElement());
		}
		String componentName;
		String nonExportedTemplates = new String("");
		for (int i = 0; i < templates.size(); i++) {
			ReposCollaborationTemplate collabtemp = (ReposCollaborationTemplate) templates
					.get(i);
			if (collabtemp != null) {
				if (!collabtemp.isExportable()) {
					if (nonExportedTemplates.length() > 0)
						nonExportedTemplates = nonExportedTemplates + new String(", ");
					nonExportedTemplates = nonExportedTemplates
							+ collabtemp.getEntityName();
				}
			}
		}
		if (nonExportedTemplates.trim().length() >= 1) {
			throw new RepositoryException(CxContext.msgs.generateMsg(2505, CxMsgFormat.XRD_ERROR,
					nonExportedTemplates));
		}

		for (int i = 0; i < templates.size(); i++) {
			ReposCollaborationTemplate collabtemp = (ReposCollaborationTemplate) templates
					.get(i);
			componentName = collabtemp.getEntityName();
			// The bulk path serializes with getXMLTemplate(false), whereas exportCollabTemplate
			// uses toXML(). The two paths may therefore produce different .cwt content.
			String xmlmodel = collabtemp.getXMLTemplate(false);
			String entry_name = "CollaborationTemplate" + "/" + componentName + ".cwt";
			byte[] scratch = xmlmodel.getBytes("UTF8");
			this.writezipentry(daZip, entry_name, scratch);
			this.exportTemplateFiles(daZip, componentName);
		}
	}

	/**
	 * Writes Collaboration/<name>.xml from the retrieved collaboration's toXml().
	 */
	private void exportCollabObject(ZipOutputStream daZip, String componentName)
			throws Exception {
		ReposCollaboration collab = new ReposCollaboration();
		collab = collab.retrieve(componentName);

		String xmlmodel = collab.toXml();
		String entry_name = "Collaboration" + "/" + componentName + ".xml";
		byte[] scratch = xmlmodel.getBytes("UTF8");
		this.writezipentry(daZip, entry_name, scratch);
	}

	private void exportAllCollabObjects(ZipOutputStream daZip) throws Exception {
		ReposCollaboration collab = new ReposCollaboration();
		Enumeration collabEnum = collab.retrieve();
		while (collabEnum.hasMoreElements()) {
			collab = (ReposCollaboration) collabEnum.nextElement();
			String componentName = collab.getEntityName();
			String xmlmodel = collab.toXml();
			String entry_name = "Collaboration" + "/" + componentName + ".xml";
			byte[] scratch = xmlmodel.getBytes("UTF8");
			this.writezipentry(daZip, entry_name, scratch);

		}
	}

	/**
	 * All schedules go into a single top-level Schedule.xml. When no schedule exists, no entry is
	 * written.
	 */
	private void exportAllSchedules(ZipOutputStream daZip) throws Exception {
		String componentName = null;
		ReposScheduleEntry entry = new ReposScheduleEntry();
		if (entry.doSchedulesExist()) {
			componentName = "Schedule";
			String xmlmodel = entry.toXml();
			String entry_name = componentName + ".xml";
			byte[] scratch = xmlmodel.getBytes("UTF8");
			this.writezipentry(daZip, entry_name, scratch);
		}
	}

	/**
	 * Writes Connector/<name>.xml from the retrieved connector.
	 */
	private void exportConnector(ZipOutputStream daZip, String componentName)
			throws Exception {
		ReposConnector connector = new ReposConnector();
		connector = connector.retrieve(componentName);
		String xmlmodel = connector.toXML();
		String entry_name = "Connector" + "/" + componentName + ".xml";
		byte[] scratch = xmlmodel.getBytes("UTF8");
		this.writezipentry(daZip, entry_name, scratch);
	}

	private void exportAllConnectors(ZipOutputStream daZip) throws Exception {
		ReposConnector connector;
		connector = new ReposConnector();
		Enumeration connectorEnum = connector.retrieve();
		while (connectorEnum.hasMoreElements()) {
			connector = (ReposConnector) connectorEnum.nextElement();
			String componentName = connector.getEntityName();
			String xmlmodel = connector.toXML();
			String entry_name = "Connector" + "/" + componentName + ".xml";
			byte[] scratch = xmlmodel.getBytes("UTF8");
			this.writezipentry(daZip, entry_name, scratch);
		}
	}

	/**
	 * Writes the schema from getParentBusinessObjectSchema(name, false) as
	 * BusinessObject/<name>.xsd. Properties are collected by the callers, not here.
	 */
	private void exportBusinessObject(ZipOutputStream daZip, String sentName)
			throws Exception {
		ReposBusObjSpecification bs = new ReposBusObjSpecification();
		String schema = bs.getParentBusinessObjectSchema(sentName, false);
		String entryname = "BusinessObject" + "/" + sentName + ".xsd";
		byte[] schemaBytes = schema.getBytes("UTF8");
		this.writezipentry(daZip, entryname, schemaBytes);
	}

	/**
	 * The Hashtable maps each business object name to its schema string. Each pair becomes
	 * BusinessObject/<name>.xsd.
	 */
	private void exportAllBusinessObjects(ZipOutputStream daZip) throws Exception {
		ReposBusObjSpecification bs = new ReposBusObjSpecification();
		Hashtable boObject = bs.getAllBusinessObjectSchemas(false);

		Enumeration boNames = boObject.keys();
		while (boNames.hasMoreElements()) {
			String boName = (String) boNames.nextElement();
			Object val = boObject.get(boName);
			String schema = (String) val;
			String entryname = "BusinessObject" + "/" + boName + ".xsd";
			byte[] schemaBytes = schema.getBytes("UTF8");
			this.writezipentry(daZip, entryname, schemaBytes);
		}
	}

	private void exportAllObjectsProperties(ZipOutputStream daZip) throws Exception {
		ReposBusObjSpecification bs = new ReposBusObjSpecification();
		bs.getAllBOsProperties(objProperties); // add bo properties
		ReposRelnDefinition rs = new ReposRelnDefinition();
		rs.getAllRelnsProperties(objProperties); // add relation properties
		XmlSerializer ser = new XmlSerializer();
		StringWriter writer = new StringWriter(2048);
		ser.serialize(objProperties, writer);
		String xmlmodel = writer.toString();
		String entry_name = "ObjectProperties.xml";
		byte[] scratch = xmlmodel.getBytes("UTF8");
		this.writezipentry(daZip, entry_name, scratch);

	}

	/**
	 * Serializes only the properties gathered for components exported in the second pass.
	 * exportAllObjectsProperties, by contrast, first loads all of them.
	 */
	private void exportSelObjProperties(ZipOutputStream daZip) throws Exception {
		XmlSerializer ser = new XmlSerializer();
		StringWriter writer = new StringWriter(2048);
		ser.serialize(objProperties, writer);
		String xmlmodel = writer.toString();
		String entry_name = "ObjectProperties.xml";
		byte[] scratch = xmlmodel.getBytes("UTF8");
		this.writezipentry(daZip, entry_name, scratch);

	}

	/**
	 * Writes NativeMap/<name>.xml and then, through exportMapfiles, the map's Java source and
	 * message files. For map Foo this gives NativeMap/Foo.xml and NativeMap/Foo.java.
	 */
	private void exportMap(ZipOutputStream daZip, String componentName)
			throws Exception {
		ReposNativeMapDefinition nm = new ReposNativeMapDefinition();
		nm = nm.retrieve(componentName);
		String xmlmodel = nm.toXml();
		String entry_name = "NativeMap" + "/" + componentName + ".xml";
		byte[] scratch = xmlmodel.getBytes("UTF8");
		this.writezipentry(daZip, entry_name, scratch);
		this.exportMapfiles(daZip, componentName);
	}

	private void exportAllMaps(ZipOutputStream daZip) throws Exception {
		ReposNativeMapDefinition nm = new ReposNativeMapDefinition();
		Enumeration mapEnum = ReposNativeMapDefinition.retrieveAll();
		while (mapEnum.hasMoreElements()) {
			nm = (ReposNativeMapDefinition) mapEnum.nextElement();
			String componentName = nm.getEntityName();
			String xmlmodel = nm.toXml();
			String entry_name = "NativeMap" + "/" + componentName + ".xml";
			byte[] scratch = xmlmodel.getBytes("UTF8");
			this.writezipentry(daZip, entry_name, scratch);
			this.exportMapfiles(daZip, componentName);
		}
	}

	/**
	 * The source comes from user.home/DLMs/classes/NativeMaps/<name>.java. If it is missing,
	 * FileNotFoundException stops the export of this map.
	 */
	private void exportMapfiles(ZipOutputStream daZip, String sentName) throws Exception {
		String homedir = System.getProperty("user.home");
		StringBuffer temp = new StringBuffer();
		temp.append(homedir).append(File.separator).append("DLMs").append(
				File.separator).append("classes").append(File.separator).append(
				"NativeMaps").append(File.separator).append(sentName).append(".java");
		String srcfile = temp.toString();
		byte[] scratch = this.readfile(srcfile);
		StringBuffer temp1 = new StringBuffer();
		temp1.append("NativeMap").append("/").append(sentName)
				.append(".java");
		String entry_name = temp1.toString();
		this.writezipentry(daZip, entry_name, scratch);
		// Message files for maps are looked up under user.home plus DLM_MSGS_DIRECTORY.
		this.exportMessageFiles(sentName, "NativeMap", daZip,
				new File(homedir, CxConstant.DLM_MSGS_DIRECTORY));
	}

	private void exportRelationship(ZipOutputStream daZip, String componentName)
			throws Exception {
		ReposRelnDefinition reln = new ReposRelnDefinition();
		reln = reln.retrieve(componentName);
		String xmlmodel = reln.toXml();
		String entry_name = "Relationship" + "/" + componentName + ".xml";
		byte[] scratch = xmlmodel.getBytes("UTF8");
		this.writezipentry(daZip, entry_name, scratch);
	}

	/**
	 * Writes SystemRelationshipDefault.xml at the archive root only when global defaults exist.
	 */
	private void exportSystemRelnDefault(ZipOutputStream textData) throws Exception {
		RelnDefinitionGlobalDefaults defaults = new RelnDefinitionGlobalDefaults(false);
		if (defaults.isGlobalDefaultExists()) {
			String xmlmodel = defaults.toXml();
			String entry_name = "SystemRelationshipDefault.xml";
			byte[] scratch = xmlmodel.getBytes("UTF8");
			this.writezipentry(textData, entry_name, scratch);
		}
	}

	private void exportAllRelationships(ZipOutputStream daZip) throws Exception {
		ReposRelnDefinition reln = new ReposRelnDefinition();
		Enumeration relnEnum = reln.retrieve();
		while (relnEnum.hasMoreElements()) {
			reln = (ReposRelnDefinition) relnEnum.nextElement();
			String componentName = reln.getEntityName();
			// The entity named "System Global Defaults" is never written under Relationship/.
			if (!(componentName.equals("System Global Defaults"))) {
				String xmlmodel = reln.toXml();
				String entry_name = "Relationship" + "/" + componentName + ".xml";
				byte[] scratch = xmlmodel.getBytes("UTF8");
				this.writezipentry(daZip, entry_name, scratch);
			}
		}
	}

	/**
	 * The pool manager returns the connection's XML directly, which is stored as
	 * DBConnection/<name>.xml.
	 */
	private void exportDBConnection(ZipOutputStream daZip, String componentName)
			throws Exception {
		ReposDBConnectionPoolManager manager = ReposDBConnectionPoolManager.getInstance();
		String xmlmodel = manager.queryDBConnection(componentName);
		String entry_name = "DBConnection" + "/" + componentName + ".xml";
		byte[] scratch = xmlmodel.getBytes("UTF8");
		this.writezipentry(daZip, entry_name, scratch);
	}

	private void exportAllDBConnections(ZipOutputStream daZip) throws Exception {
		ReposDBConnectionPoolManager manager = ReposDBConnectionPoolManager.getInstance();
		Collection col = manager.findAllDBConnectionNames();
		Iterator ito = col.iterator();
		while (ito.hasNext()) {
			String componentName = (String) ito.next();
			String xmlmodel = manager.queryDBConnection(componentName);
			String entry_name = "DBConnection" + "/" + componentName + ".xml";
			byte[] scratch = xmlmodel.getBytes("UTF8");
			this.writezipentry(daZip, entry_name, scratch);
		}
	}

	/**
	 * Writes one whole entry, then closes it so the next putNextEntry starts cleanly.
	 * ZipOutputStream rejects a name it has already written with a ZipException.
	 */
	private void writezipentry(ZipOutputStream daZip, String entry_name,
			byte[] datatowrite) throws Exception {
		// The trace copy is made before the zip write, so it exists even when the write fails, for
		// example on a duplicate name.
		this.traceEntry(entry_name, datatowrite);
		ZipEntry se = new ZipEntry(entry_name);
		daZip.putNextEntry(se);
		daZip.write(datatowrite, 0, datatowrite.length);
		daZip.closeEntry();
	}
	
    // Mirrors each zip entry into the trace directory when tracing is enabled.
    private void traceEntry(String entry, byte[] payload) {
        // Mirroring happens only at trace level 3 or higher, and only when a trace directory is
        // set.
        if(!this.isTraceEnabled(3))
            return;
        
        File traceDir = this.getTraceDirectory();
        if (traceDir == null)
            return;
        
        String traceFileName = entry;
        // Only the first '/' is split on. "NativeMap/Foo.java" becomes file Foo.java in the
        // subdirectory NativeMap. "Schedule.xml" stays at the top of the trace directory, and a
        // name that starts with '/' is left whole.
        int slashLoc = entry.indexOf('/');
        if (slashLoc > 0) {
            String traceEntrySubdirName = entry.substring(0, slashLoc);
            traceDir = new File(traceDir, traceEntrySubdirName);
            traceFileName = entry.substring(slashLoc + 1);
        }
        
        // A security exception leaves success false, so the same message is traced and the entry
        // is skipped.
        if (!traceDir.exists()) {
            boolean success = false;
            try {
                success = traceDir.mkdirs();
            } catch (SecurityException e) { }
            
            if (!success) {
                this.trace(new StringBuffer().append("unable to create trace directory '").append(traceDir.getAbsolutePath()).append("'").toString());
                return;
            }
        }
        
        File traceFile = new File(traceDir, traceFileName);
        // Removes an earlier copy so the new payload fully replaces it.
        if (traceFile.exists())
            traceFile.delete();
        
        try {
            FileOutputStream fos = new FileOutputStream(traceFile);
            fos.write(payload);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            this.trace(new StringBuffer().append("unable to write trace file '").append(traceFile.getAbsolutePath()).append("'").toString());            
        }
    }

	/**
	 * Reads the whole file into memory in 1024-byte chunks. A missing file throws
	 * FileNotFoundException to the caller.
	 */
	private byte[] readfile(String filetoread) throws IOException {
		byte[] filetobytes;
		ByteArrayOutputStream s = new ByteArrayOutputStream();
		FileInputStream f = new FileInputStream(filetoread);
		try {
			byte[] b = new byte[1024];
			int read = 0;
			int num = 0;
			while ((num = f.read(b, 0, 1024)) != -1) {
				s.write(b, 0, num);
				read = read + num;
			}
		} finally {
			f.close();
		}
		filetobytes = s.toByteArray();
		return filetobytes;
	}

	/**
	 * Every call adds a report entry, so any use of this method makes the next
	 * assertNoExportErrors fail the export.
	 */
	private void appendErrorToResponse(ComponentInfo key, String errorMsg) {
		// creates an artifact and adds it to the report
		Artifact error = new Artifact(key, false);
		error.setErrorCode(2837);
		this.report.addMessage(error, 2837, CxMsgFormat.XRD_ERROR,
				errorMsg);
	}

	/**
	 * Exports the live CxContext.config as ServerConfig/ServerConfig.xml. When the config is null,
	 * no entry is written.
	 */
	private void exportServerConfig(ZipOutputStream daZip) throws Exception {
		String xmlmodel = null;
		CxConfig results = null;
		try {
			results = CxContext.config;
			if (results != null) {
				xmlmodel = results.toXml();
			}
		} catch (Exception exc) {
			this.trace(5, "" + exc);
		}

		if (results != null) {
			String entry_name = "ServerConfig/ServerConfig.xml";
			byte[] scratch = xmlmodel.getBytes("UTF8");
			this.writezipentry(daZip, entry_name, scratch);
		}
	}

	private void exportAllBenchmarks(ZipOutputStream daZip) throws Exception {
		ReposBenchMark nm = new ReposBenchMark();
		Enumeration benchmarkEnum = nm.retrieveAll();
		while (benchmarkEnum.hasMoreElements()) {
			nm = (ReposBenchMark) benchmarkEnum.nextElement();
			String componentName = nm.getEntityName();
			String xmlmodel = null;
			try {
				xmlmodel = nm.toXml();
			} catch (Exception exp) {
				exp.printStackTrace();
				this.trace(5, "" + exp);
				// The failure is printed and traced, then rethrown, which ends the bulk export of
				// benchmarks.
				throw exp;
			}
			String entry_name = "Benchmark" + "/" + componentName + ".xml";
			byte[] scratch = xmlmodel.getBytes("UTF8");
			this.writezipentry(daZip, entry_name, scratch);
		}
	}

	/**
	 * Writes Benchmark/<name>.xml. A failure in toXml is printed, traced and rethrown to the
	 * caller.
	 */
	private void exportBenchmark(ZipOutputStream daZip, String componentName)
			throws Exception {
		ReposBenchMark nm = new ReposBenchMark();
		String xmlmodel = null;
		nm = nm.retrieve(componentName);
		try {
			xmlmodel = nm.toXml();
		} catch (Exception exp) {
			exp.printStackTrace();
			this.trace(5, "" + exp);
			throw exp;
		}
		String entry_name = "Benchmark" + "/" + componentName + ".xml";
		byte[] scratch = xmlmodel.getBytes("UTF8");
		this.writezipentry(daZip, entry_name, scratch);
	}

	/**
	 * Uses lookupAvailable, so only an available component qualifies. Anything else halts with
	 * message 2808 and code 2813, and no prerequisites are added.
	 */
	private void generateDependencyArtifact(String componentName,
			String componentType, ComponentSet cset, Artifacts artifacts,
			HashMap components) throws Exception {
		ComponentInSetInfo key = cset.lookupAvailable(componentName, componentType);
		if (key == null)
		{
			CxExceptionObject cxmsg = CxContext.msgs.generateMsg(2808, CxMsgFormat.XRD_ERROR,
					componentName);
			throw new DeployHaltException(cxmsg, 2813, null);
		}
		Artifact dependency = artifacts.getArtifact(key);
		components.put(new StringBuffer().append(componentName).append(componentType)
				.toString(), dependency);
	}

	/**
	 * Uses lookup rather than lookupAvailable for the component itself. Its prerequisites are
	 * filtered through getAvailableArtifacts, so unavailable ones are left out without an error.
	 */
	private void generateDeepDependencyArtifacts(String componentName,
			String componentType, ComponentSet cset, Artifacts artifacts,
			HashMap components) throws Exception {
		ComponentInSetInfo key = cset.lookup(componentName, componentType);
		if (key != null) {
			Artifact dependency = artifacts.getArtifact(key);
			components.put(new StringBuffer().append(componentName).append(componentType)
					.toString(), dependency);

			Set prereqs = artifacts.getAvailableArtifacts(key.getAllPrerequisites());
			for (Iterator iter = prereqs.iterator(); iter.hasNext();) {
				Artifact prereq = (Artifact) iter.next();
				components.put(new StringBuffer().append(
						prereq.getComponentName()).append(prereq.getComponentType())
						.toString(), prereq);
			}
		} else {
			CxExceptionObject cxmsg = CxContext.msgs.generateMsg(2808, CxMsgFormat.XRD_ERROR,
					componentName);
			throw new DeployHaltException(cxmsg, 2813, null);
		}
	}

	private void generateAllDependencyArtifacts(Artifacts artifacts, HashMap components)
			throws Exception {
		Set results = artifacts.getAvailableArtifacts();
		// An empty or null repository adds nothing, and the export continues with no artifacts
		// from this key.
		if (results == null || results.size() <= 0) {
			return;
		}

		for (Iterator iter = results.iterator(); iter.hasNext();) {
			Artifact dep = (Artifact) iter.next();
			components.put(new StringBuffer().append(dep.getComponentName()).append(
					dep.getComponentType()).toString(), dep);
		}
	}

	/**
	 * Lists every artifact collected in the first pass in META-INF/ReposDependency.xml. Because
	 * process() calls this before any component export, it is the first entry in the archive.
	 */
	private void writeDependencyArtifacts(HashMap dependencies, ZipOutputStream daZip)
			throws Exception {
		RepositorySummary summary = new RepositorySummary();
		for (Iterator iter = dependencies.values().iterator(); iter.hasNext();) {
			summary.addArtifact(((Artifact) iter.next()).toXmlArtifact());
		}
		XmlSerializer ser = new XmlSerializer();
		StringWriter writer = new StringWriter();
		ser.serialize(summary, writer);

		this.writezipentry(daZip, "META-INF/ReposDependency.xml", writer.toString()
				.getBytes("UTF8"));
	}

}
