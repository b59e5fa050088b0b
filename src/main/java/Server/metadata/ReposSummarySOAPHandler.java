package Server.metadata;

import PrineVel.SOAPServices.CxSOAPHandler;
import PrineVel.metadata.client.ReposAPIConstants;
import PrineVel.metadata.client.ReposQueryNodeTranslator;
import PrineVel.metadata.model.Artifact;

import Server.RepositoryServices.ReposQuery;

import com.ibm.btools.entity.RepositoryAPI.RepositorySummary;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Handles a repository summary: runs the same query as the query handler but returns the matches
 * as one serialized RepositorySummary.
 */
public class ReposSummarySOAPHandler extends BaseSOAPHandler implements CxSOAPHandler, ReposAPIConstants {

	final private static String copyright = "(C) Copyright Example Corporation 1997, 2003.";
	private final static String TRACE_SUBSYSTEM = "REPOS_QUERY_HANDLER";

	private ReposQuery queryHelper = null;
	/**
	 * Initial buffer size for the serialized summary, 100 * 1024 = 102400 characters; the writer
	 * still grows past it.
	 */
	private final static int SUMMARY_OUTPUT_LEN = (100 * 1024);

	/*****
	 * Create new summary handler instance.
	 */
	public ReposSummarySOAPHandler() {

		super(TRACE_SUBSYSTEM);
		queryHelper = new ReposQuery();
	}


	public void handleSOAPRequest(Node requestNode, Node responseNode) {

		NodeList children = requestNode.getChildNodes();
		ArrayList artifactFilters = new ArrayList();

                // Artifact type is hardwired here for ReposSummary, but should
                // always be an Artifact (no subtype included).
		List artifacts = ReposQueryNodeTranslator.nodes2artifacts(children, "artifact");

		try {
			StringWriter sw = new StringWriter(SUMMARY_OUTPUT_LEN);
			// Only the first artifact in the request is used; an empty request throws here.
			Artifact artifact = (Artifact)artifacts.get(0);
			trace(4, "ReposSummary request: SELECT name,type (" + artifact.getName() + "," + artifact.getType() + ")");
			
			List results = queryHelper.execute(0, artifact);

			//  build a RepositorySummary, then serialize it.
			RepositorySummary repoSummary = new RepositorySummary();
			Iterator itr = results.iterator();
			while (itr.hasNext()) {
				Artifact temp = (Artifact)itr.next();

				// Each match is converted to its XML form before being added, so the summary keeps
				// the query order.
				repoSummary.addArtifact(temp.toXmlArtifact());

			}

                // The summary is written only after every match has been added, so a failure part
                // way leaves the response empty.
                m_nodeWriter.write(responseNode, repoSummary, sw, false);

		}
		catch (Exception e) {
			// Errors, and an empty request (no artifact), are passed on to the caller.

			if (artifacts == null || artifacts.isEmpty()) {
				throw new RuntimeException("ReposSummary request holds no artifact", e);
			}
			throw new RuntimeException("ReposSummary request failed", e);
		}

	}

	public String getModule() {
		return "ReposQuery";
	}

	public String getOperation() {
		return Q_OP_SUMMARY;
	}

}
