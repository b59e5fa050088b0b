/*
 * Streamable wrapper that lets an ICxServerError travel inside an Any, with _read, _write and
 * _type all passing the work to ICxServerErrorHelper.
 */
package PrideTia;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

/**
 * Holder used to pass ICxServerError inside an Any.
 */
public final class ICxServerErrorHolder
  implements  org.omg.CORBA.portable.Streamable {
  public ICxServerError value;

  public ICxServerErrorHolder() {
  }

  public ICxServerErrorHolder(ICxServerError initial) {
    value = initial;
  }

  public void _read(InputStream istream) {
    value = ICxServerErrorHelper.read(istream);
  }

  public void _write(OutputStream ostream) {
    ICxServerErrorHelper.write(ostream,value);
  }

  public TypeCode _type() {
    return ICxServerErrorHelper.type();
  }
}
