/*
 * Marshals IAttributeNotSetException, which has no fields, as nothing more than its repository ID
 * string. write produces that string, and read reads it and drops it. insert writes into a scratch
 * stream and reads the result back into the Any, so the Any carries both the type code and the
 * value.
 */
package SydeFen;

/**
 * Static helper for the IAttributeNotSetException user exception: its id, type code and marshalling.
 */
public abstract class IAttributeNotSetExceptionHelper
{
  private static String _id = "IDL:SydeFen/IAttributeNotSetException:1.0";
  private static org.omg.CORBA.TypeCode __typeCode = null;

  public static void insert(org.omg.CORBA.Any a, IAttributeNotSetException that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream();
    a.type(type());
    write(out, that);
    a.read_value(out.create_input_stream(), type());
  }

  public static IAttributeNotSetException extract(org.omg.CORBA.Any a)
  {
    return read(a.create_input_stream());
  }

  /**
   * The lock makes creation happen once; zero struct members describe an exception type with no
   * fields.
   */
  public static synchronized org.omg.CORBA.TypeCode type()
  {
    if (__typeCode == null)
    {
          org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember[0];
      __typeCode = org.omg.CORBA.ORB.init().create_exception_tc(id(), "IAttributeNotSetException", _members0);
    }
    return __typeCode;
  }

  public static String id()
  {
    return _id;
  }

  public static IAttributeNotSetException read(org.omg.CORBA.portable.InputStream istream)
  {
    // Any string read next is accepted, since it is not checked against id().
    IAttributeNotSetException value = new IAttributeNotSetException();
    // read and discard the repository ID
    istream.read_string();
    return value;
  }

  public static void write(org.omg.CORBA.portable.OutputStream ostream, IAttributeNotSetException value)
  {
    // write the repository ID
    ostream.write_string(id());
  }
} // class IAttributeNotSetExceptionHelper
