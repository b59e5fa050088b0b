/*
 * Persists one connector definition. That definition is a row of the connector table (name,
 * configured state, send and listen queues, highest transaction level and version), plus
 * properties for supported business objects, delta support and associated maps, mapping objects,
 * resources and an XML configuration document. Definitions arrive from a table row through
 * mapFromVector or from an XML model through initFromXml, and leave through write. Write inserts
 * while isNewObject is set; otherwise it updates, rewriting the row only when setters have raised
 * dirty. convertToGrandScheme rebuilds the saved XML from the property document in m_configInfo
 * plus current state, and mReposInfo keeps the full document. Schema creation, table upgrades and
 * legacy attribute migration are also handled here.
 */
package Server.RepositoryServices;

import Connector.ControllerEndConfig;

import PrineVel.Connectors.ConnUpgradeTemplate;
import PrineVel.CxConfig;
import PrineVel.CxConfigException;
import PrineVel.CxContext;
import PrineVel.CxExceptionObject;
import PrineVel.CxProperty;
import PrineVel.CxPropertyAccessor;
import PrineVel.CxVector;
import PrineVel.CxVersion;
import PrineVel.EngineGlobals;
import PrineVel.Exceptions.CxEngineObjectNotFound;
import PrineVel.Exceptions.CxVersionFormatException;
import PrineVel.Exceptions.DuplicateAccessorException;
import PrineVel.Exceptions.InterchangeExceptions;
import PrineVel.Exceptions.PersistentBusObjStateException;
import PrineVel.Exceptions.PersistentSessionException;
import PrineVel.Exceptions.PropertyConvertionException;
import PrineVel.Exceptions.ReposEntityNotFoundException;
import PrineVel.Exceptions.RepositoryException;
import PrineVel.Exceptions.StatePersistenceException;
import PrineVel.Exceptions.XMLException;
import PrineVel.PersistentServices.CxSqlNull;
import PrineVel.PersistentServices.PersistentBusObjState;
import PrineVel.PersistentServices.PersistentSession;
import PrineVel.ResourceManagement.ResourceAllocationInfo;
import PrineVel.ResourceManagement.ResourceInfo;
import PrineVel.SystemManagement.DomainMember;
import PrineVel.SystemManagement.MemberStatus;
import PrineVel.XMLServices.CxPropertyXMLDocHandler;
import PrineVel.CxMsgFormat;

import PrideTia.ICwServerException;

import Server.Engine;

import com.ibm.btools.entity.CWTypeLibrary.nameElement;
import com.ibm.btools.orion.PrimitiveXmlObject;
import com.ibm.btools.orion.XmlEntity;
import com.ibm.btools.orion.XmlObject;
import com.ibm.btools.orion.XmlObjectVector;
import com.ibm.btools.orion.XmlSerializer;

import java.io.ByteArrayInputStream;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Set;
import java.util.Vector;

import org.w3c.dom.Element;

/**
 * Fields that are used here but not declared here, such as properties, dirty, msg, msgPrefix,
 * myTableName and the generic query strings, come from the superclass chain. initAccessors fills
 * the query fields for this table.
 */
public class ReposConnector extends ReposEntityWithProperties
{
  private static final String copyright = "(C) Copyright IBM Corporation 1997, 2003.";

  // Attributes
  private boolean isConfigured;
  /**
   * Holds the value stored in the isConfigured column, normally one of the six-character state
   * constants below. upgrade rewrites rows still holding the legacy value 'true' to 'ACTIVE'.
   */
  private String configuredStatus;
  private String listenQueue;
  private String sendQueue;
  /**
   * Starts at 2 and keeps that value when a loaded row has a null maxTranSupported column, because
   * mapFromVector only assigns non-null columns.
   */
  private int maxTranLevelSupported = 2;
  /**
   * Rebuilt on every retrieve(boolean) call. The returned enumeration walks this vector, so a
   * later retrieve on the same object replaces it.
   */
  private CxVector retrievalVector;
  /**
   * Chooses insert over update in write(PersistentSession). The name constructor and initFromXml
   * set it, rows read from the table leave it false, and it is cleared only after a successful
   * insert.
   */
  private boolean isNewObject = false;

  /**
   * Set by addSupportedBusObjSpec, as its partner below is by deleteSupportedBusObjSpec.
   * updateBusObjManager tells the running connector only when one of the pair is set, then clears
   * both.
   */
  private boolean isSupportedBOSpecAdded;
  private boolean isSupportedBOSpecDeleted;

  // Constants
  private static final String REPOSITORY_VERSION_NUMBER = "4.2.0";

  /**
   * Every SQL text and the CxReposVersions entry use this table name, so changing it affects both
   * the schema and the version bookkeeping.
   */
  protected static final String MY_TABLE_NAME = "CxReposConnectors";

  // Property names
  public static final String BUSOBJ_SUPPORTED_PROPERTY = "BusObjSpecSupported";

  /**
   * Names the property whose attributes map business object names to the strings "true" or
   * "false", read back by isDeltaSupported and getDeltaSupports.
   */
  private static final String BUSOBJ_DELTA_SUPPORT = "DeltaSupport";

  /**
   * Names the property whose attributes are map name, map value and optional description, written
   * by the addAssociatedMap family and read by getAllAssocMaps and populateModelMaps.
   */
  public static final String ASSOCIATED_MAPS_PROPERTY = "AssociatedMaps";

  // associated maps name type separator
  public static final String MAP_NAME_TYPE_SEPARATOR = "$";

  // Accessor names for special accessors

  // String constants for the accessor names
  private String NAME_RETRIEVAL;
  /**
   * These accessor names and SQL texts are instance fields filled by initSpecialAccessors. init
   * runs from every constructor, so they are set before registerSpecialAccessors can use them.
   */
  private String NAME_RETRIEVAL_ACCESSOR;

  private String STATE_RETRIEVAL;
  private String STATE_RETRIEVAL_ACCESSOR;

  private String STATE_UPDATE;
  private String STATE_UPDATE_ACCESSOR;

  /**
   * Each state string is at most six characters, matching the width-6 isConfigured column in every
   * createSchema branch; INACTV and UNAVAL fit exactly.
   */
  public static final String ACTIVE_CONN_STATE = "ACTIVE";
  public static final String INACTIVE_CONN_STATE = "INACTV";
  public static final String PAUSED_CONN_STATE = "PAUSED";
  public static final String UNAVAIL_CONN_STATE = "UNAVAL";
  public static final String INVALID_CONN_STATE = "false";

  /**
   * Keyed by each mapping object's entity name, as addMapping shows. It is null until
   * loadSupportedMaps or addMapping runs, and writeMaps and delete skip it while null.
   */
  Hashtable           maps;               // Mercator maps for this connector
  /**
   * Property-only XML document. write and updateAlreadyInTransaction save it only after
   * convertToGrandScheme wraps it in a full connector document.
   */
  CxPropertyXMLDocHandler   m_configInfo; // Config info for this connector (XML)
  /**
   * Model that convertToGrandScheme reuses as the base of the next saved document. initFromXml,
   * loadConfigInfo and updateResourcesInXmlDoc replace it.
   */
  protected com.ibm.btools.entity.Connector.Connector_2 xmlConnectorModel = null;
  /**
   * Full connector document as last built or loaded. The update...InXmlDoc methods edit and resave
   * it; updateStateInXmlDoc and updateResourcesInXmlDoc do nothing when it holds no document.
   */
  CxPropertyXMLDocHandler   mReposInfo;
  /**
   * One-shot input to populateModelResources. migrateConfigInfo may fill it beforehand, and
   * populateModelResources sets it back to null after copying it into the model.
   */
  ResourceInfo[] localResourceInfo = null;  // copy it to the new schema
  /**
   * Filled by configureResources from the XML model, then written and cleared by writeXmlResources
   * at the end of an insert.
   */
  ResourceInfo[] xmlResourceToSave = null;
  /**
   * Raised by each addResource overload after the resource and its allocations are prepared.
   */
  protected boolean      mResourceAdded = false;
  // content of the <messaging> section prepared during migration
  protected com.ibm.btools.entity.Connector.messaging localMessaging = null;

/**
 * Each of these is filled lazily through loadClass the first time it is needed, so each class name
 * is looked up once per field.
 */
private static Class reposCollaborationClass;
private static Class reposBusObjSpecificationClass;
private static Class reposNativeMapDefinitionClass;
private static Class resourceClass;
private static Class resourceAllocationClass;

  // -----------------------------------------------------------------------
  // Constructors
  // -----------------------------------------------------------------------

  public ReposConnector()
  {
    // init sets the object type, message prefix and every SQL accessor text, so each constructor
    // leaves the query fields ready before any repository call.
    init();
  }

  /**
   * For a named connector not yet in the repository. isNewObject makes the first write insert the
   * row instead of updating it.
   */
  public ReposConnector(String name)
  {
    this();

    if (isTraceEnabled(5))
    {
      printTrace("Create new repository connector " + name);
    }

    isNewObject = true;
    setEntityName(name);
  }

  /**
   * Builds from one result row of the connector table. isNewObject stays false, so a later write
   * updates the existing row.
   */
  public ReposConnector(CxVector buffer) throws RepositoryException
  {
    this();
    mapFromVector(buffer);
  }

