/*
 * Keeps every node and link of a process diagram in two places at once: a map from integer
 * graphics id to element, and a tree of ModelProcess objects rooted at implementation, where each
 * nested or repeated activity node owns a child process. The add and remove methods update both
 * places together. A caller chooses the target process by passing the graphics id of a composite
 * node, or a negative id for the top level. Soft deletion works in three steps: clear marks
 * elements, the add methods reuse a marked id by removing the old element first, and
 * removeSoftDeleteElements purges whatever is still marked. Serialization writes a version number
 * followed by the fields for that version.
 */
package Model;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 *
 * This class represents a diagram in our model.  It contains an ModelProcess
 * which corresponds to the top (outer) level process of the diagram.
 *
 *
**/

public class ModelDiagram extends ModelStructureElement
{
//------------------------------------------------------------------
// Member declarations
//------------------------------------------------------------------
   private static final String copyright =
      "(C) Copyright Sample Vendor 1997, 2003.";

   /**
    * Flow types accepted by the int-based addNode overload (1 to 10 and 13 to 15). TRANSITION and
    * MESSAGE are the two link types accepted by addLink; passing one of them to addNode, or a node
    * type to addLink, ends in an exception.
    */
   public static final int INITIAL = 1;
   public static final int SUCCESSEND = 2;
   public static final int FAILUREEND = 3;
   public static final int ACTION = 4;
   public static final int SERVICE = 5;
   public static final int PROCESSCALL = 6;
   public static final int FORK = 7;
   public static final int JOIN = 8;
   public static final int NESTEDACTIVITY = 9;
   public static final int REPEATEDACTIVITY = 10;
   public static final int TRANSITION = 11;
   public static final int MESSAGE = 12;
   public static final int SUBMAP = 13;
   public static final int RECEIVE = 14;
   public static final int BREAKNODE = 15;

   /**
    * Keys are Integer graphics ids and values are ModelActivityElement. Nodes and links share this
    * one id space, so isIdUnique rejects a link id already held by a node, and the reverse. The
    * map stays null until InitMembers runs.
    */
   private Hashtable modelActivityElements;
   
   /**
    * Only stored, returned and serialized here, and written only by version 4 of the layout.
    */
   private Vector exceptions;

   /**
    * The process's back-reference to this diagram is maintained only when the value is assigned
    * through setImplementation; direct assignment to this public field skips that.
    */
   public ModelProcess implementation;

   final static long serialVersionUID = 1234554321;
   // The layout this class writes; version 4 added the initialization block, the names and the
   // exceptions.
   protected static int currentClassVersion = 4;
   /**
    * Selects the layout writeObject uses. readObject always resets it to currentClassVersion after
    * reading.
    */
   protected int objectVersion = currentClassVersion;

   private String declarationBlock = null;
   private String initializationBlock = null;

   private String m_diagramName;
   private String m_methodName;

   /**
    * Replaces the top-level process and empties the element map; the blocks, names and exceptions
    * are not touched.
    */
   protected void InitMembers ()
   {
        implementation = new ModelProcess (this);
        modelActivityElements = new Hashtable();
   }

   //---------------------------------------------------------------
   // Get method for declaration section
   //---------------------------------------------------------------
   public String getDeclarationBlock()
   {
      return declarationBlock;
   } // getDeclarationBlock

   //---------------------------------------------------------------
   // Set method for declaration section
   //---------------------------------------------------------------
   public void setDeclarationBlock(
      String piDeclarationBlock
      )
   {
      declarationBlock = piDeclarationBlock;
   } // setDeclarationBlock

   //---------------------------------------------------------------
   // Get method for initialization section
   //---------------------------------------------------------------
   public String getInitializationBlock()
   {
      return initializationBlock;
   } // getInitializationBlock

   //---------------------------------------------------------------
   // Set method for initialization section
   //---------------------------------------------------------------
   public void setInitializationBlock(
      String piInitializationBlock
      )
   {
      initializationBlock = piInitializationBlock;
   } // setInitializationBlock

   /**
    * The entity name has no field of its own; it is stored in m_methodName.
    */
   public String getEntityName ()
   {
      return m_methodName;
   }

   public void setEntityName (String piEntityName)
   {
      m_methodName = piEntityName;
   }

