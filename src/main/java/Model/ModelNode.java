package Model;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Vector;

/**
 * ModelNode is the class used for Nodes in the pcm. A generalization of all the node types for activities (Start, Stop, Action, etc).
 */

public class ModelNode extends ModelActivityElement
{
    private static final String copyright = "(C) Copyright Example Vendor 1997, 2003.";

    /**
     * The process that contains this node.
     */
    public ModelProcess parent;

    /**
     * The vector of links that point to this node.
     */
    public Vector incomingSet;

    /**
     * The vector of links that point from this node.
     */
    public Vector outgoingSet;

    /**
     * Flag to designate this node as modified by user.
     */
    private boolean m_userModified;

    // Used for traversing the activity.
    //Used to flag whether has been traversed before.
    private transient boolean traversedFlag = false;
    // ID assigned to this node for order in which traversed.
    private transient int traversalSequenceId = 0;

    /**
     * This is needed by the Serialization specification
     */
    static final long serialVersionUID = 1234554321L;

    // The layout this class writes; version 4 added the user-modified flag.
    private static int currentClassVersion = 4;

    /**
     * The serialization format version of this object. It is written first
     *   by writeObject, and readObject uses the value read from the stream
     *   to decide how to read the rest of the object.
     */
    private int objectVersion = currentClassVersion;

    /**
     * Constructor for the model node.
     * @param parent process that contains this node.
     */
    public ModelNode(ModelProcess parent)
    {
        super();

        this.parent = parent;

        // Create storage for the links that point to and from this node.
        incomingSet = new Vector();
        outgoingSet = new Vector();

        // Flag as new node (not modified by user)
        setUserModified(false);
    }

    public ModelProcess getParent()
    {
        return this.parent;
    }

    /**
     * Keeps parent and the parent's nodeSet in step: leaves the old nodeSet, joins the new one.
     */
    public void setParent(ModelProcess parent)
    {
        // Remove this model node from the parent that is being replaced, if there is one.
        if (this.parent != null)
            this.parent.nodeSet.removeElement(this);

        // Add this model node to the new parent, if not null.
        if (parent != null)
            parent.nodeSet.addElement(this);

        this.parent = parent;
    }

    /**
     * Clearing the target first detaches the link from its previous node before it is joined here.
     */
    public void addIncoming(ModelLink modelLink)
    {
        if (modelLink == null)
            return;

        // Remove the ModelLink from the previous node containing
        // it, if any.
        modelLink.setTarget(null);

        // Create a new association between this model node and
        // the ModelLink.
        modelLink.target = this;

        // Add the ModelLink to the set of incoming links.
        incomingSet.addElement(modelLink);
    }

    public void removeIncoming(ModelLink modelLink)
    {
        if (modelLink == null)
            return;

        // Remove the association between this node and the ModelLink.
        modelLink.target = null;

        // Remove the ModelLink from the set of incoming links.
        incomingSet.removeElement(modelLink);
    }

    public Vector getIncomingSet()
    {
        return incomingSet;
    }

    /**
     * Clearing the source first detaches the link from its previous node before it is joined here.
     */
    public void addOutgoing(ModelLink modelLink)
    {
        if (modelLink == null)
            return;

        // Remove the ModelLink from the previous node containing
        // it, if any.
        modelLink.setSource(null);

        // Create a new association between this model node and
        // the ModelLink.
        modelLink.source = this;

        // Add the ModelLink to the set of outgoing links.
        outgoingSet.addElement(modelLink);
    }

    public void removeOutgoing(ModelLink modelLink)
    {
        if (modelLink == null)
            return;

        // Remove the association between this node and the ModelLink.
        modelLink.source = null;

        // Remove the ModelLink from the set of outgoing links.
        outgoingSet.removeElement(modelLink);
    }

    public Vector getOutgoingSet()
    {
        return outgoingSet;
    }

    /**
     * Not implemented yet.  Returns null
     */
    public String getCodeFragment()
    {
        return null;
    }

    /**
    * Not implemented yet
    */
    public void setCodeFragment(String fragment)
    {
    }

    /**
    * Sets the value for the flag indicating whether has been traversed.
    * @param status a boolean  
    */
    public void setTraversedFlag(boolean status)
    {
        traversedFlag = status;
    }

    /**
    * Gets the value for the flag indicating whether has been traversed.
    * @return boolean
    */
    public boolean getTraversedFlag()
    {
        return traversedFlag;
    }

    /**
     * Internal method.  This method is used to assign the traversalSequenceId 
     *   in which a node is visited when an activity is being traversed.
     * 
     * @param id - sequence id of the node being traversed.
     */
    public void setTraversalSequenceId(int id)
    {
        traversalSequenceId = id;
    }

    /**
     * This method retrieves the traversalSequenceId, which is the position in which the node
     *  was visited during activity traversal.
     * 
     * @return int - the sequence ID in which the node was traversed
     */
    public int getTraversalSequenceId()
    {
        return traversalSequenceId;
    }

    /**
     * Sets if this node has been modified.
     * @param isModified - "true" if the node has been modified else "false"
    */
    public void setUserModified(boolean isModified)
    {
        m_userModified = isModified;
    }

    /**
     * Indicates whether this node has been modified
     * @return m_userModified boolean value to indicate if user has modified 
    */
    public final boolean isUserModified()
    {
        return m_userModified;
    }

    // This method is being called when serializing the object.
    private void writeObject(java.io.ObjectOutputStream out) throws java.io.IOException
    {
        // The version goes first so readObject can choose the field layout before reading anything
        // else.
        out.writeInt(objectVersion);

        // With each new class version, add a new case.
        // The first case is the earliest version, go through
        //   each object variable and write it to an output stream.
        switch (objectVersion)
            {
            // class version...use the same number
            case 4 :
                // version 4 writes the user-modified flag ahead of the version 3 fields
                out.writeBoolean(this.m_userModified);
            case 1 : 
            case 3 :
                {
                // class object variables...copy lines to each case (n)
                out.writeObject(this.parent);
                // The field order here must match readObject for this version.
                out.writeObject(this.incomingSet);
                out.writeObject(this.outgoingSet);
                break;
                }

            // always have a default case, which is thrown if we really have a version
            //   that we cant handle (future version for example)
            default :
                {
                // An unknown version fails rather than writing a stream that readObject could not
                // read.
                throw new java.io.IOException("Unknown version in serializing object.");
                }
            }
    }

    // This method is being called when de-serializing the object.
    private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException
    {
        objectVersion = in.readInt();

        // With each new class version, add a new case.
        // The first case is the earliest version that can be 
        //   handled, go through each object variable and read
        //   it from the input stream.
        //   When you are done, reset the object version.
        switch (objectVersion)
            {
            // class version....use same number
            case 4 :
                this.m_userModified = in.readBoolean();
            case 1 : 
            case 3 :
                {
                // Reads in the exact order writeObject used for versions 1 and 3; the traversal fields
                // are transient and come back as false and 0.
                this.parent = (ModelProcess) in.readObject();
                this.incomingSet = (java.util.Vector) in.readObject();
                this.outgoingSet = (java.util.Vector) in.readObject();

                // After reading, the object is reset to the current version so a later write uses
                // the current layout.
                objectVersion = currentClassVersion;
                break;
                }

            // always have a default case, which is thrown if we really have a version that we cant handle
            default :
                {
                // Streams from an unknown version are rejected before any field is read.
                throw new java.io.IOException("Unknown version in de-serializing object.  Object's version is too advance.");
                }
            }
    }
}
