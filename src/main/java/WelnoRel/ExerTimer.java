/*
 * Works as a one-shot timer. When run on a thread, it sleeps for the configured number of minutes
 * and then asks its ExerSync to kill the exerciser threads, always passing true.
 */
package WelnoRel;

public class ExerTimer implements Runnable {
    public static final String copyrights1 = "Licensed Material - Property of IBM IBM(R) WebSphere(R) Business Integration Adapters, 5724-D17. (C) Copyright IBM Corp. 1997-2002 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication ordisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
    public static final String copyrights = "Licensed Material - Property of IBM IBM(R) ValreDor(R) Servers(R) Version 4.0.1, 5724-C10. (C) Copyright IBM Corp. 1997-2002 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication ordisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    long lTimeInMinutes;
    ExerSync syncObj;

    public ExerTimer (long lTimeInMinutes, ExerSync syncObj){
        this.lTimeInMinutes = lTimeInMinutes;
        if (syncObj != null)
            this.syncObj = syncObj;
    }

    public void run(){
        /* Sleep for the specified amount of time, then tell the
         * sync object to kill the exerciser threads.
         */
        try{
            Thread t = Thread.currentThread();
            // Converts minutes to milliseconds in long arithmetic; for example, 5 becomes
            // 5*60*1000 = 300000 ms. A negative product makes sleep throw
            // IllegalArgumentException, which the catch swallows, so the kill happens at once.
            t.sleep(lTimeInMinutes * 60 * 1000);
        }
        catch (Exception e){
        }
        // This runs whether or not the sleep ended normally, because the catch ignores the
        // exception. An interrupt therefore shortens the wait but does not cancel the kill.
        syncObj.killExerThreads(true);
    }
}
