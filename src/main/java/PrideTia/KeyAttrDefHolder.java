package PrideTia;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

/**
 * Holder used to pass KeyAttrDef as an out or inout parameter and inside an Any.
 */
public final class KeyAttrDefHolder
  implements  org.omg.CORBA.portable.Streamable {
  /**
   * Must be non-null before _write, because KeyAttrDefHelper.write dereferences its fields.
   */
  public KeyAttrDef value;

  public KeyAttrDefHolder() {
  }

  public KeyAttrDefHolder(KeyAttrDef initial) {
    value = initial;
  }

  /**
   * Replaces value with a newly decoded struct.
   */
  public void _read(InputStream istream) {
    value = KeyAttrDefHelper.read(istream);
  }

  public void _write(OutputStream ostream) {
    KeyAttrDefHelper.write(ostream,value);
  }

  public TypeCode _type() {
    return KeyAttrDefHelper.type();
  }
}
