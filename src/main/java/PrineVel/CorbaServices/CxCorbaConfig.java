/*
 * Selects a CORBA provider once per process and passes every ORB, POA, lookup and export call on
 * to it through static methods. The provider name comes from the ORBNamingProvider system property
 * or from configuration, and falls back to VisiBroker. setOrb builds the matching CxORBBase
 * subclass into a shared static field and then asks it to initialise its ORB. Each of the other
 * static entry points assumes setOrb has already run: if the provider object is missing, it logs a
 * fatal message and ends the process. upgradeConfig satisfies Configurable and changes nothing.
 */
package PrineVel.CorbaServices;

import PrineVel.Configurable;
import PrineVel.CxContext;
import PrineVel.CxVersion;
import PrineVel.Exceptions.CxUpgradeFailureException;
import PrineVel.CxMsgFormat;

import java.util.Properties;

import org.omg.CORBA.ORB;
import org.omg.CORBA.SystemException;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.Servant;

public class CxCorbaConfig implements Configurable {
    
    private static final String copyright = "(C) Copyright IBM Corporation 1997, 2003.";

    //
    // Constants
    //
    public static final String SUBSYSTEM_NAME = "CORBA";
    /**
     * Key looked up to choose the provider; the NAME_PROVIDER_ values below are the names compared
     * against its value, ignoring case.
     */
    public static final String NAME_PROVIDER = "ORBNamingProvider";
    public static final String NAME_PROVIDER_VISIBROKER = "VisiBroker";
    public static final String NAME_PROVIDER_COSNAME = "CosNaming";
    public static final String NAME_PROVIDER_LDAP = "LDAP";
    public static final String NAME_PROVIDER_IORFILE = "IORFile";

    //
    // Member variables
    //
    private static String orbProviderName = null;
    /**
     * Shared by every static method and assigned only in setOrbProvider, so the provider chosen
     * first stays in place for the life of the process.
     */
    private static CxORBBase orbProviderObj;
    private static String subsystemName = null;


    //----------------------------------------------------------------------------------------------------------
	// Class Methods
	//	
	// setOrbProvider
    //----------------------------------------------------------------------------------------------------------
    private static void setOrbProvider(String serverName, String args[])
    {
		String orbProviderObjParm = null;
        
		String subConfigLevel;

        // The name is resolved only once; later calls reuse the cached value and only build a new
        // provider object.
        if (orbProviderName == null)
        {
            if (serverName != null) {
				// For serverName Srv1 the section searched is "CORBA Srv1", with the plain CORBA
				// section as a further fallback; without a server only the CORBA section is read.
				subConfigLevel = SUBSYSTEM_NAME + " " + serverName;
            } else {
				subConfigLevel = SUBSYSTEM_NAME;
            }
			// The clone receives any value setConfigORBProperty copies in, so the JVM-wide system
			// properties are left unchanged.
			Properties properties = (Properties) (System.getProperties()).clone();
			orbProviderName = CxORBBase.setConfigORBProperty(properties,
													NAME_PROVIDER, orbProviderObjParm,
													subConfigLevel, serverName, true);

			// No source defined the key, so VisiBroker is used and warning 24000 is written to the
			// log, or to stdout when no logger exists yet.
			if (orbProviderName == null)
            {
				orbProviderName = NAME_PROVIDER_VISIBROKER;

                if (CxContext.log != null) {
					CxContext.log.logMsg(
							CxContext.msgs.generateMsg(24000, 
									CxMsgFormat.XRD_WARNING, orbProviderName));
				} else {
					System.out.println(
							"WARNING: The ORB naming provider is not defind. Using the default provider:" 
							+ orbProviderName);
				}
            }
            
        }

        // Matching ignores case, so a configured value such as cosnaming selects the COS naming
        // provider.
        if (orbProviderName.equalsIgnoreCase(NAME_PROVIDER_COSNAME))
		{
			orbProviderObj = new CxORBCosNaming();
		}
		else if (orbProviderName.equalsIgnoreCase(NAME_PROVIDER_VISIBROKER))
        {
            orbProviderObj = new CxORBVisiBroker();
        }
		else if (orbProviderName.equalsIgnoreCase(NAME_PROVIDER_LDAP)) 
		{
		}
		else if (orbProviderName.equalsIgnoreCase(NAME_PROVIDER_IORFILE)) 
		{
		}
    }

