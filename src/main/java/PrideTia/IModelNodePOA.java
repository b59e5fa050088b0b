/*
 * Base class that an IModelNode servant extends so the ORB can deliver remote calls to it. A
 * request's operation name is looked up in _methods, which pairs every name with interface index 0
 * and an operation index from 0 to 25; the instance _invoke checks the first number and passes the
 * second to the static _invoke. There each case reads the argument, if any, calls the servant and
 * returns the reply stream from createReply with any result written into it. The _this methods
 * obtain the servant's own reference and narrow it through IModelNodeHelper.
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
 * Server skeleton for IModelNode: dispatches incoming requests by operation name to the servant.
 */
public abstract class IModelNodePOA
  extends org.omg.PortableServer.Servant
  implements InvokeHandler, IModelNodeOperations
{
  public IModelNode _this()
  {
    // The reference from _this_object goes through the helper's checked narrow, which can raise
    // BAD_PARAM if the type check fails.
    return IModelNodeHelper.narrow(_this_object());
  }

  public IModelNode _this(ORB orb)
  {
    // Like _this(), but with the ORB handed to _this_object.
    return IModelNodeHelper.narrow(_this_object(orb));
  }

  public String[] _all_interfaces(POA poa, byte[] objectId)
  {
    // Every POA and object ID gets the same static array, so a caller that altered it would change
    // the answer for all.
    return __ids;
  }

  private static String __ids[] = {
    "IDL:PrideTia/IModelNode:1.0"
  };

  /**
   * Filled once by the static block below; lookups are by exact, case-sensitive operation name.
   */
  private static java.util.Dictionary _methods = new java.util.Hashtable();

  static
  {
    // The second number of each pair must equal the case label that handles it; renumbering only
    // one side would send requests to the wrong servant method.
    _methods.put("IsetCodeFragment", new int[]{0,0});
    _methods.put("IgetCodeFragment", new int[]{0,1});
    _methods.put("IgetType", new int[]{0,2});
    _methods.put("IgetId", new int[]{0,3});
    _methods.put("IsetLabel", new int[]{0,4});
    _methods.put("IgetLabel", new int[]{0,5});
    _methods.put("IsetDescription", new int[]{0,6});
    _methods.put("IgetDescription", new int[]{0,7});
    _methods.put("IsetIteratorVariable", new int[]{0,8});
    _methods.put("IgetIteratorVariable", new int[]{0,9});
    _methods.put("IsetIteratorBusinessObj", new int[]{0,10});
    _methods.put("IgetIteratorBusinessObj", new int[]{0,11});
    // Example: IsetIteratorType maps to {0,12}, and case 12 reads an IDL long into an int and
    // passes it to the servant.
    _methods.put("IsetIteratorType", new int[]{0,12});
    _methods.put("IgetIteratorType", new int[]{0,13});
    _methods.put("IsetRegBusObjName", new int[]{0,14});
    _methods.put("IgetRegBusObjName", new int[]{0,15});
    _methods.put("IsetRegBusObjVerb", new int[]{0,16});
    _methods.put("IgetRegBusObjVerb", new int[]{0,17});
    _methods.put("IsetCompBusObjName", new int[]{0,18});
    _methods.put("IgetCompBusObjName", new int[]{0,19});
    _methods.put("IsetCompBusObjVerb", new int[]{0,20});
    _methods.put("IgetCompBusObjVerb", new int[]{0,21});
    // The getter precedes its setter here, unlike most pairs, so IgetRegBusObjRefName takes 22 and
    // IsetRegBusObjRefName 23; the composite pair likewise takes 24 and 25.
    _methods.put("IgetRegBusObjRefName", new int[]{0,22});
    _methods.put("IsetRegBusObjRefName", new int[]{0,23});
    _methods.put("IgetCompBusObjRefName", new int[]{0,24});
    _methods.put("IsetCompBusObjRefName", new int[]{0,25});
  }

  public OutputStream _invoke(String method, InputStream input, ResponseHandler handler)
  {
    // A missing name yields null and then BAD_OPERATION; each stored value is an int array of two
    // entries.
    int[] values = (int[]) _methods.get(method);
    if ( values == null )
      throw new BAD_OPERATION();

    // Only interface index 0 is dispatched, and the table holds no other.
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
  public static OutputStream _invoke(IModelNodeOperations target, int method, InputStream input, ResponseHandler handler)
  {
    // Public and static so a delegating class can dispatch on any IModelNodeOperations target.
    // Setters unmarshal their argument before calling the target, and getters write their result
    // after createReply. If the target throws, no reply is built and the exception propagates out
    // of _invoke.
    switch (method) {
    // IsetCodeFragment
    case 0: {
      OutputStream output;
      // Each setter here takes one argument, read from the request stream before the servant is
      // called.
      java.lang.String codeFragment = input.read_string();
      target.IsetCodeFragment(codeFragment);
      output = handler.createReply();
      return output;
    } // case

    // IgetCodeFragment
    case 1: {
      OutputStream output;
      java.lang.String _result = target.IgetCodeFragment();
      output = handler.createReply();
      output.write_string(_result);
      return output;
    } // case

    // IgetType
    case 2: {
      OutputStream output;
      int _result = target.IgetType();
      output = handler.createReply();
      // The int result goes out as a 32-bit IDL long, the same width as Java int.
      output.write_long(_result);
      return output;
    } // case

    // IgetId
    case 3: {
      OutputStream output;
      int _result = target.IgetId();
      output = handler.createReply();
      output.write_long(_result);
      return output;
    } // case

    // IsetLabel
    case 4: {
      OutputStream output;
      java.lang.String _label = input.read_string();
      target.IsetLabel(_label);
      output = handler.createReply();
      return output;
    } // case

    // IgetLabel
    case 5: {
      OutputStream output;
      java.lang.String _result = target.IgetLabel();
      output = handler.createReply();
      output.write_string(_result);
      return output;
    } // case

    // IsetDescription
    case 6: {
      OutputStream output;
      java.lang.String _description = input.read_string();
      target.IsetDescription(_description);
      output = handler.createReply();
      return output;
    } // case

    // IgetDescription
    case 7: {
      OutputStream output;
      java.lang.String _result = target.IgetDescription();
      output = handler.createReply();
      output.write_string(_result);
      return output;
    } // case

    // IsetIteratorVariable
    case 8: {
      OutputStream output;
      java.lang.String description = input.read_string();
      target.IsetIteratorVariable(description);
      output = handler.createReply();
      return output;
    } // case

    // IgetIteratorVariable
    case 9: {
      OutputStream output;
      java.lang.String _result = target.IgetIteratorVariable();
      output = handler.createReply();
      output.write_string(_result);
      return output;
    } // case

    // IsetIteratorBusinessObj
    case 10: {
      OutputStream output;
      java.lang.String description = input.read_string();
      target.IsetIteratorBusinessObj(description);
      output = handler.createReply();
      return output;
    } // case

    // IgetIteratorBusinessObj
    case 11: {
      OutputStream output;
      java.lang.String _result = target.IgetIteratorBusinessObj();
      output = handler.createReply();
      output.write_string(_result);
      return output;
    } // case

    // IsetIteratorType
    case 12: {
      OutputStream output;
      // The only setter with a numeric argument, so it uses read_long instead of read_string.
      int type = input.read_long();
      target.IsetIteratorType(type);
      output = handler.createReply();
      return output;
    } // case

    // IgetIteratorType
    case 13: {
      OutputStream output;
      int _result = target.IgetIteratorType();
      output = handler.createReply();
      output.write_long(_result);
      return output;
    } // case

    // IsetRegBusObjName
    case 14: {
      OutputStream output;
      java.lang.String name = input.read_string();
      target.IsetRegBusObjName(name);
      output = handler.createReply();
      return output;
    } // case

    // IgetRegBusObjName
    case 15: {
      OutputStream output;
      java.lang.String _result = target.IgetRegBusObjName();
      output = handler.createReply();
      output.write_string(_result);
      return output;
    } // case

    // IsetRegBusObjVerb
    case 16: {
      OutputStream output;
      java.lang.String verb = input.read_string();
      target.IsetRegBusObjVerb(verb);
      output = handler.createReply();
      return output;
    } // case

    // IgetRegBusObjVerb
    case 17: {
      OutputStream output;
      java.lang.String _result = target.IgetRegBusObjVerb();
      output = handler.createReply();
      output.write_string(_result);
      return output;
    } // case

    // IsetCompBusObjName
    case 18: {
      OutputStream output;
      java.lang.String name = input.read_string();
      target.IsetCompBusObjName(name);
      output = handler.createReply();
      return output;
    } // case

    // IgetCompBusObjName
    case 19: {
      OutputStream output;
      java.lang.String _result = target.IgetCompBusObjName();
      output = handler.createReply();
      output.write_string(_result);
      return output;
    } // case

    // IsetCompBusObjVerb
    case 20: {
      OutputStream output;
      java.lang.String verb = input.read_string();
      target.IsetCompBusObjVerb(verb);
      output = handler.createReply();
      return output;
    } // case

    // IgetCompBusObjVerb
    case 21: {
      OutputStream output;
      java.lang.String _result = target.IgetCompBusObjVerb();
      output = handler.createReply();
      output.write_string(_result);
      return output;
    } // case

    // IgetRegBusObjRefName
    case 22: {
      OutputStream output;
      java.lang.String _result = target.IgetRegBusObjRefName();
      output = handler.createReply();
      output.write_string(_result);
      return output;
    } // case

    // IsetRegBusObjRefName
    case 23: {
      OutputStream output;
      java.lang.String busObjRefName = input.read_string();
      target.IsetRegBusObjRefName(busObjRefName);
      output = handler.createReply();
      return output;
    } // case

    // IgetCompBusObjRefName
    case 24: {
      OutputStream output;
      java.lang.String _result = target.IgetCompBusObjRefName();
      output = handler.createReply();
      output.write_string(_result);
      return output;
    } // case

    // IsetCompBusObjRefName
    case 25: {
      OutputStream output;
      java.lang.String busObjRefName = input.read_string();
      target.IsetCompBusObjRefName(busObjRefName);
      output = handler.createReply();
      return output;
    } // case

    // Any index outside 0 to 25 ends here with BAD_OPERATION; the table produces none.
    default:
      throw new BAD_OPERATION();
    } // switch
  } // _invoke

} // class IModelNodePOA
