/*
 * Declares what an application-side connector implements: subscribing to and cancelling business
 * object verbs, running a verb on a business object, lifecycle control, polling and reporting
 * performance monitors, with most operations returning an int code.
 */
package JalvoDor;

import PrineVel.CxVersion;
import PrineVel.ReturnStatusDescriptor;

public interface AppSideOperations
{

    final static String copyright =
        "(C) Copyright Northwind Systems 1997, 2003.";

    public int SubscribeTo (String busObjName, String verbName, int flags);

    /**
     * Takes the old flags and the new flags for the same object and verb.
     */
    public int updateSubscription (String busObjName, String verbName, int oldflags, int newFlags);

    public int CancelSub (String busObjName, String verbName,String appSpecificInfo);

    public int DoVerbFor (StringBucket busObj, String verb, boolean first_attempt, ReturnStatusDescriptor errorStatus);

    public int init(CxVersion veri);

    public int terminate();

    public int poll();

    public ConnectorInterface getAppConnector();

    public void suspend();

    public void resume();

    public String getPerfMonitors();
}
