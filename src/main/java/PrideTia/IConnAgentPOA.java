/*
 * Server-side skeleton for the IDL interface PrideTia/IConnAgent. The ORB hands each incoming
 * request to the instance _invoke with its operation name. The static _methods table turns that
 * name into an index from 0 to 32. The static _invoke then unmarshals the arguments from the
 * request stream in declared order, calls the matching IConnAgentOperations method, and marshals
 * results into a reply obtained from the ResponseHandler. The table and both switch statements
 * must agree on the index of every operation name. Otherwise a request runs the wrong operation or
 * is rejected.
 */
package PrideTia;

public abstract class IConnAgentPOA extends org.omg.PortableServer.Servant
	implements org.omg.CORBA.portable.InvokeHandler, PrideTia.IConnAgentOperations
{

    //
    // Return a reference to this servant
    //
    public PrideTia.IConnAgent _this()
    {
        // Gets the object reference for this servant from the inherited _this_object and narrows
        // the generic reference to the typed IConnAgent interface through the helper.
        return PrideTia.IConnAgentHelper.narrow(super._this_object());
    }

    public PrideTia.IConnAgent _this(org.omg.CORBA.ORB orb)
    {
        // Passes the given ORB to _this_object, tying this servant to that ORB before its
        // reference is obtained and narrowed.
        return PrideTia.IConnAgentHelper.narrow(super._this_object(orb));
    }
	 	 /**
	 	  * Reports the repository ids this servant supports, regardless of the POA or object id
	 	  * passed in; the returned array is the shared static one.
	 	  */
	 	 public java.lang.String[] _all_interfaces(org.omg.PortableServer.POA poa, byte[] objectId)
	 	 {
	 	 	return __ids;
	 	 }

	/**
	 * A single repository id; the trailing comma is permitted by Java array initialisers.
	 */
	private static java.lang.String[] __ids = {
"IDL:PrideTia/IConnAgent:1.0",
	};

  /**
   * Maps each operation name exactly as sent on the wire to its case index. Lookups are
   * case-sensitive, so "IPoll" matches but "Ipoll" would not. The entries are only added in the
   * static block below.
   */
  private static java.util.Dictionary _methods = new java.util.Hashtable();
  static
  {
          // Each number here must equal the case label used for that name in both switches. For
          // example, "IpostBusObj" maps to 12, which selects the case that reads a byte array,
          // name, flag, user name and password.
          _methods.put("testAlive", new java.lang.Integer(0));
          _methods.put("IinitDone", new java.lang.Integer(1));
          _methods.put("Isuspend", new java.lang.Integer(2));
          _methods.put("Iresume", new java.lang.Integer(3));
          _methods.put("Ideactivate", new java.lang.Integer(4));
          _methods.put("Iactivate", new java.lang.Integer(5));
          _methods.put("IshutdownImmediate", new java.lang.Integer(6));
          _methods.put("Iterminate", new java.lang.Integer(7));
          _methods.put("IpostNewSubBOSpec", new java.lang.Integer(8));
          _methods.put("IpostNewSub", new java.lang.Integer(9));
          _methods.put("IpostUpdateSub", new java.lang.Integer(10));
          _methods.put("IcancelSub", new java.lang.Integer(11));
          _methods.put("IpostBusObj", new java.lang.Integer(12));
          _methods.put("IgetStatus", new java.lang.Integer(13));
          _methods.put("IgetApplicationSession", new java.lang.Integer(14));
          _methods.put("IupdateConfigProp", new java.lang.Integer(15));
          _methods.put("IupdateConfigProperty", new java.lang.Integer(16));
          _methods.put("IgetConfigProp", new java.lang.Integer(17));
          _methods.put("IdeleteConfigProp", new java.lang.Integer(18));
          _methods.put("ImaintainAgentConnection", new java.lang.Integer(19));
          _methods.put("IgetAllSubscriptions", new java.lang.Integer(20));
          _methods.put("IPoll", new java.lang.Integer(21));
          _methods.put("IgetSlaveController", new java.lang.Integer(22));
          _methods.put("IsendPollKey", new java.lang.Integer(23));
          _methods.put("IgetSerializedAgentMonitors", new java.lang.Integer(24));
          _methods.put("IgetSerializedAgentPerfMonitors", new java.lang.Integer(25));
          _methods.put("IupdateResources", new java.lang.Integer(26));
          _methods.put("ItIgetProcessTestDriver", new java.lang.Integer(27));
          _methods.put("IgetAgentSlaveName", new java.lang.Integer(28));
          _methods.put("IgetResourceClassName", new java.lang.Integer(29));
          _methods.put("IgetCurrentRestartRetryNumber", new java.lang.Integer(30));
          _methods.put("IcheckIfAnySubscriptionsWereObtained", new java.lang.Integer(31));
          _methods.put("IcheckIfRequestProcessedDuringMetadataSync", new java.lang.Integer(32));
  }
 
  /**
   * Entry point the ORB calls for each request on this servant. An unknown operation name raises
   * the BAD_OPERATION system exception. Every known index is forwarded unchanged to the static
   * _invoke with this servant as the target, so this switch only filters names.
   */
  public org.omg.CORBA.portable.OutputStream _invoke(String opName,
                                                     org.omg.CORBA.portable.InputStream in,
                                                     org.omg.CORBA.portable.ResponseHandler rh)
  {
    org.omg.CORBA.portable.OutputStream out = null;
    // A name absent from the table, such as a misspelled operation, yields null here.
    java.lang.Integer __method = (java.lang.Integer)_methods.get(opName);
    if (__method == null)
      throw new org.omg.CORBA.BAD_OPERATION();
      
    // Every case 0 to 32 has a label below, so with the shown table the default branch is not
    // reached.
    switch (__method.intValue())
    {
       case 0: // PrideTia/IConnAgent/testAlive
       {
         out = _invoke(this, __method.intValue(), in, rh);
         break;
       }

       case 1: // PrideTia/IConnAgent/IinitDone
       {
         out = _invoke(this, __method.intValue(), in, rh);
         break;
       }

       case 2: // PrideTia/IConnAgent/Isuspend
       {
         out = _invoke(this, __method.intValue(), in, rh);
         break;
       }

       case 3: // PrideTia/IConnAgent/Iresume
       {
         out = _invoke(this, __method.intValue(), in, rh);
         break;
       }

       case 4: // PrideTia/IConnAgent/Ideactivate
       {
         out = _invoke(this, __method.intValue(), in, rh);
         break;
       }

       case 5: // PrideTia/IConnAgent/Iactivate
       {
         out = _invoke(this, __method.intValue(), in, rh);
         break;
       }

       case 6: // PrideTia/IConnAgent/IshutdownImmediate
       {
         out = _invoke(this, __method.intValue(), in, rh);
         break;
       }

       case 7: // PrideTia/IConnAgent/Iterminate
       {
         out = _invoke(this, __method.intValue(), in, rh);
         break;
       }

       case 8: // PrideTia/IConnAgent/IpostNewSubBOSpec
       {
         out = _invoke(this, __method.intValue(), in, rh);
         break;
       }

       case 9: // PrideTia/IConnAgent/IpostNewSub
       {
         out = _invoke(this, __method.intValue(), in, rh);
         break;
       }

       case 10: // PrideTia/IConnAgent/IpostUpdateSub
       {
         out = _invoke(this, __method.intValue(), in, rh);
         break;
       }

       case 11: // PrideTia/IConnAgent/IcancelSub
       {
         out = _invoke(this, __method.intValue(), in, rh);
         break;
       }

       case 12: // PrideTia/IConnAgent/IpostBusObj
       {
         out = _invoke(this, __method.intValue(), in, rh);
         break;
       }

       case 13: // PrideTia/IConnAgent/IgetStatus
       {
         out = _invoke(this, __method.intValue(), in, rh);
         break;
       }

       case 14: // PrideTia/IConnAgent/IgetApplicationSession
       {
         out = _invoke(this, __method.intValue(), in, rh);
         break;
       }

       case 15: // PrideTia/IConnAgent/IupdateConfigProp
       {
         out = _invoke(this, __method.intValue(), in, rh);
         break;
       }

       case 16: // PrideTia/IConnAgent/IupdateConfigProperty
       {
         out = _invoke(this, __method.intValue(), in, rh);
         break;
       }

       case 17: // PrideTia/IConnAgent/IgetConfigProp
       {
         out = _invoke(this, __method.intValue(), in, rh);
         break;
       }

       case 18: // PrideTia/IConnAgent/IdeleteConfigProp
       {
         out = _invoke(this, __method.intValue(), in, rh);
         break;
       }

       case 19: // PrideTia/IConnAgent/ImaintainAgentConnection
       {
         out = _invoke(this, __method.intValue(), in, rh);
         break;
       }

       case 20: // PrideTia/IConnAgent/IgetAllSubscriptions
       {
         out = _invoke(this, __method.intValue(), in, rh);
         break;
       }

       case 21: // PrideTia/IConnAgent/IPoll
       {
         out = _invoke(this, __method.intValue(), in, rh);
         break;
       }

       case 22: // PrideTia/IConnAgent/IgetSlaveController
       {
         out = _invoke(this, __method.intValue(), in, rh);
         break;
       }

       case 23: // PrideTia/IConnAgent/IsendPollKey
       {
         out = _invoke(this, __method.intValue(), in, rh);
         break;
       }

       case 24: // PrideTia/IConnAgent/IgetSerializedAgentMonitors
       {
         out = _invoke(this, __method.intValue(), in, rh);
         break;
       }

       case 25: // PrideTia/IConnAgent/IgetSerializedAgentPerfMonitors
       {
         out = _invoke(this, __method.intValue(), in, rh);
         break;
       }

       case 26: // PrideTia/IConnAgent/IupdateResources
       {
         out = _invoke(this, __method.intValue(), in, rh);
         break;
       }

       case 27: // PrideTia/IConnAgent/ItIgetProcessTestDriver
       {
         out = _invoke(this, __method.intValue(), in, rh);
         break;
       }

       case 28: // PrideTia/IConnAgent/IgetAgentSlaveName
       {
         out = _invoke(this, __method.intValue(), in, rh);
         break;
       }

       case 29: // PrideTia/IConnAgent/IgetResourceClassName
       {
         out = _invoke(this, __method.intValue(), in, rh);
         break;
       }

       case 30: // PrideTia/IConnAgent/IgetCurrentRestartRetryNumber
       {
         out = _invoke(this, __method.intValue(), in, rh);
         break;
       }

       case 31: // PrideTia/IConnAgent/IcheckIfAnySubscriptionsWereObtained
       {
         out = _invoke(this, __method.intValue(), in, rh);
         break;
       }

       case 32: // PrideTia/IConnAgent/IcheckIfRequestProcessedDuringMetadataSync
       {
         out = _invoke(this, __method.intValue(), in, rh);
         break;
       }

          default:
              throw new org.omg.CORBA.BAD_OPERATION();
       }
     // The reply stream built by the static _invoke, returned for the ORB to send.
     return out;
   } // _invoke

 	/**
 	 * Reads in-parameters from in, in IDL order, and invokes the operation on obj. It then creates
 	 * a normal reply with createReply and writes the return value first, followed by inout and out
 	 * values in parameter order. This order must match what the client stub writes and reads, or
 	 * values are misread. Operations declaring ICwServerException catch it and send it as a
 	 * user-exception reply; any other exception leaves this method unchanged.
 	 */
 	public static org.omg.CORBA.portable.OutputStream _invoke(PrideTia.IConnAgentOperations obj,
 	                                                    int __methodId,
 	                                                    org.omg.CORBA.portable.InputStream in,
 	                                                    org.omg.CORBA.portable.ResponseHandler rh)
 	{
   org.omg.CORBA.portable.OutputStream out = null;


  // An index outside 0 to 32 reaches the default branch and throws BAD_OPERATION.
  switch (__methodId)
  {
  case 0: // PrideTia/IConnAgent/testAlive
  {
    obj.testAlive();
        out = rh.createReply();
        break;
  }

  case 1: // PrideTia/IConnAgent/IinitDone
  {
    // read_long reads a 32-bit IDL long into a Java int.
    int processId = in.read_long();
    obj.IinitDone(processId);
        out = rh.createReply();
        break;
  }

  case 2: // PrideTia/IConnAgent/Isuspend
  {
    obj.Isuspend();
        out = rh.createReply();
        break;
  }

  case 3: // PrideTia/IConnAgent/Iresume
  {
    obj.Iresume();
        out = rh.createReply();
        break;
  }

  case 4: // PrideTia/IConnAgent/Ideactivate
  {
    obj.Ideactivate();
        out = rh.createReply();
        break;
  }

  case 5: // PrideTia/IConnAgent/Iactivate
  {
    obj.Iactivate();
        out = rh.createReply();
        break;
  }

  case 6: // PrideTia/IConnAgent/IshutdownImmediate
  {
    obj.IshutdownImmediate();
        out = rh.createReply();
        break;
  }

  case 7: // PrideTia/IConnAgent/Iterminate
  {
		// If Iterminate throws ICwServerException, createReply is never reached. Instead an
		// exception reply is created and the exception is marshalled into it, so the client sees
		// the user exception rather than a normal return.
		try
		{
    obj.Iterminate();
        out = rh.createReply();
      }
		catch(PrideTia.ICwServerException _ex)
		{
      out = rh.createExceptionReply();
			PrideTia.ICwServerExceptionHelper.write(out, _ex);
		}
        break;
  }

  case 8: // PrideTia/IConnAgent/IpostNewSubBOSpec
  {
    java.lang.String busObjectSpec = in.read_string();
    obj.IpostNewSubBOSpec(busObjectSpec);
        out = rh.createReply();
        break;
  }

  case 9: // PrideTia/IConnAgent/IpostNewSub
  {
    // The two strings come first, name then key, followed by the integer mask.
    java.lang.String busObjectName = in.read_string();
    java.lang.String busObjectKey = in.read_string();
    int subscriptionMask = in.read_long();
    obj.IpostNewSub(busObjectName, busObjectKey, subscriptionMask);
        out = rh.createReply();
        break;
  }

  case 10: // PrideTia/IConnAgent/IpostUpdateSub
  {
    java.lang.String busObjectName = in.read_string();
    java.lang.String busObjectKey = in.read_string();
    int subscriptionMask = in.read_long();
    // The handle follows the mask; the four values must be read in exactly this order.
    int handle = in.read_long();
    obj.IpostUpdateSub(busObjectName, busObjectKey, subscriptionMask, handle);
        out = rh.createReply();
        break;
  }

  case 11: // PrideTia/IConnAgent/IcancelSub
  {
    java.lang.String busObjectName = in.read_string();
    java.lang.String busObjectKey = in.read_string();
    java.lang.String cancelReason = in.read_string();
    obj.IcancelSub(busObjectName, busObjectKey, cancelReason);
        out = rh.createReply();
        break;
  }

  case 12: // PrideTia/IConnAgent/IpostBusObj
  {
    // businessObject and password are inout values. Each holder is filled from the request and
    // passed to the operation, which may replace its value. After the int result, the final values
    // go back in the reply in parameter order: the bytes, then the password. For example, a call
    // returning 5 replies with 5, the possibly changed bytes, then the possibly changed password.
    byteArrayHolder businessObject = new byteArrayHolder();
    businessObject.value = PrideTia.byteArrayHelper.read(in);
    java.lang.String busObjName = in.read_string();
    boolean isLocal = in.read_boolean();
    java.lang.String username = in.read_string();
    org.omg.CORBA.StringHolder password = new org.omg.CORBA.StringHolder();
    // The password travels as an IDL wstring, whereas the user name is a narrow string.
    password.value = in.read_wstring();
    int $result = (int)0;
    $result = obj.IpostBusObj(businessObject, busObjName, isLocal, username, password);
        out = rh.createReply();
        out.write_long($result);
        PrideTia.byteArrayHelper.write(out, businessObject.value);
        out.write_wstring(password.value);
        break;
  }

  case 13: // PrideTia/IConnAgent/IgetStatus
  {
    // Both holders are out-only: nothing is read from in. An IntHolder value the operation leaves
    // unset is still written as its default 0.
    org.omg.CORBA.IntHolder busStatus = new org.omg.CORBA.IntHolder();
    org.omg.CORBA.IntHolder statusMsgCode = new org.omg.CORBA.IntHolder();
    obj.IgetStatus(busStatus, statusMsgCode);
        out = rh.createReply();
        out.write_long(busStatus.value);
        out.write_long(statusMsgCode.value);
        break;
  }

  case 14: // PrideTia/IConnAgent/IgetApplicationSession
  {
    PrideTia.IConnAgentApplicationSession $result = null;
    $result = obj.IgetApplicationSession();
        out = rh.createReply();
        // The returned session is marshalled as an object reference through its helper.
        PrideTia.IConnAgentApplicationSessionHelper.write(out, $result);
        break;
  }

  case 15: // PrideTia/IConnAgent/IupdateConfigProp
  {
    java.lang.String propName = in.read_string();
    java.lang.String propValue = in.read_string();
    obj.IupdateConfigProp(propName, propValue);
        out = rh.createReply();
        break;
  }

  case 16: // PrideTia/IConnAgent/IupdateConfigProperty
  {
    java.lang.String propName = in.read_string();
    // Same arguments as IupdateConfigProp, except the value is read as a wide string.
    java.lang.String propValue = in.read_wstring();
    obj.IupdateConfigProperty(propName, propValue);
        out = rh.createReply();
        break;
  }

  case 17: // PrideTia/IConnAgent/IgetConfigProp
  {
    java.lang.String propName = in.read_string();
    java.lang.String $result = null;
    $result = obj.IgetConfigProp(propName);
        out = rh.createReply();
        // The property value goes back as a wide string.
        out.write_wstring($result);
        break;
  }

  case 18: // PrideTia/IConnAgent/IdeleteConfigProp
  {
    java.lang.String propName = in.read_string();
    obj.IdeleteConfigProp(propName);
        out = rh.createReply();
        break;
  }

  case 19: // PrideTia/IConnAgent/ImaintainAgentConnection
  {
		try
		{
    obj.ImaintainAgentConnection();
        out = rh.createReply();
      }
		catch(PrideTia.ICwServerException _ex)
		{
      out = rh.createExceptionReply();
			PrideTia.ICwServerExceptionHelper.write(out, _ex);
		}
        break;
  }

  case 20: // PrideTia/IConnAgent/IgetAllSubscriptions
  {
    AgentSubInfo $result[] = null;
    $result = obj.IgetAllSubscriptions();
        out = rh.createReply();
        // The whole array is written through its array helper, which takes the element count and
        // layout from the array itself.
        AgentSubInfoArrayHelper.write(out, $result);
        break;
  }

  case 21: // PrideTia/IConnAgent/IPoll
  {
    int $result = (int)0;
    $result = obj.IPoll();
        out = rh.createReply();
        out.write_long($result);
        break;
  }

  case 22: // PrideTia/IConnAgent/IgetSlaveController
  {
		// Only ICwServerException is caught, so any other exception from reading slaveName or from
		// the call leaves this method.
		try
		{
    java.lang.String slaveName = in.read_string();
    PrideTia.IControllerWrapper $result = null;
    $result = obj.IgetSlaveController(slaveName);
        out = rh.createReply();
        IControllerWrapperHelper.write(out, $result);
      }
		catch(PrideTia.ICwServerException _ex)
		{
      out = rh.createExceptionReply();
			PrideTia.ICwServerExceptionHelper.write(out, _ex);
		}
        break;
  }

  case 23: // PrideTia/IConnAgent/IsendPollKey
  {
    // The key arrives as a single IDL char.
    char key = in.read_char();
    obj.IsendPollKey(key);
        out = rh.createReply();
        break;
  }

  case 24: // PrideTia/IConnAgent/IgetSerializedAgentMonitors
  {
		try
		{
    byte $result[] = null;
    $result = obj.IgetSerializedAgentMonitors();
        out = rh.createReply();
        // Uses IByteArrayHelper, a different helper from the byteArrayHelper used by IpostBusObj;
        // the caller must decode with the matching type.
        PrideTia.IByteArrayHelper.write(out, $result);
      }
		catch(PrideTia.ICwServerException _ex)
		{
      out = rh.createExceptionReply();
			PrideTia.ICwServerExceptionHelper.write(out, _ex);
		}
        break;
  }

  case 25: // PrideTia/IConnAgent/IgetSerializedAgentPerfMonitors
  {
		try
		{
    perfMonitorInfo $result[] = null;
    $result = obj.IgetSerializedAgentPerfMonitors();
        out = rh.createReply();
        // The perfMonitorInfo array is written with AgentSubMonitorInfoArrayHelper, so the
        // caller's stub must read it with that helper's layout.
        PrideTia.AgentSubMonitorInfoArrayHelper.write(out, $result);
      }
		catch(PrideTia.ICwServerException _ex)
		{
      out = rh.createExceptionReply();
			PrideTia.ICwServerExceptionHelper.write(out, _ex);
		}
        break;
  }

  case 26: // PrideTia/IConnAgent/IupdateResources
  {
		try
		{
    // The byte array is read inside the try, but only ICwServerException turns into an exception
    // reply.
    byte[] resources = PrideTia.IByteArrayHelper.read(in);
    obj.IupdateResources(resources);
        out = rh.createReply();
      }
		catch(PrideTia.ICwServerException _ex)
		{
      out = rh.createExceptionReply();
			PrideTia.ICwServerExceptionHelper.write(out, _ex);
		}
        break;
  }

  case 27: // PrideTia/IConnAgent/ItIgetProcessTestDriver
  {
    IdlTestStubs.ItIProcessTestDriver $result = null;
    $result = obj.ItIgetProcessTestDriver();
        out = rh.createReply();
        // The returned test-driver reference is marshalled through its helper in the IdlTestStubs
        // package.
        IdlTestStubs.ItIProcessTestDriverHelper.write(out, $result);
        break;
  }

  case 28: // PrideTia/IConnAgent/IgetAgentSlaveName
  {
		try
		{
    java.lang.String $result = null;
    $result = obj.IgetAgentSlaveName();
        out = rh.createReply();
        // The result is written as a narrow string, unlike IgetConfigProp's wide string.
        out.write_string($result);
      }
		catch(PrideTia.ICwServerException _ex)
		{
      out = rh.createExceptionReply();
			PrideTia.ICwServerExceptionHelper.write(out, _ex);
		}
        break;
  }

  case 29: // PrideTia/IConnAgent/IgetResourceClassName
  {
		try
		{
    java.lang.String resourceName = in.read_string();
    java.lang.String $result = null;
    $result = obj.IgetResourceClassName(resourceName);
        out = rh.createReply();
        out.write_string($result);
      }
		catch(PrideTia.ICwServerException _ex)
		{
      out = rh.createExceptionReply();
			PrideTia.ICwServerExceptionHelper.write(out, _ex);
		}
        break;
  }

  case 30: // PrideTia/IConnAgent/IgetCurrentRestartRetryNumber
  {
		try
		{
    java.lang.String slaveName = in.read_string();
    int $result = (int)0;
    $result = obj.IgetCurrentRestartRetryNumber(slaveName);
        out = rh.createReply();
        // The retry count is written as a 32-bit IDL long.
        out.write_long($result);
      }
		catch(PrideTia.ICwServerException _ex)
		{
      out = rh.createExceptionReply();
			PrideTia.ICwServerExceptionHelper.write(out, _ex);
		}
        break;
  }

  case 31: // PrideTia/IConnAgent/IcheckIfAnySubscriptionsWereObtained
  {
    boolean $result = false;
    $result = obj.IcheckIfAnySubscriptionsWereObtained();
        out = rh.createReply();
        // The result is written as a single IDL boolean.
        out.write_boolean($result);
        break;
  }

  case 32: // PrideTia/IConnAgent/IcheckIfRequestProcessedDuringMetadataSync
  {
		try
		{
    boolean $result = false;
    $result = obj.IcheckIfRequestProcessedDuringMetadataSync();
        out = rh.createReply();
        out.write_boolean($result);
      }
		catch(PrideTia.ICwServerException _ex)
		{
      out = rh.createExceptionReply();
			PrideTia.ICwServerExceptionHelper.write(out, _ex);
		}
        break;
  }

  default:
     throw new org.omg.CORBA.BAD_OPERATION();
    }
   // Every case either assigns out or throws, so the returned stream is always a reply for the ORB
   // to send.
   return out;
 	}

} // class IConnAgentPOA
