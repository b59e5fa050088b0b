package Server.RepositoryServices;

import Collaboration.CollaborationException;
import Collaboration.CollaborationManager;

import Connector.BusObjManager;
import Connector.ControllerEndConfig;

import PrineVel.Connectors.ConnUpgradeTemplate;
import PrineVel.ConstantDispenser;
import PrineVel.CxContext;
import PrineVel.CxExceptionObject;
import PrineVel.CxMsgFormat;
import PrineVel.CxProperty;
import PrineVel.CxVector;
import PrineVel.Dtp.DtpSplitString;
import PrineVel.EngineGlobals;
import PrineVel.Exceptions.CxEngineObjectNotFound;
import PrineVel.Exceptions.InterchangeExceptions;
import PrineVel.Exceptions.InvalidMetadataException;
import PrineVel.Exceptions.PersistentSessionException;
import PrineVel.Exceptions.RepositoryException;
import PrineVel.Exceptions.TransportException;
import PrineVel.Exceptions.UnsupportedZipEntryException;
import PrineVel.Exceptions.UpdateHaltException;
import PrineVel.Messaging.ClientProxy;
import PrineVel.Messaging.ServerTransportManager;
import PrineVel.PersistentServices.PersistentSession;
import PrineVel.ResourceManagement.ResourceInfo;
import PrineVel.Tracing.BaseTrace;
import PrineVel.XMLServices.CxPropertyXMLDocHandler;
import PrineVel.metadata.client.ConstantMaps;
import PrineVel.metadata.client.ReposAPIConstants;
import PrineVel.metadata.model.Artifact;

import Server.Engine;
import Server.metadata.XmlObjectHandler;
import Server.metadata.XmlZipEntry;
import Server.metadata.XmlZipReader;

import com.ibm.btools.entity.CWTypeLibrary.baseComponent;
import com.ibm.btools.entity.CWTypeLibrary.configProperties;
import com.ibm.btools.entity.CWTypeLibrary.propertySet;
import com.ibm.btools.entity.CWTypeLibrary.resource;
import com.ibm.btools.entity.CWTypeLibrary.simpleProperty;
import com.ibm.btools.entity.Collaboration.Collaboration_2;
import com.ibm.btools.entity.Collaboration.collaborationConfig;
import com.ibm.btools.entity.Connector.Connector_2;
import com.ibm.btools.entity.Connector.ContainerConfig;
import com.ibm.btools.entity.Connector.associatedMaps;
import com.ibm.btools.entity.Connector.mapDescription;
import com.ibm.btools.entity.Connector.resources;
import com.ibm.btools.entity.RepositoryAPI.zipfile;
import com.ibm.btools.orion.SerializationException;
import com.ibm.btools.orion.XmlEntity;
import com.ibm.btools.orion.XmlSerializer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

/**
 *
 * Receives and processes a packet of metadata.
 *
 */
public class MetadataUpdateManager extends BaseTrace implements ReposAPIConstants
{
  private static final String copyright = "(C) Copyright Example Works 1997, 2003.";

  private static final String TRACE_SUBSYSTEM = "METADATA";

  // Notes if called on the first packet
  private static final int FIRST_PACKET = 0;

  // Used to notify the engine that this is the last packet
  // No zip file should have this as it's packet number.
  private static final int LAST_PACKET = -1;

  /**
   * Dispenser mapping entry type codes to type names.
   */
  private static final ConstantDispenser m_typeDispenser = ConstantMaps.deployTypeDispenser;

  /**
   * Context used for processing Message processing.
   */
  protected CxMsgFormat msg = CxContext.msgs;

  /**
   * String to hold the name of the type of entry currently processing
   */
  private String myType = null;

  /**
   * This value is false while a packet session is open. It is used
   * to determine if cleanup must be done before throwing an
   * UpdateHaltException.
   */
  private boolean closedFlag;

  /**
   * Special flag that is used to tell the process loop whether
   * the last read XmlZipEntry was an Error Entry. This is to
   * skip over the error entry and read the next one when resuming
   * operation.
   */
  private boolean m_wasErrorEntry;

  /**
   * Collection of result Artifacts of the present update.
   */
  private List m_updateResults = new ArrayList();

  private int m_packetNumber;

  /**
   * Persistent Session used by the Manager for repository updates.
   */
  private PersistentSession m_ps;

  private XmlZipReader m_zipReader;

  /**
   * Collection of BO specifications to deploy
   */
  private CxVector reposBOSpecs = new CxVector();

  /**
   * Starts with no open packet session (closedFlag true), the packet counter at zero and every
   * entry type from 0 to 13 routed to one XmlObjectHandler.
   */
  public MetadataUpdateManager()
  {
    super(TRACE_SUBSYSTEM);
    m_zipReader = new XmlZipReader();
    closedFlag = true;

    reset();
    initZipReader();
  }

  /**
   * Helper method, used to initialize the Zip File Reader.
   *
   */
  private void initZipReader()
  {
    // Construct the handler
    XmlObjectHandler toh = new XmlObjectHandler();

    // "Register" the handler with each of the entry types 0 to 13
    for (int i = 0; i != 14; i++)
    {
      // The same handler instance serves every type code, so it must not keep state that belongs
      // to a single entry.
      m_zipReader.addZipEntryHandler(toh, i);
    }
    m_zipReader.setTypeDispenser(m_typeDispenser);

  }

  /**
   * Resets the packet counter and the error entry flag.
   *
   */
  private final void reset()
  {
    // Only the counter and the error-entry flag are cleared here; the persistent session and the
    // result list are left as they are.
    m_packetNumber = 0;
    m_wasErrorEntry = false;
  }

  /**
   * This method is called when an exception occurs, and an abort of an update is
   * necessary. Cleanup operations are required so the db is not compromised.
   * This should never be called when there is no error.
   *
   * @param sendComplete Whether the persistent session is released afterwards.
   */
  private final void abort(boolean sendComplete) throws PersistentSessionException
  {
    // With no session held there is nothing to roll back, and reset() is skipped too.
    if(m_ps != null)
    {
      try
      {
        // If a transaction is running, roll it back
        if(m_ps.inTransaction())
          m_ps.rollback();
      }
      catch(PersistentSessionException pse)
      { // if this fails, there's nothing we can do, so just rethrow
        // The finally block still runs after this rethrow, so the counters are reset and, when
        // sendComplete is true, the session is released.
        throw pse;
      }
      finally
      {
        reset();
        // With sendComplete false the rolled-back session stays in m_ps, and the next
        // getConnection() reuses it rather than fetching a new one.
        if(sendComplete)
        { // this is common code for each upper catch block
        // it will be used whenever anything goes awry

          m_ps.release();
          m_ps = null;
        }
      }
    }
  }

