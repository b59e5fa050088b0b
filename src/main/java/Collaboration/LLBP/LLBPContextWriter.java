/*
 * Serializes a delivery item's long-running workflow into a multipart stream. writeMultipart first
 * walks the object graph from the service call context and the event, registering each reachable
 * object once in a per-kind map. Each object's cid is a prefix, a per-object hex id and the
 * primary cid. It then writes every map out as XML or blob parts, and writes the event last under
 * the primary cid. Registration recurses through calling collaborations, their start and previous
 * events, inner ports, child enumerations, user data and request callback chains, and stops at
 * cids already present. Business object and collaboration names met along the way are gathered for
 * getDependency.
 */
package Collaboration.LLBP;

import Collaboration.BaseCollaboration;
import Collaboration.BusObj;
import Collaboration.BusObjArray;
import Collaboration.CollaborationContext;
import Collaboration.ConnectedPort;
import Collaboration.RequestCallback;

import PrineVel.BusObjConsumer;
import PrineVel.BusinessObject;
import PrineVel.CwDBConnection.CwDBConnection;
import PrineVel.CxContext;
import PrineVel.CxVector;
import PrineVel.DeliveryItem;
import PrineVel.Exceptions.InterchangeExceptions;
import PrineVel.Exceptions.PersistentWorkflowContextException;
import PrineVel.FlowExecContext;
import PrineVel.WIPServices.WIPKey;
import PrineVel.io.MultipartWriter;
import PrineVel.xbom.model.BusObjSchema;
import PrineVel.CxMsgFormat;

import java.io.IOException;
import java.io.Serializable;
import java.io.Writer;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * This class provides a mechanism to write LLBP URI protocol handler streams.
 * This class collects all the appropriate work-flow information, encapsulates
 * it into LLBP SWA streams, and persists them.
 * <p>
 */

public class LLBPContextWriter extends MultipartWriter implements LLBPConstants
{
    private static final String copyright =
        "(C) Copyright Sample Works 1997, 2003.";

    private final DeliveryItem m_event;
    /**
     * Gives each distinct object an id, keyed by an SWAReference wrapping the object; one id
     * serves every prefix used for that object.
     */
    private final HashMap m_objIds;
    /**
     * The last id handed out; getObjectLink pre-increments it, so ids start at 1.
     */
    private int m_objCount;

    private final BusObjSchema m_bs;

    private final LLBPServiceCallContext m_svcCtx;

    // These will hold references to Java objects represented in the LLBP stream
    private final HashMap m_blobObjs;
    /**
     * Each map is keyed by an object's full cid and holds the object to write under it;
     * registerObject keeps one entry per cid.
     */
    private final HashMap m_baseBusObjs;
    private final HashMap m_businessObjs;
    private final HashMap m_collabBusObjs;
    private final HashMap m_flowExecCtx;
    private final HashMap m_rcbs;
    private final HashMap m_userCollabs;
    private final HashMap m_wipKeys;

    // These will keep track of business object names and collaboration object
    // names used in a dependent chain of collaboration objects.
    private final HashSet m_boNames;
    private final HashSet m_collabNames;

    /**
     * Class names of the boxed primitive types and String; user data values of exactly these
     * classes are not registered as blob parts.
     */
    private static final Set m_primitiveTypes = new HashSet();
    private static final String CLASS_NAME_PRIMITIVES[] =
    {
        "java.lang.Boolean",
        "java.lang.Byte",
        "java.lang.Character",
        "java.lang.Short",
        "java.lang.Integer",
        "java.lang.Long",
        "java.lang.Float",
        "java.lang.Double",
        "java.lang.String"
    };

    static
    {
        for (int i = 0; i < CLASS_NAME_PRIMITIVES.length; ++i)
        {
            m_primitiveTypes.add(CLASS_NAME_PRIMITIVES[i]);
        }
    }

