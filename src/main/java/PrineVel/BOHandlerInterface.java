package PrineVel;

/**
 * Business Object Handler Interface.
 *
 */
public interface BOHandlerInterface
{
   /**
    * Interface fields are implicitly public, static and final, so every implementing class
    * inherits this constant under the same name.
    */
   public static final String copyright = "(C) Copyright Sample Vendor 1997, 2003.";

   /**
    * Performs a particular business action on the Business Object.
    * @param  bo     Business Object on which verb work needs to be done. 
    * @param  desc   Return Status Descriptor to communicate status
    */
   public int doVerbFor(BusinessObjectInterface bo, ReturnStatusDescriptor desc );

   /**
    * Performs a particular business action on the Business Object.
    * @param  bo     Business Object on which verb work needs to be done. 
    * @param  desc   Return Status Descriptor to communicate status
    */
   public int doBestEffort(TransactionBusinessObject bo, ReturnStatusDescriptor desc );
   
   /**
    * Checks if there as any compensation needed to be done.
    * @param bo Business Object to check for compensation
    * @return Yes or No
    */
   public boolean doDeltaCheck(BusinessObject bo);
   
   /**
    * Business logic to compensate a business action on a business object
    * @param  bo     Business Object to compensate. 
    * @param  desc   Return Status Descriptor to communicate status
    */
   public int doDeltaWork(BusinessObject bo, ReturnStatusDescriptor desc);
}
