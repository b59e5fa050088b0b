/*
 * Declares the children of a link element: ModelActivityElement tags go to XMLModelActivityElement
 * and Connect tags to XMLModelLinkConnection. The class adds no state or methods of its own.
 */
package JallaLin.XMLReposEntities;

import JallaLin.XMLBaseProcessor;
import JallaLin.XMLProcessorFactory;

public class XMLModelLink extends XMLBaseProcessor
{

    private static final String copyright =
        "(C) Copyright IBM Corporation 1997, 2003.";

    private static final String CHILD_TAG_NAMES[] = {"ModelActivityElement", "Connect"};
    private static final String HANDLER_CLASS_NAMES[] = {"XMLModelActivityElement", "XMLModelLinkConnection"};
    private static final XMLProcessorFactory m_processorFactory = new XMLProcessorFactory(CHILD_TAG_NAMES, HANDLER_CLASS_NAMES);

    public XMLModelLink()
    {
        super(m_processorFactory, null);
    }

}
