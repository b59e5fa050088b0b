/*
 * Deletes a batch of repository components named by XML nodes, all within one persistent session.
 * delete looks up each node's type in the static type table to get a descriptor class, then
 * creates and initializes a descriptor for it; in deep mode it also adds descriptors for every
 * dependent found in the component set. Every descriptor runs prepareDelete, which loads its
 * entity and vets the delete, before any descriptor runs doDelete. The session commits after the
 * last delete and rolls back when an InterchangeExceptions escapes. Each descriptor subclass
 * supplies its own type number, its checks and its repository delete call.
 */
package Server.metadata;

import Collaboration.CollaborationManager;

import Connector.InactiveState;

import PrineVel.CxContext;
import PrineVel.CxExceptionObject;
import PrineVel.EngineGlobals;
import PrineVel.Exceptions.DeployHaltException;
import PrineVel.Exceptions.InterchangeExceptions;
import PrineVel.PersistentServices.PersistentSession;
import PrineVel.metadata.client.ConstantMaps;
import PrineVel.metadata.client.ReposAPIConstants;
import PrineVel.CxMsgFormat;

import Server.RepositoryServices.ReposBenchMark;
import Server.RepositoryServices.ReposBusObjSpecification;
import Server.RepositoryServices.ReposCollaboration;
import Server.RepositoryServices.ReposCollaborationTemplate;
import Server.RepositoryServices.ReposConnector;
import Server.RepositoryServices.ReposDBConnectionPoolManager;
import Server.RepositoryServices.ReposNativeMapDefinition;
import Server.RepositoryServices.ReposRelnDefinition;
import Server.RepositoryServices.ReposScheduleEntry;
import Server.RepositoryServices.RepositoryEntity;
import Server.metadata.components.ComponentInSetInfo;
import Server.metadata.components.ComponentSet;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

class CxReposDeleteUtil implements ReposAPIConstants
{
	private static final String copyright = 
		"(C) Copyright Acme Software 1997, 2003.";

	/**
	 * Maps a type number, as produced by type2int from a component type string, to the descriptor
	 * class that handles it. It is filled only in the static block and only read afterwards.
	 */
	private static HashMap theTypeToDescriptorMap = new HashMap();

	/**
	 * Caches of the classes loaded in the static block; getDependentsForDeepDelete compares a
	 * looked-up class to scheduleDeleteDescriptorClass by identity to recognise schedule entries.
	 */
	static Class boDeleteDescriptorClass; 
	static Class mapDeleteDescriptorClass;
	static Class connectorDeleteDescriptorClass;
	static Class relationDeleteDescriptorClass;
	static Class collabDeleteDescriptorClass;
	static Class collabTemplateDeleteDescriptorClass;
	static Class benchmarkDeleteDescriptorClass;
	static Class dbConnDeleteDescriptorClass;
	static Class scheduleDeleteDescriptorClass;

