/*
 * Watches the message queues of the connectors registered on a server until none of them holds
 * messages of header type 2. The constructor stores the settings and calls initialize, which binds
 * the engine over CORBA and sets the process-wide MQ client host, channel and port. The caller
 * then needs connectToInterchange to get a repository session and getAllQueues to build the queue
 * list. It also needs setRunFlag(true) and a start of the thread from getRunner. run wakes every
 * five seconds and calls getAllMessages on each listed queue. That call browses the queue without
 * removing messages, and queues reporting no type 2 messages or an MQ error leave the list.
 */
import PrineVel.CorbaServices.CxCorbaConfig;
import PrineVel.CxContext;
import PrineVel.Exceptions.MsgDrvException;
import PrineVel.Messaging.MQSeries.CxMQMapping;

import PrideTia.ICxServerError;
import PrideTia.IEngine;
import PrideTia.IEngineHelper;
import PrideTia.IEngineOperations;
import PrideTia.IReposConnectorEnumOperations;
import PrideTia.IReposConnectorOperations;
import PrideTia.IReposSession;
import PrideTia.IReposSessionOperations;

import com.ibm.mq.MQEnvironment;
import com.ibm.mq.MQException;
import com.ibm.mq.MQGetMessageOptions;
import com.ibm.mq.MQMessage;
import com.ibm.mq.MQPutMessageOptions;
import com.ibm.mq.MQQueue;
import com.ibm.mq.MQQueueManager;

import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

import org.omg.CORBA.SystemException;

public class ICServer implements Runnable
{ 
    private static final String copyright =
                                           "(C) Copyright Acme Systems 1997, 2003.";

    //Server Attributes
    private String serverName;
    private String userName;
    private String passWord;
    private String qManager;
    private String qHost;
    /**
     * Zero means no port was given, and MQEnvironment.port is then left unchanged.
     */
    private int qPort = 0;
    /**
     * Worker thread created by the constructor but not started; it executes run on this object.
     */
    private Thread runner;
    /**
     * Loop condition of run. It stays false until setRunFlag(true), and run clears it when no
     * queues remain or on interruption.
     */
    private boolean runFlag;

    private static MQEnvironment                    evt;
    /**
     * Overwritten by each getAllMessages call, which opens its own queue manager connection and
     * disconnects before returning.
     */
    private MQQueueManager                          qMgr;
    /**
     * Queue names built by getAllQueues, two per connector, and shrunk by run as queues finish.
     */
    private Vector                                  allQueues;
    private IReposSession                           aSession;
    /**
     * Engine bound in initialize; it stays null if binding failed, and connectToInterchange then
     * returns false.
     */
    private IEngine                                 anEngine;
    private Properties                              myProps;
    /**
     * Return codes of getAllMessages that run switches on.
     */
    private final static int NO_MORE_BUSINESS_OBJECTS = 1;
    private final static int MQ_SERIES_ERROR          = 2;
    private final static int MORE_BUSINESS_OBJECTS    = 3;

    ICServer(String serverName,String passWord,String qManager,String qHost,int qPort)
    {
        this.serverName = serverName;
        this.passWord = passWord;
        // The user name is fixed; only the password comes from the caller.
        this.userName = "admin";
        this.qManager = qManager;
        this.qHost = qHost;
        if(qPort != 0)
        {
            this.qPort = qPort;
        }
        allQueues = new Vector(10);
        runner = new Thread(this);
        runner.setName("Server Worker");
        runFlag = false;
        // initialize runs last because it copies qHost and qPort, set above, into MQEnvironment.
        initialize();
    }

    ICServer(String serverName,String passWord,String qManager,String qHost)
    {
        this(serverName,passWord,qManager,qHost,0);
    }
  
    public Thread getRunner()
    {
        return runner;
    }

    public void setRunFlag(boolean value)
    {
        this.runFlag = value;
    }

    public boolean connectToInterchange()
    {
        boolean retValue = true;
        if(anEngine == null)
        {
            return false;
        }
        try
        {
            // On ICxServerError the session field keeps its previous value and false is returned.
            aSession = anEngine.IgetRepositorySession(userName,passWord);
        }
        catch(ICxServerError e)
        {
            System.out.println("ICxServer Error "+e.toString());
            retValue = false;
        }
        return retValue;   
    }

