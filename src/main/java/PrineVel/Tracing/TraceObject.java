package PrineVel.Tracing;

import PrineVel.CxContext;
import PrineVel.CxVector;
import PrineVel.CxMsgFormat;

import java.util.Enumeration;

/**
 * Instances of this class represent all attributes of a Trace object as defined by
 * it's corresponding Trace specification.
 */
public class TraceObject{
	
	
	private static final String copyright =
		"(C) Copyright Example Vendor 1997, 2003.";

	private String name;
	private String type;
	private int level;
	private CxVector nameFilter; 

	/**
	 * TraceObject constructor. Sets it's name and type, and sets it's level attribute to "0"
	 *
	 * @param portionName The unique portion of this Trace object's name.
	 * @param type The type of this Trace object.
	 */
	public TraceObject(String portionName, String type){
		this.name = portionName;
		this.type = type;
		this.level = 0;
		nameFilter = new CxVector();
	}

	/**
	 * Sets this Trace Object's "Level" attribute.
	 *
	 * @param level Set the level of this Trace Object.
	 */
	public void setTraceFor(int level) {
		// Delegates to setLevel, so a positive level here also clears the global trace-off switch.
		setLevel(level);
	}

	public void removeFilter(String inFilter)
	{
		// Removal matches by equality with the given string; when nothing matched, a message is
		// logged and no exception is thrown.
		boolean bFound=nameFilter.removeElement(inFilter);
		if(!bFound)
			CxContext.log.logMsg(CxContext.msgs.generateMsg(19, CxMsgFormat.XRD_INFO, inFilter));
	}
	/**
	 * Get the status (on/off) of this Trace Object.
	 *
	 * @return boolean Whether this Trace Object is on or off.
	 */
	public boolean isEnabled(){
		// The global switch wins over both the object's own level and the thread's flow trace
		// level.
		if(Trace.globalTraceOff){
			return false;
		}
		
		// Any positive level enables tracing; level 0, the constructor default, leaves it to the
		// thread's flow trace level.
		if(level>0){
			return true;
		}
		// a flow trace level above 3 on the current thread enables tracing
		if(CxContext.trace.getFlowTraceLevelFromCurrentThread() > 3)
		{
			return true;
		}
		return false;
	}
	
	/**
	 * Get the status (on/off) of this Trace Object with required level .
	 *
	 * @return boolean Whether this Trace Object is on or off.
	 */
	public boolean isEnabled(int reqlevel){
		if(Trace.globalTraceOff){
			return false;
		}
		// With a required level of 0 or less, this returns true whenever the global switch is off,
		// even for a level-0 object.
		if(level>= reqlevel){
			return true;
		}
		
		// a flow trace level above 3 on the current thread enables tracing
		if(CxContext.trace.getFlowTraceLevelFromCurrentThread() > 3)
		{
			return true;
		}
		
		return false;
	}

	/** 
	 * Returns the name of this Trace object.
	 *
	 * @return String Name of Trace object.
	 */
	public String getName(){
		return name;
	}

	/**
	 * Gets the current level of this Trace object.
	 *
	 * @return int The current level.
	 * @see #setLevel
	 */
	public int getLevel() {
		return level;
	}

	/**
	 * Set the level of this Trace object. 
	 *
	 * @param level The value to set the level attribute to.
	 * @see #getLevel
	 */
	public void setLevel(int level) {
		// Setting a positive level turns global tracing back on as a side effect, while zero or a
		// negative level leaves the global switch as it is.
		if (level > 0)
			Trace.setglobalTraceOff(false);
		this.level = level;
	}

	/**
	 * Gets the Filter(s) of this Trace object. 
	 *
	 * @return Enumeration of the filters of the trace object
	 */
	public Enumeration getAllFilters() {
		return nameFilter.elements();
	}
	
	/**
	 * Adds a Filter to this Trace object, unless it is already present. 
	 *
	 * @param inFilter Filter of the trace object
	 */
	public void setFilter(String inFilter) 
	{
		boolean found = false;
		for (Enumeration e = nameFilter.elements() ; e.hasMoreElements() ;) 
		{
		    // Duplicates are detected by comparing toString of each stored filter with the
		    // argument, so a null argument throws here once the list is not empty.
		    if((e.nextElement()).toString().equals(inFilter))
		    {
		    	found = true;
		    	break;
		    }
		}
		
		if(!found)
			nameFilter.addElement(inFilter);
	}
	

	/**
	 * Gets the type of this Trace Object.
	 *
	 * @return String The type of this Trace object.
	 */
	public String getType(){
		return type;
	}
}
