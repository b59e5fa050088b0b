/*
 * Converts generic CORBA references into typed IPerfMonitorEngine references and moves them
 * through portable streams and Any values. All typed results pass through the private narrow. It
 * returns an existing implementation unchanged or builds a _IPerfMonitorEngineStub that shares the
 * incoming object's delegate. Binding goes through the com.inprise.vbroker ORB and narrows
 * unchecked. type() builds the interface TypeCode once from the repository id and caches it.
 */
package TalvoDex;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.ObjectImpl;

public final class IPerfMonitorEngineHelper {
	private static TypeCode _type;
	private static boolean _initializing;

	public static IPerfMonitorEngine narrow(
		org.omg.CORBA.Object obj) {
		return narrow(obj, false);
	}

	public static IPerfMonitorEngine unchecked_narrow(
		org.omg.CORBA.Object obj) {
		return narrow(obj, true);
	}

	/**
	 * Returns null for null and passes through existing implementations. A checked call asks the
	 * remote object _is_a(id()) and throws BAD_PARAM on false, and the cast below requires obj to
	 * extend ObjectImpl.
	 */
	private static IPerfMonitorEngine narrow(org.omg.CORBA.Object obj, boolean unchecked) {
		if (obj == null)
			return null;
		else if (obj instanceof IPerfMonitorEngine)
			return (IPerfMonitorEngine) obj;

		if (!unchecked && !obj._is_a(id()))
			throw new BAD_PARAM();

		// Reuses the delegate, so the new stub talks to the same remote object without a fresh
		// lookup.
		org.omg.CORBA.portable.Delegate delegate = ((ObjectImpl)obj)._get_delegate();
		ObjectImpl that       = new _IPerfMonitorEngineStub();
		that._set_delegate(delegate);

		return (IPerfMonitorEngine)that;
	}

	public static IPerfMonitorEngine bind(ORB orb) {
		return bind(orb, null, null, null);
	}

	public static IPerfMonitorEngine bind(ORB orb, String s) {
		return bind(orb, s, null, null);
	}

	public static IPerfMonitorEngine bind(ORB orb, String s, String marker, com.inprise.vbroker.CORBA.BindOptions options) {
		// Only the com.inprise.vbroker ORB provides bind, so other ORBs get BAD_PARAM.
		if ( ! (orb instanceof com.inprise.vbroker.CORBA.ORB) )
			throw new BAD_PARAM();

		// Looks up by repository id and the string s, and the unchecked narrow skips the _is_a
		// round trip.
		return narrow(((com.inprise.vbroker.CORBA.ORB) orb).bind(id(), s, marker, options), true);
	}

	public static IPerfMonitorEngine bind(ORB orb, String host, byte[] object_key) {
		return bind(orb, host, object_key, null, null);
	}

	public static IPerfMonitorEngine bind(ORB orb,
	    String host, byte[] object_key,
	    String marker,
	    com.inprise.vbroker.CORBA.BindOptions bind_options) {
		if ( ! (orb instanceof com.inprise.vbroker.CORBA.ORB) )
			throw new BAD_PARAM();

		// Looks up by host and object key rather than by repository id.
		return narrow(((com.inprise.vbroker.CORBA.ORB) orb).bind(host, object_key, marker, bind_options), true);
	}

	public java.lang.Object read_Object(org.omg.CORBA.portable.InputStream is) {
		return read(is);
	}

	public void write_Object(org.omg.CORBA.portable.OutputStream os, java.lang.Object val) {
		// Values that do not implement the interface are rejected with BAD_PARAM.
		if (! (val instanceof IPerfMonitorEngine) )
			throw new BAD_PARAM();
		write(os, (IPerfMonitorEngine)val);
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

	public static IPerfMonitorEngine read(org.omg.CORBA.portable.InputStream _in) {
		// Loads and caches the stub class by name on first use, then reads the reference and
		// narrows it unchecked.
		return narrow(_in.read_Object(stubClass == null ? (stubClass = classForName("TalvoDex._IPerfMonitorEngineStub")) : stubClass), true);
	}

	public static void write(org.omg.CORBA.portable.OutputStream _out, IPerfMonitorEngine obj) {

		// Needs a CORBA 2.3 output stream and a value that is null or an ObjectImpl, otherwise
		// BAD_PARAM.
		if ( !(_out instanceof org.omg.CORBA_2_3.portable.OutputStream) )
			throw new BAD_PARAM();

		if ( obj != null && !(obj instanceof org.omg.CORBA.portable.ObjectImpl))
			throw new BAD_PARAM();

		_out.write_Object((org.omg.CORBA.Object)obj);

	}

	public static void insert(Any any, IPerfMonitorEngine val) {
		any.insert_Object(val, type());
	}

	public static IPerfMonitorEngine extract(Any any) {
		// Checked narrow, so an incompatible reference raises BAD_PARAM.
		return narrow(any.extract_Object());
	}

	public static TypeCode type() {
		// Double-checked creation locked on the TypeCode Class object, using the singleton ORB
		// from ORB.init().
		if (_type == null) {
			synchronized ((typeCodeClass == null ? typeCodeClass = classForName("org.omg.CORBA.TypeCode") : typeCodeClass)) {
				if (_type == null) {
					_type = _orb().create_interface_tc(id(), "IPerfMonitorEngine");
				}
			}
		}
		return _type;
	}

	public static String id() {
		return "IDL:TalvoDex/IPerfMonitorEngine:1.0";
	}

	/**
	 * A missing class becomes an unchecked NoClassDefFoundError.
	 */
	static Class classForName(String s) {
		try {
			return Class.forName(s);
		} catch (ClassNotFoundException classnotfoundexception) {
			throw new NoClassDefFoundError(classnotfoundexception.getMessage());
		}
	}

	/**
	 * Filled lazily by read and type and reused afterwards.
	 */
	static Class stubClass;
	static Class typeCodeClass;

}
