package PrideTia;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

/**
 * Holder used to pass MapsAssociated as an out or inout parameter and inside an Any.
 */
public final class MapsAssociatedHolder
  implements  org.omg.CORBA.portable.Streamable {
  /**
   * Must be non-null before _write, because MapsAssociatedHelper.write dereferences its fields.
   */
  public MapsAssociated value;

  public MapsAssociatedHolder() {
  }

  public MapsAssociatedHolder(MapsAssociated initial) {
    value = initial;
  }

  /**
   * Replaces value with a newly decoded struct.
   */
  public void _read(InputStream istream) {
    value = MapsAssociatedHelper.read(istream);
  }

  public void _write(OutputStream ostream) {
    MapsAssociatedHelper.write(ostream,value);
  }

  public TypeCode _type() {
    return MapsAssociatedHelper.type();
  }
}
