package PrineVel;

import PrineVel.Exceptions.BusObjInvalidVerbException;
import PrineVel.Exceptions.BusObjSpecNameNotFoundException;
import PrineVel.WIPServices.WIPQueueable;

/**
 * This class is used to define an individual Subscription Item.
 * It holds data relevant to:
 *   Single Subscriber/Subject pair
 */


public class SubscriptionItem
{
    private static final String copyright = "(C) Copyright IBM Corporation 1997, 2003.";

    //switch wether to subscribe to a branch or an exact subject
    private boolean wantSubVerbs = true;

   /**
     * Subscribing Business Object Subscriber.
     */
    private BusObjSubscriber subscriber;

   /**
     * Subscription Subject.
     */
    private BusinessObject subject = null;

    /**
     * Status of the subscription item used in subscription
     * management.
     */
    private int subscriptionStatus;


    /**
     * The WIP Queue representing this WIP Business Object.
     */
     private WIPQueueable theWIPQ;

     /**
      * The perfTrace level for this subscriptionItem.
      */

     private int perfTraceLevel;

     
     /**
     * Lock guarding perfTraceLevel.
     */
    Integer perfSemaphore = new Integer(0);


   /**
     * Default constructor.
     */
    public SubscriptionItem ()
    {
        
        wantSubVerbs = true;
        subject = null;
        // New items start with status 2; Subscription treats 4 as subscribed for later.
        subscriptionStatus = 2;
        perfTraceLevel = 0;
    }



   /**
     * This method sets up a Subscription Item for use in tracking
     * what is being sent where.
     */
    public SubscriptionItem( BusObjSubscriber subscriberIn,
                             BusinessObject subjectIn)
    {
        // Subverbs are wanted by default.
        this(subscriberIn, subjectIn, true);
    }



   /**
     * This method sets up a Subscription Item for use in tracking
     * what is being sent where.
     */
    public SubscriptionItem( BusObjSubscriber subscriberIn,
                             BusinessObject subjectIn,
                             boolean wantSubVerbsIn)
    {
        subscriber = subscriberIn;
        subject = subjectIn;
        wantSubVerbs = wantSubVerbsIn;
        perfTraceLevel = 0;
        subscriptionStatus = 2;
    }



   /**
     * Get the subscribing and potentially receiving Subscriber.
     *
     * @return BusObjSubscriber This Item's Subscriber of this subscribed Subject.
     */
    public BusObjSubscriber getSubscriber()
    {
        return( subscriber );
    }



   /**
    * Get the subject of this subscription item.<br>
    *
    * @return BusinessObject of this Subscription Items' subject.
    */
    public BusinessObject getSubject()
    {
        return( subject);
    }



   /**
    * Get the subject name of this subscription item to identify
    * its related Subscription.
    *
    * @return String This Item's name of the subscribed Business Object.
    */
    public String getSubjectName()
    {
        if (subject != null)
            return( subject.getName());
        else
            return( null);
    }



   /**
    * Get the subject version of this subscription item to identify
    * its related Subscription.
    *
    * @return CxVersion This Item's version of a subscribed Business Object.
    */
    public CxVersion getSubjectVersion()
    {
        if (subject != null)
            return( subject.getVersion());
        else
            return( null);
    }



    /**
    * Get the subject verb of this subscription item to identify
    * its related Subscription.
    *
    * @return String This Item's verb of a subscribed Business Object.
    */
    public String getSubjectVerb()
    {
        if (subject != null)
            return( subject.getVerb());
        else
            return( null);
    }


    /**
     * Determine if underlying business object types subverbs
     * are on behalf of this subscriptionItem (line).
     *
     */
    public boolean getWantSubVerbs()
    {
        return( wantSubVerbs);
    }




   /**
    * Get the status of this subscription item.
    *
    * @return int Status of this subscription item.
    */
    public int getSubscriptionStatus()
    {
        return( subscriptionStatus);
    }




    /**
     * Retrieve the Business Queueable object for the
     * subscription.
     */
    public WIPQueueable getWIPQ ()
    {
       return( theWIPQ);
    }




    /**
    * Set the subscriber of this subscription item.
    */
    public void setSubscriber( BusObjSubscriber subscriberIn)
    {
        subscriber = subscriberIn;
    }




    /**
    * Set the subject of this subscription item to a new business object
    * of the given name and version, with the given verb.
    */
    public void setSubject( String subjectName,
                            CxVersion version,
                            String verb)
            throws BusObjSpecNameNotFoundException,
                   BusObjInvalidVerbException
    {
        // The subject is replaced by a new object; the verb is set after construction and may
        // throw BusObjInvalidVerbException, which leaves the new subject in place with no verb.
        subject = new BusinessObject( subjectName, version);

        subject.setVerb( verb);

        return;
    }




    /**
    * Set the subject of this subscription item. <br>
    * <b>Note:</b> Subsequently added items (SubScriberListItems)
    * must agree with the initial subject that was set.
    */
    public void setSubject( BusinessObject busObj)
    {
        subject = busObj;
    }




    /**
     * Set the subscriber for any subverbs.
     */
    public void setWantSubVerbs( boolean yes)
    {
        wantSubVerbs = yes;
    }




   /**
    * Set the status of this subscription item. When this value is
    * eventually changed, it should also be written to the
    * SubscriptionAuditTrail.
    */
    public void setSubscriptionStatus( int anInt)
    {
        subscriptionStatus = anInt;
    }



    public void setPerfTraceLevel(int traceLevel)
    {
        // Reads and writes of perfTraceLevel share this lock so another thread sees the latest
        // level.
        synchronized(perfSemaphore)
        {
            perfTraceLevel = traceLevel;
        }
    }

    public int getPerfTraceLevel()
    {
        synchronized(perfSemaphore)
        {
            return perfTraceLevel;
        }
    }

    public String dump()
    {
        CxStringBuffer retBuf = new CxStringBuffer();

        retBuf.append( "Subscription Item Dump - ");

        // The subject and subscriber parts are left out when they are null.
        if (subject != null)
        {
            retBuf.append( "Subject: \"");
            retBuf.append( getSubjectName());
            retBuf.append( ".");
            retBuf.append( getSubjectVerb());
            retBuf.append( "\" Version: ");
            retBuf.append( getSubjectVersion());
        }
        if (subscriber != null)
        {
            retBuf.append( " Subscriber: ");
            retBuf.append( subscriber.getName());
        }
        return( retBuf.toString());
    }


    /**
     * set the wip queueable object for the subscription.
     */
    public void setWIPQ( WIPQueueable theWIPQIn)
    {
        this.theWIPQ = theWIPQIn;
    }




    // override the equals method for this class
    public boolean equals(Object si)
    {
        // Equality ignores version, WIP queue and status. A null subject name or verb, or a
        // non-SubscriptionItem argument, throws. hashCode is not overridden, so hash-based
        // collections need care.
        if (this.getSubjectName().equals(((SubscriptionItem)si).getSubjectName()) &&
            this.getSubjectVerb().equals(((SubscriptionItem)si).getSubjectVerb()) &&
            this.getSubscriber().getName().equals(((SubscriptionItem)si).getSubscriber().getName()) )
            return true;
        else
            return false;
    }


}