	/**
	 * Each put loads a nested class by its binary name, with $ before the nested name, and caches
	 * it in its field; the fields are still null here, so every conditional takes the load branch.
	 * Each key equals the m_ComponentType that the matching descriptor's constructor sets, for
	 * example key 10 and CxScheduleDeleteDescriptor.
	 */
	static 
	{
		theTypeToDescriptorMap.put(new Integer(0),                       
				(boDeleteDescriptorClass == null ?
					boDeleteDescriptorClass =
					loadClass("Server.metadata.CxReposDeleteUtil$CxBODeleteDescriptor") :
					boDeleteDescriptorClass));
		
		theTypeToDescriptorMap.put(new Integer(2),                      
				(mapDeleteDescriptorClass == null ?
					mapDeleteDescriptorClass =
					loadClass("Server.metadata.CxReposDeleteUtil$CxMapDeleteDescriptor") :
					mapDeleteDescriptorClass));

		theTypeToDescriptorMap.put(new Integer(1),                
				(connectorDeleteDescriptorClass == null ?
					connectorDeleteDescriptorClass =
					loadClass("Server.metadata.CxReposDeleteUtil$CxConnectorDeleteDescriptor") :
					connectorDeleteDescriptorClass));

		theTypeToDescriptorMap.put(new Integer(5),                 
				(relationDeleteDescriptorClass == null ?
					relationDeleteDescriptorClass =
					loadClass("Server.metadata.CxReposDeleteUtil$CxRelationDeleteDescriptor") :
					relationDeleteDescriptorClass));

		theTypeToDescriptorMap.put(new Integer(6),            
				(collabDeleteDescriptorClass == null ?
					collabDeleteDescriptorClass =
					loadClass("Server.metadata.CxReposDeleteUtil$CxCollabDeleteDescriptor") :
					collabDeleteDescriptorClass));

		theTypeToDescriptorMap.put(new Integer(8),           
				(collabTemplateDeleteDescriptorClass == null ?
					collabTemplateDeleteDescriptorClass =
					loadClass("Server.metadata.CxReposDeleteUtil$CxCollabTemplateDeleteDescriptor") :
					collabTemplateDeleteDescriptorClass));

		theTypeToDescriptorMap.put(new Integer(9),                
				(benchmarkDeleteDescriptorClass == null ?
					benchmarkDeleteDescriptorClass =
					loadClass("Server.metadata.CxReposDeleteUtil$CxBenchmarkDeleteDescriptor") : 
					benchmarkDeleteDescriptorClass));

		theTypeToDescriptorMap.put(new Integer(7),             
				(dbConnDeleteDescriptorClass == null ?
					dbConnDeleteDescriptorClass =
					loadClass("Server.metadata.CxReposDeleteUtil$CxDBConnDeleteDescriptor") : 
					dbConnDeleteDescriptorClass));

		theTypeToDescriptorMap.put(new Integer(10),
				(scheduleDeleteDescriptorClass == null ?
					scheduleDeleteDescriptorClass =
					loadClass("Server.metadata.CxReposDeleteUtil$CxScheduleDeleteDescriptor") :
					scheduleDeleteDescriptorClass));

	}

