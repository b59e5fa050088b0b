/*
 * Turns generic CORBA object references into IMonitorManager references and moves them through the
 * ORB. narrow checks the remote type, then wraps the reference's delegate in an
 * _IMonitorManagerStub so calls share its connection. The bind overloads locate a server through
 * the com.inprise.vbroker ORB. read, write, insert and extract carry references through streams
 * and Any values. They share one lazily built TypeCode and the repository id from id().
 */
package PrideTia;

public final class IMonitorManagerHelper
{
  /**
   * Cached interface TypeCode, built on first call to type() and then reused by insert and
   * get_type.
   */
  private static org.omg.CORBA.TypeCode _type = null;
  private static boolean _initializing;
  public static IMonitorManager narrow(org.omg.CORBA.Object object)
  {
    return narrow(object, false);
  }

  /**
   * Passes true, so the remote _is_a round trip is skipped; a reference of the wrong type is only
   * detected when a later call fails.
   */
  public static IMonitorManager unchecked_narrow(org.omg.CORBA.Object object)
  {
    return narrow(object, true);
  }

  /**
   * Null in gives null out, and a local IMonitorManager (such as an existing stub) is returned
   * unchanged. Otherwise, unless isInherited is true, the target is asked whether it implements
   * id(). BAD_PARAM is thrown if it does not.
   */
  private static IMonitorManager narrow(org.omg.CORBA.Object object, boolean isInherited)
  {
    if (object == null)
    {
      return null;
    }

    if (object instanceof PrideTia.IMonitorManager)
    {
      return (IMonitorManager)object;
    }

    if (!isInherited && !object._is_a(IMonitorManagerHelper.id()))
    {
      throw new org.omg.CORBA.BAD_PARAM();
    }

    org.omg.CORBA.portable.ObjectImpl theObj = (org.omg.CORBA.portable.ObjectImpl)object;

    // A fresh stub takes over the original reference's delegate, so it talks to the same remote
    // object.
    IMonitorManager newRef = new _IMonitorManagerStub();
    ((org.omg.CORBA.portable.ObjectImpl)newRef)._set_delegate(theObj._get_delegate());
    return newRef;
  }

  public static IMonitorManager bind(org.omg.CORBA.ORB orb)
  {
    return bind(orb, null, null, null);
  }

  public static IMonitorManager bind(org.omg.CORBA.ORB orb, String name)
  {
    return bind(orb, name, null, null);
  }

  /**
   * Only the vbroker ORB has bind, so any other ORB gets BAD_PARAM. The lookup is made by
   * repository id, so the result is narrowed without a second type check.
   */
  public static IMonitorManager bind(org.omg.CORBA.ORB orb, String name, String serverName, com.inprise.vbroker.CORBA.BindOptions opt)
  {
    if (!(orb instanceof com.inprise.vbroker.CORBA.ORB))
    {
      throw new org.omg.CORBA.BAD_PARAM();
    }
    org.omg.CORBA.Object obj = (org.omg.CORBA.Object)
    ((com.inprise.vbroker.CORBA.ORB)orb).bind(
    IMonitorManagerHelper.id(), name, serverName, opt);
    return IMonitorManagerHelper.narrow(obj, true);
  }

  public static IMonitorManager bind(org.omg.CORBA.ORB orb, String name, byte[] addr)
  {
    return bind(orb, name, addr, null, null);
  }

  /**
   * Binds by name and address bytes instead of repository id. The result is still narrowed without
   * an _is_a check, so its type is only proven by later calls.
   */
  public static IMonitorManager bind(org.omg.CORBA.ORB orb, String name, byte[] addr, String serverName, com.inprise.vbroker.CORBA.BindOptions opt)
  {
    if (!(orb instanceof com.inprise.vbroker.CORBA.ORB))
    {
      throw new org.omg.CORBA.BAD_PARAM();
    }
    org.omg.CORBA.Object obj = (org.omg.CORBA.Object)
    ((com.inprise.vbroker.CORBA.ORB)orb).bind(name, addr, serverName, opt);
    return IMonitorManagerHelper.narrow(obj, true);
  }

  public java.lang.Object read_Object(org.omg.CORBA.portable.InputStream input)
  {
    return read(input);
  }

  /**
   * Generic marshalling entry point; any value that is not an IMonitorManager is refused with
   * BAD_PARAM before write is reached.
   */
  public void write_Object(org.omg.CORBA.portable.OutputStream output, java.lang.Object value)
  {
    if (!(value instanceof IMonitorManager))
    {
      throw new org.omg.CORBA.BAD_PARAM();
    }
    write(output, (IMonitorManager)value);
  }

  public String get_id()
  {
    return id();
  }

  public org.omg.CORBA.TypeCode get_type()
  {
    return type();
  }

  /**
   * ORB.init() with no arguments returns the process-wide singleton ORB; here it is used only to
   * build the TypeCode.
   */
  private static org.omg.CORBA.ORB _orb()
  {
    return org.omg.CORBA.ORB.init();
  }

  /**
   * The stub class tells the stream which local type to build for the incoming reference; the
   * unchecked narrow then only wraps it.
   */
  public static IMonitorManager read(org.omg.CORBA.portable.InputStream input)
  {
    return narrow(input.read_Object(PrideTia._IMonitorManagerStub.class), true);
  }

  /**
   * Needs a CORBA 2.3 output stream. A null value passes and is written as a nil reference, but a
   * non-null value must be an ObjectImpl.
   */
  public static void write(org.omg.CORBA.portable.OutputStream output, IMonitorManager value)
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

  public static void insert(org.omg.CORBA.Any any, IMonitorManager value)
  {
    any.insert_Object(value, type());
  }

  /**
   * Uses the checked narrow, so extracting can trigger a remote _is_a call and throw BAD_PARAM.
   */
  public static IMonitorManager extract(org.omg.CORBA.Any any)
  {
    return narrow(any.extract_Object());
  }

  /**
   * Double-checked lazy creation. The lock is TypeCode.class, the same lock IOadTriggerHelper
   * uses, so the two helpers serialise their first builds against each other.
   */
  public static org.omg.CORBA.TypeCode type()
  {
    if (_type == null)
    {
      synchronized(org.omg.CORBA.TypeCode.class)
      {
        if (_type == null)
        {
          _type = _orb().create_interface_tc(id(), "IMonitorManager");
        }
      }
    }
    return _type;
  }

  /**
   * Repository id shared by narrow, bind and type; it must match the id the server registers.
   */
  public static String id()
  {
    return "IDL:PrideTia/IMonitorManager:1.0";
  }
}
