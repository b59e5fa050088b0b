/*
 * Carries one PersistentMonitors as a Streamable for Any values and out parameters; _read, _write
 * and _type all delegate to PersistentMonitorsHelper, and _read replaces value with a newly built
 * object.
 */
package PrideTia;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public final class PersistentMonitorsHolder
  implements  org.omg.CORBA.portable.Streamable {
  public PersistentMonitors value;

  public PersistentMonitorsHolder() {
  }

  public PersistentMonitorsHolder(PersistentMonitors initial) {
    value = initial;
  }

  public void _read(InputStream istream) {
    value = PersistentMonitorsHelper.read(istream);
  }

  public void _write(OutputStream ostream) {
    PersistentMonitorsHelper.write(ostream,value);
  }

  public TypeCode _type() {
    return PersistentMonitorsHelper.type();
  }
}
