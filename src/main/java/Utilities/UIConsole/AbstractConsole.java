/*
 * Declares every console operation as abstract, so each subclass must supply prompting, messaging,
 * exit and output-stream behaviour. It also gives them one shared helper, testConnection, which is
 * built only on printMessage.
 */
package Utilities.UIConsole;

import java.io.OutputStream;

public abstract class AbstractConsole implements Console {
	private static final String copyright = "(C) Copyright IBM Corporation 1997, 2003.";
	
	public abstract String askUser(String msg);
	public abstract void uiMessage(int mode, String msg);
	public abstract int isUI();
	public abstract int abortJVM(int value);
	
	public abstract boolean isUIEnabled();
	public abstract void exitSystem(int value) throws UIExitException;
	public abstract void exitSystem(int value, String msg) throws UIExitException;
	public abstract String getUserInput(String msg);
	
	public abstract void printMessage(int msgType, Throwable e);
	
	public abstract void printMessage(int msgType, String p_msg);
	
	public abstract OutputStream GetOutputStream();
	/**
	 * Sends length status messages numbered from 0; for example, length 3 sends messages ending in
	 * 0, 1 and 2, and a zero or negative length sends nothing.
	 */
	public void testConnection(int length)
	{
		for(int i= 0 ; i < length ; i++)
		{
			printMessage(STATUS_MESSAGE,"Tesing connection "+i);
		}
	}
}
