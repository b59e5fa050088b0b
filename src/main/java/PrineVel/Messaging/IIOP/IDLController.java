package PrineVel.Messaging.IIOP;

import JalvoDor.AgentBusinessObjectManager;
import JalvoDor.AgentSlaveController;
import JalvoDor.AppEndConfig;

import Connector.BusObjManager;
import Connector.Controller;
import Connector.ControllerEndConfig;

import PrineVel.BusinessObject;
import PrineVel.CxContext;
import PrineVel.CxVector;
import PrineVel.DeliveryItem;
import PrineVel.Exceptions.BusObjSpecSessionException;
import PrineVel.Exceptions.MsgDrvException;
import PrineVel.Exceptions.PersistentBusinessObjectException;
import PrineVel.Exceptions.RepositoryException;
import PrineVel.Exceptions.TransportException;
import PrineVel.Messaging.BusObjMsgObject;
import PrineVel.Messaging.ClientProxy;
import PrineVel.Messaging.CwConnectorSubInfo;
import PrineVel.Messaging.CwProperty;
import PrineVel.Messaging.DataCommSession;
import PrineVel.Messaging.ServerPacketSyncDrvFormatter;
import PrineVel.Messaging.ServerTransportManager;
import PrineVel.PersistentServices.PersistentBusObjState;
import PrineVel.PersistentServices.PersistentBusinessObject;
import PrineVel.ResourceManagement.ResourceInfo;
import PrineVel.ReturnStatusDescriptor;
import PrineVel.StringMessage;
import PrineVel.Tracing.TraceLevelChecker;
import PrineVel.WIPServices.WIPException;
import PrineVel.WIPServices.WIPKey;
import PrineVel.WIPServices.WIPObject;
import PrineVel.WIPServices.WIPTran;
import PrineVel.CxMsgFormat;

import PrideTia.BenchProperty;
import PrideTia.ConnectorPropsDef;
import PrideTia.ConnectorSubInfo;
import PrideTia.IBenchAdmin;
import PrideTia.IConnControllerPOA;
import PrideTia.ICwServerException;
import PrideTia.ICxServerError;
import PrideTia.IResource;
import PrideTia.byteArrayHolder;

import java.io.UnsupportedEncodingException;
import java.util.Enumeration;

import org.omg.CORBA.IntHolder;
import org.omg.CORBA.StringHolder;

/**
 * This class defines the server side functionality for the IIOP protocol.
 */
public class IDLController extends IConnControllerPOA
{

  private final static String copyright = "(C) Copyright Example Corporation 1997, 2003.";
  private Controller theController;
  private int wipIndex;
  private String connectorName;
  private TraceLevelChecker config;

  public IDLController(Controller cont) throws MsgDrvException
  {
    theController = cont;
    connectorName =  cont.getName();
    config = (TraceLevelChecker)theController.getConfig();
    if (config.isTraceEnabled())
    {
      trace("IDLController constructor");
    }
    if (theController instanceof BusObjManager)
    {
      setupWIP();
    }

  }


  private BusObjMsgObject
    getBusObjMsgObject(BusinessObject busObj, WIPKey key)
  {
    BusObjMsgObject msgObj = null;

    msgObj = new BusObjMsgObject(busObj.toStringMessage().toString(),
                                 "SubscriptionDelivery");
    msgObj.setReturnObj(new ReturnStatusDescriptor());
    msgObj.setWIPKey(key);
    return msgObj;
  }

  public void recoverEvents()
    throws MsgDrvException
  {
    PersistentBusinessObject pbo = null;
    CxVector                 vWIPStates = new CxVector();
    WIPTran                  wipTran = new WIPTran();

    try
    {
      vWIPStates = wipTran.getWIPStates(connectorName);
    }
    catch (WIPException e)
    {
      CxVector mparm = new CxVector();
      mparm.addElement(connectorName);
      throw (new MsgDrvException(CxContext.msgs.generateMsg(9036, CxMsgFormat.XRD_FATAL, mparm,
                                                            e.getMessage())));
    }
    Enumeration e = vWIPStates.elements();
    while ( e.hasMoreElements() )
    {
      PersistentBusObjState pbos = (PersistentBusObjState)e.nextElement();
      int status = pbos.getStatus();
      if (status != 2 &&
          status != 6)
      {
        WIPKey key = new WIPKey(pbos.getConnectorName(),pbos.getQueueIndex(),
                                (DataCommSession)null);
        BusinessObject bo = null;
        try
        {
          bo = wipTran.getBusinessObject(key);
        }
        catch (WIPException we)
        {
          CxVector mparm = new CxVector();
          mparm.addElement(connectorName);
          throw (new MsgDrvException(CxContext.msgs.generateMsg(9036, CxMsgFormat.XRD_FATAL, mparm,
                                                                we.getMessage())));
        }
        BusObjMsgObject bomo = getBusObjMsgObject (bo, key);
        theController.deliverBusObj(bomo);
      }
    }
    pbo = null;
  }

