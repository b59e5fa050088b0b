/*
 * Delegates all marshalling to CollaborationDetailedDescriptionHelper. _read replaces value with a
 * newly read struct, _write sends value as it stands, and _type returns the helper's cached
 * TypeCode.
 */
package PrideTia;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

/**
 * Holder used to pass CollaborationDetailedDescription as an out or inout parameter and inside an
 * Any.
 */
public final class CollaborationDetailedDescriptionHolder
  implements  org.omg.CORBA.portable.Streamable {
  /**
   * Null until set by the constructor or by _read; _write needs it non-null because the helper
   * reads every field from it.
   */
  public CollaborationDetailedDescription value;

  public CollaborationDetailedDescriptionHolder() {
  }

  public CollaborationDetailedDescriptionHolder(CollaborationDetailedDescription initial) {
    value = initial;
  }

  public void _read(InputStream istream) {
    value = CollaborationDetailedDescriptionHelper.read(istream);
  }

  public void _write(OutputStream ostream) {
    CollaborationDetailedDescriptionHelper.write(ostream,value);
  }

  public TypeCode _type() {
    return CollaborationDetailedDescriptionHelper.type();
  }
}
