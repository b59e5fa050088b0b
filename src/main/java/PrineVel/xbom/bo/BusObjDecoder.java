/*
 * Implements the handler callbacks to rebuild a BusinessObject tree. The definition-begin callback
 * creates the root, attribute callbacks set values on the current object, and child callbacks
 * create children and move the current object down and back up. currBo is a cursor shared by all
 * callbacks, so the callbacks must arrive in the nesting order that BusObjEncoder and
 * BusObjStreamReader produce. Interchange exceptions raised while building are rewrapped as
 * BusObjDocumentException.
 */
package PrineVel.xbom.bo;

import PrineVel.BusObjSpec;
import PrineVel.BusinessObject;
import PrineVel.CxObjectContainer;
import PrineVel.CxObjectSpec;
import PrineVel.Exceptions.InterchangeExceptions;
import PrineVel.xbom.BusObjDocumentException;
import PrineVel.xbom.model.BusObjSchema;

// Builds a BusinessObject tree from the handler callbacks.
public class BusObjDecoder
    implements BusObjHandler
{
    @SuppressWarnings("unused")
	private static final String copyright =
        "(C) Copyright Example Vendor 1997, 2003.";

    private final BusObjSchema bs;

    /**
     * The root object, returned by getBusinessObject; it stays null until onBusObjDefinitionBegin
     * runs.
     */
    private BusinessObject topBo;
    /**
     * The object that attribute callbacks write into. It moves to a single child at
     * child-definition begin, to a container element at child-object begin, and back to the saved
     * parent at child-definition end.
     */
    private BusinessObject currBo;

    /**
     * Saved on each child context: the parent to restore when the child definition ends, and the
     * container for multiple-cardinality children, which is null for a single child.
     */
    static class ContextData {
        private final BusinessObject bo;
        private final CxObjectContainer container;
        ContextData(BusinessObject bo, CxObjectContainer container)
        {
            this.bo = bo;
            this.container = container;
        }
        BusinessObject getBusinessObject()
        {
            return bo;
        }
        CxObjectContainer getContainer()
        {
            return container;
        }
    }


    public BusObjDecoder(BusObjSchema bs)
    {
        this.bs = bs;
    }

    public BusinessObject getBusinessObject()
    {
        return topBo;
    }

    public void onBusObjDefinitionBegin(BusObjContext ctx,
        String version, String verb, String locale, boolean isDelta)
        throws BusObjDocumentException
    {
        try {
            currBo = new BusinessObject(ctx.getType());
            topBo = currBo;

            // A null or empty verb or locale leaves the new object's own default in place.
            if (verb != null && !"".equals(verb)) {
                currBo.setVerb(verb);
            }
            if (locale != null && !"".equals(locale)) {
                currBo.setLocale(locale);
            }
            currBo.setDelta(isDelta);
        } catch (InterchangeExceptions e) {
            throw new BusObjDocumentException(e.getExceptionObject());
        }
    }


    public void onBusObjAttribute(BusObjContext ctx,
        int ordinal, String value)
        throws BusObjDocumentException
    {
        try {
            // Attribute values that arrive before any root exists are dropped.
            if (currBo != null) {
                currBo.setAttrValue(ordinal, value);
            }
        } catch (InterchangeExceptions e) {
            throw new BusObjDocumentException(e.getExceptionObject());
        }
    }

    public void onBusObjChildDefinitionBegin(BusObjContext ctx,
        int ordinal, BusObjContext childCtx, int boCount)
        throws BusObjDocumentException
    {
        // A count of zero means the child attribute is absent, so nothing is created and currBo
        // stays on the parent.
        if (boCount <= 0) {
            return;
        }
        try {
            if (childCtx == null) {
                return;
            }

            String type = childCtx.getType();
            // For multiple cardinality, all boCount children are created up front in one
            // container, and currBo stays on the parent until onBusObjChildObjectBegin selects
            // element boInd. For example, a count of 3 creates empty objects at indexes 0 to 2.
            if (ctx.getAttribute(ordinal).isMulitpleCardinality()) {
                CxObjectContainer container = new CxObjectContainer((CxObjectSpec)null);
                childCtx.setUserData(new ContextData(currBo, container));
                for (int i = 0; i < boCount; ++i) {
                    BusinessObject bo = new BusinessObject(type);
                    bo.setParent(currBo);
                    // The container was built without a spec, so its spec is taken from each child
                    // before that child is inserted.
                    container.setTheSpec((BusObjSpec)bo.getSpecFor());
                    container.insertObject(bo);
                }
                currBo.setAttrValue(ordinal, container);
            } else {
                childCtx.setUserData(new ContextData(currBo, null));
                BusinessObject bo = new BusinessObject(type);
                bo.setParent(currBo);
                currBo.setAttrValue(ordinal, bo);

                // A single child becomes current at once; onBusObjChildDefinitionEnd later
                // restores the parent saved in ContextData.
                currBo = bo;
            } 
        } catch (InterchangeExceptions e) {
            throw new BusObjDocumentException(e.getExceptionObject());
        }
    }

    public void onBusObjChildObjectBegin(BusObjContext childCtx, int boInd,
        String version, String verb, boolean isDelta)
        throws BusObjDocumentException
    {
        try {
            ContextData data = (ContextData)childCtx.getUserData();
            if (data != null) {
                CxObjectContainer container = data.getContainer();
                if (container != null) {
                    // Only multiple-cardinality children have a container; for a single child,
                    // currBo was already moved in onBusObjChildDefinitionBegin.
                    currBo = (BusinessObject)container.getObject(boInd);
                }
            }
            if (currBo != null) {
                currBo.setVerb(verb);
                currBo.setDelta(isDelta);
            }
        } catch (InterchangeExceptions e) {
            throw new BusObjDocumentException(e.getExceptionObject());
        }
    }

    public void onBusObjChildObjectEnd(BusObjContext childCtx)
        throws BusObjDocumentException
    {
    }

    public void onBusObjChildDefinitionEnd(BusObjContext ctx,
        BusObjContext parentCtx)
        throws BusObjDocumentException
    {
        // The callers in this package pass the child context as the second argument, and its
        // ContextData names the parent to return to. When the child count was zero that context is
        // null, and currBo is already the parent.
        ContextData data = null; 
        if (parentCtx != null) {
            data = (ContextData)parentCtx.getUserData();
        }
        if (data != null) {
            currBo = data.getBusinessObject();
        }
    }

    public void onBusObjDefinitionEnd(BusObjContext ctx)
        throws BusObjDocumentException
    {
    }
}
