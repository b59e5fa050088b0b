package PrineVel;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/**
 * A continuation context put back at the head of a collaboration's context queue is the next one
 * taken out.
 */
class QueueLLTest {

    @Test
    void anElementPutBackAtTheHeadIsTakenFirst() throws Exception {
        QueueLL queue = new QueueLL();
        queue.enqueue("second");
        // Put at the head after "second" was enqueued, so it comes out ahead of it.
        queue.enqueueAtHead("first");

        assertEquals(2, queue.size());
        assertEquals("first", queue.peek());
        assertEquals("first", queue.dequeue(false));
        assertEquals("second", queue.dequeue(false));
        // With false passed, an empty queue gives null rather than throwing.
        assertEquals(null, queue.dequeue(false));
    }
}
