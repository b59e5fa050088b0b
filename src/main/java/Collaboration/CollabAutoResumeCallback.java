/*
 * Reacts to domain state change notifications by asking the collaboration manager to resume,
 * unless a scheduled pause is set. When trace level 1 is enabled, it first logs the member's name,
 * type and status.
 */
package Collaboration;

import PrineVel.SystemManagement.DomainMember;
import PrineVel.SystemManagement.DomainStateCallback;
import PrineVel.SystemManagement.SystemManagementUtil;

public class CollabAutoResumeCallback implements DomainStateCallback
{
    /** The copyright information. */
    private static final String copyright = "(C) Copyright IBM Corporation 1997, 2003.";

    CollaborationManager collabMgr;

    public CollabAutoResumeCallback(CollaborationManager collabMgr)
    {
        super();
    	this.collabMgr = collabMgr;
    }

    public void notify(DomainMember member)
    {
    	if(collabMgr.isCollaborationSystemTraceEnabled(1))
    	{
			String tmpString = new String("Callback called for name = " +
											member.getName() +
											" type = " +
											SystemManagementUtil.getComponentString(member.getType()) +
											" state updated to = " +
											SystemManagementUtil.getStatusString(member.getStatus()));

			collabMgr.printTrace(tmpString);
    	}

			// This check runs on every notification, whatever the trace level, so no resume
			// happens during a scheduled pause.
			if(!collabMgr.isScheduledPause())
			{
				collabMgr.autoResume();
			}
    	return;
    }

    public void notifyDelete(DomainMember member)
    {
    	// Deleted members cause neither a trace line nor a resume.
    	return;
    }
}
