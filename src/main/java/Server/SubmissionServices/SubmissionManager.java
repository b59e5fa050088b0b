package Server.SubmissionServices;

import Collaboration.LLBP.LLBPContextManager;

import Connector.BusObjManager;

import PrineVel.BusinessObject;
import PrineVel.Configurable;
import PrineVel.CxContext;
import PrineVel.CxExceptionObject;
import PrineVel.CxObjectBase;
import PrineVel.CxVector;
import PrineVel.CxVersion;
import PrineVel.DeliveryItem;
import PrineVel.EngineGlobals;
import PrineVel.Exceptions.CxEngineObjectNotFound;
import PrineVel.Exceptions.CxUpgradeFailureException;
import PrineVel.Exceptions.InterchangeExceptions;
import PrineVel.Exceptions.MapFailureException;
import PrineVel.Exceptions.SubmissionServicesException;
import PrineVel.Messaging.DataCommSession;
import PrineVel.PersistentServices.PersistentBusObjState;
import PrineVel.PersistentServices.PersistentBusinessObject;
import PrineVel.PersistentServices.PersistentSession;
import PrineVel.SubmissionClientInterface;
import PrineVel.SubmissionManagerInterface;
import PrineVel.Tracing.Trace;
import PrineVel.Tracing.TraceObject;
import PrineVel.WIPServices.MsgContext;
import PrineVel.WIPServices.WIPKey;
import PrineVel.CxMsgFormat;

import Server.Engine;

import java.text.CollationKey;

public class SubmissionManager implements SubmissionManagerInterface, Configurable {
  private static final String copyright = "(C) Copyright Example Corporation 1997, 2003.";

  private static String name = "EVENT SUBMISSION MANAGER";
  private Trace trace;
  private TraceObject traceObject;
  
    /** 
     * During event resubmission, resubmit the existing busobj
     */
  public static final int ESM_RESUBMIT_ORIGINAL_BUSOBJ = 1;
  /** 
   * During event resubmission, use Retrieve Verb and, if successful, resubmit the updated busobj
   */
  public static final int ESM_RESUBMIT_NEW_BUSOBJ = 2;

  private static final String SUBMISSION_TRACE_NAME = "EVENT_SUBMISSION";

