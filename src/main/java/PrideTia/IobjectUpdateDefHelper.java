/*
 * Marshals one IobjectUpdateDef as two strings, two longs and one string, in that order. read and
 * write must keep this order, and the type code from type() lists the same five members. insert
 * wraps the struct in its holder. extract takes the holder route for the broker's own Any and
 * otherwise decodes the Any's stream.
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
 * Marshals the IobjectUpdateDef struct to and from CORBA streams and Anys; read and write keep the
 * field order of the IDL struct.
 */
public final class IobjectUpdateDefHelper {
  private static boolean _inited = false;
  private static boolean _initing = false;

  private static ORB _orb() {
    return ORB.init();
  }

  /**
   * Builds a fresh struct and fills each field straight from the stream, so a short or misordered
   * stream fails partway or yields shifted values.
   */
  public static IobjectUpdateDef read(InputStream istream) {
    IobjectUpdateDef value = new IobjectUpdateDef();
    value.senderID = istream.read_string();
    value.icsName = istream.read_string();
    // action and objectType travel as CORBA long, which maps to a 32-bit Java int. They sit
    // between the second and third strings.
    value.action = istream.read_long();
    value.objectType = istream.read_long();
    value.objectName = istream.read_string();
    return value;
  }

  public static void write(OutputStream ostream, IobjectUpdateDef value) {
    ostream.write_string(value.senderID);
    ostream.write_string(value.icsName);
    ostream.write_long(value.action);
    ostream.write_long(value.objectType);
    ostream.write_string(value.objectName);
  }

  public static void insert(Any a, IobjectUpdateDef that) {
    a.insert_Streamable(
      new IobjectUpdateDefHolder(that));
  }

  /**
   * Both branches return a new struct: one copied out by the holder, the other decoded from the
   * stream.
   */
  public static IobjectUpdateDef extract(Any a) {
    IobjectUpdateDef result;    
    if( (a instanceof com.inprise.vbroker.CORBA.Any) ) {
      IobjectUpdateDefHolder h = new IobjectUpdateDefHolder();
      ((com.inprise.vbroker.CORBA.Any)a).extract_Streamable( h );
      result = h.value;
    } else
      result = IobjectUpdateDefHelper.read(a.create_input_stream());
    return result;
  }

  private static TypeCode _type;
  private static boolean _initializing;
  public static TypeCode type() {
    if (_type == null)
    synchronized (typeCodeClass==null?(typeCodeClass= classForName("org.omg.CORBA.TypeCode")):typeCodeClass) {
      if (_type == null)
      {
        // Only a re-entrant call on the same thread can see this flag set. It gets a recursive
        // type code for this id instead of building again.
        if (_initializing)
          return _orb().create_recursive_tc( id() );
        _initializing = true;

        // Five members, matching read and write: senderID, icsName, action, objectType,
        // objectName.
        StructMember[] _members = new StructMember[5];
        
        _members[0] =
          new StructMember("senderID",_orb().get_primitive_tc(TCKind.tk_string),null);
        _members[1] =
          new StructMember("icsName",_orb().get_primitive_tc(TCKind.tk_string),null);
        _members[2] =
          new StructMember("action",_orb().get_primitive_tc(TCKind.tk_long),null);
        _members[3] =
          new StructMember("objectType",_orb().get_primitive_tc(TCKind.tk_long),null);
        _members[4] =
          new StructMember("objectName",_orb().get_primitive_tc(TCKind.tk_string),null);
        _type = _orb().create_struct_tc(IobjectUpdateDefHelper.id(),"IobjectUpdateDef",_members);
        _initializing = false;
      }
    }
    return _type;
  }

  public static String id() {
    return _id;
  }

  private static final String _id =
    "IDL:PrideTia/IobjectUpdateDef:1.0";

  static Class typeCodeClass;

  /**
   * Any ClassNotFoundException becomes NoClassDefFoundError with the same message.
   */
  static Class classForName(String className) {
      try {
          return Class.forName(className);
      } catch( ClassNotFoundException e ) {
          throw new NoClassDefFoundError( e.getMessage() );
      }
  }
}
