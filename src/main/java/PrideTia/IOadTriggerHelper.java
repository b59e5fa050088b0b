/*
 * Turns generic CORBA object references into IOadTrigger references and moves them through the
 * ORB. narrow checks the remote type with _is_a, then puts the reference's delegate in a new
 * _IOadTriggerStub. bind locates servers through the com.inprise.vbroker ORB, and read, write,
 * insert and extract handle streams and Any values. All share a lazily built TypeCode and the
 * repository id from id().
 */
package PrideTia;

public final class IOadTriggerHelper
{
  /**
   * Interface TypeCode, null until type() first runs.
   */
  private static org.omg.CORBA.TypeCode _type = null;
  private static boolean _initializing;
  public static IOadTrigger narrow(org.omg.CORBA.Object object)
  {
    return narrow(object, false);
  }

  /**
   * Skips the _is_a round trip, so a wrong-typed target only fails on a later call.
   */
  public static IOadTrigger unchecked_narrow(org.omg.CORBA.Object object)
  {
    return narrow(object, true);
  }

  /**
   * Null stays null and a local IOadTrigger is returned as is. Otherwise, unless isInherited is
   * true, BAD_PARAM is thrown when the target denies implementing id().
   */
  private static IOadTrigger narrow(org.omg.CORBA.Object object, boolean isInherited)
  {
    if (object == null)
    {
      return null;
    }

    if (object instanceof PrideTia.IOadTrigger)
    {
      return (IOadTrigger)object;
    }

    if (!isInherited && !object._is_a(IOadTriggerHelper.id()))
    {
      throw new org.omg.CORBA.BAD_PARAM();
    }

    org.omg.CORBA.portable.ObjectImpl theObj = (org.omg.CORBA.portable.ObjectImpl)object;

    // The new stub reuses the original delegate, keeping the same connection and target.
    IOadTrigger newRef = new _IOadTriggerStub();
    ((org.omg.CORBA.portable.ObjectImpl)newRef)._set_delegate(theObj._get_delegate());
    return newRef;
  }

  public static IOadTrigger bind(org.omg.CORBA.ORB orb)
  {
    return bind(orb, null, null, null);
  }

  public static IOadTrigger bind(org.omg.CORBA.ORB orb, String name)
  {
    return bind(orb, name, null, null);
  }

  /**
   * BAD_PARAM for any ORB other than the vbroker one. The bind is made by repository id, so the
   * narrow does not repeat the type check.
   */
  public static IOadTrigger bind(org.omg.CORBA.ORB orb, String name, String serverName, com.inprise.vbroker.CORBA.BindOptions opt)
  {
    if (!(orb instanceof com.inprise.vbroker.CORBA.ORB))
    {
      throw new org.omg.CORBA.BAD_PARAM();
    }
    org.omg.CORBA.Object obj = (org.omg.CORBA.Object)
    ((com.inprise.vbroker.CORBA.ORB)orb).bind(
    IOadTriggerHelper.id(), name, serverName, opt);
    return IOadTriggerHelper.narrow(obj, true);
  }

  public static IOadTrigger bind(org.omg.CORBA.ORB orb, String name, byte[] addr)
  {
    return bind(orb, name, addr, null, null);
  }

  /**
   * This bind passes no repository id, yet its result is still narrowed unchecked.
   */
  public static IOadTrigger bind(org.omg.CORBA.ORB orb, String name, byte[] addr, String serverName, com.inprise.vbroker.CORBA.BindOptions opt)
  {
    if (!(orb instanceof com.inprise.vbroker.CORBA.ORB))
    {
      throw new org.omg.CORBA.BAD_PARAM();
    }
    org.omg.CORBA.Object obj = (org.omg.CORBA.Object)
    ((com.inprise.vbroker.CORBA.ORB)orb).bind(name, addr, serverName, opt);
    return IOadTriggerHelper.narrow(obj, true);
  }

  public java.lang.Object read_Object(org.omg.CORBA.portable.InputStream input)
  {
    return read(input);
  }

  /**
   * Refuses anything that is not an IOadTrigger before delegating to write.
   */
  public void write_Object(org.omg.CORBA.portable.OutputStream output, java.lang.Object value)
  {
    if (!(value instanceof IOadTrigger))
    {
      throw new org.omg.CORBA.BAD_PARAM();
    }
    write(output, (IOadTrigger)value);
  }

  public String get_id()
  {
    return id();
  }

  public org.omg.CORBA.TypeCode get_type()
  {
    return type();
  }

  private static org.omg.CORBA.ORB _orb()
  {
    return org.omg.CORBA.ORB.init();
  }

  /**
   * The stream builds an _IOadTriggerStub for the incoming reference; narrow then only wraps it.
   */
  public static IOadTrigger read(org.omg.CORBA.portable.InputStream input)
  {
    return narrow(input.read_Object(PrideTia._IOadTriggerStub.class), true);
  }

  /**
   * Needs a CORBA 2.3 output stream. Null is written as a nil reference, while a non-null value
   * must be an ObjectImpl.
   */
  public static void write(org.omg.CORBA.portable.OutputStream output, IOadTrigger value)
  {
    if (!(output instanceof org.omg.CORBA_2_3.portable.OutputStream))
    {
      throw new org.omg.CORBA.BAD_PARAM();
    }
    if (value != null && !(value instanceof org.omg.CORBA.portable.ObjectImpl))
    {
      throw new org.omg.CORBA.BAD_PARAM();
    }
    output.write_Object(value);
  }

  public static void insert(org.omg.CORBA.Any any, IOadTrigger value)
  {
    any.insert_Object(value, type());
  }

  public static IOadTrigger extract(org.omg.CORBA.Any any)
  {
    // The checked narrow may contact the remote object and throw BAD_PARAM.
    return narrow(any.extract_Object());
  }

  /**
   * Built once under the TypeCode.class lock, which IMonitorManagerHelper also takes.
   */
  public static org.omg.CORBA.TypeCode type()
  {
    if (_type == null)
    {
      synchronized(org.omg.CORBA.TypeCode.class)
      {
        if (_type == null)
        {
          _type = _orb().create_interface_tc(id(), "IOadTrigger");
        }
      }
    }
    return _type;
  }

  /**
   * Must match the id the servant registers, or the checked narrow rejects valid references.
   */
  public static String id()
  {
    return "IDL:PrideTia/IOadTrigger:1.0";
  }
}
