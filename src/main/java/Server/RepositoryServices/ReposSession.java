/*
 * Gives remote clients a CORBA session onto the repository. Creating a session checks the user's
 * password first. After that the session manages users and the repository tables, and it creates,
 * fetches, lists, saves and deletes collaborations, templates, business object specs, connectors,
 * maps, relationship definitions, projects, blobs and resources. Most lookups wrap a repository
 * entity in an Idl servant, register it through OrbObjActivator and narrow the returned reference
 * to its interface type. Many create, save and delete calls then run notifyObjectChanged, which
 * pushes an IobjectUpdateDef to subscribers held in the static s_updateRequestors list. Repository
 * and CORBA failures come back to the caller as ICxServerError or ICwServerException, and
 * handleException maps repository message types to levels.
 */
package Server.RepositoryServices;

import Collaboration.CollaborationGroup;

import Connector.ControllerEndConfig;

import PrineVel.Base64;
import PrineVel.CorbaServices.CxCorbaConfig;
import PrineVel.CxContext;
import PrineVel.CxEncryptJavaInterface;
import PrineVel.CxExceptionObject;
import PrineVel.CxLogging;
import PrineVel.CxVector;
import PrineVel.EngineGlobals;
import PrineVel.Exceptions.CorbaActiveObjException;
import PrineVel.Exceptions.EncryptionException;
import PrineVel.Exceptions.InterchangeExceptions;
import PrineVel.Exceptions.RepositoryException;
import PrineVel.ResourceManagement.ResourceAllocationInfo;
import PrineVel.ResourceManagement.ResourceInfo;
import PrineVel.Scheduling.IdlPersistentScheduler;
import PrineVel.SystemManagement.DomainMember;
import PrineVel.SystemManagement.DomainStateManager;
import PrineVel.XMLServices.RuntimeEntities.CwDBConnectionCache;
import PrineVel.XMLServices.RuntimeEntities.CwDBConnectionCacheQuery;
import PrineVel.ZipIO;
import PrineVel.dom.DocHandlerBase;
import PrineVel.CxMsgFormat;

import PrideTia.CollabAndDescription;
import PrideTia.CollabAndPortForSpec;
import PrideTia.CollabId;
import PrideTia.CollaborationDetailedDescription;
import PrideTia.ICwServerException;
import PrideTia.ICxServerError;
import PrideTia.IDependencyGeneration;
import PrideTia.IDependencyGenerationHelper;
import PrideTia.IPersistentScheduler;
import PrideTia.IPersistentSchedulerHelper;
import PrideTia.IReposBenchmark;
import PrideTia.IReposBenchmarkHelper;
import PrideTia.IReposBlob;
import PrideTia.IReposBlobHelper;
import PrideTia.IReposBlobOperations;
import PrideTia.IReposBusObjSpec;
import PrideTia.IReposBusObjSpecEnum;
import PrideTia.IReposBusObjSpecEnumHelper;
import PrideTia.IReposBusObjSpecHelper;
import PrideTia.IReposBusObjSpecOperations;
import PrideTia.IReposCollTemplateEnum;
import PrideTia.IReposCollTemplateEnumHelper;
import PrideTia.IReposCollabEnum;
import PrideTia.IReposCollabEnumHelper;
import PrideTia.IReposCollaboration;
import PrideTia.IReposCollaborationHelper;
import PrideTia.IReposCollaborationPOATie;
import PrideTia.IReposCollaborationTemplate;
import PrideTia.IReposCollaborationTemplateHelper;
import PrideTia.IReposCollaborationTemplateOperations;
import PrideTia.IReposConnector;
import PrideTia.IReposConnectorEnum;
import PrideTia.IReposConnectorEnumHelper;
import PrideTia.IReposConnectorHelper;
import PrideTia.IReposConnectorOperations;
import PrideTia.IReposMercatorMapDefinition;
import PrideTia.IReposMercatorMapDefinitionHelper;
import PrideTia.IReposNativeMapDefinition;
import PrideTia.IReposNativeMapDefinitionHelper;
import PrideTia.IReposNativeMapDefinitionOperations;
import PrideTia.IReposProject;
import PrideTia.IReposProjectHelper;
import PrideTia.IReposProjectOperations;
import PrideTia.IReposProjectsEnum;
import PrideTia.IReposProjectsEnumHelper;
import PrideTia.IReposRelationshipDefinition;
import PrideTia.IReposRelationshipDefinitionGlobalDefaults;
import PrideTia.IReposRelationshipDefinitionGlobalDefaultsHelper;
import PrideTia.IReposRelationshipDefinitionHelper;
import PrideTia.IReposRelationshipDefinitionOperations;
import PrideTia.IReposResource;
import PrideTia.IReposResourceHelper;
import PrideTia.IReposSessionPOA;
import PrideTia.IReposStringEnum;
import PrideTia.IReposStringEnumHelper;
import PrideTia.IResource;
import PrideTia.IResourcePoolAllocation;
import PrideTia.IStringEnumeration;
import PrideTia.ITranslator;
import PrideTia.IobjectUpdateCallback;
import PrideTia.IobjectUpdateDef;
import PrideTia.MercatorMapInstanceAttributes;
import PrideTia.NativeMapId;
import PrideTia.NativeMapInstanceAttributes;
import PrideTia.NativeMapWithState;
import PrideTia.RelationshipDefinitionId;
import PrideTia.RelationshipDefinitionInstanceAttributes;
import PrideTia.VersionRelatedInformation;

import Model.ModelElement;

import Server.Engine;
import Server.InterchangeServerMain;
import Server.OrbObjActivator;
import Server.SubmissionServices.SubmissionManager;

import com.ibm.btools.entity.Collaboration.Collaboration_2;
import com.ibm.btools.orion.XmlSerializer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Enumeration;
import java.util.Vector;

import org.omg.CORBA.SystemException;
import org.omg.PortableServer.POAPackage.ObjectNotActive;
import org.omg.PortableServer.POAPackage.ServantNotActive;
import org.omg.PortableServer.POAPackage.WrongAdapter;
import org.omg.PortableServer.POAPackage.WrongPolicy;
import org.xml.sax.SAXException;

/**
 * Servant class: extending the POA skeleton lets instances be activated on an object adapter and
 * receive remote calls on the session interface.
 */
public class ReposSession extends IReposSessionPOA
{
    private static final String copyright = "(C) Copyright IBM Corporation 1997, 2003.";
    /**
     * Key of the system-info row whose value, when present, is the key used to encrypt and decrypt
     * stored user passwords in Iopen, IcreateUser and IchangePassword.
     */
    private static final String DB_INSTALL_ID = "DBInstallId";

   /**
    * Serializer kept per session; only IcreateCollaboration2 uses it, to turn collaboration XML
    * into a Collaboration_2 object.
    */
   private XmlSerializer m_xs = new XmlSerializer();

   /**
    * Authentication happens here: the constructor throws ICxServerError unless the user name and
    * password match the stored record, so a failed login never yields a session object.
    */
   public ReposSession(final String user, final String passwd) throws ICxServerError
   {
       Iopen(user,passwd);
   }
   
   /**
    * Static, so one list is shared by all sessions in the server: a change made through any
    * session reaches subscribers registered through every session. IunSubscribeUpdate and
    * notifyObjectChanged lock the Vector itself while walking it, and Vector's own methods lock
    * the same object.
    */
   private static Vector s_updateRequestors = new Vector();
   /**
    * Holds the ID of the last subscriber registered through this session. notifyObjectChanged
    * sends it as senderID and skips requestors with the same ID, so a client is not told about its
    * own change. It stays null until IsubscribeUpdate runs, and then no one is skipped.
    */
   public String clientID = null;
   
   /**
    * Pairs a caller ID with its callback. As a non-static inner class, each instance also keeps a
    * reference to the session that created it.
    */
   private class UpdateRequestor
   {
       public String m_ID;
       public IobjectUpdateCallback m_CB;
       
       UpdateRequestor (String callerID, IobjectUpdateCallback updCB)
       {
            m_ID = callerID;
            m_CB = updCB;
       }
   }
   
   /**
    * Appends without checking for duplicates. A callback subscribed twice receives every
    * notification twice, until IunSubscribeUpdate removes both entries. Each call also overwrites
    * this session's clientID.
    */
   public final void IsubscribeUpdate(final String clientID, IobjectUpdateCallback cb)
   {
       this.clientID = clientID;
       s_updateRequestors.add(new UpdateRequestor(clientID, cb));
   }
   
   public final void IunSubscribeUpdate(IobjectUpdateCallback cb)
   {
       // the list holds requestor wrappers, so match on their callbacks
       synchronized(s_updateRequestors)
       {
           // Walks backwards so that removing index i does not shift entries still to be visited.
           // With matches at 2 and 1, removing 2 and then 1 leaves entry 0 in place and checked.
           for (int i = s_updateRequestors.size() - 1; i >= 0; i--)
           {
               UpdateRequestor ur = (UpdateRequestor)s_updateRequestors.get(i);
               // The identity test comes first, so a null callback matches entries whose callback
               // is null. equals is tried only on non-null entries.
               if (ur.m_CB == cb || (ur.m_CB != null && ur.m_CB.equals(cb)))
               {
                   s_updateRequestors.remove(i);
               }
           }
       }
   }
   
   /**
    * Builds a fresh IobjectUpdateDef for each recipient. The long action and type codes are
    * narrowed to int. For example, IsaveConn passes action 1, type 4 and the connector name.
    * Create methods here pass action 0, save and compile methods 1, delete methods 2.
    */
   public void notifyObjectChanged(long action, long objectType,
                                   final String objectName) 
   {
       synchronized(s_updateRequestors)
       {           
            UpdateRequestor ur = null;
            for (int i = 0; i<s_updateRequestors.size(); i++)
            {
                ur = (UpdateRequestor)s_updateRequestors.get(i);
                // Entries with a null ID are passed over entirely: they are never notified and
                // never removed here.
                if (ur.m_ID == null) continue;
                try
                {
                    // compareTo is exact and case-sensitive. With clientID "A" and requestors "A"
                    // and "B", only B's callback is called. With clientID null, every entry that
                    // has an ID is called.
                    if (clientID == null || clientID.compareTo(ur.m_ID) != 0)
                    {
                        IobjectUpdateDef idef = new IobjectUpdateDef();
                        idef.senderID = clientID;
                        idef.icsName = InterchangeServerMain.getServerName();
                        idef.action = (int)action;
                        idef.objectType = (int)objectType;
                        idef.objectName = objectName;
                        // This remote call runs while the list is locked, so a slow callback
                        // delays every other thread that touches the list, including subscribers
                        // being added.
                        ur.m_CB.InotifyCallback(idef);
                    }
                }
                catch(Throwable t)
                {
                    // Any failure, including a client that can no longer be reached, drops that
                    // requestor. The i-- makes the loop look again at the index that now holds the
                    // next entry.
                    s_updateRequestors.remove(ur);
                    i--;
                }
            }
       }
   }
   
   /**
    * Saves first and notifies after, so subscribers hear only of saves that returned normally. The
    * name is read again from the object after the save.
    */
   public void IsaveBO(IReposBusObjSpec busObjSpec) throws ICxServerError
   {
       ((IReposBusObjSpecOperations)busObjSpec).Isave();
       notifyObjectChanged(1L,
                           12L,
                           ((IReposBusObjSpecOperations)busObjSpec).Iname());
   }
   
   /**
    * Same save-then-notify order, with object type 1, the code the other collaboration methods
    * here use.
    */
   public void IsaveCollab(IReposCollaboration collab) throws ICwServerException
   {
       ((IReposCollaborationTemplateOperations)collab).Isave();
       notifyObjectChanged(1L,
                           1L,
                           ((IReposCollaborationTemplateOperations)collab).Iname());
   }
   
   /**
    * Connector save, with object type 4 as in IcreateConnector and IdeleteConnector.
    */
   public void IsaveConn(IReposConnector conn) throws ICxServerError
   {
       ((IReposConnectorOperations)conn).Isave();
       notifyObjectChanged(1L,
                           4L,
                           ((IReposConnectorOperations)conn).Iname());
   }
   
   /**
    * Native map save, with object type 6, shared by all native map notifications here.
    */
   public void IsaveMap(IReposNativeMapDefinition map) throws ICwServerException
   {
       ((IReposNativeMapDefinitionOperations)map).Isave();
       notifyObjectChanged(1L,
                           6L,
                           ((IReposNativeMapDefinitionOperations)map).IgetName());
   }
   
