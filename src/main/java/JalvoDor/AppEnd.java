package JalvoDor;

import PrineVel.BusObjSpecDirectory;
import PrineVel.ConnectorFrameworkVersion;
import PrineVel.Connectors.ConnectorConstants;
import PrineVel.CorbaServices.CxCorbaConfig;
import PrineVel.CwEnvPropsConfig;
import PrineVel.CxConfigException;
import PrineVel.CxContext;
import PrineVel.CxLogging;
import PrineVel.CxMsgFormat;
import PrineVel.CxProperty;
import PrineVel.CxPropertyAccessor;
import PrineVel.Exceptions.BenchMarkInitFailedException;
import PrineVel.Exceptions.BenchmarkRuntimeException;
import PrineVel.Exceptions.TransportException;
import PrineVel.Messaging.ClientTransportManager;
import PrineVel.Messaging.MetaDataProxy;

import PrideTia.IEngine;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.StringTokenizer;

import org.omg.CORBA.ORB;

/**
 *
 * The AppEnd is the connector agent's entry point.  It reads the command
 * line and configuration, creates the AgentBusinessObjectManager, starts
 * polling and waits for console input.
 */
public class AppEnd implements Runnable 
{
    private static final String 
        copyright = "\n\nLicensed Materials - Property of Acme Holdings\n"
            + "5724-C10, 5724-E30, 5724-D17\n"
            + "(C) Copyright Acme Holdings 1997, 2003. "
            + "All Rights Reserved.\n"
            + "US Government Users Restricted Rights - Use, duplication "
            + "or disclosure\nrestricted by GSA ADP Schedule Contract with "
            + "Acme Holdings.\n\n";

    public String homeDir;
    public String fileSeparator;


    public static final String COMMONMESSAGEFILENAME = 
        System.getProperty("user.home") + AppEndConstants.FILE_SEPERATOR
        + AppEndConstants.DEFAULT_MSG_FILE_NAME;


    /**
     *  The one and only (singleton) Connector, connected to the ICS.
     */
    protected static AppEnd theEnd;

    /**
     *  The AgentBusinessObjectManager that manages all the outside stuff and
     *  dispatches method requests to the agent.
     */
    private AgentBusinessObjectManager theAgentBOM;


    /**
     *  The thread that executes the main function.
     */
    private Thread myThread;

    /**
     *  The thread that is watching for new business object notification from
     *  the user's code when the strategy of poll by interval is being used.
     */
    private Thread appPollingThread;

    /**
     *  The thread worker object that watches for business objects from the
     *  user's code.
     */
    private AppPolling appPolling;

    private String iXEndName = null;
    /**
     *  The config file name.
     */
    private String configFile;
    
    private String COMMON_AGENT_MSG_FILE = null ;

    /**
     *  The corba reference to the ICS.
     */
    private IEngine serverEngine;

    /**
     *  The default value to use for the log file.  This is when no name was
     *  specified on the command line or in the config file.  This default will
     *  be the connector name with a .log extension.
     */
    private String defaultLogFile = null;


    /**
     *  The directory path to the log files.
     */
    private String logDirectoryPath = null;

    private static ORB orb;

    private static AppEndConfig  appEndConfig; 

    private static String[] savedArgsForSlave;
    private static String[] savedAppEndArgs;

    private static String[] savedArgs;  // Need to keep these around
    
    /*
     * execution mode (serial or parallel).
     */
    private static int executionMode;

    /**
     * Number of parallel threads.
     */
    private static int parallelProcessDegree;
    
    /*
     * agent role (master, polling slave, notify slave or non-agent mode).
     */
    private static int agentRole;

    /**
     *  The explicitly specified command line parameters.
     */
    private static Hashtable cmdlineArgs;

    private static Thread shutdownHookThread;

    /**
     * Variable to Control the multiple invocations of Agents"export" method
     */
    private static boolean agentExported = false;

    private static volatile boolean alreadyBadeGoodbye = false;

   /**
    * Registers <code>this</code> as the handle to the Connector and
    * initializes it from the command line arguments.
    */
    public AppEnd (String[] args)
    {  
      theEnd = this;
      init(args);
    }
    
    private void init(String[] args)
    {  
    //Save a copy of command line args
      savedArgs = args;
    // Store a copy of AppEnd Args required by slave
      savedArgsForSlave = new String[args.length + 3];
      // Sized to args.length because every recognised option adds at most one entry; unrecognised
      // options leave trailing nulls.
      savedAppEndArgs = new String[args.length];

	  appEndConfig= AppEndConfig.getConfig();

    homeDir = System.getProperty("user.home");
    fileSeparator = System.getProperty("file.separator");
    CxContext.setGlobalMessaging(
        homeDir + fileSeparator + AppEndConstants.DEFAULT_MSG_FILE_NAME, "");
    
//  Create a hashtable of the command line parameters
    cmdlineArgs = new Hashtable();
    //  Read the command line arguments
    readCmdlineArgs(args);    
    // Defaults must be set before the command line values are applied, because setCmdLineParms
    // overwrites them and setAppEndName reads InterchangeName to build queue names.
    setDefaultParms();
    setCmdLineParms();
    // setGlobals reads ConfigFile and ConnectorName, so it has to run after the command line
    // values are stored.
    setGlobals();
    // Log the config file and dll file name
    if (isJavaConnector())
    {        
        CxContext.log.logMsg(
              3,
              getConnectorName(),
              CxContext.msgs.generateMsg(
                     17000,
                     CxMsgFormat.XRD_INFO,
                     getConnectorName(),
                     getConfigFile(),
                      getClassFileName() + ".class"));
    }
    else
    {
        CxContext.log.logMsg(
          3,
          getConnectorName(),
          CxContext.msgs.generateMsg(
                 17000,
                 CxMsgFormat.XRD_INFO,
                 getConnectorName(),
                 getConfigFile(),
                 getDLLFileName() ) );
    }
    
    // Properties are loaded from the config file before metadata setup because isStandAlone() and
    // DeliveryTransport are read from them.
    appEndConfig.updateConfigProperties(configFile);
	
    // A non-stand-alone agent sets up its ORB under the connector name before metadata is fetched
    // over the transport.
    if(!appEndConfig.isStandAlone()){
      CxCorbaConfig.setOrb(
              (String) cmdlineArgs.get("ConnectorName"), null);
      setMetaData(false);
	}
	else{
		setMetaData(true);
	}

	// If the config file info had not been used to recalculate the log 
    // and trace files, ensure that the global log and trace file names
 	// are defined
    if( configFile == null)
	{
		String logFileName = CxContext.log.getLogFileName();

		String logFilePath = new StringBuffer().append(logDirectoryPath).
			append(fileSeparator).
			append(AppEndConfig.getConfig().getConfigProp("LOG_FILE")).toString();

		if(!logFilePath.equalsIgnoreCase(logFileName))
			CxContext.log.renameLogFile(logFilePath);
	}

     //Register shutdown hook only for Master Agent.
    if (appEndConfig.isThisAMasterWithSlaves()) {
        registerShutdownHook();
    }

    String cmdFile = (String) cmdlineArgs.get("ConfigFile");

    // Log and trace names are re-read from the global config only when a config file other than
    // InterchangeSystem.cfg was given.
    if(cmdFile != null && !cmdFile.equalsIgnoreCase("InterchangeSystem.cfg"))
        resetLogAndTraceInfo();


    // Update the property values and reapply the command line values
    appEndConfig.updateConfigProperties(configFile);

	  setCmdLineParms();

    // Slaves leave the log and trace files alone; only a master or stand-alone agent reopens them
    // under the configured names.
    if (!appEndConfig.isThisASlave()) { 
        CxContext.log.resetLogFile(getLogFileName());
	    CxContext.trace.resetTraceFile(appEndConfig.getConfigProp("TRACE_FILE"));
    }

    // if globallocale and globalencoding are not set, set them now.
    if (CxContext.getDefaultLocale() == null ||
        CxContext.getDefaultEncoding() == null)
        setI18nContext(); 

	  // Trace all the property values now
    if (appEndConfig.isTraceEnabled(5))
        appEndConfig.traceAllPropertiesAndResources();

	  //Set the message file name
    setMessageFileName();

    //Validate other parms
    validateInputs();
    // run() blocks until shutdown, so the constructor and main() do not return during normal
    // operation.
    run();
  
   } // end of init private member


