package Model;

import java.util.Enumeration;
import java.util.Vector;

/**
 * ModelProcess is the class used for Processes. A Process is a language-neutral representation of a sequence of Activities, which are themselves either Actions, Decisions,
 * Invocations, or Compound Processes (Processes within Processes). ModelProcess is based on the PCM (Process Composition Model) metamodel.
 */

public class ModelProcess extends ModelActivityElement
{
    private static final String copyright = "(C) Copyright Example Vendor 1997, 2003.";

    /**
     * The Compound Node i.e. Model Composite Node that contains (i.e. is parent of) this Process.
     */
    public ModelCompositeNode parent;

    /**
     * The Visio Diagram i.e. Model Diagram that contains this Process and its Nodes and Edges.
     */
    public transient ModelDiagram process;

    /**
     * The set of edges (i.e. the Links) in this Process.
     */
    public Vector edgeSet;

    /**
     * The set of nodes (i.e. children of this Process) in this Process.
     */
    public Vector nodeSet;

    /**
     * Client data byte stream.
     */
    public byte[] clientData = null;

    /**
    * This refers to the initial Activity State Node (i.e. Model Start Node) in this Process.
    */
    private ModelNode initialNode = null;

    /**
     * This is needed by the Serialization specification
     */
    static final long serialVersionUID = 1234554321L;

    private static int currentClassVersion = 1;

    /**
     * The serialization format version of this object. It is written first by writeObject, and readObject uses the value read from the stream
     * to decide how to read the rest of the object.
     */
    private int objectVersion = ModelElement.getCurrentVersion();

    public ModelProcess()
    {
        super();

        // Create storage for the Nodes and Links in this Process.
        edgeSet = new Vector();
        nodeSet = new Vector();
    }

    /**
     * Constructor ModelProcess given the Visio Diagram.
     * 
     * @param process The Visio Process
     */
    public ModelProcess(ModelDiagram process)
    {
        this();

        // Assign the Visio Diagram that is implementing this Process
        this.process = process;
    }

    public ModelCompositeNode getParent()
    {
        return parent;
    }

    public void setParent(ModelCompositeNode parent)
    {
        // Unlinks the old composite node so it no longer points back at this process.
        if (this.parent != null)
            this.parent.child = null;

        // Add this if not null.
        if (parent != null)
        {
            // Detaches any process the new parent already held before taking this one as its
            // child.
            parent.setChild(null);
            parent.child = this;
        }

        this.parent = parent;
    }

    /**
     * Gets the value for the byte stream.
     * 
     * @return byte[] attribute.
     */
    public byte[] getClientData()
    {
        return clientData;
    }

    /**
     * Sets the value for the byte stream.
     * 
     * @param data byte[] attribute.
     */
    public void setClientData(byte[] data)
    {
        // Stores the caller's array itself, so later changes to that array show through here.
        clientData = null;
        clientData = data;
    }

    /**
     * Returns the ModelDiagram that is implementing this ModelProcess. Note: This accessor is named oddly.
     */
    public ModelDiagram getProcess()
    {
        return process;
    }

    public void setProcess(ModelDiagram newProcess)
    {
        // Removes the old setting the old Diagram's implementation ModelProcess to null before setting the new attribute.
        if (this.process != null)
            this.process.implementation = null;

        // Add this Process if not null.
        if (newProcess != null)
        {
            // Clears whatever the new diagram implemented before pointing it at this process.
            newProcess.setImplementation(null);
            newProcess.implementation = this;
        }

        this.process = newProcess;
    }

    public void addEdge(ModelLink modelLink)
    {
        if (modelLink == null)
            return;

        // Remove the ModelLink from the previous process containing it, if any.
        modelLink.setParent(null);

        // Create a new association between this process and the ModelLink.
        modelLink.parent = this;

        // Add the ModelLink to the set of edges.
        edgeSet.addElement(modelLink);
    }

    public void removeEdge(ModelLink modelLink)
    {
        if (modelLink == null)
            return;

        // Remove the association between this process and the ModelLink.
        modelLink.parent = null;

        // Remove the ModelLink from the set of edges.
        edgeSet.removeElement(modelLink);
    }

    public Vector getEdgeSet()
    {
        return edgeSet;
    }

    public void addNode(ModelNode modelNode)
    {
        if (modelNode == null)
            return;

        // Remove the ModelNode from the parent Process containing it, if any.
        modelNode.setParent(null);

        // Create a new association between this ModelNode and the Process
        modelNode.parent = this;

        // Add the ModelNode to the set
        nodeSet.addElement(modelNode);
    }

    public void removeNode(ModelNode modelNode)
    {
        if (modelNode == null)
            return;

        // Remove the association between this process and the ModelNode.
        modelNode.parent = null;

        // Remove the ModelNode from the set of nodes.
        nodeSet.removeElement(modelNode);
    }

    public Vector getNodeSet()
    {
        return nodeSet;
    }

