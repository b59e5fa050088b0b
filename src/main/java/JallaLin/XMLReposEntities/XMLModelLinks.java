/*
 * Maps the three link kinds of a links element, TransitionLink, MessageLink and ExceptionLink, to
 * their handler classes, keeping the two arrays in matching order; it adds no state or methods.
 */
package JallaLin.XMLReposEntities;

import JallaLin.XMLBaseProcessor;
import JallaLin.XMLProcessorFactory;

public class XMLModelLinks extends XMLBaseProcessor
{

    private static final String copyright =
        "(C) Copyright IBM Corporation 1997, 2003.";


    private static final String CHILD_TAG_NAMES[] = {	"TransitionLink", "MessageLink", "ExceptionLink"
															};


    private static final String HANDLER_CLASS_NAMES[] = { "XMLModelTransitionLink", "XMLModelMessageLink", "XMLModelExceptionLink"
																  };

    private static final XMLProcessorFactory m_processorFactory = new XMLProcessorFactory(CHILD_TAG_NAMES, HANDLER_CLASS_NAMES);

    public XMLModelLinks()
    {
        super(m_processorFactory, null);
    }

}
