/*
 * Contract for dropping or resubmitting a WIPObject; resubmission carries an automatic-retry
 * reason code, and either call may throw SubmissionClientException.
 */
package PrineVel;

import PrineVel.Exceptions.SubmissionClientException;
import PrineVel.WIPServices.WIPObject;

public interface SubmissionClientInterface
{
    static final String copyright = "(C) Copyright IBM Corporation 1997, 2003.";
    public void dropEvent( WIPObject wipObject)
        throws SubmissionClientException;

    public void resubmitEvent( WIPObject wipObject, int autoRetryReason)
        throws SubmissionClientException;
}
