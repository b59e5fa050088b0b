package PrineVel.Scheduling;

import PrineVel.CxContext;
import PrineVel.CxVector;
import PrineVel.CxMsgFormat;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * A class on which all classes that need to maintain schedules
 * can be built.
 *
 */
public class Scheduler  implements SchedulerConstants {
    private static final String copyright = "(C) Copyright Acme Vendor 1997, 2003.";
    /** The schedule for this object, a collection of ScheduleEntry objects */
    private CxVector schedule;

    /*
     *  Maintains a table of the various EventManagers that actually
     *  carry out scheduling.
     */
    private Hashtable managers;

    /*
     * The maximum ID seen, used to generate new IDs.
     */
    protected int maxID;


    /**
     * Constructs a new Scheduler.  The schedule is initialized to be empty.
     */
    public Scheduler() {
    schedule = new CxVector();
    managers = new Hashtable();
    }

    /**
     * Adds a schedule entry to the schedule.
     * @param entry A ScheduleEntry installed on the 
     * @exception SchedulerException
     */
    public synchronized void addScheduleEntry(ScheduleEntry entry) throws SchedulerException {
    // The entry is always listed, but it is handed to its manager only when enabled. Disabled or
    // completed entries stay listed without firing.
    schedule.addElement(entry);
    ScheduleEvent event = entry.getEvent();
    //if the schedule entry is SCHEDULE_ENABLED
    //add the entry to the event manager
    if(entry.getScheduleStatus() ==  SCHEDULE_ENABLED){
    getEventManager(event).addEntry(entry);
    }
    }

    
    /**
     * Adds a schedule entry to the schedule when schedule is enabled.
     * @param entry A ScheduleEntry installed on the 
     * @exception SchedulerException
     */
    public synchronized void addEnableScheduleEntry(ScheduleEntry entry) throws SchedulerException {
    	int myEntryID = 0;
    	myEntryID = entry.getID();

        // Entries are deduplicated by ID. An existing entry with the same ID wins even if the new
        // object differs.
        for (int i = 0; i < schedule.size(); i++) {
            ScheduleEntry current = (ScheduleEntry) schedule.elementAt(i);
            if (current.getID() == myEntryID) { 
            	return; //Return if the entry is already in the CxVector
            }
        }   

    	schedule.addElement(entry);
   	getEventManager(entry.getEvent()).addEntry(entry);
    }
        
    /**
     * Removes a schedule entry from a schedule.
     * @param entry ScheduleEntry
     * @exception SchedulerException
     */
    private void removeEntry(ScheduleEntry entry) throws SchedulerException {
    schedule.removeElement(entry);
    getEventManager(entry.getEvent()).removeEntry(entry);
    }

    /**
     * Removes a schedule entry from a schedule.
     * @param entry ScheduleEntry
     * @exception SchedulerException
     */
    public synchronized void removeScheduleEntry(ScheduleEntry entry) throws SchedulerException {

     // Remove the scheduled entry with the same ID
     int ID = entry.getID();
     ScheduleEntry target = entry;
     boolean removeIt = true;
     
    // Finds the first listed entry with the same ID. If none matches, the passed object itself is
    // removed from the manager.
    for (int i=0; i < schedule.size() && removeIt; i++) {
        ScheduleEntry current = (ScheduleEntry) schedule.elementAt(i);
        if (current.getID() == ID) {
             target = current;
             removeIt = false;
        }
    }
     
    removeEntry(target);
    } 

     /**
     * Removes a schedule entries from a schedule.
     * @param int type
     * @param String name 
       @param String Version
     * @exception SchedulerException
     */
    public synchronized void removeScheduleEntries(int type, String name, String version)  throws SchedulerException{

        ScheduleEntry entry = null;
        int i = 0;

        // The index is not advanced after a removal, because the next element shifts into slot i.
        // The version match calls equals on the stored version, so an entry stored with a null
        // version throws here.
        while( i < schedule.size() ){
             entry = (ScheduleEntry)schedule.elementAt(i);
            if ( (entry.getType() == type) 
                 && (entry.getComponentName().equals(name))
                 && (entry.getComponentVersion().equals(version)) ) {
                 removeEntry(entry);
            }else{
                i++;
            }
        }
    }

