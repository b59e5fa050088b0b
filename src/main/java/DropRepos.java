/*
 * Command-line tool that removes the repository's schema objects from the database named in a
 * configuration file. main parses the switches and asks for confirmation unless -f was given. It
 * then calls initConnection, dropTables, dropProcedures and dropSequences in that order.
 * initConnection must run first because it fills the shared static fields dbmsName and reposConn
 * that the three drop methods read. Each drop method fetches matching names through
 * PersistentSession and issues one DROP statement per name on a single Statement. Any failure is
 * logged to standard output and ends the process with exit code -1, so objects after the failing
 * one are left in place.
 */
import PrineVel.CxConfigException;
import PrineVel.CxContext;
import PrineVel.CxLogging;
import PrineVel.CxVector;
import PrineVel.Exceptions.PersistentSessionException;
import PrineVel.PersistentServices.PersistentSession;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Enumeration;

public class DropRepos
{
	private static final String copyright = "\n\nLicensed Materials - Property of Acme Systems\n5724-C10, 5724-E30, 5724-D17\n(C) Copyright Acme Systems 1997, 2003. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Acme Systems.\n\n";

	/**
	 * Holder for the three connection parameters read from one configuration section;
	 * getConnectionHandle fills a fresh one on each call.
	 */
	private static class DBConnInfo 
	{
		String jdbcUrl;
		String userName;
		String password;
	}

	/**
	 * Set by the -f switch; when true, main skips the confirmation prompt.
	 */
	private static boolean forceDelete = false;
	/**
	 * Holds the DBMS value from the DB_CONNECTIVITY section, or SqlServer when that attribute is
	 * absent. It is compared case-insensitively against ORACLE and DB2 to choose the user filter
	 * and whether sequences are dropped.
	 */
	private static String dbmsName = null;
	private static String dbmsDriverName = null;
	private static DBConnInfo reposDBConnInfo = null;
	/**
	 * Single connection opened by initConnection and passed to every drop step.
	 */
	private static Connection reposConn = null;

	private final static String SEC_DB_CNCTVTY            = "DB_CONNECTIVITY";
	private final static String SEC_REPOSITORY            = "REPOSITORY";
	private final static String PARM_DBMS                 = "DBMS";
	private final static String PARM_DRIVER               = "DRIVER";
	private final static String PARM_DATA_SRC             = "DATA_SOURCE_NAME";
	private final static String PARM_USER                 = "USER_NAME";
	private final static String PARM_PASSWORD             = "PASSWORD";
	private final static String PARM_HOST_NAME			   = "HOST_NAME";
	private final static String ORACLE_DBMS               = "ORACLE";
	private final static String SQLSERVER_DBMS            = "SQLSERVER";
	private final static String DB2_DBMS									= "DB2";
	private final static int DB2_DRIVER_TYPE = 2;

	private final static String db2Name = "COM.ibm.db2.jdbc.app.DB2Driver";

	/**
	 * Name pattern whose % matches any trailing characters; dropSequences prefixes it with Seq.
	 */
	private final static String REPOS_TABLE_PREFIX_PATTERN	= "CxRepos%";
	final static private String USER_HOME_DIR = System.getProperty("user.home") + System.getProperty("file.separator");
	/**
	 * Default configuration path in the user's home directory, replaced by the value given after
	 * -c.
	 */
	private static String configFileName = USER_HOME_DIR + "InterchangeSystem.cfg";
	/**
	 * Message file registered through CxContext.setGlobalMessaging before the configuration is
	 * loaded.
	 */
	private static String errorMsgFileName = USER_HOME_DIR + "messages" + File.separator + "InterchangeSystem.txt";

	private static void usage()
	{
		System.out.println("\nUsage: DropRepos [-cCONFIG_FILE_NAME]");
	}

	public static void  main(String[] args)
	{
		// Only arguments starting with a dash are examined. The second character picks the option
		// and the rest is its value, so -cmy.cfg sets configFileName to my.cfg.
		for (int i = 0; i < args.length; i++) // process command line parms
		{
			if (args[i].charAt(0) == '-')     // if current parm is a Config Option
			{
				switch (args[i].charAt(1))    // Examine the option switch
				{                           // set the param corresponding to the option
					case 'c': configFileName  = args[i].substring(2); break;
					case 'f': forceDelete = true; break;
					// Any other option letter prints usage and exits with 1 before any database
					// work.
					default: usage(); 
						 System.exit(1);
				}
			}
		}

		if (!forceDelete)
		{
			System.out.println("WARNING: This utility will drop all schema objects in the ValreDor repository database.\n");
			System.out.print("Are you sure that you want to continue ? [no] ");
			System.out.flush();
			BufferedReader stdin = new BufferedReader(new InputStreamReader(System.in));
			try
			{
				// Only yes or y, in any case, continues; an empty line or anything else exits with
				// -1. If input ends first, readLine returns null, and the resulting exception is
				// caught by the general handler below, which also exits with -1.
				String reply = stdin.readLine();
				if (!reply.equalsIgnoreCase("yes") && !reply.equalsIgnoreCase("y"))
				{
					System.exit(-1);
				}
			}
			catch (IOException e)
			{
				CxLogging.logStdOut("Unable to read from standard input. " + e.getMessage());
				System.exit(-1);
			}
			catch (Exception ex)
			{
				System.exit(-1);
			}
		}

		// Step 1 : Initialize JDBC connections
		initConnection();
	
		// Step 2 : Drop repository tables
		dropTables(reposConn, REPOS_TABLE_PREFIX_PATTERN);
		
		// Step 3 : Drop repository procedures
		dropProcedures(reposConn, REPOS_TABLE_PREFIX_PATTERN);

		// Step 4 : Drop sequences if needed
		dropSequences(reposConn);
	}

