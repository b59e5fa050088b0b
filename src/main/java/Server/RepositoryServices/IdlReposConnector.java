/*
 * Adapts a repository connector definition to a CORBA servant so that remote clients can read and
 * change it. Plain attribute getters and setters go straight to the wrapped ReposConnector.
 * Repository objects returned to clients (properties, maps, string lists and resources) are
 * wrapped in Idl servants, registered through OrbObjActivator and narrowed to typed references.
 * References a client sends back are resolved through the root POA to their servants, which
 * exposes the repository object inside. Repository exceptions reach the client as ICxServerError
 * or ICwServerException carrying the original message, so a typical edit is create, then add, then
 * Isave or IsaveInsert.
 */
package Server.RepositoryServices;

import PrineVel.CorbaServices.CxCorbaConfig;
import PrineVel.CxContext;
import PrineVel.CxVector;
import PrineVel.CxVersion;
import PrineVel.Exceptions.CorbaActiveObjException;
import PrineVel.Exceptions.InterchangeExceptions;
import PrineVel.ResourceManagement.ResourceAllocationInfo;
import PrineVel.ResourceManagement.ResourceInfo;

import PrideTia.ICwServerException;
import PrideTia.ICxServerError;
import PrideTia.IReposConnMapping;
import PrideTia.IReposConnMappingEnum;
import PrideTia.IReposConnMappingEnumHelper;
import PrideTia.IReposConnMappingHelper;
import PrideTia.IReposConnectorPOA;
import PrideTia.IReposPropEnum;
import PrideTia.IReposPropEnumHelper;
import PrideTia.IReposProperty;
import PrideTia.IReposPropertyHelper;
import PrideTia.IReposResource;
import PrideTia.IReposResourceHelper;
import PrideTia.IReposStringEnum;
import PrideTia.IReposStringEnumHelper;
import PrideTia.IResource;

import Server.OrbObjActivator;

import java.util.Enumeration;

/**
 * Remote view of a connector definition; each call is handed on to the wrapped ReposConnector.
 */
public class IdlReposConnector extends IReposConnectorPOA {
    private static final String copyright = "(C) Copyright Sample Vendor 1997, 2003.";

    /**
     * The only state this servant holds; it is set once in the constructor and never replaced, so
     * every call reads or changes the same connector.
     */
    private ReposConnector reposConnector;

    public IdlReposConnector(ReposConnector connector) {
        super();
        reposConnector = connector;
    }

    /**
     * Server-side access to the wrapped connector, bypassing the IDL layer; the remote methods
     * below only delegate to it.
     */
    public final ReposConnector getReposConnector() {
        return reposConnector;
    }

    public final String Iname() {
        return reposConnector.getEntityName();
    }

    public final String Iversion() {
        // The version object is sent to clients in its toString form; the setter below parses the
        // text back through the CxVersion constructor.
        return reposConnector.getEntityVersion().toString();
    }

    public final void Iversion(String newVal) {
        try {
            reposConnector.setEntityVersion(new CxVersion(newVal));
        } catch (InterchangeExceptions e) {
            // a malformed version leaves the old one in place
        }
    }

    public final String IConfiguredStatus() {
        return reposConnector.getConfiguredStatus();
    }

    public final void IConfiguredStatus(String newVal) {
        reposConnector.setConfiguredStatus(newVal);
    }

    public final String IlistenQueue() {
        return reposConnector.getListenQueue();
    }

    public final void IlistenQueue(String newVal) {
        reposConnector.setListenQueue(newVal);
    }

    public final String IsendQueue() {
        return reposConnector.getSendQueue();
    }

    public final void IsendQueue(String newVal) {
        reposConnector.setSendQueue(newVal);
    }

    public final int ImaxTranLevelSupported() {
        return reposConnector.getMaxTranLevelSupported();
    }

    public final void ImaxTranLevelSupported(int newVal) {
        reposConnector.setMaxTranLevelSupported(newVal);
    }

