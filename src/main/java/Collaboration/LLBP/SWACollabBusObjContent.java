/*
 * Writes a collaboration BusObj as an XML part rooted at BusObj. The part holds a cid link to a
 * separate part for the wrapped business object and, when one is set, the consumer name. The
 * multipart writer must be an LLBPContextWriter. writeMultipartBlock stores it before the helpers
 * ask it for link ids.
 */
package Collaboration.LLBP;

import Collaboration.BusObj;

import PrineVel.dom.DOMException;
import PrineVel.dom.Document;
import PrineVel.dom.Element;
import PrineVel.io.MultipartContent;
import PrineVel.io.MultipartWriter;

import java.io.IOException;

/**
 * Collaboration business object http multipart/related content writer.
 */
public class SWACollabBusObjContent
	implements MultipartContent, LLBPConstants
{
	private static final String copyright =
		"(C) Copyright Example Co. 1997, 2003."; 

	private final BusObj m_bo;
	private LLBPContextWriter m_ctxw;

	public SWACollabBusObjContent(BusObj bo)
	{
		m_bo = bo;
	}

	public void writeMultipartBlock(MultipartWriter writer)
		throws DOMException, IOException
	{
		// Any other writer type fails here with ClassCastException.
		m_ctxw = (LLBPContextWriter)writer;

		Document doc = writer.createDocument();
		Element rootElement = createCollabBusObj(doc);

		addBusinessObject(rootElement);
		addConsumer(rootElement);

		doc.serialize(writer, true);
	}

	// Create the root element.
	private Element createCollabBusObj(Document doc)
	{
		Element busObjContent = doc.createRootElement("BusObj", m_ns);
		busObjContent.addNamespaceDeclaration(m_xlink);

		return busObjContent;
	}

	// Add business object element.
	private void addBusinessObject(Element rootElement)
	{
		Element businessObject = rootElement.createElement("businessObject", m_ns);
		rootElement.addContent(businessObject);
		// The link points at the wrapped business object from getContent, not at the BusObj
		// itself.
		String href = "cid:" + m_ctxw.getBusinessObjectLink(m_bo.getContent());
		businessObject.setAttribute("href", href, m_xlink);
	}

	// Add business object consumer element.
	private void addConsumer(Element rootElement)
	{
		String consumer = m_bo.getConsumer();
		// A null or empty consumer name omits the element. The literal is compared first, so a
		// null consumer does not throw.
		if ("".equals(consumer) || consumer == null)
			return;
		Element busObjConsumer = rootElement.createElement("busObjConsumer", m_ns);
		rootElement.addContent(busObjConsumer);
		busObjConsumer.setAttribute("name", m_bo.getConsumer());
	}
}
