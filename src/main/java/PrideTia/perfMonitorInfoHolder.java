package PrideTia;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

/**
 * Holder used to pass perfMonitorInfo as an out or inout parameter and inside an Any.
 */
public final class perfMonitorInfoHolder
  implements  org.omg.CORBA.portable.Streamable {
  /**
   * Stays null until it is set or read from a stream.
   */
  public perfMonitorInfo value;

  public perfMonitorInfoHolder() {
  }

  public perfMonitorInfoHolder(perfMonitorInfo initial) {
    value = initial;
  }

  public void _read(InputStream istream) {
    // Replaces value with a newly allocated struct.
    value = perfMonitorInfoHelper.read(istream);
  }

  public void _write(OutputStream ostream) {
    perfMonitorInfoHelper.write(ostream,value);
  }

  public TypeCode _type() {
    return perfMonitorInfoHelper.type();
  }
}