    //----------------------------------------------------------------------------------------------------------
	// setOrb
    //----------------------------------------------------------------------------------------------------------
    public static void setOrb(String serverName, String args[])
    {
		// The provider is created lazily on the first call only; later calls pass serverName to
		// the existing provider, whose own setOrb returns at once if the shared ORB already
		// exists.
		if (orbProviderObj == null) 
		{
			setOrbProvider(serverName, args);
		}

		// If setOrbProvider built no provider object, the process ends here instead of
		// dereferencing null.
		if (orbProviderObj == null)
		{
			logErrorAndExit();
		}

		orbProviderObj.setOrb(serverName, args);
    }

    
    //----------------------------------------------------------------------------------------------------------
	// setPOA
    //----------------------------------------------------------------------------------------------------------
	public static void setPOA() {
		// Every forwarding method below repeats this guard; logErrorAndExit does not return, so
		// the following call never runs on a null provider.
		if (orbProviderObj == null)
		{
			logErrorAndExit();
		}
		orbProviderObj.setPOA();
	}

    
    //----------------------------------------------------------------------------------------------------------
	// getOrb
    //----------------------------------------------------------------------------------------------------------
	public static ORB getOrb() {
		if (orbProviderObj == null)
		{
			logErrorAndExit();
		}
		return orbProviderObj.getOrb();
	}

	
    //----------------------------------------------------------------------------------------------------------
	// upgradeConfig 
    //----------------------------------------------------------------------------------------------------------
    public final void upgradeConfig(CxVersion fromVersion, CxVersion toVersion)
        throws CxUpgradeFailureException {
        //
        // Nothing to upgrade
        //
    }

    
    //----------------------------------------------------------------------------------------------------------
	// getRootPOA
    //----------------------------------------------------------------------------------------------------------
	public static POA getRootPOA() {
		if (orbProviderObj == null)
		{
			logErrorAndExit();
		}
		return orbProviderObj.getRootPOA();
	}

    
    //----------------------------------------------------------------------------------------------------------
	// getNamedPOA
    //----------------------------------------------------------------------------------------------------------
	public static POA getNamedPOA() {
		if (orbProviderObj == null)
		{
			logErrorAndExit();
		}
		return orbProviderObj.getNamedPOA();
	}
	

    //----------------------------------------------------------------------------------------------------------
	// cxBind
    //----------------------------------------------------------------------------------------------------------
	public static org.omg.CORBA.Object cxBind( String name, java.lang.Class helper) throws SystemException {
		if (orbProviderObj == null)
		{
			logErrorAndExit();
		}
		// Both providers turn their lookup failures into OBJECT_NOT_EXIST, which passes through
		// here unchanged.
		return orbProviderObj.cxBind(name, helper);
	}

    
    //----------------------------------------------------------------------------------------------------------
	// cxExport
    //----------------------------------------------------------------------------------------------------------
	public static void cxExport(String name, Servant servant) {
		if (orbProviderObj == null)
		{
			logErrorAndExit();
		}
		// The provider either prints export errors to stderr or ignores them, so this call gives
		// the caller no failure signal.
		orbProviderObj.cxExport(name, servant);
	}

    
    //----------------------------------------------------------------------------------------------------------
	// logErrorAndExit
    //----------------------------------------------------------------------------------------------------------
	private static void logErrorAndExit() {
        // Logs message 24001 at fatal level when the logger exists; otherwise prints to stdout.
        if (CxContext.log != null) {
			CxContext.log.logMsg(
			        CxContext.msgs.generateMsg(24001, 
			                CxMsgFormat.XRD_FATAL));
        }
        else {
			System.out.println(
			        "ERROR (Internal fatal error): The ORB is not initialized yet when ORB service call invoked. " +
					"Contect the tech support for help.");
		}
        // Exits with status -1 for every caller and throws nothing, so no caller can recover from
        // an uninitialised provider.
        System.exit(-1);
	}
    
}
