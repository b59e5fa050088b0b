/*
 * Sets the version and description shared by model elements on a ModelElement delegate from XML.
 * The Version attribute is converted with parseSafeInt and set at once. Desc text is built up
 * through append across setProperty calls and written in close only when present. reset clears it
 * between elements.
 */
package JallaLin.XMLReposEntities;

import PrineVel.Exceptions.InterchangeExceptions;

import Model.ModelElement;

import JallaLin.XMLBaseProcessor;

public class XMLModelElement extends XMLBaseProcessor
{
   private static final String copyright = "(C) Copyright IBM Corporation 1997, 2003.";

   private final static String ATTRIBUTE_VERSION    = "Version";

   private final static String PROPERTY_DESC = "Desc";


   private final static String[] PROPERTY_TAG_NAMES =
   {
      // Must define property names here!
      PROPERTY_DESC
   };

   private String m_desc;

   public XMLModelElement()
   {
      super(null, PROPERTY_TAG_NAMES);
   }

   public void reset()
   {
      m_desc = null;
   }

   public void setAttribute(String aName, String aValue)
      throws InterchangeExceptions
   {
      if (ATTRIBUTE_VERSION.equals(aName))
      {
         ((ModelElement)getDelegate()).setVersion(parseSafeInt(aValue));
      }
   }

   public void setProperty(String aPropertyName, String aValue)
      throws InterchangeExceptions
   {
      if (PROPERTY_DESC.equals(aPropertyName))
      {
         m_desc = append(m_desc, aValue);
      }

   }

   public void close()
      throws InterchangeExceptions
   {
      // Without a Desc property the element's existing description stays.
      if (m_desc != null)
      {
         ModelElement modelElement = (ModelElement)getDelegate();
         modelElement.setDescription(m_desc);
      }
   }

}
