package JallaLin.XMLReposEntities;

import PrineVel.Exceptions.InterchangeExceptions;

import Model.ModelProcess;
import Model.ModelService;

import JallaLin.XMLBaseProcessor;
import JallaLin.XMLProcessorFactory;

public class XMLModelServiceNode extends XMLBaseProcessor{

  private static final String copyright = "(C) Copyright Example Vendor 1997, 2003.";

  /**
   * The two arrays are matched by index: the child tag at position i is handled by the class named
   * at position i, so both must keep the same length and order.
   */
  private static final String CHILD_TAG_NAMES[] = {
    "ProcessStep",
    "WaitTimeout",
    "CorrelationSet"
  };

  private static final String HANDLER_CLASS_NAMES[] = {
    "XMLModelProcessStep",
    "XMLModelTimeout",
    "XMLCorrelationSet"
  };

  /**
   * Shared by every instance because the tag-to-handler mapping is fixed for this node type.
   */
  private static final XMLProcessorFactory m_processorFactory = new XMLProcessorFactory(CHILD_TAG_NAMES, HANDLER_CLASS_NAMES);


  //Valid Properties for this XML Representation
  private static final String PROPERTY_REG_BUS_OBJ_NAME = "RegBusObjName";
  private static final String PROPERTY_REG_BUS_OBJ_VERB = "RegBusObjVerb";
  private static final String PROPERTY_REG_BUS_OBJ_REF_NAME = "RegBusObjRefName";
  private static final String PROPERTY_CMP_BUS_OBJ_NAME = "CmpBusObjName";
  private static final String PROPERTY_CMP_BUS_OBJ_VERB = "CmpBusObjVerb";
  private static final String PROPERTY_CMP_BUS_OBJ_REF_NAME = "CmpBusObjRefName";


  private static final String PROPERTY_TAG_NAMES[] = {
    PROPERTY_REG_BUS_OBJ_NAME,
    PROPERTY_REG_BUS_OBJ_VERB,
    PROPERTY_REG_BUS_OBJ_REF_NAME,
    PROPERTY_CMP_BUS_OBJ_NAME,
    PROPERTY_CMP_BUS_OBJ_VERB,
    PROPERTY_CMP_BUS_OBJ_REF_NAME
  };

  /**
   * Each field stays null until its property arrives, and close only copies non-null values onto
   * the service node.
   */
  private String m_regBusObjName = null;
  private String m_regBusObjVerb = null;
  private String m_regBusObjRefName = null;
  private String m_cmpBusObjName = null;
  private String m_cmpBusObjVerb = null;
  private String m_cmpBusObjRefName = null;

  private ModelService m_serviceNode;


  // Need to pass a custom processor factory for child node object creation


  public XMLModelServiceNode(){
    // Only the tags listed in PROPERTY_TAG_NAMES are delivered to setProperty.
    super(m_processorFactory, PROPERTY_TAG_NAMES);
  }


  /**
   * Reset the global member variables so they
   * will be ready for the next node map that will be
   * processed
   */
  public void reset()   {
      // Without this, values from the previous node would be appended to, since setProperty
      // concatenates instead of replacing.
      m_regBusObjName = null;
      m_regBusObjVerb = null;
      m_regBusObjRefName = null;
      m_cmpBusObjName = null;
      m_cmpBusObjVerb = null;
      m_cmpBusObjRefName = null;
  }

  /**
   * Takes the name of the property and the property value
   * and appends the value to the matching member.
   */
  public void setProperty(String name, String value)  throws InterchangeExceptions{

    /**
      * Regular Bus Obj
      */

    if(PROPERTY_REG_BUS_OBJ_NAME.equals(name)){
      // Property text may arrive in several pieces, so each piece is appended to what was gathered
      // before.
      m_regBusObjName = append(m_regBusObjName, value);
    }
    else if(PROPERTY_REG_BUS_OBJ_VERB.equals(name)){
      m_regBusObjVerb = append(m_regBusObjVerb, value);
    }
    else if(PROPERTY_REG_BUS_OBJ_REF_NAME.equals(name)){
      m_regBusObjRefName = append(m_regBusObjRefName, value);
    }

    /**
    * Compensate Bus Obj
    */

    if(PROPERTY_CMP_BUS_OBJ_NAME.equals(name)){
      m_cmpBusObjName = append(m_cmpBusObjName, value);
    }
    else if(PROPERTY_CMP_BUS_OBJ_VERB.equals(name)){
      m_cmpBusObjVerb = append(m_cmpBusObjVerb, value);
    }
    else if(PROPERTY_CMP_BUS_OBJ_REF_NAME.equals(name)){
      m_cmpBusObjRefName = append(m_cmpBusObjRefName, value);
    }
  }


  /**
   * Open is called at the start of the delegate
   */
  public void open() throws InterchangeExceptions {

    Object delegate = super.getDelegate();

    // An existing service is reused; under a process a new service is created from it. Any other
    // delegate leaves m_serviceNode unchanged, and close would then fail on a null field.
    if( delegate instanceof ModelService ) {
       m_serviceNode = (ModelService)delegate;
    }
    else if( delegate instanceof ModelProcess ) {
         m_serviceNode = new ModelService((ModelProcess)delegate);
    }
  }


  /**
   * Values are applied at close because the property text is complete only once the element ends.
   */
  public void close() throws InterchangeExceptions {
    if (m_regBusObjName != null) {
        m_serviceNode.setRegBusObjName(m_regBusObjName);
    }
    if (m_regBusObjVerb != null) {
        m_serviceNode.setRegBusObjVerb(m_regBusObjVerb);
    }
    if (m_regBusObjRefName != null) {
        m_serviceNode.setRegBusObjRefName(m_regBusObjRefName);
    }

/**
* Compensate Bus Obj
*/
    if (m_cmpBusObjName != null) {
        m_serviceNode.setCompBusObjName(m_cmpBusObjName);
    }
    if (m_cmpBusObjVerb != null) {
        m_serviceNode.setCompBusObjVerb(m_cmpBusObjVerb);
    }
    if (m_cmpBusObjRefName != null) {
        m_serviceNode.setCompBusObjRefName(m_cmpBusObjRefName);
    }
  }



  /**
   * Need to return the service node
   * this delegate becomes the parent to the
   * children objects
   */
  public Object getDelegate(){
    // Child handlers see this service node as their parent delegate instead of the one inherited
    // from the parent handler.
    return m_serviceNode;
  }

  public void removeDelegate() {
    m_serviceNode = null;
    super.removeDelegate();
  }
}