    /**
     * readCmdlineArgs
     *
     * @param   args String array
     */

    private void readCmdlineArgs (String[] args)

    {
        //  Read the command line arguments
        String lastParm = null;
        String arg = null;

        int slaveCount = 0;
        int appEndSpawnCount = 0;
        
        if (args != null)
        {

            for(int i=0; i<args.length; i++)
            {  
                // An empty argument throws StringIndexOutOfBoundsException here, and a lone "-"
                // throws at charAt(1).
                if (args[i].charAt(0) == '-')
                {
                    // Options are matched on their second character only, so "-cfoo" and "-c" are
                    // both the -c option; the value is everything after the two-character prefix.
                    switch( args[i].charAt(1) )
                    {
                        /////////////////////// Log File (-e) ////////////////////////
                        case 'e':
                            lastParm = args[i];
                            arg = lastParm.substring(2);
                            cmdlineArgs.put("DirPathForLogs", arg);
                            savedArgsForSlave[slaveCount++] = args[i];
                            savedAppEndArgs[appEndSpawnCount++] = args[i];
                        break;

                        //////////////////// Configuration File(-c) ///////////////
                        case 'c':
                            arg = args[i].substring(2);
                            cmdlineArgs.put("ConfigFile",arg);
                            savedArgsForSlave[slaveCount++] = args[i];
                            savedAppEndArgs[appEndSpawnCount++] = args[i];
                        break;

                        ////////////////////////Poll Frequency (-f) //////////////////
                        case 'f':
                            lastParm = args[i];
                            arg = lastParm.substring(2);
                            cmdlineArgs.put("PollFrequency",arg);
                            savedArgsForSlave[slaveCount++] = args[i];
                            savedAppEndArgs[appEndSpawnCount++] = args[i];
                        break;


                        ////////////////////// Native Connector Name (-d) //////////////
                        case 'd':
                            lastParm = args[i];
                            arg = lastParm.substring(2);
                            cmdlineArgs.put("DLLFileName",arg);
                            cmdlineArgs.put("NativeConnector","true");
                            savedArgsForSlave[slaveCount++] = args[i];
                            savedAppEndArgs[appEndSpawnCount++] = args[i];
                        break;


                        ////////////////////// Java Connector (-j) //////////////
                        case 'j':
                            cmdlineArgs.put("JavaConnector","true");
                            savedArgsForSlave[slaveCount++] = args[i];
                            savedAppEndArgs[appEndSpawnCount++] = args[i];
                        break;

                        /////////////////////// Java Class Name(-l)/////////////
                        case 'l':
                            lastParm = args[i];
                            arg = lastParm.substring(2);
                            cmdlineArgs.put("ClassFileName",arg);
                            cmdlineArgs.put("JavaConnector","true");
                            savedArgsForSlave[slaveCount++] = args[i];
                            savedAppEndArgs[appEndSpawnCount++] = args[i];
                        break;

                        ////////////////// Master Name (-m) //////////////
                        case 'm':
                            lastParm = args[i];
                            arg = lastParm.substring(2);
                            cmdlineArgs.put("MasterName",arg);
                            savedAppEndArgs[appEndSpawnCount++] = args[i];
                        break;

                        ////////////////// Connector Name (-n) //////////////
                        case 'n':
                            lastParm = args[i];
                            arg = lastParm.substring(2);

                            if (arg == null || arg.equals(""))
                            {
                                usage();
                                System.exit (-1);
                            }

                            // -n and -m and -r are kept out of savedArgsForSlave, so a slave never
                            // inherits the master's connector name, master name or role.
                            cmdlineArgs.put("ConnectorName",arg);
                            savedAppEndArgs[appEndSpawnCount++] = args[i];
//do not add this to save args for slave because the slave should not use this                            
                        break;

                        /////////////////////// Password (-p) ///////////////
                        case 'p':
                            lastParm = args[i];
                            arg = lastParm.substring(2);
                            cmdlineArgs.put("ReposPassword",arg);
                            savedArgsForSlave[slaveCount++] = args[i];
                            savedAppEndArgs[appEndSpawnCount++] = args[i];
                        break;

                        /////////////////////// Agent Role (-r) ///////////////
                        case 'r':
                            lastParm = args[i];
                            arg = lastParm.substring(2);
                            cmdlineArgs.put("AgentRole",arg);
                            savedAppEndArgs[appEndSpawnCount++] = args[i];
                        break;

                        ////////////////////// Server Name (-s) ////////////////
                        case 's':
                            lastParm = args[i];
                            arg = lastParm.substring(2);
                            cmdlineArgs.put("InterchangeName", arg);
                            savedArgsForSlave[slaveCount++] = args[i];
                            savedAppEndArgs[appEndSpawnCount++] = args[i];
                        break;

                        ////////////////////// Help (-?)      ////////////////
                        case '?':
                            usage();
                            System.exit( -1 );
                        break;

                         //////////////////////////// Background Mode (-b) ///////////
                        case 'b':
                            cmdlineArgs.put("RunAgentInBackGround","true");
                            savedArgsForSlave[slaveCount++] = args[i];
                            savedAppEndArgs[appEndSpawnCount++] = args[i];
                        break;

                        //////////////////////////// Threading Model (-t) ///////////
                        case 't':
                            lastParm = args[i];
                            arg = lastParm.substring(2);
                            // substring(2) never returns null, so only the empty case selects
                            // SINGLE_THREADED.
                            if (arg != null && !arg.equals("") ){
                                cmdlineArgs.put("ThreadingModel", arg);
                            }
                            else{
                                cmdlineArgs.put("ThreadingModel", "SINGLE_THREADED");
                            }
                            savedArgsForSlave[slaveCount++] = args[i];
                            savedAppEndArgs[appEndSpawnCount++] = args[i];
                        break;

                        case 'v':
                                //Check version mode
                            cmdlineArgs.put("RunAgentInVersionMode","true");
                            savedArgsForSlave[slaveCount++] = args[i];
                            savedAppEndArgs[appEndSpawnCount++] = args[i];
                        break;

                        case 'x':
                                 //Connection properties as key=value pairs
                           setConnParms(args[i].substring(2));
                            savedArgsForSlave[slaveCount++] = args[i];
                            savedAppEndArgs[appEndSpawnCount++] = args[i];

                        break;

                        case 'y':
                                 //Retry attempt number
                            lastParm = args[i];
                            arg = lastParm.substring(2);
                            cmdlineArgs.put("RestartRetryAttemptNumber", arg);
                            // savedArgs is the caller's array, so this rewrites the -y entry in
                            // place; e.g. "-y2" becomes "-y3", and the next restart that copies
                            // savedArgs passes the next attempt number. A non-numeric value throws
                            // NumberFormatException.
                            savedArgs[i] = "-y" + (Integer.parseInt(arg) + 1);
                            savedAppEndArgs[appEndSpawnCount++] = args[i];

                        break;

                        ////////////////////// Default ////////////////////////////
                        default:
                        break;

                    }
                }

            }

        }
    }


