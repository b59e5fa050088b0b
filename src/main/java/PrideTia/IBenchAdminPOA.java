/*
 * Receives IBenchAdmin requests on the server side and turns each one into a call on the servant
 * that extends this class. The ORB calls the instance _invoke with the operation name, which is
 * looked up in a static table. The static _invoke then decodes the arguments from the request
 * stream, calls the target, and builds either a normal reply or an exception reply. The static
 * _invoke accepts any IBenchAdminOperations target, so the same decoding can serve a servant that
 * delegates elsewhere.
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
 * Server skeleton for IBenchAdmin: dispatches incoming requests by operation name to the servant.
 */
public abstract class IBenchAdminPOA
  extends org.omg.PortableServer.Servant
  implements InvokeHandler, IBenchAdminOperations
{
  public IBenchAdmin _this()
  {
    // _this_object() asks the POA for the reference of this servant, and the helper narrows it to
    // the typed interface.
    return IBenchAdminHelper.narrow(_this_object());
  }

  public IBenchAdmin _this(ORB orb)
  {
    return IBenchAdminHelper.narrow(_this_object(orb));
  }

  public String[] _all_interfaces(POA poa, byte[] objectId)
  {
    return __ids;
  }

  private static String __ids[] = {
    "IDL:PrideTia/IBenchAdmin:1.0"
  };

  /**
   * Maps each operation name to {interface index, operation index}. Every entry uses interface
   * index 0, so "Iunsync" maps to {0,1} and reaches case 1 of the static _invoke.
   */
  private static java.util.Dictionary _methods = new java.util.Hashtable();

  static
  {
    _methods.put("Isync", new int[]{0,0});
    _methods.put("Iunsync", new int[]{0,1});
  }

  public OutputStream _invoke(String method, InputStream input, ResponseHandler handler)
  {
    int[] values = (int[]) _methods.get(method);
    // A name that is missing from the table, including one that differs only in case, ends in
    // BAD_OPERATION before any argument is read.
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
  public static OutputStream _invoke(IBenchAdminOperations target, int method, InputStream input, ResponseHandler handler)
  {
    switch (method) {
    // Isync
    case 0: {
      OutputStream output;
      try {
        boolean isSessionSerialized = input.read_boolean();
        target.Isync(isSessionSerialized);
        // The reply stream is created only after the servant returns, so a thrown
        // ICwServerException can still get an exception reply instead. Isync returns void, so the
        // reply has no body.
        output = handler.createReply();
      }
      catch(ICwServerException ex) {
        output = handler.createExceptionReply();
        ICwServerExceptionHelper.write(output,ex);
      }
      return output;
    } // case

    // Iunsync
    case 1: {
      OutputStream output;
      try {
        // The doubles arrive as a length-prefixed sequence and are decoded into a fresh array.
        double[] dstats = org.omg.CORBA.DoubleSeqHelper.read(input);
        target.Iunsync(dstats);
        output = handler.createReply();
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

} // class IBenchAdminPOA
