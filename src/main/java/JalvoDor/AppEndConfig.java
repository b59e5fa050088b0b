/*
 * Keeps the agent-side configuration in one shared instance (see getConfig): properties by name in
 * configPropsSet, their first values as strings in allAgentProperties, and static arrays of
 * standard and user CxProperty objects. Startup uses one of two loaders. setupConfig() reads
 * business object specs from .xsd files in a local directory. setupConfig(proxy) fetches specs, an
 * XML property document, delta-support flags, resource info and, for a master, bench properties.
 * Later changes arrive through the updateConfigProp overloads, which check a few special
 * properties before storing them through setConfigProp, and through updateResources. The agent
 * role and the ParallelProcessDegree resource decide which arrays are kept and whether changes are
 * forwarded to the agent master, so setManager must be called before any path that reaches
 * agentBom.
 */
package JalvoDor;

import PrineVel.BenchMark.BenchAdminProxy;
import PrineVel.BusObjSpec;
import PrineVel.BusObjSpecDirectory;
import PrineVel.BusObjVerb;
import PrineVel.CxConfig;
import PrineVel.CxConfigException;
import PrineVel.CxConfigSupportedBusObj;
import PrineVel.CxContext;
import PrineVel.CxProperty;
import PrineVel.CxPropertyAccessor;
import PrineVel.Exceptions.BusObjDuplicateSpecNameException;
import PrineVel.Exceptions.SerializationVersionFormatException;
import PrineVel.Exceptions.TransportException;
import PrineVel.Exceptions.XMLException;
import PrineVel.Messaging.ClientTransportManager;
import PrineVel.Messaging.CwConnectorSubInfo;
import PrineVel.Messaging.CwProperty;
import PrineVel.Messaging.MetaDataProxy;
import PrineVel.ResourceManagement.ResourceInfo;
import PrineVel.StringMessage;
import PrineVel.Tracing.TraceLevelChecker;
import PrineVel.XMLServices.CxPropertyXMLDocHandler;
import PrineVel.dom.DOMException;
import PrineVel.xbom.BusObjDocumentException;
import PrineVel.xbom.BusObjSpecDefinitionNotFoundException;
import PrineVel.xbom.bx.BusObjSpecXMLReader;
import PrineVel.xbom.model.BusObjSpecDefinition;
import PrineVel.CxMsgFormat;

import PrideTia.BenchProperty;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;

import org.omg.CORBA.SystemException;

/**
 *
 * This class contains methods for storing and retrieving configuration properties from
 *
 * 1) Map Configuration Files
 * 2) Repository 
 *
 */
public class AppEndConfig implements TraceLevelChecker  {
    private static final String copyright =
   "(C) Copyright Example Vendor 1997, 2003.";

    /** Common property representing the trace level, used only in the AppEnd-side */
    public static int traceLevel = 0;

    /** Common property representing the polling frequency, used only in the AppEnd-side */
    public static String pollFreq = null;

    /** The Trace Subsystem name used only in the AppEnd-Side */ 
    public static String subsystemName = "ConnectorAgent ";

    /**
     * Property names that getOneConfigProp and updateConfigProp compare against the name passed
     * in; TRACELEVEL and POLLFREQ also drive side effects in setConfigProp.
     */
    public static final String TRACELEVEL  = "AgentTraceLevel";
    public static final String POLLFREQ    = "PollFrequency";
    public static final String CONNECTOR_NAME    = "ConnectorName";
    public static final String OAD_AUTO_RESTART_AGENT = "OADAutoRestartAgent";
    /**
     * Business object manager supplied by setManager. It is needed for subscriptions, the spec
     * cache, forwarding changes to the agent master and native-interface updates; logMsg falls
     * back to CxContext.log while it is null.
     */
    private AgentBusinessObjectManager agentBom = null;

    /**
     * Instance returned by getConfig, created on the first call.
     */
    private static AppEndConfig theConfig;
    /**
     * Static, although it is written through an instance setter. A value above 1 makes isParallel
     * true; for example 4 means parallel and 1 means serial.
     */
    private static int parallelProcessDegree;

    /**
     * Filled by whichever setupConfig runs. The remote form takes the name block at the front of
     * the spec array, and the local form takes the names from the config file.
     */
    private static String[] supportedBusObjNames = null;

    /**
     * Configuration properties from the repository
     */
    private final static String propName = "AppEndConfInfo";
    private final static String deltaPropName = "DeltaSupport";
    /**
     * Last applied OADAutoRestartAgent value, starting at "false". The update methods act only
     * when the incoming value differs from it, so a repeated "false" neither registers nor
     * unregisters.
     */
    private String autoRestartAgent = "false";

    /**
     * All the configuration properties that the agent has processed, by name.
     */
    private Hashtable configPropsSet;
    /**
     * A list of names for all the configuration properties that have <deltasupport>
     * set to true or false.
     */
    private Hashtable deltaSupport;
    /**
     * A list of names for all the configuration properties requiring flow tracing.
     */
    private Hashtable flowTracing;

    /**
     * XML string of all properties received from the repository.
     */
    private String xmlStringOfAllProps;
    /**
     * The ResourceInfo named ParallelProcessDegree that was seen most recently, whether from
     * setupConfig(proxy) or from updateResources.
     */
    private ResourceInfo parallelProcessDegreeResource;
    /**
     * Raw spec strings from the proxy: element 0 holds a count N, the next N elements are names,
     * and the rest are serialized specs. The array is kept only for a master with slaves, and
     * getBusObjSpecArray refreshes it.
     */
    private static String [] busobjSpecs;
    /**
     * Like resInfoArray, this is cleared at the end of setupConfig(proxy) unless the agent is a
     * master with slaves, so its getter can return null.
     */
    private static CwProperty [] deltaProp;
    private static ResourceInfo [] resInfoArray;
    /**
     * Subscription array held by saveSubs and returned unchanged by restoreSubs.
     */
    private static CwConnectorSubInfo[] allSubs;
    /**
     * Set to true by deleteConfigProp and at the end of both updateConfigProp overloads.
     */
    private boolean appConfigPropCacheInvalid = false;
    /**
     * Name-to-string view of configPropsSet, holding only properties whose first value is
     * non-null; callers receive a clone through getAllConnectorAgentProperties.
     */
    private Hashtable allAgentProperties;
    /**
     * Maps a business object name to its message set id; filled by getSuppBusObjFromConfigFile and
     * setupSupportedBOFromConfigFile.
     */
    private Hashtable messageIdMap;
    /**
     * When set, a valid poll-frequency update restarts polling through this object.
     */
    private AppPolling mAppPollingObject = null;

    /**
     * Static arrays filled from the repository XML by initCxPropertyArrays or from the config file
     * by updateConfigProperties. After growth they can hold trailing null slots, which
     * getAllConfigProperties passes on.
     */
    private static CxProperty[] stdConfigProps;
    private static CxProperty[] userConfigProps;

    /**
     * Creates only empty tables; all population happens in the setup and set methods. The static
     * fields are shared with the getConfig instance.
     */
    public AppEndConfig()
    {
    	configPropsSet = new Hashtable();
    	deltaSupport   = new Hashtable();
    	flowTracing    = new Hashtable();
    	allAgentProperties = new Hashtable();
		this.messageIdMap = new Hashtable();
		mAppPollingObject = null;
    }

    /*
     * Returns the XML string of all properties received from the repository.
     */
    public String getAppConfigInfo() {
    	// Null until setupConfig(proxy) has fetched the property document.
    	return xmlStringOfAllProps;
    }

	public String[] getSupportedBusObjNames() {
		// Returns the shared static array itself, which is null before either setupConfig has run.
		return supportedBusObjNames;
	}

	/**
	 * Inserts the given spec into the spec directory.
	 */
	private void insertBOSpec(BusObjSpec spec) {
		// A duplicate spec name is logged and loading continues with the next spec.
		BusObjSpecDirectory specDir = CxContext.getSpecDir();
		try {
			specDir.insert(spec);
		} catch (BusObjDuplicateSpecNameException e) {
			// if there is a duplication for the bo spec, just log this error
			CxContext.log.logMsg(e);
		}
	}
	
	private BusObjSpec findBOSpec(String name) {
		// setupSubscriptions treats a null result as a missing spec.
		return CxContext.getSpecDir().find(name);
	}

	/**
	 * Parses a list such as "Customer=MS1;Order=MS2" into the vector [Customer, Order] and records
	 * Customer→MS1 and Order→MS2 in messageIdMap. StringTokenizer skips empty tokens. A repeated
	 * name appears twice in the vector, but its later message id replaces the earlier one in the
	 * map.
	 */
	public Vector getSuppBusObjFromConfigFile(String suppBOsList) {
		Vector retVec = null;
		StringTokenizer st = new StringTokenizer(suppBOsList, ";");
		int suppBOsSize = st.countTokens();
		retVec =new Vector(suppBOsSize);
		// get the supported business object names
		while (st.hasMoreTokens()) {
			String nextToken = st.nextToken();
			// The split is at the first '=', so "A=b=c" gives the name A and the id "b=c". A token
			// without '=' makes indexOf return -1, and substring(0,-1) then throws
			// StringIndexOutOfBoundsException.
			String boName = nextToken.substring(0,nextToken.indexOf('='));
			String msgSeName = nextToken.substring(nextToken.indexOf('=')+1,nextToken.length());

			this.messageIdMap.put(boName,msgSeName);
			retVec.add(boName);
		}
		return retVec;
	}