  /**
   * Prepares the packet session for processing by handing the zip file
   * to the Zip File reader.
   *
   * @param zip Zip file that holds the packet.
   * @throws IOException if the zip file cannot be used
   */
  public void openPacketSession(zipfile zip)
  throws IOException
  {
    // Only hands the zip over; nothing is read until process() is called.
    m_zipReader.setZipfile(zip);
  }

  /**
   * This method readies the XmlUpdateManger to receive a packet of metadata. It
   * makes any necessary clean ups to be able to operate. Be sure to close the session
   * at the end of processing.
   *
   * @param zipEntry A XmlZipEntry only used for error tracking.
   * @throws UpdateHaltException if it's impossible to prepare for updating.
   *
   */
  private final void openSession(XmlZipEntry zipEntry) throws UpdateHaltException, InvalidMetadataException
  {

    // Results of an earlier update are cleared so that the returned list holds only this
    // deployment's artifacts.
    CxContext.log.logMsg(CxContext.msgs.generateMsg(2775, CxMsgFormat.XRD_INFO));

    // clear the previous artifacts
    m_updateResults.clear();

    reset();


    // if it's already open, then rollback is done
    try
    {
      // Rolls back any transaction left over from an interrupted update but keeps the session,
      // because sendComplete is false.
      abort(false);
    }
    catch(PersistentSessionException pse)
    { // Nothing can be done about this.  Just record it
      // A rollback failure is only logged, so the session is opened anyway.
      CxContext.log.logMsg(pse.getExceptionObject());
    }

    // singal that we are processing a packet now
    closedFlag = false;

  }

  /**
   * Closes the packet session. When this method is called, this means that the
   * XmlZipReader has finished the last entry. The end of processing is logged.
   */
  private final void closeSession()
  {
    // The counter goes back to zero, so a later LAST_PACKET call with a zero counter is treated as
    // a fresh start and reopens the session.
    m_packetNumber = 0;
    closedFlag = true;

    CxContext.log.logMsg(CxContext.msgs.generateMsg(2776, CxMsgFormat.XRD_INFO));
  }

  /**
   * Processes the current zip file and always closes the zip reader afterwards.
   *
   * @param packetNumber Number of the packet being processed.
   * @see #_process(int)
   */
  public final List process(int packetNumber) throws UpdateHaltException
  {

    // Stays null only when _process throws, and in that case nothing is returned.
    List retval = null;
    try
    {
      retval = _process(packetNumber);
    }
    finally
    {
      // The counter advances only while a session stays open across packets; closeSession() has
      // already put it back to zero on every path that closes.
      if(!closedFlag) // "packetNumber != LAST_PACKET" is implied
        m_packetNumber++;

      // Runs whether processing succeeded or failed, so the zip file is always released before the
      // next openPacketSession().
      m_zipReader.close(); // release file only
    }

    return retval;
  }

  /**
   * Begins the deployment loop, which will iterate over the entire contents of the
   * XmlZipFile, updating the metadata as it goes. This algorithm should be called once
   * per Zip File that the Agent receives. This method must have a parameter to detail
   * the packet. If it's the first packet of a deployment, then provide this number as
   * the appropriate flag to this method. If it's the last packet, then the correct flag
   * must be provided for packet cleanup to be successful.
   *
   * @param packetNumber Enumeration of packets that it must process.
   */
  private final List _process(int packetNumber) throws UpdateHaltException
  {
    trace(5, "Processing ... " +packetNumber);
    // Placeholder entry that read() fills in. If the first read fails, error reports use this name
    // and type 20.
    XmlZipEntry zipEntry = new XmlZipEntry("--empty--", 20);
    CxVector errorInsert = new CxVector(3);
    // Always true when the checks below run, so only packetNumber and m_packetNumber decide
    // whether a session is opened.
    boolean isFirstEntry = true;

    try
    {
      // the packet must hold at least one entry
      if(isFirstEntry && !m_zipReader.read(zipEntry))
      {
        // An empty packet halts the update with an empty result list and does not touch the
        // session.
        throw new UpdateHaltException(CxContext.msgs.generateMsg(2767, CxMsgFormat.XRD_ERROR),
            2765, Collections.EMPTY_LIST);
      }

      // A session opens on FIRST_PACKET, or on LAST_PACKET when no packet has been counted yet,
      // for example a deployment sent as one packet numbered -1. Middle packets rely on the
      // session that is already open.
      if(isFirstEntry && ((packetNumber == FIRST_PACKET) ||
          (packetNumber == LAST_PACKET && m_packetNumber == 0)))
      {
        isFirstEntry = false;
        openSession(zipEntry);
      }

      // Skip an entry that was already reported as an error entry
      do {
        // When the previous call stopped on a failing entry, that entry is skipped once on resume
        // and the flag is cleared, so later entries are processed normally.
        if(!m_wasErrorEntry)
          repositoryUpdate(zipEntry);
        m_wasErrorEntry = false;
      } while(m_zipReader.read(zipEntry));


      // finished with this packet, close it up
      closeSession();

      // update the BOSpecs directory when we are done with everything
      for(int i=0; i < reposBOSpecs.size(); i++)
      {
        // Every element must be a ReposBusObjSpecification, or the cast throws, which is caught
        // below and turned into a halt.
        ReposBusObjSpecification busObjSpec = (ReposBusObjSpecification) reposBOSpecs.elementAt(i);
        busObjSpec.updateBOSpecDir(false);
      }

      trace(5, "Finished processing ... " + packetNumber);
      // The returned list is the live member list; the next openSession() clears it.
      return m_updateResults;
    }
    catch(RepositoryException pe) // thrown from persistent session
    {

      // The insert order here is type, name, message, while the other catch blocks use name, type,
      // message; message 2768 expects this order.
      errorInsert.add(m_typeDispenser.int2type(zipEntry.getType()));
      errorInsert.add(zipEntry.getName());
      errorInsert.add(pe.getMessage());
      pe.printStackTrace();
      // processError always throws, so no catch block falls through to the return below.
      processError(2768, 2768, errorInsert, zipEntry);
    }
    catch(InvalidMetadataException utdex) // thrown if metadata is not well formed
    {

      // The metadata errors are added to the results before processError appends its own failure
      // artifact.
      m_updateResults.addAll(utdex.getErrors());

      errorInsert.add(zipEntry.getName());
      errorInsert.add(m_typeDispenser.int2type(zipEntry.getType()));
      errorInsert.add(utdex.getExceptionObject().getMsg());
      utdex.printStackTrace();
      processError(2751, 2768, errorInsert, zipEntry);
    }
    catch(UpdateHaltException uhe) // thrown to exit update
    {

      // a ps may be open, but we are telling engine don't continue
      // so we can quietly close the update and bubble up
      if(!closedFlag)
      {
        // Closing also resets m_packetNumber, so the next packet will need FIRST_PACKET or
        // LAST_PACKET to reopen a session.
        closeSession();
        closedFlag = true;
      }

      throw uhe;
    }
    catch(UnsupportedZipEntryException usze)
    {

      errorInsert.add(usze.getMessage());
      usze.printStackTrace();
      processError(2752, 2769, errorInsert, zipEntry);
    }
    catch(SerializationException serex) // thrown from our XML processor
    {
      // Reads innerException without a null check, so a SerializationException without an inner
      // exception throws here instead.
      errorInsert.add(serex.getMessage() + ": " + serex.innerException.getMessage());
      serex.printStackTrace();
      processError(2752, 2769, errorInsert, zipEntry);
    }
    catch(IOException ioe) // thrown from the InputStream
    {

      errorInsert.add(ioe.getMessage());
      ioe.printStackTrace();
      ioe.printStackTrace();
      processError(2752, 2769, errorInsert, zipEntry);
    }
    catch(Exception e) // in case our code is broken
    {

      errorInsert.add(zipEntry.getName());
      errorInsert.add(m_typeDispenser.int2type(zipEntry.getType()));

      // Interchange exceptions carry their text in an exception object; for any other exception
      // getMessage() is used.
      if(e instanceof InterchangeExceptions)
        errorInsert.add(((InterchangeExceptions)e).getExceptionObject().getMsg());
      else
        errorInsert.add(e.getMessage());

      if(!closedFlag)
      {
        closeSession();
        closedFlag = true;
      }
      e.printStackTrace();
      // Unlike the cases that go through processError, no failure artifact is added and
      // m_wasErrorEntry is left alone, so the same entry will be retried on resume.
      throw new UpdateHaltException(CxContext.msgs.generateMsg(2770, CxMsgFormat.XRD_ERROR, e.getMessage()),
          2770,
          m_updateResults);
    }

    // NOT REACHABLE
    return null;
  }

