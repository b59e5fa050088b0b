/*
 * Holds one configuration file in memory as a map from section names to CxConfigObject instances.
 * It moves that data between three forms: the flat file of bracketed sections and name=value
 * lines, the XML file with a ServerConfig or ConnectorConfig root, and DOM nodes exchanged with
 * other components. The constructor tries the XML reader first and falls back to the flat reader
 * only when a SAXException escapes. Both readers copy the file first and, depending on
 * needUpgrade, keep that copy as a versioned backup or delete it. upgrade() runs each listed
 * Configurable class and rewrites the connector .cfg files and the main file, while setNewConfig()
 * compares an incoming ServerConfig with the current map and reports whether a reboot-relevant
 * section changed.
 */
package PrineVel;

import PrineVel.Connectors.ConnUpgradeTemplate;
import PrineVel.Exceptions.CxUpgradeFailureException;
import PrineVel.Exceptions.EncryptionException;
import PrineVel.Exceptions.InterchangeExceptions;
import PrineVel.Exceptions.RepositoryException;
import PrineVel.Exceptions.XMLException;
import PrineVel.XMLServices.CxConfigXMLDocHandler;
import PrineVel.XMLServices.CxPropertyXMLDocHandler;
import PrineVel.dom.DOMBuilder;
import PrineVel.dom.DOMException;
import PrineVel.dom.Element;

import PrideTia.ICwServerException;
import PrideTia.IconfigAttr;

import com.ibm.btools.entity.ConfigFile.ContainerConfig;
import com.ibm.btools.orion.XmlSerializer;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.StreamTokenizer;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.xml.parsers.ParserConfigurationException;

import org.apache.xerces.dom.CoreDOMImplementationImpl;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Section data lives in configDir, keyed by section name. The static string fields name the
 * sections and attributes callers use as keys, and many of them are public and non-final.
 */
public class CxConfig {
    static private final String copyright = "(C) Copyright Example Vendor 1997, 2003.";

    public static final String  CONFIG_FILE_SUBSYTEM_NAME    = "CONFIGURATION_FILE";
    public static final String  CONFIG_FILE_ATTR_VERSION     = "Version";
    /**
     * Assumed when a flat file does not open with the CONFIGURATION_FILE section, or when an XML
     * file has no such section. needUpgrade and upgradeConfig also treat the step from this value
     * to 1.1.0 as a case of its own.
     */
    public static final String  CONFIG_FILE_DEFAULT_VERSION  = "1.0.0";
    /**
     * Written into every header that appendConfigFileInfo and appendConfigFileInfoWithDOM produce.
     * A stored version equal to it makes needUpgrade return false unless updateConfigFile is set.
     */
    public static final String  CONFIG_FILE_CURRENT_VERSION  = "4.2.0"; //Latest Version
    /**
     * Older spelling of the install-ID attribute. When no key can be obtained, upgrade writes the
     * new key under both this name and installID in the CONFIGURATION_FILE section.
     */
    public static final String  CONFIG_FILE_FILEKEY_OLD      = "INSTALLID";
    /**
     * Attribute name of the install ID in ConfigurationInfo. The flat parser compares names
     * against it ignoring case, so an INSTALLID line in any section is also copied there.
     */
    public static final String  CONFIG_FILE_FILEKEY          = "installID";
    // Install ID string
    public  static String        DBInstallID                  = null;

    public static String NEWLINE = System.getProperty("line.separator");

    // holds the fileName which the CxConfig object reads in
    private String fileName;
    private static CxConfig theInstance;

    public static String INSTALL_ID = null;

    //Create the file copyright string
    static private String copyrightString = new StringBuffer().append("# Sample Systems").append(NEWLINE)
                                               .append("# InterChange Server Configuration File").toString();

    //Root node name
    private static String                CONTAINER_CONFIG		= "ContainerConfig";
    public static String            SERVER_CONFIG            = "ServerConfig";
    public static String        CONNECTOR_CONFIG        = "ConnectorConfig";
    //Top level headers to use for XML configuration file
    static public String        CONFIG_INFO                = "ConfigurationInfo";
    /**
     * CW_NAME and REPOS_NAME share the value "name": the first is written under ConfigurationInfo,
     * the second under header.
     */
    public static String        CW_HEADER                = "header";
    public static String        CW_NAME                    = "name";
    public static String        REPOS_NAME                = "name";
    /**
     * Key of the version inside the header section. The readers store the parsed version here and
     * needUpgrade reads it back.
     */
    public static String        CW_VERSION                = "version";

    // Default space names to search for connector agent and jvm attributes. must have spaces
    public static String        CONNECTORAGENT_SPACE    = "ConnectorAgent ";
    /**
     * The trailing space lets findAndAddAllProps and writeConnectorConfigFiles cut the prefix by
     * its length and keep only the connector name; for example, "JVM MyConn" gives "MyConn".
     */
    public static String        JVM_SPACE                = "JVM ";

    public static String         MESSAGING_SECTION                 = "MESSAGING";
    /**
     * The private aliases MESSAGING, LOGGING, TRACING, LOG_FILE, TRACE_FILE and DATAHANDLERS copy
     * the public values once, at class initialisation. Later assignments to the public fields
     * therefore do not change what setAttrValueFromCSM compares against.
     */
    private static final String  MESSAGING                         = MESSAGING_SECTION;
    public static String         MESSAGING_TYPE                    = "MESSAGING_TYPE";
    public static String         QUEUE_MANAGER                     = "QUEUE_MANAGER";
    public static String         HOST_NAME                         = "HOST_NAME";
    public static String         CLIENT_CHANNEL                    = "CLIENT_CHANNEL";
    public static String         PORT                              = "PORT";
    private static final String  PERSISTENT_MONITORING_SERVICE     = "PERSISTENT_MONITORING_SERVICE";
    private static final String  FLOWCONTROL                       = "FLOWCONTROL";

    public static String        LOGGING_SECTION            = "LOGGING";
    private static final String LOGGING                        = LOGGING_SECTION;
    public static String        LOG_FILE_NAME            = "LOG_FILE";
    private static String        LOG_FILE                 = LOG_FILE_NAME;
    private static final String  MIRROR_LOG                        = "MIRROR_LOG_TO_STDOUT";
    /**
     * Written as the LOG_FILE value when a connector file has no logging section, or an empty one.
     */
    public static String        DEF_LOG_FILE_NAME        = "STDOUT";

    public static String        TRACING_SECTION         = "TRACING";
    private static final String TRACING                        = TRACING_SECTION;    
    public static String    TRACE_FILE_NAME            = "TRACE_FILE";
    private static String    TRACE_FILE                 = TRACE_FILE_NAME;
    private static final String MIRROR_TRACE                   = "MIRROR_TRACE_TO_STDOUT";
    /**
     * Written as the TRACE_FILE value when a connector file has no tracing section, or an empty
     * one.
     */
    public static String        DEF_TRACE_FILE_NAME        = "STDOUT";
    /**
     * This and the following private names, together with DATAHANDLERS, USER_DB_CONNECTION,
     * MESSAGING, PERSISTENT_MONITORING_SERVICE and FLOWCONTROL, are the attribute names that
     * setAttrValueFromCSM parses as integer trace levels.
     */
    private static final String  MQSERIES_TRACE_LEVEL              = "MQSERIES_TRACE_LEVEL";    
    private static final String  DOMAIN_STATE_SERVICE              = "DOMAIN_STATE_SERVICE";
    private static final String  DB_CONNECTIVITY                   = "DB_CONNECTIVITY";
    private static final String  EVENT_MANAGEMENT                  = "EVENT_MANAGEMENT";
    private static final String  REPOSITORY                        = "REPOSITORY";
    
    /**
     * Connector-only section names. The connector writers emit an empty element for associatedMaps
     * and resource when the section is absent.
     */
    public static String            SUPPORTED_BOS    = "supportedBusinessObjects";
    public static String            ASSOCIATED_MAPS    = "associatedMaps";
    public static String            RESOURCE            = "resource";
    /**
     * Entries of this section are stored as whole CxProperty objects, so the writers call
     * getCxProperty for it instead of getAttrValue.
     */
    public static String        DATA_HANDLER = "DATAHANDLERS";
    private static String        DATAHANDLERS = DATA_HANDLER;
    private static final String    USER_DB_CONNECTION = "USER_DB_CONNECTION";
    
    /**
     * checkSectionsForReboot returns true as soon as one of these exact, case-sensitive names
     * appears among the added, changed or removed sections in setNewConfig.
     */
    public static String []        RebootableSection =
    	{
    		DB_CONNECTIVITY,
    		"TRANSACTIONS" ,
    		EVENT_MANAGEMENT,
    		REPOSITORY
    	};

    /**
     * Sections that setAttrValueFromCSM writes the log and trace file settings and mirror flags
     * into.
     */
    private String logSubSystemName = CxConfig.LOGGING;
    private String traceSubSystemName = CxConfig.TRACING;

    /**
     * Set by the readers from needUpgrade. It decides whether the read-time copy of the file is
     * renamed to a versioned backup or deleted.
     */
    private boolean upgrading;
    /**
     * Set when a key is generated. upgrade uses it to run encryptConfigPasswords once for the new
     * key and then clears it.
     */
    public boolean newInstallID = false;
    /**
     * Set when the flat reader meets an attribute name ending in '&', or when an XML section
     * reports that encryption is required. needUpgrade then returns true whatever the versions
     * are.
     */
    public boolean updateConfigFile = false;
    /**
     * True for a server file and false for a connector file. It selects which root element and
     * which children the writers produce.
     */
    public boolean mReadingServer = true;
    /**
     * Directory of the file that was read, ending in the platform separator, or empty when the
     * name has no parent. writeNewConnectorConfigFile prefixes connector .cfg names with it.
     */
    protected String	mConfigFilePath 	= "";
    /**
     * Tells the readers whether to ask needUpgrade at all. The XML reader recomputes it from
     * whether the header version can be read.
     */
    private boolean    haveVersionNumber = false;
    /**
     * Name of the backup created by a reader, update or updateConfigFile. upgrade includes it in
     * its start message.
     */
    private String oldConfigFileName;
    
    /**
     * Passed as the repository name to the header writers. When it is null, they fall back to
     * other names, as appendConfigFileInfoWithDOM shows.
     */
    protected String myName        = null;
    /**
     * Connector name taken from the ConnectorAgent or JVM section by findAndAddAllProps when a
     * connector file is read.
     */
    protected String myConnName = null;
    
    /**
     * Log and trace file names last received by setAttrValueFromCSM. As fields they keep their
     * values into later calls.
     */
    protected String logFileName  = null;
    protected String traceFileName  = null;

    /**
     * When true, upgrade skips its informational start message. Set through setInstallerUse.
     */
    protected boolean    mUsingThruInstaller = false;

    /**
     * Class names that upgrade loads by reflection, in this order. Each needs a public no-argument
     * constructor and must implement Configurable, and all of them receive the same target
     * version.
     */
    private static String[] configurables = new String[] { 
		"PrineVel.Messaging.MsgDriver",
		"PrineVel.PersistentServices.ConnectionCache",
		"PrineVel.WIPServices.WIPHelper",
		"Server.TransactionServices.TransactionContext",
		"Server.RepositoryServices.RepositoryEntity",
		"PrineVel.CxLogging",
		"PrineVel.Tracing.Trace",
		"Server.MemoryServices.MemoryCheckThread",
		"PrineVel.CorbaServices.CxCorbaConfig",
		"Collaboration.CollaborationManager"
    };

    /**
     * Classes that encryptConfigPasswords instantiates, in this order, and casts to
     * EncryptInterface.
     */
    private static String[] secureConfigurables = new String[] { 
		"PrineVel.WIPServices.WIPHelper",
		"Server.TransactionServices.TransactionContext",
		"Server.RepositoryServices.RepositoryEntity"
    };

    /**
     * Static settings shared by every instance; this class only stores and returns them.
     */
    private static int  deadlockRetryCount;
    private static int deadlockRetryInterval;
    
    /**
     * Section name to CxConfigObject. Every lookup and writer here works on this map, and the
     * writers emit sections in the map's enumeration order.
     */
    private CxHashMap configDir = new CxHashMap();




	/**
	 * Reads the file, trying XML first. Any CxConfigException from either reader propagates to the
	 * caller. After reading, the presence of a TRANSACTIONS section decides server versus
	 * connector, replacing the value the XML reader took from the root element. For a flat
	 * connector file, the install ID is then ensured and the ConnectorAgent and JVM sections are
	 * folded into std_properties and user_properties.
	 */
	public CxConfig(String configFileName, String componentVersion) throws CxConfigException {

                boolean useXML = true;
                /*
                **Calculate path where .cfg files will be placed for connectors
                */
		String path = (new File(configFileName)).getParent();

		// For "/opt/cfg/server.cfg", the parent is "/opt/cfg", so mConfigFilePath becomes
		// "/opt/cfg/" where the separator is '/'. A bare "server.cfg" has no parent and keeps the
		// empty default.
		if (path != null) {
			mConfigFilePath	= new StringBuffer().append(path).append(System.getProperty("file.separator")).toString();
		}
		
                // Only a SAX parse failure sends control to the flat reader; a CxConfigException
                // from the XML reader is not caught here.
                try {
                   this.readXMLConfigFile(configFileName,componentVersion);
                }
                catch (SAXException e) {
                    useXML = false;
                }
                if (!useXML)
                    this.readConfigFile(configFileName,componentVersion);

		//determine what type of config file this is, server or connector
		mReadingServer = isSubSystemDefined("TRANSACTIONS");

		// Only flat connector files need this step, because the XML reader already builds
		// std_properties and user_properties from the properties element. getFileKey(true)
		// generates and stores a key in ConfigurationInfo when none was read.
		if (mReadingServer == false)
                {
                // we have a connector config file
                    if (!useXML)
		    {
		        /*
		        **This will get/create file key and put item in the configuration properly
		        */
		        getFileKey(true);

		        // read in the properties for the connector
		        findAndAddAllProps();
		    }
                }

	}

	/**
	 * Looks up the section and delegates to it. An unknown section raises message 10 as a fatal
	 * CxConfigException, and a missing attribute is reported by CxConfigObject itself.
	 */
	public  String  getAttrValue(String aSubSystemName, String aAttrName) throws CxConfigException {
		CxConfigObject cfgObj = (CxConfigObject)configDir.get(aSubSystemName);
		if (cfgObj == null) {
			CxExceptionObject excObj = CxContext.msgs.generateMsg(10, CxMsgFormat.XRD_FATAL,aSubSystemName);
			throw new CxConfigException(excObj);
		}

		return cfgObj.getAttrValue(aAttrName);
	}

    /**
     * Same lookup and error as getAttrValue, but returns the whole property with its flags instead
     * of the string value.
     */
    public CxProperty getAttrValueAsCxProperty(String aSubSystemName, String aAttrName) throws CxConfigException {
        CxConfigObject cfgObj = (CxConfigObject)configDir.get(aSubSystemName);
        if (cfgObj == null) {
            CxExceptionObject excObj = CxContext.msgs.generateMsg(10, CxMsgFormat.XRD_FATAL,aSubSystemName);
            throw new CxConfigException(excObj);
        }
        return cfgObj.getAttrValueAsCxProperty(aAttrName);
    }

	/**
	 * Same section lookup and error as getAttrValue, delegating the flag query to the section.
	 */
	public boolean isEncrypted(String aSubSystemName, String aAttrName) throws CxConfigException {
		CxConfigObject cfgObj = (CxConfigObject)configDir.get(aSubSystemName);
		if (cfgObj == null) {
			CxExceptionObject excObj = CxContext.msgs.generateMsg(10, CxMsgFormat.XRD_FATAL,aSubSystemName);
			throw new CxConfigException(excObj);
		}
		return cfgObj.isEncrypted(aAttrName);
	}
	/**
	 * Unlike getAttrValue, never reports a missing section or attribute. It creates the section,
	 * stores "0" and returns that value. For example, on an empty map,
	 * getAttrValueFromUI("TRACING","TRACE_FILE") adds a TRACING section, sets TRACE_FILE to "0"
	 * and returns "0", so later strict reads of it succeed.
	 */
	public String  getAttrValueFromUI(String aSubSystemName, String aAttrName) throws CxConfigException {
		String attrValue = "0";

		// a missing subsystem or attribute is created with the value "0"
		CxConfigObject cfgObj = (CxConfigObject)configDir.get(aSubSystemName);

		if (cfgObj == null) {
				// setAttrValue cannot hit its unknown-section error here, because the section was
				// put into the map just before.
				try {
					CxConfigObject aConfigObj = new CxConfigObject(aSubSystemName);
					configDir.put(aSubSystemName,aConfigObj);
					setAttrValue(aSubSystemName,aAttrName,"0");
					cfgObj = (CxConfigObject)configDir.get(aSubSystemName);
				} catch (CxConfigException ce) {
					CxExceptionObject excObj = CxContext.msgs.generateMsg(10, CxMsgFormat.XRD_FATAL,aSubSystemName);
					throw new CxConfigException(excObj);
				}
		}
		// Any exception from the lookup, not only CxConfigException, is taken as an absent
		// attribute and answered by storing "0" and reading it again.
		try {
			attrValue = cfgObj.getAttrValue(aAttrName);
		} catch (Exception ce) {
				setAttrValue(aSubSystemName,aAttrName,"0");
				cfgObj = (CxConfigObject)configDir.get(aSubSystemName);
				attrValue = cfgObj.getAttrValue(aAttrName);
		}
		return attrValue;
	}

	/**
	 * Puts a new, empty section object under the given name.
	 */
	protected  void  addSubsystem(String subsystemName) throws CxConfigException {
		CxConfigObject cfgObj = null;
		cfgObj = new CxConfigObject(subsystemName);
		configDir.put(subsystemName,cfgObj);   
	}

	/**
	 * Strict form: throws message 10 when the section does not exist.
	 */
	public  void  setAttrValue(String aSubSystemName, String aAttrName, String aAttrValue) throws CxConfigException {
	    setAttrValue(aSubSystemName, aAttrName, aAttrValue, false);
	}

	/**
	 * With noWriteYet true, a missing section is created instead of raising message 10. Key
	 * generation and loadDefaults use this form before the section exists.
	 */
	public  void  setAttrValue(String aSubSystemName, String aAttrName, String aAttrValue, boolean noWriteYet) throws CxConfigException {
		CxConfigObject cfgObj = (CxConfigObject)configDir.get(aSubSystemName);
		if (cfgObj == null) {
			if (noWriteYet == false) {
				CxExceptionObject excObj = CxContext.msgs.generateMsg(10, CxMsgFormat.XRD_FATAL,aSubSystemName);
				throw new CxConfigException(excObj);
			}
			else {
				cfgObj = new CxConfigObject(aSubSystemName);
				configDir.put(aSubSystemName,cfgObj);
			}
		}

		cfgObj.setAttrNameValue(aAttrName,aAttrValue);
	}

