/*
 * Callback for flow-control state changes, carrying old and new state names plus update data. The
 * constants match the names that NBlkOpenState and NBlkSatState report from stateName.
 */
package FlowControl;

public interface FCSStateListener {

   String copyright =
      "(C) Copyright Northwind Software 1997, 2003.";

   public static final String UNAVAILABLE_STATE = "Unavailable";
   public static final String BLOCKED_STATE = "BlkMode_Close";
   public static final String BLKMODE_OPEN_STATE = "BlkMode_Open";
   public static final String NBLKMODE_OPEN_STATE = "NonBlkMode_Open";
   public static final String NBLKMODE_SAT_STATE = "NonBlkMode_Saturated";  

   void flowControlstateChange(String oldState,
                               String newState,
                               Object updateData);
}
