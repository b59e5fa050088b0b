/*
 * Serves the three IReposBusObjSpecAttr attributes on the server by mapping request names to calls
 * on the subclass's Iname, IattrType and Icardinality. Incoming requests carry the attribute
 * reader names with a _get_ prefix. The instance _invoke turns such a name into an operation index
 * through _methods, and the static _invoke calls the matching getter and writes its string into a
 * normal reply.
 */
package PrideTia;

/**
 * Server-side skeleton: subclasses implement IReposBusObjSpecAttrOperations and incoming requests are
 * dispatched through _invoke.
 */
public abstract class IReposBusObjSpecAttrPOA extends org.omg.PortableServer.Servant
 implements PrideTia.IReposBusObjSpecAttrOperations, org.omg.CORBA.portable.InvokeHandler
{

  public PrideTia.IReposBusObjSpecAttr _this()
  {
    // Both _this forms narrow the servant's own reference with the helper's checked narrow.
    return PrideTia.IReposBusObjSpecAttrHelper.narrow(super._this_object());
  }

  public PrideTia.IReposBusObjSpecAttr _this(org.omg.CORBA.ORB orb)
  {
    return PrideTia.IReposBusObjSpecAttrHelper.narrow(super._this_object(orb));
  }

  public String[] _all_interfaces(org.omg.PortableServer.POA poa, byte[] objectId) {
    // The arguments are ignored; the one static id array is returned.
    return __ids;
  }
  /**
   * A single id, so the only interface index in _methods is 0.
   */
  private static String[] __ids = {
    "IDL:PrideTia/IReposBusObjSpecAttr:1.0"};
  // each entry holds {interface, operation}: 0 is this interface, higher numbers its bases
  private static java.util.Dictionary _methods = new java.util.Hashtable();
  static {
    // Keys carry the _get_ prefix because these are attribute reads; a plain "Iname" request is
    // not in the table and gets BAD_OPERATION.
    _methods.put ("_get_Iname", new int[] {0, 0});
    _methods.put ("_get_IattrType", new int[] {0, 1});
    _methods.put ("_get_Icardinality", new int[] {0, 2});
  }

  public org.omg.CORBA.portable.OutputStream _invoke (String $method,
                                                      org.omg.CORBA.portable.InputStream in,
                                                      org.omg.CORBA.portable.ResponseHandler $rh)
  {
    org.omg.CORBA.portable.OutputStream out = null;
    // Example: "_get_Icardinality" gives {0, 2}, so index 2 reaches the case that calls
    // target.Icardinality().
    int[] _dispatcher = (int[]) _methods.get ( $method );
    if (_dispatcher == null)
        throw new org.omg.CORBA.BAD_OPERATION ();
    switch (_dispatcher[0])
    {
      case 0:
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
  public static org.omg.CORBA.portable.OutputStream _invoke (PrideTia.IReposBusObjSpecAttrOperations target,
                                                             int $method,
                                                             org.omg.CORBA.portable.InputStream in,
                                                             org.omg.CORBA.portable.ResponseHandler $rh)
  {
    org.omg.CORBA.portable.OutputStream out = null;
    switch ($method)
    {
      case 0:  // _get_Iname
      {
        // No arguments are read from in; the reply is created only after the getter returns.
        String $result = target.Iname ();
        out = $rh.createReply();
        // No user exception is declared for these getters, so an exception from the target
        // propagates out of _invoke rather than becoming an exception reply.
        out.write_string ($result);
        break;
      }
      case 1:  // _get_IattrType
      {
        String $result = target.IattrType ();
        out = $rh.createReply();
        out.write_string ($result);
        break;
      }
      case 2:  // _get_Icardinality
      {
        String $result = target.Icardinality ();
        out = $rh.createReply();
        out.write_string ($result);
        break;
      }
      default:
        throw new org.omg.CORBA.BAD_OPERATION ();
    }
    return out;
  }

} // class IReposBusObjSpecAttrPOA
