/*
 * Manages the pool of BaseDLM instances and keeps one domain member that reports the DLM's status.
 * The constructor records the repository entity version, then registers the member.
 * updateDomainState maps a status code to an info message, updates the member and logs the
 * message. After removeDomainState unregisters the member, updates are ignored and getCurrentState
 * reports 11.
 */
package DLM;

import PrineVel.BaseRunTimes.BaseRunTimeManager;
import PrineVel.BaseRunTimes.RTEInitFailedException;
import PrineVel.BaseRunTimes.RunTimeEntityException;
import PrineVel.CxContext;
import PrineVel.CxExceptionObject;
import PrineVel.SystemManagement.DomainMember;
import PrineVel.SystemManagement.MemberStatus;
import PrineVel.CxMsgFormat;

import Server.RepositoryServices.ReposDLM;

/**
 * Manager for DLM implementations.  Hands out pooled DLM instances
 * and keeps the DLM's domain state.
 */

public class DLMManager extends BaseRunTimeManager
{
	final private static String copyright="(C) Copyright Sample Vendor 1997, 2003.";

	private DomainMember dlmDomainMember = null;
	/**
	 * Version reported with the domain member. The constructor replaces it with the repository
	 * entity's version before initDomainState reads it.
	 */
	private String dlmReposVersion="*.*.*";

	public DLMManager(ReposDLM dlm) throws RTEInitFailedException
	{
		super(dlm, "DLM");

		dlmReposVersion = dlm.getEntityVersion().toString();
		initDomainState();
	}

	public void setupEntitySpecificProps()
	{
	}

	/**
	 * Takes an instance from the entity pool; the caller hands it back through releaseDLMObject.
	 */
	public final BaseDLM getDLMObject() throws RunTimeEntityException
	{
		return (BaseDLM)entityPool.getInstance();
	}


	public final void releaseDLMObject(BaseDLM dlmObj) throws RunTimeEntityException
	{
		entityPool.releaseInstance(dlmObj);
	}

	/**
	 * Registers at most one member, so a repeat call while a member exists does nothing. The new
	 * member starts with status 6.
	 */
	public void initDomainState()
	{
		if (dlmDomainMember == null)
		{
			dlmDomainMember = new DomainMember(getName(), dlmReposVersion, 6);
			CxContext.domainStateManager.addMember(dlmDomainMember);
		}
	}

	/**
	 * Status 4 and status 6 keep their value and use messages 16027 and 16028. Any other value,
	 * for example 9, is replaced by 11 and reported with message 16029. The message is both stored
	 * in the member status and logged.
	 */
	public void updateDomainState(int status)
	{
		if (dlmDomainMember == null)
			return;

		CxExceptionObject xo = null;

		switch (status)
		{
		case 4:
			xo = CxContext.msgs.generateMsg(16027, CxMsgFormat.XRD_INFO, getName());
			break;
		case 6:
			xo = CxContext.msgs.generateMsg(16028, CxMsgFormat.XRD_INFO, getName());
			break;
		default:
			// any other status is reported as unknown
			status = 11;
			xo = CxContext.msgs.generateMsg(16029, CxMsgFormat.XRD_INFO, getName());
		}

		MemberStatus myMemberStatus = new MemberStatus(status, xo);
		dlmDomainMember.update(myMemberStatus);
		CxContext.log.logMsg(xo);
	}

	public void removeDomainState()
	{
		if (dlmDomainMember != null)
		{
			CxContext.domainStateManager.removeMember(dlmDomainMember);
			dlmDomainMember = null;
		}
	}

	public int getCurrentState()
	{
		return (dlmDomainMember == null) ? 11 : dlmDomainMember.getStatus();
	}

}
