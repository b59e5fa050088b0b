/*
 * Models a named configuration property as a tree: each entry of its values array is either a
 * String, a plain value, or a CxProperty, a nested child. Readers filter that array by type:
 * getStringValues and getFirstValue see the strings, hasChildren and getAllChildProps see the
 * children, and getChildProp walks the children along a slash-separated path. Alongside the values
 * it carries an update method, a value source, a location code and an encryption flag, which
 * callers set and read directly.
 */
package PrineVel;

import java.util.ArrayList;
import java.util.StringTokenizer;

import org.w3c.dom.Element;

public class CxProperty
{
   private static final String copyright = "(C) Copyright Example Corporation 1997, 2003.";

   private String m_name;
   private String m_updateMethod;
   private String m_valueFromWhere; // prod config, host local, or local
                                    // config

   // NOTE: the element included with this cx property is the element specification
   // for each proeprty.  Only the attributes belonging to the instances of this element are
   // appeneded to the element itself.
   private Element m_element;
   // Note: a String in the values refers to a single-named property; a CxProperty
   // in the values refers to a container property
   private Object[] m_values;

   /**
    * Set to 6 only by the name-and-element constructor; the other constructors leave it 0.
    */
   private int m_location;

   private boolean m_isEncrypted;
   private static final String PROPERTY_NAME_SEPARATOR = "/";

   public CxProperty()
   {

   }

   public CxProperty(String name, Element element)
   {
      m_name = name;
      m_element = element;
      m_valueFromWhere = "UNKNOWN";
      m_values = null;
      m_isEncrypted = false;
      m_updateMethod = "system restart";
      m_location= 6;
   }

   /**
    * The cast picks the Element constructor, since a bare null would be ambiguous between the
    * three two-argument overloads; the string then becomes the only value.
    */
   public CxProperty(String name, String value)
   {
      this(name, (Element)null);
      m_values = new Object[1];
      m_values[0] = value;
   }

   /**
    * Only name and values are set, so update method and value source stay null and location stays
    * 0; the array is stored as given.
    */
   public CxProperty(String name, Object[] values)
   {
      m_name = name;
      m_values = values;
   }

   public boolean hasChildren()
   {
      boolean isthere = false;
      if(m_values != null && m_values.length > 0)
      {
         for(int i=0; i<m_values.length; i++)
         {
            if(m_values[i] instanceof CxProperty)
            {
               isthere = true;
               break;
            }
         }
      }

      return isthere;
   }


   public String getName()
   {
      return m_name;
   }

   public Object[] getValues()
   {
      return m_values;
   }

   /**
    * Blank strings in the caller's array are rewritten in place, so "  " becomes "" but " x "
    * stays, and that same array is kept; a null array throws NullPointerException.
    */
   public void setValues(Object[] values)
   {
      // Convert all String values that consist only of
      // whitespace to the empty string
      for(int i=0;i < values.length; i++)
      {
         if( values[i] instanceof String &&
            (((String)(values[i])).trim()).equalsIgnoreCase(""))
            values[i] = "";
      }
      
      m_values=values;
   }

   /**
    * A null or empty array and a first entry that is a CxProperty both give "", so the result
    * cannot tell them apart.
    */
   public String getFirstValue()
   {
      String value = "";
      if(m_values == null || m_values.length==0)
         value = "";
      else if(m_values[0] instanceof String)
      {
         value = (String)m_values[0];
      }
      return value;

   }

   /**
    * Returns this only for two or more values; a single value, like an empty array, gives null.
    */
   public CxProperty getValue()
   {
      CxProperty value = null;
      if(m_values == null || m_values.length==0)
         value = null;
     else if(m_values.length > 1)
         value = this;
      return value;
   }

   /**
    * For {"a", child, "b"} this gives {"a", "b"}; with no strings it gives null rather than an
    * empty array.
    */
   public String[] getStringValues()
   {
      ArrayList valueList;
      String[] values = null;

      if(m_values == null || m_values.length==0)
         values = null;
      else
      {
         valueList = new ArrayList();
         for(int i=0; i<m_values.length;i++)
         {
            if(m_values[i] instanceof String)
            {
               valueList.add((String) (m_values[i]));
            }
         }
         if( valueList.size() == 0)
            return null;
         else
            values = (String[]) valueList.toArray(new String[0]);
      }
      return values;
   }

   public CxProperty[] getAllChildProps()
   {
      ArrayList result = null;
      CxProperty[] properties = null;
      if(m_values==null || m_values.length==0)
         properties = null;
      else
      {
         result = new ArrayList();

         for(int i=0; i< m_values.length; i++)
         {
            if(m_values[i] instanceof CxProperty)
            {
               result.add((CxProperty)(m_values[i]));
            }
         }
         if( result.size() == 0)
            return null;
         else
            properties = (CxProperty[]) result.toArray(new CxProperty[0]);
      }
      return properties;
   }

   /**
    * StringTokenizer drops empty tokens, so "db//pool" and "/db/pool" resolve like "db/pool", and
    * a name of only slashes returns this property when it has values.
    */
   public CxProperty getChildProp(String name)
   {
      CxProperty theChild = null;
      if(m_values==null || m_values.length==0)
         theChild = null;
      else
      {
         StringTokenizer namesIn=new StringTokenizer(name,PROPERTY_NAME_SEPARATOR);
         theChild=getChildProp(namesIn);
      }
      return theChild;
   }

   private CxProperty getChildProp(StringTokenizer nameTokens)
   {
      CxProperty theChild = null;
      if(!nameTokens.hasMoreTokens())
         theChild = this;
      else
      {
         String token = nameTokens.nextToken();
         // The first child whose name equals the token wins, and the search descends into it with
         // the remaining tokens; no match gives null.
         for(int i=0; i< m_values.length; i++)
         {
            if( (m_values[i] instanceof CxProperty) && token.equals(((CxProperty)(m_values[i])).getName()))
            {
               theChild = ((CxProperty)(m_values[i])).getChildProp(nameTokens);
               break;
            }
         }
      }
      return theChild;
   }


   public boolean getEncryptionFlag()
   {
      return m_isEncrypted;
   }

   public void setEncryptionFlag(boolean isEncrpyted)
   {
      m_isEncrypted = isEncrpyted;
   }

   public String getUpdateMethod() {
      return m_updateMethod;
   }

   public int getLocation() {
      return m_location;
   }

   public void setLocation(int loc){
      m_location = loc;
   }

   public void setUpdateMethod(String updateMethod) {
      m_updateMethod = updateMethod;
   }

   public String getValueFromWhere() {
      return m_valueFromWhere;
   }

   public void setValueFromWhere(String _valueFromWhere) {
      m_valueFromWhere = _valueFromWhere;
   }
}
