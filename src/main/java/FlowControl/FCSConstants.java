/*
 * Declares the flow-control configuration entries, each a NameValue pairing an attribute name with
 * a typed default, and reads them from the FLOWCONTROL section of CxContext.config. readCFGVal
 * parses the text to the type of the default and range-checks it with
 * FCSQueDescriptor.validateCFGValue. On any Throwable or rejected value it falls back to the
 * default, and it traces either outcome at level 1.
 */
package FlowControl;

import PrineVel.CxContext;

public interface FCSConstants
{
	public static final String copyright =
		"(C) Copyright Example Corporation 1997, 2003.";

	/////////////////////////////////////////////////////////////
	// NameValue
	/////////////////////////////////////////////////////////////
	public static class NameValue
	{
		final String m_Name;
		final Object m_DefValue;
		
		/**
		 * Package-private, so only code in FlowControl creates entries; the default also fixes the
		 * type that readCFGVal parses to.
		 */
		NameValue(String name, Object defValue)
		{
			m_Name = name;
			m_DefValue = defValue;
		}
		public String getName()
		{ return m_Name; }
		
		public Object getDefValue()
		{ return m_DefValue; }
				
		/**
		 * A missing attribute fails parsing for Double and Integer and reads as false for Boolean;
		 * a default of any other type, such as a String, is returned unchanged.
		 */
		public Object readCFGVal()
		{
			Object val = m_DefValue;
			try
			{
				String attrVal = CxContext.config.getAttrValue("FLOWCONTROL", m_Name);
				if (m_DefValue instanceof Double)
				{
					val = new Double(Double.parseDouble(attrVal));	
				}
				else if (m_DefValue instanceof Integer)
				{
					val = new Integer(Integer.parseInt(attrVal));				
				}
				else if (m_DefValue instanceof Boolean)
				{
					val = new Boolean(attrVal);
				}
				
				if (FCSQueDescriptor.validateCFGValue(this, val) == false)
				{
					// Reset before throwing so the catch traces, and the method returns, the
					// default rather than the rejected value; e.g. a wake-up threshold of 1.5
					// fails the check and 0.9 comes back.
					val = m_DefValue;
					throw new Exception("Invalid CFG Value.");
				}
					
				if (TraceMsgsOut.isEnabled(1))
					TraceMsgsOut.traceMsg("", "Read CFG attribute: %%, value: %%.",
							new String[]{ m_Name, "" + val });
					
			}
			catch(Throwable t)
			{
				if (TraceMsgsOut.isEnabled(1))
					TraceMsgsOut.traceMsg("", 
						"Unable to read CFG attribute : %%. Using default value: %%. Error:%%.",
							new String[]{m_Name, "" + val, t.getMessage()});
			}
			return val;
		}
	}
	
	///////////////////////////////////////////////////////////////////
	// CFG constants
	///////////////////////////////////////////////////////////////////
	public static final NameValue CONTROLLER_WAKEUP_THRESHOLD =
		new NameValue("CONTROLLER_WAKEUP_THRESHOLD", new Double(0.9));
	public static final NameValue COLLAB_WAKEUP_THRESHOLD =
		new NameValue("COLLABORATION_WAKEUP_THRESHOLD",new Double(0.9));
	public static final NameValue COLLABDEFEVENTCAPACITY =
		new NameValue("COLLABDEFEVENTCAPACITY",new Integer(Integer.MAX_VALUE));
	public static final NameValue CONNDEFEVENTCAPACITY =
		new NameValue("CONNDEFEVENTCAPACITY", new Integer(Integer.MAX_VALUE));
	public static final NameValue SATURATED_READ_SIZE =
		new NameValue("SATURATED_READ_SIZE", new Integer(100));
	public static final NameValue SATURATED_MIN_THREAD =
		new NameValue("SATURATED_MIN_THREAD",new Integer(1));
	public static final NameValue SATURATED_MAX_THREAD =
		new NameValue("SATURATED_MAX_THREAD",new Integer(3));
	public static final NameValue FLOWCONTROL_ENABLED =
		new NameValue("ENABLE", new Boolean(true));

	public static final NameValue COLLAB_BLOCKED_STATUS =
		new NameValue("BlockedType","Blocking");
	/**
	 * Built from the defaults of entries declared above, which static initialisation has already
	 * set by this point.
	 */
	public static final NameValue MAX_EVENT_CAPACITY =
		new NameValue("MaxEventCapacity", FCSConstants.COLLABDEFEVENTCAPACITY.getDefValue());
	public static final NameValue THRESHOLD_VALUE =
		new NameValue("Threshold", FCSConstants.COLLAB_WAKEUP_THRESHOLD.getDefValue());
}
