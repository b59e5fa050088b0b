/*
 * Converts BMBOProperty between Java objects and CORBA streams, Anys and a TypeCode. read and
 * write walk its six fields in one fixed order. insert and extract go through BMBOPropertyHolder.
 * type() builds the matching struct TypeCode on first use and caches it in a static field.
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
 * Marshals the BMBOProperty struct to and from CORBA streams and Anys; read and write keep the
 * field order of the IDL struct.
 */
public final class BMBOPropertyHelper {
  private static boolean _inited = false;
  private static boolean _initing = false;

  /**
   * This is the singleton ORB from the no-argument ORB.init(), used only to create TypeCodes.
   */
  private static ORB _orb() {
    return ORB.init();
  }

  /**
   * The fields are read as four strings, then size, then verb. write uses the same order; a
   * mismatch would misread every later field.
   */
  public static BMBOProperty read(InputStream istream) {
    BMBOProperty value = new BMBOProperty();
    value.componentName = istream.read_string();
    value.busobj = istream.read_string();
    value.collaboration = istream.read_string();
    value.port = istream.read_string();
    // size travels as a CORBA long, a 32-bit value held in a Java int.
    value.size = istream.read_long();
    value.verb = istream.read_string();
    return value;
  }

  public static void write(OutputStream ostream, BMBOProperty value) {
    ostream.write_string(value.componentName);
    ostream.write_string(value.busobj);
    ostream.write_string(value.collaboration);
    ostream.write_string(value.port);
    ostream.write_long(value.size);
    ostream.write_string(value.verb);
  }

  public static void insert(Any a, BMBOProperty that) {
    a.insert_Streamable(
      new BMBOPropertyHolder(that));
  }

  /**
   * The ORB-specific Any unmarshals into the holder itself; any other Any is decoded through an
   * input stream over its value.
   */
  public static BMBOProperty extract(Any a) {
    BMBOProperty result;    
    if( (a instanceof com.inprise.vbroker.CORBA.Any) ) {
      BMBOPropertyHolder h = new BMBOPropertyHolder();
      ((com.inprise.vbroker.CORBA.Any)a).extract_Streamable( h );
      result = h.value;
    } else
      result = BMBOPropertyHelper.read(a.create_input_stream());
    return result;
  }

  private static TypeCode _type;
  private static boolean _initializing;
  public static TypeCode type() {
    if (_type == null)
    synchronized (typeCodeClass==null?(typeCodeClass= classForName("org.omg.CORBA.TypeCode")):typeCodeClass) {
      if (_type == null)
      {
        // A nested call on the same thread during member construction gets a recursive TypeCode by
        // id.
        if (_initializing)
          return _orb().create_recursive_tc( id() );
        _initializing = true;

        // The members follow the read and write order, and each is paired with the primitive
        // TypeCode of its field.
        StructMember[] _members = new StructMember[6];
        
        _members[0] =
          new StructMember("componentName",_orb().get_primitive_tc(TCKind.tk_string),null);
        _members[1] =
          new StructMember("busobj",_orb().get_primitive_tc(TCKind.tk_string),null);
        _members[2] =
          new StructMember("collaboration",_orb().get_primitive_tc(TCKind.tk_string),null);
        _members[3] =
          new StructMember("port",_orb().get_primitive_tc(TCKind.tk_string),null);
        _members[4] =
          new StructMember("size",_orb().get_primitive_tc(TCKind.tk_long),null);
        _members[5] =
          new StructMember("verb",_orb().get_primitive_tc(TCKind.tk_string),null);
        _type = _orb().create_struct_tc(BMBOPropertyHelper.id(),"BMBOProperty",_members);
        _initializing = false;
      }
    }
    return _type;
  }

  public static String id() {
    return _id;
  }

  private static final String _id =
    "IDL:PrideTia/BMBOProperty:1.0";

  static Class typeCodeClass;

  /**
   * A ClassNotFoundException is turned into NoClassDefFoundError with the same message, so callers
   * need no checked-exception handling.
   */
  static Class classForName(String className) {
      try {
          return Class.forName(className);
      } catch( ClassNotFoundException e ) {
          throw new NoClassDefFoundError( e.getMessage() );
      }
  }
}