	/**
	 * Requires an existing section and stores the value through setEncryptAttrNameValue with the
	 * encrypt flag set to true.
	 */
	public  void  setEncryptedAttrValue(String aSubSystemName, String aAttrName, String aAttrValue) throws CxConfigException {

		CxConfigObject cfgObj = (CxConfigObject)configDir.get(aSubSystemName);
		if (cfgObj == null) {
			CxExceptionObject excObj = CxContext.msgs.generateMsg(10, CxMsgFormat.XRD_FATAL,aSubSystemName);
			throw new CxConfigException(excObj);
		}


		cfgObj.setEncryptAttrNameValue(aAttrName,aAttrValue, true);

	}
	/**
	 * Shortcut for the four-argument form without encryption.
	 */
	public  void  setAttrValueFromUI(String aSubSystemName, String aAttrName, String aAttrValue) throws CxConfigException {
		setAttrValueFromUI(aSubSystemName, aAttrName, aAttrValue, false);
        }
	/**
	 * An empty value means removal: setAttrValueFromUI("LOGGING","LOG_FILE","") deletes LOG_FILE
	 * instead of storing "". A null value throws NullPointerException at the equals call.
	 */
	public  void  setAttrValueFromUI(String aSubSystemName, String aAttrName, String aAttrValue,boolean aEncryptFlag) throws CxConfigException {
		/*
		**Get the subsection of the config file we are going to be changing the attributes of
		*/
		CxConfigObject cfgObj = (CxConfigObject)configDir.get(aSubSystemName);
		if (cfgObj == null) {
			CxExceptionObject excObj = CxContext.msgs.generateMsg(10, CxMsgFormat.XRD_FATAL,aSubSystemName);
			throw new CxConfigException(excObj);
		}
		/*
		**Some attributes are removed if the value is ""
		*/
		if (aAttrValue.equals("")==false) {
			if (aEncryptFlag)
				cfgObj.setEncryptAttrNameValue(aAttrName,aAttrValue,aEncryptFlag);
			else
				cfgObj.setAttrNameValue(aAttrName,aAttrValue);
		}
		else
			/*
			**Remove the this attribute from the map
			*/
			removeAttrValue(aSubSystemName,aAttrName);
	}

	/**
	 * Requires the section to exist; what a missing attribute does is decided by
	 * CxConfigObject.removeAttrNameValue.
	 */
	public  void  removeAttrValue(String aSubSystemName, String aAttrName) throws CxConfigException {
		/*
		**Get the subsection of the config file we are going to be changing the attributes of
		*/
		CxConfigObject cfgObj = (CxConfigObject)configDir.get(aSubSystemName);
		if (cfgObj == null) {
			CxExceptionObject excObj = CxContext.msgs.generateMsg(10, CxMsgFormat.XRD_FATAL,aSubSystemName);
			throw new CxConfigException(excObj);
		}

		cfgObj.removeAttrNameValue(aAttrName);
	}

	/**
	 * Initializes manditory attributes if they do no exist with
	 * default values.
	 */
	private void loadDefaults() {
		// Probes LOCALIZATION/LOCALE. If the section or the attribute is missing, it stores the
		// JVM default locale, such as "en_US", creating the section through noWriteYet. A failure
		// of that write is ignored. Both readers call this after parsing.
		try {
			getAttrValue("LOCALIZATION", "LOCALE");
		} catch (CxConfigException e) {
			try {
				setAttrValue("LOCALIZATION", "LOCALE", Locale.getDefault().toString(), true);
			} catch (CxConfigException e1) {}
		}
	}

	/**
	 * Reading in a flat ascii config file
	 */
	private void readConfigFile(String configFileName, String thisVersion) throws CxConfigException {

		// Parses the flat format line by line. A line beginning with '[' opens a section, and
		// other lines not starting with '#' are name=value attributes of the current section. i
		// counts lines from 1 for error messages, and line keeps the current text for them.
		String 			line = null;
		CxConfigObject 	cfgObj = null;
		BufferedReader 	in = null;
		File copyCfgFile = null;
		int i = 1;
		/* A file whose first section is not the configuration file section
		 * gets a header with the default version */
		boolean firstSection = true;


		// try to find the full path name for the configFileName
		try {
		   // Resolves the given name to a local path. The result is kept in fileName and later
		   // used for the copy, the backups and the rewrites.
		   String fullConfigFileName = FormatFileName.getLocalFileName(configFileName);
		   fileName = fullConfigFileName;
		   
                   // Read as UTF-8 whatever the platform default encoding is.
                   FileInputStream inFile = new FileInputStream(fullConfigFileName);
                   in = new BufferedReader( new InputStreamReader( inFile, "UTF8") );
                   /* 
                   ** Make a copy of the cfg file so not to read the same thing.
                   */ 
		   try {
			// The copy is taken before parsing so that the untouched content can become the
			// versioned backup if an upgrade follows. A copy failure is reported as message 94.
			copyCfgFile = makeCfgFileCopy( fullConfigFileName );
		   }
		   catch (IOException ce) {
                	throw new CxConfigException(CxContext.msgs.generateMsg(94, CxMsgFormat.XRD_ERROR,fullConfigFileName,ce.toString()));
		   }
		   /* Create the header and config_info subsections of the config file since some
		    * of their attributes will always be present */
		   CxConfigObject cfgObjHeader = new CxConfigObject(CW_HEADER);
		   // header and ConfigurationInfo exist from the start, so setAttributes can store the
		   // version and install ID with the strict setAttrValue.
		   configDir.put(CW_HEADER,cfgObjHeader);
		   CxConfigObject cfgObjInfo = new CxConfigObject(CONFIG_INFO);
		   configDir.put(CONFIG_INFO,cfgObjInfo);

		   try {
		   // read all the lines in the configFileName
                   while((line = in.readLine()) != null) {
                   		// Splitting on '[' with the delimiter returned lets the first token show
                   		// whether the line begins with '['. A line indented before '[' is not a
                   		// section header, and an empty line yields no token and is skipped.
                   		StringTokenizer st = new StringTokenizer(line,"[",true);
                       
                       if (st.hasMoreTokens()) {
                       		//read first token from the string
                       		if (st.nextToken().compareTo("[") == 0) {
							// getToken takes the text after '[' and getSubsystemName validates it;
							// for "[LOGGING]" the section name is "LOGGING".
							String subName = getSubsystemName(getToken(st));
							// Only the first header is examined. When it is not
							// CONFIGURATION_FILE, a fresh header section is put in the map with
							// version 1.0.0, so files without a version section count as 1.0.0.
							if (firstSection) {
								firstSection = false;
								// If the first section is not the configuration file section,
								// put the default version number in
								if (subName.compareTo(CONFIG_FILE_SUBSYTEM_NAME) != 0) {
									CxConfigObject cfgObjH = new CxConfigObject(CW_HEADER);
									configDir.put(CW_HEADER,cfgObjH);
									cfgObjH.setAttrNameValue(CW_VERSION,CONFIG_FILE_DEFAULT_VERSION);
									haveVersionNumber = true;
								}
							}
							cfgObj = new CxConfigObject(subName);
							configDir.put(subName,cfgObj);
						}
                       		//If line doesn't start with a #, it's an attribute-value line
						else if (line.startsWith("#") == false) {
							// An attribute line before any section header is a fatal format error
							// that reports the line number and the text.
							if (null == cfgObj) {
								// If cfgObj is null, no SubSection has been defined, so throw error
								CxVector cxvect = new CxVector(3);
								cxvect.addElement("configFileName");
								cxvect.addElement(new Integer(i).toString());
								cxvect.addElement(line);
								CxExceptionObject econt = CxContext.msgs.generateMsg(11, CxMsgFormat.XRD_FATAL,cxvect);
								throw new CxConfigException(econt);
							}
							//Make sure it doesn't contain external remarks
							StringTokenizer ast = new StringTokenizer(line);
							// Catches remarks indented with whitespace, such as "   # note", which
							// the startsWith("#") test above does not see.
							if (ast.hasMoreTokens()) {
								if (ast.nextToken().equals("#") == false) {
                                					setAttributes(line,cfgObj);
								}
							}
                            			}
					}
                     
                     // goto next line in the the configFileName
                     i++;
                   }
		   } catch (CxConfigException ce) {
                 // Any CxConfigException from a header or attribute line is rethrown as message
                 // 11, naming the line number and its text.
                 CxVector cxvect = new CxVector(3);
                 cxvect.addElement("configFileName");
                 cxvect.addElement(new Integer(i).toString());
                 cxvect.addElement(line);
                 CxExceptionObject econt = CxContext.msgs.generateMsg(11, CxMsgFormat.XRD_FATAL,cxvect);
                 throw new CxConfigException(econt);
		   }
                   inFile.close();

		   // sets default values for non-required config items that don't exist
		   // at this point
		   loadDefaults();

	       } catch (IOException e) {
		   // Open and read failures become message 12 with the name the caller passed in.
		   CxExceptionObject excObj = CxContext.msgs.generateMsg(12, CxMsgFormat.XRD_FATAL,configFileName,e.toString());
		   throw new CxConfigException(excObj);
               }

		/*
		 * Check the version from the configuration file, if it doesn't have the
		 * version number, it should then be version 1.0.0
		 */
		
		if (haveVersionNumber) {
	            // Computed only when a version was seen. needUpgrade itself throws for a version
	            // pair it does not support.
	            upgrading = needUpgrade(thisVersion);
                }
		/* after all the configuration objects have been created
		   delete the configuration file and replace it with the original one with _version
			only if we are not upgrading
		*/
		try{
		    if(upgrading){
		    	// The copy is renamed to the file name plus "_" plus the old version. For example,
		    	// server.cfg at version 4.1.0 gets a backup named from server.cfg_4.1.0, after any
		    	// earlier file of that name is deleted. A failed rename raises message 95.
		    	oldConfigFileName  = FormatFileName.getLocalFileName(fileName + "_" + getAttrValue(CW_HEADER,CW_VERSION));
				File configFile = new File(oldConfigFileName);
				configFile.delete(); // delete previous version
				if (!copyCfgFile.renameTo(configFile)) 
						throw new CxConfigException(CxContext.msgs.generateMsg(95, CxMsgFormat.XRD_ERROR,oldConfigFileName));
		    }else{
				// Without an upgrade, the copy has no further use and is removed.
				copyCfgFile.delete();
		    }
		}
		catch (SecurityException se){
	       		// File operations refused by a security manager become message 96.
	       		throw new CxConfigException(CxContext.msgs.generateMsg(96, CxMsgFormat.XRD_ERROR,se.toString()));
		}
	}//end readConfigFile()

	/**
	 * Receives the text after '['. Splitting on ']' with the delimiter kept, the first token is
	 * the trimmed name, the second must be "]", and whatever follows must be blank. "LOGGING] "
	 * gives "LOGGING"; "LOGGING" without ']' and "LOGGING] x" throw a bare CxConfigException,
	 * which readConfigFile turns into message 11.
	 */
	private String getSubsystemName(String token) throws CxConfigException {
		StringTokenizer subTokens = new StringTokenizer(token,"]",true);
		String name = getToken(subTokens).trim();
		// if the next token is not a "]", then throw exception
		if(getToken(subTokens).compareTo("]") != 0)
			throw new CxConfigException();
		// The rest of the line should contain only white space - no other text
		// If this is not the case, throw a CxConfigException
		if(subTokens.hasMoreTokens())
		{
			if((subTokens.nextToken()).trim().length() > 0)
			{
				throw new CxConfigException();
			}
		}
		return name;
	}

	/**
	 * Splitting on '=' with the delimiter kept, the first token is the name part and the second
	 * must be "=". The value is everything after the first '=', trimmed, so "URL = a=b" yields
	 * "a=b". A trailing '*' marks a value that is already encrypted. A trailing '&' marks a plain
	 * value to encrypt now and sets updateConfigFile so that the file is rewritten.
	 */
	private void setAttributes(String line, CxConfigObject cfgObj) throws CxConfigException {
		boolean encrypted = false;
		boolean overWriteFlg = false;
		StringTokenizer st = new StringTokenizer(line,"=",true);
		String token = getToken(st);
		String equalSign = getToken(st);
		// The attribute to encrypt will have a '*' at the end
		// denoting encryption
		int loc = token.length()-1;
		// For "DBPassword *= x", the name part is "DBPassword *" (12 characters), so loc is 11.
		// The first '*' is at 11, so the name becomes its first 10 characters, "DBPassword". Only
		// the first '*' is checked, so a name with an earlier '*' is not marked encrypted.
		if ( loc == token.indexOf("*")) {
			encrypted = true;
			token = token.substring(0,loc-1);
		}
		else if(loc == token.indexOf("&")) {
			updateConfigFile = true;
			overWriteFlg = true;
			token = token.substring(0,loc-1);
		}
		String attrname = token.trim();
		// A line without '=' fails here, or earlier in getToken when there is no second token, as
		// for "FOO" alone.
		if(equalSign.compareTo("=") != 0) {
			// if the token after the attribute name is not an "=",
			// throw exception
			throw new CxConfigException();
		}
		// Make sure in the case there is more than one "=" in the value
		// string, that it gets read in as one token
		String attrval = line.substring(line.indexOf("=")+1).trim();
		// A Version attribute in any section also sets the header version that needUpgrade reads.
		if(attrname.equals(CONFIG_FILE_ATTR_VERSION)) {
			haveVersionNumber = true;
			setAttrValue(CW_HEADER, CW_VERSION, attrval);
		}
		// Set InstallID
		if (attrname.equalsIgnoreCase(CONFIG_FILE_FILEKEY)) {
			// An empty installID gets a newly generated key and sets newInstallID. If key
			// generation fails, the message is logged when a log exists and the process exits with
			// status 1.
			if(attrval == null || attrval.trim().equals("")) {
				CxEncryptJavaInterface enc = new CxEncryptJavaInterface(); 
				try {
					attrval = enc.genkey();
					newInstallID = true;
				} catch (EncryptionException e) {
					// maybe the logFile isn't set yet
					if (CxContext.log != null) {
						CxLogging.logStdOut(e.getMessage());
					}
					System.exit(1);
				}
			} 
			// The install ID always ends up in ConfigurationInfo, whichever section the line was
			// in.
			setAttrValue(CONFIG_INFO,CONFIG_FILE_FILEKEY, attrval);
		}
		// The attribute is also stored in its own section under its own name, besides any copies
		// made above.
		if(encrypted) {
			cfgObj.setEncryptedAttrNameValue(attrname,attrval,encrypted);
		}
		else {
			if (overWriteFlg == true) {
				encryptAndSetAttrNameValue(attrname,attrval,cfgObj);
			}
			else
				cfgObj.setAttrNameValue(attrname,attrval);
		}

	}

	/**
	 * Turns an exhausted tokenizer into a bare CxConfigException, so the parsers treat missing
	 * pieces as format errors.
	 */
	private String getToken(StringTokenizer st) throws CxConfigException {
		if(st.hasMoreTokens())
			return st.nextToken();
		else
			throw new CxConfigException();
	}

	/**
	 * Enumerates the attribute names of an existing section; an unknown section raises message 10.
	 */
	public Enumeration getAttrs(String aSubSystemName) throws CxConfigException {
		CxConfigObject cfgObj = (CxConfigObject)configDir.get(aSubSystemName);
		if (cfgObj == null) {
			CxExceptionObject excObj = CxContext.msgs.generateMsg(10, CxMsgFormat.XRD_FATAL,aSubSystemName);
			throw new CxConfigException(excObj);
		}
		else
			return cfgObj.getAttrs();
	}

	/**
	 * Attribute count of an existing section; an unknown section raises message 10.
	 */
	public int getSizeOfSubSystem(String aSubSystemName) throws CxConfigException {
		CxConfigObject cfgObj = (CxConfigObject)configDir.get(aSubSystemName);
		if (cfgObj == null) {
			CxExceptionObject excObj = CxContext.msgs.generateMsg(10, CxMsgFormat.XRD_FATAL,aSubSystemName);
			throw new CxConfigException(excObj);
		}
		else
			return cfgObj.getSize();
	}

	/**
	 * Section names in the map's enumeration order.
	 */
	public Enumeration getSubSystems() {
		return configDir.keys();
	}
      // determines if subsystem exists in the config file
      public boolean isSubSystemDefined(String subsystem) {
          return configDir.containsKey(subsystem);
      }
       
      /**
       * Utility method for encrypting passwords in the config file
       */
      public void encryptConfigPasswords() throws CxConfigException {
      	       	// Instantiates each class in secureConfigurables in array order and calls
      	       	// encryptAttribute on it. Only an InterchangeExceptions is rethrown, wrapped in
      	       	// CxConfigException. Any other exception, including a class loading or cast
      	       	// failure, ends the loop without a report.
      	       	try {
			for (int i = 0; i < secureConfigurables.length; i++) {
				((EncryptInterface)Class.forName(secureConfigurables[i]).newInstance()).encryptAttribute();
			}
		} catch (Exception e) {
			if (e instanceof InterchangeExceptions) 
				throw new CxConfigException(((InterchangeExceptions)e).getExceptionObject());
		}
      }

