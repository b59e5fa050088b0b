/*
 * Serves the remote submission interface by forwarding each call to a SubmissionManager and
 * converting the results into IDL structs; InterchangeExceptions are rethrown as ICxServerError
 * with code 0. Failed-event queries first pass through constructWhereClause, which turns filter
 * definitions and a time range into an SQL fragment starting with " AND ". queryFailedEvents then
 * turns each returned PersistentBusObjState into a FailedEventDef through getFailedEventDef, which
 * also loads that event's key attributes. Resubmit calls check memory before handing the event to
 * the manager.
 */
package Server.SubmissionServices;

import PrineVel.BusObjAndSpecSerializer;
import PrineVel.CxAttrNameValueString;
import PrineVel.CxContext;
import PrineVel.CxExceptionObject;
import PrineVel.CxStringBuffer;
import PrineVel.CxVector;
import PrineVel.Dtp.DtpDate;
import PrineVel.EngineGlobals;
import PrineVel.Exceptions.DtpDateException;
import PrineVel.Exceptions.InterchangeExceptions;
import PrineVel.Exceptions.RepositoryException;
import PrineVel.Exceptions.SubmissionServicesException;
import PrineVel.PersistentServices.PersistentBusObjState;
import PrineVel.PersistentServices.PersistentBusinessObject;
import PrineVel.PersistentServices.PersistentFailedEventKeys;
import PrineVel.PersistentServices.TemporaryPersistentEntity;
import PrineVel.CxMsgFormat;

import PrideTia.CollabAndTriggerDef;
import PrideTia.FailedEventDef;
import PrideTia.ICxServerError;
import PrideTia.IEventTableColumnNames;
import PrideTia.ISubmissionPOA;
import PrideTia.KeyAttrDef;
import PrideTia.ReturnBusObjOfEventDef;

import Server.Engine;
import Server.MemoryServices.MemoryCheckThread;
import Server.RepositoryServices.ReposBusinessObjectReference;
import Server.RepositoryServices.ReposConnector;

import java.util.Enumeration;
import java.util.TimeZone;

/**
 * <EM>IdlSubmission</EM> implements the IDL interfaces for the submission server class.
 **/


public class IdlSubmission extends ISubmissionPOA
{
    private static final String copyright = "(C) Copyright Sample Vendor 1997, 2003.";

    ///////////////////////////////////////////////////////////////////////////////////
	// attributes
	///////////////////////////////////////////////////////////////////////////////////

    private SubmissionManager submission;

	///////////////////////////////////////////////////////////////////////////////////
	// constants
	///////////////////////////////////////////////////////////////////////////////////
	private static final String ANDStr = " AND ";
	private static final String ORStr = " OR ";
	private static final String EMPTYStr = "";
	private static final String LEFTPARANStr = "(";
	private static final String RIGHTPARANStr = ")";
	
	/**
	 * In the business object or verb field of a filter, this value means that no condition is
	 * added for that field; IgetCollaborationsAndTriggers also fills it into the entries it
	 * builds.
	 */
	private static final String WILDCARDStr = "any";

	/**
	 * Each of these starts with a space and ends with " = ", so that a quoted value can be
	 * appended directly after it.
	 */
	private static final String CONNECTORNAMEStr = " s.connectorName = ";
	private static final String STATEOWNERNAMEStr = " s.stateOwnerName = ";
	private static final String BUSOBJNAMEStr = " o.busObjName = ";
	private static final String BUSOBJVERBStr = " o.busObjVerb = ";

    /**
     * The column names sent back by IgetEventTableColumnNames; the failure time column also
     * appears in every date comparison that constructWhereClause builds.
     */
    private static final String CONNECTORNAMEcol = "s.connectorName";
    private static final String FAILUREDATETIMEcol = "failureDateTime";
    private static final String BUSOBJNAMEcol = "busObjName";
    private static final String BUSOBJVERBcol = "busObjVerb";
    private static final String STATEOWNERNAMEcol = "stateOwnerName";

///////////////////////////////////////////////////////////////////////////////////
// Construction
///////////////////////////////////////////////////////////////////////////////////

