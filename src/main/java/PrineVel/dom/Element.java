/*
 * Wraps a W3C Element with lookups for attributes, namespace declarations, child elements and
 * text, plus builders that create, fill and attach child elements. Lookups take an optional
 * Namespace, where null means any namespace for children and a non-namespaced name for attributes;
 * typed attribute getters return false or zero when a value is missing or empty.
 */
package PrineVel.dom;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.w3c.dom.Attr;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

/**
 * Facade class for W3C DOM Element.
 */
public class Element {
    private static final String copyright = "(C) Copyright Example Vendor 1997, 2003.";

    public Element(org.w3c.dom.Element element) {
        m_element = element;
    }

    public Attribute getAttribute(String name) {
        return getAttribute(name, null);
    }

    /**
     * Returns a wrapper even when no such attribute exists, so callers read defaults through
     * Attribute instead of checking for null.
     */
    public Attribute getAttribute(String name, Namespace ns) {
        final Attr attr = ns == null
                ? m_element.getAttributeNode(name)
                : m_element.getAttributeNodeNS(ns.getURI(), name);
        return new Attribute(attr);
    }

    public String getAttributeValue(String name) {
        return getAttributeValue(name, null);
    }

    public boolean getAttributeBooleanValue(String name) {
        return getAttributeBooleanValue(name, null);
    }

    public double getAttributeDoubleValue(String name) {
        return getAttributeDoubleValue(name, null);
    }

    public float getAttributeFloatValue(String name) {
        return getAttributeFloatValue(name, null);
    }

    public int getAttributeIntValue(String name) {
        return getAttributeIntValue(name, null);
    }

    public long getAttributeLongValue(String name) {
        return getAttributeLongValue(name, null);
    }

    /**
     * Checks presence first so a missing attribute yields null rather than the empty string DOM
     * getAttribute returns, keeping absent distinct from present but empty.
     */
    public String getAttributeValue(String name, Namespace ns) {
        final String value;
        if (ns == null) {
            value = m_element.hasAttribute(name) ? m_element.getAttribute(name) : null;
        } else {
            value = m_element.hasAttributeNS(ns.getURI(), name)
                    ? m_element.getAttributeNS(ns.getURI(), name) : null;
        }
        return value;
    }

    public boolean getAttributeBooleanValue(String name, Namespace ns) {
        final String val = getAttributeValue(name, ns);
        // Null and empty both give false; otherwise only "true" in any letter case gives true.
        return val == null || "".equals(val) ? false : Boolean.valueOf(val).booleanValue();
    }

    public double getAttributeDoubleValue(String name, Namespace ns) {
        final String val = getAttributeValue(name, ns);
        return val == null || "".equals(val) ? 0.0 : Double.parseDouble(val);
    }

    public float getAttributeFloatValue(String name, Namespace ns) {
        final String val = getAttributeValue(name, ns);
        return val == null || "".equals(val) ? 0.0f : Float.parseFloat(val);
    }

    public int getAttributeIntValue(String name, Namespace ns) {
        final String val = getAttributeValue(name, ns);
        // Non-numeric text such as "12a" makes parseInt throw NumberFormatException, and so does
        // text beyond the int range.
        return val == null || "".equals(val) ? 0 : Integer.parseInt(val);
    }

    public long getAttributeLongValue(String name, Namespace ns) {
        final String val = getAttributeValue(name, ns);
        return val == null || "".equals(val) ? 0L : Long.parseLong(val);
    }

    /**
     * Local name, which DOM leaves null for elements created without a namespace through
     * createElement.
     */
    public String getName() {
        return m_element.getLocalName();
    }

    public String getPrefix() {
        return m_element.getPrefix();
    }

    public String getURI() {
        return m_element.getNamespaceURI();
    }

    /**
     * Null when the element has no namespace URI, because getNamespace returns null for a null
     * URI.
     */
    public Namespace getNamespace() {
        return Namespace.getNamespace(m_element.getPrefix(), m_element.getNamespaceURI());
    }

    public List getAdditionalNamespaces() {
        ArrayList aList = new ArrayList();

        NamedNodeMap attrs = m_element.getAttributes();
        for (int i = 0, imax = attrs.getLength(); i < imax; i++) {
            Node attr = attrs.item(i);
            // Grab only attribute type nodes
            if (attr.getNodeType() == Node.ATTRIBUTE_NODE) {
                Attr aNode = (Attr) attr;
                String attrName = aNode.getName();
                // Only prefixed declarations match, so xmlns:p="urn:x" yields the pair ("p",
                // "urn:x") while a default xmlns declaration is left out.
                if (attrName.startsWith(PREFIX_XML_NS)) {
                    // Add (prefix,uri) pair to result
                    aList.add(Namespace.getNamespace(
                            attrName.substring(PREFIX_XML_NS_LEN),
                            aNode.getNodeValue()));
                }
            }
        }

        // Callers get a read-only list; add or remove throws UnsupportedOperationException.
        return Collections.unmodifiableList(aList);
    }

    public List getChildren(Namespace namespace) {
        return getChildren(null, namespace);
    }

