package PrineVel;

import java.util.Enumeration;

/**
 * The Subscription class provides a structure for holding a
 * Subscription "Subject" and a vector containing all its
 * subscription items Subscribers.
 *
 */


public class Subscription
{
    private static final String copyright = "(C) Copyright IBM Corporation 1997, 2003.";
    private boolean appEndSupports;

    /**
     * A BusObjSpec representing "The" Subscription Subject
     */
     private BusObjSpec subjectSpec;

    /**
    * The subscription list - all Subscription Subjects vector.
    */
    private CxVector subscriberListSet = new CxVector();

    public Subscription( SubscriptionItem subItem)
    {
        // The subject spec comes from the item's subject, and app-end support defaults to true.
        this( (BusObjSpec)subItem.getSubject().getSpecFor(), true);
        addSubscriptionItem( subItem);
    }
    /**
     * Creates a Subscription (SubscriberListSubject) of a given type.
     * appEndSupports defaults to true.
     */
    public Subscription( BusObjSpec specIn)
    {
       this(specIn, true);
    }


    /**
     * Creates a Subscription (SubscriberListSubject) of a given type
     * and a flag indicating whether or not it will support the
     * app-end protocol when endpoints bind to it.
     */
    public Subscription( BusObjSpec specIn, boolean appEndSupports)
    {
        this.subjectSpec = specIn;
        this.appEndSupports = appEndSupports;
    }

    /**
     * Returns the subject (subjectSpec) for which
     * this Subscription class contain subscription items.
     */
    public BusObjSpec getSubject()
    {
        return( subjectSpec );
    }

    /**
     * Returns the Subject Name (subject spec's name) used for
     * building this message type.
     */
    public String getSubjectName()
    {
        return( subjectSpec.getName() );
    }

    /**
     * Add a subscription item to the list of subscriptionItems,
     * unless it is already subscribed.
     */
    public void addSubscriptionItem( SubscriptionItem subscriptionItem)
    {
        // Check and add run under the list lock so two threads cannot both add the same item.
        synchronized( subscriberListSet)
        {
            // Duplicates follow SubscriptionItem.equals: same subject name, verb and subscriber
            // name, ignoring version.
            if(!isSubscribed( subscriptionItem))
                addSubscriberList( subscriptionItem);
        }
    }


    /**
     * Remove a subscription item from this Subscription.
     * If no remaining item subscribes to the same subject name, version
     * and verb, return the subject business object; otherwise, return null.
     */
    public BusinessObject removeSubscriptionItem( SubscriptionItem subscriptionItem)
    {
        BusinessObject busObj = null;

        // The contains test runs outside the lock, so another thread may remove the item between
        // the test and the removal.
        if (subscriberListSet.contains( subscriptionItem))
        {
          synchronized( subscriberListSet)
          {
            removeSubscriberList( subscriptionItem);
          }
          busObj = subscriptionItem.getSubject();
        }
        // The subject is returned only when no remaining item has the same name, version and verb,
        // so the caller learns the last subscription for it is gone.
        if (busObj != null && isSubscribed( busObj.getName(), busObj.getVersion().toString(), busObj.getVerb()))
        {
            busObj = null;
        }
       
        return( busObj);
    }


    /**
     * Remove all subscription items on behalf of a given subscriber.
     */
     public java.util.Enumeration removeSubscriber( BusObjSubscriber subscriber)
     {
        CxVector busObjs = new CxVector();
        SubscriptionItem subscriptionItem;

        synchronized( subscriberListSet)
        {
            // Items are enumerated from a copy of the list, so removing from the vector skips none.
            CxVector itemsCopy = new CxVector();
            for (java.util.Enumeration e = subscriberListSet.elements(); e.hasMoreElements();)
                itemsCopy.addElement( e.nextElement());
            for (java.util.Enumeration subsItems = itemsCopy.elements(); subsItems.hasMoreElements();)
            {
                subscriptionItem = (SubscriptionItem)subsItems.nextElement();

                if (subscriptionItem.getSubscriber().equals( subscriber))
                {
                    removeSubscriberList( subscriptionItem);

                    // A subject is reported only once no remaining item subscribes to its name,
                    // version and verb.
                    if (!isSubscribed( subscriptionItem.getSubjectName(), subscriptionItem.getSubjectVersion().toString(), subscriptionItem.getSubjectVerb()))
                        busObjs.addElement(subscriptionItem.getSubject());
                }
            }
        }
        return( busObjs.elements());
     }


   /**
    * List all the subscription items--including multiple items
    * per subject.
    */
    public java.util.Enumeration getSubscriptionItemList()
    {
        // The enumeration is over the live vector and is not taken under the list lock.
        return( subscriberListSet.elements());
    }



