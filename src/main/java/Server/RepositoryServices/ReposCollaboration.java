/*
 * Holds one configured collaboration and converts it between three forms: a CxReposCollabs row
 * with its child properties, business object references and scenarios; an XML document; and
 * in-memory state. Every constructor calls setReposObjType, initAccessors and initSpecialAccessors
 * before any repository work, so the SQL text exists before any retrieve or write. System
 * defaults, runtime values, user property values and transaction states each live as attributes of
 * one named property, and the setters create that property on first use. write inserts while
 * isNewObject is set and updates afterwards, retrieve rebuilds objects through mapFromVector, and
 * upgrade migrates older table layouts.
 */
package Server.RepositoryServices;

import Collaboration.CollaborationGroup;
import Collaboration.CollaborationManager;

import PrineVel.CxContext;
import PrineVel.CxVector;
import PrineVel.CxVersion;
import PrineVel.EngineGlobals;
import PrineVel.Exceptions.CxEngineObjectNotFound;
import PrineVel.Exceptions.CxVersionFormatException;
import PrineVel.Exceptions.InterchangeExceptions;
import PrineVel.Exceptions.PersistentBusObjStateException;
import PrineVel.Exceptions.PersistentSessionException;
import PrineVel.Exceptions.ReposEntityNotFoundException;
import PrineVel.Exceptions.RepositoryException;
import PrineVel.PersistentServices.CxSqlNull;
import PrineVel.PersistentServices.PersistentBusObjState;
import PrineVel.PersistentServices.PersistentSession;
import PrineVel.SystemManagement.DomainMember;
import PrineVel.SystemManagement.MemberStatus;
import PrineVel.CxMsgFormat;

import FlowControl.FCSConstants;

import PrideTia.MapsAssociated;

import Server.Engine;

import com.ibm.btools.entity.CWTypeLibrary.NameSpace;
import com.ibm.btools.entity.CWTypeLibrary.component;
import com.ibm.btools.entity.CWTypeLibrary.configuration;
import com.ibm.btools.entity.CWTypeLibrary.propertySet;
import com.ibm.btools.entity.CWTypeLibrary.simpleProperty;
import com.ibm.btools.entity.Collaboration.Collaboration_2;
import com.ibm.btools.entity.Collaboration.collaborationConfig;
import com.ibm.btools.entity.Collaboration.mapInfo;
import com.ibm.btools.entity.Collaboration.port;
import com.ibm.btools.entity.Collaboration.scenario;
import com.ibm.btools.entity.Collaboration.verb;
import com.ibm.btools.orion.Attribute;
import com.ibm.btools.orion.XmlEntity;
import com.ibm.btools.orion.XmlSerializer;

import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

/**
 * Adds to the shared collaboration base the fields that only a configured collaboration has: its
 * template name, its configured status, the cached effective transaction level and trace level,
 * and the new-object flag that write consults. Every statement and bind list in this class passes
 * the isTemplate column as the string false, which keeps these rows apart from templates in the
 * same table.
 */
public class ReposCollaboration extends ReposBaseCollaboration
{
    private static final String copyright = "(C) Copyright Example Vendor 1997, 2003.";
    
    /** Collaboration template that this collaboration is built from */
    private String fromTemplate;
    
    /** Collaboration status: ACTIVE, INACTV or PAUSED
     *  (templates may also be PASSIV)
     */
    private String  configuredStatus;
    /**
     * The three values stored in the configuredStatus column. populateConfiguration maps the XML
     * states active and paused to the first and third. Any other state, including a missing one,
     * becomes INACTV, and fillConfiguration maps them back in the same way.
     */
    public static final String ACTIVE_COLLAB_STATUS = "ACTIVE";
    public static final String INACTIVE_COLLAB_STATUS = "INACTV";
    public static final String PAUSED_COLLAB_STATUS = "PAUSED";

    private boolean isConfigured;

    /**
     * Decides which path write takes: true means insert, false means update. The name-taking
     * constructor, the template constructor and initFromXml set it. Objects built from a result
     * row keep false, so writing them rewrites their existing row.
     */
    private boolean isNewObject = false;

    /** Cached effective transaction level */
    private int effectiveTranLevel;

    /** Cached collaboration trace level */
    private int collabTraceLevel;

    /** Predefined names of the system properties */
    public static final String SYSTEM_PROPERTY = "SystemProperty";
    /**
     * Names of properties that hold internal data. getAllProperties leaves both of these out of
     * its listing, and toXml passes the transaction-state name to toXmlPropertySet.
     */
    public static final String TRAN_STATES_PROPERTY = "TranStatesProperty";
    public static final String RUNTIME_ATTRIBUTES_PROPERTY = "RunTimeAttributesProperty";

    /** Predefined names of the system and runtime attributes */
    public static final String EFFECTIVE_TRAN_LEVEL_ATTRIBUTE = "EffectiveTransactionLevel";
    /**
     * The collaboration trace level sits in the runtime attributes property, next to the effective
     * transaction level.
     */
    public static final String COLLABORATION_TRACE_LEVEL_ATTRIBUTE = "CollaborationTraceLevel";
    /**
     * These attribute names, together with RecoveryMode and InTransitPersistence, live in the
     * system property, where setupCollabSystemProperty writes a default value for each.
     */
    public static final String MAX_NUM_THREADS_ATTRIBUTE = "MaxNumThreads";
    public static final String SUSPEND_ON_CRITICAL_ERROR_ATTRIBUTE = "SuspendOnCriticalError";
    public static final String IMPLICIT_DB_TRANSACTION_BRACKETING = "ImplicitDBTransactionBracketing";
    /**
     * Name of the property that holds user-set values. setProperty writes it and getPropertyValue
     * reads it, and retrieve with findCoordinator reads its BenchCoordinator attribute.
     */
    public static final String PROP_PROPERTY_VALUES = "PropertyValues";
    public static final String LONG_LIVED_BUSINESS_PROCESS = "LongLivedBusinessProcess";
    public static final String IN_TRANSIT_PERSISTENCE_ATTRIBUTE = "InTransitPersistence";
    /**
     * Prefix of the owner string for this collaboration's properties and messages. Callers usually
     * append the entity name in double quotes, so a collaboration named Orders gets the owner
     * Collaboration "Orders". The system property is created with the prefix and a single quote
     * only.
     */
    public static final String COLLABORATION_PREFIX = "Collaboration ";
    public static final String RECOVERYMODE_ATTRIBUTE = "RecoveryMode";

    /** SqlStrings used for retrieving, updating, and writing to the repository. */
    
    /** SQL string for updating the maximum transaction level of collaboration reposEntity. */
    private String UPDATE_MIN_TRAN_LEVEL_ACCESSOR;
    /**
     * Single-column updates for messageRecipient and traceLevel. Their parameters are bound in the
     * order new value, isTemplate flag, name, by the setMessageRecipientValue and
     * setSystemTraceLevel overloads.
     */
    private String UPDATEMRQUERY;
    private String UPDATETLQUERY;
    
	/**
	 * Class objects that serve as the type part of the ReposComponentKey values built in
	 * getDirectDependentKeys, getDirectPrerequisiteKeys and distinctCollabAndConnectNames.
	 */
	static Class reposCollaborationClass = ReposCollaboration.class;
	static Class reposCollaborationTemplateClass = ReposCollaborationTemplate.class;
	static Class reposNativeMapDefinitionClass = ReposNativeMapDefinition.class;
	static Class reposBusObjSpecificationClass = ReposBusObjSpecification.class;
	static Class reposConnectorClass = ReposConnector.class;

    /**
     *  ReposCollaboration constructor.
     */
    public ReposCollaboration()
    {
        // Creates an unnamed instance with isNewObject false. distinctCollabAndConnectNames
        // creates one this way just to call getAllNamesOnly.
        super();
        setReposObjType(1);
        // initAccessors must run before any retrieve, write or update, because it fills the table
        // name, the service names and the SQL strings those methods use.
        initAccessors();
        initSpecialAccessors();
    }

    /**
     *  ReposCollaboration constructor.
     *
     *  @param reposEntityName is a name of this ReposCollaboration.
     */
    public ReposCollaboration(String reposEntityName)
    {
        // A named instance counts as not yet written. setTranLevel and
        // setInTransitPersistenceAcrossGroup use this form to load and update the properties of
        // group members without writing their rows.
        super(reposEntityName);
        setReposObjType(1);
        initAccessors();
        initSpecialAccessors();
        isNewObject = true;
    }

    /**
     * 
     * This constructor is invoked while creating new collaboration
     * 
     * @param aReposCollabTemplate - The template from which this collaboration is created.
     * 
     * @param entityName - The name of this repository collaboration that needs to be created.
     * 
     * @throws RepositoryException
     */
    public ReposCollaboration(ReposCollaborationTemplate aReposCollabTemplate, String entityName)
                    throws RepositoryException
    {
        // Copies the template's header values, properties, scenarios and business object
        // references. It then re-keys the copies under the new name and flags them as new, so they
        // are written as this collaboration's own children.
        if (isTraceEnabled(5))
        {
            printTrace("Creating repository collaboration " + entityName
                            + " from template " + aReposCollabTemplate.getEntityName());
        }
        setReposObjType(1);
        initAccessors();
        initSpecialAccessors();
        isNewObject = true;
        // set the attributes as per the collaboration template which this instance is created on.
        setEntityName(entityName);
        setDescription(aReposCollabTemplate.getDescription());
        setInstallDate(aReposCollabTemplate.getInstallDate());
        setCreationTime(aReposCollabTemplate.getCreationTime());
        setLastModified(aReposCollabTemplate.getLastModified());
        setStartExecutionTime(aReposCollabTemplate.getStartExecutionTime());
        setEndExecutionTime(aReposCollabTemplate.getEndExecutionTime());
        setRecurrenceFactor(aReposCollabTemplate.getRecurrenceFactor());
        setPackageName(aReposCollabTemplate.getPackageName());
        setParent(aReposCollabTemplate.getParent());
        setParentVersion(aReposCollabTemplate.getParentVersion());
        setMaxTranLevel(aReposCollabTemplate.getMaxTranLevel());
        setProperties(aReposCollabTemplate.getProperties());
        setScenarios(aReposCollabTemplate.getScenarios());

        // fromTemplate is stored in its own column, and getDirectPrerequisiteKeys turns it into a
        // prerequisite key on the template class.
        fromTemplate = aReposCollabTemplate.getEntityName();

        // Add TranStatesProperty
        addProperty(createEmptyProperty(TRAN_STATES_PROPERTY,
                        COLLABORATION_PREFIX + "\"" + getEntityName() + "\""));

        // The effective transaction level starts at the template's maximum. setEffectiveTranLevel
        // creates the runtime attributes property if the copied properties lack it.
        setEffectiveTranLevel(aReposCollabTemplate.getMaxTranLevel());

        // Writes the system defaults over the copied properties, so any template values for these
        // attributes are replaced.
        setupCollabSystemProperty();

        // Must follow every addProperty above, because markPropsAsNew re-owns the whole property
        // table, including the transaction-state, runtime and system properties just added.
        markPropsAsNew();

        // References and scenarios are copied and then re-owned. Without the mark passes they
        // would still carry the template's key and message prefix.
        setBusinessObjects(aReposCollabTemplate.getBusinessObjects());
        markBusObjRefsAsNew();

        markScenariosAsNew();
    }

    /**
     *  ReposCollaboration constructor.
     *
     *  @param entityVector row data retrieved from the repository.
     */
    public ReposCollaboration(CxVector entityVector) throws RepositoryException
    {
        // Builds the header from one row of the retrieve queries and leaves isNewObject false, so
        // a later write updates this row. Properties, references and scenarios are loaded
        // afterwards by the retrieve methods.
        super();
        setReposObjType(1);
        initAccessors();
        initSpecialAccessors();
        mapFromVector(entityVector);
    }

    private void reset()
    {
        isNewObject = true;
        msgPrefix = "Collaboration";
        properties = null;
        businessObjects = null;
        scenarios = null;
        messageRecipient = null;
        parent = null;
        packageName = null;
        recurrenceFactor = null;
        endExecutionTime = null;
        startExecutionTime = null;
        lastModified = null;
        creationTime = null;
        installDate = null;
        description = null;
        m_structureVersion = null;
        parentVersion = null;
        traceLevel = 0;
        maxTranLevel = 0;
        isDelegatedTransaction = true;
        hasDescBeenEscaped = false;
    }

    /**
     * Fills a new, empty object from a parsed collaboration document. The system defaults and an
     * empty transaction-state property are installed before the document's property sets are
     * merged, so a SystemProperty set in the XML overwrites the defaults one attribute at a time.
     * The configuration block and the ports are applied last, and each port becomes a business
     * object reference.
     */
    public void initFromXml(Collaboration_2 collaboration) throws RepositoryException
    {
        isNewObject = true;
        setEntityName(((XmlEntity) ((component) (Object) collaboration).name).getValue());
        setupCollabSystemProperty();
        addProperty(createEmptyProperty(TRAN_STATES_PROPERTY,
                        COLLABORATION_PREFIX + "\"" + getEntityName() + "\""));
        try
        {
            // A malformed version string stops the import with a RepositoryException that wraps
            // the version error.
            setEntityVersion(new CxVersion(((XmlEntity) ((component) (Object) collaboration).version).getValue()));
        }
        catch (CxVersionFormatException vfe)
        {
            throw new RepositoryException(vfe.getExceptionObject());
        }

        // Each property set is merged through addProperty, with this collaboration as the parent
        // that builds any property it does not have yet.
        if (collaboration.propertySet != null)
        {
            Iterator it = collaboration.propertySet.iterator();
            while (it.hasNext())
            {
                propertySet xmlProps = (com.ibm.btools.entity.CWTypeLibrary.propertySet) it.next();
                addProperty(xmlProps, this);
            }
        }
        if (collaboration.configuration != null)
        {
            populateConfiguration(collaboration.configuration);
        }
        if (collaboration.port != null)
        {
            Iterator it = collaboration.port.iterator();
            while (it.hasNext())
            {
                port aPort = (port) it.next();
                populatePort(aPort);
            }
        }
    }

