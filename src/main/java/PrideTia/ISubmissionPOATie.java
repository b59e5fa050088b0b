package PrideTia;

import org.omg.PortableServer.POA;

/**
 * Tie servant that forwards every operation to a separate ISubmissionOperations object, so the
 * implementation need not extend the skeleton.
 */
public class ISubmissionPOATie extends ISubmissionPOA {
    private ISubmissionOperations _delegate;
    private POA _poa;

    /**
     * Without a POA, _default_POA falls back to the Servant default.
     */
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
     * Replacing the delegate redirects all later calls. A null delegate makes each forwarded call
     * throw NullPointerException.
     */
    public void _delegate(ISubmissionOperations delegate) {
        _delegate = delegate;
    }

    public POA _default_POA() {
        if (_poa != null) {
            return _poa;
        } else {
            return super._default_POA();
        }
    }

    public ReturnBusObjOfEventDef IgetBusObjOfEvent(String eventKey, String collabName, int level)
            throws ICxServerError {
        return _delegate.IgetBusObjOfEvent(eventKey, collabName, level);
    }

    public void IdropEvent(String eventKey, String collabName, int level) throws ICxServerError {
        _delegate.IdropEvent(eventKey, collabName, level);
    }

    public FailedEventDef IcancelWaitingEvent(String eventKey, String collabName, int level) throws ICxServerError {
        return _delegate.IcancelWaitingEvent(eventKey, collabName, level);
    }

    public int IresubmitEvent(String eventKey, String collabName, int operationType, int traceId, int level)
            throws ICxServerError {
        return _delegate.IresubmitEvent(eventKey, collabName, operationType, traceId, level);
    }

    public int IresubmitEventWithFlowTrace(String eventKey, String collabName, int operationType, int traceId,
            int additionalTraceId, int level) throws ICxServerError {
        return _delegate.IresubmitEventWithFlowTrace(eventKey, collabName, operationType, traceId, additionalTraceId,
                level);
    }

    public IEventTableColumnNames IgetEventTableColumnNames() throws ICxServerError {
        return _delegate.IgetEventTableColumnNames();
    }

    public CollabAndTriggerDef[] IgetCollaborationsAndTriggers(String eventKey) throws ICxServerError {
        return _delegate.IgetCollaborationsAndTriggers(eventKey);
    }

    public FailedEventDef[] IQueryFailedEvents(CollabAndTriggerDef[] collabs, String startDate, String endDate,
            int depth) throws ICxServerError {
        return _delegate.IQueryFailedEvents(collabs, startDate, endDate, depth);
    }

    public int IQueryNumFailedEvents(CollabAndTriggerDef[] collabs, String startDate, String endDate, int depth)
            throws ICxServerError {
        return _delegate.IQueryNumFailedEvents(collabs, startDate, endDate, depth);
    }

    public String IgetTimeZone() {
        return _delegate.IgetTimeZone();
    }
}
