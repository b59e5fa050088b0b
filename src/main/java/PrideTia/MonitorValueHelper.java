/*
 * Converts MonitorValue trees to and from CORBA streams as the name, then a counted list of child
 * MonitorValues written recursively, then the value. insert passes the value through a
 * MonitorValueHolder. extract fills a holder from the ORB-specific Any and otherwise reads the
 * Any's input stream. type builds the struct TypeCode once, lazily, using a recursive TypeCode for
 * the nested child sequence.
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
 * Marshals the MonitorValue struct to and from CORBA streams and Anys; read and write keep the
 * field order of the IDL struct.
 */
public final class MonitorValueHelper {
  private static boolean _inited = false;
  private static boolean _initing = false;

  private static ORB _orb() {
    return ORB.init();
  }

  public static MonitorValue read(InputStream istream) {
    MonitorValue value = new MonitorValue();
    value.name = istream.read_string();
    int _len_MonitorElements = istream.read_long();
    // A negative count from the stream makes this allocation throw NegativeArraySizeException.
    value.MonitorElements = new MonitorValue[_len_MonitorElements];
    for (int _o=0;_o < value.MonitorElements.length; ++_o) {
      value.MonitorElements[_o] = MonitorValueHelper.read(istream);
    }
    // The value string is read after all children, because write puts it last.
    value.value = istream.read_string();
    return value;
  }

  /**
   * A null value or element list, as a group or an unknown monitor has, goes as an empty string or
   * an empty sequence.
   */
  public static void write(OutputStream ostream, MonitorValue value) {
    ostream.write_string(value.name);
    // For example, a group node with name "g", a null list and a null value goes out as "g", 0,
    // "". It is read back with an empty array and an empty string, not with nulls.
    MonitorValue[] elements = (value.MonitorElements == null) ? new MonitorValue[0] : value.MonitorElements;
    ostream.write_long(elements.length);
    for (int _i=0;_i < elements.length; ++_i) {
      MonitorValueHelper.write(ostream,elements[_i]);
    }
    ostream.write_string((value.value == null) ? "" : value.value);
  }

  public static void insert(Any a, MonitorValue that) {
    a.insert_Streamable(
      new MonitorValueHolder(that));
  }

  public static MonitorValue extract(Any a) {
    MonitorValue result;    
    if( (a instanceof com.inprise.vbroker.CORBA.Any) ) {
      MonitorValueHolder h = new MonitorValueHolder();
      ((com.inprise.vbroker.CORBA.Any)a).extract_Streamable( h );
      result = h.value;
    } else
      result = MonitorValueHelper.read(a.create_input_stream());
    return result;
  }

  private static TypeCode _type;
  private static boolean _initializing;
  public static TypeCode type() {
    if (_type == null)
    synchronized (typeCodeClass==null?(typeCodeClass= classForName("org.omg.CORBA.TypeCode")):typeCodeClass) {
      if (_type == null)
      {
        // This branch is reached only by the nested type() call for MonitorElements on the same
        // thread. The recursive TypeCode ends the self-reference.
        if (_initializing)
          return _orb().create_recursive_tc( id() );
        _initializing = true;

        StructMember[] _members = new StructMember[3];
        
        _members[0] =
          new StructMember("name",_orb().get_primitive_tc(TCKind.tk_string),null);
        _members[1] =
          new StructMember("MonitorElements",_orb().create_sequence_tc(0,MonitorValueHelper.type()),null);
        _members[2] =
          new StructMember("value",_orb().get_primitive_tc(TCKind.tk_string),null);
        _type = _orb().create_struct_tc(MonitorValueHelper.id(),"MonitorValue",_members);
        // The flag is reset once _type is stored, so later calls return the cached TypeCode.
        _initializing = false;
      }
    }
    return _type;
  }

  public static String id() {
    return _id;
  }

  private static final String _id =
    "IDL:PrideTia/MonitorValue:1.0";

  static Class typeCodeClass;

  static Class classForName(String className) {
      try {
          return Class.forName(className);
      } catch( ClassNotFoundException e ) {
          throw new NoClassDefFoundError( e.getMessage() );
      }
  }
}
