package PrineVel.Scheduling;

import PrineVel.CxContext;
import PrineVel.CxExceptionObject;
import PrineVel.CxVector;
import PrineVel.Exceptions.RepositoryException;
import PrineVel.PersistentServices.PersistentSession;
import PrineVel.TimerServices.Timer;
import PrineVel.CxMsgFormat;

import Server.RepositoryServices.ReposScheduleEntry;

import java.util.Date;
import java.util.Enumeration;

/**
 * Persists schedule entries through ReposScheduleEntry and mirrors each change into the in-memory
 * schedule kept by Scheduler. Each mutator writes to the repository first and touches memory only
 * once the write has succeeded.
 */
public class PersistentScheduler extends Scheduler {
    private static final String copyright = "(C) Copyright Acme Vendor 1997, 2003.";
    /**
     * Constructor for PersistentScheduler.
     * @throws SchedulerException if the largest stored entry ID cannot be read
     */
    public PersistentScheduler() throws SchedulerException {
        // Seeds maxID from the largest stored entry ID so that getUniqueID never reuses an ID that
        // already exists in the repository.
        ReposScheduleEntry dbSchedEntry = new ReposScheduleEntry();

        try {
            this.maxID = dbSchedEntry.getMaxScheduleEntryID();
        }
        catch (RepositoryException repositoryException) {
            throw new SchedulerException(repositoryException.getExceptionObject());
        }
    }

    /**
     * Loads the stored entries for a type and name into the running schedule. Completed and
     * disabled entries are skipped. The version argument is not passed to the query.
     */
    public void loadMySchedule(int type, String name, String version) throws SchedulerException {
        ReposScheduleEntry ReposScheduleEntry = new ReposScheduleEntry();

        // Get the collection of schedule entries.
        Enumeration entries = null;
        try {
            // This query takes only type and name, so every version of the component is loaded.
            entries = ReposScheduleEntry.getScheduleEntries(type, name);

            while (entries.hasMoreElements()) {
                Object ob = entries.nextElement();
                ScheduleEntry schedulerEntry = ((ReposScheduleEntry)ob).toScheduleEntry();

                //Don't load any completed or disabled schedules
                if ( (schedulerEntry.getScheduleStatus() != SCHEDULE_COMPLETED) && (schedulerEntry.getScheduleStatus() != SCHEDULE_DISABLED))
                   addUpdatedScheduleEntry(schedulerEntry, false, null);
            }
        }
        catch(RepositoryException e) {
            throw new SchedulerException(e.getExceptionObject());
        }
        catch(SchedulerException e) {
            throw e;
        }
    }


