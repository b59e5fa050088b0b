package JalvoDor;

import PrineVel.CxContext;
import PrineVel.CxVersion;
import PrineVel.ReturnStatusDescriptor;

/**
 * 
 * The AppCalls object makes the calls to the natively compiled connector.
 * When we are using "single threaded model" for communicating 
 * between the Application and the Interchange side the <code>AppCalls
 * </code> object hands every call to one worker thread, which makes the
 * native method calls to the connector written in <code>c/c++
 * </code>. When we are using "multi threaded model" 
 * for communcating between the Application and the Interchange side 
 * the calls to the connector written in <code>c/c++
 * </code> happen directly from the calling thread. This class implements 
 * <code>AppSideOperations
 * </code>which is the interface which defines the various
 * calls which are supported by our <code>c/c++</code>
 * connectors. 
 * @see JalvoDor.AppSideOperations
 */

public class AppCalls implements AppSideOperations, Runnable  
{
	private final static String copyright = "(C) Copyright Example Vendor 1997, 2003.";

    public static final int SINGLE_THREADED = 0;
    public static final int MULTI_THREADED = 1;
    public static final int MAIN_SINGLE_THREADED = 2;

    public static final String STRING_SINGLE = "SINGLE_THREADED";
    public static final String STRING_MULTI = "MULTI_THREADED";
    public static final String STRING_MAIN_SINGLE = "MAIN_SINGLE_THREADED";

    
	private final static int INIT_CALL = 1;
	private final static int TERMINATE_CALL = 2;
	private final static int POLL_CALL = 3;
	private final static int SUBSCRIBETO_CALL = 4;
	private final static int CANCELSUB_CALL = 5;
	private final static int DOVERBFOR_CALL = 6;
	private final static int UPDATESUB_CALL = 7;
	private final static int SUSPEND_CALL = 8;
	private final static int RESUME_CALL = 9;
	private final static int GETMONITORS_CALL = 10;            

	private int callToMake;
	private int returnValueFromCall;
	private CxVersion version;
	private String name;
	private String verb;
	private String ver;
	private String status;
	private StringBucket item;
	private String cookie;
	private int perfTraceLevel;
	private boolean type;
	private ReturnStatusDescriptor rtnObj;

	private Object callingParmsLock = new Object();
	private Object returnValueLock = new Object();

	private boolean callingParmsAreSet = false;
	private boolean returnValueIsSet = false;

    private Thread appCallingThread;
    private int typeOfThreading;
    private AppSideOperations theNativeInterface;
    private static Object appCallerLock = new Object();

    /**
    * Constructor for AppCalls.
    * @param theNativeInterface connector interface
    * @param typeOfThreading the threading model
    */
    public AppCalls (AppSideOperations theNativeInterface, int typeOfThreading)

    {
        // Only SINGLE_THREADED gets a worker thread here. MAIN_SINGLE_THREADED expects some thread
        // to call mainSingleThreadWait, otherwise every queued call blocks forever in
        // produceCallingParms or consumeReturnValue.
        this.theNativeInterface = theNativeInterface;
        this.typeOfThreading = typeOfThreading;
        if (this.typeOfThreading == SINGLE_THREADED){
            trace("Application Calls are made from one thread");
            
            // The worker thread runs run() on this object, so it and the calling threads share the
            // parameter and return slots held in the instance fields.
            appCallingThread = new Thread(this);
  
            trace("Starting worker thread:" + appCallingThread.getName());
            appCallingThread.start();
        }else if (this.typeOfThreading == MULTI_THREADED){
            trace("Application Calls are made directly from calling thread");        
        }else if (this.typeOfThreading == MAIN_SINGLE_THREADED){
            trace("Application Calls are made from the Main thread as single thread");        
        }else{
            trace("Application Calls are made directly from calling thread");        
        }
    }


    /**
    * Method getPerfMonitors returns the performance monitors of the native connector.
    * @return String
    */
    public String getPerfMonitors()
    {
        return theNativeInterface.getPerfMonitors();
    }

