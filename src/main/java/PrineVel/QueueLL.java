package PrineVel;

/**
 * The QueueLL(Linked List) class creates Queues using a
 * doubly linked list.
 *
 * See QueueLLNode.java
 *
 * @see             PrineVel.QueueLLNode
 */
public class QueueLL
{
    private static final String copyright = "(C) Copyright IBM Corporation 1997, 2003.";
    private QueueLLNode head;
    private QueueLLNode tail;
    private int size = 0;

    private QueueLLNode freeNodes = null;
    private int freeNodesCount = 0;
    private int maxFreeNodes = 50;


    /**
     * Constructs a null queue with the head pointing to the tail.
     */
    public QueueLL()
    {
        // The queue always holds one node that head points to; isEmpty tests tail == head, so a
        // new queue starts with that single self-linked node as both ends.
        head = allocNode();
        tail = head;    // Always point back to the head.
    }


    /**
     * Constructs a null queue with the head pointing to the tail,
     * keeping at most the given number of free nodes for reuse.
     */
    public QueueLL(int maxFreeNodes)
    {
        this();
        this.maxFreeNodes = maxFreeNodes;
    }


    /**
     * Constructs a queue holding the given elements in array order.
     */
    public QueueLL(Object[] freeNodes)
    {
        this();

        // Uses _enqueue, which skips notifyAll; no thread can be waiting on an object still under
        // construction.
        for (int idx = 0; idx < freeNodes.length; idx++)
            _enqueue(freeNodes[idx]);
    }


    /**
     * Return true if the queue has no entries.
     *
     * @return boolean true if queue is empty, false otherwise
     */
    public synchronized boolean isEmpty()
    {
           return tail == head;
    }


    /**
     * Returns how many elements exist on the queue (non-recursively)?
     *
     * @return int the number of elements in this Queue
     */
    public synchronized int size()
    {
            return size;
    }



    /**
     * Set the max number of free nodes kept by the QueueLL.
     */
    public synchronized void resetMaxSize(int queuesize)
    {
            this.maxFreeNodes = queuesize;
    }


    /**
     * Enqueues an element to the tail of this queue.
     */
    public synchronized void enqueue(Object data)
    {
            _enqueue(data);
            notifyAll();
    }

    /**
     * Callers must hold this object's lock; it neither synchronizes nor wakes waiting dequeuers.
     */
    private void _enqueue(Object data)   // Called when synchronized(this).
    {
            QueueLLNode node = allocNode();

            node.data = data;

            node.prev = tail;
            // The nodes form a ring, so tail.next is always head; the new node is spliced between
            // tail and head.
            node.next = tail.next;      // Points back to head
            tail.next.prev = node;
            tail.next = node;
            tail = node;
            size++;
    }



    /**
     * Enqueues an element to the head of this queue.
     */
    public synchronized void enqueueAtHead(Object data)
    {
                QueueLLNode node = allocNode();

                node.data = data;

                // Splices the new node between head and head.next, so it is dequeued first.
                // Example: ring H,A,T becomes H,N,A,T with H still as head.
                node.prev = head;
                node.next = head.next;
                head.next.prev = node;
                head.next = node;
                if (tail == head)   // Queue was empty, so the new node is also the tail.
                    tail = node;
                size++;
    }




    /**
     * Returns the element following the head of this queue.
     */
    public synchronized Object dequeue(boolean waitForData) throws InterruptedException
    {
        // Waiting loops on isEmpty rather than testing once, because notifyAll wakes every waiter
        // and another thread may take the element first.
        if (waitForData)
            while (isEmpty())
                wait();
        else
            if (isEmpty())
                return null;


                // The node after head is removed, not head itself; with elements H,A,B the call
                // returns A's data and leaves H,B.
                QueueLLNode node = head.next;   // Store next node in Queue for dequeue.
                                                // Not null because the queue is not empty.
                Object data = node.data;

                // Tail must move back before unlinking, or tail would point at a node that is
                // about to be recycled.
                if (tail == node)   // We reached the tail of the queue, so..
                    tail = head;    // Reset the tail to point back to the head node.

                node.prev.next = node.next;     // Connect back link to front link, while..
                node.next.prev = node.prev;     // ...Connect forward link to back link.

                size--;

                // The node goes back to the free list only after data has been read from it, since
                // freeNode clears data.
                freeNode(node);

             return data;
    }


    /**
     * Returns the element at the tail of this queue.
     *
     * The "tail" is the last element to have been enqueued
     */
    public synchronized Object dequeueFromTail(boolean waitForData) throws InterruptedException
    {
        if (waitForData)
            while (isEmpty())
                wait();
        else
            if (isEmpty())
                return null;

            QueueLLNode node =  tail;

            Object data = node.data;

            // On a one-element queue tail becomes head, which makes isEmpty true again.
            tail = tail.prev;       // tail is set to the current tail's prev
                                    // If qsize>1 then it will continue to point to the right elem
                                    // If qsize==1 then it will become the head


            node.prev.next = node.next;     // Connect back link to front link, while..
            node.next.prev = node.prev;

            size--;

            freeNode(node);

            return data;
    }


    /**
     * Returns the element that dequeue would return next,
     * or null if the queue is empty.
     */
    public synchronized Object peek()
    {
          // Returns the data of the node after head, which is the node dequeue takes.
          return isEmpty() ? null : head.next.data;
    }


    /**
     * Returns the element at the tail of this queue.
     * The "tail" is the last element to have been enqueued.
     * If there is no element, null is returned.
     */
    public synchronized Object peekAtTail()
    {
          return isEmpty() ? null : tail.data;
    }



    /**
     * Remove all elements from the this queue.
     */
    public synchronized void removeAllElements()
    {
        // Passing false means dequeue never waits, so the interrupt catch is never reached here;
        // the loop also stops early at a stored null element.
        try
        {
                while (dequeue(false) != null);
        }
        catch (InterruptedException e)
        {
        }
    }


    /**
     * Returns the data of this queue's nodes as an array,
     * starting at the head.
     */
    public synchronized Object[] toArray()
    {
            // The array is sized before walking; the walk starts after head and stops on
            // returning to head, so every element including tail's is copied.
            Object[] list = new Object[size];
            QueueLLNode node = head.next;
            int idx = 0;

            while ((idx < size) && (node != head))  // Continue thru or until head is...
            {                                       // ...reached; Handles queue growth.
                list[idx] = node.data;
                node = node.next;
                idx++;
            }

            return list;
    }

    /**
     * Reused nodes come off the freeNodes stack, which is linked through next; every returned node
     * is self-linked with both links to itself.
     */
    protected synchronized QueueLLNode allocNode()
    {
            QueueLLNode node;

            if (freeNodes == null)
                node = new QueueLLNode();
            else
            {
                node = freeNodes;
                freeNodes = node.next;
                freeNodesCount--;
            }
            node.next = node;
            node.prev = node;

            return node;
    }

    /**
     * Fields are cleared first so a pooled node holds no reference to queued data; next is then
     * reused as the free-stack link.
     */
    protected synchronized void freeNode(QueueLLNode node)
    {
            //nullify all fields of the node
            node.next = null;
            node.prev = null;
            node.data = null;

            // If max free nodes has not been reached, add the node to the freeNodes stack
            // otherwise, just let it be garbage collected.
            if (freeNodesCount < maxFreeNodes)
            {
                // Above maxFreeNodes the node is dropped; lowering the limit leaves already pooled
                // nodes in place.
                node.next = freeNodes;
                freeNodes = node;
                freeNodesCount++;
            }
    }
}
