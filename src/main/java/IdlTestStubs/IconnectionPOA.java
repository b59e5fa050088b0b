/*
 * Skeleton for Iconnection servants. _invoke looks up the operation name in _methods, and the
 * static _invoke reads the arguments, runs the servant's IconnectionOperations method and writes
 * the reply. ISQLException from the SQL calls becomes an exception reply, and other exceptions
 * propagate.
 */
package IdlTestStubs;

import org.omg.CORBA.BAD_OPERATION;
import org.omg.CORBA.ORB;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.InvokeHandler;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.ResponseHandler;
import org.omg.PortableServer.POA;

/**
 * Server skeleton for Iconnection: dispatches incoming requests by operation name to the servant.
 */
public abstract class IconnectionPOA
  extends org.omg.PortableServer.Servant
  implements InvokeHandler, IconnectionOperations
{
  public Iconnection _this()
  {
    // The servant's reference is narrowed with the checked form.
    return IconnectionHelper.narrow(_this_object());
  }

  public Iconnection _this(ORB orb)
  {
    return IconnectionHelper.narrow(_this_object(orb));
  }

  public String[] _all_interfaces(POA poa, byte[] objectId)
  {
    // The one repository id in __ids is returned for every POA and object id.
    return __ids;
  }

  private static String __ids[] = {
    "IDL:IdlTestStubs/Iconnection:1.0"
  };

  /**
   * Each name maps to {group, case}. Group is 0 for all five entries, and case selects the branch
   * in the static _invoke.
   */
  private static java.util.Dictionary _methods = new java.util.Hashtable();

  static
  {
    _methods.put("IexecuteSQL", new int[]{0,0});
    _methods.put("IgetNext", new int[]{0,1});
    _methods.put("ImoreElements", new int[]{0,2});
    _methods.put("Irelease", new int[]{0,3});
    _methods.put("IsetMaxConnections", new int[]{0,4});
  }

  public OutputStream _invoke(String method, InputStream input, ResponseHandler handler)
  {
    // An unlisted operation name has no entry and gets BAD_OPERATION.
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
  public static OutputStream _invoke(IconnectionOperations target, int method, InputStream input, ResponseHandler handler)
  {
    // Static, so any IconnectionOperations target can be served, not only a subclass of this
    // skeleton.
    switch (method) {
    // IexecuteSQL
    case 0: {
      OutputStream output;
      try {
        // The SQL text is the only argument, and no result is written on success.
        java.lang.String sql = input.read_string();
        target.IexecuteSQL(sql);
        output = handler.createReply();
      }
      catch(ISQLException ex) {
        output = handler.createExceptionReply();
        ISQLExceptionHelper.write(output,ex);
      }
      return output;
    } // case

    // IgetNext
    case 1: {
      OutputStream output;
      try {
        java.lang.String[] _result = target.IgetNext();
        output = handler.createReply();
        // The row comes back as a string array and is written as an IDL string sequence.
        org.omg.CORBA.StringSeqHelper.write(output, _result);
      }
      catch(ISQLException ex) {
        // A failing SQL call yields an exception reply with the repository id and IerrorMessage,
        // in ISQLExceptionHelper order.
        output = handler.createExceptionReply();
        ISQLExceptionHelper.write(output,ex);
      }
      return output;
    } // case

    // ImoreElements
    case 2: {
      OutputStream output;
      try {
        boolean _result = target.ImoreElements();
        output = handler.createReply();
        // The boolean from ImoreElements is written as an IDL boolean.
        output.write_boolean(_result);
      }
      catch(ISQLException ex) {
        output = handler.createExceptionReply();
        ISQLExceptionHelper.write(output,ex);
      }
      return output;
    } // case

    // Irelease
    case 3: {
      OutputStream output;
      // Irelease declares no exception, so its reply is always an empty normal one.
      target.Irelease();
      output = handler.createReply();
      return output;
    } // case

    // IsetMaxConnections
    case 4: {
      OutputStream output;
      // The new limit is read as a 32-bit IDL long.
      int maxConns = input.read_long();
      target.IsetMaxConnections(maxConns);
      output = handler.createReply();
      return output;
    } // case

    default:
      // Only numbers outside 0 to 4 land here, and _methods produces none of them.
      throw new BAD_OPERATION();
    } // switch
  } // _invoke

} // class IconnectionPOA
