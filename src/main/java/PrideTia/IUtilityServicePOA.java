/*
 * Server-side dispatch for IUtilityService, whose one operation IgetTranslator returns a reference
 * to another remote object. The instance _invoke resolves the name through _methods, and the
 * static _invoke calls the servant. The ITranslator result is marshalled as an object reference by
 * its helper, and an ICxServerError thrown by the servant becomes an exception reply instead.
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
 * Server skeleton for IUtilityService: dispatches incoming requests by operation name to the servant.
 */
public abstract class IUtilityServicePOA
  extends org.omg.PortableServer.Servant
  implements InvokeHandler, IUtilityServiceOperations
{
  public IUtilityService _this()
  {
    return IUtilityServiceHelper.narrow(_this_object());
  }

  public IUtilityService _this(ORB orb)
  {
    return IUtilityServiceHelper.narrow(_this_object(orb));
  }

  public String[] _all_interfaces(POA poa, byte[] objectId)
  {
    return __ids;
  }

  private static String __ids[] = {
    "IDL:PrideTia/IUtilityService:1.0"
  };

  private static java.util.Dictionary _methods = new java.util.Hashtable();

  static
  {
    // The only entry, so any other operation name gets BAD_OPERATION.
    _methods.put("IgetTranslator", new int[]{0,0});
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
  public static OutputStream _invoke(IUtilityServiceOperations target, int method, InputStream input, ResponseHandler handler)
  {
    switch (method) {
    // IgetTranslator
    case 0: {
      OutputStream output;
      // Both branches assign output, so one return serves the normal and the exception reply.
      // createReply follows the servant call, so an ICxServerError never leaves a normal reply
      // started.
      try {
        ITranslator _result = target.IgetTranslator();
        output = handler.createReply();
        ITranslatorHelper.write(output, _result);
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

} // class IUtilityServicePOA