    /**
     * Copies the optional configuration fields. A field missing from the XML leaves the current
     * value unchanged. The collaboration trace level is set with update false, so the import
     * writes nothing to the repository at this point.
     */
    protected void populateConfiguration(collaborationConfig config) throws RepositoryException
    {
        // configuration fields
        if (config.description != null)
        {
            setDescription(((XmlEntity) config.description).getValue());
        }
        if (config.fromTemplate != null)
        {
            setFromTemplate(((XmlEntity) config.fromTemplate).getValue());
        }
        if (config.parentVersion != null)
        {
            setParentVersion(((XmlEntity) config.parentVersion).getValue());
        }
        if (config.maxTranLevel != null)
        {
            setMaxTranLevel(((XmlEntity) config.maxTranLevel).getIntValue());
        }

        if (config.effectiveTranLevel != null)
        {
            int effTranLev = ((XmlEntity) config.effectiveTranLevel).getIntValue();
            // Negative levels are clamped to zero, so an effectiveTranLevel of -3 is stored as 0.
            // The trace levels below use the same rule.
            if (effTranLev > 0)
            {
                setEffectiveTranLevel(effTranLev);
            }
            else
            {
                setEffectiveTranLevel(0);
            }
        }

        if (config.collaborationTraceLevel != null)
        {
            int collabTraceLevel = ((XmlEntity) config.collaborationTraceLevel).getIntValue();
            if (collabTraceLevel > 0)
            {
                setCollaborationTraceLevel(collabTraceLevel, false);
            }
            else
            {
                setCollaborationTraceLevel(0, false);
            }
        }

        if (config.traceLevel != null)
        {
            int traceLevel = ((XmlEntity) config.traceLevel).getIntValue();
            if (traceLevel > 0)
            {
                // Sets the inherited field through super rather than through setSystemTraceLevel,
                // which would also run UPDATETLQUERY against the table.
                super.setTraceLevel(traceLevel);
            }
            else
            {
                super.setTraceLevel(0);
            }
        }

        if (config.messageRecipient != null)
        {
            // only the in-memory value is set here, the repository is not updated
            setMessageRecipientValueNoReposUpdate(((XmlEntity) config.messageRecipient).getValue());
        }

        String xmlState;
        // A configuration without a state element counts as inactive, and an unrecognised value
        // such as stopped also ends up as INACTV.
        if (((configuration) (Object) config).state == null)
            xmlState = "inactive";
        else
            xmlState = ((XmlEntity) ((configuration) (Object) config).state).getValue();

        String reposState = INACTIVE_COLLAB_STATUS;
        if (xmlState.equals("active"))
        {
            reposState = ACTIVE_COLLAB_STATUS;
        }
        else if (xmlState.equals("paused"))
        {
            reposState = PAUSED_COLLAB_STATUS;
        }

        // setConfiguredStatus also marks the object dirty.
        setConfiguredStatus(reposState);
    }

    // Looping through the port tree
    protected void populatePort(port aPort) throws RepositoryException
    {
        String portName = null;
        if (aPort.name != null)
        {
            if (((XmlEntity) aPort.name).getValue() != null)
                portName = ((XmlEntity) aPort.name).getValue();
        }

        ReposBusinessObjectReference busObjRef =
                        createEmptyBusObjRef(((XmlEntity) aPort.name).getValue());

        if (aPort.busObjType != null)
        {
            busObjRef.setBusObjType(((XmlEntity) aPort.busObjType).getValue());
        }

        if (aPort.connectorName != null)
        {
            busObjRef.setConnectorName(((XmlEntity) aPort.connectorName).getValue());
        }

        String connectorName = null;
        if (aPort.connectorName != null)
        {
            if (((XmlEntity) aPort.connectorName).getValue() != null)
                connectorName = ((XmlEntity) aPort.connectorName).getValue();
        }
         
        if (aPort.isRequired != null)
        {
            busObjRef.setIsRequired(((XmlEntity) aPort.isRequired).getBoolValue());
        }
        if (aPort.isConfigured != null)
        {
            busObjRef.setIsConfigured(((XmlEntity) aPort.isConfigured).getBoolValue());
        }
        if (aPort.bindingRule != null)
        {
            busObjRef.setBindingRule(((XmlEntity) aPort.bindingRule).getValue());
        }
        if (aPort.remotePort != null)
        {
            busObjRef.setRemotePortName(((XmlEntity) aPort.remotePort).getValue());
        }

        if (aPort.associatedMap != null)
        {
            // The array is sized to the map count, and each map fills the next slot in iteration
            // order.
            MapsAssociated[] mapsAssocArray =
                            new MapsAssociated[aPort.associatedMap.size()];

            int ii = 0;
            Iterator it = aPort.associatedMap.iterator();
            while (it.hasNext())
            {
                mapInfo associatedMap = (mapInfo) it.next();
                mapsAssocArray[ii] = new MapsAssociated();
                mapsAssocArray[ii].MapName = ((XmlEntity) associatedMap.name).getValue();
                String xmlDir = ((XmlEntity) associatedMap.direction).getValue();
                // Direction codes: inbound gives 1, outbound gives 2, and any other text leaves 0.
                int dir = 0;
                if (xmlDir.equals("inbound"))
                {
                    dir = 1;
                }
                else if (xmlDir.equals("outbound"))
                {
                    dir = 2;
                }
                mapsAssocArray[ii].DirectionOfMap = dir;
                mapsAssocArray[ii].MapType = 2;
                // The associated owner is the port and the owner is this collaboration, so port
                // Source in collaboration Orders records Source and Orders.
                mapsAssocArray[ii].AssociatedOwnerName = ((XmlEntity) aPort.name).getValue();
                mapsAssocArray[ii].OwnerType = 1;
                mapsAssocArray[ii].OwnerName = this.getEntityName();
                ii++;
            }
            busObjRef.addMaps(mapsAssocArray);
        }

        addBusObjReference(busObjRef);

        Enumeration verbEnum = aPort.verb.elements();
        while (verbEnum.hasMoreElements())
        {
            verb aVerb = (verb) verbEnum.nextElement();
            // Each verb is created from the reference but attached only by addVerb at the end of
            // the loop. Only the first appSpecificInfo entry is kept.
            ReposVerb reposVerb = busObjRef.createVerb(((XmlEntity) aVerb.name).getValue()); // verbName
            if (aVerb.appSpecificInfo != null && aVerb.appSpecificInfo.size() > 0)
            {
                reposVerb.setAppSpecificInfo(
                                ((XmlEntity) aVerb.appSpecificInfo.getAt(0)).getValue());
            }

            if (aVerb.scenarioName != null)
            {
                reposVerb.setScenarioName(((XmlEntity) aVerb.scenarioName).getValue());
            }
            if (aVerb.subscribesEvents != null)
            {
                reposVerb.setSubscribesEvents(((XmlEntity) aVerb.subscribesEvents).getBoolValue());
            }
            //add joinKey into the object
            String reposVerbJoinKey = portName + getEntityName();
            // The join key joins the port name and the collaboration name with no separator, so
            // port To in collaboration Orders gives ToOrders.
            reposVerb.setJoinKey(reposVerbJoinKey);
            busObjRef.addVerb(reposVerb);
        }

        Enumeration scenarioEnum = aPort.scenario.elements();
        while (scenarioEnum.hasMoreElements())
        {
            scenario aScenario = (scenario) scenarioEnum.nextElement();
            ReposScenario reposScenario = createEmptyScenario(((XmlEntity) aScenario.name).getValue());
            if (aScenario.version != null)
            {
                reposScenario.setVersion(((XmlEntity) aScenario.version).getValue());
            }
            try
            {
                if (aScenario.content != null)
                {
                    if (((XmlEntity) aScenario.content).getValue() != null)
                    {
                        // Scenario content is stored as UTF-8 bytes. If that encoding were
                        // unavailable, the error is only logged and the scenario gets no content.
                        reposScenario.setContent(((XmlEntity) aScenario.content).getValue().getBytes("UTF8"));
                    }
                }
            }
            catch (UnsupportedEncodingException usee)
            {
                CxContext.log.logMsg(usee.getMessage());
            }
            if (aScenario.description != null)
            {
                reposScenario.setDescription(((XmlEntity) aScenario.description).getValue());
            }
            // addProperty looks each set up among this collaboration's properties and lets the
            // scenario build the property when it is missing.
            Enumeration it = aScenario.propertySet.elements();
            while (it.hasMoreElements())
            {
                propertySet xmlProps = (propertySet) it.nextElement();
                addProperty(xmlProps, reposScenario);
            }
        }
    }

    /**
     * Merges one XML property set. A SystemProperty set is applied attribute by attribute onto the
     * existing system property, and missing attributes are added. Any other set is built by the
     * parent when this collaboration has no property of that name, or merged into the existing one
     * through updateFromXmlProperty.
     */
    public void addProperty(com.ibm.btools.entity.CWTypeLibrary.propertySet xmlProps,
                            ReposEntityWithProperties parent) throws RepositoryException
    {
        if (SYSTEM_PROPERTY.equals(((XmlEntity) xmlProps.name).getValue())) // SystemProperty(System Attributes)
        {
            Iterator attrs = xmlProps.property.iterator();
            while (attrs.hasNext())
            {
                simpleProperty xmlProp = (simpleProperty) attrs.next();
                // A system attribute without a value element is stored as an empty string.
                String attrValString = xmlProp.value != null ? ((XmlEntity) xmlProp.value).getValue() : "";
                ReposProperty reposProp = null;

                try
                {
                    reposProp = getProperty(SYSTEM_PROPERTY);
                }
                catch (RepositoryException re)
                {
                    // create the missing property; this attribute is skipped
                    addProperty(createEmptyProperty(SYSTEM_PROPERTY,
                                    COLLABORATION_PREFIX + "\""));
                    continue;
                }

                // updateSystemAttribute overwrites the attribute if it exists and adds it
                // otherwise.
                updateSystemAttribute(reposProp, ((XmlEntity) xmlProp.name).getValue(), attrValString);
            }
        }
        else
        {
            ReposProperty reposProp = null;
            try
            {
                reposProp = getProperty(((XmlEntity) xmlProps.name).getValue());
            }
            catch (RepositoryException re)
            {
                // this indicates that the property did not exist
            }
            // getProperty signals absence by throwing, which is caught above, so null here means
            // the name is unknown.
            if (reposProp == null)
            {
                addProperty(parent.createPropertyWithAttrs(xmlProps));
            }
            else
            {
                updateFromXmlProperty(reposProp, xmlProps);
            }
        }
    }

    /**
     * Serialises the collaboration to an XML string: header fields, the configuration block, one
     * port per business object reference, and the property sets. The structure version is always
     * written as 4.2.0, whatever m_structureVersion holds. fillScenarios gives every port the full
     * list of the collaboration's scenarios.
     */
    public String toXml()
    {
        com.ibm.btools.entity.Collaboration.Collaboration_2 xmlCollaboration =
                        new com.ibm.btools.entity.Collaboration.Collaboration_2();

        ((XmlEntity) ((component) (Object) xmlCollaboration).name).setValue(this.getEntityName());
        ((XmlEntity) ((component) (Object) xmlCollaboration).type).setValue("Collaboration");
        ((XmlEntity) ((component) (Object) xmlCollaboration).version).setValue(this.getEntityVersion().toString());
        ((XmlEntity) ((component) (Object) xmlCollaboration).structureVersion).setValue("4.2.0");

        fillConfiguration(xmlCollaboration);

        Enumeration busObjRefs = getAllBusinessObjects();
        while (busObjRefs.hasMoreElements())
        {
            ReposBusinessObjectReference busObjRef =
                            (ReposBusinessObjectReference) busObjRefs.nextElement();
            port xmlPort = busObjRef.toXmlObject();
            fillScenarios(xmlPort);
            xmlCollaboration.port.add(xmlPort);
        }
        xmlCollaboration.propertySet =
                        toXmlPropertySet(new String[] {TRAN_STATES_PROPERTY});
        XmlSerializer serializer = new XmlSerializer();
        // The writer starts with a 2048-character buffer and grows as the serializer writes.
        StringWriter stringWriter = new StringWriter(2048);
        serializer.serialize(xmlCollaboration, stringWriter);
        return stringWriter.toString();
    }

    /**
     * Appends the XML form of every scenario held by the collaboration to the given port.
     */
    private void fillScenarios(port xmlPort)
    {
        Enumeration scenarios = this.getAllScenarios();
        while (scenarios.hasMoreElements())
        {
            ReposScenario reposScenario = (ReposScenario) scenarios.nextElement();
            scenario xmlScenario = reposScenario.toXmlObject();
            xmlPort.scenario.add(xmlScenario);
        }
    }

    /**
     * Writes the configuration block. Both levels are read from the runtime attributes property.
     * If the collaboration trace level lookup throws, that element keeps whatever the generated
     * object holds, and a failed effective level lookup writes 0. getEffectiveTranLevel calls
     * loadProperties before reading. configuredStatus must be non-null, since it is compared with
     * equals.
     */
    private void fillConfiguration(com.ibm.btools.entity.Collaboration.Collaboration_2 xmlCollaboration)
    {
        ((XmlEntity) xmlCollaboration.configuration.traceLevel).setIntValue(this.getTraceLevel());
        try
        {
            ((XmlEntity) xmlCollaboration.configuration.collaborationTraceLevel).setIntValue(
                            this.getCollaborationTraceLevel());
        }
        catch (RepositoryException re)
        {
            // do not set anything.
        }

        String state;
        if (this.configuredStatus.equals(ACTIVE_COLLAB_STATUS))
        {
            state = "active";
        }
        else if (this.configuredStatus.equals(PAUSED_COLLAB_STATUS))
        {
            state = "paused";
        }
        else
        {
            state = "inactive";
        }
        ((XmlEntity) ((configuration) (Object) xmlCollaboration.configuration).state).setValue(state);

        if (this.description != "")
        {
            xmlCollaboration.configuration.description = new Attribute(NameSpace.value);
            ((XmlEntity) xmlCollaboration.configuration.description).setValue(this.description);
        }
        ((XmlEntity) xmlCollaboration.configuration.fromTemplate).setValue(getFromTemplate());

        // A null parent version removes the element by nulling the field, rather than writing an
        // empty value.
        if (this.parentVersion == null)
        {
            xmlCollaboration.configuration.parentVersion = null;
        }
        else
        {
            ((XmlEntity) xmlCollaboration.configuration.parentVersion).setValue(
                            this.parentVersion.toString());
        }

        ((XmlEntity) xmlCollaboration.configuration.maxTranLevel).setIntValue(this.getMaxTranLevel());

        int effectiveTL = 0;
        try
        {
            effectiveTL = getEffectiveTranLevel();
        }
        catch (RepositoryException re)
        {
            // do not set anything
        }
        ((XmlEntity) xmlCollaboration.configuration.effectiveTranLevel).setIntValue(effectiveTL);

        if ((messageRecipient != null) && (!(messageRecipient == "")))
        {
            xmlCollaboration.configuration.messageRecipient = new Attribute(NameSpace.value);
            ((XmlEntity) xmlCollaboration.configuration.messageRecipient).setValue(this.messageRecipient);
        }
    }

    /**
     *  Set SQLstrings, table name, and accessor names.
     */
    public final void initAccessors()
    {

        // Fills the table name, the service names passed to doService, and the SQL text shared by
        // the retrieve, write, update and delete paths.
        myTableName = "CxReposCollabs";

        RETRIEVE = "Collaborations Retrieve";
        PREDICATE_RETRIEVE = "Collaborations PredRetrieve";
        // The column order of both selects must match mapFromVector index for index, so adding a
        // column means changing both places.
        RETRIEVE_ACCESSOR =
                        "select name, version, description, configuredStatus, installDate, "
                                        + "creationTime, lastModified, startExecutionTime, "
                                        + "endExecutionTime, recurrenceFactor, maxTranLevel, "
                                        + "isDelTransaction, packageName, parent, parentVersion, fromTemplate, traceLevel, messageRecipient, structureVersion from CxReposCollabs where isTemplate = ?";
        RETRIEVE_ACCESSOR_WITH_PREDICATE =
                        "select name, version, description, configuredStatus, installDate, "
                                        + "creationTime, lastModified, startExecutionTime, "
                                        + "endExecutionTime, recurrenceFactor, maxTranLevel, "
                                        + "isDelTransaction, packageName, parent, parentVersion, fromTemplate, traceLevel, messageRecipient, structureVersion from CxReposCollabs where isTemplate = ? and name = ?";

        // The parameters follow mapToVector(true) after updateRow has moved the name and
        // isTemplate values to the end for the where clause.
        updateQuery =
                        "update CxReposCollabs set version = ?, description = ?, "
                                        + "configuredStatus = ?, installDate = ?, creationTime = ?, "
                                        + "lastModified = ?, startExecutionTime = ?, "
                                        + "endExecutionTime = ?, recurrenceFactor = ?, "
                                        + "maxTranLevel = ?, isDelTransaction = ?, "
                                        + "packageName = ?, parent = ?, parentVersion = ?, "
                                        + "fromTemplate = ?, traceLevel = ?, messageRecipient = ? "
                                        + "where isTemplate = ? and name = ?";

        // The twenty-one placeholders match mapToVector(false): name, isTemplate, seventeen header
        // values, structureVersion, and a SQL null for the final column.
        writeQuery =
                        "insert into CxReposCollabs values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, "
                                        + "?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

        // Unlike the update statements, the delete binds the name before the isTemplate flag.
        deleteQuery = "delete from CxReposCollabs where name = ? and isTemplate = ?";

        UPDATE_MIN_TRAN_LEVEL_ACCESSOR =
                        "update CxReposCollabs set maxTranLevel = ? where isTemplate = ? "
                                        + "and name = ?";
                                        
        UPDATEMRQUERY =
                        "update CxReposCollabs set messageRecipient = ? "
                                        + " where isTemplate = ? and name = ? ";
                                        
        UPDATETLQUERY =
        "update CxReposCollabs set traceLevel = ? "
                        + " where isTemplate = ? and name = ? ";
                        
                                    

    }
    
