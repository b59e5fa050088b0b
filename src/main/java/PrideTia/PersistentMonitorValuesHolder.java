/*
 * Wraps one PersistentMonitorValues as a Streamable so Any values and out parameters can carry it;
 * reading, writing and the TypeCode are all delegated to PersistentMonitorValuesHelper, and _read
 * replaces value with a new object.
 */
package PrideTia;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public final class PersistentMonitorValuesHolder
  implements  org.omg.CORBA.portable.Streamable {
  public PersistentMonitorValues value;

  public PersistentMonitorValuesHolder() {
  }

  public PersistentMonitorValuesHolder(PersistentMonitorValues initial) {
    value = initial;
  }

  public void _read(InputStream istream) {
    value = PersistentMonitorValuesHelper.read(istream);
  }

  public void _write(OutputStream ostream) {
    PersistentMonitorValuesHelper.write(ostream,value);
  }

  public TypeCode _type() {
    return PersistentMonitorValuesHelper.type();
  }
}
