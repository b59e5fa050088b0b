package PrineVel.workflow;

import PrineVel.dom.DOMException;

import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Manager class that provides a static interface for the Workflow implementation.
 * This class defines the interface that can be used to send Workflow messages into the system
 * or to configure the system.
 */

public class WorkflowManager {
  private final static String copyright =
    "(C) Copyright Example Vendor 1997, 2003.";

  // Initialize the one and only instance
  private final static WorkflowManager m_instance = new WorkflowManager();

  // Factory table
  private final WorkflowProcessorFactory m_wpFactory;

  private long m_count;
	
  /**
   * Timers are only started by start and cancelled by shutdown, so tasks added between these do
   * not run until the next start.
   */
  private final List m_wfTimers = new ArrayList(); 

  private boolean m_initialized;
  private ArrayList m_preInitMessages;
	
// inner class for holding the Timer attributes 	
  static class WorkflowTimer  {
	final TimerTask m_task;
	final long m_interval;
	Timer m_timer;
	
    WorkflowTimer( TimerTask task, long interval  ) {
      m_task = task;
      m_interval = interval;
    }

    void start() {
      if(m_timer == null ) {
	          m_timer = new Timer();
	          // The first run is one interval after start and then every interval; a fixed rate
	          // catches up after delays.
	          m_timer.scheduleAtFixedRate(new TimerTask() {
	            public void run() {
	              m_task.run();
	            }
	          }, m_interval, m_interval);
      }
    }

    void shutdown() {
      if( m_timer != null ) {
	m_timer.cancel();
	// Timer cannot be rescheduled after cancel, so a fresh one is made on restart.
	m_timer = null; // allow for restarts
      }
    }
  }

  private WorkflowManager() {
    m_wpFactory = new WorkflowProcessorFactory();
    m_preInitMessages = new java.util.ArrayList();
  }

  public static WorkflowManager getInstance() {
    return m_instance;
  }

  public void addWorkflowProcessor(WorkflowProcessor wp) {
    m_wpFactory.addWorkflowProcessor(wp);
  }

  public void addWorkflowTimerTask(TimerTask task, long interval ) {
    m_wfTimers.add(new WorkflowTimer(task, interval));
  }
   
  /**
   * Build the message configuration object.
   * @param reader configuration to read
   * @throws DOMException thrown for any configuration errors
   * @throws IOException thrown for read errors
  */
  public void build(Reader reader)
    throws DOMException, IOException {
    m_wpFactory.build(reader);
  }

  /**
   * Start the workflow manager.
   * @throws WorkflowException thrown for any errors
   */
  public void start() throws WorkflowException {
    // Processors and timers must run before m_initialized is set, or process would enqueue onto
    // idle processors.
    m_wpFactory.start();
    Iterator it = m_wfTimers.iterator();
		
    while(it.hasNext()) {
       ((WorkflowTimer) it.next()).start();
    }
		

//Once the processors are ready  , set the processed flag to ready              
    synchronized( this ) {
    m_initialized = true;

    // Get pre-initialized messages
    while(!m_preInitMessages.isEmpty()) {
      // Drains messages received before start, oldest first; a failure here leaves the rest
      // queued.
      process((WorkflowMessage)m_preInitMessages.remove(0));
    }
    }

  }

  /**
   * Shutdown the workflow manager.
   * @param wait defines whether all enqueued messages must be processed
   * @throws WorkflowException thrown for any errors
   */

  public void shutdown(boolean wait) throws WorkflowException {
		
	//Cancel the timer tasks
    Iterator it = m_wfTimers.iterator();
		
    while(it.hasNext()) {
      ((WorkflowTimer)it.next()).shutdown();
    }
		
	//Shutdown the Workflow Processors
    m_wpFactory.shutdown(wait);

	//Check if the correct number of messages have been processed
    if(wait) {
      long actCount = m_wpFactory.getMsgCount();
      // Each call to process counts once whatever its task count, while the processor totals come
      // from their threads.
      if(actCount != m_count) {
	throw new WorkflowManagerIncorrectMessageCountException(
	  m_count + ":" + actCount);
      }
    }
	
	//Make the status flag for the WorkflowManager as not initialized
    synchronized( this ) {
      m_initialized = false;
    }

  }

	//Process Interface of the WorkflowManager
  public void process(WorkflowMessage message) throws WorkflowException {
    // Before start, and after shutdown, messages are held back for the next start instead of
    // processed.
    synchronized( this ) {
      if(! m_initialized) {
        m_preInitMessages.add(message);
        return;
      }
    }

    WorkflowTask [] tasks = message.getWorkflowTasks();
    WorkflowProcessor wp = null;
    WorkflowNode dest = null;
    WorkflowTask task = null;
    for(int i = 0; i < tasks.length; i++) {
      task = tasks[i];
      dest = task.getDestination();
      wp = m_wpFactory.getWorkflowProcessor(dest);

      if ( wp == null ) {
        // Tasks already handed to earlier destinations stay queued, and this message is not
        // counted.
        throw new WorkflowManagerIncorrectDestinationException(dest.toString());
      }

      wp.process( task );
    }

    synchronized( this ) {
      m_count++;
    }

  }

  public void notifyExpiration( WorkflowTask task) {
  }

  public void acceptResponse( WorkflowTask task) {
  }


}
