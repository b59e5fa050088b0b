package Collaboration;

import java.util.Enumeration;
import java.util.Hashtable;

import PrineVel.CxVector;
import PrineVel.Range;
import PrineVel.Exceptions.CxEngineObjectNotFound;
import PrineVel.Exceptions.InterchangeExceptions;
import PrineVel.Exceptions.RepositoryException;
import PrineVel.CxMsgFormat;
import Server.RepositoryServices.ReposBusinessObjectReference;
import Server.RepositoryServices.ReposCollaboration;

/**
 * A collaboration group is the set of collaborations whose ports are bound
 * to one another, as the repository holds them. A collaboration that binds a
 * port to another collaboration calls it; the head of the chain is the member
 * that no other member calls. The members of a group are activated, resumed
 * and suspended together.
 */
public class CollaborationGroup
{
	private static final String copyright = "(C) Copyright Example Vendor 1997, 2003.";

	/**
	 * Returns the names of the collaborations to which each collaboration
	 * of the repository binds a port, by collaboration name.
	 */
	private static Hashtable boundCollabs() throws RepositoryException
	{
		// Maps each collaboration name to the distinct, non-null names its ports are bound to.
		Hashtable binders = new Hashtable();
		Enumeration collabs = new ReposCollaboration().retrieve();
		while (collabs.hasMoreElements())
		{
			ReposCollaboration collab = (ReposCollaboration)collabs.nextElement();
			CxVector ports = new CxVector();
			Enumeration refs = collab.getAllBusinessObjects();
			while (refs.hasMoreElements())
			{
				String binder = ((ReposBusinessObjectReference)refs.nextElement()).getConnectorName();
				if (binder != null && !ports.contains(binder))
					ports.addElement(binder);
			}
			// Every collaboration gets an entry, even with no bound ports, so containsKey below
			// tells collaborations apart from connectors.
			binders.put(collab.getEntityName(), ports);
		}

		// keep only the binders that are collaborations
		Enumeration names = binders.keys();
		while (names.hasMoreElements())
		{
			CxVector ports = (CxVector)binders.get(names.nextElement());
			// Walks backwards so each removal leaves the indexes still to be visited unchanged.
			for (int i = ports.size() - 1; i >= 0; i--)
			{
				if (!binders.containsKey(ports.elementAt(i)))
					ports.removeElementAt(i);
			}
		}
		return binders;
	}

	/**
	 * Fills members with the group of collabName, collabName first.
	 */
	private static void collectGroup(Hashtable binders, String collabName, CxVector members)
	{
		// The search widens while the loop runs: members grows and size is read again each pass.
		// Links count both ways, so when A binds B and C binds B, the group of A is A, B, C.
		members.addElement(collabName);
		for (int i = 0; i < members.size(); i++)
		{
			String member = (String)members.elementAt(i);
			Enumeration names = binders.keys();
			while (names.hasMoreElements())
			{
				String other = (String)names.nextElement();
				// linked when either one binds a port to the other
				boolean linked = !other.equals(member)
					&& (((CxVector)binders.get(other)).contains(member)
					    || (binders.get(member) != null && ((CxVector)binders.get(member)).contains(other)));
				// Each name is added once, so the search ends.
				if (linked && !members.contains(other))
					members.addElement(other);
			}
		}
	}

	/**
	 * Returns the names of all the members of the group of collabName,
	 * itself included, or none if it belongs to no group.
	 */
	public static Enumeration memberNames(String collabName) throws RepositoryException
	{
		CxVector members = new CxVector();
		collectGroup(boundCollabs(), collabName, members);
		// A collaboration linked to no other one is not a group, so none is returned.
		if (members.size() < 2)
			members.removeAllElements();
		return members.elements();
	}

	/**
	 * Returns true if collabName belongs to a group of collaborations.
	 */
	public static boolean identifyGroupCollaboration(String collabName) throws RepositoryException
	{
		return memberNames(collabName).hasMoreElements();
	}

	/**
	 * Fills groupElements with the members of the group of collabName and
	 * returns the name of its head of chain. When every member is called by
	 * another one, collabName stands as the head.
	 */
	public static String identifyAHeadOfChain(CxVector groupElements, String collabName)
		throws CollaborationGroupException
	{
		Hashtable binders;
		try
		{
			binders = boundCollabs();
		}
		catch (RepositoryException re)
		{
			throw new CollaborationGroupException(re.getExceptionObject());
		}
		collectGroup(binders, collabName, groupElements);
		String head = findHead(binders, groupElements);
		// With no head, as when A binds B and B binds A, collabName stands as the head.
		return (head == null) ? collabName : head;
	}

	/**
	 * Fills groupElements with the members of the group of collabName and
	 * returns the name of its head of chain.
	 *
	 * @exception CollaborationGroupException if the group has no head
	 */
	public static String identifyHeadOfChain(CxVector groupElements, String collabName)
		throws CollaborationGroupException
	{
		Hashtable binders;
		try
		{
			binders = boundCollabs();
		}
		catch (RepositoryException re)
		{
			throw new CollaborationGroupException(re.getExceptionObject());
		}
		collectGroup(binders, collabName, groupElements);
		String head = findHead(binders, groupElements);
		// A group in which every member is called by another has no head and fails here.
		if (head == null)
			throw new CollaborationGroupException(
				PrineVel.CxContext.msgs.generateMsg(11148, CxMsgFormat.XRD_ERROR, collabName));
		return head;
	}

