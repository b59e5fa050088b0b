/*
 * Turns an incoming operation name into a call on the servant. The static _methods table maps
 * IhasMoreElements and InextElement to indexes, the instance _invoke checks the interface index,
 * and the static _invoke runs the operation and writes its result, or its declared ICxServerError,
 * into the reply. Neither operation takes arguments, so the input stream is never read.
 */
package PrideTia;

/**
 * Server-side skeleton: subclasses implement IReposConnectorEnumOperations and incoming requests are
 * dispatched through _invoke.
 */
public abstract class IReposConnectorEnumPOA extends org.omg.PortableServer.Servant
 implements PrideTia.IReposConnectorEnumOperations, org.omg.CORBA.portable.InvokeHandler
{

  public PrideTia.IReposConnectorEnum _this()
  {
    // Types the servant's own reference through the helper's checked narrow.
    return PrideTia.IReposConnectorEnumHelper.narrow(super._this_object());
  }

  public PrideTia.IReposConnectorEnum _this(org.omg.CORBA.ORB orb)
  {
    return PrideTia.IReposConnectorEnumHelper.narrow(super._this_object(orb));
  }

  public String[] _all_interfaces(org.omg.PortableServer.POA poa, byte[] objectId) {
    return __ids;
  }
  private static String[] __ids = {
    "IDL:PrideTia/IReposConnectorEnum:1.0"};
  // each entry holds {interface, operation}: 0 is this interface, higher numbers its bases
  private static java.util.Dictionary _methods = new java.util.Hashtable();
  static {
    _methods.put ("IhasMoreElements", new int[] {0, 0});
    _methods.put ("InextElement", new int[] {0, 1});
  }

  public org.omg.CORBA.portable.OutputStream _invoke (String $method,
                                                      org.omg.CORBA.portable.InputStream in,
                                                      org.omg.CORBA.portable.ResponseHandler $rh)
  {
    org.omg.CORBA.portable.OutputStream out = null;
    // A name missing from the table yields null and ends in BAD_OPERATION before any servant code
    // runs.
    int[] _dispatcher = (int[]) _methods.get ( $method );
    if (_dispatcher == null)
        throw new org.omg.CORBA.BAD_OPERATION ();
    switch (_dispatcher[0])
    {
      case 0:
        // Only interface index 0 is ever stored, so every known name reaches this line; for
        // InextElement the operation index is 1.
        out = _invoke (this, _dispatcher[1], in, $rh);
        break;
      default:
        throw new org.omg.CORBA.BAD_OPERATION ();
    }
    return out;
  }

  /**
   * Static so that a derived interface's skeleton can dispatch its inherited operations here.
   */
  public static org.omg.CORBA.portable.OutputStream _invoke (PrideTia.IReposConnectorEnumOperations target,
                                                             int $method,
                                                             org.omg.CORBA.portable.InputStream in,
                                                             org.omg.CORBA.portable.ResponseHandler $rh)
  {
    org.omg.CORBA.portable.OutputStream out = null;
    switch ($method)
    {
      case 0:  // IhasMoreElements
      {
        boolean $result = target.IhasMoreElements ();
        out = $rh.createReply();
        out.write_boolean ($result);
        break;
      }
      case 1:  // InextElement
      {
        try {
          PrideTia.IReposConnector $result = target.InextElement ();
          // The reply is created only after InextElement returns. If it throws, the catch opens an
          // exception reply instead, and no normal reply has been started.
          out = $rh.createReply();
          PrideTia.IReposConnectorHelper.write (out, $result);
        } catch (PrideTia.ICxServerError $ex) {
          // Only ICxServerError becomes a user exception reply; any other exception leaves this
          // method for the ORB.
          out = $rh.createExceptionReply ();
          PrideTia.ICxServerErrorHelper.write (out, $ex);
        }
        break;
      }
      default:
        throw new org.omg.CORBA.BAD_OPERATION ();
    }
    return out;
  }

} // class IReposConnectorEnumPOA