    public void run()
    {
        while(runFlag)
        {
            try {
                // Thread.sleep is static, so this pauses the thread executing run for five seconds
                // before each pass over the queues.
                runner.sleep(5000);
                    int i = 0;
                    if(allQueues.size()!= 0)
                    {
                        for(Enumeration e = allQueues.elements();e.hasMoreElements();)
                        {
                            String aQueue = (String)e.nextElement();
                            // A queue still holding type 2 messages returns MORE_BUSINESS_OBJECTS,
                            // falls to the default branch and is browsed again on the next pass.
                            switch(getAllMessages(aQueue))
                            {
                            case ICServer.NO_MORE_BUSINESS_OBJECTS:
                                System.out.println("Queue : "+aQueue+"\t"+ "has been drained");
                                allQueues.removeElementAt(i);
                                break;
                            case ICServer.MQ_SERIES_ERROR:
                                allQueues.removeElementAt(i);
                                System.out.println(" Queue : "+aQueue+" Encountered MQ Errors ");
                                break;
                            default:
                                break;
                            }  
                            i++;
                        }
                    }
                    else
                    {
                        // An empty list, including one never filled by getAllQueues, ends the loop
                        // after the first five-second pause.
                        runFlag = false;
                    }
            }
            catch(InterruptedException e)
            {
                runFlag = false;
            }
            catch (OutOfMemoryError m)
            {
                // Logging is attempted once; a second OutOfMemoryError during logging is ignored,
                // and the process exits with -1 either way.
                try
                {
                    CxContext.log.logMsg(m);
                }
                catch(OutOfMemoryError error)
                {
                    // cannot log the message because of OutOfMemory; exit anyway
                }
                System.exit(-1);
            }
            catch(Throwable e)
            {           
                // Any other error is logged and the loop continues with the next pass.
                CxContext.log.logMsg(e);
            }    
        }
        System.out.println(" All Queues Have been drained ");
    }

    public void getAllQueues()
    {
        IReposConnectorEnumOperations cEnum = null;
        IReposConnectorOperations connector = null;

        try
        {
            cEnum = aSession.IgetAllConnectors();
        }
        catch(ICxServerError e)
        {
            System.out.println("ICxServer Error "+e.toString());
            runner.suspend();
            return;
        }
        // If IgetAllConnectors failed, this method has already returned above; suspend only
        // pauses the runner thread, not this caller.
        while(cEnum.IhasMoreElements())
        {
            try
            {
                connector = cEnum.InextElement();
            }
            catch(ICxServerError e)
            {   
                System.out.println("ICxServer Error "+e.toString());
                runner.suspend();  
                return;
            }
            String connectorName = connector.Iname();
            // Two queue names are built per connector, with the connector name upper-cased and the
            // server name as given: server S1 and connector orders give IC/S1/ORDERS and
            // AP/ORDERS/S1.
            String appQueue      = "IC/"+serverName+"/"+connectorName.toUpperCase();
            String icQueue       = "AP/"+connectorName.toUpperCase()+"/"+serverName;
            allQueues.addElement(appQueue);
            allQueues.addElement(icQueue);
        }
    }

    public void initialize()
    {
			CxCorbaConfig.setOrb(null,null);
			try {
					anEngine = (IEngine) CxCorbaConfig.cxBind(getServerName(),IEngineHelper.class);
					// These static MQEnvironment fields apply process-wide and are read when
					// getAllMessages later constructs an MQQueueManager.
					MQEnvironment.hostname = qHost;
					MQEnvironment.channel  = "CHANNEL1";
					if(qPort != 0)
					{
						MQEnvironment.port = qPort;
					}
			} 
			catch (org.omg.CORBA.SystemException e) 
			{
					// On a bind failure anEngine stays null and the MQ settings above are not
					// applied.
					System.out.println("Cannot bind server ");
			}
    }

    public String getServerName()
    {
        return serverName;
    }