	/**
	 * Initializes JDBC connections
	 *
	 */
	private static void initConnection()
	{
		try
		{
			CxContext.setGlobalMessaging(errorMsgFileName, "");
			CxContext.setGlobalConfig(configFileName, CxContext.getInfrastructureVersion());

			// load JDBC drivers
			try
			{
				// A missing DBMS attribute is not fatal. The fallback SqlServer matches neither
				// ORACLE nor DB2, so no user name is looked up and no sequences are dropped.
				dbmsName = CxContext.config.getAttrValue(SEC_DB_CNCTVTY, PARM_DBMS);
			}
			catch (CxConfigException e)
			{
				dbmsName = "SqlServer";
			}
			// Unlike DBMS, a missing DRIVER attribute throws CxConfigException to the outer
			// handler, which logs the config file name and exits with -1.
			dbmsDriverName	= CxContext.config.getAttrValue(SEC_DB_CNCTVTY, PARM_DRIVER);
			try
			{
				// Logging is routed to standard output before the drivers are loaded; any failure
				// in this block ends the process.
				CxContext.setGlobalLogging("STDOUT", false);
				CxContext.initAllJDBCDrivers();
			}
			catch(Exception e)
			{
				CxLogging.logStdOut("Error occurred during JDBC driver loading.");
				CxLogging.logStdOut(e.getMessage());
				System.exit(-1);
			}

			// connect to the engine repository database
			try
			{
				// Connection parameters come from the REPOSITORY section; getConnectionHandle
				// builds its own holder rather than filling reposDBConnInfo.
				reposConn = getConnectionHandle(reposDBConnInfo, SEC_REPOSITORY);
			}
			catch (SQLException e)
			{
				CxLogging.logStdOut("Error occurred while obtaining a SQL connection.");
				CxLogging.logStdOut(e.getMessage());
				System.exit(-1);
			}
		}
		catch (CxConfigException e)
		{
			CxLogging.logStdOut("Error occurred while trying read configuration information "
									+ " from file " + configFileName + "'");
			CxLogging.logStdOut(e.getMessage());
			System.exit(-1);
		}
	}

	/**
	 * Creates a database connection object from the given configuration section.
	 *
	 * @param info - Not used.
	 * @param configSection - The configuration section holding the connection parameters.
	 * @return A SQL connection object.
	 */
	private static Connection getConnectionHandle(DBConnInfo info, String configSection)
		throws CxConfigException, SQLException
	{
		DBConnInfo conInfo = new DBConnInfo();

		// Data source and user name are required, and their CxConfigException propagates to
		// initConnection; only the password is optional.
		conInfo.jdbcUrl  = CxContext.config.getAttrValue(configSection, PARM_DATA_SRC);
		conInfo.userName = CxContext.config.getAttrValue(configSection, PARM_USER);

		try
		{
			conInfo.password = CxContext.config.getAttrValue(configSection, PARM_PASSWORD);
		}
		catch (CxConfigException e)
		{
			// A missing password falls back to an empty one instead of aborting the connection.
			conInfo.password = "";
		}
		
		return PersistentSession.getJdbcConnection(conInfo.jdbcUrl, conInfo.userName, conInfo.password);
	}

	/**
	 * Drops the tables whose names match the given pattern.
	 */
	private static void dropTables(Connection con, String pattern)
	{
		Statement stmt;
		CxVector tableNames = new CxVector();
		String tableName = "";
		String userName = null;

		// On Oracle, the current user's name is passed to the lookup as a schema filter; for any
		// other DBMS value userName stays null.
		if (dbmsName.equalsIgnoreCase(ORACLE_DBMS))
		{
			try
			{
				userName = PersistentSession.getCurrentUser(con);
			}
			catch (PersistentSessionException e)
			{
				CxLogging.logStdOut("Error occurred while getting user information.");
				CxLogging.logStdOut(e.getMessage());
				System.exit(-1);
			}
		}
		
		try
		{
			stmt = con.createStatement();
			
			// Pattern and user name are upper-cased before the lookup, so CxRepos% is searched as
			// CXREPOS%.
			pattern = pattern.toUpperCase();
			if (userName != null)
			{
				userName = userName.toUpperCase();
			}

			// get a list of repos tables
			try
			{
				tableNames = PersistentSession.getSchemaInfo(con, userName, pattern);
			}
			catch (PersistentSessionException e)
			{
				CxLogging.logStdOut("Error occurred while getting info for tables.");
				CxLogging.logStdOut(e.getMessage());
				System.exit(-1);
			}

			Enumeration en = tableNames.elements();
				
				while (en.hasMoreElements())
				{
					tableName = (String) en.nextElement();

					// The table named exactly CxReposSequence is kept, and every other returned
					// name is dropped.
					if (tableName.equals("CxReposSequence"))
					{
						continue;
					}
					
					// Each name is concatenated into the statement as returned by getSchemaInfo;
					// the first failing DROP jumps to the catch and stops the loop.
					stmt.execute("drop table " + tableName);
				}

			stmt.close();
		}
		catch (Exception e)
		{
			// tableName holds the last name read, so the message names the table whose DROP
			// failed.
			CxLogging.logStdOut("Error occurred while trying to drop table '" + tableName + "'");

			if (e instanceof SQLException)
			{
				CxLogging.logStdOut(e.getMessage());
			}
			else
			{
				CxLogging.logStdOut(e.toString());
			}
			System.exit(-1);
		}
	}

