package PrideTia;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

/**
 * Holder used to pass IEventTableColumnNames as an out or inout parameter and inside an Any.
 */
public final class IEventTableColumnNamesHolder
  implements  org.omg.CORBA.portable.Streamable {
  /**
   * Stays null until the one-argument constructor or _read sets it. _write hands it to the helper
   * unchanged.
   */
  public IEventTableColumnNames value;

  public IEventTableColumnNamesHolder() {
  }

  public IEventTableColumnNamesHolder(IEventTableColumnNames initial) {
    value = initial;
  }

  /**
   * Replaces value with a newly read struct. The object previously held is not modified.
   */
  public void _read(InputStream istream) {
    value = IEventTableColumnNamesHelper.read(istream);
  }

  public void _write(OutputStream ostream) {
    IEventTableColumnNamesHelper.write(ostream,value);
  }

  public TypeCode _type() {
    return IEventTableColumnNamesHelper.type();
  }
}
