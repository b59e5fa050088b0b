/*
 * Keeps one registry of flow-controlled queues, each stored with the controller that governs its
 * capacity. startService reads the batch size and thread bounds from configuration, starts the
 * saturated-state manager and sets the initialized flag. createFCSResource and removeFCSResource
 * act only after that flag is set. Creating a resource validates the descriptor, rejects one
 * already registered, builds a controller plus an InstanceQueue or WIPQueue around it, and records
 * both under the descriptor. stopService stops the manager if it was started, empties the registry
 * and drops the singleton, so the next getQueFactory call yields a fresh, unstarted factory.
 */
package FlowControl;

import PrineVel.CxContext;
import PrineVel.EventSequencing.InstanceQueue;
import PrineVel.WIPServices.WIPQueue;
import PrineVel.CxMsgFormat;

import java.util.HashMap;

public class FCSQueFactory implements FCSFactory, FCSErrList, FCSConstants {

   private static final String copyright =
      "(C) Copyright Northwind Software 1997, 2003.";

   /**
    * Maps each FCSQueDescriptor to a ResourceWrapper, so lookup and duplicate detection depend on
    * the descriptor's equals and hashCode.
    */
   private HashMap m_QueRegistry;
   
   /**
    * Created lazily by getQueFactory and set back to null by stopService.
    */
   private static FCSQueFactory m_TheFactory;
   
   /**
    * Gates create and remove; set by startService and cleared by stopService.
    */
   private boolean m_IsServiceInitialized;

   private FCSQueFactory() {
      m_QueRegistry = new HashMap();
      m_IsServiceInitialized = false;
   }
   
   /**
    * Synchronized on the class, so concurrent first calls share a single instance.
    */
   public synchronized static FCSQueFactory getQueFactory() {
      if (m_TheFactory == null) {
         m_TheFactory = new FCSQueFactory();
      }
      return m_TheFactory;
   }
   
   public synchronized void startService(Object context) {
      // The three configuration values are cast straight to Integer; they set the manager's read
      // batch cap and its thread pool bounds.
      int batchSize = ((Integer) SATURATED_READ_SIZE.readCFGVal()).intValue();
      int minThreads = ((Integer) SATURATED_MIN_THREAD.readCFGVal()).intValue();
      int maxThreads = ((Integer) SATURATED_MAX_THREAD.readCFGVal()).intValue();
      // The manager must be started before any queue exists, because its addQue, removeQue and
      // stopQue use the table that start creates.
      SatStateMgr.getSatStateMgr().start(batchSize, minThreads, maxThreads);
      TraceMsgsOut.initTraceLevel(CxContext.trace.getMyTraceObject("",
         "FLOWCONTROL"));
      m_IsServiceInitialized = true;
      if (TraceMsgsOut.isEnabled(1)) {
         TraceMsgsOut.traceMsg("", "Flow Control Factory Service has started.",
                               null);
      }
   }
   
   public synchronized void stopService(Object context)
         throws FCSException {
      // The manager is stopped only if this factory started it; the registry is cleared and the
      // singleton dropped in either case.
      if (m_IsServiceInitialized) {
         SatStateMgr.getSatStateMgr().stop();
      }
      m_IsServiceInitialized = false;
      // Individual queues are not stopped here; the manager's stop has already set the interrupt
      // flag on each queue it was servicing.
      m_QueRegistry.clear();
      m_TheFactory = null;
      if (TraceMsgsOut.isEnabled(1)) {
         TraceMsgsOut.traceMsg("", "Flow Control Factory Service has stopped.",
                               null);
      }
   }

