package PrineVel;

/**
 * A node of the doubly linked list that QueueLL builds its queues from.
 *
 * @see             PrineVel.QueueLL
 */
public class QueueLLNode
{
    /**
     * The fields have package access, so classes in PrineVel, such as QueueLL, can set them
     * directly.
     */
    private static final String copyright = "(C) Copyright Example Vendor 1997, 2003.";

    /**
     * The queued element.
     */
    Object data;

    /**
     * The next node towards the tail.
     */
    QueueLLNode next;

    /**
     * The previous node towards the head.
     */
    QueueLLNode prev;
}
