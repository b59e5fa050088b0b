/*
 * Client-side proxy that forwards ten operations either through the ORB or directly to a servant
 * in the same process. Every operation uses the same retry loop. When the reference is remote, it
 * writes the arguments in IDL parameter order, invokes, and decodes the reply with the result
 * type's helper. When the reference is local, it obtains the servant through _servant_preinvoke
 * and calls it directly. A RemarshalException or a null ServantObject restarts the loop. All
 * operations except IgetTimeZone turn an ICxServerError reply back into that exception and any
 * other user exception into UNKNOWN.
 */
package PrideTia;

import com.inprise.vbroker.CORBA.portable.ObjectImpl;

/**
 * Client proxy for ISubmission: remote calls are marshalled through the ORB, and a servant in the
 * same process is called directly.
 */
public class _ISubmissionStub extends ObjectImpl
    implements ISubmission {


    /**
     * Cache for the operations interface class; as a static field with no initializer it is still
     * null when _opsClass is initialized just below, so the class is loaded by name there.
     */
    static java.lang.Class ISubmissionOperationsClass;
    /**
     * Expected servant type for every _servant_preinvoke call in this class; if the class cannot
     * be found, loadClass throws NoClassDefFoundError and initialization of this stub class fails.
     */
    public static final java.lang.Class _opsClass = ((ISubmissionOperationsClass == null)
        ? (ISubmissionOperationsClass = loadClass("PrideTia.ISubmissionOperations")) : ISubmissionOperationsClass);

    /**
     * Single repository id this proxy reports to the ORB for type checks.
     */
    private static java.lang.String[] __ids = new java.lang.String[] {
        "IDL:PrideTia/ISubmission:1.0"
    };
    /**
     * Returns the shared static array itself rather than a copy, so a caller writing into it
     * changes the ids seen by every instance.
     */
    public java.lang.String[] _ids()
    {
        return __ids;
    }


    /**
     * Sends owner name, connector name and message id, and decodes a ReturnBusObjOfEventDef with
     * its helper.
     */
    public ReturnBusObjOfEventDef IgetBusObjOfEvent(java.lang.String nameOwner, java.lang.String nameConnector, int nMessageID) throws ICxServerError {
        // The loop has no other exit than a return or a thrown exception; a remarshal or a refused
        // local servant simply starts the next pass.
        while(true) {
            // _is_local is evaluated on every pass, so a call can move between the remote and
            // local paths across retries.
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetBusObjOfEvent", true);
                    // Arguments go out in IDL parameter order and the receiving side reads them in
                    // that sequence, so reordering these writes corrupts the request.
                    _os.write_string(nameOwner);
                    _os.write_string(nameConnector);
                    // An IDL long is a 32-bit value, matching the Java int.
                    _os.write_long(nMessageID);
                    _is = _invoke(_os);
                    ReturnBusObjOfEventDef _result = ReturnBusObjOfEventDefHelper.read(_is);
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    // Only ICxServerError is rebuilt as a typed exception, read from the reply
                    // stream; any other id becomes UNKNOWN with the id in its message.
                    if (_id.equals(ICxServerErrorHelper.id()))
                        throw ICxServerErrorHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    // Executes on every exit, including a RemarshalException retry; _is stays null
                    // when _invoke returned no reply.
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetBusObjOfEvent", _opsClass);
                // No usable local servant, so continue re-evaluates _is_local and the next pass
                // may go remote.
                if(_so == null) continue;
                ISubmissionOperations _self = (ISubmissionOperations) _so.servant;
                try {
                    ReturnBusObjOfEventDef _result = _self.IgetBusObjOfEvent(nameOwner, nameConnector, nMessageID);
                    return _result;
                } finally {
                    // Always reached after a successful preinvoke, even when the servant throws
                    // ICxServerError.
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Takes the same three arguments as IgetBusObjOfEvent but returns nothing; the request is
     * still made with a response expected, so server errors reach the caller.
     */
    public void IdropEvent(java.lang.String nameOwner, java.lang.String nameConnector, int nMessageID) throws ICxServerError {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IdropEvent", true);
                    _os.write_string(nameOwner);
                    _os.write_string(nameConnector);
                    _os.write_long(nMessageID);
                    // The reply carries no result; it is only waited for to surface exceptions,
                    // and finally releases it.
                    _is = _invoke(_os);
                    return;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    if (_id.equals(ICxServerErrorHelper.id()))
                        throw ICxServerErrorHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IdropEvent", _opsClass);
                if(_so == null) continue;
                ISubmissionOperations _self = (ISubmissionOperations) _so.servant;
                try {
                    _self.IdropEvent(nameOwner, nameConnector, nMessageID);
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Same three arguments as IgetBusObjOfEvent, but the reply decodes into a single
     * FailedEventDef.
     */
    public FailedEventDef IcancelWaitingEvent(java.lang.String nameOwner, java.lang.String nameConnector, int nMessageID) throws ICxServerError {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IcancelWaitingEvent", true);
                    _os.write_string(nameOwner);
                    _os.write_string(nameConnector);
                    _os.write_long(nMessageID);
                    _is = _invoke(_os);
                    FailedEventDef _result = FailedEventDefHelper.read(_is);
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    if (_id.equals(ICxServerErrorHelper.id()))
                        throw ICxServerErrorHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IcancelWaitingEvent", _opsClass);
                if(_so == null) continue;
                ISubmissionOperations _self = (ISubmissionOperations) _so.servant;
                try {
                    FailedEventDef _result = _self.IcancelWaitingEvent(nameOwner, nameConnector, nMessageID);
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Adds flowtrace between option and memoryInterval compared with IresubmitEvent; the wire
     * order must follow this parameter list exactly.
     */
    public int IresubmitEventWithFlowTrace(java.lang.String nameOwner, java.lang.String nameConnector, int nMessageID, int option, int flowtrace, int memoryInterval) throws ICxServerError {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IresubmitEventWithFlowTrace", true);
                    _os.write_string(nameOwner);
                    _os.write_string(nameConnector);
                    _os.write_long(nMessageID);
                    // Four consecutive 32-bit integers follow the two strings: message id, option,
                    // flowtrace, then memoryInterval.
                    _os.write_long(option);
                    _os.write_long(flowtrace);
                    _os.write_long(memoryInterval);
                    _is = _invoke(_os);
                    // The result is a plain 32-bit integer read directly from the reply, with no
                    // helper involved.
                    int _result = _is.read_long();
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    if (_id.equals(ICxServerErrorHelper.id()))
                        throw ICxServerErrorHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IresubmitEventWithFlowTrace", _opsClass);
                if(_so == null) continue;
                ISubmissionOperations _self = (ISubmissionOperations) _so.servant;
                try {
                    int _result = _self.IresubmitEventWithFlowTrace(nameOwner, nameConnector, nMessageID, option, flowtrace, memoryInterval);
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Carries two strings and three integers: message id, option and memoryInterval, with no
     * flowtrace value.
     */
    public int IresubmitEvent(java.lang.String nameOwner, java.lang.String nameConnector, int nMessageID, int option, int memoryInterval) throws ICxServerError {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IresubmitEvent", true);
                    _os.write_string(nameOwner);
                    _os.write_string(nameConnector);
                    _os.write_long(nMessageID);
                    _os.write_long(option);
                    _os.write_long(memoryInterval);
                    _is = _invoke(_os);
                    // Like the flow-trace variant, the reply holds a single 32-bit integer.
                    int _result = _is.read_long();
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    if (_id.equals(ICxServerErrorHelper.id()))
                        throw ICxServerErrorHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IresubmitEvent", _opsClass);
                if(_so == null) continue;
                ISubmissionOperations _self = (ISubmissionOperations) _so.servant;
                try {
                    int _result = _self.IresubmitEvent(nameOwner, nameConnector, nMessageID, option, memoryInterval);
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Takes no arguments, so the request body holds nothing beyond the operation name and only the
     * reply is decoded.
     */
    public IEventTableColumnNames IgetEventTableColumnNames() throws ICxServerError {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetEventTableColumnNames", true);
                    _is = _invoke(_os);
                    // The helper reads the whole IEventTableColumnNames value from the reply in
                    // its marshalled field order.
                    IEventTableColumnNames _result = IEventTableColumnNamesHelper.read(_is);
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    if (_id.equals(ICxServerErrorHelper.id()))
                        throw ICxServerErrorHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetEventTableColumnNames", _opsClass);
                if(_so == null) continue;
                ISubmissionOperations _self = (ISubmissionOperations) _so.servant;
                try {
                    IEventTableColumnNames _result = _self.IgetEventTableColumnNames();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Sends one string; the reply is an array decoded by CollabAndTriggerDefArrayHelper, whose
     * length is taken from the reply itself.
     */
    public CollabAndTriggerDef[] IgetCollaborationsAndTriggers(java.lang.String connectorName) throws ICxServerError {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetCollaborationsAndTriggers", true);
                    _os.write_string(connectorName);
                    _is = _invoke(_os);
                    CollabAndTriggerDef[] _result = CollabAndTriggerDefArrayHelper.read(_is);
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    if (_id.equals(ICxServerErrorHelper.id()))
                        throw ICxServerErrorHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetCollaborationsAndTriggers", _opsClass);
                if(_so == null) continue;
                ISubmissionOperations _self = (ISubmissionOperations) _so.servant;
                try {
                    CollabAndTriggerDef[] _result = _self.IgetCollaborationsAndTriggers(connectorName);
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Declares no user exceptions, so unlike most operations here every ApplicationException
     * becomes UNKNOWN with no special case for ICxServerError.
     */
    public java.lang.String IgetTimeZone() {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetTimeZone", true);
                    _is = _invoke(_os);
                    // The time zone comes back as a plain string read straight from the reply.
                    java.lang.String _result = _is.read_string();
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetTimeZone", _opsClass);
                if(_so == null) continue;
                ISubmissionOperations _self = (ISubmissionOperations) _so.servant;
                try {
                    java.lang.String _result = _self.IgetTimeZone();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Writes a filter array, two time strings and an event limit, and receives an array of
     * FailedEventDef.
     */
    public FailedEventDef[] IQueryFailedEvents(CollabAndTriggerDef[] filterCriteria, java.lang.String startTime, java.lang.String endTime, int maxEvents) throws ICxServerError {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IQueryFailedEvents", true);
                    // The array helper writes the whole sequence first, because the servant side
                    // unmarshals arguments in parameter order.
                    CollabAndTriggerDefArrayHelper.write(_os, filterCriteria);
                    _os.write_string(startTime);
                    _os.write_string(endTime);
                    // maxEvents travels as a 32-bit value; how it limits the result is decided by
                    // the servant.
                    _os.write_long(maxEvents);
                    _is = _invoke(_os);
                    FailedEventDef[] _result = FailedEventDefArrayHelper.read(_is);
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    if (_id.equals(ICxServerErrorHelper.id()))
                        throw ICxServerErrorHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IQueryFailedEvents", _opsClass);
                if(_so == null) continue;
                ISubmissionOperations _self = (ISubmissionOperations) _so.servant;
                try {
                    FailedEventDef[] _result = _self.IQueryFailedEvents(filterCriteria, startTime, endTime, maxEvents);
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Takes the same four arguments as IQueryFailedEvents in the same order, but the reply is a
     * single 32-bit integer rather than the event array.
     */
    public int IQueryNumFailedEvents(CollabAndTriggerDef[] filterCriteria, java.lang.String startTime, java.lang.String endTime, int maxEvents) throws ICxServerError {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IQueryNumFailedEvents", true);
                    CollabAndTriggerDefArrayHelper.write(_os, filterCriteria);
                    _os.write_string(startTime);
                    _os.write_string(endTime);
                    _os.write_long(maxEvents);
                    _is = _invoke(_os);
                    int _result = _is.read_long();
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    if (_id.equals(ICxServerErrorHelper.id()))
                        throw ICxServerErrorHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IQueryNumFailedEvents", _opsClass);
                if(_so == null) continue;
                ISubmissionOperations _self = (ISubmissionOperations) _so.servant;
                try {
                    int _result = _self.IQueryNumFailedEvents(filterCriteria, startTime, endTime, maxEvents);
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Resolves a class with Class.forName and rethrows a missing class as NoClassDefFoundError, an
     * unchecked Error, so it can run inside the static field initializer above.
     */
    static java.lang.Class loadClass(java.lang.String className)
    {
        try
        {
            return java.lang.Class.forName(className);
        }
        catch(java.lang.ClassNotFoundException ex)
        {
            throw new java.lang.NoClassDefFoundError(ex.getMessage());
        }
    }


} // _ISubmissionStub
