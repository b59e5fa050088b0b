/*
 * Wraps one ICwServerException so it can travel inside an Any as a Streamable. Reading, writing
 * and the TypeCode all go through ICwServerExceptionHelper, so the holder follows the helper's
 * wire layout.
 */
package PrideTia;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

/**
 * Holder used to pass ICwServerException inside an Any.
 */
public final class ICwServerExceptionHolder
  implements  org.omg.CORBA.portable.Streamable {
  /**
   * Stays null after the no-argument constructor until _read fills it.
   */
  public ICwServerException value;

  public ICwServerExceptionHolder() {
  }

  public ICwServerExceptionHolder(ICwServerException initial) {
    value = initial;
  }

  public void _read(InputStream istream) {
    value = ICwServerExceptionHelper.read(istream);
  }

  public void _write(OutputStream ostream) {
    ICwServerExceptionHelper.write(ostream,value);
  }

  public TypeCode _type() {
    return ICwServerExceptionHelper.type();
  }
}
