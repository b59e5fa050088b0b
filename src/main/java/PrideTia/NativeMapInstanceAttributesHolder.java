/*
 * Wraps one NativeMapInstanceAttributes in a mutable value field so it can be passed as an out or
 * inout argument or carried in an Any. Every read, write and TypeCode request goes to
 * NativeMapInstanceAttributesHelper.
 */
package PrideTia;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

/**
 * Holder used to pass NativeMapInstanceAttributes as an out or inout parameter and inside an Any.
 */
public final class NativeMapInstanceAttributesHolder
  implements  org.omg.CORBA.portable.Streamable {
  public NativeMapInstanceAttributes value;

  public NativeMapInstanceAttributesHolder() {
  }

  public NativeMapInstanceAttributesHolder(NativeMapInstanceAttributes initial) {
    value = initial;
  }

  /**
   * Replaces value with a newly decoded object rather than filling in the old one.
   */
  public void _read(InputStream istream) {
    value = NativeMapInstanceAttributesHelper.read(istream);
  }

  public void _write(OutputStream ostream) {
    NativeMapInstanceAttributesHelper.write(ostream,value);
  }

  public TypeCode _type() {
    return NativeMapInstanceAttributesHelper.type();
  }
}