    /**
     * Method init executes the setup for a new version of the connector.
     * @param version
     * @return int
     */
    public int init(CxVersion version){

        // Any model other than MULTI_THREADED or SINGLE_THREADED (including MAIN_SINGLE_THREADED)
        // calls init directly on the calling thread. The other operations instead hand every
        // non-MULTI call to the consumer thread.
        if (typeOfThreading == MULTI_THREADED){
            trace("executing init call");
            return theNativeInterface.init(version);
        }else if (typeOfThreading == SINGLE_THREADED){
            int returnCode;
            // appCallerLock is static, so only one call at a time, across all AppCalls instances,
            // can use the hand-off. This keeps a second caller from overwriting the parameters or
            // taking the return code meant for the first.
            synchronized (appCallerLock){    
                produceCallingParms(INIT_CALL,version,null,null,null,null,null,null,false,0);
                // Blocks until the consumer thread has run the native call and stored its return
                // code.
                returnCode = consumeReturnValue();
            }
            return returnCode;
        }else{
           trace("executing init call");
           return theNativeInterface.init(version);
        }
    } 
        
    /**
     * Method terminate exits and terminates the connector.
     * @return int
     */
    public int terminate()
    {
        // In SINGLE_THREADED and MAIN_SINGLE_THREADED (and any unknown model) the call goes
        // through the hand-off. With an unknown model no consumer thread exists, so the call waits
        // forever.
        if (typeOfThreading == MULTI_THREADED){
            trace("executing terminate call");
            return theNativeInterface.terminate();
        }

        int returnCode;
        synchronized (appCallerLock)
        {    
            produceCallingParms(TERMINATE_CALL,null,null,null,null,null,null,null,false,0);
            returnCode = consumeReturnValue();
        }
        return returnCode;
    } 
        
    /**
     * Method poll is used by connector to check if it has asynchronous events.
     *
     * @return int
     */
    public int poll()
    {
        if (typeOfThreading == MULTI_THREADED){
            trace("executing poll call");
            return theNativeInterface.poll();
        }
        int returnCode;
        synchronized (appCallerLock)
        {    
            produceCallingParms(POLL_CALL,null,null,null,null,null,null,null,false,0);
            returnCode = consumeReturnValue();
        }
        return returnCode;
    } 
        
    /**
     * Method SubscribeTo inititates a subscription.
     * @param name
     * @param verb
     * @param tl
     * @return int
     */
    public int SubscribeTo(String name, String verb, int tl)
    {
        if (typeOfThreading == MULTI_THREADED){
            trace("executing subscribeto call");
            return theNativeInterface.SubscribeTo(name, verb, tl);
        }

        int returnCode;
        synchronized (appCallerLock)
        {    
            // tl travels in the perfTraceLevel slot. The boolean overload leaves the status field
            // unchanged.
            produceCallingParms(SUBSCRIBETO_CALL,null,name,verb,null,null,null,null,false,tl);
            returnCode = consumeReturnValue();
        }
        return returnCode;
    } 
        
    /**
     * Method CancelSub removes a subsciprion from the the current
     * list of subsciptions being followed by this connector.
     * @param name
     * @param ver
     * @param verb
     */
    public int CancelSub(String name, String ver, String verb)
    {
        if (typeOfThreading == MULTI_THREADED){
            trace("executing cancelsub call");
            return theNativeInterface.CancelSub(name, ver, verb);
        }

        int returnCode;
        synchronized (appCallerLock)
        {    
            // The argument order differs from the signature here (verb comes before ver) to match
            // the produceCallingParms parameter order.
            produceCallingParms(CANCELSUB_CALL,null,name,verb,ver,null,null,null,false,0);
            returnCode = consumeReturnValue();
        }
        return returnCode;
    } 


    /**
     * Method DoVerbFor executes an invocation of Noun.verb(). 
     * @param item Object
     * @param cookie String
     * @param omd boolean
     * @param rtnObj
     * @return
     */
    public int DoVerbFor(StringBucket item, String cookie,boolean omd, ReturnStatusDescriptor rtnObj){

        if (typeOfThreading == MULTI_THREADED){
            trace("executing doverbfor call");
            return theNativeInterface.DoVerbFor(item, cookie,omd, rtnObj);            
        }

        int returnCode;
        synchronized (appCallerLock)
        {    
            // omd is stored in the type field, which makeCall passes as the boolean argument of
            // DoVerbFor.
            produceCallingParms(DOVERBFOR_CALL,null,null,null,null,item,cookie,rtnObj,omd,0);
            returnCode = consumeReturnValue();
        }
        return returnCode;

    }

