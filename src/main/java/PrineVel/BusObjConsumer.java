package PrineVel;

import PrineVel.Exceptions.InterchangeExceptions;

import java.util.Enumeration;

/**<P>
 * Internal Use Only.
 * 
 * Classes that implement this interface can receive a BO
 * for processing.  Used by the routing framework.
 *
 */

public interface BusObjConsumer
{
   /**
    * Interface fields are implicitly public, static and final. A class implementing this interface
    * inherits this constant, and a field of the same name declared in that class hides it. The two
    * canConsume overloads below are independent, so an implementation must keep their answers
    * consistent itself. ConsumeSync declares no return value; its outcome is reported only by
    * returning normally or throwing InterchangeExceptions.
    */
   public static final String copyright = "(C) Copyright Sample Vendor 1997, 2003.";

   /**
    *<P>
    * Internal Use Only.
    * 
    * Causes the BO represented by the DeliveryItem to be consumed
    * asynchronously.  Other than communication-level errors
    * or internal system failures, no return status is given.
    *
    * <strong>Instead of calling Consume from front-end applications, use the Deliver APIs.</strong>
    * @param	DeliveryItem		representing the BO to consume
    * @exception InterchangeExceptions
    */
   public void Consume(DeliveryItem BOMsg) throws InterchangeExceptions;

   /**<P>
    * Internal Use Only.
    * 
    * Causes the BO represented by the DeliveryItem to be consumed
    * synchronously, and returns the status of the operation if the
    * reponse is immediate, or <code>null</code> if the response is deferred back to the caller.
    * In the former case the operation is either successful or a failure exception is thrown,
    * indicating the reason for the failure.
    *
    * <strong>Instead of calling ConsumeSync from front-end applications, use the Deliver APIs.</strong>
    *
    * @param	DeliveryItem		representing the BO to consume
    * @exception InterchangeExceptions
    */
   public void ConsumeSync(DeliveryItem delItem) throws InterchangeExceptions;

   /**<P>
    * Internal Use Only.
    * 
    * Used by the router to establish appropriate connections. Indicates whether
    * this consumer can <code>Consume</code> the given business object type and version.
    *
    * @param		BusObjSpec		object specification to check
    * @return <code>true</code> if this consumer can accept the described object for consumption.
    */
   public boolean canConsume(BusObjSpec spec);

   /**
    * <strong>Internal Use Only.</strong>
    * 
    * @return the name of the consumer.
    */
   public String getName();

   /**<P>
    * Internal Use Only.
    * 
    * Used by the router to establish appropriate connections. Indicates whether
    * this consumer can <code>Consume</code> the given business object type and version.
    * The use of boolean canConsume(BusObjSpec) is preferred.  Typical use will be by AutoProv.
    * 
    * @param    String    the version of the business object to check
    * @return   boolean   <code>true</code> is use can receive the given object.
    */
   public boolean canConsume( String version );

   /**<P>
    * Internal Use Only.
    * Used by the router to establish appropriate connections. 
    * 
    * @return	Enumeration   of object specifications with consumable objects.
    */
   public Enumeration getConsumableSpecs();

   /**
    * Internal Use Only.
    * 
    * Used for checking the transactional state of the consumer. 
	*/
   public void receiveAcknowledge(DeliveryItem item);
}
