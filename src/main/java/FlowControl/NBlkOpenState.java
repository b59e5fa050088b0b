/*
 * Non-blocking, unsaturated queue state. acquire grants a slot while capacity remains; otherwise
 * it switches the owner to the saturated state and refuses. Lowering max depth below the current
 * depth, switching to Blocking mode, or ending init with persisted keys also changes state.
 */
package FlowControl;

import PrineVel.CxVector;

public class NBlkOpenState extends AbsQueState {

   private static final String copyright =
      "(C) Copyright Northwind Software 1997, 2003.";

   NBlkOpenState(FCSQueController queCtrl, QueData queData) {
      super(queCtrl, queData);
   }

   boolean isBlocked() {
      return false;
   }

   boolean isSaturated() {
      return false;
   }

   String stateName() {
      return "NonBlkMode_Open";
   }

   boolean acquire(FCSEventKey key) {
      boolean isAcquired = true;
      // Example: with max 10 and depth 10, 0 slots are available, so the event is refused, depth
      // stays at 10 and the owner turns saturated.
      if (m_QueData.getAvailable() <= 0) {
         if (TraceMsgsOut.isEnabled(2)) {
            String queName = m_StateOwner.getQueDesc().getName();
            String msg = "Capacity reached. St: %%.";
            String[] msgParams = new String[]{this.toString()};
            TraceMsgsOut.traceMsg(queName, msg, msgParams);
         }
         m_StateOwner.doStateChange(createNewState("NonBlkMode_Saturated"));
         isAcquired = false;
      }
      else {
         m_QueData.incDepth();
      }
      return isAcquired;
   }

   void release(FCSEventKey key) {
      m_QueData.decDepth();
   }

   void setMaxDepth(int maxDepth) {
      m_QueData.setMaxDepth(maxDepth);
      m_QueData.reCalcThreshLimit();
      // This compares against the new maximum itself: at depth 8, setting max 5 saturates the
      // queue, while setting max 8 does not.
      if (maxDepth < m_QueData.getDepth()) {
         m_StateOwner.doStateChange(createNewState("NonBlkMode_Saturated"));
      }
   }
   
   /**
    * Only the mode "Blocking" triggers the switch.
    */
   void setMode(String mode) {
      if ("Blocking".equals(mode)) {
         m_StateOwner.doStateChange(createNewState("BlkMode_Open"));
      }
   }

   /**
    * Seeds the read list with the event keys found at startup. A non-empty list moves the owner to
    * the saturated state, whose handling reads persisted events back in.
    */
   void endQueInit(CxVector existingWIPIds) {
      m_QueData.initWIPIndexToRead(existingWIPIds);
      if (existingWIPIds.size() > 0) {
         //init finished, process events in dbase	
         m_StateOwner.doStateChange(createNewState("NonBlkMode_Saturated"));
      }
   }
     
}
