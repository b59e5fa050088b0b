package PrideTia;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

/**
 * Holder used to pass CollabAndPortForSpec as an out or inout parameter and inside an Any.
 */
public final class CollabAndPortForSpecHolder
  implements  org.omg.CORBA.portable.Streamable {
  /**
   * Null until set; _write hands it to CollabAndPortForSpecHelper.write, which reads its fields
   * directly.
   */
  public CollabAndPortForSpec value;

  public CollabAndPortForSpecHolder() {
  }

  public CollabAndPortForSpecHolder(CollabAndPortForSpec initial) {
    value = initial;
  }

  public void _read(InputStream istream) {
    value = CollabAndPortForSpecHelper.read(istream);
  }

  public void _write(OutputStream ostream) {
    CollabAndPortForSpecHelper.write(ostream,value);
  }

  public TypeCode _type() {
    return CollabAndPortForSpecHelper.type();
  }
}
