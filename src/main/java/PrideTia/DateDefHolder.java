package PrideTia;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

/**
 * Holder used to pass DateDef as an out or inout parameter and inside an Any.
 */
public final class DateDefHolder
  implements  org.omg.CORBA.portable.Streamable {
  /**
   * Null until a constructor or _read sets it.
   */
  public DateDef value;

  public DateDefHolder() {
  }

  public DateDefHolder(DateDef initial) {
    value = initial;
  }

  /**
   * Reads a fresh DateDef and replaces value; the previous object is left as it was.
   */
  public void _read(InputStream istream) {
    value = DateDefHelper.read(istream);
  }

  public void _write(OutputStream ostream) {
    DateDefHelper.write(ostream,value);
  }

  public TypeCode _type() {
    return DateDefHelper.type();
  }
}
