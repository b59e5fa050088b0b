package Model;

import java.io.PrintWriter;

/**
 *  This class creates instances of a log file for
 *  collaboration and process logs of the application and
 * currently active model process
 *  <p>
 *
 */
public class Log {
	private static final String copyright = "(C) Copyright Example Vendor 1997, 2003.";

	/**
	 * Creates a log writing to the given session
	 */
	public Log(PrintWriter p_pwLogSession) {
		// componentType and componentName are never assigned here, so entries print "null" for
		// System and omit the SS block.
		logSession = p_pwLogSession;
	}

	/**
	 * Writes a System Message into the SystemLog
	 *
	 * @param msg String containing the log message contents
	 */
	public void logMsg(String msg) {
		// The entry is written with no line break and no flush; both are left to the PrintWriter's
		// owner.
		logSession.write(Log.getFormattedMessage(componentType, componentName, msg));
	}

	/**
	 * Writes a System Message into the SystemLog
	 *
	 * @param msgObject ModelExceptionObject the exception being captured in the event log
	 */
	public void logMsg(ModelExceptionObject msgObject) {
		logSession.write(Log.getFormattedMessage(componentType, componentName, msgObject));
	}

	/**
	 * This method formats the data to create a log entry. It returns the 
	 * log entry Buffer.
	 */
	private static String getFormattedMessage(String componentType, String componentName, ModelExceptionObject msgObject) {
		// The capacity is only a sizing hint: 256 plus the message length leaves room for the
		// fixed headers. A null message still appends as "null".
		int logBuffer_Len, msgLen = 0;

		if (msgObject.getMsg() != null)
			msgLen = msgObject.getMsg().length();

		logBuffer_Len = 256 + msgLen;

		// handle the integer objects
		Integer msgIdInteger = new Integer(msgObject.getMsgNumber());

		StringBuffer logEntry = new StringBuffer(logBuffer_Len);

		logEntry.append("[Time: ");
		logEntry.append(ModelContext.getDate().toString());
		logEntry.append("] [System: ");
		logEntry.append(componentType);
		logEntry.append("] ");

		if (componentName != null) {
			logEntry.append("[SS: ");
			logEntry.append(componentName);
			logEntry.append("] ");
		}

		logEntry.append("[Thread: ");
		// The thread name and its identity hash go together, so two threads with the same name can
		// still be told apart.
		logEntry.append((Thread.currentThread().getName() + " (#" + Thread.currentThread().hashCode() + ")"));
		logEntry.append("] ");

		logEntry.append("[Type: ");
		logEntry.append(ModelContext.msgs.getMsgPrefix(msgObject.getMsgType()));
		logEntry.append("] ");

		logEntry.append("[MsgID: ");
		logEntry.append(msgIdInteger.toString());
		logEntry.append("] ");

		logEntry.append("[Mesg: ");
		logEntry.append(msgObject.getMsg());
		logEntry.append("] ");

		return logEntry.toString();
	}

	/**
	 * This method formats the data to creates a log entry. It returns the 
	 * log entry Buffer.
	 */
	private static String getFormattedMessage(String componentType, String componentName, String message) {
		int logBuffer_Len, msgLen = 0;

		if (message != null)
			msgLen = message.length();

		// A smaller fixed headroom than the exception variant, since there are no Type or MsgID
		// blocks.
		logBuffer_Len = 220 + msgLen;

		StringBuffer logEntry = new StringBuffer(logBuffer_Len);

		logEntry.append("[Time: ");
		logEntry.append(ModelContext.getDate().toString());
		logEntry.append("] [System: ");
		logEntry.append(componentType);
		logEntry.append("] ");

		if (componentName != null) {
			logEntry.append("[SS: ");
			logEntry.append(componentName);
			logEntry.append("] ");
		}

		logEntry.append("[Thread: ");
		logEntry.append((Thread.currentThread().getName() + " (#" + Thread.currentThread().hashCode() + ")"));
		logEntry.append("] ");

		logEntry.append("[Mesg: ");
		logEntry.append(message);
		logEntry.append("] ");

		return logEntry.toString();
	}

	private PrintWriter logSession;

	/**
	 * Holds system log file component
	 */
	private String componentType;
	/**
	 * Holds system identification attribute
	 */
	private String componentName;

}
