package PrineVel.EventSequencing;

import PrineVel.BusinessObject;

import PrideTia.ISequencedItemPOA;

/**
 * Idl interface for SequencedItems
 *
 */

public class IdlSequencedItem extends ISequencedItemPOA
{
	private final static String copyright =
   "(C) Copyright Sample Vendor 1997, 2003.";


	private SequencedItem SDItem;
	private BusinessObject bizobj;

/**
 * Constructor to get a SequencedItem
 * @param	item SequencedItem to be wrapped
 */
    public IdlSequencedItem(SequencedItem item)
    {
        SDItem = item;
        // The lock object is captured once here; later changes to the element's lock object are
        // not seen by this wrapper.
        bizobj = SDItem.getSDElem().getLockObject();
    }



/**
 * Gets the name of the SequencedItem Object
 * @return 	name of the lock object
*/
	public String IgetName()
	{
            return bizobj.getName();
	}

/**
 * Gets the name of the ExecutionUnit
 * @return 	name of  ExecutionUnit
*/

	public String IgetExecUnitName()
	{
     return SDItem.getSDElem().getEventSequencingDestination().getName();
	}


/**
 * Gets the verb of the SequencedItem Object
 * @return verb of the lock object
*/
	public String IgetVerb()
	{

        return bizobj.getVerb();
	}

/**
* Gets the keys of the SequencedItem Object
 * @return printable keys of the lock object
*/
	public String IgetBusObjKeys()
	{
      return bizobj.getPrintableKeys();
	}

/**
* Gets the sleeping thread name
 * @return thread name if set else null
*/
	public String  IgetSleepingThread()
	{
      Thread th = SDItem.getSleepingThread();
        if (th != null)
            return th.getName();
        return null;
	}


/**
* Gets the running thread name
 * @return thread name if set else null
*/
	public String  IgetRunningThread()
	{
      Thread th = SDItem.getRunningThread();
        if (th != null)
            return th.getName();
        return null;
	}

/**
* Gets the Activation type of the threads
 * @return String Sync or Async
*/
	public String IgetIsSync()
	{

        // Reports the flag given to sequenceRequest, not whether a thread is still sleeping.
        if (SDItem.getIsSync())
            return new String("Sync Event delivery");
        else
            return new String("Async Event Delivery");
    }

/**
 * Gets the time when the item was queued
 * @return String date-time
*/
	public String IgetTime()
	{
        return SDItem.getTime();
	}

}