   /**
    * After setVersion(1) or setVersion(3) the next write leaves out the version 4 fields, and any
    * value other than 1, 3 or 4 makes writeObject throw IOException.
    */
   public void setVersion (int piVersion)
   {
      objectVersion = piVersion;
   }

   public Vector getExceptions()
   {
      return exceptions;
   }

   public void setExceptions(
      Vector piExceptions
      )
   {
      exceptions = piExceptions;
   }  // setExceptions

   public String getDiagramName ()
   {
      return m_diagramName;
   }

   public void setDiagramName (String piDiagramName)
   {
      m_diagramName = piDiagramName;
   }

   public ModelProcess getImplementation ()
   {
      return implementation;
   }

   /**
    * readObject also passes the deserialized process through here, so the back-reference is
    * rebuilt after reading. The new process gets setProcess(null) first, and then its process
    * field is pointed at this diagram.
    */
   public void setImplementation (ModelProcess piProcess)
   {
      // remove ourselves as the diagram object of the previous implementation
      if (implementation != null)
      {
         implementation.process = null;
      }

      // set the diagram object of the new implementation
      if (piProcess != null)
      {
         piProcess.setProcess(null);
         piProcess.process = this;
      }
      // over write the implementation
      implementation = piProcess;
   }

  /**
   *  Returns an boolean value indicating if the given id is unique
   *  meaning that there isn't any other element currently
   *  in the model with the given id
   */
   public boolean isIdUnique (int piId)
   {
      // A soft deleted element does not block its id. For example, after clear has marked node 7,
      // isIdUnique(7) returns true, and addNode then removes the old node 7 before registering the
      // new one.
      boolean aRC = false;
      ModelActivityElement anEle = getModelActivityElement (piId);
      // If the entry doesn't exist, go ahead and return true.
      if (anEle == null)
      {
         aRC = true;
      }
      else if (anEle.isMarkedAsDelete() == true)
      {
         aRC = true;
      }
      else
      {
         aRC = false;
      }

      return aRC;
   }  // isIdUnique


  public int getGraphicsIdFromUid (String piUid)
  {
    // Delegates to the static conversion on ModelActivityElement and does not consult this
    // diagram's map.
    return ModelActivityElement.getGraphicsIdFromUid(piUid);
  }


  /**
   * Throws an Exception with no message when the id is not registered.
   */
  public String getUidFromGraphicsId (int piId)
    throws Exception
  {
    ModelElement mElement = getModelActivityElement (piId);

    if (null != mElement)
    {
      return mElement.getUid ();
    }
    else
    {
      throw new Exception ();
    }
  }


  public ModelActivityElement getModelActivityElement (int piId)
  {
     // Returns null for an unknown id. getNode and getLink cast this result without a type check,
     // so the id must refer to an element of the expected kind.
     return (ModelActivityElement)modelActivityElements.get (new Integer(piId));
  }

   protected Hashtable getModelActivityElements()
   {
      return modelActivityElements;
   }  // getModelActivityElements

   public ModelNode getNode (int piNodeId)
   {
      return (ModelNode) getModelActivityElement (piNodeId);
   }

   public ModelLink getLink (int piLinkId)
   {
      return (ModelLink) getModelActivityElement (piLinkId);
   }


   public void addNode (int piFlowType, int piGraphicsId) throws Exception
   {
      // A null label and a parent id of -1 place the node in the top-level process.
      addNode (piFlowType, piGraphicsId, null, -1);
   }


   public void addNode (int piFlowType, int piGraphicsId, String piLabel) throws Exception
   {
      addNode (piFlowType, piGraphicsId, piLabel, -1);
   }


