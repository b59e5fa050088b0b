/*
 * Dispatches each node kind in a nodes element to its handler, from InitialNode through JoinNode;
 * it has no state or methods beyond this table.
 */
package JallaLin.XMLReposEntities;

import JallaLin.XMLBaseProcessor;
import JallaLin.XMLProcessorFactory;

public class XMLModelNodes extends XMLBaseProcessor
{

    private static final String copyright =
        "(C) Copyright IBM Corporation 1997, 2003.";

    /**
     * Twelve tags matched by position with the twelve handler names below, so an entry added to
     * one array needs one at the same index in the other.
     */
    private static final String CHILD_TAG_NAMES[] = {	"InitialNode", "ActionNode", "SubMapNode", "SubDiagramNode",
														"IteratorNode", "ServiceNode", "InBoundServiceNode",
														"OutBoundServiceNode", "SuccessEndNode", "FailureEndNode","ForkNode","JoinNode"};

    private static final String HANDLER_CLASS_NAMES[] = { "XMLModelInitialNode", "XMLModelActionNode", "XMLModelSubMapNode", "XMLModelSubDiagramNode",
														"XMLModelIteratorNode", "XMLModelServiceNode", "XMLModelInBoundServiceNode",
														"XMLModelOutBoundServiceNode", "XMLModelSuccessEndNode", "XMLModelFailureEndNode","XMLModelForkNode","XMLModelJoinNode"};
    private static final XMLProcessorFactory m_processorFactory = new XMLProcessorFactory(CHILD_TAG_NAMES, HANDLER_CLASS_NAMES);

    public XMLModelNodes()
    {
        super(m_processorFactory, null);
    }
}
