package PrideTia;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

/**
 * Holder used to pass CollabId as an out or inout parameter and inside an Any.
 */
public final class CollabIdHolder
  implements  org.omg.CORBA.portable.Streamable {
  /**
   * Null after the no-argument constructor; _write passes it to CollabIdHelper.write, which reads
   * its fields, so it must be set first.
   */
  public CollabId value;

  public CollabIdHolder() {
  }

  public CollabIdHolder(CollabId initial) {
    value = initial;
  }

  public void _read(InputStream istream) {
    value = CollabIdHelper.read(istream);
  }

  public void _write(OutputStream ostream) {
    CollabIdHelper.write(ostream,value);
  }

  public TypeCode _type() {
    return CollabIdHelper.type();
  }
}
