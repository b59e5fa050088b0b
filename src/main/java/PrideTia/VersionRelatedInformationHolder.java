/*
 * Holds one VersionRelatedInformation reference in value. _read, _write and _type forward to
 * VersionRelatedInformationHelper, so the holder and the helper share one encoding.
 */
package PrideTia;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

/**
 * Holder used to pass VersionRelatedInformation as an out or inout parameter and inside an Any.
 */
public final class VersionRelatedInformationHolder
  implements  org.omg.CORBA.portable.Streamable {
  public VersionRelatedInformation value;

  public VersionRelatedInformationHolder() {
  }

  public VersionRelatedInformationHolder(VersionRelatedInformation initial) {
    value = initial;
  }

  /**
   * Replaces value with a newly decoded object rather than changing the old one.
   */
  public void _read(InputStream istream) {
    value = VersionRelatedInformationHelper.read(istream);
  }

  public void _write(OutputStream ostream) {
    VersionRelatedInformationHelper.write(ostream,value);
  }

  public TypeCode _type() {
    return VersionRelatedInformationHelper.type();
  }
}
