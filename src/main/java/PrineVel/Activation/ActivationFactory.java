package PrineVel.Activation;

/**
*
* Creates the Activation object for a daemon. Currently the factory
* supports only the OAD daemon for connectors.
*
*
* @see ActivationBase
* @see OADAgentActivation
*/
public class ActivationFactory {

    private static final String copyright =
        "(C) Copyright Example Systems 1997, 2003.";

    public static final String OAD_DAEMON = "OAD";
    public static final String CONNECTOR = "Connector";
    public static final String ICS_SERVER = "InterchangeServer";

    public ActivationFactory() {
    }
    /**
     * Only the pair (OAD_DAEMON, CONNECTOR) is accepted; any other combination throws. A null
     * daemon or type causes a NullPointerException rather than an ActivationException.
     */
    public static ActivationService getActivationObj(String daemon, String type) 
	throws ActivationException
    {

    ActivationService actObj = null;
        if(daemon.equals(OAD_DAEMON) && type.equals(CONNECTOR))
            actObj = new OADAgentActivation();
        else {

           throw new ActivationException("ActivationFactory Error: this Activation Daemon "
	     + daemon + " is not supported ");
	   }
      return actObj;
    }
}
