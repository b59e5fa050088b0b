package PrineVel;

/** 
 * This class will give the client of the Connector, eg the
 * adapter, to effectively make sure we load balance to all
 * the connection defined to the brokerConnection.
 */
public class CwClientConnectionHandler {
    static private final String copyright = "(C) Copyright IBM Corporation 1997, 2003.";
    private Object [] clientConnectionhandleArray;
    int numConnections;
    int connectionCounter = 0;

    /**
     * @param arg	looks like arr[] = {conn0, conn1.....connN)
     * There will be nConnections passed in that array.
     */

    public CwClientConnectionHandler(Object [] arg)
    {
        clientConnectionhandleArray = arg;
        // An empty array gives numConnections 0, which getClientConnection turns into null before
        // any modulo by zero.
        if (clientConnectionhandleArray.length != 0){
            numConnections = clientConnectionhandleArray.length;
        }
        else
            numConnections = 0;		
    }
    /**
     * This method will load balance the connection being served to 
     * to the client.	
     */
    
    public Object getClientConnection() 
    {
        if (numConnections != 0)
            return clientConnectionhandleArray[getNextConnection()];
        else 
            return null;
    }
    
    /**
     * Synchronized so concurrent callers each get the next index; wrapping at numConnections keeps
     * the counter from overflowing.
     */
    private synchronized int getNextConnection()
    {
        if (connectionCounter == numConnections)
            connectionCounter = 0;
        
        int rtnValue = connectionCounter % numConnections;
        connectionCounter++;
        return rtnValue;
    }
}