  /**
   * Helper method that allows special error processing for both the update loop
   * and anything else that may need it.
   *
   * @param artCode Error code that is attached to the error artifact and the halt exception.
   * @param logCode Message code of the error that is output to the system logs.
   * @param errorInserts Data to insert in the error log text
   * @param zipEntry Zip entry that is failed to update properly
   */
  private final void processError(int artCode, int logCode, CxVector errorInserts, XmlZipEntry zipEntry)
  throws UpdateHaltException
  {
    // Log it first
    CxExceptionObject ceo = CxContext.msgs.generateMsg(
        logCode, CxMsgFormat.XRD_ERROR, errorInserts);

    // The message is logged before the artifact is built so that the artifact can carry the same
    // generated text.
    CxContext.log.logMsg(ceo);

    // Add the failure to the results
    Artifact arti = new Artifact(zipEntry.getName(),
        m_typeDispenser.int2type(zipEntry.getType()),
        "*v", "*v",
        artCode, ceo.getMsg());
    // The failure artifact uses the entry's name and type name, with "*v" for both version fields.
    m_updateResults.add(arti);

    // Set error entry flag
    m_wasErrorEntry = true;

    // If a session is open, close it
    if (!closedFlag)
    {
      // Closing here resets the packet counter. The error-entry flag set above survives until the
      // next _process call, which then skips the entry it reads first.
      closeSession();
      closedFlag = true;
    }

    // Publish error and halt update
    throw new UpdateHaltException(ceo, artCode, m_updateResults);
  }


  /**
   * Updates the repository with a single entry of metadata, chosen by
   * the type of the entry. Other entry types are ignored.
   *
   * @param zipEntry Entry of metadata
   */
  private final void repositoryUpdate(XmlZipEntry zipEntry)
  throws RepositoryException, UpdateHaltException
  {
    trace(3, "updating ... " + zipEntry.getName());
    // Only type codes 1 (connector), 2 (map) and 6 (collaboration) change the repository; every
    // other registered type is read and passed over.
    switch(zipEntry.getType())
    {
      case 1:
        update_connector(zipEntry);
        break;

      case 2:
        update_map(zipEntry);
        break;

      case 6:
        update_collab(zipEntry);
        break;

      default:
        trace(3, "... ignored");
        break;
    }

    trace(3, "Finished updating ... " + zipEntry.getName());
  }

  /**
   * Updates a native map definition in the repository.
   *
   * @param zipEntry The map entry carrying the map properties.
   */
  private final void update_map(XmlZipEntry zipEntry)
  throws UpdateHaltException
  {
    // Every failure in this method, including a failing getConnection(), becomes an
    // UpdateHaltException after the session is rolled back and released.
    trace(4, "updating map for " + zipEntry.getName());
    // Set up the ps used for updating
    ReposNativeMapDefinition nmap = new ReposNativeMapDefinition();
    // The instance created above is only used to call retrieve(); nmap is then replaced by what
    // retrieve returns.
    String mapName = zipEntry.getName();
    try
    {
      // Reuses m_ps when it is already set, for example after openSession() rolled it back without
      // releasing it.
      getConnection();

      // Start the transaction
      m_ps.beginWork();

      // Retrieve the exisitng map (if any)
      nmap = nmap.retrieve(mapName);

      // Signal the map is being updated
      CxContext.log.logMsg(CxContext.msgs.generateMsg(2835, CxMsgFormat.XRD_INFO, mapName));

      // Configure the properties in the persistent session
      nmap.updateProperties((String) zipEntry.getData(), m_ps);
      // Runs before the commit, so a failure here also rolls back the property update.
      nmap.setSyncCompiled();

      // End the transaction
      m_ps.commit();
      // The session is released after each successful entry, so every entry runs in its own
      // connection and transaction.
      m_ps.release();
      m_ps = null;
    }
    catch (Exception e)
    {
      try
      {
        abort(true);
      }
      catch (PersistentSessionException pse)
      {
        CxContext.log.logMsg(CxContext.msgs.generateMsg(
            2766, CxMsgFormat.XRD_ERROR,
            pse.getExceptionObject().getMsg()));
      }
      // myType is set only by update_connector, so this message may show the type of an earlier
      // connector entry, or null.
      throw new UpdateHaltException(CxContext.msgs.generateMsg(
          2770,
          CxMsgFormat.XRD_ERROR,myType,zipEntry.getName(),
          e.getMessage()),
          2765,
          Collections.EMPTY_LIST);
    }

    trace(4, "exiting updating map for " + zipEntry.getName());
  }

