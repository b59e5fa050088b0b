/*
 * Serves one client session: it creates business objects and containers, hands them out as
 * references through IdlBusinessObject and IdlBusinessObjectArray, and releases them by
 * deactivating them on the root POA. A collaboration call takes its object either as a reference
 * or as text in an external form, sets the verb, finds an access port in the repository and passes
 * a synchronous DeliveryItem to the collaboration, returning the result in the same form.
 * setLocale only affects objects created after it.
 */
package Server.AccessInterfaces;

import Collaboration.CollaborationManager;

import PrineVel.BusinessObject;
import PrineVel.CorbaServices.CxCorbaConfig;
import PrineVel.CxObjectContainer;
import PrineVel.DeliveryItem;
import PrineVel.EngineGlobals;
import PrineVel.Exceptions.CxObjectNoSuchAttributeException;
import PrineVel.Exceptions.InterchangeExceptions;
import PrineVel.FlowExecContext;

import Server.RepositoryServices.ReposBusinessObjectReference;
import Server.RepositoryServices.ReposCollaboration;

import SydeFen.IBusinessObject;
import SydeFen.IBusinessObjectArray;
import SydeFen.ICxAccessError;
import SydeFen.IExecuteCollaborationError;
import SydeFen.IInterchangeAccessSessionPOA;

import com.valredor.DataHandlers.DataHandler;

import java.util.Enumeration;

/**
 * Servant of SydeFen.IInterchangeAccessSession, made by AccessEngine for a client that gave the
 * right password: it creates and releases business objects and runs collaborations on them
 * through their access ports.
 */
public class InterchangeAccessSession extends IInterchangeAccessSessionPOA {
  /**
   * Binding rule that marks a collaboration port as an access port; compared exactly, case
   * included.
   */
  private static final String ACCESS_BINDING = "Access::Inbound";

  private String name = null;
  /**
   * Stays null until setLocale is called, and objects are then created with their default locale.
   */
  private String localeCode = null;

  public InterchangeAccessSession(String name) {
    this.name = name;
  }

  public void setLocale(String localeCode) {
    this.localeCode = localeCode;
  }

  public IBusinessObject IexecuteCollaboration(String collaborationName, String objVerb, IBusinessObject input)
    throws IExecuteCollaborationError {
    // The input must be a reference served here; anything else fails with the collaboration name
    // as message.
    BusinessObject busObj = IdlBusinessObject.toBusinessObject(input);
    if (busObj == null) {
      throw new IExecuteCollaborationError(collaborationName);
    }
    try {
      return IdlBusinessObject.toReference(execute(collaborationName, objVerb, busObj));
    } catch (ICxAccessError err) {
      // Activating the result failed; the ICxAccessError text is carried over.
      throw new IExecuteCollaborationError(err.IerrorMessage);
    }
  }

  // the external forms are the mime types of the data handlers that read and write them
  public String IexecuteCollaborationExtFmt(String collaborationName, String objVerb, String inputExternalForm,
    String inputData, String outputExternalForm) throws IExecuteCollaborationError {
    BusinessObject busObj;
    try {
      // Any failure to find a handler or to parse the input ends the call before the collaboration
      // runs.
      busObj = (BusinessObject) DataHandler.createHandler(null, inputExternalForm, null).getBO(inputData, null);
    } catch (Exception ex) {
      throw new IExecuteCollaborationError(ex.toString());
    }
    // An IExecuteCollaborationError from execute propagates unchanged.
    BusinessObject result = execute(collaborationName, objVerb, busObj);
    try {
      return DataHandler.createHandler(null, outputExternalForm, null).getStringFromBO(result, null);
    } catch (Exception ex) {
      throw new IExecuteCollaborationError(ex.toString());
    }
  }

