/*
 * Hands out namespace-aware DOM parsers from a shared pool: getInstance reuses a released builder
 * or creates one, callers parse or create documents, then release returns the builder. Pool
 * entries are weak references, so the garbage collector can drop idle builders and the pool does
 * not keep them alive.
 */
package PrineVel.dom;

import java.io.Reader;
import java.lang.ref.WeakReference;
import java.util.LinkedList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.InputSource;

/**
 * Pooled wrapper around a namespace-aware DocumentBuilder.
 */
public class DOMBuilder {
    private static final String copyright = "(C) Copyright Example Vendor 1997, 2003.";

    private DOMBuilder(DocumentBuilder p_parser) {
        m_builder = p_parser;
    }

    public static DOMBuilder newInstance() throws DOMException {
        try {
            return new DOMBuilder(m_dbf.newDocumentBuilder());
        } catch (ParserConfigurationException e) {
            throw new DOMException(e.toString());
        }
    }

    public static DOMBuilder getInstance() throws DOMException {
        DOMBuilder bldr = null;
        synchronized (m_objectPool) {
            // Collected entries yield null and are discarded while searching, so an empty or fully
            // collected pool falls through to newInstance.
            while (!m_objectPool.isEmpty()) {
                WeakReference ref = (WeakReference) m_objectPool.removeFirst();
                bldr = (DOMBuilder) ref.get();
                if (bldr != null)
                    break;
            }
        }
        return bldr != null ? bldr : newInstance();
    }

    /**
     * A builder must not be used after release, and releasing it twice queues it twice, letting
     * two callers receive the same instance.
     */
    public void release() {
        synchronized (m_objectPool) {
            m_objectPool.addLast(new WeakReference(this));
        }
    }

    public Document build(Reader reader) throws DOMException {
        try {
            // Any parse or I/O failure is reported as a DOMException carrying the original
            // exception's text.
            return new Document(m_builder.parse(new InputSource(reader)));
        } catch (Exception e) {
            throw new DOMException(e.toString());
        }
    }

    public Document newDocument() throws DOMException {
        try {
            return new Document(m_builder.newDocument());
        } catch (Exception e) {
            throw new DOMException(e.toString());
        }
    }

    private final DocumentBuilder m_builder;
    private final static LinkedList m_objectPool = new LinkedList();
    private final static DocumentBuilderFactory m_dbf =
            DocumentBuilderFactory.newInstance();

    static {
        m_dbf.setNamespaceAware(true);
        // keep external entities and DTDs from being loaded while parsing
        try {
            m_dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            m_dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            m_dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        } catch (ParserConfigurationException e) {
            // parser does not support these features; keep its defaults
        }
    }
}
