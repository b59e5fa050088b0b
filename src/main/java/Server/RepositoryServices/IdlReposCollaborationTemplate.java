/*
 * Serves a collaboration template to remote clients. Scalar attributes pass straight through to
 * the wrapped ReposBaseCollaboration. Child objects (business object references, properties,
 * scenarios, transaction ranges, clones and message lists) are each wrapped in a new servant,
 * activated on the root POA through OrbObjActivator and returned as narrowed references. Objects
 * the client hands back are turned back into their servants with reference_to_servant, so that the
 * repository object inside can be added. Repository failures reach the client as ICxServerError or
 * ICwServerException, depending on the call, carrying the original message. The template-only
 * calls cast the wrapped object to ReposCollaborationTemplate, so it must be one.
 */
package Server.RepositoryServices;

import PrineVel.CorbaServices.CxCorbaConfig;
import PrineVel.CxContext;
import PrineVel.CxVector;
import PrineVel.CxVersion;
import PrineVel.IdlRange;
import PrineVel.Exceptions.CorbaActiveObjException;
import PrineVel.Exceptions.InterchangeExceptions;

import PrideTia.ICwServerException;
import PrideTia.ICxServerError;
import PrideTia.IRange;
import PrideTia.IRangeHelper;
import PrideTia.IReposBusObjRefEnum;
import PrideTia.IReposBusObjRefEnumHelper;
import PrideTia.IReposBusObjReference;
import PrideTia.IReposBusObjReferenceHelper;
import PrideTia.IReposCollaborationTemplate;
import PrideTia.IReposCollaborationTemplateHelper;
import PrideTia.IReposCollaborationTemplatePOA;
import PrideTia.IReposPropEnum;
import PrideTia.IReposPropEnumHelper;
import PrideTia.IReposProperty;
import PrideTia.IReposPropertyHelper;
import PrideTia.IReposScenario;
import PrideTia.IReposScenarioEnum;
import PrideTia.IReposScenarioEnumHelper;
import PrideTia.IReposScenarioHelper;
import PrideTia.IStringEnumeration;
import PrideTia.IStringEnumerationHelper;

import Server.IdlStringEnumeration;
import Server.OrbObjActivator;

import java.util.Enumeration;

/**
 * Remote view of a collaboration template. The calls shared with collaborations work on the
 * wrapped ReposBaseCollaboration; the template-only calls cast it to ReposCollaborationTemplate.
 */
public class IdlReposCollaborationTemplate extends IReposCollaborationTemplatePOA {
    private static final String copyright = "(C) Copyright Sample Vendor 1997, 2003.";

    /**
     * The template-only methods below assume this holds a ReposCollaborationTemplate; any other
     * collaboration type makes them throw ClassCastException.
     */
    protected ReposBaseCollaboration baseCollaboration;

    public IdlReposCollaborationTemplate(ReposBaseCollaboration collab) {
        super();
        baseCollaboration = collab;
    }

    /**
     * Lets server code reach the repository object behind a servant.
     */
    public final ReposBaseCollaboration getBaseCollaboration() {
        return baseCollaboration;
    }

    public final String Iname() {
        return baseCollaboration.getEntityName();
    }

    public final String Iversion() {
        // Returns the text form of the wrapped CxVersion.
        return baseCollaboration.getEntityVersion().toString();
    }

    public final void Iversion(String newVersion) {
        try {
            // Parsing and the setter share one try, so neither can raise an error to the client.
            baseCollaboration.setEntityVersion(new CxVersion(newVersion));
        } catch (InterchangeExceptions e) {
            // a malformed version leaves the old one in place
        }
    }

    /**
     * From here on, the accessor pairs pass values straight through in both directions; this
     * servant adds no validation or conversion.
     */
    public final String Idescription() {
        return baseCollaboration.getDescription();
    }

    public final void Idescription(String newDescription) {
        baseCollaboration.setDescription(newDescription);
    }

