/*
 * Receives IAccessEngine requests on the server and routes them to a servant's methods. The
 * instance _invoke looks up the operation name in a static table that maps it to a pair of
 * numbers. The static _invoke then reads the arguments, calls the target, and writes either a
 * normal reply or an exception reply. Servants subclass this class and supply the two operations.
 */
package SydeFen;

import org.omg.CORBA.BAD_OPERATION;
import org.omg.CORBA.ORB;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.InvokeHandler;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.ResponseHandler;
import org.omg.PortableServer.POA;

/**
 * Server skeleton for IAccessEngine: dispatches incoming requests by operation name to the servant.
 */
public abstract class IAccessEnginePOA
  extends org.omg.PortableServer.Servant
  implements InvokeHandler, IAccessEngineOperations
{
  public IAccessEngine _this()
  {
    return IAccessEngineHelper.narrow(_this_object());
  }

  public IAccessEngine _this(ORB orb)
  {
    return IAccessEngineHelper.narrow(_this_object(orb));
  }

  /**
   * Returns the one shared array for any POA and object ID, so the servant reports a single
   * repository ID.
   */
  public String[] _all_interfaces(POA poa, byte[] objectId)
  {
    return __ids;
  }

  private static String __ids[] = {
    "IDL:SydeFen/IAccessEngine:1.0"
  };

  /**
   * Maps each operation name to {group, index}: group 0 selects the static dispatcher below and
   * index selects its case. A name or index that differs between the table and the switch makes
   * requests fail with BAD_OPERATION.
   */
  private static java.util.Dictionary _methods = new java.util.Hashtable();

  static
  {
    _methods.put("IgetInterchangeAccessSession", new int[]{0,0});
    _methods.put("IcloseSession", new int[]{0,1});
  }

  public OutputStream _invoke(String method, InputStream input, ResponseHandler handler)
  {
    int[] values = (int[]) _methods.get(method);
    // An operation name missing from the table is answered with BAD_OPERATION.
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
  public static OutputStream _invoke(IAccessEngineOperations target, int method, InputStream input, ResponseHandler handler)
  {
    switch (method) {
    // IgetInterchangeAccessSession
    case 0: {
      OutputStream output;
      // An ICxAccessError raised by the servant becomes an exception reply that carries its
      // message; other exceptions propagate out of this method.
      try {
        java.lang.String objectName = input.read_string();
        java.lang.String password = input.read_string();
        IInterchangeAccessSession _result = target.IgetInterchangeAccessSession(objectName, password);
        output = handler.createReply();
        IInterchangeAccessSessionHelper.write(output, _result);
      }
      catch(ICxAccessError ex) {
        output = handler.createExceptionReply();
        ICxAccessErrorHelper.write(output,ex);
      }
      return output;
    } // case

    // IcloseSession
    case 1: {
      OutputStream output;
      // The session reference is read unchecked, and the reply carries no result.
      IInterchangeAccessSession session = IInterchangeAccessSessionHelper.read(input);
      target.IcloseSession(session);
      output = handler.createReply();
      return output;
    } // case

    default:
      throw new BAD_OPERATION();
    } // switch
  } // _invoke

} // class IAccessEnginePOA