   /**
    * Order of steps: reject the id if a live element already holds it, drop any soft deleted node
    * with that id, resolve the parent process, build the node by type, then register it in its
    * process and in the map.
    */
   public void addNode (int piFlowType, int piGraphicsId, String piLabel, int piParentNodeGraphicsId) throws Exception
   {
      ModelProcess aParent = null;
      ModelActivityElement aModelActivityElement = null;
      ModelNode aNode = null;

      String aNodeGraphicsId = new Integer (piGraphicsId).toString();

      if (!isIdUnique (piGraphicsId))
      {
          // Message 13009 carries the rejected id as text.
          throw new Exception(ModelContext.msgs.generateMsg(13009,
                   ModelMsgFormat.XRD_INFO, aNodeGraphicsId).getMsg());
      }

      // a soft deleted node with the same id is removed before it is replaced
      aModelActivityElement = getModelActivityElement (piGraphicsId);
      // Only a node is removed at this point; a soft deleted link with the same id is left alone,
      // and its map entry is overwritten by the put at the end.
      if (aModelActivityElement instanceof ModelNode && aModelActivityElement.isMarkedAsDelete())
      {
         removeNode(piGraphicsId);
      }

      // Determine the parent
      if (piParentNodeGraphicsId >= 0)
      {
         // A parent id of zero or more must name a composite node, and the new node goes into that
         // node's child process. For example, addNode(ACTION, 12, "x", 5) adds node 12 under node
         // 5's child process.
         ModelCompositeNode aNestedActivity = (ModelCompositeNode) getNode (piParentNodeGraphicsId);
         if (aNestedActivity == null)
         {
            throw new Exception ();
         }
         else
         {
            aParent = aNestedActivity.getChild ();
         }
      }
      else
      {
         aParent = implementation;
      }

      // An unknown flow type matches no case, leaves aNode null, and leads to the exception below.
      switch (piFlowType)
      {
         case INITIAL:
         {
            aNode = new Initial (aParent);
            // An INITIAL node is also recorded as its parent process's initial node.
            aParent.setInitialNode (aNode);
            break;
         }
        case SUCCESSEND:
        {
           aNode = new SuccessEnd (aParent);
           break;
         }
        case FAILUREEND:
        {
           aNode = new FailureEnd (aParent);
           break;
        }
        case ACTION:
        {
           aNode = new Action (aParent);
           break;
        }
        case SERVICE:
        {
           aNode = new ModelSendCall (aParent);
           break;
        }
        case PROCESSCALL:
        {
           aNode = new ProcessCall (aParent);
           break;
        }
        case FORK:
        {
           aNode = new Fork (aParent);
           break;
        }
        case JOIN:
        {
           aNode = new Join (aParent);
           break;
        }
        case  NESTEDACTIVITY:
        {
           // Each nested activity gets its own fresh process owned by this diagram. getChild later
           // returns it, so it becomes the parent for nodes added with this node's id.
           ModelProcess m_process = new ModelProcess (this);
           ModelCompositeNode aNestedActivity = new Activity (aParent, m_process);
           aNode = aNestedActivity;
           break;
        }
        case  REPEATEDACTIVITY:
        {
           ModelProcess m_process = new ModelProcess (this);
           ModelCompositeNode aNestedActivity = new RepeatedActivity (aParent, m_process);
           aNode = aNestedActivity;
           break;
        }
        case SUBMAP:
        {
           aNode = new SubMap (aParent);
           break;
        }
        case RECEIVE:
        {
          aNode = new ModelReceiveCall (aParent);
          break;
        }
        case BREAKNODE:
        {
          aNode = new BreakNode(aParent);
          break;
        }
      }

      // throw an exception if node doesn't exist
      if(aNode == null)
      {
         throw new Exception ();
      }

      // set node attributes
      aNode.setGraphicsId (piGraphicsId);
      // The label is null when one of the shorter overloads was used.
      aNode.setLabel (piLabel);

      // add node to this diagram's list of nodes
      aParent.addNode(aNode);

      // add node to our map of all nodes
      modelActivityElements.put (new Integer(piGraphicsId), aNode);

   }

  /**
   * Adds an already built node under the parent it already has, keyed by getId. There is no
   * uniqueness check, so Hashtable.put silently replaces any element with the same id.
   */
  public void addNode (ModelNode pNode)
  {
    pNode.getParent().addNode(pNode);

    int id = pNode.getId();
    modelActivityElements.put(new Integer(id), pNode);
  }