    /**
     * Brings an entry's next occurrence up to date, persists it, and adds it to the schedule.
     * newEntry chooses between insert and update. A null session writes outside any caller
     * transaction. The cast below assumes the event is a Timer, so another event type fails with
     * ClassCastException.
     */
    private void addUpdatedScheduleEntry(ScheduleEntry schedEntry, boolean newEntry, PersistentSession session) throws SchedulerException, RepositoryException {

        String componentName = schedEntry.getComponentName();
        Date currentTime = new Date();
        
        //If schedule has expired set appropriate status
        Timer timer = (Timer) schedEntry.getEvent();
        // The entry is overdue: its next occurrence has already passed and its status is neither
        // completed nor disabled.
        if ( (timer.getNextOccurrence().before(currentTime)) && (schedEntry.getScheduleStatus() != SCHEDULE_COMPLETED) && (schedEntry.getScheduleStatus() != SCHEDULE_DISABLED) ) {
            CxExceptionObject expobj = CxContext.msgs.generateMsg (1663, CxMsgFormat.XRD_ERROR, componentName, timer.getNextOccurrence().toString() );
            CxContext.log.logMsg (expobj);
           

            // A recurring timer is rolled forward. A one-shot timer that has already passed is
            // marked completed instead, so it is never run late.
            if ( (timer.getRecurrence() != null) && (timer.getRecurrence().type != RECURRENCE_NOT_SET) ) {
               // Keep Incrementing the time until we are past now
               do {
                     // The loop advances one interval at a time, so a long outage costs one
                     // iteration per missed interval. For example, an hourly timer that is 5 hours
                     // stale steps 5 or 6 times until it is at or after now.
                     timer.incrementNextOccurrence();
                  } while (timer.getNextOccurrence().before(currentTime));
                // On this path the entry enters memory before the repository write. If the write
                // then fails, the entry stays scheduled in memory but is not persisted.
                addScheduleEntry(schedEntry); //must add before writing to database...
            }
            else
               schedEntry.setScheduleStatus(SCHEDULE_COMPLETED);

            // The repository row always reflects the rolled-forward time or the completed status
            // computed above.
            if (newEntry) {
                ReposScheduleEntry schedEntry2 = new ReposScheduleEntry(schedEntry);
                if (session == null)
                   schedEntry2.write();
                else
                   schedEntry2.write(session);
            }else{
                ReposScheduleEntry schedEntry2 = new ReposScheduleEntry(schedEntry);
                if (session == null)
                   schedEntry2.update();
                else
                   schedEntry2.update(session);
            }

        } else {

            if (newEntry) {
                ReposScheduleEntry schedEntry2 = new ReposScheduleEntry(schedEntry);
                if (session == null)
                   schedEntry2.write();
                else
                   schedEntry2.write(session);
            }else{
                ReposScheduleEntry schedEntry2 = new ReposScheduleEntry(schedEntry);
                if (session == null)
                   schedEntry2.update();
                else
                   schedEntry2.update(session);
            }
            // On this path memory is updated only after a successful write, so a failed write
            // leaves the scheduler unchanged.
            addScheduleEntry(schedEntry); //must add after writing....if there's an exception
                                          //during the write then the entry should not be in
                                          //the scheduler
        }
    }

    
    /**
     * Creates a new schedule entry in the persistent store.
     *
     * @param schedEntry the new schedule entry.
     * @param session the persistent session to write with, or null
     * @throws SchedulerException
     * @return int ID of the ScheduleEntry.
     */
    public int createScheduleEntry(ScheduleEntry schedEntry, PersistentSession session)
            throws SchedulerException {
        try{
            // The ID is assigned before persisting, so the stored row and the in-memory entry
            // share the same ID.
            schedEntry.setID(getUniqueID());
            addUpdatedScheduleEntry(schedEntry, true, session);
        }catch (RepositoryException e){
            throw new SchedulerException(e.getExceptionObject());
        }catch (SchedulerException e){
            throw e;
        }
        return schedEntry.getID();
    }


    /**
     * Update the specified schedule entry in the persistent store and replace the entry
     * with the same ID in the internal scheduler.
     * @param schedEntry ScheduleEntry
     * @throws SchedulerException
     */
    public void updateSchedule(ScheduleEntry schedEntry) throws SchedulerException {
        try{
            ReposScheduleEntry schedEntry2 = new ReposScheduleEntry(schedEntry);
            // Only the repository and the existing list slot change here; the event manager is not
            // touched, so its timing stays as it was.
            schedEntry2.update();
        }catch (RepositoryException e){
            throw new SchedulerException(e.getExceptionObject());
        }
        // Replaces the entry with the same ID in place. Nothing happens if no entry has that ID.
        updateScheduleEntries(schedEntry);
    }

    /**
     * Update the specified schedule entry in the persistent store and the internal schedule.
     * @param schedEntry ScheduleEntry
     * @throws SchedulerException
     */
    public void updateScheduleEntry(ScheduleEntry schedEntry) throws SchedulerException {
        try{
            ReposScheduleEntry schedEntry2 = new ReposScheduleEntry(schedEntry);
          schedEntry2.update();
        }catch (RepositoryException e){
            throw new SchedulerException(e.getExceptionObject());
        }
        // Remove-then-add re-registers the entry with its event manager, so new timing takes
        // effect. The add only registers with the manager if the status is enabled.
        removeScheduleEntry(schedEntry);
        addScheduleEntry(schedEntry);
    }

    /**
     * Remove the specified schedule entry from the persistent store and the internal scheduler.
     * Calls the parent's method to remove any timers from its internal schedule.
     * @param schedEntry ScheduleEntry
     * @throws SchedulerException
     */
    public void deleteScheduleEntry(ScheduleEntry schedEntry) throws SchedulerException {
        try{
            ReposScheduleEntry schedEntry2 = new ReposScheduleEntry(schedEntry);
            // The entry is deleted from the repository first. If that fails, the in-memory entry
            // is kept.
            schedEntry2.delete();
        }catch (RepositoryException e){
            throw new SchedulerException(e.getExceptionObject());
        }
        removeScheduleEntry(schedEntry);
    }