  /**
   * Updates a connector's associated maps, properties and resources in one transaction, and pushes
   * the runtime-updatable changes to the controller and, when it is connected, the agent. Any
   * failure rolls back, releases the session and halts the update.
   */
  private final void update_connector(XmlZipEntry zipEntry)
  throws RepositoryException, UpdateHaltException
  {
    trace(4, "updating connector for " + zipEntry.getName());
    // The instance created here is only used to call retrieve(); all later work uses prevConn.
    ReposConnector newConnector = new ReposConnector();
    String connName = zipEntry.getName();
    CxVector inserts = new CxVector(1);
    inserts.add(connName);
   CxContext.log.logMsg(CxContext.msgs.generateMsg(2832, CxMsgFormat.XRD_INFO, inserts));

    Engine engine = EngineGlobals.getEngine();
    ReposConnector prevConn;
    // Stored in a field so the helper methods can put the type name into their error messages.
    myType = m_typeDispenser.int2type(zipEntry.getType());
    // retrieve from the datastore, so it can be safely updated
    prevConn = newConnector.retrieve(connName );

    BusObjManager busObjManager = null;

    try
    {
      // A connector already known to the engine is updated through its running manager, so the
      // changes take effect at runtime.
      busObjManager = engine.getConnector(connName);
    }
    catch (CxEngineObjectNotFound cxenf)
    {
      // not known to the engine, so create a manager for it
      busObjManager = new BusObjManager(prevConn);
    }

    try
    {
      getConnection();

      m_ps.beginWork();

      // The entry data for type 1 must be a ContainerConfig; anything else throws
      // ClassCastException inside the try and is reported as a halt.
      ContainerConfig incoming = (ContainerConfig) zipEntry.getData();
      Connector_2 aConn = incoming.ConnectorConfig;
      // Associated maps are changed only when the element is present. If it is present but has no
      // map descriptions, every existing map is removed.
      if (aConn.associatedMaps != null)
        configureAssocMaps(aConn.associatedMaps, prevConn);

      // Configure properties
      ControllerEndConfig ccw = (ControllerEndConfig)
          busObjManager.getConfig();

      if (aConn.properties != null){
        // The installID header value is passed on to the persistent connector together with the
        // properties.
        configureProperties(prevConn, busObjManager, ccw, aConn.properties,
            ((XmlEntity)((baseComponent)aConn).header.installID).getValue());}

      // Configure Resources
      if (aConn.resources != null)
        configureResources(aConn.resources, prevConn, busObjManager);


      // write any changes
      trace(5, "write the connector " + prevConn.getEntityName());
      // Nothing reaches the datastore before this write and the commit after it; a failure before
      // them is undone by abort(true).
      prevConn.write(m_ps);

      // commit to the database
      m_ps.commit();
      m_ps.release();
      m_ps = null;
    }
    catch (PersistentSessionException pse)
    {
      try
      {
        abort(true);
      }
      catch (PersistentSessionException pe)
      {
        CxContext.log.logMsg(CxContext.msgs.generateMsg(
            2766, CxMsgFormat.XRD_ERROR,
            pe.getExceptionObject().getMsg()));
      }

      CxVector errorInserts = new CxVector(3);
      errorInserts.add(myType);
      errorInserts.add(prevConn.getEntityName());
      errorInserts.add(pse.getExceptionObject().getMsg());
      throw new UpdateHaltException(CxContext.msgs.generateMsg(
          2770,
          CxMsgFormat.XRD_ERROR, errorInserts),
          2765, Collections.EMPTY_LIST);
    }
    catch (Exception ex)
    {
      try
      {
        abort(true);
      }
      catch (PersistentSessionException pe)
      {
        CxContext.log.logMsg(CxContext.msgs.generateMsg(
            2766, CxMsgFormat.XRD_ERROR,
            pe.getExceptionObject().getMsg()));
      }

      CxVector errorInserts = new CxVector(3);
      errorInserts.add(myType);
      errorInserts.add(prevConn.getEntityName());
      errorInserts.add(ex.getMessage());
      throw new UpdateHaltException(CxContext.msgs.generateMsg(
          2770,
          CxMsgFormat.XRD_ERROR, errorInserts),
          2765, Collections.EMPTY_LIST);
    }

    trace(4, "exiting update of connector for " + zipEntry.getName());
  }

