/*
 * Upgrades a repository from a legacy export entry in three ordered steps. First it checks that
 * the repository holds only the two basic components, a check skipped on design servers. Next it
 * feeds the entry's bytes to PipedUpgradeTool and copies the tool's log into the system log. Last
 * it looks for missing prerequisites and, on a production server, deletes the repository when any
 * are found. The repository cache is loaded only inside these checks, because the load at
 * construction is overridden to do nothing. A run that passes every step ends with a reboot
 * warning as the top-level message.
 */
package Server.metadata.management;

import PrineVel.CxContext;
import PrineVel.EngineGlobals;
import PrineVel.Exceptions.InterchangeExceptions;
import PrineVel.Exceptions.RepositoryException;
import PrineVel.metadata.client.ProcessingInstructions;
import PrineVel.metadata.model.Artifact;
import PrineVel.metadata.model.ComponentKey;
import PrineVel.CxMsgFormat;

import Server.RepositoryServices.PipedUpgradeTool;
import Server.RepositoryServices.ReposBusObjSpecification;
import Server.RepositoryServices.RepositoryEntity;
import Server.metadata.XmlZipEntry;
import Server.metadata.components.ComponentInSetInfo;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * A service to upgrade an empty server repository,
 * with the payload of the request being an old export archive.
 */
