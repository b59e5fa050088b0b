/*
 * Narrows, binds and marshals references for IRelationshipServices, whose operations interface
 * declares no operations. Typed references therefore offer only the base CORBA.Object calls. A
 * reference read from a stream, extracted from an Any or returned by the VisiBroker ORB's bind is
 * passed through the private narrow. That method returns it unchanged when it already implements
 * IRelationshipServices and otherwise wraps its delegate in an _IRelationshipServicesStub. The
 * TypeCode is created lazily and kept in _type.
 */
package PrideTia;

/**
 * Static helper for IRelationshipServices: narrowing, binding and marshalling of its references.
 */
public final class IRelationshipServicesHelper {

  private static org.omg.CORBA.TypeCode _type = null;
  private static boolean _initializing = false;
  /**
   * Cached class of the stub that read asks the stream to instantiate; null until the first read.
   */
  static Class stubClass;
  static Class typeCodeClass;

  /**
   * Public narrow always checks: a reference that is not already an IRelationshipServices is asked
   * _is_a, and a negative answer throws BAD_PARAM.
   */
  public static IRelationshipServices narrow(org.omg.CORBA.Object obj) {
    return IRelationshipServicesHelper.narrow(obj,false);
  }

  /**
   * Trusts the caller about the type and skips the _is_a round trip entirely.
   */
  public static IRelationshipServices unchecked_narrow(org.omg.CORBA.Object obj) {
    return IRelationshipServicesHelper.narrow(obj,true);
  }

  private static IRelationshipServices narrow(org.omg.CORBA.Object obj, boolean is_a) {
    if(obj == null)
      return null;
    if ( obj instanceof IRelationshipServices )
      return (IRelationshipServices)obj;
    if ( !is_a && !obj._is_a(IRelationshipServicesHelper.id()) )
      throw new org.omg.CORBA.BAD_PARAM();
    // Assumes the reference is an ObjectImpl; a different Object implementation would throw
    // ClassCastException here.
    org.omg.CORBA.portable.ObjectImpl objOI = (org.omg.CORBA.portable.ObjectImpl) obj;
    _IRelationshipServicesStub objS = new _IRelationshipServicesStub();
    objS._set_delegate(objOI._get_delegate());
    return objS;
  }

  public static IRelationshipServices bind(org.omg.CORBA.ORB orb) {
    return bind(orb,null,null,null);
  }

  public static IRelationshipServices bind(org.omg.CORBA.ORB orb, String name) {
    return bind(orb,name,null,null);
  }

  public static IRelationshipServices bind(org.omg.CORBA.ORB orb,
                                String name,
                                String host,
                                com.inprise.vbroker.CORBA.BindOptions options) {
    // Non-VisiBroker ORBs have no bind method, so they are refused with BAD_PARAM.
    if ( !(orb instanceof com.inprise.vbroker.CORBA.ORB) )
      throw new org.omg.CORBA.BAD_PARAM();
    com.inprise.vbroker.CORBA.ORB impl = (com.inprise.vbroker.CORBA.ORB) orb;
    org.omg.CORBA.Object obj = impl.bind(IRelationshipServicesHelper.id(), name, host, options);
    // Unchecked narrow is enough because the ORB looked the object up by this interface's
    // repository id.
    return narrow(obj,true);
  }

  public static IRelationshipServices bind(org.omg.CORBA.ORB orb, String name, byte[] objectKey) {
    return bind(orb,name,objectKey,null,null);
  }

  public static IRelationshipServices bind(org.omg.CORBA.ORB orb,
                                String name,
                                byte[] objectKey,
                                String host,
                                com.inprise.vbroker.CORBA.BindOptions options) {
    if ( !(orb instanceof com.inprise.vbroker.CORBA.ORB) )
      throw new org.omg.CORBA.BAD_PARAM();
    com.inprise.vbroker.CORBA.ORB impl = (com.inprise.vbroker.CORBA.ORB) orb;
    // Looks up by name and key bytes; the bound object's type is taken on trust.
    org.omg.CORBA.Object obj = impl.bind(name, objectKey, host, options);
    return narrow(obj,true);
  }

  public java.lang.Object read_Object(org.omg.CORBA.portable.InputStream input) {
    return read(input);
  }  

  public void write_Object(org.omg.CORBA.portable.OutputStream output, java.lang.Object obj) {
    if ( !(obj instanceof IRelationshipServices) )
      throw new org.omg.CORBA.BAD_PARAM();
    write(output,(IRelationshipServices)obj);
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

  public static IRelationshipServices read(org.omg.CORBA.portable.InputStream input) {
    // On the first read the stub class is loaded by name and cached in stubClass, and every later
    // read reuses it.
    return narrow(input.read_Object((stubClass==null)?(stubClass = loadClass("PrideTia._IRelationshipServicesStub")):(stubClass)),true);
  }

  public static void write(org.omg.CORBA.portable.OutputStream output, IRelationshipServices value) {
    if ( !(output instanceof org.omg.CORBA_2_3.portable.OutputStream) )
      throw new org.omg.CORBA.BAD_PARAM();
    // Null is allowed through; a non-null value must be an ObjectImpl for the stream to write it.
    if ( value != null && !(value instanceof org.omg.CORBA.portable.ObjectImpl) )
      throw new org.omg.CORBA.BAD_PARAM();
    output.write_Object(value);
  }

  public static void insert(org.omg.CORBA.Any any, IRelationshipServices value) {
    any.insert_Object(value,type());
  }

  public static IRelationshipServices extract(org.omg.CORBA.Any any) {
    // Uses the checked narrow, so an Any holding another interface's reference throws BAD_PARAM.
    return narrow(any.extract_Object());
  }

  public static org.omg.CORBA.TypeCode type() {
    if (_type == null)
    {
      synchronized((typeCodeClass==null)?(typeCodeClass = loadClass("org.omg.CORBA.TypeCode")):(typeCodeClass)) 
      {
        // Second test inside the lock stops two threads that both saw null from each building the
        // TypeCode.
        if (_type == null)
        {
          _type = _orb().create_interface_tc(IRelationshipServicesHelper.id(),"IRelationshipServices");
        }
      }
    }
    return _type;
  }

  public static java.lang.String id() {
    return "IDL:PrideTia/IRelationshipServices:1.0";
  }

  static Class loadClass(String name) {
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException ex) {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }

}
