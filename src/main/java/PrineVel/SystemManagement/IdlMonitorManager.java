package PrineVel.SystemManagement;

import PrineVel.CxContext;
import PrineVel.CxExceptionObject;
import PrineVel.CxVector;
import PrineVel.Exceptions.ComponentStateLogException;
import PrineVel.Exceptions.DomainStateException;
import PrineVel.Exceptions.IndirectGetMethodException;
import PrineVel.Exceptions.InvalidMonitorTypeException;
import PrineVel.Exceptions.MethodNotImplementedException;
import PrineVel.Exceptions.MonitorNotFoundException;
import PrineVel.Exceptions.PersistentMonitorCollaborationsException;
import PrineVel.Exceptions.PersistentMonitorConnectorsException;
import PrineVel.Exceptions.PersistentMonitorServerException;
import PrineVel.PersistentServices.ComponentStateLog;
import PrineVel.PersistentServices.PersistentMonitorCollaborations;
import PrineVel.PersistentServices.PersistentMonitorConnectors;
import PrineVel.PersistentServices.PersistentMonitorServer;
import PrineVel.Scheduling.ScheduleEvent;
import PrineVel.dom.DOMBuilder;
import PrineVel.dom.DOMException;
import PrineVel.CxMsgFormat;

import PrideTia.DateDef;
import PrideTia.ICwServerException;
import PrideTia.IMonitorManagerPOA;
import PrideTia.MonitorNamesTree;
import PrideTia.MonitorValue;
import PrideTia.PersistentMonitorValues;
import PrideTia.PersistentMonitors;
import PrideTia.RequiredMonitorNames;
import PrideTia.StateChangeValues;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.lang.reflect.InvocationTargetException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.apache.xml.serialize.BaseMarkupSerializer;
import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * The Monitor Manager implements the XML/SOAP interface server side to
 * provide monitor values of interest upon request including remote property
 * management
 */
public class IdlMonitorManager extends IMonitorManagerPOA {

    private static final String copyright =
        "(C) Copyright Sample Vendor Inc. 1997, 2003.";

    private DomainStateManager dsm;

    private DomainMember domainMember = null;

    private static final String MONITOR_CLASS_PATH = "PrineVel.SystemManagement.Monitor";

    private static final String STRING_CLASS_PATH = "java.lang.String";

    /**
    * Constructor for IdlMonitorManager
    *
    * @param dm domain state manager for this class
    */
    public IdlMonitorManager(DomainStateManager dm) {

        // create a handle to domain state manager
        dsm = dm;
    }

