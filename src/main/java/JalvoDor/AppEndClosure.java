package JalvoDor;

import PrineVel.CxContext;

/**
 * The thread that restarts a serial agent when the restart is asked for
 * on a thread other than the main one.
 */
public class AppEndClosure extends Thread {

    private static final String copyright = "(C) Copyright Sample Vendor 1997, 2003.";

    private AppEnd theEnd;

    public AppEndClosure(AppEnd theEnd, String name) {
        super(name);
        this.theEnd = theEnd;
    }

    public void run() {
        try {
            // Any failure of the restart, errors included, is logged and ends the process with
            // status -1.
            theEnd.reinit();
        }
        catch (Throwable e) {
            CxContext.log.logMsg(e);
            System.exit(-1);
        }
    }
}