    public final void IinitFromXML(String xmlMsg, boolean fullInit) throws ICwServerException {
        reposConnector.initFromXML(xmlMsg, fullInit);
    }

    public final String ItoXML() throws ICwServerException {
        return reposConnector.toXML();
    }

    public final int IcompareVersionTo(String version) {
        // The string is handed unparsed to CxVersion.compareTo, and that method's result is
        // returned to the client unchanged.
        return reposConnector.getEntityVersion().compareTo(version);
    }

    public final void Isave() throws ICxServerError {
        try {
            // Writes with whatever new-object flag the connector already holds, unlike
            // IsaveInsert, which sets the flag first.
            reposConnector.write();
        } catch (InterchangeExceptions e) {
            throw new ICxServerError(e.getMessage(), 0);
        }
    }

    /**
     * The flag tells the connector whether the write inserts a new row or updates the old one.
     */
    public final void IsaveInsert(boolean useInsert) throws ICwServerException {
        try {
            // The flag must be set before write runs, since write is the call that decides between
            // insert and update; setting it afterwards would only affect a later save.
            reposConnector.setIsNewObject(useInsert);
            reposConnector.write();
        } catch (InterchangeExceptions e) {
            // Unlike Isave, a failed write here is reported as ICwServerException, with the
            // repository message passed through.
            throw new ICwServerException(e.getMessage(), 0, 4, 0);
        }
    }

    public final void IaddSupportedSpec(String spec, boolean useVerb) throws ICxServerError {
        try {
            reposConnector.addSupportedBusObjSpec(spec, useVerb);
        } catch (InterchangeExceptions e) {
            throw new ICxServerError(e.getMessage(), 0);
        }
    }

    public final void IdeleteSupportedSpec(String spec) throws ICxServerError {
        try {
            reposConnector.deleteSupportedBusObjSpec(spec);
        } catch (InterchangeExceptions e) {
            throw new ICxServerError(e.getMessage(), 0);
        }
    }

    public final boolean IisMapped(String spec) throws ICxServerError {
        try {
            return reposConnector.isMapped(spec);
        } catch (InterchangeExceptions e) {
            throw new ICxServerError(e.getMessage(), 0);
        }
    }

    public final IReposStringEnum IgetAllSupportedBusObjSpecs() throws ICxServerError {
        try {
            // Every call registers a new enumeration servant, so two calls give the client two
            // independent cursors over the supported specs.
            return IReposStringEnumHelper.narrow(OrbObjActivator.registerObject(
                       new IdlReposStringEnum(reposConnector.getSupportedBusObjSpecs())));
        } catch (InterchangeExceptions e) {
            throw new ICxServerError(e.getMessage(), 0);
        }
    }

    public final void IaddDeltaSupport(String spec, boolean useVerb) throws ICxServerError {
        try {
            reposConnector.addDeltaSupport(spec, useVerb);
        } catch (InterchangeExceptions e) {
            throw new ICxServerError(e.getMessage(), 0);
        }
    }

    public final boolean IisDeltaSupported(String spec) throws ICxServerError {
        try {
            return reposConnector.isDeltaSupported(spec);
        } catch (InterchangeExceptions e) {
            throw new ICxServerError(e.getMessage(), 0);
        }
    }

    public final IReposStringEnum IgetAllBusObjDeltaSupports() throws ICxServerError {
        try {
            return IReposStringEnumHelper.narrow(OrbObjActivator.registerObject(
                       new IdlReposStringEnum(reposConnector.getAllBusObjDeltaSupports())));
        } catch (InterchangeExceptions e) {
            throw new ICxServerError(e.getMessage(), 0);
        }
    }