    /**
     * Scans direct children only, in document order; a null name matches any local name and a null
     * namespace any URI, while a given namespace excludes children that have none.
     */
    public List getChildren(String name, Namespace namespace) {
        ArrayList aList = new ArrayList();

        NodeList children = m_element.getChildNodes();
        for (int i = 0, imax = children.getLength(); i < imax; i++) {
            //for each element child check the name and namespace:
            Node child = children.item(i);
            if (child.getNodeType() == Node.ELEMENT_NODE) {
                final org.w3c.dom.Element elem = (org.w3c.dom.Element) child;
                final String locName = elem.getLocalName();
                final String uri = elem.getNamespaceURI();
                if ((namespace == null || namespace.getURI().equals(uri)) &&
                        (name == null || locName.equals(name))) {
                    aList.add(new Element(elem));
                }
            }
        }

        return Collections.unmodifiableList(aList);
    }

    public Element getChild(Namespace namespace) {
        return getChild(null, namespace);
    }

    /**
     * Same matching as getChildren but stops at the first match; null when nothing matches.
     */
    public Element getChild(String name, Namespace namespace) {
        Element next = null;
        NodeList children = m_element.getChildNodes();
        for (int i = 0, imax = children.getLength(); i < imax; i++) {
            //for each element child check the name and namespace:
            Node child = children.item(i);
            if (child.getNodeType() == Node.ELEMENT_NODE) {
                final org.w3c.dom.Element elem = (org.w3c.dom.Element) child;
                final String locName = elem.getLocalName();
                final String uri = elem.getNamespaceURI();
                if ((namespace == null || namespace.getURI().equals(uri)) &&
                        (name == null || locName.equals(name))) {
                    next = new Element(elem);
                    break;
                }
            }
        }
        return next;
    }

    /**
     * Returns only the first text child's data, so text split by a child element or comment yields
     * just the first piece; CDATA sections are a different node type and are skipped, and null
     * means no text child.
     */
    public String getText() {
        String text = null;
        NodeList children = m_element.getChildNodes();
        for (int i = 0, imax = children.getLength(); i < imax; i++) {
            // return the data of the first text child
            Node child = children.item(i);
            if (child.getNodeType() == Node.TEXT_NODE) {
                text = ((Text) child).getData();
                break;
            }
        }
        return text;
    }

    public String getChildText(String name, Namespace ns) {
        String result = null;
        Element child = getChild(name, ns);
        if (child != null) {
            result = child.getText();
        }
        return result;
    }

    /**
     * The new element belongs to this element's document but is not attached; addContent or
     * addSimpleContent places it.
     */
    public Element createElement(String name, Namespace ns) {
        final org.w3c.dom.Document doc = m_element.getOwnerDocument();
        final org.w3c.dom.Element element = ns == null
                ? doc.createElement(name)
                : doc.createElementNS(ns.getURI(), ns.getQualifiedName(name));
        return new Element(element);
    }

    /**
     * Declares ns on this element as xmlns or xmlns:prefix with its URI; a null namespace declares
     * nothing.
     */
    public void addNamespaceDeclaration(Namespace ns) {
        if (ns != null) {
            final String attrName = ns.hasPrefix()
                    ? PREFIX_XML_NS + ns.getPrefix() : ATTR_XML_NS;
            m_element.setAttribute(attrName, ns.getURI());
        }
    }

    //
    // handy utility wrappers for W3C w/ NPE protection
    //

    public void setAttribute(String key, String value) {
        // An existing attribute keeps its old value when null is passed.
        if (value != null) {
            m_element.setAttribute(key, value);
        }
    }

    public void setAttribute(String key, int value) {
        setAttribute(key, Integer.toString(value));
    }

    public void setAttribute(String key, long value) {
        setAttribute(key, Long.toString(value));
    }

    public void setAttribute(String key, boolean value) {
        setAttribute(key, value ? "true" : "false");
    }

    /**
     * ns must be non-null; the attribute is set by qualified name, such as xsi:schemaLocation,
     * without a namespace URI on the node, so it resolves through an xmlns declaration like the
     * one DocHandlerBase adds.
     */
    public void setAttribute(String key, String value, Namespace ns) {
        m_element.setAttribute(ns.getQualifiedName(key), value);
    }

    /**
     * Appends a new text node rather than replacing existing text, and returns this for chaining;
     * null adds nothing.
     */
    public Element setText(String text) {
        if (text != null) {
            final org.w3c.dom.Document doc = m_element.getOwnerDocument();
            m_element.appendChild(doc.createTextNode(text));
        }
        return this;
    }

    public Element addContent(Element elem) {
        // Moves the other element's node under this one; it must belong to the same document, as
        // DOM rejects nodes from another document.
        m_element.appendChild(elem.m_element);
        return this;
    }

    public Element addSimpleContent(String name, Namespace ns, String text)
            throws DOMException {
        Element next = null;
        // addSimpleContent("item", a namespace with prefix "p", "x") appends p:item containing x
        // and returns it; null text adds nothing and returns null.
        if (text != null) {
            next = createElement(name, ns).setText(text);
            addContent(next);
        }
        return next;
    }

    public String getSimpleContent(String name, Namespace ns) {
        return getChildText(name, ns);
    }

    public org.w3c.dom.Element getDOMElement() {
        return m_element;
    }

    private static final String ATTR_XML_NS = "xmlns";
    private static final String PREFIX_XML_NS = "xmlns:";
    /**
     * 6, the length of "xmlns:", used to cut the prefix out of declaration names.
     */
    private final static int PREFIX_XML_NS_LEN = PREFIX_XML_NS.length();

    private final org.w3c.dom.Element m_element;
}
