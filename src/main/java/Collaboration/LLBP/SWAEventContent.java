/*
 * Writes a collaboration event as a collabWorkflow XML part of a multipart message.
 * writeMultipartBlock casts the writer to LLBPContextWriter and builds the SWAEventWriter that the
 * helpers rely on. It then adds an optional serviceCall element followed by the collabEvent, and
 * serializes the document. The serviceCall element carries a timeout, a delivery type, correlation
 * entries, request and compensation actions, and a continuation context.
 */
package Collaboration.LLBP;

import Collaboration.BusObj;

import PrineVel.BusObjConsumer;
import PrineVel.DeliveryItem;
import PrineVel.Exceptions.InterchangeExceptions;
import PrineVel.dom.Document;
import PrineVel.dom.Element;
import PrineVel.io.MultipartContent;
import PrineVel.io.MultipartWriter;

import java.io.IOException;

public class SWAEventContent implements MultipartContent, LLBPConstants {
	private static final String copyright = "(C) Copyright Example Corp. 1997, 2003.";

	private final DeliveryItem m_event;
	private final LLBPServiceCallContext m_svcCtx;
	/**
	 * This stays null until writeMultipartBlock runs, so calling the public addServiceCallAction
	 * before then throws a NullPointerException.
	 */
	private       SWAEventWriter         m_eventWriter;

	public SWAEventContent(DeliveryItem event, LLBPServiceCallContext svcCtx) {
		m_event = event;
		m_svcCtx = svcCtx;
	}

	public void writeMultipartBlock(MultipartWriter mpw)
	  throws InterchangeExceptions, IOException
	{
		m_eventWriter = new SWAEventWriter((LLBPContextWriter) mpw);

        Document doc = mpw.createDocument();
        Element collabWorkflow = createEventElement(doc);

        // Add the needed top level elements
        addServiceCallCtx(collabWorkflow, "serviceCall", m_svcCtx);
		m_eventWriter.addCollabEvent(collabWorkflow, "collabEvent", m_event);

		// write out the document
		doc.serialize(mpw, true);
	}

	private Element createEventElement(Document doc)
	  throws InterchangeExceptions
	{
        Element e = doc.createRootElement("collabWorkflow", m_ns);
        e.addNamespaceDeclaration(m_xlink);
		e.setAttribute("uuid", m_event.getUUID());
        return e;
	}

	private void addServiceCallCtx(Element pe, String name, LLBPServiceCallContext svcCtx)
		throws InterchangeExceptions
	{
		// Without a service call context the element is left out, and SWAEventHandler then reads
		// back a null context.
		if (svcCtx == null) return;

		Element e = pe.createElement(name, m_ns);
		e.setAttribute("timeout", svcCtx.getTimeout());
		e.setAttribute("type", svcCtx.getDeliveryMode());
		pe.addContent(e);

		addMatchingAttributes(e, svcCtx.getMatchingAttributes());

		addServiceCallAction(e, "request",
			svcCtx.getBusObj(),
			svcCtx.getVerb(),
			svcCtx.getConsumer());

		addServiceCallAction(e, "compensation",
			svcCtx.getCompBusObj(),
			svcCtx.getCompVerb(),
			svcCtx.getCompConsumer());

		m_eventWriter.addContinuationContext(e, svcCtx.getContinuationContext());
	}

	private void addMatchingAttributes(Element pe, String[] matchingAttrs)
		throws InterchangeExceptions
	{
		// Each matching attribute becomes one correlation child, written in array order; the
		// reader rebuilds the array in that same order.
		if (matchingAttrs == null) return;
		for (int i = 0; i < matchingAttrs.length; ++i) {
			pe.addSimpleContent("correlation", m_ns, matchingAttrs[i]);
		}
	}

	public void addServiceCallAction(
		Element pe,
		String name,
		BusObj busObj,
		String verb,
		BusObjConsumer consumer)
	  throws InterchangeExceptions
	{
		// An action needs both a business object and a consumer. If either is missing, no element
		// is written, and the reader leaves that side's consumer, object and verb null.
		if (busObj==null || consumer==null) return;

		Element e = pe.createElement(name, m_ns);
		pe.addContent(e);
		m_eventWriter.addCollabBusObj(e, "busObj", busObj, verb);
		m_eventWriter.addBusObjConsumer(e, "consumer", consumer);
	}
}