  public void IlogMsg(String msg)
  {
    theController.logAgentMsg(msg);
  }

  public void IlogMsgWithSeverity(String msg, int severity)
  {
    theController.logAgentMsgWithSeverity(msg, severity);
  }

  /**
   * Gets all of the business object specifications from the business
   * objects as an array of serialized specification strings.
   *
   * @return An array of Strings of Serialized specifications from the
   * business object.
   */
  public String[] IgetAllSerializedSpecs() throws ICwServerException
  {
    String[] sretval = null;
    try
    {
      sretval = theController.getAllSerializedSpecs();
    }
    catch (BusObjSpecSessionException e)
    {
      theController.logMsg(CxContext.msgs.generateMsg(14313,CxMsgFormat.XRD_ERROR,e.getMessage()));
      throw new ICwServerException (e.getMessage(), 0, 0, 0);
    }
    return sretval;
  }

  /**
   * Gets all the properties for this connector.
   *
   * @return the properties in an xml serialized form.
  */
  public String IgetAllProperties(String connName) throws ICwServerException
  {
     String xmlProperties = null;

     if (theController instanceof BusObjManager)
        xmlProperties = ((ControllerEndConfig)theController.getConfig()).getConfigInfo();
     else if(theController instanceof AgentSlaveController)
        xmlProperties = ((AppEndConfig)theController.getConfig()).getAppConfigInfo();

     if (xmlProperties == null)
        throw new ICwServerException(
           "Failed to get XML string of properties from conntroller", 0, 0, 0);

     return xmlProperties;
  }


  public ConnectorPropsDef[] IgetDeltaSupportForAgentBOs()
  {
    CwProperty[] props = null;
    ConnectorPropsDef[] cpd = null;
    props = theController.getDeltaSupportForAgentBOs();
    int num = props.length;
    cpd = new ConnectorPropsDef[num];
    for (int i = 0; i < num; i++)
    {
          cpd[i] = new ConnectorPropsDef(props[i].name,props[i].value,props[i].type);
    }
    return cpd;
  }

  public IResource[] IgetAllResourceInfo() throws ICwServerException
  {
     IResource[] eResourceInfo = null;
     ResourceInfo[] resInfoArray = null;
     try
     {
       if (theController instanceof BusObjManager)
       {
         resInfoArray=((ControllerEndConfig)theController.getConfig()).getAllResourceInfo();
       }
       else     //For an agent, use the application end configuration
       {       
         resInfoArray = ((AppEndConfig)theController.getConfig()).getResourceInfoArray();
       }
       eResourceInfo = ResourceInfo.getIResourceInfoArray(resInfoArray);
     }
     catch (RepositoryException e1)
     {
       throw new ICwServerException(e1.getMessage(), 0, 0, 0);
     }
     return eResourceInfo;
  }

  /**
   * Decodes the UTF-8 business object string, stores the event
   * persistently and delivers it to the controller.
   *
   * This returns the controller's delivery status, or -1 on failure.
   */
  public int IdeliverBusObj(byte[] msg, String cname)
  {
     int rval = -1;
     String aMsg=null;
     try
     {
          aMsg = new String(msg,"UTF8");
     }
     catch (UnsupportedEncodingException usee)
     {
          CxContext.log.logMsg(usee.getMessage());
          return (rval);
     }

     try
     {
        //Create a BusObjMsgObject.
        BusObjMsgObject busmsg = new BusObjMsgObject(aMsg, cname);
        ReturnStatusDescriptor rsd = new ReturnStatusDescriptor();
        //Attach a return status descriptor to the busObjMsgObject
        busmsg.setReturnObj(rsd);
        storeEventPersistently(busmsg, busmsg.getLockObject().getKeyStr().hashCode());

        rval = theController.deliverBusObj(busmsg);
     }
     catch (Exception e)
     {
        // Error trying to deliver a business object... log the error.
        if (config.isTraceEnabled())
        {
           trace("Error delivering business object: "+aMsg+
                         ". Exception:"+e.toString());
        }
     }
     return rval;
  }

