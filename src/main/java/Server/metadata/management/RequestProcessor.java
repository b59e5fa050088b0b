/*
 * Entry point for a deployment request. deploy logs a start message and opens the given archive,
 * or creates an empty temporary file in the deploy work directory when none is given. It feeds the
 * zip stream to a DeployContentReader, picks a service from the requested operation and the first
 * entry's type, and runs that service. Any Exception is caught and recorded, so every outcome ends
 * up in the one report that getServiceRunReport returns.
 */
package Server.metadata.management;

import PrineVel.CxConstant;
import PrineVel.CxContext;
import PrineVel.Exceptions.InterchangeExceptions;
import PrineVel.metadata.client.ErrorMessages;
import PrineVel.metadata.client.MMSConstants;
import PrineVel.metadata.client.ProcessingInstructions;
import PrineVel.metadata.client.ServiceRunReport;
import PrineVel.CxMsgFormat;

import Server.metadata.Messages;

import com.ibm.btools.orion.SerializationException;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.zip.ZipInputStream;

/**
 * RequestProcessor
 * Performs the deployment of content from an archive
 * to the repository.
 */

public final class RequestProcessor implements ErrorMessages, Messages, MMSConstants
{
    private static final String copyright = "(C) Copyright Sample Vendor 1997, 2003.";

    /**
     * One report serves every deploy call on this instance, so a second call overwrites the
     * top-level message and appends to the earlier results.
     */
    private final ExecutionReport report = new ExecutionReport();
    
    public ServiceRunReport getServiceRunReport()
    {
        return report;
    }

    public void deploy(
            File archive,
            ProcessingInstructions pi)
    {
        CxContext.log.logMsg(
            CxContext.msgs.generateMsg(
                    2755,
                    CxMsgFormat.XRD_INFO));

        // a temporary file stands in when no archive is given
        File tmpFile = archive;
        try
        {
            DeployContentReader reader =
                new DeployContentReader();
                
            if (archive == null)
            {
                String uploadDir = CxConstant.DEPLOY_WORK_DIRECTORY;
                tmpFile =
                    File.createTempFile("export", ".jar", new File(uploadDir));
            }
            InputStream instream = new FileInputStream(tmpFile);
            instream = new BufferedInputStream(instream);
            
            // The reader is filled before the service is chosen, because the choice depends on the
            // first entry.
            reader.feedContents(new ZipInputStream(instream));
            DeploymentService service = createDeploymentService(reader, pi);

            service.process();
        } catch (SerializationException e)
        {
            // Key 2752 receives the exception message and its inner exception joined by ": ".
            report.setError(
                    2752,
                    e.getMessage() + ": " + e.innerException);
        } catch (ServiceFailedException e)
        {
            // the report already holds the failure
        } catch (InterchangeExceptions e)
        {
            // ServiceFailedException extends RuntimeException, so it has to be caught before the
            // general Exception handler. Other InterchangeExceptions become key 2813 with the
            // class name and message.
            report.setError(e);
        } catch (Exception e)
        {
            report.setError(e);
            e.printStackTrace();
        } finally
        {
            // Only the temporary file created here is deleted; an archive passed in by the caller
            // is left in place.
            if (archive == null && tmpFile != null)
            {
                tmpFile.delete();
            }
        }
    }

    /**
     * Picks the service for the requested operation and the archive content.
     */
    private DeploymentService createDeploymentService(
            DeployContentReader contents,
            ProcessingInstructions pi)
        throws InterchangeExceptions
    {
        String operation = pi.getOperation();
        
        // The comparison is case-sensitive, and a validate request is accepted even when the
        // archive has no entries.
        if (operation.equals("validate"))
        {
            return DeploymentService.home.newDeploymentValidator(contents, pi, report);
        }
        
        if (!contents.hasNext())
        {
            report.setError(2750);
            // The report already holds code 2750, and deploy catches this exception without adding
            // anything.
            throw new ServiceFailedException();
        }
        
        // check for legacy export archive files
        boolean isOld = contents.peek().getType() == DeploymentContentTypes.TI_312_REPOS;
        
        if (isOld)
        {
            return DeploymentService.home.newOldContentDeployer(contents, pi, report);
        }

        return DeploymentService.home.newContentDeployer(contents, pi, report);
    }
}