    public final String IinstallDate() {
        return baseCollaboration.getInstallDate();
    }

    public final void IinstallDate(String newInstallDate) {
        baseCollaboration.setInstallDate(newInstallDate);
    }

    public final int ImaxTranLevel() {
        return baseCollaboration.getMaxTranLevel();
    }

    public final void ImaxTranLevel(int newMaxTranLevel) {
        baseCollaboration.setMaxTranLevel(newMaxTranLevel);
    }

    public final String IcreationTime() {
        return baseCollaboration.getCreationTime();
    }

    public final void IcreationTime(String newCreationTime) {
        baseCollaboration.setCreationTime(newCreationTime);
    }

    public final String IlastModified() {
        return baseCollaboration.getLastModified();
    }

    public final void IlastModified(String newLastModified) {
        baseCollaboration.setLastModified(newLastModified);
    }

    public final String IstartExecutionTime() {
        return baseCollaboration.getStartExecutionTime();
    }

    public final void IstartExecutionTime(String newStartExecutionTime) {
        baseCollaboration.setStartExecutionTime(newStartExecutionTime);
    }

    public final String IendExecutionTime() {
        return baseCollaboration.getEndExecutionTime();
    }

    public final void IendExecutionTime(String newEndExecutionTime) {
        baseCollaboration.setEndExecutionTime(newEndExecutionTime);
    }

    public final String IrecurrenceFactor() {
        return baseCollaboration.getRecurrenceFactor();
    }

    public final void IrecurrenceFactor(String newRecurrenceFactor) {
        baseCollaboration.setRecurrenceFactor(newRecurrenceFactor);
    }

    public final String IpackageName() {
        return baseCollaboration.getPackageName();
    }

    public final void IpackageName(String newPackageName) {
        baseCollaboration.setPackageName(newPackageName);
    }

    /**
     * The parent name and the parent version are separate strings; setting one here leaves the
     * other unchanged.
     */
    public final String Iparent() {
        return baseCollaboration.getParent();
    }

    public final void Iparent(String newParent) {
        baseCollaboration.setParent(newParent);
    }

    public final String IparentVersion() {
        return baseCollaboration.getParentVersion();
    }

    public final void IparentVersion(String newParentVersion) {
        baseCollaboration.setParentVersion(newParentVersion);
    }

    public final int ItraceLevel() {
        return baseCollaboration.getTraceLevel();
    }

    public final void ItraceLevel(int newTraceLevel) {
        baseCollaboration.setTraceLevel(newTraceLevel);
    }

    public final String ImessageRecipient() {
        return baseCollaboration.getMessageRecipient();
    }

    public final void ImessageRecipient(String newMessageRecipient) {
        baseCollaboration.setMessageRecipient(newMessageRecipient);
    }

    /**
     * Nothing is caught here, so whatever initFromXML raises reaches the ORB unchanged;
     * mustProcessReferences is handed through as given.
     */
    public void IinitFromXML(String xmlString, boolean mustProcessReferences) throws ICwServerException {
        ((ReposCollaborationTemplate) baseCollaboration).initFromXML(xmlString, mustProcessReferences);
    }

    public final int IcompareVersionTo(String otherVersion) {
        // Compares the wrapped version with the given text through CxVersion.compareTo; neither
        // version is changed.
        return baseCollaboration.getEntityVersion().compareTo(otherVersion);
    }

    public void IsaveAll() throws ICwServerException {
        // Saving all is the same single write as Isave; no child object is written separately
        // here.
        Isave();
    }

    /**
     * The flag tells the template whether the next write inserts a new row or updates the old one.
     */
    public void IsaveInsert(boolean isInsert) throws ICwServerException {
        ((ReposCollaborationTemplate) baseCollaboration).setIsNewObject(isInsert);
        // setIsNewObject runs before Isave, so the flag is in place when write runs.
        Isave();
    }

