package PrineVel;

/**
 * Linked list operations
 */
public class LinkHeader {
    static private final String copyright =
       "(C) Copyright IBM Corporation 1997, 2003.";

    /**
     * The two dummy nodes mean add and remove never need null checks at the ends of the list.
     */
    private LinkObj head;
    private LinkObj tail;
    private int count;

    public LinkHeader() {
        head = new LinkObj("DummyHead");
        tail = new LinkObj("DummyTail");
        head.next = tail;
        head.prev = null;
        tail.next = null;
    }

    public void delink(LinkObj removeObj)
    {
        synchronized(this) {
            // The object must currently be in this list; its own prev and next links are used to
            // splice it out and are left unchanged afterwards.
            removeObj.prev.next = removeObj.next;
            removeObj.next.prev = removeObj.prev;
            count--;
        }
    }

    public void addToList(LinkObj addObj) {
        // New objects always go to the front, right after the dummy head.
        synchronized(this) {
            // the element following 'addObj' will now be the old first element
            addObj.next     = head.next;
            // the element preceding 'addObj' will now be the head
            addObj.prev     = head;
            // element preceding the old first element is now 'addObj'
            head.next.prev  = addObj;
            // element following head is now 'addObj'
            head.next = addObj;
            count++;
        }
    }

}
