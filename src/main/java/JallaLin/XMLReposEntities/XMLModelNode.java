/*
 * Handles a Node element that wraps a ModelActivityElement child: the UserModified attribute sets
 * a flag on the ModelNode from getDelegate, and close adds that node to its parent's process.
 */
package JallaLin.XMLReposEntities;

import PrineVel.Exceptions.InterchangeExceptions;

import Model.ModelNode;

import JallaLin.XMLBaseProcessor;
import JallaLin.XMLProcessorFactory;

public class XMLModelNode extends XMLBaseProcessor
{

    private static final String copyright =
        "(C) Copyright IBM Corporation 1997, 2003.";


    private static final String CHILD_TAG_NAMES[] = {"ModelActivityElement"
													};


    private static final String HANDLER_CLASS_NAMES[] = { "XMLModelActivityElement"
																  };

    private static final XMLProcessorFactory m_processorFactory = new XMLProcessorFactory(CHILD_TAG_NAMES, HANDLER_CLASS_NAMES);


	private static final String ATTRIBUTE_USER_MODIFIED = "UserModified";

    public XMLModelNode()
    {
        super(m_processorFactory, null);
    }
	public void setAttribute(String name, String value) throws InterchangeExceptions
	{
		// Only the exact value Yes sets the flag true; any other value, including yes, sets it
		// false.
		if( ATTRIBUTE_USER_MODIFIED.equals(name) )
		{
			((ModelNode)getDelegate()).setUserModified("Yes".equals(value));
		}
	}


	public void close() throws InterchangeExceptions
	{
		ModelNode node = (ModelNode)getDelegate();
		node.getParent().getProcess().addNode(node);
	}
}
