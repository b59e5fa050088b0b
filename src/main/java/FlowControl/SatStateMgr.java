/*
 * Runs background passes that move the persisted event keys of saturated queues back into their
 * queues, using a thread pool sized at start. Each queue gets one SatQueInfo entry keyed by its
 * descriptor. addQue creates the entry if needed and submits a MailBoxCallback unless a pass is
 * already in service. A pass begins an enqueue pass on the state and takes a batch of keys while
 * holding the controller's monitor. It reads the events and re-enqueues them through the
 * descriptor's reader outside that monitor. It then resubmits itself while keys remain, or clears
 * the in-service flag. stopQue and stop set an interrupt flag that the pass checks under the same
 * monitor.
 */
package FlowControl;

import PrineVel.CxContext;
import PrineVel.CxVector;
import PrineVel.ThreadingServices.MaxQueueDepthException;
import PrineVel.ThreadingServices.ThreadCallback;
import PrineVel.ThreadingServices.ThreadPool;

import java.util.Enumeration;
import java.util.Hashtable;

public class SatStateMgr {

   private static final String copyright =
      "(C) Copyright Northwind Software 1997, 2003.";

   private static SatStateMgr m_TheManager;

   /**
    * Synchronized on the class, so a single manager is shared.
    */
   static synchronized SatStateMgr getSatStateMgr() {
      if (m_TheManager == null) {
         m_TheManager = new SatStateMgr();
      }
      return m_TheManager;
   }

   private ThreadPool m_ThreadPool;
   /**
    * Keyed by queue descriptor and created in start, so the other methods must only be called
    * after start.
    */
   private Hashtable m_ServicedQueList;
   private int m_BatchSize;

   /**
    * The batch size set here caps every read in initWIPIndicesToRead.
    */
   void start(int batchSize, int minThreads, int maxThreads) {
      m_BatchSize = batchSize;
      m_ThreadPool =
         new ThreadPool("FCS_SATSTATEMANAGER", minThreads, maxThreads);
      m_ServicedQueList = new Hashtable();
      if (TraceMsgsOut.isEnabled(1)) {
         TraceMsgsOut.traceMsg("", "Sat Mgr Service has started.", null);
      }
   }

   synchronized void stop() {
      // Every serviced queue is interrupted before the pool stops, so callbacks still queued
      // return at their first check; the list is then cleared.
      Enumeration it = m_ServicedQueList.elements();
      while (it != null && it.hasMoreElements()) {
         SatQueInfo info = (SatQueInfo) it.nextElement();
         stopQue(info.m_QueController);
      }
      m_ThreadPool.stop(false);
      m_ServicedQueList.clear();
      if (TraceMsgsOut.isEnabled(1)) {
         TraceMsgsOut.traceMsg("", "Sat Mgr Service has stopped.", null);
      }
   }

   /**
    * Repeat calls for a descriptor reuse its entry and submit nothing while a pass is in service.
    */
   void addQue(FCSQueController queController) {
      SatQueInfo satQueInfo =
         (SatQueInfo) m_ServicedQueList.get(queController.getQueDesc());
      if (satQueInfo == null) {
         satQueInfo = new SatQueInfo(queController);
         m_ServicedQueList.put(queController.getQueDesc(), satQueInfo);
         if (TraceMsgsOut.isEnabled(2)) {
            String queName = queController.getQueDesc().getName();
            String msg = "Added to Saturated Service. St: %%";
            String[] msgParams = new String[]
               {queController.getQueState().toString()};
            TraceMsgsOut.traceMsg(queName, msg, msgParams);
         }
      }
      if (satQueInfo.isInService() == false) {
         addToMailBox(satQueInfo);
      }
   }

   /**
    * Only the entry is removed; a pass already running holds its own SatQueInfo reference and
    * finishes anyway.
    */
   void removeQue(FCSQueController queController) {
      m_ServicedQueList.remove(queController.getQueDesc());
      if (TraceMsgsOut.isEnabled(2)) {
         String queName = queController.getQueDesc().getName();
         String msg = "Removed from Saturated Service. St: %%";
         String[] msgParams = new String[]
            {queController.getQueState().toString()};
         TraceMsgsOut.traceMsg(queName, msg, msgParams);
      }
   }

