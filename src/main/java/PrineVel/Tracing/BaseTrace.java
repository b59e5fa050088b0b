package PrineVel.Tracing;

import PrineVel.EngineGlobals;
import PrineVel.Exceptions.CxEngineObjectNotFound;

import Server.Engine;

import java.io.File;

/**
 * The BaseTrace class provides basic tracing support to any java class
 * that extends it.
 */
public abstract class BaseTrace
{
   private static final String copyright = "(C) Copyright Sample Vendor 1997, 2003.";
   /* What system is using this Btrace class
    */
   String m_traceSystem;

   /* Trace function set.  Used to determine if trace is enabled.
    */
   Trace m_trace;

   /* Root trace object for this class
    */
   TraceObject m_traceObject;

	private File traceOutputDir;

   /**
    * Build a btrace object for the specified system
    * 
    * @param traceSystem  Which system is using this base trace class.
    */
   public BaseTrace(String traceSystem)
   {
      m_traceSystem = traceSystem;
      Engine engine = EngineGlobals.getEngine();
      try
      {
         // A missing "TraceHandle" is swallowed, leaving m_trace and m_traceObject null;
         // isTraceEnabled then reports false.
         m_trace = (Trace)engine.getInterchangeObject("TraceHandle");
         m_traceObject=m_trace.getMyTraceObject(m_traceSystem);
      }
      catch (CxEngineObjectNotFound e)
      {
      }
   }
   
   /** 
    * Configure the output directory for debug tracing. 
    * @param tracePath  path to output debug trace
    */
   public void configureTraceDirectory(String tracePath)
   {
	   // Replaces any earlier directory; an existing path is kept as is, whether or not it is a
	   // directory.
	   traceOutputDir = new File(tracePath);
		if (!traceOutputDir.exists()) {
			try {
				// The return value is not checked, so a failed create without a SecurityException
				// still leaves traceOutputDir set.
				traceOutputDir.mkdirs();
			} catch (SecurityException se) {
				trace("unable to create " + traceOutputDir.getAbsolutePath() + ".  Reason: " + se.getMessage() + "; debug tracing will abort.");
				// Null here tells callers of getTraceDirectory that debug tracing has no output
				// directory.
				traceOutputDir = null;
			}
		}
   }
   
   public File getTraceDirectory() {
	   return traceOutputDir;
   }

   /**
    * Is trace enabled for the given trace level?
    * 
    * @param level The level that is being checked.
    */
   public boolean isTraceEnabled(int level)
   {
      //if m_trace is null, the engine may be down
      if(m_trace == null)
      {
          return false;
      }
      // Reached only when the engine handle was found, so m_traceObject was set by the
      // constructor.
      return m_traceObject.isEnabled(level);
   }

   /**
    * Trace the specified message if tracing is enabled for the given level.
    * 
    * @param level    trace level of the message.
    * @param message  message to write to activity trace.
    */
   public void trace(int level, String message)
   {
      if (isTraceEnabled(level))
	   {
         m_trace.write(m_traceSystem, "", message);
      }
   }
   
	/**
	 * Trace the specified message to the activity trace regardless of trace level.
	 * 
	 * @param message  message to write to activity trace.
	 */
   public void trace(String message)
   {
      // Writes with no level check; skipped when m_trace is null, as in trace(int, String).
      if (m_trace != null)
      {
         m_trace.write(m_traceSystem, "", message);
      }
   }
}