  private void init()
  {
    setReposObjType(3);
    msgPrefix = "Connector";
    initAccessors();
    initSpecialAccessors();
    // Clears any messaging section left over from migration, so a re-initialised object does not
    // carry it into the next convertToGrandScheme.
    localMessaging = null;
  }
  
/**
 * initFromXML
 * @exception ICwServerException
 */
public void initFromXML(String xml_, boolean isIsa)
    throws ICwServerException
{
  // Parses a ContainerConfig XML string and initialises this object from its ConnectorConfig
  // element. A null string leaves the object unchanged. Parse and encoding failures both surface
  // as ICwServerException carrying the underlying localized message.
  try
  {
    if (xml_ == null) return;

    com.ibm.btools.entity.Connector.ContainerConfig localContainerConfig = new com.ibm.btools.entity.Connector.ContainerConfig();
    ((XmlEntity)localContainerConfig).setName("ContainerConfig");
    final XmlSerializer localXmlSerializer = new XmlSerializer();

    // The text is encoded to UTF-8 bytes because the serializer reads a stream; "UTF8" is a
    // charset name that Java accepts for UTF-8.
    localXmlSerializer.deserialize(new ByteArrayInputStream(xml_.getBytes("UTF8")), localContainerConfig);

    // The Connector_2 overload calls init() and marks the object new, so the next write inserts
    // this definition.
    initFromXml(localContainerConfig.ConnectorConfig);
      }
  catch (InterchangeExceptions localInterchangeExceptions)
    {
      throw new ICwServerException(
              localInterchangeExceptions.getLocalizedMessage(),
              0, 7, 0);
            }
    catch (UnsupportedEncodingException localUnsupportedEncodingException)
    {
      throw new ICwServerException(
              localUnsupportedEncodingException.getLocalizedMessage(),
              0, 7, 0);
            }
          }

/**
 * A ContainerConfig without a ConnectorConfig element is skipped, leaving the object unchanged.
 */
public void initFromXml(com.ibm.btools.entity.Connector.ContainerConfig aCContainerConfig) throws RepositoryException
{
  if (aCContainerConfig.ConnectorConfig != null) initFromXml(aCContainerConfig.ConnectorConfig);
          }

public void initFromXml(com.ibm.btools.entity.Connector.Connector_2 aConnector_2) throws RepositoryException 
{
  // Accessors are reset and any staged messaging cleared before the object is marked new. The
  // following write therefore inserts a row for this definition rather than updating one.
  init();
  isNewObject = true;

  xmlConnectorModel = aConnector_2;

  // The name is taken only when both the header and its name are present; otherwise any entity
  // name already set is kept.
  if ((((com.ibm.btools.entity.CWTypeLibrary.baseComponent)xmlConnectorModel).header != null) &&
  	  (((com.ibm.btools.entity.CWTypeLibrary.baseComponent)xmlConnectorModel).header.name != null))
	  setEntityName(((XmlEntity)((com.ibm.btools.entity.CWTypeLibrary.baseComponent)xmlConnectorModel).header.name).getValue());
  
  try
  {
  	// A version string that CxVersion rejects aborts initialisation with a fatal message carrying
  	// that string. A missing header or version leaves entityVersion unchanged, and mapToVector
  	// later refuses to write while it is null.
  	if ((((com.ibm.btools.entity.CWTypeLibrary.baseComponent)xmlConnectorModel).header != null) &&
        (((com.ibm.btools.entity.CWTypeLibrary.baseComponent)xmlConnectorModel).header.version != null))
        entityVersion = new CxVersion(((XmlEntity)((com.ibm.btools.entity.CWTypeLibrary.baseComponent)xmlConnectorModel).header.version).getValue());
  }
  catch (CxVersionFormatException ex)
  {
    throw new RepositoryException(msg.generateMsg(2001,
                                                  CxMsgFormat.XRD_FATAL,
                      ((XmlEntity)((com.ibm.btools.entity.CWTypeLibrary.baseComponent)xmlConnectorModel).header.version).getValue()));
    }

  if (isTraceEnabled(5))
  {
    printTrace("Create new repository connector " + getEntityName());
  }

  // Each section is optional. Supported business objects and associated maps become in-memory
  // properties; resources are only staged in xmlResourceToSave until write.
  if (xmlConnectorModel.supportedBusinessObjects != null)
    configureSupportedBOs(xmlConnectorModel.supportedBusinessObjects);

  if (xmlConnectorModel.resources != null)
    configureResources(xmlConnectorModel.resources);

  if (xmlConnectorModel.associatedMaps != null)
    configureAssocMaps(xmlConnectorModel.associatedMaps);

  // Called even when the section is missing, in which case the state becomes ACTIVE, so this path
  // always assigns configuredStatus.
  configureConfigurationState(xmlConnectorModel.ConfigurationState); 

  if (xmlConnectorModel.properties != null)
  {
    // The install ID from ConfigurationInfo becomes the key of m_configInfo. The header's own
    // installID is then cleared, so the document serialised below carries the ID only in
    // ConfigurationInfo.
    String installId = null;
    if (xmlConnectorModel.ConfigurationInfo != null && xmlConnectorModel.ConfigurationInfo.installID != null)
    {
      installId = ((XmlEntity)xmlConnectorModel.ConfigurationInfo.installID).getValue();  
    }
    configureProperties(xmlConnectorModel.properties, installId);
    ((com.ibm.btools.entity.CWTypeLibrary.baseComponent)xmlConnectorModel).header.installID = null;
  }

  xmlConnectorModel = aConnector_2;

   // also save the xml document
  XmlSerializer serializer = new XmlSerializer();
  // The model, including the header change above, is serialised into mReposInfo, so the full
  // document is held before anything is written.
  StringWriter sw = new StringWriter();
  serializer.serialize(aConnector_2, sw);

  try
  {
    mReposInfo = new CxPropertyXMLDocHandler("Connector", getEntityName(),sw.toString() );
  }
  catch (XMLException xe)
  {
    throw new RepositoryException(xe.getExceptionObject());
  }
  
  // Without a running engine a fixed fallback server name is used, so the queue names below can
  // still be built outside the server.
  String serverName = EngineGlobals.getEngine() != null ? EngineGlobals.getEngine().getServerName() : "valredor";
    
  // Queue names follow fixed patterns: for server S1 and connector C1 the listen queue is IC/S1/C1
  // and the send queue AP/C1/S1. Both setters also set dirty.
  setListenQueue(new StringBuffer("IC/").append(serverName).append("/").append(getEntityName()).toString());
  setSendQueue(new StringBuffer("AP/").append(getEntityName()).append("/").append(serverName).toString());

  if (isTraceEnabled(5))
  {
    printTrace("Done Create new repository connector " + getEntityName());
  }
}
  // -----------------------------------------------------------------------
  // Assigment functions
  // -----------------------------------------------------------------------

public void configureSupportedBOs(com.ibm.btools.entity.Connector.supportedBusinessObjects aSupportedBOs)
  throws RepositoryException
{
  // Entries without a name are skipped, and a missing mapping flag counts as false. Each entry
  // becomes an attribute of the BusObjSpecSupported property through addSupportedBusObjSpec, which
  // also raises isSupportedBOSpecAdded.
  if (aSupportedBOs.boDetails == null) return;
  for (Enumeration e = aSupportedBOs.boDetails.elements(); e.hasMoreElements();)
  {
    com.ibm.btools.entity.Connector.boDetails  b = (com.ibm.btools.entity.Connector.boDetails)e.nextElement();
    String name = (b.name == null ? null : ((XmlEntity)b.name).getValue());
    if (name == null) continue;
    addSupportedBusObjSpec(name, 
              (b.isMappingRequired == null ? false : ((XmlEntity)b.isMappingRequired).getBoolValue()));	
  }
  if (isTraceEnabled(5))
	printTrace("Configure supported BOs " + getEntityName());
	
}

/**
 * Reverse of configureSupportedBOs: writes one boDetails element per supported business object
 * name, with the mapping flag read back through isMapped. Repository errors are swallowed, so a
 * missing property yields no elements and a failed flag lookup yields false.
 */
public void populateModelBos(com.ibm.btools.entity.Connector.supportedBusinessObjects aSupportedBOs)
{
  if (aSupportedBOs == null) return;
  
  // The boDetails array is set up before anything is added, so the elements below go into a
  // freshly initialised array.
  aSupportedBOs.initializeArray("boDetails");
  
  Enumeration e = null;
  try
  {
    e = getSupportedBusObjSpecs();
  }
  catch (RepositoryException re) { }
  if (e == null) return;

  while (e.hasMoreElements())
  {
    String a = (String)e.nextElement();
    
    boolean isMapping = false;
    try
    {
      isMapping = isMapped(a);
    }
    catch (RepositoryException re) { }

    com.ibm.btools.entity.Connector.boDetails br = new com.ibm.btools.entity.Connector.boDetails();     

    ((XmlEntity)br.name).setValue(a);
    ((XmlEntity)br.isMappingRequired).setBoolValue(isMapping);
    aSupportedBOs.boDetails.add(br);
  }
}

/**
 * Merges the AssociatedMaps property into aMaps. An element whose name equals an attribute name
 * exactly (case-sensitive compareTo) is replaced; otherwise a new element is appended. For
 * example, aMaps holding M1 plus an attribute M1 with value T gives one M1 element with value T,
 * and other elements are kept. A lookup failure or an empty property leaves aMaps untouched.
 */
public void populateModelMaps(com.ibm.btools.entity.Connector.associatedMaps aMaps)
{
  ReposProperty map = null;
  try
  {
    map = getProperty(ASSOCIATED_MAPS_PROPERTY);
  }
  catch (RepositoryException re) { }
  if  (map == null) return;

  Hashtable attrs = map.getAttributes();
  if (attrs == null) return;
  if (attrs.isEmpty()) return;

  boolean added;
  com.ibm.btools.entity.Connector.mapDescription mapDescription;
  
  // add or overwrite 
  for (Enumeration e = attrs.elements(); e.hasMoreElements();)
  {
    // added is reset for each attribute, so each attribute either replaces one matching element or
    // is appended once.
    added = false;
    
    ReposAttribute attrValue = (ReposAttribute) e.nextElement();
    
    mapDescription = new com.ibm.btools.entity.Connector.mapDescription();
    ((XmlEntity)mapDescription.name).setValue(attrValue.getAttributeName());
    ((XmlEntity)mapDescription.value).setValue(attrValue.getAttributeValue());
    ((XmlEntity)mapDescription.description).setValue(attrValue.getDescription());

    for (int i = 0; i < aMaps.mapDescription.size() ; i++)
    { 
      if (((XmlEntity)aMaps.mapDescription.getAt(i).name).getValue().compareTo(attrValue.getAttributeName()) == 0)
      {
        aMaps.mapDescription.setAt(i,mapDescription);
	    added = true;
        break;
        }
    }
    if (!added) aMaps.mapDescription.add(mapDescription);
  }
}

/**
 * Converts each resource element to ResourceInfo and stages the array in xmlResourceToSave;
 * nothing reaches the repository until write calls writeXmlResources. A missing list leaves any
 * array staged earlier in place.
 */
public void configureResources(com.ibm.btools.entity.Connector.resources aResources)
  throws RepositoryException
{
  if (aResources.resource == null) return;
  
  int i = 0;
  xmlResourceToSave = new ResourceInfo[aResources.resource != null ? aResources.resource.size() : 0];
  for (Enumeration e = aResources.resource.elements(); e.hasMoreElements(); )
          {
    com.ibm.btools.entity.CWTypeLibrary.resource  aResource = (com.ibm.btools.entity.CWTypeLibrary.resource)e.nextElement();
    xmlResourceToSave[i++] = new ResourceInfo(aResource);
  }
} 

/**
 * Fills only an empty resources section; a section that already lists resources is left alone. The
 * source is, in order: resources staged by migrateConfigInfo, the upgrade defaults when the object
 * is new, or the resources stored in the repository. A lookup failure leaves the section empty.
 */
public void populateModelResources(com.ibm.btools.entity.Connector.resources aResources)
{  
  if (aResources != null && aResources.resource != null && aResources.resource.size() > 0) return;

  // Resource info may already have been placed in a local variable during migration
  if (localResourceInfo == null || localResourceInfo.length <= 0)  
  {
    if (getIsNewObject())
    {
      localResourceInfo = ControllerEndConfig.getAllResourcesToAddForUpgrade();
    }
    else 
    {
    try 
    {
      localResourceInfo = getAllResources(); 
    }
      catch (RepositoryException e) { }
    }
  }
  // Both a null and a zero-length array end here without touching aResources.
  if (localResourceInfo == null)  return;
  if (localResourceInfo.length <= 0)  return;
  
  for (int i = 0; i < localResourceInfo.length; i ++)
  {
    com.ibm.btools.entity.CWTypeLibrary.resource  aResource= new com.ibm.btools.entity.CWTypeLibrary.resource();
    ((XmlEntity)aResource.name).setValue(localResourceInfo[i].resourceName);
    ((XmlEntity)aResource.count).setIntValue(localResourceInfo[i].resourceValue); 
    // Allocations are optional per resource; each allocation present is copied with its class
    // name, tag, minimum and maximum.
    if (localResourceInfo[i].resAllocInfo != null)
      for(int j = 0; j < localResourceInfo[i].resAllocInfo.length; j++)
      {
        com.ibm.btools.entity.CWTypeLibrary.resourceAllocation aAlloc = new com.ibm.btools.entity.CWTypeLibrary.resourceAllocation();
        ((XmlEntity)aAlloc.className).setValue(localResourceInfo[i].resAllocInfo[j].resourceClassName);
        ((XmlEntity)aAlloc.tag).setValue(localResourceInfo[i].resAllocInfo[j].resourceTag);
        ((XmlEntity)aAlloc.minimum).setIntValue(localResourceInfo[i].resAllocInfo[j].resourceMinAllocValue);
        ((XmlEntity)aAlloc.maximum).setIntValue(localResourceInfo[i].resAllocInfo[j].resourceMaxAllocValue);
        aResource.allocation.add(aAlloc);
      }
    aResources.resource.add(aResource);
  }
  // Clearing the field makes the next call reload from its sources instead of reusing this
  // snapshot.
  localResourceInfo = null;
} 

/**
 * Each mapDescription becomes an attribute of the AssociatedMaps property in memory. When the
 * description element is missing, the map is stored without one.
 */
public void configureAssocMaps(com.ibm.btools.entity.Connector.associatedMaps aMaps)
  throws RepositoryException
{
  if (aMaps.mapDescription == null) return;
  
  for (Enumeration e = aMaps.mapDescription.elements(); e.hasMoreElements();) {
	com.ibm.btools.entity.Connector.mapDescription  aDesc = (com.ibm.btools.entity.Connector.mapDescription)e.nextElement();
    if (aDesc.description == null){
    addAssociatedMapWithDescription(((XmlEntity)aDesc.name).getValue(), ((XmlEntity)aDesc.value).getValue(), null);
  } else {
      addAssociatedMapWithDescription(((XmlEntity)aDesc.name).getValue(), ((XmlEntity)aDesc.value).getValue(), ((XmlEntity)aDesc.description).getValue());
        }
  }
} 

/**
 * For each data handler property, builds a property accessor holding a single value.
 */
public void configureDataHandler(com.ibm.btools.entity.Connector.dataHandler aDataHandler)
{  
  if (aDataHandler.property == null) return;

  CxProperty cXprop = null;
  CxPropertyAccessor pa = null;

  for (Enumeration e = aDataHandler.property.elements(); e.hasMoreElements();) {
    com.ibm.btools.entity.HierarchicalProperty.property  aProperty = (com.ibm.btools.entity.HierarchicalProperty.property)e.nextElement();

    cXprop = new CxProperty(((XmlEntity)aProperty.name).getValue(), (Element)null);
    pa = new CxPropertyAccessor(cXprop);
    
    Object [] occ = new Object[1];
    
    // Only the first value element counts; when there is none, or its text is null, the accessor
    // holds a single null.
    if (aProperty.value != null && aProperty.value.size() > 0 && aProperty.value.getAt(0) != null && ((XmlEntity)aProperty.value.getAt(0)).getValue() != null)
    {
      occ[0] = ((XmlEntity)aProperty.value.getAt(0)).getValue(); 
    }
    else 
    {
      occ[0] = null; 
    }
    pa.setValues(occ);
  }
} 

/**
 * Serialises the configuration properties to text and wraps the text in a new property document
 * handler, which replaces m_configInfo. A non-null installID becomes its key. Any failure,
 * including parsing inside the handler, becomes a repository error with the underlying message.
 */
public void configureProperties(com.ibm.btools.entity.CWTypeLibrary.configProperties aConfigProperties, String installID)
  throws RepositoryException
{
  try
  {
    XmlSerializer serializer = new XmlSerializer();
    StringWriter sw = new StringWriter();
    serializer.serialize(aConfigProperties, sw);

    m_configInfo = new CxPropertyXMLDocHandler("Connector", getEntityName(), sw.toString());
    if (installID != null) m_configInfo.setKey(installID);

    sw.close();
  } 
    catch (Exception e)
    {
      throw new RepositoryException(CxContext.msgs.generateMsg(17211, CxMsgFormat.XRD_ERROR, e.getMessage()));
    }
  }  

public CxPropertyXMLDocHandler getConfigInfo()
{
  return m_configInfo;
}

  // -------------------------------------------------------------------------
  // Schema functions
  // -------------------------------------------------------------------------

  private void loadConfigInfo()
    throws RepositoryException, XMLException
  {
    // With no session the handler is built through its session-less constructor.
    loadConfigInfo(null);
  }

