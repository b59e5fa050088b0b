/*
 * Sets up MQ client tracing from the TRACING section. It reads MQSERIES_TRACE_LEVEL and
 * MQSERIES_TRACE_FILE, logs each default it falls back to, and then either enables tracing to that
 * file or disables it. Problems are logged as warnings and never thrown to the caller.
 */
package PrineVel.Messaging.MQSeries;

import PrineVel.CxConfigException;
import PrineVel.CxContext;
import PrineVel.CxMsgFormat;

import com.ibm.mq.MQEnvironment;

import java.io.FileOutputStream;
import java.io.IOException;

public final class CxMQTrace
{
	private static final String copyright = 
	"(C) Copyright IBM Corporation 1997, 2003.";

    public static final void setupMQSeriesTracing()
    {
	    // setup MQSeries tracing information
        String f = new StringBuffer().
            append(System.getProperty("user.home")).
            append(System.getProperty("file.separator")).
            append("mqseries").
            append(System.getProperty("file.separator")).
            append("CwMQ.trc").toString();

        int traceLevel;
        FileOutputStream o;
        String level = null;
        String filePathName = null;

        // A missing attribute only logs info message 159 for the default level 0. A non-numeric
        // value such as "high" first logs warning 102 with the bad text.
        try
        {
            level = CxContext.config.getAttrValue("TRACING", "MQSERIES_TRACE_LEVEL");
            traceLevel = Integer.parseInt(level);
        }
        catch (Exception e)
        {
	        // report an incorrectly entered trace level
	        if (e instanceof NumberFormatException)
	        {
	            CxContext.log.logMsg(CxContext.msgs.generateMsg(102, CxMsgFormat.XRD_WARNING, level, "MQSERIES_TRACE_LEVEL", "TRACING"));
	        }
	        // fall back to the default trace level of 0
		    CxContext.log.logMsg(CxContext.msgs.generateMsg(159, CxMsgFormat.XRD_INFO, "0", "MQSERIES_TRACE_LEVEL", "TRACING"));
            traceLevel = 0;
        }

        try
        {
            filePathName = CxContext.config.getAttrValue("TRACING", "MQSERIES_TRACE_FILE");
        }
        catch (CxConfigException e)
        {
            // The default path is the user's home directory, then mqseries, then CwMQ.trc. This
            // setting is read even when tracing ends up disabled.
            filePathName = f;
            // fall back to the default trace file
            CxContext.log.logMsg(CxContext.msgs.generateMsg(159, CxMsgFormat.XRD_INFO, filePathName, "MQSERIES_TRACE_FILE", "TRACING"));
        }
        
        try
        {
            // Any level of 0 or below disables tracing. The file is opened only for a positive
            // level, and if it cannot be created, warning 14 is logged and enableTracing is not
            // called.
            if (traceLevel > 0)
            {
                o = new FileOutputStream(filePathName);
                MQEnvironment.enableTracing(traceLevel, o);
            }
            else
            {
                MQEnvironment.disableTracing();
            }
        }
        catch (IOException e)
        {
            // the trace output file could not be opened
            CxContext.log.logMsg(CxContext.msgs.generateMsg(14, CxMsgFormat.XRD_WARNING, filePathName));
        }
        catch (NoClassDefFoundError defErr)
        {
            // Thrown when a needed class cannot be loaded at run time; it is logged as warning
            // 9079 instead of ending the caller.
            CxContext.log.logMsg(CxContext.msgs.generateMsg(9079, CxMsgFormat.XRD_WARNING, defErr.getMessage()));
        }
    }
}
