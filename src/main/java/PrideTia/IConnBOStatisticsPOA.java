/*
 * Turns remote calls on a statistics object into local calls on a servant that reports a name, a
 * version and a subscriber count. The ORB calls the instance _invoke with an operation name. That
 * method looks the name up in a static table and passes the table's case number to the static
 * _invoke, which calls the servant and writes the result into a new reply stream.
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
 * Server skeleton for IConnBOStatistics: dispatches incoming requests by operation name to the servant.
 */
public abstract class IConnBOStatisticsPOA
  extends org.omg.PortableServer.Servant
  implements InvokeHandler, IConnBOStatisticsOperations
{
  public IConnBOStatistics _this()
  {
    return IConnBOStatisticsHelper.narrow(_this_object());
  }

  public IConnBOStatistics _this(ORB orb)
  {
    return IConnBOStatisticsHelper.narrow(_this_object(orb));
  }

  public String[] _all_interfaces(POA poa, byte[] objectId)
  {
    return __ids;
  }

  private static String __ids[] = {
    "IDL:PrideTia/IConnBOStatistics:1.0"
  };

  /**
   * Each entry maps an operation name to {group, case}. Only group 0 is used, and the case number
   * picks the branch in the static _invoke; "version" maps to {0,1} and so reaches case 1.
   */
  private static java.util.Dictionary _methods = new java.util.Hashtable();

  static
  {
    _methods.put("name", new int[]{0,0});
    _methods.put("version", new int[]{0,1});
    _methods.put("totalSubscribers", new int[]{0,2});
  }

  public OutputStream _invoke(String method, InputStream input, ResponseHandler handler)
  {
    int[] values = (int[]) _methods.get(method);
    // An operation name missing from the table is answered with BAD_OPERATION and never reaches
    // the servant.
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
  public static OutputStream _invoke(IConnBOStatisticsOperations target, int method, InputStream input, ResponseHandler handler)
  {
    switch (method) {
    // name
    case 0: {
      OutputStream output;
      java.lang.String _result = target.name();
      output = handler.createReply();
      output.write_string(_result);
      return output;
    } // case

    // version
    case 1: {
      OutputStream output;
      java.lang.String _result = target.version();
      output = handler.createReply();
      output.write_string(_result);
      return output;
    } // case

    // totalSubscribers
    case 2: {
      OutputStream output;
      int _result = target.totalSubscribers();
      output = handler.createReply();
      // write_long writes a 32-bit IDL long, which is the wire type that carries a Java int.
      output.write_long(_result);
      return output;
    } // case

    default:
      throw new BAD_OPERATION();
    } // switch
  } // _invoke

} // class IConnBOStatisticsPOA
