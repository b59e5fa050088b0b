/*
 * Declares the ten submission operations that the servant implements and the stub forwards; all
 * but IgetTimeZone may raise ICxServerError.
 */
package PrideTia;

/**
 * Operations of ISubmission, shared by the stub, the POA skeleton and the servants.
 */
public interface ISubmissionOperations {
    /**
     * The first five operations take the same leading triple: two names and an int message id.
     */
    ReturnBusObjOfEventDef IgetBusObjOfEvent(java.lang.String nameOwner, java.lang.String nameConnector, int nMessageID) throws ICxServerError;
    void IdropEvent(java.lang.String nameOwner, java.lang.String nameConnector, int nMessageID) throws ICxServerError;
    FailedEventDef IcancelWaitingEvent(java.lang.String nameOwner, java.lang.String nameConnector, int nMessageID) throws ICxServerError;
    /**
     * Takes the same arguments as IresubmitEvent plus a flowtrace value between option and
     * memoryInterval.
     */
    int IresubmitEventWithFlowTrace(java.lang.String nameOwner, java.lang.String nameConnector, int nMessageID, int option, int flowtrace, int memoryInterval) throws ICxServerError;
    int IresubmitEvent(java.lang.String nameOwner, java.lang.String nameConnector, int nMessageID, int option, int memoryInterval) throws ICxServerError;
    IEventTableColumnNames IgetEventTableColumnNames() throws ICxServerError;
    CollabAndTriggerDef[] IgetCollaborationsAndTriggers(java.lang.String connectorName) throws ICxServerError;
    java.lang.String IgetTimeZone();
    /**
     * The two queries take identical filter, start, end and maxEvents arguments; one returns an
     * array of FailedEventDef, the other an int.
     */
    FailedEventDef[] IQueryFailedEvents(CollabAndTriggerDef[] filterCriteria, java.lang.String startTime, java.lang.String endTime, int maxEvents) throws ICxServerError;
    int IQueryNumFailedEvents(CollabAndTriggerDef[] filterCriteria, java.lang.String startTime, java.lang.String endTime, int maxEvents) throws ICxServerError;
} // interface ISubmissionOperations
