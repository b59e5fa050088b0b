package JalvoDor;

import PrineVel.BusinessObject;
import PrineVel.CxVector;

import java.util.Enumeration;
import java.util.Hashtable;

// SubscriptionHandler
// Utility class that manages maintenance of the subscriptions available
// for the agent. This is mostly for the receipt from the connector
// of a set of subscriptions, but tracking changes to those subscriptions
// is also handled.
//
public class SubscriptionHandler
{
	private static final java.lang.String copyright = "(C) Copyright Sample Vendor 1997, 2003.";


	/**
	* Instance of the SubscriptionHandler class.
	*/

	private static SubscriptionHandler theSubMgr;

	/**
	* BusObjJavaInterface asssociated with this subscription manager
	*/

	public BusObjJavaInterface theJavaIF;

	/**
	* Table containing the object-verb-Vector information
	*/

	private Hashtable subVerbsSet;

	/**
	* List of subscriptions whose status has changed.
	*/

	private CxVector changedSubscriptions;

	/**
	* Used to synchronize access to the changed subscriptions list.
	*/

	private Object changedSubsSemaphore;

	/**
	* Creates the handler and registers it as the current subscription manager.
	*/

	public SubscriptionHandler(BusObjJavaInterface bojif) {
		theJavaIF = bojif;
		subVerbsSet = new Hashtable();
		changedSubscriptions = new CxVector();
		// Each new handler replaces the static instance returned by getSubMgr, so the last one
		// built wins.
		theSubMgr = this;
		changedSubsSemaphore = new Object();
	}
  
	/**
	 * Subscribe to a verb of a business object.
	 *
	 * @param busObjName The business object name.
	 * @param subVerb The subscription verb.
	 * @param level The performance trace level.
	 * @return Always 0.
	 */

	public int subscribeTo(String busObjName, String subVerb, int level) {
		addSubVerbs(busObjName, subVerb, level);
		return 0;
	}//end subscribeTo

	/**
	 * Update the subscription status for the request busObjName-Verb pair.
	 *
	 * @param subVerb String specifying the BusinessObject name that maintains
	 *        this subscription.
	 * @param subObjectName String specifying the verb satisfied by this
	 *        business object.
	 * @param newStatus int specifying the new status of the subscription
	 * @param newLevel int specifying the new performance trace level
	 * @return -1 if a name is null, 0 otherwise.
	 */

	public int updateSubscription(String subVerb, String subObjectName, int newStatus, int newLevel) {
		// Null names are rejected with -1; an unknown pair still returns 0 and queues nothing.
		if ( subVerb == null || subObjectName == null ) 
			return -1;
		
		SubscriptionInfo subInfo = findSubscriptionInfo(subVerb, subObjectName);
		if ( subInfo != null ) {
			// Do the update of the status
			subInfo.status = newStatus; 
			subInfo.perfTraceLevel = newLevel;
			// Insert the new entry in the vector
			synchronized(changedSubsSemaphore) {
				// A copy is queued so that later updates to the live entry do not change what
				// getChangedSubscriptionsStatus reports.
				changedSubscriptions.addElement(new SubscriptionInfo(subInfo.verb,
																	 subInfo.status,
																	 subInfo.perfTraceLevel));
			}
		}
		
		return 0;
    
	}//end updateSubscription
  
	/**
	 * Cancel a subscription.
	 *
	 * @param busObjName String specifying the BusinessObject name that maintains
	 *        this subscription.
	 * @param owner Not used.
	 * @param subVerb String specifying the verb satisfied by this
	 *        business object.
	 * @return Always 0.
	 */

	public int cancelSub(
						 String busObjName,
						 String owner,
						 String subVerb) {
		removeSubVerbs(busObjName, subVerb);
		return 0;
	}//end cancelSub
  
	/**
	 * Indicate whether the subVerb--busObjName has a subscription.
	 *
	 * @param subVerb The subscription verb.
	 * @param busObjName The subscription busObjName name.
	 * @return True if the subscription exists, false otherwise.
	 */

	public boolean isSubscribed(String subVerb, String busObjName) {
		// If either name is not set, not subscribed
		if (subVerb == null || busObjName == null)
			return false;
		
		SubscriptionInfo subInfo = findSubscriptionInfo(subVerb, busObjName);
		if (subInfo == null) {
			return false;
		}
		else
			return true;
	}//end isObjectSubscribed
  
	/**
	 * Indicate the status of the subscription for  subVerb--busObjName pair
	 *
	 * @param subVerb The subscription verb.
	 * @param busObjName The subscription busObjName name.
	 * @return an integer representing the status code, 0 if not subscribed.
	 */

	public int getSubscriptionStatus(String subVerb, String busObjName) {
		// If the subscription does not exist, return 0
		if (subVerb == null || busObjName == null)
			return 0;
		SubscriptionInfo subInfo = findSubscriptionInfo(subVerb, busObjName);
		if (subInfo == null)
			return 0;
		else
			return subInfo.status;
	}//end getSubscriptionStatus
  
