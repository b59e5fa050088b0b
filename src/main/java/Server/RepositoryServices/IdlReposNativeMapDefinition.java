package Server.RepositoryServices;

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
     * Creates a new definition from its attributes; it is not written until it is saved. A
     * definition of the same name and version that already exists is refused.
     */
    public IdlReposNativeMapDefinition(NativeMapInstanceAttributes map) throws RepositoryException {
        super();
        reposMap = ReposNativeMapDefinition.createInstance(map.name, map.versionInfo.version);
        reposMap.setIsFrozenVersion(map.versionInfo.isFrozenVersion);
        reposMap.setDLMName(map.dlmName);
        reposMap.setDLMMethodName(map.dlmMethodName);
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
            return IStringEnumerationHelper.narrow(OrbObjActivator.registerObject(
                       new IdlStringEnumeration(reposMap.compile())));
        } catch (InterchangeExceptions e) {
            throw new ICwServerException(e.getMessage(), e.getExceptionObject().getMsgNumber(), 4, 0);
        }
    }

    public final NativeMapInstanceAttributes IgetInstanceAttributes() {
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
