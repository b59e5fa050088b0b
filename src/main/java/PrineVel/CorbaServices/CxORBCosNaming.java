/*
 * Provides the COS Naming variant of the ORB provider: it builds an ORB pointed at a name server,
 * keeps the root naming context, and binds or resolves objects by stringified names in that
 * context. setOrb must run first, since it sets the static rootContext that cxBind and cxExport
 * use. setPOA then activates the root POA, which is also the POA that getNamedPOA hands out.
 * Lookup errors surface as OBJECT_NOT_EXIST, export errors as stderr output, and initialisation
 * errors end the process.
 */
package PrineVel.CorbaServices;

import PrineVel.CxContext;
import PrineVel.CxMsgFormat;

import java.lang.reflect.InvocationTargetException;
import java.util.Properties;

import org.omg.CORBA.OBJECT_NOT_EXIST;
import org.omg.CORBA.ORB;
import org.omg.CORBA.ORBPackage.InvalidName;
import org.omg.CORBA.Policy;
import org.omg.CORBA.SystemException;
import org.omg.CosNaming.NameComponent;
import org.omg.CosNaming.NamingContextExt;
import org.omg.CosNaming.NamingContextExtHelper;
import org.omg.CosNaming.NamingContextPackage.CannotProceed;
import org.omg.CosNaming.NamingContextPackage.NotFound;
import org.omg.PortableServer.IdAssignmentPolicyValue;
import org.omg.PortableServer.LifespanPolicyValue;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.POAHelper;
import org.omg.PortableServer.POAPackage.ServantAlreadyActive;
import org.omg.PortableServer.POAPackage.ServantNotActive;
import org.omg.PortableServer.POAPackage.WrongPolicy;
import org.omg.PortableServer.Servant;

public class CxORBCosNaming extends CxORBBase {
    
    private static final String copyright = "(C) Copyright IBM Corporation 1997, 2003.";
	
	public static final String VISIBROKER_OAIPADDR = "vbroker.se.iiop_tp.host";
	public static final String VISIBROKER_OAPORT = "vbroker.se.iiop_tp.scm.iiop_tp.listener.port";
	public static final String VISIBROKER_OATHREADMAXIDLE = "vbroker.se.iiop_tp.scm.iiop_tp.dispatcher.threadMaxIdle";
	public static final String VISIBROKER_OATHREADMAX = "vbroker.se.iiop_tp.scm.iiop_tp.dispatcher.threadMax";
	public static final String VISIBROKER_ORBAGENTADDR = "vbroker.agent.addr";

	// CosNaming name server host and port, taken from the properties, the
	// server's (CORBA <servername>) config section or the CORBA section
	public static final String COSNAMING_NAMESERVER_HOST  = 
			"org.omg.CORBA.ORBInitialHost";
	public static final String COSNAMING_NAMESERVER_HOST_DFVALUE = "localhost";
	/**
	 * Holds the host only when a property or config value was found; when the default is used it
	 * goes into orbProps alone and this field stays null.
	 */
	public static String cosNamingHost = null;
	
	public static final String COSNAMING_NAMESERVER_PORT  = 
			"org.omg.CORBA.ORBInitialPort";
	public static final String COSNAMING_NAMESERVER_PORT_DFVALUE = "14500";
	/**
	 * Like cosNamingHost, this stays null when the default port is used.
	 */
	public static String cosNamingPort = null;
	
	/**
	 * Cloned from the system properties, so values written by the lookups never change the
	 * JVM-wide set.
	 */
	private static Properties orbProps = null;
	/**
	 * Set by setOrb; cxBind and cxExport dereference it without a check.
	 */
	private static NamingContextExt rootContext;
    /**
     * Cached Class for org.omg.CORBA.Object, loaded on the first cxBind.
     */
    static Class orgOmgCorbaObjectClass;

