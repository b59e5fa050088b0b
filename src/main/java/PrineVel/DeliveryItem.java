package PrineVel;

import Collaboration.BaseCollaboration;
import Collaboration.CollaborationException;

import PrineVel.EventSequencing.EventSequencingDestination;
import PrineVel.EventSequencing.SequencedElement;
import PrineVel.Messaging.MsgCookieContext;
import PrineVel.WIPServices.WIPKey;
import PrineVel.WIPServices.WIPObject;

import Server.TransactionServices.TransactionContext;

/**
 * A business object delivered from a source, together with its delivery
 * state.
 * 
 */
public class DeliveryItem implements WIPObject, SequencedElement, Cloneable {
    /**
     * Interfaces and sequencing rely on the lock object, which is a clone of the first non-null
     * content. Later changes to the content therefore never change the identity used to order and
     * match items.
     */
    private static final String copyright =
            "(C) Copyright Example Vendor 1997, 2003.";

    private int status;

    private boolean synchronous;

    private BusinessObject sourceObj;

    private BusinessObject content;

    private BusinessObject lockObject;

    private BusObjConsumer source;

    private EventSequencingDestination eventSequencingDestination;

    private TransactionContext transactionContext;

    private WIPKey theWIP;

    private int wipObjectStatus;

    private String wipObjectMessage;

    private BaseCollaboration callingCollaboration;

    private Object node;

    private int eventSeqKey;

    private String m_stateOwnerName;

    private String exceptionType;

    private String exceptionMsg;

    private CollaborationException exceptionObject;

    private int m_deliveryMode;

    private static final int DELIVERY_MODE_NONE = 0;
    private static final int DELIVERY_MODE_ASYNC_RESPONSE = 1;
    private static final int DELIVERY_MODE_ASYNC_REQUEST = 2;
    private static final int DELIVERY_MODE_ASYNC_OUTBOUND = 3;
    private static final int DELIVERY_MODE_ASYNC_INBOUND = 4;

    private static final String DESC_DELIVERY_MODE_NONE = "none";
    private static final String DESC_DELIVERY_MODE_ASYNC_RESPONSE =
            "asyncResponse";
    private static final String DESC_DELIVERY_MODE_ASYNC_REQUEST =
            "asyncRequest";
    private static final String DESC_DELIVERY_MODE_ASYNC_OUTBOUND =
            "asyncOutbound";
    private static final String DESC_DELIVERY_MODE_ASYNC_INBOUND =
            "asyncInbound";

    private String[] m_matchingAttributes;

    private boolean LLBPRecovery = false;


    /*
     * UUID and cookie context of the delivery.
     */

    private String m_uuid;

    private MsgCookieContext m_cookieContext;


    /**
     * Builds a default delivery item with no source, no content, and the
     * default status
     */
    public DeliveryItem() {
        // Delegates with no source, no content and status 4. The three-argument constructor then
        // leaves the WIP key null.
        this(null, null, 4);
    }

    /**
     * Creates and stores a DeliveryItem
     * 
     * @param source
     *            the DeliveryItem source
     * @param content
     *            the DeliveryItem content
     * @param theWIP
     *            the WIPKey for the DeliveryItem
     */
    public DeliveryItem(BusObjConsumer source, BusinessObject content,
            WIPKey theWIP) {
        this(source, content, 4, theWIP);
    }

    /**
     * Creates and stores a DeliveryItem for asynchronous delivery, protects
     * values with reasonable defaults
     * 
     * @param source
     *            the DeliveryItem source
     * @param content
     *            the DeliveryItem content
     * @param transactionContext
     *            the TransactionContext associated with the current Collab
     *            execution
     * @param collabPointer
     *            the currently executing Collaboration
     */
    public DeliveryItem(BusObjConsumer source, BusinessObject content,
            TransactionContext transactionContext,
            BaseCollaboration collabPointer) {
        // The lock object is still null here, so a non-null content sets it to a clone of that
        // content.
        this.setContent(content);
        this.source = source;
        this.theWIP = null;
        this.status = 4;
        this.transactionContext = transactionContext;
        this.exceptionType = null;
        this.exceptionMsg = null;
        // Both WIP object fields start as in the other constructors, so an asynchronous item
        // reports the same initial WIP state.
        this.wipObjectStatus = 1;
        this.wipObjectMessage = null;
        callingCollaboration = collabPointer;
    }

