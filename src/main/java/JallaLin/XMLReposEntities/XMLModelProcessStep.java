/*
 * Declares that a process step element holds Node children, handled by XMLModelNode; the class has
 * no state or methods beyond that table.
 */
package JallaLin.XMLReposEntities;

import JallaLin.XMLBaseProcessor;
import JallaLin.XMLProcessorFactory;

public class XMLModelProcessStep extends XMLBaseProcessor
{

    private static final String copyright =
        "(C) Copyright IBM Corporation 1997, 2003.";


    private static final String CHILD_TAG_NAMES[] = {"Node"};


    private static final String HANDLER_CLASS_NAMES[] = { "XMLModelNode" };

    private static final XMLProcessorFactory m_processorFactory = new XMLProcessorFactory(CHILD_TAG_NAMES, HANDLER_CLASS_NAMES);


    public XMLModelProcessStep()
    {
        super(m_processorFactory, null);
    }
}
