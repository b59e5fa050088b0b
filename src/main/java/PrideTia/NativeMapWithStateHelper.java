/*
 * Converts NativeMapWithState between its Java form and its CORBA wire and Any forms, and builds
 * its struct TypeCode lazily. read and write handle mapId through NativeMapIdHelper, then the
 * state as a 32-bit long, then the message as a string, in that order. extract either has the
 * vendor Any fill a holder or decodes the Any's input stream with read.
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
 * Marshals the NativeMapWithState struct to and from CORBA streams and Anys; read and write keep
 * the field order of the IDL struct.
 */
public final class NativeMapWithStateHelper {
  private static boolean _inited = false;
  private static boolean _initing = false;

  private static ORB _orb() {
    return ORB.init();
  }

  public static NativeMapWithState read(InputStream istream) {
    NativeMapWithState value = new NativeMapWithState();
    value.mapId = NativeMapIdHelper.read(istream);
    // IDL long maps to Java int, so the state round-trips with no widening or narrowing.
    value.state = istream.read_long();
    value.stateMessage = istream.read_string();
    return value;
  }

  /**
   * Sends the fields in the same order read expects. Swapping any two would make peers decode the
   * wrong fields.
   */
  public static void write(OutputStream ostream, NativeMapWithState value) {
    NativeMapIdHelper.write(ostream,value.mapId);
    ostream.write_long(value.state);
    ostream.write_string(value.stateMessage);
  }

  public static void insert(Any a, NativeMapWithState that) {
    a.insert_Streamable(
      new NativeMapWithStateHolder(that));
  }

  public static NativeMapWithState extract(Any a) {
    NativeMapWithState result;    
    if( (a instanceof com.inprise.vbroker.CORBA.Any) ) {
      NativeMapWithStateHolder h = new NativeMapWithStateHolder();
      ((com.inprise.vbroker.CORBA.Any)a).extract_Streamable( h );
      result = h.value;
    } else
      result = NativeMapWithStateHelper.read(a.create_input_stream());
    return result;
  }

  private static TypeCode _type;
  private static boolean _initializing;
  public static TypeCode type() {
    if (_type == null)
    synchronized (typeCodeClass==null?(typeCodeClass= classForName("org.omg.CORBA.TypeCode")):typeCodeClass) {
      if (_type == null)
      {
        // Monitors are re-entrant. If NativeMapIdHelper.type() leads back here on the same thread,
        // that call gets a recursive TypeCode by id instead of recursing without end.
        if (_initializing)
          return _orb().create_recursive_tc( id() );
        _initializing = true;

        // Three members, in the same order read and write use.
        StructMember[] _members = new StructMember[3];
        
        _members[0] =
          new StructMember("mapId",NativeMapIdHelper.type(),null);
        _members[1] =
          new StructMember("state",_orb().get_primitive_tc(TCKind.tk_long),null);
        _members[2] =
          new StructMember("stateMessage",_orb().get_primitive_tc(TCKind.tk_string),null);
        _type = _orb().create_struct_tc(NativeMapWithStateHelper.id(),"NativeMapWithState",_members);
        _initializing = false;
      }
    }
    return _type;
  }

  public static String id() {
    return _id;
  }

  private static final String _id =
    "IDL:PrideTia/NativeMapWithState:1.0";

  static Class typeCodeClass;

  static Class classForName(String className) {
      try {
          return Class.forName(className);
      } catch( ClassNotFoundException e ) {
          // Converted to an unchecked Error so that type() declares no checked exception.
          throw new NoClassDefFoundError( e.getMessage() );
      }
  }
}
