/*
 * Declares the callbacks a consumer receives: delivered items, and notice of publishers going
 * active or inactive.
 */
package PrineVel;

public interface BusObjSubscriber extends BusObjConsumer
{
    String copyright = "(C) Copyright IBM Corporation 1997, 2003.";

    void receiveDelivery(DeliveryItem Item);

    void PublisherInactive(BusObjPublisher Publisher);

    void PublisherActive(BusObjPublisher Publisher);

    boolean equals(BusObjSubscriber o);

}
