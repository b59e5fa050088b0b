/*
 * Wraps one INoRuntimeUpdateException so it can be streamed or placed in an Any, leaving all
 * reading, writing and TypeCode work to INoRuntimeUpdateExceptionHelper.
 */
package PrideTia;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

/**
 * Holder used to pass INoRuntimeUpdateException inside an Any.
 */
public final class INoRuntimeUpdateExceptionHolder
  implements  org.omg.CORBA.portable.Streamable {
  public INoRuntimeUpdateException value;

  public INoRuntimeUpdateExceptionHolder() {
  }

  public INoRuntimeUpdateExceptionHolder(INoRuntimeUpdateException initial) {
    value = initial;
  }

  /**
   * Replaces value with a newly read exception rather than filling in the old one.
   */
  public void _read(InputStream istream) {
    value = INoRuntimeUpdateExceptionHelper.read(istream);
  }

  public void _write(OutputStream ostream) {
    INoRuntimeUpdateExceptionHelper.write(ostream,value);
  }

  public TypeCode _type() {
    return INoRuntimeUpdateExceptionHelper.type();
  }
}