    //----------------------------------------------------------------
    /**
     * Print out usage information
     */
    private void usage ()
    {
        CxLogging.logStdOut(CxContext.msgs.getMsg(17004));
    }

   /**
   * setGlobals
   */
    private void setGlobals()
    {
        int readConfigFile = 0;

        CxContext.setSpecDir(new BusObjSpecDirectory());

        try    {
            // The default config path is read before ConfigFile is taken from the command line, so
            // ixSPath is the home-directory default set by setDefaultParms or a value already set.
            String ixSPath = getConfigFile();

            configFile = (String)cmdlineArgs.get("ConfigFile");

            if(configFile == null) {
                readConfigFile = 0;
                CxContext.setGlobalConfig(ixSPath, CxContext.getInfrastructureVersion());

                if (null != CxContext.config){
                    CxContext.config.updateConfigFile(
                    CxContext.getInfrastructureVersion());
                }
                
            }
            else {
                readConfigFile = 1;
                setConfigFileName(configFile);
                CxContext.setGlobalConfig(configFile);
                
                if (null != CxContext.config){
                    CxContext.config.updateConfigFile(
                    CxContext.getInfrastructureVersion());
                }
            }

        }
        catch (CxConfigException ce) {
            CxLogging.logStdOut(ce.getMessage());
            System.exit(-1);
        }

        String traceFile = null;
        String logFile   = null;
        // If no -n was given this yields "null.log", because string concatenation turns the
        // missing name into "null".
        defaultLogFile = (String) cmdlineArgs.get("ConnectorName")+".log";

        logDirectoryPath = (String) cmdlineArgs.get("DirPathForLogs");
        // A -e value is always taken relative to the home directory, even when it looks absolute;
        // e.g. "-elogs2" gives <home>/logs2.
        if ( logDirectoryPath == null )
          logDirectoryPath = homeDir+fileSeparator+"logs";
        else
          logDirectoryPath = homeDir+fileSeparator+logDirectoryPath;

        if (readConfigFile == 1)   {
            boolean traceLevel = false;

            // set up logging stuff
            try {
                logFile = CxContext.config.getAttrValue("LOGGING","LOG_FILE");
                if (logFile == null)
                    logFile = defaultLogFile;
            }
            catch (CxConfigException ce1)    {
                logFile = defaultLogFile;
            }

            CxContext.setGlobalLogging(logDirectoryPath,logFile, traceLevel);

            // now set up tracing stuff
            try {
                CxContext.setGlobalTracing();
                traceFile = CxContext.config.getAttrValue("TRACING","TRACE_FILE");
            }
            catch (CxConfigException ce1)  {
                traceFile = "STDOUT";
            }
            // A missing TRACE_FILE entry and a config read failure both send tracing to STDOUT.
            if( traceFile == null )
                { traceFile = "STDOUT"; }
            CxContext.trace.resetTraceFile( traceFile );

        } else   // no config file passed on command line
        {
            // set up generic logging, ie use default values
            CxContext.setGlobalLogging(logDirectoryPath, defaultLogFile, false);
            CxContext.setGlobalTracing();
        }
        
        try    {
            // updateConfigFile is a flag here; it is cleared after the update so the config is
            // rewritten at most once per pass through setGlobals.
            if (CxContext.config.updateConfigFile == true)
            {
                CxContext.config.updateConfigFile(
                CxContext.getInfrastructureVersion());
                CxContext.config.update();
                CxContext.config.updateConfigFile = false;
            }
        }
        catch (CxConfigException ce)    {
            CxLogging.logStdOut(ce.getMessage());
            System.exit(-1);
        }
        // Set up env property info
        CwEnvPropsConfig.setEnvProps();
    }

    /**
     *  setDefaultParms
     */
    private void setDefaultParms()
    {
        appEndConfig.setConfigProp( "CharacterEncoding",
                "ascii7");
        appEndConfig.setConfigProp("LogAtInterchangeEnd",
                "false");
        appEndConfig.setConfigProp("LOG_FILE",
                "STDOUT");
        appEndConfig.setConfigProp("TRACE_FILE",
                "STDOUT");
        appEndConfig.setConfigProp("AgentTraceLevel",
                "0");
        appEndConfig.setConfigProp("JavaConnector",
                "false");
        appEndConfig.setConfigProp("NativeConnector",
                "false");
        appEndConfig.setConfigProp("ThreadingModel",
                "MULTI_THREADED");
        appEndConfig.setConfigProp("ReposPassword",
                "null");
        // Default config path is <home><sep>InterchangeSystem.cfg, checked again by
        // setConfigFileName when -c is given.
        String cf = homeDir + fileSeparator +
            "InterchangeSystem.cfg";
        appEndConfig.setConfigProp("ConfigFile",cf);
        appEndConfig.setConfigProp("DLLFileName",
                "AppConn");
        appEndConfig.setConfigProp("ConnectorName",
                "AppConn");
        String mf = homeDir + fileSeparator + AppEndConstants.DEFAULT_MSG_FILE_NAME;
        appEndConfig.setConfigProp("MessageFileName", mf);
        appEndConfig.setConfigProp("InterchangeName", "SampleHub");
        appEndConfig.setConfigProp("ClassFileName",
                "AppConn.class");
        appEndConfig.setConfigProp("ReadKeyboard",
                String.valueOf("true"));
        // Queue names follow IC/<interchange>/<connector> for listening and
        // AP/<connector>/<interchange> for sending; e.g. with the defaults, "IC/SampleHub/AppConn"
        // and "AP/AppConn/SampleHub".
        String lisQName = "IC/" + getInterchangeName() +
                "/" + getConnectorName();
        appEndConfig.setConfigProp("ListenQueue", lisQName);
        String sendQName = "AP/" + getConnectorName() +
                "/" + getInterchangeName();
        appEndConfig.setConfigProp("SendQueue", sendQName);
        appEndConfig.setConfigProp(
                "RunAgentInBackGround", "false");
        AppEndConfig.getConfig().setConfigProp("PassPhrase","");

        // Set the default CDK version
        appEndConfig.setConfigProp("CDKVersion", ConnectorFrameworkVersion.getVersion().toString()); 

        // Set the default Connector Agent Role to Master
        appEndConfig.setConfigProp("AgentRole", "Master"); 

        // Set the default Don't Spawn Slave parameter to false
        appEndConfig.setConfigProp("DontSpawnSlaves", "false");

        // Set the default Retry Attempt Number to 0
        appEndConfig.setConfigProp("RestartRetryAttemptNumber", "0");
        
        //Set the default broker type
        appEndConfig.setConfigProp("BrokerType", 
                "ICS"); 
	
    }