    /**
    * return a MonitorValue[] containing the group monitor hierarchy under
    * monitorName
    * If trace is true, then Domain State manager's method trace is invoked
    * to display the tree stucture of the monitors under that branch in the
    * debug terminal
    *
    * @param monitor     the topmost group monitor
    * @param trace       true if trace required/ false if trace not required
    * @return            array of monitor values in a tree structure
    */
    public MonitorValue[] getSubMonitors(GroupMonitor monitor, boolean trace) {

        // allocate an array of type MonitorValue to contain the same number of
        // entries as the GroupMonitor
        MonitorValue[] values = new MonitorValue[monitor.value.size()];

        // get an enumeration of keys in the monitor value array
        Enumeration e = monitor.value.keys();
        // Every branch below fills exactly one slot, so the index ends at monitor.value.size() and
        // no element of the result is left null.
        int i = 0;
        // for every object in each monitor value
        while (e.hasMoreElements()) {

            // get the monitor name
            String key = (String) e.nextElement();
            Object mon = null;
            // get this monitor name's corresponding monitor from the Monitor
            // values for this group monitor
            Object monitorValue = monitor.value.get(key);

            if (monitorValue == null) {
                CxExceptionObject eob = CxContext.msgs.generateMsg(
                    26017,
                    CxMsgFormat.XRD_INT_ERROR,
                    key);
                // A key with no value still gets an entry, so every slot of the array that was
                // sized to the group is filled.
                values[i++] = new MonitorValue(key,
                    new MonitorValue[0], null);
                continue;
            }

            // if the MonitorValue is a String,
            if (monitorValue instanceof String) {

                // create a MonitorValue instance with an empty monitor
                // properties array and string value as the tMonitor value
                values[i++] = new MonitorValue(key,
                    new MonitorValue[0],
                    (String) monitorValue);

                if(trace)
                    dsm.trace("Monitor name = " + key + ", "
                        + "Monitor value = " + monitorValue);

            // if the MonitorValue is a GroupMonitor,
            } else if (monitorValue instanceof GroupMonitor) {

                if(trace)
                    dsm.trace("Group Monitor name = " + key);

                // create a MonitorValue instance with a subtree monitor
                // property array navigate the next level of the group monitor
                // using callbak on getSubMonitors(). Set the value to null
                values[i++] = new MonitorValue(key,
                    getSubMonitors((GroupMonitor)monitorValue, trace),
                    null);

            } else if (monitorValue instanceof IntMonitor) {
                IntMonitor temp = (IntMonitor) monitorValue;

                values[i++] = new MonitorValue(key,
                    new MonitorValue[0],
                    String.valueOf(temp.value));

                if(trace)
                    dsm.trace("Monitor name = " + key + ", "
                        + "Monitor value = " + temp.value);

            } else if (monitorValue instanceof LongMonitor) {
                LongMonitor temp = (LongMonitor) monitorValue;

                values[i++] = new MonitorValue(key,
                    new MonitorValue[0],
                    String.valueOf(temp.value));

                if(trace)
                    dsm.trace("Monitor name = " + key + ", "
                        + "Monitor value = " + temp.value);

            } else if (monitorValue instanceof StringMonitor) {
                StringMonitor temp = (StringMonitor) monitorValue;

                values[i++] = new MonitorValue(key,
                    new MonitorValue[0],
                    temp.value);

                if(trace)
                    dsm.trace("Monitor name = " + key + ", "
                        + "Monitor value = " + temp.value);

            } else if (monitorValue instanceof IndirectGetMonitor) {
                Class c = this.getClass();
                IndirectGetMonitor temp = (IndirectGetMonitor) monitorValue;

                // The reflected method is looked up once and then kept on the monitor, so later
                // polls reuse it. A failed lookup leaves theMethod null, so the lookup is tried
                // again on the next poll.
                if (temp.theMethod == null) {
                    try {
                        temp.theMethod = c.getMethod(temp.value,
                            new Class[0]);
                    } catch (NoSuchMethodException noSuchMethodException) {
                        values[i++] = new MonitorValue(key,
                            new MonitorValue[0], null);
                        continue;
                    }

                    String returnType = temp.theMethod.getReturnType().getName();
                    // The return type is checked only when the method is first resolved. Only
                    // methods that return Monitor or String are kept, but the value is always cast
                    // to String when it is invoked.
                    if (!returnType.equals(MONITOR_CLASS_PATH)
                        && !returnType.equals(STRING_CLASS_PATH)) {

                        // invalid monitor type
                        temp.theMethod = null;
                        values[i++] = new MonitorValue(key,
                            new MonitorValue[0], null);
                        continue;

                    }
                }

                // The counter is advanced only after the value is stored, so the slot is set
                // before the failure paths below fill it in with a null value.
                try {
                    values[i] = new MonitorValue(key,
                        new MonitorValue[0],
                        (String) temp.theMethod.invoke(this, new Object[0]));

                    if(trace) {
                        // The method is invoked a second time only for the trace, so the traced
                        // value can differ from the one stored above.
                        String val = (String) temp.theMethod.invoke(this, new Object[0]);
                        dsm.trace("Monitor name = " + key + ", "
                            + "Monitor value = " + val);
                    }

                    ++i;
                } catch (InvocationTargetException exception) {
                    values[i++] = new MonitorValue(key,
                        new MonitorValue[0], null);
                    continue;
                } catch (ClassCastException exception) {
                    values[i++] = new MonitorValue(key,
                        new MonitorValue[0], null);
                    continue;
                } catch (IllegalAccessException exception) {
                    CxExceptionObject eob = CxContext.msgs.generateMsg(
                        26017,
                        CxMsgFormat.XRD_INT_ERROR,
                        key);
                    values[i++] = new MonitorValue(key,
                        new MonitorValue[0], null);
                    continue;
                }
            } else {

                // invalid monitor type
                CxExceptionObject eob = CxContext.msgs.generateMsg(
                    26015,
                    CxMsgFormat.XRD_INT_ERROR,
                    key);
                values[i++] = new MonitorValue(key,
                    new MonitorValue[0], null);
            }
        }
        return values;
    }

    /**
    * return a MonitorValue[] containing the group monitor hierarchy under
    * monitorName
    *
    * @param monitor     the topmost group monitor
    * @return            array of monitor values in a tree structure
    */
    private MonitorValue[] getSubMonitors(GroupMonitor monitor)
    {
        // This is the same walk with tracing switched off.
        return getSubMonitors(monitor, false);
    }

    /**
    * fetches the monitor values for the array of monitor names passed as
    * arguments.  Group monitors are returned in a recursive tree structure
    * and trace is invoked if true is passed in.
    * Returns monitor values as a MonitorValue[]
    *
    * @param mgrName      name of the manager whose monitors need to be read
    * @param type         type of the manager (0,1,2)
    * @param monitorNames names of the monitors to read
    * @param trace        true if trace required/ false if trace not required
    * @return             array of monitor values
    * @exception          ICwServerException
    */
    public MonitorValue[] IpollMonitors(String mgrName, String type,
        RequiredMonitorNames[] monitorNames, boolean trace)
        throws ICwServerException {

        MonitorValue[] values = new MonitorValue[monitorNames.length];
        Object monitorObject = null;

        // retrieve the DomainMember associated with the type and name
        try {
            // The manager type comes in as a string; a value that is not a number fails with
            // message 26001. The member found is kept in a field, so it stays set after the call
            // returns.
            domainMember = dsm.getMember(mgrName, Integer.parseInt(type));
        } catch (DomainStateException dse) {
            CxExceptionObject eob = CxContext.msgs.generateMsg(
                26013,
                CxMsgFormat.XRD_INFO,
                mgrName, type);

            throw new ICwServerException(eob.getMsg(), 26013, 4, 0);
        } catch (NumberFormatException e) {

            CxExceptionObject eob = CxContext.msgs.generateMsg(
                26001,
                CxMsgFormat.XRD_INFO);

            throw new ICwServerException(eob.getMsg(), 26001, 4, 0);
        }

        for (int i = 0; i < monitorNames.length; i++) {
            String monitorName = null;
            monitorName = monitorNames[i].name;

            try {
                // get the monitor for the monitorName string passed in
                monitorObject = domainMember.getValue(monitorName);
            } catch (Exception exception) {
                CxExceptionObject eob = CxContext.msgs.generateMsg(
                    26017,
                    CxMsgFormat.XRD_INT_ERROR,
                    monitorName);

                values[i] = new MonitorValue(monitorName,
                    new MonitorValue[0], null);

                // move on to the next name
                continue;
            }

            // Monitor elements start as null, so a monitor that is neither a GroupMonitor nor a
            // String keeps null elements and a null value.
            values[i] = new MonitorValue(monitorName, null, null);

            // if returned object is a GroupMonitor then recursively walk
            // down the tree and populate the array table for it
            if (monitorObject instanceof GroupMonitor) {
                if(trace)
                    dsm.trace("Group Monitor name = " + monitorName);
                values[i].MonitorElements =
                    getSubMonitors((GroupMonitor)monitorObject, trace);
                values[i].value = null;
            } else if (monitorObject instanceof String) {
                values[i].value = (String) monitorObject;
                values[i].MonitorElements = new MonitorValue[0];
                if(trace)
                    dsm.trace("Monitor name = " + monitorName + ", "
                        + "Monitor value = " + (String) monitorObject);
            }

        } // end of outer for
        return values;
    }


