package Server.metadata;

import PrineVel.SOAPServices.CxSOAPHandler;
import PrineVel.Tracing.BaseTrace;
import PrineVel.metadata.client.NodeReader;
import PrineVel.metadata.client.NodeWriter;
import PrineVel.metadata.client.ServiceRunReport;
import PrineVel.metadata.model.Artifact;

import com.ibm.btools.entity.RepositoryAPI.deployException;

import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Abstract base for the SOAP handlers.  Extending classes
 * override getModule(), getOperation() and
 * getSubOperation().
 *
 */
abstract class BaseSOAPHandler extends BaseTrace implements CxSOAPHandler {

	private static final String copyright = "(C) Copyright IBM Corporation 1997, 2003.";

	// The output buffer length
	private final static int OUTPUT_BUFLEN = 1024;

	protected NodeReader m_nodeReader;
	protected NodeWriter m_nodeWriter;

	/**
	 * Constructor
	 */
	protected BaseSOAPHandler(String traceString) {

		super(traceString);
		m_nodeReader = new NodeReader();
		m_nodeWriter = new NodeWriter();
	}

	/**
	 * prints the nodes out and
	 * takes a node list and prints all children
	 * of the node list.
	 * @param nodeList
	 * @param inTraceMode
	 */
	protected void printNodes(NodeList nodeList, boolean inTraceMode) {

		if (inTraceMode) {
			// Node values are only fetched when tracing is on, so untraced calls cost nothing per
			// node.
			int len = nodeList.getLength();
			Node node;
			for (int j = 0; j < len; j++) {
				node = nodeList.item(j);
				String sNodeValue = node.getNodeValue();
				// Level 5 trace; element nodes have a null node value and print as "null".
				trace(5, "deploy-node-request: " + sNodeValue);
			}
		}
	}

	/**
	 * This is currently a no-op.
	 */
	public void handleSOAPRequest(Node inputNode, Node rootOutputNode) {
		// Deliberately does nothing; subclasses supply the real handling.
		Node rootInputNode = null;
	}

	/**
	 * The getModule(), getOperation() and getSubOperation() 
	 * methods are overridden by extending classes.
	 */
	public String getModule() {
		// Null module, operation and sub-operation mean no dispatch target until a subclass
		// overrides these.
		return null;
	}

	public String getOperation() {
		return null;
	}

	public String getSubOperation() {
		return null;
	}

	protected static deployException toXMLExecutionReport(ServiceRunReport report) {

		deployException executionReport = new deployException();
		executionReport.setErrorCode(report.getMessageKey());
		executionReport.setErrorMessage(report.getErrorMessage());
		executionReport.setDeploySucceeded(report.isSuccess());
		List objArtifacts= report.getResults();
		// Every entry in the report results must be an Artifact, or the cast throws
		// ClassCastException.
		for (Iterator i = objArtifacts.iterator(); i.hasNext();) {
			Artifact objArtifact = (Artifact)i.next();
			executionReport.addArtifact(objArtifact.toXmlArtifact());
		}
		
		return executionReport;
	}

}