	/**
	 * Method getChangedSubscriptionsStatus
	 * This method will return an Enumeration of all the subscriptions whose
	 * status has changed since it was last asked.  The list is then reset
	 * so future calls will not return the same changed list.
	 *
	 * @return Enumeration containing a list of SubscriptionInfo entries for
	 *                     the agent to handle.
	 * @see SubscriptionInfo
	 */

	public Enumeration getChangedSubscriptionsStatus() {

		Enumeration subInfoList = null;

		// Get the list of the current subscriptions that have changed, then 
		// clean up the list before leaving.
		synchronized(changedSubsSemaphore) {
			// The enumeration is taken before the list is reset; a new vector replaces the
			// old one, so the returned enumeration keeps its entries.
			subInfoList = changedSubscriptions.elements();
			changedSubscriptions = new CxVector();
		}

		return subInfoList;
	}// getChangedSubscriptionsStatus
  
	private SubscriptionInfo findSubscriptionInfo(String subVerb, String subObjectName) {
		SubscriptionInfo tmpSubInfo = null;

		// Get the Vector associated with that name.
		CxVector cxv = (CxVector)subVerbsSet.get(subVerb);
		if (cxv != null) { // We have a Vector, search for the verb
			for (Enumeration subInfoEnum = cxv.elements(); subInfoEnum.hasMoreElements();) {
				tmpSubInfo = (SubscriptionInfo) subInfoEnum.nextElement();
				// The second argument is compared with the stored verb, while the first argument
				// selects the vector, so callers must pass the table key first.
				if (tmpSubInfo.verb.equals(subObjectName))
					return tmpSubInfo;
			}

		}
		return null;
	}
  
  
	/**
	 * Passes a business object received from the application to the
	 * Java interface.
	 */
  
	public int gotApplEvent(BusinessObject bo) {
		return theJavaIF.GotObjectFromApp(bo);
	}
  
	/**
	 * Get the subscription manager.
	 *
	 * @return Instance of management agent.
	 */

	public static SubscriptionHandler getSubMgr(){
		return theSubMgr;
	}

	/**
	 * Get the BusObjJavaInterface associated with this subscription manager.
	 *
	 * @return The BusObjJavaInterface.
	 */

	public BusObjJavaInterface getTheJavaIF() {
		return theJavaIF;
	}

	/**
	 * Return the subscription information associated with busObjName.
	 *
	 * @param busObjName Name of the business object.
	 * @return CxVector Will contain a list of SubscriptionInfo objects associated
	 *                  with the busObjName, or null.
	 * @see SubscriptionInfo
	 */

	private CxVector getSubVerbsSet(String busObjName) {
		CxVector cxv = null;
		Object obj = subVerbsSet.get(busObjName);
		if (obj != null) { // We have a Vector
			cxv = (CxVector)obj;
		}
		return cxv;
	}//end getSubVerbsSet

	/**
	 * Add a verb subscription for a particular businsss object.
	 *
	 * @param busObjName Name of the business object.
	 * @param subVerb    Subscription Verb.
	 * @param level      Performance trace level.
	 */

	private void addSubVerbs(String busObjName, String subVerb, int level) {
		CxVector cxv = null;
    		// If no verb is given, get out
		if (subVerb == null)
			return;

    		// See if there are bo's established in the table by looking for the
		// indicated Object.
    
		Object obj = subVerbsSet.get(busObjName);
		if (obj != null) { // We have a Vector
			cxv = (CxVector)obj;
		} else { // No vector yet, create one
			cxv = new CxVector();
			// The vector is created on first use, so an object name appears in the table only
			// after at least one verb was added.
			subVerbsSet.put(busObjName, cxv);
		}
    
    		// Create a bo entry if it does not currently exist in table
		SubscriptionInfo subInfo = new SubscriptionInfo(subVerb,level);
		// contains uses SubscriptionInfo.equals, which matches on verb and status, so a repeated
		// subscribe with the same verb does not add a duplicate while the status is still 2.
		if (!(cxv.contains(subInfo)))
			cxv.addElement(subInfo);
	}//end addSubVerbs

	/**
	 * Remove a subscription for the subVerb-busObjName pair.
	 *
	 * @param busObjName The subscription busObjName Name to be removed.
	 * @param subVerb The subscription verb to be removed.
	 */

	private void removeSubVerbs(String busObjName, String subVerb) {
		CxVector cxv = null;
    		// If no verb is given, get out
		if (subVerb == null)
			return;

    		// See if there are bo's established in the table by looking for the
		// indicated Object.
		SubscriptionInfo subInfo = findSubscriptionInfo(busObjName, subVerb);
		// The lookup passes busObjName as the table key and subVerb as the verb, matching how
		// addSubVerbs stored it.
		if (subInfo != null) {
			cxv = (CxVector)subVerbsSet.get(busObjName);
			// cxv cannot be null here because a non-null subInfo was found in the vector under
			// this same key.
			cxv.removeElement(subInfo);
		}
	}//end removeSubVerbs

	/**
	 * Get the full subscription list to be used when the agent negotiates
	 * the subscriptions with the broker.
	 *
	 * @return Hashtable containing the subscriptions.
	 */

	public Hashtable getsubTable() {
		// Returns the live table, not a copy, so changes by the caller affect lookups here.
		return subVerbsSet;
	}//end getsubTable

}//end SubscriptionHandler
