/*
 * Receives server-side requests for IInterchangeTraceInfo and routes them to a subclass servant.
 * The instance _invoke maps the operation name through _methods to a case number. The static
 * _invoke reads any argument from input, calls the servant, and fills a reply from the
 * ResponseHandler with the result, if there is one. _this returns a typed reference to the
 * activated servant.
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
 * Server skeleton for IInterchangeTraceInfo: dispatches incoming requests by operation name to the servant.
 */
public abstract class IInterchangeTraceInfoPOA
  extends org.omg.PortableServer.Servant
  implements InvokeHandler, IInterchangeTraceInfoOperations
{
  /**
   * Narrows with the _is_a check, so the reference from _this_object is confirmed to support this
   * interface.
   */
  public IInterchangeTraceInfo _this()
  {
    return IInterchangeTraceInfoHelper.narrow(_this_object());
  }

  public IInterchangeTraceInfo _this(ORB orb)
  {
    return IInterchangeTraceInfoHelper.narrow(_this_object(orb));
  }

  /**
   * Reports the one repository id whatever poa and objectId are given.
   */
  public String[] _all_interfaces(POA poa, byte[] objectId)
  {
    return __ids;
  }

  private static String __ids[] = {
    "IDL:PrideTia/IInterchangeTraceInfo:1.0"
  };

  /**
   * Each name maps to {interface index, case}. For example, "IgetLevel" maps to {0,6}, so case 6
   * of the static _invoke calls IgetLevel and writes an IDL long.
   */
  private static java.util.Dictionary _methods = new java.util.Hashtable();

  static
  {
    _methods.put("IsetTraceFor", new int[]{0,0});
    _methods.put("IsetFilter", new int[]{0,1});
    _methods.put("IremoveFilter", new int[]{0,2});
    _methods.put("IisEnabled", new int[]{0,3});
    _methods.put("IgetName", new int[]{0,4});
    _methods.put("IgetType", new int[]{0,5});
    _methods.put("IgetLevel", new int[]{0,6});
    _methods.put("IgetAllFilters", new int[]{0,7});
  }

  public OutputStream _invoke(String method, InputStream input, ResponseHandler handler)
  {
    // An operation name not in the table throws BAD_OPERATION.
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
  public static OutputStream _invoke(IInterchangeTraceInfoOperations target, int method, InputStream input, ResponseHandler handler)
  {
    // Cases 0 to 2 read their single argument before calling the servant and return an empty
    // reply. Cases 3 to 7 take no argument and write the result after createReply.
    switch (method) {
    // IsetTraceFor
    case 0: {
      OutputStream output;
      // An IDL long is 32 bits, which matches the Java int passed to IsetTraceFor.
      int level = input.read_long();
      target.IsetTraceFor(level);
      output = handler.createReply();
      return output;
    } // case

    // IsetFilter
    case 1: {
      OutputStream output;
      // The filter text arrives as an IDL string and goes to the servant unchanged.
      java.lang.String filter = input.read_string();
      target.IsetFilter(filter);
      output = handler.createReply();
      return output;
    } // case

    // IremoveFilter
    case 2: {
      OutputStream output;
      // Reads the filter in the same way as IsetFilter; only the servant call differs.
      java.lang.String filter = input.read_string();
      target.IremoveFilter(filter);
      output = handler.createReply();
      return output;
    } // case

    // IisEnabled
    case 3: {
      OutputStream output;
      // A boolean reply carries whether tracing is enabled.
      boolean _result = target.IisEnabled();
      output = handler.createReply();
      output.write_boolean(_result);
      return output;
    } // case

    // IgetName
    case 4: {
      OutputStream output;
      // The name string is written as the whole reply body.
      java.lang.String _result = target.IgetName();
      output = handler.createReply();
      output.write_string(_result);
      return output;
    } // case

    // IgetType
    case 5: {
      OutputStream output;
      java.lang.String _result = target.IgetType();
      output = handler.createReply();
      output.write_string(_result);
      return output;
    } // case

    // IgetLevel
    case 6: {
      OutputStream output;
      // The level travels back as an IDL long, the same type that IsetTraceFor reads.
      int _result = target.IgetLevel();
      output = handler.createReply();
      output.write_long(_result);
      return output;
    } // case

    // IgetAllFilters
    case 7: {
      OutputStream output;
      // The returned filter enumeration is marshalled as an object reference by its own helper.
      ITracingFilterEnum _result = target.IgetAllFilters();
      output = handler.createReply();
      ITracingFilterEnumHelper.write(output, _result);
      return output;
    } // case

    // A table entry with no matching case throws BAD_OPERATION.
    default:
      throw new BAD_OPERATION();
    } // switch
  } // _invoke

} // class IInterchangeTraceInfoPOA
