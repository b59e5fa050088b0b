package JalvoDor;

import PrineVel.BOHandlerInterface;
import PrineVel.BusinessObject;
import PrineVel.BusinessObjectInterface;
import PrineVel.CxContext;
import PrineVel.Exceptions.InterchangeExceptions;
import PrineVel.ReturnStatusDescriptor;
import PrineVel.Tracing.TraceObject;
import PrineVel.TransactionBusinessObject;
import PrineVel.CxMsgFormat;

/**
 * Base business object handler offering logging, tracing, config lookup and transactional or delta
 * processing helpers.
 */
public class BOHandlerBase implements BOHandlerInterface
{

    private final static String copyright =
        "(C) Copyright Northwind Systems 1997, 2003.";

    private String name = null;

    // constant that is used in the subscription process to
    // see if delta objects are supported or not.
    private static String check = "false";

    /**
     * sets the name for debugging purposes. This should be the same
     * as the class name if possible.
     */

    protected void setName(String n)
    {
        name = n;
    }

    /**
     * returns the name set for this handler
     */

    protected String getName()
    {
        return name;
    }

    public String getConfigProp(String key)
    {
        return AppEndConfig.getConfig().getConfigProp(key);
    }

    public void logMsg(String msg, int severity)
    {
        BusObjJavaInterface.getBOJavaIF().logMsg(msg, severity);
    }

    public void logMsg(String msg)
    {
        BusObjJavaInterface.getBOJavaIF().logMsg(msg);
    }


	/**
     * Writes a String message to the trace log
     * <br> NOTE: The message is written ONLY if appropriate tracing is enabled
     */
	public void traceWrite(String connName, int traceLevel, String text, String code, String location)
	{
		if(isTraceEnabled(traceLevel))
		{
			traceWrite(connName, text, code, location);
		}
	}

    public void traceWrite(String connName, String text, String code, String location)
    {
		// the connector name always comes from the running AppEnd
		CxContext.trace.write(AppEnd.getTheEnd().getConnectorName(), "ConnectorAgent", text, code, location);
    }

	public boolean isTraceEnabled(int traceLevel)
	{
        TraceObject to = CxContext.trace.getMyTraceObject("ConnectorAgent",AppEnd.getTheEnd().getConnectorName());
        if (to != null && (to.isEnabled(traceLevel)))
		{
			return true;
		}
		return false;
	}

    public String generateMsg(int msgNumber,int severity, String tokenOnlyOne,
			int tokenOnlyTwo, int tokenOnlyThree,
			String fileName)
	{
		return BusObjJavaInterface.getBOJavaIF().generateMsg(msgNumber, severity, tokenOnlyOne, tokenOnlyTwo, tokenOnlyThree, fileName);
	}
    /**
     * this method is called for each transactional object that comes
     * in to compare the value in db to see if the before image matches.
     * Under it all we are doing an application specific Retrieve for
     * the process business object and doing an field by field
     * comparision to see if the two are equal.
     *
     */
    public final int doBestEffort(TransactionBusinessObject tobj, ReturnStatusDescriptor status)
    {
        int rc = -1;
        Object[] values = null;
        // The array is sized from the object's spec, so the number of reference values matches the
        // attribute count.
        values = new Object[tobj.getSpecFor().getAttributeCount()];

		try
		{
            if(isTraceEnabled(5))
            {
                traceWrite(null, "", "The Transactional Obj received " + tobj.dump(), null);
            }

			//get the before image values
			tobj.getRefAttrValues(values);

			//now we do a retrieve on this
			BusinessObject mine = new BusinessObject(tobj.getName(), values);
			mine.setVerb("Retrieve");
			rc = mine.doVerbFor(status);

            if(isTraceEnabled(5))
            {
                traceWrite(null, "", "The Retrieved object for isolation check " + mine.dump(), null);
            }


			// Any negative code other than -5 aborts with the retrieve's return code.
			if ((rc <= -1) && (rc != -5))
			{
				//it means the retrieve failed for some reason .
				int severity = 6;
				logMsg (CxContext.msgs.generateMsg(17118, severity, mine.getName()).getFormattedMsg(), severity);
				status.setErrorString (CxContext.msgs.generateMsg(17119, severity,
								AppEnd.getTheEnd().getConnectorName(), mine.getName()).getFormattedMsg());
				return rc;
			}

			// a -5 from the retrieve is not treated as a failure
			if (rc == -5)
			{
				logMsg (CxContext.msgs.generateMsg(17057, CxMsgFormat.XRD_INFO ).getFormattedMsg(), 6);
			}

			// A mismatch with the before image fails with -1 instead of overwriting changed data.
			if(tobj.equalsRefAttrs(mine) == false)
			{
				//it could mean that before image changed in db or the transactional
				//obj and actual obj do not have some thing that is common between them
				//or something basically wrong. Too many things can go wrong.
				//the best thing to do is to fail with an error message.
				//we return -1 with an informative message.

				logMsg (CxContext.msgs.generateMsg(17116, CxMsgFormat.XRD_ERROR,
								mine.getName()).getFormattedMsg(), 6);
				status.setErrorString (CxContext.msgs.generateMsg(17117, CxMsgFormat.XRD_ERROR,
									AppEnd.getTheEnd().getConnectorName(), mine.getName()).getFormattedMsg());
				return -1;
			}

			//ok we have a retrieved object which is matches with the before image
			//so lets apply it
            values = new Object[tobj.getSpecFor().getAttributeCount()];
			tobj.getAttrValues(values);
			BusinessObject obj = new BusinessObject(tobj.getName(), values);

			obj.setVerb(tobj.getVerb());

            if(isTraceEnabled(5))
            {
                traceWrite(null, "", "The business object is " + obj.dump(), null);
                }
            //do the verb op here
				rc = obj.doVerbFor(status);
				//if good then write it
				if(rc == 1)
				{
					values = new Object[tobj.getSpecFor().getAttributeCount()];
					obj.getAttrValues(values);
					tobj.setAttrValues(values);
				}
        }
        catch( Exception e)
		{
			logMsg (CxContext.msgs.generateMsg(17110, CxMsgFormat.XRD_ERROR, e.getMessage()).getFormattedMsg(), 6);
			return -1;
		}

        return rc;
    }

