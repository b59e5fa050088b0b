/*
 * Dispatches IConnectorAgent requests to the servant's IConnectorAgentOperations methods. The
 * instance _invoke turns the operation name into a case index through _methods, and the static
 * _invoke calls the matching method and builds the reply. Most cases are void control calls whose
 * reply has no body. Irestart turns a declared ICxServerError into an exception reply, and
 * IgetStatus writes an object reference back through IConnStatusHelper.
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
 * Server skeleton for IConnectorAgent: dispatches incoming requests by operation name to the servant.
 */
public abstract class IConnectorAgentPOA
  extends org.omg.PortableServer.Servant
  implements InvokeHandler, IConnectorAgentOperations
{
  public IConnectorAgent _this()
  {
    return IConnectorAgentHelper.narrow(_this_object());
  }

  public IConnectorAgent _this(ORB orb)
  {
    return IConnectorAgentHelper.narrow(_this_object(orb));
  }

  public String[] _all_interfaces(POA poa, byte[] objectId)
  {
    return __ids;
  }

  private static String __ids[] = {
    "IDL:PrideTia/IConnectorAgent:1.0"
  };

  private static java.util.Dictionary _methods = new java.util.Hashtable();

  static
  {
    // Indexes follow the declaration order of IConnectorAgentOperations; for example Irestart is
    // {0,3} and lands in case 3 below.
    _methods.put("Iactivate", new int[]{0,0});
    _methods.put("Ideactivate", new int[]{0,1});
    _methods.put("Iterminate", new int[]{0,2});
    _methods.put("Irestart", new int[]{0,3});
    _methods.put("Isuspend", new int[]{0,4});
    _methods.put("Iresume", new int[]{0,5});
    _methods.put("IgetStatus", new int[]{0,6});
  }

  public OutputStream _invoke(String method, InputStream input, ResponseHandler handler)
  {
    int[] values = (int[]) _methods.get(method);
    // Names outside the table, including those of other interfaces, raise BAD_OPERATION.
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
  public static OutputStream _invoke(IConnectorAgentOperations target, int method, InputStream input, ResponseHandler handler)
  {
    switch (method) {
    // Iactivate
    case 0: {
      OutputStream output;
      // A void call still needs createReply, so the caller gets an empty normal reply once the
      // servant returns.
      target.Iactivate();
      output = handler.createReply();
      return output;
    } // case

    // Ideactivate
    case 1: {
      OutputStream output;
      target.Ideactivate();
      output = handler.createReply();
      return output;
    } // case

    // Iterminate
    case 2: {
      OutputStream output;
      target.Iterminate();
      output = handler.createReply();
      return output;
    } // case

    // Irestart
    case 3: {
      OutputStream output;
      // Only the declared ICxServerError becomes an exception reply marshalled by
      // ICxServerErrorHelper; any other exception from Irestart leaves this method.
      try {
        target.Irestart();
        output = handler.createReply();
      }
      catch(ICxServerError ex) {
        output = handler.createExceptionReply();
        ICxServerErrorHelper.write(output,ex);
      }
      return output;
    } // case

    // Isuspend
    case 4: {
      OutputStream output;
      target.Isuspend();
      output = handler.createReply();
      return output;
    } // case

    // Iresume
    case 5: {
      OutputStream output;
      target.Iresume();
      output = handler.createReply();
      return output;
    } // case

    // IgetStatus
    case 6: {
      OutputStream output;
      IConnStatus _result = target.IgetStatus();
      output = handler.createReply();
      // IConnStatusHelper.write accepts a null result, but a non-null one must be an ObjectImpl
      // such as a stub or activated reference, or BAD_PARAM is thrown.
      IConnStatusHelper.write(output, _result);
      return output;
    } // case

    // Reached only when a case index has no label here.
    default:
      throw new BAD_OPERATION();
    } // switch
  } // _invoke

} // class IConnectorAgentPOA
