/*
 * Defines the contract each ORB provider implements and the state the providers share. The ORB,
 * root POA and named POA live in protected static fields, so whichever provider instance
 * initialises them, every instance sees the same objects. Subclasses fill these fields in through
 * setOrb and setPOA, and getRootPOA triggers setPOA lazily. setConfigORBProperty is the common
 * lookup that merges system properties with configuration sections before an ORB is created.
 */
package PrineVel.CorbaServices;

import PrineVel.CxConfigException;
import PrineVel.CxContext;

import java.util.Properties;

import org.omg.CORBA.ORB;
import org.omg.CORBA.SystemException;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.Servant;

public abstract class CxORBBase {

    private static final String copyright = "(C) Copyright IBM Corporation 1997, 2003.";

	/**
	 * Short alternate property names; setConfigORBProperty accepts them as second names and copies
	 * their values under the provider's full property names.
	 */
	public static final String VISIBROKER_OAIPADDR_3 = "OAipAddr";
	public static final String VISIBROKER_OAPORT_3 = "OAport";
	public static final String VISIBROKER_OATHREADMAX_3 = "OAthreadMax";
	public static final String VISIBROKER_OATHREADMAXIDLE_3 = "OAthreadMaxIdle";
	
	public static final String VISIBROKER_ORBAGENTADDR_3 = "ORBagentAddr";
	public static final String VISIBROKER_ORBAGENTPORT_3 = "ORBagentPort";
	
	/**
	 * Static, so there is one ORB per class loader; subclasses treat a non-null value as already
	 * initialised and skip setup.
	 */
	protected static ORB orb = null;
	protected static POA rootPOA = null;
    protected static POA namedPOA = null;
	
    //----------------------------------------------------------------------------------------------------------
	// setOrb
    //----------------------------------------------------------------------------------------------------------
	protected abstract void setOrb (String serverName, String args[]);

    //----------------------------------------------------------------------------------------------------------
	// setPOA
    //----------------------------------------------------------------------------------------------------------
	protected abstract void setPOA ();
	
    //----------------------------------------------------------------------------------------------------------
	// getOrb
    //----------------------------------------------------------------------------------------------------------
	protected abstract ORB getOrb ();

    //----------------------------------------------------------------------------------------------------------
	// getRootPOA
    //----------------------------------------------------------------------------------------------------------
	protected POA getRootPOA ()
	{
		// Lazy: the first call runs the subclass's setPOA, which needs the ORB to be set already
		// because it resolves RootPOA through it.
		if (rootPOA != null) 
		{
			return rootPOA;
        }
        setPOA();
        return rootPOA;
	}

    //----------------------------------------------------------------------------------------------------------
	// getNamedPOA
    //----------------------------------------------------------------------------------------------------------
	protected abstract POA getNamedPOA ();
    
    //----------------------------------------------------------------------------------------------------------
	// setConfigORBProperty
	//
	// Looks the property up in the given properties (by either name), then in the
	// server's config section, then (if allowed) in the CORBA section.
	// A value found outside the primary name is stored under propName.
    //----------------------------------------------------------------------------------------------------------
	protected static String setConfigORBProperty(Properties properties, String propName, 
			String propName2, String subConfigLevel, 
			String confName, boolean last_chance) {
		
		String result = null, tmp_result = null;

		// propName2 is consulted only when propName is absent, and a value already found under
		// propName in properties is returned without being written again.
		result = properties.getProperty(propName);

		if ((propName2 != null) && (result == null))
			tmp_result = properties.getProperty(propName2);

		if (result == null)
		{
			if (tmp_result != null)
			{
				result = tmp_result;
			}
			else if (CxContext.config != null)
			{
				// Each fallback step runs only when getAttrValue throws CxConfigException; if it
				// returns null instead, the search ends with null.
				try {
					result = CxContext.config.getAttrValue(subConfigLevel, propName);
				} catch (CxConfigException E) {
					try {
						result = CxContext.config.getAttrValue(subConfigLevel, propName2);
					} catch (CxConfigException F) {
						// The shared CORBA section is tried only when there is a server name and
						// last_chance is true; without a server, subConfigLevel already names that
						// section.
						if (confName != null && last_chance) {
							try 
							{
								result = CxContext.config.getAttrValue(CxCorbaConfig.SUBSYSTEM_NAME, propName);
							} 
							catch (CxConfigException G) 
							{
								try {
									result = CxContext.config.getAttrValue(CxCorbaConfig.SUBSYSTEM_NAME, propName2);
								} catch (CxConfigException H) {
									/* return null */
								}
							}
						}
					}
				}
			}
			
			// Example: with the full threadMax name absent and OAthreadMax=20 present in
			// properties, result is "20" and is stored under the full name, so later readers of
			// properties find it by propName.
			if (result != null)
			{
				properties.put(propName, result);
			}
		}

		// Returns null when no source has the key; callers either apply a default or ignore the
		// return and rely on the copy in properties.
		return result;
	}
	
    //----------------------------------------------------------------------------------------------------------
	// cxBind
    //----------------------------------------------------------------------------------------------------------
	protected abstract org.omg.CORBA.Object cxBind(String name, java.lang.Class helper) throws SystemException;

    //----------------------------------------------------------------------------------------------------------
	// cxExport
    //----------------------------------------------------------------------------------------------------------
	protected abstract void cxExport(String name, Servant servant);
	
}