	/**
	 * Returns null for a name that was never parsed.
	 */
	public String getMessageSetId(String boName) {
		return (String)this.messageIdMap.get(boName);
	}

	/**
	 * Always takes the names from the config file, not from the SupportedBusinessObjects property;
	 * if CxContext.config is null, the list is null and the loop does nothing.
	 */
	public void setupSubscriptions() {
		String suppBOsList[] = getSupportedBONamesFromConfig();

		for (int i=0; suppBOsList != null && i < suppBOsList.length; i++) {
			String boName = suppBOsList[i];
			BusObjSpec boSpec = findBOSpec(boName);
			// Every listed name must already be in the spec directory, so setupConfig has to run
			// first; a missing spec is logged as fatal and the JVM exits.
			if (boSpec == null) {
				CxContext.log.logMsg(3, AppEnd.getTheEnd().getConnectorName(), 
					CxContext.msgs.generateMsg(17318,CxMsgFormat.XRD_FATAL,boName));
				System.exit(-1);
			}
			BusObjVerb[] verbList = boSpec.getVerbList();

			for (int j = 0; j < verbList.length; j++) {
				// Subscribes once per verb of the spec, with 0 as the last argument, through
				// agentBom, which must already be set.
				agentBom.SubscribeTo(boSpec.getName(),verbList[j].getVerb(),0);
			}
		}
	}

	/**
	 * Loads the business object specs from the local repository directory.
	 */
	public void setupConfig() {
        Collection boNames;
        BusObjSpec busObjSpec;
     
        // Clears the static caches so that arrays from an earlier remote setup are not left
        // behind.
        busobjSpecs = null;
		deltaProp = null;
        resInfoArray = null;
		BusObjSpecDefinition definition = null;

		BusObjSpecXMLReader reader = null;
		String filename = null;
		int repositorySpecCount = 0;
		Vector suppBOs = null;
		Vector specNames = new Vector();

		// Supported business objects come from the property list if it is set,
		// otherwise from the configuration file.
		  String suppBOsListStr = getConfigProp("SupportedBusinessObjects");
		  // There are three cases. With the property absent, the list comes from the config file
		  // as CxConfigSupportedBusObj objects; an empty value means no files are read; any other
		  // value is parsed as "Name=MsgSet;..." pairs.
		  if (suppBOsListStr == null) {
			  suppBOs = setupSupportedBOFromConfigFile();
		  } else {
			  if (suppBOsListStr.equals("")) {
				  suppBOs = null;
			  } else {
				  suppBOs = getSuppBusObjFromConfigFile(suppBOsListStr);
			  }
		  }	
			// The directory is used as a plain prefix; a null value becomes the text "null" in the
			// path.
			String repositoryDirectory = getConfigProp("RepositoryDirectory");
        try {
			reader = new BusObjSpecXMLReader();
			for (int i=0; suppBOs != null && i < suppBOs.size(); i++) {
				Object suppBO = suppBOs.elementAt(i);
				// The config-file path yields CxConfigSupportedBusObj objects and the string path
				// yields Strings; both are reduced to a name. For example, directory "/repo" and
				// name Order give "/repo" + FILE_SEPERATOR + "Order.xsd".
				if (suppBO instanceof CxConfigSupportedBusObj) {
					suppBO = ((CxConfigSupportedBusObj)suppBO).getName();
				}
				filename = repositoryDirectory + AppEndConstants.FILE_SEPERATOR + suppBO + ".xsd";
				// The same reader collects definitions across all files, so the names below cover
				// every definition found in every file read.
				reader.read(filename);
			}
            boNames= reader.getBusObjSpecDefinitionNames();
			Iterator it = boNames.iterator();
			while (it.hasNext()) {
				String nextName = (String)it.next();
				specNames.add(nextName);
				definition= reader.getBusObjSpecDefinition(nextName);
				// Each collected definition is wrapped in a BusObjSpec and placed in the shared
				// spec directory.
				busObjSpec = new BusObjSpec(definition);
				// load the specs from the file into the directory
				insertBOSpec(busObjSpec);
				repositorySpecCount++;
			}
		    // The names come from the config file even when the list above came from the property
		    // value.
		    supportedBusObjNames = getSupportedBONamesFromConfig();
         }
        catch (FileNotFoundException fne){
			CxContext.log.logMsg(3, AppEnd.getTheEnd().getConnectorName(), fne.getMessage() + " " + filename);
			System.exit(-1);  //call exit after logging error
        }
        catch ( IOException ie ){
			CxContext.log.logMsg(3, AppEnd.getTheEnd().getConnectorName(), ie.getMessage() + " " + filename);
            System.exit(-1);
        }
        catch ( DOMException domE ){
			CxContext.log.logMsg(3, AppEnd.getTheEnd().getConnectorName(), domE.getMessage() + " " + filename);
			System.exit(-1);
        }
        catch ( BusObjSpecDefinitionNotFoundException e){
			CxContext.log.logMsg(3, AppEnd.getTheEnd().getConnectorName(), e.getMessage() + " " + filename);
            System.exit(-1);
        }
        catch ( BusObjDocumentException e){
			CxContext.log.logMsg(3, AppEnd.getTheEnd().getConnectorName(), e.getMessage() + " " + filename);
            System.exit(-1);
        }
    }

