package JallaLin.XMLReposEntities;

import PrineVel.Exceptions.InterchangeExceptions;

import Server.RepositoryServices.ReposProjElement;
import Server.RepositoryServices.ReposProject;

import JallaLin.XMLBaseProcessor;

/**
 * This class represents a project archive component descriptor in the CTS Project XML Schema
 * in the XML Deployment.
 */
public class XMLProjectComponent extends XMLBaseProcessor {

  private static final String copyright = "(C) Copyright Example Vendor 1997, 2003.";

  /**
   * Only components of kind cwentity that also carry both a type and a name become project
   * elements.
   */
  private static final String ATTRIBUTE_TYPE = "type";
  private static final String ATTRIBUTE_NAME = "name";
  private static final String ATTRIBUTE_KIND = "kind";
  private static final String ATTRIBUTE_KIND_CW_ENTITY = "cwentity";

  private static final String PROPERTY_DESC = "Desc";

  private static final String PROPERTY_TAG_NAMES[] = {
    PROPERTY_DESC
  };


  private String m_type;
  private String m_name;
  private String m_kind;
  private String m_desc;

  /**
   * Stays null for skipped components, and close and getDelegate then do nothing and return null.
   */
  private ReposProjElement m_projElement;

  public XMLProjectComponent() {
    super(null, PROPERTY_TAG_NAMES);
  }

  public void reset()   {
    m_type = null;
    m_name = null;
    m_kind = null;
    m_desc = null;
  }

  public void setAttribute(String name, String value) throws InterchangeExceptions {
    if (ATTRIBUTE_TYPE.equals(name)) {
      m_type = value;
    }
    else if (ATTRIBUTE_NAME.equals(name)) {
      m_name = value;
    }
    else if (ATTRIBUTE_KIND.equals(name)) {
      m_kind = value;
    }
  }

  public void setProperty(String name, String value) throws InterchangeExceptions {
    if (PROPERTY_DESC.equals(name)) {
      m_desc = append(m_desc, value);
    }
  }

  /**
   * This method is called via callback at the start of the node.
   * Create a project element with the given name and type.
   */
  public void open() throws InterchangeExceptions {
    // The kind is compared as cwentity.equals(m_kind), so a missing kind attribute simply skips
    // the component.
    if (m_type != null && m_name != null  && ATTRIBUTE_KIND_CW_ENTITY.equals(m_kind)) {
       ReposProject project = (ReposProject)super.getDelegate();
       // The element comes from the owning project, looked up by name and type.
       m_projElement = project.getElementInstance(m_name, m_type);
    }
  }

  /**
   * This method is called via callback at the end of the node.
   * Finish setting any project element properties.
   */
  public void close() throws InterchangeExceptions {
    // A description for a skipped component is dropped.
    if (m_projElement != null && m_desc != null) {
      m_projElement.setDescription(m_desc);
    }
  }

  public Object getDelegate() {
    return m_projElement;
  }

  public void removeDelegate() {
    m_projElement = null;
    super.removeDelegate();
  }
}
