/*
 * Reads a deploy header and a zip packet from a SOAP request, runs the metadata update manager
 * over the packet, and writes the header and a deploy-exception element back into the response.
 * One UpdateHaltException carries the outcome: on success it holds the results, an IOException
 * becomes code 2769, and a thrown UpdateHaltException replaces it. The response is written in a
 * finally block, so it is attempted after either failure.
 */
package Server.metadata;

import PrineVel.CxContext;
import PrineVel.Exceptions.UpdateHaltException;
import PrineVel.SOAPServices.CxSOAPHandler;
import PrineVel.metadata.client.ErrorMessages;
import PrineVel.metadata.client.NodeReader;
import PrineVel.metadata.client.NodeWriter;
import PrineVel.metadata.client.ReposAPIConstants;
import PrineVel.CxMsgFormat;

import Server.RepositoryServices.MetadataUpdateManager;

import com.ibm.btools.entity.RepositoryAPI.deployException;
import com.ibm.btools.entity.RepositoryAPI.deployHeader;
import com.ibm.btools.entity.RepositoryAPI.zipfile;

import java.io.IOException;
import java.io.StringWriter;
import java.util.Collections;
import java.util.List;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ReposUpdateSOAPHandler extends BaseSOAPHandler implements CxSOAPHandler, ReposAPIConstants {

	final private static String copyright = "(C) Copyright Example Corporation 1997, 2003.";
   private final static String TRACE_SUBSYSTEM = "UPDATE_HANDLER";
	private final static int OUTPUT_BUFLEN = 512;

	private NodeWriter m_nodeWriter = null;
	private NodeReader m_nodeReader = null;
	private XmlZipReader m_zipReader = null;
	private MetadataUpdateManager m_metaUManager = null;

	/*****
	 * Create new update handler instance.
	 */
	public ReposUpdateSOAPHandler() {

                super(TRACE_SUBSYSTEM);
		m_nodeWriter = new NodeWriter();
		m_nodeReader = new NodeReader();
		m_metaUManager = new MetadataUpdateManager();
	}


	public void handleSOAPRequest(Node requestNode, Node responseNode) {

		try {
			NodeList children = requestNode.getChildNodes();
			this.printNodes(children, isTraceEnabled(5));
			deployHeader header =  new deployHeader();
			zipfile packetFile =  new zipfile();
			// The header comes from the first child node and the packet from the third; the second
			// child is never read.
			m_nodeReader.read(children.item(0), header);
			m_nodeReader.read(children.item(2), packetFile);			
			// Starts as a no-error outcome with an empty result list, so the response always has a
			// code to report.
			UpdateHaltException haltEx = new UpdateHaltException(ErrorMessages.ERR_NONE, Collections.EMPTY_LIST);

			try {
				// Open the incoming packet.
				m_metaUManager.openPacketSession(packetFile);

				// Do metadata update processing
				List results = m_metaUManager.process(0);
				haltEx.setResults(results);

			} catch (IOException ioe) {
				haltEx = new UpdateHaltException(
						 CxContext.msgs.generateMsg(
							2769, CxMsgFormat.XRD_ERROR, ioe.getMessage()
						 ), 
						 2769, Collections.EMPTY_LIST
					   );
			} catch (UpdateHaltException uhe) {
				haltEx = uhe;
			}
			finally {
				// Runs even when processing throws something not caught above; that exception then
				// reaches the outer catch.
				writeResponse(responseNode, header, haltEx);
			}

		} catch (Exception e) {
			// Reading and writing failures are only logged, so the response node may be left empty
			// or partly written.
			CxContext.log.logMsg(e.toString());
		}

	}

	private final void writeResponse(Node responseNode, deployHeader header, UpdateHaltException haltEx) throws IOException {
// Construct response ..
		StringWriter sw = new StringWriter(OUTPUT_BUFLEN);
		// The header carries the halt code back, and the deploy exception holding the details is
		// appended after it.
		header.setErrorCode(haltEx.getErrorCode()); 
		m_nodeWriter.write(responseNode, header, sw, true);

		StringWriter pieces = new StringWriter(OUTPUT_BUFLEN);
		deployException dx = haltEx.toXmlDeployException();
		m_nodeWriter.write(responseNode, dx, pieces, false);
		pieces.close();
	}

	public String getModule() {
		return "ReposQuery";
	}

	public String getOperation() {
		return "update";
	}

}
