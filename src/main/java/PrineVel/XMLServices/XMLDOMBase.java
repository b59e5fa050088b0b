package PrineVel.XMLServices;

import PrineVel.CxContext;
import PrineVel.Exceptions.XMLException;
import PrineVel.dom.Namespace;
import PrineVel.CxMsgFormat;

import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Vector;

import org.apache.xerces.dom.DOMImplementationImpl;
import org.apache.xml.serialize.BaseMarkupSerializer;
import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.w3c.dom.Document;
import org.w3c.dom.DocumentType;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

/**
 * XMLDOMBase contains common utility methods for building a Document
 * Object Model (DOM); these methods wrap some of the common and repeated
 * sequences, and make DOM creation simpler.  This is used by the DOM
 * classes in XMLServices package.
 */

public class XMLDOMBase
{
	private final static String copyright = "(C) Copyright Sample Vendor 1997, 2003.";

	// the dom document reference
	protected Document domDoc;

	// values for yes and No for DOM
	protected static String CW_YES  = "Yes";
	/**
	 * These are the text forms of boolean attributes and node values, both written and read.
	 */
	protected static String CW_NO   = "No";

	// -----------------------------------------------------------------------
	/**
	 * Create a DOM Document object
	 *
	 @param rootName Name of root element to use
	 @return an Element for the root element
	 */
	protected Element createDOM(String rootName)
	throws XMLException {
		// create a Document instance
		DOMImplementationImpl implement = new DOMImplementationImpl();
		// No namespace and no document type are set; the root is a plain element named rootName.
		domDoc = implement.createDocument(null, rootName,null);

	    return domDoc.getDocumentElement();

	}	// createDOM


    /** Creates a DOM for this given namespace and root element name
    */
	protected Element createDOM(Namespace ns, String rootName)
	throws XMLException
	{
		// create a Document instance
		DOMImplementationImpl implement = new DOMImplementationImpl();
		DocumentType dtype = null;
		if ( ns == null )
        {
			domDoc = implement.createDocument(null, rootName, dtype);
        }
		else
		{
			// The root gets the namespace URI and the name qualified with the namespace prefix.
			domDoc = implement.createDocument(ns.getURI(), ns.getQualifiedName(rootName), dtype);
		}

	    return domDoc.getDocumentElement();
	}


	/** Sets the document
	  * @param pdoc
	  * @return returns the document element of the parameter document
	*/
	protected Element setDoc(Document pdoc)
	{
		domDoc = pdoc;
	    return domDoc.getDocumentElement();
	}


	/** Utility method to return the root element
	  * @return the documents element
	*/
	public Element getRootElement()
	{
		return domDoc.getDocumentElement();
	}


	// -----------------------------------------------------------------------
	/**
	 * Add Element Namespace name and value under an parent..
	 *
	 @param parent   DOM object for parent element.
     @param ns       Namesapce of this element.
	 @param name     Name for this element.
	 @param value    Value for this element.
	 @return         DOM for newly-added element.
	 */
	protected Element addElement(Element parent, Namespace ns, String name, String value)
	{
		Element e;
		if ( ns == null )
		{
			e = parent.getOwnerDocument().createElement(name);
		}
		else
		{
			// A namespaced child is created with createElementNS so it carries both the URI and
			// the prefixed name.
			e = parent.getOwnerDocument().createElementNS(ns.getURI(), ns.getQualifiedName(name));
		}
		if ( value != null )
		{
			e.appendChild(stringToDOMText(value, e));
		}
		parent.appendChild(e);
        return e;
	}

	// -----------------------------------------------------------------------
	/**
	 * Add Element name and value under an parent..
	 *
	 @param parent   DOM object for parent element.
	 @param name     Name for this element.
	 @param value    Value for this element.
	 @return         DOM for newly-added element.
	 */
	protected Element addElement(Element parent, String name, String value)
	{
        Element e = parent.getOwnerDocument().createElement(name);
		if (value != null) e.appendChild(stringToDOMText(value, e));
		parent.appendChild(e);
        return e;
	}


	// -----------------------------------------------------------------------
	/**
	 * Add Element name and integer value.
	 *
	 @param parent   DOM for parent element.
	 @param name     Name for this element.
	 @param value    Value for this element.
	 @return         DOM for newly-added element.
	 */
	protected Element addElement(Element parent, String name, int value)
	{
        Element e = parent.getOwnerDocument().createElement(name);
		// The int is written in decimal, e.g. -5 becomes "-5".
		e.appendChild(stringToDOMText(new Integer(value).toString(), e));
		parent.appendChild(e);
              
        return e;
	}

