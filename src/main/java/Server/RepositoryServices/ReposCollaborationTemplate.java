/*
 * Stores a collaboration template as one CxReposCollabs row, flagged with isTemplate "true", and,
 * from structure version 2.0.0, an XML blob. It also compiles the template's generated Java source
 * with an external javac process. Rows are read through mapFromVector, after which properties,
 * business object references and scenarios are loaded. Writes build a column vector with
 * mapToVector, store the blob through writeXML, then hand off to the property, reference and
 * scenario writers. The public no-session methods open a session, begin work, commit or roll back,
 * and release it. m_isNewObject chooses insert or update, m_templateXML caches the XML text, and
 * m_xmlCompressed carries the blob's compression bit between reads and writes.
 */
package Server.RepositoryServices;

import PrineVel.Base64;
import PrineVel.CxConstant;
import PrineVel.CxContext;
import PrineVel.CxStringBuffer;
import PrineVel.CxVector;
import PrineVel.CxVersion;
import PrineVel.Exceptions.CxVersionFormatException;
import PrineVel.Exceptions.InterchangeExceptions;
import PrineVel.Exceptions.PersistentSessionException;
import PrineVel.Exceptions.ReposEntityNotFoundException;
import PrineVel.Exceptions.RepositoryException;
import PrineVel.PersistentServices.CxSqlNull;
import PrineVel.PersistentServices.PersistentSession;
import PrineVel.ZipIO;
import PrineVel.CxMsgFormat;

import Server.metadata.components.Compilable;

import JallaLin.XMLReposEntities.XMLCollabProcessor;

import com.ibm.btools.entity.CWTypeLibrary.mapHeader;
import com.ibm.btools.entity.CollabTemplate.CollabTemplate;
import com.ibm.btools.entity.CollabTemplate.Scenario;
import com.ibm.btools.entity.CollabTemplate.Scenarios;
import com.ibm.btools.entity.CollabTemplate.TemplateDefinition;
import com.ibm.btools.orion.XmlEntity;
import com.ibm.btools.orion.XmlSerializer;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.util.EmptyStackException;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Set;
import java.util.Stack;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * A repository entity for one collaboration template. It can be built empty as a retrieval handle,
 * by name as a new object, from a database row, or from parsed XML. Compilation results are kept
 * on the instance in compileSuceeded and errors.
 */
public class ReposCollaborationTemplate extends ReposBaseCollaboration implements Compilable {
   private static final String copyright = "(C) Copyright Sample Vendor 1997, 2003.";

   /**
    * True until the first successful insert in write(session). While it is true, write inserts
    * instead of updating, the sync-state updates return early, and writeXML inserts the blob
    * rather than updating it.
    */
   private boolean m_isNewObject = false;

   /** Configured status written for collaboration templates */
   public static final String PASSIVE_COLLAB_STATUS = "PASSIV";
   /**
    * Root package of generated collaboration classes. A template package "orders" gives
    * "UserCollaborations.orders", and an empty package gives just "UserCollaborations".
    */
   public static final String PACKAGE_NAME = "UserCollaborations";
   public static final String PACKAGE_PREFIX = PACKAGE_NAME;

   /** Collaboration template message prefix */
   public static final String CT_MESSAGE_PREFIX = "Colaboration template";

   /** Collaboration template property constants */
   public static final String PROP_PROPERTY_VALUES = "PropertyValues";
   /**
    * Property and attribute names for the generated-code information that populate saves before
    * parsing and restores afterwards through setGeneratedCodeInfo.
    */
   public static final String PROP_SYSTEM_PROPERTIES = "SystemProperties";
   public static final String ATTR_CLASS_NAME = "ClassName";
   public static final String ATTR_COMPENSATION_MISSING = "IsCompensationMissing";
   public static final String ATTR_LLBP = "LongLivedBusinessProcess";

   // compile marker string
   private static final String GENCODEMARKER = "//**+**+** gencode marker:";

   /**
    * Set in initAccessors. It changes only the inSync column, binding sync value, isTemplate and
    * name in that order.
    */
   private String           updateSyncQuery;
   /**
    * Null means no XML is cached in memory. getXMLTemplate then reads the blob, and writeXML
    * clears it again after a store so later reads come from the database.
    */
   private String           m_templateXML;                         // The CollaborationTemplate XML data....
   private boolean          m_xmlWritten = false;                  // flag to set if the collaboration XML has been written yet
   private boolean          m_newXMLBlob = true;                   // blob/xml addition flag
   /**
    * Set by setXMLTemplate when the structure version is below 2.0.0. Such a template may have no
    * blob row yet, so writeXML inserts instead of updating.
    */
   private boolean          m_preXML = false;                      // tells whether the template has been upgraded from old format

   /** Client flag of the XML blob marking compressed content */
   public static final int COMPRESSED_CONTENT    = 0x00000001;
   /**
    * Client flags copied from the blob by retrieveXML and written back by writeXML. Only the
    * COMPRESSED_CONTENT bit is read or changed here.
    */
   private int              m_xmlCompressed;
   
   private static final String JAVA_FILE_EXTENSION = ".java";

   private static final String CLASS_FILE_EXTENSION = ".class";
   /**
    * Cleared by any compile failure, including every classified error in handleCompileErrorString.
    * It is set true only when javac exits with 0.
    */
   boolean         compileSuceeded = false;
   /**
    * Compile messages as "kind: detail" strings appended by addReturnMessage and handed out by
    * getCompileMessages.
    */
   Vector          errors          = new Vector();

   /**
    * Lazily filled by classForName the first time getDirectDependentKeys runs, so the name lookup
    * happens once.
    */
   static Class reposCollaborationClass;
   
   static Class reposBusObjSpecificationClass;

	
   /**
    * Handle used to call the retrieve methods. The query strings must be set by initAccessors
    * before any retrieve, because retrieve passes the service names it assigns.
    */
   public ReposCollaborationTemplate() {
      super();
      setReposObjType(2);
      initAccessors();
      initSpecialAccessors();
   }

   /** Single contructor for acccessing the CollaborationTemplate in the repository. */
   public ReposCollaborationTemplate(String objName) {
      // A named template that has not been stored yet. It is marked new, so the first write
      // inserts the row and the blob instead of updating them.
      super(objName);
      setReposObjType(2);
      if (isTraceEnabled(5))
         printTrace("Creating collaboration template " + objName);
      m_isNewObject = true;
      setNewXMLBlob(true);
      initAccessors();
      initSpecialAccessors();
   }

   /**
    * Builds a template from one result row of the retrieve selects. mapFromVector reads the
    * columns in the select's order.
    */
   public ReposCollaborationTemplate(CxVector record) throws RepositoryException {
      super();
      setReposObjType(2);
      initAccessors();
      initSpecialAccessors();
      mapFromVector(record);
   }

   /**
    * Component name for the Compilable and dependency lookups: the entity name itself.
    */
   public String getComponentName() {
   	return getEntityName();
   }

   public String getComponentType() {
   	return "CollaborationTemplate";
   }

	
   /**
    * initFromXML
    * initializes this template from its XML text
    */
   public void initFromXML(String xml, boolean ident) {
      // Encodes the text as UTF-8, deserializes it into a CollabTemplate and delegates to
      // initFromXml. A RepositoryException from that call is discarded, and an encoding failure is
      // only logged, so the caller gets no failure signal.
      try {
         CollabTemplate template = new CollabTemplate();
         XmlSerializer serializer = new XmlSerializer();
         InputStream stream = new ByteArrayInputStream(xml.getBytes("UTF8"));
         serializer.deserialize(stream, template);
         initFromXml(template);
      }
      catch (RepositoryException e) {
      }
      catch (UnsupportedEncodingException uee) {
         CxContext.log.logMsg(uee.getMessage());
      }
   }

   /**
    * initFromXml
    * 
    * @param collabTemp template to initialize from
    */
   public void initFromXml(CollabTemplate collabTemp) throws RepositoryException {
      // Builds a new, unsaved template from a parsed CollabTemplate. The object becomes its own
      // parent at its own version, and the parsed tree is serialized back to text as the
      // uncompressed XML to store on the next write.
      setReposObjType(2);
      // set name and trace...
      setEntityName(((XmlEntity) collabTemp.Name).getValue());
      if (isTraceEnabled(5))
         printTrace("Creating collaboration template " + ((XmlEntity) collabTemp.Name).getValue());
      m_isNewObject = true;
      // accessors...
      initAccessors();
      initSpecialAccessors();
      // version and structure version
      try {
         if (collabTemp.Version != null)
            entityVersion = new CxVersion(((XmlEntity) collabTemp.Version).getValue());
      }
      catch (CxVersionFormatException err) {
         // Version text that CxVersion cannot parse surfaces as a RepositoryException carrying the
         // parser's exception object.
         throw new RepositoryException(err.getExceptionObject());
      }
      // The structure version must be set before setXMLTemplate further down, which reads it to
      // decide m_preXML. Missing FormatVersion defaults to "2.0.0", so the XML blob is written and
      // treated as current format.
      if (collabTemp.FormatVersion != null)
         setStructureVersion(((XmlEntity) collabTemp.FormatVersion).getValue());
      else
         setStructureVersion("2.0.0");
      // parent + version
      setParentVersion(entityVersion.toString());
      parent = getEntityName();
      // data...
      populateDataFromHeader(collabTemp.Header);
      // Runs after the header step, so a template description replaces the header description; a
      // missing template Desc overwrites it with "".
      populateDataFromTemplate(collabTemp.TemplateDefinition);
      // xml data...
      try {
         XmlSerializer serializer = new XmlSerializer();
         StringWriter writer = new StringWriter();
         // Serializing the parsed tree again gives the text stored in the blob. An IOException
         // leaves the XML unset, and the error is ignored.
         serializer.serialize(collabTemp, writer);
         String xmlText = writer.toString();
         writer.close();
         setXMLTemplate(xmlText, false);
         setNewXMLBlob(true);
      }
      catch (IOException iox) {
         // ignore
      }
   }