    /**
     * Method suspend suspends the connector.
     */
    public void suspend(){

        if (typeOfThreading == MULTI_THREADED){
            trace("executing suspend call");
            theNativeInterface.suspend();
            return;
        }
        synchronized (appCallerLock)
        {    
            produceCallingParms(SUSPEND_CALL,null,null,null,null,null,null,null,false,0);
            // The consumer posts 0 after suspend, and the result must still be consumed. Otherwise
            // returnValueIsSet stays true and the next call's produceReturnValue blocks.
            consumeReturnValue();
        }
    } 

    /**
     * Method resume resumes the connector.
     */
    public void resume(){

        if (typeOfThreading == MULTI_THREADED){
            trace("executing resume call");
            theNativeInterface.resume();
            return;
        }
        synchronized (appCallerLock)
        {    
            produceCallingParms(RESUME_CALL,null,null,null,null,null,null,null,false,0);
            consumeReturnValue();
        }
    } 

    /**
     * Get's the connector interface from the native side.
     */

    public ConnectorInterface getAppConnector(){
        return theNativeInterface.getAppConnector();
        
    }

    /**
     * Method run.
     * This is the run method for the worker thread which calls the
     * native connector with the correct parameters to initiate the 
     * correct nativ connector call.
     */
    public void run(){
        // The worker loops forever, serving one call per pass. A RuntimeException from a native
        // call is logged in consumeCallingParms and the caller gets -1; any other Throwable is
        // logged here and the loop goes on, with no return value for the caller.
        // OutOfMemoryError ends the whole JVM with exit code -1. The second catch swallows a
        // further OutOfMemoryError raised while logging, so System.exit is still reached.
        while (true){
            try{
                consumeCallingParms();
            }catch (OutOfMemoryError e){
                try{
                    CxContext.log.logMsg(e);
                }catch (OutOfMemoryError e2){
                }
                System.exit(-1);
            }catch (Throwable e){
                CxContext.log.logMsg(e);
            }
         }
    }

    /**
     * Method mainSingleThreadWait 
     * When this method is called , the calling thread directly 
     * executes consumeCallingParms() and just 'sits' in it waiting for calls.
     * All the native calls now take place from the same thread.
     */
    public void mainSingleThreadWait (){
        // Never returns; the calling thread becomes the consumer for MAIN_SINGLE_THREADED. Unlike
        // run(), an Error here escapes and ends the loop.
        while (true){
            consumeCallingParms();
        }
    }

    /**
     * Method consumeCallingParms.
     * This is the method that worker thread executes when a call has to
     * be made. It waits for the availbility of Calling parameters and
     * then makes the call.
     */
    private void consumeCallingParms(){
            synchronized (callingParmsLock)
            {
                try
                {
                     // Waiting in a loop guards against spurious wakeups. An interrupt leaves the
                     // loop and goes on to makeCall even if no call was posted.
                     while (callingParmsAreSet != true){
                        trace("waiting to consume calling parms");
                        callingParmsLock.wait();     
                     }
                } catch (InterruptedException e){}

                        // makeCall runs while callingParmsLock is held, so producers cannot
                        // overwrite the fields in the middle of a call. produceReturnValue takes
                        // returnValueLock inside it, so the locks are always taken in the order
                        // callingParmsLock, then returnValueLock. A native call that throws
                        // still posts -1, so the waiting caller is released with a failure.
                        try {
                            makeCall();
                        } catch (RuntimeException e) {
                            CxContext.log.logMsg(e);
                            produceReturnValue(-1);
                        }
                        // Cleared only after the call, so the next producer waits until the native
                        // call has finished.
                        callingParmsAreSet = false;
                        
                        trace("consumed calling parms");
                        // notify wakes a single waiter. Waiters here are the one producer
                        // (appCallerLock allows only one at a time) and the consumer.
                        callingParmsLock.notify();
          }
    } 