    /**
     * Static form for callers that hold only the transaction-state property and an owner name. It
     * takes its own session from EngineGlobals, delegates to the session overload, and releases
     * the session on both outcomes.
     */
    public static final void modifyTransactionState(String state, int clearOrSet, ReposProperty tranStateProp, String owner) throws RepositoryException {
            PersistentSession session = null;
            try { 
                    session = EngineGlobals.getPersistentSession(2);
            } catch (InterchangeExceptions e) {
                    throw new RepositoryException( e.getExceptionObject() );
            }
    
            try {
                    modifyTransactionState(state, clearOrSet, tranStateProp, session, owner);
            } catch (RepositoryException e) {
                    session.release();
                    throw e;
            }
    
            session.release();
    
    }


    /**
     * This method changes the transaction state. 
     * 
     * @param state - state of the transaction
     * @param clearOrSet - value stored for the state; 1 also creates a missing state
     * 
     * @throws RepositoryException
     */
    public final void modifyTransactionState(String state, int clearOrSet) 
		throws RepositoryException {
		// Uses this collaboration's own transaction-state property and name. A missing property
		// makes getProperty throw inside the try, and the finally block still releases the
		// session.
		PersistentSession session = getConnection();
		try  {
			modifyTransactionState(state, clearOrSet, getProperty(TRAN_STATES_PROPERTY), session, getEntityName());
		}
		finally {
			session.release();
		}
    }
    /**
     * Stores clearOrSet as the text value of the state attribute and persists it on the given
     * session. When findAttribute fails, the attribute is added only if clearOrSet is 1. With 0,
     * for example, reposAttr stays null and nothing is written. Failures other than
     * RepositoryException are wrapped with the owner name and the cause's text.
     */
    public static final void modifyTransactionState(String state, int clearOrSet, ReposProperty tranStateProp, PersistentSession session, String owner) throws RepositoryException {
    	CxVector attrVector = new CxVector();
    	
    	ReposAttribute reposAttr = null;
    	Integer lblVal = new Integer(clearOrSet);
    	try {
    		try {
    			reposAttr = tranStateProp.findAttribute(state);
    			reposAttr.setAttributeValue(lblVal.toString());
    		} catch (RepositoryException e) {
    			if (clearOrSet == 1) {		
    				// The attribute is added with its value already set and then looked up again,
    				// so the update below can persist it.
    				tranStateProp.addAttribute(state, 0, lblVal.toString(), ""); 
    				reposAttr = tranStateProp.findAttribute(state);
    			}
    		}
    		
    		if (reposAttr != null) {
    			reposAttr.update(session);
    		}
    	}
    	 catch (RepositoryException e) {
         throw e;
     } catch (Exception e) {
         CxVector cmp = new CxVector(2);
         cmp.addElement(owner);
         if (e instanceof InterchangeExceptions) {
             cmp.addElement(e.getMessage());
         } else {
             cmp.addElement(e.toString());
         }
         throw new RepositoryException(CxContext.msgs.generateMsg(
                 2160, CxMsgFormat.XRD_ERROR, cmp));
     }
    }
    

    /**
     * This method retrieves the collaboration from the database.
     *
     * @return Enumeration - collaboration objects.
     *
     * @exception RepositoryException.
     */
    public final Enumeration retrieve() throws RepositoryException
    {
        return retrieve(false);
    }
	
    /**
     * Loads every non-template collaboration on a fresh session and releases it in the finally
     * block. Any failure, RepositoryException included, is rewrapped into one message whose
     * parameters are an empty prefix, the word collaborations and the cause's message.
     */
    public final Enumeration retrieve(boolean findCoordinator) throws RepositoryException
    {
        CxVector resultVector = new CxVector(3);
        PersistentSession session = getConnection();
        Enumeration collabs = null;
        Throwable err = null; 
        
        try {
            collabs = retrieve(session, findCoordinator);
        } catch (Exception e){
        	err = e;
        }
        finally {
            session.release();            	
        }
        // The session is already released when the error is built, so the throw happens outside
        // the finally block.
        if (err==null) return collabs;
        
        resultVector.addElement("");
        resultVector.addElement("collaborations");
        resultVector.addElement(err.getMessage());
        throw new RepositoryException(
                        msg.generateMsg(2113,
                                        CxMsgFormat.XRD_ERROR,
                                        resultVector));
    }

    /**
     * Used by upgrade to reload every collaboration on its own session. Any InterchangeExceptions,
     * RepositoryException included, is rewrapped from its exception object.
     */
    private final Enumeration retrieve(PersistentSession session) throws RepositoryException
    {
    	try {
    		return retrieve(session, false);
    	} catch (InterchangeExceptions e) {
    		throw new RepositoryException(e.getExceptionObject()); 
    	}
    }
    
    /**
     * Retrieve a ReposCollaboration from the repository.
     *
     * @param session The connection that should be used in retrieving the collaboration.
     *
     * @param collabName The name of the Collaboration that should be retrieved.
     * @return The retrieved collaboration.
     *
     * @exception RepositoryException.
     */
    public final ReposCollaboration retrieve(PersistentSession session, String collabName)
    throws RepositoryException, PersistentSessionException
    {
        // Loads one collaboration by name on the caller's session and does not release it. Zero
        // rows raise ReposEntityNotFoundException. Otherwise the single row is mapped, and its
        // properties, references and scenarios are loaded on the same session.
        ReposCollaboration collab = null;

        if (isTraceEnabled())
        {
            printTrace("Retrieving collaboration " + collabName);
        }

        CxVector resultVector = new CxVector(3);
        resultVector.addElement("");
        resultVector.addElement("collaboration");
        resultVector.addElement(collabName);

        // More than one row may come back for the name; this is reported as an error.
        CxVector args = new CxVector(2);
        // Bind order follows the predicate select: the isTemplate flag first, then the name.
        args.addElement("false");
        args.addElement(collabName);

        session.doService(PREDICATE_RETRIEVE, args);

        // Get ReposCollaboration header information.
        if (session.hasMoreElements())
        {
            collab = new ReposCollaboration((CxVector) session.nextElement());
        }
        else
        {
            throw new ReposEntityNotFoundException(
                            msg.generateMsg(2102,
                                            CxMsgFormat.XRD_ERROR, resultVector));
        }

        if (session.hasMoreElements())
        {
            throw new RepositoryException(
                            msg.generateMsg(2103,
                                            CxMsgFormat.XRD_ERROR, resultVector));
        }

        // Properties are looked up by the quoted owner string, for example Collaboration "Orders"
        // for a collaboration named Orders.
        collab.loadProperties(session, COLLABORATION_PREFIX + "\"" +
                                        collab.getEntityName() + "\"", collab.getEntityName());

        collab.loadBusObjReferences(session);
        collab.loadScenarios(session);

        return collab;
    }

	
	
	/**
	 * Returns names only. It runs NAME_RETRIEVAL_ON_TEMPLATENAME with the template name and the
	 * false flag, in that order, and collects the first column of each row. Session errors become
	 * a RepositoryException, and the finally block releases the session on every path.
	 */
	public final Enumeration retrieveWithTemplateName(String templateName) throws RepositoryException
	{
		PersistentSession session = null;
		CxVector resultVector = new CxVector();

		if (isTraceEnabled())
		{
			printTrace("Retrieving all collaborations... ");
		}

		session = getConnection();
		try
		{
			CxVector args = new CxVector(2);
			args.addElement(templateName);

			args.addElement("false");

			session.doService(NAME_RETRIEVAL_ON_TEMPLATENAME, args);

			while (session.hasMoreElements())
			{
				CxVector entityVector = (CxVector) session.nextElement();
				resultVector.addElement((String)entityVector.elementAt(0));
			}
		}
		catch (PersistentSessionException pse)
		{
			CxVector resultParms = new CxVector(3);
			resultParms.addElement("");
			resultParms.addElement("collaborations");
			resultParms.addElement(pse.getMessage());
			throw new RepositoryException(
							msg.generateMsg(2113,
											CxMsgFormat.XRD_ERROR,
											resultParms));
		}
		finally
		{
			session.release();
		}

		return resultVector.elements();
	}
	
    
    /** 
     * Retrieve all Collaborations from the repository.  Note, this method does not close session.
     *
     * @return Enumeration - collaboration objects.
     *
     * @exception RepositoryException.
     */
    public final Enumeration retrieve(PersistentSession session, boolean findCoordinator) 
    throws RepositoryException, PersistentSessionException
    {
        // Builds every non-template collaboration from the RETRIEVE rows and loads each one's
        // properties, references and scenarios. The caller's session stays open. With
        // findCoordinator, a collaboration whose BenchCoordinator value equals its own name is
        // held back from the loop and placed first. A missing property or attribute just means no
        // match.
        ReposCollaboration collab = null;
        ReposCollaboration coordinator = null;

        if (isTraceEnabled())
        {
            printTrace("Retrieving all collaborations... ");
        }

        /** Do not retrieve Collaboration Templates. */
        CxVector args = new CxVector(1);
        args.addElement("false");
        // Retrieve all Collaborations in the repository.
        session.doService(RETRIEVE, args);

        CxVector collabVector = new CxVector();

        while (session.hasMoreElements())
        {
            // Get ReposCollaboration header information.
            collab = new ReposCollaboration((CxVector) session.nextElement());
            // Retrieve the collaboration properties tree.
            String name = collab.getEntityName();
            if ( isTraceEnabled()) {
            	printTrace(name);
            }
            collab.loadProperties(COLLABORATION_PREFIX + "\"" + name + "\"", name);

            collab.loadBusObjReferences();

            collab.loadScenarios();

            if(findCoordinator){
            	try {
            		ReposProperty pv = collab.getProperty(PROP_PROPERTY_VALUES);
            		// Only a RepositoryException is swallowed here, so a collaboration without
            		// PropertyValues or BenchCoordinator is treated as an ordinary one.
            		if(pv.findAttribute("BenchCoordinator").getAttributeValue().equals(name)){
            			coordinator = collab;
            		}
            	} catch (RepositoryException re){}
            }
            
            if(collab != coordinator){
            	collabVector.addElement(collab);
            }
        }
        // The coordinator is inserted at index 0 after the loop, and the others keep their row
        // order behind it.
        if(coordinator != null ){
	    	collabVector.insertElementAt(coordinator, 0);
	    }

        return collabVector.elements();
    }

    /**
     * Retrieve a collaboration by name.
     */
    public final ReposCollaboration retrieve(String entityName) throws RepositoryException
    {
        // Loads one collaboration by name on its own session and releases it on each path. An
        // empty result raises ReposEntityNotFoundException and a second row raises a
        // RepositoryException. Session errors and unexpected exceptions are wrapped with the name
        // and the cause's message, while a RepositoryException is rethrown unchanged.
        PersistentSession session = null;
        ReposCollaboration collaboration = null;
        CxVector resultVector = new CxVector(2);

        if (isTraceEnabled())
        {
            printTrace("Retrieving collaboration " + entityName);
        }

        // resultVector first serves as the bind list, flag then name, and is then reused to hold
        // the row.
        resultVector.addElement("false");

        resultVector.addElement(entityName);

        session = getConnection();

        try
        {
            session.doService(PREDICATE_RETRIEVE, resultVector);
            if (session.hasMoreElements())
            {
                // The row replaces the bind list, so the constructor below receives the column
                // values.
                resultVector = (CxVector) session.nextElement();
            }
            else
            {
                resultVector = new CxVector(3);
                session.release();
                resultVector.addElement("");
                resultVector.addElement("collaboration");
                resultVector.addElement(entityName);
                throw new ReposEntityNotFoundException(
                                msg.generateMsg(2102,
                                                CxMsgFormat.XRD_ERROR,
                                                resultVector));
            }

            collaboration = new ReposCollaboration(resultVector);

            if (session.hasMoreElements())
            {
                resultVector = new CxVector(3);
                session.release();
                resultVector.addElement("collaboration");
                resultVector.addElement(entityName);
                throw new RepositoryException(
                                msg.generateMsg(2103,
                                                CxMsgFormat.XRD_ERROR,
                                                resultVector));
            }

            collaboration.loadProperties(COLLABORATION_PREFIX + "\"" +
                                         collaboration.getEntityName() + "\"",collaboration.getEntityName());

            collaboration.loadBusObjReferences();

            collaboration.loadScenarios();

            // Released here on success. Each catch below releases the session itself before
            // throwing.
            session.release();
        }
        catch (PersistentSessionException pse)
        {
            resultVector = new CxVector(4);
            session.release();
            resultVector.addElement("");
            resultVector.addElement("collaboration");
            resultVector.addElement(entityName);
            resultVector.addElement(pse.getMessage());
            throw new RepositoryException(
                            msg.generateMsg(2111,
                                            CxMsgFormat.XRD_ERROR,
                                            resultVector));
        }
        catch (RepositoryException re)
        {
            session.release();
            throw re;
        }
        catch (Exception e)
        {
            resultVector = new CxVector(4);
            session.release();
            resultVector.addElement("");
            resultVector.addElement("collaboration");
            resultVector.addElement(entityName);
            if (e instanceof InterchangeExceptions)
            {
                resultVector.addElement(e.getMessage());
            }
            else
            {
                resultVector.addElement(e.toString());
            }
            throw new RepositoryException(
                            msg.generateMsg(2111,
                                            CxMsgFormat.XRD_ERROR,
                                            resultVector));
        }

        return collaboration;
    }

