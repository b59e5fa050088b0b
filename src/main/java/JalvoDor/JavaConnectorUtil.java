package JalvoDor;

import PrineVel.BusinessObject;
import PrineVel.BusinessObjectInterface;
import PrineVel.CxContext;
import PrineVel.CxObjectBase;
import PrineVel.CxObjectContainer;
import PrineVel.CxObjectContainerInterface;
import PrineVel.CxProperty;
import PrineVel.CxVersion;
import PrineVel.Exceptions.BusObjSpecNameNotFoundException;
import PrineVel.Exceptions.IllegalLocaleException;
import PrineVel.Exceptions.SetDefaultFailedException;

import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

/**
 * JavaConnectorUtil Class<br>
 * This class provides utility method to be used by the business object programmer.
 *
 **/
public class JavaConnectorUtil {
	private static final java.lang.String copyright = "(C) Copyright Sample Vendor 1997, 2003.";
	public static int CONNECTOR_MESSAGE_FILE = 0;
	public static int INFRASTRUCTURE_MESSAGE_FILE = 1;
  
	//  XRD/CMX Logging severity definitions
	public final static int XRD_WARNING = 1;
	public final static int XRD_TRACE   = 4;
	public final static int XRD_INFO    = 5;
	public final static int XRD_ERROR   = 6;
	public final static int XRD_FATAL   = 7;

	// Trace level definitions
	public static final int LEVEL1 = 1;
	public static final int LEVEL2 = 2;
	public static final int LEVEL3 = 3;
	public static final int LEVEL4 = 4;
	public static final int LEVEL5 = 5;

	//======================================================================
	/**
	 * Method getConfigProp
	 *
	 * This method is used to get a connector-specific property from Collaboration
	 * Interchange. On a slave, "ConnectorName" is looked up as "MasterName".
	 *
	 * @param propName is a String that contains the name of the property.
	 *
	 * @return String containing the value of the property.
	 *
	 **/
	public static final String getConfigProp(String propName) {
		AppEndConfig aec = AppEndConfig.getConfig();
		// On a slave, the connector name is read from the "MasterName" property, so a slave
		// reports its master's name.
		if ((propName.equals("ConnectorName")) && aec.isThisASlave()) {
			propName = "MasterName";
		}
		return aec.getConfigProp(propName);
	}

	//======================================================================
	/**
	 * Method getOneConfigProp
	 *
	 * This method is used to selectively get one property from Collaboration
	 * Interchange. On a slave, "ConnectorName" is looked up as "MasterName".
	 *
	 * @param propName is a String that contains the name of the property.
	 *
	 * @return CxProperty for the named property.
	 *
	 **/
	public static final CxProperty getOneConfigProp(String propName) 
	{
		AppEndConfig aec = AppEndConfig.getConfig();
		// Same slave renaming as getConfigProp, applied before fetching the full property object.
		if ((propName.equals("ConnectorName")) && aec.isThisASlave()) {
			propName = "MasterName";
		}
		return aec.getOneConfigProp(propName);
	}

	//======================================================================
	/**
	 * Method getAllConnectorAgentProperties
	 *
	 * This method is used to get Connector-specific properties from Collaboration
	 * Interchange.
	 *
	 * @return Hashtable containing a set of properties in name value pair forms.
	 *
	 **/
	public static final Hashtable getAllConnectorAgentProperties() {
		return AppEndConfig.getConfig().getAllConnectorAgentProperties();
	}

	//======================================================================
	/**
	 * Method getAllConfigProp
	 *
	 * This method is used to get Connector-specific properties from Collaboration
	 * Interchange.
	 *
	 * @return CxProperty array containing the configuration properties.
	 *
	 **/
	public static final CxProperty[] getAllConfigProp() {
		return AppEndConfig.getConfig().getAllConfigProperties();
	}

	//======================================================================
	/**
	 * Method getAllStandardProperties	 
	 * This method is used to get Connector-specific standard properties from Collaboration
	 * Interchange.
	 *
	 * @return CxProperty array containing a set of properties.
	 *
	 **/
	public static final CxProperty[] getAllStandardProperties() 
	{
		return AppEndConfig.getConfig().getAllStandardProperties();
	}

