package PrineVel;

import PrineVel.Exceptions.BusObjSpecNameNotFoundException;
import PrineVel.Exceptions.CxObjectInvalidAttrException;
import PrineVel.Exceptions.SerializationVersionFormatException;

/**
 * Writes business objects in the readable name and value form of their dump, and builds and
 * reads their string form for the BO formatter.
 */
public class NameFormatHandler
{
    private static final String copyright = "(C) Copyright Example Vendor 1997, 2003.";

    /**
     * The readable form of bo: its name, verb and type, then each attribute with its value.
     */
    public String dumpBO(BusinessObject bo) throws BOFormatException
    {
        CxStringBuffer sb = new CxStringBuffer();
        // The business object writes its own readable form into the buffer; this method only
        // returns the text.
        bo.dump(sb);
        return sb.toString();
    }

    /**
     * The string form of a new business object of the named spec.
     */
    public String saveBO(String busObjName)
        throws BOFormatException, BusObjSpecNameNotFoundException
    {
        // The object is built fresh from the spec name, so the string holds a new object of that
        // spec, not an existing one.
        return new BusinessObject(busObjName).toStringMessage().toString();
    }

    /**
     * Reads a business object from its string form and gives its readable form.
     */
    public String loadBO(String busObjString) throws BOFormatException
    {
        try {
            return dumpBO(new BusinessObject(new StringMessage(busObjString, true)));
        } catch (BusObjSpecNameNotFoundException e) {
            throw new BOFormatException(e.getExceptionObject());
        } catch (CxObjectInvalidAttrException e) {
            throw new BOFormatException(e.getExceptionObject());
        } catch (SerializationVersionFormatException e) {
            throw new BOFormatException(e.getExceptionObject());
        }
    }
}