    /**
    * fetches the monitor values for the array of monitor names passed as
    * arguments
    * Group monitors are returned in a recursive tree structure.
    * Returns monitor values as a MonitorValue[]
    *
    * @param mgrName      name of the manager whose monitors need to be read
    * @param type         type of the manager (0,1,2)
    * @param monitorNames names of the monitors to read
    * @return             array of monitor values
    * @exception          ICwServerException
    */
    public MonitorValue[] IpollMonitors(String mgrName, String type,
        RequiredMonitorNames[] monitorNames) throws ICwServerException {
        // does not call trace
        return IpollMonitors(mgrName, type, monitorNames, false);
    }


    /**
     * meant to return a MonitorNamesTree object containing all the monitors
     * defined under the system monitor manager; currently returns null
     *
     * @return null
     */
    public MonitorNamesTree IgetAllMonitorNames() {

        // No tree is built, so callers always get null.
        return null;
    }

    /**
     * sets the time interval in seconds for DomainMember persistent
     * monitor collections for a given ComponentType and name.
     *
     * @param mgrType     type of the component
     * @param mgrName     name of the component
     * @param field       currently not used
     * @param time        value of collection interval
     * @return boolean    true on success
     * @exception ICwServerException
     */
    public boolean IsetPersistenceSchedule(int mgrType, String mgrName,
        String field, int time)
        throws ICwServerException {

        // check the trace status to optimize on trace(...)
        if (PersistentMonitorHandler.isTraceEnabled(5)) {
            PersistentMonitorHandler.trace("calling IsetPersistenceSchedule"
                + "() for " + mgrName);
        } else if (PersistentMonitorHandler.isTraceEnabled(4)) {
            PersistentMonitorHandler.trace("calling IsetPersistenceSchedule"
                + "()");
        }


        // check for correctness of the component type
        if ((mgrType!= 0)
            && (mgrType!= 1)
            && (mgrType!= 2)) {

            CxExceptionObject eeo = CxContext.msgs.generateMsg(
                26022,
                CxMsgFormat.XRD_INFO,
                SystemManagementUtil.getComponentString(mgrType));

            throw new ICwServerException(eeo.getMsg(), 26022, 4, 0);
        }

        // veryfy that the value passed in is in the valid range
        if((time < 0) || (time > 0 && (time < 900))) {

            CxExceptionObject eeo = CxContext.msgs.generateMsg(
                26021,
                CxMsgFormat.XRD_INFO);

            throw new ICwServerException(eeo.getMsg(), 26021, 4, 0);
        }

        DomainMember dmember = null;

        try {
            dmember = CxContext.domainStateManager.getMember(mgrName, mgrType);
        } catch(DomainStateException dex) {
            throw new ICwServerException(dex.getMessage(),
                dex.getExceptionObject().getMsgNumber(), 4, 0);
        }

        // A null lookup result is reported as message 26005, in the same way as a lookup that
        // throws.
        if (dmember == null) {

            CxExceptionObject eeo = CxContext.msgs.generateMsg(
                26005,
                CxMsgFormat.XRD_INFO,
                mgrName,
                SystemManagementUtil.getComponentString(mgrType));

            throw new ICwServerException(eeo.getMsg(), 26005, 4, 0);
        }

        // set the snapshot frequency at the DomainMember instance level
        dmember.setSnapshotFrequency(time);

        return true;
    }

    /**
     * gets the time interval in seconds for DomainMember persistent
     * monitor collections for a given ComponentType and name.
     *
     * @param mgrType    the type of the component
     * @param mgrName    name of the component whose schedule value is requried
     * @param field      not used at this time
     * @return int time value
     */
    public int IgetPersistenceSchedule(int mgrType, String mgrName,
        String field) throws ICwServerException {

        // This default is never returned; the member's snapshot frequency is returned instead.
        int retVal = -1;

        // check the trace status to optimize on trace(...)
        if (PersistentMonitorHandler.isTraceEnabled(5)) {
            PersistentMonitorHandler.trace("calling IgetPersistenceSchedule"
                + "() for " + mgrName);
        } else if (PersistentMonitorHandler.isTraceEnabled(4)) {
            PersistentMonitorHandler.trace("calling IgetPersistenceSchedule"
                + "()");
        }


        // check for correctness of the component type
        if ((mgrType!= 0)
            && (mgrType!= 1)
            && (mgrType!= 2)) {

            CxExceptionObject eeo = CxContext.msgs.generateMsg(
                26022,
                CxMsgFormat.XRD_INFO,
                SystemManagementUtil.getComponentString(mgrType));

            throw new ICwServerException(eeo.getMsg(), 26022, 4, 0);

        }

        DomainMember dmember = null;
        // get the DomainMember instance corresponding to the mgrtype and mgrName
        try {
            dmember = CxContext.domainStateManager.getMember(mgrName, mgrType);
        } catch(DomainStateException dex) {
            throw new ICwServerException(dex.getMessage(),
                dex.getExceptionObject().getMsgNumber(), 4, 0);
        }

        // return error if the component specified does not exist
        if (dmember == null) {
            CxExceptionObject eeo = CxContext.msgs.generateMsg(
                26005,
                CxMsgFormat.XRD_INFO,
                mgrName,
                SystemManagementUtil.getComponentString(mgrType));

            throw new ICwServerException(eeo.getMsg(), 26005, 4, 0);

        }
        return  dmember.getSnapshotFrequency();
    }


