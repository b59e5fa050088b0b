/*
 * Provides the VisiBroker variant of the ORB provider. It builds a VisiBroker ORB from properties
 * merged out of system properties and configuration, and sets up a root POA with a persistent
 * child POA. It binds to remote objects through their helpers' bind methods and exports servants
 * under object ids taken from their names. setOrb must run before setPOA, cxBind or cxExport,
 * since all of them use the shared static ORB; getOAD separately binds and caches an OAD
 * reference. Initialisation errors end the process, and lookup errors surface as OBJECT_NOT_EXIST.
 */
package PrineVel.CorbaServices;

import PrineVel.CxContext;
import PrineVel.CxMsgFormat;

import com.inprise.vbroker.Activation.OAD;
import com.inprise.vbroker.Activation.OADHelper;
import com.inprise.vbroker.PortableServerExt.BindSupportPolicyValue;
import com.inprise.vbroker.PortableServerExt.BindSupportPolicyValueHelper;

import java.lang.reflect.InvocationTargetException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Properties;

import org.omg.CORBA.Any;
import org.omg.CORBA.OBJECT_NOT_EXIST;
import org.omg.CORBA.ORB;
import org.omg.CORBA.Policy;
import org.omg.CORBA.SystemException;
import org.omg.PortableServer.IdAssignmentPolicyValue;
import org.omg.PortableServer.LifespanPolicyValue;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.POAHelper;
import org.omg.PortableServer.POAPackage.ObjectAlreadyActive;
import org.omg.PortableServer.POAPackage.ServantAlreadyActive;
import org.omg.PortableServer.POAPackage.WrongPolicy;
import org.omg.PortableServer.Servant;

public class CxORBVisiBroker extends CxORBBase {

    private static final String copyright = "(C) Copyright IBM Corporation 1997, 2003.";
    
    /**
     * Full VisiBroker property names; each has a short _3 counterpart accepted by
     * setConfigORBProperty, whose value is copied under the full name.
     */
    public static final String VISIBROKER_OAIPADDR = "vbroker.se.iiop_tp.host";
    public static final String VISIBROKER_OAPORT = "vbroker.se.iiop_tp.scm.iiop_tp.listener.port";
    public static final String VISIBROKER_OATHREADMAXIDLE = "vbroker.se.iiop_tp.scm.iiop_tp.dispatcher.threadMaxIdle";
    public static final String VISIBROKER_OATHREADMAX = "vbroker.se.iiop_tp.scm.iiop_tp.dispatcher.threadMax";
	
	public static final String VISIBROKER_ORBAGENTADDR = "vbroker.agent.addr";
	public static final String VISIBROKER_ORBAGENTPORT = "vbroker.agent.port";
    
    /**
     * Forced to true in setOrb for every ORB this class creates.
     */
    public static final String VISIBROKER_ORBNULLSTRING = "vbroker.orb.enableNullString";

    public static final String VISIBROKER_OAIPADDR_3 = "OAipAddr";
	public static final String VISIBROKER_OAPORT_3 = "OAport";
	public static final String VISIBROKER_OATHREADMAX_3 = "OAthreadMax";
	public static final String VISIBROKER_OATHREADMAXIDLE_3 = "OAthreadMaxIdle";
	
	public static final String VISIBROKER_ORBAGENTADDR_3 = "ORBagentAddr";
	public static final String VISIBROKER_ORBAGENTPORT_3 = "ORBagentPort";

	public static final String VISIBROKER_ORBSYNCGC = "ORBsyncGC";
    
    //
    // Member variables
    //
    private static OAD oad = null;

