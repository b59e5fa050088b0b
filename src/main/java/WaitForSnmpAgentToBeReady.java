/*
 * Waits until a bind to the named SNMP agent succeeds, trying every 5 counted seconds for up to
 * 180 after a 15-second grace period. It exits with 0 on success and with 1 on failure or bad
 * usage. Unlike the other waiters it takes only -s, with no configurable budget or step. initOrb
 * stores the bound reference in the static snmpAgent.
 */
import PrineVel.CorbaServices.CxCorbaConfig;

import PrideTia.ISnmpAgent;
import PrideTia.ISnmpAgentHelper;

import org.omg.CORBA.SystemException;

public class WaitForSnmpAgentToBeReady {

    private static final String copyright = "\n\nLicensed Materials - Property of Example Corp\n5724-C10, 5724-E30, 5724-D17\n(C) Copyright Example Corp 1997, 2003. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Corp.\n\n";

    static ISnmpAgent snmpAgent;
    static String serverName;

    private static void usage() {

        System.out.println (System.getProperty("line.separator") + 
            "Usage: WaitForSnmpAgentToBeReady -sSnmpAgent" );
    }

    public static void main(String args[])
    {
        if (args.length < 1)
        {          
            usage(); 
            System.exit(1);
        }
        
        // Every argument must be -s followed directly by the agent name; anything else prints
        // usage and exits with 1.
        for (int i = 0; i < args.length; i++)
        {
            if (args[i].charAt(0) == '-') 
            {
                switch (args[i].charAt(1)) 
                {
                  case 's':
                      serverName = args[i].substring(2);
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
        int timeServer = 0;
        boolean ready = false;    

        System.out.println("Waiting for SNMP Agent [" + serverName + "] to become ready..." );

        	/* sleep for 15 seconds */
        try 
        { 
            Thread.currentThread().sleep( 15000 ); 
        } 
        catch (InterruptedException e) 
        {
        }
        
        // Budget and step are fixed: counts 0, 5, ..., 175 give at most 36 attempts. The count
        // only grows when the 5000 ms sleep completes without interruption.
        while ( !(ready) && ( timeServer < 180 ) )
        {
            try {  ready = initOrb(serverName);    }
            catch ( RuntimeException re) {  }

            try
            {
                Thread.currentThread().sleep(5000);
                timeServer += 5;
            }
            catch ( InterruptedException ie ) { }
        }

        if ( !(ready) )
        {
            System.out.println ( "Unable to connect to SNMP agent " + serverName );
            System.exit(1);
        }
        
        System.exit(0); 
    }

            /**
             * Reinitialises the ORB and binds by the given name. Success means only that cxBind
             * returned without a CORBA SystemException; no further call is made on the agent.
             */
            public static boolean initOrb(String name)
    {
	boolean connected = false;
	final String[] orbArgs = null;

        try 
	{
            CxCorbaConfig.setOrb(null, orbArgs);
            snmpAgent = (ISnmpAgent)CxCorbaConfig.cxBind(name,ISnmpAgentHelper.class);
            
            connected = true;
        } 
	catch (SystemException exception)
	{
            connected = false;
        }

	return connected;
    }
}
