/*
 * Sends five ten-second sleeping callbacks to a small ThreadPool and prints each index and any
 * queue-full exception.
 */
package PrineVel.ThreadingServices;

import PrineVel.CxContext;

/**
 * Tests the threadpool implementation
 *
 */

public class ThreadTest {		

  private static final String copyright = "\n\nLicensed Materials - Property of Example Vendor\n5724-C10, 5724-E30, 5724-D17\n(C) Copyright Example Vendor 1997, 2003. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Vendor.\n\n";
	
	ThreadPool threads = null;
   
	public static void main(String args[]) {
		// The pool's MaxQueueDepthException takes its text from the message file in the user's home.
		CxContext.setGlobalMessaging(System.getProperty("user.home")+System.getProperty("file.separator")+"messages"+System.getProperty("file.separator")+"InterchangeSystem.txt","");

		new ThreadTest().doIt();
	   
	}

    
	public void doIt() {
		
		// Pool "mine" starts 1 thread and may grow to 2, and its mailbox holds at most 2 callbacks
		// not yet taken, so later calls can get MaxQueueDepthException.
		threads = new ThreadPool("mine", 1, 2, 2);
		for (int i = 0; i<5; i++) {
			System.out.println(i);
			doThreadCall();
		}
		// Exits right after queuing, so sleeping callbacks are cut off rather than finished.
		System.exit(0);
	}
	
	public void doThreadCall( ) {
		try{
 			threads.callFromOtherThread(new ThreadCallback() {
							   public void callback() {
								   	try { 
  										Thread.sleep(10000);
									}
									catch (InterruptedException e) {}
					   			   }
		});
		}
		catch(MaxQueueDepthException e) {
			System.out.println("Got maxqueuelength");
			System.out.println(e.toString());
		}

		

	}
}
