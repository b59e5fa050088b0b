package PrideTia;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

/**
 * Holder used to pass BMComponent as an out or inout parameter and inside an Any.
 */
public final class BMComponentHolder
  implements  org.omg.CORBA.portable.Streamable {
  /**
   * Null until set by the constructor or by _read.
   */
  public BMComponent value;

  public BMComponentHolder() {
  }

  public BMComponentHolder(BMComponent initial) {
    value = initial;
  }

  /**
   * Overwrites value with a new struct read from the stream.
   */
  public void _read(InputStream istream) {
    value = BMComponentHelper.read(istream);
  }

  public void _write(OutputStream ostream) {
    BMComponentHelper.write(ostream,value);
  }

  public TypeCode _type() {
    return BMComponentHelper.type();
  }
}
