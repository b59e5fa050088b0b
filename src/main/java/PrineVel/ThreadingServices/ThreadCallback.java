/*
 * Single-method unit of work that ThreadPool queues and a ThreadPoolThread runs.
 */
package PrineVel.ThreadingServices;

public interface ThreadCallback {

    public static final String copyright = "(C) Copyright Example Vendor 1997, 2003.";

    public void callback() ;
}
