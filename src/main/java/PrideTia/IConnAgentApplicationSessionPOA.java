/*
 * Server-side dispatch for IConnAgentApplicationSession, covering three operations that take or
 * return command strings. The ORB gives the instance _invoke an operation name, which the static
 * table turns into an operation index. The static _invoke reads that operation's argument, calls
 * the target, and writes any string result into the reply. If the target throws ICxServerError,
 * that error is marshalled into an exception reply instead.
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
 * Server skeleton for IConnAgentApplicationSession: dispatches incoming requests by operation name to the servant.
 */
public abstract class IConnAgentApplicationSessionPOA
  extends org.omg.PortableServer.Servant
  implements InvokeHandler, IConnAgentApplicationSessionOperations
{
  public IConnAgentApplicationSession _this()
  {
    return IConnAgentApplicationSessionHelper.narrow(_this_object());
  }

  public IConnAgentApplicationSession _this(ORB orb)
  {
    // _this_object(orb) first associates the servant with the given ORB, so a reference can be
    // produced even before the servant has been activated explicitly.
    return IConnAgentApplicationSessionHelper.narrow(_this_object(orb));
  }

  public String[] _all_interfaces(POA poa, byte[] objectId)
  {
    return __ids;
  }

  private static String __ids[] = {
    "IDL:PrideTia/IConnAgentApplicationSession:1.0"
  };

  /**
   * Operation name to {interface index, operation index}. For example, "IexecuteCommand" maps to
   * {0,2} and reaches case 2 below. Every entry uses interface index 0.
   */
  private static java.util.Dictionary _methods = new java.util.Hashtable();

  static
  {
    _methods.put("IsendCommand", new int[]{0,0});
    _methods.put("IrecvCommandResult", new int[]{0,1});
    _methods.put("IexecuteCommand", new int[]{0,2});
  }

  public OutputStream _invoke(String method, InputStream input, ResponseHandler handler)
  {
    int[] values = (int[]) _methods.get(method);
    // Names outside the table throw BAD_OPERATION before the input is read.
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
  public static OutputStream _invoke(IConnAgentApplicationSessionOperations target, int method, InputStream input, ResponseHandler handler)
  {
    switch (method) {
    // IsendCommand
    case 0: {
      OutputStream output;
      try {
        java.lang.String cmd = input.read_string();
        target.IsendCommand(cmd);
        // IsendCommand returns void, so the normal reply carries no body.
        output = handler.createReply();
      }
      catch(ICxServerError ex) {
        output = handler.createExceptionReply();
        ICxServerErrorHelper.write(output,ex);
      }
      return output;
    } // case

    // IrecvCommandResult
    case 1: {
      OutputStream output;
      try {
        boolean blocking = input.read_boolean();
        // The blocking flag read from the request is passed to the servant unchanged. What it
        // changes is up to the servant.
        java.lang.String _result = target.IrecvCommandResult(blocking);
        output = handler.createReply();
        // The result is written only after the reply header has been created. A thrown
        // ICxServerError skips this write and produces an exception reply instead.
        output.write_string(_result);
      }
      catch(ICxServerError ex) {
        output = handler.createExceptionReply();
        ICxServerErrorHelper.write(output,ex);
      }
      return output;
    } // case

    // IexecuteCommand
    case 2: {
      OutputStream output;
      try {
        java.lang.String cmd = input.read_string();
        java.lang.String _result = target.IexecuteCommand(cmd);
        // IexecuteCommand pairs one command string in with one result string out in a single
        // request, as IsendCommand and IrecvCommandResult together do in two.
        output = handler.createReply();
        output.write_string(_result);
      }
      catch(ICxServerError ex) {
        output = handler.createExceptionReply();
        ICxServerErrorHelper.write(output,ex);
      }
      return output;
    } // case

    default:
      throw new BAD_OPERATION();
    } // switch
  } // _invoke

} // class IConnAgentApplicationSessionPOA
