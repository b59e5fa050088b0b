/*
 * Turns generic CORBA object references into typed IobjectUpdateCallback proxies and moves such
 * references through streams and Any values. narrow is the hub: bind, read and extract all end in
 * it, and it either returns the object as is or wraps its delegate in a new
 * _IobjectUpdateCallbackStub. The bind variants require the ORB-specific ORB class and locate the
 * object either by repository id with a name or by name with an object key. The interface TypeCode
 * and the stub Class are cached in static fields on first use.
 */
package PrideTia;

import com.inprise.vbroker.CORBA.BindOptions;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public final class IobjectUpdateCallbackHelper {

  public static IobjectUpdateCallback narrow(org.omg.CORBA.Object obj) {
    return narrow(obj,false);
  }

  public static IobjectUpdateCallback unchecked_narrow(org.omg.CORBA.Object obj) {
    return narrow(obj,true);
  }

  /**
   * Null yields null, and an object already of the interface type is returned unchanged. The
   * checked form (is_a false) asks the object whether it supports the repository id, which for a
   * remote reference is a network call, and throws BAD_PARAM if not; the unchecked form skips that
   * question. The new stub shares the original delegate, so both talk to the same target.
   */
  private static IobjectUpdateCallback narrow(org.omg.CORBA.Object obj,boolean is_a) {
    if( obj == null )
      return null;
    else if( obj instanceof IobjectUpdateCallback )
      return (IobjectUpdateCallback)obj;
    else if( !is_a && !obj._is_a( id() ) )
      throw new org.omg.CORBA.BAD_PARAM();
    else {
      org.omg.CORBA.portable.ObjectImpl o = (org.omg.CORBA.portable.ObjectImpl)obj;
      _IobjectUpdateCallbackStub stub = new _IobjectUpdateCallbackStub();
      ((org.omg.CORBA.portable.ObjectImpl)stub)._set_delegate(o._get_delegate());
      return stub;
    }
  }

  public static IobjectUpdateCallback bind(org.omg.CORBA.ORB orb) {
    return bind(orb,null,null,null);
  }
  public static IobjectUpdateCallback bind(org.omg.CORBA.ORB orb, String name) {
    return bind(orb,name,null,null);
  }
  public static IobjectUpdateCallback bind(org.omg.CORBA.ORB orb, String name,
                                           String host, BindOptions options) {
    // The standard ORB type has no bind method, so any other ORB fails with BAD_PARAM before the
    // cast.
    if(!(orb instanceof com.inprise.vbroker.CORBA.ORB)) 
      throw new org.omg.CORBA.BAD_PARAM();
    com.inprise.vbroker.CORBA.ORB _orb = (com.inprise.vbroker.CORBA.ORB)orb;
    // The result is narrowed unchecked, so no _is_a call is made on the bound reference.
    return narrow(_orb.bind(id(),name,host,options),true);
  }

  public static IobjectUpdateCallback bind(org.omg.CORBA.ORB orb, String name,
                                           byte[] key) {
    return bind(orb,name,key,null,null);
  }
  public static IobjectUpdateCallback bind(org.omg.CORBA.ORB orb, String name,
                                           byte[] key, String host,
                                           BindOptions options) {
    if(!(orb instanceof com.inprise.vbroker.CORBA.ORB)) 
      throw new org.omg.CORBA.BAD_PARAM();
    com.inprise.vbroker.CORBA.ORB _orb = (com.inprise.vbroker.CORBA.ORB)orb;
    return narrow(_orb.bind(name,key,host,options),true);
  }

  public java.lang.Object read_Object(org.omg.CORBA.portable.InputStream istream) {
    return read(istream);
  }

  public void write_Object(org.omg.CORBA.portable.OutputStream ostream, java.lang.Object value) {
    if( !(value instanceof IobjectUpdateCallback) )
      throw new org.omg.CORBA.BAD_PARAM();
    write(ostream,(IobjectUpdateCallback)value);
  }

  public String get_id() {
    return id();
  }

  public TypeCode get_type() {
    return type();
  }

  private static ORB _orb() {
    return ORB.init();
  }

  public static IobjectUpdateCallback read(InputStream istream) {
    // The stub class is resolved once and cached in stubClass, then passed to read_Object so the
    // reference can come back as that stub; the unchecked narrow then only casts or rewraps it.
    return narrow(istream.read_Object(stubClass==null?(stubClass= classForName("PrideTia._IobjectUpdateCallbackStub")):stubClass),true);
  }

  public static void write(OutputStream ostream, IobjectUpdateCallback value) {
    // Writing needs a CORBA 2.3 stream, and a non-null value must be an ObjectImpl; either failure
    // throws BAD_PARAM. Null passes both checks and goes straight to write_Object.
    if(!(ostream instanceof org.omg.CORBA_2_3.portable.OutputStream))
      throw new org.omg.CORBA.BAD_PARAM();

    if( (value != null) && !(value instanceof org.omg.CORBA.portable.ObjectImpl))
      throw new org.omg.CORBA.BAD_PARAM();
    ostream.write_Object(value);
  }

  public static void insert(Any a, IobjectUpdateCallback that) {
    a.insert_Object(that, type());
  }

  public static IobjectUpdateCallback extract(Any a) {
    // Uses the checked narrow, so a reference that is not already of the interface type is asked
    // via _is_a.
    return narrow(a.extract_Object());
  }

  private static TypeCode _type;
  public static TypeCode type() {
    if (_type == null)
    synchronized (typeCodeClass==null?(typeCodeClass= classForName("org.omg.CORBA.TypeCode")):typeCodeClass) {
      if (_type == null)
        _type = 
          _orb().create_interface_tc(IobjectUpdateCallbackHelper.id(),"IobjectUpdateCallback");
    }
    return _type;
  }

  public static String id() {
    return _id;
  }

  private static final String _id =
    "IDL:PrideTia/IobjectUpdateCallback:1.0";

  static Class stubClass;
  static Class typeCodeClass;

  static Class classForName(String className) {
      try {
          return Class.forName(className);
      } catch( ClassNotFoundException e ) {
          throw new NoClassDefFoundError( e.getMessage() );
      }
  }
}
