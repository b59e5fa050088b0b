/*
 * Converts MapsAssociated values to and from CORBA streams as alternating strings and longs, and
 * moves them through an Any by way of MapsAssociatedHolder. read, write and the six-member struct
 * TypeCode built by type list the fields in one shared order: OwnerName, OwnerType,
 * AssociatedOwnerName, DirectionOfMap, MapName, MapType. type caches the TypeCode after first
 * building it under a lock on the TypeCode class object.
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
 * Marshals the MapsAssociated struct to and from CORBA streams and Anys; read and write keep the
 * field order of the IDL struct.
 */
public final class MapsAssociatedHelper {
  private static boolean _inited = false;
  private static boolean _initing = false;

  private static ORB _orb() {
    return ORB.init();
  }

  public static MapsAssociated read(InputStream istream) {
    MapsAssociated value = new MapsAssociated();
    value.OwnerName = istream.read_string();
    // IDL long maps to Java int, so read_long fills each of the three int fields.
    value.OwnerType = istream.read_long();
    value.AssociatedOwnerName = istream.read_string();
    value.DirectionOfMap = istream.read_long();
    value.MapName = istream.read_string();
    value.MapType = istream.read_long();
    return value;
  }

  /**
   * A null value fails with NullPointerException before anything is written.
   */
  public static void write(OutputStream ostream, MapsAssociated value) {
    ostream.write_string(value.OwnerName);
    ostream.write_long(value.OwnerType);
    ostream.write_string(value.AssociatedOwnerName);
    ostream.write_long(value.DirectionOfMap);
    ostream.write_string(value.MapName);
    ostream.write_long(value.MapType);
  }

  public static void insert(Any a, MapsAssociated that) {
    a.insert_Streamable(
      new MapsAssociatedHolder(that));
  }

  public static MapsAssociated extract(Any a) {
    MapsAssociated result;    
    // The com.inprise.vbroker Any supplies its value straight to the holder; any other Any is
    // decoded by running read on its input stream.
    if( (a instanceof com.inprise.vbroker.CORBA.Any) ) {
      MapsAssociatedHolder h = new MapsAssociatedHolder();
      ((com.inprise.vbroker.CORBA.Any)a).extract_Streamable( h );
      result = h.value;
    } else
      result = MapsAssociatedHelper.read(a.create_input_stream());
    return result;
  }

  private static TypeCode _type;
  private static boolean _initializing;
  public static TypeCode type() {
    if (_type == null)
    synchronized (typeCodeClass==null?(typeCodeClass= classForName("org.omg.CORBA.TypeCode")):typeCodeClass) {
      if (_type == null)
      {
        // A same-thread call that arrives while the members are being built gets a recursive
        // TypeCode for this id rather than starting the build again.
        if (_initializing)
          return _orb().create_recursive_tc( id() );
        _initializing = true;

        // The array size must equal the number of struct fields, and the member order must match
        // read and write.
        StructMember[] _members = new StructMember[6];
        
        _members[0] =
          new StructMember("OwnerName",_orb().get_primitive_tc(TCKind.tk_string),null);
        _members[1] =
          new StructMember("OwnerType",_orb().get_primitive_tc(TCKind.tk_long),null);
        _members[2] =
          new StructMember("AssociatedOwnerName",_orb().get_primitive_tc(TCKind.tk_string),null);
        _members[3] =
          new StructMember("DirectionOfMap",_orb().get_primitive_tc(TCKind.tk_long),null);
        _members[4] =
          new StructMember("MapName",_orb().get_primitive_tc(TCKind.tk_string),null);
        _members[5] =
          new StructMember("MapType",_orb().get_primitive_tc(TCKind.tk_long),null);
        _type = _orb().create_struct_tc(MapsAssociatedHelper.id(),"MapsAssociated",_members);
        _initializing = false;
      }
    }
    return _type;
  }

  public static String id() {
    return _id;
  }

  private static final String _id =
    "IDL:PrideTia/MapsAssociated:1.0";

  static Class typeCodeClass;

  /**
   * Converts the checked ClassNotFoundException into NoClassDefFoundError, so type declares no
   * checked exception.
   */
  static Class classForName(String className) {
      try {
          return Class.forName(className);
      } catch( ClassNotFoundException e ) {
          throw new NoClassDefFoundError( e.getMessage() );
      }
  }
}