    /**
     *  setMetaData
     */
    public void setMetaData(boolean isStandAlone)
    {
      	// The isStandAlone parameter is not used; the decision is re-read from appEndConfig.
      	if(!appEndConfig.isStandAlone()){
    	    MetaDataProxy metaDataProxy = null;
    	    String deliveryTransport = null;
    	    ClientTransportManager m_transportManager = null;
    	    int transport = 0;

    	    // Slaves always fetch metadata over IDL; only a master looks at DeliveryTransport.
    	    if(appEndConfig.isThisASlave()){
    		 deliveryTransport = "IDL";
    	    }
    	    else{
        		String useNewConfigCDMSpec = 
               appEndConfig.getConfigProp("DeliveryTransport");
             if (useNewConfigCDMSpec != null && 
                  useNewConfigCDMSpec.equalsIgnoreCase(
                  "JMS"))
               deliveryTransport = "JMS";
             else
               deliveryTransport = "IDL";
    	   }

        transport = getDeliveryTransport(deliveryTransport);

            String updatedTransport = ConnectorConstants.getUpdatedTransportString(transport);

            String logMsg = "Using protocol " + updatedTransport + " to get the metadata. ";

            CxContext.trace.write(this.getConnectorName(),
                        "ConnectorAgent",
                        "      ",
                        logMsg);
        try{	
            m_transportManager =
              new ClientTransportManager(null, transport, false , appEndConfig.isThisASlave());
            metaDataProxy = m_transportManager.getMetaDataProxy();
            metaDataProxy.connect();
            AppEndConfig.getConfig().setupConfig(metaDataProxy);
            metaDataProxy.disconnect();
            // Any transport failure ends the process, because the agent cannot run without its
            // configuration metadata.
            m_transportManager = null;
        }
        catch(TransportException e){
    		CxContext.log.logMsg(3, AppEnd.getTheEnd().
                getConnectorName(), CxMsgFormat.XRD_FATAL, e.getMessage());
        System.exit(-1);
          }
        catch(Throwable t){
            CxContext.log.logMsg(t);
            System.exit(-1);
        }
      }else{
		  AppEndConfig.getConfig().setupConfig();
	  }
    }

    /**
    * getDeliveryTransport
    */
    private int getDeliveryTransport(String deliveryTransport){
        // 1 selects IDL and 4 selects JMS; any value other than "JMS" (case-insensitive),
        // including null, yields 1.
        int transport = 1;
        // Always assume IDL unless JMS specified
        if(deliveryTransport != null) {
            if(deliveryTransport.equalsIgnoreCase(
                               "JMS")){
                transport = 4;
            }
        }
        return transport;
    }


    /**
     * THE main method.
     *
     * @param   args String array of command line parms
     */

    public static void main ( String[] args )
    {

    	try{
            theEnd = new AppEnd( args );
    	} catch( RuntimeException re )      {
            System.err.println (re.toString() );
            re.printStackTrace();
        }
    } // main

    /** refresh the logging to use the location spcified by our logDirectoryPath
     *  @param logPath path to log used at startup
     *  @param tempPath path to log used prior to config file read
     */
    private void refreshLogging(String logPath, String tempPath)
    {
        File lp = new File(logPath);        //file where the log will go
        CxContext.log.closeLogFile();     //close temp
        File tp = new File(tempPath);            //point to temp log
        // The temporary log is closed before the rename so the file is no longer held open; the
        // result of renameTo is not checked.
        tp.renameTo(lp);
        CxContext.log.resetLogFile(logPath);    //reopen in correct location
    }


    /**
     *  The command line parm method query method to get each of the command
     *  line parms entered.  If there is a setting in the config file or as an
     *  environment variable, the command line value overrides those.
     */
    private void setCmdLineParms()
    {

        // Walk through the elements in ht and find what needs
        // to be setup
        Enumeration e = cmdlineArgs.keys();
        // Hashtable key order is not defined, so no setter called here may depend on another
        // having run first within this loop.
        while(e.hasMoreElements())
        {
            String key = (String) e.nextElement();
            String val =(String) cmdlineArgs.get(key);

            if (key.equalsIgnoreCase("ConfigFile"))
                setConfigFileName(val);

            else if (key.equalsIgnoreCase("NativeConnector"))
                setDLLFileName(val);

            else if (key.equalsIgnoreCase("RunAgentInBackGround"))
                setBackgroundMode();

            else if (key.equalsIgnoreCase("DLLFileName"))
                setDLLFileName(val);

            else if (key.equalsIgnoreCase("PollFrequency"))
                setPollFrequency(val);

            else if (key.equalsIgnoreCase("JavaConnector"))
                setJavaConnector();

            else if (key.equalsIgnoreCase("ClassFileName"))
                setJavaConnectorClassName(val);

            else if (key.equalsIgnoreCase("ConnectorName"))
                setAppEndName(val);

            else if (key.equalsIgnoreCase("MasterName"))
                setMasterName(val);

            else if (key.equalsIgnoreCase("ReposPassword"))
                setReposPassword(val);

            else if (key.equalsIgnoreCase("InterchangeName"))
                setServerName(val);

            else if (key.equalsIgnoreCase("ThreadingModel"))
                setThreadingModel(val);

            else if (key.equalsIgnoreCase("AgentRole"))
                setAgentRole(val);

            else if (key.equalsIgnoreCase("DontSpawnSlaves"))
                setDontSpawnSlaves();

            else if(key.equalsIgnoreCase("RestartRetryAttemptNumber"))
                setRestartRetryAttemptNumber(val);
        }
    }

