/*
 * Receives requests for ISequencedItem and answers them from a servant. Each of its eight
 * operations takes no argument and returns one string, so the static _invoke never reads the input
 * stream. It calls the matching getter, opens a normal reply and writes the string. The
 * name-to-number table and the case numbers must stay in step with ISequencedItemOperations.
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
 * Server skeleton for ISequencedItem: dispatches incoming requests by operation name to the servant.
 */
public abstract class ISequencedItemPOA
  extends org.omg.PortableServer.Servant
  implements InvokeHandler, ISequencedItemOperations
{
  /**
   * Narrowed with the checked narrow of ISequencedItemHelper.
   */
  public ISequencedItem _this()
  {
    return ISequencedItemHelper.narrow(_this_object());
  }

  public ISequencedItem _this(ORB orb)
  {
    return ISequencedItemHelper.narrow(_this_object(orb));
  }

  /**
   * Returns the same single repository id for every POA and object id.
   */
  public String[] _all_interfaces(POA poa, byte[] objectId)
  {
    return __ids;
  }

  private static String __ids[] = {
    "IDL:PrideTia/ISequencedItem:1.0"
  };

  /**
   * Maps each name to {interface index, case number}; for example, IgetVerb maps to {0,2}, which
   * selects case 2 below.
   */
  private static java.util.Dictionary _methods = new java.util.Hashtable();

  static
  {
    _methods.put("IgetName", new int[]{0,0});
    _methods.put("IgetExecUnitName", new int[]{0,1});
    _methods.put("IgetVerb", new int[]{0,2});
    _methods.put("IgetBusObjKeys", new int[]{0,3});
    _methods.put("IgetSleepingThread", new int[]{0,4});
    _methods.put("IgetRunningThread", new int[]{0,5});
    _methods.put("IgetIsSync", new int[]{0,6});
    _methods.put("IgetTime", new int[]{0,7});
  }

  public OutputStream _invoke(String method, InputStream input, ResponseHandler handler)
  {
    // A name absent from the table, such as an operation of another interface, gives
    // BAD_OPERATION.
    int[] values = (int[]) _methods.get(method);
    if ( values == null )
      throw new BAD_OPERATION();

    switch(values[0]) {
    case 0:
      // Hands this servant to the static form, which accepts any ISequencedItemOperations
      // implementation.
      return _invoke(this,values[1],input,handler);
    default:
      throw new BAD_OPERATION();
    }
  }

  /**
   * Arguments are read in IDL declaration order, as the stub writes them.
   */
  public static OutputStream _invoke(ISequencedItemOperations target, int method, InputStream input, ResponseHandler handler)
  {
    // No case declares a user exception, so anything the servant throws leaves _invoke before a
    // reply is created.
    switch (method) {
    // IgetName
    case 0: {
      OutputStream output;
      java.lang.String _result = target.IgetName();
      output = handler.createReply();
      output.write_string(_result);
      return output;
    } // case

    // IgetExecUnitName
    case 1: {
      OutputStream output;
      java.lang.String _result = target.IgetExecUnitName();
      output = handler.createReply();
      output.write_string(_result);
      return output;
    } // case

    // IgetVerb
    case 2: {
      OutputStream output;
      java.lang.String _result = target.IgetVerb();
      output = handler.createReply();
      output.write_string(_result);
      return output;
    } // case

    // IgetBusObjKeys
    case 3: {
      OutputStream output;
      java.lang.String _result = target.IgetBusObjKeys();
      output = handler.createReply();
      output.write_string(_result);
      return output;
    } // case

    // IgetSleepingThread
    case 4: {
      OutputStream output;
      java.lang.String _result = target.IgetSleepingThread();
      output = handler.createReply();
      output.write_string(_result);
      return output;
    } // case

    // IgetRunningThread
    case 5: {
      OutputStream output;
      java.lang.String _result = target.IgetRunningThread();
      output = handler.createReply();
      output.write_string(_result);
      return output;
    } // case

    // IgetIsSync
    case 6: {
      OutputStream output;
      java.lang.String _result = target.IgetIsSync();
      output = handler.createReply();
      output.write_string(_result);
      return output;
    } // case

    // IgetTime
    case 7: {
      OutputStream output;
      // Like the other getters, the time is returned as a string rather than a number, so its
      // format is whatever the servant produces.
      java.lang.String _result = target.IgetTime();
      output = handler.createReply();
      output.write_string(_result);
      return output;
    } // case

    // Case numbers outside 0 to 7 throw BAD_OPERATION.
    default:
      throw new BAD_OPERATION();
    } // switch
  } // _invoke

} // class ISequencedItemPOA
