/*
 * Exposes a BusObjManager to CORBA clients by forwarding each I-prefixed call to the manager or to
 * its ControllerEndConfig. Internal exceptions become IDL exceptions: ICxServerError,
 * ICwServerException or INoRuntimeUpdateException. Getters that return IDL objects wrap the
 * manager's data in an Idl servant, register it with OrbObjActivator and narrow the reference; if
 * registration fails the error is logged and null is returned. IupdateResources writes new
 * resources to the config and, when an agent is connected, also sends them to the agent proxy as
 * serialized bytes.
 */
package Connector;

import PrineVel.Connectors.ConnStatus;
import PrineVel.CxContext;
import PrineVel.EngineGlobals;
import PrineVel.EventSequencing.IdlInstanceQueueEnumeration;
import PrineVel.EventSequencing.InstanceQueue;
import PrineVel.Exceptions.CorbaActiveObjException;
import PrineVel.Exceptions.InterchangeExceptions;
import PrineVel.Exceptions.NoRuntimeUpdateException;
import PrineVel.Exceptions.RepositoryException;
import PrineVel.Messaging.ClientProxy;
import PrineVel.Messaging.CwProperty;
import PrineVel.Messaging.ServerTransportManager;
import PrineVel.ResourceManagement.ResourceAllocationInfo;
import PrineVel.ResourceManagement.ResourceInfo;
import PrineVel.CxMsgFormat;

import PrideTia.ConnectorPropsDef;
import PrideTia.IConnBOStatistics;
import PrideTia.IConnBOStatisticsHelper;
import PrideTia.IConnControllerApplicationSession;
import PrideTia.IConnControllerApplicationSessionHelper;
import PrideTia.IConnStatistics;
import PrideTia.IConnStatisticsHelper;
import PrideTia.IConnStatus;
import PrideTia.IConnStatusHelper;
import PrideTia.IConnectorAgent;
import PrideTia.IConnectorAgentHelper;
import PrideTia.IConnectorPOA;
import PrideTia.ICwServerException;
import PrideTia.ICxServerError;
import PrideTia.IInstanceQueueEnumeration;
import PrideTia.IInstanceQueueEnumerationHelper;
import PrideTia.INoRuntimeUpdateException;
import PrideTia.IResource;

import Server.OrbObjActivator;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

/**
 * This class is a wrapper for the BusObjMgr that exposes the subset of
 * BO_Manager methods CORBA clients are allowed to invoke.
 */
public class IdlBusObjManager extends IConnectorPOA {

  private static final String copyright = "(C) Copyright Example Corporation 1997, 2003.";

  /**
   * Every operation delegates to this manager; only setTheBusObjMgr replaces it after
   * construction.
   */
  private BusObjManager theBusObjMgr;
  /**
   * Cached from the manager in initialise. IgetProperty, IdeleteProperty, IgetAllProperties and
   * IgetAllResources read this copy, while IsetPropertyValueAndType and IupdateResources fetch the
   * manager's config again; setTheBusObjMgr leaves this field unchanged.
   */
  private ControllerEndConfig config = null;

  /**
   * standard constructor
   */
  public IdlBusObjManager (BusObjManager bom) {
    initialise( bom ); 
  } // IdlBusObjManager

  /**
   * Creates the wrapper for the named server object.
   *
   * @param name the name of the server object.
   */
  public IdlBusObjManager (String name) throws ICxServerError {

    BusObjManager bom= null;

    try {
      // Looks the manager up by name through the engine; a failed lookup is rethrown as
      // ICxServerError with the same message, so no wrapper is built.
      bom = (BusObjManager) EngineGlobals.getEngine().getInterchangeObject(name);
    } catch (InterchangeExceptions ex) {
      throw new ICxServerError (ex.getMessage (), 0);
    }

    initialise( bom );
  } // IdlBusObjManager

  /**
   * performs constructor initialization...including setting the BOM.
   *
   * @param bom
   */
  private void initialise( BusObjManager bom ) {
    this.theBusObjMgr = bom;
    // The cast requires the manager's config to be a ControllerEndConfig; any other type makes
    // construction throw ClassCastException.
    this.config = (ControllerEndConfig)theBusObjMgr.getConfig();
  } // initialise

  public void Iactivate () {
    theBusObjMgr.activate ();
  } // activate

  public void Ideactivate () {
    theBusObjMgr.deactivate ();
  } // deactivate

  public boolean IreadyToStop () {
    return theBusObjMgr.readyToStop ();
  } // readyToStop

