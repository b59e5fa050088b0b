/*
 * Holds the settings of one flow-controlled queue and checks them before use. Equality and hashing
 * rest on the name alone, while isEqual compares only depth and mode, the two settings
 * FCSQueController.update applies. validate throws on the first bad setting but repairs an
 * out-of-range threshold. The static validateCFGValue range-checks values that
 * FCSConstants.NameValue reads from configuration.
 */
package FlowControl;

import PrineVel.CxContext;

public class FCSQueDescriptor implements FCSDescriptor, FCSErrList
{
	private static final String copyright =
		"(C) Copyright Example Corporation 1997, 2003.";
	
	public static final String QUEUE_CLASS_WIP_QUEUE = "WIPQueue";
	public static final String QUEUE_CLASS_INSTANCE_QUEUE = "InstanceQueue";
	
	public static final String QUEUE_MODE_BLOCKING = "Blocking";
	public static final String QUEUE_MODE_NON_BLOCKING = "NonBlocking";


	/**
	 * hashCode and equals dereference this name, so it must not be null.
	 */
	private String m_Name = "";	
	private String m_Class;
	private String m_Mode;
	private int m_MaxDepth;
	/**
	 * A fraction, not a percentage: validate keeps it strictly between 0 and 1 and replaces other
	 * values with THRESHOLD_VALUE's default of 0.9.
	 */
	private double m_ThreshPercent;	
	private Object[] m_CreateArgs;
	private FCSEventReader m_EventReader;
	private FCSStateListener m_StateListener;
	
	public FCSQueDescriptor(String name)
	{
		m_Name = name;
	}	

	/**
	 * Copies every field; the create-args array is shared by reference, so changes to its elements
	 * show through both descriptors.
	 */
	public FCSQueDescriptor(FCSQueDescriptor fromQde)
	{
		m_Name = fromQde.m_Name;		
		m_Class = fromQde.m_Class;
		m_Mode = fromQde.m_Mode;
		m_MaxDepth = fromQde.m_MaxDepth;
		m_ThreshPercent = fromQde.m_ThreshPercent;
		m_CreateArgs = fromQde.m_CreateArgs;
		m_EventReader = fromQde.m_EventReader;
		m_StateListener = fromQde.m_StateListener;
	}

	public String getName()
	{ return m_Name; }
	
	public String getQueClass()
	{ return m_Class; }
	public void  setQueClass(String clsName)
	{ m_Class = clsName; }
	
	public String getMode() { return m_Mode;}
	public void setMode(String mode) { m_Mode = mode;}

	public Object[] getCreateArgs()
	{ return m_CreateArgs; }
	public void  setCreateArgs(Object[] args)
	{ m_CreateArgs = args; }

	public int getMaxDepth() { return m_MaxDepth;}
	public void setMaxDepth(int depth) { m_MaxDepth = depth;}

	public double getThresh() { return m_ThreshPercent;}
	public void setThresh(double thresh) { m_ThreshPercent = thresh;}
	
	public FCSEventReader getEventRdr() { return m_EventReader;}
	public void setEventRdr(FCSEventReader eventRdr) { m_EventReader = eventRdr;}
	
	public FCSStateListener getStateListener() { return  m_StateListener;}
	public void setStateListener(FCSStateListener stateListener)
	                             {m_StateListener = stateListener;}
	 
	public int hashCode()
	{
		return m_Name.hashCode();
	}
	
	public boolean equals(Object obj)
	{
		if (obj instanceof FCSQueDescriptor)
		{
			return m_Name.equals(((FCSQueDescriptor)obj).getName());
		}
		return false;
	}
	public String toString()
	{
		StringBuffer str = new StringBuffer();

		str.append("[" + getName());
		str.append(", " + getMode());
		str.append(", Max:" + getMaxDepth());							
		str.append(" Thresh:" + getThresh() + "]");

		return str.toString();
	}
	/**
	 * Name, class, threshold, reader and listener are ignored, and a null mode on this side gives
	 * false; e.g. two queues with depth 50 and mode Blocking match even if they are named
	 * differently.
	 */
	public boolean isEqual(FCSDescriptor que)
	{
		if (que instanceof FCSQueDescriptor)
		{
			FCSQueDescriptor refQdesc = (FCSQueDescriptor)que;
	
			// Modes are compared by text.
			if (m_MaxDepth == refQdesc.m_MaxDepth && m_Mode != null && m_Mode.equals(refQdesc.m_Mode))
			{
				return true;
			}
		}
	
		return false;
	}	