   /**
    * Saves only the map properties, but notifies with the same action and type as a full map save,
    * so subscribers cannot tell the two apart.
    */
   public void IsaveMapProperties(IReposNativeMapDefinition map) throws ICwServerException
   {
       ((IReposNativeMapDefinitionOperations)map).IsaveProperties();
       notifyObjectChanged(1L,
                           6L,
                           ((IReposNativeMapDefinitionOperations)map).IgetName());
   }
   
   /**
    * Project save, with object type 11 as in IcreateProject and IdeleteProject.
    */
   public void IsavePrj(IReposProject prj) throws ICwServerException
   {
       ((IReposProjectOperations)prj).Isave();
       notifyObjectChanged(1L,
                           11L,
                           ((IReposProjectOperations)prj).IgetName());
   }
   
   /**
    * saveLink is passed unchanged to the definition's Isave. The notification uses type 7, like
    * the other relationship definition methods.
    */
   public void IsaveRel(IReposRelationshipDefinition rel, boolean saveLink) throws ICxServerError
   {
       ((IReposRelationshipDefinitionOperations)rel).Isave(saveLink);
       notifyObjectChanged(1L,
                           7L,
                           ((IReposRelationshipDefinitionOperations)rel).IgetName());
   }
   
   /**
    * Template save, with object type 10, the code the template create and delete methods also use.
    */
   public void IsaveTemplate(IReposCollaborationTemplate template) throws ICwServerException
   {
       ((IReposCollaborationTemplateOperations)template).Isave();
       notifyObjectChanged(1L,
                           10L,
                           ((IReposCollaborationTemplateOperations)template).Iname());
   }
   
    /**
     * Subscribers are notified whenever Icompile returns, even when the returned enumeration lists
     * compile errors. The enumeration itself is handed back unchanged.
     */
    public IStringEnumeration IcompileTemplate(IReposCollaborationTemplate template) 
    throws ICwServerException
    {
       IStringEnumeration errorVector = 
       ((IReposCollaborationTemplateOperations)template).Icompile();
       
       notifyObjectChanged(1L,
                           10L,
                           ((IReposCollaborationTemplateOperations)template).Iname());
       return errorVector;
    }
    
    /**
     * Same compile-then-notify order as IcompileTemplate, for native maps.
     */
    public IStringEnumeration IcompileMap(IReposNativeMapDefinition map) 
    throws ICwServerException
    {
       IStringEnumeration errorVector = 
        ((IReposNativeMapDefinitionOperations)map).Icompile();
       
       notifyObjectChanged(1L,
                           6L,
                           ((IReposNativeMapDefinitionOperations)map).IgetName());
       return errorVector;
    }
    
    /**
     * The only call in this class with action 3 and type 15, and it sends an empty object name.
     */
    public void InotifyDropRepository()
    {
        notifyObjectChanged(3L,
                            15L,
                            "");
    }
   
   /*
    * Open the repository for a user
    */
   public final void Iopen(String userName, String password)
                    throws ICxServerError
    {
        // Reads DBInstallId, reads the user's row, decrypts the stored value with the install ID
        // when there is one, and compares the result exactly with the supplied password. A missing
        // user row, a failed decryption and a mismatch all raise the same message 82, so the
        // caller cannot tell which one happened.
        ReposSysInfo rsi;
        String installId;
        String saved_password;
        
        rsi = new ReposSysInfo();
        try
        {
           installId = rsi.retrieve(DB_INSTALL_ID).getValue();
        }
        catch (RepositoryException re)
        {
           // A missing install ID is not an error; it turns off decryption, and the stored value
           // is compared as it is.
           installId = null;
        }
        try
        {
           saved_password = rsi.retrieve(userName).getValue();
           if (installId != null)
           {
              CxEncryptJavaInterface cjei = new CxEncryptJavaInterface();
              try
              {
                 saved_password = cjei.decrypt(saved_password,installId);
              }
              catch (EncryptionException ee)
              {
                 CxExceptionObject ceoMsg =
                                   CxContext.msgs.generateMsg(82, CxMsgFormat.XRD_ERROR);
                 throw new ICxServerError(ceoMsg.getMsg(), 82);
              }
           }
           // A null password throws NullPointerException here, not ICxServerError.
           if (! password.equals(saved_password))
           {
               CxExceptionObject ceoMsg =
                   CxContext.msgs.generateMsg(82, CxMsgFormat.XRD_ERROR);
               throw new ICxServerError(ceoMsg.getMsg(), 82);
           }
        }
        catch(RepositoryException e)
        {
            CxExceptionObject ceoMsg =
                                   CxContext.msgs.generateMsg(82, CxMsgFormat.XRD_ERROR);
            throw new ICxServerError(ceoMsg.getMsg(), 82);
        }
    }

    /*
     * Add a new user
     */
    public final void IcreateUser(String userName, String password)
                    throws SystemException, ICxServerError
   {
        // Writes a new system-info row keyed by the user name, with "system info" as its third
        // constructor argument. The value stored is the password, encrypted when an install ID
        // exists.
        ReposSysInfo rsiNew;

        try
        {
           // stored encrypted with the DBInstallId, as Iopen and IchangePassword read it
           password = new CxEncryptJavaInterface().encrypt(password,
                          new ReposSysInfo().retrieve(DB_INSTALL_ID).getValue());
        }
        catch (RepositoryException re)
        {
           // no DBInstallId: Iopen compares the password as stored
        }
        catch (EncryptionException ee)
        {
           CxExceptionObject ceoMsg =
                             CxContext.msgs.generateMsg(82, CxMsgFormat.XRD_ERROR);
           throw new ICxServerError(ceoMsg.getMsg(), 82);
        }
        // Built after encryption, so the row receives the stored form, not the plain text.
        rsiNew = new ReposSysInfo(userName, password, "system info");
        try
        {
           rsiNew.write();
           // Checks that the entity's value after write still equals the stored form, and reports
           // message 82 otherwise.
           if (! password.equals(rsiNew.getValue()))
           {
              CxExceptionObject ceoMsg =
                                   CxContext.msgs.generateMsg(82, CxMsgFormat.XRD_ERROR);
              throw new ICxServerError(ceoMsg.getMsg(), 82);
           }
        }
        catch (RepositoryException re)
        {
           // Repository failures keep their own message number rather than becoming 82.
           throw new ICxServerError(re.getMessage(), re.getExceptionObject().getMsgNumber());
        }
    }

    /*
     * Delete a user
     */
    public final void IdeleteUser(String userName)
                      throws SystemException, ICxServerError
   {
        // retrieve fails for an unknown user, so deleting a user that does not exist raises
        // ICxServerError with the repository's message number.
        ReposSysInfo rsiTemp;

        // if user name exists, delete it from the system info table
        rsiTemp = new ReposSysInfo();
        try
        {
           rsiTemp.retrieve(userName).delete();
        }
        catch (RepositoryException re)
        {
           throw new ICxServerError(re.getMessage(), re.getExceptionObject().getMsgNumber());
        }
    }

    /*
     * Change a password
     */
    public final void IchangePassword(String userName, String oldPassword, String newPassword)
                      throws SystemException, ICxServerError
    {
        // Verifies the old password the same way Iopen does, then stores the new one in the form
        // Iopen will read back. The row is written only after both steps succeed, so a wrong old
        // password leaves the stored value untouched.
        ReposSysInfo rsi;
        ReposSysInfo rsiUser;
        String installId;
        String res;

        try
        {
           rsi = new ReposSysInfo();
           try
           {
              installId = rsi.retrieve(DB_INSTALL_ID).getValue();
           }
           catch (RepositoryException re)
           {
              installId = null;
           }
           // rsiUser is the entity that is later updated and written. The outer rsi serves only
           // for lookups.
           rsiUser = rsi.retrieve(userName);
           res = rsiUser.getValue();
           CxEncryptJavaInterface cjei = new CxEncryptJavaInterface();
           if (installId != null)
           {
              try
              {
                 res = cjei.decrypt(res,installId);
              }
              catch (EncryptionException ee)
              {
                 CxExceptionObject ceoMsg =
                                   CxContext.msgs.generateMsg(82, CxMsgFormat.XRD_ERROR);
                 throw new ICxServerError(ceoMsg.getMsg(), 82);
              }
           }
           if (! oldPassword.equals(res))
           {
               CxExceptionObject ceoMsg =
                   CxContext.msgs.generateMsg(82, CxMsgFormat.XRD_ERROR);
               throw new ICxServerError(ceoMsg.getMsg(), 82);
           }
           try
           {
              // Encrypting with the same install ID that the stored value was decrypted with keeps
              // Iopen able to decrypt it. Without an install ID the new password is stored as
              // given.
              res = (installId != null) ? cjei.encrypt(newPassword,installId) : newPassword;
           }
           catch (EncryptionException ee)
           {
              CxExceptionObject ceoMsg =
                                CxContext.msgs.generateMsg(82, CxMsgFormat.XRD_ERROR);
              throw new ICxServerError(ceoMsg.getMsg(), 82);
           }
           rsiUser.setValue(res);
           rsiUser.write();
        }
        catch (RepositoryException re)
        {
            throw new ICxServerError(re.getMessage(), re.getExceptionObject().getMsgNumber());
        }
    }

    /**
     * The body is empty, so closing a session changes nothing in this class.
     */
    public final void Iclose()
    {
    }

    /*
     * Create the tables for the repository
     */
    public final void ICreateRepository() throws ICxServerError
    {
        // Table creation is delegated to RepositoryEntity; failures keep their repository message
        // number.
        try
        {
            RepositoryEntity.createRepository();
        }
        catch (RepositoryException re)
        {
            throw new ICxServerError(re.getMessage(), re.getExceptionObject().getMsgNumber());
        }
    }

    /*
     * Delete the tables for the repository
     */
    public final void IDeleteRepository() throws ICxServerError
    {
        try
        {
            RepositoryEntity.deleteRepository();
        }
        catch (RepositoryException re)
        {
            throw new ICxServerError(re.getMessage(), re.getExceptionObject().getMsgNumber());
        }
    }

    /*
     * Get the version of the repository
     */
    public final String IgetRepositoryVersion() throws ICxServerError
    {
        // Reads the version entity named "Master" and returns its entity version as text.
        // IgetRelatedMapNames uses this value as the version for its map lookup.
        try
        {
            ReposVersion rv = new ReposVersion();
            return(rv.retrieve("Master").getEntityVersion().toString());
        }
        catch (InterchangeExceptions ie)
        {
            throw new ICxServerError(ie.getMessage(), ie.getExceptionObject().getMsgNumber());
        }
    }

    /*
     * Create an empty collaboration template
     */
    public final IReposCollaborationTemplate IcreateCollaborationTemplate(String name)
                               throws ICxServerError
    {
        // Wraps a new template in a servant and registers it. Only after registration succeeds
        // does it notify with action 0. CORBA activation failures are reported with message number
        // 0.
        try
        {
            ReposCollaborationTemplate rt =
                new ReposCollaborationTemplate(name);
            IReposCollaborationTemplate rct =
                IReposCollaborationTemplateHelper.narrow(OrbObjActivator.registerObject(new IdlReposCollaborationTemplate(rt)));
            notifyObjectChanged(0L,
                                10L, name);
            return(rct);
        }
        catch (CorbaActiveObjException cao)
        {
            throw new ICxServerError(cao.getMessage(), 0);
        }
        catch (InterchangeExceptions ie)
        {
            throw new ICxServerError(ie.getMessage(), ie.getExceptionObject().getMsgNumber());
        }
    }

    /*
     * Get the specified collaboration template
     */
    public final IReposCollaborationTemplate IgetCollaborationTemplate(String templateName)
    throws ICwServerException
    {
        // retrieve loads the named template. Activating the servant and narrowing the reference
        // happen only after it returns.
        ReposCollaborationTemplate rt = new ReposCollaborationTemplate();
        try {
            return(IReposCollaborationTemplateHelper.narrow(OrbObjActivator.registerObject(
                       new IdlReposCollaborationTemplate(rt.retrieve(
                       templateName)))));
        } catch (CorbaActiveObjException cao) {
            throw new ICwServerException(cao.getMessage(), 0,
                                         4,
                                         0);

        } catch (InterchangeExceptions ie) {
            // Message 2222 from the repository is rewritten as message 2102 with level 10, naming
            // the entity kind and the template. Every other repository number is kept, with level
            // 4.
            int errNum = ie.getExceptionObject().getMsgNumber();
            
            if (errNum == 2222)
            {
                CxExceptionObject ceoError =
                    rt.msg.generateMsg(2102, CxMsgFormat.XRD_ERROR,
                                       "",
                                       "collaboration template",
                                       templateName);

                throw new ICwServerException(ceoError.getMsg(), 2102,
                                             10,
                                             0);
            }
            throw new ICwServerException(ie.getMessage(), errNum,
                                         4,
                                         0);
        }
    }
         