    /**
     * Sets the state for the manager type based monitoring for the component
     * specified by mgrName.
     *
     * @param mgrType      type of the component
     * @param mgrName      name of the component
     * @param field        currently not used
     * @param stateParam   configuration parameters for that state in string
     * @return             boolean true on success
     * @exception          ICwServerException
     */
    public boolean IsetStateMonitoring(int mgrType, String mgrName,
        String field, String stateParam)
        throws ICwServerException {

        // check the trace status to optimize on trace(...)
        if (PersistentMonitorHandler.isTraceEnabled(5)) {
            PersistentMonitorHandler.trace("calling IsetStateMonitoring"
                + "() for " + mgrName);
        } else if (PersistentMonitorHandler.isTraceEnabled(4)) {
            PersistentMonitorHandler.trace("calling IsetStateMonitoring"
                + "()");
        }


        // check for correctness of the component type
        if ((mgrType!= 0)
            && (mgrType!= 1)
            && (mgrType!= 2)
            && (mgrType!= 3)) {

            CxExceptionObject eeo = CxContext.msgs.generateMsg(
                26031,
                CxMsgFormat.XRD_INFO,
                SystemManagementUtil.getComponentString(mgrType));

            throw new ICwServerException(eeo.getMsg(), 26031, 4, 0);

        }


        DomainMember dmember = null;

        // retrieve the DomainMember instance corresponding to the mgrType and
        // mgrName
        try {
            dmember = CxContext.domainStateManager.getMember(mgrName, mgrType);
        } catch(DomainStateException dex) {
            throw new ICwServerException(dex.getMessage(),
                dex.getExceptionObject().getMsgNumber(), 4, 0);
        }
        if (dmember == null) {
            CxExceptionObject eeo = CxContext.msgs.generateMsg(
                26005,
                CxMsgFormat.XRD_INFO,
                mgrName,
                SystemManagementUtil.getComponentString(mgrType));

            throw new ICwServerException(eeo.getMsg(), 26005, 4, 0);

        }

        dmember.setStateMonitoring(stateParam);

        return true;
    }

    /**
     * return the state for the manager type based for the component
     * specified by mgrName.
     *
     * @param mgrType      type of the component
     * @param mgrName      name of the component
     * @param field        currently not used
     * return              stateParam for that state
     */
    public String IgetStateMonitoring(int mgrType, String mgrName,
        String field) throws ICwServerException {

        String stateParam = "";
        // check the trace status to optimize on trace(...)
        if (PersistentMonitorHandler.isTraceEnabled(5)) {
            PersistentMonitorHandler.trace("calling IgetStateMonitoring"
                + "() for " + mgrName);
        } else if (PersistentMonitorHandler.isTraceEnabled(4)) {
            PersistentMonitorHandler.trace("calling IgetStateMonitoring"
                + "()");
        }


        // check for correctness of the component type
        if ((mgrType!= 0)
            && (mgrType!= 1)
            && (mgrType!= 2)
            && (mgrType!= 3)) {

            CxExceptionObject eeo = CxContext.msgs.generateMsg(
                26031,
                CxMsgFormat.XRD_INFO,
                SystemManagementUtil.getComponentString(mgrType));

            throw new ICwServerException(eeo.getMsg(), 26031, 4, 0);

        }


        DomainMember dmember = null;

        // retrieve the DomainMember instance corresponding to the mgrType and
        // mgrName
        try {
            dmember = CxContext.domainStateManager.getMember(mgrName, mgrType);
        } catch(DomainStateException dex) {
            throw new ICwServerException(dex.getMessage(),
                dex.getExceptionObject().getMsgNumber(), 4, 0);
        }
        if (dmember == null) {
            CxExceptionObject eeo = CxContext.msgs.generateMsg(
                26005,
                CxMsgFormat.XRD_INFO,
                mgrName,
                SystemManagementUtil.getComponentString(mgrType));

            throw new ICwServerException(eeo.getMsg(), 26005, 4, 0);

        }

        stateParam = dmember.getStateMonitoring();

        return stateParam;
    }


