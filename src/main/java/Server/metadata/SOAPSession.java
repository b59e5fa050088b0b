package Server.metadata;

import PrineVel.CxContext;
import PrineVel.EngineGlobals;
import PrineVel.Exceptions.CxEngineObjectNotFound;
import PrineVel.SOAPServices.CxSOAPHandler;
import PrineVel.Tracing.Trace;
import PrineVel.Tracing.TraceObject;
import PrineVel.metadata.client.ExportResult;
import PrineVel.metadata.client.ExportResultImpl;
import PrineVel.metadata.client.FileContent;
import PrineVel.metadata.client.ProcessingInstructions;
import PrineVel.metadata.client.ServiceRunReport;
import PrineVel.metadata.model.ArtifactSet;
import PrineVel.util.cleanup.FileCleanUp;
import PrineVel.CxMsgFormat;

import PrideTia.ICwServerException;
import PrideTia.ITransportSessionPOA;

import Server.Engine;
import Server.metadata.management.ComponentServices;
import Server.metadata.management.RequestProcessor;

import java.io.File;

/**
 * Transport session that routes SOAP requests to a SOAPRouter and
 * handles deploy and export requests.
 */
public class SOAPSession extends ITransportSessionPOA implements Messages {

	final private static String copyright = "(C) Copyright Example Corporation 1997, 2003.";
	private static final String TRACE_SYSTEM = "DEPLOY_TRANSPORT";
	private TraceObject traceObject;

	private SOAPRouter m_router = null;

	/**
	 * Creates a session bound to the given router, and registers the server's SOAP handlers in it.
	 */
	public SOAPSession(SOAPRouter router, String serverName, String serverVersion) throws ICwServerException {

		//	Hook to the engine trace; if the trace handle is not found,
		//	tracing stays disabled.

		Engine engine = EngineGlobals.getEngine();
		try{
			// Without a trace handle, traceObject stays null and all trace checks return false.
			traceObject = ( (Trace) engine.getInterchangeObject("TraceHandle")).getMyTraceObject(TRACE_SYSTEM);
		}catch(CxEngineObjectNotFound ex){
			traceObject = null;
		}

		m_router = router;
		CxSOAPHandler[] handlers = { new ReposQuerySOAPHandler(), new ReposSummarySOAPHandler(), new ReposUpdateSOAPHandler(),
			new CxDeleteSOAPHandler(), new CxExportSOAPHandler(), new CxCompileSOAPHandler(),
			new CxGetServerModeSOAPHandler(), new CxGetServerLocaleSOAPHandler() };
		for (int i = 0; i < handlers.length; i++)
			m_router.registerHandler(handlers[i]);
	}
	
    /**
     * Return true if trace is required at the level specified.
     *
     * @param level level to check trace state for.
     * @return boolean True, trace is on for the level specified; False, otherwise.
     */
    private boolean isTraceEnabled(int level) {
		if( traceObject != null ){
			return traceObject.isEnabled(level);
		}else{
			return false;
		}
    }

	/**
	 * Sends XMLString to the router for processing.
	 * @param XMLString java.lang.String
	 * @return java.lang.String
	 */
	public String Isend(String XMLString) throws ICwServerException {
		// Plain sends take the same path as envelope sends.
		return( IsendEnvelope(XMLString) );
	}

	/**
	 * Sends a SOAP Envelope-wrapped request to the router for processing.
	 * @param XMLString java.lang.String
	 * @return java.lang.String
	 */
	public String IsendEnvelope(String XMLString) throws ICwServerException {
	
		// Logs the request length, using 0 for a null request.
		CxContext.log.logMsg(CxContext.msgs.generateMsg(36502,
														CxMsgFormat.XRD_INFO,
														Integer.toString((null!=XMLString) ? XMLString.length() : 0)));
		String ret = null;																	
		try
		{
			ret = m_router.handleRequest(XMLString);
		}
		catch (Exception e)
		{
		    PrineVel.CxExceptionObject msg = CxContext.msgs.generateMsg(36500,
			  									CxMsgFormat.XRD_INFO,
			  									e.getLocalizedMessage());
		    CxContext.log.logMsg(msg);
		    // Any router failure is logged and rethrown as a server exception with code 36500.
		    throw new ICwServerException(e.getLocalizedMessage(), 36500, 3, 0);
		}

		return ret;
	}

	/**
	 * Deploys the data as specified in the zip file
	 * @param archive FileContent
	 * @param inst ProcessingInstructions
	 * @return ServiceRunReport
	 */

	public ServiceRunReport deploy(FileContent archive, ProcessingInstructions inst)
	{
		RequestProcessor processor = new RequestProcessor();
		File file = archive.getFile();
		try
		{
			// The archive is registered for cleanup before deploying, so it is cleaned up even if
			// deploy throws.
			FileCleanUp.register(file);
			processor.deploy(file, inst);
			return processor.getServiceRunReport();
		}
		finally
		{
			// At trace level 3 the archive is kept by renaming it to "saved." plus its name and
			// logging the new path.
			if( this.isTraceEnabled(3) && (file != null))
			{
				File newFile = new File(file.getParentFile(), "saved."+file.getName());
				file.renameTo(newFile);
				CxContext.log.logMsg(CxContext.msgs.generateMsg(2845, 
							CxMsgFormat.XRD_TRACE, 
							newFile.getAbsolutePath() ));
			}
		}
	}

	public ExportResult export(ArtifactSet artSet, boolean flag)
	{

        ComponentServices cs = ComponentServices.home.getAccess();
		File file = cs.exportComponents(artSet.getContent(), flag);
		ServiceRunReport report = cs.getServiceRunReport();
		// The exported file, if any, is registered for cleanup before being handed back with the
		// run report; a failed export has none and its report tells why.
		if (file != null)
			FileCleanUp.register(file);
		return new ExportResultImpl(new FileContent(file), report);

	}
}
