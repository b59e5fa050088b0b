package PrideTia;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

/**
 * Holder used to pass CollabAndDescription as an out or inout parameter and inside an Any.
 */
public final class CollabAndDescriptionHolder
  implements  org.omg.CORBA.portable.Streamable {
  /**
   * Null until set; _write hands it to CollabAndDescriptionHelper.write, which reads its fields
   * directly.
   */
  public CollabAndDescription value;

  public CollabAndDescriptionHolder() {
  }

  public CollabAndDescriptionHolder(CollabAndDescription initial) {
    value = initial;
  }

  public void _read(InputStream istream) {
    value = CollabAndDescriptionHelper.read(istream);
  }

  public void _write(OutputStream ostream) {
    CollabAndDescriptionHelper.write(ostream,value);
  }

  public TypeCode _type() {
    return CollabAndDescriptionHelper.type();
  }
}