  public void IconsumeSync(String collabname, byteArrayHolder busObjInput,
                           StringHolder returnObject)
  {
     String bObjString;
     DeliveryItem deliveryItem;
     ReturnStatusDescriptor rsd;

     // Decode the business object bytes.
     try
     {
          bObjString = new String(busObjInput.value,"UTF8");
     }
     catch (UnsupportedEncodingException usee)
     {
          rsd = new ReturnStatusDescriptor();
          rsd.setStatus(-1);
          rsd.setErrorString( usee.toString() );
          returnObject.value =  rsd.toStringMessage().toString();
          return;
     }

     try
     {
        //Create a BusinessObject.
        StringMessage msg = new StringMessage(bObjString, true);

        BusinessObject bObj = new BusinessObject(msg);
        StringMessage rsMsg = new StringMessage(returnObject.value, "\u0004");
        rsd = new ReturnStatusDescriptor(rsMsg);

        deliveryItem = new DeliveryItem();
        deliveryItem.setStatus(0); // assume we have a good status to start with.
        deliveryItem.setContent(bObj);

        theController.consumeSync(collabname, deliveryItem, rsd);

        busObjInput.value = deliveryItem.getContent().toStringMessage().toString().getBytes("UTF8");
        returnObject.value = rsd.toStringMessage().toString();

     }
     catch (Exception e)
     {
        // Error trying to consume a business object... log the error.
        if (config.isTraceEnabled())
        {
           trace("Error consuming business object: "+bObjString+
                         ". Exception:"+e.toString());
        }
        rsd = new ReturnStatusDescriptor();
        rsd.setStatus(-1);
        rsd.setErrorString( e.toString() );
        returnObject.value = rsd.toStringMessage().toString();
     }
  }

  public void IgetStatus(IntHolder status)
  {
     int rval = theController.getStatus().getStatus();

     status.value = rval;
  }

  private void trace(String msg)
  {
     theController.trace(msg);
  }

  public void ItraceInMaster(String name, String trclvl, String msg)
  {
     ((AgentSlaveController)theController).trace(name,trclvl,msg);
  }

  public int IgetMasterConnStatus()
  {
      return AgentBusinessObjectManager.getTheMgr().getConnState();
  }

  private void setupWIP() throws MsgDrvException
  {
    try
    {
      PersistentBusinessObject persistentBusObj = new PersistentBusinessObject("CxWIPObjects");
      wipIndex = persistentBusObj.getHighestQueueIndex(connectorName);
    }
    catch (PersistentBusinessObjectException pbe)
    {
      throw new MsgDrvException(pbe.getExceptionObject());
    }
  }

  private void storeEventPersistently(BusObjMsgObject wipBox, int keyStrHashCode)
                                                      throws MsgDrvException
   {
      WIPObject wip = wipBox;
      WIPTran wipTran = new WIPTran();

      try
      {
          int queueIndex;
          synchronized (this)
          {
            if (wipIndex==Integer.MAX_VALUE-1)
            {
              theController.logMsg(CxContext.msgs.generateMsg(1712,CxMsgFormat.XRD_WARNING,connectorName));
              wipIndex = 0;
            }
            queueIndex = ++wipIndex;
          }
          String wipBoString = (String) wip.getWIPObject();
          WIPKey key = new WIPKey(connectorName, queueIndex, (DataCommSession)null,
                                   BusinessObject.getSpecNameFromBusObjString(wipBoString),
                                   BusinessObject.getVerbFromBusObjString(wipBoString));
          key.setEventSeqKey(keyStrHashCode);
          wip.setWIPKey(key);
          wipTran.beginWIPTran();
          wipTran.enqueue(wip);
          wipTran.save(wip);
          wipTran.commitWIPTran();
          wipTran = null;
      }
      catch (WIPException we)
      {
          throw new MsgDrvException(CxContext.msgs.generateMsg(9035, CxMsgFormat.XRD_FATAL,
                                                               we.getMessage()));
      }
  }