	/**
	 * Each node must carry name and type attributes and may carry version and subtype. forceDelete
	 * lets a simple delete go ahead despite dependents, but only in design mode. deepDelete also
	 * queues every dependent, and each queued descriptor then skips the dependency check. A node
	 * whose type has no descriptor is logged as a warning and skipped; it does not stop the batch.
	 */
	void delete(	
			NodeList deleteListNodes, 
			boolean forceDelete, 
			boolean deepDelete) 
		throws InterchangeExceptions
	{
		// The key is name plus type, so "Orders" with "Connector" gives "OrdersConnector". A
		// component listed twice, or reached both directly and as a dependent, keeps one
		// descriptor, and the later one replaces the earlier.
		HashMap theNameToDescriptorMap = new HashMap();

		PersistentSession ps = null;
		// Set only when an InterchangeExceptions is caught, so the finally block can tell a failed
		// run from a committed one.
		boolean failed = false;

		try {
			// This session is handed to every descriptor through init, and beginWork opens the
			// unit of work that is committed or rolled back below.
			ps = EngineGlobals.getPersistentSession(2);
			ps.beginWork();

			// One component set serves both the dependent search for deep delete and the
			// dependency lookups in isSimpleDeleteAllowed.
			ComponentSet cset = ComponentSet.home.newRepositoryComponentSet();

			for (int i=0; i < deleteListNodes.getLength(); i++) 
			{
				Node deleteNode = deleteListNodes.item(i);

				// name and type are required: getNamedItem returns null for a missing attribute,
				// and the chained getNodeValue call then throws.
				String componentName = deleteNode
					.getAttributes()
					.getNamedItem("name")
					.getNodeValue();

				String componentType = deleteNode
					.getAttributes()
					.getNamedItem("type")
					.getNodeValue();

				// A null result means the type number has no entry in theTypeToDescriptorMap, so
				// this type cannot be deleted here.
				Class deleteDescriptorClass = (Class) theTypeToDescriptorMap
					.get(new Integer(ConstantMaps.cwTypeDispenser.type2int(componentType)));

				CxComponentDeleteDescriptor deleteDescriptor = null;

				if (deleteDescriptorClass != null) 
				{
					try
					{
						// newInstance needs the nested class's no-argument constructor; any
						// failure becomes a halt that stops the whole batch.
						deleteDescriptor = (CxComponentDeleteDescriptor)
							deleteDescriptorClass.newInstance();
					}
					catch (Exception e)
					{
						CxExceptionObject ceo =
							CxContext.msgs.generateMsg(2806,
								CxMsgFormat.XRD_ERROR, e.getMessage());
						throw new DeployHaltException(
								ceo,
								2813,
								null);
					}

					// Try to get any additional properties passed in by the client.
					HashMap props = new HashMap();
					Node versionNode = deleteNode.getAttributes().getNamedItem("version");
					if (versionNode != null )
					{
						props.put("version", versionNode.getNodeValue());
					}
					Node subTypeNode = deleteNode.getAttributes().getNamedItem("subtype");
					if (subTypeNode != null )
					{
						props.put("subtype", subTypeNode.getNodeValue());
					}

					// Descriptors only record their inputs here; nothing is read from the
					// repository until prepareDelete.
					deleteDescriptor.init(componentName, props, ps, cset, forceDelete, deepDelete);

					theNameToDescriptorMap
						.put(componentName + componentType, deleteDescriptor);

					// Dependents go into the same map, so they take part in both passes below.
					if (deepDelete) {

						getDependentsForDeepDelete(
								theNameToDescriptorMap, componentName, componentType, props,
								ps, cset, forceDelete, deepDelete);
					}
				}
				else 
				{
					CxExceptionObject ceo =
						CxContext.msgs.generateMsg(
							2805,
							CxMsgFormat.XRD_WARNING, componentName, componentType);
					CxContext.log.logMsg(ceo);
				}
			}

			// In the first pass every descriptor loads its entity and checks whether the delete is
			// allowed, so a refusal halts the batch before anything is deleted. HashMap iteration
			// order is unspecified, so components are not handled in input order.
			Iterator it = theNameToDescriptorMap.values().iterator();
			while (it.hasNext()) 
			{
				CxComponentDeleteDescriptor d = 
					(CxComponentDeleteDescriptor) it.next();

				d.prepareDelete();
			}

			// The second pass runs only if every check passed; deletes that take ps run inside its
			// unit of work.
			it = theNameToDescriptorMap.values().iterator();
			while (it.hasNext()) 
			{
				CxComponentDeleteDescriptor d = 
					(CxComponentDeleteDescriptor) it.next();

				d.doDelete();
			}

			ps.commit();
		}
		catch (InterchangeExceptions e)
		{
			failed = true;
			throw e;
		}
		finally
		{
			// Rollback follows only a caught InterchangeExceptions. Release runs whenever a
			// session was obtained, after either a commit or a rollback.
			if ( failed && ps != null )
				ps.rollback();
			if ( ps != null )
				ps.release();
		}
	}

