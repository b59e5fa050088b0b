/*
 * Rebuilds a persisted long-running workflow from a multipart stream. The base MultipartReader
 * asks getMultipartHandler for a handler for each part's cid. Each handler is constructed with
 * this reader, and the put methods record restored objects in one map per kind, keyed by cid. Blob
 * parts arrive through handleBlobContent instead. After the top event has been set through
 * setCollabWorkflow, getCollabWorkflow turns the restored pieces into live engine objects:
 * collaboration instances first, then the events, inner ports and service call context that look
 * those instances up.
 */
package Collaboration.LLBP;

import Collaboration.BaseCollaboration;
import Collaboration.BusObj;
import Collaboration.CollaborationContext;
import Collaboration.ContinuationContext;
import Collaboration.RequestCallback;

import PrineVel.BusObjConsumer;
import PrineVel.BusinessObject;
import PrineVel.DeliveryItem;
import PrineVel.EngineGlobals;
import PrineVel.EventSequencing.EventSequencingDestination;
import PrineVel.Exceptions.InterchangeExceptions;
import PrineVel.FlowExecContext;
import PrineVel.WIPServices.WIPKey;
import PrineVel.io.MultipartHandler;
import PrineVel.io.MultipartReader;
import PrineVel.xbom.model.BusObjSchema;

import Server.Engine;

import java.io.Reader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/*
 * Class LLBPContextReader reads in a long-running work-flow context. 
 */

public class LLBPContextReader extends MultipartReader implements LLBPConstants
{
    private static final String copyright =
        "(C) Copyright Sample Works 1997, 2003.";

    // XML streams handlers used to set repository objects
    // with the information read from LLBP streams
    private final SWABaseBusObjHandler          m_baseBusObjHandler;
    private final SWABusinessObjectHandler      m_businessObjectHandler;
    private final SWACollabBusObjHandler        m_collabBusObjHandler;
    private final SWAFlowExecCtxHandler         m_flowExecCtxHandler;
    private final SWARequestCallbackHandler     m_rcbHandler;
    private final SWAWipKeyHandler              m_wipKeyHandler;
    private final SWACollabUserDataHandler      m_userDataHandler;
    private final SWACollabCtxHandler           m_collabCtxHandler;
    private final SWAEventHandler               m_eventHandler;

    // These will hold references to Java objects represented in the LLBP stream
    private HashMap m_blobObjs;
    /**
     * Each map is keyed by the bare cid passed to the matching put method, while the get methods
     * take a "cid:"-prefixed link and look up the text after that prefix.
     */
    private HashMap m_baseBusObjs;
    private HashMap m_businessObjs;
    private HashMap m_collabBusObjs;
    private HashMap m_flowExecCtx;
    private HashMap m_rcbs;
    private HashMap m_wipKeys;
    private HashMap m_userCollabs;
    private HashMap m_userData;

    // Reference to the event at the top of the long-running workflow chain.
    private SWAEventItem m_event;

    /**
     * Return an instance of an LLBP stream reader.
     */
    public static LLBPContextReader
    createInstance(BusObjSchema schema, Reader reader)
    {
        // Each call builds a separate reader with its own empty maps, so restored objects are not
        // shared between streams.
        return new LLBPContextReader(schema, reader);
    }

    // Private constructor for this class
    private LLBPContextReader(final BusObjSchema schema, final Reader reader)
    {
        super(reader);
        m_blobObjs        = new HashMap();

        // Stays null until setCollabWorkflow is called, and getCollabWorkflow dereferences it.
        m_event           = null;

        m_baseBusObjs     = new HashMap();
        m_businessObjs    = new HashMap();
        m_collabBusObjs   = new HashMap();
        m_flowExecCtx     = new HashMap();
        m_rcbs            = new HashMap();
        m_wipKeys         = new HashMap();
        m_userCollabs     = new HashMap();
        m_userData        = new HashMap();

        m_eventHandler          = new SWAEventHandler(this);
        m_collabCtxHandler      = new SWACollabCtxHandler(this);
        m_collabBusObjHandler   = new SWACollabBusObjHandler(this);
        m_businessObjectHandler = new SWABusinessObjectHandler(this);
        // Only the base business object handler receives the schema; the other handlers are given
        // just this reader.
        m_baseBusObjHandler     = new SWABaseBusObjHandler(this, schema);
        m_flowExecCtxHandler    = new SWAFlowExecCtxHandler(this);
        m_rcbHandler            = new SWARequestCallbackHandler(this);
        m_wipKeyHandler         = new SWAWipKeyHandler(this);
        m_userDataHandler       = new SWACollabUserDataHandler(this);
    }

