/*
 * Wraps an object so that equality is identity of the wrapped object while the hash code comes
 * from that object's own hashCode.
 */
package Collaboration.LLBP;

public class SWAReference {
    private static final String copyright = "(C) Copyright IBM Corporation 1997, 2003.";

    private final Object m_content;

    /**
     * Creates a new SWAReference object using the content provided.
     */
    public SWAReference(Object content) {
        m_content = content;
    }

    public boolean equals(Object other) {
        if (other instanceof SWAReference) {
            // Two references to equal but distinct objects are unequal, and two references with
            // null content are equal.
            return (m_content == ((SWAReference) other).m_content);
        }
        return false;
    }

    public int hashCode() {
        // A null content hashes to 0.
        return (m_content != null ? m_content.hashCode() : 0);
    }
}
