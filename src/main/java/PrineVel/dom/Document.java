/*
 * Wraps a W3C Document, caching an Element wrapper for its root, and writes the document as UTF-8
 * XML through the Xerces XMLSerializer with optional indentation.
 */
package PrineVel.dom;

import java.io.IOException;
import java.io.Writer;

import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;

/**
 * Facade class for W3C DOM Document.
 */
public class Document {
    private static final String copyright = "(C) Copyright Example Vendor 1997, 2003.";

    public Document(org.w3c.dom.Document doc) {
        m_doc = doc;
    }

    /**
     * The wrapper is created once and reused; null is returned while the document has no root
     * element.
     */
    public Element getRootElement() {
        if (m_root == null) {
            org.w3c.dom.Element root = m_doc.getDocumentElement();
            if (root != null) {
                m_root = new Element(root);
            }
        }
        return m_root;
    }

    /**
     * Both arguments must be non-null and a root must exist; a mismatch in URI or local name
     * throws DOMException.
     */
    public Element getRootElement(String uri, String name) throws DOMException {
        Element root = getRootElement();
        if (!uri.equals(root.getURI()) || !name.equals(root.getName())) {
            throw new DOMException("Invalid document root");
        }
        return root;
    }

    /**
     * Only the first call creates the root; later calls return it and ignore their arguments. A
     * namespace with a URI produces a namespaced root plus its xmlns declaration.
     */
    public Element createRootElement(String rootName, Namespace ns) {
        if (m_root == null) {
            org.w3c.dom.Element root;
            String nsURI = ns == null ? null : ns.getURI();
            if (nsURI == null) {
                root = m_doc.createElement(rootName);
            } else {
                root = m_doc.createElementNS(ns.getURI(), ns.getQualifiedName(rootName));
            }
            m_doc.appendChild(root);
            m_root = new Element(root);
            m_root.addNamespaceDeclaration(ns);
        }
        return m_root;
    }

    public void setLineWidth(int p_charsPerLine) {
        m_lineWidth = p_charsPerLine;
    }

    public void serialize(Writer out, boolean useIndent) throws IOException {
        serialize(out, useIndent, DEFAULT_INDENT);
    }

    public void serialize(Writer out, boolean useIndent, int indent) throws IOException {
        // Indent and line width apply only with useIndent, and the width stays 0 unless
        // setLineWidth was called. The document element is serialized, then the writer is flushed.
        OutputFormat outFmt = new OutputFormat(m_doc, "UTF-8", useIndent);
        if (useIndent) {
            outFmt.setIndent(indent);
            outFmt.setLineWidth(m_lineWidth);
        }

        XMLSerializer serializer = new XMLSerializer(out, outFmt);
        serializer.serialize(m_doc.getDocumentElement());
        out.flush();
    }

    public org.w3c.dom.Document getDocument() {
        return m_doc;
    }

    public static final int DEFAULT_INDENT = 2;
    private final org.w3c.dom.Document m_doc;
    private Element m_root;
    private int m_lineWidth;
}
