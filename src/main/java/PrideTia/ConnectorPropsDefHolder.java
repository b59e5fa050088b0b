package PrideTia;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

/**
 * Holder used to pass ConnectorPropsDef as an out or inout parameter and inside an Any.
 */
public final class ConnectorPropsDefHolder
  implements  org.omg.CORBA.portable.Streamable {
  /**
   * Null until a constructor or _read sets it.
   */
  public ConnectorPropsDef value;

  public ConnectorPropsDefHolder() {
  }

  public ConnectorPropsDefHolder(ConnectorPropsDef initial) {
    value = initial;
  }

  /**
   * Reads a fresh struct and replaces value; the previous object is left as it was.
   */
  public void _read(InputStream istream) {
    value = ConnectorPropsDefHelper.read(istream);
  }

  public void _write(OutputStream ostream) {
    ConnectorPropsDefHelper.write(ostream,value);
  }

  public TypeCode _type() {
    return ConnectorPropsDefHelper.type();
  }
}