    /**
     *  Set the config file name as specified on the command line
     */
    private void setConfigFileName(String fileName)
    {
        // A null fileName throws NullPointerException here, before the null check below.
        String configFileName = fileName.trim();

        if(configFileName != null && (configFileName.trim()).length() != 0)      {
            // A relative name is placed under the home directory; a name with one character throws
            // at charAt(1).
            if (!configFileName.startsWith("/")
                && configFileName.charAt(1) != ':'
                && !configFileName.startsWith("\\")) {
                String prependString = homeDir;

                if (!homeDir.endsWith(fileSeparator))
                    prependString = prependString + fileSeparator;
                configFileName = prependString + configFileName;
            }
            try {
                // The stream is opened only to test that the file exists; a missing file ends the
                // process with status -1.
                FileInputStream fStream = new FileInputStream(configFileName);
            }
            catch(FileNotFoundException e) {
                String errorMsg = CxContext.msgs.generateMsg(17320,CxMsgFormat.XRD_FATAL, configFileName).getMsg();
                CxLogging.logStdOut(errorMsg);
                // The config file does not exist. Shut down the app.

                System.exit(-1);
            }
        }
        else      {
            // use default. in the home directory.
            StringBuffer sb = new StringBuffer();
            sb.append(homeDir);
            sb.append(fileSeparator);
            sb.append("InterchangeSystem.cfg");
            configFileName = sb.toString();
            if (AppEndConfig.traceLevel >= 2)
                CxContext.trace.write(getConnectorName(), "ConnectorAgent",
                        "      ", "Using Config file:" + configFileName);
        }

        appEndConfig.setConfigProp("ConfigFile",
                                 configFileName," from Command Line.");
        // configFile stays null unless this runs, and init() uses that to decide whether to move
        // the log.
        configFile=configFileName;  // used to determine if to reset global log/trace
    }

    /**
     *  Set the run agent as a background task as specified on the command line
     */
    private void setBackgroundMode()
    {
        appEndConfig.setConfigProp("RunAgentInBackGround",
                                    "true"," from Command Line.");
    }
    
    /**
     *  Set the Don't Spawn Slaves option as specified on the command line
     */
    private void setDontSpawnSlaves()
    {
        appEndConfig.setConfigProp("DontSpawnSlaves",
                                    "true"," from Command Line.");
    }

    /**
     *  Set the retry attempt number as specified on the command line
     */
     private void setRestartRetryAttemptNumber(String val)
     {
          appEndConfig.setConfigProp("RestartRetryAttemptNumber", 
                               val," from Command Line.");
     }

    /**
     *  Set the Native Connector name as specified on the command line
     */
    private void setDLLFileName(String val)
    {
        appEndConfig.setConfigProp("DLLFileName",
                                    val," from Command Line.");
        appEndConfig.setConfigProp("NativeConnector",
                                    "true"," from Command Line.");
    }

    /**
     *  Set the poll frequency as set on the command line
     */
    private void setPollFrequency(String pf)
    {
        if ( pf != null)
            appEndConfig.setConfigProp("PollFrequency",
                                        pf," from Command Line.");
    }

    /**
     *  Set the Java or Native Connector flag as set on the command line.
     *  This is for a Java Connector.
     */
    private void setJavaConnector()
    {
        appEndConfig.setConfigProp("JavaConnector",
                                    "true"," from Command Line.");
    }

    /**
     *  Set the Java Connector name as set on the command line
     */
    private void setJavaConnectorClassName(String className)
    {
        appEndConfig.setConfigProp("JavaConnector",
                                    "true"," from Command Line.");
        appEndConfig.setConfigProp("ClassFileName",
                                    className," from Command Line.");
    }

    /**
     *  Set the connector name as set on the command line
     */
    private void setAppEndName(String appEndName)
    {
        appEndConfig.setConfigProp("ConnectorName",
                                    appEndName," from Command Line.");

        String tmp = getCmdLineArg("AgentRole");

        if (tmp == null)
            tmp = "Master";

        // A polling slave listens and sends on the master's queues, so the queue names use
        // MasterName instead of its own name.
        if(tmp != null && tmp.equals("PollingSlave")) {
          String lisQName = "IC/"+ getInterchangeName() +
            "/" + getCmdLineArg("MasterName");

          appEndConfig.setConfigProp("ListenQueue", lisQName);
          String sendQName = "AP/" + getCmdLineArg("MasterName") +
             "/" + getInterchangeName();
          appEndConfig.setConfigProp("SendQueue", sendQName);
        } else {
          String lisQName = "IC/" + getInterchangeName() +
                "/" + appEndName;

          appEndConfig.setConfigProp("ListenQueue", lisQName);

          String sendQName = "AP/" + appEndName +
                "/" + getInterchangeName();
          appEndConfig.setConfigProp("SendQueue", sendQName);
        }

        // Fall back to STDOUT when no log file name is set
        String tempLogName = null;
        tempLogName = appEndConfig.getConfigProp("LOG_FILE");

        if (tempLogName == null || tempLogName.equals(""))   {
            appEndConfig.setConfigProp("LOG_FILE",
                                        "STDOUT");
            if (AppEndConfig.traceLevel >= 2)
                CxContext.trace.write(getConnectorName(), "ConnectorAgent",
                        "      ", "Using Log file:STDOUT");
        }
    }


    /**
     *  Set the message file name as set on the command line
     */
    private void setMessageFileName()
    {
        String msgFileName = null;
        String source = "UNKNOWN";

        CxProperty prop = appEndConfig.getOneConfigProp("MessageFileName");

        if (prop != null) {
            msgFileName = prop.getFirstValue();
            CxPropertyAccessor pa = new CxPropertyAccessor(prop);
            source = pa.getValueFromWhere();
        }

        if (prop == null || msgFileName == null || msgFileName.equals("")) {
            msgFileName = homeDir + fileSeparator + "connectors" + fileSeparator + "messages"
                            + fileSeparator + appEndConfig.getConfigProp("ConnectorName") + ".txt";
        }
        else {
            // A bare file name with no separator is looked up in <home>/connectors/messages.
            if (msgFileName.indexOf(fileSeparator,0) == -1)
                msgFileName = homeDir + fileSeparator + "connectors" + fileSeparator
                                        + "messages" + fileSeparator + msgFileName;
        }

        // make sure the file exists. if not use default.
        try {
            FileInputStream fStream = new FileInputStream(msgFileName);
        }
        catch(FileNotFoundException e)      {
            // If the chosen message file does not exist the agent falls back to the common message
            // file in the home directory.
            msgFileName = homeDir + fileSeparator + AppEndConstants.DEFAULT_MSG_FILE_NAME;
        }
        appEndConfig.setConfigProp ("MessageFileName", msgFileName, source);
        if (AppEndConfig.traceLevel >= 2)     {
            CxContext.trace.write(getConnectorName(), "ConnectorAgent",
                    "      ", "Using Message file:" + msgFileName);
        }
    }


    /**
     *  Set the repository password as set on the command line
     */
    private void setReposPassword(String pw)
    {
        appEndConfig.setConfigProp("ReposPassword",
                                    pw," from Command Line.");
    }

    /**
     *  Set the interchange name as set on the command line
     */
    private void setServerName(String ixName)
    {
        appEndConfig.setConfigProp("InterchangeName",
                                    ixName," from Command Line.");
    }

    private void setMasterName(String masterName)
    {
        appEndConfig.setConfigProp("MasterName", masterName,
        " from Command Line.");
    }

    /**
     *  Set the threading model as set on the command line
     */
    private void setThreadingModel(String val)
    {
        if (val != null && !val.equals("") )
            appEndConfig.setConfigProp("ThreadingModel",
                                        val," from Command Line.");
        else
            appEndConfig.setConfigProp("ThreadingModel",
                                        "SINGLE_THREADED");
    }

    /**
     *  Set the agent role as set on the command line
     */

