/*
 * Adapts a ReposCollaboration to IReposCollaborationOperations, building on
 * IdlReposCollaborationTemplate, whose getBaseCollaboration and baseCollaboration give access to
 * the wrapped object. Getters and most setters touch only that repository object. Trace levels,
 * the message recipient and properties are written to the repository first and then pushed to the
 * running CollaborationManager, which the engine finds by the collaboration's entity name.
 * RepositoryException becomes ICxServerError with code 0, and InterchangeExceptions becomes
 * ICwServerException with codes 0, 4, 0.
 */
package Server.RepositoryServices;

import Collaboration.CollaborationManager;

import PrineVel.EngineGlobals;
import PrineVel.Exceptions.InterchangeExceptions;
import PrineVel.Exceptions.RepositoryException;

import PrideTia.ICwServerException;
import PrideTia.ICxServerError;
import PrideTia.IReposCollaborationOperations;

public class IdlReposCollaboration extends IdlReposCollaborationTemplate implements IReposCollaborationOperations {
    private static final String copyright = "(C) Copyright Sample Vendor 1997, 2003.";

    /**
     * The superclass receives collab, and the methods below cast getBaseCollaboration() back to
     * ReposCollaboration, so the wrapped object has to stay a ReposCollaboration or those casts
     * throw ClassCastException.
     */
    public IdlReposCollaboration(ReposCollaboration collab) {
        super(collab);
    }

    public final String IfromTemplate() {
        ReposCollaboration collab = (ReposCollaboration) getBaseCollaboration();
        return collab.getFromTemplate();
    }

    public final void IupdateConnectorNames(String agentName, String connectorName) throws ICxServerError {
        ReposCollaboration collab = (ReposCollaboration) getBaseCollaboration();
        try {
            collab.updateConnectorNames(agentName, connectorName);
        } catch (RepositoryException e) {
            throw new ICxServerError(e.getMessage(), 0);
        }
    }

    /**
     * This setter overload changes only the repository object; no running CollaborationManager is
     * told about the new flag.
     */
    public void IisDelegatedTransaction(boolean flag) {
        ReposCollaboration collab = (ReposCollaboration) getBaseCollaboration();
        collab.setIsDelegatedTransaction(flag);
    }

    public final boolean IisDelegatedTransaction() {
        ReposCollaboration collab = (ReposCollaboration) getBaseCollaboration();
        return (collab.getIsDelegatedTransaction());
    }

    public void IsetTranLevel(int tranLevel) throws ICxServerError {
        ReposCollaboration collab = (ReposCollaboration) getBaseCollaboration();
        try {
            collab.setTranLevel(tranLevel);
        } catch (RepositoryException e) {
            throw new ICxServerError(e.getMessage(), 0);
        }
    }

    public void IsetEffectiveTranLevel(int tranLevel) throws ICxServerError {
        ReposCollaboration collab = (ReposCollaboration) getBaseCollaboration();
        try {
            collab.setEffectiveTranLevel(tranLevel);
        } catch (RepositoryException e) {
            throw new ICxServerError(e.getMessage(), 0);
        }
    }

    /**
     * Like the delegated-transaction setter, this updates only the repository object and leaves
     * the running manager alone.
     */
    public void IConfiguredStatus(String status) {
        ReposCollaboration collab = (ReposCollaboration) getBaseCollaboration();
        collab.setConfiguredStatus(status);
    }

    public String IConfiguredStatus() {
        ReposCollaboration collab = (ReposCollaboration) getBaseCollaboration();
        return collab.getConfiguredStatus();
    }

    /**
     * Reads the effective level through getEffectiveTranLevel, so it reports what
     * IsetEffectiveTranLevel stored rather than what IsetTranLevel stored.
     */
    public int IgetTranLevel() throws ICxServerError {
        ReposCollaboration collab = (ReposCollaboration) getBaseCollaboration();
        try {
            return collab.getEffectiveTranLevel();
        } catch (RepositoryException e) {
            throw new ICxServerError(e.getMessage(), 0);
        }
    }

    public int IgetCollaborationTraceLevel() throws ICxServerError {
        ReposCollaboration theCollab = (ReposCollaboration) getBaseCollaboration();
        try {
            return theCollab.getCollaborationTraceLevel();
        } catch (RepositoryException e) {
            throw new ICxServerError(e.getMessage(), 0);
        }
    }

    public void IsetCollaborationTraceLevel(int traceLevel) throws ICxServerError, ICwServerException {
        ReposCollaboration theCollab = (ReposCollaboration) getBaseCollaboration();

        // The wrapped collaboration's entity name is the key the engine uses to look up the
        // running CollaborationManager.
        String collabName = baseCollaboration.getEntityName();
        try {
            // The repository is updated before the engine lookup, so if the lookup throws
            // InterchangeExceptions the repository keeps the new level while the running manager
            // never receives it.
            theCollab.setCollaborationTraceLevel(traceLevel);
            // If the engine returns an object that is not a CollaborationManager, the cast throws
            // ClassCastException, which neither catch clause handles.
            CollaborationManager colM = (CollaborationManager) EngineGlobals.getEngine().getInterchangeObject(collabName);
            colM.setCollaborationTraceLevel(traceLevel);
        } catch (RepositoryException re) {
            throw new ICxServerError(re.getMessage(), 0);
        } catch (InterchangeExceptions ie) {
            // Engine-side failures in this class are all reported with the same code triple 0, 4,
            // 0 after the message.
            throw new ICwServerException(ie.getMessage(), 0, 4, 0);
        }
    }