  /**
     * Returns false when delta support for the business object
     * is set to "false", true otherwise.
     *
     */
    public final boolean doDeltaCheck(BusinessObject obj)
    {
        // Delta handling is disabled only by an exact "false", in any case. Any other value,
        // including a missing one, counts as supported.
        if (check.equalsIgnoreCase(BusObjJavaInterface.getDeltaSupport(obj.getName())))
        {
            return false;
        }
        else
        {
            return true;
        }
    }

    /**
     * this method takes receives a delta and applies it to the db values
     * it does a retrieve before applying the delta business object to
     * the retrieved value.
     *
     */
    public final int doDeltaWork(BusinessObject obj, ReturnStatusDescriptor status)
    {
    	try
    	{
    		//first retrieve the obj
    		if(isTraceEnabled(5))
    		{
    			traceWrite(null, "", "The Obj received " + obj.dump(), null);
    		}

    		BusinessObject localObj = null;
    		// Works on a clone, so the incoming delta object stays unchanged until the final copy.
    		localObj = (BusinessObject)obj.clone();

    		localObj.setDelta(false);
    		localObj.setVerb("Retrieve");

    		int rc =  localObj.doVerbFor(status);
    		if (rc <= -1){
    			logMsg (CxContext.msgs.generateMsg(17115, CxMsgFormat.XRD_ERROR, localObj.getName()).getFormattedMsg(), 6);
    			return rc;
    		}

    		if(isTraceEnabled(5))
    		{
    			traceWrite(null, "", "The obj returned " + localObj.dump(), null);
    		}

    		//apply the delta
    		localObj.createAfterImageFromDelta(obj);

    		if(isTraceEnabled(5))
    		{
    			traceWrite(null, "", "The afterimage object is " + localObj.dump(), null);
    		}

    		//commit it
    		rc = localObj.doVerbFor(status);
    		// The result is copied back into the caller's object even when the commit returns a
    		// failure code.
    		localObj.copy(obj);
    		return rc;
    	}
    	catch (InterchangeExceptions i)
    	{
			logMsg (CxContext.msgs.generateMsg(17114, CxMsgFormat.XRD_ERROR,
								i.getMessage()).getFormattedMsg(), 6);
    	}
    	return -1;
    }

    /*
     * not handled by the base class
     */

     public int doVerbFor(BusinessObjectInterface obj, ReturnStatusDescriptor status)
     {
	  	// Returns 9999 to mark the verb as not handled here. Subclasses override this.
	  	return 9999;
     }
}
