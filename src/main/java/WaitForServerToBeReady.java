/*
 * Waits until an engine on the ORB both accepts a repository login and reports itself up, and
 * signals the outcome through the exit status. main parses the options and clamps the wait budget
 * and poll step the same way the agent waiter does. After a 15-second pause it calls initOrb
 * repeatedly until it returns true or the counted seconds reach the budget. initOrb leaves the
 * bound engine and repository session in static fields. The exit status is 0 when the server is
 * ready and 1 otherwise, including bad usage.
 */
import PrineVel.CorbaServices.CxCorbaConfig;

import PrideTia.ICxServerError;
import PrideTia.IEngine;
import PrideTia.IEngineHelper;
import PrideTia.IEngineOperations;
import PrideTia.IReposSession;

import java.util.Date;

import org.omg.CORBA.SystemException;

/**
 * Polls the named server until it accepts a repository login and reports itself up, or until the
 * time budget is spent; it exits with 0, or with 1 when the server could not be reached.
 */
public class WaitForServerToBeReady {

    private static final String copyright = "\n\nLicensed Materials - Property of Example Corp\n5724-C10, 5724-E30, 5724-D17\n(C) Copyright Example Corp 1997, 2003. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Corp.\n\n";

    /**
     * Written by each initOrb attempt; after a true result they hold the engine and the session
     * opened with the given credentials.
     */
    static IEngine ieServerEngine;
    static IReposSession reposSession;
    static String serverName;
    static String serverSeconds = null;
    static String serverWait = null;

   
    /**
     * serverSecs is the budget in seconds, incTime is the step in seconds, and serverSleep is that
     * step in milliseconds; main keeps serverSleep equal to incTime times 1000.
     */
    static int serverSecs = 180;
    static int serverSleep = 5000;
    static int incTime = 5;

    private static void usage() {

        System.out.println ( System.getProperty("line.separator") 
                             + "Usage: WaitForServerToBeReady -sserverName" );

    }


    public static void main ( String [] args )
    {
        if (args.length < 1)
        {          
            usage(); 
            System.exit(1);
        }
        
        // Besides -s, the loop accepts -t for the budget and -w for the step. Any argument without
        // a leading '-' prints usage and exits with 1, unlike the agent waiter.
        for (int i = 0; i < args.length; i++)
        {
            if (args[i].charAt(0) == '-') 
            {
                switch (args[i].charAt(1)) 
                {
                  case 's':
                      serverName = args[i].substring(2);
                      break;
                  case 't':
                      serverSeconds = args[i].substring(2);
                      break;
                  case 'w':
                      serverWait = args[i].substring(2);
                      break;
                  default: 
                      usage();
                      System.exit(1);
                }
            }
	    else
	    {
		usage();
		System.exit(1);
	    }
        }

       // A bad or out-of-range -t falls back to 180 with a message; accepted values run from 1 to
       // 99999.
       if ( serverSeconds == null ) {
           serverSecs = 180;  //default
       } else {
           try {
               serverSecs = Integer.parseInt(serverSeconds.trim());
               if ( serverSecs < 1 || serverSecs > 99999) {
		   System.out.println("Number of seconds either less than 1 or greater then 99999.");
		   System.out.println("Default value of 180 used for seconds to wait.");
                   serverSecs = 180;
               }
           }
           catch ( NumberFormatException nfe) {
               System.out.println ( nfe.toString () );
               System.out.println("Default value of 180 used for seconds to wait.");
               serverSecs = 180;
           }
       }

       // -w accepts 1 to 9999 seconds and otherwise uses 5. The millisecond sleep is derived from
       // the final step, so -w3 gives 3000.
       if ( serverWait == null ) {
           incTime = 5;  //default
           serverSleep = incTime * 1000;
       } else {
           try {
               incTime = Integer.parseInt( serverWait.trim() );
               if ( incTime < 1 || incTime > 9999) {
                   System.out.println("Number of seconds to sleep either less than 1 or greater then 9999.");
                   System.out.println("Default value of 5 used for seconds to wait.");

                   incTime = 5;
               }

               serverSleep = incTime * 1000;

           } catch ( NumberFormatException nfe) {
               System.out.println ( nfe.toString() );
               System.out.println("Default value of 5 used for seconds to sleep.");
               incTime = 5;
               serverSleep = 5000;
           }
       }

	int timeServer = 0;
	boolean ready = false;    

        System.out.println("Waiting for server " + serverName + " to become ready..." );

        /* sleep for 15 seconds */
        try 
        { 
            // Grace period before the first attempt; it is not counted in timeServer.
            Thread.currentThread().sleep( 15000 ); 
        } 
        catch (InterruptedException e) 
        { 
        }

	// The counter grows by incTime per round rather than by real time, so a slow bind or login
	// does not use up the budget. The defaults give 36 attempts, at counts 0 to 175. A sleep
	// follows every attempt, the successful one too.
	while ( !(ready) && ( timeServer < serverSecs ) )
	{
	    // Logs in as user admin with the four-character password text null, not a null reference.
	    // A RuntimeException from the attempt counts as failure.
	    try {  ready = initOrb(serverName,"admin","null");    }
	    catch ( RuntimeException re) { 	}

	    	
	    try {
		Thread.currentThread().sleep(serverSleep);   
		// Skipped when the sleep is interrupted, so that round adds no time.
		timeServer += incTime;
	    } catch ( InterruptedException ie ) { }
	}
	
	if ( !(ready) )
	{
	    System.out.println ( "Unable to connect to server " + serverName );
	    System.exit(1);
	}

        System.exit(0); 
    }
 

    /**
     * Reinitialises the ORB, binds to the engine under serverName itself, opens a repository
     * session and then asks whether the server is up. Returns true only when all steps succeed and
     * IserverUp reports true. A login error (ICxServerError) or a CORBA SystemException gives
     * false, and an engine that answers but is not up also gives false, without a message.
     */
    public static boolean initOrb(String serverName, String userName, 
				  String password)
    {
	boolean connected = false;

        try 
	{
	    final String[] orbArgs = null;
            CxCorbaConfig.setOrb(null, orbArgs);
	    ieServerEngine = (IEngine) 
                CxCorbaConfig.cxBind(serverName, 
				     IEngineHelper.class);
	    // The session is requested before IserverUp, so a failed login ends the attempt before the
	    // up check runs.
	    reposSession = ((IEngineOperations)ieServerEngine).
		    IgetRepositorySession(userName,password);
            
            boolean serverStarted = ((IEngineOperations)ieServerEngine).IserverUp();
            if (serverStarted)
            {
		System.out.println(new Date() + " Connected to Interchange Server " + "\"" + serverName + "\"");
	        connected = true;
            }
        } 
	catch (ICxServerError exception) 
        {
	    /* we get here if we can't log in */
	    connected = false;
        }
	catch (SystemException exception)
	{
	    /* we get here if we can't contact the ORB */
	    connected = false;
	}

	return connected;
    }	
}
