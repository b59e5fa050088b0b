/*
 * Encodes an IResource struct field by field and decodes it in the same order, reading and writing
 * each IResourcePoolAllocation through that type's own helper. It also supplies a struct TypeCode
 * whose members list the fields in that same order.
 */
package PrideTia;

import org.omg.CORBA.ORB;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

/**
 * Marshalling helper for IResource: name, value, then the allocations as a counted sequence.
 */
public final class IResourceHelper {

  private static ORB _orb() {
    return ORB.init();
  }

  public static IResource read(InputStream istream) {
    IResource value = new IResource();
    value.resourceName = istream.read_string();
    value.resourceValue = istream.read_long();
    // The allocations are preceded by their count, so a resource with three allocations is read as
    // name, value, 3 and then three allocations, giving a three-element array.
    int _len0 = istream.read_long();
    value.allocArray = new IResourcePoolAllocation[_len0];
    for (int _o1 = 0; _o1 < value.allocArray.length; ++_o1)
      value.allocArray[_o1] = IResourcePoolAllocationHelper.read(istream);
    return value;
  }

  public static void write(OutputStream ostream, IResource value) {
    // The order here must match read and the member order in type(); changing only one of them
    // misreads every field after the change.
    ostream.write_string(value.resourceName);
    ostream.write_long(value.resourceValue);
    ostream.write_long(value.allocArray.length);
    for (int _i0 = 0; _i0 < value.allocArray.length; ++_i0)
      IResourcePoolAllocationHelper.write(ostream, value.allocArray[_i0]);
  }

  private static TypeCode _type;
  /**
   * Built once under the class lock; the bound 0 leaves the allocation sequence unbounded.
   */
  public static synchronized TypeCode type() {
    if (_type == null) {
      StructMember[] _members = new StructMember[3];
      _members[0] = new StructMember("resourceName", _orb().get_primitive_tc(TCKind.tk_string), null);
      _members[1] = new StructMember("resourceValue", _orb().get_primitive_tc(TCKind.tk_long), null);
      _members[2] = new StructMember("allocArray", _orb().create_sequence_tc(0, IResourcePoolAllocationHelper.type()), null);
      _type = _orb().create_struct_tc(id(), "IResource", _members);
    }
    return _type;
  }

  public static String id() {
    return _id;
  }

  private static final String _id =
    "IDL:PrideTia/IResource:1.0";
}
