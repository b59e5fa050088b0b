package PrideTia;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

/**
 * Holder used to pass MonitorNamesTree as an out or inout parameter and inside an Any.
 */
public final class MonitorNamesTreeHolder
  implements  org.omg.CORBA.portable.Streamable {
  public MonitorNamesTree value;

  public MonitorNamesTreeHolder() {
  }

  public MonitorNamesTreeHolder(MonitorNamesTree initial) {
    value = initial;
  }

  /**
   * Replaces value with a newly read tree; the previous object is left as it was.
   */
  public void _read(InputStream istream) {
    value = MonitorNamesTreeHelper.read(istream);
  }

  /**
   * value must be set first, because the helper reads its fields directly.
   */
  public void _write(OutputStream ostream) {
    MonitorNamesTreeHelper.write(ostream,value);
  }

  public TypeCode _type() {
    return MonitorNamesTreeHelper.type();
  }
}
