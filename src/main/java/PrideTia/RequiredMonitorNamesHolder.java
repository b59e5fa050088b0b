package PrideTia;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

/**
 * Holder used to pass RequiredMonitorNames as an out or inout parameter and inside an Any.
 */
public final class RequiredMonitorNamesHolder
  implements  org.omg.CORBA.portable.Streamable {
  public RequiredMonitorNames value;

  public RequiredMonitorNamesHolder() {
  }

  public RequiredMonitorNamesHolder(RequiredMonitorNames initial) {
    value = initial;
  }

  /**
   * Replaces value with a newly read struct.
   */
  public void _read(InputStream istream) {
    value = RequiredMonitorNamesHelper.read(istream);
  }

  public void _write(OutputStream ostream) {
    RequiredMonitorNamesHelper.write(ostream,value);
  }

  public TypeCode _type() {
    return RequiredMonitorNamesHelper.type();
  }
}
