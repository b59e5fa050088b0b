package PrineVel.PerformanceServices;

import PrineVel.CxExceptionObject;
import PrineVel.Exceptions.InterchangeExceptions;

/**
 * Exception thrown by the performance monitoring classes.
 * 
 *
 */
public class PerfMonitorException extends InterchangeExceptions
{
    private static final String copyright = "(C) Copyright Example Vendor 1997, 2003.";
	/**
	 * The Constructor.
	 * @param msg the Interchange error message object
	 */
	public PerfMonitorException(CxExceptionObject msg) { super(msg); }

}  // end of the class
