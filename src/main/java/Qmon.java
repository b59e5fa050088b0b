/**
 * Command-line entry point that reads the server name, password, queue manager name and queue
 * manager host from the -s, -p, -q and -h options into a new Qmon instance; each value follows its
 * letter with no space, as in -qQM1. An unknown option letter, or an argument without a leading
 * dash, prints usage and exits with 1. The four values are passed to an ICServer. Only after
 * connectToInterchange succeeds are the run flag set, getAllQueues called and the runner started,
 * in that order. A failed connection prints a message and exits with -1. The password defaults to
 * the text "null" when -p is absent.
 */
public class Qmon 
{
    private static final String copyright=
	"\n\nLicensed Materials - Property of Acme Holdings\n5724-C10, 5724-E30, 5724-D17\n(C) Copyright Acme Holdings 1997, 2003. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Acme Holdings.\n\n";

    private String      serverName;
    private String      passWord ="null";;
    private ICServer aServer;
	private String qManager;
	private String qHost;

    /** 
     * Main method of Qmon used for the QMon subsystem
     *
     * @param args the command line arguments
     */ 

    public static void main(String args[])
    { int i = 0;
        if (args.length < 1){
            Qmon.usage();
            System.exit(1);
        }    
		Qmon qmon = new Qmon();
	
	
     
        for (int argCount =0;argCount < args.length;argCount++) {
            if (args[argCount].charAt(0) == '-'){
                switch(args[argCount].charAt(1)){
                case 's': // servername 
					qmon.serverName = new String(args[argCount].substring(2));
					break;
				case 'p': // password
					qmon.passWord = new String(args[argCount].substring(2));
					break;
				case 'q': // queue manager
					qmon.qManager = new String(args[argCount].substring(2));
					break;
				case 'h': // host name
					qmon.qHost = new String(args[argCount].substring(2));
					break;
				default:  usage();
					System.exit(1);
					break;
				}
            }
			else {
                usage();
				System.exit(1);
			}
		}




	qmon .aServer = new ICServer(qmon .serverName,qmon .passWord,qmon .qManager,qmon .qHost);
	if(!qmon .aServer .connectToInterchange())
	    {
		System.out.println(" Failed to Connect to the Server ");
		System.exit(-1);
	    }
	qmon .aServer.setRunFlag(true);
	qmon .aServer .getAllQueues();
	qmon .aServer.getRunner().start();
	
    }			  

    /**
     * Prints out the usage for this command
     */ 

    public static void usage(){
	System.out.println
	    ("\nUsage: Qmon [-sserverName] [-ppassword] [-qqmanagerName] [-hqManagerHostname]");
    }  

}
