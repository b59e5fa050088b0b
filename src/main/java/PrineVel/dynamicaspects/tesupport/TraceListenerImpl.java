/*
 * Exportable RMI listener that forwards each traceFileCreated notification to the listener given
 * at construction; as a UnicastRemoteObject, it is exported when constructed.
 */
package PrineVel.dynamicaspects.tesupport;

import java.io.File;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

public class TraceListenerImpl extends UnicastRemoteObject implements RemoteTraceListener
{
   private static final String copyright = Messages.copyright;
   
   private RemoteTraceListener listener;
   
   public TraceListenerImpl(RemoteTraceListener listener)
      throws RemoteException
   {
      this.listener = listener;
   }
   
   public void traceFileCreated(File file) throws RemoteException
   {
      listener.traceFileCreated(file);
   }
}
