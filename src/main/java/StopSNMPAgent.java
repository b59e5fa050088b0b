/*
 * Asks an SNMP agent to shut down at once over CORBA. main reads the agent name from -s, then
 * calls getAgent up to three times. getAgent sets up the ORB and binds to that name through
 * CxCorbaConfig.cxBind. After the first successful bind, main calls IshutdownImmediate on the
 * agent. The bound agent sits in the static snmpAgent field, the helper class is looked up once
 * and cached, and the exit status is 0 whether or not the shutdown was sent.
 */
import PrineVel.CorbaServices.CxCorbaConfig;

import PrideTia.IReposSession;
import PrideTia.ISnmpAgent;
import PrideTia.ISnmpAgentOperations;

import org.omg.CORBA.NO_IMPLEMENT;
import org.omg.CORBA.TRANSIENT;

public class StopSNMPAgent 
{
    private static final String copyright=
	"\n\nLicensed Materials - Property of Acme Holdings\n5724-C13\n(C) Copyright Acme Holdings 1997, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Acme Holdings.\n\n";

    static IReposSession reposSession;
    static ISnmpAgent snmpAgent;
    static String serverName;
    
    private static void usage()
	{
	    System.out.println(System.getProperty("line.separator")+
			       "Usage: StopSNMPAgent -sSnmpAgent");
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
			    // Any option other than -s, or an argument without a leading dash, prints usage
			    // and exits with 1.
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
			    else{
				usage();
					System.exit(1);
			    }
			}
	    int tryCount = 0;
	    if(snmpAgent==null)
			{
			    boolean connected=false;
			    // Each pass counts one try, and after three failed binds the else branch leaves
			    // the loop. connected is set before the shutdown call, so an exception from that
			    // call is swallowed without another try.
			    while (!connected) 
						{
							if(tryCount<3)
								{
								try{
									tryCount++;
									
									connected = getAgent();
									if (connected) 
										{
											System.out.println("Shutting down the running agent :" + serverName);
											((ISnmpAgentOperations) snmpAgent).IshutdownImmediate();
										}
									}catch(Exception e){}
								}
								else break;
						}
			}
	    else{ 
		try
		 {   		 
			System.out.println("Shutting down the running agent :" + serverName);			
				((ISnmpAgentOperations) snmpAgent).IshutdownImmediate();
				}
		catch ( NO_IMPLEMENT ioe) {
		
				}catch ( TRANSIENT ioe) {
		
				}					
			}
	    System.exit(0);
	}
	  static boolean getAgent()
	{
	    boolean connected=false;
	    String[] orbArgs=null;
	    try{
		CxCorbaConfig.setOrb(null, orbArgs);
		//Connect to the SNMP agent
		snmpAgent = (ISnmpAgent) CxCorbaConfig.cxBind(serverName, (snmpAgentHelperClass==null ?
										 (snmpAgentHelperClass=classForName("PrideTia.ISnmpAgentHelper")) :  
										 snmpAgentHelperClass));
		connected=true;
		System.out.println("Connected to Agent "+serverName);
	    }
	    catch (org.omg.CORBA.SystemException se)
		{
			    // The failure is printed and false is returned so that main can try again.
			    System.out.println(se.toString());
			System.out.println("No response from agent "+serverName+". It is probably not running yet." );
		}		
	    return connected;
	}
    
    static Class snmpAgentHelperClass;
    /**
     * A missing helper class surfaces as NoClassDefFoundError, which the catch of Exception in
     * main does not catch.
     */
    static Class classForName(String className) {
	try {
	    return(Class.forName(className));
	} catch (ClassNotFoundException e) {
	    throw new NoClassDefFoundError(e.getMessage());
	}
    }
}
