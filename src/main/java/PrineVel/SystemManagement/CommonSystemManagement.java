/*
 * Defines the shared vocabulary and control contract for managed components. The int codes cover
 * control actions, client kinds, status states and component types. Parallel string arrays turn a
 * code into display text by using the code as an array index. The methods let a caller drive a
 * component through the control actions, read its status, get and set named properties, and read
 * its identity.
 */
package PrineVel.SystemManagement;

import PrideTia.ICxServerError;

import java.util.Enumeration;

public interface CommonSystemManagement
{
  // standard copyright header
  static final String copyright = "(C) Copyright Example Vendor 1997, 2003.";

  // control states
  static final int FIRST_ACTION = 0;
  /**
   * Action codes run from 0 to 4, bracketed by FIRST_ACTION and LAST_ACTION. Each code indexes
   * ACTION_STRINGS in the same order, so PAUSE, which is 2, gives "PAUSE".
   */
  static final int START = 0;
  static final int STOP = 1;
  static final int PAUSE = 2;
  static final int CONTINUE = 3;
  static final int TERMINATE = 4;
  static final int LAST_ACTION = 4;

  // control types
  static final int LOCAL_CLIENT = 0;
  /**
   * Two client kinds: LOCAL_CLIENT is 0 and NON_LOCAL_CLIENT is 1.
   */
  static final int NON_LOCAL_CLIENT = 1;

  // human readable control state strings
  static final String[] ACTION_STRINGS = {"START", "STOP", "PAUSE", "CONTINUE", "TERMINATE"};

  // status states
  static final int INITIALIZING = 0;
  /**
   * Status codes 0 to 13 index STATUS_STRINGS in the same order, so RETRYING, which is 9, gives
   * "Retrying". ALL_STATUS is 13 and maps to the last entry, "AllStatus".
   */
  static final int INITIALIZED = 1;
  static final int STARTING = 2;
  static final int RESUMING = 3;
  static final int ACTIVE = 4;
  static final int STOPPING = 5;
  static final int INACTIVE = 6;
  static final int PAUSING = 7;
  static final int PAUSED = 8;
  static final int RETRYING = 9;
  static final int UNAVAILABLE = 10;
  static final int UNKNOWN = 11;
  static final int RECOVERING = 12;
  static final int ALL_STATUS = 13;


  // human readable status state strings
  static final String[] STATUS_STRINGS = {
    "Initializing",
    "Inititialized",
    "Starting",
    "Resuming",
    "Active",
    "Stopping",
    "Inactive",
    "Pausing",
    "Paused",
    "Retrying",
    "Unavailable",
    "Unknown",
    "Recovering",
    "AllStatus"};

  // component types
  static final int SERVER = 0;
  /**
   * SERVER shares the value 0 with FIRST_COMPONENTTYPE. LAST_COMPONENTTYPE is 9, so ALL_TYPE, at
   * 10, lies outside the range it bounds. Codes 0 to 9 index COMPONENT_STRINGS in the same order,
   * so CONNECTOR, which is 4, gives "Connector".
   */
  static final int FIRST_COMPONENTTYPE = 0;
  static final int COLLABORATION = 1;
  static final int CONNECTOR_CONTROLLER = 2;
  static final int CONNECTOR_AGENT = 3;
  static final int CONNECTOR = 4;
  static final int APPLICATION = 5;
  static final int NATIVE_MAP = 6;
  static final int RELATIONSHIP_DEFINITION = 7;
  static final int SNMP_AGENT = 8;
  static final int WEB_GATEWAY = 9;
  static final int ALL_TYPE = 10;
  static final int LAST_COMPONENTTYPE = 9;

  // subsystem names
  static final String SUBSYS_NAME_SERVER = "Server";
  /**
   * Some of these names match COMPONENT_STRINGS entries exactly; for example, SUBSYS_NAME_AGENT
   * equals index 3, "ConnectorAgent". Others, such as SUBSYS_NAME_SERVER_CONFIG, appear in no
   * array.
   */
  static final String SUBSYS_NAME_COLLABORATION = "Collaboration";
  static final String SUBSYS_NAME_CONTROLLER = "ConnectorController";
  static final String SUBSYS_NAME_AGENT = "ConnectorAgent";
  static final String SUBSYS_NAME_CONNECTOR = "Connector";
  static final String SUBSYS_NAME_APPLICATION ="Application";
  static final String SUBSYS_NAME_COLLABORATION_OBJECT = "CollaborationObject";
  static final String SUBSYS_NAME_NATIVE_MAP = "NativeMap";
  static final String SUBSYS_NAME_RELATIONSHIP = "Relationship";
  static final String SUBSYS_NAME_SNMP_AGENT = "SNMPAgent";
  static final String SUBSYS_NAME_WEBGATEWAY = "WebGateway";
  static final String SUBSYS_NAME_BENCHMARK = "BenchMark";
  static final String SUBSYS_NAME_PERFORMANCE = "PerfMonitors";
  static final String SUBSYS_NAME_FLOWCONTROL = "FLOWCONTROL";
  static final String SUBSYS_NAME_SCHEDULE = "Schedule";
  static final String SUBSYS_NAME_BUSINESS_OBJECT = "Business Object Definition";
  static final String SUBSYS_NAME_DB_CONNECTION = "DB Connection";
  static final String SUBSYS_NAME_COLLABORATION_TEMPLATE = "Collaboration Template";
  static final String SUBSYS_NAME_SYSTEM_DEFAULT_RELN = "System Default Relationship";
  static final String SUBSYS_NAME_SERVER_CONFIG = "Server Configuration";


  // human readable component type strings
  static final String[] COMPONENT_STRINGS = {
    "Server",
    "Collaboration",
    "ConnectorController",
    "ConnectorAgent",
    "Connector",
    "Application",
    "NativeMap",
    "Relationship",
    "SNMPAgent",
    "WebGateway",
    "BenchMark",
    "AllTypes",
    "PerfMonitors",
    "CollaborationObject",
    "FLOWCONTROL"};

  /**
   * Each of the five control operations may fail with ICxServerError. This pairs with the action
   * codes, except that TERMINATE corresponds to Ishutdown.
   */
  void Istart() throws ICxServerError;
  void Istop() throws ICxServerError;
  void Ipause() throws ICxServerError;
  void Icontinue() throws ICxServerError;
  void Ishutdown() throws ICxServerError;

  /**
   * Reads declare no checked exception. Among the property methods, only IsetProperty can raise
   * ICxServerError.
   */
  int IgetStatus();
  String IgetStatusString();
  Enumeration IgetPropertyNames();
  String IgetProperty(String name);
  void IsetProperty(String name, String value) throws ICxServerError;

  /**
   * The type is returned as a String, not as one of the int component codes above.
   */
  String IgetName();
  String IgetType();
  String IgetVersion();

}
