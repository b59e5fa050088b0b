/*
 * Client for repository operations that talks to the server through a transport session. Most
 * calls build a SOAPRequestDocument naming a service and a request, add body elements with the
 * NodeWriter, and hand it to the SOAPPacketWriter, whose write returns the reply document. The
 * reply body is then read or scanned for error elements, which raise DeployException. deploy and
 * export instead call the session's typed operations with file content. update streams a jar as a
 * series of base64-encoded zip chunks using instance buffers and zip streams, so concurrent
 * updates on one instance would share that state.
 */
package PrineVel.metadata.client;

import PrineVel.Base64;
import PrineVel.SOAPServices.SOAPConstants;
import PrineVel.SOAPServices.SOAPDocument;
import PrineVel.SOAPServices.SOAPRequestDocument;
import PrineVel.io.CxByteArrayOutputStream;
import PrineVel.io.ZipInputStreamReader;
import PrineVel.io.ZipOutputStreamWriter;
import PrineVel.metadata.CompileException;
import PrineVel.metadata.DeployException;
import PrineVel.metadata.MetadataMessageException;
import PrineVel.metadata.MetadataTransportException;
import PrineVel.metadata.model.Artifact;
import PrineVel.metadata.model.ArtifactSet;
import PrineVel.util.cleanup.FileCleanUp;

import PrideTia.ITransportSession;
import PrideTia.ITransportSessionOperations;

import com.ibm.btools.entity.RepositoryAPI.RepositorySummary;
import com.ibm.btools.entity.RepositoryAPI.deployException;
import com.ibm.btools.entity.RepositoryAPI.deployHeader;
import com.ibm.btools.entity.RepositoryAPI.zipfile;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.jar.JarInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Implementation of ServerQuery API interfaces.
 */
