/*
 * Converts an IResourcePoolAllocation to and from a CORBA stream and describes it with a TypeCode.
 * read and write visit the four fields in one fixed order: two strings, then two 32-bit IDL longs.
 * type() lists its members in that same order, so a change to one of the three must be made in all
 * of them.
 */
package PrideTia;

import org.omg.CORBA.ORB;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

/**
 * Marshalling helper for IResourcePoolAllocation: class name, tag, minimum and maximum, written
 * and read in that order.
 */
public final class IResourcePoolAllocationHelper {

  private static ORB _orb() {
    return ORB.init();
  }

  /**
   * A fresh instance is built on every call and filled field by field in write order, so no value
   * is shared between reads.
   */
  public static IResourcePoolAllocation read(InputStream istream) {
    IResourcePoolAllocation value = new IResourcePoolAllocation();
    value.resourceClassName = istream.read_string();
    value.resourceTag = istream.read_string();
    value.minAllocValue = istream.read_long();
    value.maxAllocValue = istream.read_long();
    return value;
  }

  public static void write(OutputStream ostream, IResourcePoolAllocation value) {
    ostream.write_string(value.resourceClassName);
    ostream.write_string(value.resourceTag);
    ostream.write_long(value.minAllocValue);
    ostream.write_long(value.maxAllocValue);
  }

  private static TypeCode _type;
  /**
   * Builds the struct TypeCode on the first call and caches it in _type. The method is
   * synchronized, so concurrent first calls build it only once.
   */
  public static synchronized TypeCode type() {
    if (_type == null) {
      StructMember[] _members = new StructMember[4];
      _members[0] = new StructMember("resourceClassName", _orb().get_primitive_tc(TCKind.tk_string), null);
      _members[1] = new StructMember("resourceTag", _orb().get_primitive_tc(TCKind.tk_string), null);
      _members[2] = new StructMember("minAllocValue", _orb().get_primitive_tc(TCKind.tk_long), null);
      _members[3] = new StructMember("maxAllocValue", _orb().get_primitive_tc(TCKind.tk_long), null);
      _type = _orb().create_struct_tc(id(), "IResourcePoolAllocation", _members);
    }
    return _type;
  }

  public static String id() {
    return _id;
  }

  private static final String _id =
    "IDL:PrideTia/IResourcePoolAllocation:1.0";
}
