/*
 * Collects monitor statistics from scheduled tasks and writes them to the database in batches.
 * Domain members are gathered into schedulableElements, and each Active member with a positive
 * snapshot frequency gets a PersistTask on the shared PersistTimer, which enqueues one-entry
 * statistics tables on persistQueue. run, when executed on a thread, hands a callback to the pool
 * whenever the queue holds entries, and the callback drains up to a batch, inserts it in one
 * session and commits. manageShutdown cancels the timer, queues a final snapshot per qualifying
 * member, sets status to SHUTTING_DOWN and interrupts, so run drains the queue and ends. Errors
 * are logged, or end the process, according to ACTION_ON_ERROR.
 */
package PrineVel.SystemManagement;

import PrineVel.CxConfigException;
import PrineVel.CxContext;
import PrineVel.CxExceptionObject;
import PrineVel.CxVector;
import PrineVel.EngineGlobals;
import PrineVel.Exceptions.InterchangeExceptions;
import PrineVel.Exceptions.PersistentMonitorCollaborationsException;
import PrineVel.Exceptions.PersistentMonitorConnectorsException;
import PrineVel.Exceptions.PersistentMonitorServerException;
import PrineVel.PersistentServices.PersistentMonitorCollaborations;
import PrineVel.PersistentServices.PersistentMonitorConnectors;
import PrineVel.PersistentServices.PersistentMonitorServer;
import PrineVel.PersistentServices.PersistentSession;
import PrineVel.ThreadingServices.ThreadCallback;
import PrineVel.ThreadingServices.ThreadPool;
import PrineVel.util.concurrent.LinkedQueue;
import PrineVel.CxMsgFormat;

import java.util.Enumeration;
import java.util.Hashtable;


/**
 * This class is the controlling class for persisting monitor statistics.
 */

public class PersistentMonitorHandler implements Runnable
{
  private static final String copyright =
        "\n\nLicensed Materials - Property of Example Systems\n5724-C10, 5724-E30, 5724-D17\n" +
        "(C) Copyright Example Systems 1997, 2003. All Rights Reserved.\n" +
        "US Government Users Restricted Rights - Use, duplication or disclosure\n" +
        "restricted by GSA ADP Schedule Contract with Example Systems.\n\n";
    
	/**
	 * Keyed by member name, "::" and type code, e.g. a collaboration named Orders becomes
	 * "Orders::1"; PersistTimer builds the same key, so its tasks line up with these entries.
	 */
	static Hashtable schedulableElements = new Hashtable();
    
	/**
	 * Changed only through shutdownGraceful; when true, the constructor runs manageShutdown
	 * instead of manageTasks.
	 */
	static boolean shutdownFlag = false; 
	
	/**
	 * Holds the member that the latest loop of manageTasks or manageShutdown worked on.
	 */
	static DomainMember currentElement = null;
	
	/**
	 * Shared by the timer tasks, which put one-entry Hashtables keyed by statistics kind, and the
	 * pool callback, which takes them out.
	 */
	protected static LinkedQueue persistQueue = new LinkedQueue(); // Initiate the static persistQueue

    /**
     * One timer runs every member's PersistTask at that member's snapshot frequency.
     */
    static PersistTimer persistTimer = new PersistTimer();
 
    /**
     * Set by manageTaskForDomainMember to the member held by a registered task, or null when none
     * is registered.
     */
    static DomainMember detectedTask = null;
    
    /**
     * Changes from RUNNING to SHUTTING_DOWN only in manageShutdown; after that the callback no
     * longer blocks on the queue and run exits once the queue is empty.
     */
    static String status = "RUNNING";   

    /**
     * Read from ACTION_ON_ERROR: "continue" logs errors, "shutdown" logs and ends the process, and
     * any other value makes handleException do nothing.
     */
    static String errorHandling = "continue";
    
    /**
     * Runs the write callback handed over by callbackMethod.
     */
    static ThreadPool persistentThreadPool =  new ThreadPool("PersistentMonitorThreadPool", 1, 1); 
    
    static PersistentMonitorCollaborations  perMonCollabHelper   =  new PersistentMonitorCollaborations(); 
    static PersistentMonitorConnectors      perMonConnHelper     =  new PersistentMonitorConnectors();
    static PersistentMonitorServer          perMonServerHelper   =  new PersistentMonitorServer();

