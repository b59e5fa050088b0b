/*
 * Receives IConnStatistics requests on the server and turns each into a call on the servant's
 * IConnStatisticsOperations getters. The instance _invoke looks the operation name up in _methods,
 * whose entries hold a group number and a case index. It hands the index to the static _invoke,
 * which calls the matching getter and writes the result into a new reply. None of these operations
 * take arguments, so the input stream is never read. _this narrows the servant's activated
 * reference through IConnStatisticsHelper.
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
 * Server skeleton for IConnStatistics: dispatches incoming requests by operation name to the servant.
 */
public abstract class IConnStatisticsPOA
  extends org.omg.PortableServer.Servant
  implements InvokeHandler, IConnStatisticsOperations
{
  public IConnStatistics _this()
  {
    return IConnStatisticsHelper.narrow(_this_object());
  }

  public IConnStatistics _this(ORB orb)
  {
    return IConnStatisticsHelper.narrow(_this_object(orb));
  }

  /**
   * Returns the same repository-id array whatever POA or object id is passed.
   */
  public String[] _all_interfaces(POA poa, byte[] objectId)
  {
    return __ids;
  }

  private static String __ids[] = {
    "IDL:PrideTia/IConnStatistics:1.0"
  };

  /**
   * Maps each operation name to {group, case}. It is filled once by the static block and only read
   * afterwards.
   */
  private static java.util.Dictionary _methods = new java.util.Hashtable();

  static
  {
    // Case numbers must match the labels in the static _invoke; for example "totalMapFailures"
    // maps to {0,6}, and case 6 calls target.totalMapFailures().
    _methods.put("startTime", new int[]{0,0});
    _methods.put("lastPingTime", new int[]{0,1});
    _methods.put("lastPingRespTime", new int[]{0,2});
    _methods.put("totalSubDevFromConnector", new int[]{0,3});
    _methods.put("totalSubDevToCollabs", new int[]{0,4});
    _methods.put("totalMapExecutions", new int[]{0,5});
    _methods.put("totalMapFailures", new int[]{0,6});
    _methods.put("totalDeliveryFailures", new int[]{0,7});
    _methods.put("totalConsumes", new int[]{0,8});
    _methods.put("currentConsumesPending", new int[]{0,9});
  }

  public OutputStream _invoke(String method, InputStream input, ResponseHandler handler)
  {
    int[] values = (int[]) _methods.get(method);
    // An operation name absent from _methods raises BAD_OPERATION before any servant call.
    if ( values == null )
      throw new BAD_OPERATION();

    // Group 0 is the only group filled in, so every known name is routed to the static _invoke
    // with this servant as target.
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
  public static OutputStream _invoke(IConnStatisticsOperations target, int method, InputStream input, ResponseHandler handler)
  {
    // Taking target as a parameter lets any IConnStatisticsOperations implementation reuse this
    // dispatch, not only a subclass.
    switch (method) {
    // startTime
    case 0: {
      OutputStream output;
      long _result = target.startTime();
      // The getter runs before createReply, so an exception it throws leaves this method before
      // any reply stream is made.
      output = handler.createReply();
      // Times are Java long and go out as IDL long long through write_longlong; the int counters
      // below use write_long instead.
      output.write_longlong(_result);
      return output;
    } // case

    // lastPingTime
    case 1: {
      OutputStream output;
      long _result = target.lastPingTime();
      output = handler.createReply();
      output.write_longlong(_result);
      return output;
    } // case

    // lastPingRespTime
    case 2: {
      OutputStream output;
      long _result = target.lastPingRespTime();
      output = handler.createReply();
      output.write_longlong(_result);
      return output;
    } // case

    // totalSubDevFromConnector
    case 3: {
      OutputStream output;
      int _result = target.totalSubDevFromConnector();
      output = handler.createReply();
      output.write_long(_result);
      return output;
    } // case

    // totalSubDevToCollabs
    case 4: {
      OutputStream output;
      int _result = target.totalSubDevToCollabs();
      output = handler.createReply();
      output.write_long(_result);
      return output;
    } // case

    // totalMapExecutions
    case 5: {
      OutputStream output;
      int _result = target.totalMapExecutions();
      output = handler.createReply();
      output.write_long(_result);
      return output;
    } // case

    // totalMapFailures
    case 6: {
      OutputStream output;
      int _result = target.totalMapFailures();
      output = handler.createReply();
      output.write_long(_result);
      return output;
    } // case

    // totalDeliveryFailures
    case 7: {
      OutputStream output;
      int _result = target.totalDeliveryFailures();
      output = handler.createReply();
      output.write_long(_result);
      return output;
    } // case

    // totalConsumes
    case 8: {
      OutputStream output;
      int _result = target.totalConsumes();
      output = handler.createReply();
      output.write_long(_result);
      return output;
    } // case

    // currentConsumesPending
    case 9: {
      OutputStream output;
      int _result = target.currentConsumesPending();
      output = handler.createReply();
      output.write_long(_result);
      return output;
    } // case

    // Reached only when a case index has no matching label.
    default:
      throw new BAD_OPERATION();
    } // switch
  } // _invoke

} // class IConnStatisticsPOA
