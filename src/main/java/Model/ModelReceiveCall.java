package Model;

import java.util.Vector;

/**
 * ModelReceiveCall is the class used for ReceiveCall. A ReceiveCall represents a service invocation.
 */

public class ModelReceiveCall extends ModelService
{
    private static final String copyright = "(C) Copyright Example Vendor 1997, 2003.";

    /**
     * The array of strings, each of which represent matching attributes.
     */
    private String[] matchingAttributes;

    /**
     * Constructor given List of matching attributes.
     * 
     * @param parentProcess the process that contains this call.
     * @param attributes (List) the matching attributes.
     */
    public ModelReceiveCall(ModelProcess parentProcess, Vector attributes)
    {
        super(parentProcess);
        // The attributes are copied into a new array, so later changes to the Vector do not show
        // here; its elements must all be Strings or copyInto throws.
        this.matchingAttributes = new String[attributes.size()];
        attributes.copyInto(this.matchingAttributes);
    }

    /**
     * Constructor with no match attributes
     */
    public ModelReceiveCall(ModelProcess parentProcess)
    {
        super(parentProcess);
        // Without attributes the array is null, not empty, so callers must check before indexing.
        this.matchingAttributes = null;
    }

    public String[] getMatchingAttributes()
    {
        return this.matchingAttributes;
    }

    /**
     * Returns the matching attribute at the given position.
     * 
     * @param position The index of the desired matching attribute.
     * @return The value of the matching attribute at the given position.
     */
    public String getMatchingAttribute(int position)
    {
        // An index out of range, or a call on a receive call built without attributes, throws.
        return matchingAttributes[position];
    }

    /**
     * Sets the matching attributes.
     * 
     * @param attributes The vector of matching attributes.
     */
    public void setMatchingAttributes(Vector attributes)
    {
        // Replaces the array with a fresh copy; a non-String element makes copyInto throw.
        matchingAttributes = new String[attributes.size()];
        attributes.copyInto(matchingAttributes);
    }
}
