package PrineVel.Messaging;

import PrideTia.ConnectorSubInfo;

/**
 * Subscription information of a connector: business object name, verb
 * and performance trace level.
 */
public class CwConnectorSubInfo {
    private static final String copyright = 
        "(C) Copyright Sample Software Ltd 1997, 2003.";

   public String boName;         // object name
   public String verb;           // operation
   public int perfTraceLevel;	// perfTrace level

   /**
    * Only format 1 is read, from a ConnectorSubInfo; any other format leaves the fields at null
    * and 0.
    */
   public CwConnectorSubInfo(int format, Object rawObj) {
      switch (format) {
      
         case 1 :
            ConnectorSubInfo pdo = (ConnectorSubInfo)rawObj;
            this.boName = pdo.boname;
            this.verb = pdo.verb;
            this.perfTraceLevel = pdo.perfTraceLevel;
            break;
         
      }
   }

   public CwConnectorSubInfo() {
   }
}
