/*
 * Dispatches five servant operations by name. The _methods table gives each one an index from 0 to
 * 4, the instance _invoke rejects unknown names, and the static _invoke calls the servant and
 * writes the result into the reply. Isave, IsaveProperties and Icompile may throw
 * ICwServerException, which is written into an exception reply; IgetName and
 * IgetInstanceAttributes declare none. No operation takes arguments, so the input stream is never
 * read.
 */
package PrideTia;

/**
 * Server-side skeleton: subclasses implement IReposNativeMapDefinitionOperations and incoming requests are
 * dispatched through _invoke.
 */
public abstract class IReposNativeMapDefinitionPOA extends org.omg.PortableServer.Servant
 implements PrideTia.IReposNativeMapDefinitionOperations, org.omg.CORBA.portable.InvokeHandler
{

  public PrideTia.IReposNativeMapDefinition _this()
  {
    return PrideTia.IReposNativeMapDefinitionHelper.narrow(super._this_object());
  }

  public PrideTia.IReposNativeMapDefinition _this(org.omg.CORBA.ORB orb)
  {
    return PrideTia.IReposNativeMapDefinitionHelper.narrow(super._this_object(orb));
  }

  public String[] _all_interfaces(org.omg.PortableServer.POA poa, byte[] objectId) {
    return __ids;
  }
  private static String[] __ids = {
    "IDL:PrideTia/IReposNativeMapDefinition:1.0"};
  // each entry holds {interface, operation}: 0 is this interface, higher numbers its bases
  private static java.util.Dictionary _methods = new java.util.Hashtable();
  static {
    // These indexes must match the case labels of the static _invoke; for example, Icompile is {0,
    // 3} and runs case 3.
    _methods.put ("IgetName", new int[] {0, 0});
    _methods.put ("Isave", new int[] {0, 1});
    _methods.put ("IsaveProperties", new int[] {0, 2});
    _methods.put ("Icompile", new int[] {0, 3});
    _methods.put ("IgetInstanceAttributes", new int[] {0, 4});
  }

  public org.omg.CORBA.portable.OutputStream _invoke (String $method,
                                                      org.omg.CORBA.portable.InputStream in,
                                                      org.omg.CORBA.portable.ResponseHandler $rh)
  {
    org.omg.CORBA.portable.OutputStream out = null;
    // Lookup is by exact operation name; a miss gives null and then BAD_OPERATION.
    int[] _dispatcher = (int[]) _methods.get ( $method );
    if (_dispatcher == null)
        throw new org.omg.CORBA.BAD_OPERATION ();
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
  public static org.omg.CORBA.portable.OutputStream _invoke (PrideTia.IReposNativeMapDefinitionOperations target,
                                                             int $method,
                                                             org.omg.CORBA.portable.InputStream in,
                                                             org.omg.CORBA.portable.ResponseHandler $rh)
  {
    org.omg.CORBA.portable.OutputStream out = null;
    switch ($method)
    {
      case 0:  // IgetName
      {
        String $result = target.IgetName ();
        out = $rh.createReply();
        out.write_string ($result);
        break;
      }
      case 1:  // Isave
      {
        try {
          target.Isave ();
          // Isave returns nothing, so a normal reply with an empty body means success.
          out = $rh.createReply();
        } catch (PrideTia.ICwServerException $ex) {
          // The exception reply carries the ICwServerException written by its helper. createReply
          // was never called on this path, because the throw came before it.
          out = $rh.createExceptionReply ();
          PrideTia.ICwServerExceptionHelper.write (out, $ex);
        }
        break;
      }
      case 2:  // IsaveProperties
      {
        try {
          target.IsaveProperties ();
          out = $rh.createReply();
        } catch (PrideTia.ICwServerException $ex) {
          out = $rh.createExceptionReply ();
          PrideTia.ICwServerExceptionHelper.write (out, $ex);
        }
        break;
      }
      case 3:  // Icompile
      {
        try {
          PrideTia.IStringEnumeration $result = target.Icompile ();
          out = $rh.createReply();
          PrideTia.IStringEnumerationHelper.write (out, $result);
        } catch (PrideTia.ICwServerException $ex) {
          out = $rh.createExceptionReply ();
          PrideTia.ICwServerExceptionHelper.write (out, $ex);
        }
        break;
      }
      case 4:  // IgetInstanceAttributes
      {
        // No catch here: IgetInstanceAttributes declares no user exception, so anything it throws
        // goes back to the ORB.
        PrideTia.NativeMapInstanceAttributes $result = target.IgetInstanceAttributes ();
        out = $rh.createReply();
        PrideTia.NativeMapInstanceAttributesHelper.write (out, $result);
        break;
      }
      default:
        // Any index outside 0 to 4 raises BAD_OPERATION. The instance _invoke cannot reach this
        // line, because the table holds only those five indexes.
        throw new org.omg.CORBA.BAD_OPERATION ();
    }
    return out;
  }

} // class IReposNativeMapDefinitionPOA
