package Server.RepositoryServices;

import PrineVel.Exceptions.RepositoryException;

import PrideTia.ICxServerError;
import PrideTia.IReposMercatorMapDefinitionPOA;
import PrideTia.MercatorMapInstanceAttributes;

/**
 * Remote view of a Mercator map definition; each call is handed on to the wrapped ReposMercMap.
 */
public class IdlReposMercatorMapDefinition extends IReposMercatorMapDefinitionPOA {
    private static final String copyright = "(C) Copyright Sample Vendor 1997, 2003.";

    private ReposMercMap reposMercMap;

    /**
     * With mustExist the stored map of that name is retrieved; otherwise an empty map of that
     * name is made.
     */
    public IdlReposMercatorMapDefinition(String mapName, boolean mustExist) throws ICxServerError {
        super();
        reposMercMap = new ReposMercMap();
        try {
            // Only the object that retrieve returns is kept. Without mustExist, the empty map made
            // above just takes the name.
            if (mustExist)
                reposMercMap = reposMercMap.retrieve(mapName);
            else
                reposMercMap.setEntityName(mapName);
        } catch (RepositoryException e) {
            // The repository's own message number travels with the error to the client.
            throw new ICxServerError(e.getMessage(), e.getExceptionObject().getMsgNumber());
        }
    }

    public IdlReposMercatorMapDefinition(ReposMercMap map) {
        super();
        reposMercMap = map;
    }

    public final MercatorMapInstanceAttributes IgetInstanceAttributes() {
        return new MercatorMapInstanceAttributes(reposMercMap.getEntityName(),
                                                 reposMercMap.getSrcBOs(),
                                                 reposMercMap.getDestBOs());
    }
}