    public IdlSubmission( SubmissionManager submission )
    {
        super();
        this.submission = submission;
    }

    public IdlSubmission() throws ICxServerError
    {
        super();
        try
        {
            // The manager is looked up by name from the running engine; if the lookup fails, the
            // error reaches the remote caller as ICxServerError.
            submission = (SubmissionManager)EngineGlobals.getEngine().getInterchangeObject( "EVENT SUBMISSION MANAGER");
        }
        catch( InterchangeExceptions ex )
        {
            throw new ICxServerError( ex.getMessage(), 0 );
        }
    }
	
    public SubmissionManager getObject()
    {
        return submission;
    }
	
////////////////////////////////////////////////////////////
// operations
////////////////////////////////////////////////////////////
	
    public ReturnBusObjOfEventDef IgetBusObjOfEvent (String nameOwner, String nameConnector, int nMessageID) throws ICxServerError
    {
        try
        {
        	// Only the connector name and message ID select the event; the serialized text is
        	// returned together with its character count.
        	String strBusObjStringOfEvent = BusObjAndSpecSerializer.serialize( submission.getBusObjOfEvent( nameConnector, nMessageID, null ) );
        	int length = strBusObjStringOfEvent.length();
          ReturnBusObjOfEventDef returnStruct = new ReturnBusObjOfEventDef();
          returnStruct.length = length;
          returnStruct.serializedBusObj = strBusObjStringOfEvent;
          return returnStruct;
        }
        catch( InterchangeExceptions ex )
        {
            throw new ICxServerError( ex.getMessage(), 0 );
        }
    }

    public void IdropEvent (String nameOwner, String nameConnector, int nMessageID) throws ICxServerError
    {
        try
        {
            submission.dropEvent( nameOwner, nameConnector, nMessageID );
        }
        catch( InterchangeExceptions ex )
        {
            throw new ICxServerError( ex.getMessage(), 0 );
        }
    }

    public FailedEventDef IcancelWaitingEvent (String nameOwner, String nameConnector, int nMessageID) throws ICxServerError
    {
        try
        {
            // The state returned here supplies most of the fields of the result, but its business
            // object and verb are replaced below.
            PersistentBusObjState retVal = submission.cancelWaitingEvent( nameOwner, nameConnector, nMessageID );
            //need to getbusobj and verb to pass back in FailedEventDef;
            FailedEventDef fEvent = getFailedEventDef( retVal );
            // Reads the business object name and verb from the "CxWIPObjects" store for this
            // connector and message ID.
            PersistentBusinessObject persistentBO = new PersistentBusinessObject( "CxWIPObjects" );
            
            String busObj = persistentBO.getThisBusObjName( nameConnector, nMessageID );
            // Takes no arguments and is called right after getThisBusObjName on the same object,
            // so keep the two calls together and in this order.
            String busVerb = persistentBO.getThisBusObjVerb();
            //Send the BO and VERB names back;
            fEvent.nameBusObj = busObj;
            fEvent.nameVerb = busVerb;
            return fEvent;
        }
        catch( InterchangeExceptions ex )
        {
            throw new ICxServerError( ex.getMessage(), 0 );
        }
    }
    