	/**
	 * Upgrades all classes that implement the Configurable interface, and rewrites
	 * the related configuration files.  If a configuration file is unable to be upgraded
	 * for any reason (version too old, etc...) an InterchangeException will be thrown
	 * @param thisVersion
	 * @return true or false
	 */
	public boolean upgrade(String thisVersion) throws CxConfigException {
		// Order of work: ensure an install ID, decide through needUpgrade, run every
		// Configurable's upgradeConfig from the stored version to thisVersion, encrypt passwords
		// if a key was just created, write the connector .cfg files, and rewrite the main file as
		// XML. Returns false without writing when no upgrade is needed.
		String key=null;
		/* Make sure upgrade doesn't fail due to missing INSTALLID for installer */

		try {
		    // getFileKey handles its own checked exceptions, so this fallback runs only for
		    // unchecked ones. It writes the new key under both key names in CONFIGURATION_FILE.
		    getFileKey(true);
		}
		catch (Exception e) {
				CxEncryptJavaInterface enc = new CxEncryptJavaInterface();
				try {
				        try {
					    key = enc.genkey();
					    setAttrValue(CONFIG_FILE_SUBSYTEM_NAME,CONFIG_FILE_FILEKEY_OLD, key ,true); // legacy  key support
						setAttrValue(CONFIG_FILE_SUBSYTEM_NAME, CONFIG_FILE_FILEKEY, key,true);
                        newInstallID = true;
					}
        				catch (EncryptionException ce) {  
                       					CxLogging.logStdOut(ce.getMessage());
					}
				} catch (CxConfigException ce) { 
					CxLogging.logStdOut(ce.getMessage());
				}
		}
		// Returning false leaves the files untouched; only a key created above may have changed
		// the map.
		if (!needUpgrade(thisVersion)) 
		    return false;
		// The message names the file, the old version, the target version and the backup made
		// while reading.
		if (!isInstallerUsing())
                    CxLogging.logStdOut(CxContext.msgs.generateMsg(92, CxMsgFormat.XRD_INFO,fileName,getAttrValue(CW_HEADER,CW_VERSION),thisVersion,oldConfigFileName).getMsg());
		try {
			// The header version is read again for each class, so every configurable sees the
			// value as it stands at its own turn.
			for (int i = 0; i < configurables.length; i++) {
				((Configurable)Class.forName(configurables[i]).newInstance()).upgradeConfig(
					    new CxVersion(getAttrValue(CW_HEADER,CW_VERSION)),
					    new CxVersion(thisVersion));
			}
			// Passwords are encrypted once per new key, and clearing the flag keeps a later call
			// from repeating it.
			if (newInstallID){    
			    encryptConfigPasswords();
                            newInstallID = false;
                        }    

			//rewrite the connector config files		
			writeConnectorConfigFiles();
	
			//write the main ConfigFile
			writeXMLConfigFileWithDOM(fileName);

			return true;
		} catch (Exception e) {
			// An InterchangeExceptions keeps its message object. Anything else becomes message 91
			// with the old version, the target version and the exception text.
			if (e instanceof InterchangeExceptions) 
				throw new CxConfigException(((InterchangeExceptions)e).getExceptionObject());
			else {
				throw new CxConfigException(CxContext.msgs.generateMsg(91, CxMsgFormat.XRD_FATAL,getAttrValue(CW_HEADER,CW_VERSION),thisVersion,e.toString()));
			}
		}
	}

	/** This method simply checks to whether an upgrade is necessary. */ 
	public boolean needUpgrade(String thisVersion) throws CxConfigException {
		
		// updateConfigFile forces true. Otherwise no upgrade is needed when the stored version is
		// 4.2.0 or equals thisVersion. Versions compare as strings, character by character: stored
		// "4.1.0" with target "4.2.0" fails the rules for "3.1.2" and "4.0.1" but matches "below
		// 4.1.2 going to at least 4.1.1", so the result is true. A pair matching no rule, such as
		// stored "4.2.1" with target "4.1.0", throws message 90.
		if (updateConfigFile) 
			return true;
		String version = getAttrValue(CW_HEADER,CW_VERSION);
		if ( version.equals( CONFIG_FILE_CURRENT_VERSION))
				return false;
		else if (version.equals(thisVersion))
				return false;
		else if (( version.equals(CONFIG_FILE_DEFAULT_VERSION) && thisVersion.equals("1.1.0"))
			|| (version.compareTo("3.1.2") < 0 && thisVersion.compareTo("3.1.1") >= 0)
			|| (version.compareTo("4.0.1") < 0 && thisVersion.compareTo("4.0.1") >= 0)
			|| (version.compareTo("4.1.2") < 0 && thisVersion.compareTo("4.1.1") >= 0)
			|| (version.compareTo("4.2.0") < 0 && thisVersion.compareTo("4.2.0") >= 0))
				return true;
		else
			throw new CxConfigException(CxContext.msgs.generateMsg(90, CxMsgFormat.XRD_FATAL,fileName, getAttrValue(CW_HEADER,CW_VERSION),thisVersion));
	}

	/** This method simply updates the flat file to make it up to date, independent of any version stuff. */
	public void update() throws CxConfigException {

		// Deletes any older backup, copies the file to fileName plus "_bak", logs message 165 and
		// rewrites the file as XML from the current map, without any version check. CxContext.log
		// is used without a null check, so it must be set.
		oldConfigFileName = FormatFileName.getLocalFileName(fileName + "_bak");
		
		CxContext.log.logMsg(CxContext.msgs.generateMsg(165, CxMsgFormat.XRD_INFO,fileName, oldConfigFileName));

		try {
			File backupFile = new File(oldConfigFileName);
			backupFile.delete(); // delete previous version
			try {
				makeCfgFileCopy(fileName,oldConfigFileName);
        		}
	   		catch (IOException ce) {
                		throw new CxConfigException(CxContext.msgs.generateMsg(166, CxMsgFormat.XRD_ERROR,fileName,ce.toString()));
		   	}

			writeXMLConfigFileWithDOM(fileName);
		} catch (Exception e) {
			if (e instanceof InterchangeExceptions) 
				throw new CxConfigException(((InterchangeExceptions)e).getExceptionObject());
			else {
				throw new CxConfigException(CxContext.msgs.generateMsg(167, CxMsgFormat.XRD_FATAL,getAttrValue(CW_VERSION,CW_VERSION),"updating Configuration file",e.toString()));
			}
		}
	}



    /**
     * Like update, but the backup suffix is ".bak" and logging is skipped when no log exists.
     * Nothing is copied or written unless needUpgrade says so; oldConfigFileName is set before
     * that check either way.
     */
    public void updateConfigFile(String thisVersion) throws CxConfigException {
        oldConfigFileName = FormatFileName.getLocalFileName(fileName + ".bak");
        if (CxContext.log != null) {
            CxContext.log.logMsg(CxContext.msgs.generateMsg(165, CxMsgFormat.XRD_INFO,fileName, oldConfigFileName));
        }
        try {
            if (!needUpgrade(thisVersion))
                return;
            File backupFile = new File(oldConfigFileName);
            backupFile.delete(); // delete previous version
            try {
                makeCfgFileCopy(fileName,oldConfigFileName);
            }
            catch (IOException ce) {
                    throw new CxConfigException(CxContext.msgs.generateMsg(166, CxMsgFormat.XRD_ERROR,fileName,ce.toString()));
            }

            writeXMLConfigFileWithDOM(fileName);
        } catch (Exception e) {
            if (e instanceof InterchangeExceptions)
                throw new CxConfigException(((InterchangeExceptions)e).getExceptionObject());
            else {
                throw new CxConfigException(CxContext.msgs.generateMsg(167, CxMsgFormat.XRD_FATAL,getAttrValue(CW_VERSION,CW_VERSION),"updating Configuration file",e.toString()));
            }
        }
    }

	/**
	 * Copies the given config file, as UTF8, to a file named after the
	 * config file and the current thread.
	 */
        private File makeCfgFileCopy(String fullConfigFileName) throws IOException {
                // Copies through UTF-8 readers and writers in chunks of up to 512 characters. The
                // copy is named from the field fileName plus the current thread's name, for
                // example "server.cfgmain", so threads with different names get different copies.
                // The readers set fileName before calling this.
                char cbuf[] = new char[512];
                int nread;
		   	String copyCfgName =  FormatFileName.getLocalFileName(fileName + Thread.currentThread().getName());
                FileInputStream inFile = new FileInputStream(fullConfigFileName);
                InputStreamReader r = new InputStreamReader( inFile, "UTF8");
		File fileO = new File(copyCfgName);
                FileOutputStream outFile = new FileOutputStream(fileO);
                OutputStreamWriter w = new OutputStreamWriter(outFile, "UTF8");
                /*
                ** Copy to the copyCfgName file
                */
                while ( (nread = r.read(cbuf) ) != -1 ) {
                        w.write(cbuf,0,nread);
                }
                // Closing the writer flushes the buffered characters; closing the reader also
                // closes the input file.
                w.close();
                r.close();
                return fileO;
        }


        /**
         * Same copy, but with an explicit target name. It is used for the backups of the main file
         * and of the connector files.
         */
        private File makeCfgFileCopy(String fullConfigFileName, String newFileName) throws IOException {
                char cbuf[] = new char[512];
                int nread;
                String copyCfgName =  FormatFileName.getLocalFileName(newFileName);
                FileInputStream inFile = new FileInputStream(fullConfigFileName);
                InputStreamReader r = new InputStreamReader( inFile, "UTF8");
                File fileO = new File(copyCfgName);
                FileOutputStream outFile = new FileOutputStream(fileO);
                OutputStreamWriter w = new OutputStreamWriter(outFile, "UTF8");
                /*
                ** Copy to the copyCfgName file passed in
                */
                while ( (nread = r.read(cbuf) ) != -1 ) {
                        w.write(cbuf,0,nread);
                }
                w.close();
                r.close();
                return fileO;
        }

         /**
          * Encrypts the value with the install ID (generating one if missing)
          * and stores it in the given config object.
        **/
       public void encryptAndSetAttrNameValue(String aAttrName, String aAttrValue,CxConfigObject cfgObject) {
		// First normalises older layouts: CONFIGURATION_FILE without ConfigurationInfo is renamed
		// to ConfigurationInfo, and a missing header is created. The value is then encrypted with
		// the stored install ID, or with a newly generated and stored key when none exists. On an
		// encryption failure the message is logged and loc keeps the input value.
		String loc = null;
		String installID = null;
		try {
			// For example, a file with a CONFIGURATION_FILE section holding installID=K and no
			// ConfigurationInfo ends up with that same section stored as ConfigurationInfo, so the
			// lookup below finds K.
			if ( configDir.containsKey(CONFIG_FILE_SUBSYTEM_NAME) && !(configDir.containsKey(CONFIG_INFO)) ){
				// original version without installId, the configuration info is in the 1st subsection and has to be moved to
				// configuration_info
				CxConfigObject thisCfgObj = (CxConfigObject)configDir.remove(CONFIG_FILE_SUBSYTEM_NAME);
				thisCfgObj.setName(CONFIG_INFO);
				configDir.put(thisCfgObj.getName(),thisCfgObj);
			}
			if (true != configDir.containsKey(CW_HEADER))
				configDir.put(CW_HEADER, new CxConfigObject(CW_HEADER));
			// Any CxConfigException here, including a missing key, leaves installID null and leads
			// to key generation.
			installID = getAttrValue(CONFIG_INFO,CONFIG_FILE_FILEKEY);
		}
       		catch (CxConfigException e) { 
			installID = null;
		}
		loc = aAttrValue;
		// if there is no install ID for this install, gen one
		if (installID == null) {
			try {
				CxEncryptJavaInterface enc = new CxEncryptJavaInterface();
				String key = enc.genkey();
                		// The new key is stored in ConfigurationInfo, so later reads of this value
                		// find the key it was encrypted with.
                		setAttrValue(CONFIG_INFO,CONFIG_FILE_FILEKEY, key);
                		loc = enc.encrypt(loc, key);
			} catch (EncryptionException e) {
                            CxContext.log.logMsg(e.getMessage());      
			} catch (CxConfigException ce) { 
				CxContext.log.logMsg(ce.getMessage());
                	}
                } 
		else {
			try {
				CxEncryptJavaInterface enc = new CxEncryptJavaInterface();
				loc = enc.encrypt(loc, installID);	
			} catch (EncryptionException e) {
                            	CxContext.log.logMsg(e.getMessage());
			}
		}
		// Stored with the encrypted flag set, which is how the '&' lines in setAttributes become
		// encrypted entries.
		cfgObject.setEncryptedAttrNameValue(aAttrName, loc, true);
        }

        public String getFileName() {
            return fileName;
        }

	public static final String convertWeblogicToMerantSQLServerURL(String url) throws CxConfigException
	{
		StringTokenizer st = new StringTokenizer(url, ":");
		String protocol = null;
		String major    = null;
		String minor    = null;
		String hostname = null;
		String port     = null;

		try
		{
			protocol = st.nextToken();
			major    = st.nextToken();
			minor    = st.nextToken();
			hostname = st.nextToken();
			port     = st.nextToken();
		}
		catch(NoSuchElementException e)
		{
			throw new CxConfigException(CxContext.msgs.generateMsg(8, CxMsgFormat.XRD_FATAL, "Malformed Weblogic SQL Server Type 4 JDBC URL: " + url));
		}

		if (!protocol.equals("jdbc") || !major.equals("weblogic") || !minor.equals("mssqlserver4") ||
			    hostname == null      || port == null)
		{
			throw new CxConfigException(CxContext.msgs.generateMsg(8, CxMsgFormat.XRD_FATAL, "Malformed Weblogic SQL Server Type 4 JDBC URL: " + url));
		}
		
		String database = null;
		// a database name may precede the '@' in the hostname; split it off
		int atIndex = hostname.indexOf("@") - 1;
		if (atIndex > 0)
		{
			database = hostname.substring(0, atIndex+1);
			hostname = hostname.substring(atIndex + 2, hostname.length());
		}
		
		// Capacity hint only; the buffer grows as needed.
		StringBuffer sb = new StringBuffer(url.length() + 10);
		sb.append(protocol);
		sb.append(":ibm-valredor:sqlserver://");
		sb.append(hostname);
		sb.append(":");
		sb.append(port);
		if (database != null)
		{
			sb.append(";");
			sb.append("DatabaseName=");
			sb.append(database);
		}
			
		return sb.toString();
	}
	
	public static final String convertWeblogicToOracleThinURL(String url) throws CxConfigException
	{
		StringTokenizer st = new StringTokenizer(url, ":");
		String protocol = null;
		String major    = null;
		String minor    = null;
		String tnsalias = null;

		try
		{
			protocol = st.nextToken();
			major    = st.nextToken();
			minor    = st.nextToken();
			tnsalias = st.nextToken();
		}
		catch(NoSuchElementException e)
		{
			throw new CxConfigException(CxContext.msgs.generateMsg(8, CxMsgFormat.XRD_FATAL, "Malformed Weblogic Oracle Type 2 JDBC URL: " + url));
		}

		if (!protocol.equals("jdbc") || !major.equals("weblogic") || !minor.equals("oracle") ||
			    tnsalias == null)
		{
			throw new CxConfigException(CxContext.msgs.generateMsg(8, CxMsgFormat.XRD_FATAL, "Malformed Weblogic Oracle Type 2 JDBC URL: " + url));
		}
		
		String[] oraTnsInfo = new String[3];
		// The three slots are host, port and SID, in that order.
		System.arraycopy(CxConfig.getOraTnsInfo(tnsalias), 0, oraTnsInfo, 0, 3);
		
		String hostname = oraTnsInfo[0] != null ? oraTnsInfo[0] : "localhost";
		String port     = oraTnsInfo[1] != null ? oraTnsInfo[1] : "1521";
		String sid      = oraTnsInfo[2];
		
		// if we didn't find a sid, return null because this url is useless for us.
		if (sid == null)
			return null;
		
		StringBuffer sb = new StringBuffer(url.length() + 30);
		sb.append(protocol);
		sb.append(":oracle:thin:@");
		sb.append(hostname);
		sb.append(":");
		sb.append(port);
		sb.append(":");
		sb.append(sid);
			
		return sb.toString();
	}

	public static final String convertOracleThinToMerantOracleURL(String url) throws CxConfigException
	{
		StringTokenizer st = new StringTokenizer(url, ":");
		String protocol = null;
		String major    = null;
		String minor    = null;
		String hostname = null;
		String port     = null;
		String sid      = null;

		try
		{
			protocol = st.nextToken();
			major    = st.nextToken();
			minor    = st.nextToken();
			hostname = st.nextToken();
			port     = st.nextToken();
			sid      = st.nextToken();
		}
		catch(NoSuchElementException e)
		{
			throw new CxConfigException(CxContext.msgs.generateMsg(8, CxMsgFormat.XRD_FATAL, "Malformed Oracle Thin JDBC URL: " + url));
		}

		if (!protocol.equals("jdbc") || !major.equals("oracle") || !minor.equals("thin") ||
			    hostname == null || !hostname.startsWith("@"))
		{
			throw new CxConfigException(CxContext.msgs.generateMsg(8, CxMsgFormat.XRD_FATAL, "Malformed Oracle Thin JDBC URL: " + url));
		}
		
		StringBuffer sb = new StringBuffer(url.length() + 30);
		sb.append(protocol);
		sb.append(":ibm-valredor:oracle://");
		sb.append(hostname.substring(1));
		sb.append(":");
		sb.append(port);
		sb.append(";SID=");
		sb.append(sid);
			
		return sb.toString();
	}

	/**
	 * Like convertWeblogicToOracleThinURL, but writes the ibm-valredor Oracle form with
	 * ";SID=".
	 */
	public static final String convertWeblogicToMerantOracleURL(String url) throws CxConfigException
	{
		// Differs from convertWeblogicToOracleThinURL only in its output, which is host:port
		// followed by ";SID=" and the SID.
		StringTokenizer st = new StringTokenizer(url, ":");
		String protocol = null;
		String major    = null;
		String minor    = null;
		String tnsalias = null;

		try
		{
			protocol = st.nextToken();
			major    = st.nextToken();
			minor    = st.nextToken();
			tnsalias = st.nextToken();
		}
		catch(NoSuchElementException e)
		{
			throw new CxConfigException(CxContext.msgs.generateMsg(8, CxMsgFormat.XRD_FATAL, "Malformed Weblogic Oracle Type 2 JDBC URL: " + url));
		}

		if (!protocol.equals("jdbc") || !major.equals("weblogic") || !minor.equals("oracle") ||
			    tnsalias == null)
		{
			throw new CxConfigException(CxContext.msgs.generateMsg(8, CxMsgFormat.XRD_FATAL, "Malformed Weblogic Oracle Type 2 JDBC URL: " + url));
		}
		
		String[] oraTnsInfo = new String[3];
		System.arraycopy(CxConfig.getOraTnsInfo(tnsalias), 0, oraTnsInfo, 0, 3);
		
		String hostname = oraTnsInfo[0] != null ? oraTnsInfo[0] : "localhost";
		String port     = oraTnsInfo[1] != null ? oraTnsInfo[1] : "1521";
		String sid      = oraTnsInfo[2];
		
		// if we didn't find a sid, return null because this url is useless for us.
		if (sid == null)
			return null;
		
		StringBuffer sb = new StringBuffer(url.length() + 30);
		sb.append(protocol);
		sb.append(":ibm-valredor:oracle://");
		sb.append(hostname);
		sb.append(":");
		sb.append(port);
		sb.append(";SID=");
		sb.append(sid);
			
		return sb.toString();
	}