    /**
     * Runs updateRow inside its own unit of work and commits. A RepositoryException is rethrown
     * unchanged, other InterchangeExceptions are rewrapped, and anything else gets a message with
     * the prefix, the name and the cause. The finally block rolls back any transaction still open,
     * which happens only after a failure, and releases the session.
     */
    protected final void update(PersistentSession session) 
    throws RepositoryException {
        try {
            session.beginWork();
            updateRow(session);
            session.commit();
        } catch (InterchangeExceptions e) {
            if (e instanceof RepositoryException) {
            	throw (RepositoryException)e;
            }
            throw new RepositoryException(e.getExceptionObject());
        } catch (Exception e) {
            CxVector cmp = new CxVector(4);
            cmp.addElement(msgPrefix);
            cmp.addElement("collaboration");
            cmp.addElement(getEntityName());
            if (e instanceof InterchangeExceptions) {
                cmp.addElement(e.getMessage());
            } else {
                cmp.addElement(e.toString());
            }
            throw new RepositoryException(
                            msg.generateMsg(2116,
                                            CxMsgFormat.XRD_ERROR, cmp));
        } finally {        	
        	// A rollback failure here replaces any pending exception with a fatal message.
        	try {
	        	if (session != null) {
	        		if (session.inTransaction()) session.rollback();
	        	}
			} catch (PersistentSessionException e) {
			    CxVector args = new CxVector(2);
				args.addElement(e.getMessage());
				throw new RepositoryException(msg.generateMsg(2003,
																CxMsgFormat.XRD_FATAL,
																args));			
			} finally {
				if (session !=null) session.release();
			}
        }        
    }

    /** 
     * Write the properties and business object references and update the collaboration row.
     */
    protected final void updateRow(PersistentSession session)
        throws RepositoryException
    {
        writeAllProperties(session);
        writeBusObjReferences(session);

        CxVector entityVector = mapToVector(true);
        String entityName = (String) entityVector.firstElement();
        entityVector.removeElementAt(0);

        String isTemplate = (String) entityVector.firstElement();
        entityVector.removeElementAt(0);
        entityVector.addElement(isTemplate);
        entityVector.addElement(entityName);
        if (isTraceEnabled(3))
        {
            printTrace("Updating collaboration " + getEntityName());
        }

        try
        {
            session.executeImmediate(updateQuery, entityVector);
        }
        catch (PersistentSessionException pse)
        {
            throw new RepositoryException(pse.getExceptionObject());
        }
    }

    /**
     * Write ReposCollaboration including scenarios, business object 
     * references, verbs and properties to the repository.
     *
     * @exception RepositoryException.
     */
    public final void write() throws RepositoryException
    {
        // Inserts a new collaboration, or updates an existing one through update, which manages
        // its own unit of work. The insert runs write(session) inside a transaction, and only
        // after commit is isNewObject cleared, so the next call updates. On failure the
        // transaction is rolled back and the session released. A rollback failure becomes a fatal
        // message carrying the original error text.
        PersistentSession session = null;
        session = getConnection();
        if (!isNewObject) {
        	update(session);
        	session.release();
        	return;
        }
        try {
            session.beginWork();
            write(session);
            session.commit();
            session.release();
            // Cleared only after a successful commit, so a failed insert can be retried as an
            // insert.
            isNewObject = false;
        } catch (RepositoryException re) {
            try {
                session.rollback();
                session.release();
                throw re;
            } catch (PersistentSessionException e) {
                CxVector resultVector = new CxVector(2);
                session.release();
                resultVector.addElement(re.getMessage());
                throw new RepositoryException( msg.generateMsg(2003,
                            CxMsgFormat.XRD_FATAL, resultVector));
            }
        } catch (Exception e) {
            try {
                CxVector resultVector = new CxVector(5);
                session.rollback();
                session.release();
                resultVector.addElement("collaboration");
                resultVector.addElement(getEntityName());
                if (e instanceof InterchangeExceptions)
                {
                    resultVector.addElement(e.getMessage());
                }
                else
                {
                    resultVector.addElement(e.toString());
                }
                throw new RepositoryException(
                                msg.generateMsg(2118,
                                                CxMsgFormat.XRD_ERROR, resultVector));
            } catch (PersistentSessionException e2) {
                CxVector resultVector = new CxVector(2);
                session.release();
                resultVector.addElement(e.getMessage());
                throw new RepositoryException(msg.generateMsg(2003,
                        CxMsgFormat.XRD_FATAL, resultVector));
            } 
        }        
    }

    /**
     *  Permanently write this collaboration to the repository.  
     *
     *  @param session the connection used in writing the collaboration.
     *  @exception RepositoryException.
     */
    public final void write(PersistentSession session) throws RepositoryException {
        // Writes properties and references on the caller's session, then inserts the header row.
        // It neither begins, commits nor releases anything, so write() supplies the transaction
        // around it.
        writeAllProperties(session);
        writeBusObjReferences(session);
        if (isTraceEnabled(2)) {
            printTrace("Writing collaboration " + getEntityName());
        }

        try {
        	// mapToVector(false) returns the full insert vector, with the structure version and
        	// the trailing null.
        	session.executeImmediate(writeQuery, mapToVector(false));       
        } catch (PersistentSessionException pse) {
            throw new RepositoryException(pse.getExceptionObject());
        }    
    }
    
    public final void write(boolean domain) throws RepositoryException {
    	// Writes the collaboration first, then adds or removes its domain member according to
    	// isFullyBound.
    	this.write();
    	this.createDomainMember();
    }
    
	/**
	 * Keeps the domain state manager in step with binding. A fully bound collaboration is added as
	 * a member with a new status when none exists for its name and version, and an existing member
	 * is left as it is. A collaboration with any unconfigured reference has its member removed.
	 */
	public void createDomainMember() {
		MemberStatus stat = null; 
		DomainMember dmr = null;
		if (isFullyBound()) {
			dmr = CxContext.domainStateManager.getMember(
					this.getEntityName(), this.getEntityVersion()
							.toString(), 1);
			if (dmr == null) {
				stat = new MemberStatus(
						6,
						CxContext.msgs.generateMsg(
								156,
								CxMsgFormat.XRD_INFO, getEntityName(),
								this.getEntityVersion().toString()));
				dmr = new DomainMember(this.getEntityName(),
						this.getEntityVersion().toString(),
						1, stat);
				CxContext.domainStateManager.addMember(dmr);
			}
		} else {
			dmr = CxContext.domainStateManager.getMember(
					this.getEntityName(), this.getEntityVersion().toString(),
					1);
			if (dmr != null)
				CxContext.domainStateManager.removeMember(dmr);
		}
	}

    /** Upgrade the collaboration table and properties to the current structure version */
	public void upgrade() throws RepositoryException {
		// Migrates CxReposCollabs in stages, driven by the version recorded under
		// CxReposCollaborations. Most stages run only below their threshold, record the version
		// they reach and commit. A database at 1.0.0 therefore passes through the 2.0.0 rewrite,
		// the status conversion, the new columns and the property refreshes in order, while one at
		// 4.2.0 or later skips them all. super.upgrade then receives the session.
		PersistentSession session = null;
		ReposVersion versionInfo = null;
		CxVector cv = new CxVector();
		// Check to see if we need to upgrade any columns.
		try {
			versionInfo = new ReposVersion().retrieve("CxReposCollaborations");

			CxVersion version = versionInfo.getVersion();

			session = getConnection();
			// Nothing inside this block runs at 4.2.0 or later.
			if (version.compareTo("4.2.0") < 0)
			{
				CxContext.log.logMsg(msg.generateMsg(
								97,
								CxMsgFormat.XRD_INFO, "CxReposCollabs"));

				if (version.compareTo("2.0.0") < 0) {
					session.beginWork();

					// Only when the configured DBMS is REPOS_DB_ORACLE are the key columns made
					// not null explicitly.
					if (getConfiguredDbms() == REPOS_DB_ORACLE) {
						session.executeImmediate("alter table CxReposCollabs modify name not null");
						session.executeImmediate("alter table CxReposCollabs modify isTemplate not null");
						session.executeImmediate("alter table CxReposCollabs modify version not null");
						session.executeImmediate("alter table CxReposCollabs modify fromTemplate not null");
					}

					Enumeration collabs = retrieve(session);
					ReposCollaboration collab = null;
					while (collabs.hasMoreElements()) {
						collab = (ReposCollaboration) collabs.nextElement();
						// Older rows get their effective transaction level seeded from
						// maxTranLevel and the system defaults installed before their properties
						// are rewritten.
						collab.setEffectiveTranLevel(collab.maxTranLevel);
						collab.setupCollabSystemProperty();
						collab.updateAllProperties(session);
					}

					// Recording 2.0.0 and re-reading the version makes the next check match
					// exactly 2.0.0, so the status conversion always follows this stage.
					versionInfo.setEntityVersion(new CxVersion("2.0.0"));
					versionInfo.update(session);
					if (session.inTransaction())
						session.commit();

					version = versionInfo.getVersion();
				}

				// start a new unit of work if the previous one was committed
				if (version.compareTo("1.3.3") < 0
								|| version.compareTo("2.0.0") == 0) {
					// Converts old boolean status values. true becomes ACTIVE for collaborations
					// and PASSIV for templates, and false becomes INACTV for both.
					if (!session.inTransaction())
						session.beginWork();

					session.executeImmediate("update CxReposCollabs set ConfiguredStatus = 'ACTIVE' "
									+ "where ConfiguredStatus = 'true' "
									+ "and isTemplate = 'false'");

					session.executeImmediate("update CxReposCollabs set ConfiguredStatus = 'INACTV' "
									+ "where ConfiguredStatus = 'false'");

					session.executeImmediate("update CxReposCollabs set ConfiguredStatus = 'PASSIV' "
									+ "where ConfiguredStatus = 'true' "
									+ "and isTemplate = 'true'");

					versionInfo.setEntityVersion(new CxVersion("2.0.1"));
					versionInfo.update(session);

					if (session.inTransaction())
						session.commit();

					version = versionInfo.getVersion();
				}
				if (version.compareTo("4.0.0") < 0)
				{
					// Columns are added only when absent, so a rerun does not fail on them.
					// Existing rows get structureVersion 1.0.0 in a separate update. This stage
					// records no new version.
					if (!session.existsColumn(null, "CxReposCollabs", "structureVersion")) {
						session.executeImmediate("alter table CxReposCollabs add structureVersion varchar(30)null");
						cv.addElement("1.0.0");
						session.executeImmediate("update CxReposCollabs set structureVersion = ?", cv);
					}
					if (!session.existsColumn(null, "CxReposCollabs", "inSync")) {
						session.executeImmediate("alter table CxReposCollabs add inSync int null");
					}
				}
				// Between 2.0.0 and 3.1.2, both exclusive, the system defaults are reapplied to
				// every collaboration and 3.1.2 is recorded. A database at 2.5.0, for example,
				// skips the status conversion but runs this stage and the next.
				if (version.compareTo("2.0.0") > 0 && version.compareTo("3.1.2") < 0) {
					if (!session.inTransaction())
						session.beginWork();

					Enumeration collabs = retrieve(session);
					ReposCollaboration collab = null;
					while (collabs.hasMoreElements()) {
						collab = (ReposCollaboration) collabs.nextElement();
						collab.setupCollabSystemProperty();
						collab.updateAllProperties(session);
					}

					versionInfo.setEntityVersion(new CxVersion("3.1.2"));
					versionInfo.update(session);

					if (session.inTransaction())
						session.commit();

					version = versionInfo.getVersion();
				}
				// This last refresh reapplies the system defaults again but records no version
				// itself. The session then goes to super.upgrade.
				if (version.compareTo("4.2.0") < 0)										{
					if (!session.inTransaction())
						session.beginWork();

					Enumeration collabs = retrieve(session);
					ReposCollaboration collab = null;
					while (collabs.hasMoreElements()) {
						collab = (ReposCollaboration) collabs.nextElement();
						collab.setupCollabSystemProperty();
						collab.updateAllProperties(session);
					}
				}
			}
		} catch (InterchangeExceptions e) {
			// On failure any open transaction is rolled back and the session released. A rollback
			// failure is reported as fatal with the original message.
			try {
				if (session != null) {
					if (session.inTransaction()) session.rollback();
					session.release();
				}
			} catch (PersistentSessionException pse) {
				CxVector args = new CxVector(2);
				args.addElement(e.getMessage());
				throw new RepositoryException(msg.generateMsg(2003,
																	CxMsgFormat.XRD_FATAL,
																	args));
			}
			throw new RepositoryException(e.getExceptionObject());
		}
	
		super.upgrade(session);
	}
	
	/**
	 * True only when every business object reference is configured. A collaboration with no
	 * references counts as fully bound.
	 */
	public boolean isFullyBound()
	{
		ReposBusinessObjectReference busObjRef = null;
		Enumeration e = getAllBusinessObjects();
		while(e.hasMoreElements()) {
			busObjRef = (ReposBusinessObjectReference)e.nextElement();
			if(!busObjRef.getIsConfigured())
				return false;			
		}	
		return true;
		
	}

    /**
     *  Populate this entity from a row vector retrieved from the repository.
     *
     *  @exception RepositoryException 
     */
    private final void mapFromVector(CxVector entityVector)
        throws RepositoryException
    {
        // Reads the columns in the select order of initAccessors with a running index. Each
        // nullable text column becomes an empty string when null, but the index still advances, so
        // later columns stay aligned. A null maxTranLevel becomes 0 and a null parentVersion
        // leaves the field as it was. A short row or a bad version string is reported as a fatal
        // error naming the collaboration.
        Boolean bool;
        int i = 0;

        Integer integer = null;

        try
        {
            setEntityName((String) entityVector.elementAt(i++));

            entityVersion = new CxVersion((String) entityVector.elementAt(i++));

            if (entityVector.elementAt(i) != null)
            {
                description = (String) entityVector.elementAt(i++);
            }
            else
            {
                description = "";
                i++;
            }

            configuredStatus = (String) entityVector.elementAt(i++);

            if (entityVector.elementAt(i) != null)
            {
                installDate = (String) entityVector.elementAt(i++);
            }
            else
            {
                installDate = "";
                i++;
            }

            if (entityVector.elementAt(i) != null)
            {
                creationTime = (String) entityVector.elementAt(i++);
            }
            else
            {
                creationTime = "";
                i++;
            }

            if (entityVector.elementAt(i) != null)
            {
                lastModified = (String) entityVector.elementAt(i++);
            }
            else
            {
                lastModified = "";
                i++;
            }

            if (entityVector.elementAt(i) != null)
            {
                startExecutionTime = (String) entityVector.elementAt(i++);
            }
            else
            {
                startExecutionTime = "";
                i++;
            }

            if (entityVector.elementAt(i) != null)
            {
                endExecutionTime = (String) entityVector.elementAt(i++);
            }
            else
            {
                endExecutionTime = "";
                i++;
            }

            if (entityVector.elementAt(i) != null)
            {
                recurrenceFactor = (String) entityVector.elementAt(i++);
            }
            else
            {
                recurrenceFactor = "";
                i++;
            }

            integer = (Integer) entityVector.elementAt(i++);
            maxTranLevel = integer == null ? 0 : integer.intValue();

            // new Boolean(String) yields true only for the text true in any case, so null or any
            // other text gives false.
            bool = new Boolean((String) entityVector.elementAt(i++));
            isDelegatedTransaction = bool == null ? false : bool.booleanValue();

            packageName = (String) entityVector.elementAt(i++);

            parent = (String) entityVector.elementAt(i++);
			String tempParentVersion = (String) entityVector.elementAt(i++);
			if (tempParentVersion != null)
				parentVersion = new CxVersion(tempParentVersion);
            fromTemplate = (String) entityVector.elementAt(i++);
            
            traceLevel = (Integer) entityVector.elementAt(i++);
            
            messageRecipient = (String) entityVector.elementAt(i++);
            
			// A null structureVersion is read as 1.0.0, the same value upgrade writes into
			// existing rows when it adds the column.
			if (entityVector.elementAt(i) != null)
			{
				try
				{
					m_structureVersion = new CxVersion((String) entityVector.elementAt(i++));
				}
				catch (CxVersionFormatException vfe)
				{
					throw new RepositoryException(vfe.getExceptionObject());
				}
			}
			else
			{
				try
				{
					m_structureVersion = new CxVersion("1.0.0");
					i++;
				}
				catch (CxVersionFormatException vfe)
				{
					throw new RepositoryException(vfe.getExceptionObject());
				}
			}
			return;
        }
        catch (ArrayIndexOutOfBoundsException ex)
        {
            CxVector cmp = new CxVector(2);

            // The name is the first value read, so if the row failed before that point, the class
            // name stands in for it in the message.
            if (this.getEntityName() == null)
            {
                cmp.addElement("ReposCollaboration");
            }
            else
            {
                cmp.addElement(this.getEntityName());
            }

            throw new RepositoryException(
                            msg.generateMsg(2001, CxMsgFormat.XRD_FATAL, cmp));
        }        
        catch (CxVersionFormatException vfe)
        {
            CxVector cmp = new CxVector(2);

            if (this.getEntityName() == null)
            {
                cmp.addElement("ReposCollaboration");
            }
            else
            {
                cmp.addElement(this.getEntityName());
            }

            throw new RepositoryException(
                            msg.generateMsg(2001, CxMsgFormat.XRD_FATAL, cmp));
        }
    }

