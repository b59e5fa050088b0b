/*
 * RMI view of the trace agent, bound under TEAgent so a remote client can set the trace directory,
 * start and stop tracing, set a time limit and query state. Each method mirrors one in TESupport
 * but declares RemoteException.
 */
package PrineVel.dynamicaspects.tesupport;

import java.io.File;
import java.rmi.Remote;
import java.rmi.RemoteException;

public interface RemoteTESupport extends Remote
{
   public final static String copyright = Messages.copyright;

   void setTraceDirectory(String dir) throws RemoteException;
   void setTraceDirectory(File dir) throws RemoteException;
   File getTraceDirectory() throws RemoteException;
   void startTrace() throws RemoteException;
   void stopTrace() throws RemoteException;
   /**
    * The limit is given in seconds; when it expires, the agent stops tracing.
    */
   void setTraceTimeLimit(int seconds) throws RemoteException;
   boolean isTraceing() throws RemoteException;
   String getServerName() throws RemoteException;
}
