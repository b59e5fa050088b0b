/*
 * One node of LLWrapper's circular doubly linked list: a WIPObject and its neighbour links.
 */
package PrineVel.WIPServices;

public class LLNode
{
	private static final String
	copyright = "(C) Copyright IBM Corporation 1997, 2003.";

	WIPObject	wipObject;

	LLNode	next;
	LLNode	prev;

	public LLNode(WIPObject dataObj, LLNode nextNode, LLNode prevNode)
	{
		wipObject = dataObj;
		next = nextNode;
		prev = prevNode;
	}
}
