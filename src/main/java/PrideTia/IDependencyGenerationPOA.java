/*
 * Server skeleton for the dependency-generation interface. The ORB passes an operation name to the
 * instance _invoke, the _methods table maps it to an index, and the static _invoke reads the four
 * arguments, calls IgetDependency on the servant and writes back the string result or an
 * ICwServerException reply.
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
 * Server skeleton for IDependencyGeneration: dispatches incoming requests by operation name to the servant.
 */
public abstract class IDependencyGenerationPOA
  extends org.omg.PortableServer.Servant
  implements InvokeHandler, IDependencyGenerationOperations
{
  public IDependencyGeneration _this()
  {
    return IDependencyGenerationHelper.narrow(_this_object());
  }

  public IDependencyGeneration _this(ORB orb)
  {
    return IDependencyGenerationHelper.narrow(_this_object(orb));
  }

  public String[] _all_interfaces(POA poa, byte[] objectId)
  {
    return __ids;
  }

  private static String __ids[] = {
    "IDL:PrideTia/IDependencyGeneration:1.0"
  };

  /**
   * Holds one entry, IgetDependency mapped to {0,0}; any other operation name returns null and
   * ends in BAD_OPERATION.
   */
  private static java.util.Dictionary _methods = new java.util.Hashtable();

  static
  {
    _methods.put("IgetDependency", new int[]{0,0});
  }

  public OutputStream _invoke(String method, InputStream input, ResponseHandler handler)
  {
    int[] values = (int[]) _methods.get(method);
    if ( values == null )
      throw new BAD_OPERATION();

    // As the servant implements only one interface, 0 is the only valid first value.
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
  public static OutputStream _invoke(IDependencyGenerationOperations target, int method, InputStream input, ResponseHandler handler)
  {
    switch (method) {
    // IgetDependency
    case 0: {
      OutputStream output;
      try {
        // Arguments are read as two strings, then two longs. If the client wrote them in a
        // different order, the values would land in the wrong parameters or the read would fail.
        java.lang.String parentType = input.read_string();
        java.lang.String name = input.read_string();
        int key = input.read_long();
        int level = input.read_long();
        java.lang.String _result = target.IgetDependency(parentType, name, key, level);
        // The reply is created only after IgetDependency returns, so a thrown ICwServerException
        // goes to an exception reply instead.
        output = handler.createReply();
        output.write_string(_result);
      }
      catch(ICwServerException ex) {
        output = handler.createExceptionReply();
        ICwServerExceptionHelper.write(output,ex);
      }
      return output;
    } // case

    default:
      throw new BAD_OPERATION();
    } // switch
  } // _invoke

} // class IDependencyGenerationPOA
