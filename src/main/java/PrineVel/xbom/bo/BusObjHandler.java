package PrineVel.xbom.bo;

import PrineVel.xbom.BusObjDocumentException;

import java.io.IOException;

/**
 * The callback order is definition begin, then per attribute either one attribute call or a child
 * definition begin, a begin/end pair per child object, and a child definition end. Definition end
 * comes last.
 */
public interface BusObjHandler {
	@SuppressWarnings("unused")
	public static final String copyright =
	"(C) Copyright Example Vendor 1997, 2003.";

	public void onBusObjDefinitionBegin(BusObjContext ctx,
		String version, String verb, String locale, boolean isDelta)
		throws BusObjDocumentException, IOException;

	public void onBusObjAttribute(BusObjContext ctx, int ordinal, String value)
		throws BusObjDocumentException, IOException;

	public void onBusObjChildDefinitionBegin(BusObjContext ctx,
		int ordinal, BusObjContext childCtx, int boCount)
		throws BusObjDocumentException, IOException;

	public void onBusObjChildObjectBegin(BusObjContext childCtx, int boInd,
		String version, String verb, boolean isDelta)
		throws BusObjDocumentException, IOException;

	public void onBusObjChildObjectEnd(BusObjContext childCtx)
		throws BusObjDocumentException, IOException;

	/**
	 * Producers in this package pass the child context as parentCtx; it is null when the attribute
	 * holds no child.
	 */
	public void onBusObjChildDefinitionEnd(BusObjContext ctx, BusObjContext parentCtx)
		throws BusObjDocumentException, IOException;

	public void onBusObjDefinitionEnd(BusObjContext ctx)
		throws BusObjDocumentException, IOException;
}
