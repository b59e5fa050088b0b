/*
 * Remote callback that the agent looks up under TraceListener and calls with each trace file or
 * directory it publishes.
 */
package PrineVel.dynamicaspects.tesupport;

import java.io.File;
import java.rmi.Remote;
import java.rmi.RemoteException;

public interface RemoteTraceListener extends Remote
{
   public final static String copyright = Messages.copyright;
   void traceFileCreated(File file) throws RemoteException;
}