  /**
   * Method to set configuration properties of the connector that exist at
   * runtime.
   *
   * @param connector   The persistent connector whose properties will be changed.
   * @param busObjManager   Manager of the running connector
   * @param ccw         Controller end configuration of the connector
   * @param props       Configuration properties to apply
   * @param installId   Install id passed on to the connector configuration
   * @exception  RepositoryException repository exception
   */
  public void configureProperties(ReposConnector connector,
      BusObjManager busObjManager,
      ControllerEndConfig ccw,
      configProperties props,
      String installId)
  throws RepositoryException {
    trace(4, "configuring properties for "  + connector.getEntityName() );

    // Changes the persistent connector first, then the controller end, and the agent last; nothing
    // done at runtime is undone when a later step fails.
    String[] volatileProps = null;
    String propertyName ="";
    boolean connected = true;

    try
    {
      // Configure the persistent connector with the properties.
      connector.configureProperties(props,installId);

      XmlSerializer serializer = new XmlSerializer();

      StringWriter sw = new StringWriter();
      serializer.serialize(props,sw);

      // The properties are serialized back to XML so the standard property handler can look up
      // each runtime-updatable property by name.
      CxPropertyXMLDocHandler cxph = new CxPropertyXMLDocHandler("Connector", connector.getEntityName(), sw.toString());
      sw.close();
      CxProperty cxProp = null;

      ClientProxy clientProxy = null;
      ServerTransportManager stm = (ServerTransportManager)
          busObjManager.getTransportManager();

      // The connector has no transport manager, so there is no agent to update; only the
      // controller end gets the new values.
      if (stm == null )
      {
        trace(5, "No transport Manager for connector " + connector.getEntityName() );
        connected = false;
      }
      else
      {
        clientProxy = stm.getClientProxy();
        // State 0 is treated as not connected, and the agent is then skipped.
        if ( clientProxy.getConnectedState() == 0)
        {
          trace(5, "Agent not connected for connector " + connector.getEntityName() );
          connected = false;
        }
      }

      // Only properties that can change at runtime without a refresh are pushed. Other incoming
      // properties reach only the persistent connector.
      volatileProps = ConnUpgradeTemplate.getRuntimeUpdateableNoRefreshProps();

      for (int i = 0; i < volatileProps.length; i++)
      {
        propertyName= volatileProps[i];
        cxProp = cxph.getStdProp(volatileProps[i]);
        // A property absent from the incoming set keeps its current runtime value.
        if (cxProp != null)
        {
          String propValue = cxProp.getFirstValue();
          trace(5, "Updating property " + volatileProps[i] + " for connector " + connector.getEntityName() + "with new value " + propValue);
          CxVector inserts = new CxVector(3);
          inserts.add(connector.getEntityName());
          inserts.add(volatileProps[i]);
          inserts.add(propValue);
         CxContext.log.logMsg(CxContext.msgs.generateMsg(2834, CxMsgFormat.XRD_INFO, inserts));

          // update the controller end.
          ccw.updateConfigProperty(propertyName, propValue, 5);
          if (connected){
            // DeliveryTransport goes to the controller end but is never sent to the agent.
            if (! propertyName.equalsIgnoreCase("DeliveryTransport") )
            {
              try
              {
                trace(5, "Updating agent for connector " + connector.getEntityName() + "'s  property " + propertyName + " with value " + propValue );
                clientProxy.updateAgentConfigProp(propertyName, propValue);
              }
              catch (TransportException e)
              {
                CxVector errorInserts = new CxVector(3);
                errorInserts.add(myType);
                errorInserts.add(connector.getEntityName());
                errorInserts.add(e.getMessage());
                // Any exception in this method, including this halt, is caught below and re-thrown
                // as a RepositoryException with message 2766.
                throw new UpdateHaltException(CxContext.msgs.generateMsg(
                    2770,
                    CxMsgFormat.XRD_ERROR, errorInserts),
                    2765, Collections.EMPTY_LIST);
              }
            }
          }
        }
      }
    }
    catch(Exception ex)
    {
      throw new RepositoryException(CxContext.msgs.generateMsg(
          2766,CxMsgFormat.XRD_ERROR,
          ex.getMessage()));
    }

    trace(4, "exiting configuration of properties for "  + connector.getEntityName() );

  }

  /**
   * Sets up resources for a connector.
   *
   * @param resources      Resources configuration information
   * @param connector      Connector in which to configure resources
   * @param busObjectManger Controller manager
   * @exception  RepositoryException if a fatal error occurs
   */
  public void configureResources(resources resources,
      ReposConnector connector,
      BusObjManager busObjectManger)
  throws RepositoryException, UpdateHaltException
  {
    trace(4, "Configuring resources  for "  + connector.getEntityName() );

    // Get some helper references and member variables
    ControllerEndConfig ccw = (ControllerEndConfig)
        busObjectManger.getConfig();
    Object resourceData = null;
    int controllerPPD = 0;
    int persistentPPD = 0;

    // Retrieve resources from runtime
    ResourceInfo [] cwResources = ccw.getAllResourceInfo();

    // Prepare our own version of this to pass to update
    ResourceInfo [] resourceInfo = new ResourceInfo[resources.resource != null ? resources.resource.size() : 0];


    // Grab the current controller ppd
    for(int j=0; j<cwResources.length; j++)
    {
      if(cwResources[j].resourceName.equalsIgnoreCase("ParallelProcessDegree"))
        controllerPPD  = cwResources[j].resourceValue;
    }

    // Fill out a resource info collection to compare to the xml version
    if(resources.resource != null)
    {
      Enumeration rEnum = resources.resource.elements();
      int i=0;
      while(rEnum.hasMoreElements())
      {
        resource nextRes = (resource)rEnum.nextElement();
        ResourceInfo resInfo = new ResourceInfo(nextRes);
        resourceInfo[i] = resInfo;
        i = i + 1;
        // Track thread counts

        if (resInfo.resourceName.equalsIgnoreCase("ParallelProcessDegree"))
        {
          // When the incoming list names ParallelProcessDegree more than once, the last value
          // wins.
          persistentPPD =  resInfo.resourceValue;
        }
      }

      // Halt if the degree would switch between single and multiple threads
      if((controllerPPD == 1 && persistentPPD > 1) ||
          (controllerPPD > 1 && persistentPPD == 1))
      {
        // Signal the Engine to halt processing of the packet


        throw new UpdateHaltException(CxContext.msgs.generateMsg(
            17520, CxMsgFormat.XRD_ERROR), 2765, Collections.EMPTY_LIST);
      }
    }
    // Configure the resources.
    try
    {

      // Delete all resources, then allow them to be properly added
      connector.deleteAllResources(m_ps);

      if(resources.resource != null)
      {
        Enumeration rEnum = resources.resource.elements();
        int i=0;
        trace(5, "Adding Resources to connector" +
        connector.getEntityName());
        while(rEnum.hasMoreElements())
        {
          resource nextRes = (resource)rEnum.nextElement();
          ResourceInfo resInfo = new ResourceInfo(nextRes);
          // Fills the same array again with fresh ResourceInfo objects, in the same order as the
          // first pass.
          resourceInfo[i] = resInfo;
          i = i + 1;

          connector.addResource(connector, resInfo, true, m_ps);
        }

        trace(5, "Configuring Resources on connector " +
        connector.getEntityName());

        connector.configureResources(resources);
        connector.writeXmlResources(m_ps);

        trace(5, "Updating the resources in the XML document for " +
        connector.getEntityName());
        connector.updateResourcesInXmlDoc(m_ps, resourceInfo);
      }
    }
    catch(Exception ex)
    {


      CxVector errorInserts = new CxVector(3);
      errorInserts.add(myType);
      errorInserts.add(connector.getEntityName());
      errorInserts.add(ex.getMessage());
      throw new UpdateHaltException(CxContext.msgs.generateMsg(
          2770,
          CxMsgFormat.XRD_ERROR, errorInserts),
          2765, Collections.EMPTY_LIST);
    }

    // Runs outside the try above, so failures from it are not turned into the 2770 halt here; they
    // go to update_connector's own handling.
    ccw.updateResources(resourceInfo,m_ps);

    // now if it is running update the resources of the agent
    ServerTransportManager stm = (ServerTransportManager) busObjectManger.getTransportManager();

    // Without a transport manager or a connected agent, the resources stay persistent and on the
    // controller only.
    if ( stm == null ) {
      trace(4, "Finished configuring resources  for "  + connector.getEntityName() );
      return;
    }

    ClientProxy clientProxy = stm.getClientProxy();

    if (clientProxy.getConnectedState() == 0){
      trace(4, "Finished configuring resources  for "  + connector.getEntityName() );
      return;
    }

    // Update the agent proxy
    byte[] objByte = null ;
    try
    {
      ByteArrayOutputStream byteStream = new ByteArrayOutputStream();

      ObjectOutputStream  objectStream=new ObjectOutputStream(byteStream);
      // The array is sent to the agent as one Java-serialized byte block.
      objectStream.writeObject(resourceInfo);
      objByte = byteStream.toByteArray();
      objectStream.close();
      byteStream.close();

    }
    catch(IOException ie)
    {
      CxVector errorInserts = new CxVector(3);
      errorInserts.add(myType);
      errorInserts.add(connector.getEntityName());
      errorInserts.add(ie.getMessage());
      throw new UpdateHaltException(CxContext.msgs.generateMsg(
          2770,
          CxMsgFormat.XRD_ERROR, errorInserts),
          2765, Collections.EMPTY_LIST);
    }

    try
    {
      trace(5, "Updating the agent proxy" );
      clientProxy.updateResources(objByte);
    }
    catch (TransportException e)
    {
      CxVector errorInserts = new CxVector(3);
      errorInserts.add(myType);
      errorInserts.add(connector.getEntityName());
      errorInserts.add(e.getMessage());
      throw new UpdateHaltException(CxContext.msgs.generateMsg(
          2770,
          CxMsgFormat.XRD_ERROR, errorInserts),
          2765, Collections.EMPTY_LIST);
    }
    trace(4, "Finished configuring resources  for "  + connector.getEntityName() );
  }

