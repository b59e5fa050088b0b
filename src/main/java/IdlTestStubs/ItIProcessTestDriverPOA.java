/*
 * Dispatches requests for ItIProcessTestDriver on the server side. The ORB calls _invoke with an
 * operation name, which is looked up in a static table. The static _invoke then reads the string
 * argument, calls the servant, and writes the result or the declared exception into the reply. A
 * subclass supplies the two operations, and _this returns a client reference to the servant.
 */
package IdlTestStubs;

import org.omg.CORBA.BAD_OPERATION;
import org.omg.CORBA.ORB;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.InvokeHandler;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.ResponseHandler;
import org.omg.PortableServer.POA;

/**
 * Server skeleton for ItIProcessTestDriver: dispatches incoming requests by operation name to the servant.
 */
public abstract class ItIProcessTestDriverPOA
  extends org.omg.PortableServer.Servant
  implements InvokeHandler, ItIProcessTestDriverOperations
{
  /**
   * Activation and the choice of ORB happen inside _this_object; the result goes through the
   * checked narrow.
   */
  public ItIProcessTestDriver _this()
  {
    return ItIProcessTestDriverHelper.narrow(_this_object());
  }

  public ItIProcessTestDriver _this(ORB orb)
  {
    return ItIProcessTestDriverHelper.narrow(_this_object(orb));
  }

  /**
   * Ignores both arguments and returns the shared static id array.
   */
  public String[] _all_interfaces(POA poa, byte[] objectId)
  {
    return __ids;
  }

  private static String __ids[] = {
    "IDL:IdlTestStubs/ItIProcessTestDriver:1.0"
  };

  /**
   * Maps an operation name to {interface group, operation index}; the first entry is always 0
   * because only this interface is dispatched.
   */
  private static java.util.Dictionary _methods = new java.util.Hashtable();

  static
  {
    _methods.put("ItIuseTestModule", new int[]{0,0});
    _methods.put("ItIinvokeMethod", new int[]{0,1});
  }

  public OutputStream _invoke(String method, InputStream input, ResponseHandler handler)
  {
    // A name that is not in the table, including one with different case, throws BAD_OPERATION
    // before anything is read from the input.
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
  public static OutputStream _invoke(ItIProcessTestDriverOperations target, int method, InputStream input, ResponseHandler handler)
  {
    // Static so that another dispatcher can route to any ItIProcessTestDriverOperations target; an
    // index of 0 or 1 selects the case.
    switch (method) {
    // ItIuseTestModule
    case 0: {
      OutputStream output;
      try {
        java.lang.String clazz = input.read_string();
        target.ItIuseTestModule(clazz);
        output = handler.createReply();
      }
      catch(IGenericDriverException ex) {
        // Only IGenericDriverException is caught; the reply is switched to an exception reply and
        // the exception is written into it. Any other exception from the servant propagates to the
        // ORB.
        output = handler.createExceptionReply();
        IGenericDriverExceptionHelper.write(output,ex);
      }
      return output;
    } // case

    // ItIinvokeMethod
    case 1: {
      OutputStream output;
      java.lang.String func = input.read_string();
      // This operation declares no user exception, so the reply is created only after the servant
      // returns, and the result string is then written into it.
      java.lang.String _result = target.ItIinvokeMethod(func);
      output = handler.createReply();
      output.write_string(_result);
      return output;
    } // case

    default:
      throw new BAD_OPERATION();
    } // switch
  } // _invoke

} // class ItIProcessTestDriverPOA