    private void setAgentRole(String val)
    {
            appEndConfig.setConfigProp("AgentRole",
                                        val," from Command Line.");
    }

    /**
     *  Set the passed connection properties to the connector property table
     */

    private void setConnParms (String val)
    {
     StringTokenizer st1 = new StringTokenizer (val, ",");
     String tmp = null;
     while(st1.hasMoreTokens()) {
       tmp = st1.nextToken ();
       StringTokenizer st2 = new StringTokenizer (tmp, "=");
       // Each comma-separated pair must contain '='; a token without a value throws
       // NoSuchElementException from the second nextToken.
       String key = st2.nextToken();
       String value = st2.nextToken();
       appEndConfig.setConfigProp(key,value," from Command Line.");
     }
    }


    /**
     *  This is the main worker thread of the class.  The purpose of this class
     *  is to wait for input from the console.  Each key typed is passed on to
     *  the polling thread or the polling slave; 'q' shuts the agent down.
     */
    public void run()
    {
        try
        {
            theAgentBOM = new AgentBusinessObjectManager();
            appEndConfig.setManager(theAgentBOM);
            
            // Create the polling thread for master or slave only
            if( appEndConfig.isThisAMasterWithoutSlaves() || appEndConfig.isThisAPollingSlave() || appEndConfig.isStandAlone() )
            {
                appPolling = new AppPolling( this, theAgentBOM );
                appPollingThread = new Thread( appPolling );
                appPollingThread.setName("appPolling");
            }
            
            // configure the benchmark if it is configured
            if (! appEndConfig.isStandAlone() && theAgentBOM.isBenchmarkConfigured() && appEndConfig.isAMaster())
            {
                try {
                    theAgentBOM.runBenchmark();
                }
                catch (BenchMarkInitFailedException e) {
                    CxContext.log.logMsg(e);
                }
                catch (BenchmarkRuntimeException bre) {
                    CxContext.log.logMsg(bre);
                }

            }

            // wait until connected (4) and running (1), then start the
            // polling thread
            if(appEndConfig.isStandAlone() || appEndConfig.isThisAMasterWithoutSlaves() ||
                        appEndConfig.isThisAPollingSlave())
            {
              // Polls every 300 ms until the connection state is 4 and the application state is 1,
              // and only then starts polling.
              while (
                (theAgentBOM.getConnState() != 4) || 
                (theAgentBOM.getAppState() != 1)) {
                  try {
                    Thread.sleep(300);
                  }
                  catch (InterruptedException ie) {
                  }
              }
			        appPollingThread.start();
            }

           // with delayInit, wait on the native interface
           if (( appEndConfig.isThisAMasterWithoutSlaves() ||
                 appEndConfig.isThisASlave() ||
               appEndConfig.isStandAlone() ) && theAgentBOM.delayInit)
               ( (AppCalls) theAgentBOM.theNativeInterface).mainSingleThreadWait();


            //If it is background mode, wait else wait for keyboard input
            try
            {
                if (!"true".equalsIgnoreCase(
                    appEndConfig.getConfigProp("RunAgentInBackGround")) )
                {

                    theAgentBOM.logMsg(CxContext.msgs.generateMsg(17007,CxMsgFormat.XRD_INFO ).getFormattedMsg(),
                    5);

                    int ic = System.in.read();
                    char ch = (char)ic;

                    while(ic != -1)
                    {

                        if( appEndConfig.isStandAlone() || appEndConfig.isThisAMasterWithoutSlaves() ||
                                    appEndConfig.isThisAPollingSlave())
                            appPolling.gotKey( appPollingThread, ch );

                        else if (appEndConfig.isThisAMasterWithSlaves() )  {
                          try
                          {
                            AgentMaster theAgentMaster = theAgentBOM.getAgentMaster();
                            theAgentMaster.sendCharToPollingSlave(ch);
                          }
                          catch (AgentMasterException ame) {
                             theAgentBOM.logMsg(ame.getMessage());
                          }
                        }
                        // 'q' is forwarded to the polling thread or slave before the agent shuts
                        // down; if goodBye fails the loop keeps reading keys.
                        if ( ch == 'q')    {
                            try  {
                                goodBye();
                                break;
                            }
                            catch( ActionFailedException e )      {
                                theAgentBOM.logMsg( e.getFormattedMessage(),
                                6 );
                            }
                        }
                        ic = System.in.read();
                        ch = (char) ic;
                    }
                    // With input closed, wait as in background mode.
                    if (ic == -1) {
                        Object o = new Object();
                        synchronized (o) {
                            try {
                                o.wait();
                            }
                            catch (InterruptedException ie) {
                            }
                        }
                    }
                }
                else
                {
                    theAgentBOM.logMsg(CxContext.msgs.generateMsg(17051,CxMsgFormat.XRD_INFO ,appEndConfig.getConfigProp("ConnectorName") ).getFormattedMsg(),
                    5);

                    // In background mode the thread waits on a private object nobody notifies, so
                    // it blocks until interrupted.
                    Object o = new Object();

                    synchronized (o){
                      try{
                        o.wait();
                      }
                      catch(InterruptedException ie){
                      }
                    }
                }
            }
            catch( IOException e )        {
                theAgentBOM.logMsg(e.getMessage(), 6 );
            }
	        // Reached after 'q' shutdown, an IOException or an interrupt; the process always exits
	        // with -1.
	        System.exit(-1);
        }catch(OutOfMemoryError e){
    		try{
    			CxContext.log.logMsg(e);
    		}catch(OutOfMemoryError oome){
    		}
            // exit is retried in a loop because logging the error may itself run out of memory.
            while(true){
    			System.exit(-1);
    		}
        }catch (Throwable t){
        	CxContext.log.logMsg(t);
        }
    } 

    public void goodBye() throws ActionFailedException{
        AgentBusinessObjectManager aBOM = theAgentBOM;
        goodBye(aBOM);
    }

    public void goodBye(AgentBusinessObjectManager aBOM) throws ActionFailedException{

      // The flag makes shutdown run once; a second call, including one from the shutdown hook,
      // returns at once.
      if(alreadyBadeGoodbye) {
        return;
      }
      alreadyBadeGoodbye=true;
      // The flag is set before the null check, so a call with no manager still blocks later calls.
      if(aBOM==null) {
        return;
      }

	if(appEndConfig.isThisAMasterWithSlaves()){
		try {
      		AgentMaster aMaster = AgentMaster.getAgentMaster();
      		if(aMaster!=null) { 
        		aMaster.shutdown();
      		}
		} 
        catch(AgentMasterException ame) {
    		throw new ActionFailedException(ame.getExceptionObject());
        }
	}
	aBOM.terminate();
    }

   //
   // Private query methods.  These provide the user easy access to the
   // various configuration information given.

    private String getReposPassword() { return appEndConfig.getConfigProp("ReposPassword"); }
    private String getConfigFile() { return appEndConfig.getConfigProp("ConfigFile"); }



