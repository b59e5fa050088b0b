/*
 * Converts INoRuntimeUpdateException to and from its wire form and Any values, and builds its
 * CORBA TypeCode once on demand. read and write must agree on the order id, message, number.
 * insert and extract go through INoRuntimeUpdateExceptionHolder, which calls back into read, write
 * and type.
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
 * Marshals the INoRuntimeUpdateException user exception to and from CORBA streams and Anys.
 */
public final class INoRuntimeUpdateExceptionHelper {
  private static boolean _inited = false;
  private static boolean _initing = false;

  private static ORB _orb() {
    return ORB.init();
  }

  /**
   * The repository id comes first on the wire, as for every user exception; the fields follow it.
   */
  public static INoRuntimeUpdateException read(InputStream istream) {
    INoRuntimeUpdateException value = new INoRuntimeUpdateException();
    // The repository id string is read and discarded; it is not compared with id().
    istream.read_string();
    value.IerrorMessage = istream.read_string();
    value.IerrorNumber = istream.read_long();
    return value;
  }

  public static void write(OutputStream ostream, INoRuntimeUpdateException value) {
    ostream.write_string(id());
    ostream.write_string(value.IerrorMessage);
    ostream.write_long(value.IerrorNumber);
  }

  public static void insert(Any a, INoRuntimeUpdateException that) {
    a.insert_Streamable(
      new INoRuntimeUpdateExceptionHolder(that));
  }

  public static INoRuntimeUpdateException extract(Any a) {
    INoRuntimeUpdateException result;    
    // The broker's own Any subclass can hand the value back through a holder; any other Any is
    // decoded from its input stream with read, which expects the id first.
    if( (a instanceof com.inprise.vbroker.CORBA.Any) ) {
      INoRuntimeUpdateExceptionHolder h = new INoRuntimeUpdateExceptionHolder();
      ((com.inprise.vbroker.CORBA.Any)a).extract_Streamable( h );
      result = h.value;
    } else
      result = INoRuntimeUpdateExceptionHelper.read(a.create_input_stream());
    return result;
  }

  private static TypeCode _type;
  private static boolean _initializing;
  public static TypeCode type() {
    if (_type == null)
    synchronized (typeCodeClass==null?(typeCodeClass= classForName("org.omg.CORBA.TypeCode")):typeCodeClass) {
      if (_type == null)
      {
        // Set while this thread is building the members; a nested call during that time gets a
        // recursive TypeCode for the id instead of recursing without end.
        if (_initializing)
          return _orb().create_recursive_tc( id() );
        _initializing = true;

        StructMember[] _members = new StructMember[2];
        
        _members[0] =
          new StructMember("IerrorMessage",_orb().get_primitive_tc(TCKind.tk_string),null);
        _members[1] =
          new StructMember("IerrorNumber",_orb().get_primitive_tc(TCKind.tk_long),null);
        _type = _orb().create_exception_tc(INoRuntimeUpdateExceptionHelper.id(),"INoRuntimeUpdateException",_members);
        _initializing = false;
      }
    }
    return _type;
  }

  public static String id() {
    return _id;
  }

  private static final String _id =
    "IDL:PrideTia/INoRuntimeUpdateException:1.0";

  static Class typeCodeClass;

  static Class classForName(String className) {
      try {
          return Class.forName(className);
      } catch( ClassNotFoundException e ) {
          throw new NoClassDefFoundError( e.getMessage() );
      }
  }
}