  /**
   * Reads the stored connector document and deserialises it into a fresh model, which becomes
   * xmlConnectorModel. It then rebuilds m_configInfo from the model's properties section and keeps
   * a reserialised copy in mReposInfo. Both handlers get the same install ID as key.
   */
  private void loadConfigInfo(PersistentSession ps )
    throws RepositoryException, XMLException
  {
  CxPropertyXMLDocHandler configInfo = null;

  if (ps == null)
    configInfo = new CxPropertyXMLDocHandler("Connector", getEntityName() );
  else
    configInfo = new CxPropertyXMLDocHandler(ps, "Connector", getEntityName() );

    com.ibm.btools.entity.Connector.Connector_2 newCon = getNewModelConnector();
    final XmlSerializer serializer = new XmlSerializer();

    // An encoding failure is only logged, and a connector written without a document has none to
    // read. The model then stays as getNewModelConnector built it.
    try
    {
      if (configInfo.getXMLDoc() != null)
      serializer.deserialize(new ByteArrayInputStream(configInfo.getXMLDoc().getBytes("UTF8")), newCon);
  }
  catch (UnsupportedEncodingException ue)
    {
      CxContext.log.logMsg(ue.getMessage());
    }

    xmlConnectorModel = newCon;

    String installId = null;	
    // The install ID is taken from ConfigurationInfo first and from the header only when the
    // former is absent, so a document carrying both keeps the ConfigurationInfo value.
    if (newCon.ConfigurationInfo != null && newCon.ConfigurationInfo.installID != null)
  {
      installId = ((XmlEntity)newCon.ConfigurationInfo.installID).getValue();  
    }
    
    if (installId == null && ((com.ibm.btools.entity.CWTypeLibrary.baseComponent)newCon).header != null && ((com.ibm.btools.entity.CWTypeLibrary.baseComponent)newCon).header.installID != null)
    {
      installId = ((XmlEntity)((com.ibm.btools.entity.CWTypeLibrary.baseComponent)newCon).header.installID).getValue();  
    }
    
    // Without a properties section, m_configInfo keeps whatever it held before.
    if (newCon.properties != null)
    {
    configureProperties(newCon.properties, installId);
    }

    // also keep the full xml document for the next store operation
    StringWriter sw = new StringWriter();
    XmlSerializer mserializer = new XmlSerializer();
    mserializer.serialize(newCon, sw);
    try
    {
      mReposInfo = new CxPropertyXMLDocHandler("Connector", getEntityName(),sw.toString() );

      if (installId != null)  mReposInfo.setKey(installId);
      }
  catch (XMLException xe)
  {
      throw new RepositoryException(xe.getExceptionObject());
    }
  }

/**
 * Replaces the property document text and marks it new, so the next save creates rather than
 * updates it. An XML error only prints a stack trace.
 */
public void setConfigInfoDoc(String text) 
{
  try
  {
    m_configInfo.setXMLDoc(text);
    m_configInfo.setIsNew();
  }
  catch (XMLException xe)
  {
    xe.printStackTrace();
  }
}

/**
 * Sets the generic accessor names and SQL for this table. The insert has six placeholders in
 * mapToVector's order, while the update binds name last for its where clause, which is why
 * updateAlreadyInTransaction moves the name to the end.
 */
public final void initAccessors()
{
    myTableName = MY_TABLE_NAME;

    RETRIEVE = "Connectors Retrieve";
    PREDICATE_RETRIEVE = "Connectors PredRetrieve";

    RETRIEVE_ACCESSOR = "select * from " + MY_TABLE_NAME;
    RETRIEVE_ACCESSOR_WITH_PREDICATE = "select * from " + MY_TABLE_NAME + " where name = ?";
    writeQuery = "insert into " + MY_TABLE_NAME + " values (?, ?, ?, ?, ?, ?)";
    updateQuery = "update " + MY_TABLE_NAME + " set " +
            "isConfigured = ?, " +
            "sendQueue = ?, " +
            "listenQueue = ?, " +
            "maxTranSupported = ?, " +
            "connectorVersion = ? " +
            "where name = ?";
    deleteQuery = "delete from " + MY_TABLE_NAME + " where name = ?";
  }

/**
 * The state accessors read and change only isConfigured, selected by name; updateState binds
 * [state, name] to STATE_UPDATE.
 */
public final void initSpecialAccessors()
{
    NAME_RETRIEVAL = "ConnRetrieveName";
    NAME_RETRIEVAL_ACCESSOR = "select name from " + MY_TABLE_NAME;
    STATE_RETRIEVAL = "ConnRetrieveState";
    STATE_RETRIEVAL_ACCESSOR = "select isConfigured from " + MY_TABLE_NAME +
                               " where name = ?";
    STATE_UPDATE = "ConnUpdateState";
    STATE_UPDATE_ACCESSOR = "update " + MY_TABLE_NAME +
                            " set isConfigured = ? where name = ?";
  }

/**
 * Registers the three special accessors on the given session so that doService can run them by
 * name there. A registration failure becomes a fatal message naming this class.
 */
public final void registerSpecialAccessors(PersistentSession ps)
    throws RepositoryException
  {
    // Register each of the special accessors
    try
    {
      ps.registerAccessor(NAME_RETRIEVAL, NAME_RETRIEVAL_ACCESSOR);
      ps.registerAccessor(STATE_RETRIEVAL, STATE_RETRIEVAL_ACCESSOR);
      ps.registerAccessor(STATE_UPDATE, STATE_UPDATE_ACCESSOR);
    }
      catch (PersistentSessionException e1)
      {
        // Build an error message
        CxVector details = new CxVector(2);
        details.addElement("ReposConnector");
        details.addElement(e1.getMessage());

        throw new RepositoryException(
                                     msg.generateMsg(2004,
                                                     CxMsgFormat.XRD_FATAL,
                                                     details));
      }
    }

/**
 * Creates the connector table and a unique index on name, with syntax chosen by the configured
 * DBMS. Every variant has the same six columns, and the SQL Server and SQL Anywhere settings use
 * nvarchar. An unrecognised DBMS raises an error before any statement runs.
 */
public final void createSchema(PersistentSession ps)
      throws RepositoryException
    {
      if (isTraceEnabled(6))
      {
        printTrace("Create schema for " + MY_TABLE_NAME);
      }

      if ( getConfiguredDbms() == REPOS_DB_SQL_SERVER ||
      	   getConfiguredDbms() == REPOS_DB_SQL_ANYWHERE) 
      {
        try
        {
          ps.executeImmediate("create table " + MY_TABLE_NAME +
                              " (name nvarchar(80)not null, isConfigured nvarchar(6) not null, sendQueue nvarchar(255) null, listenQueue nvarchar(255) null, maxTranSupported integer, connectorVersion nvarchar(30)not null)");
          ps.executeImmediate("create unique clustered index ConnIndex on " + MY_TABLE_NAME +
                              "(name)");
        }
        catch (InterchangeExceptions e)
        {
          e.printStackTrace();
          throw new RepositoryException(
                                       msg.generateMsg(
                                                      2006,
                                                      CxMsgFormat.XRD_FATAL,
                                                      e.getMessage()));
        }
      }
      else if (getConfiguredDbms() == REPOS_DB_DB2)
      {
        try
        {
          ps.executeImmediate("create table " + MY_TABLE_NAME +
                              " (name varchar(80)not null, isConfigured varchar(6) not null, sendQueue varchar(255), listenQueue varchar(255), maxTranSupported integer, connectorVersion varchar(30)not null)");
          ps.executeImmediate("create unique index ConnIndex on " + MY_TABLE_NAME +
                              "(name) cluster allow reverse scans");
        }
        catch (InterchangeExceptions e)
        {
          e.printStackTrace();
          throw new RepositoryException(
                                       msg.generateMsg(
                                                      2006,
                                                      CxMsgFormat.XRD_FATAL,
                                                      e.getMessage()));
        }
      }      
      else if (getConfiguredDbms() == REPOS_DB_INFORMIX)
      {
        
        try
        {
          ps.executeImmediate("create table " + MY_TABLE_NAME +
                              " (name varchar(80)not null, isConfigured varchar(6) not null, sendQueue varchar(255) null, listenQueue varchar(255) null, maxTranSupported integer, connectorVersion varchar(30)not null)");
          ps.executeImmediate("create unique cluster index ConnIndex on " + MY_TABLE_NAME +
                              "(name)");
        }
        catch (InterchangeExceptions e)
        {
          e.printStackTrace();
          throw new RepositoryException(
                                       msg.generateMsg(
                                                      2006,
                                                      CxMsgFormat.XRD_FATAL,
                                                      e.getMessage()));
        }
      }
      else if (getConfiguredDbms() == REPOS_DB_ORACLE)
      {
        try
        {
          ps.executeImmediate("create table " + MY_TABLE_NAME +
                              " (name varchar(80)not null, isConfigured varchar(6) not null, sendQueue varchar(255) null, listenQueue varchar(255) null, maxTranSupported integer, connectorVersion varchar(30)not null)");
          ps.executeImmediate("create unique index ConnIndex on " + MY_TABLE_NAME +
                              "(name)");
        }
        catch (InterchangeExceptions e)
        {
          e.printStackTrace();
          throw new RepositoryException(
                                       msg.generateMsg(
                                                      2006,
                                                      CxMsgFormat.XRD_FATAL,
                                                      e.getMessage()));
      }
      }
      else
      {
        // We've run into a database we don't recognize
        throw new RepositoryException(
                                     msg.generateMsg(
                                                    2139,
                                                    CxMsgFormat.XRD_ERROR));
      }

      // Write new ReposVersion for this table to the CxReposVersions table
      ReposVersion reposVer = new ReposVersion(MY_TABLE_NAME,
                                               REPOSITORY_VERSION_NUMBER);
      // The version accessors are registered on this session before retrieve, delete and write use
      // it.
      reposVer.registerAccessors(ps);
      try
      {
        // If there is an old ReposVersion, delete it
        ReposVersion existingVer = reposVer.retrieve(ps, MY_TABLE_NAME);
        // The version row is replaced only when it differs: a stored 4.1.0 row is deleted and a
        // 4.2.0 row written, while a stored 4.2.0 row is left alone. A missing row is simply
        // written.
        if (existingVer.getVersion().compareTo(REPOSITORY_VERSION_NUMBER) !=
            0)
        {
          existingVer.delete(ps);
          reposVer.write(ps);
      }
      }
      catch (ReposEntityNotFoundException ex)
      {
        // There are no existing rows for this table
        reposVer.write(ps);
      }
    }

/**
 * Full retrieval that includes each connector's configuration document.
 */
public final Enumeration retrieve() 
    throws RepositoryException
  {
  	return(retrieve(false));
}     	 

/**
 * Skips loadConfigInfo, so m_configInfo stays null and migrateConfigInfo builds the document from
 * the legacy AppEndConfInfo property.
 */
private final Enumeration retrieveForUpgrade() 
    throws RepositoryException
{
  return(retrieve(true));
}     

/**
 * Reads every row and builds one connector per row, loading its properties and mapping objects,
 * plus its configuration document unless upgrading. The session is released on success and on both
 * failure paths; failures other than RepositoryException become a generic message.
 */
private final Enumeration retrieve(boolean isUpgrade)
    throws RepositoryException
  {
      PersistentSession ps = null;;
      if (isTraceEnabled())
      {
        printTrace("Retrieving all repository connectors...");
      }

      // Get a PersistentSession
      ps = getConnection();
      try
      {
        ps.doService(RETRIEVE, null);

        ReposConnector temp;
        retrievalVector = new CxVector();
        while (ps.hasMoreElements())
        {
          temp = new ReposConnector((CxVector)ps.nextElement());
          if (isTraceEnabled())
          {
            printTrace(temp.getEntityName());
          }
          temp.loadProperties("Connector \"" + temp.getEntityName() + "\"",
                              temp.getEntityName());
          temp.loadSupportedMaps();
          // The upgrade path deliberately leaves the configuration document unread; see
          // retrieveForUpgrade.
          if (!isUpgrade)
          temp.loadConfigInfo();
          retrievalVector.addElement(temp);
        }

      // Release connection
      ps.release();

        return retrievalVector.elements();
      }
    catch (RepositoryException e)
    {
      ps.release();
        throw e;
      }
    catch (Exception e1)
      {
      CxVector details = new CxVector(2);
      
      ps.release();
        details.addElement("connectors");

      throw new RepositoryException(
                                   msg.generateMsg(
                                                  2113,
                                                  CxMsgFormat.XRD_ERROR,
                                                  details));
      }
    }

/**
 * Opens a session, delegates to retrieve(ps, name) and releases the session in finally on every
 * outcome. Session errors and unexpected exceptions become a not-retrieved message naming the
 * connector; a RepositoryException, including not-found, passes through unchanged.
 */
public final ReposConnector retrieve(String connectorName)
    throws RepositoryException
  {
      CxVector details = new CxVector(4);
      details.addElement("");
      details.addElement("connector");
      details.addElement(connectorName);
      if (isTraceEnabled())
      {
        printTrace("Retrieving repository connector " + connectorName);
      }

      // Get a PersistentSession
      PersistentSession ps = getConnection();
      try
      {
        // Delegate to retrieve(PersistentSession)
        ReposConnector conObj;
        conObj = retrieve(ps, connectorName);

      return conObj;
      }
      catch (PersistentSessionException pre)
    {
      details.addElement(pre.getMessage());
      throw new RepositoryException(
                                   msg.generateMsg(
                                                  2111,
                                                  CxMsgFormat.XRD_ERROR,
                                                  details));
    }
      catch (RepositoryException re)
      {
        throw re;
      }
      catch (Exception e1)
      {
        if ( e1 instanceof InterchangeExceptions ) 
          details.addElement(e1.getMessage());
        else
          details.addElement(e1.toString());

        throw new RepositoryException(
                                     msg.generateMsg(
                                                    2111,
                                                    CxMsgFormat.XRD_ERROR,
                                                    details));
      }
      finally
      {
        // Release the persistent session
        ps.release();
      }
    }

/**
 * Runs the predicate query for the name and requires exactly one row: none raises
 * ReposEntityNotFoundException and more than one raises RepositoryException. Properties and the
 * configuration document are loaded on the caller's session. Mapping objects are not loaded here,
 * so maps stays null on the result.
 */
public final ReposConnector retrieve(PersistentSession ps, String connectorName)
    throws RepositoryException, PersistentSessionException, XMLException
  {
    // Execute retrieve with predicate
    CxVector details = new CxVector(3);
    details.addElement("");
    details.addElement("connector");
    details.addElement(connectorName);
    CxVector bindings = new CxVector(1);
    bindings.addElement(connectorName);
    ps.doService(PREDICATE_RETRIEVE, bindings);

    // There should be exactly one row in the result
    if (!ps.hasMoreElements())
    {
      throw new ReposEntityNotFoundException(
                                            msg.generateMsg(
                                                           2102,
                                                           CxMsgFormat.XRD_ERROR,
                                                           details));
    }

    // Create ReposConnector with first row
    ReposConnector conObj = new ReposConnector((CxVector)ps.nextElement());
    if (ps.hasMoreElements())
    {
      throw new RepositoryException(
                                   msg.generateMsg(
                                                  2103,
                                                  CxMsgFormat.XRD_ERROR,
                                                  details));
    }

    // Load properties
    conObj.loadProperties(ps,
                          "Connector \"" + conObj.getEntityName() + "\"",
                          conObj.getEntityName());

    // Load the xml document
    conObj.loadConfigInfo(ps);
    return conObj;
  }

public final Enumeration getAllNames()
    throws RepositoryException
  {
    CxVector details;
      PersistentSession ps = null;
      CxVector        cv = new CxVector();
  
      ps = getConnection();
      try 
      {
      ps.doService(NAME_RETRIEVAL, null);

        // Get array of names
        while (ps.hasMoreElements())
        {
          // Only the first column of each row is kept, since the name accessor selects just the
          // name.
          cv.addElement(((CxVector)ps.nextElement()).firstElement());
        }

        // Release the connection
        ps.release();
        return cv.elements();
      }
      catch (InterchangeExceptions ie)
      {
      ps.release();
        // Build an error message before rethrowing
      details = new CxVector(3);
        details.addElement("Connectors");
        details.addElement(ie.getMessage());
        throw new RepositoryException(
                                     msg.generateMsg(
                                                    2100,
                                                    CxMsgFormat.XRD_ERROR,
                                                    details));
      }
      catch (Exception e1)
      {
      ps.release();
      details = new CxVector(3);
        details.addElement("Connectors");
        details.addElement(e1.toString());
        throw new RepositoryException(
                                     msg.generateMsg(
                                                    2100,
                                                    CxMsgFormat.XRD_ERROR,
                                                    details));
      }
    }

/**
 * Replaces any existing mapping table with a fresh one that ReposMercMap fills for this connector.
 */
private final void loadSupportedMaps()
      throws RepositoryException
    {
      maps = new Hashtable(REPOS_DEFAULT_HASH_TABLE_SIZE);
      new ReposMercMap().loadMapsForConnector(this, maps);
    }

/**
 * Each mapping object is written with update on the caller's session; a null table means there is
 * nothing to write.
 */
private final void writeMaps(PersistentSession aSession)
    throws RepositoryException
  {
  	// Exit if there are no maps
    if (maps == null) return;

    // Run through Hashtable and write each map
    for (Enumeration e = maps.elements(); e.hasMoreElements();)
    {
      ((ReposMercMap) e.nextElement()).update(aSession);
    }
  }

/**
 * Reads the columns in table order: name, isConfigured, sendQueue, listenQueue, maxTranSupported,
 * connectorVersion. The index advances past null columns without assigning them, so null queues
 * stay null and a null level keeps the default 2. A row that is too short, or a bad version
 * string, raises a fatal message naming the connector, or the class when no name was read.
 */
private final void mapFromVector(CxVector cv) throws RepositoryException
  {
    int next = 0;
    try
    {
      setEntityName((String)cv.elementAt(next++));
      configuredStatus = (String)cv.elementAt(next++);
      if (cv.elementAt(next) == null)
      {
        next++;
      }
      else
      {
        sendQueue = (String)cv.elementAt(next++);
      }
      if (cv.elementAt(next) == null)
      {
        next++;
      }
      else
      {
        listenQueue = (String)cv.elementAt(next++);
      }
      if (cv.elementAt(next) != null)
      {
        // The cast unboxes the Integer column value into the int field.
        maxTranLevelSupported = (Integer)cv.elementAt(next++);
      }
      else
      {
        next++;
      }
      entityVersion = new CxVersion((String)cv.elementAt(next++));
    }
    catch (ArrayIndexOutOfBoundsException ae)
    {
      CxVector details = new CxVector(2);
      if (getEntityName() == null)
      {
        details.addElement("ReposConnector");
      }
      else
      {
        details.addElement(getEntityName());
      }
      throw new RepositoryException(
                                   msg.generateMsg(
                                                  2001,
                                                  CxMsgFormat.XRD_FATAL,
                                                  details));
    }
    catch (CxVersionFormatException ce)
    {
      CxVector details = new CxVector(2);
      if (getEntityName() == null)
      {
        details.addElement("ReposConnector");
      }
      else
      {
        details.addElement(getEntityName());
      }
      throw new RepositoryException(
                                   msg.generateMsg(
                                                  2001,
                                                  CxMsgFormat.XRD_FATAL,
                                                  details));
    }
  }

/**
 * Builds the insert binding in column order. A name longer than 80 characters is rejected to match
 * the 80-wide name column, so an 81-character name fails here before any SQL runs.
 */
private final CxVector mapToVector() throws RepositoryException
  {
    CxVector cv = new CxVector();
    if (getEntityName().length() > 80)
    {
      CxVector details = new CxVector(4);
      details.addElement("");
      details.addElement("connector");
      details.addElement(getEntityName());
      details.addElement(new Integer(80));
      throw new RepositoryException(
                                   msg.generateMsg(
                                                  2154,
                                                  CxMsgFormat.XRD_ERROR,
                                                  details));
    }
    cv.addElement(getEntityName());
    cv.addElement(configuredStatus);
    // Null queues are bound as typed SQL nulls so the nullable queue columns receive NULL.
    if (sendQueue == null)
    {
      cv.addElement(new CxSqlNull(5));
    }
    else
    {
      cv.addElement(sendQueue);
    }
    if (listenQueue == null)
    {
      cv.addElement(new CxSqlNull(5));
    }
    else
    {
      cv.addElement(listenQueue);
    }
    cv.addElement(new Integer(maxTranLevelSupported));

    // A missing version raises an error, because connectorVersion is not null in every schema
    // variant.
    CxVersion cxv = getEntityVersion();
    if (cxv == null)
    {
      CxVector details = new CxVector(2);
      details.addElement("Connectors: ");
      details.addElement("Connector");
      details.addElement(getEntityName());
      throw new RepositoryException(
                                   msg.generateMsg(
                                                  2123,
                                                  CxMsgFormat.XRD_ERROR,
                                                  details));
    }
    cv.addElement(cxv.toString());
    return cv;
  }

/**
 * Writes within the caller's transaction. An existing object is routed to
 * updateAlreadyInTransaction. A new one inserts the row, then properties, mapping objects, the
 * converted XML document and staged resources, and is marked not new only when all succeed. Any
 * exception becomes a not-written message; nothing is rolled back here.
 */
public final void write(PersistentSession aSession)
    throws RepositoryException
  {
      try
    {
        if (!isNewObject)
      {
          updateAlreadyInTransaction(aSession);
        return;
        }

        if (isTraceEnabled(2))
      {
          printTrace("Writing repository connector " + getEntityName());
        }
        
        aSession.executeImmediate(writeQuery, mapToVector());  
        writeAllProperties(aSession);
        writeMaps(aSession);

      if (m_configInfo != null)
      {
      	// convertToGrandScheme returns null when m_configInfo holds no document, and then nothing
      	// is saved.
      	mReposInfo = convertToGrandScheme(m_configInfo);
      	if (mReposInfo != null) mReposInfo.save(aSession);
      }
        // new schema for resources
        writeXmlResources(aSession);
        
        // Reached only after every step above succeeded, so a failed insert leaves the object new
        // for a retry.
        isNewObject = false;
      }
    catch (Exception e)
      {
        CxVector details = new CxVector(4);
      details.addElement("");
      details.addElement("connector");
        details.addElement(getEntityName());
        if ( e instanceof InterchangeExceptions ) 
          details.addElement(e.getMessage());
        else
          details.addElement(e.toString());
        throw new RepositoryException(
                                     msg.generateMsg(
                                                    2118,
                                                    CxMsgFormat.XRD_ERROR,
                                                    details));
      }
    }

/**
 * Wraps write(PersistentSession) in its own transaction on a new session: commit and release on
 * success, rollback and release on failure. A failed rollback is reported as a fatal message
 * carrying the original error text.
 */
public final void write()
    throws RepositoryException
  {
    	PersistentSession ps = null;;
      ps = getConnection();
      try
      {
        ps.beginWork();
        write(ps);
        ps.commit();
        ps.release();
  }
  catch (RepositoryException re)
  {
        try
        {
      ps.rollback();
      ps.release();
          throw re;
    }
        catch (PersistentSessionException pre)
        {
          CxVector details = new CxVector(2);
          details.addElement(re.getMessage());
          ps.release();
          throw new RepositoryException(
                                       msg.generateMsg(
                                                      2003,
                                                      CxMsgFormat.XRD_FATAL,
                                                      details));
        }
      }
      catch (Exception e1)
      {
        try
        {
          CxVector details = new CxVector(4);
          ps.rollback();
      ps.release();
          details.addElement("");
          details.addElement("connector");
          details.addElement(getEntityName());
          if ( e1 instanceof InterchangeExceptions ) 
            details.addElement(e1.getMessage());
          else
            details.addElement(e1.toString());
          throw new RepositoryException(
                                       msg.generateMsg(
                                                      2118,
                                                      CxMsgFormat.XRD_ERROR,
                                                      details));
    }
    catch (PersistentSessionException pre)
    {
          CxVector details = new CxVector(2);
      ps.release();
          details.addElement(e1.getMessage());
          throw new RepositoryException(
                                       msg.generateMsg(
                                                      2003,
                                                      CxMsgFormat.XRD_FATAL,
                                                      details));
        }
    }
  }

