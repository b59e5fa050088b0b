package PrineVel.PerformanceServices;

import PrineVel.Configurable;
import PrineVel.CxVersion;
import PrineVel.Exceptions.CxUpgradeFailureException;

/**
 * Class which handles all configuration-related information specific to the performance subsystem.
 * 
 *
 */
public class PerformanceConfig implements Configurable
{
    private static final String copyright = "(C) Copyright Example Vendor 1997, 2003.";
	
	/**
	 * The INI config file subsection name for the performance subsystem information.
	 */
	public static final String SUBSECTION = "Performance";

	/**
	 * Property key read under the Performance subsection.
	 */
	public static final String PROP_THREADPOOL_LINGERING_TIME = "ThreadPoolLingeringTime";

	public void upgradeConfig(CxVersion old, CxVersion cur)
		throws CxUpgradeFailureException
	{

	} // upgradeConfig


} // class PerformanceConfig