	/**
	 * Adds a delete descriptor for every dependent of the given component.
	 **/
	private void getDependentsForDeepDelete(
			HashMap theNameToDescriptorMap,
			String componentName, 
			String componentType, 
			HashMap props,
			PersistentSession ps,
			ComponentSet cset,
			boolean forceDelete, 
			boolean deepDelete)
		throws InterchangeExceptions
	{
		// The root component must be present in the component set; otherwise the else branch halts
		// the batch.
		ComponentInSetInfo cinfo =
			cset.lookupAvailable(componentName, componentType);
		if (cinfo != null)
		{
			// Unlike delete, this method halts the batch when a dependent's type has no
			// descriptor; delete only skips an unknown type.
			Set dependents = cinfo.getAllDependents();

			StringBuffer depsForDebugOnly = new StringBuffer();
			Iterator it = dependents.iterator();
			while (it.hasNext()) 
			{
				ComponentInSetInfo cii = (ComponentInSetInfo) it.next();

				// Builds the text for the info message; dependents A and B give "A, B, " with a
				// trailing separator.
				depsForDebugOnly
					.append(cii.getComponentName())
					.append(", ");

				Class deleteDescriptorClass = (Class) theTypeToDescriptorMap
					.get(new Integer(
								ConstantMaps.cwTypeDispenser
								.type2int(cii.getComponentType())));

				if (deleteDescriptorClass != null)
				{
					try
					{
						CxComponentDeleteDescriptor d = (CxComponentDeleteDescriptor)
							deleteDescriptorClass.newInstance();

						// Dependents get their own props, not the root component's version and
						// subtype. A schedule entry is named after the component it schedules, its
						// prerequisite: subtype 4 for a connector, 1 for a collaboration.
						HashMap depProps = new HashMap();
						// The identity test works because theTypeToDescriptorMap holds these same
						// cached Class objects. Dependents of any other type get an empty map.
						if (deleteDescriptorClass == scheduleDeleteDescriptorClass) {
							depProps.put("version", cii.getComponentVersion());
							// CxScheduleDeleteDescriptor.doDelete parses subtype with
							// Integer.parseInt, so a schedule descriptor needs this value; for a
							// schedule listed directly, it comes from the node's subtype
							// attribute.
							depProps.put("subtype", cii.getDirectPrerequisitesOfType("Connector").isEmpty() ? "1" : "4");
						}
						// deepDelete is passed on, so each dependent's prepareDelete takes the
						// deep path and skips its own dependency check.
						d.init(cii.getComponentName(), depProps, ps, cset, forceDelete, deepDelete);

						theNameToDescriptorMap.put(
								cii.getComponentName() + cii.getComponentType(), d);
					}
					catch (Exception e)
					{
						CxExceptionObject ceo =
							CxContext.msgs.generateMsg(2806,
								CxMsgFormat.XRD_ERROR, e.getMessage());
						throw new DeployHaltException(
								ceo,
								2813,
								null);
					}
				}
				else
				{
					CxExceptionObject ceo =
						CxContext.msgs.generateMsg(
							2805,
							CxMsgFormat.XRD_ERROR, componentName, componentType);
					throw new DeployHaltException(
							ceo,
							2813,
							null);
				}
			}

			// Logged only after every dependent has a descriptor; any halt above skips this
			// message.
			CxExceptionObject ceo = CxContext.msgs.generateMsg(
					2801, CxMsgFormat.XRD_INFO, 
					componentName, componentType, depsForDebugOnly.toString());
			CxContext.log.logMsg(ceo);
		}
		else
		{
			CxExceptionObject ceo =
				CxContext.msgs.generateMsg(2807,
					CxMsgFormat.XRD_ERROR, componentName);
			throw new DeployHaltException(
					ceo,
					2813,
					null);
		}
	}

	// end of getDependentsForDeepDelete

