/*
 * Holds the point where a run-time execution resumes: the next, previous and parent node indices,
 * the execution path being run, and how the last request ended. Callers read and write the public
 * fields directly.
 */
package PrineVel.BaseRunTimes;

public class RunTimeContinuationCtx 
{
	private static final String copyright = 
		"(C) Copyright IBM Corporation 1997, 2003.";

	public static final int SUCCEED	= 0;
	public static final int FAIL	= 1;

	public static final int BEGIN = 0;
	public static final int REQUEST_COMPLETED = 1;
	public static final int SUBDIAGRAM_RETURNED = 2;

    public int nextNode;
    public int prevNode;
    /**
     * -1 marks that there is no parent node; both public constructors overwrite it.
     */
    public int parentNode = -1;
    public int executionPathId = 0;
    /**
     * internalState takes BEGIN, REQUEST_COMPLETED or SUBDIAGRAM_RETURNED, while requestStatus
     * takes SUCCEED or FAIL; the two sets reuse the values 0 and 1.
     */
    public int internalState = BEGIN;
    public int requestStatus = SUCCEED;
    public String exceptionType = null;
    public String exceptionMsg  = null;
    public RunTimeEntityException exceptionObject;

    public RunTimeContinuationCtx(int next, int prev, int parent)
    {
		this.nextNode=next;
		this.prevNode=prev;
		this.parentNode = parent;
    }

    public RunTimeContinuationCtx(int pathID, int next, int prev, int parent)
    {
		this.executionPathId = pathID;
		this.nextNode = next;
		this.prevNode = prev;
		this.parentNode = parent;
    }

    private RunTimeContinuationCtx()
    {
    }
}
