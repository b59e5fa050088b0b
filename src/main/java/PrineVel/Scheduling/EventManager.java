/*
 * The constructor starts a daemon thread that runs the loop in run. addEntry, removeEntry and
 * shutDown change shared state under the manager's lock and call notifyAll, so a thread that is
 * waiting rescans at once. Each pass picks the entry that is due first, waits until its time
 * comes, and advances or drops it while still holding the lock. The callback is then made outside
 * the lock, so a slow callback does not block adding or removing entries. Every entry's event must
 * be a Timer.
 */
package PrineVel.Scheduling;

import PrineVel.CxContext;
import PrineVel.TimerServices.Timer;

import java.util.Date;
import java.util.Vector;

/**
 * Carries out the schedule entries whose events are timers: a thread waits
 * for the earliest next occurrence and calls back its entry.  A recurring
 * timer then moves on to its next occurrence; any other leaves the manager.
 */
public class EventManager implements Runnable {
    private static final String copyright = "(C) Copyright Acme Vendor 1997, 2003.";

    private Vector entries = new Vector();
    private boolean shutDown = false;
    private Thread thread;

    public EventManager() {
        thread = new Thread(this, "EventManager");
        thread.setDaemon(true);
        thread.start();
    }

    public synchronized void addEntry(ScheduleEntry entry) {
        entries.addElement(entry);
        notifyAll();
    }

    public synchronized void removeEntry(ScheduleEntry entry) {
        entries.removeElement(entry);
        notifyAll();
    }

    public synchronized void shutDown() {
        shutDown = true;
        notifyAll();
    }

    /**
     * The entry whose timer occurs first, or null if there is none.
     */
    private ScheduleEntry nextEntry() {
        ScheduleEntry next = null;
        for (int i = 0; i < entries.size(); i++) {
            ScheduleEntry entry = (ScheduleEntry) entries.elementAt(i);
            // The before test is strict, so on a tie the entry that comes earlier in the vector
            // wins.
            if (next == null || ((Timer) entry.getEvent()).getNextOccurrence().before(
                    ((Timer) next.getEvent()).getNextOccurrence())) {
                next = entry;
            }
        }
        return next;
    }

    public void run() {
        while (true) {
            ScheduleEntry due = null;
            Date when = null;
            synchronized (this) {
                if (shutDown)
                    return;
                ScheduleEntry next = nextEntry();
                try {
                    if (next == null) {
                        // This waits with no timeout until addEntry, removeEntry or shutDown wakes
                        // the thread.
                        wait();
                        continue;
                    }
                    Timer timer = (Timer) next.getEvent();
                    // For example, an occurrence 5000 ms ahead gives wait(5000). The loop then
                    // starts over, because an added or removed entry may have ended the wait
                    // early.
                    long delay = timer.getNextOccurrence().getTime() - System.currentTimeMillis();
                    if (delay > 0) {
                        wait(delay);
                        continue;
                    }
                    due = next;
                    // The time is taken before the timer advances, so the callback gets the
                    // occurrence that fired and not the next one.
                    when = timer.getNextOccurrence();
                    if (timer.getRecurrence() != null
                            && timer.getRecurrence().type != SchedulerConstants.RECURRENCE_NOT_SET) {
                        timer.incrementNextOccurrence();
                    } else {
                        entries.removeElement(next);
                    }
                } catch (InterruptedException e) {
                    // An interrupt ends the thread just as shutDown does.
                    return;
                }
            }
            // A RuntimeException from the callback is logged and the loop goes on. Any other
            // Throwable ends the thread.
            try {
                due.schedulerCallback(when, due.getEvent());
            } catch (RuntimeException e) {
                CxContext.log.logMsg(e.toString());
            }
        }
    }
}
