/*
 * Fills a given XmlObject from the UTF-8 bytes of a DOM node's value, using one XmlSerializer per
 * reader.
 */
package PrineVel.metadata.client;

import com.ibm.btools.orion.XmlObject;
import com.ibm.btools.orion.XmlSerializer;

import java.io.ByteArrayInputStream;

import org.w3c.dom.Node;

public class NodeReader {

	/**
	 * Variables
	 */
	private static final String copyright =
		"(C) Copyright Example Software 1997, 2003.";

	private XmlSerializer m_xs = null;

	public NodeReader() {
		m_xs = new XmlSerializer();
	}

	public void read(Node n, XmlObject xo) throws Exception {
		// Under DOM, element nodes have a null value, so n must be a text-like node or the next
		// line throws.
		String str = n.getNodeValue();
		ByteArrayInputStream bais =
			new ByteArrayInputStream(str.getBytes("UTF8"));
		m_xs.deserialize(bais, xo);
	}

	public XmlSerializer getSerializer() {
		return m_xs;
	}

}