   void stopQue(FCSQueController queController) {
      SatQueInfo satQueInfo =
         (SatQueInfo) m_ServicedQueList.get(queController.getQueDesc());
      if (satQueInfo != null) {
         // The flag is set under the controller's monitor, the same lock the callback holds when
         // it checks the flag.
         synchronized (queController) {
            satQueInfo.setInterrupt(true);
         }
         if (TraceMsgsOut.isEnabled(2)) {
            String queName = queController.getQueDesc().getName();
            String msg = "Trying to stop Buffer service in Saturated State Mgr. St: %%";
            String[] msgParams = new String[]
               {queController.getQueState().toString()};
            TraceMsgsOut.traceMsg(queName, msg, msgParams);
         }
      }
   }

   /**
    * Drained means no keys are waiting and no pass is in service. A queue without an entry counts
    * as drained once its key list is empty. Example: 0 keys with an entry in service gives false.
    */
   boolean isDrainedDbEvents(FCSQueController queController) {
      boolean isDrained = false;
      if (queController.getQueData().isEventsInDb() == false) {
         SatQueInfo satQueInfo =
            (SatQueInfo) m_ServicedQueList.get(queController.getQueDesc());
         isDrained = (satQueInfo == null) ? true : !satQueInfo.isInService();
      }
      return isDrained;
   }

   /**
    * In-service is set before submission, so concurrent addQue callers skip. When the pool throws
    * MaxQueueDepthException, the loop retries at once until the callback is accepted.
    */
   private void addToMailBox(SatQueInfo satQueInfo) {
      boolean isNotAdded = true;
      MailBoxCallback callBack = new MailBoxCallback(satQueInfo);
      // retry until the thread pool accepts the callback
      do {
         try {
            if (TraceMsgsOut.isEnabled(2)) {
               String queName =
                  satQueInfo.m_QueController.getQueDesc().getName();
               String msg =
                  "Added to Saturated Service Thread Pool. St: %%";
               String[] msgParams = new String[]
                  {satQueInfo.m_QueController.getQueState().toString()};
               TraceMsgsOut.traceMsg(queName, msg, msgParams);
            }
            satQueInfo.setInService(true);
            m_ThreadPool.callFromOtherThread(callBack);
            isNotAdded = false;
         }
         catch (MaxQueueDepthException ex) {
         }
      }
      while (isNotAdded);
   }

   /**
    * One pass over one queue; it resubmits itself through addToMailBox while work remains.
    */
   class MailBoxCallback implements ThreadCallback {

      SatQueInfo m_SatQueInfo;

      MailBoxCallback(SatQueInfo satQueInfo) {
         m_SatQueInfo = satQueInfo;
      }