	/**
	 * Loads the business object specs, properties, delta support, resources
	 * and bench properties from the repository.
	 */
    public void setupConfig(MetaDataProxy proxy) {
        int          boCnt      = 0;
        int          spCnt      = 0;
		// Clears the caches before the fetch so that a failure leaves null arrays rather than old
		// ones.
		busobjSpecs = null;
		deltaProp = null;
        resInfoArray = null;

        try {
			// Example of the layout: {"2","A","B",s1,s2,s3} gives boCnt 2 and names A and B, and
			// spCnt2 = 6 - (2+1) = 3 specs to parse. The spec count does not have to match the
			// name count. A non-numeric first element throws NumberFormatException, which this
			// method does not catch.
			busobjSpecs = proxy.getAllBusObjSpecs();
			int specBoCnt = 0;
			boCnt = Integer.valueOf(busobjSpecs[specBoCnt++]).intValue();
			supportedBusObjNames = new String[boCnt];
			for (int i = 0; i < boCnt; i++) {
				supportedBusObjNames[i] = busobjSpecs[specBoCnt++];
			}
			int spCnt2 = (busobjSpecs.length) - (boCnt + 1);
            for (spCnt = 0; spCnt < spCnt2; spCnt++) {
				// Each remaining string is wrapped in a StringMessage and deserialized into a
				// BusObjSpec.
				StringMessage BOMessage = new StringMessage(busobjSpecs[specBoCnt++]);
				BusObjSpec spec;
				try {
					spec = new BusObjSpec(BOMessage);
				} catch (SerializationVersionFormatException sv) {
					// A version-format failure is rethrown as a TransportException, so the one
					// handler below logs it and exits.
					throw new TransportException (sv.getExceptionObject());

				}
				// load the specs from the repository into the directory
				insertBOSpec(spec);
            }
        }
        catch (TransportException e) {
			CxContext.log.logMsg(3, AppEnd.getTheEnd().getConnectorName(), e.getMessage());
			System.exit(-1);
        } 

		// Failures in this block are only logged; setup then goes on to delta support and
		// resources with whatever properties were stored.
		try {
		    // get new xml string format
		    xmlStringOfAllProps = proxy.getAllProperties(propName);
		    // Fills stdConfigProps and userConfigProps; if the XML fails to parse, both keep their
		    // previous contents.
		    initCxPropertyArrays(xmlStringOfAllProps);

			// store all non-delta property values
			for (int i = 0; stdConfigProps!= null && i < stdConfigProps.length; i++) {
			    String propertyName = stdConfigProps[i].getName();
			    String propertyValue= stdConfigProps[i].getFirstValue();
			    // The expected transport is IDL for a slave; otherwise it is JMS if the already
			    // stored DeliveryTransport says JMS, and IDL in every other case. The repository
			    // value must then agree: IDL and MQ need an expected IDL, JMS needs JMS, and any
			    // other value is fatal. For example, a non-slave with a stored "JMS" and a
			    // repository "IDL" exits. The role check needs AgentRole to be stored already,
			    // because it dereferences that property.
			    if ("DeliveryTransport".equalsIgnoreCase(propertyName)) {
				    String transportTypeName = null;
				    if (getConfig().isThisASlave()) {
					    transportTypeName = "IDL";
					    // Overwrites both the array slot and the local copy, so for a slave the
					    // check below always passes.
					    stdConfigProps[i].getValues()[0]= propertyValue = "IDL";
				    } else {
					    transportTypeName = getConfigProp("DeliveryTransport");
					    if (transportTypeName != null && transportTypeName.equalsIgnoreCase("JMS")) {
					        transportTypeName = "JMS";
					    } else {
						    transportTypeName = "IDL";
					    }
				    }

				    if ("IDL".equalsIgnoreCase(propertyValue)) {
					    if (!transportTypeName.equalsIgnoreCase("IDL")) {
						    CxContext.log.logMsg(3, AppEnd.getTheEnd().getConnectorName(),
							    CxContext.msgs.generateMsg(17317,CxMsgFormat.XRD_FATAL,
								    propertyValue,transportTypeName));
						    System.exit(-1);
					    }
				    } else if ("MQ".equalsIgnoreCase(propertyValue)) {
					    if (!transportTypeName.equalsIgnoreCase("IDL")) {
						    CxContext.log.logMsg(3, AppEnd.getTheEnd().getConnectorName(),
							    CxContext.msgs.generateMsg(17317,CxMsgFormat.XRD_FATAL,
								    propertyValue,transportTypeName));
						    System.exit(-1);
						}
				    } else if ("JMS".equalsIgnoreCase(propertyValue)) {
					    if (!transportTypeName.equalsIgnoreCase("JMS")) {
						    CxContext.log.logMsg(3, AppEnd.getTheEnd().getConnectorName(),
						    CxContext.msgs.generateMsg(17317,CxMsgFormat.XRD_FATAL,
							    propertyValue,transportTypeName));
						    System.exit(-1);
					    }
				    } else {
					    CxContext.log.logMsg(3, AppEnd.getTheEnd().getConnectorName(),
							    CxContext.msgs.generateMsg(17317,CxMsgFormat.XRD_FATAL,
							        propertyValue,transportTypeName));
					    System.exit(-1);
				    }
			    }

			    // Every standard property is marked as coming from the repository and replaces any
			    // stored entry of the same name, including entries taken from the config file.
			    CxProperty aCxProperty = stdConfigProps[i];
			    CxPropertyAccessor cxpa = new CxPropertyAccessor(aCxProperty);
			    cxpa.setValueFromWhere(" from Repository.");
			    setConfigProp(propertyName, aCxProperty);
            }
			
			// store all non-delta property values
			for (int i = 0; userConfigProps!= null && i < userConfigProps.length; i++) {
			    CxProperty aCxProperty = userConfigProps[i];
			    CxPropertyAccessor cxpa = new CxPropertyAccessor(aCxProperty);
			    cxpa.setValueFromWhere(" from Repository.");
			    setConfigProp(aCxProperty.getName(), aCxProperty);
            }
        } catch (SystemException e) { 
			CxContext.log.logMsg(3, AppEnd.getTheEnd().getConnectorName(), CxContext.msgs.generateMsg(17001,CxMsgFormat.XRD_WARNING,AppEnd.getTheEnd().getInterchangeName(),e.toString()));
        } catch (TransportException e) {
			CxContext.log.logMsg(3, AppEnd.getTheEnd().getConnectorName(), e.getMessage());
        }
        
		try {
            // Only entries with a non-null value are recorded; getDeltaSupport answers "false" for
            // the rest.
            deltaProp = proxy.getDeltaSupportForAgentBOs();
			if (deltaProp != null) {
                for (int i = 0; i < deltaProp.length; i++) {
                    if (deltaProp[i].value != null)
                        setDeltaSupport (deltaProp[i].name, deltaProp[i].value);
                }
			}

            // Only a resource named ParallelProcessDegree (case-insensitive) is used; if there are
            // several, the last one sets the degree.
            resInfoArray = proxy.getAllResourceInfo();
            if (resInfoArray != null) {
                int l = resInfoArray.length;
                for (int i = 0; i < l; i++){
                    if (resInfoArray[i].resourceName.equalsIgnoreCase("ParallelProcessDegree")){
                        this.parallelProcessDegreeResource  = resInfoArray[i];
                        this.setParallelProcessDegree(resInfoArray[i].resourceValue);
                    }
                }
            }
            // The raw arrays survive only when the role is Master and the degree is above 1;
            // otherwise the three getters for them return null until a refresh.
            if (!isThisAMasterWithSlaves()){
				busobjSpecs = null;
				deltaProp = null;
                resInfoArray = null;
            }
            // Get the Bench Properties now
            if (isAMaster() ){
				BenchProperty []benchProp = null;
				benchProp = ((BenchAdminProxy)proxy).getBenchProperties();
                Vector propVector2 = new Vector();
				// Add all the props from cxProperty to PropBag
				if( isThisAMasterWithSlaves() && stdConfigProps != null) {
					for(int i = 0; i<stdConfigProps.length; i++) {
						propVector2.add(stdConfigProps[i]);
					}
				}
                // A null answer is treated as an empty list, so the loop simply does nothing.
                if (benchProp == null)
                    benchProp = new BenchProperty[0];
                // Store all the bench properties here
                int benchMarkFlag = 0;
                for (spCnt = 0; spCnt < benchProp.length; spCnt++){
                    try {
                        // Each bench property is stored under its own name and is also added to
                        // the combined list.
                        CxProperty aCxProp = new CxProperty(benchProp[spCnt].propertyName, benchProp[spCnt].value);
                        getConfig().setConfigProp(benchProp[spCnt].propertyName, aCxProp);
						propVector2.add(aCxProp);
                        // See if we are in BenchMark Mode or not
                        if ("AgentThroughputBenchMark".equalsIgnoreCase(benchProp[spCnt].value)){
                            benchMarkFlag = 1;
                        } 
                        // Lets get the propertyFrequency and set the request frequency
                        // also
                        if ("PollFrequency".equalsIgnoreCase(benchProp[spCnt].propertyName)) {
                            String requestPropName = "AgentThroughputRequestFrequency";
                            String propValue = benchProp[spCnt].value;
                            CxProperty newCxProp = new CxProperty(requestPropName,propValue); 
                            getConfig().setConfigProp(requestPropName, newCxProp);
                        }


                    } catch (NullPointerException e) {
                        // An entry that raises NullPointerException is skipped; an error is logged
                        // only when that entry is BenchMarkType.
                        if ("BenchMarkType".equalsIgnoreCase(benchProp[spCnt].propertyName)){
							CxContext.log.logMsg(CxContext.msgs.generateMsg(80006,CxMsgFormat.XRD_ERROR));
                        }
                    }

                }
				if( isThisAMasterWithSlaves()) {
					// stdConfigProps now holds the original standard properties followed by every
					// bench property.
					stdConfigProps = (CxProperty[])propVector2.toArray(new CxProperty[0]);
				}
				return;
            }
        } catch ( TransportException e) { 
			CxContext.log.logMsg(3, AppEnd.getTheEnd().getConnectorName(), e.toString());
        } catch (ClassCastException cce){
			CxContext.log.logMsg("BenchMark",AppEnd.getTheEnd().getConnectorName() + cce.getMessage());
        }
    }     
   

	/**
	 * The key comes first from the config file; a non-empty install id found in the document then
	 * replaces it. On XMLException the method returns before either array is touched.
	 */
	private void initCxPropertyArrays(String xmlStringOfAllProps) {
		ArrayList v = new ArrayList();
		CxPropertyXMLDocHandler cOh = new CxPropertyXMLDocHandler();
		if (CxContext.config != null)
			cOh.setKey(CxContext.config.getFileKey(false));
		try {
			cOh.setXMLDoc(xmlStringOfAllProps);

			// Set the Key using the one in the XML document
			String xmlKey = cOh.getInstallIdFromDoc();
			if (xmlKey != null && true != xmlKey.equals(""))
				cOh.setKey(xmlKey);
		} catch (XMLException e) {
			return;
		}
		stdConfigProps = cOh.getStdProps();
		userConfigProps = cOh.getUserProps();		
	}

    /**
     * Fetches the requested property.
     *
     * @param property The name of the required property
     *
     * @return The requested property if it exists. Otherwise returns null.
     */
    public String getConfigProp(String property) {
        String rval = null;
		// Gives the first value of the stored property, or null when no property of that name
		// exists.
		CxProperty cxP = getOneConfigProp(property);
		if (cxP != null) rval = cxP.getFirstValue();
		return rval;
	}