  /**
   * Message numbers below are offsets from this base; for example, ESM_MIN_LOG_MESSAGE_NUMBER + 8
   * is 24259.
   */
  private static final int ESM_MIN_LOG_MESSAGE_NUMBER = 24251;
  /**
   * Evaluates to 24264. Messages beyond it are addressed as + 1 and + 2.
   */
  private static final int	ESM_LAST_LOG_MESSAGE_NUMBER = 24241 + 23;
  private static final int ESM_MAX_LOG_MESSAGE_NUMBER = 25999;

/**
 * Creates the submission manager and looks up its trace object.
 */
public SubmissionManager() throws SubmissionServicesException {
  super();
  // Any failure to get the trace handle makes construction fail, so an instance is never built
  // without one.
  try {
    trace = (Trace) EngineGlobals.getEngine().getInterchangeObject("TraceHandle");
    traceObject = trace.getMyTraceObject(SUBMISSION_TRACE_NAME);
  }catch(InterchangeExceptions e) {
    CxExceptionObject cxEx = CxContext.msgs.generateMsg(ESM_MIN_LOG_MESSAGE_NUMBER, CxMsgFormat.XRD_ERROR, e.getMessage());
	CxContext.log.logMsg(cxEx);
    throw new SubmissionServicesException(cxEx);
  }
}

/**
 * queryFailedEvents -
 * This method queries the failed events for a specific connector
 * using a specific criterion defined in the arguments.
 *
 * @param connectorName String name of the connector that may have failed events
 * @param criterion int criterion used to query the failed events
 * @return	CxVector - failed events
 * @exception	throws SubmissionServicesException
 */
public CxVector queryFailedEvents(String connectorName,int criterion)
    throws SubmissionServicesException {
  CxVector failedEvents = new CxVector();
  // The one-argument form passes 0 as word1.
  return queryFailedEvents(connectorName, criterion, 0); 
}
/**
 * queryFailedEvents -
 * This method queries the failed events for a specific connector
 * using a specific criterion defined in the arguments.
 * The user can use the third argument to set the criterion.
 *
 * @param connectorName String name of the connector that may have failed events
 * @param criterion int criterion used to query the failed events
 * @param word1 int argument to be used as criterion
 * @return	CxVector - failed events
 * @exception	throws SubmissionServicesException
 */
public CxVector queryFailedEvents(String connectorName, int criterion, int word1)
    throws SubmissionServicesException {
  try {
    PersistentBusObjState pBusObj = new PersistentBusObjState();
    CxVector failedEvents = new CxVector();
    
    pBusObj.loadWithMessage(criterion, failedEvents, connectorName, word1);
    return(failedEvents);
  }catch(InterchangeExceptions e) {
    CxExceptionObject cxEx = CxContext.msgs.generateMsg(ESM_MIN_LOG_MESSAGE_NUMBER, CxMsgFormat.XRD_FATAL, e.getMessage());
	CxContext.log.logMsg(cxEx);
    throw new SubmissionServicesException(cxEx);
  }
}
/**
 * queryNumFailedEvents -
 * This method asks for the number of failed events for a specific
 * connector.
 *
 * @param connectorName String name of the connector that may have failed events
 * @return	int
 * @exception	throws SubmissionServicesException
 */
public int queryNumFailedEvents(String connectorName) throws SubmissionServicesException {
  return queryNumFailedEvents(connectorName, 0);
}
/**
 * queryNumFailedEvents -
 * This method asks for the number of failed events for a specific
 * connector using a specific criterion defined in the arguments.
 * The user can use the second argument to set the criterion.
 *
 * @param connectorName String name of the connector that may have failed events
 * @param word1 int argument to be used as criterion
 * @return	int
 * @exception	throws SubmissionServicesException
 */
public int queryNumFailedEvents(String connectorName, int word1) throws SubmissionServicesException {
  try {
    PersistentBusObjState pBusObj = new PersistentBusObjState();
    int numEvents = pBusObj.countUnresolvedEvents(word1, connectorName);
    return(numEvents);
  }catch(InterchangeExceptions e) {
    CxExceptionObject cxEx = CxContext.msgs.generateMsg(ESM_MIN_LOG_MESSAGE_NUMBER, CxMsgFormat.XRD_FATAL, e.getMessage());
	CxContext.log.logMsg(cxEx);
    throw new SubmissionServicesException(cxEx);
  }
}
/**
 * queryNumEvents -
 * This method asks for the number of events for a specific
 * connector using a specific criterion defined in the arguments.
 * The user can use the second argument to set the criterion.
 *
 * @param connectorName String name of the connector that may have events
 * @param word1 int argument to be used as criterion
 * @return	int
 * @exception	throws SubmissionServicesException
 */
public int queryNumEvents(String connectorName, int word1) throws SubmissionServicesException {
  try {
    PersistentBusObjState pBusObj = new PersistentBusObjState();
    int numEvents = pBusObj.countEventsInStatus(word1, connectorName);
    return(numEvents);
  }catch(InterchangeExceptions e) {
    CxExceptionObject cxEx = CxContext.msgs.generateMsg(ESM_MIN_LOG_MESSAGE_NUMBER, CxMsgFormat.XRD_FATAL, e.getMessage());
	CxContext.log.logMsg(cxEx);
    throw new SubmissionServicesException(cxEx);
  }
}
/**
 * getBusObjOfEvent -
 * This method returns a reference to the current event for a specific connector
 * using the arguments of specific connector, connector uid & WIP key to query
 * the event.
 * If no business object is found, a SubmissionServicesException is thrown.
 *
 * @param	connectorName String name of the connector that may have failed events
 * @param	index int connectoruid of the specific failed event
 * @param key WIPKey key of the event; looked up when null
 * @return	BusinessObject
 * @exception 	throws SubmissionServicesException
 */
 public BusinessObject getBusObjOfEvent(String connectorName, int index, WIPKey key)
 throws SubmissionServicesException {
  if(isTraceEnabled(1))
    printTrace("getBusObjOfEvent(): " +
	"Enter getBusObjOfEvent (, "+connectorName+", "+Integer.toString(index)+")");
  try {
    BusinessObject busObj = null;
    DataCommSession sessionHdl = null;
    BusObjManager bom = getBOM(connectorName, index);
    sessionHdl = getSessionHdl(connectorName, bom);
    // A caller-supplied key skips the coordinator lookup. The connector and session handle are
    // still resolved, so a missing handle can still cause the retry wait and the failure.
    WIPKey wk = key;
    if (key == null) {
      wk = getWIPKey(connectorName, index, sessionHdl);
    }
    busObj = bom.getBusObj(wk);
    if (busObj == null) {
      CxExceptionObject cxEx = CxContext.msgs.generateMsg(ESM_MIN_LOG_MESSAGE_NUMBER + 8, CxMsgFormat.XRD_ERROR, connectorName, Integer.toString(index), "");
	  CxContext.log.logMsg(cxEx);
      throw new SubmissionServicesException(cxEx);
    }
    return(busObj);
  }catch (SubmissionServicesException e) {
	// SubmissionServicesException is itself an InterchangeExceptions, so it is rethrown here
	// first. This keeps its own message instead of wrapping it again in the handler below.
	throw e;
  }
  catch (InterchangeExceptions e) {
	CxExceptionObject cxEx = CxContext.msgs.generateMsg(ESM_MIN_LOG_MESSAGE_NUMBER, CxMsgFormat.XRD_ERROR, e.getMessage());
	CxContext.log.logMsg(cxEx);
    throw new SubmissionServicesException(cxEx);
  }
}




/**
 * dropEvent -
 * This method calls the client's dropEvent() method in the client
 * proxy, which then calls the client-specific dropEvent() method in the
 * client implementation.
 *
 * @param	interchangeName String name of the Interchange to which
 *	this dropEvent() method should be delivered
 * @param	connectorName String name of the connector that cached the
 *	failed event
 * @param	index int connectoruid of the specific failed event
 * @return	void
 * @exception 	throws SubmissionServicesException
 */
public void dropEvent(String interchangeName, String connectorName, int index)
  throws SubmissionServicesException { 
  if(isTraceEnabled(1)) {
    printTrace("dropEvent(): " +
	"Enter dropEvent ("+interchangeName+", "+connectorName+", "+Integer.toString(index)+")");
	}
  try {
    BusObjManager bom = getBOM(connectorName, index);
    DataCommSession sessionHdl = null;
    sessionHdl = getSessionHdl(connectorName, bom);
    WIPKey wipKey = getWIPKey(connectorName, index, sessionHdl);
    // The drop request carries only the key and status 1, with no business object content.
    DeliveryItem di = new DeliveryItem();
    di.setWIPKey(wipKey);
    di.setWIPObjectStatus(1);
    
    SubmissionClientInterface client =
    (SubmissionClientInterface)EngineGlobals.getEngine().getInterchangeObject(interchangeName);
    if (client == null) {
      CxExceptionObject cxEx = CxContext.msgs.generateMsg(ESM_MIN_LOG_MESSAGE_NUMBER + 4, CxMsgFormat.XRD_ERROR, connectorName, Integer.toString(index), interchangeName);
      CxContext.log.logMsg(cxEx);
      throw new SubmissionServicesException(cxEx);
    }
    if(isTraceEnabled(1))
      printTrace("dropEvent(): " +
	 "calling client to drop event ("+interchangeName+", "+connectorName+", "+Integer.toString(index)+")");
    client.dropEvent(di);
  }catch(SubmissionServicesException e) {
	throw e;
  }
  catch(InterchangeExceptions e) {
    CxExceptionObject cxEx = CxContext.msgs.generateMsg(ESM_MIN_LOG_MESSAGE_NUMBER, CxMsgFormat.XRD_ERROR, e.getMessage());
	CxContext.log.logMsg(cxEx);
    throw new SubmissionServicesException(cxEx);
  }
}
/**
 * cancelWaitingEvent -
 * This method finds the waiting workflow that corresponds to the given
 * connector, event key and key version, sets it to the cancel state and
 * activates a CancellationException for the workflow.
 *
 * @param	connectorName String name of the connector that cached the
 *	failed event
 * @param	eventKey String event key of the specific failed event
 * @param	eventKeyVersion int version of the specific failed event's key
 * @return	PersistentBusObjState
 * @exception 	throws SubmissionServicesException
 */
 public PersistentBusObjState cancelWaitingEvent(String connectorName,
					String eventKey,
					int eventKeyVersion)
 throws InterchangeExceptions {
	 
  if(isTraceEnabled(1))
    printTrace( "IcancelWaitingEvent(): " +
	"Enter cancelWaitingEvent ("+connectorName+", "+eventKey+", "+eventKeyVersion+")");
  // Never returns null: when no waiting workflow matches, a SubmissionServicesException is thrown,
  // which fits the declared InterchangeExceptions.
  PersistentBusObjState pBusObj = new PersistentBusObjState ();

	// find record for cancellation
	pBusObj = pBusObj.retrieveWaitingWorkflow(connectorName, eventKey, eventKeyVersion);

	if (pBusObj != null) {
		PersistentSession pSession = EngineGlobals.getPersistentSession(0);
		try {
			// The cancel status and the workflow exception share one transaction, and commit runs
			// only after both succeed. Any failure lands in the handler below and rolls back,
			// including the SubmissionServicesException thrown when the status change is refused.
			pSession.beginWork();

			// set status to canceled (cancel transaction)
			if (!pBusObj.setWaitingWorkflowToCancel(pBusObj,pSession)) {
				//  did not cancel waitingworkflow 
					 
				CxExceptionObject cxEx = CxContext.msgs.generateMsg(38010, CxMsgFormat.XRD_ERROR, connectorName, eventKey, Integer.toString(eventKeyVersion));
				CxContext.log.logMsg(cxEx);
				throw new SubmissionServicesException(cxEx);
			}

			// throw exception - cancel flow execution
			if(isTraceEnabled(1))
				printTrace("Start throwing cancellation exception for event " +
					"("+connectorName+", "+eventKey+", "+eventKeyVersion+", "+
					pBusObj.getUUID()+")");
			LLBPContextManager.getInstance().
				activateWorkflowException(pBusObj.getUUID(), "CancellationException", 
				38009);
			pSession.commit();
		} catch (Exception ee) {
		  pSession.rollback();
		  CxExceptionObject cxEx = CxContext.msgs.generateMsg(38010, CxMsgFormat.XRD_ERROR, connectorName, eventKey, Integer.toString(eventKeyVersion));
		  CxContext.log.logMsg(cxEx);
		  throw new SubmissionServicesException(cxEx);
		} finally {
			// Runs on every path, so the session is released whether the cancel committed or
			// rolled back.
			if (pSession != null) {
			  pSession.release();
			  pSession = null;
			}
		}
		// send message about success
		CxVector msgArgs = new CxVector();
		msgArgs.add(connectorName);
		msgArgs.add(eventKey);
		msgArgs.add(Integer.toString(eventKeyVersion));
		String msgText = CxContext.msgs.getMsg(38017, msgArgs);
		pBusObj.setMessage(msgText);			
		CxContext.log.logMsg(msgText); 
    
		return pBusObj;	
			
	} else {
		 // record not found - unable to change event to cancellation state
		 CxExceptionObject cxEx = CxContext.msgs.generateMsg(38010, CxMsgFormat.XRD_ERROR, eventKey, Integer.toString(eventKeyVersion), connectorName);
		 CxContext.log.logMsg(cxEx);
		 throw new SubmissionServicesException(cxEx);		
	}
  }


/**
 * resubmitEvent -
 * This method calls the client's resubmitEvent() method in the client proxy, which then
 * calls the Interchange-specific resubmitEvent() method in the client implementation.
 * Optionally the event is retrieved again on behalf of the client before resubmission.
 *
 * @param	interchangeName String name of the Interchange to which
 *	this resubmitEvent() method should be delivered
 * @param	connectorName String name of the connector that cached the
 *	failed event
 * @param	index int connectoruid of the specific failed event
 * @param	retrieveOption int ESM_RESUBMIT_ORIGINAL_BUSOBJ or ESM_RESUBMIT_NEW_BUSOBJ
 * @param	traceLevel int Failed Event Resubmission Trace Level
 * @param	deliveryEventType int type of the resubmission delivery
 * @return	void
 * @exception 	throws SubmissionServicesException
 */
public void resubmitEvent(String interchangeName, String connectorName, int index, 
                            int retrieveOption, int traceLevel, int deliveryEventType)
 throws SubmissionServicesException { 
  if(isTraceEnabled(1)) {
    printTrace( "resubmitEvent(): " +
	"Enter resubmitEvent ("+interchangeName+", "+connectorName+", "+Integer.toString(index)+")");
	}
  try {
    BusObjManager bom = getBOM(connectorName, index);
    DataCommSession sessionHdl = null;
    sessionHdl = getSessionHdl(connectorName, bom);
    WIPKey wipKey = getWIPKey(connectorName, index, sessionHdl);
	
    BusinessObject busObj = null;
    boolean mapFailed = false;
    String mapFailMsg = null;
    try {
      busObj = bom.getAndMapBusObj(interchangeName, wipKey);
    } catch (MapFailureException e) {
      mapFailed = true;
      mapFailMsg = e.toString();
    }
    // When the object is null after a map failure, the mapping error text is reported under 24266
    // (24264 + 2). Otherwise the plain not-found message is used.
    if (busObj == null) {
      CxExceptionObject cxEx;
      if (mapFailed) {
        cxEx = CxContext.msgs.generateMsg(ESM_LAST_LOG_MESSAGE_NUMBER + 2, CxMsgFormat.XRD_ERROR,
					mapFailMsg);
      } else {
        cxEx = CxContext.msgs.generateMsg(ESM_MIN_LOG_MESSAGE_NUMBER + 12, CxMsgFormat.XRD_ERROR, 
					interchangeName, connectorName, 
					Integer.toString(index), "");
      }
      CxContext.log.logMsg(cxEx);
      throw new SubmissionServicesException(cxEx);
    }
    // reset flow context entries of the workflow instance and add
    // connectoruid for traceability
    busObj.updateFlowExecContext(connectorName, "Connector",null);
	// override trace level in event context
	busObj.getFlowContext().setTraceLevel(traceLevel);
    
    DeliveryItem di = new DeliveryItem();
    // The sequence key is the hash of the key string, so events with equal key strings get the
    // same sequence key.
    wipKey.setEventSeqKey(busObj.getKeyStr().hashCode());
    di.setWIPKey(wipKey);
    di.setWIPObjectStatus(1);
    di.setContent(busObj);
    
    if(isTraceEnabled(1))
       printTrace( "resubmitEvent(): resubmitting current event: verb = "
	     + ((BusinessObject) di.getWIPObject()).getVerb());

    // Only ESM_RESUBMIT_NEW_BUSOBJ triggers a Retrieve. Any other value resubmits the object as it
    // was read and mapped.
    if (retrieveOption == ESM_RESUBMIT_NEW_BUSOBJ) {
      // The verb is kept so that, after the Retrieve refreshes the object, the client gets it back
      // with the event's own verb rather than "Retrieve".
      String currentVerb = ((BusinessObject) di.getWIPObject()).getVerb();
      busObj.setVerb("Retrieve");
      di.setContent(busObj);
      bom.ConsumeSync(di);
      // Any negative status other than -5 counts as a failed Retrieve. A status of -5 is let
      // through and the event is resubmitted anyway.
      if ((di.getStatus() <= -1) &&
          (di.getStatus() != -5)) {
        CxExceptionObject cxEx = CxContext.msgs.generateMsg(ESM_MIN_LOG_MESSAGE_NUMBER + 5,
              CxMsgFormat.XRD_ERROR, 
              interchangeName, connectorName, 
              Integer.toString(index));
        CxContext.log.logMsg(cxEx);
        throw new SubmissionServicesException(cxEx);
      }
      ((BusinessObject) di.getWIPObject()).setVerb(currentVerb);
    }
	//get client
	Engine engine = EngineGlobals.getEngine();
	SubmissionClientInterface client = null;
	// A missing proxy becomes an InterchangeExceptions, which the outer handler then wraps in a
	// SubmissionServicesException under the base message number.
	try {
		client = (SubmissionClientInterface)
		  engine.getInterchangeObject(interchangeName);
	} catch (CxEngineObjectNotFound e) {
	// engine did not find proxy
		throw new InterchangeExceptions(CxContext.msgs.generateMsg(
		  ESM_LAST_LOG_MESSAGE_NUMBER + 1, CxMsgFormat.XRD_ERROR, interchangeName));
	}
	   
    if (client == null) {
      CxExceptionObject cxEx = CxContext.msgs.generateMsg(ESM_MIN_LOG_MESSAGE_NUMBER + 4, CxMsgFormat.XRD_ERROR, connectorName, Integer.toString(index), interchangeName);
      CxContext.log.logMsg(cxEx);					 
      throw new SubmissionServicesException(cxEx);

        }
     if(isTraceEnabled(1))
      printTrace( "resubmitEvent(): deliver the event to client ("+interchangeName+", "+connectorName+", "+Integer.toString(index)+")" + " verb = "
	     + ((BusinessObject) di.getWIPObject()).getVerb());

		String mapname = busObj.getName();
		// Level 2 writes a one-line summary, and level 3 or more adds a dump of the business
		// object. Delivery types other than 2 and 4 write nothing at any level.
		if (traceLevel > 0 && busObj != null) {
		  if (traceLevel == 2) {
			if(deliveryEventType == 2) {
					CxContext.trace.write(mapname, 0, connectorName, 
					  "Failed event resubmission " + mapname + "." + busObj.getVerb() + " (Key(s) " 
					  + busObj.getFlowContext().getKey() + ")" 
					  + " to client (" + interchangeName + ", " 
					  + connectorName + ", " + Integer.toString(index) + ") verb " + busObj.getVerb());
			} else if (deliveryEventType == 4) {
					CxContext.trace.write(mapname, 0, connectorName, 
					  "Collab Deferred Recovery event resubmission " + mapname + "." + busObj.getVerb() + " (Key(s) " 
					  + busObj.getFlowContext().getKey() + ")" 
					  + " to client (" + interchangeName + ", " 
					  + connectorName + ", " + Integer.toString(index) + ") verb " + busObj.getVerb());
			}
		  } else if (traceLevel >= 3) {
			if(deliveryEventType == 2) {
					CxContext.trace.write(mapname, 0, connectorName, 
					  "Failed event resubmission  " + mapname + "." + busObj.getVerb() +
					  " (Key(s) " + busObj.getFlowContext().getKey() + ")" +
					  " to client (" + interchangeName + ", " + 
					  connectorName + ", " + Integer.toString(index) + ") verb " + busObj.getVerb() 
					  + "& Business Object Dump " , busObj.dump());
			}else  if (deliveryEventType == 4) {
					CxContext.trace.write(mapname, 0, connectorName, 
					   "Collab Deferred Recovery event resubmission " + mapname + "." + busObj.getVerb() + " (Key(s) " + busObj.getFlowContext().getKey() + ")" +
					  " to client (" + interchangeName + ", " + 
					  connectorName + ", " + Integer.toString(index) + ") verb " + busObj.getVerb() 
					  + "& Business Object Dump " , busObj.dump());
			}

		  }

		}
		di.setSource(bom);
    client.resubmitEvent(di, deliveryEventType);

  }catch(SubmissionServicesException e) {
    throw e;
  }
  catch (InterchangeExceptions e) {
    CxExceptionObject cxEx = CxContext.msgs.generateMsg(ESM_MIN_LOG_MESSAGE_NUMBER, CxMsgFormat.XRD_ERROR, e.getMessage());
	CxContext.log.logMsg(cxEx);
    throw new SubmissionServicesException(cxEx);
  } catch (Exception e) {
    // Any other exception, runtime ones included, is also reported as a
    // SubmissionServicesException, with its toString as the text.
    CxExceptionObject cxEx = CxContext.msgs.generateMsg(ESM_MIN_LOG_MESSAGE_NUMBER, CxMsgFormat.XRD_ERROR, e.toString());
	CxContext.log.logMsg(cxEx);
    throw new SubmissionServicesException(cxEx);
  }
}
public void upgradeConfig(CxVersion originalVersion,CxVersion engineVersion)
  throws CxUpgradeFailureException {
}
public String getName() {
  return name;
}
protected void printTrace(String message) {
  trace.write(SUBMISSION_TRACE_NAME, "",
      ":" + message);
}
    /**
     * Returns false when no trace object was found, so tracing then stays off for every level.
     */
    public boolean isTraceEnabled(int level) {
        if (traceObject != null &&
                traceObject.isEnabled(level)) {
            return true;
        }
        return false;
    }
    