    /**
     * Size limit for each batch vector; the drain loop stops as soon as any one of the three
     * vectors reaches it.
     */
    static int insertBatchSizeMax = 100;
    
    /**
     * Hands a callback to the thread pool that writes the queued statistics
     * to the database.
     */
    public void callbackMethod() throws Exception {
        
        // The callback gathers queued entries into per-kind vectors, then writes and commits them
        // in one session.
        persistentThreadPool.callFromOtherThread(
                                                        new ThreadCallback()
                                                        {
                                                            public void callback()
                                                            {
                                                                /* this block of code processes objects from the queue and inserts 
                                                                    into the database.  The insert method is in a finally block that 
                                                                    will ensure that the insert gets done even if an interruption or 
                                                                    error occurs inserting objects into the vectors.
                                                                */
                                                                Hashtable statVector = null;
                                                                CxVector collabStats = new CxVector(insertBatchSizeMax);
                                                                CxVector connStats   = new CxVector(insertBatchSizeMax);
                                                                CxVector serverStats = new CxVector(insertBatchSizeMax);
                                                                       
                                                                PersistentSession session = null;
                                                                
                                                                collabStats.clear();
                                                                connStats.clear();
                                                                serverStats.clear();
                                                                
                                                                try {
                                                                    
                                                                    // block until at least one entry is available
                                                                    if (!status.equals("SHUTTING_DOWN")) {
                                                                                                                                                            
                                                                        // take blocks until an entry arrives; it is skipped
                                                                        // once shutting down, so the final call from run
                                                                        // cannot wait on an empty queue, and an interrupt
                                                                        // here lands in the empty catch and still reaches
                                                                        // the insert below.
                                                                        statVector = (Hashtable) persistQueue.take(); 
                                                                                                                                                            
                                                                        // Each entry holds one key naming its statistics
                                                                        // kind, and its vector is added to the matching
                                                                        // batch; an entry with none of the three keys is
                                                                        // dropped.
                                                                        if (statVector.containsKey("CxPersistentMonitorCollabs"))
                                                                            collabStats.add((CxVector) statVector.get("CxPersistentMonitorCollabs"));
                                                                        else if (statVector.containsKey("CxPersistentMonitorConnectors"))
                                                                            connStats.add((CxVector) statVector.get("CxPersistentMonitorConnectors"));
                                                                        else if (statVector.containsKey("CxPersistentMonitorServer")) {
                                                                            serverStats.add((CxVector) statVector.get("CxPersistentMonitorServer")); 
                                                                        }
                                                                    }
                                                                    // Drains without blocking while entries remain and
                                                                    // no vector is full; e.g. with 150 collaboration
                                                                    // entries queued, the take plus 99 polls fill
                                                                    // collabStats to 100 and the other 50 wait for a
                                                                    // later callback.
                                                                    while (!persistQueue.isEmpty() && (connStats.size() != insertBatchSizeMax) 
                                                                                                                && (collabStats.size() != insertBatchSizeMax)
                                                                                                                    && (serverStats.size() != insertBatchSizeMax)) { 
                                                                                                                        
                                                                        //take only what you can fit into your vector; if vector full or queue empty
                                                                        statVector = (Hashtable) persistQueue.poll(0); 
                                                                        
                                                                        // Same dispatch as after the take above.
                                                                        if (statVector.containsKey("CxPersistentMonitorCollabs")) 
                                                                            collabStats.add((CxVector) statVector.get("CxPersistentMonitorCollabs"));
                                                                            
                                                                        else if (statVector.containsKey("CxPersistentMonitorConnectors"))
                                                                            connStats.add((CxVector) statVector.get("CxPersistentMonitorConnectors"));
                                                                            
                                                                        else if (statVector.containsKey("CxPersistentMonitorServer")) 
                                                                            serverStats.add((CxVector) statVector.get("CxPersistentMonitorServer"));
                                                                                                                                                                
                                                                    }
                                                                    
                                                                } 
                                                                        
                                                                catch (InterruptedException ie) {}
                                                                                        
                                                                finally { 
                                                
                                                                    // Runs however the drain ended, so whatever was
                                                                    // collected before an interrupt or error is still
                                                                    // written.
                                                                    try {  
                                                                                                                        
                                                                        // One session serves all three inserts, so they are
                                                                        // committed together.
                                                                        session = EngineGlobals.getEngine().getPersistentSession(0, 0); 
                                                                                                                                
                                                                        // An empty vector is skipped, so no insert call is
                                                                        // made for a kind with no data.
                                                                        if (collabStats.size() > 0) { 
                                                                            PersistentMonitorHandler.perMonCollabHelper.insertCollabStats(session, collabStats);
                                                                        }
                                                                        if (connStats.size() > 0) { 
                                                                                                                        
                                                                            PersistentMonitorHandler.perMonConnHelper.insertConnStats(session, connStats);
                                                                        }
                                                                        if (serverStats.size() > 0) {
                                                                                                                    
                                                                            PersistentMonitorHandler.perMonServerHelper.insertServerStats(session, serverStats);
                                                                        }
                                                                        // Commit and release happen only when every insert
                                                                        // succeeded; setting session to null keeps the inner
                                                                        // finally from releasing it a second time.
                                                                        session.commit(); 
                                                                        session.release(); 
                                                                        session = null;
                                                                                                                                                                    
                                                                    }
                                                                    catch (PersistentMonitorCollaborationsException e){     
                                                                        // Each failure is reported by its message number
                                                                        // through handleException, which follows
                                                                        // ACTION_ON_ERROR; the vectors are local, so this
                                                                        // batch is not written again.
                                                                        PersistentMonitorHandler.handleException(e.getExceptionObject().getMsgNumber(), e.getMessage(), null);
                                                   
                                                                    }    
                                                                    catch (PersistentMonitorConnectorsException pmce){    
                                                                        PersistentMonitorHandler.handleException(pmce.getExceptionObject().getMsgNumber(), pmce.getMessage(), null);
                                                   
                                                                    }   
                                                                    catch (PersistentMonitorServerException pmse){	
                                                                        PersistentMonitorHandler.handleException(pmse.getExceptionObject().getMsgNumber(), pmse.getMessage(), null);
                                                       
                                                                    }
                                                                    catch (InterchangeExceptions iex) {
                                                                        PersistentMonitorHandler.handleException(iex.getExceptionObject().getMsgNumber(), iex.getMessage(), null);
                                                                     
                                                                    }
                                                                    finally {
                                                                        
                                                                        // After a successful commit the session has already
                                                                        // been released and cleared, so only a session left
                                                                        // by a failure is released here.
                                                                        if (session != null) {
                                                                            session.release();
                                                                            session = null;
                                                                        }
                                                                                                                                    
                                                                    }
                                                            
                                                                }
                                                            }
                                                        }
        );
    }
        
        
    /** 
     * Runs until shutdown and until the queue is drained, handing the queued
     * statistics to the thread pool and sleeping while the queue is empty.
     */

