package JalvoDor;

//                       SubscriptionInfo
//
// Class used to manage the information associated with business object requests.
// This is used by SubscriptionHandler.
//
class SubscriptionInfo
{
	private static final java.lang.String copyright = "(C) Copyright Sample Vendor 1997, 2003.";

	/**
	* Business object verb 
	*/

	
	public String verb;

	/**
	* Status of the verb
	*/

	public int status;

	/**
	* Subscription level
	*/

	public int perfTraceLevel;

	/**
	* Create a new SubscriptionInfo entry with status 2.
	*
	* @param _verb The business object verb
	* @param perfLevel The current performance level
	*/

	public SubscriptionInfo(String _verb, int perfLevel) {
		// New entries start with status 2, and equals compares status, so an entry whose status
		// was changed no longer matches a fresh one for the same verb.
		this(_verb, 2, perfLevel);
	}

	//======================================================================

	public SubscriptionInfo(String _verb, int _status, int perfLevel) {
		verb = _verb;
		status = _status;
		perfTraceLevel = perfLevel;
	}//end SubscriptionInfo

	/**
	* Standard comparison method
	*/

	public boolean equals(Object inputObj) {
		// Casts without a type check, so comparing against a non-SubscriptionInfo throws
		// ClassCastException and null throws NullPointerException; perfTraceLevel is ignored.
		if ( (status == ((SubscriptionInfo)inputObj).status) &&
			(verb.equals(((SubscriptionInfo)inputObj).verb)) )
			return true;
		else
			return false;
	}//end equals

}//end SubInfo
