package JallaLin.XMLReposEntities;

import PrineVel.Exceptions.InterchangeExceptions;

import Server.RepositoryServices.ReposProject;

import JallaLin.XMLBaseProcessor;
import JallaLin.XMLProcessorFactory;

/**
 * This class represents a project archive node in the CTS Project XML Schema
 * in the XML Deployment.
 */
public class XMLProject extends XMLBaseProcessor {

  private static final String copyright = "(C) Copyright Example Vendor 1997, 2003.";

  /**
   * The arrays are matched by index. A null handler means Desc and Owner are taken as plain
   * properties with no handler class; Owner is not in PROPERTY_TAG_NAMES, so its text is ignored.
   */
  private static final String CHILD_TAG_NAMES[] = {
    /* Property Nodes */
    "Desc",
    "Date",
    "Owner",
    /* Special Nodes */
    "Node"
  };

  private static final String HANDLER_CLASS_NAMES[] = {
    /* Property Nodes */
    null,
    "XMLProjectDate",
    null,
    /* Special Nodes */
    "XMLProjectNode"
  };

  private static final XMLProcessorFactory m_processorFactory = new XMLProcessorFactory(CHILD_TAG_NAMES, HANDLER_CLASS_NAMES);

  private static final String ATTRIBUTE_NAME = "name";
  private static final String ATTRIBUTE_FLAGS = "flags";

  private static final String PROPERTY_DESC = "Desc";

  private static final String PROPERTY_TAG_NAMES[] = {
    PROPERTY_DESC
  };


  /**
   * The attributes are applied in open and the description in close, because attributes come with
   * the start tag and text only ends with the element.
   */
  private String m_name;
  private String m_flags;
  private String m_desc;

  public XMLProject() {
    super(m_processorFactory, PROPERTY_TAG_NAMES);
  }

  public void reset() {
    m_name = null;
    m_flags = null;
    m_desc = null;
  }

  public void setAttribute(String name, String value) throws InterchangeExceptions {
    if (ATTRIBUTE_NAME.equals(name)) {
      m_name = value;
    }
    else if (ATTRIBUTE_FLAGS.equals(name)) {
      m_flags = value;
    }
  }

  public void setProperty(String name, String value) throws InterchangeExceptions {
    if (PROPERTY_DESC.equals(name)) {
      // The description may arrive as several text pieces, so they are concatenated.
      m_desc = append(m_desc, value);
    }
  }

  /**
   * This method is called via callback at the start of the node.
   * Any data allocation should occur in this method.
   */
  public void open() throws InterchangeExceptions {
    ReposProject project = (ReposProject)super.getDelegate();
    if (m_name != null) {
      project.setProjectName(m_name);
    }
    if (m_flags != null) {
      // The flags are parsed with parseSafeInt, so a flags string that isn't a number is handled
      // by that helper rather than thrown here.
      project.setClientFlags(parseSafeInt(m_flags));
    }
  }

  /**
   * This method is called via callback at the end of the node.
   * Any data conversion should occur in this method
   */
  public void close() throws InterchangeExceptions {
    ReposProject project = (ReposProject)super.getDelegate();
    if (m_desc != null) {
      project.setDescription(m_desc);
    }
  }
}