   /**
    * Follows the same pattern as addNode: reject the id if it is live, resolve the parent process,
    * drop a soft deleted link with the same id, build the link by type, wire it to its ends, then
    * register it.
    */
   public void addLink( int piLinkType,
                        int piGraphicsId,
                        int piParentNodeGraphicsId,
                        int piSourceNodeGraphicsId,
                        int piTargetNodeGraphicsId) throws Exception
   {
      ModelProcess aProcess = null;
      ModelLink aLink = null;

      // throw an exception if a link with this id already exists
      if(!isIdUnique( piGraphicsId ))
      {
         throw new Exception ();
      }

      // A missing source or target is not an error; the link is simply left unattached at that
      // end. setOutgoingLink and setIncomingLink can attach it later.
      ModelNode aSourceNode = getNode( piSourceNodeGraphicsId );
      ModelNode aTargetNode = getNode( piTargetNodeGraphicsId );

      if( piParentNodeGraphicsId >= 0 )
      {
         ModelCompositeNode aNestedActivity = (ModelCompositeNode) getNode( piParentNodeGraphicsId );
         if( aNestedActivity == null)
         {
            throw new Exception ();
         }
         else
         {
            aProcess = aNestedActivity.getChild();
         }
      }
      else
      {
         aProcess = implementation;
      }

      // a soft deleted link with the same id is removed before it is replaced
      ModelActivityElement aActivityLink = aProcess.getLink( piGraphicsId );
      // The soft deleted link is found through the parent process, but removeLink looks it up
      // again by id in the diagram map.
      if (aActivityLink != null && aActivityLink.isMarkedAsDelete())
      {
         removeLink(piGraphicsId);
      }

      switch (piLinkType)
      {
      case TRANSITION:
      {
         aLink = new Transition (aProcess);
         break;
      }
      case MESSAGE:
      {
         aLink = new Message (aProcess);
         break;
      }
      }

      // throw an exception if link doesn't exist
      if(aLink == null)
      {
         throw new Exception ();
      }

      // set link attributes
      aLink.setGraphicsId (piGraphicsId);

      // set source and target of link
      if ( aSourceNode != null )
      {
         aSourceNode.addOutgoing( aLink );
      }
      if ( aTargetNode != null )
      {
         aTargetNode.addIncoming( aLink );
      }

      // add link to the process
      aProcess.addEdge( aLink );

      // add link to global model activity element list
      modelActivityElements.put (new Integer(piGraphicsId), aLink);
   }


  /**
   * Nothing happens when either end is missing: the link is added neither to its process nor to
   * the map, and no exception is thrown.
   */
  public void addLink (ModelLink pLink, int pSourceId, int pTargetId)
  {
    ModelNode aSourceNode = getNode( pSourceId );
    ModelNode aTargetNode = getNode( pTargetId );

    if (aSourceNode != null && aTargetNode != null)
    {
      aSourceNode.addOutgoing( pLink );
      aTargetNode.addIncoming( pLink );
      pLink.getParent().addEdge(pLink);

      int id = pLink.getId();
      modelActivityElements.put(new Integer(id), pLink);
    }
  }


   /**
    * The node must exist; an unknown link id is ignored. The link's source is repointed to this
    * node, and the link is appended to the outgoing set only when no link with the same graphics
    * id is already in it, so repeated calls do not create duplicates.
    */
   public void setOutgoingLink( int piNodeGraphicsId, int piLinkGraphicsId ) throws Exception
   {
      ModelNode aNode = getNode( piNodeGraphicsId );
      ModelLink aLink = getLink( piLinkGraphicsId );
      if( aNode == null )
      {
         throw new Exception ();
      }

      if( aLink != null )
      {
         aLink.source = aNode;
         Vector aLinkVector = aNode.outgoingSet;

         // Make sure the link is in the outgoing vector
         // It should be, but if it isn't, add it
         boolean aFound = false;
         int anOutgoingSize = aLinkVector.size();
         for ( int i = 0; i < anOutgoingSize; i++ )
         {
            ModelLink aRetrieved = (ModelLink) aLinkVector.elementAt( i );
            if ( aRetrieved.getGraphicsId() == piLinkGraphicsId )
            {
               aFound = true;
            }
         }
         if ( aFound == false )
         {
            aNode.outgoingSet.addElement( aLink );
         }
      }
   }