	/**
	 * Hoare partition over the inclusive range lo..hi, with the first key as pivot. v and s are
	 * swapped together, so each element of v keeps its CollationKey at the same index in s. Every
	 * element of s must be a CollationKey. Example: keys c, a, b with lo 0 and hi 2 swap positions
	 * 0 and 2 to give b, a, c, and 1 is returned.
	 */
	private int partition(CxVector v, CxVector s, int lo, int hi) {
		CollationKey p = (CollationKey)s.elementAt(lo);
		int i = lo - 1;
		int j = hi + 1;
	    
		while (true) {
			do {
				j--;
			} while (((CollationKey)s.elementAt(j)).compareTo(p) > 0);
	    
			do  {
				i++;
			} while (((CollationKey)s.elementAt(i)).compareTo(p) < 0);
	    
			if (i < j) {
				Object tmp = v.elementAt(i);
				Object tmps = s.elementAt(i);
				
				Object tmpj = v.elementAt(j);
				Object tmpsj = s.elementAt(j);

				v.setElementAt(tmpj,i);
				v.setElementAt(tmp,j);

				s.setElementAt(tmpsj,i);
				s.setElementAt(tmps,j); 
			} else {
			    return j;
			}
		}
	}

	/**
	 * Sorts v ascending by the collation keys held in s, over the inclusive range lo..hi. Both
	 * vectors must cover that range. The left half ends at p itself, not p - 1, because the Hoare
	 * split does not put the pivot in its final place.
	 */
	protected void quickSort(CxVector v, CxVector s, int lo, int hi) {
		if (lo < hi) {
			int p = partition(v, s, lo, hi);
			quickSort(v, s, lo, p);
			quickSort(v, s, p + 1, hi);
		}
	}
    