   public synchronized FCSResource
   createFCSResource(FCSDescriptor descriptor)
      throws FCSException {
      
      if (m_IsServiceInitialized) {
         FCSResource fcsResource = null;
         // validate throws for a null descriptor or one that is not a queue descriptor, before any
         // registry lookup happens.
         FCSQueDescriptor queDescriptor = validate(descriptor);
         //see if an FCSResource with the same descriptor exists
         fcsResource = getFCSResource(queDescriptor);
         // A descriptor that is already registered is rejected with FCS_ERROR_6, which carries the
         // descriptor's text.
         if (fcsResource != null) {
            throw new FCSException(GetEx.getErr(FCS_ERROR_6,
               new String[]{queDescriptor.toString()}));
         }
         // The trace level for this resource's subsystem is keyed by the descriptor's name.
         TraceMsgsOut.setSubsysTraceLevel(
               CxContext.trace.getMyTraceObject(descriptor.getName(),
            "FLOWCONTROL"));
         FCSQueController queController = null;
         queController = new FCSQueController(queDescriptor);
         // The queue class picks an InstanceQueue; otherwise a WIPQueue is built. Both take the
         // first create argument as the queue name.
         if (queDescriptor.getQueClass() == "InstanceQueue") {
            String queName = (String) queDescriptor.getCreateArgs()[0];
            fcsResource = new InstanceQueue(queName, queController);
         }
         else {
            String queName = (String) queDescriptor.getCreateArgs()[0];
            fcsResource = new WIPQueue(queName, queController);
         }
         // The controller is kept beside the resource so that removal can hand it to the manager.
         m_QueRegistry.put(queDescriptor,
            new ResourceWrapper(fcsResource, queController));
         if (TraceMsgsOut.isEnabled(1)) {
            String[] msgParams = new String[]{descriptor.toString()};
            TraceMsgsOut.traceMsg(descriptor.getName(), "Created Resource: %%.",
               msgParams);
         }
         return fcsResource;
      }
      // Before startService has run, creation fails with a warning-level FCS_ERROR_21 exception.
      throw new FCSException(GetEx.getWarn(FCS_ERROR_21,
         new String[]{descriptor.toString()}));
   }

   public synchronized void removeFCSResource(FCSDescriptor descriptor)
         throws FCSException {
      // Before startService, removal does nothing and raises no error. An unregistered descriptor
      // is still validated and traced, but it touches no manager state.
      if (m_IsServiceInitialized) {
         FCSResource fcsResource = null;
         FCSQueDescriptor queDescriptor = validate(descriptor);
         ResourceWrapper wrapper =
            (ResourceWrapper) m_QueRegistry.remove(queDescriptor);
         if (wrapper != null) {
            // stopQue must run first: it finds the manager's entry and flags it interrupted.
            // removeQue then deletes that entry, so reversing the two calls would leave stopQue
            // nothing to find.
            SatStateMgr.getSatStateMgr().stopQue(wrapper.m_Ctrl);
            SatStateMgr.getSatStateMgr().removeQue(wrapper.m_Ctrl);
         }
         if (TraceMsgsOut.isEnabled(1)) {
            String[] msgParams = new String[]{descriptor.toString()};
            TraceMsgsOut.traceMsg(descriptor.getName(), "Removed Resource: %%.",
               msgParams);
         }         
      }
   }

   /**
    * Package-private lookup that returns null when the descriptor is not registered.
    */
   synchronized FCSResource getFCSResource(FCSQueDescriptor queDescriptor) {
      FCSResource fcsResource = null;
      ResourceWrapper wrapper =
         (ResourceWrapper) m_QueRegistry.get(queDescriptor);
      if (wrapper != null) {
         fcsResource = wrapper.m_Resource;
      }
      return fcsResource;
   }
   
   /**
    * A null descriptor raises NullPointerException and any other descriptor type raises
    * UnsupportedOperationException, both with catalog messages. The descriptor's own validate may
    * then throw FCSException.
    */
   private FCSQueDescriptor validate(FCSDescriptor descriptor)
         throws FCSException {
      FCSQueDescriptor queDescriptor = null;
      if (descriptor == null) {
         throw new NullPointerException(
            CxContext.msgs.generateMsg(46001, CxMsgFormat.XRD_ERROR).getMsg());
      }
      if (descriptor instanceof FCSQueDescriptor) {
         queDescriptor = (FCSQueDescriptor) descriptor;
      }
      else {
         throw new UnsupportedOperationException(
            CxContext.msgs.generateMsg(46002, CxMsgFormat.XRD_ERROR).getMsg());
      }
      queDescriptor.validate();
      return queDescriptor;
   }

   /**
    * Pairs a registered resource with its controller, so removal can reach the controller.
    */
   class ResourceWrapper {
      FCSResource m_Resource;
      FCSQueController m_Ctrl;    
      
      ResourceWrapper(FCSResource resource, FCSQueController ctrl) {
         m_Resource = resource;
         m_Ctrl = ctrl;
      }
   }
}
