/*
 * Records which composite node refers to a diagram, so that the diagram's body can be attached to
 * it later. When the DiagramRef attribute arrives, the delegate ModelCompositeNode is stored under
 * the referenced name in the context map set up by XMLModelDLMMethod. XMLModelDiagramBody.open
 * looks that name up. Nested ProcessStep tags go to XMLModelProcessStep.
 */
package JallaLin.XMLReposEntities;

import PrineVel.Exceptions.InterchangeExceptions;

import Model.ModelCompositeNode;

import JallaLin.XMLBaseProcessor;
import JallaLin.XMLProcessorFactory;

import java.util.HashMap;

public class XMLModelCompositeNode extends XMLBaseProcessor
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

	 //Attribute
   private final static String ATTRIBUTE_DIAGRAM_REF = "DiagramRef";

   public XMLModelCompositeNode()
   {
      super(m_processorFactory, null);
   }

   public void setAttribute(String aName, String aValue) throws InterchangeExceptions
   {
      if (ATTRIBUTE_DIAGRAM_REF.equals(aName))
      {
        ModelCompositeNode cn=(ModelCompositeNode)getDelegate();
    		HashMap ctx=(HashMap)getContext();
        // The entry must be in the map before the referenced diagram's body opens, or that body
        // falls back to the diagram's implementation. A repeated DiagramRef value replaces the
        // earlier node, as HashMap.put does.
        ctx.put(aValue, cn);
      }

   }
}
