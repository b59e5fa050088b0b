/*
 * Carries a UUID with one set of business object names and one set of collaboration names; the
 * getters return the same set objects the constructor received.
 */
package Collaboration.LLBP;

import java.util.HashSet;

/**
 * Holds collaborations dependencies
 *
 */
public class LLBPDependency
{
	private static final String copyright =
		"(C) Copyright Example Co. 1997, 2003."; 

	private final String m_uuid;
	private final HashSet m_boNames;
	private final HashSet m_collabNames;

	public LLBPDependency(String uuid, HashSet boNames, HashSet collabNames)
	{
		m_uuid = uuid;
		// The caller's set itself is stored, so later changes by the caller show through
		// getBusObjNames.
		m_boNames = boNames;
		m_collabNames = collabNames;
	}

	public String getUuid()
	{
		return m_uuid;
	}
	public HashSet getBusObjNames()
	{
		return m_boNames;
	}
	public HashSet getCollabNames()
	{
		return m_collabNames;
	}

}
