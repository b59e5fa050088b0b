package PrineVel;

import PrineVel.Connectors.ConnectorConstants;

public class BusObjVerb
{
    static private final String copyright = "(C) Copyright IBM Corporation 1997, 2003.";

    private String verb;
    private String AppSpecificText;

    /**
     * The connector null marker string passed as application text is stored as a real null.
     */
    public BusObjVerb(String inputVerb, String inputAppSpecificText)
    {
        verb = inputVerb;
        // Assuming that if the string is "null" (string) then it is attempting to use 
        // connectorConstants.CW_NULL_STRING as an indicator of NULL.
        if(inputAppSpecificText != null && inputAppSpecificText.equals(ConnectorConstants.CW_NULL_STRING))
        {
            AppSpecificText = null;
        }
        else
        {
            AppSpecificText = inputAppSpecificText;
        }
    }

    /**
     * Runs through the constructor, so a null app text stays null and the marker is mapped again.
     */
    public Object clone()
    {
        BusObjVerb n = new BusObjVerb(verb,AppSpecificText);
        return((Object)n);
    }

    public String getVerb()
    {
        return verb;
    }

    public String getAppSpecificText()
    {
        return AppSpecificText;
    }
}
