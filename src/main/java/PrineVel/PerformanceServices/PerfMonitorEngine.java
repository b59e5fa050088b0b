package PrineVel.PerformanceServices;

import PrineVel.CorbaServices.CxCorbaConfig;
import PrineVel.CxContext;
import PrineVel.CxEncryptJavaInterface;
import PrineVel.Exceptions.EncryptionException;
import PrineVel.Exceptions.RepositoryException;
import PrineVel.CxMsgFormat;

import TalvoDex.ICxAccessError;
import TalvoDex.IInterchangePerfMonitorSession;
import TalvoDex.IInterchangePerfMonitorSessionHelper;
import TalvoDex.IPerfMonitorEnginePOA;

import Server.RepositoryServices.ReposSysInfo;

import org.omg.PortableServer.POAPackage.ServantNotActive;
import org.omg.PortableServer.POAPackage.WrongPolicy;

/**
 * The PerfMonitorEngine class owns access to all performance monitoring services.
 *
 */
public class PerfMonitorEngine extends IPerfMonitorEnginePOA
{
    private static final String copyright = "(C) Copyright Example Vendor 1997, 2003.";
	private String name = null;

	/**
	 * The constructor.
	 * @param name the name of the <code>PerformanceMonitor</code>
	 */
	public PerfMonitorEngine(String name)
	{
		this.name=name;
	} // constructor

	/**
	 * Returns a new <code>IInterchangePerfMonitorSession</code> based on the user credentials provided.
	 * @param userName the user name for authentication
	 * @param password the password for authentication
	 * @return IInterchangePerfMonitorSession IDL entity
	 * @throws ICxAccessError if the user credentials provided are inadequate.
	 */
	public IInterchangePerfMonitorSession IgetInterchangePerfMonitorSession(String userName, String password) throws ICxAccessError
	{
		if ((userName==null) || (password==null))
		    throw new ICxAccessError(CxContext.msgs.generateMsg(82, CxMsgFormat.XRD_ERROR).getMsg());

		String systemInfo = null;
		String encryptionKey = null;

		try {
			ReposSysInfo reposSysInfo = new ReposSysInfo();
			try {
				encryptionKey = reposSysInfo.retrieve("DBInstallId").getValue();
			} catch(RepositoryException ignore) {
				// no encryption key implies no encryption is desired
			}

			// The user name is itself the repository lookup key. Repository failures are reported
			// with message 93, not 82.
			systemInfo = reposSysInfo.retrieve(userName).getValue();

			if(encryptionKey != null) {
				CxEncryptJavaInterface crypto = new CxEncryptJavaInterface();
				try {
					systemInfo = crypto.decrypt(systemInfo, encryptionKey);
				} catch(EncryptionException ignore) {
					throw new ICxAccessError(CxContext.msgs.generateMsg(82, CxMsgFormat.XRD_ERROR).getMsg());
				}
			}

			if (!password.equals(systemInfo)) {
				String message = CxContext.msgs.generateMsg(82, CxMsgFormat.XRD_ERROR).getMsg();
		        throw new ICxAccessError(message);
			}

		} catch(RepositoryException rex) {
			throw new ICxAccessError(CxContext.msgs.generateMsg(93, CxMsgFormat.XRD_ERROR, rex.getMessage()).getMsg());
		}

		IInterchangePerfMonitorSession session = null;

		try
		{
			// Each successful login activates a new servant on the root POA. IcloseSession is what
			// deactivates it.
			InterchangePerfMonitorSession session_impl = new InterchangePerfMonitorSession();
			session =
				IInterchangePerfMonitorSessionHelper.narrow(
					CxCorbaConfig.getRootPOA().servant_to_reference(session_impl));
		}
		catch(ServantNotActive p1)
		{
			throw new ICxAccessError(p1.getMessage());
		}
		catch(WrongPolicy p2)
		{
			throw new ICxAccessError(p2.getMessage());
		}

		return session;
	} // IgetInterchangePerfMonitorSession invoked

	/**
	 * Closes the specified <code>IInterchangePerfMonitorSession</code>.
	 * @param session the <code>IInterchangePerfMonitorSession</code>
	 */
	public void IcloseSession(IInterchangePerfMonitorSession session)
	{
		try
		{
			byte[] id = CxCorbaConfig.getRootPOA().reference_to_id(session);
			CxCorbaConfig.getRootPOA().deactivate_object(id);
		} // try
		catch(Exception e) { }
	} // IcloseSession invoked

} // en of the class PerfMonitorEngine
