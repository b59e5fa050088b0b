/*
 * Defines the console contract: prompting the user, printing messages tagged with the
 * ConsoleConstants type codes, requesting exit, and exposing an output stream.
 */
package Utilities.UIConsole;

import java.io.OutputStream;

public interface Console extends ConsoleConstants {
	public static final String copyright = "(C) Copyright IBM Corporation 1997, 2003.";
	
	public void uiMessage(int mode, String msg);
	public String askUser(String msg);
	public int isUI();
	public int abortJVM(int value);
	
	public boolean isUIEnabled();
	/**
	 * Both exit methods are declared to throw the checked UIExitException, so every caller must
	 * catch it or declare it.
	 */
	public void exitSystem(int value) throws UIExitException;
	public void exitSystem(int value, String msg) throws UIExitException;
		
	public String getUserInput(String ch);
	public void printMessage(int msgType, Throwable e);
	public void printMessage(int msgType, String p_msg);
	public OutputStream GetOutputStream();
	
	public void testConnection(int length);
}
