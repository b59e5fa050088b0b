/*
 * Turns remote calls on a connector controller into local calls on a servant. The ORB passes an
 * operation name to the instance _invoke, which finds the name's case number in a static table and
 * hands it to the static _invoke. Each case reads the arguments in the order the caller wrote
 * them, calls the servant, then writes the return value and any holder values into a reply.
 * Operations that declare ICwServerException or ICxServerError catch it and send an exception
 * reply instead.
 */
package PrideTia;

import org.omg.CORBA.BAD_OPERATION;
import org.omg.CORBA.ORB;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.InvokeHandler;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.ResponseHandler;
import org.omg.PortableServer.POA;

/**
 * Server skeleton for IConnController: dispatches incoming requests by operation name to the servant.
 */
public abstract class IConnControllerPOA
  extends org.omg.PortableServer.Servant
  implements InvokeHandler, IConnControllerOperations
{
  public IConnController _this()
  {
    return IConnControllerHelper.narrow(_this_object());
  }

  public IConnController _this(ORB orb)
  {
    return IConnControllerHelper.narrow(_this_object(orb));
  }

  public String[] _all_interfaces(POA poa, byte[] objectId)
  {
    return __ids;
  }

  private static String __ids[] = {
    "IDL:PrideTia/IConnController:1.0"
  };

  /**
   * Holds twenty entries, one per operation, each mapped to {0, case}. For example, "IconsumeSync"
   * maps to {0,7}, which selects case 7 in the static _invoke. Adding an operation needs both a
   * table entry and a matching case.
   */
  private static java.util.Dictionary _methods = new java.util.Hashtable();

  static
  {
    _methods.put("IlogMsg", new int[]{0,0});
    _methods.put("IlogMsgWithSeverity", new int[]{0,1});
    _methods.put("IgetAllSerializedSpecs", new int[]{0,2});
    _methods.put("IgetAllProperties", new int[]{0,3});
    _methods.put("IgetDeltaSupportForAgentBOs", new int[]{0,4});
    _methods.put("IgetAllResourceInfo", new int[]{0,5});
    _methods.put("IdeliverBusObj", new int[]{0,6});
    _methods.put("IconsumeSync", new int[]{0,7});
    _methods.put("IgetStatus", new int[]{0,8});
    _methods.put("ItraceInMaster", new int[]{0,9});
    _methods.put("IgetMasterConnStatus", new int[]{0,10});
    _methods.put("IgetCollabNames", new int[]{0,11});
    _methods.put("IsetAgentDomainState", new int[]{0,12});
    _methods.put("IsetAppDomainState", new int[]{0,13});
    _methods.put("IgetAllSubscriptions", new int[]{0,14});
    _methods.put("ImaintainControllerConnection", new int[]{0,15});
    _methods.put("IkeepAliveConnection", new int[]{0,16});
    _methods.put("IpostPassPhrase", new int[]{0,17});
    _methods.put("IgetBenchProperties", new int[]{0,18});
    _methods.put("IgetBenchAdmin", new int[]{0,19});
  }

  public OutputStream _invoke(String method, InputStream input, ResponseHandler handler)
  {
    int[] values = (int[]) _methods.get(method);
    // A name missing from the table raises BAD_OPERATION before any argument is read.
    if ( values == null )
      throw new BAD_OPERATION();

    switch(values[0]) {
    case 0:
      return _invoke(this,values[1],input,handler);
    default:
      throw new BAD_OPERATION();
    }
  }

  /**
   * Arguments are read in IDL declaration order, as the stub writes them.
   */
  public static OutputStream _invoke(IConnControllerOperations target, int method, InputStream input, ResponseHandler handler)
  {
    switch (method) {
    // IlogMsg
    case 0: {
      OutputStream output;
      // The only argument is read; the reply that follows carries no data.
      java.lang.String msg = input.read_string();
      target.IlogMsg(msg);
      output = handler.createReply();
      return output;
    } // case

    // IlogMsgWithSeverity
    case 1: {
      OutputStream output;
      java.lang.String msg = input.read_string();
      // The severity is read as an IDL long after the message string, so the order must match what
      // the caller wrote.
      int severity = input.read_long();
      target.IlogMsgWithSeverity(msg, severity);
      output = handler.createReply();
      return output;
    } // case

    // IgetAllSerializedSpecs
    case 2: {
      OutputStream output;
      // If the servant throws ICwServerException, no normal reply is made, and the exception is
      // written through its helper into an exception reply.
      try {
        java.lang.String[] _result = target.IgetAllSerializedSpecs();
        output = handler.createReply();
        org.omg.CORBA.StringSeqHelper.write(output, _result);
      }
      catch(ICwServerException ex) {
        output = handler.createExceptionReply();
        ICwServerExceptionHelper.write(output,ex);
      }
      return output;
    } // case

    // IgetAllProperties
    case 3: {
      OutputStream output;
      try {
        java.lang.String connName = input.read_string();
        java.lang.String _result = target.IgetAllProperties(connName);
        output = handler.createReply();
        output.write_string(_result);
      }
      catch(ICwServerException ex) {
        output = handler.createExceptionReply();
        ICwServerExceptionHelper.write(output,ex);
      }
      return output;
    } // case

    // IgetDeltaSupportForAgentBOs
    case 4: {
      OutputStream output;
      // There is no try block here, so an exception from the servant is not turned into an
      // exception reply in this method.
      ConnectorPropsDef[] _result = target.IgetDeltaSupportForAgentBOs();
      output = handler.createReply();
      ConnectorPropsDefArrayHelper.write(output, _result);
      return output;
    } // case

    // IgetAllResourceInfo
    case 5: {
      OutputStream output;
      try {
        IResource[] _result = target.IgetAllResourceInfo();
        output = handler.createReply();
        IResourceArrayHelper.write(output, _result);
      }
      catch(ICwServerException ex) {
        output = handler.createExceptionReply();
        ICwServerExceptionHelper.write(output,ex);
      }
      return output;
    } // case

    // IdeliverBusObj
    case 6: {
      OutputStream output;
      // The message travels as an octet sequence read by OctetSeqHelper, followed by the connector
      // name string.
      byte[] msg = org.omg.CORBA.OctetSeqHelper.read(input);
      java.lang.String cname = input.read_string();
      int _result = target.IdeliverBusObj(msg, cname);
      output = handler.createReply();
      output.write_long(_result);
      return output;
    } // case

    // IconsumeSync
    case 7: {
      OutputStream output;
      java.lang.String collabname = input.read_string();
      // busObjInput is read from the request into a holder, so the servant sees the incoming bytes
      // and may replace them. returnObject starts empty and only carries a value back.
      byteArrayHolder busObjInput = new byteArrayHolder();
      busObjInput.value = byteArrayHelper.read(input);
      org.omg.CORBA.StringHolder returnObject = new org.omg.CORBA.StringHolder();
      target.IconsumeSync(collabname, busObjInput, returnObject);
      output = handler.createReply();
      // The reply carries the possibly changed busObjInput bytes first and the returnObject string
      // second. The caller has to read them in that order.
      byteArrayHelper.write(output, busObjInput.value);
      output.write_string(returnObject.value);
      return output;
    } // case

    // IgetStatus
    case 8: {
      OutputStream output;
      // The status holder starts empty. Only the value the servant sets is sent back, as an IDL
      // long.
      org.omg.CORBA.IntHolder status = new org.omg.CORBA.IntHolder();
      target.IgetStatus(status);
      output = handler.createReply();
      output.write_long(status.value);
      return output;
    } // case

    // ItraceInMaster
    case 9: {
      OutputStream output;
      // Three strings are read in a fixed order: name, trace level, then message.
      java.lang.String name = input.read_string();
      java.lang.String trclvl = input.read_string();
      java.lang.String msg = input.read_string();
      target.ItraceInMaster(name, trclvl, msg);
      output = handler.createReply();
      return output;
    } // case

    // IgetMasterConnStatus
    case 10: {
      OutputStream output;
      int _result = target.IgetMasterConnStatus();
      output = handler.createReply();
      output.write_long(_result);
      return output;
    } // case

    // IgetCollabNames
    case 11: {
      OutputStream output;
      java.lang.String[] _result = target.IgetCollabNames();
      output = handler.createReply();
      org.omg.CORBA.StringSeqHelper.write(output, _result);
      return output;
    } // case

    // IsetAgentDomainState
    case 12: {
      OutputStream output;
      // The state is read as an IDL long and passed to the servant; the reply carries no data.
      int agentState = input.read_long();
      target.IsetAgentDomainState(agentState);
      output = handler.createReply();
      return output;
    } // case

    // IsetAppDomainState
    case 13: {
      OutputStream output;
      int appState = input.read_long();
      target.IsetAppDomainState(appState);
      output = handler.createReply();
      return output;
    } // case

    // IgetAllSubscriptions
    case 14: {
      OutputStream output;
      ConnectorSubInfo[] _result = target.IgetAllSubscriptions();
      output = handler.createReply();
      ConnectorSubInfoArrayHelper.write(output, _result);
      return output;
    } // case

    // ImaintainControllerConnection
    case 15: {
      OutputStream output;
      try {
        // This operation declares ICxServerError, not ICwServerException, so a different helper
        // writes the exception reply.
        int deliveryTransportCode = input.read_long();
        target.ImaintainControllerConnection(deliveryTransportCode);
        output = handler.createReply();
      }
      catch(ICxServerError ex) {
        output = handler.createExceptionReply();
        ICxServerErrorHelper.write(output,ex);
      }
      return output;
    } // case

    // IkeepAliveConnection
    case 16: {
      OutputStream output;
      // Takes no arguments and returns an empty reply once the servant call completes.
      target.IkeepAliveConnection();
      output = handler.createReply();
      return output;
    } // case

    // IpostPassPhrase
    case 17: {
      OutputStream output;
      try {
        // The phrase is read inside the try, but only ICwServerException from the servant is
        // caught.
        java.lang.String phrase = input.read_string();
        target.IpostPassPhrase(phrase);
        output = handler.createReply();
      }
      catch(ICwServerException ex) {
        output = handler.createExceptionReply();
        ICwServerExceptionHelper.write(output,ex);
      }
      return output;
    } // case

    // IgetBenchProperties
    case 18: {
      OutputStream output;
      try {
        BenchProperty[] _result = target.IgetBenchProperties();
        output = handler.createReply();
        BenchPropertyArrayHelper.write(output, _result);
      }
      catch(ICwServerException ex) {
        output = handler.createExceptionReply();
        ICwServerExceptionHelper.write(output,ex);
      }
      return output;
    } // case

    // IgetBenchAdmin
    case 19: {
      OutputStream output;
      try {
        // The result is an object reference, written by IBenchAdminHelper so that the caller
        // receives a remote reference.
        IBenchAdmin _result = target.IgetBenchAdmin();
        output = handler.createReply();
        IBenchAdminHelper.write(output, _result);
      }
      catch(ICwServerException ex) {
        output = handler.createExceptionReply();
        ICwServerExceptionHelper.write(output,ex);
      }
      return output;
    } // case

    default:
      // The table only holds cases 0 to 19. Any other number reaches this branch only through a
      // direct call to the static _invoke, and it raises BAD_OPERATION.
      throw new BAD_OPERATION();
    } // switch
  } // _invoke

} // class IConnControllerPOA
