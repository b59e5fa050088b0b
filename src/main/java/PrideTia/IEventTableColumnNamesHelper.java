/*
 * Converts the five-string IEventTableColumnNames struct between its Java form and CORBA streams
 * and Anys. read and write move the fields in one fixed order, and the stream carries no field
 * names, so the two methods must always match. insert and extract wrap the struct in an Any
 * through IEventTableColumnNamesHolder, whose _read, _write and _type call back into this helper.
 * type() builds the struct TypeCode once and caches it for the holder and for Any handling.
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
 * Marshals the IEventTableColumnNames struct to and from CORBA streams and Anys; read and write
 * keep the field order of the IDL struct.
 */
public final class IEventTableColumnNamesHelper {
  private static boolean _inited = false;
  private static boolean _initing = false;

  private static ORB _orb() {
    return ORB.init();
  }

  /**
   * Builds a fresh struct and fills it in the order connectorName, failureDateTime, busObjName,
   * busObjVerb, stateOwnerName. If this order changed without the same change in write, the values
   * would land in the wrong fields without any error.
   */
  public static IEventTableColumnNames read(InputStream istream) {
    IEventTableColumnNames value = new IEventTableColumnNames();
    value.connectorName = istream.read_string();
    value.failureDateTime = istream.read_string();
    value.busObjName = istream.read_string();
    value.busObjVerb = istream.read_string();
    value.stateOwnerName = istream.read_string();
    return value;
  }

  /**
   * Emits the fields in exactly the order read consumes them, one string after another with no
   * separators or names.
   */
  public static void write(OutputStream ostream, IEventTableColumnNames value) {
    ostream.write_string(value.connectorName);
    ostream.write_string(value.failureDateTime);
    ostream.write_string(value.busObjName);
    ostream.write_string(value.busObjVerb);
    ostream.write_string(value.stateOwnerName);
  }

  /**
   * The holder supplies both the data, through _write, and the TypeCode, through _type, so the Any
   * gets everything from this helper.
   */
  public static void insert(Any a, IEventTableColumnNames that) {
    a.insert_Streamable(
      new IEventTableColumnNamesHolder(that));
  }

  /**
   * An Any of the ORB-specific subclass fills a holder directly. Any other Any is decoded by read
   * from its input stream, which assumes the Any really holds this struct.
   */
  public static IEventTableColumnNames extract(Any a) {
    IEventTableColumnNames result;    
    if( (a instanceof com.inprise.vbroker.CORBA.Any) ) {
      IEventTableColumnNamesHolder h = new IEventTableColumnNamesHolder();
      ((com.inprise.vbroker.CORBA.Any)a).extract_Streamable( h );
      result = h.value;
    } else
      result = IEventTableColumnNamesHelper.read(a.create_input_stream());
    return result;
  }

  private static TypeCode _type;
  private static boolean _initializing;
  /**
   * Double-checked lazy build under a lock on the TypeCode Class object. If type() is entered
   * again while the members are being built, it returns a recursive TypeCode for id() instead of
   * looping.
   */
  public static TypeCode type() {
    if (_type == null)
    synchronized (typeCodeClass==null?(typeCodeClass= classForName("org.omg.CORBA.TypeCode")):typeCodeClass) {
      if (_type == null)
      {
        if (_initializing)
          return _orb().create_recursive_tc( id() );
        _initializing = true;

        // One StructMember per field, in the same order as read and write, each typed as a plain
        // IDL string.
        StructMember[] _members = new StructMember[5];
        
        _members[0] =
          new StructMember("connectorName",_orb().get_primitive_tc(TCKind.tk_string),null);
        _members[1] =
          new StructMember("failureDateTime",_orb().get_primitive_tc(TCKind.tk_string),null);
        _members[2] =
          new StructMember("busObjName",_orb().get_primitive_tc(TCKind.tk_string),null);
        _members[3] =
          new StructMember("busObjVerb",_orb().get_primitive_tc(TCKind.tk_string),null);
        _members[4] =
          new StructMember("stateOwnerName",_orb().get_primitive_tc(TCKind.tk_string),null);
        _type = _orb().create_struct_tc(IEventTableColumnNamesHelper.id(),"IEventTableColumnNames",_members);
        _initializing = false;
      }
    }
    return _type;
  }

  public static String id() {
    return _id;
  }

  private static final String _id =
    "IDL:PrideTia/IEventTableColumnNames:1.0";

  /**
   * Class object for org.omg.CORBA.TypeCode, loaded on the first type() call and used only as the
   * lock object.
   */
  static Class typeCodeClass;

  /**
   * Turns the checked ClassNotFoundException into NoClassDefFoundError, so callers such as type()
   * need no try block.
   */
  static Class classForName(String className) {
      try {
          return Class.forName(className);
      } catch( ClassNotFoundException e ) {
          throw new NoClassDefFoundError( e.getMessage() );
      }
  }
}
