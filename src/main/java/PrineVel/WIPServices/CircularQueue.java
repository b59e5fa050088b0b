/*
 * Keeps WIPObjects in a circular doubly linked list built around a sentinel anchor node, where an
 * empty list is the anchor linked to itself. addElement appends before the anchor, at the tail,
 * and returns the node so a caller can later unlink it directly with removeNode. count tracks the
 * size.
 */
package PrineVel.WIPServices;

public class CircularQueue
{
	private static final String
	copyright = "(C) Copyright IBM Corporation 1997, 2003.";

	Node	m_anchor;
	protected int	count;

	CircularQueue()
	{
		// The sentinel holds a null object, so firstElement and lastElement return null on an
		// empty queue.
		m_anchor = new Node(null, null, null);
		m_anchor.m_next = m_anchor;
		m_anchor.m_prev = m_anchor;
		count = 0;
	}	 


	Node addElement(WIPObject dataObj)
	{
		Node newNode;

		// The new node points to the anchor and the old tail, then those two neighbours are
		// relinked to it.
		newNode = new Node(dataObj, m_anchor, m_anchor.m_prev);
		m_anchor.m_prev = newNode;
		newNode.m_prev.m_next = newNode;
		count += 1;

		return (newNode);
	}
    
    
	boolean	removeNode(Node node)
	{
		boolean	removed = false;

		if (node != null)
		{
			if (node.m_prev != null  &&  node.m_next != null)
			{
				node.m_prev.m_next = node.m_next;	
				node.m_next.m_prev = node.m_prev;	
				// Nulling the links marks the node removed, so removing it again returns false and
				// count is not decremented twice.
				node.m_next = node.m_prev = null;
				count -= 1;
				removed = true;
			}
		}

		return (removed);
	}
	
	
	WIPObject firstElement()
	{
		WIPObject	currentWIPObject = null;

		if (m_anchor.m_next != null)
		{
			currentWIPObject = m_anchor.m_next.m_wipObject;
		}
		
		return (currentWIPObject);
	}


	WIPObject lastElement()
	{
		WIPObject	currentWIPObject = null;

		if (m_anchor.m_prev != null)
		{
			currentWIPObject = m_anchor.m_prev.m_wipObject;
		}
		
		return (currentWIPObject);
	}


	int size()
	{
		return (count);
	}


	/**** Internal Node class ****/
	static class Node
	{
		WIPObject	m_wipObject;

		Node	m_next;
		Node	m_prev;


		Node(WIPObject dataObj, Node next, Node prev)
		{
			m_wipObject = dataObj;
			m_next = next;
			m_prev = prev;
		}
	}
}
