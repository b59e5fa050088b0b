/*
 * Registers a system management domain member under the given name, passing a fixed version string
 * and 14 to DomainMember.
 */
package PrineVel.PerformanceServices;

import PrineVel.SystemManagement.DomainMember;
import PrineVel.SystemManagement.MonitorConstants;

/**
 * Class to handle SystemManagement statistic requests
 */
public class PerfMonitorHandler extends DomainMember implements MonitorConstants
{
    private static final String copyright = "(C) Copyright Example Vendor 1997, 2003.";
	
	public PerfMonitorHandler (String name) {
		super(name, "4.0.0", 14);
	}

}