    private void validateInputs()  {      
        String pf = null;

        pf = appEndConfig.getConfigProp("PollFrequency");

        if(pf == null)      {
            // A missing poll frequency is replaced by 10000.
            CxContext.log.logMsg(
                  CxContext.msgs.generateMsg(14210,CxMsgFormat.XRD_WARNING,"null","10000")  );

            appEndConfig.setConfigProp("PollFrequency", "10000" );
        }
        else      {
            if ( !AppPolling.isPollFreqValid(pf) )        {
                CxContext.log.logMsg(
                    CxContext.msgs.generateMsg(14210,CxMsgFormat.XRD_WARNING,pf,"10000"));

                appEndConfig.setConfigProp("PollFrequency","10000");
            }
            // pf still holds the original value even if the line above replaced it with 10000;
            // "key" polling needs keyboard input, so without ReadKeyboard polling is switched to
            // "no".
            if (pf.equalsIgnoreCase("key") && "false".equalsIgnoreCase(appEndConfig.getConfigProp("ReadKeyboard")))         {
                CxContext.log.logMsg(
                  CxContext.msgs.generateMsg(17013,CxMsgFormat.XRD_WARNING)  );

                appEndConfig.setConfigProp("PollFrequency","no");
            }
        }

    // Exactly one of the Java and native connector flags must be set; both or neither ends the
    // process.
    if (
        (  ( isJavaConnector()  )   &&  (isNativeConnector() )  )
        )    {
        CxContext.log.logMsg(
                CxContext.msgs.generateMsg(17011, CxMsgFormat.XRD_FATAL,
                getDLLFileName(),getClassFileName())  );
                System.exit(-1);
    }

    if (
        !( isJavaConnector() )   &&  !( isNativeConnector() )
        )    {
          CxContext.log.logMsg(
                    CxContext.msgs.generateMsg(17014,CxMsgFormat.XRD_FATAL)  );
          System.exit(-1);
    }
}

    // Accessor Methods.  These give the user access to the configuration.
    public String getInterchangeName() { return appEndConfig.getConfigProp("InterchangeName"); }
    public boolean isPollFrequencySet()  { return Boolean.valueOf ( appEndConfig.getConfigProp("PollFrequencySet") );  }
    public String getPollFrequency()     { return appEndConfig.getConfigProp("PollFrequency"); }
    public boolean isJavaConnector()
    {   
        String isJava = appEndConfig.getConfigProp("JavaConnector");
        boolean isJavaConn = false;

        if(isJava != null)
        {
            isJavaConn =Boolean.valueOf(isJava).booleanValue(); 
        }
            
        return isJavaConn;
    }

    public String getConnectorName() { return appEndConfig.getConfigProp("ConnectorName"); }
    public String getClassFileName() { return appEndConfig.getConfigProp("ClassFileName"); }

    public String getDLLFileName()                 { 
                                  return appEndConfig.getConfigProp("DLLFileName"); }
    public String getLogFileName()                { return appEndConfig.getConfigProp("LOG_FILE");
    }
    public void setLogFileName(String fileName, String source)  {
      appEndConfig.setConfigProp("LOG_FILE", fileName, source);
    }

    public void setTraceFileName(String fileName, String source)  {
      appEndConfig.setConfigProp("TRACE_FILE", fileName, source);
    }


    public boolean isNativeConnector()
    {
        String isNative = appEndConfig.getConfigProp("NativeConnector");
        boolean isNativeConn = false;

        if(isNative != null)
            isNativeConn =Boolean.valueOf(isNative).booleanValue();
        return isNativeConn;
    }


    /**
     * Returns the connector
     *
     * @return the connector
     */
    public static AppEnd getTheEnd() { return theEnd; }

    /**
     * Returns the AgentBusinessObjectManager
     *
     * @return theAgentBOM
     */
    public AgentBusinessObjectManager getTheAgentBOM() { return theAgentBOM; }
    public boolean isConnectorInVersionMode() {
        boolean versionMode = false;
        String mode = ( String ) cmdlineArgs.get( "RunAgentInVersionMode" );

        if ( mode != null )  {
            if ( mode.equals( "true" ) )
                versionMode = true;
        }

        return versionMode;
    }
    public String getCmdLineArg(String argName)   {
        return (String)cmdlineArgs.get(argName);
    }
    public String[] getSavedArgsForSlave() {
        return savedArgsForSlave;
    }
    public String[] getsavedAppEndArgs() {
        return savedAppEndArgs;
    }

    public AppPolling getAppPolling() { return appPolling; }
    public Thread getAppPollingThread() { return appPollingThread; }

  /**
     * Restarts the agent.  On the main thread reinit() is called directly,
     * otherwise a separate restart thread is started.
     */
    public void restartSerialAgent() {

        // The restart is done inline only on the main thread; other threads hand it to a named
        // restart thread, which shows the next attempt number.
        if( Thread.currentThread().getName().equalsIgnoreCase("main") )    {
            try    {
                reinit();
            }
            catch( Throwable e )       {
                CxContext.log.logMsg( e );
                System.exit( -1 );
            }
        }
        else
        {
            new AppEndClosure(this,
            "Restart Thread - " + getConnectorName() + "- retry #" +
            (Integer.parseInt(
            appEndConfig.getConfigProp("RestartRetryAttemptNumber")) + 1) ).start();
        }      // end else
    }

