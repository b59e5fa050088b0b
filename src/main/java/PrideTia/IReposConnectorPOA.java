/*
 * Server-side base for IReposConnector servants. An incoming operation name is looked up in a
 * static table to get a group and a case index. The index picks a switch case that unmarshals the
 * arguments, calls the subclass's implementation, and marshals either the result or a declared
 * user exception into the reply. The static _invoke accepts any IReposConnectorOperations target,
 * so the same dispatch can drive an object that is not itself a servant. _this turns the servant
 * into a typed reference through the helper's checked narrow.
 */
package PrideTia;

public abstract class IReposConnectorPOA extends org.omg.PortableServer.Servant
 implements PrideTia.IReposConnectorOperations, org.omg.CORBA.portable.InvokeHandler
{

  /**
   * Both forms use the checked narrow, so a reference that fails the remote _is_a test raises
   * BAD_PARAM.
   */
  public PrideTia.IReposConnector _this()
  {
    return PrideTia.IReposConnectorHelper.narrow(super._this_object());
  }

  public PrideTia.IReposConnector _this(org.omg.CORBA.ORB orb)
  {
    return PrideTia.IReposConnectorHelper.narrow(super._this_object(orb));
  }

  /**
   * Returns the single repository id whatever the POA and object id. It hands out the shared
   * static array itself, so callers must not modify it.
   */
  public String[] _all_interfaces(org.omg.PortableServer.POA poa, byte[] objectId) {
    return __ids;
  }
  private static String[] __ids = {
    "IDL:PrideTia/IReposConnector:1.0"};
  /**
   * Maps each operation name as it arrives on the wire to {group, case index}. Attribute reads and
   * writes arrive as _get_ or _set_ plus the attribute name, so an attribute with a setter needs
   * two entries. Indices must match the case labels in the static _invoke. The table is filled
   * once in the static initializer and only read afterwards, and Hashtable access is synchronized.
   */
  private static java.util.Dictionary _methods = new java.util.Hashtable();
  static {
    _methods.put("_get_Iname", new int[] {0, 0});
    _methods.put("_get_Iversion", new int[] {0, 1});
    _methods.put("_set_Iversion", new int[] {0, 2});
    _methods.put("_get_IConfiguredStatus", new int[] {0, 3});
    _methods.put("_set_IConfiguredStatus", new int[] {0, 4});
    _methods.put("_get_IlistenQueue", new int[] {0, 5});
    _methods.put("_set_IlistenQueue", new int[] {0, 6});
    _methods.put("_get_IsendQueue", new int[] {0, 7});
    _methods.put("_set_IsendQueue", new int[] {0, 8});
    _methods.put("_get_ImaxTranLevelSupported", new int[] {0, 9});
    // Example: a _set_ImaxTranLevelSupported request yields {0, 10}. Case 10 then reads a 32-bit
    // CORBA long and passes it on as a Java int.
    _methods.put("_set_ImaxTranLevelSupported", new int[] {0, 10});
    _methods.put("IinitFromXML", new int[] {0, 11});
    _methods.put("ItoXML", new int[] {0, 12});
    _methods.put("IcompareVersionTo", new int[] {0, 13});
    _methods.put("Isave", new int[] {0, 14});
    _methods.put("IsaveInsert", new int[] {0, 15});
    _methods.put("IaddSupportedSpec", new int[] {0, 16});
    _methods.put("IdeleteSupportedSpec", new int[] {0, 17});
    _methods.put("IisMapped", new int[] {0, 18});
    _methods.put("IgetAllSupportedBusObjSpecs", new int[] {0, 19});
    _methods.put("IaddDeltaSupport", new int[] {0, 20});
    _methods.put("IisDeltaSupported", new int[] {0, 21});
    _methods.put("IgetAllBusObjDeltaSupports", new int[] {0, 22});
    _methods.put("IcreateEmptyProperty", new int[] {0, 23});
    _methods.put("IgetAppEndConfigInfo", new int[] {0, 24});
    _methods.put("IgetProperty", new int[] {0, 25});
    _methods.put("IaddProperty", new int[] {0, 26});
    _methods.put("IdeleteProperty", new int[] {0, 27});
    _methods.put("IcreateEmptyMap", new int[] {0, 28});
    _methods.put("IaddMapping", new int[] {0, 29});
    _methods.put("IdeleteMapping", new int[] {0, 30});
    _methods.put("IgetAllProperties", new int[] {0, 31});
    _methods.put("IgetAllMappings", new int[] {0, 32});
    _methods.put("IgetAllResources", new int[] {0, 33});
    _methods.put("IupdateResources", new int[] {0, 34});
    _methods.put("IgetResource", new int[] {0, 35});
    _methods.put("IgetEmptyResource", new int[] {0, 36});
  }

  /**
   * The ORB calls this once per request with the operation name. It returns the reply stream built
   * by the selected case, or throws BAD_OPERATION for a name not in the table.
   */
  public org.omg.CORBA.portable.OutputStream _invoke (String $method, 
                                                      org.omg.CORBA.portable.InputStream in, 
                                                      org.omg.CORBA.portable.ResponseHandler $rh)
  {
    org.omg.CORBA.portable.OutputStream out = null;
    // Names are matched exactly, since Hashtable lookup uses String.equals, so case and prefix
    // must agree with the table.
    int[] _dispatcher = (int[]) _methods.get ( $method );
    if (_dispatcher == null)
        throw new org.omg.CORBA.BAD_OPERATION ();
    // Every table entry has group 0, so this is the only group. Any other value would be rejected
    // as an unknown operation.
    switch (_dispatcher[0])
    {
      case 0:
        out = _invoke (this, _dispatcher[1], in, $rh);
        break;
      default:
        throw new org.omg.CORBA.BAD_OPERATION ();
    }
    return out;
  }

  /**
   * Each case reads its arguments from in in the exact order the operation declares them. The
   * stream is sequential, so a wrong order would misread every later value. The normal reply is
   * created only after the target returns. Exceptions that a case does not catch propagate out of
   * _invoke.
   */
  public static org.omg.CORBA.portable.OutputStream _invoke (PrideTia.IReposConnectorOperations target, 
                                                             int $method, 
                                                             org.omg.CORBA.portable.InputStream in, 
                                                             org.omg.CORBA.portable.ResponseHandler $rh)
  {
    org.omg.CORBA.portable.OutputStream out = null;
    switch ($method)
    {
      // Getter cases read nothing from in; they call the target, open a normal reply and write the
      // value.
      case 0:  // get_Iname
      {
        String result = target.Iname ();
        out = $rh.createReply();
        out.write_string (result);
        break;
      }
      case 1:  // get_Iversion
      {
        String result = target.Iversion ();
        out = $rh.createReply();
        out.write_string (result);
        break;
      }
      // Setter cases read the new value, pass it to the target, and send an empty reply.
      case 2:  // set_Iversion
      {
        String newVal = in.read_string ();
        target.Iversion (newVal);
        out = $rh.createReply();
        break;
      }
      case 3:  // get_IConfiguredStatus
      {
        String result = target.IConfiguredStatus ();
        out = $rh.createReply();
        out.write_string (result);
        break;
      }
      case 4:  // set_IConfiguredStatus
      {
        String newVal = in.read_string ();
        target.IConfiguredStatus (newVal);
        out = $rh.createReply();
        break;
      }
      case 5:  // get_IlistenQueue
      {
        String result = target.IlistenQueue ();
        out = $rh.createReply();
        out.write_string (result);
        break;
      }
      case 6:  // set_IlistenQueue
      {
        String newVal = in.read_string ();
        target.IlistenQueue (newVal);
        out = $rh.createReply();
        break;
      }
      case 7:  // get_IsendQueue
      {
        String result = target.IsendQueue ();
        out = $rh.createReply();
        out.write_string (result);
        break;
      }
      case 8:  // set_IsendQueue
      {
        String newVal = in.read_string ();
        target.IsendQueue (newVal);
        out = $rh.createReply();
        break;
      }
      case 9:  // get_ImaxTranLevelSupported
      {
        int result = target.ImaxTranLevelSupported ();
        out = $rh.createReply();
        out.write_long (result);
        break;
      }
      case 10:  // set_ImaxTranLevelSupported
      {
        int newVal = in.read_long ();
        target.ImaxTranLevelSupported (newVal);
        out = $rh.createReply();
        break;
      }
      // Arguments are read inside the try, but only ICwServerException is caught. The exception
      // reply is opened with createExceptionReply, and the exception is then marshalled by its
      // helper.
      case 11:  // IinitFromXML
      {
        try {
          String xmlMsg = in.read_string ();
          boolean fullInit = in.read_boolean ();
          target.IinitFromXML (xmlMsg, fullInit);
          out = $rh.createReply();
        } catch (PrideTia.ICwServerException $ex) {
          out = $rh.createExceptionReply ();
          PrideTia.ICwServerExceptionHelper.write (out, $ex);
        }
        break;
      }
      case 12:  // ItoXML
      {
        try {
          // If ItoXML throws, no normal reply exists yet, so the catch block opens the exception
          // reply in its place.
          String $result = target.ItoXML ();
          out = $rh.createReply();
          out.write_string ($result);
        } catch (PrideTia.ICwServerException $ex) {
          out = $rh.createExceptionReply ();
          PrideTia.ICwServerExceptionHelper.write (out, $ex);
        }
        break;
      }
      // No user exception is declared, so there is no try and any failure propagates out of
      // _invoke.
      case 13:  // IcompareVersionTo
      {
        String version = in.read_string ();
        int result = target.IcompareVersionTo (version);
        out = $rh.createReply();
        out.write_long (result);
        break;
      }
      // Isave reports failure as ICxServerError while IsaveInsert uses ICwServerException. Each
      // case catches and marshals only its own type.
      case 14:  // Isave
      {
        try {
          target.Isave ();
          out = $rh.createReply();
        } catch (PrideTia.ICxServerError $ex) {
          out = $rh.createExceptionReply ();
          PrideTia.ICxServerErrorHelper.write (out, $ex);
        }
        break;
      }
      case 15:  // IsaveInsert
      {
        try {
          boolean useInsert = in.read_boolean ();
          target.IsaveInsert (useInsert);
          out = $rh.createReply();
        } catch (PrideTia.ICwServerException $ex) {
          out = $rh.createExceptionReply ();
          PrideTia.ICwServerExceptionHelper.write (out, $ex);
        }
        break;
      }
      // The arguments are read as a string and then a boolean, matching the declared order of spec
      // and useVerb.
      case 16:  // IaddSupportedSpec
      {
        try {
          String spec = in.read_string ();
          boolean useVerb = in.read_boolean ();
          target.IaddSupportedSpec (spec, useVerb);
          out = $rh.createReply();
        } catch (PrideTia.ICxServerError $ex) {
          out = $rh.createExceptionReply ();
          PrideTia.ICxServerErrorHelper.write (out, $ex);
        }
        break;
      }
      case 17:  // IdeleteSupportedSpec
      {
        try {
          String spec = in.read_string ();
          target.IdeleteSupportedSpec (spec);
          out = $rh.createReply();
        } catch (PrideTia.ICxServerError $ex) {
          out = $rh.createExceptionReply ();
          PrideTia.ICxServerErrorHelper.write (out, $ex);
        }
        break;
      }
      case 18:  // IisMapped
      {
        try {
          String spec = in.read_string ();
          boolean $result = target.IisMapped (spec);
          out = $rh.createReply();
          out.write_boolean ($result);
        } catch (PrideTia.ICxServerError $ex) {
          out = $rh.createExceptionReply ();
          PrideTia.ICxServerErrorHelper.write (out, $ex);
        }
        break;
      }
      // Results of IDL-defined types are written through their helper classes rather than a
      // primitive write call.
      case 19:  // IgetAllSupportedBusObjSpecs
      {
        try {
          PrideTia.IReposStringEnum $result = target.IgetAllSupportedBusObjSpecs ();
          out = $rh.createReply();
          PrideTia.IReposStringEnumHelper.write (out, $result);
        } catch (PrideTia.ICxServerError $ex) {
          out = $rh.createExceptionReply ();
          PrideTia.ICxServerErrorHelper.write (out, $ex);
        }
        break;
      }
      case 20:  // IaddDeltaSupport
      {
        try {
          String spec = in.read_string ();
          boolean useVerb = in.read_boolean ();
          target.IaddDeltaSupport (spec, useVerb);
          out = $rh.createReply();
        } catch (PrideTia.ICxServerError $ex) {
          out = $rh.createExceptionReply ();
          PrideTia.ICxServerErrorHelper.write (out, $ex);
        }
        break;
      }
      // The boolean result is written only after the reply is opened. A thrown ICxServerError
      // yields an exception reply instead.
      case 21:  // IisDeltaSupported
      {
        try {
          String spec = in.read_string ();
          boolean $result = target.IisDeltaSupported (spec);
          out = $rh.createReply();
          out.write_boolean ($result);
        } catch (PrideTia.ICxServerError $ex) {
          out = $rh.createExceptionReply ();
          PrideTia.ICxServerErrorHelper.write (out, $ex);
        }
        break;
      }
      case 22:  // IgetAllBusObjDeltaSupports
      {
        try {
          PrideTia.IReposStringEnum $result = target.IgetAllBusObjDeltaSupports ();
          out = $rh.createReply();
          PrideTia.IReposStringEnumHelper.write (out, $result);
        } catch (PrideTia.ICxServerError $ex) {
          out = $rh.createExceptionReply ();
          PrideTia.ICxServerErrorHelper.write (out, $ex);
        }
        break;
      }
      case 23:  // IcreateEmptyProperty
      {
        try {
          String name = in.read_string ();
          PrideTia.IReposProperty $result = target.IcreateEmptyProperty (name);
          out = $rh.createReply();
          PrideTia.IReposPropertyHelper.write (out, $result);
        } catch (PrideTia.ICxServerError $ex) {
          out = $rh.createExceptionReply ();
          PrideTia.ICxServerErrorHelper.write (out, $ex);
        }
        break;
      }
      // This is the only case using write_wstring. The result travels as a wide string, so clients
      // must read it with read_wstring, not read_string.
      case 24:  // IgetAppEndConfigInfo
      {
        try {
          String $result = target.IgetAppEndConfigInfo ();
          out = $rh.createReply();
          out.write_wstring ($result);
        } catch (PrideTia.ICxServerError $ex) {
          out = $rh.createExceptionReply ();
          PrideTia.ICxServerErrorHelper.write (out, $ex);
        }
        break;
      }
      case 25:  // IgetProperty
      {
        try {
          String name = in.read_string ();
          PrideTia.IReposProperty $result = target.IgetProperty (name);
          out = $rh.createReply();
          PrideTia.IReposPropertyHelper.write (out, $result);
        } catch (PrideTia.ICxServerError $ex) {
          out = $rh.createExceptionReply ();
          PrideTia.ICxServerErrorHelper.write (out, $ex);
        }
        break;
      }
      // The property argument is unmarshalled through its helper before the target runs. Only
      // ICxServerError is caught, so any other failure while reading propagates.
      case 26:  // IaddProperty
      {
        try {
          PrideTia.IReposProperty theProp = PrideTia.IReposPropertyHelper.read (in);
          target.IaddProperty (theProp);
          out = $rh.createReply();
        } catch (PrideTia.ICxServerError $ex) {
          out = $rh.createExceptionReply ();
          PrideTia.ICxServerErrorHelper.write (out, $ex);
        }
        break;
      }
      case 27:  // IdeleteProperty
      {
        try {
          String name = in.read_string ();
          target.IdeleteProperty (name);
          out = $rh.createReply();
        } catch (PrideTia.ICxServerError $ex) {
          out = $rh.createExceptionReply ();
          PrideTia.ICxServerErrorHelper.write (out, $ex);
        }
        break;
      }
      case 28:  // IcreateEmptyMap
      {
        try {
          String key = in.read_string ();
          PrideTia.IReposConnMapping $result = target.IcreateEmptyMap (key);
          out = $rh.createReply();
          PrideTia.IReposConnMappingHelper.write (out, $result);
        } catch (PrideTia.ICxServerError $ex) {
          out = $rh.createExceptionReply ();
          PrideTia.ICxServerErrorHelper.write (out, $ex);
        }
        break;
      }
      case 29:  // IaddMapping
      {
        try {
          PrideTia.IReposConnMapping theMap = PrideTia.IReposConnMappingHelper.read (in);
          target.IaddMapping (theMap);
          out = $rh.createReply();
        } catch (PrideTia.ICxServerError $ex) {
          out = $rh.createExceptionReply ();
          PrideTia.ICxServerErrorHelper.write (out, $ex);
        }
        break;
      }
      // Deletion cases read only the key or name and send an empty reply on success.
      case 30:  // IdeleteMapping
      {
        try {
          String key = in.read_string ();
          target.IdeleteMapping (key);
          out = $rh.createReply();
        } catch (PrideTia.ICxServerError $ex) {
          out = $rh.createExceptionReply ();
          PrideTia.ICxServerErrorHelper.write (out, $ex);
        }
        break;
      }
      // As in case 32, no exceptions are declared, so the call has no try.
      case 31:  // IgetAllProperties
      {
        PrideTia.IReposPropEnum $result = target.IgetAllProperties ();
        out = $rh.createReply();
        PrideTia.IReposPropEnumHelper.write (out, $result);
        break;
      }
      case 32:  // IgetAllMappings
      {
        PrideTia.IReposConnMappingEnum $result = target.IgetAllMappings ();
        out = $rh.createReply();
        PrideTia.IReposConnMappingEnumHelper.write (out, $result);
        break;
      }
      // The resource array is written as a whole sequence through the array helper.
      case 33:  // IgetAllResources
      {
        try {
          PrideTia.IResource[] $result = target.IgetAllResources ();
          out = $rh.createReply();
          PrideTia.IResourceArrayHelper.write (out, $result);
        } catch (PrideTia.ICwServerException $ex) {
          out = $rh.createExceptionReply ();
          PrideTia.ICwServerExceptionHelper.write (out, $ex);
        }
        break;
      }
      // The incoming list is read in full through the array helper before IupdateResources
      // receives it.
      case 34:  // IupdateResources
      {
        try {
          PrideTia.IResource[] resourceList = PrideTia.IResourceArrayHelper.read (in);
          target.IupdateResources (resourceList);
          out = $rh.createReply();
        } catch (PrideTia.ICwServerException $ex) {
          out = $rh.createExceptionReply ();
          PrideTia.ICwServerExceptionHelper.write (out, $ex);
        }
        break;
      }
      case 35:  // IgetResource
      {
        try {
          String name = in.read_string ();
          PrideTia.IReposResource $result = target.IgetResource (name);
          out = $rh.createReply();
          PrideTia.IReposResourceHelper.write (out, $result);
        } catch (PrideTia.ICwServerException $ex) {
          out = $rh.createExceptionReply ();
          PrideTia.ICwServerExceptionHelper.write (out, $ex);
        }
        break;
      }
      // Marshalled the same way as IgetResource. Both return IReposResource and raise
      // ICwServerException.
      case 36:  // IgetEmptyResource
      {
        try {
          String name = in.read_string ();
          PrideTia.IReposResource $result = target.IgetEmptyResource (name);
          out = $rh.createReply();
          PrideTia.IReposResourceHelper.write (out, $result);
        } catch (PrideTia.ICwServerException $ex) {
          out = $rh.createExceptionReply ();
          PrideTia.ICwServerExceptionHelper.write (out, $ex);
        }
        break;
      }
      // The table's indices run from 0 to 36, so this is never reached through it. It rejects
      // other indices passed directly to this public static method.
      default:
        throw new org.omg.CORBA.BAD_OPERATION ();
    }
    return out;
  }

} // class IReposConnectorPOA