  // runs the collaboration synchronously through the access port that takes the object
  private BusinessObject execute(String collaborationName, String objVerb, BusinessObject busObj)
    throws IExecuteCollaborationError {
    try {
      // The verb is written into the input object itself, so a reference passed to
      // IexecuteCollaboration keeps this verb afterwards.
      busObj.setVerb(objVerb);
      CollaborationManager collab = EngineGlobals.getEngine().getCollaboration(collaborationName);
      // The port is looked up before event ids are assigned, so a collaboration without an access
      // port fails without touching the object further.
      String portName = getAccessPort(collaborationName, busObj.getName());
      if (portName == null) {
        throw new IExecuteCollaborationError(collaborationName);
      }
      // The ids are set first because the flow context copies the object event id and marks the
      // flow as coming from access.
      busObj.setObjectEventIds();
      FlowExecContext flowCtx = new FlowExecContext();
      flowCtx.setObjectEventId(busObj.getObjectEventId());
      flowCtx.setFlowType(FlowExecContext.FLOW_ORIGINATOR_TYPE_ACCESS);
      busObj.setFlowContext(flowCtx);
      DeliveryItem request = new DeliveryItem(null, busObj, 4);
      // Synchronous, so executeCollaboration returns the resulting business object to the caller.
      request.setSynchronous(true);
      return collab.executeCollaboration(portName, request);
    } catch (InterchangeExceptions ex) {
      throw new IExecuteCollaborationError(ex.getMessage());
    }
  }

  // the access port of the collaboration for this type, else its first access port
  private String getAccessPort(String collaborationName, String busObjName) throws InterchangeExceptions {
    String portName = null;
    // The collaboration is read from the repository on every call.
    Enumeration ports = new ReposCollaboration().retrieve(collaborationName).getAllBusinessObjects();
    while (ports.hasMoreElements()) {
      ReposBusinessObjectReference port = (ReposBusinessObjectReference) ports.nextElement();
      // Ports with any other binding are skipped; with access ports A for Customer and B for
      // Order, an Order object gets B, an Item object gets A, and no access port gives null.
      if (ACCESS_BINDING.equals(port.getBindingRule())) {
        if (busObjName.equals(port.getBusObjType())) {
          return port.getBusObjName();
        }
        if (portName == null) {
          portName = port.getBusObjName();
        }
      }
    }
    return portName;
  }

  public IBusinessObject IcreateBusinessObjectWithVerb(String name, String verb) throws ICxAccessError {
    try {
      BusinessObject busObj = new BusinessObject(name);
      // The locale is applied before the verb is set.
      if (localeCode != null) {
        busObj.setLocale(localeCode);
      }
      busObj.setVerb(verb);
      return IdlBusinessObject.toReference(busObj);
    } catch (InterchangeExceptions ex) {
      throw new ICxAccessError(ex.getMessage());
    }
  }

  public IBusinessObjectArray IcreateBusinessObjectArray(String typeName) throws ICxAccessError {
    try {
      return IdlBusinessObjectArray.toReference(new CxObjectContainer(typeName));
    } catch (InterchangeExceptions ex) {
      throw new ICxAccessError(ex.getMessage());
    }
  }

  // a new object has no verb until the client sets one
  public IBusinessObject IcreateBusinessObject(String name) throws ICxAccessError {
    return IcreateBusinessObjectWithVerb(name, null);
  }

  // copies the attributes of the serialized object that the type also has
  public IBusinessObject IcreateBusinessObjectFrom(String typeName, String input) throws ICxAccessError {
    try {
      // The source keeps its own type from the text, which may differ from typeName.
      BusinessObject source = IdlBusinessObject.deserialize(input);
      BusinessObject busObj = new BusinessObject(typeName);
      if (localeCode != null) {
        busObj.setLocale(localeCode);
      }
      for (int i = 0; i < busObj.getAttrCount(); i++) {
        try {
          // Values are matched by attribute name, so the two types may list their attributes in
          // different orders.
          busObj.setAttrValue(i, source.getAttrValue(busObj.getAttrName(i)));
        } catch (CxObjectNoSuchAttributeException ex) {
          // the serialized object lacks this attribute
        }
      }
      return IdlBusinessObject.toReference(busObj);
    } catch (InterchangeExceptions ex) {
      throw new ICxAccessError(ex.getMessage());
    }
  }

  public void IreleaseBusinessObject(IBusinessObject object) {
    release(object);
  }

  public void IreleaseBusinessObjectArray(IBusinessObjectArray array) {
    release(array);
  }

  private void release(org.omg.CORBA.Object ref) {
    try {
      // Works for objects and arrays alike; a reference already released or not served here
      // throws, and the error is ignored.
      CxCorbaConfig.getRootPOA().deactivate_object(CxCorbaConfig.getRootPOA().reference_to_id(ref));
    } catch (Exception ex) {
      // nothing to do
    }
  }

  public String IgetICSVersion() {
    // The version string comes from the running engine.
    return EngineGlobals.getEngine().getICSVersion();
  }
}