	static Class loadClass(String cname) 
	{
		// Turns the checked ClassNotFoundException into an Error, because a static initializer
		// cannot throw checked exceptions.
		try {
			return Class.forName(cname);
		}
		catch (ClassNotFoundException e) 
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	// ----------------------------------------------------------------------
	// SUBCLASSED FROM THIS POINT ONWARD
	// ----------------------------------------------------------------------

	static abstract class CxComponentDeleteDescriptor 
	{
		/**
		 * The name from the delete node or, for a dependent, from its ComponentInSetInfo.
		 */
		String           m_ComponentName;
		/**
		 * Set by each subclass constructor; int2type turns it back into a type string for the
		 * dependency lookup.
		 */
		int              m_ComponentType;
		/**
		 * Holds the optional "version" and "subtype" strings; of the descriptors shown, only the
		 * schedule descriptor reads them.
		 */
		HashMap          m_Props;
		/**
		 * Set by prepareDelete and used by doDelete; doDelete does nothing when it is null.
		 */
		RepositoryEntity m_Repos;
		PersistentSession   m_ps;
		ComponentSet     m_ComponentSet;

		boolean          m_DoDependencyCheck = true;            // default; subclasses may turn it off
		boolean          m_DeepDelete = false;
		boolean          m_ForceDelete = false;

		/**
		 * Must run before prepareDelete. It leaves m_ComponentType alone because the constructor
		 * has already set it.
		 */
		void init(String componentName, HashMap props, 
				PersistentSession ps, 
				ComponentSet cset, 
				boolean forceDelete, 
				boolean deepDelete)
		{
			m_ComponentName = componentName;
			m_Props = props;
			m_DeepDelete = deepDelete;
			m_ForceDelete = forceDelete;
			m_ps = ps;
			m_ComponentSet = cset;
		}

		abstract void prepareDelete() 
			throws InterchangeExceptions;

		abstract void doDelete()
			throws InterchangeExceptions;

		/**
		 * Subclasses call this after working out isAllowed. A deep delete enforces only isAllowed,
		 * while a simple delete also checks dependents.
		 */
		protected void isDeleteAllowed(boolean isAllowed) 
			throws InterchangeExceptions
		{
			if (m_DeepDelete == false) {
				isSimpleDeleteAllowed(isAllowed); // simple delete
			}
			else {
				isDeepDeleteAllowed(isAllowed);
			}
		}

		/**
		 * In deep mode the dependents are queued in the same batch, so only the component's own
		 * state can block the delete.
		 */
		private void isDeepDeleteAllowed(boolean isAllowed) 
			throws InterchangeExceptions
		{
			if (isAllowed == false) 
			{
				CxExceptionObject ceo =
					CxContext.msgs.generateMsg(2802, 
							CxMsgFormat.XRD_ERROR, m_ComponentName);
				throw new DeployHaltException(
						ceo,
						2813,
						null);
			}
		}

		/**
		 * First refuses when isAllowed is false. Then, if m_DoDependencyCheck is on, it halts when
		 * the component is missing from the set or has dependents.
		 */
		private void isSimpleDeleteAllowed(boolean isAllowed) 
			throws InterchangeExceptions
		{
			if (isAllowed == false) 
			{
				CxExceptionObject ceo =
					CxContext.msgs.generateMsg(2802, 
							CxMsgFormat.XRD_ERROR, m_ComponentName);
				throw new DeployHaltException(
						ceo,
						2813,
						null);
			}

			boolean engineInTestMode = EngineGlobals.getEngine().isDesignMode();
			boolean dependentsExist = false;

			StringBuffer dependentsList = new StringBuffer();
			if (m_DoDependencyCheck) {

				String nativeType = ConstantMaps.cwTypeDispenser.int2type(m_ComponentType);

				ComponentInSetInfo c =
					m_ComponentSet.lookupAvailable(m_ComponentName, nativeType);
				if (c != null) 
				{
					Set allDependents = c.getAllDependents();
					// A null or empty set counts as having no dependents.
					if (allDependents != null && allDependents.size() > 0) 
					{
						dependentsExist = true;

						Iterator it = allDependents.iterator();
						while (it.hasNext()) 
						{
							ComponentInSetInfo i = (ComponentInSetInfo) it.next();

							dependentsList
								.append(i.getComponentName())
								.append(", ");
						}
					}
				}
				else 
				{
					CxExceptionObject ceo =
						CxContext.msgs.generateMsg(2807,
								CxMsgFormat.XRD_ERROR, m_ComponentName);
					throw new DeployHaltException(
							ceo,
							2813,
							null);
				}
			}

			// Outside design mode, dependents always block the delete, whatever m_ForceDelete
			// says. In design mode, only forceDelete lets it proceed; a map with dependents A and
			// B and no force halts, listing "A, B, ".
			if (dependentsExist)
			{
				if (engineInTestMode == false) 
				{
					CxExceptionObject ceo =
						CxContext.msgs.generateMsg(
								2804,
								CxMsgFormat.XRD_ERROR, m_ComponentName, dependentsList.toString());
					throw new DeployHaltException(
							ceo,
							2813,
							null);
				}
				else 
				{
					if (m_ForceDelete == false) // force delete is not specified
					{
						CxExceptionObject ceo =
							CxContext.msgs.generateMsg(
									2803,
									CxMsgFormat.XRD_ERROR, m_ComponentName, dependentsList.toString());

						throw new DeployHaltException(
								ceo,
								2813,
								null);
					}
				}
			}
		}
	}
	// end of CxComponentDeleteDescriptor

	static class CxBODeleteDescriptor extends CxComponentDeleteDescriptor 
	{
		CxBODeleteDescriptor() 
		{
			m_ComponentType = 0;
		}

		void prepareDelete()
			throws InterchangeExceptions
		{
			// isAllowed is always true here, so only the dependency check in simple mode can block
			// this delete.
			m_Repos = new ReposBusObjSpecification()
				.retrieve(m_ComponentName);
			boolean isAllowed = true;

			isDeleteAllowed(isAllowed);
		}

		void doDelete()
			throws InterchangeExceptions
		{
			if (m_Repos != null) {
				((ReposBusObjSpecification) m_Repos).delete(m_ps); 
			}
		}
	}

	static class CxMapDeleteDescriptor extends CxComponentDeleteDescriptor 
	{
		CxMapDeleteDescriptor() 
		{
			m_ComponentType = 2;
		}

		void prepareDelete()
			throws InterchangeExceptions
		{
			boolean usage = false;
			try {
				// Any exception from the engine lookup is ignored and leaves usage false, so the
				// map counts as unused. A map that the engine returns blocks the delete.
				usage = EngineGlobals.getEngine().getMap(m_ComponentName, 2) != null;
			}
			catch (Exception e) {} // ignore

			m_Repos = new ReposNativeMapDefinition()
				.retrieve(m_ComponentName);

			isDeleteAllowed(!usage);
		}

		void doDelete()
			throws InterchangeExceptions
		{
			if (m_Repos != null) {
				((ReposNativeMapDefinition) m_Repos).delete(m_ps, false); 
			}
		}
	}

	static class CxConnectorDeleteDescriptor extends CxComponentDeleteDescriptor 
	{
		CxConnectorDeleteDescriptor() 
		{
			m_ComponentType = 1;
		}

		void prepareDelete()
			throws InterchangeExceptions
		{
			boolean isActive = false;
			try {
				// The connector counts as active unless getBOMState returns an InactiveState. An
				// exception during the lookup leaves isActive false, so the delete is allowed.
				isActive = !(EngineGlobals.getEngine()
						.getConnector(m_ComponentName)
						.getBOMState() instanceof InactiveState);
			}
			catch (Exception e) {} // ignore
			
			m_Repos = new ReposConnector()
				.retrieve(m_ComponentName);

			isDeleteAllowed(!isActive);
		}

		void doDelete()
			throws InterchangeExceptions
		{
			if (m_Repos != null) {
				((ReposConnector) m_Repos).delete(m_ps);
			}
		}
	}

	static class CxRelationDeleteDescriptor extends CxComponentDeleteDescriptor 
	{
		CxRelationDeleteDescriptor() 
		{
			m_ComponentType = 5;
		}

		void prepareDelete()
			throws InterchangeExceptions
		{
			m_Repos = new ReposRelnDefinition()
				.retrieve(m_ComponentName);

			// A relation that reports itself active cannot be deleted.
			boolean isAllowed = !((ReposRelnDefinition) m_Repos).isActive();

			isDeleteAllowed(isAllowed);
		}

		void doDelete()
			throws InterchangeExceptions
		{
			if (m_Repos != null) {
				((ReposRelnDefinition) m_Repos).delete(m_ps);
			}
		}
	}

	static class CxCollabDeleteDescriptor extends CxComponentDeleteDescriptor 
	{
		CxCollabDeleteDescriptor() 
		{
			m_ComponentType = 6;
		}

		void prepareDelete()
			throws InterchangeExceptions
		{
			boolean notActive = true;
			try {
				CollaborationManager collab = EngineGlobals.getEngine()
						.getCollaboration(m_ComponentName);
				// Only the LOADED bit of the state mask matters: when it is set, notActive becomes
				// false and the delete is refused. A null collaboration or a lookup exception
				// leaves it deletable.
				if (collab != null && (collab.getCollaborationState() & CollaborationManager.LOADED) != 0) {
					notActive = false;
				}
			}
			catch (Exception e) {} // ignore
			
			m_Repos = new ReposCollaboration()
				.retrieve(m_ComponentName);

			isDeleteAllowed(notActive);
		}

		void doDelete()
			throws InterchangeExceptions
		{
			if (m_Repos != null) {
				((ReposCollaboration) m_Repos).delete(m_ps);
			}
		}
	}

	static class CxCollabTemplateDeleteDescriptor extends CxComponentDeleteDescriptor 
	{
		CxCollabTemplateDeleteDescriptor() 
		{
			m_ComponentType = 8;
		}

		void prepareDelete()
			throws InterchangeExceptions
		{
			m_Repos = new ReposCollaborationTemplate()
				.retrieve(m_ComponentName);
			
			boolean isAllowed = true;

			isDeleteAllowed(isAllowed);
		}

		void doDelete()
			throws InterchangeExceptions
		{
			if (m_Repos != null) {
				((ReposCollaborationTemplate) m_Repos).delete(m_ps);
			}
		}
	}

	static class CxBenchmarkDeleteDescriptor extends CxComponentDeleteDescriptor 
	{
		CxBenchmarkDeleteDescriptor() 
		{
			m_ComponentType = 9;
		}

		void prepareDelete()
			throws InterchangeExceptions
		{
			ReposBenchMark rbm =
				new ReposBenchMark().retrieve(m_ComponentName);

			boolean isAllowed = true;

			// A status of 0 refuses the delete; any other status allows it.
			if (rbm.getStatus() == 0) 
			{
				isAllowed = false;
			}

			m_Repos = rbm;

			isDeleteAllowed(isAllowed);
		}

		void doDelete()
			throws InterchangeExceptions
		{
			if (m_Repos != null) {
				((ReposBenchMark) m_Repos).deleteBenchmark(m_ps);
			}
		}
	}
	// end of CxBenchmarkDeleteDescriptor

	static class CxDBConnDeleteDescriptor extends CxComponentDeleteDescriptor 
	{
		CxDBConnDeleteDescriptor() 
		{
			m_ComponentType = 7;
		}

		void prepareDelete()
			throws InterchangeExceptions
		{
			// Uses the shared pool manager rather than a per-component entity. doDelete removes
			// the connection by name and, unlike the other descriptors, does not pass m_ps.
			m_Repos = ReposDBConnectionPoolManager.getInstance();

			boolean isAllowed = true;

			isDeleteAllowed(isAllowed);
		}

		void doDelete()
			throws InterchangeExceptions
		{
			if (m_Repos != null) {
				((ReposDBConnectionPoolManager) m_Repos).deleteDBConnection(m_ComponentName);
			}
		}
	}
	// end of CxDBConnDeleteDescriptor

	static class CxScheduleDeleteDescriptor extends CxComponentDeleteDescriptor 
	{
		CxScheduleDeleteDescriptor() 
		{
			m_ComponentType = 10;
			// Schedule entries skip the component-set lookup even in simple mode, so only
			// isAllowed is checked, and it is always true here.
			m_DoDependencyCheck = false;
		}

		void prepareDelete()
			throws InterchangeExceptions
		{
			// A fresh entity with nothing retrieved; doDelete finds the entries by subtype, name
			// and version instead.
			m_Repos = new ReposScheduleEntry();

			boolean isAllowed = true;

			isDeleteAllowed(isAllowed);
		}

		void doDelete()
			throws InterchangeExceptions
		{
			if (m_Repos != null) {
				String componentName = m_ComponentName;
				String version       = (String) m_Props.get("version");
				// subtype must be a decimal string; a missing value makes parseInt throw
				// NumberFormatException. For example, props with version "1.0" and subtype "4"
				// call deleteAll with subKey 4.
				int subKey           = Integer.parseInt((String) m_Props.get("subtype"));

				ReposScheduleEntry theScheduleEntry = (ReposScheduleEntry) m_Repos;

				theScheduleEntry.deleteAll(m_ps, subKey, componentName, version);
			}
		}
	}
	// end of CxScheduleDeleteDescriptor
}
// end of CxReposDeleteUtil
