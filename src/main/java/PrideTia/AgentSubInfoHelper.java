/*
 * Converts AgentSubInfo, a pair of strings named boName and verb, between Java objects and CORBA
 * streams, Anys and a TypeCode. insert and extract reach read and write through
 * AgentSubInfoHolder. type() builds the struct TypeCode on first use and caches it in a static
 * field for later calls.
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
 * Marshals the AgentSubInfo struct to and from CORBA streams and Anys; read and write keep the
 * field order of the IDL struct.
 */
public final class AgentSubInfoHelper {
  private static boolean _inited = false;
  private static boolean _initing = false;

  /**
   * The no-argument ORB.init() returns the process-wide singleton ORB, so TypeCodes can be built
   * without an application ORB.
   */
  private static ORB _orb() {
    return ORB.init();
  }

  /**
   * boName is read before verb, matching write; if one side changed the order, the two strings
   * would arrive swapped.
   */
  public static AgentSubInfo read(InputStream istream) {
    AgentSubInfo value = new AgentSubInfo();
    value.boName = istream.read_string();
    value.verb = istream.read_string();
    return value;
  }

  public static void write(OutputStream ostream, AgentSubInfo value) {
    ostream.write_string(value.boName);
    ostream.write_string(value.verb);
  }

  public static void insert(Any a, AgentSubInfo that) {
    a.insert_Streamable(
      new AgentSubInfoHolder(that));
  }

  /**
   * The ORB-specific Any can unmarshal directly into a holder; any other Any is decoded by reading
   * a stream over its contents.
   */
  public static AgentSubInfo extract(Any a) {
    AgentSubInfo result;    
    if( (a instanceof com.inprise.vbroker.CORBA.Any) ) {
      AgentSubInfoHolder h = new AgentSubInfoHolder();
      ((com.inprise.vbroker.CORBA.Any)a).extract_Streamable( h );
      result = h.value;
    } else
      result = AgentSubInfoHelper.read(a.create_input_stream());
    return result;
  }

  private static TypeCode _type;
  private static boolean _initializing;
  public static TypeCode type() {
    if (_type == null)
    synchronized (typeCodeClass==null?(typeCodeClass= classForName("org.omg.CORBA.TypeCode")):typeCodeClass) {
      if (_type == null)
      {
        // If the same thread calls this again while the members are being built, it gets a
        // recursive TypeCode by id instead of recursing without end.
        if (_initializing)
          return _orb().create_recursive_tc( id() );
        _initializing = true;

        StructMember[] _members = new StructMember[2];
        
        _members[0] =
          new StructMember("boName",_orb().get_primitive_tc(TCKind.tk_string),null);
        _members[1] =
          new StructMember("verb",_orb().get_primitive_tc(TCKind.tk_string),null);
        _type = _orb().create_struct_tc(AgentSubInfoHelper.id(),"AgentSubInfo",_members);
        _initializing = false;
      }
    }
    return _type;
  }

  public static String id() {
    return _id;
  }

  private static final String _id =
    "IDL:PrideTia/AgentSubInfo:1.0";

  static Class typeCodeClass;

  static Class classForName(String className) {
      try {
          return Class.forName(className);
      } catch( ClassNotFoundException e ) {
          throw new NoClassDefFoundError( e.getMessage() );
      }
  }
}
