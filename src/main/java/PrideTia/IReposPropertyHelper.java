/*
 * Marshals IReposProperty references and obtains them by binding. Incoming references from read,
 * extract and bind are all funnelled through the private narrow. That narrow returns a matching
 * object directly or builds a _IReposPropertyStub sharing the original delegate. The lazily
 * created TypeCode ties Any insertion to _id.
 */
package PrideTia;

/**
 * Static helpers that move IReposProperty references through Any values and CDR streams, narrow
 * plain object references and bind through the VisiBroker ORB.
 */
public final class IReposPropertyHelper
{
  private static String  _id = "IDL:PrideTia/IReposProperty:1.0";

  public static void insert (org.omg.CORBA.Any a, PrideTia.IReposProperty that)
  {
    a.insert_Object (that, type ());
  }

  public static PrideTia.IReposProperty extract (org.omg.CORBA.Any a)
  {
    return narrow (a.extract_Object ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  private static boolean __active = false;
  /**
   * On first call asks the default ORB for an interface TypeCode named IReposProperty with id _id
   * and stores it. Every later call returns that stored instance.
   */
  public static org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null)
    {
      synchronized (org.omg.CORBA.TypeCode.class)
      {
        if (__typeCode == null)
        {
          __typeCode = _orb ().create_interface_tc ( id (), "IReposProperty" );
        }
      }
    }
    return __typeCode;
  }

  public static String id ()
  {
    return _id;
  }

  public static PrideTia.IReposProperty read (org.omg.CORBA.portable.InputStream istream)
  {
    // Reads the reference as the stub class and narrows it with true, which avoids a remote type
    // query.
    return narrow (istream.read_Object (_IReposPropertyStub.class), true);
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, PrideTia.IReposProperty value)
  {
    if (!(ostream instanceof org.omg.CORBA_2_3.portable.OutputStream))
      throw new org.omg.CORBA.BAD_PARAM ();
    // A null value passes this check and is written as a null reference. Any non-null value must
    // be an ObjectImpl, or BAD_PARAM is thrown.
    if (value != null && !(value instanceof org.omg.CORBA.portable.ObjectImpl))
      throw new org.omg.CORBA.BAD_PARAM ();
    ostream.write_Object ((org.omg.CORBA.Object) value);
  }

  public static PrideTia.IReposProperty narrow (org.omg.CORBA.Object obj)
  {
    return narrow (obj, false);
  }
  public static PrideTia.IReposProperty unchecked_narrow (org.omg.CORBA.Object obj)
  {
    return narrow (obj, true);
  }
  private static PrideTia.IReposProperty narrow (org.omg.CORBA.Object obj, boolean is_a)
  {
    // The unchecked path (is_a true) never contacts the remote object. The checked path calls
    // _is_a, which involves the remote object, before wrapping.
    if (obj == null)
      return null;
    else if (obj instanceof PrideTia.IReposProperty)
      return (PrideTia.IReposProperty)obj;
    else if (!is_a && !obj._is_a (id ()))
      throw new org.omg.CORBA.BAD_PARAM ();
    else { // wrap the object's delegate in a new stub
      org.omg.CORBA.portable.Delegate delegate = ((org.omg.CORBA.portable.ObjectImpl)obj)._get_delegate ();
      _IReposPropertyStub stub = new _IReposPropertyStub ();
      ((org.omg.CORBA.portable.ObjectImpl)stub)._set_delegate(delegate);
      return stub;
    }
  }

  /**
   * bind(orb) and bind(orb, name) both end in the four-argument form, passing null for the missing
   * name, host and options.
   */
  public static PrideTia.IReposProperty bind(org.omg.CORBA.ORB $orb) {
    return bind($orb, null, null, null);
  }

  public static PrideTia.IReposProperty bind(org.omg.CORBA.ORB $orb, String $name) {
    return bind($orb, $name, null, null);
  }

  public static PrideTia.IReposProperty bind(org.omg.CORBA.ORB $orb, String $name, String $host, com.inprise.vbroker.CORBA.BindOptions $opts) {
    if (!($orb instanceof com.inprise.vbroker.CORBA.ORB)) {
      throw new org.omg.CORBA.BAD_PARAM();
    }
    com.inprise.vbroker.CORBA.ORB orb = (com.inprise.vbroker.CORBA.ORB)$orb;
    return narrow(orb.bind(id(), $name, $host, $opts), true);
  }

  public static PrideTia.IReposProperty bind(org.omg.CORBA.ORB $orb, String $name, byte[] $adapter_name) {
    return bind($orb, $name, $adapter_name, null, null);
  }

  public static PrideTia.IReposProperty bind(org.omg.CORBA.ORB $orb, String $name, byte[] $adapter_name, String $host, com.inprise.vbroker.CORBA.BindOptions $opts) {
    if (!($orb instanceof com.inprise.vbroker.CORBA.ORB)) {
      throw new org.omg.CORBA.BAD_PARAM();
    }
    com.inprise.vbroker.CORBA.ORB orb = (com.inprise.vbroker.CORBA.ORB)$orb;
    // Binds by name and adapter name, and no interface id reaches the ORB call.
    return narrow(orb.bind($name, $adapter_name, $host, $opts), true);
  }

  public java.lang.Object read_Object (org.omg.CORBA.portable.InputStream is) { return read(is); }
  public void write_Object (org.omg.CORBA.portable.OutputStream os, java.lang.Object val) {
    // A null val or a value of another type gets BAD_PARAM here, before the static write is
    // reached.
    if (!(val instanceof PrideTia.IReposProperty)) throw new org.omg.CORBA.BAD_PARAM();
      write(os, (PrideTia.IReposProperty)val);
  }
  public java.lang.String get_id () { return id(); }
  public org.omg.CORBA.TypeCode get_type () { return type(); }
  private static org.omg.CORBA.ORB _orb () {
    // The no-argument init returns the singleton ORB, which is used here only to create the
    // TypeCode.
    return org.omg.CORBA.ORB.init();
  }
}
