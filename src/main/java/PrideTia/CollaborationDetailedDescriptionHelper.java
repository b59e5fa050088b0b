/*
 * Marshals CollaborationDetailedDescription field by field in one fixed order and builds a struct
 * TypeCode whose nineteen members follow that same order. read creates an empty struct and fills
 * it from the stream, and write emits the fields. insert and extract route the struct through an
 * Any using CollaborationDetailedDescriptionHolder. type builds the TypeCode lazily under a lock
 * on the TypeCode class and caches it in a static field.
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
 * Marshals the CollaborationDetailedDescription struct to and from CORBA streams and Anys; read
 * and write keep the field order of the IDL struct.
 */
public final class CollaborationDetailedDescriptionHelper {
  private static boolean _inited = false;
  private static boolean _initing = false;

  private static ORB _orb() {
    return ORB.init();
  }

  /**
   * Each read call consumes the next item from the stream, so this sequence must match write and
   * the members in type exactly. Swapping two string reads would silently exchange their values,
   * and moving a long or a boolean would misalign every later field.
   */
  public static CollaborationDetailedDescription read(InputStream istream) {
    CollaborationDetailedDescription value = new CollaborationDetailedDescription();
    value.name = istream.read_string();
    value.version = istream.read_string();
    value.description = istream.read_string();
    value.installDate = istream.read_string();
    value.creationTime = istream.read_string();
    value.lastModified = istream.read_string();
    value.startExecutiionTime = istream.read_string();
    value.endExecutionTime = istream.read_string();
    value.recurrenceFactor = istream.read_string();
    // The three int fields use read_long, the 32-bit CORBA long, and isDelTransaction uses
    // read_boolean.
    value.maxTranLevel = istream.read_long();
    value.isDelTransaction = istream.read_boolean();
    value.packageName = istream.read_string();
    value.parent = istream.read_string();
    value.parentVersion = istream.read_string();
    value.fromTemplate = istream.read_string();
    value.traceLevel = istream.read_long();
    value.messageRecipient = istream.read_string();
    value.status = istream.read_long();
    value.statusMessage = istream.read_string();
    return value;
  }

  /**
   * Emits the fields in the order read expects. value must be non-null, since each field is read
   * from it.
   */
  public static void write(OutputStream ostream, CollaborationDetailedDescription value) {
    ostream.write_string(value.name);
    ostream.write_string(value.version);
    ostream.write_string(value.description);
    ostream.write_string(value.installDate);
    ostream.write_string(value.creationTime);
    ostream.write_string(value.lastModified);
    ostream.write_string(value.startExecutiionTime);
    ostream.write_string(value.endExecutionTime);
    ostream.write_string(value.recurrenceFactor);
    // write_long and write_boolean mirror the read_long and read_boolean calls in read for
    // maxTranLevel and isDelTransaction.
    ostream.write_long(value.maxTranLevel);
    ostream.write_boolean(value.isDelTransaction);
    ostream.write_string(value.packageName);
    ostream.write_string(value.parent);
    ostream.write_string(value.parentVersion);
    ostream.write_string(value.fromTemplate);
    ostream.write_long(value.traceLevel);
    ostream.write_string(value.messageRecipient);
    ostream.write_long(value.status);
    ostream.write_string(value.statusMessage);
  }

  public static void insert(Any a, CollaborationDetailedDescription that) {
    // The holder supplies both the marshalling, through _write, and the TypeCode, through _type,
    // for the Any.
    a.insert_Streamable(
      new CollaborationDetailedDescriptionHolder(that));
  }

  public static CollaborationDetailedDescription extract(Any a) {
    CollaborationDetailedDescription result;    
    // The vendor Any subclass can fill the holder directly; any other Any is decoded by calling
    // read on its input stream.
    if( (a instanceof com.inprise.vbroker.CORBA.Any) ) {
      CollaborationDetailedDescriptionHolder h = new CollaborationDetailedDescriptionHolder();
      ((com.inprise.vbroker.CORBA.Any)a).extract_Streamable( h );
      result = h.value;
    } else
      result = CollaborationDetailedDescriptionHelper.read(a.create_input_stream());
    return result;
  }

