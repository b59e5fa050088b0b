/*
 * Marshals ISQLException for CORBA streams and Any values, and supplies its repository id and
 * TypeCode. Two strings make up the wire form, the repository id then IerrorMessage, and write and
 * read must keep that order.
 */
package IdlTestStubs;

/**
 * Static helper for the ISQLException user exception: its id, type code and marshalling.
 */
public abstract class ISQLExceptionHelper
{
  private static String _id = "IDL:IdlTestStubs/ISQLException:1.0";
  private static org.omg.CORBA.TypeCode __typeCode = null;

  public static void insert(org.omg.CORBA.Any a, ISQLException that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream();
    a.type(type());
    write(out, that);
    // The value is written under the TypeCode just set, then read back into the Any, which stores
    // the encoded form.
    a.read_value(out.create_input_stream(), type());
  }

  public static ISQLException extract(org.omg.CORBA.Any a)
  {
    return read(a.create_input_stream());
  }

  public static synchronized org.omg.CORBA.TypeCode type()
  {
    // The TypeCode is built on first use under the class lock and reused afterwards.
    if (__typeCode == null)
    {
          org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember[1];
          // A zero bound means the message member is a string of any length.
          _members0[0] = new org.omg.CORBA.StructMember("IerrorMessage", org.omg.CORBA.ORB.init().create_string_tc(0), null);
      __typeCode = org.omg.CORBA.ORB.init().create_exception_tc(id(), "ISQLException", _members0);
    }
    return __typeCode;
  }

  public static String id()
  {
    return _id;
  }

  public static ISQLException read(org.omg.CORBA.portable.InputStream istream)
  {
    // The first string is dropped unchecked; the second becomes IerrorMessage.
    ISQLException value = new ISQLException();
    // read and discard the repository ID
    istream.read_string();
    value.IerrorMessage = istream.read_string();
    return value;
  }

  public static void write(org.omg.CORBA.portable.OutputStream ostream, ISQLException value)
  {
    // write the repository ID
    ostream.write_string(id());
    ostream.write_string(value.IerrorMessage);
  }
} // class ISQLExceptionHelper
