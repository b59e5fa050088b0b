package PrineVel.metadata;

import PrineVel.metadata.client.ServiceRunReport;
import PrineVel.metadata.model.Artifact;

import com.ibm.btools.entity.RepositoryAPI.RepositorySummary;
import com.ibm.btools.entity.RepositoryAPI.artifact;
import com.ibm.btools.entity.RepositoryAPI.deployException;
import com.ibm.btools.orion.XmlObjectVector;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * This object encapsulates the error status of a deploy operation.
 * It contains details about the error status of the deploy process including
 * a list of outcomes for the artifacts to be deployed.
 * 
 * This exception is thrown if the deployment of a metadata entity is not
 * successful or encounters an error during evaluation of the operation.
 */
public class DeployException extends CxException
	{
private static final String copyright =
"(C) Copyright Sample Vendor 1997, 2003.";

	List m_artifacts;
	boolean m_deploySucceeded;
	
public DeployException(String errddesc, int errcode,
		boolean deploySucceeded, List artifacts)
	{
	super(errddesc, errcode);

	m_artifacts = artifacts;
	m_deploySucceeded = deploySucceeded;
	}

public DeployException(deployException x)
	{	
	// The list starts as the immutable empty list and is replaced by a new ArrayList only when
	// artifacts are present.
	this(x.getErrorMessage(), x.getErrorCode(), x.getDeploySucceeded(), Collections.EMPTY_LIST);
	
	XmlObjectVector artifacts = ((RepositorySummary) x).getArtifacts();
	if(artifacts.size() > 0)
		{
		m_artifacts = new ArrayList(artifacts.size());
		for (Iterator ii = artifacts.iterator(); ii.hasNext();)
		{
			artifact artifact = (artifact) ii.next();
			// Each repository artifact is wrapped in a model Artifact, which toString later casts
			// elements to.
			m_artifacts.add(new Artifact(artifact));
		}
		}
	}

public DeployException(ServiceRunReport runReport)
	{
	super(runReport.getErrorMessage(), runReport.getMessageKey());
	m_deploySucceeded = runReport.isSuccess();
	// The list from the run report is kept as given, not copied.
	m_artifacts = runReport.getResults();
	}

/**
 * Returns an unmodifiable view of all artifacts associated
 * with this deploy exception object.
 *
 * @return java.util.List
 */
public List getArtifacts()
	{
	// Callers cannot modify the list through this view, but changes to the underlying list stay
	// visible.
	return Collections.unmodifiableList(m_artifacts);
	}


/**
 * Returns whether or not the deployment of the metadata component
 * was a success.
 *
 * @return boolean true if the deploy was successful, false otherwise.
 */
public boolean deploySucceeded()
	{
	return m_deploySucceeded;
	}

/**
 * Returns a string representation of the deploy outcome.  The return value
 * will contain all values of the artifact instances that make up the deploy
 * outcome.
 *
 * @return java.lang.String
 */
@Override
public String toString()
	{
	StringBuffer retval = new StringBuffer();

	retval.append("DeployException: [message= <")
		.append(getMessage())
		.append(">,")
		.append("\n\t errorCode= ")
		.append(getErrorCode())
		.append(", ")
		.append("succeeded= ")
		.append(m_deploySucceeded)
		.append(",")
		.append("\n\t ## artifacts (");

	for (Iterator ii = m_artifacts.iterator(); ii.hasNext();)
		{
		Artifact artifact = (Artifact) ii.next();
		retval.append("\n\t");
		retval.append(artifact.getComponentType())
			.append(' ');
		retval.append('"')
			.append(artifact.getComponentName())
			.append('"')
			.append(' ');
		retval.append(artifact.getErrorCode())
			.append(':')
			.append(artifact.getErrorMessage());

		// A compile-problems section is printed only for artifacts that have at least one problem,
		// with problems separated by a comma and a new line.
		Iterator compileProblems = artifact.getCompileProblems().iterator();
		if (compileProblems.hasNext())
			{
			retval.append("\n\t\tcompile-problems= <");
			while (compileProblems.hasNext())
				{
				CompileException compileProblem = (CompileException) compileProblems.next();
				retval
					.append("error code=")
					.append(compileProblem.getErrorCode())
					.append(':')
					.append(' ')
					.append(compileProblem.getMessage());

				if (compileProblems.hasNext())
					{
					retval.append(",\n\t\t   ");
					}
				}

			retval.append('>');
			}
			
		}

	retval.append(")]");
	return retval.toString();
	}
}
