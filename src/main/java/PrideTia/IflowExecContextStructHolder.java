package PrideTia;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

/**
 * Holder used to pass IflowExecContextStruct as an out or inout parameter and inside an Any.
 */
public final class IflowExecContextStructHolder
  implements  org.omg.CORBA.portable.Streamable {
  /**
   * Null until a constructor or _read sets it. _write passes it to the helper as it is.
   */
  public IflowExecContextStruct value;

  public IflowExecContextStructHolder() {
  }

  public IflowExecContextStructHolder(IflowExecContextStruct initial) {
    value = initial;
  }

  /**
   * _read replaces value with a newly decoded struct.
   */
  public void _read(InputStream istream) {
    value = IflowExecContextStructHelper.read(istream);
  }

  public void _write(OutputStream ostream) {
    IflowExecContextStructHelper.write(ostream,value);
  }

  /**
   * Returns the helper's cached struct TypeCode, which is built on the first call.
   */
  public TypeCode _type() {
    return IflowExecContextStructHelper.type();
  }
}
