/*
 * Server-side dispatch for ISnmpAgent. The ORB hands the instance _invoke an operation name, which
 * the static _methods table maps to an {interface, operation} pair, and the static _invoke calls
 * the servant and builds the reply. None of the three operations reads arguments from the input
 * stream, and only IisAlive writes a result, a single boolean.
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
 * Server skeleton for ISnmpAgent: dispatches incoming requests by operation name to the servant.
 */
public abstract class ISnmpAgentPOA
  extends org.omg.PortableServer.Servant
  implements InvokeHandler, ISnmpAgentOperations
{
  public ISnmpAgent _this()
  {
    return ISnmpAgentHelper.narrow(_this_object());
  }

  public ISnmpAgent _this(ORB orb)
  {
    return ISnmpAgentHelper.narrow(_this_object(orb));
  }

  public String[] _all_interfaces(POA poa, byte[] objectId)
  {
    return __ids;
  }

  private static String __ids[] = {
    "IDL:PrideTia/ISnmpAgent:1.0"
  };

  /**
   * Keyed by operation name, each int[] holds {interface index, operation index}. Only interface
   * index 0 is registered, matching the single case in the instance _invoke.
   */
  private static java.util.Dictionary _methods = new java.util.Hashtable();

  static
  {
    _methods.put("testAlive", new int[]{0,0});
    _methods.put("IshutdownImmediate", new int[]{0,1});
    _methods.put("IisAlive", new int[]{0,2});
  }

  public OutputStream _invoke(String method, InputStream input, ResponseHandler handler)
  {
    // An unknown operation name gives null here and is turned into BAD_OPERATION.
    int[] values = (int[]) _methods.get(method);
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
  public static OutputStream _invoke(ISnmpAgentOperations target, int method, InputStream input, ResponseHandler handler)
  {
    switch (method) {
    // testAlive
    case 0: {
      OutputStream output;
      target.testAlive();
      output = handler.createReply();
      return output;
    } // case

    // IshutdownImmediate
    case 1: {
      OutputStream output;
      target.IshutdownImmediate();
      output = handler.createReply();
      return output;
    } // case

    // IisAlive
    case 2: {
      OutputStream output;
      // The servant is called before createReply, so an exception it throws leaves before any
      // reply stream is made.
      boolean _result = target.IisAlive();
      output = handler.createReply();
      output.write_boolean(_result);
      return output;
    } // case

    default:
      throw new BAD_OPERATION();
    } // switch
  } // _invoke

} // class ISnmpAgentPOA
