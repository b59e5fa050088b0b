package PrineVel;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.ListIterator;
import java.util.Vector;

/**
 * Items come out highest priority first. Every public method synchronizes on the instance.
 * Priorities outside 1 to 3 are accepted without a check.
 */
public class CxPriorityQueue
{
   private static final String copyright = "(C) Copyright Example Corporation 1997, 2003.";

   // priority needs to be defined between 1 to 3 as defined by the three constants below.
   // 1 == the lowest priority
   public static final int LOW_PRIORITY = 1;
   public static final int MEDIUM_PRIORITY = 2;
   // 3 == the highest priority
   public static final int HIGH_PRIORITY = 3;

   public static final int DEFAULT_PRIORITY = MEDIUM_PRIORITY;
   public static final int DEFAULT_INITIAL_SIZE = 10;
   
   // access to nodes is synchronized by this class
   ArrayList nodes;
   
   private class Node {
      int priority;
      Object item;
      public Node(Object anItem, int priority) {
         this.priority = priority;
         this.item = anItem;
      }

   }
   
   public CxPriorityQueue() {
      this(DEFAULT_INITIAL_SIZE);
   }
   
   public CxPriorityQueue(int initialSize) {
      this.nodes = new ArrayList(initialSize);
   }
   
   public synchronized void enqueue(Object anItem) {
      this.enqueue(anItem, DEFAULT_PRIORITY);
   }
   
   public synchronized void enqueue(Object anItem, int newPriority) {
      Node newNode = new Node(anItem, newPriority);
      int size = nodes.size();
      // Fast path: an item no higher than the last node goes to the end, so equal priorities keep
      // their arrival order.
      if (size == 0 || newNode.priority <= ((Node)nodes.get(size-1)).priority) {
          nodes.add(newNode);
      } else {
         // The new priority is higher than that of the last node. Walk up from the end
         // one index at a time, moving lower-priority nodes down, until the spot for the
         // new node is found.
         int k, parent;
         nodes.add(null); // make space for one more node at the end of the array.
         // k steps back toward 0. For size 5 the nodes visited are 4, 3, 2, 1, then 0, and the loop ends
         // at k = 0.
         for (k = size; k > 0; k--) {
            parent = k-1;
            Node parentNode = (Node)nodes.get(parent);
            if (newNode.priority > parentNode.priority) {
               // the new node has a higher priority than the existing node. So move
               // the existing node down.
               nodes.set(k,parentNode);
            } else {
               // the new node's priority is <= the existing node. So we've found the spot!
               break;
            }
         }
         nodes.set(k,newNode);
      }
   }
   
   /**
    * Returns null when empty, so a null item can't be told apart from an empty queue.
    */
   public synchronized Object dequeue() {
      if (this.isEmpty()) {
         return null;
      } else {
         // removes the first node and returns its item
         Node node = (Node)nodes.remove(0); 
         return node.item;
      }

   }
   
   public synchronized int size() {
      return nodes.size();
   }
   
   public synchronized boolean isEmpty()  {
      return nodes.isEmpty();
   }
   
   public synchronized void clear() {
      nodes.clear();
   }
	
	// return copy of nodes vector in form of enumeration
	public synchronized Enumeration getElements() {
	   // A snapshot of the items in list order; later queue changes don't affect it.
	   Vector nodeClone = new Vector(nodes.size());
	   // ArrayList returns a ListIterator which contains all NODES in order.
	   ListIterator listIterator = nodes.listIterator();
	   while (listIterator.hasNext()) {
	      nodeClone.addElement(((Node)listIterator.next()).item);
	   }
	   return nodeClone.elements();
	}
}