   /**
    * Mirrors setOutgoingLink for the target side and the node's incoming set.
    */
   public void setIncomingLink( int piNodeGraphicsId, int piLinkGraphicsId ) throws Exception
   {
      ModelNode aNode = getNode( piNodeGraphicsId );
      ModelLink aLink = getLink( piLinkGraphicsId );
      if( aNode == null )
      {
         throw new Exception ();
      }

      if( aLink != null )
      {
         aLink.target = aNode;
         Vector aLinkVector = aNode.incomingSet;

         // Make sure the link is in the incoming vector
         // It should be, but if it isn't, add it
         boolean aFound = false;
         int anIncomingSize = aLinkVector.size();
         for ( int i = 0; i < anIncomingSize; i++ )
         {
            ModelLink aRetrieved = (ModelLink) aLinkVector.elementAt(i);
            if ( aRetrieved.getGraphicsId() == piLinkGraphicsId )
            {
               aFound = true;
            }
         }
         if ( aFound == false )
         {
            aNode.incomingSet.addElement( aLink );
         }
      }
   }


   /**
    * The link is detached from both ends first, then removed from its process, and finally dropped
    * from the map. It throws if the id is not in the map.
    */
   public void removeLink( int piLinkGraphicsId ) throws Exception
   {
      // remove reference of link from the nodes it is attached to
      ModelLink aLink  = getLink( piLinkGraphicsId );

      if ( aLink == null )
      {
         throw new Exception ();
      }

      if ( aLink.source != null )
      {
         aLink.source.removeOutgoing(aLink);
      }
      if ( aLink.target != null )
      {
         aLink.target.removeIncoming(aLink);
      }

      // remove link from the diagram
      ModelProcess aProcess = aLink.getParent();
      aProcess.removeEdge(aLink);


      // remove erasure elements from the global map
      modelActivityElements.remove( new Integer( piLinkGraphicsId ) );
   }


   /**
    * Attached links stay in their process and in the map. Only their source or target reference to
    * this node is cleared, and the node's own incoming and outgoing sets are left as they are.
    */
   public void removeNode( int piNodeGraphicsId ) throws Exception
   {

      ModelNode aNode = getNode( piNodeGraphicsId );
      if ( aNode == null )
      {
         throw new Exception ();
      }

      // For each incoming link of this node
      // set its target to null
      if (aNode.incomingSet.size() > 0)
      {
         Vector aIncomingVector = aNode.incomingSet;

         int anincomingSize = aIncomingVector.size();
         for ( int i = 0; i < anincomingSize; i++ )
         {
            ModelLink aRetrieved = (ModelLink) aIncomingVector.elementAt( i );
            aRetrieved.target = null;
         }
      }

      // For each outgoing link of this node
      // set its source to null
      if (aNode.outgoingSet.size() > 0)
      {
         Vector aOutgoingVector = aNode.outgoingSet;

         int anoutgoingSize = aOutgoingVector.size();
         for ( int i = 0; i < anoutgoingSize; i++ )
         {
            ModelLink aRetrieved = (ModelLink) aOutgoingVector.elementAt( i );
            aRetrieved.source = null;
         }
      }

      ModelProcess aProcess = aNode.getParent();
      aProcess.removeNode(aNode);

      // remove erasure elements from the global map
      modelActivityElements.remove( new Integer( piNodeGraphicsId ) );

   }

   /**
    * Calls this class's writeObject directly instead of oos.writeObject(this). The bytes are
    * therefore the stream header followed by the version int and the fields, and must be read back
    * with deserializeFromByteArray.
    */
   public byte[] serializeToByteArray()
      throws Exception
   {
     ObjectOutputStream oos;
     ByteArrayOutputStream baos;
     byte nodeContent[];

     baos = new ByteArrayOutputStream ();
     oos = new ObjectOutputStream(baos);

     writeObject (oos);

     nodeContent = baos.toByteArray();

     oos.close ();
     baos.close ();

     return(nodeContent);
   }


