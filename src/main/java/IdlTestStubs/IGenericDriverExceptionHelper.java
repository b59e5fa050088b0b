/*
 * Moves IGenericDriverException through CORBA streams and Any values, and provides its repository
 * id and cached TypeCode. The stream form is always two strings, the repository id and then
 * IerrorMessage, and read consumes them in the same order that write produces them.
 */
package IdlTestStubs;

/**
 * Static helper for the IGenericDriverException user exception: its id, type code and marshalling.
 */
public abstract class IGenericDriverExceptionHelper
{
  private static String _id = "IDL:IdlTestStubs/IGenericDriverException:1.0";
  private static org.omg.CORBA.TypeCode __typeCode = null;

  public static void insert(org.omg.CORBA.Any a, IGenericDriverException that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream();
    // The TypeCode goes onto the Any before the value. read_value then copies the freshly written
    // stream into the Any with that type.
    a.type(type());
    write(out, that);
    a.read_value(out.create_input_stream(), type());
  }

  public static IGenericDriverException extract(org.omg.CORBA.Any a)
  {
    return read(a.create_input_stream());
  }

  public static synchronized org.omg.CORBA.TypeCode type()
  {
    // The type code is created on the first call only. Later calls return the cached object, and
    // the synchronized modifier keeps concurrent first calls from racing.
    if (__typeCode == null)
    {
          org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember[1];
          // The single struct member is an unbounded string, because the length bound is 0.
          _members0[0] = new org.omg.CORBA.StructMember("IerrorMessage", org.omg.CORBA.ORB.init().create_string_tc(0), null);
      __typeCode = org.omg.CORBA.ORB.init().create_exception_tc(id(), "IGenericDriverException", _members0);
    }
    return __typeCode;
  }

  public static String id()
  {
    return _id;
  }

  public static IGenericDriverException read(org.omg.CORBA.portable.InputStream istream)
  {
    // The empty exception gets its message from the second string. The first string is taken
    // without any check against id().
    IGenericDriverException value = new IGenericDriverException();
    // read and discard the repository ID
    istream.read_string();
    value.IerrorMessage = istream.read_string();
    return value;
  }

  public static void write(org.omg.CORBA.portable.OutputStream ostream, IGenericDriverException value)
  {
    // write the repository ID
    ostream.write_string(id());
    // The repository id goes first because read skips exactly one string before the message.
    ostream.write_string(value.IerrorMessage);
  }
} // class IGenericDriverExceptionHelper