    /**
     * deletes persistent statistics for all persistent manager types between
     * fromDate and toDate
     *
     * @param fromDate      from DateDef
     * @param toDate        to DateDef
     * @return boolean      true on success
     */
    public boolean IdeleteStatisticsForDuration(DateDef fromDate, DateDef toDate)
        throws ICwServerException {

        // check the trace status to optimize on trace(...)
        if (PersistentMonitorHandler.isTraceEnabled(4)) {
            PersistentMonitorHandler.trace("calling IdeleteStatisticsFor"
                + "Duration()");
        }

        if (checkValidDateDef(fromDate) && checkValidDateDef(toDate)) {

            // No order between the two dates is checked. The timestamps are passed to each store
            // in the order given.
            Date fromTime = ScheduleEvent.getDate(fromDate);
            Date toTime = ScheduleEvent.getDate(toDate);

            Timestamp firstDate = new Timestamp(fromTime.getTime());
            Timestamp secondDate = new Timestamp(toTime.getTime());

            PersistentMonitorCollaborations pmc = new PersistentMonitorCollaborations();
            PersistentMonitorConnectors pmcc = new PersistentMonitorConnectors();
            PersistentMonitorServer pms = new PersistentMonitorServer();

            CxVector varr = new CxVector();
            varr.addElement(firstDate);
            varr.addElement(secondDate);

            // The three stores are cleared one after another. A failure stops the ones that
            // follow, while rows already deleted stay deleted.
            try {
                pmc.deleteForDuration(varr);
                pmcc.deleteForDuration(varr);
                pms.deleteForDuration(varr);
            } catch(PersistentMonitorCollaborationsException pex) {
                CxExceptionObject eeo = CxContext.msgs.generateMsg(
                    pex.getExceptionObject().getMsgNumber(),
                    CxMsgFormat.XRD_INFO,
                    pex.errorMessage);

                throw new ICwServerException(eeo.getMsg(),
                    pex.getExceptionObject().getMsgNumber(), 4, 0);

            } catch(PersistentMonitorConnectorsException pex) {
                CxExceptionObject eeo = CxContext.msgs.generateMsg(
                    pex.getExceptionObject().getMsgNumber(),
                    CxMsgFormat.XRD_INFO,
                    pex.errorMessage);

                throw new ICwServerException(eeo.getMsg(),
                    pex.getExceptionObject().getMsgNumber(), 4, 0);

            } catch(PersistentMonitorServerException pex) {
                CxExceptionObject eeo = CxContext.msgs.generateMsg(
                    pex.getExceptionObject().getMsgNumber(),
                    CxMsgFormat.XRD_INFO,
                    pex.errorMessage);

                throw new ICwServerException(eeo.getMsg(),
                    pex.getExceptionObject().getMsgNumber(), 4, 0);
            }
        } else {
            CxExceptionObject eeo = CxContext.msgs.generateMsg(
                26034,
                CxMsgFormat.XRD_INFO);

            throw new ICwServerException(eeo.getMsg(), 26034, 4, 0);

        }

        return true;
    }

    /**
     * deletes state persistence statistics for all manager types between
     * fromDate and toDate
     *
     * @param fromDate      from DateDef
     * @param toDate        to DateDef
     * @return boolean      true on success
     */
    public boolean IdeleteStateChangeLogForDuration(DateDef fromDate, DateDef toDate)
        throws ICwServerException {

        // check the trace status to optimize on trace(...)
        if (PersistentMonitorHandler.isTraceEnabled(4)) {
            PersistentMonitorHandler.trace("calling IdeleteStateChange"
                + "LogForDuration()");
        }
        ComponentStateLog csl = new ComponentStateLog();

        if (checkValidDateDef(fromDate) && checkValidDateDef(toDate)) {
            Date fromTime = ScheduleEvent.getDate(fromDate);
            Date toTime = ScheduleEvent.getDate(toDate);

            Timestamp firstDate = new Timestamp(fromTime.getTime());
            Timestamp secondDate = new Timestamp(toTime.getTime());

            CxVector varr = new CxVector();
            varr.addElement(firstDate);
            varr.addElement(secondDate);

            try {
                csl.deleteForDuration(varr);
            } catch(ComponentStateLogException csex) {
                    CxExceptionObject eeo = CxContext.msgs.generateMsg(
                        csex.getExceptionObject().getMsgNumber(),
                        CxMsgFormat.XRD_INFO,
                        csex.errorMessage);

                    throw new ICwServerException(eeo.getMsg(),
                        csex.getExceptionObject().getMsgNumber(), 4, 0);
            }
        } else {
            CxExceptionObject eeo = CxContext.msgs.generateMsg(
                26034,
                CxMsgFormat.XRD_INFO);

            throw new ICwServerException(eeo.getMsg(), 26034, 4, 0);

        }
        return true;
    }

    /**
     * helper method to validate a DateDef object
     *
     * @param date      from DateDef
     * @return boolean  true on success
     */
    protected boolean checkValidDateDef(DateDef date) {

        // Month may be zero while year and day must be positive. Month counting from zero is
        // assumed. The timezone must be set and non-empty.
        if ((date.year > 0)
            && (date.month >= 0)
            && (date.day > 0)
            && (date.hour >= 0)
            && (date.minute >= 0)
            && (date.second >= 0)
            && (date.miliseconds >= 0)
            && (date.timezone != null)
            && (!date.timezone.equals("")))
            return true;
        return false;
    }

