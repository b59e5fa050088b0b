/*
 * Numbers the flow-control errors consecutively and supplies GetEx, which turns a code and its
 * text parameters into a message object from CxContext.msgs. getErr uses severity 6 and getWarn
 * severity 1. Both funnel into one private method that chooses the generateMsg overload by how
 * many parameters there are.
 */
package FlowControl;

import PrineVel.CxContext;
import PrineVel.CxExceptionObject;

/**
 * Errors used by FlowControl
 */
public interface FCSErrList
{
	public static final String copyright =
		"(C) Copyright Example Corporation 1997, 2003.";
	
	public static final int FCS_ERROR_1 = 46001;
	public static final int FCS_ERROR_2 = 46002;
	public static final int FCS_ERROR_3 = 46003;
	public static final int FCS_ERROR_4 = 46004;
	public static final int FCS_ERROR_5 = 46005;
	public static final int FCS_ERROR_6 = 46006;
	public static final int FCS_ERROR_7 = 46007;
	public static final int FCS_ERROR_8 = 46008;
	public static final int FCS_ERROR_9 = 46009;
	public static final int FCS_ERROR_10 = 46010;
	public static final int FCS_ERROR_11 = 46011;
	public static final int FCS_ERROR_12 = 46012;
	public static final int FCS_ERROR_13 = 46013;
	public static final int FCS_ERROR_14 = 46014;
	public static final int FCS_ERROR_15 = 46015;
	public static final int FCS_ERROR_16 = 46016;
	public static final int FCS_ERROR_17 = 46017;
	public static final int FCS_ERROR_18 = 46018;
	public static final int FCS_ERROR_19 = 46019;
	public static final int FCS_ERROR_20 = 46020;
	public static final int FCS_ERROR_21 = 46021;		
	public static final int FCS_ERROR_22 = 46022;		
	public static final int FCS_ERROR_23 = 46023;		
	public static final int FCS_ERROR_24 = 46024;		
	public static final int FCS_ERROR_25 = 46025;		
	
	static class GetEx
	{
		public static CxExceptionObject getErr(int code, String[] sParams)
		{ return getErr(code, 6, sParams); }
		
		public static CxExceptionObject getWarn(int code, String[] sParams)
		{ return getErr(code, 1, sParams); }
		
		/**
		 * Null, one, two or three parameters map to the matching overload; e.g. {name} becomes
		 * generateMsg(code, severity, name).
		 */
		private static CxExceptionObject getErr(int errCode, int iSeverity, String[] sParams)
		{
			if (sParams == null)
				return CxContext.msgs.generateMsg(errCode, iSeverity);
							
			if (sParams.length == 1)
				return CxContext.msgs.generateMsg(errCode, iSeverity, sParams[0]);

			if (sParams.length == 2)
				return CxContext.msgs.generateMsg(errCode, iSeverity,
					sParams[0], sParams[1]);
	
			if (sParams.length == 3)
			return CxContext.msgs.generateMsg(errCode, iSeverity,
					sParams[0], sParams[1], sParams[2]);

			// Reached for an empty array or for more than three parameters, in which case the
			// message is generated with none of them.
			return CxContext.msgs.generateMsg(errCode, iSeverity);
		}
	}
}
