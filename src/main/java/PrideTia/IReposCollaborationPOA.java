/*
 * Turns CORBA requests for IReposCollaboration into calls on a servant subclass. The ORB calls
 * _invoke with an operation name, and a static table maps that name to a pair giving the interface
 * (0 for this one, 1 for IReposCollaborationTemplate) and an operation index. This interface's
 * twenty operations are decoded by this class's static _invoke, and the rest go to
 * IReposCollaborationTemplatePOA's static dispatcher with this servant as the target. Each case
 * reads its arguments from the request stream, calls the abstract method, then writes the result
 * into a normal reply or, when a declared user exception is thrown, writes that exception into an
 * exception reply.
 */
package PrideTia;

import java.util.Dictionary;
import java.util.Hashtable;

import org.omg.CORBA.BAD_OPERATION;
import org.omg.CORBA.ORB;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.InvokeHandler;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.ResponseHandler;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.Servant;

/**
 * A concrete subclass must implement every abstract operation of both interfaces, because both
 * dispatch paths end in calls on this object.
 */
public abstract class IReposCollaborationPOA extends Servant
	implements InvokeHandler, IReposCollaborationOperations
{

	/**
	 * Repository IDs with the most-derived interface first. _all_interfaces returns this same
	 * array whatever POA or object id it is given.
	 */
	private static String[] __ids = {
		"IDL:PrideTia/IReposCollaboration:1.0",
		"IDL:PrideTia/IReposCollaborationTemplate:1.0"};

	/**
	 * Gets a reference for this servant from the base class and narrows it through
	 * IReposCollaborationHelper to the typed interface.
	 */
	public IReposCollaboration _this() {
		return IReposCollaborationHelper.narrow(super._this_object());
	}

	/**
	 * Same as the no-argument form, but uses the given ORB when obtaining the reference.
	 */
	public IReposCollaboration _this(ORB orb) {
		return IReposCollaborationHelper.narrow(super._this_object(orb));
	}

	public String[] _all_interfaces(POA poa, byte[] objectId) {
		return __ids;
	}

	// Each entry is {interface, operation}: 0 = this interface, 1 = IReposCollaborationTemplate
	private static Dictionary _methods = new Hashtable();
	static {
		// The second element must equal a case label in the static _invoke below. For example,
		// "IsetTranLevel" maps to {0, 6}, and case 6 reads one long and calls IsetTranLevel.
		// Attributes are registered under "_get_" and "_set_" names, the CORBA naming for IDL
		// attribute accessors.
		_methods.put("_get_IfromTemplate", new int[]{0, 0});
		_methods.put("_get_IConfiguredStatus", new int[]{0, 1});
		_methods.put("_set_IConfiguredStatus", new int[]{0, 2});
		_methods.put("_get_IisDelegatedTransaction", new int[]{0, 3});
		_methods.put("_set_IisDelegatedTransaction", new int[]{0, 4});
		_methods.put("IupdateConnectorNames", new int[]{0, 5});
		_methods.put("IsetTranLevel", new int[]{0, 6});
		_methods.put("IgetTranLevel", new int[]{0, 7});
		_methods.put("IsetEffectiveTranLevel", new int[]{0, 8});
		_methods.put("IsetCollaborationTraceLevel", new int[]{0, 9});
		_methods.put("IgetCollaborationTraceLevel", new int[]{0, 10});
		_methods.put("IsetInTransitPersistence", new int[]{0, 11});
		_methods.put("IgetInTransitPersistence", new int[]{0, 12});
		_methods.put("IsetSystemTraceLevel", new int[]{0, 13});
		_methods.put("IsetMessageRecipient", new int[]{0, 14});
		_methods.put("IgetMessageRecipient", new int[]{0, 15});
		_methods.put("IgetPropertyValue", new int[]{0, 16});
		_methods.put("IgetSystemPropertyValue", new int[]{0, 17});
		_methods.put("IsetProperty", new int[]{0, 18});
		_methods.put("IsetSystemProperty", new int[]{0, 19});
		// Entries with first element 1 index into IReposCollaborationTemplatePOA's dispatcher, so
		// their numbers must match that class's case labels, not the ones here. Iname has only a
		// "_get_" entry, so it can only be read remotely.
		_methods.put("_get_Iname", new int[]{1, 0});
		_methods.put("_get_Iversion", new int[]{1, 1});
		_methods.put("_set_Iversion", new int[]{1, 2});
		_methods.put("_get_Idescription", new int[]{1, 3});
		_methods.put("_set_Idescription", new int[]{1, 4});
		_methods.put("_get_IinstallDate", new int[]{1, 5});
		_methods.put("_set_IinstallDate", new int[]{1, 6});
		_methods.put("_get_ImaxTranLevel", new int[]{1, 7});
		_methods.put("_set_ImaxTranLevel", new int[]{1, 8});
		_methods.put("_get_IcreationTime", new int[]{1, 9});
		_methods.put("_set_IcreationTime", new int[]{1, 10});
		_methods.put("_get_IlastModified", new int[]{1, 11});
		_methods.put("_set_IlastModified", new int[]{1, 12});
		_methods.put("_get_IstartExecutionTime", new int[]{1, 13});
		_methods.put("_set_IstartExecutionTime", new int[]{1, 14});
		_methods.put("_get_IendExecutionTime", new int[]{1, 15});
		_methods.put("_set_IendExecutionTime", new int[]{1, 16});
		_methods.put("_get_IrecurrenceFactor", new int[]{1, 17});
		_methods.put("_set_IrecurrenceFactor", new int[]{1, 18});
		_methods.put("_get_IpackageName", new int[]{1, 19});
		_methods.put("_set_IpackageName", new int[]{1, 20});
		_methods.put("_get_Iparent", new int[]{1, 21});
		_methods.put("_set_Iparent", new int[]{1, 22});
		_methods.put("_get_IparentVersion", new int[]{1, 23});
		_methods.put("_set_IparentVersion", new int[]{1, 24});
		_methods.put("_get_ItraceLevel", new int[]{1, 25});
		_methods.put("_set_ItraceLevel", new int[]{1, 26});
		_methods.put("_get_ImessageRecipient", new int[]{1, 27});
		_methods.put("_set_ImessageRecipient", new int[]{1, 28});
		_methods.put("IinitFromXML", new int[]{1, 29});
		_methods.put("IcompareVersionTo", new int[]{1, 30});
		_methods.put("IsaveAll", new int[]{1, 31});
		_methods.put("IsaveInsert", new int[]{1, 32});
		_methods.put("IcreateEmptyBusObjRef", new int[]{1, 33});
		_methods.put("IaddBusObjRef", new int[]{1, 34});
		_methods.put("IgetBusObjRef", new int[]{1, 35});
		_methods.put("IdeleteBusObjRef", new int[]{1, 36});
		_methods.put("IgetAllBusObjRefs", new int[]{1, 37});
		_methods.put("IcreateEmptyProperty", new int[]{1, 38});
		_methods.put("IaddProperty", new int[]{1, 39});
		_methods.put("IdeleteProperty", new int[]{1, 40});
		_methods.put("IgetProperty", new int[]{1, 41});
		_methods.put("IgetAllProperties", new int[]{1, 42});
		_methods.put("IcreateEmptyScenario", new int[]{1, 43});
		_methods.put("IaddScenario", new int[]{1, 44});
		_methods.put("IdeleteScenario", new int[]{1, 45});
		_methods.put("IgetScenario", new int[]{1, 46});
		_methods.put("IgetAllScenarios", new int[]{1, 47});
		_methods.put("InegotiateTranRangeWithConn", new int[]{1, 48});
		_methods.put("InegotiateTranRangeWithCollab", new int[]{1, 49});
		_methods.put("Iclone", new int[]{1, 50});
		_methods.put("IgetMessageFile", new int[]{1, 51});
		_methods.put("Isave", new int[]{1, 52});
		_methods.put("IsetXMLTemplate", new int[]{1, 53});
		_methods.put("IgetXMLTemplate", new int[]{1, 54});
		_methods.put("Ipopulate", new int[]{1, 55});
		_methods.put("Icompile", new int[]{1, 56});
		_methods.put("IdeleteCLMFile", new int[]{1, 57});
		_methods.put("IgenBusObjReference", new int[]{1, 58});
		_methods.put("Icheck", new int[]{1, 59});
		_methods.put("IgetStructureVersion", new int[]{1, 60});
		_methods.put("IsetStructureVersion", new int[]{1, 61});
		_methods.put("IgetSyncValue", new int[]{1, 62});
		_methods.put("ItoXML", new int[]{1, 63});
	}

	/**
	 * A name missing from the table yields null and is rejected with BAD_OPERATION, a CORBA system
	 * exception that goes back to the caller instead of a reply.
	 */
	public OutputStream _invoke(String method, InputStream in, ResponseHandler handler) {
		int[] target = (int[]) _methods.get(method);
		if (target == null) {
			throw new BAD_OPERATION();
		}
		switch (target[0]) {
			case 0:
				return _invoke(this, target[1], in, handler);
			case 1:
				// Passing this works because IReposCollaborationOperations extends the template
				// operations, so inherited operations run on this servant's own implementations.
				return IReposCollaborationTemplatePOA._invoke(this, target[1], in, handler);
			// No table entry has a first element other than 0 or 1, so this branch only catches
			// entries added with a new group number.
			default:
				throw new BAD_OPERATION();
		}
	}

	/**
	 * Takes the operations object as a parameter instead of using this, so any implementation of
	 * the interface can be driven by an index. The returned stream is the reply the ORB sends
	 * back.
	 */
	public static OutputStream _invoke(IReposCollaborationOperations operations, int operation, InputStream in,
			ResponseHandler handler) {
		switch (operation) {
			// Cases 0 to 4 declare no user exceptions, so there is no try block. Any runtime
			// exception from the call propagates out of _invoke to the ORB before a reply is
			// created.
			case 0: {
				String result = operations.IfromTemplate();
				OutputStream out = handler.createReply();
				out.write_string(result);
				return out;
			}
			case 1: {
				String result = operations.IConfiguredStatus();
				OutputStream out = handler.createReply();
				out.write_string(result);
				return out;
			}
			// Setters read the new value from the request, then answer with an empty normal reply.
			case 2:
				operations.IConfiguredStatus(in.read_string());
				return handler.createReply();
			case 3: {
				boolean result = operations.IisDelegatedTransaction();
				OutputStream out = handler.createReply();
				out.write_boolean(result);
				return out;
			}
			case 4:
				operations.IisDelegatedTransaction(in.read_boolean());
				return handler.createReply();
			case 5: {
				OutputStream out;
				try {
					// Java evaluates the arguments left to right, so the first string on the wire
					// becomes oldHostName. Reading them into separate variables in another order
					// would swap the names.
					operations.IupdateConnectorNames(in.read_string(), in.read_string());
					out = handler.createReply();
				} catch (ICxServerError e) {
					out = handler.createExceptionReply();
					ICxServerErrorHelper.write(out, e);
				}
				return out;
			}
			case 6: {
				OutputStream out;
				try {
					operations.IsetTranLevel(in.read_long());
					out = handler.createReply();
				} catch (ICxServerError e) {
					out = handler.createExceptionReply();
					ICxServerErrorHelper.write(out, e);
				}
				return out;
			}
			case 7: {
				OutputStream out;
				try {
					// The call runs before createReply, so if IgetTranLevel throws, no normal
					// reply has been started and only the exception reply is returned.
					int result = operations.IgetTranLevel();
					out = handler.createReply();
					out.write_long(result);
				} catch (ICxServerError e) {
					out = handler.createExceptionReply();
					ICxServerErrorHelper.write(out, e);
				}
				return out;
			}
			case 8: {
				OutputStream out;
				try {
					operations.IsetEffectiveTranLevel(in.read_long());
					out = handler.createReply();
				} catch (ICxServerError e) {
					out = handler.createExceptionReply();
					ICxServerErrorHelper.write(out, e);
				}
				return out;
			}
			// Operations that declare two exception types need one catch for each, because each
			// type has its own helper to write it into the exception reply.
			case 9: {
				OutputStream out;
				try {
					operations.IsetCollaborationTraceLevel(in.read_long());
					out = handler.createReply();
				} catch (ICxServerError e) {
					out = handler.createExceptionReply();
					ICxServerErrorHelper.write(out, e);
				} catch (ICwServerException e) {
					out = handler.createExceptionReply();
					ICwServerExceptionHelper.write(out, e);
				}
				return out;
			}
			case 10: {
				OutputStream out;
				try {
					int result = operations.IgetCollaborationTraceLevel();
					out = handler.createReply();
					out.write_long(result);
				} catch (ICxServerError e) {
					out = handler.createExceptionReply();
					ICxServerErrorHelper.write(out, e);
				}
				return out;
			}
			case 11: {
				OutputStream out;
				try {
					operations.IsetInTransitPersistence(in.read_boolean());
					out = handler.createReply();
				} catch (ICxServerError e) {
					out = handler.createExceptionReply();
					ICxServerErrorHelper.write(out, e);
				}
				return out;
			}
			case 12: {
				OutputStream out;
				try {
					boolean result = operations.IgetInTransitPersistence();
					out = handler.createReply();
					out.write_boolean(result);
				} catch (ICxServerError e) {
					out = handler.createExceptionReply();
					ICxServerErrorHelper.write(out, e);
				}
				return out;
			}
			case 13: {
				OutputStream out;
				try {
					operations.IsetSystemTraceLevel(in.read_long());
					out = handler.createReply();
				} catch (ICxServerError e) {
					out = handler.createExceptionReply();
					ICxServerErrorHelper.write(out, e);
				} catch (ICwServerException e) {
					out = handler.createExceptionReply();
					ICwServerExceptionHelper.write(out, e);
				}
				return out;
			}
			case 14: {
				OutputStream out;
				try {
					operations.IsetMessageRecipient(in.read_string());
					out = handler.createReply();
				} catch (ICxServerError e) {
					out = handler.createExceptionReply();
					ICxServerErrorHelper.write(out, e);
				} catch (ICwServerException e) {
					out = handler.createExceptionReply();
					ICwServerExceptionHelper.write(out, e);
				}
				return out;
			}
			case 15: {
				OutputStream out;
				try {
					String result = operations.IgetMessageRecipient();
					out = handler.createReply();
					out.write_string(result);
				} catch (ICxServerError e) {
					out = handler.createExceptionReply();
					ICxServerErrorHelper.write(out, e);
				} catch (ICwServerException e) {
					out = handler.createExceptionReply();
					ICwServerExceptionHelper.write(out, e);
				}
				return out;
			}
			case 16: {
				OutputStream out;
				try {
					String result = operations.IgetPropertyValue(in.read_string());
					out = handler.createReply();
					out.write_string(result);
				} catch (ICxServerError e) {
					out = handler.createExceptionReply();
					ICxServerErrorHelper.write(out, e);
				}
				return out;
			}
			case 17: {
				OutputStream out;
				try {
					String result = operations.IgetSystemPropertyValue(in.read_string());
					out = handler.createReply();
					out.write_string(result);
				} catch (ICxServerError e) {
					out = handler.createExceptionReply();
					ICxServerErrorHelper.write(out, e);
				}
				return out;
			}
			case 18: {
				OutputStream out;
				try {
					// The name is read before the value, matching the parameter order of
					// IsetProperty.
					operations.IsetProperty(in.read_string(), in.read_string());
					out = handler.createReply();
				} catch (ICxServerError e) {
					out = handler.createExceptionReply();
					ICxServerErrorHelper.write(out, e);
				} catch (ICwServerException e) {
					out = handler.createExceptionReply();
					ICwServerExceptionHelper.write(out, e);
				}
				return out;
			}
			case 19: {
				OutputStream out;
				try {
					operations.IsetSystemProperty(in.read_string(), in.read_string());
					out = handler.createReply();
				} catch (ICxServerError e) {
					out = handler.createExceptionReply();
					ICxServerErrorHelper.write(out, e);
				} catch (ICwServerException e) {
					out = handler.createExceptionReply();
					ICwServerExceptionHelper.write(out, e);
				}
				return out;
			}
			// Reached for an index outside 0 to 19, which can only come from a table entry that
			// has no case here.
			default:
				throw new BAD_OPERATION();
		}
	}

	/**
	 * Abstract declarations of this interface's operations. They add no behaviour and match the
	 * signatures in IReposCollaborationOperations.
	 */
	public abstract void IsetSystemProperty(String name, String value)
		throws ICxServerError, ICwServerException;
	public abstract void IsetProperty(String name, String value)
		throws ICxServerError, ICwServerException;
	public abstract String IgetSystemPropertyValue(String name)
		throws ICxServerError;
	public abstract String IgetPropertyValue(String name)
		throws ICxServerError;
	public abstract String IgetMessageRecipient()
		throws ICxServerError, ICwServerException;
	public abstract void IsetMessageRecipient(String recipient)
		throws ICxServerError, ICwServerException;
	public abstract void IsetSystemTraceLevel(int level)
		throws ICxServerError, ICwServerException;
	public abstract boolean IgetInTransitPersistence()
		throws ICxServerError;
	public abstract void IsetInTransitPersistence(boolean inTransitPersistence)
		throws ICxServerError;
	public abstract int IgetCollaborationTraceLevel()
		throws ICxServerError;
	public abstract void IsetCollaborationTraceLevel(int level)
		throws ICxServerError, ICwServerException;
	public abstract void IsetEffectiveTranLevel(int level)
		throws ICxServerError;
	public abstract int IgetTranLevel()
		throws ICxServerError;
	public abstract void IsetTranLevel(int level)
		throws ICxServerError;
	public abstract void IupdateConnectorNames(String oldHostName, String newHostName)
		throws ICxServerError;
	/**
	 * The attribute setter and getter pairs below declare no exceptions, matching the unguarded
	 * cases 0 to 4 in the dispatcher.
	 */
	public abstract void IisDelegatedTransaction(boolean isDelegatedTransaction);
	public abstract boolean IisDelegatedTransaction();
	public abstract void IConfiguredStatus(String status);
	public abstract String IConfiguredStatus();
	public abstract String IfromTemplate();
	/**
	 * From here on are the inherited template operations, reached through the entries with first
	 * element 1 and IReposCollaborationTemplatePOA's dispatcher.
	 */
	public abstract String ItoXML()
		throws ICxServerError;
	public abstract int IgetSyncValue();
	public abstract void IsetStructureVersion(String structVersion)
		throws ICwServerException;
	public abstract String IgetStructureVersion();
	public abstract IStringEnumeration Icheck()
		throws ICxServerError;
	public abstract String IgenBusObjReference(String objectName, String configurationFile);
	public abstract void IdeleteCLMFile()
		throws ICwServerException;
	public abstract IStringEnumeration Icompile()
		throws ICwServerException;
	public abstract void Ipopulate()
		throws ICwServerException;
	public abstract String IgetXMLTemplate(boolean fullTemplate)
		throws ICwServerException;
	public abstract void IsetXMLTemplate(String __xmlTemplate, boolean fullSave);
	public abstract void Isave()
		throws ICwServerException;
	public abstract String IgetMessageFile();
	public abstract IReposCollaborationTemplate Iclone(String prefix)
		throws ICxServerError;
	public abstract IRange InegotiateTranRangeWithCollab(String collabRange)
		throws ICxServerError;
	public abstract IRange InegotiateTranRangeWithConn(String connectorRange)
		throws ICxServerError;
	public abstract IReposScenarioEnum IgetAllScenarios();
	public abstract IReposScenario IgetScenario(String name)
		throws ICxServerError;
	public abstract void IdeleteScenario(String name)
		throws ICxServerError;
	public abstract void IaddScenario(IReposScenario scenario)
		throws ICxServerError;
	public abstract IReposScenario IcreateEmptyScenario(String name)
		throws ICxServerError;
	public abstract IReposPropEnum IgetAllProperties();
	public abstract IReposProperty IgetProperty(String name)
		throws ICxServerError;
	public abstract void IdeleteProperty(String name)
		throws ICxServerError;
	public abstract void IaddProperty(IReposProperty property)
		throws ICxServerError;
	public abstract IReposProperty IcreateEmptyProperty(String name)
		throws ICxServerError;
	public abstract IReposBusObjRefEnum IgetAllBusObjRefs();
	public abstract void IdeleteBusObjRef(String name, String objectType)
		throws ICxServerError;
	public abstract IReposBusObjReference IgetBusObjRef(String ObjectName)
		throws ICxServerError;
	public abstract void IaddBusObjRef(IReposBusObjReference busObjRef)
		throws ICxServerError;
	public abstract IReposBusObjReference IcreateEmptyBusObjRef(String objId)
		throws ICxServerError;
	public abstract void IsaveInsert(boolean insert)
		throws ICwServerException;
	public abstract void IsaveAll()
		throws ICwServerException;
	public abstract int IcompareVersionTo(String Value);
	public abstract void IinitFromXML(String xmlTemplate, boolean fullSave)
		throws ICwServerException;
	/**
	 * Attribute pairs from the template interface, dispatched under the "_get_" and "_set_" names
	 * in the table. Iname at the end has only a getter.
	 */
	public abstract void ImessageRecipient(String messageRecipient);
	public abstract String ImessageRecipient();
	public abstract void ItraceLevel(int traceLevel);
	public abstract int ItraceLevel();
	public abstract void IparentVersion(String parentVersion);
	public abstract String IparentVersion();
	public abstract void Iparent(String parent);
	public abstract String Iparent();
	public abstract void IpackageName(String packageName);
	public abstract String IpackageName();
	public abstract void IrecurrenceFactor(String recurrenceFactor);
	public abstract String IrecurrenceFactor();
	public abstract void IendExecutionTime(String endExecutionTime);
	public abstract String IendExecutionTime();
	public abstract void IstartExecutionTime(String startExecutionTime);
	public abstract String IstartExecutionTime();
	public abstract void IlastModified(String lastModified);
	public abstract String IlastModified();
	public abstract void IcreationTime(String creationTime);
	public abstract String IcreationTime();
	public abstract void ImaxTranLevel(int maxTranLevel);
	public abstract int ImaxTranLevel();
	public abstract void IinstallDate(String installDate);
	public abstract String IinstallDate();
	public abstract void Idescription(String description);
	public abstract String Idescription();
	public abstract void Iversion(String version);
	public abstract String Iversion();
	public abstract String Iname();
}