    /**
     * Remove the all schedule entry for a component from the persistent store and
     * from the internal scheduler.
     * @param type int
     * @param name String
     * @param version String
     * @throws SchedulerException
     */
    public void deleteScheduleEntries(int type, String name, String version) throws SchedulerException {
        try{
            ReposScheduleEntry schedEntry = new ReposScheduleEntry();
            // Repository rows are matched on type, name and version, the same filter
            // removeScheduleEntries applies in memory.
            schedEntry.deleteAll(type, name, version);
        }catch(RepositoryException e){
            throw new SchedulerException(e.getExceptionObject());
        }
        removeScheduleEntries(type, name, version);
    }

    /**
     * Deletes all schedule entries from the event manager schedule and the persistent store.
     * @throws SchedulerException
     */
    public void deleteScheduleEntries() throws SchedulerException {
        try {
            ReposScheduleEntry rse = new ReposScheduleEntry();
            // Clears the whole repository before emptying memory and every manager.
            rse.deleteAll();
        } catch (RepositoryException e) {
            throw new SchedulerException(e.getExceptionObject());
        }

        removeAllScheduleEntries();
    }


    /**
     * Convenience for getting all ScheduleEntry information for a specific component
     * based on the parameters passed.
     * @param type int
     * @param name String
     * @param version String
     * @throws SchedulerException
     * @return CxVector
     */
    public synchronized CxVector readPersistentScheduleEntries(int type, String name, String version) throws SchedulerException {
        // Returns fresh ScheduleEntry objects read from the repository. These are not the objects
        // held in the running schedule.
        CxVector schedEntrys = new CxVector();

        ReposScheduleEntry ReposScheduleEntry = new ReposScheduleEntry();

        // Get the collection of schedule entries.
        Enumeration entries = null;
        try {
            entries = ReposScheduleEntry.getScheduleEntries(type, name, version);

            while (entries.hasMoreElements()) {
                Object ob = entries.nextElement();
                schedEntrys.addElement( ((ReposScheduleEntry)ob).toScheduleEntry() );
            }
        }
        catch(RepositoryException e) {
            throw new SchedulerException(e.getExceptionObject());
        }
        return schedEntrys;
    }

    /**
     * Convenience for getting all ScheduleEntry information for a specific component
     * based on the parameters passed.
     * @param type int
     * @throws SchedulerException
     * @return CxVector
     */
    public synchronized CxVector readPersistentScheduleEntries(int type) throws SchedulerException {
        CxVector schedEntrys = new CxVector();

        ReposScheduleEntry ReposScheduleEntry = new ReposScheduleEntry();

        // Get the collection of schedule entries.
        Enumeration entries = null;
        try {
            entries = ReposScheduleEntry.getScheduleEntries(type);

            while (entries.hasMoreElements()) {
                Object ob = entries.nextElement();
                schedEntrys.addElement( ((ReposScheduleEntry)ob).toScheduleEntry() );
            }
        }
        catch(RepositoryException e) {
            throw new SchedulerException(e.getExceptionObject());
        }
        return schedEntrys;
    }

    /**
     * Convenience for getting all ScheduleEntry information for every component
     * @throws SchedulerException
     * @return CxVector
     */
    public CxVector readPersistentScheduleEntries() throws SchedulerException {
        CxVector schedEntrys = new CxVector();

        ReposScheduleEntry ReposScheduleEntry = new ReposScheduleEntry();

        // Get the collection of schedule entries.
        Enumeration entries = null;
        try {
            entries = ReposScheduleEntry.getScheduleEntries();

            while (entries.hasMoreElements()) {
                Object ob = entries.nextElement();
                schedEntrys.addElement( ((ReposScheduleEntry)ob).toScheduleEntry() );
            }
        }
        catch(RepositoryException e) {
            throw new SchedulerException(e.getExceptionObject());
        }
        return schedEntrys;
    }