    /**
     * Fetches the requested property.
     *
     * @param property The name of the required property
     *
     * @return The requested property if it exists. Otherwise returns null.
     */
    public CxProperty getOneConfigProp(String property) {
		CxProperty aProperty;
        try { 
            // A null name makes Hashtable.get throw NullPointerException, which the handler below
            // turns into a null result.
            aProperty = (CxProperty) configPropsSet.get(property);
			if (aProperty == null) {
				return null;
			} else if (property == CONNECTOR_NAME || CONNECTOR_NAME.equalsIgnoreCase(property) || "AgentRole".equalsIgnoreCase(property) || TRACELEVEL.equalsIgnoreCase(property)) {
			    return aProperty;
			} else if (this.traceLevel >= 5 && !"PassPhrase".equalsIgnoreCase(property) && !"ControllerPassPhrase".equalsIgnoreCase(property)) {
				String fromWhere = new CxPropertyAccessor(aProperty).getValueFromWhere();
				try {
					if (CxContext.config.isEncrypted(this.subsystemName,property)) {
						CxContext.trace.write(AppEnd.getTheEnd().getConnectorName(),"ConnectorAgent","   ","Property = " + property + " and Value is encrypted. The Property value is" + fromWhere);
					} else {
						CxContext.trace.write(AppEnd.getTheEnd().getConnectorName(),"ConnectorAgent","   ","Property = " + property + ", Value = " + aProperty.getFirstValue() + " and the Property value is" + fromWhere);
					}
				} 
				catch (CxConfigException e) {
				}
			}
        }
		catch (NullPointerException e){
			return null;
		}
		return aProperty;
	}

    public void deleteConfigProp(String name) {
		// Removes only the entry in configPropsSet; allAgentProperties and the property arrays
		// keep the old entry.
		this.configPropsSet.remove(name);
		this.appConfigPropCacheInvalid = true;
    }

    /**
     * Stores the specified property with the default value source.
     *
     * @param property The name of the property to be stored
     * @param value    The value of this property
     *
     */
    public void setConfigProp(String property, String value) {
		// Tags the value with the origin " default value.", which the update methods compare
		// against " from Repository.".
		setConfigProp(property,value," default value.");	
	}

   /**
     * Stores the specified property.
     *
     * @param property       The name of the property to be stored
     * @param propertyValue  The value of this property
	 * @param propertySource Indicates where the property value came from.
     *
     */
    public void setConfigProp(String property, String propertyValue,String propertySource) {
        // Wraps the string in a CxProperty, records its origin, and then uses the CxProperty
        // overload.
        CxProperty testProperty = new CxProperty(property,propertyValue);
        CxPropertyAccessor cxpa = new CxPropertyAccessor(testProperty);
        cxpa.setValueFromWhere(propertySource);
        setConfigProp(property, testProperty);
    }

   /**
     * Stores the specified property.
     *
     * @param property     The name of the property to be stored
     * @param propertyInfo The property to be stored
     *
     */
	public void setConfigProp(String property, CxProperty propertyInfo) {

		// Remove any existing value for this property

		CxProperty oldPropValue = (CxProperty)this.configPropsSet.remove(property);

		// The removed entry is kept only so the trace line can show the old value.
		this.configPropsSet.put(property, propertyInfo);


		// A property whose first value is null stays in configPropsSet but leaves the string map.
		this.allAgentProperties.remove(property);
		String newPropValue = propertyInfo.getFirstValue();
		if (newPropValue != null) {
			this.allAgentProperties.put(property, newPropValue);
		}

		// Log if we are not setting PassPhrase or ControllerPassPhrase
		// Do this check because we don't want to trace out these values
		if (!"PassPhrase".equalsIgnoreCase(property) && !"ControllerPassPhrase".equalsIgnoreCase(property)) {
			String fromWhere = new CxPropertyAccessor(propertyInfo).getValueFromWhere();
			String newValue = propertyInfo.getFirstValue();
			// From trace level 2, the line says "Changing" when the old first value was non-empty
			// and "Setting" otherwise. Encrypted values are not printed, and a CxConfigException
			// is logged only when subsystemName is not the default "ConnectorAgent " with its
			// trailing space.
			if (this.traceLevel >= 2) {
				try {
    				if (oldPropValue != null && oldPropValue.getFirstValue() != null && !oldPropValue.getFirstValue().equals("")) {
						if (CxContext.config.isEncrypted(this.subsystemName,property)) {
						    CxContext.trace.write(AppEnd.getTheEnd().getConnectorName(),"ConnectorAgent", "   ", "Changing property = " + property + " and value is encrypted. Property value is" + fromWhere);
					    } else {
						    CxContext.trace.write(AppEnd.getTheEnd().getConnectorName(),"ConnectorAgent", "   ", "Changing property = " + property + " from " + oldPropValue.getFirstValue() + " to " + newValue + " and the property value is" + fromWhere);
					    }
					} else {
						if (CxContext.config.isEncrypted(this.subsystemName,property)) {
						    CxContext.trace.write(AppEnd.getTheEnd().getConnectorName(),"ConnectorAgent", "   ", "Setting property = " + property + " and value is encrypted. Property value is" + fromWhere);
					    } else {
						    CxContext.trace.write(AppEnd.getTheEnd().getConnectorName(),"ConnectorAgent", "   ", "Setting property = " + property + " to " + newValue + " and the property value is" + fromWhere);
					    }
					}
				} 
				catch (CxConfigException e) {
					if (!this.subsystemName.equalsIgnoreCase("ConnectorAgent ")) {
							CxContext.log.logMsg(3,AppEnd.getTheEnd().getConnectorName(),e.toString());
					}
				}
			}
		}

		// The name match is exact and case-sensitive, so "pollfrequency" is stored without
		// updating the static mirror.
		if (property.equals("PollFrequency"))
			 pollFreq = propertyInfo.getFirstValue();

		if (property.equals("AgentTraceLevel"))
		{
			int tcLevel = 0;
			try {
					// A non-numeric value is logged and the method returns with traceLevel
					// unchanged, although the property itself has already been stored.
					tcLevel = Integer.valueOf(propertyInfo.getFirstValue()).intValue();
				} catch( NumberFormatException e ) {
					CxContext.log.logMsg(3, AppEnd.getTheEnd().getConnectorName(), CxContext.msgs.generateMsg(14207,CxMsgFormat.XRD_ERROR));
					return;
				}
			this.traceLevel = tcLevel;

			String connectorName;
			// The trace subsystem is updated only when ConnectorName is already stored, so it has
			// to be set before the trace level for this call to take effect.
			if ((connectorName = getConfigProp(CONNECTOR_NAME)) != null) {
			    if (CxContext.trace != null) {
				    CxContext.trace.setTraceFor(connectorName, "ConnectorAgent", tcLevel);
				}
			}
		}
	}

       /**
         * Reloads the standard and user properties from the configuration file.
	     *
	     * @param fromWhere Indicates the file from which the property update takes place
	     *
	     */
        public void updateConfigProperties(String fromWhere) {
			// Walks every subsystem in the config file; only std_properties and user_properties
			// are stored, and each value gets the origin " from Config file " plus fromWhere.
			try {
			Enumeration subSysEnum = CxContext.config.getSubSystems();
			while (subSysEnum.hasMoreElements()) {
				String subSysName = (String)subSysEnum.nextElement();
				int size = CxContext.config.getSizeOfSubSystem(subSysName);
				Enumeration attrsEnum = CxContext.config.getAttrs(subSysName);
				// Filter standard properties and user properties.
				if (subSysName.equalsIgnoreCase(CxConfig.SUPPORTED_BOS)) {
					continue;
				} else if (subSysName.equalsIgnoreCase(CxConfig.RESOURCE)) {
					continue;
				} else if (subSysName.equalsIgnoreCase(CxConfig.ASSOCIATED_MAPS)) {
					continue;
				} else if (subSysName.equalsIgnoreCase("std_properties")) {
					// Array sizing: a null array gets the subsystem's size. An existing array
					// longer than that size grows by it, so length 10 with size 4 becomes 14. A
					// shorter array is left as it is, and the three-argument setConfigProp grows
					// it one slot at a time.
					if(stdConfigProps == null) {
						stdConfigProps = new CxProperty[size];
					} else {
						if (stdConfigProps.length > size) {
							stdConfigProps = Arrays.copyOf(stdConfigProps, stdConfigProps.length+size);
						}
					}
					while (attrsEnum.hasMoreElements()) {
						String key = (String)attrsEnum.nextElement();
						// Controller-only properties are not accepted here.
						if("ControllerTraceLevel".equalsIgnoreCase(key)) {
							CxContext.log.logMsg(3, AppEnd.getTheEnd().getConnectorName(),CxContext.msgs.generateMsg(14212,CxMsgFormat.XRD_WARNING,"ControllerTraceLevel")); 
							continue;
						} 

						if("ControllerStoreAndForwardMode".equalsIgnoreCase(key)) {
							CxContext.log.logMsg(3, AppEnd.getTheEnd().getConnectorName(),CxContext.msgs.generateMsg(14212,CxMsgFormat.XRD_INT_WARNING,"ControllerStoreAndForwardMode")); 
							continue;
						} 
						CxProperty newProperty = CxContext.config.getAttrValueAsCxProperty(subSysName,key);
						newProperty.setValueFromWhere(" from Config file "+fromWhere);
						setConfigProp(subSysName,key,newProperty);
					}
				}
				// A plain if rather than else if; a subsystem cannot match both names, so at most
				// one block runs.
				if (subSysName.equalsIgnoreCase("user_properties")) {
					if(userConfigProps == null) {
						userConfigProps = new CxProperty[size];
					} else {
						if (userConfigProps.length > size) {
							userConfigProps = Arrays.copyOf(userConfigProps, userConfigProps.length+size);
						}
					}
					while (attrsEnum.hasMoreElements()) {
						String key = (String)attrsEnum.nextElement();
						CxProperty newProperty = CxContext.config.getAttrValueAsCxProperty(subSysName,key);
						newProperty.setValueFromWhere(" from Config file "+fromWhere);
						setConfigProp(subSysName,key,newProperty);
					}
				}
			}
		} catch (CxConfigException e) {
			// A config error stops the walk; properties already stored stay in place.
			e.printStackTrace();
		}
    }	

