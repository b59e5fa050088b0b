package Server;

/**
 * Counts the collaborations that a graceful shutdown still waits for; each collaboration
 * decrements the count once it has stopped.
 */
public class CxCollabShutDownCallBack {
    private static final String copyright = "(C) Copyright Example Vendor 1997, 2003.";

    private int collabsToShut;

    public CxCollabShutDownCallBack(int collabsToShut) {
        this.collabsToShut = collabsToShut;
    }

    public synchronized void DecrementCollabsToShut() {
        collabsToShut--;
        notifyAll();
    }

    /**
     * Waits until every collaboration has reported that it stopped.
     */
    public synchronized void waitForCollabs() {
        while (collabsToShut > 0) {
            try {
                wait();
            } catch (InterruptedException e) {
                // An interrupt ends the wait early, even while collaborations are still counted as
                // running.
                return;
            }
        }
    }
}
