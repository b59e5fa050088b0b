/*
 * Builds a halt report with code 2812 over two artifacts: a connector with a dependant business
 * object and one compile problem, and a map with neither. The report is turned into the XML
 * deployException, written into a DOM body with NodeWriter, and read back from the body's first
 * child with NodeReader. The result is wrapped in DeployException, and every field the client sees
 * is checked.
 */
package PrineVel.metadata;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import PrineVel.Exceptions.UpdateHaltException;
import PrineVel.metadata.client.NodeReader;
import PrineVel.metadata.client.NodeWriter;
import PrineVel.metadata.model.Artifact;

import com.ibm.btools.entity.RepositoryAPI.deployException;

import java.io.StringWriter;
import java.util.Arrays;
import java.util.Collections;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The deploy report that the server writes into its SOAP reply is read back by the client.
 */
public class DeployReportXmlTest
{
	@Test
	public void clientReadsTheReportTheServerWrote() throws Exception
	{
		// The connector carries its own error code 2813 and a message, separate from the report's
		// code.
		Artifact connector = new Artifact("OrderConnector", "Connector", "1.0.0", "4.2.0", 2813, "cannot compile");
		connector.addDependant(new Artifact("Order", "BusinessObject", "2.1.0", "4.2.0"));
		connector.setCompileProblems(Arrays.asList(new CompileException("line 12: ';' expected", 17, true)));
		Artifact map = new Artifact("OrderMap", "Map", "1.0.0", "4.2.0", 2812, "");
		// UpdateHaltException turns the artifact list and code into the deployException that goes
		// on the wire.
		deployException written = new UpdateHaltException(2812, Arrays.asList(connector, map)).toXmlDeployException();

		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		Element body = doc.createElement("body");
		doc.appendChild(body);
		// The writer adds one element under body, so the reader starts at body's first child.
		new NodeWriter().write(body, written, new StringWriter(), true);

		deployException read = new deployException();
		new NodeReader().read(body.getFirstChild(), read);
		DeployException report = new DeployException(read);

		// Code 2812 reads back as a success with the message "No error", while each artifact keeps
		// its own code.
		assertEquals(2812, report.getErrorCode());
		assertEquals("No error", report.getMessage());
		assertTrue(report.deploySucceeded());
		assertEquals(2, report.getArtifacts().size());
		Artifact first = (Artifact) report.getArtifacts().get(0);
		assertEquals("OrderConnector", first.getName());
		assertEquals("Connector", first.getType());
		assertEquals("1.0.0", first.getVersion());
		assertEquals(2813, first.getErrorCode());
		assertEquals("cannot compile", first.getErrorMessage());
		// The dependant added with addDependant is what getDependencies returns; the expected
		// value is built from name and type only.
		assertEquals(Collections.singletonList(new Artifact("Order", "BusinessObject")), first.getDependencies());
		CompileException problem = (CompileException) first.getCompileProblems().get(0);
		assertEquals(17, problem.getErrorCode());
		assertEquals("line 12: ';' expected", problem.getMessage());
		assertTrue(problem.isError());
		Artifact second = (Artifact) report.getArtifacts().get(1);
		assertEquals("OrderMap", second.getName());
		// An empty error message comes back as the empty string, not null.
		assertEquals("", second.getErrorMessage());
		assertTrue(second.getDependencies().isEmpty());
		// The map had no compile problems set, so iterating them yields nothing.
		assertFalse(second.getCompileProblems().iterator().hasNext());
	}
}
