/*
 * Encodes and decodes a CollabAndDescription as two CDR strings, name first, and builds its struct
 * TypeCode. CDR carries no field tags, so read, write and the member list in type() must keep the
 * same order. insert and extract go through CollabAndDescriptionHolder, whose _read and _write
 * call back into read and write here.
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
 * Marshals the CollabAndDescription struct to and from CORBA streams and Anys; read and write keep
 * the field order of the IDL struct.
 */
public final class CollabAndDescriptionHelper {
  private static boolean _inited = false;
  private static boolean _initing = false;

  private static ORB _orb() {
    return ORB.init();
  }

  public static CollabAndDescription read(InputStream istream) {
    CollabAndDescription value = new CollabAndDescription();
    value.name = istream.read_string();
    // A reader expects exactly two strings; a stream that holds more leaves the extra data for the
    // next decode.
    value.description = istream.read_string();
    return value;
  }

  public static void write(OutputStream ostream, CollabAndDescription value) {
    // value must be non-null, because its fields are read directly.
    ostream.write_string(value.name);
    ostream.write_string(value.description);
  }

  /**
   * Stores only the holder; its _type supplies the struct TypeCode for the Any.
   */
  public static void insert(Any a, CollabAndDescription that) {
    a.insert_Streamable(
      new CollabAndDescriptionHolder(that));
  }

  public static CollabAndDescription extract(Any a) {
    CollabAndDescription result;    
    if( (a instanceof com.inprise.vbroker.CORBA.Any) ) {
      CollabAndDescriptionHolder h = new CollabAndDescriptionHolder();
      ((com.inprise.vbroker.CORBA.Any)a).extract_Streamable( h );
      result = h.value;
    } else
      result = CollabAndDescriptionHelper.read(a.create_input_stream());
    return result;
  }

  private static TypeCode _type;
  private static boolean _initializing;
  public static TypeCode type() {
    if (_type == null)
    synchronized (typeCodeClass==null?(typeCodeClass= classForName("org.omg.CORBA.TypeCode")):typeCodeClass) {
      if (_type == null)
      {
        // Guards against re-entry while the TypeCode is being built: a nested call on the same
        // thread gets a recursive TypeCode that names this struct by repository id. The monitor is
        // re-entrant, so only the building thread can find the flag set.
        if (_initializing)
          return _orb().create_recursive_tc( id() );
        _initializing = true;

        StructMember[] _members = new StructMember[2];
        
        _members[0] =
          new StructMember("name",_orb().get_primitive_tc(TCKind.tk_string),null);
        _members[1] =
          new StructMember("description",_orb().get_primitive_tc(TCKind.tk_string),null);
        _type = _orb().create_struct_tc(CollabAndDescriptionHelper.id(),"CollabAndDescription",_members);
        _initializing = false;
      }
    }
    return _type;
  }

  public static String id() {
    return _id;
  }

  private static final String _id =
    "IDL:PrideTia/CollabAndDescription:1.0";

  static Class typeCodeClass;

  static Class classForName(String className) {
      try {
          return Class.forName(className);
      } catch( ClassNotFoundException e ) {
          // A missing TypeCode class is raised as NoClassDefFoundError, which keeps the original
          // message.
          throw new NoClassDefFoundError( e.getMessage() );
      }
  }
}