final class OldContentDeployer extends DeploymentManager
{
private static final String copyright = "(C) Copyright Sample Vendor 1997, 2003.";

public OldContentDeployer(
	DeployContentReader s,
	ProcessingInstructions pi,
	ExecutionReport report)
throws InterchangeExceptions
{
	super(s, pi, report);
}

//
// Does nothing on construction; the repository cache is
// loaded explicitly by the checks that need it.
// 
protected void initReposCache() throws RepositoryException {}

/**
 * A step that fails stops the later steps, so the reboot warning is only set when the upgrade and
 * both checks pass.
 */
public void process()
{
	try
	{        
        // the repository must be empty apart from the basic components
		enforceEmptyRepository();
		executeUpgrade();
		enforceCompleteRepository();
        
        report.setWarningServerNeedsReboot();
	} catch (ServiceFailedException e)
	{ 
		// Rethrown untouched so the report entries already written stay as they are; the request
		// processor catches it without adding anything.
		throw e;
	} catch (Exception e) 
	{
        // The stack trace is printed only when trace level 6 is enabled.
        if (isTraceEnabled(6))
        {
            e.printStackTrace();
        }
            
        // Any other exception, including the IllegalStateException raised while reading the log,
        // becomes the top-level upgrade failure, and process then returns normally.
        report.setErrorUpgradeFailed(e.getMessage());
	}
}

private void executeUpgrade() throws Exception
{    
    // Takes the first entry, the one the request processor found to be of type TI_312_REPOS; its
    // data must be a byte array.
    XmlZipEntry upgradeEntry = contents.next();
    byte[] upgradeStream = (byte[]) upgradeEntry.getData();

    // Changes the array in place before it is wrapped, so the tool reads the altered bytes.
    removeUTF8Signature(upgradeStream);
    
    ByteArrayInputStream input = new ByteArrayInputStream(upgradeStream);

    PipedOutputStream output = new PipedOutputStream();
    PipedInputStream pipe = new PipedInputStream(output);
    BufferedReader upgradeLog = new BufferedReader(new InputStreamReader(pipe));

    PipedUpgradeTool tool = new PipedUpgradeTool(input, output);

    // The upgrade runs on a thread of its own and writes its log into the pipe, which is drained
    // below on this thread until the upgrade closes it.
    tool.upgrade(pi);
    String line;
    
    try
    {
        // Reads until the tool closes its end of the pipe, so this loop finishes only after the
        // upgrade has written all of its output.
        while ((line = upgradeLog.readLine()) != null)
        {
            CxContext.log.logMsg(line);
        }
    } catch (IOException e)
    {
        e.printStackTrace();
        // Turned into an unchecked exception, which process reports as an upgrade failure.
        throw new IllegalStateException(e.getMessage());
    }

    // Read only after the log has been drained. A tool message "x" with exit code 3 gives "x; exit
    // code: 3".
    int code = tool.getExitCode();

    if (code != 0)
    {
        String msg =
            tool.getErrMsg()
                + "; exit code: "
                + code;

        report.setErrorUpgradeFailed(msg);
        throw new ServiceFailedException();
    }
}

/**
 * Compared with the first three bytes of the upgrade entry.
 */
private static byte[] UTF8ID = { (byte) 0xef, (byte) 0xbb, (byte) 0xbf };

// blanks out a leading UTF-8 byte order mark
private void removeUTF8Signature(byte[] stream)
{
    // Reads indexes 0 to 2, so the entry must hold at least three bytes.
    if (stream[0] == UTF8ID[0]
        && stream[1] == UTF8ID[1]
            && stream[2] == UTF8ID[2])
    {
        // Overwritten with spaces rather than removed, so the array keeps its length and no copy
        // is needed.
        stream[0] = (byte) ' ';
        stream[1] = (byte) ' ';
        stream[2] = (byte) ' ';
    }
}

private void enforceEmptyRepository() throws RepositoryException
{
    // design servers skip the empty repository check
    if (isDesignServer())
        return;
    
    logExaminingRepository();
    
    // The override in this class does nothing, so the base version is called directly to load the
    // current repository.
    super.initReposCache();
    Collection components = m_reposCache.getComponents();
    List nonBasicComponents = new ArrayList();
    
    // an empty repository can have the bo "_BASE" and
    // the relationship "System Global Defaults",
    // nothing else

    for (Iterator it = components.iterator(); it.hasNext();)
    {
        ComponentInSetInfo data = (ComponentInSetInfo) it.next();
        
        // Components whose isAvailable() returns false are ignored by this check.
        if (!data.isAvailable())
            continue;
        
        String name = data.getComponentName();
        String type = data.getComponentType();

        // && binds tighter than ||, so a component passes only as a BusinessObject with the base
        // name or as a Relationship named "System Global Defaults".
        if (    "BusinessObject".equals(type)
                    && ReposBusObjSpecification.BASE_BUSINESS_OBJECT.equals(name)
                || "Relationship".equals(type)
                    && "System Global Defaults".equals(name) )
        {
            continue;
        }
        
        Artifact a = new Artifact(name, type);
        // Code 2824 is formatted later by addErrors, using the component's type and name.
        a.setErrorCode(2824);
        nonBasicComponents.add(a);
    }

    if (!nonBasicComponents.isEmpty())
    {
        // The top-level message is set first, then one XRD_ERROR result is added for each extra
        // component.
        report.setError(2821);
        report.addErrors(nonBasicComponents);
        
        throw new ServiceFailedException();
    }
}

private void logExaminingRepository()
{
    CxContext.log.logMsg(
            CxContext.msgs.generateMsg(
                    2795,
                    CxMsgFormat.XRD_INFO));
}

private void enforceCompleteRepository() throws RepositoryException
{
    // Used only for the summary result entry; the top-level severity is not changed here.
    int severity = isProductionServer() ? 6 : 1;
    
    // Reloaded so the check sees the repository as the upgrade left it.
    super.initReposCache();
    
    Set missing = m_reposCache.getMissingPrerequisites();
    
    if (!missing.isEmpty())
    {
        report.addServerMessage(2822, severity);
        
        // The loop's update clause does the work: each missing prerequisite is reported once.
        for (    Iterator it = missing.iterator();
                it.hasNext();
                addMissingPrerequisite((ComponentInSetInfo) it.next()));
        
        // clean slate, on a production server
        if (isProductionServer())
        {
            // Only production servers delete the repository and stop; on a design server the run
            // goes on to the reboot warning with these entries left as results.
            report.setError(2820);
            try
            {
                RepositoryEntity.deleteRepository();
            }
            catch (RepositoryException e1)
            {
                    // A failed deletion is added as a result, and the service still stops with the
                    // code 2820 failure.
                    report.addServerError(
                        2813,
                        e1.getExceptionObject());
            }
            throw new ServiceFailedException();
        }
    }
}

private boolean isProductionServer()
{
    return !isDesignServer();
}

private boolean isDesignServer()
{
    return EngineGlobals.getEngine().isDesignMode();
}

private void addMissingPrerequisite(ComponentInSetInfo data)
{
    String name = data.getComponentName();
    String type = data.getComponentType();
    
    Artifact a = new Artifact(name, type);
    // The message is always formatted at XRD_ERROR, whatever severity the summary entry used.
    a.setErrorCode(2823);
    
    String dependents =
        buildComponentString(data.getAllDependents().iterator());
    
    String[] msgCtx =
        { type, name, dependents };        
    String msg = report.getServerMessage(a.getErrorCode(),  CxMsgFormat.XRD_ERROR, msgCtx);
    
    report.addMessage(a, msg);
}

/**
 * Joins the dependents as type, quoted name, separated by "; ". Two dependents give
 * BusinessObject, "A"; Connector, "B", and none give an empty string.
 */
private String buildComponentString(Iterator dependents)
{
    StringBuffer buf = new StringBuffer();
    
    ComponentKey key;
    
    while (dependents.hasNext())
    {
        key = (ComponentInSetInfo) dependents.next();
        
        buf.append(key.getComponentType() + ", \"" + key.getComponentName() + "\"");
        
        if (dependents.hasNext())
        {
            buf.append("; ");        
        }
    }
    
    return buf.toString();
}

}