    /**
     * Method makeCall.
     * This method is the method that is called by the worker thread.
     * This method call the appropriate connector call depending on the
     * "callToMake" parameter
     */
    private void makeCall(){

        // GETMONITORS_CALL and unknown codes fall to default. That posts no return value, so a
        // caller waiting in consumeReturnValue would stay blocked.
        switch (callToMake){ 
            case INIT_CALL: 
                trace("executing init call");
                produceReturnValue(theNativeInterface.init(version));
                break;
            case TERMINATE_CALL: 
                trace("executing terminate call");
                produceReturnValue(theNativeInterface.terminate());
                break;
            case POLL_CALL: 
                trace("executing poll call");
                produceReturnValue(theNativeInterface.poll());
                break;
            case SUBSCRIBETO_CALL: 
                trace("executing subscribeto call");
                produceReturnValue(theNativeInterface.SubscribeTo(name,verb,new Integer(perfTraceLevel)));
                break;
            case CANCELSUB_CALL: 
                trace("executing cancelsub call");
                produceReturnValue(theNativeInterface.CancelSub(name,ver,verb));
                break;
            case DOVERBFOR_CALL: 
                trace("executing doverbfor call");
                produceReturnValue(theNativeInterface.DoVerbFor(item,cookie,type,rtnObj));
                break;
            case UPDATESUB_CALL: 
                trace("executing update subscription call");
                // status holds the decimal text made in updateSubscription. For example, status 3
                // becomes "3" and then 3 again here.
                produceReturnValue(theNativeInterface.updateSubscription(name,verb,new Integer(status),new Integer(perfTraceLevel)));
                break;
            case SUSPEND_CALL: 
                trace("executing pause call");
                // suspend and resume return nothing, so a fixed 0 is posted just to release the
                // waiting caller.
                theNativeInterface.suspend();
                produceReturnValue(0);
                break;
            case RESUME_CALL: 
                trace("executing resume call");
                theNativeInterface.resume();
                produceReturnValue(0);
                break;
            default:
                break;
        }
                    
    }
    /**
     * Method produceCallingParms
     * This method is called by the call methods of this class when 
     * they wish to make a Connector native call through the worker thread. 
     * This method sets the values of the various call parameters that 
     * the worker thread needs so that they the correct native call 
     * can be initiated.
     * This variant passes the status parameter as a "String" parameter.
     *
     * @param callToMake
     * @param version
     * @param name
     * @param verb
     * @param ver
     * @param item
     * @param cookie
     * @param rtnObj
     * @param status
     * @param perfTraceLevel
     */
    private void produceCallingParms(int callToMake, CxVersion version,
                    String name,String verb,String ver,StringBucket item,
                    String cookie,ReturnStatusDescriptor rtnObj,
                    String status,int perfTraceLevel)
    {
            synchronized (callingParmsLock)
            {
                try
                    {
                        // This overload fills status and leaves the stale type field as it was.
                        // Only UPDATESUB_CALL reads status.
                        while (callingParmsAreSet == true){
                            trace("waiting to produce calling parms");
                            callingParmsLock.wait ();
                     }
                    } catch (InterruptedException e) {}
                
                    this.callToMake = callToMake;
                    this.version = version;
                    this.name = name;
                    this.verb = verb;
                    this.ver = ver;
                    this.item = item;
                    this.cookie = cookie;
                    this.rtnObj = rtnObj;
                    this.status = status;
                    this.perfTraceLevel = perfTraceLevel;
                    // The flag is set last, after all fields, so the consumer, which checks it
                    // under the same lock, sees one complete set of parameters.
                    callingParmsAreSet = true;
                    trace("produced calling parms");
                    callingParmsLock.notify();
            } 
    }
    /**
     * Method produceCallingParms
     * This method is called by the call methods of this class when 
     * they wish to make a Connector native call through the worker thread. 
     * This method sets the values of the various call parameters that 
     * the worker thread needs so that they the correct native call 
     * can be initiated.
     * This variant passes the type flag as a "boolean" parameter.
     * @param callToMake
     * @param version
     * @param name
     * @param verb
     * @param ver
     * @param item
     * @param cookie
     * @param rtnObj
     * @param type
     * @param perfTraceLevel
     */
    private void produceCallingParms(int callToMake, CxVersion version,
                    String name,String verb,String ver,StringBucket item,
                    String cookie,ReturnStatusDescriptor rtnObj,
                    boolean type,int perfTraceLevel)
    {
            synchronized (callingParmsLock)
            {
                try
                    {
                        // This overload fills type and leaves status as it was, so status keeps
                        // the value from an earlier update call.
                        while (callingParmsAreSet == true){
                            trace("waiting to produce calling parms");
                            callingParmsLock.wait ();
                     }
                    } catch (InterruptedException e) {}
                
                    this.callToMake = callToMake;
                    this.version = version;
                    this.name = name;
                    this.verb = verb;
                    this.ver = ver;
                    this.item = item;
                    this.cookie = cookie;
                    this.rtnObj = rtnObj;
                    this.type = type;
                    this.perfTraceLevel = perfTraceLevel;
                    callingParmsAreSet = true;
                    trace("produced calling parms");
                    callingParmsLock.notify();
            } 
    }

