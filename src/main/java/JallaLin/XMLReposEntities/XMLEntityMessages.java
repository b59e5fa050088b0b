/*
 * Gathers the SpecificMessages text of an entity from XML and hands it to the entity when the
 * element closes. setProperty passes each piece through append together with the text gathered so
 * far. reset clears it, and close casts the delegate to ReposEntityWithProperties and calls
 * setMessages.
 */
package JallaLin.XMLReposEntities;

import PrineVel.Exceptions.InterchangeExceptions;

import Server.RepositoryServices.ReposEntityWithProperties;

import JallaLin.XMLBaseProcessor;

public class XMLEntityMessages extends XMLBaseProcessor
{
   private static final String copyright = "(C) Copyright IBM Corporation 1997, 2003.";

   // Properties
   private final static String PROPERTY_SPECIFIC_MESSAGES = "SpecificMessages";

   private final static String[] PROPERTY_TAG_NAMES =
   {
      PROPERTY_SPECIFIC_MESSAGES
   };

   private String m_specificMessages;

   public XMLEntityMessages()
   {
      super(null, PROPERTY_TAG_NAMES);
   }

   public void reset()
   {
      m_specificMessages = null;
   }

   public void setProperty(String aPropertyName, String aValue)
   {
      if (PROPERTY_SPECIFIC_MESSAGES.equals(aPropertyName))
      {
         m_specificMessages = append(m_specificMessages, aValue);
      }
   }

   public void close() throws InterchangeExceptions
   {
      // With no SpecificMessages property, setMessages is not called and the entity's messages are
      // left as they were.
      if (m_specificMessages != null)
      {
         ((ReposEntityWithProperties)getDelegate()).setMessages(m_specificMessages);
      }
   }
}
