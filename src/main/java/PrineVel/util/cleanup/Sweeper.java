package PrineVel.util.cleanup;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;

/**
 * This class runs the clean up code of enqueued references in a worker thread.
 * This is to avoid GC thread from being impacted.
 */

public class Sweeper implements Runnable {

	/**
	 * Every FileCleanUp registers on this one queue, which the single worker below drains.
	 */
	static ReferenceQueue finalizationQueue = new ReferenceQueue();

	private static Thread worker;

	private final static String NAME = "Clean up of external resources";

	static {
		setWorker();
	}

	private static void setWorker() {

		worker = new Thread(new Sweeper(), NAME);
		// As a daemon the worker never keeps the JVM alive at exit.
		worker.setDaemon(true);
		worker.start();

	}

	public static ReferenceQueue getCleanUpQueue() {
		return finalizationQueue;
	}

	public void run() {

		while (true) {
			try {
				// Blocks until a reference is enqueued; an interrupt only restarts the wait, so
				// the loop never ends.
				Reference ref = finalizationQueue.remove();
				try {
					// For a FileCleanUp this calls its overriding clear, which deletes the file.
					ref.clear();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			} catch (InterruptedException e) {
				// keep sweeping
			}
		}

	}

}
