package PrideTia;

/**
 * Server-side skeleton: subclasses implement IReposBusObjSpecVerbOperations and incoming requests are
 * dispatched through _invoke.
 */
public abstract class IReposBusObjSpecVerbPOA extends org.omg.PortableServer.Servant
 implements PrideTia.IReposBusObjSpecVerbOperations, org.omg.CORBA.portable.InvokeHandler
{

  public PrideTia.IReposBusObjSpecVerb _this()
  {
    // The checked narrow is used, so a reference that fails _is_a raises BAD_PARAM.
    return PrideTia.IReposBusObjSpecVerbHelper.narrow(super._this_object());
  }

  public PrideTia.IReposBusObjSpecVerb _this(org.omg.CORBA.ORB orb)
  {
    return PrideTia.IReposBusObjSpecVerbHelper.narrow(super._this_object(orb));
  }

  public String[] _all_interfaces(org.omg.PortableServer.POA poa, byte[] objectId) {
    // Only this interface's own repository id is reported, whatever poa and objectId are passed.
    return __ids;
  }
  private static String[] __ids = {
    "IDL:PrideTia/IReposBusObjSpecVerb:1.0"};
  // each entry holds {interface, operation}: 0 is this interface, higher numbers its bases
  private static java.util.Dictionary _methods = new java.util.Hashtable();
  static {
  }

  public org.omg.CORBA.portable.OutputStream _invoke (String $method,
                                                      org.omg.CORBA.portable.InputStream in,
                                                      org.omg.CORBA.portable.ResponseHandler $rh)
  {
    org.omg.CORBA.portable.OutputStream out = null;
    // The operation table is empty, so every lookup returns null and each request ends in
    // BAD_OPERATION here.
    int[] _dispatcher = (int[]) _methods.get ( $method );
    if (_dispatcher == null)
        throw new org.omg.CORBA.BAD_OPERATION ();
    switch (_dispatcher[0])
    {
      case 0:
        // This line is not reached while the table is empty. The static _invoke would throw
        // BAD_OPERATION anyway.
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
  public static org.omg.CORBA.portable.OutputStream _invoke (PrideTia.IReposBusObjSpecVerbOperations target,
                                                             int $method,
                                                             org.omg.CORBA.portable.InputStream in,
                                                             org.omg.CORBA.portable.ResponseHandler $rh)
  {
    // no operations: every index is unknown
    throw new org.omg.CORBA.BAD_OPERATION ();
  }

} // class IReposBusObjSpecVerbPOA
