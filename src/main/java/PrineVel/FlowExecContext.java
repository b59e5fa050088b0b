package PrineVel;

import PrineVel.Tracing.Trace;
import PrineVel.WIPServices.WIPKey;

import java.util.Enumeration;
import java.util.Stack;

/**
 * Per-flow context carried with a business object: originator identity, trace levels, the stack of
 * component status entries, the WIP key and the destination consumer.
 */
public class FlowExecContext implements Cloneable 
{
  //Fields
  
  private static final String copyright =
    "(C) Copyright IBM Corporation 1997, 2003.";

  // The names of the originator types

  public static final String FLOW_ORIGINATOR_TYPE_CONNECTOR = "Connector"; //connector originated flow
  public static final String FLOW_ORIGINATOR_TYPE_ACCESS = "Access"; //access originated flow
  public static final String FLOW_ORIGINATOR_TYPE_MAP_TEST_RUN = "Map Test Run"; //map test run originated flow
  
  // The value for an unknown object event identification

  public static final String UNKNOWN_OBJECT_EVENT_ID = "<OBJECT EVENT ID UNAVAILABLE>";

  // The trace level meaning tracing is off

  public static final int TRACE_LEVEL_OFF = 0;

  // Values to use for all other unavailable fields

  public static final String UNKNOWN_ORIGINATOR = "<ORIGINATOR DEFINITION NAME UNAVAILABLE>";
  public static final String  UNKNOWN_KEY = "<KEY INFORMATION UNAVAILABLE>";
  public static final String UNKNOWN_VERB = "<VERB INFORMATION UNAVAILABLE>";
  public static final String UNKNOWN_CONNECTOR = "<CONNECTOR ORIGINATOR INFORMATION UNAVAILABLE>";
  public static final String UNKNOWN_SERVER = "<SERVER ORIGINATOR INFORMATION UNAVAILABLE>";
  public static final String UNKNOWN_START_DATE = "<START DATE INFORMATION UNAVAILABLE>";
  public static final String UNKNOWN_TIME_ZONE = "<TIME ZONE INFORMATION UNAVAILABLE>";
  public static final String UNKNOWN_VERSION = "<VERSION INFORMATION UNAVAILABLE>";
  public static final String UNKNOWN_COLLAB = "<COLLABORATION ORIGINATOR INFORMATION UNAVAILABLE>";
  public static final String UNKNOWN_ORIGINATOR_TYPE = "<ORIGINATOR TYPE INFORMATION UNAVAILABLE>";
  
  public String objectEventId; /*when an originating flow happens this is the OEID*/
  public int traceLevel; /*typically connector traceLevel flag*/
  public int perfTraceLevel = 0; /*performance trace level flag 0 is off; non-zero on */  
  public String originatorDefinitionName; /*typically connector name (connName)*/
  public String key; /*typically connector key (processKey)*/
  public String verb; /*request meta data for the AppSpecificInfo calls (typically action)*/
  public String originatorConnector; /*connector definition name*/
  public String originatorServerName; /*connector server name*/
  public String startDateTime; /*flow start date and time*/
  public String timeZone; /* timezone flow orig fires in */
  public String version; /*version of connector triggering flow*/
  public String originatorCollabName; /*collab definition name*/
  public String originatorType; /* originating flow type: "Connector", "Access", or "Map Test Run"*/

  public Stack flowExecStatusStack; //status entries of the components in the flow (component order and timing)
  public WIPKey wipKey; //work-in-progress key of the flow

  private BusObjConsumer destinationConsumer; //the destination BusObjConsumer of the flow



  // Methods

  public FlowExecContext()
  {
    objectEventId = null; /*when an originating flow happens this is the OEID*/
    traceLevel = 0; /*typically connector traceLevel flag*/
    originatorDefinitionName = null; /*typically connector name (connName)*/
    key = null; /*typically connector key (processKey)*/
    verb = null; /*request meta data for the AppSpecificInfo calls (typically action)*/
    originatorConnector = null; /*connector definition name*/
    originatorServerName = null; /*connector server name*/
    startDateTime=null; /*flow start date and time*/
    timeZone = null; /* timezone flow orig fires in */
    version = null; /*version of connector triggering flow*/
    originatorCollabName = null; /*collab definition name*/
    originatorType = null; /*originating flow type: Connector, Access, or Map Test Run */

      //set the default perf trace level to be off (0)
    perfTraceLevel = 0; /*performance trace level flag 0 is off; non-zero on */

    flowExecStatusStack = new Stack();
    
  }

