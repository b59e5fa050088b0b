package FlowControl;

import PrineVel.CxContext;
import PrineVel.Tracing.TraceObject;

import java.util.StringTokenizer;

/**
 *
 * The TraceMsgsOut implementation. 
 * This class provides the constants and various 
 * utility methods for creating the trace messages.
 * 
 * The user of this class must call initTraceLevel() to take a view
 * of the trace levels to be used.
 * 
 *
 */
final class TraceMsgsOut
{
	private final static String copyright = "(C) Copyright IBM Corporation 1997, 2003."; 

	private final static int MAX_TRACE_LEVELS = 10;
	private static int m_TheTraceLevels;

	static final int LEVEL_1 = 1;
	static final int LEVEL_2 = 2;
	static final int LEVEL_3 = 3;

	static final String FACTORY_START_SERVICE_L1 = "Flow Control Factory Service has started.";
	static final String FACTORY_STOP_SERVICE_L1 = "Flow Control Factory Service has stopped.";

	static final String SATSTMGR_START_SERVICE_L1 = "Sat Mgr Service has started.";
	static final String SATSTMGR_STOP_SERVICE_L1 = "Sat Mgr Service has stopped.";

	static final String CREATE_RESOURCE_L1 = "Created Resource: %%.";
	static final String REMOVE_RESOURCE_L1 = "Removed Resource: %%.";
	static final String STATE_CHANGE_L1 = "State Change: %% -> %%.";
	static final String QUE_INIT_BEGIN_L1 = "Begin init: St: %%.";
	static final String QUE_INIT_END_L1 = "End init: St: %%.";
	static final String SET_QUE_CAPACITY_L1 = "Set new capacity: %%.";
	static final String SET_QUE_MODE_L1 = "Set new mode: %%.";
	static final String SET_CFG_ATTRIBUTE_L1 = "Read CFG attribute: %%, value: %%.";
	static final String SET_DEF_ATTRIBUTE_L1 = "Unable to read CFG attribute : %%. Using default value: %%. Error:%%.";
	static final String SATSTMGR_PROCESS_BATCH_L1 = "Saturated State Manager processing batch of %% for %%.";


	static final String ADD_QUE_TO_SATSERVICE_L2 = "Added to Saturated Service. St: %%";
	static final String REM_QUE_FROM_SATSERVICE_L2 = "Removed from Saturated Service. St: %%";
	static final String ADD_QUE_TO_SAT_MAILBOX_L2 = "Added to Saturated Service Thread Pool. St: %%";
	static final String STOP_QUE_SATSERVICE_L2 = "Trying to stop Buffer service in Saturated State Mgr. St: %%";
	static final String BEGIN_SATSERVICE_QUE_L2 = "Begin Saturated Service. St: %%";
	static final String END_SATSERVICE_QUE_L2 = "End Saturated Service. St: %%";
	static final String BEGIN_READ_SATEVENTS_L2 = "Begin Reading Saturated Events. St: %%.";
	static final String END_READ_SATEVENTS_L2 = "End Reading Saturated Events. St: %%.";

	static final String NO_SPACE_ENQ_SATSERVICE_L2 = "Cannot process Saturated events as Buffer is full. St: %%";
	static final String DRAINED_SAT_EVENTS_L2 = "Drained all Saturated events. St: %%.";
	static final String QUE_CAPACITY_REACHED_L2 = "Capacity reached. St: %%.";
	static final String CLIENT_ENTER_WAIT_L2 = "Client entering Wait.St: %%.";
	static final String CLIENT_LEAVING_WAIT_L2 = "Client leaving Wait. St: %%.";
	static final String QUE_UNDER_THRESHOLD_DRAINED_DB_L2 = "Drained to Threshold limit. No Saturated Events.  Waking up clients. St: %%";
	static final String QUE_UNDER_LIMIT_DRAINED_DB_L2 = "Drained events. No Saturated Events. Waking up clients. St: %% ";

