/*
 * Collects one attribute of a repository property from XML and adds it to that property when the
 * element ends. The Name and Type XML attributes arrive through setAttribute. The Desc and Value
 * properties arrive through setProperty, where each new piece goes to append together with what
 * was stored so far. close reads the ReposProperty delegate, converts the type text and calls
 * addAttribute with name, type, value and description. reset clears all four fields between
 * elements.
 */
package JallaLin.XMLReposEntities;

import PrineVel.Exceptions.InterchangeExceptions;

import Server.RepositoryServices.ReposProperty;

import JallaLin.XMLBaseProcessor;

public class XMLEntityAttribute extends XMLBaseProcessor
{
   private static final String copyright = "(C) Copyright IBM Corporation 1997, 2003.";

   // Local Attirbutes
   private final static String ATTRIBUTE_NAME = "Name";
   private final static String ATTRIBUTE_TYPE = "Type";

   // Properties
   private final static String PROPERTY_DESC        = "Desc";
   private final static String PROPERTY_VALUE       = "Value";

   private final static String[] PROPERTY_TAG_NAMES =
   {
      PROPERTY_DESC,
      PROPERTY_VALUE
   };

   private String m_name;
   private String m_type;
   private String m_desc;
   private String m_value;

   public XMLEntityAttribute()
   {
      super(null, PROPERTY_TAG_NAMES);
   }

   public void reset()
   {
      m_name      = null;
      m_type      = null;
      m_desc      = null;
      m_value     = null;
   }

   public void setAttribute(String aName, String aValue)
      throws InterchangeExceptions
   {
      if (ATTRIBUTE_NAME.equals(aName))
      {
         m_name  = aValue;
      }
      else if (ATTRIBUTE_TYPE.equals(aName))
      {
         m_type = aValue;
      }
   }

   public void setProperty(String aPropertyName, String aValue)
      throws InterchangeExceptions
   {
      if (PROPERTY_VALUE.equals(aPropertyName))
      {
         // Feeds the earlier value back into append, so a value delivered in several pieces is not
         // cut down to its last piece.
         m_value = append(m_value, aValue);
      }
      else if (PROPERTY_DESC.equals(aPropertyName))
      {
         m_desc = append(m_desc, aValue);
      }
   }

   public void close()
      throws InterchangeExceptions
   {
      ReposProperty reposProp = (ReposProperty)getDelegate();
      // Type arrives as XML text and is converted to the int that addAttribute takes only here in
      // close, once all attributes have been read.
      int type = parseSafeInt(m_type);
      reposProp.addAttribute(m_name, type, m_value, m_desc);
   }
}