    //----------------------------------------------------------------------------------------------------------
	// setOrb
    //----------------------------------------------------------------------------------------------------------
    protected void setOrb(String serverName, String args[]) {

		// if we've already been done, then nothing to do
		if (orb != null)
		{
			// orb is the static field shared through CxORBBase, so only the first call's
			// serverName and args take effect.
			return;		
        }

		String subConfigLevel;

        if (serverName != null) {
			subConfigLevel = CxCorbaConfig.SUBSYSTEM_NAME + " " + serverName;
		} else {
			subConfigLevel = CxCorbaConfig.SUBSYSTEM_NAME;
		}

		/* copy the System Properties so we get those if they exist */
		Properties orbProps = System.getProperties();
		// orbProps is a local clone; the merged values live only in the properties passed to
		// ORB.init.
		orbProps = (Properties) (orbProps.clone());

			/* lookup each prop in the server config file section if it exists */
	    
		CxORBBase.setConfigORBProperty(orbProps, 
										CxORBVisiBroker.VISIBROKER_OAIPADDR,
										CxORBBase.VISIBROKER_OAIPADDR_3,
										subConfigLevel, serverName, true);

		// Return values are ignored, because each call matters only for the value it copies into
		// orbProps. The port lookup alone passes last_chance false, so a port comes only from
		// properties or the server's own section, never from the shared CORBA section.
		CxORBBase.setConfigORBProperty(orbProps, 
								CxORBVisiBroker.VISIBROKER_OAPORT,
								CxORBBase.VISIBROKER_OAPORT_3,
								subConfigLevel, serverName, false);

		CxORBBase.setConfigORBProperty(orbProps, 
								CxORBVisiBroker.VISIBROKER_OATHREADMAX,
								CxORBBase.VISIBROKER_OATHREADMAX_3,
								subConfigLevel, serverName, true);

		CxORBBase.setConfigORBProperty(orbProps, 
										CxORBVisiBroker.VISIBROKER_OATHREADMAXIDLE,
										CxORBBase.VISIBROKER_OATHREADMAXIDLE_3,
										subConfigLevel, serverName, true);

		// Example: if ORBagentAddr is set only in the CORBA section, vbroker.agent.addr receives
		// that value, because last_chance is true here.
		CxORBBase.setConfigORBProperty(orbProps, 
										CxORBVisiBroker.VISIBROKER_ORBAGENTADDR,
										CxORBBase.VISIBROKER_ORBAGENTADDR_3,
								subConfigLevel, serverName, true);

		CxORBBase.setConfigORBProperty(orbProps, 
										CxORBVisiBroker.VISIBROKER_ORBAGENTPORT,
										CxORBBase.VISIBROKER_ORBAGENTPORT_3,
								subConfigLevel, serverName, true);

		// we want VisiBroker ORB
		orbProps.put( "org.omg.CORBA.ORBClass", "com.inprise.vbroker.orb.ORB" );
		// These two keys are set after the lookups, so they override any system property value and
		// make ORB.init create the VisiBroker ORB classes.
		orbProps.put( "org.omg.CORBA.ORBSingletonClass", "com.inprise.vbroker.orb.ORBSingleton" );

		orbProps.put(CxORBVisiBroker.VISIBROKER_ORBNULLSTRING, "true");

		orb = ORB.init(args, orbProps);

    }

    //----------------------------------------------------------------------------------------------------------
	// setPOA
    //----------------------------------------------------------------------------------------------------------
    protected void setPOA() {

        // Returns early once the shared rootPOA exists, so the named POA is created at most once.
        if (rootPOA != null) {
            return;
        }

        try { 
			rootPOA = POAHelper.narrow(orb.resolve_initial_references("RootPOA"));
            // The named POA is created before the manager is activated; it shares the root POA's
            // manager, so the single activate below starts both.
            namedPOA = getNamedPOA(rootPOA, orb);

			rootPOA.the_POAManager().activate();
        }
        catch(Exception e) {
            // Any failure, including a missing ORB, logs message 24003 and exits with status -1.
            if (CxContext.log != null) {
                CxContext.log.logMsg(
                        CxContext.msgs.generateMsg(24003, 
                                CxMsgFormat.XRD_FATAL));
			} else {
				System.out.println("ERROR: A fatal error was encountered while " +
					"initializing POA. Shutting down the process. Make sure no process " +
					"is running with the same CORBA name or with same port number.");
			}
			e.printStackTrace();
			System.exit(-1);
		}
	}
	
    //----------------------------------------------------------------------------------------------------------
	// getOrb
    //----------------------------------------------------------------------------------------------------------
	protected ORB getOrb () {
		if (orb != null) {
			return orb;
		}
		
		// Fallback initialisation uses no server name and no args, so only system properties and
		// the CORBA section are read; warning 24005 follows the initialisation.
		setOrb(null, null);
		
        if (CxContext.log != null) {
			CxContext.log.logMsg(
			        CxContext.msgs.generateMsg(24005, 
			                CxMsgFormat.XRD_INT_WARNING));
        }
        else {
			System.out.println("Warning: The orb is not initialized yet. " + 
							"Using the default value to initialize it.");
		}
		return orb;
	}
	
    //----------------------------------------------------------------------------------------------------------
	// getNamedPOA
    //----------------------------------------------------------------------------------------------------------
    protected POA getNamedPOA () {

		// namedPOA is assigned only inside setPOA, so the first call builds both POAs.
		if (namedPOA != null) {
            return namedPOA;
        }
        setPOA();
        return namedPOA;
	}

    protected static POA getNamedPOA (POA parentPOA, ORB orb) {

        POA newPOA = null;
            
        try {
			// set up the VisiBroker bind support policy
			Any a = orb.create_any();

			BindSupportPolicyValue v;
			v = BindSupportPolicyValue.BY_INSTANCE;
			BindSupportPolicyValueHelper.insert(a,v);

			Policy b = orb.create_policy( 1447645953, a );

			// USER_ID lets cxExport choose each object id (the bytes of the name), and PERSISTENT
			// lets references outlive this process when the POA is re-created under the same name.
			Policy[] policies = { 
								// this sets serversIDs based on the USER ID
								parentPOA.create_id_assignment_policy( IdAssignmentPolicyValue.USER_ID),
								parentPOA.create_lifespan_policy( LifespanPolicyValue.PERSISTENT), 
								b
			};

			// now create the POA
			newPOA = parentPOA.create_POA( "Cx_named_poa", parentPOA.the_POAManager(), policies );

		} 
        catch (Exception exception) {
            // On failure this logs message 24004 and exits, so callers never receive a null POA
            // from here.
            if (CxContext.log != null) {
                CxContext.log.logMsg(
                        CxContext.msgs.generateMsg(24004, 
                                CxMsgFormat.XRD_FATAL));
			} else {
				System.out.println("ERROR: A fatal error was encountered while " + 
							"creating the named POA. Shutting down the process.");
			}
			exception.printStackTrace();
			System.exit(-1);
		}

		return newPOA;
	}
    
