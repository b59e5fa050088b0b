/*
 * Implements the server side of the IEngine remote interface by turning each incoming request into
 * a call on a concrete servant. A static table built once at class load maps each operation name
 * to a case number. The instance _invoke looks up the requested name and hands the number to the
 * static _invoke. The static _invoke reads the arguments from the input stream in declaration
 * order, calls the matching abstract operation, and writes a normal or exception reply through the
 * response handler. The table entries, the switch cases and the abstract methods must all stay in
 * step.
 */
package PrideTia;

import IdlTestStubs.IconnectionCache;
import IdlTestStubs.IconnectionCacheHelper;
import IdlTestStubs.ItIProcessTestDriver;
import IdlTestStubs.ItIProcessTestDriverHelper;

import java.util.Dictionary;
import java.util.Hashtable;

import org.omg.CORBA.BAD_OPERATION;
import org.omg.CORBA.portable.InvokeHandler;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.Servant;

/**
 * Server-side skeleton for PrideTia/IEngine. A concrete servant extends it and implements the
 * operations; the ORB calls _invoke to unmarshal each request, run the operation and marshal the
 * reply.
 */
public abstract class IEnginePOA extends Servant implements InvokeHandler, IEngineOperations
{
  /**
   * Repository ID list that _all_interfaces returns. With a single entry, the servant reports only
   * the IEngine interface and no base interfaces.
   */
  private static String[] __ids = {
    "IDL:PrideTia/IEngine:1.0"};

  /**
   * Obtains the servant's object reference from the inherited servant machinery, which uses the
   * current POA context or activation. IEngineHelper.narrow then turns that generic reference into
   * a typed IEngine reference that callers can invoke.
   */
  public IEngine _this() 
  {
    return IEngineHelper.narrow(
    super._this_object());
  }

  /**
   * Same as the no-argument form, except that the supplied ORB is passed to _this_object. This
   * lets the servant be tied to that ORB when it has no POA context yet.
   */
  public IEngine _this(org.omg.CORBA.ORB orb) 
  {
    return IEngineHelper.narrow(
    super._this_object(orb));
  }

  /**
   * Ignores both poa and objectId, so every object this servant incarnates reports the same
   * interface list.
   */
  public String[] _all_interfaces(POA poa, byte[] objectId)
  {
    return __ids;
  }

  /**
   * Static lookup table shared by all instances, mapping an operation name to its switch case
   * number. It is filled exactly once by the static block below and only read afterwards.
   * Hashtable's synchronized methods cover concurrent lookups from several request threads.
   */
  private static Dictionary _methods = new Hashtable();
  /**
   * Each key must match, case for case, the operation name the client puts in the request. Each
   * value must match a case label in the static _invoke. For example, a request named "Iload" maps
   * to 5 and lands in case 5, which reads one string and calls Iload. A misspelled or differently
   * cased name is not found and ends in BAD_OPERATION.
   */
  static
  {
    _methods.put("testAlive", new Integer(0));
    _methods.put("IgetServerVersion", new Integer(1));
    _methods.put("IfindRunningObjects", new Integer(2));
    _methods.put("IobjectIsUpdated", new Integer(3));
    _methods.put("IgetInterchangeObject", new Integer(4));
    _methods.put("Iload", new Integer(5));
    _methods.put("Iunload", new Integer(6));
    _methods.put("Irelease", new Integer(7));
    _methods.put("IgetRepositorySession", new Integer(8));
    _methods.put("IgetBusObjSpecSession", new Integer(9));
    _methods.put("IgetRelationshipServices", new Integer(10));
    _methods.put("IgetUtilityService", new Integer(11));
    _methods.put("IgetAllTraceObjects", new Integer(12));
    _methods.put("IgetTraceObject", new Integer(13));
    _methods.put("IloadCollaboration", new Integer(14));
    _methods.put("IgetCollaboration", new Integer(15));
    _methods.put("IgetRunTimeEntity", new Integer(16));
    _methods.put("IgetConnector", new Integer(17));
    _methods.put("IgetDomainStateManager", new Integer(18));
    _methods.put("IgetMonitorManager", new Integer(19));
    _methods.put("IgetSOAPSession", new Integer(20));
    _methods.put("IunloadCollaboration", new Integer(21));
    _methods.put("IgetCollaborations", new Integer(22));
    _methods.put("IgetSubmissionManager", new Integer(23));
    _methods.put("IgetCxConfig", new Integer(24));
    _methods.put("IgetFlowTracing", new Integer(25));
    _methods.put("IgetMapService", new Integer(26));
    _methods.put("IshutdownGraceful", new Integer(27));
    _methods.put("IshutdownImmediate", new Integer(28));
    _methods.put("IshutdownComplete", new Integer(29));
    _methods.put("IserverUp", new Integer(30));
    _methods.put("IgetConnController", new Integer(31));
    _methods.put("IfreeMemory", new Integer(32));
    _methods.put("ItotalMemory", new Integer(33));
    _methods.put("Iuptime", new Integer(34));
    _methods.put("IgetLocale", new Integer(35));
    _methods.put("IgetConfiguredMessaging", new Integer(36));
    _methods.put("ItIgetProcessTestDriver", new Integer(37));
    _methods.put("IgetConnectionCache", new Integer(38));
    _methods.put("IgetBOFormatter", new Integer(39));
    // 40 is the highest number, and the switch has a case for every number from 0 to 40. A new
    // operation needs a new key here, a matching case and an abstract method.
    _methods.put("IgetBenchCoordinator", new Integer(40));
  }