  private static TypeCode _type;
  private static boolean _initializing;
  public static TypeCode type() {
    if (_type == null)
    synchronized (typeCodeClass==null?(typeCodeClass= classForName("org.omg.CORBA.TypeCode")):typeCodeClass) {
      if (_type == null)
      {
        // A nested call to type on the thread that is building the TypeCode returns a recursive
        // TypeCode for this repository id instead of starting over.
        if (_initializing)
          return _orb().create_recursive_tc( id() );
        _initializing = true;

        // Nineteen members, one per field, and index i must hold the field that read and write
        // handle in position i. For example, index 9 is maxTranLevel as tk_long and index 10 is
        // isDelTransaction as tk_boolean.
        StructMember[] _members = new StructMember[19];
        
        _members[0] =
          new StructMember("name",_orb().get_primitive_tc(TCKind.tk_string),null);
        _members[1] =
          new StructMember("version",_orb().get_primitive_tc(TCKind.tk_string),null);
        _members[2] =
          new StructMember("description",_orb().get_primitive_tc(TCKind.tk_string),null);
        _members[3] =
          new StructMember("installDate",_orb().get_primitive_tc(TCKind.tk_string),null);
        _members[4] =
          new StructMember("creationTime",_orb().get_primitive_tc(TCKind.tk_string),null);
        _members[5] =
          new StructMember("lastModified",_orb().get_primitive_tc(TCKind.tk_string),null);
        _members[6] =
          new StructMember("startExecutiionTime",_orb().get_primitive_tc(TCKind.tk_string),null);
        _members[7] =
          new StructMember("endExecutionTime",_orb().get_primitive_tc(TCKind.tk_string),null);
        _members[8] =
          new StructMember("recurrenceFactor",_orb().get_primitive_tc(TCKind.tk_string),null);
        _members[9] =
          new StructMember("maxTranLevel",_orb().get_primitive_tc(TCKind.tk_long),null);
        _members[10] =
          new StructMember("isDelTransaction",_orb().get_primitive_tc(TCKind.tk_boolean),null);
        _members[11] =
          new StructMember("packageName",_orb().get_primitive_tc(TCKind.tk_string),null);
        _members[12] =
          new StructMember("parent",_orb().get_primitive_tc(TCKind.tk_string),null);
        _members[13] =
          new StructMember("parentVersion",_orb().get_primitive_tc(TCKind.tk_string),null);
        _members[14] =
          new StructMember("fromTemplate",_orb().get_primitive_tc(TCKind.tk_string),null);
        _members[15] =
          new StructMember("traceLevel",_orb().get_primitive_tc(TCKind.tk_long),null);
        _members[16] =
          new StructMember("messageRecipient",_orb().get_primitive_tc(TCKind.tk_string),null);
        _members[17] =
          new StructMember("status",_orb().get_primitive_tc(TCKind.tk_long),null);
        _members[18] =
          new StructMember("statusMessage",_orb().get_primitive_tc(TCKind.tk_string),null);
        // Builds the struct TypeCode from the repository id, the name
        // CollaborationDetailedDescription and the member list, and only then clears
        // _initializing.
        _type = _orb().create_struct_tc(CollaborationDetailedDescriptionHelper.id(),"CollaborationDetailedDescription",_members);
        _initializing = false;
      }
    }
    return _type;
  }

  public static String id() {
    return _id;
  }

  /**
   * Repository id that both type and id report for this struct.
   */
  private static final String _id =
    "IDL:PrideTia/CollaborationDetailedDescription:1.0";

  static Class typeCodeClass;

  /**
   * Converts ClassNotFoundException into NoClassDefFoundError, so the lookup can run inside the
   * synchronized expression without a checked exception.
   */
  static Class classForName(String className) {
      try {
          return Class.forName(className);
      } catch( ClassNotFoundException e ) {
          throw new NoClassDefFoundError( e.getMessage() );
      }
  }
}