    /*
     * Delete the specified collaboration template
     */
    public final void IdeleteCollaborationTemplateClmOption(String templateName, boolean clmFlag)
                      throws ICxServerError
    {
       // The rb instance created here is never used; deletion goes through the retrieved template,
       // with clmFlag passed to its delete.
       try
       {
           ReposCollaboration rb = new ReposCollaboration();
           ReposCollaborationTemplate rt =
               new ReposCollaborationTemplate();
           rt.retrieve(templateName).delete(clmFlag);
       }
       catch(InterchangeExceptions ie)
       {
           throw new ICxServerError(ie.getMessage(), ie.getExceptionObject().getMsgNumber());
       }
       // Reached only when the delete did not throw, so subscribers are not told about failed
       // deletions.
       notifyObjectChanged(2L,
                           10L,
                           templateName);
    }

    /*
     * Delete the specified collaboration template
     */
    public final void IdeleteCollaborationTemplate(String templateName)
                      throws ICxServerError
    {
       // Always deletes with the flag set to true.
       IdeleteCollaborationTemplateClmOption(templateName, true);
    }

    /*
     * Get all collaboration templates
     */
    public final IReposCollTemplateEnum IgetAllCollaborationTemplates()
                    throws ICxServerError
    {
        // Always passes true as generateVersion.
        return(IgetCollaborationTemplates(true));
    }
    
    /**
     * Each template found is wrapped in its own servant and registered, and then the collected
     * references are registered once more as an enumeration servant. N templates therefore cost
     * N+1 activations.
     */
    final public IReposCollTemplateEnum IgetCollaborationTemplates(boolean generateVersion) throws ICxServerError   
    {
        try
        {
            ReposCollaborationTemplate rt = new ReposCollaborationTemplate();
            Enumeration templates = rt._retrieve(generateVersion);
            CxVector cx = new CxVector();
            while (templates.hasMoreElements())
            {
                IdlReposCollaborationTemplate ict = new IdlReposCollaborationTemplate((ReposCollaborationTemplate)templates.nextElement());
                cx.addElement(IReposCollaborationTemplateHelper.narrow(OrbObjActivator.registerObject(ict)));
            }
            return(IReposCollTemplateEnumHelper.narrow(OrbObjActivator.registerObject(
                   new IdlReposCollTemplateEnum(cx.elements()))));
        }
        catch (CorbaActiveObjException cao)
        {
            throw new ICxServerError(cao.getMessage(), 0);
        }
        catch (InterchangeExceptions ie)
        {
            throw new ICxServerError(ie.getMessage(), ie.getExceptionObject().getMsgNumber());
        }
    }

    /**
     * getAllNames returns one row vector per template. Column 0 is the name and column 3 the
     * description. Columns 1 and 2 are the version fields that IgetAllCollabTemplateNames reads.
     */
    public CollabAndDescription[] IgetCollaborationTemplateInfo()
    throws ICxServerError
    {
        try {
            ReposCollaborationTemplate rt = new ReposCollaborationTemplate();
            CxVector vec = rt.getAllNames();
            int max = vec.size();
            CxVector des = new CxVector();
                
            for (int i = 0; i < max; i++)
            {
                CxVector info = (CxVector) vec.elementAt(i);
                String name = (String) info.elementAt(0);
                String description = (String) info.elementAt(3);
                des.addElement(new CollabAndDescription(name, description));
            }

            CollabAndDescription[] names =  new CollabAndDescription[des.size()];
            des.copyInto(names);
            return names;                
                
        } catch (InterchangeExceptions ie) {
            throw new ICxServerError(ie.getMessage(), ie.getExceptionObject().getMsgNumber());   
        }
    }

    /**
     * getInfo returns a two-element row for a known template and null otherwise. Null falls
     * through to the final throw, which uses level 11.
     */
    public CollabAndDescription IgetTemplateInfo(String templateName) throws ICwServerException
    {
        CxVector cv;
        String collabName;
        String collabDesc;

        try
        {
            ReposCollaborationTemplate rt = new ReposCollaborationTemplate();
            cv = rt.getInfo(templateName);

            if (cv != null)
            {
                collabName = (String)cv.elementAt(0);
                collabDesc = (String)cv.elementAt(1);
                return new CollabAndDescription (collabName, collabDesc);
            }
        }
        catch (InterchangeExceptions ie)
        {
            // Repository errors get level 3 here, unlike the level 4 used by most methods in this
            // class.
            throw new ICwServerException(ie.getMessage(), ie.getExceptionObject().getMsgNumber(),
                                         3, 0);
        }
        catch (Throwable t)
        {
            // Any other failure is reported with its toString text and message number 0.
            throw new ICwServerException(t.toString(), 0,
                                         3, 0);
        }

        throw new ICwServerException("Collaboration Template " + templateName + " doesn't exist", 0,
                                     11, 0);
    }

   /*
    * Create a collaboration from an XML string
    */
   public final void IcreateCollaboration2(java.lang.String newXML)
                     throws ICxServerError
   {
      // Turns the XML's UTF-8 bytes into a Collaboration_2, initializes a collaboration from it
      // and writes it. Nothing is registered and no subscriber is notified. Failures other than
      // repository errors, such as encoding or parse errors, are reported with message number -1.
      try
      {
         ReposCollaboration rc = new ReposCollaboration();
         Collaboration_2 cxml = new Collaboration_2();
         ByteArrayInputStream bais;

         bais = new ByteArrayInputStream(newXML.getBytes("UTF8"));
         m_xs.deserialize(bais,cxml);
         rc.initFromXml(cxml);
         rc.write();
      }
      catch (InterchangeExceptions ie)
      {
         throw new ICxServerError(ie.getMessage(), ie.getExceptionObject().getMsgNumber());
      }
      catch (Exception e)
      {
         throw new ICxServerError(e.getMessage(), -1);
      }
   }

    /*
    * Create a collaboration
    */
    public final IReposCollaboration IcreateCollaboration(String name, String templateName)
                               throws ICxServerError
    {
        // The template must already exist, because retrieve throws for an unknown name. The
        // collaboration is built from the retrieved template, not from its name.
        try
        {
            ReposCollaboration rc;
            ReposCollaborationTemplate rct;
            rct = new ReposCollaborationTemplate();
            rct = rct.retrieve(templateName);
            rc = new ReposCollaboration(rct, name);
            IdlReposCollaboration idc = new IdlReposCollaboration(rc);
            // Collaborations are served through a POA tie that delegates to idc, not through a
            // servant class that extends the skeleton as the other entity types here do.
            IReposCollaboration ic =
                IReposCollaborationHelper.narrow(OrbObjActivator.registerObject(new IReposCollaborationPOATie(idc)));
            notifyObjectChanged(0L, 1L, name);
            return(ic);
        }
        catch (CorbaActiveObjException cao)
        {
            throw new ICxServerError(cao.getMessage(), 0);
        }
        catch (InterchangeExceptions ie)
        {
            throw new ICxServerError(ie.getMessage(), ie.getExceptionObject().getMsgNumber());
        }
    }

    /*
     * Get the specified collaboration
     */
    public final IReposCollaboration IgetCollaboration(String collabName)
                 throws ICxServerError
    {
        // Same retrieve-wrap-tie-register path as IcreateCollaboration, with no notification.
        try
        {
            IdlReposCollaboration idc;
            ReposCollaboration rc = new ReposCollaboration();
            idc = new IdlReposCollaboration(rc.retrieve(collabName));
            return(IReposCollaborationHelper.narrow(OrbObjActivator.registerObject(new IReposCollaborationPOATie(idc))));
        }
        catch (CorbaActiveObjException cao)
        {
            throw new ICxServerError(cao.getMessage(), 0);
        }
        catch (InterchangeExceptions ie)
        {
            throw new ICxServerError(ie.getMessage(), ie.getExceptionObject().getMsgNumber());
        }
    }

    /*
     * Escape single quotes for use inside an SQL string literal
     */
    private static String escapeSql(String value)
    {
        // Doubles each single quote, so a'b becomes a''b. null is returned as null, and string
        // concatenation then writes it as the text null.
        return (value == null) ? null : value.replace("'", "''");
    }

    /*
     * Delete the specified collaboration
     */
    public final void IdeleteCollaboration(String collabName) throws ICxServerError
    {
        // The checks run in a fixed order, and any failure stops the delete: the collaboration in
        // state 2 or 1 gives 2162; recovery state gives 2251; a group member in state 2 or 1 gives
        // 2162; failed events give 2221; unprocessed events give 2255. Only then is the
        // collaboration deleted.
        try
        {
            ReposCollaboration rc = new ReposCollaboration();
            ReposCollaboration rc2 = rc.retrieve(collabName);
            
            if( rc2.inState( 2 ) ||
                 rc2.inState( 1 ))
            {
                throw new RepositoryException(CxContext.msgs.generateMsg(
                    2162, CxMsgFormat.XRD_ERROR, collabName));
            }
            
            if ( rc2.isInRecoveryState() )
            {
                throw new RepositoryException(CxContext.msgs.generateMsg(
                    2251, CxMsgFormat.XRD_ERROR, collabName));
            }
            
            // Build an event filter that covers the collaboration and every other
            // member of its group, refusing the delete while a member is active
            
            String queryStringReposBefore = " AND ( s.stateOwnerName = '" + escapeSql(collabName) + "'";     
            // For a collaboration C whose group contains C and D, the finished filter reads " AND
            // ( s.stateOwnerName = 'C' OR s.stateOwnerName = 'D' )".
            String queryStringRepos = queryStringReposBefore;
            
            java.util.Enumeration members = CollaborationGroup.memberNames( collabName );
              
            while ( members.hasMoreElements() ) 
            {                                        
                String memberName =  members.nextElement().toString();
                
                // The collaboration itself is already the first term, so a member with the same
                // name, in any letter case, is skipped and not added twice.
                if( memberName.equalsIgnoreCase( collabName ) ) continue;
                                                                                   
                queryStringRepos += " OR s.stateOwnerName = '" + escapeSql(memberName) + "'";
                
                // Each member is retrieved from the repository. A member that retrieve cannot find
                // throws and aborts the whole delete.
                ReposCollaboration rc3 = new ReposCollaboration().retrieve( memberName );
                
                if( rc3.inState( 2 ) ||
                    rc3.inState( 1 ))
                {
                    // The error names the collaboration being deleted, not the active member.
                    throw new RepositoryException(CxContext.msgs.generateMsg(
                          2162, CxMsgFormat.XRD_ERROR, collabName));
                }                                          
            }
                                                
            // Closes the parenthesis opened in the first term, so the OR terms stay grouped under
            // the leading AND.
            queryStringRepos += " )";                
                           
            // before deletion, check the related tranQ tables for transactions for the
            // collaboration
            SubmissionManager sm =
                 (SubmissionManager)EngineGlobals.getEngine().getInterchangeObject("EVENT SUBMISSION MANAGER");
            
            // The same filter scopes both event counts to the collaboration and its group; this
            // one is called with 0 as its second argument.
            int failedCount = sm.queryNumFailedEvents( queryStringRepos, 0 );  
                         
            if( failedCount > 0 )
            {
                throw new RepositoryException(CxContext.msgs.generateMsg(
                                    2221, CxMsgFormat.XRD_ERROR, collabName));
            }
            
            // Unprocessed events are counted with 11 as the second argument. A positive count
            // blocks the delete just as failed events do.
            int unprocessedCount = sm.queryNumEvents( queryStringRepos, 11 );       
            
            if( unprocessedCount > 0 )
            {
                throw new RepositoryException(CxContext.msgs.generateMsg(
                                    2255, CxMsgFormat.XRD_ERROR, collabName));
            }
            rc2.delete();
        }
        catch (InterchangeExceptions ie)
        {
            throw new ICxServerError(ie.getMessage(), ie.getExceptionObject().getMsgNumber());
        }
        // Outside the try, so it runs only after a delete that did not throw.
        notifyObjectChanged(2L, 1L, collabName);
    }

