package Utilities.UIConsole;

import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;

/**
 * Console that writes every message as a line to a caller-supplied stream and records exit
 * requests rather than ending the JVM.
 */
public class PipedConsole extends AbstractConsole {

	private static final String copyright = "(C) Copyright IBM Corporation 1997, 2003.";

	private OutputStream m_outStream = null;
	private PrintWriter m_writer = null;
	private int m_exitCode = 0;
	private String m_exitMsg = "";

	//native methods
	public native void uiMessage(int mode, String msg);
	public native String askUser(String msg);
	public native int isUI();
	public native int abortJVM(int rc);

	public void SetOutputStream(OutputStream out) {
		m_outStream = out;
		try {
			// Must run before any printMessage call, since m_writer starts null.
			m_writer = new PrintWriter(new OutputStreamWriter(m_outStream,"UTF8"));
		} catch (UnsupportedEncodingException e) {
			// Falls back to the platform default charset if UTF8 is not supported.
			m_writer = new PrintWriter(new OutputStreamWriter(m_outStream));
		}

	}

    /**
     *  returns the exit code
     *
     *  @return the exit code
     */
    public int getExitCode() {
        return m_exitCode;
    }

    /**
     *  returns the exit message
     *
     *  @return the exit msg
     */
    public String getErrMsg() {
        return m_exitMsg;
    }

    /**
     *  saves the exit code and msg and throws an exception
     *
     *  @param rc the exit code
     *  @param p_msg the exit message
     */
    public void exitSystem(int rc, String p_msg) throws UIExitException {
        // A null message keeps the previously stored one.
        if (p_msg != null) {
            m_exitMsg = p_msg;
        }
        exitSystem(rc);
    }

	public boolean isUIEnabled() {
		return false;
	}

	public OutputStream GetOutputStream() {
		return (m_outStream);
	}

	public String getUserInput(String msg) {
		return "";
	}

	public void printMessage(int messageType, String p_msg) {
		printMessage(p_msg);
	}

	public void printMessage(int messageType, Throwable t) {
		printMessage("Exception: " + t.toString());
	}

	public void printMessage(String p_msg) {
		m_writer.println(p_msg);
		// Flushed per line so each message reaches the stream at once.
		m_writer.flush();
	}

	public void exitSystem(int rc) throws UIExitException {
		m_exitCode = rc;
		// Always throws, so the caller unwinds; the code is then read through getExitCode.
		throw new UIExitException();
	}
}