    /**
     * Removes a schedule entries from a schedule.
     * @param type int
     * @exception SchedulerException
     */
    public synchronized void removeScheduleEntries(int type) throws SchedulerException{

        ScheduleEntry entry = null;
        int i = 0;

        while( i < schedule.size() ){
             entry = (ScheduleEntry)schedule.elementAt(i);
             if ( (entry.getType() == type) ) {
                  removeEntry(entry);
             }else{
                i++;
             }
        }
    }

    /**
     * Removes all schedule entries from a schedule.
     * @exception SchedulerException
     */
     public synchronized void removeAllScheduleEntries() throws SchedulerException{
        // Each manager is also told to drop every entry, not just the list.
        while (schedule.size() > 0) {
            removeEntry( (ScheduleEntry)schedule.elementAt(0));
        }
     }

    /**
     * Retrieves any schedule entries from a schedule.
     */
    public synchronized CxVector getScheduleEntries(int parm1, String parm2, String parm3) {
        CxVector subSched = new CxVector();
        Enumeration elements = schedule.elements();
        while(elements.hasMoreElements()) {
            ScheduleEntry entry = (ScheduleEntry) elements.nextElement();
            if(entry.getType() == parm1 && entry.getComponentName().equals(parm2) && entry.getComponentVersion().equals(parm3))
            subSched.addElement(entry);
        }
        return subSched;
    }
    /**
     * Replaces the schedule entry with the same ID in the schedule.
     */
     public synchronized void updateScheduleEntries(ScheduleEntry schedEntry){

        ScheduleEntry entry = null;
        int i = 0;
        int ID = schedEntry.getID();

        while( i < schedule.size() ){
            entry = (ScheduleEntry)schedule.elementAt(i);
            if(ID == entry.getID()) {
                schedule.removeElementAt(i);
                schedule.insertElementAt(schedEntry, i);
                break;

            }else{
                i++;
            }
        }
     }

    /**
     * getScheduleEntriesOfType - Retrieves all the scheduled events of a certain type
             * from the master schedule.
     */
    public synchronized CxVector getScheduleEntriesOfType(int parm1) {
        CxVector subSched = new CxVector();
        int i = 0;

        while( i < schedule.size() ){
            ScheduleEntry entry = (ScheduleEntry)schedule.elementAt(i);
                if(entry.getType() == parm1) {
                    subSched.addElement(entry);
                }
             i++;
      }
        return subSched;
    }

  /**
     * getAllScheduleEntries - Retrieves the master schedule.
     */
    public CxVector getAllScheduleEntries() {
        // This returns the live list, not a copy. Callers iterate it without the scheduler lock.
        return schedule;
    }

    /**
     * IDs come from incrementing maxID, starting after the largest ID seen. For example, a maxID
     * of 41 yields 42.
     */
    public synchronized int getUniqueID() {
        return ++maxID;
    }

    /**
     * This is not synchronized. It shuts down every manager created so far.
     */
    public void shutDown() {
        Enumeration elements = managers.elements();
        while (elements.hasMoreElements()) {
          ((EventManager) elements.nextElement()).shutDown();
        }
    }

    /*
     * Gets an instance of an EventManager to handle an
     * event for the supplied component.  The returned manager
     * is keyed under the manager type of the event and subsequent calls
     * for the same type will return the same manager.
     */
    private synchronized EventManager getEventManager(ScheduleEvent event) throws SchedulerException {
        EventManager manager;
        Class managerType = event.getManagerType();

        // One manager instance exists per manager class and is created lazily on first use. It
        // must have a public no-argument constructor.
        if ((manager = (EventManager)managers.get(managerType)) == null) {
            try {
               manager = (EventManager) managerType.newInstance();
            } catch (InstantiationException e) {
                throw new SchedulerException(CxContext.msgs.generateMsg(1661,
                                                                       CxMsgFormat.XRD_ERROR,
                                                                       managerType.getName(), e.toString()));
            } catch (IllegalAccessException e) {
                throw new SchedulerException(CxContext.msgs.generateMsg(1661,
                                                                       CxMsgFormat.XRD_ERROR,
                                                                       managerType.getName(), e.toString()));
            }
            managers.put(managerType, manager);
        }
        
        return manager;
    }

}
