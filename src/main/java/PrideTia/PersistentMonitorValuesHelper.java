/*
 * Serialises PersistentMonitorValues to and from CORBA streams and Any values and builds its
 * struct TypeCode. The string goes first and the time stamp second, delegated to DateDefHelper, so
 * read, write and the TypeCode members must list the fields in that order. The TypeCode is cached
 * statically after the first build.
 */
package PrideTia;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public final class PersistentMonitorValuesHelper {
  private static boolean _inited = false;
  private static boolean _initing = false;

  private static ORB _orb() {
    return ORB.init();
  }

  public static PersistentMonitorValues read(InputStream istream) {
    PersistentMonitorValues value = new PersistentMonitorValues();
    value.monitorValue = istream.read_string();
    value.timeStamp = DateDefHelper.read(istream);
    return value;
  }

  public static void write(OutputStream ostream, PersistentMonitorValues value) {
    ostream.write_string(value.monitorValue);
    DateDefHelper.write(ostream,value.timeStamp);
  }

  public static void insert(Any a, PersistentMonitorValues that) {
    a.insert_Streamable(
      new PersistentMonitorValuesHolder(that));
  }

  /**
   * The ORB-specific Any yields the value through a PersistentMonitorValuesHolder; any other Any
   * is decoded from its input stream with read.
   */
  public static PersistentMonitorValues extract(Any a) {
    PersistentMonitorValues result;    
    if( (a instanceof com.inprise.vbroker.CORBA.Any) ) {
      PersistentMonitorValuesHolder h = new PersistentMonitorValuesHolder();
      ((com.inprise.vbroker.CORBA.Any)a).extract_Streamable( h );
      result = h.value;
    } else
      result = PersistentMonitorValuesHelper.read(a.create_input_stream());
    return result;
  }

  private static TypeCode _type;
  private static boolean _initializing;
  /**
   * If this method is re-entered on the same thread while the members are being built, the
   * re-entrant lock lets it in and _initializing makes it return a recursive TypeCode by
   * repository id rather than start a second build.
   */
  public static TypeCode type() {
    if (_type == null)
    synchronized (typeCodeClass==null?(typeCodeClass= classForName("org.omg.CORBA.TypeCode")):typeCodeClass) {
      if (_type == null)
      {
        if (_initializing)
          return _orb().create_recursive_tc( id() );
        _initializing = true;

        StructMember[] _members = new StructMember[2];
        
        _members[0] =
          new StructMember("monitorValue",_orb().get_primitive_tc(TCKind.tk_string),null);
        _members[1] =
          new StructMember("timeStamp",DateDefHelper.type(),null);
        _type = _orb().create_struct_tc(PersistentMonitorValuesHelper.id(),"PersistentMonitorValues",_members);
        _initializing = false;
      }
    }
    return _type;
  }

  public static String id() {
    return _id;
  }

  private static final String _id =
    "IDL:PrideTia/PersistentMonitorValues:1.0";

  static Class typeCodeClass;

  static Class classForName(String className) {
      try {
          return Class.forName(className);
      } catch( ClassNotFoundException e ) {
          throw new NoClassDefFoundError( e.getMessage() );
      }
  }
}
