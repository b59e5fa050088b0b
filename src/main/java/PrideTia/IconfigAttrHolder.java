package PrideTia;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

/**
 * Holder used to pass IconfigAttr as an out or inout parameter and inside an Any.
 */
public final class IconfigAttrHolder
  implements  org.omg.CORBA.portable.Streamable {
  /**
   * Null until a constructor or _read sets it. _write passes it straight to the helper.
   */
  public IconfigAttr value;

  public IconfigAttrHolder() {
  }

  public IconfigAttrHolder(IconfigAttr initial) {
    value = initial;
  }

  public void _read(InputStream istream) {
    value = IconfigAttrHelper.read(istream);
  }

  public void _write(OutputStream ostream) {
    IconfigAttrHelper.write(ostream,value);
  }

  /**
   * Returns the helper's cached TypeCode, which is built on the first call.
   */
  public TypeCode _type() {
    return IconfigAttrHelper.type();
  }
}