    public void IsetSystemTraceLevel(int traceLevel) throws ICxServerError, ICwServerException {
        ReposCollaboration theCollab = (ReposCollaboration) getBaseCollaboration();

        String collabName = baseCollaboration.getEntityName();
        try {
            // Follows the same repository-then-engine order as IsetCollaborationTraceLevel, but
            // only InterchangeExceptions is caught here.
            theCollab.setSystemTraceLevel(traceLevel);
            CollaborationManager colM = (CollaborationManager) EngineGlobals.getEngine().getInterchangeObject(collabName);
            colM.setSystemTraceLevel(traceLevel);
        } catch (InterchangeExceptions ie) {
            throw new ICwServerException(ie.getMessage(), 0, 4, 0);
        }
    }

    public void IsetMessageRecipient(String messageRecipient) throws ICxServerError, ICwServerException {
        ReposCollaboration theCollab = (ReposCollaboration) getBaseCollaboration();

        String collabName = baseCollaboration.getEntityName();
        try {
            // The value is stored in the repository first and then applied to the running manager;
            // IgetMessageRecipient reads back only the repository copy.
            theCollab.setMessageRecipientValue(messageRecipient);
            CollaborationManager colM = (CollaborationManager) EngineGlobals.getEngine().getInterchangeObject(collabName);
            colM.setMessageRecipient(messageRecipient);

        } catch (InterchangeExceptions ie) {
            throw new ICwServerException(ie.getMessage(), 0, 4, 0);
        }
    }

    public String IgetMessageRecipient() {
        String messageRecipient = null;
        ReposCollaboration theCollab = (ReposCollaboration) getBaseCollaboration();
        messageRecipient = theCollab.getMessageRecipient();
        return messageRecipient;
    }

    public void IsetProperty(String propName, String propValue) throws ICxServerError, ICwServerException {
        ReposCollaboration theCollab = (ReposCollaboration) getBaseCollaboration();
        try {
            // The repository write comes first, so a RepositoryException here stops the call
            // before the engine lookup and the running manager keeps its old value.
            theCollab.setProperty(propName, propValue);
            String collabName = baseCollaboration.getEntityName();
            CollaborationManager colM = (CollaborationManager) EngineGlobals.getEngine().getInterchangeObject(collabName);
            colM.setProperty(propName, propValue);
        } catch (RepositoryException re) {
            throw new ICxServerError(re.getMessage(), 0);
        } catch (InterchangeExceptions ie) {
            throw new ICwServerException(ie.getMessage(), 0, 4, 0);
        }
    }

    public void IsetSystemProperty(String propName, String propValue) throws ICxServerError, ICwServerException {
        ReposCollaboration theCollab = (ReposCollaboration) getBaseCollaboration();
        try {
            // Same order as IsetProperty: the repository system property is set first, then the
            // running manager's copy is set through the engine lookup.
            theCollab.setSystemProperty(propName, propValue);
            String collabName = baseCollaboration.getEntityName();
            CollaborationManager colM = (CollaborationManager) EngineGlobals.getEngine().getInterchangeObject(collabName);
            colM.setSystemProperty(propName, propValue);
        } catch (RepositoryException re) {
            throw new ICxServerError(re.getMessage(), 0);
        } catch (InterchangeExceptions ie) {
            throw new ICwServerException(ie.getMessage(), 0, 4, 0);
        }
    }

    public String IgetPropertyValue(String propName) throws ICxServerError {
        String propValue = null;
        ReposCollaboration theCollab = (ReposCollaboration) getBaseCollaboration();
        try {
            // Only the repository copy is read; the running CollaborationManager is not consulted,
            // so this reflects what the setters stored there.
            propValue = theCollab.getPropertyValue(propName);
        } catch (RepositoryException re) {
            throw new ICxServerError(re.getMessage(), 0);
        }
        return propValue;
    }

    public String IgetSystemPropertyValue(String propName) throws ICxServerError {
        String propValue = null;
        ReposCollaboration theCollab = (ReposCollaboration) getBaseCollaboration();
        try {
            // Reads the repository's system property only, mirroring IgetPropertyValue.
            propValue = theCollab.getSystemPropertyValue(propName);
        } catch (RepositoryException re) {
            throw new ICxServerError(re.getMessage(), 0);
        }
        return propValue;
    }

    public void Isave() throws ICwServerException {
        try {
            // Calls the template's write() first, and then, for a ReposCollaboration such as the
            // one the constructor takes, also write(true); a failure in the first call skips the
            // second.
            baseCollaboration.write();
            if (baseCollaboration instanceof ReposCollaboration)
                ((ReposCollaboration) baseCollaboration).write(true);
        } catch (InterchangeExceptions ie) {
            // The InterchangeExceptions message is carried over with the same 0, 4, 0 code triple
            // used by the other engine-facing methods.
            ICwServerException se = new ICwServerException(ie.getMessage(), 0, 4, 0);
            throw se;
        }
    }

    public boolean IgetInTransitPersistence() throws ICxServerError {
        ReposCollaboration theCollab = (ReposCollaboration) getBaseCollaboration();
        try {
            return theCollab.getInTransitPersistence();
        } catch (RepositoryException re) {
            throw new ICxServerError(re.getMessage(), 0);
        }
    }

    public void IsetInTransitPersistence(boolean inTransitPersistence) throws ICxServerError {
        ReposCollaboration theCollab = (ReposCollaboration) getBaseCollaboration();
        try {
            // The value is set through setInTransitPersistenceAcrossGroup, while
            // IgetInTransitPersistence reads it through getInTransitPersistence; no running
            // manager is updated here.
            theCollab.setInTransitPersistenceAcrossGroup(inTransitPersistence);
        } catch (RepositoryException re) {
            throw new ICxServerError(re.getMessage(), 0);
        }
    }
}
