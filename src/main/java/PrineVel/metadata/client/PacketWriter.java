package PrineVel.metadata.client;

import PrineVel.Base64;
import PrineVel.ByteBuffer;
import PrineVel.SOAPServices.SOAPConstants;
import PrineVel.SOAPServices.SOAPRequestDocument;
import PrineVel.metadata.DeployException;
import PrineVel.metadata.MetadataMessageException;
import PrineVel.metadata.MetadataTransportException;

import PrideTia.ITransportSession;

import com.ibm.btools.entity.RepositoryAPI.deployException;
import com.ibm.btools.entity.RepositoryAPI.processingInstruction;
import com.ibm.btools.entity.RepositoryAPI.zipfile;
import com.ibm.btools.orion.SerializationException;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * PacketWriter class is responsible for marshalling
 * requests into SOAPRequestDocument requests.
 * It provides the following functionality:
 *
 * deploy
 *
 */
public class PacketWriter
	extends SOAPPacketWriter
	implements SOAPConstants {

	private static final String copyright =
		"(C) Copyright Example Software 1997, 2003.";

	/**
	 * initial size of the deployment package buffer
	 */
	private static final int OUTPUT_BUFLEN = 1024;

	/**
	 * memory output buffer
	 */
	protected ByteBuffer byteBuffer;

	/**
	 * the object marshaller/unmarshaller for xml objects
	 */
	protected NodeWriter m_nodeWriter;
	protected NodeReader m_nodeReader;

	/**
	 * Client identification name
	 */
	protected String m_clientName;

	/**
	 * Client identification version
	 */
	protected String m_clientVersion;


	/**
	 * Constructor.
	 *
	 * @param session ITransportSession
	 * @param clientName String
	 * @param clientVersion String
	 * @param nodeWriter NodeWriter
	 * @param nodeReader NodeReader
	 */
	public PacketWriter(
		ITransportSession session,
		String clientName,
		String clientVersion,
		NodeWriter nodeWriter,
		NodeReader nodeReader) {
		super(session);
		this.m_clientName = clientName;
		this.m_clientVersion = clientVersion;
		this.m_nodeWriter = nodeWriter;
		this.m_nodeReader = nodeReader;
	}

    /**
     * Reads the whole package into memory, Base64-encodes it, sends one deploy request and checks
     * the reply.
     */
    public void write(File deploymentPackage, ProcessingInstructions instructions)
	throws MetadataTransportException, MetadataMessageException, DeployException, IOException {

		// get an input stream for the deployment package
		InputStream is =
			new BufferedInputStream(new FileInputStream(deploymentPackage));
		byte[] buf = new byte[1024];
        ByteBuffer bb =
			new ByteBuffer(
				OUTPUT_BUFLEN); // Initial size is 1024 bytes, will be automatically increased if it needs more space
		int len = -1;
		try {
			while ((len = is.read(buf)) != -1) {
				bb.append(buf, 0, len);
			}
		} finally {
			// The file is closed even when a read fails.
			is.close();
		}

        String b64Package = Base64.encode(bb.getArray(),true);

		// send the request and handle the reply
        Node node =
			        super.write(buildDeployRequest(instructions, b64Package)).getBodyNode();

        handleDeployReply(node);
    }


    /**
     * Returns an xml deploy request carrying the processing instructions
     * and the encoded deployment package.
	 *
     * @param instructions processing instructions for the deployment
     * @param blob base64 encoded deployment package
     * @return SOAPRequestDocument deploy request
	 * @throws MetadataMessageException
     */
    private final SOAPRequestDocument buildDeployRequest(ProcessingInstructions instructions ,String blob)
		throws MetadataMessageException {
	SOAPRequestDocument srd = null;
		try {
        srd =
			new SOAPRequestDocument(
				        "ReposQuery",
				        "deploy",
                null,
				        this.m_clientName,
				        this.m_clientVersion);

		// construct a processing instructions object
		processingInstruction xmlProcessingInstructions = instructions.toXmlProcessingInstruction();

            zipfile zf = new zipfile(blob);

		// write the processing instructions and package into the body
		StringWriter sw = new StringWriter(512);
            // Sized for the encoded package plus 512, since the package text is most of the
            // output.
            StringWriter sw2 = new StringWriter(blob.length()+512);
		// Body order is instructions text, then a separator element, then the package text with no
		// separator after it.
		m_nodeWriter.write(
			srd.getBodyNode(),
			xmlProcessingInstructions,
                    sw, true);
            m_nodeWriter.write(srd.getBodyNode(),zf,sw2, false);
                return srd;
		}
        catch( Exception ex ) {
			ex.printStackTrace();
			// Any failure while building the request, serialization included, leaves as a
			// MetadataMessageException.
			throw new MetadataMessageException(ex.getMessage(),ErrorMessages.ERR_UNKNOWN_MESSAGE_FAILURE);
		}
	}

//-------------------------------------------------------------------

    private final void handleDeployReply(Node node) throws MetadataMessageException, DeployException {
        try {
        NodeList list = node.getChildNodes();
        printNodes(list);
        deployException ex = new deployException();
        // The reply's first child must hold a serialized deployException. An empty body makes
        // item(0) null, and that failure is wrapped below.
        m_nodeReader.read( list.item( 0 ), ex );
        // Any code other than ERR_NONE (2812) is a failed deploy.
        if ( ex.getErrorCode() != ErrorMessages.ERR_NONE ) {
            throw new DeployException(ex);
        }
        }
        catch( Exception ex ) {
            String msg = ex.getMessage();
            // The DeployException thrown inside the try is caught here too, so it is rethrown
            // unchanged rather than wrapped.
            if ( ex instanceof DeployException ) {
                throw (DeployException) ex;
            }
            // Adds the serializer's inner exception, which getMessage does not include.
            if( ex instanceof SerializationException ) {
                msg += ": " + ((SerializationException) ex).innerException;/*no nls*/
            }
            throw new MetadataMessageException(
                "deploy reply failed: " + msg/*no nls*/,ErrorMessages.ERR_UNKNOWN_MESSAGE_FAILURE
            );
        }
    }
}