    /**
     *  Convert the entity data to a CxVector.
     *
     *  @return CxVector of the entity data; null attributes are passed as SQL nulls.
     *
     *  @exception RepositoryException.
     */
    private final CxVector mapToVector(boolean update)
        throws RepositoryException
    {
        // Builds the bind list for writeQuery, or for updateQuery when update is true, after
        // updateRow reorders it. Names over 80 characters and a missing version are rejected
        // before anything is added. Null text fields are bound as CxSqlNull values. The insert
        // form also appends the structure version, defaulting to 4.2.0, and a SQL null.
        CxVector entityVector = new CxVector();
        String attr;
        CxSqlNull nullAttr = new CxSqlNull(5);

        // An 81-character name fails here, with the limit 80 passed as the last message parameter.
        if (this.getEntityName().length() > 80)
        {
            CxVector cmp = new CxVector(4);

            cmp.addElement("");
            cmp.addElement("collaboration");
            cmp.addElement(this.getEntityName());
            cmp.addElement((new Integer(80)).toString());

            throw new RepositoryException(
                            msg.generateMsg(2154,
                                            CxMsgFormat.XRD_ERROR, cmp));
        }

        entityVector.addElement(this.getEntityName());
        entityVector.addElement("false");

        CxVersion tempVersion = this.getEntityVersion();
        if (tempVersion == null)
        {
            CxVector cmp = new CxVector(2);
            cmp.addElement("Collaborations: ");
            cmp.addElement("Collaboration");
            cmp.addElement(this.getEntityName());
            throw new RepositoryException(
                            msg.generateMsg(2123,
                                            CxMsgFormat.XRD_ERROR, cmp));
        }

        entityVector.addElement(tempVersion.toString());

    	// escapeQuotes replaces the field itself, so the flag keeps a second write from escaping
    	// already escaped text.
    	if ( ( description != null ) && ( !hasDescBeenEscaped ) ){
    		description = escapeQuotes(description);
    		hasDescBeenEscaped = true;
    	}
    	
        entityVector.addElement(this.description == null ? nullAttr : this.description);
        entityVector.addElement(this.configuredStatus);

        attr = this.getInstallDate();

        entityVector.addElement(attr == null ? nullAttr : attr);

        attr = this.getCreationTime();

        entityVector.addElement(attr == null ? nullAttr : attr);

        attr = this.getLastModified();

        entityVector.addElement(attr == null ? nullAttr : attr);

        attr = this.getStartExecutionTime();

        entityVector.addElement(attr == null ? nullAttr : attr);

        attr = this.getEndExecutionTime();

        entityVector.addElement(attr == null ? nullAttr : attr);

        attr = this.getRecurrenceFactor();

        entityVector.addElement(attr == null ? nullAttr : attr);

        entityVector.addElement(new Integer(this.getMaxTranLevel()));

        entityVector.addElement((new Boolean(this.getIsDelegatedTransaction())).
            toString());

        attr = this.getPackageName();

        entityVector.addElement(attr == null ? nullAttr : attr);

        attr = this.getParent();

        entityVector.addElement(attr == null ? nullAttr : attr);

        attr = this.getParentVersion();

        entityVector.addElement(attr == null ? nullAttr : attr);

        entityVector.addElement(this.fromTemplate);

        entityVector.addElement(new Integer(this.getTraceLevel()));

        attr = this.getMessageRecipient();
        entityVector.addElement(attr == null ? nullAttr : attr);

		// Only inserts carry the trailing columns. updateQuery has no placeholders for them.
		if (!update)
		{
			attr = m_structureVersion == null ? "4.2.0" : m_structureVersion.toString();	
			entityVector.addElement(attr);
			entityVector.addElement(nullAttr);
		}

        return entityVector;
    }

    /**
     * Finds the named reference by building a temporary reference from the same identifying values
     * and using its hash key against the business object table, then passes the connector name to
     * updateAllConnectors. An unknown reference name raises a RepositoryException that names both
     * the reference and the collaboration.
     */
    public final void updateConnectorNames(String busObjRefName, String connectorName)
        throws RepositoryException
    {
        ReposBusinessObjectReference temp = 
        	new ReposBusinessObjectReference(getEntityName(), busObjRefName, 
        			COLLABORATION_PREFIX + getEntityName());

        ReposBusinessObjectReference busObjRef = 
        	(ReposBusinessObjectReference) getBusinessObjects().get(temp.getBusObjRefHashKey());

        if (busObjRef == null)
        {
            CxVector cmp = new CxVector(5);
            cmp.addElement(msgPrefix + ": ");
            cmp.addElement("business object reference");
            cmp.addElement(busObjRefName);
            cmp.addElement("collaboration");
            cmp.addElement(getEntityName());

            throw new RepositoryException(
                            msg.generateMsg(2101,
                                            CxMsgFormat.XRD_ERROR, cmp));
        }
        busObjRef.updateAllConnectors(connectorName);
    }

    /**
     * Used by the template constructor to move every property in the table, including the copied
     * ones, under this collaboration's name.
     */
    private final void markPropsAsNew()
    {
        Enumeration props = getProperties().elements();
        while (props.hasMoreElements())
        {
            ReposProperty prop = (ReposProperty) props.nextElement();
            if (isTraceEnabled(7))
            {
                printTrace("Changing property ownership on " +
                           prop.getEntityName() + " to " + getEntityName());
            }
            prop.changeOwnerShip(getEntityName(), 1);
        }
    }

    /**
     * Flags each copied reference as new, keys it and its verbs by this collaboration's name, and
     * sets its message prefix to the quoted owner form.
     */
    private final void markBusObjRefsAsNew()
    {
        Enumeration refs = getBusinessObjects().elements();
        while (refs.hasMoreElements())
        {
            ReposBusinessObjectReference ref = 
            	(ReposBusinessObjectReference) refs.nextElement();
            if (isTraceEnabled(7))
            {
                printTrace("Changing business object reference ownership on " +
                           ref.getEntityName() + " to " + getEntityName());
            }
            ref.setIsNewObject(true);
            ref.setKey(getEntityName());
            ref.transferVerbOwnership(getEntityName());
            ref.setMsgPrefix(COLLABORATION_PREFIX + "\"" + getEntityName() + "\"");
        }

    }

    /**
     * Re-owns the copied scenarios the same way. Each one is also marked as having a blob, and
     * transferProperties moves its properties to the new owner.
     */
    private final void markScenariosAsNew()
    {
        Enumeration copks = getScenarios().elements();
        while (copks.hasMoreElements())
        {
            ReposScenario copk = (ReposScenario) copks.nextElement();
            if (isTraceEnabled(7))
            {
                printTrace("Changing scenario object reference ownership on " +
                           copk.getEntityName() + " to " + getEntityName());
            }
            copk.setIsNewObject(true);
            copk.setKey(getEntityName());
            copk.setBlobExists(true);
            copk.transferProperties(getEntityName());
            copk.setMsgPrefix(COLLABORATION_PREFIX + "\"" + getEntityName() + "\"");
        }

    }

    /**
     * Returns a separate list of the state names held by the transaction-state property.
     * getProperty throws when that property is missing.
     */
    public final Enumeration getAllTranStateNames()
        throws RepositoryException
    {
        CxVector attrVector = new CxVector();
        ReposProperty tranStatesProperty = getProperty(TRAN_STATES_PROPERTY);
        Enumeration attrEnum = tranStatesProperty.getAttrEnumerator(false);
        while (attrEnum.hasMoreElements())
        {
            ReposAttribute attr = (ReposAttribute)attrEnum.nextElement();
            attrVector.addElement(attr.getAttributeName());
        }
        return attrVector.elements();
    }
    
    /**
     * Returns the attribute objects of the transaction-state property rather than their names.
     */
    public final Enumeration getTranStates()
	throws RepositoryException
	{
		ReposProperty tranStatesProperty = getProperty(TRAN_STATES_PROPERTY);
		return tranStatesProperty.getAttrEnumerator(false);
	}

	/**
	 * Reports whether any transaction-state attribute holds the given numeric value, stopping at
	 * the first match. With states A=1 and B=0, inState(0) and inState(1) are true and inState(2)
	 * is false. A non-numeric value makes the Integer constructor throw NumberFormatException.
	 */
	public final boolean inState(int state) throws RepositoryException{
		ReposProperty tranStateProp = getProperty(TRAN_STATES_PROPERTY);
		// state 0 also holds when no transaction states are recorded
		if( state == 0 && tranStateProp.getAttributes().isEmpty() ){
			return true;
		}		
		boolean result = false;
		Enumeration attrEnum = tranStateProp.getAttrEnumerator(false);
		while( attrEnum.hasMoreElements() && !result ){
			ReposAttribute attr = (ReposAttribute)attrEnum.nextElement();
			Integer lblVal = new Integer(attr.getAttributeValue());
			result = (lblVal.intValue() == state);
		}
		return result;
	}
    

	/**
	 * Lists properties without the transaction-state and runtime attribute properties. A null
	 * property table gives an empty enumeration rather than null. The system property and the user
	 * property values are still included.
	 */
	public final Enumeration getAllProperties()
	{
		CxVector props = new CxVector();
		if (properties == null)
		{
			return props.elements();
		}

		Enumeration propEnum = properties.elements();
		while (propEnum.hasMoreElements())
		{
			RepositoryEntity temp = (ReposProperty) propEnum.nextElement();
			String tempName = temp.getEntityName();
			if ((tempName.equals(TRAN_STATES_PROPERTY)) ||
				(tempName.equals(RUNTIME_ATTRIBUTES_PROPERTY)))
			{
				continue;
			}
			props.addElement(temp);
		}
		return props.elements();
	}

	
    /** This method inspects all the collaborations in repos looking for 
	 *  a collab that contains a ref to the given bus obj type.
	 * 
	 * @param busObjType the type of Business object
	 *  
	 * @return Vector of the matching collaboration names
	 * @throws RepositoryException
	 */
	public final Vector getAllCollabsForBusObj(String busObjType) throws RepositoryException {
		// Loads every collaboration, fully populated, through retrieve(). It returns each name
		// once if any of its references has the given type, in retrieval order.
		Enumeration reposCollabsOnly = this.retrieve();
		Vector reposCollabsWithBO = new Vector();
		ReposCollaboration reposCollab = null;
		ReposBusinessObjectReference busObjRef = null;
		while (reposCollabsOnly.hasMoreElements()) {
			reposCollab = (ReposCollaboration) reposCollabsOnly.nextElement();
			Enumeration businessObjRefs = reposCollab.getAllBusinessObjects();
			while (businessObjRefs.hasMoreElements()) {
				busObjRef = (ReposBusinessObjectReference) businessObjRefs.nextElement();
				if (busObjRef.getBusObjType().equals(busObjType)) {
					if(!reposCollabsWithBO.contains(reposCollab.getEntityName()))
						reposCollabsWithBO.addElement(reposCollab.getEntityName());
				}
			}
		}

		return reposCollabsWithBO;
	}

	

	/**
	 * Returns two parallel vectors: index 0 holds collaboration names and index 1 the matching
	 * reference names, one pair per matching reference. A collaboration with two matching ports
	 * therefore appears twice in the first vector.
	 */
	public final CxVector[] getAllCollabsAndPortsForBusObj(String busObjType) throws RepositoryException {
		Enumeration reposCollabsOnly = this.retrieve();
		CxVector[] returnVects = new CxVector[2];
		CxVector reposCollabsWithBO = new CxVector();
		CxVector reposPortsWithBO = new CxVector();
		ReposCollaboration reposCollab = null;
		ReposBusinessObjectReference busObjRef = null;
		while (reposCollabsOnly.hasMoreElements()) {
			reposCollab = (ReposCollaboration) reposCollabsOnly.nextElement();
			String collabName = reposCollab.getEntityName();
			Enumeration businessObjRefs = reposCollab.getAllBusinessObjects();
			while (businessObjRefs.hasMoreElements()) {
				busObjRef = (ReposBusinessObjectReference) businessObjRefs.nextElement();
				if (busObjRef.getBusObjType().equals(busObjType)) {
					reposCollabsWithBO.addElement(collabName);
					reposPortsWithBO.addElement( busObjRef.getEntityName() );
				}
			}
		}
		returnVects[0] = reposCollabsWithBO;
		returnVects[1] = reposPortsWithBO;
		return returnVects;
	}


    public final String getConfiguredStatus()
    {
        return configuredStatus;
    }

    /**
     * The value is not checked against the status constants.
     */
    public final void setConfiguredStatus(String collaborationStatus)
    {
        configuredStatus = collaborationStatus;

        dirty = true;
    }

    public final String getFromTemplate()
    {
        return fromTemplate;
    }

    public final void setFromTemplate(String fromTemplate)
    {
        this.fromTemplate = fromTemplate;

        dirty = true;
    }

    /**
     *  Get isNewObject.
     */
    public final boolean getIsNewObject()
    {
        return isNewObject;
    }

    /**
     *  Set isNewObject.
     *
     *  @param isNewObject is a boolean value indicating if this is a new 
     *  ReposCollaboration that has not yet been written to the repository.
     */
    public final void setIsNewObject(boolean isNewObject)
    {
        this.isNewObject = isNewObject;
    }

    /**
      *  Get the coordinator collaboration effective transaction level.
      */
    public int getEffectiveTranLevel() throws RepositoryException
    {
        // Calls loadProperties first, then parses the EffectiveTransactionLevel attribute of the
        // runtime attributes property and caches it. A missing property or attribute raises
        // RepositoryException, and a non-numeric value raises NumberFormatException.
        ReposProperty prop = null;

        loadProperties(COLLABORATION_PREFIX + "\"" + getEntityName() + "\"", getEntityName());

        prop = getProperty(RUNTIME_ATTRIBUTES_PROPERTY);

        effectiveTranLevel = Integer.
            parseInt(prop.findAttribute(EFFECTIVE_TRAN_LEVEL_ATTRIBUTE).
                getAttributeValue());

        return effectiveTranLevel;
    }