  /**
   * Method write.
   * @param aUpgrade boolean
   * @throws RepositoryException
   */
public final void write(boolean aUpgrade)
    throws RepositoryException
  {
  // Writes in its own transaction. When aUpgrade is set and the object is new, upgrade steps run
  // first: remove obsolete attributes, rename attributes, add missing ones, add default resources,
  // then migrate the legacy configuration into XML. inSession stops a failure before the session
  // exists from rolling back or releasing it.
  PersistentSession ps = null;
  boolean inSession = false;
  boolean isConnectorUpgraded = false;

  try
  {
    ps = getConnection();
    inSession = true;
    ps.beginWork();
    if ((aUpgrade == true) && (isNewObject))
    {
      isConnectorUpgraded = true; 
      deleteUpgradeAttributes(this, ps);
      updateUpgradeAttributes(this, ps);
      addUpgradeAttributes(this);
      addUpgradeResources(this, ps);
        // Read the point - procuct property and other info from the
        // repository and from registry, convert them to the Xml representation
      // and write into the Xml document associated with this connector.
      migrateConfigInfo(ps);
    }
    // The plain write runs in the same transaction as the upgrade steps, so a failure rolls back
    // both together.
    write(ps);
    ps.commit();
    ps.release();
    inSession = false;
  }
  catch (PersistentSessionException pe)
  {
    // Rollback is attempted only inside an open transaction; a rollback failure is appended to the
    // reason so both messages reach the caller.
    String reason = pe.getMessage();
    if (inSession)
  {
    try
    {
          if (ps.inTransaction())
        ps.rollback();
      }
      catch (PersistentSessionException ee)
      {
        reason += " : " +ee.getMessage();
      }
      ps.release();
    }
    // wrap in a transaction failure message
    CxExceptionObject exO = CxContext.msgs.generateMsg(2116,
                    CxMsgFormat.XRD_ERROR,
                    "Write failed",
                    "Connector",
                    getEntityName(), reason);
    throw new RepositoryException(exO);
  }
  catch (RepositoryException re)
  {
    String reason = re.getMessage();
    if (inSession)
    {
      try
      {
        if (ps.inTransaction())
          ps.rollback();
      }
      catch (PersistentSessionException ee)
      {
        reason += " : " + ee.getMessage();
      }
      ps.release();
    }
      // Different message if we are upgrading
      int msgNum;
      CxVector details;
      // Upgrade failures use a message with name and reason only; plain write failures carry four
      // details.
      if (isConnectorUpgraded == true)
      {
        msgNum = 2258;
        details = new CxVector(2);
        details.add(getEntityName());
      details.add(reason);
      }
      else
      {
        msgNum = 2116;
        details = new CxVector(4);
      details.add("Write failed");
      details.add("Connector");
    details.add(getEntityName());
        details.add(reason);
      }
      CxExceptionObject exO = CxContext.msgs.generateMsg(msgNum, 
                               CxMsgFormat.XRD_ERROR,
                               details);
      throw new RepositoryException(exO);
  }

    // At this point the Connector has been written.
  if (isConnectorUpgraded == true)
  {
      // Write a Domain Manager message
    createDomainMember();
  }
  }


  /**
   * Method createDomainMember.
   */
public void createDomainMember()
  {
    MemberStatus status = null;
    DomainMember dm = null;
    String version = null;
    String appName = null;

    if (getEntityVersion() == null)
      version = "UNKNOWN";
    else
      version = getEntityVersion().toString();

    // Create an embedded object for the upgrade status
    CxExceptionObject eObj = CxContext.msgs.generateMsg(157,
                            CxMsgFormat.XRD_INFO,
                            getEntityName(),
                            version);
    status = new MemberStatus(11,
                              eObj);

    dm = new DomainMember(getEntityName(),
                          version,
                          2,
                          status);
    CxContext.domainStateManager.addMember(dm);

    // Agent end member
    dm = new DomainMember(getEntityName(),
                          version,
                          3,
                          status);
    CxContext.domainStateManager.addMember(dm);

    appName = getApplicationName();

    // Application member
    dm = new DomainMember(appName,
                "UNKNOWN",
                5,
                status);
    CxContext.domainStateManager.addMember(dm);


    // notify the listeners
    dm = new DomainMember(getEntityName(),
                          version,
                          4,
                          status);
    CxContext.domainStateManager.notifyListener(dm);
  }

	/**
	 * For a connector C1 with no document, no ApplicationName property or an empty value, the
	 * result is C1; otherwise it is the property's first value as stored.
	 */
	public String getApplicationName()
	{
		CxProperty prop = null;
		String value = null;

		if (m_configInfo == null) return getEntityName();
		prop = m_configInfo.getProp("ApplicationName");
		if (prop == null) return getEntityName();
		value = prop.getFirstValue();
		// if empty assign the connector name
		return ("".equals(value) ? getEntityName() : value);
  }


/**
 * Runs updateAlreadyInTransaction inside a transaction on the caller's session and commits. A
 * session error triggers rollback and release; on success the session stays open for the caller.
 */
public final void update(PersistentSession ps)
    throws RepositoryException
  {
      try
    {
        ps.beginWork();
        updateAlreadyInTransaction(ps);
        ps.commit();
      }
    catch (PersistentSessionException pre)
      {
        try
        {
          CxVector details = new CxVector(4);
          ps.rollback();
          ps.release();
          details.addElement("connector");
          details.addElement(getEntityName());
          details.addElement(pre.getMessage());
          throw new RepositoryException(
                                       msg.generateMsg(
                                                      2116,
                                                      CxMsgFormat.XRD_ERROR,
                                                      details));
    }
    catch (PersistentSessionException rollbackEx)
    {
          CxVector details = new CxVector(2);
          ps.release();
          details.addElement(pre.getMessage());
          throw new RepositoryException(
                                       msg.generateMsg(
                                                      2003,
                                                      CxMsgFormat.XRD_FATAL,
                                                      details));
        }
      }
    }

/**
 * Writes mapping objects and properties, then the property document if there is one, then the
 * table row only when dirty is set. The document is saved as new when no stored document exists
 * for this connector, and as an update otherwise.
 */
public final void updateAlreadyInTransaction(PersistentSession ps)
    throws RepositoryException
  {
    try
    {
      writeMaps(ps);        
      writeAllProperties(ps);
              
      if (m_configInfo != null)
      {
      int  updFlag = 0; // 0 = create, 1 = update

        try
        {
        	// A RepositoryException while probing the stored document is ignored and leaves
        	// updFlag at 0, so the document is then saved as new.
        	if (new CxPropertyXMLDocHandler(ps, "Connector", getEntityName()).getXMLDoc()== null) updFlag = 0;
        	else updFlag = 1;
        }	catch (RepositoryException rae) {
        
        } catch (XMLException xe) {
          CxVector details = new CxVector(4);
          
          details.addElement("connector");
          details.addElement(getEntityName());
  	   	  details.addElement(xe.getMessage());
          throw new RepositoryException(
                                       msg.generateMsg(
                                                      2116,
                                                      CxMsgFormat.XRD_ERROR,
                                                      details));
        }
        
        try
      {
        	
        	CxPropertyXMLDocHandler postDoc = convertToGrandScheme(m_configInfo);

        	if (0 == updFlag)
          {
            	postDoc.setIsNew();
          }
          else 
            postDoc.resetIsNew();
          postDoc.save(ps);
      }
      catch (PropertyConvertionException ee)
      {
          CxVector details = new CxVector(4);
          
          details.addElement("connector");
          details.addElement(getEntityName());
          details.addElement(ee.getMessage());
          throw new RepositoryException(
                                       msg.generateMsg(
                                                      2116,
                                                      CxMsgFormat.XRD_ERROR,
                                                      details));
        }
  }
      // When dirty is clear the row update is skipped, although the maps, properties and document
      // above have already been written.
      if (!dirty) return; // do not need to write
      
      // The name moves from first to last to match the update's where clause; for example [C1,
      // ACTIVE, sq, lq, 2, 4.2.0] becomes [ACTIVE, sq, lq, 2, 4.2.0, C1].
      CxVector info = mapToVector();
    String conName = (String)info.firstElement();
      info.removeElementAt(0);
      info.addElement(conName);
      if (isTraceEnabled(3))
      {
        printTrace("Updating repository connector " +
                   getEntityName());
      }

      // Do the update
      ps.executeImmediate(updateQuery, info);
      // Zero updated rows means no row carries this name, so the call fails instead of silently
      // doing nothing.
      if (ps.getUpdateCount() <= 0)
      {
        // We have two cases, the first that the key field has been
      // changed, the second is that it doesn't exist in the repository
      CxVector details = new CxVector(3);
          details.addElement("connector");
          details.addElement(conName);
          throw new RepositoryException(
                                       msg.generateMsg(
                                                      2114,
                                                      CxMsgFormat.XRD_ERROR,
                                                      details));
    }
    }
    catch (PersistentSessionException pre)
  {
      CxVector details = new CxVector(4);
    details.addElement("connector");
      details.addElement(getEntityName());
      details.addElement(pre.getMessage());
      throw new RepositoryException(
                                   msg.generateMsg(
                                                  2116,
                                                  CxMsgFormat.XRD_ERROR,
                                                  details));
      }
    }

/**
 * info is [state, name] for the isConfigured update.
 */
public void updateState(PersistentSession ps, CxVector info)
    throws RepositoryException
  {
    try
    {
      ps.doService(STATE_UPDATE, info);
      
      // The same vector is passed on; populateModelConfiguredState picks the first element that
      // differs from the connector name, which is the state, and writes it into the stored
      // document.
      updateStateInXmlDoc(ps,info);
    }
  catch (PersistentSessionException pre)
  {
      CxVector details = new CxVector(4);
    details.addElement("connector");
      details.addElement(getEntityName());
      details.addElement(pre.getMessage());
      throw new RepositoryException(
                                   msg.generateMsg(
                                                  2116,
                                                  CxMsgFormat.XRD_ERROR,
                                                  details));
    }
  }

/**
 * Transaction wrapper around delete(PersistentSession) on a new session. A failed rollback becomes
 * a fatal message carrying the session error.
 */
public final void delete()
    throws RepositoryException
  {
    	PersistentSession ps = null;
      ps = getConnection();
      try
      {
        ps.beginWork();
        delete(ps);
        ps.commit();
      ps.release();
      }
    catch (RepositoryException re)
    {
        try
        {
        ps.rollback();
        ps.release();
        throw re;
      }
        catch (PersistentSessionException pre)
        {
          CxVector details = new CxVector(2);
              details.addElement(pre.getMessage());
              ps.release();
              throw new RepositoryException(
                                           msg.generateMsg(
                                                          2004,
                                                          CxMsgFormat.XRD_FATAL,
                                                          details));
      }
    }
      catch (Exception e1)
      {
        try
        {
          CxVector details = new CxVector(4);
        ps.rollback();
        ps.release();
          details.addElement("connector");
          details.addElement(getEntityName());
          if ( e1 instanceof InterchangeExceptions ) 
            details.addElement(e1.getMessage());
          else
            details.addElement(e1.toString());
          throw new RepositoryException(
                                       msg.generateMsg(
                                                      2117,
                                                      CxMsgFormat.XRD_ERROR,
                                                      details));
        }
        catch (PersistentSessionException pre)
        {
          CxVector details = new CxVector(2);
          ps.release();
          details.addElement(pre.getMessage());
          throw new RepositoryException(
                                       msg.generateMsg(
                                                      2004,
                                                      CxMsgFormat.XRD_FATAL,
                                                      details));
        }
      }
    }

/**
 * Deletes, in order, properties, the XML document, mapping objects, schedule entries, resources
 * and finally the row, all on the caller's session. Domain members are removed only after every
 * delete succeeds.
 */
public void delete(PersistentSession ps)
  	throws RepositoryException
    {
    	CxVector info = new CxVector();
        Enumeration e;
        String appName = null;

          // Resolved before deletion starts and used at the end to remove the application domain
          // member.
          appName = getApplicationName();
          info.addElement(getEntityName());

      if (isTraceEnabled(4))
      {
          printTrace("Deleting repository connector " +
                     getEntityName());
      }        

      try
      {
          // Delete properties
        deleteAllProperties(ps);

          // Delete the xml document
          (new CxPropertyXMLDocHandler ()).delete("Connector", getEntityName(),  ps);
          
          // Delete mappings
        if (maps != null)
        {
          e = maps.elements();
          while (e.hasMoreElements())
          {
              ((ReposMercMap)e.nextElement()).delete(ps);
          }
        }

          // Delete schedule entries
          ReposScheduleEntry sk = new ReposScheduleEntry();
          // Schedule entries are matched by connector name and version string, so getEntityVersion
          // must be set here.
          sk.deleteAll(ps, 4, getEntityName(), getEntityVersion().toString());

          deleteAllResources(ps);

          // delete the connector row by name
          ps.executeImmediate(deleteQuery, info);
        }
        catch (RepositoryException re)
        {
          throw re;
      }
        catch (Exception e1)
        {
          CxVector details = new CxVector(4);
          details.addElement("connector");
          details.addElement(getEntityName());
          if ( e1 instanceof InterchangeExceptions ) 
            details.addElement(e1.getMessage());
          else
            details.addElement(e1.toString());
          throw new RepositoryException(
                                       msg.generateMsg(
                                                      2117,
                                                      CxMsgFormat.XRD_ERROR,
                                                      details));
        }

    deleteDomainMembers(appName);
   }

/**
 * Removes the controller, agent and application members that createDomainMember registers. Each
 * member not found is logged as an internal error.
 */
private void deleteDomainMembers(String appName)
  {
    DomainMember dm = null;

    // Connector controller
    dm = CxContext.domainStateManager.getMember(getEntityName(),
                                                getEntityVersion().toString(),
                                                2);
    if (dm == null)
    {
      CxExceptionObject eObj = CxContext.msgs.generateMsg(26007,
                              CxMsgFormat.XRD_INT_ERROR,
                              getEntityName(),
                              getEntityVersion().toString(),
                              "connector controller");
      CxContext.log.logMsg(eObj);
    }
    CxContext.domainStateManager.removeMember(dm);

    // Connector agent
    dm = CxContext.domainStateManager.getMember(getEntityName(),
                                                getEntityVersion().toString(),
                                                3);
    if (dm == null)
    {
      CxExceptionObject eObj = CxContext.msgs.generateMsg(26007,
                              CxMsgFormat.XRD_INT_ERROR,
                              getEntityName(),
                              getEntityVersion().toString(),
                              "connector agent");
      CxContext.log.logMsg(eObj);
    }
    CxContext.domainStateManager.removeMember(dm);

    // Application
    dm = CxContext.domainStateManager.getMember(appName,
                                                "UNKNOWN",
                                                5);
    if (dm == null)
    {
      CxExceptionObject eObj = CxContext.msgs.generateMsg(26007,
                              CxMsgFormat.XRD_INT_ERROR,
                              appName,
                              "UNKNOWN",
                              "application");
      CxContext.log.logMsg(eObj);
    }
    CxContext.domainStateManager.removeMember(dm);
  }

/**
 * Deletes every row of the connector table; the properties, documents, maps and resources of those
 * connectors are not touched here. A duplicate accessor registration is ignored, so repeated calls
 * on one session work.
 */
public final void deleteAll(PersistentSession ps)
    throws RepositoryException
  {
      if (isTraceEnabled(4))
      {
        printTrace("Deleting all repository connectors");
      }
      try
      {
        // Register accessor
        try
        {
          ps.registerAccessor("ConnDelAll",
                              "delete from " + MY_TABLE_NAME);
        }
        catch (DuplicateAccessorException e)
        {
        }

        // Delete all
        ps.doService("ConnDelAll", null);
      }
      catch (InterchangeExceptions ie)
      {
        throw new RepositoryException(
                                     msg.generateMsg(
                                                    2117,
                                                    CxMsgFormat.XRD_ERROR,
                                                    "connectors",
                                                    ie.getMessage()));
      }
    }

/**
 * Upgrades the table when its stored version is older than 4.2.0 and does nothing otherwise.
 * Tables older than 2.0.0 first get their version recorded in a separate committed transaction.
 * Then, in one transaction, every connector is migrated, legacy 'true' states become 'ACTIVE',
 * column types are converted under the SQL Server settings, and the version row is set to 4.2.0.
 */
public final void upgrade()
    throws RepositoryException
  {
      ReposVersion tempVersion = null;
      CxVersion existingVersion = null;
      PersistentSession ps = null;
    
      try
      {
        // Retrieve version
        tempVersion = (new ReposVersion()).retrieve(MY_TABLE_NAME);
        existingVersion = tempVersion.getVersion();

        if (existingVersion.compareTo(REPOSITORY_VERSION_NUMBER) < 0)
        {
          CxContext.log.logMsg(msg.generateMsg(97,
                                               CxMsgFormat.XRD_INFO,
                                               MY_TABLE_NAME));
      ps = getConnection();

          // Tables older than 2.0.0 need their columns made not null
          if (existingVersion.compareTo("2.0.0") < 0)
          {
            // Only the REPOS_DB_ORACLE setting gets the not-null column changes; the other DBMS
            // settings go straight to the version update.
            if ( getConfiguredDbms() == REPOS_DB_ORACLE ) {
            	  CxContext.log.logMsg(msg.generateMsg(97,
                                                 CxMsgFormat.XRD_INFO,
                                                 MY_TABLE_NAME));
                // No Column checking
                ps.executeImmediate("alter table " + MY_TABLE_NAME +
                                           " modify name not null");
                ps.executeImmediate("alter table " + MY_TABLE_NAME +
                                           " modify connectorVersion not null");
                ps.executeImmediate("alter table " + MY_TABLE_NAME +
                                           " modify isConfigured not null");
            }

            try
        {
              ps.beginWork();
              tempVersion.setEntityVersion(
                                           new CxVersion(REPOSITORY_VERSION_NUMBER));
              tempVersion.update(ps);
              ps.commit();

          // Release connection
              ps.release();
              ps = null;
            }
            catch (InterchangeExceptions ie)
            {
              if (ps.inTransaction())
              {
                try
                {
                  ps.rollback();
                  ps.release();
                }
                catch (PersistentSessionException pre)
                {
               ps.release();
                  throw new RepositoryException(
                                               pre.getExceptionObject());
                }
              }
              else
              {
            ps.release();
              }
              throw new RepositoryException(
                                           ie.getExceptionObject());
            }
            // A new session is opened because the previous one was released after the version
            // commit.
            ps = getConnection();
          }

          // By now we know that the table exists, so we don't need to
          // check if it exists.
          // Start a new transaction if necessary
      if (!ps.inTransaction())
          {
        // The migration, the 'true' to 'ACTIVE' rewrite and the version update below share this
        // transaction.
        ps.beginWork();
          }

          // Upgrade all
          upgradeAttrsForAllConnectors(ps);

          // Map old boolean state values to the new state strings
          ps.executeImmediate("update " + MY_TABLE_NAME + " set isConfigured = " +
                              "'ACTIVE'" + " where isConfigured = 'true'");

          // Only the REPOS_DB_SQL_SERVER and REPOS_DB_SQL_ANYWHERE settings get the nvarchar
          // column conversion.
          if ( existingVersion.compareTo(REPOSITORY_VERSION_NUMBER) < 0 &&
          		 (getConfiguredDbms() == REPOS_DB_SQL_SERVER ||
          		  getConfiguredDbms() == REPOS_DB_SQL_ANYWHERE)) 
          			alterSQLTableSchema(ps);

          // Update existing row in CxReposVersions
          tempVersion.setEntityVersion(
                                       new CxVersion(REPOSITORY_VERSION_NUMBER));
          tempVersion.update(ps);
          if (ps.inTransaction())
      {
        ps.commit();
      }

      // Release connection
      ps.release();
        }
      }
      catch (InterchangeExceptions ie)
      {
      	// On failure an open transaction is rolled back and the session released. ps is still null
      	// when the failure happened before getConnection.
      	if (ps != null)
        {
      	  if (ps.inTransaction())
          {
        		try
        		{
          		ps.rollback();
          		ps.release();
        		}
        catch (PersistentSessionException pre)
          {
        			ps.release();
          		throw new RepositoryException(
                                         pre.getExceptionObject());
            }
  	   	}
    	  	ps.release();
      } 
        throw new RepositoryException(ie.getExceptionObject());
      }
    }
    
/**
 * Drops the name index if it exists so the columns can be altered, converts them to nvarchar with
 * the widths used by createSchema, then recreates the unique clustered index. Any failure becomes
 * a fatal message naming the table.
 */
private void alterSQLTableSchema(PersistentSession ps) throws RepositoryException {
	
	try {
	
		if (ps.existsIndex(null, MY_TABLE_NAME, "ConnIndex"))
      ps.executeImmediate("Drop Index " + MY_TABLE_NAME + ".ConnIndex");

        ps.executeImmediate("alter table " + MY_TABLE_NAME + " alter column name nvarchar(80)not null");              
        ps.executeImmediate("alter table " + MY_TABLE_NAME + " alter column isConfigured nvarchar(6) not null");              
        ps.executeImmediate("alter table " + MY_TABLE_NAME + " alter column sendQueue nvarchar(255) ");              
        ps.executeImmediate("alter table " + MY_TABLE_NAME + " alter column listenQueue nvarchar(255) ");              
        ps.executeImmediate("alter table " + MY_TABLE_NAME + " alter column connectorVersion nvarchar(30) not null");              

        ps.executeImmediate("create unique clustered index ConnIndex on " + MY_TABLE_NAME +
                              "(name)");
	} 
	catch (Exception sqle) {
		throw new RepositoryException(msg.generateMsg(2260,
                                  CxMsgFormat.XRD_FATAL,
                                  MY_TABLE_NAME,
                                  sqle.toString()));
		
	}        
}