	/**
	 * Scans the TNS names file under the ORACLE_HOME system property with a StreamTokenizer. A
	 * word followed by '=' that equals the alias, or starts with the alias plus '.', turns on
	 * foundEntry. After that, the first HOST, Port and Service_Name or SID pairs supply the
	 * values, and scanning stops once a SID is found. Returns {host, port, sid}, where host and
	 * port may be null. A missing property, a read error or no SID raises message 8.
	 */
	private static final String[] getOraTnsInfo(String tnsAlias) throws CxConfigException
	{
		String seperator = System.getProperty("file.separator");
		boolean foundEntry = false;

		boolean hostSet    = false;
		boolean portSet    = false;
		boolean sidSet     = false;
		
		String  host       = null;
		String  port       = null;
		String  sid        = null;
		String  token      = null;
		int     tokenType  = 0;
		
		String oraHome = System.getProperty("ORACLE_HOME");
		
		if (oraHome == null)
		{
			throw new CxConfigException(CxContext.msgs.generateMsg(8, CxMsgFormat.XRD_FATAL, "The ORACLE_HOME environment variable is not set."));
		}

		// With ORACLE_HOME set to /u01/app and '/' as the separator, the file read is
		// /u01/app/network/admin/tnsnames.ora.
		String filename = oraHome + seperator + "network" + seperator + "admin" + seperator + "tnsnames.ora";

		BufferedReader in;

		try
		{
			FileInputStream inFile = new FileInputStream(filename);
			in = new BufferedReader( new InputStreamReader(inFile));

			StreamTokenizer st = new StreamTokenizer(in);
			// '#' starts a comment running to the end of the line, '=' comes back as a token of
			// its own, and the character range from 'A' to '_' is added to the word characters.
			st.commentChar('#');
			st.ordinaryChar('=');
			st.wordChars('A', '_');
			st.eolIsSignificant(false);

			// while there are things to read
			while ((tokenType = st.nextToken()) != StreamTokenizer.TT_EOF && !sidSet)
			{
				// token always holds the last word or number seen, and the '=' case uses it as the
				// key of the pair.
				switch (tokenType)
				{
					case StreamTokenizer.TT_WORD:
					token = st.sval;
					break;
					
					case StreamTokenizer.TT_NUMBER:
					// A number is turned into the text of its double value, so 1521 becomes
					// "1521.0" when it is used as a key.
					st.sval = Double.toString(st.nval);
					token = st.sval;
					break;
					
					case StreamTokenizer.TT_EOL:
					break;
					
					case StreamTokenizer.TT_EOF:
					break;

					case '=':
					// if this is the entry we are looking for
					if (token.equalsIgnoreCase(tnsAlias) || 
					    token.regionMatches(true, 0, tnsAlias + ".", 0, tnsAlias.length() + 1))
					{
						foundEntry = true;
					}
					// Look for the values...
					else if (!hostSet && token.equalsIgnoreCase("HOST") && foundEntry)
					{
						// skipWhiteSpaces moves to the value token. When that value came back as a
						// number, the text is rebuilt from that number and the next one, joined by
						// '.'.
						CxConfig.skipWhiteSpaces(st);

						if (st.sval == null)
						{
							StringBuffer sb = new StringBuffer();
							sb.append(Double.toString(st.nval));
							sb.append(".");
							st.nextToken();
							sb.append(Double.toString(st.nval));
							st.sval = sb.toString();
						}
						
						host = st.sval;
						hostSet = true;
					}
					else if (!portSet && token.equalsIgnoreCase("Port") && foundEntry)
					{
						CxConfig.skipWhiteSpaces(st);
						// The port number is cut to an int, so 1521 is stored as "1521".
						st.sval = Integer.toString((int)st.nval);
						port = st.sval;
						portSet = true;
					}
					else if (!sidSet && (token.equalsIgnoreCase("Service_Name") || token.equalsIgnoreCase("SID")) && foundEntry)
					{
						CxConfig.skipWhiteSpaces(st);
						// Service_Name and SID are both accepted. Whichever comes first in the
						// matched entry is kept, and it ends the scan.
						sid = st.sval;
						sidSet = true;
					}
					break;
										
					default:
					break;
										
				}
			}
        	inFile.close();
        }
        catch (IOException ie)
        {
        	throw new CxConfigException(CxContext.msgs.generateMsg(8, CxMsgFormat.XRD_FATAL, "Error occurred while attempting to read file " + filename));
        }
        
        if (sid == null)
        {
        	throw new CxConfigException(CxContext.msgs.generateMsg(8, CxMsgFormat.XRD_FATAL, "Could not find a valid entry for alias " + tnsAlias + " in file " + filename));
        }
        
        return new String[] { host, port, sid };
	}
	
	/**
	 * Reads the next token and keeps reading while it is a space, tab, newline or carriage-return
	 * token. It leaves the tokenizer on the value token, whose sval or nval callers then read.
	 */
	private static final void skipWhiteSpaces(StreamTokenizer st) throws IOException
	{
		int tokenType = st.nextToken();
		
		while (tokenType == ' ' || tokenType == '\t' || tokenType == '\n' || tokenType == '\r')
		{
			tokenType = st.nextToken();
		}
	}
    /**********************************************************************
    ** XML related methods
    **********************************************************************/
    /**
	 * Reading config file in XML with DOM parser
	 */
	private void readXMLConfigFile(String configFileName, String thisVersion) throws CxConfigException, SAXException {

		// Parses the XML form through CxConfigXMLDocHandler. A ConnectorConfig root makes this a
		// connector file; otherwise a ServerConfig root is required. The ConfigurationInfo child
		// is loaded first, and then every child becomes a section. A missing CONFIGURATION_FILE
		// section is added with Version 1.0.0. The copy and backup handling match readConfigFile.
		BufferedReader 	in = null;
		File copyCfgFile = null;

		String fullConfigFileName = FormatFileName.getLocalFileName(configFileName);
       	fileName = fullConfigFileName;
		FileInputStream inFile = null;
		String logicalFileName = null;

		// try to find the full path name for the configFileName
		try {
		    inFile = new FileInputStream(fullConfigFileName);
		    /* now create BufferedReader for plain text config file */
		    in = new BufferedReader( new InputStreamReader( inFile, "UTF8") );

			// Make a copy of the cfg file so not to read the same thing.
			try {
				// The copy is taken before parsing, as in the flat reader, so the original content
				// can become the backup.
				copyCfgFile = makeCfgFileCopy( fullConfigFileName );

			} catch (IOException ce) {
			    	throw new CxConfigException(CxContext.msgs.generateMsg(94, CxMsgFormat.XRD_ERROR, fullConfigFileName, ce.toString()));
			}
        } catch (IOException ce) {
				throw new CxConfigException(CxContext.msgs.generateMsg(12,
					CxMsgFormat.XRD_FATAL, configFileName, ce.toString()));
        }

		try {

          // The handler works from fileName. A SAXException from anything in this block is not
          // caught here and reaches the constructor, which then tries the flat reader.
          CxConfigXMLDocHandler xmlHandler = new CxConfigXMLDocHandler(fileName);
          Element tag = xmlHandler.getConnectorTag();

          // The connector root is tried first. With neither root present, message 11 is raised
          // naming the expected element.
          if (tag == null) {
				tag = xmlHandler.getServerTag();
                if (tag == null) {
                    CxVector errArgs = new CxVector(3);
                    errArgs.addElement("configFileName");
                    errArgs.addElement(SERVER_CONFIG);
                    errArgs.addElement(mReadingServer ? SERVER_CONFIG : CONNECTOR_CONFIG);
			        throw new CxConfigException(CxContext.msgs.generateMsg(11, CxMsgFormat.XRD_FATAL,errArgs));
                }
            
                mReadingServer = true;
          }else {
                mReadingServer = false;
          }

          if (tag == null) {
              CxVector errArgs = new CxVector(3);
              errArgs.addElement("configFileName");
              errArgs.addElement(SERVER_CONFIG+ " / "+ CONNECTOR_CONFIG);
              errArgs.addElement(mReadingServer ? SERVER_CONFIG : CONNECTOR_CONFIG);
	          throw new CxConfigException(CxContext.msgs.generateMsg(11, CxMsgFormat.XRD_FATAL,errArgs));
           }
           
       	   List sysList = xmlHandler.getChildren(tag, null);
           // A root without children is rejected with message 11 and the text "No Properties
           // specified".
           if ((null == sysList) || sysList.isEmpty()) {
              CxVector errArgs = new CxVector(3);
              errArgs.addElement("configFileName");
              errArgs.addElement("properties");
              errArgs.addElement("No Properties specified");
           	  throw new CxConfigException(CxContext.msgs.generateMsg(11, CxMsgFormat.XRD_FATAL,errArgs));
           }
           int len = sysList.size();
           
           //look for ConfigurationInfo and put that in the hashmap first.
           for (int i=0;i < len;i++) {
        	   // First pass: ConfigurationInfo, matched ignoring case, goes into the map before
        	   // any other section, built with the third constructor argument set to true.
        	   Element kid = (Element)sysList.get(i);
        	   if (kid.getName().equalsIgnoreCase(CONFIG_INFO)) {
        		   CxConfigObject aObj = new CxConfigObject(kid,this,true);
                   // A section that reports it needs encryption sets updateConfigFile, which
                   // forces needUpgrade to true so the file is rewritten.
                   if( aObj.isEncriptionRequired())
                	   updateConfigFile = true;
        		   configDir.put(aObj.getName(), aObj);
        	   }
           }
           
           // Second pass: property and properties children are first expanded by their helpers.
           // Then every child other than ConfigurationInfo is also stored as a section under the
           // name CxConfigObject gives it.
           for (int i=0;i < len;i++) {
                Element kid = (Element)sysList.get(i);

                if (kid.getName().equals("property")) {
                	addSubSystemToDirectoryWithDOM(xmlHandler,kid);
                } 
                else if (kid.getName().equals("properties")) {
                    handleStdAndUserProp(xmlHandler,kid);
                }
                if(!kid.getName().equalsIgnoreCase(CONFIG_INFO)) {
                	CxConfigObject aObj = new CxConfigObject(kid,this);
                	if( aObj.isEncriptionRequired())
                		updateConfigFile = true;
        			configDir.put(aObj.getName(), aObj);
                }
           }
           
           // A file without a CONFIGURATION_FILE section gets one with Version 1.0.0.
           if (false == (configDir.containsKey(CONFIG_FILE_SUBSYTEM_NAME))) {
			// no configuration file section, so add one with the default version
				CxConfigObject cfgObjH = new CxConfigObject(CONFIG_FILE_SUBSYTEM_NAME);
				configDir.put(CONFIG_FILE_SUBSYTEM_NAME,cfgObjH);
				cfgObjH.setAttrNameValue(CONFIG_FILE_ATTR_VERSION,CONFIG_FILE_DEFAULT_VERSION);
				haveVersionNumber = true;
			}

           inFile.close();

		   // sets default values for non-required config items that don't exist
		   //  at this point
		   loadDefaults();

		} catch (IOException ce) {
				throw new CxConfigException(CxContext.msgs.generateMsg(12,
					CxMsgFormat.XRD_FATAL, configFileName, ce.toString()));
        } catch (ParserConfigurationException pce) {
                throw new CxConfigException(CxContext.msgs.generateMsg(12,
                    CxMsgFormat.XRD_FATAL, configFileName, pce.getMessage()));
        }

		try {
        	// haveVersionNumber is recomputed here from whether header/version can be read,
        	// replacing the value set above. logicalFileName holds that version string.
        	logicalFileName = getAttrValue(CW_HEADER,CW_VERSION);
        } catch (Exception e) {
        	haveVersionNumber = false;
        }

		haveVersionNumber = logicalFileName != null? true:false;

		if (haveVersionNumber) {
	            upgrading = needUpgrade(thisVersion);
        }
		/* after all the configuration objects have been created
		   delete the configuration file and replace it with the original one with _version
			only if we are not upgrading
		*/
		try{
		    // Same backup handling as in readConfigFile: the copy becomes fileName_version when
		    // upgrading, and is deleted otherwise.
		    if(upgrading){
		    	oldConfigFileName  = FormatFileName.getLocalFileName(fileName + "_" + getAttrValue(CW_HEADER,CW_VERSION));
				File configFile = new File(oldConfigFileName);
				configFile.delete(); // delete previous version
				if (!copyCfgFile.renameTo(configFile)) 
						throw new CxConfigException(CxContext.msgs.generateMsg(95, CxMsgFormat.XRD_ERROR,oldConfigFileName));
		    }else{
				copyCfgFile.delete();
		    }
		}catch(java.lang.SecurityException se){
				throw new CxConfigException(CxContext.msgs.generateMsg(96, CxMsgFormat.XRD_ERROR,se.toString()));
		}
	}//end readXMLConfigFile()

	/**
	 * New DOM document whose root element is ContainerConfig, with no namespace and no doctype.
	 */
	protected Document createConfigFileDocument() {
		return new CoreDOMImplementationImpl().createDocument(null, CONTAINER_CONFIG, null);
	}

	/**
	 * Adds an empty ServerConfig element under the document root and returns it; a null document
	 * gives null.
	 */
	protected org.w3c.dom.Element appendServerConfigElement(Document configDoc) {
		if (null == configDoc) {
			return null;
		}
		org.w3c.dom.Element element = configDoc.createElement(SERVER_CONFIG);
		configDoc.getDocumentElement().appendChild(element);
		return element;
	}

	/**
	 * Builds a ServerConfig element in the node's document, fills it with the config info and
	 * every section, and appends it to the node. A node without an owner document, such as a
	 * Document itself, is left alone.
	 */
	protected void getAllConfigInfo(Node node) throws CxConfigException {
		if (null != node && null != node.getOwnerDocument()) {
			org.w3c.dom.Element element = node.getOwnerDocument().createElement(SERVER_CONFIG);
			appendAllServerChildren(element);
			node.appendChild(element);
		}
	}

	/**
	 * Adds an empty ConnectorConfig element under the document root and returns it; a null
	 * document gives null.
	 */
	protected org.w3c.dom.Element appendConnectorConfigElement(Document configDoc) {
		if (null == configDoc) {
			return null;
		}
		org.w3c.dom.Element element = configDoc.createElement(CONNECTOR_CONFIG);
		configDoc.getDocumentElement().appendChild(element);
		return element;
	}

    /**
     * Moves the connector agent and JVM sections of a flat connector config
     * into the std_properties and user_properties sections.
     */
    protected void findAndAddAllProps(){

        // If several section names start with the ConnectorAgent or JVM prefix, the last one in
        // the enumeration is the one used.
        Enumeration e = configDir.keys();
        CxConfigObject connAgentObj = null;
        CxConfigObject JVMObj = null;

        String connAgentName = null;
        String JVMName = null;

	//loop throught the subsections and if we find any of the default space names, get their objects.
	while (e.hasMoreElements()) {
            String name = (String)e.nextElement();

            if (name.startsWith(CONNECTORAGENT_SPACE)) {
                connAgentName = new String(name);

                connAgentObj = (CxConfigObject)configDir.get(name);
            }
            if (name.startsWith(JVM_SPACE)) {

                JVMName = new String(name);

                JVMObj = (CxConfigObject)configDir.get(name);
            }
        }

        //create a CxConfigObject for standard properties
        CxConfigObject stdProps = new CxConfigObject("std_properties");
        //create a CxConfigObject for user properties
        CxConfigObject userProps = new CxConfigObject("user_properties");

        //add the std_properties and user_properties to the configDir
        configDir.put(stdProps.getName(),stdProps);
        configDir.put(userProps.getName(),userProps);

	int sizeOfString;
	// The arrays are sized for both sections together; for example, 4 agent attributes and 3 JVM
	// attributes give 7 slots, filled agent first.
	int joSize = JVMObj == null ? 0 : JVMObj.getSize();
	int caSize = connAgentObj == null ? 0 : connAgentObj.getSize();
	sizeOfString = caSize + joSize;

        String key[] = new String[sizeOfString];
        String value[] = new String[sizeOfString];

        Integer encrypted[] = new Integer[sizeOfString];

        int count = 0;
	//add the connector properties to cx properties
        if (null != connAgentName) {
	    // The agent section is taken out of configDir, so its attributes survive only in the
	    // properties built below.
	    configDir.remove(connAgentName);

	    if (connAgentObj != null) {
		 Enumeration obj = connAgentObj.getAttrs();
                 while (obj.hasMoreElements()) {
                 // GetName
                    String name = (String)obj.nextElement();
                    key[count] = new String(name);
                //get the encrypted field
                    boolean encrypTyp = false;
                 try {
                        // A failed encryption-flag lookup counts as not encrypted, and a failed
                        // value lookup becomes an empty string.
                        encrypTyp = connAgentObj.isEncrypted(name);
                    } catch (CxConfigException e3) {}
         
                    String val = null;
                    try {
                        val = new String(
                                encrypTyp ?
                                connAgentObj.getAttrValue(name,true):
                                connAgentObj.getAttrValue(name));
                    } catch (CxConfigException e2) {
                        val = new String("");
                    }
         
                    value[count] = new String(val);
		    // A supportedBusinessObjects attribute is also expanded into its own section through
		    // setSupportedBOs; that section is created if absent.
		    if (name.equalsIgnoreCase(SUPPORTED_BOS)) {
	            // Add the supported business objects here
	                CxConfigObject suppBO = (CxConfigObject)configDir.get(SUPPORTED_BOS);
	                if (suppBO == null) {
	                	suppBO = new CxConfigObject(SUPPORTED_BOS);
	                	configDir.put(SUPPORTED_BOS,suppBO);
	                }
	                suppBO.setSupportedBOs(val);
			}
                    CxProperty newProp = new CxProperty(name,val);
         
                    newProp.setEncryptionFlag(encrypTyp);
         
                    // Flags handed to ConnUpgradeTemplate: 8 for an encrypted value, 0 otherwise.
                    encrypted[count] = new Integer(encrypTyp ? 8 : 0);
                    count++;
                }
	    }
        }

	    // cycle through all the JVM objects and add to cx properties
            if (null != JVMName) {
		configDir.remove(JVMName);

		if (JVMObj != null) {
			Enumeration obj = JVMObj.getAttrs();
			while (obj.hasMoreElements()) {
			// GetName
				String name = (String)obj.nextElement();
				key[count] = new String(name);
		
		//get the encrypted field
				boolean encrypTyp = false;
				try {
					encrypTyp = JVMObj.isEncrypted(name);
				} catch (CxConfigException e3) {}

				String val = null;
				try {
					val = new String(
							encrypTyp ?
							JVMObj.getAttrValue(name,true):
							JVMObj.getAttrValue(name));
				} catch (CxConfigException e2) {
					val = new String("");
				}

				value[count] = new String(val);
				CxProperty newProp = new CxProperty(name,val);

				newProp.setEncryptionFlag(encrypTyp);

				encrypted[count] = new Integer(encrypTyp ? 8 : 0);
				count++;
	    		}
		}
	    }
        
	// The connector name is the agent section name without its prefix; "ConnectorAgent MyConn"
	// gives "MyConn". The JVM name is used only when there is no agent section, and "" when
	// neither exists.
	String agentNameAndValue = "";	
	if (connAgentName != null) {
		agentNameAndValue = connAgentName.substring(CONNECTORAGENT_SPACE.length());
	}
	else if (JVMName != null) {
		agentNameAndValue = JVMName.substring(JVM_SPACE.length());
	}
		
	//add the connector properties to cx properties
        CxProperty[] newObjectProps = ConnUpgradeTemplate.upgradeToCxPropertyObject(agentNameAndValue,key,value,encrypted);

	// Kept as the connector name that appendConfigFileInfoWithDOM writes into the header.
	if ( false == mReadingServer) {
		myConnName = agentNameAndValue;
	}

        //if the object is null, then no properties will be added.
        if (null != newObjectProps) {
                // Each converted property goes to std_properties when ConnUpgradeTemplate calls it
                // standard, and to user_properties otherwise.
                for (int i = 0; i < newObjectProps.length; i++) {
                    //check to see if this cxproperty is a standard property
                        if (true == ConnUpgradeTemplate.isStandardProperty(newObjectProps[i].getName())) {
                            //the CxPropertyObject was a std prop, then add it to the std section
                            stdProps.setCxProperty(newObjectProps[i]);
                        }
                        else {
                            //the CxPropertyObject was not a std prop,
                            //then add it to the user section
                            userProps.setCxProperty(newObjectProps[i]);
                        }
                }
        }
    }