    /**
      *  Set the effective transaction level of this collaboration.
      */
    public void setEffectiveTranLevel(int aLevel) throws RepositoryException
    {
        // Creates the runtime attributes property and the attribute on first use, and otherwise
        // overwrites the value. This overload passes no session. setTranLevel and upgrade follow
        // it with updateAllProperties.
        ReposProperty runtimeProp = null;
        try
        {
            runtimeProp = getProperty(RUNTIME_ATTRIBUTES_PROPERTY);
        }
        catch (RepositoryException re)
        {
            // does not exist, so create it
            runtimeProp = createEmptyProperty(RUNTIME_ATTRIBUTES_PROPERTY,
                                              COLLABORATION_PREFIX + "\"" + getEntityName() + "\"");
            addProperty(runtimeProp);
        }

        ReposAttribute attr = null;

        try
        {
            attr = runtimeProp
                            .findAttribute(EFFECTIVE_TRAN_LEVEL_ATTRIBUTE);
            attr.setAttributeValue(Integer.toString(aLevel));
        }
        catch (RepositoryException re)
        {
            runtimeProp.addAttribute(EFFECTIVE_TRAN_LEVEL_ATTRIBUTE, 0, Integer
                            .toString(aLevel), "");
            attr = runtimeProp
                            .findAttribute(EFFECTIVE_TRAN_LEVEL_ATTRIBUTE);
        }
        catch (Exception e)
        {
            CxVector cmp = new CxVector(2);

            cmp.addElement(getEntityName());

            if (e instanceof InterchangeExceptions)
            {
                cmp.addElement(e.getMessage());
            }
            else
            {
                cmp.addElement(e.toString());
            }

            throw new RepositoryException(
                            CxContext.msgs.generateMsg(32, CxMsgFormat.XRD_ERROR, cmp));
        }

        // The cache changes only after the attribute holds the new value.
        effectiveTranLevel = aLevel;
    } // end set eff tran level

    /**
     * Same lookup and fallback, but an existing attribute is set through the given session. A
     * newly added attribute is not given the session.
     */
    public void setEffectiveTranLevel(int aLevel,
    								  PersistentSession reposSession) throws RepositoryException {
    	ReposProperty runtimeProp = null;
    	try {
    		runtimeProp = getProperty(RUNTIME_ATTRIBUTES_PROPERTY);
    	} catch (RepositoryException re) {
            // does not exist, so create it
            runtimeProp = createEmptyProperty(RUNTIME_ATTRIBUTES_PROPERTY,
                                              COLLABORATION_PREFIX + "\"" + getEntityName() + "\"");
            addProperty(runtimeProp);
        }

        ReposAttribute attr = null;

        try {
            attr = runtimeProp
                            .findAttribute(EFFECTIVE_TRAN_LEVEL_ATTRIBUTE);
            attr.setAttributeValue(reposSession, Integer.toString(aLevel));
        } catch (RepositoryException re) {
            runtimeProp.addAttribute(EFFECTIVE_TRAN_LEVEL_ATTRIBUTE, 0, Integer
                            .toString(aLevel), "");
            attr = runtimeProp
                            .findAttribute(EFFECTIVE_TRAN_LEVEL_ATTRIBUTE);
        }
        catch (Exception e) {
            CxVector cmp = new CxVector(2);

            cmp.addElement(getEntityName());

            if (e instanceof InterchangeExceptions) {
                cmp.addElement(e.getMessage());
            } else {
                cmp.addElement(e.toString());
            }

            throw new RepositoryException(
                            CxContext.msgs.generateMsg(32, CxMsgFormat.XRD_ERROR, cmp));
        }

        effectiveTranLevel = aLevel;

    } // end set eff tran level

    /**
     * Sets one system attribute and tracks progress in state. At 0 the system property was
     * missing, so it is created and the attribute added in the same pass. At 1 only the attribute
     * was missing and it is added. At 2 the value setter itself failed, which is reported. On
     * success all properties are saved through updateAllProperties on a new session.
     */
    public final void setSystemProperty(String attrName, String value) 
    throws RepositoryException {
        int state = 0;
        ReposProperty prop = null;
        ReposAttribute attr = null;

        try {
            prop = getProperty(SYSTEM_PROPERTY);
            state = 1;

            attr = prop.findAttribute(attrName);
            state = 2;
            attr.setAttributeValue(value);
        } catch (RepositoryException e) {
            if (state == 0) {
                prop = createEmptyProperty(SYSTEM_PROPERTY, COLLABORATION_PREFIX + "\"");
                addProperty(prop);
                state = 1;
            }
            if (state == 1) {
                prop.addAttribute(attrName, 1, value);
            }
            if (state > 1) {
                CxVector cmp = new CxVector(2);

                cmp.addElement(getEntityName());

                if (e instanceof InterchangeExceptions) {
                    cmp.addElement(e.getMessage());
                } else {
                    cmp.addElement(e.toString());
                }

                throw new RepositoryException(
                        CxContext.msgs.generateMsg(32, CxMsgFormat.XRD_ERROR, cmp));
            }
        } catch (Exception e) {
            CxVector cmp = new CxVector(2);

            cmp.addElement(getEntityName());

            if (e instanceof InterchangeExceptions) {
                cmp.addElement(e.getMessage());
            } else {
                cmp.addElement(e.toString());
            }

            throw new RepositoryException(
                            CxContext.msgs.generateMsg(32, CxMsgFormat.XRD_ERROR, cmp));
        }

        PersistentSession reposSession = getConnection();
        updateAllProperties(reposSession);
        reposSession.release();
    }

    /**
     * Same state handling as the two-argument form, without the closing updateAllProperties.
     */
    public final void setSystemProperty(String attrName, String value, 
    		PersistentSession reposSession) 
    throws RepositoryException {
        int state = 0;
        ReposProperty prop = null;
        ReposAttribute attr = null;

        try {
            prop = getProperty(SYSTEM_PROPERTY);
            state = 1;
            attr = prop.findAttribute(attrName);
            state = 2;
            attr.setAttributeValue(value);
        } catch (RepositoryException e) {
            if (state == 0) {
                prop = createEmptyProperty(SYSTEM_PROPERTY, COLLABORATION_PREFIX + "\"");
                addProperty(prop);
                state = 1;
            }
            if (state == 1) {
                prop.addAttribute(attrName, 1, value);
            }
            if (state > 1) {
                CxVector cmp = new CxVector(2);
                cmp.addElement(getEntityName());
                if (e instanceof InterchangeExceptions) {
                    cmp.addElement(e.getMessage());
                } else {
                    cmp.addElement(e.toString());
                }
                throw new RepositoryException(
                        CxContext.msgs.generateMsg(32, CxMsgFormat.XRD_ERROR, cmp));
            }
        } catch (Exception e) {
            CxVector cmp = new CxVector(2);
            cmp.addElement(getEntityName());
            if (e instanceof InterchangeExceptions) {
                cmp.addElement(e.getMessage());
            } else {
                cmp.addElement(e.toString());
            }
            throw new RepositoryException(
                            CxContext.msgs.generateMsg(32, CxMsgFormat.XRD_ERROR, cmp));
        }

    }
    
    /** 
     * Set a property value on the collaboration and update the repository.
     * 
     * @param attrName properties name
     * @param value properties value
     * 
     * @throws RepositoryException
     */
    public final void setProperty(String attrName, String value) throws RepositoryException {
    	// Applies the same state scheme to the PropertyValues property. A missing property is
    	// created with the quoted owner string and fetched again before the attribute is added,
    	// and the change is then saved through updateAllProperties.
    	int state = 0;
    	ReposProperty prop = null;
    	ReposAttribute attr = null;

    	try {
    		prop = getProperty(PROP_PROPERTY_VALUES);
    		state = 1;
    		attr = prop.findAttribute(attrName);
    		state = 2;
    		attr.setAttributeValue(value);
    	} catch (RepositoryException e) {
             if (state == 0) {
                 addProperty(createEmptyProperty(PROP_PROPERTY_VALUES,
                                 COLLABORATION_PREFIX + "\"" + getEntityName() + "\""));
                 prop = getProperty(PROP_PROPERTY_VALUES);
                 state = 1;
             }
             if (state == 1) {
                 prop.addAttribute(attrName, 1, value);
             }
             if (state > 1) {
                 CxVector cmp = new CxVector(2);
                 cmp.addElement(getEntityName());
                 if (e instanceof InterchangeExceptions) {
                     cmp.addElement(e.getMessage());
                 } else {
                     cmp.addElement(e.toString());
                 }
                 throw new RepositoryException(
                         CxContext.msgs.generateMsg(32, CxMsgFormat.XRD_ERROR, cmp));
             }
         } catch (Exception e) {
             CxVector cmp = new CxVector(2);
             cmp.addElement(getEntityName());
             if (e instanceof InterchangeExceptions) {
                 cmp.addElement(e.getMessage());
             } else {
                 cmp.addElement(e.toString());
             }
             throw new RepositoryException(
                             CxContext.msgs.generateMsg(32, CxMsgFormat.XRD_ERROR, cmp));
         }

    	PersistentSession reposSession = getConnection();
    	updateAllProperties(reposSession);
    	reposSession.release();
    }
    
    /**
     * Same as the two-argument form, but nothing is saved afterwards.
     */
    public final void setProperty(String attrName, String value, 
							PersistentSession reposSession)
	throws RepositoryException {
		int state = 0;
		ReposProperty prop = null;
		ReposAttribute attr = null;
		
		try {
			 prop = getProperty(PROP_PROPERTY_VALUES);
			 state = 1;
			 attr = prop.findAttribute(attrName);
			 state = 2;
			 attr.setAttributeValue(value);
		} catch(RepositoryException e){
			 if( state == 0 ){
				 addProperty(createEmptyProperty(PROP_PROPERTY_VALUES, 
										 COLLABORATION_PREFIX + "\"" + getEntityName() + "\""));
				 prop = getProperty(PROP_PROPERTY_VALUES);
				 state = 1;
			 }
			 if( state == 1 ){
				 prop.addAttribute(attrName, 1, value);
			 }
			 if( state > 1 ) {
				 CxVector cmp = new CxVector(2);
				 cmp.addElement(getEntityName());
				 if( e instanceof InterchangeExceptions ){
					 cmp.addElement(e.getMessage());
				 } else {
					 cmp.addElement(e.toString());
				 }
				 throw new RepositoryException(
								 CxContext.msgs.generateMsg(
										 32, 
										 CxMsgFormat.XRD_ERROR, cmp));
			 }
		 } catch(Exception e) {
			 CxVector cmp = new CxVector(2);
			 cmp.addElement(getEntityName());
			 if (e instanceof InterchangeExceptions) {
				 cmp.addElement(e.getMessage());
			 } else {
				 cmp.addElement(e.toString());
			 }
			 throw new RepositoryException(
							 CxContext.msgs.generateMsg(
									 32, 
									 CxMsgFormat.XRD_ERROR, cmp));
		}
	}
	
	/**
	 * Any failure, including a missing property or attribute, becomes a RepositoryException
	 * carrying the collaboration name and the cause's text.
	 */
	public final String getPropertyValue(String attrName)
    throws RepositoryException {
           ReposAttribute attr = null;

           try {
        	   attr = getProperty(PROP_PROPERTY_VALUES).findAttribute(attrName);
        	   return (attr.getAttributeValue());
           } catch (Exception e) {
                   CxVector cmp = new CxVector(2);

                   cmp.addElement(getEntityName());

                   if (e instanceof InterchangeExceptions) {
                           cmp.addElement(e.getMessage());
                   } else {
                           cmp.addElement(e.toString());
                   }

                   throw new RepositoryException(CxContext.msgs.generateMsg(32,
                                                                            CxMsgFormat.XRD_ERROR, cmp));
           }
   }
	
	/**
	 * Return property value
	 * 
	 * @param attrName property name
	 * 
	 * @return property value
	 * 
	 * @throws RepositoryException
	 */
	public final String getSystemPropertyValue(String attrName)
			throws RepositoryException {
		// Reads from the system property. Any failure is reported the same way as in
		// getPropertyValue.
		ReposProperty prop = null;
		ReposAttribute attr = null;

		try {
			prop = getProperty(SYSTEM_PROPERTY);
			attr = prop.findAttribute(attrName);
			return (attr.getAttributeValue());
		} catch (Exception e) {
			CxVector cmp = new CxVector(2);

			cmp.addElement(getEntityName());

			if (e instanceof InterchangeExceptions) {
				cmp.addElement(e.getMessage());
			} else {
				cmp.addElement(e.toString());
			}

			throw new RepositoryException(CxContext.msgs
					.generateMsg(32,
							CxMsgFormat.XRD_ERROR,
							cmp));
		}
	}
	/**
	 * This method iterates through the list of collabs of the group and sets transaction
	 * level per collaboration.
	 * 
	 */
	public void setTranLevel(int aLevel) throws RepositoryException {

		// Applies the effective transaction level to every member of the collaboration group named
		// after this collaboration, or to this collaboration alone when the group has no members.
		// Members are built by name and their properties loaded first. They are then all updated
		// in one unit of work, so either every member's level is committed or the work is rolled
		// back and a RepositoryException raised.
		PersistentSession session = null;
		Enumeration collNames = null;
		ReposCollaboration collab = null;
		CxVector resultVector = new CxVector(3);

		collNames = CollaborationGroup.memberNames(this.getEntityName());

		session = getConnection();

		// An empty group means a standalone collaboration. Its properties are saved on the session
		// without beginWork.
		if (!collNames.hasMoreElements()) {
			setEffectiveTranLevel(aLevel);
			updateAllProperties(session);
			session.release();
			return;
		}

		try {

			CxVector collabs = new CxVector();

			while (collNames.hasMoreElements()) {

				// Get a collab per task name.
				collab = new ReposCollaboration((String) collNames.nextElement());

				// Get the props for the collab
				collab.loadProperties(COLLABORATION_PREFIX + "\"" + collab.getEntityName() + "\"",collab.getEntityName());

				// store the collab in the collabs vector
				collabs.addElement(collab);
			}
			Enumeration en = collabs.elements();
			// The unit of work starts only after all members are loaded, so a load failure leaves
			// nothing to roll back.
			session.beginWork();
			while (en.hasMoreElements()) {

				collab = (ReposCollaboration) en.nextElement();
				collab.setEffectiveTranLevel(aLevel);
				collab.updateAllProperties(session);
			}

			session.commit();
			session.release();

		} catch (InterchangeExceptions ie) {
			try {
				if (session.inTransaction())
					session.rollback();
				session.release();
				throw new RepositoryException(msg.generateMsg(
						2163,
						CxMsgFormat.XRD_ERROR, ie.getMessage()));
			} catch (PersistentSessionException e1) {
				session.release();
				throw new RepositoryException(msg.generateMsg(
								2003,
								CxMsgFormat.XRD_FATAL, ie.getMessage() + e1.getMessage()));
			}
		}
		catch (Exception e) {
			try {
				if (session.inTransaction())
					session.rollback();
				session.release();
				throw new RepositoryException(msg.generateMsg(
						2163,
						CxMsgFormat.XRD_ERROR, e.getMessage()));
			} catch (PersistentSessionException e1) {
				session.release();
				throw new RepositoryException(msg.generateMsg(
								2003,
								CxMsgFormat.XRD_FATAL, e.getMessage() + e1.getMessage()));
			}
		}
	}
	
