package PrineVel.SystemManagement;

import PrineVel.CxContext;
import PrineVel.CxExceptionObject;
import PrineVel.CxVector;
import PrineVel.CxVersion;
import PrineVel.EngineGlobals;
import PrineVel.Exceptions.ComponentStateLogException;
import PrineVel.Exceptions.ComponentStateStatsConfigException;
import PrineVel.Exceptions.CxEngineObjectNotFound;
import PrineVel.Exceptions.IndirectGetMethodException;
import PrineVel.Exceptions.InvalidMonitorTypeException;
import PrineVel.Exceptions.MethodNotImplementedException;
import PrineVel.Exceptions.MonitorNotFoundException;
import PrineVel.PersistentServices.ComponentStateLog;
import PrineVel.PersistentServices.ComponentStateStatsConfig;
import PrineVel.CxMsgFormat;

import java.lang.reflect.InvocationTargetException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Hashtable;

// This object represents a domain component defined in the business integration system domain.
// The monitors contained within an object represents the performance monitors of the object.

public class DomainMember implements Cloneable, MonitorConstants
{
  // standard copyright header
  private static final String copyright = "(C) Copyright Example Vendor 1997, 2003.";

  /**
   * Fully qualified names used to compare the return type of indirect get methods.
   */
  private static final String MONITOR_CLASS_PATH = "PrineVel.SystemManagement.Monitor";
  private static final String STRING_CLASS_PATH = "java.lang.String";

  private int type;
  private String version;
  private String name;
  private MemberStatus status;
  /**
   * -1 means "not yet loaded"; getSnapshotFrequency reads the database only while it holds -1.
   */
  private int snapshotFrequency = -1;
  /**
   * null means "not yet loaded"; getStateMonitoring reads the database only while it is null.
   */
  private String stateMonitoring = null;
  protected ComponentStateStatsConfig compStateStatsConfigHelper = null;
  protected ComponentStateLog compStateLogHelper = null;
  protected Hashtable monitorsTable;
  /**
   * Runtime class of this object, so indirect get methods are looked up on subclasses too.
   */
  protected Class theClass;

  public DomainMember(String aName, String aVersion, int aType)
  {
    name = aName;
    version = aVersion;
    type = aType;
    // New members start as UNKNOWN with a placeholder cause.
    status = new MemberStatus(CommonSystemManagement.UNKNOWN, new CxExceptionObject("", 0, 0, "Unknown"));
    monitorsTable = new Hashtable(10);
    theClass = getClass();
  }

  // Need to convert CxVersion to String to support backward compatibility...
  public DomainMember(String aName, CxVersion aVersion, int aType)
  {
    name = aName;
    if (aVersion == null)
    {
      // A null version defaults to 1.0.0 before being stored as a string.
      aVersion = new CxVersion(1, 0, 0);
    }

    version = aVersion.toString();
    type = aType;
    status = new MemberStatus(CommonSystemManagement.UNKNOWN, new CxExceptionObject("", 0, 0, "Unknown"));
    monitorsTable = new Hashtable(10);
    theClass = getClass();
  }

  public DomainMember(String aName, String aVersion, int aType, MemberStatus aStatus)
  {
    name = aName;
    version = aVersion;
    type = aType;
    status = aStatus;
    monitorsTable = new Hashtable(10);
    theClass = getClass();
  }

  // Update the state of the domain member and notify all the registered
  // listeners
  public void update(MemberStatus aStatus)
  {
    // Domain object in the domain state manager
    DomainStateManager lDomainState = CxContext.domainStateManager;

    // Trace level 1 must be enabled to build the message, avoiding string work when tracing is
    // off.
    if(lDomainState.isTraceEnabled(1))
    {
      String lCompName = SystemManagementUtil.getComponentString(type);
      String lMessage="State of component "+name+", type = "+lCompName + " and version = "+version+", updated to state = " + SystemManagementUtil.getStatusString(aStatus.status);
      lDomainState.trace(lMessage );
    }

    // Set the new state of the component.
    status = aStatus;

    // Let the domain state manager invoke the listeners with the new state.
    lDomainState.notifyListener(this);

    // Only server, collaboration, controller and agent types get state log rows.
    if(type == CommonSystemManagement.SERVER || type == CommonSystemManagement.COLLABORATION
       || type == CommonSystemManagement.CONNECTOR_CONTROLLER || type == CommonSystemManagement.CONNECTOR_AGENT)
    {
      updateComponentStateLog();
    }

    // Persistent monitoring is only refreshed while the engine status is 1 and no shutdown is
    // pending.
    int lCurrentStatus = EngineGlobals.getEngine().getStatus();

    // Only an active engine (status 1) records persistent monitoring.
    if (lCurrentStatus == 1)
    {
      if (!PersistentMonitorHandler.getShutdownFlag())
      {
        if(type == CommonSystemManagement.SERVER || type == CommonSystemManagement.COLLABORATION
           || type == CommonSystemManagement.CONNECTOR_CONTROLLER || type == CommonSystemManagement.CONNECTOR_AGENT)
        {
          updatePersistentMonitoring();
        }
      }
    }
  }

