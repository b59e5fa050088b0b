package PrineVel.SystemManagement;

import PrineVel.CxVector;
import PrineVel.Exceptions.IndirectGetMethodException;
import PrineVel.Exceptions.InvalidMonitorTypeException;
import PrineVel.Exceptions.MethodNotImplementedException;
import PrineVel.Exceptions.MonitorNotFoundException;

import java.sql.Timestamp;

/**
 * This class is the runner thread for the Connector Persistent Monitor information collection
 * and saving to the database. It uses its own database table - CxPersistentMonitorConnectors.
 */

class ConnPersistTask extends PersistTask
{
  //constants
  private static final String copyright = "(C) Copyright Example Vendor 1997, 2003.";

  //instance variables
  String lTableName = "CxPersistentMonitorConnectors";

/**
 * This overriden run method first gets the persistent information from the member and
 * converts this information into a vector. It then enqueues this information to the
 * list of statistics to be saved to the database.
 */

  public void run()
  {
    // getConnPersistInfo reports failures itself, so a row is enqueued even when a monitor read
    // fails, with null in that field.
    CxVector lMonitorInfo = getConnPersistInfo(domainMember);
    enqueueStatistics(lTableName, lMonitorInfo);
  }

/**
 * This static method has the logic to collect information for Connector from the
 * passed in domain member to be saved to the database. It constructs a vector at its end
 * filling it with the retrieved information in the sequence that the corresponding columns
 * are present in the database table.
 */

  static CxVector getConnPersistInfo(DomainMember aMember)
  {
    //first, collect the fields.
    String lTotalEventsDelivered = null;
    String lTotalEventsSubscribed = null;
    String lMonName = null;

    try
    {
      // lMonName is updated before each read so the handler can name the failing monitor.
      lMonName = "totalBusObjSent";
      lTotalEventsDelivered = (String) aMember.getValue("totalBusObjSent");
      lMonName = "totalBusObjRcvd";
      lTotalEventsSubscribed = (String) aMember.getValue("totalBusObjRcvd");
    }
    catch (IndirectGetMethodException e)
    {
      // Fields read before the failure are kept and the rest stay null.
      PersistentMonitorHandler.handleException(26012, lMonName, null);
    }
    catch (MethodNotImplementedException e)
    {
      PersistentMonitorHandler.handleException(26010, null, null);
    }
    catch (InvalidMonitorTypeException e)
    {
      PersistentMonitorHandler.handleException(26015, lMonName, null);
    }
    catch (MonitorNotFoundException e)
    {
      PersistentMonitorHandler.handleException(26017, lMonName, null);
    }

    //then, transfer the fields to the vector.
    CxVector lResult = new CxVector(5);
    // Order must match the columns of CxPersistentMonitorConnectors: time, name, version, sent,
    // received.
    lResult.addElement(new Timestamp(System.currentTimeMillis()));
    lResult.addElement(aMember.getName());
    lResult.addElement(aMember.getVersion());
    lResult.addElement(lTotalEventsDelivered);
    lResult.addElement(lTotalEventsSubscribed);

    //return the vector
    return lResult;
  }
}
