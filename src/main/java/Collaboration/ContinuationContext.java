package Collaboration;

//A context object that represents a collaboration. It has
//various execution state information like the last reached
//node, the pending node. Also, this object contains state 
//information like exception data etc. 

public class ContinuationContext
{
    private static final String copyright = "(C) Copyright IBM Corporation 1997, 2003.";
    /**
     * SUCCEED and FAIL are values for requestStatus; BEGIN, REQUEST_COMPLETED and
     * SUBDIAGRAM_RETURNED are values for internalState. Some values overlap across the two sets,
     * so each constant only makes sense for its own field.
     */
    public static final int SUCCEED = 0;

    public static final int FAIL = 1;

    public static final int BEGIN = 0;

    public static final int REQUEST_COMPLETED = 1;

    public static final int SUBDIAGRAM_RETURNED = 2;

    public int nextNode;

    public int prevNode;

    /**
     * A value of -1 means there is no parent node, unless a constructor sets one.
     */
    public int parentNode = -1;

    public int executionPathId = 0;

    public int internalState = BEGIN;

    public int requestStatus = SUCCEED;

    public String exceptionType = null;

    public String exceptionMsg = null;

    public CollaborationException exceptionObject = null;

    public ContinuationContext(int nxtNode, int prevNode, int parentNode)
    {
        this.nextNode = nxtNode;
        this.prevNode = prevNode;
        this.parentNode = parentNode;

    }

    /**
     * Same as the three-argument constructor, but also sets the execution path, which otherwise
     * stays 0.
     */
    public ContinuationContext(int pathId, int nxtNode, int prevNode,
            int parentNode)
    {
        this.executionPathId = pathId;
        this.nextNode = nxtNode;
        this.prevNode = prevNode;
        this.parentNode = parentNode;

    }

    /**
     * Private, so every context has to be created with its node positions given.
     */
    private ContinuationContext()
    {
    }

}
