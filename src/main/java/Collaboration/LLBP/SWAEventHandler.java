/*
 * Parses a collabWorkflow XML part back into an SWAEventItem and passes it to the context reader.
 * SWAEventReader, built on the same context reader, decodes the event, consumers, business objects
 * and continuation context. This class reads the serviceCall wrapper itself: timeout, delivery
 * type, correlation strings, and the request and compensation actions. Every failure, including a
 * NullPointerException from a missing required element, is rethrown as a DOMException.
 */
package Collaboration.LLBP;

import Collaboration.BusObj;
import Collaboration.ContinuationContext;

import PrineVel.Exceptions.InterchangeExceptions;
import PrineVel.dom.DOMBuilder;
import PrineVel.dom.DOMException;
import PrineVel.dom.Document;
import PrineVel.dom.Element;
import PrineVel.io.MultipartHandler;

import java.io.Reader;
import java.util.Iterator;
import java.util.List;

public class SWAEventHandler implements MultipartHandler, LLBPConstants {
	private static final String copyright = "(C) Copyright Example Corp. 1997, 2003.";

	private final LLBPContextReader m_ctxr;
	private final SWAEventReader m_eventReader;

	public SWAEventHandler(LLBPContextReader ctxr) {
		m_ctxr = ctxr;
		m_eventReader = new SWAEventReader(ctxr);
	}

	public void readMultipartBlock(String contentId, Reader r, DOMBuilder db)
	  throws InterchangeExceptions
	{
		try {
            Document doc = db.build(r);
            Element e = doc.getRootElement("http://www.vendor.example/2002/llbp/workflow", "collabWorkflow");
            SWAEventItem evt = readCollabWorkflow(e);
			m_ctxr.setCollabWorkflow(evt);
		}
		catch (NullPointerException npe) {
			throw new DOMException("Invalid SWAEventHandler document");
		}
		catch (Exception e) {
			throw new DOMException(e.toString());
		}
	}

	/**
	 * The serviceCall child is optional, but collabEvent is required because the item it yields is
	 * used directly. The root's uuid is applied only after the event has been read.
	 */
	private SWAEventItem readCollabWorkflow(Element e) {
		Element svf = e.getChild("serviceCall", m_ns);
		SWAServiceCallContext ctx = readServiceCallContext(svf);

		Element eventElement = e.getChild("collabEvent", m_ns);
		SWAEventItem evt = m_eventReader.readCollabEvent(eventElement);
		evt.setServiceCallContext(ctx);

        String uuid = e.getAttributeValue("uuid");
        evt.setUUID(uuid);

		return evt;
	}

	private SWAServiceCallContext readServiceCallContext(Element e) {
		// An absent serviceCall gives a null context, matching a writer that had no context to
		// write.
		if (e == null) return null;

		Element ce = e.getChild("continuationContext", m_ns);
		ContinuationContext cctx = m_eventReader.readContinuationContext(ce);

		int timeout = e.getAttributeIntValue("timeout");
		String type = e.getAttributeValue("type");

		String[] matchingAttrs = readMatchingAttributes(e);

		SWAEventBusObjConsumer reqCons = null;
		SWAEventBusObjConsumer compCons = null;
		BusObj reqBusObj = null;
		BusObj compBusObj = null;
		String reqVerb = null;
		String compVerb = null;
		Element re = e.getChild("request", m_ns);
		Element ce1 = e.getChild("compensation", m_ns);
		// Each action is optional, but a present one must contain a busObj child, because its verb
		// attribute is read without a null check.
		if (re != null) {
			reqCons = m_eventReader.readBusObjConsumer(re.getChild("consumer", m_ns));
			Element boElement = re.getChild("busObj", m_ns);
			reqBusObj = m_eventReader.readCollabBusObj(boElement);
			reqVerb = boElement.getAttributeValue("verb");
		}
		if (ce1 != null) {
			compCons = m_eventReader.readBusObjConsumer(ce1.getChild("consumer", m_ns));
			Element boElement = ce1.getChild("busObj", m_ns);
			compBusObj = m_eventReader.readCollabBusObj(boElement);
			compVerb = boElement.getAttributeValue("verb");
		}

		SWAServiceCallContext evt = new SWAServiceCallContext(
			reqCons,
			reqBusObj,
			reqVerb,
			compCons,
			compBusObj,
			compVerb,
			cctx,
			timeout);
		evt.setDeliveryMode(type);
		evt.setMatchingAttributes(matchingAttrs);

		return evt;
	}

	private String[] readMatchingAttributes(Element e) {
		List l = e.getChildren("correlation", m_ns);
		// No correlation children gives null rather than an empty array. For example, two
		// correlation elements with text "a" and "b" give {"a", "b"}.
		if (l == null || l.isEmpty()) return null;

		int i = 0;
		String arr[] = new String[l.size()];
		for (Iterator it = l.iterator(); it.hasNext();) {
			arr[i++] = ((Element) it.next()).getText();
		}
		return arr;
    }
}
