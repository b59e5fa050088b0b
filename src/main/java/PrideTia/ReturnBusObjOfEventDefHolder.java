package PrideTia;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

/**
 * Holder used to pass ReturnBusObjOfEventDef as an out or inout parameter and inside an Any.
 */
public final class ReturnBusObjOfEventDefHolder
  implements  org.omg.CORBA.portable.Streamable {
  public ReturnBusObjOfEventDef value;

  public ReturnBusObjOfEventDefHolder() {
  }

  public ReturnBusObjOfEventDefHolder(ReturnBusObjOfEventDef initial) {
    value = initial;
  }

  /**
   * Replaces value with a newly read struct.
   */
  public void _read(InputStream istream) {
    value = ReturnBusObjOfEventDefHelper.read(istream);
  }

  public void _write(OutputStream ostream) {
    ReturnBusObjOfEventDefHelper.write(ostream,value);
  }

  public TypeCode _type() {
    return ReturnBusObjOfEventDefHelper.type();
  }
}
