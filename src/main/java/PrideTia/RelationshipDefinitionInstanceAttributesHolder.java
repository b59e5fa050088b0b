/*
 * Holds one RelationshipDefinitionInstanceAttributes reference in the public value field. _read,
 * _write and _type all forward to RelationshipDefinitionInstanceAttributesHelper, so the holder
 * and the helper share a single wire format.
 */
package PrideTia;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

/**
 * Holder used to pass RelationshipDefinitionInstanceAttributes as an out or inout parameter and
 * inside an Any.
 */
public final class RelationshipDefinitionInstanceAttributesHolder
  implements  org.omg.CORBA.portable.Streamable {
  public RelationshipDefinitionInstanceAttributes value;

  public RelationshipDefinitionInstanceAttributesHolder() {
  }

  public RelationshipDefinitionInstanceAttributesHolder(RelationshipDefinitionInstanceAttributes initial) {
    value = initial;
  }

  /**
   * Replaces value with a newly decoded object rather than updating the previous one.
   */
  public void _read(InputStream istream) {
    value = RelationshipDefinitionInstanceAttributesHelper.read(istream);
  }

  public void _write(OutputStream ostream) {
    RelationshipDefinitionInstanceAttributesHelper.write(ostream,value);
  }

  public TypeCode _type() {
    return RelationshipDefinitionInstanceAttributesHelper.type();
  }
}