  /**
   * Method to configure the associated maps of a connector.
   *
   * @param maps         Information about associated maps.
   * @param theBusObj    ReposConnector whose associated maps are to be set up.
   * @exception  RepositoryException if a fatal error occurs.
   */
  public void configureAssocMaps(associatedMaps maps, ReposConnector theBusObj)
    throws RepositoryException
  {
    trace(4, "Configuration of maps for " + theBusObj.getEntityName() );
    String mapKey = "";
    try
    {
      // An absent or empty map list means every existing association is deleted in the else
      // branch.
      if (maps.mapDescription != null && maps.mapDescription.size() > 0){

        // make a list of all the incoming maps
        CxVector maplist = new CxVector();
        Enumeration mapEnumeration = maps.mapDescription.elements();
        while (mapEnumeration.hasMoreElements()) {
          mapDescription aConnMap = (mapDescription)mapEnumeration.nextElement();
          trace(5, "Adding associated map" + ((XmlEntity)aConnMap.name).getValue() + " from connector " + theBusObj.getEntityName() );
          maplist.add(((XmlEntity)aConnMap.name).getValue());
        }

        // go through all the existing maps and delete them unless the incoming map exists
        Enumeration amEnumeration = theBusObj.getAllAssocMaps();
        while (amEnumeration.hasMoreElements()) {
          // Each stored association is a "$"-separated string whose first field is the map name;
          // only that field is compared with the incoming names.
          DtpSplitString mapEntry = new DtpSplitString((String)amEnumeration.nextElement(), "$");
          if (mapEntry.getElementCount() >=1)
          {
            String mapName = mapEntry.elementAt(0);
            // Incoming names are compared case-sensitively.
            if (maplist.indexOf(mapName) < 0)
            {
              trace(5, "Removing associated map" + mapName + " from connector " + theBusObj.getEntityName() );
              theBusObj.deleteAssociatedMap(mapName, m_ps);
            }
          }
        }
        // Now go through the incoming maps and correct the associated maps
        mapEnumeration = maps.mapDescription.elements();
        while(mapEnumeration.hasMoreElements())
        {
          mapDescription nextMap = null;
          nextMap = (mapDescription)mapEnumeration.nextElement();
          trace(5, "Adding associated map" + ((XmlEntity)nextMap.name).getValue() + " to connector " + theBusObj.getEntityName() );

          CxVector inserts = new CxVector(2);
          inserts.add(((XmlEntity)nextMap.name).getValue());
          inserts.add(theBusObj.getEntityName());
         CxContext.log.logMsg(CxContext.msgs.generateMsg(2833, CxMsgFormat.XRD_INFO, inserts));

          // First delete the map, this is to ensure adding it
          // does not exception trying to add a duplicate
          theBusObj.deleteAssociatedMap(((XmlEntity)nextMap.name).getValue(), m_ps);
          theBusObj.addAssociatedMapWithDescriptionAndPs(((XmlEntity)nextMap.name).getValue(),
              ((XmlEntity)nextMap.value).getValue(),
              ((XmlEntity)nextMap.description).getValue(),
              m_ps);
        }
      } else { // remove all of the maps
        Enumeration amEnumeration = theBusObj.getAllAssocMaps();
        while (amEnumeration.hasMoreElements()) {
          DtpSplitString mapEntry = new DtpSplitString((String)amEnumeration.nextElement(), "$");
          if (mapEntry.getElementCount() >=1)
          {
            String mapName = mapEntry.elementAt(0);
            trace(5, "Removing associated map" + mapName + " from connector " + theBusObj.getEntityName() );
            theBusObj.deleteAssociatedMap(mapName, m_ps);
          }
        }
      }
      // make sure we put the new association back in the xml doc.
      theBusObj.updateAssocMapsInXmlDoc(maps);
    }
    catch(Exception pe)
    {
      CxVector inserts = new CxVector(2);
      inserts.add(theBusObj.getEntityName());
      inserts.add(pe.getMessage());
      CxContext.log.logMsg(CxContext.msgs.generateMsg(2773,
          CxMsgFormat.XRD_ERROR, inserts));
      // The same 2773 message is logged here and carried in the exception, so it appears in the
      // log twice: here and at the caller.
      throw new RepositoryException(CxContext.msgs.generateMsg(
          2773,
          CxMsgFormat.XRD_ERROR, inserts));

    }

    trace(4, "exiting configuration of associated maps for "  + theBusObj.getEntityName() );
  }

  /**
   * Updates a collaboration in both the persistent datastore and the running engine.
   *
   * @param zipEntry XmlZipEntry carrying collaboration properties
   */

