/*
 * Checks from the command line whether a connector agent can be reached over CORBA and reports the
 * result through the exit code. It exits with 0 when binding to the agent object succeeds, and
 * with 1 otherwise or on bad arguments. main reads the -a and -s switches into static fields, and
 * getAgent combines them into the object name it binds to.
 */
import PrineVel.CorbaServices.CxCorbaConfig;

import PrideTia.IConnAgent;
import PrideTia.IConnAgentHelper;
import PrideTia.IReposSession;

import org.omg.CORBA.SystemException;

public class IsConnectorAgentAlive
{
  private static final String copyright = 
                                        "\n\nLicensed Materials - Property of Acme Systems\n5724-C10, 5724-E30, 5724-D17\n(C) Copyright Acme Systems 1997, 2003. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Acme Systems.\n\n";
  /**
   * Basic constructor.
   */
  public IsConnectorAgentAlive()
  {
  } 

  static IConnAgent ieAgent;
  static IReposSession reposSession;
  static String serverName;
  static String agentName;
  private static void usage()
  {
    System.out.println(System.getProperty("line.separator")+
    "Usage: IsConnectorAgentAlive -aagentName -sserverName");
  }

  public static void  main(String[] args)
  {
    /* check that at least one arg is specified */
    if (args.length < 1)
    {
        usage();
        System.exit(1);
    }
    // loop thru list processing switches.
    for (int i = 0; i < args.length; i++)
    {
        // Arguments without a leading dash are ignored; -aOrders sets agentName to Orders.
        if (args[i].charAt(0) == '-')
        {
          // switch on option type and save arg after option char.
          switch (args[i].charAt(1))
          { 
              case 'a': agentName  = 
                                    args[i].substring(2); break;
              case 's': serverName = 
                                    args[i].substring(2); break;
              // illegal args.
              default:  usage();
                        System.exit(1);
          }
        }
    }

    // Connect to agent
    int tries = 0;
	boolean agentFound = false;
	try
    {
		    agentFound = getAgent();
	}
	catch (RuntimeException e) {}
	// A runtime exception escaping getAgent is swallowed and treated like a failed bind, giving
	// exit code 1.
	if(!agentFound)
	{
		System.out.println("Unable to connect to Agent " + agentName);
		System.exit(1);
	}
		System.exit(0);
   }
   static boolean getAgent()
   {
       boolean isAgentRunning = false;
       String[] args = null;
       try 
	{
	   CxCorbaConfig.setOrb(null,args);
	   // The object name is serverName, agentName and Agent joined without separators, so -sSRV
	   // -aOrders binds to SRVOrdersAgent; a missing switch puts null into the name.
	   ieAgent = (IConnAgent) CxCorbaConfig.cxBind(serverName + agentName + "Agent",IConnAgentHelper.class);
	   isAgentRunning = true;
           System.out.println("Connected to Agent " + agentName);
      }
      catch (org.omg.CORBA.SystemException e)
      {
          System.out.println(e.toString());
          System.out.println("No response from agent " + serverName+agentName +
                             ". It is probably not running yet.");
      }
      return isAgentRunning;
   }

}
