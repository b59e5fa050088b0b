/*
 * Walks an existing BusinessObject tree in schema order and replays it as handler callbacks, using
 * the same order the stream reader uses. read brackets the root with definition begin and end, and
 * readBusObj visits every attribute of each definition. A child attribute gets a definition begin
 * and end, with one object begin and end pair per child, and the walk recurses into each child.
 * Data values are passed as strings through toString, and interchange exceptions are rewrapped as
 * BusObjDocumentException.
 */
package PrineVel.xbom.bo;

import PrineVel.BusinessObject;
import PrineVel.CxObjectContainer;
import PrineVel.Exceptions.InterchangeExceptions;
import PrineVel.xbom.BusObjDocumentException;
import PrineVel.xbom.bx.BusObjSpecConstants;
import PrineVel.xbom.model.BusObjSchema;
import PrineVel.xbom.model.BusObjSpecAttribute;
import PrineVel.xbom.model.BusObjSpecDefinition;

import java.io.IOException;
import java.util.Collection;
import java.util.Locale;

public class BusObjEncoder
    implements BusObjSpecConstants
{
    @SuppressWarnings("unused")
	private static final String copyright =
        "(C) Copyright Example Vendor 1997, 2003.";
    private final BusObjSchema bsDir;
    private final BusObjHandler delegate;
    private final boolean debug = false;

    public BusObjEncoder(BusObjSchema bsDir, BusObjHandler delegate)
    {
        this.bsDir = bsDir;
        this.delegate = delegate;
    }

    public void read(BusinessObject topBo)
        throws BusObjDocumentException, IOException
    {
        try {
            String name = topBo.getName();
            Locale locale = topBo.getLocale();
            // The root context is named after the object's type name because the root has no
            // owning attribute; child contexts take the attribute name instead.
            BusObjContext topCtx =
                new BusObjContext(bsDir.getBusObjSpecDefinition(name), name);
            delegate.onBusObjDefinitionBegin(topCtx,
                                             topBo.getBusinessObjectVersion(),
                                             topBo.getVerb(),
                                             (locale != null)? locale.toString(): null,
                                             topBo.isDelta());
            readBusObj(topBo, topCtx);
            delegate.onBusObjDefinitionEnd(topCtx);
        } catch (InterchangeExceptions e) {
            throw new BusObjDocumentException(e.getExceptionObject());
        }
    }

    private void readBusObj(BusinessObject bo, BusObjContext ctx)
        throws InterchangeExceptions, IOException
    {
        BusObjSpecDefinition bs = ctx.getBusObjDefinition();
        // Attributes are visited in the order the definition's collection returns them, and that
        // order fixes the callback order that handlers see.
        for (BusObjSpecAttribute attr : (Collection<BusObjSpecAttribute>) bs.getAttributes()) {
            if (!attr.isBusObj()) {
                readDataAttribute(bo, ctx, attr);
            } else if (!attr.isMulitpleCardinality()) {
                readChildAttribute(bo, ctx, attr);
            } else {
                readChildrenAttribute(bo, ctx, attr);
            }
        }
    }

    private void readDataAttribute(BusinessObject bo, BusObjContext ctx,
            BusObjSpecAttribute attr)
        throws InterchangeExceptions, IOException
    {
        int ordinal = attr.getOrdinalPosition();
        Object value = bo.getAttrValue(ordinal);
        // A null value stays null, so handlers can tell an unset attribute from an empty string.
        String stringValue = (value == null)? null: value.toString();
        delegate.onBusObjAttribute(ctx, ordinal, stringValue);
    }

    private void readChildAttribute(BusinessObject bo, BusObjContext ctx,
            BusObjSpecAttribute attr)
        throws InterchangeExceptions, IOException
    {
        int ordinal = attr.getOrdinalPosition();
        BusObjSpecDefinition childBs =
            bsDir.getBusObjSpecDefinition(attr.getTypeDesc());
        BusinessObject childBo = (BusinessObject)bo.getAttrValue(ordinal);
        // An absent child gets no context, so the handler sees a null context and a count of 0,
        // yet it still receives the matching definition-end call.
        BusObjContext childCtx = (childBo == null)? null:
            new BusObjContext(childBs, attr.getName());
        delegate.onBusObjChildDefinitionBegin(ctx, ordinal, childCtx,
                                              childBo == null ? 0 : 1);
        if (childBo != null) {
            // A single child is always reported at index 0.
            delegate.onBusObjChildObjectBegin(childCtx, 0,
                                              childBo.getBusinessObjectVersion(),
                                              childBo.getVerb(),
                                              childBo.isDelta());

            readBusObj(childBo, childCtx);

            delegate.onBusObjChildObjectEnd(childCtx);
        }
        delegate.onBusObjChildDefinitionEnd(ctx, childCtx);
    }

    private void readChildrenAttribute(BusinessObject bo, BusObjContext ctx,
            BusObjSpecAttribute attr)
        throws InterchangeExceptions, IOException
    {
        int ordinal = attr.getOrdinalPosition();
        BusObjSpecDefinition childBs =
            bsDir.getBusObjSpecDefinition(attr.getTypeDesc());
        // A null container is reported as zero children, with a null context, as in the
        // single-child case.
        CxObjectContainer container = (CxObjectContainer)bo.getAttrValue(ordinal);
        BusObjContext childrenCtx = (container == null)? null:
            new BusObjContext(childBs, attr.getName());
        int boCount = (container == null)? 0:
                container.getObjectCount();
        delegate.onBusObjChildDefinitionBegin(ctx, ordinal,
                                              childrenCtx, boCount);
        // All children share one context. For example, a container of two children yields
        // definition begin, object 0 begin and end, object 1 begin and end, then definition end.
        for (int i = 0; i < boCount; ++i) {
            BusinessObject childBo =
                (BusinessObject)container.getBusinessObject(i);
            delegate.onBusObjChildObjectBegin(childrenCtx, i,
                                              childBo.getBusinessObjectVersion(),
                                              childBo.getVerb(),
                                              childBo.isDelta());

            readBusObj(childBo, childrenCtx);

            delegate.onBusObjChildObjectEnd(childrenCtx);
        }
        delegate.onBusObjChildDefinitionEnd(ctx, childrenCtx);
    }
}
