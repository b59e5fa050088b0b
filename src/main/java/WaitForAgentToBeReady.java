/*
 * Waits until a connector agent answers on the ORB and reports the outcome through the exit
 * status. main reads the options into static fields and clamps the wait budget and poll step. It
 * then pauses 15 seconds and calls getAgent in a loop until a bind succeeds or the counted seconds
 * reach the budget. getAgent stores the bound reference in the static ieAgent. The exit status is
 * 0 on success and 1 otherwise, including bad usage.
 */
import PrineVel.CorbaServices.CxCorbaConfig;

import PrideTia.IConnAgent;
import PrideTia.IConnAgentHelper;
import PrideTia.IReposSession;

import org.omg.CORBA.SystemException;

/**
 * Polls until a CORBA bind to the named connector agent succeeds or the time budget runs out, then
 * exits with status 0, or with 1 when the agent could not be reached.
 */
public class WaitForAgentToBeReady {

    private static final String copyright = "\n\nLicensed Materials - Property of Example Corp\n5724-C10, 5724-E30, 5724-D17\n(C) Copyright Example Corp 1997, 2003. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Corp.\n\n";

    /**
     * Set by getAgent when a bind succeeds; main only looks at the boolean that getAgent returns.
     */
    static IConnAgent ieAgent;
    static IReposSession reposSession;
    static String serverName;
    static String agentName;
    /**
     * Raw -t and -w option texts; null means the option was absent and the defaults apply.
     */
    static String agentSeconds = null;
    static String agentWait = null;
    /**
     * Derived limits: agentSecs is the budget in seconds, incTime is the poll step in seconds, and
     * agentSleep is the same step in milliseconds, so agentSleep must stay equal to incTime times
     * 1000.
     */
    static int agentSecs = 180;
    static int agentSleep = 5000;
    static int incTime = 5;

    private static void usage() {

        System.out.println ( System.getProperty("line.separator")
                             + "Usage: WaitForAgentToBeReady -aagentName -sserverName "
                             + "<-tnumberofSecondstoWait> <-wnumberOfSecondsToSleep>" );

    }

    public static void main ( String [] args )
    {
        if (args.length < 1)
        {          
            usage(); 
            System.exit(1);
        }

        // Arguments that do not start with '-' are skipped. Each option's value is the text right
        // after its letter, so -aFOO sets agentName to FOO, and a repeated option keeps its last
        // value.
        for (int i = 0; i < args.length; i++)
        {
            if (args[i].charAt(0) == '-') 
            {
                switch (args[i].charAt(1)) 
                {
                  case 'a':
                      agentName = args[i].substring(2);
                      break;
                  case 's':
                      serverName = args[i].substring(2);
                      break;
	
		  case 't': 
		      agentSeconds = args[i].substring(2);
                      break;
                  case 'w': 
                      agentWait = args[i].substring(2);
		      break;
                  default: 
                      usage();
                      System.exit(1);
                }
            } 
        }
        boolean connected = false;
        int timeAgent = 0;

       // An unparsable or out-of-range -t falls back to 180 with a message rather than ending the
       // run, so -t300 is accepted while -t0 or -tabc become 180.
       if ( agentSeconds == null ) {
           agentSecs = 180;  //default
       } else {
           try {
               agentSecs = Integer.parseInt(agentSeconds.trim());
               if ( agentSecs < 1 || agentSecs > 99999) { 
                      
                  System.out.println("Number of seconds either less than 1 or greater then 99999.");
                  System.out.println("Default value of 180 used for seconds to wait.");
                  agentSecs = 180;
               }
           }
           catch ( NumberFormatException nfe) {
               System.out.println ( nfe.toString () );
               System.out.println("Default value of 180 used for seconds to wait.");
               agentSecs = 180;
           }
       }

       // The same fallback applies to -w, bounded 1 to 9999. agentSleep is recomputed from the
       // final incTime, so -w10 gives a 10000 ms sleep.
       if ( agentWait == null ) {
           incTime = 5;  //default
           agentSleep = incTime * 1000;
       } else {
           try {
               incTime = Integer.parseInt( agentWait.trim() );
               if ( incTime < 1 || incTime > 9999) {
                   System.out.println("Number of seconds to sleep either less than 1 or greater then 9999.");
                   System.out.println("Default value of 5 used for seconds to wait.");

                   incTime = 5;
               }
                  
               agentSleep = incTime * 1000;

           } catch ( NumberFormatException nfe) {
               System.out.println ( nfe.toString() );
               System.out.println("Default value of 5 used for seconds to sleep.");
               incTime = 5;
               agentSleep = 5000;
           }
       } 
            
        System.out.println("Waiting for agent " + agentName + " to become ready..." );

        /* sleep for 15 seconds */
        try 
        { 
            // Fixed grace period before the first attempt; it is not counted against agentSecs.
            Thread.currentThread().sleep( 15000 ); 
        } 
        catch (InterruptedException e) 
        { 
        }


	// Elapsed time is counted in steps of incTime, not measured. With the defaults, attempts
	// happen at counts 0, 5, ..., 175, which is 36 attempts; with -t10 -w4 there are three, at 0,
	// 4 and 8. The sleep runs after every attempt, including a successful one.
	while ( !(connected) && ( timeAgent < agentSecs ) )
	{
	    // Any RuntimeException from the bind counts as a failed attempt instead of ending the
	    // loop.
	    try {  connected = getAgent();    }
	    catch ( RuntimeException re) { 	}

	    	
	    try {
		Thread.currentThread().sleep(agentSleep);   
		// Only reached when the sleep completes; an interrupted sleep adds nothing to the count,
		// so that round is repeated.
		timeAgent += incTime;
	    } catch ( InterruptedException ie ) { }
	}
	
	if ( !(connected) )
	{
	    System.out.println ( "Unable to connect to Agent " + agentName );
	    System.exit(1);
	}
        
        System.exit(0);

    }


    /**
     * Reinitialises the ORB and binds to the name built from serverName, agentName and the suffix
     * Agent, so -sSRV -aFOO binds SRVFOOAgent. Returns true only if cxBind returns without a CORBA
     * SystemException; that exception is printed and gives false.
     */
    static boolean getAgent ()
	{
	    boolean connected = false;
	    
	
	    final String[] orbArgs = null;
	    try  {
		CxCorbaConfig.setOrb(null, orbArgs);
		ieAgent = (IConnAgent)CxCorbaConfig.cxBind(serverName + 
							   agentName + 
							   "Agent", IConnAgentHelper.class);
		connected = true;
		System.out.println("Connected to Agent " + agentName);
		} 
	    catch (SystemException ce) {
		System.out.println(ce.toString());
		System.out.println("No response from agent " + serverName + agentName + ". It is probably not running yet.");
		    }   

	    return connected;
	}
	  
}
