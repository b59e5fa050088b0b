/*
 * Receives requests for IRunTimeEntity and runs them on a servant. The instance _invoke looks up
 * the operation name in the static _methods table. The static _invoke then reads the arguments
 * from the request stream, calls the servant, and writes either the result or a declared
 * ICxServerError into a reply stream obtained from the handler. The table, the case numbers and
 * IRunTimeEntityOperations must stay in step: a new operation needs both a table entry and a
 * matching case.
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
 * Server skeleton for IRunTimeEntity: dispatches incoming requests by operation name to the servant.
 */
public abstract class IRunTimeEntityPOA
  extends org.omg.PortableServer.Servant
  implements InvokeHandler, IRunTimeEntityOperations
{
  /**
   * Gets this servant's object reference and narrows it with the checked narrow of
   * IRunTimeEntityHelper.
   */
  public IRunTimeEntity _this()
  {
    return IRunTimeEntityHelper.narrow(_this_object());
  }

  public IRunTimeEntity _this(ORB orb)
  {
    return IRunTimeEntityHelper.narrow(_this_object(orb));
  }

  /**
   * Returns the same single repository id whatever POA or object id is given.
   */
  public String[] _all_interfaces(POA poa, byte[] objectId)
  {
    return __ids;
  }

  private static String __ids[] = {
    "IDL:PrideTia/IRunTimeEntity:1.0"
  };

  /**
   * Maps each operation name to a pair: index 0 selects the interface, and every entry uses 0.
   * Index 1 is the case number in the static _invoke; for example, IsetProperty maps to {0,3},
   * which reads two strings in case 3.
   */
  private static java.util.Dictionary _methods = new java.util.Hashtable();

  static
  {
    _methods.put("IgetName", new int[]{0,0});
    _methods.put("IgetVersion", new int[]{0,1});
    _methods.put("IgetProperty", new int[]{0,2});
    _methods.put("IsetProperty", new int[]{0,3});
    _methods.put("IgetSystemProperty", new int[]{0,4});
    _methods.put("IsetSystemProperty", new int[]{0,5});
    _methods.put("IgetMethodState", new int[]{0,6});
    _methods.put("IdebugAttach", new int[]{0,7});
    _methods.put("IdebugDetach", new int[]{0,8});
    _methods.put("IdebugIsAttached", new int[]{0,9});
    _methods.put("IdebugSetBreakpoint", new int[]{0,10});
    _methods.put("IdebugClearBreakpoint", new int[]{0,11});
    _methods.put("IdebugClearAllBreakpoints", new int[]{0,12});
    _methods.put("IdebugGetAllBreakpoints", new int[]{0,13});
    _methods.put("IdebugGo", new int[]{0,14});
    _methods.put("IdebugStepInto", new int[]{0,15});
    _methods.put("IdebugStepOver", new int[]{0,16});
    _methods.put("IdebugGetAllVariables", new int[]{0,17});
    _methods.put("IdebugGetVariable", new int[]{0,18});
    _methods.put("IdebugSetVariable", new int[]{0,19});
  }

  public OutputStream _invoke(String method, InputStream input, ResponseHandler handler)
  {
    // An unknown name finds no entry and ends in BAD_OPERATION before any argument is read.
    int[] values = (int[]) _methods.get(method);
    if ( values == null )
      throw new BAD_OPERATION();

    switch(values[0]) {
    case 0:
      // Passes this servant as the target. Because the static form accepts any
      // IRunTimeEntityOperations, an implementation that does not extend this class can be
      // dispatched the same way.
      return _invoke(this,values[1],input,handler);
    default:
      throw new BAD_OPERATION();
    }
  }

  /**
   * Arguments are read in IDL declaration order, as the stub writes them.
   */
  public static OutputStream _invoke(IRunTimeEntityOperations target, int method, InputStream input, ResponseHandler handler)
  {
    // Each case creates its reply only after the servant returns, so a servant that throws leaves
    // no half-written normal reply. Exceptions other than ICxServerError are not caught here and
    // pass up to the caller.
    switch (method) {
    // IgetName
    case 0: {
      OutputStream output;
      java.lang.String _result = target.IgetName();
      output = handler.createReply();
      output.write_string(_result);
      return output;
    } // case

    // IgetVersion
    case 1: {
      OutputStream output;
      java.lang.String _result = target.IgetVersion();
      output = handler.createReply();
      output.write_string(_result);
      return output;
    } // case

    // IgetProperty
    case 2: {
      OutputStream output;
      // Reads one string argument. If the servant throws ICxServerError, an exception reply
      // carrying that error takes the place of the normal reply.
      try {
        java.lang.String name = input.read_string();
        java.lang.String _result = target.IgetProperty(name);
        output = handler.createReply();
        output.write_string(_result);
      }
      catch(ICxServerError ex) {
        output = handler.createExceptionReply();
        ICxServerErrorHelper.write(output,ex);
      }
      return output;
    } // case

    // IsetProperty
    case 3: {
      OutputStream output;
      try {
        // The name is read before the value, matching their order in the signature; swapping these
        // reads would swap the two strings seen by the servant.
        java.lang.String name = input.read_string();
        java.lang.String value = input.read_string();
        target.IsetProperty(name, value);
        output = handler.createReply();
      }
      catch(ICxServerError ex) {
        output = handler.createExceptionReply();
        ICxServerErrorHelper.write(output,ex);
      }
      return output;
    } // case

    // IgetSystemProperty
    case 4: {
      OutputStream output;
      try {
        java.lang.String name = input.read_string();
        java.lang.String _result = target.IgetSystemProperty(name);
        output = handler.createReply();
        output.write_string(_result);
      }
      catch(ICxServerError ex) {
        output = handler.createExceptionReply();
        ICxServerErrorHelper.write(output,ex);
      }
      return output;
    } // case

    // IsetSystemProperty
    case 5: {
      OutputStream output;
      try {
        java.lang.String name = input.read_string();
        java.lang.String value = input.read_string();
        target.IsetSystemProperty(name, value);
        output = handler.createReply();
      }
      catch(ICxServerError ex) {
        output = handler.createExceptionReply();
        ICxServerErrorHelper.write(output,ex);
      }
      return output;
    } // case

    // IgetMethodState
    case 6: {
      OutputStream output;
      try {
        java.lang.String methodName = input.read_string();
        IRTEMethodState _result = target.IgetMethodState(methodName);
        output = handler.createReply();
        // The state result is marshalled by IRTEMethodStateHelper, so its wire form is defined
        // there.
        IRTEMethodStateHelper.write(output, _result);
      }
      catch(ICxServerError ex) {
        output = handler.createExceptionReply();
        ICxServerErrorHelper.write(output,ex);
      }
      return output;
    } // case

    // IdebugAttach
    case 7: {
      OutputStream output;
      try {
        java.lang.String engineName = input.read_string();
        // The debugger callback arrives as an object reference after the engine name and is read
        // through IRTEDebuggerCallbackHelper.
        IRTEDebuggerCallback idbg = IRTEDebuggerCallbackHelper.read(input);
        target.IdebugAttach(engineName, idbg);
        output = handler.createReply();
      }
      catch(ICxServerError ex) {
        output = handler.createExceptionReply();
        ICxServerErrorHelper.write(output,ex);
      }
      return output;
    } // case

    // IdebugDetach
    case 8: {
      OutputStream output;
      // Operations with no result still return an empty reply stream, which completes the request
      // for the caller.
      target.IdebugDetach();
      output = handler.createReply();
      return output;
    } // case

    // IdebugIsAttached
    case 9: {
      OutputStream output;
      boolean _result = target.IdebugIsAttached();
      output = handler.createReply();
      output.write_boolean(_result);
      return output;
    } // case

    // IdebugSetBreakpoint
    case 10: {
      OutputStream output;
      java.lang.String packageID = input.read_string();
      // The breakpoint location is read as a 32-bit IDL long. There is no try block because this
      // operation declares no ICxServerError.
      int location = input.read_long();
      boolean _result = target.IdebugSetBreakpoint(packageID, location);
      output = handler.createReply();
      output.write_boolean(_result);
      return output;
    } // case

    // IdebugClearBreakpoint
    case 11: {
      OutputStream output;
      java.lang.String packageID = input.read_string();
      int location = input.read_long();
      boolean _result = target.IdebugClearBreakpoint(packageID, location);
      output = handler.createReply();
      output.write_boolean(_result);
      return output;
    } // case

    // IdebugClearAllBreakpoints
    case 12: {
      OutputStream output;
      target.IdebugClearAllBreakpoints();
      output = handler.createReply();
      return output;
    } // case

    // IdebugGetAllBreakpoints
    case 13: {
      OutputStream output;
      // The enumeration is written through IStringEnumerationHelper, so its wire form is set
      // there.
      IStringEnumeration _result = target.IdebugGetAllBreakpoints();
      output = handler.createReply();
      IStringEnumerationHelper.write(output, _result);
      return output;
    } // case

    // IdebugGo
    case 14: {
      OutputStream output;
      // The go and step operations each take one thread id string and reply with no body.
      java.lang.String threadID = input.read_string();
      target.IdebugGo(threadID);
      output = handler.createReply();
      return output;
    } // case

    // IdebugStepInto
    case 15: {
      OutputStream output;
      java.lang.String threadID = input.read_string();
      target.IdebugStepInto(threadID);
      output = handler.createReply();
      return output;
    } // case

    // IdebugStepOver
    case 16: {
      OutputStream output;
      java.lang.String threadID = input.read_string();
      target.IdebugStepOver(threadID);
      output = handler.createReply();
      return output;
    } // case

    // IdebugGetAllVariables
    case 17: {
      OutputStream output;
      java.lang.String threadID = input.read_string();
      IStringEnumeration _result = target.IdebugGetAllVariables(threadID);
      output = handler.createReply();
      IStringEnumerationHelper.write(output, _result);
      return output;
    } // case

    // IdebugGetVariable
    case 18: {
      OutputStream output;
      try {
        java.lang.String threadID = input.read_string();
        java.lang.String variableName = input.read_string();
        java.lang.String _result = target.IdebugGetVariable(threadID, variableName);
        output = handler.createReply();
        output.write_string(_result);
      }
      catch(ICxServerError ex) {
        output = handler.createExceptionReply();
        ICxServerErrorHelper.write(output,ex);
      }
      return output;
    } // case

    // IdebugSetVariable
    case 19: {
      OutputStream output;
      try {
        // Reads the thread id, variable name and new value in that order. A declared
        // ICxServerError becomes an exception reply, as in the other guarded cases.
        java.lang.String threadID = input.read_string();
        java.lang.String variableName = input.read_string();
        java.lang.String value = input.read_string();
        target.IdebugSetVariable(threadID, variableName, value);
        output = handler.createReply();
      }
      catch(ICxServerError ex) {
        output = handler.createExceptionReply();
        ICxServerErrorHelper.write(output,ex);
      }
      return output;
    } // case

    // A case number with no operation throws BAD_OPERATION. The table never produces one, but a
    // direct caller of this static form could pass it.
    default:
      throw new BAD_OPERATION();
    } // switch
  } // _invoke

} // class IRunTimeEntityPOA
