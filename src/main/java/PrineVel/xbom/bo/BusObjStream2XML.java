/*
 * Converts a delimited business-object stream to XML. It wires a BusObjStreamReader to a
 * BusObjXMLWriter, so transform runs the reader and every callback it fires writes XML.
 */
package PrineVel.xbom.bo;

import PrineVel.xbom.BusObjDocumentException;
import PrineVel.xbom.model.BusObjSchema;

import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;

public class BusObjStream2XML 
{
    @SuppressWarnings("unused")
	private static final String copyright =
        "(C) Copyright Example Vendor 1997, 2003.";
    private final BusObjStreamReader m_reader;

    public BusObjStream2XML(BusObjSchema bsDir, Writer writer)
    {
        BusObjXMLWriter handler = new BusObjXMLWriter(bsDir, writer);
        handler.setOutputFormat("  ", true);
        m_reader = new BusObjStreamReader(bsDir, handler);
    }

    public void transform(InputStream in)
        throws BusObjDocumentException, IOException
    {
        m_reader.read(in);
    }
}
