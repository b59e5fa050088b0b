package PrineVel;

import PrineVel.Exceptions.BusObjInvalidVerbException;
import PrineVel.Exceptions.BusObjSpecNameNotFoundException;
import PrineVel.Exceptions.CxObjectInvalidAttrException;
import PrineVel.Exceptions.CxObjectNoSuchAttributeException;
import PrineVel.Exceptions.SerializationVersionFormatException;

/**
 * A business object of a transaction step that carries a reference object, the before image
 * that the step is checked against when it is undone. Its string form is that of the business
 * object followed by that of the reference object.
 */
public class TransactionBusinessObject extends BusinessObject
{
    private static final String copyright = "(C) Copyright Example Vendor 1997, 2003.";

    private BusinessObject refBusObj;

    /**
     * Takes over the spec, values and verb of busObj.
     */
    public TransactionBusinessObject(BusinessObject busObj, BusinessObject refBusObj)
        throws CxObjectInvalidAttrException, BusObjInvalidVerbException
    {
        // The super constructor takes no delta flag or locale, so these two are set separately;
        // refBusObj is kept as the given object.
        super(busObj.getSpecFor(), (Object[]) busObj.cloneValues(), busObj.getVerb());
        setDelta(busObj.isDelta());
        setLocale(busObj.getLocale());
        this.refBusObj = refBusObj;
    }

    public TransactionBusinessObject(StringMessage msg)
        throws BusObjSpecNameNotFoundException,
               CxObjectInvalidAttrException,
               SerializationVersionFormatException
    {
        super(msg);
        // The reference object follows the business object in the message, the order
        // processToStringMessage writes.
        refBusObj = new BusinessObject(msg);
    }

    public BusinessObject getRefBusObj()
    {
        return refBusObj;
    }

    /**
     * Fills refValues with the attribute values of the reference object.
     */
    public void getRefAttrValues(Object[] refValues)
        throws CxObjectNoSuchAttributeException
    {
        refBusObj.getAttrValues(refValues);
    }

    /**
     * True when every attribute that the reference object sets equals the one of busObj; a blank
     * matches an unset value and the verb is not compared.
     */
    public boolean equalsRefAttrs(BusinessObject busObj)
    {
        return refBusObj.equals(busObj, true, false, true, false);
    }

    protected void processToStringMessage(StringMessage msg)
    {
        super.processToStringMessage(msg);
        // This must come after the business object's own form, because the StringMessage
        // constructor reads the two back in that order.
        refBusObj.toStringMessage(msg);
    }
}
