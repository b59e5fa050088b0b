/*
 * Writes a WIPKey into a multipart block as one wipKey root element that carries six attributes.
 * writeMultipartBlock gets a document from the writer, fills it through createWipKey and
 * serializes it back to the same writer. SWAWipKeyHandler reads the same attribute names to
 * rebuild the key.
 */
package Collaboration.LLBP;

import PrineVel.WIPServices.WIPKey;
import PrineVel.dom.DOMException;
import PrineVel.dom.Document;
import PrineVel.dom.Element;
import PrineVel.io.MultipartContent;
import PrineVel.io.MultipartWriter;

import java.io.IOException;

public class SWAWipKeyContent implements MultipartContent, LLBPConstants {

	private final static String copyright = "(C) Copyright IBM Corporation 1997, 2003.";

	private final WIPKey      m_wipKey;

	public SWAWipKeyContent(WIPKey wipKey)
	{
		m_wipKey = wipKey;
	}

	public void writeMultipartBlock(MultipartWriter wrt) throws DOMException, IOException
	{
		Document doc = wrt.createDocument();
		createWipKey(doc);
		// The root must already hold all its attributes before this call, because serialization
		// writes the document as it stands.
		doc.serialize(wrt, true);
	}

	private Element createWipKey(Document doc)
	{
		Element elem = doc.createRootElement("wipKey", m_ns);
		// The connector name is stored under the name inputQName, which the reading side maps back
		// to the connector name.
		elem.setAttribute("inputQName", m_wipKey.getConnectorName());
		elem.setAttribute("index", m_wipKey.getIndex());
		elem.setAttribute("stateRefCount", m_wipKey.getStateRefCount());
		elem.setAttribute("failedKeyReferenced", m_wipKey.getFailedKeyReferenced());
		elem.setAttribute("busObjName", m_wipKey.getBusObjName());
		elem.setAttribute("busObjVerb", m_wipKey.getBusObjVerb());

		return elem;
	}
}
