/*
 * Converts generic CORBA object references to the ITranslator interface and moves ITranslator
 * references through streams and Any values. narrow asks the remote object via _is_a before
 * wrapping it in a _ITranslatorStub. unchecked_narrow, bind and read skip that check and wrap the
 * reference directly. insert and type share one TypeCode, which type builds on first use and
 * caches in _type. Every bind overload requires the ORB to be the com.inprise.vbroker
 * implementation.
 */
package PrideTia;

public final class ITranslatorHelper {

  private static org.omg.CORBA.TypeCode _type = null;
  private static boolean _initializing = false;
  static Class translatorStubClass;
  static Class typeCodeClass;

  public static ITranslator narrow(org.omg.CORBA.Object obj) {
    return ITranslatorHelper.narrow(obj,false);
  }

  public static ITranslator unchecked_narrow(org.omg.CORBA.Object obj) {
    return ITranslatorHelper.narrow(obj,true);
  }

  /**
   * A reference that already implements ITranslator comes back unchanged, so existing stubs and
   * local objects are not wrapped again. Any other reference gets a new stub that shares obj's
   * delegate, so both stub and original talk to the same remote object. If obj is not an
   * ObjectImpl, the cast fails with ClassCastException, whether or not the check was done.
   */
  private static ITranslator narrow(org.omg.CORBA.Object obj, boolean is_a) {
    // We need to narrow: if obj is an ITranslator, return obj
    if(obj == null)
      return null;
    if ( obj instanceof ITranslator )
      return (ITranslator)obj;

    // If is_a is false a checked narrow must be done (i.e. verify that narrow can be done safely).
    // If is_a is true we assume that it's ok (i.e. used by unchecked_narrow).
    // We test if obj is not an ITranslator by the is_a.
    // If it is, we create and return a proxy.
    if ( !is_a && !obj._is_a(ITranslatorHelper.id()) )
      throw new org.omg.CORBA.BAD_PARAM();

    org.omg.CORBA.portable.ObjectImpl objOI = (org.omg.CORBA.portable.ObjectImpl) obj;
    _ITranslatorStub objS = new _ITranslatorStub();
    objS._set_delegate(objOI._get_delegate());
    return objS;
  }

  public static ITranslator bind(org.omg.CORBA.ORB orb) {
    return bind(orb,null,null,null);
  }

  public static ITranslator bind(org.omg.CORBA.ORB orb, String name) {
    return bind(orb,name,null,null);
  }

  /**
   * Asks the vbroker ORB to locate an object by this interface's repository id, plus an optional
   * name and host. Any other ORB class is rejected with BAD_PARAM. The shorter overloads pass null
   * for each argument they omit. The result is narrowed without a remote _is_a call.
   */
  public static ITranslator bind(org.omg.CORBA.ORB orb,
                                String name,
                                String host,
                                com.inprise.vbroker.CORBA.BindOptions options) {
    if ( !(orb instanceof com.inprise.vbroker.CORBA.ORB) )
      throw new org.omg.CORBA.BAD_PARAM();
    com.inprise.vbroker.CORBA.ORB impl = (com.inprise.vbroker.CORBA.ORB) orb;
    org.omg.CORBA.Object obj = impl.bind(ITranslatorHelper.id(), name, host, options);
    return narrow(obj,true);
  }

  public static ITranslator bind(org.omg.CORBA.ORB orb, String name, byte[] objectKey) {
    return bind(orb,name,objectKey,null,null);
  }

  /**
   * Locates the object by name and raw object key instead of by repository id, then wraps it
   * without a type check.
   */
  public static ITranslator bind(org.omg.CORBA.ORB orb,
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

  /**
   * These instance forms let a caller holding a helper object reach the static read, write, id and
   * type.
   */
  public java.lang.Object read_Object(org.omg.CORBA.portable.InputStream input) {
    return read(input);
  }  

  /**
   * Rejects any value that is not an ITranslator with BAD_PARAM, before any stream checks run.
   */
  public void write_Object(org.omg.CORBA.portable.OutputStream output, java.lang.Object obj) {
    if ( !(obj instanceof ITranslator) )
      throw new org.omg.CORBA.BAD_PARAM();
    write(output,(ITranslator)obj);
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

  public static ITranslator read(org.omg.CORBA.portable.InputStream input) {
    // Loads the stub Class on first use and caches it in translatorStubClass, so the stream can
    // build a _ITranslatorStub directly. narrow then returns that stub unchanged.
    return narrow(input.read_Object((translatorStubClass==null)?(translatorStubClass = loadClass("PrideTia._ITranslatorStub")):(translatorStubClass)),true);
  }

  /**
   * Accepts only a CORBA_2_3 output stream, and only a value that is null or an ObjectImpl;
   * anything else throws BAD_PARAM. A null value is still written.
   */
  public static void write(org.omg.CORBA.portable.OutputStream output, ITranslator value) {
    if ( !(output instanceof org.omg.CORBA_2_3.portable.OutputStream) )
      throw new org.omg.CORBA.BAD_PARAM();
    if ( value != null && !(value instanceof org.omg.CORBA.portable.ObjectImpl) )
      throw new org.omg.CORBA.BAD_PARAM();
    output.write_Object(value);
  }

  public static void insert(org.omg.CORBA.Any any, ITranslator value) {
    any.insert_Object(value,type());
  }

  public static ITranslator extract(org.omg.CORBA.Any any) {
    return narrow(any.extract_Object());
  }

  /**
   * The outer test skips locking once _type is set. The inner test stops two threads that both saw
   * null from each creating a TypeCode. The lock is the TypeCode Class object, cached in
   * typeCodeClass, so the other helpers that lock that class share this lock.
   */
  public static org.omg.CORBA.TypeCode type() {
    if (_type == null)
    {
      synchronized((typeCodeClass==null)?(typeCodeClass = loadClass("org.omg.CORBA.TypeCode")):(typeCodeClass)) 
      {
        if (_type == null)
        {
          // The ORB from ORB.init() serves only as a TypeCode factory here.
          _type = _orb().create_interface_tc(ITranslatorHelper.id(),"ITranslator");
        }
      }
    }
    return _type;
  }

  public static java.lang.String id() {
    return "IDL:PrideTia/ITranslator:1.0";
  }
  /**
   * Turns a missing class into NoClassDefFoundError with the same message, so callers of the lazy
   * loads need not catch a checked exception.
   */
  static Class loadClass(String name) {
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException ex) {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }

}