   public void deserializeFromByteArray(
      byte[] piState)
      throws Exception
   {

     ObjectInputStream ois;
     ByteArrayInputStream bais;

     bais = new ByteArrayInputStream (piState);
     ois = new ObjectInputStream (bais);

     // Loads the fields into this existing object rather than creating a new one.
     readObject (ois);

     ois.close();
     bais.close();
   }
   /**
    * Case 4 falls through into cases 1 and 3, and readObject must read the fields in exactly this
    * order. For version 4 the stream holds: int 4, the initialization block, the diagram name, the
    * method name, the exceptions, the declaration block, the element map and the implementation.
    * For version 1 or 3 it holds only the int, the declaration block, the map and the
    * implementation.
    */
   protected void writeObject(ObjectOutputStream out)throws IOException
   {
      // write the object version
      out.writeInt(objectVersion);

      switch (objectVersion)
      {
      case 4:
         // version 4 writes these fields ahead of the version 3 fields
         out.writeObject(initializationBlock);
         out.writeObject(m_diagramName);
         out.writeObject(m_methodName);
         out.writeObject(exceptions);
      case 1:
      case 3:
         out.writeObject(declarationBlock);
         // The map and the implementation go through the same stream, so Java serialization writes
         // each shared node or link once. After reading, the map and the process tree point at the
         // same objects.
         out.writeObject(modelActivityElements);
         out.writeObject(implementation);
         break;
      default:
         ModelException ise =
             new ModelException(ModelContext.msgs.
                                generateMsg(13007,
                                            ModelMsgFormat.XRD_ERROR));
         // Version 2, or any other unlisted value, is rejected with message 13007.
         throw new java.io.IOException(ise.getMessage());
      }
   }

   /**
    * Method readObject
    *
    * @param in a java.io.ObjectInputStream
    *
    * @exception IOException
    * @exception ClassNotFoundException
    *
    */
   protected void readObject(
      ObjectInputStream in)
      throws IOException, ClassNotFoundException
   {
      // A version 1 or 3 stream does not contain the four version 4 fields, so they keep the
      // values they had before this call.
      objectVersion = in.readInt();

      // update logic for older version of object when adding version
      switch (objectVersion)
      {
      case 4:
         initializationBlock = (String)in.readObject();
         m_diagramName       = (String)in.readObject();
         m_methodName        = (String)in.readObject();
         exceptions          = (Vector)in.readObject();
      case 1:
      case 3:
         declarationBlock    = (String)in.readObject();
         modelActivityElements       = (Hashtable)in.readObject();
         setImplementation((ModelProcess) in.readObject());
         // set the version number to the current serialver
         objectVersion = currentClassVersion;
         break;
      default:
         ModelException ise=
             new ModelException(ModelContext.msgs.
                                generateMsg(13007,
                                            ModelMsgFormat.XRD_ERROR));
         throw new java.io.IOException(ise.getMessage());
      }
   }

//**********************************************************************************
  public byte[] getClientData (int piNodeGraphicsId)
    throws Exception
  {
    ModelProcess aProcess = null;

    // Only an id greater than zero selects a nested activity; 0 and negative ids use the top-level
    // process. addNode, clear and the soft delete methods instead treat 0 as a nested parent id.
    if (piNodeGraphicsId > 0)
    {
    ModelCompositeNode aNestedActivity =
    (ModelCompositeNode)getNode( piNodeGraphicsId );

      if (aNestedActivity == null)
      {
        throw new Exception ();
      }
      else
      {
        aProcess = aNestedActivity.getChild();
      }
    }
    else
    {
      aProcess = getImplementation ();
    }

    return aProcess.getClientData ();
  }


  public void setClientData (int piNodeGraphicsId, byte piData[])
    throws Exception
  {
    ModelProcess aProcess = null;

    if (piNodeGraphicsId > 0)
    {
      ModelCompositeNode aNestedActivity =
        (ModelCompositeNode)getNode( piNodeGraphicsId );

      if (aNestedActivity == null)
      {
        throw new Exception ();
      }
      else
      {
        aProcess = aNestedActivity.getChild ();
      }
    }
    else
    {
      aProcess = getImplementation ();
    }

    aProcess.setClientData (piData);
  }


  public boolean clientDataExists (int piNodeGraphicsId)
    throws Exception
  {
    byte[] aData = getClientData (piNodeGraphicsId);

    // True for any non-null array, including an empty one.
    return (aData == null ? false : true);
  }

    /**
     * Because the map holds elements from every process, this resets the flag on nodes at all
     * nesting levels. Links are skipped.
     */
    public void resetTraversalFlagsOnAllNodes()
    {
        Enumeration aNodeSetIterator = getModelActivityElements().elements();
        Object aRetrieved;
        while( aNodeSetIterator.hasMoreElements() )
        {
           aRetrieved = aNodeSetIterator.nextElement();
           if ( aRetrieved instanceof ModelNode )
              ((ModelNode)aRetrieved).setTraversedFlag(false);
        }
    }