      public void callback() {
         try {
            FCSQueController queController = m_SatQueInfo.m_QueController;
            boolean isDrained = true;
            synchronized (queController) {
               // An interrupted queue ends here without changing its state or flags.
               if (m_SatQueInfo.isInterrupt()) return;
               // Opens an enqueue pass on the current state. The exits that finish or resubmit
               // normally close it with endEnqueDbEvents.
               queController.getQueState().beginEnqueDbEvents();
               if (TraceMsgsOut.isEnabled(2)) {
                  String queName = queController.getQueDesc().getName();
                  String msg = "Begin Saturated Service. St: %%";
                  String[] msgParams = new String[]
                     {queController.getQueState().toString()};
                  TraceMsgsOut.traceMsg(queName, msg, msgParams);
               }
               QueData queData = queController.getQueData();
               int availSlots = queData.getAvailable();
               // With nothing to read, end the pass; with no free space, back off one second and
               // reschedule, leaving the in-service flag set.
               if (queData.isEventsInDb() == false) {
                  checkNextIte(queController);
                  return;
               }
               if (availSlots <= 0) {
                  isDrained = false;
               }
               else {
                  // Keys are removed from QueData while the monitor is held, so saturated acquires
                  // adding keys cannot interleave with the removal.
                  m_SatQueInfo.initWIPIndicesToRead(availSlots);
               }
            }
            if (isDrained == false) {
               try {
                  if (TraceMsgsOut.isEnabled(2)) {
                     String queName = queController.getQueDesc().getName();
                     String msg1 = "Cannot process Saturated events ";
                     String msg2 = "as Buffer is full. St: %%";
                     String msg = msg1 + msg2;
                     String[] msgParams = new String[]
                        {queController.getQueState().toString()};
                     TraceMsgsOut.traceMsg(queName, msg, msgParams);
                  }
                  // The sleep holds no monitor, so the queue keeps working during the back-off;
                  // in-service stays true, so addQue calls in the meantime do nothing.
                  Thread.sleep(1000);
                  synchronized (queController) {
                     if (m_SatQueInfo.isInterrupt() == false) {
                        queController.getQueState().endEnqueDbEvents();
                        // The state's pass is closed before resubmission, while in-service is
                        // still true.
                        addToMailBox(m_SatQueInfo);
                     }
                  }
               }
               catch (InterruptedException ex) {
               }
               return;
            }
            CxVector wipEventsToRead = null;
            FCSQueDescriptor queDescriptor = queController.getQueDesc();
            FCSEventReader rdr = queDescriptor.getEventRdr();
            try {
               if (TraceMsgsOut.isEnabled(2)) {
                  String queName = queController.getQueDesc().getName();
                  String msg = "Begin Reading Saturated Events. St: %%.";
                  String[] msgParams = new String[]
                     {queController.getQueState().toString()};
                  TraceMsgsOut.traceMsg(queName, msg, msgParams);
               }
               // The reader runs outside the monitor, so the controller is not locked while the
               // batch loads.
               wipEventsToRead =
                  rdr.readPersistedEvents(m_SatQueInfo.getWIPIndicesToRead());
               if (TraceMsgsOut.isEnabled(2)) {
                  String queName = queController.getQueDesc().getName();
                  String msg = "End Reading Saturated Events. St: %%.";
                  String[] msgParams = new String[]
                     {queController.getQueState().toString()};
                  TraceMsgsOut.traceMsg(queName, msg, msgParams);
               }
            }
            catch (FCSException ex) {
               // The error is logged and the pass resubmitted. The batch held in SatQueInfo is not
               // reset, so the next pass reuses it, because initWIPIndicesToRead fills only an
               // empty slot.
               CxContext.log.logMsg(ex);
               if (TraceMsgsOut.isEnabled(2)) {
                  String queName = queController.getQueDesc().getName();
                  String msg = "End Saturated Service. St: %%";
                  String[] msgParams = new String[]{ex.getMessage()};
                  TraceMsgsOut.traceMsg(queName, msg, msgParams);
               }
               synchronized (queController) {
                  if (m_SatQueInfo.isInterrupt() == false) {
                     queController.getQueState().endEnqueDbEvents();
                     addToMailBox(m_SatQueInfo);
                  }
               }
               return;
            }
            int batchSize = wipEventsToRead.size();
            if (batchSize > 0) {
               if (TraceMsgsOut.isEnabled(1)) {
                  String queName = queController.getQueDesc().getName();
                  String msg =
                     "Saturated State Manager processing batch of %% for %%.";
                  String[] msgParams = new String[]
                     {new Integer(batchSize).toString(),
                     queController.getQueState().toString()};
                  TraceMsgsOut.traceMsg(queName, msg, msgParams);
               }

               for (int idx = 0; idx < batchSize; idx++) {
                  // Events are enqueued one at a time through the reader, still outside the
                  // monitor.
                  rdr.enquePersistedEvent(wipEventsToRead.get(idx));
               }
            }
            synchronized (queController) {
               checkNextIte(queController);
            }
         }
         catch (Throwable t) {
            t.printStackTrace(System.out);
         }
      }

