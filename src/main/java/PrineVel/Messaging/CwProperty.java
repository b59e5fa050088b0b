/*
 * Holds one connector property as a name, a value and a type.
 */
package PrineVel.Messaging;

import PrideTia.ConnectorPropsDef;

public class CwProperty {
    private static final String copyright = 
        "(C) Copyright Sample Software Ltd 1997, 2003.";
/**
 * name of property
 */
   public String name;
    /**
	 * value of property
	 */
   public String value;
    /**
	 * data type of property
	 */
   public int type;

   /**
    * Only format 1 is handled, and rawObj must then be a ConnectorPropsDef or the cast throws; any
    * other format leaves name and value null and type 0.
    */
   public CwProperty(int format, Object rawObj) {
      switch (format) {
      
         case 1 :
            ConnectorPropsDef pdo = (ConnectorPropsDef)rawObj;
            this.name = pdo.name;
            this.value = pdo.value;
            this.type = pdo.type;
            break;
      }
   }

   public CwProperty() {
   }
}