  /**
   * Entry point the ORB calls for each request on this servant; it passes the operation name, the
   * argument stream and the handler that creates the reply stream.
   */
  public org.omg.CORBA.portable.OutputStream _invoke(
    String method,
    org.omg.CORBA.portable.InputStream _input,
    org.omg.CORBA.portable.ResponseHandler handler)
  {
    // Check whether the method name is available in the hash
    Integer __method = (Integer)_methods.get(method);
    // An unknown name is rejected before any argument is read from _input. The client then gets
    // the CORBA BAD_OPERATION system exception instead of a reply.
    if (__method == null)
      throw new BAD_OPERATION();
    // Passes this servant as the implementation, so the static dispatcher calls the subclass's
    // overrides of the abstract operations.
    return _invoke(this,__method.intValue(),_input,handler);
  }
  
  /**
   * Static so that any IEngineOperations implementation can be dispatched, not only a subclass of
   * this skeleton. The caller supplies an already-resolved case number instead of a name.
   */
  public static org.omg.CORBA.portable.OutputStream _invoke(
    IEngineOperations _self,
    int __method_id,
    org.omg.CORBA.portable.InputStream _input,
    org.omg.CORBA.portable.ResponseHandler handler
  )
  {
    // Stays null only until a case runs. Every case assigns it on the normal path, and every case
    // with a catch also assigns it in the catch, so a case that completes never returns null.
    org.omg.CORBA.portable.OutputStream _out = null;
    // Assume there is no result
    
    switch (__method_id)
    {
      
      // A void operation with no arguments. The empty reply is created only after testAlive
      // returns, so receiving it tells the client the call finished.
      case 0:  // PrideTia/IEngine/testAlive
      {
        
        _self.testAlive();
        // The reply is created after the operation returns, never before. In the cases with a
        // catch, this order means a thrown server exception reaches the catch before any normal
        // reply exists, so the handler can still start an exception reply.
        _out = handler.createReply();
        break;
      }
      
      case 1:  // PrideTia/IEngine/IgetServerVersion
      {
        
        String ___result;
        ___result = _self.IgetServerVersion();
        _out = handler.createReply();
        // The result string is written only after the reply header exists; writing before
        // createReply would have no stream to write to.
        _out.write_string(___result);
        break;
      }
      
      case 2:  // PrideTia/IEngine/IfindRunningObjects
      {
        
        // Array result. The array's marshalling is left entirely to
        // IInterchangeObjArrayHelper.write below.
        IInterchangeObject ___result[];
        ___result = _self.IfindRunningObjects();
        _out = handler.createReply();
        IInterchangeObjArrayHelper.write(_out,___result);
        break;
      }
      
      case 3:  // PrideTia/IEngine/IobjectIsUpdated
      {
        // The try also covers the argument read. A malformed stream raises a CORBA system
        // exception rather than ICxServerError, so this catch does not handle it and it propagates
        // out of _invoke.
        try {
          String type;
          type = _input.read_string();
          _self.IobjectIsUpdated(type);
          _out = handler.createReply();
        }
        catch (ICxServerError ex)
        {
          // An ICxServerError from the operation is sent back as a user exception reply; the
          // helper writes the exception's data into the exception stream.
          _out = handler.createExceptionReply();
          ICxServerErrorHelper.write(_out,ex);
        }
        break;
      }
      
      case 4:  // PrideTia/IEngine/IgetInterchangeObject
      {
        try {
          String type;
          type = _input.read_string();
          IInterchangeObject ___result;
          // The operation receives the decoded string. Its result is marshalled only on success,
          // so no partial normal reply is sent when the call throws.
          ___result = _self.IgetInterchangeObject(type);
          _out = handler.createReply();
          IInterchangeObjectHelper.write(_out,___result);
        }
        catch (ICxServerError ex)
        {
          _out = handler.createExceptionReply();
          ICxServerErrorHelper.write(_out,ex);
        }
        break;
      }
      
      case 5:  // PrideTia/IEngine/Iload
      {
        try {
          String type;
          type = _input.read_string();
          // Same shape as case 3: one string in, no result out. Only ICxServerError is turned into
          // an exception reply.
          _self.Iload(type);
          _out = handler.createReply();
        }
        catch (ICxServerError ex)
        {
          _out = handler.createExceptionReply();
          ICxServerErrorHelper.write(_out,ex);
        }
        break;
      }
      
      case 6:  // PrideTia/IEngine/Iunload
      {
        try {
          String type;
          type = _input.read_string();
          _self.Iunload(type);
          _out = handler.createReply();
        }
        catch (ICxServerError ex)
        {
          _out = handler.createExceptionReply();
          ICxServerErrorHelper.write(_out,ex);
        }
        break;
      }
      
      case 7:  // PrideTia/IEngine/Irelease
      {
        try {
          org.omg.CORBA.Object object;
          // Reads an object reference from the stream; Irelease receives it as a plain CORBA
          // object, not a narrowed type.
          object = _input.read_Object();
          _self.Irelease(object);
          _out = handler.createReply();
        }
        catch (ICxServerError ex)
        {
          _out = handler.createExceptionReply();
          ICxServerErrorHelper.write(_out,ex);
        }
        break;
      }
      
      case 8:  // PrideTia/IEngine/IgetRepositorySession
      {
        // Two string arguments in a fixed wire order, followed by a typed object reference in the
        // reply.
        try {
          String userid;
          userid = _input.read_string();
          String password;
          // The two strings are read in the order the client wrote them: userid first, then
          // password. Swapping the reads would silently swap the arguments.
          password = _input.read_string();
          IReposSession ___result;
          ___result = _self.IgetRepositorySession(userid, password);
          _out = handler.createReply();
          IReposSessionHelper.write(_out,___result);
        }
        catch (ICxServerError ex)
        {
          _out = handler.createExceptionReply();
          ICxServerErrorHelper.write(_out,ex);
        }
        break;
      }
      
      case 9:  // PrideTia/IEngine/IgetBusObjSpecSession
      {
        // Unlike the previous cases, this one catches ICwServerException. The caught type follows
        // the throws clause of IgetBusObjSpecSession, and the two must change together.
        try {
          String userid;
          userid = _input.read_string();
          String password;
          password = _input.read_string();
          IBusObjSpecSession ___result;
          ___result = _self.IgetBusObjSpecSession(userid, password);
          _out = handler.createReply();
          IBusObjSpecSessionHelper.write(_out,___result);
        }
        catch (ICwServerException ex)
        {
          _out = handler.createExceptionReply();
          ICwServerExceptionHelper.write(_out,ex);
        }
        break;
      }
      
      case 10:  // PrideTia/IEngine/IgetRelationshipServices
      {
        // Catches ICwServerException like case 9. Strings are read userid first, then pwd,
        // matching the parameter order of IgetRelationshipServices.
        try {
          String userid;
          userid = _input.read_string();
          String pwd;
          pwd = _input.read_string();
          IRelationshipServices ___result;
          ___result = _self.IgetRelationshipServices(userid, pwd);
          _out = handler.createReply();
          IRelationshipServicesHelper.write(_out,___result);
        }
        catch (ICwServerException ex)
        {
          _out = handler.createExceptionReply();
          ICwServerExceptionHelper.write(_out,ex);
        }
        break;
      }
      
      case 11:  // PrideTia/IEngine/IgetUtilityService
      {
        // No arguments to read; the only work is the call, then marshalling the returned
        // IUtilityService reference through its helper.
        try {
          IUtilityService ___result;
          ___result = _self.IgetUtilityService();
          _out = handler.createReply();
          IUtilityServiceHelper.write(_out,___result);
        }
        catch (ICxServerError ex)
        {
          _out = handler.createExceptionReply();
          ICxServerErrorHelper.write(_out,ex);
        }
        break;
      }
      
      case 12:  // PrideTia/IEngine/IgetAllTraceObjects
      {
        try {
          ITracingEnumeration ___result;
          ___result = _self.IgetAllTraceObjects();
          _out = handler.createReply();
          ITracingEnumerationHelper.write(_out,___result);
        }
        catch (ICxServerError ex)
        {
          _out = handler.createExceptionReply();
          ICxServerErrorHelper.write(_out,ex);
        }
        break;
      }
      
      case 13:  // PrideTia/IEngine/IgetTraceObject
      {
        // Reads name before agent_instance_id, so the client must send them in that order.
        // Swapping them on either side silently passes each value in the other's place.
        try {
          String name;
          name = _input.read_string();
          String agent_instance_id;
          agent_instance_id = _input.read_string();
          IInterchangeTraceInfo ___result;
          ___result = _self.IgetTraceObject(name, agent_instance_id);
          _out = handler.createReply();
          IInterchangeTraceInfoHelper.write(_out,___result);
        }
        catch (ICxServerError ex)
        {
          _out = handler.createExceptionReply();
          ICxServerErrorHelper.write(_out,ex);
        }
        break;
      }
      
      case 14:  // PrideTia/IEngine/IloadCollaboration
      {
        // Cases 14 and 15 have the same wire shape, one string in and an ICollaboration out; only
        // the called operation differs.
        try {
          String name;
          name = _input.read_string();
          ICollaboration ___result;
          ___result = _self.IloadCollaboration(name);
          _out = handler.createReply();
          ICollaborationHelper.write(_out,___result);
        }
        catch (ICxServerError ex)
        {
          _out = handler.createExceptionReply();
          ICxServerErrorHelper.write(_out,ex);
        }
        break;
      }
      
      case 15:  // PrideTia/IEngine/IgetCollaboration
      {
        try {
          String name;
          name = _input.read_string();
          ICollaboration ___result;
          ___result = _self.IgetCollaboration(name);
          _out = handler.createReply();
          ICollaborationHelper.write(_out,___result);
        }
        catch (ICxServerError ex)
        {
          _out = handler.createExceptionReply();
          ICxServerErrorHelper.write(_out,ex);
        }
        break;
      }
      
      case 16:  // PrideTia/IEngine/IgetRunTimeEntity
      {
        // Same pattern as case 14: one name string in, an object reference out, and ICxServerError
        // mapped to an exception reply.
        try {
          String name;
          name = _input.read_string();
          IRunTimeEntity ___result;
          ___result = _self.IgetRunTimeEntity(name);
          _out = handler.createReply();
          IRunTimeEntityHelper.write(_out,___result);
        }
        catch (ICxServerError ex)
        {
          _out = handler.createExceptionReply();
          ICxServerErrorHelper.write(_out,ex);
        }
        break;
      }
      
      case 17:  // PrideTia/IEngine/IgetConnector
      {
        try {
          String name;
          name = _input.read_string();
          IConnector ___result;
          ___result = _self.IgetConnector(name);
          _out = handler.createReply();
          IConnectorHelper.write(_out,___result);
        }
        catch (ICxServerError ex)
        {
          _out = handler.createExceptionReply();
          ICxServerErrorHelper.write(_out,ex);
        }
        break;
      }
      
      case 18:  // PrideTia/IEngine/IgetDomainStateManager
      {
        // Cases 18 and 19 take no arguments and return a typed reference marshalled by its helper.
        try {
          IDomainStateManager ___result;
          ___result = _self.IgetDomainStateManager();
          _out = handler.createReply();
          IDomainStateManagerHelper.write(_out,___result);
        }
        catch (ICxServerError ex)
        {
          _out = handler.createExceptionReply();
          ICxServerErrorHelper.write(_out,ex);
        }
        break;
      }
      
      case 19:  // PrideTia/IEngine/IgetMonitorManager
      {
        try {
          IMonitorManager ___result;
          ___result = _self.IgetMonitorManager();
          _out = handler.createReply();
          IMonitorManagerHelper.write(_out,___result);
        }
        catch (ICxServerError ex)
        {
          _out = handler.createExceptionReply();
          ICxServerErrorHelper.write(_out,ex);
        }
        break;
      }
      
      case 20:  // PrideTia/IEngine/IgetSOAPSession
      {
        // Another ICwServerException case. uid is read before pwd, matching the order of
        // IgetSOAPSession's parameters.
        try {
          String uid;
          uid = _input.read_string();
          String pwd;
          pwd = _input.read_string();
          ITransportSession ___result;
          ___result = _self.IgetSOAPSession(uid, pwd);
          _out = handler.createReply();
          ITransportSessionHelper.write(_out,___result);
        }
        catch (ICwServerException ex)
        {
          _out = handler.createExceptionReply();
          ICwServerExceptionHelper.write(_out,ex);
        }
        break;
      }
      
      case 21:  // PrideTia/IEngine/IunloadCollaboration
      {
        // The object reference is decoded through ICollaborationHelper first, then the boolean.
        // The stream is sequential, so reading the boolean first would misread both values.
        try {
          ICollaboration collab;
          collab = ICollaborationHelper.read(_input);
          boolean isUpdate;
          isUpdate = _input.read_boolean();
          _self.IunloadCollaboration(collab, isUpdate);
          _out = handler.createReply();
        }
        catch (ICxServerError ex)
        {
          _out = handler.createExceptionReply();
          ICxServerErrorHelper.write(_out,ex);
        }
        break;
      }
      
      case 22:  // PrideTia/IEngine/IgetCollaborations
      {
        // Returns an enumeration object reference rather than a list of names by value; the client
        // reads the names through that reference.
        try {
          IStringEnumeration ___result;
          ___result = _self.IgetCollaborations();
          _out = handler.createReply();
          IStringEnumerationHelper.write(_out,___result);
        }
        catch (ICxServerError ex)
        {
          _out = handler.createExceptionReply();
          ICxServerErrorHelper.write(_out,ex);
        }
        break;
      }
      
      case 23:  // PrideTia/IEngine/IgetSubmissionManager
      {
        try {
          ISubmission ___result;
          ___result = _self.IgetSubmissionManager();
          _out = handler.createReply();
          ISubmissionHelper.write(_out,___result);
        }
        catch (ICxServerError ex)
        {
          _out = handler.createExceptionReply();
          ICxServerErrorHelper.write(_out,ex);
        }
        break;
      }
      
      case 24:  // PrideTia/IEngine/IgetCxConfig
      {
        // Cases 24 and 25 catch ICwServerException, matching the throws clauses of IgetCxConfig
        // and IgetFlowTracing.
        try {
          ICxConfig ___result;
          ___result = _self.IgetCxConfig();
          _out = handler.createReply();
          ICxConfigHelper.write(_out,___result);
        }
        catch (ICwServerException ex)
        {
          _out = handler.createExceptionReply();
          ICwServerExceptionHelper.write(_out,ex);
        }
        break;
      }
      
      case 25:  // PrideTia/IEngine/IgetFlowTracing
      {
        try {
          ICxFlowTracing ___result;
          ___result = _self.IgetFlowTracing();
          _out = handler.createReply();
          ICxFlowTracingHelper.write(_out,___result);
        }
        catch (ICwServerException ex)
        {
          _out = handler.createExceptionReply();
          ICwServerExceptionHelper.write(_out,ex);
        }
        break;
      }
      
      case 26:  // PrideTia/IEngine/IgetMapService
      {
        try {
          IMapService ___result;
          ___result = _self.IgetMapService();
          _out = handler.createReply();
          IMapServiceHelper.write(_out,___result);
        }
        catch (ICxServerError ex)
        {
          _out = handler.createExceptionReply();
          ICxServerErrorHelper.write(_out,ex);
        }
        break;
      }
      
      case 27:  // PrideTia/IEngine/IshutdownGraceful
      {
        
        // No try block, because IshutdownGraceful declares no exceptions. The reply is created
        // only after the call returns, so the client waits for it to finish. Any runtime exception
        // escapes _invoke without a reply being created here.
        _self.IshutdownGraceful();
        _out = handler.createReply();
        break;
      }
      
      case 28:  // PrideTia/IEngine/IshutdownImmediate
      {
        
        // Same as the graceful case: the reply goes out only after IshutdownImmediate returns
        // normally.
        _self.IshutdownImmediate();
        _out = handler.createReply();
        break;
      }
      
      case 29:  // PrideTia/IEngine/IshutdownComplete
      {
        
        boolean ___result;
        // Boolean result written as a single CORBA boolean after the reply header.
        ___result = _self.IshutdownComplete();
        _out = handler.createReply();
        _out.write_boolean(___result);
        break;
      }
      
      case 30:  // PrideTia/IEngine/IserverUp
      {
        
        boolean ___result;
        ___result = _self.IserverUp();
        _out = handler.createReply();
        _out.write_boolean(___result);
        break;
      }
      
      case 31:  // PrideTia/IEngine/IgetConnController
      {
        // One name in and an IControllerWrapper reference out; ICxServerError becomes an exception
        // reply.
        try {
          String name;
          name = _input.read_string();
          IControllerWrapper ___result;
          ___result = _self.IgetConnController(name);
          _out = handler.createReply();
          IControllerWrapperHelper.write(_out,___result);
        }
        catch (ICxServerError ex)
        {
          _out = handler.createExceptionReply();
          ICxServerErrorHelper.write(_out,ex);
        }
        break;
      }
      
      case 32:  // PrideTia/IEngine/IfreeMemory
      {
        
        long ___result;
        ___result = _self.IfreeMemory();
        _out = handler.createReply();
        // The Java long result is written with write_longlong, the 64-bit IDL type, so the full
        // value crosses the wire.
        _out.write_longlong(___result);
        break;
      }
      
      case 33:  // PrideTia/IEngine/ItotalMemory
      {
        
        long ___result;
        ___result = _self.ItotalMemory();
        _out = handler.createReply();
        _out.write_longlong(___result);
        break;
      }
      
      case 34:  // PrideTia/IEngine/Iuptime
      {
        
        String ___result;
        // Cases 34 to 36 return a single string with no arguments and no exception handling.
        ___result = _self.Iuptime();
        _out = handler.createReply();
        _out.write_string(___result);
        break;
      }
      
      case 35:  // PrideTia/IEngine/IgetLocale
      {
        
        String ___result;
        ___result = _self.IgetLocale();
        _out = handler.createReply();
        _out.write_string(___result);
        break;
      }
      
      case 36:  // PrideTia/IEngine/IgetConfiguredMessaging
      {
        
        String ___result;
        ___result = _self.IgetConfiguredMessaging();
        _out = handler.createReply();
        _out.write_string(___result);
        break;
      }
      
      case 37:  // PrideTia/IEngine/ItIgetProcessTestDriver
      {
        
        // The type comes from the imported IdlTestStubs package, and so does the helper below.
        // With no declared exceptions, there is no try.
        ItIProcessTestDriver ___result;
        ___result = _self.ItIgetProcessTestDriver();
        _out = handler.createReply();
        ItIProcessTestDriverHelper.write(_out,___result);
        break;
      }
      
      case 38:  // PrideTia/IEngine/IgetConnectionCache
      {
        
        // Same shape as case 37: no arguments, a reference result, and marshalling through the
        // IdlTestStubs helper.
        IconnectionCache ___result;
        ___result = _self.IgetConnectionCache();
        _out = handler.createReply();
        IconnectionCacheHelper.write(_out,___result);
        break;
      }
      
      case 39:  // PrideTia/IEngine/IgetBOFormatter
      {
        // No arguments; the IBOFormatter reference is marshalled on success, or ICxServerError on
        // failure.
        try {
          IBOFormatter ___result;
          ___result = _self.IgetBOFormatter();
          _out = handler.createReply();
          IBOFormatterHelper.write(_out,___result);
        }
        catch (ICxServerError ex)
        {
          _out = handler.createExceptionReply();
          ICxServerErrorHelper.write(_out,ex);
        }
        break;
      }
      
      case 40:  // PrideTia/IEngine/IgetBenchCoordinator
      {
        // The last case: one name string in, an IBenchCoordinator reference out, and
        // ICwServerException turned into an exception reply.
        try {
          String name;
          name = _input.read_string();
          IBenchCoordinator ___result;
          ___result = _self.IgetBenchCoordinator(name);
          _out = handler.createReply();
          IBenchCoordinatorHelper.write(_out,___result);
        }
        catch (ICwServerException ex)
        {
          _out = handler.createExceptionReply();
          ICwServerExceptionHelper.write(_out,ex);
        }
        break;
      }
      
      default:
        // Not reached through the instance _invoke, since the table holds only 0 to 40 and each
        // has a case. It is reached when the static method is called directly with any other
        // number.
        throw new BAD_OPERATION();
    }
    
    // Returns the normal or exception reply stream for the ORB to send back to the client.
    return _out;
  } // _invoke
  
