/*
 * Converts between IReposConnector references and their CORBA forms: Any values, stream
 * marshalling, narrowing of plain object references, and binding through the ORB. Extraction,
 * stream reads and binding all end in the private narrow. type() builds the interface TypeCode
 * once, caches it, and serves both insert and get_type.
 */
package PrideTia;

public final class IReposConnectorHelper
{
  private static String  _id = "IDL:PrideTia/IReposConnector:1.0";

  public static void insert (org.omg.CORBA.Any a, PrideTia.IReposConnector that)
  {
    a.insert_Object (that, type ());
  }

  public static PrideTia.IReposConnector extract (org.omg.CORBA.Any a)
  {
    return narrow (a.extract_Object ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  private static boolean __active = false;
  /**
   * Double-checked lazy init. The unlocked null test avoids taking the lock after the first call.
   * The second test inside the lock stops two racing threads from each building a TypeCode. The
   * lock is the TypeCode class object itself.
   */
  public static org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null)
    {
      synchronized (org.omg.CORBA.TypeCode.class)
      {
        if (__typeCode == null)
        {
          __typeCode = _orb ().create_interface_tc ( id (), "IReposConnector" );
        }
      }
    }
    return __typeCode;
  }

  public static String id ()
  {
    return _id;
  }

  public static PrideTia.IReposConnector read (org.omg.CORBA.portable.InputStream istream)
  {
    // Uses the unchecked narrow, so the reference read from the stream gets no remote _is_a check.
    return narrow (istream.read_Object (_IReposConnectorStub.class), true);
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, PrideTia.IReposConnector value)
  {
    // Both checks throw BAD_PARAM before anything is written. A null value passes the second
    // check.
    if (!(ostream instanceof org.omg.CORBA_2_3.portable.OutputStream))
      throw new org.omg.CORBA.BAD_PARAM ();
    if (value != null && !(value instanceof org.omg.CORBA.portable.ObjectImpl))
      throw new org.omg.CORBA.BAD_PARAM ();
    ostream.write_Object ((org.omg.CORBA.Object) value);
  }

  public static PrideTia.IReposConnector narrow (org.omg.CORBA.Object obj)
  {
    return narrow (obj, false);
  }

  public static PrideTia.IReposConnector unchecked_narrow (org.omg.CORBA.Object obj)
  {
    return narrow (obj, true);
  }

  /**
   * Returns null for null, and the object itself if it already implements IReposConnector.
   * Otherwise it returns a new stub sharing the object's delegate. The remote _is_a test runs only
   * when is_a is false, and a mismatch throws BAD_PARAM.
   */
  private static PrideTia.IReposConnector narrow (org.omg.CORBA.Object obj, boolean is_a)
  {
    if (obj == null)
      return null;
    else if (obj instanceof PrideTia.IReposConnector)
      return (PrideTia.IReposConnector)obj;
    else if (!is_a && !obj._is_a (id ()))
      throw new org.omg.CORBA.BAD_PARAM ();
    else { // wrap the object's delegate in a new stub
      org.omg.CORBA.portable.Delegate delegate = ((org.omg.CORBA.portable.ObjectImpl)obj)._get_delegate ();
      _IReposConnectorStub stub = new _IReposConnectorStub ();
      ((org.omg.CORBA.portable.ObjectImpl)stub)._set_delegate(delegate);
      return stub;
    }
  }

  public static PrideTia.IReposConnector bind(org.omg.CORBA.ORB $orb) {
    return bind($orb, null, null, null);
  }

  public static PrideTia.IReposConnector bind(org.omg.CORBA.ORB $orb, String $name) {
    return bind($orb, $name, null, null);
  }

  public static PrideTia.IReposConnector bind(org.omg.CORBA.ORB $orb, String $name, String $host, com.inprise.vbroker.CORBA.BindOptions $opts) {
    // Any ORB that is not the ORB subclass named in the cast is rejected with BAD_PARAM, because
    // bind is only called on that subclass. The result is narrowed unchecked.
    if (!($orb instanceof com.inprise.vbroker.CORBA.ORB)) {
      throw new org.omg.CORBA.BAD_PARAM();
    }
    com.inprise.vbroker.CORBA.ORB orb = (com.inprise.vbroker.CORBA.ORB)$orb;
    return narrow(orb.bind(id(), $name, $host, $opts), true);
  }

  public static PrideTia.IReposConnector bind(org.omg.CORBA.ORB $orb, String $name, byte[] $adapter_name) {
    return bind($orb, $name, $adapter_name, null, null);
  }

  public static PrideTia.IReposConnector bind(org.omg.CORBA.ORB $orb, String $name, byte[] $adapter_name, String $host, com.inprise.vbroker.CORBA.BindOptions $opts) {
    if (!($orb instanceof com.inprise.vbroker.CORBA.ORB)) {
      throw new org.omg.CORBA.BAD_PARAM();
    }
    com.inprise.vbroker.CORBA.ORB orb = (com.inprise.vbroker.CORBA.ORB)$orb;
    return narrow(orb.bind($name, $adapter_name, $host, $opts), true);
  }

  public java.lang.Object read_Object (org.omg.CORBA.portable.InputStream is) { return read(is); }
  public void write_Object (org.omg.CORBA.portable.OutputStream os, java.lang.Object val) {
    // A null val also fails this instanceof test, so this path rejects null with BAD_PARAM even
    // though the static write accepts it.
    if (!(val instanceof PrideTia.IReposConnector)) throw new org.omg.CORBA.BAD_PARAM();
      write(os, (PrideTia.IReposConnector)val);
  }
  public java.lang.String get_id () { return id(); }
  public org.omg.CORBA.TypeCode get_type () { return type(); }
  private static org.omg.CORBA.ORB _orb () {
    return org.omg.CORBA.ORB.init();
  }
}