    /**
     * Creates a DeliveryItem without a WIP key.
     */
    public DeliveryItem(BusObjConsumer source, BusinessObject content,
            int status) {
        this(source, content, status, null);
        // The WIP key of an item built this way is always null until setWIPKey is called.
        setWIPKey((WIPKey) null);
    }

    /**
     * Creates and stores a DeliveryItem
     * 
     * @param source
     *            the DeliveryItem source
     * @param content
     *            the DeliveryItem content
     * @param status
     *            the status of the DeliveryItem
     * @param theWIP
     *            the WIPKey for the DeliveryItem
     */
    public DeliveryItem(BusObjConsumer source, BusinessObject content,
            int status, WIPKey theWIP) {
        this.source = source;
        // The first non-null content passed here also fixes the lock object, because it is null
        // during construction.
        this.setContent(content);
        this.status = status;
        this.setWIPKey(theWIP);
        this.wipObjectStatus = 1;
        this.wipObjectMessage = null;
    }

    /**
     * Returns the DeliveryItem source
     * 
     * @return the DeliveryItem source
     */
    public BusObjConsumer getSource() {
        return source;
    }

    /**
     * Sets the event sequencing destination
     * 
     * @param eventSequencingDestination
     */
    public void setEventSequencingDestination(
            EventSequencingDestination eventSequencingDestination) {
        this.eventSequencingDestination = eventSequencingDestination;
    }

    /**
     * Gets the event sequencing destination
     * 
     * @return EventSequencingDestination
     */
    public EventSequencingDestination getEventSequencingDestination() {
        return eventSequencingDestination;
    }

    /**
     * Returns the DeliveryItem content
     * 
     * @return the DeliveryItem content
     */
    public BusinessObject getContent() {
        return content;
    }

    /**
     * Gets the EventSeqKey associated with the item, taken from its WIP key.
     * 
     * @return the event sequencing key
     */
    public int getEventSeqKey() {
        // Requires a WIP key. Items built without one throw NullPointerException here.
        return getWIPKey().getEventSeqKey();
    }

    /**
     * Is this an EmptyElement. DeliveryItems are not empty
     * 
     * @return false
     */
    public boolean isEmptyElement() {
        return false;
    }

    /**
     * Sets the source for the DeliveryItem
     * 
     * @param source
     *            the source of the DeliveryItem
     */
    public void setSource(BusObjConsumer source) {
        this.source = source;
    }

    /**
     * Sets the content of the DeliveryItem
     * 
     * @param content
     *            the content of the DeliveryItem
     */
    public void setContent(BusinessObject content) {
        this.content = content;
        // Only the first non-null content sets the lock object. Replacing the content later keeps
        // the older lock object. Null content leaves it unset until non-null content arrives.
        if (content != null && this.lockObject == null) {
            this.setLockObject((BusinessObject) content.clone());
        }
    }

    /**
     * dumps a human readable form of the contents of the DeliveryItem
     * 
     * @return a String representation of the DeliveryItem
     */
    public String dump() {
        CxStringBuffer sb = new CxStringBuffer();

        sb.append("Delivery Item Dump - ");
        // Each part is written only when present, so a default item prints just the sync flag and
        // status.
        if (content != null) {
            sb.append("Content: \"");
            sb.append(content.getName());
            sb.append(".");
            sb.append(content.getVerb());
            sb.append("\" Version: ");
            sb.append(content.getVersion());
        }
        if (lockObject != null) {
            sb.append("Lock Object: \"");
            sb.append(lockObject.getName());
            sb.append(".");
            sb.append(lockObject.getVerb());
            sb.append("\" Version: ");
            sb.append(lockObject.getVersion());
        }
        if (source != null) {
            sb.append(" Source: ");
            sb.append(source.getName());
        }
        sb.append(" Sync: ");
        sb.append(synchronous);
        sb.append(" Status: ");
        sb.append(status);

        return sb.toString();
    }

    /*
     * Begin implementation of WIPObject
     */

    /**
     * Sets the WIPKey for the DeliveryItem
     * 
     * @param theWIP
     *            the WIPKey for the DeliveryItem
     */
    public void setWIPKey(WIPKey theWIP) {
        this.theWIP = theWIP;
    }

    /*
     * (non-Javadoc)
     * 
     * @see PrineVel.WIPServices.WIPObject#getWIPKey()
     */
    public WIPKey getWIPKey() {
        return theWIP;
    }

    /*
     * (non-Javadoc)
     * 
     * @see PrineVel.WIPServices.WIPObject#getWIPObject()
     */
    public Object getWIPObject() {
        // The WIP object is the content itself, not the lock object or the source object.
        return content;
    }

