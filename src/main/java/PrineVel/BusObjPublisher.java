package PrineVel;

import PrineVel.Exceptions.InterchangeExceptions;

import java.util.Enumeration;

/**<P>
 * Internal Use Only.
 * 
 * Interface for objects that can <code>Consume</code> and <code>Publish</code> objects
 * over an existing subscription.
 *
 */

public interface BusObjPublisher extends BusObjConsumer
{
   public static final String copyright = "(C) Copyright Sample Vendor 1997, 2003.";

       /**<P>
        * Internal Use Only.
        * 
        * Establishes interest in receiving a subscription for the given object.
        * If the subscription is accepted by the publishing side, then the method
        * returns <code>true</code> and the subscribes is sent by <code>Publish</code> to the BO's that reach
        * a qualifying state (consumers may periodically query publishers for
        * the current list of subscriptions.
        *
        * @param    SubscriptionItem    specification of the given subscription request
        * @return   boolean              <code>true</code> in the subscription is accepted.
        * @exception InterchangeExceptions
        */
   public boolean Subscribe(SubscriptionItem item) throws InterchangeExceptions;

    /**
     * Internal Use Only.
     * 
     * Allows for tracking and renewal of subscriptions.  Typically is used with subscriptions 
     * which "have expired". 
     *
     * @param    SubscriptionItem    specification of the given subscription request
     * @param    operation           operation to be performed on the subscription
     * @exception InterchangeExceptions
     */
   public void updateSubscription(SubscriptionItem si, int operation) throws InterchangeExceptions;

       /**<P>
        * Internal Use Only.
        * 
        * Determines whether this publisher/consumer can publish the given subscription
        * object.  If a subscriber with no outstanding subscriptions currently exists
        * for the given subscription, then the subscription will be rejected.
        * Similarly, if all interested subscribers have registered
        * only for certain attributes, then only interest in those attributes will be allowed
        * for subscription.  Publishing will be restricted to the smallest set
        * of the union of all subscriptions of the given object type.
        * 
        * @param              SubscriptionItem  the subscription item we want to search for
        * @return    boolean   <code>true</code> is publisher can deliver given subscription item.
        */
   public boolean canSubscribe(SubscriptionItem subscription);

       /**<P>
        * Internal Use Only.
        * 
        * Determines whether this publisher/consumer can publish the given subscription
        * object.  If a subscriber with no outstanding subscriptions currently exists
        * for the given subscription, then the subscription will be rejected.
        * Version is the most recent version of the subscription we can process.
        * 
        * @param      String    the version of the business object to check
        * @return     boolean   <code>true</code> is publisher can deliver given subscription item.
        */
   public boolean canSubscribe( String version );

       /**
        * Internal Use Only.
        * Returns all subscriptions supportable by the publisher.
        *
        * @return      Enumeration   enumeration of specs with publishable objects.
        */
   public Enumeration getSubscribableSpecs();

       /**<P>
        * Internal Use Only.
        * 
        * Indicates that the subscriber wishes to end its subscription.
        * After this occurs, the publisher may continue to publish
        * for some undetermined period until existing work is flushed,
        * but will not maintain resources to make sure that the subscription
        * is continued.
        *
        * @param              BusObjSubscriber  subscriber that no longer wants subscription.
        */
   public void SubscriberDying(BusObjSubscriber subscriber);

       /**<P>
        * Internal Use Only.
        * 
        * Determines whether the given subscription already exists, usually so
        * that a subscriber can determine if it needs to propagate a subscription
        * further.
        *
        * @param              SubscriptionItem     subscription specification to verify existance of subscription
        * @return    boolean if subscription exists, <code>true</code>
        */
   public boolean isSubscribed(SubscriptionItem subscription);

       /**
        * Internal Use Only.
        * 
        * Indicates whether the given subscription exists for the given
        * subscriber.  Used to determine if a given object with a given subscriptions
        * can be sent to the subscriber.
        */
   public boolean isSubscribed(BusObjSubscriber boSubscriber, String name);
}
