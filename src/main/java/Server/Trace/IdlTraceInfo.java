/*
 * Exposes one TraceObject to remote callers as a CORBA servant, with each I-prefixed method
 * forwarding straight to it. Setting the level or adding and removing filters therefore changes
 * that shared TraceObject for every other holder of the same reference. IgetAllFilters wraps the
 * object's filter enumeration in a new IdlTracingFilterEnum servant, registers it with
 * OrbObjActivator and narrows the returned reference to the typed interface.
 */
package Server.Trace;

import PrineVel.CxContext;
import PrineVel.Exceptions.CorbaActiveObjException;
import PrineVel.Tracing.TraceObject;

import PrideTia.IInterchangeTraceInfoPOA;
import PrideTia.ITracingFilterEnum;
import PrideTia.ITracingFilterEnumHelper;

import Server.OrbObjActivator;

/**
 * Trace Interface Object
 */
public class IdlTraceInfo extends IInterchangeTraceInfoPOA {
    //-------------------------------------------------------------------------
    // Member variables
    //-------------------------------------------------------------------------
	private static final String copyright = "(C) Copyright IBM Corporation 1997, 2003.";
    /**
     * The wrapped trace object that every method delegates to; if it is null, each call throws
     * NullPointerException.
     */
    TraceObject traceElement;

    //-------------------------------------------------------------------------
    // IdlTraceInfo
    //-------------------------------------------------------------------------
    /**
     * Constructor
     * @param initEl TraceObject handle
     */
    public IdlTraceInfo(TraceObject initEl) {
        // Only the reference is kept, so changes made through this servant are seen wherever the
        // same TraceObject is used.
        traceElement = initEl;
    }

    //-------------------------------------------------------------------------
    // IsetTraceFor
    //-------------------------------------------------------------------------
    public void IsetTraceFor(int level) {
        traceElement.setTraceFor(level);
        return;
    }

    //-------------------------------------------------------------------------
    // IsetFilter
    //-------------------------------------------------------------------------
    public void IsetFilter(String filter) {
        traceElement.setFilter(filter);
        return;
    }

    //-------------------------------------------------------------------------
    // IremoveFilter
    //-------------------------------------------------------------------------
    public void IremoveFilter(String filter) {
        traceElement.removeFilter(filter);
        return;
    }

    //-------------------------------------------------------------------------
    // IisEnabled
    //-------------------------------------------------------------------------
    public boolean IisEnabled() {
        return traceElement.isEnabled();
    }

    //-------------------------------------------------------------------------
    // IgetName
    //-------------------------------------------------------------------------
    public String IgetName() {
        return traceElement.getName();
    }

    //-------------------------------------------------------------------------
    // IgetType
    //-------------------------------------------------------------------------
    public String IgetType() {
        return traceElement.getType();
    }

    //-------------------------------------------------------------------------
    // IgetLevel
    //-------------------------------------------------------------------------
    public int IgetLevel() {
        return traceElement.getLevel();
    }

    //-------------------------------------------------------------------------
    // IgetAllFilters
    //-------------------------------------------------------------------------
    public ITracingFilterEnum IgetAllFilters() {
        // Stays null and is returned as is when registration fails, so the remote caller gets a
        // null reference rather than an exception.
        ITracingFilterEnum itfe = null;
        try {
            IdlTracingFilterEnum idlTracingFilter =
                    new IdlTracingFilterEnum(traceElement.getAllFilters());
            // Registration activates the new servant with the ORB, and narrowing turns the generic
            // object reference it returns into an ITracingFilterEnum.
            itfe = ITracingFilterEnumHelper.narrow(OrbObjActivator.registerObject(idlTracingFilter));
        } catch (CorbaActiveObjException e) {
            // Activation failure is only logged, with its message.
            CxContext.log.logMsg(e.getMessage());
        }
        return itfe;
    }
}
