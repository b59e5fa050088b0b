/*
 * Reads and writes IInvalidVerbException as a bare repository id, the only thing its encoding
 * holds, and wraps it in Anys. A read always yields a fresh exception built with the no-argument
 * constructor, whatever message the sender's instance had.
 */
package SydeFen;

/**
 * Static helper for the IInvalidVerbException user exception: its id, type code and marshalling.
 */
public abstract class IInvalidVerbExceptionHelper
{
  private static String _id = "IDL:SydeFen/IInvalidVerbException:1.0";
  private static org.omg.CORBA.TypeCode __typeCode = null;

  public static void insert(org.omg.CORBA.Any a, IInvalidVerbException that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream();
    a.type(type());
    write(out, that);
    a.read_value(out.create_input_stream(), type());
  }

  public static IInvalidVerbException extract(org.omg.CORBA.Any a)
  {
    return read(a.create_input_stream());
  }

  /**
   * The TypeCode is made on first use and then reused; synchronization stops two first callers
   * from both assigning it.
   */
  public static synchronized org.omg.CORBA.TypeCode type()
  {
    if (__typeCode == null)
    {
          org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember[0];
      __typeCode = org.omg.CORBA.ORB.init().create_exception_tc(id(), "IInvalidVerbException", _members0);
    }
    return __typeCode;
  }

  public static String id()
  {
    return _id;
  }

  public static IInvalidVerbException read(org.omg.CORBA.portable.InputStream istream)
  {
    IInvalidVerbException value = new IInvalidVerbException();
    // read and discard the repository ID
    istream.read_string();
    return value;
  }

  public static void write(org.omg.CORBA.portable.OutputStream ostream, IInvalidVerbException value)
  {
    // write the repository ID
    ostream.write_string(id());
  }
} // class IInvalidVerbExceptionHelper