    /**
        * reinit
        *
        * This method needs to destroy all looping threads and reset all the
        * agents state so that it can be reinitialized.
        */
    final void reinit() throws Exception    {
        AgentBusinessObjectManager theMgr = null;
        String[] newArgs = null;  // new args to use at start, only first slave

        theMgr = AgentBusinessObjectManager.getTheMgr();
        //Reinit Parameters
        int retryInterval = Integer.valueOf(appEndConfig.getConfigProp("RestartRetryInterval")).intValue();
        // Converts the interval from minutes to milliseconds; e.g. a RestartRetryInterval of 5
        // gives 5 * 60 * 1000 = 300000 ms.
        long millisecondsToSleep = retryInterval* 60 * 1000;
        int retryCount = Integer.valueOf(appEndConfig.getConfigProp("RestartRetryCount")).intValue();

        int attemptNumber = Integer.parseInt(appEndConfig.getConfigProp("RestartRetryAttemptNumber"));

        try    {
           ClientTransportManager m_transportManager =(ClientTransportManager)theMgr.getTransportManager();

          //If this is the last attempt, check to see if it is a stand alone Agent and if so,
          // set the state to DOWN before proceeding with the restart
          if(attemptNumber == retryCount){
            if(appEndConfig.isStandAlone() && m_transportManager !=null)
            {
              try
              {
                m_transportManager.getServerProxy().setClientDomainState(10);
              }
              catch(TransportException te)
              {
              }
            }
          }
          
          if( m_transportManager != null )          {
              // Close down incoming transaction acceptance
              if(!appEndConfig.isStandAlone()){
                m_transportManager.stopAcceptConnections();
              }

              m_transportManager.getServerProxy().stopSession();
              
            }

          if (appPollingThread != null)   {
              appPolling.dieNow = true;
              Thread tmpThread = appPollingThread;
              appPollingThread = null;
              // The reference is cleared before interrupt() so the field reads null from here on;
              // dieNow is set first so the woken polling loop sees it and exits instead of
              // resuming.
              tmpThread.interrupt();

          }

          Thread appCallingThread = ((AppCalls)theMgr.theNativeInterface).getAppCallingThread();
            if (appCallingThread != null) {
              ((AppCalls)theMgr.theNativeInterface).setAppCallingThread(null);
              appCallingThread.interrupt();

          }
        }

        catch( TransportException te )
        {
            theMgr.logMsg( te.getFormattedMessage(), 6 );
        }


        if(attemptNumber == retryCount) {
            // Log an appropriate message
            CxContext.log.logMsg(3, 
                getConnectorName(),
                CxContext.msgs.generateMsg( 17518,CxMsgFormat.XRD_FATAL, 
                Integer.toString(retryCount), getConnectorName() ));

            // Exit app end
            System.exit(-1);

        }
        else {

            // Log a message indicating the attempt
            CxContext.log.logMsg(3, 
                getConnectorName(),
                CxContext.msgs.generateMsg( 17514,
                CxMsgFormat.XRD_INFO, Integer.toString(attemptNumber + 1),
                getConnectorName() ));

            // Log a message showing what the retry interval is (in minutes)
            CxContext.log.logMsg( 3,
                getConnectorName(),
                CxContext.msgs.generateMsg( 17516,
                CxMsgFormat.XRD_INFO, Integer.toString(retryInterval),
                getConnectorName() ));

            // wait the retry interval before restarting
            try {
                Thread.currentThread().sleep( millisecondsToSleep );
            }
            catch( InterruptedException e )   {
            }

        //need to create a new set of args so that it is not used recursively.
          String[] tempArgs;
        // compute new args, only first failure get -y
        if (attemptNumber == 0) {
          tempArgs = new String[1];   // use only one entry
          tempArgs[0] = "-y1";        // attempt next time
        }
        else {
          tempArgs = new String[0];
        }

        // The new array is built from savedArgs before the fields are nulled below, so init()
        // never reads from the array it is replacing.
        newArgs = new String[savedArgs.length + tempArgs.length];
        System.arraycopy(savedArgs, 0, newArgs, 0, savedArgs.length);

        if (attemptNumber == 0) {
          System.arraycopy(tempArgs, 0, newArgs, savedArgs.length, tempArgs.length);
        }

        try
        {
                  // Destroy the BOM
          goodBye(theMgr);  // do this prior to actually starting

        }
        catch( ActionFailedException afe )   {
                  theMgr.logMsg( afe.getFormattedMessage(), 6 );
        }
        }

        // assign stuff to null
        theAgentBOM = null;
        appPolling = null;
        myThread = null;
        appPollingThread = null;
        serverEngine = null;
        orb = null;
        iXEndName = null;
        homeDir = null;
        fileSeparator = null;
        // cmdlineArgs must be nulled here because init() allocates a fresh table; entries left
        // over would otherwise mix with the new arguments.
        cmdlineArgs = null;
        appEndConfig = null;
        savedArgsForSlave = null;
        savedArgs = null;

        System.gc();  // garbage collect to free up memory

        //We are starting over now, so agent has not been exported yet.
        setagentExportStatus(false);
        alreadyBadeGoodbye = false;

        // now init the app end with argumets from above
        init(newArgs);
    }

    private void resetLogAndTraceInfo(){
        String source;
		    if( configFile==null )
			    source = " from Config file  InterchangeSystem.cfg";
		    else
			    source = " from Config file " + configFile;

      try {
				setLogFileName(CxContext.config.getAttrValue("LOGGING","LOG_FILE") , source);
			}
			catch(CxConfigException ce)	{
          CxLogging.logStdOut(ce.getMessage());
      }
			try
			{
          setTraceFileName(CxContext.config.getAttrValue("TRACING","TRACE_FILE"), source);
			}
			catch (CxConfigException ce) {
          CxLogging.logStdOut(ce.getMessage());
      }
    }




    //------------------------------------------------------------------------------


  /**
   * Method to register the shutdown hook thread for the master agent
   */
  private void registerShutdownHook() {
        // The hook is added at most once per process, even across reinit(), because the static
        // field is never cleared.
        if (shutdownHookThread == null) {
            shutdownHookThread = new AppEndClosure2(this, "Agent shutdown hook thread");
          Runtime.getRuntime().addShutdownHook(shutdownHookThread);
        }          // end if (shutdownHook == null )
  }               // end of registerShutDownHook method

  public static void setagentExportStatus(boolean status){
    agentExported = status;
  }

  public static boolean getagentExportStatus(){
    return agentExported;
  }

private void setI18nContext() {
     Locale jvmLocale = Locale.getDefault();

    InputStreamReader inReader = new InputStreamReader(System.in);
    String jvmCharEncoding = inReader.getEncoding();

    // Set locale and encode of the jvm. Use these as default
    CxContext.setDefaultLocale(jvmLocale);
    CxContext.setDefaultEncoding(jvmCharEncoding);

    // check config file for Locale property.
    String localeAsString = appEndConfig.getConfigProp("Locale");

    // check config file for encode property
    String charEncoding = appEndConfig.getConfigProp("CharacterEncoding");

    // use config value, default value or jvm default as necessary
    Locale theLocale = null;
    if (localeAsString == null) {
      theLocale = jvmLocale;
    } else if (localeAsString.length() >= 5) {
      // Expects a form like "en_US": the first two characters are the language and everything
      // after the fourth position's separator is the country; shorter strings fall back to the JVM
      // locale.
      theLocale = new Locale(localeAsString.substring(0,2), localeAsString.substring(3));
    } else {
      theLocale = jvmLocale;
    }
    if (charEncoding == null) {
      charEncoding = jvmCharEncoding;
      if (AppEndConfig.traceLevel >= 2)
          CxContext.trace.write(getConnectorName(),
          "ConnectorAgent",
          "      ",
          "Using system default encoding" + charEncoding);
    }
    
    CxContext.setLocale(theLocale);
    CxContext.setGlobalLocale(theLocale);    
    CxContext.setGlobalMessaging(homeDir + fileSeparator + AppEndConstants.DEFAULT_MSG_FILE_NAME, "");
    // Uses the home directory of the singleton, which is this instance once the constructor has
    // run.
    COMMON_AGENT_MSG_FILE = new StringBuffer().append(getTheEnd().homeDir).append(AppEndConstants.FILE_SEPERATOR).append("connectors").append(AppEndConstants.FILE_SEPERATOR).
                                append("messages").append(AppEndConstants.FILE_SEPERATOR).append("CwConnectorAgentMessages.txt").toString();
    AgentBusinessObjectManager.commonMsgFile = new CxMsgFormat(COMMON_AGENT_MSG_FILE , "");    
    CxContext.setEncoding(charEncoding);    
    if (AppEndConfig.traceLevel >= 2)      
       CxContext.trace.write(getConnectorName(),"ConnectorAgent","      ",
        "Locale is" + theLocale.toString() + "; encoding is" + charEncoding);
  }  
  
  public AppEndConfig getAppEndConfig()
  {
     return this.appEndConfig;	
  }
}
