/*
 * Server-side dispatch for IBusObjSpecSession, which has a single operation. The ORB passes the
 * operation name to the instance _invoke. That method finds the name in a static table and hands
 * the operation index to the static _invoke, which reads the string sequence argument, calls the
 * target, and writes either the resulting sequence or an ICwServerException into the reply.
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
 * Server skeleton for IBusObjSpecSession: dispatches incoming requests by operation name to the servant.
 */
public abstract class IBusObjSpecSessionPOA
  extends org.omg.PortableServer.Servant
  implements InvokeHandler, IBusObjSpecSessionOperations
{
  public IBusObjSpecSession _this()
  {
    // Narrowing the POA-issued reference gives a typed IBusObjSpecSession reference to this
    // servant.
    return IBusObjSpecSessionHelper.narrow(_this_object());
  }

  public IBusObjSpecSession _this(ORB orb)
  {
    return IBusObjSpecSessionHelper.narrow(_this_object(orb));
  }

  public String[] _all_interfaces(POA poa, byte[] objectId)
  {
    return __ids;
  }

  private static String __ids[] = {
    "IDL:PrideTia/IBusObjSpecSession:1.0"
  };

  /**
   * Holds the only entry, "IgetSerialisedBusObjSpec" mapped to {0,0}: interface 0 and case 0 of
   * the static _invoke.
   */
  private static java.util.Dictionary _methods = new java.util.Hashtable();

  static
  {
    _methods.put("IgetSerialisedBusObjSpec", new int[]{0,0});
  }

  public OutputStream _invoke(String method, InputStream input, ResponseHandler handler)
  {
    int[] values = (int[]) _methods.get(method);
    // An unknown operation name throws BAD_OPERATION without touching the input stream.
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
  public static OutputStream _invoke(IBusObjSpecSessionOperations target, int method, InputStream input, ResponseHandler handler)
  {
    switch (method) {
    // IgetSerialisedBusObjSpec
    case 0: {
      OutputStream output;
      try {
        java.lang.String[] busObjSpecNames = org.omg.CORBA.StringSeqHelper.read(input);
        java.lang.String[] _result = target.IgetSerialisedBusObjSpec(busObjSpecNames);
        // The result is written after createReply so that it follows the reply header. If the
        // servant throws, no result is written and the exception reply carries only the marshalled
        // exception.
        output = handler.createReply();
        org.omg.CORBA.StringSeqHelper.write(output, _result);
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

} // class IBusObjSpecSessionPOA