  private final void update_collab(XmlZipEntry zipEntry)
  throws RepositoryException, UpdateHaltException {

    // Applies transaction level, trace levels, message recipient and properties to the persistent
    // collaboration, and to the running one when the engine knows it. Only the persistent part is
    // rolled back on failure.
    trace(4, "updating collaboration " + zipEntry.getName());
    CollaborationManager collManager = null;
    ReposCollaboration collaboration = new ReposCollaboration();
    Engine engine = EngineGlobals.getEngine();

    String collName = zipEntry.getName();
    CxVector inserts = new CxVector(1);
    inserts.add(collName);
   CxContext.log.logMsg(CxContext.msgs.generateMsg(2825,
      CxMsgFormat.XRD_INFO,
      inserts));

    // Retrieve the persistent collaboration
    collaboration = collaboration.retrieve(collName);

    // Read the incoming collaboration
    Object data = zipEntry.getData();
    // The entry data for type 6 must be a Collaboration_2. This cast runs before the try, so a
    // mismatch reaches _process as a general exception.
    Collaboration_2 collContent = (Collaboration_2) data;
    collaborationConfig collaborationConfiguration = collContent.configuration;
    // Marked as existing so that the writes below update it instead of inserting it.
    collaboration.setIsNewObject(false);

    // Grab the collaboration manager.
    try
    {
      collManager = engine.getCollaboration(collName);
    }
    catch (CxEngineObjectNotFound cxe)
    {
      // Without a running collaboration only the persistent values are changed.
      collManager = null;
    }


    try
    {
      getConnection();
      // Start the engine transaction for update
      m_ps.beginWork();
      CxVector pinserts = null;

      if (collaborationConfiguration.effectiveTranLevel != null)
      {
        int transactionLevel = ((XmlEntity)collaborationConfiguration.effectiveTranLevel).getIntValue();
        // Negative values are stored as 0; for example -3 becomes 0 and 2 stays 2. The same rule
        // applies to both trace levels below.
        if ( transactionLevel < 1)
                            transactionLevel = 0;
        trace(5, "Setting effective transaction level of collaboration " + collName +  " to "  +  transactionLevel);
        pinserts = new CxVector(2);
        pinserts.add(collName);
        pinserts.add(new Integer(transactionLevel));
       CxContext.log.logMsg(CxContext.msgs.generateMsg(2826, CxMsgFormat.XRD_INFO, pinserts));
        collaboration.setEffectiveTranLevel(transactionLevel, m_ps);
        if (collManager != null){
          collManager.setEffectiveTranLevel(transactionLevel);
        }
      }


      if (collaborationConfiguration.traceLevel != null)
      {
        int sysTraceLevel = ((XmlEntity)collaborationConfiguration.traceLevel).getIntValue();
        if ( sysTraceLevel < 1)
                            sysTraceLevel = 0;
        pinserts = new CxVector(2);
        pinserts.add(collName);
        pinserts.add(new Integer(sysTraceLevel));
       CxContext.log.logMsg(CxContext.msgs.generateMsg(2827, CxMsgFormat.XRD_INFO, pinserts));
        trace(5, "Setting system trace level level of collaboration " + collName +  " to "  +  sysTraceLevel);
        collaboration.setSystemTraceLevel(sysTraceLevel, m_ps);
        if (collManager != null)
          collManager.setSystemTraceLevel(sysTraceLevel);
      }

      if (collaborationConfiguration.collaborationTraceLevel != null)
      {
        int colTraceLevel = ((XmlEntity)collaborationConfiguration.collaborationTraceLevel).getIntValue();
        if ( colTraceLevel < 1)
                            colTraceLevel = 0;
        pinserts = new CxVector(2);
        pinserts.add(collName);
        pinserts.add(new Integer(colTraceLevel));
       CxContext.log.logMsg(CxContext.msgs.generateMsg(2828, CxMsgFormat.XRD_INFO, pinserts));
        trace(5, "Setting collaboration trace level of collaboration " + collName +  " to "  +  colTraceLevel);
        collaboration.setCollaborationTraceLevel(colTraceLevel, m_ps);
        if (collManager != null)
          collManager.setCollaborationTraceLevel(colTraceLevel);
      }

      if(collaborationConfiguration.messageRecipient != null)
      {
        String recipient = ((XmlEntity) collaborationConfiguration.messageRecipient).getValue();
        trace(5, "Setting email address  of collaboration " + collName +  " to "  +  recipient);
        pinserts = new CxVector(2);
        pinserts.add(collName);
        pinserts.add(recipient);
       CxContext.log.logMsg(CxContext.msgs.generateMsg(2829, CxMsgFormat.XRD_INFO, pinserts));
        collaboration.setMessageRecipientValue(recipient, m_ps);
        if (collManager != null)
          collManager.setMessageRecipient(recipient);
      }
      else
      {
        // Without a recipient element the recipient is set to the empty string in both places
        // rather than left unchanged.
        String recipient = "";
        trace(5, "Setting effective transaction level of collaboration " + collName +  " to empty string");
        pinserts = new CxVector(2);
        pinserts.add(collName);
        pinserts.add(recipient);
       CxContext.log.logMsg(CxContext.msgs.generateMsg(2829, CxMsgFormat.XRD_INFO, pinserts));
        collaboration.setMessageRecipientValue(recipient, m_ps);
        if (collManager != null){
          pinserts = new CxVector(2);
          collManager.setMessageRecipient(recipient);
        }
      }

      // Configure properties
      if (collContent.propertySet != null){

        Iterator iter = collContent.propertySet.iterator();
        while( iter.hasNext()) {
          propertySet aSet = (propertySet) iter.next();
          addProperty(aSet, collManager, collaboration);
        }
        // The properties are written once, after every set has been applied in memory.
        collaboration.updateAllProperties(m_ps);
      }

      // End the engine transaction
      m_ps.commit();
      m_ps.release();
      m_ps = null;

    }
    catch (PersistentSessionException pse)
    {

      try
      {
        abort(true);
      }
      catch (PersistentSessionException pe)
      {
        CxContext.log.logMsg(CxContext.msgs.generateMsg(
            2766, CxMsgFormat.XRD_ERROR,
            pe.getExceptionObject().getMsg()));
      }

      CxVector errorInserts = new CxVector(3);
      errorInserts.add(myType);
      errorInserts.add(collName);
      errorInserts.add(pse.getExceptionObject().getMsg());
      throw new UpdateHaltException(CxContext.msgs.generateMsg(
          2770,
          CxMsgFormat.XRD_ERROR, errorInserts),
            2765, Collections.EMPTY_LIST);
    }
    catch(CollaborationException cex)
    {

      try
      {
        abort(true);
      }
      catch (PersistentSessionException pe)
      {
        CxContext.log.logMsg(CxContext.msgs.generateMsg(
            2766, CxMsgFormat.XRD_ERROR,
            pe.getExceptionObject().getMsg()));
      }


      CxVector errorInserts = new CxVector(3);
      errorInserts.add(m_typeDispenser.int2type(zipEntry.getType()));
      errorInserts.add(zipEntry.getName());
      errorInserts.addElement(cex.toString());
      // Only this failure becomes a RepositoryException, which _process reports through
      // processError. The persistent-session failures above halt directly.
      throw new RepositoryException(msg.generateMsg(
          2770,
          CxMsgFormat.XRD_ERROR, errorInserts));
    }
    catch (RepositoryException rex)
    {
      try
      {
        abort(true);
      }
      catch (PersistentSessionException pe)
      {
        CxContext.log.logMsg(CxContext.msgs.generateMsg(
            2766, CxMsgFormat.XRD_ERROR,
            pe.getExceptionObject().getMsg()));
      }
      throw rex;
    }

    trace(4, "exiting updating of collaboration " + zipEntry.getName());
  }