    private BusObjManager getBOM(String connectorName, int index)
      throws InterchangeExceptions {
      Engine engine = EngineGlobals.getEngine();
      BusObjManager bom = engine.getConnector(connectorName);
      if (bom == null) {
        CxExceptionObject cxEx = CxContext.msgs.generateMsg(ESM_MIN_LOG_MESSAGE_NUMBER + 4, CxMsgFormat.XRD_ERROR, connectorName, Integer.toString(index), connectorName);
	    CxContext.log.logMsg(cxEx);
        throw new SubmissionServicesException(cxEx);
      }
      return bom;
    }

  private DataCommSession getSessionHdl(String connectorName, BusObjManager bom)
    throws SubmissionServicesException {
    DataCommSession sessionHdl = null;
    // Without optimized WIP no handle is fetched and null is always returned.
    if (EngineGlobals.optimizedWIP) {
      sessionHdl = bom.getSessionHdl();
	  int retry = 20;
	  // Polls up to 20 more times at 100 ms each, so a missing handle holds up the caller for
	  // about 2 seconds before giving up. An interrupted sleep is ignored and the loop goes on.
	  while ((sessionHdl == null) && (retry != 0))	{
	    if(isTraceEnabled(1))
		  printTrace( "getSessionHdl(): Session Handle is null. Retry ...");
		try	{
		  Thread.sleep(100L);
		} catch (Exception e) {}
		sessionHdl = bom.getSessionHdl();
		--retry;
	  }
      // A null handle is an error only when the delivery transport needs one. Otherwise null is
      // returned and handed on to the WIP key lookup.
      if ((bom.doesDeliveryTransportNeedSessionHdl()) && (sessionHdl == null))	{
        CxExceptionObject cxEx = CxContext.msgs.generateMsg(ESM_MIN_LOG_MESSAGE_NUMBER + 9, CxMsgFormat.XRD_ERROR, connectorName);
		CxContext.log.logMsg(cxEx);
        throw new SubmissionServicesException(cxEx);
      }
    }
    return sessionHdl;
  }

