package PrineVel.metadata.client;

import com.ibm.btools.orion.XmlObject;
import com.ibm.btools.orion.XmlSerializer;

import java.io.IOException;
import java.io.StringWriter;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.Text;

/**
 * Appends serialized XmlObjects to DOM nodes.
 */
public class NodeWriter {

	/**
	 * Variables
	 */
	private static final String copyright =
		"(C) Copyright Example Software 1997, 2003.";

	private XmlSerializer m_xs = null;

	public NodeWriter() {
		m_xs = new XmlSerializer();		
	}

	/**
	 * Appends the serialized XmlObject to node as a text node, optionally
	 * followed by an empty separator element
	 *
	 * @param n Node onto which this XmlObject will be appended
	 * @param xo XmlObject
	 * @param sw StringWriter that will receive the encoded XmlObject
	 * @param addSeparator whether a separator element is appended after the text
	 */
	public void write(
		Node n,
		XmlObject xo,
		StringWriter sw,
		boolean addSeparator) {
		        // sw is not cleared, so any text already in it is appended too. Pass a fresh
		        // StringWriter on each call.
		        m_xs.serialize( xo, sw );
	        n.appendChild(createText(n, sw.toString()));

		if (addSeparator) {
			// createElement already appends the element to n. Appending it again only moves it to
			// the end, so it appears once.
			n.appendChild(createElement(n, "separator", ""));
		}
	}

	/**
	 * Appends the serialized XmlObject to node extracting the string from sw. The
	 * string is wrapped in a new element called elementName
	 *
	 * @param n Node onto which this XmlObject will be appended
	 * @param xo XmlObject
	 * @param sw StringWriter that will receive the encoded XmlObject
	 * @param newElementName String name of new element to be appended
	 */
	public void writeElement(
		Node n,
		XmlObject xo,
		StringWriter sw,
		String newElementName)
		throws IOException {
		        m_xs.serialize( xo, sw );
		        // Same double append as in write: the element ends up as n's last child, and only
		        // once.
		        n.appendChild(createElement(n, newElementName, sw.toString()));
	}

	/**
	 * creates a text node in the document of node
	 * @param n Node whose owner document creates the text node
	 * @param text String content of the text node
	 */
	public Text createText(Node n, String text) {
		// n must belong to a document. For a Document node itself, getOwnerDocument is null.
		org.w3c.dom.Document doc = n.getOwnerDocument();
		return doc.createTextNode(text);
	}

	public Element createElement(Node n, String newElementName, String value) {
		Element elm = createElement(n, newElementName);
		Text txt = n.getOwnerDocument().createTextNode(value);
		elm.appendChild(txt);
		return elm;
	}

	/**
	 * Attaches the new element to n before returning it.
	 */
	public Element createElement(Node n, String newElementName) {
		org.w3c.dom.Document doc = n.getOwnerDocument();
		org.w3c.dom.Element elm = doc.createElement(newElementName);
		n.appendChild(elm);
		return elm;
	}

	public void setAttribute(
		Element elm,
		String attrName,
		String attrValue) {
		elm.setAttribute(attrName, attrValue);
	}
}
