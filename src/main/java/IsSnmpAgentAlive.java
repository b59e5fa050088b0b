/*
 * Checks whether an SNMP agent answers over CORBA. main reads the agent name from -s, and initOrb
 * sets up the ORB and binds to that name through CxCorbaConfig.cxBind. The exit code is 0 when the
 * bind succeeds and 1 otherwise. Nothing is called on the agent after binding, so a completed bind
 * is the whole test.
 */
import PrineVel.CorbaServices.CxCorbaConfig;

import PrideTia.ISnmpAgent;

public class IsSnmpAgentAlive
{
    private static final String copyright=
	"\n\nLicensed Materials - Property of Acme Holdings\n5724-C10, 5724-E30, 5724-D17\n(C) Copyright Acme Holdings 1997, 2003. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Acme Holdings.\n\n";

    static ISnmpAgent snmpAgent;
    static String serverName;
    
    private static void usage()
	{
	    System.out.println(System.getProperty("line.separator")+
			       "Usage: IsSnmpAgentAlive -sSnmpAgent");
	}

    public static void main(String[] args)
	{
	    if (args.length<1)
			{
			    usage();
			    System.exit(1);
			}
	    for(int i=0;i<args.length;i++)
			{
			    // The value follows the letter directly, as in "-sAgentName"; any other option or
			    // a bare argument prints usage and exits with 1.
			    if(args[i].charAt(0) == '-')
					{
					    switch(args[i].charAt(1))
							{
							case 's': //servername
							    {
								serverName = args[i].substring(2);
								break;
							    }
							default:
							    {
								usage();
								System.exit(1);
								break;
							    }
							}
					}
			    else
					{
					    usage();
					    System.exit(1);
					}
			}
	    int tryCount=0;
	    boolean connected=false;
	    try{
		connected = initOrb(serverName);
	    } catch (RuntimeException e){}
	    if (!connected) 
			{
			    System.out.println("Unable to connect to SNMP agent "+serverName);
			    System.exit(1);
			}
	    // Success prints nothing; only the exit status reports it.
	    System.exit(0);
	}

    static Class snmpAgentHelperClass;
    public static boolean initOrb(String server)
	{
	    try
			{
			    CxCorbaConfig.setOrb(null, null);
			    snmpAgent = (ISnmpAgent) 
				CxCorbaConfig.cxBind(server, (snmpAgentHelperClass==null ?
							      (snmpAgentHelperClass=classForName("PrideTia.ISnmpAgentHelper")) :
							      snmpAgentHelperClass));
			    // Only a CORBA SystemException is turned into false here; other runtime exceptions
			    // reach main, which also treats them as not connected.
			    return true;
			}
	    catch (org.omg.CORBA.SystemException se)
		{
		    return false;
		}		
	}
    /**
     * A missing helper class becomes NoClassDefFoundError, which the RuntimeException catch in
     * main does not trap.
     */
    static Class classForName(String className) {
	try {
	    return(Class.forName(className));
	} catch (ClassNotFoundException e) {
	    throw new NoClassDefFoundError(e.getMessage());
	}
    }
}
