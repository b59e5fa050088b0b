/*
 * Serves a scenario model over CORBA in the same way as IdlModelDLMMethod. Node, link, client
 * data, declaration block and serialization calls are forwarded to the wrapped ModelScenario, and
 * most failures are rethrown as ICxServerError with the message and code 0. Nodes, links and the
 * composite string enumeration go back to clients as new servants, turned into references through
 * the root POA's servant_to_reference rather than OrbObjActivator. The class adds IgetComposites
 * and IclearDiagram. Its IgetClientData returns the model's result unchanged instead of raising a
 * coded error.
 */
package Server.RepositoryServices;

import PrineVel.CorbaServices.CxCorbaConfig;

import PrideTia.ICxServerError;
import PrideTia.IModelLink;
import PrideTia.IModelLinkHelper;
import PrideTia.IModelNode;
import PrideTia.IModelNodeHelper;
import PrideTia.IModelScenarioPOA;
import PrideTia.IStringEnumeration;
import PrideTia.IStringEnumerationHelper;

import Model.ModelScenario;

import Server.IdlStringEnumeration;

import org.omg.PortableServer.POAPackage.ServantNotActive;
import org.omg.PortableServer.POAPackage.WrongPolicy;

public class IdlModelScenario extends IModelScenarioPOA
{
  private static final String copyright = "(C) Copyright Example Vendor 1997, 2003.";

  /**
   * Model that every method delegates to; it is set only in the constructor.
   */
  private ModelScenario scenario;

  public IdlModelScenario (ModelScenario _scenario)
  {
    scenario = _scenario;
  }

  public boolean IisUniqueId (int id)
  {
    return scenario.isIdUnique (id);
  }

  /**
   * Not wrapped in a try block, so whatever the model throws reaches the caller as it is.
   */
  public int IgetGraphicsIdFromUid (String uid) throws ICxServerError
  {
    return scenario.getGraphicsIdFromUid (uid);
  }

  public String IgetUidFromGraphicsId (int graphicsId) throws ICxServerError
  {
    try
    {
      return scenario.getUidFromGraphicsId (graphicsId);
    }
    catch (Exception e)
    {
      throw new ICxServerError (e.getMessage (), 0);
    }
  }

  /**
   * servant_to_reference activates the new servant implicitly when the POA's policies allow it,
   * and raises ServantNotActive or WrongPolicy otherwise. Both are converted to ICxServerError
   * like any other exception.
   */
  public IModelNode IgetNode (int id) throws ICxServerError
  {
    IModelNode node = null;
    try
    {
      IdlModelNode idlNode = null;
      // Each call wraps the scenario's node in a new servant, even for an id that was looked up
      // before.
      idlNode = new IdlModelNode (scenario.getNode (id));
      node = IModelNodeHelper.narrow (CxCorbaConfig.getRootPOA ().servant_to_reference (idlNode));
    }
    catch (ServantNotActive e)
    {
      throw new ICxServerError (e.getMessage (), 0);
    }
    catch (WrongPolicy e)
    {
      throw new ICxServerError (e.getMessage (), 0);
    }
    catch (Exception e)
    {
      throw new ICxServerError (e.getMessage (), 0);
    }
    return node;
  }

  /**
   * Same path as IgetNode, but for links, with a new IdlModelLink servant made for each call.
   */
  public IModelLink IgetLink (int id) throws ICxServerError
  {
    IModelLink link = null;
    try
    {
      IdlModelLink idlLink = null;
      idlLink = new IdlModelLink (scenario.getLink (id));
      link = IModelLinkHelper.narrow (CxCorbaConfig.getRootPOA ().servant_to_reference (idlLink));
    }
    catch (ServantNotActive e)
    {
      throw new ICxServerError (e.getMessage (), 0);
    }
    catch (WrongPolicy e)
    {
      throw new ICxServerError (e.getMessage (), 0);
    }
    catch (Exception e)
    {
      throw new ICxServerError (e.getMessage (), 0);
    }
    return link;
  }

  public void IaddNode (int nodeType,
                        int id) throws ICxServerError
  {
    try
    {
      scenario.addNode (nodeType, id);
    }
    catch (Exception e)
    {
      throw new ICxServerError (e.getMessage (), 0);
    }
  }

  /**
   * Calls the three-argument addNode with no label, whereas IdlModelDLMMethod passes a null label
   * to a four-argument form.
   */
  public void IaddNodeUnder (int nodeType,
                             int id,
                             int parentId) throws ICxServerError
  {
    try
    {
      scenario.addNode (nodeType, id, parentId);
    }
    catch (Exception e)
    {
      throw new ICxServerError (e.getMessage (), 0);
    }
  }

