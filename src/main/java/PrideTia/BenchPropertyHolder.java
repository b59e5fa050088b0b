package PrideTia;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

/**
 * Holder used to pass BenchProperty as an out or inout parameter and inside an Any.
 */
public final class BenchPropertyHolder
  implements  org.omg.CORBA.portable.Streamable {
  /**
   * Null until set by the constructor or by _read; _write passes it to BenchPropertyHelper.write
   * unchanged.
   */
  public BenchProperty value;

  public BenchPropertyHolder() {
  }

  public BenchPropertyHolder(BenchProperty initial) {
    value = initial;
  }

  public void _read(InputStream istream) {
    value = BenchPropertyHelper.read(istream);
  }

  public void _write(OutputStream ostream) {
    BenchPropertyHelper.write(ostream,value);
  }

  public TypeCode _type() {
    return BenchPropertyHelper.type();
  }
}
