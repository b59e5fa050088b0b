/*
 * Converts BMComponent between Java objects and CORBA streams, Anys and a TypeCode. read and write
 * handle the name string, the type as a 32-bit long and the flag as a boolean, in that order.
 * insert and extract use BMComponentHolder. type() creates the struct TypeCode once and caches it.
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
 * Marshals the BMComponent struct to and from CORBA streams and Anys; read and write keep the
 * field order of the IDL struct.
 */
public final class BMComponentHelper {
  private static boolean _inited = false;
  private static boolean _initing = false;

  /**
   * Returns the singleton ORB from ORB.init(), which is enough for creating TypeCodes.
   */
  private static ORB _orb() {
    return ORB.init();
  }

  /**
   * The order name, type, isWorkGenerator must match write and the IDL struct; swapping any of
   * them would corrupt the fields that follow.
   */
  public static BMComponent read(InputStream istream) {
    BMComponent value = new BMComponent();
    value.name = istream.read_string();
    value.type = istream.read_long();
    // isWorkGenerator is sent as a CORBA boolean and maps directly to the Java boolean.
    value.isWorkGenerator = istream.read_boolean();
    return value;
  }

  public static void write(OutputStream ostream, BMComponent value) {
    ostream.write_string(value.name);
    ostream.write_long(value.type);
    ostream.write_boolean(value.isWorkGenerator);
  }

  public static void insert(Any a, BMComponent that) {
    a.insert_Streamable(
      new BMComponentHolder(that));
  }

  /**
   * The ORB-specific Any can fill a holder directly; any other Any is decoded by reading a stream
   * over its contents.
   */
  public static BMComponent extract(Any a) {
    BMComponent result;    
    if( (a instanceof com.inprise.vbroker.CORBA.Any) ) {
      BMComponentHolder h = new BMComponentHolder();
      ((com.inprise.vbroker.CORBA.Any)a).extract_Streamable( h );
      result = h.value;
    } else
      result = BMComponentHelper.read(a.create_input_stream());
    return result;
  }

  private static TypeCode _type;
  private static boolean _initializing;
  public static TypeCode type() {
    if (_type == null)
    synchronized (typeCodeClass==null?(typeCodeClass= classForName("org.omg.CORBA.TypeCode")):typeCodeClass) {
      if (_type == null)
      {
        // A nested call on the same thread while the members are being built gets a recursive
        // TypeCode by id.
        if (_initializing)
          return _orb().create_recursive_tc( id() );
        _initializing = true;

        // The three members use tk_string, tk_long and tk_boolean, matching the wire types used in
        // read and write.
        StructMember[] _members = new StructMember[3];
        
        _members[0] =
          new StructMember("name",_orb().get_primitive_tc(TCKind.tk_string),null);
        _members[1] =
          new StructMember("type",_orb().get_primitive_tc(TCKind.tk_long),null);
        _members[2] =
          new StructMember("isWorkGenerator",_orb().get_primitive_tc(TCKind.tk_boolean),null);
        _type = _orb().create_struct_tc(BMComponentHelper.id(),"BMComponent",_members);
        _initializing = false;
      }
    }
    return _type;
  }

  public static String id() {
    return _id;
  }

  private static final String _id =
    "IDL:PrideTia/BMComponent:1.0";

  static Class typeCodeClass;

  /**
   * A missing class is reported as NoClassDefFoundError with the original message.
   */
  static Class classForName(String className) {
      try {
          return Class.forName(className);
      } catch( ClassNotFoundException e ) {
          throw new NoClassDefFoundError( e.getMessage() );
      }
  }
}