	// -----------------------------------------------------------------------
	/**
	 * Add Element name and object value.
	 *
	 @param parent   DOM node for parent element.
	 @param name     Name for this element.
	 @param o        Value for this element.
	 @return         Node for newly-added element, or null if o is null.
	 */
	protected Element addElement(Element parent, String name, Object o)
	{
		// A null object adds nothing and returns null.
		if (o != null)
		{
			Element e = parent.getOwnerDocument().createElement(name);
			e.appendChild(stringToDOMText(o.toString(), e));
			parent.appendChild(e);

			return e;
		}
		else return null;
	}


	// -----------------------------------------------------------------------
	/**
	 * Create a text node owned by the element's document.
	 *
	 @param s Text string add to DOM
	 @param nd Element whose document creates the node
	 @return Text object for s
	 */
	protected Text stringToDOMText(String s, Element nd)
	{
		return nd.getOwnerDocument().createTextNode(s);
	}	// stringToDOMText


	// -----------------------------------------------------------------------
	/**
	 * Set a String attribute.
	 *
	 @param node  DOM Node on which to set the attribute.
	 @param name  Attribute's name.
	 @param sVal  Attribute's string value.
	 @return void
	 @exception XMLException thrown if sVal is null or empty
	 */
	protected void setAttribute(Element node, String name, String sVal)
						throws XMLException
	{
		// Null or empty values are rejected with XMLException that carries the attribute name,
		// rather than writing an empty attribute.
		if(null == sVal || sVal.length() == 0)
		{
		   Vector v = new Vector(1);
		   v.addElement(name);

		   throw(new XMLException(CxContext.msgs.generateMsg(36002,CxMsgFormat.XRD_ERROR, v)));
		}
		node.setAttribute(name, sVal);
	}	// setAttribute


	// -----------------------------------------------------------------------
	/**
	 * Set a boolean attribute.
	 *
	 @param node  DOM Node on which to set the value.
	 @param name  Attribute's name.
	 @param bVal  Attribute's boolean value.
	 @return void
	 */
	protected void setAttribute(Element node, String name, boolean bVal)
	{
		node.setAttribute(name, bVal ? CW_YES : CW_NO);
	}	// setAttribute


	// -----------------------------------------------------------------------
	/**
	 * Set an integer attribute.
	 *
	 @param node  DOM node on which to set the value.
	 @param name  Attribute's name.
	 @param iVal  Attribute's integer value.
	 @return void
	 */
	protected void setAttribute(Element node, String name, int iVal)
	{
		// Decimal text, e.g. 42 becomes "42".
		node.setAttribute(name, new Integer(iVal).toString());
	}	// setAttribute


	// -----------------------------------------------------------------------
	/**
	 * Set a float attribute.
	 *
	 @param node  DOM node on which to set the value.
	 @param name  Attribute's name.
	 @param fVal  Attribute's float value.
	 @return void
	 */
	protected void setAttribute(Element node, String name, float fVal)
	{
		node.setAttribute(name, new Float(fVal).toString());
	}


	// -----------------------------------------------------------------------
	/**
	 * Get a boolean attribute's value.
	 *
	 @param node  DOM node to read the value from.
	 @param name  Attribute's name.
	 @return boolean attribute's value.
	 */
	protected boolean getBoolAttribute(Element node, String name)
	{
		// Only the exact "Yes" gives true; "yes", "true" or a missing attribute (empty string)
		// give false.
		return CW_YES.equals(new String(node.getAttribute(name)));
	}	// getBoolAttribute


	// -----------------------------------------------------------------------
	/**
	 * Get an attribute's value
	 *
	 @param node  DOM node to read the value from.
	 @param name  Attribute's name.
	 @return Attribute's String value.
	 */
	protected String getAttribute(Element node, String name)
	{
		return new String(node.getAttribute(name));
	}	// getAttribute


	// -----------------------------------------------------------------------
	/**
	 * Get a node's value as a boolean.
	 *
	 @param node The DOM node to retrieve the value from.
	 @return The string converted to the corresponding boolean: CW_YES,
	   or CW_NO.
	 */
	protected Boolean getBoolNodeValue(Element node)
	{
		// Element nodes have a null node value in DOM, so the value is read from the element's
		// first child, its text node.
		String s = new String(node.getFirstChild().getNodeValue());
		return new Boolean(CW_YES.equals(s));
	}	// getBoolNodeValue


	/**
	 * Get a node's value as a boolean.
	 *
	 @param node The DOM node to retrieve the value from.
	 @return The string converted to the corresponding boolean: CW_YES,
	   or CW_NO.
	 */
	protected Boolean getBoolNodeValue(Node node)
	{
		String s = new String(node.getNodeValue());
		return new Boolean(CW_YES.equals(s));
	}	// getBoolNodeValue