public class ReposQueryClient
  implements ReposAPIConstants, MMSConstants, SOAPConstants,
  MetadataOperations, ServerMetadataQueries
{
  private final static String copyright = "(C) Copyright IBM Corporation 1997, 2003.";

  protected boolean m_debug = false;
  protected String m_clientName;
  protected String m_clientVersion;
  protected SOAPPacketWriter m_soapWriter;
  /**
   * Held weakly; setSession updates this writer only while it is still reachable.
   */
  protected WeakReference m_deployWriterRef; //special deploy writer for Ear deploy
  protected final int OUTPUT_BUFLEN = 1024;
  protected final int INPUT_BUFLEN = 1024; //reading reply from server

  /**
   * Chunk numbers start at FIRST_PACKET, and the final chunk of an update is sent as LAST_PACKET.
   */
  public static final int FIRST_PACKET = 0;
  public static final int LAST_PACKET = -1;

  /**
   * 26,214,400 bytes; this limits the summed entry byte counts gathered for one chunk, not the
   * encoded size that is sent.
   */
  private static final long MAX_PACKETLEN = 25 * 1024 * 1024; //25mb
  protected NodeWriter m_nodeWriter;
  protected NodeReader m_nodeReader;

  protected ZipInputStreamReader m_zipInput;
  protected ZipOutputStreamWriter m_zipOutput;
  /**
   * m_bos gathers the zip archive for the current chunk, while m_sink holds one entry's bytes at a
   * time.
   */
  protected CxByteArrayOutputStream m_bos;
  protected CxByteArrayOutputStream m_sink;
  protected ITransportSession m_session;

  public ReposQueryClient(String name, String version, ITransportSession session)
  {
    m_clientName = name;
    m_clientVersion = version;
    m_session = session;

    m_soapWriter = new SOAPPacketWriter(m_session);
    m_nodeWriter = new NodeWriter();
    m_nodeReader = new NodeReader();
    // Starts with no referent, so setSession has no extra writer to update until one is stored.
    m_deployWriterRef = new WeakReference(null);
    m_bos = new CxByteArrayOutputStream(OUTPUT_BUFLEN);
    m_sink = new CxByteArrayOutputStream();
  }

  // deploy() interface used to send the whole Ear to the server side
  public void deploy(File earFile, ProcessingInstructions pi) throws DeployException
  {
    FileContent fileContent = new FileContent(earFile);
    ServiceRunReport report = 
      ((ITransportSessionOperations)m_session).deploy(fileContent,pi);
    // 2812 is the key that every method in this class treats as success. A different key, or any
    // result entries even with that key, raise a DeployException carrying the report.
    boolean errorReport = (report.getMessageKey() != 2812);
    boolean resultReport = !report.getResults().isEmpty();
    if(errorReport || resultReport)
      throw new DeployException(report);
  }

  /**
   * A list of artifacts may be deleted by name, type, version and
   * subtype; errors are reported in <error> elements.   <p>
   *
   * If a null List is passed in, no artifacts are sent.  <p>
   *
   * If the <i>dropRepos</i> parameter is set to true,
   * then the entire repository will be cleared.
   */
  public final void delete(List artifacts, boolean force
        , boolean deep, boolean dropRepos)
    throws MetadataTransportException, MetadataMessageException
    , DeployException
  {
    final String SERVICE_NAME = Q_OP_DELETE;
    final String REQUEST_NAME = Q_OP_DELETE;

    SOAPRequestDocument reqdoc=new SOAPRequestDocument(SERVICE_NAME, REQUEST_NAME,null,"","");
    Node body=reqdoc.getBodyNode();

    // Each option is sent as an element with the text true only when it is set; an absent element
    // means false.
    if(force)
      m_nodeWriter.createElement(body, Q_OPT_FORCE, "true");

    if(dropRepos)
      m_nodeWriter.createElement(body, "dropRepos", "true");

    if(deep)
      m_nodeWriter.createElement(body, Q_OPT_DEEP, "true");
    
    // A null list sends only the option elements. Each artifact element carries name, type,
    // version and subtype attributes.
    if(artifacts!=null) for(Iterator i=artifacts.iterator(); i.hasNext(); ) {
      Artifact art=(Artifact)i.next();
      Element artifElem=m_nodeWriter.createElement(body,"artifact");
      artifElem.setAttribute("name",art.getName());
      artifElem.setAttribute("type",art.getType());
      artifElem.setAttribute("version",art.getVersion());
      artifElem.setAttribute("subtype",art.getSubType());
    }

    SOAPDocument soapdoc = m_soapWriter.write(reqdoc);
    Node bodynode = soapdoc.getBodyNode();

    // The message depends only on dropRepos; the failed artifacts from getErrors travel in the
    // exception with code 1.
    if(hasErrors(bodynode)) {
      List al = getErrors(bodynode);
      String msg;
      if(dropRepos) {
        msg = "The Repository Tables were not cleared";
      }
      else
        msg = "One or more components could not be deleted";
      throw new DeployException(msg, 1, false, al);
    }
  }

  /**
   * A query is performed with the given name and type patterns.  The
   * patterns may not be null, but may specify a wildcard as "*n" or
   * "*t".
   */
  public final List query(String artifactName, String artifactType)
    throws MetadataTransportException, MetadataMessageException
    , DeployException
  {
    final String SERVICE_NAME = "ReposQuery";
    final String REQUEST_NAME = Q_OP_QUERY;
    SOAPRequestDocument reqdoc=new SOAPRequestDocument(SERVICE_NAME, REQUEST_NAME,null,m_clientName,m_clientVersion);
    Node body=reqdoc.getBodyNode();
    this.buildQueryRequest(body, artifactName, artifactType);
    SOAPDocument soapdoc = m_soapWriter.write(reqdoc);
    Node bodyNode=soapdoc.getBodyNode();
    NodeList nodelist = bodyNode.getChildNodes();
    // The reply body's children are translated using the artifact tag name, and the result is
    // wrapped as unmodifiable.
    List artifactList=ReposQueryNodeTranslator.nodes2artifacts(nodelist,"artifact");

    return Collections.unmodifiableList(artifactList);
  }

  // send file contents packet-by-packet, a chunk at most every 25MB
  final public void update(JarInputStream inputStream)
    throws MetadataTransportException, MetadataMessageException, DeployException
  {
    int chunkNo=0;
    long total=0;
    int nBytes=0;
    try {
      ZipEntry ze=null;
      m_bos.reset();
      m_sink.reset();
      m_zipOutput= new ZipOutputStreamWriter(new ZipOutputStream(m_bos));
      m_zipInput = new ZipInputStreamReader(inputStream);
      while(m_zipInput.hasNext()) // for each entry
      {
        ze = m_zipInput.next();
        String name = ze.getName();
        trace(2, "zip entry: " + name + ", size = " + ze.getSize());
        // nBytes is the byte count the reader placed in m_sink for this entry.
        nBytes=m_zipInput.read(m_sink);
        // Example with three 10 MB entries: the total becomes 10 MB and then 20 MB. The third
        // entry would reach 30 MB, so the first two are sent as chunk 0, the buffer restarts, and
        // the third entry begins the next chunk, which is later sent as LAST_PACKET.
        if( (total + nBytes) > MAX_PACKETLEN)
        {
          m_zipOutput.close();
          // The post-increment sends the current number, so the first full chunk is numbered
          // FIRST_PACKET, which is 0.
          this.sendChunk(chunkNo++);
          m_bos.reset();
          m_zipOutput= new ZipOutputStreamWriter(new ZipOutputStream(m_bos));
          total=0;
        }
        // Written after the possible flush, so the entry lands in the new chunk's archive.
        m_zipOutput.writeEntry(ze,m_sink.getByteArray(), nBytes);
        total+=nBytes;
        m_sink.reset();
      }
      // send the remaining data as the last chunk
      if(total > 0) {
        trace(4, "sending the last chunk: " + total + " bytes");
        m_zipOutput.close();
        this.sendChunk(LAST_PACKET);
      }
      // A second close of the output plus the close of the input; failures here are ignored
      // because all chunks have already been sent.
      try {
        m_zipOutput.close();
        m_zipInput.close();
      } catch(IOException ioe2) { }
    } catch (IOException ioe) {
      // IO failures surface with code 201, the same code used for request building and reply
      // parsing failures.
      throw new MetadataMessageException(ioe.getMessage(), 201);
    }
  }

  private final void sendChunk(int chunkNo)
    throws MetadataMessageException, MetadataTransportException, DeployException
  {
    String encodedOut = null;
    // update closed the zip stream just before this call, so these bytes form a complete archive.
    byte[] out = m_bos.toByteArray();
    trace(4, "sending chunk-" + chunkNo + ": " + out.length + " bytes");
    encodedOut=Base64.encode(out,true);
    SOAPRequestDocument reqdoc = this.buildUpdateRequest(encodedOut,chunkNo); 
    SOAPDocument soapdoc = m_soapWriter.write(reqdoc);
    Node bodynode = soapdoc.getBodyNode();
    // The reply is checked before update continues, so a failing chunk stops the remaining ones.
    this.handleUpdateReply(bodynode,chunkNo);
  }

  private final SOAPRequestDocument buildUpdateRequest(String encodedData, int chunkNo) 
    throws MetadataMessageException
  {
    SOAPRequestDocument reqdoc = null;
    try {
      final String SERVICE_NAME = "ReposQuery";
      final String REQUEST_NAME = "update";

      reqdoc = new SOAPRequestDocument(SERVICE_NAME, REQUEST_NAME, null, m_clientName,m_clientVersion);
      deployHeader dh = new deployHeader(chunkNo);
      zipfile zipFile = new zipfile(encodedData);
      StringWriter piWriter = new StringWriter(256);
      StringWriter out = new StringWriter(encodedData.length() + 512);
      // The header carrying the chunk number is written into the body before the zipfile element
      // that holds the encoded archive.
      m_nodeWriter.write(reqdoc.getBodyNode(), dh, piWriter, true);
      m_nodeWriter.write(reqdoc.getBodyNode(), zipFile, out, false);
    } catch(Exception ex) {
      throw new MetadataMessageException(ex.getMessage(), 201);
    }
    return reqdoc;
  }

  /**
   * Errors are thrown for every chunk, intermediate or last, so a failed chunk stops the update.
   */
  private final List handleUpdateReply(Node bodynode, int chunkNo)
    throws MetadataMessageException, DeployException
  {
    try {
      NodeList replyNodelist = bodynode.getChildNodes();
      printNodes(replyNodelist);
      deployHeader dh = new deployHeader();
      // The expected reply layout has the header at child 0 and, on failure, the exception details
      // at child 2.
      m_nodeReader.read(replyNodelist.item(0), dh);
      if(dh.getErrorCode() != 2812) {
        deployException de = new deployException();
        m_nodeReader.read(replyNodelist.item(2), de);
        DeployException ex = new DeployException(de);
        throw ex;
      }
    } 
    catch (DeployException dex) {
      throw dex;
    }
    catch (Exception ex) {
      throw new MetadataMessageException("update reply failed: "+ex.getMessage(), 201);
    } 
    // Always empty; sendChunk ignores the return value.
    return Collections.EMPTY_LIST;
  }

  /**
   * Requests that the server compile all the artifacts found in the
   * given List.
   */
  public final void compile(List artifacts, boolean ignoreWarnings)
    throws MetadataTransportException, MetadataMessageException
    , DeployException
  {
    final String SERVICE_NAME = "compile";
    final String REQUEST_NAME = "compile";

    SOAPRequestDocument reqdoc=new SOAPRequestDocument(SERVICE_NAME, REQUEST_NAME,null,"","");
    Node body=reqdoc.getBodyNode();
    if (ignoreWarnings)
      m_nodeWriter.createElement(body,"ignorewarnings","true");

    // Unlike in delete, artifacts must not be null here, and only name and type are sent for each
    // artifact.
    for(Iterator i=artifacts.iterator(); i.hasNext(); ) {
      Artifact art=(Artifact)i.next();
      Element artifElem=m_nodeWriter.createElement(body,"artifact");
      artifElem.setAttribute("name",art.getName());
      artifElem.setAttribute("type",art.getType());
    }
    SOAPDocument soapdoc = m_soapWriter.write(reqdoc);
    Node bodyNode=soapdoc.getBodyNode();
    if(hasErrors(bodyNode))
    {
            List cel = getCompileErrors(bodyNode);
            // Code 3002 and the per-artifact compile problems travel with the exception.
            throw new DeployException("One or more components could not be compiled", 3002, false, cel);
            
    }
  }

  private List getCompileErrors(Node bodyNode)
  {
    // Collects error elements from the whole envelope, which is the body's parent, not only from
    // the body.
    NodeList bodyNList = ((Element)bodyNode.getParentNode()).getElementsByTagName("error");

    List erroredArtifacts = new ArrayList();
    String artifactName = null;
    String artifactType = null;
    String artifactErrorCode = null;
    Artifact currentArtifact = null;
    boolean same = false;
    for (int i=0; i < bodyNList.getLength(); i++)
    {
      Node n = bodyNList.item(i);
      if (n.getNodeType() == Node.ELEMENT_NODE)
      {
        NodeList nL = n.getChildNodes();
            
        if (nL != null)
        {
          // The artifact element is expected as child 1 of each error element; the lookup is by
          // position, not by tag name.
          Node artiNode  = nL.item(1);
              
          NamedNodeMap map = artiNode.getAttributes();
          if (map != null)
          {

            artifactName = map.getNamedItem("name").getNodeValue();
            artifactType = map.getNamedItem("type").getNodeValue();
            artifactErrorCode = map.getNamedItem("errorcode").getNodeValue();
          }

          currentArtifact = new Artifact(artifactName, artifactType);
          // errorcode must be a decimal integer, or the Integer constructor throws
          // NumberFormatException.
          currentArtifact.setErrorCode((new Integer(artifactErrorCode)).intValue());

          NodeList ceList = artiNode.getChildNodes();
          List compileErrors = new ArrayList();
          if (ceList != null)
          {
           for (int z=0; z < ceList.getLength(); z++)
           {
              Node ceNode = ceList.item(z);
              NamedNodeMap cemap = ceNode.getAttributes();
              String cemsg = null;
              String tmpmsg = null;
              if (cemap != null)
              {
                // Each child that has attributes supplies an errormessage attribute, which is
                // turned into a CompileException.
                cemsg = cemap.getNamedItem("errormessage").getNodeValue();
                if (z > 0)
                {
                  if (cemsg.equals(tmpmsg))
                    same = true;
                }
                tmpmsg = cemsg;
              }
              if (cemsg != null && (!same))
                compileErrors.add(new CompileException(cemsg, 0, true));
           }
           currentArtifact.setCompileProblems(compileErrors);
          }
        }//end of if
      }//end of if
          erroredArtifacts.add(currentArtifact);
    }
    return erroredArtifacts;
  }

  public JarInputStream export(List artList, boolean keepImpl) 
    throws DeployException, IOException {
    // Copying into a HashSet drops duplicate artifacts before the set is sent.
    HashSet arlNodes=new HashSet(artList);
    ArtifactSet arlSet=new ArtifactSet(arlNodes);
    ExportResult er=((ITransportSessionOperations)m_session).export(arlSet,keepImpl);
    ServiceRunReport report=er.getReport();
    // Any key other than 2812 means failure, and the report becomes the exception.
    if(report.getMessageKey() == 2812) 
    {
      File file=er.getFileContent().getFile();
      FileInputStream fiStr=new FileInputStream(file);
      // The file is registered with FileCleanUp together with the stream that reads it; the caller
      // owns the returned JarInputStream.
      FileCleanUp.register(fiStr, file);
      return new JarInputStream(fiStr);
    }
    else
    {
      throw new DeployException(report);
    }
  }


  public final String getServerMode()
    throws MetadataTransportException, MetadataMessageException
  {
    //make a request document with service name and operation name
    //The request document is not sent to the server, it needs to be written by SOAPxxxWriter
    //to be SOAP message. the writer is responsible for some additional SOAP encoding.
    final String SERVICE_NAME = "ServerMode";
    final String REQUEST_NAME = "getServerMode";
    SOAPRequestDocument reqdoc=new SOAPRequestDocument(SERVICE_NAME, REQUEST_NAME,null,m_clientName,m_clientVersion);
    SOAPDocument replydoc=m_soapWriter.write(reqdoc);
    //the reply document is a SOAP reply document corresponding to the request document
    Node bodynode = replydoc.getBodyNode();
    Node result=bodynode.getChildNodes().item(0);
    // DOM returns null as the value of an element node, so a useful result needs the first reply
    // body child to be a text node.
    return result.getNodeValue();
  }

  public final String getServerLocale()
    throws MetadataTransportException, MetadataMessageException
  {
    //make a request document with service name and operation name
    //The request document is not sent to the server, it needs to be written by SOAPxxxWriter
    //to be SOAP message. the writer is responsible for some additional SOAP encoding.
    final String SERVICE_NAME = "ServerLocale";
    final String REQUEST_NAME = "getServerLocale";

    SOAPRequestDocument reqdoc=new SOAPRequestDocument(SERVICE_NAME, REQUEST_NAME,null,m_clientName,m_clientVersion);
    SOAPDocument replydoc=m_soapWriter.write(reqdoc);
    //the reply document is a SOAP reply document corresponding to the request document
    Node bodynode = replydoc.getBodyNode();
    // Same reply shape as getServerMode: the value of the first body child is the locale string.
    Node result=bodynode.getChildNodes().item(0);
    return result.getNodeValue();
  }

  /**
   * Summarizes the contents of artifacts in the repository, querying
   * all names and types.
   */
  public RepositorySummary summary()
    throws IOException, DeployException
    , MetadataTransportException, MetadataMessageException
  {
    final String SERVICE_NAME = "ReposQuery";
    final String REQUEST_NAME = Q_OP_SUMMARY;
    SOAPRequestDocument reqdoc=new SOAPRequestDocument(SERVICE_NAME, REQUEST_NAME,null,m_clientName,m_clientVersion);
    // *n and *t are the name and type wildcards, so the summary covers every artifact.
    buildQueryRequest(reqdoc.getBodyNode(), "*n", "*t");
    SOAPDocument soapdoc = m_soapWriter.write(reqdoc);

    RepositorySummary repSummary=new RepositorySummary();
    try {
      // The first reply body child is bound into the summary; any mapping failure becomes code
      // 201.
      m_nodeReader.read(soapdoc.getBodyNode().getFirstChild(),repSummary);
    }
    catch(Exception ex)
    { throw new MetadataMessageException(ex.getMessage(),201);
    }
    return repSummary;
  }

  public void setSession(ITransportSession session)
  {
    // Only the writers receive the new session; m_session, which deploy and export use, keeps the
    // value passed to the constructor.
    m_soapWriter.setSession(session);
    PacketWriter writer=(PacketWriter)m_deployWriterRef.get();
    if(writer != null)
      writer.setSession(session);
  }

  public void setDebug(boolean b)
  {
    m_debug=b;
  }

  private final void buildQueryRequest(Node body
                                       , String arName, String arType)
  {
    Element artifElem=m_nodeWriter.createElement(body,"artifact");
    m_nodeWriter.setAttribute(artifElem,"name",arName);
    m_nodeWriter.setAttribute(artifElem,"type",arType);
  }

  private boolean hasErrors(Node bodyNode)
  {
    // Any error element in the envelope counts, including one outside the body.
    if (((Element)bodyNode.getParentNode()).getElementsByTagName("error").getLength() > 0)
      return true;
    else
      return false;
  }

  private List getErrors(Node bodyNode)
  {
    NodeList bodyNList = ((Element)bodyNode.getParentNode()).getElementsByTagName("error");
    List erroredArtifacts = new ArrayList();
    for (int i=0; i < bodyNList.getLength(); i++)
    {
      Element e = (Element)bodyNList.item(i);
      // Each error element needs an artifact with name, type and version attributes, plus code and
      // description children; a missing part throws NullPointerException.
      String artifactName = e.getElementsByTagName("artifact").item(0).getAttributes().getNamedItem("name").getNodeValue();
      String artifactServerType = e.getElementsByTagName("artifact").item(0).getAttributes().getNamedItem("type").getNodeValue();
      String artifactServerVersion = e.getElementsByTagName("artifact").item(0).getAttributes().getNamedItem("version").getNodeValue();
      String artifactErrorCode = e.getElementsByTagName("code").item(0).getChildNodes().item(0).getNodeValue();
      String artifactErrorMsg = e.getElementsByTagName("description").item(0).getChildNodes().item(0).getNodeValue();

      System.out.println("Error occurred  name = " + artifactName + ", type = " + artifactServerType + ", version =" + artifactServerVersion
                         + ", code =" + artifactErrorCode + ", desc =" + artifactErrorMsg);

      // The subtype is left empty, and the code text is parsed as an integer.
      erroredArtifacts.add(new Artifact(artifactName, artifactServerType, artifactServerVersion, "",
                                        (new Integer(artifactErrorCode)).intValue(), artifactErrorMsg));
    }
    return erroredArtifacts;
  }

  protected void trace(int level, String s)
  {
    // The level is not checked, so every message is printed to standard output.
    System.out.println(s);
  }

  protected void printNodes(NodeList nodelist)
  {
    int i,n=nodelist.getLength();
    Node node;
    String s;
    for (i=0; i<n; i++) {
      node = nodelist.item(i);
      // DOM gives null here for element nodes, so only text and similar nodes print a value.
      s=node.getNodeValue();
      trace(5, "deploy-node-request: " + s);
    }
  }//end printNodes

}
