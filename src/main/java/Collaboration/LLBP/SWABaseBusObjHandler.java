/*
 * Reads one XML part of a multipart message into a business object and stores it in the context
 * reader under the part's separator.
 */
package Collaboration.LLBP;

import PrineVel.Exceptions.InterchangeExceptions;
import PrineVel.dom.DOMBuilder;
import PrineVel.io.MultipartHandler;
import PrineVel.xbom.bo.BusObjDecoder;
import PrineVel.xbom.bo.BusObjXMLReader;
import PrineVel.xbom.model.BusObjSchema;

import java.io.Reader;

/**
 * Base business object http multipart/related content handler.
 */
public class SWABaseBusObjHandler implements MultipartHandler, LLBPConstants
{
	private static final String copyright =
		"(C) Copyright Example Co. 1997, 2003."; 

	private final LLBPContextReader m_ctxr;
	private final BusObjDecoder m_decoder;
	private final BusObjXMLReader m_reader;

	public SWABaseBusObjHandler(LLBPContextReader ctxr, BusObjSchema bsDir)
	{
		m_ctxr = ctxr;
		// The decoder and reader are created once and reused on every call, so getBusinessObject
		// reflects whatever the latest read produced.
		m_decoder = new BusObjDecoder(bsDir);
		m_reader = new BusObjXMLReader(bsDir, m_decoder);
	}

	public void readMultipartBlock(String multipartSeparator, Reader reader,
		DOMBuilder xbuilder) throws InterchangeExceptions
	{
		try
		{
			m_reader.read(reader);
			// The separator is the key that later href lookups through getBaseBusObj use to find
			// this object.
			m_ctxr.putBaseBusObj(multipartSeparator, m_decoder.getBusinessObject());
		}
		catch (Exception ex)
		{
			// Any failure, including a parse error, is reduced to an InterchangeExceptions that
			// keeps only the exception text.
			throw new InterchangeExceptions(ex.toString());
		}
	}
}
