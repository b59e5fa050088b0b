/*
 * Serves a native map definition to remote clients through a wrapped ReposNativeMapDefinition. The
 * wrapped definition comes from one of three constructors: it is built fresh from client
 * attributes, taken as given, or looked up by name and version. The attributes constructor
 * registers the DLM, its method and one parameter per source and destination business object.
 * Alongside, it builds a matching NativeMap XML document, and nothing reaches the repository until
 * Isave or IsaveProperties writes it. Repository failures come back as ICwServerException with the
 * message number, the other two fields fixed at 4 and 0.
 */
package Server.RepositoryServices;

import PrineVel.CxVersion;
import PrineVel.Exceptions.InterchangeExceptions;
import PrineVel.Exceptions.RepositoryException;

import PrideTia.ICwServerException;
import PrideTia.IReposNativeMapDefinitionPOA;
import PrideTia.IStringEnumeration;
import PrideTia.IStringEnumerationHelper;
import PrideTia.NativeMapId;
import PrideTia.NativeMapInstanceAttributes;
import PrideTia.VersionRelatedInformation;

import Server.IdlStringEnumeration;
import Server.OrbObjActivator;

/**
 * Remote view of a native map definition; each call is handed on to the wrapped
 * ReposNativeMapDefinition.
 */
public class IdlReposNativeMapDefinition extends IReposNativeMapDefinitionPOA {
    private static final String copyright = "(C) Copyright Sample Vendor 1997, 2003.";

    private ReposNativeMapDefinition reposMap;

    /**
     * Creates a new definition from its attributes: its DLM, whose one method takes the source
     * business objects and gives the destination ones, and the map document that holds them. It
     * is not written until it is saved. A definition of the same name and version that already
     * exists is refused.
     */
    public IdlReposNativeMapDefinition(NativeMapInstanceAttributes map) throws RepositoryException {
        super();
        // The map's one version string is reused for its DLM and, in the document, for both the
        // NativeMap and DLMInfo elements.
        String version = map.versionInfo.version;
        reposMap = ReposNativeMapDefinition.createInstance(map.name, version);
        reposMap.setIsFrozenVersion(map.versionInfo.isFrozenVersion);
        // createDLMInfo registers the DLM under the given method name, and the method is fetched
        // back by that name so addParms can attach parameters to it.
        ReposDLMMethod method = reposMap.createDLMInfo(map.dlmName, version, map.dlmMethodName)
            .getDLMMethod(map.dlmMethodName);
        // Every client-supplied name and version passes through xml so quotes, ampersands and '<'
        // cannot break the attributes or elements; the structure version constant is written as
        // is.
        StringBuffer doc = new StringBuffer("<NativeMap Name=\"" + xml(map.name) + "\" Version=\"" + xml(version)
            + "\" FormatVersion=\"" + ReposNativeMapDefinition.CURRENT_STRUCTURE_VERSION + "\"><DLMInfo Name=\""
            + xml(map.dlmName) + "\" Version=\"" + xml(version) + "\"><DLMMethod><DLMMethodName>"
            + xml(map.dlmMethodName) + "</DLMMethodName>");
        // Sources go in first as inputs, then destinations as outputs, so the document lists all
        // input references before the outputs; SeqNo restarts at 0 for each list.
        addParms(method, map.srcBusObjs, ReposDLMParmReference.PARM_USAGE_INPUT, "src", doc);
        addParms(method, map.destBusObjs, ReposDLMParmReference.PARM_USAGE_OUTPUT, "dest", doc);
        // The appended tags close the DLMMethod, DLMInfo and NativeMap elements opened in the
        // buffer above, completing the document before it is handed to the definition.
        reposMap.setXMLDoc(doc.append("</DLMMethod></DLMInfo></NativeMap>").toString(), false);
    }

