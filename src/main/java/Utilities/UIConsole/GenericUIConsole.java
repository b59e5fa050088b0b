package Utilities.UIConsole;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;

public class GenericUIConsole extends AbstractConsole {

	private static final String copyright = "(C) Copyright IBM Corporation 1997, 2003.";

	String m_ErrMsg = "";

	public native String askUser(String msg);

	public native int isUI();

	public native int abortJVM(int rc);

	public native void uiMessage(int mode, String msg);

	/**
	 * Function that requests a UI application to exit. Falls back to
	 * System.exit when the native library is not available.
	 * 
	 * @param rc
	 *            The system exit value to be passed to a calling application
	 * @throws UIExitException
	 *             if the UI's abort request returns a non-zero value
	 */
	public void exitSystem(int rc) throws UIExitException {
		try {
			if (abortJVM(rc) != 0)
				throw new UIExitException();
		} catch (UnsatisfiedLinkError e) {
			System.exit(rc);
		}
	}

	public void exitSystem(int rc, String p_msg) throws UIExitException {
		m_ErrMsg = p_msg;
		exitSystem(rc);
	}

	/**
	 * Function that determines if the UI is present or bypassed
	 * 
	 * @return true if the UI is present, false if it is not.
	 */
	public boolean isUIEnabled() {

		try {
			return (isUI() == 0) ? false : true;
		} catch (UnsatisfiedLinkError e) {
			return false;
		}
	}

	/**
	 * Fetches an input string from the user running the process and returns it
	 * to the calling routine. Asks through the UI first; if the native library
	 * is not available, prompts for the string on stdout and reads it from
	 * stdin
	 * 
	 * @param msg
	 *            The message to prompt the user with
	 * @return The string the user entered
	 */
	public String getUserInput(String msg) {

		String in = null;
		try {
			in = askUser(msg);
		} catch (UnsatisfiedLinkError e) {
			try {
				System.out.print(msg);
				BufferedReader br = new BufferedReader(new InputStreamReader(
						System.in));
				in = br.readLine();
			} catch (IOException io) {
				System.err.println("Input error: " + io.toString());
			}
		} catch (Throwable e) {
			System.err.println("Internal error: " + e.toString());
			e.printStackTrace();
		}
		return in;
	}

	/**
	 * Prints an exception as a message of the given type
	 * 
	 * @param t
	 *            The exception to write out
	 */
	public void printMessage(int messageType, Throwable t) {

		String s = t.toString();
		printMessage(messageType, "Exception: " + s);
	}

	/**
	 * Handle the printing of a message. Out, error, status and trace messages are
	 * routed to the UI; if the native library is not available, they are
	 * routed to stdout or stderr
	 * 
	 * @param p_msg
	 *            the message text
	 */
	public void printMessage(int messageType, String p_msg) {
		try {
			// use uiMsg
			switch (messageType) {
			case ERROR_MESSAGE:
				uiMessage(messageType, p_msg);
				break;

			case OUT_MESSAGE:
			case STATUS_MESSAGE:
			case TRACE_MESSAGE:
				uiMessage(messageType, p_msg);
				break;
			}
		} catch (UnsatisfiedLinkError e) { // no native library, use System.out
			switch (messageType) {
			case OUT_MESSAGE:
			case STATUS_MESSAGE:
			case TRACE_MESSAGE:
				System.out.println(p_msg);
				break;

			case ERROR_MESSAGE:
				System.err.println(p_msg);
				break;
			}
		} catch (Throwable e) {
			System.err.println("Internal error: " + e.toString());
			e.printStackTrace();
		}
	}

	public OutputStream GetOutputStream() {
		if (isUIEnabled()) {
			return new GenericUIConsole().createUIOutput();
		} else {
			return (System.out);
		}

	}

	public UIOutput createUIOutput() {
		return new UIOutput(this);
	}

	static public class UIOutput extends ByteArrayOutputStream {
		private final GenericUIConsole owner;

		public UIOutput(GenericUIConsole p_owner) {
			owner = p_owner;
		}

		public void flush() throws IOException {
			owner.uiMessage(RESULT_MESSAGE, toString());
			reset();
		}
	}
	

	public void testConnection(int length)
	{
		for(int i= 0 ; i < length ; i++)
		{
			printMessage(STATUS_MESSAGE,"Tesing connection "+i);
		}
	}
}
