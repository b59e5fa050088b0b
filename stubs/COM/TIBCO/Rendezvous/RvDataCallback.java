package COM.TIBCO.Rendezvous;

/**
 * Stand-in for the Rendezvous data callback (COM.TIBCO.Rendezvous.RvDataCallback): called with each
 * message sent on the subject a listener was made for.
 */
public interface RvDataCallback
{
    void onData(String subject, RvSender sender, Object data, RvListener listener);
}
