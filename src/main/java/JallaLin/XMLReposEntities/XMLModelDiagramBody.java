/*
 * Chooses the ModelProcess that a diagram body's activity elements, nodes and links are added to.
 * open reads the diagram name from the ModelDiagram delegate and looks it up in the context map
 * filled by XMLModelCompositeNode. getDelegate then returns the chosen process to the child
 * handlers, and removeDelegate clears it.
 */
package JallaLin.XMLReposEntities;

import PrineVel.Exceptions.InterchangeExceptions;

import Model.ModelCompositeNode;
import Model.ModelDiagram;
import Model.ModelProcess;

import JallaLin.XMLBaseProcessor;
import JallaLin.XMLProcessorFactory;

import java.util.HashMap;

public class XMLModelDiagramBody extends XMLBaseProcessor
{
   private static final String copyright = "(C) Copyright IBM Corporation 1997, 2003.";

   // Define the tags for the child handlers and their implementations...
   private final static String[] CHILD_TAG_NAMES =
   {
      "ModelActivityElement",
      "Nodes",
      "Links"
   };

   private final static String[] HANDLER_CLASS_NAMES =
   {
      "XMLModelActivityElement",
      "XMLModelNodes",
      "XMLModelLinks"
   };

   // ...and the array that defined the tags and implementations.
   private final static XMLProcessorFactory m_processorFactory = new XMLProcessorFactory(CHILD_TAG_NAMES, HANDLER_CLASS_NAMES);

   //output data
   private ModelProcess m_modelProcess;

   public XMLModelDiagramBody()
   {
      super(m_processorFactory, null);
   }

    public void open() throws InterchangeExceptions
   {
      // super.getDelegate gives the diagram here, while this class's getDelegate returns the
      // chosen process.
      ModelDiagram md=(ModelDiagram)super.getDelegate();
      String diagramName=md.getDiagramName();
      HashMap ctx=(HashMap)getContext();
      ModelCompositeNode cn=(ModelCompositeNode)ctx.get(diagramName);
      // When no composite node stored this diagram's name, the diagram's own implementation is
      // used. For example, if DiagramRef "Sub1" was stored earlier, the body of the diagram named
      // Sub1 fills that composite's child process instead.
      if (cn == null)
      {
        m_modelProcess=md.getImplementation();
      }
      else
      {
        m_modelProcess=cn.getChild();
      }
   }

   public Object getDelegate()
   {
      return m_modelProcess;
   }

   public void removeDelegate()
   {
      m_modelProcess = null;
      super.removeDelegate();
   }

}
