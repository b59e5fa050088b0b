package PrineVel.WIPServices;

import PrineVel.Configurable;
import PrineVel.CxConfigException;
import PrineVel.CxContext;
import PrineVel.CxVector;
import PrineVel.CxVersion;
import PrineVel.EncryptInterface;
import PrineVel.Exceptions.CxUpgradeFailureException;
import PrineVel.Exceptions.InterchangeExceptions;
import PrineVel.Messaging.DataCommSession;
import PrineVel.Messaging.MsgDriver;
import PrineVel.PersistentServices.PersistentBusObjState;
import PrineVel.PersistentServices.PersistentBusinessObject;
import PrineVel.PersistentServices.PersistentFailedEventKeys;
import PrineVel.CxMsgFormat;

import java.util.Hashtable;

/**
 * Holds one shared WIPKey per connector and queue index, and reads the EVENT_MANAGEMENT
 * configuration subsystem.
 */
public class WIPHelper implements Configurable, EncryptInterface {

  private static final String copyright = "(C) Copyright Example Vendor 1997, 2003.";

   /**
    * This is a Hashtabe object which holds the instances of
    * WIPKey. There is a single instance of a WIPKey for a particular entity
    * (connector+event key). This instnace is maintained in the "Helper" object
    * for WIP.
    */
   private Hashtable wipRefTable;

   public WIPHelper() {
      wipRefTable = new Hashtable();
   }

	//---- Constants used for getting and setting configuration values ----
	public static final String SUBSYSTEM_NAME  		= "EVENT_MANAGEMENT";
	public static final String WIP_NUM_CONNECTIONS  = "NUM_CONNECTIONS";
	public static final int WIP_PERSISTENT_SESSION_DEFAULT_POOL_SIZE		    = 5;
	public static final String WIP_DBMS          		= "DBMS_NAME";
	public static final String WIP_CONNECTION_NAME 		= "DATA_SOURCE_NAME";
	public static final String WIP_ENABLED  = "STATE";
	public static final String WIP_ON    	= "ENABLE";
	public static final String WIP_OFF   	= "DISABLE";
	public static final boolean WIP_OPTIMIZED = true;
	public static final boolean WIP_NOT_OPTIMIZED = false;

   /**
    * Returns an instance of WIPKey that represents the entity.
    *
    * @param connector The input queue name for the entity.
    * @param connectorQueueIndex The event key for the entity.
    * @param inSession The session handle to keep with a new WIPKey.
    * @return WIPKey The unique WIPKey instance to be used to represent this
    *  entity in WIP Framework.
    */
  public WIPKey getWIPKey(String connector, int connectorQueueIndex,
	  DataCommSession inSession)
   throws WIPException {

      // The table key is the connector name followed by the decimal index, so "Q" and 12 give
      // "Q12". removeWipKey and isBeingRecoveredByCollab build the same string.
      String wipkeyIdx = connector + (new Integer(connectorQueueIndex)).toString();
      WIPKey wipkey = null;
	  // Lookup and insert happen under the helper lock, so concurrent callers get the same
	  // instance.
	  synchronized (this) {
		  wipkey = (WIPKey) wipRefTable.get(wipkeyIdx);
		  if (null == wipkey) {
			  // inSession is stored only when the key is created here.
			  wipkey = new WIPKey(connector, connectorQueueIndex, inSession);
		 	  wipRefTable.put(wipkeyIdx, wipkey);
		  }
	  }

	  // Multi-threaded access to wipkey instance.  Syncrhonized on the wipkey lets us
	  // occassionally eliminate the need for synchronizing on WIPHelper instance
	  synchronized (wipkey) {
	  	try {
	  		// A null BusObjName marks a key whose state is not loaded yet. It is set last, so if
	  		// any load step throws, the next call loads again; the loading runs under the key's
	  		// lock rather than the helper's.
	  		if ( wipkey.getBusObjName() == null ) {
	  			PersistentBusObjState pbo = new PersistentBusObjState();
	  			PersistentFailedEventKeys pfc = new PersistentFailedEventKeys();
	  			PersistentBusinessObject pb = new PersistentBusinessObject("CxWIPObjects");
	  			// First use of this key: load its state from the database
	  			wipkey.setStateRefCount(pbo.howManyStateRecords(connector, connectorQueueIndex));
	  			wipkey.setFailedKeyReferenced(pfc.getNumKeys(connector, connectorQueueIndex));
	  			wipkey.setBusObjName(pb.getThisBusObjName(connector, connectorQueueIndex));
	  			// The verb is read from the same pb right after the name, with no key passed, so
	  			// keep this order.
	  			wipkey.setBusObjVerb(pb.getThisBusObjVerb());
	  		}
	  		return wipkey;
	  	} catch (InterchangeExceptions cxE) {
	  		CxVector args = new CxVector(2);
	  		args.addElement(connector);
	  		args.addElement(new Integer(connectorQueueIndex));
	  		// Load failures become WIPException 1713 carrying the connector and index.
	  		throw new WIPException ( CxContext.msgs.generateMsg(1713, CxMsgFormat.XRD_FATAL, args, cxE.getMessage()));
	  	}
	  }
   }

