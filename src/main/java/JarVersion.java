/*
 * Prints the Implementation-Version attribute from the main section of the manifest of the jar
 * named by the first argument. Any failure, including a jar with no manifest, is printed as an
 * error message instead.
 */
import java.util.jar.Attributes;
import java.util.jar.JarFile;

public class JarVersion
{
    private static final String copyright=
	"\n\nLicensed Materials - Property of Acme Holdings\n5724-C10, 5724-E30, 5724-D17\n(C) Copyright Acme Holdings 1997, 2003. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Acme Holdings.\n\n";

    public static void main (String[] args) 
    {
        if (args.length == 0) 
		{
		    System.out.println ("Usage: JarVersion File1.jar"); 
		    System.exit (1);
		}
	
        try 
		{
		    JarFile jf = new JarFile(args[0]);
		    Attributes atts = jf.getManifest().getMainAttributes();
		    // getValue returns null when the attribute is absent, so the line then reads
		    // "Implementation Version: null".
		    String iv = atts.getValue(Attributes.Name.IMPLEMENTATION_VERSION);
		    System.out.println ("Implementation Version: " + iv);
		}
        catch (Throwable e)
		{
		    System.out.println ("Error reading file: " + args[0] + ". Reason: " + e.getMessage());
		}
    }
}
