/*
 * Dispatches incoming CORBA requests for the repository session interface to a Java implementation
 * of IReposSessionOperations. The instance _invoke turns the operation name into an index pair
 * through the static _methods table and hands the request to the static _invoke. The static
 * _invoke reads the arguments from the input stream in order and calls the matching operation. It
 * then marshals either the return value into a normal reply or a declared exception into an
 * exception reply. The table's operation numbers and the case labels of the static switch must
 * stay in step.
 */
package PrideTia;

/**
 * Extends Servant and implements InvokeHandler, so the ORB can hand each request for this servant
 * to the instance _invoke. It also implements IReposSessionOperations but defines none of those
 * methods, which is why it stays abstract: a concrete subclass must provide every operation before
 * it can be instantiated.
 */
public abstract class IReposSessionPOA extends org.omg.PortableServer.Servant
 implements PrideTia.IReposSessionOperations, org.omg.CORBA.portable.InvokeHandler
{

  // each entry holds {delegate index, operation index}
  private static java.util.Dictionary _methods = new java.util.Hashtable ();
  static
  {
    // Every entry uses delegate index 0, and the operation indexes run without gaps from 0 to 100,
    // one per name, 101 entries in all. The second number must equal the case label that handles
    // the operation in the static _invoke. If it pointed at another case, the request would be
    // read with that case's argument layout and would call the wrong operation. Putting the same
    // name in twice would silently replace the first mapping.
    _methods.put ("IsubscribeUpdate", new int[] {0, 0});
    _methods.put ("IunSubscribeUpdate", new int[] {0, 1});
    _methods.put ("IsaveBO", new int[] {0, 2});
    _methods.put ("IsaveCollab", new int[] {0, 3});
    _methods.put ("IsaveConn", new int[] {0, 4});
    _methods.put ("IsaveMap", new int[] {0, 5});
    _methods.put ("IsaveMapProperties", new int[] {0, 6});
    _methods.put ("IsavePrj", new int[] {0, 7});
    _methods.put ("IsaveRel", new int[] {0, 8});
    _methods.put ("IsaveTemplate", new int[] {0, 9});
    _methods.put ("IcompileTemplate", new int[] {0, 10});
    _methods.put ("IcompileMap", new int[] {0, 11});
    _methods.put ("InotifyDropRepository", new int[] {0, 12});
    _methods.put ("Iopen", new int[] {0, 13});
    _methods.put ("Iclose", new int[] {0, 14});
    _methods.put ("IgetRepositoryVersion", new int[] {0, 15});
    _methods.put ("IcreateProject", new int[] {0, 16});
    _methods.put ("IgetProject", new int[] {0, 17});
    _methods.put ("IdeleteProject", new int[] {0, 18});
    _methods.put ("IgetAllProjectNames", new int[] {0, 19});
    _methods.put ("IgetCollaborationTemplateInfo", new int[] {0, 20});
    _methods.put ("IgetTemplateInfo", new int[] {0, 21});
    _methods.put ("IgetAllCollaborationDescriptions", new int[] {0, 22});
    _methods.put ("IcreateCollaborationTemplate", new int[] {0, 23});
    // IcreateCollaboration2 is a separate key from IcreateCollaboration further down, with its own
    // index 24; the lookup compares whole strings, so neither name can be mistaken for the other.
    _methods.put ("IcreateCollaboration2", new int[] {0, 24});
    _methods.put ("IgetCollaborationTemplate", new int[] {0, 25});
    _methods.put ("IdeleteCollaborationTemplate", new int[] {0, 26});
    _methods.put ("IdeleteCollaborationTemplateClmOption", new int[] {0, 27});
    _methods.put ("IgetAllCollaborationTemplates", new int[] {0, 28});
    _methods.put ("IgetCollaborationTemplates", new int[] {0, 29});
    _methods.put ("IcreateCollaboration", new int[] {0, 30});
    _methods.put ("IgetCollaboration", new int[] {0, 31});
    _methods.put ("IdeleteCollaboration", new int[] {0, 32});
    _methods.put ("IgetAllCollaborations", new int[] {0, 33});
    _methods.put ("IcreateEmptyBusObjSpec", new int[] {0, 34});
    _methods.put ("IaddBusObjSpec", new int[] {0, 35});
    _methods.put ("IdeleteBusObjSpec", new int[] {0, 36});
    _methods.put ("IdeleteBusObjSpecWithRefs", new int[] {0, 37});
    _methods.put ("IdeleteBusObjSpecNoDirUpdate", new int[] {0, 38});
    _methods.put ("IgetBusObjSpec", new int[] {0, 39});
    _methods.put ("IgetAllBusObjSpecs", new int[] {0, 40});
    _methods.put ("IisSpecialBusObjSpec", new int[] {0, 41});
    _methods.put ("IgetBusinessObjectSchema", new int[] {0, 42});
    _methods.put ("IsaveBusinessObjectSchema", new int[] {0, 43});
    _methods.put ("IcreateConnector", new int[] {0, 44});
    _methods.put ("IgetConnector", new int[] {0, 45});
    _methods.put ("IdeleteConnector", new int[] {0, 46});
    _methods.put ("IgetAllConnectors", new int[] {0, 47});
    _methods.put ("IgetDefaultConnectorResources", new int[] {0, 48});
    _methods.put ("IcreateNativeMapDefinition", new int[] {0, 49});
    _methods.put ("IcreateEmptyNativeMapDefinition", new int[] {0, 50});
    _methods.put ("IgetNativeMapDefinition", new int[] {0, 51});
    _methods.put ("IgetNativeMapDescription", new int[] {0, 52});
    _methods.put ("IgetNativeMapDescriptions", new int[] {0, 53});
    _methods.put ("IdeleteNativeMap", new int[] {0, 54});
    _methods.put ("IcreateMercatorMapDefinition", new int[] {0, 55});
    _methods.put ("IgetMercatorMapDefinition", new int[] {0, 56});
    _methods.put ("IcreateEmptyMercatorMapDefinition", new int[] {0, 57});
    _methods.put ("IgetBaseMercatorMapDefinition", new int[] {0, 58});
    _methods.put ("IgetMercatorMapDescription", new int[] {0, 59});
    _methods.put ("IgetMercatorMapDescriptions", new int[] {0, 60});
    _methods.put ("IdeleteMercatorMap", new int[] {0, 61});
    _methods.put ("IgetMercBaseMapName", new int[] {0, 62});
    _methods.put ("IcreateEmptyRelationshipDefinition", new int[] {0, 63});
    _methods.put ("IcreateRelationshipDefinition", new int[] {0, 64});
    _methods.put ("IgetRelationshipDefinition", new int[] {0, 65});
    _methods.put ("IgetRelationshipDefinitionDescription", new int[] {0, 66});
    _methods.put ("IgetRelationshipDefinitionState", new int[] {0, 67});
    _methods.put ("IgetRelationshipDefinitionDescriptions", new int[] {0, 68});
    _methods.put ("IdeleteRelationshipDefinition", new int[] {0, 69});
    _methods.put ("IgetRelationshipDefinitionGlobalDefaults", new int[] {0, 70});
    _methods.put ("IgetExistingRelationshipGlobalDefaults", new int[] {0, 71});
    _methods.put ("IcreateUser", new int[] {0, 72});
    _methods.put ("IdeleteUser", new int[] {0, 73});
    _methods.put ("IchangePassword", new int[] {0, 74});
    // ICreateRepository and IDeleteRepository use a capital letter after the leading I, unlike the
    // other names; because the lookup is case-sensitive, a client must send them with exactly this
    // spelling.
    _methods.put ("ICreateRepository", new int[] {0, 75});
    _methods.put ("IDeleteRepository", new int[] {0, 76});
    _methods.put ("IgetAllCollabTemplateNames", new int[] {0, 77});
    _methods.put ("IgetAllCollaborationNames", new int[] {0, 78});
    _methods.put ("IgetAllCollabTemplateNamesOnly", new int[] {0, 79});
    _methods.put ("IgetAllCollaborationNamesOnly", new int[] {0, 80});
    _methods.put ("IgetAllConnectorNames", new int[] {0, 81});
    _methods.put ("IgetAllBusObjSpecNames", new int[] {0, 82});
    _methods.put ("IgetAllMercatorMapNames", new int[] {0, 83});
    _methods.put ("IgetAllNativeMapNames", new int[] {0, 84});
    _methods.put ("IgetAllNativeMapsWithState", new int[] {0, 85});
    _methods.put ("IgetRelatedMapNames", new int[] {0, 86});
    _methods.put ("IgetConnsThatSupportSpec", new int[] {0, 87});
    _methods.put ("IgetCollabsThatSupportSpec", new int[] {0, 88});
    _methods.put ("IgetCollabsAndPortsForSpec", new int[] {0, 89});
    _methods.put ("IgetModelVersion", new int[] {0, 90});
    _methods.put ("IgetJobScheduler", new int[] {0, 91});
    _methods.put ("IgetBenchmark", new int[] {0, 92});
    _methods.put ("IcreateReposBlob", new int[] {0, 93});
    _methods.put ("IretrieveReposBlob", new int[] {0, 94});
    _methods.put ("IcreateDependencyGeneration", new int[] {0, 95});
    _methods.put ("IgetRuntimeEntityConfig", new int[] {0, 96});
    _methods.put ("IsetRuntimeEntityConfig", new int[] {0, 97});
    _methods.put ("IgetReposCopyRuntimeEntityConfig", new int[] {0, 98});
    _methods.put ("IsetReposCopyRuntimeEntityConfig", new int[] {0, 99});
    // Index 100 is the highest. A new operation needs index 101 here and a matching case 101 in
    // the static _invoke; without that case the request reaches the default branch there and fails
    // with BAD_OPERATION.
    _methods.put ("IloadConnector", new int[] {0, 100});
  }

  /**
   * Called by the ORB for each request on this servant, with the operation name, the argument
   * stream and the handler that builds the reply. For example, a request named IsaveRel looks up
   * {0, 8}. Delegate 0 selects the branch that calls the static _invoke with this servant as the
   * implementation and 8 as the operation index. Case 8 there reads the relationship definition
   * and the flag, then calls IsaveRel.
   */
  public org.omg.CORBA.portable.OutputStream _invoke (String $method,
                                org.omg.CORBA.portable.InputStream in,
                                org.omg.CORBA.portable.ResponseHandler $rh)
  {
    // A name missing from the table yields null, which becomes BAD_OPERATION before any argument
    // is read, so an unknown operation never consumes the input stream.
    int[] __method = (int[])_methods.get ($method);
    if (__method == null)
      throw new org.omg.CORBA.BAD_OPERATION ();

    // Branches on the delegate index. Since every table entry holds 0, only case 0 is taken with
    // the current table.
    switch (__method[0])
    {
       case 0:
         // Passes this as the operations object, so the subclass's own implementations of the
         // interface methods run; the reply stream built by the static call is returned to the ORB
         // unchanged.
         return _invoke (this, __method[1], in, $rh);

       // Any delegate number other than 0 fails here with BAD_OPERATION rather than being
       // dispatched anywhere.
       default:
         throw new org.omg.CORBA.BAD_OPERATION ();
    }
  } // _invoke

  /**
   * Public and static, so any IReposSessionOperations implementation, not only this servant, can
   * be driven by the same read, call and reply logic. __method is an operation index from the
   * table. Each case reads its arguments in the order the client wrote them, invokes one
   * operation, and builds the reply through $rh. Reading the values out of order, or reading a
   * different number of them, would misinterpret the rest of the stream.
   */
  public static org.omg.CORBA.portable.OutputStream _invoke (PrideTia.IReposSessionOperations operations,
                                int __method,
                                org.omg.CORBA.portable.InputStream in,
                                org.omg.CORBA.portable.ResponseHandler $rh)
  {
    // Starts as null, but every case below assigns it from createReply or createExceptionReply
    // before its break, and the default throws instead, so the initial null is never what gets
    // returned.
    org.omg.CORBA.portable.OutputStream out = null;

    switch (__method)
    {
       // No try block surrounds this case, so nothing here becomes an exception reply. Any
       // exception from reading owner and the callback, or from IsubscribeUpdate itself, leaves
       // this method and goes back to the caller.
       case 0: // PrideTia/IReposSession/IsubscribeUpdate
       {
         String owner = in.read_string ();
         PrideTia.IobjectUpdateCallback callback = PrideTia.IobjectUpdateCallbackHelper.read (in);
         operations.IsubscribeUpdate (owner, callback);
         // The reply is created only after the operation returns; IsubscribeUpdate returns
         // nothing, so the reply carries no body.
         out = $rh.createReply();
         break;
       }

       case 1: // PrideTia/IReposSession/IunSubscribeUpdate
       {
         // Only the callback is read, with no owner string, so IunSubscribeUpdate receives nothing
         // but the callback to identify what to remove.
         PrideTia.IobjectUpdateCallback callback = PrideTia.IobjectUpdateCallbackHelper.read (in);
         operations.IunSubscribeUpdate (callback);
         out = $rh.createReply();
         break;
       }

       case 2: // PrideTia/IReposSession/IsaveBO
       {
         // Pattern shared by every case with a try block: the arguments are read, the operation is
         // called, and createReply runs only on a normal return. If the operation throws the
         // caught exception type, control jumps to the catch before createReply, so no normal
         // reply is started, and the catch builds an exception reply instead.
         try {
           PrideTia.IReposBusObjSpec theObj = PrideTia.IReposBusObjSpecHelper.read (in);
           operations.IsaveBO (theObj);
           out = $rh.createReply();
         } catch (PrideTia.ICxServerError $ex) {
           // createExceptionReply starts a reply marked as an exception, and the helper marshals
           // $ex into it so the client can rebuild the same exception type; that stream is
           // returned just like a normal reply.
           out = $rh.createExceptionReply ();
           PrideTia.ICxServerErrorHelper.write (out, $ex);
         }
         break;
       }

       case 3: // PrideTia/IReposSession/IsaveCollab
       {
         // This case catches ICwServerException rather than ICxServerError. Each case names one
         // exception type and writes it with the helper of that same type, so the catch clause and
         // the helper call must change together if the operation's declared exception changes.
         try {
           PrideTia.IReposCollaboration theObj = PrideTia.IReposCollaborationHelper.read (in);
           operations.IsaveCollab (theObj);
           out = $rh.createReply();
         } catch (PrideTia.ICwServerException $ex) {
           out = $rh.createExceptionReply ();
           PrideTia.ICwServerExceptionHelper.write (out, $ex);
         }
         break;
       }

       case 4: // PrideTia/IReposSession/IsaveConn
       {
         try {
           PrideTia.IReposConnector theObj = PrideTia.IReposConnectorHelper.read (in);
           operations.IsaveConn (theObj);
           out = $rh.createReply();
         } catch (PrideTia.ICxServerError $ex) {
           out = $rh.createExceptionReply ();
           PrideTia.ICxServerErrorHelper.write (out, $ex);
         }
         break;
       }

       case 5: // PrideTia/IReposSession/IsaveMap
       {
         try {
           PrideTia.IReposNativeMapDefinition theObj = PrideTia.IReposNativeMapDefinitionHelper.read (in);
           operations.IsaveMap (theObj);
           out = $rh.createReply();
         } catch (PrideTia.ICwServerException $ex) {
           out = $rh.createExceptionReply ();
           PrideTia.ICwServerExceptionHelper.write (out, $ex);
         }
         break;
       }

       case 6: // PrideTia/IReposSession/IsaveMapProperties
       {
         try {
           // Reads the same native map definition type as IsaveMap in case 5 but passes it to
           // IsaveMapProperties; the two cases differ only in which operation receives the object.
           PrideTia.IReposNativeMapDefinition theObj = PrideTia.IReposNativeMapDefinitionHelper.read (in);
           operations.IsaveMapProperties (theObj);
           out = $rh.createReply();
         } catch (PrideTia.ICwServerException $ex) {
           out = $rh.createExceptionReply ();
           PrideTia.ICwServerExceptionHelper.write (out, $ex);
         }
         break;
       }

       case 7: // PrideTia/IReposSession/IsavePrj
       {
         try {
           PrideTia.IReposProject thePrj = PrideTia.IReposProjectHelper.read (in);
           operations.IsavePrj (thePrj);
           out = $rh.createReply();
         } catch (PrideTia.ICwServerException $ex) {
           out = $rh.createExceptionReply ();
           PrideTia.ICwServerExceptionHelper.write (out, $ex);
         }
         break;
       }

       case 8: // PrideTia/IReposSession/IsaveRel
       {
         try {
           PrideTia.IReposRelationshipDefinition Rel = PrideTia.IReposRelationshipDefinitionHelper.read (in);
           // The boolean follows the relationship definition on the wire, so it must be read after
           // it; both values go to IsaveRel in the order they were read.
           boolean doUpdate = in.read_boolean ();
           operations.IsaveRel (Rel, doUpdate);
           out = $rh.createReply();
         } catch (PrideTia.ICxServerError $ex) {
           out = $rh.createExceptionReply ();
           PrideTia.ICxServerErrorHelper.write (out, $ex);
         }
         break;
       }

       case 9: // PrideTia/IReposSession/IsaveTemplate
       {
         try {
           PrideTia.IReposCollaborationTemplate theTemp = PrideTia.IReposCollaborationTemplateHelper.read (in);
           operations.IsaveTemplate (theTemp);
           out = $rh.createReply();
         } catch (PrideTia.ICwServerException $ex) {
           out = $rh.createExceptionReply ();
           PrideTia.ICwServerExceptionHelper.write (out, $ex);
         }
         break;
       }

       case 10: // PrideTia/IReposSession/IcompileTemplate
       {
         try {
           PrideTia.IReposCollaborationTemplate theTemp = PrideTia.IReposCollaborationTemplateHelper.read (in);
           // The null initial value is always overwritten by the call on the next line; if the
           // call throws, $result is never written to any stream.
           PrideTia.IStringEnumeration $result = null;
           $result = operations.IcompileTemplate (theTemp);
           out = $rh.createReply();
           // The return value is marshalled after createReply, into the body of the normal reply;
           // out is only assigned by createReply, so the write cannot move above it.
           PrideTia.IStringEnumerationHelper.write (out, $result);
         } catch (PrideTia.ICwServerException $ex) {
           out = $rh.createExceptionReply ();
           PrideTia.ICwServerExceptionHelper.write (out, $ex);
         }
         break;
       }

       case 11: // PrideTia/IReposSession/IcompileMap
       {
         try {
           // IcompileMap takes a native map definition, the same type that IsaveMap reads. Like
           // IcompileTemplate, it returns an IStringEnumeration written with its helper.
           PrideTia.IReposNativeMapDefinition nativeMap = PrideTia.IReposNativeMapDefinitionHelper.read (in);
           PrideTia.IStringEnumeration $result = null;
           $result = operations.IcompileMap (nativeMap);
           out = $rh.createReply();
           PrideTia.IStringEnumerationHelper.write (out, $result);
         } catch (PrideTia.ICwServerException $ex) {
           out = $rh.createExceptionReply ();
           PrideTia.ICwServerExceptionHelper.write (out, $ex);
         }
         break;
       }

       case 12: // PrideTia/IReposSession/InotifyDropRepository
       {
         // Neither InotifyDropRepository nor Iclose in case 14 reads any argument or has a try
         // block; each call is followed by an empty reply.
         operations.InotifyDropRepository ();
         out = $rh.createReply();
         break;
       }

       case 13: // PrideTia/IReposSession/Iopen
       {
         try {
           // userName comes before password on the wire, matching the parameter order of
           // Iopen.
           String userName = in.read_string ();
           String password = in.read_string ();
           operations.Iopen (userName, password);
           out = $rh.createReply();
         } catch (PrideTia.ICxServerError $ex) {
           out = $rh.createExceptionReply ();
           PrideTia.ICxServerErrorHelper.write (out, $ex);
         }
         break;
       }

       case 14: // PrideTia/IReposSession/Iclose
       {
         operations.Iclose ();
         out = $rh.createReply();
         break;
       }

       case 15: // PrideTia/IReposSession/IgetRepositoryVersion
       {
         try {
           String $result = null;
           $result = operations.IgetRepositoryVersion ();
           out = $rh.createReply();
           // write_string marshals the version string as the reply body; this case and the other
           // string-returning cases use the stream's own method rather than a helper.
           out.write_string ($result);
         } catch (PrideTia.ICxServerError $ex) {
           out = $rh.createExceptionReply ();
           PrideTia.ICxServerErrorHelper.write (out, $ex);
         }
         break;
       }

       case 16: // PrideTia/IReposSession/IcreateProject
       {
         try {
           String prjName = in.read_string ();
           PrideTia.IReposProject $result = null;
           $result = operations.IcreateProject (prjName);
           out = $rh.createReply();
           // The created project is written with IReposProjectHelper, the same helper that reads a
           // project argument in case 7, so IReposProject has one encoding as argument and as
           // result.
           PrideTia.IReposProjectHelper.write (out, $result);
         } catch (PrideTia.ICwServerException $ex) {
           out = $rh.createExceptionReply ();
           PrideTia.ICwServerExceptionHelper.write (out, $ex);
         }
         break;
       }

       case 17: // PrideTia/IReposSession/IgetProject
       {
         try {
           String prjName = in.read_string ();
           PrideTia.IReposProject $result = null;
           $result = operations.IgetProject (prjName);
           out = $rh.createReply();
           PrideTia.IReposProjectHelper.write (out, $result);
         } catch (PrideTia.ICwServerException $ex) {
           out = $rh.createExceptionReply ();
           PrideTia.ICwServerExceptionHelper.write (out, $ex);
         }
         break;
       }

       case 18: // PrideTia/IReposSession/IdeleteProject
       {
         try {
           String prjName = in.read_string ();
           operations.IdeleteProject (prjName);
           out = $rh.createReply();
         } catch (PrideTia.ICwServerException $ex) {
           out = $rh.createExceptionReply ();
           PrideTia.ICwServerExceptionHelper.write (out, $ex);
         }
         break;
       }

       case 19: // PrideTia/IReposSession/IgetAllProjectNames
       {
         try {
           // $result is a String array in C-style declaration syntax; stringSeqHelper writes it as
           // a sequence, its length followed by each element.
           String $result[] = null;
           $result = operations.IgetAllProjectNames ();
           out = $rh.createReply();
           PrideTia.stringSeqHelper.write (out, $result);
         } catch (PrideTia.ICwServerException $ex) {
           out = $rh.createExceptionReply ();
           PrideTia.ICwServerExceptionHelper.write (out, $ex);
         }
         break;
       }

       case 20: // PrideTia/IReposSession/IgetCollaborationTemplateInfo
       {
         try {
           // Array results are marshalled by an array helper for the element type, here
           // CollabAndDescriptionArrayHelper, while the single-value result of case 21 uses
           // CollabAndDescriptionHelper.
           PrideTia.CollabAndDescription $result[] = null;
           $result = operations.IgetCollaborationTemplateInfo ();
           out = $rh.createReply();
           PrideTia.CollabAndDescriptionArrayHelper.write (out, $result);
         } catch (PrideTia.ICxServerError $ex) {
           out = $rh.createExceptionReply ();
           PrideTia.ICxServerErrorHelper.write (out, $ex);
         }
         break;
       }

       case 21: // PrideTia/IReposSession/IgetTemplateInfo
       {
         try {
           String colTemplateName = in.read_string ();
           PrideTia.CollabAndDescription $result = null;
           $result = operations.IgetTemplateInfo (colTemplateName);
           out = $rh.createReply();
           PrideTia.CollabAndDescriptionHelper.write (out, $result);
         } catch (PrideTia.ICwServerException $ex) {
           out = $rh.createExceptionReply ();
           PrideTia.ICwServerExceptionHelper.write (out, $ex);
         }
         break;
       }

       case 22: // PrideTia/IReposSession/IgetAllCollaborationDescriptions
       {
         try {
           PrideTia.CollaborationDetailedDescription $result[] = null;
           $result = operations.IgetAllCollaborationDescriptions ();
           out = $rh.createReply();
           PrideTia.CollaborationDetailedDescriptionArrayHelper.write (out, $result);
         } catch (PrideTia.ICxServerError $ex) {
           out = $rh.createExceptionReply ();
           PrideTia.ICxServerErrorHelper.write (out, $ex);
         }
         break;
       }

       case 23: // PrideTia/IReposSession/IcreateCollaborationTemplate
       {
         try {
           String templateName = in.read_string ();
           PrideTia.IReposCollaborationTemplate $result = null;
           $result = operations.IcreateCollaborationTemplate (templateName);
           out = $rh.createReply();
           PrideTia.IReposCollaborationTemplateHelper.write (out, $result);
         } catch (PrideTia.ICxServerError $ex) {
           out = $rh.createExceptionReply ();
           PrideTia.ICxServerErrorHelper.write (out, $ex);
         }
         break;
       }

       case 24: // PrideTia/IReposSession/IcreateCollaboration2
       {
         try {
           // Unlike IcreateCollaboration in case 30, which reads two strings and returns a
           // collaboration, this operation reads one string and returns nothing, so its reply has
           // no body.
           String paramString = in.read_string ();
           operations.IcreateCollaboration2 (paramString);
           out = $rh.createReply();
         } catch (PrideTia.ICxServerError $ex) {
           out = $rh.createExceptionReply ();
           PrideTia.ICxServerErrorHelper.write (out, $ex);
         }
         break;
       }

       case 25: // PrideTia/IReposSession/IgetCollaborationTemplate
       {
         try {
           String colTemplateName = in.read_string ();
           PrideTia.IReposCollaborationTemplate $result = null;
           $result = operations.IgetCollaborationTemplate (colTemplateName);
           out = $rh.createReply();
           PrideTia.IReposCollaborationTemplateHelper.write (out, $result);
         } catch (PrideTia.ICwServerException $ex) {
           out = $rh.createExceptionReply ();
           PrideTia.ICwServerExceptionHelper.write (out, $ex);
         }
         break;
       }

       case 26: // PrideTia/IReposSession/IdeleteCollaborationTemplate
       {
         try {
           String templateName = in.read_string ();
           operations.IdeleteCollaborationTemplate (templateName);
           out = $rh.createReply();
         } catch (PrideTia.ICxServerError $ex) {
           out = $rh.createExceptionReply ();
           PrideTia.ICxServerErrorHelper.write (out, $ex);
         }
         break;
       }

       case 27: // PrideTia/IReposSession/IdeleteCollaborationTemplateClmOption
       {
         try {
           String templateName = in.read_string ();
           // The cascade flag comes after the template name. Case 26 sends only the name and calls
           // IdeleteCollaborationTemplate without any flag.
           boolean cascade = in.read_boolean ();
           operations.IdeleteCollaborationTemplateClmOption (templateName, cascade);
           out = $rh.createReply();
         } catch (PrideTia.ICxServerError $ex) {
           out = $rh.createExceptionReply ();
           PrideTia.ICxServerErrorHelper.write (out, $ex);
         }
         break;
       }

       case 28: // PrideTia/IReposSession/IgetAllCollaborationTemplates
       {
         try {
           // IgetAllCollaborationTemplates takes no arguments, so nothing is read from in before
           // the call.
           PrideTia.IReposCollTemplateEnum $result = null;
           $result = operations.IgetAllCollaborationTemplates ();
           out = $rh.createReply();
           PrideTia.IReposCollTemplateEnumHelper.write (out, $result);
         } catch (PrideTia.ICxServerError $ex) {
           out = $rh.createExceptionReply ();
           PrideTia.ICxServerErrorHelper.write (out, $ex);
         }
         break;
       }

       case 29: // PrideTia/IReposSession/IgetCollaborationTemplates
       {
         try {
           // The only argument is a boolean. IgetAllCollaborationTemplates in case 28 takes none,
           // though both return the same enumeration type through the same helper.
           boolean ignoreNoDefaultCollInit = in.read_boolean ();
           PrideTia.IReposCollTemplateEnum $result = null;
           $result = operations.IgetCollaborationTemplates (ignoreNoDefaultCollInit);
           out = $rh.createReply();
           PrideTia.IReposCollTemplateEnumHelper.write (out, $result);
         } catch (PrideTia.ICxServerError $ex) {
           out = $rh.createExceptionReply ();
           PrideTia.ICxServerErrorHelper.write (out, $ex);
         }
         break;
       }

       case 30: // PrideTia/IReposSession/IcreateCollaboration
       {
         try {
           String collName = in.read_string ();
           // collName is read before typeName and they are passed in that order, so the client
           // must send the collaboration name first.
           String typeName = in.read_string ();
           PrideTia.IReposCollaboration $result = null;
           $result = operations.IcreateCollaboration (collName, typeName);
           out = $rh.createReply();
           PrideTia.IReposCollaborationHelper.write (out, $result);
         } catch (PrideTia.ICxServerError $ex) {
           out = $rh.createExceptionReply ();
           PrideTia.ICxServerErrorHelper.write (out, $ex);
         }
         break;
       }

       case 31: // PrideTia/IReposSession/IgetCollaboration
       {
         try {
           String collName = in.read_string ();
           PrideTia.IReposCollaboration $result = null;
           $result = operations.IgetCollaboration (collName);
           out = $rh.createReply();
           PrideTia.IReposCollaborationHelper.write (out, $result);
         } catch (PrideTia.ICxServerError $ex) {
           out = $rh.createExceptionReply ();
           PrideTia.ICxServerErrorHelper.write (out, $ex);
         }
         break;
       }

       case 32: // PrideTia/IReposSession/IdeleteCollaboration
       {
         try {
           String collName = in.read_string ();
           operations.IdeleteCollaboration (collName);
           out = $rh.createReply();
         } catch (PrideTia.ICxServerError $ex) {
           out = $rh.createExceptionReply ();
           PrideTia.ICxServerErrorHelper.write (out, $ex);
         }
         break;
       }

       case 33: // PrideTia/IReposSession/IgetAllCollaborations
       {
         try {
           PrideTia.IReposCollabEnum $result = null;
           $result = operations.IgetAllCollaborations ();
           out = $rh.createReply();
           PrideTia.IReposCollabEnumHelper.write (out, $result);
         } catch (PrideTia.ICxServerError $ex) {
           out = $rh.createExceptionReply ();
           PrideTia.ICxServerErrorHelper.write (out, $ex);
         }
         break;
       }

       case 34: // PrideTia/IReposSession/IcreateEmptyBusObjSpec
       {
         try {
           String boName = in.read_string ();
           PrideTia.IReposBusObjSpec $result = null;
           // The new spec is written with IReposBusObjSpecHelper, the same helper that reads the
           // argument of IaddBusObjSpec in case 35 and of IsaveBO in case 2.
           $result = operations.IcreateEmptyBusObjSpec (boName);
           out = $rh.createReply();
           PrideTia.IReposBusObjSpecHelper.write (out, $result);
         } catch (PrideTia.ICxServerError $ex) {
           out = $rh.createExceptionReply ();
           PrideTia.ICxServerErrorHelper.write (out, $ex);
         }
         break;
       }

       case 35: // PrideTia/IReposSession/IaddBusObjSpec
       {
         try {
           PrideTia.IReposBusObjSpec busObjSpec = PrideTia.IReposBusObjSpecHelper.read (in);
           operations.IaddBusObjSpec (busObjSpec);
           out = $rh.createReply();
         } catch (PrideTia.ICxServerError $ex) {
           out = $rh.createExceptionReply ();
           PrideTia.ICxServerErrorHelper.write (out, $ex);
         }
         break;
       }

       case 36: // PrideTia/IReposSession/IdeleteBusObjSpec
       {
         try {
           // Cases 36, 37 and 38 read the same single string and differ only in the delete
           // operation they call; all three catch ICwServerException.
           String boName = in.read_string ();
           operations.IdeleteBusObjSpec (boName);
           out = $rh.createReply();
         } catch (PrideTia.ICwServerException $ex) {
           out = $rh.createExceptionReply ();
           PrideTia.ICwServerExceptionHelper.write (out, $ex);
         }
         break;
       }

       case 37: // PrideTia/IReposSession/IdeleteBusObjSpecWithRefs
       {
         try {
           String boName = in.read_string ();
           operations.IdeleteBusObjSpecWithRefs (boName);
           out = $rh.createReply();
         } catch (PrideTia.ICwServerException $ex) {
           out = $rh.createExceptionReply ();
           PrideTia.ICwServerExceptionHelper.write (out, $ex);
         }
         break;
       }

       case 38: // PrideTia/IReposSession/IdeleteBusObjSpecNoDirUpdate
       {
         try {
           String boName = in.read_string ();
           operations.IdeleteBusObjSpecNoDirUpdate (boName);
           out = $rh.createReply();
         } catch (PrideTia.ICwServerException $ex) {
           out = $rh.createExceptionReply ();
           PrideTia.ICwServerExceptionHelper.write (out, $ex);
         }
         break;
       }

       case 39: // PrideTia/IReposSession/IgetBusObjSpec
       {
         try {
           String boName = in.read_string ();
           PrideTia.IReposBusObjSpec $result = null;
           $result = operations.IgetBusObjSpec (boName);
           out = $rh.createReply();
           PrideTia.IReposBusObjSpecHelper.write (out, $result);
         } catch (PrideTia.ICxServerError $ex) {
           out = $rh.createExceptionReply ();
           PrideTia.ICxServerErrorHelper.write (out, $ex);
         }
         break;
       }

       case 40: // PrideTia/IReposSession/IgetAllBusObjSpecs
       {
         try {
           PrideTia.IReposBusObjSpecEnum $result = null;
           $result = operations.IgetAllBusObjSpecs ();
           out = $rh.createReply();
           PrideTia.IReposBusObjSpecEnumHelper.write (out, $result);
         } catch (PrideTia.ICxServerError $ex) {
           out = $rh.createExceptionReply ();
           PrideTia.ICxServerErrorHelper.write (out, $ex);
         }
         break;
       }

       case 41: // PrideTia/IReposSession/IisSpecialBusObjSpec
       {
         // No try block here either, so nothing becomes an exception reply. The false initial
         // value is replaced by the call, and the boolean result is written directly with
         // write_boolean.
         String name = in.read_string ();
         boolean $result = false;
         $result = operations.IisSpecialBusObjSpec (name);
         out = $rh.createReply();
         out.write_boolean ($result);
         break;
       }

       case 42: // PrideTia/IReposSession/IgetBusinessObjectSchema
       {
         try {
           String name = in.read_string ();
           // The recursion flag follows the name. Case 43 reads the same two values in the same
           // order but calls the save operation and sends back an empty reply.
           boolean loadNativeMapRecursive = in.read_boolean ();
           PrideTia.IReposStringEnum $result = null;
           $result = operations.IgetBusinessObjectSchema (name, loadNativeMapRecursive);
           out = $rh.createReply();
           PrideTia.IReposStringEnumHelper.write (out, $result);
         } catch (PrideTia.ICwServerException $ex) {
           out = $rh.createExceptionReply ();
           PrideTia.ICwServerExceptionHelper.write (out, $ex);
         }
         break;
       }

       case 43: // PrideTia/IReposSession/IsaveBusinessObjectSchema
       {
         try {
           String name = in.read_string ();
           boolean loadNativeMapRecursive = in.read_boolean ();
           operations.IsaveBusinessObjectSchema (name, loadNativeMapRecursive);
           out = $rh.createReply();
         } catch (PrideTia.ICwServerException $ex) {
           out = $rh.createExceptionReply ();
           PrideTia.ICwServerExceptionHelper.write (out, $ex);
         }
         break;
       }

       case 44: // PrideTia/IReposSession/IcreateConnector
       {
         try {
           String connName = in.read_string ();
           PrideTia.IReposConnector $result = null;
           $result = operations.IcreateConnector (connName);
           out = $rh.createReply();
           PrideTia.IReposConnectorHelper.write (out, $result);
         } catch (PrideTia.ICxServerError $ex) {
           out = $rh.createExceptionReply ();
           PrideTia.ICxServerErrorHelper.write (out, $ex);
         }
         break;
       }

       case 45: // PrideTia/IReposSession/IgetConnector
       {
         try {
           String connName = in.read_string ();
           PrideTia.IReposConnector $result = null;
           $result = operations.IgetConnector (connName);
           out = $rh.createReply();
           PrideTia.IReposConnectorHelper.write (out, $result);
         } catch (PrideTia.ICxServerError $ex) {
           out = $rh.createExceptionReply ();
           PrideTia.ICxServerErrorHelper.write (out, $ex);
         }
         break;
       }

       case 46: // PrideTia/IReposSession/IdeleteConnector
       {
         try {
           String connName = in.read_string ();
           operations.IdeleteConnector (connName);
           out = $rh.createReply();
         } catch (PrideTia.ICxServerError $ex) {
           out = $rh.createExceptionReply ();
           PrideTia.ICxServerErrorHelper.write (out, $ex);
         }
         break;
       }

       case 47: // PrideTia/IReposSession/IgetAllConnectors
       {
         try {
           PrideTia.IReposConnectorEnum $result = null;
           $result = operations.IgetAllConnectors ();
           out = $rh.createReply();
           PrideTia.IReposConnectorEnumHelper.write (out, $result);
         } catch (PrideTia.ICxServerError $ex) {
           out = $rh.createExceptionReply ();
           PrideTia.ICxServerErrorHelper.write (out, $ex);
         }
         break;
       }

       case 48: // PrideTia/IReposSession/IgetDefaultConnectorResources
       {
         try {
           PrideTia.IResource $result[] = null;
           // Takes no arguments and returns an IResource array written by IResourceArrayHelper. It
           // catches ICwServerException, unlike the connector cases 44 to 47, which catch
           // ICxServerError.
           $result = operations.IgetDefaultConnectorResources ();
           out = $rh.createReply();
           PrideTia.IResourceArrayHelper.write (out, $result);
         } catch (PrideTia.ICwServerException $ex) {
           out = $rh.createExceptionReply ();
           PrideTia.ICwServerExceptionHelper.write (out, $ex);
         }
         break;
       }

       case 49: // PrideTia/IReposSession/IcreateNativeMapDefinition
       {
         try {
           // The argument is a NativeMapInstanceAttributes value read whole by its helper; the
           // same helper writes that type as the result of IgetNativeMapDescription in case 52.
           PrideTia.NativeMapInstanceAttributes attrs = PrideTia.NativeMapInstanceAttributesHelper.read (in);
           PrideTia.IReposNativeMapDefinition $result = null;
           $result = operations.IcreateNativeMapDefinition (attrs);
           out = $rh.createReply();
           PrideTia.IReposNativeMapDefinitionHelper.write (out, $result);
         } catch (PrideTia.ICxServerError $ex) {
           out = $rh.createExceptionReply ();
           PrideTia.ICxServerErrorHelper.write (out, $ex);
         }
         break;
       }

       case 50: // PrideTia/IReposSession/IcreateEmptyNativeMapDefinition
       {
         try {
           String mapName = in.read_string ();
           // mapName precedes packageName on the wire, and both are passed in that order.
           String packageName = in.read_string ();
           PrideTia.IReposNativeMapDefinition $result = null;
           $result = operations.IcreateEmptyNativeMapDefinition (mapName, packageName);
           out = $rh.createReply();
           PrideTia.IReposNativeMapDefinitionHelper.write (out, $result);
         } catch (PrideTia.ICxServerError $ex) {
           out = $rh.createExceptionReply ();
           PrideTia.ICxServerErrorHelper.write (out, $ex);
         }
         break;
       }

       case 51: // PrideTia/IReposSession/IgetNativeMapDefinition
       {
         try {
           // Native maps are looked up by a NativeMapId value, while Mercator maps in cases 56, 59
           // and 61 are identified by a plain string.
           PrideTia.NativeMapId mapId = PrideTia.NativeMapIdHelper.read (in);
           PrideTia.IReposNativeMapDefinition $result = null;
           $result = operations.IgetNativeMapDefinition (mapId);
           out = $rh.createReply();
           PrideTia.IReposNativeMapDefinitionHelper.write (out, $result);
         } catch (PrideTia.ICwServerException $ex) {
           out = $rh.createExceptionReply ();
           PrideTia.ICwServerExceptionHelper.write (out, $ex);
         }
         break;
       }

       case 52: // PrideTia/IReposSession/IgetNativeMapDescription
       {
         try {
           PrideTia.NativeMapId mapId = PrideTia.NativeMapIdHelper.read (in);
           PrideTia.NativeMapInstanceAttributes $result = null;
           $result = operations.IgetNativeMapDescription (mapId);
           out = $rh.createReply();
           PrideTia.NativeMapInstanceAttributesHelper.write (out, $result);
         } catch (PrideTia.ICxServerError $ex) {
           out = $rh.createExceptionReply ();
           PrideTia.ICxServerErrorHelper.write (out, $ex);
         }
         break;
       }

       case 53: // PrideTia/IReposSession/IgetNativeMapDescriptions
       {
         try {
           PrideTia.NativeMapInstanceAttributes $result[] = null;
           $result = operations.IgetNativeMapDescriptions ();
           out = $rh.createReply();
           PrideTia.NativeMapInstanceAttributeArrayHelper.write (out, $result);
         } catch (PrideTia.ICxServerError $ex) {
           out = $rh.createExceptionReply ();
           PrideTia.ICxServerErrorHelper.write (out, $ex);
         }
         break;
       }

       case 54: // PrideTia/IReposSession/IdeleteNativeMap
       {
         try {
           PrideTia.NativeMapId id = PrideTia.NativeMapIdHelper.read (in);
           operations.IdeleteNativeMap (id);
           out = $rh.createReply();
         } catch (PrideTia.ICxServerError $ex) {
           out = $rh.createExceptionReply ();
           PrideTia.ICxServerErrorHelper.write (out, $ex);
         }
         break;
       }

       case 55: // PrideTia/IReposSession/IcreateMercatorMapDefinition
       {
         try {
           PrideTia.MercatorMapInstanceAttributes attrs = PrideTia.MercatorMapInstanceAttributesHelper.read (in);
           PrideTia.IReposMercatorMapDefinition $result = null;
           $result = operations.IcreateMercatorMapDefinition (attrs);
           out = $rh.createReply();
           PrideTia.IReposMercatorMapDefinitionHelper.write (out, $result);
         } catch (PrideTia.ICxServerError $ex) {
           out = $rh.createExceptionReply ();
           PrideTia.ICxServerErrorHelper.write (out, $ex);
         }
         break;
       }

       case 56: // PrideTia/IReposSession/IgetMercatorMapDefinition
       {
         try {
           String mapName = in.read_string ();
           PrideTia.IReposMercatorMapDefinition $result = null;
           $result = operations.IgetMercatorMapDefinition (mapName);
           out = $rh.createReply();
           PrideTia.IReposMercatorMapDefinitionHelper.write (out, $result);
         } catch (PrideTia.ICxServerError $ex) {
           out = $rh.createExceptionReply ();
           PrideTia.ICxServerErrorHelper.write (out, $ex);
         }
         break;
       }

       case 57: // PrideTia/IReposSession/IcreateEmptyMercatorMapDefinition
       {
         try {
           String prjName = in.read_string ();
           PrideTia.IReposMercatorMapDefinition $result = null;
           $result = operations.IcreateEmptyMercatorMapDefinition (prjName);
           out = $rh.createReply();
           PrideTia.IReposMercatorMapDefinitionHelper.write (out, $result);
         } catch (PrideTia.ICxServerError $ex) {
           out = $rh.createExceptionReply ();
           PrideTia.ICxServerErrorHelper.write (out, $ex);
         }
         break;
       }

       case 58: // PrideTia/IReposSession/IgetBaseMercatorMapDefinition
       {
         try {
           PrideTia.IReposMercatorMapDefinition $result = null;
           $result = operations.IgetBaseMercatorMapDefinition ();
           out = $rh.createReply();
           PrideTia.IReposMercatorMapDefinitionHelper.write (out, $result);
         } catch (PrideTia.ICxServerError $ex) {
           out = $rh.createExceptionReply ();
           PrideTia.ICxServerErrorHelper.write (out, $ex);
         }
         break;
       }

       case 59: // PrideTia/IReposSession/IgetMercatorMapDescription
       {
         try {
           String mapName = in.read_string ();
           PrideTia.MercatorMapInstanceAttributes $result = null;
           $result = operations.IgetMercatorMapDescription (mapName);
           out = $rh.createReply();
           PrideTia.MercatorMapInstanceAttributesHelper.write (out, $result);
         } catch (PrideTia.ICxServerError $ex) {
           out = $rh.createExceptionReply ();
           PrideTia.ICxServerErrorHelper.write (out, $ex);
         }
         break;
       }

       case 60: // PrideTia/IReposSession/IgetMercatorMapDescriptions
       {
         try {
           PrideTia.MercatorMapInstanceAttributes $result[] = null;
           $result = operations.IgetMercatorMapDescriptions ();
           out = $rh.createReply();
           PrideTia.MercatorMapInstanceAttributeArrayHelper.write (out, $result);
         } catch (PrideTia.ICxServerError $ex) {
           out = $rh.createExceptionReply ();
           PrideTia.ICxServerErrorHelper.write (out, $ex);
         }
         break;
       }

       case 61: // PrideTia/IReposSession/IdeleteMercatorMap
       {
         try {
           String id = in.read_string ();
           operations.IdeleteMercatorMap (id);
           out = $rh.createReply();
         } catch (PrideTia.ICxServerError $ex) {
           out = $rh.createExceptionReply ();
           PrideTia.ICxServerErrorHelper.write (out, $ex);
         }
         break;
       }

       case 62: // PrideTia/IReposSession/IgetMercBaseMapName
       {
         // IgetMercBaseMapName has no try block; its string result is written with write_string,
         // and anything it throws leaves this method.
         String $result = null;
         $result = operations.IgetMercBaseMapName ();
         out = $rh.createReply();
         out.write_string ($result);
         break;
       }

       case 63: // PrideTia/IReposSession/IcreateEmptyRelationshipDefinition
       {
         try {
           // Cases 63, 65, 66, 67 and 69 all begin by reading a RelationshipDefinitionId with the
           // same helper, so the identifier has one wire format across them.
           PrideTia.RelationshipDefinitionId relId = PrideTia.RelationshipDefinitionIdHelper.read (in);
           PrideTia.IReposRelationshipDefinition $result = null;
           $result = operations.IcreateEmptyRelationshipDefinition (relId);
           out = $rh.createReply();
           PrideTia.IReposRelationshipDefinitionHelper.write (out, $result);
         } catch (PrideTia.ICxServerError $ex) {
           out = $rh.createExceptionReply ();
           PrideTia.ICxServerErrorHelper.write (out, $ex);
         }
         break;
       }

       case 64: // PrideTia/IReposSession/IcreateRelationshipDefinition
       {
         try {
           PrideTia.RelationshipDefinitionInstanceAttributes attrs = PrideTia.RelationshipDefinitionInstanceAttributesHelper.read (in);
           PrideTia.IReposRelationshipDefinition $result = null;
           $result = operations.IcreateRelationshipDefinition (attrs);
           out = $rh.createReply();
           PrideTia.IReposRelationshipDefinitionHelper.write (out, $result);
         } catch (PrideTia.ICxServerError $ex) {
           out = $rh.createExceptionReply ();
           PrideTia.ICxServerErrorHelper.write (out, $ex);
         }
         break;
       }

       case 65: // PrideTia/IReposSession/IgetRelationshipDefinition
       {
         try {
           PrideTia.RelationshipDefinitionId relId = PrideTia.RelationshipDefinitionIdHelper.read (in);
           PrideTia.IReposRelationshipDefinition $result = null;
           $result = operations.IgetRelationshipDefinition (relId);
           out = $rh.createReply();
           PrideTia.IReposRelationshipDefinitionHelper.write (out, $result);
         } catch (PrideTia.ICxServerError $ex) {
           out = $rh.createExceptionReply ();
           PrideTia.ICxServerErrorHelper.write (out, $ex);
         }
         break;
       }

       case 66: // PrideTia/IReposSession/IgetRelationshipDefinitionDescription
       {
         try {
           PrideTia.RelationshipDefinitionId relId = PrideTia.RelationshipDefinitionIdHelper.read (in);
           PrideTia.RelationshipDefinitionInstanceAttributes $result = null;
           $result = operations.IgetRelationshipDefinitionDescription (relId);
           out = $rh.createReply();
           PrideTia.RelationshipDefinitionInstanceAttributesHelper.write (out, $result);
         } catch (PrideTia.ICxServerError $ex) {
           out = $rh.createExceptionReply ();
           PrideTia.ICxServerErrorHelper.write (out, $ex);
         }
         break;
       }

       case 67: // PrideTia/IReposSession/IgetRelationshipDefinitionState
       {
         try {
           PrideTia.RelationshipDefinitionId relId = PrideTia.RelationshipDefinitionIdHelper.read (in);
           int $result = (int)0;
           $result = operations.IgetRelationshipDefinitionState (relId);
           out = $rh.createReply();
           // The int result is written with write_long because an IDL long is a 32-bit value that
           // maps to Java int; the client reads it back as that same 32-bit type.
           out.write_long ($result);
         } catch (PrideTia.ICxServerError $ex) {
           out = $rh.createExceptionReply ();
           PrideTia.ICxServerErrorHelper.write (out, $ex);
         }
         break;
       }

       case 68: // PrideTia/IReposSession/IgetRelationshipDefinitionDescriptions
       {
         try {
           PrideTia.RelationshipDefinitionInstanceAttributes $result[] = null;
           $result = operations.IgetRelationshipDefinitionDescriptions ();
           out = $rh.createReply();
           PrideTia.RelationshipDefinitionInstanceAttributeArrayHelper.write (out, $result);
         } catch (PrideTia.ICxServerError $ex) {
           out = $rh.createExceptionReply ();
           PrideTia.ICxServerErrorHelper.write (out, $ex);
         }
         break;
       }

       case 69: // PrideTia/IReposSession/IdeleteRelationshipDefinition
       {
         try {
           PrideTia.RelationshipDefinitionId relId = PrideTia.RelationshipDefinitionIdHelper.read (in);
           operations.IdeleteRelationshipDefinition (relId);
           out = $rh.createReply();
         } catch (PrideTia.ICxServerError $ex) {
           out = $rh.createExceptionReply ();
           PrideTia.ICxServerErrorHelper.write (out, $ex);
         }
         break;
       }

       case 70: // PrideTia/IReposSession/IgetRelationshipDefinitionGlobalDefaults
       {
         try {
           PrideTia.IReposRelationshipDefinitionGlobalDefaults $result = null;
           $result = operations.IgetRelationshipDefinitionGlobalDefaults ();
           out = $rh.createReply();
           PrideTia.IReposRelationshipDefinitionGlobalDefaultsHelper.write (out, $result);
         } catch (PrideTia.ICxServerError $ex) {
           out = $rh.createExceptionReply ();
           PrideTia.ICxServerErrorHelper.write (out, $ex);
         }
         break;
       }

       case 71: // PrideTia/IReposSession/IgetExistingRelationshipGlobalDefaults
       {
         try {
           // A single boolean is the only argument; IgetRelationshipDefinitionGlobalDefaults in
           // case 70 takes none but returns the same type through the same helper.
           boolean copy = in.read_boolean ();
           PrideTia.IReposRelationshipDefinitionGlobalDefaults $result = null;
           $result = operations.IgetExistingRelationshipGlobalDefaults (copy);
           out = $rh.createReply();
           PrideTia.IReposRelationshipDefinitionGlobalDefaultsHelper.write (out, $result);
         } catch (PrideTia.ICxServerError $ex) {
           out = $rh.createExceptionReply ();
           PrideTia.ICxServerErrorHelper.write (out, $ex);
         }
         break;
       }

       case 72: // PrideTia/IReposSession/IcreateUser
       {
         try {
           String userName = in.read_string ();
           // userName is read before password, matching the parameter order of IcreateUser.
           String password = in.read_string ();
           operations.IcreateUser (userName, password);
           out = $rh.createReply();
         } catch (PrideTia.ICxServerError $ex) {
           out = $rh.createExceptionReply ();
           PrideTia.ICxServerErrorHelper.write (out, $ex);
         }
         break;
       }

       case 73: // PrideTia/IReposSession/IdeleteUser
       {
         try {
           String userName = in.read_string ();
           operations.IdeleteUser (userName);
           out = $rh.createReply();
         } catch (PrideTia.ICxServerError $ex) {
           out = $rh.createExceptionReply ();
           PrideTia.ICxServerErrorHelper.write (out, $ex);
         }
         break;
       }

       case 74: // PrideTia/IReposSession/IchangePassword
       {
         try {
           // Three strings in fixed order: userName, then oldPassword, then newPassword. Swapping
           // the reads would hand the old and new passwords to the operation in each other's
           // places.
           String userName = in.read_string ();
           String oldPassword = in.read_string ();
           String newPassword = in.read_string ();
           operations.IchangePassword (userName, oldPassword, newPassword);
           out = $rh.createReply();
         } catch (PrideTia.ICxServerError $ex) {
           out = $rh.createExceptionReply ();
           PrideTia.ICxServerErrorHelper.write (out, $ex);
         }
         break;
       }

       case 75: // PrideTia/IReposSession/ICreateRepository
       {
         try {
           // ICreateRepository takes no arguments and returns nothing, yet unlike Iclose it sits
           // in a try block, so an ICxServerError it throws becomes an exception reply.
           operations.ICreateRepository ();
           out = $rh.createReply();
         } catch (PrideTia.ICxServerError $ex) {
           out = $rh.createExceptionReply ();
           PrideTia.ICxServerErrorHelper.write (out, $ex);
         }
         break;
       }

       case 76: // PrideTia/IReposSession/IDeleteRepository
       {
         try {
           operations.IDeleteRepository ();
           out = $rh.createReply();
         } catch (PrideTia.ICxServerError $ex) {
           out = $rh.createExceptionReply ();
           PrideTia.ICxServerErrorHelper.write (out, $ex);
         }
         break;
       }

       case 77: // PrideTia/IReposSession/IgetAllCollabTemplateNames
       {
         try {
           // Cases 77 and 78 both return a CollabId array written by CollabIdArrayHelper, while
           // the NamesOnly operations in cases 79 and 80 return an IReposStringEnum instead.
           PrideTia.CollabId $result[] = null;
           $result = operations.IgetAllCollabTemplateNames ();
           out = $rh.createReply();
           PrideTia.CollabIdArrayHelper.write (out, $result);
         } catch (PrideTia.ICwServerException $ex) {
           out = $rh.createExceptionReply ();
           PrideTia.ICwServerExceptionHelper.write (out, $ex);
         }
         break;
       }

       case 78: // PrideTia/IReposSession/IgetAllCollaborationNames
       {
         try {
           PrideTia.CollabId $result[] = null;
           $result = operations.IgetAllCollaborationNames ();
           out = $rh.createReply();
           PrideTia.CollabIdArrayHelper.write (out, $result);
         } catch (PrideTia.ICwServerException $ex) {
           out = $rh.createExceptionReply ();
           PrideTia.ICwServerExceptionHelper.write (out, $ex);
         }
         break;
       }

       case 79: // PrideTia/IReposSession/IgetAllCollabTemplateNamesOnly
       {
         try {
           PrideTia.IReposStringEnum $result = null;
           $result = operations.IgetAllCollabTemplateNamesOnly ();
           out = $rh.createReply();
           PrideTia.IReposStringEnumHelper.write (out, $result);
         } catch (PrideTia.ICxServerError $ex) {
           out = $rh.createExceptionReply ();
           PrideTia.ICxServerErrorHelper.write (out, $ex);
         }
         break;
       }

       case 80: // PrideTia/IReposSession/IgetAllCollaborationNamesOnly
       {
         try {
           PrideTia.IReposStringEnum $result = null;
           $result = operations.IgetAllCollaborationNamesOnly ();
           out = $rh.createReply();
           PrideTia.IReposStringEnumHelper.write (out, $result);
         } catch (PrideTia.ICxServerError $ex) {
           out = $rh.createExceptionReply ();
           PrideTia.ICxServerErrorHelper.write (out, $ex);
         }
         break;
       }

       case 81: // PrideTia/IReposSession/IgetAllConnectorNames
       {
         try {
           PrideTia.IReposStringEnum $result = null;
           $result = operations.IgetAllConnectorNames ();
           out = $rh.createReply();
           PrideTia.IReposStringEnumHelper.write (out, $result);
         } catch (PrideTia.ICxServerError $ex) {
           out = $rh.createExceptionReply ();
           PrideTia.ICxServerErrorHelper.write (out, $ex);
         }
         break;
       }

       case 82: // PrideTia/IReposSession/IgetAllBusObjSpecNames
       {
         try {
           PrideTia.IReposStringEnum $result = null;
           $result = operations.IgetAllBusObjSpecNames ();
           out = $rh.createReply();
           PrideTia.IReposStringEnumHelper.write (out, $result);
         } catch (PrideTia.ICxServerError $ex) {
           out = $rh.createExceptionReply ();
           PrideTia.ICxServerErrorHelper.write (out, $ex);
         }
         break;
       }

       case 83: // PrideTia/IReposSession/IgetAllMercatorMapNames
       {
         try {
           String $result[] = null;
           $result = operations.IgetAllMercatorMapNames ();
           out = $rh.createReply();
           PrideTia.stringSeqHelper.write (out, $result);
         } catch (PrideTia.ICxServerError $ex) {
           out = $rh.createExceptionReply ();
           PrideTia.ICxServerErrorHelper.write (out, $ex);
         }
         break;
       }

       case 84: // PrideTia/IReposSession/IgetAllNativeMapNames
       {
         try {
           PrideTia.NativeMapId $result[] = null;
           $result = operations.IgetAllNativeMapNames ();
           out = $rh.createReply();
           PrideTia.NativeMapIdArrayHelper.write (out, $result);
         } catch (PrideTia.ICxServerError $ex) {
           out = $rh.createExceptionReply ();
           PrideTia.ICxServerErrorHelper.write (out, $ex);
         }
         break;
       }

       case 85: // PrideTia/IReposSession/IgetAllNativeMapsWithState
       {
         try {
           PrideTia.NativeMapWithState $result[] = null;
           $result = operations.IgetAllNativeMapsWithState ();
           out = $rh.createReply();
           PrideTia.NativeMapWithStateArrayHelper.write (out, $result);
         } catch (PrideTia.ICxServerError $ex) {
           out = $rh.createExceptionReply ();
           PrideTia.ICxServerErrorHelper.write (out, $ex);
         }
         break;
       }

       case 86: // PrideTia/IReposSession/IgetRelatedMapNames
       {
         try {
           String errBOName = in.read_string ();
           // read_long returns a Java int holding the 32-bit ownerId that follows the string
           // errBOName on the wire.
           int ownerId = in.read_long ();
           PrideTia.NativeMapId $result[] = null;
           $result = operations.IgetRelatedMapNames (errBOName, ownerId);
           out = $rh.createReply();
           PrideTia.NativeMapIdArrayHelper.write (out, $result);
         } catch (PrideTia.ICxServerError $ex) {
           out = $rh.createExceptionReply ();
           PrideTia.ICxServerErrorHelper.write (out, $ex);
         }
         break;
       }

       case 87: // PrideTia/IReposSession/IgetConnsThatSupportSpec
       {
         try {
           String boName = in.read_string ();
           String $result[] = null;
           // Cases 87 and 88 read a spec name and return plain string arrays, while case 89 reads
           // the same kind of name and returns CollabAndPortForSpec records.
           $result = operations.IgetConnsThatSupportSpec (boName);
           out = $rh.createReply();
           PrideTia.stringSeqHelper.write (out, $result);
         } catch (PrideTia.ICxServerError $ex) {
           out = $rh.createExceptionReply ();
           PrideTia.ICxServerErrorHelper.write (out, $ex);
         }
         break;
       }

       case 88: // PrideTia/IReposSession/IgetCollabsThatSupportSpec
       {
         try {
           String boName = in.read_string ();
           String $result[] = null;
           $result = operations.IgetCollabsThatSupportSpec (boName);
           out = $rh.createReply();
           PrideTia.stringSeqHelper.write (out, $result);
         } catch (PrideTia.ICxServerError $ex) {
           out = $rh.createExceptionReply ();
           PrideTia.ICxServerErrorHelper.write (out, $ex);
         }
         break;
       }

       case 89: // PrideTia/IReposSession/IgetCollabsAndPortsForSpec
       {
         try {
           String boName = in.read_string ();
           PrideTia.CollabAndPortForSpec $result[] = null;
           $result = operations.IgetCollabsAndPortsForSpec (boName);
           out = $rh.createReply();
           PrideTia.CollabAndPortArrayHelper.write (out, $result);
         } catch (PrideTia.ICxServerError $ex) {
           out = $rh.createExceptionReply ();
           PrideTia.ICxServerErrorHelper.write (out, $ex);
         }
         break;
       }

       case 90: // PrideTia/IReposSession/IgetModelVersion
       {
         // No try block; the string result is written directly with write_string.
         String $result = null;
         $result = operations.IgetModelVersion ();
         out = $rh.createReply();
         out.write_string ($result);
         break;
       }

       case 91: // PrideTia/IReposSession/IgetJobScheduler
       {
         try {
           PrideTia.IPersistentScheduler $result = null;
           $result = operations.IgetJobScheduler ();
           out = $rh.createReply();
           PrideTia.IPersistentSchedulerHelper.write (out, $result);
         } catch (PrideTia.ICwServerException $ex) {
           out = $rh.createExceptionReply ();
           PrideTia.ICwServerExceptionHelper.write (out, $ex);
         }
         break;
       }

       case 92: // PrideTia/IReposSession/IgetBenchmark
       {
         try {
           PrideTia.IReposBenchmark $result = null;
           $result = operations.IgetBenchmark ();
           out = $rh.createReply();
           PrideTia.IReposBenchmarkHelper.write (out, $result);
         } catch (PrideTia.ICwServerException $ex) {
           out = $rh.createExceptionReply ();
           PrideTia.ICwServerExceptionHelper.write (out, $ex);
         }
         break;
       }

       case 93: // PrideTia/IReposSession/IcreateReposBlob
       {
         try {
           String blobName = in.read_string ();
           PrideTia.IReposBlob $result = null;
           $result = operations.IcreateReposBlob (blobName);
           out = $rh.createReply();
           PrideTia.IReposBlobHelper.write (out, $result);
         } catch (PrideTia.ICwServerException $ex) {
           out = $rh.createExceptionReply ();
           PrideTia.ICwServerExceptionHelper.write (out, $ex);
         }
         break;
       }

       case 94: // PrideTia/IReposSession/IretrieveReposBlob
       {
         try {
           String blobName = in.read_string ();
           // blobName is read before blobTag; IcreateReposBlob in case 93 reads only a name.
           String blobTag = in.read_string ();
           PrideTia.IReposBlob $result = null;
           $result = operations.IretrieveReposBlob (blobName, blobTag);
           out = $rh.createReply();
           PrideTia.IReposBlobHelper.write (out, $result);
         } catch (PrideTia.ICwServerException $ex) {
           out = $rh.createExceptionReply ();
           PrideTia.ICwServerExceptionHelper.write (out, $ex);
         }
         break;
       }

       case 95: // PrideTia/IReposSession/IcreateDependencyGeneration
       {
         try {
           PrideTia.IDependencyGeneration $result = null;
           // No arguments are read; the returned IDependencyGeneration is written with its helper.
           $result = operations.IcreateDependencyGeneration ();
           out = $rh.createReply();
           PrideTia.IDependencyGenerationHelper.write (out, $result);
         } catch (PrideTia.ICwServerException $ex) {
           out = $rh.createExceptionReply ();
           PrideTia.ICwServerExceptionHelper.write (out, $ex);
         }
         break;
       }

       case 96: // PrideTia/IReposSession/IgetRuntimeEntityConfig
       {
         try {
           String name = in.read_string ();
           String $result = null;
           // Cases 96 to 99 share a layout: 96 reads a name and returns a string, 97 reads a name
           // and a config string and returns nothing, 98 and 99 add a boolean after those, and all
           // four catch ICwServerException.
           $result = operations.IgetRuntimeEntityConfig (name);
           out = $rh.createReply();
           out.write_string ($result);
         } catch (PrideTia.ICwServerException $ex) {
           out = $rh.createExceptionReply ();
           PrideTia.ICwServerExceptionHelper.write (out, $ex);
         }
         break;
       }

       case 97: // PrideTia/IReposSession/IsetRuntimeEntityConfig
       {
         try {
           String name = in.read_string ();
           String config = in.read_string ();
           operations.IsetRuntimeEntityConfig (name, config);
           out = $rh.createReply();
         } catch (PrideTia.ICwServerException $ex) {
           out = $rh.createExceptionReply ();
           PrideTia.ICwServerExceptionHelper.write (out, $ex);
         }
         break;
       }

       case 98: // PrideTia/IReposSession/IgetReposCopyRuntimeEntityConfig
       {
         try {
           String name = in.read_string ();
           boolean copy = in.read_boolean ();
           String $result = null;
           $result = operations.IgetReposCopyRuntimeEntityConfig (name, copy);
           out = $rh.createReply();
           out.write_string ($result);
         } catch (PrideTia.ICwServerException $ex) {
           out = $rh.createExceptionReply ();
           PrideTia.ICwServerExceptionHelper.write (out, $ex);
         }
         break;
       }

       case 99: // PrideTia/IReposSession/IsetReposCopyRuntimeEntityConfig
       {
         try {
           String name = in.read_string ();
           String config = in.read_string ();
           // Three values are read in order, two strings and then a boolean, and passed to the
           // operation in that same order.
           boolean debug = in.read_boolean ();
           operations.IsetReposCopyRuntimeEntityConfig (name, config, debug);
           out = $rh.createReply();
         } catch (PrideTia.ICwServerException $ex) {
           out = $rh.createExceptionReply ();
           PrideTia.ICwServerExceptionHelper.write (out, $ex);
         }
         break;
       }

       case 100: // PrideTia/IReposSession/IloadConnector
       {
         try {
           // Case 100 is the highest index in the table; IloadConnector reads one string and gets
           // back either an empty reply or an ICxServerError.
           String paramString = in.read_string ();
           operations.IloadConnector (paramString);
           out = $rh.createReply();
         } catch (PrideTia.ICxServerError $ex) {
           out = $rh.createExceptionReply ();
           PrideTia.ICxServerErrorHelper.write (out, $ex);
         }
         break;
       }

       // Reached when the index has no case. With the current table this only happens if the
       // static _invoke is called directly with a number outside 0 to 100, and it throws before
       // anything is read.
       default:
         throw new org.omg.CORBA.BAD_OPERATION ();
    }

    // Returns whichever reply stream the chosen case built; the ORB sends it back to the client.
    return out;
  } // _invoke

  // Type-specific CORBA::Object operations
  private static String[] __ids = {
    "IDL:PrideTia/IReposSession:1.0"};

  /**
   * Returns the single repository ID this servant supports, ignoring both poa and objectId, so
   * every object it incarnates reports the same interface. The same static array is returned on
   * every call.
   */
  public String[] _all_interfaces (org.omg.PortableServer.POA poa, byte[] objectId)
  {
    return __ids;
  }

  /**
   * _this_object yields a plain object reference for this servant, and IReposSessionHelper.narrow
   * converts it to the IReposSession type. This form relies on the ORB the servant already has.
   */
  public IReposSession _this() 
  {
    return IReposSessionHelper.narrow(
    super._this_object());
  }

  /**
   * Same as _this() but passes orb to _this_object, which associates the servant with that ORB
   * first, so a reference can be had from a servant not yet tied to any ORB.
   */
  public IReposSession _this(org.omg.CORBA.ORB orb) 
  {
    return IReposSessionHelper.narrow(
    super._this_object(orb));
  }


} // class IReposSessionPOA
