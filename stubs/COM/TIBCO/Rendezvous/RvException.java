package COM.TIBCO.Rendezvous;

/**
 * Stand-in for the Rendezvous failure exception (COM.TIBCO.Rendezvous.RvException).
 */
public class RvException extends Exception
{
    public RvException(String message)
    {
        super(message);
    }
}
