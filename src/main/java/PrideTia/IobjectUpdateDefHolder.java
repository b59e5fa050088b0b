package PrideTia;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

/**
 * Holder used to pass IobjectUpdateDef as an out or inout parameter and inside an Any.
 */
public final class IobjectUpdateDefHolder
  implements  org.omg.CORBA.portable.Streamable {
  /**
   * Null until set by the constructor or _read; _write hands it unchanged to
   * IobjectUpdateDefHelper.write.
   */
  public IobjectUpdateDef value;

  public IobjectUpdateDefHolder() {
  }

  public IobjectUpdateDefHolder(IobjectUpdateDef initial) {
    value = initial;
  }

  /**
   * Replaces value with the object just decoded from the stream.
   */
  public void _read(InputStream istream) {
    value = IobjectUpdateDefHelper.read(istream);
  }

  public void _write(OutputStream ostream) {
    IobjectUpdateDefHelper.write(ostream,value);
  }

  public TypeCode _type() {
    return IobjectUpdateDefHelper.type();
  }
}