	//======================================================================
	/**
	 * Method getAllUserProperties
	 * This method is used to get Connector-specific user properties from Collaboration
	 * Interchange.
	 *
	 * @return CxProperty array containing a set of properties.
	 *
	 **/
	public static final CxProperty[] getAllUserProperties() 
	{
		return AppEndConfig.getConfig().getAllUserProperties();
	}

  
	//======================================================================
	/**
	 * Method logMsg
	 * This method is used for connector to log business object specific msg to collaboration
	 * interchange error or log file. The generateMsg() should be called first to generate
	 * business object specific message and then pass the message to the logMsg.
	 *
	 * @return void
	 *
	 * arg0: msg - String
	 * arg1: level - int
	 *
	 */
	public static final void logMsg(String msg, int level)
	{
		// Logging is dropped without error when no Java interface exists yet.
		if(BusObjJavaInterface.getBOJavaIF()!=null)
			BusObjJavaInterface.getBOJavaIF().logMsg(msg, level);
	}

	//======================================================================
	/**
	 * overload method logMsg
	 * This method is used for connector to log business object specific msg to collaboration
	 * interchange error or log file.  The generateMsg() should be called first to generate
	 * business object specific message and then pass the message to the logMsg.
	 *
	 * @return void
	 *
	 * arg0: msg - String
	 */
	public static final void logMsg(String msg)
	{
		if(BusObjJavaInterface.getBOJavaIF()!=null)
			BusObjJavaInterface.getBOJavaIF().logMsg(msg);
	}

	//======================================================================
	/**
	 * Method traceWrite
	 * This method is used for connector to log business object specific trace
	 * information to Collaboration Interchange trace file. The generateMsg
	 * method should be called first to generate the business object specific
	 * trace message and then since the business object specific  trace level
	 * is associated per message then trace file will only be written with
	 * the message when the AgentTraceLevel is a value great or equal to
	 * the trace level of the message.
	 *
	 *
	 * @param   traceLevel   trace level of the message
	 * @param   traceMessage the message
	 * @return  void
	 *
	 **/
	public static final void traceWrite(int traceLevel, String traceMessage)
	{
		int systemTraceLevel = 0;
		String traceLevelString = AppEndConfig.getConfig().getConfigProp("AgentTraceLevel");

		try {
			// A missing or non-numeric AgentTraceLevel parses to 0, which disables every trace
			// with a level of 1 or more.
			systemTraceLevel = (new Integer(traceLevelString)).intValue();
		} catch (Exception e) {
			systemTraceLevel = 0;
		}
		
		// A message is written when its level is at or below the configured level, for example
		// level 2 passes with AgentTraceLevel 3.
		if(traceLevel <= systemTraceLevel){
		   // Without a Java interface the trace goes straight to the context trace writer at level
		   // 3 under the connector name.
		   if(BusObjJavaInterface.getBOJavaIF()!=null)
			   BusObjJavaInterface.getBOJavaIF().trace(traceMessage);
		   else CxContext.trace.write(3, AppEnd.getTheEnd().getConnectorName(), traceMessage);
		}
	}

	//======================================================================
	/**
	 * Method generateMsg
	 * This method is used for connector to generate business object
	 * specific msgtext string according to msgfile, severiy, category, 
	 * subcode and msgID.
	 *
	 * @return String with the message text, or null if there is no Java interface.
	 *
	 * arg0: msgfile - int
	 * arg1: severity - int
	 * arg2: category - int
	 * arg3: subcode - int
	 * arg4: msgID - int
	 * arg5: msgs - Vector
	 *
	 */
	
	public static final String generateMsg(int msgfile, int severity, int category, int subcode, int msgID, Vector msgs)
	{
		String msgtext = null;
		if(BusObjJavaInterface.getBOJavaIF()!=null)
		      msgtext = BusObjJavaInterface.getBOJavaIF().generateMsg(severity, category, subcode, msgID, msgs, msgfile);
		return msgtext;
	}
	// end generateMsg