  /**
   * Method to add a Property to a Collaboration.
   *
   * @param inSet Set of properties to add
   * @param collManager   CollaborationManager which will take in property values
   * @param collaboration   Collaboration to add to runtime
   * @exception  RepositoryException if the property cannot be fully added to the run time collaboration
   *
   */

  private void addProperty(propertySet inSet,
      CollaborationManager collManager,
      ReposCollaboration collaboration)
  throws RepositoryException, CollaborationException
  {
    trace(4, "Adding properties to collaboration " + collaboration.getEntityName());
    CxVector pinserts = null;
    Iterator simiter = null;

    // Only the sets named SystemProperty and PropertyValues are applied; sets with any other name
    // are ignored.
    if ("SystemProperty".equals(((XmlEntity)inSet.name).getValue())) {
      trace(5, "Setting system properties for Collaboration " +  collaboration.getEntityName());
      simiter = inSet.property.iterator();
      while(simiter.hasNext()){
        simpleProperty aSimpleProp = (simpleProperty) simiter.next();
        String value = "";
        if (aSimpleProp.value != null) {
          // A property with no value element is set to the empty string.
          value = ((XmlEntity)aSimpleProp.value).getValue();
        }// no value was set
        // LongLivedBusinessProcess is never changed by a deployment.
        if (! ((XmlEntity)aSimpleProp.name).getValue().equals("LongLivedBusinessProcess")){
          trace(5, "Setting system property for Collaboration " +  collaboration.getEntityName() +  ", property name = " +  ((XmlEntity)aSimpleProp.name).getValue() +  ", value = " +  value);
          pinserts = new CxVector(3);
          pinserts.add(collaboration.getEntityName());
          pinserts.add(((XmlEntity)aSimpleProp.name).getValue());
          pinserts.add(value);
         CxContext.log.logMsg(CxContext.msgs.generateMsg(2830, CxMsgFormat.XRD_INFO, pinserts));
          collaboration.setSystemProperty(((XmlEntity)aSimpleProp.name).getValue(), value);
          if (collManager != null){
            collManager.setSystemProperty(((XmlEntity)aSimpleProp.name).getValue(), value);
          }
        }
      }
    } else if ("PropertyValues".equals(((XmlEntity)inSet.name).getValue())) {
      // Remove the existing property values that are not in the incoming set.
      CxVector ins = new CxVector();
      CxVector outs = new CxVector();
      simiter = inSet.property.iterator();
      while(simiter.hasNext()){
        simpleProperty aSimpleProp = (simpleProperty) simiter.next();
        ins.add(((XmlEntity)aSimpleProp.name).getValue());
      }

      String aProp = null;

      Enumeration propEnum = collaboration.getAllProperties();
      while (propEnum.hasMoreElements()){
        ReposProperty property = (ReposProperty)propEnum.nextElement();
        if (property.getEntityName().equals("PropertyValues")){
          Enumeration attrEnum = property.getAttrEnumerator(false);
          while (attrEnum.hasMoreElements()){
            aProp = ( (ReposAttribute)attrEnum.nextElement()).getAttributeName();
            // Names are collected first and deleted afterwards, so the attribute enumeration is
            // not changed while it is being read.
            if (! ins.contains(aProp))
              outs.add(aProp);
          }
          if (!outs.isEmpty()) {
            Iterator outIter = outs.iterator();
            while (outIter.hasNext()){
              aProp = (String) outIter.next();
              trace(5, "Removing property for Collaboration " +  collaboration.getEntityName() +  ", property name = " +  aProp);
              property.deleteAttribute(aProp);
            }
          }
        }
      }

      simiter = inSet.property.iterator();
      while(simiter.hasNext()){
        simpleProperty aSimpleProp = (simpleProperty) simiter.next();
        String value = "";
        if (aSimpleProp.value != null) {
          value = ((XmlEntity)aSimpleProp.value).getValue();
        }// no value was set

        // Runs for every incoming property, whether or not a running collaboration exists.
        collaboration.setProperty(((XmlEntity)aSimpleProp.name).getValue(), value);

        if (collManager != null){
          trace(5, "Adding property for Collaboration " +  collaboration.getEntityName() +  ", property name = " +  ((XmlEntity)aSimpleProp.name).getValue() +  ", value = " +  value);
          pinserts = new CxVector(3);
          pinserts.add(collaboration.getEntityName());
          pinserts.add(((XmlEntity)aSimpleProp.name).getValue());
          pinserts.add(value);
         CxContext.log.logMsg(CxContext.msgs.generateMsg(2831, CxMsgFormat.XRD_INFO, pinserts));
          collManager.setProperty(((XmlEntity)aSimpleProp.name).getValue(), value);

        }
      }
    }
    trace(4, "Exiting adding properties to collaboration " +  collaboration.getEntityName());
  }


  /**
   * Opens a persistent session only when none is held, so each entry's update reuses the current
   * one until it is released.
   */
  private final void getConnection() throws UpdateHaltException
  {
    try
    {
      if (m_ps == null)
        m_ps = EngineGlobals.getPersistentSession(2);
    }
    catch(InterchangeExceptions iex)
    {
      // A failure to get a session halts the update with message 206 and an empty result list.
      throw new UpdateHaltException(CxContext.msgs.generateMsg(206, CxMsgFormat.XRD_ERROR, iex.getMessage()),
          206, Collections.EMPTY_LIST);
    }
  }

}