    /*
     * Get all collaborations
     */
    public final IReposCollabEnum IgetAllCollaborations()
                    throws ICxServerError
    {
        // Each collaboration gets its own tie servant and registration before the enumeration
        // servant is registered.
        try
        {
            Enumeration collabs;
            ReposCollaboration rc = new ReposCollaboration();
            collabs = rc.retrieve();
            CxVector cx = new CxVector ();
            while (collabs.hasMoreElements())
            {
                IdlReposCollaboration ic = new IdlReposCollaboration((ReposCollaboration)collabs.nextElement());
                cx.addElement(IReposCollaborationHelper.narrow(OrbObjActivator.registerObject(new IReposCollaborationPOATie(ic))));
            }
            return(IReposCollabEnumHelper.narrow(OrbObjActivator.registerObject(
                  new IdlReposCollabEnum(cx.elements()))));
        }
        catch (CorbaActiveObjException cao)
        {
            throw new ICxServerError(cao.getMessage(), 0);
        }
        catch (InterchangeExceptions ie)
        {
            throw new ICxServerError(ie.getMessage(), ie.getExceptionObject().getMsgNumber());
        }
    }


    /*
     * Create an empty busobj spec
     */
    public final IReposBusObjSpec IcreateEmptyBusObjSpec(String name)
    throws ICxServerError
    {
        // The name CwSimpleDataType, in any letter case, is refused with message 2190 before
        // anything is created or registered.
        if (name.equalsIgnoreCase("CwSimpleDataType")) throw
            new ICxServerError(CxContext.msgs.generateMsg(2190,CxMsgFormat.XRD_ERROR,name).getMsg(), 2190);
        try
        {
            ReposBusObjSpecification rb = new ReposBusObjSpecification(name);
            IReposBusObjSpec ibb = IReposBusObjSpecHelper.narrow(OrbObjActivator.registerObject(new IdlReposBusObjSpec(rb)));
            notifyObjectChanged(0L, 12L, name);
            return(ibb);
        }
        catch (CorbaActiveObjException cao)
        {
            throw new ICxServerError(cao.getMessage(), 0);
        }
        catch (InterchangeExceptions ie)
        {
            throw new ICxServerError(ie.getMessage(), ie.getExceptionObject().getMsgNumber());
        }
    }

    /**
     * Uses retrieve as an existence test. If it returns, the spec already exists and an
     * ICxServerError is thrown. If it throws InterchangeExceptions, the spec is new and is saved
     * in the catch block.
     */
    public final void IaddBusObjSpec(IReposBusObjSpec idlReposBOS) throws ICxServerError
    {
        IdlReposBusObjSpec ibs = null;
        try
        {
            ReposBusObjSpecification rb = new ReposBusObjSpecification();
            // reference_to_servant succeeds only for a reference whose servant is active on the
            // root POA in this process. Otherwise the CORBA exceptions caught below are raised.
            ibs = (IdlReposBusObjSpec)CxCorbaConfig.getRootPOA().reference_to_servant(idlReposBOS);
            rb.retrieve(ibs.getReposBusObjSpecification().getEntityName());
            throw new ICxServerError("busobjspec " 
                                    +ibs.getReposBusObjSpecification().getEntityName() + "already exists", 0);
        }
        catch (ObjectNotActive e)
        {
            throw new ICxServerError(e.getMessage(), 0);
        }
        catch (WrongAdapter wa)
        {
            throw new ICxServerError(wa.getMessage(), 0);
        }
        catch (WrongPolicy wp)
        {
            throw new ICxServerError(wp.getMessage(), 0);
        }
        catch (InterchangeExceptions ie)
        {
            // the spec does not exist yet, so save it, with its attributes and verbs, as new
            ReposBusObjSpecification spec = ibs.getReposBusObjSpecification();
            // Before Isave runs, setIsNewObject(true) is set on the spec, on each non-null
            // attribute and on every verb.
            spec.setIsNewObject(true);
            try
            {
                for (Enumeration en = spec.getAllSpecAttributes(); en.hasMoreElements(); )
                {
                    ReposBusObjSpecAttr attr = (ReposBusObjSpecAttr)en.nextElement();
                    if (attr != null)
                        attr.setIsNewObject(true);
                }
            }
            catch (RepositoryException re)
            {
                throw new ICxServerError(re.getMessage(), re.getExceptionObject().getMsgNumber());
            }
            for (Enumeration en = spec.getVerbEnumerator(); en.hasMoreElements(); )
                ((ReposVerb)en.nextElement()).setIsNewObject(true);
            ((IReposBusObjSpecOperations)idlReposBOS).Isave();
            // Two notices are sent for one add: action 1 as the save methods use, then action 0 as
            // the create methods use.
            notifyObjectChanged(1L, 12L, spec.getEntityName());
            notifyObjectChanged(0L, 12L, spec.getEntityName());
        }
    }

   /*
    * Delete a busobjspec
    */
    public final void IdeleteBusObjSpec(String name)
                throws ICwServerException
    {
        // retrieve throws for an unknown name, so no delete is attempted and subscribers are not
        // notified.
        try
        {
            ReposBusObjSpecification rb;
            rb = new ReposBusObjSpecification();
            rb = rb.retrieve(name);
            rb.delete();
        }
        catch (InterchangeExceptions ie)
        {
           throw new ICwServerException(ie.getMessage(), ie.getExceptionObject().getMsgNumber(),
                                        4, 0);
        }
        notifyObjectChanged(2L, 12L, name);
    }

    /*
     * Delete a busobjspec without notifying the update subscribers
     */
    public final void IdeleteBusObjSpecNoDirUpdate(String name)
                throws ICwServerException
    {
        // Identical to IdeleteBusObjSpec except that it sends no notification.
        try
        {
            ReposBusObjSpecification rb;
            rb = new ReposBusObjSpecification();
            rb = rb.retrieve(name);
            rb.delete();
        }
        catch (InterchangeExceptions ie)
        {
           throw new ICwServerException(ie.getMessage(), ie.getExceptionObject().getMsgNumber(),
                                        4, 0);
        }
    }

    /*
     * Delete a busobjspec together with its references
     */
    public final void IdeleteBusObjSpecWithRefs(String name)
                throws ICwServerException
    {
        // Same retrieve-then-delete order, but calls deleteWithRefs, then notifies with the same
        // codes as a plain delete.
        try
        {
            ReposBusObjSpecification rb;
            rb = new ReposBusObjSpecification();
            rb = rb.retrieve(name);
            rb.deleteWithRefs();
        }
        catch (InterchangeExceptions ie)
        {
           throw new ICwServerException(ie.getMessage(), ie.getExceptionObject().getMsgNumber(),
                                        4, 0);
        }
        notifyObjectChanged(2L, 12L, name);
    }

    /*
     * Get an existing busobj spec object
     */
    public final IReposBusObjSpec IgetBusObjSpec(String name) throws ICxServerError
    {
        // Registers a fresh servant on every call, so repeated gets of one spec yield separately
        // activated objects.
        try
        {
            IdlReposBusObjSpec ibs;
            ReposBusObjSpecification rb = new ReposBusObjSpecification();
            rb = rb.retrieve(name);
            ibs = new IdlReposBusObjSpec(rb);
            return (IReposBusObjSpecHelper.narrow(OrbObjActivator.registerObject(ibs)));
        }
        catch (CorbaActiveObjException cao)
        {
            throw new ICxServerError(cao.getMessage(), 0);
        }
        catch (InterchangeExceptions ie)
        {
            throw new ICxServerError(
                    ie.getMessage(), ie.getExceptionObject().getMsgNumber());
        }
    }

    /*
     * Get all existing busobj spec objects
     */
    public final IReposBusObjSpecEnum IgetAllBusObjSpecs()
    throws ICxServerError
    {
        // Same wrap-each-then-register-enumeration pattern as the other list methods, for business
        // object specs.
        try
        {
            Enumeration busObjSpecs;

            ReposBusObjSpecification rb = new ReposBusObjSpecification();
            busObjSpecs = rb.retrieve();
            CxVector cx = new CxVector();
            while (busObjSpecs.hasMoreElements())
            {
                IdlReposBusObjSpec ibs = new IdlReposBusObjSpec((ReposBusObjSpecification)busObjSpecs.nextElement());
                cx.addElement(IReposBusObjSpecHelper.narrow(OrbObjActivator.registerObject(ibs)));
            }
            return(IReposBusObjSpecEnumHelper.narrow(OrbObjActivator.registerObject(
                   new IdlReposBusObjSpecEnum(cx.elements()))));
        }
        catch (CorbaActiveObjException cao)
        {
            throw new ICxServerError(cao.getMessage(), 0);
        }
        catch (InterchangeExceptions ie)
        {
            throw new ICxServerError(ie.getMessage(), ie.getExceptionObject().getMsgNumber());
        }
    }

    /*
     * See if Special busobj spec
     */
    public final boolean IisSpecialBusObjSpec(String name)
    {
        // Exact, case-sensitive comparison with the one constant name; any other name, including a
        // different letter case, returns false.
        if (name.equals(ReposBusObjSpecification.BASE_BUSINESS_OBJECT))
        {
            return(true);
        }
        else
        {
            return(false);
        }
    }


    /*
     * Retrieve the schema for a BO for the Source or Destination tree
     */
    public final IReposStringEnum IgetBusinessObjectSchema(String businessObjectName, boolean format)
    throws ICwServerException
    {
        // Every path through handleException throws, so the return of null below only satisfies
        // the compiler.
        try
        {
            ReposBusObjSpecification rb = new ReposBusObjSpecification();
            return(IReposStringEnumHelper.narrow(OrbObjActivator.registerObject(
                         new IdlReposStringEnum(rb.getBusinessObjectSchema(businessObjectName,format)))));
        }
        catch (Exception e)
        {
            handleException(e);
            return(null);
        }
    }

    /* SaveBusinessObjectSchema
     *   This function is used to save a Bo schema contained in xml form to a database
     */
    public final void IsaveBusinessObjectSchema(String businessObjectName, boolean format)
    throws ICwServerException
    {
        try
        {
            ReposBusObjSpecification rb = new ReposBusObjSpecification();
            // The parameter is replaced by the name that saveBusinessObjectSchema returns. A null
            // result means no notification is sent.
            businessObjectName = rb.saveBusinessObjectSchema(businessObjectName,format);
            if( businessObjectName != null )
            {
            notifyObjectChanged(1L, 12L, businessObjectName);
            }
        }
        catch (Exception e)
        {
            handleException(e);
        }
    }


    /*
     * Create an empty connector
     */
    public final IReposConnector IcreateConnector(String name) throws ICxServerError
    {
        // Registers the new connector, then notifies with action 0 and type 4.
        try
        {
            ReposConnector rc = new ReposConnector(name);
            IReposConnector irc = IReposConnectorHelper.narrow(OrbObjActivator.registerObject(new IdlReposConnector(rc)));
            notifyObjectChanged(0L, 4L, name);
            return(irc);
        }
        catch(CorbaActiveObjException cao)
        {
            throw new ICxServerError(cao.getMessage(), 0);
        }
        catch(InterchangeExceptions ie)
        {
            throw new ICxServerError(ie.getMessage(), ie.getExceptionObject().getMsgNumber());
        }
    }

    public final void IloadConnector(String collabName)
                      throws ICxServerError
    {
        // The collabName argument is passed straight to the engine's connector loader. Any failure
        // is reported with message number 0.
        Engine eng = EngineGlobals.getEngine();
        try
        {
            eng.loadIndividualConnector(collabName);
        }
        catch (Exception e)
        {
            throw new ICxServerError(e.getMessage(), 0);
        }
    }

