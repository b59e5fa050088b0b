/*
 * Receives IReposScenario requests on the server side and turns each one into a call on the
 * subclass that implements IReposScenarioOperations. The instance _invoke looks up the operation
 * name in the static _methods table and passes the resulting index to the static _invoke. That
 * method reads the arguments from the request stream, calls the servant, and writes either the
 * result or a declared ICxServerError into a reply from the ResponseHandler. Attribute access
 * arrives as _get_ and _set_ names, so Iversion, Idescription and Icontent each have two entries,
 * while Iname has only a getter.
 */
package PrideTia;

/**
 * Server-side skeleton: subclasses implement IReposScenarioOperations and incoming requests are
 * dispatched through _invoke.
 */
public abstract class IReposScenarioPOA extends org.omg.PortableServer.Servant
 implements PrideTia.IReposScenarioOperations, org.omg.CORBA.portable.InvokeHandler
{

  /**
   * Takes the reference for this servant from Servant._this_object and narrows it through
   * IReposScenarioHelper so the caller gets the typed interface.
   */
  public PrideTia.IReposScenario _this()
  {
    return PrideTia.IReposScenarioHelper.narrow(super._this_object());
  }

  /**
   * Same as the form without arguments, but the reference is obtained through the given ORB.
   */
  public PrideTia.IReposScenario _this(org.omg.CORBA.ORB orb)
  {
    return PrideTia.IReposScenarioHelper.narrow(super._this_object(orb));
  }

  /**
   * Ignores both arguments and returns one repository id, so no base interface is advertised.
   */
  public String[] _all_interfaces(org.omg.PortableServer.POA poa, byte[] objectId) {
    return __ids;
  }
  private static String[] __ids = {
    "IDL:PrideTia/IReposScenario:1.0"};
  // each entry holds {interface, operation}: 0 is this interface, higher numbers its bases
  private static java.util.Dictionary _methods = new java.util.Hashtable();
  static {
    // The second number must match the case number in the static _invoke, because the name sent by
    // the client selects the entry and the number selects the case: _set_Iversion maps to case 2,
    // which reads one string and calls Iversion(newVal).
    _methods.put ("_get_Iname", new int[] {0, 0});
    _methods.put ("_get_Iversion", new int[] {0, 1});
    _methods.put ("_set_Iversion", new int[] {0, 2});
    _methods.put ("_get_Idescription", new int[] {0, 3});
    _methods.put ("_set_Idescription", new int[] {0, 4});
    _methods.put ("_get_Icontent", new int[] {0, 5});
    _methods.put ("_set_Icontent", new int[] {0, 6});
    _methods.put ("IcreateEmptyProperty", new int[] {0, 7});
    _methods.put ("IaddProperty", new int[] {0, 8});
    _methods.put ("IdeleteProperty", new int[] {0, 9});
    _methods.put ("IgetProperty", new int[] {0, 10});
    _methods.put ("IgetAllProperties", new int[] {0, 11});
    _methods.put ("IcreateEmptyModelScenario", new int[] {0, 12});
    _methods.put ("IgetModelScenario", new int[] {0, 13});
  }

  public org.omg.CORBA.portable.OutputStream _invoke (String $method,
                                                      org.omg.CORBA.portable.InputStream in,
                                                      org.omg.CORBA.portable.ResponseHandler $rh)
  {
    org.omg.CORBA.portable.OutputStream out = null;
    // A name with no entry yields null and is rejected with BAD_OPERATION before any argument is
    // read; a misspelled name or _set_Iname are examples.
    int[] _dispatcher = (int[]) _methods.get ( $method );
    if (_dispatcher == null)
        throw new org.omg.CORBA.BAD_OPERATION ();
    // The table holds only interface number 0, so the default branch is reached only if an entry
    // with another interface number is added.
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
   * Static so that a derived interface's skeleton can dispatch its inherited operations here.
   */
  public static org.omg.CORBA.portable.OutputStream _invoke (PrideTia.IReposScenarioOperations target,
                                                             int $method,
                                                             org.omg.CORBA.portable.InputStream in,
                                                             org.omg.CORBA.portable.ResponseHandler $rh)
  {
    // Every case works in the same order: it reads the arguments in the order the client wrote
    // them, calls the target, and creates the reply only after that call returns, so a thrown
    // declared exception gets an exception reply rather than a partly written normal one.
    org.omg.CORBA.portable.OutputStream out = null;
    switch ($method)
    {
      case 0:  // _get_Iname
      {
        String $result = target.Iname ();
        out = $rh.createReply();
        out.write_string ($result);
        break;
      }
      case 1:  // _get_Iversion
      {
        String $result = target.Iversion ();
        out = $rh.createReply();
        out.write_string ($result);
        break;
      }
      // Setters send a normal reply with no body; the reply only tells the client that the call
      // finished.
      case 2:  // _set_Iversion
      {
        String newVal = in.read_string ();
        target.Iversion (newVal);
        out = $rh.createReply();
        break;
      }
      case 3:  // _get_Idescription
      {
        String $result = target.Idescription ();
        out = $rh.createReply();
        out.write_string ($result);
        break;
      }
      case 4:  // _set_Idescription
      {
        String newVal = in.read_string ();
        target.Idescription (newVal);
        out = $rh.createReply();
        break;
      }
      case 5:  // _get_Icontent
      {
        String $result = target.Icontent ();
        out = $rh.createReply();
        out.write_string ($result);
        break;
      }
      case 6:  // _set_Icontent
      {
        String newVal = in.read_string ();
        target.Icontent (newVal);
        out = $rh.createReply();
        break;
      }
      case 7:  // IcreateEmptyProperty
      {
        // Only ICxServerError becomes an exception reply here; any other exception, whether from
        // reading the name or from the servant, leaves this method for the ORB to handle.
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
      case 8:  // IaddProperty
      {
        try {
          PrideTia.IReposProperty prop = PrideTia.IReposPropertyHelper.read (in);
          target.IaddProperty (prop);
          out = $rh.createReply();
        } catch (PrideTia.ICxServerError $ex) {
          out = $rh.createExceptionReply ();
          PrideTia.ICxServerErrorHelper.write (out, $ex);
        }
        break;
      }
      case 9:  // IdeleteProperty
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
      case 10:  // IgetProperty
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
      // Cases 0 to 6, 11 and 12 declare no user exception, so they have no try block and any
      // failure propagates out of _invoke.
      case 11:  // IgetAllProperties
      {
        PrideTia.IReposPropEnum $result = target.IgetAllProperties ();
        out = $rh.createReply();
        PrideTia.IReposPropEnumHelper.write (out, $result);
        break;
      }
      case 12:  // IcreateEmptyModelScenario
      {
        PrideTia.IModelScenario $result = target.IcreateEmptyModelScenario ();
        out = $rh.createReply();
        PrideTia.IModelScenarioHelper.write (out, $result);
        break;
      }
      case 13:  // IgetModelScenario
      {
        try {
          PrideTia.IModelScenario $result = target.IgetModelScenario ();
          out = $rh.createReply();
          PrideTia.IModelScenarioHelper.write (out, $result);
        } catch (PrideTia.ICxServerError $ex) {
          out = $rh.createExceptionReply ();
          PrideTia.ICxServerErrorHelper.write (out, $ex);
        }
        break;
      }
      // Reached only for an index outside 0 to 13, which the name table never produces.
      default:
        throw new org.omg.CORBA.BAD_OPERATION ();
    }
    return out;
  }

} // class IReposScenarioPOA
