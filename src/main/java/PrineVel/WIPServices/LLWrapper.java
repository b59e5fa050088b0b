package PrineVel.WIPServices;

/**
 * Circular doubly linked list without a sentinel; head and tail are null when the list is empty.
 */
public class LLWrapper
{
	private static final String
	copyright = "(C) Copyright IBM Corporation 1997, 2003.";
	LLNode          head;
	LLNode          tail = null;
	protected int   count;

	public LLWrapper()
	{
		head = null;
		count = 0;
	}


	public LLNode addElement(WIPObject dataObj)
	{
		LLNode newNode = new LLNode(dataObj, null, null);
	 
		// If there are no elements
		if ( head == null)
		{
			head = newNode;
			tail = head;
			// A single node points to itself in both directions.
			newNode.next = head;
			newNode.prev = head;
		}
		else 
		{   
			// Add to the tail of the circular queue
			tail.next = newNode;
			newNode.prev = tail;
			tail = tail.next;
			newNode.next = head;
			head.prev = tail;
		}

		count++;
		return (newNode);
	}


	public boolean  removeNode(LLNode node)
	{
		boolean         removed = false;

		if (node != null)
		{
			if (node.prev != null && node.next != null)
			{
				removed = true;
				// Removing the head moves head to the next node. When the last node is removed,
				// head and tail are set to null and the count
				// drops to 0.
				if ( node.prev == tail)
				{
					head = node.next;
					node.prev.next = node.next;
					head.prev = node.prev;
					node.next = node.prev = null;
					if (head == node)
					{
						head = tail = null;
					}
				}
				else if (node.next == head) {
					tail = node.prev;
					// node.prev.next.next is the old head, since node.prev.next is the node being
					// removed.
					head = node.prev.next.next;
					tail.next = head;
					head.prev = tail;
					node.next = node.prev = null;
				}
				else {
					node.prev.next = node.next;
					node.next.prev = node.prev;
					node.next = node.prev = null;
				}
				
				count--;
			}
		}

		return (removed);
	}
	

	public WIPObject firstElement()
	{

		// Throws NullPointerException when the list has never had an element.
		return head.wipObject;
	}


	public WIPObject lastElement()
	{
		return tail.wipObject;
	}


	public int size()
	{
		return (count);
	}
}