    public int IresubmitEventWithFlowTrace(String nameOwner, String nameConnector, int nMessageID, int option, int flowtrace, int memoryInterval) throws ICxServerError
    {
        try
        {
          int returnValue = 0;
          // Result codes: 1 means the event was not resubmitted because of the memory check, and 2
          // means it was handed to the manager.
          MemoryCheckThread memCheck= MemoryCheckThread.getInstance( CxContext.trace );
          if( memCheck.loadMemoryServiceLibrary() )
          {
             // When the check reports true, the method runs a garbage collection, waits one second
             // and checks again before deciding.
             if( memCheck.updateAndCheckMemory() )
             {
               System.gc();
               java.lang.Thread.sleep(1000);
               if( memCheck.updateAndCheckMemory() )
               {
                 System.gc();
                 // Memory still reports true after the retry, so the method returns without
                 // resubmitting the event.
                 return 1;
               }
               else
               {
                 // After a memory retry the event is resubmitted with flow trace 0 instead of the
                 // caller's value.
                 submission.resubmitEvent( nameOwner, nameConnector, nMessageID, option, 0, memoryInterval);
                 returnValue = 2;
               }
             }
             else
               {
                 // This is the only path that passes the caller's flowtrace value through to the
                 // manager.
                 submission.resubmitEvent( nameOwner, nameConnector, nMessageID, option, flowtrace, memoryInterval );
                 returnValue = 2;
               } 
          }
          else // load memory service library failed..resubmit with the flow trace disabled
          {
            submission.resubmitEvent( nameOwner, nameConnector, nMessageID, option, 0, memoryInterval );
            returnValue = 2;
          }     
          
          return returnValue;
        }
        catch( InterchangeExceptions ex )
        {
            throw new ICxServerError( ex.getMessage(), 0 );
        }
        catch( InterruptedException e )
        {
            throw new ICxServerError( e.getMessage(), 0 );
        }
    }

    public int IresubmitEvent (String nameOwner, String nameConnector, int nMessageID, int option, int memoryInterval) throws ICxServerError
    {
        try
        {
          int returnValue = 0;
          MemoryCheckThread memCheck= MemoryCheckThread.getInstance( CxContext.trace );
          if( memCheck.loadMemoryServiceLibrary() )
          {
             if( memCheck.updateAndCheckMemory() )
             {
               System.gc();
               java.lang.Thread.sleep(1000);
               if( memCheck.updateAndCheckMemory() )
               {
                 System.gc();
                 return 1;
               }
               else
               {
                 submission.resubmitEvent( nameOwner, nameConnector, nMessageID, option, 0, memoryInterval );
                 returnValue = 2;
               }
             }
             else
               {
                 // Unlike IresubmitEventWithFlowTrace, every resubmit path here passes 0 for flow
                 // trace; the memory check only decides between return codes 1 and 2.
                 submission.resubmitEvent( nameOwner, nameConnector, nMessageID, option, 0, memoryInterval );
                 returnValue = 2;
               } 
          }
          else // load memory service library failed..resubmit with the flow trace disabled
          {
            submission.resubmitEvent( nameOwner, nameConnector, nMessageID, option, 0, memoryInterval );
            returnValue = 2;
          }     
          
          return returnValue;
        }
        catch( InterchangeExceptions ex )
        {
            throw new ICxServerError( ex.getMessage(), 0 );
        }
        catch( InterruptedException e )
        {
            throw new ICxServerError( e.getMessage(), 0 );
        }
    }

	public IEventTableColumnNames IgetEventTableColumnNames()throws ICxServerError 
	{
	    try {
           // When WIP is disabled, a warning is logged and the call fails instead of returning
           // column names.
           if(false==EngineGlobals.getWIPEnabled()) 
           {
             CxExceptionObject exception = CxContext.msgs.generateMsg( 24262, CxMsgFormat.XRD_WARNING);
             CxContext.log.logMsg( exception );
             throw new SubmissionServicesException( exception );
           }
	       return new IEventTableColumnNames( CONNECTORNAMEcol, FAILUREDATETIMEcol, BUSOBJNAMEcol, BUSOBJVERBcol,STATEOWNERNAMEcol );
	    } catch(InterchangeExceptions ex)
        {
            throw new ICxServerError(ex.getMessage(), 0);
        }
	}