    /*
     * (non-Javadoc)
     * 
     * @see PrineVel.WIPServices.WIPObject#getPersistentWIPObject()
     */
    public Object getPersistentWIPObject() {
        // The persistent form is the same object as the WIP object.
        return getWIPObject();
    }

    /*
     * End implementation of WIPObject
     */

    /**
     * Gets the status of the DeliveryItem
     * 
     * @return the status of the DeliveryItem
     */
    public int getStatus() {
        return status;
    }

    /**
     * Sets the status of the DeliveryItem
     * 
     * @param status
     *            the status of the DeliveryItem
     */
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Gets whether the Delivery is Synchronous
     * 
     * @return true if the DeliveryItem is Synchronous
     */
    public boolean getSynchronous() {
        return synchronous;
    }

    /**
     * Sets whether or not the Delivery is Synchronous
     * 
     * @param synchronous
     *            set to true if the DeliveryItem is Synchronous
     */
    public void setSynchronous(boolean synchronous) {
        this.synchronous = synchronous;
    }

    /**
     * setTransactionContext
     * 
     * @param transactionContext
     *            the TransactionContext
     */
    public void setTransactionContext(TransactionContext transactionContext) {
        this.transactionContext = transactionContext;
    }

    /**
     * getTransactionContext
     * 
     * @return TransactionContext
     */
    public TransactionContext getTransactionContext() {
        return this.transactionContext;
    }

    /**
     * Set the exception type to forward to the collaboration.
     * 
     * @param exceptionType
     *            Exception type to forward
     */
    public void setExceptionType(String exceptionType) {
        this.exceptionType = exceptionType;
    }

    /**
     * Get the exception type to forward to the collaboration.
     * 
     * @return String:Exception type to forward
     */
    public String getExceptionType() {
        return this.exceptionType;
    }

    /**
     * Set the exception message to forward to the collaboration.
     * 
     * @param exceptionMsg
     *            Message to forward
     */
    public void setExceptionMsg(String exceptionMsg) {
        this.exceptionMsg = exceptionMsg;
    }

    /**
     * Get the exception message to forward to the collaboration.
     * 
     * @return String:Message to forward, or "null" if none is set
     */
    public String getExceptionMsg() {
        // Callers get the text "null" rather than a null reference when no message was set.
        if (exceptionMsg != null) {
            return exceptionMsg;
        }

        return "null";
    }

    /**
     * Sets both fields together, with no exception object. Any earlier exception object is left in
     * place.
     */
    public void setExceptionTypeMsg(String exceptionType, String exceptionMsg) {
        this.exceptionType = exceptionType;
        this.exceptionMsg = exceptionMsg;
    }

    /**
     * Set the exception used by Collaboration
     * 
     * @param e
     *            Exception to forward
     */
    public void setExceptionObject(CollaborationException e) {
        // A null argument clears only the object. The exception type and message keep their
        // earlier values.
        exceptionObject = e;

        // also set the exception type and message from the exception object
        if (e != null) {
            setExceptionType(e.getType());
            setExceptionMsg(e.getMessage());
        }
    }

    /**
     * Get the exception used by Collaboration
     * 
     * @return CollaborationException
     */
    public CollaborationException getExceptionObject() {
        return exceptionObject;
    }

    /**
     * Set the status of the WIP object for this delivery item.
     * 
     * @param wipObjectStatus the status of the object if it needs to be
     *        updated.
     */
    public void setWIPObjectStatus(int wipObjectStatus) {
        this.wipObjectStatus = wipObjectStatus;
    }

    /**
     * Get the status of the WIP object for this delivery item.
     * 
     * @return int status for the WIP object if it needs to be updated.
     */
    public int getWIPObjectStatus() {
        return wipObjectStatus;
    }

    /**
     * Set the status message of the WIP object for this delivery item.
     * 
     * @param wipObjectMessage Status message for the WIP object if it needs to
     *        be updated.
     */
    public void setWIPObjectMessage(String wipObjectMessage) {
        this.wipObjectMessage = wipObjectMessage;
    }

    /**
     * Get the status message of the WIP object for this delivery item.
     * 
     * @return String status message for the WIP object if it needs to be
     *         updated.
     */
    public String getWIPObjectMessage() {
        return wipObjectMessage;
    }

