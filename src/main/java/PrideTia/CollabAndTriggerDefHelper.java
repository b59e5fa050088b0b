/*
 * Marshals a CollabAndTriggerDef as four CDR strings followed by a CDR long, and builds its
 * five-member struct TypeCode. The encoding has no field tags, so read, write and the member list
 * in type() must all use the order nameConnector, nameCollaboration, nameBusObj, verb, ownerType.
 * insert and extract go through CollabAndTriggerDefHolder, whose _read and _write call back into
 * read and write.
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
 * Marshals the CollabAndTriggerDef struct to and from CORBA streams and Anys; read and write keep
 * the field order of the IDL struct.
 */
public final class CollabAndTriggerDefHelper {
  private static boolean _inited = false;
  private static boolean _initing = false;

  private static ORB _orb() {
    return ORB.init();
  }

  public static CollabAndTriggerDef read(InputStream istream) {
    CollabAndTriggerDef value = new CollabAndTriggerDef();
    value.nameConnector = istream.read_string();
    value.nameCollaboration = istream.read_string();
    value.nameBusObj = istream.read_string();
    value.verb = istream.read_string();
    // ownerType is read last, as a 32-bit long, matching its last place in write and in the member
    // list.
    value.ownerType = istream.read_long();
    return value;
  }

  public static void write(OutputStream ostream, CollabAndTriggerDef value) {
    // value must be non-null. Swapping any two of these writes would silently shift fields for a
    // reader that keeps the old order.
    ostream.write_string(value.nameConnector);
    ostream.write_string(value.nameCollaboration);
    ostream.write_string(value.nameBusObj);
    ostream.write_string(value.verb);
    ostream.write_long(value.ownerType);
  }

  public static void insert(Any a, CollabAndTriggerDef that) {
    // Only the holder is stored; its _type supplies the struct TypeCode for the Any.
    a.insert_Streamable(
      new CollabAndTriggerDefHolder(that));
  }

  public static CollabAndTriggerDef extract(Any a) {
    CollabAndTriggerDef result;    
    if( (a instanceof com.inprise.vbroker.CORBA.Any) ) {
      CollabAndTriggerDefHolder h = new CollabAndTriggerDefHolder();
      ((com.inprise.vbroker.CORBA.Any)a).extract_Streamable( h );
      result = h.value;
    } else
      result = CollabAndTriggerDefHelper.read(a.create_input_stream());
    return result;
  }

  private static TypeCode _type;
  private static boolean _initializing;
  public static TypeCode type() {
    if (_type == null)
    synchronized (typeCodeClass==null?(typeCodeClass= classForName("org.omg.CORBA.TypeCode")):typeCodeClass) {
      if (_type == null)
      {
        // A call that re-enters on the building thread gets a recursive TypeCode referring to this
        // struct's repository id. The lock is re-entrant, so only that thread can see the flag
        // set.
        if (_initializing)
          return _orb().create_recursive_tc( id() );
        _initializing = true;

        // The array holds five members, one for each field, in wire order.
        StructMember[] _members = new StructMember[5];
        
        _members[0] =
          new StructMember("nameConnector",_orb().get_primitive_tc(TCKind.tk_string),null);
        _members[1] =
          new StructMember("nameCollaboration",_orb().get_primitive_tc(TCKind.tk_string),null);
        _members[2] =
          new StructMember("nameBusObj",_orb().get_primitive_tc(TCKind.tk_string),null);
        _members[3] =
          new StructMember("verb",_orb().get_primitive_tc(TCKind.tk_string),null);
        // tk_long matches the read_long and write_long used for ownerType in read and write.
        _members[4] =
          new StructMember("ownerType",_orb().get_primitive_tc(TCKind.tk_long),null);
        _type = _orb().create_struct_tc(CollabAndTriggerDefHelper.id(),"CollabAndTriggerDef",_members);
        _initializing = false;
      }
    }
    return _type;
  }

  public static String id() {
    return _id;
  }

  private static final String _id =
    "IDL:PrideTia/CollabAndTriggerDef:1.0";

  static Class typeCodeClass;

  static Class classForName(String className) {
      try {
          return Class.forName(className);
      } catch( ClassNotFoundException e ) {
          // A missing TypeCode class turns into NoClassDefFoundError with the original message.
          throw new NoClassDefFoundError( e.getMessage() );
      }
  }
}
