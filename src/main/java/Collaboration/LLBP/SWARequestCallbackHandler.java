/*
 * Parses a multipart block of XML into an SWAEventRequestCallback and stores it in the shared
 * LLBPContextReader under the block's content id. readMultipartBlock builds the DOM and finds the
 * requestCallback root. readRequestCallback then fills the callback from the root's child
 * elements, passing most of them to an SWAEventReader that works on the same context reader. Every
 * failure comes back to the caller as a DOMException.
 */
package Collaboration.LLBP;

import PrineVel.Exceptions.InterchangeExceptions;
import PrineVel.dom.DOMBuilder;
import PrineVel.dom.DOMException;
import PrineVel.dom.Document;
import PrineVel.dom.Element;
import PrineVel.io.MultipartHandler;

import java.io.Reader;

public class SWARequestCallbackHandler implements MultipartHandler, LLBPConstants
{
	private final static String copyright = "(C) Copyright IBM Corporation 1997, 2003.";

	private final SWAEventReader     m_eventReader;
	private final LLBPContextReader  m_ctxr;

	/**************************************************************************
	 * SWARequestCallbackHandler Constructor
	 *************************************************************************/
	public SWARequestCallbackHandler(LLBPContextReader ctxr)
	{
		m_ctxr = ctxr;
		// The event reader is built on the same context reader, so callback parts it reads share
		// that context.
		m_eventReader = new SWAEventReader(m_ctxr);
	}

	/**************************************************************************
	 * SWARequestCallbackHandler.readMultipartBlock method
	 *************************************************************************/
	public void readMultipartBlock(String cid, Reader in, DOMBuilder domb) throws InterchangeExceptions
	{
		try
		{
			Document doc = domb.build(in);
			// If this lookup gives null, the first getChild call in readRequestCallback throws a
			// NullPointerException, which is reported below as an invalid document.
			Element root = doc.getRootElement("http://www.vendor.example/2002/llbp/workflow", "requestCallback");

			SWAEventRequestCallback requestCallback = readRequestCallback(root);

			// Keyed by the content id, so a later lookup by that id finds this callback.
			m_ctxr.putRequestCallback(cid, requestCallback);
		}
		catch (NullPointerException e)
		{
			// Any NullPointerException raised while building or reading the document becomes this
			// fixed message.
			throw new DOMException("Invalid SWARequestCallbackHandler document");
		}
		catch (Exception e)
		{
			// All other failures are rewrapped, and only the original exception's toString text is
			// kept as the message.
			throw new DOMException(e.toString());
		}
	}

	/**************************************************************************
	 * SWARequestCallbackHandler.readRequestCallback method
	 *************************************************************************/

	private SWAEventRequestCallback readRequestCallback(Element rootElement)
	{
		SWAEventRequestCallback swaRequestCallback = new SWAEventRequestCallback();

		Element srcElement = rootElement.getChild("source", m_ns);
		// The source element is optional: when it is absent, the source link is simply left unset.
		if (srcElement != null)
		{
			swaRequestCallback.setSourceBoLink(srcElement.getAttributeValue("href",m_xlink));
		}

		// These three children are passed on even when absent, so how a missing one is handled
		// depends on SWAEventReader.
		swaRequestCallback.setCurrCC(m_eventReader.readContinuationContext(rootElement.getChild("continuationContext", m_ns)));
		swaRequestCallback.setCallingCollabLink(m_eventReader.readCallingCollab(rootElement.getChild("callingCollab", m_ns)));
		swaRequestCallback.setEventBusObjConsumer(m_eventReader.readBusObjConsumer(rootElement.getChild("destination", m_ns)));

		return swaRequestCallback;
	}
}
