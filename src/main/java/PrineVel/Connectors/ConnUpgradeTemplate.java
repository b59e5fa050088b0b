/*
 * Upgrades a connector's parallel name, value and encryption-type arrays into property objects or
 * an XML document, and answers which update method and locations a property name belongs to. The
 * static name lists drive everything: upgradeToCxPropertyObject renames, drops and fills in
 * entries, appends missing new properties with defaults, then turns each entry into a property
 * through toPropertyObject. toPropertyObject uses the membership checks to pick an update method
 * and location flags. The getAllAttrs methods return separate add, delete and rename tables for
 * callers to apply themselves. This class only reads its static lists, so calls need no particular
 * order.
 */
package PrineVel.Connectors;

import PrineVel.CxProperty;
import PrineVel.CxPropertyAccessor;
import PrineVel.XMLServices.CxPropertyXMLDocHandler;

import FlowControl.FCSConstants;

import java.util.ArrayList;

public class ConnUpgradeTemplate {

   private final static String copyright = "(C) Copyright Sample Vendor 1997, 2003.";

    /**
     * toPropertyObject checks this list before the restart lists, so a name here is marked dynamic
     * even when it also appears in componentRestartProps or systemRestartProps (DeliveryTransport,
     * for one).
     */
    private static String[] runtimeUpdateableProps = {
        "AgentTraceLevel",
        "ControllerTraceLevel",
        "PollFrequency",
        "ControllerStoreAndForwardMode",
        "RestartRetryCount",
        "RestartRetryInterval",
        "OADAutoRestartAgent",
        "OADMaxNumRetry",
        "OADRetryTimeInterval",
        "MaxEventCapacity",
        "DeliveryTransport",
        "ConcurrentEventTriggeredFlows",
        "jms.MessageBrokerName",
        "jms.FactoryClassName",
        "jms.UserName",
        "jms.Password",
        "AgentConnections"

    };

    /**
     * Read only by isAutoComponentRestartable; toPropertyObject never consults it when choosing an
     * update method.
     */
    private static String[] autoComponentRestartProps = {

        "DeliveryTransport",
        "ConcurrentEventTriggeredFlows",
        "jms.MessageBrokerName",
        "jms.FactoryClassName",
        "jms.UserName",
        "jms.Password",
        "AgentConnections"
    };

    public static String[] componentRestartProps = {
        "LogAtInterchangeEnd",
        "MessageFileName",
        "PollStartTime",
        "PollEndTime",
        "CharacterEncoding",
        "ControllerEventSequencing",
        "ApplicationName",
        "JvmMaxHeapSize",
        "JvmMaxNativeStackSize",
        "JvmMinHeapSize",
        "Locale"

    };

    private static String[] systemRestartProps = {
        "DeliveryTransport",
        "ConcurrentEventTriggeredFlows",
        "jms.MessageBrokerName",
        "jms.FactoryClassName",
        "jms.UserName",
        "jms.Password",
        "AgentConnections",
        "DeliveryQueue",
        "AdminInQueue",
        "AdminOutQueue",
        "FaultQueue",
        "RequestQueue",
        "ResponseQueue",
        "SynchronousRequestQueue",
        "SynchronousResponseQueue"

    };

    private static String[] agentRestartProps = {
        "RepositoryDirectory",
        "WireFormat",
        "ContainerManagedEvents",
        "MonitorQueue",
        "jms.NumConcurrentRequests",
        "SourceQueue",
        "PollQuantity",
        "DuplicateEventElimination",
        "SynchronousRequestTimeout",
        "RFH2MessageDomain"
    };

    /**
     * Handed out as the array itself by getRuntimeUpdateableNoRefreshProps, so any change a caller
     * makes to it is seen by every later caller.
     */
    private static String[] runtimeUpdateableNoRefreshProps = {
        "AgentTraceLevel",
        "ControllerTraceLevel",
        "PollFrequency",
        "ControllerStoreAndForwardMode",
        "RestartRetryCount",
        "RestartRetryInterval",
        "OADAutoRestartAgent",
        "OADMaxNumRetry",
        "OADRetryTimeInterval",
        "MaxEventCapacity"
    };

