/*
 * Marshals one IconfigAttr. read and write move the three strings and then the boolean in one
 * fixed order, so both sides must agree on it; the array helper and both holders call them for
 * each struct. type builds the struct's type code once, under a lock on the TypeCode class.
 * extract takes the holder route or decodes the stream, depending on which kind of Any it gets.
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
 * Marshals the IconfigAttr struct to and from CORBA streams and Anys; read and write keep the
 * field order of the IDL struct.
 */
public final class IconfigAttrHelper {
  private static boolean _inited = false;
  private static boolean _initing = false;

  private static ORB _orb() {
    return ORB.init();
  }

  public static IconfigAttr read(InputStream istream) {
    // Fields are read in the same order that write emits them. Changing only one of the two orders
    // shifts and corrupts every field after the change.
    IconfigAttr value = new IconfigAttr();
    value.subsystemName = istream.read_string();
    value.attrName = istream.read_string();
    value.attrValue = istream.read_string();
    value.attrType = istream.read_boolean();
    return value;
  }

  public static void write(OutputStream ostream, IconfigAttr value) {
    ostream.write_string(value.subsystemName);
    ostream.write_string(value.attrName);
    ostream.write_string(value.attrValue);
    ostream.write_boolean(value.attrType);
  }

  /**
   * Wraps the struct in its holder, whose _type reports this helper's type code.
   */
  public static void insert(Any a, IconfigAttr that) {
    a.insert_Streamable(
      new IconfigAttrHolder(that));
  }

  public static IconfigAttr extract(Any a) {
    IconfigAttr result;    
    if( (a instanceof com.inprise.vbroker.CORBA.Any) ) {
      IconfigAttrHolder h = new IconfigAttrHolder();
      ((com.inprise.vbroker.CORBA.Any)a).extract_Streamable( h );
      result = h.value;
    } else
      result = IconfigAttrHelper.read(a.create_input_stream());
    return result;
  }

  private static TypeCode _type;
  private static boolean _initializing;
  public static TypeCode type() {
    if (_type == null)
    synchronized (typeCodeClass==null?(typeCodeClass= classForName("org.omg.CORBA.TypeCode")):typeCodeClass) {
      if (_type == null)
      {
        // The lock is held, so only a re-entrant call on the same thread can see this flag while
        // members are built. That call gets a recursive type code for the id instead of looping.
        if (_initializing)
          return _orb().create_recursive_tc( id() );
        _initializing = true;

        // Four members, in the order read and write handle them: three strings, then a boolean.
        StructMember[] _members = new StructMember[4];
        
        _members[0] =
          new StructMember("subsystemName",_orb().get_primitive_tc(TCKind.tk_string),null);
        _members[1] =
          new StructMember("attrName",_orb().get_primitive_tc(TCKind.tk_string),null);
        _members[2] =
          new StructMember("attrValue",_orb().get_primitive_tc(TCKind.tk_string),null);
        _members[3] =
          new StructMember("attrType",_orb().get_primitive_tc(TCKind.tk_boolean),null);
        _type = _orb().create_struct_tc(IconfigAttrHelper.id(),"IconfigAttr",_members);
        _initializing = false;
      }
    }
    return _type;
  }

  public static String id() {
    return _id;
  }

  private static final String _id =
    "IDL:PrideTia/IconfigAttr:1.0";

  static Class typeCodeClass;

  /**
   * Turns the checked ClassNotFoundException into an unchecked error, so the lookup can sit inside
   * the synchronized expression.
   */
  static Class classForName(String className) {
      try {
          return Class.forName(className);
      } catch( ClassNotFoundException e ) {
          throw new NoClassDefFoundError( e.getMessage() );
      }
  }
}
