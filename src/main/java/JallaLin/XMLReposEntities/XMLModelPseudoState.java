/*
 * Routes the Node children of a pseudo-state element, which the initial, fork and join handlers
 * declare as their child, to XMLModelNode; it has no state of its own.
 */
package JallaLin.XMLReposEntities;

import JallaLin.XMLBaseProcessor;
import JallaLin.XMLProcessorFactory;

public class XMLModelPseudoState extends XMLBaseProcessor
{

    private static final String copyright =
        "(C) Copyright IBM Corporation 1997, 2003.";


    private static final String CHILD_TAG_NAMES[] = {"Node"};


    private static final String HANDLER_CLASS_NAMES[] = { "XMLModelNode" };

    private static final XMLProcessorFactory m_processorFactory = new XMLProcessorFactory(CHILD_TAG_NAMES, HANDLER_CLASS_NAMES);


    public XMLModelPseudoState()
    {
        super(m_processorFactory, null);
    }

}