  public FlowExecContext(FlowExecContext flowExCon)
  {
    // Copies every field from the given context, including sharing its status stack object and
    // raising global tracing if its trace level is above 3.
    setFlowExecContext(flowExCon);
  }

  public FlowExecContext(String objectEventId, int traceLevel, String originatorDefinitionName,
    String key, String verb,
    String originatorConnector, String originatorServerName, String startDateTime, String timeZone, String version, String originatorCollabName, String originatorType)
  {
    // Leaves perfTraceLevel at 0 and creates an empty status stack, because the stack is still
    // null at this point.
    setFlowExecContext(objectEventId, traceLevel, originatorDefinitionName,
      key, verb, originatorConnector, originatorServerName, startDateTime, timeZone, version, originatorCollabName, originatorType);
  }

  //Access methods

  public void setObjectEventId(String objectEventId)
  {
    this.objectEventId = objectEventId;
  }

  public String getObjectEventId()
  {
    return objectEventId;
  }

  public void setTraceLevel(int traceLevel)
  {
    // Any level above 3 (e.g. 4 or 5) turns global tracing on. Lower levels never turn it off
    // again.
    if (traceLevel > 3) {
      Trace.setglobalTraceOff(false);
    }
    this.traceLevel= traceLevel;
  }

  public int getTraceLevel()
  {
    return traceLevel;
  }

  public String getOriginatorDefinitionName()
  {
    return originatorDefinitionName;
  }

  public void setOriginatorDefinitionName(String originatorDefinitionName)
  {
      this.originatorDefinitionName = originatorDefinitionName;
  }

  public String getKey()
  {
    return key;
  }

  public void setKey(String key)
  {
    this.key = key;
  }

  public String getVerb()
  {
    return verb;
  }

  public void setVerb(String verb)
  {
    this.verb = verb;
  }

  public String getOriginatorConnector()
  {
    return originatorConnector;
  }

  public void setOriginatorConnector(String originatorConnector)
  {
    this.originatorConnector = originatorConnector;
  }

  public String getOriginatorServerName()
  {
    return originatorServerName;
  }

  public void setOriginatorServerName(String serverName)
  {
    this.originatorServerName=serverName;
  }

  public String getStartDateTime()
  {
    return startDateTime;
  }

  public void setStartDateTime(String startDateTime)
  {
    this.startDateTime=startDateTime;
  }
  public String getTimeZone()
  {
    return timeZone;
  }

  public void setTimeZone(String timeZone)
  {
    this.timeZone=timeZone;
  }

  public String getVersion()
  {
    return version;
  }

  public void setVersion(String version)
  {
    this.version=version;
  }

  public String getOriginatorCollabName()
  {
    return originatorCollabName;
  }

  public void setperfTraceLevel(int perfTraceLevel)
  {
    this.perfTraceLevel = perfTraceLevel;
  }

  public int getperfTraceLevel()
  {
    return perfTraceLevel;
  }

  public void setOriginatorCollabName(String originatorCollabName)
  {
    this.originatorCollabName=originatorCollabName;
  }

  public String getFlowType() 
  {
	  return originatorType;
  }

  public void setFlowType(String originatorType)
  {
	  this.originatorType=originatorType;
  }

  public StringMessage serializeFlowExecContext(StringMessage msg)
  {
    
    
    // All 13 fields are written whatever the version, as deserializeFlowExecContext always reads 13.
    try
    {
	      // The field order here must match the read order in deserializeFlowExecContext exactly.
	      // perfTraceLevel is the last of the 13 fields.
	      msg.appendField(objectEventId);
        msg.appendField(String.valueOf(traceLevel));
        msg.appendField(originatorDefinitionName);
        msg.appendField(key);
        msg.appendField(verb);
        msg.appendField(originatorConnector);
        msg.appendField(originatorServerName);
        msg.appendField( startDateTime );
        msg.appendField( timeZone );
        msg.appendField( version );
        msg.appendField( originatorCollabName );
        msg.appendField( originatorType );
	      msg.appendField(String.valueOf(perfTraceLevel));
    } catch (Exception e) { }
    return msg;
  }