    //----------------------------------------------------------------------------------------------------------
	// setOrb
    //----------------------------------------------------------------------------------------------------------
	protected void setOrb (String serverName, String args[])
    {
		String subConfigLevel;

		// if we've already been done, then nothing to do
		if (orb != null)
		{
			// orb is the static field shared through CxORBBase, so any later call returns here and
			// keeps the first serverName and args.
			return;		
        }
        
        if (serverName != null) {
			// Example: serverName Srv1 gives section "CORBA Srv1"; both lookups below also fall
			// back to the CORBA section because last_chance is true.
			subConfigLevel = CxCorbaConfig.SUBSYSTEM_NAME + " " + serverName;
		} else {
			subConfigLevel = CxCorbaConfig.SUBSYSTEM_NAME;
		}

        // have to copy the props -- can't set items in System props
        orbProps = System.getProperties();
        orbProps = (Properties) (orbProps.clone());
        
		cosNamingHost = CxORBBase.setConfigORBProperty(orbProps,
										CxORBCosNaming.COSNAMING_NAMESERVER_HOST,
										null, subConfigLevel, serverName, true);
		if (cosNamingHost == null) 
		{
			// Defaults apply only when no source gave a value: localhost here, and 14500 for the
			// port below.
			orbProps.put(CxORBCosNaming.COSNAMING_NAMESERVER_HOST,
							CxORBCosNaming.COSNAMING_NAMESERVER_HOST_DFVALUE);
		}
		
		cosNamingPort = CxORBBase.setConfigORBProperty(orbProps,
										CxORBCosNaming.COSNAMING_NAMESERVER_PORT,
										null, subConfigLevel, serverName, true);
		if (cosNamingPort == null) 
		{
			orbProps.put(CxORBCosNaming.COSNAMING_NAMESERVER_PORT,
							CxORBCosNaming.COSNAMING_NAMESERVER_PORT_DFVALUE);
		}
		
        // Host and port reach the ORB through orbProps under the standard initial host and port
        // keys, which is how the NameService reference below is located.
        orb = ORB.init(args, orbProps);

        // get the root naming context
		try 
		{
			// narrow turns the generic reference into the extended naming context that offers
			// resolve_str and to_name.
			rootContext = NamingContextExtHelper.narrow(
							orb.resolve_initial_references("NameService"));

			// make sure the root context returned something first
			if (rootContext == null) {
				// A null context is treated as fatal, the same as an unknown NameService: both
				// print to stdout and exit with status -1.
				System.out.println(
						"#### cannot get rootContext, the name service server may be not running");
				System.exit(-1);
			}
		} 
		catch (InvalidName inEx) 
		{
			System.out.println("#### cannot get rootContext, the name service server may be not running");
			System.exit(-1);
		}
	}