    /**
     * Adds one parameter per business object to the method and to the map document, in order.
     */
    private static void addParms(ReposDLMMethod method, String[] busObjs, int usage, String prefix, StringBuffer doc)
        throws RepositoryException {
        // An empty array adds no parameters and no DLMParmRef elements. Names come from prefix and
        // index, e.g. the third source object becomes srcBusObj2 with SeqNo 2.
        for (int i = 0; i < busObjs.length; i++) {
            ReposDLMParmReference parm = method.createEmptyParmRef(prefix + "BusObj" + i, i, usage);
            parm.setParmObjType(busObjs[i]);
            parm.setVersionReq(CxVersion.LATESTVERSION_STRING);
            // Any usage other than the input constant puts the reference in the out list.
            if (usage == ReposDLMParmReference.PARM_USAGE_INPUT)
                method.addInParmReference(parm);
            else
                method.addOutParmReference(parm);
            // The parameter name is read back from the reference, and ParmUsage holds the numeric
            // usage constant rather than a word.
            doc.append("<DLMParmRef DLMParmName=\"" + parm.getEntityName() + "\"><SeqNo>" + i + "</SeqNo><ParmUsage>"
                + usage + "</ParmUsage><ParmObjType>" + xml(busObjs[i]) + "</ParmObjType><ParmVersionReq>"
                + CxVersion.LATESTVERSION_STRING + "</ParmVersionReq></DLMParmRef>");
        }
    }

    /**
     * '&' is replaced first so the entities made for '<' and '"' are not escaped a second time,
     * e.g. a"b<c becomes a&quot;b&lt;c; '>' and apostrophes stay as they are.
     */
    private static String xml(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
    }

    public IdlReposNativeMapDefinition(ReposNativeMapDefinition map) {
        super();
        reposMap = map;
    }

    /**
     * Finds the stored definition of that name and version.
     */
    public IdlReposNativeMapDefinition(NativeMapId nativeMapId) throws ICwServerException {
        super();
        try {
            // A definition that cannot be found arrives as a RepositoryException and so reaches
            // the client as ICwServerException.
            reposMap = ReposNativeMapDefinition.findInstance(nativeMapId.name, nativeMapId.version);
        } catch (RepositoryException e) {
            throw new ICwServerException(e.getMessage(), e.getExceptionObject().getMsgNumber(), 4, 0);
        }
    }

    public final String IgetName() {
        return reposMap.getMapName();
    }

    public final void Isave() throws ICwServerException {
        try {
            reposMap.write();
        } catch (RepositoryException e) {
            throw new ICwServerException(e.getMessage(), e.getExceptionObject().getMsgNumber(), 4, 0);
        }
    }

    public final void IsaveProperties() throws ICwServerException {
        try {
            reposMap.writeProperties();
        } catch (RepositoryException e) {
            throw new ICwServerException(e.getMessage(), e.getExceptionObject().getMsgNumber(), 4, 0);
        }
    }

    /**
     * Hands back the compile messages of the map.
     */
    public final IStringEnumeration Icompile() throws ICwServerException {
        try {
            // The compile messages are wrapped, registered with the ORB activator and narrowed so
            // the client gets a remote enumeration it can iterate; the wider InterchangeExceptions
            // is caught here.
            return IStringEnumerationHelper.narrow(OrbObjActivator.registerObject(
                       new IdlStringEnumeration(reposMap.compile())));
        } catch (InterchangeExceptions e) {
            throw new ICwServerException(e.getMessage(), e.getExceptionObject().getMsgNumber(), 4, 0);
        }
    }

    public final NativeMapInstanceAttributes IgetInstanceAttributes() {
        // Version and frozen flag are packed into one VersionRelatedInformation, the same shape
        // the attributes constructor reads them from.
        return new NativeMapInstanceAttributes(reposMap.getMapName(),
                                               new VersionRelatedInformation(reposMap.getVersion(),
                                                                             reposMap.getIsFrozenVersion()),
                                               reposMap.getSrcBOs(),
                                               reposMap.getDestBOs(),
                                               reposMap.getDLMName(),
                                               reposMap.getDLMMethodName());
    }

    /**
     * Removes the definition from the repository.
     */
    public final void delete() throws ICwServerException {
        try {
            reposMap.delete();
        } catch (RepositoryException e) {
            throw new ICwServerException(e.getMessage(), e.getExceptionObject().getMsgNumber(), 4, 0);
        }
    }
}
