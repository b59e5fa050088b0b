/*
 * A record of one event's owner, connector, WIP index, key text and message.
 */
package Server.SubmissionServices;

public class EventInfo 
{
    private static final String copyright = "(C) Copyright Sample Vendor 1997, 2003.";
    public String ownerName;
    public String connectorName;
    public int wipIndex;
    public String busObjKeys;
    public String message;
}