    public final IResource[] IgetDefaultConnectorResources()
        throws ICwServerException
    {
        // Converts the upgrade resource list into IDL structs: one IResource per ResourceInfo,
        // each carrying an IResourcePoolAllocation array copied field by field. For two resources
        // with 3 and 0 allocations, the result has two entries with arrays of length 3 and 0.
        IResourcePoolAllocation[] idlResAllocList = null;
        IResource[] IresList = null;

        try
        {
              ResourceInfo resAllocList[] = ControllerEndConfig.getAllResourcesToAddForUpgrade();

              IresList = new IResource[resAllocList.length];

              for(int j=0; j<resAllocList.length; j++)
              {
                  // A new allocation array is made for each resource, so no two IResource entries
                  // share an array.
                  idlResAllocList =
                    new IResourcePoolAllocation[resAllocList[j].resAllocInfo.length];

                  for(int i=0; i<resAllocList[j].resAllocInfo.length; i++)
                  {
                     ResourceAllocationInfo resAllocInfo = resAllocList[j].resAllocInfo[i];

                     idlResAllocList[i] =
                        new IResourcePoolAllocation(resAllocInfo.resourceClassName,
                                                    resAllocInfo.resourceTag,
                                                    resAllocInfo.resourceMinAllocValue,
                                                    resAllocInfo.resourceMaxAllocValue);
                  }
                  IresList[j] =
                    new IResource(resAllocList[j].resourceName,
                                  resAllocList[j].resourceValue,
                                  idlResAllocList);
              }
         }
         catch (Exception e)
         {
             throw new ICwServerException(e.getMessage(),0,0,0);
         }

         return(IresList);
    }

    /*
     * Get the specified connector
     */
    public final IReposConnector IgetConnector(String name)
                 throws ICxServerError
    {
        // Same retrieve-wrap-register path as the other getters. An unknown name surfaces as the
        // repository's error number.
        try
        {
            ReposConnector rc = new ReposConnector();
            IdlReposConnector irc;
            irc = new IdlReposConnector(rc.retrieve(name));
            return(IReposConnectorHelper.narrow(OrbObjActivator.registerObject(irc)));
        }
        catch (CorbaActiveObjException cao)
        {
            throw new ICxServerError(cao.getMessage(), 0);
        }
        catch (InterchangeExceptions ie)
        {
            throw new ICxServerError(ie.getMessage(), ie.getExceptionObject().getMsgNumber());
        }
    }

    /*
     * Get all connectors
     */
    public final IReposConnectorEnum IgetAllConnectors()
                    throws ICxServerError
    {
        // Each connector is registered individually, then the list is registered as an enumeration
        // servant.
        try
        {
            Enumeration connectors;
            ReposConnector rc = new ReposConnector();
            connectors = rc.retrieve();
            CxVector cx = new CxVector();
            while (connectors.hasMoreElements())
            {
                IdlReposConnector irc = new IdlReposConnector((ReposConnector)connectors.nextElement());
                cx.addElement(IReposConnectorHelper.narrow(OrbObjActivator.registerObject(irc)));
            }
            return(IReposConnectorEnumHelper.narrow(OrbObjActivator.registerObject(
                   new IdlReposConnectorEnum(cx.elements()))));
        }
        catch (CorbaActiveObjException cao)
        {
            throw new ICxServerError(cao.getMessage(), 0);
        }
        catch (InterchangeExceptions ie)
        {
            throw new ICxServerError(ie.getMessage(), ie.getExceptionObject().getMsgNumber());
        }
    }

    /*
     * Delete the specified connector
     */
    public final void IdeleteConnector(String name) throws ICxServerError
    {
        // Notifies with action 2 only after retrieve and delete both returned.
        try
        {
            ReposConnector rc = new ReposConnector();
            rc = rc.retrieve(name);
            rc.delete();
        }
        catch(InterchangeExceptions ie)
        {
            throw new ICxServerError(ie.getMessage(), ie.getExceptionObject().getMsgNumber());
        }
        notifyObjectChanged(2L, 4L, name);
    }

    public final IReposBlob IcreateReposBlob(String componentType) throws ICwServerException
   {
      // The component type for the notice is read back through the registered reference, and type
      // code 13 is used.
      try
      {
         IReposBlob rb = IReposBlobHelper.narrow(OrbObjActivator.registerObject(new IdlReposBlob(componentType)));
         notifyObjectChanged(0L,
                             13L,
                             ((IReposBlobOperations)rb).IgetComponentType());
         return(rb);
      }
      catch(CorbaActiveObjException cao)
      {
         throw new ICwServerException(cao.getMessage(), 0,
                                      4, 0);
      }
   }

    public final IReposBlob IretrieveReposBlob(String componentType, String id)
                     throws ICwServerException
    {
        // The id is set and Iretrieve runs before registration, so if Iretrieve throws, no servant
        // is ever registered.
        IdlReposBlob idlBlob = new IdlReposBlob(componentType);
        idlBlob.IsetId(id);
        idlBlob.Iretrieve();
        try
        {
            return(IReposBlobHelper.narrow(OrbObjActivator.registerObject(idlBlob)));
        }
        catch(CorbaActiveObjException cao)
        {
            throw new ICwServerException(cao.getMessage(), 0,
                                         4, 0);
        }
    }

    public final IDependencyGeneration IcreateDependencyGeneration()
                     throws ICwServerException
    {
        // Registers a new dependency generation servant on every call.
        IdlDependencyGeneration idlDepGen = new IdlDependencyGeneration();
        try
        {
            return(IDependencyGenerationHelper.narrow(OrbObjActivator.registerObject(idlDepGen)));
        }
        catch(CorbaActiveObjException cao)
        {
            throw new ICwServerException(cao.getMessage(), 0,
                                         4, 0);
        }
    }

    /*
     * Create a new Native map definition
     */
    public final IReposNativeMapDefinition IcreateNativeMapDefinition(
                      NativeMapInstanceAttributes map)
                      throws ICxServerError
    {
        // The name for the notification is read back through the registered reference, after
        // activation succeeds.
        try
        {
            IReposNativeMapDefinition rmd = IReposNativeMapDefinitionHelper.narrow(OrbObjActivator.registerObject(new IdlReposNativeMapDefinition(map)));
            notifyObjectChanged(0L, 6L, ((IReposNativeMapDefinitionOperations)rmd).IgetName());
            return(rmd);
        }
        catch (CorbaActiveObjException cao)
        {
            throw new ICxServerError(cao.getMessage(), 0);
        }
        catch (InterchangeExceptions ie)
        {
            throw new ICxServerError(ie.getMessage(), ie.getExceptionObject().getMsgNumber());
        }
    }

    /*
     * Create an empty map
     */
    public final IReposNativeMapDefinition IcreateEmptyNativeMapDefinition(
                      String name,
                      String srcBusObj)
                      throws ICxServerError
    {
        ReposNativeMapDefinition rmd = null;
        IReposNativeMapDefinition irmd = null;
        try
        {
            // createInstance builds the map from its name and source business object. Registration
            // and the name used in the notice come from the resulting servant.
            rmd = ReposNativeMapDefinition.createInstance(name,srcBusObj);
            irmd = IReposNativeMapDefinitionHelper.narrow(OrbObjActivator.registerObject(new IdlReposNativeMapDefinition(rmd)));
        }
        catch (CorbaActiveObjException cao)
        {
            throw new ICxServerError(cao.getMessage(), 0);
        }
        catch (InterchangeExceptions ie)
        {
            throw new ICxServerError(ie.getMessage(), ie.getExceptionObject().getMsgNumber());
        }
        catch (Exception e)
        {
            CxContext.log.logMsg(e.getMessage());
        }

        notifyObjectChanged(0L, 6L, ((IReposNativeMapDefinitionOperations)irmd).IgetName());
        return(irmd);
    }

    /*
     * Get an existing native map definition
     */
    public final IReposNativeMapDefinition IgetNativeMapDefinition(NativeMapId nativeMapId)
                    throws ICwServerException
    {
        ReposNativeMapDefinition map = null;
        try
        {
            // Looks the map up by both name and version from the id.
            map = ReposNativeMapDefinition.findInstance(nativeMapId.name, nativeMapId.version);
        }
        catch (InterchangeExceptions ie)
        {
            int msgNumber = ie.getExceptionObject().getMsgNumber();

            // As in IgetCollaborationTemplate, repository message 2222 becomes 2102 with level 10,
            // here naming a native map definition; other numbers keep their value with level 4.
            if (msgNumber == 2222)
            {
                    CxExceptionObject ceoError =
                        CxContext.msgs.generateMsg(2102, CxMsgFormat.XRD_ERROR, "", 
                                                " native map definition ", 
                                                nativeMapId.name);
    
                throw new ICwServerException(ceoError.getMsg(), 2102,
                                              10, 0);
            }
            throw new ICwServerException(ie.getMessage(), msgNumber,
                                         4, 0);
        }
        
        IReposNativeMapDefinition irmd = null;
        IdlReposNativeMapDefinition idmd = new IdlReposNativeMapDefinition(map);

        try
        {
            irmd = IReposNativeMapDefinitionHelper.narrow(OrbObjActivator.registerObject(idmd));
        }
        catch (CorbaActiveObjException cao)
        {
            throw new ICwServerException(cao.getMessage(), 0,
                                         4, 0);
        }
        catch (Exception e)
        {
            CxContext.log.logMsg(e.getMessage());
        }

        return(irmd);
    }

    /*
     * Get description of map
     */
    public final NativeMapInstanceAttributes IgetNativeMapDescription(NativeMapId nativeMapId)
     throws ICxServerError
    {
        // A servant built from the id supplies the attributes. An ICwServerException is converted
        // to ICxServerError, keeping only its message and number.
        try
        {
                IdlReposNativeMapDefinition rmd = new IdlReposNativeMapDefinition(nativeMapId);
                return(rmd.IgetInstanceAttributes());
        }
        catch (ICwServerException ice)
        {
            throw new ICxServerError(ice.IerrorMessage, ice.IerrorNumber);
        }
    }

    /*
     * Get list of the definitions of all native maps
     */
    public final NativeMapInstanceAttributes[] IgetNativeMapDescriptions()
        throws ICxServerError
    {
        // The first pass collects every map from retrieveAll. The second builds one attribute
        // struct per map, so the array length equals the number of maps found.
        Vector vector = new Vector();
        Enumeration nativeMaps;
        try
        {
            nativeMaps = ReposNativeMapDefinition.retrieveAll();
        }
        catch ( InterchangeExceptions ie )
        {
            throw new ICxServerError(ie.getMessage(), ie.getExceptionObject().getMsgNumber());
        }

        while(nativeMaps.hasMoreElements())
        {
            vector.addElement( (ReposNativeMapDefinition)nativeMaps.nextElement() );
        }
        int num = vector.size();
        NativeMapInstanceAttributes maps[] = new NativeMapInstanceAttributes[num];
        for( int i = 0; i < num; i++ )
        {
            IdlReposNativeMapDefinition rmd;
            rmd = new IdlReposNativeMapDefinition(
                                      (ReposNativeMapDefinition)vector.elementAt(i));
            maps[i] = rmd.IgetInstanceAttributes();
        }
        return(maps);
    }


    public final void IdeleteNativeMap(NativeMapId nativeMapId)
    throws ICxServerError
    {
       try
       {
          // The delete goes through a servant built from the id. The notice is inside the try, so
          // it follows only a delete that did not throw.
          IdlReposNativeMapDefinition rmd = new IdlReposNativeMapDefinition(nativeMapId);
          rmd.delete();
          notifyObjectChanged(2L, 6L, nativeMapId.name);
       }
       catch(ICwServerException ice)
       {
          throw new ICxServerError(ice.IerrorMessage, ice.IerrorNumber);
       }
    }

    public final IReposMercatorMapDefinition IcreateMercatorMapDefinition
    (MercatorMapInstanceAttributes mercMap) throws ICxServerError
    {
        // Mercator maps are deprecated, so throw an exception
        throw new ICxServerError("Unable to create map. Mercator maps are deprecated.", 0);
    }

    public final IReposMercatorMapDefinition IgetMercatorMapDefinition(String mapName)
    throws ICxServerError
    {
            try
            {
                    // The second constructor argument is true here as in the other Mercator
                    // lookups. The map is registered whether or not it is later found to exist.
                    IdlReposMercatorMapDefinition imd = new IdlReposMercatorMapDefinition(mapName, true);
                    IReposMercatorMapDefinition imer = IReposMercatorMapDefinitionHelper.narrow(OrbObjActivator.registerObject(imd));
                    return(imer);
            }
            catch (CorbaActiveObjException cao)
            {
                throw new ICxServerError(cao.getMessage(), 0);
            }
    }

    public final IReposMercatorMapDefinition IcreateEmptyMercatorMapDefinition(String mapName)
    throws ICxServerError
    {
        // Mercator maps are deprecated, so throw an exception
        throw new ICxServerError("Unable to create map. Mercator maps are deprecated.", 0);
    }

