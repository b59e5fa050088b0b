/*
 * Holds a queue's capacity counters and the list of persisted event keys still to be read. The
 * queue states raise and lower the depth. The threshold depth is the max depth times the threshold
 * fraction, rounded down, and must be recomputed after the max changes. The key list is filled at
 * init and by saturated acquires, and the saturated-state manager drains it in batches.
 */
package FlowControl;

import PrineVel.CxVector;

class QueData {

   private static final String copyright =
      "(C) Copyright Northwind Software 1997, 2003.";

   private int m_MaxDepth;
   private int m_ThreshDepth;
   private int m_CurrDepth;
   final double m_ThreshPercent;

   QueData(FCSQueDescriptor queDescriptor) {
      m_MaxDepth = queDescriptor.getMaxDepth();
      m_ThreshPercent = queDescriptor.getThresh();
      reCalcThreshLimit();
   }

   EventVector m_WIPIndexToRead = new EventVector(100, 50);

   final void reCalcThreshLimit() {
      // Example: max 100 with fraction 0.75 gives 75, and max 7 with 0.5 gives 3.
      m_ThreshDepth = (int) Math.floor(m_MaxDepth * m_ThreshPercent);
   }

   boolean isEventsInDb() {
      return (getEventCntToRead() > 0);
   }

   final void initWIPIndexToRead(CxVector wipEvents) {
      for (int idx = 0; idx < wipEvents.size(); idx++) {
         m_WIPIndexToRead.add(wipEvents.get(idx));
      }
   }

   final void addWIPIndexToRead(FCSEventKey eventKey) {
      m_WIPIndexToRead.add(eventKey);
   }

   final void resetWIPIndexToRead() {
      m_WIPIndexToRead.clean();
   }

   /**
    * Removes and returns a batch of keys; the manager caps size at getEventCntToRead.
    */
   final Object[] getWIPIndexToRead(int size) {
      return m_WIPIndexToRead.remove(size);
   }

   final int getEventCntToRead() {
      return m_WIPIndexToRead.size();
   }

   final void incDepth() {
      m_CurrDepth++;
   }

   final void decDepth() {
      m_CurrDepth--;
   }

   final int getDepth() {
      return m_CurrDepth;
   }

   final int getMaxDepth() {
      return m_MaxDepth;
   }

   final void setMaxDepth(int maxDepth) {
      m_MaxDepth = maxDepth;
   }
   
   final int getThreshDepth() {
      return m_ThreshDepth;
   }

   final boolean isThreshReached() {
      // True while the current depth is at or below the threshold depth; for example, depth 75
      // with a threshold of 75 gives true.
      return (m_CurrDepth <= m_ThreshDepth);
   }

   final int getAvailable() {
      // Negative when the depth exceeds a lowered max, e.g. max 5 at depth 8 gives -3.
      return (m_MaxDepth - m_CurrDepth);
   }

   public String toString() {
      StringBuffer stateProps = new StringBuffer();
      stateProps.append("[" + "Curr:" + m_CurrDepth);
      stateProps.append(", " + "Db:" + getEventCntToRead());
      return stateProps.toString();
   }

}
