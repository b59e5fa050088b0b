/*
 * Wraps one MercatorMapInstanceAttributes in a Streamable whose reading, writing and TypeCode all
 * delegate to MercatorMapInstanceAttributesHelper.
 */
package PrideTia;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

/**
 * Holder used to pass MercatorMapInstanceAttributes as an out or inout parameter and inside an
 * Any.
 */
public final class MercatorMapInstanceAttributesHolder
  implements  org.omg.CORBA.portable.Streamable {
  public MercatorMapInstanceAttributes value;

  public MercatorMapInstanceAttributesHolder() {
  }

  public MercatorMapInstanceAttributesHolder(MercatorMapInstanceAttributes initial) {
    value = initial;
  }

  /**
   * Replaces value with a newly read object rather than filling the old one, so references to the
   * previous value keep its old data.
   */
  public void _read(InputStream istream) {
    value = MercatorMapInstanceAttributesHelper.read(istream);
  }

  public void _write(OutputStream ostream) {
    MercatorMapInstanceAttributesHelper.write(ostream,value);
  }

  public TypeCode _type() {
    return MercatorMapInstanceAttributesHelper.type();
  }
}
