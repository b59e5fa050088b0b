/*
 * Server skeleton for an interface that declares no operations. The name table stays empty, so the
 * instance _invoke answers every request with BAD_OPERATION before the static dispatcher is
 * reached. What this class still serves is _this, which narrows the reference of the activated
 * servant, and _all_interfaces, which reports the one repository ID.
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
 * Server skeleton for IBusinessObjectArray: dispatches incoming requests by operation name to the servant.
 */
public abstract class IBusinessObjectArrayPOA
  extends org.omg.PortableServer.Servant
  implements InvokeHandler, IBusinessObjectArrayOperations
{
  public IBusinessObjectArray _this()
  {
    return IBusinessObjectArrayHelper.narrow(_this_object());
  }

  public IBusinessObjectArray _this(ORB orb)
  {
    return IBusinessObjectArrayHelper.narrow(_this_object(orb));
  }

  public String[] _all_interfaces(POA poa, byte[] objectId)
  {
    return __ids;
  }

  private static String __ids[] = {
    "IDL:SydeFen/IBusinessObjectArray:1.0"
  };

  /**
   * Left empty by the static block below, so every lookup returns null.
   */
  private static java.util.Dictionary _methods = new java.util.Hashtable();

  static
  {
  }

  public OutputStream _invoke(String method, InputStream input, ResponseHandler handler)
  {
    int[] values = (int[]) _methods.get(method);
    if ( values == null )
      throw new BAD_OPERATION();

    // Group 0 would hand the index to the static dispatcher, but the empty table means this switch
    // is never reached.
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
  public static OutputStream _invoke(IBusinessObjectArrayOperations target, int method, InputStream input, ResponseHandler handler)
  {
    // With no cases, any index also ends in BAD_OPERATION.
    switch (method) {
    default:
      throw new BAD_OPERATION();
    } // switch
  } // _invoke

} // class IBusinessObjectArrayPOA
