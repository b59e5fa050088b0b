/*
 * Base for handlers that write or read one XML document type: subclasses fill writeContent and
 * readContent, while serialize and deserialize borrow a pooled DOMBuilder, build or check the root
 * element, call the hook and release the builder in a finally block. The NoNamespace variants pass
 * a null namespace, which drops the root namespace and schema location on output and skips the
 * namespace check on input.
 */
package PrineVel.dom;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;

/**
 * DOM XML serialization/deserialization helper class
 */
public class DocHandlerBase {
    private static final String copyright = "(C) Copyright Example Vendor 1997, 2003.";

    /**
     * Hook for subclasses; it does nothing here, so deserializing only validates the root.
     */
    protected void readContent(Element root, Namespace ns) throws DOMException {
    }

    protected void writeContent(Element root, Namespace ns) throws DOMException {
    }


    //
    // constructors
    //
    public DocHandlerBase(String m_docType, String m_docURI, String m_schemaLocation) {
        this.m_docType = m_docType;
        this.m_docURI = m_docURI;
        this.m_schemaLocation = m_schemaLocation;
    }

    public void setNamespacePrefix(String namespacePrefix) {
        m_namespacePrefix = namespacePrefix;
    }

    public void setValidationSupport(boolean p_flag) {
        m_validationSupport = p_flag;
    }

    public void serialize(Writer out) throws IOException, DOMException {
        _serialize(out, m_docURI);
    }

    public void serializeNoNamespace(Writer out) throws IOException, DOMException {
        _serialize(out, null);
    }

    public void deserialize(Reader in) throws IOException, DOMException {
        _deserialize(in, m_docURI);
    }

    public void deserializeNoNamespace(Reader in) throws IOException, DOMException {
        _deserialize(in, null);
    }


    private void _serialize(Writer out, String p_expectedNS) throws IOException, DOMException {
        DOMBuilder bldr = null;
        try {
            bldr = DOMBuilder.getInstance();
            final Document doc = bldr.newDocument();

            // Without a set prefix the URI becomes the default namespace: with prefix "p" the root
            // is written as p:docType with xmlns:p, otherwise as docType with xmlns. A null URI
            // gives a null namespace and a plain root.
            Namespace ns = m_namespacePrefix == null
                    ? Namespace.getNamespace(p_expectedNS)
                    : Namespace.getNamespace(m_namespacePrefix, p_expectedNS);
            final String rootName = m_docType;
            final Element root = doc.createRootElement(rootName, ns);

            // Validation support defaults to true; the schemaLocation attribute is written as
            // xsi:schemaLocation next to an xmlns:xsi declaration.
            if (ns != null && m_validationSupport) {
                // now associate W3C Schema namespace to namespace prefix "xsi"
                Namespace xsiNs = Namespace.getNamespace(W3_INSTANCE_PREFIX, W3_INSTANCE_URI);
                root.addNamespaceDeclaration(xsiNs);
                // now define schemaLocation attribute directly from that namespace mapping
                root.setAttribute(W3_INSTANCE_SCHEMA_LOCATION, m_schemaLocation, xsiNs);
            }

            writeContent(root, ns);

            doc.serialize(out, true, 2);
        } finally { // always release back to pool
            if (bldr != null) {
                bldr.release();
                bldr = null;
            }
        }
    }

    private void _deserialize(Reader input, String p_expectedNS) throws IOException, DOMException {
        DOMBuilder bldr = null;
        try {
            bldr = DOMBuilder.getInstance();
            final Document doc = bldr.build(input);
            final Element root = doc.getRootElement();
            final Namespace ns = root.getNamespace();
            // The namespace is compared only when one is expected and the root has one, so a root
            // without a namespace passes; a root in urn:b when urn:a is expected throws with
            // "urn:b" as the message.
            if (p_expectedNS != null && ns != null) {
                String foundNS = ns.getURI();
                if (!p_expectedNS.equals(foundNS)) {
                    throw new DOMException(foundNS);
                }
            }

            final String rootName = root.getName();
            if (!m_docType.equals(rootName)) {
                throw new DOMException(rootName);
            }

            readContent(root, ns);
        } catch (NullPointerException npx) {
            // Any NullPointerException raised while checking the root or reading content is
            // rethrown as a DOMException with its text.
            throw new DOMException(npx.toString());
        } finally { // always release back to pool
            if (bldr != null) {
                bldr.release();
                bldr = null;
            }
        }
    }

    public static final String W3_INSTANCE_URI = "http://www.w3.org/2001/XMLSchema-instance";
    public static final String W3_INSTANCE_PREFIX = "xsi";
    public static final String W3_INSTANCE_SCHEMA_LOCATION = "schemaLocation";

    private final String m_docType;
    private final String m_docURI;
    private final String m_schemaLocation;
    private String m_namespacePrefix;
    private boolean m_validationSupport = true;
}
