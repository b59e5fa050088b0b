/*
 * Base class that an IModelLink servant extends to serve remote calls. The ORB hands each request
 * to the instance _invoke with its operation name, which is looked up in _methods; each value
 * pairs an interface index, 0 in every entry, with an operation index. The operation index selects
 * a case in the static _invoke, which unmarshals any argument, calls the servant and returns the
 * reply stream, with a result written after createReply. The _this methods turn the servant into a
 * remote reference through IModelLinkHelper.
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
 * Server skeleton for IModelLink: dispatches incoming requests by operation name to the servant.
 */
public abstract class IModelLinkPOA
  extends org.omg.PortableServer.Servant
  implements InvokeHandler, IModelLinkOperations
{
  public IModelLink _this()
  {
    // The reference from _this_object goes through the helper's checked narrow, which raises
    // BAD_PARAM if the type check fails.
    return IModelLinkHelper.narrow(_this_object());
  }

  public IModelLink _this(ORB orb)
  {
    // Same as _this(), with the given ORB passed on to _this_object.
    return IModelLinkHelper.narrow(_this_object(orb));
  }

  public String[] _all_interfaces(POA poa, byte[] objectId)
  {
    // Every POA and object ID gets the same static array, so a caller that changed it would change
    // the answer for all.
    return __ids;
  }

  private static String __ids[] = {
    "IDL:PrideTia/IModelLink:1.0"
  };

  /**
   * Keys are exact, case-sensitive operation names; a name not found makes _invoke throw
   * BAD_OPERATION.
   */
  private static java.util.Dictionary _methods = new java.util.Hashtable();

  static
  {
    // Each second number must equal the case label that handles it: IgetType maps to {0,4}, and
    // case 4 calls IgetType and writes its int as an IDL long.
    _methods.put("IsetEvent", new int[]{0,0});
    _methods.put("IgetEvent", new int[]{0,1});
    _methods.put("IsetGuardCondition", new int[]{0,2});
    _methods.put("IgetGuardCondition", new int[]{0,3});
    _methods.put("IgetType", new int[]{0,4});
    _methods.put("IgetId", new int[]{0,5});
    _methods.put("IsetLabel", new int[]{0,6});
    _methods.put("IgetLabel", new int[]{0,7});
    _methods.put("IsetDescription", new int[]{0,8});
    _methods.put("IgetDescription", new int[]{0,9});
    _methods.put("IsetExceptionName", new int[]{0,10});
    _methods.put("IgetExceptionName", new int[]{0,11});
  }

  public OutputStream _invoke(String method, InputStream input, ResponseHandler handler)
  {
    int[] values = (int[]) _methods.get(method);
    if ( values == null )
      throw new BAD_OPERATION();

    // Any first index other than 0 is rejected; every entry in the table uses 0.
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
  public static OutputStream _invoke(IModelLinkOperations target, int method, InputStream input, ResponseHandler handler)
  {
    // Static so any IModelLinkOperations target, not only this servant, can be dispatched. Setters
    // read the string argument, call the target and return an empty reply; getters call the target
    // first and write its result into the reply. If the target throws, no reply is created here
    // and the exception propagates out of _invoke.
    switch (method) {
    // IsetEvent
    case 0: {
      OutputStream output;
      java.lang.String _event = input.read_string();
      target.IsetEvent(_event);
      output = handler.createReply();
      return output;
    } // case

    // IgetEvent
    case 1: {
      OutputStream output;
      java.lang.String _result = target.IgetEvent();
      output = handler.createReply();
      output.write_string(_result);
      return output;
    } // case

    // IsetGuardCondition
    case 2: {
      OutputStream output;
      java.lang.String _guardCondition = input.read_string();
      target.IsetGuardCondition(_guardCondition);
      output = handler.createReply();
      return output;
    } // case

    // IgetGuardCondition
    case 3: {
      OutputStream output;
      java.lang.String _result = target.IgetGuardCondition();
      output = handler.createReply();
      output.write_string(_result);
      return output;
    } // case

    // IgetType
    case 4: {
      OutputStream output;
      int _result = target.IgetType();
      output = handler.createReply();
      // An IDL long is 32 bits, the same width as Java int, so the value goes out unchanged.
      output.write_long(_result);
      return output;
    } // case

    // IgetId
    case 5: {
      OutputStream output;
      int _result = target.IgetId();
      output = handler.createReply();
      output.write_long(_result);
      return output;
    } // case

    // IsetLabel
    case 6: {
      OutputStream output;
      java.lang.String _label = input.read_string();
      target.IsetLabel(_label);
      output = handler.createReply();
      return output;
    } // case

    // IgetLabel
    case 7: {
      OutputStream output;
      java.lang.String _result = target.IgetLabel();
      output = handler.createReply();
      output.write_string(_result);
      return output;
    } // case

    // IsetDescription
    case 8: {
      OutputStream output;
      java.lang.String _description = input.read_string();
      target.IsetDescription(_description);
      output = handler.createReply();
      return output;
    } // case

    // IgetDescription
    case 9: {
      OutputStream output;
      java.lang.String _result = target.IgetDescription();
      output = handler.createReply();
      output.write_string(_result);
      return output;
    } // case

    // IsetExceptionName
    case 10: {
      OutputStream output;
      java.lang.String _enumConst = input.read_string();
      target.IsetExceptionName(_enumConst);
      output = handler.createReply();
      return output;
    } // case

    // IgetExceptionName
    case 11: {
      OutputStream output;
      java.lang.String _result = target.IgetExceptionName();
      output = handler.createReply();
      output.write_string(_result);
      return output;
    } // case

    // An index outside 0 to 11 lands here; the table yields only indices in that range.
    default:
      throw new BAD_OPERATION();
    } // switch
  } // _invoke

} // class IModelLinkPOA