    public final IReposBusObjReference IcreateEmptyBusObjRef(String busObjRefName) throws ICxServerError {
        try {
            // The created reference is wrapped in a new servant and activated before the client
            // sees it.
            return IReposBusObjReferenceHelper.narrow(OrbObjActivator.registerObject(
                       new IdlReposBusObjReference(baseCollaboration.createEmptyBusObjRef(busObjRefName))));
        } catch (InterchangeExceptions e) {
            throw new ICxServerError(e.getMessage(), 0);
        }
    }

    public final void IaddBusObjRef(IReposBusObjReference busObjRef) throws ICxServerError {
        try {
            // reference_to_servant finds the local servant only for a reference that is active on
            // this server's root POA, such as one from IcreateEmptyBusObjRef. The cast then
            // requires that servant to be an IdlReposBusObjReference, or a ClassCastException
            // escapes uncaught.
            IdlReposBusObjReference idlRef = (IdlReposBusObjReference) CxCorbaConfig.getRootPOA().reference_to_servant(busObjRef);
            baseCollaboration.addBusObjReference(idlRef.getReposBusObjReference());
        } catch (org.omg.PortableServer.POAPackage.ObjectNotActive e) {
            // ObjectNotActive, WrongAdapter and WrongPolicy all come from the POA lookup and are
            // passed on with the same code 0 as repository errors.
            throw new ICxServerError(e.getMessage(), 0);
        } catch (org.omg.PortableServer.POAPackage.WrongAdapter e) {
            throw new ICxServerError(e.getMessage(), 0);
        } catch (org.omg.PortableServer.POAPackage.WrongPolicy e) {
            throw new ICxServerError(e.getMessage(), 0);
        } catch (InterchangeExceptions e) {
            throw new ICxServerError(e.getMessage(), 0);
        }
    }

    public final IReposBusObjReference IgetBusObjRef(String busObjRefName) throws ICxServerError {
        try {
            // Each call wraps the reference it finds in a fresh servant, so two calls for the same
            // name give two distinct remote objects.
            return IReposBusObjReferenceHelper.narrow(OrbObjActivator.registerObject(
                       new IdlReposBusObjReference(baseCollaboration.getSpecificBusinessObject(busObjRefName))));
        } catch (InterchangeExceptions e) {
            throw new ICxServerError(e.getMessage(), 0);
        }
    }

    public final void IdeleteBusObjRef(String busObjRefName, String busObjRefVersion) throws ICxServerError {
        try {
            // The repository call takes the version first and the name second, the reverse of this
            // method's parameters.
            baseCollaboration.deleteBusObjReference(busObjRefVersion, busObjRefName);
        } catch (InterchangeExceptions e) {
            throw new ICxServerError(e.getMessage(), 0);
        }
    }

    /**
     * A registration failure is logged and the client receives null.
     */
    public final IReposBusObjRefEnum IgetAllBusObjRefs() {
        CxVector refs = new CxVector();
        // Every element is cast to ReposBusinessObjectReference; any other type raises a
        // ClassCastException, which is not caught.
        Enumeration busObjs = baseCollaboration.getAllBusinessObjects();
        try {
            while (busObjs.hasMoreElements()) {
                // The vector holds narrowed references, not servants, matching the cast in
                // IdlReposBusObjRefEnum.InextElement.
                refs.addElement(IReposBusObjReferenceHelper.narrow(OrbObjActivator.registerObject(
                    new IdlReposBusObjReference((ReposBusinessObjectReference) busObjs.nextElement()))));
            }
            return IReposBusObjRefEnumHelper.narrow(OrbObjActivator.registerObject(
                       new IdlReposBusObjRefEnum(refs.elements())));
        } catch (CorbaActiveObjException e) {
            // The loop and the final activation share one try, so a failure on any element
            // abandons the whole enumeration.
            CxContext.log.logMsg(e.getMessage());
        }
        return null;
    }