    public final IReposMercatorMapDefinition IgetBaseMercatorMapDefinition()
    throws ICxServerError
    {
        try
        {
            // Always loads the map named "CxBaseMapInfo", the same name that IgetMercBaseMapName
            // returns.
            return(IReposMercatorMapDefinitionHelper.narrow(OrbObjActivator.registerObject(
                                            new IdlReposMercatorMapDefinition(new String("CxBaseMapInfo"), true))));
        }
        catch (CorbaActiveObjException cao)
        {
            throw new ICxServerError(cao.getMessage(), 0);
        }
    }

    public final MercatorMapInstanceAttributes IgetMercatorMapDescription(String mapName)
                                           throws ICxServerError
    {
        // Builds a servant only to read its attributes; nothing is registered.
        IdlReposMercatorMapDefinition immd = new IdlReposMercatorMapDefinition(mapName, true);
        return(immd.IgetInstanceAttributes());
    }

    public final MercatorMapInstanceAttributes[] IgetMercatorMapDescriptions() throws ICxServerError
    {
        // Same two-pass collect-then-convert shape as IgetNativeMapDescriptions, for Mercator
        // maps.
        Vector vector = new Vector();
        Enumeration mercatorMaps;
        ReposMercMap rmm;
        try
        {
            rmm = new ReposMercMap();
            mercatorMaps = rmm.retrieve();
        }
        catch (InterchangeExceptions ie)
        {
            throw new ICxServerError(ie.getMessage(), ie.getExceptionObject().getMsgNumber());
        }
        while(mercatorMaps.hasMoreElements())
        {
            vector.addElement(
                (ReposMercMap)mercatorMaps.nextElement());
        }
        int num = vector.size();
        MercatorMapInstanceAttributes maps[] = new MercatorMapInstanceAttributes[num];
        for (int i = 0; i < num; i++)
        {
            IdlReposMercatorMapDefinition rm;
            rm = new IdlReposMercatorMapDefinition(
                                      (ReposMercMap)vector.elementAt(i));
            maps[i] = rm.IgetInstanceAttributes();
        }
        return(maps);
    }


    public final void IdeleteMercatorMap(String mapName)
    throws ICxServerError
    {
        // Deletes without notifying subscribers, unlike the native map delete.
        try
        {
            ReposMercMap rmd;
            rmd = new ReposMercMap();
            rmd = rmd.retrieve(mapName);
            rmd.delete();
        }
        catch(InterchangeExceptions ie)
        {
            throw new ICxServerError(ie.getMessage(), ie.getExceptionObject().getMsgNumber());
        }
    }

    public String IgetMercBaseMapName()
    {
        return("CxBaseMapInfo");
    }

   /*
    * Create a relationship definition
    */
    public final IReposRelationshipDefinition IcreateEmptyRelationshipDefinition(
                                       RelationshipDefinitionId rdid)
                                       throws ICxServerError
    {
        // Fills only the name and version from the id, with false as the flag in
        // VersionRelatedInformation and null or false for the other attributes. It delegates to
        // IcreateRelationshipDefinition, which sends the create notice.
        return(IcreateRelationshipDefinition(
            new RelationshipDefinitionInstanceAttributes(rdid.name,
                new VersionRelatedInformation(rdid.version,false),
                null,false,false,false,null)
            ));
    }

   /*
    * Create a new Relationship Definition
    */
    public final IReposRelationshipDefinition IcreateRelationshipDefinition(
                 RelationshipDefinitionInstanceAttributes rels)
                 throws ICxServerError
    {
        // Only CORBA failures are caught here; the name for the notice is read back through the
        // registered reference.
        try
        {
            IdlReposRelationshipDefinition rmd = new IdlReposRelationshipDefinition(rels);
            IReposRelationshipDefinition irmd = IReposRelationshipDefinitionHelper.narrow(OrbObjActivator.registerObject(rmd));
            notifyObjectChanged(0L, 7L, ((IReposRelationshipDefinitionOperations)irmd).IgetName());
            return(irmd);
        }
        catch (CorbaActiveObjException cao)
        {
            throw new ICxServerError(cao.getMessage(), 0);
        }
    }

    /*
     * Get relationship definition
     */
    public final IReposRelationshipDefinition IgetRelationshipDefinition(RelationshipDefinitionId rdid)
                    throws ICxServerError
    {
        // Builds the servant from the id and registers it, with no lookup done in this method.
        try
        {
            IdlReposRelationshipDefinition rmd = new IdlReposRelationshipDefinition(rdid);
            IReposRelationshipDefinition irmd = IReposRelationshipDefinitionHelper.narrow(OrbObjActivator.registerObject(rmd));
            return(irmd);
        }
        catch (CorbaActiveObjException cao)
        {
            throw new ICxServerError(cao.getMessage(), 0);
        }

    }

    /*
     * Get description of relationship definition
     */
    public final RelationshipDefinitionInstanceAttributes IgetRelationshipDefinitionDescription
     (RelationshipDefinitionId rdid) throws ICxServerError
    {
        // Reads attributes through an unregistered servant, as IgetMercatorMapDescription does.
        IdlReposRelationshipDefinition rrd = new IdlReposRelationshipDefinition(rdid);
        return(rrd.IgetInstanceAttributes());
    }

    /*
     * Get state of relationship definition
     */
    public final int IgetRelationshipDefinitionState
     (RelationshipDefinitionId rdid) throws ICxServerError
    {
        // Returns the servant's state value unchanged.
        IdlReposRelationshipDefinition rrd = new IdlReposRelationshipDefinition(rdid);
        return(rrd.IgetState());
    }

    /*
     * Get description of all relationship definitions
     */
    public final RelationshipDefinitionInstanceAttributes[] IgetRelationshipDefinitionDescriptions()
    throws ICxServerError
    {
        // Global default definitions are skipped, so the result can be shorter than what retrieve
        // returns. Those defaults are reached through IgetRelationshipDefinitionGlobalDefaults.
        Vector vector = new Vector();
        Enumeration relDefs;
        ReposRelnDefinition rrd;
        try
        {
            rrd = new ReposRelnDefinition();
            relDefs = rrd.retrieve();
        }
        catch(InterchangeExceptions ie)
        {
            throw new ICxServerError(ie.getMessage(), ie.getExceptionObject().getMsgNumber());
        }
        while(relDefs.hasMoreElements())
        {
            ReposRelnDefinition rid = (ReposRelnDefinition)relDefs.nextElement();
        
            if(rid.isGlobalDefault())
                continue;
            
            vector.addElement(rid);
        }
        int num = vector.size();
        RelationshipDefinitionInstanceAttributes rela[] = new RelationshipDefinitionInstanceAttributes[num];
        for( int i = 0; i < num; i++ )
        {
            IdlReposRelationshipDefinition rmd;
            rmd = new IdlReposRelationshipDefinition(
                                      (ReposRelnDefinition)vector.elementAt(i));
            rela[i] = rmd.IgetInstanceAttributes();
        }
        return(rela);
    }

    /*
     * Delete the specified Relationship Definition
     */
    public final void IdeleteRelationshipDefinition(RelationshipDefinitionId rdid)
    throws ICxServerError
    {
        // The notification follows the delete on the servant built from the id and uses the id's
        // name.
        IdlReposRelationshipDefinition rrd = new IdlReposRelationshipDefinition(rdid);
        rrd.delete();
        notifyObjectChanged(2L, 7L, rdid.name); 
    }

    /*
     * Retrieve the global default object
     */
    public final IReposRelationshipDefinitionGlobalDefaults IgetRelationshipDefinitionGlobalDefaults()
    throws ICxServerError
    {
        // Always passes true for canCreate.
        return(IgetExistingRelationshipGlobalDefaults(true));
    }

    public final IReposRelationshipDefinitionGlobalDefaults IgetExistingRelationshipGlobalDefaults(boolean canCreate)
    throws ICxServerError
    {
        try
        {
            // canCreate is passed straight to the servant constructor, which decides what happens
            // when no defaults exist.
            IdlReposRelationshipDefinitionGlobalDefaults rrgd = new IdlReposRelationshipDefinitionGlobalDefaults(canCreate);
            IReposRelationshipDefinitionGlobalDefaults irrgd = IReposRelationshipDefinitionGlobalDefaultsHelper.narrow(OrbObjActivator.registerObject(rrgd));
            return(irrgd);
        }
        catch (CorbaActiveObjException cao)
        {
            throw new ICxServerError(cao.getMessage(), 0);
        }
    }


    /**
     * Columns 0, 1 and 2 of each name row become the name and the two version fields of a
     * CollabId, in that order.
     */
    public final CollabId[] IgetAllCollabTemplateNames() throws ICwServerException
    {
        try
        {
            ReposCollaborationTemplate rt = new ReposCollaborationTemplate();
            CxVector vec = rt.getAllNames();
            int max = vec.size();
            CxVector cx = new CxVector();
                
            for (int i = 0; i < max; i++)
            {
                    CxVector info = (CxVector)vec.elementAt(i);
                    String name = (String)info.elementAt(0);
                    String iver = (String)info.elementAt(1);
                    String sver = (String)info.elementAt(2);
                    cx.addElement(new CollabId(name,iver,sver));
            }
            CollabId idlCollEnum[] = new CollabId[cx.size()];
            cx.copyInto(idlCollEnum);
            return idlCollEnum;
                
        }
        catch (InterchangeExceptions ie)
        {
            throw new ICwServerException(ie.getMessage(), ie.getExceptionObject().getMsgNumber(),
                                         4, 0);   
        }
    }

    public final IReposStringEnum IgetAllCollabTemplateNamesOnly()
    throws ICxServerError
    {
        IReposStringEnum ict = null;
        try
        {
            // Returns only the names, unlike IgetAllCollabTemplateNames, which also returns the
            // version columns.
            Enumeration names = (new ReposCollaborationTemplate()).getAllNamesOnly();
            ict = IReposStringEnumHelper.narrow(OrbObjActivator.registerObject(new IdlReposStringEnum(names)));
        }
        catch (CorbaActiveObjException cao)
        {
            throw new ICxServerError(cao.getMessage(), 0);
        }
        catch (InterchangeExceptions ie)
        {
            throw new ICxServerError(ie.getMessage(), ie.getExceptionObject().getMsgNumber());
        }
        catch (Exception e)
        {
            // Failures that are neither CORBA nor repository errors are also printed to standard
            // error, then reported with message number 0.
            System.err.println(e);
            throw new ICxServerError(e.getMessage(), 0);
        }
        return(ict);
    }

    public final CollabId[] IgetAllCollaborationNames() throws ICwServerException
    {
        try
        {
            ReposCollaboration rc = new ReposCollaboration();
            // Rows use the same three-column layout as template names: name, then the two version
            // fields.
            CxVector nameList = rc.getAllNames();
            int max = nameList.size();
            Vector allNames = new Vector();
                    
            for (int i = 0; i < max; i++)
            {
                CxVector name = (CxVector) nameList.elementAt(i);                 
                String versionName = (String) name.elementAt(0);
                String dbVersion = (String) name.elementAt(1);
                String structVersion = (String) name.elementAt(2);

                allNames.addElement(new CollabId(versionName, dbVersion, structVersion));
            }
            CollabId idlCollEnum[] = new CollabId[allNames.size()];
            allNames.copyInto(idlCollEnum);

            return idlCollEnum;                
        }
        catch (InterchangeExceptions ie)
        {
            throw new ICwServerException(ie.getMessage(), ie.getExceptionObject().getMsgNumber(),
                                         4, 0);   
        }
    }

    public final IReposStringEnum IgetAllCollaborationNamesOnly()
     throws ICxServerError
    {
        IReposStringEnum ict = null;
        try
        {
            // Names only, wrapped in a string enumeration servant.
            ReposCollaboration rt = new ReposCollaboration();
            Enumeration names = rt.getAllNamesOnly();
            ict = IReposStringEnumHelper.narrow(OrbObjActivator.registerObject(new IdlReposStringEnum(names)));
        }
        catch (CorbaActiveObjException cao)
        {
            throw new ICxServerError(cao.getMessage(), 0);
        }
        catch (InterchangeExceptions ie)
        {
            throw new ICxServerError(ie.getMessage(), ie.getExceptionObject().getMsgNumber());
        }
        return(ict);
    }

