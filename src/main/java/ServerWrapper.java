/**
 * Passes the command-line arguments unchanged to Server.InterchangeServerMain.main, so this class
 * serves only as a launch point for that entry method.
 */
public class ServerWrapper {
    private static final String copyright=
	"\n\nLicensed Materials - Property of Acme Holdings\n5724-C10, 5724-E30, 5724-D17\n(C) Copyright Acme Holdings 1997, 2003. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Acme Holdings.\n\n";

    public static void main(String args[]) {
	Server.InterchangeServerMain.main(args);
    }
}
