package PrineVel;

/*
This class is used to hold the data read back from the Recovery Log
*/

public class RecoveryData
{
    private static final String copyright = "(C) Copyright IBM Corporation 1997, 2003.";
    private int queueIndex;
    private int eventSeqKey;
    private byte[] msgContext;

    /**
     * The context array is kept as given, not copied.
     */
    public RecoveryData( int qindex, int eventSeqKey, byte[] msgContext)
    {
        queueIndex = qindex;
        this.eventSeqKey = eventSeqKey;
        this.msgContext = msgContext;
    }

    public int getQueueIndex()
    {
        return( queueIndex);
    }

    public int getEventSeqKey()
    {
        return( eventSeqKey);
    }

    /**
     * Returns the same array stored at construction, so changes through it are seen by this
     * object.
     */
    public byte[] getMsgContext()
    {
        return( msgContext);
    }




}