    /**
     * Membership in this list, propsInAppEnd and propsInLocalConfig gives the three location flags
     * that toPropertyObject sets for standard properties.
     */
    private static String[] propsInControllerEnd = {
        "ControllerTraceLevel",
        "ControllerStoreAndForwardMode",
        "ApplicationName",
        "DeliveryTransport",
        "ConcurrentEventTriggeredFlows",
        "ControllerEventSequencing",
        "jms.FactoryClassName",
        "jms.UserName",
        "jms.Password",
        "OADRetryTimeInterval",
        "OADMaxNumRetry",
        "OADAutoRestartAgent",
        "CharacterEncoding",
        "AdminInQueue",
        "AdminOutQueue",
        "DeliveryQueue",
        "RequestQueue",
        "FaultQueue",
        "ResponseQueue",
        "SynchronousRequestQueue",
        "SynchronousResponseQueue",
        "MaxEventCapacity",
        "jms.NumConcurrentRequests",
        "jms.MessageBrokerName",
    };

    private static String[] propsInAppEnd = {
        "AgentTraceLevel",
        "ApplicationName",
        "CharacterEncoding",
        "DeliveryTransport",
        "MessageFileName",
        "PollStartTime",
        "PollEndTime",
        "PollFrequency",
        "RestartRetryCount",
        "RestartRetryInterval",
        "LogAtInterchangeEnd",
        "OADAutoRestartAgent",
        "AgentConnections",
        "Locale",
        "MonitorQueue",
        "SourceQueue",
        "ContainerManagedEvents",
        "DuplicateEventElimination",
        "PollQuantity",
        "RFH2MessageDomain"
    };

    private static String[] propsInLocalConfig = {
        "AgentTraceLevel",
        "ApplicationName",
        "CharacterEncoding",
        "DeliveryTransport",
        "MessageFileName",
        "PollStartTime",
        "PollEndTime",
        "PollFrequency",
        "LogAtInterchangeEnd",
        "jms.FactoryClassName",
        "jms.UserName",
        "jms.Password",
        "Locale",
        "RepositoryDirectory",
        "WireFormat",
        "AdminInQueue",
        "AdminOutQueue",
        "DeliveryQueue",
        "RequestQueue",
        "FaultQueue",
        "ResponseQueue",
        "SynchronousRequestQueue",
        "SynchronousResponseQueue",
        "MonitorQueue",
        "SourceQueue",
        "JvmMaxHeapSize",
        "JvmMinHeapSize",
        "JvmMaxNativeStackSize",
        "ContainerManagedEvents",
        "DuplicateEventElimination",
        "SynchronousRequestTimeout",
        "jms.NumConcurrentRequests",
        "jms.MessageBrokerName",
        "PollQuantity",
        "RFH2MessageDomain"
    };

    /**
     * Appended by upgradeToCxPropertyObject when no existing name matches, ignoring case.
     */
    private static String[] newPropsToAdd = {
        "Locale",
        "RepositoryDirectory",
        "WireFormat",
        "AdminInQueue",
        "AdminOutQueue",
        "DeliveryQueue",
        "RequestQueue",
        "FaultQueue",
        "ResponseQueue",
        "SynchronousRequestQueue",
        "SynchronousResponseQueue",
        "MonitorQueue",
        "SourceQueue",
        "ContainerManagedEvents",
        "DuplicateEventElimination",
        "JvmMaxHeapSize",
        "JvmMinHeapSize",
        "JvmMaxNativeStackSize",
        "MaxEventCapacity",
        "PollQuantity",
        "RFH2MessageDomain",
        "SynchronousRequestTimeout",
        "jms.NumConcurrentRequests",
        "jms.MessageBrokerName",
        "jms.FactoryClassName"
    };

    /**
     * Matched ignoring case; the three QueueManager entries also appear in propsToChangeName, and
     * the rename check runs first, so those entries are renamed rather than dropped.
     */
    private static String[] oldPropsToRemove = {
        "BrokerType",
        "QueueManager",
        "QueueManagerLogin",
        "QueueManagerPassword",
        "SupportedBusinessObjects",
        "LogFileName",
        "TraceFileName",
        "Anonymous Connections",
        "Listener Port",
        "CA Certificate Location",
        "GW Name",
        "Agent URL"
    };

