/*
 * Creates a named, empty property on a repository entity and makes it the target of nested
 * Attribute elements, handled by XMLEntityAttribute. Name must be set through setAttribute before
 * open runs, because open uses m_name to create the property and adds it to the entity at once.
 * After open, getDelegate returns the new ReposProperty rather than the entity, which matches the
 * type XMLEntityAttribute casts its delegate to. removeDelegate drops it and then clears the base
 * delegate.
 */
package JallaLin.XMLReposEntities;

import PrineVel.Exceptions.InterchangeExceptions;

import Server.RepositoryServices.ReposEntityWithProperties;
import Server.RepositoryServices.ReposProperty;

import JallaLin.XMLBaseProcessor;
import JallaLin.XMLProcessorFactory;

public class XMLEntityProperty extends XMLBaseProcessor
{
   private static final String copyright = "(C) Copyright IBM Corporation 1997, 2003.";

   // Define the tags for the child handlers and their implementations...
   private final static String[] CHILD_TAG_NAMES =
   {
      "Attribute"
   };

   private final static String[] HANDLER_CLASS_NAMES =
   {
      "XMLEntityAttribute"
   };

   // ...and the array that defined the tags and implementations.
   private final static XMLProcessorFactory m_processorFactory = new XMLProcessorFactory(CHILD_TAG_NAMES, HANDLER_CLASS_NAMES);

   // Attributes
   private final static String ATTRIBUTE_NAME = "Name";

   private String m_name;
   private ReposProperty m_reposProperty;

   public XMLEntityProperty()
   {
      super(m_processorFactory, null);
   }

   public void reset()
   {
      // Only the name is cleared here; the created property is dropped in removeDelegate.
      m_name = null;
   }

   public void setAttribute(String aName, String aValue)
      throws InterchangeExceptions
   {
      if (ATTRIBUTE_NAME.equals(aName))
      {
         m_name  = aValue;
      }
   }

   public void open() throws InterchangeExceptions
   {
      // super.getDelegate is needed here, because this class's own getDelegate returns the
      // property, which does not exist yet.
      ReposEntityWithProperties lReposEntityWithProp = (ReposEntityWithProperties)super.getDelegate();
      // The second argument is a label built from the owning entity's name, such as Entity
      // "Order".
      m_reposProperty = lReposEntityWithProp.createEmptyProperty(m_name, "Entity \"" + 	lReposEntityWithProp.getEntityName() + "\"");
      lReposEntityWithProp.addProperty(m_reposProperty);
   }

   public Object getDelegate()
   {
      return m_reposProperty;
   }

   public void removeDelegate()
   {
      m_reposProperty = null;
      super.removeDelegate();
   }

}