    /**
    * fetches persistent monitor values for the array of monitor names
    * specified in the RequiredMonitorNames[] structure.
    * Returns monitor values for each of the names requested in
    * the PersistentMonitors[] structure
    *
    * @param type          type of the manager
    * @param mgrName       name of the manager whose monitors need to be read
    * @param compName      name of the component
    * @param reqpmnArray   RequiredMonitorNames[]
    * @return              array of monitor values
    * @exception ICwServerException
    */
    public PersistentMonitors[] IpollPersistentStatistics(int type,
        String mgrName, String compName,
        RequiredMonitorNames[] reqpmnArray, DateDef fromDate, DateDef toDate)
        throws ICwServerException {

        // check the trace status to optimize on trace(...)
        if (PersistentMonitorHandler.isTraceEnabled(5)) {
            PersistentMonitorHandler.trace("calling IpollPersistentStatistics"
                + "() for " + mgrName);
        } else if (PersistentMonitorHandler.isTraceEnabled(4)) {
            PersistentMonitorHandler.trace("calling IpollPersistentStatistics"
                + "()");
        }


        Date fr = null;
        Date tDate = null;
        DateDef peristentDateDef = null;
        DateDef[] persistenceDates = null;

        String[] nameSet = null;
        Object[] methodObjects = null;
        String disposition = null;

        String currTotalCallValue = null;

        CxVector alobj = new CxVector(3);
        CxVector holder = null;
        Vector tmp = null;
        Hashtable hashrec = null;

        try {
            // Dates that fail validation raise message 26034 before any storage lookup is made.
            if (checkValidDateDef(fromDate) && checkValidDateDef(toDate)) {
                fr = ScheduleEvent.getDate(fromDate);
                tDate = ScheduleEvent.getDate(toDate);

                Timestamp startTime = new Timestamp(fr.getTime());
                Timestamp endTime = new Timestamp(tDate.getTime());


                alobj.addElement(mgrName);
                alobj.addElement(startTime);
                alobj.addElement(endTime);

                // based on type of manager, do the mapping
                switch(type) {
                    case 0:
                        PersistentMonitorServer pmg = new PersistentMonitorServer();
                        tmp = pmg.retrieveForDuration(alobj);
                        break;
                    case 1:
                        PersistentMonitorCollaborations pmc = new PersistentMonitorCollaborations();
                        tmp = pmc.retrieveForDuration(alobj);
                        break;
                    case 2:
                        PersistentMonitorConnectors pmd = new PersistentMonitorConnectors();
                        tmp = pmd.retrieveForDuration(alobj);
                        break;
                    default:
                        tmp = new Vector();
                        break;
                }
            } else {
                CxExceptionObject eeo = CxContext.msgs.generateMsg(
                    26034,
                    CxMsgFormat.XRD_INFO);

                throw new ICwServerException(eeo.getMsg(), 26034, 4, 0);
            }
        } catch(PersistentMonitorCollaborationsException pex) {
            CxExceptionObject eeo = CxContext.msgs.generateMsg(
                pex.getExceptionObject().getMsgNumber(),
                CxMsgFormat.XRD_INFO,
                pex.errorMessage);

            throw new ICwServerException(eeo.getMsg(),
                pex.getExceptionObject().getMsgNumber(), 4, 0);

        } catch(PersistentMonitorConnectorsException pex){
            CxExceptionObject eeo = CxContext.msgs.generateMsg(
                pex.getExceptionObject().getMsgNumber(),
                CxMsgFormat.XRD_INFO,
                pex.errorMessage);

            throw new ICwServerException(eeo.getMsg(),
                pex.getExceptionObject().getMsgNumber(), 4, 0);
        } catch(PersistentMonitorServerException pex){
            CxExceptionObject eeo = CxContext.msgs.generateMsg(
                pex.getExceptionObject().getMsgNumber(),
                CxMsgFormat.XRD_INFO,
                pex.errorMessage);

            throw new ICwServerException(eeo.getMsg(),
                pex.getExceptionObject().getMsgNumber(), 4, 0);
        }

        // The result keeps the order of the requested names, one entry per name.
        PersistentMonitors[] savePmArr = new PersistentMonitors[reqpmnArray.length];

        for (int pmInst = 0; pmInst < reqpmnArray.length; pmInst++) {
            // initialize the PersistentMonitorValues array
            PersistentMonitorValues[] pmvArr = new PersistentMonitorValues[tmp.size()];
            for (int recInst = 0; recInst < tmp.size(); recInst++) {
                // get the record for this instance
                hashrec = (Hashtable) tmp.elementAt(recInst);
                Object temp = hashrec.get(reqpmnArray[pmInst].name);
                String persistentValue = (temp == null) ? null : ((Integer) temp).toString();

                java.sql.Timestamp sts = (java.sql.Timestamp) hashrec.get("statTimeStamp");

                // Timestamp keeps sub-second precision in its nanos field, and getTime()
                // already includes the whole milliseconds of the nanos, so it is used as is
                // when the DateDef is built.
                Date tdPersistence = new Date(sts.getTime());

                peristentDateDef = ScheduleEvent.getDateDef(tdPersistence);

                // put this in persistent monitor value structure instance
                pmvArr[recInst] = new PersistentMonitorValues(persistentValue,
                    peristentDateDef);
            }
            savePmArr[pmInst] = new PersistentMonitors(reqpmnArray[pmInst].name, pmvArr);
        }
        return savePmArr;
    }

