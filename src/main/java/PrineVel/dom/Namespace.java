/*
 * Immutable prefix and URI pair; the factory methods return null for a null URI, so callers treat
 * null as no namespace.
 */
package PrineVel.dom;

/**
 * XML Namespace abstraction
 */
public class Namespace {
    private static final String copyright = "(C) Copyright Example Vendor 1997, 2003.";

    public static Namespace getNamespace(String prefix, String uri) {
        return uri == null ? null : new Namespace(prefix, uri);
    }

    public static Namespace getNamespace(String uri) {
        return getNamespace(EMPTY_PREFIX, uri);
    }

    public boolean hasPrefix() {
        // Only the exact empty prefix counts as none, so a null prefix counts as having one.
        return !EMPTY_PREFIX.equals(m_prefix);
    }

    public String getPrefix() {
        return m_prefix;
    }

    public String getQualifiedName(String name) {
        String qname = name;
        // With prefix "p", name "item" becomes "p:item"; with the empty prefix it stays "item".
        if (hasPrefix()) {
            StringBuffer buf = new StringBuffer();
            buf.append(getPrefix()).append(':').append(name);
            qname = buf.toString();
        }
        return qname;
    }

    public String getURI() {
        return m_uri;
    }

    private Namespace(String prefix, String uri) {
        m_prefix = prefix;
        m_uri = uri;
    }

    private final String m_prefix;
    private final String m_uri;
    public static final String EMPTY_PREFIX = "";
}