    /**
     * Return an instance of an LLBP stream writer.
     */
    public static LLBPContextWriter createInstance(DeliveryItem item,
        LLBPServiceCallContext svcctx, BusObjSchema bs, Writer wtr)
    throws InterchangeExceptions
    {
        // Returns null when the item has no calling collaboration, so callers must check the
        // result; otherwise the collaboration's context name becomes the start of the primary cid.
        BaseCollaboration collab = item.getCallingCollaboration();
        LLBPContextWriter instance = null;

        if (collab != null)
        {
            instance = new LLBPContextWriter(item, svcctx, collab.getContextName(), bs, wtr);
        }

        return instance;
    }

    // Private constructor for this class
    private LLBPContextWriter(DeliveryItem item, LLBPServiceCallContext svcctx,
        String prefix, BusObjSchema bs, Writer wtr)
    {
        // The primary cid is the context name plus a fixed suffix, and every other cid this writer
        // builds ends with it.
        super(wtr, prefix + ".llbp@workflow.example");
        m_bs        = bs;

        m_objIds        = new HashMap();
        m_blobObjs      = new HashMap();
        m_baseBusObjs   = new HashMap();
        m_businessObjs  = new HashMap();
        m_collabBusObjs = new HashMap();
        m_flowExecCtx   = new HashMap();
        m_rcbs          = new HashMap();
        m_userCollabs   = new HashMap();
        m_wipKeys       = new HashMap();
        m_boNames       = new HashSet();
        m_collabNames   = new HashSet();

        m_objCount  = 0;

        m_event = item;
        m_svcCtx = svcctx;
    }

    /* (non-Javadoc)
     * @see PrineVel.io.MultipartWriter#writeMultipart()
     */
    public void writeMultipart() throws InterchangeExceptions, IOException
    {
        // Registration fills every map that the loops below write out, so it has to finish before
        // any part is written.
        registerServiceCallContext(m_svcCtx);
        registerDeliveryItem(m_event);

        startDocument();

        // Parts are written grouped by kind, and within a kind the order follows HashMap
        // iteration, which is not fixed.
        Set ss = m_wipKeys.keySet();
        Iterator it = ss.iterator();
        while (it.hasNext())
        {
            String s = (String) it.next();
            WIPKey wipKey = (WIPKey) m_wipKeys.get(s);
            writeXMLContent(s, new SWAWipKeyContent(wipKey));
        }

        ss = m_flowExecCtx.keySet();
        it = ss.iterator();
        while (it.hasNext())
        {
            String s = (String) it.next();
            FlowExecContext flowCtx = (FlowExecContext) m_flowExecCtx.get(s);
            writeXMLContent(s, new SWAFlowExecCtxContent(flowCtx));
        }

        ss = m_baseBusObjs.keySet();
        it = ss.iterator();
        while (it.hasNext())
        {
            String s = (String) it.next();
            BusinessObject busObjContent = (BusinessObject)m_baseBusObjs.get(s);
            writeXMLContent(s,
                new SWABaseBusObjContent(busObjContent, m_bs));
        }

        ss = m_businessObjs.keySet();
        it = ss.iterator();
        while (it.hasNext())
        {
            String s = (String) it.next();
            BusinessObject busObjContent =
                (BusinessObject) m_businessObjs.get(s);
            writeXMLContent(s,
                new SWABusinessObjectContent(busObjContent));
        }

        ss = m_collabBusObjs.keySet();
        it = ss.iterator();
        while (it.hasNext())
        {
            String s = (String) it.next();
            BusObj busObj = (BusObj) m_collabBusObjs.get(s);
            writeXMLContent(s, new SWACollabBusObjContent(busObj));
        }

        ss = m_blobObjs.keySet();
        it = ss.iterator();
        while (it.hasNext())
        {
            String s = (String) it.next();
            // Only Serializable objects are registered as blobs, so this cast holds for every
            // entry.
            writeBlobContent(s, (Serializable) m_blobObjs.get(s));
        }

        ss = m_rcbs.keySet();
        it = ss.iterator();
        while (it.hasNext())
        {
            String s = (String) it.next();
            RequestCallback rcb = (RequestCallback) m_rcbs.get(s);
            writeXMLContent(s, new SWARequestCallbackContent(rcb));
        }

        ss = m_userCollabs.keySet();
        it = ss.iterator();
        while (it.hasNext())
        {
            String collabCtxCid = (String) it.next();
            CollaborationContext ctx = (CollaborationContext)
                m_userCollabs.get(collabCtxCid);

            // This is done to keep all persistent cid addressing as flat
            // as possible.
            String dataCid = "globalVariables." + collabCtxCid;

            writeXMLContent(dataCid, new SWACollabUserDataContent(
                ctx.getUserData()));
            writeXMLContent(collabCtxCid,
                new SWACollabCtxContent(ctx, dataCid));
        }

        // The event is written last, under the primary cid, which is the part the reader routes to
        // its event handler.
        writeXMLContent(getPrimaryCid(), new SWAEventContent(m_event, m_svcCtx));
    }