    /**
     * Returns the ModelNode in the Process with the given Graphics (Visio or FrameMaker) ID.
     * 
     * @param graphicsId
     */
    public ModelNode getNode(int graphicsId)
    {
        return getElementFromNodeVector(graphicsId);
    }

    /**
     * Returns the ModelLink in the Process with the given Graphics (Visio or FrameMaker) ID.
     * 
     * @param graphicsId
     */
    public ModelLink getLink(int graphicsId)
    {
        return getElementFromLinkVector(graphicsId);
    }

    /**
     * Returns the set of Links in this Process.
     * 
     * @return Vector - The traversal links
     */
    public Vector getLinkSet()
    {
        return edgeSet;
    }

    /**
     * Returns the uids of the composite nodes in this process.
     */
    public Enumeration getComposites()
    {
        Vector compositeAssociationList = new Vector();
        for (int i = 0; i < nodeSet.size(); i++)
            if (nodeSet.elementAt(i) instanceof ModelCompositeNode)
                compositeAssociationList.addElement(((ModelCompositeNode) nodeSet.elementAt(i)).getUid());
        // The result holds uids, not the composite nodes themselves.
        return compositeAssociationList.elements();
    }

    /**
     * Internal method.  This method is used to retrieve a node given its graphics id.  Looks in the nodeSet.
     * 
     * @return modelNode (or null if not found
     */
    protected ModelNode getElementFromNodeVector(int findUniqueId)
    {
        Vector vector = nodeSet;
        int numElements = vector.size();

        // The search is depth first: each node is checked, then the process inside a composite
        // node, before later siblings; the first match wins.
        for (int i = 0; i < numElements; i++)
        {
            ModelNode testNode = (ModelNode) vector.elementAt(i);
            int nodeGraphicsId = testNode.getGraphicsId();
            if (nodeGraphicsId == findUniqueId)
                return testNode;
            else if (testNode instanceof ModelCompositeNode)
            { // recursively search the child processes for matching node
                ModelProcess child = ((ModelCompositeNode) testNode).getChild();
                if (child != null)
                {
                    ModelNode matchingNode = child.getNode(findUniqueId);
                    if (matchingNode != null)
                        return matchingNode;
                }
            }
        }

        return null;
    }

    /**
     * Internal method.  This method is used to retrieve a link given its graphics id.  Looks in the edgeSet.
     * 
     * @return modelLink (or null if not found
     */
    protected ModelLink getElementFromLinkVector(int findUniqueId)
    {
        Vector vector = edgeSet;
        int numElements = vector.size();

        // Only this process's links are searched; links inside nested processes are never found.
        for (int i = 0; i < numElements; i++)
        {
            ModelLink testNode = (ModelLink) vector.elementAt(i);
            if (testNode.getGraphicsId() == findUniqueId)
                return testNode;
        }

        return null;
    }

    /**
     * Returns the initial ModelNode of this process.
     */
    public ModelNode getInitialNode()
    {
        return initialNode;
    }

    /**
     * Sets the initial ModelNode for this process.
     * 
     * modelNode initialModelNode
     */
    public void setInitialNode(ModelNode modelNode)
    {
        initialNode = modelNode;
    }

    /**
     * This method is being called when serializing the object.
     */
    private void writeObject(java.io.ObjectOutputStream out) throws java.io.IOException
    {
        // each object stream will have a version number, start with the current
        out.writeInt(objectVersion);

        // With each new class version, add a new case. The first case is the earliest version, go through each object variable and write it to an output stream.
        switch (objectVersion)
            {
            // Only versions 1 and 3 are written; any other version writes nothing after the number.
            case 1 : 
            case 3 :
                { 
                // class variables...write them out...copy lines to each case (n)
                out.writeObject(this.parent);
                out.writeObject(this.edgeSet);
                out.writeObject(this.nodeSet);
                out.writeObject(this.clientData);
                out.writeObject(this.initialNode);      
                break;
                }
            }
    }

    /**
     * This method is being called when de-serializing the object.
     */
    private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException
    {
        // The objectVersion is the first item in the input stream.  KEEP THIS CODE ONLY ONCE AT THE TOP
        objectVersion = in.readInt();

        // KEEP IN MIND - the order objects are added (as seen by readObject) need to match the writeObject method

        // With each new class version, add a new case. The first case is the earliest version that can be handled, go through each object variable and read it from the input stream.
        // When you are done, reset the object version.
        switch (objectVersion)
            {

            // Reads in the exact order writeObject used; the diagram reference is transient and
            // comes back null.
            case 1 : 
            case 3 :
                {
                this.parent = (ModelCompositeNode) in.readObject(); 
                this.edgeSet = (java.util.Vector) in.readObject();
                this.nodeSet = (java.util.Vector) in.readObject();
                this.clientData = (byte[]) in.readObject();
                this.initialNode = (ModelNode) in.readObject();
                
                // After reading, the object is reset to the current version so a later write uses
                // the current layout.
                objectVersion = ModelElement.getCurrentVersion();
                break;
                }

        }
    }
    
    
}
