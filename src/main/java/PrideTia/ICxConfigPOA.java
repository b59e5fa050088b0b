/*
 * Receives remote ICxConfig calls and passes them to a servant implementing ICxConfigOperations.
 * The instance _invoke finds the operation name in _methods and passes the stored index to the
 * static _invoke. Its switch decodes the arguments, calls the servant, and writes the result or an
 * ICwServerException into the reply from the ResponseHandler.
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
 * Server skeleton for ICxConfig: dispatches incoming requests by operation name to the servant.
 */
public abstract class ICxConfigPOA
  extends org.omg.PortableServer.Servant
  implements InvokeHandler, ICxConfigOperations
{
  public ICxConfig _this()
  {
    return ICxConfigHelper.narrow(_this_object());
  }

  public ICxConfig _this(ORB orb)
  {
    return ICxConfigHelper.narrow(_this_object(orb));
  }

  public String[] _all_interfaces(POA poa, byte[] objectId)
  {
    return __ids;
  }

  /**
   * Repository ids reported by _all_interfaces, used by the POA to answer _is_a checks on this
   * servant.
   */
  private static String __ids[] = {
    "IDL:PrideTia/ICxConfig:1.0"
  };

  /**
   * Operation name to {group, case index}; filled once in the static block and only read
   * afterwards.
   */
  private static java.util.Dictionary _methods = new java.util.Hashtable();

  static
  {
    // Indices 0 to 3 follow the switch cases in order; a new operation needs both an entry here
    // and a case below.
    _methods.put("IgetAttrValue", new int[]{0,0});
    _methods.put("IsetAttrValue", new int[]{0,1});
    _methods.put("Iupdate", new int[]{0,2});
    _methods.put("IgetConfigFileName", new int[]{0,3});
  }

  public OutputStream _invoke(String method, InputStream input, ResponseHandler handler)
  {
    // Unknown names give null here and raise BAD_OPERATION.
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
  public static OutputStream _invoke(ICxConfigOperations target, int method, InputStream input, ResponseHandler handler)
  {
    // For example, "IsetAttrValue" maps to {0,1}. Case 1 decodes an IconfigAttr array, hands it to
    // the servant, and sends an empty reply, or an exception reply if the servant throws
    // ICwServerException.
    switch (method) {
    // IgetAttrValue
    case 0: {
      OutputStream output;
      try {
        // Decoding sits inside the try, but only ICwServerException is caught, so any other error
        // while reading propagates.
        IconfigAttr[] attr = IconfigAttrArrayHelper.read(input);
        IconfigAttr[] _result = target.IgetAttrValue(attr);
        // The reply is created only after the servant returns, so the result array is never
        // half-written next to an exception.
        output = handler.createReply();
        IconfigAttrArrayHelper.write(output, _result);
      }
      catch(ICwServerException ex) {
        output = handler.createExceptionReply();
        ICwServerExceptionHelper.write(output,ex);
      }
      return output;
    } // case

    // IsetAttrValue
    case 1: {
      OutputStream output;
      try {
        IconfigAttr[] attr = IconfigAttrArrayHelper.read(input);
        target.IsetAttrValue(attr);
        output = handler.createReply();
      }
      catch(ICwServerException ex) {
        output = handler.createExceptionReply();
        ICwServerExceptionHelper.write(output,ex);
      }
      return output;
    } // case

    // Iupdate
    case 2: {
      OutputStream output;
      try {
        target.Iupdate();
        output = handler.createReply();
      }
      catch(ICwServerException ex) {
        output = handler.createExceptionReply();
        ICwServerExceptionHelper.write(output,ex);
      }
      return output;
    } // case

    // IgetConfigFileName
    case 3: {
      OutputStream output;
      // This operation declares no user exception, so nothing is caught and any exception leaves
      // _invoke.
      java.lang.String _result = target.IgetConfigFileName();
      output = handler.createReply();
      output.write_string(_result);
      return output;
    } // case

    default:
      throw new BAD_OPERATION();
    } // switch
  } // _invoke

} // class ICxConfigPOA
