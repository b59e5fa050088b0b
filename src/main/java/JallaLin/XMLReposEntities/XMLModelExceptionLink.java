/*
 * Creates a transition in the current model process for an exception link and names the exception
 * it handles. open builds a new Transition from the ModelProcess delegate. getDelegate then
 * returns that transition, so the nested Link element, handled by XMLModelLink, gets it in place
 * of the process. ExceptionName text is gathered through append and set on the transition in
 * close. removeDelegate clears the transition before clearing the base delegate.
 */
package JallaLin.XMLReposEntities;

import PrineVel.Exceptions.InterchangeExceptions;

import Model.ModelProcess;
import Model.Transition;

import JallaLin.XMLBaseProcessor;
import JallaLin.XMLProcessorFactory;

public class XMLModelExceptionLink extends XMLBaseProcessor
{
   private static final String copyright = "(C) Copyright IBM Corporation 1997, 2003.";

   // Define the tags for the child handlers and their implementations...
   private final static String[] CHILD_TAG_NAMES =
   {
      "Link"
   };

   private final static String[] HANDLER_CLASS_NAMES =
   {
      "XMLModelLink"
   };


   // ...and the array that defined the tags and implementations.
   private final static XMLProcessorFactory m_processorFactory = new XMLProcessorFactory(CHILD_TAG_NAMES, HANDLER_CLASS_NAMES);

   // LOCAL proeprties
   private final static String PROPERTY_EXCEPTION_NAME = "ExceptionName";

   private final static String[] PROPERTY_TAG_NAMES =
   {
      PROPERTY_EXCEPTION_NAME
   };

   //input
   private String m_exceptionName;

   //output
   private Transition m_transitionLink;

   public XMLModelExceptionLink()
   {
      super(m_processorFactory, PROPERTY_TAG_NAMES);
   }

   public void reset()
   {
      m_exceptionName = null;
   }


   public void setProperty(String aPropertyName, String aValue)
      throws InterchangeExceptions
   {
      if (PROPERTY_EXCEPTION_NAME.equals(aPropertyName))
      {
         // Each piece goes to append together with the name gathered so far, so a name delivered
         // in parts is not cut down to its last part.
         m_exceptionName = append(m_exceptionName, aValue);
      }
   }

   public void open() throws InterchangeExceptions
   {
      // No existing object is reused: every open constructs a new Transition on the process,
      // unlike the break and action node processors.
      ModelProcess modelProcess = (ModelProcess)super.getDelegate();
      m_transitionLink = new Transition(modelProcess);
   }

   public void close() throws InterchangeExceptions
   {
      // Only when an ExceptionName property arrived is setExceptionName called; otherwise the
      // transition's exception name is not touched.
      if (m_exceptionName != null)
      {
         m_transitionLink.setExceptionName(m_exceptionName);
      }
   }


   public Object getDelegate()
   {
      return m_transitionLink;
   }

   public void removeDelegate()
   {
      m_transitionLink = null;
      super.removeDelegate();
   }
}