    /**
     * Clones a DeliveryItem
     * 
     * @see java.lang.Object#clone()
     */
    public Object clone() {

        DeliveryItem cloned = null;

        try {
            // The copy is shallow. The lock object, source, WIP key, transaction context and other
            // references are shared with the original. Only the content is replaced.
            cloned = (DeliveryItem) super.clone();

            // Use new content objects
            cloned.content = (BusinessObject) this.content.clone();
        }
        catch (CloneNotSupportedException e) { /* Ignore */
        }

        // Returns null only if the superclass clone refuses. That does not happen while this class
        // implements Cloneable.
        return cloned;
    }

    /*
     * Start Implementation of Sequenced Element Interface
     */

    /**
     * Gets the BusinessObject that is used for this DeliveryItem Events
     * 
     * @return BusinessObject
     */
    public BusinessObject getBusinessObject() {
        return getContent();
    }

    /**
     * Compares the lock object of this item with that of the given element
     * 
     * @param element
     *            the SequencedElement to compare to
     * @return true if the lock objects match
     */
    public boolean IQEquals(SequencedElement element) {
        // Both this item and the given element must already have a lock object. A null lock object
        // on this side throws NullPointerException.
        return this.getLockObject().equals(element.getLockObject(), false,
                true, true, false);
    }

    /**
     * Gets the lock object
     * 
     * @return BusinessObject
     */
    public BusinessObject getLockObject() {
        return lockObject;
    }

    /**
     * Sets the lock object where it has never been set before. that is, if the
     * lock object has been set before, then we don't change it
     * 
     * @param lockObject
     * @return the current lock object
     */
    public BusinessObject setLockObject(BusinessObject lockObject) {
        // The first write wins. Later calls return the existing lock object and ignore the
        // argument.
        if (this.lockObject == null) {
            this.lockObject = lockObject;
        }
        return this.lockObject;
    }

    /**
     * Returns the lock object associated with this element
     * 
     * @return BusinessObject
     */
    public BusinessObject setLockObject() {
        // Despite its name, this overload only returns the lock object and changes nothing.
        return lockObject;
    }

    /**
     * Get the node associated with this element
     * 
     * @return Object
     */
    public Object getWIPQHandle() {
        return node;
    }

    /**
     * Set the node associated with this element
     * 
     * @param node
     */
    public void setWIPQHandle(Object node) {
        this.node = node;
    }

    // Flow debugger support
    public FlowExecContext getFlowExecContext() {
        // Flow context calls go through the content, so they require non-null content.
        return content.getFlowContext();
    }

    public int getFlowTracelevel() {
        return content.getFlowContext().getTraceLevel();
    }

    public void setFlowExecContext(FlowExecContext fc) {
        content.setFlowContext(fc);
    }

    // End of Flow debugger support

    // The original incoming Business Object for this delivery item
    public void setSourceBO(BusinessObject sourceObj) {
        this.sourceObj = sourceObj;
    }

    public BusinessObject getSourceBO() {
        return sourceObj;
    }

    /**
     * @return BaseCollaboration
     */
    public final BaseCollaboration getCallingCollaboration() {
        return callingCollaboration;
    }

    /**
     * Sets the Calling Collaboration for a child Collaboration
     */
    public final void setCallingCollaboration(
            BaseCollaboration callingCollaboration) {
        this.callingCollaboration = callingCollaboration;
    }

    /**
     * @return boolean
     */
    public boolean isAsyncResponse() {
        // One field holds the delivery mode, so setting one mode replaces any earlier mode.
        return m_deliveryMode == DELIVERY_MODE_ASYNC_RESPONSE;
    }

    public void setAsyncResponse() {
        this.m_deliveryMode = DELIVERY_MODE_ASYNC_RESPONSE;
    }

    /**
     * @return boolean
     */
    public boolean isAsyncRequest() {
        return m_deliveryMode == DELIVERY_MODE_ASYNC_REQUEST;
    }

    public void setAsyncRequest() {
        this.m_deliveryMode = DELIVERY_MODE_ASYNC_REQUEST;
    }

    public boolean isAsyncOutbound() {
        return m_deliveryMode == DELIVERY_MODE_ASYNC_OUTBOUND;
    }

    public void setAsyncOutbound() {
        this.m_deliveryMode = DELIVERY_MODE_ASYNC_OUTBOUND;
    }

    /**
     * True for both request and outbound modes, the two modes that getDeliveryProtocol maps to
     * nonzero values.
     */
    public boolean isAsyncSend() {
        return (m_deliveryMode == DELIVERY_MODE_ASYNC_REQUEST)
                || (m_deliveryMode == DELIVERY_MODE_ASYNC_OUTBOUND);
    }

