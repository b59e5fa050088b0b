/*
 * Converts MercatorMapInstanceAttributes to and from CORBA streams, writing the name and then each
 * array as a long count followed by its strings. It moves the struct through an Any by way of
 * MercatorMapInstanceAttributesHolder. type builds a three-member struct TypeCode whose two array
 * members are unbounded string sequences, and caches it after the first call.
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
 * Marshals the MercatorMapInstanceAttributes struct to and from CORBA streams and Anys; read and
 * write keep the field order of the IDL struct.
 */
public final class MercatorMapInstanceAttributesHelper {
  private static boolean _inited = false;
  private static boolean _initing = false;

  private static ORB _orb() {
    return ORB.init();
  }

  public static MercatorMapInstanceAttributes read(InputStream istream) {
    MercatorMapInstanceAttributes value = new MercatorMapInstanceAttributes();
    value.name = istream.read_string();
    // The count read here sizes srcBusObjs: a count of 3 reads three strings, 0 gives an empty
    // array, and a negative count throws NegativeArraySizeException.
    int _len_srcBusObjs = istream.read_long();
    value.srcBusObjs = new java.lang.String[_len_srcBusObjs];
    for (int _o=0;_o < value.srcBusObjs.length; ++_o) {
      value.srcBusObjs[_o] = istream.read_string();
    }
    // destBusObjs is read only after every srcBusObjs element, matching the order used by write.
    int _len_destBusObjs = istream.read_long();
    value.destBusObjs = new java.lang.String[_len_destBusObjs];
    for (int _o=0;_o < value.destBusObjs.length; ++_o) {
      value.destBusObjs[_o] = istream.read_string();
    }
    return value;
  }

  public static void write(OutputStream ostream, MercatorMapInstanceAttributes value) {
    ostream.write_string(value.name);
    // Both arrays must be non-null; a null one throws NullPointerException partway, after the name
    // has already been written.
    ostream.write_long(value.srcBusObjs.length);
    for (int _i=0;_i < value.srcBusObjs.length; ++_i) {
      ostream.write_string(value.srcBusObjs[_i]);
    }
    ostream.write_long(value.destBusObjs.length);
    for (int _i=0;_i < value.destBusObjs.length; ++_i) {
      ostream.write_string(value.destBusObjs[_i]);
    }
  }

  public static void insert(Any a, MercatorMapInstanceAttributes that) {
    a.insert_Streamable(
      new MercatorMapInstanceAttributesHolder(that));
  }

  public static MercatorMapInstanceAttributes extract(Any a) {
    MercatorMapInstanceAttributes result;    
    // The com.inprise.vbroker Any fills the holder directly; any other Any is decoded through
    // read.
    if( (a instanceof com.inprise.vbroker.CORBA.Any) ) {
      MercatorMapInstanceAttributesHolder h = new MercatorMapInstanceAttributesHolder();
      ((com.inprise.vbroker.CORBA.Any)a).extract_Streamable( h );
      result = h.value;
    } else
      result = MercatorMapInstanceAttributesHelper.read(a.create_input_stream());
    return result;
  }

  private static TypeCode _type;
  private static boolean _initializing;
  public static TypeCode type() {
    if (_type == null)
    synchronized (typeCodeClass==null?(typeCodeClass= classForName("org.omg.CORBA.TypeCode")):typeCodeClass) {
      if (_type == null)
      {
        // A same-thread call made while the members are being built gets a recursive TypeCode for
        // this id rather than restarting the build.
        if (_initializing)
          return _orb().create_recursive_tc( id() );
        _initializing = true;

        StructMember[] _members = new StructMember[3];
        
        _members[0] =
          new StructMember("name",_orb().get_primitive_tc(TCKind.tk_string),null);
        // Bound 0 makes the string sequence unbounded, which fits the count-prefixed form that
        // read and write use.
        _members[1] =
          new StructMember("srcBusObjs",_orb().create_sequence_tc(0,_orb().get_primitive_tc(TCKind.tk_string)),null);
        _members[2] =
          new StructMember("destBusObjs",_orb().create_sequence_tc(0,_orb().get_primitive_tc(TCKind.tk_string)),null);
        _type = _orb().create_struct_tc(MercatorMapInstanceAttributesHelper.id(),"MercatorMapInstanceAttributes",_members);
        _initializing = false;
      }
    }
    return _type;
  }

  public static String id() {
    return _id;
  }

  private static final String _id =
    "IDL:PrideTia/MercatorMapInstanceAttributes:1.0";

  static Class typeCodeClass;

  /**
   * Converts ClassNotFoundException into NoClassDefFoundError, so type throws no checked
   * exception.
   */
  static Class classForName(String className) {
      try {
          return Class.forName(className);
      } catch( ClassNotFoundException e ) {
          throw new NoClassDefFoundError( e.getMessage() );
      }
  }
}