    public int getAllMessages(String queueName)
    {
        MQPutMessageOptions pOpts = null;
        MQMessage outMsg         = null;
        MQMessage inMsg          = null;
        MQQueue pQueue           = null;
        final int typeOne = 1;
        final int typeTwo = 2;
        int httResponseCount = 0;
        int aCount           = 0;
        MQQueue aQueue;

        try {
            qMgr = new MQQueueManager(qManager);
            // The queue is opened for browse and inquire only, so messages are read without being
            // removed and the depth can be queried.
            aQueue = qMgr.accessQueue(queueName, 
                                      qMgr.MQOO_BROWSE 
                                      +qMgr.MQOO_INQUIRE,
                                      this.qManager, 
                                      null, 
                                      null); 

        } 
        catch (MQException e) 
        {
            System.out.println("An MQ error occurred : Completion code "
                             + e.completionCode
                             + " Reason code "
                             + e.reasonCode);
            disConnect(qMgr);
            return MQ_SERIES_ERROR ;
        }
        MQGetMessageOptions gOpts = new MQGetMessageOptions();

        int depth = 0;
        try 
        {
            // The depth read here caps how many messages this pass browses; messages arriving
            // later wait for the next pass.
            depth       = aQueue.getCurrentDepth();
        } 
        catch (MQException e) 
        {
            System.out.println(" MQ Failure code is : "+ e.completionCode);
            disConnect(qMgr);
            return MQ_SERIES_ERROR;
        }
       
        CxMQMapping mapper = new CxMQMapping();
        // The first get places the browse cursor at the head of the queue, and later gets use
        // BROWSE_NEXT. NO_WAIT makes an empty position raise an MQException instead of blocking.
        gOpts.options = MQGetMessageOptions.MQGMO_BROWSE_FIRST
                      | MQGetMessageOptions.MQGMO_NO_WAIT;
        gOpts.matchOptions = MQGetMessageOptions.MQMO_NONE;

        int j = 0;
        while( j < depth ) 
        {
           try 
           {
                inMsg      = new MQMessage();
                aQueue.get(inMsg,gOpts);
                // Only header type 2 decides the result; type 1 messages are counted separately
                // and other types are ignored.
                switch(mapper.getHeader(inMsg).type)
                {
                case typeOne:
                    httResponseCount++;
                    break;
                case typeTwo:
                    aCount++;
                    break;
                default:
                    break;
                }
                gOpts.options = MQGetMessageOptions.MQGMO_BROWSE_NEXT
                              | MQGetMessageOptions.MQGMO_NO_WAIT;
                j++;
            } 
            catch (MQException e) 
            {
                // 2033 means no message was available, for example when the queue shrank after the
                // depth was read; browsing stops and the messages read so far are counted.
                if(e.reasonCode == 2033)
                {
                    System.out.println(" No more messages in this Queue ");
                    break;
                }
                System.out.println("An MQ error occurred : Completion code "
                                 + e.completionCode
                                 + " Reason code "
                                 + e.reasonCode);
                disConnect(qMgr);
                return MQ_SERIES_ERROR;
            }
            catch(MsgDrvException msg)
            {
                System.out.println(" Message Driver Exception ");
                disConnect(qMgr);
                // A MsgDrvException from header parsing ends the whole process with -1 after
                // disconnecting.
                System.exit(-1);
            }
        }
         System.out.println("Queue : "+queueName+"\t"+" Contains "+aCount+" business objects ");
         // Depth 4 with one type 2 and three type 1 messages gives aCount 1 and
         // MORE_BUSINESS_OBJECTS. With no type 2 messages, the queue counts as drained even if it
         // still holds messages.
         if(aCount == 0)
         {
            disConnect(qMgr);
            return NO_MORE_BUSINESS_OBJECTS;
         }
        disConnect(qMgr);
        return MORE_BUSINESS_OBJECTS;

    }

    public void disConnect(MQQueueManager qMgr)
    {
        try
        {
            // Failures while disconnecting are only printed, and the caller's return code is not
            // changed.
            qMgr.disconnect();
        }
        catch(MQException e)
        {
             System.out.println("An MQSeries error occurred : Completion code "
                                 + e.completionCode
                                 + " Reason code "
                                 + e.reasonCode);
        }
    }

}
