/*
 * Checks that a message queue manager can be reached and used by sending one text message to a
 * queue and reading it back. main loads the system config and messages files from the user's home
 * directory. From the MESSAGING section it takes the queue manager, host, client channel and
 * optional port, sets up tracing, then builds a TestMQ whose constructor does the round trip. The
 * settings pass from main to the constructor through static fields, so they must be set before the
 * constructor runs. Any MQ or buffer error prints a message and exits with -1, and success exits
 * with 0.
 */
import PrineVel.CxConfigException;
import PrineVel.CxContext;
import PrineVel.CxLogging;
import PrineVel.Messaging.MQSeries.CxMQTrace;

import com.ibm.mq.MQC;
import com.ibm.mq.MQEnvironment;
import com.ibm.mq.MQException;
import com.ibm.mq.MQGetMessageOptions;
import com.ibm.mq.MQMessage;
import com.ibm.mq.MQPutMessageOptions;
import com.ibm.mq.MQQueue;
import com.ibm.mq.MQQueueManager;

public class TestMQ {
    private static final String copyright=
	"\n\nLicensed Materials - Property of Acme Holdings\n5724-C10, 5724-E30, 5724-D17\n(C) Copyright Acme Holdings 1997, 2003. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Acme Holdings.\n\n";
    
	private static String hostname;
	private static int port = 0;
	private static String channel;
    private static String qManager;
    /**
     * Queue used for the round trip; it is not read from the config.
     */
    private static String qname =  "SYSTEM.DEFAULT.LOCAL.QUEUE";

 
 	private MQQueueManager qMgr;


    public TestMQ() {
    	try{
			MQEnvironment.hostname = hostname;

			// A port of 0 means none was configured, so the MQEnvironment default port is left in
			// place.
			if(port!=0)
				{
				MQEnvironment.port = port;
				}

			
			MQEnvironment.channel = channel;
			qMgr = new MQQueueManager(qManager);
	
			// The queue is opened for both output and input so the same handle carries the message
			// out and back.
			int openOption = MQC.MQOO_OUTPUT | MQC.MQOO_INPUT_AS_Q_DEF;
			MQQueue queue = qMgr.accessQueue(qname , 
                                      openOption, 
                                      null,           // default q manager
                                      null,           // no dynamic q name
                                      null);          // no alternate user id
    	

			MQMessage theMessageSend = new MQMessage();
			theMessageSend.writeUTF("MQSeries ready for Acme Holdings' InterChange Server...");

			MQPutMessageOptions pmo = new MQPutMessageOptions();
	
			queue.put(theMessageSend, pmo);
			MQMessage theMessageRec = new MQMessage();
			// Copying the id that the put left on the sent message makes the get select that
			// message rather than any other on the queue.
			theMessageRec.messageId = theMessageSend.messageId;
			MQGetMessageOptions gmo = new MQGetMessageOptions();
			// The third argument caps the accepted message length at 100 bytes. The default get
			// options do not wait, so the message must already be on the queue.
			queue.get(theMessageRec, gmo, 100);     // get message from the queue
			// readUTF reverses writeUTF, so the printed text is the text that was sent.
			String msg = theMessageRec.readUTF(); // get the string
			System.out.println(msg);
	
    		queue.close();
			qMgr.disconnect();

		}catch(MQException ex){
       		System.out.println("An MQ error occurred : Completion code " 
                          + ex.completionCode 
                          + " Reason code " + ex.reasonCode);
			System.exit(-1);
		} catch(java.io.IOException ex) {
       		System.out.println("An error occurred while writing to the message buffer: " + ex);
			System.exit(-1);
  		}
	}
		
	public static void main(String args[]) {
		String configFile = System.getProperty("user.home")+System.getProperty("file.separator")+"InterchangeSystem.cfg";
		String messagesFile = System.getProperty("user.home")+System.getProperty("file.separator")+"messages"+System.getProperty("file.separator")+"InterchangeSystem.txt";
		String logDir = "";

    	try{
			CxContext.setGlobalMessaging(messagesFile,logDir);
			CxContext.setGlobalConfig(configFile,CxContext.getInfrastructureVersion());
			qManager = CxContext.config.getAttrValue("MESSAGING", "QUEUE_MANAGER");
			hostname = CxContext.config.getAttrValue("MESSAGING", "HOST_NAME");
			channel = CxContext.config.getAttrValue("MESSAGING", "CLIENT_CHANNEL");
    	
			
		} catch (CxConfigException configException) {
        	CxLogging.logStdOut(configException.getMessage());
        	System.exit(-1);
    	}


    	try{
			// If reading PORT throws CxConfigException, port stays 0 and the default is used. A
			// value that is not a number, such as "14x4", ends the program with -1.
			String strPort = CxContext.config.getAttrValue("MESSAGING", "PORT");
    		port = Integer.parseInt(strPort);
		}catch(CxConfigException configException){
			port = 0;			
		}catch (NumberFormatException numberFormatException){
			CxLogging.logStdOut("MQ port number is not right, port = " + numberFormatException.getMessage());
        	System.exit(-1);
   		}

		try{

			// Any failure while setting up tracing is ignored so it cannot stop the test.
			CxMQTrace.setupMQSeriesTracing();
		}catch(Throwable t){}

		// The constructor does all the work; the exit with 0 is reached only when it returns
		// without exiting itself.
		TestMQ mq = new TestMQ();
		System.exit(0);

	}
	

}
