/*
 * Receives remote calls on a repository attribute and turns each one into a call on the servant's
 * own methods. A request arrives as an operation name. _invoke looks that name up in the static
 * _methods table to get an {interface, operation} pair, then hands the operation number to the
 * static _invoke. The static _invoke reads any argument from the request stream, calls the servant
 * and writes the result into a reply. Attribute reads and writes arrive under the standard CORBA
 * "_get_" and "_set_" operation names. Iname has only a "_get_" entry, so it cannot be set
 * remotely.
 */
package PrideTia;

/**
 * Server-side skeleton: subclasses implement IReposAttributeOperations and incoming requests are
 * dispatched through _invoke.
 */
public abstract class IReposAttributePOA extends org.omg.PortableServer.Servant
 implements PrideTia.IReposAttributeOperations, org.omg.CORBA.portable.InvokeHandler
{

  public PrideTia.IReposAttribute _this()
  {
    return PrideTia.IReposAttributeHelper.narrow(super._this_object());
  }

  public PrideTia.IReposAttribute _this(org.omg.CORBA.ORB orb)
  {
    return PrideTia.IReposAttributeHelper.narrow(super._this_object(orb));
  }

  public String[] _all_interfaces(org.omg.PortableServer.POA poa, byte[] objectId) {
    return __ids;
  }
  /**
   * The one repository id this servant reports from _all_interfaces, whatever POA or object id is
   * passed.
   */
  private static String[] __ids = {
    "IDL:PrideTia/IReposAttribute:1.0"};
  // each entry holds {interface, operation}: 0 is this interface, higher numbers its bases
  private static java.util.Dictionary _methods = new java.util.Hashtable();
  static {
    _methods.put ("_get_Iname", new int[] {0, 0});
    _methods.put ("_get_Ivalue", new int[] {0, 1});
    _methods.put ("_set_Ivalue", new int[] {0, 2});
    _methods.put ("_get_IvalueEncrypt", new int[] {0, 3});
    _methods.put ("_get_IattrType", new int[] {0, 4});
    _methods.put ("_set_IattrType", new int[] {0, 5});
    _methods.put ("_get_Idescription", new int[] {0, 6});
    _methods.put ("_set_Idescription", new int[] {0, 7});
  }

  public org.omg.CORBA.portable.OutputStream _invoke (String $method,
                                                      org.omg.CORBA.portable.InputStream in,
                                                      org.omg.CORBA.portable.ResponseHandler $rh)
  {
    org.omg.CORBA.portable.OutputStream out = null;
    // A name with no table entry, such as a misspelled accessor or "_set_Iname", ends in
    // BAD_OPERATION before the servant is touched.
    int[] _dispatcher = (int[]) _methods.get ( $method );
    if (_dispatcher == null)
        throw new org.omg.CORBA.BAD_OPERATION ();
    switch (_dispatcher[0])
    {
      case 0:
        // Interface number 0 is the only one this skeleton serves, so any other first element is
        // rejected below.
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
  public static org.omg.CORBA.portable.OutputStream _invoke (PrideTia.IReposAttributeOperations target,
                                                             int $method,
                                                             org.omg.CORBA.portable.InputStream in,
                                                             org.omg.CORBA.portable.ResponseHandler $rh)
  {
    org.omg.CORBA.portable.OutputStream out = null;
    // Example: "_set_IattrType" maps to {0, 5}, so case 5 reads a 32-bit IDL long from the
    // request, passes it to IattrType(int) and returns a reply with no body.
    switch ($method)
    {
      case 0:  // _get_Iname
      {
        String $result = target.Iname ();
        // The reply is created only after the servant returns, so if the servant throws, this
        // method exits without building any reply stream.
        out = $rh.createReply();
        out.write_string ($result);
        break;
      }
      case 1:  // _get_Ivalue
      {
        String $result = target.Ivalue ();
        out = $rh.createReply();
        out.write_string ($result);
        break;
      }
      case 2:  // _set_Ivalue
      {
        String newVal = in.read_string ();
        target.Ivalue (newVal);
        // Setter replies carry no body, so the caller learns only that the call completed.
        out = $rh.createReply();
        break;
      }
      case 3:  // _get_IvalueEncrypt
      {
        String $result = target.IvalueEncrypt ();
        out = $rh.createReply();
        out.write_string ($result);
        break;
      }
      case 4:  // _get_IattrType
      {
        int $result = target.IattrType ();
        out = $rh.createReply();
        out.write_long ($result);
        break;
      }
      case 5:  // _set_IattrType
      {
        int newVal = in.read_long ();
        target.IattrType (newVal);
        out = $rh.createReply();
        break;
      }
      case 6:  // _get_Idescription
      {
        String $result = target.Idescription ();
        out = $rh.createReply();
        out.write_string ($result);
        break;
      }
      case 7:  // _set_Idescription
      {
        String newVal = in.read_string ();
        target.Idescription (newVal);
        out = $rh.createReply();
        break;
      }
      default:
        throw new org.omg.CORBA.BAD_OPERATION ();
    }
    return out;
  }

} // class IReposAttributePOA
