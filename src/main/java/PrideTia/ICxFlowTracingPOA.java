/*
 * Server-side dispatch for the flow-tracing interface. The ORB calls the instance _invoke with an
 * operation name. The static _methods table turns that name into a pair of numbers, and the static
 * _invoke reads the arguments, calls the servant and writes either the result or an
 * ICwServerException into the reply. _this and _all_interfaces give the ORB the servant's object
 * reference and the one repository id it supports.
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
 * Server skeleton for ICxFlowTracing: dispatches incoming requests by operation name to the servant.
 */
public abstract class ICxFlowTracingPOA
  extends org.omg.PortableServer.Servant
  implements InvokeHandler, ICxFlowTracingOperations
{
  public ICxFlowTracing _this()
  {
    return ICxFlowTracingHelper.narrow(_this_object());
  }

  public ICxFlowTracing _this(ORB orb)
  {
    return ICxFlowTracingHelper.narrow(_this_object(orb));
  }

  public String[] _all_interfaces(POA poa, byte[] objectId)
  {
    return __ids;
  }

  private static String __ids[] = {
    "IDL:PrideTia/ICxFlowTracing:1.0"
  };

  /**
   * Filled once by the static block below, and read only afterwards; each entry is {interface
   * index, operation index}. For example, "IsetBusObjFlowTraceLevel" maps to {0,1}, so the request
   * is routed to case 1 of the static _invoke.
   */
  private static java.util.Dictionary _methods = new java.util.Hashtable();

  static
  {
    _methods.put("IgetBusObjFlowTraceLevel", new int[]{0,0});
    _methods.put("IsetBusObjFlowTraceLevel", new int[]{0,1});
    _methods.put("IgetAllFlowExecStatusesArray", new int[]{0,2});
  }

  public OutputStream _invoke(String method, InputStream input, ResponseHandler handler)
  {
    int[] values = (int[]) _methods.get(method);
    // A name missing from the table, such as a misspelt operation, gets null here and is answered
    // with BAD_OPERATION before any argument is read.
    if ( values == null )
      throw new BAD_OPERATION();

    // Every entry in the table has 0 as its first value, so any other value ends in BAD_OPERATION.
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
  public static OutputStream _invoke(ICxFlowTracingOperations target, int method, InputStream input, ResponseHandler handler)
  {
    switch (method) {
    // IgetBusObjFlowTraceLevel
    case 0: {
      OutputStream output;
      try {
        java.lang.String busName = input.read_string();
        int _result = target.IgetBusObjFlowTraceLevel(busName);
        // The normal reply is created only after the servant returns. If the servant throws, no
        // normal reply has been started, and the catch builds an exception reply instead.
        output = handler.createReply();
        output.write_long(_result);
      }
      catch(ICwServerException ex) {
        output = handler.createExceptionReply();
        ICwServerExceptionHelper.write(output,ex);
      }
      return output;
    } // case

    // IsetBusObjFlowTraceLevel
    case 1: {
      OutputStream output;
      try {
        java.lang.String busName = input.read_string();
        int traceLevel = input.read_long();
        target.IsetBusObjFlowTraceLevel(busName, traceLevel);
        // The operation has no return value, so the reply is sent with no body.
        output = handler.createReply();
      }
      catch(ICwServerException ex) {
        output = handler.createExceptionReply();
        ICwServerExceptionHelper.write(output,ex);
      }
      return output;
    } // case

    // IgetAllFlowExecStatusesArray
    case 2: {
      OutputStream output;
      try {
        // Takes no arguments, so nothing is read from the input stream before the call.
        IflowExecContextStruct[] _result = target.IgetAllFlowExecStatusesArray();
        output = handler.createReply();
        // The whole array, including an empty one, is written through the array helper, which sets
        // the wire layout the client must read back.
        IflowExecContextStructArrayHelper.write(output, _result);
      }
      catch(ICwServerException ex) {
        output = handler.createExceptionReply();
        ICwServerExceptionHelper.write(output,ex);
      }
      return output;
    } // case

    default:
      throw new BAD_OPERATION();
    } // switch
  } // _invoke

} // class ICxFlowTracingPOA
