package PrideTia;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

/**
 * Holder used to pass NativeMapId as an out or inout parameter and inside an Any.
 */
public final class NativeMapIdHolder
  implements  org.omg.CORBA.portable.Streamable {
  public NativeMapId value;

  public NativeMapIdHolder() {
  }

  public NativeMapIdHolder(NativeMapId initial) {
    value = initial;
  }

  /**
   * Replaces value with a newly read struct.
   */
  public void _read(InputStream istream) {
    value = NativeMapIdHelper.read(istream);
  }

  /**
   * value must be set first, because the helper reads its fields directly.
   */
  public void _write(OutputStream ostream) {
    NativeMapIdHelper.write(ostream,value);
  }

  public TypeCode _type() {
    return NativeMapIdHelper.type();
  }
}
