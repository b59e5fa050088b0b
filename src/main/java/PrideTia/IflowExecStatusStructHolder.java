package PrideTia;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

/**
 * Holder used to pass IflowExecStatusStruct as an out or inout parameter and inside an Any.
 */
public final class IflowExecStatusStructHolder
  implements  org.omg.CORBA.portable.Streamable {
  /**
   * Null until a constructor or _read sets it. _write passes it to IflowExecStatusStructHelper as
   * it is.
   */
  public IflowExecStatusStruct value;

  public IflowExecStatusStructHolder() {
  }

  public IflowExecStatusStructHolder(IflowExecStatusStruct initial) {
    value = initial;
  }

  /**
   * _read replaces value with the struct decoded by IflowExecStatusStructHelper.
   */
  public void _read(InputStream istream) {
    value = IflowExecStatusStructHelper.read(istream);
  }

  public void _write(OutputStream ostream) {
    IflowExecStatusStructHelper.write(ostream,value);
  }

  /**
   * The TypeCode comes from IflowExecStatusStructHelper and is not built here.
   */
  public TypeCode _type() {
    return IflowExecStatusStructHelper.type();
  }
}
