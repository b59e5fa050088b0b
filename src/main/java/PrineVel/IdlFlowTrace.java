/*
 * Serves flow-tracing requests over the remote interface by delegating to the FlowTrace kept in
 * the static CxContext.flowTrace field. The constructor sets that field, so an instance must be
 * built before any call. The level getter and setter pass through and rethrow
 * InterchangeExceptions as ICwServerException, carrying only the message and zeros for the numeric
 * fields. The status method copies each context's status stack from the CxContext flow context
 * table into plain structs.
 */
package PrineVel;

import PrineVel.Exceptions.InterchangeExceptions;
import PrineVel.Tracing.FlowTrace;

import PrideTia.ICwServerException;
import PrideTia.ICxFlowTracingPOA;
import PrideTia.IflowExecContextStruct;
import PrideTia.IflowExecStatusStruct;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

public class IdlFlowTrace extends ICxFlowTracingPOA {
    static private final String copyright =
       "(C) Copyright IBM Corporation 1997, 2003.";


    /**
     * Overwrites a static field, so a later instance replaces the FlowTrace that every instance
     * uses.
     */
    public IdlFlowTrace(FlowTrace flowTrace) {
        CxContext.flowTrace = flowTrace;
    }

    public final int IgetBusObjFlowTraceLevel(String busName)  throws ICwServerException {
        // The initial 0 is never returned: the call either assigns a value or throws.
        int traceLevel = 0;

        try {
            traceLevel = CxContext.flowTrace.getBusObjFlowTraceLevel(busName);
        } catch (InterchangeExceptions excp) {
            throw new ICwServerException(excp.getMessage(), 0, 0, 0);
        }

        return traceLevel;
    }

    public final void IsetBusObjFlowTraceLevel(String busName, int traceLevel) throws ICwServerException {
        try {
            CxContext.flowTrace.setBusObjFlowTraceLevel(busName, traceLevel);
        } catch (InterchangeExceptions excp) {
            throw new ICwServerException(excp.getMessage(), 0, 0, 0);

        }

        return;
    }

    public final IflowExecContextStruct[] IgetAllFlowExecStatusesArray() throws ICwServerException {
      FlowExecContext flowExecContext;
      Vector contextVector;
      Enumeration e;
      Object obj;
      FlowExecStatus flowExecStatus;
      IflowExecStatusStruct flowExecStatusStruct[];
      IflowExecContextStruct flowExecContextStruct;

      contextVector = new Vector();

      /**
       * Get table iterator from Context
       */
      for(Iterator i = CxContext.getFlowContextTable().iterator(); i.hasNext(); ) {
        flowExecContext = (FlowExecContext) i.next();
        // A context whose status enumeration is null is left out of the result entirely, not
        // returned with an empty table.
        e = flowExecContext.getFlowStatusStackElems();
        if (e == null)
          continue;

        flowExecContextStruct = new IflowExecContextStruct();
        flowExecContextStruct.objectEventId = flowExecContext.getObjectEventId();

        Vector contVector = new Vector();
        while (e.hasMoreElements()) {
          obj = e.nextElement();
          flowExecStatus = (FlowExecStatus)obj;
          // Null entries are dropped here, so the table built below has no null slots; three
          // elements with one null give a table of two.
          if (flowExecStatus == null)
            continue;

          contVector.addElement(flowExecStatus);
        }

        flowExecContextStruct.flowStatusTable = new IflowExecStatusStruct[contVector.size()];
        for (int statusIndex=0; statusIndex < contVector.size(); statusIndex++) {
          flowExecStatus = (FlowExecStatus)contVector.elementAt(statusIndex);
          flowExecContextStruct.flowStatusTable[statusIndex] = new IflowExecStatusStruct();
          flowExecContextStruct.flowStatusTable[statusIndex].componentName = flowExecStatus.componentName;
          // Boxes the primitive start time as a Long for the struct field.
          flowExecContextStruct.flowStatusTable[statusIndex].componentStartExecDateTime = new Long(flowExecStatus.componentStartExecDateTime);
          flowExecContextStruct.flowStatusTable[statusIndex].componentType = flowExecStatus.componentType;
          flowExecContextStruct.flowStatusTable[statusIndex].initiator = flowExecStatus.initiator;
          flowExecContextStruct.flowStatusTable[statusIndex].relParticipantName = flowExecStatus.relParticipantName;
        }
        contextVector.addElement(flowExecContextStruct);
        flowExecStatusStruct = null;
      }

      // Sizes the array exactly to the collected structs; an empty context table yields an empty
      // array, not null.
      IflowExecContextStruct flowExecContextStructArray[] = new IflowExecContextStruct[contextVector.size()];
      contextVector.copyInto(flowExecContextStructArray);

      return flowExecContextStructArray;
    }
}
