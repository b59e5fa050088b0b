package PrineVel.Messaging;

import PrineVel.Configurable;
import PrineVel.CxConfigException;
import PrineVel.CxContext;
import PrineVel.CxVersion;
import PrineVel.Exceptions.CxUpgradeFailureException;
import PrineVel.Exceptions.MsgDrvException;
import PrineVel.Messaging.MQSeries.CxMQSession;
import PrineVel.Messaging.Tibco.TIBCOSession;
import PrineVel.Tracing.TraceObject;
import PrineVel.CxMsgFormat;

/**
 * Chooses and creates the messaging session for the transport named by MESSAGING.MESSAGING_TYPE in
 * the configuration.
 */
public class MsgDriver implements Configurable {

    /* constants */
    private static final String copyright = "(C) Copyright Northwind Systems 1997, 2003.";

    public static final String SUBSYSTEM_NAME = "MESSAGING";
    public static final String MESSAGING_TYPE = "MESSAGING_TYPE";
    public static final String MQSERIES_PERSISTENCE = "MQSERIES.PERSISTENCE_TYPE";
    public static final String MQSERIES_PERSISTENT_STORAGE = "PERSISTENT_STORAGE";
    public static final String MQSERIES_MESSAGING_QUEUE = "MESSAGING_QUEUE";
    public static final String TIBCO = "TIB/RV";
    public static final String MQSERIES = "MQSERIES";

    private static final int UNKNOWN_MESSAGING_TYPE = 0;
    private static final int TIBCO_TYPE = 1;

    private static final int MQSERIES_TYPE = 2;

    /* the message driver */
    private DataCommSession theMsgDriver = null;

    public static TraceObject myTrace = null;

    DataCommSession session;

    /**
    * MsgDriver constructor
    *
    * @exception MsgDrvException
    */
    public MsgDriver() throws MsgDrvException {
    }

    /**
     * Method recoverEvents sends any messages that were unsent on last
     * shutdown.
     * 
     * @exception MsgDrvException
     */
    public void recoverEvents() throws MsgDrvException {
        // Uses the package-level session field, which createSession assigns when it creates
        // the session.
        session.recoverEvents();
    }

    /**
     * Create session with the specified name and using default message delivery style.
     * @param name The name of the session.
     * @return The DataCommSession created.
     * 
     * @exception MsgDrvException
     */
    public DataCommSession createSession(String name) throws MsgDrvException {
        return createSession(name, false, 0);
    }
    /**
     * Create session with the specified name and using the specified message delivery style.
     * @param name The name of the session.
     * @param isPersistent true=persistent storage.
     * @param msgStyle 0 = message based; 1 = client desired
     * @return The DataCommSession created.
     */
    public DataCommSession createSession(String name, boolean isPersistent, int msgStyle) throws MsgDrvException {
        // Trace object is created lazily and shared through a static field; the trace helpers in
        // MsgUtil read it without checking for null.
        if (null == myTrace)
            myTrace = CxContext.trace.getMyTraceObject(SUBSYSTEM_NAME);

        session = null;
        switch (getMsgDrvType()) {
            case TIBCO_TYPE:
                if (myTrace.isEnabled())
                    CxContext.trace.write(SUBSYSTEM_NAME, "   ", CxContext.msgs
                            .generateMsg(9023, CxMsgFormat.XRD_TRACE, TIBCO, name).getMsg());
                session = new TIBCOSession();
                break;
            case MQSERIES_TYPE:
                if (myTrace.isEnabled())
                    CxContext.trace.write(SUBSYSTEM_NAME, "   ", CxContext.msgs
                            .generateMsg(9023, CxMsgFormat.XRD_TRACE, MQSERIES, name).getMsg());
                session = new CxMQSession();
                break;
            case UNKNOWN_MESSAGING_TYPE: // unknown messaging type
            default: //default
                break;
        }

        // When the type is unknown, session is still null at this point.
        session.createSession(name, isPersistent, msgStyle);
        return session;
    }

    /**
     * Locates the appropriate messaging driver from the config file, returns
     * the integer that represents that driver.
     * 
     * @return The integer for the messaging driver.
     * @exception MsgDrvException
     */
    private static int getMsgDrvType() throws MsgDrvException {
        String strType = null;

        // get the messaging type, handle exceptions
        try {
            // A missing attribute falls back to MQSeries, but a present value must match TIBCO or
            // MQSERIES exactly, case included, or an exception is thrown.
            strType = CxContext.config.getAttrValue(SUBSYSTEM_NAME, MESSAGING_TYPE);
        }
        catch (CxConfigException e) {
            CxContext.log.logMsg(CxContext.msgs.generateMsg(9024, CxMsgFormat.XRD_WARNING));
            // default to MQSeries
            return MQSERIES_TYPE;
        }

        // ensure that the config value is valid,
        // return appropriate value, throw exception when not found
        if (strType.equals(TIBCO))
            return TIBCO_TYPE;
        else if (strType.equals(MQSERIES))
            return MQSERIES_TYPE;
        else
            throw new MsgDrvException(CxContext.msgs.generateMsg(9000, CxMsgFormat.XRD_INT_FATAL, strType));
    }

    /**
     * This returns the type of messaging, TIBCO or MQ, as configured.
     * 
     * @return java.lang.String
     *              This will be "MQSERIES" or "TIB/RV".  It will be
     *              MQSERIES if the configuration cannot be read.
     */
    public static final String getMessaging() {
        try {
            // Unlike getMsgDrvType, any configured string is returned unchecked.
            return CxContext.config.getAttrValue(SUBSYSTEM_NAME, MESSAGING_TYPE);
        }
        catch (CxConfigException e) {
        }
        return MQSERIES;
    }

    /**
    * upgradeConfig Method for Configurable interface
    *
    * @param oldVersion the oldVersion.
    * @param newVersion the newVersion.
    * @exception CxUpgradeFailureException
    */

    public final void upgradeConfig(CxVersion oldVersion, CxVersion newVersion) throws CxUpgradeFailureException {
    }

    /**
     * Method getWIPStorageType which returns the type of
     * object persistence to be used in WIP. This returns
     * false if the type is TIBCO or MQSeries General Storage.
     */
    public static boolean getWIPStorageType() {

        // Configuration errors and unknown types both give false. Only MQSeries with a persistence
        // value other than PERSISTENT_STORAGE, or with none set, gives true.
        int msgDrvType = 0;

        try {
            msgDrvType = getMsgDrvType();
        }
        catch (MsgDrvException e) {
            return false;
        }

        if (msgDrvType == TIBCO_TYPE) {
            return false;
        }

        else if (msgDrvType == MQSERIES_TYPE) {
            String peristentStorageType = null;

            // get the persistence type, handle exceptions
            try {
                peristentStorageType = CxContext.config.getAttrValue(SUBSYSTEM_NAME,
                        MQSERIES_PERSISTENCE);
            }
            catch (CxConfigException e) {
                // MQSeries queues
                return true;
            }

            // A null attribute value would throw a NullPointerException here; only
            // CxConfigException is caught.
            if (peristentStorageType.equals(MQSERIES_PERSISTENT_STORAGE)) {
                // MQSeries general storage
                return false;
            }
            else {
                // MQSeries queues
                return true;
            }
        }
        else {
            // Default queues
            return false;
        }

    }
}