    //----------------------------------------------------------------------------------------------------------
	// setPOA
    //----------------------------------------------------------------------------------------------------------
	protected void setPOA () 
	{
		// do we already have a root POA ---> not first time
		if (rootPOA != null) 
		{
			// rootPOA is the shared static field, so once it is set this returns at once.
			return;	
        }
        
		try 
		{ 
			rootPOA = POAHelper.narrow(
					orb.resolve_initial_references("RootPOA"));
			// Activating the manager lets the POA dispatch incoming requests; until then, requests
			// to its objects are held.
			rootPOA.the_POAManager().activate();
		}
        catch(Exception e) 
		{
            // Any failure, including a missing ORB, is logged as message 24003 and ends the
            // process.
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
	protected ORB getOrb ()
    {
		if (orb != null) {
            return orb;
        }
		
		// Fallback initialisation uses no server name and no args, so only system properties and
		// the plain CORBA section are read; warning 24005 is issued after the ORB is built.
		setOrb(null, null);
		
        if (CxContext.log != null) {
			CxContext.log.logMsg(
			        CxContext.msgs.generateMsg(24005, 
			                CxMsgFormat.XRD_INT_WARNING));
        }
        else {
			System.out.println("Warning: The orb is not initialized yet. " + 
							"Using the default value and args to initialize it.");
		}
		return orb;
	}
	
    //----------------------------------------------------------------------------------------------------------
	// getNamedPOA
	//
	// CosNaming works with the root POA only
    //----------------------------------------------------------------------------------------------------------
	protected POA getNamedPOA () 
	{
		// Same lazy path as getRootPOA; namedPOA stays null for this provider.
		if (rootPOA != null) 
		{
			return rootPOA;
        }
        setPOA();
        return rootPOA;
	}
    
	/* we do not use named POA for cosnaming */
	protected static POA getNamedPOA (POA parentPOA, ORB orb) 
	{
		POA newPOA = null;
		
		try 
		{
			Policy[] policies = {
				parentPOA.create_id_assignment_policy( IdAssignmentPolicyValue.USER_ID),
				parentPOA.create_lifespan_policy( LifespanPolicyValue.PERSISTENT)
			};
                 
			newPOA = parentPOA.create_POA( "Cx_named_poa",
				parentPOA.the_POAManager(), policies);
		}
		catch (Exception exception)
		{
			if (CxContext.log != null) {
				CxContext.log.logMsg(
				        CxContext.msgs.generateMsg(24004, 
				                CxMsgFormat.XRD_FATAL));
			}
			else {
				System.out.println("ERROR: A fatal error was encountered while " + 
							"creating the named POA. Shutting down the process.");
			}
			exception.printStackTrace();
			System.exit(-1);
		}
		return newPOA;
	}

    //----------------------------------------------------------------------------------------------------------
	// cxBind
    //----------------------------------------------------------------------------------------------------------
	protected org.omg.CORBA.Object cxBind(String name, java.lang.Class helper) throws SystemException 
	{
		org.omg.CORBA.Object result = null;
		org.omg.CORBA.Object objRef = null;
		try {
			// resolve_str parses name as a stringified COS name; for example, a/b names object b
			// inside context a.
			objRef = rootContext.resolve_str(name);

			// Finds the helper's static narrow(org.omg.CORBA.Object); invoke ignores its first
			// argument for a static method, so the helper Class passed there is not used as a
			// target.
			java.lang.reflect.Method npns = 
				helper.getMethod("narrow",
					new java.lang.Class[] { (orgOmgCorbaObjectClass == null ? (orgOmgCorbaObjectClass = loadClass("org.omg.CORBA.Object")) : orgOmgCorbaObjectClass) });
			result = (org.omg.CORBA.Object) npns.invoke( helper, new Object[] {(Object) objRef });

			// A null narrow result is reported the same way as an unbound name.
			if (result == null) throw new OBJECT_NOT_EXIST();
		 
			objRef = result;
			// Calling testAlive on the narrowed stub reaches the server, so a name still bound to
			// an unreachable object fails here rather than on first use; its error arrives as
			// InvocationTargetException.
			java.lang.reflect.Method testAlivem = objRef.getClass().getMethod("testAlive", null);
			testAlivem.invoke(objRef, null);

			return result;
		} catch (org.omg.CosNaming.NamingContextPackage.InvalidName exc) {
			throw new OBJECT_NOT_EXIST();
		} catch (NotFound exc) {
			throw new OBJECT_NOT_EXIST();
		} 
                catch (NoSuchMethodException e)
		{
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
                catch (CannotProceed exc)
		{
                         throw new OBJECT_NOT_EXIST();
               }
                 

	}
    
    //----------------------------------------------------------------------------------------------------------
	// cxExport
    //----------------------------------------------------------------------------------------------------------
	protected void cxExport(String name, Servant servant) {
		try {
				NameComponent path[];

				// to_name converts the stringified name into the component path that rebind
				// expects, and raises InvalidName if the name is malformed.
				path = rootContext.to_name( name );
				try 
				{
					// The root POA assigns the object id; an already active servant is kept as it
					// is, so exporting the same servant twice only repeats the rebind.
					getRootPOA().activate_object(servant); 
				}
				catch (ServantAlreadyActive aaex) { } 
			// rebind replaces any existing binding for the name, so the newest export wins.
			rootContext.rebind(path, getRootPOA().servant_to_reference(servant));
		}
		catch( org.omg.CosNaming.NamingContextPackage.InvalidName e ) 
		{
			// Failures are printed to stderr and swallowed, so the caller gets no exception.
			System.err.println(e.getMessage());
		}
		catch( CannotProceed e ) 
		{
			System.err.println(e.getMessage());
		}
		catch( NotFound e ) 
		{
			System.err.println(e.getMessage());
		}
		catch( ServantNotActive e ) 
		{
			System.err.println(e.getMessage());
		} catch( WrongPolicy e ) 
		{
			System.err.println(e.getMessage());
		}
		

    }

    /**
     * Rethrows as the unchecked NoClassDefFoundError so the call can sit inside the field-caching
     * expression in cxBind.
     */
    static Class loadClass(String s) {
        try {
            return java.lang.Class.forName(s);
        } catch (ClassNotFoundException x) {
            throw new NoClassDefFoundError(x.getMessage());
        }
    }

}