    /* (non-Javadoc)
     * @see PrineVel.io.MultipartReader#getMultipartHandler(String)
     */
    public MultipartHandler getMultipartHandler(String cid)
    {
        // Dispatch is by cid prefix, and the prefixes match the ones the writer gives each kind of
        // part. The primary cid is tested first because it carries the top-level event. A null
        // cid, or one with no known prefix, yields null.
        MultipartHandler ret = null;

        if (cid == null)
        {
            ret = null;
        }
        else if (cid.equals(getPrimaryCid()))
        {
            ret = m_eventHandler;
        }
        else if (cid.startsWith("userCollab@"))
        {
            ret = m_collabCtxHandler;
        }
        else if (cid.startsWith("BusObj@"))
        {
            ret = m_collabBusObjHandler;
        }
        else if (cid.startsWith("businessObject@"))
        {
            ret = m_businessObjectHandler;
        }
        else if (cid.startsWith("boContent@"))
        {
            ret = m_baseBusObjHandler;
        }
        else if (cid.startsWith("flowContext@"))
        {
            ret = m_flowExecCtxHandler;
        }
        else if (cid.startsWith("requestCallback@"))
        {
            ret = m_rcbHandler;
        }
        else if (cid.startsWith("wipKey@"))
        {
            ret = m_wipKeyHandler;
        }
        else if (cid.startsWith("globalVariables."))
        {
            // A user data part's cid is "globalVariables." followed by its collaboration context's
            // own cid, so the leading text tells it apart from the context part.
            ret = m_userDataHandler;
        }

        return ret;
    }

    /* (non-Javadoc)
     * @see PrineVel.io.MultipartReader#handleBlobContent(String, Object)
     */
    public void
    handleBlobContent(String link, Object content) throws InterchangeExceptions
    {
        // Blob parts are kept under the link exactly as given, with no handler involved, and
        // getBlobObject later resolves them by a "cid:" link.
        putBlobObject(link, content);
    }

    /*
     ***************************************************************
     * Internal method to resolve links to restored objects
     ***************************************************************
     */
    private Object getObjectRef(final Map map, final String link)
    {
        // A link resolves only when it begins with "cid:". The first CID_URI_PREFIX_LEN characters
        // are dropped and the rest is used as the map key. A null link, a link without that
        // prefix, or an unknown key each give null.
        Object ret = null;
        if (link != null && link.startsWith("cid:"))
        {
            ret = map.get(link.substring(CID_URI_PREFIX_LEN));
        }
        return ret;
    }

    /*
     ***************************************************************
     *                     Base BusObj map methods
     ***************************************************************
     */
    public void putBaseBusObj(String link, BusinessObject obj)
    {
        m_baseBusObjs.put(link, obj);
    }

    /**
     * Expects a "cid:"-prefixed link, unlike putBaseBusObj, which takes the bare cid; every
     * get/put pair in this class works the same way.
     */
    public BusinessObject getBaseBusObj(String link)
    {
        return (BusinessObject) getObjectRef(m_baseBusObjs, link);
    }

    /*
     ***************************************************************
     *                     BusinessObj map methods
     ***************************************************************
     */
    public void putBusinessObject(String link, BusinessObject obj)
    {
        m_businessObjs.put(link, obj);
    }

    public BusinessObject getBusinessObject(String link)
    {
        return (BusinessObject) getObjectRef(m_businessObjs, link);
    }

    /*
     ***************************************************************
     *                       BusObj map methods
     ***************************************************************
     */
    public void putCollabBusObj(String link, BusObj obj)
    {
        m_collabBusObjs.put(link, obj);
    }

    public BusObj getCollabBusObj(String link)
    {
        return (BusObj) getObjectRef(m_collabBusObjs, link);
    }

    /*
     ***************************************************************
     *                   Flow Exec Context methods
     ***************************************************************
     */
    public void putFlowExecContext(String link, FlowExecContext ctx)
    {
        m_flowExecCtx.put(link, ctx);
    }

    public FlowExecContext getFlowExecContext(String link)
    {
        return (FlowExecContext) getObjectRef(m_flowExecCtx, link);
    }

    /*
     ***************************************************************
     *                    RequestCallback map methods
     ***************************************************************
     */
    public void putRequestCallback(String link, SWAEventRequestCallback rcb)
    {
        m_rcbs.put(link, rcb);
    }

    public SWAEventRequestCallback getRequestCallback(String link)
    {
        return (SWAEventRequestCallback) getObjectRef(m_rcbs, link);
    }

