package PrineVel.Scheduling;

import PrineVel.CxContext;
import PrineVel.CxMsgFormat;

import java.util.Date;

/**
 * Represents an entry on the schedule.  Allows clients to obtain information
 * about the entry and insert the entry onto the schedule of an EventMgr.
 *
 */
public class ScheduleEntry implements SchedulerCallback {
   private static final String copyright = "(C) Copyright Acme Vendor 1997, 2003.";
   /**
    * An integer representing the type of the component to be invoked
    */
   private int type;

   /**
    * The name of the component to be invoked
    */
   private String componentName;

   /**
    * The (optional) componentVersion, null if not appropriate
    */
   private String componentVersion;

   /**
    * The event represents the conditions upon which the entry should be invoked.
    */
   private ScheduleEvent event;


   /**
    * Represents the id of the schedule entry.
    */
   private int id;
   
   /**
    * Represents the schedule status of the schedule entry
    */
   private int scheduleStatus; 
   
   private String userComments;

   /**
    * Constructs a new ScheduleEntry.    
    * @param id int
    * @param scheduleStatus int
    * @param type int
    * @param componentName String
    * @param componentVersion String
    * @param event ScheduleEvent
    * @param userComments String
    * @exception SchedulerException
    */
   public ScheduleEntry(int id, int scheduleStatus, int type, String componentName, String componentVersion, ScheduleEvent event, String userComments)
        throws SchedulerException {

        // A null event is rejected because the scheduler derives the event manager from the event.
        if(event == null){
            throw new SchedulerException(CxContext.msgs.generateMsg(1658,
                                                                   CxMsgFormat.XRD_ERROR,
                                                                                    componentName));

        }
        
        // The event is pointed back at this entry so that a firing is routed through
        // schedulerCallback below. setEvent rebinds the callback in the same way.
        event.setCallback(this);
        this.id = id;
        this.type = type;
        this.scheduleStatus = scheduleStatus;
        this.componentName = componentName;
        this.componentVersion = componentVersion;
        this.event = event;
        this.userComments = userComments;
    }

   /**
    * Method getID.
    * @return int
    */
   public int getID() {
    return id;
    }

   /**
    * Method getType.
    * @return int
    */
   public int getType() {
    return type;
   }

   /**
    * Method getComponentName.
    * @return String
    */
   public String getComponentName() {
    return componentName;
   }

   /**
    * Method getComponentVersion.
    * @return String
    */
   public String getComponentVersion() {
    return componentVersion;
   }

   /**
    * Method getEvent.
    * @return ScheduleEvent
    */
   public ScheduleEvent getEvent() {
    return event;
   }

   /**
    * Method getScheduleStatus.
    * @return int
    */
   public int getScheduleStatus() {
    return scheduleStatus;
   }
    
    /**
     *  Set the schedule status of this entry
     */
    public void setScheduleStatus(int newStatus) {
        scheduleStatus = newStatus;
    }

    
    /**
     * Set the event of this entry
     */
    public void setEvent(ScheduleEvent event) {
        if (this.event != null && this.event != event) {
            this.event.setCallback(null);
        }
        if (event != null) {
            event.setCallback(this);
        }
        this.event = event;
    }
    
    /**
     * Set the ID of this entry
     */
    public void setID(int id) {
        this.id = id;
    }

   /**
    * Method getUserComments.
    * @return String
    */
   public String getUserComments() {
    return userComments;
   }
    
    /**
     * Set the user comments 
     */
    public void setUserComments(String userComments) {
        this.userComments = userComments;
    }
    
   /**
    * This method is called by the EventMgr, when the entry's
    * condition is met.  It looks up the component for this entry's
    * type, name and the event's action, and passes the callback on to it.
    * @param date java.util.Date
    * @param event ScheduleEvent
    */
   public void schedulerCallback(Date date, ScheduleEvent event) {
        SchedulerCallback schedCallback = null;
        try{
            // The target component is looked up on every firing rather than cached. A lookup
            // failure is logged and the occurrence is dropped, with no retry.
            schedCallback = ComponentLookupHelper.getComponent(type, componentName, event.getAction());
            schedCallback.schedulerCallback(date, event);
        } catch (SchedulerException ex) {
            CxContext.log.logMsg(ex.getExceptionObject());
        }
   }
}
