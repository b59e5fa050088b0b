/*
 * Handles the CORBA form of IMalFormedDataException: its id, an exception TypeCode with no fields,
 * and marshalling through streams and Anys. Because the encoding is only the repository id, read
 * must be positioned at that id, and it returns a new exception without any reason text.
 */
package SydeFen;

/**
 * Static helper for the IMalFormedDataException user exception: its id, type code and marshalling.
 */
public abstract class IMalFormedDataExceptionHelper
{
  private static String _id = "IDL:SydeFen/IMalFormedDataException:1.0";
  private static org.omg.CORBA.TypeCode __typeCode = null;

  public static void insert(org.omg.CORBA.Any a, IMalFormedDataException that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream();
    a.type(type());
    write(out, that);
    a.read_value(out.create_input_stream(), type());
  }

  public static IMalFormedDataException extract(org.omg.CORBA.Any a)
  {
    return read(a.create_input_stream());
  }

  public static synchronized org.omg.CORBA.TypeCode type()
  {
    if (__typeCode == null)
    {
          org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember[0];
      __typeCode = org.omg.CORBA.ORB.init().create_exception_tc(id(), "IMalFormedDataException", _members0);
    }
    return __typeCode;
  }

  public static String id()
  {
    return _id;
  }

  public static IMalFormedDataException read(org.omg.CORBA.portable.InputStream istream)
  {
    // Nothing from the stream is copied into the value; the discarded string is the id that write
    // put there.
    IMalFormedDataException value = new IMalFormedDataException();
    // read and discard the repository ID
    istream.read_string();
    return value;
  }

  public static void write(org.omg.CORBA.portable.OutputStream ostream, IMalFormedDataException value)
  {
    // write the repository ID
    ostream.write_string(id());
  }
} // class IMalFormedDataExceptionHelper