	/**
	 * Class and mode are compared by text against the constants.
	 */
	void validate()
	throws FCSException
	{
		// Checks run in the order name, class, mode, depth, threshold, reader, and the first
		// failure throws. Only the threshold is repaired: e.g. 1.0 logs FCS_ERROR_5, becomes 0.9,
		// and then logs FCS_ERROR_12 with the attribute name and the new value.
		if (getName() == null || getName().length() == 0)
		{
			throw new FCSException(
				FCSErrList.GetEx.getErr(FCS_ERROR_3, new String[]{toString()}));				
		}
		if (QUEUE_CLASS_WIP_QUEUE.equals(getQueClass()) ||
			QUEUE_CLASS_INSTANCE_QUEUE.equals(getQueClass()))
		{}
		else
		{
			throw new FCSException(
				FCSErrList.GetEx.getErr(FCS_ERROR_3, new String[]{toString()}));				
		}			
		
		if (QUEUE_MODE_BLOCKING.equals(getMode()) ||
			QUEUE_MODE_NON_BLOCKING.equals(getMode()))
		{}
		else
		{
			throw new FCSException(
				FCSErrList.GetEx.getErr(FCS_ERROR_13, new String[]{toString()}));
		}			

		if (getMaxDepth() <= 0)
		{
			throw new FCSException(
				FCSErrList.GetEx.getErr(FCS_ERROR_4, new String[]{new Integer(m_MaxDepth).toString(),toString()}));				
		}		

		if ((getThresh()<=0) || (getThresh()>=1))
		{
				
			CxContext.log.logMsg(
				FCSErrList.GetEx.getErr(FCS_ERROR_5, new String[]{toString()}));
			
			// The cast holds because THRESHOLD_VALUE takes COLLAB_WAKEUP_THRESHOLD's Double
			// default.
			m_ThreshPercent = ((Double)FCSConstants.THRESHOLD_VALUE.getDefValue()).doubleValue();

		    CxContext.log.logMsg(
		    	FCSErrList.GetEx.getErr(FCS_ERROR_12, new String[]{
	    		 FCSConstants.THRESHOLD_VALUE.getName(),
	    		 FCSConstants.THRESHOLD_VALUE.getDefValue().toString(),
					toString()}));				
		}
		
		if (getEventRdr() == null )
		{
			throw new FCSException(
				FCSErrList.GetEx.getErr(FCS_ERROR_15, new String[]{toString()}));				
		}
	}
	
	public static boolean validateCFGValue(FCSConstants.NameValue nv, Object val)
	{
		// Entries are matched by identity, so any NameValue not listed here, such as
		// FLOWCONTROL_ENABLED or MAX_EVENT_CAPACITY, passes unchecked.
		if (nv == FCSConstants.COLLABDEFEVENTCAPACITY)
		{
			if (((Integer)val).intValue() <= 0) return false;
		}
		else if (nv == FCSConstants.CONNDEFEVENTCAPACITY)
		{
			if (((Integer)val).intValue() <= 0) return false;		
		}
		else if (nv == FCSConstants.COLLAB_WAKEUP_THRESHOLD)
		{
			if ((((Double)val).doubleValue() <=0) ||
				(((Double)val).doubleValue() >= 1)) return false;		
		}
		else if (nv == FCSConstants.CONTROLLER_WAKEUP_THRESHOLD)
		{
			if ((((Double)val).doubleValue() <=0) ||
				(((Double)val).doubleValue() >= 1)) return false;		
		}
		else if (nv == FCSConstants.SATURATED_MAX_THREAD)
		{
			// Thread and read-size limits allow 1 to 32768 inclusive; e.g. SATURATED_MAX_THREAD
			// set to 40000 is rejected, and readCFGVal keeps 3.
			if ((((Integer)val).intValue() <= 0) ||
				(((Integer)val).intValue() > 32*1024)) return false;				
		}
		else if (nv == FCSConstants.SATURATED_MIN_THREAD)
		{
			if ((((Integer)val).intValue() <= 0) ||
				(((Integer)val).intValue() > 32*1024)) return false;				
		}
		else if (nv == FCSConstants.SATURATED_READ_SIZE)
		{
			if ((((Integer)val).intValue() <= 0) ||
				(((Integer)val).intValue() > 32*1024)) return false;				
		}
		
		return true;
	}
	
}
