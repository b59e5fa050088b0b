/*
 * Creates a FailureEnd node in the current model process and makes it the delegate for the nested
 * PseudoState element, handled by XMLModelPseudoState. open casts the base delegate to
 * ModelProcess and constructs the node. getDelegate returns that node from then on, and
 * removeDelegate clears it before clearing the base delegate. Unlike the break and action node
 * processors, open always builds a new node and never reuses one.
 */
package JallaLin.XMLReposEntities;

import PrineVel.Exceptions.InterchangeExceptions;

import Model.FailureEnd;
import Model.ModelProcess;

import JallaLin.XMLBaseProcessor;
import JallaLin.XMLProcessorFactory;

public class XMLModelFailureEndNode extends XMLBaseProcessor
{
   private static final String copyright = "(C) Copyright IBM Corporation 1997, 2003.";

   // Define the tags for the child handlers and their implementations...
   private final static String[] CHILD_TAG_NAMES =
   {
      "PseudoState"
   };

   private final static String[] HANDLER_CLASS_NAMES =
   {
      "XMLModelPseudoState"
   };

   // ...and the array that defined the tags and implementations.
   private final static XMLProcessorFactory m_processorFactory = new XMLProcessorFactory(CHILD_TAG_NAMES, HANDLER_CLASS_NAMES);

   private FailureEnd m_failureEndNode;

   public XMLModelFailureEndNode()
   {
      super(m_processorFactory, null);
   }

   public void open() throws InterchangeExceptions
   {
      // super.getDelegate is needed because this class's getDelegate returns the end node, which
      // open is about to create.
      ModelProcess mp=(ModelProcess)super.getDelegate();
      m_failureEndNode = new FailureEnd (mp);
   }

   public Object getDelegate()
   {
      return m_failureEndNode;
   }

   public void removeDelegate()
   {
      m_failureEndNode = null;
      super.removeDelegate();
   }
}
