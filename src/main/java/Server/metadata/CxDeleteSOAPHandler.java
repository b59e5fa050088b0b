/*
 * Handles SOAP delete requests: the force, deep and dropRepos options are on when an element of
 * that name appears anywhere in the request. A request with dropRepos and no artifact elements
 * deletes the whole repository; any other request passes the artifact list and the force and deep
 * flags to CxReposDeleteUtil. Each failure is reported as an error element appended to the
 * response envelope, and success writes nothing.
 */
package Server.metadata;

import PrineVel.CxContext;
import PrineVel.Exceptions.DeployHaltException;
import PrineVel.Exceptions.RepositoryException;
import PrineVel.SOAPServices.CxSOAPHandler;
import PrineVel.Tracing.BaseTrace;
import PrineVel.metadata.client.NodeWriter;
import PrineVel.metadata.client.ReposAPIConstants;

import Server.RepositoryServices.RepositoryEntity;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class CxDeleteSOAPHandler extends BaseSOAPHandler implements CxSOAPHandler, ReposAPIConstants {
	private static final String copyright = "(C) Copyright IBM Corporation 1997, 2003.";
	// trace sub-system name - should be consistent through out
	private static final String TRACE_SUBSYSTEM = "REPOS_DELETE_HANDLER";

	/**
	 * Default constructor
	 */
	public CxDeleteSOAPHandler() {

		super(TRACE_SUBSYSTEM);

	}
	
	/**
	 * @see CxSOAPHandler#handleSOAPRequest(Node, Node)
	 */
	public void handleSOAPRequest(Node inputNode, Node outputNode) {

		Element deleteRootNode = (Element)inputNode;
			
		NodeList nlForce = deleteRootNode.getElementsByTagName("force");
		boolean bForce = false;
		if(nlForce.getLength() > 0)
			bForce = true;
	
		boolean bDeep = false;
		NodeList nlDeep = deleteRootNode.getElementsByTagName("deep");
		if(nlDeep.getLength() > 0)
			bDeep = true;

		boolean bDropRepos = false;
		NodeList nlDropRepos = deleteRootNode.getElementsByTagName("dropRepos");
		if(nlDropRepos.getLength() > 0)
			bDropRepos = true;
	
		NodeList lst = deleteRootNode.getElementsByTagName("artifact");
		// dropRepos is ignored when any artifact is listed, and an empty list without dropRepos
		// still goes to the delete utility.
		if (lst.getLength() == 0 && bDropRepos) {
			try {
				dropRepository();
			} catch (RepositoryException re) {
				// Repository drop failures are reported under the name "EmptyRepos" with the
				// exception's message number.
				appendErrorToResponse(	outputNode, "EmptyRepos", 
										"None", "None", 
										re.getExceptionObject().getMsgNumber(), 
										re.toString());
			}
		} else {
			try {
				CxReposDeleteUtil deleteUtil = new CxReposDeleteUtil();
				deleteUtil.delete(lst, bForce, bDeep);
			} catch (DeployHaltException dhe) {

				trace(5, dhe.getMessage());
				CxContext.log.logMsg(dhe.getMessage());
				// The halt exception's own error code is reported, with the operation name
				// "delete" in the type attribute.
				appendErrorToResponse(	outputNode, "Server",
										getOperation(), "0", 
										dhe.getErrorCode(), 
										dhe.getMessage());
			} catch (Exception e) {
				// Any other failure is logged and reported with the fixed code 2806.
				trace(5, e.toString());								
				CxContext.log.logMsg(e.toString());
				// repository exception
				appendErrorToResponse(	outputNode, "Server",
										getOperation(), "0", 
										2806, 
										e.toString ());
			}
		}
	}

	private void dropRepository() throws RepositoryException {
		RepositoryEntity repos = new RepositoryEntity();

		try {
			repos.deleteRepository();
		} catch (RepositoryException e) {
			throw e;
		}
	}
	
	public String getModule() {
		return "delete";
	}
	
	public String getOperation() {
		return "delete";
	}
	
	public String getSubOperation() {
		return null; // no sub operations for this one
	}

	private void appendErrorToResponse(	Node outputNode, String entityName, String entityType,
											String entityVersion, int errorCode, String errorString) {

		NodeWriter nw = new NodeWriter();

		// The error element goes under the first SOAP-ENV:envelope element of the output document,
		// holding an artifact child with name, type and version plus code and description
		// children.
		Element errorNode = nw.createElement(	outputNode.getOwnerDocument().getElementsByTagName("SOAP-ENV:envelope").item(0),
												"error");
		
		Element artifactNode = nw.createElement(errorNode, "artifact"); 
		artifactNode.setAttribute("name", entityName);
		artifactNode.setAttribute("type", entityType);
		artifactNode.setAttribute("version", entityVersion);
		errorNode.appendChild(artifactNode);
		nw.createElement(errorNode, "code", Integer.toString(errorCode));
		nw.createElement(errorNode, "description", errorString);
	}
	
}