  /**
   * Returns the names of collaborations served by the controller.
   */
  public String[] IgetCollabNames()
  {
    return theController.getCollabNames();
  }

  public void IsetAgentDomainState(int agentState)
  {
    theController.setAgentDomainState(agentState);
  }

  public void IsetAppDomainState(int appState)
  {
    theController.setAppDomainState(appState);
  }

  /**
   * This method returns all of the business object subscriptions for
   * this connector as an array of ConnectorSubInfo objects.
   *
   * @return an array of the connector's subscriptions
   */
  public ConnectorSubInfo[] IgetAllSubscriptions()
  {
     CwConnectorSubInfo[] connectorSubInfoArray = theController.getConnectorSubInfo();
     int num = connectorSubInfoArray.length;
     ConnectorSubInfo[] iConnectorSubInfoArray = new ConnectorSubInfo[num];
	 
		for (int i = 0; i < num; i++)
		{
			iConnectorSubInfoArray[i] = new ConnectorSubInfo(connectorSubInfoArray[i].boName,
									connectorSubInfoArray[i].verb,
									connectorSubInfoArray[i].perfTraceLevel);
		}
		return iConnectorSubInfoArray;
  }
  
  /**
   * Checks that the controller side and the agent side have compatible
   * delivery transports. If so, asks the client proxy to maintain the
   * connection to the controller.
   */
  public void ImaintainControllerConnection(int deliveryTransportCode) throws ICxServerError
  {
    //retrieve the transport manager from the controller
    ServerTransportManager existingSTM = (ServerTransportManager)theController.getTransportManager();
    //check that the delivery transports are compatible; and continue
    //only if that is true
    if (!existingSTM.verifyAgentAndControllerDeliveryTransports(deliveryTransportCode))
	{
		if (config.isTraceEnabled()) theController.trace("ImaintainControllerConnection : The agent has a different delivery transport configured than the controller.");
		throw new ICxServerError(" Incomptaible transport protocols between the agent and the controller. ", -1);
	}
	ClientProxy  clientproxy = existingSTM.getClientProxy();
	if (clientproxy instanceof IDLAgentProxy)
	{
		IDLAgentProxy prox = (IDLAgentProxy)clientproxy;
		prox.maintainControllerConnection();
	}
	else if (clientproxy instanceof ServerPacketSyncDrvFormatter)
	{
		try
		{
		    ((ServerPacketSyncDrvFormatter)clientproxy).maintainControllerConnection();
		}
		catch (TransportException te)
		{
			throw new ICxServerError("The client is no longer alive. Returning back the ORB thread", 0);
		}		
	}
  }

  /**
   * Blocks the calling thread for up to one minute to keep the
   * connection alive.
   */
  public void IkeepAliveConnection()
  {
	  synchronized (Thread.currentThread())
	  {
			try
			{
				Thread.currentThread().wait(1 * 60 * 1000);
			}
			catch (InterruptedException ie)
			{
			}		 
	  }

	  return;
  }
  public void IpostPassPhrase(String phrase) throws ICwServerException
  {
    ((ControllerEndConfig)theController.getConfig()).setConfigPropInMemory("PassPhrase",phrase);
    
    ClientProxy clientproxy = ((ServerTransportManager)theController.getTransportManager()).getClientProxy();
     try
     {
        if (clientproxy instanceof ServerPacketSyncDrvFormatter)
        ((ServerPacketSyncDrvFormatter)clientproxy).exchangePassPhrase();
        else
        return;
     }
     catch (TransportException tex)
     {
      throw new ICwServerException(tex.toString(), 0, 0, 0);
     }

  }

  //Benchmarking support
   public BenchProperty[] IgetBenchProperties() throws ICwServerException
  {
  	   BusObjManager busMgr = (BusObjManager)theController ; 
  	
  	   return busMgr.getBenchProperties();
  }
  
 public IBenchAdmin IgetBenchAdmin()  throws ICwServerException
  {
  	   BusObjManager busMgr = (BusObjManager)theController ; 
  	
  	   return busMgr.getBenchAdminProxy();
  }
}
