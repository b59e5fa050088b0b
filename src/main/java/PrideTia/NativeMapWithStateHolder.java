package PrideTia;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

/**
 * Holder used to pass NativeMapWithState as an out or inout parameter and inside an Any.
 */
public final class NativeMapWithStateHolder
  implements  org.omg.CORBA.portable.Streamable {
  /**
   * Null until set. _write needs it non-null, because the helper dereferences it.
   */
  public NativeMapWithState value;

  public NativeMapWithStateHolder() {
  }

  public NativeMapWithStateHolder(NativeMapWithState initial) {
    value = initial;
  }

  public void _read(InputStream istream) {
    value = NativeMapWithStateHelper.read(istream);
  }

  public void _write(OutputStream ostream) {
    NativeMapWithStateHelper.write(ostream,value);
  }

  public TypeCode _type() {
    return NativeMapWithStateHelper.type();
  }
}