  public void IrefreshConnector () throws ICxServerError {
    try {
      theBusObjMgr.refresh ();
    } catch (InterchangeExceptions ex) {
      // The refresh failure is logged on the server first and then sent to the client as
      // ICxServerError.
      CxContext.log.logMsg (ex.getMessage ());
      throw new ICxServerError (ex.getMessage (), 0);
    }
  } // refresh

  public IInstanceQueueEnumeration IgetInstanceQueueEnum () {
    // Every getter that returns an IDL object follows the same pattern: wrap the internal object
    // in its Idl servant, register it with OrbObjActivator, then narrow the reference. On
    // CorbaActiveObjException the message is only logged and the caller receives null.
    InstanceQueue iq = theBusObjMgr.getInstanceQueue ();
    IdlInstanceQueueEnumeration iIq = new IdlInstanceQueueEnumeration (
       iq.enumSDQueues () );
    IInstanceQueueEnumeration iQIntf = null;
    try {
      iQIntf = IInstanceQueueEnumerationHelper.narrow (OrbObjActivator.registerObject (iIq));
    } catch (CorbaActiveObjException ex) {
      CxContext.log.logMsg (ex.getMessage ());
    }
    return iQIntf;
  } // getInstanceQueueEnum

  public IConnectorAgent IgetConnectorAgent () {
    // A new agent servant over the same manager is created and registered on every call.
    IdlConnectorAgent iCa = new IdlConnectorAgent (theBusObjMgr);
    IConnectorAgent caIntf = null;
    try {
      caIntf = IConnectorAgentHelper.narrow (OrbObjActivator.registerObject (iCa));
    } catch (CorbaActiveObjException ex) {
      CxContext.log.logMsg (ex.getMessage ());
    }
    return caIntf;
  } // getConnectorAgent

  public IConnStatus IgetStatus () {
    ConnStatus stat = theBusObjMgr.getStatus ();
    IdlConnStatus iStat = new IdlConnStatus (stat);
    IConnStatus statIntf = null;
    try {
      statIntf = IConnStatusHelper.narrow (OrbObjActivator.registerObject (iStat));
    } catch (CorbaActiveObjException ex) {
      CxContext.log.logMsg (ex.getMessage ());
    }
    return statIntf;
  } // getStatus

  public IConnStatistics IgetStatistics () {
    ConnStatistics stats = theBusObjMgr.getStatistics ();
    IdlConnStatistics iStats = new IdlConnStatistics (stats);
    IConnStatistics statsIntf = null;
    try {
      statsIntf = IConnStatisticsHelper.narrow (OrbObjActivator.registerObject (iStats));
    } catch (CorbaActiveObjException ex) {
      CxContext.log.logMsg (ex.getMessage ());
    }
    return statsIntf;
  } // getStatistics

  public IConnBOStatistics IgetBOStatistics (String name, String version) {
    // Name and version go to the manager unchanged, and whatever it returns is wrapped as is.
    ConnBOStatistics boStats = theBusObjMgr.getBOStatistics (name, version);
    IdlConnBOStatistics iBOStats = new IdlConnBOStatistics (boStats);
    IConnBOStatistics BOstatsIntf = null;
    try {
      BOstatsIntf = IConnBOStatisticsHelper.narrow (OrbObjActivator.registerObject (iBOStats));
    } catch (CorbaActiveObjException ex) {
      CxContext.log.logMsg (ex.getMessage ());
    }
    return BOstatsIntf;
  } // getBOStatistics

  public void IsetPropertyValueAndType (String propName, String propValue, int propType) throws INoRuntimeUpdateException, ICxServerError {
    ControllerEndConfig config = (ControllerEndConfig)theBusObjMgr.getConfig();
    try {
      // NoRuntimeUpdateException is mapped to the IDL INoRuntimeUpdateException; any other
      // exception becomes ICxServerError carrying its message.
      config.updateConfigProperty (propName, propValue, propType);
    } catch (NoRuntimeUpdateException ex) {
      throw new INoRuntimeUpdateException (ex.getMessage (), 0);
    } catch (Exception ex) {
      if ( !(ex instanceof NoRuntimeUpdateException) ) {
        throw new ICxServerError (ex.getMessage (), 0);
      }
    }
  } // setPropertyValueAndType

  public void IsetProperty (String propName,
                            String propValue) throws INoRuntimeUpdateException, ICxServerError {
    // Delegates with a fixed type code of 5, so a client that needs another type must call
    // IsetPropertyValueAndType directly.
    IsetPropertyValueAndType (propName, propValue, 5);
  } // setProperty

  public String IgetProperty (String propName) throws ICxServerError {
    try {
      // Reads from the cached config; any exception, runtime ones included, reaches the client as
      // ICxServerError.
      return config.getProperty (propName);
    } catch (Exception ex) {
        throw new ICxServerError (ex.getMessage (), 0);
    }
  } // getProperty

