/*
 * Converts RelationshipDefinitionInstanceAttributes between its Java object and its CDR encoding.
 * The nested versionInfo member is handed to VersionRelatedInformationHelper, so that struct's
 * layout is defined in one place. insert wraps the value in
 * RelationshipDefinitionInstanceAttributesHolder. extract either unwraps such a holder or decodes
 * the Any's stream through read. type() builds a struct TypeCode on first use, and its member list
 * must stay in the same order that read and write use.
 */
package PrideTia;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

/**
 * Marshals the RelationshipDefinitionInstanceAttributes struct to and from CORBA streams and Anys;
 * read and write keep the field order of the IDL struct.
 */
public final class RelationshipDefinitionInstanceAttributesHelper {
  private static boolean _inited = false;
  private static boolean _initing = false;

  /**
   * ORB.init() with no arguments returns the process-wide singleton ORB, so each TypeCode here is
   * built from that ORB rather than from one the application configured.
   */
  private static ORB _orb() {
    return ORB.init();
  }

  /**
   * Fields are consumed in exactly the sequence write emits them: string, nested struct, string,
   * three booleans, string. Swapping any two breaks decoding against the other side.
   */
  public static RelationshipDefinitionInstanceAttributes read(InputStream istream) {
    RelationshipDefinitionInstanceAttributes value = new RelationshipDefinitionInstanceAttributes();
    value.name = istream.read_string();
    value.versionInfo = VersionRelatedInformationHelper.read(istream);
    value.relationshipType = istream.read_string();
    value.isStatic = istream.read_boolean();
    value.isCached = istream.read_boolean();
    value.isActive = istream.read_boolean();
    value.dbmsURL = istream.read_string();
    return value;
  }

  public static void write(OutputStream ostream, RelationshipDefinitionInstanceAttributes value) {
    ostream.write_string(value.name);
    VersionRelatedInformationHelper.write(ostream,value.versionInfo);
    ostream.write_string(value.relationshipType);
    ostream.write_boolean(value.isStatic);
    ostream.write_boolean(value.isCached);
    ostream.write_boolean(value.isActive);
    ostream.write_string(value.dbmsURL);
  }

  public static void insert(Any a, RelationshipDefinitionInstanceAttributes that) {
    a.insert_Streamable(
      new RelationshipDefinitionInstanceAttributesHolder(that));
  }

  public static RelationshipDefinitionInstanceAttributes extract(Any a) {
    RelationshipDefinitionInstanceAttributes result;    
    // The ORB-specific Any subclass can copy its contents straight into a Streamable holder. Any
    // other Any implementation is decoded by running read over its input stream.
    if( (a instanceof com.inprise.vbroker.CORBA.Any) ) {
      RelationshipDefinitionInstanceAttributesHolder h = new RelationshipDefinitionInstanceAttributesHolder();
      ((com.inprise.vbroker.CORBA.Any)a).extract_Streamable( h );
      result = h.value;
    } else
      result = RelationshipDefinitionInstanceAttributesHelper.read(a.create_input_stream());
    return result;
  }

  private static TypeCode _type;
  private static boolean _initializing;
  public static TypeCode type() {
    if (_type == null)
    synchronized (typeCodeClass==null?(typeCodeClass= classForName("org.omg.CORBA.TypeCode")):typeCodeClass) {
      if (_type == null)
      {
        // The lock is reentrant, so if building this TypeCode calls back into type() on the same
        // thread, this returns a recursive TypeCode keyed by id() instead of recursing without
        // end.
        if (_initializing)
          return _orb().create_recursive_tc( id() );
        _initializing = true;

        // Seven members, in the same order as read and write. The versionInfo entry takes its
        // TypeCode from VersionRelatedInformationHelper.type().
        StructMember[] _members = new StructMember[7];
        
        _members[0] =
          new StructMember("name",_orb().get_primitive_tc(TCKind.tk_string),null);
        _members[1] =
          new StructMember("versionInfo",VersionRelatedInformationHelper.type(),null);
        _members[2] =
          new StructMember("relationshipType",_orb().get_primitive_tc(TCKind.tk_string),null);
        _members[3] =
          new StructMember("isStatic",_orb().get_primitive_tc(TCKind.tk_boolean),null);
        _members[4] =
          new StructMember("isCached",_orb().get_primitive_tc(TCKind.tk_boolean),null);
        _members[5] =
          new StructMember("isActive",_orb().get_primitive_tc(TCKind.tk_boolean),null);
        _members[6] =
          new StructMember("dbmsURL",_orb().get_primitive_tc(TCKind.tk_string),null);
        _type = _orb().create_struct_tc(RelationshipDefinitionInstanceAttributesHelper.id(),"RelationshipDefinitionInstanceAttributes",_members);
        _initializing = false;
      }
    }
    return _type;
  }

  public static String id() {
    return _id;
  }

  private static final String _id =
    "IDL:PrideTia/RelationshipDefinitionInstanceAttributes:1.0";

  static Class typeCodeClass;

  /**
   * Turns a missing class into NoClassDefFoundError, an unchecked error, so the call can sit
   * inside the lock expression of type() without a throws clause.
   */
  static Class classForName(String className) {
      try {
          return Class.forName(className);
      } catch( ClassNotFoundException e ) {
          throw new NoClassDefFoundError( e.getMessage() );
      }
  }
}