  public void updateComponentStateLog()
  {
    CxVector lRowData = null;

    // Create a  vector for the component state log row.
    lRowData = new CxVector(5);

    if (compStateLogHelper == null)
    {
      compStateLogHelper = new ComponentStateLog();
    }

    // A row is written only when state monitoring equals "StateMonitoringEnabled";
    // getStateMonitoring may query the database on first use.
    if (getStateMonitoring() != null &&
        getStateMonitoring().equals("StateMonitoringEnabled"))
    {
      // Row order is timestamp, type, name, version, status code.
      lRowData.addElement(new Timestamp((status.timeStamp).getTime()));

      lRowData.addElement(new Integer(type));

      lRowData.addElement(name);

      lRowData.addElement(version);

      lRowData.addElement(new Integer(status.status));

      try
      {
        compStateLogHelper.insertStateLog(lRowData);
      }
      catch (ComponentStateLogException e)
      {
        // Log insert failures are reported, not thrown, so status updates carry on.
        PersistentMonitorHandler.handleException(e.getExceptionObject().getMsgNumber(), null, null);
      }
    }
  }

  //Override default object clone method.
  public Object clone()
  {
    // Need to send String type version, as status line has string type version...
    return (new DomainMember(getName(), getVersion(), getType(), getMemberStatus()));
  }

  // Add a monitor with default enabled state.
  public Monitor addMonitor(String monitorName, int monitorValType)
    throws InvalidMonitorTypeException
  {
    // Convenience form; new monitors are enabled.
    return addMonitor(monitorName, true, monitorValType);
  }

  public Monitor addMonitor(String monitorName, Monitor mon)
  {
    // Replaces any monitor of the same name without checking its type.
    monitorsTable.put(monitorName, mon);
    return mon;
  }

  // Use the value type specifier to determine which monitor
  // creation method to use, dispatch.
  public Monitor addMonitor(String monitorName, boolean enabled, int monitorValType)
    throws InvalidMonitorTypeException
  {
    Monitor newMon = null;

    // Typed monitors start from these defaults: 0, 0, null, and an empty group. The enabled flag
    // is ignored here.
    int theInt = 0;
    long theLong = 0;
    GroupMonitor[] groupMonitors = new GroupMonitor[0];
    String theString = null;
    switch(monitorValType)
    {
      // Type codes must match the codes used in getValue.
      case 2: // string
        newMon = addStringMonitor(monitorName, theString);
        break;
      case 3: // integer
        newMon = addIntMonitor(monitorName, theInt);
        break;
      case 4: // long
        newMon = addLongMonitor(monitorName, theLong);
        break;
      case 1: // indirect get
        newMon = addIndirectGetMonitor(monitorName, theString);
        break;
      case 0: // group
        newMon = addGroupMonitor(monitorName, groupMonitors);
        break;
      default:
          throw new InvalidMonitorTypeException(CxContext.msgs.generateMsg(26009, CxMsgFormat.XRD_INT_ERROR));
    }

    return newMon;
  }

  // Creates a string monitor with default enabled state.
  public StringMonitor addStringMonitor(String monitorName, String val)
  {
    return addStringMonitor(monitorName, val, true);
  }

  public StringMonitor addStringMonitor(String monitorName, String val, boolean enabled)
  {
    // Adding under an existing name replaces the old monitor.
    if (getMonitor(monitorName) != null)
    {
      monitorsTable.remove(monitorName);
    }
    StringMonitor mon = new StringMonitor(monitorName, val, enabled);
    monitorsTable.put(monitorName, mon);

    return mon;
  }