  public void IdeleteProperty (String name) throws ICxServerError {
    try {
      config.deleteProperty (name);
    } catch (Exception ex) {
      throw new ICxServerError (ex.getMessage (), 0);
    }
  } // deleteProperty

  public ConnectorPropsDef [] IgetAllProperties(boolean getFromRepos) 
       throws ICxServerError {
       ConnectorPropsDef props[] = null;
       CwProperty cwProps[] = null;
       boolean getFromConfig = false;

    try {
      cwProps = config.getAllProperties(getFromConfig);
      int len = cwProps.length;
      props = new ConnectorPropsDef[len];
      // Copies each CwProperty's name, value and type into a ConnectorPropsDef at the same index,
      // so the result keeps the config's length and order.
      for ( int i=0; i < len; i++ )  {
          props[i] = new ConnectorPropsDef(cwProps[i].name, cwProps[i].value, cwProps[i].type);
      }
    }
    catch (Exception ex) {
      // For InterchangeExceptions only the message is sent. Other exceptions use toString, which
      // includes the class name, so a NullPointerException without a message still yields a
      // readable string instead of null.
      if ( ex instanceof InterchangeExceptions )
           throw new ICxServerError (ex.getMessage(), 0);
      else throw new ICxServerError (ex.toString(), 0);
    }
    return props;    
  }

  public BusObjManager getTheBusObjMgr () {
    return theBusObjMgr;
  } // getTheBusObjMgr

  /**
   * accessor method
   *
   * @param theBusObjMgr
   */
  public void setTheBusObjMgr (BusObjManager theBusObjMgr) {
    this.theBusObjMgr = theBusObjMgr;
  } // setTheBusObjMgr

  public IConnControllerApplicationSession IgetApplicationSession () {

      // Each call creates and registers a new session servant bound to the manager's test
      // collaboration.
      IdlConnControllerApplicationSession iCas = new IdlConnControllerApplicationSession (theBusObjMgr);
      IConnControllerApplicationSession cas = null;
      try {
        cas = IConnControllerApplicationSessionHelper.narrow (OrbObjActivator.registerObject (iCas));
      } catch (CorbaActiveObjException ex) {
        CxContext.log.logMsg (ex.getMessage ());
      }
    return cas;
  }

  /**
   * Method IStart
   *
   * @exception PrideTia.ICwServerException
   */
  public void IStart ()throws ICwServerException {
    try {
        // Generated message 14306, built with the manager's name, is passed to activate. On
        // InterchangeExceptions the message number and type from its exception object are copied
        // into the ICwServerException.
        theBusObjMgr.activate(CxContext.msgs.generateMsg(14306, CxMsgFormat.XRD_INFO, theBusObjMgr.getName()));
    } catch ( InterchangeExceptions ie ) {
        throw new ICwServerException( ie.getMessage(), ie.getExceptionObject().getMsgNumber(), ie.getExceptionObject().getMsgType(), 
                                      4 );
    }
  } 

  /**
   * Method IStop
   *
   * @exception PrideTia.ICwServerException
   */
  public void IStop ()throws ICwServerException {
    try {
        // Works the same way as IStart, but calls deactivate with message 14307.
        theBusObjMgr.deactivate(CxContext.msgs.generateMsg(14307, CxMsgFormat.XRD_INFO, theBusObjMgr.getName()));
    } catch ( InterchangeExceptions ie ) {
        throw new ICwServerException( ie.getMessage(), ie.getExceptionObject().getMsgNumber(), ie.getExceptionObject().getMsgType(), 
                                      4 );
    }
  }

  /**
   * Method IPause
   *
   * @exception PrideTia.ICwServerException
   */
  public void IPause ()throws ICwServerException {
    try {
        // Pausing maps to the manager's suspend with message 14308; errors are translated the same
        // way as in IStart.
        theBusObjMgr.suspend(CxContext.msgs.generateMsg(14308, CxMsgFormat.XRD_INFO, theBusObjMgr.getName()));
    } catch ( InterchangeExceptions ie ) {
        throw new ICwServerException( ie.getMessage(), ie.getExceptionObject().getMsgNumber(), ie.getExceptionObject().getMsgType(), 
                                      4 );
    }
  }

  /**
   * IgetAllResources
   *
   * @exception PrideTia.ICwServerException
   */
  public IResource[] IgetAllResources ()throws ICwServerException {
    ResourceInfo[] resArray = null;
    try {
        // Reads resources from the cached config and converts them to the IDL IResource array with
        // ResourceInfo.getIResourceInfoArray.
        resArray = config.getAllResourceInfo();
        return ResourceInfo.getIResourceInfoArray(resArray);    
    } catch ( InterchangeExceptions ie ) {
        throw new ICwServerException( ie.getMessage(), ie.getExceptionObject().getMsgNumber(), ie.getExceptionObject().getMsgType(), 
                                      4 );
    }
  }