    /**
     * Loads all connectors without their configuration documents. For each one it adds, removes
     * and renames legacy attributes, adds default resources, migrates the configuration to XML and
     * writes it on the caller's session. Rows loaded from the table are not new, so write takes
     * the update path.
     */
    private void upgradeAttrsForAllConnectors(PersistentSession ps)
        throws RepositoryException
    {
        Enumeration connectors = null;
        ReposConnector connector = null;
        ReposConnector anotherConnector = new ReposConnector();

        connectors = anotherConnector.retrieveForUpgrade();

        while (connectors.hasMoreElements())
        {
            connector = (ReposConnector)connectors.nextElement();
            addUpgradeAttributes(connector);
            deleteUpgradeAttributes(connector, ps);
            updateUpgradeAttributes(connector, ps);
            addUpgradeResources(connector, ps);

      // Read the point - procuct property and other info from the
      // repository and from registry, convert them to the Xml representation
      // and write into the Xml document associated with this connector.
          connector.migrateConfigInfo(ps);

          // Write the connector to update the repository
            connector.write(ps);
      }
    }

  /**
   * This method converts home-grown connector and agent
   * properties to the xml document.
   * @param ps PersistentSession
   */
  private void migrateConfigInfo(PersistentSession ps) throws RepositoryException
{
    // Builds m_configInfo from the existing document or from the legacy AppEndConfInfo attributes;
    // on failure it logs and returns before anything else changes. It then deletes the legacy
    // property, stages old resources for populateModelResources and stages a default messaging
    // section for convertToGrandScheme.
    String givenXmlDoc = null;
  
    try
  {
    	// Must run before deleteMigProperty, because configInfo2XML reads the AppEndConfInfo
    	// property that is removed next.
    	givenXmlDoc = configInfo2XML();          
    m_configInfo = new CxPropertyXMLDocHandler("Connector", getEntityName(), givenXmlDoc);
  }
  catch (Exception e)
  {
    CxContext.log.logMsg(e.getMessage());
    return;
    }

    // Delete obsolete group
    try
    {
      deleteMigProperty("AppEndConfInfo");
    }
  catch (ReposEntityNotFoundException re) {}
    
    //try to get from old format
    try {
      // Old resources found here win over upgrade defaults when populateModelResources next runs;
      // if none are found, the lookup error is only logged.
      localResourceInfo = ReposResource.getAllResourceInfoForOwner(getEntityName(), Integer.toString(3), ps); 
    }
    catch (ReposEntityNotFoundException ex) 
  {
      CxContext.log.logMsg("migrateConfigInfo(): exception = [" + ex.getMessage() + "]");
      }

    localMessaging = new com.ibm.btools.entity.Connector.messaging();
    populateDefaultMessagingSection(localMessaging);
  }

  /**
   * Removes the property from the in-memory table first, then deletes it in the repository on a
   * separate session released on every path. A missing table or property raises not-found; other
   * errors become a delete failure message.
   */
  private void deleteMigProperty(String propertyName)
    throws RepositoryException
  {
      if (isTraceEnabled(4))
      {
          printTrace("Deleting property " + propertyName +
                     " from " + getEntityName());
      }

      if (properties == null)
      {
          Vector details = new Vector(5);
          details.addElement(msgPrefix + ": ");
          details.addElement("property");
          details.addElement(propertyName);
          details.addElement("business object reference");
          details.addElement(getEntityName());
          throw new ReposEntityNotFoundException(
                                                msg.generateMsg(2106,
                                                                CxMsgFormat.XRD_ERROR,
                                                                details));
      }

      // See if the property exists
      ReposProperty deletedProperty =
          (ReposProperty)properties.remove(propertyName);
      if (deletedProperty == null)
      {
          Vector details = new Vector(5);
          details.addElement(msgPrefix + ": ");
          details.addElement("property");
          details.addElement(propertyName);
          details.addElement("business object reference");
          details.addElement(getEntityName());
          throw new ReposEntityNotFoundException(
                                                msg.generateMsg(2106,
                                                                CxMsgFormat.XRD_ERROR,
                                                                details));
      }

		  // Delete the property - this assumes that the property has already been written
    PersistentSession ps = getConnection();
      try
      {
          deletedProperty.migrationDelete(ps, getEntityName());
        ps.release();
      }
      catch (RepositoryException re)
      {
        // Rethrow the exception
        ps.release();
        throw re;
      }
      catch (Exception e)
      {
          Vector details = new Vector(6);
          details.addElement(msgPrefix);
          details.addElement("property");
          details.addElement(propertyName);
          details.addElement("");
          details.addElement(getEntityName());
          details.addElement(e.toString());

          throw new RepositoryException(
                                       msg.generateMsg(2120,
                                                       CxMsgFormat.XRD_ERROR,
                                                       details));
    }
  }

// Returns the config info as XML, building it from the legacy
// AppEndConfInfo property when no XML document is present
private String configInfo2XML()
  throws RepositoryException, Exception      
  {
    // An existing document wins, so a connector already in XML form is returned unchanged.
    if (m_configInfo != null)
    {
      String givenXmlDoc = m_configInfo.getXMLDoc();
      if (givenXmlDoc != null) return(givenXmlDoc);
    }
    ReposProperty property = null;

    try
    {
      property = getProperty("AppEndConfInfo");
    }
    catch (ReposEntityNotFoundException ne)
      {
    }

    if (property == null)
    	return null;

    
    // Three parallel lists keep each attribute's name, value and type at the same index, in the
    // order the property's attributes are enumerated.
    ArrayList names = new ArrayList();
    ArrayList values = new ArrayList();
    ArrayList types = new ArrayList();

    ReposAttribute attr;
    String name;
    String value;
    int attrType;

    for (Enumeration e = (property.getAttributes()).elements(); e.hasMoreElements();)
    {
      attr = (ReposAttribute)e.nextElement();
      name =  attr.getAttributeName();
      value = attr.getAttributeValue();
      attrType = attr.getAttrType();

      names.add(name);
      values.add(value);
      types.add(new Integer(attrType));
    }

      String configInfo = null;
  
      try 
      {
  		// The configuration file key is passed with the attributes. Any exception from the
  		// conversion propagates to migrateConfigInfo, which logs it.
  		configInfo = ConnUpgradeTemplate.upgradeToXML(getEntityName(), 
                                       (String[]) names.toArray(new String[0]),
                                       (String[]) values.toArray(new String[0]),
                                       (Integer[]) types.toArray(new Integer[0]),
                                       CxContext.config.getFileKey(false)  );
      
      } 
	  catch  (Exception ex) {
	  	throw ex;
    }
   return configInfo;
  }

  /**
   * For each template entry, the old attribute is read and deleted, and the new one is added only
   * if absent. The new attribute takes the old non-null value, or the default otherwise. For entry
   * [A, B, d]: with A = x, B ends as x; with no A, B ends as d; an existing B is untouched.
   */
  private void updateUpgradeAttributes(ReposConnector aConnector, PersistentSession ps)
    throws RepositoryException
  {
    ReposProperty property;
    try
    {
      property = aConnector.getProperty("AppEndConfInfo");
    }
    catch (ReposEntityNotFoundException ne)
    {
      property = createEmptyProperty("AppEndConfInfo", "Connector");
      addProperty(property);
    }

    // each entry holds the old attribute name, the new attribute name and a default value
    String[][] attrsToUpdate = ConnUpgradeTemplate.getAllAttrsToUpdateForUpgrade();
    for (int i = 0; i < attrsToUpdate.length; i++)
    {
      String[] entry = attrsToUpdate[i];
      ReposAttribute oldAttr;
      try
      {
        oldAttr = property.findAttribute(entry[0]);
      }
      catch (ReposEntityNotFoundException ne)
      {
        oldAttr = null;
      }

      try
      {
        // Delete failures, including a missing attribute, are ignored so one absent attribute does
        // not stop the loop.
        property.deleteAttribute(entry[0], ps);
      }
      catch (RepositoryException re) { }

      if (!property.attributeExists(entry[1]))
      {
        if (oldAttr != null && oldAttr.getAttributeValue() != null)
        {
          String oldValue = oldAttr.getAttributeValue();
          property.addAttribute(entry[1], oldValue, 0);
        }
        else
        {
          property.addAttribute(entry[1], entry[2], 0);
        }
      }
    }
  }

  /**
   * Deletes every attribute the template names from AppEndConfInfo, ignoring individual failures;
   * a connector without the property is left alone.
   */
  private void deleteUpgradeAttributes(ReposConnector aConnector, PersistentSession ps)
    throws RepositoryException
  {
    ReposProperty property;
    try
    {
      property = aConnector.getProperty("AppEndConfInfo");
    }
    catch (ReposEntityNotFoundException ne)
    {
      return;
    }

    String[] attrsToDelete = ConnUpgradeTemplate.getAllAttrsToDeleteForUpgrade();
    for (int i = 0; i < attrsToDelete.length; i++)
    {
      try
      {
        property.deleteAttribute(attrsToDelete[i], ps);
      }
      catch (RepositoryException re) { }
    }
  }

  /**
   * Adds each default upgrade resource without overwriting.
   */
  private void addUpgradeResources(ReposConnector aConnector, PersistentSession ps)
    throws RepositoryException
  {
    ResourceInfo[] resourcesToAdd = ControllerEndConfig.getAllResourcesToAddForUpgrade();
    for (int i = 0; i < resourcesToAdd.length; i++)
    {
      addResource(aConnector, resourcesToAdd[i], false, ps);
    }
  }

/**
 * Builds the resource and its pool allocations and saves them with update. An existing resource is
 * left unchanged unless aOverwrite is set.
 */
public void addResource(ReposConnector aConnector, ResourceInfo aResourceInfo, boolean aOverwrite)
    throws RepositoryException
  {
    ReposResource reposResource = new ReposResource(aResourceInfo.resourceName, aConnector.getEntityName(), Integer.toString(3), aResourceInfo.resourceValue);
    boolean updateExisting = reposResource.exists();

    if (updateExisting && !aOverwrite) return;

    if (updateExisting)
    {
      reposResource.setResourceValue(aResourceInfo.resourceValue);
    }

    int lengthPool = aResourceInfo.resAllocInfo.length;
    ReposResourcePoolAllocation[] allocations = new ReposResourcePoolAllocation[lengthPool];
    for (int i = 0; i < lengthPool; i++)
    {
      allocations[i] = new ReposResourcePoolAllocation(aResourceInfo.resourceName, aConnector.getEntityName(), Integer.toString(3), aResourceInfo.resAllocInfo[i].resourceClassName, aResourceInfo.resAllocInfo[i].resourceMinAllocValue, aResourceInfo.resAllocInfo[i].resourceMaxAllocValue);
      // When overwriting, allocations are marked dirty and not new, so update rewrites the stored
      // ones instead of inserting duplicates.
      if (updateExisting)
      {
        allocations[i].dirty = true;
        allocations[i].setIsNewObject(false);
      }
    }
    reposResource.setResourcePoolAllocations(allocations);
    reposResource.update();
    mResourceAdded = true;
  }

/**
 * Builds the resource and its pool allocations in memory and attaches them, without checking the
 * repository, so the allocations keep their new-object state.
 */
public void addResource(ReposConnector aConnector, ResourceInfo aResourceInfo, boolean aOverwrite, PersistentSession ps)
    throws RepositoryException
  {
    ReposResource reposResource = new ReposResource(aResourceInfo.resourceName, aConnector.getEntityName(), Integer.toString(3), aResourceInfo.resourceValue);
    boolean updateExisting = false;

    int lengthPool = aResourceInfo.resAllocInfo.length;
    ReposResourcePoolAllocation[] allocations = new ReposResourcePoolAllocation[lengthPool];
    for (int i = 0; i < lengthPool; i++)
    {
      allocations[i] = new ReposResourcePoolAllocation(aResourceInfo.resourceName, aConnector.getEntityName(), Integer.toString(3), aResourceInfo.resAllocInfo[i].resourceClassName, aResourceInfo.resAllocInfo[i].resourceMinAllocValue, aResourceInfo.resAllocInfo[i].resourceMaxAllocValue);
      if (updateExisting)
      {
        allocations[i].dirty = true;
        allocations[i].setIsNewObject(false);
      }
    }
    reposResource.setResourcePoolAllocations(allocations);
    mResourceAdded = true;
  }

/**
 * Delegates with this connector and no session.
 */
public void addResource(ResourceInfo aResourceInfo, boolean aOverwrite)
    throws RepositoryException
  {
    addResource(this, aResourceInfo, aOverwrite, null);
    mResourceAdded = true;
  }

