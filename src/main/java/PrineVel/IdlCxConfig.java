package PrineVel;

import PrineVel.Exceptions.InterchangeExceptions;

import PrideTia.ICwServerException;
import PrideTia.ICxConfigPOA;
import PrideTia.IconfigAttr;

public class IdlCxConfig extends ICxConfigPOA
{
  private static final String  copyright =
    "(C) Copyright IBM Corporation 1997, 2003.";

  private CxConfig  CxConfig;

  private final static String   MQSERIES_TRACE_LEVEL = "MQSERIES_TRACE_LEVEL";
  private final static String   DOMAIN_STATE_SERVICE = "DOMAIN_STATE_SERVICE";
  private final static String   DB_CONNECTIVITY  = "DB_CONNECTIVITY";
  private final static String   EVENT_MANAGEMENT = "EVENT_MANAGEMENT";
  private final static String   REPOSITORY = "REPOSITORY";
  private final static String   MESSAGING = "MESSAGING";
  private final static String   DATAHANDLERS = "DATAHANDLERS";
  private final static String   USER_DB_CONNECTION = "USER_DB_CONNECTION";
  private final static String	  LOGGING = "LOGGING";
  private final static String	  LOG_FILE = "LOG_FILE";
  private final static String	  TRACING = "TRACING";
  private final static String	  TRACE_FILE = "TRACE_FILE";
  private final static String   MIRROR_LOG = "MIRROR_LOG_TO_STDOUT";
  private final static String   MIRROR_TRACE = "MIRROR_TRACE_TO_STDOUT";
  private final static String   PERSISTENT_MONITORING_SERVICE = "PERSISTENT_MONITORING_SERVICE";
  private final static String	FLOWCONTROL = "FLOWCONTROL";

  private String logSubSystemName = LOGGING;
  private String traceSubSystemName = TRACING;
  
  public IdlCxConfig(CxConfig config)
  {
	  this(config, LOGGING, TRACING);
  }
  
  /**
   * This sets the shared static CxContext.config, not the instance field, so the last constructed
   * instance decides the configuration that all callers see.
   */
  public IdlCxConfig(CxConfig config, String loggingSubSystemName, String tracingSubSystemName)
  {
  	CxContext.config = config;
  	logSubSystemName = loggingSubSystemName;
  	traceSubSystemName = tracingSubSystemName;
  }
  