	//======================================================================
	/**
	 * Method generateMsg
	 * This method is used for connetor to generate business object specific
	 * msgtext string according to severiy, category, subcode
	 * and msgID, from the connector message file.
	 *
	 * @return String with the message text, or null if there is no Java interface.
	 *
	 * arg0: severity - int
	 * arg1: category - int
	 * arg2: subcode - int
	 * arg3: msgID - int
	 * arg4: msgs - Vector
	 *
	 */
	public static final String generateMsg(int severity, int category, int subcode, int msgID, Vector msgs)
	{
		String msgtext = null;
		if(BusObjJavaInterface.getBOJavaIF()!=null)
		   msgtext = BusObjJavaInterface.getBOJavaIF().generateMsg(severity, category, subcode, msgID, msgs, 0);
		return msgtext;
	}
	// end overloaded generateMsg

	//======================================================================
	/**
	 * Method isTraceEnabled
	 * This method is used for connector to ask if it is necessary to enable tracing
	 * by comparing Collaboration Interchange's trace level with user's defined trace
	 * level.
	 *
	 * @return boolean value
	 *
	 * arg0: traceLevel - int
	 *
	 */
  
	public static final boolean isTraceEnabled(int traceLevel)
	{
		int systemTraceLevel = 0;
		String traceLevelString = AppEndConfig.getConfig().getConfigProp("AgentTraceLevel");

		try {
			// Uses the same parsing and fallback to 0 as traceWrite, so both agree on when tracing
			// is on.
			systemTraceLevel = (new Integer(traceLevelString)).intValue();
		} catch (Exception e) {
			systemTraceLevel = 0;
		}

		if(traceLevel <= systemTraceLevel)  return true;
		else return false;

	}

	//======================================================================
	/**
	 * Method getBlankValue
	 * This method returns the blank string that CollaborationInterchange system uses.
	 * Connector may use this value to check blank values or assign blank values to
	 * attributes.
	 *
	 * @return String
	 *
	 **/
	public static String getBlankValue() {
		return CxObjectBase.BLANK_VALUE;
	}
  
	//======================================================================
	/**
	 * Method isBlankValue
	 * This method checks if the input object  is blank or not.  If it's blank then return true.
	 * Otherwise return false.
	 *
	 * @return true if it's a blank value.
	 *
	 **/
	public static boolean isBlankValue(Object obj) {
		// null is never blank; identity is checked first, then equals for a string with the same
		// text.
		if(obj == null) return false;
		return (obj == CxObjectBase.BLANK_VALUE || obj.equals(CxObjectBase.BLANK_VALUE)) ? true : false;
	}

	//======================================================================
	/**
	 * Method getIgnoreValue
	 * This method returns the ignoreValue that CollaborationInterchage system uses.
	 * Connector may use this value to check if attribute is set to work as "ignore"
	 * or to assign it to attributes.
	 *
	 * @return the ignore value
	 *
	 **/
	public static String getIgnoreValue() {
		return CxObjectBase.NULL_VALUE;
	}
  
	//======================================================================
	/**
	 * Method isIgnoreValue
	 * This method returns true if it is a NULL_VALUE, false otherwise.
	 *
	 * @return true if the object is the ignore value
	 *
	 **/
	public static boolean isIgnoreValue(Object obj) {
		// Only the exact shared instance counts; an equal string built elsewhere is not treated as
		// the ignore value.
		return obj == CxObjectBase.NULL_VALUE;
	}

	//======================================================================
	//BusinessObjectGeneration Methods
	//======================================================================
	/**
	 * Method createBusinessObject
	 * This method creates a BusinessObject with no constraints.
	 *
	 * @param   busObjSpecName  String
	 * @exceptions  BusObjSpecNameNotFoundException
	 * @return  BOI BusinessObjectInterface
	 *
	 **/
	public static BusinessObjectInterface createBusinessObject(String busObjSpecName)
	throws BusObjSpecNameNotFoundException
	{
		// Only null is rejected here; an unknown name is left to the BusinessObject constructor.
		if(busObjSpecName == null) throw new BusObjSpecNameNotFoundException(CxContext.msgs.generateMsg(64,
		                                                                      XRD_ERROR,CxVersion.LATESTVERSION.toString(),"Null"));
		return new BusinessObject(busObjSpecName);
	}