  // Creates an int monitor with default enabled state.
  public IntMonitor addIntMonitor(String monitorName, int val)
  {
    return addIntMonitor(monitorName, val, true);
  }

  public IntMonitor addIntMonitor(String monitorName, int val, boolean enabled)
  {
    if (getMonitor(monitorName) != null)
    {
      monitorsTable.remove(monitorName);
    }
    IntMonitor mon = new IntMonitor(monitorName, val, enabled);
    monitorsTable.put(monitorName, mon);

    return mon;
  }

  // Creates a long monitor with default enabled state.
  public LongMonitor addLongMonitor(String monitorName, long val)
  {
    return addLongMonitor(monitorName, val, true);
  }

  public LongMonitor addLongMonitor(String monitorName, long val, boolean enabled)
  {
    if (getMonitor(monitorName) != null)
    {
      monitorsTable.remove(monitorName);
    }
    LongMonitor mon = new LongMonitor(monitorName, val, enabled);
    monitorsTable.put(monitorName, mon);

    return mon;
  }

  // Creates an indirect get monitor with default enabled state.
  public IndirectGetMonitor addIndirectGetMonitor(String monitorName, String methodName)
  {
    return addIndirectGetMonitor(monitorName, methodName, true);
  }

  public IndirectGetMonitor addIndirectGetMonitor(String monitorName, String methodName, boolean enabled)
  {
    if (getMonitor(monitorName) != null)
    {
      monitorsTable.remove(monitorName);
    }
    IndirectGetMonitor mon = new IndirectGetMonitor(monitorName, methodName, enabled);
    monitorsTable.put(monitorName, mon);

    return mon;
  }

  // Creates a group monitor with default enabled state.
  public GroupMonitor addGroupMonitor(String monitorName, GroupMonitor[] groupMonitors)
  {
    return addGroupMonitor(monitorName, groupMonitors, true);
  }

  public GroupMonitor addGroupMonitor(String monitorName, GroupMonitor[] groupMonitors, boolean enabled)
  {
    if (getMonitor(monitorName) != null)
    {
      monitorsTable.remove(monitorName);
    }
    GroupMonitor mon = new GroupMonitor(monitorName, groupMonitors, enabled);
    monitorsTable.put(monitorName, mon);

    return mon;
  }

  // Remove a monitor
  public void removeMonitor(String theName)
  {
    monitorsTable.remove(theName);
  }

  // Retrieve the monitor value
  public Object getValue(String monitorName)
    throws InvalidMonitorTypeException,
           MethodNotImplementedException,
           IndirectGetMethodException,
           MonitorNotFoundException
  {
    // Numeric values come back as strings; group monitors return themselves; indirect monitors
    // call a method on this object.
    Monitor mon = getMonitor(monitorName);

    if (mon == null)
    {
      throw new MonitorNotFoundException(monitorName);
    }

    // Based on the monitor type, do the appropriate processing for
    // the monitor based on its type specifier.
    switch(mon.valueType)
    {
      case 0: // group
        return mon; // return the group monitor itself

      case 2: // string

        return ((StringMonitor)mon).value; // return the string monitor value

      case 3: // integer

        int i = ((IntMonitor)mon).value;
        return String.valueOf(i); // return an integer as a string

      case 4: // long

        long l = ((LongMonitor)mon).value;
        return String.valueOf(l); // return a long as a string

      case 1: // indirect get
        IndirectGetMonitor indMon = (IndirectGetMonitor)mon;

        // Need to acquire the method handle the first time through so a look-up
        // table can map this monitor name to the method handle for acquisition
        // of future monitor data. If this object fails, it indicates the
        // indirect method is not defined for this monitor.
        if (indMon.theMethod == null)
        {
          try
          {
            // The method handle is cached on the monitor, so the lookup and return type check
            // happen only once per monitor.
            indMon.theMethod = theClass.getMethod(indMon.value, null);
          }
          catch (NoSuchMethodException e)
          {
            throw new MethodNotImplementedException(CxContext.msgs.generateMsg(26010, CxMsgFormat.XRD_INT_ERROR));
          }

          // Evaluate the return type of the indirect method. 
          // This may be either a string, or an object of type monitor.
          String methodReturn = indMon.theMethod.getReturnType().getName();

          // Only methods returning Monitor or String are accepted.
          if ((!methodReturn.equals(MONITOR_CLASS_PATH)) &&
              (!methodReturn.equals(STRING_CLASS_PATH)))
          {
            // Indirect get method has an unsupported return type
            throw new MethodNotImplementedException(CxContext.msgs.generateMsg(26011, CxMsgFormat.XRD_INT_ERROR));
          }
        }

        try
        {
          // Exceptions thrown by the target method arrive as InvocationTargetException and are
          // rethrown as IndirectGetMethodException.
          return indMon.theMethod.invoke(this, null);
        }
        catch (InvocationTargetException e)
        {
          throw new IndirectGetMethodException(CxContext.msgs.generateMsg(26012, CxMsgFormat.XRD_INT_ERROR, e.toString()));
        }
        catch (IllegalAccessException e)
        {
          throw new IndirectGetMethodException(CxContext.msgs.generateMsg(26012, CxMsgFormat.XRD_INT_ERROR, e.toString()));
        }
        default:
            throw new InvalidMonitorTypeException(CxContext.msgs.generateMsg(26009, CxMsgFormat.XRD_INT_ERROR));
      }
  }