   /**
    * List the subscription items whose verb is null or matches the verb
    * of the given item; returns null if the given item's subject name or
    * version differs from this subject.
    */
    public java.util.Enumeration getSubscriptionItemList(SubscriptionItem si)
    {
    	CxVector cv = new CxVector();
    	// Returns null, not an empty enumeration, when name or version differ from this subject.
    	if (!(si.getSubjectName().equals(subjectSpec.getName())) || !(si.getSubjectVersion().equals(subjectSpec.getVersion())))
    		return null;
    	for (int i=0;i< subscriberListSet.size(); i++)
    	{
    		SubscriptionItem item = (SubscriptionItem)subscriberListSet.elementAt(i);
    		String subVerb = item.getSubjectVerb();
    		// An item with a null verb matches every verb.
    		if (null == subVerb)
    			cv.addElement(item);
    		else if (subVerb.equals(si.getSubjectVerb()))
    			cv.addElement(item);
    	}
        return( cv.elements());
    }



    /**
     * Returns "true" if the subscription item is found in list.
     */
    public boolean isSubscribed( SubscriptionItem subItem)
    {
        // Uses SubscriptionItem.equals, so a different item with the same name, verb and
        // subscriber name counts as subscribed.
        return( subscriberListSet.contains( subItem));
    }


   /**
    * Returns "true" if subscriber is found in list.
    */
    public boolean isSubscribed( BusObjSubscriber subscriber)
    {
        SubscriptionItem subscriptionItem;

        for (java.util.Enumeration subsItems = subscriberListSet.elements(); subsItems.hasMoreElements(); )
        {
            subscriptionItem = (SubscriptionItem)subsItems.nextElement();
            if (subscriptionItem.getSubscriber().equals( subscriber))
                return( true);
        }
        return( false);
    }




   /**
    * Returns "true" if named subscriber is found in list.
    */
    public boolean isSubscribed( String subscriberName)
    {
        SubscriptionItem subscriptionItem;

        for (java.util.Enumeration subsItems = subscriberListSet.elements(); subsItems.hasMoreElements(); )
        {
            subscriptionItem = (SubscriptionItem)subsItems.nextElement();
            if (subscriptionItem.getSubscriber().getName().equals( subscriberName))
                return( true);
        }
        return( false);
    }

    /**
    * Returns "true" if a Business Object with the passed in name, version and verb is found in list.
    */
    public boolean isSubscribed( String boName, String boVersion, String boVerb)
    {
        SubscriptionItem subscriptionItem;
        BusinessObject busObject;

        for (java.util.Enumeration subsItems = subscriberListSet.elements(); subsItems.hasMoreElements(); )
        {
            subscriptionItem = (SubscriptionItem)subsItems.nextElement();
            busObject = subscriptionItem.getSubject();
            // Each item's subject must be non-null here, or this throws.
            if (busObject.getName().equals( boName) && busObject.getVerb().equals( boVerb) && busObject.getVersion().toString().equals( boVersion))
                return( true);
        }
        return( false);
    }



    /**
     * Returns the number of subscription items for this subject.
     */
    public int subscriptionCount()
    {
        return( subscriberListSet.size());
    }




    /**
    * Returns "true" if at least one subscription item on this subject
    * is in the subscribed-for-later state.
    */
    public boolean anySubscribedForLater()
    {
        SubscriptionItem subscriptionItem;

        for (java.util.Enumeration subsItems = subscriberListSet.elements(); subsItems.hasMoreElements(); )
        {
            subscriptionItem = (SubscriptionItem)subsItems.nextElement();
            // Status 4 is treated as subscribed for later.
            if (subscriptionItem.getSubscriptionStatus() == 4)
                return( true);
        }
        return( false);
    }



    /**
    * Sets the given subscription item to the new state if its subscriber
    * has an item in this Subscription.
    */
    public synchronized void updateSubscription( SubscriptionItem subscriptionItem,
                                                 int subscriptionState)
    {
        SubscriptionItem subItem;

        for (java.util.Enumeration subsItems = subscriberListSet.elements(); subsItems.hasMoreElements(); )
        {
            subItem = (SubscriptionItem)subsItems.nextElement();
            // Subscribers are compared by identity; the status is set on the passed item, not on
            // the matching item found in the list.
            if (subItem.getSubscriber() == subscriptionItem.getSubscriber())
            {
                subscriptionItem.setSubscriptionStatus( subscriptionState);
                break;
            }
        }
    }


   /**
    * Whether this subject supports the app-end protocol,
    * as passed to the constructor.
    */
    public boolean getAppEndSupports() {
        return appEndSupports;
    }



    /**
     * Add item to list.
     */
    private void addSubscriberList( SubscriptionItem subscriptionItem)
    {
        // Null items are ignored, so the list never holds null.
        if (subscriptionItem == null)
            return;

        subscriberListSet.addElement( subscriptionItem);
    }




    /**
     * Remove item from list.
     */
    private void removeSubscriberList( SubscriptionItem subscriptionItem)
    {
        if (subscriptionItem == null)
            return;

        subscriberListSet.removeElement( subscriptionItem);
    }




    /**
    * Returns the list of subscription items.
    */
    public CxVector getSubscriberListSet()
    {
        // Returns the live list; changes made through it skip the duplicate check and locking.
        return(subscriberListSet);
    }
}
