/*
 * Carries an ITransportSession reference as a Streamable, delegating reading, writing and typing
 * to ITransportSessionHelper. value stays null after the no-argument constructor until set or
 * replaced by _read.
 */
package PrideTia;

import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class ITransportSessionHolder
  implements Streamable
{
  
  public ITransportSession value;

  public ITransportSessionHolder() {}

  public ITransportSessionHolder(ITransportSession value) {
    this.value = value;
  }

  public void _read(InputStream in) {
    this.value = ITransportSessionHelper.read(in);
  }

  public void _write(OutputStream out) {
    ITransportSessionHelper.write(out, this.value);
  }

  public org.omg.CORBA.TypeCode _type() {
    return ITransportSessionHelper.type();
  }

}
