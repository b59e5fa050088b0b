package PrideTia;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

/**
 * Holder used to pass BMBOProperty as an out or inout parameter and inside an Any.
 */
public final class BMBOPropertyHolder
  implements  org.omg.CORBA.portable.Streamable {
  /**
   * Null until set by the constructor or by _read.
   */
  public BMBOProperty value;

  public BMBOPropertyHolder() {
  }

  public BMBOPropertyHolder(BMBOProperty initial) {
    value = initial;
  }

  /**
   * Overwrites value with a new struct read from the stream.
   */
  public void _read(InputStream istream) {
    value = BMBOPropertyHelper.read(istream);
  }

  public void _write(OutputStream ostream) {
    BMBOPropertyHelper.write(ostream,value);
  }

  public TypeCode _type() {
    return BMBOPropertyHelper.type();
  }
}
