/*
 * Writes a business object as an XML part. The root businessObject element names the object's type
 * and uses cid hrefs to link to separate parts for the base object content and the flow execution
 * context. The link ids come from the multipart writer, which must be an LLBPContextWriter.
 * writeMultipartBlock stores that writer for the helper methods, so they work only after it has
 * run.
 */
package Collaboration.LLBP;

import PrineVel.BusinessObject;
import PrineVel.FlowExecContext;
import PrineVel.dom.DOMException;
import PrineVel.dom.Document;
import PrineVel.dom.Element;
import PrineVel.io.MultipartContent;
import PrineVel.io.MultipartWriter;

import java.io.IOException;

/**
 * Business object http multipart/related content writer.
 */
public class SWABusinessObjectContent
	implements MultipartContent, LLBPConstants
{
	private static final String copyright =
		"(C) Copyright Example Co. 1997, 2003."; 

	private final BusinessObject m_bo;
	private LLBPContextWriter m_ctxw;

	public SWABusinessObjectContent(BusinessObject bo)
	{
		m_bo = bo;
	}

	public void writeMultipartBlock(MultipartWriter writer)
		throws DOMException, IOException
	{
		// Passing any other writer type fails here with ClassCastException before anything is
		// written.
		m_ctxw = (LLBPContextWriter)writer;

		Document doc = writer.createDocument();
		Element rootElement = createBusinessObject(doc);

		addBaseBusObj(rootElement);
		addFlowExecContext(rootElement, m_bo.getFlowContext());

		doc.serialize(writer, true);
	}

	// Create the root element.
	private Element createBusinessObject(Document doc)
	{
		Element bo = doc.createRootElement("businessObject", m_ns);
		bo.addNamespaceDeclaration(m_xlink);
		bo.setAttribute("type", m_bo.getName());

		return bo;
	}

	// Add base business object element.
	private void addBaseBusObj(Element rootElement)
	{
		Element boContent = rootElement.createElement("boContent", m_ns);
		rootElement.addContent(boContent);
		// If the writer returns the id p2 for this object, the href becomes cid:p2.
		String href = "cid:" + m_ctxw.getBaseBusObjLink(m_bo);
		boContent.setAttribute("href", href, m_xlink);
	}

	// Add flow execution context element.
	private void addFlowExecContext(Element rootElement, FlowExecContext flowCtx)
	{
		// With no flow context, no flowContext element is written, and the reading side then sets
		// no flow context.
		if (flowCtx == null)
			return;

		Element flowContext = rootElement.createElement("flowContext", m_ns);
		rootElement.addContent(flowContext);
		String href = "cid:" + m_ctxw.getFlowExecCtxLink(flowCtx);
		flowContext.setAttribute("href", href, m_xlink);
	}
}