    /**
     * Each row is old name then new name; the first row matching, ignoring case, wins, and two
     * different old names map onto jms.MessageBrokerName.
     */
    private static String[][] propsToChangeName = {
        {"ConcurrentRequests", "jms.NumConcurrentRequests"},
        {"Timeout", "SynchronousRequestTimeout"},
        {"jms.BrokerName", "jms.MessageBrokerName"},
        {"QueueManager", "jms.MessageBrokerName"},
        {"QueueManagerLogin", "jms.UserName"},
        {"QueueManagerPassword", "jms.Password"}
    };


    /**
     * These names feed the delete and rename tables returned by the getAllAttrs methods below.
     */
    public static final String REQUEST_TRANSPORT = "RequestTransport";

    public static final String PING_FREQUENCY = "PingFrequency";

    public static final String OLD_TRACE_LEVEL = "TraceLevel";

    public static final String AGENT_PROXY_TYPE = "AgentProxyType";

    public static final String MAX_THREAD_POOL_SIZE = "MaxThreadPoolSize";

    /**
     * Both lookups delegate to ConnectorConstants, which holds the defaults and the set of
     * standard names.
     */
    public static String getDefaultValue(String propName) {
        return ConnectorConstants.getDefaultValue(propName);
    }


    public static boolean isStandardProperty(String propName) {
        return ConnectorConstants.isStandardProperty(propName);
    }

    /**
     * Each is-check here and below scans its list with case-sensitive equals; a null name matches
     * nothing and returns false.
     */
    public static boolean isComponentRestartable(String propName) {
        for (int i = 0; i < componentRestartProps.length; i++)
            if (componentRestartProps[i].equals(propName))
                return true;
        return false;
    }

    public static boolean isControllerEndProp(String name) {
        for (int i = 0; i < propsInControllerEnd.length; i++)
            if (propsInControllerEnd[i].equals(name))
                return true;
        return false;
    }

    public static boolean isAppEndProp(String name) {
        for (int i = 0; i < propsInAppEnd.length; i++)
            if (propsInAppEnd[i].equals(name))
                return true;
        return false;
    }


    public static boolean isLocalConfigProp(String name) {
        for (int i = 0; i < propsInLocalConfig.length; i++)
            if (propsInLocalConfig[i].equals(name))
                return true;
        return false;
    }


    public static boolean isSystemRestartable(String name) {
        for (int i = 0; i < systemRestartProps.length; i++)
            if (systemRestartProps[i].equals(name))
                return true;
        return false;
    }


    public static boolean isUpdateableAtRuntime(String name) {
        for (int i = 0; i < runtimeUpdateableProps.length; i++) {
            if (runtimeUpdateableProps[i].equals(name))
                return true;
        }
        return false;
    }

    public static boolean isAutoComponentRestartable(String name) {
        for (int i = 0; i < autoComponentRestartProps.length; i++)
            if (autoComponentRestartProps[i].equals(name))
                return true;
        return false;
    }

    /**
     * Returns the private array itself rather than a copy, so callers must not modify it.
     */
    public static String[] getRuntimeUpdateableNoRefreshProps() {
        return runtimeUpdateableNoRefreshProps;
    }

    /**
     * Unlike the public checks, this and needNameChange compare ignoring case, so "brokertype"
     * counts as deprecated.
     */
    private static boolean isDeprecated(String name) {
        for (int i = 0; i < oldPropsToRemove.length; i++)
            if (name.equalsIgnoreCase(oldPropsToRemove[i]))
                return true;
        return false;
    }

    /**
     * Returns the new name for an old one, or null when no rename applies.
     */
    private static String needNameChange(String name) {
        for (int i = 0; i < propsToChangeName.length; i++) {
            if (name.equalsIgnoreCase(propsToChangeName[i][0]))
                return propsToChangeName[i][1];
        }
        return null;
    }

