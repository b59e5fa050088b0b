/*
 * Boots one named server process. main parses the command line, sets up CxContext in a fixed
 * order, then the ORB and POA, and only then creates, boots and loads the Engine and exports it
 * with two companion engines named after the server. Any InterchangeExceptions or RuntimeException
 * during setup exits with status 1; otherwise the main thread waits for the Engine to shut down
 * and exits with 0.
 */
package Server;

import PrineVel.CorbaServices.CxCorbaConfig;
import PrineVel.CxConfigException;
import PrineVel.CxContext;
import PrineVel.CxDBMSConstants;
import PrineVel.EngineGlobals;
import PrineVel.Exceptions.InterchangeExceptions;
import PrineVel.Exceptions.InternalException;
import PrineVel.PersistentServices.ConnectionCache;
import PrineVel.PerformanceServices.PerfMonitorEngine;
import PrineVel.CxMsgFormat;
import Server.AccessInterfaces.AccessEngine;

import java.io.File;
import java.sql.Driver;

/**
 * The server's entry point. It reads the configuration and the messages from the product folder
 * (user.home), sets up the ORB, opens the repository, creates the Engine, exports it under the
 * server's name, loads what the repository holds and runs until the Engine is shut down.
 */
public class InterchangeServerMain {
    private static final String copyright = "(C) Copyright Example Vendor 1997, 2003.";

    /**
     * The trailing separator lets file names be appended directly: a user.home of "/home/ics"
     * gives "/home/ics/InterchangeSystem.cfg".
     */
    private static final String USER_HOME_DIR = System.getProperty("user.home") + File.separator;

    /**
     * If this is still null or empty after parsing, main prints the usage and exits with status 1.
     */
    private static String serverName = null;
    private static String configFileName = USER_HOME_DIR + "InterchangeSystem.cfg";
    private static String msgFileName = USER_HOME_DIR + "messages" + File.separator + "InterchangeSystem.txt";
    private static boolean designMode = false;

    private static void usage() {
        System.out.println(System.getProperty("line.separator")
                           + "Usage: InterchangeServerMain -sserverName [-cCONFIG_FILE_NAME] [-design]");
    }

    public static String getServerName() {
        return serverName;
    }

    /**
     * Makes sure the JDBC driver for the given database type ("sqlserver", "oracle", "db2") is
     * loaded in CxContext, where PersistentSession finds it.
     */
    public static void initJdbcDriver(String dbType) throws InternalException {
        // Declared outside the try so the error can name the failing class; if convertDBType
        // itself throws, String.valueOf puts "null" into the message.
        String driverClass = null;
        try {
            switch (ConnectionCache.convertDBType(dbType)) {
                case ConnectionCache.DB_ORACLE:
                    driverClass = CxDBMSConstants.MERANT_ORACLE_DRIVER;
                    // Each driver field is filled at most once, so later calls for the same type
                    // do nothing.
                    if (CxContext.merantOracleDriver == null)
                        CxContext.merantOracleDriver = (Driver) Class.forName(driverClass).newInstance();
                    break;
                case ConnectionCache.DB_DB2:
                    driverClass = CxDBMSConstants.DB2_DRIVER;
                    if (CxContext.db2Driver == null)
                        CxContext.db2Driver = (Driver) Class.forName(driverClass).newInstance();
                    break;
                default:
                    driverClass = CxDBMSConstants.MERANT_SQLSERVER_DRIVER;
                    if (CxContext.merantSQLDriver == null)
                        CxContext.merantSQLDriver = (Driver) Class.forName(driverClass).newInstance();
                    break;
            }
        } catch (Exception e) {
            // A missing class, a failed instantiation and a class that is not a Driver all become
            // message 188.
            throw new InternalException(CxContext.msgs.generateMsg(188, CxMsgFormat.XRD_ERROR, String.valueOf(driverClass)));
        }
    }

    public static void main(String[] args) {
        for (int i = 0; i < args.length; i++) {
            // "-design" is matched as a whole first, since its second character would otherwise
            // reach the default branch and exit. Arguments not starting with '-', and a lone "-",
            // are skipped.
            if (args[i].equals("-design")) {
                designMode = true;
            } else if (args[i].length() > 1 && args[i].charAt(0) == '-') {
                switch (args[i].charAt(1)) {
                    // The value must be attached: "-sHub" gives "Hub", but "-s Hub" gives an empty
                    // name that the check below rejects. A repeated option keeps its last value.
                    case 's': serverName = args[i].substring(2); break;
                    case 'c': configFileName = args[i].substring(2); break;
                    default:
                        usage();
                        System.exit(1);
                }
            }
        }
        if (serverName == null || serverName.length() == 0) {
            usage();
            System.exit(1);
        }

        Engine engine = null;
        try {
            // messages first: reading the configuration reports its errors through them
            CxContext.setGlobalMessaging(msgFileName, "");
            CxContext.setMapMessaging();
            CxContext.setGlobalConfig(configFileName, CxContext.getInfrastructureVersion());
            String logFile;
            try {
                // Without a LOGGING LOG_FILE attribute the log goes to "STDOUT".
                logFile = CxContext.config.getAttrValue("LOGGING", "LOG_FILE");
            } catch (CxConfigException e) {
                logFile = "STDOUT";
            }
            CxContext.setGlobalLogging(logFile);
            CxContext.setGlobalTracing();
            CxContext.initFlowContextTable();
            CxContext.initGlobalDomainStateManager();
            CxContext.initAllJDBCDrivers();
            EngineGlobals.setWIPConfiguration();

            // The ORB must exist before the POA is set and before any cxExport call.
            CxCorbaConfig.setOrb(serverName, null);
            CxCorbaConfig.setPOA();

            engine = new Engine(serverName, CxContext.getInfrastructureVersion(),
                                designMode);
            EngineGlobals.setEngine(engine);
            // The Engine is exported only after boot and loadRepository have both returned.
            engine.boot();
            engine.loadRepository();
            CxCorbaConfig.cxExport(serverName, engine);
            // the access interface's and the performance monitor's engines, each under its name
            AccessEngine accessEngine = new AccessEngine(serverName + "AccessEngine");
            // A meta-object failure is only logged, and the access engine is still exported.
            try {
                accessEngine.setMetaObject();
            } catch (InterchangeExceptions e) {
                CxContext.log.logMsg(e.getExceptionObject());
            }
            CxCorbaConfig.cxExport(serverName + "AccessEngine", accessEngine);
            // For server "Hub" the exported names are "Hub", "HubAccessEngine" and
            // "HubPerfMonitorEngine".
            CxCorbaConfig.cxExport(serverName + "PerfMonitorEngine", new PerfMonitorEngine(serverName + "PerfMonitorEngine"));
            engine.setStatus(Engine.STATUS_RUNNING);
        } catch (InterchangeExceptions e) {
            System.out.println(e.getMessage());
            System.exit(1);
        } catch (RuntimeException e) {
            e.printStackTrace(System.out);
            System.exit(1);
        }
        // engine is non-null here, since every failure path above calls System.exit.
        System.out.println("Interchange Server \"" + serverName + "\" is ready ("
                           + engine.getServerMode() + " mode)");
        engine.waitForShutdown();
        System.out.println("Interchange Server \"" + serverName + "\" has shut down");
        // System.exit ends the JVM even if non-daemon threads are still running.
        System.exit(0);
    }
}