  // Retrieve the monitor object
  public Monitor getMonitor(String monitorName)
  {
    Monitor mon = null;

    mon = (Monitor)monitorsTable.get(monitorName);

    return mon;
  }

  // Retrieve the member type
  public int getType() { return type; }
  // Retrieve the member name
  public String getName() { return name; }
  // Retrieve the member version
  public String getVersion() { return version; }
  // Retrieve the member status
  public MemberStatus getMemberStatus() { return status;}
  // Retrieve the member status code
  public int getStatus()
  {
    // A null status reads as UNKNOWN instead of failing.
    if(status == null)
    {
      return CommonSystemManagement.UNKNOWN;
    }

    return status.status;
  }

  public CxExceptionObject getCause()
  {
    if (status == null)
      return null;
    // A non-null status never yields a null cause.
    if (status.cause == null) return (new CxExceptionObject("", 0, 0, "")); // never hand out a null cause
    return status.cause;
  }

  public Date getTimeStamp()
  {
    if (status == null)
    {
      return null;
    }

    return status.timeStamp;
  }
  public void setSnapshotFrequency(int newFrequency)
  {
    CxVector lRowData = null;
    CxVector rowIdInVec = null;
    boolean rowExist;

    try
    {
      //First, need to determine if there is an existing row in the DB for
      //the componentType/componentName combination.
      rowIdInVec = new CxVector(2);
      // The key is type plus name; the same vector is then extended into the full row.
      rowIdInVec.addElement(new Integer(type));
      rowIdInVec.addElement(name);

      if (compStateStatsConfigHelper == null)
      {
        compStateStatsConfigHelper = new ComponentStateStatsConfig();
      }

      // Insert or update is chosen by whether a row for this key exists.
      rowExist = compStateStatsConfigHelper.checkRowExists(rowIdInVec);

      // Create a vector for the component state stat config row.
      lRowData = rowIdInVec;
      lRowData.addElement(new Integer(newFrequency));

      //Do an insert or update based on whether a row exists for the item.
      if (!rowExist)
      {
        compStateStatsConfigHelper.insertSnapshotFrequency(lRowData);
      }
      else
      {
        compStateStatsConfigHelper.updateSnapshotFrequency(lRowData);
      }
      //Set it locally too.
      snapshotFrequency = newFrequency;

      if (PersistentMonitorHandler.isTraceEnabled(3))
      {
        PersistentMonitorHandler.trace("Snapshot frequency for " +
            name + ": " + snapshotFrequency);
      }

      // Need to check the server status & shutdown pending status, if the
      // status is ACTIVE then only we have to  start monitoring because
      // snapshot frequency is changed after the Monitoring service is started.
      int lCurrentStatus = EngineGlobals.getEngine().getStatus();

      // The task is only rescheduled while the engine status is 1 and no shutdown is pending;
      // agents are not included here.
      if (lCurrentStatus == 1)
      {
        if (!PersistentMonitorHandler.getShutdownFlag())
        {
          if(type == CommonSystemManagement.SERVER || type == CommonSystemManagement.COLLABORATION
             || type == CommonSystemManagement.CONNECTOR_CONTROLLER)
          {
            updatePersistentMonitoring();
          }
        }
      }
    }
    catch (ComponentStateStatsConfigException e)
    {
      // On failure the cached value is left unchanged.
      PersistentMonitorHandler.handleException(e.getExceptionObject().getMsgNumber(), null, null);
    }
  }