	static final String ENQUE_START_L3 = "Enq start:St: %%, WIPIndex: %%.";
	static final String ENQUE_END_L3 = "Enq end:%%, St: %%, WIPIndex: %%";
	static final String ENQ_SATURATED_EVENT_L3 = "Enqueing a Saturated event. St: %%, WIPIndex: %%.";
	static final String DEQUE_START_L3 = "Deq start:St:%%, WIPIndex: %%.";
	static final String DEQUE_END_L3 = "Deq end:St:%%, WIPIndex: %%."; 


	/**
	 *In charge of getting a view on which trace levels have been set.
	 *@param t - TraceObject to be used for setting the trace levels.
	 */
	static void initTraceLevel(TraceObject t)
	{
		// The mask is reset first so a repeated call replaces the earlier view instead of merging
		// with it; a null TraceObject leaves every level disabled.
		m_TheTraceLevels = 0;

		if( (t != null) ) 
		{
			// Levels are probed from LEVEL_1 up to MAX_TRACE_LEVELS inclusive, so bits 1 through
			// 10 can be set and bit 0 is never used.
			for(int i = LEVEL_1; (i <= MAX_TRACE_LEVELS); i++)
			{
				// Each level sets its own bit at 1 << i, and since the mask starts at zero and
				// each i is visited once, the XOR behaves like an OR here.
				if(t.isEnabled(i))
				{
					// Sneak a view of the trace level that's been setup.
					m_TheTraceLevels ^= (1 << i);
				}
			}		    
		}
	}

	/**
	 *Sets the trace level using the TraceObject
	 *@param t - TraceObject to be used for setting the trace levels.
	 */
	static void setSubsysTraceLevel(TraceObject t)
	{
		// The TraceObject gets the highest level in the contiguous run of enabled levels that
		// starts at 1, so a gap hides any enabled level above it.
		if( (t != null) ) 
		{
			for(int i = LEVEL_1; (i <= MAX_TRACE_LEVELS); i++)
			{
				// For example, with levels 1 and 2 enabled and 3 disabled, the loop stops at i = 3
				// and sets level 2; with level 1 disabled it sets level 0.
				if( !isEnabled(i) )
				{
					t.setLevel(i-1);
					break;
				}
			}
		}
	}

	/**
	 *Check if a trace level is enabled
	 *@param lvl - check the boolean for this trace level.
	 */
	static final boolean isEnabled(int lvl)
	{
		// Reads the mask built by initTraceLevel, so every level reads as disabled until that
		// method has run.
		return( (m_TheTraceLevels & (1 << lvl)) > 0);
	}

	/**
	 *writes the passed message out. Specify %% to substitute for passed
	 * string array.
	 *@param traceid - the trace id the message is written under.
	 *@param msg - the message to be written. 
	 *@param args - the string array containing the strings
	 * at which '%%' is placed in the msg string.
	 */
	static final void traceMsg(String traceid, String msg, String[] args)
	{
		final String DELIMITER = "%%";
		// StringTokenizer treats each '%' as a separate delimiter and drops empty tokens, so a
		// placeholder is never a token of its own and a message that starts with "%%" gets its
		// first argument placed after the first piece of text.
		StringTokenizer st = new StringTokenizer(msg, DELIMITER);
		StringBuffer sb = new StringBuffer();
		try
		{
			for( int curpos=0; st.hasMoreTokens(); )
			{
				// An argument is appended after every token, including the last one, so "Created
				// Resource: %%." with args {"Q1"} yields: Created Resource: "Q1"."Q1" is appended
				// after ": " and the trailing "." gets no argument only because the args run out.
				sb.append( st.nextToken() );

				// Place the quotes to make it look nice
				if(args != null && args.length > curpos)
					sb.append('\"').append(args[curpos++]).append('\"');
			}// for
		}catch(Throwable th)
		{
			// Any failure while building the text is noted in the message rather than thrown; the
			// finally block still writes whatever was built.
			sb.append(" : Internal Tokenizing Error."); 
		}
		finally
		{
			// Log the message
			CxContext.trace.write(traceid, "FLOWCONTROL", "", sb.toString()); 
		}// Finally
	}// trace

}// TraceMsgsOut
