/*
 * Converts an XML business-object document into handler callbacks by wiring a BusObjXMLReader to a
 * BusObjStreamWriter. transform runs the reader, which drives each callback, and parse errors
 * propagate as SAXException.
 */
package PrineVel.xbom.bo;

import PrineVel.xbom.BusObjDocumentException;
import PrineVel.xbom.model.BusObjSchema;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;

import org.xml.sax.SAXException;

public class BusObjXML2Stream 
{
    @SuppressWarnings("unused")
	private static final String copyright =
        "(C) Copyright Example Vendor 1997, 2003.";

    private final BusObjXMLReader m_reader;

    public BusObjXML2Stream(BusObjSchema bsDir, OutputStream stream)
    {
        m_reader = new BusObjXMLReader(bsDir, new BusObjStreamWriter(stream));
    }

    public void transform(Reader reader)
        throws BusObjDocumentException, IOException, SAXException
    {
        m_reader.read(reader);
    }
}
