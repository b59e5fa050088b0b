/*
 * Turns generic object references into ITransportSession references and marshals them.
 * ITransportSessionHolder uses this class's read, write and type. A checked narrow queries the
 * remote type before making a _ITransportSessionStub that shares the reference's delegate. The
 * unchecked narrow, bind and read wrap the reference without that query. The TypeCode that insert
 * attaches is created once and kept in _type.
 */
package PrideTia;

public final class ITransportSessionHelper {

  private static org.omg.CORBA.TypeCode _type = null;
  private static boolean _initializing = false;
  static Class sessionStubClass;
  static Class typeCodeClass;

  public static ITransportSession narrow(org.omg.CORBA.Object obj) {
    return ITransportSessionHelper.narrow(obj,false);
  }

  public static ITransportSession unchecked_narrow(org.omg.CORBA.Object obj) {
    return ITransportSessionHelper.narrow(obj,true);
  }

  /**
   * An object that already implements ITransportSession is returned as is, so no second stub is
   * created around it. Otherwise the new stub reuses obj's delegate. This requires obj to be an
   * ObjectImpl, or the cast throws ClassCastException.
   */
  private static ITransportSession narrow(org.omg.CORBA.Object obj, boolean is_a) {
    // We need to narrow: if obj is an ITransportSession, return obj
    if(obj == null)
      return null;
    if ( obj instanceof ITransportSession )
      return (ITransportSession)obj;

    // If is_a is false a checked narrow must be done (i.e. verify that narrow can be done safely).
    // If is_a is true we assume that it's ok (i.e. used by unchecked_narrow).
    // We test if obj is not an ITransportSession by the is_a.
    // If it is, we create and return a proxy.
    if ( !is_a && !obj._is_a(ITransportSessionHelper.id()) )
      throw new org.omg.CORBA.BAD_PARAM();

    org.omg.CORBA.portable.ObjectImpl objOI = (org.omg.CORBA.portable.ObjectImpl) obj;
    _ITransportSessionStub objS = new _ITransportSessionStub();
    objS._set_delegate(objOI._get_delegate());
    return objS;
  }

  public static ITransportSession bind(org.omg.CORBA.ORB orb) {
    return bind(orb,null,null,null);
  }

  public static ITransportSession bind(org.omg.CORBA.ORB orb, String name) {
    return bind(orb,name,null,null);
  }

  /**
   * Only a vbroker ORB can bind; any other ORB raises BAD_PARAM. The ORB looks up an object by
   * this repository id, with name and host possibly null as passed from the shorter overloads.
   */
  public static ITransportSession bind(org.omg.CORBA.ORB orb,
                                String name,
                                String host,
                                com.inprise.vbroker.CORBA.BindOptions options) {
    if ( !(orb instanceof com.inprise.vbroker.CORBA.ORB) )
      throw new org.omg.CORBA.BAD_PARAM();
    com.inprise.vbroker.CORBA.ORB impl = (com.inprise.vbroker.CORBA.ORB) orb;
    org.omg.CORBA.Object obj = impl.bind(ITransportSessionHelper.id(), name, host, options);
    return narrow(obj,true);
  }

  public static ITransportSession bind(org.omg.CORBA.ORB orb, String name, byte[] objectKey) {
    return bind(orb,name,objectKey,null,null);
  }

  /**
   * Binds by name and object key rather than by repository id. The result is wrapped without a
   * remote type query.
   */
  public static ITransportSession bind(org.omg.CORBA.ORB orb,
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
   * Any argument that is not an ITransportSession, null included, is refused with BAD_PARAM.
   */
  public void write_Object(org.omg.CORBA.portable.OutputStream output, java.lang.Object obj) {
    if ( !(obj instanceof ITransportSession) )
      throw new org.omg.CORBA.BAD_PARAM();
    write(output,(ITransportSession)obj);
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

  public static ITransportSession read(org.omg.CORBA.portable.InputStream input) {
    // On the first read, the stub Class is loaded and stored in sessionStubClass. Later reads
    // reuse it, so the stream itself can create the stub.
    return narrow(input.read_Object((sessionStubClass==null)?(sessionStubClass = loadClass("PrideTia._ITransportSessionStub")):(sessionStubClass)),true);
  }

  /**
   * Needs a CORBA_2_3 stream. A non-null value must be an ObjectImpl so the stream can write its
   * reference; either failure throws BAD_PARAM.
   */
  public static void write(org.omg.CORBA.portable.OutputStream output, ITransportSession value) {
    if ( !(output instanceof org.omg.CORBA_2_3.portable.OutputStream) )
      throw new org.omg.CORBA.BAD_PARAM();
    if ( value != null && !(value instanceof org.omg.CORBA.portable.ObjectImpl) )
      throw new org.omg.CORBA.BAD_PARAM();
    output.write_Object(value);
  }

  public static void insert(org.omg.CORBA.Any any, ITransportSession value) {
    any.insert_Object(value,type());
  }

  public static ITransportSession extract(org.omg.CORBA.Any any) {
    return narrow(any.extract_Object());
  }

  /**
   * Lazy double-checked setup of the shared TypeCode, locked on the cached TypeCode Class. The
   * second null test inside the lock keeps a thread that waited from building another one.
   */
  public static org.omg.CORBA.TypeCode type() {
    if (_type == null)
    {
      synchronized((typeCodeClass==null)?(typeCodeClass = loadClass("org.omg.CORBA.TypeCode")):(typeCodeClass)) 
      {
        if (_type == null)
        {
          _type = _orb().create_interface_tc(ITransportSessionHelper.id(),"ITransportSession");
        }
      }
    }
    return _type;
  }

  public static java.lang.String id() {
    return "IDL:PrideTia/ITransportSession:1.0";
  }
  /**
   * Rethrows ClassNotFoundException as the unchecked NoClassDefFoundError.
   */
  static Class loadClass(String name) {
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException ex) {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }

}
