package PrideTia;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

/**
 * Holder used to pass RelationshipDefinitionId as an out or inout parameter and inside an Any.
 */
public final class RelationshipDefinitionIdHolder
  implements  org.omg.CORBA.portable.Streamable {
  /**
   * Null until set. _write needs it non-null, because the helper dereferences it.
   */
  public RelationshipDefinitionId value;

  public RelationshipDefinitionIdHolder() {
  }

  public RelationshipDefinitionIdHolder(RelationshipDefinitionId initial) {
    value = initial;
  }

  public void _read(InputStream istream) {
    value = RelationshipDefinitionIdHelper.read(istream);
  }

  public void _write(OutputStream ostream) {
    RelationshipDefinitionIdHelper.write(ostream,value);
  }

  public TypeCode _type() {
    return RelationshipDefinitionIdHelper.type();
  }
}
