package PrineVel.SystemManagement;

import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Timer;

/**
 * This is the timer class for persisting monitor data. The timer services will
 * be used to schedule the tasks represented in the instances of the subclasses.
 */

class PersistTimer extends Timer
{
    private       static final String copyright =
        "(C) Copyright Example Systems 1997, 2003.";
    
    Hashtable persistTasks = new Hashtable();
    
    PersistTask persistTask = null;
    
    public PersistTimer() { super();}
    
    /**
     * Adds a task to the timer so that it will be acted upon at the specified
     * frequency
     */
    void addTask(DomainMember member) {
        
        // Only types 0, 1 and 2 create a task; any other type leaves the previous persistTask in
        // place, so it would be registered and scheduled again.
        switch (member.getType()) {
            
            case 0: // server
                persistTask = new ServerPersistTask();
                break;
                
            case 1: // collaboration
                persistTask = new CollabPersistTask();
                break;
                
            case 2: // connector
                persistTask = new ConnPersistTask();
                break;
                
        }
        
        persistTask.setDomainMember(member);
        
        // Key is "name::type", the same form the handler uses for schedulableElements, so both
        // maps stay aligned.
        persistTasks.put(member.getName() +"::"+ member.getType() , persistTask);
        
        // First run is immediate; the period is the snapshot frequency in seconds times 1000, so
        // 60 gives 60000 ms. A frequency of 0 or less makes schedule throw, which is why the
        // handler only adds members with a positive frequency.
        schedule(persistTask, new Date(System.currentTimeMillis()), member.getSnapshotFrequency()*1000);
    }
    
    
    Hashtable getAllTasks()
    { return persistTasks; }
    
    
    /**
     * Returns the domain member of the task registered for the given member,
     * or null if no such task exists.
     */
    
    DomainMember getTask(DomainMember member) {
        
        PersistTask task = (PersistTask) persistTasks.get(member.getName() +"::"+ member.getType());
        if (task == null)
            return null;
        return task.getDomainMember();
    }
    
    /**
     * Detects whether the snapshot frequency of the given member differs from
     * that of the domain member held by its registered task.
     */
    
    boolean detectChangeTask(DomainMember member) {
        
        // Precondition: a task must already be registered for the member, or getTask returns null
        // and this throws.
        if (getTask(member).getSnapshotFrequency() != member.getSnapshotFrequency())
            return true;
        
        return false;
    }
    
    DomainMember removeTask(DomainMember member) {
        
        // Assumes the task exists; removing an unregistered member throws on cancel.
        PersistTask task = (PersistTask) persistTasks.remove(member.getName() +"::"+ member.getType());
        task.cancel();
        return task.getDomainMember();
    }
    
    void removeAllTasks() {
        Enumeration enumerator = persistTasks.keys();
        
        PersistTask persistTask = null;

        // Cancels every task before the table is cleared, so no cleared task keeps running on the
        // timer.
        while (enumerator.hasMoreElements()) {
            String key = (String) enumerator.nextElement();
            persistTask = (PersistTask) persistTasks.get(key);
            persistTask.cancel();
        }
        persistTasks.clear();
    }
    
}