    /**
     * Method produceReturnValue
     * This is the method which is used by the worker Thread to 
     * pass on the value of the return code received after an 
     * native call, back to the method which called for the 
     * native call in the <code>AppCalls</code> object.
     * @param returnValueFromCall
     */
    private void produceReturnValue(int returnValueFromCall)
    {
            synchronized (returnValueLock)
            {
                try
                    {
                        // Waits until the caller has taken the previous code, so a return value is
                        // never overwritten before it is read.
                        while (returnValueIsSet == true){
                            trace("waiting to produce return code");
                            returnValueLock.wait ();
                     }
                    } catch (InterruptedException e) {}
                this.returnValueFromCall = returnValueFromCall;
                returnValueIsSet = true;
                trace("produced return code");
                returnValueLock.notify();
        } 
    }

    /**
     * Method consumeReturnValue
     * This method is called by a method in the <code>AppCalls</code>
     * objects , any time it wants the return code from it's previous
     * call. If the return code has not yet been produced (i.e us the
     * work thread has not yet executed the call and obtained the 
     * return code from the <code>c/c++
     * </code> connector), then it 
     * blocks and waits for the return code .
     * @return int
     */
    private int consumeReturnValue(){
            int returnCode;
            synchronized (returnValueLock)
            {
                try
                {
                     // As with the calling parms, an interrupt skips the wait, and the old or
                     // unset returnValueFromCall may be read.
                     while (returnValueIsSet != true){
                        trace("waiting to consume return value");
                        returnValueLock.wait();     
                     }
                } catch (InterruptedException e){}

                returnCode = returnValueFromCall;
                // Clearing the flag frees the single return slot for the next produceReturnValue.
                returnValueIsSet = false;
                trace("consumed return values");
                returnValueLock.notify();
          }
          return returnCode;

    }

    /**
     * Method trace writes a trace message.
     * @param s String
     */
    private void trace(String s)
    {
        // Tracing is written only at AppEndConfig.traceLevel 2 or above. Each line carries the
        // current thread name, so it shows which thread made the native call.
        if (AppEndConfig.traceLevel >= 2)
        {
            CxContext.trace.write(AppEnd.getTheEnd().getConnectorName(), "ConnectorAgent", "      ", "Thread:" + Thread.currentThread().getName() + ":" + s);
        }
    }
    /**
     * Method UpdateSubscription(~)
     * This method is used to update a subscription
     * @param name 
     * @param verb
     * @param status
     * @param perfTraceLevel
     */
    public int updateSubscription(String name,String verb,int status,int perfTraceLevel)
    {
        if (typeOfThreading == MULTI_THREADED){
            // The trace text reads "subscribeto" though this path performs updateSubscription.
            trace("executing subscribeto call");
            return theNativeInterface.updateSubscription(name, verb, status, perfTraceLevel);
        }

        int returnCode;
        synchronized (appCallerLock)
        {    
            // status is turned into a String because only the String overload of
            // produceCallingParms stores it. makeCall parses it back with new Integer(status).
            produceCallingParms(UPDATESUB_CALL,null,name,verb,null,null,null,null,new Integer(status).toString(),perfTraceLevel);
            returnCode = consumeReturnValue();
        }
        return returnCode;
    } 

    public Thread getAppCallingThread() {
        return appCallingThread;
    }

    /**
     * Replacing the thread does not start it or stop the one started in the constructor.
     */
    public void setAppCallingThread(Thread appCallingThread) {
        this.appCallingThread = appCallingThread;
    }
}
