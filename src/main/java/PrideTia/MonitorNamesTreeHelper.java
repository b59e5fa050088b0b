/*
 * Converts trees of named nodes between MonitorNamesTree objects and CORBA streams. Each node is a
 * string followed by a counted list of child nodes, so read and write call themselves once per
 * child and walk the tree depth first. insert wraps the value in a MonitorNamesTreeHolder. extract
 * fills a holder when the Any is the ORB-specific subclass and otherwise reads from the Any's
 * input stream. type builds the struct TypeCode lazily, and describes the child sequence, which
 * contains the struct itself, through a recursive TypeCode.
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
 * Marshals the MonitorNamesTree struct to and from CORBA streams and Anys; read and write keep the
 * field order of the IDL struct.
 */
public final class MonitorNamesTreeHelper {
  private static boolean _inited = false;
  private static boolean _initing = false;

  private static ORB _orb() {
    return ORB.init();
  }

  public static MonitorNamesTree read(InputStream istream) {
    MonitorNamesTree value = new MonitorNamesTree();
    value.name = istream.read_string();
    // The count comes off the stream before any child and decides how many subtrees are read. A
    // negative count makes the array allocation throw NegativeArraySizeException.
    int _len_MonitorElements = istream.read_long();
    value.MonitorElements = new MonitorNamesTree[_len_MonitorElements];
    for (int _o=0;_o < value.MonitorElements.length; ++_o) {
      // Each child is read to its full depth before the next sibling starts, matching the order
      // write produces.
      value.MonitorElements[_o] = MonitorNamesTreeHelper.read(istream);
    }
    return value;
  }

  public static void write(OutputStream ostream, MonitorNamesTree value) {
    ostream.write_string(value.name);
    // The count is written, then each subtree in pre-order. For a root "a" with leaf children "b"
    // and "c", the stream holds "a", 2, "b", 0, "c", 0.
    ostream.write_long(value.MonitorElements.length);
    for (int _i=0;_i < value.MonitorElements.length; ++_i) {
      MonitorNamesTreeHelper.write(ostream,value.MonitorElements[_i]);
    }
  }

  public static void insert(Any a, MonitorNamesTree that) {
    a.insert_Streamable(
      new MonitorNamesTreeHolder(that));
  }

  public static MonitorNamesTree extract(Any a) {
    MonitorNamesTree result;    
    if( (a instanceof com.inprise.vbroker.CORBA.Any) ) {
      MonitorNamesTreeHolder h = new MonitorNamesTreeHolder();
      ((com.inprise.vbroker.CORBA.Any)a).extract_Streamable( h );
      result = h.value;
    } else
      result = MonitorNamesTreeHelper.read(a.create_input_stream());
    return result;
  }

  private static TypeCode _type;
  private static boolean _initializing;
  public static TypeCode type() {
    // _type is checked again inside the lock, which is on the TypeCode class object, so that
    // concurrent first callers build the TypeCode only once.
    if (_type == null)
    synchronized (typeCodeClass==null?(typeCodeClass= classForName("org.omg.CORBA.TypeCode")):typeCodeClass) {
      if (_type == null)
      {
        // This branch is reached by the nested type() call made while building the MonitorElements
        // member, on the same thread, since the lock is re-entrant. Returning a recursive TypeCode
        // for this id stops the self-reference from recursing without end.
        if (_initializing)
          return _orb().create_recursive_tc( id() );
        _initializing = true;

        StructMember[] _members = new StructMember[2];
        
        _members[0] =
          new StructMember("name",_orb().get_primitive_tc(TCKind.tk_string),null);
        _members[1] =
          new StructMember("MonitorElements",_orb().create_sequence_tc(0,MonitorNamesTreeHelper.type()),null);
        _type = _orb().create_struct_tc(MonitorNamesTreeHelper.id(),"MonitorNamesTree",_members);
        // The flag is cleared only after _type is stored, so any later call returns the cached
        // value at the outer check.
        _initializing = false;
      }
    }
    return _type;
  }

  public static String id() {
    return _id;
  }

  private static final String _id =
    "IDL:PrideTia/MonitorNamesTree:1.0";

  static Class typeCodeClass;

  static Class classForName(String className) {
      try {
          return Class.forName(className);
      } catch( ClassNotFoundException e ) {
          throw new NoClassDefFoundError( e.getMessage() );
      }
  }
}