	public StringMessage deserializeFlowExecContext(StringMessage msg)
	{
    // Tokens are read in the same order serializeFlowExecContext writes them. If a read or parse
    // fails partway, the fields already read keep their new values, the rest keep their old ones,
    // and the exception is swallowed.
    try
	  {
	    objectEventId	= msg.nextToken();
      traceLevel		= Integer.parseInt(msg.nextToken());
      // a trace level above 3 switches global tracing on
     if (traceLevel>3)
          Trace.setglobalTraceOff(false);

	    originatorDefinitionName	= msg.nextToken();
	    key								= msg.nextToken();
	    verb							= msg.nextToken();
	    originatorConnector				= msg.nextToken();
	    originatorServerName	= msg.nextToken();
	    startDateTime				= msg.nextToken();
	    timeZone					= msg.nextToken();
	    version						= msg.nextToken();
	    originatorCollabName		= msg.nextToken();
		originatorType				= msg.nextToken();	    
          
	    perfTraceLevel	= Integer.parseInt(msg.nextToken());
	    
	  }
	  catch (Exception e) { }

	  return msg;
	  
	}

  /*
  * FlowExecContext Methods
  */

  public void setFlowExecContext(FlowExecContext  flowExCon)
  {
      // a trace level above 3 switches global tracing on
     if (flowExCon.traceLevel>3)
          Trace.setglobalTraceOff(false);
    objectEventId	= flowExCon.objectEventId;
    traceLevel		= flowExCon.traceLevel;
    originatorDefinitionName	= flowExCon.originatorDefinitionName;
    key				= flowExCon.key;
    verb			= flowExCon.verb;
    originatorConnector		= flowExCon.originatorConnector;
    originatorServerName		= flowExCon.originatorServerName;
    startDateTime				= flowExCon.startDateTime;
    timeZone					= flowExCon.timeZone;
    version						= flowExCon.version;
    originatorCollabName		= flowExCon.originatorCollabName;
        originatorType				= flowExCon.originatorType;
        
    // The status stack is shared by reference, not copied, so pushes and pops through either
    // context are seen by both. Use clone() when an independent stack is needed.
    flowExecStatusStack = flowExCon.flowExecStatusStack;
    
	  perfTraceLevel = flowExCon.perfTraceLevel;
  }
 
  public void setFlowExecContext(String objectEventId, int traceLevel, 
    String originatorDefinitionName, String key, String verb, 
    String originatorConnector, String originatorServerName, String startDateTime, String timeZone,
    String version, String originatorCollabName, String originatorType)
  {
    this.objectEventId = objectEventId; /*when an originating flow happens this is the OEID*/
      // a trace level above 3 switches global tracing on
      if (traceLevel>3)
          Trace.setglobalTraceOff(false);
      
    this.traceLevel = traceLevel; /*typically connector traceLevel flag*/
    this.originatorDefinitionName = originatorDefinitionName; /*typically connector name (connName)*/
    this.key = key; /*typically connector key (processKey)*/
    this.verb = verb; /*request meta data for the AppSpecificInfo calls (typically action)*/
    this.originatorConnector = originatorConnector; /*connector definition name*/
    this.originatorServerName = originatorServerName; /*connector server name*/
    this.startDateTime = startDateTime; /*flow start date and time*/
    this.timeZone = timeZone; /* timezone flow orig fires in */
    this.version = version; /*version of connector triggering flow*/
    this.originatorCollabName = originatorCollabName; /*collab definition name*/
	this.originatorType = originatorType; /*Type of flow orig: Connector, Access, or Map Test Run*/
	
	  // perfTraceLevel is always reset to 0 here, whatever the previous value was.
	  this.perfTraceLevel = 0;
	  
	  // Creates the stack only when absent, so a reused context keeps its existing status entries.
	  if (flowExecStatusStack == null) flowExecStatusStack = new Stack(); 
	    
  }

