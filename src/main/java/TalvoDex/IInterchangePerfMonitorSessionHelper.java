/*
 * Converts generic CORBA references into typed IInterchangePerfMonitorSession references and moves
 * them through portable streams and Any values. Every typed result passes through the private
 * narrow. It either returns an object that already implements the interface or wraps the incoming
 * object's delegate in a new _IInterchangePerfMonitorSessionStub. The bind overloads need a
 * com.inprise.vbroker ORB and narrow its result unchecked, while type() builds the interface
 * TypeCode once and caches it statically. The repository id from id() drives the _is_a check, the
 * TypeCode and binding by name.
 */
package TalvoDex;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.ObjectImpl;

public final class IInterchangePerfMonitorSessionHelper {
	private static TypeCode _type;
	private static boolean _initializing;

	public static IInterchangePerfMonitorSession narrow(
		org.omg.CORBA.Object obj) {
		return narrow(obj, false);
	}

	public static IInterchangePerfMonitorSession unchecked_narrow(
		org.omg.CORBA.Object obj) {
		return narrow(obj, true);
	}

	/**
	 * Null passes through as null, and an object already implementing the interface is returned
	 * unchanged. Otherwise a checked narrow makes a remote _is_a call against id() and throws
	 * BAD_PARAM on false. The later cast requires obj to extend ObjectImpl.
	 */
	private static IInterchangePerfMonitorSession narrow(org.omg.CORBA.Object obj, boolean unchecked) {
		if (obj == null)
			return null;
		else if (obj instanceof IInterchangePerfMonitorSession)
			return (IInterchangePerfMonitorSession) obj;

		if (!unchecked && !obj._is_a(id()))
			throw new BAD_PARAM();

		// The new stub shares the incoming delegate, so both references reach the same remote
		// object without another lookup.
		org.omg.CORBA.portable.Delegate delegate = ((ObjectImpl)obj)._get_delegate();
		ObjectImpl that       = new _IInterchangePerfMonitorSessionStub();
		that._set_delegate(delegate);

		return (IInterchangePerfMonitorSession)that;
	}

	public static IInterchangePerfMonitorSession bind(ORB orb) {
		return bind(orb, null, null, null);
	}

	public static IInterchangePerfMonitorSession bind(ORB orb, String s) {
		return bind(orb, s, null, null);
	}

	public static IInterchangePerfMonitorSession bind(ORB orb, String s, String marker, com.inprise.vbroker.CORBA.BindOptions options) {
		// bind exists only on the com.inprise.vbroker ORB class, so any other ORB gets BAD_PARAM.
		if ( ! (orb instanceof com.inprise.vbroker.CORBA.ORB) )
			throw new BAD_PARAM();

		// Binds by repository id and the string s, then narrows unchecked, so no _is_a round trip
		// is made.
		return narrow(((com.inprise.vbroker.CORBA.ORB) orb).bind(id(), s, marker, options), true);
	}

	public static IInterchangePerfMonitorSession bind(ORB orb, String host, byte[] object_key) {
		return bind(orb, host, object_key, null, null);
	}

	public static IInterchangePerfMonitorSession bind(ORB orb,
	    String host, byte[] object_key,
	    String marker,
	    com.inprise.vbroker.CORBA.BindOptions bind_options) {
		if ( ! (orb instanceof com.inprise.vbroker.CORBA.ORB) )
			throw new BAD_PARAM();

		// Binds by host and object key instead of repository id, again narrowing unchecked.
		return narrow(((com.inprise.vbroker.CORBA.ORB) orb).bind(host, object_key, marker, bind_options), true);
	}

	public java.lang.Object read_Object(org.omg.CORBA.portable.InputStream is) {
		return read(is);
	}

	public void write_Object(org.omg.CORBA.portable.OutputStream os, java.lang.Object val) {
		// Rejects any value that does not implement the interface before handing off to the static
		// write.
		if (! (val instanceof IInterchangePerfMonitorSession) )
			throw new BAD_PARAM();
		write(os, (IInterchangePerfMonitorSession)val);
	}

	public String get_id() {
		return id();
	}

	public TypeCode get_type() {
		return type();
	}

	private static ORB _orb() {
		return ORB.init();
	}

	public static IInterchangePerfMonitorSession read(org.omg.CORBA.portable.InputStream _in) {
		// Reads with the stub class, loaded by name on first use and cached in stubClass, then
		// narrows unchecked.
		return narrow(_in.read_Object(stubClass == null ? (stubClass = classForName("TalvoDex._IInterchangePerfMonitorSessionStub")) : stubClass), true);
	}

	public static void write(org.omg.CORBA.portable.OutputStream _out, IInterchangePerfMonitorSession obj) {

		// Requires a CORBA 2.3 output stream and a value that is null or an ObjectImpl; anything
		// else throws BAD_PARAM.
		if ( !(_out instanceof org.omg.CORBA_2_3.portable.OutputStream) )
			throw new BAD_PARAM();

		if ( obj != null && !(obj instanceof org.omg.CORBA.portable.ObjectImpl))
			throw new BAD_PARAM();

		_out.write_Object((org.omg.CORBA.Object)obj);

	}

	public static void insert(Any any, IInterchangePerfMonitorSession val) {
		any.insert_Object(val, type());
	}

	public static IInterchangePerfMonitorSession extract(Any any) {
		// Uses the checked narrow, so a reference of another type raises BAD_PARAM.
		return narrow(any.extract_Object());
	}

	public static TypeCode type() {
		// Double-checked lazy creation, locked on the TypeCode Class object; the TypeCode comes
		// from the singleton returned by ORB.init().
		if (_type == null) {
			synchronized ((typeCodeClass == null ? typeCodeClass = classForName("org.omg.CORBA.TypeCode") : typeCodeClass)) {
				if (_type == null) {
					_type = _orb().create_interface_tc(id(), "IInterchangePerfMonitorSession");
				}
			}
		}
		return _type;
	}

	public static String id() {
		return "IDL:TalvoDex/IInterchangePerfMonitorSession:1.0";
	}

	/**
	 * Converts a missing class into NoClassDefFoundError, an unchecked error, so callers need no
	 * try block.
	 */
	static Class classForName(String s) {
		try {
			return Class.forName(s);
		} catch (ClassNotFoundException classnotfoundexception) {
			throw new NoClassDefFoundError(classnotfoundexception.getMessage());
		}
	}

	/**
	 * Class objects cached on first use by read and type respectively.
	 */
	static Class stubClass;
	static Class typeCodeClass;

}