	/**
	 * Drops the stored procedures whose names match the given pattern.
	 */
	private static void dropProcedures(Connection con, String pattern)
	{
		Statement stmt;
		CxVector procNames = new CxVector();
		String procName = null;
		String userName = null;

		if (dbmsName.equalsIgnoreCase(ORACLE_DBMS))
		{
			try
			{
				userName = PersistentSession.getCurrentUser(con);
			}
			catch (PersistentSessionException e)
			{
				CxLogging.logStdOut("Error occurred while getting user information.");
				CxLogging.logStdOut(e.getMessage());
				System.exit(-1);
			}
		}

		try
		{
			stmt = con.createStatement();

			// get a list of repos procedures
			try
			{
				// Unlike dropTables, the pattern is passed to getSPInfo in its original mixed
				// case.
				procNames = PersistentSession.getSPInfo(con, userName, pattern);
			}
			catch (PersistentSessionException e)
			{
				CxLogging.logStdOut("Error occurred while getting info for procedures.");
				CxLogging.logStdOut(e.getMessage());
				System.exit(-1);
			}

			Enumeration en = procNames.elements();
				
				while (en.hasMoreElements())
				{
					procName = (String) en.nextElement();

					// The procedure CxReposSequence_SP survives, matching the table kept by
					// dropTables.
					if (procName.equals("CxReposSequence_SP"))
					{
						continue;
					}
					
					stmt.execute("drop procedure " + procName);
				}

			stmt.close();
		}
		catch (Exception e)
		{
			// procName is still null if the failure happened before the first name was read, so
			// the message then shows null.
			CxLogging.logStdOut("Error occurred while trying to drop procedure '" + procName + "'");

			if (e instanceof SQLException)
			{
				CxLogging.logStdOut(e.getMessage());
			}
			else
			{
				CxLogging.logStdOut(e.toString());
			}
			System.exit(-1);
		}
	}

	/**
	 * Drops the repository sequences (Oracle and DB2 only).
	 */
	private static void dropSequences(Connection con)
	{
		// if DBMS is not Oracle or DB2, skip this function
		if (!dbmsName.equalsIgnoreCase(ORACLE_DBMS) && !dbmsName.equalsIgnoreCase(DB2_DBMS))
		{
			return;
		}

		Statement stmt;
		CxVector seqNames = new CxVector();
		String seqName = null;

		try
		{
			stmt = con.createStatement();

			// get a list of repos sequences
			try
			{
				// Sequence names are looked up with the pattern SeqCxRepos% and the constant
				// driver type 2, whether the DBMS is Oracle or DB2.
				seqNames = PersistentSession.getSequenceInfo(con, "Seq" + REPOS_TABLE_PREFIX_PATTERN, DB2_DRIVER_TYPE);
			}
			catch (PersistentSessionException e)
			{
				CxLogging.logStdOut("Error occurred while getting info for sequences.");
				CxLogging.logStdOut(e.getMessage());
				System.exit(-1);
			}

			Enumeration en = seqNames.elements();

			while (en.hasMoreElements())
			{
				seqName = (String) en.nextElement();

				// A sequence named CxReposSequence is kept, like the table of the same name.
				if (seqName.equals("CxReposSequence"))
				{
					continue;
				}

				// DB2 gets the RESTRICT clause; Oracle gets a plain DROP SEQUENCE.
				if (dbmsName.equalsIgnoreCase(DB2_DBMS) == true)
				{
					stmt.execute("drop sequence " + seqName + " restrict ");
				}
				else
				{
					stmt.execute("drop sequence " + seqName);
				}
			}

			stmt.close();
		}
		catch (Exception e)
		{
			CxLogging.logStdOut("Error occurred while trying to drop sequence '" + seqName + "'");

			if (e instanceof SQLException)
			{
				CxLogging.logStdOut(e.getMessage());
			}
			else
			{
				CxLogging.logStdOut(e.toString());
			}

			System.exit(-1);
		}
	}
}
