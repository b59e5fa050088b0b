package JallaLin.XMLReposEntities;

import Server.RepositoryServices.ReposProject;

import JallaLin.XMLBaseProcessor;
import JallaLin.XMLProcessorFactory;
import JallaLin.XMLProcessorFactoryException;

/**
 * This class provides the stream handler for
 * projects in the XML Deployment.
 */
public class XMLProjectProcessor extends XMLBaseProcessor {

  private static final String copyright = "(C) Copyright Example Vendor 1997, 2003.";

  private static final String CHILD_TAG_NAMES[] = {
    "Project",
  };

  private static final String HANDLER_CLASS_NAMES[] = {
    "XMLProject"
  };

  private static final XMLProcessorFactory m_processorFactory = new XMLProcessorFactory(CHILD_TAG_NAMES, HANDLER_CLASS_NAMES);


  /**
   * The constructor is private, so createInstance is the only way to build a root processor.
   */
  private XMLProjectProcessor() {
    super(m_processorFactory, null);
  }

  /**
   * Provides external mechanism for creating root object
   * handler.
   */
  public static XMLProjectProcessor createInstance(ReposProject delegate) throws XMLProcessorFactoryException {
    XMLProjectProcessor processor = new XMLProjectProcessor();
    processor.initialize(delegate);
    return processor;
  }

  /**
   * This helper method initialized the root object
   * handler.
   *
   * The processor delegate passed to this handler is the primary
   * delegate.  This root object becomes the parent to the
   * children objects
   */
  private void initialize(ReposProject delegate) throws XMLProcessorFactoryException {
    // Handler class names are short names, so the package name is used as a prefix to resolve
    // them, for example XMLProject in this package.
    String packageName = getClass().getPackage().getName();
    String classPrefix = packageName + ".";
    initializeNodeProcessorFactory(classPrefix);
    // The factory is set up before the delegate, so child lookups are ready when parsing begins.
    setDelegate(delegate);
  }
}
