/*
 * Marshals one IflowExecContextStruct: the event id string, then the length-prefixed array of
 * status structs, each passed to IflowExecStatusStructHelper. read and write must keep this layout
 * in step. type describes the same layout as a struct type code, built once under a lock on the
 * TypeCode class. extract picks the holder route for the broker's own Any and stream decoding for
 * any other.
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
 * Marshals the IflowExecContextStruct struct to and from CORBA streams and Anys; read and write
 * keep the field order of the IDL struct.
 */
public final class IflowExecContextStructHelper {
  private static boolean _inited = false;
  private static boolean _initing = false;

  private static ORB _orb() {
    return ORB.init();
  }

  public static IflowExecContextStruct read(InputStream istream) {
    IflowExecContextStruct value = new IflowExecContextStruct();
    value.objectEventId = istream.read_string();
    // The table's count comes before its elements, as write produces it. A negative count throws
    // when the array is created.
    int _len_flowStatusTable = istream.read_long();
    value.flowStatusTable = new IflowExecStatusStruct[_len_flowStatusTable];
    for (int _o=0;_o < value.flowStatusTable.length; ++_o) {
      value.flowStatusTable[_o] = IflowExecStatusStructHelper.read(istream);
    }
    return value;
  }

  public static void write(OutputStream ostream, IflowExecContextStruct value) {
    ostream.write_string(value.objectEventId);
    // A null table throws here, after the id has been written. For a table of 2, the stream gets
    // the id, then 2, then two status structs.
    ostream.write_long(value.flowStatusTable.length);
    for (int _i=0;_i < value.flowStatusTable.length; ++_i) {
      IflowExecStatusStructHelper.write(ostream,value.flowStatusTable[_i]);
    }
  }

  public static void insert(Any a, IflowExecContextStruct that) {
    a.insert_Streamable(
      new IflowExecContextStructHolder(that));
  }

  public static IflowExecContextStruct extract(Any a) {
    IflowExecContextStruct result;    
    if( (a instanceof com.inprise.vbroker.CORBA.Any) ) {
      IflowExecContextStructHolder h = new IflowExecContextStructHolder();
      ((com.inprise.vbroker.CORBA.Any)a).extract_Streamable( h );
      result = h.value;
    } else
      result = IflowExecContextStructHelper.read(a.create_input_stream());
    return result;
  }

  private static TypeCode _type;
  private static boolean _initializing;
  public static TypeCode type() {
    if (_type == null)
    synchronized (typeCodeClass==null?(typeCodeClass= classForName("org.omg.CORBA.TypeCode")):typeCodeClass) {
      if (_type == null)
      {
        // Only a re-entrant call on the same thread can reach this line while the members are
        // being built. It gets a recursive type code for this id instead of starting over.
        if (_initializing)
          return _orb().create_recursive_tc( id() );
        _initializing = true;

        StructMember[] _members = new StructMember[2];
        
        _members[0] =
          new StructMember("objectEventId",_orb().get_primitive_tc(TCKind.tk_string),null);
        // The table member is an unbounded sequence built inline from the status struct's type
        // code, not a reference to a named alias.
        _members[1] =
          new StructMember("flowStatusTable",_orb().create_sequence_tc(0,IflowExecStatusStructHelper.type()),null);
        _type = _orb().create_struct_tc(IflowExecContextStructHelper.id(),"IflowExecContextStruct",_members);
        _initializing = false;
      }
    }
    return _type;
  }

  public static String id() {
    return _id;
  }

  private static final String _id =
    "IDL:PrideTia/IflowExecContextStruct:1.0";

  static Class typeCodeClass;

  /**
   * Rethrows a missing class as NoClassDefFoundError, so the call needs no try block where it is
   * used.
   */
  static Class classForName(String className) {
      try {
          return Class.forName(className);
      } catch( ClassNotFoundException e ) {
          throw new NoClassDefFoundError( e.getMessage() );
      }
  }
}
