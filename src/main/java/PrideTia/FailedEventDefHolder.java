package PrideTia;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

/**
 * Holder used to pass FailedEventDef as an out or inout parameter and inside an Any.
 */
public final class FailedEventDefHolder
  implements  org.omg.CORBA.portable.Streamable {
  /**
   * Null until a constructor or _read sets it; _write hands it to the helper as it is.
   */
  public FailedEventDef value;

  public FailedEventDefHolder() {
  }

  public FailedEventDefHolder(FailedEventDef initial) {
    value = initial;
  }

  /**
   * Replaces value with a newly read one and keeps nothing of the old value.
   */
  public void _read(InputStream istream) {
    value = FailedEventDefHelper.read(istream);
  }

  public void _write(OutputStream ostream) {
    FailedEventDefHelper.write(ostream,value);
  }

  public TypeCode _type() {
    return FailedEventDefHelper.type();
  }
}
