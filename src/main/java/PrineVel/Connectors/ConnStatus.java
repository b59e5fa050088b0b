package PrineVel.Connectors;

import PrineVel.SystemManagement.CommonSystemManagement;

/** This class is the Connector's connection status interface. Connectors
 * have many different states that they can be in and this interface
 * enumerates those satates so that they have meaningful identifiers at
 * the using end.
 */
public class ConnStatus extends Status
{
   private static final String copyright = "(C) Copyright IBM Corporation 1997, 2003.";
   /** These constants define the various states in which the Connector can be.
    */
   public static final int ACTIVE      = 4;
   public static final int PAUSED      = 8;
   public static final int INACTIVE    = 6;
   public static final int RETRYING    = 9;
   public static final int UNAVAILABLE = 10;
   public static final int RECOVERING  = 12;
   /**
    * These look up CommonSystemManagement.STATUS_STRINGS by the state values, so that array must
    * be long enough to cover index 12.
    */
   public static final String ACTIVE_STRING      = CommonSystemManagement.STATUS_STRINGS[ACTIVE];
   public static final String INACTIVE_STRING    = CommonSystemManagement.STATUS_STRINGS[INACTIVE];
   public static final String PAUSED_STRING      = CommonSystemManagement.STATUS_STRINGS[PAUSED];
   public static final String RETRYING_STRING    = CommonSystemManagement.STATUS_STRINGS[RETRYING];
   public static final String UNAVAILABLE_STRING = CommonSystemManagement.STATUS_STRINGS[UNAVAILABLE];
   /**
    * Index 11 has no named state here and is used as the fallback for any unlisted status.
    */
   public static final String UNKNOWN_STRING     = CommonSystemManagement.STATUS_STRINGS[11];
   public static final String RECOVERING_STRING  = CommonSystemManagement.STATUS_STRINGS[RECOVERING];

   public ConnStatus()
   {
      // A new connector starts as INACTIVE until something sets another state.
      status = INACTIVE;
   }

   /**
    * Maps the current status to its display string; any value outside the six named states,
    * including 0, gives UNKNOWN_STRING.
    */
   public String getStatusString()
   {
        String statusString = "";
        switch(status) {
            case ACTIVE:
                statusString = ACTIVE_STRING;
                break;
            case INACTIVE:
                statusString = INACTIVE_STRING;
                break;
            case PAUSED:
                statusString = PAUSED_STRING;
                break;
            case RETRYING:
                statusString = RETRYING_STRING;
                break;
            case UNAVAILABLE:
                statusString = UNAVAILABLE_STRING;
                break;
            case RECOVERING:
                statusString = RECOVERING_STRING;
                break;
            default:
                statusString = UNKNOWN_STRING;
        }
        return statusString;
   }

   /**
    * Get the status string for a given status, without having to know about
    * CommonSystemManagement
    */
   public static String getStatusString(int status)
   {
        String statusString = "";
        switch(status) {
            case ACTIVE:
                statusString = ACTIVE_STRING;
                break;
            case INACTIVE:
                statusString = INACTIVE_STRING;
                break;
            case PAUSED:
                statusString = PAUSED_STRING;
                break;
            case RETRYING:
                statusString = RETRYING_STRING;
                break;
            case UNAVAILABLE:
                statusString = UNAVAILABLE_STRING;
                break;
            case RECOVERING:
                statusString = RECOVERING_STRING;
                break;
            default:
                statusString = UNKNOWN_STRING;
        }
        return statusString;
   }
}
