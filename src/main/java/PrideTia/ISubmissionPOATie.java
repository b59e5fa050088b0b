/*
 * Serves an object that only implements ISubmissionOperations, without that object having to
 * extend ISubmissionPOA. The inherited _invoke dispatches into this tie, and each operation is
 * forwarded unchanged to the held delegate. Return values and ICxServerError pass straight back
 * through to the dispatcher. A POA supplied at construction replaces the default POA.
 */
package PrideTia;

import org.omg.PortableServer.POA;

public class ISubmissionPOATie extends ISubmissionPOA {
    /**
     * Not checked for null, and every forwarded call dereferences it. It can be replaced at any
     * time through _delegate(ISubmissionOperations).
     */
    private ISubmissionOperations _delegate;
    /**
     * Null when the one-argument constructor is used, which makes _default_POA fall back to the
     * inherited choice.
     */
    private POA _poa;

    public ISubmissionPOATie(ISubmissionOperations delegate) {
        _delegate = delegate;
    }

    public ISubmissionPOATie(ISubmissionOperations delegate, POA poa) {
        _delegate = delegate;
        _poa = poa;
    }

    public ISubmissionOperations _delegate() {
        return _delegate;
    }

    /**
     * Later forwarded calls go to the new delegate; each call reads the field once when it
     * forwards.
     */
    public void _delegate(ISubmissionOperations delegate) {
        _delegate = delegate;
    }

    /**
     * The ORB consults this when it needs the servant's POA, for example when _this() is called.
     */
    public POA _default_POA() {
        if (_poa != null) {
            return _poa;
        } else {
            return super._default_POA();
        }
    }

    public ReturnBusObjOfEventDef IgetBusObjOfEvent(String nameOwner, String nameConnector, int nMessageID)
            throws ICxServerError {
        return _delegate.IgetBusObjOfEvent(nameOwner, nameConnector, nMessageID);
    }

    public void IdropEvent(String nameOwner, String nameConnector, int nMessageID) throws ICxServerError {
        _delegate.IdropEvent(nameOwner, nameConnector, nMessageID);
    }

    public FailedEventDef IcancelWaitingEvent(String nameOwner, String nameConnector, int nMessageID) throws ICxServerError {
        return _delegate.IcancelWaitingEvent(nameOwner, nameConnector, nMessageID);
    }

    public int IresubmitEvent(String nameOwner, String nameConnector, int nMessageID, int option, int memoryInterval)
            throws ICxServerError {
        return _delegate.IresubmitEvent(nameOwner, nameConnector, nMessageID, option, memoryInterval);
    }

    public int IresubmitEventWithFlowTrace(String nameOwner, String nameConnector, int nMessageID, int option,
            int flowtrace, int memoryInterval) throws ICxServerError {
        return _delegate.IresubmitEventWithFlowTrace(nameOwner, nameConnector, nMessageID, option, flowtrace,
                memoryInterval);
    }

    public IEventTableColumnNames IgetEventTableColumnNames() throws ICxServerError {
        return _delegate.IgetEventTableColumnNames();
    }

    public CollabAndTriggerDef[] IgetCollaborationsAndTriggers(String connectorName) throws ICxServerError {
        return _delegate.IgetCollaborationsAndTriggers(connectorName);
    }

    public FailedEventDef[] IQueryFailedEvents(CollabAndTriggerDef[] collabs, String startDate, String endDate,
            int maxEvents) throws ICxServerError {
        return _delegate.IQueryFailedEvents(collabs, startDate, endDate, maxEvents);
    }

    public int IQueryNumFailedEvents(CollabAndTriggerDef[] collabs, String startDate, String endDate, int maxEvents)
            throws ICxServerError {
        return _delegate.IQueryNumFailedEvents(collabs, startDate, endDate, maxEvents);
    }

    public String IgetTimeZone() {
        return _delegate.IgetTimeZone();
    }
}
