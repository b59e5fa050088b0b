/*
 * Holds one status report for a domain member: its status code, the exception object given as the
 * cause, the time the report was built and a deletion flag.
 */
package PrineVel.SystemManagement;

import PrineVel.CxExceptionObject;

import java.util.Date;

/**
 * Data structure to hold information on the status of domain members.
 *
 */

public class MemberStatus
{
    private static final String copyright = 
        "(C) Copyright Example Systems 1997, 2003.";

    public  int    status;
    public  CxExceptionObject cause;
    public  Date   timeStamp;
    public  boolean delFlag = false;

    public MemberStatus(int status, CxExceptionObject cause) {
        this.status = status;
        this.cause = cause;
        // The time stamp is taken when the object is built, so each report records its own
        // creation time.
        this.timeStamp = new Date();
        delFlag = false;
    }

    public boolean isDelFlagSet() {
        if (delFlag) {
            return true;
        }
        return false;
    }

}
