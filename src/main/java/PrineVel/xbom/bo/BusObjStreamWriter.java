/*
 * Handler that prints each callback as a readable line on standard output. It prints the root
 * header fields, each attribute with its ordinal and schema name, the child counts, and tags
 * around each child object. The definition-end callbacks print nothing.
 */
package PrineVel.xbom.bo;

import PrineVel.xbom.BusObjDocumentException;
import PrineVel.xbom.model.BusObjEntity;

import java.io.OutputStream;

public class BusObjStreamWriter
    implements BusObjHandler
{
    @SuppressWarnings("unused")
	private static final String copyright =
        "(C) Copyright Example Vendor 1997, 2003.";

    private final OutputStream out;

    public BusObjStreamWriter(OutputStream out)
    {
        this.out = out;
    }

    public void onBusObjDefinitionBegin(BusObjContext ctx,
        String version, String verb, String locale, boolean isDelta)
        throws BusObjDocumentException
    {
        System.out.println("* BusObj: " + ctx.getType() +
                           ", version = " + version +
                           ", verb = " + verb +
                           ", locale = " + locale +
                           ", delta = " + isDelta);
    }

    public void onBusObjAttribute(BusObjContext ctx, int ordinal, String value)
        throws BusObjDocumentException
    {
        // The schema attribute is looked up by ordinal only to print its name; an unknown ordinal
        // raises BusObjSpecAttributeNotFoundException to the caller.
        BusObjEntity attr = ctx.getAttribute(ordinal);
        System.out.print("*[" + ordinal + "] - " + attr.getName());
        // Null prints as "is null.", which sets it apart from an empty value, which prints as
        // "=.".
        if (value == null) {
            System.out.println(" is null.");
        } else {
            System.out.println("=" + value + ".");
        }
    }

    public void onBusObjChildDefinitionBegin(BusObjContext ctx,
        int ordinal, BusObjContext childCtx, int boCount)
        throws BusObjDocumentException
    {
        BusObjEntity attr = ctx.getAttribute(ordinal);
        System.out.print("*[" + ordinal + "] - " + attr.getName());
        // The count prints even when it is zero, which is the case where the readers pass a null
        // childCtx.
        System.out.println(", BusObjCount: " + boCount);
    }

    public void onBusObjChildObjectBegin(BusObjContext childCtx, int boInd,
        String version, String verb, boolean isDelta)
        throws BusObjDocumentException
    {
        // childCtx is non-null here because the readers call this callback only inside a loop over
        // a positive count.
        System.out.println("<" + childCtx.getType() + " index = " + boInd +
                           ", version = " + version +
                           ", verb = " + verb +
                           ">");
    }

    public void onBusObjChildObjectEnd(BusObjContext childCtx)
        throws BusObjDocumentException
    {
        System.out.println("</" + childCtx.getType() + ">");
    }

    public void onBusObjChildDefinitionEnd(BusObjContext ctx, BusObjContext parentCtx)
            throws BusObjDocumentException
    {        
    }

    public void onBusObjDefinitionEnd(BusObjContext ctx)
            throws BusObjDocumentException
    {
    }
}
