package NativeMaps;

import java.util.*;

import PrineVel.BaseRunTimes.*;
import PrineVel.CxExecutionContext;
import PrineVel.Dtp.*;
import DLM.*;
import Collaboration.BusObj;

/**
 * The DLM of the example map FlowCustomerToPerson, in the shape that Model.DLMClassGenerator
 * writes (the server loads a DLM's class as NativeMaps.DLM from ~/DLMs/classes): its one method,
 * map, makes a FlowPerson of the FlowCustomer that it is given, with the same verb and Id and the
 * Name "Customer Id".
 */
public class FlowCustomerToPerson extends BaseDLM {
    // The Method table.
    private static Hashtable<String, Integer> htMethodDispatcher = new Hashtable<String, Integer>();
    static {
        // Each method name maps to a case number in executeMethod; a new method needs both an
        // entry here and a matching case.
        htMethodDispatcher.put("map", Integer.valueOf(0));
    }

    public Object[] executeMethod(String strMethodName, Object[] rInputObjects, CxExecutionContext cwExecCtx)
            throws RunTimeEntityException {
        // runningMethod is set before dispatch, so it names the method during the call.
        runningMethod = strMethodName;
        switch (htMethodDispatcher.get(strMethodName).intValue()) {
            case 0:
                return map(rInputObjects, cwExecCtx);
            default:
                logWarning("ASSERT: Incorrect generated code.");
                return null;
        }
    }

    public Object[] map(Object[] rInputObjects, CxExecutionContext cwExecCtx) throws RunTimeEntityException {
        try {
            // Inputs arrive in the order of the map's source list, so index 0 is the FlowCustomer.
            BusObj customer = (BusObj) rInputObjects[0];
            BusObj person = new BusObj("FlowPerson");
            person.setVerb(customer.getVerb());
            person.set("Id", customer.getString("Id"));
            // For example, Id "2" gives the Name "Customer 2".
            person.set("Name", "Customer " + customer.getString("Id"));
            return new Object[] {person};
        } catch (Exception e) {
            throw new RunTimeEntityException(e.toString());
        }
    }
}