  /**
   * Adds each template attribute to AppEndConfInfo only when absent, so existing values survive;
   * the template derives its entries from the connector name. The property is created on the
   * connector when missing.
   */
  private void addUpgradeAttributes(ReposConnector aConnector)
    throws RepositoryException
  {
    // each entry holds the attribute name and its value
    String[][] attrsToAdd = ConnUpgradeTemplate.getAllAttrsToAddForUpgrade(aConnector.getEntityName());
    ReposProperty property;
    try
    {
      property = aConnector.getProperty("AppEndConfInfo");
    }
    catch (ReposEntityNotFoundException ne)
    {
      property = aConnector.createEmptyProperty("AppEndConfInfo", "Connector");
      aConnector.addProperty(property);
    }

    for (int i = 0; i < attrsToAdd.length; i++)
    {
      String[] entry = attrsToAdd[i];
      if (!property.attributeExists(entry[0]))
      {
        property.addAttribute(entry[0], entry[1], 0);
      }
    }
  }

/**
 * Stores the business object as an attribute of BusObjSpecSupported, creating the property on
 * first use. Any RepositoryException from getProperty, not only not-found, leads to a new
 * property.
 */
public final void addSupportedBusObjSpec(String busObjName, boolean isMappingRequired)
    throws RepositoryException
  {
    if (isTraceEnabled(2))
    {
      printTrace("Adding supported business object " + busObjName + " to " + getEntityName());
    }

    ReposProperty property;
    try
    {
      property = getProperty(BUSOBJ_SUPPORTED_PROPERTY);
    }
    catch (RepositoryException re)
    {
      property = new ReposProperty(getEntityName(), BUSOBJ_SUPPORTED_PROPERTY, 3,
                                   "Connector " + getEntityName());
      addProperty(property);
    }
    // String.valueOf yields "true" or "false", the values that isMapped and getAllConnsForBusObj
    // compare against.
    property.addAttribute(busObjName, 0, String.valueOf(isMappingRequired));
    isSupportedBOSpecAdded = true;
  }

/**
 * Same pattern as addSupportedBusObjSpec, but for DeltaSupport and without raising the change
 * flags.
 */
public final void addDeltaSupport(String busObjName, boolean isDeltaSupported)
    throws RepositoryException
  {
    if (isTraceEnabled(2))
    {
      printTrace("Adding delta support for business object " + busObjName + " to " + getEntityName());
    }

    ReposProperty property;
    try
    {
      property = getProperty(BUSOBJ_DELTA_SUPPORT);
    }
    catch (RepositoryException re)
    {
      property = new ReposProperty(getEntityName(), BUSOBJ_DELTA_SUPPORT, 3,
                                   "Connector " + getEntityName());
      addProperty(property);
    }
    property.addAttribute(busObjName, 0, String.valueOf(isDeltaSupported));
  }

/**
 * Removes the attribute only in memory and raises isSupportedBOSpecDeleted. A missing property
 * raises not-found.
 */
public final void deleteSupportedBusObjSpec(String busObjName)
    throws RepositoryException
  {
    if (isTraceEnabled(4))
    {
      printTrace("Deleting supported business object " + busObjName + " from " + getEntityName());
    }

    ReposProperty property;
    try
    {
      property = getProperty(BUSOBJ_SUPPORTED_PROPERTY);
    }
    catch (RepositoryException re)
    {
      CxVector details = new CxVector(5);
      details.addElement("supported business object definition");
      details.addElement(busObjName);
      details.addElement("connector");
      details.addElement(getEntityName());
      throw new ReposEntityNotFoundException(
                                            msg.generateMsg(2106,
                                                            CxMsgFormat.XRD_ERROR,
                                                            details));
    }
    property.deleteAttribute(busObjName);
    isSupportedBOSpecDeleted = true;
  }

/**
 * No loaded properties, or no BusObjSpecSupported property, raises not-found.
 */
public final boolean isMapped(String busObjName)
    throws RepositoryException
  {
    if (properties == null)
    {
      CxVector details = new CxVector(5);
      details.addElement(msgPrefix + ": ");
      details.addElement("supported business object definition");
      details.addElement(busObjName);
      details.addElement("connector");
      details.addElement(getEntityName());
      throw new ReposEntityNotFoundException(
                                            msg.generateMsg(2101,
                                                            CxMsgFormat.XRD_ERROR,
                                                            details));
    }

    ReposProperty property;
    try
    {
      property = getProperty(BUSOBJ_SUPPORTED_PROPERTY);
    }
    catch (RepositoryException re)
    {
      CxVector details = new CxVector(5);
      details.addElement(msgPrefix + ": ");
      details.addElement("supported business object definition");
      details.addElement(busObjName);
      details.addElement("connector");
      details.addElement(getEntityName());
      throw new ReposEntityNotFoundException(
                                            msg.generateMsg(2101,
                                                            CxMsgFormat.XRD_ERROR,
                                                            details));
    }
    ReposAttribute attr = property.findAttribute(busObjName);
    // Boolean.valueOf makes "true" in any letter case give true, and anything else, including
    // null, give false; "TRUE" is mapped and "yes" is not.
    return Boolean.valueOf(attr.getAttributeValue()).booleanValue();
  }

/**
 * Same rule as isMapped, applied to DeltaSupport.
 */
public final boolean isDeltaSupported(String busObjName)
    throws RepositoryException
  {
    if (properties == null)
    {
      CxVector details = new CxVector(5);
      details.addElement(msgPrefix + ": ");
      details.addElement("delta supported for business object definition");
      details.addElement(busObjName);
      details.addElement("connector");
      details.addElement(getEntityName());
      throw new ReposEntityNotFoundException(
                                            msg.generateMsg(2101,
                                                            CxMsgFormat.XRD_ERROR,
                                                            details));
    }

    ReposProperty property;
    try
    {
      property = getProperty(BUSOBJ_DELTA_SUPPORT);
    }
    catch (RepositoryException re)
    {
      CxVector details = new CxVector(5);
      details.addElement(msgPrefix + ": ");
      details.addElement("delta support for business object definition");
      details.addElement(busObjName);
      details.addElement("connector");
      details.addElement(getEntityName());
      throw new ReposEntityNotFoundException(
                                            msg.generateMsg(2101,
                                                            CxMsgFormat.XRD_ERROR,
                                                            details));
    }
    ReposAttribute attr = property.findAttribute(busObjName);
    return Boolean.valueOf(attr.getAttributeValue()).booleanValue();
  }

/**
 * Lists the attribute names of BusObjSpecSupported. With no properties or no such property it
 * returns an empty enumeration instead of failing.
 */
public final Enumeration getSupportedBusObjSpecs()
    throws RepositoryException
  {
    if (properties == null)
      return new CxVector(1).elements();

    CxVector names = new CxVector();
    ReposProperty property;
    try
    {
      property = getProperty(BUSOBJ_SUPPORTED_PROPERTY);
    }
    catch (RepositoryException re)
    {
      return new CxVector(1).elements();
    }

    for (Enumeration e = property.getAttrEnumerator(false); e.hasMoreElements();)
    {
      names.addElement(((ReposAttribute)e.nextElement()).getAttributeName());
    }
    return names.elements();
  }

/**
 * Same list as a Vector, empty when nothing is loaded.
 */
public final Vector getSupportedBusObjSpecsVector()
    throws RepositoryException
  {
    if (properties == null)
      return new Vector(1);

    Vector names = new Vector();
    ReposProperty property;
    try
    {
      property = getProperty(BUSOBJ_SUPPORTED_PROPERTY);
    }
    catch (RepositoryException re)
    {
      return new Vector(1);
    }

    for (Enumeration e = property.getAttrEnumerator(false); e.hasMoreElements();)
    {
      names.addElement(((ReposAttribute)e.nextElement()).getAttributeName());
    }
    return names;
  }

/**
 * Business object names from DeltaSupport, empty when the property is absent.
 */
public final Enumeration getAllBusObjDeltaSupports()
    throws RepositoryException
  {
    if (properties == null)
      return new CxVector(1).elements();

    CxVector names = new CxVector();
    ReposProperty property;
    try
    {
      property = getProperty(BUSOBJ_DELTA_SUPPORT);
    }
    catch (RepositoryException re)
    {
      return new CxVector(1).elements();
    }

    for (Enumeration e = property.getAttrEnumerator(false); e.hasMoreElements();)
    {
      names.addElement(((ReposAttribute)e.nextElement()).getAttributeName());
    }
    return names.elements();
  }

/**
 * Maps each business object name to its delta support string. Returns null when no properties are
 * loaded, but an empty table when only the DeltaSupport property is missing, so callers see both
 * outcomes.
 */
public final Hashtable getDeltaSupports()
  {
    if (properties == null)
      return null;

    Hashtable deltaSupports = new Hashtable();
    ReposProperty property;
    try
    {
      property = getProperty(BUSOBJ_DELTA_SUPPORT);
    }
    catch (RepositoryException re)
    {
      return deltaSupports;
    }

    for (Enumeration e = property.getAttrEnumerator(false); e.hasMoreElements();)
    {
      ReposAttribute attr = (ReposAttribute)e.nextElement();
      deltaSupports.put(attr.getAttributeName(), attr.getAttributeValue());
    }
    return deltaSupports;
  }

/**
 * Finds the owners whose BusObjSpecSupported property lists this business object with value
 * "true", then those with "false"; mapped owners come first. Owners storing any other value are
 * not returned.
 */
public CxVector getAllConnsForBusObj(String busObjName)
    throws RepositoryException
  {
    ReposAttribute reposAttribute = new ReposAttribute();
    Enumeration mappedOwners = reposAttribute.getOwnerNames(3, BUSOBJ_SUPPORTED_PROPERTY, busObjName, "true");
    Enumeration unmappedOwners = reposAttribute.getOwnerNames(3, BUSOBJ_SUPPORTED_PROPERTY, busObjName, "false");

    CxVector connectors = new CxVector();
    while (mappedOwners.hasMoreElements())
    {
      connectors.addElement(mappedOwners.nextElement());
    }
    while (unmappedOwners.hasMoreElements())
    {
      connectors.addElement(unmappedOwners.nextElement());
    }
    return connectors;
  }

/**
 * Empty when nothing is loaded or the AssociatedMaps property is missing.
 */
public Enumeration getAllAssocMaps()
  {
    if (properties == null)
      return new CxVector(1).elements();

    CxVector assocMaps = new CxVector();
    ReposProperty property;
    try
    {
      property = getProperty(ASSOCIATED_MAPS_PROPERTY);
    }
    catch (RepositoryException re)
    {
      return new CxVector(1).elements();
    }

    for (Enumeration e = property.getAttrEnumerator(false); e.hasMoreElements();)
    {
      ReposAttribute attr = (ReposAttribute)e.nextElement();
      // For attribute M1 with value T and description D the entry is M1$T$D; a null description
      // appears as the text null through string concatenation.
      assocMaps.addElement(attr.getAttributeName() + MAP_NAME_TYPE_SEPARATOR
                           + attr.getAttributeValue() + MAP_NAME_TYPE_SEPARATOR
                           + attr.getDescription());
    }
    return assocMaps.elements();
  }

/**
 * Works in memory only; a null description uses the attribute overload without one.
 */
public final void addAssociatedMapWithDescription(String mapName, String mapValue, String description)
    throws RepositoryException
  {
    if (isTraceEnabled(2))
    {
      printTrace("Associating the map " + mapName + " to " + getEntityName());
    }

    ReposProperty property;
    try
    {
      property = getProperty(ASSOCIATED_MAPS_PROPERTY);
    }
    catch (RepositoryException re)
    {
      property = new ReposProperty(getEntityName(), ASSOCIATED_MAPS_PROPERTY, 3,
                                   "Connector " + getEntityName());
      addProperty(property);
    }

    if (description != null)
      property.addAttribute(mapName, 0, mapValue, description);
    else
      property.addAttribute(mapName, 0, mapValue);
  }

/**
 * A null session falls back to the in-memory method; otherwise the attribute is added through the
 * given session.
 */
public final void addAssociatedMapWithDescriptionAndPs(String mapName, String mapValue, String description, PersistentSession ps)
    throws RepositoryException
  {
    if (ps == null)
    {
      addAssociatedMapWithDescription(mapName, mapValue, description);
      return;
    }

    if (isTraceEnabled(2))
    {
      printTrace("Associating the map " + mapName + " to " + getEntityName());
    }

    ReposProperty property;
    try
    {
      property = getProperty(ASSOCIATED_MAPS_PROPERTY);
    }
    catch (RepositoryException re)
    {
      property = new ReposProperty(getEntityName(), ASSOCIATED_MAPS_PROPERTY, 3,
                                   "Connector " + getEntityName());
      addProperty(property);
    }

    if (description != null)
      property.addAttribute(ps, mapName, 0, mapValue, description);
    else
      property.addAttribute(ps, mapName, 0, mapValue);
  }

/**
 * Like addAssociatedMapWithDescriptionAndPs without a description, and with no fallback for a null
 * session.
 */
public final void addAssociatedMap(String mapName, String mapValue, PersistentSession ps)
    throws RepositoryException
  {
    if (isTraceEnabled(2))
    {
      printTrace("Associating the map " + mapName + " to " + getEntityName());
    }

    ReposProperty property;
    try
    {
      property = getProperty(ASSOCIATED_MAPS_PROPERTY);
    }
    catch (RepositoryException re)
    {
      property = new ReposProperty(getEntityName(), ASSOCIATED_MAPS_PROPERTY, 3,
                                   "Connector " + getEntityName());
      addProperty(property);
    }
    property.addAttribute(ps, mapName, 0, mapValue);
  }

/**
 * Opens a session, delegates, then releases it. Because the session passed on is non-null, the
 * overload does not release it.
 */
public final void deleteAssociatedMap(String mapName)
    throws RepositoryException
  {
    PersistentSession ps = getConnection();
    deleteAssociatedMap(mapName, ps);
    ps.release();
  }

/**
 * Removes the named map attribute when both the property and the attribute exist, and does nothing
 * otherwise. A session opened here because ps was null is released in finally.
 */
public final void deleteAssociatedMap(String mapName, PersistentSession ps)
    throws RepositoryException
  {
    boolean ownSession = false;

    if (isTraceEnabled(4))
    {
      printTrace("Deleting associated map " + mapName + " from " + getEntityName());
    }

    ReposProperty property;
    try
    {
      property = getPropertyIgnoreNotFound(ASSOCIATED_MAPS_PROPERTY);
    }
    catch (RepositoryException re)
    {
      CxVector details = new CxVector(5);
      details.addElement("associated map");
      details.addElement(mapName);
      details.addElement("connector");
      details.addElement(getEntityName());
      throw new ReposEntityNotFoundException(
                                            msg.generateMsg(2106,
                                                            CxMsgFormat.XRD_ERROR,
                                                            details));
    }

    if (ps == null)
    {
      ps = getConnection();
      ownSession = true;
    }

    try
    {
      if (property != null)
        property.deleteAttributeIgnoreNotFound(mapName, ps);
    }
    finally
    {
      if (ownSession)
        ps.release();
    }
  }

/**
 * Empty enumeration when no mapping objects are loaded.
 */
public Enumeration getAllMercMappings()
  {
    CxVector empty = new CxVector(0);
    if (maps == null)
      return empty.elements();
    return maps.elements();
  }

/**
 * Creates the table on first use and reports an error when a mapping with the same entity name is
 * already present.
 */
public void addMapping(ReposMercMap aMap)
    throws RepositoryException
  {
    if (maps == null)
      maps = new Hashtable(REPOS_DEFAULT_HASH_TABLE_SIZE);

    if (maps.put(aMap.getEntityName(), aMap) != null)
    {
      throw new RepositoryException(
                                   msg.generateMsg(2107,
                                                   CxMsgFormat.XRD_ERROR,
                                                   getEntityName() + ":",
                                                   "Mercator map meta-data",
                                                   aMap.getEntityName()));
    }
  }

/**
 * Removes the mapping from memory, then deletes it in the repository on a separate session
 * released on every path. A missing table or entry raises not-found.
 */
public final void deleteMapping(String mapName)
    throws RepositoryException
  {
    if (isTraceEnabled(4))
    {
      printTrace("Deleting mapping " + mapName + " from " + getEntityName());
    }

    if (maps == null)
    {
      CxVector details = new CxVector(5);
      details.addElement("mapping");
      details.addElement(mapName);
      details.addElement("connector");
      details.addElement(getEntityName());
      throw new ReposEntityNotFoundException(
                                            msg.generateMsg(2109,
                                                            CxMsgFormat.XRD_FATAL,
                                                            details));
    }

    // See if the mapping exists
    ReposMercMap deletedMap = (ReposMercMap)maps.remove(mapName);
    if (deletedMap == null)
    {
      CxVector details = new CxVector(5);
      details.addElement("mapping");
      details.addElement(mapName);
      details.addElement("connector");
      details.addElement(getEntityName());
      throw new ReposEntityNotFoundException(
                                            msg.generateMsg(2109,
                                                            CxMsgFormat.XRD_FATAL,
                                                            details));
    }

    PersistentSession ps = getConnection();
    try
    {
      deletedMap.delete(ps);
      ps.release();
    }
    catch (RepositoryException re)
    {
      ps.release();
      throw re;
    }
    catch (Exception e)
    {
      CxVector details = new CxVector(5);
      ps.release();
      details.addElement("mapping");
      details.addElement(mapName);
      details.addElement("connector");
      details.addElement(getEntityName());
      throw new RepositoryException(
                                   msg.generateMsg(2120,
                                                   CxMsgFormat.XRD_FATAL,
                                                   details));
    }
  }

/**
 * Copies every property except BusObjSpecSupported into a new vector.
 */
public final Enumeration getAllProperties() 
    {
        CxVector info = new CxVector();
      Enumeration e;

        if (properties == null)
            return info.elements();

      for (e = properties.elements(); e.hasMoreElements();)
      {
            ReposProperty property =
                (ReposProperty)e.nextElement();

            // Skip pseudo-property
            if (property.getEntityName().equals(BUSOBJ_SUPPORTED_PROPERTY))
            {
                continue;
            }
            info.addElement(property);
      }
        return info.elements();
      }


  /**
   * Resource lookups use this connector's name with the owner type string "3", as do the other
   * resource calls in this class.
   */
  public final ResourceInfo[] getAllResources()
    throws RepositoryException
  {
    return ReposResource.getAllResourceInfoForOwner(getEntityName(), Integer.toString(3));
  }