    /**
     * Conversion runs outside the try, so its exceptions propagate directly; the catch rethrows
     * the XML builder's exception unchanged, keyed by agentName.
     */
    public static String upgradeToXML(String protocol, String[] names, String[] values, Integer[] encrypt, String agentName) throws Exception {
        CxProperty[] props = upgradeToCxPropertyObject(protocol, names, values, encrypt);

        try {
            CxPropertyXMLDocHandler doc = new CxPropertyXMLDocHandler();
            doc.setKey(agentName);
            return doc.createXMLDoc(props);
        } catch (Exception e) {
            throw e;
        }
    }

    public static CxProperty[] upgradeToCxPropertyObject(String protocol, String[] names, String[] values, Integer[] encrypt) {

        ArrayList allNames = new ArrayList();
        ArrayList allValues = new ArrayList();
        ArrayList allEryptType = new ArrayList();

        // Copies the inputs into growable lists at matching indices; values and encrypt need at
        // least names.length entries or an ArrayIndexOutOfBoundsException is thrown, and extra
        // entries are ignored.
        for (int i = 0; i < names.length; i++) {
            allNames.add(i, names[i]);
            allValues.add(i, values[i]);
            allEryptType.add(i, encrypt[i]);
        }

        // Walks backwards so that removing index i only shifts entries that were already visited.
        for (int i = allNames.size() - 1; i >= 0; i--) {
            String name = (String) allNames.get(i);

            // The constant sits on the left, so a null name or value just fails the test; the old
            // transport value becomes "JMS" before any renaming.
            if (("DeliveryTransport".equalsIgnoreCase(name)) && ("WMQI-JMS".equalsIgnoreCase((String) allValues.get(i))))
                allValues.set(i, "JMS");

            // A null name throws a NullPointerException here. A rename keeps the value and
            // encryption type at the same index, and the continue skips the deprecation check.
            String newName = needNameChange(name);
            if (newName != null) {
                allNames.set(i, newName);
                continue;
            }

            // The queue check below still tests the removed name, and no deprecated name equals
            // either queue name, so it never reads the entry that shifted into index i.
            if (isDeprecated(name)) {
                allNames.remove(i);
                allValues.remove(i);
                allEryptType.remove(i);

            }
            // A null or blank value becomes the upper-cased protocol followed by that name's
            // default; for protocol "jms" and a default D the value is "JMS" + D. A null protocol
            // throws only on this path.
            if (("SynchronousRequestQueue".equalsIgnoreCase(name)) || ("SynchronousResponseQueue".equalsIgnoreCase(name))) {
                String newValue = (String) allValues.get(i);
                if (newValue == null || newValue.trim().equals(""))
                    allValues.set(i, new String(protocol.toUpperCase() + ConnectorConstants.getDefaultValue(name)));
            }
        }

        // Scans the names as they stand after renames and removals, so a property already present
        // under any casing is not added twice.
        for (int i = 0; i < newPropsToAdd.length; ++i) {

            boolean addIt = true;

            for (int j = 0; j < allNames.size(); j++) {
                if (newPropsToAdd[i].equalsIgnoreCase((String) allNames.get(j))) {
                    addIt = false;
                    break;
                }
            }

            if (addIt) {
                allNames.add(newPropsToAdd[i]);

                // Type 5 is not 8, so toPropertyObject leaves these added entries unflagged for
                // encryption.
                allEryptType.add(new Integer(5));
                // The ten queue names get the same protocol-prefixed default as a blank
                // synchronous queue above.
                if (newPropsToAdd[i].equalsIgnoreCase("AdminInQueue")
                    || newPropsToAdd[i].equalsIgnoreCase("AdminOutQueue")
                    || newPropsToAdd[i].equalsIgnoreCase("DeliveryQueue")
                    || newPropsToAdd[i].equalsIgnoreCase("RequestQueue")
                    || newPropsToAdd[i].equalsIgnoreCase("FaultQueue")
                    || newPropsToAdd[i].equalsIgnoreCase("ResponseQueue")
                    || newPropsToAdd[i].equalsIgnoreCase("SynchronousRequestQueue")
                    || newPropsToAdd[i].equalsIgnoreCase("SynchronousResponseQueue")
                    || newPropsToAdd[i].equalsIgnoreCase("MonitorQueue")
                    || newPropsToAdd[i].equalsIgnoreCase("SourceQueue")) {

                    allValues.add(protocol.toUpperCase() + ConnectorConstants.getDefaultValue(newPropsToAdd[i]));
                } else if (newPropsToAdd[i].equalsIgnoreCase("MaxEventCapacity")) {
                    // MaxEventCapacity takes its default from a configuration value rather than
                    // from ConnectorConstants.
                    allValues.add(FCSConstants.CONNDEFEVENTCAPACITY.readCFGVal().toString());
                } else {
                    allValues.add(ConnectorConstants.getDefaultValue(newPropsToAdd[i]));
                }
            }

        }

        // The three lists stay the same length because every add and remove above touches all
        // three.
        names = (String[]) allNames.toArray(new String[0]);
        values = (String[]) allValues.toArray(new String[0]);
        encrypt = (Integer[]) allEryptType.toArray(new Integer[0]);

        CxProperty[] props = new CxProperty[names.length];
        for (int i = 0; i < names.length; i++) {
            // A null encryption type throws a NullPointerException at intValue.
            props[i] = toPropertyObject(names[i], values[i], encrypt[i].intValue());
        }

        return props;
    }