    /*
     * Creates a dependency object which is later given to the manager
     * to keep track of dependencies among all parents and children.
     * The name sets are only filled once writeMultipart() has run.
     */
    public LLBPDependency getDependency()
    {
        return new LLBPDependency(m_event.getUUID(), m_boNames, m_collabNames);
    }

    //---------------------------------
    // Private dependency utilitiy methods.
    //---------------------------------

    private boolean registerDeliveryItem(DeliveryItem item)
        throws InterchangeExceptions
    {
        // A null item registers nothing and returns false. Otherwise its source BO, content and
        // lock object, its WIP key, its calling collaboration and its source consumer are
        // registered, and each of these may recurse.
        if (item == null)
        {
            return false;
        }

        registerBusinessObject(item.getSourceBO());
        registerBusinessObject(item.getContent());
        registerBusinessObject(item.getLockObject());
        registerWipKey(item.getWIPKey());
        registerUserCollab(item.getCallingCollaboration());
        registerBusObjConsumer(item.getSource());

        return true;
    }

    private boolean registerBusObjConsumer(BusObjConsumer dest)
        throws InterchangeExceptions
    {
        // Only RequestCallback consumers are registered; other consumer kinds are passed over.
        // Recursion along the destination chain stops at the first callback already registered, so
        // a cycle of callbacks ends.
        if (dest instanceof RequestCallback)
        {
            RequestCallback rcb = (RequestCallback) dest;

            if (registerRequestCallback(rcb))
            {
                registerCollabBusObj(rcb.getSourceBO());
                registerUserCollab(rcb.getCallingCollaboration());
                registerBusObjConsumer(rcb.getDestination());
                return true;
            }
        }

        return false;
    }

    private boolean registerServiceCallContext(LLBPServiceCallContext svcctx)
        throws InterchangeExceptions
    {
        // A null context registers nothing; otherwise both BusObjs and both consumers are
        // registered, and null members are skipped by the callees.
        if (svcctx == null)
        {
            return false;
        }

        registerCollabBusObj(svcctx.getBusObj());
        registerCollabBusObj(svcctx.getCompBusObj());
        registerBusObjConsumer(svcctx.getConsumer());
        registerBusObjConsumer(svcctx.getCompConsumer());

        return true;
    }