   /**
    * populateDataFromHeader
    * 
    * @param header header to set the collaboration data from
    */
   protected void populateDataFromHeader(mapHeader header) {
      // Null header or missing header fields become empty strings rather than null, so mapToVector
      // stores "" instead of SQL null for these columns.
      if (header == null) {
         description = "";
         creationTime = "";
         lastModified = "";
      }
      else {
         description = header.Desc != null ? ((XmlEntity) header.Desc).getValue() : "";
         creationTime = header.CreateTime != null ? ((XmlEntity) header.CreateTime).getValue() : "";
         lastModified = header.ModifyTime != null ? ((XmlEntity) header.ModifyTime).getValue() : "";
      }
   }

   /**
    * populateDataFromTemplate
    * 
    * @param template template definition to set the collaboration data from
    */
   protected void populateDataFromTemplate(TemplateDefinition template) {
      // With no template definition only the package is cleared, and the description from the
      // header step is kept.
      if (template == null)
         packageName = "";
      else {
         packageName = (template.Package != null) ? ((XmlEntity) template.Package).getValue() : "";
         setDescription(template.Desc != null ? ((XmlEntity) template.Desc).getValue() : "");
      }
   }

   /**
    * populateScenarios
    * just iterates to run through multiple scenarios
    *
    * @param scenarios scenarios to set the scenario data from
    */
   protected void populateScenarios(Scenarios scenarios) throws RepositoryException {
      // A null scenario list adds nothing. Otherwise each Scenario element is converted and added
      // in list order.
      if (scenarios == null)
         return;
      Enumeration scenEnum = scenarios.Scenario.elements();
      while (scenEnum.hasMoreElements())
         populateOneScenario((Scenario) scenEnum.nextElement());
   }

   /**
    * populateOneScenario
    *
    * @param scenario scenario to set one scenario from
    */
	protected void populateOneScenario(Scenario scenario) throws RepositoryException {
	   // Name, description and version are copied from the XML elements, then addScenario
	   // registers the scenario on this template.
	   ReposScenario reposScenario = new ReposScenario();
	   reposScenario.setEntityName(((XmlEntity) scenario.Name).getValue());
	   reposScenario.setDescription(((XmlEntity) scenario.Desc).getValue());
	   reposScenario.setVersion(((XmlEntity) scenario.Version).getValue());

	   addScenario(reposScenario);
	}
    
   /**
    * toXML
    * returns the uncompressed template xml
    *
    * @return String representing the collaboration as xml
    */
   public String toXML() {
      String xmlText = null;
      try {
         xmlText = getXMLTemplate(false);
      }
      catch (RepositoryException err) {
         // placeholder if the xml cannot be read
         xmlText = new StringBuffer().append("<CollabTemplate Name=").append(getEntityName()).append(" />").toString();
      }
      return xmlText;
   }

   /**
    * Sets the table and SQL text used by the inherited services. Both selects list columns in the
    * exact order mapFromVector reads them. The insert has 21 placeholders, matching the 21
    * elements mapToVector(false) builds.
    */
   public final void initAccessors() {
      // define the key for the ReposCollaborationTemplates
      myTableName = "CxReposCollabs";
      RETRIEVE =                     "CollTemplate Retrieve";
      PREDICATE_RETRIEVE =           "CollTemplate PredRetrieve";
      // The first placeholder binds isTemplate, and every retrieve here passes "true" for it, so
      // only template rows are returned.
      RETRIEVE_ACCESSOR =            "select name, version, description, installDate, creationTime, lastModified, startExecutionTime, endExecutionTime, recurrenceFactor, maxTranLevel, packageName, parent, parentVersion, traceLevel, messageRecipient, structureVersion, inSync from " + myTableName + " where isTemplate = ?";
      RETRIEVE_ACCESSOR_WITH_PREDICATE ="select name, version, description, installDate, creationTime, lastModified, startExecutionTime, endExecutionTime, recurrenceFactor, maxTranLevel, packageName, parent, parentVersion, traceLevel, messageRecipient, structureVersion, inSync from " + myTableName + " where isTemplate = ? and name = ?";
      updateQuery = "update " + myTableName + " set version = ?, description = ?, configuredStatus = ?, installDate = ?, creationTime = ?, lastModified = ?, startExecutionTime = ?, endExecutionTime = ?, recurrenceFactor = ?, maxTranLevel = ?, packageName = ?, parent = ?, parentVersion = ?, fromTemplate = ?, traceLevel = ?, messageRecipient = ?,  structureVersion = ?, inSync = ? where isTemplate = ? and name = ?";
      writeQuery =  "insert into " + myTableName + " values(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
      // Used by the inherited delete, bound as name then isTemplate.
      deleteQuery = "delete from " + myTableName + " where name = ? and isTemplate = ?";
      updateSyncQuery = "update " + myTableName + " set inSync = ? where isTemplate = ? and name = ?";
   }

   /** 
    * templates register no special accessors
    */
   public void registerSpecialAccessors(PersistentSession session) throws RepositoryException { }

   /**
    * retrieveXML
    * no caching - always reads from db
    * 
    * @return XML template as a String
    */
   private final String retrieveXML() throws RepositoryException {
      // Same as retrieveXML(session) with no session, so the blob uses its own connection.
      return retrieveXML(null);
   }

   /**
    * Reads the "CollabTemplate" blob keyed by entity name and returns its bytes decoded as UTF-8.
    * The text is not decompressed here; m_xmlCompressed records whether it is still zipped and
    * Base64 encoded.
    */
   private final String retrieveXML(PersistentSession session) throws RepositoryException {
      // retrieve blob
      ReposBlob xmlBlob = new ReposBlob("CollabTemplate", getEntityName());
      if (session == null)
         xmlBlob.retrieveIt();
      else
         xmlBlob.retrieve(session);
      // A data type of 0 is treated as no blob stored and reported as a read error.
      if (xmlBlob.getDataType() == 0)
         throw new RepositoryException(msg.generateMsg(2243, CxMsgFormat.XRD_ERROR, "Colaboration template"));
      // Must be recorded before the caller checks compression, because getXMLTemplate and populate
      // test m_xmlCompressed after this returns.
      m_xmlCompressed = xmlBlob.getClientFlags();
      // make a string from the blob's binary array
      String returnValue = null;
      // get string from byte[]
      byte[] bytes = xmlBlob.getBlob();
      // Non-empty bytes mean the stored XML is current, so the object is marked written and not
      // new; a following writeXML then does nothing until setXMLTemplate changes the XML.
      if (bytes != null  &&  bytes.length != 0) {
         try {
            returnValue = new String(bytes, "UTF8");
         }
         catch (Exception err) {
         }
         setXMLWritten(true);
         setNewXMLBlob(false);      
         return returnValue;
      }
      // default path if xml string not found
      throw new RepositoryException(CxContext.msgs.generateMsg(70, CxMsgFormat.XRD_ERROR, getEntityName()));
   }

   /** Retrieve all the Collaboration Templates in the database. */
   public final Enumeration retrieve() throws RepositoryException {
      // Loads every template row with its properties, business object references and scenarios on
      // one shared session. The session is released in the finally block.
      CxVector works = new CxVector();
      if (isTraceEnabled())
         printTrace("Retrieving all collaboration templates...");
      PersistentSession session = getConnection();
      try {
         CxVector parameters = new CxVector(1);
         parameters.addElement("true");
         session.doService(RETRIEVE, parameters);
         while (session.hasMoreElements()) {
            // create Cx Collaboration Template
            ReposCollaborationTemplate collabTemplate = new ReposCollaborationTemplate((CxVector) session.nextElement());
            if (isTraceEnabled()) {
               printTrace(collabTemplate.getEntityName());
            }
            // ...and assign properties
            collabTemplate.loadProperties("Collaboration template \"" + collabTemplate.getEntityName() + "\"", collabTemplate.getEntityName());
            collabTemplate.loadBusObjReferences();
            //Only load scenarios for templates of structure version 2.0.0 and above
            boolean loadScenarios = (collabTemplate.getStructureVersion().compareTo("2.0.0") < 0) ? false : true;
            collabTemplate.loadScenarios(loadScenarios);
            works.addElement(collabTemplate);
         }
   	   return works.elements();
      }
   	catch (RepositoryException re) {
   		throw re;
   	}
   	catch (Exception e) {
   		CxVector vars = new CxVector(2);
   		session.release();
   		vars.addElement("collaboration templates");
   		throw new RepositoryException(msg.generateMsg(2113, CxMsgFormat.XRD_ERROR, vars));
   	}
   	finally {
   		if (session != null) {
            session.release();
            session = null;
         }
   	}
   }