	/*
	 * Returns the install ID used as the file key, creating one if asked to
	 */
	public String getFileKey(boolean createIt) 
	{
		// Returns the install ID from ConfigurationInfo, or null when it is absent and createIt is
		// false. With createIt true, a new key is generated and stored with noWriteYet, so
		// ConfigurationInfo is created if needed, and newInstallID is set. If generation fails,
		// the message is logged when a log exists and null is returned.
		String key = null;
		try {
			key = getAttrValue(CONFIG_INFO,CONFIG_FILE_FILEKEY);
		}
		catch (CxConfigException e) {
	          	if (createIt) {
				CxEncryptJavaInterface enc = new CxEncryptJavaInterface();
				try {
				        try {
					    key = enc.genkey();
						setAttrValue(CONFIG_INFO, CONFIG_FILE_FILEKEY, key, true);
						newInstallID = true;
					}
					catch (EncryptionException ce) {  
					    	if (CxContext.log != null) {
							CxLogging.logStdOut(ce.getMessage());
						}
					}
				} catch (CxConfigException ce) { 
			    		if (CxContext.log != null) {
						CxLogging.logStdOut(ce.getMessage());
					}
				}
			}
		}
		return key;
	}

    /**
     *     Replaces the current configuration with the ServerConfig found under
     *     the given node and returns whether the changes need a reboot.
     */
    boolean setNewConfig(Node config) throws CxConfigException, ICwServerException 
    {
	// Takes the last ServerConfig element among the children of config and builds a new section
	// map from its property children. It then compares that map with configDir: new names are
	// added, unequal sections are applied through setAttrValueFromCSM, and names missing from the
	// new map are removed. With no children or no ServerConfig, the whole map is cleared and true
	// is returned. Otherwise returns whether any affected section is listed in RebootableSection.
	Node kid = null;

	// first get the serverConfig object
	NodeList list = config.getChildNodes();
	if (list == null || list.getLength() < 1)
	{
		removeAllConfig();
		return true;
	}
	boolean reboot = false;

	for (int i = 0; i < list.getLength(); i++) {
        // Child elements must have a non-null local name, as a namespace-aware parser produces.
        if ((list.item(i).getNodeType() == Node.ELEMENT_NODE) &&
             (list.item(i).getLocalName().equals(SERVER_CONFIG))) {
	   		kid = list.item(i);
		}          
	}

	if (kid == null) {
		removeAllConfig();
		return true;
	}

        // Both keys are the current install ID, or null; no key is created here.
        String oldfileKey  = getFileKey(false);
        if (oldfileKey == null)
            oldfileKey  = getFileKey(false);

        String forConfigFileEncryptKey  = getFileKey(false);
        
	// new config hashmap place holder
	CxHashMap tmpNewConfig = new CxHashMap();
	NodeList sysList = kid.getChildNodes();    
	int i = 0;
	// Each property child becomes a section in tmpNewConfig, with its values re-keyed against the
	// current install ID.
	for (i = 0; i < sysList.getLength(); i++) {
	    addConfigObjectWithNewKey(tmpNewConfig,sysList.item(i),oldfileKey);
	}

	CxHashMap removedSec = new CxHashMap();
	CxHashMap addedSec = new CxHashMap();
	CxHashMap changedSec = new CxHashMap();

        CxConfigObject tmpCfgObj = null;

	//check for newly added sections and also check for any
        //changed sections.
	Enumeration enum1 = tmpNewConfig.keys();
        String tmpName = null;
	
	while (enum1.hasMoreElements()) {
            tmpName = (String)enum1.nextElement();

            tmpCfgObj = (CxConfigObject)tmpNewConfig.get(tmpName);
       
            CxConfigObject cfgObj = (CxConfigObject)configDir.get(tmpName);
       
            //the section was new, and need to be added
            if (cfgObj == null) {
            	addedSec.put(tmpName,tmpCfgObj);
            }
            
            //the section was not added so check that it wasn't changed
            else {
                // A section that compare reports as unequal, given the two keys, is collected as
                // changed.
                if (false == tmpCfgObj.compare(cfgObj,oldfileKey,forConfigFileEncryptKey)) {
                    changedSec.put(tmpName,tmpCfgObj);
                }
            }
        }
	
	// check for removedSections

	Enumeration enum2 = configDir.keys();
        String tmpName2 = null;
        CxConfigObject cfgObj2 = null;

	while (enum2.hasMoreElements()) {
            tmpName2 = (String)enum2.nextElement();

            cfgObj2 = (CxConfigObject)configDir.get(tmpName2);

	    CxConfigObject newSecObj = (CxConfigObject)tmpNewConfig.get(tmpName2);

            // header and ConfigurationInfo never count as removed, so the incoming ServerConfig
            // does not have to carry them.
            if (newSecObj == null && !tmpName2.equalsIgnoreCase(CW_HEADER) && !tmpName2.equalsIgnoreCase(CONFIG_INFO))
            {
                    removedSec.put(tmpName2,cfgObj2);
            }
        }

	// see if any of the added, changed or removed sections warrant a reboot
	if (checkSectionsForReboot(addedSec))
		reboot = true;
	// Added, changed and removed sections can each request a reboot, and all three are checked
	// before configDir is modified.
	if (checkSectionsForReboot(changedSec))
		reboot = true;
	if (checkSectionsForReboot(removedSec))
		reboot = true;

	//remove the removed sections
	removeSections(removedSec);
	// add the new sections
	addSections(addedSec);

	// update all the objects that were changed
	updateChangedSectionsFromTool(changedSec);
	return reboot;
    }

    /**
     * For each changed section, builds one IconfigAttr per attribute, applies them through
     * setAttrValueFromCSM, and then stores the new section object in place of the old one. A value
     * starting with "*= " loses those three characters and stays unencrypted. Values starting with
     * "&= " or "%=" lose their first three characters and are flagged encrypted, so "&= abc"
     * becomes "abc".
     */
    protected void updateChangedSectionsFromTool(CxHashMap changedSec) throws CxConfigException, ICwServerException {
    	IconfigAttr subObjs[] = null;

	new IdlCxConfig(this);

	Enumeration enum1 = changedSec.keys();
        String tmpName = null;
        CxConfigObject cfgObj = null;

	while (enum1.hasMoreElements()) {
            tmpName = (String)enum1.nextElement();

            cfgObj = (CxConfigObject)changedSec.get(tmpName);
			if (null == cfgObj)
				continue;
	    //get the new sub section attr
            Enumeration attrs2 = cfgObj.getAttrs();
	        // Sized by getSize and filled in the order of the attribute enumeration.
	        subObjs = new IconfigAttr[cfgObj.getSize()];
		int j = 0;
        while (attrs2.hasMoreElements()) {
                String attName = (String)attrs2.nextElement();
                String value = cfgObj.getAttrValue(attName, true);
		boolean encrypted = false;

		  if (value.startsWith("*= ")) {
                        encrypted = false;
                        value = value.substring(3);
                }

		if (value.startsWith("&= ") || value.startsWith("%=") ) {
                	encrypted = true;
                	value = value.substring(3);
        	}

		subObjs[j++] = new IconfigAttr(cfgObj.getName(), attName, value, encrypted);
	    }
	    // setAttrValueFromCSM writes into the old section still held in configDir and updates the
	    // log and trace settings. Removing and re-putting then leaves the new object in the map.
	    setAttrValueFromCSM(subObjs);
	    configDir.remove(cfgObj.getName());
	    configDir.put(cfgObj.getName(), cfgObj);
	}
	
    }

    /** checks if the changed section is rebootable. */
    protected boolean checkSectionsForReboot(CxHashMap objs)
    {
    	// Returns true for the first listed section name found in the map. For example, {LOGGING,
    	// REPOSITORY} gives true because of REPOSITORY, while {LOGGING} gives false.
    	for (int i = 0; i < RebootableSection.length;i++) {
    		if (objs.containsKey(RebootableSection[i])) {
    			return true;
    		}
    	}
    	return false;
    }

    
    /**
     * removes all subsections in the given map from the configDir.
     */
    protected void removeSections(CxHashMap removedSec) {
        // A null map is ignored, and names not present in configDir have nothing to remove.
        Enumeration enum1 =  null;

        if (null == removedSec)
            return;

        enum1 = removedSec.keys();
        String tmpName = null;

        while (enum1.hasMoreElements()) {
            tmpName = (String)enum1.nextElement();
            configDir.remove(tmpName);
        }

        return;
    }

   /**
    * adds in other subsections which weren't yet in the config file with the old htable
    */
    protected void addSections(CxHashMap newSec) {
        // A null map is ignored, and entries with null values are skipped.
        Enumeration enum1 =  null;

        if (null == newSec)
            return;

        enum1  = newSec.keys();

        Object tmpName = null;
        Object tmp = null;

        while (enum1.hasMoreElements()) {
            tmpName = enum1.nextElement();
            tmp = newSec.get(tmpName);

            if (null	!= tmp) {
                configDir.put(tmpName, tmp);
    	    }
        }

        return;
    }

    /**
     * Also drops header and ConfigurationInfo, including the install ID.
     */
    protected void  removeAllConfig(){
	    configDir.clear();
    }

    /**
     * Only element nodes named property are accepted. Their first name child gives the section
     * name and must have a text child. Each nested property element is converted by a handler
     * holding the current file key and stored with oldfileKey through
     * setAttrNameValueFromPropertyWitNewKey. A property without a name child adds nothing.
     */
    protected  void addConfigObjectWithNewKey(CxHashMap cfgObjects, Node kid,String   oldfileKey){
	int i =0;


        if ( (kid.getNodeType() != Node.ELEMENT_NODE) ||
              (false == (kid.getLocalName().equals("property")))) {
            return;
        }

	CxConfigObject cfgObj = null;
	    
	NodeList propertyList = kid.getChildNodes();

        //get aObject subsection name
        for (i = 0; i < propertyList.getLength(); i++) {
            if ((propertyList.item(i).getNodeType() == Node.ELEMENT_NODE) &&
                (false != (propertyList.item(i).getLocalName().equals("name")))) {

                cfgObj = new CxConfigObject(propertyList.item(i).getFirstChild().getNodeValue());
                break;
            }
        }
        if (null == cfgObj) {
            //if cfgObj is null then the property has no name
            return;
        }
	//since we got the subsection name, we want to add it immediately
        cfgObjects.put(cfgObj.getName(),cfgObj);

        //now get (attr/value)s of the subsection
        for (i = 0; i < propertyList.getLength(); i++) {
            CxPropertyXMLDocHandler	xmlProp			= new CxPropertyXMLDocHandler();
            // getFileKey(true) generates and stores a key if none exists yet, so the first
            // iteration can change ConfigurationInfo.
            xmlProp.setKey(getFileKey(true));
            /* check for correct aObject type - should be element */
            if ((propertyList.item(i).getNodeType() != Node.ELEMENT_NODE) ||
                (false == (propertyList.item(i).getLocalName().equals("property")))) {
                continue;
             }

             /* add attr and value to cfgObj */
	    CxProperty cxProp = xmlProp.Element2Property((org.w3c.dom.Element)propertyList.item(i),false);

	//Set the CxProperty or set the encryptedProperty with a new filekey
	    cfgObj.setAttrNameValueFromPropertyWitNewKey(cxProp,oldfileKey);
        }

	return;
    }


	/**
	 * Formats this config object as a Node to insert into the
	 * serverAccessPoint document.
	 *
	 */
	public void getAllConfigDataAsNode(Node node) throws CxConfigException {

			// Appends a ServerConfig or a ConnectorConfig element, chosen by mReadingServer and
			// filled by the matching DOM writer. A null node, or a node without an owner document,
			// does nothing.
			if (null == node) {
				return;
			}
			Document configDoc = node.getOwnerDocument();
			if (null == configDoc) {
				return;
			}
			org.w3c.dom.Element element = mReadingServer ? 
				configDoc.createElement(SERVER_CONFIG) : configDoc.createElement(CONNECTOR_CONFIG);
			if (mReadingServer)
				appendAllServerChildren(element);
			else
				appendAllConnectorChildren(element);
			node.appendChild(element);
	}
		
		/**
		 * Formats this config object as an XML document and writes it out
		 * to a file.
		 *
		 */
    	protected void writeXMLConfigFileWithDOM(String fileToWrite) throws IOException, CxConfigException{

         // Builds a new document with the server or connector root from the current content of
         // configDir and writes it to fileToWrite.
         CxConfigXMLDocHandler xmlHandler = new CxConfigXMLDocHandler(mReadingServer);
         Element tag = xmlHandler.getRelaventTag(mReadingServer);
         
         if (mReadingServer) {
             appendAllServerChildrenWithDOM(xmlHandler,tag);
         }
         else {
             appendAllConnectorChildrenWithDOM(xmlHandler,tag);
         }

         xmlHandler.writeToFile(fileToWrite);

        }

		
	/**
	 * Appends the server config sections to the given element
	 *
	 */
	protected void  appendAllServerChildrenWithDOM(CxConfigXMLDocHandler aHandler,Element elmnt) throws CxConfigException{
		Enumeration obj = null;

			// Writes ConfigurationInfo and header first. The loop then skips those and
			// CONFIGURATION_FILE, because the info writer already covers them.
			appendConfigFileInfoWithDOM(aHandler,elmnt,myName,false,null);
			obj = configDir.elements();
			while (obj.hasMoreElements()) {
				CxConfigObject cxcfgobj = (CxConfigObject)obj.nextElement();
				if (!cxcfgobj.getName().equals(CONFIG_FILE_SUBSYTEM_NAME) && !cxcfgobj.getName().equals(CONFIG_INFO) && !cxcfgobj.getName().equals(CW_HEADER))
					appendConfigObjectWithDOM(aHandler,elmnt,cxcfgobj);
			}
	}
    

     /**
      * Every section written this way carries the same fixed metadata: the given encryption flag,
      * update method "system restart", and a location marked as local config only.
      */
     protected Element getPopulatedPropTag(CxConfigXMLDocHandler aHandler,Element aKid, String aName,boolean anEncryptionFlg) {
         Element propElmnt = aHandler.appendPropertyTagWithName(aKid, aName);

         aHandler.appendElementTagWithName(propElmnt, "isEncrypted",true).setText(anEncryptionFlg ? "true" : "false");

         aHandler.appendElementTagWithName(propElmnt, "updateMethod",true).setText("system restart");

         Element locationTag =  aHandler.appendElementTagWithName(propElmnt, "location",true);
         aHandler.appendElementTagWithName(locationTag, "reposController",true).setText("false");
         aHandler.appendElementTagWithName(locationTag, "reposAgent",true).setText("false");
         aHandler.appendElementTagWithName(locationTag, "localConfig",true).setText("true");


         return propElmnt;
     }

