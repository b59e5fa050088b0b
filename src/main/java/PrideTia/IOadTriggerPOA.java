/*
 * Routes the two argument-less requests start and testAlive to an IOadTriggerOperations target and
 * answers each with an empty reply. The instance _invoke finds the case number in _methods and the
 * static _invoke makes the call; names outside the table are refused with BAD_OPERATION.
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
 * Server skeleton for IOadTrigger: dispatches incoming requests by operation name to the servant.
 */
public abstract class IOadTriggerPOA
  extends org.omg.PortableServer.Servant
  implements InvokeHandler, IOadTriggerOperations
{
  public IOadTrigger _this()
  {
    return IOadTriggerHelper.narrow(_this_object());
  }

  public IOadTrigger _this(ORB orb)
  {
    return IOadTriggerHelper.narrow(_this_object(orb));
  }

  public String[] _all_interfaces(POA poa, byte[] objectId)
  {
    return __ids;
  }

  private static String __ids[] = {
    "IDL:PrideTia/IOadTrigger:1.0"
  };

  private static java.util.Dictionary _methods = new java.util.Hashtable();

  static
  {
    // Both entries use interface slot 0; the second numbers must match the cases of the static
    // _invoke below.
    _methods.put("start", new int[]{0,0});
    _methods.put("testAlive", new int[]{0,1});
  }

  public OutputStream _invoke(String method, InputStream input, ResponseHandler handler)
  {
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
  public static OutputStream _invoke(IOadTriggerOperations target, int method, InputStream input, ResponseHandler handler)
  {
    switch (method) {
    // start
    case 0: {
      OutputStream output;
      // Nothing is read or caught: the reply is created after start returns, and an exception from
      // start leaves this method with no reply written here.
      target.start();
      output = handler.createReply();
      return output;
    } // case

    // testAlive
    case 1: {
      OutputStream output;
      target.testAlive();
      output = handler.createReply();
      return output;
    } // case

    default:
      throw new BAD_OPERATION();
    } // switch
  } // _invoke

} // class IOadTriggerPOA
