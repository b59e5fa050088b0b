/*
 * Resolves the BreakNode that nested ProcessStep elements, handled by XMLModelProcessStep, work
 * on. open reuses the base delegate when it is already a BreakNode, and builds a new BreakNode on
 * it when it is a ModelProcess. getDelegate then returns that node instead of the base delegate,
 * and removeDelegate clears it before clearing the base one.
 */
package JallaLin.XMLReposEntities;

import PrineVel.Exceptions.InterchangeExceptions;

import Model.BreakNode;
import Model.ModelProcess;

import JallaLin.XMLBaseProcessor;
import JallaLin.XMLProcessorFactory;

public class  XMLModelBreakNode extends XMLBaseProcessor
{
   private static final String copyright = "(C) Copyright IBM Corporation 1997, 2003.";

   // Define the tags for the child handlers and their implementations...
   private final static String[] CHILD_TAG_NAMES =
   {
      "ProcessStep"
   };

   private final static String[] HANDLER_CLASS_NAMES =
   {
      "XMLModelProcessStep"
   };

   // ...and the array that defined the tags and implementations.
   private final static XMLProcessorFactory m_processorFactory = new XMLProcessorFactory(CHILD_TAG_NAMES, HANDLER_CLASS_NAMES);

   private BreakNode m_breakNode;

   public XMLModelBreakNode()
   {
      super(m_processorFactory, null);
   }

   public void open() throws InterchangeExceptions
   {
      // Any other delegate type leaves m_breakNode unchanged.
      Object ob=super.getDelegate();
      if (ob instanceof BreakNode)
      {
        m_breakNode = (BreakNode)ob;
      }
      else if(ob instanceof ModelProcess)
      {
         m_breakNode = new BreakNode((ModelProcess)ob);
      }
   }

   public Object getDelegate()
   {
      return m_breakNode;
   }

   public void removeDelegate()
   {
      m_breakNode = null;
      super.removeDelegate();
   }
}
