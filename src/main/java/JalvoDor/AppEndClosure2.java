package JalvoDor;

import PrineVel.CxContext;

/**
 * The shutdown hook of a master agent: says goodbye to the agent, and so to
 * its slaves, when the process ends.
 */
public class AppEndClosure2 extends Thread {

    private static final String copyright = "(C) Copyright Sample Vendor 1997, 2003.";

    private AppEnd theEnd;

    public AppEndClosure2(AppEnd theEnd, String name) {
        super(name);
        this.theEnd = theEnd;
    }

    public void run() {
        try {
            // Only an ActionFailedException is caught; it is logged and the process goes on
            // ending.
            theEnd.goodBye();
        }
        catch (ActionFailedException e) {
            CxContext.log.logMsg(e.getExceptionObject());
        }
    }
}
