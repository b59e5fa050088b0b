package PrideTia;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

/**
 * Holder used to pass ConnectorSubInfo as an out or inout parameter and inside an Any.
 */
public final class ConnectorSubInfoHolder
  implements  org.omg.CORBA.portable.Streamable {
  /**
   * Null until a constructor or _read sets it.
   */
  public ConnectorSubInfo value;

  public ConnectorSubInfoHolder() {
  }

  public ConnectorSubInfoHolder(ConnectorSubInfo initial) {
    value = initial;
  }

  /**
   * Reads a fresh struct and replaces value; the previous object is left as it was.
   */
  public void _read(InputStream istream) {
    value = ConnectorSubInfoHelper.read(istream);
  }

  public void _write(OutputStream ostream) {
    ConnectorSubInfoHelper.write(ostream,value);
  }

  public TypeCode _type() {
    return ConnectorSubInfoHelper.type();
  }
}
