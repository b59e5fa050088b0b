/*
 * Converts IflowExecStatusStruct values to and from the CORBA wire format and Any containers, and
 * builds their TypeCode. read and write handle the five fields in one fixed order, a 64-bit long
 * followed by four strings, so both ends must keep that order. insert and extract reuse the same
 * encoding through the holder class. The TypeCode is built once and cached in a static field
 * shared by all callers.
 */
package PrideTia;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public final class IflowExecStatusStructHelper {
  private static boolean _inited = false;
  private static boolean _initing = false;

  private static ORB _orb() {
    return ORB.init();
  }

  /**
   * Fields are read in exactly the order write emits them; a stream laid out any other way gives
   * shifted or failed reads.
   */
  public static IflowExecStatusStruct read(InputStream istream) {
    IflowExecStatusStruct value = new IflowExecStatusStruct();
    value.componentStartExecDateTime = istream.read_longlong();
    value.componentType = istream.read_string();
    value.componentName = istream.read_string();
    value.initiator = istream.read_string();
    value.relParticipantName = istream.read_string();
    return value;
  }

  public static void write(OutputStream ostream, IflowExecStatusStruct value) {
    ostream.write_longlong(value.componentStartExecDateTime);
    ostream.write_string(value.componentType);
    ostream.write_string(value.componentName);
    ostream.write_string(value.initiator);
    ostream.write_string(value.relParticipantName);
  }

  public static void insert(Any a, IflowExecStatusStruct that) {
    a.insert_Streamable(
      new IflowExecStatusStructHolder(that));
  }

  /**
   * For the ORB-specific Any subclass the value comes out through a holder by its streamable path;
   * for any other Any the raw contents are decoded with read, which assumes the Any really holds
   * this struct.
   */
  public static IflowExecStatusStruct extract(Any a) {
    IflowExecStatusStruct result;    
    if( (a instanceof com.inprise.vbroker.CORBA.Any) ) {
      IflowExecStatusStructHolder h = new IflowExecStatusStructHolder();
      ((com.inprise.vbroker.CORBA.Any)a).extract_Streamable( h );
      result = h.value;
    } else
      result = IflowExecStatusStructHelper.read(a.create_input_stream());
    return result;
  }

  private static TypeCode _type;
  private static boolean _initializing;
  /**
   * Lazily builds the struct TypeCode with double-checked locking on the TypeCode class object.
   * The lock is re-entrant, so if building a member type re-enters type() on the same thread,
   * _initializing is still true and a recursive TypeCode naming the repository id is returned
   * instead of looping.
   */
  public static TypeCode type() {
    if (_type == null)
    synchronized (typeCodeClass==null?(typeCodeClass= classForName("org.omg.CORBA.TypeCode")):typeCodeClass) {
      if (_type == null)
      {
        if (_initializing)
          return _orb().create_recursive_tc( id() );
        _initializing = true;

        // Member names and kinds must match read and write field for field: index 0 is the
        // longlong, and indexes 1 to 4 are the strings in stream order.
        StructMember[] _members = new StructMember[5];
        
        _members[0] =
          new StructMember("componentStartExecDateTime",_orb().get_primitive_tc(TCKind.tk_longlong),null);
        _members[1] =
          new StructMember("componentType",_orb().get_primitive_tc(TCKind.tk_string),null);
        _members[2] =
          new StructMember("componentName",_orb().get_primitive_tc(TCKind.tk_string),null);
        _members[3] =
          new StructMember("initiator",_orb().get_primitive_tc(TCKind.tk_string),null);
        _members[4] =
          new StructMember("relParticipantName",_orb().get_primitive_tc(TCKind.tk_string),null);
        _type = _orb().create_struct_tc(IflowExecStatusStructHelper.id(),"IflowExecStatusStruct",_members);
        _initializing = false;
      }
    }
    return _type;
  }

  public static String id() {
    return _id;
  }

  private static final String _id =
    "IDL:PrideTia/IflowExecStatusStruct:1.0";

  static Class typeCodeClass;

  /**
   * Turns a missing class into NoClassDefFoundError, an Error, so callers such as type() need no
   * checked-exception handling.
   */
  static Class classForName(String className) {
      try {
          return Class.forName(className);
      } catch( ClassNotFoundException e ) {
          throw new NoClassDefFoundError( e.getMessage() );
      }
  }
}