    /**
     * Disables the specified schedule entry in the persistent store and event manager.
     * @param schedEntry ScheduleEntry
     * @throws SchedulerException
     */
    public void disableScheduleEntry(ScheduleEntry schedEntry) throws SchedulerException {
        try{
            ReposScheduleEntry schedEntry2 = new ReposScheduleEntry(schedEntry);
            // Disabling removes the entry from memory completely. Re-enabling reads it back
            // through enableScheduleEntry.
            schedEntry2.disable();
        }catch (RepositoryException e){
            throw new SchedulerException(e.getExceptionObject());
        }

        removeScheduleEntry(schedEntry);
    }

    /**
     * Disables the schedule entries with the given type and component information
     * @param type int
     * @param name String
     * @param version String
     * @throws SchedulerException
     */
    public void disableScheduleEntries(int type, String name, String version) throws SchedulerException {
        // Get the collection of event entries
        try{
            ReposScheduleEntry schedEntry = new ReposScheduleEntry();
            schedEntry.disableScheduleEntries(type, name, version);
        }catch(RepositoryException e){
            throw new SchedulerException(e.getExceptionObject());
        }

        removeScheduleEntries(type, name, version);
    }


    public void disableScheduleEntries() throws SchedulerException {
        // Get the collection of event entries
       try{
            ReposScheduleEntry schedEntry = new ReposScheduleEntry();
            schedEntry.disableScheduleEntries();
        }catch(RepositoryException e){
            throw new SchedulerException(e.getExceptionObject());
        }

        removeAllScheduleEntries();
    }


    /**
     * Enables the specified schedule entry in the persistent store and event manager.
     * @param schedEntry ScheduleEntry
     * @throws SchedulerException
     */
    public void enableScheduleEntry(ScheduleEntry schedEntry) throws SchedulerException {
        try{
        ReposScheduleEntry schedEntry2 = new ReposScheduleEntry(schedEntry);
           schedEntry2.enable();
        }catch (RepositoryException e){
            throw new SchedulerException(e.getExceptionObject());
        }

        // Nothing happens if an entry with the same ID is already scheduled. Otherwise the entry
        // is registered with its manager whatever its status field says.
        addEnableScheduleEntry(schedEntry);
    }

    /**
     * Enables schedule entries with the given type and component information. 
     * @param type int
     * @param name String
     * @param version String
     * @throws SchedulerException
     */
    public void enableScheduleEntries(int type, String name, String version) throws SchedulerException {
        Enumeration entries = null;

        try{
            ReposScheduleEntry schedEntry = new ReposScheduleEntry();
            schedEntry.enableScheduleEntries(type, name, version);
            // The entries are re-read after enabling, so each one carries the status the
            // repository now holds.
            entries = schedEntry.getScheduleEntries(type, name, version);
        }catch(RepositoryException e){
            throw new SchedulerException(e.getExceptionObject());
        }

        if(entries != null){
            ScheduleEntry schedEntry2 = null;
            while ( entries.hasMoreElements() ) {
                ReposScheduleEntry schedEntry = (ReposScheduleEntry)entries.nextElement();
                try{
                    schedEntry2 = schedEntry.toScheduleEntry();
                }catch (RepositoryException e){
                    throw new SchedulerException(e.getExceptionObject());
                }
                // Entries already present by ID are skipped, so enabling twice does not
                // double-register them.
                addEnableScheduleEntry(schedEntry2);
            }
        }
    }

    public void enableScheduleEntries()throws SchedulerException {
       Enumeration entries = null;

        try{
            ReposScheduleEntry schedEntry = new ReposScheduleEntry();
            // The repository enables every entry, and then each entry is added to memory unless
            // its ID is already there.
            schedEntry.enableScheduleEntries();
            entries = schedEntry.getScheduleEntries();
        }catch(RepositoryException e){
            throw new SchedulerException(e.getExceptionObject());
        }

        if(entries != null){
            ScheduleEntry schedEntry2 = null;
            while ( entries.hasMoreElements() ) {
                ReposScheduleEntry schedEntry = (ReposScheduleEntry)entries.nextElement();
                try{
                    schedEntry2 = schedEntry.toScheduleEntry();
                }catch (RepositoryException e){
                    throw new SchedulerException(e.getExceptionObject());
                }
                addEnableScheduleEntry(schedEntry2);
            }
        }
    }


}