    /**
     * The update method is the first match in order: runtime-updateable gives "dynamic", then
     * component restart, then system restart, else "agent restart". For example
     * RepositoryDirectory is in none of the first three lists, so it gets "agent restart".
     */
    public static CxProperty toPropertyObject(String name, String value, int enryptType) {
        String update = "agent restart";
        int location = 0;

        if (isUpdateableAtRuntime(name))
            update = "dynamic";
        else if (isComponentRestartable(name))
            update = "component restart";
        else if (isSystemRestartable(name))
            update = "system restart";

        // The property starts with a null value; the accessor then sets the single value, update
        // method, locations and encryption flag on it.
        CxProperty prop = new CxProperty(name, (String) null);
        CxPropertyAccessor accessor = new CxPropertyAccessor(prop);
        accessor.setValues(new Object[] { value });
        accessor.setUpdateMethod(update);

        // Non-standard names are placed at the application end and local configuration but not the
        // controller end, whatever lists they appear in.
        if (isStandardProperty(name))
            accessor.setLocation(isControllerEndProp(name), isAppEndProp(name), isLocalConfigProp(name));
        else
            accessor.setLocation(false, true, true);

        // type 8 marks an encrypted property
        accessor.setEncryptionFlag(enryptType == 8);

        return prop;
    }

    /**
     * Builds a new array on each call, with ApplicationName set to the given connector type, so
     * callers may change the result freely.
     */
    public static String[][] getAllAttrsToAddForUpgrade(String connType) {
        String[][] attrsToAdd = { { "ControllerTraceLevel", "0"},
                                  { "ControllerStoreAndForwardMode", "true"},
                                  {"ApplicationName", connType},
                                  {"DeliveryTransport", "MQ"},
                                  {"CharacterEncoding", "ascii7"},
                                  {"ConcurrentEventTriggeredFlows", "1"},
                                  {"AgentConnections", "1"},
                                  {"RestartRetryCount", "3"},
                                  {"RestartRetryInterval", "1"},
                                  {"OADAutoRestartAgent", "false"},
                                  {"OADMaxNumRetry", "10000"},
                                  {"OADRetryTimeInterval", "10"}};
        return attrsToAdd;
    }

    /**
     * Names to drop, built fresh on each call.
     */
    public static String[] getAllAttrsToDeleteForUpgrade() {
        String[] attrsToDelete = { REQUEST_TRANSPORT, PING_FREQUENCY, AGENT_PROXY_TYPE };
        return attrsToDelete;
    }

    /**
     * Each row holds the old name, the new name and the default value to use, for example
     * TraceLevel becomes AgentTraceLevel with "0".
     */
    public static String[][] getAllAttrsToUpdateForUpgrade() {
        String[][] attrsToChange = { { OLD_TRACE_LEVEL, "AgentTraceLevel", "0"},
                                     {MAX_THREAD_POOL_SIZE, "ConcurrentEventTriggeredFlows", "1"}};

        return attrsToChange;
    }
}