  public void setFlowExecContext(String objectEventId, int traceLevel, 
    String originatorDefinitionName, String key, String verb, 
    String originatorConnector, String originatorServerName, String startDateTime, String timeZone,
    String version, String originatorCollabName, String originatorType, FlowExecStatus flowExecStatus)
  {
    this.objectEventId = objectEventId; /*when an originating flow happens this is the OEID*/
    this.traceLevel = traceLevel; /*typically connector traceLevel flag*/
    this.originatorDefinitionName = originatorDefinitionName; /*typically connector name (connName)*/
    this.key = key; /*typically connector key (processKey)*/
    this.verb = verb; /*request meta data for the AppSpecificInfo calls (typically action)*/
    this.originatorConnector = originatorConnector; /*connector definition name*/
    this.originatorServerName = originatorServerName; /*connector server name*/
    this.startDateTime = startDateTime; /*flow start date and time*/
    this.timeZone = timeZone; /*TimeZone of connector triggering flow*/
    this.version = version; /*version of connector triggering flow*/
    this.originatorCollabName = originatorCollabName; /*collab definition name*/
	this.originatorType = originatorType; /*Type of flow orig: Connector, Access, or Map Test Run*/
	 
	  this.perfTraceLevel = 0;
	  
    // Unlike the other overload, this one does not create the stack and does not switch global
    // tracing on for trace levels above 3.
    flowExecStatusStack.push(flowExecStatus);
  }

  public void addFlowExecStatusEntry(FlowExecStatus flowStatus)
  {
    this.flowExecStatusStack.push(flowStatus);
  }
  
  public void addFlowExecStatusEntry(String componentName, String componentType, String initiator)
  {
	  // Stamps the entry with the current wall-clock time in milliseconds.
	  long currentTime = System.currentTimeMillis();
	   
	  FlowExecStatus flowStatus = new FlowExecStatus(componentName, componentType, currentTime, initiator);
	  
	  this.flowExecStatusStack.push(flowStatus);
  }
  
  /**
   * Does nothing when the stack is empty, so an unmatched call cannot throw EmptyStackException.
   */
  public void removeLastFlowExecStatusEntry()
  {
    if (!this.flowExecStatusStack.empty())
    {
      this.flowExecStatusStack.pop();
    }
  }

  public boolean isFlowExecStatusStackEmpty()
  {
    return this.flowExecStatusStack.empty();
  }
  
  /**
   * Pushes a base entry named after the originator definition, with a null component type, but
   * only when the stack is empty. On a non-empty stack it is a no-op.
   */
  public void setBaseFlowExecStatusStackEntry()
  {
	  
	  if (!this.flowExecStatusStack.empty())
	     {
	         return;
	     }
	  else
	  {
		  long currentTime  = System.currentTimeMillis();
		  FlowExecStatus flowStatus = new FlowExecStatus(this.originatorDefinitionName, null, currentTime);
		  
		  this.flowExecStatusStack.push(flowStatus);
	  }
  }
  
 /**
  * Clears every entry, not just the base one.
  */
 public void unsetBaseFlowExecStatusStackEntry()
  {
    if (!this.flowExecStatusStack.empty())
    {
      this.flowExecStatusStack.removeAllElements();
    }
  }
  
  /*
  * Object Methods
  */

  public Object clone() 
  {
    FlowExecContext    newObj = null;
    
    try 
    {
      // The shallow clone still shares the stack, so the stack is cloned next and then each entry
      // is replaced with its own clone.
      newObj = (FlowExecContext)super.clone();
      
          newObj.flowExecStatusStack = (Stack)newObj.flowExecStatusStack.clone();
          
          for (int i=0; i<newObj.flowExecStatusStack.size(); i++)
          {
              FlowExecStatus elem = (FlowExecStatus)newObj.flowExecStatusStack.elementAt(i);
              newObj.flowExecStatusStack.setElementAt(elem.clone(), i);    
          }
          
          return newObj;
    }
    catch (CloneNotSupportedException e) 
    {
      // Returns null if cloning is not supported.
      return newObj;
    }

  }

  /**
   * Returns null rather than an empty enumeration when there are no entries, so callers must check
   * for null.
   */
  public Enumeration getFlowStatusStackElems()
  {
     if (!this.flowExecStatusStack.empty())
     {
         return this.flowExecStatusStack.elements();
     }
     
     return null;
  }

  public void setDestinationConsumer(BusObjConsumer consumer) {
  	destinationConsumer = consumer;
  }
  
  public BusObjConsumer getDestinationConsumer() {
  	return destinationConsumer;
  }

  public void setWIPKey(WIPKey wipKey) {
  	this.wipKey = wipKey;
  }
  
  public WIPKey getWIPKey() {
  	return wipKey;
  }
  
}
