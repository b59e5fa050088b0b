/*
 * Serves a relationship definition to remote clients over a wrapped ReposRelnDefinition, which is
 * built from client attributes, retrieved by name and version, or passed in directly. Reads of
 * name, attributes and state go straight to the wrapped definition, while Isave and delete write
 * to or remove from the repository. Every RepositoryException caught here becomes an
 * ICxServerError carrying its message and message number.
 */
package Server.RepositoryServices;

import PrineVel.Exceptions.RepositoryException;

import PrideTia.ICxServerError;
import PrideTia.IReposRelationshipDefinitionPOA;
import PrideTia.RelationshipDefinitionId;
import PrideTia.RelationshipDefinitionInstanceAttributes;
import PrideTia.VersionRelatedInformation;

/**
 * Remote view of a relationship definition; each call is handed on to the wrapped
 * ReposRelnDefinition.
 */
public class IdlReposRelationshipDefinition extends IReposRelationshipDefinitionPOA {
    private static final String copyright = "(C) Copyright Sample Vendor 1997, 2003.";

    private ReposRelnDefinition reposRelnDefinition;

    /**
     * Creates a new definition from its attributes; it is not written until it is saved. An
     * empty definition comes with no relationship type and no DBMS URL, and keeps the defaults.
     */
    public IdlReposRelationshipDefinition(RelationshipDefinitionInstanceAttributes rels) throws ICxServerError {
        super();
        try {
            reposRelnDefinition = new ReposRelnDefinition(rels.name, rels.versionInfo.version);
            reposRelnDefinition.setIsFrozenVersion(rels.versionInfo.isFrozenVersion);
            // A null relationship type or DBMS URL leaves the definition's own value untouched,
            // while isStatic and isCached are always applied.
            if (rels.relationshipType != null)
                reposRelnDefinition.setRelationshipType(rels.relationshipType);
            reposRelnDefinition.setIsStatic(rels.isStatic);
            reposRelnDefinition.setIsCached(rels.isCached);
            if (rels.dbmsURL != null)
                reposRelnDefinition.setDbmsURL(rels.dbmsURL);
        } catch (RepositoryException e) {
            throw new ICxServerError(e.getMessage(), e.getExceptionObject().getMsgNumber());
        }
    }

    /**
     * Retrieves the stored definition of that name and version.
     */
    public IdlReposRelationshipDefinition(RelationshipDefinitionId rdid) throws ICxServerError {
        super();
        try {
            // The empty instance serves only to call retrieve; the stored definition it returns is
            // what is kept.
            reposRelnDefinition = new ReposRelnDefinition().retrieve(rdid.name, rdid.version);
        } catch (RepositoryException e) {
            throw new ICxServerError(e.getMessage(), e.getExceptionObject().getMsgNumber());
        }
    }

    public IdlReposRelationshipDefinition(ReposRelnDefinition relnDefinition) {
        super();
        reposRelnDefinition = relnDefinition;
    }

    public final String IgetName() {
        return reposRelnDefinition.getEntityName();
    }

    /**
     * The flag is handed on as write's performDDL.
     */
    public final void Isave(boolean saveLink) throws ICxServerError {
        try {
            // With false, the definition is still written; only the flag passed on to write
            // changes.
            reposRelnDefinition.write(saveLink);
        } catch (RepositoryException e) {
            throw new ICxServerError(e.getMessage(), e.getExceptionObject().getMsgNumber());
        }
    }

    public final RelationshipDefinitionInstanceAttributes IgetInstanceAttributes() {
        return new RelationshipDefinitionInstanceAttributes(
                   reposRelnDefinition.getEntityName(),
                   new VersionRelatedInformation(reposRelnDefinition.getEntityVersion().toString(),
                                                 reposRelnDefinition.getIsFrozenVersion()),
                   reposRelnDefinition.getRelationshipType(),
                   reposRelnDefinition.getIsStatic(),
                   reposRelnDefinition.getIsCached(),
                   reposRelnDefinition.isActive(),
                   reposRelnDefinition.getDbmsURL());
    }

    public final int IgetState() {
        // The state is passed through as the raw int from getState.
        return reposRelnDefinition.getState();
    }

    /**
     * Removes the definition from the repository.
     */
    public final void delete() throws ICxServerError {
        try {
            reposRelnDefinition.delete();
        } catch (RepositoryException e) {
            throw new ICxServerError(e.getMessage(), e.getExceptionObject().getMsgNumber());
        }
    }
}
