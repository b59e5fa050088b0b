package PrineVel;

/**
 * 0 is success, negative codes are failures, and positive codes are value-comparison results. The
 * negative codes skip -6, so test the sign or a specific constant rather than a range.
 */
public interface CxStatusConstants {

   public static final String copyright = "(C) Copyright Example Corporation 1997, 2003.";

   public static final int SUCCEED = 0;

   /**
    * Fail it may represents ANY FAILURE in general or a specific failure situation <p>
    * Some specific failure situation has its own constant which is less than 0
    */
   public static final int FAIL = -1;

   /**
    * These specific failures are all below FAIL, so a check for FAIL alone misses them.
    */
   public static final int APPRESPONSETIMEOUT = -2;
   public static final int UNABLETOLOGIN = -3;

   public static final int RETRIEVEBYCONTENT_FAILED = -4;

   // the status indicates that multiple hit occurs in RetrieveByContent, and for one call
   // there shall only be one hit at most before multiple hit is allowed.
   public static final int MULTIPLE_HITS = -5;

   // the status indicates that the BO does not exist so we can't return Key
   public static final int BO_DOES_NOT_EXIST = -7;

   // The following constants let callers distinguish a "Receipt Received" from a
   // "Successful Delivery" status at the end of Send.

   // This flag for connector status means
   //    That bo hasn't been sent to the back-end application yet
   public static final int REQ_NOT_YET_SENT_TO_APP = -8;
   // This falg for connector status means
   //    That binding object will be processed in the future after the connector restarts
   public static final int CONNECTOR_NOT_ACTIVE  = -9;
   // This falg for connector status means
   //    The related gateway doesn't support the subscription any more
   public static final int NO_SUBSCRIPTION_FOUND = -10;


   // for value comparison status
   public static final int VALCHANGE   = 1;
   public static final int VALDUPES    = 2;

} // CxStatusConstants