     /**
 	* Appends a property tag holding the given config object
 	*
 	*/
 	protected void appendConfigObjectWithDOM(CxConfigXMLDocHandler aHandler,Element aKid, CxConfigObject obj) throws CxConfigException{
		// DATAHANDLERS entries are written as whole CxProperty objects. Other attributes are
		// written as strings with type 5, or 8 when encrypted.
		if (null == obj) {
			return;
		}
		Element propElmnt = getPopulatedPropTag(aHandler, aKid, obj.getName(),false);
 		
		Enumeration attrs = obj.getAttrs();
 		String attname = null;
 		String attval = null;
 		
 		// 5 marks a plain string value, 8 an encrypted one
 		int encrypted = 5;
            CxPropertyXMLDocHandler xmlProp;
            xmlProp = new CxPropertyXMLDocHandler();
            // getFileKey(true) may create and store an install ID as a side effect.
            xmlProp.setKey(getFileKey(true));
            

 		while (attrs.hasMoreElements()) {
 			attname = (String)attrs.nextElement();
 			if (obj.getName().equals(DATA_HANDLER)) {
         			   aHandler.addPropElement(propElmnt, attname, obj.getCxProperty(attname));
 			}
 			else {
 				attval = obj.getAttrValue(attname,true);

 				encrypted = 5;
 				if (obj.isEncrypted(attname)) {
 					encrypted = 8;
         			   }
 				aHandler.addPropElement(propElmnt, attname,attval, encrypted);
 			}
 		}

 	}
 	/**
 	 * Writes in a fixed order: info and header, LOGGING, MESSAGING, TRACING, DATAHANDLERS,
 	 * supported business objects, then a properties element holding std_properties and
 	 * user_properties, with associatedMaps, resource and any other sections after it. Empty
 	 * placeholders are added for std_properties, user_properties, associatedMaps and resource when
 	 * they are absent.
 	 */
 	protected void appendAllConnectorChildrenWithDOM(CxConfigXMLDocHandler aHandler,Element elmnt) throws CxConfigException{
				if (null == elmnt) return;
		int assocMapsIndex = 0;
		int resourceIndex = 0;
		appendConfigFileInfoWithDOM(aHandler,elmnt,myName,false,null);
		org.w3c.dom.Element propertyElement = null;
		Element nxtElmnt = null;

		CxConfigObject cfgObj = (CxConfigObject)configDir.get(LOGGING_SECTION);
	 	createLoggingForConnector(aHandler,elmnt,cfgObj);
		
		// Check to see if we have MQ Properties on this properties page to write
		// to the messaging section.
		boolean isMQ = false;
		try {
			// MQ messaging defaults apply only when std_properties has a DeliveryTransport equal
			// to MQ, ignoring case. A missing section or attribute leaves isMQ false.
			String deliveryTransport = getAttrValue("std_properties", "DeliveryTransport");
			if ( deliveryTransport != null && deliveryTransport.equalsIgnoreCase("MQ")) {
				isMQ = true;
			}
		} catch (CxConfigException e) {}
		cfgObj = (CxConfigObject)configDir.get(MESSAGING_SECTION);
				createMessagingForConnector(aHandler,elmnt,cfgObj,isMQ);

		//the next subsection should be tracing section
		 cfgObj = (CxConfigObject)configDir.get(TRACING_SECTION);
		 createTracingForConnector(aHandler,elmnt,cfgObj);
		// put out the data handlers
		cfgObj = (CxConfigObject)configDir.get(DATA_HANDLER);
		createDataHandlerForConnector(aHandler,elmnt,cfgObj);

		cfgObj = (CxConfigObject)configDir.get(SUPPORTED_BOS);
		createSupportedBusObjsForConnector(aHandler,elmnt,cfgObj);


		Element propsElement = aHandler.appendElementTagWithName(elmnt,"properties",false);
		boolean stdPropsFlag = false;
		boolean userPropsFlag = false;
		
		Enumeration obj = configDir.elements();
		while (obj.hasMoreElements()) {
			cfgObj = (CxConfigObject)obj.nextElement();
				if (!cfgObj.getName().equals(CONFIG_FILE_SUBSYTEM_NAME) && 
						!cfgObj.getName().equals(CONFIG_INFO) && 
						!cfgObj.getName().equals(CW_HEADER) && 
						!cfgObj.getName().equals(LOGGING_SECTION) && 
						!cfgObj.getName().equals(MESSAGING_SECTION) && 
						!cfgObj.getName().equals(DATA_HANDLER) && 
						!cfgObj.getName().equals(TRACING_SECTION) &&
						!cfgObj.getName().equals(SUPPORTED_BOS)) {
					if (cfgObj.getName().equals("std_properties")) {
                                        	appendConfigObjectForConnector(aHandler,propsElement,cfgObj);
						stdPropsFlag = true;
                                        } else if (cfgObj.getName().equals("user_properties")) {
                                        	appendConfigObjectForConnector(aHandler,propsElement,cfgObj);
						userPropsFlag = true;
                                        }else if ( cfgObj.getName().equals(ASSOCIATED_MAPS)) {
						// associatedMaps and resource are copied as DOM subtrees: the section's
						// stored element is imported into this document and wrapped in an element
						// named after the section.
						propertyElement = cfgObj.getPropertyElement(cfgObj.getName());
		                                nxtElmnt = aHandler.appendElementTagWithName(elmnt,cfgObj.getName(),false);
						nxtElmnt.addContent(new Element((org.w3c.dom.Element)nxtElmnt.getDOMElement().getOwnerDocument().importNode(propertyElement,true)));
						assocMapsIndex = 1;
                                         }else if(cfgObj.getName().equals(RESOURCE)) {
                                                 propertyElement = cfgObj.getPropertyElement(cfgObj.getName());
		                                 nxtElmnt = aHandler.appendElementTagWithName(elmnt,cfgObj.getName(),false);
                                                 nxtElmnt.addContent(new Element((org.w3c.dom.Element)nxtElmnt.getDOMElement().getOwnerDocument().importNode(propertyElement,true)));
                                                 resourceIndex = 1;
                                        }else if ( !cfgObj.getName().equals(CONFIG_FILE_SUBSYTEM_NAME)){
                                                // Any other section becomes an element named after
                                                // it; see appendConfigObjectForConnector.
                                                appendConfigObjectForConnector(aHandler,elmnt,cfgObj);
                                        }
				}
			}

		if (stdPropsFlag == false) {
			aHandler.appendElementTagWithName(propsElement,"std_properties",false);
            	}
		if (userPropsFlag == false) {
				aHandler.appendElementTagWithName(propsElement,"user_properties",false);
            	}
		if (assocMapsIndex == 0) 
				aHandler.appendElementTagWithName(elmnt,ASSOCIATED_MAPS,false);
		if (resourceIndex == 0) 
				aHandler.appendElementTagWithName(elmnt,RESOURCE,false);
	}
		
          /**
           * Writes ConfigurationInfo (a file name and the install ID) and header (a repository
           * name and version 4.2.0) under the root chosen by force. force true always uses the
           * connector root, and false follows mReadingServer. The file name written is aFileName
           * when given, otherwise fileName. The install ID is taken from ConfigurationInfo, then
           * from CONFIGURATION_FILE, and left empty when neither has it.
           */
          protected void appendConfigFileInfoWithDOM(CxConfigXMLDocHandler aHandler, Element elmnt,String repositName,boolean force,String aFileName) throws CxConfigException{
			if (null == elmnt) {
				return;
			}
			CxPropertyXMLDocHandler xmlProp = new CxPropertyXMLDocHandler();
			xmlProp.setKey(getFileKey(true));

            // elmnt is only checked for null; the children are attached to the handler's own root
            // element.
            Element chldElmnt = aHandler.getRelaventTag(force ? false:mReadingServer);
			    chldElmnt = aHandler.appendElementTagWithName(chldElmnt,CONFIG_INFO,false);
			    aHandler.appendElementTagWithName(chldElmnt,CW_NAME,false).setText(aFileName != null?aFileName:fileName);
			    Element keyElmnt = aHandler.appendElementTagWithName(chldElmnt,CONFIG_FILE_FILEKEY,false);
			    boolean keyFound = true;
			    try {
			    	keyElmnt.setText(getAttrValue(CONFIG_INFO,CONFIG_FILE_FILEKEY));
			    } catch (CxConfigException e) {
			    	keyFound = false;
			    }
			    if (!keyFound) {
			    	try {
			    		keyElmnt.setText(getAttrValue(CONFIG_FILE_SUBSYTEM_NAME,CONFIG_FILE_FILEKEY));
			    	} catch (CxConfigException e) {}
			    }

			    Element headerElmnt = aHandler.appendElementTagWithName(aHandler.getRelaventTag(force?false:mReadingServer),CW_HEADER,false);
			    chldElmnt = aHandler.appendElementTagWithName(headerElmnt,REPOS_NAME,false);
				String name = null;
				try {
					name = getAttrValue(CW_HEADER,REPOS_NAME);
				}
				catch (Exception e) {}
				// Header name precedence: repositName if given; otherwise, for a connector, the
				// name from findAndAddAllProps; otherwise the stored header name; otherwise the
				// file name. For example, with repositName null and myConnName "MyConn" on a
				// connector, "MyConn" is written even when the header holds another name.
				if ( repositName == null) {
					if (false == mReadingServer && myConnName != null) {
						name = myConnName;
					}
					if ( name == null)
						name = fileName;
				}
				else {
					name = repositName;
				}
				chldElmnt.setText(name);
			    aHandler.appendElementTagWithName(headerElmnt,CW_VERSION,false).setText(CONFIG_FILE_CURRENT_VERSION);
		}	
		/**
		 * Unless elmnt is null, appends a MESSAGING element. For a connector with no MESSAGING
		 * section and no MQ transport, it stays empty. Otherwise five children are added. With no
		 * section, only an MQ connector fills them with defaults, and it also stores those
		 * defaults in configDir as a new MESSAGING section. With a section, each missing attribute
		 * falls back to its default.
		 */
		public Element createMessagingForConnector(CxConfigXMLDocHandler handler, Element elmnt,CxConfigObject item, boolean isMQ) {

			if (null == elmnt) return null;

                     Element messagingSection = handler.appendElementTagWithName(elmnt,MESSAGING_SECTION,false);
			// Only write the sub-attribute for MQ's for the Connector side.
			if ( mReadingServer == false && isMQ == false && item == null)
				return messagingSection;
                     Element messagingTypeElement = handler.appendElementTagWithName(messagingSection,MESSAGING_TYPE,false);
                     Element hostNameElement = handler.appendElementTagWithName(messagingSection,HOST_NAME,false);
			Element queueMgrElement = handler.appendElementTagWithName(messagingSection,QUEUE_MANAGER,false);
			Element clientChannelElement = handler.appendElementTagWithName(messagingSection,CLIENT_CHANNEL,false);
			Element portElement = handler.appendElementTagWithName(messagingSection,PORT,false);

			String hostName = "localhost";
			String msgType = "MQSERIES";
			String def_port = "1414";
			String def_qman = "valredor.queue.manager";
			String client_channel  = "CHANNEL1";

			try {
				// The local host name is the default host; if the lookup fails, "localhost"
				// remains.
				InetAddress addr = InetAddress.getLocalHost();
				hostName = addr.getHostName();
			} catch(Exception e) {}
			if (null == item) {
				if (mReadingServer == false && isMQ == true) {
					messagingTypeElement.setText(msgType);
					hostNameElement.setText(hostName);
					queueMgrElement.setText(def_qman);
					clientChannelElement.setText(client_channel);
					portElement.setText(def_port);
					CxConfigObject messageSubFile = new CxConfigObject(MESSAGING_SECTION);
                         			    messageSubFile.setAttrNameValue(MESSAGING_TYPE, msgType);
					messageSubFile.setAttrNameValue(HOST_NAME, hostName);
					messageSubFile.setAttrNameValue(QUEUE_MANAGER, def_qman);
					messageSubFile.setAttrNameValue(CLIENT_CHANNEL, client_channel);
					messageSubFile.setAttrNameValue(PORT, def_port);
					configDir.put(messageSubFile.getName(),messageSubFile);
				}
				return messagingSection;
			}
			try {
				messagingTypeElement.setText(item.getAttrValue(MESSAGING_TYPE));
			} catch (CxConfigException e) {
				messagingTypeElement.setText(msgType);
			}
			try {
				hostNameElement.setText(item.getAttrValue(HOST_NAME));
			} catch (CxConfigException e) {
				hostNameElement.setText(hostName);
			}
			try {
				queueMgrElement.setText(item.getAttrValue(QUEUE_MANAGER));
			} catch (CxConfigException e) {
				queueMgrElement.setText(def_qman);
			}

			try {
				clientChannelElement.setText(item.getAttrValue(CLIENT_CHANNEL));
			} catch (CxConfigException e) {
				clientChannelElement.setText(client_channel);
			}
			try {
				portElement.setText(item.getAttrValue(PORT));
			} catch (CxConfigException e) {
				portElement.setText(def_port);
			}

			return messagingSection;
                	
	      }
      /**
       * Unless elmnt is null, appends a DATAHANDLERS element holding each entry as a property
       * element. Entries that fail to convert are skipped without a report.
       */
      public Element createDataHandlerForConnector(CxConfigXMLDocHandler handler,Element elmnt,CxConfigObject item) {
              if (null == elmnt) { return null;}
              Element returnElmnt = handler.appendElementTagWithName(elmnt,DATA_HANDLER,false);
              if (null == item){
                	return returnElmnt;  
              }
              Enumeration attrs = item.getAttrs();
              String key = null;
            CxPropertyXMLDocHandler xmlProp;
            xmlProp = new CxPropertyXMLDocHandler();
            xmlProp.setKey(getFileKey(true));
            while (attrs.hasMoreElements()) {
                key = (String)attrs.nextElement();
                try {
                        handler.addPropElement(returnElmnt, key, item.getCxProperty(key));
                }
                catch (Exception e) {}
            }
            return returnElmnt;
        }

		/** this is used to dump out supported business objects for connectors */
       public Element createSupportedBusObjsForConnector(CxConfigXMLDocHandler handler,Element elmnt,CxConfigObject item) {
                // Unless elmnt is null, appends a supportedBusinessObjects element. Each entry's
                // supported-BO object appends itself to it, and failures are skipped.
                if (null == elmnt) return null;
                Element returnElmnt = handler.appendElementTagWithName(elmnt,SUPPORTED_BOS,false);
                if (null == item){
                        return returnElmnt;
                }
                Enumeration attrs = item.getAttrs();
                String key = null;
            CxPropertyXMLDocHandler xmlProp;
            xmlProp = new CxPropertyXMLDocHandler();
            xmlProp.setKey(getFileKey(true));
            while (attrs.hasMoreElements()) {
                key = (String)attrs.nextElement();
                try {
                        (item.getSupportedBO(key)).appendTo(returnElmnt);
                }
                catch (Exception e) {}
            }
            return returnElmnt;
        }
	        /**
	         * Unlike createSupportedBusObjsForConnector, turns each attribute into a child element
	         * named after it, holding an imported copy of the stored DOM element.
	         * writeNewConnectorConfigFile uses this form.
	         */
	        public Element  createSuportedBOForConnector(CxConfigXMLDocHandler handler,Element elmnt,CxConfigObject cfgObj){

			if (null == elmnt) return null;

            Element sectionElement = handler.appendElementTagWithName(elmnt,SUPPORTED_BOS,false);
			if (null == cfgObj) {
				return sectionElement;
			}
			Enumeration attrs = cfgObj.getAttrs();
			String attname = null;
			org.w3c.dom.Element propertyElement = null;

			Element nxtElmnt = null;
			while (attrs.hasMoreElements()) {
				attname = (String)attrs.nextElement();
				propertyElement = cfgObj.getPropertyElement(attname);
				nxtElmnt = handler.appendElementTagWithName(sectionElement,attname,false);
                	nxtElmnt.addContent(new Element((org.w3c.dom.Element)nxtElmnt.getDOMElement().getOwnerDocument().importNode(propertyElement,true)));
			}

			return sectionElement;

		}

	/**
	 * Same pattern as createSuportedBOForConnector, for the associatedMaps section.
	 */
	public Element  createAssocMapsForConnector(CxConfigXMLDocHandler handler,Element elmnt,CxConfigObject cfgObj){

               if (null == elmnt) return null;

               Element sectionElement = handler.appendElementTagWithName(elmnt,ASSOCIATED_MAPS,false);
               if (null == cfgObj) {
                    return sectionElement;
               }
               Enumeration attrs = cfgObj.getAttrs();
               String attname = null;
               org.w3c.dom.Element propertyElement = null;

               Element nxtElmnt = null;
               while (attrs.hasMoreElements()) {
                    attname = (String)attrs.nextElement();
                    propertyElement = cfgObj.getPropertyElement(attname);
                    nxtElmnt = handler.appendElementTagWithName(sectionElement,attname,false);
                    nxtElmnt.addContent(new Element((org.w3c.dom.Element)nxtElmnt.getDOMElement().getOwnerDocument().importNode(propertyElement,true)));
               }

               return sectionElement;

	}
	/**
	 * Same pattern as createSuportedBOForConnector, for the resource section.
	 */
	public Element  createResourceForConnector(CxConfigXMLDocHandler handler,Element elmnt,CxConfigObject cfgObj){

               if (null == elmnt) return null;

               Element sectionElement = handler.appendElementTagWithName(elmnt,RESOURCE,false);
               if (null == cfgObj) {
                    return sectionElement;
               }
               Enumeration attrs = cfgObj.getAttrs();
               String attname = null;
               org.w3c.dom.Element propertyElement = null;

               Element nxtElmnt = null;
               while (attrs.hasMoreElements()) {
                    attname = (String)attrs.nextElement();
                    propertyElement = cfgObj.getPropertyElement(attname);
                    nxtElmnt = handler.appendElementTagWithName(sectionElement,attname,false);
                    nxtElmnt.addContent(new Element((org.w3c.dom.Element)nxtElmnt.getDOMElement().getOwnerDocument().importNode(propertyElement,true)));
               }

               return sectionElement;

        }
	/**
	 * A missing or empty LOGGING section yields LOG_FILE set to STDOUT. Otherwise each attribute
	 * becomes a child element holding its plain value, and attributes that fail to read are
	 * skipped.
	 */
	public Element createLoggingForConnector(CxConfigXMLDocHandler handler,Element elmnt,CxConfigObject item) {

               if (null == elmnt) return null;

               Element loggingSection = handler.appendElementTagWithName(elmnt,LOGGING_SECTION,false);
               if ((null == item) || (false == item.getAttrs().hasMoreElements())) {
			// default it
			handler.appendElementTagWithName(loggingSection,LOG_FILE_NAME,false).setText(DEF_LOG_FILE_NAME);
                	return loggingSection;
               }
                Enumeration attrs = item.getAttrs();
                String key = null;

                while (attrs.hasMoreElements()) {
                        key = (String)attrs.nextElement();
				try {
					String value = (item.getAttrValue(key));
                	        	handler.appendElementTagWithName(loggingSection,key,false).setText(value);
				} catch (CxConfigException e) { }	
			}
                return loggingSection;

	}
	/**
	 * Same as createLoggingForConnector, for TRACING, with TRACE_FILE set to STDOUT as the
	 * default.
	 */
	public Element createTracingForConnector(CxConfigXMLDocHandler handler,Element elmnt,CxConfigObject item) {

               if (null == elmnt) return null;

               Element tracingSection = handler.appendElementTagWithName(elmnt,TRACING_SECTION,false);
               if ((null == item) || (false == item.getAttrs().hasMoreElements())) {
		        handler.appendElementTagWithName(tracingSection,TRACE_FILE_NAME,false).setText(DEF_TRACE_FILE_NAME);
                	return tracingSection;
               }
                Enumeration attrs = item.getAttrs();
                String key = null;

                while (attrs.hasMoreElements()) {
                        key = (String)attrs.nextElement();
				try {
					String value = (item.getAttrValue(key));
                	        	handler.appendElementTagWithName(tracingSection,key,false).setText(value);
				} catch (CxConfigException e) {}
                }
                return tracingSection;

	}
	        /**
	         * Writes the section as an element named after it. DATAHANDLERS, std_properties and
	         * user_properties entries go out as full property elements. Other entries become child
	         * elements whose text is getAttrValue(key, true). A section named "property" also gets
	         * an isEncrypted child set to false.
	         */
	        protected void appendConfigObjectForConnector(CxConfigXMLDocHandler handler,Element elmnt, CxConfigObject item) throws CxConfigException{
                if ((null == elmnt) || ( null == item) ) {
                        return;
                }
                Element xmlKid = handler.appendElementTagWithName(elmnt,item.getName(),false);

			if ((item.getName()).equals("property")) {
                handler.appendElementTagWithName(xmlKid, "isEncrypted",true).setText("false");
			}

                Enumeration attrs = item.getAttrs();
                String key = null;

                while (attrs.hasMoreElements()) {
                        key = (String)attrs.nextElement();
						if (item.getName().equals(DATA_HANDLER) || 
							item.getName().equals("std_properties") ||
							item.getName().equals("user_properties")) {
                        	handler.addPropElement(xmlKid, key, item.getCxProperty(key));
						}
						else {
							String value = (item.getAttrValue(key, true));
							handler.appendElementTagWithName(xmlKid,key,false).setText(value);
						}	
					}
            }