	/*
	 * Add the property value to our hashtable of configuration values
	 */
	public void setConfigProp(String subSysName, String attrName, CxProperty property) {
		boolean found		= false;

		// Scans the array up to the first null slot. A matching name is replaced; otherwise the
		// property goes into the first null slot, or the array grows by one. For example,
		// [A,B,null] plus C gives [A,B,C], and a full [A,B] plus C gives a new array of length 3.
		if (subSysName == "std_properties") {
			int size = stdConfigProps.length;
			int i = 0;
			for(;i < size && stdConfigProps[i] != null;i++) {
				if (stdConfigProps[i].getName().compareTo(attrName) == 0) {
					stdConfigProps[i] = property;
					found = true;
					break;
				}
			}
			if (!found) {
				if (i < size) {
					stdConfigProps[i] = property;
				} else {
					CxProperty[] newTempProps = new CxProperty[i+1];
					for (int j=0; j<stdConfigProps.length; j++) {
						newTempProps[j] = stdConfigProps[j];
					}
					newTempProps[i] = property;
					stdConfigProps = newTempProps;
				}
			}
		}
		if(subSysName == "user_properties") {
			int size = userConfigProps.length;
			int i = 0;
			for(;i < size && userConfigProps[i] != null;i++) {
				if (userConfigProps[i].getName().compareTo(attrName) == 0) {
					userConfigProps[i] = property;
					found = true;
					break;
				}
			}
			if (!found) {
				if (i < size) {
					userConfigProps[i] = property;
				} else {
					CxProperty[] newTempProps = new CxProperty[i+1];
					for (int j=0; j<userConfigProps.length; j++) {
						newTempProps[j] = userConfigProps[j];
					}
					newTempProps[i] = property;
					userConfigProps = newTempProps;
				}
				userConfigProps[i] = property;
			}
		}
		// Replace any existing entry for this property
		if ((CxProperty)this.configPropsSet.get(attrName) != null) {
			this.configPropsSet.remove(attrName);
			this.configPropsSet.put(attrName,property);	
		}
		else {
			this.configPropsSet.put(attrName,property);	
		}
		this.allAgentProperties.remove(attrName);
		String propValue = property.getFirstValue();
		if (propValue != null) {
			this.allAgentProperties.put(attrName, propValue);
		}

    	if (attrName.equals("PollFrequency"))
		 	pollFreq = property.getFirstValue();
		// CharacterEncoding and Locale are applied to CxContext at once.
		if (attrName.equals("CharacterEncoding"))
			CxContext.setEncoding(property.getFirstValue());
		if (attrName.equals("Locale")) {
			String localeStr = property.getFirstValue();
			// The locale value is read as language plus country: "de_DE" gives Locale("de","DE")
			// from characters 0–1 and 3 onward. Anything shorter than five characters, such as
			// "fr", selects the default locale, and a null value throws NullPointerException.
			if (localeStr.length() >= 5) {
				CxContext.setLocale(new Locale(localeStr.substring(0,2),localeStr.substring(3)));
			} else {
				CxContext.setLocale(CxContext.getDefaultLocale());
			}
		}
		// Same trace-level handling as the two-argument overload: a bad number is logged and the
		// previous level stays.
		if (attrName.equals("AgentTraceLevel"))
		{
			int tcLevel = 0;
			try {
					tcLevel = Integer.valueOf(property.getFirstValue()).intValue();
				} catch( NumberFormatException e ) {
					CxContext.log.logMsg(3, AppEnd.getTheEnd().getConnectorName(), CxContext.msgs.generateMsg(14207,CxMsgFormat.XRD_ERROR));
					return;
				}
			this.traceLevel = tcLevel;

			String connectorName;
			if ((connectorName = getConfigProp(CONNECTOR_NAME)) != null) {
				if (CxContext.trace != null) {
					CxContext.trace.setTraceFor(connectorName, "ConnectorAgent", tcLevel);
				}
			}
		}
	}
	private String mapDeprecatedPropertyNames(String propertyName) {
		// Only "TraceLevel" is renamed, to AgentTraceLevel; all other names pass through
		// unchanged.
		if (propertyName.equals("TraceLevel")) {
			return TRACELEVEL;
		} else {
			return propertyName;
		}
	}
        
    /**
     * Creates a singleton object of <code>AppEndConfig</code> and returns it.
     *
     * @return the <code>AppEndConfig</code> object created
     */
    public static AppEndConfig getConfig() {
        // Lazily creates the shared instance; instances built with the public constructor are
        // separate from it.
        if ( theConfig == null) {
            theConfig = new AppEndConfig();
        }
        return theConfig;
    }


	private void setDeltaSupport(String name, String value) {
		// Null names or values are ignored, so getDeltaSupport answers "false" for them.
		if ((name == null) || (value == null))
			 return;

		deltaSupport.put(name, value);
		return;
	}