    private boolean registerUserCollab(BaseCollaboration coll)
        throws InterchangeExceptions
    {
        if (coll == null)
        {
            return false;
        }

        // The link is checked and the context is stored before any recursion, so a collaboration
        // reached again through its own events or ports returns false instead of looping.
        String link = getUserCollabLink(coll);
        if (m_userCollabs.containsKey(link))
        {
            return false;
        }

        CollaborationContext ctx = coll._getCollaborationContext();

        m_collabNames.add(coll.getName());
        m_userCollabs.put(link, ctx);

        registerDeliveryItem(ctx.getStartEvent());
        registerDeliveryItem(ctx.getPrevEvent());

        // Every inner port value must be a ConnectedPort, or this cast fails.
        Map innerPorts = ctx.getInnerPorts();
        if (innerPorts != null)
        {
            Iterator it = innerPorts.values().iterator();
            while (it.hasNext())
            {
                ConnectedPort connPort = (ConnectedPort) it.next();
                registerBusObjConsumer(connPort.getConsumer());
            }
        }

        // As far as the user collab is concerned, the child objects are
        // just regular enumerations which are accessed by public API's.
        //
        // Each enumeration is consumed here to register its child objects,
        // so it has to be replaced with a fresh one afterwards.
        Map childMap = ctx.getChildObjIterators();
        if (childMap != null)
        {
            Set ss = childMap.keySet();
            Iterator it = ss.iterator();
            while (it.hasNext())
            {
                String name = (String) it.next();
                Enumeration childEnum = (Enumeration) childMap.get(name);

                // replace the existing enumeration with one of our own
                if (childEnum != null)
                {
                    CxVector vector = new CxVector();
                    while (childEnum.hasMoreElements())
                    {
                        BusObj busObj = (BusObj) childEnum.nextElement();
                        registerCollabBusObj(busObj);
                        vector.add(busObj);
                    }
                    childMap.put(name, vector.elements());
                }
            }
        }

        // User data must be non-null here, and each value is registered under its key by
        // registerUserValue.
        Map userData = ctx.getUserData();
        Set ss = userData.keySet();
        Iterator it = ss.iterator();
        while (it.hasNext())
        {
            String key = (String) it.next();
            registerUserValue(key, userData.get(key));
        }

        // Register the contents of all collected BusObjs, then the base
        // content and flow context of every registered business object.

        it = m_collabBusObjs.values().iterator();
        while (it.hasNext())
        {
            BusinessObject busObjContent =
                ((BusObj) it.next()).getContent();
            registerBusinessObject(busObjContent);
        }

        it = m_businessObjs.values().iterator();
        while (it.hasNext())
        {
            BusinessObject busObjContent = (BusinessObject) it.next();
            registerBaseBusObj(busObjContent);
            // Every business object reached here needs a flow context, because registerFlowExecCtx
            // reads its WIP key without a null check.
            registerFlowExecCtx(busObjContent.getFlowContext());
        }

        return true;
    }

    private void registerUserValue(String key, Object value)
        throws PersistentWorkflowContextException
    {
        if (value == null)
        {
            return;
        }

        // Checks run in this order: BusObj, BusObjArray, any other Serializable, and finally
        // database connections, which are skipped. Any other non-null value aborts the write with
        // a PersistentWorkflowContextException built from the calling collaboration's name, the
        // event UUID and the key.
        if (value instanceof BusObj)
        {
            registerCollabBusObj((BusObj) value);
        }
        else if (value instanceof BusObjArray)
        {
            BusObjArray busobjarray = (BusObjArray) value;

            Enumeration en = busobjarray.getObjectList();

            while (en.hasMoreElements())
            {
                BusinessObject busobj = (BusinessObject) en.nextElement();
                registerBusinessObject(busobj);
            }
        }
        else if (value instanceof Serializable)
        {
            if (!m_primitiveTypes.contains(value.getClass().getName()))
            {
                registerBlobObject((Serializable) value,
                    "userVariable.", key);
            }
        }
        else if (!(value instanceof CwDBConnection))
        {
            String collab = m_event.getCallingCollaboration().getName();
            String uuid   = m_event.getUUID();
            throw new PersistentWorkflowContextException(
                CxContext.msgs.generateMsg(38012, CxMsgFormat.XRD_ERROR, collab, uuid, key));
        }
    }

    private boolean registerCollabBusObj(BusObj busObj)
    {
        // The link comes from the BusObj's content when it has any, so two BusObj wrappers around
        // the same content share a link and only the first is kept. A null BusObj gives a null
        // link and returns false.
        String link = getCollabBusObjLink(busObj);

        if (link != null &&!m_collabBusObjs.containsKey(link))
        {
            m_boNames.add(busObj.getName());
            m_collabBusObjs.put(link, busObj);
            registerBusinessObject(busObj.getContent());
            return true;
        }
        return false;
    }

    private boolean registerBusinessObject(BusinessObject busObjContent)
    {
        // A newly registered business object also has its base content registered under the
        // boContent@ prefix; a repeat registers neither.
        if (registerObject(m_businessObjs, busObjContent,
            "businessObject@"))
        {
           registerBaseBusObj(busObjContent);
           return true;
        }
        return false;
    }

