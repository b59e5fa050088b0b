/*
 * Defines the client calls on a metadata repository: deploying a package file under processing
 * instructions, updating from and exporting to jar streams, deleting, compiling, querying, and
 * fetching a summary. Every method can throw MetadataTransportException, MetadataMessageException
 * and DeployException. deploy, export and summary also declare IOException.
 */
package PrineVel.metadata.client;

import PrineVel.metadata.DeployException;
import PrineVel.metadata.MetadataMessageException;
import PrineVel.metadata.MetadataTransportException;

import com.ibm.btools.entity.RepositoryAPI.RepositorySummary;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.jar.JarInputStream;

public interface MetadataOperations {

	/**
	 * PacketWriter.write takes the same file and instructions and throws the same four exceptions.
	 * It reads the whole file into memory before sending it Base64-encoded.
	 */
	public void deploy (
		File deploymentPackage,
		ProcessingInstructions instructions)
		throws MetadataTransportException, MetadataMessageException, DeployException, IOException;
	public void update (JarInputStream jis) throws MetadataTransportException, MetadataMessageException, DeployException;
	public JarInputStream export(List coList, boolean retrieveDeps) throws MetadataTransportException, MetadataMessageException, IOException, DeployException;
	public void delete (List objectRefs, boolean resolveDependencies, boolean includeReposInstances, boolean unused) throws MetadataTransportException, MetadataMessageException, DeployException;
	public void compile (List objectRefs, boolean includeDependencies) throws MetadataTransportException, MetadataMessageException, DeployException;
	public List query (String queryName, String queryNamePattern) throws MetadataTransportException, MetadataMessageException, DeployException;
	public RepositorySummary summary() throws IOException, DeployException, MetadataTransportException, MetadataMessageException;
}
