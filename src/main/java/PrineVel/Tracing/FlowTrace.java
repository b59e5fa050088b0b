package PrineVel.Tracing;

import PrineVel.CxConfigException;
import PrineVel.CxContext;
import PrineVel.CxVector;
import PrineVel.Exceptions.RepositoryException;
import PrineVel.CxMsgFormat;

import Server.RepositoryServices.ReposBusObjSpecification;

import java.util.Hashtable;

/**
 * The FlowTrace class provides tracing support behavior.
 */
public class FlowTrace
{
   private static final String copyright = "(C) Copyright Sample Vendor 1997, 2003.";
   private Hashtable flowTrace = new Hashtable();

   private static FlowTrace flowTraces = null;

   private FlowTrace()
   {
   }

   public static FlowTrace getFlowTrace()
   {
      // Lazy creation without synchronization; two threads arriving together can each build an
      // instance.
      if (flowTraces == null)
         flowTraces = new FlowTrace();
      return flowTraces;
   }

   // this method will do two things -- log this trace setting into the FlowTrace hashtable and also push this into the repository for persistence.
   public void setBusObjFlowTraceLevel(String busObjName, int level) throws CxConfigException
   {
      int prev_level = 0;
      
      try 
      {
         // Reads the cache first, falling back to the repository; the result is kept for restoring
         // if the update fails.
         prev_level = getBusObjFlowTraceLevel(busObjName);
      } 
      catch (Exception ce) 
      {
         prev_level = 0;
         // not found in either place -- set it to zero and we'll try to set it.
      }
      
      try 
      {  
         // restrict the trace level to acceptable values -- otherwise, set it to zero 
         if (level < 0 || level > 5) 
         {
            // Out-of-range levels are stored as 0, so -1 or 6 both become 0 rather than being
            // clamped to 5.
            level = 0;
         }
         // The cache is updated before persisting, so after a RepositoryException the new level
         // stays in memory only.
         setFlowTraceLevel(busObjName, level);
         ReposBusObjSpecification thisBO = new ReposBusObjSpecification();
         thisBO.setReposBusObjFlowTraceLevel(busObjName, level);
      } 
      catch (RepositoryException re) 
      {
         // when trace level can't be persisted to repos, be sure to log this
         CxVector cxv = new CxVector(4);
         cxv.addElement("Business Object ");
         cxv.addElement(busObjName);
         cxv.addElement(re.getMessage());
         CxContext.log.logMsg(CxContext.msgs.generateMsg(38, CxMsgFormat.XRD_INFO, cxv));
      }
      catch (Exception e) 
      {
         // when trace level can't be set, put the previous level back in, and log this
         setFlowTraceLevel(busObjName, prev_level);
         // Any other failure restores the previous cached level; the repository may or may not
         // hold the new one.
         CxContext.log.logMsg(CxContext.msgs.generateMsg(2213, CxMsgFormat.XRD_INFO, e.toString()));
      }
   }

   // this method will retrieve the flow trace level from the FlowTrace hashtable.  If it does not exist there,
   // then it will retrieve the trace level from the business object in the repository.  Note that if it is retrieved 
   // from the repository, it will automatically get logged by calling setFlowTraceLevel
   public int getBusObjFlowTraceLevel(String busObjName) throws CxConfigException
   {
      int level = 0;
      boolean exists = false;
      
      try 
      {
         // A null name yields 0 and is never cached, since the Hashtable rejects null keys.
         if (busObjName == null)
            return 0;
            
         exists = flowTrace.containsKey(busObjName);
         if (exists) 
         {
            level = ((Integer)flowTrace.get(busObjName)).intValue();
         } 
         else 
         {
            try 
            {
               ReposBusObjSpecification thisBO = new ReposBusObjSpecification();
               level = thisBO.getReposBusObjFlowTraceLevel(busObjName);
               // Caching the repository value means later lookups skip the repository for this
               // name.
               setFlowTraceLevel(busObjName, level);
            } 
            catch (RepositoryException re) 
            {
               // when trace level can't be found in the repository, log this
               CxVector cxv = new CxVector(4);
               cxv.addElement("Business Object ");
               cxv.addElement(busObjName);
               cxv.addElement(re.getMessage());
               // On a repository failure the level stays 0 and nothing is cached, so the next call
               // tries the repository again.
               CxContext.log.logMsg(CxContext.msgs.generateMsg(37, CxMsgFormat.XRD_INFO, cxv));
            }
         }
      }
      catch (NumberFormatException ne) 
      {
         level = 0;
      } 
      catch (NullPointerException ne) 
      {
         // Covers a null stored value or a null from the repository lookup; both read as level 0.
         level = 0;
      }
   
      return level;
   }

   // stores the flow trace level of the business object in the FlowTrace hashtable
   public void setFlowTraceLevel(String busObjName, int level)
   {

      if (busObjName == null)
         return;
         
      flowTrace.put(busObjName, new Integer(level));
   }
}
