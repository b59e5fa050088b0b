/*
 * Builds a processor for a property element whose one child tag, NativeMap, is handled by
 * XMLDLMNativeMapProperty. Callers must go through createInstance, which constructs the object and
 * then runs initialize. initialize sets up the handler factory under this class's own package
 * name, then sets the given native map definition as the delegate.
 */
package JallaLin.XMLReposEntities;

import Server.RepositoryServices.ReposNativeMapDefinition;

import JallaLin.XMLBaseProcessor;
import JallaLin.XMLProcessorFactory;
import JallaLin.XMLProcessorFactoryException;

public class XMLDLMPropertyProcessor extends XMLBaseProcessor
{
   private static final String copyright = "(C) Copyright IBM Corporation 1997, 2003.";

   // Definition of static structures for our child node processors.
   private final static String[] CHILD_TAG_NAMES =
   {
      "NativeMap"
   };

   private final static String[] HANDLER_CLASS_NAMES =
   {
      "XMLDLMNativeMapProperty"
   };

   private final static XMLProcessorFactory m_processorFactory = new XMLProcessorFactory(CHILD_TAG_NAMES, HANDLER_CLASS_NAMES);

   // Private constructor, use createInstance to get correctly initialized objects
   private XMLDLMPropertyProcessor()
   {
      super(m_processorFactory, null);
   }

   public static  XMLDLMPropertyProcessor createInstance(ReposNativeMapDefinition nativeMapDefinition)
      throws XMLProcessorFactoryException
   {
      XMLDLMPropertyProcessor xmlPropertyProcessor = new XMLDLMPropertyProcessor();
      xmlPropertyProcessor.initialize(nativeMapDefinition);

      return xmlPropertyProcessor;
   }

   private void initialize(ReposNativeMapDefinition nativeMapDefinition)
      throws XMLProcessorFactoryException
   {
      String processorPackageName = this.getClass().getPackage().getName();
      // Passes this class's package name with a trailing dot, the form of a prefix for the handler
      // names above, which carry no package.
      initializeNodeProcessorFactory(processorPackageName + ".");

      // The native map definition becomes the delegate only after the factory has been
      // initialized.
      setDelegate(nativeMapDefinition);
   }
}