  public void IremoveNode (int id) throws ICxServerError
  {
    try
    {
      scenario.removeNode (id);
    }
    catch (Exception e)
    {
      throw new ICxServerError (e.getMessage (), 0);
    }
  }

  /**
   * linkPoint is passed to the model unchanged, together with the source and destination ids.
   */
  public void IaddLink (int linkType,
                        int id,
                        int sourceId,
                        int linkPoint,
                        int destinationId) throws ICxServerError
  {
    try
    {
      scenario.addLink (linkType, id, sourceId, linkPoint, destinationId);
    }
    catch (Exception e)
    {
      throw new ICxServerError (e.getMessage (), 0);
    }
  }

  public void IremoveLink (int id) throws ICxServerError
  {
    try
    {
      scenario.removeLink (id);
    }
    catch (Exception e)
    {
      throw new ICxServerError (e.getMessage (), 0);
    }
  }

  public void IsetOutgoingLink (int id, int toId) throws ICxServerError
  {
    try
    {
      scenario.setOutgoingLink (id, toId);
    }
    catch (Exception e)
    {
      throw new ICxServerError (e.getMessage (), 0);
    }
  }

  public void IsetIncomingLink (int id, int fromId) throws ICxServerError
  {
    try
    {
      scenario.setIncomingLink (id, fromId);
    }
    catch (Exception e)
    {
      throw new ICxServerError (e.getMessage (), 0);
    }
  }

  public void IsetClientData (int id, byte[] appData) throws ICxServerError
  {
    try
    {
      scenario.setClientData (id, appData);
    }
    catch (Exception e)
    {
      throw new ICxServerError (e.getMessage (), 0);
    }
  }

  /**
   * Returns whatever the model gives for id; no check for missing data is made here, unlike the
   * DLM method servant.
   */
  public byte[] IgetClientData (int id) throws ICxServerError
  {
    byte[] data = null;
    try
    {
      data = scenario.getClientData (id);
    }
    catch (Exception e)
    {
      throw new ICxServerError (e.getMessage (), 0);
    }

    return data;
  }

  /**
   * Lets a client ask whether data is stored for id before reading it.
   */
  public boolean IClientDataExists (int id) throws ICxServerError
  {
    boolean clientDataExists = false;
    try
    {
      clientDataExists = scenario.clientDataExists (id);
    }
    catch (Exception e)
    {
      throw new ICxServerError (e.getMessage (), 0);
    }

    return clientDataExists;
  }

  /**
   * Wraps the scenario's composites for activator in an IdlStringEnumeration servant and returns a
   * reference to it, by the same POA path as IgetNode.
   */
  public IStringEnumeration IgetComposites (int activator) throws ICxServerError
  {
    IStringEnumeration stringEnum = null;

    try
    {
      IdlStringEnumeration idlEnum = new IdlStringEnumeration (scenario.getComposites (activator));
      stringEnum = IStringEnumerationHelper.narrow (CxCorbaConfig.getRootPOA ().servant_to_reference (idlEnum));
    }
    catch (ServantNotActive e)
    {
      throw new ICxServerError (e.getMessage (), 0);
    }
    catch (WrongPolicy e)
    {
      throw new ICxServerError (e.getMessage (), 0);
    }
    catch (Exception e)
    {
      throw new ICxServerError (e.getMessage (), 0);
    }

    return stringEnum;

  }

  /**
   * No try block here or in IgetDeclarationBlock, so runtime exceptions from the model are not
   * converted.
   */
  public void IsetDeclarationBlock (String block)
  {
    scenario.setDeclarationBlock (block);
  }

  public String IgetDeclarationBlock ()
  {
    return scenario.getDeclarationBlock ();
  }

  /**
   * The model produces the byte form of the whole scenario; any failure becomes ICxServerError
   * with code 0.
   */
  public byte[] IserializeToByteArray () throws ICxServerError
  {
    try
    {
      return scenario.serializeToByteArray ();
    }
    catch (Exception e)
    {
      throw new ICxServerError (e.getMessage (), 0);
    }
  }

  /**
   * Loads the scenario's state from bytes in the form the model itself reads; failures are
   * converted the same way.
   */
  public void IdeserializeFromByteArray (byte[] bytes) throws ICxServerError
  {
    try
    {
      scenario.deserializeFromByteArray (bytes);
    }
    catch (Exception e)
    {
      throw new ICxServerError (e.getMessage (), 0);
    }
  }

  /**
   * Passes flowNodeId to the model's clear method; what is removed is decided by the model.
   */
  public void IclearDiagram (int flowNodeId) throws ICxServerError
  {
    try
    {
      scenario.clear (flowNodeId);
    }
    catch (Exception e)
    {
      throw new ICxServerError (e.getMessage (), 0);
    }
  }


}