    /**
    * reset all the monitors of the requested type and name monior subtrrees
    *
    * @param type          type of the Component
    * @param compName      name of the Component
    * @param field         currently not used.
    * @return boolean      true on success
    */
    public boolean IresetStatistics(int type, String compName, String field)
        throws ICwServerException {
        Object[] methodObjects = null;
        DomainMember[] members = null;
        DomainMember member = null;
        String monitorName = null;
        Object monitorObject = null;
        long val;

        if (PersistentMonitorHandler.isTraceEnabled(5)) {
            PersistentMonitorHandler.trace("calling IresetStatistics"
                + "() for " + compName);
        } else if (PersistentMonitorHandler.isTraceEnabled(4)) {
            PersistentMonitorHandler.trace("calling IresetStatistics()");
        }

        // validate component type
        if ((type != 0)
            && (type != 1)
            && (type != 2)) {

            CxExceptionObject eeo = CxContext.msgs.generateMsg(
                26032,
                CxMsgFormat.XRD_INFO,
                SystemManagementUtil.getComponentString(type));

            throw new ICwServerException(eeo.getMsg(), 26032, 4, 0);

        }

        try {
            switch(type) {

                case 0:

                    // get all the collaboration members and for each of those
                    // get the relevant monitors, take the difference, and reset
                    // offset with that value

                    members = CxContext.domainStateManager.getMembers(1);

                    for(int m = 0; m < members.length; ++m) {
                        monitorName = members[m].getName();

                        // reset failedEvents
                        try {
                            monitorName = "failedEvents";
                            val = new Long( (String) members[m].getValue(
                                monitorName)).longValue();

                            monitorName = "CollabNumOfEventsFailed";
                            members[m].getMonitor(monitorName).setResetOffset(val);


                            monitorName = "totalEvents";
                            val = new Long( (String) members[m].getValue(
                                monitorName)).longValue();

                            monitorName = "CollabNumOfEventsProc";
                            members[m].getMonitor(monitorName).setResetOffset(val);


                            monitorName = "totalCalls";
                            val = new Long( (String) members[m].getValue(
                                monitorName)).longValue();

                            monitorName = "CollabNumOfAccessEvents";
                            members[m].getMonitor(monitorName).setResetOffset(val);


                            monitorName = "failedCalls";
                            val = new Long( (String) members[m].getValue(
                                monitorName)).longValue();

                            monitorName = "CollabNumOfFailedAccessEvents";
                            members[m].getMonitor(monitorName).setResetOffset(val);

                        } catch(MonitorNotFoundException mex) {
                                continue;
                        }
                    }
                    break;

                case 1:

                    try {
                        member = CxContext.domainStateManager.getMember(compName, type);
                    } catch(DomainStateException dex) {
                        throw new ICwServerException(dex.getMessage(),
                            dex.getExceptionObject().getMsgNumber(), 4, 0);
                    }

                    if (member == null) {
                        CxExceptionObject eeo = CxContext.msgs.generateMsg(
                            26005,
                            CxMsgFormat.XRD_INFO,
                            compName,
                            SystemManagementUtil.getComponentString(type));

                        throw new ICwServerException(eeo.getMsg(), 26005, 4, 0);

                    }

                    // This value is overwritten straight away by the first monitor name.
                    monitorName = member.getName();


                    // reset failedEvents
                    monitorName = "failedEvents";
                    val = new Long( (String) member.getValue(
                        monitorName)).longValue();

                    monitorName = "CollabNumOfEventsFailed";
                    member.getMonitor(monitorName).setResetOffset(val);


                    monitorName = "totalEvents";
                    val = new Long( (String) member.getValue(
                        monitorName)).longValue();

                    monitorName = "CollabNumOfEventsProc";
                    member.getMonitor(monitorName).setResetOffset(val);


                    monitorName = "totalCalls";
                    val = new Long( (String) member.getValue(
                        monitorName)).longValue();

                    monitorName = "CollabNumOfAccessEvents";
                    member.getMonitor(monitorName).setResetOffset(val);


                    monitorName = "failedCalls";
                    val = new Long( (String) member.getValue(
                        monitorName)).longValue();

                    monitorName = "CollabNumOfFailedAccessEvents";
                    member.getMonitor(monitorName).setResetOffset(val);

                    break;

                case 2:

                    try {
                        member = CxContext.domainStateManager.getMember(compName, type);
                    } catch(DomainStateException dex) {
                        throw new ICwServerException(dex.getMessage(),
                            dex.getExceptionObject().getMsgNumber(), 4, 0);
                    }


                    if (member == null) {
                        CxExceptionObject eeo = CxContext.msgs.generateMsg(
                            26005,
                            CxMsgFormat.XRD_INFO,
                            compName,
                            SystemManagementUtil.getComponentString(type));

                        throw new ICwServerException(eeo.getMsg(), 26005, 4, 0);

                    }

                    monitorName = member.getName();

                    // reset totalBusObjSent
                    monitorName = "totalBusObjSent";
                    val = new Long( (String) member.getValue(
                        monitorName)).longValue();

                    monitorName = "TotalBusObjSentStat";
                    member.getMonitor(monitorName).setResetOffset(val);


                    monitorName = "totalBusObjRcvd";
                    val = new Long( (String) member.getValue(
                        monitorName)).longValue();

                    monitorName = "TotalBusObjRcvdStat";
                    member.getMonitor(monitorName).setResetOffset(val);
                    break;

                    // else case covered when evaluating type earlier
                default:
                    break;
            } // end of switch
        } catch (MonitorNotFoundException monitorNotFoundException) {
            CxExceptionObject eob = CxContext.msgs.generateMsg(26017,
                CxMsgFormat.XRD_INFO,
                monitorName);
            throw new ICwServerException(eob.getMsg(),
                monitorNotFoundException.getExceptionObject().getMsgNumber(), 4, 0);
        } catch (InvalidMonitorTypeException invalidMonitorTypeException) {
            CxExceptionObject eob = CxContext.msgs.generateMsg(26015,
                CxMsgFormat.XRD_INFO,
                monitorName);
            throw new ICwServerException(eob.getMsg(),
                invalidMonitorTypeException.getExceptionObject().getMsgNumber(), 4, 0);
        } catch(MethodNotImplementedException methodNotImplementedException ) {
            CxExceptionObject eob = CxContext.msgs.generateMsg(
                methodNotImplementedException. getExceptionObject().getMsgNumber(),
                CxMsgFormat.XRD_INFO);
            throw new ICwServerException(eob.getMsg(),
                methodNotImplementedException.getExceptionObject().getMsgNumber(), 4, 0);
        } catch (IndirectGetMethodException indirectGetMethodException) {
            CxExceptionObject eob = CxContext.msgs.generateMsg(26012,
                CxMsgFormat.XRD_INFO,
                monitorName);

            throw new ICwServerException(eob.getMsg(),
                26012, 4, 0);
        }
        // if we get to this point, everything went ok, return true
        return true;
    }

