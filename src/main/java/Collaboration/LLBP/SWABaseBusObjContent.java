/*
 * Writes one business object as an XML part of a multipart message. An XML writer bound to the
 * multipart writer is set to use dynamic business object prefixes and formatted output. An encoder
 * built on the same schema then reads the object and feeds that writer.
 */
package Collaboration.LLBP;

import PrineVel.BusinessObject;
import PrineVel.Exceptions.InterchangeExceptions;
import PrineVel.dom.DOMException;
import PrineVel.io.MultipartContent;
import PrineVel.io.MultipartWriter;
import PrineVel.xbom.bo.BusObjEncoder;
import PrineVel.xbom.bo.BusObjXMLWriter;
import PrineVel.xbom.model.BusObjSchema;

import java.io.IOException;

/**
 * Base business object http multipart/related content writer.
 */
public class SWABaseBusObjContent implements MultipartContent
{
	private static final String copyright =
		"(C) Copyright Example Co. 1997, 2003."; 

	private final BusinessObject m_bo;
	private final BusObjSchema m_bsDir;

	public SWABaseBusObjContent(BusinessObject bo, BusObjSchema bsDir)
	{
		m_bo = bo;
		m_bsDir = bsDir;
	}

	public void writeMultipartBlock(MultipartWriter writer)
		throws DOMException, IOException
	{
		try
		{
			BusObjXMLWriter xmlWriter = new BusObjXMLWriter(m_bsDir, writer);
			xmlWriter.setDynamicBusObjPrefixOption(true);
			xmlWriter.setOutputFormat(true);
	
			BusObjEncoder encoder = new BusObjEncoder(m_bsDir, xmlWriter);
			encoder.read(m_bo);
		}
		catch(InterchangeExceptions ex)
		{
			// Interchange failures are rethrown as DOMException carrying the wrapped exception
			// object, since the interface method declares only DOMException and IOException.
			throw new DOMException(ex.getExceptionObject());
		}
	}
}