  public int getSnapshotFrequency()
  {
    CxVector rowIdInVec = null;

    try
    {
      //First, need to determine if snapshotFrequency has already been
      //retrieved from the database and cached for this DomainMember.
      //If it has been, just return it, else retrieve it.
      if (snapshotFrequency == -1)
      {
        //Need to make a database request to get the SnapshotFrequency
        //for the componentType/componentName combination.
        rowIdInVec = new CxVector(2);
        rowIdInVec.addElement(new Integer(type));
        rowIdInVec.addElement(name);

        if (compStateStatsConfigHelper == null)
        {
          compStateStatsConfigHelper = new ComponentStateStatsConfig();
        }

        // The value returned from the database is cached; if it is -1 the next call queries again.
        snapshotFrequency = compStateStatsConfigHelper.retrieveSnapshotFrequency(rowIdInVec);
      }
    }
    catch (ComponentStateStatsConfigException e)
    {
      PersistentMonitorHandler.handleException(e.getExceptionObject().getMsgNumber(), null, null);
    }
    return snapshotFrequency;
  }

  public void setStateMonitoring(String newState)
  {
    CxVector lRowData = null;
    CxVector rowIdInVec = null;
    boolean rowExist;

    try
    {
      //First, need to determine if there is an existing row in the DB for
      //the componentType/componentName combination.
      rowIdInVec = new CxVector(2);
      rowIdInVec.addElement(new Integer(type));
      rowIdInVec.addElement(name);

      if (compStateStatsConfigHelper == null)
      {
        compStateStatsConfigHelper = new ComponentStateStatsConfig();
      }
      rowExist = compStateStatsConfigHelper.checkRowExists(rowIdInVec);

      // Create a vector for the component state stat config row.
      lRowData = rowIdInVec;
      lRowData.addElement(newState);

      //Do an insert or update based on whether a row exists for the item.
      if (!rowExist)
      {
        compStateStatsConfigHelper.insertStateMonitoring(lRowData);
      }
      else
      {
        compStateStatsConfigHelper.updateStateMonitoring(lRowData);
      }

      //Set it locally as well.
      stateMonitoring = newState;
    }
    catch (ComponentStateStatsConfigException e)
    {
      PersistentMonitorHandler.handleException(e.getExceptionObject().getMsgNumber(), null, null);
    }
  }

  public String getStateMonitoring()
  {
    CxVector rowIdInVec = null;

    try
    {
      //First, need to determine if monitoring state has already been
      //retrieved from the database and cached for this DomainMember.
      //If it has been, just return it, else retrieve it.
      if (stateMonitoring == null)
      {
        //Need to make a database request to get the state monitoring state
        //for the componentType/componentName combination.
        rowIdInVec = new CxVector(2);
        rowIdInVec.addElement(new Integer(type));
        rowIdInVec.addElement(name);

        if (compStateStatsConfigHelper == null)
        {
          compStateStatsConfigHelper = new ComponentStateStatsConfig();
        }
        // If the database returns null, the next call queries again.
        stateMonitoring = compStateStatsConfigHelper.retrieveStateMonitoring(rowIdInVec);
      }
    }
    catch (ComponentStateStatsConfigException e)
    {
      PersistentMonitorHandler.handleException(e.getExceptionObject().getMsgNumber(), null, null);
    }

    return stateMonitoring;
  }

  public void updatePersistentMonitoring()
  {
    PersistentMonitorHandler monitorHandler = null;
    try
    {
      monitorHandler = (PersistentMonitorHandler)(EngineGlobals.getEngine().getInterchangeObject("PersistentMonitorHandler"));

      // A missing handler is reported and monitoring is skipped.
      if (monitorHandler == null)
      {
        PersistentMonitorHandler.handleException(26033, null, null);
        return;
      }
    }
    catch (CxEngineObjectNotFound e)
    {
      // The persistent monitor handler is not registered with the engine.
      PersistentMonitorHandler.handleException(74,
        "PersistentMonitorHandler", "PersistentMonitorHandler");
        return;
    }

    // Register this member's status with the monitoring handler.
    PersistentMonitorHandler.updateStatusSchedulableElements(this);

    // Update the task scheduled for this member.
    PersistentMonitorHandler.manageTaskForDomainMember(this);
  }
}
