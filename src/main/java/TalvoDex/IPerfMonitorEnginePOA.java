/*
 * Takes requests for IPerfMonitorEngine on the server side and hands them to the servant. The
 * instance _invoke looks the operation name up in a static table, checks the interface index and
 * passes the operation index to the static _invoke. That method reads the arguments, calls the
 * target through the operations interface and writes the result, or a declared ICxAccessError,
 * into a reply from the ResponseHandler.
 */
package TalvoDex;

import org.omg.CORBA.BAD_OPERATION;
import org.omg.CORBA.ORB;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.InvokeHandler;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.ResponseHandler;
import org.omg.PortableServer.POA;

/**
 * Server skeleton for IPerfMonitorEngine: dispatches incoming requests by operation name to the servant.
 */
public abstract class IPerfMonitorEnginePOA
  extends org.omg.PortableServer.Servant
  implements InvokeHandler, IPerfMonitorEngineOperations
{
  public IPerfMonitorEngine _this()
  {
    return IPerfMonitorEngineHelper.narrow(_this_object());
  }

  public IPerfMonitorEngine _this(ORB orb)
  {
    return IPerfMonitorEngineHelper.narrow(_this_object(orb));
  }

  /**
   * Every object of this servant reports the one repository id in __ids, whatever POA or object id
   * is passed.
   */
  public String[] _all_interfaces(POA poa, byte[] objectId)
  {
    return __ids;
  }

  private static String __ids[] = {
    "IDL:TalvoDex/IPerfMonitorEngine:1.0"
  };

  /**
   * Maps an operation name to {interface index, operation index}; only interface 0 exists, and the
   * second number picks the case in the static _invoke, e.g. "IcloseSession" gives {0,1} and so
   * case 1.
   */
  private static java.util.Dictionary _methods = new java.util.Hashtable();

  static
  {
    _methods.put("IgetInterchangePerfMonitorSession", new int[]{0,0});
    _methods.put("IcloseSession", new int[]{0,1});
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
  public static OutputStream _invoke(IPerfMonitorEngineOperations target, int method, InputStream input, ResponseHandler handler)
  {
    switch (method) {
    // IgetInterchangePerfMonitorSession
    case 0: {
      OutputStream output;
      try {
        java.lang.String userName = input.read_string();
        java.lang.String password = input.read_string();
        IInterchangePerfMonitorSession _result = target.IgetInterchangePerfMonitorSession(userName, password);
        // The reply is created only after the call returns, so a thrown ICxAccessError skips it
        // and the catch builds an exception reply instead.
        output = handler.createReply();
        IInterchangePerfMonitorSessionHelper.write(output, _result);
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
      // IcloseSession declares no user exception, so this case has no try and anything the servant
      // throws goes back to the ORB.
      IInterchangePerfMonitorSession session = IInterchangePerfMonitorSessionHelper.read(input);
      target.IcloseSession(session);
      output = handler.createReply();
      return output;
    } // case

    default:
      throw new BAD_OPERATION();
    } // switch
  } // _invoke

} // class IPerfMonitorEnginePOA
