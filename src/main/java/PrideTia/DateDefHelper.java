/*
 * Encodes a DateDef as seven longs and then a string on CORBA streams, moves it into or out of an
 * Any, and builds its struct TypeCode once. The holder calls read, write and type here. The member
 * order year, month, day, hour, minute, second, miliseconds, timezone must stay identical in read,
 * write and the TypeCode.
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
 * Marshals the DateDef struct to and from CORBA streams and Anys; read and write keep the field
 * order of the IDL struct.
 */
public final class DateDefHelper {
  private static boolean _inited = false;
  private static boolean _initing = false;

  private static ORB _orb() {
    return ORB.init();
  }

  public static DateDef read(InputStream istream) {
    // Each read_long pairs with the write_long at the same position in write; a single swap would
    // shift every later field.
    DateDef value = new DateDef();
    value.year = istream.read_long();
    value.month = istream.read_long();
    value.day = istream.read_long();
    value.hour = istream.read_long();
    value.minute = istream.read_long();
    value.second = istream.read_long();
    value.miliseconds = istream.read_long();
    // The time zone is the last item on the wire, after all seven integers.
    value.timezone = istream.read_string();
    return value;
  }

  public static void write(OutputStream ostream, DateDef value) {
    // value must be non-null, since each field is read directly from it.
    ostream.write_long(value.year);
    ostream.write_long(value.month);
    ostream.write_long(value.day);
    ostream.write_long(value.hour);
    ostream.write_long(value.minute);
    ostream.write_long(value.second);
    ostream.write_long(value.miliseconds);
    ostream.write_string(value.timezone);
  }

  public static void insert(Any a, DateDef that) {
    // No any.type call is made; the holder supplies the TypeCode through its _type method.
    a.insert_Streamable(
      new DateDefHolder(that));
  }

  public static DateDef extract(Any a) {
    DateDef result;    
    // An Any of this ORB class gives the value up through a holder; any other Any is decoded from
    // its input stream by read.
    if( (a instanceof com.inprise.vbroker.CORBA.Any) ) {
      DateDefHolder h = new DateDefHolder();
      ((com.inprise.vbroker.CORBA.Any)a).extract_Streamable( h );
      result = h.value;
    } else
      result = DateDefHelper.read(a.create_input_stream());
    return result;
  }

  /**
   * Built once and then shared; _initializing is true only while the build runs.
   */
  private static TypeCode _type;
  private static boolean _initializing;
  public static TypeCode type() {
    if (_type == null)
    synchronized (typeCodeClass==null?(typeCodeClass= classForName("org.omg.CORBA.TypeCode")):typeCodeClass) {
      if (_type == null)
      {
        // With a re-entrant lock, only the thread doing the build can see this flag set; a nested
        // type() call on that thread gets a recursive TypeCode for the id instead of recursing
        // without end.
        if (_initializing)
          return _orb().create_recursive_tc( id() );
        _initializing = true;

        // Eight members, one per field, in wire order.
        StructMember[] _members = new StructMember[8];
        
        _members[0] =
          new StructMember("year",_orb().get_primitive_tc(TCKind.tk_long),null);
        _members[1] =
          new StructMember("month",_orb().get_primitive_tc(TCKind.tk_long),null);
        _members[2] =
          new StructMember("day",_orb().get_primitive_tc(TCKind.tk_long),null);
        _members[3] =
          new StructMember("hour",_orb().get_primitive_tc(TCKind.tk_long),null);
        _members[4] =
          new StructMember("minute",_orb().get_primitive_tc(TCKind.tk_long),null);
        _members[5] =
          new StructMember("second",_orb().get_primitive_tc(TCKind.tk_long),null);
        _members[6] =
          new StructMember("miliseconds",_orb().get_primitive_tc(TCKind.tk_long),null);
        // Seven tk_long members come first and the string member is last, matching write.
        _members[7] =
          new StructMember("timezone",_orb().get_primitive_tc(TCKind.tk_string),null);
        // The struct TypeCode joins the repository id, the name DateDef and the member list.
        _type = _orb().create_struct_tc(DateDefHelper.id(),"DateDef",_members);
        _initializing = false;
      }
    }
    return _type;
  }

  public static String id() {
    return _id;
  }

  private static final String _id =
    "IDL:PrideTia/DateDef:1.0";

  static Class typeCodeClass;

  static Class classForName(String className) {
      try {
          return Class.forName(className);
      } catch( ClassNotFoundException e ) {
          // Turns a missing class into NoClassDefFoundError, an Error, keeping the original
          // message.
          throw new NoClassDefFoundError( e.getMessage() );
      }
  }
}
