package Server.metadata;

import PrineVel.SOAPServices.CxSOAPHandler;
import PrineVel.SOAPServices.SOAPConstants;
import PrineVel.metadata.client.ReposQueryNodeTranslator;
import PrineVel.metadata.model.Artifact;

import Server.RepositoryServices.ReposQuery;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Handles a repository query: reads the first "artifact" element of the request and appends one
 * "artifact" element per match to the response node.
 */
public class ReposQuerySOAPHandler extends BaseSOAPHandler implements CxSOAPHandler, SOAPConstants {

	final private static String copyright = "(C) Copyright Example Corporation 1997, 2003.";
   private final static String TRACE_SUBSYSTEM = "REPOS_QUERY_HANDLER";

	private ReposQuery queryHelper = null;

	/*****
	 * Create new query handler instance.
	 */
	public ReposQuerySOAPHandler() {

                super(TRACE_SUBSYSTEM);
		queryHelper = new ReposQuery();
	}


	public void handleSOAPRequest(Node requestNode, Node responseNode) {

		NodeList children = requestNode.getChildNodes();
		ArrayList artifactFilters = new ArrayList();

		List artifacts = ReposQueryNodeTranslator.nodes2artifacts(children, "artifact");

		try {
			// Only the first artifact in the request is used; an empty request throws here.
			Artifact artifact = (Artifact)artifacts.get(0);
			trace(5, "ReposQuery request: SELECT name,type (" + artifact.getName() + "," + artifact.getType() + ")");
			
			// Each match becomes one element carrying name, type, version and structureVersion;
			// zero matches leave the response empty.
			List results = queryHelper.execute(0, artifact);

			// let's build some xml.
			Document myDoc = responseNode.getOwnerDocument();
			// Iterate list of 0 or more artifacts matching 
			// query criteria.
			Iterator itr = results.iterator();
			// Elements are appended in the order the query returns them.
			while (itr.hasNext()) {
				Artifact temp = (Artifact)itr.next();

				// Tease out requested fields and return these.
				Element elem = myDoc.createElement("artifact");
				elem.setAttribute("name", temp.getName());
				elem.setAttribute("type", temp.getType());
				elem.setAttribute("version", temp.getVersion());
				elem.setAttribute("structureVersion", temp.getStructureVersion());

				responseNode.appendChild(elem);

				trace(5, "Query Result: " + temp.toString());
			}
		}
		catch (Exception e) {
			// Errors, and an empty request (no artifact), are passed on to the caller.

			if (artifacts == null || artifacts.isEmpty()) {
				throw new RuntimeException("ReposQuery request holds no artifact", e);
			}
			throw new RuntimeException("ReposQuery request failed", e);
		}

	}

	public String getModule() {
		return "ReposQuery";
	}

	public String getOperation() {
		return "query";
	}

}
