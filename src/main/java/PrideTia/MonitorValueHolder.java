package PrideTia;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

/**
 * Holder used to pass MonitorValue as an out or inout parameter and inside an Any.
 */
public final class MonitorValueHolder
  implements  org.omg.CORBA.portable.Streamable {
  public MonitorValue value;

  public MonitorValueHolder() {
  }

  public MonitorValueHolder(MonitorValue initial) {
    value = initial;
  }

  /**
   * Replaces value with a newly read struct; the previous object is left as it was.
   */
  public void _read(InputStream istream) {
    value = MonitorValueHelper.read(istream);
  }

  /**
   * value must be set first, because the helper reads its fields directly.
   */
  public void _write(OutputStream ostream) {
    MonitorValueHelper.write(ostream,value);
  }

  public TypeCode _type() {
    return MonitorValueHelper.type();
  }
}