	 /***********************************************************************
  	** CxController XML document creations
  	***********************************************************************/
	/**
         *
         * Appends the config info, properties, supported business objects,
         * associated maps and resource sections for a connector
         *
         */
        protected void  appendAllConnectorChildren(org.w3c.dom.Element elmnt) throws CxConfigException{
                // DOM-only connector writer used by getAllConfigDataAsNode. std_properties and
                // user_properties only set flags here, and the properties element receives an
                // empty placeholder for each one that is missing. Supported BOs are appended
                // through a wrapper of elmnt, while associatedMaps and resource are imported
                // directly. Empty elements are added for whichever of the last three is absent.
                if (null == elmnt) return;
		Document configDoc = elmnt.getOwnerDocument();
		if (null == configDoc) {
			return;
		}

			CxConfigObject cfgObj = null;
                        appendConfigFileInfo(elmnt,myName);

                Enumeration obj = configDir.elements();

			 	org.w3c.dom.Element props = configDoc.createElement("properties");
                        	org.w3c.dom.Element stdProp = configDoc.createElement("std_properties");
                        	org.w3c.dom.Element userProp = configDoc.createElement("user_properties");
                        	// check to see if any are defined
				boolean stdPropFlg = false;
				boolean userPropFlg = false;
				boolean supBOFlg = false;
				boolean assocMapsFlg = false;
				boolean resourceFlg = false;

					int i = 0;

                        while (obj.hasMoreElements()) {
	
				 cfgObj = (CxConfigObject)obj.nextElement();
                                if (!cfgObj.getName().equals(CONFIG_FILE_SUBSYTEM_NAME) && 
                                    !cfgObj.getName().equals(CONFIG_INFO) && 
                                    !cfgObj.getName().equals(CW_HEADER) && 
                                    !cfgObj.getName().equals(LOGGING_SECTION) && 
                                    !cfgObj.getName().equals(MESSAGING_SECTION) && 
                                    !cfgObj.getName().equals(DATA_HANDLER) && 
				    !cfgObj.getName().equals(TRACING_SECTION)) {
                                        if (cfgObj.getName().equals("std_properties")) {
							stdPropFlg = true;
                                        		}
                                        else if (cfgObj.getName().equals("user_properties")) {
							userPropFlg = true;
                                        		}
					// may have supported business objects here
					else if (cfgObj.getName().equals(SUPPORTED_BOS)) {
						// Wraps elmnt so that each supported BO can append itself; the namespace
						// declaration is added before any of them.
						Element tmpElement = new Element(elmnt);
						tmpElement.addNamespaceDeclaration(CxConfigXMLDocHandler.m_c);
						CxConfigSupportedBusObj[] aObjs = cfgObj.getAllSupportedBOs();

						for (i = 0; i < aObjs.length; i++) {
							aObjs[i].appendTo(tmpElement);
						}
						supBOFlg = true;
					}
					else if (cfgObj.getName().equals(ASSOCIATED_MAPS)) {
						elmnt.appendChild(configDoc.importNode(cfgObj.getPropertyElement(cfgObj.getName()),true));
						assocMapsFlg = true;
                                         }
					else if (cfgObj.getName().equals(RESOURCE)) {
                                                 elmnt.appendChild(configDoc.importNode(cfgObj.getPropertyElement(cfgObj.getName()),true));
                                                 resourceFlg = true;
                                        }
                                }
                        }//end of while loop through the directory

			if (stdPropFlg == false) {
				props.appendChild(stdProp);
            		}
			if (userPropFlg == false) {
				props.appendChild(userProp);
            		}
			elmnt.appendChild(props);
				if (supBOFlg == false) {
					elmnt.appendChild(configDoc.createElement(SUPPORTED_BOS));
                                }
			if (assocMapsFlg == false) {
				 elmnt.appendChild(configDoc.createElement(ASSOCIATED_MAPS));
                                }
                        if (resourceFlg == false) {
                                 elmnt.appendChild(configDoc.createElement(RESOURCE));
                                }


        }

        /**
         * DOM counterpart of appendConfigFileInfoWithDOM, with the same ConfigurationInfo and
         * header content. Here the file name is always fileName, and the header name does not
         * consider myConnName.
         */
        protected void appendConfigFileInfo(org.w3c.dom.Element elmnt,String repositName) throws CxConfigException{
			if (null == elmnt) {
				return;
			}
			Document configDoc = elmnt.getOwnerDocument();
			if (null == configDoc) {
				return;
			}

			CxPropertyXMLDocHandler xmlProp = new CxPropertyXMLDocHandler();
			xmlProp.setKey(getFileKey(true));

			    org.w3c.dom.Element configNode = configDoc.createElement(CONFIG_INFO);
			    org.w3c.dom.Element node = configDoc.createElement(CW_NAME);
			    node.appendChild(configDoc.createTextNode(fileName));
			    configNode.appendChild(node);
			    node = configDoc.createElement(CONFIG_FILE_FILEKEY);
			    boolean keyFound = true;
			    try {
			    	node.appendChild(configDoc.createTextNode(getAttrValue(CONFIG_INFO, CONFIG_FILE_FILEKEY)));
			    } catch (CxConfigException e) {
			    	keyFound = false;
			    }
			    if (!keyFound) {
			    	try {
			    		node.appendChild(configDoc.createTextNode(getAttrValue(CONFIG_FILE_SUBSYTEM_NAME, CONFIG_FILE_FILEKEY)));
			    	} catch (CxConfigException e) {}
			    }
			    configNode.appendChild(node);
			    elmnt.appendChild(configNode);

			    configNode = configDoc.createElement(CW_HEADER);
			    node = configDoc.createElement(REPOS_NAME);
				String name = null;
				try {
					name = getAttrValue(CW_HEADER,REPOS_NAME);
				}
				catch (Exception e) {}
	
				if ( repositName == null) {
					if (name == null)
						name =	fileName;
				}
				else {
					name = repositName;
				}
				node.appendChild(configDoc.createTextNode(name));
			    configNode.appendChild(node);
				    node = configDoc.createElement(CW_VERSION);
				    node.appendChild(configDoc.createTextNode(CONFIG_FILE_CURRENT_VERSION));
				    configNode.appendChild(node);
			    elmnt.appendChild(configNode);

		}	

	/**
	 * Appends the config info and all server sections to the given element
	 *
	 */
	protected void  appendAllServerChildren(org.w3c.dom.Element elmnt) throws CxConfigException {
		// DOM counterpart of appendAllServerChildrenWithDOM: info first, then every section except
		// the three bookkeeping ones.
		if (null == elmnt) {
			return;
		}
		if (null == elmnt.getOwnerDocument()) {
			return;
		}
		Enumeration obj = null;

			appendConfigFileInfo(elmnt,myName);
			obj = configDir.elements();
			while (obj.hasMoreElements()) {
				CxConfigObject cxcfgobj = (CxConfigObject)obj.nextElement();
				if (!cxcfgobj.getName().equals(CONFIG_FILE_SUBSYTEM_NAME) && !cxcfgobj.getName().equals(CONFIG_INFO) && !cxcfgobj.getName().equals(CW_HEADER))
					appendConfigObject(elmnt,cxcfgobj);
			}
	}
	/**
	 * Appends a property element holding the given config object
	 *
	 */
	protected void appendConfigObject(org.w3c.dom.Element elmnt, CxConfigObject obj) throws CxConfigException{
		// Builds a property element named after the section with isEncrypted set to false, then
		// one nested property per attribute. A conversion error is logged when a log exists, and
		// that attribute is skipped. The finished element is appended to elmnt last.
		if (null == elmnt) {
			return;
		}
		Document aDom = elmnt.getOwnerDocument();
		if (null == aDom) {
			return;
		}
		if (null == obj) {
			return;
		}
		org.w3c.dom.Element propElmnt = appendPropertyTagWithName(elmnt, obj.getName());
		Node encryptedNode = aDom.createElement("isEncrypted");
		encryptedNode.appendChild(aDom.createTextNode("false"));
		propElmnt.appendChild(encryptedNode);

		Enumeration attrs = obj.getAttrs();
		String attname = null;
		String attval = null;

           CxPropertyXMLDocHandler xmlProp;
            xmlProp = new CxPropertyXMLDocHandler();
            xmlProp.setKey(getFileKey(true));
            

		while (attrs.hasMoreElements()) {
			attname = (String)attrs.nextElement();
			if (obj.getName().equals(DATA_HANDLER)) {
				try {
        			   xmlProp.addPropElement(propElmnt, attname, obj.getCxProperty(attname));
				}
				catch (XMLException e) {
					if (CxContext.log != null) {
						CxLogging.logStdOut(1,"Config", e.getLocalizedMessage());
					}
				}
			}
			else {
				try {
					attval = obj.getAttrValue(attname, true);
					// 5 marks a plain string value, 8 an encrypted one
					int encrypted = 5;
					if (obj.isEncrypted(attname)) {
						encrypted = 8;
					}
					// Only the encryption flag carries over to the CxProperty; the 5/8 code itself
					// is not passed on.
					CxProperty prop = new CxProperty(attname,attval);
					if (encrypted == 8) {
						prop.setEncryptionFlag(true);
					}
					xmlProp.addPropElement(propElmnt, attname, prop);
				}
				catch (XMLException e) {
					if (CxContext.log != null) {
						CxLogging.logStdOut(1,"Config", e.getLocalizedMessage());
					}
				}
			}
		}
		elmnt.appendChild(propElmnt);
	}

	/**
	 * Converts one property element with the current file key and stores it in the section; null
	 * arguments are ignored.
	 */
	protected void populateConfigObjectFromPropertyElementWithDOM(CxConfigObject cfgObj, Element propElmnt) {
		if (null != cfgObj && null != propElmnt) {
			CxPropertyXMLDocHandler xmlProp = new CxPropertyXMLDocHandler();
			xmlProp.setKey(getFileKey(true));
			cfgObj.setAttrNameValueFromProperty(xmlProp.Element2Property(propElmnt.getDOMElement(), false));
		}
	}

	/**
	 * Creates a property element with a name child but does not attach it; callers append it. A
	 * null element or document gives null.
	 */
	protected org.w3c.dom.Element appendPropertyTagWithName(org.w3c.dom.Element elmnt, String aName) {
		if (null == elmnt) {
			return null;
		}
		Document aDom = elmnt.getOwnerDocument();
		if (null == aDom) {
			return null;
		}
		org.w3c.dom.Element propElmnt = aDom.createElement("property");
		Node nameNode = aDom.createElement("name");
		nameNode.appendChild(aDom.createTextNode(aName));
		propElmnt.appendChild(nameNode);
		return propElmnt;
	}

	/**
	 * The property element itself defines the section, and each nested property child becomes one
	 * of its attributes.
	 */
	protected void addSubSystemToDirectoryWithDOM(CxConfigXMLDocHandler xmlHandler, Element kid) {
		CxPropertyXMLDocHandler xmlProp = new CxPropertyXMLDocHandler();
		xmlProp.setKey(getFileKey(true));
		CxProperty prop = xmlProp.Element2Property(kid.getDOMElement(), false);
		CxConfigObject cfgObj = new CxConfigObject(prop, this);
		configDir.put(cfgObj.getName(), cfgObj);
		List propList = xmlHandler.getChildren(kid, "property");
		for (int i = 0; i < propList.size(); i++) {
			populateConfigObjectFromPropertyElementWithDOM(cfgObj, (Element)propList.get(i));
		}
	}

	/**
	 * Returns an empty array rather than null when there is no supported business objects section.
	 */
	public CxConfigSupportedBusObj[] getSuppBOs() {
		CxConfigObject repCfgObj = null;

			repCfgObj = (CxConfigObject)configDir.get(SUPPORTED_BOS);
		if (repCfgObj == null)
			return new CxConfigSupportedBusObj[0];
		return repCfgObj.getAllSupportedBOs();

	}

	/**
	 * Groups the ConnectorAgent and JVM sections by connector name, merging both into one object
	 * per connector, and writes one .cfg file per connector. For example, "ConnectorAgent A" and
	 * "JVM A" produce a single A.cfg. On a server, the source sections are removed from configDir
	 * afterwards.
	 */
	protected void writeConnectorConfigFiles() {
		CxHashMap connectorProps = new CxHashMap();
		CxConfigObject connConfigObj = null;
		CxConfigObject cfgObj = null;
		Enumeration keys = null;
		Vector removeItems  = new Vector();
		String tmpKey = null;
		
		keys = configDir.keys();

		String name = null;
		String tmpName = null;

		while(keys.hasMoreElements())
		{
			tmpKey = (String)keys.nextElement();

			if (false == ((tmpKey.startsWith(CONNECTORAGENT_SPACE)) || (tmpKey.startsWith(JVM_SPACE))))
			{
				continue;
			}
			removeItems.add(tmpKey);
			tmpName = null;

			if (tmpKey.startsWith(CONNECTORAGENT_SPACE))
				tmpName = tmpKey.substring(new String(CONNECTORAGENT_SPACE).length());
			else
				tmpName = tmpKey.substring(new String(JVM_SPACE).length());

			connConfigObj = (CxConfigObject)connectorProps.get(tmpName);

			if (null == connConfigObj)
			{
				connConfigObj = new CxConfigObject(tmpName);
			}
			cfgObj = (CxConfigObject)configDir.get(tmpKey);

			Enumeration attNames = cfgObj.getAttrs();
			
			while (attNames.hasMoreElements()) {

				name = (String)attNames.nextElement();
				try {
				connConfigObj.setAttrNameValue(name,cfgObj.getAttrValue(name));
				} catch (CxConfigException ce) {}

				// A connector whose sections have no attributes never enters connectorProps and
				// gets no file.
				connectorProps.put(tmpName, connConfigObj);
			}
			
		}
		// Removal waits until the key enumeration is finished, so the map is not changed while it
		// is being enumerated.
		if (mReadingServer) {
			keys = removeItems.elements();

			while (keys.hasMoreElements()) {
				configDir.remove(keys.nextElement());
			}
		}
		keys = connectorProps.keys();
		
		while(keys.hasMoreElements())
		{
			name = (String)keys.nextElement();
				
			writeNewConnectorConfigFile( name, (CxConfigObject)connectorProps.get(name) );
		}
        
	}

	/**
	 * Writes mConfigFilePath plus connName.cfg; an existing file is first copied to a .bak file
	 * and deleted. The sections shared from configDir are written as in a connector file. The
	 * connector's own attributes are then converted by ConnUpgradeTemplate and split between
	 * std_properties and user_properties. Any exception abandons the write without a report.
	 */
	public void writeNewConnectorConfigFile (String connName, CxConfigObject connObj ) {

		String path = mConfigFilePath;
        
		path = path + new String(FormatFileName.getLocalFileName(connName +".cfg"));
		
		try {

			File cfgFile =  new File(path);

			if (cfgFile.exists()) {
				makeCfgFileCopy(path,path+".bak");
				cfgFile.delete();
			}

			CxConfigXMLDocHandler xmlHandler = new CxConfigXMLDocHandler(false);
			Element tag = xmlHandler.getRelaventTag(false);

			// force true puts the info under the connector root, and the file path is written as
			// the file name.
			appendConfigFileInfoWithDOM(xmlHandler, tag, connName,true,path);

			CxConfigObject cfgObj = null;

 		//put the logging properties into the connector files from the config file cfg items
	 		cfgObj = (CxConfigObject)configDir.get(LOGGING_SECTION);
	 		createLoggingForConnector(xmlHandler,tag,cfgObj);
	 
	 		//put the messaging properties into the connector files from the config file cfg items
	 		cfgObj = (CxConfigObject)configDir.get(MESSAGING_SECTION);
			boolean isMQ = false;
			try {
				String temp = connObj.getAttrValue("DeliveryTransport");
				if (temp != null && temp.equalsIgnoreCase("MQ")) {
					isMQ = true;
				}
			} catch (CxConfigException e) {}
	 		createMessagingForConnector(xmlHandler,tag,cfgObj,isMQ);
	 
	          //put the tracing properties into the connector files from the config file cfg items
	 		cfgObj = (CxConfigObject)configDir.get(TRACING_SECTION);
	 		createTracingForConnector(xmlHandler,tag,cfgObj);
	 
	          //put the data handlers into the connector files from the config file cfg items
	 		cfgObj = (CxConfigObject)configDir.get(DATA_HANDLER);
	 		createDataHandlerForConnector(xmlHandler,tag,cfgObj);
	
			cfgObj = (CxConfigObject)configDir.get(SUPPORTED_BOS);
			createSuportedBOForConnector(xmlHandler,tag,cfgObj);

			cfgObj = (CxConfigObject)configDir.get(ASSOCIATED_MAPS);
			createAssocMapsForConnector(xmlHandler,tag,cfgObj);

			cfgObj = (CxConfigObject)configDir.get(RESOURCE);
			createResourceForConnector(xmlHandler,tag,cfgObj);

			Element propertiesElement = xmlHandler.appendElementTagWithName(tag,"properties",false);
			Element stdPropertiesElement = xmlHandler.appendElementTagWithName(propertiesElement, "std_properties",false );
			Element userPropertiesElement = xmlHandler.appendElementTagWithName(propertiesElement,"user_properties",false);

          CxPropertyXMLDocHandler xmlProp;
          xmlProp = new CxPropertyXMLDocHandler();
          xmlProp.setKey(getFileKey(true));

		Enumeration keys = connObj.getAttrs();

		String key = null;
		String value = null;
		int i = 0;
		// The arrays are sized to the connector's attribute count and filled in enumeration order.
		String[] tempKey = new String[connObj.getSize()];
		String[] tempValue = new String[connObj.getSize()];
		Integer[] tempEncrypted = new Integer[connObj.getSize()];

		while(keys.hasMoreElements())
		{
			key = (String)keys.nextElement();	

			tempKey[i] = new String(key);

			if ( connObj.isEncrypted(key)) {
				value = new String(connObj.getAttrValue(key, true));
			}
			else 
				value = connObj.getAttrValue(key);

			tempValue[i] = new String(value);

			// This updates the SUPPORTED_BOS section in configDir. The supportedBusinessObjects
			// element of this file was already built above from that section's earlier content.
			if (key.equalsIgnoreCase(SUPPORTED_BOS)) {
                    	// Add the supported business objects here
                    		CxConfigObject suppBO = (CxConfigObject)configDir.get(SUPPORTED_BOS);
                    		if (suppBO == null) {
                    			suppBO = new CxConfigObject(SUPPORTED_BOS);
                    			configDir.put(SUPPORTED_BOS,suppBO);
                    		}
                    		suppBO.setSupportedBOs(value);
	                }

			CxProperty tempProperty=new CxProperty (key,value);
			
			tempProperty.setEncryptionFlag(connObj.isEncrypted(key));
			
			// Flags handed to ConnUpgradeTemplate: 8 for an encrypted value, 0 otherwise.
			tempEncrypted[i] = new Integer(connObj.isEncrypted(key) ? 8 : 0);
			i++;
		}


		// now that properties are collected,
		// send the upgrade
		CxProperty[] cxProps=ConnUpgradeTemplate.upgradeToCxPropertyObject(
                               connName, tempKey, tempValue, tempEncrypted);

		if (cxProps != null) {
                for(int j=0; j<cxProps.length; j++) {
                    if (true == ConnUpgradeTemplate.isStandardProperty(cxProps[j].getName())){
                    	xmlHandler.addPropElement(stdPropertiesElement,cxProps[j].getName(),cxProps[j]);
                    }
                    else {
                    	xmlHandler.addPropElement(userPropertiesElement,cxProps[j].getName(),cxProps[j]);
		    }
		}
           }

		xmlHandler.writeToFile(path);
		}
		catch (Exception e) {}
	}

