/*
 * Server base for IModelActivityElement servants. The ORB calls _invoke with an operation name,
 * and _methods maps that name to a pair of ints: the first picks the dispatch group, which is only
 * 0 here, and the second picks the case in the static _invoke. That method reads any argument from
 * the request, calls the target, and builds the reply through the handler. Names not in the table
 * throw BAD_OPERATION.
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
 * Server skeleton for IModelActivityElement: dispatches incoming requests by operation name to the servant.
 */
public abstract class IModelActivityElementPOA
  extends org.omg.PortableServer.Servant
  implements InvokeHandler, IModelActivityElementOperations
{
  /**
   * Obtains the servant's object reference and converts it with the checked narrow.
   */
  public IModelActivityElement _this()
  {
    return IModelActivityElementHelper.narrow(_this_object());
  }

  public IModelActivityElement _this(ORB orb)
  {
    return IModelActivityElementHelper.narrow(_this_object(orb));
  }

  public String[] _all_interfaces(POA poa, byte[] objectId)
  {
    return __ids;
  }

  private static String __ids[] = {
    "IDL:PrideTia/IModelActivityElement:1.0"
  };

  /**
   * Each entry maps an operation name to {group, case}, and the case number must match the switch
   * below. For example, IsetLabel maps to {0,2}, which reaches the case that reads one string.
   */
  private static java.util.Dictionary _methods = new java.util.Hashtable();

  static
  {
    _methods.put("IgetType", new int[]{0,0});
    _methods.put("IgetId", new int[]{0,1});
    _methods.put("IsetLabel", new int[]{0,2});
    _methods.put("IgetLabel", new int[]{0,3});
    _methods.put("IsetDescription", new int[]{0,4});
    _methods.put("IgetDescription", new int[]{0,5});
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
  public static OutputStream _invoke(IModelActivityElementOperations target, int method, InputStream input, ResponseHandler handler)
  {
    // Because the target is a parameter, any IModelActivityElementOperations implementation can be
    // dispatched. Setters reply with an empty body; getters write their result after createReply,
    // ints as CORBA longs.
    switch (method) {
    // IgetType
    case 0: {
      OutputStream output;
      int _result = target.IgetType();
      output = handler.createReply();
      output.write_long(_result);
      return output;
    } // case

    // IgetId
    case 1: {
      OutputStream output;
      int _result = target.IgetId();
      output = handler.createReply();
      output.write_long(_result);
      return output;
    } // case

    // IsetLabel
    case 2: {
      OutputStream output;
      // The label is read before the call. An exception from the target leaves _invoke before any
      // reply is created here.
      java.lang.String _label = input.read_string();
      target.IsetLabel(_label);
      output = handler.createReply();
      return output;
    } // case

    // IgetLabel
    case 3: {
      OutputStream output;
      java.lang.String _result = target.IgetLabel();
      output = handler.createReply();
      output.write_string(_result);
      return output;
    } // case

    // IsetDescription
    case 4: {
      OutputStream output;
      java.lang.String _description = input.read_string();
      target.IsetDescription(_description);
      output = handler.createReply();
      return output;
    } // case

    // IgetDescription
    case 5: {
      OutputStream output;
      java.lang.String _result = target.IgetDescription();
      output = handler.createReply();
      output.write_string(_result);
      return output;
    } // case

    default:
      throw new BAD_OPERATION();
    } // switch
  } // _invoke

} // class IModelActivityElementPOA
