/*
 * Builds a ModelTimeout for a WaitTimeout element and attaches it to the parent ModelService. The
 * Type attribute and TimeoutValue property are buffered in fields, open creates an empty timeout,
 * and close attaches it and copies type and value in. It has no child handlers and keeps the
 * inherited getDelegate.
 */
package JallaLin.XMLReposEntities;

import PrineVel.Exceptions.InterchangeExceptions;

import Model.ModelService;
import Model.ModelTimeout;

import JallaLin.XMLBaseProcessor;

/**
 * This class represents a model waitimeout
 * in the XML Deployment.
 */
public class XMLModelTimeout extends XMLBaseProcessor {

  private static final String copyright = "(C) Copyright Example Vendor 1997, 2003.";
  private ModelTimeout m_timeout;
  private static final String ATTRIBUTE_NAME = "Type";
  private static final String PROPERTY_VALUE = "TimeoutValue";

  private static final String PROPERTY_TAG_NAMES[] = {
    PROPERTY_VALUE
  };

  /**
   * Holds one of the ModelTimeout type constants; reset puts it back to NOTUSED_TYPE.
   */
  int    m_type;
  String m_value;


  public XMLModelTimeout() {
    super(null, PROPERTY_TAG_NAMES);
  }

  public void reset()  {
    m_type = ModelTimeout.NOTUSED_TYPE;
    m_value = null;
    m_timeout = null;
  }


  public void setAttribute(String name, String value) throws InterchangeExceptions {
    if (ATTRIBUTE_NAME.equals(name)) {
        // Any text other than the four known names leaves m_type unchanged, e.g. Type="Fixed"
        // after reset keeps NOTUSED_TYPE.
        if ("Constant".equals(value))
            m_type = ModelTimeout.CONSTANT_TYPE;
        else if ("Parameter".equals(value))
           m_type = ModelTimeout.PROPERTY_TYPE;
        else if ("Variable".equals(value))
            m_type = ModelTimeout.VAR_TYPE;
        else if ("NotUsed".equals(value))
            m_type = ModelTimeout.NOTUSED_TYPE;
    }
  }

    public void setProperty(String name, String value) throws InterchangeExceptions {
      // Assigns rather than appends, so a later TimeoutValue call replaces the earlier value.
      if(PROPERTY_VALUE.equals(name))  {
          m_value = value;
      }
    }

  public void open() throws InterchangeExceptions  {
    m_timeout = new ModelTimeout();
  }

    public void close() throws InterchangeExceptions {
      // A null m_timeout means open has not run since reset, so nothing is attached; otherwise the
      // parent delegate must be a ModelService.
      if (null != m_timeout) {
          ( (ModelService)super.getDelegate()).setTimeout(m_timeout);
          m_timeout.setType(m_type);
          m_timeout.setValue(m_value);
      }
    }

}
