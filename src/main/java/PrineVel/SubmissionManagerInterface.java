/*
 * Contract for the manager named by SUBMISSION_MANAGER_NAME: it registers events, and drops or
 * resubmits them by business object, version and WIP state, resubmission also taking retry limit,
 * interval and ignoreRC.
 */
package PrineVel;

import PrineVel.Exceptions.SubmissionServicesException;

public interface SubmissionManagerInterface
{
    String copyright = "(C) Copyright IBM Corporation 1997, 2003.";

    static final String SUBMISSION_MANAGER_NAME = "EVENT SUBMISSION MANAGER";


    public void registerEvent( String string, String string1, int verb);


    public void dropEvent( String bo, String version, int wipState)
        throws SubmissionServicesException;


    public void resubmitEvent( String bo, String version, int wipState, int autoRetryLimit, int autoRetyInterval, int ignoreRC)
        throws SubmissionServicesException;


}