   /**
    * Same as retrieve() except for the scenario rule. Templates at 2.0.0 or above get
    * loadScenarios(false). Below 2.0.0 the caller's flag decides: a "1.0.0" row with
    * retrieveScenarios true loads them, and with false does not.
    */
   public final Enumeration _retrieve(boolean retrieveScenarios) throws RepositoryException {
      CxVector works = new CxVector();
      if (isTraceEnabled())
         printTrace("Retrieving all collaboration templates...");
      PersistentSession session = getConnection();
      try {
         CxVector parameters = new CxVector(1);
         parameters.addElement("true");
         session.doService(RETRIEVE, parameters);
         while (session.hasMoreElements()) {
            // create Cx Collaboration Template
            ReposCollaborationTemplate collabTemplate = new ReposCollaborationTemplate((CxVector) session.nextElement());
            if (isTraceEnabled()) {
               printTrace(collabTemplate.getEntityName());
            }
            // ...and assign properties
            collabTemplate.loadProperties("Collaboration template \"" + collabTemplate.getEntityName() + "\"", collabTemplate.getEntityName());
            collabTemplate.loadBusObjReferences();
            
            //Scenarios are only loaded on request for templates below structure version 2.0.0
            boolean loadScenarioForTemplate = 
            	(collabTemplate.getStructureVersion().compareTo("2.0.0") < 0) ? true : false;
            	
            if(loadScenarioForTemplate)
            	loadScenarioForTemplate = retrieveScenarios;
            
            collabTemplate.loadScenarios(loadScenarioForTemplate);
            
            works.addElement(collabTemplate);
         }
   	   return works.elements();
      }
   	catch (RepositoryException re) {
   		session.release();
   		throw re;
   	}
   	catch (Exception e) {
   		CxVector vars = new CxVector(2);
   		session.release();
   		vars.addElement("collaboration templates");
   		throw new RepositoryException(msg.generateMsg(2113, CxMsgFormat.XRD_ERROR, vars));
   	}
   	finally {
   		if (session != null) {
            session.release();
            session = null;
         }
   	}
   }

   /**
    * Wraps retrieve(session, name) in a session it opens and releases. vars collects the message
    * arguments, and the cause text is appended only on the failure paths.
    */
   public final ReposCollaborationTemplate retrieve(String templateName) throws RepositoryException {
      ReposCollaborationTemplate templ = null;
      CxVector vars = new CxVector(4);
      vars.addElement("");
      vars.addElement("collaboration template");
      vars.addElement(templateName);
      PersistentSession session = getConnection();
      try {
         // A RepositoryException from the inner retrieve is rethrown unchanged. Session errors and
         // other exceptions become message 2111 with the exception text added as the last
         // argument.
         templ = retrieve(session, templateName);   
      }
      catch (RepositoryException rex) {
         throw rex;      
      }
      catch (PersistentSessionException pex) {
         vars.addElement(pex.getMessage());
         throw new RepositoryException(msg.generateMsg(2111, CxMsgFormat.XRD_ERROR, vars));
      }
      catch (Exception ex) {
         if (ex instanceof InterchangeExceptions)
            vars.addElement(ex.getMessage());
         else vars.addElement(ex.toString());
         throw new RepositoryException(msg.generateMsg(2111, CxMsgFormat.XRD_ERROR, vars));
      }
      finally {
         if (session != null) {
            session.release();
            session = null;
         }
      }
      return templ;
   }

   /**
    * Retrieve a Collaboration Template from the database.
    * @param templateName name of the collaboration template to be retrieved.
    * @param session MDS session to be used&#46;
    * @return a populated collaboration instance.
    * @exception RepositoryException
    */
   public final ReposCollaborationTemplate retrieve(PersistentSession session, String templateName) throws RepositoryException, PersistentSessionException {
   	// Runs the name-filtered select on the caller's session, so the row and its dependent data are
   	// read over one connection. It also sets this handle's entity name to the requested name,
   	// although the result is a new object.
   	ReposCollaborationTemplate tempCT = null;
      CxVector errMsgArgs = new CxVector(3);
      errMsgArgs.addElement("");
      errMsgArgs.addElement("collaboration template");
      errMsgArgs.addElement(templateName);

      CxVector parms = new CxVector();
      parms.addElement("true");
      parms.addElement(templateName);
      setEntityName(templateName);
      if (isTraceEnabled())
         printTrace("Retrieving collaboration template " + templateName);
      session.doService(PREDICATE_RETRIEVE, parms);
      // No row means the template does not exist; a ReposEntityNotFoundException is thrown.
      if (!session.hasMoreElements())
         throw new ReposEntityNotFoundException(msg.generateMsg(2102, CxMsgFormat.XRD_ERROR, errMsgArgs));

      tempCT = new ReposCollaborationTemplate((CxVector) session.nextElement());

      // A second row for the same name is reported as an error rather than picking one.
      if (session.hasMoreElements())
         throw new RepositoryException(msg.generateMsg(2103, CxMsgFormat.XRD_ERROR, errMsgArgs));

      // Properties, references and scenarios load on the same session before it is returned to the
      // caller.
      tempCT.loadProperties(session, "Collaboration template \"" + templateName + "\"", templateName);
      tempCT.loadBusObjReferences(session);
   
      boolean loadScenarioForTemplate = 
      	(tempCT.getStructureVersion().compareTo("2.0.0") < 0) ? false : true;

      //Scenarios are always loaded here, whatever the structure version
      tempCT.loadScenarios(session, true);      
      return tempCT;
   }

   /**
    * setNewXMLBlob
    */
   public final void setNewXMLBlob(boolean flag) {
      // Marks whether the XML blob counts as newly set. retrieveXML and writeXML clear it, and the
      // constructors and initFromXml set it.
      m_newXMLBlob = flag;
   }

   /**
    * isXMLBlobNew
    * @return a boolean which reports if the xmlBlob has been 
    * changed since the last repos authoring pass
    */
   private final boolean isXMLBlobNew() {
      return m_newXMLBlob;
   }

   /**
    * setXMLWritten
    * @param flag the xmlWritten flag
    */
   private final void setXMLWritten(boolean flag) {
      // Once true, writeXML skips the blob write. setXMLTemplate resets it so changed XML is
      // stored on the next write.
      m_xmlWritten = flag;
   }

   /**
    * isXMLWritten
    * @return the XMLWritten flag
    */
   private final boolean isXMLWritten() {
      return m_xmlWritten;
   }

   /**
    * updateSyncState
    * Syncronizes entity in repository
    */
   private final void updateSyncState() throws RepositoryException {
      // Sets the inSync column in its own transaction. A new object has no row yet, so it returns
      // early. On failure the transaction is rolled back when one is open, errors from the
      // rollback are ignored, and the original error is rethrown as a RepositoryException.
      if (m_isNewObject)
         return;
      PersistentSession session = getConnection();
      try {
         session.beginWork();
         updateSyncState(session);
         session.commit();
      }
      catch (InterchangeExceptions ex) {
         try {
            if (session.inTransaction())
               session.rollback();
         }
         catch (PersistentSessionException eex) {
            // Ignore...
         }
         throw (ex instanceof RepositoryException) ? ((RepositoryException) ex)
             : new RepositoryException(ex.getExceptionObject());
      }
      finally {
         session.release();
         session = null;
      }
   }

   /**
    * updateSyncState
    * @param session session to be used for connection
    * Synchronizes entity in repository
    */
   private final void updateSyncState(PersistentSession session) throws RepositoryException {
      // Binds the sync value, "true" for isTemplate and the name, matching updateSyncQuery's
      // placeholder order.
      if (m_isNewObject)
         return;
      CxVector vector = new CxVector();
      vector.addElement(new Integer(getSyncValue()));
      vector.addElement("true");
      vector.addElement(getEntityName());
      try {
         session.executeImmediate(updateSyncQuery, vector);
      }
      catch (PersistentSessionException pse) {
         throw new RepositoryException(pse.getExceptionObject());
      }
   }