  /**
   * Creates the resource handle and loads its value from the repository.
   */
  public final ReposResource getResource(String aResourceName)
    throws RepositoryException 
  {
    ReposResource    aReposResource = getEmptyResource(aResourceName);
    aReposResource.retrieveValue();
    return aReposResource;
        
  }

/**
 * Returns a handle for the named resource of this connector; no retrieval call is made.
 */
public final ReposResource getEmptyResource(String aResourceName)
    throws RepositoryException 
  {
    ReposResource aReposResource = null; 
    aReposResource = new ReposResource(aResourceName, getEntityName(), Integer.toString(3));
    return aReposResource; 
  }

/**
 * Deletes every resource owned by this connector on the caller's session.
 */
public void deleteAllResources(PersistentSession ps)
      throws RepositoryException, PersistentSessionException
  {
     ReposResource  rs = new ReposResource();
     for (Enumeration e = (rs.retrieveResourcesForOwner(ps, getEntityName(), Integer.toString(3))).elements(); e.hasMoreElements();)
     {
         rs = (ReposResource)e.nextElement();
         rs.delete(ps);
   }  
  }

/**
 * Writes the isConfigured value for a runtime status through updateState, following the case
 * labels: active to ACTIVE, quiescing to INACTV, paused to PAUSED, unavailable to UNAVAL. Once the
 * session is obtained it is released on every path, and failures surface as
 * StatePersistenceException.
 */
public void persistStateChange(int status) throws StatePersistenceException
  {
      PersistentSession ps = null;
      CxVector args = null;
      
      args = new CxVector(2);
      ps = null;

     // Change the state in the repository via an update statement
      try 
      {
          ps = EngineGlobals.getPersistentSession(2);
      }
      catch (InterchangeExceptions e)
      {
          throw new StatePersistenceException(CxContext.msgs.generateMsg(e.getMessage(),
                                                                         CxMsgFormat.XRD_ERROR));
      }

      switch (status)
      {
          // Active
        case 4 :
          {
              args.addElement(ACTIVE_CONN_STATE);
              args.addElement(getEntityName());
              try
              {
                  updateState(ps, args);
            }
                catch (RepositoryException re)
            {
                    ps.release();
                    throw new StatePersistenceException(CxContext.msgs.generateMsg(
                        re.getMessage(), CxMsgFormat.XRD_ERROR));
            }
                break;
        }

          // Quiescing
        case 6 :
          {
              args.addElement(INACTIVE_CONN_STATE);
              args.addElement(getEntityName());
              try
              {
                  updateState(ps, args);
        }
                catch (RepositoryException re)
        {
                    ps.release();
                    throw new StatePersistenceException(CxContext.msgs.generateMsg(
                        re.getMessage(), CxMsgFormat.XRD_ERROR));
        }
                break;
      }
        // Paused
      case 8 :
        {
              args.addElement(PAUSED_CONN_STATE);
              args.addElement(getEntityName());
      try
      {
                  updateState(ps, args);
      }
                catch (RepositoryException re)
              {
                    ps.release();
                    throw new StatePersistenceException(CxContext.msgs.generateMsg(
                        re.getMessage(), CxMsgFormat.XRD_ERROR));
    }
                break;
        }

          // Unavailable
	    case 10 :
          {
              args.addElement(UNAVAIL_CONN_STATE);
              args.addElement(getEntityName());
      try
      {
                  updateState(ps, args);
      }
                catch (RepositoryException re)
      {
                    ps.release();
                    throw new StatePersistenceException(CxContext.msgs.generateMsg(
                        re.getMessage(), CxMsgFormat.XRD_ERROR));
      }
                break;
          }

	    // Any other status writes nothing, and the session is still released below.
	    default : break;
      }

        ps.release();
        ps = null;
        args = null;
    }


/**
 * Pushes the supported business object list to the running connector only when it changed. A
 * connector the engine does not know is ignored, and both flags are cleared whenever the method
 * completes.
 */
public void updateBusObjManager()
    throws RepositoryException, CxEngineObjectNotFound
  {
      if (isSupportedBOSpecAdded || isSupportedBOSpecDeleted)
    {
          // Get the server
          Engine engine = EngineGlobals.getEngine();
          try
          {
              // Call connector to update its business object list
              engine.getConnector(getEntityName()).updateSupportedBOSpecList(this);
      }
      catch (CxEngineObjectNotFound ce)
      {
              // No connector to update
          }
      }

    // Reset flags
    isSupportedBOSpecAdded = false;
    isSupportedBOSpecDeleted = false;
  }

public String getConfiguredStatus()
  {
    return configuredStatus;
  }

/**
 * These setters mark dirty so that updateAlreadyInTransaction rewrites the table row.
 */
public void setConfiguredStatus(String value)
  {
    configuredStatus = value;
    dirty = true;
  }

public final String getListenQueue()
  {
    return listenQueue;
  }

public final void setListenQueue(String value)
  {
    listenQueue = value;
    dirty = true;
  }

public final String getSendQueue()
  {
    return sendQueue;
  }

public final void setSendQueue(String value)
  {
    sendQueue = value;
    dirty = true;
  }

public final int getMaxTranLevelSupported()
  {
    return maxTranLevelSupported;
  }

public final void setMaxTranLevelSupported(int value)
  {
    maxTranLevelSupported = value; 
    dirty = true;
  }

public final boolean getIsNewObject()
  {
    return isNewObject;
  }
  
/**
 * Does not set dirty; it only switches write between insert and update.
 */
public final void setIsNewObject(boolean isNew)
  {
    isNewObject = isNew;
  }

  /**
   * Null when no property document is held.
   */
  public final String getXMLPropertyString()
  {
      return (m_configInfo != null ? m_configInfo.getXMLDoc() : null);
  }

  public final String getXMLReposString()
  {
      return (mReposInfo != null ? mReposInfo.getXMLDoc() : null);
      }

  /**
   * Builds the full connector document to save from a base model: xmlConnectorModel, or a new one.
   * The base gets a fresh header, install ID, current supported business objects, maps, resources
   * and state, any staged messaging section, and the properties parsed from the handler's
   * document. Returns null when the handler has no document; when xmlConnectorModel exists, it is
   * modified in place.
   */
  protected CxPropertyXMLDocHandler convertToGrandScheme(CxPropertyXMLDocHandler cxPropXMLDocHandler)
  {
  	String strPropertyXML = null;
    strPropertyXML = cxPropXMLDocHandler.getXMLDoc();
	if (strPropertyXML == null) return (null);

	com.ibm.btools.entity.Connector.Connector_2 localConnector_2 = xmlConnectorModel == null ? getNewModelConnector() : xmlConnectorModel;

    // A fresh header replaces any old one, so only the name and version set here survive;
    // getEntityVersion must be non-null at this point.
    localConnector_2.maxTranLevel = null;
    ((com.ibm.btools.entity.CWTypeLibrary.baseComponent)localConnector_2).header = new com.ibm.btools.entity.CWTypeLibrary.header();
    
    ((com.ibm.btools.entity.CWTypeLibrary.baseComponent)localConnector_2).header.installID  = null;
    ((com.ibm.btools.entity.CWTypeLibrary.baseComponent)localConnector_2).setHeader(this.getEntityName(), this.getEntityVersion().toString());

  	((XmlEntity)localConnector_2.ConfigurationInfo.name).setValue(this.getEntityName());
    
    if (localConnector_2.ConfigurationInfo.installID == null) localConnector_2.ConfigurationInfo.installID = new PrimitiveXmlObject();
    
    // The handler's key is preferred. Otherwise the configuration file key is used, and a failure
    // to read it is only logged.
    if (cxPropXMLDocHandler.getKey() != null) {
    	((XmlEntity)localConnector_2.ConfigurationInfo.installID).setValue(cxPropXMLDocHandler.getKey());
	  } else {
		try
		{
	      String value = CxContext.config.getFileKey(false);
				
    	    ((XmlEntity)localConnector_2.ConfigurationInfo.installID).setValue(value);  
  		} catch (Exception e) {
    		CxContext.log.logMsg(e.getMessage());
  		} 
     }

  	populateModelBos(localConnector_2.supportedBusinessObjects);
  	populateModelMaps(localConnector_2.associatedMaps);
  	populateModelResources(localConnector_2.resources);

  	// Passing null states makes the state come from configuredStatus.
  	populateModelConfigurationState(localConnector_2.ConfigurationState, (CxVector)null);

  	// use the messaging section prepared during migration, if any
    if (localMessaging != null)  {
		// Used once and then cleared, so only the first save after migration receives it.
		localConnector_2.MESSAGING = localMessaging;
        localMessaging = null;
    } 

    com.ibm.btools.entity.CWTypeLibrary.configProperties localConfigProperties  = null;
    XmlSerializer tempSerializer = null;

    tempSerializer = new XmlSerializer();
    StringWriter sw = new StringWriter();
    localConfigProperties = new com.ibm.btools.entity.CWTypeLibrary.configProperties();
    try 
    {
  		// The handler's property text is parsed into a new properties element, which then replaces
  		// the model's properties section.
  		tempSerializer.deserialize(new ByteArrayInputStream(strPropertyXML.getBytes("UTF-8")),
  										localConfigProperties);
	} catch (UnsupportedEncodingException ex) {
		CxContext.log.logMsg(ex);
	}

    (new XmlSerializer()).serialize(localConfigProperties, new StringWriter());

    localConnector_2.properties = localConfigProperties;

    (new XmlSerializer()).serialize(localConnector_2, sw);

    CxPropertyXMLDocHandler newDocHandler = null;
    try
    {
      newDocHandler = new CxPropertyXMLDocHandler("Connector", getEntityName(),
    			sw.toString());
      // The new handler carries the same install ID as its key.
      if (localConnector_2.ConfigurationInfo.installID!=null)
      newDocHandler.setKey(((XmlEntity)localConnector_2.ConfigurationInfo.installID).getValue());
    }
    catch (XMLException e) 
	{       
		CxContext.log.logMsg(e);
  }
     
       // At trace level 6 the whole document is printed.
       if (isTraceEnabled(6))
       printTrace("Done converting to new schema, doc " + newDocHandler.getXMLDoc());

    return (newDocHandler);
  }
    
    /**
     * This method initializes the ContainerConfig
   *
     * @return String : containing the container configurations XML
     * @exception ICwServerException
     */
    public String toXML() throws ICwServerException
    {
        // Reads the stored connector document, not the in-memory state, and wraps it in a
        // ContainerConfig element, the form that initFromXML accepts. A connector with no stored
        // document yields the default model from getNewModelConnector.
        try {
            CxPropertyXMLDocHandler localCxPropertyXMLDocHandler = null;
            localCxPropertyXMLDocHandler = new CxPropertyXMLDocHandler("Connector", getEntityName());

            com.ibm.btools.entity.Connector.Connector_2 localConnector_2 = getNewModelConnector();
    	    final XmlSerializer localXmlSerializer = new XmlSerializer();

            if (localCxPropertyXMLDocHandler != null)
            {
				  String strPropertyXML = localCxPropertyXMLDocHandler.getXMLDoc();
				  if (strPropertyXML != null)
				localXmlSerializer.deserialize(new ByteArrayInputStream(strPropertyXML.getBytes("UTF8")), localConnector_2);
            }

            com.ibm.btools.entity.Connector.ContainerConfig localContainerConfig = new com.ibm.btools.entity.Connector.ContainerConfig();
            ((XmlEntity)localContainerConfig).setName("ContainerConfig");

            localContainerConfig.ConnectorConfig = localConnector_2;

			final XmlSerializer localXmlSerializer2 = new XmlSerializer();
			final StringWriter localStringWriter2 = new StringWriter();

            localXmlSerializer2.serialize(localContainerConfig, localStringWriter2);
            return localStringWriter2.toString();
		}
        catch (InterchangeExceptions localInterchangeExceptions)
        {
            throw new ICwServerException(localInterchangeExceptions.getLocalizedMessage(), 0, 7, 0);
		}
        catch (UnsupportedEncodingException localUnsupportedEncodingException)
		{
            throw new ICwServerException(localUnsupportedEncodingException.getLocalizedMessage(), 0, 7, 0);
		}   
	}

	/**
	 * Creates an empty connector model with no transaction level and no header install ID.
	 */
	protected com.ibm.btools.entity.Connector.Connector_2 getNewModelConnector()
	{
		com.ibm.btools.entity.Connector.Connector_2 conn = new com.ibm.btools.entity.Connector.Connector_2();
		((XmlEntity)conn).setName("ConnectorConfig");
    	conn.maxTranLevel = null;
	    if (((com.ibm.btools.entity.CWTypeLibrary.baseComponent)conn).header != null)
	    	((com.ibm.btools.entity.CWTypeLibrary.baseComponent)conn).header.installID = null;

		// Each section is initialised, so the populate methods can add to it without null checks
		// on the section itself.
		conn.initializeScalar("ConfigurationInfo");
	    conn.initializeScalar("supportedBusinessObjects");
	    conn.initializeScalar("resources");
	    conn.initializeScalar("associatedMaps");
	    conn.initializeScalar("LOGGING");
	    conn.initializeScalar("TRACING");
	    conn.initializeScalar("MESSAGING");
	    conn.initializeScalar("DATAHANDLERS");
	    conn.initializeScalar("ConfigurationState");

		// Log and trace mirroring to standard output are switched on when those elements exist.
		if (conn.LOGGING != null && conn.LOGGING.MIRROR_LOG_TO_STDOUT != null)
			((XmlEntity)conn.LOGGING.MIRROR_LOG_TO_STDOUT).setBoolValue(true);

		if (conn.TRACING != null && conn.TRACING.MIRROR_TRACE_TO_STDOUT != null)
			((XmlEntity)conn.TRACING.MIRROR_TRACE_TO_STDOUT).setBoolValue(true);
		
		return(conn);				  
	}

	/**
	* This method retrieves the dependent component list invoking methods for each specific component type as required.
	* @return Set : Set of ComponentDescriptor objects that are dependants of this object
	* @exception RepositoryException if the contents cannot be retrieved properly
	*/
	public Set getDirectDependentKeys() throws RepositoryException
	{
		// Collects the collaborations that bind this connector, plus its schedule entries.
		Set dependents = new HashSet();
		Enumeration names = null;
		ReposScheduleEntry rsObj = null;
		ReposBusinessObjectReference rboObj = null;

		rboObj = new ReposBusinessObjectReference();
		names = rboObj.getCollaborationNamesForBinder(getComponentName());
		dependents.addAll(RepositoryEntity.createComponentDescriptorKeys(reposCollaborationClass==null? (reposCollaborationClass = loadClass("Server.RepositoryServices.ReposCollaboration")): reposCollaborationClass, names));
		rsObj = new ReposScheduleEntry();
		RepositoryEntity.addEnumToASet(dependents, rsObj.getScheduleEntries(3, getComponentName()));

		return dependents;
	}

	/**
	* This method retrieves the prerequisite component list invoking methods for each specific component type as required.
	* @return Set : Set of ComponentDescriptor objects that are prerequisites for this object.
	* @exception RepositoryException if the contents cannot be retrieved properly
	*/
	public Set getDirectPrerequisiteKeys() throws RepositoryException
	{
		// Collects the business object specifications and native map definitions this connector
		// depends on, taken from the BusObjSpecSupported and AssociatedMaps attributes.
		Set prereqs = new HashSet();
		ReposAttribute reposAttribute = new ReposAttribute();
		Enumeration names = reposAttribute.getDependedComponentNames(getComponentName(), 3, BUSOBJ_SUPPORTED_PROPERTY);

		while (names.hasMoreElements())
		{
			String name = (String)names.nextElement();
			prereqs.add(new ReposComponentKey((reposBusObjSpecificationClass==null? (reposBusObjSpecificationClass = loadClass("Server.RepositoryServices.ReposBusObjSpecification")): reposBusObjSpecificationClass), name));
		}

		names = reposAttribute.getDependedComponentNames(getComponentName(), 3, ASSOCIATED_MAPS_PROPERTY);
		while (names.hasMoreElements())
		{
			String name = (String)names.nextElement();
			prereqs.add(new ReposComponentKey((reposNativeMapDefinitionClass==null? (reposNativeMapDefinitionClass = loadClass("Server.RepositoryServices.ReposNativeMapDefinition")): reposNativeMapDefinitionClass), name));
		}
		return prereqs;
	}

	/**
	 * Looks for this object in the Event Table, and returns true if entries occur there.
	 * @return Boolean : true if there are events for this connector.
	 * @exception RepositoryException if there is a problem.
	 */
	public Boolean isInUse() throws RepositoryException
	{
		// True only when the event count recorded for this connector is positive.
		PersistentBusObjState rbo = new PersistentBusObjState();
		int eventCount;

		try 
		{
			eventCount = rbo.getEventCountForOwnerForStatus(-1, getEntityName());
		}
		catch (PersistentBusObjStateException pobex) 
		{
			throw new RepositoryException(pobex.getExceptionObject());
		}

	    return ((eventCount > 0) ? Boolean.TRUE : Boolean.FALSE);
	}

	/**
	 * Returns the component descriptor of the named connector.
	 * @param name String
	 * @return ComponentDescriptor
	 * @exception RepositoryException if the connector cannot be retrieved
	 */
	public ComponentDescriptor getAComponentDescriptor(String name) throws RepositoryException
	{
		// retrieve(name) returns a ReposConnector, which serves as the component descriptor.
		return this.retrieve(name);
	}

    /**
     * Creates the state element when it is absent, then fills it.
     */
    public void populateModelConfigurationState(com.ibm.btools.entity.CWTypeLibrary.configuration aConfiguration, CxVector states)
	{
    if (aConfiguration == null) return;

	if (aConfiguration.state == null) {
    	aConfiguration.state = new com.ibm.btools.entity.CWTypeLibrary.state();
    }

	populateModelConfiguredState(aConfiguration.state, states);
    }