    public final IReposProperty IcreateEmptyProperty(String propertyName) throws ICxServerError {
        try {
            // Besides the name, the new property gets the collaboration's message prefix.
            return IReposPropertyHelper.narrow(OrbObjActivator.registerObject(new IdlReposProperty(
                       baseCollaboration.createEmptyProperty(propertyName, baseCollaboration.getMsgPrefix()))));
        } catch (InterchangeExceptions e) {
            throw new ICxServerError(e.getMessage(), 0);
        }
    }

    public final void IaddProperty(IReposProperty property) throws ICxServerError {
        try {
            // Same servant recovery as IaddBusObjRef; the reference must belong to an
            // IdlReposProperty servant on this root POA.
            IdlReposProperty idlProp = (IdlReposProperty) CxCorbaConfig.getRootPOA().reference_to_servant(property);
            baseCollaboration.addProperty(idlProp.getReposProperty());
        } catch (org.omg.PortableServer.POAPackage.ObjectNotActive e) {
            throw new ICxServerError(e.getMessage(), 0);
        } catch (org.omg.PortableServer.POAPackage.WrongAdapter e) {
            throw new ICxServerError(e.getMessage(), 0);
        } catch (org.omg.PortableServer.POAPackage.WrongPolicy e) {
            throw new ICxServerError(e.getMessage(), 0);
        } catch (InterchangeExceptions e) {
            throw new ICxServerError(e.getMessage(), 0);
        }
    }

    public final void IdeleteProperty(String propertyName) throws ICxServerError {
        try {
            baseCollaboration.deleteProperty(propertyName);
        } catch (InterchangeExceptions e) {
            throw new ICxServerError(e.getMessage(), 0);
        }
    }

    public final IReposProperty IgetProperty(String propertyName) throws ICxServerError {
        try {
            return IReposPropertyHelper.narrow(OrbObjActivator.registerObject(
                       new IdlReposProperty(baseCollaboration.getProperty(propertyName))));
        } catch (InterchangeExceptions e) {
            throw new ICxServerError(e.getMessage(), 0);
        }
    }

    /**
     * A registration failure is logged and the client receives null.
     */
    public final IReposPropEnum IgetAllProperties() {
        CxVector props = new CxVector();
        Enumeration properties = baseCollaboration.getAllProperties();
        try {
            while (properties.hasMoreElements()) {
                // Each property gets its own activated servant, and the enumeration holds their
                // narrowed references.
                props.addElement(IReposPropertyHelper.narrow(OrbObjActivator.registerObject(
                    new IdlReposProperty((ReposProperty) properties.nextElement()))));
            }
            return IReposPropEnumHelper.narrow(OrbObjActivator.registerObject(new IdlReposPropEnum(props.elements())));
        } catch (CorbaActiveObjException e) {
            // As with business object references, one activation failure drops the whole result.
            CxContext.log.logMsg(e.getMessage());
        }
        return null;
    }

    public final IReposScenario IcreateEmptyScenario(String scenarioName) throws ICxServerError {
        try {
            return IReposScenarioHelper.narrow(OrbObjActivator.registerObject(
                       new IdlReposScenario(baseCollaboration.createEmptyScenario(scenarioName))));
        } catch (InterchangeExceptions e) {
            throw new ICxServerError(e.getMessage(), 0);
        }
    }

    public final void IaddScenario(IReposScenario scenario) throws ICxServerError {
        try {
            // The scenario must be an IdlReposScenario servant that is active on this root POA.
            IdlReposScenario idlScenario = (IdlReposScenario) CxCorbaConfig.getRootPOA().reference_to_servant(scenario);
            baseCollaboration.addScenario(idlScenario.getReposScenario());
        } catch (org.omg.PortableServer.POAPackage.ObjectNotActive e) {
            throw new ICxServerError(e.getMessage(), 0);
        } catch (org.omg.PortableServer.POAPackage.WrongAdapter e) {
            throw new ICxServerError(e.getMessage(), 0);
        } catch (org.omg.PortableServer.POAPackage.WrongPolicy e) {
            throw new ICxServerError(e.getMessage(), 0);
        } catch (InterchangeExceptions e) {
            throw new ICxServerError(e.getMessage(), 0);
        }
    }