    public CollabAndTriggerDef[] IgetCollaborationsAndTriggers( String connectorName ) throws ICxServerError
    {
    	CxVector collabAndTriggerDefs = new CxVector();
		Engine engine = null;
		
		try
		{
			// The engine is fetched before the branch, although only the empty-connector branch
			// uses it; any failure is wrapped with code 0.
			engine = EngineGlobals.getEngine();
		}	
		catch( Exception e )
		{
			throw new ICxServerError( e.getMessage(), 0 );
		}

		if ( !connectorName.equals("") )
		{
			ReposConnector reposConnector = new ReposConnector();
			
			ReposConnector retConnector = null;
			try
			{
				// A failed retrieval leaves retConnector null, so the result then holds only the
				// wildcard entry below.
				retConnector = reposConnector.retrieve(connectorName);
			} 
			catch( RepositoryException e ) 
			{
				// Not thrown, so that a filter can still be built when the connector cannot be retrieved.
			}
		
			// Added before the retrieval result is checked, so a named connector always gets at
			// least one entry. For example, connector "C" supporting specs X and Y gives three
			// entries: one for all objects, one for X and one for Y.
			collabAndTriggerDefs.addElement(new CollabAndTriggerDef( connectorName, connectorName, WILDCARDStr, WILDCARDStr, 4 ) );
			//Get Busobjs from the Connector		
			if ( retConnector != null )
			{
				Enumeration enumeration = null;
				try
				{
					enumeration = retConnector.getSupportedBusObjSpecs();
				}
				catch( RepositoryException e )
				{
					// Unlike the other errors, this one is wrapped with no message.
					throw new ICxServerError(); 
				}
				for( ;enumeration.hasMoreElements(); )
				{
					String busObjName = (String) enumeration.nextElement();
					collabAndTriggerDefs.addElement(new CollabAndTriggerDef(connectorName, connectorName, busObjName, WILDCARDStr, 4 ));
				}
			}
		}
		else	
		{
			try
			{
				ReposBusinessObjectReference entity = new ReposBusinessObjectReference();
				// The loaded subscriptions replace the empty vector, and the per-connector entries
				// are then added after them.
				collabAndTriggerDefs = entity.loadAllSubscriptions();
			}
			catch( RepositoryException ex )
			{
				throw new ICxServerError( ex.getMessage(), 0 );
			}

			// One wildcard entry is added for each connector the engine knows about.
			for ( Enumeration en = engine.getAllConnectors(); en.hasMoreElements(); ) 
			{
				String connName = (String) en.nextElement(); 
				collabAndTriggerDefs.addElement(new CollabAndTriggerDef( connName, connName, WILDCARDStr, WILDCARDStr, 4 ) );
			}
		}
			
		// The vector is copied into a plain array because the IDL return type is an array.
		CollabAndTriggerDef[] collabAndTriggerDefsArray = 
								new CollabAndTriggerDef[ collabAndTriggerDefs.size() ];
			
		collabAndTriggerDefs.copyInto(collabAndTriggerDefsArray);
		return collabAndTriggerDefsArray;
    }
    
    /** 
    * Returns the default time zone identifier.
    */
    public String IgetTimeZone()
    {
        return TimeZone.getDefault().getID();
    }
    
    public FailedEventDef[] IQueryFailedEvents(	CollabAndTriggerDef[] filterCriteria,
												String startTime,
												String endTime,
												int maxEvents
										   ) throws ICxServerError
	{
		int startIndex = 0; //retrives from the beginning by default
		return IQueryFailedEvents(filterCriteria,startTime,endTime,maxEvents,startIndex);
            			    
	}
		