    private boolean registerBaseBusObj(BusinessObject busObjContent)
    {
        return registerObject(m_baseBusObjs, busObjContent,
            "boContent@");
    }

    private boolean registerFlowExecCtx(FlowExecContext flowCtx)
    {
        // The WIP key is registered even when the flow context is already present, and
        // registerObject ignores the repeat.
        registerWipKey(flowCtx.getWIPKey());
        return registerObject(m_flowExecCtx, flowCtx, "flowContext@");
    }

    private boolean registerRequestCallback(RequestCallback rcb)
    {
        return registerObject(m_rcbs, rcb, "requestCallback@");
    }

    private boolean registerWipKey(WIPKey wipKey)
    {
        return registerObject(m_wipKeys, wipKey, "wipKey@");
    }

    private boolean registerBlobObject(Serializable obj, String path, String key)
    {
        return registerObject(m_blobObjs, obj, path + key + "@");
    }

    private boolean registerObject(Map map, Object obj, String prefix)
    {
        // Returns true only on first registration. A null object, or a cid already present,
        // returns false, which callers use to stop recursing.
        if (obj == null)
        {
            return false;
        }

        String link = getObjectLink(obj, prefix);
        if (map.containsKey(link))
        {
            return false;
        }

        map.put(link, obj);
        return true;
    }

    //---------------------------------
    // Private utility methods
    //---------------------------------

    // Wraps the object in an SWAReference and uses that as the key into
    // the objIds map to find or allocate the object's id.
    private String getObjectLink(Object obj, String prefix)
    {
        if (obj == null)
        {
            return null;
        }

        // An object keeps one id for the life of this writer, whatever prefix is asked for. For
        // example, the tenth new object gets id 10, written in hex as "a". Prefix businessObject@
        // then gives businessObject@a followed by a dot and the primary cid, and boContent@ gives
        // boContent@a with the same ending.
        SWAReference objRef = new SWAReference(obj);
        Integer objIdVal = (Integer) m_objIds.get(objRef);

        // allocate a new id if we have not seen this object
        if (objIdVal == null)
        {
            objIdVal = new Integer(++m_objCount);
            m_objIds.put(objRef, objIdVal);
        }

        // Given the object hex value, plus the primary cid, return the
        // fully resolved cid corresponding to the given oid.
        return new StringBuffer().append(prefix).append(Integer.toHexString(
            objIdVal.intValue())).append(".").append(
                getPrimaryCid()).toString();
    }

    //---------------------------------
    // Public object reference methods
    //---------------------------------

    public String getUserCollabLink(BaseCollaboration collab)
    {
        // The public link getters share getObjectLink's id table with registration, so a link
        // returned here matches the cid used for that object if it is registered.
        return getObjectLink(collab, "userCollab@");
    }

    public String getBaseBusObjLink(BusinessObject busObj)
    {
        return getObjectLink(busObj, "boContent@");
    }

    public String getBusinessObjectLink(BusinessObject busObj)
    {
        return getObjectLink(busObj, "businessObject@");
    }

    public String getCollabBusObjLink(BusObj busObj)
    {
        String link = null;

        if (busObj != null)
        {
            BusinessObject busObjContent = busObj.getContent();

            // use busobj content if possible else use the busobj
            link = getObjectLink((busObjContent == null ?
                (Object) busObj : (Object) busObjContent),
                    "BusObj@");
        }

        return link;
    }

    public String getFlowExecCtxLink(FlowExecContext flowCtx)
    {
        return getObjectLink(flowCtx, "flowContext@");
    }

    public String getRequestCallbackLink(RequestCallback rcb)
    {
        return getObjectLink(rcb, "requestCallback@");
    }

    public String getWipKeyLink(WIPKey key)
    {
        return getObjectLink(key, "wipKey@");
    }

    /**
     * Builds the same cid that registerBlobObject uses for a user value under this key.
     */
    public String getBlobObjectLink(Serializable obj, String key)
    {
        return getObjectLink(obj,
            "userVariable." + key + "@");
    }

}