	/**
	 * Returns null when the section does not exist instead of throwing.
	 */
	public CxProperty getProperty(String subsystemName, String attributeName) {
		CxConfigObject cfgObj = null;

		cfgObj = (CxConfigObject)configDir.get(subsystemName);

		if (null == cfgObj) {
			return null;
		}		

		return cfgObj.getCxProperty(attributeName);
	}
	
	/**
	 * Creates the section when missing, then stores the property in it.
	 */
	public void setProperty(String subsystemName, CxProperty prop) {
		CxConfigObject cfgObj = null;

		cfgObj = (CxConfigObject)configDir.get(subsystemName);
		
		if (null == cfgObj) {
			cfgObj = new CxConfigObject(subsystemName);
			configDir.put(subsystemName,cfgObj);
     
		}
		cfgObj.setCxProperty(prop);
		return;
	}


	/**
	 * Loads the std_properties and then the user_properties block from a properties element.
	 */
	protected void handleStdAndUserProp(CxConfigXMLDocHandler xmlHandler, Element propertiesAttr) {
	 	handlePropsSectionTag(xmlHandler, "std_properties",propertiesAttr);
	 	handlePropsSectionTag(xmlHandler,"user_properties", propertiesAttr);
	}

    /**
     * The doubled negation means: return unless the element is named properties. The named section
     * is created if missing. Each property under the child element named tag is then converted
     * with the current key, second argument true, and stored.
     */
    protected void handlePropsSectionTag(CxConfigXMLDocHandler xmlHandler, String tag, Element propertiesAttr) {

       if (false != (false == (propertiesAttr.getName().equals("properties")))) {
         return;
        }
       CxConfigObject cfgObj = (CxConfigObject)configDir.get(tag);

        if(null == cfgObj) {
            cfgObj = new CxConfigObject(tag);
            configDir.put(tag,cfgObj);
        }

        Element tmpElement = xmlHandler.getChild(propertiesAttr,tag);
  
        List sysList = xmlHandler.getChildren(tmpElement,"property");
  
        CxPropertyXMLDocHandler xmlProp = new CxPropertyXMLDocHandler();
		xmlProp.setKey(getFileKey(true));

    	Element kid = null;

        for (int i = 0; i < sysList.size(); i++) {
    		kid = (Element)sysList.get(i);
    		
    		CxProperty propObj = xmlProp.Element2Property(kid.getDOMElement(),true);
    		
    		cfgObj.setCxProperty(propObj);
    	}
    }

	/**
	 * Counts the attributes in one pass and fills the array in a second. Returns null for a
	 * missing section and an empty array for an empty one.
	 */
	public  CxProperty[]  getAllCxProperties(String aSubSystemName){

		CxConfigObject cfgObj = (CxConfigObject)configDir.get(aSubSystemName);
		int i = 0;
		int len = 0;
		if (cfgObj == null) {
			return null;
		}
		Enumeration en = cfgObj.getAttrs();

		while (en.hasMoreElements()) { len++; en.nextElement();}
		CxProperty[] props = new CxProperty[len];
		en = cfgObj.getAttrs();
		while (en.hasMoreElements()) {
			props[i++] = cfgObj.getCxProperty((String)en.nextElement());
		}
		return props;
	}

	/**
	 * For a server, writes the info and every section with plain values through the no-encrypt
	 * writers; for a connector, no sections are added. Any exception is logged through
	 * CxContext.log and null is returned.
	 */
	public String toXml() {
		CxConfigXMLDocHandler xmlHandler = new CxConfigXMLDocHandler(mReadingServer);
		Element tag = xmlHandler.getRelaventTag(mReadingServer);
		try {
			if (mReadingServer) {
				appendConfigObjectWithDOMWithNoEncrypt(xmlHandler, tag);
			}
			return xmlHandler.writeToString();
		} catch (Exception e) {
			CxContext.log.logFormattedMsg(e.getLocalizedMessage());
			return null;
		}
	}

	/**
	 * Serialises the repository object to XML text and loads it through initFromXML. It then
	 * encrypts passwords and rewrites the file with a backup through update. Config errors become
	 * RepositoryException carrying the same message object.
	 */
	public void initFromXml(ContainerConfig config) throws RepositoryException {
		if (config != null) {
			XmlSerializer serializer = new XmlSerializer();
			StringWriter writer = new StringWriter();
			serializer.serialize(config, writer);
			initFromXML(writer.toString());
			try {
				encryptConfigPasswords();
				update();
			} catch (CxConfigException e) {
				throw new RepositoryException(e.getExceptionObject());
			}
		}
	}

	/**
	 * Encodes the text as UTF-8, parses it with DOMBuilder and passes the root element to
	 * setNewConfig; the reboot result is not used. Config, server and DOM errors become
	 * RepositoryException, and any other exception is only logged.
	 */
	public void initFromXML(String xml) throws RepositoryException {
		if (xml != null) {
			BufferedReader in = null;
			try {
				ByteArrayInputStream inStream = new ByteArrayInputStream(xml.getBytes("UTF8"));
				in = new BufferedReader(new InputStreamReader(inStream, "UTF8"));
			} catch (UnsupportedEncodingException e) {
				CxLogging.logStdOut("Encoding Exception: " + e.getMessage());
			}
			try {
				setNewConfig(DOMBuilder.newInstance().build(in).getRootElement().getDOMElement());
			} catch (CxConfigException e) {
				throw new RepositoryException(e.getExceptionObject());
			} catch (ICwServerException e) {
				// Carries the server exception's message, number and status into the new message
				// object.
				throw new RepositoryException(new CxExceptionObject(e.IerrorMessage, e.IerrorNumber, e.Istatus,
						e.toString()));
			} catch (DOMException e) {
				throw new RepositoryException(e.getExceptionObject());
			} catch (Exception e) {
				CxLogging.logStdOut("Exception: " + e.getMessage());
			}
		}
	}

	/**
	 * Same section walk as appendAllServerChildrenWithDOM, but the values are written unencrypted;
	 * toXml uses it.
	 */
	protected void appendConfigObjectWithDOMWithNoEncrypt(CxConfigXMLDocHandler aHandler, Element elmnt) throws CxConfigException {
		appendConfigFileInfoWithDOM(aHandler, elmnt, myName, false, null);
		Enumeration obj = configDir.elements();
		while (obj.hasMoreElements()) {
			CxConfigObject cxcfgobj = (CxConfigObject)obj.nextElement();
			if (!cxcfgobj.getName().equals(CONFIG_FILE_SUBSYTEM_NAME) && !cxcfgobj.getName().equals(CONFIG_INFO) && !cxcfgobj.getName().equals(CW_HEADER))
				appendConfigObjectWithDOMWithNoEncrypt(aHandler, elmnt, cxcfgobj);
		}
	}

	/**
	 * DATAHANDLERS entries go out as whole properties. Every other value is read with the
	 * one-argument getAttrValue and written with type 5.
	 */
	protected void appendConfigObjectWithDOMWithNoEncrypt(CxConfigXMLDocHandler aHandler, Element aKid, CxConfigObject obj) throws CxConfigException {
		if (null == obj) {
			return;
		}
		Element propElmnt = getPopulatedPropTag(aHandler, aKid, obj.getName(), false);
		Enumeration attrs = obj.getAttrs();
		CxPropertyXMLDocHandler xmlProp = new CxPropertyXMLDocHandler();
		xmlProp.setKey(getFileKey(true));
		String attname = null;
		while (attrs.hasMoreElements()) {
			attname = (String)attrs.nextElement();
			if (obj.getName().equals(DATA_HANDLER)) {
				aHandler.addPropElement(propElmnt, attname, obj.getCxProperty(attname));
			}
			else {
				aHandler.addPropElement(propElmnt, attname, obj.getAttrValue(attname), 5);
			}
		}
	}

	/**
	 * Applies attributes in order. LOG_FILE, TRACE_FILE and the two mirror flags are only
	 * collected in the loop. Trace-level attributes are parsed as int and passed to the trace
	 * component before being stored. Every other attribute goes through setAttrValueFromUI, where
	 * an empty value removes it. After the loop, the log and trace settings are stored and the
	 * files reset. An InterchangeExceptions becomes an ICwServerException carrying its message and
	 * zero codes.
	 */
	public void setAttrValueFromCSM(IconfigAttr[] configAttrs) throws ICwServerException {
		boolean mirrorLog = false;
		boolean mirrorLogSet = false;
		boolean mirrorTrace = false;
		boolean mirrorTraceSet = false;
		for (int i = 0; i < configAttrs.length; i++) {
			String attrName = configAttrs[i].attrName;
			boolean encryptFlag = configAttrs[i].attrType;
			try {
				if (attrName.equals(LOG_FILE)) {
					logFileName = configAttrs[i].attrValue;
				}
				else if (attrName.equals(MIRROR_LOG)) {
					// Boolean.valueOf(String) is true only for "true" in any case; anything else,
					// including null, is false.
					mirrorLog = Boolean.valueOf(configAttrs[i].attrValue);
					mirrorLogSet = true;
				}
				else if (attrName.equals(TRACE_FILE)) {
					traceFileName = configAttrs[i].attrValue;
				}
				else if (attrName.equalsIgnoreCase(MIRROR_TRACE)) {
					// The trace mirror flag name is matched ignoring case; the log one must match
					// exactly.
					mirrorTrace = Boolean.valueOf(configAttrs[i].attrValue);
					mirrorTraceSet = true;
				}
				else if (!attrName.equals(MQSERIES_TRACE_LEVEL) && !attrName.equals(DOMAIN_STATE_SERVICE)
						&& !attrName.equals(DB_CONNECTIVITY) && !attrName.equals(EVENT_MANAGEMENT)
						&& !attrName.equals(REPOSITORY) && !attrName.equals(DATAHANDLERS)
						&& !attrName.equals(USER_DB_CONNECTION) && !attrName.equals(MESSAGING)
						&& !attrName.equals(PERSISTENT_MONITORING_SERVICE) && !attrName.equals(FLOWCONTROL)) {
					setAttrValueFromUI(configAttrs[i].subsystemName, attrName, configAttrs[i].attrValue, encryptFlag);
				}
				else {
					// these attributes carry a trace level for their subsystem
					String value = configAttrs[i].attrValue;
					if (!value.equals("")) {
						// For example, "5" sets level 5 for that attribute name. An empty value
						// skips the trace update and then removes the attribute. A non-numeric
						// value throws NumberFormatException, which is not an
						// InterchangeExceptions, so it is not wrapped.
						int level = Integer.parseInt(value);
						CxContext.trace.setTraceFor(attrName, level);
					}
					setAttrValueFromUI(configAttrs[i].subsystemName, attrName, value, encryptFlag);
				}
			} catch (InterchangeExceptions ie) {
				throw new ICwServerException(ie.getMessage(), 0, 0, 0);
			}
		}
		// The mirror flag is stored as "TRUE" or "FALSE". The log is reset to the new file name
		// when it differs, ignoring case, from the stored one, and otherwise to the stored one;
		// the new name is then stored. The stored name is read through CxContext.config, which
		// need not be this instance.
		if (mirrorLogSet) {
			try {
				setAttrValueFromUI(logSubSystemName, MIRROR_LOG, String.valueOf(mirrorLog).toUpperCase());
				String currentLogFile = CxContext.config.getAttrValueFromUI(logSubSystemName, LOG_FILE);
				if (logFileName != null && !logFileName.equalsIgnoreCase(currentLogFile)) {
					CxContext.log.resetLogFile(logFileName);
				}
				else {
					CxContext.log.resetLogFile(currentLogFile);
				}
				if (logFileName != null)
					setAttrValueFromUI(logSubSystemName, LOG_FILE, logFileName);
			} catch (InterchangeExceptions ie) {
				throw new ICwServerException(ie.getMessage(), 0, 0, 0);
			}
		}
		else if (logFileName != null) {
			// Without a mirror flag, the log is reset only when the name really changes.
			try {
				String currentLogFile = CxContext.config.getAttrValueFromUI(logSubSystemName, LOG_FILE);
				if (!logFileName.equalsIgnoreCase(currentLogFile)) {
					CxContext.log.resetLogFile(logFileName);
				}
				setAttrValueFromUI(logSubSystemName, LOG_FILE, logFileName);
			} catch (InterchangeExceptions ie) {
				throw new ICwServerException(ie.getMessage(), 0, 0, 0);
			}
		}
		// Trace settings apply only when the TRACING section exists in configDir. With a mirror
		// flag, the trace file is reset to the new name or, failing that, to the stored one.
		if (mirrorTraceSet && configDir.containsKey(traceSubSystemName)) {
			try {
				setAttrValueFromUI(traceSubSystemName, MIRROR_TRACE, String.valueOf(mirrorTrace).toUpperCase());
				if (traceFileName != null)
					setAttrValueFromUI(traceSubSystemName, TRACE_FILE, traceFileName);
				CxContext.trace.resetTraceFile(traceFileName != null ? traceFileName : getAttrValueFromUI(traceSubSystemName, TRACE_FILE));
			} catch (InterchangeExceptions ie) {
				throw new ICwServerException(ie.getMessage(), 0, 0, 0);
			}
		}
		else if (traceFileName != null && configDir.containsKey(traceSubSystemName)) {
			try {
				setAttrValueFromUI(traceSubSystemName, TRACE_FILE, traceFileName);
				CxContext.trace.resetTraceFile(traceFileName);
			} catch (InterchangeExceptions ie) {
				throw new ICwServerException(ie.getMessage(), 0, 0, 0);
			}
		}
	}

	/**
	 * Picks one of three converters by URL prefix. Null input or any other prefix gives null,
	 * which upgradeConfig treats as no change.
	 */
	public static final String upgradeJdbcURL(String url) throws CxConfigException {
		if (url == null)
			return null;
		if (url.startsWith("jdbc:weblogic:mssqlserver4"))
			return convertWeblogicToMerantSQLServerURL(url);
		if (url.startsWith("jdbc:weblogic:oracle"))
			return convertWeblogicToMerantOracleURL(url);
		if (url.startsWith("jdbc:oracle:thin"))
			return convertOracleThinToMerantOracleURL(url);
		return null;
	}

	/**
	 * Helper for Configurable classes. Going from 1.0.0 to 1.1.0 removes the two given attributes.
	 * From any version at or below "4.1.1" in string order, the URL attribute is converted when
	 * its prefix is recognised; for example, from 1.0.0 to 4.2.0 takes this URL branch, and from
	 * 4.2.0 nothing happens. Failures become CxUpgradeFailureException with message 91.
	 */
	public final void upgradeConfig(CxVersion fromVersion, CxVersion toVersion, String subsystemName, String urlAttrName,
			String oldAttrName, String oldAttrName2) throws CxUpgradeFailureException {
		if (fromVersion.toString().equals(CONFIG_FILE_DEFAULT_VERSION) && toVersion.toString().equals("1.1.0")) {
			try {
				removeAttrValue(subsystemName, oldAttrName);
				removeAttrValue(subsystemName, oldAttrName2);
			} catch (InterchangeExceptions ie) {
				throw new CxUpgradeFailureException(CxContext.msgs.generateMsg(91, CxMsgFormat.XRD_ERROR, fromVersion.toString(),
						toVersion.toString(), ie.getMessage()));
			}
		}
		else if (fromVersion.toString().compareTo("4.1.1") <= 0) {
			try {
				String newUrl = upgradeJdbcURL(getAttrValue(subsystemName, urlAttrName));
				if (newUrl != null) {
					setAttrValue(subsystemName, urlAttrName, newUrl);
				}
			} catch (CxConfigException ce) {
				throw new CxUpgradeFailureException(CxContext.msgs.generateMsg(91, CxMsgFormat.XRD_ERROR, fromVersion.toString(),
						toVersion.toString(), ce.toString()));
			}
		}
	}

	/**
	 * Read by upgrade to decide whether to print its start message.
	 */
	public boolean isInstallerUsing() {
		return mUsingThruInstaller;
	}

	public void  setInstallerUse(boolean val) {
		mUsingThruInstaller = val;
	}		
	
	/**
	 * Static, so the value is shared by all instances and threads without synchronisation.
	 */
	public static void setDeadlockRetryCount(int count) {
		deadlockRetryCount = count;
	}
	
	public static int getDeadlockRetryCount() {
		return deadlockRetryCount;
	}
	
	public static void setDeadlockRetryInterval(int interval) {
		deadlockRetryInterval = interval;
	}
	
	public static int getDeadlockRetryInterval() {
		return deadlockRetryInterval;
	}	
	
}
