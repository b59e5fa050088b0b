/*
 * Encodes ReturnBusObjOfEventDef as a CDR long followed by a wide string, and decodes it in the
 * same order. insert and extract move the value through ReturnBusObjOfEventDefHolder. For an Any
 * that is not the ORB-specific subclass, extract instead reads from the Any's input stream. type()
 * builds the matching struct TypeCode on first use and caches it.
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
 * Marshals the ReturnBusObjOfEventDef struct to and from CORBA streams and Anys; read and write
 * keep the field order of the IDL struct.
 */
public final class ReturnBusObjOfEventDefHelper {
  private static boolean _inited = false;
  private static boolean _initing = false;

  private static ORB _orb() {
    return ORB.init();
  }

  public static ReturnBusObjOfEventDef read(InputStream istream) {
    ReturnBusObjOfEventDef value = new ReturnBusObjOfEventDef();
    // IDL long maps to Java int, so length travels as a 32-bit signed value.
    value.length = istream.read_long();
    // Read as a wide string, unlike the narrow strings in the other structs here. Both read and
    // write must use the wstring calls for this field.
    value.serializedBusObj = istream.read_wstring();
    return value;
  }

  public static void write(OutputStream ostream, ReturnBusObjOfEventDef value) {
    ostream.write_long(value.length);
    ostream.write_wstring(value.serializedBusObj);
  }

  public static void insert(Any a, ReturnBusObjOfEventDef that) {
    a.insert_Streamable(
      new ReturnBusObjOfEventDefHolder(that));
  }

  public static ReturnBusObjOfEventDef extract(Any a) {
    ReturnBusObjOfEventDef result;    
    if( (a instanceof com.inprise.vbroker.CORBA.Any) ) {
      ReturnBusObjOfEventDefHolder h = new ReturnBusObjOfEventDefHolder();
      ((com.inprise.vbroker.CORBA.Any)a).extract_Streamable( h );
      result = h.value;
    } else
      result = ReturnBusObjOfEventDefHelper.read(a.create_input_stream());
    return result;
  }

  private static TypeCode _type;
  private static boolean _initializing;
  public static TypeCode type() {
    if (_type == null)
    synchronized (typeCodeClass==null?(typeCodeClass= classForName("org.omg.CORBA.TypeCode")):typeCodeClass) {
      if (_type == null)
      {
        // If the same thread re-enters while the TypeCode is still being built, this returns a
        // recursive TypeCode by id.
        if (_initializing)
          return _orb().create_recursive_tc( id() );
        _initializing = true;

        // Two members, of kinds tk_long and tk_wstring, which must agree with the read_long and
        // read_wstring calls in read.
        StructMember[] _members = new StructMember[2];
        
        _members[0] =
          new StructMember("length",_orb().get_primitive_tc(TCKind.tk_long),null);
        _members[1] =
          new StructMember("serializedBusObj",_orb().get_primitive_tc(TCKind.tk_wstring),null);
        _type = _orb().create_struct_tc(ReturnBusObjOfEventDefHelper.id(),"ReturnBusObjOfEventDef",_members);
        _initializing = false;
      }
    }
    return _type;
  }

  public static String id() {
    return _id;
  }

  private static final String _id =
    "IDL:PrideTia/ReturnBusObjOfEventDef:1.0";

  static Class typeCodeClass;

  /**
   * Loads the class used as the lock in type() and rethrows a failure as the unchecked
   * NoClassDefFoundError.
   */
  static Class classForName(String className) {
      try {
          return Class.forName(className);
      } catch( ClassNotFoundException e ) {
          throw new NoClassDefFoundError( e.getMessage() );
      }
  }
}