   /**
    * update
    * updates xml and props. props already know when to write. 
    */
   protected final void update(PersistentSession session) throws RepositoryException {
      // Writes an existing template. The XML blob is written first for structure version 2.0.0 and
      // up, then properties, references and scenarios, each deciding for itself whether to write.
      // The table row is updated only when the entity is dirty.
      CxVector vector = mapToVector(true);
      try {
         // Write template (if necessary) - only for structure version 2.0.0 and above
         if ((getStructureVersion() != null && getStructureVersion().compareTo("2.0.0") >= 0) ? true : false) {   
         	writeXML(session);
         }
         writeAllProperties(session);
         writeBusObjReferences(session);
         writeScenarios(session);

         if (!dirty)
            return;
         // remove primary key for statement.
         String templName = (String) vector.firstElement();
         // mapToVector puts the name and "true" first, but the update's where clause wants
         // isTemplate then name last. For example [Order, true, 1.0.0, ...] becomes [1.0.0, ...,
         // true, Order].
         vector.removeElementAt(0);
         // put at the end
         String tempName = (String) vector.firstElement();
         vector.removeElementAt(0);
         vector.addElement(tempName);
         vector.addElement(templName);
         if (isTraceEnabled(3))
            printTrace("Updating collaboration template " + getEntityName());
         session.executeImmediate(updateQuery, vector);
         // An update count of zero means no template row with this name exists, which is reported
         // as an update error.
         if (session.getUpdateCount() <= 0) {
            CxVector errMsgArgs = new CxVector(3);
            errMsgArgs.addElement("");
            errMsgArgs.addElement("collaboration template");
            errMsgArgs.addElement(templName);
            throw new RepositoryException(msg.generateMsg(2114, CxMsgFormat.XRD_ERROR, errMsgArgs));
         }
      }
      catch (InterchangeExceptions ex) {
         // Session and other interchange errors are wrapped, while repository errors pass through
         // unchanged.
         throw (ex instanceof RepositoryException) ? 
         		(RepositoryException) ex : 
         		new RepositoryException(ex.getExceptionObject());
      }
   }


   /**
    * Removes each scenario's serialized file, using the scenario's entity name. A template with no
    * scenario table has nothing to remove.
    */
   public void deleteClmFiles() throws RepositoryException {
   	
   	if (scenarios == null) 
   		return;
   	
   	//delete the serialized file of each scenario
   	Enumeration keys = scenarios.elements();
   	while (keys.hasMoreElements()) { 
   		ReposScenario scenario = (ReposScenario) keys.nextElement();    	
   	   delSerializedFile(scenario.getEntityName()); 	   
   	}	
   }	


   /**
    * Runs delete(session) in its own transaction. On failure it rolls back only when a transaction
    * is open. A RepositoryException passes through; anything else becomes message 2117 with the
    * name and cause text.
    */
   public final void delete() throws RepositoryException {
      PersistentSession session = null;
      try {
         session = getConnection();
         session.beginWork();
         delete(session);
         session.commit();
      }
      catch (Exception ex) {
         if (session.inTransaction()) {
            try {
               session.rollback();
            }
            catch (PersistentSessionException sex) {
               // ignore
            }
         }
         if (ex instanceof RepositoryException) {
            throw (RepositoryException) ex;
         }
         else {
         	CxVector errMsgArgs = new CxVector(4);
         	errMsgArgs.addElement("");
         	errMsgArgs.addElement("Colaboration template");
         	errMsgArgs.addElement(getEntityName());
            if (ex instanceof InterchangeExceptions) {
               errMsgArgs.addElement(ex.getMessage());
            }
            else {
               errMsgArgs.addElement(ex.toString());
            }
            throw new RepositoryException(msg.generateMsg(2117, CxMsgFormat.XRD_ERROR, errMsgArgs));
         }
      } 
      finally {
         if (session != null) {
            session.release();
            session = null;
         }
      }
   }

   /**
    * Removes the blob, for structure version 2.0.0 and up only, then the entity through the parent
    * class, then the generated source and class files. The file removal is not part of the
    * session, so a later rollback does not bring the files back.
    */
   public final void delete(PersistentSession session) throws RepositoryException {
   // delete the blob
      if (getStructureVersion().compareTo("2.0.0") >= 0) {
         ReposBlob blob = new ReposBlob("CollabTemplate", getEntityName());
         // a template saved without XML has no blob
         try {
            blob.delete(session);
         }
         catch (RepositoryException ex) {
            // A template stored without XML has no blob row, so ROW_NOT_FOUND is accepted. Any
            // other blob error aborts before the entity is deleted.
            if (ex.getExceptionObject().getMsgNumber() != ReposBlob.ROW_NOT_FOUND)
               throw ex;
         }
      }
   // delete col template entity & its related objects
      super.delete(session);
      DeleteJavaFiles();    
   }

   // deletes the generated java and class files of this template
   private void DeleteJavaFiles(){
      // Builds the generated file paths from the user's home directory and deletes both files.
      // Example: home "/home/u", package "orders" and name "My Collab" give
      // /home/u/collaborations/classes/UserCollaborations/orders/My_Collab.java and the .class
      // beside it. Errors are logged, not thrown.
      try {
         String homeDirName = System.getProperty("user.home");
         CxStringBuffer buffer = new CxStringBuffer(homeDirName);
         int len = buffer.length();
         // strip a trailing separator
         if (buffer.charAt(len - 1) == File.separatorChar) {
            // A trailing separator is dropped before joining, so "/home/u/" and "/home/u" both
            // give "/home/u/collaborations".
            buffer.deleteCharAt(len - 1);
            homeDirName = buffer.toString();
         }
		String javaClassDirName = homeDirName + File.separatorChar + "collaborations";
        String javaDirName = javaClassDirName + File.separatorChar + "classes";
         String packageName = getPackageName();
         if (packageName == null)
            packageName = "";
         packageName = packageName.trim();
         if (packageName.length() > 0)
            packageName = new StringBuffer().append(PACKAGE_PREFIX).append(".").append(packageName).toString();
         else
            packageName = PACKAGE_PREFIX;
         // Spaces in the template name become underscores in the file name; "My Collab" gives
         // My_Collab.
         String className = getEntityName().trim().replace(' ', '_');
         String collabClassName = new StringBuffer().append(packageName).append(".").append(className).toString();
         String javaDirForThisPackage = new StringBuffer().append(javaDirName).append(File.separatorChar)
             .append(packageName.replace('.', File.separatorChar)).toString();
         String javaFileName = new StringBuffer().append(javaDirForThisPackage).
         		  append(File.separatorChar).append(className).append(JAVA_FILE_EXTENSION).toString();
         String classFileName = new StringBuffer().append(javaDirForThisPackage).
         		  append(File.separatorChar).append(className).append(CLASS_FILE_EXTENSION).toString();
         File classFile = new File(classFileName);
         // File.delete returns false for a missing file instead of throwing, so a template that
         // was never compiled passes through quietly.
         classFile.delete();
         File javaFile = new File(javaFileName);
         javaFile.delete();
      } catch (Exception file_ex) {
         CxContext.log.logMsg(file_ex.toString());
      }        
   }
   /**
    * writeXML
    *
    * Writes the collaboration to the database as an XML string.
    */
   private final void writeXML() throws RepositoryException {
      // Writes the blob without a caller session, so the blob handles its own connection.
      writeXML(null);
   }
   private final void writeXML(PersistentSession session) throws RepositoryException {
      // Nothing is cached (never set, or cleared by an earlier write) or the XML is already
      // stored, so no blob write happens.
      if (m_templateXML == null  ||  m_templateXML.length() == 0)
         return;
      if (isXMLWritten())
         return;
      // get blob if exists, or create a new one
      ReposBlob blob = new ReposBlob("CollabTemplate", getEntityName());
      try {
         // The cached text is stored as UTF-8 bytes. If it is compressed, it is already Base64
         // text, and the client flags carry that bit.
         blob.setBlob(m_templateXML.getBytes("UTF8"));
      }
      catch (Exception err) {
      }
      blob.setClientFlags(m_xmlCompressed);
      // update or write blob
      if (session == null) {
         // A new object, or one upgraded from a format without blobs (m_preXML), needs an insert.
         // Otherwise the existing blob row is updated.
         if (!m_isNewObject) {
            if (m_preXML)
               blob.write();
            else
               blob.update();
         }
         else
            blob.write();            
      }
      else {
         if (!m_isNewObject) {
            if (m_preXML)
               blob.write(session);
            else
               blob.update(session);
         }
         else
            blob.write(session);
      }
      // Clearing the cache and the flags after a store makes later reads go to the blob, and stops
      // repeated writes of the same text.
      m_templateXML = null;
      m_preXML = false;
      setXMLWritten(true);
      setNewXMLBlob(false);
   }

   /**
    * write
    * writes self, xml blob and properties 
    */
   public final void write() throws RepositoryException {
      // Runs write(session) in its own transaction. A failure rolls back an open transaction and
      // is reported as a RepositoryException, using message 2118 with the cause text unless it
      // already was one.
      PersistentSession session = null;
      try {
         session = getConnection();
         session.beginWork();
         write(session);
         session.commit();
      }
      catch (Exception err) {
         if (session.inTransaction()) {
            try {
               session.rollback();
            }
            catch (PersistentSessionException sex) {
               // ignore
            }
         }
         if (err instanceof RepositoryException)
            throw (RepositoryException) err;
         else {
         	CxVector errMsgArgs = new CxVector(4);
         	errMsgArgs.addElement("");
         	errMsgArgs.addElement("collaboration template");
         	errMsgArgs.addElement(getEntityName());
         	if (err instanceof InterchangeExceptions) {
         	   errMsgArgs.addElement(err.getMessage());
         	}
         	else {
         	   errMsgArgs.addElement(err.toString());
         	}
            throw new RepositoryException(msg.generateMsg(2118, CxMsgFormat.XRD_ERROR, errMsgArgs));
         }
      } 
      finally {
         if (session != null) {
            session.release();
            session = null;
         }
      }
   }

