/*
 * A hash key for an event, built from owner name, connector name and WIP index. The fields are set
 * only in the constructor, so the hash is computed once there and cached for hashCode.
 */
package Server.SubmissionServices;

public class EventHashKey 
{
    private static final String copyright = "(C) Copyright Sample Vendor 1997, 2003.";
    private String ownerName;
    private String connectorName;
    private int wipIndex;
    private int hashValue;
    
    EventHashKey( String ownerName, String connectorName, int wipIndex )
    {
        this.ownerName = ownerName;
        this.connectorName = connectorName;
        this.wipIndex = wipIndex;
        // Caching is possible only because the three fields never change after this point.
        this.hashValue = getHashValue();
    }
    
    private int getHashValue()
    {
        // The sum of the three hash codes; for example, swapping owner and connector gives the
        // same hash, and equals then tells the two keys apart.
        return ownerName.hashCode() +
                connectorName.hashCode() +
                    ( new Integer( wipIndex ) ).hashCode();
    }
    
    public int hashCode()
    {
        return hashValue;
    }
    
    public boolean equals( Object obj )
    {
        EventHashKey o = (EventHashKey) obj;
        return ( ( o.getOwnerName().equals( this.ownerName ) ) &&
                  ( o.getConnectorName().equals( this.connectorName ) ) &&
                  ( o.getIndex() == this.wipIndex ) );
    }
    
    public String getOwnerName()
    {
        return ownerName;
    }
    public String getConnectorName()
    {
        return connectorName;
    }
    public int getIndex()
    {
        return wipIndex;
    }

    
}
