/*
 * Starts the model for a repository DLM method and sets up the map shared by the diagrams beneath
 * it. open asks the ReposDLMMethod delegate for an empty ModelDLMMethod, which getDelegate then
 * returns to the nested Diagram elements handled by XMLModelDiagram. It also installs a new
 * HashMap as context. Composite nodes put entries in that map and diagram bodies read them.
 */
package JallaLin.XMLReposEntities;

import PrineVel.Exceptions.InterchangeExceptions;

import Model.ModelDLMMethod;

import Server.RepositoryServices.ReposDLMMethod;

import JallaLin.XMLBaseProcessor;
import JallaLin.XMLProcessorFactory;

import java.util.HashMap;

public class XMLModelDLMMethod extends XMLBaseProcessor
{
   private static final String copyright = "(C) Copyright IBM Corporation 1997, 2003.";

   // Define the tags for the child handlers and their implementations...
   private final static String[] CHILD_TAG_NAMES =
   {
      "Diagram"
   };

   private final static String[] HANDLER_CLASS_NAMES =
   {
      "XMLModelDiagram"
   };

   // ...and the array that defined the tags and implementations.
   private final static XMLProcessorFactory m_processorFactory = new XMLProcessorFactory(CHILD_TAG_NAMES, HANDLER_CLASS_NAMES);

   private ModelDLMMethod m_modelDLMMethod;

   public XMLModelDLMMethod()
   {
      super(m_processorFactory, null);
   }

   public void open() throws InterchangeExceptions
   {
      // super.getDelegate is used here because this class's getDelegate returns m_modelDLMMethod,
      // which does not exist yet.
      ModelDLMMethod md=((ReposDLMMethod)super.getDelegate()).createEmptyModelDLMMethod();
      m_modelDLMMethod=md;
      // A new map on each open, so entries put while reading one method are not seen by the next
      // method opened.
      HashMap ctx=new HashMap();
      setContext(ctx);
   }

   public Object getDelegate()
   {
      return m_modelDLMMethod;
   }

   public void removeDelegate()
   {
      m_modelDLMMethod = null;
      super.removeDelegate();
   }
}
