/*
 * Skeleton for IconnectionCache servants. The ORB passes each request to _invoke with its
 * operation name. _methods maps that name to a pair of ints, and the static _invoke reads the
 * arguments, calls the matching IconnectionCacheOperations method and writes the result into a
 * reply. Declared IConnCacheException failures become exception replies, and other exceptions
 * propagate out of _invoke. Subclasses supply the seventeen operations.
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
 * Server skeleton for IconnectionCache: dispatches incoming requests by operation name to the servant.
 */
public abstract class IconnectionCachePOA
  extends org.omg.PortableServer.Servant
  implements InvokeHandler, IconnectionCacheOperations
{
  public IconnectionCache _this()
  {
    // The servant's object reference is narrowed with the checked form, which may call _is_a.
    return IconnectionCacheHelper.narrow(_this_object());
  }

  public IconnectionCache _this(ORB orb)
  {
    return IconnectionCacheHelper.narrow(_this_object(orb));
  }

  public String[] _all_interfaces(POA poa, byte[] objectId)
  {
    // Every object served reports the single repository id in __ids, whatever POA or object id is
    // given.
    return __ids;
  }

  private static String __ids[] = {
    "IDL:IdlTestStubs/IconnectionCache:1.0"
  };

  /**
   * Keys are operation names as they arrive in requests. Each value holds a dispatch group, 0 for
   * every entry here, and the case number used by the static _invoke.
   */
  private static java.util.Dictionary _methods = new java.util.Hashtable();

  static
  {
    // Case numbers must match the switch below. For example, IsetScavengeRate maps to {0,8}, and
    // case 8 reads one double and passes it to IsetScavengeRate.
    _methods.put("IgetConnection", new int[]{0,0});
    _methods.put("IgetOpenConnections", new int[]{0,1});
    _methods.put("IgetAvailConnections", new int[]{0,2});
    _methods.put("IgetInUseConnections", new int[]{0,3});
    _methods.put("IgetScavengedConnections", new int[]{0,4});
    _methods.put("IgetIdleTimeOut", new int[]{0,5});
    _methods.put("IsetIdleTimeOut", new int[]{0,6});
    _methods.put("IgetScavengeRate", new int[]{0,7});
    _methods.put("IsetScavengeRate", new int[]{0,8});
    _methods.put("IgetMaxConnections", new int[]{0,9});
    _methods.put("IsetMaxConnections", new int[]{0,10});
    _methods.put("IsetMinConnsOnPool", new int[]{0,11});
    _methods.put("IsetMaxConnsOnPool", new int[]{0,12});
    _methods.put("IgetMaxConnsOnPool", new int[]{0,13});
    _methods.put("IgetMinConnsOnPool", new int[]{0,14});
    _methods.put("IstartTests", new int[]{0,15});
    _methods.put("IendTests", new int[]{0,16});
  }

  public OutputStream _invoke(String method, InputStream input, ResponseHandler handler)
  {
    // An unknown operation name finds no entry and is rejected with BAD_OPERATION.
    int[] values = (int[]) _methods.get(method);
    if ( values == null )
      throw new BAD_OPERATION();

    // Only group 0 is handled, so every name in the table goes to the static dispatcher.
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
  public static OutputStream _invoke(IconnectionCacheOperations target, int method, InputStream input, ResponseHandler handler)
  {
    // Being static, this dispatcher accepts any IconnectionCacheOperations target, not only a
    // subclass of this skeleton.
    switch (method) {
    // IgetConnection
    case 0: {
      OutputStream output;
      // Only IConnCacheException is caught here. The normal reply is created after the call
      // returns, so a failed call leaves no half-built normal reply.
      try {
        java.lang.String poolName = input.read_string();
        Iconnection _result = target.IgetConnection(poolName);
        output = handler.createReply();
        // The connection travels as an object reference, and IconnectionHelper.write requires a
        // CORBA 2.3 stream.
        IconnectionHelper.write(output, _result);
      }
      catch(IConnCacheException ex) {
        // The exception reply holds the repository id and then IerrorMessage, the order that
        // IConnCacheExceptionHelper.read expects.
        output = handler.createExceptionReply();
        IConnCacheExceptionHelper.write(output,ex);
      }
      return output;
    } // case

    // IgetOpenConnections
    case 1: {
      OutputStream output;
      int _result = target.IgetOpenConnections();
      output = handler.createReply();
      // A Java int is written as an IDL long, which is 32 bits.
      output.write_long(_result);
      return output;
    } // case

    // IgetAvailConnections
    case 2: {
      OutputStream output;
      int _result = target.IgetAvailConnections();
      output = handler.createReply();
      output.write_long(_result);
      return output;
    } // case

    // IgetInUseConnections
    case 3: {
      OutputStream output;
      int _result = target.IgetInUseConnections();
      output = handler.createReply();
      output.write_long(_result);
      return output;
    } // case

    // IgetScavengedConnections
    case 4: {
      OutputStream output;
      int _result = target.IgetScavengedConnections();
      output = handler.createReply();
      output.write_long(_result);
      return output;
    } // case

    // IgetIdleTimeOut
    case 5: {
      OutputStream output;
      long _result = target.IgetIdleTimeOut();
      output = handler.createReply();
      // The idle timeout is a Java long, so it is written as a 64-bit IDL long long.
      output.write_longlong(_result);
      return output;
    } // case

    // IsetIdleTimeOut
    case 6: {
      OutputStream output;
      // Setters read their argument, call the servant and return an empty reply that carries no
      // value.
      long time = input.read_longlong();
      target.IsetIdleTimeOut(time);
      output = handler.createReply();
      return output;
    } // case

    // IgetScavengeRate
    case 7: {
      OutputStream output;
      double _result = target.IgetScavengeRate();
      output = handler.createReply();
      // The rate is written as an IDL double, matching the Java double.
      output.write_double(_result);
      return output;
    } // case

    // IsetScavengeRate
    case 8: {
      OutputStream output;
      double rate = input.read_double();
      target.IsetScavengeRate(rate);
      output = handler.createReply();
      return output;
    } // case

    // IgetMaxConnections
    case 9: {
      OutputStream output;
      int _result = target.IgetMaxConnections();
      output = handler.createReply();
      output.write_long(_result);
      return output;
    } // case

    // IsetMaxConnections
    case 10: {
      OutputStream output;
      // The 32-bit count is read with read_long into a Java int.
      int maxConns = input.read_long();
      target.IsetMaxConnections(maxConns);
      output = handler.createReply();
      return output;
    } // case

    // IsetMinConnsOnPool
    case 11: {
      OutputStream output;
      try {
        java.lang.String poolName = input.read_string();
        int minConns = input.read_long();
        // A rejected pool name or count raises IConnCacheException, and the exception reply takes
        // the place of the normal one.
        target.IsetMinConnsOnPool(poolName, minConns);
        output = handler.createReply();
      }
      catch(IConnCacheException ex) {
        output = handler.createExceptionReply();
        IConnCacheExceptionHelper.write(output,ex);
      }
      return output;
    } // case

    // IsetMaxConnsOnPool
    case 12: {
      OutputStream output;
      try {
        java.lang.String poolName = input.read_string();
        int maxConns = input.read_long();
        target.IsetMaxConnsOnPool(poolName, maxConns);
        output = handler.createReply();
      }
      catch(IConnCacheException ex) {
        output = handler.createExceptionReply();
        IConnCacheExceptionHelper.write(output,ex);
      }
      return output;
    } // case

    // IgetMaxConnsOnPool
    case 13: {
      OutputStream output;
      try {
        java.lang.String poolName = input.read_string();
        // The int result is written only on success. On failure the reply holds the exception
        // instead.
        int _result = target.IgetMaxConnsOnPool(poolName);
        output = handler.createReply();
        output.write_long(_result);
      }
      catch(IConnCacheException ex) {
        output = handler.createExceptionReply();
        IConnCacheExceptionHelper.write(output,ex);
      }
      return output;
    } // case

    // IgetMinConnsOnPool
    case 14: {
      OutputStream output;
      try {
        java.lang.String poolName = input.read_string();
        int _result = target.IgetMinConnsOnPool(poolName);
        output = handler.createReply();
        output.write_long(_result);
      }
      catch(IConnCacheException ex) {
        output = handler.createExceptionReply();
        IConnCacheExceptionHelper.write(output,ex);
      }
      return output;
    } // case

    // IstartTests
    case 15: {
      OutputStream output;
      // IstartTests and IendTests take no arguments and return nothing, so the reply only signals
      // that the call finished.
      target.IstartTests();
      output = handler.createReply();
      return output;
    } // case

    // IendTests
    case 16: {
      OutputStream output;
      target.IendTests();
      output = handler.createReply();
      return output;
    } // case

    default:
      // Reached only for a method number outside 0 to 16; the _methods table yields none.
      throw new BAD_OPERATION();
    } // switch
  } // _invoke

} // class IconnectionCachePOA