      /**
       * Closes a pass: it clears the held batch, then resubmits if keys remain and no interrupt is
       * set, and otherwise clears in-service. The caller holds the controller's monitor.
       */
      private boolean checkNextIte(FCSQueController queController) {
         boolean fReQueued;
         if (TraceMsgsOut.isEnabled(2)) {
            String queName = queController.getQueDesc().getName();
            String msg = "End Saturated Service. St: %%";
            String[] msgParams = new String[]
               {queController.getQueState().toString()};
            TraceMsgsOut.traceMsg(queName, msg, msgParams);
         }
         m_SatQueInfo.resetWIPIndicesToRead();

         if ((m_SatQueInfo.isInterrupt() == false) &&
               queController.getQueData().isEventsInDb()) {
            // endEnqueDbEvents runs while in-service is still true, so the saturated state does
            // not reopen the queue yet.
            queController.getQueState().endEnqueDbEvents();
            addToMailBox(m_SatQueInfo);
            fReQueued = true;
         }
         else {
            if ((m_SatQueInfo.isInterrupt() == false) &&
                  TraceMsgsOut.isEnabled(2)) {
               String queName = queController.getQueDesc().getName();
               String msg = "Drained all Saturated events. St: %%.";
               String[] msgParams = new String[]
                  {queController.getQueState().toString()};
               TraceMsgsOut.traceMsg(queName, msg, msgParams);
            }
            // In-service is cleared before endEnqueDbEvents, so the saturated state's hook sees
            // the queue as drained and can reopen it.
            m_SatQueInfo.setInService(false);
            queController.getQueState().endEnqueDbEvents();
            fReQueued = false;
         }
         return fReQueued;
      }

   }

   /**
    * Per-queue bookkeeping: the key batch taken for the current pass, the in-service flag that
    * blocks duplicate submissions, and the interrupt flag.
    */
   class SatQueInfo {

      private FCSQueController m_QueController;
      private Object[] m_WIPIndexToRead;
      private boolean m_BeingServiced = false, m_InterruptQueService = false;

      SatQueInfo(FCSQueController queController) {
         m_QueController = queController;
      }

      /**
       * The batch is the smallest of the configured size, the free slots and the waiting keys;
       * e.g. a batch of 50 with 12 free slots and 30 keys waiting takes 12. Nothing happens when a
       * batch is already held.
       */
      void initWIPIndicesToRead(int availSlots) {
         if (m_WIPIndexToRead == null) {
            QueData queData = m_QueController.getQueData();
            int batch = m_BatchSize;
            if (availSlots < m_BatchSize) {
               batch = availSlots;
            }

            if (batch > queData.getEventCntToRead()) {
               batch = queData.getEventCntToRead();
            }

            m_WIPIndexToRead = queData.getWIPIndexToRead(batch);
         }
      }

      void resetWIPIndicesToRead() {
         // Cleared at the end of a pass, so the next pass takes fresh keys.
         m_WIPIndexToRead = null;
      }

      CxVector getWIPIndicesToRead() {
         // Copies the held batch into a CxVector for the reader; initWIPIndicesToRead must have
         // filled it first.
         CxVector wipPointers = new CxVector(m_WIPIndexToRead.length);
         for (int idx = 0; idx < m_WIPIndexToRead.length; idx++) {
            wipPointers.add(m_WIPIndexToRead[idx]);
         }
         return wipPointers;
      }

      boolean isInService() {
         return m_BeingServiced;
      }

      void setInService(boolean isInService) {
         m_BeingServiced = isInService;
      }

      boolean isInterrupt() {
         return m_InterruptQueService;
      }

      void setInterrupt(boolean isInterrupt) {
         m_InterruptQueService = isInterrupt;
      }

      FCSQueController getQueCtrl() {
         return m_QueController;
      }

   }

}
