/*
 * Non-blocking saturated queue state, in which new events are recorded as persisted keys instead
 * of entering the queue, and SatStateMgr's pass feeds them back in. acquire adds depth only when
 * called on m_SatStateMgrThread. Other callers record the key, re-register a drained queue with
 * the manager, and are refused. release, a changed max depth and the end of a manager pass each
 * return the owner to the open state once space exists and the manager reports nothing pending.
 * Switching to Blocking mode deregisters a drained queue and moves to the blocking closed state.
 */
package FlowControl;

public class NBlkSatState extends AbsQueState {

   private static final String copyright =
      "(C) Copyright Northwind Software 1997, 2003.";

   NBlkSatState(FCSQueController queCtrl, QueData queData) {
      super(queCtrl, queData);
   }

   boolean isBlocked() {
      return false;
   }

   boolean isSaturated() {
      return true;
   }

   String stateName() {
      return "NonBlkMode_Saturated";
   }

   boolean acquire(FCSEventKey key) {
      boolean isAcquired = true;
      // Events re-enqueued by the manager's thread always take a slot; depth rises without
      // consulting getAvailable.
      if (Thread.currentThread() == m_SatStateMgrThread) {
         m_QueData.incDepth();
         if (TraceMsgsOut.isEnabled(3)) {
            String queName = m_StateOwner.getQueDesc().getName();
            String msg = "Enqueing a Saturated event. St: %%, WIPIndex: %%.";
            String[] msgParams = new String[]{this.toString(),
                                              new Integer(key.getEventId())
                                              .toString()};
            TraceMsgsOut.traceMsg(queName, msg, msgParams);
         }
      }
      else {
         boolean isDrainedEvent = false;
         // Drained status is read before the key is added, because adding makes isEventsInDb true
         // and the check would then always return false.
         if (SatStateMgr.getSatStateMgr().isDrainedDbEvents(m_StateOwner)) {
            isDrainedEvent = true;
         }
         m_QueData.addWIPIndexToRead(key);
         if (isDrainedEvent) {
            // addQue starts a new pass. When a pass is already running, the queue is not drained,
            // so this is skipped and the running pass's checkNextIte picks up the new key.
            SatStateMgr.getSatStateMgr().addQue(m_StateOwner);
         }
         isAcquired = false;
      }
      return isAcquired;
   }

   void release(FCSEventKey key) {
      m_QueData.decDepth();
      // Both conditions must hold. Example: with max 10 and depth falling to 9, no keys waiting
      // and no pass in service, the queue reopens.
      if (m_QueData.getAvailable() > 0 &&
            SatStateMgr.getSatStateMgr().isDrainedDbEvents(m_StateOwner)) {
         if (TraceMsgsOut.isEnabled(2)) {
            String queName = m_StateOwner.getQueDesc().getName();
            String msg1 = "Drained events. No Saturated Events. ";
            String msg2 = "Waking up clients. St: %% ";
            String msg = msg1 + msg2;
            String[] msgParams = new String[]{this.toString()};
            TraceMsgsOut.traceMsg(queName, msg, msgParams);
         }
         // The queue is deregistered before the state change, so the manager stops tracking it.
         SatStateMgr.getSatStateMgr().removeQue(m_StateOwner);
         m_StateOwner.doStateChange(createNewState("NonBlkMode_Open"));
      }
   }

   void setMaxDepth(int maxDepth) {
      m_QueData.setMaxDepth(maxDepth);
      m_QueData.reCalcThreshLimit();
      if (m_QueData.getAvailable() > 0 &&
            SatStateMgr.getSatStateMgr().isDrainedDbEvents(m_StateOwner)) {
         if (TraceMsgsOut.isEnabled(2)) {
            String queName = m_StateOwner.getQueDesc().getName();
            String msg1 = "Drained events. No Saturated Events. ";
            String msg2 = "Waking up clients. St: %% ";
            String msg = msg1 + msg2;
            String[] msgParams = new String[]{this.toString()};
            TraceMsgsOut.traceMsg(queName, msg, msgParams);
         }
         SatStateMgr.getSatStateMgr().removeQue(m_StateOwner);
         m_StateOwner.doStateChange(createNewState("NonBlkMode_Open"));
      }
   }

   void setMode(String mode) {
      if ("Blocking".equals(mode)) {
         // Only a drained queue is deregistered; one with pending keys or an active pass keeps its
         // manager entry.
         if (SatStateMgr.getSatStateMgr().isDrainedDbEvents(m_StateOwner)) {
            SatStateMgr.getSatStateMgr().removeQue(m_StateOwner);
         }
         m_StateOwner.doStateChange(createNewState("BlkMode_Close"));
      }
   }

   /**
    * When this state becomes active with keys already waiting, the manager is asked to start a
    * pass.
    */
   void setAsActiveState() {
      if (m_QueData.isEventsInDb()) {
         SatStateMgr.getSatStateMgr().addQue(m_StateOwner);
      }
   }

   void endEnqueDbEvents() {
      // This runs at the end of a manager pass. checkNextIte clears the in-service flag before
      // calling it on the final pass, which is what lets isDrainedDbEvents return true here.
      super.endEnqueDbEvents();
      //process any messages that went into the queue while
      //SatStateMgr was processing Db events
      if (m_QueData.getAvailable() > 0 &&
            SatStateMgr.getSatStateMgr().isDrainedDbEvents(m_StateOwner)) {
         if (TraceMsgsOut.isEnabled(2)) {
            String queName = m_StateOwner.getQueDesc().getName();
            String msg1 = "Drained events. No Saturated Events. ";
            String msg2 = "Waking up clients. St: %% ";
            String msg = msg1 + msg2;
            String[] msgParams = new String[]{this.toString()};
            TraceMsgsOut.traceMsg(queName, msg, msgParams);
         }
         SatStateMgr.getSatStateMgr().removeQue(m_StateOwner);
         m_StateOwner.doStateChange(createNewState("NonBlkMode_Open"));
      }
   }

}
