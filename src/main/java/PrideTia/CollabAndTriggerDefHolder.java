package PrideTia;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

/**
 * Holder used to pass CollabAndTriggerDef as an out or inout parameter and inside an Any.
 */
public final class CollabAndTriggerDefHolder
  implements  org.omg.CORBA.portable.Streamable {
  /**
   * Stays null after the no-argument constructor until _read or the caller sets it; _write hands
   * it to the helper as it is.
   */
  public CollabAndTriggerDef value;

  public CollabAndTriggerDefHolder() {
  }

  public CollabAndTriggerDefHolder(CollabAndTriggerDef initial) {
    value = initial;
  }

  public void _read(InputStream istream) {
    value = CollabAndTriggerDefHelper.read(istream);
  }

  public void _write(OutputStream ostream) {
    CollabAndTriggerDefHelper.write(ostream,value);
  }

  public TypeCode _type() {
    return CollabAndTriggerDefHelper.type();
  }
}
