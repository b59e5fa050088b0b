package Collaboration;

/**
 * <code>BranchSubdiagram</code> is the base class for branch in a subdiagram.
 */

public abstract class BranchSubdiagram implements AbstractActivity
{

    /** The copyright information. */
    private static final String copyright = "(C) Copyright IBM Corporation 1997, 2003.";

    /**
     * Start node, join node and join label are fixed at construction and cannot change afterwards.
     */
    private final int m_nodeId;
    private final int m_joinId;
    private final String m_joinLabel;

    /**
     * Only subclasses construct a branch. Each supplies its own run() and reads these three values
     * through the getters.
     */
    protected  BranchSubdiagram(final int nodeId, final int joinId,
                                final String joinLabel) {
        m_nodeId = nodeId;
        m_joinId = joinId;
        m_joinLabel = joinLabel;
        return;
    }

    /**
     * Get the start node identifier for this subdiagram.
     */

    public int getNodeId() {
        return m_nodeId;
    }

    /**
     * Get the join node identifier for this subdiagram.
     */

    public int getJoinId() {
        return m_joinId;
    }

    /**
     * Get the join node label for this subdiagram.
     */

    public String getJoinLabel() {
        return m_joinLabel;
    }

    /**
     * Run the AbstractActivity - the branch.
     *
     * @throws CollaborationException
     */

    abstract public void run( ) throws
	CollaborationException;
}
