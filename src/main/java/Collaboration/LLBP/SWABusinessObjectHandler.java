/*
 * Parses an XML part whose root is businessObject in the workflow namespace, rebuilds a
 * BusinessObject from it and stores it in the context reader under the part's separator. The base
 * content and the flow context are not inline. Their href attributes are resolved through the
 * context reader's getBaseBusObj and getFlowExecContext.
 */
package Collaboration.LLBP;

import PrineVel.BusinessObject;
import PrineVel.Exceptions.BusObjSpecNameNotFoundException;
import PrineVel.Exceptions.InterchangeExceptions;
import PrineVel.dom.DOMBuilder;
import PrineVel.dom.DOMException;
import PrineVel.dom.Document;
import PrineVel.dom.Element;
import PrineVel.io.MultipartHandler;

import java.io.Reader;

/**
 * Business object http multipart/related content handler.
 */
public class SWABusinessObjectHandler implements MultipartHandler, LLBPConstants
{
	private static final String copyright =
		"(C) Copyright Example Co. 1997, 2003."; 

	private final LLBPContextReader m_ctxr;

	public SWABusinessObjectHandler(LLBPContextReader ctxr)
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
				"http://www.vendor.example/2002/llbp/workflow", "businessObject");
			BusinessObject bo = readBusinessObject(rootElement);
			m_ctxr.putBusinessObject(multipartSeparator, bo);
		}
		catch (NullPointerException ex)
		{
			throw new DOMException("Invalid SWABusinessObjectHandler document");
		}
		catch (Exception ex)
		{
			throw new DOMException(ex.toString());
		}
	}

	// Read a business object, resolving its linked content and flow context.
	private BusinessObject readBusinessObject(Element businessObject)
		throws BusObjSpecNameNotFoundException
	{
		String name = businessObject.getAttributeValue("type");

		BusinessObject bo = null;
		Element baseBusObjLink = businessObject.getChild("boContent", m_ns);
		if (baseBusObjLink != null)
		{
			String baseBusObjRef = baseBusObjLink.getAttributeValue("href", m_xlink);
			bo = m_ctxr.getBaseBusObj(baseBusObjRef);
		}

		// With no boContent link, or a link that resolves to nothing, a new business object is
		// built from the type name alone. An unknown type name then throws
		// BusObjSpecNameNotFoundException.
		if (bo == null)
			bo = new BusinessObject(name);

		Element flowContext = businessObject.getChild("flowContext", m_ns);
		if (flowContext != null)
		{
			String flowContextRef = flowContext.getAttributeValue("href", m_xlink);
			// The flow context is set on whichever object was chosen above, whether the linked one
			// or the newly built one.
			bo.setFlowContext(m_ctxr.getFlowExecContext(flowContextRef));
		}

		return bo;
	}
}
