/*
 * Narrows generic CORBA references to IUtilityService and moves such references through streams
 * and Any values. A checked narrow confirms the remote type with _is_a. The unchecked form, bind
 * and read skip that check. Either way, a _IUtilityServiceStub is built around the original
 * reference's delegate. insert tags values with a TypeCode that type creates once and caches in
 * _type. bind works only with the com.inprise.vbroker ORB.
 */
package PrideTia;

public final class IUtilityServiceHelper {

  private static org.omg.CORBA.TypeCode _type = null;
  private static boolean _initializing = false;
  static Class serviceStubClass;
  static Class typeCodeClass;

  public static IUtilityService narrow(org.omg.CORBA.Object obj) {
    return IUtilityServiceHelper.narrow(obj,false);
  }

  public static IUtilityService unchecked_narrow(org.omg.CORBA.Object obj) {
    return IUtilityServiceHelper.narrow(obj,true);
  }

  /**
   * Returns null for null, and returns the object itself if it already implements IUtilityService,
   * so nothing is wrapped twice. Otherwise the stub takes over obj's delegate. A reference that is
   * not an ObjectImpl fails the cast with ClassCastException.
   */
  private static IUtilityService narrow(org.omg.CORBA.Object obj, boolean is_a) {
    // We need to narrow: if obj is an IUtilityService, return obj
    if(obj == null)
      return null;
    if ( obj instanceof IUtilityService )
      return (IUtilityService)obj;

    // If is_a is false a checked narrow must be done (i.e. verify that narrow can be done safely).
    // If is_a is true we assume that it's ok (i.e. used by unchecked_narrow).
    // We test if obj is not an IUtilityService by the is_a.
    // If it is, we create and return a proxy.
    if ( !is_a && !obj._is_a(IUtilityServiceHelper.id()) )
      throw new org.omg.CORBA.BAD_PARAM();

    org.omg.CORBA.portable.ObjectImpl objOI = (org.omg.CORBA.portable.ObjectImpl) obj;
    _IUtilityServiceStub objS = new _IUtilityServiceStub();
    objS._set_delegate(objOI._get_delegate());
    return objS;
  }

  public static IUtilityService bind(org.omg.CORBA.ORB orb) {
    return bind(orb,null,null,null);
  }

  public static IUtilityService bind(org.omg.CORBA.ORB orb, String name) {
    return bind(orb,name,null,null);
  }

  /**
   * Resolves an object through the vbroker ORB by repository id, with optional name, host and
   * options. The shorter overloads supply null for these. A different ORB class gets BAD_PARAM.
   */
  public static IUtilityService bind(org.omg.CORBA.ORB orb,
                                String name,
                                String host,
                                com.inprise.vbroker.CORBA.BindOptions options) {
    if ( !(orb instanceof com.inprise.vbroker.CORBA.ORB) )
      throw new org.omg.CORBA.BAD_PARAM();
    com.inprise.vbroker.CORBA.ORB impl = (com.inprise.vbroker.CORBA.ORB) orb;
    org.omg.CORBA.Object obj = impl.bind(IUtilityServiceHelper.id(), name, host, options);
    return narrow(obj,true);
  }

  public static IUtilityService bind(org.omg.CORBA.ORB orb, String name, byte[] objectKey) {
    return bind(orb,name,objectKey,null,null);
  }

  /**
   * Resolves by name and object key instead of repository id; the reference is wrapped without a
   * remote check.
   */
  public static IUtilityService bind(org.omg.CORBA.ORB orb,
                                String name,
                                byte[] objectKey,
                                String host,
                                com.inprise.vbroker.CORBA.BindOptions options) {
    if ( !(orb instanceof com.inprise.vbroker.CORBA.ORB) )
      throw new org.omg.CORBA.BAD_PARAM();
    com.inprise.vbroker.CORBA.ORB impl = (com.inprise.vbroker.CORBA.ORB) orb;
    org.omg.CORBA.Object obj = impl.bind(name, objectKey, host, options);
    return narrow(obj,true);
  }

  public java.lang.Object read_Object(org.omg.CORBA.portable.InputStream input) {
    return read(input);
  }  

  /**
   * A non-IUtilityService argument, null included, is refused with BAD_PARAM.
   */
  public void write_Object(org.omg.CORBA.portable.OutputStream output, java.lang.Object obj) {
    if ( !(obj instanceof IUtilityService) )
      throw new org.omg.CORBA.BAD_PARAM();
    write(output,(IUtilityService)obj);
  }

  public java.lang.String get_id() {
    return id();
  }

  public org.omg.CORBA.TypeCode get_type() {
    return type();
  }

  private static org.omg.CORBA.ORB _orb() {
    return org.omg.CORBA.ORB.init();
  }

  public static IUtilityService read(org.omg.CORBA.portable.InputStream input) {
    // The stub class is looked up once and then held in serviceStubClass, so the stream builds the
    // stub. The unchecked narrow hands it back unchanged.
    return narrow(input.read_Object((serviceStubClass==null)?(serviceStubClass = loadClass("PrideTia._IUtilityServiceStub")):(serviceStubClass)),true);
  }

  /**
   * Both checks throw BAD_PARAM: the stream must be a CORBA_2_3 stream, and a non-null value must
   * be an ObjectImpl. null itself is written through.
   */
  public static void write(org.omg.CORBA.portable.OutputStream output, IUtilityService value) {
    if ( !(output instanceof org.omg.CORBA_2_3.portable.OutputStream) )
      throw new org.omg.CORBA.BAD_PARAM();
    if ( value != null && !(value instanceof org.omg.CORBA.portable.ObjectImpl) )
      throw new org.omg.CORBA.BAD_PARAM();
    output.write_Object(value);
  }

  public static void insert(org.omg.CORBA.Any any, IUtilityService value) {
    any.insert_Object(value,type());
  }

  public static IUtilityService extract(org.omg.CORBA.Any any) {
    return narrow(any.extract_Object());
  }

  /**
   * The first null test avoids locking after setup. The second, under the lock on the cached
   * TypeCode Class, prevents a duplicate TypeCode when two threads race.
   */
  public static org.omg.CORBA.TypeCode type() {
    if (_type == null)
    {
      synchronized((typeCodeClass==null)?(typeCodeClass = loadClass("org.omg.CORBA.TypeCode")):(typeCodeClass)) 
      {
        if (_type == null)
        {
          _type = _orb().create_interface_tc(IUtilityServiceHelper.id(),"IUtilityService");
        }
      }
    }
    return _type;
  }

  public static java.lang.String id() {
    return "IDL:PrideTia/IUtilityService:1.0";
  }
  /**
   * Wraps ClassNotFoundException in NoClassDefFoundError, keeping its message.
   */
  static Class loadClass(String name) {
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException ex) {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }

}
