/*
 * Records the business objects that flow into and out of one intercepted call on a collaboration.
 * A subclass is built with the target, the intercepted Method and its arguments. aboutToInvoke
 * then reflectively invokes that method on this tracer itself, which reaches one of the $-prefixed
 * handlers. Each handler traces the inbound or outbound message under a location of the form
 * collaborationName.portName. Handlers that expect a reply set shouldTraceResult, so aboutToReturn
 * later passes the returned value to traceResult, while aboutToThrowException always passes the
 * throwable to traceFailure.
 */
package PrineVel.dynamicaspects.tesupport;

import Collaboration.BaseCollaboration;
import Collaboration.BusObj;
import Collaboration.CollaborationException;
import Collaboration.ContinuationContext;
import Collaboration.TETrace;

import PrineVel.BusinessObject;
import PrineVel.DeliveryItem;

import java.io.IOException;
import java.lang.reflect.Method;

abstract class CollaborationInvokationTracer implements TETrace
{
   private static final String copyright = Messages.copyright;
   
   /**
    * Cast from the constructor argument, so building a tracer for an object that is not a
    * BaseCollaboration fails with ClassCastException.
    */
   BaseCollaboration target;
   private Method method;
   private Object[] args;
   /**
    * Set only by $workOnEvent and $asyncReceive, and read once by aboutToReturn after the real
    * call has finished.
    */
   boolean shouldTraceResult = false;
   
   public CollaborationInvokationTracer(Object target, Method method, Object[] args)
   {
	  this.target = (BaseCollaboration) target;
      this.method = method;
      this.args = args;
   }
   
   protected abstract void traceOutboundMessage(String fromOperation, BusinessObject bo);
   protected abstract void traceInboundMessage(String operation, BusinessObject bo);
   
   abstract void traceResult(BusinessObject result) throws IOException;
   abstract void traceFailure(Throwable t) throws IOException;
   
   public void aboutToInvoke() throws Throwable
   {
      // dispatches to the matching $-prefixed handler of this tracer
      method.invoke(this,args);
   }

   /**
    * Traces the delivered item's content as an inbound message and arms result tracing; the null
    * return value is discarded by aboutToInvoke.
    */
   public BusinessObject $workOnEvent(String name, DeliveryItem item)
      throws CollaborationException
	{
      tracePreWorkOn(target,item);
	  shouldTraceResult = true;
	  if(target.getCollaborationManager().isSynchronousInvocation())
	     System.out.println("sync");
	  return null;
	}

   /**
    * Only the outgoing busObj and inPortName are traced; the remaining arguments are ignored.
    */
   public void $send(String inPortName,
      BusObj busObj,
      String methodName,
      ContinuationContext context,
      int mode) throws CollaborationException
   {
	  tracePreSend(target,inPortName,busObj);
   }

   /**
    * For this request and reply variant only the first business object is traced, keyed by
    * inPortName; the reply is not armed for result tracing here.
    */
   public BusObj $send(String inPortName,
      BusObj busObj,
      String inForm,
      String outPortName,
      BusObj busObj1,
      String outForm,
      ContinuationContext context,
      int mode)
      throws CollaborationException
   {
      tracePreSend(target,inPortName,busObj);
	  return null;
   }
   
   public void $asyncSend(String portName,
      BusObj busObj,
      String methodName,
      ContinuationContext context) throws CollaborationException
   {
	  tracePreSend(target,portName,busObj);
   }
   
   /**
    * Traces the object sent on portName as outbound and arms result tracing, so the received
    * object is written by aboutToReturn.
    */
   public BusObj $asyncReceive(String portName,
      BusObj busObj,
      String methodName,
      String[] correlationIds,
      int timeoutInMilliseconds,
      ContinuationContext context)
      throws CollaborationException
   {
	  tracePreSend(target,portName,busObj);		
	  shouldTraceResult = true;
	  return null;
   }
   
   public void $asyncSend(String inPortName,
      BusObj busObj,
      String methodName,
      String outPortName,
      BusObj busObj1,
      String methodName1,
      ContinuationContext context)
      throws CollaborationException
   {
      tracePreSend(target,inPortName,busObj);
   }
   
   /**
    * The value is cast without a check, so when shouldTraceResult is set the intercepted call must
    * have returned a BusinessObject or null.
    */
   public void aboutToReturn(Object value)
      throws Throwable
   {
      if(shouldTraceResult)
      {
		 BusinessObject result = (BusinessObject) value;
		 traceResult(result);
	  }
   }
   
   public void aboutToThrowException(Throwable e)
      throws Throwable
   {
      traceFailure(e);
   }   
    
   /**
    * Builds the location from the collaboration name and the port, then traces the content of b as
    * outbound; b must not be null.
    */
   void tracePreSend(BaseCollaboration target, String portName, BusObj b)
   {
      String location = getLocation(target,portName);
      traceOutboundMessage(location,b.getContent());
   }

   /**
    * Resolves the port the item arrived on through the collaboration manager, falling back to
    * unknownPort when the manager returns null.
    */
   void tracePreWorkOn(BaseCollaboration target, DeliveryItem item)
   {
      String portName = getPortName(target,item);
      String location = getLocation(target,portName);
      traceInboundMessage(location,item.getContent());
   }
   
   private String getPortName(BaseCollaboration target, DeliveryItem item)
   {
      String name = target.getCollaborationManager().getPortName(item);
	  if(name == null)
	     name = "unknownPort";
	  return name;
   }

   /**
    * Example: a collaboration named Order and the port From give the location Order.From.
    */
   private String getLocation(BaseCollaboration target, String portName)
   {
      return new StringBuffer()
	     .append(target.getName())
		 .append(".")
		 .append(portName).toString();
   }
}