   /**
    * write
    *
    */
   public final void write(PersistentSession session) throws RepositoryException {
      // Existing templates take the update path. New ones write the blob first (2.0.0 and up),
      // insert the row, then write properties, references and scenarios.
      if (!m_isNewObject) {
         update(session);
         return;
      }

   // If we have a new object... we can make table updates...
      CxVector vector = mapToVector(false);
      try {
         if (isTraceEnabled(2))
            printTrace("Writing collaboration template " + getEntityName());
      // write XML template to the new blob structure ...for structure versions 2.0.0 and above
         if ((getStructureVersion() != null && getStructureVersion().compareTo("2.0.0") >= 0) ? true : false) {
         	writeXML(session);
         }
      // add the record
         session.executeImmediate(writeQuery, vector);
      // write Properties
         writeAllProperties(session);
         writeBusObjReferences(session);
         writeScenarios(session);
      // update m_isNewObject
         m_isNewObject = false;
         // A clone becomes an ordinary stored template once inserted.
         if (getIsClone())
            setIsClone(false);
      }
      catch (PersistentSessionException ex) {
         CxVector errMsgArgs = new CxVector(4);
         errMsgArgs.addElement("");
         errMsgArgs.addElement("collaboration template");
         errMsgArgs.addElement(getEntityName());
			errMsgArgs.addElement(ex.getMessage());
         throw new RepositoryException(msg.generateMsg(2118, CxMsgFormat.XRD_ERROR, errMsgArgs));
      }
   }

   /**
    * mapFromVector
    *
    * @param vector vector to map from
    */
   private final void mapFromVector(CxVector vector) throws RepositoryException {
      // Maps one select row to fields in RETRIEVE_ACCESSOR column order. i advances past each
      // column whether or not it is null, so the later columns stay aligned. A row shorter than
      // expected raises ArrayIndexOutOfBoundsException, which becomes a fatal repository message
      // naming the entity, or the class name when no name is set yet.
      int i = 0;
      try {
         setEntityName((String) vector.elementAt(i++));
         try {
            // The version column has no null check and must hold text that CxVersion can parse.
            entityVersion = new CxVersion((String) vector.elementAt(i++));
         }
         catch (CxVersionFormatException iex) {
            throw new RepositoryException(iex.getExceptionObject());
         }
         // Null text columns become "" from here through the execution times, so the getters do
         // not return null for rows read from the table.
         if (vector.elementAt(i) != null)
            description = (String) vector.elementAt(i++);
         else {
            description = "";
            i++;
         }
         if (vector.elementAt(i) != null)
            installDate = (String) vector.elementAt(i++);
         else {
            installDate = "";
            i++;
         }
         if (vector.elementAt(i) != null)
            creationTime = (String) vector.elementAt(i++);
         else {
            creationTime = "";
            i++;
         }
         if (vector.elementAt(i) != null)
            lastModified = (String) vector.elementAt(i++);
         else {
            lastModified = "";
            i++;
         }
         if (vector.elementAt(i) != null)
            startExecutionTime = (String) vector.elementAt(i++);
         else {
            startExecutionTime = "";
            i++;
         }
         if (vector.elementAt(i) != null)
            endExecutionTime = (String) vector.elementAt(i++);
         else {
            endExecutionTime = "";
            i++;
         }
         if (vector.elementAt(i) != null)
            recurrenceFactor = (String) vector.elementAt(i++);
         else {
            recurrenceFactor = "";
            i++;
         }
         // The database driver may return numeric columns as BigDecimal or Integer, so both are
         // handled. A null maxTranLevel leaves the field's earlier value.
         if (vector.elementAt(i) != null) {
            Object obj = vector.elementAt(i++);
            if (obj instanceof BigDecimal)
               maxTranLevel = ((BigDecimal) obj).intValue();
            else
               maxTranLevel = ((Integer) obj).intValue();
         }
         else
            i++;
         if (vector.elementAt(i) != null)
            packageName = (String) vector.elementAt(i++);
         else {
            packageName = "";
            i++;
         }
         if (vector.elementAt(i) != null)
            parent = (String) vector.elementAt(i++);
         else {
            parent = "";
            i++;
         }
         if (vector.elementAt(i) != null) {
            try {
               parentVersion = new CxVersion((String) vector.elementAt(i++));
            }
            catch (CxVersionFormatException iex) {
               throw new RepositoryException(iex.getExceptionObject());
            }
         }
         else
            i++;
         // traceLevel is read without a null check and is expected to be numeric.
         Object obj = vector.elementAt(i++);
         if (obj instanceof BigDecimal)
            traceLevel = ((BigDecimal) obj).intValue();
         else
            traceLevel = ((Integer) obj).intValue();
         if (vector.elementAt(i) != null)
            messageRecipient = (String) vector.elementAt(i++);
         else
            i++;
         // A row without a structure version is treated as "1.0.0". That puts it below the 2.0.0
         // threshold, so blob writes and scenario loading in retrieve() are skipped and
         // compileJava refuses it.
         if (vector.elementAt(i) != null)
            setStructureVersion((String) vector.elementAt(i++));
         else {
            setStructureVersion("1.0.0");
            i++;
         }
         // A null inSync is read as 0.
         if (vector.elementAt(i) != null) {
            Object org = vector.elementAt(i++);
            if (org instanceof BigDecimal)
               m_inSync = ((BigDecimal) org).intValue();
            else
               m_inSync = ((Integer) org).intValue();
         }
         else {
            m_inSync = 0;
            i++;
         }
      }
      catch (ArrayIndexOutOfBoundsException aee) {
         CxVector errMsgArgs = new CxVector(2);
      	if(getEntityName() == null) {
      		errMsgArgs.addElement("ReposCollaborationTemplate");
      	}
      	else {
      		errMsgArgs.addElement(getEntityName());
      	}
         throw new RepositoryException(msg.generateMsg(2001, CxMsgFormat.XRD_FATAL, errMsgArgs));
      }
   }

   /**
    * mapToVector
    *
    * @param update if true, the vector is mapped for upDATE else insert
    */
   private final CxVector mapToVector(boolean update) throws RepositoryException {
      // Builds the insert or update parameter list in table order. Nulls are sent as CxSqlNull,
      // and names longer than 80 characters are rejected before anything is bound; an 81-character
      // name raises message 2154 with the limit 80 as an argument.
      CxVector vector = new CxVector();
      CxSqlNull sqlNull = new CxSqlNull(5);

      if (getEntityName().length() > 80) {
      	CxVector errMsgArgs = new CxVector(4);
      	errMsgArgs.addElement("");
      	errMsgArgs.addElement("collaboration template");
			errMsgArgs.addElement(getEntityName());
         errMsgArgs.addElement(new Integer(80));
         throw new RepositoryException(msg.generateMsg(2154, CxMsgFormat.XRD_ERROR, errMsgArgs));
      }

      vector.addElement(getEntityName());
      vector.addElement("true");
      CxVersion reatDate = getEntityVersion();
      // A template without a version cannot be stored, and message 2123 is raised.
      if (reatDate == null) {
         CxVector errMsgArgs = new CxVector(2);
         errMsgArgs.addElement("Collaboration templates: ");
         errMsgArgs.addElement("Colaboration template");
      	errMsgArgs.addElement(getEntityName());
         throw new RepositoryException(msg.generateMsg(2123, CxMsgFormat.XRD_ERROR, errMsgArgs));
      }
      vector.addElement(reatDate.toString());
      // escapes any quotes in descriptions used for sql queries...
      if (description != null  &&  !hasDescBeenEscaped) {
         // hasDescBeenEscaped makes the quote escaping happen once per description, so writing the
         // same object twice does not escape the already escaped text again.
         description = escapeQuotes(description);
         hasDescBeenEscaped = true;
      }
      vector.addElement(description == null ? sqlNull : description);
      // Templates are always stored with the passive configured status.
      vector.addElement(PASSIVE_COLLAB_STATUS);
      String inDate = getInstallDate();
      vector.addElement(inDate == null ? sqlNull : inDate);
      String creTime = getCreationTime();
      vector.addElement(creTime == null ? sqlNull : creTime);
      String lastMod = getLastModified();
      vector.addElement(lastMod == null ? sqlNull : lastMod);
      String startExTim = getStartExecutionTime();
      vector.addElement(startExTim == null ? sqlNull : startExTim);
      String endExTim = getEndExecutionTime();
      vector.addElement(endExTim == null ? sqlNull : endExTim);
      String recurFac = getRecurrenceFactor();
      vector.addElement(recurFac == null ? sqlNull : recurFac);
      vector.addElement(new Integer(getMaxTranLevel()));
      // The fromTemplate column is bound as "false" only for an insert. In update mode this
      // element is absent, which keeps the count at 20 values for updateQuery.
      if (!update)
         vector.addElement("false");
      String packName = getPackageName();
      vector.addElement(packName == null ? sqlNull : packName);
      String par = getParent();
      vector.addElement(par == null ? sqlNull : par);
      if (getParentVersion() == null)
         vector.addElement(sqlNull);
      else
         vector.addElement(getParentVersion().toString());
      // add the name for the where clause...
      vector.addElement(getEntityName()); 
      vector.addElement(new Integer(getTraceLevel()));
      String recip = getMessageRecipient();
      vector.addElement(recip == null ? sqlNull : recip);
      // A missing structure version is stored as "4.2.0".
      vector.addElement(m_structureVersion == null?"4.2.0":m_structureVersion.toString());
      vector.addElement(new Integer(getSyncValue()));

      return vector;
   }

