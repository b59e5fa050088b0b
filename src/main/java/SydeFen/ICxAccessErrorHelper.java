/*
 * Marshals ICxAccessError as its repository ID followed by the IerrorMessage string. read must
 * take both strings in the order write puts them. insert encodes through write and decodes the
 * bytes into the Any, and extract decodes with read.
 */
package SydeFen;

/**
 * Static helper for the ICxAccessError user exception: its id, type code and marshalling.
 */
public abstract class ICxAccessErrorHelper
{
  private static String _id = "IDL:SydeFen/ICxAccessError:1.0";
  private static org.omg.CORBA.TypeCode __typeCode = null;

  public static void insert(org.omg.CORBA.Any a, ICxAccessError that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream();
    a.type(type());
    write(out, that);
    a.read_value(out.create_input_stream(), type());
  }

  public static ICxAccessError extract(org.omg.CORBA.Any a)
  {
    return read(a.create_input_stream());
  }

  public static synchronized org.omg.CORBA.TypeCode type()
  {
    if (__typeCode == null)
    {
          // One member, an unbounded string (bound 0), matching the exception's single field.
          org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember[1];
          _members0[0] = new org.omg.CORBA.StructMember("IerrorMessage", org.omg.CORBA.ORB.init().create_string_tc(0), null);
      __typeCode = org.omg.CORBA.ORB.init().create_exception_tc(id(), "ICxAccessError", _members0);
    }
    return __typeCode;
  }

  public static String id()
  {
    return _id;
  }

  public static ICxAccessError read(org.omg.CORBA.portable.InputStream istream)
  {
    // The no-argument constructor leaves the message null until the stream fills it in.
    ICxAccessError value = new ICxAccessError();
    // read and discard the repository ID
    istream.read_string();
    // The leading ID is consumed without comparison; the next string becomes the message.
    value.IerrorMessage = istream.read_string();
    return value;
  }

  public static void write(org.omg.CORBA.portable.OutputStream ostream, ICxAccessError value)
  {
    // write the repository ID
    ostream.write_string(id());
    ostream.write_string(value.IerrorMessage);
  }
} // class ICxAccessErrorHelper