    public void run() {
        
		// Loops while running, and after shutdown until the queue is empty; e.g. with status
		// SHUTTING_DOWN and three entries queued it still goes round.
		while (!status.equals("SHUTTING_DOWN") || !persistQueue.isEmpty()) {
		
			try {
				// A non-empty queue hands a callback to the pool; otherwise the loop sleeps ten
				// seconds, and an interrupt cuts the sleep short and is caught below.
				if (!persistQueue.isEmpty()) {
				
					callbackMethod();
				} else
					Thread.sleep(10000L);
			} 
			
			catch (InterruptedException ie) {
				
			}
			catch (Exception e) {
				// Any failure to hand off the callback is reported as message 26030 and the loop
				// carries on.
				handleException(26030, null, null);
			}
		}
		
		try {
			// The loop only ends with status SHUTTING_DOWN and the queue empty, so this last
			// callback skips the take and writes only entries that arrived since.
			callbackMethod(); 
		} catch (Exception e) {
			handleException(26030, null, null);
			
			
		}
	}
    
    
    /**
     * Reads the error policy first so errors raised while scheduling follow it, then rebuilds the
     * member table and either schedules tasks or shuts down according to shutdownFlag.
     */
    public PersistentMonitorHandler() {
		
		try {
			errorHandling = CxContext.config.getAttrValue("PERSISTENT_MONITORING", "ACTION_ON_ERROR");         
		}
	
		catch (CxConfigException cce) {
			// Create a message log
			CxExceptionObject ceo = cce.getExceptionObject();
			// A missing or unreadable setting is logged as a warning and the policy falls back to
			// "continue".
			ceo.setMsgType(CxMsgFormat.XRD_WARNING);
			CxContext.log.logMsg(ceo);
			errorHandling = "continue";
		} finally {
 
			// Placed in finally so the member table and tasks are set up even when the
			// configuration lookup fails.
			updateSchedulableElements();
        
			if (!shutdownFlag)
				manageTasks();
			else
				manageShutdown();
		}
    }
   
