/*
 * Fills in a ModelActivityElement that is already the delegate, from its XML attribute and label.
 * The UniqID attribute is converted with ModelActivityElement.getGraphicsIdFromUid and set as the
 * element id at once. Label text is built up through append and written only in close. Nested
 * ModelElement tags go to XMLModelElement, which sets version and description on its own delegate
 * as a ModelElement.
 */
package JallaLin.XMLReposEntities;

import PrineVel.Exceptions.InterchangeExceptions;

import Model.ModelActivityElement;

import JallaLin.XMLBaseProcessor;
import JallaLin.XMLProcessorFactory;

public class XMLModelActivityElement extends XMLBaseProcessor
{
   private static final String copyright = "(C) Copyright IBM Corporation 1997, 2003.";

   // Define the tags for the child handlers and their implementations...
   private final static String[] CHILD_TAG_NAMES =
   {
      "ModelElement"
   };

   private final static String[] HANDLER_CLASS_NAMES =
   {
      "XMLModelElement"
   };

   // ...and the array that defined the tags and implementations.
   private final static XMLProcessorFactory m_processorFactory = new XMLProcessorFactory(CHILD_TAG_NAMES, HANDLER_CLASS_NAMES);

   // Attributes
   private final static String ATTRIBUTE_UNIQ_ID = "UniqID";

   // Local propertyes
   private final static String PROPERTY_LABEL = "Label";

   private final static String[] PROPERTY_TAG_NAMES =
   {
      PROPERTY_LABEL
   };

   String m_label;

   public XMLModelActivityElement()
   {
      super(m_processorFactory, PROPERTY_TAG_NAMES);
   }


   public void reset()
   {
      m_label      	  = null;
   }

   public void setAttribute(String aName, String aValue) throws InterchangeExceptions
   {
      if (ATTRIBUTE_UNIQ_ID.equals(aName))
      {
        // The element id is derived from the unique id
        ModelActivityElement modelElement =(ModelActivityElement)getDelegate();

        // The UniqID text is turned into the int id that setId takes. Attributes other than UniqID
        // are ignored, and the id is applied right away, unlike the label, which waits for close.
        int graphicsId=ModelActivityElement.getGraphicsIdFromUid(aValue);
        modelElement.setId(graphicsId);
      }

   }

   public void setProperty(String aPropertyName, String aValue) throws InterchangeExceptions
   {
      if (PROPERTY_LABEL.equals(aPropertyName))
      {
         m_label = append(m_label, aValue);
      }
   }

   public void close() throws InterchangeExceptions
   {
      // Without a Label property the element keeps its current label.
      if (m_label != null)
      {
         ModelActivityElement modelElement = (ModelActivityElement)getDelegate();
         modelElement.setLabel(m_label);
      }
   }

}