  //--------------------------------------------------------------------
  // IgetAttrValue
  //--------------------------------------------------------------------
  public final IconfigAttr[] IgetAttrValue(IconfigAttr[] attr)
    throws ICwServerException
  {
    // Fills each entry's attrValue in place and returns the same array. The first failure aborts
    // the loop, leaving earlier entries already filled.
    int length = attr.length;

    for( int i=0; i<length; i++ )
    {
      try {
        attr[i].attrValue = CxContext.config.getAttrValueFromUI( attr[i].subsystemName, attr[i].attrName );
      } catch( InterchangeExceptions e ) {
        throw new ICwServerException(e.getMessage(), 0, 0, 0);
      }
    }
    return attr;
  }  
  //--------------------------------------------------------------------
  // IsetAttrValue
  //--------------------------------------------------------------------
  public final void IsetAttrValue(IconfigAttr[] attr)
    throws ICwServerException
  {
    // Log and trace file names and their mirror flags are collected during the loop and applied
    // only after it, so both take effect together regardless of their order in the array.
    int length = attr.length;

    String tmpLogLeaf = null;
    String tmpTraceLeaf  = null;
    boolean tmpMirrorLog = false;
    int bSetMirrorLogFlag = 0;
    boolean tmpMirrorTrace  = false;
    int bSetMirrorTraceFlag = 0;

    for( int i=0; i<length; i++ )
    {
      String    attribName = attr[i].attrName;
      boolean  attribType = attr[i].attrType;

      try {
		if( attribName.equals(LOG_FILE) )
		{
			// the log file is reset after the loop
			tmpLogLeaf = attr[i].attrValue;
		}
		else
		if( attribName.equals(MIRROR_LOG) )
		{
			tmpMirrorLog = (Boolean.valueOf(attr[i].attrValue)).booleanValue();
			bSetMirrorLogFlag = 1;
		}
		else
		if( attribName.equals(TRACE_FILE) )
		{
			// the trace file is reset after the loop
			tmpTraceLeaf = attr[i].attrValue;
		}
		else
		if(attribName.equalsIgnoreCase(MIRROR_TRACE) )
		{
			tmpMirrorTrace = (Boolean.valueOf(attr[i].attrValue)).booleanValue();
			bSetMirrorTraceFlag = 1;
		}
		// subsystem trace levels are also applied to the tracing
		else
		if(attribName.equals( MQSERIES_TRACE_LEVEL ) ||
		   attribName.equals( DOMAIN_STATE_SERVICE ) ||
		   attribName.equals( DB_CONNECTIVITY ) ||
		   attribName.equals( EVENT_MANAGEMENT ) ||
		   attribName.equals(REPOSITORY) ||
		   attribName.equals(DATAHANDLERS) ||
		   attribName.equals(USER_DB_CONNECTION) ||
		   attribName.equals(MESSAGING) ||
		   attribName.equals(PERSISTENT_MONITORING_SERVICE) ||
		   attribName.equals(FLOWCONTROL))
		{
			String val = attr[i].attrValue;
			// An empty value skips the trace-level update but is still stored. A non-numeric value
			// throws NumberFormatException, which the catch below does not handle.
			if( !val.equals("") )
			{
				int tl = Integer.parseInt( val );
				CxContext.trace.setTraceFor( attribName, tl );
			}
			CxContext.config.setAttrValueFromUI(attr[i].subsystemName, attribName, val, attribType);
		}
        // catch all for others
		else
		  CxContext.config.setAttrValueFromUI( attr[i].subsystemName, attribName, attr[i].attrValue, attribType );
      } catch( InterchangeExceptions e ) {
        throw new ICwServerException(e.getMessage(), 0, 0, 0);
      }
    }

    // At the end, apply the postponed log and trace settings

    if( bSetMirrorLogFlag == 1 )
    {
		// When the mirror flag is set, the log file is reset whether or not its name changed. If
		// no LOG_FILE attribute was given, the stored log file name is used.
		try
		{
			if( tmpLogLeaf == null )
				tmpLogLeaf = CxContext.config.getAttrValueFromUI(logSubSystemName,LOG_FILE);
			CxContext.config.setAttrValueFromUI(logSubSystemName, MIRROR_LOG,	String.valueOf(tmpMirrorLog).toUpperCase());
			if( !tmpLogLeaf.equalsIgnoreCase(CxContext.config.getAttrValueFromUI(logSubSystemName,LOG_FILE)) )
			{
				CxContext.log.resetLogFile( tmpLogLeaf );
			}
			else
				// reset even if the name did not change
				CxContext.log.resetLogFile( tmpLogLeaf );

			CxContext.config.setAttrValueFromUI(logSubSystemName, LOG_FILE, tmpLogLeaf);
		}
		catch(InterchangeExceptions e) { throw new ICwServerException(e.getMessage(), 0, 0, 0); }	
    }
    else
    {
		// Without a mirror flag, the log file is reset only when its name differs, compared
		// ignoring case, from the stored one.
		if( tmpLogLeaf != null )
		{
			// reset the log file only if its name changed
			try {
				if( !tmpLogLeaf.equalsIgnoreCase(CxContext.config.getAttrValueFromUI(logSubSystemName,LOG_FILE)) )
					CxContext.log.resetLogFile( tmpLogLeaf );
				CxContext.config.setAttrValueFromUI(logSubSystemName, LOG_FILE, tmpLogLeaf);
			} catch(InterchangeExceptions e) { throw new ICwServerException(e.getMessage(), 0, 0, 0); }
		}
    }

    // Repeat same for Trace, see above Log section for notes.
    if( bSetMirrorTraceFlag == 1 )
    {
	  // Unlike the log section, the trace file is always reset and stored first, even when the
	  // name is unchanged. If no TRACE_FILE attribute was sent, the stored trace file name is used.
	  try
	  {
		if( tmpTraceLeaf == null )
			tmpTraceLeaf = CxContext.config.getAttrValueFromUI(traceSubSystemName,TRACE_FILE);
		CxContext.config.setAttrValueFromUI(traceSubSystemName, MIRROR_TRACE, String.valueOf(tmpMirrorTrace).toUpperCase() );
		CxContext.config.setAttrValueFromUI(traceSubSystemName,TRACE_FILE, tmpTraceLeaf );
		CxContext.trace.resetTraceFile( tmpTraceLeaf );
	  }
	  catch(InterchangeExceptions e) { throw new ICwServerException(e.getMessage(), 0, 0, 0); }	
    }
    else
    {
	  	// just process the trace file name independently
		if( tmpTraceLeaf != null )
		{
			try {
				CxContext.config.setAttrValueFromUI(traceSubSystemName, TRACE_FILE, tmpTraceLeaf);
				CxContext.trace.resetTraceFile( tmpTraceLeaf );
			} catch(InterchangeExceptions e) { throw new ICwServerException(e.getMessage(), 0, 0, 0); }	
		}
    }
  }    
  public final void Iupdate()
    throws ICwServerException
  {
    try {
      CxContext.config.update();
    } catch( InterchangeExceptions e ) {
      throw new ICwServerException(e.getMessage(), 0, 0, 0);
    }
  }
  public final String IgetConfigFileName()
  {
    return CxContext.config.getFileName();
  }
}
