/*
 * Client-side proxy for the IMonitorManager remote interface. Each operation either marshals its
 * arguments into a CORBA request and decodes the reply, or, when the target object lives in the
 * same process, calls the servant's operations interface directly. Every method runs the same
 * retry loop: it picks the remote or local path on each pass and starts over when the ORB asks for
 * a remarshal or hands out no local servant. A reply carrying a user exception becomes an
 * ICwServerException when its repository id matches, and a CORBA UNKNOWN otherwise. Argument order
 * on the wire must match the order in which the server side reads them.
 */
package PrideTia;

import com.inprise.vbroker.CORBA.portable.ObjectImpl;

import org.omg.CORBA.UNKNOWN;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA.portable.ServantObject;

/**
 * Request creation, invocation and local-servant lookup come from the ORB's ObjectImpl; the
 * methods below combine them into typed calls of the IMonitorManager interface.
 */
public class _IMonitorManagerStub
	extends ObjectImpl
	implements PrideTia.IMonitorManager
{
	/**
	 * Passed to _servant_preinvoke as the expected servant type, so the casts to
	 * IMonitorManagerOperations in the local branches depend on the servant handed back
	 * implementing it.
	 */
	public static final Class _opsClass = PrideTia.IMonitorManagerOperations.class;

	/**
	 * A single repository id in the standard IDL:name:version form; the ORB matches it to decide
	 * whether a reference supports this interface.
	 */
	private static String[] __ids = {
		"IDL:PrideTia/IMonitorManager:1.0"};

	public String[] _ids()
	{
		// Returns the shared static array itself, not a copy, so callers must not change its
		// contents or every stub would see the change.
		return __ids;
	}

	/**
	 * Sends the server and prefix strings followed by the requested name list, and returns the
	 * decoded sequence of monitor values.
	 */
	public MonitorValue[] IpollMonitors(java.lang.String server, java.lang.String prefix, RequiredMonitorNames[] requiredMonitors) throws ICwServerException
	{
		// Each pass decides again between the remote and local path; only a return or a thrown
		// exception leaves the loop.
		while (true)
		{
			// _is_local reports whether the servant is in this process; if it is, no marshalling
			// takes place.
			if (!this._is_local())
			{
				// Declared outside the try so the finally block can hand the reply stream back to
				// the ORB; it is still null if no reply was obtained.
				InputStream _is = null;
				try
				{
					// The true flag asks for a reply, which the return value needs; the operation
					// name must match the server's IDL operation exactly.
					OutputStream _os = _request("IpollMonitors",true);

					_os.write_string(server);
					_os.write_string(prefix);
					// The sequence helper writes the array after the two strings, in the order the
					// server expects to read them.
					RequiredMonitorNamesSeqHelper.write(_os, requiredMonitors);

					// _invoke sends the request and waits for the reply; a server user exception
					// arrives as ApplicationException and a request the ORB must resend as
					// RemarshalException.
					_is = _invoke(_os);

					return MonitorValueSeqHelper.read(_is);
				}
				catch (ApplicationException _aex)
				{
					_aex.getInputStream();
					// The repository id of the raised exception decides how it is mapped for the
					// caller.
					String id = _aex.getId();

					// ICwServerException is the only user exception this operation declares, so
					// only that id is unmarshalled into a typed exception.
					if (id.equals(ICwServerExceptionHelper.id()))
					{
						// Reads the exception body from the reply stream and throws it to the
						// caller as a checked ICwServerException.
						throw ICwServerExceptionHelper.read(_aex.getInputStream());
					}

					else
					{
						// this exception should not occur, anyway, raise corba system exception:
						throw new UNKNOWN("Unexpected User Exception: " + id);
					}
				}
				catch (RemarshalException _rex)
				{
					// The request is rebuilt from the original arguments on the next pass, so the
					// arguments must stay unchanged between attempts.
					continue; // Loop again
				}
				finally
				{
					// Runs on every exit from the try, including the continue, so each attempt
					// releases its reply before the next one starts.
					_releaseReply(_is);
				}
			}
			else // local case
			{
				// Asks the ORB for the colocated servant for this operation; the returned
				// ServantObject must later be passed to _servant_postinvoke.
				ServantObject _so = _servant_preinvoke("IpollMonitors",_IMonitorManagerStub._opsClass);
				if (_so == null)
				{
					// With no servant the loop returns to the _is_local check, which may then
					// choose the remote path.
					continue; // no servant available, check again
				}
				// The cast relies on the servant implementing the type named by _opsClass.
				IMonitorManagerOperations _localServant = (IMonitorManagerOperations)_so.servant;
				try
				{
					// The servant is called as a plain Java method with the caller's own objects;
					// any exception it throws reaches the caller after the finally block.
					return _localServant.IpollMonitors(server, prefix, requiredMonitors);
				}
				finally
				{
					// Pairs with _servant_preinvoke on every exit, whether normal or by exception.
					_servant_postinvoke(_so);
				}
			}
		}
	}

	/**
	 * Takes no arguments, so the request carries only the operation name, and the reply is decoded
	 * as one MonitorNamesTree.
	 */
	public MonitorNamesTree IgetAllMonitorNames()
	{
		while (true)
		{
			if (!this._is_local())
			{
				InputStream _is = null;
				try
				{
					OutputStream _os = _request("IgetAllMonitorNames",true);

					_is = _invoke(_os);

					return MonitorNamesTreeHelper.read(_is);
				}
				catch (ApplicationException _aex)
				{
					_aex.getInputStream();
					// No user exceptions are declared for this operation, so any
					// ApplicationException ends as a CORBA UNKNOWN carrying the id.
					String id = _aex.getId();

					// this exception should not occur, anyway, raise corba system exception:
					throw new UNKNOWN("Unexpected User Exception: " + id);
				}
				catch (RemarshalException _rex)
				{
					// Same remarshal retry as the other operations; with no arguments, rebuilding
					// the request needs no state.
					continue; // Loop again
				}
				finally
				{
					_releaseReply(_is);
				}
			}
			else // local case
			{
				ServantObject _so = _servant_preinvoke("IgetAllMonitorNames",_IMonitorManagerStub._opsClass);
				if (_so == null)
				{
					continue; // no servant available, check again
				}
				IMonitorManagerOperations _localServant = (IMonitorManagerOperations)_so.servant;
				try
				{
					return _localServant.IgetAllMonitorNames();
				}
				finally
				{
					_servant_postinvoke(_so);
				}
			}
		}
	}

	/**
	 * Example: IsetPersistenceSchedule(2, "a", "b", 15) writes the long 2, the strings "a" and
	 * "b", then the long 15, and returns the boolean read from the reply.
	 */
	public boolean IsetPersistenceSchedule(int persistenceObjectType, java.lang.String id1, java.lang.String id2, int schedMinutes) throws ICwServerException
	{
		while (true)
		{
			if (!this._is_local())
			{
				InputStream _is = null;
				try
				{
					OutputStream _os = _request("IsetPersistenceSchedule",true);

					// An IDL long is 32 bits, matching the Java int it carries.
					_os.write_long(persistenceObjectType);
					_os.write_string(id1);
					_os.write_string(id2);
					_os.write_long(schedMinutes);

					_is = _invoke(_os);

					// The reply holds only one boolean, returned as is.
					return _is.read_boolean();
				}
				catch (ApplicationException _aex)
				{
					_aex.getInputStream();
					String id = _aex.getId();

					if (id.equals(ICwServerExceptionHelper.id())) {
						throw ICwServerExceptionHelper.read(_aex.getInputStream());
					}

					else
					{
						// this exception should not occur, anyway, raise corba system exception:
						throw new UNKNOWN("Unexpected User Exception: " + id);
					}
				}
				catch (RemarshalException _rex)
				{
					continue; // Loop again
				}
				finally
				{
					_releaseReply(_is);
				}
			}
			else // local case
			{
				ServantObject _so = _servant_preinvoke("IsetPersistenceSchedule",_IMonitorManagerStub._opsClass);
				if (_so == null)
				{
					continue; // no servant available, check again
				}
				IMonitorManagerOperations _localServant = (IMonitorManagerOperations)_so.servant;
				try
				{
					return _localServant.IsetPersistenceSchedule(persistenceObjectType, id1, id2, schedMinutes);
				}
				finally
				{
					_servant_postinvoke(_so);
				}
			}
		}
	}

	/**
	 * Takes the same three leading arguments as IsetPersistenceSchedule, without schedMinutes, and
	 * returns the 32-bit int from the reply.
	 */
	public int IgetPersistenceSchedule(int persistenceObjectType, java.lang.String id1, java.lang.String id2) throws ICwServerException
	{
		while (true)
		{
			if (!this._is_local())
			{
				InputStream _is = null;
				try
				{
					OutputStream _os = _request("IgetPersistenceSchedule",true);

					_os.write_long(persistenceObjectType);
					_os.write_string(id1);
					_os.write_string(id2);

					_is = _invoke(_os);

					// read_long reads 32 bits, which fits the int return type without conversion.
					return _is.read_long();
				}
				catch (ApplicationException _aex)
				{
					_aex.getInputStream();
					String id = _aex.getId();

					if (id.equals(ICwServerExceptionHelper.id())) {
						throw ICwServerExceptionHelper.read(_aex.getInputStream());
					}

					else
					{
						// this exception should not occur, anyway, raise corba system exception:
						throw new UNKNOWN("Unexpected User Exception: " + id);
					}
				}
				catch (RemarshalException _rex)
				{
					continue; // Loop again
				}
				finally
				{
					_releaseReply(_is);
				}
			}
			else // local case
			{
				ServantObject _so = _servant_preinvoke("IgetPersistenceSchedule",_IMonitorManagerStub._opsClass);
				if (_so == null)
				{
					continue; // no servant available, check again
				}
				IMonitorManagerOperations _localServant = (IMonitorManagerOperations)_so.servant;
				try
				{
					return _localServant.IgetPersistenceSchedule(persistenceObjectType, id1, id2);
				}
				finally
				{
					_servant_postinvoke(_so);
				}
			}
		}
	}

	/**
	 * The arguments go out in the order persistenceObjectType, id1, id2, stateData.
	 */
	public boolean IsetStateMonitoring(int persistenceObjectType, java.lang.String id1, java.lang.String id2, java.lang.String stateData) throws ICwServerException
	{
		while (true)
		{
			if (!this._is_local())
			{
				InputStream _is = null;
				try
				{
					OutputStream _os = _request("IsetStateMonitoring",true);

					_os.write_long(persistenceObjectType);
					_os.write_string(id1);
					_os.write_string(id2);
					// stateData is written last as a plain string, after the three-part key shared
					// with the other per-object operations.
					_os.write_string(stateData);

					_is = _invoke(_os);

					// The boolean reply is the only value the server sends back here.
					return _is.read_boolean();
				}
				catch (ApplicationException _aex)
				{
					_aex.getInputStream();
					String id = _aex.getId();

					if (id.equals(ICwServerExceptionHelper.id())) {
						throw ICwServerExceptionHelper.read(_aex.getInputStream());
					}

					else
					{
						// this exception should not occur, anyway, raise corba system exception:
						throw new UNKNOWN("Unexpected User Exception: " + id);
					}
				}
				catch (RemarshalException _rex)
				{
					continue; // Loop again
				}
				finally
				{
					_releaseReply(_is);
				}
			}
			else // local case
			{
				ServantObject _so = _servant_preinvoke("IsetStateMonitoring",_IMonitorManagerStub._opsClass);
				if (_so == null)
				{
					continue; // no servant available, check again
				}
				IMonitorManagerOperations _localServant = (IMonitorManagerOperations)_so.servant;
				try
				{
					return _localServant.IsetStateMonitoring(persistenceObjectType, id1, id2, stateData);
				}
				finally
				{
					_servant_postinvoke(_so);
				}
			}
		}
	}

	/**
	 * The first argument is written as an IDL long, as in the other operations.
	 */
	public java.lang.String IgetStateMonitoring(int persistenceObjectType, java.lang.String id1, java.lang.String id2) throws ICwServerException
	{
		while (true)
		{
			if (!this._is_local())
			{
				InputStream _is = null;
				try
				{
					OutputStream _os = _request("IgetStateMonitoring",true);

					_os.write_long(persistenceObjectType);
					_os.write_string(id1);
					_os.write_string(id2);

					_is = _invoke(_os);

					// The reply is one string, returned to the caller unchanged.
					return _is.read_string();
				}
				catch (ApplicationException _aex)
				{
					_aex.getInputStream();
					String id = _aex.getId();

					if (id.equals(ICwServerExceptionHelper.id())) {
						throw ICwServerExceptionHelper.read(_aex.getInputStream());
					}

					else
					{
						// this exception should not occur, anyway, raise corba system exception:
						throw new UNKNOWN("Unexpected User Exception: " + id);
					}
				}
				catch (RemarshalException _rex)
				{
					continue; // Loop again
				}
				finally
				{
					_releaseReply(_is);
				}
			}
			else // local case
			{
				ServantObject _so = _servant_preinvoke("IgetStateMonitoring",_IMonitorManagerStub._opsClass);
				if (_so == null)
				{
					continue; // no servant available, check again
				}
				IMonitorManagerOperations _localServant = (IMonitorManagerOperations)_so.servant;
				try
				{
					return _localServant.IgetStateMonitoring(persistenceObjectType, id1, id2);
				}
				finally
				{
					_servant_postinvoke(_so);
				}
			}
		}
	}

	/**
	 * Uses the same three-part key as IgetPersistenceSchedule; only the operation name tells the
	 * server to reset rather than read.
	 */
	public boolean IresetStatistics(int persistenceObjectType, java.lang.String id1, java.lang.String id2) throws ICwServerException
	{
		while (true)
		{
			if (!this._is_local())
			{
				InputStream _is = null;
				try
				{
					OutputStream _os = _request("IresetStatistics",true);

					_os.write_long(persistenceObjectType);
					_os.write_string(id1);
					_os.write_string(id2);

					_is = _invoke(_os);

					// The result is the single boolean in the reply.
					return _is.read_boolean();
				}
				catch (ApplicationException _aex)
				{
					_aex.getInputStream();
					String id = _aex.getId();

					if (id.equals(ICwServerExceptionHelper.id())) {
						throw ICwServerExceptionHelper.read(_aex.getInputStream());
					}

					else
					{
						// this exception should not occur, anyway, raise corba system exception:
						throw new UNKNOWN("Unexpected User Exception: " + id);
					}
				}
				catch (RemarshalException _rex)
				{
					continue; // Loop again
				}
				finally
				{
					_releaseReply(_is);
				}
			}
			else // local case
			{
				ServantObject _so = _servant_preinvoke("IresetStatistics",_IMonitorManagerStub._opsClass);
				if (_so == null)
				{
					continue; // no servant available, check again
				}
				IMonitorManagerOperations _localServant = (IMonitorManagerOperations)_so.servant;
				try
				{
					return _localServant.IresetStatistics(persistenceObjectType, id1, id2);
				}
				finally
				{
					_servant_postinvoke(_so);
				}
			}
		}
	}

	/**
	 * Both DateDef bounds are written with DateDefHelper, date1 before date2, and the server reads
	 * them in that order.
	 */
	public boolean IdeleteStatisticsForDuration(DateDef date1, DateDef date2) throws ICwServerException
	{
		while (true)
		{
			if (!this._is_local())
			{
				InputStream _is = null;
				try
				{
					OutputStream _os = _request("IdeleteStatisticsForDuration",true);

					DateDefHelper.write(_os,date1);
					DateDefHelper.write(_os,date2);

					_is = _invoke(_os);

					return _is.read_boolean();
				}
				catch (ApplicationException _aex)
				{
					_aex.getInputStream();
					String id = _aex.getId();

					if (id.equals(ICwServerExceptionHelper.id()))
					{
						throw ICwServerExceptionHelper.read(_aex.getInputStream());
					}

					else
					{
						// this exception should not occur, anyway, raise corba system exception:
						throw new UNKNOWN("Unexpected User Exception: " + id);
					}
				}
				catch (RemarshalException _rex)
				{
					continue; // Loop again
				}
				finally
				{
					_releaseReply(_is);
				}
			}
			else // local case
			{
				ServantObject _so = _servant_preinvoke("IdeleteStatisticsForDuration",_IMonitorManagerStub._opsClass);
				if (_so == null)
				{
					continue; // no servant available, check again
				}
				IMonitorManagerOperations _localServant = (IMonitorManagerOperations)_so.servant;
				try
				{
					return _localServant.IdeleteStatisticsForDuration(date1, date2);
				}
				finally
				{
					_servant_postinvoke(_so);
				}
			}
		}
	}

	/**
	 * Same wire layout as IdeleteStatisticsForDuration; only the operation name decides which
	 * server operation runs.
	 */
	public boolean IdeleteStateChangeLogForDuration(DateDef date1, DateDef date2) throws ICwServerException
	{
		while (true)
		{
			if (!this._is_local())
			{
				InputStream _is = null;
				try
				{
					OutputStream _os = _request("IdeleteStateChangeLogForDuration",true);

					DateDefHelper.write(_os,date1);
					DateDefHelper.write(_os,date2);

					_is = _invoke(_os);

					// The reply is decoded as one boolean, as for the other delete operation.
					return _is.read_boolean();
				}
				catch (ApplicationException _aex)
				{
					_aex.getInputStream();
					String id = _aex.getId();

					if (id.equals(ICwServerExceptionHelper.id()))
					{
						throw ICwServerExceptionHelper.read(_aex.getInputStream());
					}

					else
					{
						// this exception should not occur, anyway, raise corba system exception:
						throw new UNKNOWN("Unexpected User Exception: " + id);
					}
				}
				catch (RemarshalException _rex)
				{
					continue; // Loop again
				}
				finally
				{
					_releaseReply(_is);
				}
			}
			else // local case
			{
				ServantObject _so = _servant_preinvoke("IdeleteStateChangeLogForDuration",_IMonitorManagerStub._opsClass);
				if (_so == null)
				{
					continue; // no servant available, check again
				}
				IMonitorManagerOperations _localServant = (IMonitorManagerOperations)_so.servant;
				try
				{
					return _localServant.IdeleteStateChangeLogForDuration(date1, date2);
				}
				finally
				{
					_servant_postinvoke(_so);
				}
			}
		}
	}

	/**
	 * Sends the most arguments of any operation here: the three-part key, the monitor name
	 * sequence and two DateDef bounds, in that order.
	 */
	public PersistentMonitors[] IpollPersistentStatistics(int persistenceObjectType, java.lang.String id1, java.lang.String id2, RequiredMonitorNames[] requiredMonitors, DateDef date1, DateDef date2) throws ICwServerException
	{
		while (true)
		{
			if (!this._is_local())
			{
				InputStream _is = null;
				try
				{
					OutputStream _os = _request("IpollPersistentStatistics",true);

					_os.write_long(persistenceObjectType);
					_os.write_string(id1);
					_os.write_string(id2);
					RequiredMonitorNamesSeqHelper.write(_os, requiredMonitors);
					DateDefHelper.write(_os,date1);
					DateDefHelper.write(_os,date2);

					_is = _invoke(_os);

					// The reply is decoded as a sequence of PersistentMonitors through its
					// sequence helper.
					return PersistentMonitorsSeqHelper.read(_is);
				}
				catch (ApplicationException _aex)
				{
					_aex.getInputStream();
					String id = _aex.getId();

					if (id.equals(ICwServerExceptionHelper.id())) {
						throw ICwServerExceptionHelper.read(_aex.getInputStream());
					}

					else
					{
						// this exception should not occur, anyway, raise corba system exception:
						throw new UNKNOWN("Unexpected User Exception: " + id);
					}
				}
				catch (RemarshalException _rex)
				{
					continue; // Loop again
				}
				finally
				{
					_releaseReply(_is);
				}
			}
			else // local case
			{
				ServantObject _so = _servant_preinvoke("IpollPersistentStatistics",_IMonitorManagerStub._opsClass);
				if (_so == null)
				{
					continue; // no servant available, check again
				}
				IMonitorManagerOperations _localServant = (IMonitorManagerOperations)_so.servant;
				try
				{
					return _localServant.IpollPersistentStatistics(persistenceObjectType, id1, id2, requiredMonitors, date1, date2);
				}
				finally
				{
					_servant_postinvoke(_so);
				}
			}
		}
	}

	/**
	 * Sends the two ids as strings and two DateDef bounds. The reply is decoded with
	 * stateChangeSeqHelper, whose lowercase name must be kept as it is.
	 */
	public StateChangeValues[] IgetStateChangeLog(int persistenceObjectType, java.lang.String id1, java.lang.String id2, DateDef date1, DateDef date2) throws ICwServerException
	{
		while (true)
		{
			if (!this._is_local())
			{
				InputStream _is = null;
				try
				{
					OutputStream _os = _request("IgetStateChangeLog",true);

					// The key and date bounds are written in the same order as in
					// IpollPersistentStatistics, but without a monitor name list between them.
					_os.write_long(persistenceObjectType);
					_os.write_string(id1);
					_os.write_string(id2);
					DateDefHelper.write(_os,date1);
					DateDefHelper.write(_os,date2);

					_is = _invoke(_os);

					return stateChangeSeqHelper.read(_is);
				}
				catch (ApplicationException _aex)
				{
					_aex.getInputStream();
					String id = _aex.getId();

					if (id.equals(ICwServerExceptionHelper.id())) {
						throw ICwServerExceptionHelper.read(_aex.getInputStream());
					}

					else
					{
						// this exception should not occur, anyway, raise corba system exception:
						throw new UNKNOWN("Unexpected User Exception: " + id);
					}
				}
				catch (RemarshalException _rex)
				{
					// On remarshal the request is rebuilt from scratch, including both date
					// bounds.
					continue; // Loop again
				}
				finally
				{
					_releaseReply(_is);
				}
			}
			else // local case
			{
				ServantObject _so = _servant_preinvoke("IgetStateChangeLog",_IMonitorManagerStub._opsClass);
				if (_so == null)
				{
					continue; // no servant available, check again
				}
				IMonitorManagerOperations _localServant = (IMonitorManagerOperations)_so.servant;
				try
				{
					return _localServant.IgetStateChangeLog(persistenceObjectType, id1, id2, date1, date2);
				}
				finally
				{
					_servant_postinvoke(_so);
				}
			}
		}
	}

	/**
	 * Takes one string and returns one string; the stub writes the XML text unchanged and does not
	 * parse it.
	 */
	public java.lang.String IsysMonProcessXMLRequest(java.lang.String requestXML) throws ICwServerException
	{
		while (true)
		{
			if (!this._is_local())
			{
				InputStream _is = null;
				try
				{
					OutputStream _os = _request("IsysMonProcessXMLRequest",true);

					_os.write_string(requestXML);

					_is = _invoke(_os);

					// The reply string is handed back exactly as read from the stream.
					return _is.read_string();
				}
				catch (ApplicationException _aex)
				{
					_aex.getInputStream();
					String id = _aex.getId();

					if (id.equals(ICwServerExceptionHelper.id())) {
						throw ICwServerExceptionHelper.read(_aex.getInputStream());
					}

					else
					{
						// this exception should not occur, anyway, raise corba system exception:
						throw new UNKNOWN("Unexpected User Exception: " + id);
					}
				}
				catch (RemarshalException _rex)
				{
					continue; // Loop again
				}
				finally
				{
					_releaseReply(_is);
				}
			}
			else // local case
			{
				ServantObject _so = _servant_preinvoke("IsysMonProcessXMLRequest",_IMonitorManagerStub._opsClass);
				if (_so == null)
				{
					continue; // no servant available, check again
				}
				IMonitorManagerOperations _localServant = (IMonitorManagerOperations)_so.servant;
				try
				{
					// The local path passes the same string straight to the servant.
					return _localServant.IsysMonProcessXMLRequest(requestXML);
				}
				finally
				{
					_servant_postinvoke(_so);
				}
			}
		}
	}
}
