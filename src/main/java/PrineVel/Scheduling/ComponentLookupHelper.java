/*
 * Looks up the named component in the engine and returns it as a scheduler callback; a failed
 * lookup or a null result both become a SchedulerException built from message 1662.
 */
package PrineVel.Scheduling;

import PrineVel.CxContext;
import PrineVel.EngineGlobals;
import PrineVel.CxMsgFormat;

/**
 * Finds the running component that a schedule entry acts on: a connector
 * (type 4) or a collaboration (any other type).
 */
public class ComponentLookupHelper {
    private static final String copyright = "(C) Copyright Acme Vendor 1997, 2003.";

    public static SchedulerCallback getComponent(int type, String componentName, int action)
            throws SchedulerException {
        Object component = null;
        try {
            if (type == 4)
                component = EngineGlobals.getEngine().getConnector(componentName);
            else
                component = EngineGlobals.getEngine().getCollaboration(componentName);
        } catch (Exception e) {
            throw new SchedulerException(CxContext.msgs.generateMsg(1662, CxMsgFormat.XRD_ERROR, componentName, e.toString()));
        }
        if (component == null) {
            // When the lookup returns null there is no exception text, so the action code fills
            // that slot of the message.
            throw new SchedulerException(CxContext.msgs.generateMsg(1662, CxMsgFormat.XRD_ERROR, componentName, String.valueOf(action)));
        }
        // A component that is not a SchedulerCallback makes this cast throw ClassCastException.
        return (SchedulerCallback) component;
    }
}