	// -----------------------------------------------------------------------
	/**
	 * Returns a node's value as a String
	 *
	 @param node The DOM node to retrieve the value from.
	 @return The string of the node
	 */
	protected String getNodeValue(Element node)
	{
		return new String(node.getFirstChild().getNodeValue());
	}	// getNodeValue

	// -----------------------------------------------------------------------
	/**
	 * Returns a node's value as a String
	 *
	 @param node The DOM node to retrieve the value from.
	 @return The string of the node
	 */
	protected String getNodeValue(Node node)
	{
		return new String(node.getNodeValue());
	}	// getNodeValue

	
	// -----------------------------------------------------------------------
	/**
	 * Get a node's value as an integer.
	 *
	 @param node The DOM node to retrieve the value from.
	 @return The string converted to the corresponding integer string.
	 */
	protected Integer getIntNodeValue(Node node)
	{
		String s = new String(node.getNodeValue());
		// Non-numeric text throws NumberFormatException, e.g. "12" gives 12 but "12.0" throws.
		return new Integer(s);
	}	// getIntNodeValue


	// -----------------------------------------------------------------------
	/**
	 * Get a node's value as an integer.
	 *
	 @param node The DOM node to retrieve the value from.
	 @return The string converted to the corresponding integer string.
	 */
	protected Integer getIntNodeValue(Element node)
	{
		String s = new String(node.getFirstChild().getNodeValue());
		return new Integer(s);
	}	// getIntNodeValue

	
	// -----------------------------------------------------------------------
	/**
	 * Get a node's value as an double.
	 *
	 @param node The DOM node to retrieve the value from.
	 @return The string converted to the corresponding double.
	 */
	protected Double getDoubleNodeValue(Node node)
	{
		String s = new String(node.getNodeValue());
		// The text must parse as a double, or NumberFormatException is thrown.
		return new Double(s);
	}	// getDoubleNodeValue


	// -----------------------------------------------------------------------
	/**
	 * Get a node's value as an float.
	 *
	 @param node The DOM node to retrieve the value from.
	 @return The string converted to the corresponding float.
	 */
	protected Float getFloatNodeValue(Node node)
	{
		String s = new String(node.getNodeValue());
		return new Float(s);
	}	// getFloatNodeValue


	// -----------------------------------------------------------------------
	/**
	 * Given a tag name of a child, returns the matching children
	 *
	 @param node    The DOM node whose children are searched.
	 @param tagName The tag name to match.
	 @return The matching children, or null if there are none
	 */
	protected ArrayList getChildrenByTagName(Element node,String tagName) 
	{
		if ((node == null) || (tagName == null)) return null;
		
		NodeList children = node.getChildNodes();
		
		if (children == null) return null;
		
		ArrayList al = null;
		Node child = null;
		
		for (int i = 0; i < children.getLength(); i++)
		{
			child = children.item(i);			
			// A child matches on either its local name or its full node name, so "name" finds both
			// an unprefixed "name" and a namespaced "tns:name".
			if (child.getLocalName() != null || child.getNodeName() != null)
				if (tagName.equals(child.getLocalName()) || tagName.equals(child.getNodeName()))
				{
					// The list is only created on the first match, so no match returns null, not
					// an empty list.
					if (al == null)
						al = new ArrayList();
					al.add(child);											
				}														
		}
		return al;
	}	// getChildrenByTagName

	// -----------------------------------------------------------------------
	/**
	 * Return the dom document serialized
	 *
	 @return The string converted of the DOM structure.
	 */
	public String convertDOMtoString()
	throws XMLException, java.io.IOException
	{
    	// build the output object
		OutputFormat of = new OutputFormat(domDoc,"UTF-8",true);

		// create serializer object
    	StringWriter sw = new StringWriter();
        BaseMarkupSerializer serial = new XMLSerializer(sw, of);
		serial.asDOMSerializer();
		
		// output the xml document to the string writer
		try {
			serial.serialize(domDoc.getDocumentElement());
		}
		catch(IOException ioe) {
			throw ioe;
		}
		
		return sw.toString();
	}	// convertDOMtoString


	// -----------------------------------------------------------------------
	/**
	 * Return the given element serialized
	 *
	 @param element The element to serialize
	 @return The string converted of the element.
	 */
	public String convertElementToString(Element element)
	throws XMLException, java.io.IOException
	{
    	// build the output object
		OutputFormat of = new OutputFormat(domDoc,"UTF-8",true);

		// create serializer object
    	StringWriter sw = new StringWriter();
        BaseMarkupSerializer serial = new XMLSerializer(sw, of);
		serial.asDOMSerializer();
		
		// output the element to the string writer
		try {
			serial.serialize(element);
		}
		catch(IOException ioe) {
			throw ioe;
		}
		
		return sw.toString();
	}	// convertElementToString
	
	}	// class XMLDOMBase