    public final void IdeleteScenario(String scenarioName) throws ICxServerError {
        try {
            baseCollaboration.deleteScenario(scenarioName);
        } catch (InterchangeExceptions e) {
            throw new ICxServerError(e.getMessage(), 0);
        }
    }

    public final IReposScenario IgetScenario(String scenarioName) throws ICxServerError {
        try {
            // Like IgetProperty, each call creates a new servant for the scenario found by name.
            return IReposScenarioHelper.narrow(OrbObjActivator.registerObject(
                       new IdlReposScenario(baseCollaboration.getScenario(scenarioName))));
        } catch (InterchangeExceptions e) {
            throw new ICxServerError(e.getMessage(), 0);
        }
    }

    /**
     * A registration failure is logged and the client receives null.
     */
    public final IReposScenarioEnum IgetAllScenarios() {
        CxVector scens = new CxVector();
        Enumeration scenarios = baseCollaboration.getAllScenarios();
        try {
            while (scenarios.hasMoreElements()) {
                scens.addElement(IReposScenarioHelper.narrow(OrbObjActivator.registerObject(
                    new IdlReposScenario((ReposScenario) scenarios.nextElement()))));
            }
            return IReposScenarioEnumHelper.narrow(OrbObjActivator.registerObject(new IdlReposScenarioEnum(scens.elements())));
        } catch (CorbaActiveObjException e) {
            CxContext.log.logMsg(e.getMessage());
        }
        return null;
    }

    public final IRange InegotiateTranRangeWithConn(String connectorName) throws ICxServerError {
        try {
            // The range worked out against the named connector is wrapped in an IdlRange servant
            // and returned as an IRange reference.
            return IRangeHelper.narrow(OrbObjActivator.registerObject(
                       new IdlRange(baseCollaboration.negotiateTranRangeWithConn(connectorName))));
        } catch (InterchangeExceptions e) {
            throw new ICxServerError(e.getMessage(), 0);
        }
    }

    public final IRange InegotiateTranRangeWithCollab(String collabName) throws ICxServerError {
        try {
            // Same as the connector case, but the range is negotiated against another
            // collaboration.
            return IRangeHelper.narrow(OrbObjActivator.registerObject(
                       new IdlRange(baseCollaboration.negotiateTranRangeWithCollab(collabName))));
        } catch (InterchangeExceptions e) {
            throw new ICxServerError(e.getMessage(), 0);
        }
    }

    /**
     * The copy keeps the template's name and takes the new version; it is not written until the
     * client saves it.
     */
    public final IReposCollaborationTemplate Iclone(String newVersion) throws ICxServerError {
        // The cast sits outside the try, so a collaboration that is not a template fails with
        // ClassCastException rather than ICxServerError.
        ReposCollaborationTemplate template = (ReposCollaborationTemplate) baseCollaboration;
        try {
            ReposCollaborationTemplate copy = template.copyObject(template.getEntityName());
            // A malformed version, or any other InterchangeExceptions from copying or setting it,
            // reaches the client as ICxServerError, and no copy is handed out.
            copy.setEntityVersion(new CxVersion(newVersion));
            return IReposCollaborationTemplateHelper.narrow(OrbObjActivator.registerObject(
                       new IdlReposCollaborationTemplate(copy)));
        } catch (InterchangeExceptions e) {
            throw new ICxServerError(e.getMessage(), 0);
        }
    }

    public final String IgetMessageFile() {
        // The message file name comes from the base collaboration, so this works without the
        // template cast.
        return baseCollaboration.getMsgFile();
    }

    public void Isave() throws ICwServerException {
        try {
            baseCollaboration.write();
        } catch (InterchangeExceptions ie) {
            // Unlike the child-object calls, write failures become ICwServerException, with the
            // same numeric arguments used at every such site in this class.
            throw new ICwServerException(ie.getMessage(), 0, 4, 0);
        }
    }