    public final IReposProperty IcreateEmptyProperty(String name) throws ICxServerError {
        try {
            // The connector's own message prefix is passed along with the requested name when the
            // empty property is built.
            return IReposPropertyHelper.narrow(OrbObjActivator.registerObject(new IdlReposProperty(
                       reposConnector.createEmptyProperty(name, reposConnector.getMsgPrefix()))));
        } catch (InterchangeExceptions e) {
            throw new ICxServerError(e.getMessage(), 0);
        }
    }

    /**
     * The connector's configuration document as XML text.
     */
    public final String IgetAppEndConfigInfo() throws ICxServerError {
        // No exception is caught here, unlike most methods in this class.
        return reposConnector.getXMLPropertyString();
    }

    public final IReposProperty IgetProperty(String name) throws ICxServerError {
        try {
            return IReposPropertyHelper.narrow(OrbObjActivator.registerObject(
                       new IdlReposProperty(reposConnector.getProperty(name))));
        } catch (InterchangeExceptions e) {
            throw new ICxServerError(e.getMessage(), 0);
        }
    }

    public final void IaddProperty(IReposProperty theProp) throws ICxServerError {
        try {
            // The cast assumes the reference was issued by this server for an IdlReposProperty
            // servant, for example by IcreateEmptyProperty or IgetProperty; each of the three POA
            // exceptions below comes from a reference the root POA cannot resolve to an active
            // servant.
            IdlReposProperty idlProp = (IdlReposProperty) CxCorbaConfig.getRootPOA().reference_to_servant(theProp);
            // The repository property inside the servant, not the CORBA reference, is what the
            // connector stores.
            reposConnector.addProperty(idlProp.getReposProperty());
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

    public final void IdeleteProperty(String name) throws ICxServerError {
        try {
            reposConnector.deleteProperty(name);
        } catch (InterchangeExceptions e) {
            throw new ICxServerError(e.getMessage(), 0);
        }
    }

    /**
     * The map exists only in memory until it is passed to IaddMapping.
     */
    public final IReposConnMapping IcreateEmptyMap(String key) throws ICxServerError {
        // The key becomes the map's entity name; IdeleteMapping later takes the same string to
        // remove it.
        ReposMercMap map = new ReposMercMap();
        map.setEntityName(key);
        try {
            return IReposConnMappingHelper.narrow(OrbObjActivator.registerObject(new IdlReposConnMapping(map)));
        } catch (CorbaActiveObjException e) {
            throw new ICxServerError(e.getMessage(), 0);
        }
    }

    public final void IaddMapping(IReposConnMapping theMap) throws ICxServerError {
        try {
            // As in IaddProperty, the reference must resolve in the root POA to an
            // IdlReposConnMapping servant, which holds only the in-memory map and passes it to the
            // connector.
            IdlReposConnMapping idlMap = (IdlReposConnMapping) CxCorbaConfig.getRootPOA().reference_to_servant(theMap);
            reposConnector.addMapping(idlMap.getReposMercMap());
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

    public final void IdeleteMapping(String key) throws ICxServerError {
        try {
            reposConnector.deleteMapping(key);
        } catch (InterchangeExceptions e) {
            throw new ICxServerError(e.getMessage(), 0);
        }
    }

    /**
     * A registration failure is logged and the client receives null.
     */
    public final IReposPropEnum IgetAllProperties() {
        // Collects one narrowed reference per property, so the enumeration servant built
        // afterwards hands out remote references rather than repository objects.
        CxVector props = new CxVector();
        Enumeration properties = reposConnector.getAllProperties();
        try {
            // Each property gets its own registered servant; with three stored properties, four
            // objects are registered: three properties and one enumeration.
            while (properties.hasMoreElements()) {
                props.addElement(IReposPropertyHelper.narrow(OrbObjActivator.registerObject(
                    new IdlReposProperty((ReposProperty) properties.nextElement()))));
            }
            // The enumeration is registered only after the loop finishes, so a failure at any step
            // ends the method in the catch and returns null.
            return IReposPropEnumHelper.narrow(OrbObjActivator.registerObject(new IdlReposPropEnum(props.elements())));
        } catch (CorbaActiveObjException e) {
            CxContext.log.logMsg(e.getMessage());
        }
        return null;
    }

    /**
     * A registration failure is logged and the client receives null.
     */
    public final IReposConnMappingEnum IgetAllMappings() {
        CxVector maps = new CxVector();
        Enumeration mappings = reposConnector.getAllMercMappings();
        try {
            // Each element is cast to ReposMercMap, so the connector's mapping list must hold only
            // that type.
            while (mappings.hasMoreElements()) {
                maps.addElement(IReposConnMappingHelper.narrow(OrbObjActivator.registerObject(
                    new IdlReposConnMapping((ReposMercMap) mappings.nextElement()))));
            }
            // IdlReposConnMappingEnum casts each element to IReposConnMapping, which holds here
            // because the vector contains only narrowed IReposConnMapping references.
            return IReposConnMappingEnumHelper.narrow(OrbObjActivator.registerObject(new IdlReposConnMappingEnum(maps.elements())));
        } catch (CorbaActiveObjException e) {
            CxContext.log.logMsg(e.getMessage());
        }
        return null;
    }

    public final IResource[] IgetAllResources() throws ICwServerException {
        try {
            // The stored resources are converted into the IDL IResource array type in one call, so
            // the client receives values instead of references to registered objects.
            return ResourceInfo.getIResourceInfoArray(reposConnector.getAllResources());
        } catch (InterchangeExceptions e) {
            throw new ICwServerException(e.getMessage(), 0, 4, 0);
        }
    }

    /**
     * Each resource given replaces the stored one of the same name.
     */
    public final void IupdateResources(IResource[] resourceList) throws ICwServerException {
        try {
            // Resources are added one at a time, so if resource i fails, the resources before it
            // have already been passed to addResource when the exception reaches the client.
            for (int i = 0; i < resourceList.length; i++) {
                // The IDL allocation structs are copied field by field into
                // ResourceAllocationInfo; a resource with two alloc entries produces an array of
                // length two built in the same order.
                ResourceAllocationInfo[] allocInfo = new ResourceAllocationInfo[resourceList[i].allocArray.length];
                for (int j = 0; j < allocInfo.length; j++) {
                    allocInfo[j] = new ResourceAllocationInfo(resourceList[i].allocArray[j].resourceClassName,
                                                              resourceList[i].allocArray[j].resourceTag,
                                                              resourceList[i].allocArray[j].minAllocValue,
                                                              resourceList[i].allocArray[j].maxAllocValue);
                }
                // Name, value and the rebuilt allocation array make up a new ResourceInfo for each
                // incoming IResource.
                reposConnector.addResource(new ResourceInfo(resourceList[i].resourceName,
                                                            resourceList[i].resourceValue,
                                                            allocInfo), true);
            }
        } catch (InterchangeExceptions e) {
            throw new ICwServerException(e.getMessage(), 0, 4, 0);
        }
    }

    public final IReposResource IgetResource(String name) throws ICwServerException {
        try {
            // Unlike IgetAllResources, this returns a registered servant reference, so the client
            // works on the resource through further remote calls.
            return IReposResourceHelper.narrow(OrbObjActivator.registerObject(
                       new IdlReposResource(reposConnector.getResource(name))));
        } catch (InterchangeExceptions e) {
            throw new ICwServerException(e.getMessage(), 0, 4, 0);
        }
    }

    public final IReposResource IgetEmptyResource(String name) throws ICwServerException {
        // Same wrapping as IgetResource, but the object comes from the connector's
        // getEmptyResource for the given name instead of a stored lookup.
        try {
            return IReposResourceHelper.narrow(OrbObjActivator.registerObject(
                       new IdlReposResource(reposConnector.getEmptyResource(name))));
        } catch (InterchangeExceptions e) {
            throw new ICwServerException(e.getMessage(), 0, 4, 0);
        }
    }
}