   /**
    * Returns an instance of WIPKey that represents the entity.
    *
    * @param connector The input queue name for the entity.
    * @param connectorQueueIndex The event key for the entity.
    * @return WIPKey The unique WIPKey instance to be used to represent this
    *  entity in WIP Framework.
    */
   public WIPKey getWIPKey(String connector, int connectorQueueIndex)
   throws WIPException {

	   return getWIPKey(connector, connectorQueueIndex, (DataCommSession) null);
    }


   /** Used to remove reference to a WIPKey from the WIPKeyCoordinator
    *  instance.
    * @param wipKey This is the WIPKey, for which the caller wants to remove
    *  reference from the WIPKeyCoordinator instance.
    */
    public void removeWipKey(WIPKey wipKey) {
      String wipkeyIdx;

      wipkeyIdx = wipKey.getConnectorName() +
	             (new Integer(wipKey.getIndex())).toString();
      // After removal, the next getWIPKey creates and loads a new instance, and
      // isBeingRecoveredByCollab returns false.
      wipRefTable.remove(wipkeyIdx);
    }
    /**
      * This method returns boolean value for WIP enablement
      *
      * @return it returns TRUE for WIP state is ENABLED and
      *         it returns FALSE if WIP state is DISABLED
      */

	// if we get a CxConfigException then we assume that WIP is there
	public static boolean isWIPEnabled() {
		try {
			// Only the exact value "DISABLE" turns WIP off; any other value, or a configuration
			// error, counts as enabled.
			if (true == CxContext.config
					.getAttrValue(SUBSYSTEM_NAME, WIP_ENABLED).equals(WIP_OFF))
				return false;
			else
				return true;
		} catch (CxConfigException cxE) {
			return true;
		}

	}
	/**
	 * Return whether the WIPKey is being recovered by the Collab EventReader.
	 */
	public synchronized boolean isBeingRecoveredByCollab(String connector, int queueIndex) {
		// True while a key for this connector and index is in the table.
		String wipkeyIdx = (new StringBuffer(connector)).append((new Integer(queueIndex)).toString()).toString();
		WIPKey wipkey = (WIPKey) wipRefTable.get(wipkeyIdx);
		return (null != wipkey);
	}

	     /**
      	* This method returns boolean value for WIP storage Type
      	*
      	* @return it returns TRUE for WIP state is OPTIMIZED
      	*         it returns FALSE if WIP state is NOT_OPTIMIZED
 	 */

	public static boolean getWIPStorageType() {
		return MsgDriver.getWIPStorageType();
	}

	/**
	 * Upgrades the Configuration file.
	 */
	public final void upgradeConfig(CxVersion cxVer, CxVersion servVer) throws CxUpgradeFailureException  {
	    // Delegates the upgrade for this subsystem's data source, DBMS and connection-count
	    // attributes.
	    CxContext.config.upgradeConfig(cxVer, servVer, SUBSYSTEM_NAME, WIP_CONNECTION_NAME, WIP_DBMS, WIP_NUM_CONNECTIONS);
	}


	/**
	 * Encrypt the attribute PASSWORD in the Configuration.
	 */
	public final void encryptAttribute() throws CxUpgradeFailureException {
	  String value = "";
		try {
		  value = CxContext.config.getAttrValue(SUBSYSTEM_NAME, DBMS_PASSWORD);
		  // Reads the stored value and writes it back through the encrypting setter. A
		  // configuration error is logged as 13204, not thrown.
		  CxContext.config.setEncryptedAttrValue(SUBSYSTEM_NAME, DBMS_PASSWORD,value);
		} catch (CxConfigException e) {
		  CxContext.log.logMsg(CxContext.msgs.generateMsg(13204, CxMsgFormat.XRD_ERROR, e.getMessage()));
		}
	}

	public static final String DBMS_PASSWORD = "PASSWORD";
}