   /**
    * Lets callers such as copyObject force the next write to insert.
    */
   public final boolean getIsNewObject() { return m_isNewObject; }
   public final void setIsNewObject(boolean newObjectState) { m_isNewObject = newObjectState; }

   /** Not yet implemented. */
   public final Enumeration check() {
      return null;
   }

   /**
    * just sets the internal structure version
    * 
    * @param version
    * @return nothing
    */
   public void setStructureVersion(String version) throws RepositoryException {
      // Parses the version text. Bad text raises a RepositoryException built from the parser's
      // exception object.
      try {
         m_structureVersion = new CxVersion(version);
      }
      catch (CxVersionFormatException iex) {
         throw new RepositoryException(iex.getExceptionObject());
      }
   }

   /**
    * setXMLTemplate
    *
    * @param templ the XML string content of the CollaborationTemplate
    * @param isComp specifies if the templ is compressed data
    */
   public void setXMLTemplate(String templ, boolean isComp) {
      // Caches new XML and marks it unwritten and out of sync. It must be called after the
      // structure version is final: below 2.0.0 the next writeXML inserts a new blob instead of
      // updating.
      m_preXML = getStructureVersion().compareTo("2.0.0") < 0 ? true : false;
      m_templateXML = (templ != null) ? templ : "";
      setSyncOut();
   	setXMLWritten(false);
      // Only the compressed bit changes. Flags 0x3 with isComp false become 0x2, and 0x2 with
      // isComp true becomes 0x3.
      if (isComp)
      	m_xmlCompressed = (m_xmlCompressed | COMPRESSED_CONTENT);
      else
      	m_xmlCompressed = (m_xmlCompressed & ~COMPRESSED_CONTENT);
   }

   /**
    * getXMLTemplate
    * Returns XML of this collaboration
    *
    * @param isComp specifies if the desired data should be compressed 
    */
   public String getXMLTemplate(boolean isComp) throws RepositoryException {
      // ready to return template...
      String retValue = (m_templateXML != null) ? m_templateXML : retrieveXML();
      // Four cases. Wanted and stored compressed, or wanted and stored plain, return the text as
      // is. Wanted compressed but stored plain zips the UTF-8 bytes and Base64-encodes them,
      // returning plain text if zipping fails. Wanted plain but stored compressed reverses that.
      // When nothing is cached, retrieveXML has already set m_xmlCompressed before these tests.
      if (isComp  &&  m_xmlCompressed == COMPRESSED_CONTENT) {
   	   return retValue;
      }
      else if (isComp  &&  m_xmlCompressed != COMPRESSED_CONTENT) {
         if (retValue == null)
            return retValue;
         byte[] bytes;
   		try {
            bytes = ZipIO.compressData(getEntityName(), retValue.getBytes("UTF8"));
   		}
   		catch (IOException ex) {
      	   return retValue;
   		}
      	return Base64.encode(bytes, true);
      }
      else if (!isComp  &&  m_xmlCompressed == COMPRESSED_CONTENT) {
         byte[] bytes =  Base64.decode(retValue, false);
         try {
            bytes = ZipIO.unCompress(bytes);
            return new String(bytes, "UTF8");
         }
         catch (IOException ex) {
            return retValue;
         }
      }
   // In this case we don't need to compress or decompress
      return retValue;
   }

   /**
    * Re-populate the collaboration template from XML content
    * @exception RepositoryException
    */
   public final void populate() throws RepositoryException {
      // Save for rollback, if necessary
      Hashtable tempProperties = properties;
      // Keeps references to the current child tables and the new-object flag, so the finally block
      // can restore them if the transaction does not commit.
      Hashtable tempScenarios = scenarios;
      Hashtable tempBizObjs = businessObjects;
      boolean tempIsNewObject = m_isNewObject;

      PersistentSession session = null;

      try {
         session = getConnection();
         session.beginWork();

         // An existing template has its stored entity removed through the parent class and is
         // marked new, so write(session) below inserts it fresh from the parsed content.
         if (!m_isNewObject) {
            super.delete(session);
            m_isNewObject = true;
         }
         CxVector tempVersionHolder = null;
         // A separate copy of the structure version, because parsing the XML may set a different
         // one; it is put back before writing.
         CxVersion tempVersion = new CxVersion(m_structureVersion.toString());

         // backup structure version to churp it right back in after the populate
         CxVersion structVersion = tempVersion;
         populate(session);
         m_structureVersion = structVersion;
         write(session);
         session.commit();
      }
      catch (Exception e) {
         if (e instanceof RepositoryException)
            throw (RepositoryException) e;
         else {
         	CxVector v = new CxVector(2);
         	v.addElement("Colaboration template");
         	if (e instanceof InterchangeExceptions)
         	   v.addElement(e.getMessage());
         	else
         	   v.addElement(e.toString());
            throw new RepositoryException(msg.generateMsg(2244, CxMsgFormat.XRD_FATAL, v));
         }
      }
      finally {
         try {
            // After a successful commit no transaction is open and nothing is restored. On any
            // failure before the commit, the in-memory state is restored, the sync flag is marked
            // out of date and the work is rolled back. A rollback failure becomes message 2003.
            if (session != null  &&  session.inTransaction()) {
               m_isNewObject = tempIsNewObject;
               properties = tempProperties;
               scenarios = tempScenarios;
               businessObjects = tempBizObjs;
               setSyncOut(); // assure the sync flag is still out of date
               session.rollback();
            }
         }
         catch (PersistentSessionException ex) {
            throw new RepositoryException(msg.generateMsg(2003, CxMsgFormat.XRD_ERROR, ex.getMessage()));
         }
         finally {
            // release session
            if (session != null)
               session.release();
         }
      }
   }

   /**
    * Populate the collaboration template from it's XML source.  The object should already be
    * completely reset (truncated).
    * @param session Java store (MDS) connection to use.
    * @exception Exception
    */
   public final void populate(PersistentSession session) throws Exception {
   // Keep the hidden props to restore them after parsing
      String templPck = getSafeAttributeValue(PROP_PROPERTY_VALUES, ATTR_CLASS_NAME);
      // Read before the properties are discarded, because parsing rebuilds them. Without a stored
      // class name the default is the prefix plus the entity name, e.g.
      // "UserCollaborations.Order".
      if (templPck == null  ||  "".equals(templPck))
         templPck = new StringBuffer().append(PACKAGE_PREFIX).append(".").append(getEntityName()).toString();
      boolean isComp = "true".equalsIgnoreCase(getSafeAttributeValue(PROP_SYSTEM_PROPERTIES, ATTR_COMPENSATION_MISSING));
      boolean isLLBP = "true".equalsIgnoreCase(getSafeAttributeValue(PROP_SYSTEM_PROPERTIES, ATTR_LLBP));
   // Remove old content before parsing
   	businessObjects = null;
      // Children are cleared so the parser builds them only from the XML.
      scenarios = null;
      properties = null;
      // Java evaluates the first argument before the second. When nothing is cached, retrieveXML
      // has therefore already refreshed m_xmlCompressed before the compression test reads it.
      InputStream is = RepositoryEntity.getReposInputStream(((m_templateXML != null) ? m_templateXML : retrieveXML(session)), ((m_xmlCompressed & COMPRESSED_CONTENT) == COMPRESSED_CONTENT));
      RepositoryEntity.parseRepositoryDocument(is, XMLCollabProcessor.createInstance(this));
      // Restores the generated class name and the compensation flag that parsing would otherwise
      // lose.
      setGeneratedCodeInfo(templPck, isComp, isLLBP);
      setSyncPopulated();
      saveMsgFileContent();
   }