    public FailedEventDef[] IQueryFailedEvents(	CollabAndTriggerDef[] filterCriteria,
												String startTime,
												String endTime,
												int maxEvents,
												int startIndex
										   ) throws ICxServerError
	{
        FailedEventDef[] retVal = null; 

		//Compose the query and call queryFailedEvents(String, int, int);
		String where = null;

		try
		{
			where = constructWhereClause(filterCriteria, startTime, endTime);
			// The start index lets a client page through results; the overload without it starts
			// at 0.
			retVal = queryFailedEvents( where, maxEvents, startIndex );
		}            			
		catch (InterchangeExceptions ex )
		{
			throw new ICxServerError(ex.getMessage(),0);
		}
		return retVal;            			    
	}
	
	
    public FailedEventDef[] queryFailedEvents(String whereClause, int maxNoOfEvents) 
    															throws SubmissionServicesException
	{
		int startIndex = 0; //retrives from the beginning by default
   		return queryFailedEvents(whereClause, maxNoOfEvents,startIndex);
                                        			    
	}
	
	public FailedEventDef[] queryFailedEvents(String whereClause, int maxNoOfEvents, int startIndex) 
    															throws SubmissionServicesException
	{
        FailedEventDef[] retVal = null;
		CxVector dataVector = null;
        		 	
		try
		{
			// Any failure here, including one inside the conversion loop, is logged as fatal with
			// message 24251 and rethrown as SubmissionServicesException.
			dataVector = submission.queryFailedEvents( whereClause, maxNoOfEvents, startIndex );
            // The result array has exactly as many entries as the manager returned, and keeps
            // their order.
            retVal = new FailedEventDef[dataVector.size()];
            			 
            //because we have to convert it into IDL types
            for ( int i=0; i< retVal.length; i++ )
            {
                retVal[i] = getFailedEventDef( (PersistentBusObjState)dataVector.elementAt(i) );
            }
            	 
        } catch(InterchangeExceptions ex)
		{
			CxExceptionObject exception = 
							CxContext.msgs.generateMsg( 24251,CxMsgFormat.XRD_FATAL, ex.getMessage());
			CxContext.log.logMsg( exception );
					
			throw new SubmissionServicesException( exception );
		}
		return retVal;
	}
    

	
    private FailedEventDef getFailedEventDef( PersistentBusObjState busObjState ) throws InterchangeExceptions
    {
    	// The connector name and queue index are read first because they also serve as the key for
    	// loading the key attributes below.
    	String nameOwner = busObjState.getStateOwnerName();
        String nameConnector = busObjState.getConnectorName();
        int nMessageID = busObjState.getQueueIndex();
    	
    					
        FailedEventDef retVal = new FailedEventDef();

        retVal.nameOwner = nameOwner;
        retVal.nameConnector = nameConnector;
        retVal.nameBusObj = busObjState.getBusObjName();
        retVal.nameVerb = busObjState.getBusObjVerb();
        retVal.strTime = busObjState.getFailureDateTime();
                        			 	
        retVal.strMessage = busObjState.getMessage();
        retVal.wipIndex = nMessageID;
        // The queue index becomes wipIndex, the same message ID that the other operations take as
        // nMessageID.
        retVal.eventStatus = busObjState.getStatus();
        // an event that waits for nothing has neither, and a CORBA string can't be null
        retVal.expirationTime = busObjState.getExpirationDateTime() == null ? "" : busObjState.getExpirationDateTime();
        retVal.scenarioName = busObjState.getScenarioName() == null ? "" : busObjState.getScenarioName();
        retVal.scenarioState = busObjState.getScenarioState();
                                
        //Get the keys
		PersistentFailedEventKeys persistentFailedEventKeys = new PersistentFailedEventKeys("Retrieve Failed Event Keys : ");
		CxVector keyAttrs = new CxVector();
		// retrieve fills keyAttrs with CxAttrNameValueString entries for this connector and
		// message ID.
		persistentFailedEventKeys.retrieve( keyAttrs, nameConnector, nMessageID );
                        				
		retVal.strbusObjKeys = new KeyAttrDef[keyAttrs.size()];
		int numKeyAttrs = keyAttrs.size();
		// The elements must exist before the conversion, because the conversion sets fields on
		// existing elements and does not create them.
		for( int j = 0; j < numKeyAttrs; ++j )
		{
			retVal.strbusObjKeys[j] = new KeyAttrDef();
		}

		convertCxAttrNameValueStringTOKeyAttrDef( keyAttrs, retVal.strbusObjKeys );

		// nKeys always equals the length of strbusObjKeys.
		retVal.nKeys = numKeyAttrs;

        return retVal;
	}
    
