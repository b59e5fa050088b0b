package Server.metadata.management;

import PrineVel.Exceptions.InterchangeExceptions;
import PrineVel.metadata.client.ProcessingInstructions;
import PrineVel.CxMsgFormat;

import Server.metadata.XmlZipEntry;
import Server.metadata.analysis.ReferentialIntegrityAnalysis;
import Server.metadata.components.ComponentSet;

import com.ibm.btools.entity.RepositoryAPI.RepositorySummary;

import java.util.Collection;
import java.util.List;

/**
 * The DeploymentValidator checks the dependency graph of a deployment archive
 * against the server repository, or, when the archive is empty,
 * checks the repository itself, and reports the incomplete components.
 */

final class DeploymentValidator extends DeploymentManager
{
private static final String copyright = "(C) Copyright Sample Vendor 1997, 2003.";

public DeploymentValidator(
	DeployContentReader s,
	ProcessingInstructions pi,	
	ExecutionReport r)
throws InterchangeExceptions 
{
	super(s, pi, r);
}

/* (non-Javadoc)
 * @see Server.metadata.management.DeploymentService#process()
 */
public void process() throws InterchangeExceptions
{
	// Only the first entry is read; it must be the dependency graph, or the service fails with
	// message 2751.
	if (contents.hasNext())
	{	
		XmlZipEntry e = contents.next();
	
		if (e.getType() == TI_REPOS_DEPENDENCY)
		{
			validateDeployment(
				getArtifactsFromSummary((RepositorySummary) e.getData()));
		}
		else 
		{
            report.setMissingDependencyGraph();
			throw new ServiceFailedException();
		}
	} 
	else
	{
		validateRepository();
	}
}

private void validateRepository()
{
	// With no archive content, the repository is checked against itself; problems are fatal at
	// severity 6.
	List errors = ComponentServices.home.getAccess().validateRepository(m_reposCache);
    
	reportIncompleteComponents(errors, CxMsgFormat.XRD_ERROR, true);
    
    // Reached only when no errors were found, because reportIncompleteComponents throws otherwise.
    report.setErrorNone();
}

/**
 * Checks the archive components against the cached repository and reports any broken references as
 * fatal.
 */
private void validateDeployment(Collection components)
{    
	ComponentSet archCache =
		ComponentSet.home.newComponentSet(components);
    
	ReferentialIntegrityAnalysis integrity =
		ReferentialIntegrityAnalysis.manager.newAnalysis(
				m_reposCache,
				archCache);
            
    // just add the errors in the coherency analysis to the report and return
	validateDeployment(
			integrity, 
			CxMsgFormat.XRD_ERROR,
            true);
}

}