   /**
    * setGeneratedCodeInfo
    * sets up the "hidden" properties for the created collaboration
    */
   private void setGeneratedCodeInfo(String generatedPackage, boolean isComp, boolean isLLBP) throws RepositoryException {
      // Writes the class name into attribute 0 of PropertyValues, and "true" or "false" for
      // missing compensation into attribute 0 of SystemProperties. contextDesc names the template
      // for messages.
      String contextDesc = new StringBuffer().append("Collaboration Template \"").append(getEntityName()).append("\"").toString();
      getSafeProperty(PROP_PROPERTY_VALUES, contextDesc).setSafeAttributeValue(ATTR_CLASS_NAME, 0, generatedPackage);
      getSafeProperty(PROP_SYSTEM_PROPERTIES, contextDesc).setSafeAttributeValue(ATTR_COMPENSATION_MISSING, 0, isComp ? "true" : "false");
   }

   /**
    * Write the hidden properties for the created collaboration.
    * @param generatedPackage name of the package containing the generated collaboration.
    * @param isComp specifies if the collaboration has compensation nodes.
    * @param isLLBP specifies if the collaboration is a long-lived business process.
    * @exception RepositoryException
    */
   public void saveGeneratedCodeInfo(String generatedPackage, boolean isComp, boolean isLLBP) throws RepositoryException {
      // Stores only the two generated-code property groups on a fresh session, without beginning
      // or committing work here. The session is released even when a write fails.
      PersistentSession session = null;
      try {
         session = getConnection();
         setGeneratedCodeInfo(generatedPackage, isComp, isLLBP);
         getProperty(PROP_PROPERTY_VALUES).write(session);
         getProperty(PROP_SYSTEM_PROPERTIES).write(session);
      }
      finally {
         if (session != null) {
            session.release();
            session = null;
         }
      }
   }

   /**
    * Path of the generated source without extension: home directory, separator if missing, class
    * directory constant, package path and entity name. Home "/home/u" with an empty package gives
    * /home/u/<class dir>/UserCollaborations/Order. The entity name is used as it is.
    */
   private String getJavaDirName(){   	
	  String javaClassDirName = System.getProperty("user.home");
	  StringBuffer buffer = new StringBuffer(javaClassDirName);
	  int ind = buffer.length() - 1; 
	  // check if the last char is a separator
	  char lastChar = buffer.charAt(ind);
	  if(lastChar != File.separatorChar){
		  javaClassDirName +=  File.separatorChar;
	  }

      String javaDirName =  
      	javaClassDirName + 
      	CxConstant.COLLAB_T_CLASS_DIRECTORY;
  
      String packageName = getPackageName();
      if (packageName == null)
         packageName = "";
      packageName = packageName.trim();
      if (packageName.length() > 0)
         packageName = PACKAGE_PREFIX + "." + packageName;
      else
         packageName = PACKAGE_PREFIX;
      String className = getEntityName();
      String collabClassName = packageName + "." + className;
      String javaDirForThisPackage = javaDirName + File.separatorChar + packageName.replace('.', File.separatorChar);
       
      return javaDirForThisPackage + File.separatorChar + className;
   }

   /**
    * Every call in this class passes -2, which stores "erm: detail"; ("Compilation", -2, "x") adds
    * "Compilation: x".
    */
   protected void addReturnMessage(String erm, int sev, String detail) {
      String tmp = null;
      if (sev == -2)
         tmp = erm + ": " + detail;
      errors.addElement(tmp);
   }
   
   /**
    * Enumerates the messages gathered by addReturnMessage.
    */
   public Enumeration getCompileMessages() {
   return errors.elements();
   }
    
   /**
    * The result of the last compileJava run, as later lowered by handleCompileErrorString.
    */
   public boolean getCompileSucceeded() {
      return compileSuceeded;    
   }
    

   /**
    * compileJava
    * 
    * creates strings for the javaname, classname and path of both
    * then makes an external call to javac to compile the classfile 
    * putting it in the appropriate place
    */
   public void compileJava() {
      // Runs javac on the generated source with UTF-8 encoding, deprecation warnings and the
      // current classpath. Each error-stream line becomes a message, and lines naming the file are
      // traced to their template region. Success needs exit code 0 and a class file no older than
      // the source. Templates below structure version 4.2.0 are refused without running javac.
      String javaName = getJavaDirName();
      String javaFileName = javaName + JAVA_FILE_EXTENSION;
      String classFileName = javaName + CLASS_FILE_EXTENSION;
      Process compileProcess = null;
      Runtime runtime = Runtime.getRuntime();
      String classPath = System.getProperty("java.class.path");
       
      // Passing an array to exec keeps each argument as one token, so a classpath or path
      // containing spaces is not split.
      String args[] = {
         "javac", 
         "-encoding", "UTF8", 
         "-deprecation",
         "-classpath", 
         classPath,
         javaFileName };
       
      if (isTraceEnabled(3)) {
         StringBuffer cmd = new StringBuffer(256);
         for (int i = 0; i < args.length; i++) {
            cmd.append(args[i]);
            cmd.append(" ");
         }
         printTrace(cmd.toString());
        }
   // The compiler is run in a subprocess.
   	if(m_structureVersion.compareTo("4.2.0") < 0)
	{
		//This is an old format collab template that needs to be upgraded before recompile.
 	    compileSuceeded = false;
 	    // The refusal is both recorded as a compile message and logged as error 3003.
 	    String oldTemplteMsg = "The CollaborationTemplate \"" +  
 	      						getEntityName() + 
 	      						"\" is in an old format, It cannot be compiled";
 
 	    String cmpMsg = "Failed to compile.  " + oldTemplteMsg;		
 	    addReturnMessage("error", -2, cmpMsg);
      CxContext.log.logMsg(CxContext.msgs.generateMsg(3003, CxMsgFormat.XRD_ERROR, oldTemplteMsg));
	}
   else 
	{
		try {
         // Failure to start the subprocess records a message and returns with compileSuceeded
         // false.
         compileProcess = runtime.exec(args);
   	   }
   	   catch (java.io.IOException ioe) {
           compileSuceeded = false;
           String tm = "Fail to create a subprocess to run the Java compiler.  " + ioe.toString();
           addReturnMessage("Compilation", -2, tm);
           return;
   	   }
        catch (SecurityException se) {
            compileSuceeded = false;
            String tm = "Fail to create a subprocess to run the Java compiler.  " + se.toString();
            addReturnMessage("Compilation", -2, tm);
                return;
        }
        // Get compile result
        try {
            // Only the error stream is read, and it is read to the end before waitFor, so the
            // compiler cannot block on a full output pipe.
            InputStreamReader ir = new InputStreamReader(compileProcess.getErrorStream());
            BufferedReader br = new BufferedReader(ir);
            String line, fileName,  errorMsg, lc;
            fileName = javaFileName + ":";
            lc = javaFileName + "(";
            int i, i2, iFN;
            while ((line = br.readLine()) != null) {
                if (isTraceEnabled(3))
                    printTrace(line);
                addReturnMessage("error", -2, "Failed to compile.  " + line);
                // javac form "path:line: message". With javaFileName "/h/X.java", the line
                // "/h/X.java:12: cannot find symbol" gives lineNumber "12" and errorMsg "cannot
                // find symbol". The number is taken right after the path's length, so the path
                // must start the line.
                if ((iFN = line.indexOf(fileName)) != -1) {
                    i = fileName.length();
                    i2 = line.indexOf(":", i + 1);
                    String lineNumber = line.substring(i, i2);
                    errorMsg = line.substring(i2 + 2);
                	handleCompileErrorString(javaFileName, lineNumber, errorMsg);
						}
         		else if ((iFN = line.indexOf(lc)) != -1) {
                    // Alternative form "path(line) message". "/h/X.java(12) bad" gives lineNumber
                    // "12" and errorMsg "bad".
                    i = lc.length();
                    i2 = line.indexOf(")", i + 1);
                    String lineNumber = line.substring(i, i2);
                    errorMsg = line.substring(i2 + 2);
                	handleCompileErrorString(javaFileName, lineNumber, errorMsg);
						}
            }
            br.close();
            ir.close();
        }
        catch (java.io.IOException ioe) {
            compileSuceeded = false;
            addReturnMessage("Compilation", -2, "Fail to get Java compilation result.");
            return;
   	    }
        try {
            // waitFor blocks until javac exits, and only exit code 0 counts as success.
            compileSuceeded = (compileProcess.waitFor() == 0);
        }
        catch (InterruptedException e) {
            compileSuceeded = false;
            addReturnMessage("Compilation", -2, "The compiling subprocess has been interrupted.");
            return;
   	    }

    // ensure that class file creation succeeded
        if (compileSuceeded) {
            // A successful exit is also checked on disk. File.lastModified returns 0 for a missing
            // file, so an absent class file, or one older than the source, makes the compile fail.
            File classFile = new File(classFileName);
            if (classFile == null) {
                compileSuceeded = false;
                addReturnMessage("Compilation", -2, CxContext.msgs.generateMsg(11078, CxMsgFormat.XRD_ERROR).getFormattedMsg());
            }
            else {
                File javaFile = new File(javaFileName);
               if (javaFile == null) {
                  compileSuceeded = false;
                  addReturnMessage("Compilation", -2, CxContext.msgs.generateMsg(11079, CxMsgFormat.XRD_ERROR).getFormattedMsg());
               }
               else {
                  if (classFile.lastModified() < javaFile.lastModified()) {
                     compileSuceeded = false;
                     addReturnMessage("Compilation", -2, CxContext.msgs.generateMsg(11078, CxMsgFormat.XRD_ERROR).getFormattedMsg());
                  }
               }
            }
         }
   	}
    }