    //----------------------------------------------------------------------------------------------------------
    // getOAD
    //----------------------------------------------------------------------------------------------------------
    public static OAD getOAD(ORB orb) {
        // Defaults to binding by the local host's address.
        return getOAD(orb, true);
    }

    //----------------------------------------------------------------------------------------------------------
    // getOAD
    //----------------------------------------------------------------------------------------------------------
    public static OAD getOAD(ORB orb, boolean fAddr) {
        // A cached reference is returned whichever flag is passed; a failed bind leaves oad null,
        // so the next call tries again.
        if (oad != null) {
            return oad;
        }

        try {
            if (fAddr) {
                try {
                    // Binds to the OAD at this host's IP address in text form; an unknown local
                    // host is printed to stderr and yields null.
                    oad = OADHelper.bind(orb, InetAddress.getLocalHost().getHostAddress());
                } catch (UnknownHostException e) {
                    System.err.println("############## unknown local locahost for OAD");
                    oad = null;
                }
            }
            else {
                oad = OADHelper.bind(orb);
            }
        }
        catch (SystemException e) {
            // A CORBA system exception from either bind also yields null instead of propagating.
            oad = null;
        }

        return oad;
    }

    //----------------------------------------------------------------------------------------------------------
	// cxBind
    //----------------------------------------------------------------------------------------------------------
	protected org.omg.CORBA.Object cxBind(String name, java.lang.Class helper) throws SystemException {

		org.omg.CORBA.Object result = null;
		org.omg.CORBA.Object objRef = null;
		try {
			// Finds the helper's static bind(ORB, String) by reflection, loading and caching both
			// parameter classes on first use; the static orb field is passed directly, so setOrb
			// must have run.
			java.lang.reflect.Method npns = helper.getMethod("bind", new java.lang.Class[] {(orgOmgCorbaOrbClass == null ? (orgOmgCorbaOrbClass = loadClass("org.omg.CORBA.ORB")) : orgOmgCorbaOrbClass),
																							(javaLangStringClass == null ? (javaLangStringClass = loadClass("java.lang.String")) : javaLangStringClass)});
			result = (org.omg.CORBA.Object) npns.invoke(helper, new Object[] {orb, (Object) name });

			// A null stub from bind is reported as OBJECT_NOT_EXIST, like any reflection failure.
			if (result == null) throw new OBJECT_NOT_EXIST();

			objRef = result;
			// testAlive is called on the returned stub so that an unreachable object fails now;
			// its error, like any exception from bind, arrives wrapped in
			// InvocationTargetException.
			java.lang.reflect.Method testAlivem = objRef.getClass().getMethod("testAlive", null);
			testAlivem.invoke(objRef, null);

			return result;

		} catch (NoSuchMethodException e)
		{
				// Every reflective failure becomes OBJECT_NOT_EXIST, so callers of
				// CxCorbaConfig.cxBind see one exception type for lookup problems.
				throw new OBJECT_NOT_EXIST();
		}
		catch (IllegalAccessException e)
		{
			   throw new OBJECT_NOT_EXIST();
		}
		catch (InvocationTargetException e)
		{
			   throw new OBJECT_NOT_EXIST();
		}
	}
	
    //----------------------------------------------------------------------------------------------------------
	// cxExport
    //----------------------------------------------------------------------------------------------------------
	protected void cxExport(String name, Servant servant) {
		// The name's bytes in the platform default charset become the object id in the USER_ID
		// named POA, so the same name always maps to the same id.
		byte name_bytes[] = name.getBytes();
		try {	
			// getNamedPOA creates the POAs on first use. Reusing a name that is already active
			// leaves the earlier servant in place, and a servant already active under another id
			// is ignored; only WrongPolicy is printed.
			getNamedPOA().activate_object_with_id(name_bytes, servant);
		}
		catch( ObjectAlreadyActive e ) {	}
		catch( ServantAlreadyActive e ) {	}
		catch( WrongPolicy e ) {
			System.err.println(e.getMessage());
		}

    }
    //
    // Support class and methods
    //
    static Class orgOmgCorbaOrbClass;
    /**
     * Together with orgOmgCorbaOrbClass, caches a Class for cxBind's reflective lookup; both are
     * filled on first use.
     */
    static Class javaLangStringClass;

    /**
     * Wraps ClassNotFoundException in the unchecked NoClassDefFoundError so the call can sit
     * inside cxBind's expressions.
     */
    static Class loadClass(String s) {
        try {
            return java.lang.Class.forName(s);
        } catch (ClassNotFoundException x) {
            throw new NoClassDefFoundError(x.getMessage());
		}
	}

}