	/**
	 * Reads the trace level from the runtime attributes property and adds a 0 attribute when it is
	 * absent, so later calls find it. A missing runtime property is not caught and reaches the
	 * caller. fillConfiguration relies on that exception to skip the element.
	 */
	public int getCollaborationTraceLevel() 
		throws RepositoryException {

		ReposProperty prop = null;
		ReposAttribute attr = null;

		prop = getProperty(RUNTIME_ATTRIBUTES_PROPERTY);

		try {
			attr = prop.findAttribute(COLLABORATION_TRACE_LEVEL_ATTRIBUTE);
		} catch (RepositoryException re) {
			// if there is no entry insert for now
			prop.addAttribute(COLLABORATION_TRACE_LEVEL_ATTRIBUTE, 
							  0,
							  "0",
							  "");
			attr = prop.findAttribute(COLLABORATION_TRACE_LEVEL_ATTRIBUTE);
		} catch (Exception e) {
			CxVector cmp = new CxVector(2);

			cmp.addElement(getEntityName());

			if (e instanceof InterchangeExceptions) {
				cmp.addElement(e.getMessage());
			} else {
				cmp.addElement(e.toString());
			}

			throw new RepositoryException(CxContext.
					msgs.generateMsg(
							32, 
							CxMsgFormat.XRD_ERROR, 
							cmp));
		}

		collabTraceLevel = Integer.parseInt(attr.getAttributeValue());
		return collabTraceLevel;
	}

    /**
     * The public form always saves every property after the change.
     */
    public void setCollaborationTraceLevel(int traceLevel) 
    	throws RepositoryException {
    	this.setCollaborationTraceLevel(traceLevel, true);
    }
    
    /**
     * With update false only memory changes, as populateConfiguration needs during XML import.
     * With true the properties are saved through updateAllProperties on a new session, which the
     * finally block releases.
     */
    protected void setCollaborationTraceLevel(int traceLevel, boolean update) 
	throws RepositoryException {
    ReposProperty runtimeProp = null;

    try {
        runtimeProp = getProperty(RUNTIME_ATTRIBUTES_PROPERTY);
    } catch (RepositoryException re) {
        // does not exist, so create it
        runtimeProp = createEmptyProperty(RUNTIME_ATTRIBUTES_PROPERTY,
        								  COLLABORATION_PREFIX + "\"" + getEntityName() + "\"");
        addProperty(runtimeProp);
    }

    ReposAttribute attr = null;

    try {
        attr = runtimeProp.findAttribute(COLLABORATION_TRACE_LEVEL_ATTRIBUTE);
        attr.setAttributeValue(Integer.toString(traceLevel));
    } catch (RepositoryException re) {
        runtimeProp.addAttribute(COLLABORATION_TRACE_LEVEL_ATTRIBUTE, 0, Integer.
                toString(traceLevel), "");
        attr = runtimeProp.findAttribute(COLLABORATION_TRACE_LEVEL_ATTRIBUTE);
    } catch (Exception e) {
        CxVector cmp = new CxVector(2);

        cmp.addElement(getEntityName());

        if (e instanceof InterchangeExceptions) {
            cmp.addElement(e.getMessage());
        } else {
            cmp.addElement(e.toString());
        }

        throw new RepositoryException(CxContext.msgs.
        		generateMsg(32, 
                            CxMsgFormat.XRD_ERROR, cmp));
    }

    this.collabTraceLevel = traceLevel;
    
    if (update){
    	PersistentSession reposSession = getConnection();
	    try{
	        updateAllProperties(reposSession);
	    }finally{	
	    	reposSession.release();
	    }
    }

	} // end set trace level
    
    /**
     * Same as above, but an existing attribute is set through the caller's session and nothing
     * else is saved.
     */
    protected void setCollaborationTraceLevel(int traceLevel, 
											  PersistentSession reposSession) 
	throws RepositoryException {
		ReposProperty runtimeProp = null;
		
		try {
		    runtimeProp = getProperty(RUNTIME_ATTRIBUTES_PROPERTY);
		} catch (RepositoryException re) {
		    // does not exist, so create it
		    runtimeProp = createEmptyProperty(
											  RUNTIME_ATTRIBUTES_PROPERTY,
											  COLLABORATION_PREFIX + "\"" + getEntityName() + "\"");
		    addProperty(runtimeProp);
		}
		
		ReposAttribute attr = null;
		
		try {
		    attr = runtimeProp.findAttribute(COLLABORATION_TRACE_LEVEL_ATTRIBUTE);
		    attr.setAttributeValue(reposSession, Integer.toString(traceLevel));
		} catch (RepositoryException re) {
		    runtimeProp.addAttribute(COLLABORATION_TRACE_LEVEL_ATTRIBUTE, 0, Integer.
		                             toString(traceLevel), "");
		    attr = runtimeProp
		    .findAttribute(COLLABORATION_TRACE_LEVEL_ATTRIBUTE);
		} catch (Exception e) {
		    CxVector cmp = new CxVector(2);
		
		    cmp.addElement(getEntityName());
		
		    if (e instanceof InterchangeExceptions) {
		        cmp.addElement(e.getMessage());
		    } else {
		        cmp.addElement(e.toString());
		    }
		
		    throw new RepositoryException(CxContext.msgs.
											generateMsg(32,
			                                CxMsgFormat.XRD_ERROR, cmp));
		}
		
		this.collabTraceLevel = traceLevel;
	} // end set trace level


	/**
	 * Writes the recipient column directly with UPDATEMRQUERY and changes the in-memory value only
	 * on success. When no non-template row has this name, the update count is zero and an error is
	 * thrown inside the try. That error and every other failure are rewrapped by the catch into
	 * one message carrying the name and the cause. The session is released on every path.
	 */
	public void setMessageRecipientValue(String recipient) throws RepositoryException {
		
		PersistentSession session = null;
		CxVector updateVector = new CxVector();
		session = getConnection();
		updateVector.addElement(recipient);
		
		updateVector.addElement("false");
		updateVector.addElement(getEntityName());

		try {
		    if (isTraceEnabled(3))
				printTrace("Updating Collaboration " + getEntityName()
						+ " for Message Recipient " + recipient);
			session.executeImmediate(UPDATEMRQUERY, updateVector);

			if (session.getUpdateCount() <= 0) {
				CxVector resultVector = new CxVector(4);
				resultVector.addElement(getEntityName() + ": ");
				resultVector.addElement("input parameter "
						+ "\"" + "MessageRecipient" + "\", ");
				resultVector.addElement("Collaboration");
				throw new RepositoryException(msg.generateMsg(
						2114,
						CxMsgFormat.XRD_ERROR,
						resultVector));
			}
		} catch (Exception e) {
		    e.printStackTrace();
			CxVector resultVector = new CxVector(5);
			resultVector.addElement(getEntityName() + ": ");
			resultVector.addElement("input " + "parameter " + "\"" + "MessageRecipient" + "\", ");
			resultVector.addElement("Collaboration");
			if (e instanceof InterchangeExceptions) {
				resultVector.addElement(e.getMessage());
			} else {
				resultVector.addElement(e.toString());
			}			
			throw new RepositoryException(msg.generateMsg(2003, CxMsgFormat.XRD_ERROR,
							 				resultVector));
		} finally {
			session.release();
		}
		// Reached only after the row update succeeded, so memory and table stay in step.
		super.setMessageRecipient(recipient);
	}
	
	/**
	 * Same as above on the caller's session, which is not released here.
	 */
	public void setMessageRecipientValue(String recipient, PersistentSession session) throws RepositoryException {
		
		CxVector updateVector = new CxVector();
		updateVector.addElement(recipient);
		updateVector.addElement("false");
		updateVector.addElement(getEntityName());

		try {
		    if (isTraceEnabled(3))
				printTrace("Updating Collaboration " + getEntityName()
						+ " for Message Recipient " + recipient);
			session.executeImmediate(UPDATEMRQUERY, updateVector);

			if (session.getUpdateCount() <= 0) {
				CxVector resultVector = new CxVector(4);
				resultVector.addElement(getEntityName() + ": ");
				resultVector.addElement("input parameter "
						+ "\"" + "MessageRecipient" + "\", ");
				resultVector.addElement("Collaboration");
				throw new RepositoryException(msg.generateMsg(
						2114,
						CxMsgFormat.XRD_ERROR,
						resultVector));
			}
		} catch (Exception e) {
			e.printStackTrace();
			CxVector resultVector = new CxVector(5);
			resultVector.addElement(getEntityName() + ": ");
			resultVector.addElement("input " + "parameter " + "\"" + "MessageRecipient" + "\", ");
			resultVector.addElement("Collaboration");
			if (e instanceof InterchangeExceptions) {
				resultVector.addElement(e.getMessage());
			} else {
				resultVector.addElement(e.toString());
			}			
			throw new RepositoryException(msg.generateMsg(2003, CxMsgFormat.XRD_ERROR,
							 				resultVector));
		} 
		super.setMessageRecipient(recipient);
	}
	
	/**
	 * Used by XML import. Only the inherited field changes.
	 */
	public void setMessageRecipientValueNoReposUpdate(String recipient) {
		super.setMessageRecipient(recipient);
	}
	
	/**
	 * Follows the same pattern as setMessageRecipientValue for the traceLevel column. The
	 * inherited trace level changes only after the row update succeeds, and the session is
	 * released on every path.
	 */
	public void setSystemTraceLevel(int trcLevel) throws RepositoryException {
		PersistentSession session = null;
		CxVector updateVector = new CxVector();
		session = getConnection();
		Integer trcVal = new Integer(trcLevel);
		
		updateVector.addElement(trcVal);
		updateVector.addElement("false");
		updateVector.addElement(getEntityName());

		try {
		    if (isTraceEnabled(3))
				printTrace("Updating Collaboration " + getEntityName()
						+ " for System Trace level " + trcVal);
			session.executeImmediate(UPDATETLQUERY, updateVector);

			if (session.getUpdateCount() <= 0) {
				CxVector resultVector = new CxVector(4);
				resultVector.addElement(getEntityName() + ": ");
				resultVector.addElement("input parameter "
						+ "\"" + "TraceLevel" + "\", ");
				resultVector.addElement("Collaboration");
				throw new RepositoryException(msg.generateMsg(
						2114,
						CxMsgFormat.XRD_ERROR,
						resultVector));
			}
		} catch (Exception e) {
			e.printStackTrace();
			CxVector resultVector = new CxVector(5);
			resultVector.addElement(getEntityName() + ": ");
			resultVector.addElement("input " + "parameter " + "\"" + "MessageRecipient" + "\", ");
			resultVector.addElement("Collaboration");
			if (e instanceof InterchangeExceptions) {
				resultVector.addElement(e.getMessage());
			} else {
				resultVector.addElement(e.toString());
			}			
			throw new RepositoryException(msg.generateMsg(2003, CxMsgFormat.XRD_ERROR,
							 				resultVector));
		} finally {
			session.release();
		}

		super.setTraceLevel(trcLevel);
	}
	
	/**
	 * Same as above on the caller's session, which stays open.
	 */
	public void setSystemTraceLevel(int trcLevel, PersistentSession session) throws RepositoryException {
		
		CxVector updateVector = new CxVector();
		Integer trcVal = new Integer(trcLevel);		
		updateVector.addElement(trcVal);
		updateVector.addElement("false");
		updateVector.addElement(getEntityName());

		try {
		    if (isTraceEnabled(3))
				printTrace("Updating Collaboration " + getEntityName()
						+ " for System Trace level " + trcVal);
			session.executeImmediate(UPDATETLQUERY, updateVector);

			if (session.getUpdateCount() <= 0) {
				CxVector resultVector = new CxVector(4);
				resultVector.addElement(getEntityName() + ": ");
				resultVector.addElement("input parameter "
						+ "\"" + "TraceLevel" + "\", ");
				resultVector.addElement("Collaboration");
				throw new RepositoryException(msg.generateMsg(
						2114,
						CxMsgFormat.XRD_ERROR,
						resultVector));
			}
		} catch (Exception e) {
			e.printStackTrace();
			CxVector resultVector = new CxVector(5);
			resultVector.addElement(getEntityName() + ": ");
			resultVector.addElement("input " + "parameter " + "\"" + "MessageRecipient" + "\", ");
			resultVector.addElement("Collaboration");
			if (e instanceof InterchangeExceptions) {
				resultVector.addElement(e.getMessage());
			} else {
				resultVector.addElement(e.toString());
			}			
			throw new RepositoryException(msg.generateMsg(2003, CxMsgFormat.XRD_ERROR,
							 				resultVector));
		} 
		
		super.setTraceLevel(trcLevel);
	}
	
    
    /** 
     * This method is invoked when a collaboration is created. Any system level attributes
     * would be created here.
     * 
     * @throws RepositoryException
     */
    private final void setupCollabSystemProperty() throws RepositoryException
    {

        // Ensures the system property exists and writes the default for each system attribute,
        // overwriting any current value. The defaults are one thread, no suspend on critical
        // error, implicit transaction bracketing on, not long-lived, recovery mode Always, no
        // in-transit persistence, the event capacity read from the flow-control configuration, and
        // the blocking flag. Calling it on an existing collaboration therefore resets these
        // settings.
        ReposProperty reposProp = null;

        try
        {
            reposProp = getProperty(SYSTEM_PROPERTY);
        }
        catch (RepositoryException re)
        {
            reposProp = createEmptyProperty(SYSTEM_PROPERTY, 
            								COLLABORATION_PREFIX + "\"");
            addProperty(reposProp);
        }

        updateSystemAttribute(reposProp, MAX_NUM_THREADS_ATTRIBUTE, "1");
        updateSystemAttribute(reposProp, SUSPEND_ON_CRITICAL_ERROR_ATTRIBUTE, "false");
        updateSystemAttribute(reposProp, IMPLICIT_DB_TRANSACTION_BRACKETING, "true");
        updateSystemAttribute(reposProp, LONG_LIVED_BUSINESS_PROCESS, "false");
        updateSystemAttribute(reposProp, RECOVERYMODE_ATTRIBUTE, "Always");
        updateSystemAttribute(reposProp, IN_TRANSIT_PERSISTENCE_ATTRIBUTE, "false");
        updateSystemAttribute(reposProp, FCSConstants.MAX_EVENT_CAPACITY.getName(), FCSConstants.COLLABDEFEVENTCAPACITY.readCFGVal().toString());
        // Blocking defaults to true and becomes false only when the configured default for the
        // blocked status is NonBlocking.
        String def = "true";    // default to be Blocking.
        if (FCSConstants.COLLAB_BLOCKED_STATUS.getDefValue() == "NonBlocking")
        {
            def = "false";
        }
        updateSystemAttribute(reposProp, FCSConstants.COLLAB_BLOCKED_STATUS.getName(), def);
    }

    /**
     * Overwrites an existing attribute, or adds it when findAttribute throws RepositoryException.
     * Any other failure becomes a RepositoryException carrying the collaboration name and the
     * cause.
     */
    private final void updateSystemAttribute(ReposProperty prop, String attrName,
                                             String value) throws RepositoryException
    {
        try
        {
            prop.findAttribute(attrName).setAttributeValue(value);
        }
        catch (RepositoryException re)
        {
            prop.addAttribute(attrName, 1, value);
        }
        catch (Exception e)
        {
            CxVector cmp = new CxVector(2);

            cmp.addElement(getEntityName());

            if (e instanceof InterchangeExceptions)
            {
                cmp.addElement(e.getMessage());
            }
            else
            {
                cmp.addElement(e.toString());
            }

            throw new RepositoryException(CxContext.msgs
                            .generateMsg(32,
                                    CxMsgFormat.XRD_ERROR, cmp));
        }
    }