    /*
     ***************************************************************
     *                       WIPKey map methods
     ***************************************************************
     */
    public void
    putWipKey(String link, WIPKey wipKey) throws InterchangeExceptions
    {
        // WIP keys are not stored as read; each one is passed through the context manager's
        // getLLBPWipKey first, so getWipKey returns the converted key.
        m_wipKeys.put(link, LLBPContextManager.getInstance().
            getLLBPWipKey(wipKey));
    }

    public WIPKey getWipKey(String link)
    {
        return (WIPKey) getObjectRef(m_wipKeys, link);
    }

    /*
     ***************************************************************
     *                         Blob map methods
     ***************************************************************
     */
    public void putBlobObject(String link, Object obj)
    {
        m_blobObjs.put(link, obj);
    }

    public Object getBlobObject(String link)
    {
        return getObjectRef(m_blobObjs, link);
    }

    /*
     ***************************************************************
     *                       UserData map methods
     ***************************************************************
     */
    public void putUserData(String link, Map map)
    {
        m_userData.put(link, map);
    }

    public Map getUserData(String link)
    {
        return (Map) getObjectRef(m_userData, link);
    }

    /*
     ***************************************************************
     *                     UserCollabCtx map methods
     ***************************************************************
     */
    public void putUserCollab(String link, CollaborationContext ctx)
    {
        m_userCollabs.put(link, ctx);
    }

    public CollaborationContext getUserCollab(String link)
    {
        return (CollaborationContext) getObjectRef(m_userCollabs, link);
    }

    /*
     ***************************************************************
     *                    Top-level event methods
     ***************************************************************
     */
    public void setCollabWorkflow(SWAEventItem event)
    {
        // Holds the top-level event that getCollabWorkflow later wires up and returns.
        m_event = event;
    }

    /*
     ***************************************************************
     * public method to set up the event chain as persisted in LLBP
     * -- Returns: reference to the top-level (first) event item
     ***************************************************************
     */
    public SWAEventItem getCollabWorkflow() throws InterchangeExceptions
    {
        // Maps each user collaboration cid to its live BaseCollaboration instance; the "cid:"
        // calling-collaboration links in events and callbacks are resolved against it.
        HashMap map = new HashMap();

        // first, instantiate and initialize the contexts of the collaborations
        Iterator it = m_userCollabs.keySet().iterator();
        while (it.hasNext())
        {
            String cid = (String) it.next();
            CollaborationContext ctx =
                (CollaborationContext) m_userCollabs.get(cid);

            // Every collaboration instance must exist before any event is built, because
            // buildEvent and buildRequestCallback look the instances up in this map.
            BaseCollaboration collab = getCollaborationInstance(ctx);
            if (collab != null)
            {
                map.put(cid, collab);
            }
        }

        // make sure all inner-ports and the params (from when a
        // collaboration is started) point to the correct callers
        it = m_userCollabs.values().iterator();
        while (it.hasNext())
        {
            CollaborationContext ctx = (CollaborationContext) it.next();
            // Start and previous events may be null or other kinds of DeliveryItem, and buildEvent
            // ignores anything that is not an SWAEventItem.
            buildEvent(ctx.getStartEvent(), map);
            buildEvent(ctx.getPrevEvent(), map);
            buildInnerPorts(ctx.getInnerPorts(), map);
        }

        // add reference to the calling collaboration to each restored
        // event.  They will set up the event chain for us.
        buildEvent(m_event, map);
        buildServiceCallCtx(m_event.getServiceCallContext(), map);

        return m_event;
    }

    //-----------------
    // utility methods
    //-----------------

    private BaseCollaboration
    getCollaborationInstance(CollaborationContext ctx)
        throws InterchangeExceptions
    {
        // The engine's collaboration of this name supplies the user collaboration object, which
        // then receives the restored context so its state matches the stream.
        String name = ctx.getCollaborationName();

        BaseCollaboration instance =
            EngineGlobals.getEngine().getCollaboration(name).getUserCollab();
        instance._setCollaborationContext(ctx);

        return instance;
    }

    /**
     * Rebuilds both the consumer and the comp consumer of the service call context from their
     * stored descriptions; a null description leaves null in its place.
     */
    private void
    buildServiceCallCtx(SWAServiceCallContext svcctx, HashMap map)
        throws InterchangeExceptions
    {
        svcctx.setConsumer(buildBusObjConsumer(svcctx.getSWAConsumer(), map));
        svcctx.setCompConsumer(buildBusObjConsumer(
            svcctx.getCompSWAConsumer(), map));
    }