  private WIPKey getWIPKey(String connectorName, int index,
			   DataCommSession sessionHdl)
    throws InterchangeExceptions {
    WIPKey wipKey = CxContext.getWIPKeyCoordinator().getWIPKey(connectorName,
							       index, sessionHdl);
    // This method never returns null; a missing key is logged and thrown.
    if (wipKey == null) {
      CxExceptionObject cxEx = CxContext.msgs.generateMsg(ESM_MIN_LOG_MESSAGE_NUMBER + 1, CxMsgFormat.XRD_ERROR, connectorName, Integer.toString(index));
	  CxContext.log.logMsg(cxEx);
      throw new SubmissionServicesException(cxEx);
    }

    // With optimized WIP on and no message context on the key, the context is read from the
    // CxWIPObjects store. If nothing is stored there, the key is returned without one.
    if ((wipKey.getMsgContext() == null) && (EngineGlobals.optimizedWIP)) {
      PersistentBusinessObject pBusObj = null;
      pBusObj = new PersistentBusinessObject("CxWIPObjects");
      byte[] msgCtxBytes = pBusObj.getThisMsgContext(connectorName, index);
      if (msgCtxBytes != null) {
	wipKey.setMsgContext(new MsgContext(msgCtxBytes, wipKey));
      }
    }
    return wipKey;
  }

  /**
   * Only writes a trace line; nothing is recorded.
   */
  public void registerEvent(String intchangeName, String conName, int index) {
    if(isTraceEnabled(1))
      printTrace("registerEvent(): Enter registerEvent()"
        + " for failed event identified by ("+intchangeName+", "+conName+", "+Integer.toString(index)+")");
  }
  public CxVector getAppSpecificKeysForEvent(WIPKey wipKey)
    throws SubmissionServicesException {
    int index = wipKey.getIndex();
	String connectorName = wipKey.getConnectorName();	
      if(isTraceEnabled(1)) {
        printTrace( "getAppSpecificKeysForEvent(): "
          + "Retrieve, reformat and save app-specific keys of failed event.");
        printTrace( "getAppSpecificKeysForEvent(): "
          + "Enter getAppSpecificKeysForEvent ("+connectorName+", "+Integer.toString(index)+")");
      }
    // The event's own key is passed, so no coordinator lookup is done. An exception is thrown if
    // no business object is found.
    CxObjectBase busObj = getBusObjOfEvent(connectorName, index, wipKey);
    CxVector keyAttrPairs = new CxVector();
    keyAttrPairs = busObj.getKeyAttrPairs();
    return keyAttrPairs;
  }
}