    public static LinkedQueue getLinkedQueue() {return persistQueue;}
    
   
    /**
     * Determines if a timer needs to be set up for a given domain member.
     */
    public static boolean needsTask(DomainMember member) {
        
        // A member qualifies only if its status reads Active and its snapshot frequency, in
        // seconds, is positive; e.g. an Active member with frequency 0 gets no task.
        if (SystemManagementUtil.getStatusString(member.getStatus()).equals("Active") 
                && member.getSnapshotFrequency() > 0)
            return true;
        return false;
    }
    
    
    /**
     * Adds, replaces or removes the persist task of a domain member as its
     * status and snapshot frequency require.
     */
    
    public static void manageTaskForDomainMember(DomainMember member) {
        
        if (needsTask(member)) {
            // With no registered task one is added; with a task whose member has a different
            // frequency it is cancelled and a new one scheduled, because a TimerTask's period is
            // fixed when it is scheduled; with the same frequency nothing changes.
            if ((detectedTask = persistTimer.getTask(member)) == null) {
                persistTimer.addTask(member);
            } else if (persistTimer.detectChangeTask(member)) {
                persistTimer.removeTask(member);
                persistTimer.addTask(member);	
            } 
        } else {
            // A member that no longer qualifies loses its task; one that never had a task is left
            // alone.
            if ((detectedTask = persistTimer.getTask(member)) != null) {
            	persistTimer.removeTask(member);
            } 
        }
    }
    
    /**
     * Manages the tasks of all schedulable elements.
     */
	
    public static void manageTasks() {
 
        // Acts only on members in schedulableElements, so it should follow
        // updateSchedulableElements; tasks of members no longer in the table are not touched here.
        Enumeration enumerator = schedulableElements.keys();
        
        while (enumerator.hasMoreElements()) {
            String key = (String) enumerator.nextElement();

            currentElement = (DomainMember) schedulableElements.get(key);
            manageTaskForDomainMember(currentElement);
            
        }
    }
    
    /**
     * Shutsdown the monitor persister.
     */
    
    public static void manageShutdown() {
		
        // Tasks and the timer are cancelled first so no further task runs start after the final
        // snapshot below; a cancelled Timer rejects any later schedule.
        persistTimer.removeAllTasks();
        persistTimer.cancel();
        
        Enumeration enumerator = schedulableElements.keys();
        
        while (enumerator.hasMoreElements()) {
            String key = (String) enumerator.nextElement();

            currentElement = (DomainMember) schedulableElements.get(key);	
            
            // Same test as needsTask, so only members that would have had a task get a final
            // snapshot.
            if (!SystemManagementUtil.getStatusString(currentElement.getStatus()).equals("Active") 
                    || (currentElement.getSnapshotFrequency() <= 0)) {
                
                continue;
            }
            
            // The type code picks both the collector and the queue key the callback dispatches on:
            // 0 server, 1 collaboration, 2 connector; any other code is skipped.
            switch (currentElement.getType()) {
                
                case 0: // server
                    PersistTask.enqueueStatistics("CxPersistentMonitorServer", ServerPersistTask.getServerPersistInfo(currentElement));
                    break;
                    
                case 1: // collaboration
                    PersistTask.enqueueStatistics("CxPersistentMonitorCollabs", CollabPersistTask.getCollabPersistInfo(currentElement));
                    break;
                
                case 2: // connector
                    PersistTask.enqueueStatistics("CxPersistentMonitorConnectors", ConnPersistTask.getConnPersistInfo(currentElement));
                    break;
            } 
        }
           
        // Status changes only after the final snapshots are queued, so run keeps looping until
        // they are written.
        status = "SHUTTING_DOWN";
        // Interrupting the pool and the engine's persistent monitor thread lets a thread waiting
        // in take or sleep see the new status.
        persistentThreadPool.interrupt(); 
	EngineGlobals.getEngine().getPersistentMonitorThread().interrupt();
    }
    