    public final IReposStringEnum IgetAllConnectorNames()
     throws ICxServerError
    {
        IReposStringEnum ict = null;
        try
        {
            // Connector names come from getAllNames as an Enumeration, not as a vector of rows.
            ReposConnector rt = new ReposConnector();
            Enumeration names = rt.getAllNames();
            ict = IReposStringEnumHelper.narrow(OrbObjActivator.registerObject(new IdlReposStringEnum(names)));
        }
        catch (CorbaActiveObjException cao)
        {
            throw new ICxServerError(cao.getMessage(), 0);
        }
        catch (InterchangeExceptions ie)
        {
            throw new ICxServerError(ie.getMessage(), ie.getExceptionObject().getMsgNumber());
        }
        return(ict);
    }

    public final IReposStringEnum IgetAllBusObjSpecNames()
     throws ICxServerError
    {
        IReposStringEnum ict = null;
        try
        {
            // Same shape as IgetAllConnectorNames, for business object specs.
            ReposBusObjSpecification rt = new ReposBusObjSpecification();
            Enumeration names = rt.getAllNames();
            ict = IReposStringEnumHelper.narrow(OrbObjActivator.registerObject(
                                         new IdlReposStringEnum(names)));
        }
        catch (CorbaActiveObjException cao)
        {
            throw new ICxServerError(cao.getMessage(), 0);
        }
        catch (InterchangeExceptions ie)
        {
            throw new ICxServerError(ie.getMessage(), ie.getExceptionObject().getMsgNumber());
        }
        return(ict);
    }

    public final String[] IgetAllMercatorMapNames()
     throws ICxServerError
    {
        // Copies each name into a String array sized to the vector.
        ReposMercMap rmm = new ReposMercMap();
        try
        {
            CxVector mapNames = rmm.getAllNames();
            String names[] = new String[mapNames.size()];

            for (int i = 0; i < mapNames.size(); i++)
            {
                names[i] = (String) mapNames.elementAt(i);
            }
            return names;
        }
        catch (RepositoryException re)
        {
            throw new ICxServerError(re.getMessage(), re.getExceptionObject().getMsgNumber());
        }
    }

    public final String[] IgetConnsThatSupportSpec(String busobjName) throws ICxServerError
    {
        CxVector vec = null;
        String langs[] = null;

        try
        {
            // Each element of the returned vector is a connector name; they are copied in order
            // into a String array of the same size.
            vec = new ReposConnector().getAllConnsForBusObj(busobjName);
            langs = new String[vec.size()];
            Enumeration list = vec.elements();
            int index = 0;
                
            while (list.hasMoreElements())
            {
                String curLang = (String)list.nextElement();
                langs[index++] = curLang;
            }
        }
        catch (RepositoryException re)
        {
            throw new ICxServerError(re.getMessage(), re.getExceptionObject().getMsgNumber());
        }
        return langs;
    }

    public final String[] IgetCollabsThatSupportSpec(String busobjName) throws ICxServerError
    {
        Vector vec = null;
        String langs[] = null;
                
        try
        {
            // Same copy as IgetConnsThatSupportSpec, over the collaboration names that
            // getAllCollabsForBusObj returns.
            vec = new ReposCollaboration().getAllCollabsForBusObj(busobjName);
            langs = new String[vec.size()];
            Enumeration list = vec.elements();
            int index = 0;
                
            while (list.hasMoreElements())
            {
                String curLang = (String)list.nextElement();
                langs[index++] = curLang;
            }
        }
        catch (RepositoryException re)
        {
            throw new ICxServerError(re.getMessage(), re.getExceptionObject().getMsgNumber());
        }
        return langs;
    }

    public final CollabAndPortForSpec[] IgetCollabsAndPortsForSpec(String busobjName)
         throws ICxServerError
    {
        CxVector[] vec = new CxVector[2];
        CollabAndPortForSpec langs[] = null;
        try
        {
            // The call returns two vectors, names at index 0 and ports at index 1, and they are
            // paired by position. The array is sized from the names and the loop stops at the
            // shorter vector, so if there are fewer ports the trailing slots stay null.
            vec = new ReposCollaboration().getAllCollabsAndPortsForBusObj(busobjName);
            langs = new CollabAndPortForSpec[vec[0].size()];
            Enumeration names = vec[0].elements();
            Enumeration ports = vec[1].elements();
            int index = 0;
                
            while (names.hasMoreElements() && ports.hasMoreElements())
            {
                String name = (String)names.nextElement();
                String port = (String)ports.nextElement();
                langs[index++] = new CollabAndPortForSpec(name, port);
            }
        }
        catch (RepositoryException re)
        {
            throw new ICxServerError(re.getMessage(), re.getExceptionObject().getMsgNumber());
        }
        return langs;
    }

    public IPersistentScheduler IgetJobScheduler() throws ICwServerException
    {
        // Registers a new scheduler servant on every call.
        IdlPersistentScheduler ips = new IdlPersistentScheduler();
        try
        {
            return IPersistentSchedulerHelper.narrow(OrbObjActivator.registerObject(ips));
        }
        catch (CorbaActiveObjException cao)
        {
            throw new ICwServerException(cao.getMessage(), 0,
                                         4, 0);
        }
    }

    /*
     * Get the ids of all native maps
     */
    public final NativeMapId[] IgetAllNativeMapNames() throws ICxServerError
    {
        try
        {
            // Rows hold name and two version fields in columns 0 to 2, which become the three
            // NativeMapId fields.
            CxVector vec = ReposNativeMapDefinition.getAllNames();
            int max = vec.size();
            CxVector cx = new CxVector();
                
            for (int i = 0; i < max; i++)
            {
                CxVector info = (CxVector)vec.elementAt(i);
                String name = (String)info.elementAt(0);
                String iver = (String)info.elementAt(1);
                String sver = (String)info.elementAt(2);
                cx.addElement(new NativeMapId(name,iver,sver));
            }
            NativeMapId idlMapEnum[] = new NativeMapId[cx.size()];
            cx.copyInto(idlMapEnum);
            return idlMapEnum;
                
        }
        catch (InterchangeExceptions ie)
        {
            throw new ICxServerError(ie.getMessage(), ie.getExceptionObject().getMsgNumber());   
        }
    }

    /*
     * Get the ids of all native maps with their status
     */
    public final NativeMapWithState[] IgetAllNativeMapsWithState() throws ICxServerError
    {
         try
         {
            Vector cx = new Vector();
            Engine thisEngine = EngineGlobals.getEngine();
            Enumeration maps = ReposNativeMapDefinition.retrieveAll();
             
            while (maps.hasMoreElements())
            {
                ReposNativeMapDefinition rnmd = (ReposNativeMapDefinition)maps.nextElement();
                int state;
                CxExceptionObject ceoifo = null;

                // Status 4 maps are checked by loading them through the engine with 2 as the
                // second argument. A load failure sets the status to 6 and writes it back to the
                // repository. Status 6 gets message 16028. Any other status keeps its value and
                // gets 16029.
                state = rnmd.getStatus();

                switch (state)
                {
                    default:
                        // Just leave the state
                        ceoifo = CxContext.msgs.generateMsg(16029, CxMsgFormat.XRD_INFO, rnmd.getEntityName());
                        break;
                     case 4:
                         // validate the map and mark it invalid if that fails
                         try
                         {
                             thisEngine.getMap(rnmd.getEntityName(), 2);
                         }
                         catch(InterchangeExceptions ie)
                         {
                             ceoifo = CxContext.msgs.generateMsg(16028, CxMsgFormat.XRD_INFO, rnmd.getEntityName());
                             state = 6;
                             rnmd.setStatus(state);
                             rnmd.write();
                         }
                         ceoifo = CxContext.msgs.generateMsg(16027, CxMsgFormat.XRD_INFO, rnmd.getEntityName());
                         break;
                     case 6:
                         ceoifo = CxContext.msgs.generateMsg(16028, CxMsgFormat.XRD_INFO, rnmd.getEntityName());
                         break;
                         
                }
                // The id uses the entity name, the entity version and the structure version, all
                // as text.
                NativeMapId idlMapEnum = new NativeMapId(rnmd.getEntityName(),
                                                            rnmd.getEntityVersion().toString(),
                                                            rnmd.getStructureVersion().toString());
                // Each entry pairs the id with the state value after any rewrite, and with the
                // text of the message chosen above.
                cx.addElement(new NativeMapWithState(idlMapEnum,
                                                        state,
                                                        ceoifo.getMsg()));
            }
            NativeMapWithState idlMapStateEnum[] = new NativeMapWithState[cx.size()];
            cx.copyInto(idlMapStateEnum);
            return idlMapStateEnum;
         }
         catch (InterchangeExceptions ie)
         {
            throw new ICxServerError(ie.getMessage(), ie.getExceptionObject().getMsgNumber());   
         }
        
    }

    /*
     * Get related map names for Bo
     */
    public final NativeMapId[] IgetRelatedMapNames(String busObjName, int depth) throws ICxServerError
    {
        try
        {
            ReposNativeMapDefinition mapToMatch;
            // Finds the map named after the business object, at the version that
            // IgetRepositoryVersion reports. Every native map is then compared to it, down to the
            // given depth.
            mapToMatch = ReposNativeMapDefinition.findInstance(busObjName,
                                                                  IgetRepositoryVersion());
            Enumeration nativeMaps = ReposNativeMapDefinition.retrieveAll();
            CxVector cx = new CxVector();
            while (nativeMaps.hasMoreElements())
            {
                ReposNativeMapDefinition pmd = (ReposNativeMapDefinition)nativeMaps.nextElement();
                if (ReposNativeMapDefinition.compareSrcDestBOs(mapToMatch,pmd,depth))
                {
                    // Related ids carry a null structure version, unlike the ids from
                    // IgetAllNativeMapNames.
                    cx.addElement(new NativeMapId(pmd.getEntityName(),
                                                  pmd.getEntityVersion().toString(),
                                                  (String)null));
                }
            }
            NativeMapId related[] = new NativeMapId[cx.size()];
            cx.copyInto(related);
            return related;
        }
        catch (InterchangeExceptions ie)
        {
            throw new ICxServerError(ie.getMessage(), ie.getExceptionObject().getMsgNumber());
        }
        catch (Exception e)
        {
            // Failures other than repository errors are reported as the full exception string from
            // CxLogging, with number 0.
            throw new ICxServerError(CxLogging.getExceptionString(e), 0);
        }
    }


    /*
     * Get the descriptions of all collaborations
     */
    public final CollaborationDetailedDescription[] IgetAllCollaborationDescriptions()
         throws ICxServerError
    {
        try
        {
            CxVector cx = new CxVector();
            Enumeration colls = new ReposCollaboration().retrieve();
            // The domain state manager supplies the run-time status, which the repository entity
            // does not hold.
            DomainStateManager started = CxContext.domainStateManager;

            while(colls.hasMoreElements())
            {
                ReposCollaboration rc = (ReposCollaboration)colls.nextElement();
                CollaborationDetailedDescription cd = new CollaborationDetailedDescription();
                cd.name = rc.getEntityName();
                cd.version = rc.getEntityVersion().toString();
                cd.description = rc.getDescription();
                cd.installDate = rc.getInstallDate();
                cd.creationTime = rc.getCreationTime();
                cd.lastModified = rc.getLastModified();
                cd.startExecutiionTime = rc.getStartExecutionTime();
                cd.endExecutionTime = rc.getEndExecutionTime();
                cd.recurrenceFactor = rc.getRecurrenceFactor();
                cd.maxTranLevel = rc.getMaxTranLevel();
                cd.isDelTransaction = rc.getIsDelegatedTransaction();
                cd.packageName = rc.getPackageName();
                cd.parent = rc.getParent();
                cd.parentVersion = rc.getParentVersion();
                cd.fromTemplate = rc.getFromTemplate();
                cd.traceLevel = rc.getTraceLevel();
                cd.messageRecipient = rc.getMessageRecipient();

                // The member is looked up by name and version, with 1 as the third argument.
                DomainMember dm = started.getMember(cd.name, cd.version,
                                                    1);

                if (dm != null)
                {
                    cd.status = dm.getMemberStatus().status;
                    cd.statusMessage = dm.getMemberStatus().cause.getMsg();
                }
                else
                {
                    // A collaboration the domain manager does not know is reported with status 11
                    // and the text "Unknown".
                    cd.status = 11;
                    cd.statusMessage = "Unknown";
                }

                cx.addElement(cd);
            }

            CollaborationDetailedDescription idlCollDesc[] = new
                CollaborationDetailedDescription[cx.size()];

            cx.copyInto(idlCollDesc);
            return idlCollDesc;
        }
        catch (InterchangeExceptions ie)
        {
            throw new ICxServerError(ie.getMessage(), ie.getExceptionObject().getMsgNumber());
        }
    }