    /**
     * Nothing is caught here; deletePropertyRefs is handed through to the template as given.
     */
    public void IsetXMLTemplate(String theXMLTemplate, boolean deletePropertyRefs) {
        ((ReposCollaborationTemplate) baseCollaboration).setXMLTemplate(theXMLTemplate, deletePropertyRefs);
    }

    public String IgetXMLTemplate(boolean includeUnresolvedPropRefs) throws ICwServerException {
        try {
            // includeUnresolvedPropRefs is handed through unchanged; template errors become
            // ICwServerException.
            return ((ReposCollaborationTemplate) baseCollaboration).getXMLTemplate(includeUnresolvedPropRefs);
        } catch (InterchangeExceptions ie) {
            throw new ICwServerException(ie.getMessage(), 0, 4, 0);
        }
    }

    public void Ipopulate() throws ICwServerException {
        // populate works on the template only; its InterchangeExceptions become
        // ICwServerException.
        try {
            ((ReposCollaborationTemplate) baseCollaboration).populate();
        } catch (InterchangeExceptions ie) {
            throw new ICwServerException(ie.getMessage(), 0, 4, 0);
        }
    }

    /**
     * Hands back the compile messages; the template is written whether or not it compiled.
     */
    public IStringEnumeration Icompile() throws ICwServerException {
        // compile runs before activation, so when activation fails the compile has still happened
        // and only the messages are lost.
        Enumeration messages = ((ReposCollaborationTemplate) baseCollaboration).compile();
        try {
            return IStringEnumerationHelper.narrow(OrbObjActivator.registerObject(new IdlStringEnumeration(messages)));
        } catch (CorbaActiveObjException cao) {
            throw new ICwServerException(cao.getMessage(), 0, 4, 0);
        }
    }

    public void IdeleteCLMFile() throws ICwServerException {
        // Removal failures come back as ICwServerException.
        try {
            ((ReposCollaborationTemplate) baseCollaboration).deleteClmFiles();
        } catch (InterchangeExceptions ie) {
            throw new ICwServerException(ie.getMessage(), 0, 4, 0);
        }
    }

    /**
     * The repository generates no business object reference text, so there is nothing to return.
     */
    public String IgenBusObjReference(String objectName, String newVersion) {
        return null;
    }

    /**
     * The template's check is not implemented and gives no messages, so the client receives null.
     */
    public IStringEnumeration Icheck() throws ICxServerError {
        Enumeration messages = ((ReposCollaborationTemplate) baseCollaboration).check();
        if (messages == null)
            return null;
        try {
            return IStringEnumerationHelper.narrow(OrbObjActivator.registerObject(new IdlStringEnumeration(messages)));
        } catch (CorbaActiveObjException cao) {
            // An activation failure here is reported as ICxServerError, whereas Icompile reports
            // the same failure as ICwServerException.
            throw new ICxServerError(cao.getMessage(), 0);
        }
    }

    public final String IgetStructureVersion() {
        // Text form of the collaboration's structure version, read without the template cast.
        return baseCollaboration.getStructureVersion().toString();
    }

    public void IsetStructureVersion(String structVersion) throws ICwServerException {
        // The version goes to the template as text, and any InterchangeExceptions it raises come
        // back as ICwServerException.
        try {
            ((ReposCollaborationTemplate) baseCollaboration).setStructureVersion(structVersion);
        } catch (InterchangeExceptions ie) {
            throw new ICwServerException(ie.getMessage(), 0, 4, 0);
        }
    }

    public final int IgetSyncValue() {
        return baseCollaboration.getSyncValue();
    }

    public String ItoXML() throws ICxServerError {
        try {
            // Serializes through the base collaboration, so no template cast is needed; failures
            // become ICxServerError.
            return baseCollaboration.toXML();
        } catch (InterchangeExceptions e) {
            throw new ICxServerError(e.getMessage(), 0);
        }
    }
}