    public boolean isReceiveInbound() {
        return m_deliveryMode == DELIVERY_MODE_ASYNC_INBOUND;
    }

    public String[] getRecieveInboundMatchingAttributes() {
        return m_matchingAttributes;
    }

    public void setRecieveInboundMatchingAttributes(
            String[] matchingAttributes) {
        // Supplying matching attributes also switches the item to inbound mode.
        this.m_deliveryMode = DELIVERY_MODE_ASYNC_INBOUND;
        this.m_matchingAttributes = matchingAttributes;
    }

    /**
     * @return String description of the delivery mode
     */
    public String getDeliveryMode() {
        // Any value outside the four async modes is reported as "none".
        return m_deliveryMode == DELIVERY_MODE_ASYNC_RESPONSE
                ? DESC_DELIVERY_MODE_ASYNC_RESPONSE
                : m_deliveryMode == DELIVERY_MODE_ASYNC_REQUEST
                        ? DESC_DELIVERY_MODE_ASYNC_REQUEST
                        : m_deliveryMode == DELIVERY_MODE_ASYNC_OUTBOUND
                                ? DESC_DELIVERY_MODE_ASYNC_OUTBOUND
                                : m_deliveryMode == DELIVERY_MODE_ASYNC_INBOUND
                                        ? DESC_DELIVERY_MODE_ASYNC_INBOUND
                                        : DESC_DELIVERY_MODE_NONE;

    }

    public void setDeliveryMode(String deliveryMode) {
        // Constants are compared against the argument, so null or unrecognised text yields the
        // none mode without throwing. For example, "asyncOutbound" yields 3 and "foo" yields 0.
        this.m_deliveryMode = DESC_DELIVERY_MODE_ASYNC_RESPONSE
                .equals(deliveryMode) ? DELIVERY_MODE_ASYNC_RESPONSE
                        : DESC_DELIVERY_MODE_ASYNC_REQUEST.equals(deliveryMode)
                                ? DELIVERY_MODE_ASYNC_REQUEST
                                : DESC_DELIVERY_MODE_ASYNC_OUTBOUND
                                        .equals(deliveryMode)
                                                ? DELIVERY_MODE_ASYNC_OUTBOUND
                                                : DESC_DELIVERY_MODE_ASYNC_INBOUND
                                                        .equals(deliveryMode)
                                                                ? DELIVERY_MODE_ASYNC_INBOUND
                                                                : DELIVERY_MODE_NONE;

    }

    /**
     * @return int delivery protocol for the delivery mode
     */
    public int getDeliveryProtocol() {
        // Request maps to 1, outbound to 2, and every other mode, including response and inbound,
        // to 0.
        return m_deliveryMode == DELIVERY_MODE_ASYNC_REQUEST
                ? 1
                : m_deliveryMode == DELIVERY_MODE_ASYNC_OUTBOUND
                        ? 2
                        : 0;
    }

    public String getUUID() {
        return m_uuid;
    }

    public void setUUID(String uuid) {
        this.m_uuid = uuid;
    }

    public String getStateOwnerName() {
        return m_stateOwnerName;
    }

    public void setStateOwnerName(String ownerName) {
        this.m_stateOwnerName = ownerName;
    }

    public MsgCookieContext getCookieContext() {
        return m_cookieContext;
    }

    public void updateCookieContext() {
        // Without a calling collaboration, the previous cookie context is kept. The UUID is read
        // at call time, so setUUID must come first.
        if (callingCollaboration != null) {
            m_cookieContext =
                    new MsgCookieContext(m_uuid,
                            callingCollaboration.getCollaborationManager()
                                    .getName(),
                            callingCollaboration.getRunningScenario(),
                            callingCollaboration.getScenarioState());
        }
    }

    public String toString() {
        String result = "";
        if (m_cookieContext != null)
            result = m_cookieContext.toString();

        // The mode prefix goes before the cookie text. A request with cookie text "X" gives
        // "ConsumeAsyncRequestX". Other modes give just the cookie text, or "" if there is none.
        result = (m_deliveryMode == DELIVERY_MODE_ASYNC_REQUEST
                ? "ConsumeAsyncRequest"
                : m_deliveryMode == DELIVERY_MODE_ASYNC_OUTBOUND
                        ? "ConsumeAsyncOutbound" : "") + result;
        return result;
    }

    public boolean isLLBPRecovery() {
        return LLBPRecovery;
    }

    public void setLLBPRecovery(boolean LLBPRecovery) {
        this.LLBPRecovery = LLBPRecovery;
    }
}
