/*
 * Server base for IModelDLMMethod servants. An incoming operation name is looked up in _methods to
 * get a {group, case} pair, and group 0 passes the case number to the static _invoke. Each case
 * reads its arguments from the request in declaration order, calls the target, and writes the
 * result into a normal reply. For every operation that declares ICxServerError, that error is
 * instead marshalled into an exception reply through ICxServerErrorHelper. Unknown names and
 * unknown case numbers throw BAD_OPERATION.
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
 * Server skeleton for IModelDLMMethod: dispatches incoming requests by operation name to the servant.
 */
public abstract class IModelDLMMethodPOA
  extends org.omg.PortableServer.Servant
  implements InvokeHandler, IModelDLMMethodOperations
{
  /**
   * Gets this servant's object reference and narrows it with the remote type check.
   */
  public IModelDLMMethod _this()
  {
    return IModelDLMMethodHelper.narrow(_this_object());
  }

  public IModelDLMMethod _this(ORB orb)
  {
    return IModelDLMMethodHelper.narrow(_this_object(orb));
  }

  /**
   * Returns the same shared id list whatever POA or object id is given.
   */
  public String[] _all_interfaces(POA poa, byte[] objectId)
  {
    return __ids;
  }

  private static String __ids[] = {
    "IDL:PrideTia/IModelDLMMethod:1.0"
  };

  /**
   * Maps each operation name to {group, case}. The case numbers 0 through 19 must line up with the
   * switch in the static _invoke; for example, IaddLink maps to {0,9}, the case that reads five
   * longs.
   */
  private static java.util.Dictionary _methods = new java.util.Hashtable();

  static
  {
    _methods.put("IisUniqueId", new int[]{0,0});
    _methods.put("IgetGraphicsIdFromUid", new int[]{0,1});
    _methods.put("IgetUidFromGraphicsId", new int[]{0,2});
    _methods.put("IgetNode", new int[]{0,3});
    _methods.put("IgetLink", new int[]{0,4});
    _methods.put("IaddNode", new int[]{0,5});
    _methods.put("IaddNodeWLabel", new int[]{0,6});
    _methods.put("IaddNodeUnder", new int[]{0,7});
    _methods.put("IremoveNode", new int[]{0,8});
    _methods.put("IaddLink", new int[]{0,9});
    _methods.put("IremoveLink", new int[]{0,10});
    _methods.put("IsetOutgoingLink", new int[]{0,11});
    _methods.put("IsetIncomingLink", new int[]{0,12});
    _methods.put("IsetClientData", new int[]{0,13});
    _methods.put("IgetClientData", new int[]{0,14});
    _methods.put("IClientDataExists", new int[]{0,15});
    _methods.put("IsetDeclarationBlock", new int[]{0,16});
    _methods.put("IgetDeclarationBlock", new int[]{0,17});
    _methods.put("IserializeToByteArray", new int[]{0,18});
    _methods.put("IdeserializeFromByteArray", new int[]{0,19});
  }

  /**
   * A name missing from the table throws BAD_OPERATION before any argument is read. A group other
   * than 0 throws the same exception.
   */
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
  public static OutputStream _invoke(IModelDLMMethodOperations target, int method, InputStream input, ResponseHandler handler)
  {
    // The target is passed in, so any IModelDLMMethodOperations implementation can be driven by
    // this dispatcher. Every case creates its reply only after the target returns, so a failing
    // call never leaves a half-built normal reply.
    switch (method) {
    // IisUniqueId
    case 0: {
      OutputStream output;
      // There is no try block because IisUniqueId declares no ICxServerError; anything it throws
      // propagates out of _invoke.
      int id = input.read_long();
      boolean _result = target.IisUniqueId(id);
      output = handler.createReply();
      output.write_boolean(_result);
      return output;
    } // case

    // IgetGraphicsIdFromUid
    case 1: {
      OutputStream output;
      // The try covers both the argument read and the call. The target throws before createReply
      // runs, so an exception reply is never preceded by a normal one. Exceptions other than
      // ICxServerError propagate.
      try {
        java.lang.String uid = input.read_string();
        int _result = target.IgetGraphicsIdFromUid(uid);
        output = handler.createReply();
        output.write_long(_result);
      }
      catch(ICxServerError ex) {
        output = handler.createExceptionReply();
        ICxServerErrorHelper.write(output,ex);
      }
      return output;
    } // case

    // IgetUidFromGraphicsId
    case 2: {
      OutputStream output;
      try {
        int graphicsId = input.read_long();
        java.lang.String _result = target.IgetUidFromGraphicsId(graphicsId);
        output = handler.createReply();
        output.write_string(_result);
      }
      catch(ICxServerError ex) {
        output = handler.createExceptionReply();
        ICxServerErrorHelper.write(output,ex);
      }
      return output;
    } // case

    // IgetNode
    case 3: {
      OutputStream output;
      try {
        int id = input.read_long();
        IModelNode _result = target.IgetNode(id);
        output = handler.createReply();
        // The node reference is marshalled through IModelNodeHelper rather than written as a plain
        // object.
        IModelNodeHelper.write(output, _result);
      }
      catch(ICxServerError ex) {
        output = handler.createExceptionReply();
        ICxServerErrorHelper.write(output,ex);
      }
      return output;
    } // case

    // IgetLink
    case 4: {
      OutputStream output;
      try {
        int id = input.read_long();
        IModelLink _result = target.IgetLink(id);
        output = handler.createReply();
        IModelLinkHelper.write(output, _result);
      }
      catch(ICxServerError ex) {
        output = handler.createExceptionReply();
        ICxServerErrorHelper.write(output,ex);
      }
      return output;
    } // case

    // IaddNode
    case 5: {
      OutputStream output;
      try {
        // The two longs are read as nodeType and then id, matching the parameter order of
        // IaddNode.
        int nodeType = input.read_long();
        int id = input.read_long();
        target.IaddNode(nodeType, id);
        output = handler.createReply();
      }
      catch(ICxServerError ex) {
        output = handler.createExceptionReply();
        ICxServerErrorHelper.write(output,ex);
      }
      return output;
    } // case

    // IaddNodeWLabel
    case 6: {
      OutputStream output;
      try {
        int nodeType = input.read_long();
        int id = input.read_long();
        // The label string follows the two longs, as in the parameter list.
        java.lang.String label = input.read_string();
        target.IaddNodeWLabel(nodeType, id, label);
        output = handler.createReply();
      }
      catch(ICxServerError ex) {
        output = handler.createExceptionReply();
        ICxServerErrorHelper.write(output,ex);
      }
      return output;
    } // case

    // IaddNodeUnder
    case 7: {
      OutputStream output;
      try {
        int nodeType = input.read_long();
        int id = input.read_long();
        int parentId = input.read_long();
        target.IaddNodeUnder(nodeType, id, parentId);
        output = handler.createReply();
      }
      catch(ICxServerError ex) {
        output = handler.createExceptionReply();
        ICxServerErrorHelper.write(output,ex);
      }
      return output;
    } // case

    // IremoveNode
    case 8: {
      OutputStream output;
      try {
        int id = input.read_long();
        target.IremoveNode(id);
        output = handler.createReply();
      }
      catch(ICxServerError ex) {
        output = handler.createExceptionReply();
        ICxServerErrorHelper.write(output,ex);
      }
      return output;
    } // case

    // IaddLink
    case 9: {
      OutputStream output;
      try {
        // The five longs are read in the fixed order linkType, id, sourceId, linkPoint,
        // destinationId. With incoming values 2, 10, 3, 1, 4, the call is IaddLink(2, 10, 3, 1,
        // 4); reading them in another order would pass the values to the wrong parameters.
        int linkType = input.read_long();
        int id = input.read_long();
        int sourceId = input.read_long();
        int linkPoint = input.read_long();
        int destinationId = input.read_long();
        target.IaddLink(linkType, id, sourceId, linkPoint, destinationId);
        output = handler.createReply();
      }
      catch(ICxServerError ex) {
        output = handler.createExceptionReply();
        ICxServerErrorHelper.write(output,ex);
      }
      return output;
    } // case

    // IremoveLink
    case 10: {
      OutputStream output;
      try {
        int id = input.read_long();
        target.IremoveLink(id);
        output = handler.createReply();
      }
      catch(ICxServerError ex) {
        output = handler.createExceptionReply();
        ICxServerErrorHelper.write(output,ex);
      }
      return output;
    } // case

    // IsetOutgoingLink
    case 11: {
      OutputStream output;
      try {
        int id = input.read_long();
        int toId = input.read_long();
        target.IsetOutgoingLink(id, toId);
        output = handler.createReply();
      }
      catch(ICxServerError ex) {
        output = handler.createExceptionReply();
        ICxServerErrorHelper.write(output,ex);
      }
      return output;
    } // case

    // IsetIncomingLink
    case 12: {
      OutputStream output;
      try {
        int id = input.read_long();
        int fromId = input.read_long();
        target.IsetIncomingLink(id, fromId);
        output = handler.createReply();
      }
      catch(ICxServerError ex) {
        output = handler.createExceptionReply();
        ICxServerErrorHelper.write(output,ex);
      }
      return output;
    } // case

    // IsetClientData
    case 13: {
      OutputStream output;
      try {
        int id = input.read_long();
        // The id long comes first, then the data as a length-prefixed octet sequence read into a
        // new byte array.
        byte[] appData = org.omg.CORBA.OctetSeqHelper.read(input);
        target.IsetClientData(id, appData);
        output = handler.createReply();
      }
      catch(ICxServerError ex) {
        output = handler.createExceptionReply();
        ICxServerErrorHelper.write(output,ex);
      }
      return output;
    } // case

    // IgetClientData
    case 14: {
      OutputStream output;
      try {
        int id = input.read_long();
        byte[] _result = target.IgetClientData(id);
        output = handler.createReply();
        // The byte array goes back to the caller as an octet sequence.
        org.omg.CORBA.OctetSeqHelper.write(output, _result);
      }
      catch(ICxServerError ex) {
        output = handler.createExceptionReply();
        ICxServerErrorHelper.write(output,ex);
      }
      return output;
    } // case

    // IClientDataExists
    case 15: {
      OutputStream output;
      try {
        int id = input.read_long();
        boolean _result = target.IClientDataExists(id);
        output = handler.createReply();
        output.write_boolean(_result);
      }
      catch(ICxServerError ex) {
        output = handler.createExceptionReply();
        ICxServerErrorHelper.write(output,ex);
      }
      return output;
    } // case

    // IsetDeclarationBlock
    case 16: {
      OutputStream output;
      // IsetDeclarationBlock declares no ICxServerError, so there is no exception reply here.
      java.lang.String block = input.read_string();
      target.IsetDeclarationBlock(block);
      output = handler.createReply();
      return output;
    } // case

    // IgetDeclarationBlock
    case 17: {
      OutputStream output;
      java.lang.String _result = target.IgetDeclarationBlock();
      output = handler.createReply();
      output.write_string(_result);
      return output;
    } // case

    // IserializeToByteArray
    case 18: {
      OutputStream output;
      try {
        // There are no arguments to read; the whole serialized result is sent back as one octet
        // sequence.
        byte[] _result = target.IserializeToByteArray();
        output = handler.createReply();
        org.omg.CORBA.OctetSeqHelper.write(output, _result);
      }
      catch(ICxServerError ex) {
        output = handler.createExceptionReply();
        ICxServerErrorHelper.write(output,ex);
      }
      return output;
    } // case

    // IdeserializeFromByteArray
    case 19: {
      OutputStream output;
      try {
        // The whole input arrives as one octet sequence. An ICxServerError from the target becomes
        // an exception reply.
        byte[] bytes = org.omg.CORBA.OctetSeqHelper.read(input);
        target.IdeserializeFromByteArray(bytes);
        output = handler.createReply();
      }
      catch(ICxServerError ex) {
        output = handler.createExceptionReply();
        ICxServerErrorHelper.write(output,ex);
      }
      return output;
    } // case

    // Reached only when the static _invoke is called directly with a number outside 0 through 19,
    // since the table holds only those cases.
    default:
      throw new BAD_OPERATION();
    } // switch
  } // _invoke

} // class IModelDLMMethodPOA
