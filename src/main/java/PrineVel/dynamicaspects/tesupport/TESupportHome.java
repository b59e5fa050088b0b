/*
 * Implements the trace agent. startUp enables wrapping of TETrace calls, creates an RMI registry
 * on the given port and binds itself there. startTrace and stopTrace enable or disable the
 * CollaborationTrace aspect and keep the isTraceing flag in step. Every published file goes to the
 * remote listener looked up under TraceListener, and when no listener can be reached, tracing
 * stops. An optional timer stops tracing after a time limit, and most methods synchronize on this
 * object, so the flag, listener and timer change under one lock.
 */
package PrineVel.dynamicaspects.tesupport;

import PrineVel.EngineGlobals;
import PrineVel.common.ExtendedObject;
import PrineVel.dynamicaspects.aspects.DynamicAspect;
import PrineVel.dynamicaspects.weaver.Weaver;

import java.io.File;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;
import java.util.Timer;
import java.util.TimerTask;

class TESupportHome extends ExtendedObject
   implements TESupport.Home, RemoteTESupport, Messages
{
   private static final String copyright = Messages.copyright;

   private int teAgentPort;
   private Registry registry;
   /**
    * Cached result of the registry lookup; resetTraceListener clears it so the next call looks it
    * up again.
    */
   private RemoteTraceListener traceListener;
   private TraceTimer traceTimer;
   /**
    * One Timer per agent, reused for every time limit.
    */
   private Timer timer = new Timer();
   private File rootdir;
   private boolean isTraceing=false;
   private CollaborationTrace aspect;

   public TESupportHome() { }
   
   /**
    * Port 0 is rejected. The port is stored before export because getRegistry creates the registry
    * on it, and a RemoteException is only printed, leaving the agent unbound.
    */
   public synchronized void startUp(int port)
   {
      if(port == 0)
         throw new IllegalArgumentException();
      
      teAgentPort = port;
      try
      {
         Weaver.home.get(
            class$Collaboration$TETrace == null ? 
               (class$Collaboration$TETrace = class$("Collaboration.TETrace")) :
               class$Collaboration$TETrace)
            .enableWrapping();
            
         doRMIExport(this);
         log(TE_AGENT_ENABLED_AT_PORT$1,0,new StringBuffer().append("").append(port).toString());
      } catch(RemoteException e) { e.printStackTrace(); }
   }
   
   /**
    * Loads the CollaborationTrace aspect once and caches the instance; its callers startTrace and
    * stopTrace hold the agent's lock.
    */
   public DynamicAspect getCollaborationTrace()
   {
      if(aspect == null)
      {
         DynamicAspect.home.load(
            class$PrineVel$dynamicaspects$tesupport$CollaborationTrace == null ? 
               (class$PrineVel$dynamicaspects$tesupport$CollaborationTrace = class$("PrineVel.dynamicaspects.tesupport.CollaborationTrace")) :
               class$PrineVel$dynamicaspects$tesupport$CollaborationTrace);
         aspect = (CollaborationTrace) DynamicAspect.home
            .getAspect(
               class$PrineVel$dynamicaspects$tesupport$CollaborationTrace == null ? 
                  (class$PrineVel$dynamicaspects$tesupport$CollaborationTrace = class$("PrineVel.dynamicaspects.tesupport.CollaborationTrace")) :
                  class$PrineVel$dynamicaspects$tesupport$CollaborationTrace);
      }
      return aspect;
   }
   
   public synchronized String getServerName()
   {
      return EngineGlobals.getEngine().getServerName();
   }
   
   public synchronized boolean isTraceing() { return isTraceing; }
   
   public synchronized RemoteTraceListener getTraceListener()
   {
      // Without a registry no lookup is attempted and null is returned; lookup failures are
      // ignored and also yield null.
      if(traceListener == null && registry != null)
         try
         {
            traceListener = (RemoteTraceListener) 
               registry.lookup(TraceListener);
         } catch(Exception e) { }
   
      return traceListener;         
   }
   
   synchronized RemoteTraceListener resetTraceListener()
   {
      traceListener = null;
      return getTraceListener();
   }
   
   public File getTraceDirectory()
   {
      return rootdir;
   }
      
   /**
    * A missing directory is created with mkdir, so its parent must already exist, and an existing
    * non-directory is rejected. The new root is then published, which stops tracing if no listener
    * answers.
    */
   public synchronized void setTraceDirectory(File dir)
   {
      if(!dir.exists())
      {
         if(!dir.mkdir())
            throw new IllegalStateException(new StringBuffer().append("cannot create trace directory:").append(dir.getPath()).toString());
      }
      else if(!dir.isDirectory())
         throw new IllegalArgumentException();

      rootdir = dir;
      publishTraceEvent(dir);
   }
   
   /**
    * Delivery is tried on the cached listener, then once more after a fresh lookup; if that also
    * fails or no listener is found, tracing stops.
    */
   public void publishTraceEvent(File file)
   {
      RemoteTraceListener l = getTraceListener();
      if(l == null)
         stopTrace();
      else 
         try
         {
            l.traceFileCreated(file);
         } catch(Exception e)
         {
            try
            {
               resetTraceListener().traceFileCreated(file);
            } catch(Exception deadListener)
            {
               stopTrace();
            }
         }
   }

   public synchronized void setTraceDirectory(String file)
   {
      setTraceDirectory(new File(file));
   }

   public synchronized void startTrace()
   {
      // Starting twice is harmless: the aspect is enabled only while tracing is off, but the start
      // is logged on every call.
      if(getTraceDirectory()==null)
         throw new IllegalStateException("must set trace dir first");
      if(!isTraceing())
      {
         DynamicAspect.home.enableAspect(getCollaborationTrace());
         isTraceing = true;
      }
      log($1_STARTED_TRACEING,0,TEAgent);
   }
   
   public synchronized void stopTrace()
   {
      if(isTraceing())
      {
         if(traceTimer != null)
         {
            traceTimer.cancel();
            traceTimer = null;
         }
         DynamicAspect.home.disableAspect(getCollaborationTrace());
         isTraceing = false;
         log($1_STOPPED_TRACEING,0,TEAgent);
      }
      // Runs even when not tracing, so the next publish looks the listener up afresh.
      resetTraceListener();
   }
   
   /**
    * Replaces any earlier limit. Example: 30 seconds schedules stopTrace 30000 ms later, and a
    * negative value makes Timer.schedule throw IllegalArgumentException.
    */
   public synchronized void setTraceTimeLimit(int seconds)
   {
      if(traceTimer!=null)
         traceTimer.cancel();

      traceTimer = new TraceTimer(this);
      timer.schedule(traceTimer,seconds * 1000);
   }

   /**
    * Exports the agent on an anonymous port and rebinds its stub under TEAgent, replacing any
    * earlier binding.
    */
   private void doRMIExport(RemoteTESupport agent) throws RemoteException
   {
      RemoteTESupport stub = (RemoteTESupport) UnicastRemoteObject.exportObject(agent);
      getRegistry().rebind(TEAgent,stub);
      log(TE_AGENT_REGISTERED_WITH_NAME$1,0,TEAgent);
   }

   /**
    * Creates the registry on teAgentPort on first use, so startUp must have set the port
    * beforehand.
    */
   public synchronized Registry getRegistry() throws RemoteException
   {
      if(registry == null)
      {
         registry = LocateRegistry.createRegistry(teAgentPort);
      }
      return registry;
   }
   
   /**
    * Entry point that TESupportLoader reaches reflectively.
    */
   static void startUpAgent(int port)
   {
      TESupport.home.startUp(port);
   }
      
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
   static Class class$Collaboration$TETrace;
   static Class class$PrineVel$dynamicaspects$tesupport$CollaborationTrace;
   
   /**
    * Stops tracing when the time limit expires; it runs on the Timer thread and takes the agent's
    * lock through stopTrace.
    */
   private static class TraceTimer extends TimerTask
   {
      private final TESupportHome home;
      
      private TraceTimer(TESupportHome home) { this.home = home; }
      
      public void run()
      {
         home.stopTrace();
      }
   }
}