    /**
     * Restores three links of an SWAEventItem: its calling collaboration from the instance map,
     * its event sequencing destination from the engine, and its source consumer. Items of any
     * other type, including null, are left untouched.
     */
    private void buildEvent(DeliveryItem item, HashMap map)
        throws InterchangeExceptions
    {
        if (! (item instanceof SWAEventItem))
        {
            return;
        }

        SWAEventItem event = (SWAEventItem) item;
        Engine engine = EngineGlobals.getEngine();

        // set pointer to the calling collaboration instance
        String link = event.getCallingCollabLink();
        BaseCollaboration collab = null;
        if (link != null)
        {
            collab = (BaseCollaboration) getObjectRef(map, link);
        }
        event.setCallingCollaboration(collab);

        // set pointer to the event sequencing event system
        String type = event.getEventSeqDestType();
        String name = event.getEventSeqDestName();
        EventSequencingDestination destination = null;

        // Only the two manager types name a destination. Any other type, or a null type, leaves
        // the destination null, and that null is still set on the event.
        if ("collabManager".equals(type))
        {
            destination = engine.getCollaboration(name);
        }
        else if ("busObjManager".equals(type))
        {
            destination = engine.getConnector(name);
        }
        event.setEventSequencingDestination(destination);

        // make sure the source (i.e caller to a collab) is properly set
        SWAEventBusObjConsumer evbusobjcon = event.getEventBusObjConsumer();
        event.setSource(buildBusObjConsumer(evbusobjcon, map));
    }

    /**
     * Turns a stored consumer description into a live BusObjConsumer by its type string; a null
     * description or an unknown type gives null. For example, type "collabPortPublisher" with name
     * P and owner O yields port publisher P of collaboration O, and with no owner it yields null.
     */
    private BusObjConsumer buildBusObjConsumer(
        SWAEventBusObjConsumer busobjcon, HashMap map)
            throws InterchangeExceptions
    {
        if (busobjcon == null)
        {
            return null;
        }

        Engine engine = EngineGlobals.getEngine();
        String type = busobjcon.getType();
        String name = busobjcon.getName();

        BusObjConsumer consumer = null;

        // get the collab or connector manager or port publisher
        if ("collabManager".equals(type))
        {
            consumer = engine.getCollaboration(name);
        }
        else if ("busObjManager".equals(type))
        {
            consumer = engine.getConnector(name);
        }
        else if ("collabPortPublisher".equals(type))
        {
            String owner    = busobjcon.getSrcPubOwner();
            if (owner != null)
            {
                consumer = engine.getCollaboration(owner).getPortPublisher(name);
            }
        }
        else if ("requestCallback".equals(type))
        {
            // The description carries only the callback's cid link. That link is resolved to the
            // restored SWA callback, which is then built into a RequestCallback.
            SWAEventRequestCallback swarcb =
                getRequestCallback(busobjcon.getRcbUrl());
            consumer = buildRequestCallback(swarcb, map);
        }

        return consumer;
    }

    /**
     * Creates the RequestCallback for a restored SWA callback once and caches it on that callback,
     * so every consumer pointing at the same stored callback gets the same instance. The
     * callback's destination is built recursively through buildBusObjConsumer.
     */
    private RequestCallback buildRequestCallback(
        SWAEventRequestCallback swaRcb, HashMap map)
            throws InterchangeExceptions
    {
        if (swaRcb == null)
        {
            return null;
        }

        RequestCallback rcb = swaRcb.getRequestCallback();
        if (rcb != null)
        {
            return rcb;
        }

        // The calling collaboration and the source BusObj are resolved by link; a missing or
        // unknown link gives null for that constructor argument.
        BaseCollaboration collab =
            (BaseCollaboration) getObjectRef(map, swaRcb.getCallingCollabLink());
        ContinuationContext ctx = swaRcb.getCurrCC();

        BusObj busObj = getCollabBusObj(swaRcb.getSourceBoLink());
        BusObjConsumer dest =
            buildBusObjConsumer(swaRcb.getEventBusObjConsumer(), map);

        rcb = new RequestCallback(collab, ctx, busObj, dest);
        swaRcb.setRequestCallback(rcb);
        return rcb;
    }

    /**
     * Only port values that are SWAEventConnectedPort get a rebuilt consumer; other values, and a
     * null or empty map, are left as they are.
     */
    private void buildInnerPorts(Map portMap, HashMap map)
        throws InterchangeExceptions
    {
        if (portMap == null || portMap.isEmpty())
        {
            return;
        }

        Iterator it = portMap.values().iterator();
        while (it.hasNext())
        {
            Object obj = it.next();
            if (obj instanceof SWAEventConnectedPort)
            {
                SWAEventConnectedPort port = (SWAEventConnectedPort) obj;
                BusObjConsumer consumer =
                    buildBusObjConsumer(port.getEventBusObjConsumer(), map);
                port.setBusObjConsumer(consumer);
            }
        }
    }
}
