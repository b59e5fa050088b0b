/*
 * Receives remote calls on the IConnector interface and passes them to a servant that implements
 * IConnectorOperations. The instance _invoke looks up the incoming operation name in the static
 * _methods table and gets a pair of numbers. It hands the second number to the static _invoke.
 * There a switch reads any arguments from the request stream, calls the servant, and writes either
 * the result or a declared user exception into a reply created by the ResponseHandler. Each key in
 * the table must match the name the client sends exactly, and each index must match its case in
 * the switch.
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
 * Server skeleton for IConnector: dispatches incoming requests by operation name to the servant.
 */
public abstract class IConnectorPOA
  extends org.omg.PortableServer.Servant
  implements InvokeHandler, IConnectorOperations
{
  /**
   * Returns the typed remote reference for this servant by narrowing the plain reference from
   * _this_object through IConnectorHelper.
   */
  public IConnector _this()
  {
    return IConnectorHelper.narrow(_this_object());
  }

  /**
   * Same as above, but the reference is obtained through the given ORB.
   */
  public IConnector _this(ORB orb)
  {
    return IConnectorHelper.narrow(_this_object(orb));
  }

  /**
   * Both arguments are ignored; the same single-entry id list comes back for any POA and object
   * id.
   */
  public String[] _all_interfaces(POA poa, byte[] objectId)
  {
    return __ids;
  }

  /**
   * Repository ids reported by _all_interfaces, from which the POA answers a client's _is_a check
   * against this servant.
   */
  private static String __ids[] = {
    "IDL:PrideTia/IConnector:1.0"
  };

  /**
   * Maps each operation name to a pair: an interface group and a case index. Group 0 is the only
   * group, and the index selects a case in the static _invoke. The table is filled once in the
   * static block and only read afterwards.
   */
  private static java.util.Dictionary _methods = new java.util.Hashtable();

  static
  {
    // Indices run from 0 to 19 in the same order as the switch cases below. A new operation needs
    // both an entry here and a matching case.
    _methods.put("Iactivate", new int[]{0,0});
    _methods.put("Ideactivate", new int[]{0,1});
    _methods.put("IreadyToStop", new int[]{0,2});
    _methods.put("IrefreshConnector", new int[]{0,3});
    _methods.put("IgetInstanceQueueEnum", new int[]{0,4});
    _methods.put("IgetConnectorAgent", new int[]{0,5});
    _methods.put("IgetStatus", new int[]{0,6});
    _methods.put("IgetStatistics", new int[]{0,7});
    _methods.put("IgetBOStatistics", new int[]{0,8});
    _methods.put("IsetPropertyValueAndType", new int[]{0,9});
    _methods.put("IsetProperty", new int[]{0,10});
    _methods.put("IgetProperty", new int[]{0,11});
    _methods.put("IdeleteProperty", new int[]{0,12});
    _methods.put("IgetAllProperties", new int[]{0,13});
    _methods.put("IgetApplicationSession", new int[]{0,14});
    _methods.put("IStart", new int[]{0,15});
    _methods.put("IStop", new int[]{0,16});
    _methods.put("IPause", new int[]{0,17});
    _methods.put("IgetAllResources", new int[]{0,18});
    _methods.put("IupdateResources", new int[]{0,19});
  }

  public OutputStream _invoke(String method, InputStream input, ResponseHandler handler)
  {
    // An unknown or misspelled name gives null and becomes BAD_OPERATION, so such a request never
    // reaches the servant.
    int[] values = (int[]) _methods.get(method);
    if ( values == null )
      throw new BAD_OPERATION();

    // Every entry has group 0; any other group value would also raise BAD_OPERATION.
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
  public static OutputStream _invoke(IConnectorOperations target, int method, InputStream input, ResponseHandler handler)
  {
    // For example, "IgetBOStatistics" maps to {0,8}. Case 8 reads two strings, name then version,
    // calls the servant, and writes an IConnBOStatistics result.
    switch (method) {
    // Iactivate
    case 0: {
      OutputStream output;
      // Nothing is caught around this call, so any exception from the servant leaves _invoke, and
      // the reply is created only after a normal return.
      target.Iactivate();
      output = handler.createReply();
      return output;
    } // case

    // Ideactivate
    case 1: {
      OutputStream output;
      target.Ideactivate();
      output = handler.createReply();
      return output;
    } // case

    // IreadyToStop
    case 2: {
      OutputStream output;
      // The result is written only after createReply, so a reply body exists only when the servant
      // returns normally.
      boolean _result = target.IreadyToStop();
      output = handler.createReply();
      output.write_boolean(_result);
      return output;
    } // case

    // IrefreshConnector
    case 3: {
      OutputStream output;
      // The declared ICxServerError becomes an exception reply instead of being thrown; any other
      // exception still propagates.
      try {
        target.IrefreshConnector();
        output = handler.createReply();
      }
      catch(ICxServerError ex) {
        output = handler.createExceptionReply();
        ICxServerErrorHelper.write(output,ex);
      }
      return output;
    } // case

    // IgetInstanceQueueEnum
    case 4: {
      OutputStream output;
      IInstanceQueueEnumeration _result = target.IgetInstanceQueueEnum();
      output = handler.createReply();
      IInstanceQueueEnumerationHelper.write(output, _result);
      return output;
    } // case

    // IgetConnectorAgent
    case 5: {
      OutputStream output;
      IConnectorAgent _result = target.IgetConnectorAgent();
      output = handler.createReply();
      IConnectorAgentHelper.write(output, _result);
      return output;
    } // case

    // IgetStatus
    case 6: {
      OutputStream output;
      IConnStatus _result = target.IgetStatus();
      output = handler.createReply();
      IConnStatusHelper.write(output, _result);
      return output;
    } // case

    // IgetStatistics
    case 7: {
      OutputStream output;
      IConnStatistics _result = target.IgetStatistics();
      output = handler.createReply();
      IConnStatisticsHelper.write(output, _result);
      return output;
    } // case

    // IgetBOStatistics
    case 8: {
      OutputStream output;
      // Arguments must be read in the order the client wrote them; swapping name and version would
      // silently exchange the two values.
      java.lang.String name = input.read_string();
      java.lang.String version = input.read_string();
      IConnBOStatistics _result = target.IgetBOStatistics(name, version);
      output = handler.createReply();
      IConnBOStatisticsHelper.write(output, _result);
      return output;
    } // case

    // IsetPropertyValueAndType
    case 9: {
      OutputStream output;
      try {
        java.lang.String propName = input.read_string();
        java.lang.String propValue = input.read_string();
        // An IDL long maps to a 32-bit Java int. The order name, value, type must match the
        // client's write order, or the fields are misread.
        int propType = input.read_long();
        target.IsetPropertyValueAndType(propName, propValue, propType);
        output = handler.createReply();
      }
      catch(INoRuntimeUpdateException ex) {
        output = handler.createExceptionReply();
        INoRuntimeUpdateExceptionHelper.write(output,ex);
      }
      catch(ICxServerError ex) {
        output = handler.createExceptionReply();
        ICxServerErrorHelper.write(output,ex);
      }
      return output;
    } // case

    // IsetProperty
    case 10: {
      OutputStream output;
      try {
        java.lang.String propName = input.read_string();
        java.lang.String propValue = input.read_string();
        target.IsetProperty(propName, propValue);
        output = handler.createReply();
      }
      catch(INoRuntimeUpdateException ex) {
        output = handler.createExceptionReply();
        INoRuntimeUpdateExceptionHelper.write(output,ex);
      }
      catch(ICxServerError ex) {
        output = handler.createExceptionReply();
        ICxServerErrorHelper.write(output,ex);
      }
      return output;
    } // case

    // IgetProperty
    case 11: {
      OutputStream output;
      try {
        java.lang.String propName = input.read_string();
        java.lang.String _result = target.IgetProperty(propName);
        output = handler.createReply();
        // The string result is written directly with write_string, with no helper.
        output.write_string(_result);
      }
      catch(ICxServerError ex) {
        output = handler.createExceptionReply();
        ICxServerErrorHelper.write(output,ex);
      }
      return output;
    } // case

    // IdeleteProperty
    case 12: {
      OutputStream output;
      try {
        java.lang.String name = input.read_string();
        target.IdeleteProperty(name);
        output = handler.createReply();
      }
      catch(ICxServerError ex) {
        output = handler.createExceptionReply();
        ICxServerErrorHelper.write(output,ex);
      }
      return output;
    } // case

    // IgetAllProperties
    case 13: {
      OutputStream output;
      try {
        // The boolean read from the request is passed unchanged to the servant, which decides what
        // it means.
        boolean getFromRepos = input.read_boolean();
        ConnectorPropsDef[] _result = target.IgetAllProperties(getFromRepos);
        output = handler.createReply();
        ConnectorPropsDefArrayHelper.write(output, _result);
      }
      catch(ICxServerError ex) {
        output = handler.createExceptionReply();
        ICxServerErrorHelper.write(output,ex);
      }
      return output;
    } // case

    // IgetApplicationSession
    case 14: {
      OutputStream output;
      IConnControllerApplicationSession _result = target.IgetApplicationSession();
      output = handler.createReply();
      IConnControllerApplicationSessionHelper.write(output, _result);
      return output;
    } // case

    // IStart
    case 15: {
      OutputStream output;
      try {
        target.IStart();
        output = handler.createReply();
      }
      catch(ICwServerException ex) {
        output = handler.createExceptionReply();
        ICwServerExceptionHelper.write(output,ex);
      }
      return output;
    } // case

    // IStop
    case 16: {
      OutputStream output;
      try {
        target.IStop();
        output = handler.createReply();
      }
      catch(ICwServerException ex) {
        output = handler.createExceptionReply();
        ICwServerExceptionHelper.write(output,ex);
      }
      return output;
    } // case

    // IPause
    case 17: {
      OutputStream output;
      try {
        target.IPause();
        output = handler.createReply();
      }
      catch(ICwServerException ex) {
        output = handler.createExceptionReply();
        ICwServerExceptionHelper.write(output,ex);
      }
      return output;
    } // case

    // IgetAllResources
    case 18: {
      OutputStream output;
      try {
        IResource[] _result = target.IgetAllResources();
        output = handler.createReply();
        IResourceArrayHelper.write(output, _result);
      }
      catch(ICwServerException ex) {
        output = handler.createExceptionReply();
        ICwServerExceptionHelper.write(output,ex);
      }
      return output;
    } // case

    // IupdateResources
    case 19: {
      OutputStream output;
      try {
        // Decoding happens inside the try, but only ICwServerException is caught, so any other
        // failure while reading the array propagates.
        IResource[] resArray = IResourceArrayHelper.read(input);
        target.IupdateResources(resArray);
        output = handler.createReply();
      }
      catch(ICwServerException ex) {
        output = handler.createExceptionReply();
        ICwServerExceptionHelper.write(output,ex);
      }
      return output;
    } // case

    // Reached only if the table holds an index that has no case here.
    default:
      throw new BAD_OPERATION();
    } // switch
  } // _invoke

} // class IConnectorPOA
