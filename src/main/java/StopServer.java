/*
 * Shuts down a named server engine over CORBA. main reads the server name, user and password, then
 * calls initOrb up to three times. initOrb sets up the ORB, binds to the server, opens a
 * repository session with the credentials and checks IserverUp. Once that check passes, main calls
 * IshutdownImmediate. The engine and session live in static fields, the helper class is looked up
 * once and cached, and every path that reaches the end exits with 0.
 */
import PrineVel.CorbaServices.CxCorbaConfig;

import PrideTia.ICxServerError;
import PrideTia.IEngineOperations;

import org.omg.CORBA.NO_IMPLEMENT;
import org.omg.CORBA.TRANSIENT;

public class StopServer 
{
    private static final String copyright=
	"\n\nLicensed Materials - Property of Acme Holdings\n5724-C10, 5724-E30, 5724-D17\n(C) Copyright Acme Holdings 1997, 2003. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Acme Holdings.\n\n";

    static PrideTia.IEngine ieServerEngine;
    static PrideTia.IReposSession reposSession;
    static String serverName;
    /**
     * Defaults used when -u or -p is absent.
     */
    static String userName="admin";
    static String password="null";
    
    private static void usage()
	{
	    System.out.println(System.getProperty("line.separator")+
			       "Usage: StopServer -sserverName");
	}

    public static void main(String[] args)
	{
	    if (args.length<1)
			{
			    usage();
			    System.exit(1);
			}
	    // Values follow their letter directly, as in "-uadmin". Arguments without a dash are
	    // skipped, and an unknown letter prints usage and exits with 1.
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
							case 'u': //username
							    {
								userName = args[i].substring(2);
								break;
							    }
							case 'p': //password
							    {
								password = args[i].substring(2);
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
	    if(ieServerEngine==null)
			{
			    boolean connected=false;
			    // A try fails when the bind, login or IserverUp check fails, and after three
			    // failures the loop breaks. An exception from the shutdown itself is swallowed,
			    // and since connected is already true the loop ends.
			    while (!connected) 
						{
							if(tryCount<3)
								{
								try{
									tryCount++;
									
									connected = initOrb(serverName,userName,password);
									if (connected) 
										{
											System.out.println("Shutting down the running server: " + serverName);
											((IEngineOperations) ieServerEngine).IshutdownImmediate();
										}
									}catch(Exception e){}
								}
								else break;
						}
			}
	    else{ 
		try
		 {   		 
			System.out.println("Shutting down the running server: " + serverName);			
				((IEngineOperations) ieServerEngine).IshutdownImmediate();
				}
		catch ( NO_IMPLEMENT ioe) {
		
				}catch ( TRANSIENT ioe) {
		
				}					
			}
	    System.exit(0);
	}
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
			    // An ICxServerError from this login or from the state check below makes the try
			    // return false.
			    reposSession = ((PrideTia.IEngineOperations) ieServerEngine).IgetRepositorySession(
														user, 
														pass);
			    if (((PrideTia.IEngineOperations) ieServerEngine).IserverUp())
					{
					    // Prefixed with the current date and time in the default Date.toString
					    // form.
					    System.out.println(new java.util.Date().toString()+" Connected to Interchange Server \"" + server + "\"");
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
	    // Reached when the server answers but IserverUp returns false, which main counts as a
	    // failed try.
	    return false;
	}
    /**
     * A missing helper class becomes NoClassDefFoundError, which the catch of Exception in main
     * does not trap.
     */
    static Class classForName(String className) {
	try {
	    return(Class.forName(className));
	} catch (ClassNotFoundException e) {
	    throw new NoClassDefFoundError(e.getMessage());
	}
    }
}