    /**
     * handleCompileErrorString
     * Handle error line returned by compile string and generate error messages.
     *
     * Mark strings were left by the collab code generator in the user portions of code so that 
     * the line numbers could be determined.
     *
     * Byte code errors will normally report (by line number) the first induced code after the
     * errant code.  Thus the latest 'begin' mark before an error line indicates that the error 
     * is within the associated activity code.  If there are not such mark preceding an error,
     * the error is outside of an activity.
     */
    protected void handleCompileErrorString(String jName, String lineNumberString, String errormsg) {
        
        String s;
        int lineCount = 0;
        int beginPos = 0;
        int endPos = 0;
        int errLineOffset = 0;
        Stack eMarks = new Stack();
        Stack lCount = new Stack();
        InputStreamReader ir;
        BufferedReader br;
        
        // The line number text must be numeric.
        int errorLineNumber = Integer.valueOf(lineNumberString).intValue();
        try {
            File jFile = new File(jName);
            // An unreadable source file ends the mapping quietly; only the raw javac line was
            // recorded.
            ir = new InputStreamReader(new FileInputStream(jFile));
            br = new BufferedReader(ir);
        }
        catch (IOException ioe) {
         return;
        }
        try {
            while ((s = br.readLine()) != null) {
                lineCount++;
                // Scanning stops at the error line, so a marker on that line itself is not
                // counted.
                if (lineCount >= errorLineNumber)
                    break;
                if ((beginPos = s.indexOf(GENCODEMARKER+" begin")) > -1) {
                    eMarks.push(s);
                    lCount.push(new Integer(lineCount));
                }
                // An end marker with nothing open is ignored.
                if ((endPos = s.indexOf(GENCODEMARKER+" end")) > -1) {
               try {
                        eMarks.pop();
                        lCount.pop();
               }
               catch (EmptyStackException ese) {}
                }
            }
            br.close();
            ir.close();
        }
        catch (IOException ioe1) {
         return;
        }
    // if the marks stack is empty, the error happens outside of an activity code.
        try {
            // No open marker means the error lies outside any generated region, and a hint about
            // unbalanced brackets is added.
            if (eMarks.empty()) {
                addReturnMessage(
                    "Compilation",
                    -2, 
                    "Error at indeterminate location, " + errormsg);
                addReturnMessage(
                    "\tadditional",                    
                    -2,                    
                    "Indeterminate location is often due to a missing scope terminator (e.g. \")\" or \"}\" ) in USER code or declaration");                
                return;
            }
            s = (String) eMarks.pop();
            // Offset of the error line within its region.
            errLineOffset = errorLineNumber - ((Integer) lCount.pop()).intValue();
        }
        catch (EmptyStackException ese) {
            compileSuceeded = false;
            addReturnMessage(
                "Compilation",
                -2, 
                "Internal error at line " + lineNumberString + ", " + errormsg);
        }
        s = s.trim();
        StringTokenizer st = new StringTokenizer(s, " ");
        st.nextToken(); // skip "//**+**+**" 
        st.nextToken(); // skip "gencode"
        st.nextToken(); // skip "marker:" 
        st.nextToken(); // skip "begin|end"
        String t3 = st.nextToken();
        // For action code, the text after CODE up to the next period names the node, and the
        // message shows the offset twice.
        if (t3.equals("CODE")) {
            String nodeName = st.nextToken(".");
            compileSuceeded = false;
            addReturnMessage(
                "Action Node",
                -2, 
                nodeName 
                    + ":" 
                    + errLineOffset 
                    + "; line " 
                    + errLineOffset 
                    + ", " 
                    + errormsg);                    
        } 
        else if (t3.equals("USER-IMPORTS")) {
            compileSuceeded = false;
            addReturnMessage(
                "User Import",
                -2, 
                "line " + errLineOffset + ", " + errormsg);
        } 
        else if (t3.equals("USER-DECLARATION-COLLABORATION")) {
            compileSuceeded = false;
            addReturnMessage(
                "Collaboration Declaration",
                -2, 
                "line " + errLineOffset + ", " + errormsg);
        } 
        else if (t3.equals("USER-DECLARATION-SCENARIO")) {
            compileSuceeded = false;
            addReturnMessage(
                "Scenario Declaration",
                -2, 
                errormsg);
        } 
      else if (t3.equals("SERVICE-PORT")) {
         // For service ports and branches the text up to the next period identifies the element in
         // the message.
         String outStr = st.nextToken(".");
         compileSuceeded = false;
         addReturnMessage(
               "Service Node", 
               -2, 
               outStr + "; " + errormsg);
      } 
      else if (t3.equals("BRANCH")) {
         String outStr = st.nextToken(".");
         compileSuceeded = false;
         addReturnMessage(
               "Transition Evaluation",
               -2, 
               outStr + "; " + errormsg);
      }
        else {
            // Any other region type is reported as an internal error at the javac line.
            compileSuceeded = false;
            addReturnMessage(
                "Compilation",
                -2, 
                "Internal error near line " + lineNumberString + ", " + errormsg);
        }
    }

   /**
    * compile
    * compiles the generated java, then writes the template
    * 
    * @return the compile messages
    */
   public final Enumeration compile() {
      // Compiles, marks the template compiled for structure version 2.0.0 and up whatever the
      // compile result, and writes it. Write failures are ignored, and the accumulated messages
      // are returned.
      compileJava();
      if (getStructureVersion().compareTo("2.0.0") >= 0)
         setSyncCompiled();
      try {
         write();
      }
      catch (InterchangeExceptions iex) {
         // ignore write fail
      }
      return getCompileMessages();
   }

   /**
    * Copies the template under a new name, moves embedded objects to the new owner and marks the
    * copy new, so its first write inserts rather than updates.
    */
   public final ReposCollaborationTemplate copyObject(String newObjName) throws RepositoryException {
      try {
         ReposCollaborationTemplate tempClone = (ReposCollaborationTemplate) ReposCollaborationTemplate.this.clone();
         tempClone.setEntityName(newObjName);
         tempClone.changeEmbeddedObjectOwnership(newObjName);
         tempClone.setIsNewObject(true);
         return tempClone;
      }
      catch (Exception ex) {
         if (ex instanceof InterchangeExceptions) {
            throw new RepositoryException(((InterchangeExceptions) ex).getExceptionObject());
         }
         else {
            throw new RepositoryException(msg.generateMsg(2216, CxMsgFormat.XRD_ERROR, newObjName, ex.toString()));
         }
      }
   }

	/**
	 * The clone flag is set on this object before copying, so the copy inherits it. write(session)
	 * clears it on the copy after insertion.
	 */
	public Object clone() throws CloneNotSupportedException {
		setIsClone(true);
		return super.clone();
	}

	/**
	 * Collaborations created from this template, found by template name, expressed as component
	 * keys of the ReposCollaboration class.
	 */
	public Set getDirectDependentKeys() throws RepositoryException {
		ReposBaseCollaboration rep = new ReposBaseCollaboration();
		Enumeration e = rep.getCollabNamesByTemplate(this.getComponentName());
		return RepositoryEntity.createComponentDescriptorKeys(reposCollaborationClass == null ? (reposCollaborationClass = classForName("Server.RepositoryServices.ReposCollaboration")) : reposCollaborationClass, e);
	}
	/**
	 * One prerequisite key per business object type referenced. The set merges references to the
	 * same type.
	 */
	public Set getDirectPrerequisiteKeys() throws RepositoryException {
		Set set = new HashSet();
		Enumeration enumBiz = getAllBusinessObjects();
		while (enumBiz.hasMoreElements()) {
			ReposBusinessObjectReference repBO = (ReposBusinessObjectReference)enumBiz.nextElement();
			set.add(new ReposComponentKey((reposBusObjSpecificationClass == null ? (reposBusObjSpecificationClass = classForName("Server.RepositoryServices.ReposBusObjSpecification")) : reposBusObjSpecificationClass),repBO.getBusObjType()));
		}
		return set;
	}
	
	/**
	 * Looks up a template by name through retrieve(name), on a session of its own.
	 */
	public ComponentDescriptor getAComponentDescriptor(String name) throws RepositoryException {
		return retrieve(name);
	}
	/**
	 * Only templates at structure version 4.2.0 or above can be exported, the same threshold
	 * compileJava requires.
	 */
	public boolean isExportable() {
		return (getStructureVersion().compareTo("4.2.0") >= 0);
	}

	// resolves a class by name for the component key lookups
	static Class classForName(String className) {
		// The checked ClassNotFoundException becomes NoClassDefFoundError, so callers need no
		// checked handler.
		try {
			return Class.forName(className);
		}
		catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
