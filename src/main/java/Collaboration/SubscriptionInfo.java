/*
 * Package-private record of one subscription: the scenario, publisher, verb and business object
 * names, the subscription item and an access flag.
 */
package Collaboration;

import PrineVel.SubscriptionItem;

class SubscriptionInfo 
{   
	private static final String copyright =
	        "(C) Copyright Acme Software 1997, 2003.";

	String scenarioName;
	String publisherName;
	String verb;
	String busObjName;
	SubscriptionItem subscriptionItem;
	String actualName;

	static int INTERNAL_PORT = 0; //classic
	static int ACCESS_PORT = 1;   //collab

	/**
	 * Starts as 0, equal to INTERNAL_PORT.
	 */
	int accessFlag = 0;

   
	public SubscriptionInfo()
	{
	}
} //SubscriptionInfo