	/**
	 * The state comes from states when given, taking the first element not equal to the connector
	 * name ignoring case, and from configuredStatus otherwise.
	 */
	public void populateModelConfiguredState(com.ibm.btools.entity.CWTypeLibrary.state aState, CxVector states)
	{
    if (aState == null) return;

   	String stateString = this.getConfiguredStatus();

	if (states != null) {

		Object [] ar = states.toArray();
		if (ar != null) {
  			for (int i = 0; i < ar.length; i++) {
    			if (!((String)ar[i]).equalsIgnoreCase(getEntityName())) {
	    			stateString = (String)ar[i];
	    			break;
                }
		    }
        }
    }

     // ACTIVE and UNAVAL are written as active, INACTV as inactive, PAUSED as paused, and anything
     // else as unknown; for states [PAUSED, C1] on connector C1 the element becomes paused.
     if (stateString.equalsIgnoreCase(ACTIVE_CONN_STATE))   
         ((XmlEntity)aState).setValue("active");
     else if (stateString.equalsIgnoreCase(INACTIVE_CONN_STATE))
         ((XmlEntity)aState).setValue("inactive");
     else if (stateString.equalsIgnoreCase(PAUSED_CONN_STATE))
         ((XmlEntity)aState).setValue("paused");
     else if (stateString.equalsIgnoreCase(UNAVAIL_CONN_STATE))
         ((XmlEntity)aState).setValue("active");
     else
        ((XmlEntity)aState).setValue("unknown");
    }

	/**
	 * A missing configuration section defaults to ACTIVE.
	 */
	public void configureConfigurationState(com.ibm.btools.entity.CWTypeLibrary.configuration aConfiguration)
	{
	  if (aConfiguration == null) {  
        setConfiguredStatus("ACTIVE");
      	return;
    }
	  configureConfiguredState(aConfiguration.state);
    }

	/**
	 * Reverse mapping, ignoring case: active, inactive and paused become the state constants, and
	 * a missing element or any other text gives ACTIVE. So Paused becomes PAUSED and disabled
	 * becomes ACTIVE.
	 */
	public void configureConfiguredState(com.ibm.btools.entity.CWTypeLibrary.state aState)
	{
	  if (aState == null) { 
         setConfiguredStatus("ACTIVE");
        return;
    }

      if (((XmlEntity)aState).getValue().equalsIgnoreCase("active"))   
         setConfiguredStatus(ACTIVE_CONN_STATE);
      else if (((XmlEntity)aState).getValue().equalsIgnoreCase("inactive"))
         setConfiguredStatus(INACTIVE_CONN_STATE);
      else if (((XmlEntity)aState).getValue().equalsIgnoreCase("paused"))
         setConfiguredStatus(PAUSED_CONN_STATE);
      else
         setConfiguredStatus(ACTIVE_CONN_STATE);
	}

    /**
     * Rebuilds the resources section of the stored connector document from info, makes the result
     * xmlConnectorModel and saves it as an update. With no document held nothing changes; any
     * failure becomes an update error.
     */
    public void updateResourcesInXmlDoc(PersistentSession ps, ResourceInfo[] info) throws RepositoryException
    {
    String xmlDoc = null;
    if (mReposInfo == null) {
    	return;
    }
	xmlDoc = mReposInfo.getXMLDoc();
	  
  	if (xmlDoc == null || xmlDoc.length() <= 0) return;

     	com.ibm.btools.entity.Connector.Connector_2 item = null;
    
    try 
    {
        item = new com.ibm.btools.entity.Connector.Connector_2();
    	(new XmlSerializer()).deserialize(new ByteArrayInputStream(xmlDoc.getBytes("UTF8")), item);

      com.ibm.btools.entity.Connector.resources resourcesSec = null;
      XmlObjectVector resourcesVec = new XmlObjectVector(resourceClass==null? (resourceClass = loadClass("com.ibm.btools.entity.CWTypeLibrary.resource")): resourceClass);
      com.ibm.btools.entity.CWTypeLibrary.resource aRes = null;
      
      for (int i = 0; i < info.length ; i++) {
      	 ResourceInfo ri = info[i];

	     resourcesSec = item.resources;
         aRes = new com.ibm.btools.entity.CWTypeLibrary.resource();
    
         ((XmlEntity)aRes.name).setValue(ri.resourceName);
         ((XmlEntity)aRes.count).setIntValue(ri.resourceValue); 
    
         com.ibm.btools.entity.CWTypeLibrary.resourceAllocation aResAlloc = null;
         XmlObjectVector resAllocVec = null;
         ResourceAllocationInfo[] allocs = ri.resAllocInfo;

         resAllocVec = new XmlObjectVector(resourceAllocationClass==null? (resourceAllocationClass = loadClass("com.ibm.btools.entity.CWTypeLibrary.resourceAllocation")): resourceAllocationClass);

         for (int j = 0; j < allocs.length; j++) {
    	   aResAlloc = new com.ibm.btools.entity.CWTypeLibrary.resourceAllocation();
	       
           ((XmlEntity)aResAlloc.minimum).setIntValue(allocs[j].resourceMinAllocValue);
           ((XmlEntity)aResAlloc.maximum).setIntValue(allocs[j].resourceMaxAllocValue);
           ((XmlEntity)aResAlloc.className).setValue(allocs[j].resourceClassName);
           ((XmlEntity)aResAlloc.tag).setValue(allocs[j].resourceTag);
	    
           resAllocVec.add(aResAlloc);
	     }
	     aRes.allocation = resAllocVec;
	     resourcesVec.add(aRes);
       }
    	   // The whole resource list is replaced, so resources missing from info disappear from
    	   // the document.
    	   resourcesSec.resource = resourcesVec;

    	   xmlConnectorModel = item;

    	   XmlSerializer serializer = new XmlSerializer();
           StringWriter sw = new StringWriter();
           serializer.serialize(item, sw);

           mReposInfo = new CxPropertyXMLDocHandler("Connector", getEntityName(),sw.toString() );
           mReposInfo.resetIsNew();
           mReposInfo.save(ps);
    } 
    catch (Exception e)
    {
          CxVector details = new CxVector(4);
          details.addElement("connector");
          details.addElement(getEntityName());
          details.addElement(e.getMessage());

          throw new RepositoryException(
                                       msg.generateMsg(
                                                      2116,
                                                      CxMsgFormat.XRD_ERROR,
                                                      details));
    }
    }

    /**
     * Rewrites only the state in the stored document from cv and saves it as an update. With no
     * document held nothing changes.
     */
    public void updateStateInXmlDoc(PersistentSession ps, CxVector cv) throws RepositoryException
    {
    String xmlDoc = null;
    if (mReposInfo == null) {
    	return;
    }
    xmlDoc = mReposInfo.getXMLDoc();
	  
    if (xmlDoc == null || xmlDoc.length() <= 0) return;

     	com.ibm.btools.entity.Connector.Connector_2 item = new com.ibm.btools.entity.Connector.Connector_2();
    
    try 
    {
        item = new com.ibm.btools.entity.Connector.Connector_2();
    	(new XmlSerializer()).deserialize(new ByteArrayInputStream(xmlDoc.getBytes("UTF8")), item);
    	  
        populateModelConfigurationState(item.ConfigurationState, cv);
     	  	
    	XmlSerializer serializer = new XmlSerializer();
        StringWriter sw = new StringWriter();
        serializer.serialize(item, sw);

        mReposInfo = new CxPropertyXMLDocHandler("Connector", getEntityName(),sw.toString() );
        mReposInfo.resetIsNew();
        mReposInfo.save(ps);
    } 
    catch (Exception e)
    {
          CxVector details = new CxVector(4);
          details.addElement("connector");
          details.addElement(getEntityName());
          details.addElement(e.getMessage());

          throw new RepositoryException(
                                       msg.generateMsg(
                                                      2116,
                                                      CxMsgFormat.XRD_ERROR,
                                                      details));
    }
  }

/**
 * Replaces the associated maps section of mReposInfo in memory only; nothing is saved here.
 */
public void updateAssocMapsInXmlDoc(com.ibm.btools.entity.Connector.associatedMaps aMaps) throws RepositoryException
{
    String xmlDoc = null;

    xmlDoc = mReposInfo.getXMLDoc();
	  
  	if (xmlDoc == null || xmlDoc.length() <= 0) return;

     	com.ibm.btools.entity.Connector.Connector_2 item = new com.ibm.btools.entity.Connector.Connector_2();
    
    try 
    {
        item = new com.ibm.btools.entity.Connector.Connector_2();
    	(new XmlSerializer()).deserialize(new ByteArrayInputStream(xmlDoc.getBytes("UTF8")), item);
    	  
    	item.associatedMaps = aMaps;
    	  	
    	XmlSerializer serializer = new XmlSerializer();
        StringWriter sw = new StringWriter();
        serializer.serialize(item, sw);

    	mReposInfo = new CxPropertyXMLDocHandler("Connector", getEntityName(),sw.toString() );
    } 
    catch (Exception e)
    {
          CxVector details = new CxVector(4);
          details.addElement("connector");
          details.addElement(getEntityName());
          details.addElement(e.getMessage());

          throw new RepositoryException(
                                       msg.generateMsg(
                                                      2116,
                                                      CxMsgFormat.XRD_ERROR,
                                                      details));
    }
}


    /**
     * Saves each staged resource, then clears the array so a later write does not save them again.
     */
    public void writeXmlResources(PersistentSession ps) throws RepositoryException
    {
    if (xmlResourceToSave == null)  return;
    
    if (xmlResourceToSave.length <= 0)  return;
    
    for (int i=0; i < xmlResourceToSave.length; i ++)  {
    	convertResourceInfoAndSave(xmlResourceToSave[i], ps);
    }
    xmlResourceToSave = null;
  }

/**
 * Inserts or updates one resource on the caller's session. When it already exists, the value is
 * reset and the allocations are marked dirty and not new, so they are updated rather than
 * inserted.
 */
public void convertResourceInfoAndSave(ResourceInfo aResourceInfo, PersistentSession ps) throws RepositoryException
    {
    ReposResource reposResource = new ReposResource(aResourceInfo.resourceName, getEntityName(), Integer.toString(3), aResourceInfo.resourceValue);
    boolean updateExisting = reposResource.exists(ps);

    if (updateExisting)   {
       reposResource.setResourceValue(aResourceInfo.resourceValue);
    }
    
	int lengthPool = aResourceInfo.resAllocInfo.length;
    ReposResourcePoolAllocation[] allocations = new ReposResourcePoolAllocation[lengthPool];
	int i=0;
	for (i=0; i<lengthPool; i++) {
        allocations[i] = new ReposResourcePoolAllocation(aResourceInfo.resourceName, getEntityName(), Integer.toString(3), aResourceInfo.resAllocInfo[i].resourceClassName, aResourceInfo.resAllocInfo[i].resourceMinAllocValue, aResourceInfo.resAllocInfo[i].resourceMaxAllocValue);
        if (updateExisting) {
           allocations[i].dirty = true;
		   allocations[i].setIsNewObject(false);
        }
    }
	reposResource.setResourcePoolAllocations(allocations);
    reposResource.update(ps);
  }  

/**
 * Each default is added only when its list is empty, taking the value from the messaging section
 * of the configuration, or a built-in default when that is missing.
 */
public void populateDefaultMessagingSection(com.ibm.btools.entity.Connector.messaging aMessagingSection)
  {
    if (aMessagingSection == null) return;

    populateDefaultHostName(aMessagingSection);
    populateDefaultMessagingType(aMessagingSection);
    populateDefaultPort(aMessagingSection);
    populateDefaultQueueManager(aMessagingSection);
    populateDefaultChannel(aMessagingSection);
  }
  
/**
 * The host name comes from configuration, then the local machine name, then localhost.
 */
public void populateDefaultHostName(com.ibm.btools.entity.Connector.messaging aMessagingSection)
  {
    if (aMessagingSection == null) return;
	if (aMessagingSection.HOST_NAME != null && aMessagingSection.HOST_NAME.size() > 0) return;

    String hostName = "localhost"; 
    boolean foundConfig = true;

    try
    {
      hostName = CxContext.config.getAttrValue(CxConfig.MESSAGING_SECTION,
                                                     CxConfig.HOST_NAME);
    }
    catch (CxConfigException ce)
    {
      foundConfig = false;
    }

    if (!foundConfig)
    {
      // Obtain from the local runtime environment
      try
      {
          hostName = InetAddress.getLocalHost().getHostName();
      }
      catch (Exception e)
      {
           //Use the default fallback value
      }
    }

     try
     {
       // Nothing is added when the model has no HOST_NAME list; an error while adding is only
       // logged.
       if (aMessagingSection.HOST_NAME != null)
       {
         XmlObject aNameElement = new nameElement();
         aNameElement.setElementValue(hostName);   
         aMessagingSection.HOST_NAME.add(aNameElement);
    }
  }
    catch (Exception e) 
    {
      CxContext.log.logMsg(e.getMessage());
    } 

  }
  
/**
 * Fills MESSAGING_TYPE when empty, from configuration or the built-in default.
 */
public void populateDefaultMessagingType(com.ibm.btools.entity.Connector.messaging aMessagingSection)
  {
    if (aMessagingSection == null) return;

	if (aMessagingSection.MESSAGING_TYPE != null && aMessagingSection.MESSAGING_TYPE.size() > 0) return;

    String type = "MQSERIES";
    try
    {
      type = CxContext.config.getAttrValue(CxConfig.MESSAGING_SECTION,
                                               CxConfig.MESSAGING_TYPE);
    }
    catch (CxConfigException re)
    {
      // Use the default value as a fallback
    }

     try
     {
       if (aMessagingSection.MESSAGING_TYPE != null)
       {
        XmlObject aNameElement = new nameElement();
         aNameElement.setElementValue(type);   
         aMessagingSection.MESSAGING_TYPE.add(aNameElement);
      }
    }
    catch (Exception e) 
    {
      CxContext.log.logMsg(e.getMessage());
    }

  }

/**
 * Fills PORT when empty, from configuration or the built-in default.
 */
public void populateDefaultPort(com.ibm.btools.entity.Connector.messaging aMessagingSection)
  {
    if (aMessagingSection == null) return;

	if (aMessagingSection.PORT != null && aMessagingSection.PORT.size() > 0) return;

    String port = "1414";
    try
    {
      port = CxContext.config.getAttrValue(CxConfig.MESSAGING_SECTION,
                                               CxConfig.PORT);
    }
    catch (CxConfigException re)
    {
      // Use the default value as a fallback
    }

     try
     {
       if (aMessagingSection.PORT != null)
       {
         // A configured value that is not an integer makes parseInt throw; the error is logged and
         // PORT stays empty.
         nameElement aNameElement = new nameElement();
         ((XmlEntity)aNameElement).setIntValue(Integer.parseInt(port));
         aMessagingSection.PORT.add(aNameElement);
       }
    }
    catch (Exception e) 
    {
      CxContext.log.logMsg(e.getMessage());
    }
}

/**
 * Fills QUEUE_MANAGER when empty, from configuration or the built-in default.
 */
public void populateDefaultQueueManager(com.ibm.btools.entity.Connector.messaging aMessagingSection)
  {
    if (aMessagingSection == null) return;

	if (aMessagingSection.QUEUE_MANAGER != null && aMessagingSection.QUEUE_MANAGER.size() > 0) return;

    String qmanager = "valredor.queue.manager";
    try
    {
      qmanager = CxContext.config.getAttrValue(CxConfig.MESSAGING_SECTION,
                                               CxConfig.QUEUE_MANAGER);
    }
    catch (CxConfigException re)
    {
      // Use the default value as a fallback
    }

     try
     {
       if (aMessagingSection.QUEUE_MANAGER != null)
       {
         XmlObject aNameElement = new nameElement();
         aNameElement.setElementValue(qmanager);   
         aMessagingSection.QUEUE_MANAGER.add(aNameElement);
    }
    }
            catch (Exception e)
            {
      CxContext.log.logMsg(e.getMessage());
    }

  }

/**
 * Fills CLIENT_CHANNEL when empty, from configuration or the built-in default.
 */
public void populateDefaultChannel(com.ibm.btools.entity.Connector.messaging aMessagingSection)
  {
    if (aMessagingSection == null) return;

	if (aMessagingSection.CLIENT_CHANNEL != null && aMessagingSection.CLIENT_CHANNEL.size() > 0) return;

    String channel = "CHANNEL1";
    try
    {
      channel = CxContext.config.getAttrValue(CxConfig.MESSAGING_SECTION,
                                               CxConfig.CLIENT_CHANNEL);
    }

    catch (CxConfigException re)
    {
      // Use the default value as a fallback
    }

     try
     {
    if (aMessagingSection.CLIENT_CHANNEL != null)
    {
         XmlObject aNameElement = new nameElement();
         aNameElement.setElementValue(channel);   
         aMessagingSection.CLIENT_CHANNEL.add(aNameElement);
      }
    }
    catch (Exception e) 
      {
      CxContext.log.logMsg(e.getMessage());
      }

  }

/**
 * Turns a missing class into NoClassDefFoundError, an unchecked error, so the caching expressions
 * that call this need no checked exception handling.
 */
static Class loadClass(String string) {
	try {
  		return Class.forName(string);
	} catch(ClassNotFoundException e) {
		throw new NoClassDefFoundError(e.getMessage());
	}
}
}