	//======================================================================
	/**
	 * Method createBusinessObject
	 * This method creates a BusinessObject with a specified A/V spec name
	 * and Locale.
	 *
	 * @param   busObjSpecName  String
	 * @param   locale  Locale
	 * @exceptions  BusObjSpecNameNotFoundException
	 * @return  BOI BusinessObjectInterface
	 *
	 **/
	public static BusinessObjectInterface createBusinessObject(String busObjSpecName, Locale locale)
	throws BusObjSpecNameNotFoundException
	{
		if(busObjSpecName == null) throw new BusObjSpecNameNotFoundException(CxContext.msgs.generateMsg(64,
		                                                                      XRD_ERROR,CxVersion.LATESTVERSION.toString(),"Null"));
		return new BusinessObject(busObjSpecName, locale);
	}

	//======================================================================
	/**
	 * Method createBusinessObject
	 * This method creates a BusinessObject with a specified A/V spec name
	 * and a locale given as a String.
	 *
	 * @param   busObjSpecName  String
	 * @param   token  String
	 * @exceptions  BusObjSpecNameNotFoundException
	 * @exceptions  IllegalLocaleException
	 * @return  BOI BusinessObjectInterface
	 *
	 **/
	public static BusinessObjectInterface createBusinessObject(String busObjSpecName, String token)
	throws BusObjSpecNameNotFoundException, IllegalLocaleException
	{
		if(busObjSpecName == null) throw new BusObjSpecNameNotFoundException(CxContext.msgs.generateMsg(64,
		                                                                      XRD_ERROR,CxVersion.LATESTVERSION.toString(),"Null"));
		return new BusinessObject(busObjSpecName, token);
	}

	//======================================================================
	/**
	 * Method createContainer
	 * This method creates CxObjectContainer with given busObjSpecName.
	 *
	 * @param   busObjSpecName  String
	 * @exceptions  BusObjSpecNameNotFoundException
	 * @return  CxObjectContainerInterface Object
	 *
	 **/
	public static CxObjectContainerInterface createContainer(String busObjSpecName)
	throws BusObjSpecNameNotFoundException
	{
		if(busObjSpecName == null) throw new BusObjSpecNameNotFoundException(CxContext.msgs.generateMsg(64,
		                                                                      XRD_ERROR,CxVersion.LATESTVERSION.toString(),"Null"));
		return new CxObjectContainer(busObjSpecName);
	}

	//======================================================================
	/**
	 * Method initAndValidateAttributes
	 * This method may be used to initialize and validate BusinessObject attributes,
	 * using defaults when the "UseDefaults" property is "true".
	 *
	 * @exceptions  BusObjSpecNameNotFoundException
	 * @exceptions  SetDefaultFailedException
	 * @return  Void
	 *
	 **/
	public static void initAndValidateAttributes(BusinessObjectInterface bo)
	throws BusObjSpecNameNotFoundException, SetDefaultFailedException
	{
		// A null object reuses the spec-not-found exception with the name "Null".
		if(bo == null) throw new BusObjSpecNameNotFoundException(CxContext.msgs.generateMsg(64,
		                                                                                    XRD_ERROR,CxVersion.LATESTVERSION.toString(),"Null"));
		boolean useDefaults = false;

		String useDefaultsString = getConfigProp("UseDefaults");
		// Any value other than "true" in any case, including a missing property, turns defaults
		// off.
		if ( useDefaultsString == null)
			useDefaults = false;
		else if ( useDefaultsString.equalsIgnoreCase("true") )
			useDefaults = true;
		((BusinessObject)bo).initAndValidateAttributes(useDefaults);

	}// initAndValidate
	// End BusObj Generation Methods
	// ===================================================================== 

	/**
	* Method getSupportedBusObjNames
	* This method will retrieve all supported business object specification names.
	*
	* @return an array of supported business object specification names.
	*/
	public static String[] getSupportedBusObjNames() {
		return AppEndConfig.getConfig().getSupportedBusObjNames();
	}// getSupportedBusObjNames()
  
	/**
	 * Method getLocale
	 * This method will return the current java locale the connector is running on. 
	 *
	 * @return String of current java locale.
	 **/
	public static String getLocale()
	{
	   return CxContext.getLocale().toString();
	} // getLocale

	/**
	 * Method getEncoding
	 * This method will return the current encoding method the connector is running on.
	 *
	 * @return String of current encoding method.
	 **/
	public static String getEncoding()
	{
	   return CxContext.getEncoding();
	}//getEncoding

}//end