    /**
    * fetches the state change log of the component of the given type and
    * name between fromDate and toDate
    *
    * @param type          type of the component
    * @param mgrName       name of the component whose state changes are read
    * @param compName      currently not used
    * @return              array of state change values
    * @exception ICwServerException
    */
    public StateChangeValues[] IgetStateChangeLog(int type, String mgrName,
        String compName, DateDef fromDate, DateDef toDate)
        throws ICwServerException {


        // check the trace status to optimize on trace(...)
        if (PersistentMonitorHandler.isTraceEnabled(5)) {
            PersistentMonitorHandler.trace("calling IgetStateChangeLog"
                + "() for " + mgrName);
        } else if (PersistentMonitorHandler.isTraceEnabled(4)) {
            PersistentMonitorHandler.trace("calling IgetStateChangeLog"
                + "()");
        }


        // The dates are checked before the type, so invalid dates raise message 26034 even when
        // the type is also out of range.
        if (checkValidDateDef(fromDate) && checkValidDateDef(toDate)) {
            // verify correctness of the component type
            if ((type != 0)
                && (type != 1)
                && (type != 2)
                && (type != 3)) {

                CxExceptionObject eeo = CxContext.msgs.generateMsg(
                    26031,
                    CxMsgFormat.XRD_INFO,
                    SystemManagementUtil.getComponentString(type));

                throw new ICwServerException(eeo.getMsg(), 26031, 4, 0);

            }


            Date fr = ScheduleEvent.getDate(fromDate);
            Date tDate = ScheduleEvent.getDate(toDate);

            Timestamp startTime = new Timestamp(fr.getTime());
            Timestamp endTime = new Timestamp(tDate.getTime());

            ComponentStateLog cs = new ComponentStateLog();

            // create a Vector of 4 elements
            // first - type of manager
            // second - name of the component whose persistence is required
            // third and fourth - from and to date respecticely
            CxVector alobj = new CxVector(4);
            Object[] methodObjects = null;

            alobj.addElement(new Integer(type));
            alobj.addElement(mgrName);

            alobj.addElement(startTime);
            alobj.addElement(endTime);
            try {
                return cs.retrieveForDuration(alobj);
            } catch(ComponentStateLogException csex) {
                CxExceptionObject eeo = CxContext.msgs.generateMsg(
                    csex.getExceptionObject().getMsgNumber(),
                    CxMsgFormat.XRD_INFO,
                    csex.errorMessage);

                throw new ICwServerException(eeo.getMsg(),
                    csex.getExceptionObject().getMsgNumber(), 4, 0);

            }

        } else {
            CxExceptionObject eeo = CxContext.msgs.generateMsg(
                26034,
                CxMsgFormat.XRD_INFO);

            throw new ICwServerException(eeo.getMsg(), 26034, 4, 0);
        }
    }


    /**
     * handles SOAP requests for sysmulti
     *
     * @param  XMLrequest   XML request document
     * @return XMLresponse  XML response in a string, or null if the response
     *                      is not a document
     * @throws ICwServerException if there is a failure during server side
     *                    processing of XMLrequest
     */
    public String IsysMonProcessXMLRequest(String XMLrequest)
        throws ICwServerException {

        String XMLresponse = null;
        try {
            Node n = DOMBuilder.newInstance()
                .build(new StringReader(XMLrequest))
                .getDocument();
            SysMonXmlAdapter adapter = new SysMonXmlAdapter();
            Node retNode = adapter.handleSOAPRequest(n);

            StringWriter writer = null;
            BaseMarkupSerializer ser = null;
            Document soapDoc = null;

            // Only a document node is serialized; any other node type leaves the writer null, so
            // null is returned.
            if (retNode.getNodeType() ==  Node.DOCUMENT_NODE) {
                soapDoc = (Document) retNode;
                OutputFormat fmt = new OutputFormat(soapDoc);
                writer = new StringWriter();
                ser = new XMLSerializer(writer, fmt);
                ser.asDOMSerializer();
                // Only the document element is written out, not the whole document node.
                ser.serialize(
                    ((Document)retNode).getDocumentElement());
            }
            if (writer != null)
                XMLresponse = writer.toString();
        } catch (IOException e) {
            CxExceptionObject eob = CxContext.msgs.generateMsg(
                26038,
                CxMsgFormat.XRD_ERROR,
                e.getMessage());

            throw new ICwServerException(eob.getMsg(),
                eob.getMsgNumber(), 4, 0);
        }catch (DOMException e) {
            CxExceptionObject eob = CxContext.msgs.generateMsg(
                26038,
                CxMsgFormat.XRD_ERROR,
                e.getMessage());

            throw new ICwServerException(eob.getMsg(),
                eob.getMsgNumber(), 4, 0);
        }
        return XMLresponse;
    }
}
