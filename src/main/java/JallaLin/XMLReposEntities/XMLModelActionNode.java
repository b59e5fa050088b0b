/*
 * Binds an action node of a model process to XML and sets its code fragment. open picks the target
 * from the base delegate. An existing Action is reused, a ModelProcess gets a new Action built for
 * it, and any other delegate leaves m_actionNode as it was. CodeFragment text is built up through
 * append in setProperty and applied in close. Nested ProcessStep elements go to
 * XMLModelProcessStep, and getDelegate then returns the Action instead of the base delegate.
 */
package JallaLin.XMLReposEntities;

import PrineVel.Exceptions.InterchangeExceptions;

import Model.Action;
import Model.ModelProcess;

import JallaLin.XMLBaseProcessor;
import JallaLin.XMLProcessorFactory;

public class XMLModelActionNode extends XMLBaseProcessor
{
   private static final String copyright = "(C) Copyright IBM Corporation 1997, 2003.";

   // Input Data
   String m_codeFragment;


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

   // LOCAL proeprties
   private final static String PROPERTY_CODE_FRAGMENT = "CodeFragment";

   private final static String[] PROPERTY_TAG_NAMES =
   {
      PROPERTY_CODE_FRAGMENT
   };


   /**
    * The node being filled, returned by getDelegate in place of the base delegate.
    */
   private Action m_actionNode;


   public XMLModelActionNode()
   {
      super(m_processorFactory, PROPERTY_TAG_NAMES);
   }

   public void reset()
   {
      m_codeFragment      = null;
   }

   public void setProperty(String aPropertyName, String aValue)
      throws InterchangeExceptions
   {
      if (PROPERTY_CODE_FRAGMENT.equals(aPropertyName))
      {
         // Each piece is passed to append together with the text gathered so far, so a fragment
         // split across several calls is kept whole.
         m_codeFragment = append(m_codeFragment, aValue);
      }
   }

   public void open() throws InterchangeExceptions
   {
      // super.getDelegate is read here because this class's getDelegate returns m_actionNode,
      // which open is about to set.
      Object ob = super.getDelegate();
      if (ob instanceof Action)
      {
        m_actionNode = (Action)ob;
      }
      else if(ob instanceof ModelProcess)
      {
        m_actionNode = new Action ((ModelProcess)ob);
      }
   }

   public void close() throws InterchangeExceptions
   {

      // An action with no CodeFragment property keeps whatever fragment it already had.
      if (m_codeFragment != null)
      {
         m_actionNode.setCodeFragment(m_codeFragment);
      }

   }

   public Object getDelegate()
   {
      return m_actionNode;
   }

   public void removeDelegate()
   {
      m_actionNode = null;
      super.removeDelegate();
   }
}
