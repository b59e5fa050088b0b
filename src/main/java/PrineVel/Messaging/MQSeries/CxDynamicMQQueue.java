package PrineVel.Messaging.MQSeries;

import PrineVel.CxConfigException;
import PrineVel.CxContext;
import PrineVel.CxVector;
import PrineVel.CxMsgFormat;

import com.ibm.mq.MQC;
import com.ibm.mq.MQEnvironment;
import com.ibm.mq.MQException;
import com.ibm.mq.MQQueue;
import com.ibm.mq.MQQueueManager;

/**
 * Methods to create and destroy a Dynamic Queue. In order to create a queue
 * dynamically a permanent declared model queue is required; there is one
 * model queue for permanent dynamic queues and one for temporary dynamic
 * queues.
 */
public class CxDynamicMQQueue
{
    private static final String copyright = "(C) Copyright Acme Systems 1997, 2003.";

    /**
     * queue and qMgr are only set by defineQ; deleteQ on an instance built with the empty
     * constructor fails with NullPointerException.
     */
    private MQQueue queue;
    private MQQueueManager qMgr;
    private int queueType;
    
    public static final int DYNAMIC_QUEUE_PERMANENT = 1;
    public static final int DYNAMIC_QUEUE_TEMPORARY = 2;
    
    // Connection settings, read from the global configuration when the
    // queue is defined.
    private static String hostname;
    /**
     * Static settings are shared by all instances; each defineQ overwrites them, and the
     * MQEnvironment client settings are global too.
     */
    private static int port = 0;
    private static String channel;
    private static String qManager;
    
    /**
     * Empty constructor
     */
    public CxDynamicMQQueue()
    {
        
    }
    
    /**
     * Definite constructor
     * @param queueName - String - The name of the dynamic queue to create
     * @param type - int - The type of queue to create DYNAMIC_QUEUE_PERMANENT or DYNAMIC_QUEUE_TEMPORARY
     * @throws MQException - thrown by access queue
     * @throws CxConfigException - thrown when the messaging configuration is missing or invalid
     */
    public CxDynamicMQQueue(String queueName, int type)
        throws MQException, CxConfigException
    {
        defineQ(queueName, type);
    }
    
    /**
     * Defines the dynamic queue
     * @param queueName - String - The name of the dynamic queue to create
     * @param type - int - The type of queue to create DYNAMIC_QUEUE_PERMANENT or DYNAMIC_QUEUE_TEMPORARY
     * @throws MQException - thrown by access queue
     * @throws CxConfigException - thrown when the messaging configuration is missing or invalid
     */
    public void defineQ(String queueName, int type)
        throws MQException, CxConfigException
    {
		String modelQueueName = null;

		String userHome = System.getProperty("user.home");
		String separator = System.getProperty("file.separator");
		String cfgFile = userHome + separator + "InterchangeSystem.cfg";

		String portString = null;

		// The global config is reloaded from InterchangeSystem.cfg in the user's home directory on
		// every define.
		CxContext.setGlobalConfig(cfgFile, CxContext.getInfrastructureVersion());

		try
		{
			qManager = CxContext.config.getAttrValue("MESSAGING","QUEUE_MANAGER");
			hostname = CxContext.config.getAttrValue("MESSAGING","HOST_NAME");
			channel = CxContext.config.getAttrValue("MESSAGING", "CLIENT_CHANNEL");

		} catch(CxConfigException e)
		{
			CxVector args = new CxVector(1);
			args.addElement("MQSERIES");
			throw new CxConfigException(CxContext.msgs.generateMsg(9001, CxMsgFormat.XRD_FATAL, args, e.getMessage()));
		}
		try
		{
			portString = CxContext.config.getAttrValue("MESSAGING", "PORT");
			port = Integer.parseInt(portString);
		}
		catch(CxConfigException e)
		{
			// A missing PORT means 0, which leaves MQEnvironment.port at whatever it already was.
			port = 0;
		}
		catch(NumberFormatException e)
		{
			CxVector args = new CxVector(4);
			args.addElement(qManager);
			args.addElement(channel);
			args.addElement(hostname);
			args.addElement(portString);

			// A PORT value that is present but not numeric is a configuration error and is
			// reported together with the other connection settings.
			throw new CxConfigException(CxContext.msgs.generateMsg(9032, CxMsgFormat.XRD_FATAL, args, e.getMessage()));
		}

		// Set the MQEnvironment variables
		MQEnvironment.hostname = hostname;
		if (port != 0)
			MQEnvironment.port = port;

		MQEnvironment.channel = channel;

		qMgr = new MQQueueManager(qManager);
        
        // store the type
        queueType = type;
        
		// Access the dynamic queue according to it's type.
		switch (type)
		{
		case DYNAMIC_QUEUE_PERMANENT:
			modelQueueName = new String("IC_MODEL_PERM");
			break;
		case DYNAMIC_QUEUE_TEMPORARY:
			modelQueueName = new String("IC_MODEL_TEMP");
			break;
		// Any other type leaves the model name null, so the MQQueue open below gets no model
		// queue.
		default:
			break;
		}
		
		int openOptions = MQC.MQOO_INQUIRE;
        // Opening a model queue with a dynamic name creates the dynamic queue under that name.
        queue = new MQQueue(qMgr, modelQueueName, openOptions, 
                            null,                       // internal connection handle
                            queueName.toUpperCase(),    // Must be UpperCase
                            null);                      // Queue Manager options
    }
    
    /**
     * cleanup after ourselves
     * @param deletePermanent whether a permanent dynamic queue is deleted when it is closed
     * @throws MQException
     */
    public void deleteQ(boolean deletePermanent)
        throws MQException
    {
		// When closing a permanent dynamic queue we must also
		// set the delete queue close option.
		if ((queueType == DYNAMIC_QUEUE_PERMANENT) && deletePermanent)
			queue.closeOptions = MQC.MQCO_DELETE_PURGE;
		
		// We are finished with the dynamic queue
		queue.close();
		
		// clean up the mqseries queue manager
		qMgr.disconnect();
    }
    
}
