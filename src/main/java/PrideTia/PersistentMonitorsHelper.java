/*
 * Serialises PersistentMonitors to and from CORBA streams and Any values and builds its TypeCode.
 * On the wire the name string is followed by a 32-bit element count and then each element in
 * order, encoded by PersistentMonitorValuesHelper. read, write and the sequence member of the
 * TypeCode therefore describe the same layout.
 */
package PrideTia;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public final class PersistentMonitorsHelper {
  private static boolean _inited = false;
  private static boolean _initing = false;

  private static ORB _orb() {
    return ORB.init();
  }

  public static PersistentMonitors read(InputStream istream) {
    PersistentMonitors value = new PersistentMonitors();
    value.monitorName = istream.read_string();
    // The count comes straight from the stream and sizes the array: a count of 2 makes two element
    // reads, 0 leaves an empty array, and a negative count makes array creation throw
    // NegativeArraySizeException.
    int _len0 = istream.read_long();
    value.monitorValuesForTimeStamp = new PersistentMonitorValues[_len0];
    for (int _o1=0;_o1 < value.monitorValuesForTimeStamp.length; ++_o1) {
      value.monitorValuesForTimeStamp[_o1] = PersistentMonitorValuesHelper.read(istream);
    }
    return value;
  }

  public static void write(OutputStream ostream, PersistentMonitors value) {
    ostream.write_string(value.monitorName);
    // Both value and its array must be non-null, because the length is read here before any
    // element is written.
    ostream.write_long(value.monitorValuesForTimeStamp.length);
    for (int _i0=0;_i0 < value.monitorValuesForTimeStamp.length; ++_i0) {
      PersistentMonitorValuesHelper.write(ostream,value.monitorValuesForTimeStamp[_i0]);
    }
  }

  public static void insert(Any a, PersistentMonitors that) {
    a.insert_Streamable(
      new PersistentMonitorsHolder(that));
  }

  public static PersistentMonitors extract(Any a) {
    PersistentMonitors result;    
    if( (a instanceof com.inprise.vbroker.CORBA.Any) ) {
      PersistentMonitorsHolder h = new PersistentMonitorsHolder();
      ((com.inprise.vbroker.CORBA.Any)a).extract_Streamable( h );
      result = h.value;
    } else
      result = PersistentMonitorsHelper.read(a.create_input_stream());
    return result;
  }

  private static TypeCode _type;
  private static boolean _initializing;
  public static TypeCode type() {
    if (_type == null)
    synchronized (typeCodeClass==null?(typeCodeClass= classForName("org.omg.CORBA.TypeCode")):typeCodeClass) {
      if (_type == null)
      {
        // If building the element TypeCode re-enters this method on the same thread, this returns
        // a recursive TypeCode by repository id instead of starting a second build.
        if (_initializing)
          return _orb().create_recursive_tc( id() );
        _initializing = true;

        StructMember[] _members = new StructMember[2];
        
        _members[0] =
          new StructMember("monitorName",_orb().get_primitive_tc(TCKind.tk_string),null);
        // A bound of 0 in create_sequence_tc marks the sequence as unbounded, matching read, which
        // accepts any count.
        _members[1] =
          new StructMember("monitorValuesForTimeStamp",_orb().create_sequence_tc(0,PersistentMonitorValuesHelper.type()),null);
        _type = _orb().create_struct_tc(PersistentMonitorsHelper.id(),"PersistentMonitors",_members);
        _initializing = false;
      }
    }
    return _type;
  }

  public static String id() {
    return _id;
  }

  private static final String _id =
    "IDL:PrideTia/PersistentMonitors:1.0";

  static Class typeCodeClass;

  static Class classForName(String className) {
      try {
          return Class.forName(className);
      } catch( ClassNotFoundException e ) {
          throw new NoClassDefFoundError( e.getMessage() );
      }
  }
}