    private void convertCxAttrNameValueStringTOKeyAttrDef(	CxVector keys, 
                                                        KeyAttrDef[] keyset )
	{
		// The loop runs over keys, so keyset needs at least keys.size() elements;
		// getFailedEventDef sizes it to match exactly.
		for (int i = 0; i < keys.size() ; i++ )
		{
		     CxAttrNameValueString CASVS = (CxAttrNameValueString)keys.
		                                    elementAt(i);
			   keyset[i].keyName = CASVS.keyName;
		     keyset[i].keyValue = CASVS.keyValue;
		}
	}

    public int IQueryNumFailedEvents(   CollabAndTriggerDef[] filterCriteria,
                                        String startTime, String endTime,
                                        int maxEvents
                                    ) throws ICxServerError
    {
		int numFailedEvents = 0;
		
        //Compose the query and call queryNumFailedEvents(String, int);
        String where = null;
        try
		{
			where = constructWhereClause(filterCriteria, startTime, endTime);
            // Uses the same where clause as the list query, so the count matches the filters and
            // time range the client gave.
            numFailedEvents = submission.queryNumFailedEvents( where, maxEvents );
        }            			
		catch (InterchangeExceptions ex )
		{
			throw new ICxServerError(ex.getMessage(),0);
		}
        return numFailedEvents;
        
    }
    
	private void getValuesOfKeyPairs(CxVector resultVector,KeyAttrDef[] keys)
	{
        int i = 0;
		// Appends keyValue for each element in order; the loop ends only when the index passes the
		// end of the array and the caught exception breaks out.
		while( i >=0 )
		{
			try {
				resultVector.addElement(keys[i].keyValue);
				i++;
			}catch(ArrayIndexOutOfBoundsException ex)
			{ break; }
		}
	}
		
    /*
     * Converts a date string in the "M D Y h:m:s" format into the
     * DB2 timestamp format "Y-M-D h:m:s.000".
     */
    public String convertIntoDB2TimestampFormat( String timeString )
                                                throws SubmissionServicesException
    {
        // A capacity of 23 fits "YYYY-MM-DD HH:MM:SS.000" exactly: 10 + 1 + 8 + 4 characters.
        StringBuffer sbufTime = new StringBuffer(23);
        try {
            // Parse fails raise DtpDateException, which is logged and rethrown with its exception
            // object.
            String inputFormat  = "M D Y h:m:s";
            DtpDate date = new DtpDate( timeString,inputFormat );
            //first get the view in which we want to have the String
            String outputFormat = "Y-M-D h:m:s";
            sbufTime.append(date.getDate(outputFormat,false));
        }
        catch (DtpDateException ex)
        {
            CxContext.log.logMsg(ex.getMessage());
            throw new SubmissionServicesException( ex.getExceptionObject());
        }
        // add the fractional seconds to the String
        sbufTime.append(".000");
        return (sbufTime.toString());
    }            
    
    // Doubles single quotes so that a value can be placed inside an SQL string literal.
    private static String escapeQuotes( String value )
    {
        // For example, it's becomes it''s; every filter and time value goes through this before
        // being put between quotes.
        return value.replace( "'", "''" );
    }
    
