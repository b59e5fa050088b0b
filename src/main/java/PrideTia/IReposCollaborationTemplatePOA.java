/*
 * Dispatches remote calls for the collaboration template interface to a Java implementation on the
 * server side of a CORBA ORB. The ORB calls the instance _invoke with an operation name, the
 * static table turns that name into an index, and the static _invoke reads the arguments from the
 * request stream, calls the matching method on an IReposCollaborationTemplateOperations object and
 * writes the result or a declared exception into the reply. Subclasses supply the operations; this
 * class keeps no per-instance state, only the shared name table and repository ID array. _this
 * turns an activated servant into a typed object reference.
 */
package PrideTia;

/**
 * Extending Servant ties instances to a POA, and InvokeHandler is the hook through which the POA
 * hands each incoming request to _invoke. The Operations methods are left abstract here, so only a
 * concrete subclass that implements them can be activated.
 */
public abstract class IReposCollaborationTemplatePOA extends org.omg.PortableServer.Servant
 implements IReposCollaborationTemplateOperations, org.omg.CORBA.portable.InvokeHandler
{

  // Maps each operation name to its index in the dispatch switch
  private static java.util.Dictionary _methods = new java.util.Hashtable ();
  /**
   * Each index here must equal a case label in the static _invoke, because the switch, not the
   * name, selects the code that reads the arguments. For example "_set_Iversion" maps to 2, and
   * case 2 reads one string and calls Iversion(newVersion). A new operation needs both an entry
   * here and a matching case, or requests for it end in BAD_OPERATION. The table is written only
   * during class initialization and only read afterwards.
   */
  static
  {
    // Attribute reads and writes arrive as operation names with the _get_ and _set_ prefixes.
    // Iname has only a _get_ entry, so a "_set_Iname" request finds no index and is rejected as an
    // unknown operation.
    _methods.put ("_get_Iname", new java.lang.Integer (0));
    _methods.put ("_get_Iversion", new java.lang.Integer (1));
    _methods.put ("_set_Iversion", new java.lang.Integer (2));
    _methods.put ("_get_Idescription", new java.lang.Integer (3));
    _methods.put ("_set_Idescription", new java.lang.Integer (4));
    _methods.put ("_get_IinstallDate", new java.lang.Integer (5));
    _methods.put ("_set_IinstallDate", new java.lang.Integer (6));
    _methods.put ("_get_ImaxTranLevel", new java.lang.Integer (7));
    _methods.put ("_set_ImaxTranLevel", new java.lang.Integer (8));
    _methods.put ("_get_IcreationTime", new java.lang.Integer (9));
    _methods.put ("_set_IcreationTime", new java.lang.Integer (10));
    _methods.put ("_get_IlastModified", new java.lang.Integer (11));
    _methods.put ("_set_IlastModified", new java.lang.Integer (12));
    _methods.put ("_get_IstartExecutionTime", new java.lang.Integer (13));
    _methods.put ("_set_IstartExecutionTime", new java.lang.Integer (14));
    _methods.put ("_get_IendExecutionTime", new java.lang.Integer (15));
    _methods.put ("_set_IendExecutionTime", new java.lang.Integer (16));
    _methods.put ("_get_IrecurrenceFactor", new java.lang.Integer (17));
    _methods.put ("_set_IrecurrenceFactor", new java.lang.Integer (18));
    _methods.put ("_get_IpackageName", new java.lang.Integer (19));
    _methods.put ("_set_IpackageName", new java.lang.Integer (20));
    _methods.put ("_get_Iparent", new java.lang.Integer (21));
    _methods.put ("_set_Iparent", new java.lang.Integer (22));
    _methods.put ("_get_IparentVersion", new java.lang.Integer (23));
    _methods.put ("_set_IparentVersion", new java.lang.Integer (24));
    _methods.put ("_get_ItraceLevel", new java.lang.Integer (25));
    _methods.put ("_set_ItraceLevel", new java.lang.Integer (26));
    _methods.put ("_get_ImessageRecipient", new java.lang.Integer (27));
    _methods.put ("_set_ImessageRecipient", new java.lang.Integer (28));
    // From index 29 onward the names are ordinary operations, looked up by their plain names with
    // no prefix.
    _methods.put ("IinitFromXML", new java.lang.Integer (29));
    _methods.put ("IcompareVersionTo", new java.lang.Integer (30));
    _methods.put ("IsaveAll", new java.lang.Integer (31));
    _methods.put ("IsaveInsert", new java.lang.Integer (32));
    _methods.put ("IcreateEmptyBusObjRef", new java.lang.Integer (33));
    _methods.put ("IaddBusObjRef", new java.lang.Integer (34));
    _methods.put ("IgetBusObjRef", new java.lang.Integer (35));
    _methods.put ("IdeleteBusObjRef", new java.lang.Integer (36));
    _methods.put ("IgetAllBusObjRefs", new java.lang.Integer (37));
    _methods.put ("IcreateEmptyProperty", new java.lang.Integer (38));
    _methods.put ("IaddProperty", new java.lang.Integer (39));
    _methods.put ("IdeleteProperty", new java.lang.Integer (40));
    _methods.put ("IgetProperty", new java.lang.Integer (41));
    _methods.put ("IgetAllProperties", new java.lang.Integer (42));
    _methods.put ("IcreateEmptyScenario", new java.lang.Integer (43));
    _methods.put ("IaddScenario", new java.lang.Integer (44));
    _methods.put ("IdeleteScenario", new java.lang.Integer (45));
    _methods.put ("IgetScenario", new java.lang.Integer (46));
    _methods.put ("IgetAllScenarios", new java.lang.Integer (47));
    _methods.put ("InegotiateTranRangeWithConn", new java.lang.Integer (48));
    _methods.put ("InegotiateTranRangeWithCollab", new java.lang.Integer (49));
    _methods.put ("Iclone", new java.lang.Integer (50));
    _methods.put ("IgetMessageFile", new java.lang.Integer (51));
    _methods.put ("Isave", new java.lang.Integer (52));
    _methods.put ("IsetXMLTemplate", new java.lang.Integer (53));
    _methods.put ("IgetXMLTemplate", new java.lang.Integer (54));
    _methods.put ("Ipopulate", new java.lang.Integer (55));
    _methods.put ("Icompile", new java.lang.Integer (56));
    _methods.put ("IdeleteCLMFile", new java.lang.Integer (57));
    _methods.put ("IgenBusObjReference", new java.lang.Integer (58));
    _methods.put ("Icheck", new java.lang.Integer (59));
    _methods.put ("IgetStructureVersion", new java.lang.Integer (60));
    _methods.put ("IsetStructureVersion", new java.lang.Integer (61));
    _methods.put ("IgetSyncValue", new java.lang.Integer (62));
    _methods.put ("ItoXML", new java.lang.Integer (63));
  }

  /**
   * The POA calls this once per request with the operation name, the stream holding the marshalled
   * arguments and the handler that builds the reply.
   */
  public org.omg.CORBA.portable.OutputStream _invoke (String $method,
                                org.omg.CORBA.portable.InputStream in,
                                org.omg.CORBA.portable.ResponseHandler $rh)
  {
    // Dictionary.get returns null for any name not put into the table in the static block,
    // including names that differ only in letter case.
    java.lang.Integer __method = (java.lang.Integer)_methods.get ($method);
    // An unknown name is thrown back to the ORB as the BAD_OPERATION system exception, which the
    // ORB reports to the client; no reply stream is created.
    if (__method == null)
      throw new org.omg.CORBA.BAD_OPERATION ();

    // Passing this as the implementation means the servant subclass's own methods run; the static
    // overload can also be given some other Operations object.
    return _invoke (this, __method.intValue (), in, $rh);
  } // _invoke

  // Dispatches the operation with the given index to the given implementation
  public static org.omg.CORBA.portable.OutputStream _invoke (IReposCollaborationTemplateOperations operations,
                                int methodId,
                                org.omg.CORBA.portable.InputStream in,
                                org.omg.CORBA.portable.ResponseHandler $rh)
  {
    // Each case assigns out before breaking, and the default throws, so no path returns a null
    // stream.
    org.omg.CORBA.portable.OutputStream out = null;

    // Inside each case the arguments are read in the exact order the client wrote them; swapping
    // two reads of the same type would silently hand the method the wrong values, and swapping
    // different types would misread the stream.
    switch (methodId)
    {
       case 0:  // PrideTia/IReposCollaborationTemplate/_get_Iname
       {
         String $result = null;
         // The operation runs before createReply, so if it throws, no reply body has been started.
         $result = operations.Iname ();
         out = $rh.createReply();
         // Iname is marshalled as a narrow IDL string, whereas Idescription below uses a wide
         // string; the client must read each with the matching call.
         out.write_string ($result);
         break;
       }

       case 1:  // PrideTia/IReposCollaborationTemplate/_get_Iversion
       {
         String $result = null;
         $result = operations.Iversion ();
         out = $rh.createReply();
         out.write_string ($result);
         break;
       }

       case 2:  // PrideTia/IReposCollaborationTemplate/_set_Iversion
       {
         // A setter reads the single new value, passes it on and replies with an empty body, since
         // the attribute write returns nothing.
         String newVersion = in.read_string ();
         operations.Iversion (newVersion);
         out = $rh.createReply();
         break;
       }

       case 3:  // PrideTia/IReposCollaborationTemplate/_get_Idescription
       {
         String $result = null;
         $result = operations.Idescription ();
         out = $rh.createReply();
         // write_wstring pairs with the read_wstring in case 4, so a description travels as a wide
         // string both ways, unlike the other string attributes.
         out.write_wstring ($result);
         break;
       }

       case 4:  // PrideTia/IReposCollaborationTemplate/_set_Idescription
       {
         String newDescription = in.read_wstring ();
         operations.Idescription (newDescription);
         out = $rh.createReply();
         break;
       }

       case 5:  // PrideTia/IReposCollaborationTemplate/_get_IinstallDate
       {
         String $result = null;
         $result = operations.IinstallDate ();
         out = $rh.createReply();
         out.write_string ($result);
         break;
       }

       case 6:  // PrideTia/IReposCollaborationTemplate/_set_IinstallDate
       {
         String newInstallDate = in.read_string ();
         operations.IinstallDate (newInstallDate);
         out = $rh.createReply();
         break;
       }

       case 7:  // PrideTia/IReposCollaborationTemplate/_get_ImaxTranLevel
       {
         // The zero is overwritten straight away; IDL long maps to a Java int and write_long
         // marshals it as 32 bits.
         int $result = (int)0;
         $result = operations.ImaxTranLevel ();
         out = $rh.createReply();
         out.write_long ($result);
         break;
       }

       case 8:  // PrideTia/IReposCollaborationTemplate/_set_ImaxTranLevel
       {
         // read_long yields a Java int, matching the int getter in case 7.
         int newMaxTranLevel = in.read_long ();
         operations.ImaxTranLevel (newMaxTranLevel);
         out = $rh.createReply();
         break;
       }

       case 9:  // PrideTia/IReposCollaborationTemplate/_get_IcreationTime
       {
         String $result = null;
         $result = operations.IcreationTime ();
         out = $rh.createReply();
         out.write_string ($result);
         break;
       }

       case 10:  // PrideTia/IReposCollaborationTemplate/_set_IcreationTime
       {
         String newCreationTime = in.read_string ();
         operations.IcreationTime (newCreationTime);
         out = $rh.createReply();
         break;
       }

       case 11:  // PrideTia/IReposCollaborationTemplate/_get_IlastModified
       {
         String $result = null;
         $result = operations.IlastModified ();
         out = $rh.createReply();
         out.write_string ($result);
         break;
       }

       case 12:  // PrideTia/IReposCollaborationTemplate/_set_IlastModified
       {
         String newLastModified = in.read_string ();
         operations.IlastModified (newLastModified);
         out = $rh.createReply();
         break;
       }

       case 13:  // PrideTia/IReposCollaborationTemplate/_get_IstartExecutionTime
       {
         String $result = null;
         $result = operations.IstartExecutionTime ();
         out = $rh.createReply();
         out.write_string ($result);
         break;
       }

       case 14:  // PrideTia/IReposCollaborationTemplate/_set_IstartExecutionTime
       {
         String newStartExecutionTime = in.read_string ();
         operations.IstartExecutionTime (newStartExecutionTime);
         out = $rh.createReply();
         break;
       }

       case 15:  // PrideTia/IReposCollaborationTemplate/_get_IendExecutionTime
       {
         String $result = null;
         $result = operations.IendExecutionTime ();
         out = $rh.createReply();
         out.write_string ($result);
         break;
       }

       case 16:  // PrideTia/IReposCollaborationTemplate/_set_IendExecutionTime
       {
         String newEndExecutionTime = in.read_string ();
         operations.IendExecutionTime (newEndExecutionTime);
         out = $rh.createReply();
         break;
       }

       case 17:  // PrideTia/IReposCollaborationTemplate/_get_IrecurrenceFactor
       {
         String $result = null;
         $result = operations.IrecurrenceFactor ();
         out = $rh.createReply();
         out.write_string ($result);
         break;
       }

       case 18:  // PrideTia/IReposCollaborationTemplate/_set_IrecurrenceFactor
       {
         String newRecurrenceFactor = in.read_string ();
         operations.IrecurrenceFactor (newRecurrenceFactor);
         out = $rh.createReply();
         break;
       }

       case 19:  // PrideTia/IReposCollaborationTemplate/_get_IpackageName
       {
         String $result = null;
         $result = operations.IpackageName ();
         out = $rh.createReply();
         out.write_string ($result);
         break;
       }

       case 20:  // PrideTia/IReposCollaborationTemplate/_set_IpackageName
       {
         String newPackageName = in.read_string ();
         operations.IpackageName (newPackageName);
         out = $rh.createReply();
         break;
       }

       case 21:  // PrideTia/IReposCollaborationTemplate/_get_Iparent
       {
         String $result = null;
         $result = operations.Iparent ();
         out = $rh.createReply();
         out.write_string ($result);
         break;
       }

       case 22:  // PrideTia/IReposCollaborationTemplate/_set_Iparent
       {
         String newParent = in.read_string ();
         operations.Iparent (newParent);
         out = $rh.createReply();
         break;
       }

       case 23:  // PrideTia/IReposCollaborationTemplate/_get_IparentVersion
       {
         String $result = null;
         $result = operations.IparentVersion ();
         out = $rh.createReply();
         out.write_string ($result);
         break;
       }

       case 24:  // PrideTia/IReposCollaborationTemplate/_set_IparentVersion
       {
         String newParentVersion = in.read_string ();
         operations.IparentVersion (newParentVersion);
         out = $rh.createReply();
         break;
       }

       case 25:  // PrideTia/IReposCollaborationTemplate/_get_ItraceLevel
       {
         int $result = (int)0;
         $result = operations.ItraceLevel ();
         out = $rh.createReply();
         out.write_long ($result);
         break;
       }

       case 26:  // PrideTia/IReposCollaborationTemplate/_set_ItraceLevel
       {
         int newTraceLevel = in.read_long ();
         operations.ItraceLevel (newTraceLevel);
         out = $rh.createReply();
         break;
       }

       case 27:  // PrideTia/IReposCollaborationTemplate/_get_ImessageRecipient
       {
         String $result = null;
         $result = operations.ImessageRecipient ();
         out = $rh.createReply();
         out.write_string ($result);
         break;
       }

       case 28:  // PrideTia/IReposCollaborationTemplate/_set_ImessageRecipient
       {
         String newMessageRecipient = in.read_string ();
         operations.ImessageRecipient (newMessageRecipient);
         out = $rh.createReply();
         break;
       }

       case 29:  // PrideTia/IReposCollaborationTemplate/IinitFromXML
       {
         try {
           // The XML text is read before the boolean flag; this order must match the client's
           // marshalling order.
           String xmlString = in.read_string ();
           boolean mustProcessReferences = in.read_boolean ();
           operations.IinitFromXML (xmlString, mustProcessReferences);
           out = $rh.createReply();
         }
         catch (ICwServerException $ex)
         {
           out = $rh.createExceptionReply ();
           ICwServerExceptionHelper.write (out, $ex);
         }
         break;
       }

       case 30:  // PrideTia/IReposCollaborationTemplate/IcompareVersionTo
       {
         // The integer result is passed to the client unchanged; its meaning is set by the
         // implementation.
         int $result = (int)0;
         String otherVersion = in.read_string ();
         $result = operations.IcompareVersionTo (otherVersion);
         out = $rh.createReply();
         out.write_long ($result);
         break;
       }

       case 31:  // PrideTia/IReposCollaborationTemplate/IsaveAll
       {
         try {
           operations.IsaveAll ();
           out = $rh.createReply();
         }
         catch (ICwServerException $ex)
         {
           out = $rh.createExceptionReply ();
           ICwServerExceptionHelper.write (out, $ex);
         }
         break;
       }

       case 32:  // PrideTia/IReposCollaborationTemplate/IsaveInsert
       {
         try {
           // The boolean argument is handed to IsaveInsert as is; this case adds nothing beyond
           // unmarshalling it.
           boolean isInsert = in.read_boolean ();
           operations.IsaveInsert (isInsert);
           out = $rh.createReply();
         }
         catch (ICwServerException $ex)
         {
           out = $rh.createExceptionReply ();
           ICwServerExceptionHelper.write (out, $ex);
         }
         break;
       }

       case 33:  // PrideTia/IReposCollaborationTemplate/IcreateEmptyBusObjRef
       {
         try {
           String busObjRefName = in.read_string ();
           IReposBusObjReference $result = null;
           $result = operations.IcreateEmptyBusObjRef (busObjRefName);
           out = $rh.createReply();
           // The helper marshals the returned business object reference into the reply after the
           // normal reply header.
           IReposBusObjReferenceHelper.write (out, $result);
         }
         catch (ICxServerError $ex)
         {
           out = $rh.createExceptionReply ();
           ICxServerErrorHelper.write (out, $ex);
         }
         break;
       }

       case 34:  // PrideTia/IReposCollaborationTemplate/IaddBusObjRef
       {
         try {
           // IReposBusObjectReferenceHelper.read unmarshals an object reference from the request,
           // so the implementation receives a reference to a remote or local object rather than a
           // copy of its data.
           IReposBusObjReference busObjRef = IReposBusObjReferenceHelper.read (in);
           operations.IaddBusObjRef (busObjRef);
           out = $rh.createReply();
         }
         catch (ICxServerError $ex)
         {
           out = $rh.createExceptionReply ();
           ICxServerErrorHelper.write (out, $ex);
         }
         break;
       }

       case 35:  // PrideTia/IReposCollaborationTemplate/IgetBusObjRef
       {
         try {
           String busObjRefName = in.read_string ();
           IReposBusObjReference $result = null;
           $result = operations.IgetBusObjRef (busObjRefName);
           out = $rh.createReply();
           IReposBusObjReferenceHelper.write (out, $result);
         }
         catch (ICxServerError $ex)
         {
           out = $rh.createExceptionReply ();
           ICxServerErrorHelper.write (out, $ex);
         }
         break;
       }

       case 36:  // PrideTia/IReposCollaborationTemplate/IdeleteBusObjRef
       {
         try {
           // The name is read before the version, so a client sending them the other way round
           // would delete by the wrong key.
           String busObjRefName = in.read_string ();
           String busObjRefVersion = in.read_string ();
           operations.IdeleteBusObjRef (busObjRefName, busObjRefVersion);
           out = $rh.createReply();
         }
         catch (ICxServerError $ex)
         {
           out = $rh.createExceptionReply ();
           ICxServerErrorHelper.write (out, $ex);
         }
         break;
       }

       case 37:  // PrideTia/IReposCollaborationTemplate/IgetAllBusObjRefs
       {
         // No try block here: this operation declares no user exception, so the case only calls it
         // and writes the returned enumeration.
         IReposBusObjRefEnum $result = null;
         $result = operations.IgetAllBusObjRefs ();
         out = $rh.createReply();
         IReposBusObjRefEnumHelper.write (out, $result);
         break;
       }

       case 38:  // PrideTia/IReposCollaborationTemplate/IcreateEmptyProperty
       {
         try {
           String propertyName = in.read_string ();
           IReposProperty $result = null;
           $result = operations.IcreateEmptyProperty (propertyName);
           out = $rh.createReply();
           IReposPropertyHelper.write (out, $result);
         }
         catch (ICxServerError $ex)
         {
           out = $rh.createExceptionReply ();
           ICxServerErrorHelper.write (out, $ex);
         }
         break;
       }

       case 39:  // PrideTia/IReposCollaborationTemplate/IaddProperty
       {
         try {
           IReposProperty property = IReposPropertyHelper.read (in);
           operations.IaddProperty (property);
           out = $rh.createReply();
         }
         catch (ICxServerError $ex)
         {
           out = $rh.createExceptionReply ();
           ICxServerErrorHelper.write (out, $ex);
         }
         break;
       }

       case 40:  // PrideTia/IReposCollaborationTemplate/IdeleteProperty
       {
         try {
           String propertyName = in.read_string ();
           operations.IdeleteProperty (propertyName);
           out = $rh.createReply();
         }
         catch (ICxServerError $ex)
         {
           out = $rh.createExceptionReply ();
           ICxServerErrorHelper.write (out, $ex);
         }
         break;
       }

       case 41:  // PrideTia/IReposCollaborationTemplate/IgetProperty
       {
         try {
           String propertyName = in.read_string ();
           IReposProperty $result = null;
           $result = operations.IgetProperty (propertyName);
           out = $rh.createReply();
           IReposPropertyHelper.write (out, $result);
         }
         catch (ICxServerError $ex)
         {
           out = $rh.createExceptionReply ();
           ICxServerErrorHelper.write (out, $ex);
         }
         break;
       }

       case 42:  // PrideTia/IReposCollaborationTemplate/IgetAllProperties
       {
         // The properties enumeration is written through its own helper, in the same way as the
         // business object reference enumeration in case 37.
         IReposPropEnum $result = null;
         $result = operations.IgetAllProperties ();
         out = $rh.createReply();
         IReposPropEnumHelper.write (out, $result);
         break;
       }

       case 43:  // PrideTia/IReposCollaborationTemplate/IcreateEmptyScenario
       {
         try {
           String scenarioName = in.read_string ();
           IReposScenario $result = null;
           $result = operations.IcreateEmptyScenario (scenarioName);
           out = $rh.createReply();
           IReposScenarioHelper.write (out, $result);
         }
         catch (ICxServerError $ex)
         {
           out = $rh.createExceptionReply ();
           ICxServerErrorHelper.write (out, $ex);
         }
         break;
       }

       case 44:  // PrideTia/IReposCollaborationTemplate/IaddScenario
       {
         try {
           // The scenario argument arrives as a marshalled object reference read by its helper.
           IReposScenario scenario = IReposScenarioHelper.read (in);
           operations.IaddScenario (scenario);
           out = $rh.createReply();
         }
         catch (ICxServerError $ex)
         {
           out = $rh.createExceptionReply ();
           ICxServerErrorHelper.write (out, $ex);
         }
         break;
       }

       case 45:  // PrideTia/IReposCollaborationTemplate/IdeleteScenario
       {
         try {
           String scenarioName = in.read_string ();
           operations.IdeleteScenario (scenarioName);
           out = $rh.createReply();
         }
         catch (ICxServerError $ex)
         {
           out = $rh.createExceptionReply ();
           ICxServerErrorHelper.write (out, $ex);
         }
         break;
       }

       case 46:  // PrideTia/IReposCollaborationTemplate/IgetScenario
       {
         try {
           String scenarioName = in.read_string ();
           IReposScenario $result = null;
           $result = operations.IgetScenario (scenarioName);
           out = $rh.createReply();
           IReposScenarioHelper.write (out, $result);
         }
         catch (ICxServerError $ex)
         {
           out = $rh.createExceptionReply ();
           ICxServerErrorHelper.write (out, $ex);
         }
         break;
       }

       case 47:  // PrideTia/IReposCollaborationTemplate/IgetAllScenarios
       {
         IReposScenarioEnum $result = null;
         $result = operations.IgetAllScenarios ();
         out = $rh.createReply();
         IReposScenarioEnumHelper.write (out, $result);
         break;
       }

       case 48:  // PrideTia/IReposCollaborationTemplate/InegotiateTranRangeWithConn
       {
         try {
           String connectorName = in.read_string ();
           IRange $result = null;
           // The connector name selects the peer; the returned IRange is written through
           // IRangeHelper and reaches the client as a range value.
           $result = operations.InegotiateTranRangeWithConn (connectorName);
           out = $rh.createReply();
           IRangeHelper.write (out, $result);
         }
         catch (ICxServerError $ex)
         {
           out = $rh.createExceptionReply ();
           ICxServerErrorHelper.write (out, $ex);
         }
         break;
       }

       case 49:  // PrideTia/IReposCollaborationTemplate/InegotiateTranRangeWithCollab
       {
         try {
           String collabName = in.read_string ();
           IRange $result = null;
           // Same pattern as case 48 but keyed by a collaboration name instead of a connector
           // name.
           $result = operations.InegotiateTranRangeWithCollab (collabName);
           out = $rh.createReply();
           IRangeHelper.write (out, $result);
         }
         catch (ICxServerError $ex)
         {
           out = $rh.createExceptionReply ();
           ICxServerErrorHelper.write (out, $ex);
         }
         break;
       }

       case 50:  // PrideTia/IReposCollaborationTemplate/Iclone
       {
         try {
           // The argument is the version for the copy; the new template comes back as an object
           // reference written by IReposCollaborationTemplateHelper.
           String newVersion = in.read_string ();
           IReposCollaborationTemplate $result = null;
           $result = operations.Iclone (newVersion);
           out = $rh.createReply();
           IReposCollaborationTemplateHelper.write (out, $result);
         }
         catch (ICxServerError $ex)
         {
           out = $rh.createExceptionReply ();
           ICxServerErrorHelper.write (out, $ex);
         }
         break;
       }

       case 51:  // PrideTia/IReposCollaborationTemplate/IgetMessageFile
       {
         String $result = null;
         $result = operations.IgetMessageFile ();
         out = $rh.createReply();
         out.write_string ($result);
         break;
       }

       case 52:  // PrideTia/IReposCollaborationTemplate/Isave
       {
         try {
           operations.Isave ();
           out = $rh.createReply();
         }
         catch (ICwServerException $ex)
         {
           out = $rh.createExceptionReply ();
           ICwServerExceptionHelper.write (out, $ex);
         }
         break;
       }

       case 53:  // PrideTia/IReposCollaborationTemplate/IsetXMLTemplate
       {
         // The template text is read as a wide string, then the boolean; this case declares no
         // exception and has no try block.
         String theXMLTemplate = in.read_wstring ();
         boolean deletePropertyRefs = in.read_boolean ();
         operations.IsetXMLTemplate (theXMLTemplate, deletePropertyRefs);
         out = $rh.createReply();
         break;
       }

       case 54:  // PrideTia/IReposCollaborationTemplate/IgetXMLTemplate
       {
         try {
           // The boolean is read first and the resulting template is written as a wide string,
           // matching the type used for the input in case 53.
           boolean includeUnresolvedPropRefs = in.read_boolean ();
           String $result = null;
           $result = operations.IgetXMLTemplate (includeUnresolvedPropRefs);
           out = $rh.createReply();
           out.write_wstring ($result);
         }
         catch (ICwServerException $ex)
         {
           out = $rh.createExceptionReply ();
           ICwServerExceptionHelper.write (out, $ex);
         }
         break;
       }

       case 55:  // PrideTia/IReposCollaborationTemplate/Ipopulate
       {
         try {
           operations.Ipopulate ();
           out = $rh.createReply();
         }
         catch (ICwServerException $ex)
         {
           out = $rh.createExceptionReply ();
           ICwServerExceptionHelper.write (out, $ex);
         }
         break;
       }

       case 56:  // PrideTia/IReposCollaborationTemplate/Icompile
       {
         try {
           IStringEnumeration $result = null;
           // The result is an enumeration of strings written by IStringEnumerationHelper; it is
           // only written if Icompile returns without throwing ICwServerException.
           $result = operations.Icompile ();
           out = $rh.createReply();
           IStringEnumerationHelper.write (out, $result);
         }
         catch (ICwServerException $ex)
         {
           out = $rh.createExceptionReply ();
           ICwServerExceptionHelper.write (out, $ex);
         }
         break;
       }

       case 57:  // PrideTia/IReposCollaborationTemplate/IdeleteCLMFile
       {
         try {
           operations.IdeleteCLMFile ();
           out = $rh.createReply();
         }
         catch (ICwServerException $ex)
         {
           out = $rh.createExceptionReply ();
           ICwServerExceptionHelper.write (out, $ex);
         }
         break;
       }

       case 58:  // PrideTia/IReposCollaborationTemplate/IgenBusObjReference
       {
         // Object name, then version, read in that order and passed in the same order; the
         // generated reference comes back as a narrow string.
         String objectName = in.read_string ();
         String newVersion = in.read_string ();
         String $result = null;
         $result = operations.IgenBusObjReference (objectName, newVersion);
         out = $rh.createReply();
         out.write_string ($result);
         break;
       }

       case 59:  // PrideTia/IReposCollaborationTemplate/Icheck
       {
         try {
           IStringEnumeration $result = null;
           // Icheck returns a string enumeration like Icompile but declares ICxServerError instead
           // of ICwServerException.
           $result = operations.Icheck ();
           out = $rh.createReply();
           IStringEnumerationHelper.write (out, $result);
         }
         catch (ICxServerError $ex)
         {
           out = $rh.createExceptionReply ();
           ICxServerErrorHelper.write (out, $ex);
         }
         break;
       }

       case 60:  // PrideTia/IReposCollaborationTemplate/IgetStructureVersion
       {
         String $result = null;
         $result = operations.IgetStructureVersion ();
         out = $rh.createReply();
         out.write_string ($result);
         break;
       }

       case 61:  // PrideTia/IReposCollaborationTemplate/IsetStructureVersion
       {
         try {
           // The structure version is read inside the try, so a failure in the setter still yields
           // an exception reply rather than a normal one.
           String structVersion = in.read_string ();
           operations.IsetStructureVersion (structVersion);
           out = $rh.createReply();
         }
         catch (ICwServerException $ex)
         {
           out = $rh.createExceptionReply ();
           ICwServerExceptionHelper.write (out, $ex);
         }
         break;
       }

       case 62:  // PrideTia/IReposCollaborationTemplate/IgetSyncValue
       {
         int $result = (int)0;
         // The sync value is an IDL long marshalled as a 32-bit int, with no exception declared.
         $result = operations.IgetSyncValue ();
         out = $rh.createReply();
         out.write_long ($result);
         break;
       }

       case 63:  // PrideTia/IReposCollaborationTemplate/ItoXML
       {
         try {
           String $result = null;
           // The XML result here is a narrow string, unlike IgetXMLTemplate in case 54, which
           // writes a wide string.
           $result = operations.ItoXML ();
           out = $rh.createReply();
           out.write_string ($result);
         }
         catch (ICxServerError $ex)
         {
           out = $rh.createExceptionReply ();
           ICxServerErrorHelper.write (out, $ex);
         }
         break;
       }

       // The instance _invoke only passes indices from the table, 0 to 63, so this branch is
       // reached only when the static method is called directly with some other number.
       default:
         throw new org.omg.CORBA.BAD_OPERATION ();
    }

    // The ORB sends this stream back to the client, holding either the normal reply or the
    // exception reply built by a case.
    return out;
  } // _invoke

  // Type-specific CORBA::Object operations
  private static String[] __ids = {
    "IDL:PrideTia/IReposCollaborationTemplate:1.0"};

  /**
   * The POA asks for these repository IDs when it needs the servant's interface; the same
   * single-entry array is returned whatever poa and objectId are passed.
   */
  public String[] _all_interfaces (org.omg.PortableServer.POA poa, byte[] objectId)
  {
    return __ids;
  }

  /**
   * _this_object gives the reference for this servant, and the helper narrows it to the typed
   * interface so callers can invoke operations on it directly.
   */
  public IReposCollaborationTemplate _this() 
  {
    return IReposCollaborationTemplateHelper.narrow(
    super._this_object());
  }

  /**
   * The ORB argument lets the servant be connected to that ORB when getting its reference; the
   * result is narrowed the same way as in the no-argument form.
   */
  public IReposCollaborationTemplate _this(org.omg.CORBA.ORB orb) 
  {
    return IReposCollaborationTemplateHelper.narrow(
    super._this_object(orb));
  }

} // class IReposCollaborationTemplatePOA
