/*
 * Serves a DLM method model over CORBA by forwarding every call to the wrapped ModelDLMMethod.
 * Most methods catch what the model throws and rethrow it as ICxServerError with the exception
 * message and code 0. Nodes and links are addressed by integer id. IgetNode and IgetLink wrap the
 * model object in a new IdlModelNode or IdlModelLink servant, register it through OrbObjActivator
 * and narrow the resulting reference for the client.
 */
package Server.RepositoryServices;

import PrineVel.CxContext;
import PrineVel.Exceptions.CorbaActiveObjException;

import PrideTia.ICxServerError;
import PrideTia.IModelDLMMethodPOA;
import PrideTia.IModelLink;
import PrideTia.IModelLinkHelper;
import PrideTia.IModelNode;
import PrideTia.IModelNodeHelper;

import Model.ModelDLMMethod;
import Model.ModelLink;
import Model.ModelNode;

import Server.OrbObjActivator;

public class IdlModelDLMMethod extends IModelDLMMethodPOA
{
  private static final String copyright = "(C) Copyright Example Vendor 1997, 2003.";

  /**
   * Model that every method delegates to; it is set once in the constructor and never replaced in
   * this class.
   */
  private ModelDLMMethod cwDLMMethod;

  public IdlModelDLMMethod (ModelDLMMethod _cwDLMMethod)
  {
    cwDLMMethod = _cwDLMMethod;
  }

  public boolean IisUniqueId (int id)
  {
    return cwDLMMethod.isIdUnique (id);
  }

  /**
   * Not wrapped in a try block, so whatever the model throws reaches the caller as it is.
   */
  public int IgetGraphicsIdFromUid (String uid) throws ICxServerError
  {
    return cwDLMMethod.getGraphicsIdFromUid (uid);
  }

  public String IgetUidFromGraphicsId (int graphicsId) throws ICxServerError
  {
    try
    {
      return cwDLMMethod.getUidFromGraphicsId (graphicsId);
    }
    catch (Exception e)
    {
      throw new ICxServerError (e.getMessage (), 0);
    }
  }

  /**
   * Each call builds a new IdlModelNode servant around the node returned for id; a failed lookup,
   * registration or narrow ends up as ICxServerError with code 0.
   */
  public IModelNode IgetNode (int id) throws ICxServerError
  {
    IModelNode node = null;
    try
    {
      org.omg.CORBA.Object obj = null;
      ModelNode cwNode = cwDLMMethod.getNode (id);
      obj = OrbObjActivator.registerObject (new IdlModelNode (cwNode));
      node = IModelNodeHelper.narrow (obj);
    }
    catch (CorbaActiveObjException e)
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
   * Same path as IgetNode, for links: a new IdlModelLink servant is made for each call.
   */
  public IModelLink IgetLink (int id) throws ICxServerError
  {
    IModelLink node = null;
    try
    {
      org.omg.CORBA.Object obj = null;
      ModelLink cwLink = cwDLMMethod.getLink (id);
      obj = OrbObjActivator.registerObject (new IdlModelLink (cwLink));
      node = IModelLinkHelper.narrow (obj);
    }
    catch (CorbaActiveObjException e)
    {
      throw new ICxServerError (e.getMessage (), 0);
    }
    catch (Exception e)
    {
      throw new ICxServerError (e.getMessage (), 0);
    }
    return node;
  }

  public void IaddNode (int nodeType,
                        int id) throws ICxServerError
  {
    try
    {
      cwDLMMethod.addNode (nodeType, id);
    }
    catch (Exception e)
    {
      throw new ICxServerError (e.getMessage (), 0);
    }
  }

  public void IaddNodeWLabel (int nodeType,
                              int id,
                              String label) throws ICxServerError
  {
    try
    {
      cwDLMMethod.addNode (nodeType, id, label);
    }
    catch (Exception e)
    {
      throw new ICxServerError (e.getMessage (), 0);
    }
  }


  /**
   * Uses the four-argument addNode with a null label, so the node is added under parentId without
   * a label.
   */
  public void IaddNodeUnder (int nodeType,
                             int id,
                             int parentId) throws ICxServerError
  {
    try
    {
      cwDLMMethod.addNode (nodeType, id, null, parentId);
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
      cwDLMMethod.removeNode (id);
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
      cwDLMMethod.addLink (linkType, id, sourceId, linkPoint, destinationId);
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
      cwDLMMethod.removeLink (id);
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
      cwDLMMethod.setOutgoingLink (id, toId);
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
      cwDLMMethod.setIncomingLink (id, fromId);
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
      cwDLMMethod.setClientData (id, appData);
    }
    catch (Exception e)
    {
      throw new ICxServerError (e.getMessage (), 0);
    }
  }

  /**
   * Unlike the other getters, a null result from the model is turned into a coded error rather
   * than returned.
   */
  public byte[] IgetClientData (int id) throws ICxServerError
  {
    byte[] data = null;
    try
    {
      data = cwDLMMethod.getClientData (id);
      if (data == null)
      {
        // Code and severity select the message from CxContext.msgs, and the same code goes into
        // the exception, so clients can tell this case from the code 0 used for every other
        // failure.
        int errorCode = 13105;
        int errorSeverity = 6;
        String errorMsg = CxContext.msgs.generateMsg (errorCode, errorSeverity).getMsg ();
        throw new ICxServerError (errorMsg, errorCode);
      }
    }
    catch (ICxServerError e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new ICxServerError (e.getMessage (), 0);
    }

    return data;
  }

  /**
   * Lets a client check for data first, since IgetClientData throws when the model returns null.
   */
  public boolean IClientDataExists (int id) throws ICxServerError
  {
    boolean clientDataExists = false;
    try
    {
      clientDataExists = cwDLMMethod.clientDataExists (id);
    }
    catch (Exception e)
    {
      throw new ICxServerError (e.getMessage (), 0);
    }

    return clientDataExists;
  }


  /**
   * No try block here or in IgetDeclarationBlock, so runtime exceptions from the model are not
   * converted to ICxServerError.
   */
  public void IsetDeclarationBlock (String block)
  {
    cwDLMMethod.setDeclarationBlock (block);
  }

  public String IgetDeclarationBlock ()
  {
    return cwDLMMethod.getDeclarationBlock ();
  }

  /**
   * The model produces the byte form of the whole method; any failure becomes ICxServerError with
   * code 0.
   */
  public byte[] IserializeToByteArray () throws ICxServerError
  {
    try
    {
      return cwDLMMethod.serializeToByteArray ();
    }
    catch (Exception e)
    {
      throw new ICxServerError (e.getMessage (), 0);
    }
  }

  /**
   * Loads the model's state from bytes in the form the model itself reads; failures are converted
   * as in IserializeToByteArray.
   */
  public void IdeserializeFromByteArray (byte[] bytes) throws ICxServerError
  {
    try
    {
      cwDLMMethod.deserializeFromByteArray (bytes);
    }
    catch (Exception e)
    {
      throw new ICxServerError (e.getMessage (), 0);
    }
  }

}
