/*
 * Serves IInterchangeAccessSession requests on the server side by forwarding them to a servant
 * subclass that implements the operations. The instance _invoke looks up the operation name in a
 * static table that gives a group number and an operation index. The static _invoke then reads the
 * arguments from the request stream, calls the target and writes either a normal reply with the
 * result or an exception reply with the declared user exception. Exceptions other than the
 * declared user exception are not caught here and leave _invoke.
 */
package SydeFen;

import org.omg.CORBA.BAD_OPERATION;
import org.omg.CORBA.ORB;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.InvokeHandler;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.ResponseHandler;
import org.omg.PortableServer.POA;

/**
 * Server skeleton for IInterchangeAccessSession: dispatches incoming requests by operation name to the servant.
 */
public abstract class IInterchangeAccessSessionPOA
  extends org.omg.PortableServer.Servant
  implements InvokeHandler, IInterchangeAccessSessionOperations
{
  /**
   * Both overloads get a reference for this servant from the Servant base class and narrow it with
   * the helper; the second lets the caller name the ORB.
   */
  public IInterchangeAccessSession _this()
  {
    return IInterchangeAccessSessionHelper.narrow(_this_object());
  }

  public IInterchangeAccessSession _this(ORB orb)
  {
    return IInterchangeAccessSessionHelper.narrow(_this_object(orb));
  }

  /**
   * The same single repository id is reported for every POA and object id; the shared static array
   * itself is returned, so callers must not change it.
   */
  public String[] _all_interfaces(POA poa, byte[] objectId)
  {
    return __ids;
  }

  private static String __ids[] = {
    "IDL:SydeFen/IInterchangeAccessSession:1.0"
  };

  /**
   * Maps each operation name to {group, index}; a name must match the request's operation string
   * exactly, and each index must match a case in the static _invoke.
   */
  private static java.util.Dictionary _methods = new java.util.Hashtable();

  static
  {
    _methods.put("setLocale", new int[]{0,0});
    _methods.put("IexecuteCollaboration", new int[]{0,1});
    _methods.put("IexecuteCollaborationExtFmt", new int[]{0,2});
    _methods.put("IcreateBusinessObjectWithVerb", new int[]{0,3});
    _methods.put("IcreateBusinessObjectArray", new int[]{0,4});
    _methods.put("IcreateBusinessObject", new int[]{0,5});
    _methods.put("IcreateBusinessObjectFrom", new int[]{0,6});
    _methods.put("IreleaseBusinessObject", new int[]{0,7});
    _methods.put("IreleaseBusinessObjectArray", new int[]{0,8});
    _methods.put("IgetICSVersion", new int[]{0,9});
  }

  public OutputStream _invoke(String method, InputStream input, ResponseHandler handler)
  {
    // An unknown name, for example a misspelled one, gives null and is rejected with
    // BAD_OPERATION.
    int[] values = (int[]) _methods.get(method);
    if ( values == null )
      throw new BAD_OPERATION();

    // Every entry is in group 0, so for example IcreateBusinessObject maps to {0,5} and runs case
    // 5 below; the default branch is reached only for another group.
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
  public static OutputStream _invoke(IInterchangeAccessSessionOperations target, int method, InputStream input, ResponseHandler handler)
  {
    switch (method) {
    // setLocale
    case 0: {
      OutputStream output;
      // setLocale declares no user exception, so nothing is caught and the reply carries no body.
      java.lang.String localeCode = input.read_string();
      target.setLocale(localeCode);
      output = handler.createReply();
      return output;
    } // case

    // IexecuteCollaboration
    case 1: {
      OutputStream output;
      // The argument reads are inside the try, but only IExecuteCollaborationError is caught; a
      // marshalling failure passes straight out.
      try {
        java.lang.String collaborationName = input.read_string();
        java.lang.String objVerb = input.read_string();
        IBusinessObject _input = IBusinessObjectHelper.read(input);
        IBusinessObject _result = target.IexecuteCollaboration(collaborationName, objVerb, _input);
        output = handler.createReply();
        IBusinessObjectHelper.write(output, _result);
      }
      catch(IExecuteCollaborationError ex) {
        // The exception reply holds only the repository id written by the helper, so the client
        // gets the exception back without its reason text.
        output = handler.createExceptionReply();
        IExecuteCollaborationErrorHelper.write(output,ex);
      }
      return output;
    } // case

    // IexecuteCollaborationExtFmt
    case 2: {
      OutputStream output;
      try {
        java.lang.String collaborationName = input.read_string();
        java.lang.String objVerb = input.read_string();
        java.lang.String inputExternalForm = input.read_string();
        java.lang.String inputData = input.read_string();
        java.lang.String outputExternalForm = input.read_string();
        java.lang.String _result = target.IexecuteCollaborationExtFmt(collaborationName, objVerb, inputExternalForm, inputData, outputExternalForm);
        output = handler.createReply();
        output.write_string(_result);
      }
      catch(IExecuteCollaborationError ex) {
        output = handler.createExceptionReply();
        IExecuteCollaborationErrorHelper.write(output,ex);
      }
      return output;
    } // case

    // IcreateBusinessObjectWithVerb
    case 3: {
      OutputStream output;
      try {
        java.lang.String name = input.read_string();
        java.lang.String verb = input.read_string();
        IBusinessObject _result = target.IcreateBusinessObjectWithVerb(name, verb);
        output = handler.createReply();
        IBusinessObjectHelper.write(output, _result);
      }
      catch(ICxAccessError ex) {
        // The creation operations report failure through ICxAccessError instead of
        // IExecuteCollaborationError, so a different helper writes the reply.
        output = handler.createExceptionReply();
        ICxAccessErrorHelper.write(output,ex);
      }
      return output;
    } // case

    // IcreateBusinessObjectArray
    case 4: {
      OutputStream output;
      try {
        java.lang.String typeName = input.read_string();
        IBusinessObjectArray _result = target.IcreateBusinessObjectArray(typeName);
        output = handler.createReply();
        IBusinessObjectArrayHelper.write(output, _result);
      }
      catch(ICxAccessError ex) {
        output = handler.createExceptionReply();
        ICxAccessErrorHelper.write(output,ex);
      }
      return output;
    } // case

    // IcreateBusinessObject
    case 5: {
      OutputStream output;
      try {
        java.lang.String name = input.read_string();
        IBusinessObject _result = target.IcreateBusinessObject(name);
        output = handler.createReply();
        IBusinessObjectHelper.write(output, _result);
      }
      catch(ICxAccessError ex) {
        output = handler.createExceptionReply();
        ICxAccessErrorHelper.write(output,ex);
      }
      return output;
    } // case

    // IcreateBusinessObjectFrom
    case 6: {
      OutputStream output;
      try {
        java.lang.String typeName = input.read_string();
        java.lang.String _input = input.read_string();
        IBusinessObject _result = target.IcreateBusinessObjectFrom(typeName, _input);
        output = handler.createReply();
        IBusinessObjectHelper.write(output, _result);
      }
      catch(ICxAccessError ex) {
        output = handler.createExceptionReply();
        ICxAccessErrorHelper.write(output,ex);
      }
      return output;
    } // case

    // IreleaseBusinessObject
    case 7: {
      OutputStream output;
      // The release operations read one reference or array and reply with an empty body; they
      // declare no user exception to map.
      IBusinessObject object = IBusinessObjectHelper.read(input);
      target.IreleaseBusinessObject(object);
      output = handler.createReply();
      return output;
    } // case

    // IreleaseBusinessObjectArray
    case 8: {
      OutputStream output;
      IBusinessObjectArray array = IBusinessObjectArrayHelper.read(input);
      target.IreleaseBusinessObjectArray(array);
      output = handler.createReply();
      return output;
    } // case

    // IgetICSVersion
    case 9: {
      OutputStream output;
      // IgetICSVersion reads no arguments; the reply body is only the returned string.
      java.lang.String _result = target.IgetICSVersion();
      output = handler.createReply();
      output.write_string(_result);
      return output;
    } // case

    // Reached only when an index in _methods has no matching case.
    default:
      throw new BAD_OPERATION();
    } // switch
  } // _invoke

} // class IInterchangeAccessSessionPOA
