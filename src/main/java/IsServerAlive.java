/*
 * Checks from the command line whether a named server engine answers over CORBA, exiting with 0
 * when it does and 1 otherwise. main parses the options into the static fields, then calls
 * initOrb. initOrb sets up the ORB and binds to the server name through CxCorbaConfig.cxBind.
 * Unless quick mode is on, it then opens a repository session and asks the engine whether it is
 * up. The bound engine and session are kept in static fields, and the helper class is looked up
 * once and cached.
 */
import PrineVel.CorbaServices.CxCorbaConfig;

import PrideTia.ICxServerError;

public class IsServerAlive 
{
    private static final String copyright=
	"\n\nLicensed Materials - Property of Acme Holdings\n5724-C10, 5724-E30, 5724-D17\n(C) Copyright Acme Holdings 1997, 2003. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Acme Holdings.\n\n";

    static PrideTia.IEngine ieServerEngine;
    static PrideTia.IReposSession reposSession;
    static String serverName;
    /**
     * Defaults used when -u or -p is not given; each option replaces them with the text after its
     * two-character prefix.
     */
    static String userName="admin";
    static String password="null";
    /**
     * Set by -q; makes initOrb report success as soon as the bind returns, without the login or
     * the IserverUp check.
     */
    static boolean qickMode=false;
    
    private static void usage()
	{
	    System.out.println(System.getProperty("line.separator")+
			       "Usage: IsServerAlive -sserverName "+ 
			       "[-uUsername -pPassword]");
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
			    // Each option is a dash, a letter and a value joined without a space, so
			    // "-sMyServer" sets serverName to "MyServer" via substring(2). Any other letter,
			    // or an argument without a leading dash, prints usage and exits with 1.
			    if(args[i].charAt(0) == '-')
					{
					    switch(args[i].charAt(1))
							{
							case 's': //servername
							    {
								serverName = args[i].substring(2);
								break;
							    }
							case 'u': //username
							    {
								userName= args[i].substring(2);
								break;
							    }
							case 'p': //password
							    {
								password=args[i].substring(2);
								break;
							    }
							case 'q': //quick mode
							    {
								qickMode=true;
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
       
	    boolean connected=false;
	    try{
		connected = initOrb(serverName,userName,password);
	    } catch (RuntimeException e){}
	    if (!connected) 
			{
			    System.out.println("Unable to connect to server "+serverName);
			    System.exit(1);
			}
	    System.out.println("Connected to server "+serverName);
	    System.exit(0);
	}



    /**
     * Cached result of classForName, filled on the first initOrb call and reused afterwards.
     */
    static Class iEngineHelperClass;
    public static boolean initOrb(String server,String user,String pass)
	{
	    try
			{
			    CxCorbaConfig.setOrb(null, null);
			    ieServerEngine = (PrideTia.IEngine) 
				CxCorbaConfig.cxBind(server, (iEngineHelperClass==null ?
							      (iEngineHelperClass=classForName("PrideTia.IEngineHelper")) :
							      iEngineHelperClass));
			    // In quick mode a successful bind alone counts as alive.
			    if(qickMode)
					{
					    return true;
					}
			    reposSession = ((PrideTia.IEngineOperations) ieServerEngine).IgetRepositorySession(
														user, 
														pass);
			    if (((PrideTia.IEngineOperations) ieServerEngine).IserverUp())
					{
					    return true;
					}
			} catch (ICxServerError errorObj)
			{
			    return false;
			}
	    catch (org.omg.CORBA.SystemException se)
		{
		    return false;
		}		
	    // Reached when IserverUp returns false, which main reports as unable to connect.
	    return false;
	}
    /**
     * Turns a missing class into NoClassDefFoundError, an Error rather than a RuntimeException, so
     * the catch in main does not trap it and the program ends.
     */
    static Class classForName(String className) {
	try {
	    return(Class.forName(className));
	} catch (ClassNotFoundException e) {
	    throw new NoClassDefFoundError(e.getMessage());
	}
    }
}
