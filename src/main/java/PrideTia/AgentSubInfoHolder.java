package PrideTia;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

/**
 * Holder used to pass AgentSubInfo as an out or inout parameter and inside an Any.
 */
public final class AgentSubInfoHolder
  implements  org.omg.CORBA.portable.Streamable {
  /**
   * Null until set by the constructor or by _read.
   */
  public AgentSubInfo value;

  public AgentSubInfoHolder() {
  }

  public AgentSubInfoHolder(AgentSubInfo initial) {
    value = initial;
  }

  /**
   * Overwrites value with a new struct read from the stream.
   */
  public void _read(InputStream istream) {
    value = AgentSubInfoHelper.read(istream);
  }

  public void _write(OutputStream ostream) {
    AgentSubInfoHelper.write(ostream,value);
  }

  public TypeCode _type() {
    return AgentSubInfoHelper.type();
  }
}