  // Type-specific CORBA::Object operations
 
  public abstract void testAlive();
  public abstract String IgetServerVersion();
  public abstract IInterchangeObject[] IfindRunningObjects();
  /**
   * The throws clause here fixes which exception case 3 must catch; changing one means changing
   * the other.
   */
  public abstract void IobjectIsUpdated(String type) throws ICxServerError;
  public abstract IInterchangeObject IgetInterchangeObject(String type) throws ICxServerError;
  public abstract void Iload(String type) throws ICxServerError;
  public abstract void Iunload(String type) throws ICxServerError;
  /**
   * The parameter is named oref here, while case 7 reads it into a local called object; only the
   * position matters on the wire.
   */
  public abstract void Irelease(org.omg.CORBA.Object oref) throws ICxServerError;
  public abstract IReposSession IgetRepositorySession(String userid, String password) throws ICxServerError;
  public abstract IBusObjSpecSession IgetBusObjSpecSession(String userid, String password) throws ICwServerException;
  public abstract IRelationshipServices IgetRelationshipServices(String userid, String pwd) throws ICwServerException;
  public abstract IUtilityService IgetUtilityService() throws ICxServerError;
  public abstract ITracingEnumeration IgetAllTraceObjects() throws ICxServerError;
  public abstract IInterchangeTraceInfo IgetTraceObject(String name, String agent_instance_id) throws ICxServerError;
  public abstract ICollaboration IloadCollaboration(String name) throws ICxServerError;
  public abstract ICollaboration IgetCollaboration(String name) throws ICxServerError;
  public abstract IRunTimeEntity IgetRunTimeEntity(String name) throws ICxServerError;
  public abstract IConnector IgetConnector(String name) throws ICxServerError;
  public abstract IDomainStateManager IgetDomainStateManager() throws ICxServerError;
  public abstract IMonitorManager IgetMonitorManager() throws ICxServerError;
  public abstract ITransportSession IgetSOAPSession(String uid, String pwd) throws ICwServerException;
  public abstract void IunloadCollaboration(ICollaboration collab, boolean isUpdate) throws ICxServerError;
  public abstract IStringEnumeration IgetCollaborations() throws ICxServerError;
  public abstract ISubmission IgetSubmissionManager() throws ICxServerError;
  public abstract ICxConfig IgetCxConfig() throws ICwServerException;
  public abstract ICxFlowTracing IgetFlowTracing() throws ICwServerException;
  public abstract IMapService IgetMapService() throws ICxServerError;
  public abstract void IshutdownGraceful();
  public abstract void IshutdownImmediate();
  public abstract boolean IshutdownComplete();
  public abstract boolean IserverUp();
  public abstract IControllerWrapper IgetConnController(String name) throws ICxServerError;
  public abstract long IfreeMemory();
  public abstract long ItotalMemory();
  public abstract String Iuptime();
  public abstract String IgetLocale();
  public abstract String IgetConfiguredMessaging();
  public abstract ItIProcessTestDriver ItIgetProcessTestDriver();
  public abstract IconnectionCache IgetConnectionCache();
  public abstract IBOFormatter IgetBOFormatter() throws ICxServerError;
  /**
   * Declared to throw ICwServerException, which is the type case 40 catches and marshals.
   */
  public abstract IBenchCoordinator IgetBenchCoordinator(String name) throws ICwServerException;

}