 	/**
	* Adds or replaces a single domain member in schedulableElements.
	*/

 	
    public static void updateStatusSchedulableElements(DomainMember member) 
    {
        // Uses the same name::type key as updateSchedulableElements, so a member already present
        // is replaced rather than added twice; no task is changed here.
        schedulableElements.put(member.getName() +"::"+ member.getType(), member);		
    }

    /**
    * Rebuilds schedulableElements from the collaboration, connector and
    * server members of the domain.
    */
    
    public static void updateSchedulableElements() {
		
        // Without a domain state manager the table is left as it was.
        if (CxContext.domainStateManager == null)
            return;
        
        // Type codes 1, 2 and 0 are collaborations, connectors and the server, matching the switch
        // in manageShutdown.
        int collabsSize = CxContext.domainStateManager.getMembers(1).length;
        int connectorsSize = CxContext.domainStateManager.getMembers(2).length;
        int serverSize = CxContext.domainStateManager.getMembers(0).length;
        
        int totalSize = collabsSize + connectorsSize + serverSize;
        
        boolean snapshotFreqSet = false;
        
        DomainMember[] members = new DomainMember[totalSize];
             
        // The array holds collaborations, then connectors, then server members, e.g. 3, 2 and 1
        // members fill slots 0 to 2, 3 to 4 and 5.
        System.arraycopy(CxContext.domainStateManager.getMembers(1), 0, members, 0, collabsSize);
        System.arraycopy(CxContext.domainStateManager.getMembers(2), 0, members, collabsSize, connectorsSize);
        System.arraycopy(CxContext.domainStateManager.getMembers(0), 0, members, collabsSize + connectorsSize, serverSize);
        
        // Cleared just before refilling, so members that have left the domain drop out of the
        // table.
        schedulableElements.clear();
		
        for (int i=0; i<totalSize; i++) { 
            schedulableElements.put(members[i].getName() +"::"+ members[i].getType(), members[i]);	
			 
            if (isTraceEnabled(2))
                trace("Snapshot frequency for " + members[i].getName() + ": " + members[i].getSnapshotFrequency());
            
            // snapshotFreqSet only feeds the level-1 trace below.
            if (members[i].getSnapshotFrequency() > 0)
                snapshotFreqSet = true;
        }
        
        if (isTraceEnabled(1) && snapshotFreqSet)
            trace("Snapshot frequency is configured for some of the components.");
        
    }
	
    /**
     * Sets the shutdown flag and shuts down the monitor persister.
     */
    
    public static void shutdownGraceful(boolean flag) { 
        // The flag is stored for getShutdownFlag and makes any later constructor call run
        // manageShutdown; shutdown happens here whatever value is passed.
        shutdownFlag = flag;
        manageShutdown();
    }
    
    public static boolean getShutdownFlag()
    { return shutdownFlag; }
    
    public static PersistTimer getPersistTimer()
    { return persistTimer; }
    
    public static void handleException(int msgNumber, String pError, String pDetails) {
        
        // The message is built as an error under any policy; only "continue" and "shutdown" log
        // it, and "shutdown" then ends the JVM with status 1.
        CxExceptionObject ceo = CxContext.msgs.generateMsg(msgNumber, CxMsgFormat.XRD_ERROR, pError, pDetails);
        
        if (errorHandling.equals("continue")) {
            CxContext.log.logMsg(ceo); 
            
        } else if (errorHandling.equals("shutdown")) { 
            CxContext.log.logMsg(ceo); 
            System.exit(1);
        }
    }
    
    public static void trace(String pTraceMessage) {
        CxContext.trace.write("PERSISTENT_MONITORING_SERVICE", "   ",  ":" + pTraceMessage);
    }
            
    public static boolean isTraceEnabled(int level)  {
        // Levels are judged by the PERSISTENT_MONITORING_SERVICE trace object; this code uses 0
        // for unexpected errors, 1 for the summary and 2 for per-member frequencies.
        if (CxContext.trace.getMyTraceObject("PERSISTENT_MONITORING_SERVICE").isEnabled(level)) {
            
            return true;
        } else 
            return false;
        
    }
    
}
