package Collaboration;

/**
 * The state of one loop iterator of a collaboration: its current index and
 * the index of the enclosing loop, which is restored when the loop ends.
 */
public class CollaborationLoopContext
{
	private static final String copyright = "(C) Copyright Example Vendor 1997, 2003.";

	private int loopIndex;

	/**
	 * Fixed at construction: only loopIndex has a setter, so the enclosing index restored at the
	 * loop's end cannot change.
	 */
	private int parentIndex;

	public CollaborationLoopContext( int loopIndex, int parentIndex )
	{
		this.loopIndex = loopIndex;
		this.parentIndex = parentIndex;
	}

	public int getLoopIndex()
	{
		return loopIndex;
	}

	public void setLoopIndex( int loopIndex )
	{
		this.loopIndex = loopIndex;
	}

	public int getParentIndex()
	{
		return parentIndex;
	}
}
