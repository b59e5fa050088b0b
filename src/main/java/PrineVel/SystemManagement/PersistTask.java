/*
 * Base timer task for persisting monitor statistics: it remembers the domain member it serves and
 * does nothing in its own run. Its static helper wraps a statistics vector in a one-entry table
 * keyed by the statistics kind and puts that table on the handler's shared queue, where the
 * handler's pool callback picks it up.
 */
package PrineVel.SystemManagement;

import PrineVel.CxVector;
import PrineVel.util.concurrent.LinkedQueue;

import java.util.Hashtable;

/**
 * This is the super class for monitor persisting tasks. The TimerTask
 * is subclassed  to readily make use of the scheduler that TimerTask employs.
 */

class PersistTask extends java.util.TimerTask
{
    private        static final String copyright =
        "(C) Copyright Example Systems 1997, 2003.";
    
    DomainMember domainMember;
    
    DomainMember getDomainMember()
    { return domainMember; }
    
    void setDomainMember(DomainMember member)
    { domainMember = member; }
    
    public void run() {}
    
    static void enqueueStatistics(String commonKey, CxVector stats) {
        
        Hashtable keyVector = new Hashtable();
        
        keyVector.put(commonKey, stats);
        
        // If the handler has no queue, message 26023 is reported through the handler's error
        // policy and the statistics are dropped.
        LinkedQueue statQueue =  PersistentMonitorHandler.getLinkedQueue();
        try {
            if (statQueue != null)
                statQueue.put(keyVector);
            else {
                PersistentMonitorHandler.handleException(26023, null, null);
            }
            
        } catch (InterruptedException ie) {
            // An interrupted put is only traced at level 0, so the statistics are lost.
            if (PersistentMonitorHandler.isTraceEnabled(0))
                PersistentMonitorHandler.trace("Persistent Monitoring:PersistTask:in interrupted of enqueueStatistics- unexpected error!");
        }
    }
    
}
