/*
 * Names the XML namespace, element tags, attribute names and node type texts used when reading
 * workflow configuration.
 */
package PrineVel.workflow;

/**
 * Workflow constants for parsing the configuration file
 */
public interface  WorkflowConstants {
     public static final String copyright =
    "(C) Copyright Example Vendor 1997, 2003.";
    /** The namespace for workflow. */
    public static final String URI_WORKFLOW = "http://www.ibm.com/websphere/valredor/2002/Workflow";

    /** The node definition for the workflow configuration. */
    public static final String TAG_WORKFLOW_NODE = "WorkflowNode";

    /**
     * Root element of a handler configuration document, selected with URI_WORKFLOW by
     * WorkflowHandlerFactory.build.
     */
    public static final String TAG_WORKFLOW_PROCESSOR_FACTORY = "WorkflowProcessorFactory";
    public static final String TAG_WORKFLOW_PROCESSOR = "WorkflowProcessor";
    public static final String TAG_WORKFLOW_HANDLER_FACTORY = "WorkflowHandlerFactory";
    /**
     * Each such element names a handler class in its class attribute and lists WorkflowNode
     * children.
     */
    public static final String TAG_WORKFLOW_HANDLER = "WorkflowHandler";

    public static final String TAG_WORKFLOW_MESSAGES = "WorkflowMessages";
    public static final String TAG_WORKFLOW_MESSAGE = "WorkflowMessage";
    public static final String TAG_WORKFLOW_SOURCE = "Source";
    public static final String TAG_WORKFLOW_TASK = "WorkflowTask";
    public static final String TAG_WORKFLOW_DESTINATION = "Destination";

    /**
     * The type and name attributes of a WorkflowNode element are combined into a node key, as in
     * "connector/Orders".
     */
    public static final String ATTRIBUTE_NAME = "name";
    public static final String ATTRIBUTE_TYPE = "type";
    public static final String ATTRIBUTE_CLASS = "class";

    public static final String ATTRIBUTE_MAX_QUEUE_DEPTH = "maxQueueDepth";
    public static final String ATTRIBUTE_MAX_THREAD_COUNT = "maxThreadCount";

    public static final String ATTRIBUTE_MAX_TIME_ALLOWED = "maxTimeAllowed";

    /**
     * WorkflowNode.parseNodeType maps these four texts to type codes 1 to 4, and getNodeKey maps
     * the codes back to these texts as key prefixes.
     */
    public static final String TEXT_COLLABORATION = "collaboration";
    public static final String TEXT_CONNECTOR = "connector";
    public static final String TEXT_CX_BUSOBJ_CONSUMER = "CxBusObjConsumer";
    public static final String TEXT_CX_BUSOBJ_MANAGER = "CxBusObjManager";

   
}