   /**
    * Marks only the nodes and edges held directly by the chosen process; contents of nested child
    * processes are not marked. Nothing is removed and the map is unchanged, but the marked ids now
    * count as free in isIdUnique.
    */
   public void clear (int piNodeGraphicsId)
    throws Exception
  {
    ModelProcess aProcess = null;

    if (piNodeGraphicsId >= 0)
    {
      ModelCompositeNode aNestedActivity =
        (ModelCompositeNode)getNode (piNodeGraphicsId);

      if (aNestedActivity == null)
      {
        throw new Exception ();
      }
      else
      {
        aProcess = aNestedActivity.getChild();
      }
    }
    else
    {
      aProcess = implementation;
    }

    // mark all nodes for deletion
    Enumeration aNodeSetIterator = aProcess.getNodeSet ().elements ();
    ModelNode aNode;

    while (aNodeSetIterator.hasMoreElements())
    {
      aNode = (ModelNode)aNodeSetIterator.nextElement ();
      aNode.markedAsDelete();
    }

    // mark all edges for deletion
    Enumeration aLinkSetIterator = aProcess.getEdgeSet().elements ();
    ModelLink aLink;

    while (aLinkSetIterator.hasMoreElements())
    {
      aLink = (ModelLink)aLinkSetIterator.nextElement ();
      aLink.markedAsDelete();
    }
  }


  // get the soft deleted node
  public ModelNode getSoftDeletedNode (
    int piNodeGraphicsId, int piSoftDeletedNodeId)
    throws Exception
  {
    // Despite the method's name, the deletion mark is not checked. It returns the first node in
    // the chosen process whose getId equals the requested id, or null if there is none.
    ModelProcess aProcess = null;

    // determine the process for the node, which is either the top level
    // or a a child of a subprocess
    if (piNodeGraphicsId >= 0)
    {
      ModelCompositeNode aNestedActivity =
        (ModelCompositeNode)getNode (piNodeGraphicsId);

      if (aNestedActivity == null)
      {
        throw new Exception ();
      }
      else
      {
        aProcess = aNestedActivity.getChild();
      }
    }
    else
    {
      aProcess = implementation;
    }

    // search the nodes, looking for a matching soft deleted id
    Enumeration aNodeSetIterator = aProcess.getNodeSet ().elements ();
    ModelNode aNode;

    while (aNodeSetIterator.hasMoreElements())
    {
      aNode = (ModelNode)aNodeSetIterator.nextElement ();

      // return the current node, since it matches the soft id
      if (piSoftDeletedNodeId == aNode.getId())
        return aNode;
    }

    return null;
  }


  // make the model actually delete the nodes marked as delete
  public void removeSoftDeleteElements (int piNodeGraphicsId)
    throws Exception
  {
    // Nodes are purged before edges. Purging a node leaves its links in place, so the second pass
    // removes edges only if they are themselves marked. Both passes pass getId to removeNode and
    // removeLink, which look the element up in the diagram map.
    ModelProcess aProcess = null;

    if (piNodeGraphicsId >= 0)
    {
      ModelCompositeNode aNestedActivity =
        (ModelCompositeNode)getNode (piNodeGraphicsId);

      if (aNestedActivity == null)
      {
        throw new Exception ();
      }
      else
      {
        aProcess = aNestedActivity.getChild();
      }
    }
    else
    {
      aProcess = implementation;
    }

    // find all nodes marked as delete and really delete them
    Enumeration aNodeSetIterator = aProcess.getNodeSet ().elements ();
    ModelNode aNode;

    while (aNodeSetIterator.hasMoreElements())
    {
      aNode = (ModelNode)aNodeSetIterator.nextElement ();

      if (aNode.isMarkedAsDelete())
      {
        removeNode(aNode.getId());
      }
    }

    // find all edges marked as delete and really delete them
    Enumeration aLinkSetIterator = aProcess.getEdgeSet().elements ();
    ModelLink aLink;

    while (aLinkSetIterator.hasMoreElements())
    {
      aLink = (ModelLink)aLinkSetIterator.nextElement ();

      if (aLink.isMarkedAsDelete())
      {
        removeLink(aLink.getId ());
      }
    }
  }

} // ModelDiagram
