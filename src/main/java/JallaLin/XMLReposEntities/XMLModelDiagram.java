/*
 * Handles a diagram element. It sets the diagram's name on the ModelDiagram delegate and sends its
 * three child tags, ModelStructureElement, Declaration and DiagramBody, to the handler at the same
 * position in the two name arrays. The name is applied as soon as the attribute is read.
 * XMLModelDiagramBody.open later reads it back with getDiagramName to look up a composite node in
 * the context.
 */
package JallaLin.XMLReposEntities;

import PrineVel.Exceptions.InterchangeExceptions;

import Model.ModelDiagram;

import JallaLin.XMLBaseProcessor;
import JallaLin.XMLProcessorFactory;

public class XMLModelDiagram extends XMLBaseProcessor
{
   private static final String copyright = "(C) Copyright IBM Corporation 1997, 2003.";

   // Define the tags for the child handlers and their implementations...
   private final static String[] CHILD_TAG_NAMES =
   {
      "ModelStructureElement",
      "Declaration",
      "DiagramBody"
   };

   /**
    * Order must match CHILD_TAG_NAMES entry for entry; swapping two names would send a tag to the
    * wrong handler.
    */
   private final static String[] HANDLER_CLASS_NAMES =
   {
      "XMLModelStructureElement",
      "XMLModelDeclaration",
      "XMLModelDiagramBody"
   };

   // ...and the array that defined the tags and implementations.
   private final static XMLProcessorFactory m_processorFactory = new XMLProcessorFactory(CHILD_TAG_NAMES, HANDLER_CLASS_NAMES);

   // Local Attirbutes
   private final static String ATTRIBUTE_NAME = "Name";

   private String m_name;


   public XMLModelDiagram()
   {
      super(m_processorFactory, null);
   }

   public void reset()
   {
      m_name  = null;
   }

   public void setAttribute(String aName, String aValue) throws InterchangeExceptions
   {
      if (ATTRIBUTE_NAME.equals(aName))
      {
        ModelDiagram md = (ModelDiagram)getDelegate();
        md.setDiagramName(aValue);

      }

   }

}