	private static String findHead(Hashtable binders, CxVector members)
	{
		// Returns the earliest member, in collection order, that no other member binds; a binding
		// to itself does not count.
		for (int i = 0; i < members.size(); i++)
		{
			String candidate = (String)members.elementAt(i);
			boolean called = false;
			for (int j = 0; j < members.size() && !called; j++)
			{
				String caller = (String)members.elementAt(j);
				CxVector ports = (CxVector)binders.get(caller);
				called = !caller.equals(candidate) && ports != null && ports.contains(candidate);
			}
			if (!called)
				return candidate;
		}
		return null;
	}

	/**
	 * Returns the manager of the head of the chain of collabName.
	 */
	public static CollaborationManager getHeadOfChain(String collabName)
		throws CollaborationGroupException
	{
		// Only the head's name is needed, so the members go into a vector that is discarded.
		String head = identifyHeadOfChain(new CxVector(), collabName);
		try
		{
			return (CollaborationManager)CollaborationManager.getObject(head);
		}
		catch (CxEngineObjectNotFound e)
		{
			throw new CollaborationGroupException(e.getExceptionObject());
		}
	}

	/**
	 * Returns the transaction range that all the members of the group of
	 * collabName support.
	 */
	public static Range getGroupTranRange(String collabName) throws RepositoryException
	{
		ReposCollaboration collab = new ReposCollaboration().retrieve(collabName);
		// Starts from 0 up to collabName's own maximum level and combines the range of each other
		// member.
		Range range = new Range(0, collab.getMaxTranLevel());
		Enumeration members = memberNames(collabName);
		while (members.hasMoreElements())
		{
			String member = (String)members.nextElement();
			if (!member.equals(collabName))
				range = new Range(range, new Range(0, new ReposCollaboration().retrieve(member).getMaxTranLevel()));
		}
		return range;
	}

	/**
	 * Returns the managers of the group of manager, or manager alone.
	 */
	private static CxVector groupManagers(CollaborationManager manager)
		throws CollaborationActivationFailedException
	{
		CxVector managers = new CxVector();
		try
		{
			Enumeration members = memberNames(manager.getName());
			while (members.hasMoreElements())
			{
				String member = (String)members.nextElement();
				// The given manager is reused instead of being looked up again.
				managers.addElement(member.equals(manager.getName()) ? manager
				                    : (CollaborationManager)CollaborationManager.getObject(member));
			}
		}
		catch (InterchangeExceptions e)
		{
			throw new CollaborationActivationFailedException(e.getExceptionObject());
		}
		// A collaboration outside any group is handled alone.
		if (managers.size() == 0)
			managers.addElement(manager);
		return managers;
	}

	/**
	 * Activates every member of the group of manager. The members are first
	 * brought up suspended, so that none receives work before all are up, and
	 * then resumed.
	 */
	public static void activateCollabGroup(CollaborationManager manager)
		throws CollaborationActivationFailedException
	{
		CxVector managers = groupManagers(manager);
		// A lone collaboration is activated directly, without the suspended start.
		if (managers.size() == 1)
		{
			manager.activateWithUndo(true);
			return;
		}
		// Every member is brought up before any is resumed, so no member gets work while another
		// is still down.
		for (int i = 0; i < managers.size(); i++)
			((CollaborationManager)managers.elementAt(i)).bringUpSuspendedWithUndo();
		for (int i = 0; i < managers.size(); i++)
			((CollaborationManager)managers.elementAt(i)).resumeWithUndo();
	}

	/**
	 * Resumes every member of the group of manager.
	 */
	public static void resumeCollabGroup(CollaborationManager manager)
		throws CollaborationActivationFailedException
	{
		CxVector managers = groupManagers(manager);
		for (int i = 0; i < managers.size(); i++)
			((CollaborationManager)managers.elementAt(i)).resumeWithUndo();
	}

	/**
	 * Suspends every member of the group of manager, writing the paused
	 * status to the repository.
	 */
	public static void suspendCollabGroup(boolean nocheck, CollaborationManager manager)
	{
		suspendCollabGroup(nocheck, manager, true);
	}

	/**
	 * Suspends every member of the group of manager.
	 */
	public static void suspendCollabGroup(boolean nocheck, CollaborationManager manager,
	                                      boolean updateConfigRepository)
	{
		CxVector managers;
		try
		{
			// A suspend never fails on group lookup: the error is logged and only the given
			// manager is suspended.
			managers = groupManagers(manager);
		}
		catch (CollaborationActivationFailedException e)
		{
			PrineVel.CxContext.log.logMsg(e.getExceptionObject());
			managers = new CxVector();
			managers.addElement(manager);
		}
		for (int i = 0; i < managers.size(); i++)
			((CollaborationManager)managers.elementAt(i))._suspend(nocheck, updateConfigRepository);
	}
}
