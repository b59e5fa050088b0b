/*
 * Parses an XML part rooted at BusObj in the workflow namespace and stores a collaboration BusObj
 * built from it in the context reader under the part's separator. The wrapped business object is
 * not read inline; it is looked up by its href through the context reader.
 */
package Collaboration.LLBP;

import Collaboration.BusObj;
import Collaboration.CollaborationException;

import PrineVel.BusinessObject;
import PrineVel.Exceptions.InterchangeExceptions;
import PrineVel.dom.DOMBuilder;
import PrineVel.dom.DOMException;
import PrineVel.dom.Document;
import PrineVel.dom.Element;
import PrineVel.io.MultipartHandler;

import java.io.Reader;

/**
 * Collaboration business object http multipart/related content handler.
 */
public class SWACollabBusObjHandler implements MultipartHandler, LLBPConstants
{
	private static final String copyright =
		"(C) Copyright Example Co. 1997, 2003."; 

	private final LLBPContextReader m_ctxr;

	public SWACollabBusObjHandler(LLBPContextReader ctxr)
	{
		m_ctxr = ctxr;
	}

	public void readMultipartBlock(String multipartSeparator,
		Reader reader, DOMBuilder builder) throws InterchangeExceptions
	{
		try
		{
			Document doc = builder.build(reader);
			Element rootElement = doc.getRootElement(
				"http://www.vendor.example/2002/llbp/workflow", "BusObj");
			BusObj bo = readCollabBusObj(rootElement);
			m_ctxr.putCollabBusObj(multipartSeparator, bo);
		}
		catch (NullPointerException ex)
		{
			throw new DOMException("Invalid SWACollabBusObjHandler document");
		}
		catch (Exception ex)
		{
			throw new DOMException(ex.toString());
		}
	}

	// Read a collaboration business object.
	private BusObj readCollabBusObj(Element busObjContent)
		throws CollaborationException
	{
		// Read business object and recover its content.
		Element businessObject = busObjContent.getChild("businessObject", m_ns);
		String refToBo = businessObject.getAttributeValue("href", m_xlink);
		BusinessObject bo = m_ctxr.getBusinessObject(refToBo);
		// When the href resolves to no business object, null is returned and passed on to
		// putCollabBusObj.
		if (bo == null)
			return null;

		return new BusObj(bo);
	}
}