	public String getDeltaSupport(String name) {
		String defaultResult = "false";
		String delSupport = null;

		// Returns the stored string as it is, or "false" when the name is null or unknown.
		if (name != null)
			if ((delSupport = (String)deltaSupport.get(name)) != null)
				defaultResult = delSupport;

		return defaultResult;
	}
	private void setFlowTracing(String name, int value) {
		// Zero is never stored, so getFlowTracing returns 0 whether or not the name was set to 0.
		if ((name == null) || (value == 0))
		 	return;

		flowTracing.put(name, new Integer(value));
		return;

	}
	public int getFlowTracing(String name) {
		int defaultResult = 0;

		if (name != null ) {
			try {
				// A missing name makes the unboxing throw NullPointerException, which is caught
				// and leaves the result at 0.
				defaultResult = ((Integer)flowTracing.get(name)).intValue();
			}
			catch (NullPointerException e) {
			}
		}

		return defaultResult;
	}
	public void updateConfigProp(String property, CxProperty propertyInfo) {
        // For a master with slaves, the change is forwarded to the agent master first, before the
        // null check and any validation here.
        if (isThisAMasterWithSlaves())
            agentBom.getAgentMaster().updateConfigProp(property, propertyInfo);

		if ((property == null) || (propertyInfo == null)) {
			return;
		}
		String propertyValue = propertyInfo.getFirstValue();
		CxPropertyAccessor cxpa = new CxPropertyAccessor(propertyInfo);
		// Tags the incoming property as coming from the repository before it is stored in any
		// branch below.
		cxpa.setValueFromWhere(" from Repository.");
		// A property with no earlier value has a null old value and origin.
		CxProperty oldCxPropValue = getConfig().getOneConfigProp(property);
		// A property with no earlier entry has a null old value and a null origin, and the
		// branches below compare against these.
		String oldPropValue = (oldCxPropValue == null) ? null : oldCxPropValue.getFirstValue();
		String oldPropertyOrigin = (oldCxPropValue == null) ? null : new CxPropertyAccessor(oldCxPropValue).getValueFromWhere();


		if (property.equals(POLLFREQ)) {
			// An invalid frequency is only logged, with the old value shown as "null" when it is
			// missing. A valid one is stored and polling is restarted.
			if (!AppPolling.isPollFreqValid(propertyValue)) {
				if (oldPropValue == null || oldPropValue=="") {
					oldPropValue="null";
				}
				logMsg(CxContext.msgs.generateMsg(14208,CxMsgFormat.XRD_WARNING,propertyValue,oldPropValue).getFormattedMsg(),1);
			} else {
				this.setConfigProp(POLLFREQ, propertyInfo);
				if (null != mAppPollingObject){
					// request polls have poll type 2
					boolean requestPollAfterConfChange = (mAppPollingObject.getPollType() == 2);
					mAppPollingObject.pollDataIsUpdated();
					mAppPollingObject.startPoll();
					if (true == requestPollAfterConfChange) {
						mAppPollingObject.setPollState(3);
						mAppPollingObject.triggerPollingSemaphore();
					}
				}
			}
		} else if (property.equals(TRACELEVEL)) {
			int newTraceLevel = 0;

			try {
				// A non-numeric trace level is logged at severity 6 and nothing is stored.
				newTraceLevel = Integer.valueOf(propertyValue).intValue();
			} catch (NumberFormatException nfe) {
				logMsg(CxContext.msgs.generateMsg(14207,CxMsgFormat.XRD_ERROR).getFormattedMsg(),6);
				return;
			}

			if (!propertyValue.equals(oldPropValue)) {
				// A new trace level is refused when the current value came from the repository.
				// Otherwise it goes to a native interface and is then stored.
				if (" from Repository.".equalsIgnoreCase(oldPropertyOrigin)) {
					CxContext.log.logMsg(3, AppEnd.getTheEnd().getConnectorName(),CxContext.msgs.generateMsg(14211,CxMsgFormat.XRD_WARNING,TRACELEVEL));
					return;
				} else {
					// Propagating the change in TraceLevel to Non-OAD Agents
					AppSideOperations ANI = this.agentBom.getTheSingleThreadedNativeInterface();
					if (ANI instanceof BusObjNativeInterface) {
						((BusObjNativeInterface) ANI).setTraceLevel(propertyValue);
					}
					this.setConfigProp(property, propertyInfo);
					logMsg(CxContext.msgs.generateMsg(14244, CxMsgFormat.XRD_INFO, propertyValue).getFormattedMsg(), 1);
				}
			}
		} else if (property.equals("LOG_FILE")) {
			if (!propertyValue.equalsIgnoreCase(oldPropValue)) {
				// The opposite rule applies to log files: the change is accepted only when the
				// current value came from the repository. For a LOG_FILE never set before, the
				// origin is null, so the change is refused with a warning.
				if (!" from Repository.".equalsIgnoreCase(oldPropertyOrigin)) {
					CxContext.log.logMsg(3, AppEnd.getTheEnd().getConnectorName(),CxContext.msgs.generateMsg(14211,CxMsgFormat.XRD_WARNING,"LOG_FILE"));
					return;
				} else {
					// The log file is switched before the new name is stored.
					CxContext.log.resetLogFile(propertyValue);
					this.setConfigProp(property, propertyInfo);
				}
			}
		} else if (property.equals("TRACE_FILE")) {
			if (!propertyValue.equalsIgnoreCase(oldPropValue)) {
				if (!" from Repository.".equalsIgnoreCase(oldPropertyOrigin)) {
					CxContext.log.logMsg(3, AppEnd.getTheEnd().getConnectorName(),CxContext.msgs.generateMsg(14211,CxMsgFormat.XRD_WARNING,"TRACE_FILE"));
					return;
				} else {
					// Unlike LOG_FILE, the name is stored before the trace file is switched.
					this.setConfigProp(property, propertyInfo);
					CxContext.trace.resetTraceFile(propertyValue);
				}
			}
		} else if (property.equals("MessageFileName")) {
			String newFilename = propertyValue;
			if (!propertyValue.equalsIgnoreCase(oldPropValue)) {
				String userDir = System.getProperty("user.home");
				String seperator = System.getProperty("file.separator");
				// A name with no path separator is resolved under the user's home directory; for
				// example, "msgs.txt" becomes user.home + "/connectors/messages/msgs.txt" on Unix.
				if (propertyValue.indexOf(seperator, 0) == -1) {
					newFilename = userDir + seperator + "connectors" + seperator + "messages" + seperator + propertyValue;
				}
				try {
					// The file must open, or a warning is logged and nothing changes.
					FileInputStream msgfs = new FileInputStream(newFilename);
				} catch (FileNotFoundException fnfe) {
					CxContext.log.logMsg(CxContext.msgs.generateMsg(14312,CxMsgFormat.XRD_WARNING,propertyValue,oldPropValue));
					return;
				}
			}

			// The stored property receives the resolved path, not the name as given.
			Object [] values = new Object[]{newFilename};
			cxpa.setValues(values);
			this.setConfigProp(property, propertyInfo);

			// Propagating the change in Message file name to Non-OAD Agents
			AppSideOperations ANI = this.agentBom.getTheSingleThreadedNativeInterface();
			// Any interface that is not a BusObjJavaInterface is cast to BusObjNativeInterface so
			// that it reloads the message file.
			if (ANI instanceof BusObjJavaInterface) {
				 ((BusObjJavaInterface) ANI).setMessagingFile();
			} else {
				((BusObjNativeInterface) ANI).setMessagingFile();
			}
        } else if (property.equals(OAD_AUTO_RESTART_AGENT)) {
            // Acts only when the value changes: "true" registers activation, and any other value
            // unregisters it.
            if (!propertyValue.equals(autoRestartAgent)) {
	            this.setConfigProp(property, propertyInfo);
                autoRestartAgent = propertyValue;
	            AgentBusinessObjectManager agent = AppEnd.getTheEnd().getTheAgentBOM();
		        if (agent != null) {
		            if (propertyValue.equals("true"))
			            agent.activationRegister();
			        else
			            agent.activationUnregister();
		        }
            }
        } else {
	    	this.setConfigProp(property, propertyInfo);
        }
        // Set on every path that reaches this point; the early returns above skip it.
        this.appConfigPropCacheInvalid = true;
	}
	/**
	 * Works like the CxProperty overload, but builds each new property from the string with the
	 * origin " from Repository.".
	 */
	public void updateConfigProp(String property, String newPropValue) {
        if (isThisAMasterWithSlaves())
            agentBom.getAgentMaster().updateConfigProp(property, newPropValue);

		// A null value returns at once.
		if ((property == null) || (newPropValue == null) || (newPropValue == "")) {
			return;
		}
		if (property.equals(POLLFREQ)) {
			if (!AppPolling.isPollFreqValid(newPropValue)) {
				String oldPropValue = getConfig().getConfigProp(POLLFREQ);		
				if (oldPropValue == null || oldPropValue=="") {
					oldPropValue="null";
				}
				logMsg(CxContext.msgs.generateMsg(14208,CxMsgFormat.XRD_WARNING,newPropValue,oldPropValue).getFormattedMsg(),1);
			} else {
				this.setConfigProp(POLLFREQ,newPropValue," from Repository.");
				// Unlike the CxProperty overload, a successful change here also logs an
				// information message with the new frequency.
				logMsg(CxContext.msgs.generateMsg(14243, CxMsgFormat.XRD_INFO, newPropValue).getFormattedMsg(), 1);
				if (null != mAppPollingObject) {
					// request polls have poll type 2
					boolean requestPollAfterConfChange = (mAppPollingObject.getPollType() == 2);
					mAppPollingObject.pollDataIsUpdated();
					mAppPollingObject.startPoll();
					if (true == requestPollAfterConfChange) {
						mAppPollingObject.setPollState(3);
						mAppPollingObject.triggerPollingSemaphore();
					}
                }
			}
		} else if (property.equals(TRACELEVEL)) {
			int newTraceLevel = 0;

			try {
				newTraceLevel = Integer.valueOf(newPropValue).intValue();
			} catch (NumberFormatException nfe) {
				logMsg(CxContext.msgs.generateMsg(14207,CxMsgFormat.XRD_ERROR).getFormattedMsg(),6);
				return;
			}

			// From here on, old values are dereferenced directly, so TRACE_FILE, LOG_FILE,
			// MessageFileName and the trace level must already be stored before they can be
			// updated.
			CxProperty oldCxPropValue = getConfig().getOneConfigProp(TRACELEVEL);
			String oldPropValue = oldCxPropValue.getFirstValue();
			String oldPropertyOrigin = new CxPropertyAccessor(oldCxPropValue).getValueFromWhere();
			if (!newPropValue.equals(oldPropValue)) {
				if (" from Repository.".equalsIgnoreCase(oldPropertyOrigin)) {
					CxContext.log.logMsg(3, AppEnd.getTheEnd().getConnectorName(),CxContext.msgs.generateMsg(14211,CxMsgFormat.XRD_WARNING,TRACELEVEL));
					return;
				} else {

					// Propagating the change in TraceLevel to Non-OAD Agents
					AppSideOperations ANI = this.agentBom.getTheSingleThreadedNativeInterface();
	 				if (ANI instanceof BusObjNativeInterface) {
						 ((BusObjNativeInterface) ANI).setTraceLevel(newPropValue);
					}

					this.setConfigProp(property,newPropValue," from Repository.");
					logMsg(CxContext.msgs.generateMsg(14244, CxMsgFormat.XRD_INFO, newPropValue).getFormattedMsg(), 1);
				}
			}
		} else if (property.equals("LOG_FILE")) {
			CxProperty oldCxPropValue = getConfig().getOneConfigProp("LOG_FILE");
			String oldPropValue = oldCxPropValue.getFirstValue();
			String oldPropertyOrigin = new CxPropertyAccessor(oldCxPropValue).getValueFromWhere();
			if (!newPropValue.equalsIgnoreCase(oldPropValue)) {
				if (!" from Repository.".equalsIgnoreCase(oldPropertyOrigin)) {
					CxContext.log.logMsg(3, AppEnd.getTheEnd().getConnectorName(),CxContext.msgs.generateMsg(14211,CxMsgFormat.XRD_WARNING,"LOG_FILE"));
					return;
				} else {
					CxContext.log.resetLogFile(newPropValue);
					this.setConfigProp(property,newPropValue," from Repository.");
				}
			}
		} else if (property.equals("TRACE_FILE")) {
			CxProperty oldCxPropValue = getConfig().getOneConfigProp("TRACE_FILE");
			String oldPropValue = oldCxPropValue.getFirstValue();
			String oldPropertyOrigin = new CxPropertyAccessor(oldCxPropValue).getValueFromWhere();
			if (!newPropValue.equalsIgnoreCase(oldPropValue)) {
				if (!" from Repository.".equalsIgnoreCase(oldPropertyOrigin)) {
					CxContext.log.logMsg(3, AppEnd.getTheEnd().getConnectorName(),CxContext.msgs.generateMsg(14211,CxMsgFormat.XRD_WARNING,"TRACE_FILE"));
					return;
				} else {
					this.setConfigProp("TRACE_FILE",newPropValue," from Repository.");
					CxContext.trace.resetTraceFile(newPropValue);
				}
			}
		} else if (property.equals("MessageFileName")) {
			CxProperty oldCxPropValue = getConfig().getOneConfigProp("MessageFileName");

			// An unchanged name (compared case-insensitively) is stored again and the interface
			// reloads it without a file check. A new name is resolved, checked and stored as the
			// full path.
			if (newPropValue.equalsIgnoreCase(oldCxPropValue.getFirstValue())) {
				this.setConfigProp("MessageFileName",newPropValue," from Repository.");
				// Propagating the change in Message file name to Non-OAD Agents
				AppSideOperations ANI = this.agentBom.getTheSingleThreadedNativeInterface();
 				if (ANI instanceof BusObjJavaInterface) {
					 ((BusObjJavaInterface) ANI).setMessagingFile();
				} else {
					((BusObjNativeInterface) ANI).setMessagingFile();
				}
			} else {
				FileInputStream msgfs = null;
				String newFilename = newPropValue;
				String userDir = System.getProperty("user.home");
				String seperator = System.getProperty("file.separator");
				if (newPropValue.indexOf(seperator, 0) == -1) {
					newFilename = userDir + seperator + "connectors" + seperator + "messages" + seperator + newPropValue;
				}
				try {
					msgfs = new FileInputStream(newFilename);
				} catch (FileNotFoundException fnfe) {
					CxContext.log.logMsg(CxContext.msgs.generateMsg(14312,CxMsgFormat.XRD_WARNING,newPropValue,oldCxPropValue.getFirstValue()));
					return;
				}
				this.setConfigProp("MessageFileName",newFilename," from Repository.");

				// Propagating the change in Message file name to Non-OAD Agents
				AppSideOperations ANI = this.agentBom.getTheSingleThreadedNativeInterface();
 				if (ANI instanceof BusObjJavaInterface) {
					 ((BusObjJavaInterface) ANI).setMessagingFile();
				} else {
					((BusObjNativeInterface) ANI).setMessagingFile();
				}
			}
        } else if (property.equals(OAD_AUTO_RESTART_AGENT)) {
            if (!newPropValue.equals(autoRestartAgent)) {
	            // This two-argument call stores the value with the origin " default value.", not
	            // the repository origin.
	            this.setConfigProp(property, newPropValue);
                autoRestartAgent = newPropValue;
	            AgentBusinessObjectManager agent = AppEnd.getTheEnd().getTheAgentBOM();
		        if (agent != null) {
		            if (newPropValue.equals("true"))
			            agent.activationRegister();
			        else
			            agent.activationUnregister();
		        }
            }
	    } else {
	    	this.setConfigProp(property,newPropValue," from Repository.");
	    }
        this.appConfigPropCacheInvalid = true;
	}

