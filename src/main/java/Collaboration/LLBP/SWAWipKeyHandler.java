/*
 * Rebuilds a WIPKey from a multipart block written by SWAWipKeyContent and stores it in the shared
 * LLBPContextReader under the block's content id. readMultipartBlock builds the DOM and finds the
 * wipKey root. readWipKey then reads the six attributes and builds the key. Failures are turned
 * into DOMException in the same way as the other multipart handlers.
 */
package Collaboration.LLBP;

import PrineVel.Exceptions.InterchangeExceptions;
import PrineVel.WIPServices.WIPKey;
import PrineVel.dom.DOMBuilder;
import PrineVel.dom.DOMException;
import PrineVel.dom.Document;
import PrineVel.dom.Element;
import PrineVel.io.MultipartHandler;

import java.io.Reader;

public class SWAWipKeyHandler implements MultipartHandler, LLBPConstants {
	private final static String copyright = "(C) Copyright IBM Corporation 1997, 2003.";

	private final LLBPContextReader  m_ctxr;

	/**************************************************************************
	 * SWAWipKeyHandler Constructor
	 *************************************************************************/
	public SWAWipKeyHandler(LLBPContextReader ctxr)
	{
		m_ctxr = ctxr;
	}

	/**************************************************************************
	 * readMultipartBlock method
	 *************************************************************************/
	public void readMultipartBlock(String cid, Reader in, DOMBuilder domb) throws InterchangeExceptions
	{
		try
		{
			Document doc = domb.build(in);
			// A null root here surfaces as a NullPointerException in readWipKey and is reported as
			// an invalid document.
			Element root = doc.getRootElement("http://www.vendor.example/2002/llbp/workflow", "wipKey");

			WIPKey wipKey = readWipKey(root);

			// Stored under the content id, so the key can be fetched later by that id.
			m_ctxr.putWipKey(cid, wipKey);
		}
		catch (NullPointerException e)
		{
			throw new DOMException("Invalid SWAWipKeyHandler document");
		}
		catch (Exception e)
		{
			throw new DOMException(e.toString());
		}
	}

	private WIPKey readWipKey(Element rootElement)
	{
		int          index                = rootElement.getAttributeIntValue("index");
		int          stateRefCount        = rootElement.getAttributeIntValue("stateRefCount");
		boolean      failedKeyReferenced  = rootElement.getAttributeBooleanValue("failedKeyReferenced");
		String       connName             = rootElement.getAttributeValue("inputQName");
		String       busObjName           = rootElement.getAttributeValue("busObjName");
		String       busObjVerb           = rootElement.getAttributeValue("busObjVerb");

		// The third constructor argument is not among the written attributes, so it is passed as
		// null.
		WIPKey wipKey = new WIPKey(connName, index, null, busObjName, busObjVerb);
		wipKey.setStateRefCount(stateRefCount);
		// The setter takes an int, so a true attribute becomes 1 and a false one becomes 0.
		wipKey.setFailedKeyReferenced(failedKeyReferenced ? 1 : 0);

		return wipKey;
	}
}
