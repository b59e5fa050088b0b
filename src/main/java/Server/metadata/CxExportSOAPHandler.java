/*
 * Handles an export request: reads the requested artifacts and a "deep" flag from the incoming
 * element, asks ComponentServices to export those components into a zip file, then writes the run
 * report and, when the run succeeded, the Base64-encoded zip into the outgoing node. decode must
 * run before exportComponents because it fills the two fields the export call reads. These fields
 * are instance state, so each request overwrites them. After encoding, the zip file is deleted,
 * and a failed delete is logged.
 */
package Server.metadata;

import PrineVel.Base64;
import PrineVel.CxContext;
import PrineVel.SOAPServices.CxSOAPHandler;
import PrineVel.metadata.client.ReposAPIConstants;
import PrineVel.metadata.client.ServiceRunReport;
import PrineVel.metadata.model.Artifact;
import PrineVel.CxMsgFormat;

import Server.metadata.management.ComponentServices;

import com.ibm.btools.entity.RepositoryAPI.deployException;
import com.ibm.btools.entity.RepositoryAPI.zipfile;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.util.HashSet;
import java.util.Set;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class CxExportSOAPHandler extends BaseSOAPHandler
    implements CxSOAPHandler, ReposAPIConstants
{
    /**
     * True when the request holds at least one "deep" element; its content is never read.
     */
    private boolean getDependents;
    /**
     * Artifact keys from the latest decode, replaced by a new set on each request.
     */
    private Set componentKeys;

    public CxExportSOAPHandler()
    {
        super(null);
    }

    public void handleSOAPRequest(Node soapIncomingNode, Node soapOutgoingNode)
    {
        // Any exception, including a missing artifact attribute, is passed on to the caller.
        try {
            decode((org.w3c.dom.Element) soapIncomingNode);
            ComponentServices cServices = ComponentServices.home.getAccess();
            // The report read next comes from this same cServices object, right after the export
            // call.
            File zipFile = cServices.exportComponents(
                    componentKeys, getDependents
                    );

            // Report of this operation.
            ServiceRunReport report = cServices.getServiceRunReport();

            // Encode this operation and send the encoded file specified to requester
            // via SOAP.
            encode(zipFile, report, soapOutgoingNode);
        }
        catch(Exception e)
        {
            // failures are passed on to the caller so the requester sees them
            throw new RuntimeException(e);
        }
    }

    private void encode(
        File zipFile, ServiceRunReport report, Node soapOutgoingNode
        )
        throws IOException
    {
        // The report is written before the zip element, so it comes first in the outgoing node
        // even when the export failed and no zip is added.
        deployException responseElement = toXMLExecutionReport(report);
        StringWriter sw = new StringWriter(512);
        try
        {
            m_nodeWriter.write(soapOutgoingNode, responseElement, sw, true);
            sw.close();
        }
        catch(IOException ioerr) { throw new IllegalStateException(); }
        // Now to encode the resultant exported zipped file into an XML string
        if(report.isSuccess())
        {
            InputStream ins =
                new BufferedInputStream(new FileInputStream(zipFile));
            // The buffer is sized to the whole file, so the entire export is held in memory before
            // encoding.
            byte [] exportContents = new byte[(int)zipFile.length()];
            ins.read(exportContents);
            ins.close();
            String encodedExportDepot = Base64.encode(exportContents, true);
            zipfile zipElement = new zipfile(encodedExportDepot);
            // Capacity is the encoded length plus 512 spare characters; a 3000-byte zip gives at
            // least 4000 Base64 characters, so the writer starts at 4512 or more.
            sw = new StringWriter(encodedExportDepot.length() + 512);
            try
            {
                m_nodeWriter.write(soapOutgoingNode, zipElement, sw, false);
                sw.close();
            }
            catch(IOException ioerr) { throw new IllegalStateException(); }
        }
        // the exported file is temporary; log if it cannot be removed
        if(zipFile != null && zipFile.delete() == false)
        {
            // The absolute path goes into the message so the leftover file can be found.
            CxContext.log.logMsg(CxContext.msgs.generateMsg(
                6, CxMsgFormat.XRD_ERROR, zipFile.getAbsolutePath()
                ));
        }
    }

    /**
     * Reads the requested artifacts and the "deep" flag from the request.
     *
     * @param element the incoming request element
     */
    private void decode(Element element)
    {
        // Only presence counts: a single empty deep element turns dependent export on.
        getDependents = (element.getElementsByTagName("deep").getLength()) > 0;
        NodeList artifactList = element.getElementsByTagName("artifact");
        // Initial capacity equals the number of artifact elements found.
        componentKeys = new HashSet(artifactList.getLength());
        for(int index = 0; index < artifactList.getLength(); index++)
        {
            Node artifactElement = artifactList.item(index);
            String uid = artifactElement.getAttributes().
                getNamedItem("name").getNodeValue();
            String type = artifactElement.getAttributes().
                getNamedItem("type").getNodeValue();
            String version = artifactElement.getAttributes().
                getNamedItem("version").getNodeValue();
            // Each key is built from the name, type and version attributes plus the fixed "*v"
            // argument.
            Artifact a = new Artifact(uid, type, version, "*v");
            componentKeys.add(a);
        }
    }

    /**
     * Module and operation are both "export", and there is no sub-operation.
     */
    public String getModule()
    {
        return "export";
    }

    public String getOperation()
    {
        return "export";
    }

    public String getSubOperation()
    {
        return null;
    }
}
