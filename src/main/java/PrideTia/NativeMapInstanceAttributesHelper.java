/*
 * Converts a NativeMapInstanceAttributes value between its Java object form and its CORBA wire and
 * Any forms, and builds the struct TypeCode once, on demand. read and write handle the six fields
 * in one fixed order. They delegate versionInfo to VersionRelatedInformationHelper and send each
 * string array as a length followed by its elements. The holder class calls the same read and
 * write, so Any insertion and extraction use the same encoding.
 */
package PrideTia;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

/**
 * Marshals the NativeMapInstanceAttributes struct to and from CORBA streams and Anys; read and
 * write keep the field order of the IDL struct.
 */
public final class NativeMapInstanceAttributesHelper {
  private static boolean _inited = false;
  private static boolean _initing = false;

  private static ORB _orb() {
    return ORB.init();
  }

  public static NativeMapInstanceAttributes read(InputStream istream) {
    NativeMapInstanceAttributes value = new NativeMapInstanceAttributes();
    value.name = istream.read_string();
    value.versionInfo = VersionRelatedInformationHelper.read(istream);
    // A negative length read here makes the next allocation throw NegativeArraySizeException
    // before any element is read. A length of 0 gives an empty array.
    int _len_srcBusObjs = istream.read_long();
    value.srcBusObjs = new java.lang.String[_len_srcBusObjs];
    for (int _o=0;_o < value.srcBusObjs.length; ++_o) {
      value.srcBusObjs[_o] = istream.read_string();
    }
    int _len_destBusObjs = istream.read_long();
    value.destBusObjs = new java.lang.String[_len_destBusObjs];
    for (int _o=0;_o < value.destBusObjs.length; ++_o) {
      value.destBusObjs[_o] = istream.read_string();
    }
    // These two strings must come after both arrays, because write sends them last.
    value.dlmName = istream.read_string();
    value.dlmMethodName = istream.read_string();
    return value;
  }

  /**
   * The order must match read exactly. Example: srcBusObjs {"a","b"} goes out as the long 2, then
   * "a", then "b". A null array throws NullPointerException at its length before anything for that
   * field is written.
   */
  public static void write(OutputStream ostream, NativeMapInstanceAttributes value) {
    ostream.write_string(value.name);
    VersionRelatedInformationHelper.write(ostream,value.versionInfo);
    ostream.write_long(value.srcBusObjs.length);
    for (int _i=0;_i < value.srcBusObjs.length; ++_i) {
      ostream.write_string(value.srcBusObjs[_i]);
    }
    ostream.write_long(value.destBusObjs.length);
    for (int _i=0;_i < value.destBusObjs.length; ++_i) {
      ostream.write_string(value.destBusObjs[_i]);
    }
    ostream.write_string(value.dlmName);
    ostream.write_string(value.dlmMethodName);
  }

  public static void insert(Any a, NativeMapInstanceAttributes that) {
    a.insert_Streamable(
      new NativeMapInstanceAttributesHolder(that));
  }

  public static NativeMapInstanceAttributes extract(Any a) {
    NativeMapInstanceAttributes result;    
    // The vendor Any subclass fills the holder directly. Any other Any is decoded by reading its
    // input stream with read.
    if( (a instanceof com.inprise.vbroker.CORBA.Any) ) {
      NativeMapInstanceAttributesHolder h = new NativeMapInstanceAttributesHolder();
      ((com.inprise.vbroker.CORBA.Any)a).extract_Streamable( h );
      result = h.value;
    } else
      result = NativeMapInstanceAttributesHelper.read(a.create_input_stream());
    return result;
  }

  private static TypeCode _type;
  private static boolean _initializing;
  public static TypeCode type() {
    if (_type == null)
    synchronized (typeCodeClass==null?(typeCodeClass= classForName("org.omg.CORBA.TypeCode")):typeCodeClass) {
      if (_type == null)
      {
        // Java monitors are re-entrant. If building a member TypeCode calls back into this method
        // on the same thread, the call gets a recursive reference by id instead of looping.
        if (_initializing)
          return _orb().create_recursive_tc( id() );
        _initializing = true;

        StructMember[] _members = new StructMember[6];
        
        _members[0] =
          new StructMember("name",_orb().get_primitive_tc(TCKind.tk_string),null);
        _members[1] =
          new StructMember("versionInfo",VersionRelatedInformationHelper.type(),null);
        _members[2] =
          new StructMember("srcBusObjs",_orb().create_sequence_tc(0,_orb().get_primitive_tc(TCKind.tk_string)),null);
        _members[3] =
          new StructMember("destBusObjs",_orb().create_sequence_tc(0,_orb().get_primitive_tc(TCKind.tk_string)),null);
        _members[4] =
          new StructMember("dlmName",_orb().get_primitive_tc(TCKind.tk_string),null);
        _members[5] =
          new StructMember("dlmMethodName",_orb().get_primitive_tc(TCKind.tk_string),null);
        _type = _orb().create_struct_tc(NativeMapInstanceAttributesHelper.id(),"NativeMapInstanceAttributes",_members);
        _initializing = false;
      }
    }
    return _type;
  }

  public static String id() {
    return _id;
  }

  private static final String _id =
    "IDL:PrideTia/NativeMapInstanceAttributes:1.0";

  static Class typeCodeClass;

  static Class classForName(String className) {
      try {
          return Class.forName(className);
      } catch( ClassNotFoundException e ) {
          // Rethrown as an unchecked Error so that type() needs no throws clause.
          throw new NoClassDefFoundError( e.getMessage() );
      }
  }
}
