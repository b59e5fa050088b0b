/*
 * Around advice that, while the trace agent reports tracing is on, wraps each intercepted TETrace
 * call on a collaboration and writes its business objects to files under the agent's trace
 * directory. The constructor registers this object as advice for Collaboration.TETrace. perform
 * builds one InvocationTracer per call, runs the pre-call trace, proceeds with the continuation
 * and then records the result or the thrown exception. Each written file is announced through the
 * agent's publishTraceEvent. Failures inside tracing are printed and swallowed, while the
 * intercepted call's own result or exception passes through unchanged.
 */
package PrineVel.dynamicaspects.tesupport;

import PrineVel.BusinessObject;
import PrineVel.dynamicaspects.aspects.Advices;
import PrineVel.dynamicaspects.aspects.DynamicAspect;
import PrineVel.dynamicaspects.weaver.AroundAdvice;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.lang.reflect.Method;

public class CollaborationTrace
   implements DynamicAspect, AroundAdvice
{
   private static final String copyright = Messages.copyright;

   /**
    * Shared agent instance; its tracing flag and trace directory are read on every intercepted
    * call.
    */
   private TESupport.Home agent = TESupport.home;
   private Advices advices = Advices.home.create();

   /**
    * Name parts for trace files: OUT and IN become file prefixes, BO and TXT extensions, and
    * RESULT and EXCEPTION the prefixes of follow-up files.
    */
   private static String OUT = "out";
   private static String IN = "in";
   private static String BO = "bo";
   private static String TXT = "txt";
   private static String RESULT = "result";
   private static String EXCEPTION = "exception";

   /**
    * Registers this instance as around advice for the TETrace type, loading that class by name on
    * first use and caching it in the static field.
    */
   public CollaborationTrace()
   {
      advices.addAdvice(
         class$Collaboration$TETrace == null ? 
            (class$Collaboration$TETrace = class$("Collaboration.TETrace")) :
            class$Collaboration$TETrace,
         this);
   }

   public Advices getAdvices() { return advices; }

   public Object perform(Method method, Object[] args, Continuation k) 
      throws Throwable
   {
      // With tracing off the call proceeds untouched and no files are written.
      if(!agent.isTraceing()) 
         return k.process();
         
      Object result = null;
      CollaborationInvokationTracer b = null; 
      try
      {
         b = new InvocationTracer(k.getTarget(),method,args);
         // Traces the inbound or outbound message before the real call runs; any failure here is
         // only printed, and b is dropped.
         b.aboutToInvoke();
      }
      catch(Throwable t)
      {
		 t.printStackTrace();
		 b = null;

         // suppress exception
      }
      try
      {
         result = k.process();
         
         try
         {
            // Called only on a normal return; shouldTraceResult decides whether anything is
            // written.
            b.aboutToReturn(result);
         }
         catch(Throwable t)
         {
            t.printStackTrace();
            
            // suppress exception
         }
         return result;
      }
      catch(Throwable e)
      { 
         try
         {
            b.aboutToThrowException(e);
         }
         catch(Throwable t)
         {
            t.printStackTrace();
         }
         // The original exception is rethrown after tracing, so callers see the same failure they
         // would see without the aspect.
         throw e;
      }
   }

   private class InvocationTracer extends CollaborationInvokationTracer
   {
      /**
       * Holds the last file made by createTraceFile; newTraceFile derives result and exception
       * file names from it, so a pre-call trace must have run first.
       */
      private File outTrace;
   
      public InvocationTracer(Object target, Method method, Object[] args)
      {
         super(target,method,args);
      }
      
      protected void traceOutboundMessage(String fromOperation, BusinessObject bo)
      {
         try
         {
            trace(createTraceFile(fromOperation,bo.getName(),OUT,BO),bo);
         }
         catch(IOException e)
         {
            // The IOException becomes unchecked because the abstract signature declares none;
            // perform catches it through the reflective invoke.
            throw new IllegalStateException(e.getMessage());
         }
      }
         
      protected void traceInboundMessage(String toOperation, BusinessObject bo)
      {
         try
         {
            trace(createTraceFile(toOperation,bo.getName(),IN,BO),bo);
         }
         catch(IOException e)
         {
            throw new IllegalStateException(e.getMessage());
         }
      }

      protected void traceResult(BusinessObject result) throws IOException
      {
         trace(newTraceFile(RESULT,BO),result);
      }
      
      protected void traceFailure(Throwable e) throws IOException
      {
         trace(newTraceFile(EXCEPTION,TXT),e);
      }
   
      /**
       * Creates rootdir/operation/boName and a unique temp file in it, named like out.<random>.bo.
       */
      private File createTraceFile(String operation, String bo, String dir, String extn)
         throws IOException
      {
         File rootdir = agent.getTraceDirectory();
         File opdir = new File(rootdir,operation);
         File dirs = new File(opdir,bo);
         dirs.mkdirs();
         File retval = File.createTempFile(new StringBuffer().append(dir).append('.').toString(),new StringBuffer().append(".").append(extn).toString(),dirs);
         outTrace = retval;
         return retval;
      }
         
      /**
       * Reuses the random middle of the last file name. Example: for out.12345.bo, index is 3 and
       * lastIndex is 9, so prefix result gives result plus .12345. plus bo, which is
       * result.12345.bo in the same directory.
       */
      private File newTraceFile(String prefix, String extn) throws IOException
      {
         File parent = outTrace.getParentFile();
         String osdependentRandomPath = outTrace.getName();
         int index = osdependentRandomPath.indexOf('.');
         int lastIndex = osdependentRandomPath.lastIndexOf('.');
         return new File(parent,new StringBuffer().append(prefix).append(osdependentRandomPath.substring(index,lastIndex + 1)).append(extn).toString());
      }                           
   
      private void trace(File traceFile, BusinessObject bo)
         throws IOException
      {
         // Writes the object's dump text, closes the file and only then announces it to the
         // listener.
         FileWriter stream = new FileWriter(traceFile); 
         String dump = bo.dump();
         stream.write(dump);
         stream.close();
         agent.publishTraceEvent(traceFile);
      }

      private void trace(File traceFile, Throwable e)
         throws IOException
      {
         OutputStreamWriter out = new FileWriter(traceFile);
         // The stack trace is printed through a PrintWriter around the file writer; closing out
         // flushes it before the file is published.
         e.printStackTrace(new PrintWriter(out));
         out.close();
         agent.publishTraceEvent(traceFile);
      }
   }
   
   /**
    * Loads a class by name and turns ClassNotFoundException into NoClassDefFoundError.
    */
   static Class class$(String x)
   {
      try
      {
         return Class.forName(x);
      }
      catch(ClassNotFoundException exc)
      {
         throw new NoClassDefFoundError(exc.getMessage());
      }
   }
   /**
    * Lazily filled cache for the TETrace class, used by the constructor.
    */
   static Class class$Collaboration$TETrace;
}