	private void logMsg(String msg, int severity) {
		// Uses the manager's logger when a manager is set; otherwise it writes to CxContext.log
		// under the connector name.
		if (agentBom != null) {
			agentBom.logMsg(msg, severity);
		} else {
			CxContext.log.logMsg(3, AppEnd.getTheEnd().getConnectorName(), severity, msg);
		}
	}	
	public void setManager(AgentBusinessObjectManager agentBom) {
		this.agentBom  = agentBom;
	}
	public AgentBusinessObjectManager getManager() {
		return this.agentBom;
	}
   
    public String getControllerPassPhrase() {
        // Throws NullPointerException when ControllerPassPhrase was never stored.
        return this.getOneConfigProp("ControllerPassPhrase").getFirstValue();
    }
        
    
    private void setParallelProcessDegree(int degree) {
        this.parallelProcessDegree = degree;
    }
    public int getParallelProcessDegree(){
        return this.parallelProcessDegree; 
    }
    public boolean isAMaster() {
        // Role checks compare the first value of AgentRole case-insensitively; each check throws
        // NullPointerException if AgentRole is absent.
        return "Master".equalsIgnoreCase(this.getOneConfigProp("AgentRole").getFirstValue());
    }
    public boolean isThisAPollingSlave() {
        return "PollingSlave".equalsIgnoreCase(this.getOneConfigProp("AgentRole").getFirstValue());
    }
    public boolean isThisARequestSlave() {
        return "RequestSlave".equalsIgnoreCase(this.getOneConfigProp("AgentRole").getFirstValue());
    }
	public boolean isThisASlave() {
		return isThisAPollingSlave() || isThisARequestSlave();
	}
    public boolean isParallel() {
        // A degree of 0 or 1 counts as serial.
        return this.parallelProcessDegree > 1;
    }
    public boolean isSerial() {
        return !this.isParallel();
    }
    public boolean isThisAMasterWithSlaves() {
        return this.isAMaster() && this.isParallel();
    }
    public boolean isThisAMasterWithoutSlaves() {
        // Ignores the role, so a slave with degree 1 also returns true.
        return this.isSerial();
    }
    public ResourceInfo getParallelProcessDegreeResource() {
        return this.parallelProcessDegreeResource;
    }
    public boolean isStandAlone() {
        String repositoryDirectory = this.getConfigProp("RepositoryDirectory");
        // Stand-alone means a repository directory is set and is not "<REMOTE>"
        // (case-insensitive).
        if (repositoryDirectory != null && !repositoryDirectory.equalsIgnoreCase("<REMOTE>"))
            return true;
        else
            return false;

    }
    public boolean isTraceEnabled() {
		// Reads the static level last set from AgentTraceLevel.
		if (this.traceLevel > 0) {
			return true;
		} else {
			return false;
		}
	}	   
    public boolean isTraceEnabled(int level) {
		if (this.traceLevel >= level) {
			return true;
		} else {
			return false;
		}
	}	   
	/**
	 * Synchronized so that only one caller refetches at a time. The manager's invalid flag is
	 * cleared only after a successful fetch; a TransportException logs, shuts the agent down and
	 * returns the cleared array, which is null.
	 */
	public synchronized String[] getBusObjSpecArray() {
		if (this.agentBom.getBusObjSpecsCacheInvalid()) {
			try {
				ClientTransportManager transportMngr = (ClientTransportManager) getManager().getTransportManager();
		        busobjSpecs = null;
				busobjSpecs= transportMngr.getMetaDataProxy().getAllBusObjSpecs();
				this.agentBom.setBusObjSpecsCacheInvalid(false);
			}  catch (TransportException e) {
				CxContext.log.logMsg(3, AppEnd.getTheEnd().getConnectorName(), e.getMessage());
				try {
					agentBom.shutDown();
				}  catch (ActionFailedException afExp){
					afExp.printStackTrace();
				}
		    }
		
		}
        return busobjSpecs;
    }
	public CwProperty[] getDeltaPropArray(){
        return deltaProp;
    }
	public ResourceInfo [] getResourceInfoArray() {
		return resInfoArray;
	}
    public void saveSubs(CwConnectorSubInfo [] subs){
        // Keeps the caller's array in a static field; restoreSubs returns that same reference.
        allSubs = subs;
    }
    public CwConnectorSubInfo [] restoreSubs(){
        return allSubs;
    }
    public void updateResources(byte []resources) throws IOException, ClassNotFoundException, AgentMasterException {
        ByteArrayInputStream bais = new ByteArrayInputStream(resources);
        // Each stream instance builds the allowed set from ResourceInfo[]; any other class named
        // in the data throws InvalidClassException before it is loaded.
        ObjectInputStream ois = new ObjectInputStream (bais) {
            private final Set allowed = resourceClassNames();
            protected Class resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                if (!allowed.contains(desc.getName())) {
                    throw new InvalidClassException(desc.getName(), "Unexpected class in resource data");
                }
                return super.resolveClass(desc);
            }
        };
        // Reads a single object and casts it to ResourceInfo[]; the streams are closed only after
        // a successful read.
        ResourceInfo [] inResources = (ResourceInfo [])ois.readObject();
        ois.close();
        bais.close();
        int l = inResources.length;
        for (int i = 0; i< l ; i++) {
            if (inResources[i].resourceName.equalsIgnoreCase("ParallelProcessDegree")){
                // The master check uses the old degree, so a master dropping from 4 to 1 still
                // notifies the agent master before the new degree is set.
                if (this.isThisAMasterWithSlaves()) {
                    agentBom.getAgentMaster().adaptToNewParallelProcessDegree(inResources[i]);
                }
                this.parallelProcessDegreeResource  = inResources[i];
                this.setParallelProcessDegree(inResources[i].resourceValue);
                
            }
        }

    }
    private static Set resourceClassNames() {
        Set names = new HashSet();
        collectClassNames(ResourceInfo[].class, names);
        return names;
    }
    /**
     * Array levels are added one by one: ResourceInfo[] adds "[L...ResourceInfo;" and then
     * ResourceInfo. A class that is already in the set stops the recursion, which ends cycles
     * between field types.
     */
    private static void collectClassNames(Class c, Set names) {
        while (c.isArray()) {
            names.add(c.getName());
            c = c.getComponentType();
        }
        if (c.isPrimitive() || !names.add(c.getName())) {
            return;
        }
        // Walks each superclass up to Object and recurses into the declared types of fields that
        // are neither static nor transient, since only those are serialized. An object whose
        // runtime class is a subclass of a field's declared type is therefore not in the set.
        for (Class k = c; k != null && k != Object.class; k = k.getSuperclass()) {
            names.add(k.getName());
            Field[] fields = k.getDeclaredFields();
            for (int i = 0; i < fields.length; i++) {
                int mod = fields[i].getModifiers();
                if (!Modifier.isStatic(mod) && !Modifier.isTransient(mod)) {
                    collectClassNames(fields[i].getType(), names);
                }
            }
        }
    }
    public void setSubsystemName(String value) {
		// Passed to the isEncrypted lookups. The default "ConnectorAgent " also stops
		// setConfigProp from logging CxConfigException.
		this.subsystemName = value;
	}
    public Hashtable getAllConnectorAgentProperties() {
		// Returns a clone of the table, so callers can change it without affecting the stored map.
		return (Hashtable)this.allAgentProperties.clone();
	}

	public CxProperty[] getAllConfigProperties() {
		int stdArrLength = 0;
		int userArrLength = 0;
		int j = 0;
		CxProperty[] combinedPropArray = new CxProperty[0];
		if (this.stdConfigProps != null) {
			stdArrLength = stdConfigProps.length;
		} 
		if (this.userConfigProps != null) {
			userArrLength = userConfigProps.length;
		}
		// Standard properties come first, then user properties, including any null slots; for
		// example, lengths 3 and 2 give a five-element array.
		combinedPropArray = new CxProperty[stdArrLength+userArrLength];
		if (this.stdConfigProps != null) {
			for(int i = 0; i<stdConfigProps.length;i++) {
				combinedPropArray[j++] = stdConfigProps[i];
			}
		}
		if (this.userConfigProps != null) {
			for(int i = 0; i<userConfigProps.length;i++) {
				combinedPropArray[j++] = userConfigProps[i];
			}
		}
		return combinedPropArray;
	}

	public CxProperty[] getAllUserProperties() {
		// This method should not return null.
		if (this.userConfigProps == null) {
			// Never returns null; when the array exists, a copy of it is returned.
			return new CxProperty[0];
		}
		return this.userConfigProps.clone();
	}
	public CxProperty[] getAllStandardProperties() {
		// This method should not return null.
		if (this.stdConfigProps == null) {
			// Never returns null; when the array exists, a copy of it is returned.
			return new CxProperty[0];
		}
		return this.stdConfigProps.clone();
	}

    public void traceAllPropertiesAndResources() {
        CxProperty property = null;
		String fromWhere = null;
		String propertyXMLString = null;
		Enumeration configValuesEnum = null;
		String configValue = null;
		String propertyName = null;
		int i = 0;

		String connectorName = AppEnd.getTheEnd().getConnectorName();

		// Traces every stored property with its origin and value, then every resource with its
		// allocations.
		configValuesEnum = this.configPropsSet.keys();
		
		
		CxContext.trace.write(connectorName,"ConnectorAgent", "   ", " ******* Tracing all property values *******");

		while (configValuesEnum.hasMoreElements()) {
			propertyName = (String)configValuesEnum.nextElement();
			try {
				property = (CxProperty)this.configPropsSet.get(propertyName);
				// Convert the CxProperty to XML string and store for trace file.
				{
					CxPropertyXMLDocHandler cOh = new CxPropertyXMLDocHandler();
					if (CxContext.config != null)
						cOh.setKey(CxContext.config.getFileKey(false));
					propertyXMLString= cOh.prop2XMLstring(property, false);
				}
				CxPropertyAccessor cxpa = new CxPropertyAccessor(property);
				fromWhere = cxpa.getValueFromWhere();
				// A property with child properties shows a placeholder; the full XML is added only
				// from trace level 6.
				if (property.hasChildren()) {
					configValue = "not applicable, has child properties";
				} else {
					configValue = property.getFirstValue();
				}
                if (cxpa.getEncryptionFlag()) {
                      // Encrypted values are shown as a fixed eight asterisks, so the output does
                      // not reveal their length.
                      int length = 8;
                      StringBuffer buf = new StringBuffer(length);
                      for (int j = 0; j < length; j++)
                         buf.append('*');

                      configValue =  buf.toString();
                }
			} catch (NullPointerException e) {
			} catch(Exception genericException) {
				CxContext.log.logMsg(genericException.getMessage());
				return;
			}
			CxContext.trace.write(connectorName,"ConnectorAgent", "   ", "PROPERTY NAME  " + propertyName + "   PROPERTY IS " + fromWhere + "   PROPERTY VALUE IS " + configValue + (this.isTraceEnabled(6)?"   PROPERTY CONTENT  " + propertyXMLString:""));
		}
		CxContext.trace.write(connectorName,"ConnectorAgent", "   ", " ******* Finished tracing all property values *******");

		// resInfoArray is non-null only for a master with slaves after setupConfig(proxy), so this
		// section is otherwise skipped.
		if (this.resInfoArray != null) {
			CxContext.trace.write(connectorName,"ConnectorAgent", "   ", " ******* Tracing all resource values *******");

			for(i = 0; i < resInfoArray.length; i++) {
				CxContext.trace.write(connectorName,"ConnectorAgent", "   ", "Resource Name ='" + resInfoArray[i].resourceName + "', Value = " + resInfoArray[i].resourceValue);
				CxContext.trace.write(connectorName,"ConnectorAgent", "   ", "Allocations:");
				for(int j =0; j< resInfoArray[i].resAllocInfo.length; j++) {
					CxContext.trace.write(connectorName,"ConnectorAgent", "   ", "\tResource Class Name ='" + resInfoArray[i].resAllocInfo[j].resourceClassName + "', Minimum Value = " + resInfoArray[i].resAllocInfo[j].resourceMinAllocValue + ", Maximum Value = " + resInfoArray[i].resAllocInfo[j].resourceMaxAllocValue);
				}
			}
			CxContext.trace.write(connectorName,"ConnectorAgent", "   ", " ******* Finished tracing all resource values *******");
		}
    }
	public void setAppPollingObject(AppPolling pollObj) {
		// updateConfigProp restarts polling through this object after a valid frequency change.
		this.mAppPollingObject = pollObj;
	}

	public Vector setupSupportedBOFromConfigFile() {
		// Returns null without a config file; otherwise returns the CxConfigSupportedBusObj
		// objects themselves and records each one's message id by name.
		if (CxContext.config == null) {
			return null;
		}
		Vector retVec = null;
		CxConfigSupportedBusObj[] suppBOs = CxContext.config.getSuppBOs();
		retVec = new Vector();
		for (int i=0; i<suppBOs.length; i++) {
			this.messageIdMap.put(suppBOs[i].getName(),suppBOs[i].getMsgId());
			retVec.add(suppBOs[i]); 
		}
		return retVec;
	}

	public String[] getSupportedBONamesFromConfig() {
		// Names only, in config-file order; unlike setupSupportedBOFromConfigFile, this leaves
		// messageIdMap unchanged.
		if (CxContext.config == null) {
			return null;
		}
		CxConfigSupportedBusObj[] suppBOs = CxContext.config.getSuppBOs();
		String[] retStr = new String[suppBOs.length];
		for (int i=0; i<suppBOs.length; i++) {
			retStr[i] = suppBOs[i].getName();
		}
		return retStr;
	}

}
