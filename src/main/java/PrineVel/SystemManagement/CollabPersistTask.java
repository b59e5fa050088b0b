package PrineVel.SystemManagement;

import PrineVel.CxVector;
import PrineVel.Exceptions.IndirectGetMethodException;
import PrineVel.Exceptions.InvalidMonitorTypeException;
import PrineVel.Exceptions.MethodNotImplementedException;
import PrineVel.Exceptions.MonitorNotFoundException;

import java.sql.Timestamp;

/**
 * This class is the runner thread for the Collaboration Persistent Monitor information collection
 * and saving to the database. It uses its own database table - CxPersistentMonitorCollabs.
 */

class CollabPersistTask extends PersistTask
{
  //constants
  private static final String copyright = "(C) Copyright Example Vendor 1997, 2003.";

  //instance variables
  String lTableName = "CxPersistentMonitorCollabs";

/**
 * This overriden run method first gets the persistent information from the member and
 * converts this information into a vector. It then enqueues this information to the
 * list of statistics to be saved to the database.
 */

  public void run()
  {
    // Collection failures are reported inside getCollabPersistInfo and never thrown, so a row is
    // enqueued on every run, with null for any monitor that was not read.
    CxVector lMonitorInfo = getCollabPersistInfo(domainMember);
    enqueueStatistics(lTableName, lMonitorInfo);
  }

/**
 * This static method has the logic to collect information for Collaboration from the
 * passed in domain member to be saved to the database. It constructs a vector at its end
 * filling it with the retrieved information in the sequence that the corresponding columns
 * are present in the database table.
 */

  static CxVector getCollabPersistInfo(DomainMember aMember)
  {
    //first, collect the fields.
    String lTotalFailedElems = null;
    String lTotalDeliveryMessages = null;
    String lTotalErrorMessages = null;
    String lTotalMessages = null;
    String lTotalElems = null;
    String lMonName = null;

    try
    {
      // lMonName is set before each read so that the catch blocks can report which monitor failed.
      lMonName = "failedCalls";
      lTotalFailedElems = (String) aMember.getValue("failedCalls");
      lMonName = "totalCalls";
      lTotalDeliveryMessages = (String) aMember.getValue("totalCalls");
      lMonName = "failedEvents";
      lTotalErrorMessages = (String) aMember.getValue("failedEvents");
      lMonName = "totalAsyncResponses";
      // Async responses are read before totalEvents because the stored total excludes them.
      String aTotalAsyncResponses = (String) aMember.getValue("totalAsyncResponses");
      lMonName = "totalEvents";
      lTotalMessages = (String) aMember.getValue("totalEvents");
      // Stored total is events minus async responses, e.g. "120" events and "20" responses give
      // "100". A non-numeric or null value throws NumberFormatException, which is not caught here.
      lTotalMessages = String.valueOf((new Integer(lTotalMessages)).intValue() - (new Integer(aTotalAsyncResponses)).intValue());
      lMonName = "currentEvents";
      lTotalElems = (String) aMember.getValue("currentEvents");
    }
    catch (IndirectGetMethodException e)
    {
      // Fields read before the failure keep their values and later ones stay null; the row is
      // still built.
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
    CxVector lResult = new CxVector(8);
    // Element order must match the column order of CxPersistentMonitorCollabs: time, name,
    // version, then the five counters.
    lResult.addElement(new Timestamp(System.currentTimeMillis()));
    lResult.addElement(aMember.getName());
    lResult.addElement(aMember.getVersion());
    lResult.addElement(lTotalFailedElems);
    lResult.addElement(lTotalDeliveryMessages);
    lResult.addElement(lTotalErrorMessages);
    lResult.addElement(lTotalMessages);
    lResult.addElement(lTotalElems);

    //return the vector
    return lResult;
  }
}
