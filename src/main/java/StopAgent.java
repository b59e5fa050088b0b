/*
 * Asks a connector agent to shut down at once over CORBA. main reads the server and agent names,
 * then calls getAgent up to three times. getAgent sets up the ORB and binds to the name made of
 * server name, agent name and "Agent". On the first successful bind, main calls
 * IshutdownImmediate. The bound agent is kept in the static ieAgent field, the helper class is
 * looked up once and cached, and the program exits with 0 whether or not a shutdown was sent.
 */
import PrineVel.CorbaServices.CxCorbaConfig;

import PrideTia.IConnAgent;
import PrideTia.IConnAgentOperations;
import PrideTia.IReposSession;

import org.omg.CORBA.NO_IMPLEMENT;
import org.omg.CORBA.TRANSIENT;

public class StopAgent 
{
    private static final String copyright=
	"\n\nLicensed Materials - Property of Acme Holdings\n5724-C10, 5724-E30, 5724-D17\n(C) Copyright Acme Holdings 1997, 2003. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Acme Holdings.\n\n";

    static IConnAgent ieAgent;
    static IReposSession reposSession;
    static String serverName;
    static String agentName;
    
    private static void usage()
	{
	    System.out.println(System.getProperty("line.separator")+
			       "Usage: StopAgent -aagentName -sserverName");
	}

    public static void main(String[] args)
	{
	    if (args.length<1)
			{
			    usage();
			    System.exit(1);
			}
	    // Arguments without a leading dash are skipped here rather than rejected; -s and -a take
	    // the text after their letter.
	    for(int i=0;i<args.length;i++)
			{
			    if(args[i].charAt(0) == '-')
					{
					    switch(args[i].charAt(1))
							{
							case 's': //servername
							    {
								serverName = args[i].substring(2);
								break;
							    }
							case 'a': //agentname
							    {
								agentName = args[i].substring(2);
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
			}
	    int tryCount = 0;
	    if(ieAgent==null)
			{
			    boolean connected=false;
			    // Each pass counts one try, and after the third failed bind the else branch breaks
			    // out. connected is set before the shutdown call, so an exception from that call
			    // is swallowed and the loop still ends without another try.
			    while (!connected) 
						{
							if(tryCount<3)
								{
								try{
									tryCount++;
									
									connected = getAgent();
									if (connected) 
										{
											System.out.println("Shutting down the running agent :" + agentName);
											((IConnAgentOperations) ieAgent).IshutdownImmediate();
										}
									}catch(Exception e){}
								}
								else break;
						}
			}
	    else{ 
		try
		 {   		 
			System.out.println("Shutting down the running agent :" + agentName);			
				((IConnAgentOperations) ieAgent).IshutdownImmediate();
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
		//Connect to the agent
		ieAgent = (IConnAgent) CxCorbaConfig.cxBind(serverName+agentName+"Agent", (connAgentHelperClass==null ?
										 (connAgentHelperClass=classForName("PrideTia.IConnAgentHelper")) :  
										 connAgentHelperClass));
		connected=true;
		System.out.println("Connected to Agent "+agentName);
	    }
	    catch (org.omg.CORBA.SystemException se)
		{
			    // A failed bind is printed and false is returned so that main can try again.
			    System.out.println(se.toString());
			System.out.println("No response from agent "+serverName+agentName+". It is probably not running yet." );
		}		
	    return connected;
	}
    
    static Class connAgentHelperClass;
    /**
     * A missing helper class becomes NoClassDefFoundError, an Error that the catch of Exception in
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