	public String constructWhereClause(	CollabAndTriggerDef[] filterCriteria,
												String startTime, String endTime
										) throws SubmissionServicesException
	{
		// Used only in the Oracle TO_DATE branches; the date text there is expected in this
		// month-name layout.
		String  dateFormat = 
					"'MONTH DD YYYY HH24:MI:SS', 'NLS_DATE_LANGUAGE = American'";
		CxStringBuffer whereClause = null;
		String dateComparison = null;		
		
		// 5 is the DB2 database
		if(TemporaryPersistentEntity.getConfiguredDbms() == TemporaryPersistentEntity.TRAN_DB_DB2) 
		{          
			// The conversion runs before the try block, so a bad DB2 date is thrown directly as
			// its own SubmissionServicesException, not as message 24264.
			if( startTime.equals( EMPTYStr ) == false )
					startTime = convertIntoDB2TimestampFormat(startTime);
		
			if( endTime.equals( EMPTYStr ) == false )
					endTime = convertIntoDB2TimestampFormat(endTime);
		}
		
		try {	

		// Both times are optional: the start time alone gives >=, the end time alone gives <=, and
		// both together give between; with neither, no date condition is added.
		if( startTime.equals( EMPTYStr ) )
		{
			// when startTime and endTime are both empty, no date comparison is included
			if( endTime.equals( EMPTYStr ) == false )
			{
				// 3 is the Oracle database
				if(TemporaryPersistentEntity.getConfiguredDbms() == TemporaryPersistentEntity.TRAN_DB_ORACLE) 
				{			
					// For example, an end time alone on Oracle gives failureDateTime <= TO_DATE(
					// 'value' , 'MONTH DD YYYY HH24:MI:SS', 'NLS_DATE_LANGUAGE = American') .
					dateComparison = FAILUREDATETIMEcol + " <= TO_DATE( '" + escapeQuotes( endTime ) + "'" + 
                                            " , " + dateFormat + ") ";
				}
				else
				{			            
					// For DB2 and any other non-Oracle database, the value is compared as a plain
					// quoted literal; on DB2 it has already been converted to timestamp text.
					dateComparison = FAILUREDATETIMEcol + " <= '" + escapeQuotes( endTime ) + "'"; 
				}
			}
		}
		else // startTime is not empty
		{	
			if( endTime.equals( EMPTYStr ) )
			{		
				if(TemporaryPersistentEntity.getConfiguredDbms() == TemporaryPersistentEntity.TRAN_DB_ORACLE) 
				{			
					dateComparison = FAILUREDATETIMEcol + " >= TO_DATE( '" + escapeQuotes( startTime ) + "'" + 
											" , " +	dateFormat + ") ";
				}
				else
				{
					dateComparison = FAILUREDATETIMEcol + " >= '" + escapeQuotes( startTime ) + "'";
				}
			}				
			else   //endTime not empty -- use between
			{
				if(TemporaryPersistentEntity.getConfiguredDbms() == TemporaryPersistentEntity.TRAN_DB_ORACLE) 
				{			
					dateComparison = FAILUREDATETIMEcol + " between TO_DATE( '" + escapeQuotes( startTime ) + "'" + 
										" , " + dateFormat + ") " +
										" and TO_DATE( " + 
										"'" + escapeQuotes( endTime ) + "'" + " , " + dateFormat +
                                        ") ";
				}
				else
				{
					dateComparison = FAILUREDATETIMEcol + " between '" + escapeQuotes( startTime ) + "'" + " and " + 
                                        "'" + escapeQuotes( endTime ) + "'";
				}
			}	
		}

			// Every part of the clause is added with a leading " AND ", so the result can only be
			// appended after an existing condition.
			whereClause = new CxStringBuffer(250);
			if( dateComparison != null ) 
			{
			   // The date text is traced at level 1 before it is added.
			   if ( submission.isTraceEnabled( 1 ) )
					submission.printTrace( "constructWhereClause(): date Comparison string is : " 
											+ dateComparison );
				
				whereClause.append( ANDStr );
				whereClause.append( dateComparison );
			}					
							
			//Process the FilterCriteria String and contatinate it to the where Clause
			CxStringBuffer in = new CxStringBuffer( 200 );

			try
			{
				// The loop ends at the first null element, or at the end of the array through the
				// silently caught ArrayIndexOutOfBoundsException; an empty array adds nothing.
				for ( int i = 0; ; i++)
				{
					if( filterCriteria[i] == null )
					{
						break;
					}
					// The filters are joined with OR, and the fields inside one filter are joined
					// with AND.
					if ( in.length() > 0 )
					{
							in.append( ORStr );
					}

					boolean andIsNeeded = false;	
					// Each filter gets parentheses even when all its fields are empty, which
					// produces "()"; the check after the loop treats that as no condition.
					in.append( LEFTPARANStr );
					if ( filterCriteria[i].nameConnector.equals( EMPTYStr ) == false  )
					{
						in.append( CONNECTORNAMEStr );
						in.append( "'" );
						in.append( escapeQuotes( filterCriteria[i].nameConnector ) );
						in.append( "'" );
						andIsNeeded = true;  //because at least one of the parameter is available thus set this flag to true
					}
					// The collaboration field is compared against the state owner column; it has
					// no wildcard value, so only an empty string skips it.
					if( filterCriteria[i].nameCollaboration.equals( EMPTYStr ) == false )
					{
						if ( andIsNeeded == true )
						{
								in.append( ANDStr );
						}
						in.append( STATEOWNERNAMEStr );
						in.append( "'" );
						in.append( escapeQuotes( filterCriteria[i].nameCollaboration ) );
						in.append( "'" );
						andIsNeeded = true;
					}

					// The business object and verb fields are skipped when they are empty or
					// "any"; connector and collaboration have no such wildcard check.
					if ( filterCriteria[i].nameBusObj.equals( EMPTYStr )==false && filterCriteria[i].nameBusObj.equals( WILDCARDStr )==false )
					{
						if ( andIsNeeded == true )
						{
								in.append( ANDStr );
						}

						in.append( BUSOBJNAMEStr );
						in.append( "'" );
						in.append( escapeQuotes( filterCriteria[i].nameBusObj ) );
						in.append( "'" );
						andIsNeeded = true;
					}
					
					//check for the verb parameter
					if ( filterCriteria[i].verb.equals( EMPTYStr )==false &&
                        filterCriteria[i].verb.equals( WILDCARDStr )==false )
					{
						if( andIsNeeded == true )
						{
							in.append( ANDStr );
						}

						in.append( BUSOBJVERBStr );
						in.append( "'" );
						in.append( escapeQuotes( filterCriteria[i].verb ) );
						in.append( "'" );
						andIsNeeded = true;
					}
					// For example, connector "C1" with verb "Create" and the other fields empty or
					// "any" gives "( s.connectorName = 'C1' AND  o.busObjVerb = 'Create')".
					in.append( RIGHTPARANStr );
				}
			} catch( ArrayIndexOutOfBoundsException e ){}

			//If the collabAndTriggerDefs objects all have empty strings do not add to whereClause
			if ( in.toString().replace( LEFTPARANStr + RIGHTPARANStr, EMPTYStr ).replace( ORStr, EMPTYStr ).length() > 0 )
			{
				// The OR-joined filters are wrapped in one more pair of parentheses, so that the
				// joining AND binds to the whole group.
				whereClause.append( ANDStr );
				whereClause.append( LEFTPARANStr + in + RIGHTPARANStr );
			}

			// A trailing space keeps the clause separate from any text the caller appends after
			// it.
			whereClause.append(" ");
					
			if ( submission.isTraceEnabled( 1 ) )
                submission.printTrace( "constructWhereClause(): WhereClause is : " +
                                        whereClause); 
						
		}catch( Exception ex)
        {
        // Any exception in the block, for example a null field in a filter, is logged as message
        // 24264, printed, and replaced by a new SubmissionServicesException without the original
        // cause.
        CxExceptionObject exobj = 
                CxContext.msgs.generateMsg( 24264, CxMsgFormat.XRD_ERROR );
            CxContext.log.logMsg( exobj );
			ex.printStackTrace();
            throw new SubmissionServicesException( exobj );
         }

        // An empty filter set with no times returns a single space.
        return whereClause.toString();
    }
}