    /**
     * This method attempts to delete the transaction state with the given name from the
     * database.
     * 
     * @param AttributeName - transaction state
     * 
     * @throws RepositoryException
     */
    public final void deleteTransactionState(String AttributeName) throws RepositoryException {
    	// Looks up this collaboration's transaction-state property and delegates to the static
    	// form, which takes its own session. A missing property is rethrown to the caller.
    	ReposProperty tranStateProp = null;  
    	PersistentSession session = getConnection();
    	try {
    		tranStateProp = getProperty(TRAN_STATES_PROPERTY);  
    	} catch(RepositoryException re) {
    		session.release();
    		throw re;
    	} 
    	try {
    		deleteTransactionState( AttributeName, tranStateProp );
    	} catch(RepositoryException re) {
    		session.release();
			throw re;
    	}
    	session.release();
    }
	
	/**
	 * Deletes one state attribute through a session taken from EngineGlobals. A state that cannot
	 * be found is rethrown as is. Any failure other than a RepositoryException is reported with
	 * the state name and the cause.
	 */
	public static final void deleteTransactionState(String state, ReposProperty tranStateProp)
    throws RepositoryException
	{
		PersistentSession session = null;
		ReposAttribute reposAttr = null;
       
		try {
			session = EngineGlobals.getPersistentSession(2);
		} catch (InterchangeExceptions e) {
			throw new RepositoryException( e.getExceptionObject() );
		}
		
		try {
			try {
				reposAttr = tranStateProp.findAttribute(state);
	            
			}
			catch(RepositoryException re) { 
				session.release();
				throw re;
			}
			
			if (reposAttr != null) { 
				reposAttr.delete(session, state);
			}
		} catch (RepositoryException re) {
			session.release();
			throw re;			
		} catch (Exception e) {
            session.release();
			Vector args  = new Vector(1);
			args.addElement(state);
			if ( e instanceof InterchangeExceptions) {
				args.addElement(e.getMessage());
			} else 
				args.addElement(e.toString());
			
			throw new RepositoryException(
									CxContext.msgs.generateMsg(
											2250,
											CxMsgFormat.XRD_ERROR,
											args));		
		}
		session.release();		
	  
	}

    /**
     * Calls loadProperties first, then reads the flag from the system property. A missing
     * attribute counts as false, while a missing system property raises RepositoryException. Any
     * value other than true, in any case, reads as false.
     */
    public boolean getInTransitPersistence() throws RepositoryException
    {
        ReposProperty prop = null;

        loadProperties(COLLABORATION_PREFIX + "\"" +
                       getEntityName() + "\"", getEntityName());

        prop = getProperty(SYSTEM_PROPERTY);

        ReposAttribute attr;
        try
        {
            attr = prop.findAttribute(IN_TRANSIT_PERSISTENCE_ATTRIBUTE);
        }
        catch (RepositoryException re)
        {
            return false;
        }
        return new Boolean(attr.getAttributeValue()).booleanValue();
    }

    /**
     * Creates the system property if needed. An existing attribute is set through the given
     * session. A missing one is added with the value, and the session is not used for it.
     */
    public void setInTransitPersistence(boolean value, 
    									PersistentSession reposSession) 
    throws RepositoryException
    {
        ReposProperty systemProps = null;
        try
        {
            systemProps = getProperty(SYSTEM_PROPERTY);
        }
        catch (RepositoryException re)
        {
            systemProps = createEmptyProperty(SYSTEM_PROPERTY, COLLABORATION_PREFIX + "\"");
            addProperty(systemProps);
        }

        try
        {
            systemProps.findAttribute(IN_TRANSIT_PERSISTENCE_ATTRIBUTE).setAttributeValue(reposSession, (new Boolean(value)).toString());
        }
        catch (RepositoryException re)
        {
            systemProps.addAttribute(IN_TRANSIT_PERSISTENCE_ATTRIBUTE, 0, (new Boolean(value)).toString(), "");
        }
        catch (Exception e)
        {
            CxVector cmp = new CxVector(2);
            cmp.addElement(getEntityName());
            if (e instanceof InterchangeExceptions)
            {
                cmp.addElement(e.getMessage());
            }
            else
            {
                cmp.addElement(e.toString());
            }
            throw new RepositoryException(CxContext.msgs.
            		generateMsg(32,
                                CxMsgFormat.XRD_ERROR, 
                                cmp));
        }        
    }


    /**
     * Same as the session overload, except that an existing attribute is set without a session.
     */
    public void setInTransitPersistence(boolean value) throws RepositoryException 
    {
        ReposProperty systemProps = null;
        try
        {
            systemProps = getProperty(SYSTEM_PROPERTY);
        }
        catch (RepositoryException re)
        {
            systemProps = createEmptyProperty(SYSTEM_PROPERTY, COLLABORATION_PREFIX + "\"");
            addProperty(systemProps);
        }

        try
        {
            systemProps.findAttribute(IN_TRANSIT_PERSISTENCE_ATTRIBUTE).setAttributeValue((new Boolean(value)).toString());
        }
        catch (RepositoryException re)
        {
            systemProps.addAttribute(IN_TRANSIT_PERSISTENCE_ATTRIBUTE, 0, (new Boolean(value)).toString(), "");
        }
        catch (Exception e)
        {
            CxVector cmp = new CxVector(2);
            cmp.addElement(getEntityName());
            if (e instanceof InterchangeExceptions)
            {
                cmp.addElement(e.getMessage());
            }
            else
            {
                cmp.addElement(e.toString());
            }
            throw new RepositoryException(CxContext.msgs.
            		generateMsg(32, 
                                CxMsgFormat.XRD_ERROR, 
                                cmp));
        }        
    	
    }

    /**
     * Follows the same group pattern as setTranLevel, applied to the in-transit persistence flag:
     * the group members are updated in one unit of work, or this collaboration alone when the
     * group is empty.
     */
    public void setInTransitPersistenceAcrossGroup(boolean ilp) throws RepositoryException
    {
        PersistentSession session = null;
        Enumeration collNames = null;
        ReposCollaboration collab = null;
        CxVector resultVector = new CxVector(3);

        collNames = CollaborationGroup.memberNames(this.getEntityName());

        session = getConnection();

        if (!collNames.hasMoreElements())
        {
            setInTransitPersistence(ilp);
            updateAllProperties(session);
            session.release();
            return;
        }

        try
        {

            CxVector collabs = new CxVector();

            while (collNames.hasMoreElements())
            {

                // Get a collab per task name.
                collab = new ReposCollaboration((String) collNames.nextElement());

                // Get the props for the collab
                collab.loadProperties(COLLABORATION_PREFIX + "\"" + collab.getEntityName() + "\"",collab.getEntityName());

                // store the collab in the collabs vector
                collabs.addElement(collab);
            }
            Enumeration en = collabs.elements();
            session.beginWork();
            while (en.hasMoreElements())
            {

                collab = (ReposCollaboration) en.nextElement();
                collab.setInTransitPersistence(ilp);
                collab.updateAllProperties(session);
            }

            session.commit();
            session.release();

        }
        catch (InterchangeExceptions ie)
        {
            try
            {
                if (session.inTransaction())
                {
                    session.rollback();
                }
                session.release();
                throw new RepositoryException(msg.generateMsg(
                										2163,
                                                        CxMsgFormat.XRD_ERROR,
                                                        ie.getMessage()));
            }
            catch (PersistentSessionException e1)
            {
                session.release();
                throw new RepositoryException(msg.generateMsg(
                										2003,
                                                        CxMsgFormat.XRD_FATAL,
                                                        ie.getMessage() + e1.getMessage()));
            }
        }
        catch (Exception e)
        {
            try
            {
                if (session.inTransaction())
                {
                    session.rollback();
                }
                session.release();
                throw new RepositoryException(msg.generateMsg(
                										2163,
                                                        CxMsgFormat.XRD_ERROR,
                                                        e.getMessage()));
            }
            catch (PersistentSessionException e1)
            {
                session.release();
                throw new RepositoryException(msg.generateMsg(
                										2003,
                                                        CxMsgFormat.XRD_FATAL,
                                                        e.getMessage() + e1.getMessage()));
            }
        }
    }

    /**
     * Asks the running engine for the loaded collaboration of this name. A collaboration the
     * engine has not loaded is reported as not in recovery.
     */
    boolean isInRecoveryState()
    {
        Engine em = null;
        boolean rv = false;
        try
        {
            em = EngineGlobals.getEngine();
            CollaborationManager cm = em.getCollaboration(getEntityName());
            rv = cm.isInRecovery();
        }
        catch (CxEngineObjectNotFound ceonf)
        {
            rv = false;
        }

        return rv;
    }

    /**
     * Dependents are the collaborations that getCollaborationNamesForBinder finds for this
     * component's name, plus the schedule entries registered for it. Both sets of keys go into one
     * set.
     */
    public Set getDirectDependentKeys() 
    throws RepositoryException {
    	Set dependentKeys = new HashSet();
    	
    	//<Scheduling related dependencies>
    	
    	// Add dependents for Collabs
    	ReposBusinessObjectReference reposBORef = new ReposBusinessObjectReference();
        Enumeration collabNames = reposBORef.getCollaborationNamesForBinder(getComponentName());
        dependentKeys.addAll(RepositoryEntity.createComponentDescriptorKeys(reposCollaborationClass, collabNames));
    	
    	//Add scheduled entries of the collab as dependents
    	ReposScheduleEntry reposScheduleEntry = new ReposScheduleEntry();
    	Enumeration scheduleEntries = reposScheduleEntry.getScheduleEntries(1, getComponentName());
    	RepositoryEntity.addEnumToASet(dependentKeys, scheduleEntries);
    	
       	//</Scheduling related dependencies>
    	
    	return dependentKeys;
    }

    /**
     * Prerequisites are the business object types of the references, the collaborations or
     * connectors those references are bound to, the template this collaboration came from, and
     * every map this collaboration owns.
     */
    public Set getDirectPrerequisiteKeys() 
    throws RepositoryException {
    	Set prerequisiteKeys = new HashSet();

		Enumeration busObjRef = getAllBusinessObjects();
		prerequisiteKeys.addAll(distinctCollabAndConnectNames(busObjRef));
				
    	//add prerequisite key for template
    	prerequisiteKeys.add(new ReposComponentKey(reposCollaborationTemplateClass, getFromTemplate()));
    		
    	//add prerequisite keys for map names
    	ReposAssociatedMaps reposAssocMap = new ReposAssociatedMaps();
    	Enumeration containers = reposAssocMap.getMapNamesForOwner(getComponentName(), 1); 
    	while(containers.hasMoreElements()) {
    		String mapName = (String) containers.nextElement();
    		prerequisiteKeys.add(new ReposComponentKey(reposNativeMapDefinitionClass, mapName));
    	}
    	
    	return prerequisiteKeys;
    }

	/**
	 * Counts stored event states owned by this collaboration, passing -1 as the status argument.
	 * Any count above zero means the collaboration is in use.
	 */
	public Boolean isInUse() throws RepositoryException {
		PersistentBusObjState pbos = new PersistentBusObjState();
		int retVal = 0;
		
		try {
			retVal = pbos.getEventCountForOwnerForStatus(-1, getEntityName());
		} catch (PersistentBusObjStateException e) {
			throw new RepositoryException( e.getExceptionObject() );
		}
		
		return retVal > 0 ? Boolean.TRUE : Boolean.FALSE;
	}

    /**
     * Returns the keys of the business object types of the given references and of the
     * collaborations or connectors they are bound to.
     * @param dependentEntities
     * @throws RepositoryException
     */
    private Set distinctCollabAndConnectNames(Enumeration dependentEntities) 
    throws RepositoryException {
    	// Adds a business object type key for every reference, then classifies its connector name
    	// against the lists of all collaboration names and all connector names. A name found in
    	// the collaboration list takes precedence, a name in neither list adds nothing, and a null
    	// name skips the check. A reference bound to Orders, which is a collaboration, adds a
    	// collaboration key for Orders.
    	Set keys = new HashSet();
    	ReposBusinessObjectReference reposBOs;
    	
    	// collect the known collaboration and connector names
    	ReposBaseCollaboration reposBaseCollab = new ReposCollaboration();
    	ReposConnector reposConnector = new ReposConnector();
    	Enumeration listOfCollabNames = reposBaseCollab.getAllNamesOnly();
    	CxVector validCollabNames = new CxVector();
    	while(listOfCollabNames.hasMoreElements()) {
    		validCollabNames.addElement(listOfCollabNames.nextElement());
    	}
    	Enumeration listOfConnectorNames = reposConnector.getAllNames();
    	CxVector validConnectorNames = new CxVector();
    	while(listOfConnectorNames.hasMoreElements()) {
    		validConnectorNames.addElement(listOfConnectorNames.nextElement());
    	}
    	
    	
    	while (dependentEntities.hasMoreElements()) {
    		reposBOs = (ReposBusinessObjectReference)dependentEntities.nextElement();
    		keys.add(new ReposComponentKey(reposBusObjSpecificationClass, reposBOs.getBusObjType()));
    		String connectName = reposBOs.getConnectorName();
    		if (connectName == null) {
    			continue;
    		} else //check to see that valid BOs are added as prerequisites
    		if (validCollabNames.indexOf(connectName) != -1) {
    			//the connector name is a collaboration
    			keys.add(new ReposComponentKey(reposCollaborationClass, connectName));
    		} else if (validConnectorNames.indexOf(connectName) != -1) {
    			//if the connector name is a connector
    			keys.add(new ReposComponentKey(reposConnectorClass, connectName));
    		}
    	}
    	return keys;
    }

	/**
	 * Returns the fully loaded collaboration by name, so a failed lookup surfaces as one of the
	 * exceptions thrown by retrieve(String).
	 */
	public ComponentDescriptor getAComponentDescriptor(String componentName)
			throws RepositoryException {
        return  retrieve(componentName);
	}
    /**
     * Creates the domain member of this collaboration; fails if not all bus objs are configured.
     * @return the domain member
     */
    public DomainMember createDomainIdentity( ) 
    	throws InterchangeExceptions{
		
		// Unlike createDomainMember, this only builds the member and does not register it. An
		// unbound collaboration raises InterchangeExceptions instead.
		if (isFullyBound() ) {
			MemberStatus reposDesignStatus = new MemberStatus(6, CxContext.msgs.
                    						generateMsg(156, CxMsgFormat.XRD_INFO, 
                    								getEntityName(), getEntityVersion().toString()));
			return  new DomainMember(this.getEntityName(), this.getEntityVersion().toString(), 1, reposDesignStatus);
		}
		throw new InterchangeExceptions(CxContext.msgs.generateMsg(149, CxMsgFormat.XRD_INFO, getEntityName()));
		
    }

    /**
     * Asks the engine to load this collaboration by its component name, passing true.
     */
    public void start() throws InterchangeExceptions { 
            Engine em = EngineGlobals.getEngine();
            em.loadCollaboration(this.getComponentName(), true);
    }

    /**
     * Unloads the collaboration only if the engine currently has it loaded, and otherwise returns
     * without doing anything.
     */
    public void stop() throws InterchangeExceptions { 
        Engine em = EngineGlobals.getEngine();
        CollaborationManager collab;
		try {
			collab = em.getCollaboration(this.getComponentName());
		} catch (CxEngineObjectNotFound e) {
			// not loaded, nothing to stop
			return;
		}
        em.unloadCollaboration(collab, false, false);
    }

	public String getComponentType() {
		return "Collaboration";
	}

}
