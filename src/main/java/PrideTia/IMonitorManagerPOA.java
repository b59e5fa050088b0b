/*
 * Server-side skeleton for IMonitorManager. The ORB hands _invoke an operation name and a request
 * stream. _methods turns the name into a case number, and the static _invoke reads the arguments
 * in wire order and calls the matching operation. It then writes either a normal reply or an
 * ICwServerException reply. Subclasses supply the operations, directly or through
 * IMonitorManagerPOATie.
 */
package PrideTia;

public abstract class IMonitorManagerPOA extends org.omg.PortableServer.Servant
 implements PrideTia.IMonitorManagerOperations, org.omg.CORBA.portable.InvokeHandler
{

  /**
   * Gets the object reference for this servant from the POA machinery and narrows it with the type
   * check.
   */
  public IMonitorManager _this()
  {
    return IMonitorManagerHelper.narrow(super._this_object());
  }

  public IMonitorManager _this(org.omg.CORBA.ORB orb)
  {
    return IMonitorManagerHelper.narrow(super._this_object(orb));
  }

  /**
   * Returns the shared static array whatever poa and objId are given, so a caller that changes it
   * changes it for every servant.
   */
  public String[] _all_interfaces(org.omg.PortableServer.POA poa, byte[] objId)
  {
    return __ids;
  }

  private static String[] __ids = {
  "IDL:PrideTia/IMonitorManager:1.0"};

  /**
   * Maps each operation name to {group, index}. Only group 0 exists, and the index picks the case
   * in the static _invoke. A new operation needs an entry here and a case there with the same
   * number.
   */
  private static java.util.Dictionary _methods = new java.util.Hashtable();
  static
  {
      _methods.put("IpollMonitors", new int[] { 0, 0 });
      _methods.put("IgetAllMonitorNames", new int[] { 0, 1 });
      _methods.put("IsetPersistenceSchedule", new int[] { 0, 2 });
      _methods.put("IgetPersistenceSchedule", new int[] { 0, 3 });
      _methods.put("IsetStateMonitoring", new int[] { 0, 4 });
      _methods.put("IgetStateMonitoring", new int[] { 0, 5 });
      _methods.put("IresetStatistics", new int[] { 0, 6 });
      _methods.put("IdeleteStatisticsForDuration", new int[] { 0, 7 });
      _methods.put("IdeleteStateChangeLogForDuration", new int[] { 0, 8 });
      _methods.put("IpollPersistentStatistics", new int[] { 0, 9 });
      _methods.put("IgetStateChangeLog", new int[] { 0, 10 });
      _methods.put("IsysMonProcessXMLRequest", new int[] { 0, 11 });
  }

  /**
   * Example: "IgetPersistenceSchedule" maps to {0, 3}; group 0 sends it to case 3 below. An
   * unknown name gets BAD_OPERATION.
   */
  public org.omg.CORBA.portable.OutputStream _invoke(String method, org.omg.CORBA.portable.InputStream _input, org.omg.CORBA.portable.ResponseHandler handler)
  {
    int[] types = (int[])_methods.get(method);
    if (types == null)
      throw new org.omg.CORBA.BAD_OPERATION();

    switch (types[0])
    {
      case 0:
        return _invoke(this, types[1], _input, handler);
      default:
        throw new org.omg.CORBA.BAD_OPERATION();
    }
  }

  /**
   * Static and keyed by the operations interface, so it can dispatch for any
   * IMonitorManagerOperations target. Each case must read arguments in exactly the order the
   * client stub wrote them, or later reads consume the wrong bytes. Only ICwServerException
   * becomes a user-exception reply; other exceptions reach the ORB.
   */
  public static org.omg.CORBA.portable.OutputStream _invoke(IMonitorManagerOperations _target, int _method, org.omg.CORBA.portable.InputStream _input, org.omg.CORBA.portable.ResponseHandler handler)
  {
    org.omg.CORBA.portable.InputStream _in = _input;
    org.omg.CORBA.portable.OutputStream _out = null;

    switch (_method)
    {
      case 0: // PrideTia/IMonitorManager/IpollMonitors
      {
        try
        {
          // Order on the wire: server name, prefix, then the required-names sequence.
          String srvname = _in.read_string();
          String monitor_prefix = _in.read_string();
          RequiredMonitorNames monitor_props[]  = RequiredMonitorNamesSeqHelper.read(_in);
          MonitorValue retVal[] = _target.IpollMonitors(srvname, monitor_prefix, monitor_props);

          // The reply is created only after the call returns, so a thrown ICwServerException
          // starts an exception reply instead of a half-written normal one.
          _out = handler.createReply();
          MonitorValueSeqHelper.write(_out, retVal);
        }
        catch (ICwServerException ex)
        {
          // The exception reply is marshalled with the exception's helper so the client stub can
          // rebuild the same exception type.
          _out = handler.createExceptionReply();
          ICwServerExceptionHelper.write(_out, ex);
        }
        break;
      }

      case 1: // PrideTia/IMonitorManager/IgetAllMonitorNames
      {
        // No try block because this operation declares no user exception.
        MonitorNamesTree retVal = _target.IgetAllMonitorNames();
        _out = handler.createReply();
        MonitorNamesTreeHelper.write(_out, retVal);
        break;
      }

      case 2: // PrideTia/IMonitorManager/IsetPersistenceSchedule
      {
        try
        {
          // IDL long is 32 bits and maps to Java int, hence read_long for int parameters.
          int persistenceObjectType = _in.read_long();
          String id1 = _in.read_string();
          String id2 = _in.read_string();
          int schedMinutes = _in.read_long();
          boolean retVal = _target.IsetPersistenceSchedule(persistenceObjectType, id1, id2, schedMinutes);

          _out = handler.createReply();
          _out.write_boolean(retVal);
        }
        catch (ICwServerException ex)
        {
          _out = handler.createExceptionReply();
          ICwServerExceptionHelper.write(_out, ex);
        }
        break;
      }

      case 3: // PrideTia/IMonitorManager/IgetPersistenceSchedule
      {
        try
        {
          int persistenceObjectType = _in.read_long();
          String id1 = _in.read_string();
          String id2 = _in.read_string();
          // The schedule comes back as an int and is written with write_long to match.
          int retVal = _target.IgetPersistenceSchedule(persistenceObjectType, id1, id2);

          _out = handler.createReply();
          _out.write_long(retVal);
        }
        catch (ICwServerException ex)
        {
          _out = handler.createExceptionReply();
          ICwServerExceptionHelper.write(_out, ex);
        }
        break;
      }

      case 4: // PrideTia/IMonitorManager/IsetStateMonitoring
      {
        try
        {
          int persistenceObjectType = _in.read_long();
          String id1 = _in.read_string();
          String id2 = _in.read_string();
          // stateData follows the type and the two ids as the fourth argument.
          String stateData = _in.read_string();
          boolean retVal = _target.IsetStateMonitoring(persistenceObjectType, id1, id2, stateData);

          _out = handler.createReply();
          _out.write_boolean(retVal);
        }
        catch (ICwServerException ex)
        {
          _out = handler.createExceptionReply();
          ICwServerExceptionHelper.write(_out, ex);
        }
        break;
      }

      case 5: // PrideTia/IMonitorManager/IgetStateMonitoring
      {
        try
        {
          int persistenceObjectType = _in.read_long();
          String id1 = _in.read_string();
          String id2 = _in.read_string();
          String retVal = _target.IgetStateMonitoring(persistenceObjectType, id1, id2);

          _out = handler.createReply();
          _out.write_string(retVal);
        }
        catch (ICwServerException ex)
        {
          _out = handler.createExceptionReply();
          ICwServerExceptionHelper.write(_out, ex);
        }
        break;
      }

      case 6: // PrideTia/IMonitorManager/IresetStatistics
      {
        try
        {
          int persistenceObjectType = _in.read_long();
          String id1 = _in.read_string();
          String id2 = _in.read_string();
          boolean retVal = _target.IresetStatistics(persistenceObjectType, id1, id2);

          _out = handler.createReply();
          _out.write_boolean(retVal);
        }
        catch (ICwServerException ex)
        {
          _out = handler.createExceptionReply();
          ICwServerExceptionHelper.write(_out, ex);
        }
        break;
      }

      case 7: // PrideTia/IMonitorManager/IdeleteStatisticsForDuration
      {
        try
        {
          // The two dates are read back to back: from first, then to.
          DateDef fromDate = DateDefHelper.read(_in);
          DateDef toDate = DateDefHelper.read(_in);
          boolean retVal = _target.IdeleteStatisticsForDuration(fromDate, toDate);

          _out = handler.createReply();
          _out.write_boolean(retVal);
        }
        catch (ICwServerException ex)
        {
          _out = handler.createExceptionReply();
          ICwServerExceptionHelper.write(_out, ex);
        }
        break;
      }

      case 8: // PrideTia/IMonitorManager/IdeleteStateChangeLogForDuration
      {
        try
        {
          DateDef fromDate = DateDefHelper.read(_in);
          DateDef toDate = DateDefHelper.read(_in);
          boolean retVal = _target.IdeleteStateChangeLogForDuration(fromDate, toDate);

          _out = handler.createReply();
          _out.write_boolean(retVal);
        }
        catch (ICwServerException ex)
        {
          _out = handler.createExceptionReply();
          ICwServerExceptionHelper.write(_out, ex);
        }
        break;
      }

      case 9: // PrideTia/IMonitorManager/IpollPersistentStatistics
      {
        try
        {
          int persistenceObjectType = _in.read_long();
          String id1 = _in.read_string();
          String id2 = _in.read_string();
          // Full order for this call: type, id1, id2, names sequence, from date, to date.
          RequiredMonitorNames props[]  = RequiredMonitorNamesSeqHelper.read(_in);
          DateDef fromDate = DateDefHelper.read(_in);
          DateDef toDate = DateDefHelper.read(_in);
          PersistentMonitors[] retVal = _target.IpollPersistentStatistics(persistenceObjectType, id1, id2, props, fromDate, toDate);

          _out = handler.createReply();
          PersistentMonitorsSeqHelper.write(_out, retVal);
        }
        catch (ICwServerException ex)
        {
          _out = handler.createExceptionReply();
          ICwServerExceptionHelper.write(_out, ex);
        }
        break;
      }

      case 10: // PrideTia/IMonitorManager/IgetStateChangeLog
      {
        try
        {
          int persistenceObjectType = _in.read_long();
          String id1 = _in.read_string();
          String id2 = _in.read_string();
          DateDef fromDate = DateDefHelper.read(_in);
          DateDef toDate = DateDefHelper.read(_in);
          StateChangeValues[] retVal = _target.IgetStateChangeLog(persistenceObjectType, id1, id2, fromDate, toDate);

          _out = handler.createReply();
          // The state-change sequence is written by stateChangeSeqHelper, whose name does not
          // follow the element type's name.
          stateChangeSeqHelper.write(_out, retVal);
        }
        catch (ICwServerException ex)
        {
          _out = handler.createExceptionReply();
          ICwServerExceptionHelper.write(_out, ex);
        }
        break;
      }

      case 11: // PrideTia/IMonitorManager/IsysMonProcessXMLRequest
      {
        try
        {
          // The request text is handed over as one string; parsing is left to the target.
          String reqData = _in.read_string();
          String retVal = _target.IsysMonProcessXMLRequest(reqData);

          _out = handler.createReply();
          _out.write_string(retVal);
        }
        catch (ICwServerException ex)
        {
          _out = handler.createExceptionReply();
          ICwServerExceptionHelper.write(_out, ex);
        }
        break;
      }

      // The map holds only 0 to 11, so this is hit only when the static _invoke is called directly
      // with another index.
      default:
        throw new org.omg.CORBA.BAD_OPERATION();
    }

    return _out;
  }

} // class IMonitorManagerPOA
