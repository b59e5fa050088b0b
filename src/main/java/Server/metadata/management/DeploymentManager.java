/*
 * Abstract base shared by the deployment services, with each subclass supplying process(). The
 * constructor stores the content reader, processing instructions and report, then loads the
 * repository component set into m_reposCache through the overridable initReposCache. Subclasses
 * use the helpers to turn a repository summary into Artifact objects and to run an integrity
 * check. They also write incomplete components into the shared report and can stop the run by
 * throwing ServiceFailedException after the report is filled.
 */
package Server.metadata.management;

import PrineVel.Exceptions.InterchangeExceptions;
import PrineVel.Exceptions.RepositoryException;
import PrineVel.Tracing.BaseTrace;
import PrineVel.metadata.client.ErrorMessages;
import PrineVel.metadata.client.MMSConstants;
import PrineVel.metadata.client.ProcessingInstructions;
import PrineVel.metadata.model.Artifact;

import Server.metadata.Messages;
import Server.metadata.analysis.ReferentialIntegrityAnalysis;
import Server.metadata.components.ComponentSet;

import com.ibm.btools.entity.CWTypeLibrary.TypeConstants;
import com.ibm.btools.entity.RepositoryAPI.RepositorySummary;
import com.ibm.btools.entity.RepositoryAPI.artifact;
import com.ibm.btools.orion.XmlObjectVector;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

abstract class DeploymentManager extends BaseTrace implements DeploymentService,
                                            Messages, ErrorMessages,
                                            DeploymentContentTypes, MMSConstants,
                                            TypeConstants
{
private static final String copyright = "(C) Copyright Sample Vendor 1997, 2003.";   

	protected final ProcessingInstructions pi;
	protected final ExecutionReport report;
	protected final DeployContentReader contents;
	/**
	 * Passed to BaseTrace, which uses it as the subsystem for this object's trace output.
	 */
	private static final String TRACE_SUBSYSTEM = "METADATA";
        
        /**
         * Component set of the current repository, shared with subclasses and replaced on each
         * initReposCache call; it stays null while an override of initReposCache declines to load
         * it.
         */
        protected ComponentSet m_reposCache;
	/**
	 * Constructor for DeploymentManager.
	 */
	public DeploymentManager(
		DeployContentReader contents,
		ProcessingInstructions pi,	
		ExecutionReport report)
		throws InterchangeExceptions 
	{
		super(TRACE_SUBSYSTEM);
		
		this.contents = contents;
		this.report = report;        
		this.pi = pi;
        
        // This call is made from the constructor, so a subclass override runs before the
        // subclass's own constructor body.
        initReposCache();
	}
	
	/**
	 * @see Server.metadata.management.DeploymentService#process()
	 */
	public abstract void process() throws InterchangeExceptions;
    

	/**
	 * Wraps each summary artifact in an Artifact and keeps the summary's order; an empty summary
	 * gives an empty list, and an element of another class fails the cast.
	 */
	protected Collection getArtifactsFromSummary(RepositorySummary summary)
	{
		XmlObjectVector artifacts = summary.getArtifacts();

		Collection components = new ArrayList(artifacts.size());

		for (Iterator it = artifacts.iterator(); it.hasNext();)
		{
			artifact a = (artifact) it.next();

			components.add(new Artifact(a));		
		}
		return components;
	}

	protected void validateDeployment(
		ReferentialIntegrityAnalysis analysis,
		int severity,
        boolean throwOnFailure)
    {
		// The analysis decides which components count as incomplete; an empty list means the
		// deployment passed.
		List errors = ComponentServices.home.getAccess().validateDeployment(analysis);
        
		reportIncompleteComponents(errors, severity, throwOnFailure);
	}

	/**
	 * An empty list leaves the report untouched and never throws. Otherwise the top-level message
	 * becomes key 2815 at the given severity, and each error is appended as an XRD_ERROR result
	 * formatted from its type and name.
	 */
	protected void reportIncompleteComponents(
		List errors, int severity, boolean throwOnFailure)
	{
		if (errors.isEmpty())
			return;
        
		report.setServerMessage(
				2815, 
				severity);

		report.addErrors(errors);        
        
		if (throwOnFailure)
		{
			// Thrown only after the report has been filled, so the caller only has to stop.
			throw new ServiceFailedException();
		}
	}

	/**
	 * Each call builds a new repository component set and drops the previous one, so a later call
	 * sees repository changes made in between.
	 */
	protected void initReposCache() throws RepositoryException
	{
		m_reposCache = ComponentSet.home.newRepositoryComponentSet();
        
        // Listing the whole repository is costly, so it only runs when isTraceEnabled(5) reports
        // true.
        if (isTraceEnabled(5))
            traceRepositoryContents();
	}

    private void traceRepositoryContents()
    {
        StringBuffer buf = new StringBuffer();
        buf.append("Repository Contents:\n");
        buf.append(m_reposCache.toString());
        
        trace(buf.toString());
    }

}
