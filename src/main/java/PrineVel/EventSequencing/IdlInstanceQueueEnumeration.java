package PrineVel.EventSequencing;

import PrineVel.CxContext;
import PrineVel.Exceptions.CorbaActiveObjException;

import PrideTia.IInstanceQueueEnumerationPOA;
import PrideTia.ISequencedItem;
import PrideTia.ISequencedItemHelper;

import Server.OrbObjActivator;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Idl interface for InstanceQueueEnumerations
 *
 */

public class IdlInstanceQueueEnumeration extends IInstanceQueueEnumerationPOA
{
	private final static String copyright =
   "(C) Copyright Sample Vendor 1997, 2003.";

    /**
     * Outer walks the per-key vectors of the instance queue; inner walks the items of the current
     * vector.
     */
    private Enumeration outer = null;
    private Enumeration inner = null;

/**
 * Constructor to get an Enumeration
 * @param	e enumeration of the instance queue vectors
 */
    public IdlInstanceQueueEnumeration(Enumeration e)
    {
        outer = e;
        // With no vectors at all, inner stays null and IhasMoreElements reports false.
        if(outer.hasMoreElements())
        {
            Vector v = (Vector)outer.nextElement();
            inner = v.elements();
        }
    }

/**
 * check for more elements
 * @return 	true if more elements else false
 */
	public boolean IhasMoreElements()
	{
        // Moves past empty vectors so that true is reported only when an item remains.
        while(inner!=null && !inner.hasMoreElements() && outer.hasMoreElements())
            inner = ((Vector) outer.nextElement()).elements();

        if(inner!=null)
            return inner.hasMoreElements();

        return false;
	}


/**
 * Gets the Next Element in the Enumeration
 * @return ISequencedItem
*/
	public ISequencedItem InextElement()
	{

        ISequencedItem item = null;
        SequencedItem iq = null;

        // Moves on past any empty vectors until one with items is found.
        while (!inner.hasMoreElements())
        {
            inner = ((Vector) outer.nextElement()).elements();
        }

        iq = (SequencedItem) inner.nextElement();
        IdlSequencedItem sqi = new IdlSequencedItem(iq);
        try
        {
            // Each call registers a new servant with the ORB; on registration failure the error is
            // logged and null is returned.
            item = ISequencedItemHelper.narrow(OrbObjActivator.registerObject(sqi));
        }
        catch (CorbaActiveObjException ex)
        {
          CxContext.log.logMsg(ex.getMessage());
        }
        return item;

	}

}