  /**
   * IupdateResources.
   *
   * @param resArray
   * @exception PrideTia.ICwServerException
   */
  public void IupdateResources (IResource[] resArray) throws ICwServerException {
    ControllerEndConfig config = (ControllerEndConfig)theBusObjMgr.getConfig();
    ResourceAllocationInfo[] allocInfo = null;
    ResourceInfo[] resInfo = null;
    int initialMpl = 0;
    int newMpl = 0;
    ResourceInfo[] oriResArray = null;
    try {
        // The stored resources are read before anything is applied, so the earlier
        // ParallelProcessDegree value is available for the check below; a RepositoryException
        // aborts with nothing changed.
        oriResArray = config.getAllResourceInfo();
    } catch (RepositoryException e) {
        throw new ICwServerException (e.getMessage(), 0, 0, 4);
    }
    
    try {
        int length = resArray.length;
        resInfo = new ResourceInfo[length];
        // Converts each incoming IResource, including its allocation entries, into a ResourceInfo
        // at the same index. allocInfo is rebuilt for each resource, so every ResourceInfo gets
        // its own array.
        for ( int i = 0; i < length; i++ ) {
            int count = resArray[i].allocArray.length;
            allocInfo = new ResourceAllocationInfo[count];
            for ( int j = 0; j < count; j++ ) {
                allocInfo[j] = new ResourceAllocationInfo ( resArray[i].allocArray[j].resourceClassName,
                                                            resArray[i].allocArray[j].resourceTag,
                                                            resArray[i].allocArray[j].minAllocValue,
                                                            resArray[i].allocArray[j].maxAllocValue );
            }
            resInfo[i] = new ResourceInfo ( resArray[i].resourceName,
                                            resArray[i].resourceValue,
                                            allocInfo );
            // initialMpl is taken from the stored entry at index i and newMpl from the incoming
            // entry. Both are matched by name ignoring case, and each stays 0 when no entry has
            // that name.
            if (oriResArray[i].resourceName.equalsIgnoreCase("ParallelProcessDegree")) {
                initialMpl = oriResArray[i].resourceValue;
            }
            if (resArray[i].resourceName.equalsIgnoreCase("ParallelProcessDegree")) {
                   newMpl = resArray[i].resourceValue;
            }
        }

        ServerTransportManager transportMgr = (ServerTransportManager)theBusObjMgr.getTransportManager();
        // agentProxy is null when there is no transport manager; the check below then treats the
        // agent as not connected.
        ClientProxy agentProxy = (transportMgr == null) ? null : transportMgr.getClientProxy();
        
        // we do not support changing from 1 to N or N to 1.
        if (agentProxy != null && agentProxy.getConnectedState() != 0
            && ((initialMpl == 1 && newMpl > 1) || (initialMpl > 1 && newMpl == 1))) {
            throw new ICwServerException(
                 CxContext.msgs.generateMsg(17520, CxMsgFormat.XRD_INFO).getMsg(), 0, 1, 0);
        }

        // Update the resources on the controller and the agent together.
        config.updateResources(resInfo);
        
        // The controller config is already updated at this point, so with no transport manager, or
        // with a disconnected agent, the change is kept locally and nothing is sent.
        if (transportMgr == null) {
            return;
        }
        if (agentProxy.getConnectedState() == 0) {
            return;
        }
        
        byte[] serializedResourceInfo = null;
        ObjectOutputStream oos = null;
        ByteArrayOutputStream baos = null;
        // The ResourceInfo array is Java-serialized into memory for the agent. An IOException here
        // becomes ICwServerException even though the controller config was already updated.
        try {
            baos = new ByteArrayOutputStream(); 
            oos = new ObjectOutputStream(baos); 
            oos.writeObject(resInfo);
            serializedResourceInfo = baos.toByteArray();
            oos.close();
            baos.close();
        } catch(IOException e) { 
            throw new ICwServerException(e.getMessage(), 0, 0, 4);
        } 
        
        // The agent receives the same resources that were just written to the controller config.
        agentProxy.updateResources(serializedResourceInfo);
        
    } catch ( InterchangeExceptions ie ) {
            // InterchangeExceptions thrown by the config or proxy calls are rethrown with their
            // message number and type.
            throw new ICwServerException ( ie.getMessage(), ie.getExceptionObject().getMsgNumber(), 
                                           ie.getExceptionObject().getMsgType(), 4 );
    }
  }

} // class