    public final String IgetModelVersion()
    {
        // The model's current version number, returned as decimal text.
        return(Integer.toString(ModelElement.getCurrentVersion()));
    }

    public final ITranslator IgetTranslator() throws ICxServerError
    {
        // Returns null on every call.
        return(null);
    }
    
    public final IReposBenchmark IgetBenchmark()
        throws ICwServerException
    {
        // Registers a new benchmark servant on every call.
        IdlReposBenchmark irb = new IdlReposBenchmark();
        try
        {
            return IReposBenchmarkHelper.narrow(OrbObjActivator.registerObject(irb));
        }
        catch (CorbaActiveObjException cao)
        {
            throw new ICwServerException(cao.getMessage(), 0,
                                         4, 0);
        }
    }

    /*
     * Project methods
     */
    public final IReposProject IgetProject(String name)
                    throws ICwServerException
    {
        // retrieveIt loads the named project before registration, so an unknown name fails with
        // the repository's number at level 4 and nothing is registered.
        ReposProject reposProject = new ReposProject(name);
        try
        {
            reposProject.retrieveIt();
            return(IReposProjectHelper.narrow(OrbObjActivator.registerObject(new IdlReposProject(reposProject))));
        } catch (CorbaActiveObjException cao) {
            throw new ICwServerException(cao.getMessage(), 0,
                                         4, 0);
        } catch (InterchangeExceptions ie) {
            int msgNumber = ie.getExceptionObject().getMsgNumber();

            throw new ICwServerException(ie.getMessage(), msgNumber,
                                         4, 0 );
        }
    }

    public final IReposProject IcreateProject(String name)
                    throws ICwServerException
    {
        try
        {
            // The project is registered and announced with action 0, with no check that the name
            // is free; only CORBA failures are caught.
            ReposProject reposProject = new ReposProject(name);
            IReposProject iReposProject = IReposProjectHelper.narrow(OrbObjActivator.registerObject(new IdlReposProject(reposProject)));
            notifyObjectChanged(0L, 11L, name);
            return(iReposProject);
        } catch (CorbaActiveObjException cao) {
            throw new ICwServerException(cao.getMessage(), 0,
                                         4, 0);
        }
    }

    public final void IdeleteProject(String name)
                      throws ICwServerException
    {
        // Loads the project, then deletes it. The notice is outside the try, so it follows only a
        // delete that did not throw.
        ReposProject reposProject = new ReposProject(name);
        try
        {
            reposProject.retrieveIt();
            reposProject.delete();
        }
        catch (InterchangeExceptions ie)
        {
            int msgNumber = ie.getExceptionObject().getMsgNumber();

            throw new ICwServerException(ie.getMessage(), msgNumber,
                                         4, 0);
        }
        notifyObjectChanged(2L, 11L, name);
    }

    public final String[] IgetAllProjectNames()
                          throws ICwServerException
    {
        ReposProject reposProject = new ReposProject();
        try
        {
            // Copies each name from the vector into a String array of the same size.
            CxVector projectNames = reposProject.getAllNames();
            String names[] = new String[projectNames.size()];
            for (int i = 0; i < projectNames.size(); i++)
                names[i] = (String)projectNames.elementAt(i);
            return(names);
        }
        catch (InterchangeExceptions ie)
        {
            int msgNumber = ie.getExceptionObject().getMsgNumber();

            throw new ICwServerException(ie.getMessage(), msgNumber,
                                         4, 0);
        }
    }

    public final IReposProjectsEnum IgetAllProjects()
                      throws ICwServerException
    {
        try
        {
            Enumeration projects = new ReposProject().retrieve();
            Vector vec = new Vector();

            while (projects.hasMoreElements())
            {
                IdlReposProject irp = new IdlReposProject((ReposProject)projects.nextElement());
                IReposProject ip = null;
                try
                {
                    ip = IReposProjectHelper.narrow(OrbObjActivator.registerObject(irp));
                } catch (CorbaActiveObjException cao) {
                    // A registration failure on any one project aborts the whole listing.
                    throw new ICwServerException(cao.getMessage(), 0,
                                                 4, 0);
                }
                vec.addElement(ip);
            }
            return(IReposProjectsEnumHelper.narrow(OrbObjActivator.registerObject(
                   new IdlReposProjectsEnum(vec.elements()))));
        }
        catch (InterchangeExceptions ie)
        {
            int msgNumber = ie.getExceptionObject().getMsgNumber();

            throw new ICwServerException(ie.getMessage(), msgNumber,
                                         4, 0);
        }
    }

    final public IReposResource IgetResource (String resourceName,
                                              String resourceVersion,
                                              String resourceStructureVersion)
        throws ICwServerException
    {
        IReposResource irres       = null;
        IdlReposResource idlresSrv = null;
        ReposResource     resSrv   = null;

        try
        {
            // The resource is identified by name, version and structure version, and its value is
            // loaded before a servant is made.
            resSrv =  new ReposResource(resourceName,
                                        resourceVersion,
                                        resourceStructureVersion);

            resSrv.retrieveValue();
            idlresSrv = new IdlReposResource (resSrv);
            // Activates the servant directly on the root POA rather than through OrbObjActivator.
            // The POA exceptions this can raise are reported with level 0.
            irres = IReposResourceHelper.narrow((
                        CxCorbaConfig.getRootPOA().
                        servant_to_reference(idlresSrv)));
        }
        catch (InterchangeExceptions ie)
        {
            throw (new ICwServerException (ie.getMessage(),
                                           ie.getExceptionObject().getMsgNumber(),
                                           4,
                                           0));
        }
        catch (WrongPolicy wp)
        {
            throw (new ICwServerException (wp.getMessage(), 0,
                                           0, 0));
        }
        catch (ServantNotActive sna)
        {
            throw (new ICwServerException (sna.getMessage(), 0,
                                           0, 0));
        }

        return (irres);

    }

    /**
     * getRuntimeEntityConfig
     *    Queries the runtime entity configuration described by the given XML.
     */
    public final String IgetRuntimeEntityConfig(String configXML)
        throws ICwServerException
    {
        // The caller's XML carries a namespace, so the private helper parses and writes it in
        // namespace mode.
        return getRuntimeEntityConfig(configXML, true);  
    }
            
    public final String IgetReposCopyRuntimeEntityConfig(String reposName, boolean encrypt)
        throws ICwServerException
    {
        // Parses and writes without namespaces. When encrypt is true, the XML is compressed under
        // the entry name "RuntimeEntity" and Base64-encoded, with true as the encoder's second
        // argument.
        String result = getRuntimeEntityConfig(reposName, false);
        
        if (encrypt) {
            try {
                result = Base64.encode(
                    ZipIO.compressData(
                        "RuntimeEntity", 
                        result.getBytes("UTF8")), true);
            } catch (IOException e) {
                // handleException always throws, so an IOException never returns the unencoded
                // text.
                handleException(e);                
            }
        }
        
        return result;
    }
    
    /**
     * Parses the query, asks the connection pool manager for the cache contents, and serializes
     * the result in the same namespace mode as the input, so what comes out matches what went in.
     */
    private final String getRuntimeEntityConfig(String configXML, boolean callerContainsNamespace) 
        throws ICwServerException 
    {
        try
        {
            CwDBConnectionCacheQuery query = new CwDBConnectionCacheQuery();
            StringReader reader = new StringReader(configXML);
    
            // deserialized depending upon existence of Namespace    
            if (callerContainsNamespace) {
                query.deserialize(reader);
            } else {
                // Called from IgetReposCopyRuntimeEntityConfig
                query.deserializeNoNamespace(reader);
            }
    
            DocHandlerBase result = 
                ReposDBConnectionPoolManager.getInstance().queryConnectionCache(query);
    
            // done...serialize and return
            
            StringWriter writer = new StringWriter();
                
            // serialize depending upon existence of Namespace
            if (callerContainsNamespace) {
                result.serialize(writer);
            } else {
                // Called from IgetReposCopyRuntimeEntityConfig
                result.serializeNoNamespace(writer);
            }
    
            return writer.toString();
        }
        catch (Exception e)
        {
            handleException(e);
            return null;
        }
    }
    
    /**
     * setRuntimeEntityConfig
     *    Updates the connection cache of the named runtime database.
     */
    public final void IsetRuntimeEntityConfig(String runtimeDBName, 
                                                   String config)
        throws ICwServerException
    {
        // The configuration XML carries a namespace, so it is parsed in namespace mode.
        setRuntimeEntityConfig(runtimeDBName, new StringReader(config), true);
    }

    public final void IsetReposCopyRuntimeEntityConfig(String reposName, 
                                                       String connXML, 
                                                       boolean encrypt)
        throws ICwServerException
    {
        try {
            // RepositoryEntity.getReposInputStream receives the XML and the encrypt flag and
            // supplies the stream that is parsed without namespaces.
            setRuntimeEntityConfig(reposName, 
                                   new InputStreamReader(
                                       RepositoryEntity.getReposInputStream(
                                           connXML, encrypt)),
                                   false);
        } catch (Exception e) {
            handleException(e);
        }
    }
    
    /**
     * Builds a new connection cache from the reader and hands it to the pool manager under the
     * given runtime database name. Any failure goes through handleException.
     */
    private final void setRuntimeEntityConfig(String runtimeDBName, 
                                              Reader config, 
                                              boolean configHasNamespace)
        throws ICwServerException
    {
        try
        {
            CwDBConnectionCache newCache = new CwDBConnectionCache();

            // deserialize...depending upon existence of Namespace
            if (configHasNamespace) {
                newCache.deserialize(config);
            } else {
                // Called from IsetReposCopyRuntimeEntityConfig
                newCache.deserializeNoNamespace(config);
            }
    
            ReposDBConnectionPoolManager.getInstance().updateConnectionCache(runtimeDBName, newCache);
        }
        catch (Exception e)
        {
            handleException(e);
        }
    }

   /**
    * Turns any exception into an ICwServerException, and every branch throws. One already of that
    * type is rethrown as is. Repository errors are logged, and 2222 becomes 2102 with level 10. A
    * SAX error wrapping another exception is unwrapped and mapped again; otherwise it becomes
    * message 36000. Anything else gets number 0 and level 4.
    */
   private void handleException(Exception e) 
   throws ICwServerException
   {
        if (e instanceof ICwServerException) {
            throw (ICwServerException) e;
        } else if (e instanceof InterchangeExceptions) {
            CxContext.log.logMsg(e.toString());
            InterchangeExceptions ie = (InterchangeExceptions) e;
            CxExceptionObject ceo = ie.getExceptionObject();

            if (ceo.getMsgNumber() == 2222)
            {
                    // The original message text is kept while the number becomes 2102.
                    throw new ICwServerException(ie.getMessage(), 2102,
                                                 10, 0);
            }
                    
            // Message types other than 1, 5 and 7 leave the level at 3. For example, type 5 gives
            // level 1 and type 7 gives level 4.
            int messageLevel = 3;

            switch (ceo.getMsgType()) {
                case 1:
                    messageLevel = 2;
                    break;
                case 5:
                    messageLevel = 1;
                    break;
                case 7:
                    messageLevel = 4;
                    break;
            }
            throw new ICwServerException(ie.getMessage(),
                                         ie.getExceptionObject().getMsgNumber(),
                                         messageLevel, 0);
        } else if (e instanceof SAXException) {
           SAXException se = (SAXException) e;
           Exception nestedException = se.getException();
           if (nestedException != null)
           {
               // Recursing lets a repository error wrapped by the XML parser keep its own number
               // and level.
               handleException(nestedException);
           }
           else
           {
               CxExceptionObject sysException = CxContext.msgs.generateMsg(36000, CxMsgFormat.XRD_ERROR, se.getMessage());
               CxContext.log.logMsg(sysException.getMsg());
               throw new ICwServerException(sysException.getMsg(), 
                                            36000,
                                            4, 0);
           } 
              
        } else {
            CxContext.log.logMsg(e.getMessage());
            throw new ICwServerException(e.getMessage(), 0,
                                         4, 0);
        }
    }

}
